package com.lorlevik.intralink.ila;

/**
 *  PurgeCriteria
 * A PurgeCriteria object verifies conditions for objects to purge.
 * It is used by a PurgeBrowser.
 *
 **/
public class PurgeCriteria extends PersistentObject {

//	 Default constructor
    /**
    *
    * Default constuctor for PurgeCriteria
    **/
    public PurgeCriteria() throws ILAppException {
	// Delegates to the named constructor, so even the default criteria is created by
	// ccall_PurgeCriteria.
	this("");
    }
    /**
    *
    * PurgeCriteria Constructor with a name
    * @param name Criteria's name
    **/
    public PurgeCriteria(java.lang.String name) throws ILAppException {
	// The native handle is wrapped through PurgeCriteria(long), which passes true to
	// PersistentObject.
	this(ccall_PurgeCriteria(name));
    }
    /**
    *
    * Copy Constructor
    * @param criteria
    **/
    public PurgeCriteria(PurgeCriteria criteria) throws ILAppException {
	// criteria must not be null, because its Handle is read directly. The new object keeps the
	// handle returned by ccall_Copy, not criteria's own.
	this(ccall_Copy(criteria.Handle));
    }

/**
 *
 * Load a preference.
 * 	 @param name the name of the preference to load
 **/
    public void load(String name) throws ILAppException {
	// finalize() runs on the current handle before Handle is overwritten. Swapping these two lines
	// would apply it to the newly loaded handle instead.
	finalize();
	// If the native call throws, Handle keeps the value that finalize() was just called on.
	Handle = ccall_PurgeCriteria(name);
    }

    /**
 *
 * Save the preference with the current name
 **/
    public void save() throws ILAppException {
	// Name, folder and local changes made through the setters reach the server only here, and only
	// under the DBSynch lock.
	synchronized(DBSynch.synch){
		    ccall_save(Handle);
	}
    }

    /**
    * Delete the preference on server
    * */
    public void delete() throws ILAppException {
	// Deletes the server-side preference under the lock. The Java object and its Handle are left
	// as they are.
	synchronized(DBSynch.synch){
		    ccall_delete(Handle);
	}
    }

    /**
    * Return a preference name
    * @return string preference name
    *  @see setName
    */
    public String getName() {
	// Returns the in-memory name, which may differ from the saved one until save() is called.
	return ccall_getName(Handle);
    }

    /**
    * Return a preference folder path
    * @return string preference folder path
    * @see setFolder
    */
    public String getFolder() {
	return ccall_getFolder(Handle);
    }

    /**
    * Return true if the preference is defined at user level
    * @return boolean if the preference is defined at user level
    * @see setLocal
    */
    public boolean isLocal() {
	return ccall_isLocal(Handle);
    }

    /**
    * Return true if the preference is loaded from a file
    * @return boolean
    */
    public boolean fromFile() {
	return ccall_fromFile(Handle);
    }

    /**
    * Get the ILAppObjects selected by the current PurgeCriteria.
    * @return ILAppObject[] array
    */
    public ILAppObject[] getFullList() throws ILAppException {
	synchronized(DBSynch.synch){
		    // Runs under the lock, because it queries the database with the current criteria.
		    return ccall_getFullList(Handle);
	}
    }

    /**
    * Return the configured text.
    * @return string text
    */
    public String getConfigText() {
	return ccall_getConfigText(Handle);
    }

    /**
    * Return the all available folder columns.
    * @return array of column descriptions
    */
    public static ColumnDesc[] getAllFolderCols() throws ILAppException {
	synchronized(DBSynch.synch){
		    // The native side returns raw handles. They are wrapped into ColumnDesc objects while
		    // the lock is still held.
		    return ColumnDesc.getArray(ccall_getAllFolderCols());
	}
    }

    /**
    * Return the all available Part Info columns.
    * @return array of column descriptions
    */
    public static ColumnDesc[] getAllPICols() throws ILAppException {
	synchronized(DBSynch.synch){
		    return ColumnDesc.getArray(ccall_getAllPICols());
	}
    }

    /**
    * Return the all available branch columns.
    * @return array of column descriptions
    */
    public static ColumnDesc[] getAllBranchCols() throws ILAppException {
	synchronized(DBSynch.synch){
		    return ColumnDesc.getArray(ccall_getAllBranchCols());
	}
    }

