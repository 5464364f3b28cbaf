/*
 * Extends the Swing default cell renderer so cells holding ILOperatorData or an ImageIcon show an
 * icon in place of text. Operator data supplies a separate icon when the cell is selected or
 * focused. The icon value is replaced by null before the superclass sets the text and colors, so
 * such cells show no text.
 */
package com.lorlevik.intralink.component.table.renderer;

import com.lorlevik.intralink.component.ILOperatorData;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  Table cell renderer class
 */
public class ILIconCellRenderer extends DefaultTableCellRenderer {

    public ILIconCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable p_table,
            Object p_value, boolean p_bSelected, boolean p_bFocused,
            int p_nRow, int p_nColumn)
    {
        Object objVal = p_value;
        ImageIcon icon = null;
        if( objVal instanceof ILOperatorData) {
            objVal = null;
            // The selected icon is used when the cell is either selected or focused.
            icon = p_bSelected || p_bFocused ?
                    ((ILOperatorData)p_value).getSelectedIcon() : 
                    ((ILOperatorData)p_value).getIcon();
        } else if( objVal instanceof javax.swing.ImageIcon) {
            objVal = null;
            icon = (ImageIcon) p_value;
        }

        // Cells without an icon clear the one left by the previously rendered cell.
        setIcon(icon);

        // Passing null as the value makes the superclass show empty text next to the icon.
        Component comp = super.getTableCellRendererComponent(p_table, objVal,
                p_bSelected, p_bFocused, p_nRow, p_nColumn);

        return comp;
    }

}
