/*
 * Builds the packagespace menu bar from browser, object, view, Intralink and help menus, and
 * reuses the object menu to make context popups. The constructor lets DistBaseMenu set up
 * mnuSupport, then calls createMenu, which keeps the object menu in m_mnObject.
 * createPopupObjectMenu later runs that menu's updateMenu on a fresh popup, so the menu bar and
 * the popup list the same eight commands. Each item is only an action command string plus a
 * resource key handed to addMenuItem.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.component.ILHelpMenu;
import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DistPackagespaceMenu extends DistBaseMenu
{
    /**
     * Set in createMenu and needed by createPopupObjectMenu; it stays null until createMenu has
     * run.
     */
    private icObjectMenu m_mnObject;

    public DistPackagespaceMenu(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        m_mnObject = null;
        // Runs after the null assignment above, so the object menu it stores is not cleared again.
        createMenu();
    }

    protected void createMenu()
    {
        addMenu(this, new icDistMenu(mnuSupport), "mnBrowser");
        addMenu(this, m_mnObject = new icObjectMenu(this, mnuSupport), "mnCSBObject");
        addMenu(this, m_mnView = new icViewMenu(mnuSupport), "mnCSBView");
        addMenu(this, new ILIntralinkMenu(mnuSupport), "mnMFIntralink");
        addMenu(this, new ILHelpMenu(mnuSupport), "mnMFHelp");
    }

    public ILPopupMenu createPopupObjectMenu()
    {
        ILPopupMenu ilpopupmenu = new ILPopupMenu(mnuSupport);
        // Adds new ILMenuItem instances to the popup instead of sharing the ones in the menu bar,
        // since a Swing component can belong to only one parent container.
        m_mnObject.updateMenu(ilpopupmenu);
        return ilpopupmenu;
    }

    // **************************************************
    // Object Menu
    // **************************************************
    public static class icObjectMenu extends ILMenu
    {
        private final DistPackagespaceMenu owner;

        public icObjectMenu(DistPackagespaceMenu distpackagespacemenu, ILMenuSupport ilmenusupport)
        {
            super(ilmenusupport);
            owner = distpackagespacemenu;
            buildMenu();
        }

        protected void buildMenu()
        {
            // Fills this menu through the same routine the popup uses, so the two item lists
            // cannot drift apart.
            updateMenu(this);
        }

        protected void updateMenu(JComponent jcomponent)
        {
            ILMenuItem checkConflictsItem = new ILMenuItem();
            checkConflictsItem.setActionCommand("DECheckConflicts");
            addMenuItem(jcomponent, checkConflictsItem, "mnCheckConflictsDisplay");
            ILMenuItem subscribeItem = new ILMenuItem();
            subscribeItem.setActionCommand("DESubscribe");
            addMenuItem(jcomponent, subscribeItem, "mnSubscribeDisplay");
            ILMenuItem transferItem = new ILMenuItem();
            transferItem.setActionCommand("DETransfer");
            addMenuItem(jcomponent, transferItem, "mnTransferDisplay");
            ILMenuItem renameItem = new ILMenuItem();
            renameItem.setActionCommand("DERename");
            addMenuItem(jcomponent, renameItem, "mnRenameDisplay");
            ILMenuItem modifyItem = new ILMenuItem();
            modifyItem.setActionCommand("DEModify");
            // Only Modify gets a key binding, which is F2 with no modifier.
            modifyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
            addMenuItem(jcomponent, modifyItem, "mnModifyDisplay");
            ILMenuItem rejectItem = new ILMenuItem();
            rejectItem.setActionCommand("DEReject");
            addMenuItem(jcomponent, rejectItem, "mnRejectDisplay");
            ILMenuItem deleteItem = new ILMenuItem();
            deleteItem.setActionCommand("DEDelete");
            addMenuItem(jcomponent, deleteItem, "mnDeleteDisplay");
            ILMenuItem showConflictsItem = new ILMenuItem();
            showConflictsItem.setActionCommand("DEShowConflicts");
            addMenuItem(jcomponent, showConflictsItem, "mnShowConflictsDisplay");
        }
    }
}
