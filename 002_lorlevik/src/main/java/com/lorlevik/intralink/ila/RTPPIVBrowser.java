package com.lorlevik.intralink.ila;

/**
 *
 * A RTP browser will be filled with all objects locked by user referenced in the parent atribute PIV during the creation of a new clone.
 * The browser does not only show object referenced by the attributes, ilashared in this variant of the part tree but also all
 * referenced by the nested structure in all variant.
 */

public class RTPPIVBrowser extends RTPBrowser {

	/**
	 *
	 * Creates a new RTP browser
	 * Default calls: ccall_RTPPIVBrowser();
	 * @exception ILAppException non null status from a CS call.
	 */
    public RTPPIVBrowser() throws ILAppException {
	// The native constructor may throw ILAppException before any Java wrapper exists.
	super(ccall_RTPPIVBrowser());
    }

    /**
     *
     * Create a new browser filled with objects processed with piv
     * @param piv - PIV, the  browser will be filled with
     **/

    public RTPPIVBrowser(ILAppObject piv) throws ILAppException {
	super(ccall_RTPPIVBrowser(piv));
    }
    
    /**
     *
     * Sets whoe RTP in piv will be processed
     * @param piv - PIV, the  browser will be filled with
    */
    public void setOrigin(ILAppObject piv) throws ILAppException {
	// The Java-side origin is set first. If it throws, the native PIV is left unchanged.
	super.setOrigin(piv);
	// Keeps the native PIV in step with the origin just recorded by the superclass.
	ccall_setPIV(Handle, piv);
    }

    /**
     *
     * @return current owner of the browser or null aplicable
    */
    public ILAppObject getOrigin() throws ILAppException {
	// Reads the native PIV first, so the returned object and the cached origin both follow the
	// native value.
	ILAppObject object = ccall_getPIV(Handle);
	// Refreshes the superclass's cached origin on every read.
	super.setOrigin(object);
	return object;
    }

    /**
     *
     * Wraps a native handle.
     * @param h a Handle to the native object
     */

    RTPPIVBrowser(long h) {
        super(h);
    }

   /**
	*
	* Creates a new RTP browser
	* Default calls: ccall_RTPPIVBrowser();
	* @exception ILAppException non null status from a CS call.
	*/    
    static native long ccall_RTPPIVBrowser() throws ILAppException;
    
    /**
     *
     * Create a new browser filled with objects processed with piv
     * @param piv - PIV, the  browser will be filled with
     **/
    static native long ccall_RTPPIVBrowser(ILAppObject piv) throws ILAppException;
    
    /**
     *
     * Sets whoe RTP in piv will be processed
     * @param piv - PIV, the  browser will be filled with
    */
    static native void ccall_setPIV(long handle, ILAppObject piv);
    
    /**
     *
     * @return current owner of the browser or null aplicable
    */
    static native ILAppObject ccall_getPIV(long handler);
    
}
