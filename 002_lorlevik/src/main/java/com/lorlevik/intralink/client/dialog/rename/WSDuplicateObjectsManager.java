/*
 * Drives a dialog in which the user gives each listed object a new name and a new folder, and then
 * writes those changes to the database. initModels creates the pattern and folder documents, the
 * folder tree models and the mode model. createDialog hands those same instances to the dialog and
 * to the bulk panel, so the manager reads the panel's edits directly without copying them.
 * Single-cell edits reach tableChanged, and bulk edits go through onApply and
 * icDuplicateObjectsGroupProcessor, which either renames the selected rows by wildcard
 * substitution or assigns them a folder. Each change is reported as an ILEvent named after the
 * public method (setNewName, setNewFolder, duplicateObjects) that applies the same change. When a
 * parent table is present, selecting a parent enables Yes/No actions, and execApplyChanges emits
 * one updateDependencyParent event per modified parent before applyChangesToDatabase.
 */
package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.ILVectorTableSelectionProcessor;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * As a ListSelectionListener it watches only the parent table's selection, which
 * getObjectDialogTableModel registers, so that valueChanged can enable the parent Yes/No actions.
 */
public class WSDuplicateObjectsManager
  extends ILObjectDialogManager
  implements ListSelectionListener
{
  /**
   * These strings serve three purposes: action names, component keys in icDialog.createTablePanel,
   * and the keys that valueChanged enables; both actions start disabled.
   */
  public static final String ACTION_PARENT_YES = "ACTION_PARENT_YES";
  public static final String ACTION_PARENT_NO = "ACTION_PARENT_NO";
  private static final int INDEX_NAME = 0;
  private static final int INDEX_FOLDER = 1;
  /**
   * These documents hold the bulk panel's search pattern, replace pattern and target folder; the
   * panel's fields edit them in place, and onApply and enableDisableApplyButton read them back.
   */
  PlainDocument m_docSelect;
  PlainDocument m_docReplace;
  PlainDocument m_docFolder;
  /**
   * The folder tree combo box in the bulk panel uses these models, and createDialog also gives
   * m_trm to the table as its "TreeModel" supporting value.
   */
  TreeSelectionModel m_tsm;
  ILTreeModel m_trm;
  /**
   * The bulk mode is shared with the panel: 0 renames by pattern and 1 sets a folder; any other
   * value keeps bulk_apply disabled and makes onApply do nothing.
   */
  SingleSelectionModel m_ssm;
  
  public WSDuplicateObjectsManager(WSDependencyBrowser browser)
    throws ILAppException, ILTableModelException
  {
    super(browser, "SaveAs");
  }
  
  protected void addActions()
  {
    // The parent actions must be in the action model before icDialog.createTablePanel registers
    // the Yes/No buttons under the same names.
    super.addActions();
    getActionComponentModel().addAction(new icActionParentYes(this));
    getActionComponentModel().addAction(new icActionParentNo(this));
    addTableConfigActionActions();
  }
  
  protected void initModels(Browser browser)
    throws ILAppException, ILTableModelException
  {
    super.initModels(browser);
    m_docSelect = new PlainDocument();
    m_docReplace = new PlainDocument();
    m_docFolder = new PlainDocument();
    try
    {
      // With these defaults a bulk rename inserts "_" before the extension: "ab.c" matches "*.*"
      // with captures "ab" and "c", and "*_.*" rebuilds the name as "ab_.c".
      m_docSelect.insertString(0, "*.*", null);
      m_docReplace.insertString(0, "*_.*", null);
    }
    catch (BadLocationException e) {}
    m_trm = new ILBookmarkFolderModel(null);
    m_tsm = new DefaultTreeSelectionModel();
    // Selecting the root gives the folder tree combo box a starting selection.
    m_tsm.setSelectionPath(new TreePath(((ILBookmarkFolderModel)m_trm).getFolderModel().getRoot()));
    m_ssm = new DefaultSingleSelectionModel();
  }
  
  public ILBaseDialog createDialog(JFrame frame)
    throws ILAppException
  {
    // The dependency criteria panel is optional; when there is no criteria manager, the dialog
    // receives null in its place.
    ILObjectDialog dialog = new icDialog(frame, "lblDODTitle", getActionComponentModel(), m_TableModel, m_depCritLocManager == null ? null : m_depCritLocManager.createPanel());
    attach(dialog);
    ILTable table = dialog.getTable();
    table.putSupportingValue("Window", dialog);
    table.putSupportingValue("TreeModel", m_trm);
    // The bulk panel shares the mode model, the tree models and the three documents with this
    // manager.
    dialog.addPanels(new Object[] { new icGroupOperationPanel(this, getActionComponentModel(), m_ssm, m_trm, m_tsm, m_docSelect, m_docReplace, m_docFolder) });
    ((WSDuplicateObjectsTableModel)m_TableModel).updateSelectedTotalRows();
    return dialog;
  }
  
  public ILBaseDialog getDialog()
  {
    return (ILBaseDialog)getWindow();
  }
  
  protected ILDependencyCriteriaLocalManager getDependencyCriteriaLocalManager(Browser browser)
    throws ILAppException
  {
    return new ILDependencyCriteriaLocalManager(this, ((DependencyBrowser)browser).getDependencyCriteria(), getActionComponentModel());
  }
  
  protected ILObjectDialogTableModel getObjectDialogTableModel(Browser browser)
    throws ILAppException
  {
    // The model is built on the first call only; later calls return the same instance and register
    // no further listeners.
    if (m_TableModel == null)
    {
      // Every row starts out selected, so a bulk apply covers all rows unless the user narrows the
      // selection; the manager then listens to the parent table's selection.
      m_TableModel = new WSDuplicateObjectsTableModel((WSDependencyBrowser)browser, "PI");
      ((ILSelectableTableListSelectionModel)m_TableModel.getTableSelectionModel()).selectAll();
      ILObjectDialogTableModel parentTableDataModel = ((WSDuplicateObjectsTableModel)m_TableModel).getParentTableDataModel();
      if (parentTableDataModel != null) {
        parentTableDataModel.getTableSelectionModel().addListSelectionListener(this);
      }
    }
    return m_TableModel;
  }
  
  protected ILTableSelectionModel getTableSelectionModel(String modelName)
  {
    // "WSPI" names the parent table; any other name falls back to the selection of the main table.
    if ("WSPI".equals(modelName)) {
      return (ILSelectableTableListSelectionModel)((WSDuplicateObjectsTableModel)m_TableModel).getParentTableDataModel().getTableSelectionModel();
    }
    return (ILSelectableTableListSelectionModel)m_TableModel.getTableSelectionModel();
  }
  
  public void openWindowTableConfig(String name, String option)
    throws ILScriptException
  {
    try
    {
      // Any failure is rethrown as ILScriptException carrying only the message.
      execTableConfig();
    }
    catch (Exception e)
    {
      throw new ILScriptException(e.getMessage());
    }
  }
  
  public void setTableConfiguration(String configName)
    throws ILScriptException
  {
    try
    {
      setTableConfig(configName);
    }
    catch (Exception e)
    {
      // Unlike the other script entry points, this message also includes the exception's toString.
      throw new ILScriptException(e.getMessage() + "\n" + e.toString());
    }
  }
  
  protected void execTableConfig()
    throws ILAppException
  {
    // Passing false means setScriptAll is not applied.
    ILTableConfigurationEventManager manager = createTableConfigManager(false);
    if (manager != null)
    {
      manager.createDialog(getDialog());
      manager.showWindow();
    }
  }
  
  protected void onTableConfig()
  {
    try
    {
      // When checkUpdated returns false, the configuration dialog is not opened.
      if (!checkUpdated()) {
        return;
      }
      execTableConfig();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }
  
  protected void fireSetTableConfigEvent(String configName)
  {
    String[] args = { configName };
    // A blank name, or one equal to the localized "lblCurrent" label, is recorded as an event with
    // no arguments.
    if ((configName == null) || (configName.trim().length() == 0) || (configName.equals(ResourceManager.getString("lblCurrent")))) {
      args = null;
    }
    // The event name matches the public setTableConfiguration method, which applies the same
    // change.
    eventPerformed(new ILEvent("setTableConfiguration", args, this));
  }
  
  protected void onUseTableConfig(String configName)
  {
    // The finally block ends the busy state even when applying the configuration throws.
    beginBusyState();
    try
    {
      setTableConfig(configName);
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
    finally
    {
      endBusyState();
    }
  }
  
  protected void setTableConfig(String configName)
    throws ILTableModelException, ILAppException
  {
    ((WSDuplicateObjectsTableModel)m_TableModel).setTableConfig(configName);
    // The event fires only after the model has accepted the configuration; if the model throws, no
    // event is recorded.
    fireSetTableConfigEvent(configName);
  }
  
  protected void setTableConfig(TableConfig config)
  {
    try
    {
      ((WSDuplicateObjectsTableModel)m_TableModel).setTableConfig(config);
      // Before the dialog exists, only the model is updated.
      icDialog dialog = (icDialog)getDialog();
      if (dialog != null) {
        dialog.setTableConfig(config);
      }
      // A null name always produces an event with no arguments, because this configuration arrives
      // as an object rather than by name.
      fireSetTableConfigEvent(null);
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }
  
  protected ILTableConfigurationEventManager createTableConfigManager(boolean scriptAll)
    throws ILAppException
  {
    TableConfig tableConfig = ((WSDuplicateObjectsTableModel)m_TableModel).getTableConfig();
    Object[] args = { "TableConfig", "", "" };
    // The "openWindow" event is sent before the manager is created; the listener below applies
    // whatever configuration the manager reports when it fires an action.
    eventPerformed(new ILEvent("openWindow", args, this));
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        ILTableConfigurationEventManager source = (ILTableConfigurationEventManager)event.getSource();
        // This goes through setTableConfig(TableConfig), which also refreshes the toolbar names
        // and reports its own errors.
        setTableConfig(source.getCurrentTableConfig());
      }
    };
    int i = 24;
    ILTableConfigurationEventManager manager = new ILTableConfigurationEventManager(tableConfig, i >= 0, i, listener);
    manager.setInVisibleAttribPanel();
    if (scriptAll) {
      manager.setScriptAll();
    }
    return manager;
  }
  
  /**
   * Returns the trimmed text, or null when the document is empty. When trimming shortens the text,
   * the document itself is rewritten, which fires its listeners; for example, " *.* " becomes
   * "*.*" in the field. A document holding only spaces returns "" and is left empty.
   */
  public static String getText(Document document)
  {
    String text = null;
    try
    {
      int length = document.getLength();
      if (length > 0)
      {
        text = document.getText(0, length).trim();
        // Equal lengths mean nothing was trimmed, so the document is left untouched and no
        // listener fires.
        if (text.length() != length)
        {
          document.remove(0, length);
          document.insertString(0, text, null);
        }
      }
    }
    catch (BadLocationException e) {}
    return text;
  }
  
  protected boolean execApplyChanges()
    throws ILAppException, ILTableModelException
  {
    // Modified parents are reported first, one event each, using the name of the public
    // updateDependencyParent method.
    String[] modifiedParentNames = ((WSDuplicateObjectsTableModel)m_TableModel).getModifiedParentNames();
    if (modifiedParentNames != null) {
      for (int i = 0; i < modifiedParentNames.length; i++)
      {
        Object[] args = { modifiedParentNames[i] };
        eventPerformed(new ILEvent("updateDependencyParent", args, this));
      }
    }
    // The flag is set before the write, so it stays set even when applyChangesToDatabase throws.
    broadcastRefreshAfterCancel = true;
    return ((WSDuplicateObjectsTableModel)m_TableModel).applyChangesToDatabase(getWindow(), getOverrideFlags());
  }
  
  public void updateDependencyParent(String parentName)
    throws ILScriptException
  {
    try
    {
      ((WSDuplicateObjectsTableModel)m_TableModel).updateDependencyParent(parentName);
    }
    catch (Exception e)
    {
      throw new ILScriptException(e.getMessage());
    }
  }
  
  private void onUpdateParents(boolean update)
  {
    // The Yes action passes true and the No action passes false.
    try
    {
      ((WSDuplicateObjectsTableModel)m_TableModel).execParentUpdate(update);
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }
  
  public void tableChanged(TableModelEvent event)
  {
    // Type 0 is TableModelEvent.UPDATE; inserts, deletes and events from any other model,
    // including the parent table, are ignored.
    if ((event.getType() != 0) || (m_TableModel != event.getSource())) {
      return;
    }
    int row = event.getFirstRow();
    // Header events (row -1) and updates that span several rows are skipped; only a single-row
    // edit is recorded.
    if ((row < 0) || (row != event.getLastRow())) {
      return;
    }
    WSDuplicateObjectsData data = (WSDuplicateObjectsData)((WSDuplicateObjectsTableModel)m_TableModel).getElementAt(row);
    if (data == null) {
      return;
    }
    String eventName = null;
    Object newValue = null;
    // Column 1 holds the new name and column 2 the new folder; any other column leaves eventName
    // null, so nothing is recorded.
    switch (event.getColumn())
    {
    case 1: 
      eventName = "setNewName";
      newValue = data.getNewName();
      break;
    case 2: 
      eventName = "setNewFolder";
      newValue = data.getNewFolder();
    }
    if (eventName == null) {
      return;
    }
    // The event is keyed by the original name, which setNewName and setNewFolder use to find the
    // row again.
    Object[] args = { data.getOriginalName(), newValue };
    eventPerformed(new ILEvent(eventName, args, this));
    getActionComponentModel().setEnabled("ok", true);
  }
  
  public void valueChanged(ListSelectionEvent event)
  {
    if (!event.getValueIsAdjusting())
    {
      // getMinSelectionIndex returns -1 when nothing is selected, which disables both parent
      // actions.
      boolean hasSelection = ((ListSelectionModel)event.getSource()).getMinSelectionIndex() >= 0;
      getActionComponentModel().setEnabled("ACTION_PARENT_YES", hasSelection);
      getActionComponentModel().setEnabled("ACTION_PARENT_NO", hasSelection);
    }
  }
  
  protected ILGenTableModel[] getTableModels()
  {
    // The main model comes first and the parent model second.
    return new ILGenTableModel[] { m_TableModel, ((WSDuplicateObjectsTableModel)m_TableModel).getParentTableDataModel() };
  }
  
  protected void execApplyGroupChanges(String searchFilter, String replaceFilter, String targetFolder)
    throws ILAppException
  {
    // The processor's constructor throws IllegalArgumentException on an empty selection, before
    // any row is touched.
    icDuplicateObjectsGroupProcessor processor = new icDuplicateObjectsGroupProcessor(this, (WSDuplicateObjectsTableModel)m_TableModel, m_TableModel.getTableSelectionModel(), searchFilter, replaceFilter, targetFolder);
    processor.process();
    // An event is recorded and broadcast only when at least one row changed; a search pattern that
    // matches no selected name leaves everything as it was.
    if (processor.getModified())
    {
      Object[] args = { searchFilter, replaceFilter, targetFolder };
      // The argument order matches duplicateObjects, so the event can be replayed through that
      // method.
      eventPerformed(new ILEvent("duplicateObjects", args, this));
      setBroadcastMessage();
      ((WSDuplicateObjectsTableModel)m_TableModel).fireTableChanged();
    }
  }
  
  public void setNewName(String originalName, String newName)
  {
    ((WSDuplicateObjectsTableModel)m_TableModel).setNewName(originalName, newName);
  }
  
  public void setNewFolder(String originalName, String newFolder)
  {
    ((WSDuplicateObjectsTableModel)m_TableModel).setNewFolder(originalName, newFolder);
  }
  
  public void duplicateObjects(String searchFilter, String replaceFilter, String targetFolder)
    throws ILScriptException
  {
    try
    {
      execApplyGroupChanges(searchFilter, replaceFilter, targetFolder);
    }
    catch (Exception e)
    {
      throw new ILScriptException(e.getMessage());
    }
  }
  
  public void onApply()
  {
    beginBusyState();
    try
    {
      String text1;
      String text2;
      // The mode comes from m_ssm, which the panel updates on each combo box selection.
      switch (m_ssm.getSelectedIndex())
      {
      case 0: 
        text1 = getText(m_docSelect);
        text2 = getText(m_docReplace);
        // Name mode needs both patterns; a field holding only spaces yields "" and still passes
        // this check.
        if ((text1 != null) && (text2 != null)) {
          execApplyGroupChanges(text1, text2, null);
        }
        break;
      case 1: 
        text1 = getText(m_docFolder);
        // Folder mode rejects an empty folder or one made only of spaces.
        if ((text1 != null) && (text1.length() > 0)) {
          execApplyGroupChanges(null, null, text1);
        }
        break;
      }
    }
    catch (Exception e)
    {
      // The error shown here includes the processor's empty-selection exception.
      showErrorMessage(e);
    }
    finally
    {
      endBusyState();
    }
  }
  
  /**
   * Calls onUpdateParents(true); it stays disabled until valueChanged sees a selected parent row.
   */
  static class icActionParentYes
    extends ILAction
  {
    private final WSDuplicateObjectsManager manager;
    
    icActionParentYes(WSDuplicateObjectsManager manager)
    {
      super(ACTION_PARENT_YES);
      this.manager = manager;
      putValue("ShortDescription", ResourceManager.getString("lblWSDupParentDependencyYes"));
      setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent event)
    {
      manager.onUpdateParents(true);
    }
  }
  
  /**
   * Calls onUpdateParents(false), with the same enabling rule as icActionParentYes.
   */
  static class icActionParentNo
    extends ILAction
  {
    private final WSDuplicateObjectsManager manager;
    
    icActionParentNo(WSDuplicateObjectsManager manager)
    {
      super(ACTION_PARENT_NO);
      this.manager = manager;
      putValue("ShortDescription", ResourceManager.getString("lblWSDupParentDependencyNo"));
      setEnabled(false);
    }
    
    public void actionPerformed(ActionEvent event)
    {
      manager.onUpdateParents(false);
    }
  }
  
  /**
   * Applies one bulk operation to each row the base processor hands to processItem: a rename by
   * wildcard substitution, a folder change, or both. getModified then tells the manager whether
   * any row changed.
   */
  static class icDuplicateObjectsGroupProcessor
    extends ILVectorTableSelectionProcessor
  {
    /**
     * processItem sets this to true when it changes a row; the processor never resets it.
     */
    protected boolean m_bModified;
    protected String m_strSearchFilter;
    protected String m_strReplaceFilter;
    protected String m_strTargetFolder;
    private final WSDuplicateObjectsManager manager;
    
    public icDuplicateObjectsGroupProcessor(WSDuplicateObjectsManager manager, WSDuplicateObjectsTableModel tableModel, ListSelectionModel selectionModel, String searchFilter, String replaceFilter, String targetFolder)
    {
      super(tableModel, selectionModel);
      this.manager = manager;
      m_bModified = false;
      m_strSearchFilter = searchFilter;
      m_strReplaceFilter = replaceFilter;
      m_strTargetFolder = targetFolder;
      // An empty selection is rejected here. onApply reports it as an error, and enableDisableApplyButton
      // keeps bulk apply disabled in that case.
      if (selectionModel.isSelectionEmpty()) {
        throw new IllegalArgumentException(ResourceManager.getString("errEmptySelection"));
      }
    }
    
    public boolean getModified()
    {
      return m_bModified;
    }
    
    public void setModified(boolean modified)
    {
      m_bModified = modified;
    }
    
    /**
     * Matches text against a wildcard pattern supporting '?', '*', '[..]' sets
     * with ranges and '\' escapes. When captures is not null, the text consumed
     * by each '*' is collected in captures, starting at captureIndex.
     */
    protected boolean matchString(String text, String pattern, String[] captures, int captureIndex)
    {
      // Walks the pattern once while textPos advances through the text. Each '*' tries the rest of
      // the pattern at successive text positions by recursion, so it takes the shortest text that
      // lets the rest match. For example, "ab.c" against "*.*" gives "*" the text "ab", and the
      // second "*" gets "c".
      int textLength = text.length();
      int textPos = 0;
      int patternLength = pattern.length();
      patternLoop:
      for (int patternPos = 0; patternPos < patternLength; patternPos++)
      {
        // A pattern character equal to the current text character is consumed as a literal before
        // any special meaning applies, so a '*' or '[' in the pattern matches the same character
        // in the text. '?' consumes exactly one character and fails at the end of the text.
        if (((textPos < textLength) && (text.charAt(textPos) == pattern.charAt(patternPos))) || (('?' == pattern.charAt(patternPos)) && (textPos < textLength)))
        {
          textPos++;
        }
        else if ('*' == pattern.charAt(patternPos))
        {
          // With captures, each failed trial appends the skipped character to
          // captures[captureIndex], and later '*' fill the following indexes. If no trial
          // succeeds, the '*' has swallowed the rest of the text and the loop goes on against the
          // end of the text.
          if (captures != null) {
            while (textPos < textLength)
            {
              if (matchString(text.substring(textPos), pattern.substring(patternPos + 1), captures, captureIndex + 1)) {
                return true;
              }
              if (captures[captureIndex] == null) {
                captures[captureIndex] = new String();
              }
              captures[captureIndex] = (captures[captureIndex] + text.charAt(textPos++));
            }
          } else {
            // Without captures, the same search runs but records nothing.
            for (; textPos < textLength; textPos++)
            {
              if (matchString(text.substring(textPos), pattern.substring(patternPos + 1), null, 0)) {
                return true;
              }
            }
          }
        }
        else
        {
          if ('[' == pattern.charAt(patternPos))
          {
            // A set must consume one text character, so it fails at the end of the text.
            if (textPos >= textLength) {
              return false;
            }
            while ((++patternPos < patternLength) && (']' != pattern.charAt(patternPos)))
            {
              // A member hits when it equals the text character or is a '-' whose neighbours bound
              // it, as in "[a-f]"; a '-' that ends the pattern bounds nothing. A '-' in the text also
              // matches a '-' in the set literally.
              if ((text.charAt(textPos) != pattern.charAt(patternPos)) && (('-' != pattern.charAt(patternPos)) || (patternPos + 1 >= patternLength) || (text.charAt(textPos) < pattern.charAt(patternPos - 1)) || (text.charAt(textPos) > pattern.charAt(patternPos + 1)))) {
                continue;
              }
              // After a hit, the pattern skips ahead to the closing ']'; an unterminated set fails
              // the match.
              while (']' != pattern.charAt(patternPos))
              {
                if (++patternPos >= patternLength) {
                  return false;
                }
              }
              textPos++;
              continue patternLoop;
            }
            // Reached when the set closes without any member matching.
            return false;
          }
          // Any other pattern character that does not equal the text character fails the match.
          if ('\\' != pattern.charAt(patternPos)) {
            return false;
          }
          // A '\' makes the next pattern character literal; a '\' at the very end of the pattern
          // fails the match.
          if ((++patternPos >= patternLength) || (textPos >= textLength) || (pattern.charAt(patternPos) != text.charAt(textPos))) {
            return false;
          }
          textPos++;
        }
      }
      // The match succeeds only when the whole text is used up; for example, "ab" against the
      // pattern "a" fails.
      return textPos >= textLength;
    }
    
    protected String matchStringSubstitute(String name, String searchPattern, String replacePattern)
    {
      // There is room for 64 '*' captures; the substitution loop skips any capture index beyond
      // that.
      String[] captures = new String[64];
      int replacePos = 0;
      int replaceLength = replacePattern.length();
      int captureIndex = 0;
      StringBuffer buffer = new StringBuffer();
      // An empty replace pattern or a failed match leaves the buffer empty, so the method returns
      // null.
      if ((replaceLength > 0) && (matchString(name, searchPattern, captures, 0)))
      {
        // The first phase copies the replace pattern literally until the first '*' or '.'; a '\'
        // here is copied as it stands.
        for (int pos = replacePos; pos < replaceLength; pos++)
        {
          char c = replacePattern.charAt(pos);
          if (c == '*') {
            break;
          }
          if (c == '.')
          {
            // If the name has no '.', the rest of the replacement up to the next '*' is copied and
            // substitution ends; for example, "abc" with search "*" and replace "x.y" gives "x.y".
            if (name.indexOf('.') < 0)
            {
              for (int n = replacePos; n < replaceLength; n++)
              {
                char c1 = replacePattern.charAt(n);
                if (c1 == '*') {
                  break;
                }
                buffer.append(c1);
              }
              replacePos = replaceLength;
              break;
            }
            // When the name has a '.', this dot skips capture 0, and the text after it up to the
            // next '*' is copied; for example, "a.b" with "*.*" and "x.*" gives "x.b".
            buffer.append('.');
            replacePos++;
            captureIndex++;
            for (int n = replacePos; n < replaceLength; n++)
            {
              char c1 = replacePattern.charAt(n);
              if (c1 == '*') {
                break;
              }
              buffer.append(c1);
              replacePos++;
            }
            break;
          }
          buffer.append(c);
          replacePos++;
        }
        // The second phase copies literal text, where '\' escapes the next character, and each '*'
        // inserts the next capture; for example, "*_.*" with captures "ab" and "c" gives "ab_.c".
        // A missing capture inserts nothing.
        while (replacePos < replaceLength)
        {
          while ((replacePos < replaceLength) && ('*' != replacePattern.charAt(replacePos)))
          {
            if (('\\' == replacePattern.charAt(replacePos)) && (replacePos + 1 < replaceLength)) {
              replacePos++;
            }
            buffer.append(replacePattern.charAt(replacePos++));
          }
          if ((replacePos < replaceLength) && ('*' == replacePattern.charAt(replacePos)))
          {
            if ((captureIndex < captures.length) && (captures[captureIndex] != null)) {
              buffer.append(captures[captureIndex]);
            }
            captureIndex++;
            replacePos++;
          }
        }
      }
      // An empty result becomes null, so processItem leaves that row unchanged.
      return buffer.length() > 0 ? buffer.toString() : null;
    }
    
    /**
     * A search filter takes priority: the row is renamed only when substitution yields a name, and
     * it is moved as well only if a target folder was given. Without a search filter, only the
     * folder is set, as in onApply's folder mode.
     */
    public void processItem(Object item)
    {
      WSDuplicateObjectsData data = (WSDuplicateObjectsData)item;
      String originalName = data.getOriginalName();
      String newName;
      if (m_strSearchFilter != null)
      {
        newName = matchStringSubstitute(originalName, m_strSearchFilter, m_strReplaceFilter);
        if (newName != null)
        {
          data.setNewName(newName);
          if (null != m_strTargetFolder) {
            data.setNewFolder(m_strTargetFolder);
          }
          m_bModified = true;
        }
      }
      else if (m_strTargetFolder != null)
      {
        data.setNewFolder(m_strTargetFolder);
        m_bModified = true;
      }
    }
  }
  
  protected boolean enableApply()
  {
    ((WSDuplicateObjectsTableModel)m_TableModel).updateSelectedTotalRows();
    // The selected totals are refreshed first; the base decision is then narrowed by the bulk
    // check, which leaves the bulk_apply button untouched.
    if (super.enableApply()) {
      return enableDisableApplyButton(true);
    }
    return false;
  }
  
  protected void disableOk()
  {
    super.disableOk();
    // disableOk enables baseFrameUseTableConfig, and setBroadcastMessage disables it again.
    m_ActionComponentModel.setEnabled("baseFrameUseTableConfig", true);
  }
  
  protected void setBroadcastMessage()
  {
    super.setBroadcastMessage();
    m_ActionComponentModel.setEnabled("baseFrameUseTableConfig", false);
  }
  
  protected boolean enableDisableApplyButton(boolean checkOnly)
  {
    // Bulk apply needs a non-empty main selection plus the fields of the current mode. Lengths are
    // counted untrimmed, so a field of spaces enables the button, and onApply trims it afterwards.
    boolean enabled = !m_TableModel.getTableSelectionModel().isSelectionEmpty();
    if (enabled)
    {
      int selectedIndex = m_ssm.getSelectedIndex();
      if (selectedIndex == 0)
      {
        if ((m_docReplace.getLength() <= 0) || (m_docSelect.getLength() <= 0)) {
          enabled = false;
        }
      }
      else if (selectedIndex == 1)
      {
        if (m_docFolder.getLength() <= 0) {
          enabled = false;
        }
      }
      else {
        enabled = false;
      }
    }
    // With checkOnly set to true the state is only computed; enableApply uses that form, while the
    // document listener passes false to update the button.
    if (!checkOnly) {
      getActionComponentModel().setEnabled("bulk_apply", enabled);
    }
    return enabled;
  }
  
  /**
   * The bulk panel: a combo box picks name or folder mode, a card layout shows the matching
   * fields, and an apply button carries the "bulk_apply" command. It shares m_ssm and the
   * documents with the manager.
   */
  static class icGroupOperationPanel
    extends ILPanel
    implements ItemListener
  {
    /**
     * These are the card names, indexed by combo box position, so their order must match the items
     * added in buildUI.
     */
    protected final String[] arrNames = { "name", "folder" };
    private ILPanel m_pnlSetSwapper;
    private SingleSelectionModel m_ssm;
    private final WSDuplicateObjectsManager manager;
    
    public icGroupOperationPanel(WSDuplicateObjectsManager manager, ILActionComponentModel componentModel, SingleSelectionModel selectionModel, ILTreeModel treeModel, TreeSelectionModel treeSelectionModel, PlainDocument selectDocument, PlainDocument replaceDocument, PlainDocument folderDocument)
    {
      super(componentModel);
      this.manager = manager;
      m_ssm = selectionModel;
      buildUI(treeModel, treeSelectionModel, selectDocument, replaceDocument, folderDocument);
    }
    
    public void itemStateChanged(ItemEvent event)
    {
      // The matching DESELECTED event is ignored.
      if (event.getStateChange() == ItemEvent.SELECTED)
      {
        // The combo box index selects both the card and the mode; 0 is name and 1 is folder.
        int selectedIndex = ((JComboBox)event.getItemSelectable()).getSelectedIndex();
        CardLayout cardLayout = (CardLayout)m_pnlSetSwapper.getLayout();
        cardLayout.show(m_pnlSetSwapper, arrNames[selectedIndex]);
        // onApply and enableDisableApplyButton read the mode from m_ssm, not from the combo box.
        m_ssm.setSelectedIndex(selectedIndex);
      }
    }
    
    protected void buildUI(ILTreeModel treeModel, TreeSelectionModel treeSelectionModel, PlainDocument selectDocument, PlainDocument replaceDocument, PlainDocument folderDocument)
    {
      // One listener serves all three documents; the panel is a static nested class, so it needs
      // the manager instance to create the inner listener.
      WSDuplicateObjectsManager.icOnValueChangedDocumentListener documentListener = manager.new icOnValueChangedDocumentListener();
      selectDocument.addDocumentListener(documentListener);
      replaceDocument.addDocumentListener(documentListener);
      folderDocument.addDocumentListener(documentListener);
      GridBagConstraints constraints = new GridBagConstraints();
      ILActionComponentModel componentModel = getComponentModel();
      setLayout(new GridBagLayout());
      setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblRDForSelectedItems")));
      constraints.insets = new Insets(4, 4, 4, 4);
      constraints.fill = GridBagConstraints.NONE;
      JLabel setLabel = new JLabel(ResourceManager.getString("lblDODSet"));
      add(setLabel, constraints);
      ILComboBox comboBox = new ILComboBox();
      comboBox.setEditable(false);
      comboBox.addItem(ResourceManager.getString("lblDODName"));
      comboBox.addItem(ResourceManager.getString("lblDODFolder"));
      comboBox.addItemListener(this);
      comboBox.setSelectedIndex(0);
      // m_ssm is set directly so that name mode is in force before any item event reaches the
      // panel.
      m_ssm.setSelectedIndex(0);
      constraints.fill = GridBagConstraints.NONE;
      add(comboBox, constraints);
      m_pnlSetSwapper = new ILPanel(new CardLayout());
      // The cards are added in arrNames order so that itemStateChanged can show them by combo box
      // index.
      m_pnlSetSwapper.add(createNamePanel(selectDocument, replaceDocument), arrNames[0]);
      m_pnlSetSwapper.add(createFolderPanel(treeModel, treeSelectionModel, folderDocument), arrNames[1]);
      constraints.insets = new Insets(0, 0, 0, 0);
      constraints.weightx = 1.0D;
      // The card panel stretches while the labels and the button keep their
      // size.
      constraints.fill = GridBagConstraints.HORIZONTAL;
      add(m_pnlSetSwapper, constraints);
      ILButton applyButton = new ILButton(ResourceManager.getString("btnGPApply"));
      // This command matches the "bulk_apply" entry that enableDisableApplyButton enables and
      // disables.
      applyButton.setActionCommand("bulk_apply");
      constraints.weightx = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      add(applyButton, constraints);
      componentModel.addComponent(applyButton);
    }
    
    protected ILPanel createFolderPanel(ILTreeModel treeModel, TreeSelectionModel treeSelectionModel, PlainDocument folderDocument)
    {
      JLabel label = null;
      ILPanel panel = new ILPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(4, 4, 4, 4);
      constraints.weightx = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      label = new JLabel(ResourceManager.getString("lblDODTo"));
      panel.add(label, constraints);
      // The tree combo box is given folderDocument, the document that onApply reads in folder
      // mode.
      ILEmbeddedTreeComboBox treeComboBox = new ILEmbeddedTreeComboBox(treeModel, treeSelectionModel, 5, folderDocument);
      constraints.weightx = 1.0D;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panel.add(treeComboBox, constraints);
      return panel;
    }
    
    protected ILPanel createNamePanel(PlainDocument selectDocument, PlainDocument replaceDocument)
    {
      JLabel label = null;
      ILPanel panel = new ILPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(4, 4, 4, 4);
      constraints.weightx = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      label = new JLabel(ResourceManager.getString("lblDODFrom"));
      panel.add(label, constraints);
      ILTextField textField = new ILTextField(selectDocument, null, 10);
      textField.setActionCommand("apply");
      constraints.weightx = 1.0D;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panel.add(textField, constraints);
      constraints.weightx = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      label = new JLabel(ResourceManager.getString("lblDODTo"));
      panel.add(label, constraints);
      textField = new ILTextField(replaceDocument, null, 10);
      textField.setActionCommand("apply");
      constraints.weightx = 1.0D;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panel.add(textField, constraints);
      return panel;
    }
  }
  
  /**
   * Every edit of any of the three documents, including getText's rewrite, recomputes and sets the
   * bulk_apply state.
   */
  private class icOnValueChangedDocumentListener
    implements DocumentListener
  {
    public void changedUpdate(DocumentEvent event)
    {
      enableDisableApplyButton(false);
    }
    
    public void insertUpdate(DocumentEvent event)
    {
      enableDisableApplyButton(false);
    }
    
    public void removeUpdate(DocumentEvent event)
    {
      enableDisableApplyButton(false);
    }
  }
  
  /**
   * An object dialog with its own help context and a 12-row main table. When a parent model
   * exists, a parent table with Yes/No buttons sits above the object table, together with an
   * optional table-configuration toolbar.
   */
  private static class icDialog
    extends ILObjectDialog
  {
    /**
     * The toolbar is null when the model offers no table configuration; setTableConfig then does
     * nothing.
     */
    protected ILViewToolBar m_toolbarBar;
    
    public icDialog(JFrame frame, String title, ILActionComponentModel componentModel, ILObjectDialogTableModel tableModel, Component criteriaPanel)
      throws ILAppException
    {
      super(frame, title, componentModel, tableModel, criteriaPanel);
      setHlpContext("hlpWSDuplicate");
    }
    
    /**
     * Returns null when the model's getTableConfig throws UnsupportedOperationException.
     */
    private static ILViewToolBar createTableConfigComponent(ILActionComponentModel componentModel, ILObjectDialogTableModel tableModel)
    {
      ILViewToolBar toolBar = null;
      try
      {
        TableConfig tableConfig = ((WSDuplicateObjectsTableModel)tableModel).getTableConfig();
        toolBar = new ILViewToolBar(componentModel);
        toolBar.setTableConfigNames(tableConfig.getTableConfigs(), tableConfig.getName());
      }
      catch (UnsupportedOperationException e) {}
      return toolBar;
    }
    
    public void setTableConfig(TableConfig config)
    {
      if (m_toolbarBar != null) {
        m_toolbarBar.setTableConfigNames(config.getTableConfigs(), config.getName());
      }
    }
    
    protected ILTable createTable(ILObjectDialogTableModel tableModel)
    {
      ILTable table = new ILTable(tableModel);
      table.setDefaultRowNumber(12);
      table.createScrollPanel();
      table.getTableHeader().setReorderingAllowed(false);
      // The table shares its data model's selection model, so the selectAll in
      // getObjectDialogTableModel shows up as selected rows.
      table.setSelectionModel(tableModel.getTableSelectionModel());
      table.initDefaultRenderers(true);
      return table;
    }
    
    protected JComponent createTablePanel(ILObjectDialogTableModel tableModel)
    {
      ILObjectDialogTableModel parentTableDataModel = ((WSDuplicateObjectsTableModel)tableModel).getParentTableDataModel();
      if (parentTableDataModel != null)
      {
        ILTable parentTable = createTable(parentTableDataModel);
        // The parent table gets 5 default rows instead of 12.
        parentTable.setDefaultRowNumber(5);
        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel parentPanel = new JPanel(new GridBagLayout());
        parentPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblParentObjects")));
        // The parent table fills the row up to
        // the button column.
        constraints.anchor = GridBagConstraints.WEST;
        // RELATIVE leaves the last cell of the row for the button column.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.fill = GridBagConstraints.BOTH;
        parentPanel.add(parentTable.getPanel(), constraints);
        ILActionComponentModel componentModel = getComponentModel();
        JPanel buttonPanel = new JPanel(new GridLayout(0, 1, 0, 8));
        ILButton yesButton = new ILButton(ResourceManager.getString("lblYes"));
        constraints.insets = new Insets(0, 4, 0, 4);
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        // GridLayout ignores these constraints; they take effect when buttonPanel is added to
        // parentPanel, anchored north and ending the row.
        buttonPanel.add(yesButton, constraints);
        // The buttons are registered under the action names that valueChanged enables and
        // disables.
        componentModel.addComponent("ACTION_PARENT_YES", yesButton);
        ILButton noButton = new ILButton(ResourceManager.getString("lblNo"));
        buttonPanel.add(noButton, constraints);
        componentModel.addComponent("ACTION_PARENT_NO", noButton);
        
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        parentPanel.add(buttonPanel, constraints);
        mainPanel.add(parentPanel, "North");
        JPanel objectsPanel = new JPanel(new BorderLayout());
        m_toolbarBar = createTableConfigComponent(componentModel, tableModel);
        if (m_toolbarBar != null) {
          objectsPanel.add(m_toolbarBar, "North");
        }
        JComponent tablePanel = super.createTablePanel(tableModel);
        // The base panel's border is removed, and the titled border goes on objectsPanel instead.
        tablePanel.setBorder(BorderFactory.createEmptyBorder());
        objectsPanel.add(tablePanel, "Center");
        objectsPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblDODTitle")));
        mainPanel.add(objectsPanel, "Center");
        return mainPanel;
      }
      // Without a parent model, the dialog uses the plain base panel and gets no toolbar.
      return super.createTablePanel(tableModel);
    }
  }
}
