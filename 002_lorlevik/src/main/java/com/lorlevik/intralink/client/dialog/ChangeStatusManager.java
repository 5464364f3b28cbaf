/*
 * Drives a dialog that changes the status of the objects selected in a browser table: locking,
 * unlocking, intent to modify, clearing, and sharing, unsharing or transferring a lock to chosen
 * users. Buttons registered in addActions call the on* handlers, which run the matching exec*
 * method and show any exception; the public script methods run the same exec* methods but rethrow
 * failures as ILScriptException. Each exec* call casts the browser to DependencyBrowser, changes
 * the status, shows the returned warnings, fires a ChangeStatusEvent and refreshes the table while
 * keeping its selection. Two list selection listeners and a check box model decide which actions
 * are enabled, and the user list is filled lazily the first time the check box changes.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.ChangeStatusEvent;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Every exec* method and execUpdate cast m_browser to DependencyBrowser, so a browser of another
 * type fails with ClassCastException when an action runs rather than at construction.
 */
public abstract class ChangeStatusManager extends ILBaseDialogEventManager {
    protected Browser m_browser;
    protected ILBrowserTableModel m_tableModel;
    /**
     * Read once in initializeModels; enableActions uses it to keep ClearITMs enabled only for
     * administrators.
     */
    protected boolean m_bIsAdmin;
    protected ILDependencyCriteriaLocalManager m_depCritManager;
    /**
     * Receives a single "Refresh" ActionEvent from execOK after the dialog closes.
     */
    protected ActionListener m_parentEMListener;

    /**
     * Model of the user list
     */
    protected ILListModel m_lmUsers;

    /**
     * Selection model of the user list
     */
    protected ListSelectionModel m_lsmUsers;

    /**
     * Model used in the enable/disable controls.
     */
    protected JToggleButton.ToggleButtonModel m_ckbShareTransferLockModel;
    /**
     * The same instance serves as the registered action and as the item listener of
     * m_ckbShareTransferLockModel, so the check box both loads users and updates enable state.
     */
    private icEnableDisableUsersList m_actionEnableDisableUsersList;

    /**
     * Create a new instance of ChangeStatusManager
     * @param name
     * @param browser browser to create/contain the event manager
     * @param parentEMListener parent listener, notified with "Refresh" on close
     * @param tableModel table model containing objects to be updated
     * @throws ILAppException
     * @throws ILTableModelException
     */
    public ChangeStatusManager(String name, Browser browser, ActionListener parentEMListener, ILBrowserTableModel tableModel) throws ILAppException, ILTableModelException {
        super(name);
        setEMTitle(ResourceManager.getString("lblChangeStatusDialog"));

        m_browser = browser;
        m_parentEMListener = parentEMListener;
        m_tableModel = tableModel;
        // Created before initializeModels because that method registers this object as the check
        // box's item listener, and addActions later adds the same instance.
        m_actionEnableDisableUsersList = new icEnableDisableUsersList(this, false);

        // If model setup or action registration fails, removeManager runs before the original
        // exception is rethrown, so the caller never gets a half-built manager.
        try {
            initializeModels();
            addActions();
        } catch (ILAppException excp) {
            removeManager();
            throw(excp);
        } catch (ILTableModelException excp) {
            removeManager();
            throw(excp);
        }
    }

    public Browser getBrowser() {
        return m_browser;
    }

    /**
     * Return the table model that this event manager uses
     * @return all table models in UC
     */
    protected ILGenTableModel[] getTableModels() {
        // One-element array holding the single browser table model.
        return new ILGenTableModel[] { m_tableModel };
    }

