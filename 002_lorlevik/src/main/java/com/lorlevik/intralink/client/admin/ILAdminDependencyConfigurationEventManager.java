/*
 * Manages the admin view of named dependency configurations, where a single-selection list of
 * names drives a table showing the rules of the selected entry. Four actions (import, export,
 * create/modify, delete) act on that selection, and the import, create/modify and delete actions
 * are enabled only for administrators. The constructor must run initControls before addActions,
 * because the action constructors read the selection model and the admin flag. Each on* handler
 * wraps an exec* method and reports failures to the master, while the scripting methods call the
 * same exec* methods and rethrow failures as ILScriptException. Successful operations announce
 * themselves through eventPerformed with an ILEvent.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyConfigSaveDialog;
import com.lorlevik.intralink.client.dialog.dependcrit.ILAdvancedCriteriaEventManager;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyRulesTableModel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILFileChooser;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFileChooser;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILAdminDependencyConfigurationEventManager extends ILLocalAdminEventManager {
    /**
     * Delete action. For administrators it listens to the list selection and is enabled only while
     * a row is selected; for everyone else it is disabled for good.
     */
    static class icActionDelConfig extends ILAction {
        private final ILAdminDependencyConfigurationEventManager owner;

        public icActionDelConfig(ILAdminDependencyConfigurationEventManager erParent, String name) {
            super(name);
            owner = erParent;
            putValue("ShortDescription", ResourceManager.getString("lblDepConfConfirmDeleteHint"));
            putValue("LongDescription", ResourceManager.getString("lblDepConfConfirmDeleteHint"));
            if (owner.m_adminFlag) {
                owner.m_listSelMdl.addListSelectionListener(this);
                setEnabled(!(owner.m_listSelMdl.isSelectionEmpty()));
            } else {
                setEnabled(false);
            }
        }

        public void actionPerformed(ActionEvent erEvent) {
            owner.onDelConfig();
        }

        public void valueChanged(ListSelectionEvent erEvent) {
            // Reads the model from the event source, which is the owner's list selection model it
            // was registered on.
            ListSelectionModel mdl = (ListSelectionModel) erEvent.getSource();
            setEnabled(!(mdl.isSelectionEmpty()));
        }
    }

    /**
     * Create/modify action, enabled once at construction from the admin flag and never updated.
     */
    static class icActionConfig extends ILAction {
        private final ILAdminDependencyConfigurationEventManager owner;

        public icActionConfig(ILAdminDependencyConfigurationEventManager erParent, String name) {
            super(name);
            owner = erParent;
            putValue("ShortDescription", ResourceManager.getString("lblDependencyCriteriaModifyConfig"));
            putValue("LongDescription", ResourceManager.getString("lblDependencyCriteriaModifyConfig"));
            setEnabled(owner.m_adminFlag);
        }

        public void actionPerformed(ActionEvent erEvent) {
            owner.onConfig();
        }
    }

    /**
     * Export action, not gated by the admin flag. Its enabled state follows the selection through
     * the listener that addActions registers, so the constructor's later selection of row 0
     * enables it when the list has entries.
     */
    static class icActionExport extends ILAction {
        private final ILAdminDependencyConfigurationEventManager owner;

        public icActionExport(ILAdminDependencyConfigurationEventManager erParent, String name) {
            super(name);
            owner = erParent;
            putValue("ShortDescription"
                    , ResourceManager.getString("lblExportDependencyConfiguration"));
            putValue("LongDescription"
                    , ResourceManager.getString("lblExportDependencyConfiguration"));
        }

        public void actionPerformed(ActionEvent erEvent) {
            owner.onExport();
        }

        public void valueChanged(ListSelectionEvent erEvent) {
            // getMinSelectionIndex returns -1 for an empty selection, so the action is enabled
            // exactly when some row is selected.
            setEnabled( -1 < owner.m_listSelMdl.getMinSelectionIndex());
        }
    }

    /**
     * Import action, enabled once at construction only for administrators.
     */
    static class icActionImport extends ILAction {
        private final ILAdminDependencyConfigurationEventManager owner;

        public icActionImport(ILAdminDependencyConfigurationEventManager erParent, String name) {
            super(name);
            owner = erParent;
            putValue("ShortDescription"
                    , ResourceManager.getString("lblImportDependencyConfiguration"));
            putValue("LongDescription"
                    , ResourceManager.getString("lblImportDependencyConfiguration"));
            setEnabled(owner.m_adminFlag);
        }

        public void actionPerformed(ActionEvent erEvent) {
            owner.onImport();
        }
    }

    /**
     * Non-static so it can reach the outer models; adjusting events are skipped so the table
     * reloads once per finished selection change rather than on every drag step.
     */
    class icListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                configValueChanged(e);
            }
        }

        /**
         * Clears the table selection before swapping content, then loads the rules of the selected
         * name, or empties the table when the index is -1. Any failure is shown by the master
         * instead of being propagated to the selection model.
         */
        public void configValueChanged(ListSelectionEvent e) {
            ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
            int configIndex = selectionModel.getMinSelectionIndex();
            m_tableSelMdl.clearSelection();
            try {
                if (0 <= configIndex) {
                    String configName = m_listMdl.getElementAt(configIndex).toString();
                    m_tableMdl.setConfiguration(configName);
                } else {
                    m_tableMdl.removeAllConfigRules();
                }

            } catch (Exception err) {
                getMaster().showErrorMessage(err);
            }
        }
    }

    public static final String ACTION_IMPORT = "Import";
    public static final String ACTION_EXPORT = "Export";
    public static final String ACTION_CONFIG = "Config";
    public static final String ACTION_DEL_CONFIG = "DelConfig";
    /**
     * Single-selection model shared by the list view, the export and delete actions and the
     * table-loading listener.
     */
    protected ListSelectionModel m_listSelMdl;
    /**
     * Holds the configuration names; each element's toString is used as the name everywhere in
     * this class.
     */
    protected ILAdvancedCriteriaEventManager.icListDataModel m_listMdl;
    /**
     * Shows the rules of the currently selected configuration, reloaded by
     * icListSelectionListener.
     */
    protected ILDependencyRulesTableModel m_tableMdl;
    protected ListSelectionModel m_tableSelMdl;
    public static final String CFG_FILE_EXTENSION = ".cfg";
    /**
     * Filled from Application.isAdministrator in initControls, before any action reads it.
     */
    protected boolean m_adminFlag = false;

    /**
     * Selecting row 0 after addActions fires the listeners, which loads that configuration's rules
     * and enables export; with an empty list nothing is selected and the table stays empty.
     */
    public ILAdminDependencyConfigurationEventManager(ILAdminEventManager erParent, GenericTreeNode erTreeNode) throws ILAppException, ILTableModelException {
        super("DependencyConfigurations", erParent, erTreeNode);
        initControls();
        addActions();
        if (0 < m_listMdl.getSize()) {
            m_listSelMdl.setSelectionInterval(0, 0);
        }
    }

    /**
     * The export action is wired to the selection here, while the delete action registers itself
     * in its own constructor (administrators only).
     */
    protected void addActions() {
        m_acm.addAction(new icActionImport(this, ACTION_IMPORT));
        icActionExport erActionExport = new icActionExport(this, ACTION_EXPORT);
        m_acm.addAction(erActionExport);
        m_listSelMdl.addListSelectionListener(erActionExport);
        m_acm.addAction(new icActionConfig(this, ACTION_CONFIG));
        m_acm.addAction(new icActionDelConfig(this, ACTION_DEL_CONFIG));
    }

    /**
     * Builds the shared models; the table selection model is kept so the list listener can clear
     * it on each change.
     */
    protected void initControls() throws ILAppException {
        m_listMdl = new ILAdvancedCriteriaEventManager.icListDataModel();
        m_listSelMdl = new DefaultListSelectionModel();
        m_listSelMdl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_listSelMdl.addListSelectionListener(new icListSelectionListener());
        m_tableMdl = new ILDependencyRulesTableModel();
        m_tableSelMdl = new DefaultListSelectionModel();
        m_adminFlag = Application.isAdministrator();
    }

    /**
     * Passes the same model instances and action component model to the panel, so the view and
     * this manager share selection and table state; the panel is also kept in m_comPanel.
     */
    protected ILAdminPanel createAdminPanel() {
        ILAdminPanel erPanel =
                new ILAdminDependencyConfigurationPanel(m_listMdl, m_listSelMdl, m_tableMdl, m_tableSelMdl, m_acm);
        erPanel.setName(getName());
        m_comPanel = erPanel;
        return erPanel;
    }

    /**
     * Chooses a file, proposes a name from it, lets the user confirm or change the name and scope,
     * then imports. Cancelling either dialog leaves everything unchanged.
     */
    protected void onImport() {
        ILBaseFrame erParentFrame = (ILBaseFrame) m_emMaster.getWindow();

        try {
            ILFileChooser erFileChooser = new ILFileChooser();
            erFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Open dialog to choose a file to read from.
            if (JFileChooser.APPROVE_OPTION == erFileChooser.showOpenDialog(erParentFrame)) {
                File erInFile = erFileChooser.getSelectedFile();
                String configName = erInFile.getName();
                // chop extension
                int offset = configName.lastIndexOf(CFG_FILE_EXTENSION);
                // The 0 < offset test keeps a file named just ".cfg" as its full name instead of
                // an empty one.
                if (0 < offset) {
                    configName = configName.substring(0, offset);
                }
                CSDependencyConfigSaveDialog erImportDialog =
                        new CSDependencyConfigSaveDialog(erParentFrame, configName, m_adminFlag);
                erImportDialog.showDefault();
                // Only a dialog status of 1 continues to the import.
                if (1 == erImportDialog.getStatus()) {
                    execImport(erImportDialog.getNewName(), erImportDialog.isLocalPrefsSelected(), erInFile);
                }
            }
        } catch (Exception err) {
            m_emMaster.showErrorMessage(err);
        }
    }

    protected void onExport() {
        ILBaseFrame erParentFrame = (ILBaseFrame) m_emMaster.getWindow();
        try {
            // Invoked through the export action, which is enabled only with a selection; any
            // exception on lookup is shown by the master.
            int selRow = m_listSelMdl.getMinSelectionIndex();
            String configName = m_listMdl.elementAt(selRow).toString();

            ILFileChooser erFileChooser = new ILFileChooser();
            erFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Proposes "<name>.cfg" in the chooser's current directory, e.g. "base.cfg" for
            // configuration "base".
            erFileChooser.setSelectedFile(new File(erFileChooser.getCurrentDirectory(), configName + CFG_FILE_EXTENSION));
            // Open dialog to choose a file to save to.
            if (JFileChooser.APPROVE_OPTION == erFileChooser.showSaveDialog(erParentFrame)) {
                execExport(configName, erFileChooser.getSelectedFile());
            }
        } catch (Exception err) {
            m_emMaster.showErrorMessage(err);
        }
    }

    protected void onConfig() {
        try {
            execConfig();
        } catch (Exception err) {
            m_emMaster.showErrorMessage(err);
        }
    }

    protected void onDelConfig() {
        // Does nothing when no row is selected; otherwise asks for confirmation and treats answer
        // 0 as yes.
        boolean continueFlag = true;
        int selRow = m_listSelMdl.getMinSelectionIndex();
        if (-1 < selRow) {
            String configName = m_listMdl.elementAt(selRow).toString();
            int answer = ILMessageBox.showDialog(null,
                    new String(ResourceManager.getString("lblDepConfConfirmDelete") + ": " + configName + "?")
                    , ResourceManager.getString("lblDepConfConfirmDeleteHint")
                    , 0
                    , 2);
            continueFlag = (0 == answer);
            if (continueFlag) {
                try {
                    beginBusyState();
                    execDelConfig();
                } catch (Exception err) {
                    // Errors are reported in a message box only when the master has a window, so
                    // without one a failure is silently dropped; the busy state is still ended in
                    // finally.
                    if (null != getMaster().getWindow()) {
                        ILMessageBox.showMessage(getMaster().getWindow()
                                , err.getMessage()
                                , ResourceManager.getString("lblError")
                                , 0);
                    }
                } finally {
                    endBusyState();
                }
            }
        }
    }

    /* event actions */
    protected void execImport(String erNewName, boolean bLocalPrefs, File erInFile)
            throws ILAppException, IOException {
        // Validates the arguments, asks before replacing an existing name, then builds criteria
        // from the file, saves them under the new name, refreshes the list and selects the new
        // entry. The busy state is ended in finally on every path, including the argument
        // exceptions.
        try {
            beginBusyState();
            // A name that is null, empty or only whitespace is rejected; "  " trims to length 0.
            if ((null == erNewName) || (0 >= erNewName.trim().length())) {
                throw new IllegalArgumentException(ResourceManager.getString("errNullOrEmptyStringArgument"));
            }
            if (null == erInFile) {
                throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
            }
            int answer = 0;
            // When the name is new, answer stays 0 and the import proceeds without a prompt; any
            // other answer to the prompt abandons it.
            if (m_listMdl.containsName(erNewName)) {
                String msg = ResourceManager.getString("lblDepConfigAlreadyExists");
                String title = ResourceManager.getString("lblWarning");
                answer = ILMessageBox.showDialog(m_emMaster.getWindow(), msg, title, 0);
            }
            if (answer == 0) {
                // check for administrator user
                boolean iAdmin = (new AdmUserObjectInfo()).isAdministrator();
                // Saving to local preferences is allowed for anyone, while any other save needs
                // administrator rights as reported by AdmUserObjectInfo.
                if (!bLocalPrefs && !iAdmin) {
                    throw new ILAppException(ResourceManager.getString("errTCOPErrorNotAdministrator"));
                }
                String fileName = erInFile.getPath();
                CSDependencyCriteria criteria = new CSDependencyCriteria(4, false, false, false, fileName);
                criteria.saveConfiguration(erNewName, bLocalPrefs);
                m_listMdl.refresh();
                // Selecting the refreshed position fires the list listener, so the table shows the
                // just-imported rules.
                int pos = m_listMdl.indexOfName(erNewName);
                m_listSelMdl.setSelectionInterval(pos, pos);
                Object[] args = {erNewName, new Boolean(bLocalPrefs), fileName};
                eventPerformed(new ILEvent("importDependencyConfiguration", args, this, true));
            }
        } finally {
            endBusyState();
        }
    }

    /**
     * Loads the named configuration, writes one rule per line ending in '\n', and then fires the
     * export event; two rules produce two lines. When getAllRules returns null, no file is written
     * and no event is fired.
     */
    protected void execExport(String erConfigName, File erOutFile) throws ILAppException, IOException {
        try {
            beginBusyState();
            if ((null == erConfigName) || (0 >= erConfigName.trim().length())) {
                throw new IllegalArgumentException(ResourceManager.getString("errNullOrEmptyStringArgument"));
            }
            if (null == erOutFile) {
                throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
            }
            CSDependencyCriteria criteria = new CSDependencyCriteria();
            criteria.setConfigByName(erConfigName);
            String[] vsRules = criteria.getAllRules();
            if (null != vsRules) {
                // FileWriter replaces any existing content of the target file; the writer is
                // closed in finally even if a write fails.
                BufferedWriter erWriter = new BufferedWriter(new FileWriter(erOutFile));
                try {
                    for (int idx = 0; idx < vsRules.length; idx++) {
                        erWriter.write(vsRules[idx] + '\n');
                    }
                } finally {
                    erWriter.close();
                }
                String[] vsArgs = {erConfigName, erOutFile.getPath()};
                eventPerformed(new ILEvent("exportDependencyConfiguration", vsArgs, this, true));
            }
        } finally {
            endBusyState();
        }
    }

    /**
     * Announces an openWindow event, then builds the advanced criteria manager with a listener
     * that reloads the names and selects the first row. The dialog is created and shown only in
     * graphic mode.
     */
    protected void execConfig() throws ILAppException {
        try {
            beginBusyState();
            ActionListener erRefreshLsn =
                    new ActionListener() {
                        // Reloading the list can invalidate the old selection index, so selection
                        // is reset to row 0 when entries exist.
                        public void actionPerformed(ActionEvent e) {
                            m_listMdl.refresh();
                            if (0 < m_listMdl.getSize()) {
                                m_listSelMdl.setSelectionInterval(0, 0);
                            }
                        }
                    };

            String[] vsArgs = {"ModifyRelationship", "", ""};
            eventPerformed(new ILEvent("openWindow", vsArgs, this, true));

            ILAdvancedCriteriaEventManager erManager = new ILAdvancedCriteriaEventManager(null, erRefreshLsn);
            if (m_emMaster.inGraphicMode()) {
                erManager.createDialog(m_emMaster.getWindow());
                erManager.showWindow();
            }
        } finally {
            endBusyState();
        }
    }

    protected void execDelConfig() throws ILAppException, ILTableModelException {
        // Requires a selected row. Removes the name from the list model, keeps the selection at
        // the same index or moves it back one when the last entry was removed, then fires the
        // remove event with the name. Example: three names, deleting index 2 leaves size 2, so the
        // selection moves to index 1.
        int selRow = m_listSelMdl.getMinSelectionIndex();
        String gridOID = m_listMdl.elementAt(selRow).toString();
        m_listMdl.removeElementAt(selRow);
        if (selRow >= m_listMdl.size()) {
            selRow--;
        }
        m_listSelMdl.setSelectionInterval(selRow, selRow);
        String erEventType = "removeDependencyConfiguration";
        Object[] erArguments = {gridOID};
        eventPerformed(new ILEvent(erEventType, erArguments, this));
    }

    /* scripting methods */
    public void openWindowModifyRelationship(String sEndItem, String sRelationship) throws ILScriptException {
        // Scripting entry point that opens the same editor as the create/modify action; any
        // failure becomes an ILScriptException that carries only the message.
        try {
            execConfig();
        } catch (Exception err) {
            throw new ILScriptException(err.getMessage());
        }
    }

    /**
     * Bypasses the file chooser and name dialog, though execImport can still show its overwrite
     * prompt when the name already exists.
     */
    public void importDependencyConfiguration(String sNewName, boolean bLocalPrefs, String sInFile) throws ILScriptException {
        try {
            execImport(sNewName, bLocalPrefs, new File(sInFile));
        } catch (Exception err) {
            throw new ILScriptException(err.getMessage());
        }
    }

    /**
     * Writes straight to the given path without a chooser or overwrite prompt.
     */
    public void exportDependencyConfiguration(String sConfigName, String sOutFile) throws ILScriptException {
        try {
            execExport(sConfigName, new File(sOutFile));
        } catch (Exception err) {
            throw new ILScriptException(err.getMessage());
        }
    }

    /**
     * Resolves the name first and fails before changing anything when it is unknown; otherwise it
     * selects the entry so execDelConfig, which reads the selection, deletes it with no
     * confirmation prompt.
     */
    public void removeDependencyConfiguration(String sConfigName) throws ILScriptException {
        int pos = m_listMdl.indexOfName(sConfigName);
        if (pos < 0) {
            throw new ILScriptException(ResourceManager.getString("errEmptySelection"));
        }
        m_listSelMdl.setSelectionInterval(pos, pos);
        try {
            execDelConfig();
        } catch (Exception err) {
            throw new ILScriptException(err.getMessage());
        }
    }

    /**
     * Writes the rules table, then the list of names, each preceded by an HTML line.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter erAdapter) throws ILAppException, IOException {
        erAdapter.writeHtmlLine();
        m_tableMdl.writeObjectToReportAdapter(null, erAdapter);
        erAdapter.writeHtmlLine();
        m_listMdl.writeObjectToReportAdapter(null, erAdapter);
    }

}
