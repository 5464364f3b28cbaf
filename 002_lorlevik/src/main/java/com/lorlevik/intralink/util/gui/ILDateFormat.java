package com.lorlevik.intralink.util.gui;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/******************************
 * <BR><BR>Description:  ILDateFormat provides logic for parsing date
 *                       strings into Date objects and formatting Date objects
 *                       into a date/time string.
 *                       It is a Singleton and is based on the "short" date/time
 *			pattern from the set Locale, if any.
 * 
 *			
 * 
 ******************************/
public class ILDateFormat extends SimpleDateFormat
{
	protected static final String _YY_ = "yy";
	protected static final String _YYYY_ = "yyyy";

	private static ILDateFormat m_theFormatter = null;
	/**
	 * Read only when the singleton is first built, so calling setLocale after the first format or
	 * parse has no effect.
	 */
	private static Locale m_locale = null;

	//private constructors
	private ILDateFormat()
	{
		super();
	}

	private ILDateFormat(String pattern, Locale locale)
	{
		super(pattern, locale);
	}

	/**
	 * Used to set the default user <code>Locale</code>
	 * @param locale the <code>Locale</code> for the formatter localization.
	*/
	public static void setLocale(Locale locale)
	{
		m_locale = locale;
	}
	
	/**
	 * Retrieve the default user <code>Locale</code>
	 * @returns the <code>Locale</code> for the formatter.
	 *          this will be null if no locale has been set.
	*/
	public static Locale getLocale()
	{
		return m_locale;
	}

	/***************************
	* Retrieve the Singleton.
	* If one isn't already created, then create it,
	* using the <code>Locale</code> from <code>setLocale</code> if one is set.
	* A two-digit year in the pattern is widened to four digits.
	***************************/
	private static ILDateFormat getFormatter()
	{		
		if(m_theFormatter == null)
		{
			// if there is a locale set by the client, use it
			if(null != m_locale)
			{
				// Relies on the JDK date/time instance being a SimpleDateFormat so its pattern can
				// be copied.
				SimpleDateFormat formatter = (SimpleDateFormat)(DateFormat.getDateTimeInstance(	DateFormat.SHORT, 
																DateFormat.SHORT, 
																m_locale));
				m_theFormatter = new ILDateFormat(formatter.toPattern(), m_locale);
			}
			else
			{
				m_theFormatter = new ILDateFormat();
			}
			//retrieve the "system default" pattern
            ILDateFormat formatter = m_theFormatter;
            // m_theFormatter is already assigned, so the nested getFormatter call inside
            // getDateFormatPattern returns it instead of recursing.
            String strPattern = getDateFormatPattern();
            int nYearPosition = strPattern.indexOf(_YYYY_);
            
            if (nYearPosition == -1)
            {
                // Only a two-digit year is widened. Inserting "yy" turns "M/d/yy" into "M/d/yyyy",
                // and patterns that already hold "yyyy" are left alone.
                nYearPosition = strPattern.indexOf(_YY_);
                if (nYearPosition >= 0)
                {
                    StringBuffer sb = new StringBuffer(strPattern);
                    sb.insert(nYearPosition, _YY_);
                    m_theFormatter.applyPattern(sb.toString());
                }
            }
		}
		return m_theFormatter;
	}

	/***************************
	* Retrieve the pattern used by the
	* formatter, namely the localized
	* short date/time pattern.
	***************************/
	public static String getDateFormatPattern()
	{
		ILDateFormat formatter = getFormatter();
		return (formatter.toPattern());
	}

    private static String s_szShortPattern = null;
	   
	/*************************
	* Returns 0,0,0 for midnight on the specified date in the parameter string.
	* First checks for full spec as in full.
	* Failing that, retries formatter with a pattern that is truncated to
	* thru year spec, and if date is good and year > 99, accepts date.
	* User may therefore avoid being prompted for time, 
	* except that year spec may never be omitted for
	* year <= 99.
	*************************/
	public static Date makeDateFromString(String strDate)
	{
        // tried format possibilities.
        ParsePosition pos = new ParsePosition(0);

        ILDateFormat formatter = getFormatter();
        
        Date date = null;
        String szFullPattern = getDateFormatPattern();
        
        try
        {
            // A failed parse leaves pos at 0, so the retry below also starts from the beginning.
            date = formatter.parse(strDate, pos);
            if (date == null)
            {
                // wasn't a good date/time string.  See if just a a good date string has been supplied, end in year.
                if (s_szShortPattern == null)
                {
                    // The short pattern is cut right after "yyyy" and cached for later calls, so
                    // "M/d/yyyy h:mm a" becomes "M/d/yyyy". A pattern with no "yyyy", or one
                    // starting with it, throws here.
                    int nYearPosition = szFullPattern.indexOf(_YYYY_);            
                    if (nYearPosition <= 0)
                    {
                        throw new IllegalArgumentException();
                    }    
                
                    s_szShortPattern = szFullPattern.substring(0, nYearPosition + _YYYY_.length());
                }
                formatter.applyPattern(s_szShortPattern);
                date = formatter.parse(strDate, pos);
                            
                if (date != null)
                {
                    // reject years that were entered with too few digits
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.setTime(date);
                    // Years 0 to 99 are refused, so a year entered with too few digits is rejected
                    // rather than accepted as is.
                    if (calendar.get(java.util.Calendar.YEAR) <= 99)
                    {
                        date = null;
                    }
                }                
            }
        }
        finally
        {
            // Restores the shared formatter's full pattern even when parsing throws.
            formatter.applyPattern(szFullPattern);        
        }

		if(date == null)
			throw new IllegalArgumentException(strDate + "?" + szFullPattern);

		return date;
	}

	/*************************
	* Formats this date with the formatter's date/time pattern.
	*************************/
	public static String makeStringFromDate(Date date)
	{
		ILDateFormat formatter = getFormatter();
		StringBuffer dateBuffer = new StringBuffer(32);
		// The field position is required by the API, but its result is not used.
		FieldPosition fPos = new FieldPosition(0);

		dateBuffer = formatter.format(date, dateBuffer, fPos);
		return dateBuffer.toString();
	}
}
