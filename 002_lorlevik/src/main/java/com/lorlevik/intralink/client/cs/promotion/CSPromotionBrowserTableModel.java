/*
 * Table model behind a promote or demote dialog, backed by a CSPromoteBrowser. It keeps the form's
 * state (name, description, target folder, force and lock toggles, a row-count document) and a
 * combo of editable column names that drives bulk edits of the selected rows. Cell edits and bulk
 * edits open a browser transaction, write through the superclass and commit, with an abort in a
 * finally block. setRTPInfo pushes form values into the documents and toggles; createRTPInfo then
 * asks the browser to create the form and passes the result to the conflict dialog. doPromote
 * commits pending edits, then either creates the form or overrides with a comment.
 */
package com.lorlevik.intralink.client.cs.promotion;

import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILGetCommentDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.client.dialog.modattrib.ILBulkControlsPanel;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellInitializer;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellReference;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Also serves as the ILObjectDialogTableModel, so the dialog reads its documents, toggles and
 * selection model straight from this object.
 */
public class CSPromotionBrowserTableModel extends ILBrowserTableModel implements ILObjectDialogTableModel {
    /**
     * Holds only the names of columns that setLCACombo found not read-only; its selected item
     * picks the column that bulk edits target.
     */
    DefaultComboBoxModel m_cmbLCAsModel;

    JToggleButton.ToggleButtonModel m_blForceFlag;

    JToggleButton.ToggleButtonModel m_blLockFlag;

    ILPlainDocument m_docRTPFormName;

    ILPlainDocument m_docRTPFormDesc;

    /**
     * Filled through ILObjectDialogTableModel.Util.updateObjectCount whenever rows are refreshed
     * or removed.
     */
    ILPlainDocument m_docRTPPIVsCount;

    /**
     * Starts on the browser's default form folder, or on the root folder when that default is null
     * or empty.
     */
    ILBaseTreeSelectionModel m_FolderTreeSelectionModel;

    ILModifyAttributesCellInitializer m_cellInitializer;

    /**
     * Tracks the bulk-edit target column and its value type, and listens to row selection changes.
     */
    ILModifyAttributesCellReference m_cellReference;

    boolean m_isPromote = false;

    /**
     * True only while the current table config has at least one editable shown column; set by
     * setLCACombo.
     */
    boolean m_enable = false;

    public CSPromotionBrowserTableModel(CSPromoteBrowser inParamBrowserObject, boolean isPromote)
            throws ILTableModelException, ILAppException {
        super(inParamBrowserObject, "PIV");

        m_isPromote = isPromote;

        m_docRTPFormName = new ILPlainDocument();
        // The name field starts with ObjectInfo's default name rather than empty.
        setPlainDocumentText(m_docRTPFormName, ObjectInfo.getDefaultName());

        m_docRTPFormDesc = new ILPlainDocument();
        m_docRTPPIVsCount = new ILPlainDocument();

        m_FolderTreeSelectionModel = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
        String strPFolder = inParamBrowserObject.getDefFormFolder();
        if (null != strPFolder && 0 != strPFolder.length())
            m_FolderTreeSelectionModel.setSelection(GenericTreeNode.eFolder, strPFolder);
        else
            m_FolderTreeSelectionModel.setSelection(GenericTreeNode.eFolder, CSFolderObjectInfo
                    .getRootFolderName());

        m_cmbLCAsModel = new DefaultComboBoxModel();
        m_blForceFlag = new JToggleButton.ToggleButtonModel();

        boolean defaultLocking = false;
        // Promote and demote each read their own browser default for locking.
        if (m_isPromote)
            defaultLocking = inParamBrowserObject.getDefPromoteLockObjects();
        else
            defaultLocking = inParamBrowserObject.getDefDemoteLockObjects();

        m_blLockFlag = new JToggleButton.ToggleButtonModel();
        m_blLockFlag.setSelected(defaultLocking);

        // These supporting values are fresh instances, separate from the form's own documents and
        // folder tree model.
        m_cellInitializer = new ILModifyAttributesCellInitializer(this);
        m_cellInitializer.putSupportingValue("Document", new ILPlainDocument());
        m_cellInitializer.putSupportingValue("TreeModel", new ILBookmarkFolderModel(null));
        m_cellInitializer.putSupportingValue("TreeSelectionModel", new DefaultTreeSelectionModel());
        m_cellReference = new ILModifyAttributesCellReference();

        // Must run after m_cellReference is created, because setLCACombo sets its column and value
        // type.
        setLCACombo();

        ILTableListSelectionModel selModel = (ILTableListSelectionModel) getSelectionModel();
        // The listener is added before selectAll, so the cell reference sees the initial all-rows
        // selection.
        selModel.addListSelectionListener(m_cellReference);
        selModel.selectAll();

    }

