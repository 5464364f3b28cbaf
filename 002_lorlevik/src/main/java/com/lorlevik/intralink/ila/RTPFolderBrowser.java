package com.lorlevik.intralink.ila;

/**
 *
 * A RTP browser will be filled with all objects locked by user referenced in the parent folder
 * during the creation of a new clone. The origin can be either a library or a folder.
 * The browser does not only show object visible in the current folder but also in all sub folders.
 * If the origin is a library, the browser will be filled with all objects locked by user in the libraries
 * root folder and all sub folders.
 *
 */

public class RTPFolderBrowser extends RTPBrowser {


	/**
	*
	* Creates a new RTP browser
	* Default calls: ccall_RTPFolderBrowser();
	* @exception ILAppException non null status from a CS call.
	*/
    public RTPFolderBrowser() throws ILAppException {
	// super() must be the first statement, so a synchronized block cannot wrap the native call
	// here. The static helper takes the lock instead.
	super(RTPFolderBrowserSynch());
    }
    
    /**
     * Holds DBSynch.synch only around the native constructor, then returns the handle to the
     * super() call.
     */
    private static long RTPFolderBrowserSynch() throws ILAppException {
    	synchronized(DBSynch.synch){
    		 return ccall_RTPFolderBrowser();
    	}    	
    }


    /**
     *
     * Create a new browser filled with objects processed with object
     * @param object - object, the  browser will be filled with
     **/

    public RTPFolderBrowser(ILAppObject object) throws ILAppException {
		super(RTPFolderBrowserSynch(object));
    }

    private static long RTPFolderBrowserSynch(ILAppObject object) throws ILAppException {
    	synchronized(DBSynch.synch){
    		return ccall_RTPFolderBrowser(object);
    	}    	
    }
    
    /**
     *
     * Sets whoe RTP in object will be processed
     * @param obj - object, the  browser will be filled with
    */
    public void setOrigin(ILAppObject obj) throws ILAppException {
	// Delegates to setFolder, so both the Java-side origin and the native folder are updated.
	setFolder(obj);
    }


    /**
     *
     * @return current owner of the browser or null aplicable
    */
    public ILAppObject getOrigin() throws ILAppException {
	// Delegates to getFolder, which also refreshes the cached origin.
	return getFolder();
    }

    /**
     *
     * Sets whoe RTP in folder will be processed
     * @param folder libraryFolder, the  browser will be filled with
    */
    public void setFolder(ILAppObject folder) throws ILAppException {
	// Calls super.setOrigin, not this.setOrigin. The override calls setFolder, so calling it here
	// would recurse without end.
	super.setOrigin(folder);
	// If super.setOrigin throws, the native folder is not changed.
	ccall_setFolder(Handle, folder);
    }

    /**
     *
     * @return current folder of the browser or null aplicable
    */
    public ILAppObject getFolder() throws ILAppException {
	// The native side is read first, so the cached origin always follows the native folder.
	ILAppObject object = ccall_getFolder(Handle);
	// Keeps the superclass's origin in step with the native value, even when the folder was
	// changed natively.
	super.setOrigin(object);
	return object;
    }

    /**
     *
     * Wraps a native handle.
     * @param handle a Handle to the native object
     */

    RTPFolderBrowser(long handle) {
        super(handle);
    }

   /**
	*
	* Creates a new RTP browser
	* Default calls: ccall_RTPFolderBrowser();
	* @exception ILAppException non null status from a CS call.
	*/    
    static native long ccall_RTPFolderBrowser() throws ILAppException;

    /**
     *
     * Create a new browser filled with objects processed with object
     * @param object - object, the  browser will be filled with
     **/
    
    static native long ccall_RTPFolderBrowser(ILAppObject object) throws ILAppException;

    /**
     *
     * Sets whoe RTP in folder will be processed
     * @param folder - LibraryFolder, the  browser will be filled with
    */
    static native void ccall_setFolder(long handle, ILAppObject folder);

    /**
     *
     * @return current folder of the browser or null aplicable
    */
    static native ILAppObject ccall_getFolder(long handle);
}
