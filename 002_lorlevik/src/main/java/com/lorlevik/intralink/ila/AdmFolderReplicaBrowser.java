/*
 * Wraps a native folder-replica browser built from an ILAppObject. It can delete, switch folder,
 * replicate in the direction chosen by the push flag, and ask native code whether it is
 * authorized. Only setFolder runs under DBSynch.synch; the other calls go straight to native code.
 */
package com.lorlevik.intralink.ila;

public class AdmFolderReplicaBrowser extends AdmBrowser
{
    static native long ccall_AdmFolderReplicaBrowser(ILAppObject obj);

    static native void ccall_Delete(long Handle);

    static native void ccall_replicate(long Handle, boolean push) throws ILAppException;

    static native void ccall_setFolder(long Handle, ILAppObject folder) throws ILAppException;

    static native boolean ccall_isAuthorized(long Handle) throws ILAppException;


    public AdmFolderReplicaBrowser(ILAppObject obj)
    {
        super(ccall_AdmFolderReplicaBrowser(obj));
    }

    public void Delete() throws ILAppException
    {
        ccall_Delete(Handle);
    }

    public void setFolder(ILAppObject folder) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setFolder(Handle, folder);
        }
    }

    public void replicate(boolean push) throws ILAppException
    {
        ccall_replicate(Handle, push);
    }

    public boolean isAuthorized() throws ILAppException
    {
        return ccall_isAuthorized(Handle);
    }
}
