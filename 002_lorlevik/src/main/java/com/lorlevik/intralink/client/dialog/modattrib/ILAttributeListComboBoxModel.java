/*
 * Builds the list for a combo box of column names from a browser table model, keeping only columns
 * whose data type is positive and which are not read-only. The constructor fills the list and then
 * listens to the table. A structure-change event rebuilds the list and fires removal and addition
 * events. It then resets the selection to the first name, or to null when no column qualifies.
 * Selection is limited to names currently in the list.
 */
package com.lorlevik.intralink.client.dialog.modattrib;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Combo box model listing the names of the typed, writable columns of a table model.
 */
public class ILAttributeListComboBoxModel extends AbstractListModel implements ComboBoxModel, TableModelListener {
    /**
     * Column names in model column order, cleared and rebuilt wholesale by populateAttributeList.
     */
    Vector m_attributeList = null;
    Object m_selectedObject = null;

    public ILAttributeListComboBoxModel(ILBrowserTableModel modelTable) {
        super();

        m_attributeList = new Vector();

        populateAttributeList(modelTable);

        modelTable.addTableModelListener(this);
    }

    // ComboBoxModel interface methods
    public Object getSelectedItem() {
        return m_selectedObject;
    }

    public void setSelectedItem(Object obj) {
        // Objects not in the list are ignored, so the selection is always null or a current name;
        // the -1,-1 range is the Swing signal for a selection change.
        if (m_attributeList.contains(obj)) {
            m_selectedObject = obj;

            fireContentsChanged(this, -1, -1);
        }
    }

    // ListModel interface methods
    public int getSize() {
        return m_attributeList.size();
    }

    public Object getElementAt(int index) {
        Object obj = null;

        // Out-of-range indices return null instead of throwing.
        if (index >= 0 && index < m_attributeList.size())
            obj = m_attributeList.elementAt(index);

        return obj;
    }

    // internal method
    private void populateAttributeList(ILBrowserTableModel modelTable) {
        int i = 0;
        // Last index of the old contents, taken before clearing; with 3 names it is 2 and the
        // removal event covers 0..2, while an empty list gives -1 and no event.
        int oldSize = m_attributeList.size() - 1;

        m_attributeList.removeAllElements();
        if (oldSize >= 0)
            fireIntervalRemoved(this, 0, oldSize);

        ILBrowserColumnDefinition cdef = null;

        // oldSize is reused here as the loop bound, the model column count.
        for (i = 0, oldSize = modelTable.getModelColumnCount(); i < oldSize; i++) {
            cdef = (ILBrowserColumnDefinition) modelTable.getColumnDefinition(i);

            if (cdef.getColumnDataType() > 0) {
                if (!cdef.isReadOnly()) {
                    m_attributeList.addElement(cdef.getColumnName());
                }
            }
        }

        // Reused again as the last index of the new contents.
        oldSize = m_attributeList.size() - 1;
        if (oldSize >= 0) {
            fireIntervalAdded(this, 0, oldSize);
            setSelectedItem(m_attributeList.elementAt(0));
            fireContentsChanged(this, -1, -1);
        } else {
            // setSelectedItem(null) would be rejected because null is not in the list, so the
            // field is cleared directly.
            m_selectedObject = null;
            fireContentsChanged(this, -1, -1);
        }
    }

    // TableModelListener interface methods
    public void tableChanged(TableModelEvent e) {
        // A first row of -1 with column -1 is the event fired for a structure change; row updates
        // are ignored, and the source must be an ILBrowserTableModel for the cast.
        if (e.getFirstRow() == -1 && e.getColumn() == -1)
            populateAttributeList((ILBrowserTableModel) e.getSource());
    }
}
