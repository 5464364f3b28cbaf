/*
 * Builds a dependency browser either from an id and names or from names alone. Each form calls its
 * own native constructor from a static helper under DBSynch.synch and passes the resulting handle
 * to the parent's long constructor.
 */
package com.lorlevik.intralink.ila;

public class WSFTBrowser extends WSDependencyBrowser 
{
  public WSFTBrowser(String id,String[] names) throws ILAppException
  {
    super(WSFTBrowserSynch(id,names));
  }
  private static long WSFTBrowserSynch(String id,String[] names) throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_WSFTBrowser(id,names);
    }
  }

  public WSFTBrowser(String[] names) throws ILAppException
  {
    super(WSFTBrowserSynch(names));
  }
  private static long WSFTBrowserSynch(String[] names) throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_WSFTBrowser_keys(names);
    }
  }


  /**
   * Makes rootWS the only origin key by wrapping it in a one-element array for setOriginKeys.
   */
  public void changeWS(String rootWS) throws ILAppException {
    String[] origins = new String[1];
    origins[0] = rootWS;
    this.setOriginKeys(origins);
  }
  static native long ccall_WSFTBrowser(String loc, String[] names) 
		throws ILAppException;
  static native long ccall_WSFTBrowser_keys(String[] names) 
		throws ILAppException;
}
