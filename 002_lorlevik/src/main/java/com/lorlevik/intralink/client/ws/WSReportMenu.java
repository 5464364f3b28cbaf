package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *  The WorkSpace Report menu. This menu displays ILMenuItem items representing
 *  WorkSpace Report object functions.
 *
 *  @see ILMenu
 */
public class WSReportMenu extends ILMenu
{
    /**
     *  Construct the WorkSpace Report menu with the specified menu support.
     *
     *  @param support the ILMenuSupport that we use to build the menu
     */
    public WSReportMenu(ILMenuSupport support)
    {
	// addWSItems is protected and called from the constructor, so an override in a subclass runs
	// before that subclass's own field initializers.
	super(support);
	addWSItems();
    }

    /**
     *  Add the WSReport menu items and its Report sub menus
     */
    protected void addWSItems()
    {
	// Relationship Sub Menu
	ILMenu mWSReport = new ILMenu(mnuSupport);
	// The Relationships and BOM submenus follow one pattern: a report item with a Ctrl accelerator
	// (D and B), then a graph item.
	addMenu(this, mWSReport, "mnWSBRelationships");

	    ILMenuItem miWSRelReport = new ILMenuItem();
	    miWSRelReport.setActionCommand("WSBaseFrameReportRelationships");
	    miWSRelReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, 
									InputEvent.CTRL_MASK));
	    // Both submenus reuse the keys "mnWSBReport" and "mnWSBGraph"; only the enclosing submenu
	    // tells their items apart.
	    addMenuItem(mWSReport, miWSRelReport, "mnWSBReport");

	    ILMenuItem miWSRelGraph = new ILMenuItem();
	    miWSRelGraph.setActionCommand("WSFrameDependencyGraph");
	    addMenuItem(mWSReport, miWSRelGraph, "mnWSBGraph");

	// BOM Sub Menu
	ILMenu mWSBOM = new ILMenu(mnuSupport);
	addMenu(this, mWSBOM, "mnWSBBOM");

	    ILMenuItem miWSBOMReport = new ILMenuItem();
	    miWSBOMReport.setActionCommand("WSBaseFrameReportBOM");
	    miWSBOMReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 
									InputEvent.CTRL_MASK));
	    addMenuItem(mWSBOM, miWSBOMReport, "mnWSBReport");

	    ILMenuItem miWSBOMGraph = new ILMenuItem();
	    miWSBOMGraph.setActionCommand("WSFrameBOMGraph");
	    addMenuItem(mWSBOM, miWSBOMGraph, "mnWSBGraph");

	// Where Used	    
	ILMenuItem miWSReportWhereUsed = new ILMenuItem();
	// Where Used, Instance and Extract Simple Report sit directly in this menu, after the
	// submenus, and have no accelerator.
	miWSReportWhereUsed.setActionCommand("WSBaseFrameReportWhereUsed");
	addMenuItem(this, miWSReportWhereUsed, "mnWSBReportWhereUsed");

	/* Instance Report */
	ILMenuItem miWSInstReport = new ILMenuItem();
	miWSInstReport.setActionCommand("WSBaseFrameReportInstance");
	addMenuItem(this, miWSInstReport, "mnWSBReportInstance");
	
	/* Extract Simple Report Menu */
	ILMenuItem miWSExtSimpRep = new ILMenuItem();
	miWSExtSimpRep.setActionCommand("WSFrameExtSimpRep");
	addMenuItem(this, miWSExtSimpRep, "mnWSExtSimpRep");	

    } // End of addWSItems()
} // End of class
