package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.component.table.selectable.ILTableSelectionCriteria;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.ila.WSWUSelectBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.ListSelectionModel;

/**
 * Table model for the WSWUSelectDlg's object list.
 */
class ParentDependencyTableModel extends ILSelectableTableModel implements ILObjectDialogTableModel
{
	/** Defines the column index for the Parent Name */
  	static final int PARENT_NAME = 0;
	/** Defines the column index for the update check box */
  	static final int PARENT_UPDATE = 1;

	/**
	 * Reference to the selection model for the table
	 */
	protected ILSelectableTableListSelectionModel m_selectionModel =
		new ILSelectableTableListSelectionModel(this);

	/**
	 * Defines the browser instance for this class.
	 */
	protected WSWUSelectBrowser m_browser;

	/**
	 * Constructor requiring the browser that supplies the parent objects.
	 */
	ParentDependencyTableModel(WSWUSelectBrowser browser) throws ILAppException {
		super("WSPI");
		// m_browser is assigned inside populate(), so getBrowser() reflects the browser passed
		// here.
		populate(browser);

	}

	/**
	 * @inheritDoc
	 */
	public Browser getBrowser() {
		return m_browser;
	}

	/**
	 * @inheritDoc
	 */
	public void setDependencyCriteria(DependencyCriteria dc)
		throws ILAppException
	{}

	/**
	 * @inheritDoc
	 */
	public void applyChangesToDatabase() 	throws ILAppException{}

	public void abortTransaction() throws ILAppException{}

	/**
	* TODO: Need to determine if the document needs to change for this table model
	* This model has no document for the rows, so this returns null.
	*/
    public ILPlainDocument getDocumentForRows(){
		// Callers must handle a null document for this model.
		return null;

    }

	/**
	* @inheritDoc
	*/
	public void removeSelectedObjects(boolean doAll)
		throws com.lorlevik.intralink.ila.ILAppException
	{
	}


	/**
	 * This function determines whether or not the current
	 * model is modified and should be saved during the
	 * dialog's ok processing.
	 *
	 * @return true if the model is modified, or false otherwise
	 * @exception ILAppException when an application error occurs.
	 */
	public boolean isModelModified() throws ILAppException 	{
		// The model counts as modified exactly when at least one parent row is checked.
		return ((getCheckedCount() > 0) ?  true : false);
	}

	/**
	 * Indicates whether or not the current data has members of an
	 * Application Files Taxonomy, which could be dynamic, indicating
	 * the need to reset managed attributes that may be affected by
	 * this WSWUSelectDlg.
	 * @return true if the browser reports AFT members
	 */
	public boolean hasAFTMembers(){
		return m_browser.isAFTPresent();
	}

	/**
	 * Populate the table model
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException an ILAppException
	 */
	protected void populate(WSWUSelectBrowser browser)	throws com.lorlevik.intralink.ila.ILAppException 	{
		removeAllElements();
		// The browser is stored even when null. A null browser leaves the model empty and fires no
		// change event.
		m_browser=browser;
		boolean bXOpened = false;
		if(m_browser != null){
			try	{
			  	if (!browser.isXOpen())	 {
					bXOpened = true;
					browser.xOpen();
					// The refresh runs only when this call opened the transaction.
					browser.refresh();
			 	}
				int rowCount = browser.shownObjCount();
				icWSDuplicateObjectsParentData rowData;

				for (int i = 0; i < rowCount; i++) {
					rowData =
						new icWSDuplicateObjectsParentData(
							browser.getKeyByIndex(i),
							browser.getCellValue(i, PARENT_NAME));
					addElement(rowData);
				}
			    fireTableDataChanged();
			}
			finally	{
				if (bXOpened && browser.isXOpen())	{
					// Unlike the rename model, this model commits the transaction it opened rather
					// than aborting it. This also runs when loading throws.
					browser.xCommit(); // TODO: determine if this could cause any problems
				}
			}
		}
	}

	/**
	 * Get the value of the cell at the specified row and column
	 * @param row		The row value of the specified cell
	 * @param column	The column value of the specified cell
	 * @return			The value of the specified cell
	 */
	public Object getValueAt(int row, int column) 	{
		Object value = null;
		icWSDuplicateObjectsParentData rowData = (icWSDuplicateObjectsParentData) getElementAt(row);
		if (rowData != null)
		{
			switch (column) {
				case PARENT_NAME :
				  value = rowData.getParentName();
				  break;
				case PARENT_UPDATE :
				  // The checkbox column is returned as a Boolean object.
				  value = rowData.isChecked() ? Boolean.TRUE : Boolean.FALSE;
				  break;
				default :
				  break;
			}
		}
		return value;
	}
	/**
	* Set the value of the cell at the specified row and column
	* @param value The value to be set into the cell
	* @param row	The row value of the specified cell
	* @param column The column value of the specified cell
	*/
	public void setValueAt(Object value, int row, int column) 	{
		icWSDuplicateObjectsParentData rowData = (icWSDuplicateObjectsParentData) getElementAt(row);
		if (rowData != null) {
			switch (column) {
			  case PARENT_UPDATE :
			  // A non-Boolean value throws ClassCastException, and a null value counts as checked.
			  rowData.setUpdate((Boolean) value);
				fireTableCellUpdated(row, column);
			  break;
			default :
			  // Every column except the update column is rejected with an exception, which matches
			  // isCellEditable.
			  throw new IllegalArgumentException(ResourceManager.getString("errReadOnlyColumn"));
			}
		}
	}

