/*
 * A GregorianCalendar with an undefined flag, which lets a null date be stored. setValue(null)
 * marks it undefined and leaves the held time unchanged, and getValue then returns null.
 */
package com.lorlevik.intralink.component.table.celledit;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ILCalendar extends GregorianCalendar
{
	private boolean m_bUndefined = false;
        
	protected ILCalendar(TimeZone zone, Locale locale)
	{
		super(zone, locale);
	}

	public Date getValue()
	{
		return m_bUndefined ? null : getTime();
	}

	public void setValue(Date value)
	{
		m_bUndefined = value == null;
		if ( !m_bUndefined )
			setTime(value);
	}

	public void setUndefined(boolean bUndefined)
	{
		// Clearing the flag exposes whatever time the calendar last held.
		m_bUndefined = bUndefined;
	}
}
