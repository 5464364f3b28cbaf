package com.lorlevik.intralink.ila;

/**
 * Wraps the native handle of one approval scheme. Every public operation below makes its native
 * call while holding DBSynch.synch, so calls from different threads reach the native layer one at
 * a time. The tES constants are the level types given to addApprovalSchemeLevel.
 */
public class ApprovalSchemeObjectInfo extends CSObjectInfo
{
	/** Unknown scheme type */
	public static final int tESUndefined = 0;

	/** Approval completes according to XOR rules.
	 * I.e. as soon as one person approves,
	 * the scheme is completed.
	 *
	 * @see #tESUnanimous
	 * @see #tESMajority
	 */
	public static final int tESAny = 1;

	/** Approval completes according to OR rules.
	 * I.e. the scheme completes if a majority of
	 * the users/groups on the level approve.
	 *
	 * @see #tESAny
	 * @see #tESUnanimous
	 */
	public static final int tESMajority = 2;

	/** Approval completes according to AND rules.
	 * I.e. the scheme completes only when every member
	 * on the level has approved.
	 */
	public static final int tESUnanimous = 3;

/**
 * <p>
 * To retrieve all {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>}s, use
 * {@link #getAllApprovalSchemes()} method.<br/>
 * An {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>} object is bound via
 * {@link #ApprovalSchemeObjectInfo(ILAppObject) ApprovalSchemeObjectInfo(ILAppObject)} constructor, or by
 * {@link #ApprovalSchemeObjectInfo(String) ApprovalSchemeObjectInfo(String)}.<br/>
 * </p>
 *
 * <p>
 * {@link #createInDB(String, String)} method creates a new {@link ApprovalSchemeObjectInfo
 * <code>ApprovalSchemeObjectInfo</code>} object and stores it in the database with the passed scheme name.<br/>
 * </p>
 *
 * <p>
 * {@link #deleteFromDB()} method removes the {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>} object bound to from
 * the database.<br/>
 * </p>
 *
 * <p>
 * {@link #getNotificationUserList()} method fetchs the &quot;Notify&quot; user list of the
 * ApprovalSchemeObjectInfo object bound to from the database.<br/>
 * <p>
 *
 * <p>
 * {@link #getNotificationGroupList()} method fetchs the &quot;Notify&quot; group list of the
 * {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>} object bound to from the database.<br/>
 * </p>
 *
 * <p>
 * {@link #getDistributionUserList()} method fetchs the distribution user list of the
 * {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>} object bound to from the database.<br/>
 * </p>
 *
 * <p>
 * {@link #getDistributionGroupList()} method fetchs the distribution group list of the
 * {@link ApprovalSchemeObjectInfo <code>ApprovalSchemeObjectInfo</code>} object bound to from the database.<br/>
 * </p>
 *
 * <p>
 * {@link #getAllApprovalSchemeLevels()} method fetches all the Approval Levels associated with the
 * ApprovalSchemeObjectInfo and returns an array of ApprovalSchemeLevel object.<br/>
 * </p>
 *
 * <p>
 * {@link #getApprovalSchemeLevel(int)} method fetches the specified level ApprovalSchemeLevel object
 * bound to from the database.<br/>
 * </p>
 *
 * <p>
 * {@link #addNotificationUserRecipient(ILAppObject)} method adds a user to the existing NotificationUser
 * List.
 * </p>
 *
 * <p>
 * {@link #addDistributionUserRecipient(ILAppObject)} method adds a user to the existing
 * DistrubitionUser List.
 * </p>
 *
 * <p>
 * {@link #deleteNotificationUserRecipient(ILAppObject)} method deletes a user from the existing
 * NotificationUser List
 * </p>
 *
 * <p>
 * {@link #deleteDistributionUserRecipient(ILAppObject)} method deletes a user from the existing
 * DistributionUser List.
 * </p>
 *
 * <p>
 * {@link #addApprovalSchemeLevel(int, ILAppObject[], int, String)} method adds a level
 * to the approval scheme.
 * </p>
 *
 * <p>
 * {@link #deleteApprovalSchemeLevel(int)} deletes the specified level from the approval scheme.
 * </p>
 */
	// hidden constructor only for DLL
	ApprovalSchemeObjectInfo(long pHandle)
	{
		// Takes a handle already produced by native code and does no lookup of its own. getArray
		// and createInDB use it to wrap handles they obtained under the lock.
		super(pHandle);
	}

/**
 *  Converts array of long representations of ILAppSchemeObject<br/>
 *  pointers into the array of ApprovalSchemeObjectInfo<br/>
 *  objects.
 *   @param pArray : array of long ILAppApprovalSchemeObjects.
 **/
	static ApprovalSchemeObjectInfo[] getArray(long[] pArray)
	{
		// Null input gives null, while an empty input gives a zero-length array, so callers must
		// test for both. Handles are wrapped in input order and are not checked for zero.
		ApprovalSchemeObjectInfo ppSchemeInfo[];
		int idx = 0;
		if (pArray != null)
		{
			int nLen = pArray.length;
			ppSchemeInfo = new ApprovalSchemeObjectInfo[nLen];
			for(idx = 0; idx < nLen; idx++)
			{
				ppSchemeInfo[idx] = new ApprovalSchemeObjectInfo(pArray[idx]);
			}
			return ppSchemeInfo;
		}
		return null;
	}

