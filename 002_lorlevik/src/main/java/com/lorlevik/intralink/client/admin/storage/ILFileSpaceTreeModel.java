package com.lorlevik.intralink.client.admin.storage;

import com.lorlevik.intralink.component.ILAbstractBrowserTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmFileSpaceBrowser;
import com.lorlevik.intralink.ila.AdmFileVaultBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.tree.TreePath;

/**
 * Tree Model for FileSpaces.
 */
public class ILFileSpaceTreeModel extends ILAbstractBrowserTreeModel
{
    /*///////////////////////////
     // Public Constructors
    ///////////////////////////*/
    public ILFileSpaceTreeModel(String rootLabel)
    {
        // Every cast of m_browser to AdmFileSpaceBrowser in this class depends on this being the
        // browser type passed in.
        super(new AdmFileSpaceBrowser(), rootLabel);
    }

    /*///////////////////////////
     // Abstract Implementations
    ///////////////////////////*/

    /**
     * Return a Node that represents the Browser object's root node.
     *
     * @param rootName Resource String Id
     */
    protected ILGenTreeNode createRootNode(String rootName)
    {
        // 5002 and "Storage" are fixed for the root node and are not taken from rootName.
        return this.createRootNode(ILGenTreeNode.eAdminOption, "Storage", rootName);
    }

    protected ILGenTreeNode createNode(int index) throws ILAppException
    {
        ILAppObject appObj = m_browser.getObjectByIndex(index);
        // Cluster nodes are created with type 5003; createCluster searches by the same type, so
        // the two must stay equal or a new cluster is not found.
        return this.createNode(ILGenTreeNode.eAdminStorage,
                               ((AdmFileSpaceBrowser)m_browser).getFileSpaceName(index),
                               appObj
                              );
    }

    /*///////////////////////////
     // Public Methods
    ///////////////////////////*/
    /**
     * Get BrowserTableModel that displays FileVaults "in Cluster".
     */
    public ILBrowserTableModel getFileVaultsInClusterTableModel(ILAppObject parentObj) throws ILAppException, ILTableModelException
    {
        // A null parentObj gives a null browser, which is handed to the table model as is.
        return new ILBrowserTableModel(getFileVaultsInClusterBrowser(parentObj), "FILEVAULT");
    }

    /**
     * Get BrowserTableModel that displays FileVaults "not in Cluster".
     */
    public ILBrowserTableModel getFileVaultsNotInClusterTableModel(ILAppObject parentObj) throws ILAppException, ILTableModelException
    {
        final AdmFileVaultBrowser fileVaultBrowser = getFileVaultsNotInClusterBrowser(parentObj);

        /* Table model listing the FileVaults that can be added to the cluster;
         * cells are editable where the column definition allows it.
         */
        return new icAvailableFileVaultsTableModel(this, fileVaultBrowser);
    }

    /**
     * Update a BrowserTableModel that displays FileVaults "in Cluster".
     */
    public void updateFileVaultsInClusterTableModel(ILAppObject parentObj, ILBrowserTableModel tblMdl) throws ILAppException, ILTableModelException
    {
        tblMdl.setBrowser(getFileVaultsInClusterBrowser(parentObj));
    }

    /**
     * Update a BrowserTableModel that displays FileVaults "not in Cluster".
     */
    public void updateFileVaultsNotInClusterTableModel(ILAppObject parentObj, ILBrowserTableModel tblMdl) throws ILAppException, ILTableModelException
    {
        tblMdl.setBrowser(getFileVaultsNotInClusterBrowser(parentObj));
    }

    /**
     * Creates the cluster, reloads the tree and returns whatever findNode reports for the new
     * name; any exception is thrown to the caller.
     */
    public TreePath createCluster(String name, String descr) throws ILAppException
    {
        TreePath tPath = null;

        try
        {
            // Open Browser if not already open.
            if (!m_browser.isXOpen())
                m_browser.xOpen();

            // Create the new storage cluster and commit.
            ((AdmFileSpaceBrowser)m_browser).createNewStorageCluster(name, descr);

            // Commit comes before the reload so the nodes rebuilt by updateContents include the
            // new cluster.
            m_browser.xCommit();

            // Reload the Nodes belonging to nodeTree.
            updateContents();

            // Now find the node.
            tPath = findNode(ILGenTreeNode.eAdminStorage, name);
        }
        finally
        {
            // Any transaction still open after a failure is aborted; the check keeps xAbort from
            // running when none is open.
            if (m_browser.isXOpen())
                m_browser.xAbort();
        }

        return tPath;
    }

