/*
 * Builds history event info from an ILAppObject, which native code turns into the handle passed to
 * CSObjectInfo. createByKey first resolves a key string to that object and then constructs the
 * info. Both steps run under DBSynch.synch, and the nested lock in getObjectByKey does not block
 * because Java monitors are reentrant.
 */
package com.lorlevik.intralink.ila;

public class HistoryEventInfo extends CSObjectInfo
{
    public HistoryEventInfo(ILAppObject obj)
    {
        super(ccall_HistoryEventInfo(obj));
    }

    public static ILAppObject getObjectByKey(String s) throws ILAppException
    {
        ILAppObject objHistoryInfo = null;
        synchronized(DBSynch.synch)
        {
            objHistoryInfo = ccall_getObjectByKey(s);
        }
        return objHistoryInfo;
    }

    public static HistoryEventInfo createByKey(String s) throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return new HistoryEventInfo(getObjectByKey(s));
        }
    }

    static native long ccall_HistoryEventInfo(ILAppObject h);
    static native ILAppObject ccall_getObjectByKey(String s) throws ILAppException;
}
