package com.lorlevik.intralink.ila;

/**
Subclass of CSBrowser.  Navigational surface for IBA-style clients. 
*/
public class CSPIVBrowser extends CSBrowser
{
	//quick search protocols
	/**
	Automatic selection of quick search protocol for optimum performance. 
	*/
	public static final int AQPAuto = 0;
	/**
	Simple protocol
	*/
	public static final int AQPSimple = 1;
	/**
	Structured protocol
	*/
	public static final int AQPFull = 2;

	/**
	tWUCNormal: Only the objects of which the source was a part of the WUC will be returned
	*/
	public static final int tWUCNormal = 0;
	/**
	tWUCLatest: Only the latest objects of which the source was a part of the WUC will be returned
	*/
	public static final int tWUCLatest = 1;
	/**
	tWUCAll: Only the objects of successive versions of which the source was a part of the WUC will be returned
	*/
	public static final int tWUCAll = 2;


	/**
	Sets the AQP used in any searches performed with this object.
	@param nQSP -- QSP to use. Use one of the AQPxxx constants.
	*/
	public void	setQSP(int nQSP)
	{
		// The protocol is stored natively against this browser's handle and passed through
		// unchecked; only AQPAuto, AQPSimple and AQPFull (0 to 2) are documented values.
		ccall_setQSP(Handle, nQSP);
	}

	/**
	Create a baseline with the supplied information.
	@param pzName -- Name for this baseline
	@param pzDescription -- Description for this baseline
	@param objOrigin -- Origin for this baseline.
	@param pzProjectNumber -- Project context to link to the baseline.
	@return -- Newly created baseline object
	*/
	public ILAppObject	createBaseline(String pzName, String pzDescription, ILAppObject objOrigin, String pzProjectNumber) throws ILAppException
	{
		// Baseline creation holds DBSynch.synch, the static lock the other database calls in these
		// browser classes take, so it cannot overlap with them from another thread.
		synchronized (DBSynch.synch)
		{
			return ccall_createBaseline(Handle, pzName, pzDescription, objOrigin, pzProjectNumber);
		}
	}
	
	/**
	 * Create a baseline with the supplied information and related attributes attached.
	 * Note: In case pzMode, pzType and pzScope is empty, default is taken.
	 * @bUpdateRelatedItems -- Whether related items should be updated
	 * @pzName -- Name for this baseline
	 * @pzDescription -- Description for this baseline
	 * @pzRevision -- Revision for this baseline.
	 * @pzMode -- Mode of the baseline
	 * @pzType -- Type of the baseline
	 * @pzFolder -- Folder where this baseline has to be placed
	 * @pzLabel -- Label for this baseline
	 * @pzScope -- Global or Local
	 * @pzProjNb -- Project context to link to the baseline
	 */
	public ILAppObject 	createBaseline(
									boolean bUpdateRelatedItems,
									String pzname,
									String pzdescription,
									String pzrevision,
									String pzmode,
									String pztype,
									String pzfolder,
									String pzlabel,
									String pzscope,
									String pzprojnb) throws ILAppException
	{
		String pzDefaultMode = (pzmode == null) ? "" : pzmode;
		if ("".equals(pzmode))
		{
			// The default mode is index 2 of getAllModes(), so that array must have at least three
			// entries or this throws ArrayIndexOutOfBoundsException.
			pzDefaultMode = CSBaselineObjectInfo.getAllModes()[ 2 ];
		}

		String pzDefaultScope = (pzscope == null) ? "" : pzscope;
		if ("".equals(pzscope))
		{
			// The default scope is index 1 of getAllScopes(), which needs at least two entries.
			pzDefaultScope = CSBaselineObjectInfo.getAllScopes()[ 1 ];
		}
		
		String pzDefaultType = (pztype == null) ? "" : pztype;
		if ("".equals(pztype))
		{
			// The default type is index 0 of getAllTypes(), which needs at least one entry.
			pzDefaultType = CSBaselineObjectInfo.getAllTypes()[ 0 ];
		}
		
		synchronized (DBSynch.synch)
		{
			return ccall_createBaselineEx( Handle,
										   bUpdateRelatedItems,
										   pzname,
										   pzdescription,
										   pzrevision,
										   pzDefaultMode,
										   pzDefaultType,
										   pzfolder,
										   pzlabel,
										   pzDefaultScope,
										   pzprojnb );
		}
	}

