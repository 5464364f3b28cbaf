/*
 * Wraps native file-vault information. It is created from an ILAppObject, from an existing handle,
 * or through createByKey, which resolves a key string while DBSynch.synch is held.
 */
package com.lorlevik.intralink.ila;

public class AdmFileVaultInfo extends CSObjectInfo
{
    static native long ccall_AdmFileVaultInfo(ILAppObject obj);

    static native long ccall_AdmFileVaultInfo(String key);

    AdmFileVaultInfo(long Handle)
    {
        super(Handle);
    }

    public AdmFileVaultInfo(ILAppObject obj)
    {
        super(ccall_AdmFileVaultInfo(obj));
    }

    public static AdmFileVaultInfo createByKey(String key) throws ILAppException
    {
        AdmFileVaultInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmFileVaultInfo(ccall_AdmFileVaultInfo(key));
        }

        return info;
    }
}
