package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * ILA specialized admin user class to import/export User information. 
 */

public class AdmUserObjectInfo extends CSObjectInfo {

    /*---------------------------- Constructor -----------------------------*/

    /**
     * Constructs a new AdmUserObjectInfo object with no name or value
     */
    public AdmUserObjectInfo() {
        super(ccall_AdmUserObjectInfo());
    }

    /**
     * Constructs a new AdmUserObjectInfo and initiates the object with the given ILAppObject
     *
     * @param obj to initialize this object
     */
    public AdmUserObjectInfo(ILAppObject obj) {
        super(ccall_AdmUserObjectInfo(obj));
    }
    /*---------------------------- Public functions -----------------------------*/

    /**
     * Constructs new AdmUserObjectInfo object and initializes with the given key.
     *
     * @see #getKey()
     * @param key string representation of ILA object
     */
    public static AdmUserObjectInfo createByKey(String key)
            throws ILAppException {
        AdmUserObjectInfo info;
        synchronized (DBSynch.synch) {
            // The key is resolved under DBSynch.synch before its handle is wrapped.
            info = new AdmUserObjectInfo(ccall_AdmUserObjectInfo(key));
        }
        return info;
    }

    /**
     * Gets the current <code>Administrator</code> status of the ILA user. <br>.
     *
     * @return <code>boolean</code> indicating the <code>Administrator</code> status of the ILA user. <br>
     *                              <code>boolean</code> value <code>true</code> indicates ILA has <code>Administrator</code> status.
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public boolean isAdministrator()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // This resolves to the static native overload that takes a long. JNI binds by class
            // and method name, so renaming either method breaks the link.
            return isAdministrator(Handle);
        }
    }

    /**
     * Sets current ILA user as an Administrator.
     * <br>
     *
     * @param admin <code>boolean</code> to indicate whether to setup <code>Administrator</code> privileges or not. 
     *              <code>true</code> value indicates to setup Administrator privileges.
     *
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public void setAsAdministrator(boolean admin)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Only the flag and Handle are passed. The change is made on the native side under the
            // lock.
            ccall_setAsAdministrator(Handle, admin);
        }
    }

    /**
     * Checks whether currently logged in use has privilages to purge the CMII objects. 
     *
     * @return <code>boolean</code> value <code>true</code> if has authorization to purge.
     */
    public static boolean currUserHasPurgeAuth() {
        synchronized (DBSynch.synch) {
            // This is static because it reports on the logged-in user, not on the user this object
            // wraps.
            return ccall_currUserHasPurgeAuth();
        }
    }

    /**
     * gets the email id of the current user.
     *
     * @return <code>String</code> email ID of the user.
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public String getEmail()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The email is read from native code on each call rather than from a field here.
            return ccall_getEmail(Handle);
        }
    }

    /**
     * sets email id for current user.
     *
     * @param eMail email ID of the user.
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public void setEmail(String eMail)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            ccall_setEmail(Handle, eMail);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    AdmUserObjectInfo(long handle) {
        super(handle);
    }

    public void writeCommonToReportAdapter(ILReportAdapter adapter)
            throws ILAppException, IOException {
        // Common data comes first, followed by a one-row table holding the Admin flag.
        super.writeCommonToReportAdapter(adapter);

        adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);

        // isAdministrator takes the lock for its own native call. The row label is a literal
        // string, not a resource key.
        boolean isAdmin = isAdministrator();
        adapter.writeRowToHtml("Admin", //$NON-NLS-1$
                isAdmin ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO);

        adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    static native long ccall_AdmUserObjectInfo();

    static native long ccall_AdmUserObjectInfo(ILAppObject obj);

    static native long ccall_AdmUserObjectInfo(String key);

    static native boolean isAdministrator(long handle)
            throws ILAppException;

    static native void ccall_setAsAdministrator(long handle, boolean admin)
            throws ILAppException;

    static native boolean ccall_currUserHasPurgeAuth();

    static native String ccall_getEmail(long handle)
            throws ILAppException;

    static native void ccall_setEmail(long handle, String eMail)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
