/*
 * Menu bar base for the distribution frames. A subclass builds its menus in createMenu and must
 * assign m_mnView an icViewMenu before any view or table-config method here is called, because
 * these methods forward to it without a null check. icDistMenu supplies refresh, print, close and
 * exit commands. icViewMenu holds the toolbar toggles, the view-mode submenu that setViewNames
 * fills from the frame's viewer list, and the table-config submenu behind the ILTableConfigManager
 * methods. Each item carries an action command that is matched against the shared action component
 * model.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuBar;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.component.table.ILTableConfigMenu;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 *
 * Base menu bar for the distribution frames.
 */

public abstract class DistBaseMenu extends ILMenuBar implements ILTableConfigManager {

    /**
     * Class constructor for creating menu's.
     *
     * @param model Action component model tied to this menubar object.
     */
    public DistBaseMenu(ILActionComponentModel model) {
        super(model);
    }

    /**
     * Add Menu to MenuBar. Override Method to define menu's on a per frame
     * basis.
     */
    protected abstract void createMenu();

    /**
     * Shared view menu. It stays null until a subclass sets it, and every forwarding method below
     * dereferences it.
     */
    protected icViewMenu m_mnView = null;


    /**
     * Forwards only a non-empty viewer list, so a null or empty array leaves the previous
     * view-mode entries in place. asUIViewers supplies the labels and must be at least as long as
     * asViewers.
     */
    public void setViewNames(String[] asViewers, String[] asUIViewers) {
        if (asViewers != null && asViewers.length > 0) {
            m_mnView.setViewNames(asViewers, asUIViewers);
        }
    }

    /**
     * Checks the view-mode entry at index and clears all others, so an out-of-range index such as
     * -1 leaves none checked.
     */
    public void selectViewer(int index) {
        m_mnView.selectViewer(index);
    }

    /**
     * This method and setTableConfigNames both delegate to the ILTableConfigMenu held inside the
     * view menu.
     */
    public void selectTableConfig(String sName) {
        m_mnView.getTableConfigManager().selectTableConfig(sName);
    }

    public void setTableConfigNames(String[] configNames, String selectedConfig) {
        m_mnView.getTableConfigManager().setTableConfigNames(configNames, selectedConfig);
    }


//==============================================================================
// Menu classes for Distribution frame

    static public class icDistMenu extends ILMenu {

        public icDistMenu(ILMenuSupport support) {
            super(support);
            buildMenu();
        }

        protected void buildMenu() {
            ILMenuItem mi;

            mi = new ILMenuItem();
            mi.setActionCommand("DERefresh");
            addMenuItem(this, mi, "mnRefreshDisplay");

            mi = new ILMenuItem();
            mi.setActionCommand("printContent");
            // Ctrl+P triggers printContent; the separator below divides refresh and print from the
            // close and exit commands.
            mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                                    Event.CTRL_MASK));
            addMenuItem(this, mi, "mnCSBPrint");

            addSeparator();

            mi = new ILMenuItem();
            mi.setActionCommand("baseFrameCloseBrowser");
            addMenuItem(this, mi, "mnCSBCloseBrowser");

            mi = new ILMenuItem();
            mi.setActionCommand("baseFrameExit");
            addMenuItem(this, mi, "mnExitDisplay");
        }
    }

    /**
     * The distribution frames have no popup menu for the object table.
     *
     * @return always null.
     */
    public ILPopupMenu createPopupObjectMenu() {
        return null;
    }

    /**
     * Builds its children once in the constructor and keeps the view-mode submenu and the
     * table-config menu as fields, so later calls can refill or select them.
     */
    static public class icViewMenu extends ILMenu{

        ILMenu m_mnViewMode;
        ILTableConfigMenu m_mnTabCfg;

        public icViewMenu(ILMenuSupport support) {
            super(support);
            buildMenu();
        }

        protected void buildMenu() {
            ILMenu newMenu;
            ILMenuItem mi;
            ILCheckBoxMenuItem cbmi;

            mi = new ILMenuItem();

            newMenu = new ILMenu(mnuSupport);
            newMenu = addMenu(this, newMenu, "mnMFViewToolbars");
            buildViewToolbarsMenu(newMenu);

            cbmi = new ILCheckBoxMenuItem();
            cbmi.setActionCommand("baseFrameViewStatusBar");
            this.addMenuItem(this, cbmi, "mnCSBViewStatusBar");

            this.addSeparator();

            newMenu = new ILMenu(mnuSupport);
            newMenu = addMenu(this, newMenu, "mnCSBViewMode");
            m_mnViewMode = newMenu;
            // Stays disabled until setViewNames supplies at least one viewer.
            m_mnViewMode.setEnabled(false);

            this.addSeparator();

            m_mnTabCfg = new ILTableConfigMenu(mnuSupport);
            this.addMenu(this, m_mnTabCfg, "mnCSBTableConfig");
        }

        public ILTableConfigManager getTableConfigManager() {
            return m_mnTabCfg;
        }

        /**
         * The three toggles share the action command baseFrameViewToolBar and are told apart only
         * by the component name set on each. The first reuses DistBaseToolbar.DISTTOOLBAR, the
         * name that toolbar gives itself.
         */
        protected void buildViewToolbarsMenu(ILMenu viewMenu){
            ILCheckBoxMenuItem cbmi;

            cbmi = new ILCheckBoxMenuItem();
            cbmi.setName(DistBaseToolbar.DISTTOOLBAR);
            cbmi.setActionCommand("baseFrameViewToolBar");
            this.addMenuItem(viewMenu, cbmi, "mnDistribution");

            cbmi = new ILCheckBoxMenuItem();
            cbmi.setName("ILViewBar");
            cbmi.setActionCommand("baseFrameViewToolBar");
            this.addMenuItem(viewMenu, cbmi, "mnCSBViewViewBar");

            cbmi = new ILCheckBoxMenuItem();
            cbmi.setName("CommandBar");
            cbmi.setActionCommand("baseFrameViewToolBar");
            this.addMenuItem(viewMenu, cbmi, "mnMFViewApplicationBar");
        }


         /**
          * Rebuilds the submenu from scratch: entry i is labelled asUIViewers[i], carries
          * asViewers[i] as its action command and reports to the baseFrameViewMode action. If that
          * action is missing from the model, nothing changes. For example, viewers {"tbl","tree"}
          * give two entries whose commands are "tbl" and "tree".
          */
         void setViewNames(String[] asViewers, String[] asUIViewers) {
            ILAction viewAction = getComponentModel().getAction("baseFrameViewMode");
            if (viewAction != null) {
                m_mnViewMode.removeAll();
                m_mnViewMode.setEnabled(asViewers.length != 0);
                for (int i = 0; i < asViewers.length; i++) {
                    JMenuItem mi = new ILCheckBoxMenuItem(asUIViewers[i]);
                    mi.setActionCommand(asViewers[i]);
                    mi.addActionListener(viewAction);
                    m_mnViewMode.add(mi);
                }
            }
        }


        /**
         * The cast assumes every entry is an ILCheckBoxMenuItem, which holds for the entries
         * setViewNames adds.
         */
        public void selectViewer(int index) {

            for (int i = 0, nCount = m_mnViewMode.getItemCount(); i < nCount; i++) {
                ILCheckBoxMenuItem rbmi = (ILCheckBoxMenuItem) m_mnViewMode.getItem(i);
                String sCmd = rbmi.getActionCommand();
                rbmi.setSelected(index == i);
            }
        }

    }
}
