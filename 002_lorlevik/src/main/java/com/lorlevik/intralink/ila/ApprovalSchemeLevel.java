package com.lorlevik.intralink.ila;

/** ApprovalSchemeLevel represents an approval scheme level.
*/
public class ApprovalSchemeLevel extends CxxWrapObject
{

    /** method that gets the approval method of an approval scheme level.
        return the approval method.
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public int getApprovalMethod()
            throws ILAppException
    {
        // Every native call in this class runs under DBSynch.synch and passes the handle given to
        // the constructor.
        synchronized (DBSynch.synch) {
            return ccall_getApprovalMethod(Handle);
        }
    }

    /** method that set the approval method of an approval scheme level.
        @param approvalMethod       - the approval method.
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public void setApprovalMethod(int approvalMethod)
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            ccall_setApprovalMethod(Handle, approvalMethod);
        }
    }

    /** method that gets the voters of an approval scheme level.
        return an array of com.lorlevik.intralink.ila.ILAppObjects
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public ILAppObject[] getVoterList()
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            return ccall_getVoterList(Handle);
        }
    }

    /** method that gets the description of an approval scheme level.
        return the description.
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public String getDescription()
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            return ccall_getDescription(Handle);
        }
    }

    /** method that set the description of an approval scheme level.
        @param description       - the description.
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public void setDescription(String description)
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            ccall_setDescription(Handle, description);
        }
    }

    /** method that add a voter to an approval scheme level.
        param voter     - the voter
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public void addVoter(com.lorlevik.intralink.ila.ILAppObject voter)
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            // The voter is passed as the Java object, not as a handle.
            ccall_addVoter(Handle, voter);
        }
    }

    /** method that deletes a voter of an approval scheme level.
        param voter     - the voter
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public void deleteVoter(com.lorlevik.intralink.ila.ILAppObject voter)
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            ccall_deleteVoter(Handle, voter);
        }
    }

    /** method that gets the scheme level index.
        return the scheme level index.
        exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public int getLevelIndex()
            throws ILAppException
    {
        synchronized (DBSynch.synch) {
            return ccall_getLevelIndex(Handle);
        }
    }

    /**
     * Releases the native object only when destruct is set. The constructor below passes true to
     * the superclass.
     */
    protected void finalize() {
        if (destruct) {
            synchronized (DBSynch.synch) {
                ccall_finalize(Handle);
            }
        }
    }

    /* package */
    ApprovalSchemeLevel(long handle) {
        // Package-private, so only this package builds these wrappers.
        super(handle, true);
    }

    /**
     * Null input gives null, and an empty array gives an empty one. Each handle gets its own
     * wrapper, so a handle listed twice yields two separate wrappers.
     */
    static ApprovalSchemeLevel[] getArray(long[] lh) {
        if (lh == null)
            return null;
        ApprovalSchemeLevel[] as = new ApprovalSchemeLevel[lh.length];
        for (int i = 0; i < lh.length; i++)
            as[i] = new ApprovalSchemeLevel(lh[i]);
        return as;
    }

    /*-----------------------------------------------
           N A T I V E    A P I
      -----------------------------------------------*/
    static native int ccall_getApprovalMethod(long handle)
            throws ILAppException;
    static native void ccall_setApprovalMethod(long handle, int approvalMethod)
            throws ILAppException;
    static native com.lorlevik.intralink.ila.ILAppObject[] ccall_getVoterList(long handle)
            throws ILAppException;
    static native String ccall_getDescription(long handle)
            throws ILAppException;
    static native void ccall_setDescription(long handle, String description)
            throws ILAppException;
    static native void ccall_addVoter(long handle, com.lorlevik.intralink.ila.ILAppObject voter)
            throws ILAppException;
    static native void ccall_deleteVoter(long handle, com.lorlevik.intralink.ila.ILAppObject voter)
            throws ILAppException;
    static native int ccall_getLevelIndex(long handle)
            throws ILAppException;
    static native void ccall_finalize(long handle);

}
