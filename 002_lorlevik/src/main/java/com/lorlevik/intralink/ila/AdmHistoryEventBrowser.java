/*
 * Wraps a native history-event browser and extends CSBrowser directly, not AdmBrowser. Its public
 * constructor can throw ILAppException from the native call that creates the handle.
 */
package com.lorlevik.intralink.ila;

import java.util.Date;

public class AdmHistoryEventBrowser extends CSBrowser
{
    static native long ccall_AdmHistoryEventBrowser() throws ILAppException;

    static native void ccall_createNewHistoryAdmin(long Handle, String name, Date date, Date date2, int number, boolean executeNow) throws ILAppException;

    static native Date ccall_getServerTime() throws ILAppException;


    public AdmHistoryEventBrowser() throws ILAppException
    {
        super(ccall_AdmHistoryEventBrowser());
    }

    AdmHistoryEventBrowser(long Handle)
    {
        super(Handle);
    }

    /**
     * The name, both dates, the count and executeNow are passed unchanged to native code under
     * DBSynch.synch.
     */
    public void createNewHistoryAdmin(String name, Date date, Date date2, int number, boolean executeNow) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewHistoryAdmin(Handle, name, date, date2, number, executeNow);
        }
    }

    /**
     * Static, so the server time can be read without a browser handle; the Date comes straight
     * from the native call.
     */
    public static Date getServerTime() throws ILAppException
    {
        Date date;

        synchronized(DBSynch.synch) {
            date = ccall_getServerTime();
        }

        return date;
    }
}
