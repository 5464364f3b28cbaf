/*
 * Offers floating-point values as a drop-down: valid Double entries are wrapped in ILDouble items,
 * and getValue unwraps the selected item or parses typed text with ILFloatFormat. Bounds from
 * setRangeValues restrict which values are accepted and are shown in the tooltip.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILDouble;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

public class ILDoubleListControl extends ILStringListControl
{
	Double m_objMin = null;
	Double m_objMax = null;

    public ILDoubleListControl()
    {
		setToolTipText( ResourceManager.getString("lblAAPFloat") );
    }

	protected boolean isValid( Object o )
	{
		return o instanceof Number
			  && (null == m_objMin || m_objMin.doubleValue()<=((Number)o).doubleValue())
		      && (null == m_objMax || m_objMax.doubleValue()>=((Number)o).doubleValue() );
	}

	public Object getValue() 
	{
		// The superclass may return an ILDouble item or plain text; any other object passes
		// through unchanged.
		Object o = super.getValue();
		if ( o instanceof ILDouble )
			o = ((ILDouble)o).getDouble();
		else
			if ( o instanceof String )
			{
				if ( ((String)o).length() > 0 )
				{
					try
					{
						o = ILFloatFormat.makeFloatFromString((String)o);
					}
					catch(Throwable t)
					{
						StringBuffer sb = new StringBuffer( ResourceManager.getString("errInvalidInputString") );
						sb.append(' ');
						sb.append((String)o);
						throw new NumberFormatException(sb.toString());
					}
				}
				else
					o = null;
			}

		return o;
	}

	/**
	 * In-range numbers are passed on as formatted text and null clears; any other value is
	 * ignored.
	 */
	public void setValue(Object value)
	{
		if(isValid(value))
		{
			super.setValue(ILFloatFormat.makeStringFromFloat(((Number)value).doubleValue()));
		}
		else
			if(value==null)
			{
				super.setValue(null);
			}
	}

	public void setRangeValues(Object objMin, Object objMax)
	{
		// The bounds and tooltip change only when both arguments are Doubles.
		if ( objMin instanceof Double && objMax instanceof Double )
		{
			m_objMin = (Double)objMin;
			m_objMax = (Double)objMax;
			StringBuffer sb = new StringBuffer( ResourceManager.getString("lblAAPFloat") );
			sb.append( ResourceManager.getString("lblAAPRangeOfValues") );
			sb.append(' ');
			sb.append(ILFloatFormat.makeStringFromFloat(((Double)objMin).doubleValue()));
			sb.append("<>");
			sb.append(ILFloatFormat.makeStringFromFloat(((Double)objMax).doubleValue()));
			setToolTipText(sb.toString());
		}
	}

	public void setListValues(Object[] objList)
	{
		removeAllItems();
		if(objList==null)
		{
			setEnabled(false);
			return;
		}
		
		for(int i=0;i<objList.length;i++)
		{
			Object o = objList[i];
			// Only in-range Doubles and NOT_SET become items; everything else is dropped.
			if(isValid(o) && o instanceof Double)
			{
				addItem(new ILDouble((Double)o));
			}
			else
				if(o==NOT_SET)
				{
					addItem(o);
				}
		}
		// Selects the first item that survived filtering, if any.
		if( getModel().getSize() > 0 ) {
			setSelectedItem(getModel().getElementAt(0));
		}
		setEnabled(true);
	}

}
