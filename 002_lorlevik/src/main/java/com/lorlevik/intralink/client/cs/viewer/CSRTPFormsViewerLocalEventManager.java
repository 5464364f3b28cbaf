/*
 * Event manager for the "RTPForm" browser viewer. Each constructor picks the browser the
 * superclass shows. The first creates a new RTPFolderBrowser, and the second a new
 * CSRTPSearchBrowser through a superclass constructor that takes its arguments in another order.
 * The third uses a CSBrowser and viewer name given by the caller. The overrides fix the filter
 * type to FILTER_RTP and name the actions enabled always, with one row selected and with several
 * selected.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSRTPSearchBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.RTPFolderBrowser;

public class CSRTPFormsViewerLocalEventManager extends CSBrowserViewerLocalEventManager
{
    public CSRTPFormsViewerLocalEventManager(ILAppObject ilappobject, ILEventManager ilemobject) throws ILAppException ,ILTableModelException
    {
        // A fresh folder browser is created for each instance.
        super("RTPForm", new RTPFolderBrowser(), "RTP", ilemobject);
    }

    public CSRTPFormsViewerLocalEventManager(ILEventManager master) throws ILAppException ,ILTableModelException
    {
        super("RTPForm", "RTP", new CSRTPSearchBrowser(), master);
    }

    public CSRTPFormsViewerLocalEventManager(String viewername, CSBrowser vpfolder, ILEventManager em) throws ILTableModelException, ILAppException
    {
        super(viewername, vpfolder, "RTP", em);
    }

    public int getFilterType()
    {
        return Filter.FILTER_RTP;
    }

    public String[] getAlwaysEnabledActions()
    {
        // A new array is built on each call.
        return (new String[]
        {
            "CSBaseFrameRefresh", "baseFrameTableConfig", "baseFrameUseTableConfig", "baseFrameCopyClipboard", "baseFrameSelectAll", "baseFrameDeselectAll", "baseFrameInvertSelection", "printContent"
        });
    }

    public String[] getSingleSelectionActions()
    {
        return (new String[]
        {
            "baseFrameInfo"
            
        });
    }

    public String[] getMultipleSelectionActions()
    {
        return (new String[]
        {
            "CSBaseFrameMove"
        });
    }
}
