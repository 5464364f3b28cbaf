/*
 * Has the same shape as WSPIBLContentBrowser but calls its own native constructors. It takes a
 * Submit handle, an optional TableConfig handle and the doChkinLog flag, and its actionForSelected
 * calls this class's native action under DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class WSPIBLStatusBrowser extends WSPIBrowser 
{
  public WSPIBLStatusBrowser(Submit s, boolean doChkinLog) 
	throws ILAppException
  {
    super(ccall_WSPIBLStatusBrowser(s.Handle,doChkinLog));
  }
  public WSPIBLStatusBrowser(Submit s, TableConfig tc, boolean doChkinLog) 
	throws ILAppException
  {
    super(ccall_WSPIBLStatusBrowser(s.Handle,tc.Handle,doChkinLog));
  }
  public void actionForSelected() throws ILAppException
  {
    synchronized(DBSynch.synch)
    {
      ccall_ActionForSelected(Handle);
    }
  }
  WSPIBLStatusBrowser(long h) 
  {
    super(h);
  }	
  static native long ccall_WSPIBLStatusBrowser(long submit, boolean doChkinLog)
    throws ILAppException;
  static native long ccall_WSPIBLStatusBrowser(long submit, long tc, boolean doChkinLog)
    throws ILAppException;
  static native void ccall_ActionForSelected(long h)
    throws ILAppException;
}
