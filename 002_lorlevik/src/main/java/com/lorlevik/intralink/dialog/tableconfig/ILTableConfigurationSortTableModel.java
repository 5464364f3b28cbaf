/*
 * Serves as a Swing table model over a vector of ILSortColumnDefinition rows, with a read-only
 * attribute-name column and an editable sort-order column. getValueAt turns each row's numeric
 * sort order into a localized label, and setValueAt turns the chosen label back into a code. When
 * neither ascending nor descending is chosen, setValueAt passes the row to removeElementAt instead
 * of updating it. As an ILCellInitializer it gives cell-editor type and restriction codes by
 * column, the two sort labels as the option list, and getValueAt's result as the initial value.
 * Supporting values for the cell editor are kept in a Hashtable keyed by string.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILSortColumnDefinition;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Dictionary;
import java.util.Hashtable;

public class ILTableConfigurationSortTableModel extends ILAbstractVectorTableModel implements ILCellInitializer {
    //Table configuration dialog model that contains Sort configuration

    protected static final int STM_COLDEF_ATTRIBUTE = 0;
    /**
     * Column indices used by getValueAt, setValueAt and isCellEditable: 0 is the attribute and 1
     * is the sort order, the same order in which initializeColumns adds the columns.
     */
    protected static final int STM_COLDEF_ORDER = 1;
    
    /**
     * Labels are looked up once, when the class loads; setValueAt matches an edited value against
     * strAscending and strDescending with equals, so the editor must hand back these same label
     * strings.
     */
    protected static final String strAttribute = ResourceManager.getString("lblTCFOPAttribute");
    protected static final String strOrder = ResourceManager.getString("lblTCFOPOrder");
    public static final String strAscending = ResourceManager.getString("lblTCFOPAscending");
    public static final String strDescending = ResourceManager.getString("lblTCFOPDescending");
    public static final String strNone = ResourceManager.getString("lblNone");
    /**
     * Backing store for putSupportingValue and getSupportingValue; as a Hashtable it rejects a
     * null key or value with NullPointerException.
     */
    protected Dictionary m_CellEditDictionary = new Hashtable();

    public ILTableConfigurationSortTableModel() {
        super();
    }

    public int getCellType(ILCellReference icrReference) {
        //returns the cell editor type code
        int iReturn = 0;

        if (icrReference instanceof ILTableCellReference) {
            ILTableCellReference itcrReference = (ILTableCellReference) icrReference;

            // Any column past 0 (the order column) gets type code 3; column 0 and references that
            // are not table cell references get 0.
            if (itcrReference.getColumn() > 0) {
                iReturn = 3;
            }
        }

        return iReturn;
    }
        
    public int getCellRestrictionsType(ILCellReference icrReference) {
        //returns the cell editor restriction code
        int iReturn = 0;

        if (icrReference instanceof ILTableCellReference) {
            ILTableCellReference itcrReference = (ILTableCellReference) icrReference;

            // Uses the same column test as getCellType: restriction code 2 for the order column, 0
            // otherwise.
            if (itcrReference.getColumn() > 0) {
                iReturn = 2;
            }
        }

        return iReturn;
    }
    
    public boolean removeElement(ILSortColumnDefinition cdColumnDefinition) {
        // getRowOf finds the row by equals through indexOf; a definition not in the list gives -1,
        // so the method returns false and fires no event.
        int iIndex = getRowOf(cdColumnDefinition);

        if (iIndex < 0) {
            return false;
        } else {
            // Vector.removeElement drops the first equal element, which is the one at iIndex, so
            // the deleted-row event names the right row.
            m_vData.removeElement(cdColumnDefinition);
            fireTableRowsDeleted(iIndex, iIndex);

            return true;
        }
    }

    public Object getCellInitialValue(ILCellReference icrReference) {
        Object oReturn = null;

        if (icrReference instanceof ILTableCellReference) {
            ILTableCellReference itcrReference = (ILTableCellReference) icrReference;

            // Goes through getValueAt, so the order column's initial value is a label string such
            // as strAscending, not the numeric sort code.
            oReturn = getValueAt(itcrReference.getRow(), itcrReference.getColumn());
        }

        return oReturn;
    }

    public Object[] getCellOptionList(ILCellReference icrReference) {
        // Every cell gets the same two choices, whatever the reference; strNone is not offered.
        Object[] oReturn = getSortChoices();

        return oReturn;
    }
    
    public void putSupportingValue(String strKey, Object object) {
        m_CellEditDictionary.put(strKey, object);
    }

    public Object getSupportingValue(String strKey) {
        return m_CellEditDictionary.get(strKey);
    }

    public Object[] getSortChoices() {
        // A new array is built on each call, so a caller can change its copy without affecting
        // later callers.
        Object[] oReturn = new Object[2];

        oReturn[0] = strAscending;
        oReturn[1] = strDescending;

        return oReturn;
    }

    public Object getValueAt(int row, int column) {
        Object oReturn = null;
        // The row must be in range for getElementAt; a column other than 0 or 1 falls through the
        // switch and yields null.
        ILSortColumnDefinition cd = (ILSortColumnDefinition) getElementAt(row);

        switch (column) {
            case STM_COLDEF_ATTRIBUTE:

                oReturn = cd.getColumnName();

                break;

            case STM_COLDEF_ORDER:

                // sort order codes: 1 ascending, 2 descending, anything else none
                switch (cd.getSortOrder()) {
                    // For example, a sort order of 1 shows strAscending, 2 shows strDescending,
                    // and 0 or any other value shows strNone.
                    case 1:
                        oReturn = strAscending;
                        break;

                    case 2:
                        oReturn = strDescending;
                        break;

                    default:
                        oReturn = strNone;
                        break;
                }

                break;
        }

        return oReturn;
    }

    public void setValueAt(Object oValue, int row, int column) {
        ILSortColumnDefinition cd = (ILSortColumnDefinition) getElementAt(row);

        switch (column) {
            case STM_COLDEF_ORDER:

                // For example, choosing strDescending sets code 2 and fires a cell update;
                // strNone, null or any other value takes the else branch.
                if (strAscending.equals(oValue)) {
                    cd.setSortOrder(1);
                } else if (strDescending.equals(oValue)) {
                    cd.setSortOrder(2);
                } else {
                    // The definition is reset to 0 before its row is dropped, and cd still refers
                    // to the object after removal.
                    cd.setSortOrder(0);

                    removeElementAt(row);

                    // Returns before fireTableCellUpdated, because the row that the cell index
                    // names has just been removed.
                    return;
                }

                fireTableCellUpdated(row, column);

                break;

            // The attribute column is not editable, so writes to it, or to any unknown column, are
            // ignored.
            case STM_COLDEF_ATTRIBUTE:
            default:
                break;
        }
    }

    public int getRowOf(ILColumnDefinition cdColumnDefinition) {
        int iReturn = m_vData.indexOf(cdColumnDefinition);

        return iReturn;
    }

    public boolean isCellEditable(int nRow, int nColumn) {
        // Only the order column accepts edits, and only for a non-negative row.
        if ((nColumn == STM_COLDEF_ORDER) && (nRow >= 0)) {
            return true;
        } else {
            return false;
        }
    }

    protected void initializeColumns() {
        ILColumnDefinition cd = null;

        // Columns are added in the order attribute then sort order, the same order as the
        // STM_COLDEF constants; the constructor arguments and sizes are kept as given.
        cd = new ILColumnDefinition(strAttribute, 0, 0, 0);

        cd.setSize(12);
        addColumn(cd);

        cd = new ILColumnDefinition(strOrder, 2, 3, 1);
        cd.setSize(6);
        addColumn(cd);
    }
}
