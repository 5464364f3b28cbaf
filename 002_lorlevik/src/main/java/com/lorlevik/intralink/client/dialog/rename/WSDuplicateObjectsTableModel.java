/*
 * Lists every object the dependency browser currently shows as one WSDuplicateObjectsData row,
 * with the original name read-only and the new name and folder editable. populate() fills the rows
 * inside a browser transaction, opening and committing one itself when none is open, then rebuilds
 * a companion parent-dependency model from the rows' original names and refreshes the row-count
 * document. applyChangesToDatabase(Window, int) gathers the modified rows, selects them in the
 * browser, runs the conflict dialog, and saves and commits only when the dialog returns 1000.
 * removeSelectedObjects drops rows from the model first and then removes the same indices through
 * the browser. Row i always stands for browser object index i, and both of these browser calls
 * rely on that.
 */
package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.ila.WSWUSelectBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.util.BitSet;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;

/**
 * Title: WSDuplicateObjectsTableModel Description: Table model for Duplicate
 * objects data
 */
public class WSDuplicateObjectsTableModel extends ILSelectableTableModel implements ILObjectDialogTableModel
{
    /**
     * Column indices shared by getValueAt, setValueAt, isCellEditable and initializeColumns; only
     * COLDEF_NEWNAME and COLDEF_FOLDER accept edits.
     */
    static final int COLDEF_OLDNAME    = 0;
    static final int COLDEF_NEWNAME    = 1;
    static final int COLDEF_FOLDER     = 2;
    /**
     * Object Browser associated with this Component
     */
    protected WSDependencyBrowser             m_browser        = null;
    /**
     * Selection Model for this table
     */
    protected ILSelectableTableListSelectionModel m_selectionModel = null;
    /**
     * Document used to track number of selected and total rows.
     */
    protected ILPlainDocument                     m_documentForRows = new ILPlainDocument();
    /**
     * Table model that hold data for parents
     */
    private ParentDependencyTableModel            m_parentTableDataModel = null;

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     * @param browser Browser associated with this model
     * @exception ILAppException If populating the model fails.
     */
    public WSDuplicateObjectsTableModel(WSDependencyBrowser browser)
        throws ILAppException
    {
        // Uses the model name "PI"; the delegated constructor already populates the rows.
        this(browser, "PI");
        updateDocumentForRows();
    }
        
