package com.lorlevik.intralink.ila;

/**
 * Java-side wrapper around a native dependency browser identified by Handle. Calls that change or
 * query database state are serialized on the shared DBSynch.synch lock. The LOV, conflict and list
 * getters below call native code without that lock.
 */
public class CSDependencyBrowser extends CSPIVBrowser implements DependencyBrowser {
    /**
     * Use the most recent version of the objects seeded as pins in defining the criteria.
     **/
    public static final int cLatest = 0;
    /**
     * Use the version as stored, as specified by the criteria.
     **/
    public static  final int cAsStored = 1;

    public CSDependencyBrowser(ILAppObject[] roots, CSDependencyCriteria pCriteria) throws ILAppException {
        // The handle is built in a static helper because a constructor must call super first, so a
        // synchronized block cannot come before it. The helper takes the lock inside the argument
        // expression instead.
        super(CSDependencyBrowserSynch(roots,pCriteria));
    }
/**
	* This API is used to check out all the objects which are marked for check out.  This method is called to
	* complete the check-out operation.
 **/

public ILAppObject[] checkOut(String folder, boolean AddToDefFolder, boolean overwriteSame,boolean replaceWriteable)
   throws ILAppException
   {synchronized(DBSynch.synch){
      // Returns the native array as-is. Exceptions from the native checkout propagate unchanged.
      return ccall_checkOut(Handle,folder,AddToDefFolder,overwriteSame,replaceWriteable);}}

/**
	* This method returns the checkout conflict browser that is associated with the browser.
 **/

public CSConflictBrowser checkoutConflict(String applyToAll, boolean marked)
   throws ILAppException
   {synchronized(DBSynch.synch){
    	// Each call wraps the returned native handle in a new CSConflictBrowser object.
    	return new CSConflictBrowser(ccall_checkoutConflict(Handle,applyToAll,marked));}}

   static native long ccall_checkoutConflict(long browser, String applyToAll, boolean marked) throws ILAppException;

   static native ILAppObject[] ccall_checkOut(long browser, String folder, boolean AddToDefFolder,
		   boolean overwriteSame, boolean replaceWriteable) throws ILAppException;

/**
    * This method creates a new browser implementation of the dependency browser.
 **/

   static native long ccall_CSDependencyBrowser(ILAppObject[] roots,long depcriteria);
   /**
    * A null pCriteria throws NullPointerException when its Handle is read, before the lock is used
    * for the native call.
    */
   private static long CSDependencyBrowserSynch(ILAppObject[] roots, CSDependencyCriteria pCriteria) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_CSDependencyBrowser(roots,pCriteria.Handle);}}

/**
    * This method returns the dependency filter that the browser is based on.
 **/

   static native long ccall_getDependancyCriteria(long browser);
   /**
    * Each call returns a new Java wrapper around the criteria handle. Two results are therefore
    * never ==; compare them with equals, which checks the configuration name first.
    */
   public DependencyCriteria getDependencyCriteria()
   {   return new CSDependencyCriteria(ccall_getDependancyCriteria(Handle));
   }

/**
    * This method sets the dependency filter that the browser is based on.
 **/
   static native void ccall_setDependancyCriteria(long browser, long criteria);

   /**
    * This overload is chosen when the static type is CSDependencyCriteria. Only the handle is
    * passed, so a null filter fails with NullPointerException.
    */
   public void setDependencyCriteria(CSDependencyCriteria filter){
       ccall_setDependancyCriteria(Handle,filter.Handle);
   }

   /**
    * Same native call as the overload above. Only filter.Handle is used.
    */
   public void setDependencyCriteria(DependencyCriteria filter){
       ccall_setDependancyCriteria(Handle,filter.Handle);
   }

   public int[] relationshipList()
   {   return ccall_relationshipList(Handle);
   }
   /**
    * Unlike the other natives here this one is an instance method, so it is bound per object
    * rather than statically.
    */
   protected native int[] ccall_relationshipList(long browser);

   static native long ccall_getLOBrowser(long browser);
   public CSLOBrowser getLOBrowser()
   {   return new CSLOBrowser(ccall_getLOBrowser(Handle));
   }

   /**
    * This method returns the browser of different LOVs for an object.
    **/
   static native long ccall_getLOVPIVBrowser(long browser, ILAppObject lo);
   /**
    * The lo object is passed straight to the native layer. The returned handle is wrapped in a new
    * CSLOVPIVBrowser on every call.
    */
   public CSLOVPIVBrowser getLOVPIVBrowser(ILAppObject lo)
   {   return new CSLOVPIVBrowser(ccall_getLOVPIVBrowser(Handle,lo));
   }

/**
    * This method returns the preferred LOV set for the browser for an object.
 **/
   static native ILAppObject ccall_getPrefferedLOVForLO(long browser,ILAppObject lo);
   public ILAppObject GetPrefferedLOVForLO(ILAppObject lo)
   {   return ccall_getPrefferedLOVForLO(Handle,lo);
   }

