package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * Wraps a branch through the inherited native Handle. BRSCOPE_* are ints, while getScope,
 * getAllScopes and setScope use Strings.
 */
public class CSBranchInfo extends CSObjectInfo
{
    /**
     * Branch scope setting constant for public scope
     */
    public static final int BRSCOPE_PUBLIC = 0;
    /**
     * Branch scope setting constant for private scope
     */
    public static final int BRSCOPE_PRIVATE = 1;
    /**
     * Branch scope setting constant for shared scope
     */
    public static final int BRSCOPE_SHARED = 2;

    public CSBranchInfo(ILAppObject po)
    {
        super(ccall_CSBranchInfo(po));
    }

    /**
     * Unlike the ILAppObject constructor, the key lookup can fail with ILAppException.
     */
    public CSBranchInfo(String key) throws ILAppException
    {
        super(ccall_CSBranchInfo(key));
    }

    /**
     * Package-private: wraps an existing native handle without a new native call.
     */
    CSBranchInfo(long h)
    {
        super(h);
    }

    /**
     * get the product info name (PI name) for the branch.
     */
    public String getPIName() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getPIName(Handle);
        }
    }

    native static long ccall_CSBranchInfo(ILAppObject po);

    native static long ccall_CSBranchInfo(String key) throws ILAppException;

    native static String ccall_getPIName(long handle) throws ILAppException;

    /**
     * @param key the unique object key
     * @return an instance of {@link CSBranchInfo} for the given key
     */
    public static CSBranchInfo createByKey(String key) throws ILAppException
    {
        // Never returns null. The result is either a new instance or an ILAppException from the
        // key constructor. This differs from CSBaselineObjectInfo.createByKey, which returns null
        // for a missing key.
        synchronized (DBSynch.synch)
        {
            return new CSBranchInfo(key);
        }
    }

    native static ILAppObject ccall_getObjectByKey(String key) throws ILAppException;

    /**
     * @param key the unique object key
     * @return an object the key refers to. null if no object with key exists.
     * @see CSObjectInfo
     */
    public static ILAppObject getObjectByKey(String key) throws ILAppException
    {
        // Returns the raw object without wrapping it. Per the javadoc, null means no match, which
        // createByKey does not offer.
        synchronized (DBSynch.synch)
        {
            return ccall_getObjectByKey(key);
        }
    }

    /**
     * @return The scope of the branch as a string. Valid values are public,
     *         private, and shared.
     */
    public String getScope() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_Scope(Handle);
        }
    }

    /**
     * @return A list of all possible scope values in string format.
     */
    public static String[] getAllScopes() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_getBranchAllScopes();
        }
    }

    /**
     * @return The public lock user, if any. Null if the branch has no public
     *         lock user
     */
    public String lockUser() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_LockUser(Handle);
        }
    }

    /**
     * @return The list of shared lock users, if any, else null.
     */
    public String[] lockSharedUsers() throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            return ccall_LockSharedUsers(Handle);
        }
    }

    /**
     * @param desc The new description of the branch
     */
    public void setDescription(String desc) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_setDescription(Handle, desc);
        }
    }

    /**
     * @param scope the new scope of the branch
     */
    public void setScope(String scope) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_setScope(Handle, scope);
        }
    }

    /**
     * @param srcusers String[] Currently shared lock users whose branch locks
     *            will be transferred.
     * @param dstuser Destination user who will get the branch locks transfered.
     *            This user cannot be a shared lock user.
     * @remark For all the public locks currently locked by the srcusers, remove
     *         those locks and lock them under the destination user (see below).
     *         The branch locks will be transferred only if the destination user
     *         is not a shared lock user. If the destination user is not a PDMUG
     *         Administrator or user is not associated with source lock, then
     *         the transfer will not be made.
     */
    public static void transferLocks(String[] srcusers, String dstuser) throws ILAppException
    {
        // Static: no branch handle is passed, only the source users and the destination user.
        synchronized (DBSynch.synch)
        {
            ccall_transferLocks(srcusers, dstuser);
        }
    }

    /**
     * @param newowner new owner of the lock.
     * @remark PDM Administratos can use this function. Ordinary users can
     *         transfer the lock only to new owners who are shared locked
     *         members of the current branch.
     */
    public void transferLock(String newowner) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_transferLock(Handle, newowner);
        }
    }

    /**
     * @param lockusers String array containing the shared lock usernames whose
     *            lock needs to be removed.
     */
    public void unsetSharedLock(String[] lockusers) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_unsetSharedLock(Handle, lockusers);
        }
    }

    /**
     * @param owner The name of the shared owner. If this parameter is empty
     *            then the current public locked user is used as shared lock
     *            owner.
     * @param lockusers The list of user who will be assigned shared locks
     */
    public void setSharedLock(String owner, String[] lockusers) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_setSharedLock(Handle, owner, lockusers);
        }
    }

    /**
     * @param lockusers users will to be added (assigned) shared locks.
     */
    public void addSharedLockUsers(String[] lockusers) throws ILAppException
    {
        synchronized (DBSynch.synch)
        {
            ccall_addSharedLockUsers(Handle, lockusers);
        }
    }

    /**
     * Create a new branch or part.
     * 
     * @param branchname name of the branch or part
     * @param branchtype valid type of the branch
     * @param description description for the branch
     * @param scope valid scope str of the branch
     * @param sharedlockusers if scope is shared, you can provide
     *            a list of shared lock user names. You could
     *            pass null if these user names are not known at this time.
     * @return an {@link ILAppObject} instance
     */
    public static ILAppObject createBranchWithScope(String branchname, String branchtype, String description,
            String scope, String[] sharedlockusers) throws ILAppException
    {
        // sharedlockusers may be null and reaches the native call unchanged. The branch is created
        // from names, not from an existing Handle.
        synchronized (DBSynch.synch)
        {
            return ccall_CreateWithScope(branchname, branchtype, description, scope, sharedlockusers);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorlevik.intralink.ila.CSObjectInfo#writeCommonToReportAdapter(com.lorlevik
     * .intralink.ila.ILReportAdapter)
     */
    public void writeCommonToReportAdapter(ILReportAdapter pRA) throws ILAppException, IOException
    {
        // Superclass rows come first, then scope, public lock user and shared users inside the
        // tags. Each getter takes the lock separately, so the three values are read one after
        // another rather than as one snapshot. lockUser and lockSharedUsers may return null when
        // there is no lock, and that null goes to the adapter as is.
        super.writeCommonToReportAdapter(pRA);
        // opening and closing table tags
        pRA.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
        pRA.writeRowToHtml("BranchScope", getScope());
        pRA.writeRowToHtml("BranchLockedBy", lockUser());
        pRA.writeStringArrayToHtml("BranchSharedBy", lockSharedUsers());
        pRA.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    native static ILAppObject ccall_CreateWithScope(String branchname, String type, String description, String scope,
            String[] sharedlockusers) throws ILAppException;

    native static String[] ccall_getBranchAllScopes() throws ILAppException;

    native static String ccall_Scope(long handle) throws ILAppException;

    native static String ccall_LockUser(long handle) throws ILAppException;

    native static String[] ccall_LockSharedUsers(long handle) throws ILAppException;

    native static void ccall_setDescription(long handle, String desc) throws ILAppException;

    native static void ccall_setScope(long handle, String scope) throws ILAppException;

    native static void ccall_transferLocks(String[] srcusers, String dstuser) throws ILAppException;

    native static void ccall_transferLock(long handle, String newowner) throws ILAppException;

    native static void ccall_unsetSharedLock(long handle, String[] lockusers) throws ILAppException;

    native static void ccall_setSharedLock(long handle, String owner, String[] lockusers) throws ILAppException;

    native static void ccall_addSharedLockUsers(long handle, String[] lockusers) throws ILAppException;
}
