/*
 * Wraps a baseline held by native code behind the inherited long Handle, turning each Java method
 * into a call to a matching native ccall_ method. The constructors obtain the handle, and each
 * instance method then passes Handle to its native counterpart. Every native call, except those
 * made by the two constructors, runs while holding the shared DBSynch.synch monitor, so calls into
 * the native layer from different threads run one at a time. Static methods such as createByKey,
 * getAllModes and getAllScopes need no instance, and the index-based helpers pick one entry from
 * the arrays these return. writeCommonToReportAdapter adds the folder name to the inherited report
 * output.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;

public class CSBaselineObjectInfo extends CSObjectInfo
{
    /**
     * Constant that represents a protected baseline
     */
    public static final int BaselineMode_Protected = 0;
    /**
     * Constant that represents a unprotected baseline with warning
     */
    public static final int BaselineMode_UnProtected_With_Warning = 1;
    /**
     * Constant that represents a unprotected baseline without warning
     */
    public static final int BaselineMode_UnProtected = 2;

    /**
     * Constant that represents a read-only baseline
     */
    public static final int BaselineType_ReadOnly_Contents = 0;
    /**
     * Constant that represents a read/add baseline
     */
    public static final int BaselineType_Read_And_AddOnly_Contents = 1;
    /**
     * Constant that represents a read/add/delete baseline
     */
    public static final int BaselineType_Read_Add_And_Delete_Contents = 2;

    /**
     * Constant that represents a public scoped baseline
     */
    public static final int BaselineScope_Public = 0;
    /**
     * Constant that represents a private scoped baseline
     */
    public static final int BaselineScope_Private = 1;

    /**
     * Status codes 0 and 1 for complete and incomplete. getStatus reports status as a String from
     * the native layer rather than as one of these ints.
     */
    public static final int BaselineStatus_Complete = 0;
    public static final int BaselineStatus_Incomplete = 1;

    // baseline PIV types
    /**
     * Constant that represents a compulsory baseline PIV
     */
    public static final int BLPIV_COMPULSORY = 0;
    /**
     * Constant that represents a optional baseline PIV
     */
    public static final int BLPIV_OPTIONAL = 1;

    /**
     * Turns an existing ILAppObject into a native handle without taking DBSynch.synch. createByKey
     * makes this call inside its own synchronized block, so that path is serialized.
     */
    public CSBaselineObjectInfo(ILAppObject po)
    {
        super(ccall_CSBaselineObjectInfo(po));
    }

    /**
     * Creates a CSBaselineObjectInfo instance given the unique key.
     * 
     * @param key the unique object key
     * @return {@link CSBaselineObjectInfo} instance or null if object with the
     *         given key does not exist.
     */
    public static CSBaselineObjectInfo createByKey(String key) throws ILAppException
    {
        // The lock is held across both the lookup and the construction, so the two native calls
        // happen in one critical section. The nested lock in getObjectByKey is fine because Java
        // monitors are reentrant.
        synchronized (DBSynch.synch)
        {
            ILAppObject po = getObjectByKey(key);
            // A null lookup result means no object has that key. The caller then gets null instead
            // of a wrapper around a missing object.
            if (po != null)
                return new CSBaselineObjectInfo(po);
            return null;
        }
    }

    native static ILAppObject ccall_getObjectByKey(String key) throws ILAppException;

    /**
     * Public, synchronized entry point for the native key lookup. Callers can get the raw
     * ILAppObject without building a CSBaselineObjectInfo.
     */
    public static ILAppObject getObjectByKey(String key) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getObjectByKey(key);
        }
    }

    /*
     * getter for folder
     */
    public String getFolder() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Folder(Handle);
        }
    }

    /*
     * returns list of PIVs in baseline
     */
    public CSPIVObjectInfo[] getPIVs() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            // The native layer returns raw PIV handles. CSPIVObjectInfo.getArray turns them into
            // wrappers, and this conversion also happens while the lock is held.
            long[] results = ccall_PIVs(Handle);
            return CSPIVObjectInfo.getArray(results);
        }
    }

    /*
     * rename
     */
    public void rename(String newname) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_Rename(Handle, newname);
        }
    }

    /*
     * move
     */
    public void move(ILAppObject newFolder) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_Move(Handle, newFolder);
        }
    }

    /*
     * setType
     */
    public void setBLType(String type) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_SetType(Handle, type);
        }
    }

    /*
     * Type
     */
    public String getBLType() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Type(Handle);
        }
    }

    /*
     * getBaseline Types
     */
    public static String[] getAllTypes() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getBaselineAllTypes();
        }
    }

    /*
     * getApplicableBLTypes
     */
    public static String[] getApplicableBLTypes(boolean privateFlag) throws ILAppException
    {
        // The flag is passed straight through as the native private_scope argument. The native
        // side decides which type names apply to private versus public baselines.
        synchronized (DBSynch.synch)
        {
            return ccall_getApplicableBLTypes(privateFlag);
        }
    }

    /*
     * setMode
     */
    public void setMode(String mode) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_SetMode(Handle, mode);
        }
    }

    /*
     * getMode
     */
    public String getMode() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Mode(Handle);
        }
    }

    /*
     * getMode static - if you know its the mode index
     */
    public static String getMode(int modeIndex) throws ILAppException
    {
        // The full mode list is fetched on every call and then indexed. For example, modeIndex 1
        // returns the second name from getAllModes. There is no bounds check, so an index outside
        // the array throws ArrayIndexOutOfBoundsException. A null list gives null.
        String[] mode = getAllModes();
        if (mode != null)
            return mode[modeIndex];
        return null;
    }

    /*
     * getAllModes
     */
    public static String[] getAllModes() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getBaselineAllModes();
        }
    }

    /*
     * getAllMembTypes
     */
    public static String[] getAllMembTypes() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getBaselineAllMembTypes();
        }
    }

    /*
     * getMemberType
     */
    public static String getMemberType(int membIndex) throws ILAppException
    {
        // Same pattern as getMode(int): the member-type list is fetched on each call and then
        // indexed. An index out of range throws ArrayIndexOutOfBoundsException, and a null list
        // returns null.
        String[] type = getAllMembTypes();
        if (type != null)
            return type[membIndex];
        return null;
    }

    /*
     * HasTopPIV
     */
    public boolean hasTopPIV() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_HasTopPIV(Handle);
        }
    }

    /*
     * getTopPIV
     */
    public String getTopPIV() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_TopPIV(Handle);
        }
    }

    /*
     * getRelLevel
     */
    public String getRelLevel() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_RelLevel(Handle);
        }
    }

    /*
     * setRelLevel
     */
    public void setRelLevel(ILAppObject level) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_SetRelLevel(Handle, level);
        }
    }

    /*
     * setScope
     */
    public void setScope(String scope) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_SetScope(Handle, scope);
        }
    }

    /*
     * Scope
     */
    public String getScope() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Scope(Handle);
        }
    }

    /*
     * getScope static - if you know its the scope index
     */
    public static String getScope(int scopeIndex) throws ILAppException
    {
        // Indexes into the list from getAllScopes. The monitor is released between fetching the
        // list and reading the entry, which is harmless here because the array is local.
        String[] scope = getAllScopes();
        if (scope != null)
            return scope[scopeIndex];
        return null;
    }

    /*
     * getAllScopes
     */
    public static String[] getAllScopes() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getBaselineAllScopes();
        }
    }

    /*
     * setScopeDesc
     */
    public void setScopeDesc(String desc) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_SetScopeDesc(Handle, desc);
        }
    }

    /*
     * ScopeDesc
     */
    public String getScopeDesc() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_ScopeDesc(Handle);
        }
    }

    /*
     * getStatus
     */
    public String getStatus() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Status(Handle);
        }
    }

    /**
     * Static, and takes the folder object itself rather than a handle. No CSBaselineObjectInfo
     * instance is needed to list the baselines in a folder.
     */
    public static ILAppObject[] getBaselineListByFolder(ILAppObject folder) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_BaselineListByFolder(folder);
        }
    }

    /**
     * Declares no ILAppException, which is why the public constructor taking an ILAppObject throws
     * no checked exception.
     */
    native static long ccall_CSBaselineObjectInfo(ILAppObject po);

    /**
     * The per-object natives below all take the handle as their first argument. Instance methods
     * supply it from the inherited Handle field.
     */
    native static String ccall_Folder(long handle) throws ILAppException;

    native static long[] ccall_PIVs(long handle) throws ILAppException;

    native static void ccall_Rename(long handle, String newname) throws ILAppException;

    /**
     * The target folder is passed as an ILAppObject rather than a handle. The native side resolves
     * it.
     */
    native static void ccall_Move(long handle, ILAppObject newFolder) throws ILAppException;

    native static void ccall_SetType(long handle, String type) throws ILAppException;

    native static String ccall_Type(long handle) throws ILAppException;

    native static String[] ccall_getBaselineAllTypes() throws ILAppException;

    native static String[] ccall_getApplicableBLTypes(boolean private_scope) throws ILAppException;

    native static void ccall_SetMode(long handle, String mode) throws ILAppException;

    native static String ccall_Mode(long handle) throws ILAppException;

    native static String[] ccall_getBaselineAllModes() throws ILAppException;

    native static boolean ccall_HasTopPIV(long handle) throws ILAppException;

    native static String ccall_TopPIV(long handle) throws ILAppException;

    native static String ccall_RelLevel(long handle) throws ILAppException;

    native static void ccall_SetRelLevel(long handle, ILAppObject level) throws ILAppException;

    native static void ccall_SetScope(long handle, String scope) throws ILAppException;

    native static String ccall_Scope(long handle) throws ILAppException;

    native static String[] ccall_getBaselineAllScopes() throws ILAppException;

    native static String[] ccall_getBaselineAllMembTypes() throws ILAppException;

    native static void ccall_SetScopeDesc(long handle, String desc) throws ILAppException;

    native static String ccall_ScopeDesc(long handle) throws ILAppException;

    native static String ccall_Status(long handle) throws ILAppException;

    /**
     * Like ccall_getObjectByKey, this works on ILAppObject values rather than CSBaselineObjectInfo
     * wrappers. Callers wrap the results themselves if they need baseline accessors.
     */
    native static ILAppObject[] ccall_BaselineListByFolder(ILAppObject folder) throws ILAppException;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorlevik.intralink.ila.CSObjectInfo#writeCommonToReportAdapter(com.lorlevik
     * .intralink.ila.ILReportAdapter)
     */
    public void writeCommonToReportAdapter(ILReportAdapter pRA) throws ILAppException, IOException
    {
        // The superclass output is written first, so the common object rows come before the
        // baseline-specific table.
        super.writeCommonToReportAdapter(pRA);
        // opening and closing table tags
        pRA.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
        // getFolder makes its own synchronized native call. An ILAppException from it propagates
        // after the opening table tag has already been written.
        pRA.writeRowToHtml("FolderName", getFolder());
        // ORing HTML_ENUM_END into HTML_ENUM_TABLE selects the closing tag for the table opened
        // above.
        pRA.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    /**
     * Package-private constructor for code that already holds a native handle. It wraps the handle
     * directly, with no native conversion call and no locking.
     */
    CSBaselineObjectInfo(long h)
    {
        super(h);
    }

}
