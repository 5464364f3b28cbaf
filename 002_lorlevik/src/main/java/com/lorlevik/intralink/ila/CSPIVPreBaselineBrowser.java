/*
 * Builds a native pre-baseline dependency browser from source objects and criteria, then creates a
 * baseline through it. Each operation passes the native Handle to a static native call while
 * holding the shared DBSynch.synch lock, so native calls from different threads run one at a time.
 * The PIV-type and top-PIV setters act on the same native browser that createBaseline uses.
 */
package com.lorlevik.intralink.ila;

/**
* PIVpreBaseline browser - browser for baseline creation
*
*/
public class CSPIVPreBaselineBrowser extends CSDependencyBrowser implements BaselinePIVBrowser {

	public CSPIVPreBaselineBrowser(ILAppObject[] sobjects, CSDependencyCriteria criteria) throws ILAppException {
		super(CSPIVPreBaselineBrowserSynch(sobjects, criteria));
	}
	
	/**
	 * The lock is taken in this static helper because super(...) must be the constructor's first
	 * statement and cannot sit inside a synchronized block. Only the criteria's Handle is passed
	 * on, so criteria must not be null.
	 */
	private static long CSPIVPreBaselineBrowserSynch(ILAppObject sobjects[], CSDependencyCriteria criteria) throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_CSPIVPreBaselineBrowser(sobjects, criteria.Handle);
		}
	}

	public void createBaseline(String name, String description, String org, boolean isMaster, String auth, String domain, String project,
	        boolean isPrivate, String access) throws ILAppException {
		// Maps the flags to fixed list entries: isMaster true picks getAllModes()[0] and false
		// picks [2]; isPrivate true picks getAllScopes()[0] and false picks [1]. Fewer than three
		// modes or two scopes throws ArrayIndexOutOfBoundsException.
		createBaseline(name, description, org, isMaster ? CSBaselineObjectInfo.getAllModes()[0] : CSBaselineObjectInfo.getAllModes()[2], auth, domain, project, isPrivate ? CSBaselineObjectInfo.getAllScopes()[0] : CSBaselineObjectInfo.getAllScopes()[1], access);
	}

	/** CS version with domain-information for creating baseline from a domain */
	public void createBaseline(String name, String description, String org, String mode, String auth, String domain, String project, String scope, String access) throws ILAppException {
		synchronized (DBSynch.synch) {
			ccall_CreateBaseline(Handle, name, description, org, mode, auth, domain, project, scope, access);
		}
	}

	/**
	 * Set the target parent type for pre-baseline objects
	 */
	@Override
	public void setPIVTypeInBaseline(int plType) throws ILAppException {
		synchronized (DBSynch.synch) {
			ccall_SetPIVTypeInBaseline(Handle, plType);
		}
	}

	/**
	 * Set the top piv for baseline creation
	 * @throws ILAppException
	 */
	@Override
	public void setTopPIVInBaseline() throws ILAppException {
		synchronized (DBSynch.synch) {
			ccall_setTopPIVInBaseline(Handle);
		}

	}
	/**
	 * Get the top pivbaseline name for baseline creation
	 * @return the top pivbaseline name
	 */
	@Override
	public String getTopPIVNameInBaseline() throws ILAppException {
		synchronized (DBSynch.synch) {
			return ccall_getTopPIVNameInBaseline(Handle);
		}
	}

	/**
	 * Wraps an existing native handle without a native call or the lock.
	 */
	protected CSPIVPreBaselineBrowser(long handle) {
		super(handle);
	}

	static native long ccall_CSPIVPreBaselineBrowser(ILAppObject sobjects[], long criteria) throws ILAppException;
	static native void ccall_SetPIVTypeInBaseline(long handle, int plType) throws ILAppException;
	static native void ccall_CreateBaseline(long handle, String name, String description, String org, String mode, String auth, String domain, String project, String scope, String access) throws ILAppException;
	static native void ccall_setTopPIVInBaseline(long handle) throws ILAppException;
	static native String ccall_getTopPIVNameInBaseline(long handle) throws ILAppException;
}