	static native long  ccall_ApprovalSchemeObjectInfo(ILAppObject pObject) throws ILAppException;

	/**
	 * The lock is taken in a static helper because a constructor must call super first. A
	 * synchronized block cannot come before that call, so the native lookup is done here and its
	 * result is handed to super.
	 */
	private static long ApprovalSchemeObjectInfoSynch(ILAppObject pObject) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_ApprovalSchemeObjectInfo(pObject);
		}
	}

/**
 * Binds the ApprovalSchemeObjectInfo object to<br/>
 * the ILAppObject object.<br/>
 * @param pObject : an ILAppObject object.<br/>
 * @see UserObjectInfo<br/>
 * @see UserGroupObjectInfo<br/>
 **/
	public ApprovalSchemeObjectInfo(ILAppObject pObject) throws ILAppException
	{
		super(ApprovalSchemeObjectInfoSynch(pObject));

	}

	/**
	 * Same pattern as the ILAppObject variant: the lookup by scheme name runs under the lock
	 * before the super constructor receives the handle.
	 */
	private static long ApprovalSchemeObjectInfoSynch(String key) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_ApprovalSchemeObjectInfo(key);
		}
	}

	static native long ccall_ApprovalSchemeObjectInfo(String key) throws ILAppException;

/**
 *  Binds the ApprovalSchemeObjectInfo object to<br/>
 *  the ApprovalSchemeObjectInfo whose name matches key.<br/>
 *<br/>
 * @param key : name of the scheme.<br/>
 **/
	public ApprovalSchemeObjectInfo(final String key) throws ILAppException
	{
		super(ApprovalSchemeObjectInfoSynch(key));
	}

	public static ApprovalSchemeObjectInfo createByKey(String key) throws ILAppException
	{
		ApprovalSchemeObjectInfo schemeObj = null;
		// Holding the lock across both the lookup and the bind keeps another thread's native call
		// from running between them. The nested synchronized blocks in getObjectByKey and the
		// constructor helper re-enter the same monitor, which Java allows without blocking.
		synchronized (DBSynch.synch)
		{
			ILAppObject objILAppObject = getObjectByKey(key);
			schemeObj = new ApprovalSchemeObjectInfo(objILAppObject);
		}
		return schemeObj;
	}

/**
 *  Factory method, returns an ILAppObject object<br/>
 *  by it's scheme name.<br/>
 **/
	public static ILAppObject getObjectByKey(String key) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getObjectByKey(key);
		}
	}

	static native ILAppObject ccall_getObjectByKey(String key) throws ILAppException;

/**
 * Creates new Approval Object in the database.
 * @param key : name of the new Approval Scheme
 * @param text : text for the approver.<br/>
 **/
	public static ApprovalSchemeObjectInfo createInDB(String key, String text) throws ILAppException

	{
		ApprovalSchemeObjectInfo schemeObj = null;
		synchronized (DBSynch.synch)
		{
			long objHandle = 0;
			// The returned handle is wrapped as is; creating the record and binding the wrapper
			// happen under one hold of the lock.
			objHandle = ccall_createInDB(key, text);
			schemeObj = new ApprovalSchemeObjectInfo(objHandle);
		}
		return schemeObj;
	}

	static native long ccall_createInDB(String key, String text) throws ILAppException;

/**
 *  Factory method, generates array<br/>
 *  of ILAppApprovalSchemeObjects available<br/>
 *  in Windchill.<br/>
 **/
	public static ApprovalSchemeObjectInfo[] getAllApprovalSchemes() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The native result goes through getArray, so a null result from native code reaches
			// the caller as null rather than as an empty array.
			return getArray(ccall_getAllApprovalSchemes());
		}
	}

	static native long[]  ccall_getAllApprovalSchemes() throws ILAppException;

/**
 * Deletes the current scheme object from Windchill.
 **/
	public void deleteFromDB() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			ccall_deleteFromDB(Handle);
		}
	}

	static native void ccall_deleteFromDB(long pHandle)
		throws ILAppException;

/**
 *  Returns an array of the<br/>
 *  objects in the notification <br/>
 *  list of current scheme object.<br/>
 **/
	public ILAppObject[] getNotificationUserList() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getNotificationList(Handle);
		}
	}

	static native ILAppObject[] ccall_getNotificationList(long pHandle)
		throws ILAppException;

/**
 *  Returns an array of the <br/>
 *  ILAppGroupObjects in the notifier<br/>
 *  group list for current scheme object.<br/>
 **/
	public ILAppObject[] getNotificationGroupList() throws ILAppException

	{
		synchronized (DBSynch.synch)
		{
			return ccall_getNotifierGroups(Handle);
		}
	}

	static native ILAppObject[] ccall_getNotifierGroups(long pHandle)
		throws ILAppException;

