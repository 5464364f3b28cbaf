/*
 * Desktop-sized frame that hosts a dependency graph viewer with its menus, toolbars, legend status
 * bar and popup menus. The graph type picks the icon, the report toolbar mode and the help page.
 * Graph type 1 gets the relationship icon and toolbar mode 7, and every other value gets the BOM
 * icon and mode 5. For help, type 1 and type 2 each have their own page, and all other values use
 * the base frame's help.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.cs.CSBaseFrame;
import com.lorlevik.intralink.client.cs.CSMenuBar;
import com.lorlevik.intralink.client.cs.CSObjectMenu;
import com.lorlevik.intralink.client.cs.CSObjectToolBar;
import com.lorlevik.intralink.client.cs.CSReportBar;
import com.lorlevik.intralink.client.cs.CSToolBar;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.graph.DependencyStatusLineLegend;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonModel;

public final class CSDependencyGraphFrame extends CSBaseFrame
{
	/**
	 * Kept only for getHlpUrl, which runs after construction and chooses the help page from it.
	 */
	int m_graphType = 0;

	public CSDependencyGraphFrame(String sTitle,
								  CSDependencyGraphViewer viewer,
								  int iGraphType,
								  ILActionComponentModel am,
								  ILBaseComboBoxModel dependencyComboBoxModel,
								  ButtonModel dependencyButtonModel,
								  ILBaseComboBoxModel advancedComboBoxModel,
								  ButtonModel advancedButtonModel,
								  ButtonModel showAllLevelButtonModel,
								  Vector dependencyTypes)
	{
		super(sTitle, am);
		setSizeToDesktop(true);
		m_graphType = iGraphType;
		setIconKey((iGraphType == 1 ? "riCSRelationships" : "riCSBOMReport"));
		// The viewer is set before buildUI so the frame is tied to it even if buildUI returns
		// early.
		setViewer(viewer);
		buildUI(viewer, iGraphType, am,
				dependencyComboBoxModel,
				dependencyButtonModel,
				advancedComboBoxModel,
				advancedButtonModel,
				showAllLevelButtonModel,
				dependencyTypes);
	}

	/**
	 * The basic controls not installed from the base class
	 */
	protected void initializeBasicControls()
	{
	}

	protected void buildUI(	CSDependencyGraphViewer viewer,
							int				iGraphType,
							ILActionComponentModel am,
							ILBaseComboBoxModel		dependencyComboBoxModel,
							ButtonModel				dependencyButtonModel,
							ILBaseComboBoxModel		advancedComboBoxModel,
							ButtonModel				advancedButtonModel,
							ButtonModel				showAllLevelButtonModel,
							Vector dependencyTypes)
	{
		// With no viewer the frame gets no menu bar, toolbars, status bar or content.
		if (viewer == null)
			return;

		// Installs the menu buttons
		CSMenuBar menuBar = new CSMenuBar(false, am, 7);
		setILMenuBar(menuBar);

		// Install the standard toolbars
		addToolBar(new CSToolBar(am));
		addToolBar(new CSObjectToolBar(am));
		addToolBar(new ILViewToolBar(am));
		addToolBar(new CSReportBar(am));
		addToolBar(new ILCommandBar(am));
		// Only the report toolbar depends on the graph type: type 1 gets mode 7 and any other type
		// gets 5. No indent menu model is supplied.
		addToolBar(new CSReportToolBar(am, (iGraphType == 1) ? 7 : 5, dependencyComboBoxModel, dependencyButtonModel, advancedComboBoxModel, advancedButtonModel, null/*indentMenuModel*/), 1);

		// The legend is built from the dependency types passed in, so it shows only the types
		// known when the frame is created.
		setStatusBar(new DependencyStatusLineLegend(this, dependencyTypes));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Container cp = getContentPane();
		cp.setLayout(gbl);
		// Weights of 1 in both directions with BOTH fill and REMAINDER width let the graph panel
		// take the whole content pane.
		gbc.weighty = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		cp.add(viewer.getPanel(), gbc);

		CSObjectMenu objectMenu = menuBar.getObjectMenu();

		// The cell popup is also stored in the inherited m_CSPopupMenu. The header popup uses mode
		// 2, and the viewer passes both popups on to the graph.
		m_CSPopupMenu = objectMenu.createPopupMenu(7);
		viewer.setPopupMenu(m_CSPopupMenu, objectMenu.createPopupMenu(2));

	}

	/***
	 * Returns the help url for absolute context sensitivity
	 * 
	 * @exception MalformedURLException
	 *                Is thrown does not represent syntactically correct URL
	 */
	public URL getHlpUrl() throws MalformedURLException
	{
		URL url = null;
		switch (m_graphType)
		{
			case 1:
				 url = ResourceManager.getHlpUrl("hlpCSRelGraph");
				 break;
			case 2:
				 url = ResourceManager.getHlpUrl("hlpCSBOMGraph");
				 break;
			// Any graph type other than 1 or 2 falls back to the base frame's help URL.
			default:
				 url = super.getHlpUrl();
				 break;
		}
		return url;
	}
}
