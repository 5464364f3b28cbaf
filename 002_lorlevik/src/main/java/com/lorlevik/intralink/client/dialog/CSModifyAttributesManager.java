/*
 * Runs a dialog that changes one attribute on many browser rows at once. getObjectDialogTableModel
 * builds the table model on its first call only, together with its shared helpers: a cell
 * initializer that supplies typed editors, a cell reference that follows the row selection, and a
 * combo model of the modifiable attributes. It then opens a transaction in the browser. Apply
 * writes the cell reference's value into the chosen column of every selected editable row and
 * reports this as one "setAttribute" event. Single-cell edits are reported by the table listener
 * instead. OK notifies the parent listener, and Cancel aborts an open transaction.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.modattrib.ILAttributeListComboBoxModel;
import com.lorlevik.intralink.client.dialog.modattrib.ILBulkControlsPanel;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributeTableModel;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellInitializer;
import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributesCellReference;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILUIException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.PaintEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeSelectionModel;

public class CSModifyAttributesManager extends ILObjectDialogManager
{
    //  Listener notified when the changes are accepted with OK.
    protected ActionListener m_parentEMListener;
    
    //  Model containing the data types associated with each attribute.
    protected ILModifyAttributesCellInitializer m_cellInitializer;
    
    //  Cell reference that indicate which cell has been selected.
    protected ILModifyAttributesCellReference m_cellReference;
    
    //  Combo box model containing the list of modifiable attributes.
    protected ComboBoxModel m_cmbAttributes;
    
    //  Model listener that records any changes into the manager's settings.
    protected TableModelListener m_tmlChangeListener;
    
    /**
     * Builds the manager for a dependency browser. The parent listener is stored before the rows
     * from the given URLs are preselected.
     */
    public CSModifyAttributesManager (DependencyBrowser parent, 
            ActionListener parentEMListener,
            String[] selPartUrls)
    throws ILAppException, ILTableModelException
    {
        super (parent, "Modify");
        m_parentEMListener = parentEMListener;
        
        setInitialSelection(selPartUrls);
    }
    
    public CSModifyAttributesManager (Browser parent, 
                                       ActionListener parentEMListener,
                                       String[] selPartUrls)
    throws ILAppException, ILTableModelException
        {
            // The Browser variant passes null as the base constructor's third argument and
            // otherwise matches the other constructor.
            super (parent, "Modify", null);
            m_parentEMListener = parentEMListener;
            
            setInitialSelection(selPartUrls);
        }
    
    
    
    /**
     * Reads m_TableModel, so the model must already be set when the constructor reaches this call.
     */
    private void setInitialSelection(String[] selPartUrls)
    {
        ILTableSelectionModel selModel = (ILTableSelectionModel) m_TableModel.getTableSelectionModel();
        
        // Without a selection model, or without any URLs, nothing is selected.
        if (selModel == null)
            return;
        
        if (selPartUrls == null || selPartUrls.length <= 0) 
            return;
        
        // When the URL count equals the row count, every row is selected without looking up any
        // URL. For example, 5 URLs on a 5-row table call selectAll.
        if (selPartUrls.length == m_TableModel.getRowCount())
            selModel.selectAll();
        else
        {
            boolean notifyListeners = selModel.isNotifyListeners();
            // Notifications are muted while URLs are added one by one. The original setting is
            // restored just before the last add, so listeners are told once. For example, with 3
            // URLs the first two are silent and the third notifies. The restore comes before the
            // try, so it happens even if that last URL is not found.
            selModel.setNotifyListeners(false);
            
            Vector errorMessages = new Vector();
            
            for (int i=0;i<selPartUrls.length;i++)
            {
                if (i==selPartUrls.length - 1)
                    selModel.setNotifyListeners(notifyListeners);
                
                try
                {
                    selModel.addSelectionInterval(0, selPartUrls[i], selPartUrls[i]);
                }
                catch (ILUIException.NotFoundObjectException err)
                {
                    // A URL with no matching row is recorded and the loop carries on, so the
                    // remaining URLs are still selected.
                    errorMessages.addElement(err.getMessage());
                }
            }
            
            // Errors are shown later by an event posted to the system queue. The message box then
            // opens on the event thread after construction, with getDialog() as its owner.
            if (errorMessages.size() > 0)
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new icActiveEventShowException(this, errorMessages));
        }
    }
    
    /**
     * Opens a transaction in the current table model's browser.
     */
    public void openTransaction() throws ILAppException
    {
        if (m_TableModel == null)
        {
            return;
        }
        Browser browser = m_TableModel.getBrowser();
        // A transaction is opened only if none is open, so repeated calls are harmless.
        if (!browser.isXOpen ())
        {
            browser.xOpen();
        }
    }
    
    private boolean getCommitConfirmation(ILObjectDialog parent)
    {
        boolean commit = false;
        int result = ILMessageBox.showDialog(GUIUtil.getFrame(parent), ResourceManager.getString("lblModifyAttributesCommitChangesYesNo"), ResourceManager.getString("lblModifyAttributesCommitChanges"), JOptionPane.YES_NO_OPTION);
        // Only YES returns true; NO or dismissing the box returns false.
        if (result == JOptionPane.YES_OPTION)
        {
            commit = true;
        }
        return commit;
    }
    
    /**
     * Causes the action taken if any of the dependencies have been updated.
     */
    protected void dependencyUpdated() throws ILAppException, ILTableModelException
    {
        super.dependencyUpdated();
        
        ILBrowserTableModel btm =      (ILBrowserTableModel)m_TableModel;
        
        
        // After the base handling, a transaction is made sure to be open and the model is
        // refreshed, so the rows reflect the updated dependencies.
        openTransaction();
        btm.refresh();
    }
    
    /**
     * Creates a new dialog.
     * @param   f the dialog's owner.
     * @return  the dialog.
     */
    public ILBaseDialog createDialog(JFrame f)
    {
        ILObjectDialog dialog = null;
        
        
        try
        {
            Component component = null;
            // A criteria panel is built only when a dependency criteria manager exists; otherwise
            // null is passed to the dialog.
            if (m_depCritLocManager != null)
            {
                component = m_depCritLocManager.createPanel();
            }
            dialog = createModifyAttributesDialog(f, getActionComponentModel(), m_TableModel, component);
            attach(dialog);
            
            // The bulk controls share the combo model, cell initializer and cell reference held by
            // this manager. They get a new combo listener that moves the cell reference when
            // another attribute is chosen.
            ILBulkControlsPanel controlsPanel = new ILBulkControlsPanel(getActionComponentModel(),
                    (ILModifyAttributeTableModel)m_TableModel,
                    m_cmbAttributes,
                    new icAttributeComboBoxActionListener(),
                    m_cellInitializer,
                    m_cellReference,
                    dialog);
            dialog.addPanels(new Object[]{controlsPanel});
        }
        catch (ILAppException exc)
        {
            // On failure null is returned, and the error is shown on f, which must be an
            // ILBaseFrame for this cast to hold.
            dialog = null;
            ((ILBaseFrame)f).showErrorMessage(exc);
        }
        
        return dialog;
    }
    
    protected ILObjectDialog createModifyAttributesDialog(JFrame f,
            ILActionComponentModel actionComponentModel,
            ILObjectDialogTableModel tableModel,
            Component component)
    throws ILAppException
    {
        // Factory method for the dialog; the title is passed as a resource key that the dialog
        // resolves.
        return new CSModifyAttributesDialog(f, "lblModifyAttributes", actionComponentModel, tableModel, component);
    }
    
    /**
     * Retrieves and returns the number of table model columns that can be modified.
     * @return  The number of modifiable columns.
     */
    public int getModifiableColumnsCount()
    {
        // Counts the combo entries, meaning the modifiable attributes, not all table columns.
        return m_cmbAttributes.getSize();
    }
    
    /**
     * Sets an attribute at a specific row and column index to the given value.
     * @param   row the row index.
     * @param   column the column index.
     * @param   value the value to place.
     */
    protected void execSetAttribute(int row, int column, Object value)
    {
        // A non-editable cell is skipped without any error.
        if (m_TableModel.isCellEditable(row, column))
        {
            m_TableModel.setValueAt(value, row, column);
        }
    }
    
    
    /**
     * Sets the specified attribute column on all selected rows to the given value.
     * @param   attribute the attribute to modify.
     * @param   value the value to place.
     */
    protected void execSetAttribute(String attribute, Object value)
    {
        // The column is found from the attribute name, and the rows run from the lowest to the
        // highest selected index. onApply calls this only with a non-empty selection.
        ListSelectionModel listSelectionModel = ((ILModifyAttributeTableModel)m_TableModel).getSelectionModel();
        int column = ((ILModifyAttributeTableModel)m_TableModel).getColumnIndex(attribute);
        
        int startRow = listSelectionModel.getMinSelectionIndex();
        int endRow = listSelectionModel.getMaxSelectionIndex();
        
        // The change listener is detached so each setValueAt does not also raise its own per-cell
        // event. finally re-attaches it even if a write throws.
        m_TableModel.removeTableModelListener(m_tmlChangeListener);
        try
        {
        
        for (int i = startRow; i <= endRow; ++i)
        {
            // Each index is checked, so gaps are skipped. For example, a selection of {2, 5}
            // visits rows 2 to 5 and writes only rows 2 and 5, provided they are editable.
            if (listSelectionModel.isSelectedIndex(i) && m_TableModel.isCellEditable(i, column))
            {
                m_TableModel.setValueAt(value, i, column);
                // Called once for each row actually written.
                setBroadcastMessage();
            }
        }
        
        }
        finally
        {
            m_TableModel.addTableModelListener(m_tmlChangeListener);
        }
        
        // After the loop, one event carrying the attribute name and value stands for the whole
        // bulk change.
        Object [] params = {attribute, value};
        ILEvent event = new ILEvent("setAttribute", params, this);        
        eventPerformed(event);
    }
    
    /**
     * Script entry point: any failure is rethrown as an ILScriptException that keeps only the
     * message.
     */
    public void setAttribute(int row, int column, Object value) throws ILScriptException
    {
        try
        {
            execSetAttribute (row, column, value);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc.getMessage());
        }
    }
    
    /**
     * Same wrapping as the row/column form, but for the bulk attribute form.
     */
    public void setAttribute(String attribute, Object value) throws ILScriptException
    {
        try
        {
            execSetAttribute (attribute, value);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc.getMessage());
        }
    }
    
    
    /**
     * Retrieves the table selection model corresponding to the currently displayed table.
     * @return  The table selection model.
     */
    public ILTableSelectionModel getTableSelectionModel(String panelName)
    {
        // panelName is not used; the single table model's selection model is always returned.
        return (ILTableSelectionModel)m_TableModel.getTableSelectionModel();
    }
    
    
    /**
     * Initializes and retrieves the object dialog table model.
     * @param   browser the browser from which the table model is constructed.
     * @return  the object dialog table model.
     */
    protected ILObjectDialogTableModel getObjectDialogTableModel(Browser browser)
    throws ILAppException, ILTableModelException
    {
        // The model is built only on the first call; later calls return the same instance.
        if (m_TableModel == null)
        {
            ILModifyAttributeTableModel modifyAttributesModel = new ILModifyAttributeTableModel(browser);
            m_TableModel = modifyAttributesModel;
            
            // An existing change listener is reused rather than replaced.
            if (m_tmlChangeListener == null)
            {
                m_tmlChangeListener = new icTableChangeListener();
            }
            modifyAttributesModel.addTableModelListener(m_tmlChangeListener);
            
            
            //  Create the cell initializer to fill the value cell editor using the correct value type.
            m_cellInitializer = new ILModifyAttributesCellInitializer(modifyAttributesModel);
            ILBookmarkFolderModel bookmarkFolderModel = new ILBookmarkFolderModel(null);
            // Supporting values are stored under string keys: a tree model, a tree selection model
            // and a document, which the typed value editors draw on.
            m_cellInitializer.putSupportingValue("TreeModel", bookmarkFolderModel);
            DefaultTreeSelectionModel treeSelectionModel = new DefaultTreeSelectionModel();
            m_cellInitializer.putSupportingValue("TreeSelectionModel", treeSelectionModel);
            ILPlainDocument plainDoc = new ILPlainDocument();
            m_cellInitializer.putSupportingValue("Document", plainDoc);
            
            //  Create the cell reference, which listens to change in selection and updates accordingly.
            m_cellReference = new ILModifyAttributesCellReference();
            // The cell reference listens to row selection changes, so it follows the current
            // selection.
            modifyAttributesModel.getTableSelectionModel().addListSelectionListener(m_cellReference);
            
            //  Create the list of attributes that can be changed, and points the cell reference at the first one.
            m_cmbAttributes = new ILAttributeListComboBoxModel(modifyAttributesModel);
            // The first attribute in the combo sets the cell reference's starting column and value
            // type.
            if (m_cmbAttributes.getSize() > 0)
            {
                String currentAttribute = m_cmbAttributes.getElementAt(0).toString();
                int initialColumn = modifyAttributesModel.getColumnIndex(currentAttribute);
                m_cellReference.setColumn(initialColumn);
                
                ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition)modifyAttributesModel.getColumnDefinition(initialColumn);
                // The column's data type decides which kind of value the cell reference produces.
                int valueType = colDef.getColumnDataType();
                m_cellReference.setValueType(valueType);
            }
            else
            {
                //  The user has no modifiable columns, throw an exception.
                throw new ILAppException(ResourceManager.getString("errMADNoModifiableColumns"));
            }
            
            //  Open a transaction.
            openTransaction();
        }
        
        return m_TableModel;
    }
    
    /**
     * Handles the OK button of the dialog.
     */
    protected void execOK()
    throws ILAppException, ILTableModelException
    {
        // Base OK handling runs first; the parent listener, if there is one, then gets an "ok"
        // action command.
        super.execOK();
        if (m_parentEMListener != null)
        {
            m_parentEMListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ok"));
        }
    }
    
    
    /**
     * Handles the cancel button of the dialog.
     */
    protected void execCancel()
    throws ILAppException, ILTableModelException
    {
        Browser browser = ((ILModifyAttributeTableModel)m_TableModel).getBrowser();
        // An open transaction is aborted before the base cancel handling runs.
        if (browser.isXOpen())
        {
            browser.xAbort();
        }
        super.execCancel();
    }
    
    
    /**
     * Handles the Apply button of the dialog.
     */
    protected void onApply()
    {
        try
        {
            // The busy state is always ended in finally, even when an error is shown.
            beginBusyState();
            Object attribute = m_cmbAttributes.getSelectedItem();
            // Nothing happens unless an attribute is chosen and at least one row is selected.
            if (attribute != null && (!((ILModifyAttributeTableModel)m_TableModel).getSelectionModel().isSelectionEmpty()))
            {
                // The value is read through the cell initializer, which supplies the editor for
                // the current value type.
                Object value = m_cellReference.getValue(m_cellInitializer);
                execSetAttribute(attribute.toString(), value);
            }
        }
        catch(IllegalArgumentException exc)
        {
            // An IllegalArgumentException from reading or setting the value gets the invalid-value
            // message; any other failure gets the generic error message.
            showInvalidValueMessage(exc);
        }
        catch (Exception exc)
        {
            showErrorMessage(exc);
        }
        finally
        {
            endBusyState();
        }
    }
    
    /**
     * TableModelListener added to the current table model that reports the settings each time one of its cells is changed.
     */
    private class icTableChangeListener implements TableModelListener
    {
        public void tableChanged(TableModelEvent tme)
        {
            // Only UPDATE events for a single column and a single row are forwarded. Bulk writes
            // never reach this point, because their listener is detached.
            if (tme.getType() == TableModelEvent.UPDATE)
            {
                int column = tme.getColumn();
                if (column != TableModelEvent.ALL_COLUMNS)
                {
                    int startRow = tme.getFirstRow();
                    int endRow = tme.getLastRow();
                    if (startRow == endRow)
                    {
                        TableModel tm = (TableModel)tme.getSource();
                        
                        // The cell's value is read back from the event source, and a TblCellValue
                        // is unwrapped to its inner value. For example, an edit at row 3, column 4
                        // sends the parameters {3, 4, value}.
                        Object value = tm.getValueAt(startRow, column);
                        if (value instanceof TblCellValue)
                        {
                            value = ((TblCellValue)value).getValue();
                        }
                        
                        Object [] params = {new Integer(startRow), new Integer(column), value};
                        
                        // The event's source is this listener object, not the manager.
                        ILEvent event = new ILEvent("setAttribute", params, this);        
                        eventPerformed(event);
                    }
                }
            }
        }
    }
    
    private class icAttributeComboBoxActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            ILModifyAttributeTableModel modifyAttributesModel = (ILModifyAttributeTableModel)m_TableModel;
            Object attribute = m_cmbAttributes.getSelectedItem();
            int column = (attribute != null) ? modifyAttributesModel.getColumnIndex(attribute.toString()) : -1;
            // No attribute (the list emptied by a table change), or one with no matching column,
            // leaves the cell reference unchanged.
            if (column != -1)
            {
                // The cell reference moves to the chosen attribute's column and takes that
                // column's data type.
                m_cellReference.setColumn(column);
                
                ILBrowserColumnDefinition colDef = (ILBrowserColumnDefinition)modifyAttributesModel.getColumnDefinition(column);
                int valueType = colDef.getColumnDataType();
                m_cellReference.setValueType(valueType);
            }
        }
        
    }
    
    /**
     * EventQueue runs an ActiveEvent by calling dispatch(). The throwaway JLabel source and the
     * empty rectangle only satisfy PaintEvent's constructor.
     */
    static class icActiveEventShowException extends PaintEvent implements ActiveEvent
    {
        Vector m_strMessages;
        private final CSModifyAttributesManager m_manager;
        icActiveEventShowException(CSModifyAttributesManager target, Vector messages)
        {
            super(new JLabel(), PaintEvent.PAINT, new Rectangle(0, 0, 0, 0));
            m_manager = target;
            m_strMessages = messages;
        }
        public void dispatch()
        {
            // The message array holds a header label, a scrollable list of the collected errors
            // and a trailing null.
            Object[] newMessages = new Object[3];
            newMessages[0] = ResourceManager.getString("lblErrObjectInfo");
            JList messageList = new JList(m_strMessages);
            JScrollPane scrollPane = new JScrollPane(messageList);
            newMessages[1] = scrollPane;
            newMessages[2] = null;
            // The box is owned by the manager's dialog and shows the modify icon. The numeric
            // option arguments are passed through unchanged.
            ILMessageBox.showOptionDialog(m_manager.getDialog(), newMessages,
                    ResourceManager.getString("lblMessage"), -1,
                    0,
                    ResourceManager.getImageIcon("riModify"),
                    null, null);
        }
    }
}
