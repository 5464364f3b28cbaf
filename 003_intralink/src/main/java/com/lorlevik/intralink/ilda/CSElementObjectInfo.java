package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.CSObjectInfo;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;

import java.io.IOException;

/**
 * This object corresponds to a Iliad Common Space Element 
 */
public class CSElementObjectInfo extends CSObjectInfo
{

	/****************************************************************
	 * Constructors.
	 ****************************************************************/

	/**
	 * Constructs the CS object given an application object.
	 * @param p_obj the ILAppObject for this CS object
	 * @see ILAppObject
	 */
	public CSElementObjectInfo( ILAppObject p_obj)
	{
		// The native call builds the element info from p_obj and returns its handle for the base
		// class.
		super( ccall_CSElementObjectInfo( p_obj));
	}

	/**
	 * Constructs the CS object given the key of this CS object.
	 * @param p_key the key used to construct the ILAppObject for this CS object
	 *
	 * @see ILAppException
	 */
	public static CSElementObjectInfo createByKey( String p_key) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// The lock is held across lookup and construction; getObjectByKey takes DBSynch.synch
			// again, which Java monitors allow for the same thread.
			return new CSElementObjectInfo( getObjectByKey( p_key));
		}
	}

	/**
	 * Returns the key to the root of the CS tree.
	 *
	 * @see ILAppException
	 */
	public static String getRootElementName() throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			return ccall_getRootElementName();
		}
	}

	/**
	 * Returns the ILAppObject given the key of this CS object.
	 * @param p_key the key used to construct the ILAppObject for this CS object
	 * @see ILAppException
	 * @see ILAppObject
	 */
	public static ILAppObject getObjectByKey( String p_key) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			return ccall_getObjectByKey( p_key);
		}
	}
	
	/**
	 * Returns the full path name of the element external object
	 * @see ILAppException
	 * @see ILAppObject
	 */
	public String getFullPath() throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// Also called from writeCommonToReportAdapter, which does not hold the lock itself;
			// this method takes it.
			return ccall_fullPath( Handle);
		}
	}
	
	/**
	 * Creates a new element.
	 * @see ILAppException
	 * @see ILAppObject
	 */
	public ILAppObject createElement( String name, String description) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			return ccall_createElement( Handle, name, description);
		}
	}

	/**
	 * Deletes the element.
	 * @see ILAppException
	 * @see ILAppObject
	 */
	public void deleteElement() throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			ccall_deleteElement( Handle);
		}
	}

	/**
	 * Moves the element.
	 * @see ILAppException
	 * @see ILAppObject
	 */
	public void moveElement( ILAppObject newParent) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			ccall_moveElement( Handle, newParent);
		}
	}

	/**
	 * Sets the description for this element.
	 * @see ILAppException
	 */
	public void setDescription( String description) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			ccall_setElemDescription( Handle, description);
		}
	}

	/**
	 * Gets the parent for this element, returns null if none
	 * @see ILAppException
	 */
	public CSElementObjectInfo getParent() throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			long handle = ccall_getParent( Handle);
			// A zero handle from the native side means there is no parent, so callers must handle
			// null.
			if ( 0 == handle)
			{
				return null;
			}
			else
			{
				// Wraps the parent's existing handle through the package-private constructor.
				return new CSElementObjectInfo( handle);
			}
		}
	}
	
	/**
	 * Writes to the report the additional information about this
	 * element object necessary to be formatted properly
	 *
	 * @param adapter - the report adapter to add data to.
	 * @see ILReportAdapter
	 * @see IOException
	 * @see ILAppException
	 */
	public void writeCommonToReportAdapter( ILReportAdapter adapter) throws ILAppException, IOException
	{
		super.writeCommonToReportAdapter( adapter);

		// The full-path row is written between these two writeHtmlTag calls, after the base class
		// output.
		adapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE, null);

	    adapter.writeRowToHtml( "lblFullPath", getFullPath());

		adapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}

	/****************************************************************
	 * Protected helper methods.
	 ****************************************************************/

	/**
	 * Constructs an object corresponding to the underlying CSElementObjectInfo
	 *  C++ object.
	 *
	 * @param p_handle  the address of the actual C++ ILIAD object
	 */
	CSElementObjectInfo( long p_handle)
	{
		// Wraps a handle that already exists, as getParent does.
		super( p_handle);
	}

	static native long ccall_CSElementObjectInfo( ILAppObject p_obj);

	static native String ccall_getRootElementName() throws ILAppException;
	static native ILAppObject ccall_getObjectByKey( String p_key) throws ILAppException;
	static native String ccall_fullPath( long p_h) throws ILAppException;
	static native ILAppObject ccall_createElement( long p_h, String name, String description) throws ILAppException;
	static native void ccall_deleteElement( long p_h) throws ILAppException;
	static native void ccall_moveElement( long p_h, ILAppObject newParent) throws ILAppException;
	static native void ccall_setElemDescription( long p_h, String description) throws ILAppException;
	static native long ccall_getParent( long p_h) throws ILAppException;
}
