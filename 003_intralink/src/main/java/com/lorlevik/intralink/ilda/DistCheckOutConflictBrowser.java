/*
 * Wraps a native conflict browser and adds one step: creating a check-out package from a name, a
 * description, a domain browser and two flags. The native call runs while holding the shared
 * DBSynch lock.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;

public class DistCheckOutConflictBrowser extends DistConflictBrowser {
	DistCheckOutConflictBrowser(long handle) {
		super(handle);
	}

	public void distCheckOutCreatePackage(String packageName, String description, DomainBrowser domainBrowser, boolean overrideConflicts, boolean sendDefault) {
		synchronized (DBSynch.synch) {
			// domainBrowser must be non-null, because its handle is read before the native call.
			// overrideConflicts and sendDefault are passed through unchanged.
			ccall_distCheckOutCreatePackage(Handle, packageName, description, domainBrowser.getHandle(), overrideConflicts, sendDefault);
		}
	}

	// Wrappers for member functions of DistCheckOutConflictBrowser
	static native void ccall_distCheckOutCreatePackage(long _this, String packageName, String description, long domainBrowserHandle, boolean option1, boolean option2);
}
