package com.lorlevik.intralink.ila;

/** Specialized WSPIBrowser used to set up the name, branch, version, and properties of objects 
* that will be baselined.
* This class is for use with Baseline In Change Process (also know as Pre-Baseine).
*/

public class WSPIPreBaselineBrowser extends WSPIBrowser implements BaselinePIVBrowser
{
  static native long ccall_WSPIPreBaselineBrowser(long pBPRSubmit) throws ILAppException;
 
  /** Creates a "Pre-Baseline" browser.
      @param submit  A Submit object describing the Baseline in Change Management to be created.
  */
  public WSPIPreBaselineBrowser(Submit submit)
    throws ILAppException
  {
    // submit must be non-null, because its Handle is read before the native call. A null submit
    // fails with NullPointerException.
    super(ccall_WSPIPreBaselineBrowser(submit.Handle));
  }

  
  static native long ccall_WSPIPreBaselineBrowser(long pBPRSubmit, long config) throws ILAppException;

  /** Creates a "Pre-Baseline" browser.
      @param submit  A Submit object describing the Baseline in Change Management to be created.
      @param config  A TableConfig object describing which columns will be displayed.
  */
  public WSPIPreBaselineBrowser(Submit submit, TableConfig config)
    throws ILAppException
  {
    // Both submit and config must be non-null, because their handles are read before the native
    // call.
    super(ccall_WSPIPreBaselineBrowser(submit.Handle, config.Handle));
  }

  native static void ccall_RemoveFromBaseline(long obj) throws ILAppException;

  /** Removes object(s) from inclusion in change.
  */
  public void removeSelectedObjects() 
    throws ILAppException
  {
    // Acts on the browser's Handle, not on one given object, so the native side picks which
    // objects are removed.
    synchronized(DBSynch.synch)
    {
      ccall_RemoveFromBaseline(Handle);
    }
  }
  native static void ccall_SetPIVTypeInBaseline(long obj, int pivType)
      throws ILAppException;
  
  /** Sets whether object will be a new object or an instance of some other object when its
  *   change in Change Management activity completed.
  */
  public void setPIVTypeInBaseline(int pivtype)  
    throws ILAppException
  {
    
    synchronized (DBSynch.synch)
    {
      // pivtype is passed unchecked, and its allowed values are set by the native side.
      ccall_SetPIVTypeInBaseline(Handle, pivtype);
    }
  }
  native static void ccall_setTopPIVInBaseline( long obj)
    throws ILAppException;

  /** Toggles whether object will be "Top Level" object.
  * A "Top Level" object is an object from which no other object is an instance.
  */

  public void setTopPIVInBaseline()  
    throws ILAppException
  {
    
    synchronized (DBSynch.synch)
    {
      // Takes no argument, so the caller cannot choose the resulting state.
      // getTopPIVNameInBaseline reads back the result.
      ccall_setTopPIVInBaseline(Handle);
    }
  }
  native static String ccall_getTopPIVNameInBaseline( long obj)
    throws ILAppException;

  /** Gets name of top objet in Change Management family.
  */
  public String getTopPIVNameInBaseline( )  
    throws ILAppException
  {
    
    synchronized (DBSynch.synch)
    {
      return ccall_getTopPIVNameInBaseline(Handle);
    }
  }
  /**
   * Wraps an existing native handle without a native call.
   */
  WSPIPreBaselineBrowser(long Handle)
  {
    super(Handle);
  }
}
