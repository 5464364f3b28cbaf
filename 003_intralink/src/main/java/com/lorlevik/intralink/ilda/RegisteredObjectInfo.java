/*
 * Object info for a registered object. It exposes branch, revision, version, master domain, target
 * domain and the underlying object through separate native calls, each holding DBSynch.synch.
 * createByKey resolves a key to an object and wraps it. writeCommonToReportAdapter combines the
 * getters into one report table.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;

public class RegisteredObjectInfo extends ObjectInfo {
	private RegisteredObjectInfo(long handle) {
		super(handle);
	}

	public RegisteredObjectInfo(com.lorlevik.intralink.ila.ILAppObject object) {
		// The native constructor maps the application object to the handle used by every getter.
		super(ccall_RegisteredObjectInfo(object));
	}

	public String getBranch() {
		synchronized (DBSynch.synch) {
			return ccall_getBranch(Handle);
		}
	}

	public String getRevision() {
		synchronized (DBSynch.synch) {
			return ccall_getRevision(Handle);
		}
	}

	public int getVersion() {
		synchronized (DBSynch.synch) {
			// The version comes back as an int and is stringified only when reported.
			return ccall_getVersion(Handle);
		}
	}

	public String getMasterDomain() {
		synchronized (DBSynch.synch) {
			return ccall_getMasterDomain(Handle);
		}
	}

	public String getTargetDomain() {
		synchronized (DBSynch.synch) {
			// The report shows this value under the replicated-domain label.
			return ccall_getTargetDomain(Handle);
		}
	}

	public com.lorlevik.intralink.ila.ILAppObject getObject() {
		synchronized (DBSynch.synch) {
			return ccall_getObject(Handle);
		}
	}

	static public RegisteredObjectInfo createByKey(String key) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The nested synchronized block in getObjectByKey re-enters the same monitor without
			// blocking.
			return new RegisteredObjectInfo(getObjectByKey(key));
		}
	}

	public static com.lorlevik.intralink.ila.ILAppObject getObjectByKey(String key)
			throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The native lookup may throw ILAppException, which propagates to both callers.
			return ccall_getObjectByKey(key);
		}
	}

	// Opens a report section, writes the registration summary rows and closes the section again.
	public void writeCommonToReportAdapter(com.lorlevik.intralink.ila.ILReportAdapter adapter) throws com.lorlevik.intralink.ila.ILAppException, java.io.IOException {
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
		// Each row makes its own native call, so the values come from separate lock acquisitions,
		// not one snapshot.
		adapter.writeRowToHtml("lblName", getName());
		adapter.writeRowToHtml("lblBranch", getBranch());
		adapter.writeRowToHtml("lblRevision", getRevision());
		// An empty-string prefix converts the int; for example version 3 is written as "3".
		adapter.writeRowToHtml("lblVersion", "" + getVersion());
		adapter.writeRowToHtml("lblMasterDomain", getMasterDomain());
		// The target domain is written under the replicated-domain label.
		adapter.writeRowToHtml("lblReplicatedDomain", getTargetDomain());
		// OR-ing HTML_ENUM_END with HTML_ENUM_TABLE closes the table opened at the start of the
		// method.
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}

	// Wrappers for member functions of RegisteredObjectInfo
	static native long ccall_RegisteredObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
	static native String ccall_getBranch(long _this);
	static native String ccall_getRevision(long _this);
	static native int ccall_getVersion(long _this);
	static native String ccall_getMasterDomain(long _this);
	static native String ccall_getTargetDomain(long _this);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObject(long _this);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObjectByKey(String key) throws com.lorlevik.intralink.ila.ILAppException;
}
