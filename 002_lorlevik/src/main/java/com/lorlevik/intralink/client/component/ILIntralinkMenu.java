/*
 * Builds a menu of fixed command items plus submenus whose contents are rebuilt each time they are
 * opened. The constructor adds the fixed items, the workspace submenu and the default launch
 * submenu in display order. It then attaches a listener that, on every opening, rescans the
 * commands folder and places one custom launch submenu per accepted file right after the default
 * launch entry. Default and custom launch submenus both fill themselves through
 * buildWorkspaceSubmenu, which lists the workspace names from Application under a single action
 * command. The static long-menu layout is one instance shared by every popup in this class that
 * uses it.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.LongMenuLayout;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.accessibility.AccessibleContext;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu for items typically placed in the &quot;File&quot; menu on the menubar.
 */
public class ILIntralinkMenu extends ILMenu {
    /**
     * Marker component names: the default launch submenu carries LAUNCH_DEFAULT and every custom
     * launch submenu carries LAUNCH_CUSTOM, and repopulateCustomLaunch finds what to remove and
     * where to insert only through these names.
     */
    private static final String LAUNCH_DEFAULT = "<PROE>";
    private static final String LAUNCH_CUSTOM = "<CUSTOM>";
    
    /**
     * One shared instance; resetLongLayout decides whether to reinstall it by comparing identity
     * against this object.
     */
    protected static LayoutManager s_lmLongMenu = new LongMenuLayout();
    
    /**
     * Order of additions is the display order; the default launch submenu must stay ahead of the
     * custom launch entries, because repopulateCustomLaunch stops its backward scan at it and
     * inserts directly after it.
     */
    private void buildMenu() {
        
        ILMenuItem mnuItem = null;
        
        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("login");
        this.addMenuItem(this, mnuItem, "mnMFLogin");
        
        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openCS");
        this.addMenuItem(this, mnuItem, "mnMFCommonspace");
        
        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openLocate");
        this.addMenuItem(this, mnuItem, "mnMFLocate");

        // dynamic menu - workspace
        this.addMenu(
            this,
            new icAvailableWorkspaceMenu(
                this, mnuSupport),
            "mnMFWorkspace");
        
        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("launchPartslinkSearch");
        this.addMenuItem(this, mnuItem, "mnMFPartslinkSearch");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openPACK");
        this.addMenuItem(this, mnuItem, "mnMFPackagespace");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openRegistry");
        this.addMenuItem(this, mnuItem, "mnMFRegistry");

        this.addSeparator();

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openPrefs");
        this.addMenuItem(this, mnuItem, "mnMFPreferences");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openAdmin");
        this.addMenuItem(this, mnuItem, "mnMFAdministration");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("openPurge");
        this.addMenuItem(this, mnuItem, "mnMFPurge");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("reportPendingRTP");
        this.addMenuItem(this, mnuItem, "mnMFPendingRTPReport");

        this.addSeparator();

        // dynamic menu - Pro/E launch
        this.addMenu(
            this,
            new icLaunchProeMenu(mnuSupport),
            "mnMFProE");

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("launchEditor");
        this.addMenuItem(this, mnuItem, "mnMFLaunchEditor");
        
        this.addSeparator();

        mnuItem = new ILMenuItem();
        mnuItem.setActionCommand("runProeTrail");
        this.addMenuItem(this, mnuItem, "mnRunProeTrail");
    }
    
    /**
     * Installs the shared long layout on the menu's popup only when a different layout is in
     * place, clearing the "maxTextWidth" client property and calling LongMenuLayout.setFrom with 0
     * at that moment; a popup already using the shared layout is left untouched.
     */
    private static void resetLongLayout(ILMenu menu) {
        JPopupMenu top = menu.getPopupMenu();
        if(top.getLayout() != s_lmLongMenu) {
            top.setLayout(s_lmLongMenu);
            top.putClientProperty("maxTextWidth", null);
            LongMenuLayout.setFrom(top, 0);
        }
    }
    
    /**
     * Create a Menu object.
     *
     * @param menuSupport a menu support object
     */
    public ILIntralinkMenu(ILMenuSupport menuSupport) {
        super(menuSupport);

        this.buildMenu();
        // The populator runs on every selection of this menu, so the custom launch entries match
        // the commands folder as it is when the menu opens.
        this.addMenuListener(new icLaunchPopulator());
    }
    
    /**
     * Serves both as the selection listener and as the filter for directory.list: a name is
     * accepted only when it denotes a regular file in the directory and
     * ILCommandReference.isFileNameValid approves it.
     */
    private class icLaunchPopulator implements MenuListener, FilenameFilter {
        public void menuSelected(MenuEvent me) {
            File launchDir = new File(ILCommandReference.getCommandsFolder());
            repopulateCustomLaunch(launchDir, this);
        }
        
