/*
 * Search form of the history event browser; only the native call that creates its handle differs,
 * and its origin handling is inherited.
 */
package com.lorlevik.intralink.ila;

public class CSHistoryEventSearchBrowser
	extends
	CSHistoryEventBrowser
{
	public CSHistoryEventSearchBrowser () throws ILAppException
	{		
      super ( ccall_CSHistoryEventSearchBrowser ()  );
	}
	
	/**
	 * Wraps a handle that native code has already produced.
	 */
	CSHistoryEventSearchBrowser ( long lHandle )
	{
      super ( lHandle );
	}

	static native long
		ccall_CSHistoryEventSearchBrowser ()
	  throws
		ILAppException;
}
