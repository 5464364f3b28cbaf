package com.lorlevik.intralink.ila;

/** Logical access treeview based browser interface.
* This class is used to access information which resides in the native Windchill Workspace.
*
* This class is like WSBrowser in most ways, but adds the ability to edit the meta-data of objects, 
* through createWSPI() and startObjEditor().
*/
public class WSPIWSBrowser extends WSBrowser
{
  /** Create a browser on a workspace.
  * This determines the basic information that will be presented by the browser.
  * @param baseName Contains a name which identifies the set of objects to be displayed 
  * by the browser.
  */
  public WSPIWSBrowser(String baseName)
  {
    // The native browser is created in the argument to super(), because super() must be the first
    // statement.
    super(ccall_WSPIWSBrowser(baseName));
  }


  static native long ccall_WSPIWSBrowser(String baseName);


  /** Create a browser on a workspace.
  * This determines the basic information that will be presented by the browser.
  * @param baseName  Contains a name which identifies the set of objects to be displayed 
  * by the browser.
  * @param config is used to build a customized set of column information.
  */
  public WSPIWSBrowser(String baseName, TableConfig config)
  {
    // config must be non-null, because its Handle is read before the native call.
    super(ccall_WSPIWSBrowser(baseName, config.Handle));
  }


  static native long ccall_WSPIWSBrowser(String baseName, long config);

  /** Starts an editor to edit the meta-data for the object
  * @param readOnly Call using "true" to allow user to view but not change the meta-data.  Call with "false" to allow meta-data to be edited.
  */
  public void startObjEditor(boolean readOnly) 
    throws ILAppException
  {
    // Passes the browser handle, not an object handle as WSPIObjectInfo.startObjEditor does.
    synchronized (DBSynch.synch)
    {
      ccall_startObjEditor(Handle, readOnly);
    }
  }


  static native void ccall_startObjEditor(long pWSPIWSBrowser, boolean readOnly)
    throws ILAppException;
    
  static native ILAppObject ccall_createWSPI(long pWSPIWSBrowser, String name, String bname, String ookey)
    throws ILAppException;
  /**
  * Allows creation of an object using the Workspace Service.
  */

  public ILAppObject createWSPI(String name, String bname, String ookey)
   throws ILAppException
  {
    synchronized (DBSynch.synch)
    {
      // The three strings are passed unchanged. The new object comes back as an ILAppObject, not
      // as an info wrapper.
      return ccall_createWSPI(Handle, name, bname, ookey);
    }
  }

  native static boolean ccall_objectsModified(long obj);

  public boolean objectsModified()
  {
    return ccall_objectsModified(Handle);
  }


 WSPIWSBrowser(long Handle)
  {
    super(Handle);
  }

}
