package com.lorlevik.intralink.client.admin.storage;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This class is used to get a filespace name from the user.
 */
public class ILNewFileSpaceDialog extends ILBaseDialog
    implements ActionListener
{
    // Constants
    protected static final String ACTION_OK = "Action_OK";
    protected static final String ACTION_CANCEL = "Action_Cancel";

    // Gui Elements
    protected ILComboBox m_fileVaultCombo;
    protected ILTextField m_fileSpaceField;

    // Resultant Variables
    protected String m_fileSpace;
    protected String m_fileVault;

    /**
     * selectedVaults must not be null because its length is read; its entries become the combo
     * box items in the same order.
     */
    public ILNewFileSpaceDialog(JFrame parent, String[] selectedVaults)
    {
        super(parent, ResourceManager.getString("lblASPNewStorageCluster"));
        buildUI(selectedVaults);
    }

    protected void buildUI(String[] selectedVaults)
    {
        ILPanel nameVaultPanel = new ILPanel();
        nameVaultPanel.setLayout(new GridBagLayout());
        /* ----- Name ---------------------------- */
        JLabel label = new JLabel(ResourceManager.getString("lblName"));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 10, 5, 10);
        c.anchor = GridBagConstraints.WEST;
        nameVaultPanel.add(label, c);
        m_fileSpaceField = new ILTextField();
        // Pressing Enter in the name field reaches actionPerformed and is handled as OK.
        m_fileSpaceField.addActionListener(this);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        nameVaultPanel.add(m_fileSpaceField, c);

        /* ----- FileVaults ---------------------------- */

        JLabel fileVaultLabel = new JLabel(ResourceManager.getString("lblASPAvailableVaults"));
        c.weightx = 0.0;
        c.gridwidth = 1;
        nameVaultPanel.add(fileVaultLabel, c);
        // We already have a list of selected file vaults.
        m_fileVaultCombo = new ILComboBox(selectedVaults);

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // With an empty list nothing is preselected.
        if (selectedVaults.length > 0)
            m_fileVaultCombo.setSelectedIndex(0); // default
        nameVaultPanel.add(m_fileVaultCombo, c);

        // ----- Single Buttons ----------------------
        GridBagConstraints c1 = new GridBagConstraints();
        c1.insets = new Insets(5, 10, 5, 10);

        ILPanel buttonPanel = new ILPanel();
        buttonPanel.setLayout(new GridBagLayout());
        ILButton ok = new ILButton(ResourceManager.getString("btnGPOK"));
        // OK starts disabled because the name field starts empty; the enabler below switches it on
        // from the field's contents.
        ok.setEnabled(false);
        ok.setActionCommand(ACTION_OK);
        ok.addActionListener(this);
        // As the default button, OK also receives Enter from other components in the dialog.
        this.getRootPane().setDefaultButton(ok);
        ILButton cancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        cancel.setActionCommand(ACTION_CANCEL);
        cancel.addActionListener(this);

        buttonPanel.add(ok, c1);
        buttonPanel.add(cancel, c1);

        // this component determines if the OK button is enabled/disabled,
        // based on the contents of the name field
        new ILEnablerBasedOnTextComponent(m_fileSpaceField, ok);

        // ADD PANELS TO DIALOG
        Container base = this.getContentPane();
        base.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.weightx = 1;
        c2.weighty = 1;
        c2.insets = new Insets(5, 10, 5, 10);
        c2.fill = GridBagConstraints.BOTH;
        c2.gridwidth = GridBagConstraints.REMAINDER;
        base.add(nameVaultPanel, c2);

        base.add(buttonPanel, c2);
    }

    /**
     * Enter in the name field acts like the OK button.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Events from the name field are recognised by their source, not by their action command.
        if (e.getActionCommand().equals(ACTION_OK)||(e.getSource() == m_fileSpaceField))
        {
            onOK();
        }
        else if (e.getActionCommand().equals(ACTION_CANCEL))
        {
            onCancel();
        }
    }

    private void onOK()
    {
        // The name is stored trimmed; a blank or whitespace-only name leaves the dialog open and
        // sets no vault.
        m_fileSpace = m_fileSpaceField.getText().trim();
        if (m_fileSpace.length() > 0)
        {
            // FileVault Selection
            Object selectedVault = m_fileVaultCombo.getSelectedItem();
            m_fileVault = (selectedVault == null) ? null : selectedVault.toString();
            // 1 is passed only from here and 2 only from onCancel, so callers can tell OK from
            // cancel.
            this.endDialog(DS_OK);
        }
    }

    private void onCancel()
    {
        this.endDialog(DS_CANCEL);
    }

    /**
     * Closing the window counts as cancel.
     */
    public void windowClosing(WindowEvent e)
    {
        onCancel();
    }

    /**
     * Returns the name entered for the new storage cluster
     */
    public String getFileSpaceName()
    {
        // Null unless OK was accepted with a non-blank name.
        return m_fileSpace;
    }

    /**
     * Returns the file vault selected for the new storage cluster
     */
    public String getFileVault()
    {
        // Null unless OK was accepted; it is the text of the vault selected at that moment.
        return m_fileVault;
    }
}
