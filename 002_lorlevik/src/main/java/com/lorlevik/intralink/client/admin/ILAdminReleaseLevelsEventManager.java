/*
 * Manages the release-levels admin screen through two linked tables: release schemes and the
 * release levels of the selected scheme. Selecting a scheme row drives updateRelLevels, which
 * loads that scheme's levels into the level table. User actions go through the on* handlers, which
 * show dialogs and busy state, while the public script methods wrap the same exec* methods and
 * turn failures into ILScriptException. Each exec* method changes a table model and raises an
 * ILAdminEvent through eventPerformed. The order of the table change and the event varies by
 * operation, and removing the last level of a scheme also removes that scheme.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.releaselevel.ILRelLevelTableModel;
import com.lorlevik.intralink.client.admin.releaselevel.ILRelSchemeTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.AdmRelLevelBrowser;
import com.lorlevik.intralink.ila.AdmRelSchemeBrowser;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The ILAdminReleaseLevelsEventManager handles the input to the ILAdminReleaseLevels panel.
 */
public class ILAdminReleaseLevelsEventManager extends ILLocalAdminEventManager {
    /**
     * Scheme table; its single-selection model decides which scheme's levels m_tbmRelLevel shows.
     */
    ILRelSchemeTableModel m_tbmRelScheme;
    /**
     * Level table for the currently selected scheme; its source object is replaced by
     * updateRelLevels on each scheme selection.
     */
    ILRelLevelTableModel m_tbmRelLevel;


    /**
     * Constructor
     * @param parentMgr
    */
    public ILAdminReleaseLevelsEventManager(ILAdminEventManager parentMgr, GenericTreeNode node) {
        // Both table models are built inside the try, so if any step throws, the error is only
        // shown, and later fields, listeners and actions stay unset.
        super("ReleaseLevels", parentMgr, node);
        try {
            AdmRelLevelBrowser appReleaseLevelBrowser = new AdmRelLevelBrowser();
            m_tbmRelLevel = new ILRelLevelTableModel(appReleaseLevelBrowser);
            ILBrowserListSelectionModel levelSelectionModel = (ILBrowserListSelectionModel) m_tbmRelLevel.getSelectionModel();
            // Levels allow multiple ranges, so a delete can remove several levels at once and
            // isAllSelected can become true.
            levelSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // The enabler is tied to the action names "deleteRelLevel" and "insertRelLevel", which
            // must match the names used in addActions.
            ILSelectionBasedActionEnabler selectionListener = new ILSelectionBasedActionEnabler(m_acm, "deleteRelLevel");
            selectionListener.addAction("insertRelLevel");
            levelSelectionModel.addListSelectionListener(selectionListener);
            levelSelectionModel.addILEventListener(parentMgr);

            AdmRelSchemeBrowser appReleaseSchemeBrowser = new AdmRelSchemeBrowser();
            m_tbmRelScheme = new ILRelSchemeTableModel(appReleaseSchemeBrowser);
            ILBrowserListSelectionModel schemeSelectionModel = (ILBrowserListSelectionModel) m_tbmRelScheme.getSelectionModel();
            // Schemes allow one row at a time, because the level table can show only one scheme's
            // levels.
            schemeSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            schemeSelectionModel.addListSelectionListener(new icRelShemeSelListener());
            schemeSelectionModel.addILEventListener(parentMgr);
            // Selecting row 0 fires icRelShemeSelListener, which loads the first scheme's levels
            // before the panel is shown.
            schemeSelectionModel.setSelectionInterval(0, 0);

            // Actions are registered last, after both table models and their listeners exist.
            addActions();
        } catch (Exception ex) {
            showErrorMessage(ex);
        }
    }

    protected ILAdminPanel createAdminPanel() {
        // Both table models and the action manager are shared with the panel, so the panel and
        // this manager act on the same selection state.
        ILAdminPanel panel = new ILAdminReleaseLevels(m_tbmRelScheme, m_tbmRelLevel, m_acm);
        panel.setName(getName());
        return panel;
    }

    protected void addActions() {
        m_acm.addAction(new icNewSchemeAction(this, "newRelScheme"));
        m_acm.addAction(new icDeleteSchemeAction(this, "deleteRelScheme"));
        m_acm.addAction(new icNewLevelAction(this, "newRelLevel"));
        m_acm.addAction(new icInsertLevelAction(this, "insertRelLevel"));
        m_acm.addAction(new icDeleteLevelAction(this, "deleteRelLevel"));
    }


