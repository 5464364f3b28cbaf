/*
 * Shows a folder's release-level promote/demote table in a titled panel and passes the given cell
 * editor listener to the table so the caller hears about edits. Column sizing runs only after the
 * table panel has been added.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.event.CellEditorListener;

public class ILFolderPromoteDemotePanel extends ILPanel 
{
    public ILFolderPromoteDemotePanel(ILPromoteDemoteTableModel theRelLevelsTableModel, 
    								  CellEditorListener theCellEditorListener)
    {
        super(new BorderLayout());

        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblReleaseProcedure")));
        ILBrowserTable relLevelsTable = new ILBrowserTable(theRelLevelsTableModel, theCellEditorListener);

        add(relLevelsTable.createExcelTablePanel());
        
        relLevelsTable.insureInitialColumnSize();
    }
}
