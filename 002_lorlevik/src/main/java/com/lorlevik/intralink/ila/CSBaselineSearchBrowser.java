package com.lorlevik.intralink.ila;

/**
 * Baseline search browser can be used to perform a search using one or more
 * search criteria (filters) and conditions. See Description of browser for
 * details on criteria/filter and condition see the classes {@link Filter} and
 * {@link Condition}
 */
public class CSBaselineSearchBrowser extends CSBaselineBrowser
{
    /**
     * Creates a baseline search browser
     */
    public CSBaselineSearchBrowser() throws ILAppException
    {
        // The native call creates the browser, and its handle is passed up to CSBaselineBrowser.
        super(ccall_CSBaselineSearchBrowser());
    }

    native static long ccall_CSBaselineSearchBrowser() throws ILAppException;

    /**
     * Package-private: wraps an existing native handle.
     */
    CSBaselineSearchBrowser(long h)
    {
        super(h);
    }
}
