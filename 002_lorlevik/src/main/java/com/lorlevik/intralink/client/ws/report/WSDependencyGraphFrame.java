package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.ws.WSBaseFrame;
import com.lorlevik.intralink.client.ws.WSMenuBar;
import com.lorlevik.intralink.client.ws.WSObjectMenu;
import com.lorlevik.intralink.client.ws.WSObjectToolBar;
import com.lorlevik.intralink.client.ws.WSReportBar;
import com.lorlevik.intralink.client.ws.WSToolBar;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.graph.DependencyStatusLineLegend;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonModel;

/**
 * A frame to display a WSDependencyGraphViewer
 */
public final class WSDependencyGraphFrame extends WSBaseFrame
{
    /**
     * 1 is the relationships graph and 2 the BOM graph. getHlpUrl uses the superclass help for any
     * other value.
     */
    int m_graphType = 0;

    /**
     * Construct a frame to show a WS Dependency graph
     *
     * @param wsName:     The WorkSpace name
     * @param viewer:     The WSDependencyGraphViewer to show
     * @param graphType:  The type of graph to show (1 for relationships, 2 for BOM)
     * @param acm:        The ActionComponentModel to hook up the menu and buttons
     */
    public WSDependencyGraphFrame(
							String wsName, 
							WSDependencyGraphViewer viewer, 
							int graphType, 
							ILActionComponentModel acm,
							ILBaseComboBoxModel dependencyComboBoxModel,
                            ButtonModel dependencyButtonModel,
                            ButtonModel showAllLevelButtonModel,
							Vector dependencyTypes,
							String frameTitle)
    {
        super(frameTitle, acm);
		setWSName(wsName);
		m_graphType = graphType;
		// Only graphType 1 gets the relationships icon; every other value, not only 2, gets the
		// BOM icon.
		setIconKey((graphType == 1) ? "riWSRelationships" : "riWSBOMReport");
		setViewer(viewer);
        buildUI(viewer, acm, graphType, dependencyComboBoxModel, dependencyButtonModel, showAllLevelButtonModel, dependencyTypes);
    }

	
	/** 
	 * Override the initializeBasicControls and do nothing
	 */
	protected void initializeBasicControls()
	{
	}


    /**
     * Build the UI
     *
     * @param viewer:    the WSDependencyGraphViewer to show
     * @param acm:       the ActionComponentModel to hook up the menu and buttons
     * @param graphType: the type of graph
     */
    private void buildUI(
					WSDependencyGraphViewer viewer, 
					ILActionComponentModel acm, 
					int graphType, 
					ILBaseComboBoxModel dependencyComboBoxModel, 
					ButtonModel dependencyButtonModel,
                    ButtonModel showAllLevelButtonModel,
					Vector dependencyTypes)
    {
        // With no viewer the frame gets no menu bar, toolbars, status bar or content.
        if (viewer == null)
            return;

        // Add the menu bar to the frame
        setILMenuBar(new WSMenuBar(acm, 7));

        // Add the WorkSpace tool bar for this frame
        addToolBar(new WSToolBar(acm));
		
		addToolBar(new WSObjectToolBar(acm));
		
		// Add the View Tool Bar for this frame
        addToolBar(new ILViewToolBar(acm));
		
		addToolBar(new WSReportBar(acm));
		
		// Toolbars are added in this order. The report toolbar comes last and is the only one
		// given the extra argument 1.
		addToolBar(new ILCommandBar(acm));
		
		// Add the Report Tool Bar for this frame
        addToolBar(new WSReportToolBar(
						acm, 
						(graphType == 1) ? 11 : 10, 
							dependencyComboBoxModel, 
							dependencyButtonModel,
                            null		// No Show All Level button
                    	),
                1);

		// Add the status bar
		setStatusBar(new DependencyStatusLineLegend(this, dependencyTypes));

        // Add the viewer panel
        getContentPane().setLayout(new GridLayout(1,1));
        // A 1x1 GridLayout makes the viewer panel fill the whole content pane.
        getContentPane().add(viewer.getPanel());

        // Add the popup menus for this graph
        WSMenuBar wsMenuBar = (WSMenuBar)m_mnuBar;
        // The cast relies on m_mnuBar holding the WSMenuBar installed at the start of buildUI.
        WSObjectMenu wsObjMenu = wsMenuBar.getObjectMenu();
		// The first popup uses the same variant 7 as the menu bar; the second uses variant 2.
		viewer.setPopupMenu(wsObjMenu.createPopupMenu(7),
		                    wsObjMenu.createPopupMenu(2));
					
    }//  End of buildUI

    /**
     * Get the help URL to use for this frame
     */
    public URL getHlpUrl()
    throws MalformedURLException
    {
        URL url = null;
        // Only graph types 1 and 2 have their own help pages.
        switch (m_graphType)
        {
            case 1 :
                url = ResourceManager.getHlpUrl("hlpWSRelGraph");
                break;
            case 2 :
                url = ResourceManager.getHlpUrl("hlpWSBOMGraph");
                break;
            default :
                url = super.getHlpUrl();
        }
        return url;
    }   // End of getHlpUrl
}   // End of class
