/*
 * Single-line text editor for string cells: values are written in their toString form and read
 * back trimmed, with blank text reading as null. Any text is valid, and both setListValues and
 * setRangeValues throw IllegalArgumentException, so it only serves unrestricted cells.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.util.ResourceManager;

public class ILStringControl    extends ILTextField
    implements   ILEditorControlInterface
{
    public ILStringControl()
    {
        // The field is 20 columns wide.
        super(20);
        setToolTipText(ResourceManager.getString("lblAAPString"));
    }

    protected boolean isValid(Object value)
    {
        return true;
    }

    /**
     * Whitespace counts as content here, unlike getValue, which trims. Swing's constructor asks
     * isValid before the document is set, and the field is then empty.
     */
    public boolean isEmpty()
    {
        return getDocument() == null || getDocument().getLength() == 0;
    }

    public void setValue(Object value)
    {
        // A null value clears the field.
        setText(value != null? value.toString(): "");
    }

    public Object getValue()
    {
        String value = null;
        String strText = getText().trim();
        // For example, "  ab " reads as "ab" and "   " reads as null.
        if (null != strText && 0 < strText.length())
            value = strText;
        return value;
    }

    public boolean isValid()
    {
        return true;
    }
    
    public void setListValues(Object[] objarrValues)
    {
        throw new IllegalArgumentException(String.valueOf(objarrValues));
    }

    public void setRangeValues(Object minVal, Object maxVal)
    {
        throw new IllegalArgumentException(String.valueOf(minVal) + "," + String.valueOf(maxVal));
    }

    /**
     * The Document is handed to the cell editor, which stores it in the cell information.
     */
    public Object getDataModel()
    {
        return getDocument();
    }
    
}