	/**
	Sets origin object for objects passed into this browser.
	*/
	public void	setOrigin(ILAppObject	objOrigin) throws ILAppException
	{
		// The Java copy is kept in m_objOrigin, but getOrigin overwrites it from the native side,
		// so the native value wins if the two ever differ.
		m_objOrigin = objOrigin;
		
		ccall_setOrigin(Handle, m_objOrigin);	//Just sets the origin of this browser
	}

	/**
	Retrieves the origin object.
	*/
	public ILAppObject	getOrigin() throws ILAppException
	{
		// The origin is read back from the native browser on every call rather than served from
		// the field, then cached again.
		m_objOrigin = ccall_getOrigin(Handle);
		return m_objOrigin;
	}

	/**
	Generates a browser containing iterations deleted in the delete operation.
	@param bDeleteIteration -- If the delete was an iteration delete operation, then set this to true.
	@return -- Returns browser containing information about deleted iterations.
	*/
	public CSPIVBrowser getDeleteBrowser(boolean	bDeleteIteration) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The native call returns a raw handle, which is wrapped while the lock is still held.
			// The result is typed CSPIVBrowser, so callers cast to CSPIVDeleteBrowser to reach the
			// delete-specific methods.
			return new CSPIVDeleteBrowser(ccall_getDeleteBrowser(Handle, bDeleteIteration));
		}
	}

	/**
	Generates a browser containing iterations that use cleanup optimization on baseline.
	@return -- Returns browser containing information iterations that would be optimized away by cleanup on baseline.
	@see CSPIVPreBaselineBrowser
	*/
	public CSPIVPreBaselineBrowser	getCSPIVPreBaselineBrowser() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSPIVPreBaselineBrowser(ccall_getCSPIVPreBaselineBrowser(Handle));
		}
	}
	
	/**
	Generates a browser containing iterations not eligible for branch.
	{@link com.lorlevik.intralink.ila.CSPIVPreBranchBrowser}.
	*/
	public CSPIVPreBranchBrowser	getCSPIVPreBranchBrowser() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSPIVPreBranchBrowser(ccall_getCSPIVPreBranchBrowser(Handle));
		}
	}

	/**
		 * Returns a browser containing information 
		 * about the Clone to be created.
		 * @see com.lorlevik.intralink.ila.CSDependencyBrowser
		 */
		public Browser	getModifyClone() throws ILAppException
		{
			synchronized (DBSynch.synch)
			{
				// Declared as Browser, but the object returned is always a CSDependencyBrowser
				// around the native handle.
				return new CSDependencyBrowser(ccall_getModifyClone(Handle));
			}
		}

	/**
		 * Returns a browser containing information 
		 * about the Moved object.
		 * @see com.lorlevik.intralink.ila.CSDependencyBrowser
		 */
		public Browser	getMoveBrowser() throws ILAppException
		{
			synchronized (DBSynch.synch)
			{
				return new CSDependencyBrowser(ccall_getCSPIVMoveBrowser(Handle));
			}
		}
	
	/**
		 * Returns a browser containing information 
		 * about the Renamed object.
		 * @see com.lorlevik.intralink.ila.CSDependencyBrowser
		 */
		public Browser	getRenameBrowser() throws ILAppException
		{
			synchronized (DBSynch.synch)
			{
				return new CSDependencyBrowser(ccall_getCSPIVRenameBrowser(Handle));
			}
		}
	/**
	Generates a browser containing iterations that will be promoted.
	@param bLatestPromotion -- If this is a latest promotion.
	@return -- Returns browser representing the promotion objects.
	@see CSPromoteBrowser
	*/
	public CSPIVBrowser	promoteBrowser(boolean	bLatestPromotion) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// bLatestPromotion is passed on as the native bAll flag.
			return new CSPromoteBrowser(ccall_promoteBrowser(Handle, bLatestPromotion));
		}
	}

	/**
	Generates a browser containing dependency summary.
	@return -- Returns browser representing the current PIV object and the associated dependencies.
	@see CSDependencyBrowser
	*/
	public CSPIVBrowser	dependencyReport() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSDependencyBrowser(ccall_dependencyReport(Handle));
		}
	}
	/**
	Generates a browser containing dependency summary graphically.
	@return -- Returns browser representing the current PIV object and the associated dependencies.
	@see CSDependencyBrowser
	*/
	public CSPIVBrowser	dependencyGraphReport() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSDependencyBrowser(ccall_dependencyGraphReport(Handle));
		}
	}
	
	/**
 Returns object browser containing checkout information {@link com.lorlevik.intralink.ila.CSDependencyBrowser}.
*/
public CSBrowser	checkoutBrowser() throws ILAppException
{
		synchronized (DBSynch.synch)
		{
			return new CSDependencyBrowser(ccall_checkoutBrowser(Handle)); 
		}
}

	/**
	 * Status information comes back as a CSDependencyBrowser, returned under the CSPIVBrowser
	 * type.
	 */
	public CSPIVBrowser	statusBrowser() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSDependencyBrowser(ccall_statusBrowser(Handle));
		}
	}

	/**
	 * Get a LOV Browser with the associated choices
	 * {@link com.lorlevik.intralink.ila.CSLOVBrowser}.
	 */
	public CSBrowser	getLOVBrowser() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return new CSLOVBrowser(ccall_getLOVBrowser(Handle));
		}
	}


	/**
	Returns true if, at check-in, component links will be maintained to previous and successor versions stored in other workspaces.
	*/
	public static boolean	getCheckoutLink() throws ILAppException
	{
		// These checkout defaults are static and not tied to any browser handle, but the read
		// still takes the shared lock.
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutLink( );
		}
	}
	
	/**
	Returns true if, at check-in, Application should be started.
	*/
	public static boolean	getCheckoutStartAppl() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutStartAppl( );
		}
	}
	
	/**
	Returns execution system name of the Application which should be started.
	*/
	public static String	getCheckoutWS() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutWS( );
		}
	}
	
	/**
	Returns lock status to be used at check-in, if user has
	checkin authority for PIV.
	*/
	public static int	getCheckoutStatusWCheckinAuth() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutStatusWCheckinAuth( );
		}
	}
	
	/**
	Returns lock status to be used at check-in, if user has
	NO checkin authority for PIV.
	*/
	public static int	getCheckoutStatusNoCheckinAuth() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutStatusNoCheckinAuth( );
		}
	}
	
	/**
	Returns true, if the current user's default is to check out items
	without taking out a lock on them even if they are already
	checked out by other users in other workspaces.
	*/
	public static boolean	getCheckoutProceedWithoutLock() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getCheckoutProceedWithoutLock( );
		}
	}

	/**
	Returns browser that contains the where used objects.
	@return -- Object browser containing where used objects. {@link CSPIVWhereUsedBrowser}.
	*/
	public CSPIVWhereUsedBrowser	whereusedReport() throws ILAppException
	{	
		return new CSPIVWhereUsedBrowser(ccall_whereusedReport(Handle));
	}

	/**
	Returns browser that contains the revision history objects.
	@return -- Object browser containing relevant history object information. {@link com.lorlevik.intralink.ila.CSPIVRevHistoryBrowser}.
	*/
	public CSPIVRevHistoryBrowser	revisionHistory() throws ILAppException
	{
		return new CSPIVRevHistoryBrowser(ccall_revisionHistory(Handle));
	}

	/**
	Generates a browser containing the instances information.
	*/
	public CSPIVBrowser	instanceReport() throws ILAppException
	{
		// A zero handle means the native side produced no report. The caller gets null and must
		// check for it before use.
		long handle = ccall_instanceReport(Handle);
		if (handle == 0)
			return null;
		return new CSDependencyBrowser(handle);
	}

	/**
	Generates a browser containing the instances information, using the Simplified Representation View Definition.
	*/
	public CSPIVBrowser	getSimplifiedRepresentationReport() throws ILAppException
	{
		long handle = ccall_getSimplifiedRepresentationReport(Handle);
		if (handle == 0)
			return null;
		return new CSDependencyBrowser(handle);
	}

	/**
	Generates a browser containing the structured instance information.
	@return -- Browser containing structured instance list. {@link com.lorlevik.intralink.ila.CSPIVDependencyBrowser}.
	*/
	public CSPIVBrowser	instanceReportStructured() throws ILAppException
	{
		// Same zero-handle rule as instanceReport, but the result is a CSPIVDependencyBrowser, so
		// its nodes can be expanded.
		long _handle = ccall_instanceReportStructured(Handle);
		if (_handle == 0)
			return null;
		return new CSPIVDependencyBrowser(_handle);
	}

	/**
	Generates a browser containing the "Bill of Material" report.
*/
public CSPIVBrowser getBOMReport() throws ILAppException
{
	// This flat BOM report is a plain CSDependencyBrowser with no Expand, unlike the indented
	// variant.
	return new CSDependencyBrowser(ccall_BOMReport(Handle));
}

