/*
 * Builds a browser from a Submit's native handle, with or without a TableConfig's handle, and
 * passes doChkinLog to the native constructor. After that, actionForSelected runs a single native
 * action on this browser's handle while holding DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class WSPIBLContentBrowser extends WSPIBrowser 
{
  public WSPIBLContentBrowser(Submit s, boolean doChkinLog) 
	throws ILAppException
  {
    super(ccall_WSPIBLContentBrowser(s.Handle,doChkinLog));
  }
  public WSPIBLContentBrowser(Submit s, TableConfig tc, boolean doChkinLog) 
	throws ILAppException
  {
    super(ccall_WSPIBLContentBrowser(s.Handle,tc.Handle,doChkinLog));
  }
  public void actionForSelected() throws ILAppException
  {
    synchronized(DBSynch.synch)
    {
      ccall_ActionForSelected(Handle);
    }
  }
  WSPIBLContentBrowser(long h) 
  {
    super(h);
  }	
  static native long ccall_WSPIBLContentBrowser(long submit, boolean doChkinLog)
    throws ILAppException;
  static native long ccall_WSPIBLContentBrowser(long submit, long tc, boolean doChkinLog)
    throws ILAppException;
  static native void ccall_ActionForSelected(long h)
    throws ILAppException;
}
