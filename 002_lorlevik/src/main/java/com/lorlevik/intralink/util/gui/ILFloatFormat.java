package com.lorlevik.intralink.util.gui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/******************************
 * <BR><BR>Description:  ILFloatFormat provides logic for parsing
 *                       float strings into Double objects and for
 *                       formatting doubles into strings.
 *                       It is a Singleton.
 *
 ******************************/
public class ILFloatFormat extends DecimalFormat
{
	/************************
	* Singleton formatter
	************************/
	private static ILFloatFormat m_theFormatter = null;

	/**
	* Locale to use when determining formatters
	*/
	private static Locale m_locale = null;
	
	/************************
	* The default pattern used by Floats.
	************************/
	private static final String MIN_PATTERN = "0.0";

	/************************
	* Constants for generating numeric patterns where
	* scientific notation is used.
	************************/
	static private String FractionString = null;
	/**
	 * Besides capping fraction digits, this sets the fixed-notation range, because initFormatter
	 * recomputes MaximumDouble as 10^7.
	 */
	static private int MaximumFractionDigits = 7;
	static private double MaximumDouble = 1E7;
	static private double MinimumDouble = 0.001;
	static private double lg10 = Math.log(10d);

	/************************
	* Private constructor for this
	* Singleton.
	************************/
	private ILFloatFormat()
	{
		super(MIN_PATTERN);
		initFormatter();
	}

	/************************
	* Constructor that may be used to create a Float
	* formatter based on a given set of DecimalFormatSymbols
	*/
	private ILFloatFormat(DecimalFormatSymbols dfs)
	{
		super(MIN_PATTERN, dfs);
		initFormatter();
	}

	/**
	 * @param locale the <code>Locale</code> for the formatter localization.
	 */
	public static void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * @return the current <code>Locale</code> being used by the formatter
	 */
	public static Locale getLocale()
	{
		return m_locale;
	}

	/************************
	* Configures the digits and patterns of this formatter.
	************************/
	private void initFormatter()
	{
		// no grouping
		setGroupingUsed(false);
		setDecimalSeparatorAlwaysShown(true);
		setGroupingSize(0);

		// defer to the needs of the system
		setMinimumFractionDigits(1);
		setMaximumFractionDigits(MaximumFractionDigits);
		setMaximumIntegerDigits(MaximumFractionDigits);
		setMinimumIntegerDigits(1);

		// Builds "0.0" plus five '#', which becomes the scientific pattern "0.0#####E0". The
		// applied fixed pattern gets one more '#', for up to seven fraction digits.
		StringBuffer pattern = new StringBuffer();
		pattern.append(MIN_PATTERN);
		for(int i = 2; i < MaximumFractionDigits; i++)
			pattern.append('#');
		// FractionString and MaximumDouble are statics filled by instance setup, so makeString
		// reads them only after its getFormatter call.
		FractionString = pattern.toString();
		pattern.append('#');
		applyPattern(pattern.toString());
		FractionString = FractionString.concat("E0");

		if(MaximumFractionDigits > 0)
			MaximumDouble = Math.pow(10, MaximumFractionDigits);
	}

	/***************************
	* Retrieve the Singleton.
	* If one isn't already created, then create it,
	* using the <code>Locale</code> from <code>setLocale</code> if one is set.
	***************************/
	private static ILFloatFormat getFormatter()
	{
		if(null == m_theFormatter)	
		{
			// Only the symbols come from m_locale, and the pattern is the same for every locale.
			// The locale must be set before the first call, since the singleton is cached.
			if(null != m_locale)
			{
				m_theFormatter = new ILFloatFormat(new DecimalFormatSymbols(m_locale));
			}
			else
				m_theFormatter = new ILFloatFormat();	
		}
		return m_theFormatter;
	}

	/***************************
	* Retrieve the pattern used by the
	* formatter.
	***************************/
	public static String getFloatFormatPattern()
	{
		ILFloatFormat formatter = getFormatter();
		return (formatter.toPattern());
	}

