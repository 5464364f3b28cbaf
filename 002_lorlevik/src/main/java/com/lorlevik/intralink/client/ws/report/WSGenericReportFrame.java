/*
 * Sets up a report window around a given browser viewer. The constructor stores the report type
 * before calling buildUI, because both buildUI and initUI read it with equals and so need it to be
 * non-null. buildUI installs a menu bar and six toolbars and gives the content pane a 1x1 grid.
 * initUI then adds the viewer's panel as the single grid cell and sets the table popup menu and
 * the table configuration names. getHlpUrl chooses a help page from the same report type string.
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
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

public final class WSGenericReportFrame extends WSBaseFrame {
	
	protected String	m_reportType = null;
	
	/**
	 * s becomes the window name, s1 goes to the superclass with the action model, and s2 is the
	 * report type that selects the menu, popup and help page.
	 */
	public WSGenericReportFrame(String s, ILBaseBrowserViewer baseBrowserViewer, String s1, ILActionComponentModel ilactioncomponentmodel, String s2) {
        super(s1, ilactioncomponentmodel);
		setWSName(s);
        m_reportType = s2;
        setViewer(baseBrowserViewer);
		// buildUI runs first because initUI relies on the menu bar and the grid layout that it
		// installs.
		buildUI();
		initUI(baseBrowserViewer);
    }

    protected void initUI(ILBaseBrowserViewer baseViewer){

		getContentPane().add(baseViewer.getPanel());

		// Set a popup menu for the table
	    int type = 1;
	    // Menu type 21 is used only for the where-used report and 1 for every other type, which
	    // matches the choice buildUI makes for the menu bar.
	    if(m_reportType.equals("lblWSWhereUsedReportDescription")){
		    type = 21;
		}	    
		baseViewer.setPopupMenu(((WSMenuBar)m_mnuBar).getObjectMenu().createPopupMenu(type));

        // let's get the table configuration
        TableConfig tableConfig = baseViewer.getTableConfig();
        // The viewer's table configurations and the name of the current one are passed on, so the
        // frame can offer them for selection.
        String[] configs = tableConfig.getTableConfigs();
        String name = tableConfig.getName();
        setTableConfigNames(configs, name);
	}

    private void buildUI() {
        ILActionComponentModel actionComponentModel = getComponentModel();

        // The menu bar type follows the same rule as the popup in initUI: 21 for where-used, 1
        // otherwise.
        WSMenuBar menuBar = new WSMenuBar(actionComponentModel, m_reportType.equals("lblWSWhereUsedReportDescription") ? 21 : 1);
        setILMenuBar( menuBar );
        addToolBar(new WSToolBar(actionComponentModel));
        addToolBar(new WSObjectToolBar(actionComponentModel));
		addToolBar(new WSFrameToolBar(actionComponentModel));
		addToolBar(new ILViewToolBar(actionComponentModel));
		addToolBar(new WSReportBar(actionComponentModel));
        addToolBar(new ILCommandBar(actionComponentModel));

        Container container = getContentPane();
        // With a 1x1 grid, the viewer panel added in initUI fills the whole content area.
        container.setLayout(new GridLayout(1, 1));
    }
    
    public URL getHlpUrl() throws MalformedURLException{
      URL url = null;

      // Three report types map to their own help keys, and any other type falls back to the
      // superclass help URL.
      if (m_reportType.equals("lblWSWhereUsedReportDescription")) {
        url = ResourceManager.getHlpUrl("hlpWSWhereUsed");
      }else if (m_reportType.equals("lblWSInstanceReportDescription")) {
        url = ResourceManager.getHlpUrl("hlpWSInstance");
      }else if (m_reportType.equals("lblWSExtSimpRepDescription")) {
        url = ResourceManager.getHlpUrl("hlpWSExtSimpRep");
      }else{
        url = super.getHlpUrl();
      }

      return url;
    }

}