    /**
     * Initialize the table selection model listeners and the models
     * of the user list and the share/transfer lock check box.
     * @throws ILAppException
     * @throws ILTableModelException
     */
    protected void initializeModels() throws ILAppException, ILTableModelException {
        m_bIsAdmin = Application.isAdministrator();

        // The table's selection model must be an ILBrowserListSelectionModel, or this cast throws
        // ClassCastException; the manager also registers itself for its ILEvents.
        ILBrowserListSelectionModel selModel = (ILBrowserListSelectionModel) m_tableModel.getSelectionModel();
        selModel.addListSelectionListener(new icTableSelectionListener());
        selModel.addILEventListener(this);

        m_lmUsers = new ILListModel();
        m_lsmUsers = new DefaultListSelectionModel();
        m_lsmUsers.addListSelectionListener(new icUsersSelectionListener());
        m_ckbShareTransferLockModel = new JToggleButton.ToggleButtonModel();

        // Toggling the check box runs icEnableDisableUsersList.itemStateChanged, which loads the
        // users and recomputes the share/transfer enable state.
        m_ckbShareTransferLockModel.addItemListener(m_actionEnableDisableUsersList);
    }

    /**
     * Add all actions needed by this event manager to the event
     * manager's ILActionComponentModel
     */
    protected void addActions() {
        ILActionComponentModel acmModel = getActionComponentModel();
        acmModel.addAction(new icActionUpdate(this));
        acmModel.addAction(new icActionClose(this));
        acmModel.addAction(new icActionSetLock(this, false));
        acmModel.addAction(new icActionSetITM(this, false));
        acmModel.addAction(new icActionClearStatus(this, false));
        acmModel.addAction(new icActionUnlock(this, false));
        acmModel.addAction(new icActionClearAllITM(this, false));
        acmModel.addAction(new icShareLock(this, false));
        acmModel.addAction(new icUnsharedLock(this, false));
        acmModel.addAction(new icTransferLock(this, false));
        acmModel.addAction(m_actionEnableDisableUsersList);
    }

    /**
     * Fills the user list from the user browser if it is still empty.
     */
    private void initUserList() {
        // Loads the users only while the list is empty, so later check box toggles reuse it; if
        // the user browser returns no rows, the next toggle tries again.
        if (m_lmUsers.getSize() == 0) {
            try {
                AdmUserBrowser userBrowser = new AdmUserBrowser();
                ILBrowserTableModel userTblModel = new ILBrowserTableModel(userBrowser);
                int nRows = userTblModel.getRowCount();
                for (int i=0; i < nRows; i++) {
                    // Each user is stored by its table key; these strings are what
                    // getSelectedUsers returns and what selectSharedTransfer looks up with
                    // indexOf.
                    m_lmUsers.addElement(userTblModel.getKeyByIndex(i));
                }
            } catch (Exception e) {
                // A failure while loading is shown to the user and not rethrown, so the list may
                // stay partly filled.
                showErrorMessage(e);
            }
        }
    }

    /**
     * Returns the selected user list.
     * @return array containing user(s) selected in the list
     */
    public String[] getSelectedUsers() throws ILAppException
    {
        String users[] = null;
        int entries = 0;
        int counter = 0;
        int size=m_lmUsers.getSize();

        // The first pass counts selected rows so the array has exactly that size; the second pass
        // fills it in list order. With 5 users and indices 1 and 3 selected, entries is 2 and the
        // result is {user 1, user 3}; with none selected it is an empty array, not null.
        for (int x=0;x < size; x++)
        {
            if (m_lsmUsers.isSelectedIndex(x))
            {
                entries++;
            }
        }
        users= new String[entries];
        for (int y=0;y < size; y++)
        {
            if (m_lsmUsers.isSelectedIndex(y))
            {
                users[counter++]=(String)m_lmUsers.getElementAt(y);
            }
        }
        return users;
    }

    /**
     * Return the selection model of the browser table
     * @param consumerName name of the table's selection model
     * @return model or null if it is not an ILTableSelectionModel
     */
    protected ILTableSelectionModel getTableSelectionModel(String consumerName) {
        ILTableSelectionModel tableSelectionModel = null;

        ListSelectionModel model = getBrowserTableModel().getSelectionModel();
        if ((null != model) && (model instanceof ILTableSelectionModel)) {
            tableSelectionModel = (ILTableSelectionModel) model;
        }

        return tableSelectionModel;
    }

