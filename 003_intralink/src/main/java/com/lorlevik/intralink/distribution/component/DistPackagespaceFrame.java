/*
 * Sets up the explorer window for a packagespace. The constructor hands the title and models to
 * DistExplorerFrame and picks the icon key. initMenu installs the standard actions, the
 * packagespace menu bar, three toolbars and a status bar, and getPopUpMenu builds a context menu
 * from that menu bar.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILStatusBar;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import javax.swing.tree.TreeSelectionModel;

public class DistPackagespaceFrame extends DistExplorerFrame
{
    public DistPackagespaceFrame(String title, ILActionComponentModel actioncomponentmodel, ILTreeModel iltreemodel, TreeSelectionModel treeselectionmodel)
    {
        super(title, actioncomponentmodel, iltreemodel, treeselectionmodel);
        setIconKey("riPackagespace");
    }

    protected void initMenu()
    {
        addStandardActions();
        setILMenuBar(new DistPackagespaceMenu(getComponentModel()));
        addToolBar(new DistPackagespaceToolbar(getComponentModel()));
        addToolBar(new ILViewToolBar(getComponentModel()));
        addToolBar(new ILCommandBar(getComponentModel()));
        setStatusBar(new ILStatusBar());
    }

    protected ILPopupMenu getPopUpMenu()
    {
        // The cast expects the menu bar field to hold the DistPackagespaceMenu passed to
        // setILMenuBar in initMenu; any other type would throw ClassCastException.
        return ((DistPackagespaceMenu)m_mnuBar).createPopupObjectMenu();
    }
}
