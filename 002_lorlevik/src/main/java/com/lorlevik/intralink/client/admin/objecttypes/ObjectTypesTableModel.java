package com.lorlevik.intralink.client.admin.objecttypes;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmPITypeDefBrowser;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Table model for Windchill SLW Object Types Admin.
 */
public class ObjectTypesTableModel extends ILBrowserTableModel {
    /**
     * These indices must match the browser's column order, because they are used directly as cell
     * coordinates and compared with getColumnIndex results.
     */
    private static final int NAME_COL = 0;
    private static final int FILE_CONV_COL = 1;
    private static final int DESCR_COL = 2;
    private static final int LAUNCH_CMD_COL = 3;
    private static final int VIEW_CMD_COL = 4;

/**
 * Constructor for Windchill SLW Object Types Admin table model.
 *
 * @exception com.lorlevik.intralink.component.table.ILTableModelException
 *            general table model exception
 * @exception com.lorlevik.intralink.ila.ILAppException
 *            error related to connection to Windchill
 */
    public ObjectTypesTableModel()
            throws ILTableModelException, ILAppException {
        super(new AdmPITypeDefBrowser(), "PITYPEDEF");
        // sort on the object type type name
        sortByName();
    }

/**
 * Specifies the cells that can be edited by the table. Cells from the fixed columns are
 * not editable, all the others are editable.
 *
 * @param row the row index
 * @param column the column index
 * @return boolean <code>true</code> if the cell is editable
 */
    public boolean isCellEditable(int row, int column) {
        ILBrowserColumnDefinition def = (ILBrowserColumnDefinition)getColumnDefinition(column);
        // A column without a definition is treated as not editable.
        return (null != def && !def.isReadOnly());
    }

/**
 * Sets the value of a cell at the coordinates (row, column)
 *
 * @param value the new value to be set
 * @param row   the row index
 * @param column the column index
 */
    public void setValueAt(Object value, int row, int column) {
        try {
            // An already open transaction is joined instead of starting a new one, and it is
            // committed together with this change.
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            m_browserObject.setCellValue(row, column, value);
            m_browserObject.xCommit();
            refreshData(false);
        } catch (Exception e) {
            // TableModel.setValueAt cannot throw checked exceptions, so failures are rethrown
            // unchecked and only the message is kept.
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            // This runs after success too, and aborts only if a transaction is still open, for
            // example when setCellValue or xCommit threw.
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }
/**
 * Adds an Object Type.
 *
 * @param name the name of the Object Type
 * @param discriminator the discriminator of the Object Type
 * @param description the description of the Object Type
 * @param editorName the name of the associated editor
 * @param viewerName the name of the associated viewer
 * @exception com.lorlevik.intralink.ila.ILAppException
 *            error related to connection to Windchill
 */
    public void addObjectType(String name, String discriminator,
        String description, String editorName,String viewerName)
        throws ILAppException {
        try {
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            AdmPITypeDefBrowser browser = (AdmPITypeDefBrowser)m_browserObject;
            // the extra argument, passed empty
            String extra = "";
            // create a new object type
            browser.createNewObjectType(name, description, discriminator, editorName, viewerName, extra);
            browser.xCommit();
            refreshData(false);
        } finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }


/**
 * Deletes an <code>AdmPITypeDefBrowser</code> object type.
 *
 * @exception ILAppException general application exception
 */
    public void deleteObjectType()
        throws ILAppException {
        // This deletes whatever rows are currently selected in the browser and does no transaction
        // handling of its own.
        m_browserObject.delete();
        refreshData(false);
    }
/**
 * Returns the column given the name
 * @param name the column name
 * @return ColumnDesc the descriptor of the column
 */
    public ColumnDesc getColumnByName(String name) {
        ColumnDesc[] cols = m_browserObject.getTableConfig().getAllCols();
        ColumnDesc temp = null;
        for(int i = 0; i < cols.length; i++) {
            // Columns are matched by toString, and null is returned when none matches.
            if (cols[i].toString().equals(name)) {
                temp = cols[i];
                break;
            }
        }
        return temp;
    }


/**
 * Overload version where the row is indentified by the Object type name
 * @param name the Object Type name
 */
        public void deleteObjectType(String name)
        throws ILAppException, ILTableModelException  {
            // The row is selected first because deleteObjectType() acts on the browser's
            // selection. An unknown name throws ILTableModelException and deletes nothing.
            int row = getRowForKey(m_browserObject, name, NAME_COL);
            if (-1 == row) throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
            int []selObjectIndexes = {row};
            m_browserObject.setSelection(selObjectIndexes);
            this.deleteObjectType();
        }

/**
 * Modifies an Object Type's non-fixed attributes.
 *
 * @param name the name of the object type to be edited
 * @param columnName the name of the col to be edited
 * @param newValue the new value to tbe set in the given column
 * @exception com.lorlevik.intralink.ila.ILAppException
 *            error related to connection to Windchill
 */
        public void setObjectTypeDefinitions(String name, String columnName, String newValue)
        throws ILAppException, ILTableModelException {
            try {
                int row = getRowForKey(m_browserObject, name, NAME_COL);
                if (-1 == row) throw new ILTableModelException
                                        (ResourceManager.getString
                                        ("errKeyNotFoundInBrowser"));
                int column = getColumnIndex(columnName);
                if (!m_browserObject.isXOpen()) {
                    m_browserObject.xOpen();
                }
                // Only the four editable columns are written. Any other index, including NAME_COL,
                // changes nothing but is still committed and refreshed.
                switch(column) {
                    case FILE_CONV_COL:
                        m_browserObject.setCellValue(row, FILE_CONV_COL, newValue);
                        break;
                    case DESCR_COL:
                        m_browserObject.setCellValue(row, DESCR_COL, newValue);
                        break;
                    case LAUNCH_CMD_COL:
                        m_browserObject.setCellValue(row, LAUNCH_CMD_COL, newValue);
                        break;
                    case VIEW_CMD_COL:
                        m_browserObject.setCellValue(row, VIEW_CMD_COL, newValue);
                        break;
                }
                m_browserObject.xCommit();
                refreshData(false);
            } finally {
                if (m_browserObject.isXOpen()) {
                    m_browserObject.xAbort();
                }
            }
        }

/**
 * Returns the Object Type for a row.
 *
 * @param row the row index
 * @return the Object Type name
 */
    public String getObjectTypeName(int row) {
        return getValueAt(row, NAME_COL).toString();
    }

/**
 * Returns the row index for an given Object Type name.
 *
 * @param objectTypeName the name of the Object Type to be found
 * @return the row index if found -1 otherwise
 */
    public int getObjectIndex(String objectTypeName) {
        int retval = -1;

        int size = getRowCount();
        for(int i=0; i<size; i++) {
            // This is a linear scan that returns the first match, or -1 when the name is absent or
            // the table is empty.
            if(getValueAt(i, NAME_COL).toString().equals(objectTypeName)) {
                retval = i;
                break;
            }
        }

        return retval;
    }

/**
 * Sorts the table model on the "Name" col.
 *
 * @exception com.lorlevik.intralink.component.table.ILTableModelException
 *            the general table model exception
 * @exception com.lorlevik.intralink.ila.ILAppException
 *            error related to connection to Windchill
 */
    private void sortByName()
        throws ILTableModelException, ILAppException {
            TableConfig config = getTableConfig();
            config.getAllCols();
            ColumnDesc[] showCols = config.getShowCols();
            ColumnDesc[] keyCols = new ColumnDesc[1];
            // Sorting uses the first shown column, so at least one column must be shown.
            keyCols[0] = showCols[0];
            // Only the sort is replaced, and the name, columns and filter are carried over from
            // the current config.
            setTableConfig(new TableConfig(config.getName(),
                    config.getAllCols(), showCols,
                    new SortColumnDesc[] {new SortColumnDesc(keyCols[0], 0)},
                config.getFilter()));

        }
}
