package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin class to import/export Part Revision Assignments
 */

public class AdmRevisionInfo extends CSObjectInfo {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs a new AdmRevisionInfo and initiates it with the ILAppObject
     * @param attr ILAppObject to initialize this object
     */
    public AdmRevisionInfo(ILAppObject attr) {
        // attr is resolved to a native handle before the superclass is built.
        super(ccall_AdmRevisionInfo(attr));
    }

    /*----------------------- Public inherited functions ---------------------------------*/

    /**
     * Constructs new AdmRevisionInfo and initiates it with the revision assignment detail string.
     * @see #getKey()
     * @param key the string representation of Part Revision Assignment. See {@link #getKey()}
     * @exception com.lorlevik.intralink.ila.ILAppException 
     */
    public static AdmRevisionInfo createByKey(String key)
            throws ILAppException {
        AdmRevisionInfo info;
        synchronized (DBSynch.synch) {
            // createByKey holds DBSynch.synch around the native lookup. The public constructor
            // makes its native call directly.
            info = new AdmRevisionInfo(ccall_AdmRevisionInfo(key));
        }
        return info;
    }

    /*--------------------------- Private -----------------------------------*/
    AdmRevisionInfo(long handle) {
        // Wraps a handle that was already returned from native code, as createByKey does.
        super(handle);
    }

    static native long ccall_AdmRevisionInfo(ILAppObject attr);

    static native long ccall_AdmRevisionInfo(String key);
    /*------------------------- End Private ---------------------------------*/

}
