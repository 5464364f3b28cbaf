package com.lorlevik.intralink.ila;

/**
 * ILA specialized admin browser class to browse Triggers
 */

public class AdmTriggerBrowser extends AdmBrowser {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs a new AdmTriggerBrowser object and lists the triggers
     */
    public AdmTriggerBrowser() {
        super(ccall_AdmTriggerBrowser());
    }

    /*----------------------- Public inherited functions ---------------------------------*/

    /**
     * Check whether trigger is post/pre enumerated string
     */
    public static boolean isPostEnumStr(String str) {
        // This is static and needs no browser handle, so it can be called before any browser
        // exists.
        synchronized (DBSynch.synch) {
            return ccall_isPostEnumStr(str);
        }
    }

    /**
     * Return the factory trigger event options
     */
    public Object[] getEventOptions() {
        synchronized (DBSynch.synch) {
            // The options do not depend on this browser, because the native call takes no handle.
            return ccall_getEventOptions();
        }
    }

    /**
     * Get the timing options for the trigger
     */
    public Object[] getTimingOptions() {
        synchronized (DBSynch.synch) {
            // Like the event options, timing options come from a static call that ignores this
            // browser's state.
            return ccall_getTimingOptions();
        }
    }

    /**
     * Create new trigger with the given name, event, event timing, filter name, status and description
     */
    public void createNewTrigger(String name, String event, String timing, String condition, boolean status, String factName, String desc)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // The native signature puts timing and condition before event, unlike the Java
            // parameters. Keep the arguments matched to that signature whenever either one
            // changes.
            ccall_createNewTrigger(Handle, name, timing, condition, event, status, factName, desc);
        }
    }

    /*--------------------------- Private -----------------------------------*/
    AdmTriggerBrowser(long handle) {
        super(handle);
    }

    static native long ccall_AdmTriggerBrowser();

    static native boolean ccall_isPostEnumStr(String str);

    static native void ccall_createNewTrigger(long handle, String name, String timing, String condition, String event, boolean status, String factName, String desc)
            throws ILAppException;

    static native Object[] ccall_getEventOptions();

    static native Object[] ccall_getTimingOptions();
    /*------------------------- End Private ---------------------------------*/

}
