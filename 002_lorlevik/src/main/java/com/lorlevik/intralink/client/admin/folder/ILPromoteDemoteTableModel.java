/*
 * Adapts an AdmFolderRelLevelBrowser to a three-column table of release levels with their promote
 * and demote procedures. Writes run inside a browser transaction that is opened when none is open,
 * committed, and aborted in finally if it is still open.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmFolderRelLevelBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ILAuditTrail;

public class ILPromoteDemoteTableModel extends ILBrowserTableModel 
{
    public static final int RELLEVEL_COLUMN = 0;
    public static final int PROMOTE_COLUMN = 1;
    public static final int DEMOTE_COLUMN = 2;
    public static final int NUM_COLS = 3;

    public ILPromoteDemoteTableModel(ILAppObject theFolder) throws ILAppException, ILTableModelException
    {
        super(new AdmFolderRelLevelBrowser(theFolder), "RELLEVEL");
    }

    public void setFolder(ILAppObject theFolder) throws ILAppException, ILTableModelException
    {
        ((AdmFolderRelLevelBrowser) m_browserObject).setFolder(theFolder);
        refresh();
    }

    /*
     * A cell is editable if the browser allows modifying it and its value is editable.
     */
    public boolean isCellEditable(int theRow, int theColumn)
    {
    	// Columns are bounds-checked first, so the browser is never asked about a column outside
    	// the model.
    	if (theColumn >= getModelColumnCount() || theColumn < 0)
    		return false;

    	if (!getBrowser().isCellModifiable(theRow, theColumn))
    		return false;
    		
        TblCellValue cellValue = (TblCellValue) getValueAt(theRow, theColumn);
        return (cellValue != null ? cellValue.isCellEditable() : false);
    }

	public void setReleaseProcedure(String theRoleName, String thePromoteProcedure, String theDemoteProcedure) throws ILTableModelException
	{
        try
        {
            if (!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }

			int row = m_browserObject.getObjectIndex(theRoleName);
			// set its promote and demote procedures
			super.setValueAt(thePromoteProcedure, row, PROMOTE_COLUMN);
			super.setValueAt(theDemoteProcedure, row, DEMOTE_COLUMN);

        	m_browserObject.xCommit();

    		refreshData(false);
 
        }
        catch (Exception ex)
        {
             ILAuditTrail.postGlobalError("Exception:" + ex.getMessage());
             // Any failure is posted to the error trail and rethrown as ILTableModelException; the
             // finally block then aborts the open transaction.
             throw (new ILTableModelException(ex.getMessage()));
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }

    }

    public void setValueAt(Object theValue, int theRowIndex, int theColumnIndex)
    {
        try
        {
            if (!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            
            super.setValueAt(theValue, theRowIndex, theColumnIndex);
    		// Here the rows are reloaded before xCommit, whereas setReleaseProcedure reloads them
    		// after committing.
    		refreshData(false);
            m_browserObject.xCommit();
        }
        catch (ILAppException ex)
        {
            // The failure is only posted to the error trail and never reported to the caller; the
            // finally block then aborts the transaction.
            ILAuditTrail.postGlobalError("Set value error: " + ex.getMessage());
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }
    
}
