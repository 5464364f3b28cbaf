/*
 * Holds one row of the move dialog: the object to move, its display name and key, and the target
 * folder with that folder's description. setObjectInfo reads the object's current folder through a
 * type-specific info class, then looks up the folder description. setFolder later replaces the
 * path, raises the modify flag and recomputes the description. The manager reads that flag to
 * decide which rows to move, and clearModified resets it.
 */
package com.lorlevik.intralink.client.dialog.move;

import com.lorlevik.intralink.component.table.selectable.ILTableSelectionCriteria;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.CSSubmFormObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPObjectInfo;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ILModifyState;
import com.lorlevik.intralink.util.ResourceManager;

public class ILMoveData implements ILTableSelectionCriteria
{
	///////////////////////////////////////////////////////////////////////////
	// data
	///////////////////////////////////////////////////////////////////////////
	
	protected ILAppObject 	m_appObject			= null;
	/**
	 * Built from m_appObject in setObjectInfo; its concrete class depends on the object type,
	 * which is why the switch casts it.
	 */
	protected ObjectInfo	m_objInfo			= null;

	/**
	 * Stays null until setObjectInfo has run, so setFolder and setFolderDescription need that call
	 * first, because both dereference it.
	 */
	private	  TblCellValue	m_tcvFolderPath 		= null;
	/**
	 * Created once and only its value is changed, so getFolderDescription keeps returning the same
	 * cell instance as the folder changes.
	 */
	private	  TblCellValue	m_tcvFolderDescription	= new TblCellValue( 0, "", null, false );

	private   TblCellValue	m_name				= null;
	private	  String		m_keyname			= null;

	/**
	 * Raised by setFolder, cleared by clearModified and read by isModified.
	 */
	protected ILModifyState	m_msFolder 			= new ILModifyState();


	///////////////////////////////////////////////////////////////////////////
	// class functions
	///////////////////////////////////////////////////////////////////////////
	public ILMoveData()
	{
	}

	public ILMoveData( ILAppObject obj , TblCellValue name ) throws ILAppException
	{
		setObjectInfo( obj , name ); // throws		
	}

	/**
	 * Order matters: the object info must exist before the name, key and folder can be read, and
	 * the folder path must exist before setFolderDescription looks it up.
	 */
	protected void setObjectInfo( ILAppObject obj , TblCellValue name ) throws ILAppException
	{
		m_appObject	= obj;

		try
		{
			m_objInfo = ObjectInfo.createObjectInfo( obj ); // throws
			// The text comes from the object info, but the icon comes from the cell the caller
			// passed. A null cell raises an exception here, which the catch below turns into an
			// ILAppException.
			m_name = new TblCellValue( 0 , m_objInfo.getName() , name.getIcon() , false );
			m_keyname = m_objInfo.getKeyName();
		}
		catch( Exception e )
		{
			// Only the message of the original exception is carried into the new ILAppException.
			throw new ILAppException( e.getMessage() );
		}
		
		// Each accepted type casts the object info to its own class to read the folder. The RTP
		// and submission form branches have no catch, so a failure there is not wrapped.
		switch( obj.getType() )
		{
		case ObjectInfo.tPI:
			try
			{
                                CSPIObjectInfo pi_objInfo = (CSPIObjectInfo)m_objInfo;
				m_tcvFolderPath = new TblCellValue( 4, pi_objInfo.getFolderPath(), null , true );
			}
			catch( Exception e )
			{
				throw new ILAppException( e.getMessage() );
			}
			break;
		case ObjectInfo.tPIV:
			try
			{
                                CSPIVObjectInfo piv_objInfo = (CSPIVObjectInfo)m_objInfo;
				m_tcvFolderPath = new TblCellValue( 4, piv_objInfo.getFolderPath(), null , true );
			}
			catch( Exception e )
			{
				throw new ILAppException( e.getMessage() );
			}
			break;
		case ObjectInfo.tRTPForm:
		case ObjectInfo.tRTP:
			{
				RTPObjectInfo rtp_objInfo = (RTPObjectInfo)m_objInfo;
				m_tcvFolderPath = new TblCellValue( 4, rtp_objInfo.getFolder(), null , true );

			}
			break;
		case ObjectInfo.tSubmForm:
			{
				CSSubmFormObjectInfo	submform_objInfo = (CSSubmFormObjectInfo)m_objInfo;
				m_tcvFolderPath = new TblCellValue( 4, submform_objInfo.getFolder(), null , true );

			}
			break;
		case ObjectInfo.tBaseline:
			try
			{
				CSBaselineObjectInfo	baseln_objInfo = (CSBaselineObjectInfo)m_objInfo;
				
				m_tcvFolderPath = new TblCellValue( 4, baseln_objInfo.getFolder(), null , true );
			}
			catch( Exception e )
			{
				throw new ILAppException( e.getMessage() );
			}
			break;
		default:
			// Any other type is rejected here, so setFolderDescription is not reached and
			// m_tcvFolderPath stays null.
			throw new ILAppException( 
					ResourceManager.getString("errUnexpectedObjectType") + ": " +obj.getType() );
		}

		setFolderDescription();

	}

	///////////////////////////////////////////////////////////////////////////
	// interface implementations
	///////////////////////////////////////////////////////////////////////////
	public ILAppObject getObject()
	{
		return m_appObject;
	}

	public ObjectInfo getObjectInfo()
	{
		return m_objInfo;
	}

	/**
	 * The flag is raised even when the new path equals the old one, so the row counts as modified
	 * either way.
	 */
	public void setFolder( String folder )
	{
		m_msFolder.set();
		m_tcvFolderPath.setValue( folder );

		setFolderDescription();
	}

	public TblCellValue getFolder()
	{
		return m_tcvFolderPath;
	}

	/**
	 * The cell is cleared first, so a path with no matching folder leaves an empty description. A
	 * lookup failure puts the exception message into the description cell instead of throwing.
	 */
	protected void setFolderDescription()
	{
		m_tcvFolderDescription.setValue( "" );
		try
		{
			ILAppObject fold = CSFolderObjectInfo.getObjectByKey( m_tcvFolderPath.toString() );
			if ( null != fold )
			{
				CSFolderObjectInfo folder = new CSFolderObjectInfo( fold );
				m_tcvFolderDescription.setValue( folder.getDescription() );
			}
		}
		catch ( ILAppException e )
		{
			m_tcvFolderDescription.setValue( e.getMessage() );
		}
	}
	public TblCellValue getFolderDescription()
	{
		return m_tcvFolderDescription;
	}

	public TblCellValue getName()
	{
		return m_name;
	}

	public void clearModified()
	{
		m_msFolder.clear();
	}

	public boolean isModified() 
	{
		return m_msFolder.isModified();
	}

	/**
	 * The same key is returned by toString and is sent with the "select" event when the manager
	 * applies the move.
	 */
	public String getKey()
	{
		return m_keyname;
	}
	public String toString( )
	{
		return m_keyname;
	}
	public int getType()
	{
		return m_appObject.getType();
	}
}
