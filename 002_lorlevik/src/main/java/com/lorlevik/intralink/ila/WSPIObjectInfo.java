package com.lorlevik.intralink.ila;

import java.io.IOException;

/** Provides metadata for Web Server PIV Objects.
 * This class provides metadata (or properties) for Web Server PIV Objects.  All of the Piv Objects that can be retrieved in the Web Server are classes
 * derived from ILAppObject.  The properties are described with getXXX methods as appropriate.  To retrieve the properties,
 * the appropriate ObjectInfo object is instantiated using one of the create methods
 * of the ObjectInfo class (or one of its derived classes).  In addition to getXXX methods, this
 * class also includes "set" methods which can be used to change the appropriate metadata.  (See JavaDoc information
 * for details.)  If a client program modifies this data using one of the "set" methods, the 
 * changes are not immediately applied to the PIV system.  Normally the client will change 
 * one or more objects' metadata and then call "checkIn" on the appropriate Browser object.
 * Also note that metadata does not include the actual file or URL data and there
 * are no methods which can be used to set the file.  This object also provides a way to get the icon used in the
 * Explorer/Browser tree structure.
 */

public class WSPIObjectInfo extends WSObjectInfo implements ObjectStatusInterface
{
  /**
   * The native side builds the info for pObject and returns a handle, which the superclass stores
   * as Handle.
   */
  static native long ccall_WSPIObjectInfo(ILAppObject pObject);
  
  /** Creates a ObjectInfo object for an object.
    * This constructor is called by the ILAppObject create method and is not normally called directly.
    *
    * @param pObject Pointer to the ILAppObject to get info from.
    */
  public WSPIObjectInfo(ILAppObject pObject) 
  {
    // super() must be the first statement, so the handle is obtained in its argument expression.
    super(ccall_WSPIObjectInfo(pObject));
  }


  static native ILAppObject ccall_getObjectByKey(String objectKey)
    throws ILAppException;
  
  /** Creates an object by its key.
    * This method creates an WSObjectInfo or one of its derived classes,
    * given the objectKey
    *
    * @param objectKey The ILAppObjectKey key identifies a specific object.
    */
  public WSPIObjectInfo(String objectKey) 
    throws ILAppException
  {
    // The handle comes from ccall_createByKey, not from ccall_getObjectByKey, and is passed
    // straight to the superclass.
    super(ccall_createByKey(objectKey));
  }


