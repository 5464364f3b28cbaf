/*
 * Browser over a package's target domains; it exposes its handle so transfer can pass it to native
 * code.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;

public class DistPkgTargetDomainBrowser extends Browser {
	protected DistPkgTargetDomainBrowser(long handle) {
		super(handle);
	}

	public long getHandle(){
		return Handle;
	}
}
