package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * This class is used to render the components of a user group list model.
 */
public class ILUserGroupListCellRenderer
    extends JLabel
    implements ListCellRenderer
{
    protected static Border noFocusBorder;

    /**
     * Initializes the Cell Renderer.
     */
    public ILUserGroupListCellRenderer()
    {
        // The 1-pixel empty border is used for unfocused cells, and the focus border replaces it.
        noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        // A JLabel is non-opaque by default. Without this, the selection background set per cell
        // would not be painted.
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    /**
     *  Updates the appearance of the Cell.
     *
     * @param  list          The List that the Cell to be rendered belongs to.
     * @param  value         The Value of the List Cell.
     * @param  index         The index of the List Cell.
     * @param  isSelected    Indicates whether the list cell is selected or not.
     * @param  cellHasFocus  Indicates whether the cell has focus or not.
     * @return               Returns the updated list Cell.
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
        // One label instance renders every cell, so the colours are set on each call to avoid
        // carrying over another row's selection state.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // Set the icon and text depending on the underlying data object.
        if (value instanceof ILUserTreeNodeData)
        {
            setIcon(ResourceManager.getImageIcon("riUser"));
            setText(value.toString());
        }
        else if (value instanceof ILGroupTreeNodeData)
        {
            setIcon(ResourceManager.getImageIcon("riGroup"));
            setText(value.toString());
        }
        else
        {
            // A null value shows the lblError resource text. Other unknown objects show their
            // toString.
            setIcon(null);
            setText( (value == null) ? ResourceManager.getString("lblError") :
                    value.toString());
        }

        setFont(list.getFont());
        setBorder( (cellHasFocus) ?
                  UIManager.getBorder("List.focusCellHighlightBorder") :
                  noFocusBorder);

        return this;
    }
}
