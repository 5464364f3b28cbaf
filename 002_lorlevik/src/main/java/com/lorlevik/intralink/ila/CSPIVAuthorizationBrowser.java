/*
 * Wraps a PIV browser scoped to an array of objects and, optionally, a user, all passed to native
 * code when the browser is created. Afterwards setUser and setPIV send new values to native code,
 * and getUser reads the user back from native code. No Java field holds the user or the objects,
 * so native state is their only record.
 */
package com.lorlevik.intralink.ila;

public class                 
  CSPIVAuthorizationBrowser

  extends
  
  CSPIVBrowser

  {


    public
             CSPIVAuthorizationBrowser ()
      throws
             ILAppException
    {
      super ( ccall_CSPIVAuthorizationBrowser ( ) );
    }  
    static native long
             ccall_CSPIVAuthorizationBrowser( )
      throws
           ILAppException;


    public
             CSPIVAuthorizationBrowser ( ILAppObject [] objects )
      throws
             ILAppException
    {
      super ( ccall_CSPIVAuthorizationBrowser ( objects ) );
    }
    static native long
             ccall_CSPIVAuthorizationBrowser( ILAppObject [] objects )
      throws
             ILAppException;


    /**
     * The objects and the user go to native code in one call, and only the resulting handle is
     * kept.
     */
    public
             CSPIVAuthorizationBrowser ( ILAppObject [] objects, ILAppObject user)
      throws
             ILAppException
    {
      super ( ccall_CSPIVAuthorizationBrowser ( objects, user ) );
    }
    static native long
             ccall_CSPIVAuthorizationBrowser( ILAppObject [] objects, ILAppObject user)
      throws
             ILAppException;


    public ILAppObject getUser()
    {
        // The user comes straight from native code; it is not cached in any field.
        return ccall_getUser(Handle);
    }
    static native ILAppObject ccall_getUser(long Handle);


public void setUser(ILAppObject user)
{
    // setUser and setPIV are separate native calls, so changing both the user and the objects
    // takes two calls.
    ccall_setUser(Handle, user);
}
static native void ccall_setUser(long Handle, ILAppObject user);


public void setPIV(ILAppObject[] pivs)
  throws
           ILAppException

{
    // The array is handed to native code as is.
    ccall_setPIV(Handle, pivs);
}
static native void ccall_setPIV(long Handle, ILAppObject[] pivs)
  throws       
           ILAppException;


    /**
     * Wraps a handle that native code has already produced.
     */
    CSPIVAuthorizationBrowser ( long lHandle )
	{
      super ( lHandle );
	}
    
}
