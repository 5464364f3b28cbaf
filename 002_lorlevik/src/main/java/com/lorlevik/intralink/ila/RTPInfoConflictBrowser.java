package com.lorlevik.intralink.ila;

/**
 *
 * RTPInfoConflictBrowser
 * A Browser on DataView specific for action conflict list.
 */

public class RTPInfoConflictBrowser extends CSConflictBrowser {

	/**
	 *
	 * Wraps a native handle.
	 * @param handle a Handle to the native object
	 */
	RTPInfoConflictBrowser(long handle) {
		// There is no public constructor; instances are only built from an existing native handle
		// within the package.
		super(handle);
	}

}
