package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * ILA specialized admin role class to import/export roles
 */

public class AdmRoleObjectInfo extends CSObjectInfo {

    /*-------------------------- Constructor ---------------------------------*/

    /**
     * Constructs a new AdmRoleObjectInfo and initiates it with the ILAppObject
     *
     * @param attr ILAppObject to initialize this object
     */
    public AdmRoleObjectInfo(ILAppObject attr) {
        super(ccall_AdmRoleObjectInfo(attr));
    }

    /*----------------------- Public inherited functions ---------------------------------*/
    /** 
     * Constructs new AdmRoleObjectInfo and initiates it with the key string.
     * @see #getKey()
     * @param key the string representation of role. 
     * @exception com.lorlevik.intralink.ila.ILAppException 
     *
     */
    public static AdmRoleObjectInfo createByKey(String key)
            throws ILAppException {
        AdmRoleObjectInfo info;
        synchronized (DBSynch.synch) {
            // getObjectByKey takes the same monitor again. Java monitors are reentrant, so this
            // nested lock does not block the calling thread.
            info = new AdmRoleObjectInfo(getObjectByKey(key));
        }
        return info;
    }

    /*-------------------------- Public Functions ------------------------*/
    /**
     * Get Object By Key
     */
    public static ILAppObject getObjectByKey(String key)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            // Returns an application object rather than a handle, which is why createByKey uses
            // the ILAppObject constructor.
            return ccall_getObjectByKey(key);
        }
    }

    /**
     * Query whether this role has given action
     */
    public boolean hasAction(String s)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            return ccall_hasAction(Handle, s);
        }
    }

    /**
     * Get Object Actions
     */
    public static String[] getObjectActions()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            return ccall_ObjectActions();
        }
    }

    /**
     * Get Folder Actions
     */
    public static String[] getFolderActions()
            throws ILAppException {
        synchronized (DBSynch.synch) {
            return ccall_FolderActions();
        }
    }


    /**
     * Get Action Name
     */
    public static String getActionName(String action)
            throws ILAppException {
        synchronized (DBSynch.synch) {
            return ccall_getActionName(action);
        }
    }


    /*--------------------------- Private -----------------------------------*/
    AdmRoleObjectInfo(long handle) {
        super(handle);
    }

    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
            throws ILAppException, IOException {

        // Common data comes first, then object actions, then folder actions. Each action section
        // is skipped when its list is null or empty, so no empty table is written.
        super.writeCommonToReportAdapter(adapter);

        String actionName = null;

        // The action lists come from static calls, so every role gets the same rows and only the
        // yes/no values differ.
        String[] objAction = AdmRoleObjectInfo.getObjectActions();
        if ((objAction != null) && (objAction.length > 0)) {
            writeCommonToReportAdapter(adapter, "lblARObjectActions", objAction);
        }

        String[] folAction = AdmRoleObjectInfo.getFolderActions();
        if ((folAction != null) && (folAction.length > 0)) {
            writeCommonToReportAdapter(adapter, "lblARFolderActions", folAction);
        }
    }


    /*
     * Writes a labelled table with one yes/no row per action.
     * */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter, String labelName, String[] actions)
            throws ILAppException, IOException {
        // actions must be non-null, and its caller only passes non-empty lists. Each row costs two
        // locked native calls: one for the display name and one for this role's flag.
        adapter.writeHtmlResourceTag(labelName, ILReportAdapter.HTML_ENUM_H2, null);

        adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);

        for (int i = 0; i < actions.length; i++) {
            // The display name is looked up per action, while the raw action string is what
            // hasAction tests.
            String actionName = AdmRoleObjectInfo.getActionName(actions[i]);
            boolean hasAction = hasAction(actions[i]);

            adapter.writeRowToHtml(actionName, hasAction ? ILReportAdapter.HTML_YES : ILReportAdapter.HTML_NO);
        }
        adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    /*
     *  native calls
     */
    static native long ccall_AdmRoleObjectInfo(ILAppObject attr);

    static native ILAppObject ccall_getObjectByKey(String key)
            throws ILAppException;

    static native boolean ccall_hasAction(long handle, String s)
            throws ILAppException;

    static native String[] ccall_ObjectActions()
            throws ILAppException;

    static native String[] ccall_FolderActions()
            throws ILAppException;

    static native String ccall_getActionName(String action)
            throws ILAppException;
    /*------------------------- End Private ---------------------------------*/

}
