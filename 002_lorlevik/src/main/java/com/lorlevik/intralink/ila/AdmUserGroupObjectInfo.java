package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * ILA specialized admin User Group class to import/export user groups. 
 */

public class AdmUserGroupObjectInfo extends CSObjectInfo {

    /*---------------------------- Constructor -----------------------------*/

    /**
     * Constructs a new AdmUserGroupObjectInfo object with no name or value
     */
    public AdmUserGroupObjectInfo() {
        super(ccall_AdmUserGroupObjectInfo());
    }

    /**
     * Constructs a new AdmUserGroupObjectInfo and initiates the object with the given ILAppObject
     *
     * @param obj to initialize this object
     */
    public AdmUserGroupObjectInfo(ILAppObject obj) {
        super(ccall_AdmUserGroupObjectInfo(obj));
    }

    /*---------------------------- Public functions -----------------------------*/

    /**
     * Constructs new AdmUserGroupObjectInfo object and initiates with the given key.
     *
     * @see #getKey()
     * @param key string representation of ILA object
     */
    public static AdmUserGroupObjectInfo createByKey(String key)
            throws ILAppException {
        AdmUserGroupObjectInfo info;
        synchronized (DBSynch.synch) {
            // The key is resolved under DBSynch.synch before its handle is wrapped.
            info = new AdmUserGroupObjectInfo(ccall_AdmUserGroupObjectInfo(key));
        }
        return info;
    }

    /**
     * Gets the list of users associated with this group. 
     *
     * @see com.lorlevik.intralink.ila.AdmUserObjectInfo
     * @return <code>AdmUserObjectInfo[]</code> array list of users associated with this group. 
     */
    public AdmUserObjectInfo[] getUsers()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // One native call returns the whole array of user wrappers for this group.
            return ccall_getUsers(Handle);
        }
    }

    /**
     * Writes User Group information to ILReportAdapter
     */
    public void writeCommonToReportAdapter(ILReportAdapter adapter)
            throws ILAppException, IOException {

        // Group data is written first, then one full user entry per member, in the order getUsers
        // returns them.
        super.writeCommonToReportAdapter(adapter);
        // getUsers takes DBSynch.synch itself. The array must be non-null, and an empty array
        // writes no user entries.
        AdmUserObjectInfo[] users = getUsers();
        for (int i = 0; i < users.length; i++) {
            users[i].writeObjectToReportAdapter(null, adapter);
        }

    }
    /*--------------------------- Private -----------------------------------*/
    AdmUserGroupObjectInfo(long handle) {
        super(handle);
    }

    static native long ccall_AdmUserGroupObjectInfo();

    static native long ccall_AdmUserGroupObjectInfo(ILAppObject obj);

    static native long ccall_AdmUserGroupObjectInfo(String key);

    static native AdmUserObjectInfo[] ccall_getUsers(long handle)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
