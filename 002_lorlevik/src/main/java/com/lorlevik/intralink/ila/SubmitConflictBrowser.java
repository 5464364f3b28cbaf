package com.lorlevik.intralink.ila;

public class   SubmitConflictBrowser extends WSConflictBrowser {
  /**
   * @param submit Submit object that browser will be associated with.
   * @param auth should browser search be done in authorized mode
   */
  public SubmitConflictBrowser(Submit submit, boolean auth)
    throws ILAppException
  {
    super( SubmitConflictBrowserSynch(submit, auth) );
  }
  /**
   * super() must be the first statement, so the locked native call that produces the browser
   * handle lives in this static helper.
   */
  private static long SubmitConflictBrowserSynch(Submit submit, boolean auth)
    throws ILAppException
  {
    synchronized(DBSynch.synch) {
      return ccall_SubmitConflictBrowser(submit.Handle, auth);
    }
  }

  SubmitConflictBrowser(long handle) {
    super(handle);
  }
  native static long ccall_SubmitConflictBrowser(long submit, boolean auth) 
    throws ILAppException;
}