    /**
     * Each call builds a new panel with a new combo listener, all sharing this model's combo and
     * cell reference.
     */
    public JPanel createBulkPanel(ILActionComponentModel inParamActionModel, Window inParamParent) {
        return new ILBulkControlsPanel(inParamActionModel, this, m_cmbLCAsModel,
                new icAttributeComboBoxActionListener(), m_cellInitializer, m_cellReference, inParamParent);
    }

    /**
     * Returns true if the caller should display Promote Form, otherwise false
     */
    public boolean getTypeOfOperation() {

        // True for promote, false for demote, as passed to the constructor.
        return m_isPromote;
    }

    public void startTransaction() throws ILAppException {
        // Opens a transaction only when none is open, so repeated calls do not open a second one.
        if (!m_browserObject.isXOpen()) {
            m_browserObject.xOpen();
        }
    }

    public void abortTransaction() {
        // Does nothing when isXOpen reports no open transaction, which lets it sit in finally
        // blocks after a commit.
        if (m_browserObject.isXOpen()) {
            m_browserObject.xAbort();
        }
    }

    public void commitTransaction() throws ILAppException {
        if (m_browserObject.isXOpen()) {
            m_browserObject.xCommit();
        }
    }

    /**
     * For using with both types of operations
     */
    boolean getEnable() {
        // Reflects the last setLCACombo run; true when at least one editable column exists.
        return m_enable;
    }

    /**
     * updatePIVCount gives the Count Label so that it can be used by the
     * controller to display the label along the list.
     */
    void updatePIVCount() {
        // Rewrites the count document from the current rows.
        ILObjectDialogTableModel.Util.updateObjectCount(this);
    }

    /**
     * @param row
     *            Row index
     * @param col
     *            Col index
     */
    public boolean isCellEditable(int row, int col) {
        boolean isEditable = false;
        // Columns outside the model's range are never editable; in-range cells are decided by the
        // browser.
        if (0 <= col && col < getModelColumnCount()) {
            isEditable = m_browserObject.isCellModifiable(row, col);
        }
        return isEditable;
    }

    /**
     * @return ListSelectionModel
     */
    public ListSelectionModel getTableSelectionModel() {
        return getSelectionModel();
    }

    /**
     * setDependencyCriteria() sets the dialog dependency criteria.
     */
    public void setDependencyCriteria(DependencyCriteria inParamDependencyCriteria) throws ILAppException {
        ((CSPromoteBrowser) m_browserObject).setDependencyCriteria((CSDependencyCriteria) inParamDependencyCriteria);
        // The browser's row set changes with the new criteria, so the table is refreshed and the
        // count rewritten.
        refreshData(false);
        updatePIVCount();
    }

    /**
     * Behaves the same as commitTransaction: commits only if a transaction is open.
     */
    public void applyChangesToDatabase() throws ILAppException {
        if (m_browserObject.isXOpen()) {
            m_browserObject.xCommit();
        }
    }

    /**
     * isModelModified() check whether the model is modified or not
     */
    public boolean isModelModified() throws ILAppException {
        return m_browserObject.isModified();
    }

