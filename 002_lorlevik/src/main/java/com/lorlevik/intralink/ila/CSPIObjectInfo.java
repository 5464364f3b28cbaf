/*
 * Wraps a native object record by handle and exposes read-only text properties: type name and
 * description, folder name and path, and common name. Each getter takes the DBSynch lock and
 * passes the inherited Handle to its native call. Instances come from an existing handle, from an
 * ILAppObject converted by native code, or from a key through createByKey, which resolves the key
 * first. The report methods add an info image and a CommonName row to the superclass output.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;

public class CSPIObjectInfo
	extends
	CSObjectInfo
{

	/**
	 * Wraps a handle that native code has already produced.
	 */
	CSPIObjectInfo (long handle)
	{
      super (handle);
	}

	public CSPIObjectInfo (final ILAppObject obj)
	{
      // The conversion runs inside the super() argument, so it cannot be placed under the DBSynch
      // lock.
      super (ccall_CSPIObjectInfo (obj));
	}

	static native long
		ccall_CSPIObjectInfo (final ILAppObject obj);

	public static CSPIObjectInfo createByKey (final String objKey ) throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        // getObjectByKey takes the same lock again, which Java monitors allow on the thread that
        // already holds it. The ILAppObject constructor then converts the result into a handle.
        return new CSPIObjectInfo (getObjectByKey (objKey));
	  }
	}

	public static ILAppObject
		getObjectByKey ( final String objKey )
	  throws
		ILAppException
	  {
	    synchronized ( DBSynch.synch )
	    {
		  return ccall_getObjectByKey (objKey);		
        }
	  }

	static native ILAppObject
		ccall_getObjectByKey ( final String objKey )
	  throws
		ILAppException;

	public String getTypeName ()   throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        return ccall_getTypeName (Handle);
	  }
	}

	static native String
		ccall_getTypeName ( final long handle )
	  throws
		ILAppException;

	public String getTypeDescription ()   throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        return ccall_getTypeDescription (Handle);
	  }
	}

	static native String
		ccall_getTypeDescription ( final long handle )
	  throws
		ILAppException;

	public String getFolderName ()   throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        return ccall_getFolderName (Handle);
	  }
	}

	static native String
		ccall_getFolderName ( final long handle )
	  throws
		ILAppException;

	public String getFolderPath ()   throws ILAppException
	{
	  synchronized ( DBSynch.synch )
	  {
        return ccall_getFolderPath (Handle);
	  }
	}

	static native String
		ccall_getFolderPath ( final long handle )
	  throws
		ILAppException;

	public String getCommonName ()   throws ILAppException
	{
      synchronized ( DBSynch.synch )
  	  {
  	    return ccall_getCommonName (Handle);
  	  }
	}

	static native String
		ccall_getCommonName ( final long handle )
	  throws
		ILAppException;
        
    protected void writeImageToReportAdapter( final ILReportAdapter adapter )
      throws
        ILAppException,
        IOException    
    {
        // The whole object is handed to the adapter, so the adapter decides which image to draw
        // from it.
        adapter.writeInfoImage( this );
    }

    public void writeCommonToReportAdapter ( ILReportAdapter adapter )
      throws
        ILAppException,
        IOException
    {
        // The superclass rows are written first, and this class then adds a single-row table.
        super.writeCommonToReportAdapter ( adapter );
        adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_TABLE, null );
        // getCommonName takes the lock itself, so this row is read separately from the data the
        // superclass wrote.
        adapter.writeRowToHtml( "CommonName", getCommonName() );
        adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
    }

}
