package com.lorlevik.intralink.ila;

/**
 *
 * A RTP browser will be filled with all objects locked by the current user during the creation of a new RTP Browser.
 */

public class RTPCurrUserBrowser extends RTPBrowser {


	
/**
 *
 * Creates a new RTP browser
 * Default calls: ccall_RTPCurrUserBrowser();
 * @exception ILAppException non null status from a CS call.
 */
    public RTPCurrUserBrowser() throws ILAppException {
	// The native constructor may throw ILAppException before any Java wrapper is built.
	super(ccall_RTPCurrUserBrowser());
    }

    /**
    *
    * Wraps a native handle.
    * @param h a Handle to the native object
    */

    RTPCurrUserBrowser(long h) {
        // Wraps an existing handle without filling the browser with the current user's locked
        // objects.
        super(h);
    }


    /**
    *
    * Creates a new RTP browser.
    * Default calls: ccall_RTPCurrUserBrowser();
    * @exception ILAppException non null status from a CS call.
    */
    
    static native long ccall_RTPCurrUserBrowser() throws ILAppException;
    
}