    /**
     * Get the table selection model for the table specified by tableName.
     */
    public ILTableSelectionModel getTableSelectionModel(String tableName) {
        // Names are matched case-sensitively, and any other name yields null. A null tableName
        // throws NullPointerException, because equals is called on it.
        ILTableSelectionModel model = null;

        if (tableName.equals("RELSCHEME")) {
            model = (ILTableSelectionModel) m_tbmRelScheme.getSelectionModel();
        } else if (tableName.equals("RELLEVEL")) {
            model = (ILTableSelectionModel) m_tbmRelLevel.getSelectionModel();
        }

        return model;
    }

    /**
     * Set the source of this event manager.
     * @param source
     */
    public void setSource(GenericTreeNode source) {
        super.setSource(source);
        try {
            // The scheme list is reloaded and row 0 is reselected, which through the selection
            // listener reloads the level table as well.
            m_tbmRelScheme.refresh();
            m_tbmRelScheme.getSelectionModel().setSelectionInterval(0, 0);
        } catch (Exception ex) {
            showErrorMessage(ex);
        }
    }

    protected void updateRelLevels(int index) {
        try {
            // Maps a scheme row to its application object and makes it the level table's source,
            // so the level rows follow the selected scheme.
            ILAppObject source = m_tbmRelScheme.getObjectByIndex(index);
            m_tbmRelLevel.setSourceObject(source);
        } catch (Exception ex) {
            showErrorMessage(ex);
        }
    }

    protected void selectRelScheme(String name) throws ILAppException {
        int index = m_tbmRelScheme.getObjectIndex(name);
        // A negative or out-of-range index, such as one for a name not in the table, returns
        // without changing the selection.
        if (index < 0 || index >= m_tbmRelScheme.getRowCount()) {
            return;
        }
        ILBrowserListSelectionModel selectionModel = (ILBrowserListSelectionModel) m_tbmRelScheme.getSelectionModel();
        // The selection is set only when the row is not already selected, to avoid a redundant
        // selection event.
        if(!selectionModel.isSelectedIndex(index)) {
            selectionModel.setSelectionInterval(9, name, name);
        }
    }

    protected void selectRelLevel(String name) throws ILAppException {
        int index = m_tbmRelLevel.getObjectIndex(name);
        if (index < 0 || index >= m_tbmRelLevel.getRowCount()) {
            return;
        }
        ILBrowserListSelectionModel selectionModel = (ILBrowserListSelectionModel) m_tbmRelLevel.getSelectionModel();
        if (!selectionModel.isSelectedIndex(index)) {
            // Unlike selectRelScheme, this adds to the existing selection rather than replacing
            // it.
            selectionModel.addSelectionInterval(10, name, name);
        }
    }

