/*
 * Asks for a new role name in a small dialog with a name field and OK and Cancel buttons. OK
 * starts disabled, and an ILEnablerBasedOnTextComponent tied to the field controls when it becomes
 * enabled. Pressing Enter in the field runs the same OK action. Cancel and closing the window both
 * end the dialog with DS_CANCEL. The caller then reads the trimmed name through getName.
 */
package com.lorlevik.intralink.client.admin.role;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Provide 'New Role' dialog interaction
 */
public class ILNewRoleDialog extends ILBaseDialog {
    private ILTextField m_tfName;

    /**
     * Its constructor reads dialog.m_tfName, so it must be built only after the text field exists.
     */
    static class NewRoleOkAction extends ILAction {
        private final ILNewRoleDialog dialog;
        public NewRoleOkAction(ILNewRoleDialog aDialog) {
            dialog = aDialog;
            setEnabled(false);
            new ILEnablerBasedOnTextComponent(dialog.m_tfName, this);
        }
        public void actionPerformed(ActionEvent e) {
            // This check is needed because the action also listens to the text field, so Enter
            // with an empty field would otherwise close the dialog.
            if (isEnabled()) {
                dialog.endDialog(DS_OK);
            }
        }
    }
    static class NewRoleCancelAction extends ILAction {
        private final ILNewRoleDialog dialog;
        NewRoleCancelAction(ILNewRoleDialog aDialog) {
            dialog = aDialog;
        }
        public void actionPerformed(ActionEvent e) {
            dialog.onCancel();
        }
    }


    public ILNewRoleDialog(JFrame frame)
    {
        super(frame, ResourceManager.getString("lblARNewRole"));

        Container c = getContentPane();
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();

        c.setLayout(gbl);

        gbc.weightx = 0;
        gbc.insets = new Insets(10, 10, 5, 5);
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        JLabel lblName = new JLabel(ResourceManager.getString("lblName"));
        gbl.setConstraints(lblName, gbc);
        c.add(lblName);

        // The field takes all spare width and ends the first row.
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 5, 5, 10);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        m_tfName = new ILTextField();
        Dimension pd = m_tfName.getPreferredSize();
        // Only the preferred width is forced, to 200, and the field keeps its natural height.
        pd.width = 200;
        m_tfName.setPreferredSize(pd);

        c.add(m_tfName, gbc);

        ILPanel panel = new ILPanel(new GridLayout(1, 3, 2, 2));

        ILButton btnOk = new ILButton(ResourceManager.getString("btnGPOK"));
        panel.add(btnOk);
        // Making OK the default button lets Enter press it from anywhere in the dialog.
        getRootPane().setDefaultButton(btnOk);

        ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
        panel.add(btnCancel);

        // The button panel gets its own row and keeps its natural size without stretching.
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 10, 10, 10);
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbl.setConstraints(panel, gbc);
        c.add(panel);

        // This runs after m_tfName is assigned on purpose, because the action's constructor needs
        // the field.
        NewRoleOkAction okAction = new NewRoleOkAction(this);
        getComponentModel().add(btnOk, okAction);
        m_tfName.addActionListener(okAction);
        getComponentModel().add(btnCancel, new NewRoleCancelAction(this));
    }

    protected void onCancel() {
        endDialog(DS_CANCEL);
    }

    public String getName()
    {
        // Leading and trailing spaces are removed, so "  admin " comes back as "admin".
        return m_tfName.getText().trim();
    }

    public void windowClosing(WindowEvent e) {
        // Closing the window counts as Cancel.
        onCancel();
    }

    public ILNewRoleDialog instance() {
        return this;
    }
}
