/*
 * Browser viewer whose visible panel and popup menus come from the dependency graph it wraps, not
 * from its table model.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.CSBrowserTableModel;
import com.lorlevik.intralink.component.ILDependencyGraph;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.JComponent;

public class CSDependencyGraphViewer extends ILBaseBrowserViewer
{
	protected ILDependencyGraph m_graph;

	public CSDependencyGraphViewer(CSBrowserTableModel model, ILDependencyGraph graph) throws ILAppException, ILTableModelException
	{
		super(model);
		m_graph = graph;
	}

	/**
	 * The single-menu form is ignored; only the two-menu form reaches the graph.
	 */
	public void setPopupMenu(ILPopupMenu popupMenu)
	{
	}

	// Passes the cell and header popup menus on to the graph
	public void setPopupMenu(ILPopupMenu cellPopupMenu, ILPopupMenu headerPopupMenu)
	{
		m_graph.setPopupMenu(cellPopupMenu, headerPopupMenu);
	}

	public ILPopupMenu getPopupMenu()
	{
		// Always null, because the menus are held by the graph.
		return null;
	}

	public JComponent getPanel()
	{
		// The frame adds this panel to its content pane, so the graph is what the user sees.
		return m_graph.getPanel();
	}
}
