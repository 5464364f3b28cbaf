/*
 * Runs an advanced dependency-criteria dialog by building its Swing models: a list of saved
 * configuration names with single selection, a rules table with interval selection, combo boxes
 * for rule type and value, and a value text document. Each action is registered in an action model
 * and also listens to the model that decides whether it is enabled. Picking a configuration name
 * loads its rules into the table, and picking a rule type refills the value combo from the
 * CSDependencyBrowser. Table edits enable SaveConfiguration, so switching configurations or
 * closing offers to save first. Saves and deletes raise ILEvents, and the scripted entry points
 * also notify the client listener. The models are built in the constructor, which must finish
 * before createDialog hands them to the dialog.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.PlainDocument;

public final class ILAdvancedCriteriaEventManager extends ILEventManager {
    /**
     * The order matters: position 0 (baseline), 1 (latest on branch) and 2 (latest on main branch)
     * is the type index that setValuesForType switches on and that onAddTableItem passes to
     * addConfigRule. The labels are read from ResourceManager once, when the class is initialised.
     */
    public static final String[] CRITERIA_ITEM_TYPES = { ResourceManager.getString("lblDepConfigBaseline"), ResourceManager.getString("lblDepConfigLatestOnBranch"), ResourceManager.getString("lblDepConfigLatestOnMainBranch") };

    /**
     * Client callback, invoked with a null ActionEvent on close and after scripted save or remove;
     * it may be null, and every call site checks for that.
     */
    protected ActionListener m_listener;

    protected icListDataModel m_listMdl;
    protected icListSelectionModel m_listSelMdl;

    /**
     * Read once at construction; it lets saveModifiedConfiguration offer to save shared
     * configurations and is passed to the save-as dialog.
     */
    protected boolean m_adminFlag;

    protected ILDependencyRulesTableModel m_tableMdl;
    protected icTableSelectionModel m_tableSelMdl;

    /**
     * Its selected item's position is the rule type index, and icTypeComboBoxListener reacts to
     * its changes.
     */
    protected ILBaseComboBoxModel m_typeCBoxMdl;
    protected ILBaseComboBoxModel m_valueCBoxMdl;
    protected PlainDocument m_valueDoc;

    /**
     * Actions are looked up here by name ("SaveConfiguration", "AddTableItem", "ValuesList"), so
     * those strings must match the names given in the action constructors.
     */
    protected ILActionComponentModel m_actCmpMdl;

    public ILAdvancedCriteriaEventManager(CSDependencyBrowser source, ActionListener client) throws ILAppException {
        super("ModifyRelationship");
        try {
            m_listener = client;
            m_adminFlag = Application.isAdministrator();
            // If this throws, the catch below undoes the manager's registration and rethrows the
            // same exception to the caller.
            initModels(source);
        }
        catch (ILAppException exc) {
            // unregister the manager if the models could not be set up
            removeManager();
            throw exc;
        }
    }

    /**
     * Factory method for creating an ILAdvancedCriteriaDialog
     * 
     * @param parent parent component
     * @return ILAdvancedCriteriaDialog, or null if the parent is neither a JFrame nor a JDialog
     */
    public ILBaseDialog createDialog(Window parent) {
        ILBaseDialog buffer = null;

        // The dialog constructor is chosen by the parent's runtime type; both receive the same
        // model instances, so the dialog and this manager share one state.
        if (parent instanceof JFrame)
            buffer = new ILAdvancedCriteriaDialog((JFrame) parent, m_actCmpMdl, m_listMdl, m_listSelMdl, m_tableMdl, m_tableSelMdl, m_typeCBoxMdl, m_valueCBoxMdl, m_valueDoc);
        else if (parent instanceof JDialog)
            buffer = new ILAdvancedCriteriaDialog((JDialog) parent, m_actCmpMdl, m_listMdl, m_listSelMdl, m_tableMdl, m_tableSelMdl, m_typeCBoxMdl, m_valueCBoxMdl, m_valueDoc);
        else
            return null;

        // Reached only when a dialog was built; the null path returns before attaching anything.
        attach(buffer);
        
        return buffer;
    }

    /**
     * Builds the models, wires the listeners, then sets the initial selections, which fire those
     * listeners to fill the value combo and load the first configuration into the table.
     */
    protected void initModels(CSDependencyBrowser source) throws ILAppException {
        m_listMdl = new icListDataModel();
        m_listSelMdl = new icListSelectionModel();
        m_tableMdl = new ILDependencyRulesTableModel(true);
        m_tableSelMdl = new icTableSelectionModel();
        m_valueCBoxMdl = new ILBaseComboBoxModel();
        m_valueDoc = new PlainDocument();
        m_typeCBoxMdl = new ILBaseComboBoxModel(CRITERIA_ITEM_TYPES, -1);
        // The type listener is added before setSelectedItemAt(0) below, so the initial type
        // selection already fills the value combo.
        m_typeCBoxMdl.addListDataListener(new icTypeComboBoxListener(source));
        m_listSelMdl.addListSelectionListener(new icListSelectionListener());

        m_actCmpMdl = new ILActionComponentModel();
        addActions();
        // initial selection must follow addActions()
        m_typeCBoxMdl.setSelectedItemAt(0);
        m_listSelMdl.setSelectionInterval(0, 0);
    }

    /**
     * Each action is registered by name and, except for Close and ValuesList, attached to the
     * model that drives its enabled flag: move and delete follow the table selection, add follows
     * the value text, remove-all and both saves follow the table rows, and delete-configuration
     * follows the list selection.
     */
    public void addActions() {
        ILAction action;

        action = new icActionClose(this);
        m_actCmpMdl.addAction(action);

        action = new icActionMoveTableItemUp(this, false);
        m_actCmpMdl.addAction(action);
        m_tableSelMdl.addListSelectionListener((icActionMoveTableItemUp) action);

        action = new icActionMoveTableItemDown(this, false);
        m_actCmpMdl.addAction(action);
        m_tableSelMdl.addListSelectionListener((icActionMoveTableItemDown) action);

        action = new icActionAddTableItem(this, false);
        m_actCmpMdl.addAction(action);
        m_valueDoc.addDocumentListener((icActionAddTableItem) action);

        action = new icActionDeleteTableItem(this, false);
        m_actCmpMdl.addAction(action);
        m_tableSelMdl.addListSelectionListener((icActionDeleteTableItem) action);

        action = new icActionRemoveAllTableItems(this, false);
        m_actCmpMdl.addAction(action);
        m_tableMdl.addTableModelListener((icActionRemoveAllTableItems) action);

        // Save-as is the one action here that starts enabled, so the current rules can be stored
        // under a new name right away.
        action = new icActionSaveAsConfiguration(this, true);
        m_actCmpMdl.addAction(action);
        m_tableMdl.addTableModelListener((icActionSaveAsConfiguration) action);

        action = new icActionDeleteConfiguration(this, false);
        m_actCmpMdl.addAction(action);
        m_listSelMdl.addListSelectionListener((icActionDeleteConfiguration) action);

        action = new icActionSaveConfiguration(this);
        m_actCmpMdl.addAction(action);
        m_tableMdl.addTableModelListener((icActionSaveConfiguration) action);

        // Does nothing when performed; it exists so setValuesForType can toggle its enabled flag
        // by name.
        action = new ILAction("ValuesList") {
            public void actionPerformed(ActionEvent e) {
            }
        };

        m_actCmpMdl.addAction(action);
    }

    /*************************************************************************************/
    /*************************************************************************************/
    /*** EVENT HANDLERS **/

    protected void onClose() {
        // An enabled SaveConfiguration means the table was edited, so the user is offered a save
        // of the selected configuration first. If that throws, execClose is skipped and the error
        // is shown.
        try {
            if (m_actCmpMdl.getAction("SaveConfiguration").isEnabled())
                saveModifiedConfiguration(m_listSelMdl.getMinSelectionIndex());
            execClose();
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
    }

    public void onMoveTableItemUp() {
        int minIdx, maxIdx;

        try {
            beginBusyState();
            if (m_tableMdl != null && m_tableSelMdl != null) {
                // The interval-selection model allows a block of rows, so the whole block moves as
                // one range.
                minIdx = m_tableSelMdl.getMinSelectionIndex();
                maxIdx = m_tableSelMdl.getMaxSelectionIndex();
                m_tableMdl.moveElementsUp(minIdx, maxIdx);
                // Pre-decrement shifts the selection along with the moved rows; e.g. rows 2..4
                // moved up become selected as 1..3. The up action is enabled only when the first
                // selected row is above 0.
                m_tableSelMdl.setSelectionInterval(--minIdx, --maxIdx);
            }
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onMoveTableItemDown() {
        int minIdx, maxIdx;

        try {
            beginBusyState();
            if (m_tableMdl != null && m_tableSelMdl != null) {
                minIdx = m_tableSelMdl.getMinSelectionIndex();
                maxIdx = m_tableSelMdl.getMaxSelectionIndex();
                // Post-increment passes the original range to the move and leaves the shifted
                // range for the selection; e.g. rows 1..2 move down and 2..3 become selected.
                m_tableMdl.moveElementsDown(minIdx++, maxIdx++);
                m_tableSelMdl.setSelectionInterval(minIdx, maxIdx);
            }
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    protected void onAddTableItem() {
        try {
            beginBusyState();
            // The type index is the combo position (0..2 as in CRITERIA_ITEM_TYPES), and the value
            // is the selected value item cast to String; for type 2 the value combo was filled
            // with no values.
            m_tableMdl.addConfigRule(m_typeCBoxMdl.getIndexOf(m_typeCBoxMdl.getSelectedItem()), (String) m_valueCBoxMdl.getSelectedItem());
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onDeleteTableItem() {
        int minIdx, maxIdx;

        try {
            beginBusyState();
            // A minimum index of -1 means nothing is selected, and then nothing is deleted.
            if ((minIdx = m_tableSelMdl.getMinSelectionIndex()) >= 0) {
                maxIdx = m_tableSelMdl.getMaxSelectionIndex();
                // The selection is dropped before the rows go, so it does not point at removed
                // rows while the table shrinks.
                m_tableSelMdl.removeSelectionInterval(minIdx, maxIdx);
                m_tableMdl.removeElementsAt(minIdx, maxIdx);
                // Keeps the selection at the same position, or on the new last row; e.g. with 5
                // rows, deleting 3..4 leaves 3 rows, so 3 becomes 2. Deleting every row gives -1,
                // and nothing is reselected.
                if (minIdx >= m_tableMdl.getRowCount())
                    minIdx--;
                if (minIdx >= 0)
                    m_tableSelMdl.setSelectionInterval(minIdx, minIdx);
            }
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onRemoveAllTableItems() {
        try {
            beginBusyState();
            m_tableMdl.removeAllConfigRules();
            m_tableSelMdl.clearSelection();
            // Disabled explicitly so that an emptied table does not count as an unsaved edit that
            // would prompt on close or on switching configuration.
            m_actCmpMdl.setEnabled("SaveConfiguration", false);
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onSaveConfiguration() {
        try {
            beginBusyState();
            int selIdx = m_listSelMdl.getMinSelectionIndex();
            icConfigName cfgName = (icConfigName) m_listMdl.elementAt(selIdx);
            // select is false because the configuration being saved is already the selected one.
            execSaveConfiguration(cfgName.getName(), cfgName.isLocal(), false);
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onSaveAsConfiguration() {
        String newCfgName;
        // Starts at YES_OPTION so a new name is created without asking. When the name exists, the user's
        // answer decides, and YES_OPTION means overwrite.
        int response = JOptionPane.YES_OPTION;

        try {
            beginBusyState();
            // m_wndObj is cast to ILBaseDialog as the owner of the name prompt, and m_adminFlag is
            // passed along to it.
            CSDependencyConfigSaveDialog cfgDlg = new CSDependencyConfigSaveDialog((ILBaseDialog) m_wndObj, "???", m_adminFlag);
            cfgDlg.showDefault();

            // proceed only if a name was entered
            if (null != (newCfgName = cfgDlg.getNewName()) && newCfgName.length() > 0) {
                if (m_listMdl.containsName(newCfgName)) {
                    String msgBuffer = new StringBuffer().append(ResourceManager.getString("lblNameAlreadyExists")).append("!\n").toString();
                    msgBuffer = new StringBuffer().append(msgBuffer).append(ResourceManager.getString("lblOverWrite")).append("?").toString();
                    response = ILMessageBox.showDialog(getWindow(), msgBuffer, ResourceManager.getString("lblWarning"), JOptionPane.YES_NO_OPTION);
                }

                if (JOptionPane.YES_OPTION == response) {
                    // The dialog's local-preferences choice decides whether the configuration is
                    // stored as local or shared.
                    execCreateConfiguration(newCfgName, cfgDlg.isLocalPrefsSelected());
                }
            }
        }
        catch (Exception exc) {
            showErrorMessage(exc);
        }
        finally {
            endBusyState();
        }
    }

    public void onDeleteConfiguration() {
        int selectedIdx = m_listSelMdl.getMinSelectionIndex();

        // With no selected configuration, the method returns without asking anything.
        if (-1 < selectedIdx) {
            icConfigName config = (icConfigName) m_listMdl.elementAt(selectedIdx);

            String strBuffer = new StringBuffer().append(ResourceManager.getString("lblDepConfConfirmDelete")).append(": ").append(config.getName()).append("?").toString();
            strBuffer = new String(strBuffer);
            String strTitle = ResourceManager.getString("lblDepConfConfirmDeleteHint");

            // Only an explicit YES deletes; any other return value from the message box leaves the
            // configuration in place.
            boolean doDelete = (ILMessageBox.showDialog(getWindow(), strBuffer, strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);

            if (doDelete) {
                try {
                    beginBusyState();

                    execDeleteConfiguration();
                }
                catch (Exception exc) {
                    showErrorMessage(exc);
                }
                finally {
                    endBusyState();
                }
            }
        }
    }

    /**
     * Notifies the client with a null ActionEvent before closing the window, so client listeners
     * must accept null.
     */
    protected void execClose() throws ILTableModelException, ILAppException {
        if (null != m_listener)
            m_listener.actionPerformed(null);
        closeWindow();
    }

    public void execCreateConfiguration(String newCfgName, boolean local) throws ILAppException {
        // Always selects the new configuration afterwards, unlike execSaveConfiguration, which
        // selects only when asked.
        m_tableMdl.saveConfiguration(newCfgName, local);

        // An overwritten name keeps its existing list entry, including that entry's local flag;
        // only a new name is appended.
        if (!m_listMdl.containsName(newCfgName))
            m_listMdl.addElement(new icConfigName(newCfgName, local));
        // Must come before selectCurrentConfig. The selection listener would otherwise see pending
        // edits and offer to save the table under the previously selected configuration's name.
        m_actCmpMdl.setEnabled("SaveConfiguration", false);
        selectCurrentConfig(newCfgName);

        // notify all interested listeners that we have just created a new configuration
        ILEvent evt = new ILEvent("saveDependencyConfiguration", new Object[] { newCfgName, new Boolean(local), (Object[]) getConfigRulesArg() }, this);
        eventPerformed(evt);
    }

    public void execSaveConfiguration(String cfgName, boolean local, boolean select) throws ILAppException {
        // The select flag is true for scripted saves and false for saves from the dialog, where
        // the configuration is already selected.
        m_tableMdl.saveConfiguration(cfgName, local);
        if (!m_listMdl.containsName(cfgName))
            m_listMdl.addElement(new icConfigName(cfgName, local));

        m_actCmpMdl.setEnabled("SaveConfiguration", false);
        if (select)
            selectCurrentConfig(cfgName);

        // notify all interested listeners that we have just saved a configuration
        ILEvent evt = new ILEvent("saveDependencyConfiguration", new Object[] { cfgName, new Boolean(local), (Object[]) getConfigRulesArg() }, this);
        eventPerformed(evt);
    }

    public void execDeleteConfiguration() throws ILAppException, ILTableModelException {
        String error = null;
        int minSelectionIdx = m_listSelMdl.getMinSelectionIndex();

        if (0 <= minSelectionIdx) {
            icConfigName cfgName = (icConfigName) m_listMdl.elementAt(minSelectionIdx);

            // icListDataModel.remove deletes the stored configuration through CSDependencyCriteria
            // before dropping the list entry; if that fails, a RuntimeException propagates and no
            // event is sent.
            m_listMdl.removeElementAt(minSelectionIdx);
            // Cleared before the selection moves, so the listener does not offer to save rules for
            // a configuration that no longer exists.
            m_actCmpMdl.setEnabled("SaveConfiguration", false);

            // notify all interested listeners that we have just deleted a configuration
            ILEvent evt = new ILEvent("removeDependencyConfiguration", new Object[] { cfgName.getName() }, this);
            eventPerformed(evt);
            // Keeps the selection at the same position, or moves it back one when the last entry
            // was removed; e.g. deleting index 2 of 3 selects index 1.
            if (minSelectionIdx >= m_listMdl.size())
                minSelectionIdx--;
            m_listSelMdl.setSelectionInterval(minSelectionIdx, minSelectionIdx);
        }
        else
            error = ResourceManager.getString("errEmptySelection");

        // An error is set only when nothing was selected, and it is raised as an
        // ILTableModelException with the resource text.
        if (null != error)
            throw new ILTableModelException(error);
    }

    /**
     * Invoking this method will close the dialog.
     */
    public void close() throws ILScriptException {
        try {
            // Any exception is turned into an ILScriptException that carries only the original
            // message.
            execClose();
        }
        catch (Exception exc) {
            throw new ILScriptException(exc.getMessage());
        }
    }

    /**
     * Invoking this method will remove the specified configuration name from the "library"
     * and notify the client listener.
     */
    public void removeDependencyConfiguration(String cfgName) throws ILScriptException {
        try {
            // An unknown name clears the selection, so execDeleteConfiguration then throws the
            // empty-selection error, which reaches the script as an ILScriptException.
            selectCurrentConfig(cfgName);
            execDeleteConfiguration();
            // notify the client listener
            if (null != m_listener)
                m_listener.actionPerformed(null);
        }
        catch (Exception exc) {
            throw new ILScriptException(exc.getMessage());
        }
    }

    /**
     * Invoking this method will save the specified configuration name to the "library"
     * according to whether or not we are a local (preference) configuration or not.
     * If iLocal evaluates to (boolean)true, we will save a local (preference) configuration
     */
    public void saveDependencyConfiguration(String cfgName, boolean iLocal, Object[] oRules) throws ILScriptException {
        try {
            // The table is replaced rather than merged: each rule is added through the
            // single-argument addConfigRule from its toString form.
            m_tableMdl.removeAllConfigRules();
            for (int j = 0; j < oRules.length; j++)
                m_tableMdl.addConfigRule(oRules[j].toString());
            // select=true moves the list selection to the saved name, and execSaveConfiguration
            // has already disabled SaveConfiguration, so no save prompt follows.
            execSaveConfiguration(cfgName, iLocal, true);
            // notify the client listener
            if (null != m_listener)
                m_listener.actionPerformed(null);
        }
        catch (Exception exc) {
            throw new ILScriptException(exc.getMessage());
        }
    }

    public void selectCurrentConfig(String cfgName) {
        // indexOfName returns -1 for an absent name, which clears the selection; the list listener
        // then empties the table.
        int idx = m_listMdl.indexOfName(cfgName);

        if (idx >= 0)
            m_listSelMdl.setSelectionInterval(idx, idx);
        else
            m_listSelMdl.clearSelection();
    }

    public String getCurrentConfigName() {
        int selIdx;
        String selCfgName = null;

        // Returns null when no configuration is selected.
        selIdx = m_listSelMdl.getMinSelectionIndex();
        if (0 <= selIdx) {
            selCfgName = ((icConfigName) m_listMdl.elementAt(selIdx)).getName();
        }

        return selCfgName;
    }

    protected void setValuesForType(CSDependencyBrowser source, int typeIdx) {
        try {
            beginBusyState();
            String[] values = null;
            // With a null browser, values stay null for every type index and no exception is
            // thrown, so the value combo is just emptied.
            if (null != source) {
                switch (typeIdx) {
                    case 0:
                        values = source.getNamedBaselines();
                        break;
                    case 1:
                        values = source.getBranchList();
                        break;
                    case 2:
                        break;
                    // Index -1 (no type selected) or any index above 2 lands here; the exception
                    // leaves through the caller after endBusyState runs in finally.
                    default:
                        throw new IllegalArgumentException(ResourceManager.getString("errIllegalConfigRuleTypeArg"));
                }
            }
            m_valueCBoxMdl.setNewContents(values, 0);
            boolean bLatestOnMainBranchLab = typeIdx == 2;
            m_actCmpMdl.setEnabled("ValuesList", !bLatestOnMainBranchLab);
            // "Latest on main branch" needs no value, so Add is enabled for it regardless of text;
            // for the other types Add needs a non-empty value document, e.g. empty text gives
            // disabled and one character gives enabled.
            m_actCmpMdl.setEnabled("AddTableItem", (bLatestOnMainBranchLab || (m_valueDoc.getLength() > 0)));
        }
        finally {
            endBusyState();
        }
    }

    protected String[] getConfigRulesArg() {
        // An empty table gives a zero-length array.
        int i, num = m_tableMdl.getRowCount();
        String[] oRules = new String[num];
        for (i = 0; i < num; i++) {
            oRules[i] = m_tableMdl.getElementAt(i).toString();
        }
        return oRules;
    }

    protected void saveModifiedConfiguration(int idx) throws ILAppException {
        icConfigName cfgName;
        boolean isLocal;
        // An index outside the list, such as the listener's initial -1, does nothing.
        if ((0 <= idx) && (idx < m_listMdl.size())) {
            cfgName = (icConfigName) m_listMdl.elementAt(idx);
            // Only local configurations, or any configuration for an administrator, are offered
            // for saving. Otherwise there is no prompt and SaveConfiguration keeps its current
            // state.
            if ((isLocal = cfgName.isLocal()) || m_adminFlag) {
                if (JOptionPane.YES_OPTION == ILMessageBox.showDialog(getWindow(), ResourceManager.getString("lblPrefSaveChangesMessage"), ResourceManager.getString("lblDepConfigDialogTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                    execSaveConfiguration(cfgName.getName(), isLocal, false);
                }
                else {
                    // Declining turns the flag off, so the same edits are not offered again on the
                    // next selection change or on close.
                    m_actCmpMdl.setEnabled("SaveConfiguration", false);
                }
            }
        }
    }

    /**
     * Action for the "close" button
     */
    static class icActionClose extends ILAction {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionClose(ILAdvancedCriteriaEventManager manager) {
            super("Close");
            // Starts enabled and is attached to no model, so nothing here changes its state.
            eventManager = manager;
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onClose();
        }
    }

    static class icActionMoveTableItemUp extends ILAction {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionMoveTableItemUp(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("MoveTableItemUp");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onMoveTableItemUp();
        }

        public void valueChanged(ListSelectionEvent e) {
            // Enabled only when the selection starts below the top row; an empty selection gives
            // -1 and disables it.
            setEnabled((0 < ((ListSelectionModel) e.getSource()).getMinSelectionIndex()));
        }

    }

    static class icActionMoveTableItemDown extends ILAction {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionMoveTableItemDown(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("MoveTableItemDown");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onMoveTableItemDown();
        }

        public void valueChanged(ListSelectionEvent e) {
            int idx = ((ListSelectionModel) e.getSource()).getMaxSelectionIndex();
            // Enabled only when the selection ends above the last row; e.g. with 4 rows, a
            // selection ending at 3 disables it.
            setEnabled(0 <= idx && idx < (eventManager.m_tableMdl.getRowCount() - 1));
        }

    }

    static class icActionAddTableItem extends ILAction implements DocumentListener {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionAddTableItem(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("AddTableItem");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onAddTableItem();
        }

        public void changedUpdate(DocumentEvent e) {
            updateState(e);
        }

        public void insertUpdate(DocumentEvent e) {
            updateState(e);
        }

        public void removeUpdate(DocumentEvent e) {
            updateState(e);
        }

        private void updateState(DocumentEvent e) {
            // Any insert, remove or attribute change recomputes the flag from the document length,
            // so Add is enabled while the value text is non-empty.
            setEnabled(e.getDocument().getLength() > 0);
        }

    }

    static class icActionDeleteTableItem extends ILAction {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionDeleteTableItem(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("DeleteTableItem");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onDeleteTableItem();
        }

        public void valueChanged(ListSelectionEvent e) {
            // Any non-empty row selection, single or a block, can be deleted.
            setEnabled(!((ListSelectionModel) e.getSource()).isSelectionEmpty());
        }

    }

    static class icActionRemoveAllTableItems extends ILAction implements TableModelListener {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionRemoveAllTableItems(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("RemoveAllTableItems");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onRemoveAllTableItems();
        }

        public void tableChanged(TableModelEvent e) {
            // Remove-all is enabled while the table has at least one row.
            setEnabled((0 < ((TableModel) e.getSource()).getRowCount()));
        }
    }

    static class icActionSaveConfiguration extends ILAction implements TableModelListener {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionSaveConfiguration(ILAdvancedCriteriaEventManager manager) {
            super("SaveConfiguration");
            eventManager = manager;
            // Starts disabled; only table changes other than a whole-table reload enable it, and
            // the save and delete paths disable it again.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onSaveConfiguration();
        }

        public void tableChanged(TableModelEvent e) {
            // A TableModelEvent of type UPDATE whose last row is Integer.MAX_VALUE means "all
            // rows changed", which is what a whole-table reload sends. Such events leave the
            // enabled state alone, so only row-level edits mark the configuration as modified.
            if (!(e.getType() == TableModelEvent.UPDATE && e.getLastRow() == Integer.MAX_VALUE))
                setEnabled((0 < ((TableModel) e.getSource()).getRowCount()));
        }
    }

    static class icActionSaveAsConfiguration extends ILAction implements TableModelListener {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionSaveAsConfiguration(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("SaveAsConfiguration");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onSaveAsConfiguration();
        }

        public void tableChanged(TableModelEvent e) {
            // Save-as follows the row count: it is enabled while the table has rows and disabled
            // when it becomes empty.
            setEnabled((0 < ((TableModel) e.getSource()).getRowCount()));
        }
    }

    static class icActionDeleteConfiguration extends ILAction {
        private final ILAdvancedCriteriaEventManager eventManager;

        public icActionDeleteConfiguration(ILAdvancedCriteriaEventManager manager, boolean enabled) {
            super("DeleteConfiguration");
            eventManager = manager;
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onDeleteConfiguration();
        }

        public void valueChanged(ListSelectionEvent e) {
            // Enabled while a configuration name is selected in the list.
            setEnabled(!((ListSelectionModel) e.getSource()).isSelectionEmpty());
        }
    }

    /**
     * Data model for a list of config names
     */
    public static class icListDataModel extends ILListModel {
        /**
         * Reused for every removal: it is pointed at the configuration by name, and then that
         * configuration is deleted.
         */
        private CSDependencyCriteria m_depCriteria = new CSDependencyCriteria();

        public icListDataModel() throws ILAppException {
            refresh();
        }

        /**
         * Searches from the end, so with duplicate names the last match wins. Tracing [a,b,c] for
         * "b": size 3 becomes 2 (c, no), then 1 (b, match), giving 1. An absent name ends with
         * size -1. A null name throws NullPointerException once the list is non-empty.
         */
        public int indexOfName(String cfgName) {
            int size = getSize();
            while ((size--) > 0) {
                if (cfgName.equals(((icConfigName) getElementAt(size)).getName()))
                    break;
            }
            return size;
        }

        public boolean containsName(String cfgName) {
            return (indexOfName(cfgName) >= 0) ? true : false;
        }

        /**
         * Shared names are listed first, then local ones, so a name present in both resolves to
         * the local entry in indexOfName. If a lookup fails, the entries added so far stay and one
         * entry named after the error message is appended.
         */
        public void refresh() {
            icConfigName elem;
            int i;
            String[] configNames;
            this.removeAllElements();
            try {
                configNames = CSDependencyCriteria.getConfigurationList(false /*shared */);
                if (null != configNames)
                    for (i = 0; i < configNames.length; i++) {
                        elem = new icConfigName(configNames[i], false /*shared */);
                        addElement(elem);
                    }
                configNames = CSDependencyCriteria.getConfigurationList(true /*local */);
                if (null != configNames)
                    for (i = 0; i < configNames.length; i++) {
                        elem = new icConfigName(configNames[i], true /*local */);
                        addElement(elem);
                    }
            }
            catch (ILAppException exc) {
                addElement(new icConfigName(exc.getMessage(), true));
            }
        }

        public void removeElementAt(int i) {
            // Routed through remove so that dropping an entry also deletes the stored
            // configuration.
            remove(i);
        }

        public void removeRange(int i1, int i2) {
            // Removes from the high index down, so earlier indices do not shift while the range is
            // deleted.
            while (i2 >= i1)
                remove(i2--);
        }

        public Object remove(int idx) {
            icConfigName config = (icConfigName) getElementAt(idx);
            try {
                // The stored configuration is deleted before the list entry; on ILAppException the
                // list is left unchanged and the failure is rethrown unchecked, keeping the
                // message.
                m_depCriteria.setConfigByName(config.getName());
                m_depCriteria.deleteConfiguration();
                super.remove(idx);
            }
            catch (ILAppException exc) {
                throw new RuntimeException(exc.getMessage());
            }
            return config;
        }

        public boolean removeElement(Object element) {
            // Also goes through remove, so removing by object deletes the stored configuration
            // too.
            int idx = indexOf(element);
            boolean isFound = (idx >= 0);
            if (isFound)
                remove(idx);
            return isFound;
        }
    }

    /**
     * Pairs a configuration name with where it is stored (local or shared); toString returns the
     * bare name, so lists display just the name.
     */
    public static class icConfigName {
        protected String m_strName;
        protected boolean m_bLocal;

        icConfigName(String strName, boolean bLocal) {
            m_strName = strName;
            m_bLocal = bLocal;
        }

        public boolean isLocal() {
            return m_bLocal;
        }

        public String getName() {
            return m_strName;
        }

        public String toString() {
            return m_strName;
        }

    }

    public static class icListSelectionModel extends DefaultListSelectionModel {
        public icListSelectionModel() {
            // Single selection makes the minimum selection index the one selected configuration,
            // which every handler here reads.
            setSelectionMode(SINGLE_SELECTION);
        }

    }

    class icListSelectionListener implements ListSelectionListener {
        /**
         * The index selected before the current change; it names the configuration whose unsaved
         * edits are offered for saving when the selection leaves it.
         */
        int m_lastSelectionIndex = -1;

        public void valueChanged(ListSelectionEvent e) {
            int index;

            // Intermediate adjusting events are skipped, so the save prompt and table reload run
            // once per settled selection.
            if (!e.getValueIsAdjusting()) {
                beginBusyState();

                index = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
                // Saving must come before the reload; reversed, the new configuration's rules
                // would be saved under the old name.
                saveModifiedConfig(index);
                configValueChanged(index);

                endBusyState();
            }
        }

        protected void saveModifiedConfig(int index) {
            if (m_actCmpMdl.getAction("SaveConfiguration").isEnabled()) {
                try {
                    saveModifiedConfiguration(m_lastSelectionIndex);
                }
                catch (Exception exc) {
                    // Failures are posted to the audit trail instead of shown, and the selection
                    // change still goes ahead.
                    ILAuditTrail.postGlobalError(exc);
                }
            }
            m_lastSelectionIndex = index;
        }

        protected void configValueChanged(int index) {
            m_tableSelMdl.clearSelection();
            try {
                // An index of -1 means nothing is selected, and the table is emptied instead of
                // loaded.
                if (-1 != index) {
                    icConfigName config = (icConfigName) m_listMdl.elementAt(index);
                    m_tableMdl.setConfiguration(config.getName());
                }
                else {
                    m_tableMdl.removeAllConfigRules();
                }
            }
            catch (Exception exc) {
                ILAuditTrail.postGlobalError(exc);
            }
        }
    }

    class icTypeComboBoxListener implements ListDataListener {
        protected CSDependencyBrowser m_browser;

        icTypeComboBoxListener(CSDependencyBrowser source) {
            m_browser = source;
        }

        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }

        /**
         * Any contents change on the type combo re-derives the type index from the selected item's
         * position and refills the value list for that type.
         */
        public void contentsChanged(ListDataEvent e) {
            ILBaseComboBoxModel source = (ILBaseComboBoxModel) e.getSource();
            int selectedIndex = source.getIndexOf(source.getSelectedItem());
            setValuesForType(m_browser, selectedIndex);
        }
    }

    static class icTableSelectionModel extends DefaultListSelectionModel {
        icTableSelectionModel() {
            // A contiguous block of rows may be selected, which the move and delete handlers treat
            // as a min..max range.
            setSelectionMode(SINGLE_INTERVAL_SELECTION);
        }
    }
}
