/*
 * Wraps native information about an authorization object. It is built from an existing
 * ILAppObject, or through createByKey, which looks up a key string while holding DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class AdmAuthInfo extends CSObjectInfo
{
    static native long ccall_AdmAuthInfo(ILAppObject obj);

    static native long ccall_AdmAuthInfo(String key);

    AdmAuthInfo(long Handle)
    {
        super(Handle);
    }

    public AdmAuthInfo(ILAppObject obj)
    {
        super(ccall_AdmAuthInfo(obj));
    }

    public static AdmAuthInfo createByKey(String key) throws ILAppException
    {
        AdmAuthInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmAuthInfo(ccall_AdmAuthInfo(key));
        }

        return info;
    }
}
