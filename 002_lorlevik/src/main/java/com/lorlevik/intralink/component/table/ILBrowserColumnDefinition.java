package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class defines the columns definitions in a table model.
 * It provides table information such as name, type and editing
 * restrictions.
 */
public class ILBrowserColumnDefinition extends ILColumnDefinition
{

  /**
   * The ColumnDesc instance that this class wraps.
   */
  protected ColumnDesc m_columnDesc;

  /**
   * Default constructor
   */
  public ILBrowserColumnDefinition() throws ILAppException
  {
    // Leaves m_columnDesc null, so the accessors below return their fallback values (false, null
    // or an empty array).
    super();
    // empty default constructor
  }

  /**
   * Construct a new column definition from a specified column descriptor.
   *
   * @param colDesc The ILA column descriptor related to this column.
   * @param locationInTable The location of this column in the table.
   * @param size the size of this column in pixels
   */
  public ILBrowserColumnDefinition(ColumnDesc colDesc,
                            int locationInTable, int size)
  throws ILAppException
  {
    // colDesc must not be null, because its name is read here before initInternalValues runs.
    super(colDesc.getName(), locationInTable);
    initInternalValues(colDesc, size);
  }

  /**
   * Construct a new column definition from a specified column descriptor.
   *
   * @param colDesc The ILA column descriptor related to this column.
   * @param locationInTable The location of this column in the table.
   */
  public ILBrowserColumnDefinition(ColumnDesc colDesc,
                            int locationInTable)
  throws ILAppException
  {
    this(colDesc, locationInTable, -1);
  }

  /**
   * Construct a column definition from another column definition.
   */
  public ILBrowserColumnDefinition(ILBrowserColumnDefinition colDef)
  throws ILAppException
  {
    // Initialize the parent properties.
    super(colDef);

    // Initialize locale properties.
    this.m_columnDesc = colDef.getColumnDescriptor();
  }

  /**
   * Internal initialization method
   */
  private void initInternalValues(ColumnDesc colDesc, int size)
  throws ILAppException
  {
    m_columnDesc = colDesc;

    if(colDesc != null)
    {
      // m_columnType selects range or enumeration handling. m_columnDataType selects how values
      // are formatted and parsed.
      m_columnType = colDesc.getColumnType();
      m_columnDataType = colDesc.getValueType();
    }

    setSize(size);
  }


  /**
   * Returns the ILA column descriptor asociated with this instance.
   *
   * @return the ILA column descriptor associated to this instance.
   */
  public ColumnDesc getColumnDescriptor()
  {
    return m_columnDesc;
  }


  ////////////////////////
  // Common properties. //
  ////////////////////////

  /**
   * Test if the column is read only.
   *
   * @return true if the column is read ony, false otherwise.
   */
  public boolean isReadOnly()
  {
    boolean isReadOnly = false;

    // A missing descriptor and a failed lookup both read as not read-only.
    if(m_columnDesc != null)
    {
      try
      {
        isReadOnly = m_columnDesc.isReadOnly();
      }
      catch (ILAppException ex)
      {
        isReadOnly = false;
      }
    }

    return isReadOnly;
  }

  /**
   * Test if a cell value in the specified object is modifiable.
   *
   * @param o is the object to check whether the column is modifiable.
   * @return true if the cell is modifiable, false otherwise.
   */
  public boolean isCellModifiable(ILAppObject o)
  {
    boolean isCellModifiable = false;

    // A missing descriptor and a failed lookup both read as not modifiable.
    if(m_columnDesc != null)
    {
      try
      {
        isCellModifiable = m_columnDesc.isCellModifiable(o);
      }
      catch (ILAppException ex)
      {
        isCellModifiable = false;
      }
    }

    return isCellModifiable;
  }


  ///////////////////////////
  // Properties for ranges //
  ///////////////////////////

  /**
   * Test if the column of this table definition is ranged.
   *
   * @return true if this is a ranged cell, false otherwise.
   */
  public boolean isRanged()
  {
    return (m_columnType == ColumnType.tRange);
  }

  /**
   * Returns the minimum value of a range.
   * This method should be called only if isRanged() returns true.
   *
   * @return the minimum value restriction for this range.
   */
  public Object getMinRange() throws ILTableException
  {
    Object minRange = null;

    // Asking a non-ranged column throws ILTableException. A ranged column with no descriptor, or
    // whose lookup fails, gives null.
    if(isRanged())
    {
      if(m_columnDesc != null)
      {
        try
        {
          minRange = m_columnDesc.rangeRestrictionMin();
        }
        catch (ILAppException ex)
        {
          minRange = null;
        }
      }
    }
    else
    {
      // This is not a range definition, therefore an exception should be thrown.
      throw new ILTableException(ResourceManager.getString("errColumnDefinitionInvalidRequestingRange"));
    }

    return minRange;
  }

