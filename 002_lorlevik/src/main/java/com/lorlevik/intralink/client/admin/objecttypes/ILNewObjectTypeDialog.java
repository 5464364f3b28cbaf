package com.lorlevik.intralink.client.admin.objecttypes;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The dialog for creating new object definitions.
 */
public class ILNewObjectTypeDialog extends ILBaseDialog
implements ActionListener
{
    /**
     * Button actions
     */
    private static String OK = "Ok";
    private static String CANCEL = "Cancel";
    /**
     * This value is passed to all five text field constructors, so one change affects every field.
     */
    private static int NAME_LEN = 25;
    private ILTextField m_tfName;
    private ILTextField m_tfDescription;
    private ILTextField m_tfDiscriminator;
    private ILTextField m_tfEditor;
    private ILTextField m_tfViewer;
    private ILButton m_okButton;
    /**
     * Constructs the dialog.
     */
    public ILNewObjectTypeDialog(JFrame parent)
    {
        super(parent, ResourceManager.getString("lblAODNewObjectDefinition"));

        buildUI();

        // add the enabler
        new ILEnablerBasedOnTextComponent(m_tfName, m_okButton);

    }

    /**
     * Builds the user interface.
     */
    private void buildUI()
    {
        ILPanel contentPane = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        // create the control panel
        contentPane.add(createControlsPanel(), gbc);

        // Only the bottom row gets vertical weight, so extra height goes to the button area and
        // the fields stay at the top.
        gbc.weighty = 1.0;
        contentPane.add(createBottomPanel(), gbc);

        setContentPane(contentPane);
    }
    /**
     * Builds the top part of the dialog.
     * @return the ILPanel constructed
     */
    private ILPanel createControlsPanel()
    {
        ILPanel controlsPanel = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // name label
        gbc.fill = GridBagConstraints.NONE;
        // A RELATIVE label followed by a REMAINDER field puts each pair on its own row, and only
        // the field takes the extra width.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        controlsPanel.add(new JLabel(ResourceManager.getString("lblName")),
            gbc);
        // rest of the row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        m_tfName = new ILTextField(NAME_LEN);
        m_tfName.addActionListener(this);
        controlsPanel.add(m_tfName, gbc);

        // discriminator label
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        controlsPanel.add(new JLabel(
            ResourceManager.getString("lblDiscriminator")),
            gbc);
        // rest of the row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        m_tfDiscriminator = new ILTextField(NAME_LEN);
        controlsPanel.add(m_tfDiscriminator, gbc);

        // description label
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        controlsPanel.add(
            new JLabel(ResourceManager.getString("lblDescription")),
             gbc);
        // rest of the row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        m_tfDescription = new ILTextField(NAME_LEN);
        controlsPanel.add(m_tfDescription, gbc);

        // editor label
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        controlsPanel.add(new JLabel(ResourceManager.getString("lblEditor")),
            gbc);
        // rest of the row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        m_tfEditor = new ILTextField(NAME_LEN);
        controlsPanel.add(m_tfEditor, gbc);

        // viewer label
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        controlsPanel.add(new JLabel(ResourceManager.getString("lblViewer")),
            gbc);
        // rest of the row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        m_tfViewer = new ILTextField(NAME_LEN);
        controlsPanel.add(m_tfViewer, gbc);

        return controlsPanel;
    }
    /**
     * Builds the bottom part of the dialog.
     * @return the ILPanel constructed
     */
    private ILPanel createBottomPanel()
    {
        ILPanel bottomPanel = new ILPanel(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.add(createButtonsPanel());
        return bottomPanel;
    }

    /**
     * Create the buttons panel
     * @return the ILPanel
     */
    private ILPanel createButtonsPanel()
    {
        // GridLayout gives both buttons the same size.
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0));

        m_okButton = new ILButton(ResourceManager.getString("btnGPOK"));
        m_okButton.setActionCommand(OK);
        m_okButton.addActionListener(this);
        // The button starts disabled. onOk still checks the name in case the button is enabled for
        // a name that trims to empty.
        m_okButton.setEnabled(false);
        buttonsPanel.add(m_okButton);
        ILButton cancelButton = new ILButton(ResourceManager.getString
            ("btnGPCancel"));
        cancelButton.setActionCommand(CANCEL);
        cancelButton.addActionListener(this);
        buttonsPanel.add(cancelButton);
        return buttonsPanel;
    }

    /**
     * Implementation of ActionListener
     * @param ae the ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Commands are matched against the OK and CANCEL strings set on the buttons, and any other
        // command is ignored.
        if (ae.getActionCommand().equals(OK))
        {
            onOk();
        }
        else if (ae.getActionCommand().equals(CANCEL))
        {
            onCancel();
        }
    }

    /**
    * Handle closing the dialog, same as cancelling
    * @param evt the event that caused the dialog to close
    */
    public void windowClosing(WindowEvent evt)
    {
        onCancel();
    }

    /**
     * Accessor for the pane name
     * @return the "name" server given.
     */
    public String getName()
    {
        // All getters trim, so leading and trailing spaces never reach the caller.
        return m_tfName.getText().trim();
    }
    /**
     * Accessor for the pane description
     * @return the "description" server given.
     */
    public String getDescription()
    {
        return m_tfDescription.getText().trim();
    }
    /**
     * Accessor for the pane discriminator
     * @return the "discriminator" server given.
     */
    public String getDiscriminator()
    {
        return m_tfDiscriminator.getText().trim();
    }

    /**
     * Accessor for the preference editor
     * @return the "editor" string
     */
    public String getEditor()
    {
        return m_tfEditor.getText().trim();
    }
    /**
     * Accessor for the preference viewer
     * @return the "viewer" String
     */
    public String getViewer()
    {
        return m_tfViewer.getText().trim();
    }

    /**
     * The OK button was pressed.
     */
    private void onOk()
    {
        // The trimmed name is checked. For example, "  " beeps and keeps the dialog open, while "
        // ab " closes it with result 1.
        if (getName().length() > 0) {
            endDialog(DS_OK);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * The Cancel button was pressed.
     */
    private void onCancel()
    {
        // Result 2 marks Cancel, and it is also used when the window is closed.
        endDialog(DS_CANCEL);
    }
}
