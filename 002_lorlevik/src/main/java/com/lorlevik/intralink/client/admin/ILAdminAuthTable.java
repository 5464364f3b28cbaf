package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.auth.ILAdminAuthTableModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;

/**
 * Table used to display the list of Admin Authorizations currently instantiated on the system.
 */
class ILAdminAuthTable extends ILAdminBrowserTable
{
    /**
     * The index of the column containing the name of the authorized user.
     **/
    private static final int NAME_COL_INDEX = 0;
    
    /**
     * Constructor to create a new instance of ILAdminAuthTable.
     *
     * @param model The ILAdminAuthTableModel which contains the Admin Authorization for the system
     */
    public ILAdminAuthTable(ILAdminAuthTableModel model)
    {
        this(model,null);
    }
    
    public ILAdminAuthTable(ILAdminAuthTableModel model, ILCellInitializer initializer)
    {
        // Passes no cell editor listener.
        super(model,initializer,null, 8);
        addSortOrderChangeListener();
    }
    
    /**
     * Compares the name column with the current user exactly, case included; an empty name cell
     * gives false.
     */
    public boolean isRowOfCurrentUser(int row)
    {
        boolean rc=false;
        
        Object nameObj=getModel().getValueAt(row,NAME_COL_INDEX);
        if(null!=nameObj)
        {
            String name=nameObj.toString();
            rc = ILAdminPanel.getCurrentUser().equals(name);
        }
        
        return rc;
    }
}
