package com.lorlevik.intralink.ila;

/** ILA specialized admin Relationship Traversal Scheme class to export/import Relationship Traversal Schemes.
 * @see com.lorlevik.intralink.ila.AdmRelSchemeBrowser
 */

public class AdmRelSchemeObjectInfo extends CSObjectInfo {

    /**
     * Constructs new AdmRelSchemeObjectInfo object and initiates it with the ILAppObject.
     *
     * @see com.lorlevik.intralink.ila.ILAppObject
     * @param obj ILAppObject to initialize this object
     */
    public AdmRelSchemeObjectInfo(ILAppObject obj) {
        // Only the handle returned by the native lookup is passed to the superclass. The
        // application object itself is not handed on.
        super(ccall_AdmRelSchemeObjectInfo(obj));
    }

    /**
     * Constructs new AdmRelSchemeObjectInfo object and initiates it with the key string.
     *
     * @see #getKey()
     * @param key string representation of ILA object
     */
    public AdmRelSchemeObjectInfo(String key) {
        // The key is resolved to a native handle here, so an unknown key surfaces from the native
        // call before the superclass is built.
        super(ccall_AdmRelSchemeObjectInfo(key));
    }

    /**
     * Constructs new AdmRelSchemeObjectInfo object and initiates it with the key string.
     *
     * @see #getKey()
     * @param key string representation of ILA object
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public static AdmRelSchemeObjectInfo createByKey(String key) throws ILAppException {
        AdmRelSchemeObjectInfo admRelSchemeObjectInfo;
        // The key lookup and the wrapping of its handle both run under DBSynch.synch, so no other
        // locked native call can run between them.
        synchronized (DBSynch.synch) {
            admRelSchemeObjectInfo = new AdmRelSchemeObjectInfo(ccall_AdmRelSchemeObjectInfo(key));
        }
        return admRelSchemeObjectInfo;
    }

    /**
     * Get the information about relationship traversal scheme and accept its name
     *
     * @param name  name of relationship traversal scheme and its level
     * @return an existing AdmRelLevelObjectInfo object which has loaded the details from the database
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public AdmRelLevelObjectInfo RelLvlInfo(String name)
            throws ILAppException {
        AdmRelLevelObjectInfo admRelObjectInfo;
        // Handle names this scheme to the native lookup. Every call wraps the returned handle in a
        // new level object rather than reusing an earlier one.
        synchronized (DBSynch.synch) {
            admRelObjectInfo = new AdmRelLevelObjectInfo(
                    ccall_relLvlInfo(Handle, name));
        }
        return admRelObjectInfo;
    }

    /*--------------------------- Private -----------------------------------*/
    AdmRelSchemeObjectInfo(long handle) {
        super(handle);
    }

    /**
     * These overloaded natives are bound by name and parameter types, so changing a parameter type
     * breaks the link to the native library.
     */
    static native long ccall_AdmRelSchemeObjectInfo(ILAppObject obj);

    static native long ccall_AdmRelSchemeObjectInfo(String key);

    static native long ccall_relLvlInfo(long handle, String name);
    /*------------------------- End Private ---------------------------------*/

}
