/*
 * Holds one row of a rename table: the application object, its current name and key, and an
 * editable new-name cell, and applies the rename to the object on request. Construction resolves
 * an ObjectInfo for the object and makes the row read-only when that info reports it is not new.
 * Only WSPIObjectInfo and the outbox-package class loaded by name are checked this way; other rows
 * stay writable. rename dispatches on the object's type code to the matching info class. The
 * outbox-package class is cached in a static field shared by every instance and is loaded only for
 * type 79 objects when distribution is enabled.
 */
package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.component.table.selectable.ILTableSelectionCriteria;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.util.ILException;
import com.lorlevik.intralink.util.ResourceManager;

import java.lang.reflect.InvocationTargetException;

/**
 *	ILRenameData
 *
 */
public class ILRenameData implements ILTableSelectionCriteria
{
	/**
	 * ILAppObject
	 */
	protected ILAppObject m_appObject = null;
	/**
	 * oldname
	 */
	protected TblCellValue m_name = null;
	/**
	 * object key name
	 */
	protected String m_keyname = null;
	/**
	 * new name
	 */
	protected TblCellValue m_tblNewName = null;
	/**
	 * read-only flag
	 */
	protected boolean m_isReadOnly = false;

	/**
	 * DistOutboxPackageObjectInfo class, loaded only when distribution is enabled
	 */
	protected static Class CDistOutboxPackageObjectInfo = null;

	/**
	 * ILRenameData
	 * @param	obj	ILAppObject
	 * @param	name	name
	 * @exception	ILAppException	ILAppException
	 */
	public ILRenameData(ILAppObject obj, TblCellValue name)
		throws ILAppException
	{
		// Only the icon of name is kept; the old name text comes from the object info.
		setObjectInfo(obj, name);
	}

	/**
	 * set object info
	 * @param	obj	ILappObject object
	 * @param	name	name
	 * @exception	ILAppException	ILAppException
	 */
	protected void setObjectInfo(ILAppObject obj, TblCellValue name)
		throws ILAppException
	{
		m_appObject = obj;

		ObjectInfo oinfo = ObjectInfo.createObjectInfo(m_appObject);
		// A null info means an unsupported object, reported by the else branch with its numeric
		// type.
		if ( oinfo != null) {
			if ( m_appObject.getType() == 79 ) {
				// Must run before the class comparison below, which would otherwise compare
				// against a null field and never match.
				setDistOutboxPackageObjectInfoClass();
			}

			if (oinfo instanceof WSPIObjectInfo) {
				// Existing workspace items, whose isNew is false, are read-only; only new ones can
				// be renamed.
				m_isReadOnly = !((WSPIObjectInfo)oinfo).isNew();
			} else if (oinfo.getClass() == CDistOutboxPackageObjectInfo) {
				try {
					// Called by reflection because the class is known only by name; a null
					// parameter array selects the no-argument isNew.
					m_isReadOnly = !((Boolean)CDistOutboxPackageObjectInfo.
						getMethod("isNew", null).
							invoke(oinfo, null)).booleanValue();
				} catch ( IllegalAccessException e ) {
					throw new ILException(e.getMessage());
				} catch ( NoSuchMethodException e ) {
					throw new ILException(e.getMessage());
				} catch ( InvocationTargetException e ) {
					// Unwraps the exception thrown inside isNew so an ILAppException reaches the
					// caller unchanged; anything else is rewrapped as ILException with its
					// message.
					Throwable t = e.getTargetException();
					if ( t instanceof ILAppException ) {
						throw (ILAppException)t;
					} else {
						throw new ILException(t.getMessage());
					}
				}
			}
			m_name = new TblCellValue(oinfo.getType(),
						  oinfo.getName(),
						  name.getIcon(),
						  false);
			// Starts empty and is editable exactly when the row is not read-only, so m_isReadOnly
			// must be settled above first.
			m_tblNewName = new TblCellValue(oinfo.getType(), "", null, !isReadOnly());
			m_keyname = oinfo.getKeyName();
		} else {
			throw new ILAppException(ResourceManager.getString("errUnexpectedObjectType") + ": " + m_appObject.getType());
		}
	}