    /**
    * Return the all available piv columns.
    * @return array of column descriptions
    */
    public static ColumnDesc[] getAllPIVCols() throws ILAppException {
	synchronized(DBSynch.synch){
		    return ColumnDesc.getArray(ccall_getAllPIVCols());
	}
    }

    /**
    * Return the purge version criteria.
    * @return PurgeVersionCriteria
    */
    public PurgeVersionCriteria getPurgeVersionCriteria() {
	// The native side hands back a PurgeVersionCriteria object directly, not a handle to wrap.
	return ccall_getPurgeVersionCriteria(Handle);
    }

    /**
    *
    * Return the number of folder criteria .
    * @return int count of folders
    **/
    public int getFoldersCount() {return ccall_getFoldersCount(Handle);}
    /**
    *
    * Return the number of PI criteria in this PurgeCriteria.
    * @return int the number of PIs
    **/
    public int getPICount() {return ccall_getPICount(Handle);}

    /**
    *
    * Return the number of branch criteria in this PurgeCriteria.
    * @return int the number of branch Cs
    **/
    public int getBranchCount() {return ccall_getBranchCount(Handle);}

    /**
    *
    * Return the number of PIV criteria in this PurgeCriteria.
    * @return int the number of PIVs
    **/
    public int getPIVCount() {return ccall_getPIVCount(Handle);}

    /**
    *
    * Return the path for a folder in a crietria.
    * @return string path
    * @param pos index of a folder in a criteria (0..FolersCount-1)
    **/
    public String getFolderPath(int pos) {
	// pos should lie in 0..getFoldersCount()-1. No bounds check is done on the Java side; pos is
	// passed to native as is.
	return ccall_getFolderPath(Handle, pos);
    }

    /**
    *
    * Return the include sub folders for a folder in a crietria.
    * @return boolean inlcude subFolder flag
    * @param pos index of a folder in a criteria (0..FolersCount-1)
    **/
    public boolean getFolderIncludeSubfolders(int pos) {
	return ccall_getFolderIncludeSubfolders(Handle, pos);
    }

    /**
    *
    * Return the condition for an indexed PartInfo.
    * @return Condition Partinfo condition
    * @param pos index of a PI in the criteria (0..getPICount()-1)
    * @see PurgeCriteria.getPICount
    **/
    public Condition getPICondition(int pos) {
	// Each call wraps the returned handle in a new Condition. pos should lie in 0..getPICount()-1.
	return new Condition(ccall_getPICondition(Handle, pos));
    }

    /**
    *
    * Return the condition for an indexed branch
    * @return Condition Branch condition
    * @param pos index of a branch in the criteria (0..getBranchCount()-1)
    * @see PurgeCriteria.getBranchCount
    **/
    public Condition getBranchCondition(int pos) {
	return new Condition(ccall_getBranchCondition(Handle, pos));
    }

    /**
    *
    * Return the condition for an indexed PartInfo Version.
    * @return Condition PIV condition
    * @param pos index of a PIV in the criteria (0..getPIVCount()-1)
    * @see PurgeCriteria.getPIVCount
    **/
    public Condition getPIVCondition(int pos) {
	return new Condition(ccall_getPIVCondition(Handle, pos));
    }

    /**
    *
    * Add a folder criteria.
    * @return int the index of the added folder criteria
    * @param path library path to add criteria to
    * @param withSubFolders include subfolders or not
     **/
    public int addFolderCriteria(String path, boolean withSubFolders) throws ILAppException {
	// The returned index is the one that getFolderPath, getFolderIncludeSubfolders and
	// removeFolderCriteria expect.
	return ccall_addFolderCriteria(Handle, path, withSubFolders);
    }

    /**
    *
    * Add criteria to this PurgeCriteria.
    * The condition will be: any criteria added to this
    * stuff is "OR-ed" together when applied to find objects
    * that satisfy the criteria
    * @return int the index of the added PI criteria
    * @param columnName criteria attribute data attribute (column name)
    * @param op the criteria operator value
    * @param values an array consisting of criteria values
     **/

    public int addPICriteria(String columnName, Operator op, Object[] values) throws ILAppException
    { return ccall_addPICriteria(Handle, columnName, op.m_operator, values); }

