/*
 * Dependency view of a workspace browser that keeps the parent's browser handling and icons but
 * offers fewer actions. Compared with the parent, the always-enabled list drops import, integrate,
 * delete, synchronize and full-tree actions. The multi-select list drops save-as,
 * retrieve-instances and baseFrameSelected. The single-select list has the same entries, in a
 * different order.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSPIBrowser;

public class WSDependencyBrowserViewerLocalEventManager extends WSBrowserViewerLocalEventManager
{
  public WSDependencyBrowserViewerLocalEventManager(WSPIBrowser browser, ILEventManager parent) throws ILAppException, ILTableModelException
  {
    super(browser, parent);
  }

  /**
   * Only refresh, workspace creation, printing and table/selection utilities stay enabled
   * regardless of selection.
   */
  public String[] getAlwaysEnabledActions()
  {
    return (new String[]
        {
           "WSFrameRefresh", "WSFrameWSNew", "printContent", "baseFrameTableConfig", "baseFrameUseTableConfig",
           "baseFrameCopyClipboard", "baseFrameSelectAll", "baseFrameDeselectAll", "baseFrameInvertSelection"
        });
  }

  public String[] getSingleSelectionActions()
  {
    return (new String[]
        {
           "baseFrameInfo", "WSFrameObjModifyRelationships", "WSFrameDependencyGraph","WSBaseFrameReportRelationships", "WSBaseFrameReportBOM",
           "WSFrameBOMGraph", "WSFrameExtSimpRep", "WSBaseFrameReportInstance", "WSBaseFrameReportWhereUsed"
        });
  }

  /**
   * Parent's multi-select set without save-as, instance retrieval and baseFrameSelected.
   */
  public String[] getMultipleSelectionActions()
  {
    return (new String[]
        {
           "WSFrameCheckin", "WSFrameView", "WSFrameOpen", "baseFrameModify",
           "ILBaseFrameRename", "WSFrameObjChangeStatus", "WSFrameObjExportDisk", "WSFrameObjExportWorkspace",
           "WSFrameObjUpdate", "WSUpdateGhost"
        });
  }
}
