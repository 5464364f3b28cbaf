package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.folder.ILFileClusterPanel;
import com.lorlevik.intralink.client.admin.folder.ILFolderAttribPanel;
import com.lorlevik.intralink.client.admin.folder.ILFolderAttribTableModel;
import com.lorlevik.intralink.client.admin.folder.ILFolderAuthPanel;
import com.lorlevik.intralink.client.admin.folder.ILFolderAuthTableModel;
import com.lorlevik.intralink.client.admin.folder.ILFolderPromoteDemotePanel;
import com.lorlevik.intralink.client.admin.folder.ILFolderTreeModel;
import com.lorlevik.intralink.client.admin.folder.ILPromoteDemoteTableModel;
import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.AdmFolderReplicaBrowser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.PlainDocument;

/**
 * Main folder admin panel.
 */
public class ILAdminFolders extends ILAdminPanel
{

  /**
   * Action Key. Create a new folder.
   */
  public static final String ACTION_NEWFOLDER = "ANewFolder";
  
  /**
   * Action Key. Move current folder (and subfolders).
   */
  public static final String ACTION_MOVEFOLDER = "AMoveFolder";

  /**
   * Action Key. Modify folder description.
   */
  public static final String ACTION_MODIFYFOLDER = "AModifyFolder";

  /**
   * Action Key. Delete folder (and contents).
   */
  public static final String ACTION_DELETEFOLDER = "ADeleteFolder";
  
  /**
   * Action Key. Replicate folder contents.
   */
  public static final String ACTION_REPLICATEFOLDER = "AReplicateFolder";

  //
  // Keys for the sub panels
  //
 
  /**
   * Key for the attributes panel.
   */
  public static final String ATTRIBUTES_PANEL = "lblAttributes";

  /**
   * Key for the replicate panel.
   */
  public static final String REPLICATE_PANEL = "lblReplicateClusters";

  /**
   * Key for the authorizations panel.
   */
  public static final String AUTHORIZATION_PANEL = "lblAuthorization";

  /**
   * Key for the release procedures panel.
   */
  public static final String RELEASEPROCEDURE_PANEL = "lblReleaseProcedure";

   //
   // Constants
   //

  /**
   * Column index of the file cluster.
   */
  protected static final int CLUSTER_COL_INDEX = 0;

  // fields

  /**
   * The folders tab panel.
   */
  protected ILTabbedPane m_panTab;

  /**
   * List of replicated clusters.
   */
  protected ILBrowserListModel  m_lstReplicatedClusters;

  /**
   * Selection model for the list of replicated clusters
   */
  protected ListSelectionModel  m_lsmReplicatedClusters;
  
  /**
   * Index of the replicate tab panel
   */
  int m_nIndexFileClusterPanel;
 
  /**
   * Create a new admin folder panel.
   * @param folderInfo The selected folder info.
   * @param actionListener The action listener.
   * @param actionModel The action model.
   * @param foldersTree The folder tree model.
   * @param foldersTableModel The folder attributes table model.
   * @param authTableModel The folder authorization table model.
   * @param m_lstFileClusters The list of file clusters.
   * @param m_lstReplicatedClusters The list of replicated clusters.
   * @param m_lsmFileClusters The file cluster selection model.
   * @param m_lsmReplicatedClusters The replicated clusters selection model.
   * @param promoteDemoteTableModel The release procedures.
   * @param relProcCellEditorListener Cell editor listener for releases.
   * @param selectedFolderPath Selected folder full path.
   * @param selectedFolderDescription Selected folder description.
   * @param selectedFolderScheme Selected folder release scheme.
   * @param selectedFolderCluster Selected folder file cluster.
   */
  public ILAdminFolders(
      CSFolderObjectInfo folderInfo,
      ActionListener actionListener,
      ILActionComponentModel actionModel,
      ILFolderTreeModel foldersTree,
      ILFolderAttribTableModel foldersTableModel,
      ILFolderAuthTableModel authTableModel,
      ILBrowserListModel m_lstFileClusters,
      ILBrowserListModel m_lstReplicatedClusters,
      ListSelectionModel m_lsmFileClusters,
      ListSelectionModel m_lsmReplicatedClusters,
      ILPromoteDemoteTableModel promoteDemoteTableModel,
      CellEditorListener relProcCellEditorListener,
      PlainDocument selectedFolderPath,
      PlainDocument selectedFolderDescription,
      PlainDocument selectedFolderScheme,
      PlainDocument selectedFolderCluster)
  {
    super(actionModel);
    // Both fields must be set before createMainPanel runs, because it calls
    // parseReplicateFolderButtonStatus, which reads them. Assigning them afterwards would throw a
    // NullPointerException during construction.
    this.m_lsmReplicatedClusters = m_lsmReplicatedClusters;    
    this.m_lstReplicatedClusters = m_lstReplicatedClusters;
    
    // This protected method is called from the constructor, so an override runs before any
    // subclass fields are initialised.
    createMainPanel(
        folderInfo,
        foldersTableModel,
        authTableModel,        
        m_lstFileClusters,
        m_lstReplicatedClusters,
        m_lsmFileClusters,
        m_lsmReplicatedClusters,
        promoteDemoteTableModel,
        relProcCellEditorListener,
        selectedFolderPath,
        selectedFolderDescription,
        selectedFolderScheme,
        selectedFolderCluster);
  }  //  +++ end constructor

