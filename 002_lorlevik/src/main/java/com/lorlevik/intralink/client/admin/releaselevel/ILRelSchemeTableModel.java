/*
 * Table model over an AdmRelSchemeBrowser that lists release schemes and supports adding,
 * deleting, row lookup and in-place editing. Every browser access except delete is wrapped in a
 * transaction. It is opened if none is open and aborted in finally if it is still open. Writes
 * commit before that point, so the abort fires only after a failure or on the read path. A cell is
 * editable unless its column definition is read-only.
 */
package com.lorlevik.intralink.client.admin.releaselevel;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmRelSchemeBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class ILRelSchemeTableModel extends ILBrowserTableModel {
    
    public ILRelSchemeTableModel(AdmRelSchemeBrowser browser) throws ILTableModelException,ILAppException {
        super(browser,"RELSCHEME");
    }
    
    public ILAppObject getObjectByIndex(int rowIndex) throws ILAppException 
    {
        ILAppObject object = null;
        try
        {
            // A transaction already open on entry is used here and then aborted as well, since
            // this read path never commits.
            if(!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            object = m_browserObject.getObjectByIndex(rowIndex);
        }
        finally{
            if(m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
        return object; 
    }
    
    public void addReleaseScheme(String name, String desc) 
        throws ILTableModelException, ILAppException 
    {
        
        try{
            if(!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            ((AdmRelSchemeBrowser)m_browserObject).createNewRelScheme(name,desc);
            if(m_browserObject.isXOpen())
                m_browserObject.xCommit();
            refresh();
        }
        finally{
            if(m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }
    
    public void deleteSelectedRelScheme() 
            throws ILTableModelException, ILAppException 
    {
        m_browserObject.delete();
        refresh();        
        // Selecting the first row keeps a scheme selected after a delete; an empty table is left
        // with no selection.
        if(getRowCount() > 0)
            getSelectionModel().setSelectionInterval(0, 0);
    }
  
    public boolean isCellEditable(int row, int col) 
    { 
        boolean isEditable = false;
        ILBrowserColumnDefinition colDef = 
            (ILBrowserColumnDefinition)getColumnDefinition(col);
        // Columns with no definition stay non-editable.
        if ( null != colDef )
            isEditable = ! colDef.isReadOnly();
        return isEditable; 
    }

    public void setValueAt(Object aValue, int row, int col) 
    { 
        try {
            if(!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            super.setValueAt(aValue, row, col);
            // Unlike the add methods, this commit runs without first checking isXOpen.
            m_browserObject.xCommit();
        } catch (ILAppException e) {
            // setValueAt cannot throw checked exceptions
            throw new IllegalStateException(e.getMessage());
        } finally{
            // Aborts the transaction left open when super or the commit throws.
            if(m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
            
    }

}// end class
