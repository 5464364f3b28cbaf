package com.lorlevik.intralink.component.table.celledit;

//
// This class represents a base class for any cell objects.
//

public class ILCellReference
{
    /**
     * This holds any payload and stays null until setData is called.
     */
    protected Object m_data = null;

    public void setData(Object data) { m_data = data; }
    public Object getData() { return m_data; }
}
