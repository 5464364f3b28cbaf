/*
 * Wraps a native PIV browser created from an existing handle, with no origin, or with an origin
 * object. setOrigin is the only origin operation declared here; it records the origin in the
 * inherited m_objOrigin field and also sends it to native code.
 */
package com.lorlevik.intralink.ila;

public class CSLOVPIVBrowser
	extends
	CSBrowser
{
    public CSLOVPIVBrowser(long handle)
    {
        super(handle);
    }
    
    public CSLOVPIVBrowser()
        throws
            ILAppException
    {
        super( ccall_CSLOVPIVBrowser());
    }
    static native long ccall_CSLOVPIVBrowser() 
        throws
            ILAppException;
    public CSLOVPIVBrowser(final ILAppObject objOrigin)
        throws 
            ILAppException
    {
        super( ccall_CSLOVPIVBrowser( objOrigin ));
    }
    static native long ccall_CSLOVPIVBrowser(final ILAppObject objOrigin)
        throws
            ILAppException;

    public void setOrigin(ILAppObject objOrigin )
        throws
            ILAppException
    {
        // The field is assigned before the native call, so it keeps the new origin even if native
        // code rejects it.
        m_objOrigin = objOrigin;
        ccall_setOrigin(Handle, objOrigin);
    }
    static native void ccall_setOrigin(final long lHandle,
                                       final ILAppObject origin);
}
