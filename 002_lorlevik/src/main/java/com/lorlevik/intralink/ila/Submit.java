/*
 * Wraps a native submit object that is addressed through the long Handle. The public constructors
 * get that handle from ccall_Submit, and every other instance method passes Handle to a static
 * native ccall_ function while holding DBSynch.synch, either directly or through another overload.
 * The browser getters wrap the returned handle in a new Java browser object. The static getDef*
 * methods need no instance and read their values through natives that take no handle. The boolean
 * setSFInfo overload turns its baseline flags into mode and scope strings from
 * CSBaselineObjectInfo and passes them to the private string overload, which makes the native
 * call. finalize passes the handle to ccall_finalize under the same lock.
 */
package com.lorlevik.intralink.ila;

public class   Submit  extends CxxWrapObject {
   /**
    * The BaselineMode values are indices into the array returned by
    * CSBaselineObjectInfo.getAllModes(). The boolean setSFInfo reads index 0 for a protected
    * baseline and index 2 otherwise, so it never selects index 1, and that array must hold at
    * least three entries.
    */
   public static final int BaselineMode_Protected = 0;
   public static final int BaselineMode_UnProtected_With_Warning = 1;
   public static final int BaselineMode_UnProtected = 2;
   public static final int BaselineType_ReadOnly_Contents = 0;
   public static final int BaselineType_Read_And_AddOnly_Contents = 1;
   public static final int BaselineType_Read_Add_And_Delete_Contents = 2;

   /**
    * The BaselineScope values index the array returned by CSBaselineObjectInfo.getAllScopes(). The
    * boolean setSFInfo picks 0 when blPublic is true and 1 when it is false.
    */
   public static final int BaselineScope_Public = 0;
   public static final int BaselineScope_Private = 1;
   public static final int BaselineStatus_Complete = 0;
   public static final int BaselineStatus_Incomplete = 1;

   public static final int BLMODPOLICY_REPLACE_WITH_NEW_ONLY = 0;
   public static final int BLMODPOLICY_REPLACE_ASCONFIGURED  = 1;

  /**
   * creates Submit object
   *
   * @param user name of user submitting
   */
  public Submit(String user) {
    // ccall_Submit runs outside DBSynch.synch because Java requires the super call to be the first
    // statement, so no synchronized block can surround it. SubmitConflictBrowser works around the
    // same rule with a static helper that takes the lock. The second argument here is true, while
    // the package constructor passes false.
    super(ccall_Submit(user), true);
  }

  /**
   * creates Submit object
   *
   * @param user name of user submitting
   * @param items array of ILAppObjects of items to be included in Workspace
   */
  public Submit(String user, ILAppObject[] items) {
    // items goes to the native call as it is; this constructor does not check for an empty or null
    // array.
    super(ccall_Submit(user, items), true);
  }

  /**
   * returns Conflict Browser associated with this Submit
   *
   * @param auth if true check authorization
   */
  public SubmitConflictBrowser getConflictBrowser(boolean auth)
     throws ILAppException {
    // The lock covers both the native call and the construction of the wrapper, so no other
    // DBSynch.synch section can run between them. SubmitConflictBrowser(Submit, boolean) gives a
    // second route to a conflict browser through its own native call.
    synchronized(DBSynch.synch) {
      return new SubmitConflictBrowser(ccall_getConflictBrowser(Handle, auth));
    }
  }

