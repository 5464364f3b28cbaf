/*
 * Common base for inbox and outbox packages. It provides contents browsing, a locality check,
 * deletion, the underlying object and the package size, each through a native call holding
 * DBSynch.synch. Subclasses supply isInbox and their own native constructors, and then pass the
 * handle here.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

public abstract class DistPackageObjectInfo extends ObjectInfo {
	protected DistPackageObjectInfo(long handle) {
		super(handle);
	}

	public abstract boolean isInbox();

	public DistPackagePIVBrowser getContentsBrowser() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The protected handle constructor of DistPackagePIVBrowser is reachable here because
			// both classes share a package.
			return new DistPackagePIVBrowser(ccall_getContentsBrowser(Handle));
		}
	}

	public boolean isLocal() {
		long rc = 0;
		synchronized (DBSynch.synch) {
			rc = ccall_isLocal(Handle);
		}
		// Maps the native code so that only 1 means local; for example 0 or -1 gives false.
		return (rc == 1 ? true : false);
	}

	public boolean delete() throws com.lorlevik.intralink.ila.ILAppException {
		long rc = 0;
		synchronized (DBSynch.synch) {
			rc = ccall_delete(Handle);
		}
		// The raw code is logged outside the lock before being reduced to a boolean.
		ILAuditTrail.postGlobalMessage("delete returned: " + rc);
		// delete succeeds only for rc 1, the same convention as isLocal and transfer.
		return (rc == 1 ? true : false);
	}

	public com.lorlevik.intralink.ila.ILAppObject getObject() {
		synchronized (DBSynch.synch) {
			return ccall_getObject(Handle);
		}
	}

	public long getPackSize() {
		synchronized (DBSynch.synch) {
			// The size is passed through unchanged as a long; writeCommonToReportAdapter prints
			// it.
			return ccall_getPackSize(Handle);
		}
	}

	// Wrappers for member functions of DistPackageObjectInfo
	static native long ccall_DistPackageObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
	static native long ccall_getContentsBrowser(long _this);
	static native long ccall_isLocal(long _this);
	static native long ccall_delete(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native long ccall_getPackSize(long _this);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObject(long _this);
}
