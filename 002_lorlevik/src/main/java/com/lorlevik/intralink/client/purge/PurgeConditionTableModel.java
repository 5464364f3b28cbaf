/*
 * Presents a list of PurgeConditionData rows as a three-column table of attribute, operator and
 * value. Reads and writes go straight to the row's condition object, and each write fires a row
 * update. As cell initializer it answers editors per cell. For the value column, type and
 * restrictions come from a column definition built from that row's attribute. Operator options are
 * the attribute's applicable operators, and value options are its enumeration or range. Only one
 * supporting value, the parent window, is kept.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * This table model is used to present purge list conditions in a table form.
 *
 */
public class PurgeConditionTableModel extends ILAbstractVectorTableModel implements ILCellInitializer {

    /** Column IDs. */
    protected static final int
        COLDEF_ATTRIBUTE = 0,
        COLDEF_OPERATOR = 1,
        COLDEF_VALUE = 2;

    /**
     * Filled only by putSupportingValue under the name "Window"; null until then.
     */
    protected Object m_objWindow = null;

    /**
     * Missing rows are ignored. Setting the attribute may reset the operator to the first one
     * applicable, a unary operator clears the value to an empty string, and an operator not
     * applicable to the row's attribute makes setOperator throw IllegalArgumentException.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        PurgeConditionData cond = (PurgeConditionData) getElementAt(rowIndex);
        if (null != cond) {
            switch (columnIndex) {
                case COLDEF_ATTRIBUTE:
                    cond.setColumnDesc((ColumnDesc) aValue);
                    break;
                case COLDEF_OPERATOR:
                    cond.setOperator((Operator) aValue);
                    break;
                case COLDEF_VALUE:
                    cond.setValue(aValue);
                    break;
            }
            // The whole row is refreshed, since one edit can change the other two cells as well.
            fireTableRowsUpdated(rowIndex, rowIndex);
        }

    }

    /**
     * Returns null for a missing row or an unknown column index.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        Object ret = null;

        PurgeConditionData cond = (PurgeConditionData) getElementAt(rowIndex);
        if (null != cond) {
            switch (columnIndex) {
                case COLDEF_ATTRIBUTE:
                    ret = cond.getColumnDesc();
                    break;
                case COLDEF_OPERATOR:
                    ret = cond.getOperator();
                    break;
                case COLDEF_VALUE:
                    ret = cond.getValue();
                    break;
            }
        }

        return ret;

    }

    /**
     * Columns are added in the same order as the COLDEF constants, which getValueAt and setValueAt
     * use as column indexes.
     */
    protected void initializeColumns() {
        addColumn(new ILColumnDefinition(
                ResourceManager.getString("lblPurgeAttribute"),
                0, 0, COLDEF_ATTRIBUTE) );

        addColumn(new ILColumnDefinition(
                ResourceManager.getString("lblPurgeOperator"),
                2, 0, COLDEF_OPERATOR) );

        addColumn(new ILColumnDefinition(
                ResourceManager.getString("lblPurgeValue"), 1,
                3, COLDEF_VALUE));
    }

    /**
     * Public method to determine if a 'cell' is editable.  In the case of this
     * specific table, the first column is not editable, but the other columns
     * are editable, except the value of a condition with a unary operator.
     *
     * @param row The row in question
     * @param column The column (cell) in question
     * @return Returns true if the cell is editable, false if not.
     */
    public boolean isCellEditable(int row, int column) {

        boolean ret = true;

        // Column '0' not editable at all
        if ((0 == column) || (row < 0)) {
            // A negative row is also refused, so the lookups below never see it.
            ret = false;
        } else if (COLDEF_VALUE == column) {

            // Unary operators take no value
            PurgeConditionData cond = (PurgeConditionData) getElementAt(row);
            if (null != cond) {
                if (cond.getOperator().isUnary()) {
                    ret = false;
                }
            }

        }

        return ret;

    }

    public ILColumnDefinition getColumnDefinition(int index) {
        if (index == COLDEF_VALUE) {
            System.out.println("COLDEF_VALUE");
        }
        return super.getColumnDefinition(index);
    }

