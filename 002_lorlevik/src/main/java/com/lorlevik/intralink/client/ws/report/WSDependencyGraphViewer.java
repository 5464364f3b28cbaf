/*
 * Browser viewer whose panel and popup menus come from a supplied ILDependencyGraph; the table
 * model only goes to the superclass constructor.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.ws.WSPIBrowserTableModel;
import com.lorlevik.intralink.component.ILDependencyGraph;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.JComponent;

public class WSDependencyGraphViewer extends ILBaseBrowserViewer {
	protected ILDependencyGraph m_graph = null;

	public WSDependencyGraphViewer(WSPIBrowserTableModel tblModel,
			ILDependencyGraph graph) throws ILTableModelException, ILAppException {
		super(tblModel);
		m_graph = graph;
	}
	/**
	 * The one-menu setter does nothing and getPopupMenu returns null; menus reach the graph only
	 * through the two-menu overload below.
	 */
	public void setPopupMenu(ILPopupMenu popupMenu) { }
	public void setPopupMenu(ILPopupMenu oMenu, ILPopupMenu rMenu) {
		m_graph.setPopupMenu(oMenu, rMenu);
	}
	public ILPopupMenu getPopupMenu() { return null; }
	public JComponent getPanel() { return(m_graph.getPanel()); }

}