/**
    * This method sets a preferred LOV for an object for the browser.
    **/
   static native void ccall_setPrefferedLOVForLO(long browser, ILAppObject lo, ILAppObject lov);
   public void SetPrefferedLOVForLO(ILAppObject lo, ILAppObject lov)
   {   ccall_setPrefferedLOVForLO(Handle, lo, lov);
   }

/**
    * This method returns the merged LOV set for the browser  for a LO object
 **/
   static native ILAppObject ccall_getMergedLOVForLO(long browser,ILAppObject lo);
   public ILAppObject GetMergedLOVForLO(ILAppObject lo)
   {   return ccall_getMergedLOVForLO(Handle,lo);
   }
/**
    * This method sets a merged LOV for a LO object for the browser.
    **/
   static native void ccall_setMergedLOVForLO(long browser, ILAppObject lo, ILAppObject lov);
   public void SetMergedLOVForLO(ILAppObject lo, ILAppObject lov)
   {   ccall_setMergedLOVForLO(Handle, lo,lov);
   }

/**
    * This method returns true  if the dependency browser has a LOV conflict
 **/
   static native boolean ccall_hasLOVConflict(long browser);
   public boolean hasLOVConflict()
   {   return ccall_hasLOVConflict(Handle);
   }

/**
    * This method returns true  if the dependency browser has a PIV conflict
 **/
   static native boolean ccall_hasPIVConflict(long browser);
   public boolean hasPIVConflict()
   {   return ccall_hasPIVConflict(Handle);
   }

   /**
    * Wraps an existing native handle without creating a new browser.
    */
   protected CSDependencyBrowser(long handle)
   {   super(handle);
   }

/**
    * This function returns the session object
 **/
   static native ILAppObject ccall_getSession(long browser);
   public ILAppObject getSession()
   {   return ccall_getSession(Handle);
   }

/**
	* This function returns the list of baselines available to apply to the dependency browser.
 **/
   static native String[] ccall_getNamedBaselines(long browser);
   public String[] getNamedBaselines()
   {   return ccall_getNamedBaselines(Handle);
   }

/**
	* This function returns the list of revisions levels available to apply to the dependency browser.
 **/
   static native String[] ccall_getRevisionList(long browser);
   public String[] getRevisionList()
   {   return ccall_getRevisionList(Handle);
   }

/**
    * This method returns the list of branches available to apply to the dependency browser.
 **/
   static native String[] ccall_getBranchList(long browser);
   public String[] getBranchList()
   {   return ccall_getBranchList(Handle);
   }

/**
	* This method returns the dependencies of a given object in the dependency graph.
 **/
   static native ILAppObject[] ccall_getPIVDependencies(long browser,ILAppObject session);
   /**
    * The argument is handed to the native call unchanged, despite its name. The lock is held for
    * the whole native traversal.
    */
   public ILAppObject[] getPIVDependencies(ILAppObject session) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_getPIVDependencies(Handle,session);}}

/**
	* This method returns all seed objects of a dependency definition.
 **/
   static native ILAppObject[] ccall_getSeedPIVs(long browser);
   /**
    * Seed objects are the roots the browser was built from. getRootObjects returns the same list.
    */
   public ILAppObject[] getSeedPIVs() throws ILAppException
   {synchronized (DBSynch.synch) {
      return ccall_getSeedPIVs(Handle);}}

/**
	* Same as getPIVDependencies.
 **/
   public ILAppObject[] getObjectDependencies(ILAppObject objects) throws ILAppException
   {   return getPIVDependencies(objects);
   }

   /**
    * Delegates to getSeedPIVs, so it takes the same lock.
    */
   public ILAppObject[] getRootObjects() throws ILAppException
   {   return getSeedPIVs();
   }

  /**
    * This method sets or clears an exclusive lock on the browser for the given owner.
 **/
   static native String[] ccall_setStatusLock(long browser, boolean lock, String Owner) throws ILAppException;
   /**
    * Returns the String[] produced by the native call. This wrapper does not inspect it.
    */
   public String[] setStatusLock(boolean lock, String Owner) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_setStatusLock(Handle,lock,Owner);}}

   /**
    * Delegates with an empty owner string. Locking happens in the two-argument overload.
    */
   public String[] setStatusLock(boolean lock) throws ILAppException
   {   return setStatusLock(lock,"");
   }

/**
    * Mark/UnMark the entire browser for "Intent To Modify" by "me"
 **/
   static native String[] ccall_setStatusIntentToModify(long browser, boolean lock, String Owner) throws ILAppException;
   public String[] setStatusIntentToModify(boolean lock, String Owner) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_setStatusIntentToModify(Handle,lock,Owner);}}

   /**
    * Delegates with an empty owner string. Locking happens in the two-argument overload.
    */
   public String[] setStatusIntentToModify(boolean lock) throws ILAppException
   {   return setStatusIntentToModify(lock,"");
   }