  /**
   * Creates the main panel.
   * @param folderInfo The selected folder info.
   * @param attribTableModel The attributes table model.
   * @param authTableModel The authorization table model.
   * @param clusterTableModel The cluster table model.
   * @param replicatedClustersModel The list of replicated clusters.
   * @param clusterSelectionModel Cluster table selection model.
   * @param replicatedClustersSelectionModel Replicated clusters selection model.
   * @param promoteDemoteTableModel The release procedures.
   * @param relProcCellEditorListener Cell editor listener for releases.
   * @param selectedFolderPath The selected folder full path.
   * @param selectedFolderDescription The selected folder description .
   * @param selectedFolderScheme The selected folder release scheme.
   * @param selectedFolderCluster The selected folder file cluster.
   */
  protected void createMainPanel(
      CSFolderObjectInfo folderInfo,
      ILFolderAttribTableModel attribTableModel,
      ILFolderAuthTableModel authTableModel,
      ILBrowserListModel clusterTableModel,
      ILBrowserListModel replicatedClustersModel,
      ListSelectionModel clusterSelectionModel,
      ListSelectionModel replicatedClustersSelectionModel,
      ILPromoteDemoteTableModel promoteDemoteTableModel,
      CellEditorListener relProcCellEditorListener,
      PlainDocument selectedFolderPath,
      PlainDocument selectedFolderDescription,
      PlainDocument selectedFolderScheme,
      PlainDocument selectedFolderCluster)
  {
    ILActionComponentModel actionModel = getComponentModel();

    setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // The folder info panel takes its own full-width row. With weighty 0 it keeps its preferred
    // height and leaves all extra vertical space to the tab pane.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    add(
        createFolderInfoPanel(
            selectedFolderPath,
            selectedFolderDescription,
            selectedFolderScheme,
            selectedFolderCluster,
            actionModel),
        gridBagConstraints);

    // The same constraints object is reused. gridwidth is still REMAINDER, so the tab pane goes on
    // the row below and fills both directions.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    m_panTab = new ILTabbedPane();
    ILPanel attribPanel =
      new ILFolderAttribPanel(attribTableModel);
    // Each panel name is both the resource key for its tab title and the key setSelectedTab
    // matches against getName().
    attribPanel.setName(ATTRIBUTES_PANEL);

    ILPanel relProcPanel =
      new ILFolderPromoteDemotePanel(
            promoteDemoteTableModel,
            relProcCellEditorListener);
    relProcPanel.setName(RELEASEPROCEDURE_PANEL);
    
    ILPanel authPanel =
        new ILFolderAuthPanel(actionModel, authTableModel);
    authPanel.setName(AUTHORIZATION_PANEL);    

    ILPanel replicatePanel =
      new ILFileClusterPanel(
            getComponentModel(),        
            clusterTableModel,
            replicatedClustersModel,
            clusterSelectionModel,
            replicatedClustersSelectionModel);
    replicatePanel.setName(REPLICATE_PANEL);

    // Add the panels
    //
    m_panTab.addTab(ResourceManager.getString(ILAdminFolders.ATTRIBUTES_PANEL),
        attribPanel);
    // Tab order is attributes, replicate, authorization, release procedure, which differs from the
    // order the panels are built in.
    m_panTab.addTab(
        ResourceManager.getString(ILAdminFolders.REPLICATE_PANEL),
        replicatePanel);
    m_panTab.addTab(
        ResourceManager.getString(ILAdminFolders.AUTHORIZATION_PANEL),
        authPanel);
    m_panTab.addTab(
        ResourceManager.getString(ILAdminFolders.RELEASEPROCEDURE_PANEL),
        relProcPanel);

