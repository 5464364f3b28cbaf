/*
 * Wraps a native release-scheme browser. It creates new schemes under DBSynch.synch and hands out
 * level browsers for the scheme selected in native state.
 */
package com.lorlevik.intralink.ila;

public class AdmRelSchemeBrowser extends AdmBrowser
{
    native static long ccall_AdmRelSchemeBrowser();

    native static long ccall_getRelLevelBrowser(long Handle) throws ILAppException;

    native static void ccall_createNewRelScheme(long Handle, String name, String desc) throws ILAppException;

    public AdmRelSchemeBrowser()
    {
        super(ccall_AdmRelSchemeBrowser());
    }

    AdmRelSchemeBrowser(long Handle)
    {
        super(Handle);
    }

    /**
     * Each call asks native code for a new handle and wraps it in a fresh AdmRelLevelBrowser
     * through its package-private constructor.
     */
    public AdmRelLevelBrowser getRelLevelBrowser() throws ILAppException
    {
        AdmRelLevelBrowser browser;

        synchronized(DBSynch.synch) {
            browser = new AdmRelLevelBrowser(ccall_getRelLevelBrowser(Handle));
        }

        return browser;
    }

    public void createNewRelScheme(String name, String desc) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewRelScheme(Handle, name, desc);
        }
    }
}