    /**
     * Add a FileVault to a Storage Cluster
     * @throws ILAppException
     */
    public void addFileVaultToCluster(ILBrowserTableModel tblMdl_vaultNotInCluster) throws ILAppException
    {
        AdmFileVaultBrowser browser = null;

        try
        {
            // The table model must wrap an AdmFileVaultBrowser, as the one from
            // getFileVaultsNotInClusterTableModel does; any other browser type throws
            // ClassCastException.
            browser = (AdmFileVaultBrowser)tblMdl_vaultNotInCluster.getBrowser();

            if (!browser.isXOpen())
                browser.xOpen();

            // Add the FileVault to the file space.
            browser.addToFileSpace();

            // The commit is the last step; if addToFileSpace throws, the finally block aborts the
            // open transaction.
            browser.xCommit();
        }
        finally
        {
            if (browser.isXOpen())
                browser.xAbort();
        }
    }

    /**
     * Get complete list of available FileVaults.
     */
    public String[] getCompleteListOfVaults() throws ILAppException
    {
        return ((AdmFileSpaceBrowser)m_browser).getCompleteListOfVaults();
    }

    /*///////////////////////////
     // Private Methods
    ///////////////////////////*/
    private AdmFileVaultBrowser getFileVaultsInClusterBrowser(ILAppObject parentObj) throws ILAppException
    {
        AdmFileVaultBrowser newFileVaultsInClusterBrowser = null;
        // Without a parent object no browser is built, and null is returned.
        if (null != parentObj)
            newFileVaultsInClusterBrowser = new AdmFileVaultBrowser(parentObj, false);

        return newFileVaultsInClusterBrowser;
    }

    private AdmFileVaultBrowser getFileVaultsNotInClusterBrowser(ILAppObject parentObj) throws ILAppException
    {
        AdmFileVaultBrowser newFileVaultsNotInClusterBrowser = null;
        if (null != parentObj)
            newFileVaultsNotInClusterBrowser = new AdmFileVaultBrowser(parentObj, true);

        return newFileVaultsNotInClusterBrowser;
    }

    /*///////////////////////////
     // Private TableModel Class for Available Vaults
    ///////////////////////////*/
    private static class icAvailableFileVaultsTableModel extends ILBrowserTableModel
    {
        /*///////////////////////////
         // Data Members
        ///////////////////////////*/
        // We require a reference to the TreeModel.
        private final ILFileSpaceTreeModel fileSpaceTreeModel;

        /*///////////////////////////
         // Public Constructor
        ///////////////////////////*/
        public icAvailableFileVaultsTableModel(final ILFileSpaceTreeModel tModel, final AdmFileVaultBrowser browser) throws ILTableModelException, ILAppException
        {
            // Uses the same "FILEVAULT" string as the "in cluster" table model.
            super(browser, "FILEVAULT");
            fileSpaceTreeModel = tModel;
        }

        /*///////////////////////////
         // The Overrides
        ///////////////////////////*/

        /**
         * Cells are editable only if column definition is NOT read only.
         */
        public boolean isCellEditable(final int rowIndex, final int columnIndex)
        {
            final ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition) getColumnDefinition(columnIndex);
            // A column with no definition is treated as not editable.
            return (null != colDef && !colDef.isReadOnly());
        }

        /**
         * Open a transaction if needed and set the cell value.
         * @param aValue new value to be set
         * @param rowIndex index of row modified
         * @param columnIndex index of column modified
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            try
            {
                // Opens a transaction only when none is open, so an edit joins one that is already
                // running.
                if (!m_browserObject.isXOpen())
                {
                    m_browserObject.xOpen();
                }
                m_browserObject.setCellValue(rowIndex, columnIndex, aValue);
                m_browserObject.xCommit();
                // The table is refreshed only after a successful commit; a failed edit leaves the
                // displayed data as it was.
                refreshData(false);
            }
            catch (Exception ex)
            {
                // setValueAt declares no checked exceptions, so failures are posted to the audit
                // trail and the edit is dropped.
                ILAuditTrail.postGlobalError("Exception:" + ex.getMessage());
            }
            finally
            {
                // Also runs after a failed setCellValue or xCommit, so no transaction stays open
                // after an edit.
                if (m_browserObject.isXOpen())
                {
                    m_browserObject.xAbort();
                }
            }
        }
    }
}
