/*
 * Builds a Help menu of two items, product help and about, each given an action command and a
 * resource key through the inherited addMenuItem.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;

public class ILHelpMenu extends ILMenu {
    /**
     * Constructor
     */
    public ILHelpMenu(ILMenuSupport parent) {
        super(parent);
        buildMenu();
    }

    /**
     * build complete menu
     */
    protected void buildMenu() {
        ILMenuItem mnProHelp;
        (mnProHelp = new ILMenuItem()).setActionCommand("baseFrameProHelp");
        addMenuItem(this, mnProHelp, "mnProHelp");

        ILMenuItem mnAbout;
        (mnAbout = new ILMenuItem()).setActionCommand("baseFrameAbout");
        addMenuItem(this, mnAbout, "mnAbout");
    }
}
