package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.storage.ILFileSpaceTreeModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreePath;

/**
 *  This event control class inteacts with the Admin Storage panel.
 *  The user can create a storage cluster and/or add other vaults
 *  to a particular storage cluster.
 */
public class ILAdminStorageEventManager extends ILLocalAdminEventManager
{
    /**
     * Supplies the table models and cluster operations; it must be set before setSource runs in
     * the constructor.
     */
    private ILFileSpaceTreeModel m_tmFileSpace = null;
    private ILBrowserTableModel m_mdlFileVaultsInCluster = null;
    private ILBrowserTableModel m_mdlFileVaultsNotInCluster = null;
    private PlainDocument m_docFileSpace = null;

    public ILAdminStorageEventManager(ILAdminEventManager parentManager, GenericTreeNode node)
        throws ILAppException, ILTableModelException, BadLocationException
    {
        super("Storage", parentManager, node);
        m_tmFileSpace = (ILFileSpaceTreeModel)parentManager.getTreeModel("Storage");

        // Created before setSource, because setSource writes the selected file space name into
        // this document.
        m_docFileSpace = new PlainDocument();

        // Must run before the selection model calls below: on first use, setSource is what creates
        // both vault table models.
        setSource(node);

        // kill off any selections in the two table models
        ILBrowserListSelectionModel lsmdlTemp = (ILBrowserListSelectionModel)m_mdlFileVaultsInCluster.getSelectionModel();
        lsmdlTemp.clearSelection();
        lsmdlTemp.setSelectionMode(-1);

        lsmdlTemp = (ILBrowserListSelectionModel)m_mdlFileVaultsNotInCluster.getSelectionModel();
        lsmdlTemp.clearSelection();
        lsmdlTemp.setSelectionMode(2);
        // Only the not-in-cluster table reports its selection events to the parent manager.
        lsmdlTemp.addILEventListener(parentManager);

        // finally, add the commands we support
        addActions();
    }

    /**
     * See ILAdminEventManager.addActions()
     */
    protected void addActions()
    {
        m_acm.addAction(new icCreateClusterAction(this, "newFilespace"));

        ILAction act = new icAddFileVaultAction(this, "addFileVault");
        m_acm.addAction(act);

        // The add-vault action follows the selection in the not-in-cluster table. It starts
        // disabled, so it becomes usable only once a vault there is selected.
        ILBrowserListSelectionModel lsmdlTemp = (ILBrowserListSelectionModel)m_mdlFileVaultsNotInCluster.getSelectionModel();
        ILSelectionBasedActionEnabler selListener = new ILSelectionBasedActionEnabler(m_acm, "addFileVault");
        lsmdlTemp.addListSelectionListener(selListener);
    }

    /**
     * See ILAdminEventManager.createAdminPanel()
     */
    protected ILAdminPanel createAdminPanel()
    {
        // The panel holds these exact model and document instances, which is why setSource later
        // updates them in place rather than replacing them.
        ILAdminPanel panel = new ILAdminStorage(
                                        m_acm,
                                        m_mdlFileVaultsInCluster,
                                        m_mdlFileVaultsNotInCluster,
                                        m_docFileSpace);
        panel.setName(getName());

        return panel;
    }

    /**
     * Given a tree node, the file spaces and file vault table models are
     * updated to display the parent file space and the vaults it contains.
     *
     * @param node the selected tree node.
     *
     * @see ILAdminEventManager.setSource()
     */
    public void setSource(GenericTreeNode node)
    {
        m_tnSource = node;

        try
        {
            ILAppObject treeObject = node.getObject();

            // The first call builds the models. Later calls refill the existing ones so the panel
            // built on them stays current.
            if (null == m_mdlFileVaultsInCluster)
            {
                m_mdlFileVaultsInCluster = m_tmFileSpace.getFileVaultsInClusterTableModel(treeObject);
            }
            else
            {
                m_tmFileSpace.updateFileVaultsInClusterTableModel(treeObject, m_mdlFileVaultsInCluster);
            }

            if (null == m_mdlFileVaultsNotInCluster)
            {
                m_mdlFileVaultsNotInCluster = m_tmFileSpace.getFileVaultsNotInClusterTableModel(treeObject);
            }
            else
            {
                m_tmFileSpace.updateFileVaultsNotInClusterTableModel(treeObject, m_mdlFileVaultsNotInCluster);
            }

            String name = node.getKeyName();

            // The document and the event both carry the node's key name, so the panel label and
            // listeners agree on the selected file space.
            updateFileSpaceDocument(name);

            fireSelectFileSpaceEvent(name);

            // clear out any current selection
            ((ILBrowserListSelectionModel)m_mdlFileVaultsNotInCluster.getSelectionModel()).clearSelection();
        }
        catch (Exception ex)
        {
            showErrorMessage(ex);
        }
    }

