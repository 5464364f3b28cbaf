/*
 * Wraps a native baseline browser handle, with delete, a modify clone and diff browsers, each
 * backed by its own native call.
 */
package com.lorlevik.intralink.ila;

public class CSBaselineBrowser extends CSBrowser {
	public CSBaselineBrowser() { super( ccall_CSBaselineBrowser() ); }
	public CSBaselineBrowser( TableConfig config ) { super( ccall_CSBaselineBrowser( config.Handle ) ); }

	/**
	 * Resolves to this class's own static native ccall_delete, which hides the one declared in
	 * Browser.
	 */
	public void delete() throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_delete( Handle ); }
	}

	/**
	 * Expects at least four native handles, wraps only the first four, and throws
	 * ArrayIndexOutOfBoundsException if fewer come back.
	 */
	public Browser[] getDiffBrowsers() throws ILAppException {
		Browser[] rval = new Browser[4];
		long[] Handles = ccall_getDiffBrowsers( Handle );
		rval[0] = new CSBaselineDiffBrowser( Handles[0] );
		rval[1] = new CSBaselineDiffBrowser( Handles[1] );
		rval[2] = new CSBaselineDiffBrowser( Handles[2] );
		rval[3] = new CSBaselineDiffBrowser( Handles[3] );
		return rval;
	}
	
	/**
	 * Unlike Browser, which returns this, edits go to a separate CSBaselineModifyBrowser over a
	 * native clone handle.
	 */
	public Browser getModifyClone() throws ILAppException {
		synchronized ( DBSynch.synch ) { return new CSBaselineModifyBrowser( ccall_getModifyClone( Handle ) ); }
	}

	CSBaselineBrowser( long handle ) { super( handle ); }

	static native long ccall_CSBaselineBrowser();
	static native long ccall_CSBaselineBrowser( long config );
	static native void ccall_delete( long Handle ) throws ILAppException;
	static native long[] ccall_getDiffBrowsers( long Handle ) throws ILAppException;
}
