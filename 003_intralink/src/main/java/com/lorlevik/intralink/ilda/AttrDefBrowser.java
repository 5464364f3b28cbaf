package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * Corresponds the ILIAD Attribute object.  This object is used to 
 * get the list of attribute.
 */
public class AttrDefBrowser extends CSBrowser {


	/****************************************************************
	 * Constructors.
	 ****************************************************************/

	/**
	 * Constructs an object given an attribute classType
	 *
	 * @see ILAppException
	 */
	public AttrDefBrowser( int classType) throws ILAppException 
	{
		// A call to super must be the first statement, so the synchronized creation is moved into
		// a static helper whose result is passed to super.
		super( AttrDefBrowserSynch( classType));
	}

	/****************************************************************
	 * Methods.
	 ****************************************************************/
	 
	/**
	 * Returns the handle for attrdef, which is to be passed to the method that requires 
	 * attribute definition id.
	 */
	public long getHandle()
	{
		// The raw handle is what DistCheckOutBrowser.distCheckOutConflicts passes to its native
		// call as the attribute definition id.
		return Handle;
	}
	/****************************************************************
	 * Protected helper methods.
	 ****************************************************************/
    
	/**
	 * Constructs an AttrDefBrowser object in a synchronized environment.
	 *
	 * This is a helper method.  It just moves the synchronized object instance
	 *  creation out of the public methods.
	 *
	 * @see ILAppException
	 */
	private static long AttrDefBrowserSynch( int classType) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			return ccall_AttrDefBrowser( classType);
		}
	}

	/**
	 * Constructs an object corresponding to the underlying CS Browser C++ object.
	 *
	 * @param p_handle  the address of the actual C++ ILIAD object
	 */
	AttrDefBrowser( long p_handle)
	{
		super( p_handle);
	}

	static native long ccall_AttrDefBrowser( int classType);

}
