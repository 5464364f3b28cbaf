/*
 * Serves the baseline member list to the dialog from a Browser and keeps a row-count document
 * alongside it. Each mutating method follows one pattern: open a transaction if none is open, make
 * one browser change, commit, then refresh the rows. The finally block aborts whatever transaction
 * is still open, which covers a failure before commit.
 */
package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.BaselinePIVBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.ListSelectionModel;

public final class CSCreateBaseLineTableModel extends ILBrowserTableModel implements ILObjectDialogTableModel 
{
    /**
     * Row-count text for the dialog, refreshed by updateDocumentForRows, first from the
     * constructor.
     */
    protected ILPlainDocument m_documentForRows = new ILPlainDocument();

    CSCreateBaseLineTableModel(Browser browser, String viewDefKey)
        throws ILTableModelException, ILAppException
    {
        super(browser, viewDefKey);
        updateDocumentForRows();
    }

    public ListSelectionModel getTableSelectionModel()
    {
        return getSelectionModel();
    }

    public void setDependencyCriteria(DependencyCriteria depCrit)
        throws ILAppException
    {
        // A null criteria keeps the browser's current criteria, but the rows are refreshed either
        // way. The cast needs a DependencyBrowser.
        if(depCrit != null)
        {
            ((DependencyBrowser)m_browserObject).setDependencyCriteria(depCrit);
        }
        refreshData(false);
    }

    /**
     * Both methods are empty because each change below is committed through the browser as it is
     * made.
     */
    public void applyChangesToDatabase() throws ILAppException
    {
    }

    public void abortTransaction()
    {
    }

    public boolean isModelModified() throws ILAppException
    {
        // Modification state is taken from the browser itself.
        return m_browserObject.isModified();
    }

    public void updateDocumentForRows()
    {
        ILObjectDialogTableModel.Util.updateObjectCount(this);
    }

    public ILPlainDocument getDocumentForRows()
    {
        return m_documentForRows;
    }

    public void removeSelectedObjects(boolean showMsg)
        throws ILAppException
    {
        try
        {
            // An already open transaction is reused rather than nested, and this method commits
            // it.
            if(!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            m_browserObject.removeSelectedObjects();
            m_browserObject.xCommit();
            refreshData(false);
        }
        finally
        {
            if(m_browserObject.isXOpen())
            {
                m_browserObject.xAbort();
            }
        }
    }

    /**
     * Passes the status number straight to the browser, which must be a BaselinePIVBrowser.
     */
    public void setMemberTypeStatus(int status)
        throws ILAppException
    {
        try
        {
            if(!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            ((BaselinePIVBrowser)m_browserObject).setPIVTypeInBaseline(status);
            m_browserObject.xCommit();
            refreshData(false);
        }
        finally
        {
            if(m_browserObject.isXOpen())
            {
                m_browserObject.xAbort();
            }
        }
    }

    public String getTopPIVName()
        throws ILAppException
    {
        // Reads the name from the browser without a transaction; the cast fails for any other
        // browser type.
        BaselinePIVBrowser blPIVB = (BaselinePIVBrowser)m_browserObject;

        return blPIVB.getTopPIVNameInBaseline();
    }

    /**
     * Takes no row argument, so the browser itself picks which object becomes the top PIV.
     */
    public void setSelectedAsTopPIV()
        throws ILAppException
    {
        try
        {
            if(!m_browserObject.isXOpen())
            {
                m_browserObject.xOpen();
            }
            ((BaselinePIVBrowser)m_browserObject).setTopPIVInBaseline();
            m_browserObject.xCommit();
            refreshData(false);
        }
        finally
        {
            if(m_browserObject.isXOpen())
            {
                m_browserObject.xAbort();
            }
        }
    }

    public boolean isCellEditable(int iRow, int iColumn)
    {
        ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition)getColumnDefinition(iColumn);
        // A cell is editable only if its column has a definition, the column is not read-only, and
        // the browser allows that cell. A writable column still refuses a row that the browser
        // reports as unmodifiable.
        return null != colDef && !colDef.isReadOnly() && getBrowser().isCellModifiable(iRow, iColumn);
    }
}
