/*
 * A combo-style editor control, built on ILStringListControl, whose list holds false, true and the
 * NOT_SET marker. setValue selects the matching item, and the nested renderer turns each item into
 * display text through ILBooleanFormat. getValue converts a String selection back to a Boolean.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ILBooleanControl extends ILStringListControl
{
    public ILBooleanControl()
    {
        super();

        setToolTipText(ResourceManager.getString("lblClickToChangeValue"));

        // The list offers false, true and then the not-set entry.
        setListValues(new Object[]{Boolean.FALSE, Boolean.TRUE, NOT_SET});

        setRenderer(new icBooleanComboBoxRenderer(this));
    }

    /**
     * Any value is accepted because choices come only from the fixed list.
     */
    protected boolean isValid(Object value)
    {
        return true;
    }

    public void setValue(Object value)
    {
        // Null or any other non-Boolean value selects the not-set entry.
        if ( value instanceof Boolean )
            setSelectedItem(value);
        else
            setSelectedItem(NOT_SET);
    }

    public Object getValue()
    {
        Object value = super.getValue();

        // A non-empty String is parsed by ILBooleanFormat, an empty String becomes null, and other
        // values are returned as they are.
        if ( value instanceof String )
        {
            if ( ((String)value).length() > 0 )
                value = ILBooleanFormat.makeBooleanFromString((String)value);
            else
                value = null;
        }

        return value;
    }

    static class icBooleanComboBoxRenderer extends BasicComboBoxRenderer
    {
        private final ILBooleanControl control;

        icBooleanComboBoxRenderer(ILBooleanControl control)
        {
            this.control = control;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The superclass call sets the selection colors, and the text is then replaced below.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String strValue;

            if ( value instanceof Boolean )
                strValue = ILBooleanFormat.makeStringFromBoolean((Boolean)value);
            else if ( value instanceof String )
                strValue = (String)value;
            else
                strValue = ILStringListControl.NOT_SET;

            setText(strValue);

            return this;
        }
    }
}
