package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row data lives in parallel vectors: row i is index i of m_vAttribute, m_vValue, m_vOriginalValue
 * and m_vType. Through ILCellInitializer it also answers cell-editor queries (type, restrictions,
 * initial value, option list) using the per-row AttrDefObjectInfo.
 */
public class ILAttributeTableModel extends ILTableModel implements ILCellInitializer
{
  /**
   * Attribute column in the attribute table model.
   * @see #getValueAt(int,int)
   * @see #setValueAt(Object,int,int)
   */
  public static final int COLUMN_HEADER_ATTRIBUTE = 0;

  /**
   * Value column in the attribute table model.
   * @see #getValueAt(int,int)
   * @see #setValueAt(Object,int,int)
   */
  public static final int COLUMN_HEADER_VALUE     = 1;

  /**
   * Type column in the attribute table model.
   * @see #getValueAt(int,int)
   * @see #setValueAt(Object,int,int)
   */
  public static final int COLUMN_HEADER_TYPE      = 2;

  /**
   * Long format.
   * All the columns are filled.
   */
  public static final int[] FORMAT_LONG = new int[]{
        COLUMN_HEADER_ATTRIBUTE,
        COLUMN_HEADER_VALUE,
        COLUMN_HEADER_TYPE};

  /**
   * Short format.
   * All columns except the Type are filled.
   */
  public static final int[] FORMAT_SHORT = new int[]{
        COLUMN_HEADER_ATTRIBUTE,
        COLUMN_HEADER_VALUE};

  /**
   * Set from the header array length and returned by getColumnCount.
   */
  private int m_colCount = 0;
  protected static final int DEPENDENCY_TYPE_MEMBER = 2;
  //------------------------
  // TABLE ROW DATA VECTORS
  //------------------------
  Vector    m_vAttribute              = new Vector();
  Vector    m_vValue                  = new Vector();
  /**
   * addRow fills this with the same value as m_vValue, and setValueAt never touches it.
   * applyAttributeChanges compares against it to find edited rows.
   */
  Vector    m_vOriginalValue          = new Vector();
  Vector    m_vType                   = new Vector();
  /**
   * Only the four-argument addRow appends here, so this vector can be shorter than the others.
   * getObjectInfo returns null for rows beyond it.
   */
  Vector    m_vObjectInfo             = new Vector();
  //------------------------

  int       m_iAttributeActive        = -1;
  /**
   * Each holds the header position where that column kind was first found, or -1 when the header
   * did not list it.
   */
  int       m_iValueActive            = -1;
  int       m_iTypeActive             = -1;

  TreeObject    m_treeObject              = null;
  TreeNode      m_tnParent                = null;
  TreeNode      m_tnChild                 = null;
  /**
   * Shared by all cells of the model. Being a Hashtable, it throws NullPointerException for a null
   * key or value.
   */
  protected Dictionary m_CellEditDictionary = new Hashtable();

  /**
   * The default constructor creates a table model with long format.
   */
  public ILAttributeTableModel()
  {
     this(FORMAT_LONG);
  }

  /**
   * The constructor given the columns wanted.
   * The int values represent the columns of the table and should be
   * one of the following: COLUMN_HEADER_ATTRIBUTE,
   * COLUMN_HEADER_VALUE, COLUMN_HEADER_TYPE.
   * @param header the array of columns wanted in the table.
   */
  public ILAttributeTableModel(int[] header)
  {
    super();

    m_colCount = header.length;
    int i = 0;

    // Each column kind is added at most once, at its first occurrence, so columns appear in header
    // order.
    for(i=0; i<m_colCount; i++)
    {
      // attribute column
      if((COLUMN_HEADER_ATTRIBUTE == header[i]) &&
        (-1 == m_iAttributeActive))
      {
        addColumn(ResourceManager.getString("lblAttribute"));
        m_iAttributeActive = i;
      }
      // value column
      if((COLUMN_HEADER_VALUE == header[i]) &&
        (-1 == m_iValueActive))
      {
        addColumn(ResourceManager.getString("lblValue"));
        m_iValueActive = i;
      }
      // type  column
      if((COLUMN_HEADER_TYPE == header[i]) &&
        (-1 == m_iTypeActive))
      {
        addColumn(ResourceManager.getString("lblType"));
        m_iTypeActive = i;
      }
    }
  }

