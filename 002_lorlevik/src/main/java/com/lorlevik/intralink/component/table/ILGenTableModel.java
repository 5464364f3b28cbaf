package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;

import javax.swing.table.TableModel;

/**
 * An interface generic for a Table Model.
 */
public interface ILGenTableModel extends TableModel {

    /**
     * Get the popup menu for this table model.
     */
    public ILPopupMenu getPopupMenu();

    /**
     * Fill the Clipboard with data from the given rows of this Table Model.
     */
    public void copyToClipboard(int[] iRows);

    /**
     * Get the Column Definition for the given column.
     */
    public ILColumnDefinition getColumnDefinition(int columnIndex);

    /**
     * Get the Object Type Name for this Table Model.
     */
    public String getObjectTypeName();

    /**
     * Get the Table Column Model for this Table Model.
     */
    public ExcelColumnModel getTableColumnModel();

}
