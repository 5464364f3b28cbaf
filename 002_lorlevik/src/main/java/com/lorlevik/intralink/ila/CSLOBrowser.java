/*
 * Wraps a native browser created from an existing handle, with no origin, or with an origin
 * object. setOrigin and getOrigin mirror the origin between native code and the inherited
 * m_objOrigin field.
 */
package com.lorlevik.intralink.ila;

public class CSLOBrowser
	extends
	CSBrowser
{
	public CSLOBrowser ( long lHandle )
	{
      super ( lHandle );
	}

	public CSLOBrowser () throws ILAppException
	{		
      super ( ccall_CSLOBrowser ()  );
	}
	
	static native long
		ccall_CSLOBrowser ()
	  throws
		ILAppException;

	public CSLOBrowser ( final ILAppObject objOrigin ) throws ILAppException
	{		
      super ( ccall_CSLOBrowser ( objOrigin )  );
	}

	static native long
		ccall_CSLOBrowser ( final ILAppObject objOrigin )
	  throws
		ILAppException;



	public void
		setOrigin (
		  final ILAppObject objOrigin
		)
	  throws
		ILAppException
	  {
		// The field changes before native code does. Because getOrigin overwrites the field from
		// native code, the value native code reports wins on the next read.
		m_objOrigin = objOrigin;
        ccall_setOrigin ( Handle, objOrigin );
	  }

	public ILAppObject
		getOrigin ()
	  throws
		ILAppException
	  {
		m_objOrigin = ccall_getOrigin ( Handle );
		return m_objOrigin;
	  }

    
	static native ILAppObject
		ccall_getOrigin ( final long lHandle );

	static native void
		ccall_setOrigin (
          final long Handle,
		  final ILAppObject objOrigin
		);

}
