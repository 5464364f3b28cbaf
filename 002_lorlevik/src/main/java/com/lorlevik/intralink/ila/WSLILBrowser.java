/*
 * Wraps a native browser over a location; the public constructor creates it, and the
 * package-private constructor adopts an existing handle. Its methods fetch object instances,
 * report how many are still unfetched, and start a check-in, an export to disk or an export to a
 * workspace. Every native call except objectsModified runs under DBSynch.synch. Results that are
 * native handles come back wrapped: a Submit for a check-in, a WSLILBrowser for a modify clone,
 * and a WSDependencyBrowser for a workspace export.
 */
package com.lorlevik.intralink.ila;

public class WSLILBrowser extends WSBrowser
{
  WSLILBrowser(long h) throws ILAppException
  {
    super(h);
  }
  public WSLILBrowser(String loc) throws ILAppException
  {
    super(WSLILBrowserSync(loc));
  }
  /**
   * Static so that the lock can be taken in the expression passed to super, before the handle
   * reaches the parent constructor.
   */
  private static long WSLILBrowserSync(String loc) throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_WSLILBrowser(loc);
    }
  }

// Method which does the actual retrieval of the instances of the ILAppObjs.
  public void retrieveInstances() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      ccall_retrieveInstances(Handle);
    }
  }
  public int getUnfetchedInstNum() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_getUnfetchedInstNum(Handle);
    }
  }
  public Submit startCheckin() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      // The returned native handle is wrapped in a new Submit.
      return new Submit(ccall_startCheckin(Handle));
    }
  }
  /**
   * Returns a second WSLILBrowser around the handle that native code returns; this browser keeps
   * its own handle.
   */
  public Browser getModifyClone() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return new WSLILBrowser(ccall_getModifyClone(Handle));
    }
  }
  public boolean objectsModified()
  {
    return ccall_objectsModified(Handle);
  }
  /**
   * Returns conflicts as a two-dimensional String array exactly as native code builds it.
   */
  public String [][] getExportToDiskConflicts() throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_getExportToDiskConflicts(Handle);
    }
  }
  public void exportToDisk(String dir, int selectedItems) 
	throws ILAppException
  {
    synchronized(DBSynch.synch) {
      ccall_exportToDisk(Handle,dir,selectedItems);
    }
  }
  /**
   * The package-private WSDependencyBrowser(long) constructor adopts the exported handle.
   */
  public WSPIBrowser exportToWS() throws ILAppException 
  {
    synchronized(DBSynch.synch) {
      return new WSDependencyBrowser(ccall_exportToWS(Handle));
    }
  }

  // native methods used for implementing above methods
  static native long ccall_WSLILBrowser(String loc) throws ILAppException;
  static native long ccall_startCheckin(long h) throws ILAppException;
  static native void ccall_retrieveInstances(long h) throws ILAppException;
  static native boolean ccall_objectsModified(long h);
  static native int ccall_getUnfetchedInstNum(long h) throws ILAppException;
  static native void ccall_exportToDisk(long h,String d, int selectedItems) throws ILAppException;
  static native String [][] ccall_getExportToDiskConflicts(long h) throws ILAppException;
  static native long ccall_exportToWS(long h) throws ILAppException;
}
