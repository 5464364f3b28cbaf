package com.lorlevik.intralink.util;

/**
 * Class which represents a special IntraLink RuntimeException.
 */
public class ILException extends RuntimeException
{
	/**
	 * Constructs an ILException with no specified detail message. 
	 */
	public ILException()
	{
		// Unchecked, so callers need not declare it. This form leaves the message null.
		super();
	}
	
	/**
	 * Constructs an ILException with the specified detail message.
	 * @param msg the detail message 
	 */
	public ILException( String msg )
	{
		super(msg);
	}

}
