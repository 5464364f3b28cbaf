/*
 * Lets the user enter a new password for the named account, adding an old-password row only when
 * alteringOwnPasswd is true. The constructor builds the rows with GridBagLayout, then an OK and
 * Cancel panel whose actions end the dialog with DS_OK or DS_CANCEL, and OK is the default button
 * for Enter. Callers read the entries through getOldPassword and getNewPassword after the dialog
 * ends; getOldPassword uses the same flag to pick its source.
 */
package com.lorlevik.intralink.client.admin.user;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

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
import javax.swing.JPasswordField;

public class ILSetPasswordDialog extends ILBaseDialog {
	private JPasswordField m_tfNewPassword;
	private JPasswordField m_tfOldPassword;
	private OkAction m_newPasswordAction;
	private CancelAction m_cancelAction;
	/**
	 * When false, m_tfOldPassword is never created and stays null.
	 */
	private boolean m_alteringOwnPasswd;
	/**
	 * Returned as the old password when no old-password field was built.
	 */
	private String m_OldPasswd = "";

	public ILSetPasswordDialog(
		JFrame owner,
		String username,
		boolean alteringOwnPasswd) {
		// The title is the localized label, a space, then the user name.
		super(
			owner,
			ResourceManager.getString("lblAUPSetPasswordFor")
				+ " "
				+ username);
		m_alteringOwnPasswd = alteringOwnPasswd;
		Container container = getContentPane();
		GridBagConstraints c = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		JLabel label;
		container.setLayout(layout);

		if (m_alteringOwnPasswd) {
			c.weightx = 0;
			c.insets = new Insets(10, 10, 10, 10);
			c.gridwidth = 1;

			label = new JLabel(ResourceManager.getString("lblAUPOldPassword"));
			layout.setConstraints(label, c);
			container.add(label);

			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(5, 5, 5, 10);
			c.gridwidth = GridBagConstraints.REMAINDER;

			m_tfOldPassword = new JPasswordField();
			layout.setConstraints(m_tfOldPassword, c);
			container.add(m_tfOldPassword);
		}

		// fill is not reset here, so in own-password mode the label keeps HORIZONTAL from the
		// old-password row; otherwise it keeps the default NONE.
		c.weightx = 0;
		c.insets = new Insets(5, 10, 5, 5);
		c.gridwidth = 1;

		label = new JLabel(ResourceManager.getString("lblAUPNewPassword"));
		layout.setConstraints(label, c);
		container.add(label);

		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 10);
		c.gridwidth = GridBagConstraints.REMAINDER;

		m_tfNewPassword = new JPasswordField();
		// The preferred width is fixed at 200 pixels, and the look-and-feel's preferred height is
		// kept.
		Dimension dim = m_tfNewPassword.getPreferredSize();
		dim.width = 200;
		m_tfNewPassword.setPreferredSize(dim);
		layout.setConstraints(m_tfNewPassword, c);
		container.add(m_tfNewPassword);

		// When rows is non-zero, GridLayout works out the columns from the component count: with
		// two buttons and one row, (2 + 1 - 1) / 1 gives 2 equal cells, not 3.
		ILPanel buttonContainer = new ILPanel(new GridLayout(1, 3, 2, 2));
		ILButton button = new ILButton(ResourceManager.getString("btnGPOK"));
		buttonContainer.add(button);
		
		// Pressing Enter triggers the OK button
		getRootPane().setDefaultButton(button);

		ILButton cancelButton = new ILButton(ResourceManager.getString("btnGPCancel"));
		buttonContainer.add(cancelButton);
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 10, 10, 10);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(buttonContainer, c);
		container.add(buttonContainer);

		m_newPasswordAction = new OkAction(this);
		getComponentModel().add(button, m_newPasswordAction);
		m_cancelAction = new CancelAction(this);
		getComponentModel().add(cancelButton, m_cancelAction);
	}

	public String getOldPassword() {
		// The flag check is needed because the old-password field exists only in own-password
		// mode.
		if (m_alteringOwnPasswd)
			return new String(m_tfOldPassword.getPassword());
		else
			return m_OldPasswd;
	}

	public String getNewPassword() {
		return new String(m_tfNewPassword.getPassword());
	}

	/**
	 * Cancels the dialog when the window is closing.
	 */
	public void windowClosing(WindowEvent e) {
		// Routes a window close through the cancel action so that the result is DS_CANCEL.
		m_cancelAction.onCancel();
	}

	/**
	 * Returns this dialog.
	 */
	private ILSetPasswordDialog instance() {
		return this;
	}

	static class OkAction extends ILAction {

		private final ILSetPasswordDialog dialog;

		public OkAction(ILSetPasswordDialog dialog) {
			this.dialog = dialog;
		}

		public void actionPerformed(ActionEvent e) {
			onOk();
		}

		protected void onOk() {
			// Ends with DS_OK without checking either field, so an empty new password is accepted
			// here.
			dialog.endDialog(DS_OK);
		}
	}

	static class CancelAction extends ILAction {

		private final ILSetPasswordDialog dialog;

		CancelAction(ILSetPasswordDialog dialog) {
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
