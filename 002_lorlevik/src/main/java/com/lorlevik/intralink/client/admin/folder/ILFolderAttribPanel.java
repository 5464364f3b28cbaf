package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * Titled panel with the folder's attribute table; values are edited in place through the model.
 */
public class ILFolderAttribPanel extends ILPanel
{
    public ILFolderAttribPanel(ILFolderAttribTableModel theAttribTableModel)
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAFAttributes")));
        ILTable table = new ILTable(theAttribTableModel, theAttribTableModel);
        add(table.createScrollPanel(), BorderLayout.CENTER);
    }
}
