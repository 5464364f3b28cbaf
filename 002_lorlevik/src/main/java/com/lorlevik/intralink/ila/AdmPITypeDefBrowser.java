/*
 * Wraps a native browser of object type definitions. It creates new types through one native call
 * under DBSynch.synch, passing objectType, rcsGroup, policyFldr, acl, creator and creatorGrp in
 * that order.
 */
package com.lorlevik.intralink.ila;

public class AdmPITypeDefBrowser extends AdmBrowser
{
    static native long ccall_AdmPITypeDefBrowser();

    static native void ccall_createNewObjectType(long Handle, String objectType, String rcsGroup, String policyFldr, String acl, String creator,
                                                 String creatorGrp) throws ILAppException;

    public AdmPITypeDefBrowser()
    {
        super(ccall_AdmPITypeDefBrowser());
    }

    AdmPITypeDefBrowser(long Handle)
    {
        super(Handle);
    }

    public void createNewObjectType(String objectType, String rcsGroup, String policyFldr, String acl, String creator, String creatorGrp)
                                    throws ILAppException
    {
        synchronized(DBSynch.synch) {
            ccall_createNewObjectType(Handle, objectType, rcsGroup, policyFldr, acl, creator, creatorGrp);
        }
    }
}
