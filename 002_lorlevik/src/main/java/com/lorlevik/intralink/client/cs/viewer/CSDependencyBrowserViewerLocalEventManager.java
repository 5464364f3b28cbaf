/*
 * Supplies the local event manager for the dependency browser viewer. It builds on the PIV browser
 * event manager by handing either a browser or a ready-made table model straight to the parent
 * constructor. Its own code only reports three fixed lists of action names: actions tied to
 * multiple selections, actions tied to a single selection, and actions that are always enabled.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;

public class CSDependencyBrowserViewerLocalEventManager extends CSPIVBrowserViewerLocalEventManager    {
    
    //////////////////////////////////////////////////////////////////
    //////////////////////public members ////////////////////////////
    
    /**
     * Constructor
     * 
     * @param        name - name of the viewer.
     * @param        csBrowser - browser of the viewer.
     * @param        evtMgr - eventmanager.
     * @return None
     * @exception ILAppException
     * @exception ILTableModelException
     */
    public CSDependencyBrowserViewerLocalEventManager(String name,
            CSPIVBrowser csBrowser, ILEventManager evtMgr)
                    throws ILAppException, ILTableModelException    {
        
        // The browser is passed to the parent unchanged, so any ILAppException or
        // ILTableModelException raised while the parent sets up the viewer reaches the caller.
        super(name, csBrowser, evtMgr);
    }
    
    /**
     * Constructor: This constructor is called with the browser table model
     * 
     * @param name
     *            - name of the viewer
     * @param tableModel
     *            - ILBrowserTableModel
     * @param evtMgr
     *            - ILEventManager
     * @return None
     * @exception None
     */
    public CSDependencyBrowserViewerLocalEventManager( String name,
            ILBrowserTableModel tableModel, ILEventManager evtMgr ) {
        
        // Used when a table model already exists, so no browser is needed and no checked
        // exceptions are declared.
        super(name, tableModel, evtMgr);
    }
    
    /**
     * Ten action names tied to multiple selections, among them checkout, move, rename, status
     * change, branch creation and baseline creation.
     */
    public String[] getMultipleSelectionActions()   {
        
        // A new array is built on each call, so a caller that alters the returned array does not
        // change what later calls return.
        return new String[] {
            "CSFrameReportAuthorization",
            "CSBaseFrameCheckout",
            "CSBaseFrameMove",
            "ILBaseFrameRename",
            "CSBaseFrameDistCheckout",
            "CSBaseFrameChangeStatus",
            "CSBaseFrameCreateBranch",
            "CSBaseFrameModifyBranchAttributes",
            "CSBaseFrameCreateBaseline",
            "CSBaseFrameAddToBriefCase"
        };
    }
    
    /**
     * Fourteen action names tied to a single selection, mostly reports and graphs such as BOM,
     * where-used, dependency graph and object history.
     */
    public String[] getSingleSelectionActions() {
        
        return new String[] {
            
            "baseFrameInfo",
            "CSFrameReportBaselines",
            "CSBaseFrameReportBOM",
            "CSBaseFrameBOMGraph",
            "CSBaseFrameReportBOMIndent",
            "CSBaseFrameReportRelationships",
            "CSBaseFrameReportRTP",
            "CSBaseFrameDependencyGraph",
            "CSBaseFrameReportInstance",
            "CSBaseFrameReportInstanceIndent",
            "CSBaseFrameReportExtSimpRep",
            "CSBaseFrameReportModelStruct",
            "CSBaseFrameReportWhereUsed",
            "CSFrameReportObjectHistory"
            
        };
    }    

    /**
     * Nine actions not tied to the selection, covering refresh, table configuration, clipboard
     * copy, select, deselect and invert selection, printing and the briefcase.
     */
    public String[] getAlwaysEnabledActions()  {
        
        return new String[]  {
            
            "CSBaseFrameRefresh", 
            "baseFrameTableConfig",
            "baseFrameUseTableConfig",
            "baseFrameCopyClipboard",
            "baseFrameSelectAll",
            "baseFrameDeselectAll",
            "baseFrameInvertSelection",
            "printContent",
            "CSBaseFrameShowBriefCase"
        };
    }

}
