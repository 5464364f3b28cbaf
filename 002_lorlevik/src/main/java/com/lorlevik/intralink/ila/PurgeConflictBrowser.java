package com.lorlevik.intralink.ila;

/**
 *
 * Provides access to any conflicts met during the puge.
 **/

public class PurgeConflictBrowser extends CSConflictBrowser {

//	 Constants
    public static final int pPILastVersion = 0x00000001; //** some objects are last versions of their StdPIs **/
    /**
     * Each constant occupies its own bit, so they can be OR-ed together for overrideConflicts. For
     * example, pPILastVersion | pPIInUse is 0x5.
     */
    public static final int pLOLastVersion = 0x00000002; //** default librray for some objects is not defined **/
    public static final int pPIInUse = 0x00000004; //**
                                      // one or more PIs has been used
                                      //	(an attribute reference a link key to one of the PIs)
                                      //**/
  public static final int pPIVInUse = 0x00000008; //** one or more PIVs cannot be deleted because their
                                      //	Supplies/Consumers field is not nil
                                      //**/
  public static final int pObjectLocked = 0x00000010; //** one of the objects is in use(lock state) **/


/**
 *
 * Create an empty PurgeConflictBrowser.
 **/
  public PurgeConflictBrowser()
  {
	// The handle comes from the native no-argument constructor, not from an existing browser.
	super(ccall_PurgeConflictBrowser());
  }
/**
 *
 * Set the purge criteria. See PurgeCriteria.
 **/
    public void setPurgeCriteria(PurgeCriteria criteria) throws ILAppException {
	// A null criteria is passed as handle 0, the same rule PurgeBrowser.setPurgeCriteria follows.
	ccall_setPurgeCriteria(Handle, criteria == null ? 0 : criteria.Handle);
    }

    public PurgeCriteria getPurgeCriteria() throws ILAppException {
	// Each call builds a new PurgeCriteria wrapper around the handle the native call returns.
	return new PurgeCriteria(ccall_getPurgeCriteria(Handle));
    }

    /**
 *
 * Override some conflicts found during the check phase on resources.
 * 	 param conflictFlags conflict bits to override
 **/
    public void overrideConflicts(int conflictFlags) throws ILAppException {
	// conflictFlags is a bitmask of the p* constants above. Bits that are not set are not
	// overridden.
	ccall_overrideConflicts(Handle, conflictFlags);
    }
    /**
    *	 wraps a native handle in a PurgeConflictBrowser object
     *	 @param h handle to the native object
     *
     */

    PurgeConflictBrowser(long h) {
        super(h);
    }
    /**
    *
    * Create an empty PurgeConflictBrowser.
    **/
    static native long ccall_PurgeConflictBrowser();
    /**
    *
    * Set the purge criteria. See PurgeCriteria.
    **/
    static native void ccall_setPurgeCriteria(long handler, long m_Handleptr) throws com.lorlevik.intralink.ila.ILAppException;
    /**
    *
    * Get the purge criteria.
    **/
    static native long ccall_getPurgeCriteria(long handler) throws com.lorlevik.intralink.ila.ILAppException;
    /**
    *
    * Override some conflicts found during the check phase on resources.
    * 	 param conflictFlags conflict bits to override
    **/
    static native void ccall_overrideConflicts(long handler, int conflictFlags) throws com.lorlevik.intralink.ila.ILAppException;


}
