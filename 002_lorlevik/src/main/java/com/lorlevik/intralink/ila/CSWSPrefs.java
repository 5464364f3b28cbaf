/*
 * Exposes a large set of preference values held by a native object through JNI. Each instance
 * wraps an inherited long Handle, and nearly every public getter or setter forwards straight to a
 * static native ccall_ method with that handle. Scalar settings cross as String, String[], Boolean
 * or Integer, so null can travel in either direction. Criteria settings cross as long handles,
 * which createDependencyCriteria and createCSDependencyCriteria turn into wrapper objects, with 0
 * standing for null. Several Boolean accessors invert or re-box the value on the way through, and
 * finalize releases the native object under the DBSynch.synch lock when the inherited destruct
 * flag is set.
 */
package com.lorlevik.intralink.ila;

/**
 * Extends CxxWrapObject, which supplies two things read in this class and never declared here: the
 * Handle passed to every instance native call, and the destruct flag checked in finalize.
 */
public class CSWSPrefs extends CxxWrapObject
{
	public static final int tASNone=0;
	public static final int tASModWWarn=1;
	public static final int tASReadOnly=2;
	/**
	 * Creates a fresh native preferences object through ccall_CSWSPrefs and hands its handle to
	 * the superclass together with true. The package-private long constructor near the end of the
	 * class passes false instead, so the two ways of building an instance differ in that second
	 * superclass argument.
	 */
	public CSWSPrefs(boolean init_asJNI)
	{
		super(ccall_CSWSPrefs(init_asJNI),true);
	}
	/**
	 * Forwards to ccall_save, which is the only native method in this class declared to throw
	 * ILAppException. Failures therefore surface here as a checked exception, while the setters,
	 * whose natives declare none, cannot report one that way.
	 */
	public void save() throws ILAppException
	{
		ccall_save(Handle);
	}

	/**
	 * Every String browser pair from here down to setRTPRepBrowser follows one pattern. The getter
	 * returns whatever its native returns for Handle, and the setter hands Handle and its argument
	 * to the matching native unchanged. No Java-side check rejects null or empty strings.
	 */
	public String getWSBrowser()
	{
		return ccall_getWSBrowser(Handle);
	}
	/**
	 * The argument is not stored in any Java field, so the only copy of the setting lives behind
	 * Handle. A later getWSBrowser call asks native code again rather than reading a cached value.
	 */
	public void setWSBrowser(String p)
	{
		ccall_setWSBrowser(Handle,p);
	}
	/**
	 * Each WS accessor here has a CS twin with its own native pair. Setting one side does not
	 * touch the other from Java.
	 */
	public String getCSBrowser()
	{
		return ccall_getCSBrowser(Handle);
	}
	public void setCSBrowser(String p)
	{
		ccall_setCSBrowser(Handle,p);
	}
	public String getWSDependBrowser()
	{
		return ccall_getWSDependBrowser(Handle);
	}
	public void setWSDependBrowser(String p)
	{
		ccall_setWSDependBrowser(Handle,p);
	}
	public String getCSDependBrowser()
	{
		return ccall_getCSDependBrowser(Handle);
	}
	public void setCSDependBrowser(String p)
	{
		ccall_setCSDependBrowser(Handle,p);
	}
	public String getWSModifyBrowser()
	{
		return ccall_getWSModifyBrowser(Handle);
	}
	public void setWSModifyBrowser(String p)
	{
		ccall_setWSModifyBrowser(Handle,p);
	}
	public String getCSModifyBrowser()
	{
		return ccall_getCSModifyBrowser(Handle);
	}
	public void setCSModifyBrowser(String p)
	{
		ccall_setCSModifyBrowser(Handle,p);
	}
	/**
	 * The Checkin and Checkout browser strings are separate settings, each with its own native
	 * getter and setter, even though the two follow the same pattern.
	 */
	public String getCheckinBrowser()
	{
		return ccall_getCheckinBrowser(Handle);
	}
	public void setCheckinBrowser(String p)
	{
		ccall_setCheckinBrowser(Handle,p);
	}
	public String getCheckoutBrowser()
	{
		return ccall_getCheckoutBrowser(Handle);
	}
	public void setCheckoutBrowser(String p)
	{
		ccall_setCheckoutBrowser(Handle,p);
	}
	public String getWSBOMBrowser()
	{
		return ccall_getWSBOMBrowser(Handle);
	}
	public void setWSBOMBrowser(String p)
	{
		ccall_setWSBOMBrowser(Handle,p);
	}
	public String getCSBOMBrowser()
	{
		return ccall_getCSBOMBrowser(Handle);
	}
	public void setCSBOMBrowser(String p)
	{
		ccall_setCSBOMBrowser(Handle,p);
	}
	public String getWSWhereUsedBrowser()
	{
		return ccall_getWSWhereUsedBrowser(Handle);
	}
	public void setWSWhereUsedBrowser(String p)
	{
		ccall_setWSWhereUsedBrowser(Handle,p);
	}
	public String getCSWhereUsedBrowser()
	{
		return ccall_getCSWhereUsedBrowser(Handle);
	}
	public void setCSWhereUsedBrowser(String p)
	{
		ccall_setCSWhereUsedBrowser(Handle,p);
	}

	/**
	 * The Java name drops "Report": these accessors call ccall_getCSWhereUsedReportConfig and
	 * ccall_setCSWhereUsedReportConfig. The value is a boxed Integer, so a caller that unboxes the
	 * getter's result has to allow for null.
	 */
	public Integer getCSWhereUsedConfig()
	{
		return ccall_getCSWhereUsedReportConfig(Handle);
	}
	public void setCSWhereUsedConfig(Integer p)
	{
		ccall_setCSWhereUsedReportConfig(Handle,p);
	}

	/**
	 * Static and tied to no instance or Handle. It returns whatever
	 * CSPIVWhereUsedBrowser.getWhereUsedCriteriaTypes supplies and never reads the stored Integer
	 * from getCSWhereUsedConfig.
	 */
	public static String[] getCSWhereUsedConfigList(){
		return com.lorlevik.intralink.ila.CSPIVWhereUsedBrowser.getWhereUsedCriteriaTypes();
	}

