package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin browser class to browse Roles
 */

public class AdmRoleBrowser extends AdmBrowser {

    /*-------------------------- Constructor ---------------------------------*/
    /**
     * Constructs a new AdmRoleBrowser object and lists the roles.
     */
    public AdmRoleBrowser()
            throws ILAppException {
        // Unlike the other admin browser constructors, this one declares ILAppException, matching
        // its native constructor.
        super(ccall_AdmRoleBrowser());
    }

    /*------------------------ Public Functions ------------------------------*/
    /**
     * Query whether this role has given action
     */
    public boolean hasAction(String s)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Actions are passed as strings. setAction and resetAction take the same form, so a
            // string tested here can be passed back to them.
            return ccall_hasAction(Handle, s);
        }
    }

    /**
     * Set given action to this role
     */
    public void setAction(String s)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            ccall_setAction(Handle, s);
        }
    }

    /**
     * Reset the given action from the role
     */
    public void resetAction(String s)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            ccall_resetAction(Handle, s);
        }
    }

    /**
     * Finds the name of role which is at the specified row index
     */
    public String getRoleName(int i)
            throws ILAppException {
        // Column 0 holds the role name. toString is called on the cell value directly, so the row
        // must exist and its first cell must be non-null.
        return getCellValue(i, 0).toString();
    }

    /**
     * Creates a new role with the given name
     */
    public void createNewRole(String name)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The role is created through this browser's handle, and nothing is returned for it.
            ccall_createNewRole(Handle, name);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    protected AdmRoleBrowser(long handle) {
        super(handle);
    }

    static native long ccall_AdmRoleBrowser() throws ILAppException;

    static native boolean ccall_hasAction(long handle, String s)
            throws ILAppException;

    static native void ccall_setAction(long handle, String s)
            throws ILAppException;

    static native void ccall_resetAction(long handle, String s)
            throws ILAppException;

    static native void ccall_createNewRole(long handle, String name)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
