/*
 * Cell address holding both a row and a column; it extends the row-only tree reference.
 */
package com.lorlevik.intralink.component.table.celledit;

public class ILTableCellReference extends ILTreeCellReference
{
    protected int m_iColumn;

    /**
     * Row and column are assigned through their setters, so subclass overrides of those setters
     * apply here too.
     */
    public ILTableCellReference(int row, int column)
    {
        setRow(row);
        setColumn(column);
    }

    public void setColumn(int column)
    {
        m_iColumn = column;
    }

    public int getColumn()
    {
        return m_iColumn;
    }
    
}
