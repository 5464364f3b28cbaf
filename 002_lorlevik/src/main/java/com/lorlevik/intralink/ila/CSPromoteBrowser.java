package com.lorlevik.intralink.ila;

/**
 * Extends CSDependencyBrowser.
 * Browser of the objects to promote, used to create
 * RTP information and the RTP.
 *
 */
public class CSPromoteBrowser extends CSDependencyBrowser
{
	/**
	 * Used as an index into CSBaselineObjectInfo.getAllModes() in createRTPInfo.
	 */
	public static final int BLMODPOLICY_REPLACE_WITH_NEW_ONLY = 0;
	public static final int BLMODPOLICY_REPLACE_ASCONFIGURED = 1;

	public CSPromoteBrowser(ILAppObject[] origins, CSDependencyCriteria filter, boolean bCreate)
    {
        // filter.Handle is read first, so a null filter throws NullPointerException before the
        // native browser is created.
        super(ccall_CSPromoteBrowser(origins, filter.Handle, bCreate));
    }

    /**
       Selects, from all the promotable objects in the browser,
       the ones related through a given relationship scheme.

     * @param relScheme the scheme of the relationship
     */
    public void selectObjectsByRelScheme(String relScheme)
    {
		ccall_selectObjectsByRelScheme(Handle, relScheme);
    }
    
