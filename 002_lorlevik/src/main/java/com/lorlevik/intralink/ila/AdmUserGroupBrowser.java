package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin browser class to browse User Groups. 
 */

public class AdmUserGroupBrowser extends AdmBrowser {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs AdmUserGroupBrowser to list all the user groups.
     */
    public AdmUserGroupBrowser() {
        super(ccall_AdmUserGroupBrowser());
    }

    /**
     * Constructs AdmUserGroupBrowser to list user groups associated with a user 
     * indicated by obj and if its a Administrator group. 
     *
     * @param obj user ILAppObject to list the groups
     * @param isAdmin boolean value to search administrator group or regular group.
     */
    public AdmUserGroupBrowser(ILAppObject obj, boolean isAdmin) {
        // isAdmin selects administrator groups or regular groups for the user obj. The native call
        // builds the listing from both values.
        super(ccall_AdmUserGroupBrowser(obj, isAdmin));
    }

    /*-------------------------- Public functions ---------------------------------*/

    /**
     * Get a <code>AdmUserBrowser</code> object to list users associated with the current User Group. 
     *
     * @return new <code>AdmUserBrowser</code> object which shows users associated with the User Group. 
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public AdmUserBrowser getGroupUsersBrowser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Every call wraps the native handle in a new user browser that lists members of the
            // current group.
            return new AdmUserBrowser(ccall_getGroupUsersBrowser(Handle));
        }
    }

    /**
     * Get a <code>AdmUserBrowser</code> object to list users available for the current User Group. 
     *
     * @return new <code>AdmUserBrowser</code> object which shows users available for the current User Group. 
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public AdmUserBrowser getAvailableUsersBrowser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Lists users who can still be added. Paired with getGroupUsersBrowser, it gives both
            // sides of a membership change.
            return new AdmUserBrowser(ccall_getAvailableUsersBrowser(Handle));
        }
    }

    /**
     * Sets the given ILAppObject as the current group user 
     *
     * @param user the ILAppObject which will be group user later;
     */
    public void setUser(ILAppObject user) {
        // The user set here is the one addUser and removeUser act on, so set it before calling
        // either.
        synchronized (DBSynch.synch) {
            ccall_setUser(Handle, user);
        }
    }

    /**
     * Gets the current group user 
     *
     * @return ILAppObject which indicates the current group user.
     */
    public ILAppObject getUser() {
        // Returns the user last set on the native side for this browser.
        synchronized (DBSynch.synch) {
            return ccall_getUser(Handle);
        }
    }

    /**
     * Associates current user to current group.
     */
    public void addUser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Adds the user last passed to setUser to this browser's current group.
            ccall_addUser(Handle);
        }
    }

    /**
     * Removes current user from the current group
     */
    public void removeUser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Removes the user last passed to setUser from the current group.
            ccall_removeUser(Handle);
        }
    }

    /**
     * Creates a new user group with the given groupName. 
     *
     * @param groupName the name for the group to be created. 
     */
    public void createNewUserGroup(String groupName)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The group is created through this browser's handle, and nothing is returned for it.
            ccall_createNewUserGroup(Handle, groupName);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    AdmUserGroupBrowser(long handle) {
        super(handle);
    }

    static native long ccall_AdmUserGroupBrowser();

    static native long ccall_AdmUserGroupBrowser(ILAppObject obj, boolean isAdmin);

    static native long ccall_getGroupUsersBrowser(long handle)
            throws ILAppException;

    static native long ccall_getAvailableUsersBrowser(long handle)
            throws ILAppException;

    static native void ccall_setUser(long handle, ILAppObject user);

    static native ILAppObject ccall_getUser(long handle);

    static native void ccall_addUser(long handle)
            throws ILAppException;

    static native void ccall_createNewUserGroup(long handle, String key)
            throws ILAppException;

    static native void ccall_removeUser(long handle)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
