/*
 * Creates a native browser that needs no arguments, or adopts an existing handle.
 */
package com.lorlevik.intralink.ila;

public class WSObjBrowser extends WSBaseBrowser
{
  public WSObjBrowser()
  {
    super(ccall_WSObjBrowser());
  }
  WSObjBrowser(long h)
  {
    super(h);
  }
  static native long ccall_WSObjBrowser();
}
