/*
 * Edits a floating-point number as text: values are shown through ILFloatFormat and read back by
 * parsing the text, and optional inclusive bounds limit what counts as valid. The tooltip names
 * the bounds set by setRangeValues.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

public class ILDoubleControl extends ILStringControl 
{
	Double m_objMin = null;
	Double m_objMax = null;

	public ILDoubleControl()
	{
		setToolTipText( ResourceManager.getString("lblAAPFloat") );
	}

	protected boolean isValid(Object obj)
	{
		return obj instanceof Number
			&& (null == m_objMin || m_objMin.doubleValue()<=((Number)obj).doubleValue())
		    && (null == m_objMax || m_objMax.doubleValue()>=((Number)obj).doubleValue() );
	}

	/**
	 * Out-of-range or non-numeric values are ignored and the text stays as it was; null empties
	 * the field.
	 */
	public void setValue(Object value)
	{
		if(isValid(value))
		{
			setText( ILFloatFormat.makeStringFromFloat(((Number)value).doubleValue()) );
		}
		else
			if(value==null)
			{
				setText("");
			}
	 }

	 public Object getValue()
	 {
		return makeDouble(getText());
	 }

	 /**
	  * Empty or unparseable text gives null instead of an exception.
	  */
	 private static Double makeDouble(String value)
	 {
		Double dObj = null;
		if ( value != null && value.length() > 0 )
		{
			try
			{
				dObj = ILFloatFormat.makeFloatFromString(value);
			}
			catch (NumberFormatException e)
			{
				dObj = null;
			}
		}
		return dObj;
	 }

	public void setRangeValues(Object objMin, Object objMax)
	{
		m_objMin = (Double)objMin;
		m_objMax = (Double)objMax;
		String sLabel = ResourceManager.getString("lblAAPFloat");
		// Both bounds read "min <> max", a lower bound alone ends in "<> ...", and an upper bound
		// alone reads "... <> max".
		if ( m_objMin != null || m_objMax != null )
		{
			StringBuffer sb = new StringBuffer(sLabel);
			sb.append( ResourceManager.getString("lblAAPRangeOfValues") );
			if ( m_objMin != null )
			{
				sb.append(' ');
				sb.append(ILFloatFormat.makeStringFromFloat(m_objMin.doubleValue()));
				if ( m_objMax != null )
				{
					sb.append(" <> ");
					sb.append(ILFloatFormat.makeStringFromFloat(m_objMax.doubleValue()));
				}
				else
					sb.append(" <> ...");
			}
			else
			{
				sb.append(" ... <> ");
				sb.append(ILFloatFormat.makeStringFromFloat(m_objMax.doubleValue()));
			}
			sLabel = sb.toString();
		}
		setToolTipText(sLabel);
	}

	/**
	 * An empty field counts as valid; otherwise the text must parse to a number within the bounds,
	 * so unparseable text fails because null is not a Number.
	 */
	public boolean isValid()
	{
		return isEmpty() || isValid(getValue());
	}

}
