/*
 * Object info for a package content item; its handle comes from a native constructor applied to an
 * application object.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.ObjectInfo;

public class DistPackagePIVObjectInfo extends ObjectInfo {
	private DistPackagePIVObjectInfo(long handle) {
		super(handle);
	}

	public DistPackagePIVObjectInfo(com.lorlevik.intralink.ila.ILAppObject object) {
		// The native call maps the application object to a handle that ObjectInfo keeps.
		super(ccall_DistPackagePIVObjectInfo(object));
	}

	// Wrappers for member functions of DistPackagePIVObjectInfo
	static native long ccall_DistPackagePIVObjectInfo(com.lorlevik.intralink.ila.ILAppObject object);
}
