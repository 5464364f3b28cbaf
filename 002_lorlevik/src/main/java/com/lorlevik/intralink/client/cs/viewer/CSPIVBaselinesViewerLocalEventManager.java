/*
 * Shows the baselines of a PIV as a report viewer built on the folder baselines viewer. The
 * constructors pass a CSBLPIVBrowser and the "BASELINE" type to the superclass. The browser
 * getters return the viewer's own browser for modify and a checkout browser derived from it. For
 * multiple selections, the action lists offer checkout, modify, move, rename and distributed
 * checkout.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBLPIVBrowser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Most of the functionality inherited as special case of CSFolderBaselinesViewerLocalEventManager.
 *
 */
public class CSPIVBaselinesViewerLocalEventManager extends CSFolderBaselinesViewerLocalEventManager  {

    /**
     * Lets the caller choose the viewer name; the convenience constructor below fixes it to
     * "ObjectBaselines".
     */
    public CSPIVBaselinesViewerLocalEventManager(String viewerName, CSBLPIVBrowser browser, ILEventManager em)
                throws ILAppException, ILTableModelException {

        super(viewerName, browser, "BASELINE", em);
    }

    public CSPIVBaselinesViewerLocalEventManager(ILAppObject obj, ILEventManager em)
                throws ILAppException, ILTableModelException      {
        this("ObjectBaselines", new CSBLPIVBrowser(obj), em);
    }

    public Browser getModifyBrowser()  throws ILAppException      {
        // Modify works on the viewer's current browser; no separate browser is built.
        return getBrowser();
    }

    public Browser getCheckoutBrowser() throws ILAppException      {
        // The cast throws ClassCastException if the browser held by the superclass is not a
        // CSBrowser.
        return ((CSBrowser) getBrowser()).checkoutBrowser();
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
            "baseFrameInfo"
            };
    }

    public String[] getMultipleSelectionActions() {
        return new String[] {
            "CSBaseFrameCheckout",
            "baseFrameModify",
            "CSBaseFrameMove",
            "ILBaseFrameRename",
            "CSBaseFrameDistCheckout",
            "baseFrameSelected"
        };
    }
};
