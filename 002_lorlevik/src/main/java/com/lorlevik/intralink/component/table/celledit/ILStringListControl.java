/*
 * Drop-down list editor for string cells, fixed by default, which the integer list control
 * extends. The NOT_SET marker reads back as null, a null value clears the selection, and
 * setListValues rebuilds the items from scratch each time.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.util.ResourceManager;

public class ILStringListControl    extends ILComboBox
    implements   ILEditorControlInterface
{
    /**
     * Shared marker entry; getValue compares it by reference, so only this exact String object
     * counts as not set.
     */
    public static final String NOT_SET = ResourceManager.getString("lblNotSet");

    public ILStringListControl()
    {
        super();
        setEditable(false);
        setToolTipText(ResourceManager.getString("lblAAPString"));
    }

    protected boolean isValid(Object value)
    {
        // Filters option lists: only null entries are dropped.
        return  value != null;
    }

    public void setValue(Object value)
    {
        if (null != value)
            setSelectedItem(value);
        else
        {
            // The prior editable flag is saved so that a fixed combo is made fixed again after the
            // null selection.
            boolean bEditable = isEditable();
            if (! bEditable)
                super.setEditable(true);
            setSelectedItem(null);
            if (! bEditable)
                super.setEditable(false);
        }
    }

    public Object getValue()
    {
        Object objValue = super.getValue();
        // The NOT_SET marker is turned into null, so callers see one "no value" form.
        return objValue == NOT_SET? null: objValue;
    }

    /**
     * Editable lists are always valid. A fixed list is valid when it is empty, when nothing is
     * selected, or when the selection is one of its items. Also AWT's Component.isValid, which
     * JComboBox's constructor calls before the model is set.
     */
    public boolean isValid()
    {
        boolean bValid = true;
        if (! isEditable() && getModel() != null)
        {
            int iCount = getModel().getSize();
            if (0 < iCount)
            {
                if (null == getSelectedItem())
                    bValid = true;
                else
                    bValid = getSelectedIndex() >= 0;
            }
        }
        return bValid;
    }
    
    public void setListValues(Object[] objarrValues)
    {
        // Items are cleared first, so repeated calls replace the list rather than add to it.
        removeAllItems();

        // A null array leaves the list empty and disabled.
        if (null == objarrValues)
        {
            setEnabled(false);
            return;
        }

        for (int i = 0; i < objarrValues.length; i++)
            if (isValid(objarrValues[i]))
                addItem(objarrValues[i]);

        if (0 < objarrValues.length)
            setSelectedItem(objarrValues[0]);
        setEnabled(true);
    }

    public void setRangeValues(Object minVal, Object maxVal)
    {
        throw new IllegalArgumentException(String.valueOf(minVal) + "," + String.valueOf(maxVal));
    }

    public Object getDataModel()
    {
        // The combo model is handed to the cell editor, which stores it in the cell information.
        return super.getModel();
    }
    
}