  /**
   * Returns the column count
   * @return int The number of columns in the table.
   */
  public int getColumnCount()
  {
    // return the count
    return(m_colCount);
  }

  /**
   * @param row represents the row in the table
   * @param col represents the column in the table.
   * @return boolean true if this row,col is modifiable in the table,
   * false otherwise.
   */
  protected boolean isCellModifiable(int row, int col)
  {
    boolean result = false;
    // Any exception here is logged and becomes false rather than reaching the table. That includes
    // an out-of-range index, or no tree object before populateFromTreeSelection.
    try
    {
      // Verify that the row and column are within the range of this table model.
      if(!(((0 <= row) && (row < m_vAttribute.size())) && ((0 <= col) && (col < getColumnCount()))))
      {
        throw new IllegalArgumentException(ResourceManager.getString("errIndexOutOfBoundsArgument"));
      }

      // Only the Value column is modifiable.
      result = (COLUMN_HEADER_VALUE == getColumnKind(col));

      // Check if we're the Value column.
      if(result)
      {
        // See if the cell is read only (like 'ILA MODIFIABLE FLAG').
        String attribute = (String) m_vAttribute.elementAt(row);

        ObjectInfo.createObjectInfo(m_tnChild.getObject());

        // Only the Value column gets this far. The tree object decides per attribute,
        // given the same parent and child nodes the values came from.
        result = m_treeObject.isCellModifiable(m_tnParent,m_tnChild,attribute);

      }
    }
    catch(Exception e)
    {
      ILAuditTrail.postGlobalError(e.getMessage());

      result = false;
    }

    return(result);
  }

  /**
   * Checks if the specified cell is modifiable.
   * @param rowIndex The row index of the cell to be checked.
   * @param columnIndex The column index of the cell to be checked.
   * @return boolean true if the cell of interest
   * is modifiable, false otherwise.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return(isCellModifiable(rowIndex, columnIndex));
  }

  /**
   * Returns the value of the selected index
   *@param rowIndex  the index of the row
   *@param columnIndex  the index of the column
   *@return Object the value of the indexed cell if the indices
   *are within an acceptable range.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object result = null;

    // Unlike setValueAt, an index outside the table throws IllegalArgumentException. The column
    // index is mapped to its column kind through the header order given to the constructor.
    if(((0 <= rowIndex) && (rowIndex < m_vAttribute.size())) &&
       ((0 <= columnIndex) && (columnIndex < getColumnCount())))
    {
      switch(getColumnKind(columnIndex))
      {
        case COLUMN_HEADER_ATTRIBUTE:
          // Get the attribute value.
          result = m_vAttribute.elementAt(rowIndex);
          break;
        case COLUMN_HEADER_VALUE:
          // Get the value of the attribute.
          result = m_vValue.elementAt(rowIndex);
          break;
        case COLUMN_HEADER_TYPE:
          // Get the type of the attribute.
          result = m_vType.elementAt(rowIndex);
          break;
        default:
          // Invalid index.
          throw new IllegalArgumentException(ResourceManager.getString("errIndexOutOfBoundsArgument"));
      }
    }
    else
    {
      throw new IllegalArgumentException(ResourceManager.getString("errIndexOutOfBoundsArgument"));
    }

    return result;
  }

  /**
   * Maps a table column index to its COLUMN_HEADER kind, or -1 if none.
   */
  private int getColumnKind(int columnIndex)
  {
    if(columnIndex == m_iAttributeActive) return COLUMN_HEADER_ATTRIBUTE;
    if(columnIndex == m_iValueActive) return COLUMN_HEADER_VALUE;
    if(columnIndex == m_iTypeActive) return COLUMN_HEADER_TYPE;
    return -1;
  }

  /**
   * Removes all the rows in the table model.
   * This method should be called when updating the
   * model content.
   */
  public void removeAll()
  {
  // INITIALIZE VECTORS
  m_vAttribute.removeAllElements();
  m_vValue.removeAllElements();
  m_vOriginalValue.removeAllElements();
  m_vType.removeAllElements();
  m_vObjectInfo.removeAllElements();

    // A single data-changed event is fired once all five vectors are empty.
    fireTableDataChanged();
  }

