package com.lorlevik.cipjava;

/**
 * Base of the classes that implement a cipjava interface over a native object, kept by its id.
 */
public class jxobject_i {

    protected long jxobjectId;

    protected jxobject_i(long jxobjectId) {
	this.jxobjectId = jxobjectId;
    }
}
