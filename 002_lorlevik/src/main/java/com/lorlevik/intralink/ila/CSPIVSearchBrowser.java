package com.lorlevik.intralink.ila;

/**
 *  
 * Extends CSPIVBrowser 
 * CSPIVSearchBrowser
 * can be used to browse PIV Objects in the database.
 * @see CSPIVBrowser
 */
public class CSPIVSearchBrowser extends CSPIVBrowser
{
    public CSPIVSearchBrowser() throws ILAppException
    {
        // The native browser is created before super() runs, and its handle becomes Handle.
        super(ccall_CSPIVSearchBrowser());
    }

    /**
     * Adopts an existing native handle.
     */
    CSPIVSearchBrowser(long handle)
    {
        super(handle);
    }

    /** CCall for Public constructor  */
    native static long ccall_CSPIVSearchBrowser() throws ILAppException;

}