  /**
   * Sets the value of the indexed cell if the row index
   * is within an acceptable range.
   * @param o The Object to set.
   * @param rowIndex The row index of the cell to be set.
   * @param columnIndex The column index of the cell to be set.
   */
  public void setValueAt(Object o, int rowIndex, int columnIndex)
  {
    // A row outside the table is ignored silently. A value set here leaves m_vOriginalValue as it
    // was, so applyAttributeChanges treats the row as changed.
    if((0 <= rowIndex) && (rowIndex < getRowCount()))
    {
      switch(getColumnKind(columnIndex))
      {
        case COLUMN_HEADER_ATTRIBUTE:
          m_vAttribute.setElementAt(o, rowIndex);
          break;
        case COLUMN_HEADER_VALUE:
          m_vValue.setElementAt(o, rowIndex);
          break;
        case COLUMN_HEADER_TYPE:
          m_vType.setElementAt(o, rowIndex);
          break;
        default:
          // Invalid index.
          throw new IllegalArgumentException(ResourceManager.getString("errIndexOutOfBoundsArgument"));
      }

      // Notify that there was a change.
      fireTableCellUpdated(rowIndex, columnIndex);
    }
  }


  /**
   * Sets the value of the row with the given attribute name.
   * @param name The name of the row to be set.
   * @param o The Object to set.
   */
  public void setValueByName(String name, Object o)
  {
    // locate row by value in attribute column
    String columnValue;
    // The loop does not stop at a match, so with duplicate names the last matching row wins. The
    // match ignores case, and a null name throws NullPointerException.
    int rowIndex = -1;
    for ( int i=0; i<this.getRowCount(); i++)
    {
      columnValue = (String) m_vAttribute.elementAt(i);
      if (name.equalsIgnoreCase(columnValue))
        rowIndex = i;
    }

    // if match found, enter new value
    if(0 <= rowIndex)
    {
      if (0 < m_vValue.size())
      {
        m_vValue.setElementAt(o, rowIndex);
        fireTableCellUpdated(rowIndex, m_iValueActive);
      }
    }
  }

  /**
   * Returns the number of rows in the vectors.
   * @return int The number of rows in the vectors.
   */
  public int getRowCount()
  {
  // return the number of elements in any one vector
  return(m_vAttribute.size());
  }

  /**
   * Adds a row to the table, given Object values for the Attribute
   * Value and Type.
   * @param attribute represents the ILA Attribute.
   * @param value represents the value for the ILA Attribute.
   * @param type represents the type for the ILA Attribute.
   */
  public void addRow(Object attribute, Object value, Object type)
  {
  // add the Object values to their vectors
  m_vAttribute.addElement(attribute);
  m_vValue.addElement(value);
  // The original value is captured here, at load time, for later change detection.
  m_vOriginalValue.addElement(value);
  m_vType.addElement(type);
  // Every added row fires a full data-changed event, so addRows fires one per element.
  fireTableDataChanged();
  }


  /**
   * Adds a row to the table, given Object values for the Attribute
   * Value, Type and ObjectInfo.
   * @param attribute represents the ILA Attribute.
   * @param value represents the value for the ILA Attribute.
   * @param type represents the type for the ILA Attribute.
   * @param objectInfo represents the ObjectInfo for the ILA Attribute.
   */
  public void addRow(Object attribute, Object value, Object type, ObjectInfo objectInfo)
  {
    this.addRow(attribute, value, type);

    // The ObjectInfo is appended only after addRow has already fired its event.
    this.m_vObjectInfo.addElement(objectInfo);
  }

  /**
   * Adds rows to the table, given array of Object values for the
   * Attribute, Value, and Type.
   * @param attributes represents the ILA Attributes.
   * @param values represents the values for the ILA Attributes.
   * @param types represents the types for the ILA Attributes.
   */
  public void addRows(Object[] attributes, Object[] values, Object[] types)
  {
    // loop through arrays
    int size = attributes.length;

    // The loop runs by attributes.length. A shorter values or types throws ArrayIndexOutOfBoundsException after
    // the earlier rows have been added.
    for ( int i=0; i<size; i++)
    {
      // add each element to the table
      addRow(attributes[i], values[i], types[i]);
    }
  }


