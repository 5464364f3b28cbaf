package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
* an extended CSObjectInfo object, so that it can be used for PIV-related operations
*
*/
public class CSPIVObjectInfo extends CSObjectInfo implements ObjectStatusInterface {
	
	/**
	 * Builds a new native handle from the app object. The call runs before super because super
	 * must come first, so it is not inside DBSynch.synch.
	 */
	public CSPIVObjectInfo(ILAppObject object) {
		super(ccall_CSPIVObjectInfo(object));
	}
	
	/**
	 * Asks the native layer for a handle based on the other object's handle instead of reusing
	 * info.Handle in this Java object.
	 */
	public CSPIVObjectInfo(CSPIVObjectInfo info) {
		super(ccall_CSPIVObjectInfo(info.Handle));
	}
	
	/**
	 * retrieve objectinfo with the given key
	 * @param key
	 * @return
	 * @throws ILAppException
	 */
	public static CSPIVObjectInfo createByKey(String key) throws ILAppException {
		// The lock is held across the lookup and the construction, so both native calls happen in
		// one locked section. getObjectByKey takes the same monitor again, which Java allows
		// because monitors are reentrant.
		synchronized(DBSynch.synch) {
			return new CSPIVObjectInfo(getObjectByKey(key));
		}
	}
	
	/**
	 * retrieve the app object with the given key
	 * @param key
	 * @return
	 * @throws ILAppException
	 */
	public static ILAppObject getObjectByKey(String key) throws ILAppException {
		// Locks on its own as well, so it can be called without going through createByKey.
		synchronized(DBSynch.synch) {
			return ccall_getObjectByKey(key);
		}
	}
	
