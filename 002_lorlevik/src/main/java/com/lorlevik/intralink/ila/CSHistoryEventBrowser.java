/*
 * Browses history events through a native browser whose handle is created either with no origin or
 * with an origin object. setOrigin and getOrigin keep the inherited m_objOrigin field in step with
 * the origin held by native code.
 */
package com.lorlevik.intralink.ila;

public class CSHistoryEventBrowser
	extends
	CSBrowser
{
	CSHistoryEventBrowser ( long lHandle )
	{
      super ( lHandle );
	}

	public CSHistoryEventBrowser () throws ILAppException
	{		
      super ( ccall_CSHistoryEventBrowser ()  );
	}
	
	static native long
		ccall_CSHistoryEventBrowser ()
	  throws
		ILAppException;
	
	public CSHistoryEventBrowser ( final ILAppObject objOrigin ) throws ILAppException
	{		
      super ( ccall_CSHistoryEventBrowser ( objOrigin )  );
	}

	static native long
		ccall_CSHistoryEventBrowser ( final ILAppObject objOrigin )
	  throws
		ILAppException;
		

	public void
		setOrigin (
		  final ILAppObject objOrigin
		)
	  throws
		ILAppException
	  {
		// The field is set before the native call, so it already holds the new origin if that call
		// fails.
		m_objOrigin = objOrigin;
        ccall_setOrigin ( Handle, objOrigin );
	  }

	public ILAppObject
		getOrigin ()
	  throws
		ILAppException
	  {
		// Each read refreshes the cached field from native code, so the field matches native state
		// after every getOrigin.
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
