/*
 * Sets up the explorer window for the distribution registry. The constructor passes the models to
 * DistExplorerFrame and picks the icon key. initMenu installs the standard actions, the registry
 * menu bar, three toolbars and a status bar, and getHlpUrl names the help topic for this window.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.component.ILStatusBar;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.tree.TreeSelectionModel;

public class DistRegistryFrame extends DistExplorerFrame
{

    public DistRegistryFrame(String title, ILActionComponentModel actioncomponentmodel, ILTreeModel iltreemodel, TreeSelectionModel treeselectionmodel)
    {
        super(title, actioncomponentmodel, iltreemodel, treeselectionmodel);
        setIconKey("riRegistry");
    }

    protected void initMenu()
    {
        addStandardActions();
        // Fetched once and shared, so the menu bar and all three toolbars are bound to the same
        // action model.
        ILActionComponentModel actioncomponentmodel = getComponentModel();
        setILMenuBar(new DistRegistryMenu(actioncomponentmodel));
        addToolBar(new DistRegistryToolbar(actioncomponentmodel));
        addToolBar(new ILViewToolBar(actioncomponentmodel));
        addToolBar(new ILCommandBar(actioncomponentmodel));
        setStatusBar(new ILStatusBar());
    }

    public URL getHlpUrl()
        throws MalformedURLException
    {
        return ResourceManager.getHlpUrl("hlpDistRegistry");
    }
}
