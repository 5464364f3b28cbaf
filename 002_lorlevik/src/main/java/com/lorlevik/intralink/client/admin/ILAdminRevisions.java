/*
 * Builds the revisions admin panel: a revision table wrapped in an excel-style table panel, with
 * Import and Export buttons to its right. The buttons carry the IMPORT and EXPORT action commands
 * and are registered with the action component model, where the event manager's actions of the
 * same names handle them. getImpExpFile opens a chooser filtered to .txt files and returns the
 * chosen path, or null.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.revisions.ILRevisionTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILFileChooser;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.filechooser.FileFilter;

public class ILAdminRevisions extends ILAdminPanel {
    /**
     * These strings are set as the buttons' action commands and are also used by the event manager
     * to name its actions, so both must stay equal.
     */
    public static final String IMPORT = "Import";
    public static final String EXPORT = "Export";

    public ILAdminRevisions(ILRevisionTableModel model, ILActionComponentModel actionComponentModel) {
        super(actionComponentModel);
        buildUI(model);
    }

    // create UI
    private void buildUI(ILRevisionTableModel model) {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblARevisions")));
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 5);
        ILPanel revTabPanel = createRevTabPanel(model);
        add(revTabPanel, gbc);
        ILPanel buttonsPanel = createButtonsPanel();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(2, 0, 2, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        add(buttonsPanel, gbc);
    }

    // create revision table panel
    private ILPanel createRevTabPanel(ILRevisionTableModel model) {
        // create the default table
        ILBrowserTable revTab = new ILBrowserTable(model);
        // A display-only table: row, column and cell selection are all turned off, so clicks do
        // not select anything in the view.
        revTab.insureInitialColumnSize();
        // set selection (none)
        revTab.setRowSelectionAllowed(false);
        revTab.setColumnSelectionAllowed(false);
        revTab.setCellSelectionEnabled(false);
        // add column change listener
        revTab.addColumnChangeListener();
        // The table is placed through the wrapper that createExcelTablePanel returns, not as a
        // bare table. A 20x20 minimum lets the wrapper shrink in the GridBagLayout.
        ExcelTablePanel panel = revTab.createExcelTablePanel();
        panel.setMinimumSize(new Dimension(20, 20));
        return panel;
    }

    // create buttons panel
    private ILPanel createButtonsPanel() {
        ILPanel panel = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // buttons
        gbc.insets = new Insets(5, 5, 5, 5);
        // Horizontal fill with weightx 1 gives both buttons the width of the wider one.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        ILActionComponentModel actionCompModel = getComponentModel();

        ILButton importButton = new ILButton(ResourceManager.getString("lblARevImport"));
        // Unlike keyed registration, addComponent here gets only the button. The action command is
        // what links it to the action of the same name.
        importButton.setActionCommand(IMPORT);
        actionCompModel.addComponent(importButton);
        panel.add(importButton, gbc);

        ILButton exportButton = new ILButton(ResourceManager.getString("lblARevExport"));
        exportButton.setActionCommand(EXPORT);
        actionCompModel.addComponent(exportButton);
        // Import takes the default first cell, row 0. gridy 1 puts Export directly below it in
        // column 0.
        gbc.gridy = 1;
        panel.add(exportButton, gbc);

        return panel;
    }

    /**
     * Returns the absolute path the user picked, or null if the dialog ends with any result other
     * than 0.
     */
    public String getImpExpFile(String strTitle) {
        return getFileNameFromDlg(strTitle);
    }

    /**
     * Accepts directories, so the user can move through folders, and regular files whose name ends
     * in .txt, with case ignored. For example, REV.TXT is accepted and rev.csv is hidden.
     */
    static class icTextFileFilter extends FileFilter {
        private final ILAdminRevisions owner;

        icTextFileFilter(ILAdminRevisions revisions) {
            owner = revisions;
        }

        public boolean accept(File f) {
            return f.isDirectory() || f.isFile() && f.getName().toLowerCase().endsWith(".txt");
        }

        public String getDescription() {
            return ResourceManager.getString("lblTxtFileFilterDesc");
        }
    }

    /**
     * A chooser given the caller's title and the .txt filter.
     */
    static class icRevFileChooser extends ILFileChooser {
        private final ILAdminRevisions owner;

        icRevFileChooser(ILAdminRevisions revisions, String strTitle) {
            owner = revisions;
            setDialogTitle(strTitle);
            setFileFilter(new icTextFileFilter(owner));
            setFileSelectionMode(0);
        }
    }

    /**
     * Only a showDialog result of 0 is treated as a choice. A name that does not exist yet is not
     * rejected, so an export can name a new file.
     */
    private String getFileNameFromDlg(String strTitle) {
        File theFile = null;
        icRevFileChooser fcRevFileChooser = new icRevFileChooser(this, strTitle);
        if (fcRevFileChooser.showDialog(this, strTitle) == 0) {
            theFile = fcRevFileChooser.getSelectedFile();
            if (theFile != null && !theFile.exists()) {
                theFile = new File(theFile.getPath());
            }
        }
        return theFile == null ? null : theFile.getAbsolutePath();
    }
}
