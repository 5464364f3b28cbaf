/*
 * Wraps native information about a level object, built from an ILAppObject, from a key string or
 * from an existing handle. From a level it can reach its scheme's information, wrapped in a new
 * AdmRelSchemeObjectInfo, and read its sequence number. Both of these reads and createByKey hold
 * DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class AdmRelLevelObjectInfo extends CSObjectInfo
{
    static native long ccall_AdmRelLevelObjectInfo(ILAppObject objInfo);

    static native long ccall_AdmRelLevelObjectInfo(String CSObjectKey);

    static native long ccall_relSchemaInfo(long Handle);

    static native long ccall_SeqNumber(long Handle);


    public AdmRelLevelObjectInfo(ILAppObject objInfo)
    {
        super(ccall_AdmRelLevelObjectInfo(objInfo));
    }

    public AdmRelLevelObjectInfo(String CSObjectKey)
    {
        super(ccall_AdmRelLevelObjectInfo(CSObjectKey));
    }

    AdmRelLevelObjectInfo(long Handle)
    {
        super(Handle);
    }

    public static AdmRelLevelObjectInfo createByKey(String CSObjectKey) throws ILAppException
    {
        AdmRelLevelObjectInfo objInfo;

        synchronized(DBSynch.synch) {
            objInfo = new AdmRelLevelObjectInfo(ccall_AdmRelLevelObjectInfo(CSObjectKey));
        }

        return objInfo;
    }

    public AdmRelSchemeObjectInfo RelSchemaInfo() throws ILAppException
    {
        AdmRelSchemeObjectInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmRelSchemeObjectInfo(ccall_relSchemaInfo(Handle));
        }

        return info;
    }

    /**
     * The native value is returned as it is, as a long; the Java side checks no range.
     */
    public long SeqNumber() throws ILAppException
    {
        long number;

        synchronized(DBSynch.synch) {
            number = ccall_SeqNumber(Handle);
        }

        return number;
    }
}
