package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.ILAdminBrowserTable;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;

/**
 * Browser table for element authorizations.
 */
class ILReplicationAuthTable extends ILAdminBrowserTable {

    private static final int NAME_COL_INDEX = 0;

    /**
     * Constructor that accepts the ILBrowserTableModel
     */
    public ILReplicationAuthTable(ILElementAuthTableModel model) {
        this(model, null);
    }

    /**
     * Constructor that accepts the  ILBrowserTableModel, ILCellInitializer.
     */
    public ILReplicationAuthTable(ILElementAuthTableModel model,
        ILCellInitializer cellInitializer) {
        super(model, cellInitializer, null, 8);
    }

    /**
     * Returns true if current user is the same as the row value in 0'th 
     * column.
     * @param rowIndex The row of the table.
     */
    public boolean isRowOfCurrentUser(int rowIndex) {
        // Compares column 0 of the row with the current user's name by exact, case-sensitive
        // match. A null cell never counts as the current user's row.
        boolean isCurrent = false;
        Object nameObject = getModel().getValueAt(rowIndex, NAME_COL_INDEX);
        if (null != nameObject) {
            String name = nameObject.toString();
            isCurrent = ILAdminPanel.getCurrentUser().equals(name);
        }
        return isCurrent;
    }
}
