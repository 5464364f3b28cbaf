package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableException;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.Condition;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILFilterTranslator;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.event.TableModelEvent;

/**
 * <P> Class for the filter table inside the Filter page.</P>
 * Public method:
 * <UL>
 *   <LI> setFilter(Filter) and setType(int).
 *   <LI> createFilter() and checkFilter().
 * </UL>
 */
public class ILTableConfigurationFilterTableModel extends ILAbstractVectorTableModel
                                                  implements ILCellInitializer {
    /**
     * Column indexes shared by getValueAt, setValueAt, isCellEditable and the option lookup.
     * initializeColumns adds the columns in this same order, so these values must stay equal to
     * each column's position.
     */
    protected static final int CFTM_COLDEF_ATTRIBUTE = 0; 
    protected static final int CFTM_COLDEF_OPERATOR  = 1; 
    protected static final int CFTM_COLDEF_VALUE     = 2; 

    protected static final String strAttribute  = ResourceManager.getString("lblAttribute");
    protected static final String strOperator   = ResourceManager.getString("lblOperator");
    protected static final String strValue      = ResourceManager.getString("lblValue");

    /**
     * -1 means no filter type is known. While it holds, setFilter loads no rows, createFilter
     * returns null and checkFilter returns true without checking anything.
     */
    int m_typeOfFilter  = -1; 
    protected Dictionary m_CellEditDictionary   = new Hashtable();

    /**
     * Default constructor.
     */
    public ILTableConfigurationFilterTableModel() {
        this.m_typeOfFilter = -1; 
    }

    /**
     * Constructor
     */
    public ILTableConfigurationFilterTableModel(Filter filter) throws ILAppException {
        this.m_typeOfFilter = -1; 
        setFilter(filter);
    }

    /*--------------------------------------------------------------
     - Public Methods
     --------------------------------------------------------------*/
    /**
     * Method to set filter type.
     */
    public void setType(int type) {
        m_typeOfFilter = type;
    }

    
    /**
     * Method to set a filter into filter table
     * @param Filter
     *        new filter
     */
    public void setFilter(Filter filter) throws ILAppException {
        Operator oper = null;
        String strValue = null;

        // Existing rows are dropped first, so a null filter or one of type -1 leaves the table
        // empty. A null filter also keeps the previous m_typeOfFilter.
        removeAllElements();
        if (null != filter) {
            m_typeOfFilter = filter.getType();
            if (m_typeOfFilter != -1) {

                int count = filter.getConditionCount();
                for (int i = 0; i < count; ++i) {
                    Condition condition = filter.getConditionByIndex(i);
                    // Each row gets its own column definition, built from the condition operand
                    // and indexed by the condition's position.
                    ILBrowserColumnDefinition attribute = new ILBrowserColumnDefinition(condition.getOperand(), i);
                    oper = condition.getOperator();
                    strValue = attribute.format(condition.getValue());
                    addElement(new ILTableConfigurationFilterData(attribute, oper, strValue));
                }
            }
        }
        // A whole-table change event is fired on every path, including the empty ones, so views
        // always drop the old rows.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Method to define if cell is editable
     * @param int, row
     *        the row location of the cell
     * @param int, column
     *        the column location of the cell
     */
    public boolean isCellEditable(int row, int column) {
        boolean isEditable = false;
        // The attribute column (0) is never editable, and negative rows are refused.
        if (0 != column && row >= 0) {
            isEditable = true;
            if (CFTM_COLDEF_VALUE == column) {
                ILTableConfigurationFilterData fd = (ILTableConfigurationFilterData)getElementAt(row);
                if (null != fd) {
                    // A unary operator takes no value, so the value cell becomes read-only for
                    // that row.
                    if ((fd.getOperator()).isUnary())
                        isEditable = false;
                }
            }
        }
        return isEditable;
    }

    /**
     * Method to return an initial value of cell
     * @param cellRef
     *        the cell location description in a table
     */
    public Object getCellInitialValue(ILCellReference cellRef) {
        Object value = null;
        if (cellRef instanceof ILTableCellReference) {
           ILTableCellReference tableRef = (ILTableCellReference)cellRef;
           value = getValueAt(tableRef.getRow(), tableRef.getColumn());
        }
        return value;
    }

    /**
     * Method to return an array of operators for the operator column and values <min,max> for range or
     * enum values for the value column
     */
    public Object[] getCellOptionList(ILCellReference cellRef) {
        Object[] options = null;

        if (cellRef instanceof ILTableCellReference) {
            ILTableConfigurationFilterData fd = 
               (ILTableConfigurationFilterData)getElementAt(((ILTableCellReference)cellRef).getRow());
            if (null != fd) {
                ILBrowserColumnDefinition cd;
                try {
                    cd = fd.getAttribute();
                    int columnIndex = ((ILTableCellReference)cellRef).getColumn();
                    if (null != cd) {
                        if (CFTM_COLDEF_OPERATOR == columnIndex) {
                            // 1. Operator, get from attribute:
                            options = cd.getOperators();
                            if (options != null) {
                                for (int i = 0; i < options.length; i++) {
                                    // Entries of the array returned by getOperators are
                                    // overwritten in place with ILOperatorData wrappers.
                                    options[i] = new ILOperatorData((Operator)options[i]);
                                }
                            }
                        } else if (CFTM_COLDEF_VALUE == columnIndex) {
                            // 2. Value:
                            if (cd.isEnumeration()) {
                                options = cd.getColumnDescriptor().enumRestriction();
                            } else if (cd.isRanged()) {
                                options = new Object[2];
                                options[0] = cd.getMinRange();
                                options[1] = cd.getMaxRange();
                            }
                        }
                    }
                } catch (ILTableException | ILAppException ex) {       //stop on error
                    options = null;
                    ILAuditTrail.postGlobalError(ex);
                }
            }
        }
        return options;
    }

    /**
     * Method to return an Cell restriction type from Column Definition
     * @param cellRef
     *        the cell location description in a table
     */
    public int getCellRestrictionsType(ILCellReference cellRef) {
        ILColumnDefinition column = null;
        int type = 0;
        if (null != cellRef) {
            // The cast assumes an ILTableCellReference; any other non-null reference throws
            // ClassCastException.
            column = getColumnDefinition((ILTableCellReference)cellRef);
            if (null != column) {
                type = column.getColumnType();
            }
        }
        return type;
    }

    /**
     * Gets a column definition.
     * @param column the column index.
     */
    public ILColumnDefinition getColumnDefinition(int column) {
        if (column == CFTM_COLDEF_VALUE)
            System.out.println("CFTM_COLDEF_VALUE");
        return super.getColumnDefinition(column);
    }

    /**
     * Gets a column definition.
     * @param cellRef the cell location in the table.
     */
    public ILColumnDefinition getColumnDefinition(ILTableCellReference cellRef) {
        int column = cellRef.getColumn();
        // The value column has no fixed definition. It uses the attribute chosen in the same row,
        // so its type and restrictions follow that attribute. If the row is absent, this returns
        // null.
        if (column == CFTM_COLDEF_VALUE)
            return (ILColumnDefinition)getValueAt(cellRef.getRow(), CFTM_COLDEF_ATTRIBUTE);
        else 
            return super.getColumnDefinition(column);
    }

    /**
     * Method to return CellType - type of attribute
     */
    public int getCellType(ILCellReference cellRef) {
        ILColumnDefinition column = null;
        int type = 0;
        if (cellRef instanceof ILTableCellReference) {
              column = getColumnDefinition((ILTableCellReference)cellRef);
              if (null != column) {
                type = column.getColumnDataType();
              }
        }
        return type;
    }

    /**
     * Method to set a supporting value
     */
    public void putSupportingValue(String name, Object value) {
        m_CellEditDictionary.put(name, value);
    }
    
    /**
     * Method to get a supporting value
     */
    public Object getSupportingValue(String name) {
        return m_CellEditDictionary.get(name);
    }


    /**
     * Gets the value for a specific cell.
     * @param row the row in the table.
     * @param column the column in the table.
     */
    public Object getValueAt(int row, int column) {
        // An unknown column index, or a row with no data, yields null.
        Object result = null;
        ILTableConfigurationFilterData data = (ILTableConfigurationFilterData)getElementAt(row);
        if (null != data) {
            switch (column) {
                case CFTM_COLDEF_ATTRIBUTE:
                    result = data.getAttribute();
                    break;
                case CFTM_COLDEF_OPERATOR:
                    result = data.getOperator();
                    break;
                case CFTM_COLDEF_VALUE:
                    result = data.getValue();
                    break;
            }
        }
        return result;
    }

    /**
     * Sets a value at a specific cell.
     * @param value the new value for specific cell.
     * @param row the row in the table.
     * @param column the column in the table.
     */
    public void setValueAt(Object value, int row, int column) {
        // Null values and negative indexes are ignored silently, with no event fired.
        if (null == value || row < 0 || column < 0)
            return;
        ILTableConfigurationFilterData data = (ILTableConfigurationFilterData)getElementAt(row);
        if (null != data) {
            switch (column) {
                case CFTM_COLDEF_ATTRIBUTE:
                    data.setAttribute((ILBrowserColumnDefinition)value);
                    break;
                case CFTM_COLDEF_OPERATOR:
                    data.setOperator((Operator)value);
                    // The value cell's editability depends on the operator, so it is repainted as
                    // well as the operator cell.
                    if (((Operator)value).isUnary()) { // repaint the value cell after choosing the unary operator
                        fireTableCellUpdated(row, CFTM_COLDEF_VALUE);
                    }
                    break;
                case CFTM_COLDEF_VALUE:
                    // Any failure from setValue is rethrown as IllegalArgumentException. The
                    // localized errSetCellValue text is used when the exception has no message.
                    try {
                        data.setValue((String)value);
                    } catch (Exception e) {
                        String strMessage = e.getMessage();
                        if (strMessage == null) {
                            strMessage = com.lorlevik.intralink.util.ResourceManager.getString("errSetCellValue");
                        }
                        throw new IllegalArgumentException(strMessage);
                    }
                    break;
            }
            // An update event is fired only when the row exists.
            fireTableCellUpdated(row, column);
        }
    }

    /**
     * Method to create a filter from data in filter table items.
     * This method takes each row of data in the table and 
     * maps it into a condition within the new filter.
     */
     public Filter createFilter (String filterName) throws ILAppException { 
        Filter newFilter = null;

        if (m_typeOfFilter != -1) {
            // A fresh filter of the stored type is built on every call. Its conditions are cleared
            // so that it holds exactly one condition per table row, in row order.
            newFilter = ILFilterTranslator.createFilterByType("", m_typeOfFilter);

            newFilter.deleteAllConditions();

            newFilter.setName(filterName);
            int row, rows = getRowCount();
            for(row=0; row<rows; row++) {
                ILTableConfigurationFilterData item = (ILTableConfigurationFilterData)getElementAt(row);
                // Always we must put an array of Objects - value or definitions
                // for operator "isExactly Value", put "an array of one value"
                // for operator "hasMember Value", put an "array of values"
                // for operator "between Value1 Value2", put an array of two values"
                ILBrowserColumnDefinition attribute = item.getAttribute();
                Operator operator = item.getOperator();

                // For unary operators the value text is passed with the unary flag, so no operand
                // value is required.
                Object[] values = attribute.getValues(item.getValue(), operator.isUnary());

                // if that's not correct attr/oper/value -- it'll break here
                newFilter.addCondition(attribute.getColumnDescriptor(), operator, values);
            }
        }
        return newFilter;
    }

    /**
     * Check filter criteria
     */
    public boolean checkFilter(ILTableConfigurationFilterData item) throws ILAppException {
        // Stays 0 (valid) when no filter type is set, so the check then passes.
        int conditionIndex = 0;
        Operator operator = null;
        String value;

        if (m_typeOfFilter != -1) {
            // A throwaway filter is used only to test this one item. It neither touches the
            // table's rows nor is returned.
            Filter filter = ILFilterTranslator.createFilterByType("",
                                                             m_typeOfFilter);
            filter.deleteAllConditions();

            ILBrowserColumnDefinition attribute = item.getAttribute();
            operator = item.getOperator();
            value = item.getValue();
            Object[] values = attribute.getValues(value, operator.isUnary());
                
            // if that's not correct attr/oper/value -- it'll break here
            conditionIndex = filter.addCondition(attribute.getColumnDescriptor(),
                                                 operator, values);
        }
        // A negative index from addCondition marks the condition as rejected. An ILAppException
        // from it propagates instead.
        return conditionIndex >= 0;
    }

    /**
     * Columns must be added in the order of the CFTM_COLDEF constants, because lookups use the
     * column position as that constant.
     */
    protected void initializeColumns() {

        // the index of column look table of constant CFTM_COLDEF_ATTRIBUTE
        // or CFTM_COLDEF_OPERATOR or CFTM_COLDEF_VALUE depend from its type.
        addColumn(new ILColumnDefinition(strAttribute,
                                          0,
                                          0, CFTM_COLDEF_ATTRIBUTE));
        
        addColumn(new ILColumnDefinition(strOperator,
                                          2,
                                          0, CFTM_COLDEF_OPERATOR));
        addColumn(new ILColumnDefinition(strValue,
                                          1,
                                          3,
                                          CFTM_COLDEF_VALUE));
    } 
}
