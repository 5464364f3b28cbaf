/*
 * Sets up a report viewer over the LO objects of a folder. The constructor builds a CSLOBrowser
 * from the folder and passes it to the superclass with the "FolderLO" viewer name and the "LO"
 * applicable type. The three overrides supply the action command groups.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSLOBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Report viewer for LO objects of a folder.
 *
 */
public class CSLOViewerLocalEventManager
    extends CSBrowserViewerLocalEventManager {

    public CSLOViewerLocalEventManager(ILAppObject folder, ILEventManager em)
      throws ILAppException, ILTableModelException {

        // Unlike the LOV viewer, this passes the browser and type string straight to the
        // superclass instead of wrapping them in a table model first.
        super("FolderLO", new CSLOBrowser(folder), "LO", em);
    }

    public String[] getSingleSelectionActions() {
        return new String[] {
            "baseFrameInfo"
        };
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

    public String [] getMultipleSelectionActions() {

        // The trailing comma is legal in a Java array initializer and adds no element, so this
        // array holds one command.
        return new String[] {
            "baseFrameSelected",
        };
    }


};
