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

/**
 * Menu bar for the packagespace frame. Unlike the registry menu it has an object menu, which also
 * fills the popup.
 */
public class DistPackagespaceMenu extends DistBaseMenu
{
    private icObjectMenu m_mnObject;

    public DistPackagespaceMenu(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        m_mnObject = null;
        createMenu();
    }

    protected void createMenu()
    {
        addMenu(this, new icDistMenu(mnuSupport), "mnBrowser");
        // The object menu is kept in m_mnObject so createPopupObjectMenu can rebuild its items.
        addMenu(this, m_mnObject = new icObjectMenu(this, mnuSupport), "mnCSBObject");
        addMenu(this, m_mnView = new icViewMenu(mnuSupport), "mnCSBView");
        addMenu(this, new ILIntralinkMenu(mnuSupport), "mnMFIntralink");
        addMenu(this, new ILHelpMenu(mnuSupport), "mnMFHelp");
    }

    /**
     * Valid only after createMenu has run, which the constructor does. Before that, m_mnObject is
     * null.
     */
    public ILPopupMenu createPopupObjectMenu()
    {
        ILPopupMenu ilpopupmenu = new ILPopupMenu(mnuSupport);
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
            updateMenu(this);
        }

        /**
         * Takes any target component, so the menu and the popup get the same entries in the same
         * order. New items are made on every call because a Swing component can sit in only one
         * parent.
         */
        protected void updateMenu(JComponent jcomponent)
        {
            ILMenuItem ilmenuitem = new ILMenuItem();
            ilmenuitem.setActionCommand("DECheckConflicts");
            addMenuItem(jcomponent, ilmenuitem, "mnCheckConflictsDisplay");
            ILMenuItem ilmenuitem1 = new ILMenuItem();
            ilmenuitem1.setActionCommand("DESubscribe");
            addMenuItem(jcomponent, ilmenuitem1, "mnSubscribeDisplay");
            ILMenuItem ilmenuitem2 = new ILMenuItem();
            ilmenuitem2.setActionCommand("DETransfer");
            addMenuItem(jcomponent, ilmenuitem2, "mnTransferDisplay");
            ILMenuItem ilmenuitem3 = new ILMenuItem();
            ilmenuitem3.setActionCommand("DERename");
            addMenuItem(jcomponent, ilmenuitem3, "mnRenameDisplay");
            ILMenuItem ilmenuitem4 = new ILMenuItem();
            ilmenuitem4.setActionCommand("DEModify");
            // Key code 113 is F2 in java.awt.event.KeyEvent, and 0 means no modifier.
            ilmenuitem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
            addMenuItem(jcomponent, ilmenuitem4, "mnModifyDisplay");
            ILMenuItem ilmenuitem5 = new ILMenuItem();
            ilmenuitem5.setActionCommand("DEReject");
            addMenuItem(jcomponent, ilmenuitem5, "mnRejectDisplay");
            ILMenuItem ilmenuitem6 = new ILMenuItem();
            ilmenuitem6.setActionCommand("DEDelete");
            addMenuItem(jcomponent, ilmenuitem6, "mnDeleteDisplay");
            ILMenuItem ilmenuitem7 = new ILMenuItem();
            ilmenuitem7.setActionCommand("DEShowConflicts");
            addMenuItem(jcomponent, ilmenuitem7, "mnShowConflictsDisplay");
        }
    }
}
