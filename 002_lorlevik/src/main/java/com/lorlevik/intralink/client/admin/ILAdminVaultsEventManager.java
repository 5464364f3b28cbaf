/*
 * Backs the vaults admin panel with a table model over a file vault browser. Edits typed into a
 * cell go straight to the browser inside a transaction, and the table then refreshes. The manager
 * builds the model once in its constructor and reuses it for both the panel and the report output.
 * No actions are added here.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.AdmFileVaultBrowser;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;

import java.io.IOException;

/**
 * Server Manager Module - Admin Vaults
 *
 */
public class ILAdminVaultsEventManager extends ILLocalAdminEventManager
{
    icVaultsTableModel m_tbm;

    public ILAdminVaultsEventManager(ILAdminEventManager parentManager,
    									GenericTreeNode node)
            throws ILAppException, ILTableModelException
    {
        super("Vaults", parentManager, node);
        // The model is built before any panel exists, so createAdminPanel and the report writer
        // always share this one instance.
        m_tbm = new icVaultsTableModel(this);
    }

    protected ILAdminPanel createAdminPanel()
    {
        ILAdminPanel panel = new ILAdminVaults(m_acm, m_tbm);
        panel.setName(getName());
        return panel;
    }

    /**
     * Returns the selection model of the vaults table.
     * This is used to operate on the selection in the popup menu handler.
     * @return the vaults table's selection model.
     */
    public ILTableSelectionModel getTableSelectionModel()
    {
        return (ILTableSelectionModel) m_tbm.getSelectionModel();
    }

    /**
     * For reporting purposes, write the panel table data to the report.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter ira)
        throws ILAppException, IOException
    {
        m_tbm.writeObjectToReportAdapter("lblAdmVaults", ira);
    }
    
    static class icVaultsTableModel extends ILBrowserTableModel
    {
        private final ILAdminVaultsEventManager eventManager;
        
        icVaultsTableModel(ILAdminVaultsEventManager mgr) throws ILAppException, ILTableModelException
        {
            super(new AdmFileVaultBrowser(true), "FILEVAULT");
            eventManager = mgr;
        }

        /**
         * The row index is ignored, so editability is decided per column only. A column with no
         * definition counts as read-only.
         */
        public boolean isCellEditable(int iRowIndex, int iColIndex)
        {
            // Is the column read-only?
            // If not, return true editable
            boolean bEdit = false;
            ILBrowserColumnDefinition aMyCol =
                (ILBrowserColumnDefinition) getColumnDefinition(iColIndex);
            if (null != aMyCol)
            {
                bEdit = !aMyCol.isReadOnly();
            }
            return bEdit;
        }

        /**
         * Each edit runs in its own transaction. One is opened only if none is open, and it is
         * committed right after the single cell value is set.
         */
        public void setValueAt(Object oValue, int iRowIndex, int iColumnIndex)
        {
            try
            {
                if (!m_browserObject.isXOpen())
                {
                    m_browserObject.xOpen();
                }

                m_browserObject.setCellValue(iRowIndex, iColumnIndex, oValue);

                m_browserObject.xCommit();

                // Reloads the table from the browser so the committed value shows, which matters
                // when the browser changed it.
                refreshData(false);
            }
            catch (Exception ex)
            {
                // Any failure, checked or not, reaches the caller as an unchecked
                // IllegalArgumentException that keeps only the original message.
                throw new IllegalArgumentException(ex.getMessage());
            }
            finally
            {
                // Runs on success and failure alike, aborting any transaction still open on exit,
                // such as after a failed set or commit.
                if (m_browserObject.isXOpen())
                {
                    m_browserObject.xAbort();
                }
            }
        }
    }
}
