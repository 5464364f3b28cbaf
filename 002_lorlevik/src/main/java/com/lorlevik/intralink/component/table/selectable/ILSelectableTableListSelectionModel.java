/*
 * Selection model that converts between row indices and row keys by delegating to
 * ILSelectableTableModel, so selected rows can be tracked by key.
 */
package com.lorlevik.intralink.component.table.selectable;

import com.lorlevik.intralink.component.table.ILTableListSelectionModel;

public class ILSelectableTableListSelectionModel 
    extends ILTableListSelectionModel
{

    public ILSelectableTableListSelectionModel(
        ILSelectableTableModel p_model)
    {
        super(p_model);
    }

    protected String getKeyByIndex(int p_nIndex) {
        return ((ILSelectableTableModel) m_tableModel).getKeyAt(p_nIndex);
    }

    /**
     * findKeyIndex throws IllegalArgumentException when no row has the key.
     */
    protected int getObjectIndex(String p_strKey) {
        return ((ILSelectableTableModel) m_tableModel).findKeyIndex(p_strKey);
    }
}
