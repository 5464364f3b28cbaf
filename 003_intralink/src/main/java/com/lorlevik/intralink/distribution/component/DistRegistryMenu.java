/*
 * Builds the registry menu bar with browser, view, Intralink and help menus; unlike the
 * packagespace menu it has no object menu and offers no context popup. createMenu runs from the
 * constructor after DistBaseMenu has been set up.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.component.ILHelpMenu;
import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class DistRegistryMenu extends DistBaseMenu
{

    public DistRegistryMenu(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        createMenu();
    }

    protected void createMenu()
    {
        addMenu(this, new icDistMenu(mnuSupport), "mnBrowser");
        addMenu(this, m_mnView = new icViewMenu(mnuSupport), "mnCSBView");
        addMenu(this, new ILIntralinkMenu(mnuSupport), "mnMFIntralink");
        addMenu(this, new ILHelpMenu(mnuSupport), "mnMFHelp");
    }
}
