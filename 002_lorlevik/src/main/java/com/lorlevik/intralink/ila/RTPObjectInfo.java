package com.lorlevik.intralink.ila;

/**
 *
 * This variant aggregates information about
 *	archived objects referenced as RTPObject for
 *	purposes of identification, state and action data, as well
 *	as the information a user needs to complete a RTP action
 *	(typically, operation comment).
 *	It maintains a reference between the RTPObject and its
 *	source ILAppObject, so that actions can be applied to the object.
 */

public class RTPObjectInfo extends CSObjectInfo {

    /**
     *
     * RTPObject corresponding to an ILAppObject
     *
     * <P>
     *	  Users may create RTPObjectInfo only on objects checked-out by
     *	  other users. To undertake this creation, the CheckOut/any Modify
     *	  privilege is required.
     *	  To perform a Override, the OverrideCheckOut privilege is needed
     *	  and to perform an Abort, the "modify" privilege is needed.</p>
     *
     * @param theObject the object referenced
     */
    public RTPObjectInfo(ILAppObject theObject) {
	// Per the class doc, creation needs the CheckOut or Modify privilege on an object checked out
	// by another user.
	super(ccall_RTPObjectInfo(theObject));
    }
    
    /**
     *
     * RTPObject corresponding to an object Key
     *
     * <P>
     *	  Users may create RTPObjectInfo only on objects checked-out by
     *	  other users. To undertake this creation, the CheckOut/any Modify
     *	  privilege is required.
     *	  To perform a Override, the OverrideCheckOut privilege is needed
     *	  and to perform an Abort, the "modify" privilege is needed.</p>
     *
     * @param key the key of the object referenced
     */
    public static RTPObjectInfo createByKey(String key) throws ILAppException {
    	// The key lookup hits the database, so the native constructor runs under the lock. Its
    	// handle is wrapped with the package constructor.
    	synchronized(DBSynch.synch){
    	    return new RTPObjectInfo(ccall_RTPObjectInfo(key));
    	}
    	
    }

    /**
     *
     * Object corresponding to an object Key
     *
     * @param key the key of the object
     * @return the object
     */
    public static ILAppObject getObjectByKey(String key) throws ILAppException {
	synchronized(DBSynch.synch){
		    // Returns the object for the key as produced natively; no RTPObjectInfo is created.
		    return ccall_getObjectByKey(key);
	}	
    }

    
    /**
     *
     * Returns the folder of this RTP object.
     * @return the folder
     */
    public String getFolder() throws ILAppException {
	synchronized(DBSynch.synch){
		    // Returns the folder as a String, not as an ILAppObject; move() takes an ILAppObject
		    // instead.
		    return ccall_Folder(Handle);
	}	
    }
    
    /**
     *
     * Returns true if the current user has
     * the necessary authorization to perform the
     * override operation on this RTP object
     * @returns true if the current user has override authorization
     */
    public boolean currUserHasOverrideAbortAuth() throws ILAppException {
	synchronized(DBSynch.synch){
		    // Covers both override and abort, because the native check serves both operations.
		    return ccall_currUserHasOverrideAbortAuth(Handle);
	}	
    }

    /**
     *
     * Returns true if the user is allowed to check out
     * in another folder (must be in library)
     * @returns true if the RTP user is allowed to check out.
     */
    public boolean userHasCheckoutAuth(ILAppObject inFolder) throws ILAppException {
	synchronized(DBSynch.synch){
		    // inFolder is checked on the native side; the doc requires it to be in a library.
		    return ccall_userHasCheckoutAuth(Handle,inFolder);
	}	
    }
    
    /**
     *
     * Perform override operation on this RTPObject
     * <P class="p2">  Overrides a check-out lock otherwise held by another user.
     * Only one field value can be modified.
     * After override completion, the handler becomes invalid, so any action
     * on the RTPObjectInfo object is forbidden</P>
     * @param comment the comment message for the operation.
     * @exception ILAppException non null status from a CS call, or
     *                    * the current user does not have the authorization
     *                      to perform an override
     */
    public void override(String comment) throws ILAppException {
	synchronized(DBSynch.synch){
		    // After this returns, Handle is invalid, so no further method may be called on this
		    // object.
		    ccall_override(Handle, comment);
	}	
    }
    
