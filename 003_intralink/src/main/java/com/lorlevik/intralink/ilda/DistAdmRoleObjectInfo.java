package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.AdmRoleObjectInfo;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Role object for distribution.
 */
public class DistAdmRoleObjectInfo extends AdmRoleObjectInfo
{
	/**
	 * Constructs an object given an ILAppObject corresponding
	 * to the actual underlying C++ ILIAD object.
	 */
	public DistAdmRoleObjectInfo( ILAppObject p_appObject)
	{
		super( p_appObject);
	}
	
	/****************************************************************
	 * static methods (java calls C++)
	 ****************************************************************/
	/**
	 * Returns the list of actions for roles associated with distribution.
	 * @see ILAppException
	 */
	public static String[] getDistActions() throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// No handle is involved, yet the call still holds DBSynch.synch like every other
			// native call here.
			return ccall_Actions();
		}	
	}
	
	/**
	 * internal method
	 * @see ILAppException
	 */
	static native String[] ccall_Actions() throws ILAppException;
}
