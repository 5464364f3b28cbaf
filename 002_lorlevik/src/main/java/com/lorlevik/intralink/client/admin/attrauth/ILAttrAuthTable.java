/*
 * A table for attribute authorities: every constructor funnels into the three-argument one, which
 * passes the model, an optional cell initializer, an optional editor listener and a fixed 8 to the
 * base table, then limits selection to one whole row. isRowOfCurrentUser reads the name column
 * straight from the model and compares it to the current user.
 */
package com.lorlevik.intralink.client.admin.attrauth;

import com.lorlevik.intralink.client.admin.ILAdminBrowserTable;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;

import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;

public class ILAttrAuthTable extends ILAdminBrowserTable {

    private static final int NAME_COL_INDEX = 1;

    ////////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ////////////////////////////////////////////////////////////////////////////
    public ILAttrAuthTable(   ILAttrAuthTableModel attrAuthTabModel )  {
        // The shorter constructors pass null for whichever initializer or listener they omit.
        this( attrAuthTabModel, null, null );
    }

    public ILAttrAuthTable(
            ILAttrAuthTableModel attrAuthTabModel,
            ILCellInitializer  cellInitializer
        )  {
        this( attrAuthTabModel, cellInitializer, null );
    }

    public ILAttrAuthTable(
            ILAttrAuthTableModel attrAuthTabModel,
            CellEditorListener celEdtListener
            ) {
        this( attrAuthTabModel, null, celEdtListener );
    }


    public ILAttrAuthTable(
            ILAttrAuthTableModel attrAuthTabModel,
            ILCellInitializer  cellInitializer,
            CellEditorListener celEdtListener
            ) {
        super(attrAuthTabModel, cellInitializer, celEdtListener,
            8
        );

        // Runs only after the base constructor has finished. A subclass that overrides this
        // protected method changes the selection setup for every constructor.
        initSelectionModes();
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Set right selection models
    //
    ////////////////////////////////////////////////////////////////////////////

    protected void initSelectionModes() {

        setRowSelectionAllowed( true );
        setColumnSelectionAllowed( false );
        setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // Selection methods
    //
    ////////////////////////////////////////////////////////////////////////////

    public ILTableSelectionModel getTableSelectionModel() {

        // The cast throws ClassCastException unless the installed selection model is an
        // ILTableSelectionModel.
        return (ILTableSelectionModel) (getSelectionModel());

    }

    public boolean isRowOfCurrentUser(int row) {

        boolean res = false;
        // The row is indexed in the model, not the view, so sorted or filtered views must convert
        // their row index before calling this.
        Object  nameObj = getModel().getValueAt( row, NAME_COL_INDEX );
        // An empty name cell gives false rather than failing.
        if( null != nameObj  ) {
            String name = nameObj.toString();
            // If the current user is "admin" and the cell holds "admin", the method returns true.
            // The comparison is case-sensitive.
            res = (ILAdminPanel.getCurrentUser().equals( name ) );
        }

        return res;

    }


}
