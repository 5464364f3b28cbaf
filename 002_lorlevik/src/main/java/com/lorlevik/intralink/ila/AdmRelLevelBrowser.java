/*
 * Wraps a native browser of the levels in a release scheme. The scheme can be given at
 * construction or set later, and getReleaseScheme reads it back from native code on each call. New
 * levels are created under DBSynch.synch with a name, a description and an integer order.
 */
package com.lorlevik.intralink.ila;

public class AdmRelLevelBrowser extends AdmBrowser
{
    static native long ccall_AdmRelLevelBrowser();

    static native long ccall_AdmRelLevelBrowser(ILAppObject scheme);

    static native void ccall_setReleaseScheme(long Handle, ILAppObject scheme);

    static native ILAppObject ccall_getReleaseScheme(long Handle);

    static native void ccall_createNewRelLevel(long Handle, String name, String description, int order) throws ILAppException;

    public AdmRelLevelBrowser()
    {
        super(ccall_AdmRelLevelBrowser());
    }

    public AdmRelLevelBrowser(ILAppObject scheme)
    {
        super(ccall_AdmRelLevelBrowser(scheme));
    }

    /**
     * Package-private so that other wrappers, such as AdmRelSchemeBrowser.getRelLevelBrowser, can
     * wrap a handle they got from native code.
     */
    AdmRelLevelBrowser(long Handle)
    {
        super(Handle);
    }

    public void setReleaseScheme(ILAppObject scheme)
    {
        ccall_setReleaseScheme(Handle, scheme);
    }

    public ILAppObject getReleaseScheme()
    {
        return ccall_getReleaseScheme(Handle);
    }

    public void createNewRelLevel(String name, String description, int order) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewRelLevel(Handle, name, description, order);
        }
    }
}