  /**
   * gets SubmitFormBrowser for this Submit
   */
  public WSSubmitFormBrowser getSubmForm() throws ILAppException {
    synchronized(DBSynch.synch) {
      return new WSSubmitFormBrowser(ccall_getSubmForm(Handle));
    }
  }
  public WSLILSubmitFormBrowser getFTBrowser() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return new WSLILSubmitFormBrowser(ccall_getFTBrowser(Handle));
    }
  }
  /**
   * The declared return type is CSPIVBrowser but the object built is a CSPromoteBrowser, so
   * CSPromoteBrowser must be assignable to CSPIVBrowser.
   */
  public CSPIVBrowser getPromoteBrowser(boolean auth)
    throws ILAppException {
    synchronized(DBSynch.synch) {
      return new CSPromoteBrowser(ccall_getPromoteBrowser(Handle, auth));
    }
  }

  /**
   * The three flags go straight to the native check-in with no defaults applied here; a failure
   * surfaces as ILAppException from ccall_checkIn.
   */
  public void checkIn(boolean remove, boolean keepStatus, boolean copyLCA)    
    throws ILAppException {
      synchronized(DBSynch.synch) {
        ccall_checkIn(Handle, remove, keepStatus, copyLCA);
      }
    }

  public void cancelCheckIn() throws ILAppException {
      synchronized(DBSynch.synch) {
        ccall_cancelCheckIn(Handle);
      }
  }
  /**
   * returns default SF Category
   */
  public static String getDefSFCategory() throws ILAppException {
    // This static method needs no Submit instance: its native takes no handle, yet it still takes
    // DBSynch.synch like the instance methods do.
    synchronized(DBSynch.synch) {
      return ccall_getDefSFCategory();
    }
  }
  /**
   * returns default SF Folder
   */
  public static String getDefSFFolder() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getDefSFFolder();
    }
  }
  /**
   * returns default baseline Folder
   */
  public static String getDefBLFolder() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getDefBLFolder();
    }
  }

  public static boolean getDefRemoveWS() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getDefRemoveWS();
      }
  }

  public static boolean getDefRetainStatus() throws ILAppException {
      synchronized(DBSynch.synch) {
        return ccall_getDefRetainStatus();
      }
  }
 /**
   * returns default check-in Folder
   */
  public static String getDefCheckinFolder() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getDefCheckinFolder();
    }
  }

  public static boolean getDefCopyLCA() throws ILAppException {
      synchronized(DBSynch.synch) {
         return ccall_getDefCopyLCA();
      }
  }

  public static boolean getDefPromote() throws ILAppException {
      synchronized(DBSynch.synch) {
        return ccall_getDefPromote();
      }
  }

  public static boolean getDefDemote() throws ILAppException {
      synchronized(DBSynch.synch) {
        return ccall_getDefDemote();
      }
  }

  /**
   * sets Submit form information
   *
   * @param name name of new workspace
   * @param desc description of new workspace
   * @param cat category for new workspace
   * @param folder folder for new workspace
   * @param sfDesc description for submit form
   * @param pfDesc description for process form
   * @param ptDesc description for promotion folder
   */
  public FormInfoConflictBrowser setSFInfo(String name, String desc, String cat,
    String folder, String sfDesc, String pfDesc, String ptDesc) 
    throws ILAppException {
    synchronized(DBSynch.synch) {
      return new FormInfoConflictBrowser(ccall_setSFInfo(Handle, name, desc,
        cat, folder, sfDesc, pfDesc, ptDesc) );
    }
  }
  /**
   * Takes the baseline mode and scope as strings rather than flags. Because it is private, only
   * the boolean overload in this class calls it, after choosing those strings.
   */
  private FormInfoConflictBrowser setSFInfo(
    boolean checkinImmediately,
    int  maxResultSize,
    String name, String desc, String cat,
    String folder, String sfDesc, String pfDesc, String ptDesc,
    String blMode, String blLabel, String blSuffix, String blDescription,
    String  blScope,  String blFolder)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return new FormInfoConflictBrowser(ccall_setSFInfoEx(Handle, checkinImmediately, maxResultSize,
        name, desc,
        cat, folder, sfDesc, pfDesc, ptDesc,
        blMode, blLabel, blSuffix, blDescription,
        blScope,  blFolder) );
    }
  }
  public FormInfoConflictBrowser setSFInfo(
    boolean checkinImmediately,
    int  maxResultSize,
    String name, String desc, String cat,
    String folder, String sfDesc, String pfDesc, String ptDesc,
    boolean blProtected, String blLabel, String blSuffix, String blDescription,
    boolean blPublic,  String blFolder)
    throws ILAppException
  {
    // Both branches below always replace the empty initial value.
    String  strMode    = "";
    String[] modes =  CSBaselineObjectInfo.getAllModes();
    // Example: blProtected false selects modes[2], the unprotected entry. If the array held fewer
    // than three entries, this line would throw ArrayIndexOutOfBoundsException before any native
    // call.
    if( blProtected )
      strMode = modes[BaselineMode_Protected];
    else
      strMode = modes[BaselineMode_UnProtected];

    String  strScope = "";
    String[] scopes =  CSBaselineObjectInfo.getAllScopes();
    if( blPublic )
      strScope = scopes[BaselineScope_Public];
    else
      strScope = scopes[BaselineScope_Private];


    // The array lookups above run without DBSynch.synch; only the native call inside the private
    // overload holds the lock.
    return setSFInfo(checkinImmediately, maxResultSize, name,
                     desc, cat, folder, sfDesc, pfDesc, ptDesc,
                     strMode, blLabel, blSuffix, blDescription,
                     strScope,  blFolder);
  }

  /**
   * returns name to be used when creating the workspace
   */
  public String getSFName() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getSFName(Handle);
    }
  }

  /**
   * returns description to be used when creating the workspace
   */
  public String getSFDescription() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getSFDescription(Handle);
    }
  }

  /**
   * returns category to be used when creating the workspace
   */
  public String getSFCategory() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getSFCategory(Handle);
    }
  }

  /**
   * gets Folder for this Submit form
   */
  public ILAppObject getSFFolder() throws ILAppException {
    // Unlike the browser getters, the native call already returns an ILAppObject, so nothing is
    // wrapped here.
    synchronized(DBSynch.synch) {
      return ccall_getSFFolder(Handle);
    }
  }

  public long getTxnId() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getTxnId(Handle);
    }
  }

  public ILAppObject checkConflicts() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_checkConflicts(Handle);
    }
  }

  /**
   * returns WS name for this Submit
   */
  public String getWSName() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getWSName(Handle);
    }
  }

  /**
   * returns PIs for this Submit
   *
   */
  public ILAppObject[] getWSPIs() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getWSPIs(Handle);
    }
  }

  /**
   * Frees the native object only when destruct is set, while holding DBSynch.synch.
   */
  protected void finalize() {
    if(destruct) {
      synchronized(DBSynch.synch) {
        ccall_finalize(Handle);
      }
    }
  }

  /**
   * gets WSPIBLContentBrowser for this submit
   *
   * @param showIcon if true creates icon for each record in Browser
   */
  public WSPIBLContentBrowser getWSPIBLContentBrowser(boolean showIcon)
    throws ILAppException
  {
    // showIcon is forwarded unchanged to the native call that creates the browser handle.
    synchronized(DBSynch.synch) {
      return new WSPIBLContentBrowser(
        ccall_getWSPIBLContentBrowser(Handle, showIcon));
    }
  }

  /**
   * gets WSPIBLStatusBrowser for this submit
   *
   * @param showIcon if true creates icon for each record in Browser
   */
  public WSPIBLStatusBrowser getWSPIBLStatusBrowser(boolean showIcon)
      throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return new WSPIBLStatusBrowser(
        ccall_getWSPIBLStatusBrowser(Handle, showIcon));
    }
  }

  /**
   * gets WSPIPreBaselineBrowser for this submit
   */
  public WSPIPreBaselineBrowser getWSPIPreBaselineBrowser()
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return new WSPIPreBaselineBrowser(
        ccall_getWSPIPreBaselineBrowser(Handle));
    }
  }
  /**
   * Returns nothing: its effect is on the native submit state addressed by Handle, and errors
   * arrive as ILAppException.
   */
  public void initWSPIsForBaseline() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      ccall_InitWSPIsForBaseline(Handle);
    }
  }
