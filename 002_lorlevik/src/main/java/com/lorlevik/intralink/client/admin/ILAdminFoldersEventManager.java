/*
 * Drives the Admin folders panel for one selected folder node. It builds the attribute,
 * authorization and promote/demote table models, four text documents and two cluster lists with
 * their selection models, then hands them all to the panel it creates. setSource reloads each of
 * these when another folder is chosen, and enables the folder actions according to whether the
 * node is the tree root. Button handlers (the on... methods) and script entry points (the public
 * methods throwing ILScriptException) both lead into shared exec... methods. These change the
 * folder tree model, a table model or a browser, and fire an ILAdminEvent or ILEvent through
 * eventPerformed so that each change can be recorded; tree changes end by asking the master event
 * manager to select a global tree path.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.folder.ILBaseFolderInfoDialog;
import com.lorlevik.intralink.client.admin.folder.ILFolderAttribTableModel;
import com.lorlevik.intralink.client.admin.folder.ILFolderAuthTableModel;
import com.lorlevik.intralink.client.admin.folder.ILFolderTreeModel;
import com.lorlevik.intralink.client.admin.folder.ILNewFolderAuthDialog;
import com.lorlevik.intralink.client.admin.folder.ILPromoteDemoteTableModel;
import com.lorlevik.intralink.client.admin.folder.ILReplicateFolderDialog;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBusyListener;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILSelectCSFolderDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.AdmFolderFileSpaceBrowser;
import com.lorlevik.intralink.ila.AdmFolderReplicaBrowser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreePath;

/**
 * Admin folders panel event manager. Handles all events that occur while the
 * user browses and edits the folders in the Admin folders panel.
 */

public class ILAdminFoldersEventManager extends ILLocalAdminEventManager 
{
    
    // Table model containing actual folder tree, so that action handling can
    // modify the folder tree.
    protected ILFolderTreeModel m_tmFolder;

    //
    // Models for Admin folders panel, maintained locally
    //
    
    protected ILFolderAttribTableModel m_tbmAttrib;
    /**
     * Authorization rows for the current folder. Its selection model allows several rows, decides
     * whether ADeleteFolderAuth is enabled, and gives setFolderRole and setObjectRole the row they
     * act on (the lowest selected one).
     */
    protected ILFolderAuthTableModel   m_tbmAuth;
    /**
     * Release levels for the current folder, with a single-selection model; edits in the panel
     * reach ReleaseProcedureCellEditorListener, which turns them into setReleaseProcedure events.
     */
    protected ILPromoteDemoteTableModel m_tbmPromoteDemote;
    /**
     * Full path of the current folder as shown in the panel; setSource empties and refills it, and
     * writeCommonToReportAdapter copies it into the report.
     */
    protected PlainDocument m_pdPath;
    /**
     * Description text; setSource loads it, ModifyAction reads it back as the description to
     * store, and setFolderDescription(String,String) overwrites it.
     */
    protected PlainDocument m_pdDescription;
    /**
     * Release scheme text, loaded by setSource and copied into the report.
     */
    protected PlainDocument m_pdReleaseScheme;
    /**
     * File cluster (filespace) text, loaded by setSource and copied into the report.
     */
    protected PlainDocument m_pdFileCluster;
    
    // Master event manager, used to select tree paths
    protected ILAdminEventManager m_emMaster;
    
    // Lists of all clusters, and clusters where the folder is replicated
    protected ILBrowserListModel m_lstAvailableClusters;
    /**
     * Both cluster list models are created on the first folder load and afterwards only given a
     * new browser, so the panel, which receives these objects in createAdminPanel, keeps showing
     * the same model objects across folder changes.
     */
    protected ILBrowserListModel m_lstReplicatedClusters;
    
    /**
     * Selection over m_lstAvailableClusters; onAddReplicatedCluster reads the chosen indices from
     * it, and addActions attaches the enabler for addReplicatedCluster to it.
     */
    protected ListSelectionModel m_lsmAvailableClusters;
    /**
     * Selection over m_lstReplicatedClusters; it is read by execReplicateFolder and
     * onRemoveReplicatedCluster, and extended by the FILEVAULT forms of select.
     */
    protected ListSelectionModel m_lsmReplicatedClusters;
    
    /**
     * Resolves the folder tree model from the master by the root node's key name, builds each
     * model and registers its listeners, then loads the folder with setSource. A failure inside
     * the try is shown to the user and construction continues, so addActions still runs and any
     * field meant to be set after the failing step stays null.
     */
    public ILAdminFoldersEventManager(ILAdminEventManager emMaster, 
                                      GenericTreeNode tnSource)
    {
        super("Folders", emMaster, tnSource);
        
        m_emMaster = emMaster;
        
        // m_tmFolder is later compared by identity with nodes to tell whether the current folder
        // is the tree root.
        m_tmFolder = (ILFolderTreeModel)(emMaster.getTreeModel(((GenericTreeNode)tnSource.getRoot()).getKeyName()));
        ILAppObject objFolder = tnSource.getObject();
        CSFolderObjectInfo foiInfo = new CSFolderObjectInfo(objFolder);

        // Created before the try, since addActions listens to them even when model setup fails.
        m_lsmAvailableClusters = new DefaultListSelectionModel();
        // Several clusters can be chosen at once; the add, remove and replicate code walks every
        // index from the minimum to the maximum selected one and keeps those that are selected.
        m_lsmAvailableClusters.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        m_lsmReplicatedClusters = new DefaultListSelectionModel();
        m_lsmReplicatedClusters.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		try
		{
	        // Create and initialize folder authorization model
	        m_tbmAuth = new ILFolderAuthTableModel(false, objFolder);
			// This listener turns single-cell edits in the authorization table into setObjectRole
			// or setFolderRole events.
			m_tbmAuth.addTableModelListener(new FolderAuthTableModelListener());
			
	        // Register accelerator for event manager
			ILBrowserListSelectionModel lsmAuth =
				(ILBrowserListSelectionModel)m_tbmAuth.getSelectionModel();
			lsmAuth.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	        // The master is added as IL event listener of this selection model, so selection
	        // events from the authorization table are passed on to it.
	        lsmAuth.addILEventListener(emMaster);
	        // Keeps ADeleteFolderAuth enabled only while at least one authorization row is
	        // selected.
	        lsmAuth.addListSelectionListener(new FolderAuthTableModelSelectionListener());
			
	        // Create and initialize folder attribute model
	        m_tbmAttrib = new ILFolderAttribTableModel(foiInfo);
			// Each single attribute cell edit is reported as a setFolderAttribute event by this
			// listener.
			m_tbmAttrib.addTableModelListener(new FolderAttribTableModelListener());
			
	        // Create and initialize promote/demote table model
	        m_tbmPromoteDemote = new ILPromoteDemoteTableModel(objFolder);
	
	        // Register accelerator for event manager
			ILBrowserListSelectionModel lsmPromoteDemote =
				(ILBrowserListSelectionModel)m_tbmPromoteDemote.getSelectionModel();
	        // The promote/demote table starts with nothing selected and then allows one release
	        // level at a time.
	        lsmPromoteDemote.clearSelection();
	        lsmPromoteDemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        lsmPromoteDemote.addILEventListener(emMaster);
	
	        // Create Document editors in the admin folder panel.
	        m_pdPath = new PlainDocument();
	        m_pdDescription = new PlainDocument();
	        m_pdReleaseScheme = new PlainDocument();
	        m_pdFileCluster = new PlainDocument();
	        
	        // Must come after every model and document above exists, because setSource writes into
	        // each of them.
	        setSource(tnSource);
	    } catch (Exception exception) {
	    	showErrorMessage(exception);
	    }
        // Also runs after a failure inside the try, so the action map and the cluster selection
        // listeners are set up in that case too.
        addActions();
    }
    
    protected ILAdminFolders getAdminFoldersPanel()
    {
    	// The cast relies on m_comPanel holding the ILAdminFolders built by createAdminPanel.
    	return (ILAdminFolders)m_comPanel;
    }
    
