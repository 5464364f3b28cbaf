/*
 * Browses the objects of one source through a WSLILBrowser. It reuses the workspace browser event
 * manager under the viewer name "FTObjects" with a WSPIBrowserTableModel. It reports the LIL
 * filter type and lists the actions that are always enabled, those tied to multiple selection and
 * those tied to single selection.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.client.ws.WSPIBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSLILBrowser;

public class WSLILBrowserViewerLocalEventManager extends WSBrowserViewerLocalEventManager {

	public WSLILBrowserViewerLocalEventManager(String source, ILEventManager emMaster)
		  throws ILAppException, ILTableModelException {
		// The same name, "FTObjects", is given both to this manager and to its table model, and
		// the source string goes only to the WSLILBrowser.
		super("FTObjects", new WSPIBrowserTableModel("FTObjects", new WSLILBrowser(source)), emMaster);
	}

	public int getFilterType() {
		return Filter.FILTER_LIL;
	}

	public String[] getAlwaysEnabledActions() {
		return new String[] {"WSFrameWSNew",
							  "WSFrameWSDelete",
							  "WSFrameSynchronize",
							  "WSFrameRefresh",
							  "printContent",
							  "baseFrameTableConfig",
							  "baseFrameUseTableConfig",
							  "baseFrameCopyClipboard",
							  "baseFrameSelectAll",
							  "baseFrameDeselectAll",
							  "WSFrameViewFullTree",
							  "baseFrameInvertSelection"};
	}

	public String[] getMultipleSelectionActions() {
		return new String[] {"WSFrameCheckin",
							  "WSFrameObjRetrieveInstances",
							  "WSFrameObjExportDisk",
							  "WSFrameObjExportWorkspace",
							  "baseFrameSelected"};
	}

	public String[] getSingleSelectionActions() {
		// Only the info action is tied to a single selected row.
		return new String[] {"baseFrameInfo"};
	}

}
