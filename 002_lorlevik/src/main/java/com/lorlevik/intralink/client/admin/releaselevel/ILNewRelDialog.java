/*
 * Collects a name and an optional description for a new entry in a dialog built on ILBaseDialog.
 * The constructor lays out a fields panel above a row with OK and Cancel buttons. The OK button
 * and the name field's action lead to onOK, while Cancel and window closing lead to onCancel.
 * These end the dialog with DS_OK or DS_CANCEL, and on OK the trimmed texts are left in the public
 * m_name and m_desc fields for the caller to read.
 */
package com.lorlevik.intralink.client.admin.releaselevel;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ILNewRelDialog extends ILBaseDialog implements ActionListener {
    /**
     * Set to the trimmed name on every OK attempt, even an empty one, so it is only meaningful
     * after the dialog ends with DS_OK.
     */
    public String m_name;
    /**
     * Assigned only when the name is non-empty, so after a rejected OK it keeps its earlier value,
     * which starts as null.
     */
    public String m_desc;
    protected ILTextField m_nameField;
    protected ILTextField m_descField;

    private static final String OK = "ok";
    private static final String CANCEL = "cancel";
    
    public ILNewRelDialog(JFrame parent, String title) {
        super(parent, title);
        createMainPanel();
    }

    private void createMainPanel() {
        // creating components
        Container pane = getContentPane();
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        pane.setLayout(gridbag);
        gbc.insets = new Insets(5, 10, 5, 10);
        
        gbc.fill = GridBagConstraints.BOTH;
        // REMAINDER makes each panel end its row, so the fields panel sits above the button panel,
        // and weighty 1.0 on both splits spare height between them.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        ILPanel fieldsPanel = new ILPanel();
        ILPanel strut = new ILPanel();
        gridbag.setConstraints(fieldsPanel, gbc);
        pane.add(fieldsPanel);
        gridbag.setConstraints(strut, gbc);
        pane.add(strut);
        
        GridBagLayout gridbag2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        fieldsPanel.setLayout(gridbag2);
        gbc2.insets = new Insets(5, 10, 5, 10);
        gbc2.anchor = GridBagConstraints.WEST;
        JLabel label = new JLabel(ResourceManager.getString("lblName"));
        gridbag2.setConstraints(label, gbc2);
        fieldsPanel.add(label);
        
        m_nameField = new ILTextField();
        Dimension dim = m_nameField.getPreferredSize();
        // Only the width is forced to 200; the height keeps the field's own preferred value.
        dim.width = 200;
        m_nameField.setPreferredSize(dim);
        gbc2.weightx = 1.0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(m_nameField, gbc2);
        // Resetting weight and gridwidth puts the description label on a new row with no extra
        // width; fill stays HORIZONTAL from the name field.
        gbc2.weightx = 0.0;
        gbc2.gridwidth = 1;
        fieldsPanel.add(new JLabel(ResourceManager.getString("lblDesc")), gbc2);
        m_descField = new ILTextField();
        gbc2.weightx = 1.0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(m_descField, gbc2);
        
        GridBagLayout buttonsGridbag = new GridBagLayout();
        GridBagConstraints buttonsGbc = new GridBagConstraints();
        buttonsGbc.insets = new Insets(5, 10, 5, 10);
        strut.setLayout(buttonsGridbag);
        ILButton okButton = new ILButton(ResourceManager.getString("btnGPOK"));
        ILButton cancelButton = new ILButton(ResourceManager.getString("btnGPCancel"));
        okButton.setActionCommand(OK);
        cancelButton.setActionCommand(CANCEL);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Default constraints put both buttons side by side in a single row.
        buttonsGridbag.setConstraints(okButton, buttonsGbc);
        buttonsGridbag.setConstraints(cancelButton, buttonsGbc);
        strut.add(okButton);
        strut.add(cancelButton);
                
        getRootPane().setDefaultButton(okButton);
        // Enter would trigger the default button, but the button starts disabled; the enabler is
        // given the name field and this button.
        okButton.setEnabled(false);
        ILEnablerBasedOnTextComponent enabler = new ILEnablerBasedOnTextComponent(m_nameField, okButton);
        m_nameField.addActionListener(this);
        setFocusTo(m_nameField);
    }
    
    public void windowClosing(WindowEvent e) {
        onCancel();
    }
    
    public void actionPerformed(ActionEvent e) {
        // Enter in the name field arrives here with that field as source, so it submits the same
        // way OK does.
        if(e.getActionCommand().equals(OK) || e.getSource() == m_nameField || e.getSource() == m_descField)
            onOK();
        else if(e.getActionCommand().equals(CANCEL))
            onCancel();
    }
    
    private void onOK() {
        m_name = m_nameField.getText().trim();
        // An empty or all-space name leaves the dialog open; for example "  Beta " gives m_name
        // "Beta" and ends the dialog with DS_OK.
        if(m_name.length() > 0){
            m_desc = m_descField.getText().trim();
            endDialog(DS_OK);
        }
    }
    
    private void onCancel() {
        endDialog(DS_CANCEL);
    }
}
