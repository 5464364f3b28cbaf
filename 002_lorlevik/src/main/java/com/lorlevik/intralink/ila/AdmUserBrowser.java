package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin browser class to browse Users
 */

public class AdmUserBrowser extends AdmBrowser {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs a new AdmUserBrowser object and lists the users
     */
    public AdmUserBrowser() {
        super(ccall_AdmUserBrowser());
    }

    /**
     * Constructs AdmUserBrowser to list users belongs to group indicated by grp and adminBool. 
     *
     * @param grp of the ILAppObject required
     * @param adminBool to get administrator list or regular user list
     */
    public AdmUserBrowser(ILAppObject grp, boolean adminBool) {
        // adminBool selects administrators or regular users within grp. The native call builds the
        // whole listing from both values together.
        super(ccall_AdmUserBrowser(grp, adminBool));
    }

    /*-------------------------- Public functions ---------------------------------*/

    /**
     * Get a <code>AdmUserGroupBrowser</code> object to list group the current user is associated. 
     *
     * @return new <code>AdmUserGroupBrowser</code> object which shows the user groups
     *
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public AdmUserGroupBrowser getUserGroupsBrowser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // A new group browser is built on every call from the handle the native side returns.
            // It reflects the user currently selected in this browser.
            return new AdmUserGroupBrowser(ccall_getUserGroupsBrowser(Handle));
        }
    }

    /**
     * Get a <code>AdmUserGroupBrowser</code> object to list user groups available for the user that the user can
     * associate the current user. 
     *
     * @return new <code>AdmUserGroupBrowser</code> object which shows the available user groups
     *
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public AdmUserGroupBrowser getAvailableGroupsBrowser()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Lists groups the selected user can still join. Paired with getUserGroupsBrowser, it
            // gives the two sides of an add/remove choice.
            return new AdmUserGroupBrowser(ccall_getAvailableGroupsBrowser(Handle));
        }
    }

    /**
     * Sets the given ILAppObject as the current user group
     *
     * @param grp the ILAppObject which will be user group later
     */
    public void setGroup(ILAppObject grp)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The group set here is the one addToGroup and removeFromGroup act on, so set it
            // before calling either.
            ccall_setGroup(Handle, grp);
        }
    }

    /**
     * gets the currently used group. The currently used group will be the current user group for the user
     * selected in this user browser.
     *
     * @return <code>ILAppObject</code> of the current user group.
     */
    public ILAppObject getGroup()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Returns the group last set on the native side for this browser, not a value kept in
            // Java.
            return ccall_getGroup(Handle);
        }
    }

    /**
     * Associates current user with the current group 
     */
    public void addToGroup()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Acts on the user selected in this browser and the group last passed to setGroup.
            ccall_addToGroup(Handle);
        }
    }

    /**
     * Removes current user from current group
     */
    public void removeFromGroup()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Uses the same user and group pairing as addToGroup. Set the group first.
            ccall_removeFromGroup(Handle);
        }
    }

    /**
     * Changes current user password
     *
     * @param oldPassword current password
     * @param newPassword new password
     */
    public void changePassword(String oldPassword, String newPassword)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Both passwords go straight to native code under the lock. This method checks neither
            // of them.
            ccall_changePassword(Handle, oldPassword, newPassword);
        }
    }

    /**
     * Creates new user with given userName, password, Administrative Privilages and email address. 
     *
     * @param userName of the new user to be created.
     * @param password for the new user to be created.
     * @param priv <code>true</code> if user requires administrative priveleges; otherwise <code>false</code>
     * @param eMail address for the new user.
     */
    public void createNewUser(String userName, String password, boolean priv, String eMail)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The user is created through this browser's handle, and nothing is returned for the
            // new user.
            ccall_createNewUser(Handle, userName, password, priv, eMail);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    AdmUserBrowser(long handle) {
        super(handle);
    }

    static native long ccall_AdmUserBrowser();

    static native long ccall_AdmUserBrowser(ILAppObject grp, boolean val);

    static native long ccall_getUserGroupsBrowser(long handle)
            throws ILAppException;

    static native long ccall_getAvailableGroupsBrowser(long handle)
            throws ILAppException;

    static native void ccall_setGroup(long handle, ILAppObject grp)
            throws ILAppException;

    static native ILAppObject ccall_getGroup(long handle)
            throws ILAppException;

    static native void ccall_addToGroup(long handle)
            throws ILAppException;

    static native void ccall_removeFromGroup(long handle)
            throws ILAppException;

    static native void ccall_changePassword(long handle, String oldPswd, String newPswd);

    static native void ccall_createNewUser(long handle, String userName, String password, boolean priv, String eMail)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
