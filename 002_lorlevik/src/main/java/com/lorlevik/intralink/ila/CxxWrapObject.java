package com.lorlevik.intralink.ila;

/**
 * Base class for wrappers of native objects.
 */
public abstract class CxxWrapObject {
    /**
     * holds pointer to correspondent C object.
     */
    protected long Handle                   = 0;
    /**
     * When true, finalize frees the native object at Handle. When false, it leaves the object to
     * its owner.
     */
    protected boolean destruct = false;

    /**
     * destructs ila object.
     */
    protected abstract void finalize();


    protected CxxWrapObject(long handle, boolean destruct) {
        Handle = handle;
        this.destruct = destruct;
    }

}