    GUIUtil.setMinAndPrefSizeToZero(m_panTab);
    
    // Remember the file cluster tab panel index
    //
    m_nIndexFileClusterPanel = m_panTab.indexOfComponent(replicatePanel);

    // Enable the replicate button if needed
    //
    parseReplicateFolderButtonStatus();
    
    // Add tab and selection listeners
    //    
    icTabChangeListener tabChangeListener = new icTabChangeListener();
    // A single listener handles both tab switches and replicated-cluster selection changes, so the
    // button is re-evaluated whenever either input of the check changes.
    m_panTab.addChangeListener(tabChangeListener);
    replicatedClustersSelectionModel.addListSelectionListener(tabChangeListener);
    
    add(m_panTab, gridBagConstraints);
  }  // +++ end createMainPanel

  /**
   * Creates the details folder panel.
   */
  private ILPanel createFolderInfoPanel(
      PlainDocument selectedFolderPath,
      PlainDocument selectedFolderDescription,
      PlainDocument selectedFolderScheme,
      PlainDocument selectedFolderCluster,
      ILActionComponentModel actionModel)
  {
    ILPanel panTop = new ILPanel(new GridBagLayout());
    panTop.setBorder(
        BorderFactory.createTitledBorder(
            ResourceManager.getString("lblAFSelectedFolderInfo")));

    // Label constraints: left-aligned, no stretch, and they do not end the row.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;

    // Field constraints: REMAINDER ends the row and the field takes all extra width, so each label
    // plus field forms one line.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;

    // First line
    panTop.add(
        new JLabel(ResourceManager.getString("lblAFFullPath")),
        gridBagConstraints);
    // The read-only fields show the shared documents, so changes to the selected folder's path,
    // scheme or cluster appear without rebuilding the panel.
    ILTextField txtMD = new ILTextField(selectedFolderPath, null, 1);
    txtMD.setEditable(false);
    panTop.add(txtMD, gridBagConstraints1);

    // Second line
    panTop.add(
        new JLabel(ResourceManager.getString("lblAFDescription")),
        gridBagConstraints);
    panTop.add(buildDescription(actionModel, selectedFolderDescription), gridBagConstraints1);

    // Third line
    panTop.add(
        new JLabel(ResourceManager.getString("lblAFReleaseScheme")),
        gridBagConstraints);
    // txtMD is reused for each read-only field; each assignment is a new component.
    txtMD = new ILTextField(selectedFolderScheme, null, 1);
    txtMD.setEditable(false);
    panTop.add(txtMD, gridBagConstraints1);

    // Fourth line
    panTop.add(
        new JLabel(ResourceManager.getString("lblAFFileCluster")),
        gridBagConstraints);
    txtMD = new ILTextField(selectedFolderCluster, null, 1);
    txtMD.setEditable(false);
    panTop.add(txtMD, gridBagConstraints1);

    // Fifth row
    // Buttons
    panTop.add(buildCmdButtonPanel(), gridBagConstraints1);
    
    return panTop;
  }  // +++ end createFolderInfoPanel()

  /**
   * Builds the description panel.
   * @param actionModel Action and component model.
   * @param selectedFolderDescription Description textbox model.
   * @return The description panel.
   */
  protected ILPanel buildDescription(
   ILActionComponentModel actionModel,
   PlainDocument selectedFolderDescription)
  {
    // Create panel and layout
    ILPanel panDesc = new ILPanel(actionModel);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    panDesc.setLayout(layout);
    
    // Text box
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    
    // The description is the only editable field. Edits go into the shared document, and the
    // modify button next to it sends ACTION_MODIFYFOLDER.
    ILTextField textField = new ILTextField(selectedFolderDescription, null, 1);
    textField.setEditable(true);    
    panDesc.add(textField, gridBagConstraints);
    
    // Button
    gridBagConstraints.gridx = 1;
    ILButton btnModify =
        new ILButton(ResourceManager.getString("lblAFModifyFolder"));
    btnModify.setActionCommand(ACTION_MODIFYFOLDER);
    // The button is registered with the action model so it can be enabled or disabled through its
    // action key.
    actionModel.addComponent(btnModify);
    
    // weightx is reset so the button stays at its preferred width and the text field in column 0
    // takes the extra space.
    gridBagConstraints.weightx = 0.0;
    panDesc.add(btnModify, gridBagConstraints);
    
    return panDesc;
  }

  /**
   * Builds the fifth row command buttons panel.
   * @return The folder info command button panel.
   */
  protected ILPanel buildCmdButtonPanel()
  {
    ILActionComponentModel actionModel = getComponentModel();
    // One row of four equal-width cells with 5 pixel horizontal gaps, one cell per button below.
    ILPanel panelCmds = new ILPanel(new GridLayout(1, 4, 5, 0));

    // New folder
    ILButton btnNew = new ILButton(ResourceManager.getString("lblAFNewFolder"));
    btnNew.setActionCommand(ACTION_NEWFOLDER);
    btnNew.setEnabled(true);
    actionModel.addComponent(btnNew);
    panelCmds.add(btnNew);

    ILButton btnMove =
        new ILButton(ResourceManager.getString("lblAFMoveFolder"));
    btnMove.setActionCommand(ACTION_MOVEFOLDER);
    actionModel.addComponent(btnMove);
    panelCmds.add(btnMove);

    ILButton btnDelete =
        new ILButton(ResourceManager.getString("lblAFDeleteFolder"));
    btnDelete.setActionCommand(ACTION_DELETEFOLDER);
    actionModel.addComponent(btnDelete);
    panelCmds.add(btnDelete);
    
    ILButton btnReplicate =
        new ILButton(ResourceManager.getString("lblAFReplicateFolder"));
    btnReplicate.setActionCommand(ACTION_REPLICATEFOLDER);
    // The replicate button's enabled state is set by key in parseReplicateFolderButtonStatus, not
    // here.
    actionModel.addComponent(btnReplicate);
    panelCmds.add(btnReplicate);
    
    return panelCmds;
  }

  /**
   * Enables/disables the Replicate Folder button depending on the
   * content of replicated clusters list and if the authenticated
   * user is administrator of the selected folders. 
   */
  protected void parseReplicateFolderButtonStatus()
  {
    // The result defaults to disabled. The button is enabled only when the replicate tab is
    // showing, a replicated cluster is selected, and the browser reports authorization.
    boolean isAuth = false;
    
    // Check status only if the Replicate tab is visible and has
    // a selection.
    //
    if (m_panTab.getSelectedIndex() == m_nIndexFileClusterPanel
        && !m_lsmReplicatedClusters.isSelectionEmpty()) 
    {
      // Do check
      //
      try {
        // The replicated clusters list must be backed by an AdmFolderReplicaBrowser for this cast
        // to hold.
        AdmFolderReplicaBrowser browser = 
          (AdmFolderReplicaBrowser) m_lstReplicatedClusters.getBrowser();
        isAuth = browser.isAuthorized(); 
      } 
     catch (ILAppException e) {
       // On a lookup failure the error is posted and the button stays disabled.
       ILAuditTrail.postGlobalError(e);
     }
    }
    
    // Enable/disable button
    //
    getComponentModel().setEnabled(ACTION_REPLICATEFOLDER, isAuth);
    
  }
  
  /**
   * Sets the active tabbed pane to the panel referenced by the given key.
   * The folder panel is made up of 4 tabs, these tabs can be
   * referenced by their key (public final ident above).
   */
  public void setSelectedTab(String key)
  {
    // The search runs from the last tab to the first, and the first match selects it. An unknown
    // key leaves the selection unchanged. key must not be null.
    int index = m_panTab.getTabCount();
    Component comp;
    while (index-- > 0)
    {
      comp = m_panTab.getComponentAt(index);
      // Tabs with no component are skipped.
      if (comp != null && key.equals(comp.getName()))
      {
        m_panTab.setSelectedIndex(index);
        break;
      }
    }
  }  //  +++ end setSelectedTab()
  
  /**
   * Enables/disables the replicate button when user selects
   * the replicated clusters tab or region.
   */
  class icTabChangeListener implements ChangeListener, ListSelectionListener
  {
    /**
     * Inner (non-static) class, so both callbacks reach the enclosing panel's current tab and
     * selection state.
     */
    public icTabChangeListener()
    {
      super();
    }

    public void stateChanged(ChangeEvent e)
    {
      parseReplicateFolderButtonStatus();
    }

    public void valueChanged(ListSelectionEvent event)
    {
      parseReplicateFolderButtonStatus();
    }

  }  //  +++ end class icTabChangeListener

}  // +++ end class ILAdminFolders
