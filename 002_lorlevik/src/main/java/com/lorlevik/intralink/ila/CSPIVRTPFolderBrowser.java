package com.lorlevik.intralink.ila;

/**
 * Wrapper for CSPIVRTPFolderBrowser in the CAPI.
 * A folder browser for PIV objects of an RTP.
 */
public class CSPIVRTPFolderBrowser extends CSFolderBrowser {

  
	//  Public Constructors

	/** Empty constructor */
    public CSPIVRTPFolderBrowser() throws ILAppException 
    {
       // This class extends CSFolderBrowser, not CSPIVBrowser. Each public constructor picks the
       // native overload that matches its argument type.
       super(ccall_CSPIVRTPFolderBrowser());
    }
    
	/** Constructor for CSObject  */
    public CSPIVRTPFolderBrowser(ILAppObject piv) throws ILAppException 
    {
        // piv is passed only to the native constructor; no origin is stored on the Java side here.
        super(ccall_CSPIVRTPFolderBrowser(piv));
    }
    
	/** Constructor for a folder name  */
    public CSPIVRTPFolderBrowser(String name) throws ILAppException 
    {
        super(ccall_CSPIVRTPFolderBrowser(name));
    }
    
	// Package Constructors
	/** Internal constructor */
    CSPIVRTPFolderBrowser(long handle)
    {
        // Adopts an existing native handle without creating a new browser.
        super(handle);
    }
    
	// CCalls for the public and package constructors

    /** CCall for Public constructor   */
    native static long ccall_CSPIVRTPFolderBrowser() throws ILAppException;

    /** CCall for Public constructor   */
    native static long ccall_CSPIVRTPFolderBrowser(ILAppObject obj) throws ILAppException;

    /** CCall for Public constructor   */
    native static long ccall_CSPIVRTPFolderBrowser(String name) throws ILAppException;

}
