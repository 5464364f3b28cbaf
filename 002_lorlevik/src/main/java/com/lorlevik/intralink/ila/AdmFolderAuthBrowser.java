/*
 * Wraps a native browser of folder authorizations. It can be built with no folder or for a given
 * folder, and the folder can be read or changed afterwards. Role changes, new authorizations and
 * the user-and-group list each go to native code while DBSynch.synch is held. getAvailableRoles is
 * static, so it needs neither an instance nor a handle. The tColumnId constants define column ids
 * 0 through 3.
 */
package com.lorlevik.intralink.ila;

public class AdmFolderAuthBrowser extends AdmBrowser
{
    static native long ccall_AdmFolderAuthBrowser();

    static native long ccall_AdmFolderAuthBrowser(ILAppObject folder);

    static native ILAppObject ccall_getFolder(long Handle) throws ILAppException;

    static native void ccall_setFolder(long Handle, ILAppObject folder) throws ILAppException;

    static native void ccall_setFolderRole(long Handle, String folderRole) throws ILAppException;

    static native void ccall_setObjectRole(long Handle, String objectRole, String personOrGroup);

    static native String[] ccall_getAvailableUsersAndGroups(long Handle) throws ILAppException;

    static native void ccall_createNewFolderAuth(long Handle, String roleName, String personOrGroup) throws ILAppException;

    static native String[] ccall_getAvailableRoles() throws ILAppException;


    public AdmFolderAuthBrowser()
    {
        super(ccall_AdmFolderAuthBrowser());
    }

    public AdmFolderAuthBrowser(ILAppObject folder)
    {
        super(ccall_AdmFolderAuthBrowser(folder));
    }

    AdmFolderAuthBrowser(long Handle)
    {
        super(Handle);
    }

    /**
     * The folder is read from native code on every call; unlike the attribute authorization
     * browser, nothing is cached on the Java side.
     */
    public ILAppObject getFolder() throws ILAppException
    {
        ILAppObject folder;

        synchronized(DBSynch.synch) {
            folder = ccall_getFolder(Handle);
        }

        return folder;
    }

    public void setFolder(ILAppObject folder) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setFolder(Handle, folder);
        }
    }

    public void setFolderRole(String folderRole) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setFolderRole(Handle, folderRole);
        }
    }

    public void setObjectRole(String objectRole, String personOrGroup) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_setObjectRole(Handle, objectRole, personOrGroup);
        }
    }

    public void createNewFolderAuth(String roleName, String personOrGroup) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewFolderAuth(Handle, roleName, personOrGroup);
        }
    }

    public String[] getAvailableUsersAndGroups() throws ILAppException
    {
        String[] names;

        synchronized(DBSynch.synch) {
            names = ccall_getAvailableUsersAndGroups(Handle);
        }

        return names;
    }

    /**
     * The native call takes no handle, so roles can be listed before any folder authorization
     * browser exists.
     */
    public static String[] getAvailableRoles() throws ILAppException
    {
        String[] roles;

        synchronized(DBSynch.synch) {
            roles = ccall_getAvailableRoles();
        }

        return roles;
    }

    /**
     * Fixed integer ids 0 to 3 in declaration order. Code that compares column ids relies on these
     * exact values, so renumbering them changes which column each constant selects.
     */
    static public final int tColumnIdNone = 0;
    static public final int tColumnIdUserOrGroup = 1;
    static public final int tColumnIdFolderRole = 2;
    static public final int tColumnIdRelLevelStartId = 3;
}
