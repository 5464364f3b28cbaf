/*
 * Conflict browser for a whole package. It can be created from an application object through a
 * native constructor, or from an existing handle.
 */
package com.lorlevik.intralink.ilda;

public class DistPackageConflictBrowser extends DistConflictBrowser {
	public DistPackageConflictBrowser(com.lorlevik.intralink.ila.ILAppObject object) {
		// The handle comes from the native side and is not checked here.
		super(ccall_DistPackageConflictBrowser(object));
	}
	
	DistPackageConflictBrowser(long handle) {
		super(handle);
	}

	// Wrappers for member functions of DistPackageConflictBrowser
	static native long ccall_DistPackageConflictBrowser(com.lorlevik.intralink.ila.ILAppObject object);
}
