/*
 * Wraps native file-space information. It is created from an ILAppObject, from an existing handle,
 * or through createByKey, which resolves a key string while DBSynch.synch is held.
 */
package com.lorlevik.intralink.ila;

public class AdmFileSpaceInfo extends CSObjectInfo
{
    static native long ccall_AdmFileSpaceInfo(ILAppObject obj);

    static native long ccall_AdmFileSpaceInfo(String key);

    AdmFileSpaceInfo(long Handle)
    {
        super(Handle);
    }

    public AdmFileSpaceInfo(ILAppObject obj)
    {
        super(ccall_AdmFileSpaceInfo(obj));
    }

    public static AdmFileSpaceInfo createByKey(String key) throws ILAppException
    {
        AdmFileSpaceInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmFileSpaceInfo(ccall_AdmFileSpaceInfo(key));
        }

        return info;
    }
}
