/*
 * Wraps a native submission-form search browser; the public constructor creates one, and the
 * package constructor adopts an existing handle.
 */
package com.lorlevik.intralink.ila;

public class CSSubmFormSearchBrowser
   extends CSSubmFormBrowser
{

   public CSSubmFormSearchBrowser() throws ILAppException { 
      super(ccall_CSSubmFormSearchBrowser());
   }

   CSSubmFormSearchBrowser(long handle)
   { super(handle); }

   // -------- C functions --------

   static native long ccall_CSSubmFormSearchBrowser()
      throws ILAppException;
}
