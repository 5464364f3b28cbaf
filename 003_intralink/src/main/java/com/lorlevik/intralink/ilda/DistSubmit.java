/*
 * Drives a staged check-in of an inbox package. It offers a conflict browser and a conflict check,
 * setting of form info that yields another conflict browser, and a final check-in or cancellation.
 * Every operation except finalize runs its native call inside DBSynch.synch.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.CxxWrapObject;
import com.lorlevik.intralink.ila.DBSynch;

public class DistSubmit extends CxxWrapObject {
	DistSubmit(long handle) {
		super(handle, false);
	}

	public DistSubmitConflictBrowser getConflictBrowser() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The conflict browser is a new wrapper around the handle returned by native code.
			return new DistSubmitConflictBrowser(ccall_getConflictBrowser(Handle));
		}
	}

	public void checkIn() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			ccall_checkIn(Handle);
		}
	}

	public void cancelCheckIn() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			ccall_cancelCheckIn(Handle);
		}
	}

	public com.lorlevik.intralink.ila.ILAppObject checkConflicts() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// Returns the native result object as is; this method does not interpret it.
			return ccall_checkConflicts(Handle);
		}
	}

	/**
	 * Called by the garbage collector; it frees the native object only when the inherited destruct
	 * flag is set, and it takes no lock.
	 */
	protected void finalize() {
		if (destruct) {
			ccall_finalize(Handle);
		}
	}

	/**
	 * The seven strings go to native code in declaration order: name, description, category,
	 * folder, baseline name, baseline description, baseline folder.
	 */
	public DistFormInfoConflictBrowser setSFInfo(String name, String desc, String cat
			, String folder, String baselineName, String baselineDesc
			, String baselineFolder) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return new DistFormInfoConflictBrowser(ccall_setSFInfo(Handle, name, desc, cat, folder, baselineName, baselineDesc, baselineFolder));
		}
	}

	// Wrappers for member functions of DistSubmit
	static native long ccall_getConflictBrowser(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native void ccall_checkIn(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native void ccall_cancelCheckIn(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native com.lorlevik.intralink.ila.ILAppObject ccall_checkConflicts(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native long ccall_setSFInfo(long _this, String info1, String info2, String info3, String info4, String info5, String info6, String info7) throws com.lorlevik.intralink.ila.ILAppException;
	static native void ccall_finalize(long _this);
}
