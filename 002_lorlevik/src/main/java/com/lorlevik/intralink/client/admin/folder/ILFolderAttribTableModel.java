/*
 * Backs a two-column name/value table of a folder's attributes and edits them in place.
 * setFolderObjectInfo builds one FolderAttribute row for each attribute definition the folder
 * reports, pairing it with the folder's current value or null, and rebuilds the row vector on
 * every call. Edits in the value column go through setValueAt to setAttributeValue, which writes
 * to the folder object first and only then updates the row and repaints the cell. The
 * ILCellInitializer methods let a cell editor ask, row by row, for the value type, restriction
 * type, starting value and option list, all taken from that row's definition.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.AttrValInfo;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Hashtable;
import java.util.Vector;

public class ILFolderAttribTableModel extends ILTableModel implements ILCellInitializer
{
	private CSFolderObjectInfo m_folderInfo;
	/**
	 * Rows in display order, one FolderAttribute each, so a table row index is also an index into
	 * this vector; a row with a null definition marks a load error.
	 */
	private Vector
		m_attribs;
	private static final String
		NAME = ResourceManager.getString("lblAFAttributeName"),
		VALUE = ResourceManager.getString("lblAFAttributeValue");
	/**
	 * Model column positions; only VALUE_COL is editable and only it is ever written back to the
	 * folder.
	 */
	private static final int
		NAME_COL = 0,
		VALUE_COL = 1;
	private static final int
		NUM_COLS = 2;
	/**
	 * Keyed store for values a cell editor hands in through putSupportingValue; this class only
	 * stores them and returns them.
	 */
	private Hashtable m_CellEditDictionary = new Hashtable();
	
	public ILFolderAttribTableModel( CSFolderObjectInfo theFolder ) throws ILTableModelException
	{
		super();
		// populate adds both column definitions before setFolderObjectInfo loads any rows.
		populate(theFolder);
	}
	public CSFolderObjectInfo getFolderInfo()
	{
	    return m_folderInfo;
	}
	public String getFolderPath() throws ILAppException
	{
	    return m_folderInfo.getFullPath();
	}
	/**
	 * Scans the folder's values linearly for an exact name match and returns the first one found,
	 * or null when nothing matches, so a defined but unset attribute still gets a row whose value
	 * is null.
	 */
	private Object getAttrValue( String theAttrName, AttrValInfo[] theAttrValArray ) throws ILAppException
	{
		for ( int i = 0; i < theAttrValArray.length; i++ )
		{
			if (theAttrName.equals(theAttrValArray[i].name()))
				return theAttrValArray[i].attrValue();
		}
		return null;
	}
	public void setFolderObjectInfo( CSFolderObjectInfo theFolder )
	{
		m_folderInfo = theFolder;
		// A fresh vector replaces the previous rows, so rows from a folder shown earlier never
		// remain in the table.
		m_attribs = new Vector();
		try {
			AttrValInfo[] attrValues = theFolder.attrValues();
			ILAppObject[] folderAttrDefs = theFolder.AllAttributes();
			// A null definition array yields an empty table rather than an error row.
			if (folderAttrDefs != null)
			{
				for (int i = 0; i < folderAttrDefs.length; i++)
				{
					AttrDefObjectInfo attrDef = new AttrDefObjectInfo(folderAttrDefs[i]);
					Object attrValue = getAttrValue(attrDef.getName(), attrValues);
					m_attribs.addElement(new FolderAttribute(attrDef, attrValue));
				}
			}
			// Reached only on success. On failure the catch block adds a single row with a null
			// definition, shown as "ERROR" in the name column, and the exception message as its
			// value, and no change event is fired.
			fireTableDataChanged();
		} 
		catch (ILAppException ex)
		{
			//This will post error to show in table
			m_attribs.addElement(new FolderAttribute( null, ex.getMessage() ) );
		}
	}
	/**
	 *  Gets the number of rows in the table.
	 *
	 *  @return     the number of rows in the model
	 */
	public int getRowCount()
	{
		return m_attribs.size();
	}

	/**
	 *  Gets the number of columns.
	 *
	 *  @return     the number of columns in the model
	 */
	public int getColumnCount()
	{
		return NUM_COLS;
	}

	public boolean isCellEditable( int row, int col ) 
	{
		// Name cells are read-only; the value cell of every row is editable, including the error
		// row.
		return (col == VALUE_COL);
	}

	public Object getValueAt( int row, int col )
	{
		Object retObj = null;
		// getAttribAtRow returns null for out-of-range rows, so this method returns null instead
		// of throwing; columns other than the two known ones also give null.
		FolderAttribute attrib = getAttribAtRow( row );
		if (null != attrib)
		{
			if (NAME_COL == col)
			{
				AttrDefObjectInfo attrDef = attrib.getDefinition();
				if (attrDef != null)
				{
					try {
						retObj = attrDef.getName();
					}
					catch (ILAppException ex)
					{
						// The name lookup failure is shown as text in the cell because getValueAt
						// declares no checked exceptions.
						retObj = "ERROR:" + ex.getMessage();
					}
				}
				else
				{
					retObj = "ERROR";
				}
			}
			else if (VALUE_COL == col)
			{
				retObj = attrib.getValue();
			}
		}
		return retObj;
	}
	/**
	 * Writes to any column other than VALUE_COL are ignored without notice.
	 */
	public void setValueAt(Object theObject, int row, int col)
	{
	    if (col == VALUE_COL)
	    {
	        try {
                setAttributeValue(row,theObject);
            }
            catch (Exception ex)
            {
                // Checked failures from the folder update are rethrown unchecked, carrying the
                // original message, so the edit fails instead of being accepted silently.
                throw new IllegalArgumentException(ex.getMessage());
            }
	    }
	}
    /**
     * Updates the folder object before the row. If setAttr or unSetAttr throws, the row keeps its
     * old value and no cell event fires. A null value unsets the attribute instead of storing
     * null. A row without a definition, such as the load-error row, skips the folder update but
     * still takes the new value locally.
     */
    public void setAttributeValue( int theRow, Object theValue ) throws ILAppException
    {
        FolderAttribute attrib = getAttribAtRow( theRow );
        if (attrib != null)
        {
            AttrDefObjectInfo attrDef = attrib.getDefinition();
            if (attrDef != null)
            {
            	if (theValue != null)
                	m_folderInfo.setAttr(attrDef.getName(), theValue);
            	else
            		m_folderInfo.unSetAttr( attrDef.getName() );
            }

            attrib.setValue(theValue);
            fireTableCellUpdated(theRow,VALUE_COL);
        }
    }
    /**
     * Finds the row by attribute name; an unknown name changes nothing.
     */
    public void setAttributeValue( String theName, Object theValue ) throws ILAppException
    {
        int i = getIndexForName(theName);
        if (0 <= i)
            setAttributeValue(i,theValue);
    }
	/**
	 * Returns the field itself, so changes a caller makes to this vector alter what the table
	 * shows without any event being fired.
	 */
	public Vector getAttribs()
	{
		return m_attribs;
	}
	//ILCellInitializer Interface
	public int getCellType( ILCellReference theCell )
	{
		// -1 means no type is known: the reference is not a table cell, the row is out of range,
		// the row has no definition, or the type lookup threw.
		int retVal = -1;
		if (theCell instanceof ILTableCellReference)
		{
			ILTableCellReference tableCell = (ILTableCellReference) theCell;
			FolderAttribute attrib = getAttribAtRow( tableCell.getRow() );
			if ((null != attrib) && (null != attrib.getDefinition()))
			{
				try
				{
					retVal = attrib.getDefinition().getValueType();
				}
				catch (ILAppException ex)
				{
					retVal = -1;
				}
			}
		}
		return retVal;
	}
	public int getCellRestrictionsType( ILCellReference theCell )
	{
		int retVal = -1;
		if (theCell instanceof ILTableCellReference)
		{
			ILTableCellReference tableCell = (ILTableCellReference) theCell;
			FolderAttribute attrib = getAttribAtRow( tableCell.getRow() );
			if (null != attrib)
			{
				AttrDefObjectInfo attrDef = attrib.getDefinition();
				if (null != attrDef )
				{
					retVal = attrDef.getRestrictionType();
				}
			}
		}
		return retVal;
	}
	public Object getCellInitialValue( ILCellReference theCell )
	{
		Object retVal = null;
		if (theCell instanceof ILTableCellReference)
		{
			ILTableCellReference tableCell = (ILTableCellReference) theCell;
			FolderAttribute attrib = getAttribAtRow( tableCell.getRow() );
			if (null != attrib)
			{
				retVal = attrib.getValue();
			}
		}
		return retVal;
	}
	
	public Object[] getCellOptionList( ILCellReference theCell )
	{
		Object[] retVal = null;
		if (theCell instanceof ILTableCellReference)
		{
			ILTableCellReference tableCell = (ILTableCellReference) theCell;
			FolderAttribute attrib = getAttribAtRow( tableCell.getRow() );
			if (null != attrib && null != attrib.getDefinition())
			{
				AttrDefObjectInfo attrDef = attrib.getDefinition();
				int restType = attrDef.getRestrictionType();
				try 
				{
					// Restriction types 6 and 2 return the definition's enumerated list. Type 3
					// returns a two-element array holding the range minimum and then the maximum.
					// Any other type leaves the result null, which means there is no option list.
					if (6 == restType || 2 == restType)
					{
						//get enum list for table cell editor
						retVal = attrDef.enumRestriction();
					}
					else if (3 == restType)
					{
						//get range for table cell editor
						retVal = new Object[2];
						retVal[0] = attrDef.rangeRestrictionMin();
						retVal[1] = attrDef.rangeRestrictionMax();
					}
				}
				catch (ILAppException ex)
				{
					// The failure is posted to the global error trail and the current retVal is
					// returned: null, or a range array with only the minimum filled if the maximum
					// lookup threw.
					ILAuditTrail.postGlobalError("ERROR " + ex.getMessage() );
				}
			}
		}
		return retVal;
	}
	
	public void putSupportingValue( String theKey, Object theSupportingValue )
	{
		m_CellEditDictionary.put(theKey,theSupportingValue);
	}
	/** Gets a supporting value from the dictionary
	 * @param theKey		The key to reference it
	 * @returns	Object		The object stored under the key
	 */
	public Object getSupportingValue( String theKey )
	{
		return m_CellEditDictionary.get(theKey);
	}
	private FolderAttribute getAttribAtRow( int theRow )
	{
		FolderAttribute retVal = null;
		// This bounds check lets every row accessor accept negative or too-large indexes and get
		// null back.
		if ((0 <= theRow) && (theRow < m_attribs.size()))
		{
			retVal = (FolderAttribute) m_attribs.elementAt(theRow);
		}
		return retVal;
	}
	private void populate( CSFolderObjectInfo theFolder ) throws ILTableModelException
	{
		
		this.addColumn(new ILColumnDefinition(NAME, 1, 3, NAME_COL));
		this.addColumn(new ILColumnDefinition(VALUE, 1, 3, VALUE_COL));
		setFolderObjectInfo(theFolder);
	}
	private int getIndexForName( String theName )
	{
		//Linear search looking for name in the attribute definitions 
		int i = m_attribs.size();
		// Scans from the last row down. The post-decrement leaves i at the matching index when the
		// loop breaks, or at -1 when no row matches. Example with 3 rows and no match: i takes the
		// values 2, 1 and 0, then the test 0 < 0 fails and i drops to -1. With duplicate names the
		// last matching row wins.
		while (0 < i--)
		{
			FolderAttribute attrib = (FolderAttribute) m_attribs.elementAt(i);
			AttrDefObjectInfo attrDef = attrib.getDefinition();
			if (attrDef != null)
			{
				try
				{
					if (theName.equals(attrDef.getName()))
						break;
				}
				catch (ILAppException rEx)
				{
					//Do nothing fall to bottom of loop to decrement count
				}
			}
		}
		return(i);
	}

}