    /**
     * getRTPFormName returns the "Name" property
     */
    public ILPlainDocument getRTPFormName() {
        return m_docRTPFormName;
    }

    /**
     * getRTPFormDesc returns the "Description" property
     */
    public ILPlainDocument getRTPFormDesc() {
        return m_docRTPFormDesc;
    }

    /**
     * getDocumentForRows returns the document type for label which displays
     * count
     */
    public ILPlainDocument getDocumentForRows() {
        return m_docRTPPIVsCount;
    }

    /**
     * getLockFlag returns the lock checkbox
     */
    public JToggleButton.ToggleButtonModel getLockFlag() {
        return m_blLockFlag;
    }

    /**
     * getForceFlag returns the force checkbox
     */
    public JToggleButton.ToggleButtonModel getForceFlag() {
        return m_blForceFlag;
    }

    /**
     * Reads the live toggle state, so it reflects what the user last checked.
     */
    public boolean isForcePromote() {
        return m_blForceFlag.isSelected();
    }

    public boolean isLockPromote() {
        return m_blLockFlag.isSelected();
    }

    /**
     * getFolderTreeSelectionModel returns drop down tree model for the location
     * component
     */
    public ILBaseTreeSelectionModel getFolderTreeSelectionModel() {
        return m_FolderTreeSelectionModel;
    }

    /**
     * Use this to obtain the text of a bookmark tree selected
     */
    public String getFolderTreeSelectionModelText() throws ILAppException {
        // With nothing selected, the root folder name is returned instead of null.
        String name = m_FolderTreeSelectionModel.getTreeSelectionModelText();
        if (name == null) {
            name = CSFolderObjectInfo.getRootFolderName();
        }
        return name;
    }

    // utility function to get text from document
    private static String getPlainDocumentText(ILPlainDocument inParamDoc) {
        String textStr = null;
        try {
            // Returns null if the document rejects the range.
            textStr = inParamDoc.getText(0, inParamDoc.getLength());
        } catch (javax.swing.text.BadLocationException e) {
        }
        return textStr;
    }

    private static boolean setPlainDocumentText(ILPlainDocument inParamDoc, String inValue) {
        try {
            // Clears the whole document first; a null value leaves it empty. The result is always
            // true.
            inParamDoc.remove(0, inParamDoc.getLength());
            if (inValue != null) {
                inParamDoc.insertString(0, inValue, null);
            }
        } catch (javax.swing.text.BadLocationException e) {
        }
        return true;
    }

    ComboBoxModel getRTPLCASComboModel() {
        return m_cmbLCAsModel;
    }

    public void setTableConfig(TableConfig inParamTableConfig) throws ILAppException, ILTableModelException {
        // Runs after the superclass so the combo and count match the new columns and rows.
        super.setTableConfig(inParamTableConfig);
        setLCACombo();
        updatePIVCount();
    }

