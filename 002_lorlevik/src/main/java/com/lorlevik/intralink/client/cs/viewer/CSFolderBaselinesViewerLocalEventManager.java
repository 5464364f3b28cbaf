package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBLFolderBrowser;
import com.lorlevik.intralink.ila.CSBaselineSearchBrowser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSPIVBaselineBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * A viewer for the folder baselines browser.
 */
public class CSFolderBaselinesViewerLocalEventManager extends
		CSBrowserViewerLocalEventManager {
	/**
	 * Constructor for CSFolderBaselinesViewerLocalEventManager.
	 * 
	 * @param folder
	 *            an <code>ILAppObject</code> that holds the folder; not used
	 *            by this constructor.
	 * @param em
	 *            the event manager for this viewer.
	 * @exception ILAppException
	 *                which indicates a system failure.
	 * @exception ILTableModelException
	 *                indicates an exception when performing an operation in the
	 *                table model.
	 */
	public CSFolderBaselinesViewerLocalEventManager(ILAppObject folder,
			ILEventManager em) throws ILAppException, ILTableModelException {
		super("FolderBaselines",
				new CSBLFolderBrowser(), "BASELINE", em);
	}

	/**
	 * Constructor for CSFolderBaselinesViewerLocalEventManager.
	 * 
	 * @param seName
	 *            the name for the viewer.
	 * @param baselineBrowser
	 *            the browser for the viewer.
	 * @param type
	 *            the type name for the viewer.
	 * @param em
	 *            the event manager for this viewer.
	 * @exception ILAppException
	 *                which indicates a system failure.
	 * @exception ILTableModelException
	 *                indicates an exception when performing an operation in the
	 *                table model.
	 */
	public CSFolderBaselinesViewerLocalEventManager(String seName,
			CSBrowser baselineBrowser, String type, ILEventManager em)
			throws ILAppException, ILTableModelException {
		super(seName, baselineBrowser, type, em);
	}

	/**
	 * Constructor for CSFolderBaselinesViewerLocalEventManager.
	 * 
	 * @param em
	 *            the event manager
	 * @exception ILAppException
	 *                which indicates a system failure.
	 * @exception ILTableModelException
	 *                indicates an exception when performing an operation in the
	 *                table model.
	 */
	public CSFolderBaselinesViewerLocalEventManager(ILEventManager em)
			throws ILAppException, ILTableModelException {
		super("FolderBaselines", "BASELINE",
				new CSBaselineSearchBrowser(), em);
	}

	/**
	 * The filter code is passed on unchanged; this viewer keeps its own value rather than the base
	 * class's.
	 */
	public int getFilterType() {
		return Filter.FILTER_BASELINE;
	}

	/**
	 * Builds a checkout browser holding every object of the lowest selected baseline. A
	 * transaction is opened only if the browser had none, and this method then commits or aborts
	 * only that transaction.
	 */
	public Browser getCheckoutBrowser() throws ILAppException {
		Browser originalBrowser = getBrowser();
		boolean isOriginalBrowserOpen = originalBrowser.isXOpen();
		try {
			// open a transaction only if none is open yet
			if (!isOriginalBrowserOpen) {
				originalBrowser.xOpen();
			}
			// Only the lowest selected row is used, even if several baselines are selected.
			int baselineId = m_browserTableModel.getSelectionModel()
					.getMinSelectionIndex();
			ILAppObject baseline = originalBrowser
					.getObjectByIndex(baselineId);
			CSPIVBaselineBrowser pivBrowser = new CSPIVBaselineBrowser(baseline);
			pivBrowser.refresh();
            // This commits before the object count is checked, so a later failure, including an
            // empty baseline, does not roll back the refresh.
            if(!isOriginalBrowserOpen) {
                originalBrowser.xCommit();
            }  
			int objCount = pivBrowser.shownObjCount();
			// A baseline with no shown objects cannot be checked out, so this raises an error
			// instead of returning an empty browser.
			if (objCount <= 0) {
				throw new ILAppException(ResourceManager
						.getString("errCheckoutObjListIsEmpty"));
			}
			// select every shown object
			int[] indices = new int[objCount];
			// This fills indices from the top down to 1, and index 0 keeps the array's default of
			// 0. For 3 objects it gives {0, 1, 2}.
			for (objCount = indices.length; --objCount > 0; indices[objCount] = objCount)
				;
			pivBrowser.setSelection(indices);
			return pivBrowser.checkoutBrowser();
		} finally {
            // This runs only when the method opened the transaction itself and failed before the
            // commit above.
            if(!isOriginalBrowserOpen && originalBrowser.isXOpen()) {
                originalBrowser.xAbort();
            }    
		}
	}

	public String[] getAlwaysEnabledActions() {
		return new String[] { "CSBaseFrameRefresh",
				"baseFrameTableConfig",
				"baseFrameUseTableConfig",
				"baseFrameCopyClipboard",
				"baseFrameSelectAll", "baseFrameDeselectAll",
				"baseFrameInvertSelection",
				"CSBaseFrameBookmark",
				"CSBaseFrameBookmarkAdd",
				"CSBaseFrameBookmarkAddEdit",
				"CSFrameViewFullTree",
				"printContent" };
	}

	/**
	 * Lite mode offers no selection actions at all.
	 */
	public String[] getSingleSelectionActions() {
		if (!Application.isLiteMode()) {
			return new String[] {
					"CSBaseFrameCheckout",
					"CSBaseFrameDistCheckout",
					"baseFrameInfo",
					"CSBaseFrameModifyBaselineContent" };
		} else {
			return new String[] {};
		}
	}

	public String[] getMultipleSelectionActions() {
		if (!Application.isLiteMode()) {
			ILTableListSelectionModel listSelModel = (ILTableListSelectionModel) m_browserTableModel
					.getSelectionModel();
			int viewObjCount = listSelModel.getTableRowCount();
			int minIndex = listSelModel.getMinSelectionIndex();
			int maxIndex = listSelModel.getMaxSelectionIndex();
			// Clamps the selection to the table's last row, so rows beyond the table are not
			// counted.
			if (maxIndex >= viewObjCount) {
				maxIndex = viewObjCount - 1;
			}
			// the diff action is only offered for exactly two selected rows
			boolean flag = false;
			// If nothing is selected, minIndex is negative, so the diff action stays off.
			if (0 <= minIndex && minIndex <= maxIndex) {
				int selObjCount = 0;
				// Counting stops at 3, because only "exactly two" matters and a third hit already
				// rules out diff.
				for (int index = minIndex; index <= maxIndex
						&& selObjCount < 3; index++) {
					if (listSelModel.isSelectedIndex(index)) {
						++selObjCount;
					}
				}
				flag = (selObjCount == 2);
			}
			String[] multiple_selection_actions = new String[] {
					"baseFrameModify",
					"ModifyBaselineCSBaseFrame",
					"CSBaseFrameMove",
					"CSBaseFrameDiff",
					"ILBaseFrameRename",
					"baseFrameSelected" };
			// This is the same list without "CSBaseFrameDiff".
			String[] multiple_selection_actions2 = new String[] {
					"baseFrameModify",
					"ModifyBaselineCSBaseFrame",
					"CSBaseFrameMove",
					"ILBaseFrameRename",
					"baseFrameSelected" };
			return flag ? multiple_selection_actions
					: multiple_selection_actions2;
		} else {
			return new String[] {};
		}
	}

}
