/*
 * Baseline-scoped PIV browser in which the origin is the baseline. setOrigin routes to
 * setBaseline, which updates the origin through CSPIVBrowser.setOrigin and then sets the native
 * baseline; getOrigin reads the baseline and writes it into the origin again. Other methods add
 * objects given as strings, list the conflicting objects for a type name, read or set a PIV's type
 * within the baseline, and mark the top PIV. The type setter converts an int code with
 * CSBaselineObjectInfo.getMemberType.
 */
package com.lorlevik.intralink.ila;

public class CSPIVBaselineBrowser
	extends
	CSPIVBrowser
	implements
	BaselinePIVBrowser
{
	public CSPIVBaselineBrowser () throws ILAppException
	{		
      super ( ccall_CSPIVBaselineBrowser ()  );
	}
	
	static native long
		ccall_CSPIVBaselineBrowser ()
	  throws
		ILAppException;
		
	public CSPIVBaselineBrowser ( final ILAppObject objOrigin ) throws ILAppException
	{		
      super ( ccall_CSPIVBaselineBrowser (objOrigin)  );
	}
	
	static native long
		ccall_CSPIVBaselineBrowser (final ILAppObject objOrigin)
	  throws
		ILAppException;
		
	public void setOrigin ( ILAppObject objOrigin )
      throws
          ILAppException
    {
	    // Routing through setBaseline keeps the origin and the baseline the same object.
	    setBaseline( objOrigin );
    }

    public ILAppObject getOrigin ()
		    throws
		      ILAppException
		  {
				// Reading the origin also writes it, because the baseline just read is passed to
				// the superclass setOrigin so that the inherited origin matches native code.
				ILAppObject baseline = getBaseline();
				super.setOrigin( baseline );
				return baseline;
		  }

	public void setBaseline ( ILAppObject objBaseline ) throws ILAppException
	{
		// The superclass origin is updated before the baseline, so if ccall_setBaseline throws,
		// the origin already refers to the new baseline.
		super.setOrigin( objBaseline );
		ccall_setBaseline( Handle, objBaseline );
	}

	static native void
		ccall_setBaseline (
		  final long lHandle,
		  final ILAppObject objBaseline
		)
	  throws
		ILAppException;

	public ILAppObject getBaseline () throws ILAppException
	{
		return ccall_getBaseline( Handle );
	}

	static native ILAppObject
		ccall_getBaseline ( final long lHandle )
	  throws
		ILAppException;


	public void addObjects (final String [] sPIVObjs) throws ILAppException
	{
		// The strings are passed to native code as a single array, and their meaning is decided
		// there.
		ccall_addObjects (Handle, sPIVObjs);
	}

	static native void
		ccall_addObjects (
		  final long lHandle,
		  final String [] sPIVObjs
		)
	  throws
		ILAppException;
	
	String[] getConflictingObject(final String typeName) throws ILAppException {
        // Package-private: native code returns the conflicting objects for the given type name as
        // strings.
        return ccall_getConflictingObject (Handle, typeName);
	}

    static native String[]
        ccall_getConflictingObject (
            final long lHandle,
            final String typeName
        )
        throws
        ILAppException;

	public String getPIVTypeInBaseline (final String sTypeForThisPIV) throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        // The lock covers the native lookup, and the returned text comes from native code
        // unchanged.
        return ccall_getPIVTypeInBaseline (Handle, sTypeForThisPIV);
	  }
	}

	static native String
		ccall_getPIVTypeInBaseline (
		  final long lHandle,
		  final String sBaselineName
		)
	  throws
		ILAppException;

	public void setPIVTypeInBaseline ( int type)
        throws
        ILAppException
    {
      synchronized( DBSynch.synch )
	  {
        // The int code is converted to the string form with CSBaselineObjectInfo.getMemberType
        // inside the lock, so the conversion and the native set happen together.
        ccall_setPIVTypeInBaseline( Handle, CSBaselineObjectInfo.getMemberType( type ) );
	  }
    }

	static native void
 		ccall_setPIVTypeInBaseline(
		  final long lHandle,
		  final String type
        )
	throws
      ILAppException;
	
    public void setTopPIVInBaseline() 
        throws
            ILAppException
    {
        synchronized ( DBSynch.synch )
  	    {
          // Acts on this browser's handle alone, with no argument.
          ccall_setTopPIVInBaseline(Handle);
  	    }
    }
    
    static native void 
        ccall_setTopPIVInBaseline( 
            final long lHandle
        )
        throws
            ILAppException ;
    
	public String getTopPIVNameInBaseline()  
	    throws
          ILAppException

	{
	    return null;
	}

	/**
	 * Wraps a handle that native code has already produced.
	 */
	CSPIVBaselineBrowser ( long lHandle )
	{
      super ( lHandle );
	}

}
