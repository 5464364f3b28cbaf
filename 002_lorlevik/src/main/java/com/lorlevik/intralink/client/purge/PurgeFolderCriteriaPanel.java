/*
 * Builds the folder criteria editor: a label, a folder tree combo box over a bookmark folder
 * model, and Add/Remove buttons in one row, with a table of folder conditions below.
 * getSelectedFolder returns the tree box's text, and clearFolderSelection moves the box back to
 * the tree's root. The table receives the parent window and the same folder tree model as
 * supporting values. Its first column is sized to the tree box width.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreeModel;

/**
 * Panel for entering criteria for folder objects.
 */
public final class PurgeFolderCriteriaPanel extends PurgeAbstractBasePanel {

    /**
     * Same action command strings as the branch panel, so one handler can tell Add from Remove on
     * either panel.
     */
    public static final String ADD_ACTION = "action_add";
    public static final String REMOVE_ACTION = "action_remove";

    protected ILEmbeddedTreeComboBox m_foldersTreeControl;

    /** Constructs new panel. */
    public PurgeFolderCriteriaPanel(
            Window window,
            ILActionComponentModel actionComponentModel,
            ILTableModel conditionTableModel,
            ListSelectionModel conditionTableSelectionModel) {
        super(window, actionComponentModel);
        buildUI(conditionTableModel, conditionTableSelectionModel);
    }

    public String getSelectedFolder() {
        return m_foldersTreeControl.getText();
    }

    public void clearFolderSelection() {

        // The cast assumes the box's data model is a TreeModel; the folder model built in buildUI
        // is the one used.
        TreeModel folders = (TreeModel) m_foldersTreeControl.getDataModel();
        m_foldersTreeControl.setValue(folders.getRoot());

    }

    protected void buildUI(
            ILTableModel conditionTableModel,
            ListSelectionModel conditionTableSelectionModel) {

        // One folder model is shared by the tree box and, through its supporting value, the
        // condition table.
        ILBookmarkFolderModel folders = new ILBookmarkFolderModel(null);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 4, 4, 4);

        setLayout(new GridBagLayout());

        // Label
        add(new JLabel(ResourceManager.getString("lblPurgeFolder")), gbc);

        // tree control
        m_foldersTreeControl = new ILEmbeddedTreeComboBox(folders,
                	20);
        // Only the tree box has horizontal weight in the first row, so it stretches with the
        // panel.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;
        add(m_foldersTreeControl, gbc);

        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        // REMAINDER ends the first row after the buttons; the table then starts a new row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(createButtonsPanel(), gbc);

        // table of conditions
        PurgeConditionTable conditions = new PurgeConditionTable(conditionTableModel,
                conditionTableSelectionModel);
        conditions.putSupportingValue("Window", getParentWindow());
        conditions.putSupportingValue("TreeModel", folders);
        // Passing 0 as the second width leaves the operator column alone and installs no operator
        // renderer or editors, so this table model does not have to be an ILCellInitializer.
        conditions.resizeColumns(m_foldersTreeControl.getPreferredSize().width, 0);

        // Lock the table header
        JTableHeader tableHeader = conditions.getTableHeader();
        tableHeader.setReorderingAllowed(false);
        tableHeader.setResizingAllowed(false);

        // Table
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(conditions.getPanel(), gbc);
    }

    protected ILPanel createButtonsPanel() {

        ILActionComponentModel componentModel = getComponentModel();
        // Two equal cells in one row: Add first, then Remove.
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 2));

        ILButton button = new ILButton(ResourceManager.getString("lblPurgeAdd"));
        button.setActionCommand(ADD_ACTION);
        buttonsPanel.add(button);
        componentModel.addComponent(button);

        button = new ILButton(ResourceManager.getString("lblPurgeRemove"));
        button.setActionCommand(REMOVE_ACTION);
        buttonsPanel.add(button);
        componentModel.addComponent(button);

        return buttonsPanel;

    }
}