  /**
   * Returns the maximum value of a range.
   * This method should be called only if isRanged() returns true.
   *
   * @return the maximum value restriction for this range.
   */
  public Object getMaxRange() throws ILTableException
  {
    Object maxRange = null;

    if(isRanged())
    {
      if(m_columnDesc != null)
      {
        try
        {
          maxRange = m_columnDesc.rangeRestrictionMax();
        }
        catch (ILAppException ex)
        {
          // Unlike getMinRange, a lookup failure is logged here. Null is still returned.
          ILAuditTrail.postGlobalError("BUILDFIX" + ex);
        }
      }
    }
    else
    {
      // This is not a range definition, therefore an exception should be thrown.
      throw new ILTableException(ResourceManager.getString("errColumnDefinitionInvalidRequestingRange"));
    }

    return maxRange;
  }

  /////////////////////////////
  // Propertias for Enumerat //
  /////////////////////////////

  /**
   * Test if the column of this table definition is an enumeration.
   *
   * @return true if this is an enumerated cell, false otherwise.
   */
  public boolean isEnumeration()
  {
    return (m_columnType == ColumnType.tEnum || m_columnType == ColumnType.tEditableEnum);
  }

  /**
   * Return the list of allowed values for this column in the specified object.
   * This method should be called only if isEnumeration() returns true.
   *
   * @param object The object to change when allowed values are checked.
   * @return An array of allowed values for this object.
   */
  public Object[] getRestrictions(ILAppObject object) throws ILTableException
  {
    Object[] restrictions = null;

    // A non-enumerated column throws ILTableException. A missing descriptor or a failed lookup
    // gives null.
    if(isEnumeration())
    {
      if(m_columnDesc != null)
      {
        try
        {
          restrictions = m_columnDesc.enumRestrictionByObject(object);
        }
        catch (ILAppException ex)
        {
          restrictions = null;
        }
      }
    }
    else
    {
      // This is not an enum, therefore an exception should be thrown.
      throw new ILTableException(ResourceManager.getString("errColumnDefinitionInvalidRequestingRange"));
    }

    return restrictions;
  }

  //////////////////////////////
  // Properties for searching //
  //////////////////////////////

  /**
   * Test if the column of this table definition is searchable.
   *
   * @return true if the column is searchable, false otherwise.
   */
  public boolean isSearchable()
  {
    boolean searchable = false;

    if(m_columnDesc != null)
    {
      searchable = m_columnDesc.isSearchable();
    }

    return searchable;
  }

  /**
   * Get the operators supported by ILA and applicable to this column.
   *
   * @return an empty array in case there are no operators defined for this
   *         column, or the list of operators in any other case.
   */
  public Object[] getOperators() throws ILTableException
  {
    Object[] operators = new Object[0];

    if(isSearchable())
    {
      if(m_columnDesc != null)
      {
        operators = m_columnDesc.applicableOperators();
      }
    }

    // Never returns null. Non-searchable columns, a missing descriptor and a null result from the
    // descriptor all give an empty array.
    operators = (operators != null) ? operators : new Object[0];
    return(operators);
  }


  /////////////////////////////////////////////////////////////
  // Methods to translate value data between string and type //
  /////////////////////////////////////////////////////////////

  /**
   * Retrieve the data type of this column.
   */
  private int getDataType()
  {
    return m_columnDataType;
  }

  /**
   * Converts a value to display text by data type, and null or an unknown type gives "". The value
   * must match the type, or a ClassCastException follows: a Number for float, a Date for types 4
   * and 5, a Boolean for 6.
   */
  public String getValue(Object value)
  {
    String result = "";
    if(value != null)
    {
      switch (getDataType())
      {
        case ValueType.VTInteger:  // integer
        case ValueType.VTString:  // string
            result = value.toString();
            break;

        case ValueType.VTFloat:  // float
            result = ILFloatFormat.makeStringFromFloat(((Number)value).doubleValue());
            break;

        case ValueType.VTDate:  // date types
        case ValueType.VTDateTime:
            result = ILDateFormat.makeStringFromDate((Date)value);
            break;

        case ValueType.VTBoolean:  // boolean
            result = ILBooleanFormat.makeStringFromBoolean((Boolean) value);
            break;

        default:
            break;
    }
    }
    return result;
  }

  /**
   * Returns the value using the default separator ";"
   */
  public String format(Object[] values)
  {
    String result = null;
    // Null or empty input gives null, not "". Null elements format as "", so integers {1, 2, null}
    // give "1;2;".
    if(values != null && values.length > 0)
    {
      result = getValue(values[0]);
      for(int i = 1; i < values.length; i++)
      {
        result += ";" + getValue(values[i]);
      }
    }
    return result;
  }

