/*
 * Wraps a folder record held by native code through the long Handle inherited from CSObjectInfo,
 * which each instance method passes to a matching static native ccall_ function. Every public
 * method takes the shared DBSynch.synch lock around its native call, so folder reads and changes
 * never interleave with other code that locks the same object. Static methods look a folder up by
 * key or read the root folder name without needing an instance. The report method extends the
 * superclass output with a property table and, when the folder has release levels, a second table
 * listing them.
 */
package com.lorlevik.intralink.ila;

import java.io.IOException;

public class CSFolderObjectInfo
   extends
   CSObjectInfo
{

	/**
	 * Wraps a handle that native code has already produced; getParent uses this to build the
	 * parent without another native conversion.
	 */
	CSFolderObjectInfo (long handle)
	{
	  super( handle );
	}

        public CSFolderObjectInfo (ILAppObject lhs)
        {
          // The native conversion runs in the super() argument, and nothing can run before a
          // superclass constructor, so this call is made without the DBSynch lock.
          super ( ccall_CSFolderObjectInfo (lhs ) );
        }

        static native long ccall_CSFolderObjectInfo ( ILAppObject lhs );

	/**
	 * Resolves the key with getObjectByKey and then converts the result with the public
	 * constructor. getObjectByKey takes the same lock again, which Java monitors allow on the
	 * thread that already holds it.
	 */
	public static CSFolderObjectInfo createByKey ( String objKey) throws ILAppException
	{
           synchronized ( DBSynch.synch )
	    {
	      return new CSFolderObjectInfo (CSFolderObjectInfo.getObjectByKey (objKey ) );
            }
	}

	public static String getRootFolderName ()   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_getRootFolderName ();
	    }
	}

	static native String
	    ccall_getRootFolderName ()
	  throws
	    ILAppException;

	public static ILAppObject
	    getObjectByKey ( final String objKey )
	  throws
	    ILAppException
	  {
            synchronized ( DBSynch.synch )
	    {
	      return ccall_getObjectByKey ( objKey );
	    }
	  }

	static native ILAppObject
	    ccall_getObjectByKey ( final String lhs )
	  throws
	    ILAppException;

	public String getFullPath ()   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_fullPath (Handle);
	    }
	}

	static native String
	    ccall_fullPath ( long Handle )
	  throws
	    ILAppException;

	public String getReleaseScheme ()   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_releaseScheme (Handle);
	    }
	}

	static native String
	    ccall_releaseScheme ( long Handle )
	  throws
	    ILAppException;

	public String getFilespace ()   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_Filespace (Handle);
	    }
	}

	static native String
	    ccall_Filespace ( long Handle )
	  throws
	    ILAppException;

	/**
	 * Returns one string per release level; writeCommonToReportAdapter turns each element into one
	 * table row.
	 */
	public String[] getReleaseLevel (  )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_releaseLevel (Handle);
	    }
	}

	static native String[]
	    ccall_releaseLevel ( long Handle )
	  throws
	    ILAppException;

	/**
	 * The procedure object and the noProcedureMsg flag go to native code unchanged, and native
	 * code produces the returned text.
	 */
	public String getReleaseProcedure (  final ILAppObject proc , final boolean noProcedureMsg )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      return ccall_getReleaseProcedure (Handle, proc , noProcedureMsg );
	    }
	}

	static native String
	    ccall_getReleaseProcedure ( long Handle, final ILAppObject proc, final boolean noProcedureMsg )
	  throws
	    ILAppException;

	public void setReleaseProcedure (  final ILAppObject proc, final ILAppObject procedureLevel , final ILAppObject settings )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_setReleaseProcedure (Handle, proc, procedureLevel , settings );
	    }
	}

	static native void
	    ccall_setReleaseProcedure ( long Handle, final ILAppObject proc, final ILAppObject procedureLevel, final ILAppObject settings )
	  throws
	    ILAppException;

	/**
	 * Both propagation flags are forwarded as they are, so how far an unset spreads is decided
	 * entirely by native code.
	 */
	public void unsetReleaseProcedure (  final ILAppObject procedureLevel , final boolean propagate , final boolean propagateRecursive )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_unsetReleaseProcedure (Handle, procedureLevel , propagate , propagateRecursive );
	    }
	}

	static native void
	    ccall_unsetReleaseProcedure ( long Handle, final ILAppObject procedureLevel, final boolean propagate, final boolean propagateRecursive )
	  throws
	    ILAppException;

	/**
	 * Passes this folder's handle together with the new folder's name, release scheme, release
	 * levels as one string, and filespace. The result is a plain ILAppObject, so a caller that
	 * wants folder methods must wrap it with the ILAppObject constructor.
	 */
	public ILAppObject createFolder (  final String name, final String releaseScheme, final String releaseLevels , final String fileSpace )   throws ILAppException
	{
          synchronized ( DBSynch.synch )
	  {
	    return ccall_createFolder (Handle, name, releaseScheme, releaseLevels , fileSpace );
	  }
	}

	static native ILAppObject
	    ccall_createFolder ( long Handle, final String name, final String releaseScheme, final String releaseLevels, final String fileSpace )
	  throws
	    ILAppException;

	public void deleteFolder (  )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_deleteFolder (Handle);
	    }
	}

	static native void
	    ccall_deleteFolder ( long Handle )
	  throws
	    ILAppException;

	public void moveFolder (  final ILAppObject newParentEx )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_moveFolder (Handle, newParentEx );
	    }
	}

	static native void
	    ccall_moveFolder ( long Handle, final ILAppObject newParentEx )
	  throws
	    ILAppException;

	public void setDescription (  final String description )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_setDescription (Handle, description );
	    }
	}

	static native void
	    ccall_setDescription ( long Handle, final String description )
	  throws
	    ILAppException;

	public void setFileSpace (  final String fileSpace )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_setFileSpace (Handle, fileSpace );
	    }
	}

	static native void
	    ccall_setFileSpace ( long Handle, final String fileSpace )
	  throws
	    ILAppException;

	public void setRelScheme (  final String scheme )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      ccall_setRelScheme (Handle, scheme );
	    }
	}

	static native void
	    ccall_setRelScheme ( long Handle, final String scheme )
	  throws
	    ILAppException;

	public CSFolderObjectInfo getParent (  )   throws ILAppException
	{
            synchronized ( DBSynch.synch )
	    {
	      // Native code reports "no parent" as a zero handle.
	      final long lHandle = ccall_getParent (Handle);

	      // A zero handle becomes null, so a loop that climbs parents must check for null before
	      // calling anything on the result; any other value is wrapped without another native
	      // lookup.
	      return ( lHandle == 0 ? null : new CSFolderObjectInfo (lHandle ) );
	    }
	}

	static native long
	    ccall_getParent ( long Handle )
	  throws
	    ILAppException;

        public void writeCommonToReportAdapter ( ILReportAdapter adapter )
      throws
        ILAppException,
        IOException
      {
          // The superclass rows come first, then this folder's table, then the release-level
          // table, so the report keeps that order.
          super.writeCommonToReportAdapter ( adapter );
          adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_TABLE, null );
          // Each getter takes the lock separately, so the three values come from three separate
          // locked native calls, not from one atomic read.
          adapter.writeRowToHtml( "ReleaseScheme", getReleaseScheme() );          
          adapter.writeRowToHtml( "FullPath", getFullPath() );          
          adapter.writeRowToHtml( "FileSpace", getFilespace() );          
          adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
          final String[] procedures = getReleaseLevel();
          // With no release levels the second table is skipped entirely, not written empty.
          if ( procedures.length > 0 ) {
            // The span is the number of levels plus one, so that the header cell covers its own
            // row and every value row: with 3 levels this builds rowspan="4".
            final String span = new StringBuffer().append( "rowspan=\"" ).append( Integer.toString( procedures.length + 1 ) ).append( "\"" ).toString();
            adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"0\"" );
            adapter.writeHtmlTag ( ILReportAdapter.HTML_ENUM_ROW, null );
            adapter.writeHtmlResourceTag("ReleaseLevels", ILReportAdapter.HTML_ENUM_CEIL, span );
            adapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
            for ( int i = 0; i < procedures.length; i++ ) {
              // A null label writes a row holding only the level text, so the values sit beside
              // the spanning header cell.
              adapter.writeRowToHtml( null, procedures[i] );
            }
            adapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
          }
      }
}