  static native long ccall_createByKey(String objectKey);
  /**
   * Creates the info for objectKey while holding DBSynch.synch, then wraps the returned handle
   * with the package-private constructor.
   */
  static public WSPIObjectInfo createByKey(String objectKey) 
    throws ILAppException
  {
    // Only one thread at a time can be inside a block synchronized on DBSynch.synch. The accessors
    // below make their native calls inside such a block in the same way.
    synchronized (DBSynch.synch)
    {
      return new WSPIObjectInfo(ccall_createByKey(objectKey));
    }
  }

/** Gets an object by its key.
  * This method gets a ILAppObject
  * given the key.
  *
  * @param objectKey The ILAppObjectKey key identifies a specific object.
  */
  static public ILAppObject getObjectByKey(String objectKey) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      // Returns the application object itself, not an info wrapper around it.
      return ccall_getObjectByKey(objectKey);
    }
  }


  /** Returns name of object as displayed in client browsers
    */
  public String getCommonName() 
    throws ILAppException
  {
    // Handle is the native pointer held by the superclass. This class keeps no object state in
    // Java, so each call returns the native object's current value.
    synchronized (DBSynch.synch)
    {
      return ccall_getCommonName(Handle);
    }
  }
  native static String ccall_getCommonName(long pObject)
    throws ILAppException;


  /** Returns Release Level
    * The RelLevel is a four bit string displaying the release level of the 
    * object.  For example, RelLevel = "0001" means the object is at release
    * level 1.
    */
  public String getRelLevel() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getRelLevel(Handle);
    }
  }
  native static String ccall_getRelLevel(long pObject)
    throws ILAppException;


  /** Returns Branch Letter
    * The Branch letter identifies the line of development for the object.
    * The sequence of letter branches ("A" through "Z") is not a time sequence.
    * The branch of an object and its linked files is independent of the time
    * sequence in which the objects were created & linked in the database.
    *<ul>
    * <li> The first branch of a child object takes the branch of its parent. 
    * <li> After branching, the numbering mechanism is X-y.  The "X" part of the number refers
    *      to the variant letter while the "y" is the number of the revision.  For example, "B-2" is the second revision of
    *      branch "B".
    *</ul>
    */
  public String getBranch() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getBranch(Handle);
    }
  }
  native static String ccall_getBranch(long pObject)
    throws ILAppException;


  /** Gets part of revision field before the dash.  See documentation
    * for getVersion() for more information.
    */
  public String getRevision() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getRevision(Handle);
    }
  }
  native static String ccall_getRevision(long pObject)
    throws ILAppException;


  /** Gets the part of the revsision field after the dash.
    * The Revision field has the format "X-Y" where X is the branch letter
    * and Y is the version.  In other words, this is revision Y on
    * branch X.  So if the revision is "A-8", this indicates version 8 on
    * branch "A".  The first version number in a branch is always "1" (as in
    * "B-1"), as each branch numbering is independent of any other
    * branches.  The revision should not be confused with the dates
    * associated with the database (created and modified dates).  The
    * revision represents the order of creation and development, not the
    * chronological order of creation and changes.
    * 
    * <ul>
    * <li> The next revision will be the next higher number on the same
    *      branch.  For example, the next revision of "A-8" is "A-9".
    * <li> The next revision of an object that has never been branched
    *      before will be the next branch and will be set back to the
    *      first revision on that branch.  For example, the next
    *      revision of "A-8" would be "B-1".  (As indicated in the
    *      previous paragraph, there is no necessary chronology between
    *      branches).
    * <li> The next revision after branching is version number 1. The
    *      branch number will have an ambiguous appearance.  For
    *      example, if during branching it was decided to make revision
    *      "A-8" into branch "B", the next revision would be "B-1".
    * </ul>
    *
    */
  public int getVersion() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      // Returns only the number after the dash. For "A-8" this is 8, and getRevision supplies the
      // part before the dash.
      return ccall_getVersion(Handle);
    }
  }
  native static int ccall_getVersion(long pObject)
    throws ILAppException;


  /** Returns object type name of this object.
    */
  public String getTypeName() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getTypeName(Handle);
    }
  }
  native static String ccall_getTypeName(long pObject)
    throws ILAppException;

   /** Returns full path to parent folder of this object.
    */
  public String getFolderPath() 
    throws ILAppException
  { 
    synchronized (DBSynch.synch)
    {
      return ccall_getFolder(Handle); 
    }
  }
  native static String ccall_getFolder(long pObject)
    throws ILAppException;


  /** Returns "true" if this object has an instance created from it.
    */
  public boolean hasInstance() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_hasInstance(Handle);
    }
  }
  native static boolean ccall_hasInstance(long pObject)
    throws ILAppException;


  /** Returns "true" if this object is an instance of another object.
   * The object has an instance dependency and in not an independent object
   */
  public boolean isInstance()
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isInstance(Handle);
    }
  }
  native static boolean ccall_isInstance(long pObject)
    throws ILAppException;


  /** Returns "true" if the object is considered a "Latest Iteration of the Latest Revision."
    * The LIL property indicates if the object is the most
    * recent iteration in the most recent revision (sometimes called the
    * "in-work" object).
    */
  public boolean isLIL() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isLIL(Handle);
    }
  }
  native static boolean ccall_isLIL(long pObject)
    throws ILAppException;


  /** Returns "true" is this object in the database only.
    */
  public boolean isGhost() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isGhost(Handle);
    }
  }
  native static boolean ccall_isGhost(long pObject)
    throws ILAppException;


  /** Returns "true" if the object has been modified since it was
    * checked in last.
    */
  public boolean isModified() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isModified(Handle);
    }
  }
  native static boolean ccall_isModified(long pObject)
    throws ILAppException;


  /** Returns "true" if this object has been verified.
    */
  public boolean isVerified()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isVerified(Handle);
    }
  }
  native static boolean ccall_isVerified(long pObject);


  /** Returns "true" is this is a new object (not yet in database).
    */
  public boolean isNew() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isNew(Handle);
    }
  }
  native static boolean ccall_isNew(long pObject)
    throws ILAppException;


  /** Sets the object to "read only" state.
    * setReadOnly sets the read-only flag.
    * The read only flag should be used by the client to control modifications, etc.
    */
  public void setReadOnly(boolean readOnly) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setReadOnly(Handle, readOnly);
    }
  }
  native static void ccall_setReadOnly(long pObject, boolean readOnly)
    throws ILAppException;


  /** Sets the modify with warning flag of the Object.
    * The modify with warning flag should be used by the client to control modifications, etc.
    */
  public void setModifyWithWarning(boolean modifyWithWarning) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setModifyWithWarning(Handle, modifyWithWarning);
    }
  }
  native static void ccall_setModifyWithWarning(long pObject, boolean modifyWithWarning)
    throws ILAppException;


  /** Returns the value of isReadOnly as set by setReadOnly().
    * See setReadOnly() for more information.
    */
  public boolean isReadOnly() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isReadOnly(Handle);
    }
  }
  native static boolean ccall_isReadOnly(long pObject)
    throws ILAppException;

  /** Returns the value of isModifyWithWarning as set by setModifyWithWarning().
    * See setModifyWithWarning() for more information.
    */
  public boolean isModifyWithWarning() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isModifyWithWarning(Handle);
    }
  }
  native static boolean ccall_isModifyWithWarning(long pObject)
    throws ILAppException;

 /** Sets the "lock" property of the ObjectInfo.
    * This method should be called to reflect changes in the "locked" (or "checked out") 
    * status of the object.
    * To get the name of the user who owns the lock, call getUserWhoSetLock().
    * Same as setStatusLock(lockAttr, "").
    *
    * @param lockAttr  If true, the object is locked.
    */
  public void setStatusLock(boolean lockAttr) 
    throws ILAppException
  {
    // Delegates with "" as the user, so both overloads go through the one locked native call.
    setStatusLock(lockAttr, "");
  }
 /** Sets the "lock" property of the ObjectInfo.
    * This method should be called to reflect changes in the "locked" (or "checked out") 
    * status of the object.
    *
    * @param lockAttr  If true, the object is locked.
    * @param user Name of the user passed along with the lock status.
    */
  static native void ccall_setStatusLock(long pObject, boolean lockAttr, String user)
    throws ILAppException;
  public void setStatusLock(boolean lockAttr, String user) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setStatusLock(Handle, lockAttr, user);
    }
  }


  /** Sets the "user who has set changes to object pending" property of the ObjectInfo.
    * This method should be called to reflect changes in the "I plan to modify this object" 
    * status of the object.  Same as setStatusIntentToModify(planToModifyAttr, "").
    */
  public void setStatusIntentToModify(boolean planToModifyAttr) 
    throws ILAppException
  {
    // Delegates with "" as the user, so both overloads go through the one locked native call.
    setStatusIntentToModify(planToModifyAttr, "");
  }
  /** Sets the "user who has set changes to object pending" property of the ObjectInfo.
    * This method should be called to reflect changes in the "I plan to modify this object" 
    * status of the object.
    * @param planToModifyAttr if true, property is set
    * @param user Name of user who is doing the setting
    */

  public void setStatusIntentToModify(boolean planToModifyAttr, String user) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setStatusIntentToModify(Handle, planToModifyAttr, user);
    }
  }
  native static void ccall_setStatusIntentToModify(long pObject, boolean planToModifyAttr, String user)
    throws ILAppException;

    /** Clears all "intent to modify" settings of the object.
    */
  public void setStatusClearAllIntentToModify() 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      // Clears the intent for all users, not only for the current one.
      ccall_setStatusClearAllIntentToModify(Handle);
    }
  }
  static native void ccall_setStatusClearAllIntentToModify(long pObject)
    throws ILAppException;


  /** Returns name of the used who has locked this obect.
    * (See setStatusLock() for more information).
    */
  public String getUserWhoSetLock()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getUserWhoSetLock(Handle);
    }
  }
  native static String ccall_getUserWhoSetLock(long pObject);



  /** Returns a list of the users who have planned modifications to object.
    * Sees setStatusIntentToModify() for more info.
    */
  public String[] getUsersWhoIntendToModify()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getUsersWhoIntendToModify(Handle);
    }
  }
  native static String[] ccall_getUsersWhoIntendToModify(long pObject);

  /** Returns true if a release level change is in progress for this object.
    */
  public boolean RLChangeInProgress()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_RLChangeInProgress(Handle);
    }
  }

  native static boolean ccall_RLChangeInProgress(long pObject);
  



  /** Returns true if currently logged in user has locked this obect.
    * (See setStatusLock() for more information).
    */
  public boolean currUserHasLock()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_currUserHasLock(Handle);
    }
  }
  native static boolean ccall_currUserHasLock(long pObject);


 /** Indicates if currently logged in user has planned to modify obect.
   * See setStatusIntentToModify() for more info.
   */
  public boolean currUserHasITM()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_currUserHasITM(Handle);
    }
  }
  native static boolean ccall_currUserHasITM(long pObject);



 /** Starts attributes editor for this object.
   * Invokes attributes editor for this object, running in ReadOnly mode or not.
   *
   * @param readOnly boolean indicating whether editor should be opened in Read Only mode
   * @exception ILAppException exception occurred during operation
   */
  public void startObjEditor(boolean readOnly) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_startObjEditor(Handle, readOnly);
    }
  }
  native static void ccall_startObjEditor(long pObject, boolean readOnly)
    throws ILAppException;


 /** Gets the dependent of this object IF that dependent is in the workspace.
   * The "asStored name" is used to label this dependent.
   * A non-null depWS is rejected with an IllegalArgumentException.
   *
   * @return ObjectInfo  If successful, return ObjectInfo object of the dependent, or null if there is none.
   */
  public ObjectInfo getDependentByAsStoredNameWS(String AsStoredName, String depWS)
  {
    // A non-null depWS is rejected before any lock is taken or native call is made, and its value
    // becomes the exception message. Only null is accepted.
    if (depWS!=null)
    {
      throw new IllegalArgumentException(depWS);
    }
    synchronized (DBSynch.synch)
    {
      // The native call returns 0 when there is no dependent with this name in the workspace. 0 is
      // mapped to null, and any other value is wrapped as a new WSPIObjectInfo.
      long ws = ccall_getDependentByAsStoredNameWS(Handle, AsStoredName);
      return (ws==0)?null:new WSPIObjectInfo(ws);
    }
  }
  native static long ccall_getDependentByAsStoredNameWS(long pObject, String AsStoredName);
   /** Gets the key for a dependent with this asStoredName
   */
  public String getDependentKeyByAsStoredName(String asStoredName)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getDependentKeyByAsStoredName(Handle, asStoredName);
    }
  }
  native static String ccall_getDependentKeyByAsStoredName(long pObject, String asStoredName);
 /** Gets the dependent of this object in the database.
   * The dependent is identified by the "as stored name".
   * Returns null if there is no such dependent.
   */
  public ObjectInfo getDependentByAsStoredNameCS(String AsStoredName)
  {
    synchronized (DBSynch.synch)
    {
    // A 0 handle means there is no such dependent, and null is returned. Any other value is
    // wrapped as CSPIVObjectInfo, the database-side class, not as WSPIObjectInfo.
    long cs = ccall_getDependentByAsStoredNameCS(Handle, AsStoredName);
      return (cs ==0)?null: new CSPIVObjectInfo(cs);
    }
  }
  native static long ccall_getDependentByAsStoredNameCS(long pObject, String AsStoredName);

  /** Gets the full path to the file (or URL) associated with this object in the Workspace.
    */
  static native String ccall_getFilePath(long pObject);
 
  /** Gets the full path to the file (or URL) associated with this object in the Workspace.
    */
  public String getFilePath()
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getFilePath(Handle);
    }
  }

  /** Returns true if this object has a file associated with it
    * in the Workspace.
    */
  static native boolean ccall_hasFile(long pObject);
 
  /** Returns true if this object has a file associated with it
    * in the Workspace.
    */
  public boolean hasFile()
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_hasFile(Handle);
    }
  }

   /** Renames the object's base filename.
     */
  public void Rename(String newBaseName)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      // Changes only the base filename. The displayed name is changed separately with
      // setCommonName.
      ccall_rename(Handle, newBaseName);
    }
  }
  static native void ccall_rename(long pObject, String newBaseName) 
    throws ILAppException;


  /** Sets the value of the common name attribute.
    * This value is displayed in the client browsers.
    */
  public void setCommonName(String commonName) 
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setCommonName(Handle, commonName);
    }
  }
  native static void ccall_setCommonName(long pObject, String commonName)
    throws ILAppException;

 /** Gets the users who have shared lock on object.
  */
  public String[] getSharedLockUsers()
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getSharedLockUsers(Handle);
    }
  }

  native static String[] ccall_getSharedLockUsers(long obj);

 /** Transfers the lock on this object to another user.
 */
  public void transferLock(String newOwner)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_transferLock(Handle, newOwner);
    }
  }
  static native void ccall_transferLock(long obj, String newOwner)
    throws ILAppException;
  /**
   * Passes baseUser and the whole users array to the native side in one call under the lock.
   */
  public void setSharedLock(String baseUser, String[] users)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_setSharedLock(Handle, baseUser, users);
    }
  }
  static native void ccall_setSharedLock(long obj, String baseUser, String[] users) 
   throws ILAppException;

  /**
   * The whole users array is handed over in one native call under the lock.
   */
  public void unsetSharedLock(String[] users)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_unsetSharedLock(Handle, users);
    }
  }

  static native void ccall_unsetSharedLock(long obj, String[] users) 
   throws ILAppException;
  /**
   * The whole users array is handed over in one native call under the lock.
   */
  public void addSharedLockUsers(String[] users)
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      ccall_addSharedLockUsers(Handle, users);
    }
  }
  static native void ccall_addSharedLockUsers(long obj, String[] users) 
   throws ILAppException;




  /**
   * Written as the FamilyTable row of the report.
   */
  public String getFamilyTableVersion()
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_getFamilyTableVersion(Handle);
    }
  }
  static native String ccall_getFamilyTableVersion(long obj) throws ILAppException;


  public boolean isApplicableTypeForPVC()
    throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      return ccall_isApplicableTypeForPVC(Handle);
    }
  }
  static native boolean ccall_isApplicableTypeForPVC(long obj) throws ILAppException;


  /** Returns the icon of this object, or null if no icon ID is available.
  */

  public ILIcon getIcon()
    throws ILAppException
  {
     synchronized(DBSynch.synch)
     {
        // The native side returns an Integer rather than an int, so that a missing icon ID can be
        // told apart from every numeric ID. A null ID gives a null icon.
        Integer i = ccall_getIconID(Handle);
        ILIcon ic = (i!=null)?new ILIcon(i.intValue()):null; 


        return ic;
    }
  }
  static native Integer ccall_getIconID(long p) throws ILAppException;


  /**
   * Hands this object to the adapter, which writes the image entry for it.
   */
  protected void writeImageToReportAdapter(ILReportAdapter adapter)
    throws ILAppException, IOException
  {
    adapter.writeInfoImage(this);
  }

  /** Writes the common properties and the state flags of this object to the report.
  */
  public void writeCommonToReportAdapter(ILReportAdapter adapter)
    throws ILAppException, IOException
  {
    // The superclass rows come first, then this class's rows. The order of the calls below is the
    // order of the report.
    super.writeCommonToReportAdapter(adapter);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
    // Each getter takes DBSynch.synch on its own. The lock is not held across the whole report, so
    // each value is read at the moment of its call.
    adapter.writeRowToHtml("CommonName", getCommonName());
    adapter.writeRowToHtml("Branch", getBranch());
    adapter.writeRowToHtml("Revision", getRevision());
    adapter.writeRowToHtml("Version", Integer.toString(getVersion()));
    adapter.writeRowToHtml("ReleaseLevel", getRelLevel());
    adapter.writeRowToHtml("FamilyTable", getFamilyTableVersion());
    // StateUser shows who set the lock. The IsLocked cell further down shows only whether the
    // current user holds it.
    adapter.writeRowToHtml("StateUser", getUserWhoSetLock());
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
    // This cell spans three rows, matching the three groups below. Each group starts with
    // writeHtmlTag(HTML_ENUM_ROW, ...) and holds two yes/no flags, so adding or removing a group means
    // changing the ROWSPAN too.
    adapter.writeHtmlResourceTag("StateObject", ILReportAdapter.HTML_ENUM_CEIL, "ROWSPAN='3'");
    adapter.writeHtmlResourceTag("HasInstance", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(hasInstance() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlResourceTag("IsInstance", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(isInstance() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
    adapter.writeHtmlResourceTag("IsModified", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(isModified() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlResourceTag("IsNew", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(isNew() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
    adapter.writeHtmlResourceTag("IsReadOnly", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    adapter.writeHtmlTag(isReadOnly() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlResourceTag("IsLocked", ILReportAdapter.HTML_ENUM_HR_CELL, null);
    // Uses currUserHasLock(), so this cell reads no while another user holds the lock.
    adapter.writeHtmlTag(currUserHasLock() ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO, 128, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
  }

  /**
   * Wraps an existing native handle without making a native call. createByKey and
   * getDependentByAsStoredNameWS use it.
   */
  WSPIObjectInfo(long Handle)
  {
    super(Handle);
  }

}
