/*
 * Wraps a native import browser. The constructors build it from an argument array, an optional
 * workspace name and a flag, and pass the returned long to Browser. Instance methods forward the
 * inherited Handle to static native calls. Only importFiles holds DBSynch.synch, so the setters
 * and the conflict query run without that lock.
 */
package com.lorlevik.intralink.ila;

public class ImportFileBrowser extends Browser
{
    public ImportFileBrowser(String args[], boolean def)
        throws ILAppException
    {
        super(ccall_ImportFileBrowser(args, def));
    }

    public ImportFileBrowser(String args[], String workspace, boolean def)
        throws ILAppException
    {
        super(ccall_ImportFileBrowser(args, workspace, def));
    }

    public void setFilePath(String args[])
        throws ILAppException
    {
        ccall_setFilePath(Handle, args);
    }

    public void setWSName(String workspace)
        throws ILAppException
    {
        ccall_setWSName(Handle, workspace);
    }

    public int hasConflictsForSelectedObjects()
        throws ILAppException
    {
        return ccall_hasConflictsForSelectedObjects(Handle);
    }

    public void setIgnoreVersion(boolean flag)
        throws ILAppException
    {
        ccall_setIgnoreVersion(Handle, flag);
    }

    /**
     * Holds DBSynch.synch so the import cannot overlap other locked calls, such as LDBInfo's
     * transaction steps.
     */
    public void importFiles(String name, int i)
        throws ILAppException
    {
        synchronized(DBSynch.synch)
        {
            ccall_importFiles(Handle, i);
        }
    }

    /**
     * Package-private: hands a given long to Browser instead of creating one through the native
     * constructor calls.
     */
    ImportFileBrowser(long l)
    {
        super(l);
    }

    static native long ccall_ImportFileBrowser(String args[], boolean def)
        throws ILAppException;

    static native long ccall_ImportFileBrowser(String args[], String workspace, boolean def)
        throws ILAppException;

    static native void ccall_setFilePath(long l, String args[])
        throws ILAppException;

    static native void ccall_setWSName(long l, String s)
        throws ILAppException;

    static native void ccall_setIgnoreVersion(long l, boolean flag)
        throws ILAppException;

    static native void ccall_importFiles(long l, int i)
        throws ILAppException;

    static native int ccall_hasConflictsForSelectedObjects(long l)
        throws ILAppException;
}
