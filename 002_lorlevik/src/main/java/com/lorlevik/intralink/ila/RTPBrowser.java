package com.lorlevik.intralink.ila;

/**
 *
 * RTPBrowser
 * A Data Access Layer Browser specialized for RTP Archive.
 */

public class RTPBrowser extends CSBrowser {

    /**
    *
    * Creates a new RTP browser.
    * Default calls: ccall_RTPBrowser();
    */
    public RTPBrowser() {
	// The native constructor runs before CSBrowser gets its handle, so the browser never exists
	// without one.
	super(ccall_RTPBrowser());
    }
    /**
    *
    * Wraps a native handle.
    * @param h a Handle to the native object
    */

    RTPBrowser(long h) {
		super(h);
    }

    /**
     *
     * Provide a clone on the current RTP browser for modification purpose
     * @return clone on the browser
     * */
    public Browser getModifyClone() throws ILAppException {
	synchronized(DBSynch.synch){
		    // The clone is always an RTPModifyBrowser, although the declared return type is
		    // Browser. Cast the result to reach its type.
		    return new RTPModifyBrowser(ccall_getModifyClone(Handle));
	}	
    }



    /**
     *
     * Creates a new RTP browser.
     * Default calls: ccall_RTPBrowser();
     */
    
    static native long ccall_RTPBrowser();
}
