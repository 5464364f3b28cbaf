package com.lorlevik.intralink.ila;

/**
 *
 *  A Purge Browser is used to list objects to be
 *	purged. It is defined by applying criteria to selected libraries.
 *
 **/

public class PurgeBrowser extends CSPIVBrowser {

    /**
    *	 create an empty purge browser
    *
    */


    public PurgeBrowser() {
        // The native constructor runs first and its handle goes straight to CSPIVBrowser, so the
        // browser never exists without a native object.
        super(ccall_PurgeBrowser());
    }

    /**
    *	 set the purge criteria
     *	 @param criteria the new purge criteria
     *
     */


    public void setPurgeCriteria(PurgeCriteria criteria) {
	// A null criteria is sent as handle 0 instead of being dereferenced.
	ccall_setPurgeCriteria(Handle, criteria == null ? 0 : criteria.Handle);
    }

    /**
    *	 Return the purge criteria
     *	 @return the purge criteria
     *
     */

    public PurgeCriteria getPurgeCriteria() {
	// Each call wraps the returned handle in a new PurgeCriteria, so two calls give two distinct
	// Java objects.
	return new PurgeCriteria(ccall_getPurgeCriteria(Handle));
    }

    /**
    *	 returns the conflict browser(if any)
     *	 @return the conflict browser
     *
     */

    public PurgeConflictBrowser getConflictBrowser() throws ILAppException {
	// The conflict lookup runs under the shared DBSynch lock, as the other database calls here do.
	synchronized(DBSynch.synch) {
	    return new PurgeConflictBrowser(ccall_getConflictBrowser(Handle));
	}
    }


    /**
    *	 wraps a native handle in a PurgeBrowser object
     *	 @param h handle to the native object
     *
     */

    PurgeBrowser(long h) {
        super(h);
    }


    /**
    *	create an empty purge browser
    *  Handler for the native method
    */

    static native long ccall_PurgeBrowser();


    /**
    *	 set the purge criteria
     *	 @param criteria the new purge criteria
     *   Handler for the native method
     *
     */


    static native void ccall_setPurgeCriteria(long handler, long m_Handleptr);

    /**
    *	 Return the purge criteria
     *	 @return the purge criteria
     *   Handler for the native method
     */
    static native long ccall_getPurgeCriteria(long handler);

    /**
    *	 returns the conflict browser(if any)
     *	 @return the conflict browser
     *  Handler for the native method
     */
    static native long ccall_getConflictBrowser(long handler) throws ILAppException;
}
