/*
 * Sets up a browser-table report viewer for LOV objects. Each constructor wraps a browser in a
 * CSBrowserTableModel tagged "LOV" and passes it to the superclass along with a viewer name and
 * the master event manager. The other methods report the applicable type and filter kind and
 * return the action commands in three groups: always enabled, single selection and multiple
 * selection. Every action getter builds a new array on each call, so a caller can change the
 * result without affecting later calls.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.cs.CSBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSLOVBrowser;
import com.lorlevik.intralink.ila.CSLOVFolderBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Controlling module for LOV report viewers.
 *
 */
public class CSLOVViewerLocalEventManager extends CSBrowserViewerLocalEventManager {
    /**
     * Uses the given LOV browser unchanged, under the viewer name "ObjectLOV".
     */
    public CSLOVViewerLocalEventManager(CSLOVBrowser browser, ILEventManager master) throws ILAppException, ILTableModelException {
        super("ObjectLOV", new CSBrowserTableModel(browser, "LOV"), master);
    }

    /**
     * Builds a new CSLOVBrowser from the source object and uses the same "ObjectLOV" name, so this
     * gives the same kind of viewer as the browser-based constructor.
     */
    public CSLOVViewerLocalEventManager(ILAppObject srcObject, ILEventManager master) throws ILAppException, ILTableModelException {
        super("ObjectLOV", new CSBrowserTableModel(new CSLOVBrowser(srcObject), "LOV"), master);
    }

    /**
     * This takes the same two types as the constructor above, so only the argument order (master
     * first) tells them apart. That order selects the folder browser and the "FolderLO" viewer
     * name instead of "ObjectLOV".
     */
    public CSLOVViewerLocalEventManager(ILEventManager master, ILAppObject srcObject) throws ILAppException, ILTableModelException {
        super("FolderLO", new CSBrowserTableModel(new CSLOVFolderBrowser(srcObject), "LOV"), master);
    }


    /**
     * Reports applicable type for this viewer.
     */
    public String getApplicableType() {
        return "LOV";
    }

    /**
     * Reports applicable filter type for this viewer.
     */
    public int getFilterType() {
        // LOV viewers use the FILTER_LIL filter kind, while the PIV viewers in this package return
        // FILTER_PIV.
        return Filter.FILTER_LIL;
    }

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
           "baseFrameInfo",
            "CSBaseFrameCheckout"
            };
    }

    public String[] getMultipleSelectionActions() {
        // Returns an empty array rather than null, so callers can loop over the result without a
        // null check.
        return new String[] { };
    }
}
