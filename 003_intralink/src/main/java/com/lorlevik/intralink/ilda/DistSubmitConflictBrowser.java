/*
 * Conflict browser returned by DistSubmit.getConflictBrowser; it adds nothing beyond its handle
 * constructor.
 */
package com.lorlevik.intralink.ilda;

public class DistSubmitConflictBrowser extends DistConflictBrowser {
	DistSubmitConflictBrowser(long handle) {
		super(handle);
	}
}
