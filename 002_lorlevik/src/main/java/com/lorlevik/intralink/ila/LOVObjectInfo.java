/*
 * Wraps a native LOV object handle so Java code can look it up by key, read its folder, type name
 * and version, open a CSPIVBrowser on it, and write those values into a report. The static lookups
 * and every instance getter make their native call while holding DBSynch.synch, so these calls
 * into the native side are serialized across threads. Instance methods work on the inherited
 * Handle, which the public constructor gets by passing an ILAppObject to ccall_LOVInfo.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * Object info for LOV objects.
 *
 */
public class LOVObjectInfo extends CSObjectInfo
{
    public static ILAppObject getObjectByKey(String key) throws ILAppException
    {
        ILAppObject temp;

        synchronized (DBSynch.synch)
        {
            temp = ccall_getObjectByKey(key);
        }

        return temp;
    }

    /**
     * @param key integration key
     * @return An LOVObjectInfo object
     * @throws ILAppException
     */
    public static LOVObjectInfo createByKey(String key) throws ILAppException
    {
        LOVObjectInfo object;

        synchronized (DBSynch.synch)
        {
            // getObjectByKey synchronizes on DBSynch.synch again, but Java monitors are reentrant,
            // so the same thread re-entering the lock does not deadlock. The lookup and the
            // construction therefore happen under one hold of the lock.
            object = new LOVObjectInfo(LOVObjectInfo.getObjectByKey(key));
        }

        return object;
    }

    /**
     * Constructor
     * @param obj
     */
    public LOVObjectInfo(ILAppObject obj)
    {
        super(ccall_LOVInfo(obj));
    }

    /**
     * Gets folder which this object on.
     * 
     * @return the folder location
     * @throws ILAppException
     */
    public String getFolderName() throws ILAppException
    {
        String temp;

        synchronized (DBSynch.synch)
        {
            temp = ccall_Folder(Handle);
        }

        return temp;
    }

    /**
     * Gets type name of this object.
     * 
     * @return the type of the object
     * @throws ILAppException
     */
    public String getTypeName() throws ILAppException
    {
        String temp;

        synchronized (DBSynch.synch)
        {
            temp = ccall_TypeName(Handle);
        }

        return temp;
    }
    
    public int getVersion() throws ILAppException
    {
        int version;
        
        synchronized (DBSynch.synch)
        {
            version = ccall_Version(Handle);
        }
        
        return version;
    }
    
    public CSPIVBrowser getPIVBrowser() throws ILAppException
    {
        CSPIVBrowser temp;
        
        synchronized (DBSynch.synch)
        {
            // The native call returns a raw pointer, and each call wraps it in a new CSPIVBrowser
            // rather than reusing one.
            temp = new CSPIVBrowser(ccall_pivBrowser(Handle));
        }
        
        return temp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorlevik.intralink.ila.ObjectInfo#writeImageToReportAdapter(com.lorlevik.intralink.ila. ILReportAdapter)
     */
    protected void writeImageToReportAdapter(ILReportAdapter ra) throws ILAppException, IOException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorlevik.intralink.ila.CSObjectInfo#writeCommonToReportAdapter(com.lorlevik.intralink. ila.ILReportAdapter)
     */
    public void writeCommonToReportAdapter(ILReportAdapter ra) throws ILAppException, IOException
    {
        // The superclass rows come first, then a separate table is written. Each getter below
        // takes the lock on its own, so version, type and folder are not read as one atomic step.
        super.writeCommonToReportAdapter(ra);
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
        ra.writeRowToHtml("Version", Integer.toString(getVersion()));
        ra.writeRowToHtml("ObjectType", getTypeName());
        ra.writeRowToHtml("Folder", getFolderName());
        // The closing tag is the table flag OR-ed with the end flag, and the three rows above must
        // stay between the opening tag and this one.
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    static native long ccall_LOVInfo(ILAppObject obj);

    static native ILAppObject ccall_getObjectByKey(String oid) throws ILAppException;
    
    static native String ccall_Folder(long ptr) throws ILAppException;

    static native String ccall_TypeName(long ptr) throws ILAppException;
    
    static native int ccall_Version(long ptr) throws ILAppException;
    
    static native long ccall_pivBrowser(long ptr) throws ILAppException;
}
