package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * Table model for CSBrowser data. Every constructor only forwards to ILBrowserTableModel. The two
 * resource-key overloads differ only in argument order, which selects the matching superclass
 * constructor.
 */
public class CSBrowserTableModel extends ILBrowserTableModel {
	/**
	 * Invokes super constructor
	 * @param theBrowser the com.lorlevik.intralink.ila.CSBrowser used to retrieve the data
	 */
    public CSBrowserTableModel(CSBrowser theBrowser)
		throws ILTableModelException, ILAppException
    {
	super(theBrowser);
    }
	
    /**
     * Passes a resource key identifying a table name to super constructor
     * @param theBrowser the com.lorlevik.intralink.ila.CSBrowser used to retrieve data	
     * @param resKey the resource key identifying a table name
     */
    public CSBrowserTableModel(CSBrowser theBrowser, String resKey)
		throws ILTableModelException, ILAppException
    {
	super(theBrowser, resKey);
    }

    /**
     * Passes a resource key identifying a table name to super constructor
     * @param resKey the resource key identifying a table name
     * @param theBrowser the com.lorlevik.intralink.ila.CSBrowser to retrieve data
     */
    public CSBrowserTableModel(String resKey, CSBrowser theBrowser)
		throws ILTableModelException, ILAppException
    {
	super(resKey, theBrowser);
    }
}
