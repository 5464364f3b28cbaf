package com.lorlevik.cipjava;

/**
 * The XInvalidArrayIndex class is thrown when a cipjava array is attempted to 
 * be accessed at an invalid index. 
 * <p>
 *
 * This class is a sub-class of {@link com.lorlevik.cipjava.XException com.lorlevik.cipjava.XException}.
 *
 */
public class XInvalidArrayIndex extends XException {

/**
 * Returns the array.
 * @exception com.lorlevik.cipjava.jxthrowable A cipjava-related error occurred.
 */
    public native Object getObject() throws jxthrowable;

/**
 * Returns the array dimension.
 * @exception com.lorlevik.cipjava.jxthrowable A cipjava-related error occurred.
 */
    public native int    getDimension() throws jxthrowable;
/**
 * Returns the index.
 * @exception com.lorlevik.cipjava.jxthrowable A cipjava-related error occurred.
 */
    public native int    getIndex() throws jxthrowable;

// not a public constructor 
    protected XInvalidArrayIndex(long inst_xp) {
	// The native getters read their values through this handle, and the class keeps no fields of
	// its own. Instances are created only from this package or from subclasses.
	super(inst_xp);
    }

}