    /**
    *
    * Add criteria to this PurgeCriteria.
    * The condition will be: any criteria added to this
    * stuff is "OR-ed" together when applied to find objects
    * that satisfy the criteria
    * @return int the index of the added branch criteria
    * @param attributName criteria attribute data attribute (column name)
    * @param dalOperator the criteria operator value
    * @param oVals an array consisting of criteria values
     **/
    public int addBranchCriteria(String attributName, Operator dalOperator, Object[] oVals) throws ILAppException
    { return ccall_addBranchCriteria(Handle, attributName, dalOperator.m_operator, oVals); }

    /**
    *
    * Add criteria to this PurgeCriteria.
    * The condition will be: any criteria added to this
    * stuff is "OR-ed" together when applied to find objects
    * that satisfy the criteria
    * @return int the index of the added PIV criteria
    * @param attributName criteria attribute data attribute (column name)
    * @param dalOperator the criteria operator value
    * @param oVals an array consisting of criteria values
     **/
    public int addPIVCriteria(String attributName, Operator dalOperator, Object[] oVals) throws ILAppException
    { return ccall_addPIVCriteria(Handle, attributName, dalOperator.m_operator, oVals); }

    /**
    *
    * Remove a folder path from the criteria
    * @param pos index in the criteria
     **/
    public void removeFolderCriteria(int pos) throws ILAppException {
	// pos is not checked on the Java side. Validity is decided by the native call, which may
	// throw.
	ccall_removeFolderCriteria(Handle, pos);
    }

    /**
    *
    * Remove a PartInfo from the criteria
    * @param pos index in the criteria
     **/
    public void removePICriteria(int pos) throws ILAppException {
	ccall_removePICriteria(Handle, pos);
    }


    /**
    *
    * Remove a branch from the criteria
    * @param pos index in the criteria
     **/
    public void removeBranchCriteria(int pos) throws ILAppException {
	ccall_removeBranchCriteria(Handle, pos);
    }
    /**
    *
    * Remove a PIV from the criteria
    * @param pos index in the criteria
     **/
    public void removePIVCriteria(int pos) throws ILAppException {
	ccall_removePIVCriteria(Handle, pos);
    }



/**
 *
 * Set the purge criteria name.
 * The new name will not be defined in the server data base
 * until a call to save().
 * @param name the purge criteria name
 **/
    public void setName(String name) {
	// Changes only the in-memory name. getPurgeList and getByName see it only after save().
	ccall_setName(Handle, name);
    }
    /**
 *
 * Set the Folder.
 * The new folder will not be defined in the server data base
 * until a call to save().
 * @param path the new folder path
 **/
    public void setFolder(String path) {
	ccall_setFolder(Handle, path);
    }
    /**
 *
 * Set the local flag.<br>
 * If true the criteria will be local to the logged user.
 * @param isLocal booean value of whether the criteria is local or not
 **/
    public void setLocal(boolean isLocal) {
	// Like setName and setFolder, this is not stored on the server until save().
	ccall_setLocal(Handle, isLocal);
    }

    /**
 *
 * Set the purge version criteria.
 * @param criteria the purge version criteria
 **/
    public void setPurgeVersionCriteria(PurgeVersionCriteria criteria) {
	// The criteria object itself is handed to native, since PurgeVersionCriteria is a plain Java
	// class with public fields.
	ccall_setPurgeVersionCriteria(Handle, criteria);
    }

    /**
 *
 * Override some conflicts found during the check phase on resources.
 * @param conflictFlags conflict bits to override
 **/
    public void overrideConflicts(int conflictFlags) throws ILAppException {
	synchronized(DBSynch.synch){
		    // Same operation as PurgeConflictBrowser.overrideConflicts, applied through this
		    // criteria's handle under the lock.
		    ccall_overrideConflicts(Handle, conflictFlags);
	}
    }

    /**
 *
 * Perform the purge.
 * @param doPurge purge flag
 **/
    public void purge(boolean doPurge) throws ILAppException {
	synchronized(DBSynch.synch){
		    // doPurge is forwarded unchanged; its effect is decided entirely on the native side.
		    ccall_purge(Handle, doPurge);
	}
    }

/**
 *
 * Return user defined(or public) purge criteria names.
 * @return string array
 * @param userSpecific boolean to specify whether public or private purge list
 **/
    public static String[] getPurgeList(boolean userSpecific) throws ILAppException {
	synchronized(DBSynch.synch){
		    // The result may be null or empty; getPurges and getAllPurges handle both cases.
		    return ccall_getPurgeList(userSpecific);
	}
    }

