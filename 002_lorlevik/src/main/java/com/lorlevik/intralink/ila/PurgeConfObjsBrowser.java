package com.lorlevik.intralink.ila;

/**
 *
 *  A Purge Browser created by its own native constructor.
 *
 **/

public class PurgeConfObjsBrowser extends PurgeBrowser {

    /**
     * Same as PurgeBrowser, but the handle comes from this class's own native constructor.
     */
    public PurgeConfObjsBrowser() {
	super(ccall_PurgeConfObjsBrowser());
    }

    PurgeConfObjsBrowser(long h) {
        super(h);
    }

    static native long ccall_PurgeConfObjsBrowser();
}
