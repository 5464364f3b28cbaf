/*
 * Local event manager for a workspace dependency or BOM graph view. It builds a table model and a
 * WSDependencyGraphModel over the same WSDependencyBrowser and wraps the model in an
 * ILDependencyGraph. Selection, expansion, display and zoom commands are forwarded to that graph.
 * A refresh updates the table model first and then the graph. Table configuration changes rebind
 * the graph to the browser returned by getBrowser. The three action lists say which actions stay
 * enabled always, with one selected object, or with several.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.ws.WSPIBrowserTableModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILDependencyGraph;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;

public class WSDependencyGraphViewerLocalEventManager extends ILBrowserViewerLocalEventManager {
	protected ILDependencyGraph m_graph = null;

	public WSDependencyGraphViewerLocalEventManager(String name, String key, int graphType,
					WSDependencyBrowser browser, ILEventManager parentEventManager) 
				throws ILTableModelException, ILAppException {
		// graphType 2 picks the BOM description key and any other value the dependency one; the
		// name and key parameters are not used here.
		super((graphType == 2) ? "lblWSBOMGraphDescription" : "lblWSDependencyGraphDescription",
			  new WSPIBrowserTableModel(browser) , parentEventManager);
		setOnlyVisiblePanel();
		// m_graph stays null until this line, which runs only after the superclass constructor has
		// returned.
		m_graph = new ILDependencyGraph(this,
			 new WSDependencyGraphModel(browser));
		m_graph.setBrowser(browser);
	}

	public JComponent getPanel() { return(m_graph.getPanel()); }

	/**
	 * Allow external interface to set the dependency criteria for the dependency graph
	 */
	public void setDependencyCriteria(DependencyCriteria dc) throws ILAppException {
		m_graph.setDependencyCriteria(dc);
		// Refreshes right after the criteria change so the view is rebuilt with them.
		refresh();
	}

	/**
	 * The viewer shares m_graph; if building it fails the error is logged and null is returned
	 * instead of throwing.
	 */
	protected ILViewer createBrowserViewer() {
		ILViewer browserViewer = null;
		try {
			browserViewer = new WSDependencyGraphViewer((WSPIBrowserTableModel) m_browserTableModel, m_graph);
		}
		catch(Exception e) {
			ILAuditTrail.postGlobalError("Error in creating the CSBrowserViewer\n" + 
				e.getMessage() + "\n" + e.toString()); 
		}
		return browserViewer;
	}	


	/**
	 * checkNeeded selects refreshIfNeeded over a forced refresh. The graph refreshes only if the
	 * table step did not throw. A table model error is logged and swallowed, while an application
	 * error is logged and rethrown as an IllegalStateException with the localized refresh message.
	 */
	protected void execRefresh(final boolean checkNeeded) {
		try {
			if (checkNeeded)
				getBrowserTableModel().refreshIfNeeded();
			else
				getBrowserTableModel().refresh();
			m_graph.refresh();
		} 
		catch (ILTableModelException e) {
			ILAuditTrail.postGlobalError("Refresh failed in WSDependencyGraphViewerLocalEventManager "+e);
		}
		catch (ILAppException e) {
			ILAuditTrail.postGlobalError("Refresh failed in WSDependencyGraphViewerLocalEventManager "+e);
			throw new IllegalStateException(ResourceManager.getString("errBrowserRefresh")+"\n"+
							e.getMessage());
		}
	}

	/**
	 * Passes back the graph's list of dependency types.
	 */
	public Vector getDependencyTypes() {
		return(m_graph.getDependencyTypes());
	}

	public void dispose() {
		m_graph.dispose();
	}
    public void selectAll() {
		m_graph.selectAll();
	}

    public void deselectAll() {
		m_graph.deselectAll();
	}

   public void invertSelection() {
		m_graph.invertSelection();
	}

	public void select(int index) {
		m_graph.select(index);
	}
	public void select(String key) {
		m_graph.select(key);
	}
	public void deselect(int index) {
		m_graph.deselect(index);
	}
	public void deselect(String key) {
		m_graph.deselect(key);
	}	
	public void setShowDependents(boolean flag) {
		m_graph.setShowDependents(flag);
	}	

	public void setShowSystemAttributes(boolean flag) {
		m_graph.setShowSystemAttributes(flag);
	}	

	public void setShowQuantities(boolean flag) {
		m_graph.setShowQuantities(flag);
	}	
	public void setZoomFactor(double factor) {
		m_graph.setZoomFactor(factor);
	}

	/**
	 * The X and Y gap setters forward to the graph's zoom-gap setters.
	 */
	public void setXGap(int gap) {
		m_graph.setZoomXGap(gap);
	}

	public void setYGap(int gap) {
		m_graph.setZoomYGap(gap);
	}

	
	/**
	 * After the superclass applies the configuration, the graph is pointed at getBrowser(), which
	 * need not be the browser given to the constructor.
	 */
	public void setTableConfig(String tblConfigIn) {
		super.setTableConfig(tblConfigIn);
		m_graph.setBrowser(getBrowser());
	}
	protected void setTableConfig(TableConfig tcIn) {
		super.setTableConfig(tcIn);
		m_graph.setBrowser(getBrowser());
	}	
	public void expandSelected() {
		m_graph.expandSelected();
	}

	public void expandSelectedAll() {
		m_graph.expandSelectedAll();
	}

	public void collapsSelected() {
		m_graph.collapsSelected();
	}

	// write to file for the report
	protected  void writeCommonToReportAdapter(ILReportAdapter reportAdapter)  throws ILAppException, IOException{
	    super.writeCommonToReportAdapter(reportAdapter);
	    // The common report data is written first, then the graph itself, with null as the first
	    // argument.
	    m_graph.writeObjectToReportAdapter(null,reportAdapter);
	}

	/**
	 * Actions that stay enabled whatever is selected.
	 */
	public String[] getAlwaysEnabledActions() {
		return(new String[] {
			"WSFrameRefresh",
			"WSFrameWSNew",
			"printContent",
			"baseFrameCopyClipboard",
			"baseFrameSelectAll",
			"baseFrameDeselectAll",
			"baseFrameInvertSelection",
			"baseFrameTableConfig",
			"baseFrameUseTableConfig",
			"WSFrameDependencyGraphZoom",
			"WSFrameDependencyGraphXGap",
			"WSFrameDependencyGraphYGap",
			"mnShowDependents",
			"mnShowSystemAttributes",
			"mnShowQuantities",
		});
	}

	/**
	 * Actions enabled only when exactly one object is selected.
	 */
	public String[] getSingleSelectionActions() {
		return(new String[] {
			"baseFrameInfo",
			"WSFrameObjModifyRelationships",
			"WSFrameDependencyGraph",
			"WSBaseFrameReportRelationships",
			"WSBaseFrameReportBOM",
			"WSFrameExtSimpRep",
			"WSFrameBOMGraph",
			"WSBaseFrameReportInstance",
			"WSBaseFrameReportWhereUsed",
		});
	}

	/**
	 * Actions enabled when one or more objects are selected, including graph expand and collapse.
	 */
	public String[] getMultipleSelectionActions() {
		return(new String[] {
			"WSFrameCheckin",
			"WSFrameView",
			"WSFrameOpen",
			"baseFrameModify",
			"ILBaseFrameRename",
			"WSFrameObjChangeStatus",
			"WSFrameObjExportDisk",
			"WSFrameObjExportWorkspace",
			"WSFrameObjUpdate", 
			"WSUpdateGhost",
			"mnExpandGraph",
			"mnExpandGraphAll",
			"mnCollaps",
		});
	}
}
