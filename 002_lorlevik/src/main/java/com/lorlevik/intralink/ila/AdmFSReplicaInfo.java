/*
 * Wraps native file-space replica information. It is built from an ILAppObject, from an existing
 * handle, or through createByKey, which resolves a key string under the DBSynch.synch lock.
 */
package com.lorlevik.intralink.ila;

public class AdmFSReplicaInfo extends CSObjectInfo
{
    static native long ccall_AdmFSReplicaInfo(ILAppObject infoObj);

    static native long ccall_AdmFSReplicaInfo(String CSObjectKey);

    AdmFSReplicaInfo(long Handle)
    {
        super(Handle);
    }
    public AdmFSReplicaInfo(ILAppObject infoObj)
    {
        super(ccall_AdmFSReplicaInfo(infoObj));
    }

    public static AdmFSReplicaInfo createByKey(String CSObjectKey) throws ILAppException
    {
        AdmFSReplicaInfo info;

        synchronized(DBSynch.synch) {
            info = new AdmFSReplicaInfo(ccall_AdmFSReplicaInfo(CSObjectKey));
        }

        return info;
    }
}
