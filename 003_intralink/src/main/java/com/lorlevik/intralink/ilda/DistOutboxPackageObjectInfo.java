/*
 * Wraps a package waiting to be sent so it can be transferred, renamed, checked for newness and
 * reported. Transfer can go to the package's default destination or to a chosen set of domains.
 * The DistPkgTargetDomainBrowser from getTargetDomainBrowser has the type that the two-argument
 * transfer takes. Native calls hold DBSynch.synch, and return codes are logged after the lock is
 * released.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.util.ILAuditTrail;

public class DistOutboxPackageObjectInfo extends DistPackageObjectInfo {
	private DistOutboxPackageObjectInfo(long handle) {
		super(handle);
	}

	public DistOutboxPackageObjectInfo(com.lorlevik.intralink.ila.ILAppObject object) {
		// Builds the native object from the application object and passes its handle to the shared
		// package base class.
		super(ccall_DistOutboxPackageObjectInfo(object));
	}

	/**
	 * Transfers using only the package's own handle, with no domain list.
	 */
	public boolean transfer() throws com.lorlevik.intralink.ila.ILAppException {
		long rc;
		synchronized (DBSynch.synch) {
			rc = ccall_transfer(Handle);
		}
		ILAuditTrail.postGlobalMessage("transfer returned: " + rc);
		// Only a native code of 1 means success; every other value returns false.
		return (rc == 1 ? true : false);
	}

	public DistPkgTargetDomainBrowser getTargetDomainBrowser()
			throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// Each call wraps a fresh handle in a new browser object.
			return new DistPkgTargetDomainBrowser(ccall_getTargetDomainBrowser(Handle));
		}
	}

	/**
	 * targetDomains must be non-null; its handle selects the destination domains for the native
	 * transfer.
	 */
	public boolean transfer(DistPkgTargetDomainBrowser targetDomains) throws com.lorlevik.intralink.ila.ILAppException {
		long rc;
		synchronized (DBSynch.synch) {
			rc = ccall_transferToDomains(Handle, targetDomains.getHandle());
		}
		ILAuditTrail.postGlobalMessage("transfer returned: " + rc);
		// Uses the same rule as the no-argument transfer: rc 1 is true and anything else is false.
		return (rc == 1 ? true : false);
	}

	public boolean isInbox() {
		return false;
	}

	/**
	 * Key lookup and wrapping happen under one reentrant lock, the same way the inbox version does
	 * it.
	 */
	static public DistOutboxPackageObjectInfo createByKey(String key) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return new DistOutboxPackageObjectInfo(getObjectByKey(key));
		}
	}

	public static com.lorlevik.intralink.ila.ILAppObject getObjectByKey(String key)
			throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return ccall_getObjectByKey(key);
		}
	}

	public void renamePackage(String newName) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The native return value is discarded, so any failure shows only as a thrown
			// ILAppException.
			ccall_rename(Handle, newName);
		}
	}

	public boolean isNew() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return ccall_isNew(Handle);
		}
	}

	// Opens a report section, writes the package summary rows and closes the section again.
	public void writeCommonToReportAdapter(com.lorlevik.intralink.ila.ILReportAdapter adapter) throws com.lorlevik.intralink.ila.ILAppException, java.io.IOException {
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
		adapter.writeRowToHtml("lblName", getName());
		adapter.writeRowToHtml("lblDescription", getDescription());
		adapter.writeRowToHtml("lblCreatedBy", createdBy());
		adapter.writeRowToHtml("lblCreatedOn", createdOn().toString());
		adapter.writeRowToHtml("lblPackageSize", "" + getPackSize());
		// Outbox reports write this row with an empty value rather than a looked-up status.
		adapter.writeRowToHtml("lblTargetStatus", "");
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}

	// Wrappers for member functions of DistOutboxPackageObjectInfo
	static native long ccall_DistOutboxPackageObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObjectByKey(String key) throws com.lorlevik.intralink.ila.ILAppException;
	static native long ccall_transfer(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native long ccall_getTargetDomainBrowser(long _this);
	static native long ccall_transferToDomains(long _this, long targetDomainsHandle);
	static native long ccall_rename(long _this, String newName);
	static native boolean ccall_isNew(long _this);
}
