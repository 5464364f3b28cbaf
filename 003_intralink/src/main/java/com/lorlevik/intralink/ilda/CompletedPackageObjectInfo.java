package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;

import java.io.IOException;

/**
 * This object corresponds to a Iliad CompletedPackage 
 */
public class CompletedPackageObjectInfo extends ObjectInfo
{

/****************************************************************
 * Constructors.
 ****************************************************************/

	/**
	 * Constructs the replicated package object given the long
	 *  associated with the underlying C++ object.
	 *
	 * @param p_handle  the address of the actual C++ ILIAD object
	 */
	private CompletedPackageObjectInfo( long p_handle)
	{
		// Wraps a handle that already exists; only code in this class can call it.
		super( p_handle);
	}

	/**
	 * Constructs the package object given an application object.
	 * @param p_obj the ILAppObject for this replicated package object.
	 * @see ILAppObject
	 */
	public CompletedPackageObjectInfo( ILAppObject p_obj)
	{
		// The native call builds the package info from p_obj and returns its handle.
		super( ccall_CompletedPackageObjectInfo( p_obj));
	}

	/**
	 * Constructs the package object given the key of this package.
	 * @param p_key the key used to construct the ILAppObject for this object
	 *
	 * @see ILAppException
	 */
	public static CompletedPackageObjectInfo createByKey( String p_key) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// The lock is held across lookup and construction; getObjectByKey re-enters
			// DBSynch.synch on the same thread.
			return new CompletedPackageObjectInfo( getObjectByKey( p_key));
		}		
	}

	/**
	 * Returns the ILAppObject given the key of this package.
	 * @param p_key the key used to construct the ILAppObject for this package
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
	 * Returns the master domain object this replicated package object is associated with.
	 * @return String
	 */
	public String getMasterDomain()
	{
		synchronized( DBSynch.synch)
		{
			// Unlike the key lookup, these getters declare no checked exception.
			return ccall_getMasterDomain( Handle);
		}
	}

	/**
	 * Returns the target domain object this replicated package object is associated with.
	 * @return String
	 */
	public String getTargetDomain()
	{
		synchronized( DBSynch.synch)
		{
			return ccall_getTargetDomain( Handle);
		}
	}

	/**
	 * Returns the status of this replication package object.
	 * @return String
	 */
	public String getStatus()
	{
		synchronized( DBSynch.synch)
		{
			return ccall_getStatus( Handle);
		}
	}
	
	/**
	 * Writes the details of this package to the report.
	 *  
	 * @param adapter the report adapter
	 * @exception IOException
	 * @exception ILAppException
	 * @see IOException
	 * @see ILAppException
	 * @see ILReportAdapter
	 */
	public void writeCommonToReportAdapter( ILReportAdapter adapter) throws ILAppException, IOException
	{
		super.writeCommonToReportAdapter( adapter);

		adapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE, null);

		// The four rows sit between the two writeHtmlTag calls, after the base class output, and
		// each getter takes the lock itself.
		adapter.writeRowToHtml( "lblName", this.getName());
		adapter.writeRowToHtml( "lblMasterDomain", this.getMasterDomain());
		adapter.writeRowToHtml( "lblReplicatedDomain", this.getTargetDomain());
		adapter.writeRowToHtml( "lblStatus", this.getStatus());

		adapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
	}
	
	/****************************************************************
	 * Native methods.
	 ****************************************************************/

	static native long ccall_CompletedPackageObjectInfo( ILAppObject p_obj);

	static native ILAppObject ccall_getObjectByKey( String p_key) throws ILAppException;
	static native String ccall_getMasterDomain( long p_h);
	static native String ccall_getTargetDomain( long p_h);
	static native String ccall_getStatus( long p_h);
}
