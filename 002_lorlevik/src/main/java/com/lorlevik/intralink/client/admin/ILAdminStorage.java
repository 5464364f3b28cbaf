/*
 * Builds the storage administration panel. A top row holds a label, a read-only field bound to the
 * caller's cluster-name document, and a New button. Below it, a titled panel stacks a table of
 * vaults in the cluster, an Add button and a table of available vaults, each table backed by a
 * model the caller passes in. Each button gets its action constant as its action command and is
 * handed to the action component model with no separate key. getNewClusterParams collects the name
 * and vault for a new file space through a modal dialog.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.storage.ILNewFileSpaceDialog;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.text.Document;

public class ILAdminStorage extends ILAdminPanel
{

    /**
     * Used as the buttons' action commands. They are not passed as registration keys, unlike the
     * role panel's keys.
     */
    public static final String NEW_FILESPACE_ACTION = "newFilespace";
    public static final String ADD_FILE_VAULT_ACTION = "addFileVault";

     public ILAdminStorage(ILActionComponentModel acmActions, 
                           ILBrowserTableModel tmVaultsInCluster,
                           ILBrowserTableModel tmVaultsNotInCluster,
                           Document docStorageClusterName)
     {
        super(acmActions);
        buildUI(tmVaultsInCluster, tmVaultsNotInCluster, docStorageClusterName);
     }

     private void buildUI(ILBrowserTableModel tmVaultsInCluster, 
                          ILBrowserTableModel tmVaultsNotInCluster,
                          Document docStorageClusterName)
     {
        ILPanel panFileSpace = createFileSpacePanel(docStorageClusterName);
        ILPanel panFileVaults = createClusterVaultsPanel(tmVaultsInCluster, tmVaultsNotInCluster);

        setLayout(new BorderLayout(5, 5));
        add(panFileSpace, BorderLayout.NORTH);
        add(panFileVaults, BorderLayout.CENTER);
     }

     private ILPanel createFileSpacePanel(Document docStorageClusterName)
     {
        // create the panel that will hold our parts
        ILPanel panFileSpace = new ILPanel();
        panFileSpace.setLayout(new BorderLayout(5, 5));

        // add West label
        JLabel lblStorageCluster =
            new JLabel(ResourceManager.getString("lblASPStorageClusters"));
        panFileSpace.add(lblStorageCluster, BorderLayout.WEST);

        // add East new button
        ILButton btnNew = new ILButton(ResourceManager.getString("btnGPNew"));
        // The action command is set before the button is given to the action component model,
        // which here receives the button alone.
        btnNew.setActionCommand(NEW_FILESPACE_ACTION);
        ILActionComponentModel acm = getComponentModel();
        acm.addComponent(btnNew);
        panFileSpace.add(btnNew, BorderLayout.EAST);

        // add center text field
        ILTextField txtStorageClusterName = new ILTextField();
        // Shows the caller's document without allowing edits, so the cluster name changes only
        // through that document.
        txtStorageClusterName.setDocument(docStorageClusterName);
        txtStorageClusterName.setEditable(false);
        panFileSpace.add(txtStorageClusterName, BorderLayout.CENTER);

        return panFileSpace;
     }

     /**
      * gridwidth REMAINDER puts each child on its own row, giving three rows. The two tables get
      * weighty 0.5 each, so they split extra height equally. The Add button row gets no weight and
      * no fill, so it keeps its natural size.
      */
     private ILPanel createClusterVaultsPanel(ILBrowserTableModel tmVaultsInCluster,
                                              ILBrowserTableModel tmVaultsNotInCluster)
     {
        // create the panel that will hold the 3 parts
        ILPanel panFileVaults = new ILPanel();
        panFileVaults.setBorder(BorderFactory.createTitledBorder(
                                     ResourceManager.getString("lblASPClusterVaults")));
        panFileVaults.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty       = 0.5;
        gbc.weightx       = 1.0;
        gbc.gridwidth     = GridBagConstraints.REMAINDER;
        gbc.insets        = new Insets(5, 5, 5, 5);
        gbc.fill          = GridBagConstraints.BOTH;
        panFileVaults.add(createPanelForVaultsInCluster(tmVaultsInCluster), gbc);

        // Required because the same constraints object is reused; without the reset the Add button
        // would stretch and take a share of the height.
        gbc.weighty = 0.0;
        gbc.weightx = 0.0;
        gbc.fill    = GridBagConstraints.NONE;
        ILButton btnAdd = new ILButton(ResourceManager.getString("btnGPAdd"));
        btnAdd.setActionCommand(ADD_FILE_VAULT_ACTION);
        ILActionComponentModel acm = getComponentModel();
        acm.addComponent(btnAdd);
        panFileVaults.add(btnAdd, gbc);

        gbc.weighty = 0.5;
        gbc.weightx = 1.0;
        gbc.fill    = GridBagConstraints.BOTH;
        panFileVaults.add(createPanelForVaultsNotInCluster(tmVaultsNotInCluster), gbc);

        return panFileVaults;
    }

    /**
     * Differs from createPanelForVaultsNotInCluster only in its label key and table model.
     */
    private ILPanel createPanelForVaultsInCluster(ILBrowserTableModel tmVaultsInCluster)
    {
        // create the panel that will hold the table
        ILPanel panTable = new ILPanel();
        panTable.setLayout(new BorderLayout());

        // add North label
        JLabel lblTable = new JLabel(ResourceManager.getString("lblASPVaultsInCluster"));
        panTable.add(lblTable, BorderLayout.NORTH);

        // add center table

        ILAdminBrowserTable tblBrowserTable = new ILAdminBrowserTable(tmVaultsInCluster);
        ExcelTablePanel paneTableBrowser = tblBrowserTable.createExcelTablePanel();

        tblBrowserTable.addColumnOrderChangeListener();
        tblBrowserTable.addSortOrderChangeListener();
        

        panTable.add(paneTableBrowser, BorderLayout.CENTER);
        return panTable;
    }

    private ILPanel createPanelForVaultsNotInCluster(ILBrowserTableModel tmVaultsNotInCluster)
    {
       // create the panel that will hold the table
        ILPanel panTable = new ILPanel();
        panTable.setLayout(new BorderLayout());

        // add North label
        JLabel lblTable = new JLabel(ResourceManager.getString("lblASPAvailableVaults"));
        panTable.add(lblTable, BorderLayout.NORTH);

        // add center table
        ILAdminBrowserTable tblBrowserTable = new ILAdminBrowserTable(tmVaultsNotInCluster);
        ExcelTablePanel paneTableBrowser = tblBrowserTable.createExcelTablePanel();

        tblBrowserTable.addColumnOrderChangeListener();
        tblBrowserTable.addSortOrderChangeListener();
        

        panTable.add(paneTableBrowser, BorderLayout.CENTER);
        return panTable;
    }

    /**
     * Always returns a two-element array. When the dialog status is 1, [0] holds the file space
     * name and [1] the vault. Otherwise both entries stay null, so callers must test the entries
     * rather than the array.
     */
    public Object[] getNewClusterParams(String []strVaultLocationList)
    {
        Object[] objParams = new Object[2];

        ILNewFileSpaceDialog dlgNewFileSpace = new ILNewFileSpaceDialog(getParentFrame(), strVaultLocationList);
        dlgNewFileSpace.show(1);
        if (1 == dlgNewFileSpace.getStatus()) {
            objParams[0] = dlgNewFileSpace.getFileSpaceName();
            objParams[1] = dlgNewFileSpace.getFileVault();
        }
        return objParams;
    }

}