	/**
	* Set the designated row into the table model
	* @param parentName parent object to be updated
	*/
	public void updateDependencyParent(String parentName) {
		boolean bUpdated = false;
		icWSDuplicateObjectsParentData rowData;
		if (parentName != null) {
			for (int i = 0; i < getRowCount(); i++) {
					rowData = (icWSDuplicateObjectsParentData) getElementAt(i);
					// Only the first row whose key matches is checked. A null name or no match
					// throws IllegalArgumentException.
					if (parentName.equals(rowData.getKey())) {
						rowData.setUpdate(Boolean.TRUE);
						fireTableCellUpdated(i, PARENT_UPDATE);
						bUpdated = true;
						break;
					}
			}
		}
		if (!bUpdated) {
			throw new IllegalArgumentException(
				ResourceManager.getString("errEmptySelection"));
		}
	}



/**
 * Determine the number of items in the list whose "update" checkboxes
 * are checked.
 */
	private int getCheckedCount() {
		int rowCount = getRowCount();
		icWSDuplicateObjectsParentData rowData;
		int numChecked = 0;
		// The rows are walked from last to first, and the order does not affect the count.
		while (rowCount-- > 0) {
			rowData = (icWSDuplicateObjectsParentData) getElementAt(rowCount);
			if (rowData.isChecked()) {
				numChecked++;
			}
		}
		return numChecked;
	}

/**
 * Small inner class that contains the data for a single item row
 * in the parent table.
 */


private static class icWSDuplicateObjectsParentData implements ILTableSelectionCriteria
{

	private TblCellValue m_strParentName;
	private boolean m_bUpdated;
	private String m_key;

	private icWSDuplicateObjectsParentData(String key,TblCellValue parentName)
		throws ILAppException 	{
		m_key = key;
		m_strParentName = parentName;
		m_bUpdated = false;
	}

	private TblCellValue getParentName() {
		return m_strParentName;
	}

	private void setUpdate(Boolean update) {
		// A null value is treated as checked.
		m_bUpdated = ((update == null) || update.booleanValue() ? true : false);
	}

	private Boolean getUpdate() {
		return (m_bUpdated ? Boolean.TRUE : Boolean.FALSE);
	}


	private boolean isChecked() {
		return m_bUpdated;
	}

	public String getKey() {
		return m_key;
	}
	/**
	 * Get the type for this selection criteria
	 */
	public int getType()
	{
		// The type comes from the parent name cell, so it depends on the name passed in at
		// construction.
		return m_strParentName.getType();
	}
}
/**
 * Get the list of parent keys whose update button is checked.
 */
public String[] getCheckedNames() {
	int numChecked = getCheckedCount();
	icWSDuplicateObjectsParentData rowData;
	// No checked rows gives an empty array, not null.
	String[] parents = new String[numChecked];
	if (numChecked > 0) {
	    int rowCount = getRowCount();
		while (rowCount-- > 0) {
			rowData = (icWSDuplicateObjectsParentData) getElementAt(rowCount);
			if (rowData.isChecked()) {
				// The array is filled from its end while the rows are walked backwards, so the
				// keys come out in row order. For example, with rows 1 and 4 checked, row 4 goes
				// to index 1 and row 1 to index 0.
				parents[--numChecked] = rowData.getKey();
			}
	    	}
	}
	return parents;
}
	/**
	 * Return true if this cell is editable, or false if not.
	 * @param row
	 * @param column
	 * @return boolean
	 */
	public boolean isCellEditable(int row, int column) {
		return (column == PARENT_UPDATE);
	}

	/**
	 * Get the ListSelectionModel for this model.
	 * @return ListSelectionModel
	 */
	public ListSelectionModel getTableSelectionModel() {
		return m_selectionModel;
	}

	/**
	* Initialize the column definition list with the columns
	* for this model.
	*/
	protected void initializeColumns() 	{
		ILColumnDefinition colDef;
		// Define the parent name column
		colDef = new ILColumnDefinition(ResourceManager.getString("lblNameParent"),PARENT_NAME,0,0);
		addColumn(colDef);
		// Define the "update" column
		colDef = new ILColumnDefinition(ResourceManager.getString("lblUpdateParent"),PARENT_UPDATE,6,1);
		addColumn(colDef);
	}
	}