    /**
     *
     * Performs an abort, releasing
     * the checkOut lock held by the user who used the checkOut
     * method on the source object.
     * After the the abort method completion, the handler becomes
     * invalid because no more actions may be performed on the
     * RTPObjectInfo object.
     * @param comment the comment of the abort operation
     */
    public void abortRTP(String comment) throws ILAppException {
	synchronized(DBSynch.synch){
		    // Like override, this leaves Handle invalid once it completes.
		    ccall_abortRTP(Handle,comment);
	}	
    }

    
    /**
     *
     * Returns the Overrider of this RTP object (if it has been overriden).<BR><BR>
     * @return the user who has override this RTP object. Null if never overriden
     * @exception ILAppException non null status from a CS call.
     */
    public ILAppObject getOverrider() throws ILAppException {
	synchronized(DBSynch.synch){
		    // Null when the object has never been overridden.
		    return ccall_getOverrider(Handle);
	}	
    }
    
    /**
     *
     * Get the status
     * @return the status value (normal or override)
     */
    public String getStatus() throws ILAppException {
	synchronized(DBSynch.synch){
		    // The status is returned as native text, with no mapping to constants.
		    return  ccall_getStatus(Handle);
	}	
    }

    /**
     *
     * Get the archived comment
     * @return the comment value
     */
    public String getComment() throws ILAppException {
	synchronized(DBSynch.synch){
		    return  ccall_getComment(Handle);
	}	
    }

    /**
     *
     * Get the last action performed on this RTP object
     * @return Action (check-out, override, abort)
     */
    public String getAction() throws ILAppException {
	synchronized(DBSynch.synch){
		    return ccall_getAction(Handle);
	}	
    }
    
    /**
     *
     * Change the folder of this RTP object
     * <i>Only on the localObject</i>
     * @param newFolder
     * @exception ILAppException non null status from a CS call.
     */
    public void move(ILAppObject newFolder) throws ILAppException {
	synchronized(DBSynch.synch){
		    // Per the doc, the move applies only to the local object.
		    ccall_Move(Handle,newFolder);
	}	
    }    
	
    
    /**
     *
     * Wraps a native handle.
     *
     * @param handle the Handle to the native object
     */

    RTPObjectInfo(long handle) {
        // Used by createByKey to wrap the handle it obtains.
        super(handle);
    }
    
    /**
     * Creates a default constructor. Usual exceptions may occur to the init.
     * */
    static native long ccall_RTPObjectInfo(ILAppObject theObject);
    /**
    * Creates a default constructor. Usual exceptions may occur to the init.
    * */
    static native long ccall_RTPObjectInfo(String fromKey);  
    /**
    * gets the object by key
    * */
    static native ILAppObject ccall_getObjectByKey(String key) throws ILAppException;
    /**
    * returns true if the abort or override are allowed
    * */
    static native boolean ccall_currUserHasOverrideAbortAuth(long handler) throws ILAppException;
    /**
    * returns true if the checkout is allowed
    * */
    static native boolean ccall_userHasCheckoutAuth(long handler, ILAppObject inFolder) throws ILAppException;
    /**
    * does the override.
    * */
    static native void ccall_override(long handler, String comment) throws ILAppException;
    /**
    * does the abort.
    * */
    static native void ccall_abortRTP(long handler, String comment) throws ILAppException;
    /**
    * returns the override person
    * */
    static native ILAppObject ccall_getOverrider(long handler) throws ILAppException;
    /**
    * returns the status
    * */
    static native String ccall_getStatus(long handler) throws ILAppException;
    /**
    * returns the comment
    * */
    static native String ccall_getComment(long handler) throws ILAppException;
    /**
    * returns the action
    * */
    static native String ccall_getAction(long handler) throws ILAppException;
    /**
    * gets the folder
    * */
    static native String ccall_Folder(long handler) throws ILAppException;
    /**
    * sets a new folder
    * */
    static native void ccall_Move(long handler, ILAppObject newFolder) throws ILAppException;
}
