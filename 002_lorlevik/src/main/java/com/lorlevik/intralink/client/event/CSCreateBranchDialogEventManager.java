/*
 * Drives the create-branch dialog by listing pre-branch PIV objects in a table, holding the branch
 * name, description, scope and user selection in Swing models, and creating the branch through the
 * pre-branch browser. The constructor builds those models, fills the user list, swaps in a
 * listener for the bulk_apply action and opens the browser's transaction; createDialog then builds
 * the window around the same models. A document listener and a table selection listener together
 * keep bulk_apply enabled only while the name is non-blank and a table row is selected. onApply
 * and the script entry createBranch both go through execCreateBranch, which creates the branch,
 * reports failed objects, refreshes the table, clears the text fields and raises a CREATE_BRANCH
 * event. Cancel aborts an open transaction before the base cancel runs.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.dialog.CSCreateBranchPanel;
import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributeTableModel;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBranchInfo;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.CSPIVPreBranchBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CSCreateBranchDialogEventManager extends ILObjectDialogManager
{

  /**
   * Branch name text; every edit runs icOnValueChangedDocumentListener, which recomputes the
   * enabled state of bulk_apply and of the description and scope controls.
   */
  protected Document     m_tfmBranchName                   = new PlainDocument();
  /**
   * Description text; its read-only property follows whether the branch name is non-blank.
   */
  protected ILPlainDocument m_tamBranchDesc                = new ILPlainDocument();
  /**
   * Viewer manager for the PIV table, fixed to the PIV filter type; createDialog takes the
   * dialog's table from it, and getCurrentViewerLocalEventManager returns it.
   */
  protected ILBrowserViewerLocalEventManager m_emPIVBrowserViewerLocalEventManager;
                                                              
  /**
   * Every scope from CSBranchInfo; execScopeChanged reads index 2, so this array must hold at
   * least three entries.
   */
  protected String[]        m_aBrScopes                     = null;

  /**
   * Combo model over m_aBrScopes, built with 0 as its second argument; onApply and
   * execScopeChanged read its selected item as a String.
   */
  protected ComboBoxModel     m_brScopeMdl                  = null;

  /**
   * User keys shown for selection, filled by initUserList; indices match those of m_lsmUsers.
   */
  private ILListModel         m_lmUsers;
  /**
   * Selection over the indices of m_lmUsers; getSelectedUsers turns it back into keys.
   */
  private ListSelectionModel  m_lsmUsers;

  // Constructor
  public CSCreateBranchDialogEventManager(CSPIVBrowser browser) 
    throws ILAppException, ILTableModelException
  {
    // Later lines cast m_TableModel to icTableModel, so it must already be set when the super
    // constructor returns.
    super(browser.getCSPIVPreBranchBrowser(), "CreateBranch");

    // The scopes must be loaded before the combo model below, which is built from them.
    m_aBrScopes      = CSBranchInfo.getAllScopes();
    m_lmUsers        = new ILListModel();
    m_lsmUsers       = new DefaultListSelectionModel();
    m_brScopeMdl     = new ILBaseComboBoxModel(m_aBrScopes, 0);

    // The anonymous subclass pins the filter type to FILTER_PIV.
    m_emPIVBrowserViewerLocalEventManager = new ILBrowserViewerLocalEventManager("PIV", (icTableModel)m_TableModel, this) {
        public int getFilterType()
        {
          return Filter.FILTER_PIV;
        }
    };

    m_tfmBranchName.addDocumentListener(new icOnValueChangedDocumentListener());

    ListSelectionModel lsmTable = m_TableModel.getTableSelectionModel();

    // replace the default apply listener with one that also checks
    // the branch name.
    lsmTable.removeListSelectionListener(
      this.getActionComponentModel().getAction("bulk_apply"));
    // The replacement listener enables bulk_apply only with a non-blank branch name and a table
    // selection, and toggles removeObjects by selection alone.
    lsmTable.addListSelectionListener(new icTableSelectionListener());

    // Init the user list
    initUserList();

    // Initialize the transaction
    openTransaction();
  }

  // ILObjectDialogManager implementations
  
  public ILBaseDialog createDialog(JFrame frame) 
    throws ILAppException
  {  
    // Get the dependency viewer.
    Component depCritLocMan = null;
    // The dependency panel exists only when a criteria manager is set; otherwise icDialog receives
    // null for that component.
    if (null != m_depCritLocManager)
    {
      depCritLocMan = m_depCritLocManager.createPanel();
    }
    
    // Get the Create Branch dialog components
    ILTable pivTable = null;
    
    ILActionComponentModel comp = this.getActionComponentModel();
    pivTable = (ILTable)m_emPIVBrowserViewerLocalEventManager.getViewer();
    pivTable.setDefaultRowNumber(8);
    // The icDialog constructor pushes the table model's table configurations into its toolbar.
    icDialog dialog = new icDialog(frame, comp, m_TableModel, depCritLocMan, pivTable);
    
    CSCreateBranchPanel pnlBrPane = new CSCreateBranchPanel(comp,
        m_tfmBranchName, m_tamBranchDesc, m_lmUsers,
        m_lsmUsers, m_brScopeMdl);
    // add the branch panel to the dialog
    Object[] panels = new Object[] { pnlBrPane };

    // The branch panel shares the manager's documents and models, so edits in the dialog reach
    // onApply directly.
    dialog.addPanels(panels);
    attach(dialog);

    return dialog;
  }
  
  public ILObjectDialogTableModel getObjectDialogTableModel(Browser browser) 
    throws ILAppException, ILTableModelException
  {
    // Built once and then reused, so the browser argument matters only on the first call;
    // changedUpdate relies on this when it passes null.
    if (null == m_TableModel)
    {
      m_TableModel = new icTableModel(browser);
    }
    return m_TableModel;
  }
  public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
  {
    return m_emPIVBrowserViewerLocalEventManager;
  }
  public void setTableConfiguration(ILEvent event)
  {
    super.setTableConfiguration(event);
    
    // The above code will change the default table configuration of the dialog to the
    // table configuration selected by the user. Also change the table configuration of
    // the toolbar.
    icDialog dlg = (icDialog)this.getDialog();
    // The dialog is null until createDialog has run, so the toolbar update is skipped before then.
    if (dlg != null)
    {
      dlg.setTableConfig(((icTableModel)m_TableModel).getTableConfig());
    }

  }
    // =============================================
    // this section has the ILUIAction implementations

  public void onApply() 
  {
    try
    {
      // Busy state covers the whole create; the finally block ends it even when the create fails.
      beginBusyState();

      String sBrName = m_tfmBranchName.getText(0, m_tfmBranchName
          .getLength());
      String sBrDesc = m_tamBranchDesc.getText(0, m_tamBranchDesc.getLength());
      String sBrScope = (String) m_brScopeMdl.getSelectedItem();
      // Empty array, not null, when no user is selected.
      final String[] users = getSelectedUsers();

      // A null result means every object branched; otherwise it holds a header line plus one
      // failed object per line.
      String strFailedObjs = execCreateBranch(sBrName, sBrDesc, sBrScope, users);
      if (strFailedObjs != null)
      {
        // Failures appear in a 10-row, 60-column scrollable text area so that a long list stays
        // readable.
        JScrollPane scrollPane = new JScrollPane(new JTextArea(
            strFailedObjs, 10, 60));

        ILMessageBox.showMessage(this.getWindow(), scrollPane, ResourceManager
            .getString("lblError"),
            JOptionPane.ERROR_MESSAGE);
      }

    }
    catch (Exception e)
    {
      // Also catches the IllegalArgumentException that execCreateBranch throws for a blank name.
      showErrorMessage(e);
    }
    finally
    {
      endBusyState();
    }

  }
  private void initUserList()
    throws ILAppException, ILTableModelException
  {
    // A throwaway table model over AdmUserBrowser supplies the row keys; only the keys are kept,
    // one per row in row order.
    ILBrowserTableModel tableModel =
        new ILBrowserTableModel(new AdmUserBrowser());
    ((ILBrowserListSelectionModel)tableModel.getSelectionModel()).addILEventListener(this);
    // Clears the selection before the list so that no selected index points past the new list.
    m_lsmUsers.clearSelection();
    m_lmUsers.removeAllElements();
    for (int i = 0; i < tableModel.getRowCount(); i++)
    {
      m_lmUsers.addElement(tableModel.getKeyByIndex(i));
    }
  }
  
  /**
   * Two passes, first counting and then filling, so the array is sized exactly; for example, with
   * 5 users and indices 1 and 3 selected, it returns the keys at 1 and 3 in that order.
   */
  public String[] getSelectedUsers()
    throws ILAppException
  {
    String[] users = null;

    int iSize = m_lmUsers.getSize();
    int iSelected = 0;

    for (int i = 0; i < iSize; i++)
    {
      if (m_lsmUsers.isSelectedIndex(i))
      {
        iSelected++;
      }
    }

    users = new String[iSelected];
    iSelected = 0;
    for (int i = 0; i < iSize; i++)
    {
      if (m_lsmUsers.isSelectedIndex(i))
      {
        users[iSelected++] = (String) m_lmUsers.getElementAt(i);
      }
    }
    return users;

  }

  public void onScopeChanged()
  {
    // The busy state starts before the try block, so the finally block always pairs with it.
    beginBusyState();
    try
    {
      execScopeChanged();
    }
    catch (ILAppException e)
    {
      showErrorMessage(e);
    }    
    finally
    {
      endBusyState();
    }
  }
  public void execScopeChanged()
    throws ILAppException
  {
    boolean bValue = true;
    String selectedScope = (String) m_brScopeMdl.getSelectedItem();
    // The user list is enabled only when the selected scope ends with the third scope string; any
    // other scope disables it.
    bValue = selectedScope.endsWith(this.m_aBrScopes[2]);
    this.getActionComponentModel().getAction("enableDisableUserList").setEnabled(bValue);
  }

  // ILDialogEventManager implementations
  public void createBranch(String sBrName, String sBrDesc,
      String sScope, Object[] usersList) throws ILScriptException
  {
    String[] users = null;
    String strFailedObjs = null;
    try
    {
      // Fills the dialog fields from the script arguments so the listeners and the combo show the
      // same values that the create uses.
      m_tfmBranchName.insertString(0, sBrName, null);
      m_tamBranchDesc.insertString(0, sBrDesc, null);
      m_brScopeMdl.setSelectedItem(sScope);

      if (usersList != null)
      {
        int iSize = usersList.length;
        users = new String[iSize];
        // Walks from the last index down to 0; String.valueOf turns a null element into the text
        // "null".
        while (--iSize >= 0)
        {
          users[iSize] = String.valueOf(usersList[iSize]);
        }
      }

      // Call execCreateBranch
      strFailedObjs = execCreateBranch(sBrName, sBrDesc, sScope, users);

    }
    catch (Exception e)
    {
      // Any exception becomes a message, so the check below reports failed objects and errors
      // alike.
      strFailedObjs = (e.getMessage() != null) ? e.getMessage() : e.toString();
    }

    if (strFailedObjs != null)
    {
      // Script callers learn of failure only through this exception; success returns normally.
      throw new ILScriptException(strFailedObjs);
    }
  }

  // =============================================
  // this section has the ILViewerEventManager implementation.
  protected void execCancel() 
      throws ILAppException, ILTableModelException
  {
    // Without a table model there is no browser, so neither the abort nor the base cancel runs.
    if (m_TableModel == null)
      return;

    Browser browser = m_TableModel.getBrowser();
    if(browser.isXOpen())
    {
      // Aborts only a transaction that is open, and does so before the base cancel.
      browser.xAbort();
    }    
    super.execCancel();
  }

  public void openTransaction() 
    throws ILAppException
  {
    if (m_TableModel == null)
      return;

    Browser browser = m_TableModel.getBrowser();
    // Opens only when none is open, so repeated calls from the constructor and dependencyUpdated
    // do no harm.
    if (!browser.isXOpen())
    {
      browser.xOpen();
    }
  }

  protected void dependencyUpdated() 
    throws ILAppException, ILTableModelException
  {
    super.dependencyUpdated();
    
    // A transaction must be open before the refresh below reads from the browser.
    openTransaction();
    
    icTableModel tm = (icTableModel)m_TableModel; 
    tm.refresh();
  }
  // =============================================
  // this is the class specific methods
  public String execCreateBranch(String sBrName, String sBrDesc, String sScope, String[] users) 
   throws ILAppException, BadLocationException, ILTableModelException
  {
    //Create the branch
    if (null == sBrName || (sBrName = sBrName.trim()).length() == 0)
    {
      // Blank or whitespace-only names are rejected before the browser is touched; past this check
      // sBrName holds the trimmed name, which goes to the browser and the event.
      throw new IllegalArgumentException(ResourceManager
          .getString("errNullOrEmptyStringArg"));
    }

    String strFailedObjs = null;
    
    // The constructor gave the base class the pre-branch browser, which is why this cast holds.
    CSPIVPreBranchBrowser browser = (CSPIVPreBranchBrowser)m_TableModel.getBrowser();
    if (!browser.isXOpen())
    {
      browser.xOpen();
    }
    
    String[] failedObjs = browser.createBranchWithScope(sBrName, sBrDesc,
        sScope, users);
    
    // For failures "a" and "b", the result is the errCreateBranchFailedFor text, then "a" and "b",
    // each on its own line.
    if (failedObjs != null && failedObjs.length > 0)
    {
      StringBuffer buf = new StringBuffer(ResourceManager
          .getString("errCreateBranchFailedFor")).append('\n');
      for (int iCnt = 0; iCnt < failedObjs.length; iCnt++)
      {
        buf.append(failedObjs[iCnt]).append('\n');
      }
      strFailedObjs = buf.toString();
    }
    
    // update the model.
    
    icTableModel tableModel = (icTableModel) m_TableModel;
    // Refreshes even when some objects failed, so the table shows whatever was branched.
    tableModel.refresh();

    // Reset the text fields
    m_tfmBranchName.remove(0, m_tfmBranchName.getLength());
    m_tamBranchDesc.remove(0, m_tamBranchDesc.getLength());
    
    // Set broadcast msg.
    this.setBroadcastMessage();
    // users may be null here when createBranch was called without a user list.
    Object[] args = new Object[]{sBrName, sBrDesc, sScope, users};
    eventPerformed(new CSCreateBranchDialogEvent(CSCreateBranchDialogEvent.CREATE_BRANCH, args, this));

    return strFailedObjs;
  }

  public void addActions()
  {
    super.addActions();
    ILActionComponentModel actionModel = this.getActionComponentModel();
    // Each of these three actions starts disabled; the listeners and execScopeChanged turn them
    // on.
    actionModel.addAction(new icEnableDisableAction(this, "enableDisableBrDescScope"));
    actionModel.addAction(new icSyncScopeWithUserList(this, "syncScopeWithUserList"));
    actionModel.addAction(new icEnableDisableUserList(this, "enableDisableUserList"));
    this.addTableConfigActionActions();
  }
  

  // ===========================================
  // This class will abstract the create branch dialog.
  // ===========================================
  private static class icDialog extends ILObjectDialog
  {
    /**
     * Set in createTablePanel; until then setTableConfig does nothing.
     */
    protected ILViewToolBar m_toolbarBar;
    public icDialog(JFrame frame, ILActionComponentModel buttonPanelModel,
        ILObjectDialogTableModel tableModel, Component comp, ILTable table) 
     throws ILAppException
    {
      super(frame, "lblCBCreateBranchWindowTitle", 
          buttonPanelModel, tableModel, comp, table);
      this.setHlpContext("hlpCSCreateBranch");
      // Needs the table model to be an icTableModel, which getObjectDialogTableModel guarantees.
      this.setTableConfig(((icTableModel)tableModel).getTableConfig());

    }
    
    public void setTableConfig(TableConfig tc)
    {
      if (m_toolbarBar != null)
      {
        // Lists every configuration name in the toolbar and marks the current one.
        String[] tables = tc.getTableConfigs();
        m_toolbarBar.setTableConfigNames(tables, tc.getName());
      }
    }

    /**
     * Wraps the base table panel in a borderless panel with the view toolbar placed above it.
     */
    protected JComponent createTablePanel(ILObjectDialogTableModel tableModel)
    {
        JComponent panel = null;

        JPanel tables = new JPanel(new BorderLayout(5,5));
        m_toolbarBar = new ILViewToolBar(this.getComponentModel());

        tables.add(m_toolbarBar, BorderLayout.NORTH);

        JComponent table = super.createTablePanel(tableModel);
        table.setBorder(BorderFactory.createEmptyBorder());
        tables.add(table, BorderLayout.CENTER);

        panel = tables;
        return panel;
    }
  }
  private static class icTableModel extends ILModifyAttributeTableModel
  {

    icTableModel(Browser browser) throws ILAppException, ILTableModelException
    {
      super(browser);

    }

    /**
     * Every cell is read-only.
     */
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
    public void writeObjectToReportAdapter(String description, ILReportAdapter reportAdapter)
    throws ILAppException, IOException
    {
      // Ignores the description it is given and always labels the report with lblObjects.
      super.writeObjectToReportAdapter(ResourceManager.getString("lblObjects"), reportAdapter);
    }

  }

  class icOnValueChangedDocumentListener implements DocumentListener
  {
    /**
     * Insert and remove both run changedUpdate, so any edit reevaluates the name.
     */
    public void insertUpdate(DocumentEvent evt)
    {
      changedUpdate(evt);
    }

    public void removeUpdate(DocumentEvent evt)
    {
      changedUpdate(evt);
    }

    // LowLevel event handlers
    public void changedUpdate(DocumentEvent evt)
    {
      try
      {

        boolean bBrName = m_tfmBranchName.getText(0, m_tfmBranchName.getLength()).trim().length() > 0;

        // Passing null is safe because the table model already exists and is simply returned.
        ListSelectionModel lsmTable = getObjectDialogTableModel(null).getTableSelectionModel();
        boolean bTableSelection = !lsmTable.isSelectionEmpty();
        // enabling/disabling branch create button
        getActionComponentModel().setEnabled("bulk_apply",
            bBrName && bTableSelection);
        // enabling/disabling scope and description
        getActionComponentModel().setEnabled("enableDisableBrDescScope",
            bBrName);
        // update the read-only property of the description
        m_tamBranchDesc.setReadOnlyProperty(bBrName);

      }
      catch (Exception e)
      {
        // Errors are only logged to the audit trail, leaving the enabled states as they were.
        ILAuditTrail.postGlobalError(e.getMessage());
      }
    }
  }

  // -----------------------------------------------------------
  // utility to handle remove button enabling/disabling from
  // selection event.
  class icTableSelectionListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent e)
    {
      try
      {
        String branchName = m_tfmBranchName.getText(0,
            m_tfmBranchName.getLength());

        boolean applyEnabled = branchName.trim().length() > 0;
        // The event source is the dialog table's selection model, because the constructor added
        // this listener there.
        boolean itemSelected = !((ListSelectionModel) e.getSource())
            .isSelectionEmpty();

        getActionComponentModel()
            .setEnabled("bulk_apply", applyEnabled && itemSelected);
        // Enable the remove button
        getActionComponentModel().setEnabled("removeObjects",
            itemSelected);
      }
      catch (Exception ble)
      {
        ILAuditTrail.postGlobalError(ble.getMessage());
      }
    }
  }

  /**
   * Only its enabled state is used: changedUpdate sets it from whether the name is non-blank, and
   * actionPerformed does nothing.
   */
  static class icEnableDisableAction extends ILAction
  {
    private final CSCreateBranchDialogEventManager owner;

    public icEnableDisableAction(CSCreateBranchDialogEventManager owner, String evId)
    {
      super(evId);
      this.owner = owner;
      this.setEnabled(false);
    }

    public void actionPerformed(ActionEvent evt)
    {

    }
  }

  /**
   * Fires onScopeChanged, which enables or disables the user list according to the selected scope.
   */
  static class icSyncScopeWithUserList extends ILAction
  {
    private final CSCreateBranchDialogEventManager owner;
    
    public icSyncScopeWithUserList(CSCreateBranchDialogEventManager owner, String actionId)
    {
      super(actionId);
      this.owner = owner;
      this.setEnabled(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
      this.owner.onScopeChanged();
    }
  }

  /**
   * Its enabled state is set by execScopeChanged; actionPerformed does nothing.
   */
  static class icEnableDisableUserList extends ILAction
  {
    private final CSCreateBranchDialogEventManager owner;

    public icEnableDisableUserList(CSCreateBranchDialogEventManager owner, String evId)
    {
      super(evId);
      this.owner = owner;
      this.setEnabled(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
    }
  }

 /**
  * Holds an object name together with a message.
  */
 private static class icBranchInfo
  {
    public String m_strObjectName;
    public  String m_strMessage;
    
    public icBranchInfo(String strObjectName, String strMessage)
    {
      m_strObjectName = strObjectName;
      m_strMessage = strMessage;
    }
  }

}
