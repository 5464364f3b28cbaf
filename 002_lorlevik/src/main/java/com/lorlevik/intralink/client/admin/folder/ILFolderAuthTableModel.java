/*
 * Adapts an AdmFolderAuthBrowser to a table of a folder's authorizations, and its write methods
 * push each change to the browser before touching the displayed cells. The transactional writes
 * share one pattern: open a browser transaction, make the change, commit, and in finally abort any
 * transaction still open so a failure midway leaves nothing pending. setFolder points the browser
 * at another folder, reloads the rows and re-reads the role list that getRoles returns.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmFolderAuthBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ILAuditTrail;

public class ILFolderAuthTableModel extends ILBrowserTableModel 
{
	protected boolean m_bEditable = false;
    private String[] m_roles = null;

    public ILFolderAuthTableModel(boolean bEditable,
                                  ILAppObject theAppObj) throws ILTableModelException, ILAppException
    {
        super(new AdmFolderAuthBrowser(theAppObj), "USERFOLDERAUTH");
        
        m_bEditable = bEditable;

        refreshRolesList();
    }

    public void setFolder(ILAppObject theAppObj) throws ILTableModelException, ILAppException
    {
        ((AdmFolderAuthBrowser)m_browserObject).setFolder(theAppObj);
        refresh();

        refreshRolesList();
    }

	public boolean isCellEditable( int row, int column )
	{
		// Editing needs both the model-wide flag and the cell's own TblCellValue permission, and a
		// null cell is read-only; the unchecked cast requires every cell value to be a
		// TblCellValue.
		boolean isEditable = m_bEditable;
		if (isEditable)
		{
			//If model is globally editable, then let the cell value decide.
			TblCellValue v = (TblCellValue) getValueAt( row, column );
			isEditable = (null != v) ? v.isCellEditable() : false;
		}
		return isEditable;
	}
    public void setEditable( boolean theEditable )
    {
        m_bEditable = theEditable;
    }
    
    public void setFolderRole(int theRow, String theNewRole) throws ILAppException
    {
        ((AdmFolderAuthBrowser) m_browserObject).setFolderRole(theNewRole);

        // The role column's display index is found from the name of the browser column with ID 2.
        int roleColumnIndex = getColumnIndex(m_browserObject.getColumnByID(2).getName());
        TblCellValue roleCellValue = (TblCellValue) getValueAt(theRow, roleColumnIndex);
        // The local cell changes only after the browser call returns, so if that call throws the
        // display is left as it was.
        roleCellValue.setValue(theNewRole);
        fireTableCellUpdated(theRow, roleColumnIndex);
    }

    public void setObjectRole(int theRow, String theColName, String theNewRole) throws ILAppException
    {
        ((AdmFolderAuthBrowser) m_browserObject).setObjectRole(theColName, theNewRole);

        int colIndex = getColumnIndex(theColName);
        TblCellValue roleCellValue = (TblCellValue) getValueAt(theRow, colIndex);
        roleCellValue.setValue(theNewRole);
        fireTableCellUpdated(theRow, colIndex);
    }


    /**
     *  Sets the value in the cell at <code>columnIndex</code> and
     *  <code>rowIndex</code> to <code>aValue</code>.
     *
     *  @param   aValue      the new value
     *  @param   rowIndex    the row whose value is to be changes
     *  @param   columnIndex the column whose value is to be changed
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        try
        {
          // Unlike the other write methods, this one opens a transaction without first checking
          // whether one is already open.
          m_browserObject.xOpen();
          m_browserObject.setCellValue(rowIndex, columnIndex, aValue);
          m_browserObject.xCommit();
          
          fireTableCellUpdated(rowIndex, columnIndex);
        }
        catch (Exception ex)
        {
          ILAuditTrail.postGlobalError("Exception:" + ex.getMessage());
		  // Checked exceptions reach the caller as IllegalArgumentException; runtime exceptions
		  // are only posted to the error trail and then dropped.
		  if (!(ex instanceof RuntimeException) )
			throw new IllegalArgumentException( ex.getMessage() );
        }
        finally 
        {
          if (m_browserObject.isXOpen())
              m_browserObject.xAbort();
        }
    }

    public void addFolderAuth(String theUserName, String theRole) throws ILAppException
    {
        try
        {
            // A transaction that is already open is reused here and then committed by this method.
            if (!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            
        	((AdmFolderAuthBrowser) m_browserObject).createNewFolderAuth(theUserName, theRole);
        	
            m_browserObject.xCommit();
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();

        }
    }

    public void removeSelectedFolderAuth() throws ILAppException
    {
        try
        {
            if (!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            
            m_browserObject.delete();
            m_browserObject.xCommit();

    		// Reloads the rows after the delete so the removed authorization disappears;
    		// addFolderAuth does no reload.
    		refreshData(false);
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }

    
    public String[] getAvailableUsersAndGroups() throws ILAppException
    {
        return ((AdmFolderAuthBrowser) m_browserObject).getAvailableUsersAndGroups();
    }
    
    public void refreshRolesList() throws ILAppException
    {
        AdmFolderAuthBrowser browser = (AdmFolderAuthBrowser) m_browserObject;
        // The roles come from a static browser call, so the list does not depend on the folder
        // currently set.
        m_roles = AdmFolderAuthBrowser.getAvailableRoles();
    }
    public String[] getRoles()
    {
        return m_roles;
    }
}
