package com.lorlevik.intralink.ila;

/**
 *
 * RTPActionBrowser
 * A Browser on DataView specific for actions.
 */

public class RTPActionBrowser extends CSBrowser {

    /**
     *
     * Creates a new action browser for the action archive.
     * @param owner The object from which data have to be fetched
     */

    public RTPActionBrowser(ILAppObject owner) {
	// The native overload also accepts a null owner, meaning the current user's ready-to-check-in
	// information. Otherwise it mirrors the owner's getRTPInfo().
	super(ccall_RTPActionBrowser(owner));
    }


    /**
     *
     * Creates a new action browser<br>.
     * The current user receives a browser on information
     * ready to be checked-in in personal libraries.
     */

    public RTPActionBrowser() {
	// Same as passing a null owner to the native overload: the current user's personal-library
	// information.
	super(ccall_RTPActionBrowser());
    }
    /**
     *
     * Answers true if archive information can be changed by the
     * current user.
     * @return true if modify is allowed.
     */
    public boolean allowModify() {
	// The permission check queries the database, so it runs under the shared DBSynch lock.
	synchronized(DBSynch.synch){
		    return ccall_allowModify(Handle);
	}	
    }

    /**
     *
     * Wraps a native handle.
     * @param h Handle to the native object
     */
    
    RTPActionBrowser(long h) {
        super(h);
    }

    
    /**
     *
     * Creates a new action browser<br>.
     * If owner is null, then the current user receives a browser on information
     * ready to be checked-in in personal libraries.
     * If owner is an ILAppObject, then the receiver has the same information as those
     * returned by the ILAppObject.getRTPInfo() method.
     * If owner is an INLibrary, then the receiver has the same information as those
     * returned by the INLibrary.getRTPInfo() method.
     * If owner is a Folder, then the receiver has the same information as those
     * returned by the Folder.getRTPInfo() method.
     * @param owner The owner of the object info browser.
     * If null, then the current user receives a browser on ready to be checked-in information
     */
    
    static native long ccall_RTPActionBrowser(ILAppObject owner);
    /**
     *
     * Creates a new action browser<br>.
     * The current user receives a browser on information
     * ready to be checked-in in personal libraries.
     */

    static native long ccall_RTPActionBrowser();
    /**
     *
     * Answers true if archive information can be changed by the
     * current user.
     * @return true if modify is allowed.
     */
    static native boolean ccall_allowModify(long h);
}