    /**
     * Return the table model of this event manager
     * @return model
     */
    protected ILGenTableModel getTableModel()
    {
        return m_tableModel;
    }

    /**
     * Return the browser table model of this event manager
     * @return model
     */
    protected ILBrowserTableModel getBrowserTableModel()
    {
        return m_tableModel;
    }

    /**
     * Passes the dependents update on to the dependency criteria manager
     * @param refObjId Reference back to the original selected object
     * @param localName Local name of the object
     * @param dtLevel Current dependent level in the expansion hierarchy
     */
    public void updateDependents(String refObjId,String localName,Integer dtLevel) throws ILScriptException, ILScriptUserAbortException {
        // Hands the call to the dependency criteria manager; m_depCritManager must already be set,
        // or this throws NullPointerException.
        m_depCritManager.updateDependents(refObjId,localName,dtLevel);
    }

    /**
     * Called when update button pressed
     *
     */
    protected void onUpdate() {
        // The busy state is ended in finally, so the dialog leaves it even when execUpdate fails,
        // and any exception is shown rather than propagated.
        beginBusyState();
        try {
            execUpdate();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Called when close button pressed
     *
     */
    protected void onClose() {
        // Closing goes through execOK, so the parent is asked to refresh; an exception is shown
        // and the dialog may stay open.
        try {
            execOK();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }


    /**
     * Callback for onSetLock() handling button press.
     * call execSetLock() to do actual action.
     *
     */
    public void onSetLock() {
        // Like every on* handler below, this catches any exception from its exec* method and shows
        // it, so a failed status change never escapes to the Swing event thread.
        try {
            execSetLock();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for intent to modify; errors are shown, not thrown.
     */
    public void onSetITM() {
        try {
            execSetITM();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for clearing the current user's statuses; errors are shown.
     */
    public void onClearStatus() {
        try {
            execClearStatus();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Callback for onUnlock() handling button press.
     * call execUnlock() to do actual action.
     *
     */
    public void onUnlock() {
        // Button handler for unlocking; errors are shown.
        try {
            execUnlock();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for clearing every intent to modify; the action is only enabled for
     * administrators.
     */
    public void onClearAllITMs() {
        try {
            execClearAllITMs();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for sharing the lock with the users selected in the list.
     */
    public void onShareLock() {
        try {
            execShareLock();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for removing the selected users from the shared lock.
     */
    public void onUnshareLock() {
        try {
            execUnshareLock();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    /**
     * Button handler for transferring the lock; errors are shown.
     */
    public void onTransferLock() {
        try {
            execTransferLock();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    public void execUpdate() throws ILAppException {
        DependencyBrowser dependencyBrowser;

        try {
            // The criteria are first turned into script arguments and fired as an
            // "updateDependents" event, and only then applied to the browser and the table
            // refreshed.
            DependencyCriteria dc = m_depCritManager.getDependencyCriteria();
            Object params[] = ILDependencyCriteriaLocalManager.getScriptArguments(dc);
            eventPerformed(new ILEvent("updateDependents",params,this));

            dependencyBrowser = (DependencyBrowser)m_browser;
            dependencyBrowser.setDependencyCriteria(dc);

            getBrowserTableModel().refresh();

        } catch(ILTableModelException ex) {
           // Only the message of the table exception is kept; its type and stack are not carried
           // into the ILAppException.
           throw new ILAppException(ex.getMessage());
        }
    }

    /**
     * Enables the buttons in the dialog
     *
     * @param bEnable
     */
    protected void enableActions(boolean bEnable) {
        ILActionComponentModel acmModel = getActionComponentModel();
        // These names must match the names given to the ILAction subclasses below, since the
        // action model finds actions by name.
        acmModel.setEnabled("SetLock", bEnable);
        acmModel.setEnabled("SetITM", bEnable);
        acmModel.setEnabled("Clear", bEnable);
        acmModel.setEnabled("Unlock", bEnable);
        // ClearITMs needs both a table selection and administrator rights.
        acmModel.setEnabled("ClearITMs", bEnable && m_bIsAdmin);
    }

    /**
     * utility method to enable lock & user list controls
     */
    protected void enableShareTransferLockControls() {
        // The user list control is enabled only when at least one table row is selected and the
        // share/transfer check box is ticked.
        boolean bEnable = (!getBrowserTableModel().getSelectionModel().isSelectionEmpty() && m_ckbShareTransferLockModel.isSelected());

        ILActionComponentModel acmModel = getActionComponentModel();
        acmModel.setEnabled("enableDisableUsersList", bEnable);

        enableShareTransferLockActions(bEnable);
    }

    /**
     * utility method to enable share lock control
     */
    protected void enableShareTransferLockActions(boolean bEnable) {
        ILActionComponentModel acmModel = getActionComponentModel();
        // No selected user forces every share/transfer action off, whatever the caller passed.
        if (m_lsmUsers.isSelectionEmpty())
        {
            bEnable =false;
        }

        if (bEnable) {
            // Equal min and max selection indices mean exactly one user is selected, so all three
            // actions are enabled. With users 1 and 4 selected, min is 1 and max is 4, so share
            // and unshare stay enabled but transfer is disabled, since a transfer takes a single
            // user.
            if (m_lsmUsers.getMaxSelectionIndex() == m_lsmUsers.getMinSelectionIndex()) {
                acmModel.setEnabled("shareLock", bEnable);
                acmModel.setEnabled("unshareLock", bEnable);
                acmModel.setEnabled("transferLock", bEnable);
            }
            else {
                acmModel.setEnabled("transferLock", (!bEnable));
                acmModel.setEnabled("shareLock", bEnable);
                acmModel.setEnabled("unshareLock", bEnable);
            }
        }
        else {
            acmModel.setEnabled("shareLock", bEnable);
            acmModel.setEnabled("unshareLock", bEnable);
            acmModel.setEnabled("transferLock", bEnable);
        }
    }

    /**
     * Refresh the objects in the table based on their keys
     */
    protected void refreshTable() throws ILAppException, ILTableModelException {
        try {
            // refreshTable opens its own busy bracket, which also nests inside the one opened by
            // each exec* caller.
            beginBusyState();

            String selectedKeys[] = null;
            ILBrowserTableModel btm = getBrowserTableModel();
            int rowCount = btm.getRowCount();
            // Keys are captured by row position before the refresh, because rows may move or
            // vanish afterwards; unselected slots stay null. With no rows, both the store and
            // restore steps are skipped.
            if (rowCount > 0) {
                selectedKeys = new String[rowCount];
                storeSelectedItem(selectedKeys);
            }

            btm.refresh();

            if (rowCount > 0) {
                // The old keys are mapped to their new row positions after the refresh.
                restoreSelectedItem(selectedKeys);
            }

        } finally {
            endBusyState();
        }
    }

    /**
     * Utility method to store the keys of the selected items
     */
    protected void storeSelectedItem(String selectedKeys[]) throws ILAppException {
        ILBrowserTableModel btm = getBrowserTableModel();
        ListSelectionModel lsm = btm.getSelectionModel();

        // Bounded by both the array length and the current row count, so a table that shrank since
        // the array was sized is not read past its end.
        for (int i=0; i < selectedKeys.length && i < btm.getRowCount(); i++) {
            if (lsm.isSelectedIndex(i)) {
                selectedKeys[i] = btm.getKeyByIndex(i);
            }
        }
    }

    /**
     * Utility method to restore the selected items.
     * @param selectedKeys
     *            keys of the objects to select
     */
    protected void restoreSelectedItem(String[] selectedKeys) throws ILAppException {
        ILBrowserTableModel btm = getBrowserTableModel();
        ListSelectionModel lsm = btm.getSelectionModel();

        for (int i=0; i < selectedKeys.length; i++) {
            // Only keys found in the refreshed table give a non-negative index; the rest are
            // skipped. Rows are added to the current selection, which is not cleared first.
            int index = btm.getObjectIndex(selectedKeys[i]);
            if (-1 < index) {
                lsm.addSelectionInterval(index, index);
            }
        }
    }

    /**
     * Show warnings list.
     * @param warnings
     */
    protected void showWarnings(String warnings[]) {
        // Null or empty warnings show nothing.
        if (null != warnings && warnings.length > 0) {
            // The initial capacity is only an estimate from the first warning's length; the buffer
            // grows if longer warnings follow.
            StringBuffer warningStr = new StringBuffer(((warnings[0].length() + 4) * warnings.length));
            for (int i=0; i < warnings.length; i++) {
                // Each warning goes on its own line, indented by a tab, inside a read-only
                // scrolling text area.
                warningStr.append('\t').append(warnings[i]).append('\n');
            }

            JTextArea ta = new JTextArea(warningStr.toString());
            ta.setEditable(false);
            ILMessageBox.showMessage(getDialog(),
                                          new JScrollPane(ta),
                                          ResourceManager.getString("lblWarning"),
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Same as execOK()
     */
    protected void execCancel() throws ILAppException, ILTableModelException {
    	// Cancelling behaves like OK, so the parent is still asked to refresh.
    	execOK();
    }

    /**
     * Close the dialog and ask the parent to refresh
     */
    protected void execOK() throws ILAppException, ILTableModelException {
        // The "ok" event is fired before the dialog closes, and the parent is told to refresh only
        // afterwards; if closing throws, the parent is not notified.
        eventPerformed(new ILEvent("ok", null, this));
        this.closeDialog(1);
        
        m_parentEMListener.actionPerformed(new ActionEvent(this, 0, "Refresh"));
    }

    /**
     * Set Status Lock.
     * @throws ILAppException
     */
    protected void execSetLock() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            String warnings[] = null;
            Object  params[] = null;

            // Same order in every status change below: change the status, show its warnings, fire
            // the event, then refresh the table; the busy state is ended in finally even if a step
            // fails.
            warnings = dependencyBrowser.setStatusLock(true);
            showWarnings(warnings);
            // params stays null here, so the event carries no arguments.
            eventPerformed(new ChangeStatusEvent("setStatusLock", params, this, true));
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Set Intent to modify.
     * @throws ILAppException
     */
    protected void execSetITM() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Sets intent to modify on the browser's objects.
            String warnings[] = dependencyBrowser.setStatusIntentToModify(true);
            showWarnings(warnings);
            eventPerformed(new ChangeStatusEvent("setStatusITM", null, this, true));
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Clear all statuses for the current user.
     * @throws ILAppException
     */
    protected void execClearStatus() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Clears only the current user's statuses.
            String warnings[] =  dependencyBrowser.setStatusClearAllForCurrUser();
            showWarnings(warnings);
            eventPerformed(new ChangeStatusEvent("clearStatus", null, this, true));
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Set Status Unlock.
     * @throws ILAppException
     */
    protected void execUnlock() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Unlocking reuses setStatusLock with false.
            String warnings[] = dependencyBrowser.setStatusLock(false);
            showWarnings(warnings);
            eventPerformed(new ChangeStatusEvent("setStatusUnlock", null, this, true));
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Clear all Intent to modify.
     * @throws ILAppException
     */
    protected void execClearAllITMs() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Clears every intent to modify, not only the current user's.
            String warnings[] = dependencyBrowser.setStatusClearAllIntentToModify();
            showWarnings(warnings);
            eventPerformed(new ChangeStatusEvent("setStatusClearITMs", null, this, true));
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Shares the locking with the selected user
     * @throws ILAppException
     */
    protected void execShareLock() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // The users passed are those currently selected in the user list.
            String warnings[] = dependencyBrowser.setSharedLock("",getSelectedUsers());
            showWarnings(warnings);
            // Fires the share event with the selected names joined by commas, after the browser
            // call and before the refresh.
            scriptOutSharedTransfer("shareLock", false);
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Unshares the locking with the selected user
     * @throws ILAppException
     */
    protected void execUnshareLock() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Removes the currently selected users from the shared lock.
            String warnings[] = dependencyBrowser.unsetSharedLock(getSelectedUsers());
            showWarnings(warnings);
            scriptOutSharedTransfer("unshareLock", false);
            refreshTable();

        } finally {
            endBusyState();
        }
    }

    /**
     * Transfers the lock to the first selected user
     * @throws ILAppException
     */
    protected void execTransferLock() throws ILAppException, ILTableModelException {
        try {
            beginBusyState();
            DependencyBrowser dependencyBrowser = (DependencyBrowser)m_browser;
            // Needs at least one selected user, since element 0 of the selection is read; the
            // transfer action is only enabled with exactly one user selected.
            String warnings[] = dependencyBrowser.transferLock(getSelectedUsers()[0]);
            showWarnings(warnings);
            // With transfer set, the event carries only the first selected user's name.
            scriptOutSharedTransfer("transferLock", true);
            refreshTable();

        } finally {
            endBusyState();
        }

    }


    // API methods
    /**
     * Script to sets the status to Locked on selected objects
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void setStatusLock() throws ILScriptException, ILScriptUserAbortException {
        // Each script method below runs the same exec* method as its button but turns any failure
        // into an ILScriptException carrying only the message.
        try {
            execSetLock();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Script to sets the status to Intent To Modify on selected objects
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void setStatusITM() throws ILScriptException, ILScriptUserAbortException {
        // Script form of the intent to modify action.
        try {
            execSetITM();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Script to clears the status for current user on selected objects
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void clearStatus() throws ILScriptException, ILScriptUserAbortException {
        // Script form of clearing the current user's statuses.
        try {
            execClearStatus();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }


    /**
     * Script to sets the status to Unlock on selected objects
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void setStatusUnlock() throws ILScriptException, ILScriptUserAbortException {
        // Script form of unlocking.
        try {
            execUnlock();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Script to clear all ITM on selected objects
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void setStatusClearITMs() throws ILScriptException, ILScriptUserAbortException {
        // Script form of clearing every intent to modify.
        try {
            execClearAllITMs();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Script to share the lock with the given comma separated users
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void shareLock(String users) throws ILScriptException, ILScriptUserAbortException {
        try {
            // The names must be selected in the user list first, because execShareLock reads the
            // users from that selection.
            selectSharedTransfer(users, false);

            execShareLock();
        } catch (Exception excp) {
            throw(new ILScriptException(excp.getMessage()));
        }
    }

    /**
     * Script to unshare the lock with the given comma separated users
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void unshareLock(String users) throws ILScriptException, ILScriptUserAbortException {
        try {
            // Selects the named users, then unshares the lock with them.
            selectSharedTransfer(users, false);

            execUnshareLock();
        } catch (Exception excp) {
            throw(new ILScriptException(excp.getMessage()));
        }
    }

    /**
     * Script to transfer the lock to the given user
     * @throws ILScriptException
     * @throws ILScriptUserAbortException
     */
    public void transferLock(String user) throws ILScriptException, ILScriptUserAbortException {
        try {
            // Selects the single named user before the transfer reads element 0 of the selection.
            selectSharedTransfer(user, true);

            execTransferLock();
        } catch (Exception excp) {
            throw(new ILScriptException(excp.getMessage()));
        }
    }

    /**
     * scriptOutSharedTransfer
     * @param command
     * @param transfer
     * @throws ILAppException
     */
    protected void scriptOutSharedTransfer(String command, boolean transfer) throws ILAppException {

        String selectedNames = null;
        String users[] = getSelectedUsers();

        // With users {u1, u2, u3}, a transfer yields "u1" and otherwise "u1,u2,u3"; with no
        // selection the event's only argument is null.
        if (null != users && users.length > 0) {
            if (transfer) {
                selectedNames = users[0];
            }
            else {
                StringBuffer buf = new StringBuffer();
                int len = users.length;
                for (int i=0; i < len; i++) {
                    if (i > 0) {
                        buf.append(',');
                    }
                    buf.append(users[i]);
                }

                selectedNames = buf.toString();
            }
        }
        Object args[] = new Object[] { selectedNames };
        // Script-facing events are fired with the command name and the joined user names as their
        // single argument.
        ChangeStatusEvent ev = new ChangeStatusEvent(command, args, this, true);
        eventPerformed(ev);
    }

    /**
     * selectSharedTransfer
     * @param selected
     * @param transfer
     */
    protected void selectSharedTransfer(String selected, boolean transfer) {

        if (null != selected) {
            // Ticking the check box fires an item event when its state changes, which loads the
            // user list so the indexOf lookups below can find names; the enable state is then
            // recomputed.
            m_ckbShareTransferLockModel.setSelected(true);
            enableShareTransferLockControls();

            // The given users replace the selection.
            m_lsmUsers.clearSelection();
            if (transfer) {
                int n = m_lmUsers.indexOf(selected);
                // A transfer selects one exact name, without splitting on commas or trimming.
                m_lsmUsers.setSelectionInterval(n, n);
            }
            else {
                // StringTokenizer never yields empty tokens for adjacent commas, but a token may
                // be blanks only. For " u1, ,u2" the tokens are " u1", " " and "u2", and u1 and u2
                // are selected.
                StringTokenizer tk = new StringTokenizer(selected, ",", false);
                int nTokens = 0;
                while (tk.hasMoreTokens()) {
                    String tok = tk.nextToken();
                    // Empty tokens are skipped, and the lookup uses the token with surrounding
                    // spaces removed.
                    if (null != tok && tok.trim().length() > 0) {
                        int n = m_lmUsers.indexOf(tok.trim());
                        // addSelectionInterval adds each name to the selection, so several users
                        // end up selected together.
                        m_lsmUsers.addSelectionInterval(n, n);
                    }
                    nTokens++;
                }
            }
        }
        else {
            // A null argument only clears the user selection and leaves the check box as it was.
            m_lsmUsers.clearSelection();
        }
    }

//-------------------------------------------------------------------------------------------------
//  Private classes for implementation of menu items and button actions
//-------------------------------------------------------------------------------------------------
    static class icActionUpdate extends ILAction {
        /**
         * Each action holds its manager and forwards the button press to the matching on* method.
         */
        private final ChangeStatusManager owner;

        icActionUpdate(ChangeStatusManager mgr) {
            // Action names such as this are the keys the manager uses to enable or disable the
            // action.
            super("Update");
            owner = mgr;
            putValue("ShortDescription", ResourceManager.getString("lblUpdate"));
            putValue("LongDescription", ResourceManager.getString("lblUpdateDescription"));

            // Starts disabled, and it disables itself again on every press before running the
            // update.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            setEnabled(false);
            owner.onUpdate();
        }
    }


    static class icActionClose extends ILAction {
        private final ChangeStatusManager owner;

        /**
         * Unlike the other actions, addActions uses the one-argument constructor here, so Close
         * starts enabled.
         */
        icActionClose(ChangeStatusManager mgr, boolean bEnable) {
            super("Close");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionClose(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onClose();
        }
    }

    static class icActionSetLock extends ILAction {
        private final ChangeStatusManager owner;

        icActionSetLock(ChangeStatusManager mgr, boolean bEnable) {
            // "SetLock" must match the name used by enableActions.
            super("SetLock");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionSetLock(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onSetLock();
        }
    }

    static class icActionSetITM extends ILAction {
        private final ChangeStatusManager owner;

        icActionSetITM(ChangeStatusManager mgr, boolean bEnable) {
            // "SetITM" must match the name used by enableActions.
            super("SetITM");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionSetITM(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onSetITM();
        }
    }

    static class icActionClearStatus extends ILAction {
        private final ChangeStatusManager owner;

        icActionClearStatus(ChangeStatusManager mgr, boolean bEnable) {
            // "Clear" must match the name used by enableActions.
            super("Clear");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionClearStatus(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onClearStatus();
        }
    }

    static class icActionUnlock extends ILAction {
        private final ChangeStatusManager owner;

        icActionUnlock(ChangeStatusManager mgr, boolean bEnable) {
            // "Unlock" must match the name used by enableActions.
            super("Unlock");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionUnlock(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onUnlock();
        }
    }

    static class icActionClearAllITM extends ILAction {
        private final ChangeStatusManager owner;

        icActionClearAllITM(ChangeStatusManager mgr, boolean bEnable) {
            // "ClearITMs" is enabled only for administrators with a table selection.
            super("ClearITMs");
            owner = mgr;

            setEnabled(bEnable);
        }

        icActionClearAllITM(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onClearAllITMs();
        }
    }

    static class icShareLock extends ILAction {
        private final ChangeStatusManager owner;

        icShareLock(ChangeStatusManager mgr, boolean bEnable) {
            // "shareLock" is switched by enableShareTransferLockActions.
            super("shareLock");
            owner = mgr;

            setEnabled(bEnable);
        }

        icShareLock(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onShareLock();
        }
    }

    static class icUnsharedLock extends ILAction {
        private final ChangeStatusManager owner;

        icUnsharedLock(ChangeStatusManager mgr, boolean bEnable) {
            // "unshareLock" is switched with shareLock by the same rules.
            super("unshareLock");
            owner = mgr;

            setEnabled(bEnable);
        }

        icUnsharedLock(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
            owner.onUnshareLock();
        }
    }

    static class icTransferLock extends ILAction {
        private final ChangeStatusManager owner;

        icTransferLock(ChangeStatusManager mgr, boolean bEnable) {
            // "transferLock" is enabled only while exactly one user is selected.
            super("transferLock");
            owner = mgr;

            setEnabled(bEnable);
        }

        icTransferLock(ChangeStatusManager mgr) {
            this(mgr, true);
        }

        public void actionPerformed(ActionEvent e) {
        	owner.onTransferLock();
        }
    }

    static class icEnableDisableUsersList extends ILAction implements ItemListener {
        private final ChangeStatusManager owner;

        icEnableDisableUsersList(ChangeStatusManager mgr, boolean bEnable) {
            // Registered by name so enableShareTransferLockControls can switch the user list
            // control.
            super("enableDisableUsersList");
            owner = mgr;

            setEnabled(bEnable);
        }

        /**
         * Does nothing; the work happens in itemStateChanged when the check box changes.
         */
        public void actionPerformed(ActionEvent e) {
        }

        public void itemStateChanged(ItemEvent e) {
            // The users must be loaded before the enable state is recomputed, since that depends
            // on the user selection.
            owner.initUserList();
            owner.enableShareTransferLockControls();
        }
    }

    class icTableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Events from a selection still being dragged are ignored; only the final selection
            // updates the actions.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Status actions follow the table selection, and the share/transfer controls are
            // rechecked because they also require a table row.
            enableActions(!m_tableModel.getSelectionModel().isSelectionEmpty());
            enableShareTransferLockControls();
        }
    }

    class icUsersSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Ignores intermediate events while the user selection is still changing.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Only the share/transfer actions depend on the user selection, so the status actions
            // are left alone.
            enableShareTransferLockActions(!m_lsmUsers.isSelectionEmpty());
        }
    }

}
