package com.lorlevik.intralink.ila;

/**
 * Extends CSPIVBrowser and implements BaselinePIVBrowser.
 *  
 * The PIV Browser of type RTP pre-baseline. This is a member browser of
 * the baseline, and can be used to remove PIV objects from the
 * baseline and to set the types of its members.
 * 
 */
public class CSPIVRTPPreBaselineBrowser extends CSPIVBrowser implements BaselinePIVBrowser
{

	 
	// Public Constructors    
	/** Constructor for CSPromoteBrowser  */
	public CSPIVRTPPreBaselineBrowser(CSPromoteBrowser rtpBHandle) throws ILAppException
	{
		// Only the promote browser's native handle is passed, so a null argument throws
		// NullPointerException before the native call.
		super(ccall_CSPIVRTPPreBaselineBrowser(rtpBHandle.Handle));
	}
   
	// CCalls for the public and package constructors

	/** CCall for Public constructor  */
	native static long ccall_CSPIVRTPPreBaselineBrowser(long rtpBHandle)
		throws ILAppException;

	/**
	 * Removes all objects currently selected in the baseline member browser from
	 * the members of the baseline.
	 */
	public void removeSelectedObjects() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			// The Java name differs from the native one; both act on the current selection.
			ccall_removeSelectedMembers(Handle);
		}
    }

	/** CCall for removeSelectedObjects()  */
	native static void ccall_removeSelectedMembers(long browserHandle)
		throws ILAppException;

	/**
	 * Returns the current type for the object
	 * in the Baseline for <I>origObjType</I>
	 * @param origObjType
	 * 		  the original object of this object type we want to know about
	 */
	public String getPIVTypeInBaseline(String origObjType) throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getPIVTypeInBaseline(Handle,origObjType);
		}
    }

	/** CCall for getPIVTypeInBaseline()  */
	native static String ccall_getPIVTypeInBaseline(long browserHandle, String origObjType)
		throws ILAppException;

	/**
	 * Sets the current type for the members
	 * in the Baseline for <I>origObjType</I>
	 * @param origObjType
	 * 		  the original object of this object type we want to set
	 */
	public void setPIVTypeInBaseline(int origObjType) throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			// The int is turned into the String form by CSBaselineObjectInfo.getMemberType inside
			// the lock, because the native call only accepts the String.
			ccall_setPIVTypeInBaseline(Handle, CSBaselineObjectInfo.getMemberType(origObjType));
		}
    }

	/** CCall for setPIVTypeInBaseline()  */
	native static void ccall_setPIVTypeInBaseline(long browserHandle, String origObjType)
		throws ILAppException;


	/**
	 * Sets the top PIV of this baseline
	 */
	public void setTopPIVInBaseline() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			// Takes no argument; the native side decides which PIV becomes the top one.
			ccall_setTopPIVInBaseline(Handle);
		}
    }

	/** CCall for setTopPIVInBaseline()  */
	native static void ccall_setTopPIVInBaseline(long BrowserHandle)
		throws ILAppException;


	/**
	 * Get's the Top PIV in this baseline
	 * @return String containing name of top piv
	 */
	public String getTopPIVNameInBaseline() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getTopPIVNameInBaseline(Handle);
		}
    }

	/** CCall for getTopPIVNameInBaseline()  */
	native static String ccall_getTopPIVNameInBaseline(long BrowserHandle)
		throws ILAppException;


    // Package Constructors
	/** Internal Constructor */
    CSPIVRTPPreBaselineBrowser(long handle)
    {
		// Adopts a native handle, as returned by CSPromoteBrowser.getCSPIVRTPPreBaselineBrowser.
		super(handle);
    }


}
