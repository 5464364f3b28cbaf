package com.lorlevik.intralink.ila;

/**
Browser of submission forms.
<P>
<CODE>new CSSubmFormBrowser(config)</CODE> creates a new
<CODE>CSSubmFormBrowser</CODE> with search conditions specified by the
<CODE>TableConfig</CODE> object <CODE>config</CODE>.
*/
public class CSSubmFormBrowser
   extends CSBrowser
{

   public CSSubmFormBrowser() throws ILAppException {
      super(CSSubmFormBrowserSynch());
   }

   /**
    * Creates the native browser under DBSynch.synch so it cannot overlap other native calls.
    */
   private static long CSSubmFormBrowserSynch() throws ILAppException {
      synchronized (DBSynch.synch){
         return ccall_CSSubmFormBrowser();
      }
   }

   /**
    * Passes the configuration's native handle. A null configuration throws NullPointerException
    * before any native call.
    */
   public CSSubmFormBrowser(TableConfig  searchConfiguration)
      throws ILAppException
   { super(ccall_CSSubmFormBrowser(searchConfiguration.Handle)); }

   CSSubmFormBrowser(long handle)
   { super(handle); }

   // -------- C functions --------

   static native long ccall_CSSubmFormBrowser()
      throws ILAppException;

   static native long ccall_CSSubmFormBrowser(long searchConfiguration)
      throws ILAppException;
}
