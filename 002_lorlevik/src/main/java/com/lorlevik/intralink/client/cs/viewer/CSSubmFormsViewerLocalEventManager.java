/*
 * A browser of submission forms and the actions it enables. One constructor browses a folder's
 * forms and the other runs a search; the two call different base constructors, with the type name
 * and the browser passed in a different order. The action lists split commands by selection. The
 * first list holds commands that are always on, the second those that need exactly one selected
 * row, and the third those that work on several.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSSFFolderBrowser;
import com.lorlevik.intralink.ila.CSSubmFormSearchBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class CSSubmFormsViewerLocalEventManager extends CSBrowserViewerLocalEventManager {
	public CSSubmFormsViewerLocalEventManager(ILAppObject source, ILEventManager evm) throws ILAppException, ILTableModelException {
		super("FolderSubmissionForms", new CSSFFolderBrowser(), "SUBMFORM", evm);
	}

	public CSSubmFormsViewerLocalEventManager(ILEventManager evm) throws ILAppException, ILTableModelException {
		super("FolderSubmissionForms", "SUBMFORM", new CSSubmFormSearchBrowser(), evm);
	}

    public int getFilterType() { return Filter.FILTER_SUBFORM; }
	public String[] getAlwaysEnabledActions() {
		return new String[] {
				"CSBaseFrameRefresh",
		        "baseFrameTableConfig",
		        "baseFrameUseTableConfig",
		        "baseFrameCopyClipboard",
		        "baseFrameSelectAll",
		        "baseFrameDeselectAll",
		        "baseFrameInvertSelection",
				"CSBaseFrameBookmark",
		        "CSBaseFrameBookmarkAdd",
				"CSBaseFrameBookmarkAddEdit",
				"CSFrameViewFullTree",
				"printContent"
			};
	}
	public String[] getSingleSelectionActions() {
		return new String[] {
				"CSBaseFrameCheckout",
				"baseFrameInfo"
			};
	}
	public String[] getMultipleSelectionActions() {
		return new String[] {
		        "baseFrameModify",
				"CSBaseFrameMove",
		        "baseFrameSelected"
			};
	}

	/**
	 * The base browser must be a CSBrowser, or the cast throws. The checkout browser is fetched
	 * inside a transaction that is committed on success. If any step after xOpen throws, the
	 * finally block aborts the still-open transaction and the exception propagates, so the return
	 * is reached only after a commit.
	 */
	public Browser getCheckoutBrowser() throws ILAppException {
	    CSBrowser checkoutBrowser = null;
	    Browser session = getBrowser();

	    try {
	        session.xOpen();
	        checkoutBrowser = ((CSBrowser)session).checkoutBrowser();
	        session.xCommit();
	    }
	    finally {
	        if(session.isXOpen()) {
	            session.xAbort();
	        }
	    }
		return checkoutBrowser;
	}

}
