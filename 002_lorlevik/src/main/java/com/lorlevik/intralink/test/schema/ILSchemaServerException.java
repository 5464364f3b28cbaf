package com.lorlevik.intralink.test.schema;

import java.io.PrintStream;

/**
 * Exception raised by the schema server, optionally wrapping a target exception.
 */
public class ILSchemaServerException extends Exception
{
	/** the target exception */
	private Throwable targetException;
	
	public ILSchemaServerException( String msg )
	{
		super(msg);
	}
	
	/**
	 * The target is kept in a field and not passed to super, so getCause() stays null; it can be
	 * reached only through getTargetException and the overrides below.
	 */
	public ILSchemaServerException( String msg, Throwable te )
	{
		super(msg);
		targetException = te;
	}
	
	/**
	 * Print this stack trace followed by the target stack trace. 
	 */
	public void printStackTrace() 
	{
		super.printStackTrace();
		if( getTargetException() != null )
		{
			getTargetException().printStackTrace();
		}
	}
	
		/**
		 * Print this stack trace followed by the target stack trace. 
		 */
	public void printStackTrace(PrintStream ps)
	{
		super.printStackTrace(ps);
		if( getTargetException() != null )
		{
			getTargetException().printStackTrace(ps);
		}
	}

	public Throwable getTargetException() { return targetException; }
	
	/** include the target exceptions message */
	public String getMessage()
	{
		// With a target, this gives the own message, a line separator, then the target's message.
		// A null in either part is appended as the text "null".
		String msg = super.getMessage();
		if( targetException != null )
		{
			StringBuffer value = new StringBuffer();
			value.append(msg);
			value.append(System.getProperty("line.separator"));
			value.append(targetException.getMessage());
			msg = value.toString();
		}
		return msg;
	}
	
	/**
	 * include the target exceptions description
	 */
	public String toString()
	{
		// The target's toString goes on its own line, indented by one tab.
		String msg = super.toString();
		if( targetException != null )
		{
			StringBuffer value = new StringBuffer();
			value.append(msg);
			value.append(System.getProperty("line.separator"));
			value.append("\t");
			value.append(targetException.toString());
			msg = value.toString();
		}
		return msg;
	}

};// end-class ILSchemaServerException