  /**
   * Adds rows to the table, given array of Object values for the
   * Attribute, Value, Type and ObjectInfo.
   * @param attributes represents the ILA Attributes.
   * @param values represents the values for the ILA Attributes.
   * @param types represents the types for the ILA Attributes.
   * @param objectInfos represents the ObjectInfos for the ILA Attributes.
   */
  public void addRows(Object[] attributes, Object[] values, Object[] types, ObjectInfo[] objectInfos)
  {
    // loop through arrays
    int size = attributes.length;

    // The same length rule as above applies, including to objectInfos.
    for ( int i=0; i<size; i++)
    {
        // add each element to the table
        addRow(attributes[i], values[i], types[i], objectInfos[i]);
    }

  }

  /**
   * Resets the model data based on the tree object and its selection.
   * @param selectedTreeObject the tree object providing the relationship attributes
   * @param parentTN the parent tree node
   * @param childTN the child/selected tree node
   */
  public void populateFromTreeSelection(TreeObject selectedTreeObject, GenericTreeNode parentTN, GenericTreeNode childTN)
  {
    // clear contents
    this.removeAll();

    // The tree object and nodes are kept for isCellModifiable and applyAttributeChanges. Both
    // nodes must be TreeNode instances, or the casts throw ClassCastException.
    m_treeObject = selectedTreeObject;
    m_tnParent  = (TreeNode)parentTN;
    m_tnChild   = (TreeNode)childTN;

    // local variables
    ILAppObject[] attributes = null;

    // An ILAppException ends loading and is logged. Rows added before it stay in the model.
    try
    {
      // get attributes for the object
      attributes = selectedTreeObject.RelationshipAttributes();

      // get the objectInfo for each attributeDefinition
      for (ILAppObject attributeDefinitionAO : attributes)
      {
        AttrDefObjectInfo oi =   (AttrDefObjectInfo)ObjectInfo.createObjectInfo(attributeDefinitionAO);

        String attrName = oi.getName();

        // getAttrValueTypeName throws IllegalArgumentException for value type 7 or an unknown
        // type. That is not an ILAppException, so it leaves this method.
        this.addRow(attrName,
          selectedTreeObject.GetRelationshipAttrValue(m_tnParent,m_tnChild,attrName),
          getAttrValueTypeName(oi.getValueType()),
          oi);
      }
    }
    catch(ILAppException ex)
    {
      ILAuditTrail.postGlobalError("ILAttributeTableModel:populateFromTreeSelection() " + ex.toString());
    }

  }

  /**
   * Writes modified attribute values back through the tree object.
   */
  public void applyAttributeChanges()
  {
    // make sure there is content
    int iRows = getRowCount();

    // Does nothing when the model is empty or was never populated from a tree selection.
    if (0 != iRows && null != m_treeObject)
    {
          // local variables used in processing
          Object rowValue         = null;

      // loop through each row and apply changes
      for (int currentRow = 0; currentRow < iRows; currentRow++)
        {
          // determine what value is in the current row
          rowValue    = m_vValue.elementAt(currentRow);

          Object originalVal = m_vOriginalValue.elementAt(currentRow);

          // The comparison is null-safe: two nulls count as unchanged, and a null against a value
          // counts as changed.
          boolean isUnchanged = (null == rowValue) ? (null == originalVal) :
                          rowValue.equals(originalVal);

                          // test the original value to the current
          if ( !isUnchanged)
          {
            try
          {
                // Only changed rows are written. A failure on one row is logged, and the loop
                // carries on with the next row.
                m_treeObject.SetRelationshipAttributes(m_tnParent,m_tnChild,(String)m_vAttribute.elementAt(currentRow),rowValue,false);
          }
          catch (ILAppException ex)
          {
                ILAuditTrail.postGlobalError("ILAttributeTableModel:applyAttributeChanges()");
                ILAuditTrail.postGlobalError("SetRelationshipAttributes threw an Exception" + ex.toString());
          }
          }
        }
    }
  }

