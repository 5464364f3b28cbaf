/*
 * Wraps a native folder browser handle made from no argument, a folder object or a folder's full
 * name, and keeps the inherited origin in step with the native folder: setOrigin goes through
 * setFolder, which records the origin before passing the folder to native code, and getOrigin
 * copies the native folder back into the origin before returning it.
 */
package com.lorlevik.intralink.ila;

public class CSFolderBrowser extends CSPIVBrowser {
    public CSFolderBrowser() throws ILAppException {
        super(CSFolderBrowserSynch());
    }

    static native long ccall_CSFolderBrowser() throws ILAppException;
    
    private static long CSFolderBrowserSynch() throws ILAppException
    {
        return ccall_CSFolderBrowser();
    } 
        
    
    public CSFolderBrowser(ILAppObject folder) throws ILAppException {
        super(CSFolderBrowserSynch(folder));
    }

    static native long ccall_CSFolderBrowser(ILAppObject folder) throws ILAppException;
    
    private static long CSFolderBrowserSynch(ILAppObject folder) throws ILAppException
    {
        return ccall_CSFolderBrowser(folder);
    } 

    public CSFolderBrowser(String folderFullName) throws ILAppException {
        super(CSFolderBrowserSynch(folderFullName));
    }

    static native long ccall_CSFolderBrowser(String folderFullName) throws ILAppException;
    
    private static long CSFolderBrowserSynch(String folderFullName) throws ILAppException
    {
    	// Of the three handle factories, only this one holds the DBSynch.synch lock around the
    	// native call.
    	synchronized(DBSynch.synch){
        return ccall_CSFolderBrowser(folderFullName);}
    }    
    
    public void setOrigin(ILAppObject origin) throws ILAppException {
        setFolder(origin);
    }

    public ILAppObject getOrigin() throws ILAppException {
        ILAppObject folder = getFolder();
        
        // Refreshes the inherited origin so it matches whatever the native side currently reports.
        super.setOrigin(folder);

        return folder;
    }
    
    public void setFolder(ILAppObject folder) throws ILAppException {
        super.setOrigin(folder);
        ccall_setFolder(Handle, folder);
    }
    
    static native void ccall_setFolder(long browser, ILAppObject folder);

    public ILAppObject getFolder() {
        return ccall_folder(Handle);
    }
    
    static native ILAppObject ccall_folder(long browser);        
    
    public static void resetLoadedFolders() {
    		ccall_resetLoadedFolders();
    }
    
    static native void ccall_resetLoadedFolders();      

    /**
     * Wraps an already created native handle without making a native call.
     */
    CSFolderBrowser(long handle) { 
        super(handle);
    }
}
