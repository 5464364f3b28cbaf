package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * Object info for LIL objects.
 * 
 */
public class LILObjectInfo extends WSObjectInfo
{
    /**
     * Gets an object by its key from integration.
     * 
     * @param key integration key
     * @return LIL object associated with this key
     * @throws ILAppException
     */
    public static ILAppObject getObjectByKey(String key) throws ILAppException
    {
        ILAppObject temp;

        // Every native database call in this class runs while holding DBSynch.synch, so calls from
        // different threads run one at a time.
        synchronized (DBSynch.synch)
        {
            temp = ccall_getObjectByKey(key);
        }

        return temp;
    }

    /**
     * @param key integration key
     * @return An LILObjectInfo object
     * @throws ILAppException
     */
    public static LILObjectInfo createByKey(String key) throws ILAppException
    {
        LILObjectInfo object;

        synchronized (DBSynch.synch)
        {
            // The native call returns a raw pointer, so the package-private pointer constructor
            // wraps it. The pointer is obtained and wrapped under the same lock.
            object = new LILObjectInfo(ccall_createByKey(key));
        }

        return object;
    }

    /**
     * Constructs LILObjectInfo object for the specified ILAppObject.
     * 
     * @param obj
     */
    public LILObjectInfo(ILAppObject obj)
    {
        super(ccall_LILInfo(obj));
    }

    /**
     * Gets the folder of associated object on which the action is being executed.
     * 
     * @return the folder name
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
     * Gets the type of associated object on which the action is being executed.
     * 
     * @return the object type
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

    /**
     * Gets version of object on which this action is being executed,
     * @return version
     * @throws ILAppException
     */
    public int getVersion() throws ILAppException
    {
        int version;
        
        synchronized (DBSynch.synch)
        {
            version = ccall_Version(Handle);
        }
        
        return version;
    }

    /**
     * Wraps an existing native pointer. createByKey uses this constructor.
     */
    LILObjectInfo(long ptr)
    {
        super(ptr);
    }

    protected void writeImageToReportAdapter(ILReportAdapter ra) throws ILAppException, IOException
    {
    }

    public void writeCommonToReportAdapter(ILReportAdapter ra) throws ILAppException, IOException
    {
        // Inherited rows come first, then the three rows below, written between the two
        // writeHtmlTag calls. Each getter takes the lock on its own. If one throws, the closing
        // tag is not written.
        super.writeCommonToReportAdapter(ra);
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE, null);
        ra.writeRowToHtml("Version", Integer.toString(getVersion()));
        ra.writeRowToHtml("ObjectType", getTypeName());
        ra.writeRowToHtml("Folder", getFolderName());
        ra.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    static native long ccall_LILInfo(ILAppObject obj);

    static native ILAppObject ccall_getObjectByKey(String key) throws ILAppException;

    static native long ccall_createByKey(String key) throws ILAppException;
    
    static native String ccall_Folder(long ptr) throws ILAppException;

    static native String ccall_TypeName(long ptr) throws ILAppException;
    
    static native int ccall_Version(long ptr) throws ILAppException;
}