  /**
   * Returns the values using the default separator ";"
   */
  public Object[] getValues(String stringValue, boolean isDefaultValue) throws ILAppException
  {
    // Parses ';'-separated text into typed values. For an integer column, "1;2" gives [1, 2],
    // "1;;3" gives [1, null, 3], and null or "" gives [null]. With isDefaultValue the text is
    // ignored and one default is returned: 0, 0.0, "", the current date, false, or null for an
    // unknown type. Any parse failure throws ILAppException naming the accepted pattern.
    Object[] values = null;
    try
    {
      Object value = null;

      if(stringValue == null)
      {
        stringValue = "";
      }

      // Separators come back as tokens, so two adjacent ';' reveal an empty field.
      StringTokenizer tk = new StringTokenizer(stringValue, ";", true);
      int type = getDataType();

      int end = tk.countTokens() - 1;

      if(isDefaultValue)
      {
        end = 0;
      }
      else
      {
        if(end < 0)
        {
          return new Object[]{null};
        }
      }

      Vector v = new Vector(end + 1);
      String token;
      String previous = null;
      for(int i = 0; i <= end; i++)
      {
        if(isDefaultValue)
        {
          token = null;
        }
        else
        {
          token = tk.nextToken();
          // A separator at the start or right after another separator closes an empty field and
          // adds null. A separator at the end also adds null for the empty field after it, so
          // "1;;3;;4" gives [1, null, 3, null, 4].
          String before = previous;
          previous = token;
          if(";".equals(token))
          {
            if(i == 0 || ";".equals(before))
            {
              v.addElement(null);
            }
            if(i == end)
            {
              v.addElement(null);
            }
            continue;
          }
        }

        switch (type)
        {
          case ValueType.VTInteger:  // integer
          {
            if(isDefaultValue)
            {
              value = new Integer(0);
              break;
            }
            if(token.length() > 0)
            {
              // A non-numeric token throws NumberFormatException, which the catch below turns into
              // the pattern error.
              value = new Integer(token);
          }
            break;
          }
          case ValueType.VTFloat:  // float
          {
            if(isDefaultValue)
            {
              value = new Double(0.0);
              break;
            }
            if(token.length() > 0)
            {
              value = ILFloatFormat.makeFloatFromString(token);
          }
            break;
          }
          case ValueType.VTString:  // string
          {
            if(isDefaultValue)
            {
              value = new String("");
              break;
            }
            value = token;
            break;
          }
          case ValueType.VTDate:  // date types
          case ValueType.VTDateTime:
          {
            if(isDefaultValue)
            {
              value = new Date();
              break;
            }
            value = ILDateFormat.makeDateFromString(token);
            break;
          }
          case ValueType.VTBoolean:  // boolean
          {
            if(isDefaultValue)
            {
              value = Boolean.FALSE;
              break;
            }
            if(token.length() > 0)
            {
              value = ILBooleanFormat.makeBooleanFromString(token);
          }
            break;
          }
          default:
            {
              value = null;
            break;
          }
        }
        v.addElement(value);
      }
      if(v.size() > 0)
      {
        values = v.toArray();
      }
    }
    catch (Exception ex)
    {
      // Any parse failure, including a bad number or date, ends here and is reported below.
      values = null;
    }

    if(values == null)
    {
      String c = toPattern();
      String errorMessage = ResourceManager.getString("errInvalidInputString");
      if(c != null)
      {
        errorMessage += ",\n" + ResourceManager.getString("lblAcceptablePatternIs") + " " + c;
      }
      throw new ILAppException(errorMessage);
    }

    return values;
  }

  public String toString()
  {
    return getColumnName();
  }


  /**
   * Returns the acceptable pattern for ILA column values.
   *
   * @return  a pattern string, or null if no pattern applies
   */
  public String toPattern()
  {
    String pattern = null;

    switch (getDataType())
    {
      case ValueType.VTInteger:  // integer
        {
        pattern = "###0";
        break;
        }
      case ValueType.VTFloat:  // float
        {
        pattern = ILFloatFormat.getFloatLocalizedFormatPattern();
        break;
        }
      case ValueType.VTDate:  // date types
      case ValueType.VTDateTime:
        {
        pattern = ILDateFormat.getDateFormatPattern();
        int len = pattern.length() - 1;
        // When a date pattern's last character is 'm', that character is replaced by the localized
        // PM and AM labels joined with '|'. The len > 0 test leaves one-character patterns alone.
        if(len > 0 && pattern.charAt(len) == 'm')
        {
              pattern = pattern.substring(0, len) + ResourceManager.getString("lblTimePM") + "|" + ResourceManager.getString("lblTimeAM");
        }
        break;
        }
      case ValueType.VTBoolean:  // boolean
        {
        pattern = ILBooleanFormat.getPattern();
        break;
        }
      default:
        break;
    }

    return pattern;
  }


}
