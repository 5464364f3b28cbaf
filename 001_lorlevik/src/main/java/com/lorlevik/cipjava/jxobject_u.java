package com.lorlevik.cipjava;

/**
 * Base of the classes that users extend to supply a callback; the native constructor of the
 * subclass sets the id.
 */
public abstract class jxobject_u {

    protected long jxobjectId;

    protected jxobject_u(long jxobjectId) {
	this.jxobjectId = jxobjectId;
    }
}
