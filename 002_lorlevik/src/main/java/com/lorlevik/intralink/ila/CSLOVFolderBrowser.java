/*
 * Folder-scoped form of the LOV browser, in which the origin is the folder. setOrigin delegates to
 * setFolder, which updates the inherited origin and then the native folder. getOrigin reads the
 * folder back and writes it into the inherited origin again. The private static
 * CSLOVFolderBrowserSynch helpers make the native handle inside the super() argument, because
 * nothing may run before a superclass constructor. delete and checkoutBrowser take the DBSynch
 * lock and act on this browser's handle.
 */
package com.lorlevik.intralink.ila;

public class CSLOVFolderBrowser
	extends
	CSLOVBrowser
{

  public CSLOVFolderBrowser ()
      throws
          ILAppException
  {
      super ( CSLOVFolderBrowserSynch()  );
  }

  private static long CSLOVFolderBrowserSynch ()
    throws
      ILAppException
  {
    return ccall_CSLOVFolderBrowser ();
  }

  static native long  ccall_CSLOVFolderBrowser ()
      throws
      ILAppException;


  public CSLOVFolderBrowser (final ILAppObject objOrigin)
    throws
      ILAppException
  {
    super(CSLOVFolderBrowserSynch(objOrigin));
  }

  private static long CSLOVFolderBrowserSynch(ILAppObject objOrigin)
    throws
      ILAppException
  {
    return ccall_CSLOVFolderBrowser(objOrigin);
  }

  static native long ccall_CSLOVFolderBrowser(ILAppObject objOrigin)
    throws
      ILAppException;

  public CSLOVFolderBrowser ( final String sTableName  )
    throws
    ILAppException
  {
      super ( CSLOVFolderBrowserSynch( sTableName ) );
  }

  private static long CSLOVFolderBrowserSynch ( String sTableName )
    throws
      ILAppException
  {
    // Of the three handle helpers, only this table-name form takes the DBSynch lock.
    synchronized ( DBSynch.synch ) {
      return ccall_CSLOVFolderBrowser( sTableName );
    }
  }

  static native long
      ccall_CSLOVFolderBrowser ( final String tableName )
    throws
      ILAppException;

  public void setOrigin ( ILAppObject folder )
      throws
      ILAppException
  {
      // Routing through setFolder keeps the origin and the folder the same object.
      setFolder ( folder );
  }

  public ILAppObject getOrigin()
      throws
      ILAppException
  {
      // Reading the origin also writes it: super.setOrigin is CSLOVBrowser.setOrigin, which sets
      // m_objOrigin and calls that class's native setter with the folder just read.
      ILAppObject folder = getFolder();
      super.setOrigin( folder );
      return folder;
  }

  public void setFolder( final ILAppObject folder )
      throws
          ILAppException
  {
      // The generic origin is updated first, then the folder-specific native setter runs. If that
      // second call throws, the origin already refers to the new folder.
      super.setOrigin(folder);
      ccall_setFolder( Handle, folder);
  }

  static native void
      ccall_setFolder ( final long lHandle, final ILAppObject objFolder);

  public ILAppObject getFolder()
  {
      return ccall_folder( Handle );
  }

  static native ILAppObject
      ccall_folder ( final long lHandle);

  public void delete() 
      throws
          ILAppException
  {
      synchronized ( DBSynch.synch )
      {
        ccall_delete( Handle );
      }
  }

  static native void
      ccall_delete ( final long lHandle) throws ILAppException;
  public CSBrowser checkoutBrowser() throws ILAppException
  {
      synchronized ( DBSynch.synch )
      {
        // Native code returns a handle that is wrapped as a CSDependencyBrowser, while the
        // declared return type stays CSBrowser.
        return new CSDependencyBrowser ( ccall_checkoutBrowser(Handle) );
      }
  }

  static native long
      ccall_checkoutBrowser ( final long lHandle)
    throws
        ILAppException;

  /**
   * Wraps a handle that native code has already produced.
   */
  CSLOVFolderBrowser ( long lHandle )
	{
      super ( lHandle );
	}
}
