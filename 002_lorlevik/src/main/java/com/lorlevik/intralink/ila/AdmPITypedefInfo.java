/*
 * Wraps native object type definition information. It is built from an ILAppObject, from an
 * existing handle, or through createByKey, which resolves a key string while DBSynch.synch is
 * held.
 */
package com.lorlevik.intralink.ila;

public class AdmPITypedefInfo extends CSObjectInfo
{
    static native long ccall_AdmPITypedefInfo(ILAppObject obj);

    static native long ccall_AdmPITypedefInfo(String key);

    AdmPITypedefInfo(long Handle)
    {
        super(Handle);
    }

    public AdmPITypedefInfo(ILAppObject obj)
    {
        super(ccall_AdmPITypedefInfo(obj));
    }

    public static AdmPITypedefInfo createByKey(String key) throws ILAppException
    {
        AdmPITypedefInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmPITypedefInfo(ccall_AdmPITypedefInfo(key));
        }

        return info;
    }

}
