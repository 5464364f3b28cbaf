package com.lorlevik.intralink.ila;

/**
 * Extends CSPIVBrowser
 * 
 * This class is a wrapper for the C-API's CSPIVRTPNonMembBaselineBrowser class.
 * 
 * The non-member browser shows the non-members of the
 * baseline being constructed for a CSPromoteBrowser.
 * Selected objects can be added to the baseline.
 * 
 * @see CSPIVRTPPreBaselineBrowser
 * @see CSPIVBrowser
 * 
 * 
 */
 
public class CSPIVRTPNonMembBaselineBrowser extends CSPIVBrowser 
{
	 
	// Public Constructors     
	/** Constructor for CSPromoteBrowser (external)*/
    public CSPIVRTPNonMembBaselineBrowser(CSPromoteBrowser promote) throws ILAppException
    {
		// promote.Handle is read before the native call, so a null promote throws
		// NullPointerException. The new browser is built on that promote browser's native state.
		super(ccall_CSPIVRTPNonMembBaselineBrowser(promote.Handle));
    }

	// CCalls for the public and package constructors
	
	/** CCall for public constructor   */
	native static long ccall_CSPIVRTPNonMembBaselineBrowser(long promoteBrowser) throws ILAppException;


	/**
	 * Adds the selected objects of this browser to the baseline
	 */	
    public void addSelectedToBaseline() throws ILAppException
    {
		// Changes the baseline under the shared DBSynch.synch lock, like the other native calls
		// here.
		synchronized (DBSynch.synch)
		{
			ccall_addSelectedToBaseline(Handle);
		}	
    }
    
	// CCalls for methods
	
	/** CCall for addSelectedToBaseline   */
	native static void ccall_addSelectedToBaseline(long browserHandle) throws ILAppException;

	// Package Constructors
	/** Internal Constructor */
    CSPIVRTPNonMembBaselineBrowser(long handle)
    {
		// Adopts a native handle, as returned by
		// CSPromoteBrowser.getCSPIVRTPNonMembBaselineBrowser.
		super(handle);
    }
	
	
}
