/*
 * Wraps a native database object whose calls cover transactions, workspaces and numbered undo/redo
 * frames. The public constructor creates the native object through ccall_LDBInfo and gives its
 * long to WSObjectInfo; instance methods then pass the inherited Handle to a matching static
 * native method. Most wrappers hold DBSynch.synch for the native call, so those calls from
 * different threads run one at a time. The lock covers a single call, not a sequence of calls.
 * Several calls, such as xIsOpen and the enabled-flag queries, skip the lock.
 */
package com.lorlevik.intralink.ila;

public class LDBInfo extends WSObjectInfo
{
    public LDBInfo()
    {
        super(ccall_LDBInfo());
    }

    /**
     * Starts a transaction; pair it with xCommit, and with xAbort on failure, as refreshAllWS
     * does.
     */
    public void xOpen()
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_xOpen(Handle);
        }
    }

    public void xCommit()
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_xCommit(Handle);
        }
    }

    /**
     * Declares no ILAppException, which suits its use in the finally block of refreshAllWS.
     */
    public void xAbort()
    {
        synchronized(DBSynch.synch)
        {
            ccall_xAbort(Handle);
        }
    }

    /**
     * Reads the transaction state without taking DBSynch.synch.
     */
    public boolean xIsOpen()
    {
        return ccall_xIsOpen(Handle);
    }

    /**
     * refreshAllWS treats a null result as no workspaces.
     */
    public String[] getWSNames()
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_WSNames(Handle);
        }
    }

    public String getWSDescription(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_WSDescription(Handle, workspace);
        }
    }

    /**
     * Passes name, description and location straight through, with no checks in Java.
     */
    public void createWS(String workspace, String wsdescription, String wslocation)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_CreateWS(Handle, workspace, wsdescription, wslocation);
        }
    }

    public void deleteWS(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_DeleteWS(Handle, workspace);
        }
    }

    public void refreshWS(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_RefreshWS(Handle, workspace);
        }
    }

    /**
     * Refreshes every workspace inside one transaction. Each step takes DBSynch.synch on its own,
     * so other threads can run locked calls between the steps.
     */
    public void refreshAllWS()
        throws ILAppException
    {
        String ws[];
        int i;
        try
        {
            xOpen();
            ws = getWSNames();
            // A null name array skips the loop, and the empty transaction is still committed.
            for(i = 0; ws != null && i < ws.length; i++)
                refreshWS(ws[i]);

            xCommit();
        }
        finally
        {
            // Runs on success and failure alike and aborts only if the transaction still reports
            // open, for example when a refresh threw after xOpen. The exception then propagates
            // after the abort.
            if(xIsOpen())
                xAbort();
        }
    }

    /**
     * Holds the lock across both native calls, so no other locked call runs between the refresh
     * and the sync, and the sync always follows a refresh of the same workspace.
     */
    public void syncWithCS(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_RefreshWS(Handle, workspace);
            ccall_SyncWithCS(Handle, workspace);
        }
    }

    /**
     * Undo and redo act on the named workspace; these wrappers add only locking.
     */
    public void undoFrame(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_undoFrame(Handle, workspace);
        }
    }

    public void redoFrame(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_redoFrame(Handle, workspace);
        }
    }

    /**
     * The int is passed to the native call unchanged, with no check in Java.
     */
    public void purgeUndoFrame(String workspace, int i)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_purgeUndoFrame(Handle, workspace, i);
        }
    }

    public void purgeRedoFrame(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_purgeRedoFrame(Handle, workspace);
        }
    }

    /**
     * createFrame takes an explicit description; createFrameByUser below passes only the
     * workspace.
     */
    public void createFrame(String workspace, String wsdescription)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_createFrame(Handle, workspace, wsdescription);
        }
    }

    public void createFrameByUser(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_createFrameByUser(Handle, workspace);
        }
    }

    /**
     * The frame number goes to the native call without any range check in Java.
     */
    public void gotoFrame(String workspace, int i)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_gotoFrame(Handle, workspace, i);
        }
    }

    /**
     * This count and the total below are each read under the lock but separately, so another
     * thread's frame change can fall between two such reads.
     */
    public int getCurrentFrameNumber(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getCurrentFrameNumber(Handle, workspace);
        }
    }

    public int getTotalFrameCount(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getTotalFrameCount(Handle, workspace);
        }
    }

    public String[] getFrames(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrames(Handle, workspace);
        }
    }

    public String[] getFramesFromLog(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFramesFromLog(Handle, workspace);
        }
    }

    public String[] getFrameLogFields(String workspace)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameLogFields(Handle, workspace);
        }
    }

    /**
     * Takes no workspace, unlike the other frame queries.
     */
    public String[] getFrameInfoCols()
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameInfoCols(Handle);
        }
    }

    /**
     * Looks a description up by frame name through the log call, while getFrameDescription below
     * takes a frame number.
     */
    public String getFrameDescriptionFromLog(String workspace, String frameName)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameDescriptionFromLog(Handle, workspace, frameName);
        }
    }

    public String getFrameDescription(String workspace, int frameNumber)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameDescription(Handle, workspace, frameNumber);
        }
    }

    /**
     * Two overloads resolve the frame by number or by name; both hold the lock.
     */
    public int getFrameType(String workspace, int i)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameType(Handle, workspace, i);
        }
    }

    public int getFrameType(String workspace, String s)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_getFrameType(Handle, workspace, s);
        }
    }

    /**
     * Returns nothing, whereas updateFrameDescription below returns the native call's string.
     */
    public void setFrameDescription(String workspace, int i, String s)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_setFrameDescription(Handle, workspace, i, s);
        }
    }

    public String updateFrameDescription(String workspace, int i, String s)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_updateFrameDescription(Handle, workspace, i, s);
        }
    }

    /**
     * Forwards to ccall_frameLogAction, whose word order differs from this method's name.
     */
    public void logFrameAction(String workspace, String s)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_frameLogAction(Handle, workspace, s);
        }
    }

    /**
     * Static and unlocked: it runs without DBSynch.synch, so it can overlap locked calls on other
     * threads.
     */
    public static void runProETrail(String trailName, int i, boolean flag, String workspace)
        throws ILAppException
    {
        ccall_RunProETrail(trailName, i, flag, workspace);
    }

    /**
     * The two static overloads differ only in the second argument: a workspace name, or a boolean
     * the native side names loadType. Both hold the lock.
     */
    public static String importTypedefFilter(String location, String wsName, String typeDefName[])
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_ImportTypedefFilter(location, wsName, typeDefName);
        }
    }

    public static String importTypedefFilter(String location, boolean flag, String typeDefName[])
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            return ccall_ImportTypedefFilter(location, flag, typeDefName);
        }
    }

    public static void getPINameList(String prefix[], String desc[], String piType[], boolean headerOnly)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_GetPINameList(prefix, desc, piType, headerOnly);
        }
    }

    /**
     * These three flag queries and getUpdateCSObjStatus read without the lock.
     */
    public static boolean isFramesEnabled()
        throws ILAppException
    {
        return ccall_IsFramesEnabled();
    }

    public static boolean isFrameLogEnabled()
        throws ILAppException
    {
        return ccall_IsFrameLogEnabled();
    }

    public static boolean isUserCreateFrameEnabled()
        throws ILAppException
    {
        return ccall_IsFrameUserCreateEnabled();
    }

    public static Integer getUpdateCSObjStatus()
        throws ILAppException
    {
        return ccall_GetUpdateCSObjStatus();
    }

    /**
     * Unlike the status getter above, the update holds the lock.
     */
    public static void updateCSObjStatus()
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_UpdateCSObjStatus();
        }
    }

    /**
     * Package-private: passes a given long to WSObjectInfo instead of creating one through
     * ccall_LDBInfo.
     */
    LDBInfo(long l)
    {
        super(l);
    }

    /**
     * Static native entry points; each instance wrapper passes its Handle as the first long
     * argument.
     */
    static native long ccall_LDBInfo();

    static native void ccall_xOpen(long l)
        throws ILAppException;

    static native void ccall_xCommit(long l)
        throws ILAppException;

    /**
     * Among the natives, ccall_LDBInfo, xAbort, xIsOpen, getFrameInfoCols, both frame-description
     * variants and both getFrameType variants declare no ILAppException.
     */
    static native void ccall_xAbort(long l);

    static native boolean ccall_xIsOpen(long l);

    static native String[] ccall_WSNames(long l)
        throws ILAppException;

    static native String ccall_WSDescription(long l, String s)
        throws ILAppException;

    static native void ccall_CreateWS(long l, String s, String s1, String s2)
        throws ILAppException;

    static native void ccall_DeleteWS(long l, String s)
        throws ILAppException;

    static native void ccall_RefreshWS(long l, String s)
        throws ILAppException;

    static native void ccall_SyncWithCS(long l, String s)
        throws ILAppException;

    static native void ccall_undoFrame(long l, String s)
        throws ILAppException;

    static native void ccall_redoFrame(long l, String s)
        throws ILAppException;

    static native void ccall_purgeUndoFrame(long l, String s, int i)
        throws ILAppException;

    static native void ccall_purgeRedoFrame(long l, String s)
        throws ILAppException;

    static native void ccall_createFrame(long l, String s, String s1)
        throws ILAppException;

    static native void ccall_gotoFrame(long l, String s, int i)
        throws ILAppException;

    static native int ccall_getCurrentFrameNumber(long l, String s)
        throws ILAppException;

    static native int ccall_getTotalFrameCount(long l, String s)
        throws ILAppException;

    static native String[] ccall_getFrames(long l, String s)
        throws ILAppException;

    static native void ccall_createFrameByUser(long l, String s)
        throws ILAppException;

    static native String[] ccall_getFrameLogFields(long l, String s)
        throws ILAppException;

    static native String[] ccall_getFrameInfoCols(long l);

    static native String ccall_getFrameDescription(long l, String s, int i);

    static native String ccall_getFrameDescriptionFromLog(long l, String s, String s1);

    static native String[] ccall_getFramesFromLog(long l, String s)
        throws ILAppException;

    static native String ccall_updateFrameDescription(long l, String s, int i, String s1)
        throws ILAppException;

    static native void ccall_frameLogAction(long l, String s, String s1)
        throws ILAppException;

    static native int ccall_getFrameType(long l, String s, int i);

    static native int ccall_getFrameType(long l, String s, String s2);

    static native void ccall_setFrameDescription(long l, String s, int i, String s1)
        throws ILAppException;

    static native void ccall_RunProETrail(String trailName, int i, boolean flag, String workspace)
        throws ILAppException;

    static native String ccall_ImportTypedefFilter(String location, String wsName, String typeDefName[])
        throws ILAppException;

    static native String ccall_ImportTypedefFilter(String location, boolean loadType, String typeDefName[])
        throws ILAppException;

    static native void ccall_GetPINameList(String prefix[], String desc[], String piType[], boolean headerOnly)
        throws ILAppException;

    static native boolean ccall_IsFramesEnabled()
        throws ILAppException;

    static native boolean ccall_IsFrameLogEnabled()
        throws ILAppException;

    static native boolean ccall_IsFrameUserCreateEnabled()
        throws ILAppException;

    static native Integer ccall_GetUpdateCSObjStatus()
        throws ILAppException;

    static native void ccall_UpdateCSObjStatus()
        throws ILAppException;
}
