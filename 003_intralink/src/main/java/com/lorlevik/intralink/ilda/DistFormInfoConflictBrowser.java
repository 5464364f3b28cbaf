/*
 * Conflict browser returned by DistSubmit.setSFInfo; it has no members beyond its handle
 * constructor.
 */
package com.lorlevik.intralink.ilda;

public class DistFormInfoConflictBrowser extends DistConflictBrowser {
	DistFormInfoConflictBrowser(long handle) {
		super(handle);
	}
}
