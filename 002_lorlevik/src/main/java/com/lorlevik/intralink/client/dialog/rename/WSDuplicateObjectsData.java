package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.component.table.selectable.ILTableSelectionCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Holds one name collision row: the key, the original name and folder, and the proposed new name
 * and folder.
 */
public class WSDuplicateObjectsData implements ILTableSelectionCriteria {
	protected String m_strKey = null;
	protected String m_strNewName = null;
	protected TblCellValue m_tbcvOrigName = null;
	protected String m_strNewFolder = null;
	protected String m_strOrigFolder = null;

	/**
	 * This constructor accepts and initializes data elements from the
	 * input WSPIObjectInfo.
	 * @param wsPIToRename the data elements for the name collision
	 */
	public WSDuplicateObjectsData(WSPIObjectInfo wsPIToRename) throws ILAppException {
		setObjectInfo(wsPIToRename);
	}

	public String getKey() {
	    return m_strKey;
	}

	/**
	 * @inheritDoc
	 */
	public int getType() {
		return m_tbcvOrigName.getType();
	}
	/**
	 * This method updates the internal data structure with new name values
	 * supplied. A blank name is stored as null.
	 * @param strNewName the user input name to rename this object to
	 */
	protected void setNewName(String strNewName) {
		// A null argument throws NullPointerException. A blank or whitespace-only name becomes
		// null, meaning no new name.
		strNewName = strNewName.trim();
		if ( strNewName.length() == 0 )
			strNewName = null;
		m_strNewName = strNewName;
	}

	/**
	 * This method returns the new Name that was specified with the setNewName
	 * method.
	 * @return the newName to use for this object
	 */
	protected String getNewName() {
		return m_strNewName;
	}

	/**
	 * Returns the new folder that was specified with the setNewFolder method.
	 *
	 * @return String the new folder to use for this object
	 */

	protected String getNewFolder() {
		return m_strNewFolder;
	}

	/**
	 * Updates the new folder location.
	 *
	 * @param strNewFolder String new folder value
	 */
	protected void setNewFolder(String strNewFolder) {
		m_strNewFolder = strNewFolder;
	}

	/**
	 * This method returns true if this object has a new name and/or folder
	 * specified, otherwise it returns false.
	 * @return boolean true if new data is specified, false otherwise
	 */
	protected boolean isModified() {
		return (isNewName() || isNewFolder());
	}

	/**
	 * This method returns the original name for this object as listed
	 * within the data structure for this object. Such information is set
	 * via the setObjectInfo method and used throughout processing.
	 * @return the original name for this object
	 */
	protected String getOriginalName() {
		return m_tbcvOrigName.toString();
	}

	/**
	 * This method returns the original TblCellValue for this object as listed
	 * within the data structure for this object. Such information is set
	 * via the setObjectInfo method and used throughout processing.
	 * @return the original name TblCellValue for this object
	 */
	protected TblCellValue getOriginalNameValue() {
		return m_tbcvOrigName;
	}



	/**
	 * This method returns the original folder for this object as listed
	 * within the data structure for this object. Such information is set
	 * via the setObjectInfo method and used throughout processing.
	 *
	 * @return String original folder for this object
	 */
	protected String getOriginalFolder() {
		return m_strOrigFolder;
	}

	/**
	 * This method returns true if this object has a new name specified that is
	 * different from the original, otherwise it returns false.
	 *
	 * @return boolean true if a new name is specified
	 */
	protected boolean isNewName() {
		// The comparison is exact and case-sensitive, so a new name that only repeats the original
		// does not count as new.
		return (getNewName() != null && !getOriginalName().equals(getNewName()));
	}

	/**
	 * This method returns true if this object has a new folder specified that is
	 * different from the original, otherwise it returns false.
	 *
	 * @return boolean true if a new folder is specified
	 */
	protected boolean isNewFolder() {
		// The new folder starts equal to the original, so this is false until setNewFolder changes
		// it. A null new folder counts as changed.
		return !getOriginalFolder().equals(getNewFolder());
	}

	/**
	 * This method updates the object internal data structure using the
	 * information contained within the passed WSPIObjectInfo object.
	 * @param wsPIObj a WSPIObjectInfo object that contains the object data.
	 * This object is used to retrieve the key, name, and folder values
	 * which are stored within this object, then used during processing.
	 */
	private void setObjectInfo(WSPIObjectInfo wsPIObj)
		throws ILAppException 	{
		// A null info object is rejected with an IllegalArgumentException carrying a localized
		// message.
		if ( null != wsPIObj ) {
			m_strKey = wsPIObj.getKeyName();
			m_strOrigFolder =  wsPIObj.getFolderPath();
			// Starting the new folder at the original keeps isModified() false for a freshly built
			// row.
			m_strNewFolder = m_strOrigFolder;
			// getType() and getOriginalName() both read this cell value, which wraps the object's
			// name and icon.
			m_tbcvOrigName = new TblCellValue(1,wsPIObj.getName(),wsPIObj.getIcon(),false);
		} else
			throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
	}

}
