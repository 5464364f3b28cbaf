/*
 * Wraps a native browser of system-level authorizations. The no-argument constructor gets a new
 * native handle, and the package-private constructor adopts an existing one. Each public method
 * forwards to its native counterpart inside a block synchronized on DBSynch.synch, so none of
 * these calls overlaps another call that holds the same lock. The three setters each change one
 * management flag, while createNewSystemAuth sets all three for a named user or group in a single
 * call.
 */
package com.lorlevik.intralink.ila;

public class AdmAuthBrowser extends AdmBrowser
{
    static native long ccall_AdmAuthBrowser();

    static native void ccall_setIsSystemMgmt(long Handle, boolean isSystemMgmt) throws ILAppException;

    static native void ccall_setIsUserMgmt(long Handle, boolean isUserMgmt) throws ILAppException;

    static native void ccall_setIsPurgeMgmt(long Handle, boolean isPurgeMgmt) throws ILAppException;

    static native String[] ccall_getAvailableUsersAndGroups(long Handle) throws ILAppException;

    static native void ccall_createNewSystemAuth(long Handle, String userOrGroup, boolean isSystemMgmt, boolean isUserMgmt, boolean isPurgeMgmt) throws ILAppException;

    AdmAuthBrowser(long Handle)
    {
        super(Handle);
    }

    public AdmAuthBrowser()
    {
        super(ccall_AdmAuthBrowser());
    }

    public void setIsSystemMgmt(boolean mgmt) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setIsSystemMgmt(Handle, mgmt);
        }
    }

    public void setIsUserMgmt(boolean mgmt) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setIsUserMgmt(Handle, mgmt);
        }
    }

    public void setIsPurgeMgmt(boolean mgmt) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setIsPurgeMgmt(Handle, mgmt);
        }
    }

    public String[] getAvailableUsersAndGroups() throws ILAppException
    {
        String[] names;

        synchronized(DBSynch.synch) {
            names = ccall_getAvailableUsersAndGroups(Handle);
        }

        return names;
    }

    /**
     * The flags go to native code in the same order as the setters above: system, user, then purge
     * management.
     */
    public void createNewSystemAuth(String userOrGroup, boolean isSystemMgmt, boolean isUserMgmt, boolean isPurgeMgmt) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewSystemAuth(Handle, userOrGroup, isSystemMgmt, isUserMgmt, isPurgeMgmt);
        }
    }
}
