package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;

import java.io.Serializable;

/**
 * A class that holds pieces of data required for a table configuration filter
 * record. This record is made up of an attribute, an operator, and a value.
 */

public class ILTableConfigurationFilterData implements Serializable {
    // The attribute (i.e. column)
    protected ILBrowserColumnDefinition m_objAttribute;

    // The operator describing the relationship of the table element
    // and the value as in a where clause.
    protected ILOperatorData m_objOperator;

    // The table element's value.
    protected String m_strValue;

    // ================================================
    // CONSTRUCTORS
    // ================================================

    public ILTableConfigurationFilterData() {}

    /**
     * Wraps the raw operator and defers to the main constructor.
     */
    public ILTableConfigurationFilterData(ILBrowserColumnDefinition objAttribute,
            Operator objOperator, String sValue) throws ILAppException {
        this(objAttribute, new ILOperatorData(objOperator), sValue);
    }

    /**
     * The operator and attribute are assigned before setValue because setValue reads both. A null
     * operator throws here.
     */
    public ILTableConfigurationFilterData(ILBrowserColumnDefinition objAttribute,
            ILOperatorData objOperator, String sValue) throws ILAppException {
        m_objAttribute = objAttribute;
        m_objOperator = objOperator;
        setValue(sValue);
    }

    // ================================================
    // PUBLIC METHODS
    // ================================================

    public ILBrowserColumnDefinition getAttribute() {
        return m_objAttribute;
    }

    public void setAttribute(ILBrowserColumnDefinition objAttribute) {
        m_objAttribute = objAttribute;
    }

    public ILOperatorData getOperator() {
        return m_objOperator;
    }

    /**
     * A unary operator clears the value. Switching back to a binary operator does not restore the
     * previous value.
     */
    public void setOperator(ILOperatorData objOperator) {
        m_objOperator = objOperator;
        if (m_objOperator.isUnary() == true) {
            m_strValue = "";
        }
    }

    public void setOperator(Operator operator) {
        setOperator(new ILOperatorData(operator));
    }

    public String getValue() {
        return m_strValue;
    }

    /**
     * The operator must be set first; the no-argument constructor leaves it null, so calling this
     * before setOperator throws. Non-unary values are parsed and re-formatted by the attribute. If
     * parsing throws ILAppException, the previous value is kept.
     */
    public void setValue(String sValue) throws ILAppException {
        if (m_objOperator.isUnary() == true) {
            m_strValue = "";
        }
        else {
            m_strValue = m_objAttribute.format(m_objAttribute.getValues(sValue, false));
        }
    }

    /**
     * Produces "attribute operator value" joined by single spaces; a unary filter ends with a
     * trailing space and an empty value.
     */
    public String toString() {
        return new StringBuffer().append(m_objAttribute).append(" ").append(m_objOperator).
                append(" ").append(m_strValue).toString();
    }
}
