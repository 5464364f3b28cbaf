/*
 * Wraps a dependency browser in a PIV table model for a BOM indent view and limits the actions
 * offered when several rows are selected; the sort panel is hidden unless the caller asks for it.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.cs.CSPIVBrowserTableModel;
import com.lorlevik.intralink.client.cs.viewer.CSDependencyBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSPIVDependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;

class CSBomIndentBrowserViewerLocalEventManager extends
		CSDependencyBrowserViewerLocalEventManager {

	CSBomIndentBrowserViewerLocalEventManager(String sName, CSBrowser browser,
			ILActionComponentModel actionComponentModel,
			ILEventManager ilEventManager) throws ILAppException,
			ILTableModelException {
		// The short constructor passes false, so this view hides its sort panel by default.
		this(sName, browser, actionComponentModel, ilEventManager, false);
	}

	CSBomIndentBrowserViewerLocalEventManager(String sName, CSBrowser browser,
			ILActionComponentModel actionComponentModel,
			ILEventManager ilEventManager, boolean useSortPanel)
			throws ILAppException, ILTableModelException {
		// The browser must really be a CSPIVDependencyBrowser, or this cast throws
		// ClassCastException before the superclass is built.
		super(sName, new CSPIVBrowserTableModel(
				(CSPIVDependencyBrowser) browser, "PIV"), ilEventManager);

		if (!useSortPanel) {
			this.setInVisibleSortPanel();
		}
	}

	/**
	 * A new array is built on each call, so a caller may change the nine returned action names
	 * without affecting later calls.
	 */
	public String[] getMultipleSelectionActions() {
		return (new String[] { "CSFrameReportAuthorization",
				"CSBaseFrameCheckout", "CSBaseFrameMove",
				"ILBaseFrameRename",
				"CSBaseFrameCreateBaseline",
				"ACTION_BOM_EXPAND",
				"ACTION_BOM_COLLAPSE",
				"CSBaseFrameAddToBriefCase",
				"CSBaseFrameChangeStatus" });
	}
}