/**
 *
 * Returns an array of the objects in<br/>
 * the distribution list for current scheme object.<br/>
 **/
	public ILAppObject[] getDistributionUserList() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getDistributionList(Handle);
		}
	}

	static native ILAppObject[] ccall_getDistributionList(long pHandle)
		throws ILAppException;

/**
 * Returns an array of the objects in the<br/>
 * distribution group list for current <br/>
 * scheme object.<br/>
 **/
	public ILAppObject[] getDistributionGroupList() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getDistributorGroups(Handle);
		}
	}

	static native ILAppObject[] ccall_getDistributorGroups(long pHandle)
		throws ILAppException;

/**
 *  Returns an array of the<br/>
 *  ILAppApprovalSchemeLevels in the<br/>
 *  current scheme object.
 **/
	public ApprovalSchemeLevel[] getAllApprovalSchemeLevels() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ApprovalSchemeLevel.getArray(ccall_getAllApprovalSchemeLevels(Handle));
		}
	}

	static native long[] ccall_getAllApprovalSchemeLevels(long pHandle) throws ILAppException;

/**
 *  Returns an ILAppApprovalSchemeLevel at the<br/>
 *  level specified by the user,<br/>
 *  or null if there is none.<br/>
 **/
	public ApprovalSchemeLevel getApprovalSchemeLevel(int level) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// A zero handle from native code means there is no level at that number. It is mapped
			// to null rather than wrapped.
			long tmpHandle = ccall_getApprovalSchemeLevel(Handle, level);
			if (tmpHandle == 0L)
			{
				return null;
			}
			return new ApprovalSchemeLevel(tmpHandle);
		}
	}

	static native long ccall_getApprovalSchemeLevel(
		long pHandle, int level) throws ILAppException;

/**
 *  Adds one ILAppObject, represented <br/>
 *  by objRecipient, to the notification<br/>
 *  list of current ApprovalScheme object.<br/>
 **/
	public void addNotificationUserRecipient(ILAppObject objRecipient) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{

			// The recipient is passed to native code as given; nothing on this side filters null
			// or duplicate recipients.
			ccall_addNotificationListRecipient(Handle, objRecipient);
		}
	}

	static native void ccall_addNotificationListRecipient(long pHandle,
														  ILAppObject objRecipient)
		throws ILAppException;

/**
 *  Adds one ILAppObject, represented <br/>
 * by objRecipient, to the distribution<br/>
 * list of current ApprovalScheme object.<br/>
 **/
	public void addDistributionUserRecipient(ILAppObject objRecipient) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{

			ccall_addDistributionListRecipient(Handle, objRecipient);
		}

	}

	static native void ccall_addDistributionListRecipient(long pHandle,
														  ILAppObject objRecipient)
		throws ILAppException;

/**
 *  Deletes one ILAppObject, represented<br/>
 *  by objRecipient, from the notification<br/>
 *  list of current ApprovalScheme object.<br/>
 **/
	public void deleteNotificationUserRecipient(ILAppObject objRecipient) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			ccall_deleteNotificationListRecipient(Handle, objRecipient);
		}
	}

	static native void ccall_deleteNotificationListRecipient(long pHandle,
															 ILAppObject objRecipient)
		throws ILAppException;

/**
 *  Deletes one ILAppObject, represented <br/>
 *  by objRecipient, from the distribution<br/>
 *  list of current ApprovalScheme object.<br/>
 **/
	public void deleteDistributionUserRecipient(ILAppObject objRecipient) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			ccall_deleteDistributionListRecipient(Handle, objRecipient);
		}
	}

	static native void ccall_deleteDistributionListRecipient(long pHandle,
															 ILAppObject objRecipient)
		throws ILAppException;

/**
 *  Adds an ILAppApprovalSchemeLevel<br/>
 *  with the user's criteria to current<br/>
 *  ApprovalScheme object.<br/>
 **/
	public void addApprovalSchemeLevel(
		int ESType, ILAppObject objRecipient[], int reqUsers, String reqText) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// ESType should be one of the tES constants. It, reqUsers and reqText are passed to
			// native code unchanged, with no range check on this side.
			ccall_addApprovalSchemeLevel(Handle, ESType, objRecipient, reqUsers, reqText);
		}
	}

	static native void ccall_addApprovalSchemeLevel(long pHandle,
													int ESType, ILAppObject objRecipient[],
													int reqUsers, String reqText)
		throws ILAppException;

/**
 *  Deletes an ILAppApprovalSchemeLevel from<br/>
 *  the current ApprovalSchemeObject<br/>
 *  within Windchill.<br/>
 **/
	public void deleteApprovalSchemeLevel(int level) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{

			ccall_deleteApprovalSchemeLevel(Handle, level);
		}
	}

	static native void ccall_deleteApprovalSchemeLevel(long pHandle,
													   int level) throws ILAppException;

}
