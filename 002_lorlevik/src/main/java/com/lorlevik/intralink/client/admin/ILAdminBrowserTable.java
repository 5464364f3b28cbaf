package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;

import javax.swing.event.CellEditorListener;

/**
 * A table used to display lists of users.
 * This table is based on the ILBrowserTable class.
 */
public class ILAdminBrowserTable extends ILBrowserTable implements ILCurrentUserChecker
{
	/**
	 * Constructor
	 * @param model The table model with data backing the table.
	 */
	public ILAdminBrowserTable( ILBrowserTableModel model )
	{
		// Every constructor funnels into the four-argument one, with null for missing arguments
		// and multiline 0.
		this(model, null, null,0);
	}
	
	/**
	 * Constructor
	 * @param model The table model with data backing the table.
	 */
	public ILAdminBrowserTable( ILBrowserTableModel model, int multiline  )
	{
		this(model,null, null,multiline);
	}
	
	/**
	 * Constructor
	 * @param model The table model with data backing the table.
	 * @param cellEditorListener listener for cell value editing
	 */
	public ILAdminBrowserTable( ILBrowserTableModel model, CellEditorListener cellEditorListener )
	{
		this(model, null, cellEditorListener,0);
	}
	
    /**
     * Constructor
     * @param model The table model with data backing the table.
     * @param cellInit The cell component initializer.
     */
    public ILAdminBrowserTable( ILBrowserTableModel model, ILCellInitializer cellInit )
    {
        this(model,cellInit,null,0);
    }
    
    /**
     * Constructor
     * @param model The table model with data backing the table.
     * @param cellInit The cell component initializer.
     * @param cellEditorListener listener for cell value editing
     */
    public ILAdminBrowserTable( ILBrowserTableModel model, ILCellInitializer cellInit, CellEditorListener cellEditorListener, int multiline )
    {
        super(model, cellInit, cellEditorListener, multiline);
        
        //Add renderers and editors
        initDefaultRenderers(true);
    }

	/**
	 * Default for tables without a known name column: no row is ever treated as the current
	 * user's. Subclasses that know where the name is override this.
	 */
	public boolean isRowOfCurrentUser( int row )
	{
		boolean rc=false;
		
		return rc;
	}
}
