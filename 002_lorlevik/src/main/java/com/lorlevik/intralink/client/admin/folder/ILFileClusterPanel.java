/*
 * Lays out two lists of file clusters side by side, with a column of two move buttons between
 * them. The list models and the selection models come from the caller and are installed on the
 * lists. Code outside the panel can therefore read which clusters are selected and change what the
 * lists show through the same objects. The buttons only carry the two public command strings and
 * are registered with the action model; the panel handles no events itself.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * The file clusters a folder can be replicated to on the left, those it is replicated to on the
 * right, and between them the buttons that move the selected clusters across.
 */
public class ILFileClusterPanel extends ILPanel
{
    public static final String ACTION_ADDREPLICATEDCLUSTER = "addReplicatedCluster";
    public static final String ACTION_REMOVEREPLICATEDCLUSTER = "removeReplicatedCluster";

    public ILFileClusterPanel(ILActionComponentModel theActionModel,
                              ILBrowserListModel theClusters,
                              ILBrowserListModel theReplicatedClusters,
                              ListSelectionModel theClusterSelection,
                              ListSelectionModel theReplicatedClusterSelection)
    {
        super(new GridBagLayout(), theActionModel);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // GridBagLayout copies gbc on each add, so the later changes to it leave earlier
        // components alone. Both lists get weightx 1 and share spare width equally, while the
        // button column, at weightx 0, keeps its preferred width.
        gbc.insets = new Insets(2, 5, 5, 5);
        add(createListPanel("lblAFFileClusters", theClusters, theClusterSelection), gbc);

        ILPanel buttonsPanel = new ILPanel(new GridBagLayout());
        GridBagConstraints consts = new GridBagConstraints();
        // gridx 0 with the default RELATIVE gridy stacks the buttons in one column. weighty 1
        // splits the column's height between them, and each button is centred in its half.
        consts.gridx = 0;
        consts.weighty = 1;
        ILButton button = new ILButton(ResourceManager.getString("lblAUPMoveRight"));
        button.setActionCommand(ACTION_ADDREPLICATEDCLUSTER);
        theActionModel.addComponent(button);
        buttonsPanel.add(button, consts);
        button = new ILButton(ResourceManager.getString("lblAUPMoveLeft"));
        button.setActionCommand(ACTION_REMOVEREPLICATEDCLUSTER);
        theActionModel.addComponent(button);
        buttonsPanel.add(button, consts);

        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        add(buttonsPanel, gbc);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(createListPanel("lblReplicateClusters", theReplicatedClusters, theReplicatedClusterSelection), gbc);
    }

    private ILPanel createListPanel(String sLabelKey, ILBrowserListModel theModel, ListSelectionModel theSelection)
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        ILList list = new ILList(theModel);
        // Putting the caller's selection model in place of the list's own is what lets code
        // outside this panel see the selection.
        list.setSelectionModel(theSelection);
        panel.add(new JLabel(ResourceManager.getString(sLabelKey)), BorderLayout.NORTH);
        panel.add(new ILScrollPane(list), BorderLayout.CENTER);
        return panel;
    }
}
