/*
 * Wraps a native file-space browser and hands out further CSBrowser objects for file vaults. Each
 * of those is built from a new native handle obtained while holding DBSynch.synch. Creating a
 * storage cluster and reading the complete vault name list also run under that lock.
 */
package com.lorlevik.intralink.ila;

public class AdmFileSpaceBrowser extends AdmBrowser
{
    static native long ccall_AdmFileSpaceBrowser();

    static native long ccall_getFileVaultBrowser(long Handle) throws ILAppException;

    static native long ccall_getAvailableFileVaultBrowser(long Handle) throws ILAppException;

    static native long ccall_getAllFileVaultsBrowser(long Handle) throws ILAppException;

    static native void ccall_createNewStorageCluster(long Handle, String name, String description) throws ILAppException;

    static native String[] ccall_getCompleteListOfVaults(long Handle) throws ILAppException;

    public AdmFileSpaceBrowser()
    {
        super(ccall_AdmFileSpaceBrowser());
    }

    AdmFileSpaceBrowser(long Handle)
    {
        super(Handle);
    }

    public CSBrowser getFileVaultBrowser() throws ILAppException
    {
        CSBrowser browser;

        synchronized(DBSynch.synch) {
            // The handle from native code is wrapped in a plain CSBrowser, not in an
            // AdmFileVaultBrowser, so only the generic browser methods are available on the
            // result.
            browser = new CSBrowser(ccall_getFileVaultBrowser(Handle));
        }

        return browser;
    }

    public CSBrowser getAvailableFileVaultBrowser() throws ILAppException
    {
        CSBrowser browser;

        synchronized(DBSynch.synch) {
            browser = new CSBrowser(ccall_getAvailableFileVaultBrowser(Handle));
        }

        return browser;
    }

    public CSBrowser getAllFileVaultsBrowser() throws ILAppException
    {
        CSBrowser browser;

        synchronized(DBSynch.synch) {
            browser = new CSBrowser(ccall_getAllFileVaultsBrowser(Handle));
        }

        return browser;
    }

    /**
     * Passes skipColumns and 0 to the inherited getCellValue and returns the cell's toString. For
     * example, skipColumns 2 reads cell (2, 0). A null cell makes toString throw
     * NullPointerException.
     */
    public String getFileSpaceName(int skipColumns) throws ILAppException
    {
        return getCellValue(skipColumns, 0).toString();
    }

    public String[] getCompleteListOfVaults() throws ILAppException
    {
        String[] vaults;

        synchronized(DBSynch.synch) {
            vaults = ccall_getCompleteListOfVaults(Handle);
        }

        return vaults;
    }

    public void createNewStorageCluster(String name, String description) throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewStorageCluster(Handle, name, description);
        }
    }

}
