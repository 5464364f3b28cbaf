package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * Object info for LO objects.
 * 
 */
public class LOObjectInfo extends CSObjectInfo
{
    /**
     * Gets LO object by ID.
     * 
     * @param oid Object ID
     * @return An LO object
     * @throws ILAppException
     */
    public static ILAppObject getObjectByKey(String oid) throws ILAppException
    {
        ILAppObject temp;

        // All native access goes through DBSynch.synch so that calls from different threads never
        // overlap.
        synchronized (DBSynch.synch)
        {
            temp = ccall_getObjectByKey(oid);
        }

        return temp;
    }
    
    /**
     * @param key integration key
     * @return An LOObjectInfo object
     * @throws ILAppException
     */
    public static LOObjectInfo createByKey(String key) throws ILAppException
    {
        LOObjectInfo object;
        
        synchronized (DBSynch.synch)
        {
            // getObjectByKey takes the same lock again. Java monitors are reentrant, so the nested
            // acquire does not block. Unlike LILObjectInfo, the key is first resolved to an
            // ILAppObject and then converted by the public constructor.
            object = new LOObjectInfo(LOObjectInfo.getObjectByKey(key));
        }
        
        return object;
    }

    /**
     * Constructor
     * @param obj
     */
    public LOObjectInfo(ILAppObject obj)
    {
        super(ccall_LOInfo(obj));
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
        // Inherited rows are written first, then type and folder between the two writeHtmlTag
        // calls. This class writes no Version row.
        super.writeCommonToReportAdapter(ra);
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
        ra.writeRowToHtml("ObjectType", getTypeName());
        ra.writeRowToHtml("Folder", getFolderName());
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    static native long ccall_LOInfo(ILAppObject obj);

    static native ILAppObject ccall_getObjectByKey(String oid) throws ILAppException;
    
    static native String ccall_Folder(long ptr) throws ILAppException;

    static native String ccall_TypeName(long ptr) throws ILAppException;
}
