package com.lorlevik.intralink.ila;

/**
 *
 * A ReturnToPool browser is an internal browser.
 * There is no method to fill the browser with extern data.
 * The ILA automatically fill the browser with data when calling the execute method
 */

public class RTPModifyBrowser extends RTPBrowser {

	/**
	 *
	 * Creates a new modify RTP browser
	 * Default calls: ccall_RTPModifyBrowser();
	 * @exception ILAppException non null status from a CS call.
	 */
    public RTPModifyBrowser() throws ILAppException {
	// The native constructor may throw ILAppException before any Java wrapper exists.
	super(ccall_RTPModifyBrowser());
    }
    
    /**
     *
     * Wraps a native handle.
     * @param handle a Handle to the native object
     */

    RTPModifyBrowser(long handle) {
        // Used by RTPBrowser.getModifyClone to wrap the cloned handle.
        super(handle);
    }    

	   /**
	    *
	    * Creates a new modify RTP browser
	    * Default calls: ccall_RTPModifyBrowser();
	    * @exception ILAppException non null status from a CS call.
	    */
	    
	    static native long ccall_RTPModifyBrowser() throws ILAppException;
    
}