    /**
     * For a value cell, the definition is built from that row's attribute, so each row's value
     * editor matches its own attribute. If building it throws, or for any other column, the shared
     * definition is used.
     */
    public ILColumnDefinition getColumnDefinition(ILTableCellReference ref) {
        int col = ref.getColumn();
        if (col == COLDEF_VALUE) {
            try {
                // get the column desc in the ATTRIBUTE column
                ColumnDesc colDesc = (ColumnDesc) getValueAt(ref.getRow(), COLDEF_ATTRIBUTE);
                return new ILBrowserColumnDefinition(colDesc,
                        2);
            } catch (ILAppException e) {
                // just get it from the default definitions
            }
        }
        return super.getColumnDefinition(col);
    }

    /**
     * Returns 0 for references that are not table cells or when no definition is found.
     */
    public int getCellType(ILCellReference ref) {

        int ret = 0;

        if (ref instanceof ILTableCellReference) {
            ILTableCellReference tref = (ILTableCellReference) ref;
            ILColumnDefinition columnDef = getColumnDefinition(tref);
            if (null != columnDef) {
                ret = columnDef.getColumnDataType();
            }
        }

        return ret;

    }

    /**
     * Same lookup as getCellType, but returns the restriction kind of the definition.
     */
    public int getCellRestrictionsType(ILCellReference ref) {

        int ret = 0;

        if (ref instanceof ILTableCellReference) {
            ILTableCellReference tref = (ILTableCellReference) ref;
            ILColumnDefinition colDef = getColumnDefinition(tref);
            if (null != colDef) {
                ret = colDef.getColumnType();
            }
        }

        return ret;

    }

    /**
     * Editors start from the cell's current content, or null for references that are not table
     * cells.
     */
    public Object getCellInitialValue(ILCellReference ref) {

        Object initVal = null;

        if (ref instanceof ILTableCellReference) {
            ILTableCellReference tref = (ILTableCellReference) ref;
            initVal = getValueAt(tref.getRow(), tref.getColumn());
        }

        return initVal;

    }

    public Object[] getCellOptionList(ILCellReference ref) {

        Object[] opts = null;

        if (ref instanceof ILTableCellReference) {

            ILTableCellReference tref = (ILTableCellReference) ref;
            PurgeConditionData cond = (PurgeConditionData) getElementAt(tref.getRow());
            if (null != cond) {
                ColumnDesc colDesc = cond.getColumnDesc();
                if (tref.getColumn() == COLDEF_OPERATOR) {

                    // build list of operators
                    int appopers[] = colDesc.getApplicableOperators();
                    opts = new Object[appopers.length];
                    for (int i = 0; i < appopers.length; i++) {
                        opts[i] = new ILOperatorData(appopers[i]);
                    }
                } else if (tref.getColumn() == COLDEF_VALUE) {
                    try {
                        // 6 and 2 are enumerated lists, 3 is a range
                        int colType = colDesc.getColumnType();
                        // The attribute column gets no options here; only operator and value cells
                        // do.
                        if (6 == colType
                            || 2 == colType) {
                            opts = colDesc.enumRestriction();
                        } else if (3 == colType) {
                            opts = new Object[2];
                            // A range comes back as a two-element array, minimum first, then
                            // maximum.
                            opts[0] = colDesc.rangeRestrictionMin();
                            opts[1] = colDesc.rangeRestrictionMax();
                        }
                    } catch (ILAppException e) {
                        // A failure while reading restrictions is logged, and the cell is treated
                        // as having no option list.
                        ILAuditTrail.postGlobalError(
                                "Error getting the cell options list: "
                                + e.getClass() + ' ' + e.getMessage());
                        opts = null;
                    }
                }
            }
        }

        return opts;

    }

    /**
     * Names other than "Window" are silently dropped, and a null name throws NullPointerException
     * from equals.
     */
    public void putSupportingValue(String name, Object value) {
        if (name.equals("Window")) {
            m_objWindow = value;
        }
    }

    public Object getSupportingValue(String name) {
        return (name.equals("Window")) ? m_objWindow : null;
    }

}
