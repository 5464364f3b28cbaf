/*
 * Object info for a domain. It is built from an application object or looked up by key through a
 * native call under DBSynch.synch.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ObjectInfo;

public class DomainObjectInfo extends ObjectInfo {
	private DomainObjectInfo(long handle) {
		super(handle);
	}

	public DomainObjectInfo(com.lorlevik.intralink.ila.ILAppObject object) {
		super(ccall_DomainObjectInfo(object));
	}

	static public DomainObjectInfo createByKey(String key) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// Calls the native lookup directly rather than through getObjectByKey; the result is
			// the same because both use ccall_getObjectByKey.
			return new DomainObjectInfo(ccall_getObjectByKey(key));
		}
	}

	public static com.lorlevik.intralink.ila.ILAppObject getObjectByKey(String key)
			throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The native lookup declares no checked exception, although this method declares
			// ILAppException.
			return ccall_getObjectByKey(key);
		}
	}

	// Wrappers for member functions of DomainObjectInfo
	static native long ccall_DomainObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getObjectByKey(String key);
}
