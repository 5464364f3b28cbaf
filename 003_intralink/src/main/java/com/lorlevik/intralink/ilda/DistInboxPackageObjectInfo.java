/*
 * Wraps a received package so it can be read, marked read or unread, checked in, rejected and
 * reported. Every native call is made inside the DBSynch.synch monitor. Result logging to
 * ILAuditTrail happens after the monitor is released. Check-in can run in one step through
 * checkIn, or in stages through the DistSubmit that startCheckIn returns.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.util.ILAuditTrail;

public class DistInboxPackageObjectInfo extends DistPackageObjectInfo {
	private DistInboxPackageObjectInfo(long handle) {
		super(handle);
	}

	public DistInboxPackageObjectInfo(com.lorlevik.intralink.ila.ILAppObject object) {
		// The native constructor turns the application object into a handle, which ObjectInfo
		// stores as Handle for all later calls.
		super(ccall_DistInboxPackageObjectInfo(object));
	}

	/**
	 * Inbox and outbox packages differ here: this subclass always answers true.
	 */
	public boolean isInbox() {
		return true;
	}

	public String getStatus() {
		synchronized (DBSynch.synch) {
			return ccall_getStatus(Handle);
		}
	}

	/**
	 * Success here means a native code of 0, not 1 as in reject; for example rc 0 returns true and
	 * rc 1 returns false.
	 */
	public boolean checkIn() {
		long rc;
		synchronized (DBSynch.synch) {
			rc = ccall_checkIn(Handle);
		}
		// Logs the raw code before mapping it, so failures can still be traced by their number.
		ILAuditTrail.postGlobalMessage("checkIn returned: " + rc);
		return (rc == 0 ? true : false);
	}

	/**
	 * The returned DistSubmit owns the staged check-in: conflict browsing, form info, commit or
	 * cancel.
	 */
	public DistSubmit startCheckIn(boolean flag) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return new DistSubmit(ccall_startCheckIn(Handle, flag));
		}
	}

	public boolean reject() throws com.lorlevik.intralink.ila.ILAppException {
		long rc;
		synchronized (DBSynch.synch) {
			rc = ccall_reject(Handle);
		}
		ILAuditTrail.postGlobalMessage("reject returned: " + rc);
		// Only rc 1 counts as a successful reject; 0, 2 or any other value returns false.
		return (rc == 1 ? true : false);
	}

	public void setReadStatus(boolean read) {
		synchronized (DBSynch.synch) {
			ccall_setReadStatus(Handle, read);
		}
	}

	public boolean isUnread() {
		synchronized (DBSynch.synch) {
			return ccall_isUnread(Handle);
		}
	}

	/**
	 * Resolves the key to an application object, then builds the wrapper from it. The nested lock
	 * in getObjectByKey is fine because Java monitors are reentrant.
	 */
	static public DistInboxPackageObjectInfo createByKey(String key) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return new DistInboxPackageObjectInfo(getObjectByKey(key));
		}
	}

	public static com.lorlevik.intralink.ila.ILAppObject getObjectByKey(String key) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return ccall_getObjectByKey(key);
		}
	}

	// Opens a report section, writes the package summary rows and closes the section again.
	public void writeCommonToReportAdapter(com.lorlevik.intralink.ila.ILReportAdapter adapter) throws com.lorlevik.intralink.ila.ILAppException, java.io.IOException {
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
		adapter.writeRowToHtml("lblName", getName());
		adapter.writeRowToHtml("lblDescription", getDescription());
		adapter.writeRowToHtml("lblCreatedBy", createdBy());
		// createdOn() must not return null, or toString throws before the table is closed.
		adapter.writeRowToHtml("lblCreatedOn", createdOn().toString());
		// Concatenating with an empty string turns the long size into text; for example 2048
		// becomes "2048".
		adapter.writeRowToHtml("lblPackageSize", "" + getPackSize());
		// The inbox report ends with the package status; the outbox report writes an empty
		// target-status row here instead.
		adapter.writeRowToHtml("lblStatusName", getStatus());
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}

	// Wrappers for member functions of DistInboxPackageObjectInfo
	static native long ccall_DistInboxPackageObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObjectByKey(String key) throws com.lorlevik.intralink.ila.ILAppException;
	static native String ccall_getStatus(long _this);
	static native long ccall_checkIn(long _this);
	static native long ccall_startCheckIn(long _this, boolean flag) throws com.lorlevik.intralink.ila.ILAppException;
	static native long ccall_reject(long _this) throws com.lorlevik.intralink.ila.ILAppException;
	static native void ccall_setReadStatus(long _this, boolean read);
	static native boolean ccall_isUnread(long _this);
}
