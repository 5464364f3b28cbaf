/*
 * Wraps a native browser of submission forms limited to one folder, passing the native handle to
 * the superclass. The constructors create the native object while holding DBSynch.synch. setOrigin
 * and getOrigin are routed through the folder accessors, so the superclass origin and the native
 * folder are kept as one value.
 */
package com.lorlevik.intralink.ila;

public class CSSFFolderBrowser
   extends CSSubmFormBrowser
{

   public CSSFFolderBrowser()
      throws ILAppException
   {
      super(CSSFFolderBrowserSynch());
   }

   /**
    * Static so it can run inside the super(...) argument, before the object exists, with the lock
    * held only around native creation.
    */
   private static long CSSFFolderBrowserSynch()
      throws ILAppException
   {
      synchronized (DBSynch.synch)
      {
         return ccall_CSSFFolderBrowser();
      }
   }

   public CSSFFolderBrowser(ILAppObject folder)
      throws ILAppException
   {
      super(CSSFFolderBrowserSynch(folder));
   }

   private static long CSSFFolderBrowserSynch(ILAppObject folder)
      throws ILAppException
   {
      synchronized (DBSynch.synch)
      {
         return ccall_CSSFFolderBrowser(folder);
      }
   }

   /**
    * Overrides the superclass origin, so any caller that sets an origin also updates the native
    * folder.
    */
   public void setOrigin(ILAppObject folder)
      throws ILAppException
   { setFolder(folder); }

   public ILAppObject getOrigin()
      throws ILAppException
   { return getFolder(); }

   public void setFolder(ILAppObject folder)
      throws ILAppException
   {
      // Calls super.setOrigin rather than this.setOrigin; the override calls setFolder, so going
      // through it would recurse without end.
      super.setOrigin(folder);
      ccall_setFolder(Handle, folder);
   }

   public ILAppObject getFolder()
      throws ILAppException
   {
      ILAppObject result = ccall_getFolder(Handle);
      // The native folder is read back and copied into the superclass origin, so the origin
      // reflects the native value after every read.
      super.setOrigin(result);
      return result;
   }

   /**
    * Adopts a handle that already exists, without creating a new native object.
    */
   CSSFFolderBrowser(long handle)
   { super(handle); }

   // -------- C functions --------

   static native long ccall_CSSFFolderBrowser()
      throws ILAppException;

   static native long ccall_CSSFFolderBrowser(ILAppObject  folder)
      throws ILAppException;

   static native void ccall_setFolder(long Handle, ILAppObject folder);

   static native ILAppObject ccall_getFolder(long Handle);
}
