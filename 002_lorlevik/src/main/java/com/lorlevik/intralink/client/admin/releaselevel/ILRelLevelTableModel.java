/*
 * Table model over an AdmRelLevelBrowser that lists the release levels of the release scheme
 * chosen through setSourceObject. Adding and inserting each run in a browser transaction. A
 * transaction is opened if none is open, committed after the create, and the table is then
 * refreshed. Any transaction still open on the way out, as after a failure, is aborted in finally.
 * Deleting goes through the browser's delete without that wrapper, then refreshes.
 */
package com.lorlevik.intralink.client.admin.releaselevel;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmRelLevelBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class ILRelLevelTableModel extends ILBrowserTableModel {
    
    public ILRelLevelTableModel(AdmRelLevelBrowser browser) throws ILTableModelException,ILAppException 
    {
        super(browser,"RELLEVEL");
    }

    public void setSourceObject(ILAppObject object) 
        throws ILAppException, ILTableModelException 
    {
        // The scheme switches when none is set yet or when the new one differs.
        ILAppObject scheme = ((AdmRelLevelBrowser)m_browserObject).getReleaseScheme();
        if(scheme == null || !scheme.equals(object))
        {
            ((AdmRelLevelBrowser)m_browserObject).setReleaseScheme(object);
            // Clearing before the refresh keeps old row selections from applying to the new
            // scheme's levels; an equal scheme leaves rows and selection untouched.
            m_lsmBrowser.clearSelection();
            refresh();
        }
    }
    
    public void addReleaseLevel(String name, String desc)
            throws ILAppException, ILTableModelException
    {
        try{
            if(!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            ((AdmRelLevelBrowser)m_browserObject).createNewRelLevel(name, desc, -1);
            if(m_browserObject.isXOpen())
                m_browserObject.xCommit();
            refresh();
        }
        finally{
            if(m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }

    public boolean isAllSelected() 
    { 
        boolean isAllSelected = false;
        // True only if the selection spans rows 0 to rowCount-1 with no gaps: with 3 rows and rows
        // 0 and 2 selected, min 0 and max 2 pass, but row 1 fails the loop.
        int min = m_lsmBrowser.getMinSelectionIndex();
        if ( 0 == min )
        {
            int max = m_lsmBrowser.getMaxSelectionIndex();
            if ( max == getRowCount()-1 )
            {
                isAllSelected = true;
                for (int i=min ; i<=max; i++)
                    if ( ! m_lsmBrowser.isSelectedIndex(i) )
                    {
                        isAllSelected = false;
                        break;
                    }
            }
        }
        return isAllSelected; 
    }
    
    public void deleteSelectedRelLevel() 
                throws ILAppException, ILTableModelException 
    {
        m_browserObject.delete();
        refresh();        
    }

    public void insertReleaseLevel(String name, String desc,int index) 
                throws ILAppException, ILTableModelException 
    {
        try{
            if(!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            ((AdmRelLevelBrowser)m_browserObject).createNewRelLevel(name, desc,index);
            if(m_browserObject.isXOpen())
                m_browserObject.xCommit();
            refresh();
            // After the refresh, the row at the requested index is selected through the browser.
            int[] sel = new int[1];
            sel[0] = index;
            m_browserObject.setSelection(sel);
        }
        finally{
            if(m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }
}
