/*
 * Frame for a workspace dependency or BOM report. The report type picks the icon, the help key and
 * whether a criteria toolbar is shown. The constructor stores the type first, because the icon
 * choice and buildUI read it. buildUI then runs before initUI, which reads m_mnuBar as a WSMenuBar
 * to build the popup menu.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.ws.WSBaseFrame;
import com.lorlevik.intralink.client.ws.WSFrameToolBar;
import com.lorlevik.intralink.client.ws.WSMenuBar;
import com.lorlevik.intralink.client.ws.WSObjectToolBar;
import com.lorlevik.intralink.client.ws.WSReportBar;
import com.lorlevik.intralink.client.ws.WSToolBar;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonModel;

public final class WSDependencyReportFrame extends WSBaseFrame {
	/**
	 * Report type: 2 selects the BOM icon, and 1 selects the relationship help and the criteria
	 * toolbar.
	 */
	int m_type_of_report;

	public WSDependencyReportFrame(  String wsName,
									 ILBaseBrowserViewer viewer,
									 ILActionComponentModel acModel,
									 ILBaseComboBoxModel cbModel,
									 ButtonModel dependencyButtonModel,
									 ButtonModel showAllLevelButtonModel,
									 int type_of_report, String name) {

		super(name, acModel);
		m_type_of_report = type_of_report;
		setIconKey((2 == m_type_of_report) ? "riWSBOMReport" : "riWSRelationships");
		setWSName(wsName);
		setViewer(viewer);
		buildUI(cbModel, dependencyButtonModel, showAllLevelButtonModel);
		initUI(viewer);
	}

	protected void initUI(ILBaseBrowserViewer viewer) {
		//set the viewer component
		getContentPane().add(viewer.getPanel());

 		// The popup comes from the object menu and goes through the viewer's one-menu setter.
 		viewer.setPopupMenu(((WSMenuBar) m_mnuBar ).getObjectMenu().createPopupMenu());

		// The frame's table configuration names come from the viewer's current configuration.
		TableConfig config = viewer.getTableConfig();
		setTableConfigNames(config.getTableConfigs(), config.getName());
	}

	private void buildUI(ILBaseComboBoxModel cbModel, ButtonModel dependencyButtonModel,  ButtonModel showAllLevelButtonModel) {
			ILActionComponentModel acModel = getComponentModel();

			setILMenuBar(new WSMenuBar(acModel));

			addToolBar(new WSToolBar(acModel));
			addToolBar(new WSObjectToolBar(acModel));
			addToolBar(new WSFrameToolBar(acModel));
			addToolBar(new ILViewToolBar(acModel));
			addToolBar(new WSReportBar(acModel));
			addToolBar(new ILCommandBar(acModel));
 			// Only type 1 gets the criteria toolbar, built from the passed combo and button models
 			// and added at position 1.
 			if (1 == m_type_of_report) {
				final  WSReportToolBar depcrit =
				 	new WSReportToolBar(acModel, 1, cbModel,dependencyButtonModel,showAllLevelButtonModel);
				addToolBar(depcrit, 1);
			}

			// A 1x1 grid makes the viewer panel added in initUI fill the content pane.
			getContentPane().setLayout(new GridLayout(1,1));
	}
	
	public URL getHlpUrl() throws MalformedURLException {
	     // Type 1 gets the relationship help key; any other type gets the BOM one.
	     String hlpString = (m_type_of_report == 1) ?
	    		"hlpWSRelReport"    : "hlpWSBOMReport";

	     return ResourceManager.getHlpUrl(hlpString);
	}
}