    /**
     * Replaces the file space document contents with the given name.
     *
     * @param name file space name.
     * @throws BadLocationException
     */
    private void updateFileSpaceDocument(String name)
        throws BadLocationException
    {
        // Removing the full length works on an empty document too (length 0). A null or empty name
        // leaves the document empty, since insertString ignores it.
        m_docFileSpace.remove(0, m_docFileSpace.getLength());
        m_docFileSpace.insertString(0, name, null);
    }

    /**
     * Fire the select file space event.
     *
     * @param name file space name of the selected file space.
     */
    private void fireSelectFileSpaceEvent(String name)
    {
        Object[] oParams = new Object[1];
        oParams[0] = name;

        eventPerformed(new ILAdminEvent("selectFileSpace", oParams, this));
    }

    /**
     * See ILAdminEventManagerInterface.getTableSelectionModel
     */
    public ILTableSelectionModel getTableSelectionModel(String sTableName)
    {
        // Yields null when the name does not match the file vault table.
        ILTableSelectionModel tsm = null;

        if ("FILEVAULT".equals(sTableName))
        {
            tsm = (ILTableSelectionModel)m_mdlFileVaultsNotInCluster.getSelectionModel();
        }

        return(tsm);
    }

    /**
     * This method will be invoked as a result of a create cluster
     * command token being passed into through a script.  The
     * method will makes calls through polymorphism to execute
     * code and then fire events as necessary.
     *
     * @param cluster
     * @param description
     * @throws ILScriptException
     */
    public void createCluster(String cluster, String description)
        throws ILScriptException
    {
        try
        {
            execCreateCluster(cluster, description);
        }
        catch (Exception ex)
        {
            // Scripts receive only the message text of whatever failed.
            throw(new ILScriptException(ex.getMessage()));
        }
    }

    /**
     * This method will be invoked as a result of a add vault to cluster
     * command token being passed into through a script.  The
     * method will makes calls through polymorphism to execute
     * code and then fire events as necessary.
     */
    public void addFileVault()
        throws ILScriptException
    {
        try
        {
            execAddFileVault();
        }
        catch (Exception ex)
        {
            throw(new ILScriptException(ex.getMessage()));
        }
    }

    /**
     * Finds the named file space in the local tree, converts the path
     * to a global tree path through the master manager and selects it.
     *
     * @param name name of the file space to select.
     * @throws ILScriptException
     */
    public void selectFileSpace(String name)
        throws ILScriptException
    {
        try
        {
            // A name not found in the local tree surfaces to the script as an ILScriptException.
            TreePath tp = m_tmFileSpace.findNode(ILGenTreeNode.eAdminStorage, name);
            ILAdminEventManager parent = (ILAdminEventManager)getMaster();

            parent.selectTreePath(parent.getGlobalTreePath(tp));
        }
        catch (Exception ex)
        {
            throw(new ILScriptException(ex.getMessage()));
        }
    }

    /**
     * Executes the actual cluster creation.  The new cluster is then
     * selected in the global tree.  This method is called from the UI
     * and the script layer.
     *
     * @param cluster cluster name to create.
     * @param description cluster description.
     * @throws ILAppException
     */
    protected void execCreateCluster(String cluster, String description)
        throws ILAppException
    {
        // If creation throws, no event is fired and the tree selection is left unchanged.
        TreePath tp = m_tmFileSpace.createCluster(cluster, description);

        Object[] oParam = new Object[2];
        oParam[0] = cluster;
        oParam[1] = description;

        eventPerformed(new ILAdminEvent("createCluster", oParam, this));

        // Selecting through the master manager translates the local path into the global tree.
        ILAdminEventManager parent = (ILAdminEventManager)getMaster();
        parent.selectTreePath(parent.getGlobalTreePath(tp));
    }