    void setLCACombo() throws ILAppException {
        // Example: shown columns Name (read-only), Release, Status (read-only), Comment give a
        // combo of Release and Comment, with Release selected and used as the bulk target.
        ColumnDesc[] showCols = getTableConfig().getShowCols();
        m_cmbLCAsModel.removeAllElements();
        for (int j = 0; j < showCols.length; j++) {
            if (showCols[j].isReadOnly()) {
                continue;
            }
            m_cmbLCAsModel.addElement(showCols[j].getName());
        }
        // The first editable column becomes the default bulk target; with none, the cell reference
        // gets column -1, and m_enable turns false.
        if (m_cmbLCAsModel.getSize() > 0) {
            Object selItem = m_cmbLCAsModel.getElementAt(0);
            m_cmbLCAsModel.setSelectedItem(selItem);
            int modelIndex = getColumnIndex(selItem.toString());
            m_cellReference.setColumn(modelIndex);
            ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition) getColumnDefinition(modelIndex);
            m_cellReference.setValueType(colDef.getColumnDataType());
            m_enable = true;
        } else {
            m_cellReference.setColumn(-1);
            m_cellReference.setValueType(ValueType.VTNone);
            m_enable = false;
        }
    }

    /**
     * removeSelectedObjects() is responsible for removing the selected objects
     * in a dialog from the n list
     */
    public void removeSelectedObjects(boolean inParamSelectAll) throws ILAppException {
        // With inParamSelectAll true, every row is selected first, so every row is removed.
        if (inParamSelectAll) {
            ((ILTableSelectionModel) getSelectionModel()).selectAll();
        }
        m_browserObject.removeSelectedObjects();
        // Refresh and count update follow the removal so the table and count label match the
        // browser.
        refreshData(false);
        updatePIVCount();
    }

    public String getRTPFormNameText() {
        return getPlainDocumentText(m_docRTPFormName);
    }

    /**
     * getRTPFormLCASText() retrieves the LCA from CS Promotion Form
     * 
     */
    public Object getRTPFormLCASText() {
        // The value is resolved by the cell reference against the editors registered in the
        // initializer.
        return m_cellReference.getValue(m_cellInitializer);
    }

    public String getRTPFormDescText() {
        return getPlainDocumentText(m_docRTPFormDesc);
    }

    public void setRTPInfo(String strRTPName, String strRTPDesc, String strRTPFolder, boolean force, boolean lock)
            throws ILAppException {
        // The name is written to the document before the blank check, so a rejected name stays
        // visible in the form.
        setPlainDocumentText(m_docRTPFormName, strRTPName);
        // trim() makes a name of only spaces count as blank and throw.
        if (strRTPName.trim().length() == 0) {
            throw new ILAppException(ResourceManager.getString("lblRTPNameNotValidMsg"));
        }
        m_FolderTreeSelectionModel.setSelection(GenericTreeNode.eFolder, strRTPFolder);
        setPlainDocumentText(m_docRTPFormDesc, strRTPDesc);
        m_blForceFlag.setSelected(force);
        m_blLockFlag.setSelected(lock);
    }

    public boolean createRTPInfo(String strRTPName, String strRTPDesc, String strRTPFolder, boolean force,
            boolean lock, javax.swing.JDialog owner, int inParamnDispositionMode) throws ILAppException,
            ILTableModelException {
        setRTPInfo(strRTPName, strRTPDesc, strRTPFolder, force, lock);
        // setRTPInfo runs first, so a blank name throws before the browser is asked to create
        // anything.
        return (ILConflictDialog.checkForConflicts(owner,
                ((CSPromoteBrowser) m_browserObject).createRTPInfo(strRTPName, strRTPDesc, strRTPFolder),
                inParamnDispositionMode) == ILConflictDialog.DS_OVERRIDE);
    }

    public boolean createRTPInfo(String strRTPName, String strRTPDesc, String strRTPFolder, boolean force,
            boolean lock, javax.swing.JDialog owner, boolean inParamOverwriteBL, String inParamBLName,
            String inParamBLDesc, String inParamBLFolder, boolean inParamProtectedFlag, String inParamBLTypeName,
            String inParamTopPIVName, String inParamReleaseLevelKey, boolean inParamPublicFlag, int inParamnDispositionMode)
            throws ILAppException, ILTableModelException {
        setRTPInfo(strRTPName, strRTPDesc, strRTPFolder, force, lock);

        // Returns true only when the conflict dialog resolves to DS_OVERRIDE; inParamOverwriteBL
        // is passed both as a boolean and as 1 or 0, with the scope description read from
        // resources.
        return (ILConflictDialog.checkForConflicts(owner, ((CSPromoteBrowser) m_browserObject).createRTPInfo(strRTPName,
                strRTPDesc, strRTPFolder, inParamOverwriteBL,
                inParamOverwriteBL ? 1 : 0, inParamBLName, inParamBLDesc,
                inParamBLFolder, inParamProtectedFlag, inParamBLTypeName, inParamTopPIVName, inParamReleaseLevelKey,
                inParamPublicFlag, ResourceManager.getString("blScopeDescPromotion")), inParamnDispositionMode) == ILConflictDialog.DS_OVERRIDE);
    }

    public void doPromote(boolean inParamShowCommentDialog) throws ILAppException {

        CSPromoteBrowser promoteBrowser = (CSPromoteBrowser) m_browserObject;
        // Pending edits are committed before the form is created or the override runs.
        commitTransaction();

        if (!isForcePromote()) {
            // Without force, the form is created, using the lock toggle.
            promoteBrowser.createRTP(isLockPromote());
        } else {
            String overrideComment;
            // A forced run takes a comment from a dialog, or a fixed resource text for promote or
            // demote when no dialog should show.
            if (inParamShowCommentDialog)
                overrideComment = ILGetCommentDialog.getComment(null);
            else
                overrideComment = ResourceManager.getString(m_isPromote ? "lblForcePromoteLaunchedByScript"
                        : "lblForceDemoteLaunchedByScript");

            promoteBrowser.override(overrideComment);
        }
    }

    public void setValueAt(Object value, int row, int col) {
        // Values for cells the browser does not allow to change are ignored without a refresh.
        if (m_browserObject.isCellModifiable(row, col)) {
            try {
                startTransaction();
                super.setValueAt(value, row, col);
                commitTransaction();
            } catch (ILAppException ex) {
                // A failure is posted to the audit trail rather than thrown, and the finally block
                // aborts anything still open.
                ILAuditTrail.postGlobalError(ex);
            } finally {
                abortTransaction();
            }
            // The table is redrawn after success or failure so it shows the browser's actual
            // values.
            fireTableDataChanged();
        }
    }

    public void applyLCAChanges(String strLCAName, Object inParamLCAValue) throws ILAppException {

        // An unknown column name or an empty selection returns before any transaction is opened.
        int nLCACol = getColumnIndex(strLCAName);
        if (nLCACol < 0) {
            return;
        }
        ListSelectionModel lm = getSelectionModel();
        if (lm.isSelectionEmpty()) {
            return;
        }
        try {
            startTransaction();
            int nRows = getRowCount();
            int minIndex = lm.getMinSelectionIndex();
            int maxIndex = lm.getMaxSelectionIndex();
            // The selection bounds are clamped to the last row. Example: 5 rows and selection 2..7
            // give the range 2..4.
            if (maxIndex >= nRows) {
                maxIndex = nRows - 1;
            }
            if (minIndex >= nRows) {
                minIndex = nRows - 1;
            }
            // If clamping leaves the minimum above the maximum, the two are swapped so the loop
            // still runs.
            if (minIndex > maxIndex) {
                int temp = minIndex;
                minIndex = maxIndex;
                maxIndex = temp;
            }
            for (int i = minIndex; i <= maxIndex; i++) {
                // Only rows that are both selected and modifiable in that column are written;
                // unselected gaps in the range are skipped.
                if (lm.isSelectedIndex(i) && m_browserObject.isCellModifiable(i, nLCACol)) {
                    // super.setValueAt writes without this class's per-cell transaction, so the
                    // whole batch is committed once.
                    super.setValueAt(inParamLCAValue, i, nLCACol);
                }
            }
            commitTransaction();
        } finally {
            // Exceptions from the writes propagate to the caller after the open transaction is
            // aborted.
            abortTransaction();
        }
    }

    // LCA Action listener
    private class icAttributeComboBoxActionListener implements java.awt.event.ActionListener {
        /**
         * Moves the bulk target to the newly chosen column; a name the model cannot find leaves
         * the previous target and value type in place.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object selItem = m_cmbLCAsModel.getSelectedItem();
            if (selItem != null) {
                int modelIndex = getColumnIndex(selItem.toString());
                if (modelIndex != -1) {
                    m_cellReference.setColumn(modelIndex);
                    ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition) getColumnDefinition(modelIndex);
                    m_cellReference.setValueType(colDef.getColumnDataType());
                }
            }
        }
    }
}
