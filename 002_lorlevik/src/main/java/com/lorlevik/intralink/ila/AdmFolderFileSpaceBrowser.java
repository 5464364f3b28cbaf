/*
 * Wraps a native browser of the file spaces of one folder, with the includeLowPriorityVlts flag
 * passed to native code at construction. Replicas are added either without a volume name or for a
 * named volume, and the folder can be switched under DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class AdmFolderFileSpaceBrowser extends AdmBrowser
{
    static native long ccall_AdmFolderFileSpaceBrowser(ILAppObject folder, boolean includeLowPriorityVlts);

    static native void ccall_AddFilespaceReplica(long Handle) throws ILAppException;

    static native void ccall_AddFilespaceReplica(long Handle, String volumeName) throws ILAppException;

    static native void ccall_setFolder(long Handle, ILAppObject folder) throws ILAppException;


    public AdmFolderFileSpaceBrowser(ILAppObject folder, boolean includeLowPriorityVlts)
    {
        super(ccall_AdmFolderFileSpaceBrowser(folder, includeLowPriorityVlts));
    }

    public void AddFilespaceReplica() throws ILAppException
    {
        ccall_AddFilespaceReplica(Handle);
    }

    public void AddFilespaceReplica(String volumeName) throws ILAppException
    {
        ccall_AddFilespaceReplica(Handle, volumeName);
    }

    public void setFolder(ILAppObject folder) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setFolder(Handle, folder);
        }
    }
}
