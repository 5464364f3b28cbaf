package com.lorlevik.cipjava;

/**
 * The XException class is the base of the cipjava exceptions that wrap a native object.
 * Its subclasses read their values through the handle kept here.
 */
public class XException extends jxthrowable {

    protected long inst_xp;

// not a public constructor 
    protected XException(long inst_xp) {
	this.inst_xp = inst_xp;
    }

}
