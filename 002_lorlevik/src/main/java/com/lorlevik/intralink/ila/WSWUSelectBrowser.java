package com.lorlevik.intralink.ila;

/** Browser used to select objects from a where used result.
*/

public class WSWUSelectBrowser extends WSPIBrowser
{
  static native long ccall_WSWUSelectBrowser(String[] wsBr, String wspiName)
    throws ILAppException;


  /** Creates the browser.
   *
   * @param wsBr Names passed to the native browser
   * @param wspiName Name of the workspace object
   */
  public WSWUSelectBrowser(String[] wsBr, String wspiName)
    throws ILAppException
  {
    // The names array and wspiName go to the native side unchanged, and nothing is checked here.
    super(ccall_WSWUSelectBrowser(wsBr, wspiName));
  }

  /**
   * Declared as an instance method, unlike the static natives in this class.
   */
  native String[] ccall_getCheckedNames(long obj)
    throws ILAppException;
  public String[] getCheckedNames() 
    throws ILAppException
  {
    return ccall_getCheckedNames(Handle);
  }

  

  static native boolean ccall_isAFTPresent(long obj);

  public boolean isAFTPresent()
  {
    return ccall_isAFTPresent(Handle);
  }
  
}
