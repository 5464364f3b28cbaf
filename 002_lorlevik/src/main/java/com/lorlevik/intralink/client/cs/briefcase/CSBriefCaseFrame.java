package com.lorlevik.intralink.client.cs.briefcase;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.cs.CSBaseFrame;
import com.lorlevik.intralink.client.cs.CSMenuBar;
import com.lorlevik.intralink.client.cs.CSObjectToolBar;
import com.lorlevik.intralink.client.cs.CSReportBar;
import com.lorlevik.intralink.client.cs.CSToolBar;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

public final class CSBriefCaseFrame extends CSBaseFrame
{
	/**
	 * CSBriefCaseFrame Constructor
	 * 
	 * @param viewer
	 *            that is used by this frame
	 * @param title
	 *            of the frame
	 * @param acm
	 *            ActionComponentModel with all of the actions and attributes
	 *            for the frame buttons and menu commands
	 * 
	 */
	public CSBriefCaseFrame(ILBaseBrowserViewer viewer, String title, ILActionComponentModel acm)
    {
        // The popup menu is created from the menu bar's object menu before buildUI runs, because
        // buildUI hands m_CSPopupMenu to the viewer.
        super(title, acm);

        // Create and add the menu bar
        CSMenuBar menuBar = new CSMenuBar(false, acm, 17);
        setILMenuBar(menuBar);

        // Create a popup Menu factory from the object menu
        m_CSPopupMenu = menuBar.getObjectMenu().createPopupMenu();

        // Set the viewer for the frame
        setViewer(viewer);
        // Must come after setViewer and after the popup menu is created. Moving it earlier would
        // give the viewer an unset popup menu.
        buildUI(viewer);
    }

    protected void buildUI(ILBaseBrowserViewer viewer)
    {
        // A 1x1 grid, so the single viewer panel added below fills the whole content pane.
        getContentPane().setLayout(new GridLayout(1, 1));

        // Add toolbars
        ILActionComponentModel acm = getComponentModel();
        addToolBar(new CSToolBar(acm));
        addToolBar(new CSObjectToolBar(acm));
        addToolBar(new ILViewToolBar(acm));
        addToolBar(new CSReportBar(acm));
        addToolBar(new ILCommandBar(acm));

        viewer.setPopupMenu(m_CSPopupMenu);

        // Fill the configuration menu
        TableConfig tableConfig = viewer.getTableConfig();
        // Fills the configuration menu with every table configuration the viewer knows, passing
        // the viewer's current configuration name as well.
        setTableConfigNames(tableConfig.getTableConfigs(), tableConfig.getName());

        // Add the viewer panel containing the table
        getContentPane().add(viewer.getPanel());
    }

    /**
     * @return URL the help file URL
     * @throws MalformedURLException
     */
    public URL getHlpUrl() throws MalformedURLException
    {
        // The help page is looked up by resource key, not by a fixed path.
        return ResourceManager.getHlpUrl("hlpBriefcase");
    }
}