        public void menuDeselected(MenuEvent me) { }
        public void menuCanceled(MenuEvent me) { }
        
        public boolean accept(File directory, String name) {
            boolean accept = new File(directory, name).isFile();
            if (accept) {
                accept = ILCommandReference.isFileNameValid(name);
            }
            return accept;
        }
    }

    /**
     * Scans items backwards from the end, removing every LAUNCH_CUSTOM entry until the
     * LAUNCH_DEFAULT entry is reached, and leaves iLastIndex on that entry (or at -1 if none
     * exists). New menus then go in at successive positions after it: with the default entry at
     * index 10 and two accepted files, they land at 11 and 12, and without a default entry they
     * start at 0.
     */
    protected void repopulateCustomLaunch(
        File directory,
        FilenameFilter filter)
    {
        // remove existing custom launch menus
        int iLastIndex = this.getItemCount();
        // Counting down means a removal never shifts the indexes still to be visited; separators,
        // for which getItem returns null, and unnamed items are skipped.
        while(--iLastIndex >= 0) {
            JMenuItem jmi = this.getItem(iLastIndex);
            if(jmi == null)
               continue;
            String name = jmi.getName();
            if(name == null)
                continue;
            if(name.equals(LAUNCH_CUSTOM)) {
                this.remove(iLastIndex);
            } else if(name.equals(LAUNCH_DEFAULT)) {
                // custom launch menus follow the default launch menu
                break;
            }
        }
        
        // Create new custom launch menus
        String aFiles[] = directory.list(filter);

        // File.list returns null when the folder is missing or cannot be read, in which case no
        // custom menus are added.
        if(aFiles != null) {
            // The same instance is reloaded for each file, and its name and key name are read
            // right after each load.
            ILCommandReference clref = new ILCommandReference(null, null);

            for(int nFile = 0; nFile < aFiles.length; ++nFile) {
                // A file whose load throws IOException adds no menu and does not advance the
                // insertion index.
                try {
                    clref.load(new File(directory, aFiles[nFile]));
                    icCustomLaunchMenu clm = 
                        new icCustomLaunchMenu(
                            clref.getName(),
                            clref.getKeyName(),
                            mnuSupport);
                    // Pre-increment puts each new menu directly after the one inserted before it.
                    this.insert(clm, ++iLastIndex);
                } catch(IOException ioe) {
                }
            }
        }
    }

    /**
     * Workspace submenu with a fixed "new" item followed by Open and Delete submenus; both of
     * these are emptied and refilled from Application.getWSNames each time this menu is selected.
     */
    private class icAvailableWorkspaceMenu extends ILMenu implements MenuListener {
        private final ILIntralinkMenu intralinkMenu;
        protected ILMenu    m_mnuDelete;
        protected ILMenu    m_mnuOpen;
    
        protected LDBInfo   m_ldbInfo;
    
        public icAvailableWorkspaceMenu(ILIntralinkMenu intralinkMenu, ILMenuSupport menuSupport) {
            super(menuSupport);
            this.intralinkMenu = intralinkMenu;
        
            // submenus
            m_mnuDelete = new ILMenu(menuSupport);
            m_mnuOpen = new ILMenu(menuSupport);
        
            this.buildMenu();
        }
    
        private void buildMenu() {
            ILMenuItem mnuItem = null;
        
            m_ldbInfo = new LDBInfo();
        
            mnuItem = new ILMenuItem();
            mnuItem.setActionCommand("newWS");
            addMenuItem(this, mnuItem, "mnMFWorkspaceNew");
        
            addSeparator();
        
            addMenu(this, m_mnuOpen, "mnMFWorkspaceOpen");
            addMenu(this, m_mnuDelete, "mnMFWorkspaceDelete");
        
            addMenuListener(this);
        }
        
        public void menuSelected(MenuEvent me) {
            buildDynamicMenu();
        }

        public void menuDeselected(MenuEvent me) { }

        public void menuCanceled(MenuEvent me) { }    
    
        /**
         * Each workspace name yields two items, an openWS item in Open and a deleteWS item in
         * Delete, both with the name as component name and this menu's component model as
         * listener. When the name list is null or empty, each submenu instead gets one disabled
         * "none" entry.
         */
        private void buildDynamicMenu() {

            // Clearing first keeps entries from piling up across openings.
            this.destroyDynamicMenu();
        
            String aWSNames[] = Application.getWSNames();
        
            if(aWSNames != null && aWSNames.length > 0) {
                ILActionComponentModel listener = this.getComponentModel();

                for(int nWS = 0; nWS < aWSNames.length; ++nWS) {
                
                    String wsName = aWSNames[nWS];


                    ILMenuItem mi;

                    // add to Open submenu
                    mi = new ILMenuItem(wsName);
                    mi.setName(wsName);
                    mi.setActionCommand("openWS");
                    mi.addActionListener(listener);
                    m_mnuOpen.add(mi);

                    // add to Delete submenu
                    mi = new ILMenuItem(wsName);
                    mi.setName(wsName);
                    mi.setActionCommand("deleteWS");
                    mi.addActionListener(listener);
                    m_mnuDelete.add(mi);
                }
            } else {
                m_mnuOpen.add(ResourceManager.getString("mnMFWorkspaceNone")).setEnabled(false);
                m_mnuDelete.add(ResourceManager.getString("mnMFWorkspaceNone")).setEnabled(false);
            }
        }

