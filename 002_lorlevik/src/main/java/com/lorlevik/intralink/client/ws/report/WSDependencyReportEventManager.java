/*
 * Event manager for a workspace dependency or BOM report shown as a table. Its constructor picks
 * the report kind from graphType, builds a WSGenericReportViewerManager over the dependency
 * browser and initializes with it. createFrame builds a WSDependencyReportFrame wired to the
 * criteria models of m_depCritLocManager. setDependencyCriteria applies new criteria to the
 * viewer's browser, refreshes the table and updates the viewer count.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.event.WSDependencyEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.util.ResourceManager;

public class WSDependencyReportEventManager extends WSDependencyEventManager  {
	public WSDependencyReportEventManager(String wsName,
										  String sessionName,
										  WSDependencyBrowser depBrowser,
										  int	graphType,
										  String title)
		throws ILAppException, ILTableModelException {
		// graphType 1 names it "DependencyReport"; any other value gives "BOMReport".
		super((graphType == 1) ? "DependencyReport" : "BOMReport", sessionName, null, graphType, title);
		try {
			// A null browser is raised as an ILAppException so the catch below handles it like any
			// other failure.
			if (depBrowser == null) 		
					throw(new ILAppException(ResourceManager.getString("errCreatingDependencyBrowser")));
				
			m_wsName = wsName;

			String reportUI, reportErrorMsg;

			if (graphType == 1) {
				reportUI = "lblWSDependencyReportDescription";
				reportErrorMsg = "errNoDependencies";
			}
			else {
				reportUI = "lblWSBOMReportDescription";
				reportErrorMsg = "errNoBOMDepends";
			}

		
			WSGenericReportViewerManager viewerManager = new WSGenericReportViewerManager(reportUI, depBrowser, reportErrorMsg, this);
			init(viewerManager, reportUI);
		}
		catch(ILAppException e) {
			// Both exception types get the same handling: removeManager, then rethrow to the
			// caller.
			removeManager();
			throw e;
		}
		catch (ILTableModelException e) {
			removeManager();
			throw e;
		}
	}

	public ILBaseFrame createFrame() {  
		// UI actions are added before the frame is built; the frame is attached before
		// super.createFrame runs.
		addUIActions();
		WSDependencyReportFrame newFrame =
			new  WSDependencyReportFrame(m_wsName,
										  getViewer(),
										  getActionComponentModel(),
										  m_depCritLocManager.getDependencyComboBoxModel(),
										  m_depCritLocManager.getDependencyButtonModel(),
										  m_depCritLocManager.getShowAllLevelButtonModel(),
										  m_graphType, getEMTitle());

			attach(newFrame);
			super.createFrame();					
			return newFrame;
	}

	protected void addUIActions() {
		super.addUIActions();
	}

	protected void setDependencyCriteria(DependencyCriteria dc)
		throws ILAppException,ILTableModelException
	{
		ILBrowserTableModel tblModel = getViewer().getBrowserTableModel();
		
		// Assumes the viewer's table model wraps a WSDependencyBrowser; any other browser fails
		// with ClassCastException.
		WSDependencyBrowser dBrowser = (WSDependencyBrowser) tblModel.getBrowser();

		dBrowser.setDependencyCriteria(dc);

		// The table reloads with the new criteria before the viewer count is updated.
		tblModel.refresh();

		updateViewerCount();
	}
}