/**
	Generates graphical BOM report
*/
public CSPIVBrowser getGraphicalBOMReport() throws ILAppException
{
	return new CSDependencyBrowser(ccall_GraphicalBOMReport(Handle));
}

/**
 	Generates indented BOM report
*/
public CSPIVBrowser getIndentedBOMReport() throws ILAppException
{
	// Of the BOM reports, only the indented one is wrapped as CSPIVDependencyBrowser and supports
	// Expand.
	return new CSPIVDependencyBrowser(ccall_IndentedBOMReport(Handle));
}
/**

 * Generates a browser containing the information related to the Model Structure
 * The browser returned in case of successfull generation of the Structure is the child representation
 * of CSPIVDependencyBrowser
 *	@return -- This function returns the browser containing the model structure that will be used 
 *				to create the result editor {@link com.lorlevik.intralink.ila.CSPIVDependencyBrowser}
 */
public CSPIVBrowser	getModelStructureReport() throws ILAppException
	{
		// Null is returned on a zero handle, as for the instance reports.
		long _handle = ccall_ModelStructureReport(Handle);
		if (_handle == 0)
			return null;
		return new CSPIVDependencyBrowser(_handle);
	}

	/**
	Generates a browser containing the object security information.
	*/
	public CSPIVAuthorizationBrowser	authorizationReport() throws ILAppException
	{
		return new CSPIVAuthorizationBrowser(ccall_authorizationReport(Handle));
	}

	/**
	Generates a browser containing the baseline information information.
	@return -- Browser containing baseline information. {@link CSBLPIVBrowser}.
	@see CSBLPIVBrowser
	*/
	public CSBLPIVBrowser	baselineReport() throws ILAppException
	{
		return new CSBLPIVBrowser(ccall_baselineReport(Handle));
	}
	// Get members and options for publish parameters
	public String[][]	getPartslinkPublishParameters(int nTypeOfParam) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The native call returns a two-dimensional array of members and options; nTypeOfParam
			// is passed through without checking here.
			return ccall_getPartslinkPublishParameters(Handle, nTypeOfParam);
		}
	}

	/**
	 This method should not be called explicitly.  Method must be public because of cross package restrictions. 
	 @return -- internal handle used by this browser. 
	 @hidden 
	 */
		public long getHandle()
	{
		return Handle;
	}

	/**
	 This method should not be called explicitly.
	 @hidden 
	 */
		CSPIVBrowser(long handle)
	{
		// Package-private, so only code in this package can wrap an existing native handle, as the
		// report methods above do.
		super(handle);
	}

	/**
	 * The natives are static and take the browser handle explicitly; the instance methods pass
	 * their own Handle.
	 */
	static native void ccall_setQSP(long hbrObj, int nQSP); 
	static native ILAppObject ccall_createBaseline(long hbrObj, String pzName, String pzDescription, ILAppObject parentObj, String pzProjectNumber) throws ILAppException;
	static native ILAppObject ccall_createBaselineEx(long hbrObj, boolean bUpdateRelatedItems, String pzname, String pzdescription, String pzrevision, String pzmode, String pztype, String pzfolder, String pzlabel, String pzscope, String pzprojnb) throws ILAppException;
	static native long ccall_getDeleteBrowser(long hbrObj, boolean bIteration) throws ILAppException;
	static native long ccall_getCSPIVPreBaselineBrowser(long hBrowser) throws ILAppException;
	static native long ccall_getCSPIVPreBranchBrowser(long hBrowser) throws ILAppException;
	static native long ccall_dependencyReport(long hBrowser) throws ILAppException;
	static native long ccall_dependencyGraphReport(long hBrowser) throws ILAppException;
	static native long ccall_getCSPIVMoveBrowser(long hBrowser) throws ILAppException;
	static native long ccall_getCSPIVRenameBrowser(long hBrowser) throws ILAppException;
	static native long ccall_checkoutConflict(long hBrowser, String pcName, boolean bAll) throws ILAppException;
	static native ILAppObject[] ccall_checkOut(long hBrowser, String workspace, boolean bCheckoutLink, boolean bStartAppl, boolean bCheckoutLightWeight) throws ILAppException;
	static native long ccall_checkoutBrowser(long hBrowser) throws ILAppException;
	static native long ccall_promoteBrowser(long hBrowser, boolean bAll) throws ILAppException;
	static native long ccall_statusBrowser(long hBrowser) throws ILAppException;
	static native long ccall_getLOVBrowser(long hBrowser) throws ILAppException;
	static native boolean ccall_getCheckoutLink() throws ILAppException;
	static native boolean ccall_getCheckoutStartAppl() throws ILAppException;
	static native String ccall_getCheckoutWS() throws ILAppException;
	static native int ccall_getCheckoutStatusWCheckinAuth() throws ILAppException;
	static native int ccall_getCheckoutStatusNoCheckinAuth() throws ILAppException;
	static native boolean ccall_getCheckoutProceedWithoutLock() throws ILAppException;
	static native long ccall_whereusedReport(long hBrowser) throws ILAppException;
	static native long ccall_revisionHistory(long hBrowser);
	static native long ccall_instanceReport(long hBrowser) throws ILAppException;
	static native long ccall_getSimplifiedRepresentationReport(long hBrowser) throws ILAppException;
	static native long ccall_instanceReportStructured(long hBrowser) throws ILAppException;
	static native long ccall_authorizationReport(long hBrowser) throws ILAppException;
	static native long ccall_baselineReport(long hBrowser) throws ILAppException;
	static native long ccall_BOMReport(long hBrowser) throws ILAppException;
	static native long ccall_GraphicalBOMReport(long hBrowser) throws ILAppException;
	static native long ccall_IndentedBOMReport(long hBrowser) throws ILAppException;
	static native long ccall_ModelStructureReport(long hBrowser) throws ILAppException;
	static native String[][] ccall_getPartslinkPublishParameters(long hBrowser, int nTypeOfParam) throws ILAppException;
	static native ILAppObject ccall_getOrigin(long hbrObj);
	static native void ccall_setOrigin(long hbrObj, ILAppObject parentObj);
}
