/*
 * Integer entry field built on the string text field: it parses the trimmed text into an Integer,
 * checks it against optional inclusive bounds and keeps its tooltip describing the accepted range.
 * setRangeValues stores the bounds that both isValid methods read, so range checks follow the
 * bounds it last received.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;

public class ILIntegerControl extends ILStringControl
{
    /**
     * Inclusive lower bound; null means no lower limit, as null m_objMax means no upper limit.
     */
    Integer m_objMin = null;
    Integer m_objMax = null;

    public ILIntegerControl()
    {
        super();
        setToolTipText(ResourceManager.getString("lblAAPInteger"));
    }

    protected boolean isValid(Object value)
    {
        // Both bounds are inclusive: with min 1 and max 10, both 1 and 10 pass while 0 and 11
        // fail; a value that is not an Integer always fails.
        return (value instanceof Integer)
            && (null == m_objMin || m_objMin.intValue() <= ((Integer)value).intValue())
            && (null == m_objMax || m_objMax.intValue() >= ((Integer)value).intValue());
    }

    public Object getValue()
    {
        Integer objIntHolder = null;
        String strText = getText();
        if (null != strText)
        {
            strText = strText.trim();
            if (0 < strText.length())
            {
                // Text that does not parse, such as "12a" or a number past the Integer range,
                // leaves the result null rather than throwing.
                try { objIntHolder = Integer.valueOf(strText); }
                catch (NumberFormatException ie) {}
            }
        }
        return objIntHolder;
    }
    
    public void setRangeValues(Object objMin, Object objMax)
    {
        m_objMin = (Integer) objMin;
        m_objMax = (Integer) objMax;
        
        String strTTHolder = ResourceManager.getString("lblAAPInteger");
        // With only a max of 5 the tooltip ends in " ... <> 5"; with both bounds null it is just
        // the integer label.
        if (null != m_objMin || null != m_objMax)
        {
            strTTHolder += ResourceManager.getString("lblAAPRangeOfValues");
            if (null != m_objMin)
            {
                strTTHolder += " " + m_objMin.toString();
                if (null != m_objMax)
                    strTTHolder += " <> " + m_objMax.toString();
                else
                    strTTHolder += " <> " + "...";
            }
            else
                strTTHolder += " ... <> " + m_objMax.toString();
        }
        setToolTipText(strTTHolder);
    }

    public boolean isValid()
    {
        // An empty field is valid; otherwise unparseable text makes getValue return null, which
        // isValid(Object) rejects.
        return isEmpty() || isValid(getValue());
    }

}
