package com.lorlevik.intralink.ila;

/**
 * Class to browse content of folders of <i>Change Solutions</i>.
 */
public class CSBLFolderBrowser extends CSBaselineBrowser {
	public CSBLFolderBrowser() throws ILAppException { super( ccall_CSBLFolderBrowser() ); }
	public CSBLFolderBrowser( ILAppObject p_objFolder ) throws ILAppException { super( ccall_CSBLFolderBrowser( p_objFolder ) ); }
	/**
	 * Sets the folder on which this browser is opened.
	 */
	public void setOrigin( ILAppObject p_objFolder ) throws ILAppException { setFolder( p_objFolder ); }

	/**
	 * Returns the folder on which this browser is opened.
	 */
	public ILAppObject getOrigin() throws ILAppException { return getFolder(); }

	/**
	 * Sets the folder on which this browser is opened.
	 */
	public void setFolder( ILAppObject p_objFolder ) throws ILAppException {
		// This calls super.setOrigin rather than setOrigin, because this class's setOrigin
		// delegates here and would recurse. The Java origin and the native folder are updated
		// together.
		super.setOrigin( p_objFolder );
		ccall_setFolder( Handle, p_objFolder );
	}

	/**
	 * Returns the folder on which this browser is opened.
	 */
	public ILAppObject getFolder() throws ILAppException {
		// The folder is read from native code and the stored origin is updated to match, so
		// getOrigin always reports the native folder.
		ILAppObject objFolder = ccall_getFolder( Handle );
		super.setOrigin( objFolder );
		return objFolder;
	}

	CSBLFolderBrowser( long handle ) { super( handle ); }

	/**
	 * Creates a new baseline out of the objects in the current browser.
	 */
	public void CreateBaseline( String p_szBaseLineName, String p_szDescription ) {
		// Unlike most native calls here, this one is made without the DBSynch lock.
		ccall_CreateBaseline( Handle, p_szBaseLineName, p_szDescription );
	}

	static native long ccall_CSBLFolderBrowser() throws ILAppException;
	static native long ccall_CSBLFolderBrowser( ILAppObject p_objFolder ) throws ILAppException;
	static native void ccall_setFolder( long Handle, ILAppObject p_objFolder ) throws ILAppException;
	static native void ccall_CreateBaseline( long Handle, String p_szBaseLineName, String p_szDescription );
	static native ILAppObject ccall_getFolder( long Handle ) throws ILAppException;
}
