/*
 * Builds a native difference object for an ObjectInfo handle and returns its differences as
 * ColumnDesc objects. The native object is released when the wrapper is finalized.
 */
package com.lorlevik.intralink.ila;

public class ObjectDifference extends CxxWrapObject
{
    /**
     * Constructor
     * @param wtoInfo An ObjectInfo object.
     */
    public ObjectDifference(ObjectInfo wtoInfo) throws ILAppException
    {
        // The public constructor passes true to the superclass, while the package-private one
        // passes false. finalize frees the native object only when destruct is set.
        super(ccall_ObjectDifference(wtoInfo.Handle), true);
    }

    /**
     * Gets the list of differences for the given object.
     * @return  Array of ColumnDesc objects.
     */
    public ColumnDesc[] getDifferences() throws ILAppException
    {
        ColumnDesc[] temp;

        synchronized (DBSynch.synch)
        {
            // The native side returns an array of raw pointers, which ColumnDesc.getArray turns
            // into ColumnDesc wrappers.
            temp = ColumnDesc.getArray(ccall_getDifferences(Handle));
        }

        return temp;
    }

    protected void finalize()
    {
        if(destruct)
            synchronized(DBSynch.synch) {
                ccall_finalize(Handle);
            }
    }

    ObjectDifference(long ptr)
    {
        super(ptr, false);
    }
    
    static native long ccall_ObjectDifference(long ptr) throws ILAppException;

    static native long[] ccall_getDifferences(long ptr) throws ILAppException;

    static native void ccall_finalize(long ptr);
}