    /**
     * Executes the call to add a file vault to a cluster.  This method
     * is called from the UI and the script layer.
     *
     * @throws ILAppException
     * @throws ILTableModelException
     */
    protected void execAddFileVault()
        throws ILAppException, ILTableModelException
    {
        // With nothing selected this is a silent no-op: no model call and no event.
        if (m_mdlFileVaultsNotInCluster.getSelectionModel().isSelectionEmpty())
        {
            return;
        }

        m_tmFileSpace.addFileVaultToCluster(m_mdlFileVaultsNotInCluster);

        eventPerformed(new ILAdminEvent("addFileVault", this));

        // Disabled because the tables are reloaded below. The selection enabler turns it back on
        // at the next selection.
        m_acm.getAction("addFileVault").setEnabled(false);

        // update the two tables after the add attempt has taken place
        ILAppObject ao = m_tnSource.getObject();

        m_tmFileSpace.updateFileVaultsInClusterTableModel(ao, m_mdlFileVaultsInCluster);
        m_tmFileSpace.updateFileVaultsNotInClusterTableModel(ao, m_mdlFileVaultsNotInCluster);
    }

    /**
     * Opens up the UI to create a new cluster.
     */
    protected void onCreateCluster()
    {
        try
        {
            beginBusyState();

            String[] sVaults = m_tmFileSpace.getCompleteListOfVaults();
            // Relies on the panel being the ILAdminStorage built by createAdminPanel.
            ILAdminStorage st = (ILAdminStorage)m_comPanel;

            Object[] oParams = st.getNewClusterParams(sVaults);
            String cluster = (String)oParams[0];
            String description = (String)oParams[1];

            // A null name or description skips creation without an error.
            if ((null != cluster) && (null != description))
            {
                execCreateCluster(cluster, description);
            }
        }
        catch (Exception ex)
        {
            showErrorMessage(ex);
        }
        finally
        {
            // In finally so the busy state ends even when the dialog or creation fails.
            endBusyState();
        }
    }

    /**
     * Executes the call to add a vault to a cluster.
     */
    protected void onAddFileVault()
    {
        try
        {
            beginBusyState();
            execAddFileVault();
        }
        catch (Exception ex)
        {
            showErrorMessage(ex);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Action class for creating a cluster through the UI.
     *
     * @see onCreateCluster()
     */
    private static class icCreateClusterAction extends ILAction
    {
        private final ILAdminStorageEventManager eventManager;

        public icCreateClusterAction(ILAdminStorageEventManager mgr, String sActCommand)
        {
            super(sActCommand);
            eventManager = mgr;
        }

        public void actionPerformed(ActionEvent e)
        {
            eventManager.onCreateCluster();
        }
    }

    /**
     * Action class for adding a vault to a cluster through the UI.
     *
     * @see onAddFileVault()
     */
    private static class icAddFileVaultAction extends ILAction
    {
        private final ILAdminStorageEventManager eventManager;

        public icAddFileVaultAction(ILAdminStorageEventManager mgr, String sActCommand)
        {
            super(sActCommand);
            eventManager = mgr;
            // Starts disabled until a vault is selected in the not-in-cluster table.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            eventManager.onAddFileVault();
        }
    }

    /**
     * For reporting purposes, the panel elements are written to
     * the report adapter.
     *
     * @param ira report adapter.
     * @throws ILAppException
     * @throws IOException
     */
    protected void writeCommonToReportAdapter(ILReportAdapter ira)
        throws ILAppException, IOException
    {
        // The report order is the file space name, then the vaults in the cluster, then the
        // available vaults.
        ira.writePlainDocumentToHtml("lblASPStorageClusters", m_docFileSpace);
        ira.writeHtmlLine();
        ira.writeHtmlResourceTag("lblASPClusterVaults", ILReportAdapter.HTML_ENUM_H2, null);
        m_mdlFileVaultsInCluster.writeObjectToReportAdapter("lblASPVaultsInCluster", ira);
        m_mdlFileVaultsNotInCluster.writeObjectToReportAdapter("lblASPAvailableVaults", ira);
    }
}
