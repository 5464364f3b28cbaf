/*
 * Base report viewer for PIV browsers. Its constructors only forward to
 * CSBrowserViewerLocalEventManager; the three-argument browser form fills in "PIV" as the
 * applicable type. getPromoteBrowser and getDeleteBrowser cast the current browser to CSPIVBrowser
 * to derive browsers for those operations, and the promote one is obtained inside a transaction on
 * the browser. Single-selection actions cover reports, BOM and graph views. Multiple-selection
 * actions cover lifecycle commands such as promote, demote, branch and baseline.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * Base Report viewer event manager for repositories.
 *
 */
public class CSPIVBrowserViewerLocalEventManager
    extends CSBrowserViewerLocalEventManager 
{
  /**
   * The three-argument form fills in "PIV" as the applicable type; CSLOVTypeViewerManager uses it
   * with the PIV browser of the LOV object info.
   */
  public CSPIVBrowserViewerLocalEventManager(String name, CSPIVBrowser browser, ILEventManager em)
      throws ILAppException, ILTableModelException 
  {
    this(name, browser, "PIV", em);
  }

  /**
   * Takes the browser before the type string; the overload further down takes the type first and
   * reaches a different superclass constructor.
   */
  public CSPIVBrowserViewerLocalEventManager(String name, CSPIVBrowser browser, String applicableType, ILEventManager em)
      throws ILAppException, ILTableModelException 
  {
    super(name, browser, applicableType, em);
  }
  
  /**
   * Takes a prebuilt table model; unlike the browser-based forms, it declares no checked
   * exceptions.
   */
  public CSPIVBrowserViewerLocalEventManager(String name, ILBrowserTableModel btm, ILEventManager em) 
  {
    super(name, btm, em);
  }

  public CSPIVBrowserViewerLocalEventManager(String name, String applicableType, CSPIVBrowser browser, ILEventManager em)
      throws ILAppException, ILTableModelException 
  {
    super(name, applicableType, browser, em);
  }

  /**
   * Protected, so only subclasses and classes in this package can create a viewer without
   * supplying a browser or model here.
   */
  protected CSPIVBrowserViewerLocalEventManager(String name, ILEventManager em) 
  {
    super(name, em);
  }
 
  /**
   * Returns promote browser, obtained inside a transaction.
   *
   * @return Browser
   */
  public Browser getPromoteBrowser(boolean notifyEnabled) throws ILAppException 
  {
    // If promoteBrowser throws, its exception propagates after the abort below. So this method
    // returns null only when promoteBrowser itself returns null.
    Browser    success = null;
    
    Browser browser = getBrowser();
    
    try 
    {
      // Opening the transaction before the call and committing after it means the promote browser
      // is obtained within one transaction.
      browser.xOpen();
      success = ((CSPIVBrowser)browser).promoteBrowser(notifyEnabled);
      
      browser.xCommit();
    } 
    finally 
    {
      // This runs on both success and failure. It aborts only if the transaction is still open,
      // for example after xOpen succeeded but promoteBrowser or xCommit threw.
      if ( browser.isXOpen() )
        browser.xAbort();
    }
  
    return success;
  }

  public Browser getDeleteBrowser(boolean deleteRevs) throws ILAppException
  {
    // Unlike the promote browser, this opens no transaction; the deleteRevs flag is passed through
    // unchanged.
    return ((CSPIVBrowser)getBrowser()).getDeleteBrowser(deleteRevs);
  }

  /**
   * Reports applicable type for this viewer.
   */
  public String getApplicableType() 
  {
    return "PIV";
  }

  /**
   * Reports applicable filter type for this viewer.
   */
  public int getFilterType() { return Filter.FILTER_PIV; }

  public String[] getAlwaysEnabledActions() 
  {
    // This is the same always-enabled list as the other browser viewers in this package, plus the
    // briefcase display command.
    return new String[] 
    {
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
      "printContent",
      "CSBaseFrameShowBriefCase"
     };
  }

  public String[] getSingleSelectionActions() 
  {
    return new String[] 
    {
      "baseFrameInfo",
      "CSFrameReportBaselines",
      "CSBaseFrameReportBOM",
      "CSBaseFrameBOMGraph",
      "CSBaseFrameReportBOMIndent",
      "CSBaseFrameReportRelationships",
      "CSBaseFrameDependencyGraph",
      "CSBaseFrameReportInstance",
      "CSBaseFrameReportInstanceIndent",
      "CSBaseFrameReportExtSimpRep",
      "CSBaseFrameReportModelStruct",
      "CSBaseFrameReportWhereUsed",
      "CSBaseFrameReportRTP",
      "CSFrameReportObjectHistory",
      "CSBaseFramePartslinkPublish",
      "CSBSimpRepCreate",
      "CSBSimpRepModify"
    };
  }

  public String[] getMultipleSelectionActions() 
  {
    return new String[] 
    {
      "CSFrameReportAuthorization",
      "CSBaseFrameCheckout",
      "CSBaseFramePromote",
      "CSBaseFrameDemote",
      "CSBaseFrameDistCheckout",
      "baseFrameModify",
      "baseFrameDeleteAll",
      "baseFrameSelected",
      "CSBaseFrameMove",
      "ILBaseFrameRename",
      "CSBaseFrameWCPublish",
      "CSBaseFrameCreateBranch",
      "CSBaseFrameModifyBranchAttributes",
      "CSBaseFrameChangeStatus",
      "CSBaseFrameCreateBaseline",
      "CSBaseFrameDistCheckout",
      "CSBaseFrameAddToBriefCase"
    };
  }
}
