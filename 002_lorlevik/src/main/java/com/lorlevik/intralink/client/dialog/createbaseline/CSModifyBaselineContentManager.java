/*
 * Drives the dialog that edits a baseline's members. It builds a model container around the
 * baseline browser, registers the dialog's actions and opens a transaction on the baseline
 * browser. It also wires enable-state controllers to the member table and to whichever non-member
 * table the current tab shows. Button actions reach the on* handlers, which show errors in the
 * dialog; the public script methods call the same exec* methods but rethrow failures as
 * ILScriptException. Each exec* method changes the baseline browser or the folder table, refreshes
 * the member table when it edits the baseline, and posts an event whose name matches one of the
 * public script methods.
 */
package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.dialog.CSModifyBaselineContentDialog;
import com.lorlevik.intralink.client.event.WSCheckInEvent;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIVBaselineBrowser;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * This class controls <code>CSModifyBaselineContentDialog</code>.
 */

public class CSModifyBaselineContentManager extends ILEventManager {
    /**
     * Passed to the ILEventManager constructor as this manager's name.
     */
    public static final String EM_NAME = "CSModifyBaselineContentManager";
    
    /*
     * inner classes for actions.
     */
    static class icActionOK extends ILAction {
        /**
         * Each action class keeps the manager and forwards actionPerformed to one of its handlers;
         * the string given to super is the ID that icTableControl later uses to enable or disable
         * the action by name.
         */
        private final CSModifyBaselineContentManager manager;
        
