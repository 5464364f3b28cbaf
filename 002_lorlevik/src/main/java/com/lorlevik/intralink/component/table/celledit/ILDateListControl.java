/*
 * Offers dates as a drop-down of formatted strings: Date values within the optional bounds are
 * turned into text with ILDateFormat, and getValue parses the selected text back into a Date. A
 * NOT_SET marker passes through unchanged as its own item.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILDateFormat;

import java.util.Date;

public class ILDateListControl extends ILStringListControl
{
	Date m_dteMin = null;
	Date m_dteMax = null;

    public ILDateListControl()
    {
		setToolTipText( ResourceManager.getString("lblAAPDate")+" "+ILDateFormat.getDateFormatPattern() );
    }

	/**
	 * Only Date values within the inclusive bounds pass; null fails.
	 */
	protected boolean isValid( Object objVal )
	{
		return objVal instanceof Date 
			  &&(m_dteMin == null || !((Date)objVal).before(m_dteMin)) 
			  && (m_dteMax == null || !((Date)objVal).after(m_dteMax)) ;
	}

	/**
	 * NOT_SET is selected as is, a valid date is selected by its text, null goes to the
	 * superclass, and any other value is ignored.
	 */
	public void setValue(Object value)
	{
		if(NOT_SET == value)
		{
			setSelectedItem(NOT_SET);
		}
		else
			if(isValid(value))
			{
				setSelectedItem(ILDateFormat.makeStringFromDate((Date)value));
			}
			else
				if(value==null)
				{
					super.setValue(null);
				}
	 }

	 public Object getValue()
	 {
		 String string = (String)super.getValue();
		 // Null or empty text yields null instead of being parsed.
		 return (string != null && string.length() > 0 ? (Object)ILDateFormat.makeDateFromString(string) : null);
	}

	/**
	 * Null disables the control; otherwise only valid dates and NOT_SET become items, and the
	 * first given value is then selected through setValue.
	 */
	public void setListValues(Object[] value)
	{
		removeAllItems();
		if(value==null)
		{
			setEnabled(false);
			return;
		}
		
		for(int i=0;i<value.length;i++)
		{
			if(isValid(value[i]))
			{
				addItem(ILDateFormat.makeStringFromDate((Date)value[i]));
			}
			else
				if(NOT_SET == value[i])
				{
					addItem(NOT_SET);
				}
		}
		if(value.length>0)
		{
			setValue(value[0]);
		}
		setEnabled(true);
	 }

	public void setRangeValues(Object objMin, Object objMax)
	{
		// The bounds and tooltip change only when both arguments are dates.
		if ( objMin instanceof Date && objMax instanceof Date )
		{
			m_dteMin = (Date)objMin;
			m_dteMax = (Date)objMax;
			StringBuffer sb = new StringBuffer( ResourceManager.getString("lblAAPDate") );
			sb.append( ResourceManager.getString("lblAAPRangeOfValues") );
			sb.append(' ');
			sb.append(ILDateFormat.makeStringFromDate(m_dteMin));
			sb.append("<>");
			sb.append(ILDateFormat.makeStringFromDate(m_dteMax));
			setToolTipText(sb.toString());
		}
	}


}
