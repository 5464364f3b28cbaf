/*
 * Backs a two-column Swing table listing an element's attributes, with a read-only name column and
 * an editable value column, and answers cell-editor queries through ILCellInitializer. The
 * constructor adds both columns and then loads the rows. Each attribute definition from
 * AllAttributes becomes one ElementAttribute, paired with the value of the same name from
 * attrValues. Cell edits change only these in-memory rows, and setElementAttribValues later copies
 * every row back onto an element. The initializer methods read a row's attribute definition to
 * report its value type, restriction type, starting value and option list.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.AttrValInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.ilda.CSElementObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class ILElementAttribTableModel extends ILTableModel
    implements ILCellInitializer {
    
    /**
     * Column header labels, looked up from the resource bundle once, when the class loads.
     */
    private static final String NAME = ResourceManager.getString("lblName");
    private static final String VALUE = ResourceManager.getString("lblValue");
    /**
     * Column positions used by getValueAt and isCellEditable; NUM_COLS must equal the number of
     * columns that populate adds.
     */
    private static final int NAME_COL = 0;
    private static final int VALUE_COL = 1;
    private static final int NUM_COLS = 2;
    /**
     * One ElementAttribute per attribute, in the order AllAttributes returned them;
     * setElementObjectInfo replaces the whole vector, and the constructor fills it before any
     * other call.
     */
    private Vector m_attribs;
    /**
     * Keyed scratch values for cell editors, used only by putSupportingValue and
     * getSupportingValue and never cleared here.
     */
    private Hashtable m_CellEditDictionary = new Hashtable();

    public ILElementAttribTableModel(CSElementObjectInfo element) 
           throws ILTableModelException {
        populate(element);
    }

    /**
     * Rebuilds all rows from the element and notifies listeners. The vector is replaced before the
     * reads, so if attrValues or AllAttributes throws, the error is posted, no change event fires,
     * and the table keeps an empty or partly filled list rather than the previous rows.
     */
    public void setElementObjectInfo(CSElementObjectInfo element) {
        m_attribs = new Vector();
        try {
            AttrValInfo[] vals = element.attrValues();
            ILAppObject[] attribs = element.AllAttributes();
            if (attribs != null) {
                for (int index = 0; index < attribs.length; ++index) {
                     AttrDefObjectInfo adi = new AttrDefObjectInfo(attribs[index]);
                     // An attribute with no entry in the value array gets null, which
                     // setElementAttribValues later turns into unSetAttr.
                     Object value = getValueForAttrib(adi.getName(), vals);
                     m_attribs.addElement(new ElementAttribute(adi, value));
                }
            }
            // Refresh data.
            fireTableDataChanged();
        } catch (ILAppException e) {
            ILAuditTrail.postGlobalError(
                "Error in setting the element object info in Attributes table ");
        }
    }

    /**
     * Return the number of rows int this model.
     * @return int 
     * @see javax.swing.table.TableModel
     **/
    public int getRowCount() {
        return m_attribs.size();
    }

    /**
     * Return the number of columns int this model.
     * @return int 
     * @see javax.swing.table.TableModel
     **/
    public int getColumnCount() {
        return NUM_COLS;
    }

    /**
     * Return true if it is editable cell, else false.
     * @return boolean 
     * @see javax.swing.table.TableModel
     **/
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Editability depends only on the column: every value cell is editable and no name cell
        // is.
        boolean isEditable = false;

            if (colIndex == VALUE_COL) {
                isEditable = true;
            }
            return isEditable;
    }

    /**
     * Return the value at a cell.
     * @return Object 
     * @see javax.swing.table.TableModel
     **/
    public Object getValueAt(int rowIndex, int colIndex) {
        Object value = null;

        // Indexes outside the table yield null rather than an exception.
        if (rowIndex >= 0 && rowIndex < getRowCount() && colIndex >= 0
            && colIndex < getColumnCount()) {
            ElementAttribute attrib = getAttribAtRow(rowIndex);
            if (null != attrib) {
                try {
                    if (NAME_COL == colIndex) {
                        value = attrib.getDefinition().getName();
                    }
                    else if (VALUE_COL == colIndex) {
                        value = attrib.getValue();
                    }
                }
                catch (ILAppException e) {
                    // If reading the definition name fails, the error is posted and the cell shows
                    // null.
                    ILAuditTrail.postGlobalError(e);
                }
            }
        }
        return value;
    }

    /**
     * Set the value at a cell.
     * @return void
     * @see javax.swing.table.TableModel
     **/
    public void setValueAt(Object value, int row, int column) {
        // The row's definition name is used to find it again through setValueForAttrib, which
        // updates the first row with that name; the element itself is untouched until
        // setElementAttribValues runs.
        ElementAttribute attrib = getAttribAtRow(row);
        try {
            setValueForAttrib(attrib.getDefinition().getName(), value);
            fireTableRowsUpdated(row, row);
        }
        catch (ILAppException e) {
            ILAuditTrail.postGlobalError(e);
        }
    }

    /**
     * Parameter which identifies the vector of attributes.
     * @return Vector
     */
    public Vector getAttribs() {
        // Returns the model's own vector, so changes made through it reach the table without any
        // change event.
        return m_attribs;
    }

    /**
     * Sets the values of element attributes.
     */
    public void setElementAttribValues(CSElementObjectInfo element)
        throws ILTableModelException {
        // Writes the rows in order, calling setAttr for a non-null value and unSetAttr for a null
        // one. The first failure is rethrown as ILTableModelException and ends the loop, so
        // attributes from earlier rows are already written.
        int count = m_attribs.size();
        for (int i = 0; i < count; i++) {
            ElementAttribute ea = (ElementAttribute) m_attribs.elementAt(i);
            Object value = ea.getValue();
            try {
                String name = ea.getDefinition().getName();
                if (null != value) {
                    element.setAttr(name, value);
                }
                else {
                    element.unSetAttr(name);
                }
            }
            catch (ILAppException e) {
                throw new ILTableModelException(e.getMessage());
            }
        }
    }

    public int getCellType(ILCellReference cellReference) {
        // Stays -1 for a non-table reference, for a row past the end, or when the definition
        // cannot report its type.
        int type = -1;

        if (cellReference instanceof ILTableCellReference) {
            ILTableCellReference cellRef = (ILTableCellReference) cellReference;
            int row = cellRef.getRow();

            ElementAttribute ea = getAttribAtRow(row);
            if (null != ea) {
                try {
                    type = ea.getDefinition().getValueType();
                }
                catch (ILAppException e) {
                    ;
                }
            }
        }
        return type;
    }

    public int getCellRestrictionsType(ILCellReference cellReference) {
        int type = -1;

        if (cellReference instanceof ILTableCellReference) {
            ILTableCellReference cellRef = (ILTableCellReference) cellReference;
            int row = cellRef.getRow();

            ElementAttribute ea = getAttribAtRow(row);
            if (null != ea) {
                type = ea.getDefinition().getRestrictionType();
            }
        }
        return type;
    }

    /**
     * Gives an editor its starting value: the row's current value or, when that is null, a default
     * chosen by the definition's value type.
     */
    public Object getCellInitialValue(ILCellReference cellReference) {
        int type;

        Object value = null;
        // If the type cannot be read, the exception is swallowed and type stays 0 for the
        // comparisons below; a type with no branch leaves the value null.
        type = 0;

        if (cellReference instanceof ILTableCellReference) {
            ILTableCellReference cellRef = (ILTableCellReference) cellReference;
            int row = cellRef.getRow();

            ElementAttribute ea = getAttribAtRow(row);
            if (null != ea) {
                value = ea.getValue();
            }
            if (value == null) {
                try {
                    type = ea.getDefinition().getValueType();
                }
                catch (Exception e) {
                    ;
                }

                if (type == ValueType.VTString) {
                    // Strings start as a single space, not an empty string.
                    value = new String(" "); // Blankly
                }
                else if (type == ValueType.VTInteger) {
                    value = new Integer(0);
                }
                else if (type == ValueType.VTFloat) {
                    value = new Float(0.0);
                }
                else if (type == ValueType.VTBoolean) {
                    value = new Boolean(false);
                }
                else if (type == ValueType.VTDate) {
                    // Dates default to the current date and time, so the result differs from call
                    // to call.
                    value = Calendar.getInstance().getTime();
                }
            }
        }
        return value;
    }

    /**
     * Restriction types 6 and 2 return the definition's enumerated values, and type 3 returns a
     * two-element array holding the range minimum and then the maximum. Any other type, a
     * non-table reference or a row past the end returns null.
     */
    public Object[] getCellOptionList(ILCellReference cellReference) {
        Object[] optionList = null;

        if (cellReference instanceof ILTableCellReference) {
            ILTableCellReference cellRef = (ILTableCellReference) cellReference;
            int row = cellRef.getRow();

            ElementAttribute ea = getAttribAtRow(row);
            if (null != ea) {
                AttrDefObjectInfo aDef = ea.getDefinition();
                int restrictType = aDef.getRestrictionType();
                try {
                    if (restrictType == 6 || 2 == restrictType) {
                        optionList = aDef.enumRestriction();
                    }
                    else if (3 == restrictType) {
                        optionList = new Object[2];
                        optionList[0] = aDef.rangeRestrictionMin();
                        optionList[1] = aDef.rangeRestrictionMax();
                    }
                }
                catch (ILAppException e) {
                    ILAuditTrail.postGlobalError(e);
                }
            }
        }
        return optionList;
    }

    public void putSupportingValue(String key, Object value) {
        // Hashtable throws NullPointerException on a null key or value, and a repeated key
        // replaces the earlier value.
        m_CellEditDictionary.put(key, value);
    }

    public Object getSupportingValue(String key) {
        return m_CellEditDictionary.get(key);
    }

    /**
     * Returns null for a row at or past the end; the row must not be negative, because elementAt
     * throws for that.
     */
    private ElementAttribute getAttribAtRow(int row) {
        ElementAttribute attrib = null;
        if (row < m_attribs.size()) {
            attrib = (ElementAttribute) m_attribs.elementAt(row);
        }
        return attrib;
    }

    private void populate(CSElementObjectInfo element)
        throws ILTableModelException {
        addColumn(new ILColumnDefinition(NAME, 1,
            3, NAME_COL));
        addColumn(new ILColumnDefinition(VALUE, 1,
            3, VALUE_COL));

        setElementObjectInfo(element);
    }

    /**
     * Sets the value for the attribute with the name passed as parameter.
     * @return void
     */
    private void setValueForAttrib(String attrname, Object value) {
        ElementAttribute attrib;
        attrib = getElementAttribForName(attrname);
        attrib.setValue(value);
    }

    /**
     * Returns the value for specified attribute name.
     * @return Object.
     */
    private Object getValueForAttrib(String attrName, AttrValInfo[] avlist) {
	    Object objValue = null;
        // A linear search in which the first entry with a matching name wins; null means the
        // element has no value for that attribute.
        for (int index = 0; index < avlist.length; ++index) {
            if (avlist[index].name().equals(attrName)) {
                objValue = avlist[index].attrValue();
                break;
            }
        }
        return objValue;
    }

    /**
     * Returns the ElementAttribute for specified attribute name.
     * @return ElementAttribute.
     */
    private ElementAttribute getElementAttribForName(String name) {
        // Returns the first row whose definition name equals name, or null if none does; a row
        // whose name cannot be read is posted as an error and skipped.
        ElementAttribute curAttrb = null;
        int count = m_attribs.size();
        for (int i = 0; i < count; i++) {
            curAttrb = (ElementAttribute) m_attribs.elementAt(i);
            try {
                if (curAttrb.getDefinition().getName().equals(name)) {
                    return curAttrb;
                }
            }
            catch (ILAppException e) {
                ILAuditTrail.postGlobalError(e);
            }
        }
        return null;
    }
}
