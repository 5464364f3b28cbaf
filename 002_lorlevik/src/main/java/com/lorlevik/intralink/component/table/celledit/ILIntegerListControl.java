/*
 * Integer drop-down list: only Integer options within the current bounds, plus the NOT_SET marker,
 * are added, and String selections are turned back into Integer when read. setRangeValues takes
 * effect only when both bounds are Integers, and it affects later setListValues and setValue
 * calls, not items already listed.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;

public class ILIntegerListControl extends ILStringListControl
{
    Integer m_objMin = null;
    Integer m_objMax = null;

    public ILIntegerListControl()
    {
        super();
        setToolTipText(ResourceManager.getString("lblAAPInteger"));
    }

    protected boolean isValid(Object objValue)
    {
        // Bounds are inclusive, and either may be null for no limit.
        return (objValue instanceof Integer)
            && (null == m_objMin || m_objMin.intValue() <= ((Integer)objValue).intValue())
            && (null == m_objMax || m_objMax.intValue() >= ((Integer)objValue).intValue());
    }
    
    public void setValue(Object objValue)
    {
        // The check is on objValue, the new value.
        if (NOT_SET == objValue)
            setSelectedItem(NOT_SET);
        else if (null == objValue || isValid(objValue))
            super.setValue(objValue);
    }

    public Object getValue()
    {
        Object objValue = super.getValue();
        // A String result is parsed into an Integer; an empty string reads as null.
        if (objValue instanceof String)
        {
            if (0 < ((String)objValue).length())
                objValue = new Integer((String)objValue);
            else
                objValue = null;
        }
        return objValue;
    }
    
    public void setListValues(Object[] objarrValues)
    {
        removeAllItems();
        
        // A null array leaves the list empty and disabled; an empty array leaves it empty but
        // enabled.
        if (null == objarrValues)
        {
            setEnabled(false);
            return;
        }
        
        for (int i = 0; i < objarrValues.length; ++i)
        {
            // NOT_SET passes even though it is not an Integer, so fixed lists can still offer it.
            if (NOT_SET == objarrValues[i] || isValid(objarrValues[i]))
                addItem(objarrValues[i]);
        }
        
        if (0 < objarrValues.length)
            setSelectedItem(objarrValues[0]);
        setEnabled(true);
    }

    public void setRangeValues(Object objMin, Object objMax)
    {
        // If either bound is missing, the call is ignored and the old bounds and tooltip remain;
        // for example, (null, 5) changes nothing.
        if (! (objMin instanceof Integer) || ! (objMax instanceof Integer))
            return;
        
        m_objMin = (Integer) objMin;
        m_objMax = (Integer) objMax;
        setToolTipText(ResourceManager.getString("lblAAPInteger") + ResourceManager.getString("lblAAPRangeOfValues") + " " + m_objMin.toString() + "<>" + m_objMax.toString());
    }
}
