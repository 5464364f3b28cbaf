package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.table.excel.ExcelTableColumn;

import java.io.Serializable;

/**
 * Class to represent column information in an ILA table. This it can be
 * instantiated manually based on column name and type, or the simple class
 * constructor can be used, and required values set individually.
 */
public class ILColumnDefinition
        extends ExcelTableColumn
        implements Serializable {

    protected int m_columnType;
    protected int m_columnDataType;

    /**
     * Empty Constructor
     */
    public ILColumnDefinition() {
        this("", 0,
                0, -1);
    }

    /**
     * Convenience Constructor - default column and data types
     */
    public ILColumnDefinition(Object headerValue, int modelIndex) {
        this(headerValue,
                0,
                0,
                modelIndex);
    }

    /**
     * Constructor - Set all attributes
     */
    public ILColumnDefinition(Object headerValue,
                              int columnType,
                              int columnDataType,
                              int modelIndex) {
        super(headerValue, modelIndex);
        m_columnType = columnType;
        m_columnDataType = columnDataType;
    }

    /**
     * Copies the size as well as the header, column type, data type and model index.
     */
    public ILColumnDefinition(ILColumnDefinition cDef) {
        this(cDef.getHeaderValue(), cDef.m_columnType,
                cDef.m_columnDataType, cDef.getModelIndex());
        setSize(cDef.getSize());
    }

    /**
     * Headers are compared by toString, with two nulls equal. Model index and size are not
     * compared, so one column at different positions compares equal.
     */
    public boolean equals(Object obj) {
        boolean equal;

        if (obj == this)
            equal = true;
        else if (obj instanceof ILColumnDefinition) {
            Object header = getHeaderValue();
            Object objHeader = ((ILColumnDefinition) obj).getHeaderValue();

            equal = (m_columnType == ((ILColumnDefinition) obj).m_columnType) &&
                    (m_columnDataType == ((ILColumnDefinition) obj).m_columnDataType) &&
                    (header == objHeader ||
                            (header != null && objHeader != null && header.toString().equals(objHeader.toString())));
        } else {
            equal = false;
        }

        return equal;
    }

    /**
     * Hash based on the same fields compared by equals.
     */
    public int hashCode() {
        Object header = getHeaderValue();
        int hash = (header == null) ? 0 : header.toString().hashCode();
        hash = 31 * hash + m_columnType;
        hash = 31 * hash + m_columnDataType;
        return hash;
    }

    /**
     * Get the Column Name.
     */
    public String getColumnName() {
        Object name = getHeaderValue();
        // A null header gives an empty name, never null.
        return name == null ? "" : name.toString();
    }

    /**
     * Get the Column Type.
     */
    public int getColumnType() {
        return m_columnType;
    }

    /**
     * Get the Column Data Type.
     */
    public int getColumnDataType() {
        return m_columnDataType;
    }

    /**
     * Returns the column name
     */

    public String toString() {
        return getColumnName();
    }
}