	/**
	 * set new name
	 * @param	nn	new name
	 */
	public void setNewName(String nn)
	{
		m_tblNewName.setValue(nn);
	}

	/**
	 * get new name
	 * @return	new name
	 */
	public TblCellValue getNewName()
	{
		return m_tblNewName;
	}

	/**
	 * get old name
	 * @return	old name
	 */
	public TblCellValue getOldName()
	{
		return m_name;
	}

	/**
	 * <p>
	 * rename object
	 * </p>
	 * @exception	ILAppException	ILAppException
	 */
	public void rename()
		throws ILAppException
	{
		// An empty new name means nothing to rename, so the method returns without touching the
		// object; the value must be a non-null String.
		if ( ((String)m_tblNewName.getValue()).length() > 0 ) {
			// Each supported type code has its own info class; any other code raises
			// ILAppException with the type appended.
			switch (m_appObject.getType()) {
			case 5:
				CSPIVObjectInfo cpinfo = new CSPIVObjectInfo(m_appObject);
				cpinfo.rename((String)m_tblNewName.getValue());
				break;
			case 13:
				CSBaselineObjectInfo cblinfo = new CSBaselineObjectInfo(m_appObject);
				cblinfo.rename((String)m_tblNewName.getValue());
				break;
			case 24:
				WSPIObjectInfo wspiinfo = new WSPIObjectInfo(m_appObject);
				wspiinfo.Rename((String)m_tblNewName.getValue());
				break;
			case 79:
				ObjectInfo oinfo = ObjectInfo.createObjectInfo(m_appObject);
				// With distribution disabled the class field stays null, so a type 79 row is
				// skipped without renaming.
				if ( oinfo != null && oinfo.getClass() == CDistOutboxPackageObjectInfo ) {
					try {
						// Builds the single String parameter type for renamePackage, caching the
						// Class in stringClass on first use.
						Class[] params = { stringClass == null ?
								   (stringClass = loadClass("java.lang.String")) :
								   stringClass };
						Object args[] = { (String)m_tblNewName.getValue() };	
						(CDistOutboxPackageObjectInfo.getMethod("renamePackage", params)).invoke(oinfo, args);
					} catch ( IllegalAccessException e ) {
						throw new ILException(e.getMessage());
					} catch ( NoSuchMethodException e ) {
						throw new ILException(e.getMessage());
					} catch ( InvocationTargetException e ) {
						Throwable t = e.getTargetException();
						if ( t instanceof ILAppException ) {
							throw (ILAppException)t;
						} else {
							throw new ILException(t.getMessage());
						}
					}
				}
				break;
			default:
				throw new ILAppException(ResourceManager.getString("errUnexpectedObjectType") + ": " + m_appObject.getType());
			}
		}
	}

	/**
	 * get object key
	 * @return	key
	 */
	public String getKey()
	{
		return m_keyname;
	}

	/**
	 * get object type
	 * @return	object type
	 */
	public int getType()
	{
		return m_appObject.getType();
	}

	/**
	 * check read-only status
	 */
	public boolean isReadOnly()
	{
		return m_isReadOnly;
	}

	/**
 	 * set DistOutboxPackageObjectInfo class Object
 	 */
	private static void setDistOutboxPackageObjectInfoClass()
	{
		// Loads at most once, since later calls see a non-null field; a missing class becomes an
		// unchecked ILException.
		if (CDistOutboxPackageObjectInfo==null &&
		    Application.isDistEnabled()) {
			String name = "com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo";
			try {
				CDistOutboxPackageObjectInfo = Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new ILException(e.getMessage());
			} 
		}
	}

	/**
	 * Lazily filled cache of the String class, used only by rename.
	 */
	static Class stringClass;

	/**
	 * <p> Loads a class by name, reporting a missing class as
	 * NoClassDefFoundError.</p>
	 */
	static Class loadClass(String name) {
	    // Turns the checked ClassNotFoundException into an Error, so callers need no catch.
	    try {
			return Class.forName(name);
	    } catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

}
