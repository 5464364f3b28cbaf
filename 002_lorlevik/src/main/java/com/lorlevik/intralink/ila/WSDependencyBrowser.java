/*
 * Wraps a native dependency browser, held in the inherited Handle, and forwards each operation to
 * a static native ccall_ method with that handle as the first argument. A browser is built in one
 * of two ways: the public constructor creates one from a location, origin keys and a
 * DependencyCriteria handle, and the package-private constructor adopts a handle that native code
 * already returned. Most calls that query dependencies, check out, or change read-only, status and
 * lock state run inside DBSynch.synch. The sibling browsers lock the same object, so no two of
 * those calls run at once. Results come back as ILAppObject or String arrays, or as native handles
 * wrapped in new Java objects.
 */
package com.lorlevik.intralink.ila;

public class WSDependencyBrowser extends WSPIBrowser implements DependencyBrowser
{
  public WSDependencyBrowser(String location,
                             String [] keys, DependencyCriteria depcrit)
    throws ILAppException
  {
    super(WSDependencyBrowserSynch(location,keys,depcrit));
  }
  /**
   * Runs the native constructor under DBSynch.synch. It has to be a separate static method because
   * a constructor must call super first, so the lock can only be taken inside the expression
   * passed to super. A null crit throws NullPointerException when its Handle is read.
   */
  private static long WSDependencyBrowserSynch(String location,
						  String [] keys,DependencyCriteria crit)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_WSDependencyBrowser(location,keys,crit.Handle);
    }
  }
  /**
   * Passes the key array straight to native code; WSFTBrowser.changeWS calls this with a
   * one-element array.
   */
  public void setOriginKeys(String [] keys) throws ILAppException
  {
    ccall_setOriginKeys(Handle,keys);
  }
  /**
   * Each call wraps the native criteria handle in a fresh DependencyCriteria, so two calls return
   * two distinct Java objects.
   */
  public DependencyCriteria getDependencyCriteria()
  {
    return new DependencyCriteria(ccall_getDependancyCriteria(Handle));
  }
  /**
   * Only the handle of depCrit reaches native code, so a null depCrit throws NullPointerException.
   */
  public void setDependencyCriteria(DependencyCriteria depCrit)
  {
    ccall_setDependancyCriteria(Handle,depCrit.Handle);
  }
  /**
   * Both revision id arrays go to native code as given, with no checks on the Java side.
   */
  public void renameWSPIs(String[] origRevIds, String[] newRevIds)
     throws ILAppException
  {
    ccall_renameWSPIs(Handle, origRevIds, newRevIds);
  }
  /**
   * Adopts an existing native handle, such as the one WSLILBrowser.exportToWS returns or the one
   * WSFTBrowser's static helpers create.
   */
  WSDependencyBrowser(long h)
  {
    super(h);
  }
  public ILAppObject [] getObjectDependencies(ILAppObject o)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_getObjectDependencies(Handle,o);
    }
  }
  public ILAppObject [] getRootObjects()
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_getRootObjects(Handle);
    }
  }
  /**
   * The name and the three flags are forwarded unchanged, and the String array from native code is
   * returned as is.
   */
  public String [] checkOut(String name, boolean bringDeepBranches,
		    boolean licWarning, boolean checkoutProEVer)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_checkOut(Handle,name,bringDeepBranches,
				licWarning,checkoutProEVer);
    }
  }
  /**
   * Wraps the conflict handle in an ExportToWsConflictBrowser while the lock is still held, and
   * returns it through the ConflictBrowser type.
   */
  public ConflictBrowser checkoutConflict(String name,
					   boolean checkoutProEVer)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return 
	new ExportToWsConflictBrowser(ccall_checkoutConflict(Handle,name,
                                                             checkoutProEVer));
    }
  }
  /**
   * Reports empty when at most one object is shown: a count of 0 or 1 returns true, and 2 or more
   * returns false.
   */
  public boolean isEmpty() throws ILAppException
  {
    return (this.shownObjCount() <= 1);
  }
  /**
   * Static, so it needs no browser instance or handle; the int array comes straight from native
   * code.
   */
  public static int[] relationshipList()
  {
    return ccall_relationshipList();
  }

  public void setReadOnly(boolean readOnly) throws ILAppException
  {
    synchronized(DBSynch.synch) {
      ccall_setReadOnly(Handle,readOnly);
    }
  }
  public void setModifyWithWarning(boolean modifyWithWarning)
     throws ILAppException
  {
    synchronized(DBSynch.synch) {
      ccall_setModifyWithWarning(Handle,modifyWithWarning);
    }
  }
  /**
   * Passes an empty comments string to the two-argument overload, which is the one that takes the
   * lock.
   */
  public String [] setStatusLock(boolean lockStatus)
    throws ILAppException
  {
    return setStatusLock(lockStatus,"");
  }
  public String [] setStatusLock(boolean lockStatus, String comments)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_setStatusLock(Handle,lockStatus,comments);
    }
  }
  /**
   * Like setStatusLock(boolean), this passes an empty comments string to the locking two-argument
   * overload.
   */
  public String [] setStatusIntentToModify(boolean intentStatus)
    throws ILAppException
  {
    return setStatusIntentToModify(intentStatus,"");
  }
  public String [] setStatusIntentToModify(boolean intentStatus, String comments)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_setStatusIntentToModify(Handle,intentStatus,comments);
    }
  }
  public String [] setStatusClearAllIntentToModify()
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_setStatusClearAllIntentToModify(Handle);
    }
  }
  public String [] setStatusClearAllForCurrUser()
     throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_setStatusClearAllForCurrUser(Handle);
    }
  }
  public String [] transferLock(String user)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_transferLock(Handle,user);
    }
  }
  /**
   * Names a main user and the other users separately, whereas unsetSharedLock and
   * addSharedLockUsers take only a users array for the same handle.
   */
  public String [] setSharedLock(String mainUser, String [] users)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_setSharedLock(Handle,mainUser,users);
    }
  }
  public String [] unsetSharedLock(String [] users)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_unsetSharedLock(Handle,users);
    }
  }
  public String [] addSharedLockUsers(String [] users)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_addSharedLockUsers(Handle,users);
    }
  }

  /**
   * The natives are static and take the handle as a long, so each instance method supplies Handle
   * itself. These method names, including the Dependancy spelling, must match the symbols in the
   * native library or linking fails.
   */
  static native long ccall_WSDependencyBrowser(String location,
			   String [] keys,long crit) throws ILAppException;
  static native long ccall_getDependancyCriteria(long h);
  static native void ccall_setDependancyCriteria(long h,long c);
  static native ILAppObject [] ccall_getObjectDependencies(long h,ILAppObject o);
  static native ILAppObject [] ccall_getRootObjects(long h);
  /**
   * Protected, unlike the other natives, so subclasses in other packages can also reach it.
   */
  protected static native int [] ccall_relationshipList();
  static native long ccall_checkoutConflict(long h, String name,
				boolean checkoutProEVer) throws ILAppException;
  static native String [] ccall_checkOut(long h,String name,
		boolean bringDeepBranches,
		boolean licWarning,
		boolean checkoutProEVer) throws ILAppException;
  static native void ccall_renameWSPIs(long h, String[] origRevIds,
			String[] newRevIds) throws ILAppException;
  static native void ccall_setReadOnly(long handle, boolean readOnly) throws ILAppException;
  static native void ccall_setModifyWithWarning(long handle, boolean modifyWithWarning)
                     throws ILAppException;
  static native String[] ccall_setStatusLock(long h, boolean lockStatus, String comments) 
            throws ILAppException;
  static native String[] ccall_setStatusIntentToModify(long h,boolean intentStatus, String comments) 
            throws ILAppException;
  static native String[] ccall_setStatusClearAllIntentToModify(long h)
            throws ILAppException;
  static native String[] ccall_setStatusClearAllForCurrUser(long h)
            throws ILAppException;
  static native String[] ccall_transferLock(long h, String user)
            throws ILAppException;
  static native String[] ccall_setSharedLock(long h,String mainUser, String [] users)
            throws ILAppException;
  static native String[] ccall_unsetSharedLock(long h, String [] users)
            throws ILAppException;
  static native String[] ccall_addSharedLockUsers(long h, String [] users)
            throws ILAppException;
  static native void ccall_setOriginKeys(long h, String [] keys)
            throws ILAppException;
}
