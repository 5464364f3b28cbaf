package com.lorlevik.intralink.ila;

/**
 * Class to browse modifiable Baseline informations of <i>Change Solutions</i>.
 */
public class CSBaselineModifyBrowser extends CSBaselineBrowser {
	public CSBaselineModifyBrowser() throws ILAppException { super( ccall_CSBaselineModifyBrowser() ); }
	/**
	 * Package-private. CSBaselineBrowser.getModifyClone uses it to wrap the native clone handle.
	 */
	CSBaselineModifyBrowser( long handle ) { super( handle ); }

	static native long ccall_CSBaselineModifyBrowser() throws ILAppException;
}
