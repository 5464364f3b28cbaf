package com.lorlevik.intralink.ila;

import java.util.Date;

/**
 * Extends CSPIVBrowser. This browser is used to provide details of the piv
 * related to an RTP object.
 * 
 */
public class CSPIVRTPBrowser extends CSPIVBrowser 
{
    
	// Public Constructors

	/** Empty constructor */
	public CSPIVRTPBrowser() throws ILAppException
	{
        // The native browser must exist before the superclass constructor runs, so the factory is
        // static and its handle becomes this object's Handle.
        super(ccall_CSPIVRTPBrowser());
    }
    
	/** 
	 * This constructor creates a CSPIVRTPBrowser given a promoted object of type 
	 * PIV (or subclass) or one of CSRTP or CSRTPTmp
	 */
	public CSPIVRTPBrowser(ILAppObject pivRtp) throws ILAppException
	{
        // This constructor does not call setRTP, so getOrigin returns whatever the superclass
        // holds until setRTP or setOrigin is called.
        super(ccall_CSPIVRTPBrowser(pivRtp));
	}

	/** 
	 * This constructor creates a CSPIVRTPBrowser given the name of an object
	 * stored in the database.
	 */
	public CSPIVRTPBrowser(String dbName) throws ILAppException
	{
        // dbName names an object stored in the database; the native constructor looks it up.
        super(ccall_CSPIVRTPBrowser(dbName));
    }
    
    /**
     * Sets the RTP Object to which this browser applies; same as setRTP.
     * 
     * @param originatingObject
     *   		the ILAppObject to load.
     * 
     * @see #getOrigin
     * @see #setRTP
     */
    public void setOrigin(ILAppObject originatingObject) throws ILAppException
    {
        // Delegating keeps the Java-side origin and the native browser updated together, whichever
        // setter a caller uses.
        setRTP(originatingObject);
    }

	/**
	 * Returns the loaded RTP object.
	 * @see #setRTP
	 * @return
	 *   the loaded RTP object
	 */
	public ILAppObject getOrigin() throws ILAppException
	{
		// This returns the cached field with no native call. It reflects the last object passed to
		// setRTP, not anything changed on the native side since.
		return m_objOrigin;
	}


	/**
	 * Sets the RTP Object to which this browser applies
	 * @param rtp
	 * 		 the ILAppObject to load; can be of type PIV (or subclass) or 
	 * 		 one of CSRTP or CSRTPTmp.
	 * @see #getOrigin
	 */
	public void setRTP(ILAppObject rtp) throws ILAppException
	{
		// Calls super.setOrigin rather than setOrigin, because setOrigin here forwards to setRTP
		// and would recurse. The Java origin is stored first, so it is already replaced if the
		// native call below throws.
		super.setOrigin(rtp);
		ccall_setRTP(Handle, rtp);
	}

	/**
	 * Returns RTP name
	 * @return
	 *   RTP name
	 */
	public String getName() throws ILAppException
	{
		// Native reads are serialized on the shared DBSynch.synch lock, as in the other getters of
		// this class.
		synchronized (DBSynch.synch)
		{
			return ccall_getName(Handle);
		}
	}

