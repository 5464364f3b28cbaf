/*
 * Browses the contents of a distribution package. The package doubles as the browser origin:
 * setting either one records it in the Browser base class and in the native browser. Reading the
 * origin fetches the package from native code and writes it back into the base class, so both
 * views stay aligned.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DBSynch;

public class DistPackagePIVBrowser extends Browser {
	protected DistPackagePIVBrowser(long handle) {
		super(handle);
	}

	public DistPackagePIVBrowser(com.lorlevik.intralink.ila.ILAppObject object) {
		// Built from an application object by a native constructor; the protected handle
		// constructor serves clones and getContentsBrowser.
		super(ccall_DistPackagePIVBrowser(object));
	}

	public Browser getModifyClone() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// The clone is wrapped as a new DistPackagePIVBrowser, so package-specific behaviour
			// survives cloning.
			return new DistPackagePIVBrowser(ccall_getModifyClone(Handle));
		}
	}

	public void setOrigin(com.lorlevik.intralink.ila.ILAppObject object) throws com.lorlevik.intralink.ila.ILAppException {
		// Treats the origin and the package as the same thing, so both setters reach the native
		// browser.
		setPackage(object);
	}

	public com.lorlevik.intralink.ila.ILAppObject getOrigin() throws com.lorlevik.intralink.ila.ILAppException {
		com.lorlevik.intralink.ila.ILAppObject obj = getPackage();
		// Re-stores the fetched package as the base-class origin, so the cached origin matches
		// native state after each read.
		super.setOrigin(obj);
		return obj;
	}

	public void setPackage(com.lorlevik.intralink.ila.ILAppObject object) throws com.lorlevik.intralink.ila.ILAppException {
		// The base-class origin is set first, outside the lock, and the native browser is updated
		// afterwards.
		super.setOrigin(object);
		synchronized (DBSynch.synch) {
			ccall_setPackage(Handle, object);
		}
	}

	public com.lorlevik.intralink.ila.ILAppObject getPackage() throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return ccall_getPackage(Handle);
		}
	}

	// Wrappers for member functions of DistPackagePIVBrowser
	static native long ccall_DistPackagePIVBrowser(com.lorlevik.intralink.ila.ILAppObject object);
	static native void ccall_setPackage(long _this, com.lorlevik.intralink.ila.ILAppObject object);
	static native com.lorlevik.intralink.ila.ILAppObject ccall_getPackage(long _this);
}
