/*
 * Table model whose source is a workspace name. setSource moves the browser to another workspace
 * and refreshes it, and refreshBrowser first refreshes that workspace through a lazily created
 * LDBInfo, inside a transaction, before the superclass refresh runs.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.WSBaseBrowser;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;

public class WSPIBrowserTableModel extends ILBrowserTableModel
{
    /**
     * Created on the first refresh that is not a master-list refresh, then reused.
     */
    private LDBInfo m_ldbInfo = null;
    
    public WSPIBrowserTableModel(WSBaseBrowser browser, String sourceName)
	throws ILTableModelException, ILAppException
    {
        super(browser, sourceName);
    }

    public WSPIBrowserTableModel(WSPIBrowser browser)
	throws ILTableModelException, ILAppException
    {
        super(browser, "WSPI");
    }

    public WSPIBrowserTableModel(String sourceName, WSBaseBrowser browser)
	throws ILTableModelException, ILAppException
    {
        super("WSPI", browser);
    }


    public boolean setSource(Object source, boolean refreshDataIfNeeded)
    {
	boolean refreshed = false;
	try {
	    WSBrowser browser = (WSBrowser)getBrowser();
	    String currentWorkspaceName = browser.getWSName();
	    String newWorkspaceName = (String)source;
	    // A null current name always counts as a change; an equal name changes nothing and returns
	    // false.
	    if ((currentWorkspaceName == null) ||
		!currentWorkspaceName.equals(newWorkspaceName))
	    {
		browser.changeWS(newWorkspaceName);
		if (refreshDataIfNeeded)
		    refreshIfNeeded();
		else
		    refresh();
		refreshed = true;
	    }
	} catch (Throwable t) {
	    // Any failure, such as a source that is not a String, is recorded here and false is
	    // returned.
	    populateErrorRecord(t);
	}
	return refreshed;
    }

    public Object getSource() throws ILAppException
    {
	return ((WSBrowser)getBrowser()).getWSName();
    }

    protected void refreshBrowser(boolean refreshMasterList)
	throws ILAppException
    {
       if (!refreshMasterList) {
          if (m_ldbInfo == null)
             m_ldbInfo = new LDBInfo();
          // A transaction is opened and committed only if none is already open; an open one is
          // left to the caller.
          boolean ownTransaction = !m_ldbInfo.xIsOpen();
          try {
             if (ownTransaction)
                m_ldbInfo.xOpen();
             m_ldbInfo.refreshWS(((WSBrowser)getBrowser()).getWSName());
             if (ownTransaction && m_ldbInfo.xIsOpen()) {
                m_ldbInfo.xCommit();
                // Clearing the flag stops the finally block from aborting after the commit.
                ownTransaction = false;
             }
          } finally {
             // Aborts only a transaction this call opened, when an exception came before the
             // commit.
             if (ownTransaction && m_ldbInfo.xIsOpen())
                m_ldbInfo.xAbort();
          }
       }

        super.refreshBrowser(refreshMasterList);
    }
}
