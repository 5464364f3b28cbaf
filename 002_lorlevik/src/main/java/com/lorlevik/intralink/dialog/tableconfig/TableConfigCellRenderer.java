/*
 * Draws column definitions in both a JList and a JTable, using this one JLabel again for every
 * cell. The foreground and background follow the selection state of the list or table. The icon
 * depends on whether the definition's column descriptor is a system one, and the text is the
 * value's toString. The list path casts the value itself, while the table path fetches the row's
 * definition from the table model. The table's model must therefore be an
 * ILAbstractVectorTableModel holding ILBrowserColumnDefinition elements.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TableConfigCellRenderer extends JLabel implements ListCellRenderer, TableCellRenderer {
    public TableConfigCellRenderer() {
        super();
        // JLabel is not opaque by default, so without this the backgrounds set for selection would
        // not be painted.
        setOpaque(true);
    }

    protected Icon getImageIcon(boolean sys) {
        // The system or user attribute icon is picked by resource key.
        return ResourceManager.getImageIcon(sys ? "riSystemAttr" : "riUserAttr");
    }

    protected String getValueText(Object val) {
        // A null value shows as empty text rather than the string "null".
        return (val == null ? "" : val.toString());
    }

    public Component getListCellRendererComponent(JList list, Object value, int row, boolean isSelected,
                                                  boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // The list value must be an ILBrowserColumnDefinition; any other type throws
        // ClassCastException.
        ILBrowserColumnDefinition cd = (ILBrowserColumnDefinition) value;
        setIcon(getImageIcon(cd.getColumnDescriptor().isSystem()));
        setText(getValueText(value));
        setEnabled(list.isEnabled());
        setFont(list.getFont());

        return this;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        // The icon is set only for a non-negative row; otherwise the label keeps the icon from its
        // previous use, because the same label draws every cell.
        if ((table != null) && (row >= 0)) {
            ILAbstractVectorTableModel model = (ILAbstractVectorTableModel) table.getModel();
            ILBrowserColumnDefinition cd = (ILBrowserColumnDefinition) model.getElementAt(row);
            setIcon(getImageIcon(cd.getColumnDescriptor().isSystem()));
        }

        // The text comes from the cell value passed in, not from the definition that supplied the
        // icon.
        setText(getValueText(value));
        setFont(table.getFont());

        return this;
    }
}
