package com.lorlevik.cipjava;

/**
 * The XInvalidDictKey class is thrown when a cipjava dictionary is attempted to 
 * be modified using an invalid key. 
 * <p>
 *
 * This class is a sub-class of {@link com.lorlevik.cipjava.XException com.lorlevik.cipjava.XException}.
 *
 */
public class XInvalidDictKey extends XException {

/**
 * Returns the dictionary.
 * @exception com.lorlevik.cipjava.jxthrowable A cipjava-related error occurred.
 */
    public native Object getObject() throws jxthrowable;

/**
 * Returns the key.
 * @exception com.lorlevik.cipjava.jxthrowable A cipjava-related error occurred.
 */
    public native String getKey() throws jxthrowable;

// not a public constructor 
    protected XInvalidDictKey(long inst_xp) {
	// All state lives behind this handle, which the native getters read. The constructor is
	// protected, so applications cannot create instances.
	super(inst_xp);
    }

}