    public WSDuplicateObjectsTableModel(WSDependencyBrowser browser, String modelName)
        throws ILAppException
    {
        super(modelName);
        // The browser must be assigned before populate(), which reads it at every step.
        m_browser = browser;
        m_selectionModel = new ILSelectableTableListSelectionModel(this);
        populate();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Accessors and Mutators
    //
    ///////////////////////////////////////////////////////////////////////////////

    public boolean isBrowserModified()
    {
        return m_browser.isModified();
    }

    public void commitTransaction()
        throws ILAppException
    {
        // Commits only an open transaction, so calling this with none open does nothing;
        // abortTransaction follows the same rule.
        if (m_browser.isXOpen())
        {
            m_browser.xCommit();
        }
    }

    public void abortTransaction()
        throws ILAppException
    {
        if (m_browser.isXOpen())
        {
            m_browser.xAbort();
        }
    }

    public DependencyCriteria getDependencyCriteria()
    {
        return m_browser.getDependencyCriteria();
    }

    public void setDependencyCriteria(DependencyCriteria criteria)
        throws ILAppException
    {
        m_browser.setDependencyCriteria(criteria);
        // Repopulates because the criteria change which objects the browser shows, and so which
        // rows exist.
        populate();
    }

    /** Sets the dependency Parents */
    private void populateParentObjects()
        throws ILAppException
    {
        // Collects the original name of every current row, in row order, as the input for the
        // where-used browser.
        int numObjects = getNumElements();
        String[] names = new String[numObjects];

        for (int i = 0; i < numObjects; i++)
        {
            WSDuplicateObjectsData data = (WSDuplicateObjectsData) getElementAt(i);

            names[i] = data.getOriginalName();
        }
        // getBrowser() is cast to WSBrowser, so the dependency browser must also be a WSBrowser
        // for the workspace name to be read.
        WSWUSelectBrowser browser = new WSWUSelectBrowser(names, ((WSBrowser) getBrowser()).getWSName());
        
        // The parent model is created once, on the first populate, and is refilled from a fresh
        // browser on each later call.
        if(m_parentTableDataModel == null)
        {
            m_parentTableDataModel = new ParentDependencyTableModel(browser);
        }
        
        m_parentTableDataModel.populate(browser);
    }

    public void updateDependencyParent(String ParentName)
    {
        // Does nothing until populate() has created the parent model.
        if(m_parentTableDataModel != null)
        {
            m_parentTableDataModel.updateDependencyParent(ParentName);
        }
    }
    
    public ILObjectDialogTableModel getParentTableDataModel()
    {
        return m_parentTableDataModel;
    }
    
    public void execParentUpdate(boolean select) throws ILAppException
    {
        // Does nothing when there is no parent model, it has no rows, it has no selection model,
        // or nothing is selected (the minimum index is -1).
        if (m_parentTableDataModel != null && m_parentTableDataModel.getRowCount() > 0)
        {
            ListSelectionModel sm = m_parentTableDataModel.getTableSelectionModel();
            if (null != sm)
            {
                int minIX = sm.getMinSelectionIndex();
                if (0 <= minIX)
                {
                    int maxIX = sm.getMaxSelectionIndex();
                    // The selection may have gaps, so every index from min to max is tested; with
                    // rows 2 and 5 selected, ix runs 2..5 and only rows 2 and 5 get column 1 set
                    // to TRUE or FALSE.
                    for (int ix = minIX;  ix <= maxIX;  ++ix)
                        if (sm.isSelectedIndex(ix))
                            m_parentTableDataModel.setValueAt((select ? Boolean.TRUE : Boolean.FALSE), ix, 1);
                }
            }
        }
    }
    
    /**
     return parent names which are set to modifiable.
     */
    public String[] getModifiedParentNames()
        throws ILAppException
    {
        // Returns null while no parent model exists; the result is passed unchanged to the
        // conflict check and to saveAsEx.
        return (m_parentTableDataModel != null ? m_parentTableDataModel.getCheckedNames() : null);
    }

    public boolean hasAFTParents()
    {
        return m_parentTableDataModel != null && m_parentTableDataModel.hasAFTMembers();
    }

    /**
     @param rowIndex A row index in the model.
     @param columnIndex A column index in the model.
     @return Value at the associated cell.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Stays null for an unknown column or a row with no data.
        Object value = null;
        WSDuplicateObjectsData data = (WSDuplicateObjectsData)getElementAt(rowIndex);

        if (data != null)
        {
            switch (columnIndex)
            {
            case COLDEF_OLDNAME:
                value = data.getOriginalNameValue();
                break;
            case COLDEF_NEWNAME:
                value = data.getNewName();
                break;
            case COLDEF_FOLDER:
                value = data.getNewFolder();
                break;
            default :
                break;
            }
        }
        return value;
    }

    /**
     * Set elements at row, column to specified value if possible.
     */
    public void setValueAt(Object value, int row, int column)
    {
        WSDuplicateObjectsData data = (WSDuplicateObjectsData)getElementAt(row);

        if (data != null)
        {
            // A null value is stored as an empty string.
            String strValue = (value != null) ? value.toString() : "";
            switch (column)
            {
            case COLDEF_NEWNAME:
                data.setNewName(strValue);
                break;
            case COLDEF_FOLDER:
                data.setNewFolder(strValue);
                break;
            default :
                // Column 0, the original name, and any unknown column are rejected before the
                // update event is fired, so listeners see no change.
                String errStr = ResourceManager.getString("errReadOnlyColumn");
                throw new IllegalArgumentException(errStr);
            }
            fireTableCellUpdated(row, column);
        }
    }

    /**
     @param rowIndex A row index in the model.
     @param columnIndex A column index in the model.
     @return true if new name and parent folder
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return (columnIndex == COLDEF_NEWNAME
                || columnIndex == COLDEF_FOLDER);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Other Methods
    //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     This method is not supported.  Use setTableConfig(String) instead.
     */
    protected void setTableConfig(TableConfig configToSet)
        throws ILTableModelException, ILAppException
    {
        // Always throws; named configurations go through setTableConfig(String).
        throw new UnsupportedOperationException("Unsupported method: setTableConfig");
    }

    /**
     This method is not supported.
     */
    protected TableConfig getTableConfig()
    {
        throw new UnsupportedOperationException("Unsupported method: getTableConfig");
    }

    /**
     Looks up the named table configuration and applies it if found.
     */
    protected void setTableConfig(String name)
        throws ILTableModelException, ILAppException
    {
        Object config = null;
        // When no configuration has the given name, the browser is left unchanged and the rows are
        // not reloaded.
        TableConfig tableConfig = m_browser.getTableConfig().getTableConfigByName(name, null);
        if (tableConfig != null)
        {
            m_browser.setTableConfig(tableConfig);
            populate();
        }
    }
	
    /**
     populates the model
     */
    protected void populate()
        throws ILAppException
    {
        // internalXOpen records whether this call opened the transaction itself, so that the
        // finally block closes only a transaction it owns.
        boolean internalXOpen = false;
        removeAllElements();

        try
        {
            // When the caller already holds a transaction, the rows are read inside it and it is
            // left open.
            internalXOpen = !(m_browser.isXOpen());
            if (internalXOpen)
            {
                m_browser.xOpen();
                m_browser.refresh();      //force selection to do some xact work
                internalXOpen = true;
            }

            // Rows are added in browser index order, so row i matches browser object i; the
            // selection calls in applyChangesToDatabase and removeSelectedObjects depend on this
            // match.
            int nRows = m_browser.shownObjCount();
            for (int i = 0; i < nRows; i++)
            {
                WSPIObjectInfo objectInfo = new WSPIObjectInfo(m_browser.getObjectByIndex(i));
                addElement(new WSDuplicateObjectsData(objectInfo));
            }
            fireTableDataChanged();
        }
        finally
        {
            // Runs on success and on failure alike, so a transaction opened here is committed even
            // when reading an object threw, as long as it is still open.
            if (internalXOpen)
            {
                if (m_browser.isXOpen())
                {
                    m_browser.xCommit();
                }
            }
        }

        // The parent model and counts are rebuilt only after the rows load without error; an
        // exception leaves both as they were.
        populateParentObjects();
        updateDocumentForRows();        
    }

    public boolean isModelModified()
    {
        boolean isModified = false;
        int rows = getNumElements();
        // Scans from the last row to the first and stops at the first modified row; an empty model
        // reports false.
        for (int i = rows; i-- > 0; )
        {
            WSDuplicateObjectsData data =
                (WSDuplicateObjectsData)getElementAt(i);
            if (data != null)
            {
                if (data.isModified())
                {
                    isModified = true;
                    break;
                }
            }
        }
        return isModified;
    }
    
    /**
     Notifies all listeners that all cell values and the table's structure has changed.
     */
    public void fireTableChanged()
    {
        // In Swing, a TableModelEvent built with only a source marks all row data as changed.
        super.fireTableChanged(new TableModelEvent(this));
    }


    /**
     * Action taken to assign a new name to an object.
     * @param oldName original name of the object to be reassigned
     * @param newName new name for the object
     */
    public void setNewName(String oldName, String newName)
    {
        // If no row has that original name, index -1 is passed on to setValueAt.
        int index = findNameIndex(oldName);
        setValueAt(newName, index, COLDEF_NEWNAME);
    }

    /**
     * Action taken to assign a new folder to an object.
     * @param oldName original name of the object to be reassigned
     * @param newFolder new folder for the object
     */
    public void setNewFolder(String oldName, String newFolder)
    {
        int index = findNameIndex(oldName);
        setValueAt(newFolder, index, COLDEF_FOLDER);
    }

    private int findNameIndex(String oldName)
    {
        int index = -1;
        // The post-decrement scans from the last row down, so duplicate names resolve to the
        // highest index; with 0 rows the test 0-- > 0 fails and index ends at -1, and a scan with
        // no match also ends at -1.
        for (index = getRowCount(); index-- > 0; )
        {
            WSDuplicateObjectsData data = (WSDuplicateObjectsData)getElementAt(index);
            if (data.getOriginalName().equals(oldName))
            {
                break;
            }
        }
        return index;
    }

    protected void initializeColumns()
    {
        // Columns are added in the same order as the COLDEF indices, which getValueAt and
        // setValueAt use to pick the field.
        addColumn(new ILColumnDefinition(
                      ResourceManager.getString("lblDODOldName"),
                      1,
                      3,
                      COLDEF_OLDNAME));
        addColumn(new ILColumnDefinition(
                      ResourceManager.getString("lblDODNewName"),
                      1,
                      3,
                      COLDEF_NEWNAME));
        addColumn(new ILColumnDefinition(
                      ResourceManager.getString("lblDODFolder"),
                      4,
                      3,
                      COLDEF_FOLDER));
    }


//*****************************************************************************

    ////////////////////////////////////////////////////////////////////////////
    //               START ILObjectDialogTableModel Interface Methods
    ////////////////////////////////////////////////////////////////////////////
    public void applyChangesToDatabase()
        throws ILAppException
    {
        // Commits an open transaction without saving any new names or folders; the overload taking
        // a window does the save.
        commitTransaction();
    }

    /**
    @param parent Window to set the focus back to if has failed error. This is
    usually the dialog that calls the method
    @param defaultValue ILConflictDialog value specifying the default value of
    all of the conflict dialogs generated by this method.
     */
    public boolean applyChangesToDatabase(Window parent,
                                          int defaultValue)
        throws ILAppException
    {
        //1. check conflicts
        Browser conflictBrowser = null;
        boolean ok = false;
        // First pass: the BitSet marks each modified row, and selectionSize counts them to size
        // the arrays in the second pass.
        BitSet currentSelection = new BitSet(getNumElements());
        int selectionSize = 0;
        int numElements = getNumElements();
        for (int i = 0; i < numElements; i++)
        {
            WSDuplicateObjectsData data = (WSDuplicateObjectsData)getElementAt(i);
            if (data != null )
            {
                if (data.isModified())
                {
                    currentSelection.set(i);
                    selectionSize++;
                }
            }
        }
        if (selectionSize > 0)
        {
            //2. set the browser's selection
            int[] selections  = new int[selectionSize];
            String[] newNames = new String[selectionSize];
            String[] newFolders = new String[selectionSize];

            int j = 0;
            // Second pass: the arrays are filled in row order, so entry j of each refers to the
            // same row; with rows 1 and 4 modified out of 5, selections is {1, 4} and the names
            // and folders come from those rows.
            for (int i = 0; i < numElements; i++)
            {
                if (currentSelection.get(i))
                {
                    WSDuplicateObjectsData data =
                        (WSDuplicateObjectsData)getElementAt(i);

                    selections[j] = i;
                    newNames[j] = data.getNewName();
                    newFolders[j] = data.getNewFolder();
                    j++;
                }
            }
            // The browser selection is set to the modified rows before the conflict browser is
            // built and before saveAsEx runs.
            m_browser.setSelection(selections);
            
            String[] parentsToUpdate = getModifiedParentNames();
            
            conflictBrowser =
                m_browser.getSaveAsConflictBrowser(newNames, parentsToUpdate,
                                                   hasAFTParents());

            int ret = ILConflictDialog.checkForConflicts(parent, conflictBrowser,
                                                         defaultValue,
                                       ResourceManager.getString("errDuplicateObjectConflicts"));

            // Only the value 1000 leads to saving and committing; any other value returns false
            // and saves nothing.
            if (ret == 1000)
            {
                //All passed ok lets do the work
                m_browser.saveAsEx(newNames, newFolders, parentsToUpdate);

                commitTransaction();
                ok = true;
            }
            else
            {
                //conflicts were not resolved
                ok = false;
            }
        }
        else
        {
            //no items selected
            ok = true;
        }
        return (ok);
    }

    /**
     * @return current browser
     */
    public Browser getBrowser()
    {
        return (Browser)m_browser;
    }

    /**
     * @return current ListSelectionModel used by this model.
     */
    public ListSelectionModel getTableSelectionModel()
    {
        return m_selectionModel;
    }

    public ILPlainDocument getDocumentForRows()
    {
        return m_documentForRows;
    }

    /**
     Update total and selected rows.
     */
    public void updateSelectedTotalRows()
    {
        updateDocumentForRows();
    }

    private void updateDocumentForRows()
    {
        ILObjectDialogTableModel.Util.updateObjectCount(this);
    }

    /**
     * Removes all objects represented in the table when deleteAll is true,
     * otherwise removes the objects currently selected in this table.
     */
    public void removeSelectedObjects(boolean deleteAll)
        throws ILAppException
    {
        // An empty model skips everything, including the selection clear and the count update.
        int num = getNumElements();
        if (num > 0)
        {
            int[] indices = null;

            if (deleteAll)
            {
                // For deleteAll, indices is filled with 0..num-1 from the top down, then every row
                // is removed from the model.
                indices = new int[num];
                for (; num-- > 0; )
                {
                    indices[num] = num;
                }
                removeAllElements();
            }
            else
            {
                if (!m_selectionModel.isSelectionEmpty())
                {
                    // Find and select what the user wants to remove.
                    int start = m_selectionModel.getMinSelectionIndex();
                    int end = m_selectionModel.getMaxSelectionIndex();
                    int selections = 0;
                    // First pass counts the selected rows between min and max so that indices can
                    // be sized exactly.
                    for (int i = start; i <= end; i++)
                    {
                        if (m_selectionModel.isSelectedIndex(i))
                        {
                            selections++;
                        }
                    }

                    indices = new int[selections];
                    // Rows are removed from the highest index down so that the lower indices still
                    // to be removed do not shift; filling indices from the back keeps it
                    // ascending. For example, with rows 1 and 3 selected, row 3 goes into
                    // indices[1], then row 1 into indices[0], giving {1, 3}.
                    for (int i = end; i >= start; i--)
                    {
                        if (m_selectionModel.isSelectedIndex(i))
                        {
                            removeElementAt(i);
                            --selections;
                            indices[selections] = i;
                        }
                    }
                }
            }

            // With an empty selection indices stays null, so the browser is not touched.
            if (indices != null)
            {
                // Remove objects from database.
                boolean internalXOpen = m_browser.isXOpen();
                try
                {
                    if (!internalXOpen)
                    {
                        m_browser.xOpen();
                    }

                    m_browser.setSelection(indices);
                    m_browser.removeSelectedObjects();

                    if (!internalXOpen)
                    {
                        m_browser.xCommit();
                        // Setting the flag after a successful commit stops the finally block from
                        // aborting; if the removal throws, a transaction opened here is aborted
                        // instead.
                        internalXOpen = true;
                    }
                }

                finally
                {
                    if (!internalXOpen)
                    {
                        m_browser.xAbort();
                    }
                }
            }

            // The old selection indices no longer match the remaining rows, so the selection is
            // cleared before the counts are refreshed.
            m_selectionModel.clearSelection();
            updateDocumentForRows();
        }

    }
    ////////////////////////////////////////////////////////////////////////////
    //               END ILObjectDialogTableModel Interface Methods
    ////////////////////////////////////////////////////////////////////////////
}
