package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin class to import/export Triggers
 */

public class AdmTriggerInfo extends CSObjectInfo {

    /*---------------------------- Constructor -----------------------------*/

    /**
     * Constructs a new AdmTriggerInfo and initiates it with the ILAppObject
     *
     * @param obj an ILAppObject to initialize this object
     */
    public AdmTriggerInfo(ILAppObject obj) {
        // obj is resolved to a native handle before the superclass is built.
        super(ccall_AdmTriggerInfo(obj));
    }

    /*---------------------------- Public functions -----------------------------*/

    /**
     * Constructs new AdmTriggerInfo and initiates it with the trigger name key.
     *
     * @see #getName()
     * @param key name of the new AdmTriggerInfo object to be constructed. This name is the ILA Object name.
     */
    public static AdmTriggerInfo createByKey(String key)
            throws ILAppException {
        AdmTriggerInfo info;
        synchronized (DBSynch.synch) {
            // The key is the trigger name. The lookup and the wrapping of its handle both run
            // under DBSynch.synch.
            info = new AdmTriggerInfo(ccall_AdmTriggerInfo(key));
        }
        return info;
    }

    /*--------------------------- Private -----------------------------------*/
    AdmTriggerInfo(long handle) {
        // Wraps a handle that was already obtained from native code.
        super(handle);
    }

    static native long ccall_AdmTriggerInfo(ILAppObject obj);

    static native long ccall_AdmTriggerInfo(String key);
    /*------------------------- End Private ---------------------------------*/
}
