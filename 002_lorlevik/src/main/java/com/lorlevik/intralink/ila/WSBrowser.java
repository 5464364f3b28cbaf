/*
 * Browser whose native handle answers a name query, a switch by name, and an integration check.
 * The name query and the switch go straight to native calls without locking, while the integration
 * check is serialized on DBSynch.synch.
 */
package com.lorlevik.intralink.ila;

public class WSBrowser extends WSBaseBrowser
{

    /**
     * The name is not cached, so each call asks the native side again.
     */
    public String getWSName()
    {
        return ccall_getWSName(Handle);
    }

    /**
     * Runs without DBSynch.synch, unlike isWSUnderIntegration; a native failure surfaces as
     * ILAppException.
     */
    public void changeWS(String s)
    throws ILAppException
    {
        ccall_changeWS(Handle, s);
    }

    public boolean isWSUnderIntegration()
    throws ILAppException
    {
        boolean flag;
        synchronized(DBSynch.synch)
        {
            flag = ccall_isWSUnderIntegration(Handle);
        }
        return flag;
    }

    /**
     * The constructor is package-private, so instances can only be created from within this
     * package.
     */
    WSBrowser(long l)
    {
        super(l);
    }

    public Submit startCheckin()
    throws ILAppException
    {
        return null;
    }

    public boolean objectsModified()
    {
        return false;
    }

    public int getUnfetchedInstNum()
    throws ILAppException
    {
        return -1;
    }

    public void retrieveInstances()
    throws ILAppException
    {
    }

    public String[][] getExportToDiskConflicts()
    throws ILAppException
    {
        return (String[][])null;
    }

    public void exportToDisk(String s, int i)
    throws ILAppException
    {
        throw new ILAppException("WSBrowser.exportToDisk(...) not implemented.");
    }

    public WSPIBrowser exportToWS()
    throws ILAppException
    {
        throw new ILAppException("WSBrowser.exportToWS(...) not implemented.");
    }

    static native String ccall_getWSName(long l);

    static native void ccall_changeWS(long l, String s)
    throws ILAppException;

    static native boolean ccall_isWSUnderIntegration(long l)
    throws ILAppException;

}
