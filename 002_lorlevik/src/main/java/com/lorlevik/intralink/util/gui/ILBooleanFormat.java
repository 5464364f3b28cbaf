package com.lorlevik.intralink.util.gui;

import com.lorlevik.intralink.util.ResourceManager;

/******************************
 * <BR><BR>Description:  ILBooleanFormat provides logic parsing boolean string
 *                       values into Boolean objects and formatting Boolean
 *                       objects into strings.
 *                       It is a Singleton
 *			
 * 
 ******************************/
public class ILBooleanFormat
{
	/**
	 * Created on first use by getFormatter, so the localized strings are read from ResourceManager
	 * once and kept from then on.
	 */
	private static ILBooleanFormat m_theFormatter = null;
	private static String TRUE = "true";
	private static String FALSE = "false";
	
	private String m_strFalse = ResourceManager.getString("lblFalse");
	private String m_strTrue = ResourceManager.getString("lblTrue");

	//private constructor
	private ILBooleanFormat()
	{
	}

	/***************************
	* Retrieve the Singleton.
	* If it isn't already created, then create it.
	***************************/
	private static ILBooleanFormat getFormatter()
	{
		if(m_theFormatter == null)
			m_theFormatter = new ILBooleanFormat();
		return m_theFormatter;
	}

	/***************************
	* Retrieve localized "false" pattern string constant.
	***************************/
	public static String getFalseString()
	{
		ILBooleanFormat formatter = getFormatter();
		return formatter.m_strFalse;
	}

	/***************************
	* Retrieve localized "true" pattern string constant.
	***************************/
	public static String getTrueString()
	{
		ILBooleanFormat formatter = getFormatter();
		return formatter.m_strTrue;
	}
	
	/***************************
	* Retrieve the pattern used by the
	* formatter, namely the localized "false"
	* and "true" strings separated by "|".
	***************************/
	public static String getPattern()
	{
		ILBooleanFormat formatter = getFormatter();

		StringBuffer buffer = new StringBuffer();
		
		buffer.append(formatter.m_strFalse);
		// False comes first, so localized strings F and T give "F|T".
		buffer.append("|");	
		buffer.append(formatter.m_strTrue);

		return buffer.toString();
	}
	
	/*************************
	* Returns null if the given string value is 
	* not a valid boolean value.  
	* Otherwise, Boolean.TRUE or Boolean.FALSE.
	*************************/
	public static Boolean makeBooleanFromString(String value)
	{
		Boolean booValue = null;
		
		// Words are matched case-insensitively, but "1" and "0" must match exactly. Nothing is
		// trimmed, so " true" returns null. True is tested first, so a value matching both
		// localized strings yields TRUE. A null value throws NullPointerException.
		ILBooleanFormat formatter = getFormatter();
		
		// check for localized string values
		if(	value.equalsIgnoreCase(formatter.m_strTrue) ||
			// standard string value		
			value.equalsIgnoreCase(TRUE) ||
			// also test for numeric values
			value.equals("1"))
			booValue = Boolean.TRUE;
		else if(
			value.equalsIgnoreCase(formatter.m_strFalse) ||
			// standard string value		
			value.equalsIgnoreCase(FALSE) ||
			// also test for numeric values
			value.equals("0"))
			booValue = Boolean.FALSE;
		
		return booValue;
	}

	/*************************
	* Formats boolean to its localized string
	*************************/
	public static String makeStringFromBoolean(boolean booValue)
	{
		ILBooleanFormat formatter = getFormatter();

		String strValue = formatter.m_strFalse;
		if(booValue == true)
			strValue = formatter.m_strTrue;

		return strValue;
	}

}
