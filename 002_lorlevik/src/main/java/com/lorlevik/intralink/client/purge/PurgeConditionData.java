package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Operator;

/**
 * One purge condition: column, operator and value. After construction the operator is always
 * applicable to the column.
 */
public class PurgeConditionData {

    protected ColumnDesc m_columnDesc;
    protected Operator m_operator;
    protected Object m_objValue;

    /**
     * Constructs the constraint with given column, operator and
     * value. If the given operator is not applicable for the specified
     * column then this method replaces it with a default applicable operator.
     */
    public PurgeConditionData(ColumnDesc columnDesc, Operator operator,
            Object value) {
        // Order matters. The value is set first, so a unary operator's "" is not overwritten. The
        // operator comes before the column, so setColumnDesc can check it and replace it if not
        // applicable. The column and operator must be non-null.
        setValue(value);
        setApplicableOperator(operator);
        setColumnDesc(columnDesc);
    }

    public ColumnDesc getColumnDesc() {
        return m_columnDesc;
    }

    /**
     * Sets the column for this constraint. If the current operator is not
     * applicable for this column then it defaults it to an applicable
     * operator.
     */
    public void setColumnDesc(ColumnDesc columnDesc) {
        m_columnDesc = columnDesc;
        // The column must list at least one operator. An empty array makes applicable[0] throw
        // ArrayIndexOutOfBoundsException.
        int[] applicable = m_columnDesc.getApplicableOperators();
        if (!isOperatorApplicable(m_operator, applicable)) {
            setApplicableOperator(applicable[0]);
        }
    }

    /**
     * Returns true if the given operator is applicable to the given operator
     * codes.
     */
    static boolean isOperatorApplicable(Operator operator, int[] operatorCodes) {

        // Scans from the end; i stops at -1 when nothing matches. Each int code is autoboxed, so a
        // match depends on Operator.equals accepting an Integer.
        int i = operatorCodes.length;
        while (--i >= 0 && !operator.equals(operatorCodes[i]));

        return (i >= 0);

    }

    /** Checks if the given operator is applicable to the current column. */
    protected boolean isOperatorApplicable(Operator operator) {
        return isOperatorApplicable(operator, m_columnDesc.getApplicableOperators());
    }

    public Operator getOperator() {
        return m_operator;
    }

    /**
     * Applies the given operator to this condition. Sets the value to ""
     * if the given operator is unary. No check of the operator applicability
     * for the current column is performed.
     */
    private void setApplicableOperator(Operator operator) {
        m_operator = operator;
        // A unary operator discards any value already set.
        if (m_operator.isUnary()) {
            setValue("");
        }
    }

    /** No check of the operator applicability for the current column
     * is performed.
     */
    private void setApplicableOperator(int operatorCode) {
        setApplicableOperator(createOperator(operatorCode));
    }

    /**
     * Sets the given operator for this condition. The operator must be
     * applicable to the current column.
     */
    public void setOperator(Operator operator) {
        // Unlike setColumnDesc, this never falls back to a default operator.
        if (!isOperatorApplicable(operator)) {
            throw new IllegalArgumentException(String.valueOf(operator));
        }
        setApplicableOperator(operator);
    }

    /** Creates new operator from the given operatorCode. Override if you
     * use your custom operators.
     */
    protected Operator createOperator(int operatorCode) {
        return new ILOperatorData(operatorCode);
    }

    public Object getValue() {
        return m_objValue;
    }

    /**
     * Sets the value for the condition.
     */
    public void setValue(Object value) {
        m_objValue = value;
    }
}
