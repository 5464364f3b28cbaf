package com.lorlevik.intralink.ila;

/**
 * Extends RTPBrowser.
 * The CSRTPSearchBrowser class is used to search for RTP requests.
 */
public class CSRTPSearchBrowser extends RTPBrowser
{
	/** Empty Constructor  */
    public CSRTPSearchBrowser() throws ILAppException
    {
        // The native search browser is created first, and its handle is passed to RTPBrowser.
        super(ccall_CSRTPSearchBrowser());
    }
    
	/** Internal Constructor  */
    CSRTPSearchBrowser(long handle)
    {
        super(handle);
    }

	/** CCall for Public constructor  */
    native static long ccall_CSRTPSearchBrowser() throws ILAppException;

}
