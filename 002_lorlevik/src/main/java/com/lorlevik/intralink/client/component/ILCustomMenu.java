/*
 * Builds menus of runnable scripts by scanning script directories on disk: each subdirectory
 * becomes a sub menu and each loadable file becomes an item whose action runs the script through
 * ILScriptManager. A constructor clears the menu and fills it from one directory through the
 * recursive buildSubMenu. createCustomMenu builds the common custom menu first and, for the CS or
 * WS type, a second menu from that type's directory, then merges or picks between them, returning
 * null when neither has entries.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.script.ILScript;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URLClassLoader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu built from the script directories.
 */
public class ILCustomMenu extends ILMenu implements FilenameFilter {
    public static final int CS_MENU = 0;
    public static final int WS_MENU = 1;
    public static final int COMMON_MENU = 3;

    /**
     * Constructor
     */
    public ILCustomMenu(String strSubMenuName, ILMenuSupport parent) {
        super(parent);
        createMenu(strSubMenuName);
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".class");
    }

    /**
     * Adds a sub menu per directory and a menu item per script file;
     * returns the number of script items added.
     */
    private static int buildSubMenu(File subMenuDir, JMenu menu) {
        int iTotal = 0;
        String[] dirFileArray = subMenuDir.list();
        // File.list() returns null when the path is not a readable directory, so a missing menu
        // directory yields zero items instead of failing.
        if (dirFileArray != null && dirFileArray.length > 0) {
            // One class loader is created lazily, on the first plain file of this directory, and
            // reused for every other file in it; a directory holding only subdirectories never
            // creates one.
            URLClassLoader urlcl = null;
            for (int i = 0; i < dirFileArray.length; i++) {
                String ustrDirElemName = dirFileArray[i];
                File dirElem = new File(subMenuDir.getPath(), ustrDirElemName);

                if (dirElem.isDirectory()) {
                    if (ILScriptPath.isThisMenuPathExcluded(dirElem.getName()))
                        continue;
                    //this is an allowed menu
                    JMenu newSubMenu = new JMenu(ustrDirElemName);
                    int iSubTotal = buildSubMenu(dirElem, newSubMenu);
                    // Sub menus whose tree holds no script are dropped, and only script items, not
                    // sub menus, add to the returned total.
                    if (iSubTotal > 0) {
                        menu.add(newSubMenu);
                        iTotal += iSubTotal;
                    }

                } else if (dirElem.isFile()) {
                    if (urlcl == null) {
                        urlcl = ILScriptManager.createClassLoader(subMenuDir.getAbsolutePath() + File.separatorChar);
                    }
                    try {
                        // list() runs without the accept filter, so every plain file is offered to
                        // the script manager; any exception while loading skips that file without
                        // a message.
                        RunScriptAction act =
                                new RunScriptAction(ILScriptManager.getScriptManager().getScriptInstance(dirElem.getName(), urlcl));
                        JMenuItem mi = new JMenuItem(act.getName());
                        mi.addActionListener(act);
                        menu.add(mi);
                        iTotal++;
                    } catch (Exception e) {
                        // files that cannot be loaded as scripts are skipped
                    }
                }
            }

        }
        return iTotal;
    }

    /**
     * Builds the custom menu for the given menu type; returns null if it has no items.
     */
    public static ILMenu createCustomMenu(ILMenuSupport listener, int nMenuType) {
        String strMenuDir = ILScriptPath.getCustomMenuPath();
        ILCustomMenu resultMenu = new ILCustomMenu(strMenuDir, listener);
        // Counts top-level components, items and sub menus alike, not scripts; only zero versus
        // non-zero matters below.
        int iResultTotal = resultMenu.getMenuComponentCount();
        // fix menu path for given nMenuType
        switch (nMenuType) {
            case CS_MENU:
                strMenuDir = ILScriptPath.getCsMenuPath();
                break;
            case WS_MENU:
                strMenuDir = ILScriptPath.getWsMenuPath();
                break;
            // COMMON_MENU and any other unlisted type return just the common menu, or null when it
            // is empty.
            default:
                if (iResultTotal > 0)
                    return resultMenu;
                return null;
        }

        ILCustomMenu aSubMenu = new ILCustomMenu(strMenuDir, listener);
        int iAdd = aSubMenu.getMenuComponentCount();
        if (iResultTotal > 0) {
            if (iAdd > 0) {
                // add separator
                resultMenu.addSeparator();
                // The array is taken before adding because each add moves a component out of
                // aSubMenu; two common entries plus three CS entries give six components with the
                // separator.
                Component[] components = aSubMenu.getMenuComponents();
                for (int i = 0; i < iAdd; i++)
                    resultMenu.add(components[i]);
            }
            return resultMenu;
        } else if (iAdd > 0)
            return aSubMenu;
        return null;
    }

    /**
     * Rebuilds this menu from the given directory.
     */
    private int createMenu(String strSubMenuName) {
        this.removeAll();
        File dir = new File(strSubMenuName);
        return buildSubMenu(dir, this);
    }

    /**
     * Action running a script.
     */
    static class RunScriptAction extends AbstractAction {
        ILScript m_script;

        public RunScriptAction(ILScript script) {
            m_script = script;
            // A script without a UI name falls back to its class name, which also serves as
            // tooltip and, after the localized prefix, as long description.
            String strName = m_script.getUIname();
            if (strName == null)
                strName = m_script.getClass().getName();
            putValue(Action.NAME, strName);
            putValue(Action.SHORT_DESCRIPTION, strName);
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("scrptRunScript") + " " + strName);
        }

        public String getName() {
            return (String) getValue(NAME);
        }

        public void actionPerformed(ActionEvent evt) {
            // Any exception from running the script is caught and shown in an error box with its
            // class name and message, so it does not escape the menu event.
            try {

                ILScriptManager.getScriptManager().runScript(m_script);

            } catch (Exception e) {
                ILMessageBox.showMessage(null, e.getClass().getName() + "\n\t" + e.getMessage(), ResourceManager.getString("lblError"), ILMessageBox.ERROR_MESSAGE);
            }
        }
    }
}
