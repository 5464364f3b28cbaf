package com.lorlevik.intralink.ila;

/**
 * Base class for all browsers ( {@link SearchBrowser} ,
 * {@link NavigateBrowser} , {@link SavedBrowser} etc. ) supported on a C/S
 * database
 */
public class CSBrowser extends Browser
{
    /**
     * Protected: subclasses supply the native browser handle.
     */
    protected CSBrowser(long h)
    {
        super(h);
    }

    /**
     * Set a new search filter which could be empty or negative.
     * 
     * @param pFilter ({@link Filter} instance) The filter to be set.
     * @remark For C/Server browsers, one filter set per type is allowed. For
     *         example if objects of type document are of interest, all filters
     *         related to document must be merged and set as a single filter.
     *         This can be done by merging the filters using the
     *         {@link Filter#merge} method. Once a filter is set and <b>run()</b>
     *         is called, browser scrolling can be started using <b>getNext()</b>
     *         . More than one filter can be set. But remember setting an empty
     *         or negative filter will resets all the filters set. Setting each
     *         filter will append it to the existing list of filters. if f1, f2
     *         and f3 are three different filters, setFilter(f1), setFilter(f2),
     *         setFilter(f3) is an example of setting all the three filters.
     *         Example of setting f3 after setting f1 and f2 : f3.setFilter(f3)
     */
    public void setSearchFilter(Filter f) throws ILAppException
    {
        // Only f.Handle reaches native code, so a null f throws NullPointerException here. No lock
        // is taken.
        ccall_setSearchFilter(Handle, f.Handle);
    }

    native static void ccall_setSearchFilter(long h, long filterh) throws ILAppException;

    /**
     * return an instance of SearchFilter used to search for objects.
     */
    public Filter getSearchFilter(int filter_number) throws ILAppException
    {
        // The browser's filter handle is wrapped with false and filter_number, and the result of
        // copy() is returned rather than that wrapper.
        return new Filter(ccall_getSearchFilter(Handle), false, filter_number).copy();
    }

    native static long ccall_getSearchFilter(long h) throws ILAppException;

    /**
     * Get an instance of a CSDependencyBrowser.
     * 
     * @return an CSDependencyBrowser instance for the checked out objects.
     */
    public CSBrowser checkoutBrowser() throws ILAppException
    {
        // The native handle is wrapped as a CSDependencyBrowser, though the declared return type
        // is CSBrowser.
        synchronized (DBSynch.synch)
        {
            return new CSDependencyBrowser(ccall_checkoutBrowser(Handle));
        }
    }

    native static long ccall_checkoutBrowser(long b) throws ILAppException;
}
