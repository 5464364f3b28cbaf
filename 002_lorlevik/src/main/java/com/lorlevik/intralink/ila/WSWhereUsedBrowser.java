package com.lorlevik.intralink.ila;

/** Specialized Browser class which displays information about dependencies to an object.
* This Browser class supports Where Used queries.
*/

public class WSWhereUsedBrowser  extends WSPIBrowser
{
  static native long ccall_WSWhereUsedBrowser(String wsBrowserName, String pivKey) throws ILAppException;

  /**
   * This static helper lets the native construction run under DBSynch.synch. A synchronized block
   * cannot come before super(), but a static call inside its argument can.
   */
  private static long WSWhereUsedBrowserSynch(String wsBrowserName, String pivKey)
    throws ILAppException
    {
    synchronized (DBSynch.synch){
        return ccall_WSWhereUsedBrowser(wsBrowserName,pivKey);
    }
  }
  /** Create this type of browser directly is effectively internal; use WSSubmit.createBrowser() instead.
   *
   * @param wsBrowserName The name for this object
   * @param pivKey The key of the object you wish to query
   */
  public WSWhereUsedBrowser(String wsBrowserName, String pivKey) throws ILAppException
  { super(WSWhereUsedBrowserSynch(wsBrowserName, pivKey));
  }


  static native long ccall_WSWhereUsedBrowser(String wsBrowserName, String pivKey, long pTableConfig)
    throws ILAppException;
  /**
   * Same as the helper above, with a column layout. c must be non-null, because its Handle is read
   * inside the lock.
   */
  private static long WSWhereUsedBrowserSynch(String wsBrowserName, String pivKey, TableConfig c)
    throws ILAppException
    {
    synchronized (DBSynch.synch){
      return ccall_WSWhereUsedBrowser(wsBrowserName,pivKey, c.Handle);
    }
  }
  /** Create this type of browser directly is effectively internal; use WSSubmit.createBrowser() instead.
   *
   * @param wsBrowserName The name for this object
   * @param pivKey The key of the object you wish to query
   * @param config TableConfig object describing columns to display if results of search are seen in tree-like view
   */
  public WSWhereUsedBrowser(String wsBrowserName,String pivKey, TableConfig config) throws ILAppException
  {
    // The browser is built by the locked helper before the superclass constructor runs.
    super(WSWhereUsedBrowserSynch(wsBrowserName, pivKey, config));
  }
  
  static native String ccall_getWSPI(long obj);

  public String getWSPIName()
  {
    return ccall_getWSPI(Handle);
  }
  static native void ccall_setShowDummyDep(long browserHandle, boolean show);
  /** Turn on/off dummy dependencies.
  * if set to true, will show dummy dependencies
  * if false, will not.
  */
  public void setShowDummyDep(boolean show)
{ ccall_setShowDummyDep(Handle, show);
}



  WSWhereUsedBrowser(long Handle)
  {
    super(Handle);
  }
  
  /** This browser is never reported as empty.
  */
  public boolean isEmpty()
      throws ILAppException
  {
    // Always false, whatever the query found, so isEmpty cannot be used to detect an empty
    // where-used result.
    return false; 
  }
  
}
