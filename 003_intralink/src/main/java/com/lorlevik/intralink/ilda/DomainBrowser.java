/*
 * Browser over domains, created natively from an int type. It exposes its handle so that
 * DistCheckOutConflictBrowser can pass it to native code.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;

public class DomainBrowser extends Browser {
    
    public static final int NO_LOCAL = 0;
    public static final int ALL_DOMAINS = 1;

	public DomainBrowser(int type) throws com.lorlevik.intralink.ila.ILAppException {
		// type goes straight to the native constructor, which may throw ILAppException.
		super(ccall_DomainBrowser(type));
	}
	
	/**
	 * Gives package and external callers the raw native handle.
	 */
	public long getHandle(){
		return Handle;
	}

	DomainBrowser(long handle) {
		super(handle);
	}


	// Wrappers for member functions of DomainBrowser
	static native long ccall_DomainBrowser(int type) throws com.lorlevik.intralink.ila.ILAppException;
}
