package com.lorlevik.intralink.client.dialog.modattrib;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Table model for the Modify Attribute object dialog, backed by a Browser object.
 * <br>
 * Responsibilities:
 * <br>
 * (1) Implement ILObjectDialogTableModel interface
 * <br>
 * (2) Override isCellEditable() and retrieve this information from ILBrowser.
 */
public class ILModifyAttributeTableModel extends ILBrowserTableModel implements ILObjectDialogTableModel {
    /**
     * Document refreshed by Util.updateObjectCount and exposed through getDocumentForRows.
     */
    protected ILPlainDocument m_documentForRows = new ILPlainDocument();

    public ILModifyAttributeTableModel(Browser aBrowser) throws ILTableModelException, ILAppException {
        super(aBrowser);

        // The count is set once before the listeners are attached, so it is right before any event
        // arrives.
        updateDocumentForRows();

        icDocumentForRowsUpdateHelper documentForRowsUpdateHelper = new icDocumentForRowsUpdateHelper();

        ListSelectionModel selModel = getTableSelectionModel();

        // With no selection model, only table changes refresh the count.
        if (selModel != null)
            selModel.addListSelectionListener(documentForRowsUpdateHelper);

        addTableModelListener(documentForRowsUpdateHelper);
    }

    /** 
     * Returns true or false that indicates whether the specified cell at the specified row and column 
     * is editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Columns outside the model range are never editable; the row index is passed to the
        // browser unchecked.
        if ((0 <= columnIndex) && (columnIndex < getModelColumnCount()))
            return m_browserObject.isCellModifiable(rowIndex, columnIndex);
        else
            return false;
    }

    /**
     * It returns the selection model used by this table model.
     */
    public ListSelectionModel getTableSelectionModel() {
        return getSelectionModel();
    }

    /**
     * The browser of this model is expected to be a DependencyBrowser.
     */
    public void setDependencyCriteria(DependencyCriteria dependencyCriteria) throws ILAppException {
        // Throws ClassCastException if the browser is not a DependencyBrowser.
        DependencyBrowser depBrowser = (DependencyBrowser) getBrowser();

        depBrowser.setDependencyCriteria(dependencyCriteria);
    }

    public void applyChangesToDatabase() throws ILAppException {
        Browser browser = getBrowser();

        // Commits only when a transaction is open; otherwise nothing happens.
        if (browser.isXOpen())
            browser.xCommit();
    }

    public void abortTransaction() {
        Browser browser = getBrowser();

        // Aborts only an open transaction; otherwise nothing happens.
        if (browser.isXOpen())
            browser.xAbort();
    }

    private void updateDocumentForRows() {
        Util.updateObjectCount(this);
    }

    public ILPlainDocument getDocumentForRows() {
        return m_documentForRows;
    }

    /**
     * Reflects if the model has been modified by changes to the attributes or any other
     * operation that changes its contents.
     */
    public boolean isModelModified() throws ILAppException {
        return getBrowser().isModified();
    }

    /**
     * Removes the selected rows from the Browser and the local list.  If selectAll, then
     * all rows are selected first.
     */
    public void removeSelectedObjects(boolean selectAll) {
        try {
            // selectAll needs the selection model to be an ILTableSelectionModel.
            if (selectAll)
                ((ILTableSelectionModel) getSelectionModel()).selectAll();

            // Removes whatever the browser holds as selected, then the table is refreshed.
            getBrowser().removeSelectedObjects();

            // Force a refresh on the local client
            refreshData(false);
        } catch (ILAppException aeVal) {
            // The failure is only posted to the audit trail
            ILAuditTrail.postGlobalError("Error removing the selected objects from the browser");
        }
    }

    /**
     * Just used as a way to update the count of objects displayed.
     */
    private class icDocumentForRowsUpdateHelper implements ListSelectionListener, TableModelListener {
        // TableModelListener interface methods
        public void tableChanged(TableModelEvent e) {
            // Both table changes and selection changes recompute the count.
            updateDocumentForRows();
        }

        // ListSelectionListener interface methods
        public void valueChanged(ListSelectionEvent e) {
            updateDocumentForRows();
        }
    }
}
