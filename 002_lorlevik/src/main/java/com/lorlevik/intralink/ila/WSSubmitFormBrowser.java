package com.lorlevik.intralink.ila;

/** Form based Browser interface 
* This class is a Form-based Browser.
*/

public class WSSubmitFormBrowser extends WSPIBrowser
{
  static native long ccall_WSSubmitFormBrowser(long pSubmit);

  /** Create this type of browser directly is effectively internal; use WSSubmit.createBrowser() instead.
   *
   * @param submit A valid Submit object
   */
  public WSSubmitFormBrowser(Submit submit)
  {
    // submit must be non-null, because its Handle is read inside the argument to super().
    super(ccall_WSSubmitFormBrowser(submit.Handle));
  }

  
  static native long ccall_WSSubmitFormBrowser(long pSubmit, long config);

  /** Create this type of browser directly is effectively internal; use WSSubmit.createBrowser() instead.
   *
   * @param submit A valid Submit object containing search parameters to perform a search with
   * @param config TableConfig object describing columns to display if results of search are seen in tree-like view
   */
  public WSSubmitFormBrowser(Submit submit, TableConfig config)
  {
    // Both submit and config must be non-null, because their handles are read before the native
    // call.
    super(ccall_WSSubmitFormBrowser(submit.Handle, config.Handle));
  }

   /**
    * Wraps an existing native handle without a native call.
    */
   WSSubmitFormBrowser(long Handle)
  {
    super(Handle);
  }

}
