/*
 * Abstract conflict browser that reads conflict details from the native side as arrays of
 * Name_ilaValuePair, either for the whole browser or for one object. It can also ask whether the
 * conflict may be overridden. Each native call holds DBSynch.synch only for its own duration; the
 * lock is released as the return leaves the synchronized block.
 */
package com.lorlevik.intralink.ila;

public abstract class WSConflictBrowser extends ConflictBrowser {
  /**
   * Integer codes 0 to 20 that this class never reads itself.
   */
  public static final int CDIPIName = 0;
  
  public static final int CDIOldName = 1;
  
  public static final int CDINewName = 2;
  
  public static final int CDIVersion = 3;
  
  public static final int CDIRevision = 4;
  
  public static final int CDISourceRevision = 5;
  
  public static final int CDITargetRevision = 6;
  
  public static final int CDILOName = 7;
  
  public static final int CDIBranchName = 8;
  
  public static final int CDISubmFormName = 9;
  
  public static final int CDIBaselineName = 10;
  
  public static final int CDIFolderName = 11;
  
  public static final int CDIAttributeName = 12;
  
  public static final int CDIReleaseLevel = 13;
  
  public static final int CDITypeDefName = 14;
  
  public static final int CDIFileName = 15;
  
  public static final int CDITriggerName = 16;
  
  public static final int CDIDependencyTo = 17;
  
  public static final int CDISourceVersion = 18;
  
  public static final int CDILatestVersion = 19;
  
  public static final int CDIGir = 20;
  
  public Name_ilaValuePair[] getInfoList() throws ILAppException {
    synchronized (DBSynch.synch) {
      return ccall_getInfoList(this.Handle);
    } 
  }
  
  /**
   * Takes the same lock and native lookup as the no-argument form, with the object passed through
   * to the native call.
   */
  public Name_ilaValuePair[] getInfoList(ILAppObject object) throws ILAppException {
    synchronized (DBSynch.synch) {
      return ccall_getInfoList(this.Handle, object);
    } 
  }
  
  public boolean isOverridable() throws ILAppException {
    synchronized (DBSynch.synch) {
      return ccall_isOverridable(this.Handle);
    } 
  }
  
  /**
   * Package-private, so concrete subclasses must live in this package.
   */
  WSConflictBrowser(long l) {
    super(l);
  }
  
  static native Name_ilaValuePair[] ccall_getInfoList(long l) throws ILAppException;
  
  static native Name_ilaValuePair[] ccall_getInfoList(long l, ILAppObject object) throws ILAppException;
  
  static native boolean ccall_isOverridable(long l) throws ILAppException;
}
