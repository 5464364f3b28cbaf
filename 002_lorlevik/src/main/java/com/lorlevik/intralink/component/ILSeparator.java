package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.io.PrintWriter;

import javax.swing.JSeparator;

/**
 * Separator that writes a fixed line to the script dump.
 */
public class ILSeparator extends JSeparator implements PrintableObjectInterface
{
	/**
	 * Should the object print itself out.
	 */
	protected boolean m_bIsPrintable = false;

	public ILSeparator()
	{
		super();
	}

	/**
	* This method is used to set the fact that an object is printable or not.
	*
	* @param bEnabled use true means enable, false means disable.
	*/
	public void setPrintEnabled(boolean bEnabled)
	{
		m_bIsPrintable = bEnabled;
	}

	/**
	* Checks to see if the separator allows printing.
	*/
	public boolean isPrintEnabled()
	{
		return m_bIsPrintable;
	}

	/**
	* This method is used to print out the separator text.
	*
	* @param oPrintWriter the writer for printing the object out to.
	*                     This writer is shared with the rest of
	*                     the scripting structure.
	*/
	public void printObject(
		PrintWriter	oPrintWriter
	)
	{
		// This line is written whatever m_bIsPrintable holds; callers that honour the flag must
		// check isPrintEnabled first.
		oPrintWriter.println ("   ILMenuSeparator");
	}

}
