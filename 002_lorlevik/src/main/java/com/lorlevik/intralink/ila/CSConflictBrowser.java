package com.lorlevik.intralink.ila;

public class CSConflictBrowser extends ConflictBrowser
{
    /**
     * @return All attributes common to all the objects in this conflict list,
     *         or all attributes common to the selected objects if there are any. Otherwise null.
     */
    public Name_ilaValuePair[] getInfoList() throws ILAppException
    {
        // Without an object argument, the result covers all objects in the list, or only the
        // selected ones when there is a selection.
        synchronized (DBSynch.synch)
        {
            return ccall_getInfoList(Handle);
        }
    }

    /**
     * @param obj
     *            the conlicting object {@link ILAppObject} in which you are interested
     * @return all attributes that apply only for this object
     */
    public Name_ilaValuePair[] getInfoList(ILAppObject obj) throws ILAppException
    {
        // This overload returns attributes that apply to obj alone, not the common set.
        synchronized (DBSynch.synch)
        {
            return ccall_getInfoList(Handle, obj);
        }
    }

    /**
     * @return true if the 'Override Other Versions' parameter can be set. If there is no
     *         common attribute for all versions in this conflict list this flag is always true.
     */
    public boolean isOverridable() throws ILAppException
    {
        // Per the javadoc, true whenever the list has no common attribute.
        synchronized (DBSynch.synch)
        {
            return ccall_isOverridable(Handle);
        }
    }

    native static boolean ccall_isOverridable(long handle);

    native static Name_ilaValuePair[] ccall_getInfoList(long handle) throws ILAppException;

    native static Name_ilaValuePair[] ccall_getInfoList(long handle, ILAppObject obj) throws ILAppException;

    /** Do not instantiate this class directly */
    CSConflictBrowser(long h)
    {
        super(h);
    }

}
