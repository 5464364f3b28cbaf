/*
 * Builds the vaults admin panel. The constructor hands the action model to the base panel, then
 * wraps the given table model in a browser table that sits in the center of a titled border
 * layout.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

/**
 * Server Manager Module - Admin Vaults
 *
 */
public class ILAdminVaults extends ILAdminPanel
{
    protected ILAdminBrowserTable m_table;

    public ILAdminVaults(ILActionComponentModel cm, ILBrowserTableModel model)
    {
        super(cm);
        buildUI(model);
    }

    private void buildUI(ILBrowserTableModel model)
    {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAdmVaults")));
        setLayout(new BorderLayout());
        add(createVaultsTabPanel(model), BorderLayout.CENTER);
    }

    private ILPanel createVaultsTabPanel(ILBrowserTableModel model)
    {
        ILPanel panel = new ILPanel();
        
        panel.setLayout(new BorderLayout());
        m_table = new ILAdminBrowserTable(model);
        // Only one vault row can be selected at a time, whatever selection mode the model's own
        // selection model has.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.addColumnChangeListener();

        // The table supplies its own wrapping panel, and that panel, not the bare table, is what
        // gets shown.
        panel.add(m_table.createExcelTablePanel(), BorderLayout.CENTER);

        return panel;
    }

}
