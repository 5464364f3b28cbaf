package com.lorlevik.intralink.ila;

/**
 * Wrapper for CSPIVRTPClipboardBrowser in the C API.
 * 
 * A clipboard browser that displays PIV objects for an RTP object.
 * 
 * @see CSPIVClipboardBrowser
 *  
 */
public class CSPIVRTPClipboardBrowser extends CSPIVClipboardBrowser 
{
  
	// Public Constructors

	/** Empty constructor  */
	public CSPIVRTPClipboardBrowser() throws ILAppException 
	{
		// The native browser is created first and its handle is handed to the superclass.
		super(ccall_CSPIVRTPClipboardBrowser());
    }
    
	// Package constructors

	/** Internal Constructor */
	CSPIVRTPClipboardBrowser(long handle)
    {
        // Adopts an existing native handle without a native constructor call.
        super(handle);
    }
    
	// CCalls for the public and package constructors

	/** CCall for public constructor */
   native static long ccall_CSPIVRTPClipboardBrowser() throws ILAppException;
    
}
