/*
 * Adapts the generic rename manager to distribution. The constructor passes the browser, the old
 * and new patterns and the optional table selection model straight to ILRenameManager, and
 * getHlpUrl supplies the distribution rename help identifier.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.dialog.rename.ILRenameManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;

public class DistRenameEventManager extends ILRenameManager
{
  public DistRenameEventManager( Browser browser_in,
                                 String oldPattern_in,
                                 String newPattern_in,
                                 ILTableSelectionModel tableSelectionModel_in )
                          throws ILAppException, ILTableModelException
  {
    super ( browser_in, 
            oldPattern_in, 
            newPattern_in, 
            tableSelectionModel_in 
          );
  }


//------------------------------------------------------------
//                                                H E L P   U R L
//------------------------------------------------------------
  protected String getHlpUrl() 
  { 
    // Fixed help identifier for the distribution rename dialog.
    return "hlpDistRename"; 
  }
}
