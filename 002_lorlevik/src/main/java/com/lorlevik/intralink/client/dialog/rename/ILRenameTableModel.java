package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * This class provides the table model for ILRenameDlg.
 */
public class ILRenameTableModel
	extends ILSelectableTableModel
	implements ILObjectDialogTableModel{

	/**
	 * Reference to the selection model for the table
	 */
	protected ILSelectableTableListSelectionModel m_selectionModel;

	/**
	 * The object that maintains the document for the rows label
	 */
	protected ILPlainDocument m_documentForRows = new ILPlainDocument();

	/**
	 * The column definition for the old name
	 */
	protected final static int COLDEF_OLDNAME = 0;
	/**
	 * The column definition for the new name
	 */
	protected final static int COLDEF_NEWNAME = 1;

	/**
	 * The reference to the browser
	 */
	protected Browser m_browser;

	/**
	 * Flag that indicates if the model has been modified
	 */
	protected boolean m_bModified;
	ILTableSelectionModel m_tableSelectionModel;

	/**
	 * Constructor that accepts both the browser application object for
	 * this model and a reference to an ILTableSelectionModel.
	 * @param browser a Browser for this model
	 * @param configName the name of the table configuration that should
	 * be used for this model
	 * @param selectionModel a reference to an ILTableSelectionModel that
	 * is used to determine the current table elements with the browser
	 * that should be in this model
	 * @throws com.lorlevik.intralink.ila.ILAppException
	 */
	public ILRenameTableModel(Browser browser, String configName, ILTableSelectionModel selectionModel)
		throws ILAppException 	{
		// The base model is built from the named table configuration before the browser or the
		// selection model is assigned.
		super(configName);
		m_browser = browser;
		// populate() reads both m_browser and m_tableSelectionModel, so they must be assigned
		// before it runs.
		m_tableSelectionModel = selectionModel;
		// The list selection model is created before populate() so it exists whenever rows are
		// added.
		m_selectionModel = new ILSelectableTableListSelectionModel(this);
		populate();
		// The row count document is updated after populate() so it shows the rows just loaded.
		updateDocumentForRows();
	}
	/**
	 * This function determines whether or not the current
	 * model is modified and should be saved during the
	 * dialog's ok processing.
	 *
	 * @return true if the model is modified, or false otherwise
	 */
	public boolean isModelModified() 	{
		return m_bModified;
	}
	/**
	 * This function determines whether or not the current
	 * browser is modified and should be saved during the
	 * dialog's ok processing.
	 *
	 * @return true if the browser is modified, or false otherwise
	 */
	public boolean isBrowserModified() 	{
		return m_browser.isModified();
	}

	/**
	 * This function gets the dependency criteria for this model
	 * @return DependencyCriteria for this model
	 */
	public DependencyCriteria getDependencyCriteria()	{
		// Throws ClassCastException if the browser passed to the constructor is not a
		// DependencyBrowser.
		return ((DependencyBrowser)m_browser).getDependencyCriteria();
	}

	/**
	 * Get the value of the cell at the specified row and column
	 * @param row		The row value of the specified cell
	 * @param column	The column value of the specified cell
	 * @return			The value of the specified cell
	 */
	public Object getValueAt(int row, int column) 	{
		// Stays null for an unknown column or a row index with no element.
		TblCellValue value = null;
		ILRenameData rowData = (ILRenameData)getElementAt(row);
		if (rowData != null)		{
			switch(column)
			{
				case COLDEF_OLDNAME :
					value = rowData.getOldName();
					break;
				case COLDEF_NEWNAME :
					value = rowData.getNewName();
					break;
				default :
					break;
			}
		}
		return value;
	}

	/**
	 * Set the value of the cell at the specified row and column
	 * @param value The value to be set into the cell (ListValue)
	 * @param row	The row value of the specified cell
	 * @param column The column value of the specified cell
	 */
	public void setValueAt(Object value, int row, int column) 	{
		ILRenameData rowData = (ILRenameData)getElementAt(row);
		if (rowData != null)		{

			switch(column)		{
				case COLDEF_NEWNAME :
				    // A null value is stored as an empty string, so setNewName always receives a
				    // string.
				    if(value == null)
				        rowData.setNewName("");
				    else
				        rowData.setNewName(value.toString());

					// Any edit marks the model modified, even one that leaves the text unchanged.
					// This is what lets applyChangesToDatabase run the renames.
					m_bModified = true;
					fireTableCellUpdated(row, column);
					break;
				// Writes to the old name column are ignored without an error, which matches
				// isCellEditable.
				case COLDEF_OLDNAME :
				default :
					break;
			}
		}
	}

	/**
	 * Set this table's BrowserTableConfig
	 * @param config The BrowserTableConfig we'd like to use.
	 */
	public void setTableConfig(TableConfig config)
 			throws com.lorlevik.intralink.component.table.ILTableModelException,
 				   com.lorlevik.intralink.ila.ILAppException 	{
		// The repopulate that follows resets m_bModified, so any pending new names are discarded.
		m_browser.setTableConfig(config);
		// TODO: need to determine why this currently explicitly calls populate
		populate();
	}

	/**
	 * Get this table's browser table configuration
	 * @return The browser table configuration
	 */
	public TableConfig getTableConfig()	{
		return m_browser.getTableConfig();
	}

	/**
	 * Set this table's BrowserTableConfig by it's name
	 * @param configName The name of the BrowserTableConfig we'd like to use.
	 */
	protected void setTableConfig(String configName)
 			throws com.lorlevik.intralink.component.table.ILTableModelException,
 				   com.lorlevik.intralink.ila.ILAppException 	{
		// The lookup is made with a null access policy.
		Boolean accessPolicy = null;
		// TODO: figure out how to specify proper AccessPolicy
 		TableConfig bftc =
 			m_browser.getTableConfig().getTableConfigByName(configName, accessPolicy);
 		// An unknown configuration name leaves the current configuration unchanged.
 		if(bftc != null)
 			setTableConfig(bftc);
 	}

	/**
	 * Populates the table model.
	 *
	 * The browser is checked to make sure it's xOpen, and if not,
	 * it is opened and a flag set so that it can be xAborted later.
	 * After the browser is verified as xOpen, the model is populated with
	 * the contents of the selected objects in the browser.
	 *
	 * @exception ILAppException When an error occurs attempting to access the database
	 * @see Browser
	 * @see Browser#xOpen()
	 * @see Browser#xAbort()
	 * @see com.lorlevik.intralink.ila.ILAppObject
	 */


	public void populate()
		throws com.lorlevik.intralink.ila.ILAppException 	{

		// First clear out the table model.
		removeAllElements();
		// Repopulating always clears the modified flag, because rebuilt rows carry no edits.
		m_bModified = false;
        boolean bXOpened = false;
        try	{
            if(!m_browser.isXOpen())	{
                // Records that this call opened the transaction, so the finally block ends only a
                // transaction it started.
                bXOpened = true;
                m_browser.xOpen();
			    // This check runs only when this call opened the browser. Once
			    // m_tableSelectionModel is nulled here, every later populate() loads all rows.
			    if(m_tableSelectionModel != null && m_browser.shownObjCount() > 0)	{
			        // Keep the current selection model and use its selected rows.
			    }	else	{
			        // Without a selection model or shown objects, refresh and take all rows.
			        m_tableSelectionModel = null;
			        // The refresh happens only on this branch, never when the browser was already
			        // open.
			        m_browser.refresh();
			    }
            }
	        // Determine the current rows selected in the table selection model.
	        int[] selectedRows = null;
			int rowCount = m_browser.shownObjCount();
			int row;
	        ILAppObject objectInRow;
			if(m_tableSelectionModel != null)	{
		        selectedRows = m_tableSelectionModel.buildSelectionList();
               for(int i=0;i<selectedRows.length;i++)		{
				    // Now if the row index is within the limits of the current table model, add
				    // the data into this table model.
				    row = selectedRows[i];
                    // Selected indices outside the shown rows are skipped. For example, with 5
                    // shown rows a stale index 5 is dropped.
                    if (row >=  0 && row < rowCount) {
						objectInRow = m_browser.getObjectByIndex(row);
	                    // COLDEF_OLDNAME doubles as the browser column index, so the old name is
	                    // read from browser column 0.
	                    TblCellValue name = m_browser.getCellValue(row, COLDEF_OLDNAME);
	                    addElement(new ILRenameData(objectInRow, name));
                    }
		        }
            } else	{
		        // No selected rows, so do all.
                for (row = 0; row < rowCount; row++)	{
					objectInRow = m_browser.getObjectByIndex(row);
	                TblCellValue name = m_browser.getCellValue(row, COLDEF_OLDNAME);
	                addElement(new ILRenameData(objectInRow, name));
                }
            }

			// A single change event is fired after all rows have been added.
			fireTableDataChanged();
        }
		finally	{
			// The transaction opened here is aborted rather than committed, since population only
			// reads. This also runs when population throws.
			if (bXOpened && m_browser.isXOpen())	{
				m_browser.xAbort();
			}
		}
	}
	/**
	 * This is a hook through
	 * which the specific table model subclass can do additional processing
	 * and also fire an event to notify all listeners that the table data
	 * has been updated. This should be called after a value in the model,
	 * such as a checkbox has been updated.
	 * @param source the item that has been updated in the model.
	 */
	public void fireTableDataUpdated(Object source) 	{
		super.fireTableDataUpdated(source);
		// Any update reported through this hook marks the model as needing a save.
		m_bModified = true;
	}

	/**
	 * Initialize the column definition list with the columns
	 * for this model.
	 */
	protected void initializeColumns() 	{
		ILColumnDefinition colDef;

		// Define the old name column
		colDef = new ILColumnDefinition(ResourceManager.getString("lblRDOldName"),COLDEF_OLDNAME,0,0);
		addColumn(colDef);
		// Define the new name column
		colDef = new ILColumnDefinition(ResourceManager.getString("lblRDNewName"),COLDEF_NEWNAME,3,1);
		addColumn(colDef);
	}

	/**
	 * Get the browser for this component
	 * @return	the application browser for this component.
	 */
	public com.lorlevik.intralink.ila.Browser getBrowser() 	{
		return m_browser;
	}

	public ListSelectionModel getTableSelectionModel() 	{
		return m_selectionModel;
	}

	/**
	 * @inheritDoc
	 */
	public void setDependencyCriteria(DependencyCriteria dc)
		throws ILAppException
	{
		((DependencyBrowser)getBrowser()).setDependencyCriteria(dc);
		// Repopulating after the criteria change resets the modified flag and discards pending new
		// names.
		populate();
		updateDocumentForRows();
	}

	/**
	 * @inheritDoc
	 */
	public void applyChangesToDatabase() 	throws ILAppException
	{
		// If the model is unmodified, no rename runs at all. If a rename throws, the loop stops
		// there and the flag stays set.
		for (int i = 0;isModelModified() && i < getNumElements() ;i++ )
		{
			ILRenameData rowData = (ILRenameData)getElementAt(i);
			if (rowData != null)
			{
				rowData.rename();
			}
		}
		// Cleared only after every row has been renamed without an exception.
		m_bModified = false;
		return;
	}
	/**
	 * TODO: Deal with breaking up the abort transaction
	 */
	public void abortTransaction()	{
	}
    /**
     * Get the document for the rows
     *
     * @return ILPlainDocument
     */
    public ILPlainDocument getDocumentForRows(){
    	return m_documentForRows;
    }
    /**
     * This method lets the model know that it needs to update the object count. It's called when an
     * object is added or removed from the model.
     */
    public void updateSelectedTotalRows(){
    	updateDocumentForRows();
    }
    /**
     * This method updates the object count.
     */
	private void updateDocumentForRows(){
		ILObjectDialogTableModel.Util.updateObjectCount(this);
	}

	 public boolean isCellEditable(int row, int column){
		 // Only the new name column is editable, and only for rows that are not read-only.
		 ILRenameData rowData = (ILRenameData)getElementAt(row);
		 if(rowData != null && column == COLDEF_NEWNAME)
			 return !rowData.isReadOnly();
		 else
			 return false;
	 }

	/**
	 * @inheritDoc
	 */
	public void removeSelectedObjects(boolean doAll)
		throws com.lorlevik.intralink.ila.ILAppException
	{
		int totElements = getNumElements();
		// An empty model returns at once, without clearing the selection or updating the row
		// count.
		if (totElements <= 0) 			return;
		if (doAll) 			{
			this.removeAllElements();
		}else	{
			if (!m_selectionModel.isSelectionEmpty())	{
				// The kept rows are rebuilt in a copy because removing them in place would shift
				// the selected indices. For example, rows 0 to 4 with 1 and 3 selected leave rows
				// 0, 2 and 4.
				Vector newData = new Vector(totElements);
				for (int i = 0;i < getNumElements() ;i++ )	{
					if (!m_selectionModel.isSelectedIndex(i))	{
						newData.addElement(getElementAt(i));
					}
				}
				this.removeAllElements();
				for (int i = 0;i < newData.size() ;i++ )		{
					this.addElement(newData.elementAt(i));
				}
			}
		}	m_selectionModel.clearSelection();
		updateDocumentForRows();
	}

}
