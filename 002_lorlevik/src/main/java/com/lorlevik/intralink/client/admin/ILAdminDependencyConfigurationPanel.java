/*
 * Lays out the dependency-configuration admin view, with the list of configuration names above the
 * rules table on the left and a column of four buttons on the right. The list model, its selection
 * model and the table model come from the event manager, so the view and the manager work on the
 * same state. Each button carries one of the manager's action command constants and is registered
 * with the action component model given to the superclass.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyRulesTable;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ILAdminDependencyConfigurationPanel extends ILAdminPanel {
    public ILAdminDependencyConfigurationPanel(ListModel erListMdl, ListSelectionModel erSelMdl, ILGenTableModel erTableMdl, ListSelectionModel erTableSelMdl, ILActionComponentModel acm) {
        super(acm);
        // The layout is set before buildUI because buildUI adds every child with
        // GridBagConstraints.
        setLayout(new GridBagLayout());
        buildUI(erListMdl, erSelMdl, erTableMdl, erTableSelMdl);
    }

    protected void buildUI(ListModel erListMdl, ListSelectionModel erSelMdl, ILGenTableModel erTableMdl, ListSelectionModel erTableSelMdl) {
        JList erList = new ILList(erListMdl);
        // Uses the manager's single-selection model, so clicks in the list drive the manager's
        // table-loading listener.
        erList.setSelectionModel(erSelMdl);
        erList.setVisibleRowCount(5);
        ILDependencyRulesTable erTable = new ILDependencyRulesTable(erTableMdl);
        // Row selection is off, so the table only displays rules.
        erTable.setRowSelectionAllowed(false);
        ILButton btnImport = new ILButton(ResourceManager.getString("lblImport"));
        btnImport.setActionCommand(ILAdminDependencyConfigurationEventManager.ACTION_IMPORT);
        // Registering with the component model ties the button to the action with the same command
        // string.
        getComponentModel().addComponent(btnImport);
        ILButton btnExport = new ILButton(ResourceManager.getString("lblExport"));
        btnExport.setActionCommand(ILAdminDependencyConfigurationEventManager.ACTION_EXPORT);
        getComponentModel().addComponent(btnExport);
        ILButton btnConfig = new ILButton(ResourceManager.getString("lblAAPCreate"));
        btnConfig.setActionCommand(ILAdminDependencyConfigurationEventManager.ACTION_CONFIG);
        getComponentModel().addComponent(btnConfig);
        ILButton btnDelConfig = new ILButton(ResourceManager.getString("lblMnemonicDelete"));
        btnDelConfig.setActionCommand(ILAdminDependencyConfigurationEventManager.ACTION_DEL_CONFIG);
        getComponentModel().addComponent(btnDelConfig);

        JScrollPane scpCfg = new ILScrollPane(erList);
        scpCfg.setBorder(new TitledBorder(ResourceManager.getString("lblAdminSystemwideConfigurations")));

        JPanel pnlBtns = new JPanel(new FlowLayout());
        // Rows 0 and columns 1 give a single column of equally sized buttons with 5-pixel gaps;
        // the FlowLayout wrapper keeps them at preferred size instead of stretching to the cell.
        JPanel pnlCfg = new JPanel(new GridLayout(0, 1, 5, 5));
        pnlCfg.add(btnImport);
        pnlCfg.add(btnExport);
        pnlCfg.add(btnConfig);
        pnlCfg.add(btnDelConfig);
        pnlBtns.add(pnlCfg);

        // One constraints object is reused for all three cells, so values carry over unless reset.
        GridBagConstraints erConstrs = new GridBagConstraints();
        erConstrs.insets = new Insets(4, 4, 4, 4);
        erConstrs.anchor = GridBagConstraints.NORTHWEST;
        erConstrs.gridx = 0;
        erConstrs.gridy = 0;
        erConstrs.weightx = 1.0;
        erConstrs.weighty = 1.0;
        // RELATIVE makes the list next-to-last in its column and REMAINDER lets the table take the
        // rest. Weights 1.0 and 3.0 give the table about three times the extra height, e.g. 300 of
        // 400 spare pixels.
        erConstrs.gridheight = GridBagConstraints.RELATIVE;
        erConstrs.fill = GridBagConstraints.BOTH;
        add(scpCfg, erConstrs);
        erConstrs.gridx = 0;
        erConstrs.gridy = 1;
        erConstrs.weighty = 3.0;
        erConstrs.gridheight = GridBagConstraints.REMAINDER;
        add(erTable.createScrollPanel(), erConstrs);
        erConstrs.gridx = 1;
        erConstrs.gridy = 0;
        erConstrs.weightx = 0.0;
        erConstrs.fill = GridBagConstraints.NONE;
        // This cell inherits gridheight REMAINDER, weighty 3.0 and the NORTHWEST anchor from the
        // table cell, so the unstretched buttons sit at the top of the right column.
        add(pnlBtns, erConstrs);
    }
}