    protected int getSelectedRelLevelIndex() {
        int index = -1;
        ListSelectionModel selectionModel = m_tbmRelLevel.getSelectionModel();
        // While the selection is still adjusting, -1 is returned, as for an empty selection.
        if (selectionModel.getValueIsAdjusting()) {
            return index ;
        }

        // Returns the lowest selected row: with rows 2 and 4 selected, the loop stops at i = 2.
        for (int i = 0; i <= m_tbmRelLevel.getRowCount(); i++) {
            if (selectionModel.isSelectedIndex(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    protected void execAddRelScheme(String name, String description) throws ILAppException, ILTableModelException {
        // The old scheme selection is cleared before the new scheme is added. The event is raised
        // only after the table add succeeds, so a failed add raises no event.
        m_tbmRelScheme.getSelectionModel().clearSelection();
        m_tbmRelScheme.addReleaseScheme(name, description);
        Object[] params = {name, description};
        ILAdminEvent evt = new ILAdminEvent("addReleaseScheme", params, this);
        eventPerformed(evt);
    }

    protected void execRemoveRelScheme() throws ILAppException, ILTableModelException {
        // The removal event is raised before the table deletion, while the scheme is still
        // selected.
        ILAdminEvent evt = new ILAdminEvent("removeReleaseScheme", this);
        eventPerformed(evt);
        m_tbmRelScheme.deleteSelectedRelScheme();
    }

    protected void execAddRelLevel(String name, String description) throws ILAppException, ILTableModelException {
        m_tbmRelLevel.addReleaseLevel(name, description);
        Object[] params = {name, description};
        ILAdminEvent evt = new ILAdminEvent("addReleaseLevel", params, this);
        eventPerformed(evt);
    }

    protected void execRemoveRelLevel() throws ILAppException, ILTableModelException {
        ILAdminEvent evt = new ILAdminEvent("removeReleaseLevel", this);
        eventPerformed(evt);
        m_tbmRelLevel.deleteSelectedRelLevel();
        // An empty level list leaves the scheme with no levels, so the selected scheme is deleted
        // as well.
        if(m_tbmRelLevel.getRowCount() == 0){
            m_tbmRelScheme.deleteSelectedRelScheme();
        }
    }

    protected void execInsertRelLevel(String name, String description) throws ILAppException, ILTableModelException {
        // The new level goes at the first selected row; if no level is selected, nothing is
        // inserted and no event is raised.
        int index = getSelectedRelLevelIndex();
        if (index == -1) {
            return;
        }
        m_tbmRelLevel.insertReleaseLevel(name, description, index);
        Object[] params = {name, description};
        ILAdminEvent evt = new ILAdminEvent("insertReleaseLevel", params, this);
        eventPerformed(evt);
    }

/* ------ inner classes ------ */
    private class icRelShemeSelListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent ev) {
            // Intermediate events during a drag are skipped, so the levels are reloaded once per
            // final selection.
            if (ev.getValueIsAdjusting()) {
                return;
            }
            ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
            int start = ev.getFirstIndex();
            int end = ev.getLastIndex();
            // Scans only the changed range for the selected row. For example, moving from row 3 to
            // row 1 gives range 1..3, and row 1 is found and loaded.
            for (int i = start; i <= end; i++) {
                if(lsm.isSelectedIndex(i)) {
                    updateRelLevels(i);
                    return;
                }
            }
        }
    }

    /**
     * Each action class holds its manager and forwards actionPerformed to the matching on*
     * handler.
     */
    static class icNewSchemeAction extends ILAction {
        private final ILAdminReleaseLevelsEventManager eventManager;
        public icNewSchemeAction(ILAdminReleaseLevelsEventManager em, String name) {
            super(name);
            eventManager = em;
        }
        public void actionPerformed(ActionEvent ev) {
            eventManager.onNewRelScheme();
        }
    }

    static class icDeleteSchemeAction extends ILAction {
        private final ILAdminReleaseLevelsEventManager eventManager;
        public icDeleteSchemeAction(ILAdminReleaseLevelsEventManager em, String name) {
            super(name);
            eventManager = em;
        }
        public void actionPerformed(ActionEvent ev) {
            eventManager.onDeleteRelScheme();
        }
    }

    static class icNewLevelAction extends ILAction {
        private final ILAdminReleaseLevelsEventManager eventManager;
        public icNewLevelAction(ILAdminReleaseLevelsEventManager em, String name) {
            super(name);
            eventManager = em;
        }
        public void actionPerformed(ActionEvent ev) {
            eventManager.onNewRelLevel();
        }
    }

    static class icInsertLevelAction extends ILAction {
        private final ILAdminReleaseLevelsEventManager eventManager;
        public icInsertLevelAction(ILAdminReleaseLevelsEventManager em, String name) {
            super(name);
            eventManager = em;
            // Starts disabled; its name is registered with the level selection enabler in the
            // constructor.
            setEnabled(false);
        }
        public void actionPerformed(ActionEvent ev) {
            eventManager.onInsertRelLevel();
        }
    }

    static class icDeleteLevelAction extends ILAction {
        private final ILAdminReleaseLevelsEventManager eventManager;
        public icDeleteLevelAction(ILAdminReleaseLevelsEventManager em, String name) {
            super(name);
            eventManager = em;
            // Starts disabled, like the insert action, and is tied to the same enabler.
            setEnabled(false);
        }
        public void actionPerformed(ActionEvent ev) {
            eventManager.onDeleteRelLevel();
        }
    }

    protected void onNewRelLevel() {
        ILAdminReleaseLevels adminPane = (ILAdminReleaseLevels) getAdminPanel();
        final String params[] = adminPane.getNewRelLevelParams();
        // The dialog result must be exactly a name and a description; anything else, including
        // null, ends the action silently.
        if (params == null || params.length != 2) {
            return;
        }
        try {
            beginBusyState();
            execAddRelLevel(params[0], params[1]);
            // After the add, the new level is added to the current selection by name.
            selectRelLevel(params[0]);
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
        	// endBusyState runs in finally, so busy state ends whether the add succeeds or throws.
        	endBusyState();
        }
    }

    protected void onInsertRelLevel() {
        ILAdminReleaseLevels adminPane = (ILAdminReleaseLevels) getAdminPanel();
        final String params[] = adminPane.getNewRelLevelParams();
        // Accepts two or more entries; only the first two are used.
        if (params == null || params.length < 2) {
            return;
        }

        try {
            beginBusyState();
            execInsertRelLevel(params[0], params[1]);
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        }
    }

    protected void onDeleteRelLevel() {
        try {
            beginBusyState();
            // Confirmation is asked inside the busy block, and declining removes nothing.
            if (getDeleteRLConfirmation()) {
                execRemoveRelLevel();
            }
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        }
    }

    protected void onNewRelScheme() {
        ILAdminReleaseLevels adminPane = (ILAdminReleaseLevels) getAdminPanel();
        final String params[] = adminPane.getNewRelSchemeParams();
        if (params == null || params.length != 2) {
            return;
        }

        try {
            beginBusyState();
            execAddRelScheme(params[0], params[1]);
            // The new scheme is selected so that the level prompts that follow add levels to it.
            selectRelScheme(params[0]);
            String[] levelParams;
            int count = 0;
            // Prompts for levels until the dialog returns null. A failed level add shows its error
            // and the loop asks again.
            do {
                levelParams = adminPane.getNewRelLevelParams();
                if (levelParams != null && levelParams.length == 2) {
                    try {
                        execAddRelLevel(levelParams[0], levelParams[1]);
                        count++;
                    } catch (Exception e) {
                        showErrorMessage(e);
                    }
                } else if (count == 0) {
                    execRemoveRelScheme();
                }
            } while (levelParams != null);

        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        }
    }

    protected void onDeleteRelScheme() {
        try {
            beginBusyState();
            if (getDeleteConfirmation()) {
                execRemoveRelScheme();
            }
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        }
    }

    public void addReleaseScheme(String name, String description) throws ILScriptException {
        // Each script method runs the same exec* path as the UI but shows no dialog or busy state.
        // Any exception becomes an ILScriptException whose text is the message, a newline and the
        // exception's toString.
        try {
            execAddRelScheme(name, description);
        } catch (Exception ex) {
            throw new ILScriptException(ex.getMessage() + "\n" + ex.toString());
        }
    }

    public void removeReleaseScheme() throws ILScriptException {
        try {
            execRemoveRelScheme();
        } catch (Exception ex) {
            throw new ILScriptException(ex.getMessage() + "\n" + ex.toString());
        }
    }

    public void addReleaseLevel(String name, String description) throws ILScriptException {
        try {
            execAddRelLevel(name, description);
        } catch (Exception ex) {
            throw new ILScriptException(ex.getMessage() + "\n" + ex.toString());
        }
    }

    public void removeReleaseLevel() throws ILScriptException {
        try {
            execRemoveRelLevel();
        } catch (Exception ex) {
            throw new ILScriptException(ex.getMessage() + "\n" + ex.toString());
        }
    }

    public void insertReleaseLevel(String name, String description) throws ILScriptException {
        try {
            execInsertRelLevel(name, description);
        } catch (Exception ex) {
            throw new ILScriptException(ex.getMessage() + "\n" + ex.toString());
        }
    }

    private boolean getDeleteConfirmation() {
        int result = ILMessageBox.showDialog(m_comPanel.getTopLevelAncestor(),
                ResourceManager.getString("lblWSBDeleteItemsMsg"),
                ResourceManager.getString("lblWSBDeleteItemsTitle"), 0);
        // Only a dialog result of 0 counts as confirmation; every other result is treated as a
        // refusal.
        return (result == 0);
    }

    private boolean getDeleteRSConfirmation() {
        // Uses a different message key, for the case where deleting the levels also removes the
        // scheme.
        int result = ILMessageBox.showDialog(m_comPanel.getTopLevelAncestor(),
                ResourceManager.getString("errARLEmptyReleaseScheme"),
                ResourceManager.getString("lblWSBDeleteItemsTitle"), 0);
        return (result == 0);
    }

    private boolean getDeleteRLConfirmation() {
        // When every level is selected, execRemoveRelLevel empties the table and so deletes the
        // scheme too, which is why the scheme-level confirmation is shown instead.
        if(m_tbmRelLevel.isAllSelected()) {
            return getDeleteRSConfirmation();
        } else {
            return getDeleteConfirmation();
        }
    }
    
    /**
     * Export all relevant data of the admin panel into the given report adapter.
     * @param adapter The report adapter interface.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException {
         // Schemes are written first, then the levels of whichever scheme is currently selected.
         m_tbmRelScheme.writeObjectToReportAdapter("lblARLReleaseSchemes", adapter);
         m_tbmRelLevel.writeObjectToReportAdapter("lblARLReleaseLevels", adapter);
     }

}
