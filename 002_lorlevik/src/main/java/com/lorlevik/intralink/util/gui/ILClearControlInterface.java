package com.lorlevik.intralink.util.gui;

/**************************
 * <BR><BR>
 * Description:<BR>
 *	Interface by which calls to clear all dynamic contents may be sent,
 * in practice, <tt>ILControl</tt>s.
 * <BR><BR>
 **************************/

public interface ILClearControlInterface 
{
	
	/**
	 * Clears all "dynamic" data from the 
	 * class implementing this interface.
	 *
	 */
	public void clearILControl();
	
}