/**
    * Clear  "Intent To Modify" from all the object
 **/
   static native String[] ccall_setStatusClearAllIntentToModify(long browser) throws ILAppException;
   public String[] setStatusClearAllIntentToModify() throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_setStatusClearAllIntentToModify(Handle);}}

/**
    * Clear  all the locks for me
 **/

   static native String[] ccall_setStatusClearAllForCurrUser(long browser) throws ILAppException;
   public String[] setStatusClearAllForCurrUser() throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_setStatusClearAllForCurrUser(Handle);}}

/**
    * Transfers locks to "me".
 **/
   static native String[] ccall_transferLock(long browser, String me) throws ILAppException;
   public String[] transferLock(String me) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_transferLock(Handle,me);}}

/**
    * Sets a shared lock on  the  browser for the owner and with the shared users
 **/
   static native String[] ccall_setSharedLock(long browser, String owner, String[] sharedusers) throws ILAppException;
   /**
    * The sharedusers array is passed to the native layer as given. This wrapper does not check it
    * for null, duplicates or emptiness.
    */
   public String[] setSharedLock(String owner, String[] sharedusers) throws ILAppException
  {synchronized(DBSynch.synch){
      return ccall_setSharedLock(Handle,owner,sharedusers);}}


/**
    * UnSets a shared lock on  the  browser  and with users
    * whose locks need to be removed
 **/
   static native String[] ccall_unsetSharedLock(long browser, String[] sharedusers) throws ILAppException;
   public String[] unsetSharedLock(String[] sharedusers) throws ILAppException
   {synchronized(DBSynch.synch){
       return ccall_unsetSharedLock(Handle,sharedusers);}}

/**
    * It sets  shared user lock on  the  browser and with users
    * whose locks need to be added
 **/

   static native String[] ccall_addSharedLockUsers(long browser, String[] sharedusers) throws ILAppException;
   public String[] addSharedLockUsers(String[] sharedusers) throws ILAppException
   {synchronized(DBSynch.synch){
       return ccall_addSharedLockUsers(Handle,sharedusers);}}


    /**
    * It returns the list of master assemblies in the dependency graph
 **/
   static native String[] ccall_getMasterAssemblyList(long browser) throws ILAppException;
   public String[] getMasterAssemblyList() throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_getMasterAssemblyList(Handle);}}

    /**
    * It returns a list of external simplified reps for  the corresponding master assembly
 **/
   static native String[] ccall_getReps(long browser, String masterassy) throws ILAppException;
   public String[] getReps(String masterassy) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_getReps(Handle, masterassy);}}

   /**
    * It returns a list of currently selected  of external simplified reps for  the corresponding master assembly
 **/
   static native String[] ccall_getSelectedReps(long browser, String masterasy) throws ILAppException;
   public String[] getSelectedReps(String masterasy) throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_getSelectedReps(Handle, masterasy);}}


   /**
    * It sets a list of selected  of external simplified reps for  the corresponding master assembly
 **/
   static native void ccall_setSelectedReps(long browser, String masterassy, String[] reps) throws ILAppException;
   /**
    * The reps array is stored by the native layer for masterassy. This wrapper validates neither
    * argument.
    */
   public void setSelectedReps(String masterassy, String[] reps) throws ILAppException
   {synchronized(DBSynch.synch){
      ccall_setSelectedReps(Handle, masterassy, reps);}}


   /**
    * Get the current configuration for a master assembly.
 **/

   static native int ccall_getMasterAsseblyConfig(long browser) throws ILAppException;
   public int getMasterAsseblyConfig() throws ILAppException
   {synchronized(DBSynch.synch){
      return ccall_getMasterAsseblyConfig(Handle);}}


   /**
    * Sets the current config mode for a master assembly.
 **/
  static native void ccall_setMasterAsseblyConfig(long browser, int mode) throws ILAppException;
   /**
    * No range check is made on config before it reaches the native layer.
    */
   public void setMasterAsseblyConfig(int config) throws ILAppException
   {synchronized(DBSynch.synch){
      ccall_setMasterAsseblyConfig(Handle, config);}}


   /**
    * Tells whether there is a external simplied rep in this dependency graph.
    * It gets the list of master assemblies and returns true if the list is non empty.
 **/
   public boolean hasExtSimpRep() throws ILAppException
   {
      // An exception from the list query propagates. It is not turned into false.
      String[] masterAsy =  this.getMasterAssemblyList();
      // Both a null list and an empty list mean there is no external simplified rep.
      return(  (masterAsy != null) &&  (masterAsy.length > 0));
   }
}
