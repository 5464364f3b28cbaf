package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
   This class is a subclass of CSObjectInfo which provides information on a
   Submission Form Object. 

   <P>
   <CODE>new CSSubmFormObjectInfo(PI_ID)</CODE> creates
   a class of type CSSubmFormObjectInfo.
   <P>
 */

public class CSSubmFormObjectInfo
   extends CSObjectInfo
{

   public CSSubmFormObjectInfo(ILAppObject submissionForm)
   { super(ccall_CSSubmFormObjectInfo(submissionForm)); }

   /**
      Factory Method that creates a <code>CSSubmFormObjectInfo</code>
      form given a key.
   */
   public static CSSubmFormObjectInfo createByKey(String key)
      throws ILAppException
   { return new CSSubmFormObjectInfo(getObjectByKey(key)); }

   /**
    * Looks up the native object for a key; createByKey wraps this result in a new info object.
    */
   public static ILAppObject getObjectByKey(String key)
      throws ILAppException
   { return ccall_getObjectByKey(key); }


   /**
    * Returns the folder as a String, unlike the folder browser, which returns an ILAppObject.
    */
   public String getFolder()
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_getFolder(Handle);
      }
   }

   /**
      Returns the Parallel Image Versions of a Submission Form.
      @return a <CODE>CSPIVObjectInfo</CODE> array object.
    */
   public CSPIVObjectInfo[] getPIVs()
      throws ILAppException
   { return CSPIVObjectInfo.getArray(ccall_PIVs(Handle)); }


   /**
      moves the Submission Form to a new destination object.
   */
   public void move(ILAppObject folder)
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         ccall_Move(Handle, folder);
      }
   }

  /**
   * Wraps an existing native handle instead of creating a new info object.
   */
  CSSubmFormObjectInfo(long handle)
   { super(handle); }

   // -------- C functions --------

   static native long ccall_CSSubmFormObjectInfo(ILAppObject submissionForm);

   static native ILAppObject ccall_getObjectByKey(String key)
      throws ILAppException;


   static native String ccall_getFolder(long Handle)
      throws ILAppException;

   static native long [] ccall_PIVs(long Handle)
      throws ILAppException;


   static native void ccall_Move(long Handle, ILAppObject submForm)
      throws ILAppException;



   /**
    * The superclass's common rows are written first. The folder row goes between the two tag
    * calls, and getFolder takes the DBSynch lock for its read.
    */
   public void writeCommonToReportAdapter(ILReportAdapter adapter)
    throws ILAppException, IOException
  {
    super.writeCommonToReportAdapter(adapter);
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE,null);
    adapter.writeRowToHtml("FolderName",getFolder());
    adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END,null);
  }
  
  
}
