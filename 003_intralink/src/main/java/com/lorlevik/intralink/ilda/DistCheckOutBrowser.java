package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * This class represents a Windchill application object DistCheckOutBrowser.
 * This class is used to get ObjectInfo obj list of CheckOutconflict.
 */
public class DistCheckOutBrowser extends CSDependencyBrowser
{
	/****************************************************************
	 * Constructors.
	 ****************************************************************/

	/**
	 * Constructs an object for the given PIV browser.
	 *
	 * @see ILAppException
	 */
	public DistCheckOutBrowser( CSPIVBrowser pivBrowser) throws ILAppException 
	{
		// A call to super must come first, so the synchronized creation is done in a static helper
		// whose handle is passed to super.
		super(DistCheckOutBrowserSynch( pivBrowser));
	}
	
	/**
	 * Constructs an DistCheckOutBrowser object in a synchronized environment.
	 *
	 * This is a helper method.  It just moves the synchronized object instance
	 *  creation out of the public methods.
	 *
	 * @see ILAppException
	 */
	private static long DistCheckOutBrowserSynch( CSPIVBrowser pivBrowser) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// The native side receives only the PIV browser's handle; a null pivBrowser throws
			// NullPointerException here.
			return ccall_DistCheckOutBrowser( pivBrowser.getHandle());
		}
	}
	
	/**
	 * Getter method for getting the DistCheckOutConflictBrowser to find out the
	 * the checkout conflict in a Distributed environment.
	 */
	public DistCheckOutConflictBrowser distCheckOutConflicts( AttrDefBrowser browser, boolean directConflictFlag)
	{
		// A null browser throws NullPointerException before the native call; directConflictFlag is
		// passed through unchanged.
		synchronized( DBSynch.synch)
		{
			return new DistCheckOutConflictBrowser( ccall_distCheckOutConflicts(Handle,browser.getHandle(), directConflictFlag));
		}
	}

	/**
	 * Constructs an object given the handle of an already created ILIAD
	 * DistCheckOutBrowser object.
	 */
	DistCheckOutBrowser( long p_handle)
	{
		// Wraps an already created native browser instead of building a new one.
		super( p_handle);
	}


	/*
	 * Native methods
	 */
	
	static native long ccall_DistCheckOutBrowser( long pivBrowserId);
	static native long ccall_distCheckOutConflicts( long distCheckOutBrowserID,long AttrDefBrowserID, boolean directFlag);
}