    /**
 *
 * Return user defined(or public) purge criteria.
 * @return PurgeCriteria array, or null if there are none
 * @param userSpecific boolean to specify whether public or private purge list
 **/
    public static PurgeCriteria[] getPurges(boolean userSpecific) throws ILAppException {
	// Stays null when the list is null or empty, so callers must test for null rather than for
	// length 0.
	PurgeCriteria[] purgeCriterias = null;
	String[] purgeList = getPurgeList(userSpecific);
	if (purgeList != null && purgeList.length > 0)
	{
	    purgeCriterias = new PurgeCriteria[purgeList.length];
	    // Each getByName takes the lock separately, so a name removed in between yields a null
	    // element instead of an exception.
	    for (int i = 0; i < purgeList.length; i++)
		purgeCriterias[i] = getByName(purgeList[i]);
	}
	return purgeCriterias;
    }

    /**
 *
 * Return both user defined and public purge criteria.
 * @return PurgeCriteria array, or null if there are none
 **/
    public static PurgeCriteria[] getAllPurges() throws ILAppException {
	// User-specific criteria come first, then public ones. Both lists are fetched before any
	// lookup.
	PurgeCriteria[] allPurgeCriterias = null;
	String[] purgeNames = getPurgeList(true);
	String[] publicPurgeNames = getPurgeList(false);
	// A null list counts as zero entries, so one missing list does not stop the other from being
	// returned.
	int userCount = purgeNames != null ? purgeNames.length : 0;
    int publicCount = publicPurgeNames != null ? publicPurgeNames.length : 0;
	// For example, 2 user names and 3 public names give an array of 5.
	int count = userCount+publicCount;
	if (count > 0)
	{
	    allPurgeCriterias = new PurgeCriteria[count];
	      for (int i = 0; i < userCount; i++)
		allPurgeCriterias[i] = getByName(purgeNames[i]);
        // Public entries are offset by userCount: with 2 user names, public name 0 lands at index 2.
        for (int i = 0; i < publicCount; i++)
                allPurgeCriterias[i+userCount] = getByName(publicPurgeNames[i]);
    }
	// Null when both lists are empty or null. Elements may be null for names getByName no longer
	// finds.
	return allPurgeCriterias;
    }

/**
 *
 * Return the PurgeCriteria for the given name (user or public).
 * @return PurgeCriteria, or null if none has this name
 * @param pcName PurgeCriteria name
 **/
    public static PurgeCriteria getByName(String pcName) throws ILAppException {
	PurgeCriteria result;
	synchronized(DBSynch.synch){
		    // A handle of 0 means no criteria has this name, so null is returned instead of
		    // wrapping 0.
		    long pcH = ccall_getByName(pcName);
		    result = pcH == 0 ? null : new PurgeCriteria(pcH);
	}
	return result;
    }

/**
 *
 * Check whether the name is used by other PurgeCriteria(user or public).
 * @return boolean whether the name is used
 * @param pcName name of the purge criteria
 **/
    public static boolean isNameUsed(String pcName) {
	// Starts as true, so if the lookup throws, the name is reported as used and the exception is
	// dropped.
	boolean isUsed = true;
	try {
	    synchronized(DBSynch.synch){
		    // Only the handle's non-zero value is tested. The handle is never wrapped in a
		    // PurgeCriteria here.
		    isUsed = (ccall_getByName(pcName) != 0);
	    }
	} catch (ILAppException e) {}
	return isUsed;
    }


    /**
    *	 wraps a native handle.
     *	 @param h handle to the native object
     *
     */


    PurgeCriteria(long h) {
	// Every public constructor ends here, and all of them pass true to PersistentObject.
	super(h, true);
    }

    /**
    * Creates a default constructor. Usual exceptions may
    * occur to the init. It uses a criteria name
    * */
    static native long ccall_PurgeCriteria(String criteriaName) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * Copies a criteria
    * */
    static native long ccall_Copy(long handler) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * Saves to databbase
    * */
    static native void ccall_save(long handler) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * Delete criteria
    * */
    static native void ccall_delete(long handler) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * Returns the name of the purgeCriteria
    * */
    static native String ccall_getName(long handler);
    /**
    * Returns the folder of the purgeCriteria
    * */
    static native String ccall_getFolder(long handler);
    /**
    * Returns whether is local or global(public)
    * */
    static native boolean ccall_isLocal(long handler);
    /**
    * Returns true if the purge criteria is loaded from a file
    * */
    static native boolean ccall_fromFile(long handler);
    /**
    * Returns a full list of items every time
    * */
    static native ILAppObject[] ccall_getFullList(long handler) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * returns the configutation
    * */
    static native String ccall_getConfigText(long handler);

