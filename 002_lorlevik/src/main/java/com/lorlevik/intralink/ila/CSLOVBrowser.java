/*
 * Wraps a native browser whose origin is mirrored into the inherited m_objOrigin field on every
 * get and set. It adds getPIVBrowser, which asks native code for a second handle derived from this
 * browser's handle. CSLOVFolderBrowser reuses this origin handling through super.setOrigin.
 */
package com.lorlevik.intralink.ila;

public class CSLOVBrowser
	extends
	CSBrowser
{

  public CSLOVBrowser ()
      throws
          ILAppException
  {
      super ( ccall_CSLOVBrowser ()  );
  }

  static native long
      ccall_CSLOVBrowser ()
    throws
        ILAppException;


  public CSLOVBrowser ( final ILAppObject objOrigin )
      throws
          ILAppException
  {
      super ( ccall_CSLOVBrowser ( objOrigin )  );
  }

  static native long
      ccall_CSLOVBrowser ( final ILAppObject objOrigin )
    throws
        ILAppException;
		

	public void
		setOrigin (
		  final ILAppObject objOrigin
		)
	  throws
		ILAppException
	  {
		// The field is set before the native call, so it holds the new origin even if native code
		// fails.
		m_objOrigin = objOrigin;
        ccall_setOrigin ( Handle, objOrigin );
	  }
    
	static native ILAppObject
		ccall_getOrigin ( final long lHandle );

	static native void
		ccall_setOrigin (
          final long Handle,
          final ILAppObject objOrigin
		);

	public ILAppObject
		getOrigin ()
	  throws
		ILAppException
	  {
		// The field is refreshed from native code on every call and is not used as a cache.
		m_objOrigin = ccall_getOrigin ( Handle );
		return m_objOrigin;
	  }

    /**
     * Although the declared return type is CSBrowser, the result is always a CSPIVBrowser. The
     * lock covers both the native call and the wrapping of its handle.
     */
    public CSBrowser getPIVBrowser()
        throws
        ILAppException
    {
        CSPIVBrowser result = null;
        
        synchronized ( DBSynch.synch )
        {
          result = new CSPIVBrowser ( ccall_getPIVBrowser(Handle) );
        }
        
        return result;
    }

    static native long
        ccall_getPIVBrowser ( final long handle )
	  throws
        ILAppException;

    /**
     * Package-private handle constructor that subclasses use to pass up a handle they have already
     * made.
     */
    CSLOVBrowser ( long lHandle )
	{
      super ( lHandle );
	}

}