    /**
       Create a new RTPInfoConflictBrowser.
     * @param name name of object
     * @param type type of object
     * @param changedFrom  
     * @return the newly created RTPInfoConflictBrowser 
     */
    public RTPInfoConflictBrowser createRTPInfo(String name, String type, String changedFrom) throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return (new RTPInfoConflictBrowser(ccall_createRTPInfo(Handle, name, type, changedFrom)));
		}
    }


    /**
       Create a new RTPInfoConflictBrowser, choosing the baseline mode and
       scope from CSBaselineObjectInfo by the given flags.

     * @param bUseServerDefs selects the first baseline mode if true, else the third
     * @param bDefaultScope selects the first baseline scope if true, else the second
     * @return the newly created RTPInfoConflictBrowser 
     */
    public RTPInfoConflictBrowser 
		createRTPInfo(
				String objName, 
				String objType, 
				String objDescr, 
				boolean lockAtTime,
				int iTimeout, 
				String modName, 
				String configName, 
				String policyName, 
				boolean bUseServerDefs, 
				String creator,  
				String formFolder, 
				String formName, 
				boolean bDefaultScope, 
				String notes)
		throws ILAppException
    {
		String blMode = "";
		String[] blModes = CSBaselineObjectInfo.getAllModes (); 
		// With BLMODPOLICY_REPLACE_WITH_NEW_ONLY at 0, true picks blModes[0] and false picks
		// blModes[2]. getAllModes must therefore return at least three entries, or this throws
		// ArrayIndexOutOfBoundsException.
		if (bUseServerDefs)
			blMode= blModes[BLMODPOLICY_REPLACE_WITH_NEW_ONLY];
		else
			blMode= blModes[2];

		// getAllScopes must return at least two entries. The empty initial values of blMode and
		// blScope are always overwritten.
		String[] allScopes = CSBaselineObjectInfo.getAllScopes();
		String blScope = ""; 
		if (bDefaultScope)
			blScope= allScopes[0];
		else
			blScope= allScopes[1]; 	
		// The mode and scope lookups above run outside DBSynch.synch. The lock is taken only in
		// this String overload.
		return createRTPInfo(
			objName, 
			objType, 
			objDescr, 
			lockAtTime,
			iTimeout, 
			modName, 
			configName, 
			policyName, 
			blMode, 
			creator, 
			formFolder, 
			formName, 
			blScope, 
			notes);


    }

    /**
       Create a new RTPInfoConflictBrowser with the given settings.

     * @return the newly created RTPInfoConflictBrowser 
     */
    public RTPInfoConflictBrowser 
		createRTPInfo(
				String objName, 
				String objType, 
				String objDescr, 
				boolean lockAtTime,
				int iTimeout, 
				String modName, 
				String configName, 
				String policyName, 
				String blMode, 
				String creator,  
				String formFolder, 
				String formName, 
				String rtpScope, 
				String notes)
		throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			// Every argument is forwarded unchanged. The returned native handle is wrapped in a
			// new RTPInfoConflictBrowser.
			return (new RTPInfoConflictBrowser
				(ccall_createRTPInfoEx(Handle, objName, objType, objDescr, lockAtTime,
				  iTimeout, modName, configName, policyName, blMode, creator, 
				  formFolder, formName, rtpScope, notes)));
		}
    }

    /**
       Overrides a previous RTP request.

     * @param comment override comment
     */
    public void override(String comment) throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			ccall_override(Handle, comment);
		}
    }
    
    /**
       Creates the RTP.

     * @param lockedObjects 
     */
    public void createRTP(boolean lockedObjects)
    {
		synchronized (DBSynch.synch)
		{
			// lockedObjects is passed as the native parameter named implicitCheckin.
			ccall_createRTP(Handle, lockedObjects);
		}
    }
    
    /**
       Gets a boolean that specifies the default lock setting for promotion.
    */
    public boolean getDefPromoteLockObjects()
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getDefPromoteLockObjects(Handle);
		}
    }

    /**
       Gets a boolean that specifies the default lock setting for demotion.
    */
    public boolean getDefDemoteLockObjects()
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getDefDemoteLockObjects(Handle);
		}
    }

    /**
       Gets the Default Form Name.
     *
     * @return the defaultFormName  
     */
    public String getDefaultFormName() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getDefaultFormName(Handle);
		}
    }
    
    /**
       Gets the RTP Pre Baseline Browser which is associated with this promote browser
     */
    public CSPIVRTPPreBaselineBrowser getCSPIVRTPPreBaselineBrowser() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			// Each call wraps the returned handle in a new Java browser through its package
			// constructor.
			return (new CSPIVRTPPreBaselineBrowser(ccall_getCSPIVRTPPreBaselineBrowser(Handle)));
		}
    }
    
    /**
       Returns the non member baseline browser associated with this promote browser.
     *
     * @return the Non Member Baseline Browser
     */
    public CSPIVRTPNonMembBaselineBrowser getCSPIVRTPNonMembBaselineBrowser() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return (new CSPIVRTPNonMembBaselineBrowser(ccall_getCSPIVRTPNonMembBaselineBrowser(Handle)));
		}
    }

    //  ccalls for browser level methods
    /** CCall for Public constructor   */
    native static long ccall_CSPromoteBrowser(ILAppObject[] objOrigin, long criteria, boolean lock);

	/** CCall for selectObjectsByRelScheme()  */
    native static void ccall_selectObjectsByRelScheme(long handle, String relScheme);

	/** CCall for createRTPInfo()  */
    native static long ccall_createRTPInfo(long handle, String objName, String objType, String objDescr) throws ILAppException;

	/** CCall for createRTPInfo()  */
    native static long ccall_createRTPInfoEx(
			long handle, 
			String objName, 
			String objType, 
			String objDescr, 
			boolean lockAtTime,
			int iTimeout, 
			String modName, 
			String configName, 
			String policyName, 
			String tmpMode, 
			String creator, 
			String formFolder, 
			String formName, 
			String rtpScope, 
			String 	notes)
        throws ILAppException;

	/** CCall for override()  */
    native static void ccall_override(long handle, String overrideComment) throws ILAppException;

	/** CCall for createRTP()  */
    native static void ccall_createRTP(long handle, boolean implicitCheckin);

	/** CCall for getDefPromoteLockObjects()  */
    native static boolean ccall_getDefPromoteLockObjects(long handle);

	/** CCall for getDefDemoteLockObjects()  */
    native static boolean ccall_getDefDemoteLockObjects(long handle);

	/** CCall for getDefaultFormName()  */
    native static String ccall_getDefaultFormName(long handle) throws ILAppException;

	/** CCall for getCSPIVRTPPreBaselineBrowser()  */
    native static long ccall_getCSPIVRTPPreBaselineBrowser(long handle) throws ILAppException;

	/** CCall for getCSPIVRTPNonMembBaselineBrowser()  */
    native static long ccall_getCSPIVRTPNonMembBaselineBrowser(long handle) throws ILAppException;

	/** Internal Constructor */
	CSPromoteBrowser(long handle)
	{
		super(handle);
	}

	/** CCall for getDefFormFolder()  */
    native static String ccall_getDefFormFolder(long handle) throws ILAppException;

    /**
       Gets the Default Form Folder.
		@return
	 		formFolder					
    */
    public String getDefFormFolder() throws ILAppException
    {
		synchronized (DBSynch.synch)
		{
			return ccall_getDefFormFolder(Handle);
		}
    }
}