	/**
	 * Returns RTP description
	 * @return
	 *   RTP description
	 */
	public String getDescription() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getDescription(Handle);
		}
	}

	/**
	 * Returns RTP date of creation
	 * @return
	 *   RTP date of creation
	 */
	public Date createdOn() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The Date is built on the native side and returned as is.
			return ccall_createdOn(Handle);
		}
	}

	/**
	 * Returns RTP creater
	 * @return
	 *   RTP creater name
	 */
	public String createdBy() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_createdBy(Handle);
		}
	}

	/**
	 * Returns RTP Comment
	 * @return
	 *   RTP comment
	 */
	public String getComment() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getComment(Handle);
		}
	}

	/**
	 * Returns RTP status
	 * @return
	 *   RTP status
	 */
	public String getStatus() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getStatus(Handle);
		}
	}

	/**
	 * Returns RTP overrider
	 * @return
	 *   RTP overrider name
	 */
	public String getOverrider() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getOverrider(Handle);
		}
	}

	/**
	 * Returns RTP Action 
	 * @return
	 *   RTP Action
	 */
	public String getAction() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getAction(Handle);
		}
	}

	/**
	 * Overrides the RTP.
	 * @param comment
	 *   a comment for the override
	 */
	public void override(String comment) throws ILAppException
	{
		// The comment string is forwarded unchanged with this browser's handle.
		ccall_override(Handle, comment);
	}

	/**
	 * To abort the execution of a rtp.
	 * @param comment
	 *   a comment for the abortion of the rtp
	 */
	public void abortRTP(String comment) throws ILAppException
	{
		ccall_abortRTP(Handle, comment);
	}

	/**
	 * To approve the RTP request.
	 * @param overrider	person who  has to  approve or reject the request
	 * @param comment
	 *    a comment for the approval
	 */
	public void approveRTP(ILAppObject overrider, String comment) throws ILAppException
	{
		// overrider is the user deciding the request and is forwarded together with the comment.
		ccall_approveRTP(Handle, overrider, comment);
	}

	/**
	 * To reject the RTP request.
	 * @param overrider	person who has to  approve or reject the request
	 * @param comment
	 *   a comment for the rejection
	 */
	public void rejectRTP(ILAppObject overrider, String comment) throws ILAppException
	{
		ccall_rejectRTP(Handle, overrider, comment);
	}

	/**
	 * Transfers the RTP job from one user to another.
	 * @param from	current user that owns the RTP job
	 * @param to	new owner for the RTP job
	 */
	public void transfer(ILAppObject from, ILAppObject to) throws ILAppException
	{
		ccall_transfer(Handle, from, to);
	}

	/**
	 * Similar to transfer, but transfers the entire RTP job to
	 * the new user. 
	 * @param from	current user that owns the RTP job
	 * @param to	new owner for the RTP job
	 */
	public void transferAll(ILAppObject from, ILAppObject to) throws ILAppException
	{
		// Takes the same arguments as transfer; only the native call differs.
		ccall_transferAll(Handle, from, to);
	}


	/**
	 * set the user in this object to 'usr'
	 * @param usr
	 *   the user to set
	 */
	public void setUser(ILAppObject usr) throws ILAppException
	{
		ccall_setUser(Handle, usr);
	}

	/**
	 * Returns the RTPActionBrowser referred to by this object
	 * @return
	 *   RTPActionBrowser
	 */
	public RTPActionBrowser getActionBrowser() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// Each call wraps the returned native handle in a new RTPActionBrowser, so callers get
			// a fresh Java object every time.
			return new RTPActionBrowser(ccall_getActionBrowser(Handle));
		}
	}

	/**
	 * Checks to see if the current user has a override/abort authorization
	 * @return
	 * 		true if the user has override/abort authorization
	 */
	public boolean currUserHasOverrideAbortAuth() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_currUserHasOverrideAbortAuth(Handle);
		}
	}

	/**
	 * Checks to see if the specified user has checkout authorization
	 * @param oUsr
	 *   User to check for
	 * @return
	 * 		true if the user has checkout authorization
	 */
	public boolean userHasCheckoutAuth(ILAppObject oUsr) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The user to check is passed in, unlike currUserHasOverrideAbortAuth, which takes no
			// user.
			return ccall_userHasCheckoutAuth(Handle, oUsr);
		}
	}

	/**
	 * Checks to see if the current user has a transfer authorization
	 * @param oUsr
	 *   User to check for
	 * @return
	 * 		true if the user has transfer authorization
	 */
	public boolean currUserHasTransAuth(ILAppObject oUsr) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_currUserHasTransAuth(Handle, oUsr);
		}
	}
    
	// Package Constructors
	/** Internal constructor  */
    CSPIVRTPBrowser(long handle)
    {
        // Wraps an existing native handle and creates no new native browser.
        super(handle);
    }
    
    // CCalls for the public and package constructors

	/** CCall for Public constructor  */
    native static long ccall_CSPIVRTPBrowser() throws ILAppException;

	/** CCall for Public constructor  */
    native static long ccall_CSPIVRTPBrowser(ILAppObject pivRTP) throws ILAppException;

	/** CCall for Public constructor  */
    native static long ccall_CSPIVRTPBrowser(String sDbName) throws ILAppException;


    // CCalls for methods

	/** CCall for setRTP  */
    native static void    ccall_setRTP(long BrowserHandle, ILAppObject rtp) throws ILAppException;

	/** CCall for getName  */
    native static String  ccall_getName(long BrowserHandle) throws ILAppException;

	/** CCall for getDescription  */
    native static String  ccall_getDescription(long BrowserHandle) throws ILAppException;

	/** CCall for createdOn  */
    native static Date    ccall_createdOn(long BrowserHandle) throws ILAppException;

	/** CCall for createdBy  */
    native static String  ccall_createdBy(long BrowserHandle) throws ILAppException;

	/** CCall for getComment  */
    native static String  ccall_getComment(long BrowserHandle) throws ILAppException;

	/** CCall for getStatus  */
    native static String  ccall_getStatus(long BrowserHandle) throws ILAppException;

	/** CCall for getOverrider  */
    native static String  ccall_getOverrider(long BrowserHandle) throws ILAppException;

	/** CCall for getAction  */
    native static String  ccall_getAction(long BrowserHandle) throws ILAppException;
    
	/** CCall for override  */
    native static void    ccall_override(long BrowserHandle, String comm) throws ILAppException;

	/** CCall for abortRTP  */
    native static void    ccall_abortRTP(long BrowserHandle, String comm) throws ILAppException;

	/** CCall for approveRTP  */
    native static void    ccall_approveRTP(long BrowserHandle, ILAppObject from, String comm) throws ILAppException;

	/** CCall for rejectRTP  */
    native static void    ccall_rejectRTP(long BrowserHandle, ILAppObject from, String comm) throws ILAppException;

	/** CCall for transfer  */
    native static void    ccall_transfer(long BrowserHandle, ILAppObject from, ILAppObject to) throws ILAppException;

	/** CCall for transferAll  */
    native static void    ccall_transferAll(long BrowserHandle, ILAppObject from, ILAppObject to) throws ILAppException;

	/** CCall for setUser  */
    native static void    ccall_setUser(long BrowserHandle, ILAppObject usr) throws ILAppException;

	/** CCall for getActionBrowser  */
    native static long ccall_getActionBrowser(long BrowserHandle) throws ILAppException;
    
	/** CCall for currUserHasOverrideAbortAuth  */
    native static boolean ccall_currUserHasOverrideAbortAuth(long BrowserHandle) throws ILAppException;

	/** CCall for userHasCheckoutAuth  */
    native static boolean ccall_userHasCheckoutAuth(long BrowserHandle, ILAppObject usr) throws ILAppException;

	/** CCall for currUserHasTransAuth  */
    native static boolean ccall_currUserHasTransAuth(long BrowserHandle, ILAppObject usr) throws ILAppException;
}