    /**
    * returns all folder cols
    * */
    static native long[] ccall_getAllFolderCols() throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * returns all PI cols
    * */
    static native long[] ccall_getAllPICols() throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * returns all branch cols
    * */
    static native long[] ccall_getAllBranchCols() throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * returns all PIV cols
    * */
    static native long[] ccall_getAllPIVCols() throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * returns the purge version criteria
    * */
    static native PurgeVersionCriteria ccall_getPurgeVersionCriteria (long handler);


    /**
    * returns the number of the folders
    * */
    static native int ccall_getFoldersCount(long handler);
    /**
    * returns the number of the PIs
    * */
    static native int ccall_getPICount(long handler);
    /**
    * returns the number of the bracnhes
    * */
    static native int ccall_getBranchCount(long handler);
    /**
    * returns the number of PIVs
    * */
    static native int ccall_getPIVCount(long handler);
    /**
    * returns whether the folder should include sub folders too
    * */
    static native boolean ccall_getFolderIncludeSubfolders(long handler, int pos);
    /**
    * returns the path of the indexed fodle
    * */
    static native String ccall_getFolderPath(long handler, int pos);
    /**
    * returns the condition of the indexed PI
    * */
    static native long ccall_getPICondition(long handler, int pos);
    /**
    * returns the condition of the indexed branch
    * */
    static native long ccall_getBranchCondition(long handler, int pos);
    /**
    * returns the condition of the indexed PIV
    * */
    static native long ccall_getPIVCondition(long handler, int pos);

    /**
    * adds a folder criteria. Returns the index of thi criteria (0 -> folders count -1)
    * */
    static native int ccall_addFolderCriteria(long handler, String path, boolean subFolders) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * adds a PI criteria to the purge criteria. Returns the index of thi criteria (0 -> PI Count -1)
    * */
    static native int ccall_addPICriteria(long handler, String columnName, int dalOperator, Object[] oVals) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * adds a branch criteria to the purge criteria. Returns the index of thi criteria (0 -> branch count -1)
    * */
    static native int ccall_addBranchCriteria(long handler, String columnName, int dalOperator, Object[] oVals) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * adds a PIV criteria to the purge criteria. Returns the index of thi criteria (0 -> PIV Count -1)
    * */
    static native int ccall_addPIVCriteria(long handler, String columnName, int dalOperator, Object[] oVals) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * removes a folder criteria from the purge criteria.
    * */
    static native void ccall_removeFolderCriteria(long handler, int pos) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * removes a PI criteria from the purge criteria.
    * */
    static native void ccall_removePICriteria(long handler, int pos) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * removes a branch criteria from the purge criteria.
    * */
    static native void ccall_removeBranchCriteria(long handler, int pos) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * removes a PIV criteria from the purge criteria.
    * */
    static native void ccall_removePIVCriteria(long handler, int pos) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * sets a new name to the criteria. Does not save it!
    * */
    static native void ccall_setName(long handler, String name);
    /**
    * sets a new folder to the criteria. Does not save it!
    * */
    static native void ccall_setFolder(long handler, String folder);
    /**
    * sets the local flag
    * */
    static native void ccall_setLocal(long handler, boolean isLocal);
    /**
    * sets the purge version criteria
    * */
    static native void ccall_setPurgeVersionCriteria(long handler, PurgeVersionCriteria Criteria);
    /**
    * overrides some conflicts
    * */
    static native void ccall_overrideConflicts(long handler, int conflictFlags) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * does the purge
    * */
    static native void ccall_purge(long handler, boolean doPurge) throws  com.lorlevik.intralink.ila.ILAppException;
    /**
    * gets all global or local Purge criteria names
    * */
    static native String[] ccall_getPurgeList(boolean userSpecific) throws  com.lorlevik.intralink.ila.ILAppException;

    /**
    * gets the handle of the Purge criteria with the given name, 0 if none
    * */   
    static native long ccall_getByName(String name) throws  com.lorlevik.intralink.ila.ILAppException;


}
