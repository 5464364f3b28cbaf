/*
 * Row-number cell address for tree cells; the no-argument form starts at row -1 until a row is
 * given.
 */
package com.lorlevik.intralink.component.table.celledit;

public class ILTreeCellReference    extends ILCellReference
{
    protected int m_iRow;

    public ILTreeCellReference()
    {
        setRow(-1);
    }

    public ILTreeCellReference(int row)
    {
        setRow(row);
    }

    public void setRow(int row)
    {
        m_iRow = row;
    }

    public int getRow()
    {
        return m_iRow;
    }

}
