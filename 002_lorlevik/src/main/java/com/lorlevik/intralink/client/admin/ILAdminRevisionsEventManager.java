/*
 * Runs the revisions admin node. It owns the revision table model, registers import and export
 * actions under the same names the panel's buttons use, and creates the panel when the superclass
 * asks for it. From the UI, an action calls onImportRevisions or onExportRevisions, which asks the
 * panel for a file, enters a busy state, runs execImportRevisions or execExportRevisions and shows
 * any failure. The script methods call the same exec methods with no dialog and turn any failure
 * into an ILScriptException. Report output is handed to the table model.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.revisions.ILRevisionTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ListSelectionModel;

public class ILAdminRevisionsEventManager extends ILLocalAdminEventManager {
    // table model
    private ILRevisionTableModel m_revTblModel;

    /**
     * The table model's selection model must be an ILBrowserListSelectionModel, or the cast
     * throws. The parent admin event manager listens for its selection events, and at most one row
     * can be selected at a time.
     */
    public ILAdminRevisionsEventManager(ILAdminEventManager adminEventManager, GenericTreeNode node) throws ILAppException, ILTableModelException {
        super("Revisions", adminEventManager, node);
        // table model
        m_revTblModel = new ILRevisionTableModel();
        ILBrowserListSelectionModel selectionModel = (ILBrowserListSelectionModel) m_revTblModel.getSelectionModel();
        selectionModel.addILEventListener(adminEventManager);
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // actions
        addActions();
    }

    // override
    protected ILAdminPanel createAdminPanel() {
        ILAdminPanel revisions = new ILAdminRevisions(m_revTblModel, m_acm);
        revisions.setName(getName());
        return revisions;
    }

    // add actions
    public void addActions() {
        m_acm.addAction(new icImportAction(this, ILAdminRevisions.IMPORT));
        m_acm.addAction(new icExportAction(this, ILAdminRevisions.EXPORT));
    }

    // import revisions
    protected void execImportRevisions(String strFileName) throws ILAppException, ILTableModelException, IOException {
        m_revTblModel.importRevisions(strFileName);
        eventPerformed(new ILAdminEvent("importRevisions", strFileName, this));
    }

    // export revisions
    protected void execExportRevisions(String strFileName) throws ILAppException, ILTableModelException, IOException {
        m_revTblModel.exportRevisions(strFileName);
        eventPerformed(new ILAdminEvent("exportRevisions", strFileName, this));
    }

    // on import revisions
    protected void onImportRevisions() {
        if (m_comPanel != null) {
            // get file name
            String strFileName = ((ILAdminRevisions) m_comPanel).getImpExpFile(ResourceManager.getString("lblAROpen"));
            if (strFileName != null) {
                // execute
                beginBusyState();
                try {
                    execImportRevisions(strFileName);
                } catch (Exception e) {
                    showErrorMessage(e);
                }
                endBusyState();
            }
        }
    }

    // on export revisions
    protected void onExportRevisions() {
        if (m_comPanel != null) {
            // get file name
            String strFileName = ((ILAdminRevisions) m_comPanel).getImpExpFile(ResourceManager.getString("lblARSaveAs"));
            if (strFileName != null) {
                // execute
                beginBusyState();
                try {
                    execExportRevisions(strFileName);
                } catch (Exception e) {
                    showErrorMessage(e);
                }
                endBusyState();
            }
        }
    }

    // script methods
    public void importRevisions(String strFileName) throws ILScriptException {
        try {
            execImportRevisions(strFileName);
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage() + "\n" + e.toString());
        }
    }

    public void exportRevisions(String strFileName) throws ILScriptException {
        try {
            execExportRevisions(strFileName);
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage() + "\n" + e.toString());
        }
    }

    // actions
    static class icImportAction extends ILAction {
        private final ILAdminRevisionsEventManager owner;

        public icImportAction(ILAdminRevisionsEventManager adminRevisionsEventManager, String strName) {
            super(strName);
            owner = adminRevisionsEventManager;
        }

        public void actionPerformed(ActionEvent event) {
            owner.onImportRevisions();
        }
    }

    static class icExportAction extends ILAction {
        private final ILAdminRevisionsEventManager owner;

        public icExportAction(ILAdminRevisionsEventManager adminRevisionsEventManager, String strName) {
            super(strName);
            owner = adminRevisionsEventManager;
        }

        public void actionPerformed(ActionEvent event) {
            owner.onExportRevisions();
        }
    }

    /**
     * The report section is written by the table model under lblARevisions, the same resource key
     * the panel uses for its border title.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter tuRA) throws ILAppException, IOException {
        m_revTblModel.writeObjectToReportAdapter("lblARevisions", tuRA);
    }
}