	public String getCommonName() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getCommonName(Handle);
		}
	}
	
	public String getRelLevel() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getRelLevel(Handle);
		}
	}
	
	public String getBranch() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getBranch(Handle);
		}
	}
	
	public String getBranchDomain() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getBranchDomain(Handle);
		}
	}
	
	public String getRevision() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getRevision(Handle);
		}
	}
	
	public int getVersion() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getVersion(Handle);
		}
	}
	
	public String getTypeName() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getTypeName(Handle);
		}
	}
	
	public String getFolderName() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getFolderName(Handle);
		}
	}
	
	public String getFolderPath() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getFolderPath(Handle);
		}
	}
	
	public String getUserWhoSetLock() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getUserWhoSetLock(Handle);
		}
	}
	
	public String[] getUsersWhoIntendToModify() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getUsersWhoIntendToModify(Handle);
		}
	}
	
	/**
	 * returns true if current user has a lock on the object
	 */
	public boolean currUserHasLock() {
		synchronized(DBSynch.synch) {
			return ccall_currUserHasLock(Handle);
		}
	}
	
	/**
	 * returns true if current user has an intent-to-modify on the object
	 */
	public boolean currUserHasITM() {
		synchronized(DBSynch.synch) {
			return ccall_currUserHasITM(Handle);
		}
	}
	
	/**
	 * returns true if the release level is in transition
	 */
	public boolean RLChangeInProgress() {
		synchronized(DBSynch.synch) {
			return ccall_RLChangeInProgress(Handle);
		}
	}
	
	public boolean hasInstance() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_hasInstance(Handle);
		}
	}
	
	public boolean isInstance() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_isInstance(Handle);
		}
	}
	
	public boolean isDependenciesComplete() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_dependenciesComplete(Handle);
		}
	}
	
	/**
	 * rename this object.
	 * @param name
	 * @throws ILAppException
	 */
	public void rename(String name) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_Rename(Handle, name);
		}
	}
	
	/**
	 * set the common name of this object.
	 * @param name
	 * @throws ILAppException
	 */
	public void setCommonName(String name) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_setCommonName(Handle, name);
		}
	}
	
	/**
	 * move this object into the given folder
	 * @param folder
	 * @throws ILAppException
	 */
	public void move(ILAppObject folder) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_Move(Handle, folder);
		}
	}
	
	/**
	 * perform lock/unlock object using current session user 
	 * @param lock
	 * @throws ILAppException
	 */
	public void setStatusLock(boolean lock) throws ILAppException {
		setStatusLock(lock, "");
	}
	
	/**
	 * perform lock/unlock object on another user's behalf
	 * @param lock
	 * @param userID
	 * @throws ILAppException
	 */
	public void setStatusLock(boolean lock, String userID) throws ILAppException {
		// Every lock or unlock goes through here, including the one-argument form, so the lock is
		// taken once per call.
		synchronized(DBSynch.synch) {
			ccall_setStatusLock(Handle, lock, userID);
		}
	}
	
	/**
	 * set/unset intent-to-modify using current session user
	 * @param action
	 * @throws ILAppException
	 */
	public void setStatusIntentToModify(boolean action) throws ILAppException {
		setStatusIntentToModify(action, "");
	}
	
	/**
	 * set/unset intent-to-modify on another user's behalf
	 * @param action
	 * @param userID
	 * @throws ILAppException
	 */
	public void setStatusIntentToModify(boolean action, String userID) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_setStatusIntentToModify(Handle, action, userID);
		}
	}
	
	/**
	 * clear all intent-to-modify set on this object, on anyone's behalf
	 * @throws ILAppException
	 */
	public void setStatusClearAllIntentToModify() throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_setStatusClearAllIntentToModify(Handle);
		}
	}
	
	/**
	 * convert handle array to CSPIVObjectInfo array
	 * @param ia
	 * @return
	 */
	static CSPIVObjectInfo[] getArray(long[] ia) {
		// A null handle array gives null, and an empty one gives an empty array.
		if(ia == null)
			return null;
		CSPIVObjectInfo oia[] = new CSPIVObjectInfo[ia.length];
		// Each handle is wrapped by the package-private constructor, which makes no native call,
		// so no lock is needed in this loop.
		for(int i = 0; i < ia.length; i++)
			oia[i] = new CSPIVObjectInfo(ia[i]);
		return oia;
	}

	public ILAppObject createBranch(String title, String relLevel) throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_createBranch(Handle, title, relLevel);
		}
	}

	public String[] getRTPForms() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getRTPForms(Handle);
		}
	}

	@Override
	public String getFilePath() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getFilePath(Handle);
		}
	}

	@Override
	public ObjectInfo getDependentByAsStoredNameWS(String pivName, String versionTargetName) {
		synchronized(DBSynch.synch) {
			// A handle of 0 means no dependent matched, so null is returned instead of a wrapper
			// around 0.
			long handle = ccall_getDependentByAsStoredNameWS(Handle, pivName, versionTargetName);
			// The WS lookup wraps its result as WSPIObjectInfo, while the CS lookup below wraps as
			// CSPIVObjectInfo.
			return handle == 0 ? null : new WSPIObjectInfo(handle);
		}
	}
	
	@Override
	public ObjectInfo getDependentByAsStoredNameCS(String s) {
		synchronized(DBSynch.synch) {
			long handle = ccall_getDependentByAsStoredNameCS(Handle, s);
			return handle == 0 ? null : new CSPIVObjectInfo(handle);
		}
	}
	
	public CSBrowser checkoutBrowser() throws ILAppException {
		synchronized(DBSynch.synch) {
			// The checkout browser handle is always wrapped as CSDependencyBrowser, whatever
			// CSBrowser subtype the caller expects.
			return new CSDependencyBrowser(ccall_checkoutBrowser(Handle));
		}
	}
	
	public CSLOVBrowser lovBrowser() throws ILAppException {
		synchronized(DBSynch.synch) {
			return new CSLOVBrowser(ccall_lovBrowser(Handle));
		}
	}
	
	/**
	 * retrieve the users with currently assigned shared lock on this object
	 * @return
	 * @throws ILAppException
	 */
	public String[] getSharedLockUsers() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_getSharedLockUsers(Handle);
		}
	}
	
	/**
	 * transfer lock from current user to a specified user.
	 * @param user
	 * @throws ILAppException
	 */
	public void transferLock(String user) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_transferLock(Handle, user);
		}
	}
	
	/**
	 * set shared lock for a list of users.
	 * @param toUser
	 * @param users
	 * @throws ILAppException
	 */
	public void setSharedLock(String toUser, String[] users) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_setSharedLock(Handle, toUser, users);
		}
	}
	
	/**
	 * unset shared lock for specified users
	 * @param users
	 * @throws ILAppException
	 */
	public void unsetSharedLock(String[] users) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_unsetSharedLock(Handle, users);
		}
	}
	
	/**
	 * add a list of users to the existing list of shared lock users
	 * @param users
	 * @throws ILAppException
	 */
	public void addSharedLockUsers(String[] users) throws ILAppException {
		synchronized(DBSynch.synch) {
			ccall_addSharedLockUsers(Handle, users);
		}
	}
	
	/**
	 * return internal names of all the attributes the PIV-client is aware of
	 * @return
	 * @throws ILAppException
	 */
	public static String[] getAllAvailableAttrNamesList() throws ILAppException {
		// Static because it does not depend on any object handle.
		synchronized(DBSynch.synch) {
			return ccall_getAllAvailableAttrNamesList();
		}
	}
	
	/**
	 * returns true if the type of this object is applicable for PVC operations
	 * @return
	 * @throws ILAppException
	 */
	public boolean isApplicableTypeForPVC() throws ILAppException {
		synchronized(DBSynch.synch) {
			return ccall_isApplicableTypeForPVC(Handle);
		}
	}
	
	/**
	 * The image is written for this object itself, not for a parent or a dependent.
	 */
	protected void writeImageToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException {
       adapter.writeInfoImage(this);
	}

	public void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException {
		// The superclass writes its common rows first, so the rows below always follow them.
		super.writeCommonToReportAdapter(adapter);
		// Every tag opened in this method is followed by a later closing tag, so removing one line
		// breaks the nesting of the report.
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);

		// Each getter may throw ILAppException. That stops the report after some tags are already
		// written, leaving the output unclosed.
		adapter.writeRowToHtml("CommonName", getCommonName());
		adapter.writeRowToHtml("Branch", getBranch());
		// The BranchDomain row appears only when distribution is enabled, so the table has either
		// six or seven rows.
		if(Application.isDistEnabled())
			adapter.writeRowToHtml("BranchDomain", getBranchDomain());
		adapter.writeRowToHtml("Revision", getRevision());
		// The version is an int, so it is converted to text. For example, 3 is written as "3".
		adapter.writeRowToHtml("Version", Integer.toString(getVersion()));
		adapter.writeRowToHtml("ReleaseLevel", getRelLevel());
		adapter.writeRowToHtml("ObjectType", getTypeName());
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
		
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);

		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
		// Second block: a Family heading, then three flags.
		adapter.writeHtmlResourceTag("Family", ILReportAdapter.HTML_ENUM_CEIL, null);

		adapter.writeHtmlResourceTag("HasInstance", ILReportAdapter.HTML_ENUM_HR_CELL, null);
		// Each flag is written as a resource label followed by HTML_YES or HTML_NO.
		adapter.writeHtmlTag(hasInstance() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
		adapter.writeHtmlResourceTag("IsInstance", ILReportAdapter.HTML_ENUM_HR_CELL, null);
		adapter.writeHtmlTag(isInstance() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
		adapter.writeHtmlResourceTag("DependecyComplete", ILReportAdapter.HTML_ENUM_HR_CELL, null);
		adapter.writeHtmlTag(isDependenciesComplete() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
		adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}
	/**
	 * Wraps an existing native handle without a native call. getArray and the CS dependent lookup
	 * use it.
	 */
	CSPIVObjectInfo(long handle) {
		super(handle);
	}

	/**
	 * The dependent lookups return 0 when nothing is found. The browser creators return raw
	 * handles that the Java wrappers wrap.
	 */
	static native long ccall_CSPIVObjectInfo(ILAppObject object);
	static native long ccall_CSPIVObjectInfo(long handle);
	static native ILAppObject ccall_getObjectByKey(String key) throws ILAppException;
	static native String ccall_getCommonName(long handle) throws ILAppException;
	static native String ccall_getRelLevel(long handle) throws ILAppException;
	static native String ccall_getBranch(long handle) throws ILAppException;
	static native String ccall_getBranchDomain(long handle) throws ILAppException;
	static native String ccall_getRevision(long handle) throws ILAppException;
	static native int ccall_getVersion(long handle) throws ILAppException;
	static native String ccall_getTypeName(long handle) throws ILAppException;
	static native String ccall_getFolderName(long handle) throws ILAppException;
	static native String ccall_getFolderPath(long handle) throws ILAppException;
	static native String ccall_getUserWhoSetLock(long handle) throws ILAppException;
	static native String[] ccall_getUsersWhoIntendToModify(long handle) throws ILAppException;
	static native boolean ccall_hasInstance(long handle) throws ILAppException;
	static native boolean ccall_isInstance(long handle) throws ILAppException;
	static native boolean ccall_dependenciesComplete(long handle) throws ILAppException;
	static native boolean ccall_currUserHasLock(long handle);
	static native boolean ccall_currUserHasITM(long handle);
	static native boolean ccall_RLChangeInProgress(long handle);
	static native void ccall_Rename(long handle, String name) throws ILAppException;
	static native void ccall_setCommonName(long handle, String name) throws ILAppException;
	static native void ccall_Move(long handle, ILAppObject folder) throws ILAppException;
	static native void ccall_setStatusLock(long handle, boolean lock, String userID) throws ILAppException;
	static native void ccall_setStatusIntentToModify(long handle, boolean checkout, String userID) throws ILAppException;
	static native void ccall_setStatusClearAllIntentToModify(long handle) throws ILAppException;
	static native ILAppObject ccall_createBranch(long handle, String title, String relLevel) throws ILAppException;
	static native String[] ccall_getRTPForms(long handle) throws ILAppException;
	static native String ccall_getFilePath(long handle) throws ILAppException;
	static native long ccall_getDependentByAsStoredNameWS(long handle, String key, String stype);
	static native long ccall_getDependentByAsStoredNameCS(long handle, String key);
	static native long ccall_checkoutBrowser(long handle) throws ILAppException;
	static native long ccall_lovBrowser(long handle) throws ILAppException;
	static native String[] ccall_getSharedLockUsers(long handle) throws ILAppException;
	static native void ccall_transferLock(long handle, String user) throws ILAppException;
	static native void ccall_setSharedLock(long handle, String toUser, String[] users) throws ILAppException;
	static native void ccall_unsetSharedLock(long handle, String[] users) throws ILAppException;
	static native void ccall_addSharedLockUsers(long handle, String[] users) throws ILAppException;
	static native String[] ccall_getAllAvailableAttrNamesList() throws ILAppException;
	static native boolean ccall_isApplicableTypeForPVC(long handle) throws ILAppException;
}
