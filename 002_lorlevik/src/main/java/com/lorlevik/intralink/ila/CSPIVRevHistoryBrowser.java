package com.lorlevik.intralink.ila;

/**
 *	
 * Extends CSPIVBrowser.
 * Browser for the revision history of a PIV.
 *
 * @see CSPIVBrowser
 */
public class CSPIVRevHistoryBrowser extends CSPIVBrowser
{

	 
	// Public Constructors  
	/** Empty constructor */
	public CSPIVRevHistoryBrowser() throws ILAppException
    {
		super(CSPIVRevHistoryBrowserSynch());
	}
    /**
     * A synchronized block cannot come before super(), so this static helper takes DBSynch.synch
     * while the superclass argument is being evaluated.
     */
    private static long CSPIVRevHistoryBrowserSynch() throws ILAppException
    {
  		synchronized (DBSynch.synch)
  		{
  			return ccall_CSPIVRevHistoryBrowser();
  		}
    }

	/** Constructor for CSObject */
	public CSPIVRevHistoryBrowser(ILAppObject origin) throws ILAppException
    {
		// The lock is released once the handle is returned. setPIV below takes it again.
		super(CSPIVRevHistoryBrowserSynch(origin));
		// Stores origin as m_objOrigin and sends it to the native browser, so getOrigin matches
		// right after construction.
		setPIV(origin);
	}
    private static long CSPIVRevHistoryBrowserSynch(ILAppObject origin) throws ILAppException
    {
  		synchronized (DBSynch.synch)
  		{
  			return ccall_CSPIVRevHistoryBrowser(origin);
  		}
    }

	// CCalls for the public and package constructors
	 /** CCall for Public constructor  */
    native static long ccall_CSPIVRevHistoryBrowser() throws ILAppException;

	/** CCall for Public constructor  */
    native static long ccall_CSPIVRevHistoryBrowser(ILAppObject origin) throws ILAppException;


    /**
       Sets the Object to which this browser applies; same as setPIV.

       @see #getOrigin
       @see #setPIV
	 *
	 * @param origin the object to set to
     * 
     */
    public void setOrigin(ILAppObject origin) throws ILAppException
    {
        setPIV(origin);
    }
    /**
       Returns the object loaded in the browser.

       @see #getPIV
     * 
	 * @return the origin object
	 * 
     * 
     */
    public ILAppObject getOrigin() throws ILAppException
    {
        return getPIV();
    }

	
	/**
	Returns the object loaded in the browser and stores it as the origin.
    
	@see #setPIV
	
	 @return the PIV object
	 */
	public ILAppObject getPIV()
	{
		// Each call overwrites the cached origin with the native value, so the cache follows the
		// native browser.
		synchronized (DBSynch.synch)
		{
			m_objOrigin=ccall_getPIV(Handle);
			return m_objOrigin;
		}
	}
	/** CCall for getPIV()  */
    native static ILAppObject ccall_getPIV(long browserHandle);

    /**
      Sets the object to which this browser applies.
      
      @param	piv	the piv object

      @see #getPIV
      
    */
    public void setPIV(ILAppObject piv)
    {
    	// Assigns the field directly instead of using super.setOrigin, because setOrigin in this
    	// class forwards to setPIV and would recurse.
    	synchronized (DBSynch.synch)
    	{
    		m_objOrigin=piv;
    		ccall_setPIV(Handle, piv);
    	}
    }
    /** CCall for setPIV()  */
    native static void ccall_setPIV(long browserHandle, ILAppObject piv);


    // Package Constructors
	/** Internal Constructor */
    CSPIVRevHistoryBrowser(long handle)
    {
        super(handle);
    }

}