	public String getRevHistoryBrowser()
	{
		return ccall_getRevHistoryBrowser(Handle);
	}
	public void setRevHistoryBrowser(String p)
	{
		ccall_setRevHistoryBrowser(Handle,p);
	}
	public String getBaselineBrowser()
	{
		return ccall_getBaselineBrowser(Handle);
	}
	public void setBaselineBrowser(String p)
	{
		ccall_setBaselineBrowser(Handle,p);
	}
	public String getSubmFormBrowser()
	{
		return ccall_getSubmFormBrowser(Handle);
	}
	public void setSubmFormBrowser(String p)
	{
		ccall_setSubmFormBrowser(Handle,p);
	}
	public String getPromoteBrowser()
	{
		return ccall_getPromoteBrowser(Handle);
	}
	public void setPromoteBrowser(String p)
	{
		ccall_setPromoteBrowser(Handle,p);
	}
	public String getDemoteBrowser()
	{
		return ccall_getDemoteBrowser(Handle);
	}
	public void setDemoteBrowser(String p)
	{
		ccall_setDemoteBrowser(Handle,p);
	}
	public String getWSInstReportBrowser()
	{
		return ccall_getWSInstReportBrowser(Handle);
	}
	public void setWSInstReportBrowser(String p)
	{
		ccall_setWSInstReportBrowser(Handle,p);
	}
	public String getCSInstReportBrowser()
	{
		return ccall_getCSInstReportBrowser(Handle);
	}
	public void setCSInstReportBrowser(String p)
	{
		ccall_setCSInstReportBrowser(Handle,p);
	}
	public String getUpdateBrowser()
	{
		return ccall_getUpdateBrowser(Handle);
	}
	public void setUpdateBrowser(String p)
	{
		ccall_setUpdateBrowser(Handle,p);
	}
	public String getBaselineContentsBrowser()
	{
		return ccall_getBaselineContentsBrowser(Handle);
	}
	public void setBaselineContentsBrowser(String p)
	{
		ccall_setBaselineContentsBrowser(Handle,p);
	}
	/**
	 * Branch, SFContents and the Locate and Rep browser strings below share the same unchecked
	 * pass-through pattern as the earlier browser pairs.
	 */
	public String getBranchBrowser()
	{
		return ccall_getBranchBrowser(Handle);
	}
	public void setBranchBrowser(String p)
	{
		ccall_setBranchBrowser(Handle,p);
	}
	public String getSFContentsBrowser()
	{
		return ccall_getSFContentsBrowser(Handle);
	}
	public void setSFContentsBrowser(String p)
	{
		ccall_setSFContentsBrowser(Handle,p);
	}
	public String getCSLocateBrowser()
	{
		return ccall_getCSLocateBrowser(Handle);
	}
	public void setCSLocateBrowser(String p)
	{
		ccall_setCSLocateBrowser(Handle,p);
	}
	public String getBaselineLocateBrowser()
	{
		return ccall_getBaselineLocateBrowser(Handle);
	}
	public void setBaselineLocateBrowser(String p)
	{
		ccall_setBaselineLocateBrowser(Handle,p);
	}
	public String getSubmFormLocateBrowser()
	{
		return ccall_getSubmFormLocateBrowser(Handle);
	}
	public void setSubmFormLocateBrowser(String p)
	{
		ccall_setSubmFormLocateBrowser(Handle,p);
	}
	public String getRevHistoryLocateBrowser()
	{
		return ccall_getRevHistoryLocateBrowser(Handle);
	}
	public void setRevHistoryLocateBrowser(String p)
	{
		ccall_setRevHistoryLocateBrowser(Handle,p);
	}
	public String getRTPLocateBrowser()
	{
		return ccall_getRTPLocateBrowser(Handle);
	}
	public void setRTPLocateBrowser(String p)
	{
		ccall_setRTPLocateBrowser(Handle,p);
	}
	public String getBaselineRepBrowser()
	{
		return ccall_getBaselineRepBrowser(Handle);
	}
	public void setBaselineRepBrowser(String p)
	{
		ccall_setBaselineRepBrowser(Handle,p);
	}
	public String getRevHistoryRepBrowser()
	{
		return ccall_getRevHistoryRepBrowser(Handle);
	}
	public void setRevHistoryRepBrowser(String p)
	{
		ccall_setRevHistoryRepBrowser(Handle,p);
	}
	public String getRTPRepBrowser()
	{
		return ccall_getRTPRepBrowser(Handle);
	}
	public void setRTPRepBrowser(String p)
	{
		ccall_setRTPRepBrowser(Handle,p);
	}
	/**
	 * Unlike the browser strings, this default category is grouped with the check-in flags that
	 * follow, but it is still a plain String pass-through.
	 */
	public String getSubmFormDefCategory()
	{
		return ccall_getSubmFormDefCategory(Handle);
	}
	public void setSubmFormDefCategory(String p)
	{
		ccall_setSubmFormDefCategory(Handle,p);
	}
	/**
	 * Boolean and Integer settings from here on use the wrapper types. Null is therefore a legal
	 * value in both directions and reaches native code untouched, unless an accessor below says
	 * otherwise.
	 */
	public Boolean getCheckinCopyLCA()
	{
		return ccall_getCheckinCopyLCA(Handle);
	}
	public void setCheckinCopyLCA(Boolean p)
	{
		ccall_setCheckinCopyLCA(Handle,p);
	}
	public Integer getCheckinPromote()
	{
		return ccall_getCheckinPromote(Handle);
	}
	public void setCheckinPromote(Integer p)
	{
		ccall_setCheckinPromote(Handle,p);
	}
	/**
	 * Returned exactly as the native produces it: no copy, no inversion and no null substitution.
	 */
	public Boolean getResolveGhostObjects()
	{
		return ccall_getResolveGhostObjects(Handle);
	}
	public void setResolveGhostObjects(Boolean p)
	{
		ccall_setResolveGhostObjects(Handle,p);
	}
	/**
	 * The five Dist and Package flags in this run are independent Boolean pass-throughs. Enabling
	 * one does nothing on the Java side to any of the others.
	 */
	public Boolean getDistFileLink()
	{
		return ccall_getDistFileLink(Handle);
	}
	public void setDistFileLink(Boolean p)
	{
		ccall_setDistFileLink(Handle,p);
	}
	public Boolean getPackageResubPref()
	{
		return ccall_getPackageResubPref(Handle);
	}
	public void setPackageResubPref(Boolean p)
	{
		ccall_setPackageResubPref(Handle,p);
	}
	public Boolean getDistPackageKeep()
	{
		return ccall_getDistPackageKeep(Handle);
	}
	public void setDistPackageKeep(Boolean p)
	{
		ccall_setDistPackageKeep(Handle,p);
	}
	public Boolean getDistSendNewOnly()
	{
		return ccall_getDistSendNewOnly(Handle);
	}
	public void setDistSendNewOnly(Boolean p)
	{
		ccall_setDistSendNewOnly(Handle,p);
	}
	public Boolean getDistPackageCreateOnly()
	{
		return ccall_getDistPackageCreateOnly(Handle);
	}
	public void setDistPackageCreateOnly(Boolean p)
	{
		ccall_setDistPackageCreateOnly(Handle,p);
	}