        icActionOK(CSModifyBaselineContentManager manager)        {
            super("Action_OK");
            this.manager = manager;
            // Only OK and Cancel are enabled here; the add, remove, set-top, compulsory and
            // optional actions get their state from the icTableControl instances built in
            // initializeModels.
            setEnabled(true);
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onOK();
        }
    }
    static class icActionCancel extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionCancel(CSModifyBaselineContentManager manager)        {
            super("Action_Cancel");
            this.manager = manager;
            setEnabled(true);
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onCancel();
        }
    }
    static class icActionAddBLObjects extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionAddBLObjects(CSModifyBaselineContentManager manager)        {
            super("Action_AddBLMember");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onAddBLObjects();
        }
    }
    
    static class icActionRemoveBLObjects extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionRemoveBLObjects(CSModifyBaselineContentManager manager)        {
            super("Action_RemoveBLMember");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onRemoveBLObjects();
        }
    }
    
    static class icActionSetTopPIV extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionSetTopPIV(CSModifyBaselineContentManager manager)        {
            super("Action_SetTopPIV");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onSetTopPIV();
        }
        
        public void setEnabled(boolean bEnable) {
            ListSelectionModel tm = manager.m_modelContainer.getMembTableSelectionModel();
            // Enables only when the caller asks for it and the member selection's lowest and
            // highest indexes match. Example: rows 2 to 4 selected gives min 2 and max 4, so the
            // action stays disabled; a lone row 3 gives 3 and 3, so it is enabled.
            super.setEnabled(bEnable && (tm.getMaxSelectionIndex() == tm.getMinSelectionIndex()));
        }
    }
    static class icActionResetTopPIV extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionResetTopPIV(CSModifyBaselineContentManager manager)        {
            super("Action_ResetTopPIV");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onResetTopPIV();
        }
    }
    static class icActionSetCompulsory extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionSetCompulsory(CSModifyBaselineContentManager manager)        {
            super("Action_SetCompulsory");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            // Status 0 is passed for compulsory and 1 for optional, the two values
            // execSetMembTypeStatus accepts.
            manager.onSetMembTypeStatus(0);
        }
    }
    static class icActionSetOptional extends ILAction {
        private final CSModifyBaselineContentManager manager;
        
        icActionSetOptional(CSModifyBaselineContentManager manager)        {
            super("Action_SetOptional");
            this.manager = manager;
        }
        
        public void actionPerformed(ActionEvent ev) {
            manager.onSetMembTypeStatus(1);
        }
    }
    /*
     * enable control classes.
     */
    class icTableControl implements TableModelListener, ListSelectionListener {
        /**
         * Tracks one table model and its selection model, and enables every action ID in
         * m_arrActions only while that table has rows and a non-empty selection.
         */
        protected TableModel m_currentTableModel;
        protected ListSelectionModel m_currentTableSelModel;
        protected String[] m_arrActions;
        
        icTableControl(String[] arrActions) {
            m_arrActions = arrActions;
        }
        
        icTableControl(String strActID) {
            this(new String[] {strActID});
        }
        
        void setModels(TableModel tableModel, ListSelectionModel selModel) {
            // Listeners are removed from the previous models before attaching to the new ones, so
            // edits in a table no longer shown cannot change the enable state; both arguments must
            // be non-null because listeners are added to them directly.
            if(null != m_currentTableModel)
                m_currentTableModel.removeTableModelListener(this);
            m_currentTableModel = tableModel;
            m_currentTableModel.addTableModelListener(this);
            if(null != m_currentTableSelModel)
                m_currentTableSelModel.removeListSelectionListener(this);
            m_currentTableSelModel = selModel;
            m_currentTableSelModel.addListSelectionListener(this);
            // Recomputes at once so the actions match the new table without waiting for its next
            // event.
            updateEnableState();
        }
        
        public void valueChanged(ListSelectionEvent ev) {
            // Only events from the currently tracked models trigger a recompute.
            if(ev.getSource() == m_currentTableSelModel)
                updateEnableState();
        }
        
        public void tableChanged(TableModelEvent ev) {
            if(ev.getSource() == m_currentTableModel)
                updateEnableState();
        }
        
        protected void setEnabled(boolean bEnable) {
            for (int x = m_arrActions.length; x-- > 0; ) {
                m_actCompModel.setEnabled(m_arrActions[x], bEnable);
            }
        }
        
        protected void updateEnableState() {
            // Example: a table with 3 rows and nothing selected disables the actions, and so does
            // an empty table whatever the selection model holds.
            boolean bEnable = (m_currentTableModel.getRowCount() > 0) && !m_currentTableSelModel.isSelectionEmpty();
            setEnabled(bEnable);
        }
    }
    
    class icSwitchTableControl extends icTableControl implements ChangeListener  {
        /**
         * The constructor registers with the tabbed pane model, so m_modelContainer must already
         * exist when this control is created.
         */
        icSwitchTableControl(String strActID) {
            super(strActID);
            m_modelContainer.getTabbedPaneSelectionModel().addChangeListener(this);
        }
        
        public void stateChanged(ChangeEvent ev) {
            // Each tab change rebinds the control to that tab's non-member table, so Add follows
            // the selection in the table being shown.
            setModels(m_modelContainer.getCurrentNonMembTableModel(), m_modelContainer.getCurrentNonMembTableSelectionModel());
        }
    }
    
    class icTreeSelectionListener implements TreeSelectionListener {
        /**
         * Reacts only to a new lead path; a cleared selection gives null and is ignored. For nodes
         * of type 1 or 5006 the folder table is loaded with that node's key while the busy state
         * is on.
         */
        public void valueChanged(TreeSelectionEvent event) {
            TreePath selPath = event.getNewLeadSelectionPath();
            if (null != selPath) {
                GenericTreeNode node = (GenericTreeNode) selPath.getLastPathComponent();
                if (node.getType() == 1 ||
                        node.getType() == 5006) {
                    try {
                        beginBusyState();
                        execSetSourceFolder(node.getKeyName().trim());
                    }
                    catch (java.lang.Exception ex) {
                        // Errors go to the global audit trail instead of a dialog message.
                        ILAuditTrail.postGlobalError(ex);
                    }
                    finally {
                        endBusyState();
                    }
                }
            }
        }
    }
    
    
    protected CSModifyBaselineContentModelContainer m_modelContainer;
    protected ILActionComponentModel m_actCompModel;
    
    public CSModifyBaselineContentManager(ILAppObject baseline) throws ILAppException, ILTableModelException   {
        // Failure to build the models, or a null baseline, runs removeManager through the finally
        // block, so any open transaction is aborted and the manager is torn down before the
        // exception leaves the constructor.
        super(CSModifyBaselineContentManager.EM_NAME);
        boolean bSuc = false;
        try {
            /*
             * Enter the initialization block for this object.
             */
            if (null == baseline) {
                throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArg"));
            }
            initializeModels(baseline);
            bSuc = true;
        }
        finally {
            if (!bSuc) {
                removeManager();
            }
        }
    }
    
    
    protected void initializeModels(ILAppObject baseline) throws ILAppException, ILTableModelException  {
        // The container must exist before the listener, the actions and the controls below,
        // because each of them reads it.
        m_modelContainer = new CSModifyBaselineContentModelContainer(new CSPIVBaselineBrowser(baseline));
        
        m_modelContainer.getFolderTreeSelectionModel().addTreeSelectionListener(new icTreeSelectionListener());
        // The tree listener is registered first so that selecting the root folder here loads the
        // folder table through icTreeSelectionListener.
        m_modelContainer.getFolderTreeSelectionModel().setSelection(GenericTreeNode.eFolder,
                CSFolderObjectInfo.getRootFolderName());
        // Selects the folder tab before icSwitchTableControl is registered, so that control never
        // sees this change and is bound by hand below.
        m_modelContainer.getTabbedPaneSelectionModel().setSelectedIndex(CSModifyBaselineContentModelContainer.FOLDER_PIV_INDEX);
        m_modelContainer.addILEventListener(this);
        m_actCompModel = new ILActionComponentModel();
        // Actions are added before the controls, whose setModels calls enable or disable them by
        // ID at once.
        addActions();
        
        new icTableControl(new String[] {"Action_RemoveBLMember",
                                         "Action_SetCompulsory",
                                         "Action_SetOptional",
                                         "Action_SetTopPIV"})
                                         .setModels(m_modelContainer.getMembTableModel(), m_modelContainer.getMembTableSelectionModel());
        new icSwitchTableControl("Action_AddBLMember")
                .setModels(m_modelContainer.getCurrentNonMembTableModel(), m_modelContainer.getCurrentNonMembTableSelectionModel());
        // Opens the transaction that later edits run inside; execOK commits it, while execCancel
        // and removeManager abort it.
        m_modelContainer.startTransaction();
    }
    
    protected void addActions() {
        /*
         * build action map
         */
        m_actCompModel.addAction(new icActionCancel(this));
        m_actCompModel.addAction(new icActionOK(this));
        m_actCompModel.addAction(new icActionRemoveBLObjects(this));
        m_actCompModel.addAction(new icActionAddBLObjects(this));
        m_actCompModel.addAction(new icActionSetTopPIV(this));
        m_actCompModel.addAction(new icActionResetTopPIV(this));
        m_actCompModel.addAction(new icActionSetCompulsory(this));
        m_actCompModel.addAction(new icActionSetOptional(this));        
    }
    
    public ILBaseDialog createDialog(JFrame mainFrame) {
        // The dialog shares this manager's action model and model container; attach binds the
        // window so getDialog can return it.
        ILBaseDialog dialog = new CSModifyBaselineContentDialog(mainFrame, m_actCompModel, m_modelContainer);
        attach(dialog);
        return dialog;
    }
    
    protected ILBaseDialog getDialog() {
        // Valid only after createDialog has attached a dialog.
        return (ILBaseDialog)getWindow();
    }
    
    protected ILTableSelectionModel getTableSelectionModel(String strTableName) {
        // Any name other than the folder and briefcase types, including the member table's "PIV",
        // falls through to the member selection model; the name must be non-null.
        if(strTableName.equals(CSModifyBaselineContentModelContainer.FOLDER_PIV_TYPE))
            return m_modelContainer.getFolderTableSelectionModel();
        if(strTableName.equals(CSModifyBaselineContentModelContainer.BRIEFCASE_PIV_TYPE))
            return m_modelContainer.getBfcaseTableSelectionModel();
        return m_modelContainer.getMembTableSelectionModel();
    }
    
    protected ILGenTableModel[] getTableModels() {
        // Order is member table, folder table, briefcase table.
        return new ILGenTableModel[] { m_modelContainer.getMembTableModel(),
                                       m_modelContainer.getFolderTableModel(),
                                       m_modelContainer.getBfcaseTableModel()};
    }

    
    public void cancel() throws ILScriptException,
    ILScriptUserAbortException   {
        try {
            execCancel();
        }
        catch (ILAppException ex) {
            // Only the message of the ILAppException is carried into the script exception.
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void ok() throws ILScriptException,
    ILScriptUserAbortException {
        try {
            execOK();
        }
        catch (ILAppException ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void setTopPIV(String strKey) throws ILScriptException,
    ILScriptUserAbortException {
        try {
            // A non-null key selects that row in the member table and marks it as top; null resets
            // the top PIV, which also clears the member selection.
            boolean hasKey = strKey != null;
            if (hasKey) {
                m_modelContainer.getMembTableSelectionModel().setSelectionInterval(0, strKey, strKey);
            }
            execSetTopPIV(hasKey);
        }
        catch (Exception ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void addPIVToMembers() 	throws ILScriptException,
    ILScriptUserAbortException {
        try {
            // Adds the rows selected in the current non-member table, the same path as the Add
            // button.
            execAddBLObjects();
        }
        catch (Exception ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }

    public void removeObjects(boolean isPIVMembersModified)	throws ILScriptException,
    ILScriptUserAbortException {
        try {
            // Runs the same removal as the Remove button.
            execRemoveBLObjects();
        }
        catch (Exception ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void setOptionalMembers() throws ILScriptException,
    ILScriptUserAbortException {
        try {
            // 1 marks members optional and 0 below marks them compulsory.
            execSetMembTypeStatus(1);
        }
        catch(Exception ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void clearOptionalMembers() throws ILScriptException,
    ILScriptUserAbortException {
        try {
            execSetMembTypeStatus(0);
        }
        catch(Exception ex) {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void selectTree(String strType, String strID) throws ILScriptException {
        // Setting the tree selection fires icTreeSelectionListener, which loads the folder table
        // and posts the matching selectTree event for folder nodes.
        int nType = Intralink.getNodeType(strType);
        m_modelContainer.getFolderTreeSelectionModel().setSelection(nType, strID);
    }
    
    protected void onCancel() {
        try {
            // Cancel and the two top-PIV handlers run without the busy state, unlike the other
            // handlers.
            execCancel();
        }
        catch(Exception ex) {
            showErrorMessage(ex);
        }
    }
    
    public void onOK() {
        try {
            beginBusyState();
            execOK();
        }
        catch (java.lang.Exception ex) {
            showErrorMessage(ex);
        }
        finally {
            endBusyState();
        }
    }
    
    public void onRemoveBLObjects() {
        try {
            beginBusyState();
            execRemoveBLObjects();
        }
        catch(java.lang.Exception ex) {
            showErrorMessage(ex);
        }
        finally {
            endBusyState();
        }
    }
    
    public void onAddBLObjects() {
        try {
            beginBusyState();
            execAddBLObjects();
        }
        catch(java.lang.Exception ex) {
            showErrorMessage(ex);
        }
        finally {
            endBusyState();
        }
    }
    
    protected void onSetTopPIV() {
        try {
            execSetTopPIV(true);
        }
        catch(Exception ex) {
            showErrorMessage(ex);
        }
    }
    
    protected void onResetTopPIV() {
        try {
            execSetTopPIV(false);
        }
        catch(Exception ex) {
            showErrorMessage(ex);
        }
    }
    
    protected void onSetMembTypeStatus(int nTypeStatus) {
        try {
            beginBusyState();
            execSetMembTypeStatus(nTypeStatus);
        }
        catch(java.lang.Exception ex) {
            showErrorMessage(ex);
        }
        finally {
            endBusyState();
        }
    }
    
    public void removeManager() {
        // the container is not yet built when initialization failed early
        if (null != m_modelContainer) {
            // Aborts any open transaction before the base teardown.
            m_modelContainer.abortTransaction();
        }
        super.removeManager();
    }
    
    /*
     * ---------------here is core functions of this dialog.-------------------
     */
    protected void execCancel() throws ILAppException {
        /*
         * send cancel event to caller of this dialog.
         */
        eventPerformed(new ILEvent("cancel", this, true));
        // The cancel event is posted before the dialog closes with code 2, and the transaction is
        // aborted afterwards.
        closeDialog(2);
        m_modelContainer.abortTransaction();
    }
    
    protected void execOK() throws ILAppException {
        // Commits only if the transaction is open, then posts "ok" and closes the dialog with code
        // 1. If the commit or anything after it throws and the transaction is still open, the
        // finally aborts it and the exception reaches onOK or ok.
        Browser baselineBrowser = m_modelContainer.getBaselineBrowser();
        try {
            if (baselineBrowser.isXOpen()) {
                baselineBrowser.xCommit();
            }
            eventPerformed(new ILEvent("ok", this, true));
            closeDialog(1);
        }
        finally {
            if (baselineBrowser.isXOpen()) {
                baselineBrowser.xAbort();
            }
        }
    }
    
    protected void execRemoveBLObjects() throws ILAppException, ILTableModelException {
        // The member table is refreshed after the browser change so its rows show the new content;
        // the event carries Boolean.FALSE as its only argument.
        m_modelContainer.getBaselineBrowser().delete();
        m_modelContainer.getMembTableModel().refresh();
        Object[] args = {Boolean.FALSE};
        eventPerformed(new ILEvent("removeObjects", args, this));
    }
    
    protected void execAddBLObjects() throws ILAppException, ILTableModelException {
        int nSelCount = 0;
        int[] selRows = null;
        String[] arrChosen = null;
        // Needs a current non-member table, which exists only while the tab index is 0 or 1.
        ILBrowserTableModel tableModel = m_modelContainer.getCurrentNonMembTableModel();
        ILTableSelectionModel tsModel = (ILTableSelectionModel)tableModel.getSelectionModel();
        
        // Selected row indexes are turned into keys through the browser behind that table.
        // Example: rows 0 and 3 selected give a two-element key array; an empty selection passes
        // an empty array to addObjects.
        selRows = tsModel.buildSelectionList();
        arrChosen = new String[selRows.length];
        Browser browser = tableModel.getBrowser();
        for(int x =  0; x < selRows.length; x++) {
            arrChosen[x] = browser.getKeyByIndex(selRows[x]);
        }
        
        m_modelContainer.getBaselineBrowser().addObjects(arrChosen);
        
        m_modelContainer.getMembTableModel().refresh();
        
        eventPerformed(new WSCheckInEvent("addPIVToMembers", this));
    }
    
    protected void execSetTopPIV(boolean bSet) throws ILAppException, ILTableModelException {
        // The container returns the key of the lowest selected member row when setting and null
        // when resetting; that key is the event's only argument.
        String strKey = m_modelContainer.setTopPIVStatus(bSet);
        Object[] args = {strKey};
        eventPerformed(new ILEvent("setTopPIV", args, this));
    }

    protected void execSetMembTypeStatus(int nTypeStatus) throws ILAppException, ILTableModelException {
        String eActID = null;
        // Only 0 and 1 are accepted; any other value throws before the browser is touched.
        if(nTypeStatus == 1) {
            eActID = "setOptionalMembers";
        }
        else if(nTypeStatus == 0) {
            eActID = "clearOptionalMembers";
        }
        else {
            throw new IllegalArgumentException();
        }
        m_modelContainer.getBaselineBrowser().setPIVTypeInBaseline(nTypeStatus);
        m_modelContainer.getMembTableModel().refresh();
        eventPerformed(new WSCheckInEvent(eActID, this));
    }
    
    private void execSetSourceFolder(String folderKey) throws
            ILAppException, ILTableModelException {
        // An empty key is ignored, so a node with a blank key changes nothing.
        if (folderKey.length() > 0) {
            Object[] args = {Intralink.getNodeType(
                    1), folderKey};
            this.eventPerformed(
                    new ILEvent("selectTree", args, this));
            // The selectTree event is posted first, then the folder table's source is set to the
            // folder object found by that key.
            m_modelContainer.getFolderTableModel().
                    setSource(CSFolderObjectInfo.
                    getObjectByKey(folderKey));
        }
    }

}
