/*
 * Wraps a native file-vault browser, optionally tied to a file space, with a createUnknown flag
 * handed to native code at construction. The file space can be read or replaced later, and
 * addToFileSpace runs under DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class AdmFileVaultBrowser extends AdmBrowser
{
    static native long ccall_AdmFileVaultBrowser(boolean createUnknown);

    static native long ccall_AdmFileVaultBrowser(ILAppObject filespace, boolean createUnknown);

    static native void ccall_setFilespace(long Handle, ILAppObject filespace);

    static native ILAppObject ccall_getFileSpace(long Handle);

    static native void ccall_addToFileSpace(long Handle) throws ILAppException;


    public AdmFileVaultBrowser(boolean createUnknown)
    {
        super(ccall_AdmFileVaultBrowser(createUnknown));
    }

    public AdmFileVaultBrowser(ILAppObject filespace, boolean createUnknown)
    {
        // A null file space selects the single-argument native constructor with createUnknown
        // forced to false. For example, (null, true) builds the same browser as
        // AdmFileVaultBrowser(false).
        super((filespace == null) ? ccall_AdmFileVaultBrowser(false) : ccall_AdmFileVaultBrowser(filespace, createUnknown));
    }

    AdmFileVaultBrowser(long Handle)
    {
        super(Handle);
    }

    public void setFilespace(ILAppObject filespace)
    {
        ccall_setFilespace(Handle, filespace);
    }

    public ILAppObject getFilespace()
    {
        return ccall_getFileSpace(Handle);
    }

    public void addToFileSpace() throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_addToFileSpace(Handle);
        }
    }
}
