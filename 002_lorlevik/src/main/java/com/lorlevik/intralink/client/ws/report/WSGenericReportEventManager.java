/*
 * Event manager for a generic workspace report shown in a table. It builds a
 * WSGenericReportViewerManager over a WSPIBrowser, registers it and makes its type current. It
 * then listens to the viewer's table selection so enabled actions follow the selection.
 * createFrame wraps the current viewer in a WSGenericReportFrame titled "format-wsName".
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.event.WSBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSPIBrowser;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WSGenericReportEventManager extends WSBaseFrameEventManager {
	protected String m_wsName = null;
	protected String m_reportType = null;
	protected String m_reportTitle = null;
	protected WSGenericReportViewerManager m_reportViewerManager = null;

	public WSGenericReportEventManager(String reportUI,
										String reportTitle,
										String wsName,
										String reportType,
										WSPIBrowser delegate,
										String reportTitleFormat,
										String reportErrorMsg) throws ILAppException, ILTableModelException
	{
		super(reportUI,reportTitle,null);
		m_wsName = wsName;
		// Format "Report" with workspace "ws1" gives the title "Report-ws1".
		setEMTitle(new StringBuffer().append(reportTitleFormat).append("-").append(wsName).toString());
		try {
			m_reportViewerManager = new WSGenericReportViewerManager(reportType, delegate, reportErrorMsg,this);
			addViewerManager(m_reportViewerManager);
			setCurrentTypeName(m_reportViewerManager.getTypeName());
		// Only an ILAppException from these steps triggers removeManager before rethrow; an
		// ILTableModelException passes straight out.
		m_reportViewerManager.getCurrentViewerLocalEventManager().getTableSelectionModel().addListSelectionListener(new icViewerListSelectionListener());
		}
		catch(ILAppException e) {
			removeManager();
			throw e;
		}
	}

	public ILObjectTypeViewerManager getViewerManager() {
		return m_reportViewerManager;
	}


	public String getWSName() {
		return m_wsName;
	}

	public ILBaseFrame createFrame() {

		// Assumes the current viewer is an ILBaseBrowserViewer.
		ILBaseBrowserViewer viewer =  (ILBaseBrowserViewer)
				m_reportViewerManager.getCurrentViewerLocalEventManager().getViewer();

		WSGenericReportFrame newFrame =
		new  WSGenericReportFrame(m_wsName,
			viewer,
		getEMTitle(),
		getActionComponentModel(), m_reportViewerManager.getCurrentViewerName());

		attach(newFrame);

		// Actions are updated once after attaching, then again on each settled selection change.
		updateActions();

		return newFrame;
	}


	private class icViewerListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Ignores intermediate events while a selection is still being adjusted, updating only
			// when it settles.
			if(!e.getValueIsAdjusting()) {
				updateActions();
			}
		}
	}
}