        /**
         * Besides emptying both submenus, puts them back on the shared long layout so that long
         * workspace lists use it.
         */
        private void destroyDynamicMenu() {        
            if(m_mnuOpen != null) {
                m_mnuOpen.removeAll();
                resetLongLayout(m_mnuOpen);
            }
            if(m_mnuDelete != null) {
                m_mnuDelete.removeAll();
                resetLongLayout(m_mnuDelete);
            }
        }
    }
    
    /**
     * Custom launch entry labelled with the command's name and tagged LAUNCH_CUSTOM; on each
     * selection it rebuilds its workspace list under the "launchCustom" command.
     */
    private static class icCustomLaunchMenu extends ILMenu implements MenuListener {
        public icCustomLaunchMenu(String name, String description, ILMenuSupport menuSupport) {
            super(name, menuSupport);
            AccessibleContext ac = this.getAccessibleContext();
            ac.setAccessibleName(name);
            // The key name becomes the accessible description, which buildWorkspaceSubmenu copies
            // onto the nested workspace submenu.
            ac.setAccessibleDescription(description);
            this.setName(LAUNCH_CUSTOM);
            this.addMenuListener(this);
        }
        
        public void menuSelected(MenuEvent me) {
            ILIntralinkMenu.buildWorkspaceSubmenu(this, "launchCustom");
        }
        
        public void menuDeselected(MenuEvent me) { }
        public void menuCanceled(MenuEvent me) { }
    }

    /**
     * Default launch entry: the LAUNCH_DEFAULT tag is the marker repopulateCustomLaunch stops at,
     * and selection rebuilds its workspace list under "launchProe".
     */
    private static class icLaunchProeMenu extends ILMenu implements MenuListener {
        public icLaunchProeMenu(ILMenuSupport menuSupport)
        {
            super(menuSupport);
            setName(LAUNCH_DEFAULT);
            this.addMenuListener(this);
        }
    
        public void menuSelected(MenuEvent me) {
            ILIntralinkMenu.buildWorkspaceSubmenu(this, "launchProe");
        }
        public void menuDeselected(MenuEvent me) { }
        public void menuCanceled(MenuEvent me) { }
    }
    
    /**
     * Walks the parent chain up to the first Frame and returns null when no ancestor is a Frame.
     */
    public Frame getFrame() {
        Component c = this;
        for(; c != null && !(c instanceof Frame); c = c.getParent()) { ; }
        return (Frame)c;
    }

    /**
     * Clears the menu, then adds an item labelled from "mnNoWorkspace" with an empty component
     * name. When workspace names exist, it also adds a nested submenu labelled from "lblWSName"
     * with one item per name. Every item shares the same action command and the menu's component
     * model as listener, so items differ only by component name.
     */
    public static void buildWorkspaceSubmenu(ILMenu menu, String action) {
        
        ILMenuSupport menuSupport = menu.getMenuSupport();
        
        ILActionComponentModel listener = menu.getComponentModel();
        
        menu.removeAll();
        
        ILMenuItem mi;
        
        mi = new ILMenuItem(ResourceManager.getString("mnNoWorkspace"));
        mi.setName("");
        mi.setActionCommand(action);
        mi.addActionListener(listener);
        menu.add(mi);

        String [] aWSNames = Application.getWSNames();
    
        if(aWSNames != null && aWSNames.length > 0) {
            ILMenu mnuWorkspace = new ILMenu(ResourceManager.getString("lblWSName"), menuSupport);
            JPopupMenu top = mnuWorkspace.getPopupMenu();
            // The nested list uses the shared long layout.
            top.setLayout(s_lmLongMenu);
            menu.add(mnuWorkspace);
            // Passes the launch entry's accessible description down to the nested workspace
            // submenu.
            mnuWorkspace.getAccessibleContext().setAccessibleDescription(
                menu.getAccessibleContext().getAccessibleDescription());

            for(int nWS = 0; nWS < aWSNames.length; ++nWS) {
                mi = new ILMenuItem(aWSNames[nWS]);
                mi.setName(aWSNames[nWS]);
                mi.setActionCommand(action);
                mi.addActionListener(listener);
                mnuWorkspace.add(mi);            
            }
        }
    }
}
