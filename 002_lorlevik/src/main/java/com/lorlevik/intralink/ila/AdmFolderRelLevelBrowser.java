/*
 * Specializes AdmRelLevelBrowser for a folder. Its native constructors create the handle with no
 * folder or for a given folder, and setFolder changes the folder on the same handle, while the
 * release-scheme and new-level methods come from the superclass.
 */
package com.lorlevik.intralink.ila;

public class AdmFolderRelLevelBrowser extends AdmRelLevelBrowser
{
    static native long ccall_AdmFolderRelLevelBrowser();

    static native long ccall_AdmFolderRelLevelBrowser(ILAppObject folder);

    static native void ccall_setFolder(long Handle, ILAppObject folder);

    public AdmFolderRelLevelBrowser()
    {
        super(ccall_AdmFolderRelLevelBrowser());
    }

    public AdmFolderRelLevelBrowser(ILAppObject folder)
    {
        super(ccall_AdmFolderRelLevelBrowser(folder));
    }

    AdmFolderRelLevelBrowser(long Handle)
    {
        super(Handle);
    }

    public void setFolder(ILAppObject folder)
    {
        ccall_setFolder(Handle, folder);
    }
}