	/********************
	* Retrieve the localized pattern used by the
	* formatter.
	********************/
	public static String getFloatLocalizedFormatPattern()
	{
		return (getFormatter()).toLocalizedPattern();
	}

	/*************************
	* Return as a float,
	* throw NumberFormatException if not able
	* to parse using defined format.
	* Also pitches if entire string has not been parsed, e.g. length
	* error in data.
	*************************/
	public static Double makeFloatFromString(String strFloat)
	{
		// Lowercase 'e' is mapped so "1.5e3" parses like "1.5E3", and surrounding whitespace is
		// trimmed. A null string throws NullPointerException.
		String strLocal = (strFloat.replace('e','E')).trim();

		ParsePosition posParse = new ParsePosition(0);
		ILFloatFormat formatter = getFormatter();

		// for reverse of format, create from Format parse method:
		Number number = formatter.parse(strLocal, posParse);

		// Rejects text with nothing parsed or with leftovers. For example, "12abc" stops at index
		// 2 of 5 and throws NumberFormatException.
		if(	(null == number) ||
			(0 == posParse.getIndex()) ||
			(posParse.getIndex() < strLocal.length()))
			throw new NumberFormatException(strFloat);
		return new Double(number.doubleValue());
	}

	/*************************
	* Formats this float to a
	* fixed or exponential format based on the current locale
	*************************/
	public static String makeStringFromFloat(double dblValue)
	{
		return makeString(dblValue, new Double(dblValue));
	}

	/*************************
	* Formats this float to a
	* fixed or exponential format based on the current locale
	*************************/
	public static String makeStringFromFloat(Double doubleValue)
	{
		return makeString(doubleValue.doubleValue(), doubleValue);
	}

	/*************************
	* Make float string
	* Workhorse
	*************************/
	private static String makeString(double dblValue, Double doubleValue)
	{
      String szPatternSave = null;

        ILFloatFormat formatter = getFormatter();

        try
        {
            double d = Math.abs(dblValue);
            // Zero keeps the fixed pattern and skips the save and restore.
            if(d != 0d)
            {
                szPatternSave = formatter.toPattern();

                // Magnitudes at or below 0.001, or at or above 10^7, switch to scientific
                // notation, so 12345678 formats as "1.234568E7".
                if((d <= MinimumDouble) || (d >= MaximumDouble))
                {
                    try
                    {
                        formatter.applyPattern(FractionString);
                    }
                    catch(IllegalArgumentException e)
                    {
                        // Can't use scientific notation, use default
                        // format.
                        return doubleValue.toString();
                    }
                }
                else
                {
                    // Restrict pattern to avoi padding with zeros
                    //
                    int nPlaces = (int)Math.ceil(log10(d));
                    
                    // nPlaces is ceil(log10(d)). One trailing fraction place is dropped per
                    // integer digit, keeping about seven significant digits, so 1234.5 (4 places)
                    // keeps at most three fraction places. Values at or below 1 keep the full
                    // pattern, and the cut never goes shorter than MIN_PATTERN's length.
                    if(nPlaces > 0)
                    {
                        int nReducedLength = szPatternSave.length() - nPlaces;
                        nReducedLength = Math.max(MIN_PATTERN.length(), nReducedLength);
                    
                        formatter.applyPattern(szPatternSave.substring(0, nReducedLength));
                    }
                }
            }
            
            return formatter.format(dblValue);
        }
        finally
        {
            if (szPatternSave != null)
            {
                // Restores the shared pattern after every nonzero call, including the early return
                // from the catch above.
                formatter.applyPattern(szPatternSave);
            }
        }
	}

	/*************************
	* Get log base 10
	*************************/
	static public double log10(double val)
	{
		// Natural log divided by ln 10. makeString only calls it with nonzero values.
		return Math.log(val) / lg10;
	}


}
