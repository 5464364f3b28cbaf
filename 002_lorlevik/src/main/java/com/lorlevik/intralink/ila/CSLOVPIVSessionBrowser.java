/*
 * Session-bound form of the PIV browser. Its native handle is built either from an ovObject paired
 * with a sessionObject or from no arguments, and it inherits origin handling from CSLOVPIVBrowser.
 * The public long constructor wraps a handle that already exists.
 */
package com.lorlevik.intralink.ila;

public class CSLOVPIVSessionBrowser
     extends
     CSLOVPIVBrowser
{
    public CSLOVPIVSessionBrowser(long handle)
    {
        super(handle);
    }

    public CSLOVPIVSessionBrowser( ILAppObject ovObject,
                                   ILAppObject sessionObject
                                 )
        throws
            ILAppException
    {
        // Both objects reach native code in one call, and only the resulting handle is passed up;
        // this class keeps no Java field for either object.
        super(ccall_CSLOVPIVSessionBrowser(ovObject,
                                           sessionObject));
    }
    
    public CSLOVPIVSessionBrowser(  )
        throws
            ILAppException
    {
        super(ccall_CSLOVPIVSessionBrowser());
    }

    static native long ccall_CSLOVPIVSessionBrowser(ILAppObject ovObject,
                                                    ILAppObject sessionObject
                                                    )
        throws
            ILAppException;

    static native long ccall_CSLOVPIVSessionBrowser()
        throws
            ILAppException;
}