  /**
   * @param attrValueType
   * @return the string name for the selected value type
   */
  public static final String getAttrValueTypeName(int attrValueType)
  {
    // local variables
    String attrTypeName = null;

    // Types 4 and 5 share the date label. Type 7 and any value outside 0..7 throw
    // IllegalArgumentException, each with its own message.
    switch(attrValueType)
    {
     case ValueType.VTNone:  // Attribute value is not determined
      attrTypeName = ResourceManager.getString("lblAAPNone");
      break;
     case ValueType.VTInteger:  // Int attr value
      attrTypeName = ResourceManager.getString("lblAAPInteger");
      break;
     case ValueType.VTFloat:  // float attr value
      attrTypeName = ResourceManager.getString("lblAAPFloat");
      break;
     case ValueType.VTString:  // string attr value
      attrTypeName = ResourceManager.getString("lblAAPString");
      break;
     case ValueType.VTDate:  // date value
     case ValueType.VTDateTime:  // date and time value
      attrTypeName = ResourceManager.getString("lblAAPDate");
      break;
     case ValueType.VTBoolean:  // Boolean attr value
      attrTypeName = ResourceManager.getString("lblAAPBoolean");
      break;
     case ValueType.VTIcon:
      throw new IllegalArgumentException(ResourceManager.getString("errUnapplicableValueType"));
     default:
      throw new IllegalArgumentException(ResourceManager.getString("errInvalidValueType"));
    }
    return attrTypeName;
  }


  protected AttrDefObjectInfo getObjectInfo(int row)
  {
    AttrDefObjectInfo ret_val = null;

    // Returns null for a negative row or for a row added without an ObjectInfo.
    if (row < m_vObjectInfo.size() && row > -1)
      ret_val = (AttrDefObjectInfo)m_vObjectInfo.elementAt(row);

    return ret_val;
  }

  public int getCellType(ILCellReference p_ref)
  {
    // Stays -1 when the reference is not a table cell, the row has no ObjectInfo, or the value
    // type lookup fails.
    int return_value = -1;

    if (p_ref instanceof ILTableCellReference)
    {
      int row = ((ILTableCellReference)p_ref).getRow();

      AttrDefObjectInfo ao = getObjectInfo(row);

      if (null != ao)
        try
          {
          return_value = ao.getValueType();
          }
          catch (ILAppException aae)
          {
          }
    }

    return return_value;
  }

  public int getCellRestrictionsType(ILCellReference p_ref)
  {
    // Stays -1 when the reference is not a table cell or the row has no ObjectInfo.
    int return_value = -1;

    if (p_ref instanceof ILTableCellReference)
    {
      int row = ((ILTableCellReference)p_ref).getRow();

      AttrDefObjectInfo ao = getObjectInfo(row);

      if (null != ao)
        return_value = ao.getRestrictionType();
    }

    return return_value;
  }

  public void putSupportingValue(String key, Object value)
  {
     m_CellEditDictionary.put(key, value);
  }

  public Object getSupportingValue(String key)
  {
    return m_CellEditDictionary.get(key);
  }

  public Object getCellInitialValue(ILCellReference p_ref)
  {
    if (false == p_ref instanceof ILTableCellReference)
      return null;

    // Always reads the Value column. A row outside the table throws IllegalArgumentException from
    // getValueAt.
    return getValueAt(((ILTableCellReference)p_ref).getRow(), m_iValueActive);
  }


  public Object[] getCellOptionList(ILCellReference p_ref)
  {
    // Stays null for other references, for rows without ObjectInfo, and for restriction types
    // other than 2, 3 and 6. For type 3 the array is {min, max}.
    Object[] return_value = null;

    if (p_ref instanceof ILTableCellReference)
    {
      int row = ((ILTableCellReference)p_ref).getRow();

      AttrDefObjectInfo ao = getObjectInfo(row);

      if (null != ao)
        try
          {
          int restrictionType = ao.getRestrictionType();

          if (restrictionType == ColumnType.tEditableEnum || restrictionType == ColumnType.tEnum)
            return_value = ao.enumRestriction();
          else if (restrictionType == ColumnType.tRange)
            {
            return_value = new Object[2];
            return_value[0] = ao.rangeRestrictionMin();
            return_value[1] = ao.rangeRestrictionMax();
            }
          }
          catch (ILAppException ae)
          {
          // A lookup failure is shown to the user in a message box, and null is returned.
          ILMessageBox.showMessage(null,ae.getMessage(), ResourceManager.getString("lblError"), 0);
          }
    }

    return return_value;
  }
}
