/*
 * Builds a native pre-branch dependency browser from source objects and criteria, and creates a
 * branch through it by passing its Handle to static native calls while holding the shared
 * DBSynch.synch lock.
 */
package com.lorlevik.intralink.ila;

/**
* PIVpreBranch browser
*
*/
public class CSPIVPreBranchBrowser extends CSDependencyBrowser {

	public CSPIVPreBranchBrowser(ILAppObject[] sobjects, CSDependencyCriteria criteria) throws ILAppException {
		super(CSPIVPreBranchBrowserSynch(sobjects, criteria));
	}
	
	/**
	 * The lock is taken in a static helper because the constructor's super call must come first;
	 * criteria must be non-null because its Handle is read.
	 */
	private static long CSPIVPreBranchBrowserSynch(ILAppObject sobjects[], CSDependencyCriteria criteria) throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_CSPIVPreBranchBrowser(sobjects, criteria.Handle);
		}
	}
	
	/**
	 * method createBranchWithScope Branch operation with
	 * provided domain and users
	 * @param title
	 * @param revision
	 * @param domain
	 * @param usernames
	 * @return
	 * @throws ILAppException
	 */
	public String[] createBranchWithScope(String title, String revision, String domain, String[] usernames) throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_CreateWithScope(Handle, title, revision, domain, usernames);
		}
	}

	protected CSPIVPreBranchBrowser(long handle) {
		super(handle);
	}

	static native long ccall_CSPIVPreBranchBrowser(ILAppObject sobjects[], long criteria) throws ILAppException;
	static native String[] ccall_CreateWithScope(long handle, String title, String revision, String domain, String[] usernames) throws ILAppException;
}