    protected void addActions() 
    {
        // Each name given here is the key later used with m_acm.setEnabled, and the one
        // FolderTreeKeyListener sends as an action command.
        m_acm.addAction(new NewAction(this, 
                "ANewFolder"));
        m_acm.addAction(new MoveAction(this, 
                "AMoveFolder"));
        m_acm.addAction(new ModifyAction(this, 
                "AModifyFolder"));
        m_acm.addAction(new DeleteAction(this, 
                "ADeleteFolder"));
        m_acm.addAction(new ReplicateAction(this, 
                "AReplicateFolder"));
        m_acm.addAction(new NewFolderAuthAction(this, 
                "ANewFolderAuth"));
        m_acm.addAction(new DeleteFolderAuthAction(this, 
                "ADeleteFolderAuth"));
        m_acm.addAction(new AddReplicatedClusterAction(this, 
                "addReplicatedCluster"));
        m_acm.addAction(new RemoveReplicatedClusterAction(this, 
                "removeReplicatedCluster"));
        // Only ANewFolder is switched on here. Move, modify and delete are set per folder in
        // setSource and createAdminPanel, NewFolderAuthAction enables itself, and
        // DeleteFolderAuthAction starts disabled.
        m_acm.setEnabled("ANewFolder", true);

        // Each list's selection changes are handed to an ILSelectionBasedActionEnabler for the
        // named cluster action.
        m_lsmAvailableClusters.addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "addReplicatedCluster"));
        m_lsmReplicatedClusters.addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "removeReplicatedCluster"));
    }
    
    protected void selectFolderAuth(String sUserOrGroupKey)
    {
    	// Clearing first means that an unknown key leaves no row selected rather than a stale one.
    	m_tbmAuth.getSelectionModel().clearSelection();
    	
        m_tbmAuth.getRowCount();
    	try {
	    	// Find row in folder auth table
	        int iFocusRow = ILBrowserTableModel.getRowForKey(m_tbmAuth.getBrowser(),
	        												 sUserOrGroupKey, 
	        												 0);
	        // getRowForKey searches column 0 of the browser for the key and yields -1 when it is
	        // absent; a key found in row 4, for example, selects the single interval 4..4.
	        if (-1 != iFocusRow) {
	            m_tbmAuth.getSelectionModel().setSelectionInterval(iFocusRow, iFocusRow);
	        }
	    } catch (Exception exception) {
	    	showErrorMessage(exception);
	    }
    }
    
    /**
     * Rebinds this manager to another folder node. It points the three table models at the folder,
     * replaces the text of each document, rebuilds both cluster lists, updates the folder actions
     * and fires a selectTree event so the selection can be recorded. A failure is shown to the
     * user, and the steps after it are not done.
     */
    public void setSource(GenericTreeNode tnFolder)
    {
        ILAppObject objFolder = tnFolder.getObject();
        // m_tnSource is set before the try, so it already names the new node even if loading its
        // data then fails.
        m_tnSource = tnFolder;
        
        CSFolderObjectInfo foiInfo = new CSFolderObjectInfo(objFolder);
        
        try {
            String sFolderKey = foiInfo.getFullPath();
            ILAuditTrail.postGlobalMessage("Selecting folder " + sFolderKey);
            
            m_tbmAuth.setFolder(objFolder);
            m_tbmAttrib.setFolderObjectInfo(foiInfo);
            m_tbmPromoteDemote.setFolder(objFolder);
            
            // Remove text from path if any.
            int iLength = m_pdPath.getLength();
            // Each document is emptied with remove(0, length) before insertString at offset 0;
            // without the removal the new text would be put in front of the old.
            m_pdPath.remove(0, iLength); 
            
            // Load path
            m_pdPath.insertString(0, foiInfo.getFullPath(), null);
    
            // Remove text from description if any.
            iLength = m_pdDescription.getLength();
            m_pdDescription.remove(0, iLength); 
            
            // Load description
            m_pdDescription.insertString(0, foiInfo.getDescription(), null);
    
            // Remove text from release scheme if any.
            iLength = m_pdReleaseScheme.getLength();
            m_pdReleaseScheme.remove(0, iLength); 
            
            // Load Release scheme
            m_pdReleaseScheme.insertString(0, foiInfo.getReleaseScheme(), null);
    
            // Remove text from FileCluster if any.
            iLength = m_pdFileCluster.getLength();
            m_pdFileCluster.remove(0, iLength); 
            
            // Load FileCluster
    
            m_pdFileCluster.insertString(0, foiInfo.getFilespace(), null);
            
            // Initialize cluster lists
            initializeAvailableClustersList();
            // Both list initializers read m_tnSource, which is set above.
            initializeReplicatedClustersList();

            // Enable and disable actions
            boolean bNonRoot = (tnFolder != m_tmFolder.getRoot());
            m_acm.setEnabled("AMoveFolder", bNonRoot);
            m_acm.setEnabled("AModifyFolder", bNonRoot);
            m_acm.setEnabled("ADeleteFolder", bNonRoot);
            
            // Fire event for recording folder selection
            Object [] arguments = { "FOLDER", sFolderKey };
            // The event carries the type FOLDER and the full path, the same pair that
            // selectTree(String,String) accepts.
            eventPerformed(new ILAdminEvent("selectTree", arguments, this));

        } catch (Exception exception) {
            showErrorMessage(exception);
        } 
    }
    
    /**
     * Clears the selection, then points the available-cluster list at a fresh
     * AdmFolderFileSpaceBrowser for the current folder, creating the list model on the first call.
     * With no source node it returns right after clearing, leaving any earlier list as it was.
     */
    private void initializeAvailableClustersList() throws ILAppException{
        m_lsmAvailableClusters.clearSelection();

        if(m_tnSource == null){
            return;
        }

        ILAppObject objFolder = m_tnSource.getObject();
        
        AdmFolderFileSpaceBrowser afsbBrowser = new AdmFolderFileSpaceBrowser(objFolder, true);
            
        // Reusing the existing model object lets the panel, which already holds this object, show
        // the new folder's clusters.
        if ( m_lstAvailableClusters == null ) {
            m_lstAvailableClusters = new ILBrowserListModel( afsbBrowser );
        } else {
            m_lstAvailableClusters.setBrowser( afsbBrowser );
        }
    }

    /**
     * Same pattern as initializeAvailableClustersList, but for the clusters the folder is already
     * replicated to, using an AdmFolderReplicaBrowser.
     */
    private void initializeReplicatedClustersList() throws ILAppException{
        m_lsmReplicatedClusters.clearSelection();
    
        if(m_tnSource == null){
            return;
        }

        ILAppObject objFolder = m_tnSource.getObject();
        
        AdmFolderReplicaBrowser afrbBrowser = new AdmFolderReplicaBrowser(objFolder);

        if ( m_lstReplicatedClusters == null ) {
            m_lstReplicatedClusters = new ILBrowserListModel( afrbBrowser );
        } else {
            m_lstReplicatedClusters.setBrowser( afrbBrowser );
        }
    }
    
    /**
     * Maps the script table names USERFOLDERAUTH and RELLEVEL to the selection models of the
     * authorization and promote/demote tables; any other name yields null.
     */
    public ILTableSelectionModel getTableSelectionModel(String sTableName)
    {
        ILTableSelectionModel tsmSelection = null;
        
        if (sTableName.equals("USERFOLDERAUTH")) {
            tsmSelection = (ILTableSelectionModel)m_tbmAuth.getSelectionModel();
        } else if (sTableName.equals("RELLEVEL")) {
            tsmSelection = (ILTableSelectionModel)m_tbmPromoteDemote.getSelectionModel();
        }
        
        return tsmSelection;
    }
    
    /**
     * Builds the panel from the models created in the constructor, names it after this manager and
     * stores it in m_comPanel. When no folder tree model was found, it creates nothing and returns
     * null.
     */
    protected ILAdminPanel createAdminPanel()
    {
        ILAdminFolders panel = null;
        if ( null != m_tmFolder ) {
            ILAdminEventManager emMaster = (ILAdminEventManager)getMaster();

            // Enable and disable actions
            boolean bNonRoot = (m_tnSource != m_tmFolder.getRoot());
            m_acm.setEnabled("AMoveFolder", bNonRoot);
            m_acm.setEnabled("AModifyFolder", bNonRoot);
            m_acm.setEnabled("ADeleteFolder", bNonRoot);
            
            panel = new ILAdminFolders(new CSFolderObjectInfo(m_tnSource.getObject()),
                                       emMaster.getSelTreeActionListener(),
                                       m_acm,
                                       m_tmFolder, 
                                       m_tbmAttrib,
                                       m_tbmAuth, 
                                       m_lstAvailableClusters,
                                       m_lstReplicatedClusters,
                                       m_lsmAvailableClusters,
                                       m_lsmReplicatedClusters,
                                       m_tbmPromoteDemote,
                                       new ReleaseProcedureCellEditorListener(),
                                       m_pdPath,
                                       m_pdDescription,
                                       m_pdReleaseScheme,
                                       m_pdFileCluster);
            
            m_tnSource.getObject();
            panel.setName(getName());
            m_comPanel = panel;
        }        
        
        return panel;
    }
    
    /** Stops a folder from being replicated to the given cluster. */
    protected void unreplicateCluster(String sFolderKey, AdmFolderReplicaBrowser afrbBrowser, String sClusterKey)
    	throws ILAppException
    {
        // Find row for cluster, then select it
        int iRow = ILBrowserTableModel.getRowForKey(afrbBrowser, sClusterKey, 0);
        // The cluster key is looked up in column 0 of the replica browser; if it is missing,
        // nothing is deleted and ILAppException is thrown.
        if (-1 == iRow) {
        	throw new ILAppException(
        	    ResourceManager.getString("errKeyNotFoundInBrowser"));
        }
        int arSelection[] = new int [1];
        arSelection[0] = iRow;
        // The browser deletes whatever is selected, so the one row found is selected first.
        afrbBrowser.setSelection(arSelection);

        // Delete the selected cluster
        afrbBrowser.Delete();

        // Notify script that cluster has been deleted.
        Object [] arguments = { sFolderKey, sClusterKey };
        // This event carries both the folder key and the cluster key, whereas
        // execRemoveReplicatedCluster fires the same event type with the cluster key alone.
        eventPerformed(new ILAdminEvent("removeFolderReplicatedCluster", arguments, this));
    }

    /**
     * Shows the folder info dialog and, when it is confirmed, creates a child of the current
     * folder from the dialog's name, description, master cluster and release scheme. Errors are
     * reported with the folder-operation message, and the finally block ends the busy state on
     * every path.
     */
    public void onNewFolder()
    {
        JFrame frame = (JFrame)GUIUtil.getFrame(m_comPanel);
        
        try {
        	beginBusyState();
        	
        	ILAppObject  objParentFolder = m_tnSource.getObject();
    		CSFolderObjectInfo foiInfo = new CSFolderObjectInfo(objParentFolder);

            // The parent is passed to execCreateFolder by its key name.
            String sParentFolderPath = foiInfo.getKeyName();
            
            ILBaseFolderInfoDialog dlgFolderInfo = 
                new ILBaseFolderInfoDialog(frame, 
                                           foiInfo, 
                                           m_acm, 
                                           m_tbmAttrib);
            dlgFolderInfo.show(1);
            
            if (dlgFolderInfo.getStatus() == ILBaseDialog.DS_OK) {
                execCreateFolder(sParentFolderPath,
                                 dlgFolderInfo.getFolderName(),
                                 dlgFolderInfo.getDescription(),
                                 dlgFolderInfo.getMasterCluster(),
                                 dlgFolderInfo.getReleaseScheme());
                // Reset text area and table values for new folder.
                ILAppObject   objFolder = m_tnSource.getObject();
                // m_tnSource is read again rather than reusing objParentFolder, so the attribute
                // table follows any node change made while the new folder was being selected.
                CSFolderObjectInfo foiFolderInfo = new CSFolderObjectInfo(objFolder);
                m_tbmAttrib.setFolderObjectInfo(foiFolderInfo);
            }
               
        } catch (Exception exception) {
        	showErrorMessage(exception, ResourceManager.getString("msgAFFolderOpFailed"));
        } finally {
        	endBusyState();
        }
    }

    /**
     * Asks for confirmation, naming the folder key, and deletes only when the dialog returns 0;
     * for the root node it returns at once without asking.
     */
    public void onDeleteFolder()
    {
    	if (m_tnSource == m_tmFolder.getRoot()) {
    		// Do not permit deleting the root folder
    		return;
    	}
    	
        try {
        	beginBusyState();

            String sFolderKey = m_tnSource.getKeyName();

            // The prompt is the resource text, a space, the key and a question mark; any result
            // other than 0 leaves the folder in place.
            if (0 == ILMessageBox.showDialog(
            	(JFrame)GUIUtil.getFrame(m_comPanel)
            	, ResourceManager.getString("msgAFDeleteFolder") + " " + sFolderKey + "?"
                , ResourceManager.getString("msgAFConfirmDeleteFolder")
                , 2)) 
            {
        		execDeleteFolder(sFolderKey);
            }
        } catch (Exception exception) {
        	showErrorMessage(exception, 
        		ResourceManager.getString("msgAFFolderOpFailed"));
        } finally {
        	endBusyState();
        }
    }

    /**
     * Opens the folder chooser with the current folder preselected and, on OK, moves the current
     * folder to the chosen path.
     */
    public void onMoveFolder()
    {
        try {
        	beginBusyState();
        	
            JFrame frame = (JFrame)GUIUtil.getFrame(m_comPanel);
            ILSelectCSFolderDialog dlgSelectCSFolder = new ILSelectCSFolderDialog(frame);

			// Select current folder
			dlgSelectCSFolder.setSelectedFolder(m_tnSource.getObject());
            dlgSelectCSFolder.show(1);
            if (dlgSelectCSFolder.getStatus() == ILBaseDialog.DS_OK) {
            	execMoveFolder(m_tnSource.getKeyName(),
                    dlgSelectCSFolder.getSelectedFolderPath());
            }
        } catch (Exception exception) {
        	showErrorMessage(exception, ResourceManager.getString("msgAFFolderOpFailed"));
        } finally {
        	endBusyState();
        }
    }

	/**
	 * Replicates the current folder to each selected entry of the replicated-clusters list. Each
	 * selected index is first fired as a FILEVAULT select event, then the indices go to the
	 * replica browser, the folder is replicated and a replicateFolder event is fired. Finally the
	 * selection is cleared and the browser refreshed; with nothing selected the method does
	 * nothing.
	 */
	protected void execReplicateFolder(boolean bReplicateRecursive)
		throws ILAppException
	{
        int iMinIndex = m_lsmReplicatedClusters.getMinSelectionIndex();
        int iMaxIndex = m_lsmReplicatedClusters.getMaxSelectionIndex();

        // Must count selected number of elements first
        int iSelectedCount = 0;
        // With an empty selection Swing reports -1 for both bounds, so the loop only tests index
        // -1 and the count stays 0. With rows 1 and 3 selected it scans 1 to 3 and counts 2.
        for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
            if(m_lsmReplicatedClusters.isSelectedIndex(iIndex)){
                iSelectedCount++;
            }
        }
        if(iSelectedCount > 0){
            int[] arSelection = new int[iSelectedCount];

            int iArrayPos = 0;
            // The second pass fills the array in ascending order, giving [1, 3] for the example
            // above.
            for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
                if(m_lsmReplicatedClusters.isSelectedIndex(iIndex)){
                    arSelection[iArrayPos++] = iIndex;    
                    getMaster();
                    // Record the selection by key or by index
                    Object [] arguments;
                    // A recording names each cluster either by its list text or by its index,
                    // depending on ILEventManager.isRecordByKey, matching the two FILEVAULT forms
                    // of select.
                    if (ILEventManager.isRecordByKey()) {
                        arguments = new Object[] { "FILEVAULT", m_lstReplicatedClusters.getElementAt(iIndex).toString() };
                    } else {
                        arguments = new Object[] { "FILEVAULT", null, new Integer(iIndex) };
                    }
                    eventPerformed(new ILEvent("select", 
                    							arguments,
                    							this,
                    							true));
                }
            }

            AdmFolderReplicaBrowser afrbReplica = (AdmFolderReplicaBrowser) m_lstReplicatedClusters.getBrowser();
            afrbReplica.setSelection( arSelection );
            afrbReplica.replicate(bReplicateRecursive);
            
            Object [] arguments = { new Boolean(bReplicateRecursive) };
            eventPerformed(new ILAdminEvent("replicateFolder", 
            								arguments,
            								this));
            
            // Clearing afterwards means that a second call with no new selection does nothing.
            m_lsmReplicatedClusters.clearSelection();
            afrbReplica.refresh();
        }	
	}

    /**
     * Adds the first replicated-cluster entry equal to sName to the selection without dropping
     * earlier ones, so repeated calls build up the multi-selection that replicateFolder works on.
     * A name that matches no entry throws ILScriptException, and other types are passed to the
     * master.
     */
    public void select(String sType, String sName)
        throws ILScriptException, ILScriptUserAbortException
    {
        if ( (null != sType) && sType.equals("FILEVAULT") ) {
            // Find object with specified name in replica list model, select 
            // for display when replicating
            for (int iIndex = 0; iIndex < m_lstReplicatedClusters.getSize(); iIndex++) {
                if (m_lstReplicatedClusters.getElementAt(iIndex).equals(sName)) {
                   m_lsmReplicatedClusters.addSelectionInterval(iIndex, iIndex);
                   return;
                }
            }
            
            // Cannot find the object with specified name in the list
        	throw new ILScriptException(ResourceManager.getString("errInvalidName"));
        } else {
            // Use super class functionality
            getMaster().select(sType, sName);
        }
    }

    /**
     * Index form of the FILEVAULT selection: an index at or beyond the list size throws
     * ILScriptException, and otherwise the index is added to the existing selection.
     */
    public void select(String sType, int iIndex)
        throws ILScriptException, ILScriptUserAbortException
    {  
        if ( (null != sType) && sType.equals("FILEVAULT") ) {

			if (iIndex >= m_lstReplicatedClusters.getSize()) {
				throw new ILScriptException(
				    ResourceManager.getString("errIndexOutOfBoundsArgument"));
    		}

            m_lsmReplicatedClusters.addSelectionInterval(iIndex, iIndex);
        } else {
            // Use super class functionality
            getMaster().select(sType, iIndex);
        }
    }

	/** Replicates the folder to the selected replicated clusters. */
	public void replicateFolder(boolean bReplicateRecursive)
		throws ILScriptException, ILScriptUserAbortException
	{
		// Runs execReplicateFolder on the current selection and rethrows ILAppException as an
		// ILScriptException with the same message.
		try {
			execReplicateFolder(bReplicateRecursive);
		} catch (ILAppException exception) {
			throw new ILScriptException(exception.getMessage());
		}
	}

    /**
     * Asks in a dialog whether to replicate recursively and, on OK, replicates to whatever
     * clusters are currently selected in the replicated list.
     */
    public void onReplicateFolder()
    {
        JFrame frame = (JFrame)GUIUtil.getFrame(m_comPanel);
        
        try {
            beginBusyState();
            ILAppObject objFolder = getCurrentFolder();
            ILReplicateFolderDialog dlgReplicateFolder = new ILReplicateFolderDialog(
                    frame, objFolder);
            dlgReplicateFolder.show(1);
            if (dlgReplicateFolder.getStatus() == ILBaseDialog.DS_OK) {
            	// The dialog exposes the recursive choice through its field m_RcRecursive.
            	execReplicateFolder(dlgReplicateFolder.m_RcRecursive);
            }
        } catch (Exception exception) {
            showErrorMessage(exception, ResourceManager.getString("msgAFFolderOpFailed"));
        } finally {
            endBusyState();
        }
    }
    
    /**
     * Removes the selected authorization rows; only ILAppException is caught and shown here.
     */
    public void onDeleteFolderAuth()
    {
        try {
            beginBusyState();
            execDeleteFolderAuthorization();
        } catch (ILAppException exception) {
        	showErrorMessage(exception);
        } finally {
        	endBusyState();
        }
    }

    /**
     * Builds the models for the add-authorization dialog and shows it: the roles come from the
     * authorization model with the first one preselected, and the candidates are the available
     * users and groups, with an empty selection. The entries are actually added by
     * FolderAuthorityDialogActionListener when the dialog's buttons are pressed.
     */
    public void onNewFolderAuth()
    {
        try {
            JFrame frame = (JFrame)GUIUtil.getFrame(m_comPanel);
            
            // Populate role model
            String [] arSpecificRoles = m_tbmAuth.getRoles();
            
            ILBaseComboBoxModel cmbRoles = new ILBaseComboBoxModel(arSpecificRoles);
            // A null or empty role array leaves the combo box with no preselected item.
            if ((null != arSpecificRoles) && (0 < arSpecificRoles.length)) {
            	cmbRoles.setSelectedItem(arSpecificRoles[0]);
            }
            
            // Populate users and groups model
            ILListModel lstCandidates = new ILListModel();
            initializeUsersAndGroupsList(lstCandidates);
            
            // Create selection model for users and groups list
            DefaultListSelectionModel lsmCandidates = new DefaultListSelectionModel();
            
            // Create action listener for the dialog buttons
            FolderAuthorityDialogActionListener dlgActionListener = new FolderAuthorityDialogActionListener(
                    cmbRoles,
                    lstCandidates,
                    lsmCandidates);

            ILNewFolderAuthDialog dlgNewFolderAuth = new ILNewFolderAuthDialog(
                frame, cmbRoles, lstCandidates, lsmCandidates, dlgActionListener);
            dlgNewFolderAuth.show(1);
        } catch (Exception exception) {
        	showErrorMessage(exception);
        }
    }

    /**
     * Refills the given list with the users and groups the authorization model reports as
     * available; clearing first keeps repeated calls from piling up duplicates.
     */
    private void initializeUsersAndGroupsList(ILListModel lstUsersAndGroups) 
    	throws ILAppException
    {	
    	lstUsersAndGroups.removeAllElements();

        String [] asAvailableUsersAndGroups = m_tbmAuth.getAvailableUsersAndGroups();
                
        for (int iIndex = 0; iIndex < asAvailableUsersAndGroups.length; iIndex++){
            lstUsersAndGroups.addElement(asAvailableUsersAndGroups[iIndex]);
        }
    }

    /**
     * Handles the add-authorization dialog's buttons. For Ok or Apply it grants the chosen role to
     * each selected user or group and removes that entry from the candidate list, so a second
     * Apply cannot add the same entry again.
     */
    private class FolderAuthorityDialogActionListener implements ActionListener {

        private ILListModel lstUsersAndGroups = null;
        private ListSelectionModel lsmUsersAndGroups = null;
        private ComboBoxModel cmbRoles = null;

        public FolderAuthorityDialogActionListener(
            ComboBoxModel cmbRoles,
            ILListModel lstUsersAndGroups, 
            ListSelectionModel lsmUsersAndGroups
        )
        {
            super();
            this.lstUsersAndGroups = lstUsersAndGroups;
            this.lsmUsersAndGroups = lsmUsersAndGroups;
            this.cmbRoles = cmbRoles;
        }

        public void actionPerformed(ActionEvent evAction)
        {
            int iMinIndex = lsmUsersAndGroups.getMinSelectionIndex();
            int iMaxIndex = lsmUsersAndGroups.getMaxSelectionIndex();
            
            // With no selection both bounds are -1 and the press is ignored, whatever its command.
            if (iMinIndex < 0 || iMaxIndex < 0) {
                return;
            }
            Component component = null;
            try {

                if((evAction.getActionCommand().equals("Ok")) || 
                        (evAction.getActionCommand().equals("Apply"))){
                    
                    // Find the enclosing busy listener, if any
                    component = (Component)evAction.getSource();
                    while ((null != component) && !(component instanceof ILBusyListener)){
                        component = component.getParent();
                    }

                    if (null != component){
                        ((ILBusyListener)component).beginBusyState();
                    }

                    // The role is read once and applies to every selected entry.
                    String sRole = cmbRoles.getSelectedItem().toString();
                                        
                    // Write iteration from last to first to avoid wrong index problem
                    for(int iIndex = iMaxIndex; iIndex >= iMinIndex; iIndex--){
                        if(lsmUsersAndGroups.isSelectedIndex(iIndex)){
                            execAddFolderAuthorization(lstUsersAndGroups.getElementAt(iIndex).toString(),
                                sRole);
                            lstUsersAndGroups.removeElementAt(iIndex);	// Remove the object so that we don't add it twice
                        }
                    }
                    
                    // Clear list selection
                    lsmUsersAndGroups.clearSelection();
                }
            } catch (Exception e) {
            	// A failure stops the loop; entries handled before it stay granted and stay
            	// removed from the list.
            	showErrorMessage(e);
            } finally {
            	if (null != component) {
            		((ILBusyListener)component).endBusyState();
            	}
            }
        }
    }


	/** Retrieves folder being worked on. */
	private ILAppObject getCurrentFolder()
	{
		return m_tnSource.getObject();
	}
	
	/** Retrieves parent folder for given folder. */
	public static String getParentFolderKey(String sFolderKey)
	{
		// Returns everything before the last slash, or an empty string when there is no slash:
		// /a/b/c gives /a/b, /a gives an empty string, and abc gives an empty string too.
		String sRtn = "";
		
		int iLastSlash = sFolderKey.lastIndexOf('/');
		if (iLastSlash >= 0) {
			sRtn = sFolderKey.substring(0, iLastSlash);
		}
		
		return sRtn;
	}

    /** Adds the given cluster to be replicated for the selected folder. */
    public void addFolderReplicatedCluster(String sClusterKey)
        throws ILScriptException
    {
        // Script entry point. It switches the panel, if one exists, to the replicate-clusters tab
        // and adds the single cluster through the same path the button handler uses; any exception
        // becomes an ILScriptException carrying its message.
        try {
            if (null != m_comPanel) {
                ((ILAdminFolders)m_comPanel).setSelectedTab("lblReplicateClusters");
            }
            String [] arClusterKeys = new String[1];
            arClusterKeys[0] = sClusterKey;
            execAddReplicatedCluster(arClusterKeys);
        } catch (Exception exception) {
        	throw new ILScriptException(exception.getMessage());
        }
    }
    
    /** Removes the given cluster from the replicated clusters of the selected folder. */
    public void removeFolderReplicatedCluster(String sClusterKey)
        throws ILScriptException
    {
        // Removal counterpart of addFolderReplicatedCluster; unlike onRemoveReplicatedCluster, it
        // asks for no confirmation.
        try {
            if (null != m_comPanel) {
                ((ILAdminFolders)m_comPanel).setSelectedTab("lblReplicateClusters");
            }
            String [] arClusterKeys = new String[1];
            arClusterKeys[0] = sClusterKey;
            execRemoveReplicatedCluster(arClusterKeys);
        } catch (Exception exception) {
        	throw new ILScriptException(exception.getMessage());
        }
    }
    
    public void createFolder(String sParentFolderPath, 
    						 String sFolderName,
    						 String sDescription,
    						 String sMasterCluster,
    						 String sReleaseScheme)
    	throws ILScriptException
    {
    	try {
    		// Any exception from creation, ILTableModelException included, is rethrown as an
    		// ILScriptException carrying only its message.
    		execCreateFolder(sParentFolderPath, sFolderName, sDescription, sMasterCluster, sReleaseScheme);
  		} catch (Exception exception) {
  			throw new ILScriptException(exception.getMessage());
  		}
    }
   
   public void deleteFolder(String sFolderKey)
    	throws ILScriptException
   {
    	try {
    		// The key goes straight to execDeleteFolder, with no confirmation dialog.
    		execDeleteFolder(sFolderKey);
  		} catch (Exception exception) {
  			throw new ILScriptException(exception.getMessage());
  		}
    }
    
    public void selectTree(String sType, String sFolderKey)
    	throws ILScriptException
	{
        // Only the type FOLDER, the one setSource records, is accepted. Any other type throws
        // IllegalArgumentException, which is not converted, while failures during selection become
        // ILScriptException.
        if (false == sType.equals("FOLDER")) {
            throw new IllegalArgumentException(ResourceManager.getString("errIllegalArgument")
                + ": " + sType + "," + sFolderKey);
        }
		try {
            execSelectFolder(sFolderKey);
		} catch (Exception exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }
    

    public void moveFolder(String sFolderKey, String sNewPath)
    	throws ILScriptException
    {
    	try {
    		// Script counterpart of onMoveFolder, taking the folder key and the destination path
    		// directly instead of from the chooser dialog.
    		execMoveFolder(sFolderKey, sNewPath);
    	} catch (Exception exception) {
    		throw new ILScriptException(exception.getMessage());
    	}
    }

   /** Executes the instruction to add a file cluster to a folder. */
    protected void replicateCluster(String sFolderKey, AdmFolderFileSpaceBrowser afsbBrowser, String sClusterKey)
    	throws ILAppException
    {
        // Find row for cluster, then select it
        int iRow = ILBrowserTableModel.getRowForKey(afsbBrowser, sClusterKey, 0);
        // The cluster is looked up in the available-cluster browser, and ILAppException is thrown
        // if it is absent. Otherwise that one row is selected, added as a replica by its key, and
        // an addFolderReplicatedCluster event is fired with the folder and cluster keys.
        if (-1 == iRow) {
        	throw new ILAppException(
        	    ResourceManager.getString("errKeyNotFoundInBrowser"));
        }
        int arSelection[] = new int [1];
        arSelection[0] = iRow;
        afsbBrowser.setSelection(arSelection);
        
        // Replicate the currently selected cluster
        afsbBrowser.AddFilespaceReplica(sClusterKey);

        // Notify script that cluster replica has been added.
        Object [] arguments = { sFolderKey, sClusterKey };
        eventPerformed(new ILAdminEvent("addFolderReplicatedCluster", arguments, this));
    }

    public void setFolderDescription(String sFolderKey, String sDescription)
        throws ILScriptException
    {
        try {
            // Stores the description on the folder found by key and fires its event, then shows
            // the same text in the description document.
            CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
            setFolderDescription(foiInfo, sDescription);
            try {
            // Remove text from description if any.
	            int iLength = m_pdDescription.getLength();
	            m_pdDescription.remove(0, iLength); 
	            
	            // Load description
	            m_pdDescription.insertString(0, sDescription, null);
    		}catch (BadLocationException badLocationException) {
        		// The description was not set in the document
            }
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }
    
    public void setFolderReleaseScheme(String sFolderKey, String sReleaseScheme)
        throws ILScriptException
    {
        try {
            // The folder is found by key and its release scheme is set through
            // setFolderReleaseScheme, which also fires the matching event.
            CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
            setFolderReleaseScheme(foiInfo, sReleaseScheme);
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }

    public void setFolderAttribute(String sFolderKey, String sAttrKey, Object vAttrValue)
        throws ILScriptException
    {
        try {
	        // When the key names the folder shown in the attribute table, the value goes through
	        // the table model so that the table shows it. Otherwise the folder is looked up by
	        // key, and the attribute is set on it directly with a setFolderAttribute event.
	        if(sFolderKey.equals(m_tbmAttrib.getFolderPath())){
	            m_tbmAttrib.setAttributeValue(sAttrKey, vAttrValue);
	        }else{ 
	            CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
	            setFolderObjectAttribute(foiInfo, sAttrKey, vAttrValue);
	        }
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }

    /** Set an integer attribute. */
    public void setFolderAttribute(String sFolderKey, String sAttrKey, int nAttrValue)
        throws ILScriptException
    {
        try {
            // Boxes the int as an Integer, then routes it to the attribute table or to the folder
            // found by key, as the Object overload does.
            Integer intObj = new Integer(nAttrValue);
            
            if(sFolderKey.equals(m_tbmAttrib.getFolderPath())){
                m_tbmAttrib.setAttributeValue(sAttrKey, intObj);
            }else{                    
                CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
                setFolderObjectAttribute(foiInfo, sAttrKey, intObj);
            }
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }

    /** Set a real attribute. */
    public void setFolderAttribute(String sFolderKey, String sAttrKey, double dblAttrValue)
        throws ILScriptException
    {
        try {
            // Boxes the double as a Double, then routes it as the Object overload does.
            Double dubObj = new Double(dblAttrValue);
            
            if(sFolderKey.equals(m_tbmAttrib.getFolderPath())){
                m_tbmAttrib.setAttributeValue(sAttrKey, dubObj);
            }else{                    
                CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
                setFolderObjectAttribute(foiInfo, sAttrKey, dubObj);
            }
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }
    
    /** Set a logical attribute. */
    
    public void setFolderAttribute(String sFolderKey, String sAttrKey, boolean bAttrValue)
        throws ILScriptException
    {
        try {
            // Boxes the boolean as a Boolean, then routes it as the Object overload does.
            Boolean bObj = new Boolean(bAttrValue);
            
            if(sFolderKey.equals(m_tbmAttrib.getFolderPath())){
                m_tbmAttrib.setAttributeValue(sAttrKey, bObj);
            }else{                    
                CSFolderObjectInfo foiInfo = CSFolderObjectInfo.createByKey(sFolderKey);
                setFolderObjectAttribute(foiInfo, sAttrKey, bObj);
            }
        } catch (ILAppException exception) {
		    throw new ILScriptException(exception.getMessage());
		}
    }
    
    /** Set role for a folder */
    public void setFolderRole(String sRole)
        throws ILScriptException
    {
        // Acts on the lowest selected authorization row, so a row has to be selected first; with
        // none selected, the table model receives -1.
        int iRow = m_tbmAuth.getSelectionModel().getMinSelectionIndex();
        try {
        	m_tbmAuth.setFolderRole(iRow, sRole);
        } catch (ILAppException exception) {
	    	throw new ILScriptException(exception.getMessage());
		}  
    }
    
    /** Set role for an object */
    public void setObjectRole(String sUserOrGroupKey, String sRole)
        throws ILScriptException
    {
        // Like setFolderRole, this targets the lowest selected row, and passes the user or group
        // key along with the role.
        int iRow = m_tbmAuth.getSelectionModel().getMinSelectionIndex();
        try {
        	m_tbmAuth.setObjectRole(iRow, sUserOrGroupKey, sRole);
        } catch (ILAppException exception) {
	    	throw new ILScriptException(exception.getMessage());
		}
    }

    /** Adds a folder authorization */
	public void addFolderAuthorization(String sUserOrGroupKey, String sRole)
    	throws ILScriptException
    {
    	try {
            // Shows the authorization tab when the panel exists, then adds the entry, which also
            // selects the entry's new row.
            if (null != m_comPanel) {
                ((ILAdminFolders)m_comPanel).setSelectedTab("lblAuthorization");
            }
	    	execAddFolderAuthorization(sUserOrGroupKey, sRole);
  		} catch (Exception exception) {
  			throw new ILScriptException(exception.getMessage());
  		}
    }

    /** Deletes the selected folder authorization */
	public void deleteFolderAuthorization()
    	throws ILScriptException
    {
		try {
            // Deletes whichever authorization rows are currently selected, after bringing the
            // authorization tab forward.
            if (null != m_comPanel) {
                ((ILAdminFolders)m_comPanel).setSelectedTab("lblAuthorization");
            }
    		execDeleteFolderAuthorization();
		} catch (Exception exception) {
			throw new ILScriptException(exception.getMessage());
		}
   }

    /** Sets release procedure */
	public void setReleaseProcedure(String sDemotableLevel, 
									String sReleasedLevel,
									String sPromotableLevel)
    	throws ILScriptException
    {
		try {
			// The three levels go straight to the promote/demote model; only ILTableModelException
			// is converted, and no event is fired on this path.
			m_tbmPromoteDemote.setReleaseProcedure(sDemotableLevel,
												   sReleasedLevel,
												   sPromotableLevel);
		} catch (ILTableModelException exception) {
			throw new ILScriptException(exception.getMessage());
		}
	}
    
    public void onAddReplicatedCluster()
    {
        // Collects the text of each selected available cluster and adds them all as replicas in
        // one call. The busy state starts before the try and ends in finally, so it is balanced on
        // every path.
        int iMinIndex = m_lsmAvailableClusters.getMinSelectionIndex();
        int iMaxIndex = m_lsmAvailableClusters.getMaxSelectionIndex();

        beginBusyState();

        try{
            int iSelectedCount = 0;
            // Same two-pass count-then-fill scan as execReplicateFolder; with rows 0 and 2
            // selected, it yields two keys in ascending order.
            for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
                if(m_lsmAvailableClusters.isSelectedIndex(iIndex)){
                    iSelectedCount++;
                }
            }

            if(iSelectedCount > 0){
                String [] arClusterKeys = new String[iSelectedCount];
                int iArrayPos = 0;
                for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
                    if(m_lsmAvailableClusters.isSelectedIndex(iIndex)){
                        arClusterKeys[iArrayPos++] = m_lstAvailableClusters.getElementAt(iIndex).toString();
                    }
                }
                
                execAddReplicatedCluster(arClusterKeys);
            }
        }catch(Exception e){
            showErrorMessage(e);
        }finally{
            endBusyState();
        }
    }
    
    public void onRemoveReplicatedCluster()
    {
        int iMinIndex = m_lsmReplicatedClusters.getMinSelectionIndex();
        int iMaxIndex = m_lsmReplicatedClusters.getMaxSelectionIndex();
        
        // With no selection both bounds are -1, which fails the first test, so there is no dialog
        // and no change.
        if (0 <= iMinIndex && iMinIndex <= iMaxIndex){	
            
            String smsgConfirmClusters = ResourceManager.getString("msgAFConfirmDeleteReplica");
            String smsgConfirmFolder = ResourceManager.getString("msgAFConfirmDeleteFolder");
            int yesNo = ILMessageBox.showDialog(
                    (JFrame)GUIUtil.getFrame(m_comPanel), smsgConfirmClusters,
                    smsgConfirmFolder, 2);
            // Any answer other than 0 returns before the busy state starts and before anything is
            // removed.
            if (0 != yesNo) {
                return;
            }
            try {
                beginBusyState();
                
                int iSelectedCount = 0;
                for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
                    if(m_lsmReplicatedClusters.isSelectedIndex(iIndex)){
                        iSelectedCount++;
                    }
                }
                
                if(iSelectedCount > 0){
                    String [] arClusterKeys = new String[iSelectedCount];
                    int iArrayPos = 0;
                    for(int iIndex = iMinIndex; iIndex <= iMaxIndex; iIndex++){
                        if(m_lsmReplicatedClusters.isSelectedIndex(iIndex)){
                            arClusterKeys[iArrayPos++] = m_lstReplicatedClusters.getElementAt(iIndex).toString();
                        }
                    }
                    
                    execRemoveReplicatedCluster(arClusterKeys);
                }
            } catch (Exception exception) {
                showErrorMessage(exception);
            } finally {
                endBusyState();
            }
        }

    }

    /** Execute creating folder */
	protected void execCreateFolder(String sParentFolderPath, 
									String sFolderName,
									String sDescription,
									String sMasterCluster,
									String sReleaseScheme)
		throws ILAppException, ILTableModelException
	{
        // Insert created folder into tree model and select it
        TreePath tpNewFolder = m_tmFolder.createFolder(sParentFolderPath,
                                                       sFolderName,
                                                       sDescription,
                                                       sMasterCluster,
                                                       sReleaseScheme);
        
        // Fire ILAdminEvents
        Object [] arguments = { sParentFolderPath, sFolderName, sDescription, sMasterCluster, sReleaseScheme };
        // The event is fired only after the tree model has created the folder, so a failed
        // creation records nothing.
        eventPerformed(new ILAdminEvent("createFolder", 
        								arguments,
        								this));
		
        // Execute post-creation selection                                                               
		TreePath tpAdminFolder = m_emMaster.getGlobalTreePath(tpNewFolder);
		// The tree model returns a path within its own tree; the master converts it to a global
		// path, and the new folder is selected in the master's tree.
		m_emMaster.selectTreePath(tpAdminFolder);
	}

    /** Execute deleting folder */
	protected void execDeleteFolder(String sFolderKey)
		throws ILAppException, ILTableModelException
	{
        // Delete selected folder
        TreePath tpFolder = m_tmFolder.deleteFolder(sFolderKey);
        // As in creation, the event follows a successful delete, and the path returned by the tree
        // model is then selected through the master.
        eventPerformed(new ILAdminEvent("deleteFolder", 
										sFolderKey,
										this));
        
        // Execute post-deletion selection
		TreePath tpAdminFolder = m_emMaster.getGlobalTreePath(tpFolder);
		m_emMaster.selectTreePath(tpAdminFolder);
	}
	
    /** Execute moving folder */
	protected void execMoveFolder(String sFolderKey, String sNewPath)
		throws ILAppException, ILTableModelException
	{
        // Move selected folder to specified destination
        TreePath tpDestFolder = m_tmFolder.moveFolder(sFolderKey, sNewPath);
        // A null path from moveFolder means nothing is recorded and the selection stays as it was.
        if (null != tpDestFolder) {
            // Fire ILAdminEvents
	        String [] arguments = { sFolderKey, sNewPath };
	        eventPerformed(new ILAdminEvent("moveFolder", 
	        								arguments,
	        								this));                                                    
	        // Execute post movement selection
			TreePath tpAdminFolder = m_emMaster.getGlobalTreePath(tpDestFolder);
			m_emMaster.selectTreePath(tpAdminFolder);
        }
	}

    /** Execute selecting folder */
	protected void execSelectFolder(String sFolderKey)
		throws ILAppException
	{
        // The node's path is sent, as the source of a selectTree ActionEvent, to the master's
        // tree-selection listener, the same listener the panel is given.
        TreePath tpFolder = m_tmFolder.findNode(GenericTreeNode.eFolder, sFolderKey);

		((ILAdminEventManager)getMaster()).getSelTreeActionListener().actionPerformed(
            new ActionEvent (tpFolder, ActionEvent.ACTION_PERFORMED, "selectTree"));
	}
	
	/**
	 * Fires addFolderAuthorization before changing the model, so the event is recorded even if
	 * addFolderAuth then fails; afterwards the table is refreshed and the new entry is selected by
	 * its key.
	 */
	protected void execAddFolderAuthorization(String sUserOrGroupKey, String sRole)
		throws ILAppException, ILTableModelException
	{
        // Execute the instruction
    	Object [] arguments = { sUserOrGroupKey, sRole };
        eventPerformed(new ILEvent("addFolderAuthorization", arguments, this));

        // Add folder authorization to the table model.
        m_tbmAuth.addFolderAuth(sUserOrGroupKey, sRole);
        
        // Refresh folder auth from model to view
        m_tbmAuth.refresh();
        
        // Select folder auth by user or group name
        selectFolderAuth(sUserOrGroupKey);
	}

	protected void execDeleteFolderAuthorization()
		throws ILAppException
	{
		// The event comes first; the selected rows are then removed and the selection that
		// FolderAuthTableModelSelectionListener watches for ADeleteFolderAuth is cleared.
		eventPerformed(new ILEvent("deleteFolderAuthorization", this));

        // Remove selected folder auth from folder
        m_tbmAuth.removeSelectedFolderAuth();

        // Clear selection
        m_tbmAuth.getSelectionModel().clearSelection();
	}
	    
    /**
     * Adds the given clusters as replicas inside a transaction on the available-cluster browser:
     * it opens the transaction if needed, selects the index of each key, adds the replicas and
     * commits. The finally block aborts any transaction still open when the method exits, for
     * example when a lookup or AddFilespaceReplica throws before the commit.
     */
    protected void execAddReplicatedCluster(String [] arClusterKeys)
    	throws ILAppException
    {
        
        AdmFolderFileSpaceBrowser afsbBrowser = null;
        try{
            afsbBrowser = (AdmFolderFileSpaceBrowser)m_lstAvailableClusters.getBrowser();
            // A transaction already open on this browser is reused and committed here, rather than
            // a new one being opened.
            if(!afsbBrowser.isXOpen()){
                afsbBrowser.xOpen();
            }

            int[] arSelection = new int[arClusterKeys.length];
            
            // Key i maps to selection slot i, so the descending loop keeps the order of the keys;
            // keys C1 and C3 at browser positions 0 and 2 give the selection [0, 2].
            for(int iIndex = (arClusterKeys.length - 1); iIndex >= 0; iIndex--){
                arSelection[iIndex] = afsbBrowser.getObjectIndex(arClusterKeys[iIndex]);
            }
    
            afsbBrowser.setSelection(arSelection);
            
            // Replicate the selected cluster
            afsbBrowser.AddFilespaceReplica();
    
            if(afsbBrowser.isXOpen()){
                afsbBrowser.xCommit();
            }
            // Refresh model
            m_lstAvailableClusters.refresh();
            // Both lists are refreshed because a new replica changes what each of them shows. The
            // selections are then cleared, since their old indices may not match the refreshed
            // rows.
            m_lstReplicatedClusters.refresh();
            
            // Refresh selections
            m_lsmAvailableClusters.clearSelection();
            m_lsmReplicatedClusters.clearSelection();


            // Notify script that the cluster was added.
            for(int i = 0; i < arClusterKeys.length; i++){
                // One event per cluster, carrying only the cluster key.
                eventPerformed(new ILAdminEvent("addFolderReplicatedCluster", arClusterKeys[i], this));
            }
        }finally{
            if(afsbBrowser.isXOpen()){
                afsbBrowser.xAbort();
            }
        }   
    }

    /**
     * Removes the given clusters from the current folder's replicas through the replica browser,
     * whose entries are keyed by the cluster key followed by the folder path.
     */
    protected void execRemoveReplicatedCluster(String [] arClusterKeys)
    	throws ILAppException
    {
        AdmFolderReplicaBrowser afrbBrowser = (AdmFolderReplicaBrowser)m_lstReplicatedClusters.getBrowser();
        
        ILAppObject objFolder = m_tnSource.getObject();
        CSFolderObjectInfo foiInfo = new CSFolderObjectInfo(objFolder);
        
        String sFolderKey = '/' + foiInfo.getFullPath();  // The leading slash is not returned in the
                                               // string by the API.

        try{
            if(!afrbBrowser.isXOpen()){
                afrbBrowser.xOpen();
            }

            int[] arSelection = new int[arClusterKeys.length];
            for(int iIndex = (arClusterKeys.length - 1); iIndex >= 0; iIndex--){
                // For cluster C1 and folder path proj/x, the lookup key is C1/proj/x.
                arSelection[iIndex] = afrbBrowser.getObjectIndex(arClusterKeys[iIndex] + sFolderKey);
            }
        
            afrbBrowser.setSelection(arSelection);

            // Abort first transaction
            if(afrbBrowser.isXOpen()){
                afrbBrowser.xAbort();
            }
            
            // Delete removes the entries selected above.
            afrbBrowser.Delete();

            // Refresh model
            m_lstAvailableClusters.refresh();
            m_lstReplicatedClusters.refresh();
            
            // Refresh selections
            m_lsmAvailableClusters.clearSelection();
            m_lsmReplicatedClusters.clearSelection();

            // Notify script that the cluster was deleted.
            for(int i = 0; i < arClusterKeys.length; i++){
                eventPerformed(new ILAdminEvent("removeFolderReplicatedCluster", arClusterKeys[i], this));
            }
        }finally{
            // Closes any transaction still open on exit, for example one left open by a failed
            // index lookup.
            if(afrbBrowser.isXOpen()){
                afrbBrowser.xAbort();
            }
        }   
    }
    
    /**
     * Writes the description to the folder object, then fires setFolderDescription with the
     * folder's full path and the new text.
     */
    private void setFolderDescription(CSFolderObjectInfo foiInfo, String sDescription)
        throws ILAppException
    {
        foiInfo.setDescription(sDescription);
        fireAdminEvent("setFolderDescription", 
            new Object[] {
                foiInfo.getFullPath(),
                sDescription
            });
    }

    /**
     * Writes the release scheme to the folder object, then fires setFolderReleaseScheme with the
     * full path and the scheme.
     */
    private void setFolderReleaseScheme(CSFolderObjectInfo foiInfo, String sReleaseScheme)
        throws ILAppException
    {
        foiInfo.setRelScheme(sReleaseScheme);
        fireAdminEvent("setFolderReleaseScheme", 
            new Object[] {
                foiInfo.getFullPath(),
                sReleaseScheme
            });
    }

    /**
     * Sets one attribute on the folder object, then fires setFolderAttribute with the full path,
     * the attribute key and the value.
     */
    private void setFolderObjectAttribute(CSFolderObjectInfo foiInfo, String sAttrKey, Object vAttrValue)
        throws ILAppException
    {
        foiInfo.setAttr(sAttrKey, vAttrValue);
        fireAdminEvent("setFolderAttribute", 
            new Object[] {
                foiInfo.getFullPath(),
                sAttrKey,
                vAttrValue
            });
    }
    
    /**
     * Wraps an event type and its arguments in an ILAdminEvent whose source is this manager, and
     * passes it to eventPerformed.
     */
    private void fireAdminEvent (String sEventType, Object [] of){
        ILAdminEvent ie = new ILAdminEvent(sEventType, of, this);
        eventPerformed(ie);
    }
    
    /**
     * Each action class below keeps its owner manager and forwards actionPerformed to one of the
     * owner's handlers; addActions registers them under their names.
     */
    private static class NewAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public NewAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onNewFolder();
        }
    }  
    
    private static class MoveAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public MoveAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onMoveFolder();
        }
    }

    private static class ModifyAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public ModifyAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }
        
        /**
         * Takes the whole text of the description document as the new description for the current
         * folder; the other three documents are not read.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Store the edited description for the current folder
            try {
                owner.setFolderDescription(new CSFolderObjectInfo(owner.m_tnSource.getObject()),
                    owner.m_pdDescription.getText(0, owner.m_pdDescription.getLength()));
            } catch (Exception exception) {
                owner.showErrorMessage(exception);
            }
        }
    }

     
    private class FolderAuthTableModelListener implements
            TableModelListener
    {
        public void tableChanged(TableModelEvent tme)
        {
            // Reacts only to UPDATE events from the authorization model that cover one row and one
            // specific column above 0. TableModelEvent reports -1 as the column for whole-row
            // changes, so those are excluded.
            if (tme.getSource() == m_tbmAuth && tme.getType() == TableModelEvent.UPDATE) {
                // Process start and end rows together since only one
                // row can be selected at a time.
                int iUpdatedRow = tme.getFirstRow();

                // Process only individual column changes
                // State table now contains cell values in last column.
                int iColumn = tme.getColumn();
                if ((iColumn > 0) && (iUpdatedRow == tme.getLastRow())) {
                    ILBrowserColumnDefinition cd = (ILBrowserColumnDefinition)m_tbmAuth.getColumnDefinition(iColumn);
                    // The column descriptor's ID, not the column's position, chooses the event.
                    // IDs of 3 and above give setObjectRole with the column name and the new
                    // value, ID 2 gives setFolderRole with the value, and lower IDs give nothing.
                    int iColumnIdentifier = cd.getColumnDescriptor().getID();

                    if(iColumnIdentifier >= 3){
                        // Generate script com for folder auth value change occurred.
                        Object [] arguments = {
                            cd.getColumnName(),
                            m_tbmAuth.getValueAt(iUpdatedRow, iColumn).toString()
                        };
                        fireAdminEvent("setObjectRole", arguments);
                    }else if(iColumnIdentifier == 2){
                        
                        Object [] arguments = {
                            m_tbmAuth.getValueAt(iUpdatedRow, iColumn).toString()
                        };
                        fireAdminEvent("setFolderRole", arguments);
                    }
                }
            }
        }
    }
        
    private class FolderAttribTableModelListener implements
            TableModelListener
    {
        public void tableChanged(TableModelEvent tme)
        {
            // Uses the same filter as the authorization listener: an UPDATE from the attribute
            // model covering one row and one column above 0.
            if (tme.getSource() == m_tbmAttrib && tme.getType() == TableModelEvent.UPDATE) {
                
                // Process start and end rows together since only one
                // row can be selected at a time.
                int iUpdatedRow = tme.getFirstRow();
                
                // Process only individual column changes
                // State table now contains cell values in last column.
                int iColumn = tme.getColumn();
                if ((iColumn > 0) && (iUpdatedRow == tme.getLastRow())) {
                    // Generate script com for attribute value change.
                    String attributeName = (String)m_tbmAttrib.getValueAt(iUpdatedRow, iColumn - 1);
                    Object newValue = m_tbmAttrib.getValueAt(iUpdatedRow, iColumn);
                    
                    try {
                        Object [] arguments = {
                            m_tbmAttrib.getFolderPath(),
                            attributeName,
                            newValue
                        };
                        // The event carries the folder path, the attribute name and the new value,
                        // in the order setFolderAttribute(String, String, Object) takes them.
                        fireAdminEvent("setFolderAttribute", arguments);
                    } catch (ILAppException exception) {
                        // No event is fired if the folder path is unavailable.
                    }
                }
            }
        }
    }
    
    private static class DeleteAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
                
        public DeleteAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Checks its own enabled state before deleting, so a dispatch by name, as
            // FolderTreeKeyListener makes, has no effect while the action is disabled for the
            // root.
            if (isEnabled()) {
                owner.onDeleteFolder();
            }
        }
    }

    private static class ReplicateAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public ReplicateAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onReplicateFolder();
        }
    }

    private static class AddReplicatedClusterAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public AddReplicatedClusterAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onAddReplicatedCluster();
        }
    }
    
    private static class RemoveReplicatedClusterAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public RemoveReplicatedClusterAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onRemoveReplicatedCluster();
        }
    }

    private static class NewFolderAuthAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public NewFolderAuthAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
            // Enabled from the start, since adding an authorization needs no selected row.
            setEnabled(true);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onNewFolderAuth();
        }
    }
    
    private static class DeleteFolderAuthAction extends ILAction
    {
        private final ILAdminFoldersEventManager owner;
        
        public DeleteFolderAuthAction(ILAdminFoldersEventManager owner, String name)
        {
            super(name);
            this.owner = owner;
            // Starts disabled. FolderAuthTableModelSelectionListener enables it once a row is
            // selected.
            setEnabled(false);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            owner.onDeleteFolderAuth();
        }
    }
    
    private static class FolderTreeKeyListener extends KeyAdapter
    {
        private final ILAdminFoldersEventManager owner;
        
        private FolderTreeKeyListener(ILAdminFoldersEventManager owner)
        {
            this.owner = owner;
        }
        
        public void keyPressed (KeyEvent kev)
        {
            // 127 is the value of KeyEvent.VK_DELETE; pressing that key sends an ADeleteFolder
            // action event to the action map.
            if (127 == kev.getKeyCode()) {
                // Fire into accelerator
            	owner.m_acm.actionPerformed(
            		new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ADeleteFolder"));
            }
        }
    }

    
    private class FolderAuthTableModelSelectionListener implements ListSelectionListener
    {
        /**
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // Any selected row, meaning a lowest index above -1, enables ADeleteFolderAuth; an
            // empty selection disables it.
            int iMinIndex = m_tbmAuth.getSelectionModel().getMinSelectionIndex();
            
            boolean bEnabled = false;
            if (iMinIndex > -1){
                bEnabled = true;
            }
            
            m_acm.setEnabled("ADeleteFolderAuth", bEnabled);
        }

    }
    
    private class ReleaseProcedureCellEditorListener implements CellEditorListener
    {

        /**
         * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
         */
        public void editingCanceled(ChangeEvent e)
        {
        }

        /**
         * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
         */
        public void editingStopped(ChangeEvent e)
        {
        	// Rebuilds the full release procedure for the edited row from the promote/demote
        	// model's first three columns (demote, release, promote values, in that order) and
        	// fires it as one setReleaseProcedure event.
        	ILPolymorphicCellEditor cellEditor = (ILPolymorphicCellEditor)e.getSource();
        	
        	ILTableCellReference tcrTableCell = (ILTableCellReference)cellEditor.getCellReference();
        	
        	int iTableRow = tcrTableCell.getRow();
        	
        	String sDemoteValue = null;
        	String sReleaseValue = null;
        	String sPromoteValue = null;
        	
            Object oTableValue = m_tbmPromoteDemote.getValueAt(iTableRow, 0);
        	// A null cell leaves its value null in the event, rather than becoming the text of
        	// null.
        	if(null != oTableValue){
        		sDemoteValue = oTableValue.toString();
        	}
            oTableValue = m_tbmPromoteDemote.getValueAt(iTableRow, 1);
        	if(null != oTableValue){
        		sReleaseValue = oTableValue.toString();
        	}
            oTableValue = m_tbmPromoteDemote.getValueAt(iTableRow, 2);
        	if(null != oTableValue){
        		sPromoteValue = oTableValue.toString();
        	}
        	
        	
        	int iEditedColumn = tcrTableCell.getColumn();
        	Object oValue = cellEditor.getCellEditorValue();
        	
        	// For columns 1 and 2, the editor's value replaces the stored one, so the event
        	// carries the value just entered even if the model has not taken it yet. For an edit
        	// in column 0, the value comes from the model.
        	if(iEditedColumn == 1){
        		if (null != oValue){
        			sReleaseValue = oValue.toString();
        		}else{
        			sReleaseValue = null;
        		}
        	}else if(iEditedColumn == 2){
        		if (null != oValue){
        			sPromoteValue = oValue.toString();
        		}else{
        			sPromoteValue = null;
        		}
        	}

            Object [] arguments = {
                sDemoteValue,
                sReleaseValue,
                sPromoteValue
            };
            eventPerformed(new ILAdminEvent("setReleaseProcedure", arguments, this));

        }
        
    }



    /**
	 * Writes the selected folder's details to the report adapter.
	 */
	protected void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException
	{
		// Writes the selected folder's section in a fixed order: a heading, the four documents,
		// the attributes, the file clusters, the authorizations and the release procedure, each
		// block followed by a line.
		adapter.writeHtmlResourceTag("lblAFSelectedFolderInfo", ILReportAdapter.HTML_ENUM_H2, null);
		adapter.writePlainDocumentToHtml("lblAFFullPath", m_pdPath);
		adapter.writePlainDocumentToHtml("lblAFDescription", m_pdDescription);
		adapter.writePlainDocumentToHtml("lblAFReleaseScheme", m_pdReleaseScheme);
		adapter.writePlainDocumentToHtml("lblAFFileCluster", m_pdFileCluster);
		adapter.writeHtmlLine();
		m_tbmAttrib.writeObjectToReportAdapter("lblAFAttributes", adapter);
		adapter.writeHtmlLine();
		
		// The file clusters are read from a new CSFolderObjectInfo for the current node, not from
		// the cluster list models.
		CSFolderObjectInfo foiInfo = new CSFolderObjectInfo(m_tnSource.getObject());
		foiInfo.writeObjectToReportAdapter("lblAFFileClusters", adapter);
		adapter.writeHtmlLine();
		
		m_tbmAuth.writeObjectToReportAdapter("lblAFAuthorizations", adapter);
		adapter.writeHtmlLine();
		m_tbmPromoteDemote.writeObjectToReportAdapter("lblReleaseProcedure", adapter);
		adapter.writeHtmlLine();
	}
}
