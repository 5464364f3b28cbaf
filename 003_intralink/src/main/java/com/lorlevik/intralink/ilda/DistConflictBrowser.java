/*
 * Base for the distribution conflict browsers, built on a native handle. Each native query runs
 * inside the global DBSynch.synch monitor, so it never overlaps another wrapped native call that
 * uses the same lock. Subclasses add only constructors or single operations.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.ConflictBrowser;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.Name_ilaValuePair;

public abstract class DistConflictBrowser extends ConflictBrowser {
	DistConflictBrowser(long handle) {
		super(handle);
	}

	public boolean isOverridable() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// Returns the native answer directly, with no conversion of a numeric code.
			return ccall_isOverridable(Handle);
		}
	}

	public Name_ilaValuePair[] getInfoList() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// May return whatever array the native side builds; this method does no copying or
			// filtering.
			return ccall_getInfoList(Handle);
		}
	}

	/**
	 * This overload never reaches native code and returns null for any object, so callers must
	 * handle a null array.
	 */
	public Name_ilaValuePair[] getInfoList(com.lorlevik.intralink.ila.ILAppObject object) throws com.lorlevik.intralink.ila.ILAppException {
		return null;
	}

	// Wrappers for member functions of DistConflictBrowser
	static native boolean ccall_isOverridable(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native Name_ilaValuePair[] ccall_getInfoList(long _this) throws com.lorlevik.intralink.ila.ILAppException;
}
