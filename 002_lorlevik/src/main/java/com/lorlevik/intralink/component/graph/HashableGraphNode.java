package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;

/**
 * generic hashable graph node wrapper around ILAC object, suitable for use in
 * variety of graphical frameworks
 */
public class HashableGraphNode {
	public static final int COLLAPSED_STATE = +1;
	public static final int ZOOM_STATE = -1;
	public static final int ZERO_STATE = 0;

	private int m_state;
	private String m_keyString;
	private int m_level;
	private boolean m_bValid;
	private ILAppObject m_object;
	private int m_hash;

	/**
	 * Create node using provided ILApp object
	 * 
	 * @param object
	 *            ILAppObject, could be EndItem, Symbol and etc... (anything
	 *            which represents concrete ObjectInfo)
	 * @param cacheObject
	 *            whether the object should be stored as member or not
	 */
	public HashableGraphNode( ILAppObject object, boolean cacheObject ) {
		// The identity hash is the fallback when no ObjectInfo can be made. Otherwise it is
		// replaced by the key's hash so that equal keys hash alike.
		m_hash = super.hashCode();
		ObjectInfo oi = ObjectInfo.createObjectInfo( object );
		if ( oi != null ) {
			String displayName = "NONE";
			try {
				displayName = oi.getKeyName();
				m_bValid = true;
				if ( cacheObject )
					m_object = object;
			} catch ( ILAppException ae ) {
				// On failure the message becomes the key, the node stays invalid, and the object
				// is not cached.
				displayName = ae.getMessage();
			}

			setKey( displayName );
			m_hash = getKey().hashCode();
		}
	}

	/**
	 * Create empty, to be invalid object for localized error messages
	 * 
	 * @param error
	 *            displayable error message
	 */
	public HashableGraphNode( String error ) {
		// m_hash stays 0 here, so all error nodes share one hash and are told apart only by their
		// message.
		setError( error );
	}

	/**
	 * Get ILAppObject which is backed by this HashableGraphNode
	 * 
	 * @return ILAppObject found or null
	 */
	public ILAppObject getObject() {
		return m_object;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return m_hash;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals( Object o ) {
		// Only keys are compared. o must be a HashableGraphNode: any other type throws
		// ClassCastException, and null throws NullPointerException.
		return getKey().equals( ( (HashableGraphNode) o ).getKey() );
	}

	/**
	 * Set the key
	 * 
	 * @param key
	 *            is a string unique to HashableNode
	 */
	private void setKey( String key ) {
		m_keyString = key;
		if ( m_keyString == null || m_keyString.length() == 0 )
			m_bValid = false;
	}

	/**
	 * Set the key for invalid object
	 * 
	 * @param msg
	 *            is a string describing a problem
	 */
	public void setError( String msg ) {
		m_keyString = msg;
		m_bValid = false;
	}

	/**
	 * Get the keyString
	 * 
	 * @return value of keyString
	 */
	public String getKey() {
		// Never returns null; a missing key reads as NONE.
		return m_keyString != null ? m_keyString : "NONE";
	}

	/**
	 * Set the level associated with item in a graph
	 * 
	 * @param level
	 *            is a level of node
	 */
	public void setLevel( int level ) {
		m_level = level;
	}

	/**
	 * Get the level associated with item in a graph
	 * 
	 * @return level of node
	 */
	public int getLevel() {
		return m_level;
	}

	/**
	 * Override in order to provide how node will be painted on screen
	 * 
	 * @return a key of the node
	 */
	public String toString() {
		return getKey();
	}

	public void reverseState() {
		// Swaps collapsed (+1) and zoom (-1); the zero state stays zero.
		m_state = -m_state;
	}

	public void setZoomState() {
		m_state = ZOOM_STATE;
	}

	public void setCollapsState() {
		m_state = COLLAPSED_STATE;
	}

	public void setZeroState() {
		m_state = ZERO_STATE;
	}

	public boolean isValid() {
		return m_bValid;
	}

	public int getState() {
		return m_state;
	}
}
