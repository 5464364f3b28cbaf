/*
 * Backs the "PI" browser table for changing status in the workspace, and applies the WS status
 * table configuration before writing a report.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.WSPIBrowser;

import java.io.IOException;

class icWSChangeStatusBrowserTableModel extends ILBrowserTableModel
{
    icWSChangeStatusBrowserTableModel(Browser browser) throws ILTableModelException, ILAppException {
        super("PI", browser);
    }

    /**
     * A failure to switch configuration is ignored, so the report is then written with the current
     * configuration.
     */
    public void writeObjectToReportAdapter(String table_name, ILReportAdapter pRecord) throws ILAppException, IOException
    {
        try
        {
            setTableConfig(WSPIBrowser.getWSStatusTableConfig());
        }
        catch(ILTableModelException e) { }
        super.writeObjectToReportAdapter(table_name, pRecord);
    }
}
