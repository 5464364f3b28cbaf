package com.lorlevik.intralink.ila;

/**
 * Class to browse ProjectInventoryViews (PIV) of <i>Change Solutions</i>.
 */
public class CSBLPIVBrowser extends CSBaselineBrowser {
	public CSBLPIVBrowser() throws ILAppException { super( ccall_CSBLPIVBrowser() ); }
	/**
	 * This constructor never calls setOrigin, so the origin field is not set from the array.
	 */
	public CSBLPIVBrowser( ILAppObject[] arPIV ) throws ILAppException { super( ccall_CSBLPIVBrowser( arPIV ) ); }
	public CSBLPIVBrowser( ILAppObject PIV ) throws ILAppException {
		this();
		// setOrigin stores the PIV as the origin and also passes it to native code as a
		// one-element array.
		setOrigin( PIV );
	}

	/**
	 * Sets the array of PIVs for this browser.
	 */
	public void setPIV( ILAppObject[] parrIntralinkObjects ) throws ILAppException { ccall_setPIV( Handle, parrIntralinkObjects ); }

	/**
	 * Sets the PIV on which this browser is opened.
	 */
	public void setOrigin( ILAppObject p_objPIV ) throws ILAppException { super.setOrigin( p_objPIV ); setPIV( new ILAppObject[] { p_objPIV } ); }

	CSBLPIVBrowser( long handle ) { super( handle ); }

	static native long ccall_CSBLPIVBrowser() throws ILAppException;
	static native long ccall_CSBLPIVBrowser( ILAppObject[] arPIV ) throws ILAppException;
	static native void ccall_setPIV( long Handle, ILAppObject[] parrIntralinkObjects ) throws ILAppException;
}
