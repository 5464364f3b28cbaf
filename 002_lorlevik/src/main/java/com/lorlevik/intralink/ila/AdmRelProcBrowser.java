/*
 * Wraps a native browser and creates new entries through ccall_createNewRelProc, passing a name
 * and a description while DBSynch.synch is held.
 */
package com.lorlevik.intralink.ila;

public class AdmRelProcBrowser extends AdmBrowser
{
    native static long ccall_AdmRelProcBrowser();

    native static void ccall_createNewRelProc(long Handle, String name, String desc) throws ILAppException;

    public AdmRelProcBrowser()
    {
        super(ccall_AdmRelProcBrowser());
    }

    AdmRelProcBrowser(long Handle)
    {
        super(Handle);
    }

    public void createNewRelProc(String name, String desc) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewRelProc(Handle, name, desc);
        }
    }
}
