package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.modattrib.ILModifyAttributeTableModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class CSModifyAttributesDialog extends ILObjectDialog
{
    
    /**
     * Constructs a modify attributes dialog.
     * @param   owner the parent frame.
     * @param   title the resource key of the dialog title.
     * @param   modalActionModel the model used for the action component.
     * @param   model the object dialog table model.
     * @param   criteriaPanel the additional component to lay out in the dialog.
     * @exception   ILAppException if the dialog cannot be created.
     */
    public CSModifyAttributesDialog(JFrame owner, String title, ILActionComponentModel modalActionModel, ILObjectDialogTableModel model, Component criteriaPanel) throws ILAppException
    {
        // title is a resource key and is resolved here, not by the caller.
        super(owner, ResourceManager.getString(title), modalActionModel, model, criteriaPanel);
    }
    
    /**
     * Creates a table.
     * @param   model the object dialog table model. 
     * @return  the table.
     */
    protected ILTable createTable(ILObjectDialogTableModel model)
    {
        ILBrowserTable table = null;
        
        try
        {
            // The cast requires an ILModifyAttributeTableModel. Any failure in this block,
            // including a wrong model type, is shown to the user, and the method then returns null
            // or a partly set up table.
            table = new ILBrowserTable((ILModifyAttributeTableModel)model);
            table.createExcelTablePanel();
            table.initDefaultRenderers(true);
            table.addColumnChangeListener();
            
            ILBookmarkFolderModel treeModel = new ILBookmarkFolderModel(null);
            // This is the same supporting-value key the manager uses for its cell initializer's
            // tree model.
            table.putSupportingValue("TreeModel", treeModel);
        }
        catch (Exception exc)
        {
            showErrorMessage(exc);
        }
        
        return table;
    }
    
    /**
     * Creates a panel containing the supplied table model.
     * @param   tableModel the table model.
     * @return  a panel containing a table with the given table model.
     */
    protected JComponent createTablePanel(ILObjectDialogTableModel tableModel)
    {
        JComponent panel = super.createTablePanel(tableModel);
        
        Dimension pref = panel.getPreferredSize();
        // The height is fixed at 15 rows of m_tblMove, so 16-pixel rows give 240 pixels. The
        // preferred width from the superclass is kept.
        pref.height = m_tblMove.getRowHeight() * 15;
        
        panel.setPreferredSize(pref);
        
        return panel;
    }
    
    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl("hlpCSModifyAttributes");
    }
}
