/*
 * Collects a new user's name, password, e-mail address and administrator flag in a grid of label
 * and field rows, with an OK and a Cancel button beneath. The OK action starts disabled and is
 * handed, with the name field, to an ILEnablerBasedOnTextComponent. OK also runs on Enter in the
 * name field and through the root pane's default button, but it ends the dialog with DS_OK only
 * when the trimmed name is non-empty. Cancel and closing the window both end the dialog with
 * DS_CANCEL. After the dialog ends, callers read the entered values through the getters.
 */
package com.lorlevik.intralink.client.admin.user;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class ILNewUserDialog extends ILBaseDialog {

  private ILTextField m_tfName;
  private JPasswordField m_tfPassword;
  private ILTextField m_tfEMailAddress;
  private ILCheckBox m_chkbAdmin;
  /**
   * Kept in a field because the window listener added at the end of the constructor calls its
   * onCancel.
   */
  icNewUserCancelAction m_cancelAction;

  public ILNewUserDialog(JFrame owner) {
    super(owner, ResourceManager.getString("lblAUPNewUser"));
    Container container = getContentPane();
    // GridBagLayout copies the constraints on each setConstraints or add call, so reusing the one
    // object c for every row leaves earlier rows unchanged.
    GridBagConstraints c = new GridBagConstraints();
    GridBagLayout layout = new GridBagLayout();

    container.setLayout(layout);
    // Each row is a label cell with weightx 0 and gridwidth 1, then a field with weightx 1.0 and
    // REMAINDER that ends the row, so only the field column grows when the dialog widens.
    c.weightx = 0;
    c.insets = new Insets(10, 10, 5, 5);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    JLabel label = new JLabel(ResourceManager.getString("lblAUPName"));
    layout.setConstraints(label, c);
    container.add(label);

    c.weightx = 1.0;
    c.insets = new Insets(10, 5, 5, 10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_tfName = new ILTextField();
    layout.setConstraints(m_tfName, c);
    container.add(m_tfName);

    c.weightx = 0;
    c.insets = new Insets(5, 10, 5, 5);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    label = new JLabel(ResourceManager.getString("lblAUPPassword"));
    layout.setConstraints(label, c);
    container.add(label);

    c.weightx = 1.0;
    c.insets = new Insets(5, 5, 5, 10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_tfPassword = new JPasswordField();
    layout.setConstraints(m_tfPassword, c);
    container.add(m_tfPassword);

    c.weightx = 0;
    c.insets = new Insets(5, 10, 5, 5);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    label = new JLabel(ResourceManager.getString("lblEmailAddress"));
    container.add(label, c);

    c.weightx = 1.0;
    c.insets = new Insets(5, 5, 5, 10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_tfEMailAddress = new ILTextField();
    container.add(m_tfEMailAddress, c);

    c.weightx = 0;
    c.insets = new Insets(5, 10, 5, 5);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    // The empty panel fills the label column so that the checkbox lines up under the text fields.
    ILPanel spacePanel = new ILPanel();
    layout.setConstraints(spacePanel, c);
    container.add(spacePanel);

    c.weightx = 1.0;
    c.insets = new Insets(5, 5, 5, 10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_chkbAdmin = new ILCheckBox(ResourceManager.getString("lblAUPIsAdmin"));
    layout.setConstraints(m_chkbAdmin, c);
    container.add(m_chkbAdmin);

    // A 1 by 2 grid gives OK and Cancel equal widths with a 5 pixel gap.
    ILPanel buttonContainer = new ILPanel(new GridLayout(1, 2, 5, 5));
    ILButton okButton = new ILButton(ResourceManager.getString("btnGPOK"));
    buttonContainer.add(okButton);

    // Pressing Enter triggers the OK button
    getRootPane().setDefaultButton(okButton);
    ILButton cancelButton = new ILButton(ResourceManager
        .getString("btnGPCancel"));
    buttonContainer.add(cancelButton);

    c.weightx = 0;
    // With fill NONE and weightx 0, the button panel keeps its preferred size and sits centred in
    // its full-width row.
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(5, 10, 10, 10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(buttonContainer, c);
    container.add(buttonContainer);

    // assign actions
    icNewUserOkAction okAction = new icNewUserOkAction(this);
    new ILEnablerBasedOnTextComponent(m_tfName, okAction);
    // Enter in the name field also runs the OK action, and onOk checks the name again.
    m_tfName.addActionListener(okAction);
    getComponentModel().add(okButton, okAction);
    m_cancelAction = new icNewUserCancelAction(this);
    getComponentModel().add(cancelButton, m_cancelAction);

    // Closing the window goes through the cancel action, so the result is DS_CANCEL rather than no
    // result.
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        m_cancelAction.onCancel();
      }
    });
  }

  /**
   * This overrides Component.getName, so any call to getName on this dialog returns the trimmed
   * user name text.
   */
  public String getName() {
    return m_tfName.getText().trim();
  }

  public String getPassword() {
    // A String is built from the field's char array; an empty field gives a string of length zero.
    return new String(m_tfPassword.getPassword());
  }

  public boolean isAdminChecked() {
    return m_chkbAdmin.isSelected();
  }

  public String getEMailAddress() {
    // Unlike getName, the e-mail text is returned without trimming.
    return m_tfEMailAddress.getText();
  }

  private static class icNewUserOkAction extends ILAction {

    private final ILNewUserDialog dialog;

    public icNewUserOkAction(ILNewUserDialog dialog) {
      this.dialog = dialog;
      // Starts disabled, so OK cannot be used until something enables it.
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      onOk();
    }

    protected void onOk() {
      // A name of "  " trims to length 0, so the dialog stays open and nothing happens.
      if (dialog.getName().length() > 0)
        dialog.endDialog(DS_OK);
    }
  }

  static class icNewUserCancelAction extends ILAction {

    private final ILNewUserDialog dialog;

    private icNewUserCancelAction(ILNewUserDialog dialog) {
      this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
      onCancel();
    }

    public void onCancel() {
      dialog.endDialog(DS_CANCEL);
    }
  }
}
