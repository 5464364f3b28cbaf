/*
 * Wraps a native database-information object that answers queries for type definitions, name
 * validation, release schemes and file spaces, and that starts, commits or aborts a transaction.
 * Every method except xIsOpen holds DBSynch.synch around its native call, serializing it with the
 * other wrappers that lock the same shared object.
 */
package com.lorlevik.intralink.ila;

public class DBInfo
   extends ObjectInfo
{
   /**
    * Creates a new native object through ccall_DBInfo and wraps its handle.
    */
   public DBInfo()
   { super(ccall_DBInfo()); }

   public String[][] getPITypeDefs()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         return ccall_PITypeDefs(Handle);
      }
   }

   public String validateObjectName(String name, String type)
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         return ccall_ValidateObjectName(Handle,name,type);
      }
   }

   public String[] getReleaseSchemes()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         return ccall_releaseSchemes(Handle);
      }
   }

   public String[] getReleaseSchemesAtLeastOneRelLev()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         return ccall_releaseSchemesAtLeastOneRelLev(Handle);
      }
   }
   
   public String[] getFileSpaces()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         return ccall_fileSpaces(Handle);
      }
   }

   public void xStart()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         ccall_xStart(Handle);
      }
   }

   public void xCommit()
      throws ILAppException
   {
      synchronized(DBSynch.synch) {
         ccall_xCommit(Handle);
      }
   }

   /**
    * Declares no checked exception, so it can be called from a catch or finally block after a
    * failed xCommit without a nested try.
    */
   public void xAbort()
   {
      synchronized(DBSynch.synch) {
         ccall_xAbort(Handle);
      }
   }

   /**
    * Reads the transaction state without taking DBSynch.synch, unlike the other methods here.
    */
   public boolean xIsOpen()
   {
      return ccall_xIsOpen(Handle);
   }
   
   
   
      
   /**
    * Wraps an existing native handle instead of creating a new one.
    */
   public DBInfo(long handle)
   { super(handle); }

   static native long ccall_DBInfo();

   static native String[][] ccall_PITypeDefs(long handle)
      throws ILAppException;

   static native String ccall_ValidateObjectName(long handle,String name, String type)
      throws ILAppException;
   
   static native String[] ccall_releaseSchemes(long handle)
      throws ILAppException;

   static native String[] ccall_releaseSchemesAtLeastOneRelLev(long handle)
      throws ILAppException;
   
   static native String[] ccall_fileSpaces(long handle)
      throws ILAppException;

   static native void ccall_xStart(long handle)
      throws ILAppException;


   static native void ccall_xCommit(long handle)
      throws ILAppException;


   static native void ccall_xAbort(long handle);


   static native boolean ccall_xIsOpen(long handle);
   
}
