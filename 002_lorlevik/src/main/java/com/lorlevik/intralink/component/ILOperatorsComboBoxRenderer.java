/*
 * Draws each combo entry as its operator icon, greyed when selected, and falls back to the value
 * itself when there is no icon.
 */
package com.lorlevik.intralink.component;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class ILOperatorsComboBoxRenderer extends DefaultListCellRenderer {

  public ILOperatorsComboBoxRenderer() {
    super();
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    ImageIcon icon;
    Object element;

    // A value that is not ILOperatorData throws ClassCastException. A null value has no
    // icon.
    icon = (value == null) ? null : (isSelected ? ((ILOperatorData) value).getSelectedIcon() : ((ILOperatorData) value).getIcon());
    // DefaultListCellRenderer shows an Icon value as the cell icon with empty text; any other
    // value is shown as text.
    element = (icon != null) ? (Object) icon : value;

    return super.getListCellRendererComponent(list, element, index, isSelected, cellHasFocus);
  }

}