	/**
	 * The six table-config lists are read-only from Java, because no setter exists for any of
	 * them. Each getter returns the array produced by its native call, and this class does nothing
	 * more with it.
	 */
	public String[] getWSTableConfigs()
	{
		return ccall_getWSTableConfigs(Handle);
	}
	public String[] getCSTableConfigs()
	{
		return ccall_getCSTableConfigs(Handle);
	}
	public String[] getBaselineTableConfigs()
	{
		return ccall_getBaselineTableConfigs(Handle);
	}
	public String[] getSubmFormTableConfigs()
	{
		return ccall_getSubmFormTableConfigs(Handle);
	}
	public String[] getRTPTableConfigs()
	{
		return ccall_getRTPTableConfigs(Handle);
	}
	public String[] getRevHistoryTableConfigs()
	{
		return ccall_getRevHistoryTableConfigs(Handle);
	}
	/**
	 * The default check-in folder is a plain String. No path or existence check is made in Java
	 * before it reaches ccall_setCheckinDefFolder.
	 */
	public String getCheckinDefFolder()
	{
		return ccall_getCheckinDefFolder(Handle);
	}
	public void setCheckinDefFolder(String p)
	{
		ccall_setCheckinDefFolder(Handle,p);
	}
	public Boolean getCheckinRemoveWS()
	{
		return ccall_getCheckinRemoveWS(Handle);
	}
	public void setCheckinRemoveWS(Boolean p)
	{
		ccall_setCheckinRemoveWS(Handle,p);
	}
	public Boolean getCheckinRetainStatus()
	{
		return ccall_getCheckinRetainStatus(Handle);
	}
	public void setCheckinRetainStatus(Boolean p)
	{
		ccall_setCheckinRetainStatus(Handle,p);
	}
	/**
	 * Re-boxes a non-null result into a fresh Boolean with the same value, so the caller never
	 * holds the exact instance the native call returned. Null passes through unchanged. Unlike
	 * getCheckinUnsetInst and the Promote/Demote Inst accessors, no inversion happens here: a
	 * native TRUE is returned as TRUE.
	 */
	public Boolean getCheckinUnverifiedInst()
	{
		Boolean result=ccall_getCheckinUnverifiedInst(Handle);
		if(result!=null)
			result=new Boolean(result.booleanValue());
		return result;
	}
	/**
	 * Mirrors the getter. A non-null argument is copied into a new Boolean of equal value before
	 * the native call, and null is passed on as null. setCheckinUnverifiedInst(TRUE) therefore
	 * stores TRUE.
	 */
	public void setCheckinUnverifiedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(p.booleanValue());
		ccall_setCheckinUnverifiedInst(Handle,p);
	}
	/**
	 * Uses the same re-boxing without inversion as getCheckinUnverifiedInst: TRUE in gives TRUE
	 * out, and null stays null.
	 */
	public Boolean getCheckinFailedInst()
	{
		Boolean result=ccall_getCheckinFailedInst(Handle);
		if(result!=null)
			result=new Boolean(result.booleanValue());
		return result;
	}
	public void setCheckinFailedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(p.booleanValue());
		ccall_setCheckinFailedInst(Handle,p);
	}
	/**
	 * Inverts the stored flag. If ccall_getCheckinUnsetInst yields TRUE this returns FALSE, FALSE
	 * becomes TRUE, and null is returned as null. Because setCheckinUnsetInst applies the same
	 * negation, a value written through the setter reads back unchanged through this getter.
	 */
	public Boolean getCheckinUnsetInst()
	{
		Boolean result=ccall_getCheckinUnsetInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	/**
	 * Negates before storing: setCheckinUnsetInst(TRUE) passes FALSE to native code. Anything that
	 * reads the native value without going through getCheckinUnsetInst sees the opposite sense, so
	 * both accessors must keep negating together.
	 */
	public void setCheckinUnsetInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setCheckinUnsetInst(Handle,p);
	}
	/**
	 * The Baseline and SubmForm default folders are stored apart from the check-in folder, each
	 * through its own native pair.
	 */
	public String getBaselineDefFolder()
	{
		return ccall_getBaselineDefFolder(Handle);
	}
	public void setBaselineDefFolder(String p)
	{
		ccall_setBaselineDefFolder(Handle,p);
	}
	public String getSubmFormDefFolder()
	{
		return ccall_getSubmFormDefFolder(Handle);
	}
	public void setSubmFormDefFolder(String p)
	{
		ccall_setSubmFormDefFolder(Handle,p);
	}
	/**
	 * Checkout settings start here. The default WS is a String, and the Link and StartAppl options
	 * after it are plain Boolean pass-throughs.
	 */
	public String getCheckoutDefWS()
	{
		return ccall_getCheckoutDefWS(Handle);
	}
	public void setCheckoutDefWS(String p)
	{
		ccall_setCheckoutDefWS(Handle,p);
	}
	public Boolean getCheckoutLink()
	{
		return ccall_getCheckoutLink(Handle);
	}
	public void setCheckoutLink(Boolean p)
	{
		ccall_setCheckoutLink(Handle,p);
	}
	public Boolean getCheckoutStartAppl()
	{
		return ccall_getCheckoutStartAppl(Handle);
	}
	public void setCheckoutStartAppl(Boolean p)
	{
		ccall_setCheckoutStartAppl(Handle,p);
	}
	/**
	 * Integer-valued status settings from here to setUpdateCSObjStatus are passed through with no
	 * range check in Java. Any Integer, including null, reaches the native setter as given.
	 */
	public Integer getCheckoutStatusWCheckinAuth()
	{
		return ccall_getCheckoutStatusWCheckinAuth(Handle);
	}
	public void setCheckoutStatusWCheckinAuth(Integer p)
	{
		ccall_setCheckoutStatusWCheckinAuth(Handle,p);
	}
	public Integer getCheckoutStatusNoCheckinAuth()
	{
		return ccall_getCheckoutStatusNoCheckinAuth(Handle);
	}
	public void setCheckoutStatusNoCheckinAuth(Integer p)
	{
		ccall_setCheckoutStatusNoCheckinAuth(Handle,p);
	}
	public Boolean getCheckoutProceedWithoutLock()
	{
		return ccall_getCheckoutProceedWithoutLock(Handle);
	}
	public void setCheckoutProceedWithoutLock(Boolean p)
	{
		ccall_setCheckoutProceedWithoutLock(Handle,p);
	}
	/**
	 * CheckInAuthStatus uses a capital I, unlike the Checkin-prefixed accessors above. The native
	 * names follow the same spelling.
	 */
	public Integer getCheckInAuthStatus()
	{
		return ccall_getCheckInAuthStatus(Handle);
	}
	public void setCheckInAuthStatus(Integer p)
	{
		ccall_setCheckInAuthStatus(Handle,p);
	}
	public Integer getLockByOtherStatus()
	{
		return ccall_getLockByOtherStatus(Handle);
	}
	public void setLockByOtherStatus(Integer p)
	{
		ccall_setLockByOtherStatus(Handle,p);
	}
	public Integer getITMByOtherStatus()
	{
		return ccall_getITMByOtherStatus(Handle);
	}
	public void setITMByOtherStatus(Integer p)
	{
		ccall_setITMByOtherStatus(Handle,p);
	}
	public Integer getUpdateCSObjStatus()
	{
		return ccall_getUpdateCSObjStatus(Handle);
	}
	public void setUpdateCSObjStatus(Integer p)
	{
		ccall_setUpdateCSObjStatus(Handle,p);
	}
	/**
	 * The CS and WS DisplayDirectDependentsOnly flags are separate Boolean settings with separate
	 * natives. Both are plain pass-throughs with no inversion.
	 */
	public Boolean getCSDisplayDirectDependentsOnly()
	{
		return ccall_getCSDisplayDirectDependentsOnly(Handle);
	}
	public void setCSDisplayDirectDependentsOnly(Boolean p)
	{
		ccall_setCSDisplayDirectDependentsOnly(Handle,p);
	}
	public Boolean getWSDisplayDirectDependentsOnly()
	{
		return ccall_getWSDisplayDirectDependentsOnly(Handle);
	}
	public void setWSDisplayDirectDependentsOnly(Boolean p)
	{
		ccall_setWSDisplayDirectDependentsOnly(Handle,p);
	}
	/**
	 * Converts the native criteria handle into a DependencyCriteria through
	 * createDependencyCriteria, so a handle of 0 comes back as null rather than as a wrapper
	 * around 0. Each call builds a new wrapper, so two calls return distinct Java objects even
	 * when the handle is the same.
	 */
	public DependencyCriteria getWSModifyCriteria()
	{
		return createDependencyCriteria(ccall_getWSModifyCriteria(Handle));
	}
	/**
	 * Sends only the handle of the given criteria, with null mapped to 0. This class keeps no
	 * reference to p afterwards.
	 */
	public void setWSModifyCriteria(DependencyCriteria p)
	{
		ccall_setWSModifyCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * Follows the same pattern as the WS variant but uses the CSDependencyCriteria type. The two
	 * factory helpers differ only in which wrapper class they build.
	 */
	public CSDependencyCriteria getCSModifyCriteria()
	{
		return createCSDependencyCriteria(ccall_getCSModifyCriteria(Handle));
	}
	public void setCSModifyCriteria(CSDependencyCriteria p)
	{
		ccall_setCSModifyCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public DependencyCriteria getWSDependCriteria()
	{
		return createDependencyCriteria(ccall_getWSDependCriteria(Handle));
	}
	public void setWSDependCriteria(DependencyCriteria p)
	{
		ccall_setWSDependCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getCSDependCriteria()
	{
		return createCSDependencyCriteria(ccall_getCSDependCriteria(Handle));
	}
	public void setCSDependCriteria(CSDependencyCriteria p)
	{
		ccall_setCSDependCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * Checkout criteria use the CS type, so a plain DependencyCriteria cannot be passed here. The
	 * setter signature enforces this at compile time.
	 */
	public CSDependencyCriteria getCheckoutCriteria()
	{
		return createCSDependencyCriteria(ccall_getCheckoutCriteria(Handle));
	}
	public void setCheckoutCriteria(CSDependencyCriteria p)
	{
		ccall_setCheckoutCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * Named Baseline in Java but bound to ccall_getPreBaselineCriteria and
	 * ccall_setPreBaselineCriteria. getBranchCriteria below maps to the PreBranch natives in the
	 * same way.
	 */
	public CSDependencyCriteria getBaselineCriteria()
	{
		return createCSDependencyCriteria(ccall_getPreBaselineCriteria(Handle));
	}
	public void setBaselineCriteria(CSDependencyCriteria p)
	{
		ccall_setPreBaselineCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getBranchCriteria()
	{
		return createCSDependencyCriteria(ccall_getPreBranchCriteria(Handle));
	}
	public void setBranchCriteria(CSDependencyCriteria p)
	{
		ccall_setPreBranchCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * The Promote and Demote criteria are independent settings. Each getter wraps its own native
	 * handle, and each setter sends 0 for null.
	 */
	public CSDependencyCriteria getPromoteCriteria()
	{
		return createCSDependencyCriteria(ccall_getPromoteCriteria(Handle));
	}
	public void setPromoteCriteria(CSDependencyCriteria p)
	{
		ccall_setPromoteCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getDemoteCriteria()
	{
		return createCSDependencyCriteria(ccall_getDemoteCriteria(Handle));
	}
	public void setDemoteCriteria(CSDependencyCriteria p)
	{
		ccall_setDemoteCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public DependencyCriteria getWSStatusCriteria()
	{
		return createDependencyCriteria(ccall_getWSStatusCriteria(Handle));
	}
	public void setWSStatusCriteria(DependencyCriteria p)
	{
		ccall_setWSStatusCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getCSStatusCriteria()
	{
		return createCSDependencyCriteria(ccall_getCSStatusCriteria(Handle));
	}
	public void setCSStatusCriteria(CSDependencyCriteria p)
	{
		ccall_setCSStatusCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * Copy criteria use the DependencyCriteria type, while Move, Update and Rename below use
	 * CSDependencyCriteria. Passing the wrong kind is rejected at compile time by the setter
	 * signatures.
	 */
	public DependencyCriteria getCopyCriteria()
	{
		return createDependencyCriteria(ccall_getCopyCriteria(Handle));
	}
	public void setCopyCriteria(DependencyCriteria p)
	{
		ccall_setCopyCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getMoveCriteria()
	{
		return createCSDependencyCriteria(ccall_getMoveCriteria(Handle));
	}
	public void setMoveCriteria(CSDependencyCriteria p)
	{
		ccall_setMoveCriteria(Handle,(p!=null)?p.Handle:0);
	}
	/**
	 * Update criteria are separate from the Update browser string set earlier. This pair carries a
	 * criteria handle, not a String.
	 */
	public CSDependencyCriteria getUpdateCriteria()
	{
		return createCSDependencyCriteria(ccall_getUpdateCriteria(Handle));
	}
	public void setUpdateCriteria(CSDependencyCriteria p)
	{
		ccall_setUpdateCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public CSDependencyCriteria getRenameCriteria()
	{
		return createCSDependencyCriteria(ccall_getRenameCriteria(Handle));
	}
	public void setRenameCriteria(CSDependencyCriteria p)
	{
		ccall_setRenameCriteria(Handle,(p!=null)?p.Handle:0);
	}
	public Boolean getFramesState()
	{
		return ccall_getFramesState(Handle);
	}
	public void setFramesState(Boolean p)
	{
		ccall_setFramesState(Handle,p);
	}
	/**
	 * A boxed stack size, forwarded with no bounds check. Zero, negative values or null all reach
	 * ccall_setFramesStackSize as given.
	 */
	public Integer getFramesStackSize()
	{
		return ccall_getFramesStackSize(Handle);
	}
	public void setFramesStackSize(Integer p)
	{
		ccall_setFramesStackSize(Handle,p);
	}
	public Boolean getFrameLogState()
	{
		return ccall_getFrameLogState(Handle);
	}
	public void setFrameLogState(Boolean p)
	{
		ccall_setFrameLogState(Handle,p);
	}
	/**
	 * The Java name UserCreateFrameState maps to ccall_getFrameUserCreate and
	 * ccall_setFrameUserCreate.
	 */
	public Boolean getUserCreateFrameState()
	{
		return ccall_getFrameUserCreate(Handle);
	}
	public void setUserCreateFrameState(Boolean p)
	{
		ccall_setFrameUserCreate(Handle,p);
	}
	/**
	 * The Promote and Demote CheckDependents and LockObjects flags are plain pass-throughs. None
	 * of them is negated, unlike the Inst accessors that follow.
	 */
	public Boolean getPromoteCheckDependents()
	{
		return ccall_getPromoteCheckDependents(Handle);
	}
	public void setPromoteCheckDependents(Boolean p)
	{
		ccall_setPromoteCheckDependents(Handle,p);
	}
	public Boolean getDemoteCheckDependents()
	{
		return ccall_getDemoteCheckDependents(Handle);
	}
	public void setDemoteCheckDependents(Boolean p)
	{
		ccall_setDemoteCheckDependents(Handle,p);
	}
	public Boolean getPromoteLockObjects()
	{
		return ccall_getPromoteLockObjects(Handle);
	}
	public void setPromoteLockObjects(Boolean p)
	{
		ccall_setPromoteLockObjects(Handle,p);
	}
	public Boolean getDemoteLockObjects()
	{
		return ccall_getDemoteLockObjects(Handle);
	}
	public void setDemoteLockObjects(Boolean p)
	{
		ccall_setDemoteLockObjects(Handle,p);
	}
	/**
	 * Inverts in the same way as getCheckinUnsetInst, so a native TRUE is reported as FALSE. Every
	 * Promote/Demote Unverified, Failed and Unset pair in this run negates on both read and write,
	 * whereas the Checkin Unverified and Failed pairs keep the value as is.
	 */
	public Boolean getPromoteUnverifiedInst()
	{
		Boolean result=ccall_getPromoteUnverifiedInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	/**
	 * setPromoteUnverifiedInst(FALSE) stores TRUE natively. Because the getter negates again,
	 * getPromoteUnverifiedInst then returns FALSE, so a round trip through both accessors
	 * preserves the caller's value.
	 */
	public void setPromoteUnverifiedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setPromoteUnverifiedInst(Handle,p);
	}
	public Boolean getDemoteUnverifiedInst()
	{
		Boolean result=ccall_getDemoteUnverifiedInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	public void setDemoteUnverifiedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setDemoteUnverifiedInst(Handle,p);
	}
	/**
	 * Same inversion: when the native flag is FALSE, this returns TRUE.
	 */
	public Boolean getPromoteFailedInst()
	{
		Boolean result=ccall_getPromoteFailedInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	public void setPromoteFailedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setPromoteFailedInst(Handle,p);
	}
	public Boolean getDemoteFailedInst()
	{
		Boolean result=ccall_getDemoteFailedInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	public void setDemoteFailedInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setDemoteFailedInst(Handle,p);
	}
	/**
	 * Null is the only value that passes through these Unset accessors unchanged. TRUE and FALSE
	 * swap each time they cross to or from native code.
	 */
	public Boolean getPromoteUnsetInst()
	{
		Boolean result=ccall_getPromoteUnsetInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	public void setPromoteUnsetInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setPromoteUnsetInst(Handle,p);
	}
	public Boolean getDemoteUnsetInst()
	{
		Boolean result=ccall_getDemoteUnsetInst(Handle);
		if(result!=null)
			result=new Boolean(!result.booleanValue());
		return result;
	}
	public void setDemoteUnsetInst(Boolean p)
	{
		if(p!=null)
			p=new Boolean(!p.booleanValue());
		ccall_setDemoteUnsetInst(Handle,p);
	}
	/**
	 * The RTP message service switch and its timeout are separate settings. Disabling the service
	 * from Java does not clear or alter the stored timeout.
	 */
	public Boolean getEnabledRTPMessageService()
	{
		return ccall_getEnabledRTPMessageService(Handle);
	}
	public void setEnabledRTPMessageService(Boolean p)
	{
		ccall_setEnabledRTPMessageService(Handle,p);
	}
	/**
	 * A boxed timeout with no unit conversion or bounds check in Java. The value reaches native
	 * code exactly as given.
	 */
	public Integer getRTPMessageServiceTimeOut()
	{
		return ccall_getRTPMessageServiceTimeOut(Handle);
	}
	public void setRTPMessageServiceTimeOut(Integer p)
	{
		ccall_setRTPMessageServiceTimeOut(Handle,p);
	}
	public Boolean getPVCPanelEnable()
	{
		return ccall_getPVCPanelEnable(Handle);
	}
	public void setPVCPanelEnable(Boolean p)
	{
		ccall_setPVCPanelEnable(Handle,p);
	}
	/**
	 * The default promote and demote folders are plain Strings, separate from the Promote and
	 * Demote criteria and browser settings above.
	 */
	public String getDefaultPromoteFolder()
	{
		return ccall_getDefaultPromoteFolder(Handle);
	}
	public void setDefaultPromoteFolder(String p)
	{
		ccall_setDefaultPromoteFolder(Handle,p);
	}
	public String getDefaultDemoteFolder()
	{
		return ccall_getDefaultDemoteFolder(Handle);
	}
	public void setDefaultDemoteFolder(String p)
	{
		ccall_setDefaultDemoteFolder(Handle,p);
	}

	
	/**
	 * Runs when the garbage collector finalizes this wrapper. The native release happens only when
	 * the inherited destruct flag is set, and it is serialized on DBSynch.synch so it cannot
	 * overlap other code that locks the same object. None of the getters or setters in this class
	 * takes that lock.
	 */
	protected void finalize(){if(destruct)synchronized(DBSynch.synch){ccall_finalize(Handle);}}
	/**
	 * The Oracle user, password and server settings and the PDM user are plain String
	 * pass-throughs, like the browser settings. The password getter returns whatever string the
	 * native call yields.
	 */
	public String getOracleUser()
	{
		return ccall_getOracleUser(Handle);
	}
	public void setOracleUser(String p)
	{
		ccall_setOracleUser(Handle,p);
	}
	public String getOraclePassword()
	{
		return ccall_getOraclePassword(Handle);
	}
	public void setOraclePassword(String p)
	{
		ccall_setOraclePassword(Handle,p);
	}
	/**
	 * The server string is forwarded with no format check. Nothing in this class connects to it.
	 */
	public String getOracleServer()
	{
		return ccall_getOracleServer(Handle);
	}
	public void setOracleServer(String p)
	{
		ccall_setOracleServer(Handle,p);
	}
	public String getPDMUser()
	{
		return ccall_getPDMUser(Handle);
	}
	public void setPDMUser(String p)
	{
		ccall_setPDMUser(Handle,p);
	}
	/**
	 * Filespaces is one of the String[] settings that also has a setter. The array goes to native
	 * code as given, so null or empty arrays are not filtered here.
	 */
	public String[] getFilespaces()
	{
		return ccall_getFilespaces(Handle);
	}
		public void setFilespaces(String[] p)
		{
			ccall_setFilespaces(Handle,p);
		}

	
	/**
	 * The script root is a single String pass-through, with no path normalization on the Java
	 * side.
	 */
	public String getScriptRoot()
	{
		return ccall_getScriptRoot(Handle);
	}
	public void setScriptRoot(String p)
	{
		ccall_setScriptRoot(Handle,p);
	}

	public String getHTMLViewer()
        {
                return ccall_getHTMLViewer(Handle);
        }
        public void setHTMLViewer(String p)
        {
                ccall_setHTMLViewer(Handle,p);
        }

	/**
	 * The protected RL lists for rename, move and modify are three separate settings with
	 * identical shape: each is a String[] read and written through its own natives.
	 */
	public String[] getProtectedRLsForRename()
	{
		return ccall_getProtectedRLsForRename(Handle);
	}
	public void setProtectedRLsForRename(String[] p)
	{
		ccall_setProtectedRLsForRename(Handle,p);
	}
	public String[] getProtectedRLsForMove()
	{
		return ccall_getProtectedRLsForMove(Handle);
	}
	public void setProtectedRLsForMove(String[] p)
	{
		ccall_setProtectedRLsForMove(Handle,p);
	}
	public String[] getProtectedRLsForModify()
	{
		return ccall_getProtectedRLsForModify(Handle);
	}
	public void setProtectedRLsForModify(String[] p)
	{
		ccall_setProtectedRLsForModify(Handle,p);
	}
	/**
	 * The attribute list for PartsLink publishing is a String[] pass-through. This class does not
	 * check the entries against anything before storing them.
	 */
	public String[] getAttributesToPublishInPartsLink()
	{
		return ccall_getAttributesToPublishInPartsLink(Handle);
	}
	public void setAttributesToPublishInPartsLink(String[] p)
	{
		ccall_setAttributesToPublishInPartsLink(Handle,p);
	}

	/**
	 * These are instance-level URL settings, read and written through Handle. The static
	 * getSearchURLForPartsLink and getPublishURLForPartsLink below call different natives that
	 * take no handle at all.
	 */
	public String getPartsLinkSearchURL()
	{
		return ccall_getPartsLinkSearchURL(Handle);
	}
	public void setPartsLinkSearchURL(String p)
	{
		ccall_setPartsLinkSearchURL(Handle, p);
	}
	public String getPartsLinkPublishURL()
	{
		return ccall_getPartsLinkPublishURL(Handle);
	}
	public void setPartsLinkPublishURL(String p)
	{
		ccall_setPartsLinkPublishURL(Handle, p);
	}

	/**
	 * Static, so it needs no CSWSPrefs instance and uses no Handle. It is a separate path from the
	 * instance getter getPartsLinkSearchURL.
	 */
	public static String getSearchURLForPartsLink()
	{
		return ccall_getSearchURLForPartsLink();
	}
	public static String getPublishURLForPartsLink()
	{
		return ccall_getPublishURLForPartsLink();
	}

	// Local Config tables sorting flag
	public Boolean getLocalBrowserSorting(){
		return ccall_getLocalBrowserSorting(Handle);
	}
	
	/**
	 * Takes a boxed Boolean, and null reaches ccall_setLocalBrowserSorting unchanged.
	 */
	public void setLocalBrowserSorting(Boolean bool){
		ccall_setLocalBrowserSorting(Handle,bool);
	}
	
	
	/**
	 * Shared by every DependencyCriteria getter. A handle of 0 means no criteria object and maps
	 * to null; any other value is wrapped with new DependencyCriteria(objectHandle). For example,
	 * a native result of 0 from ccall_getWSModifyCriteria makes getWSModifyCriteria return null.
	 */
	private static DependencyCriteria createDependencyCriteria(long objectHandle)
	{
		DependencyCriteria result;
		if(objectHandle!=0)
			result=new DependencyCriteria(objectHandle);
		else
			result=null;
		return result;
	}
	/**
	 * The CSDependencyCriteria counterpart, used by every CS-typed criteria getter, including
	 * Checkout, Baseline, Branch, Promote, Demote, Move, Update and Rename. It applies the same
	 * rule of 0 to null.
	 */
	private static CSDependencyCriteria createCSDependencyCriteria(long objectHandle)
	{
		CSDependencyCriteria result;
		if(objectHandle!=0)
			result=new CSDependencyCriteria(objectHandle);
		else
			result=null;
		return result;
	}
	/**
	 * Package-private. It wraps an existing native handle instead of creating one, and passes
	 * false to the superclass where the public constructor passes true. The parameter shares the
	 * public constructor's name, but here it carries a handle, not a flag.
	 */
	CSWSPrefs(long init_asJNI)
	{
		super(init_asJNI,false);
	}
	/**
	 * All native entry points are static. Every one except this constructor helper and the two
	 * PartsLink URL getters takes the instance handle explicitly as its first long argument.
	 */
	static native long ccall_CSWSPrefs(boolean init_asJNI);
	/**
	 * This is the only native declaration here with a throws clause.
	 */
	static native void ccall_save(long handle) throws ILAppException;
	static native String ccall_getWSBrowser(long handle);
	static native String ccall_getCSBrowser(long handle);
	static native String ccall_getWSDependBrowser(long handle);
	static native String ccall_getCSDependBrowser(long handle);
	static native String ccall_getWSModifyBrowser(long handle);
	static native String ccall_getCSModifyBrowser(long handle);
	static native String ccall_getCheckinBrowser(long handle);
	static native String ccall_getCheckoutBrowser(long handle);
	static native String ccall_getWSBOMBrowser(long handle);
	static native String ccall_getCSBOMBrowser(long handle);
	static native String ccall_getWSWhereUsedBrowser(long handle);
	static native String ccall_getCSWhereUsedBrowser(long handle);
	static native String ccall_getRevHistoryBrowser(long handle);
	static native String ccall_getBaselineBrowser(long handle);
	static native String ccall_getSubmFormBrowser(long handle);
	static native String ccall_getPromoteBrowser(long handle);
	static native String ccall_getDemoteBrowser(long handle);
	static native String ccall_getWSInstReportBrowser(long handle);
	static native String ccall_getCSInstReportBrowser(long handle);
	static native String ccall_getUpdateBrowser(long handle);
	static native String ccall_getBaselineContentsBrowser(long handle);
	static native String ccall_getBranchBrowser(long handle);
	static native String ccall_getSFContentsBrowser(long handle);
	static native String ccall_getCSLocateBrowser(long handle);
	static native String ccall_getBaselineLocateBrowser(long handle);
	static native String ccall_getSubmFormLocateBrowser(long handle);
	static native String ccall_getRevHistoryLocateBrowser(long handle);
	static native String ccall_getRTPLocateBrowser(long handle);
	static native String ccall_getBaselineRepBrowser(long handle);
	static native String ccall_getRevHistoryRepBrowser(long handle);
	static native String ccall_getRTPRepBrowser(long handle);
	/**
	 * These String[] natives back the read-only table-config getters; no matching setter natives
	 * are declared.
	 */
	static native String[] ccall_getWSTableConfigs(long handle);
	static native String[] ccall_getCSTableConfigs(long handle);
	static native String[] ccall_getBaselineTableConfigs(long handle);
	static native String[] ccall_getSubmFormTableConfigs(long handle);
	static native String[] ccall_getRTPTableConfigs(long handle);
	static native String[] ccall_getRevHistoryTableConfigs(long handle);
	static native String ccall_getCheckinDefFolder(long handle);
	/**
	 * The Checkin Boolean natives hold raw values. The Java wrappers above negate only the Unset
	 * one among them.
	 */
	static native Boolean ccall_getCheckinRemoveWS(long handle);
	static native Boolean ccall_getCheckinUnverifiedInst(long handle);
	static native Boolean ccall_getCheckinFailedInst(long handle);
	static native Boolean ccall_getCheckinUnsetInst(long handle);
	static native Boolean ccall_getCheckinRetainStatus(long handle);
	static native String ccall_getBaselineDefFolder(long handle);
	static native String ccall_getSubmFormDefFolder(long handle);
	static native String ccall_getSubmFormDefCategory(long handle);
	static native Boolean ccall_getCheckinCopyLCA(long handle);
	static native Integer ccall_getCheckinPromote(long handle);
	static native Boolean ccall_getResolveGhostObjects(long handle);
	static native String ccall_getCheckoutDefWS(long handle);
	static native Boolean ccall_getCheckoutLink(long handle);
	static native Boolean ccall_getCheckoutStartAppl(long handle);
	static native Integer ccall_getCheckoutStatusWCheckinAuth(long handle);
	static native Integer ccall_getCheckoutStatusNoCheckinAuth(long handle);
	static native Boolean ccall_getCheckoutProceedWithoutLock(long handle);
	static native Boolean ccall_getDistFileLink(long handle);
	static native Boolean ccall_getPackageResubPref(long handle);
	static native Boolean ccall_getDistPackageKeep(long handle);
	static native Boolean ccall_getDistSendNewOnly(long handle);
	static native Boolean ccall_getDistPackageCreateOnly(long handle);
	/**
	 * The criteria getters return raw long handles. The Java wrappers pass these through
	 * createDependencyCriteria or createCSDependencyCriteria, which treat 0 as no object.
	 */
	static native long ccall_getWSModifyCriteria(long handle);
	static native long ccall_getCSModifyCriteria(long handle);
	static native long ccall_getWSDependCriteria(long handle);
	static native long ccall_getCSDependCriteria(long handle);
	static native long ccall_getCheckoutCriteria(long handle);
	/**
	 * The PreBaseline and PreBranch natives back getBaselineCriteria and getBranchCriteria.
	 */
	static native long ccall_getPreBaselineCriteria(long handle);
	static native long ccall_getPreBranchCriteria(long handle);
	static native long ccall_getPromoteCriteria(long handle);
	static native long ccall_getDemoteCriteria(long handle);
	static native long ccall_getWSStatusCriteria(long handle);
	static native long ccall_getCSStatusCriteria(long handle);
	static native long ccall_getCopyCriteria(long handle);
	static native long ccall_getMoveCriteria(long handle);
	static native long ccall_getUpdateCriteria(long handle);
	static native long ccall_getRenameCriteria(long handle);
	static native Boolean ccall_getFramesState(long handle);
	static native Integer ccall_getFramesStackSize(long handle);
	static native Boolean ccall_getFrameLogState(long handle);
	static native Boolean ccall_getFrameUserCreate(long handle);
	static native Integer ccall_getCheckInAuthStatus(long handle);
	static native Integer ccall_getLockByOtherStatus(long handle);
	static native Integer ccall_getITMByOtherStatus(long handle);
	static native Integer ccall_getUpdateCSObjStatus(long handle);
	static native Boolean ccall_getEnabledRTPMessageService(long handle);
	static native Integer ccall_getRTPMessageServiceTimeOut(long handle);
	static native Boolean ccall_getPromoteCheckDependents(long handle);
	static native Boolean ccall_getDemoteCheckDependents(long handle);
	static native Boolean ccall_getPromoteUnverifiedInst(long handle);
	static native Boolean ccall_getDemoteUnverifiedInst(long handle);
	static native Boolean ccall_getPromoteFailedInst(long handle);
	static native Boolean ccall_getDemoteFailedInst(long handle);
	static native Boolean ccall_getPromoteUnsetInst(long handle);
	static native Boolean ccall_getDemoteUnsetInst(long handle);
	static native Boolean ccall_getPromoteLockObjects(long handle);
	static native Boolean ccall_getDemoteLockObjects(long handle);
	static native Boolean ccall_getPVCPanelEnable(long handle);
	static native String ccall_getOracleUser(long handle);
	static native String ccall_getOraclePassword(long handle);
	static native String ccall_getOracleServer(long handle);
	static native String ccall_getPDMUser(long handle);
	/**
	 * Backs both getFilespaces and, through its setter partner declared later, setFilespaces.
	 */
	static native String[] ccall_getFilespaces(long handle);
	static native String ccall_getScriptRoot(long handle);
	static native String ccall_getHTMLViewer(long handle);
	static native void ccall_setWSBrowser(long handle,String p);
	static native void ccall_setCSBrowser(long handle,String p);
	static native void ccall_setWSDependBrowser(long handle,String p);
	static native void ccall_setCSDependBrowser(long handle,String p);
	static native void ccall_setWSModifyBrowser(long handle,String p);
	static native void ccall_setCSModifyBrowser(long handle,String p);
	static native void ccall_setCheckinBrowser(long handle,String p);
	static native void ccall_setCheckoutBrowser(long handle,String p);
	static native void ccall_setWSBOMBrowser(long handle,String p);
	static native void ccall_setCSBOMBrowser(long handle,String p);
	static native void ccall_setWSWhereUsedBrowser(long handle,String p);
	static native void ccall_setCSWhereUsedBrowser(long handle,String p);
	static native void ccall_setRevHistoryBrowser(long handle,String p);
	static native void ccall_setBaselineBrowser(long handle,String p);
	static native void ccall_setSubmFormBrowser(long handle,String p);
	static native void ccall_setPromoteBrowser(long handle,String p);
	static native void ccall_setDemoteBrowser(long handle,String p);
	static native void ccall_setWSInstReportBrowser(long handle,String p);
	static native void ccall_setCSInstReportBrowser(long handle,String p);
	static native void ccall_setUpdateBrowser(long handle,String p);
	static native void ccall_setBaselineContentsBrowser(long handle,String p);
	static native void ccall_setBranchBrowser(long handle,String p);
	static native void ccall_setSFContentsBrowser(long handle,String p);
	static native void ccall_setCSLocateBrowser(long handle,String p);
	static native void ccall_setBaselineLocateBrowser(long handle,String p);
	static native void ccall_setSubmFormLocateBrowser(long handle,String p);
	static native void ccall_setRevHistoryLocateBrowser(long handle,String p);
	static native void ccall_setRTPLocateBrowser(long handle,String p);
	static native void ccall_setBaselineRepBrowser(long handle,String p);
	static native void ccall_setRevHistoryRepBrowser(long handle,String p);
	static native void ccall_setRTPRepBrowser(long handle,String p);
	static native void ccall_setCheckinDefFolder(long handle,String p);
	/**
	 * The Checkin Boolean setters receive values already negated by Java where the wrapper
	 * inverts, as setCheckinUnsetInst does.
	 */
	static native void ccall_setCheckinRemoveWS(long handle,Boolean p);
	static native void ccall_setCheckinRetainStatus(long handle,Boolean p);
	static native void ccall_setCheckinUnverifiedInst(long handle,Boolean p);
	static native void ccall_setCheckinFailedInst(long handle,Boolean p);
	static native void ccall_setCheckinUnsetInst(long handle,Boolean p);
	static native void ccall_setBaselineDefFolder(long handle,String p);
	static native void ccall_setSubmFormDefFolder(long handle,String p);
	static native void ccall_setSubmFormDefCategory(long handle,String p);
	static native void ccall_setCheckinCopyLCA(long handle,Boolean p);
	static native void ccall_setCheckinPromote(long handle,Integer p);
	static native void ccall_setResolveGhostObjects(long handle,Boolean p);
	static native void ccall_setCheckoutDefWS(long handle,String p);
	static native void ccall_setCheckoutLink(long handle,Boolean p);
	static native void ccall_setCheckoutStartAppl(long handle,Boolean p);
	static native void ccall_setCheckoutStatusWCheckinAuth(long handle,Integer p);
	static native void ccall_setCheckoutStatusNoCheckinAuth(long handle,Integer p);
	static native void ccall_setCheckoutProceedWithoutLock(long handle,Boolean p);
	static native void ccall_setDistFileLink(long handle,Boolean p);
	static native void ccall_setPackageResubPref(long handle,Boolean p);
	static native void ccall_setDistPackageKeep(long handle,Boolean p);
	static native void ccall_setDistSendNewOnly(long handle,Boolean p);
	static native void ccall_setDistPackageCreateOnly(long handle,Boolean p);
	/**
	 * The criteria setters receive a handle, not a Java object. The Java side sends 0 when the
	 * caller passes null.
	 */
	static native void ccall_setWSModifyCriteria(long handle,long objectHandle);
	static native void ccall_setCSModifyCriteria(long handle,long objectHandle);
	static native void ccall_setWSDependCriteria(long handle,long objectHandle);
	static native void ccall_setCSDependCriteria(long handle,long objectHandle);
	static native void ccall_setCheckoutCriteria(long handle,long objectHandle);
	static native void ccall_setPreBaselineCriteria(long handle,long objectHandle);
	static native void ccall_setPreBranchCriteria(long handle,long objectHandle);
	static native void ccall_setPromoteCriteria(long handle,long objectHandle);
	static native void ccall_setDemoteCriteria(long handle,long objectHandle);
	static native void ccall_setWSStatusCriteria(long handle,long objectHandle);
	static native void ccall_setCSStatusCriteria(long handle,long objectHandle);
	static native void ccall_setCopyCriteria(long handle,long objectHandle);
	static native void ccall_setMoveCriteria(long handle,long objectHandle);
	static native void ccall_setUpdateCriteria(long handle,long objectHandle);
	static native void ccall_setRenameCriteria(long handle,long objectHandle);
	static native void ccall_setFramesState(long handle,Boolean p);
	static native void ccall_setFrameLogState(long handle,Boolean p);
	static native void ccall_setFrameUserCreate(long handle,Boolean p);
	static native void ccall_setFramesStackSize(long handle,Integer p);
	static native void ccall_setCheckInAuthStatus(long handle,Integer p);
	static native void ccall_setLockByOtherStatus(long handle,Integer p);
	static native void ccall_setITMByOtherStatus(long handle,Integer p);
	static native void ccall_setUpdateCSObjStatus(long handle,Integer p);
	static native void ccall_setEnabledRTPMessageService(long handle,Boolean p);
	static native void ccall_setRTPMessageServiceTimeOut(long handle,Integer p);
	static native void ccall_setPromoteCheckDependents(long handle,Boolean p);
	static native void ccall_setDemoteCheckDependents(long handle,Boolean p);
	/**
	 * These Promote/Demote Inst setters always receive the negation of what the public Java setter
	 * was given, or null.
	 */
	static native void ccall_setPromoteUnverifiedInst(long handle,Boolean p);
	static native void ccall_setDemoteUnverifiedInst(long handle,Boolean p);
	static native void ccall_setPromoteFailedInst(long handle,Boolean p);
	static native void ccall_setDemoteFailedInst(long handle,Boolean p);
	static native void ccall_setPromoteUnsetInst(long handle,Boolean p);
	static native void ccall_setDemoteUnsetInst(long handle,Boolean p);
	static native void ccall_setPromoteLockObjects(long handle,Boolean p);
	static native void ccall_setDemoteLockObjects(long handle,Boolean p);
	static native void ccall_setPVCPanelEnable(long handle,Boolean p);
	/**
	 * These natives sit outside the get-then-set grouping used above. Declaration order has no
	 * effect on binding, because JNI resolves native methods by class, name and signature.
	 */
	static native Boolean ccall_getCSDisplayDirectDependentsOnly(long handle);
	static native void ccall_setCSDisplayDirectDependentsOnly(long handle,Boolean p);
	static native Boolean ccall_getWSDisplayDirectDependentsOnly(long handle);
	static native void ccall_setWSDisplayDirectDependentsOnly(long handle,Boolean p);
	static native String ccall_getDefaultPromoteFolder(long handle);
	static native void ccall_setDefaultPromoteFolder(long handle,String p);
	static native String ccall_getDefaultDemoteFolder(long handle);
	static native void ccall_setDefaultDemoteFolder(long handle,String p);
	/**
	 * These natives back the Oracle and PDM string setters, with no transformation in between.
	 */
	static native void ccall_setOracleUser(long handle,String p);
	static native void ccall_setOraclePassword(long handle,String p);
	static native void ccall_setOracleServer(long handle,String p);
	static native void ccall_setPDMUser(long handle,String p);
	static native void ccall_setFilespaces(long handle,String[] p);

	static native void ccall_setScriptRoot(long handle,String p);
	static native void ccall_setHTMLViewer(long handle,String p);
	/**
	 * The protected RL list natives exchange whole String[] values. There is no per-entry add or
	 * remove call.
	 */
	static native String[] ccall_getProtectedRLsForRename(long handle);
	static native void ccall_setProtectedRLsForRename(long handle,String[] p);
	static native String[] ccall_getProtectedRLsForMove(long handle);
	static native void ccall_setProtectedRLsForMove(long handle,String[] p);
	static native String[] ccall_getProtectedRLsForModify(long handle);
	static native void ccall_setProtectedRLsForModify(long handle,String[] p);
	static native String[] ccall_getAttributesToPublishInPartsLink(long handle);
	static native void ccall_setAttributesToPublishInPartsLink(long handle,String[] p);
	static native String ccall_getPartsLinkSearchURL(long handle);
	static native void ccall_setPartsLinkSearchURL(long handle,String p);
	static native String ccall_getPartsLinkPublishURL(long handle);
	static native void ccall_setPartsLinkPublishURL(long handle,String p);
	/**
	 * These take no handle parameter, matching the static Java wrappers that call them.
	 */
	static native String ccall_getSearchURLForPartsLink();
	static native String ccall_getPublishURLForPartsLink();
	/**
	 * This pair backs the local sorting flag accessors, as plain Boolean pass-throughs.
	 */
	static native Boolean ccall_getLocalBrowserSorting(long handle);
	static native void ccall_setLocalBrowserSorting(long handle,Boolean p);
	/**
	 * Called only from finalize, and only while holding DBSynch.synch.
	 */
	static native void ccall_finalize(long	handle);
	/**
	 * This pair backs getCSWhereUsedConfig and setCSWhereUsedConfig despite the longer native
	 * name.
	 */
	static native Integer ccall_getCSWhereUsedReportConfig(long handle);
	static native void ccall_setCSWhereUsedReportConfig(long handle,Integer p);

}