/////////////////////Other implementation details
  Submit(long Handle) {
    // Wraps an existing native handle without calling ccall_Submit, and passes false where the
    // public constructors pass true.
    super(Handle, false);
  }

  /**
   * Each native constructor returns the handle that the Java constructors pass to CxxWrapObject.
   */
  native static long ccall_Submit(String user);
  native static long ccall_Submit(String user, ILAppObject[] items);
  /**
   * These natives return browser handles, which the getters above wrap in Java browser objects.
   */
  native static long ccall_getConflictBrowser(long handle, boolean auth) 
    throws ILAppException;
  native static long ccall_getSubmForm(long handle) throws ILAppException;
  native static long ccall_getPromoteBrowser(long handle, boolean auth) 
    throws ILAppException;
  native static long ccall_getFTBrowser(long handle) throws ILAppException;

  native static void ccall_checkIn(long handle, boolean remove, boolean keepStatus, boolean copyLCA)
    throws ILAppException;
  native static void ccall_cancelCheckIn(long handle) throws ILAppException;
  /**
   * These natives take no handle and back the static getDef* methods.
   */
  native static String ccall_getDefSFCategory() throws ILAppException;
  native static String ccall_getDefSFFolder() throws ILAppException;
  native static String ccall_getDefBLFolder() throws ILAppException;
  native static boolean ccall_getDefRemoveWS() throws ILAppException;
  native static boolean ccall_getDefRetainStatus() throws ILAppException ;
  native static String ccall_getDefCheckinFolder() throws ILAppException;
  native static boolean ccall_getDefCopyLCA() throws ILAppException ;
  native static boolean ccall_getDefPromote() throws ILAppException;
  native static boolean ccall_getDefDemote() throws ILAppException ;

  native static long ccall_setSFInfo(long handle, String name, String desc,
                               String cat, String folder, String sfDesc,
                               String pfDesc, String ptDesc) throws ILAppException;
  /**
   * Extends ccall_setSFInfo with check-in, result-size and baseline arguments; it is reached only
   * through the private setSFInfo.
   */
  native static long ccall_setSFInfoEx(long handle,
    boolean checkinImmediately,
    int  maxResultSize,
    String name, String desc, String cat,
    String folder, String sfDesc, String pfDesc, String ptDesc,
    String blMode, String blLabel, String blSuffix, String blDescription,
    String  blScope,  String blFolder) throws ILAppException;

  native static String ccall_getSFName(long Handle) throws ILAppException;
  native static String ccall_getSFDescription(long Handle)
    throws ILAppException;
  native static String ccall_getSFCategory(long Handle) throws ILAppException;
  native static ILAppObject  ccall_getSFFolder(long Handle) 
    throws ILAppException;
  native static long ccall_getTxnId(long Handle) throws ILAppException;
  native static ILAppObject ccall_checkConflicts(long Handle)
    throws ILAppException;
  native static String ccall_getWSName(long Handle) throws ILAppException;
  native static ILAppObject[] ccall_getWSPIs(long Handle) throws ILAppException;

  /**
   * Called only from finalize, under DBSynch.synch.
   */
  native static void ccall_finalize(long Handle);
  native static long ccall_getWSPIBLContentBrowser(long handle, 
                                                   boolean showIcon)
    throws ILAppException;
  native static long ccall_getWSPIBLStatusBrowser(long handle,
                                                   boolean showIcon)
    throws ILAppException;
  native static long ccall_getWSPIPreBaselineBrowser(long handle) 
    throws ILAppException;
  native static void  ccall_InitWSPIsForBaseline(long handle)
      throws ILAppException;
} /* class Submit */
