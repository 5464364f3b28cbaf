package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.AdmBrowser;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Browses replication authorizations, which pair a user or group
 * with an element and a role.
 */
public class AdmReplicationAuthBrowser extends AdmBrowser
{

	/**
	 * Column id for no column.
	 */
	public static final int tColumnIdNone = 0;
    
	/**
	 * Column id of the user or group.
	 */
	public static final int tColumnIdUserOrGroup = 1;
    
	/**
	 * Column id of the role the user is given to the element.
	 */
	public static final int tColumnIdElementRole = 2;

	/****************************************************************
	 * Constructors.
	 ****************************************************************/

    /**
     * Default constructor.
     */
	public AdmReplicationAuthBrowser()
	{
		// The native call returns the handle that the base class keeps as Handle.
		super( ccall_AdmReplicationAuthBrowser());
	}
	/**
	 * contructs the AdmReplicationAuthBrowser object for an ILAppObject
	 * @param p_appObject ILAppObject
	 */
	public AdmReplicationAuthBrowser(ILAppObject p_appObject)
	{
		super( ccall_AdmReplicationAuthBrowser( p_appObject));
	}

	/****************************************************************
	 * methods
	 ****************************************************************/
	/**
	 * Gets the actual underlying object
	 * @see ILAppObject
	 * @see ILAppException
	 * @return ILAppObject
	 */
	public ILAppObject getElement() throws ILAppException
	{
		// Every native call on Handle holds DBSynch.synch, so calls from different threads never
		// run inside the native layer at once.
		synchronized( DBSynch.synch)
		{
			return ccall_getElement( Handle);
		}
	}
    
	/**
	 * Sets the current object (do not need to use if doing the ILAppObject version of the constructor)
	 * @param p_appObject an ILAppObject corresponding to this authorization.
	 * @exception ILAppException
	 * @see ILAppException
	 */
	public void setElement(ILAppObject p_appObject) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// Only needed with the no-argument constructor; the ILAppObject constructor already
			// binds the element.
			ccall_setElement(Handle, p_appObject);
		}
	}
    
	/**
	 * Sets the role of the User or Group to access the Element.
	 * @param p_role  the new role for the already selected Element
	 * @exception ILAppException
	 * @see ILAppException
	 */
	public void setElementRole(String p_role) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// Applies to the element already set by setElement or the constructor.
			ccall_setElementRole(Handle, p_role);
		}
	}
	
	/**
	 * Creates a new user/group, element and role in the authorization browser
	 * @param p_user    the name of the user/group
	 * @param p_role    the role the user/group has
	 * @exception ILAppException
	 * @see ILAppException
	 */
	public void createNewElementAuth(String p_user, String p_role) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// The user or group name and the role are passed through unchanged; any error comes
			// back as ILAppException.
			ccall_createNewElementAuth(Handle, p_user, p_role);
		}
	}
    
	/****************************************************************
	 * protected/private methods and constructors
	 ****************************************************************/

	/**
	 * Constructs an object corresponding to the underlying AdmReplicationAuthBrowser C++ object.
	 *
	 * @param p_handle  the address of the actual C++ ILIAD object
	 */
	AdmReplicationAuthBrowser( long p_handle)
	{
		// Wraps a handle that already exists instead of creating a new native browser.
		super( p_handle);
	}

	static native long ccall_AdmReplicationAuthBrowser();
	static native long ccall_AdmReplicationAuthBrowser( ILAppObject p_appObject);

	static native ILAppObject ccall_getElement( long p_handle) throws ILAppException;
	static native void ccall_setElement( long p_handle, ILAppObject p_appObject) throws ILAppException;
	static native void ccall_setElementRole( long p_handle, String p_role) throws ILAppException;
	static native void ccall_createNewElementAuth(long p_handle, String p_user, String p_role) throws ILAppException;
}
