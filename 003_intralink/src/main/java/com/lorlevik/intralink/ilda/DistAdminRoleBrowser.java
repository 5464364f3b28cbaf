package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.AdmRoleBrowser;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * Informs you of the possible Administration objects you can gain access to
 * for an element.
 */
public  class DistAdminRoleBrowser extends AdmRoleBrowser
{

	/****************************************************************
	 * Constructors.
	 ****************************************************************/

	/**
	 * Constructs a distribution role browser.
	 *
	 * @see ILAppException
	 */
	public DistAdminRoleBrowser() throws ILAppException 
	{
		// Creates a new native role browser; the handle constructor below wraps one that already
		// exists.
		super( ccall_DistAdmRoleBrowser());
	}
	
	/**
	 * Constructs an object given the handle of a C++ AdmRoleBrowser object.
	 */
	DistAdminRoleBrowser( long handle)
	{
		super( handle);
	}

	static native long ccall_DistAdmRoleBrowser() throws ILAppException;
}
