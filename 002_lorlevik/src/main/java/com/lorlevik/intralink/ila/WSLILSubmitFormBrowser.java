/*
 * Builds a browser from a Submit's native handle, with or without a TableConfig's handle; each
 * form calls the matching native overload. A null argument throws NullPointerException when its
 * Handle is read.
 */
package com.lorlevik.intralink.ila;

public class WSLILSubmitFormBrowser extends WSPIBrowser 
{
  public WSLILSubmitFormBrowser(Submit s) 
  {
    super(ccall_WSLILSubmitFormBrowser(s.Handle));
  }
  public WSLILSubmitFormBrowser(Submit s, TableConfig tc) 
  {
    super(ccall_WSLILSubmitFormBrowser(s.Handle,tc.Handle));
  }
  WSLILSubmitFormBrowser(long h) 
  {
    super(h);
  }	
  static native long ccall_WSLILSubmitFormBrowser(long submit);
  static native long ccall_WSLILSubmitFormBrowser(long submit, long tc);
}
