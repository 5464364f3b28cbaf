/*
 * Shows a dialog in which the user either picks an existing workspace from a combo box, whose
 * stored description is then looked up and shown, or types a name and description for a new one.
 * The constructor builds and wires the controls first and lays them out afterwards. The two radio
 * buttons, OK and Cancel all send action commands to actionPerformed. That method switches the
 * enabled state of the two halves through onOpen and onCreate, or ends the dialog. After it
 * closes, callers read the choice through isNewWS, getWSName and getWSDesc.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class ILOpenWSDialog extends ILBaseDialog implements ActionListener
{
	protected final static String ACTION_OK = "Action_OK";
	protected final static String ACTION_CANCEL = "Action_Cancel";
	protected final static String ACTION_OPEN = "Action_Open";
	protected final static String ACTION_CREATE = "Action_Create";

	protected ILButton m_btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
	protected ILButton m_btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));

	protected ILTextField m_tfNewWSName;
	protected ILComboBox m_cbWSName;
	protected ILRadioButton m_rbOpenExistingWS;
	protected ILRadioButton m_rbCreateNewWS;
	protected ILTextArea m_taWSDesc;
	protected JFrame m_frmParent;

	public ILOpenWSDialog(JFrame parent, boolean forceCreate)
	{
		super(parent, ResourceManager.getString("lblWSBOpenWorkspace"));

		m_frmParent = parent;

		initControls(forceCreate);

		layoutControls();
	}

	/**
	 * Keeps OK usable only while the new-name field holds a non-blank name. changedUpdate is empty
	 * because plain text documents report only inserts and removals.
	 */
	class DocumentChangedListener
		implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e) {}
		public void insertUpdate(DocumentEvent e) { onUpdate(e); }
		public void removeUpdate(DocumentEvent e) { onUpdate(e); }

		protected void onUpdate(DocumentEvent e)
		{
			if (m_btnOK != null)
			{
				// Like onCreate, this trims the text, so a whitespace-only name leaves OK disabled.
				String strName = m_tfNewWSName.getText();
				boolean bEnable = (strName != null) && (strName.trim().length() > 0);
				m_btnOK.setEnabled(bEnable);

				// While the name is blank, pressing Enter activates Cancel instead of the disabled
				// OK.
				getRootPane().setDefaultButton(bEnable ? m_btnOK : m_btnCancel);
			}
		}

	}

	protected void initControls(boolean bForceCreate)
	{
		m_btnOK.setActionCommand(ACTION_OK);
		m_btnOK.addActionListener(this);

		// OK starts as the default button, and only later edits of the name field move it. In
		// create mode it therefore stays on a disabled OK until the user types.
		getRootPane().setDefaultButton(m_btnOK);

		m_btnCancel.setActionCommand(ACTION_CANCEL);
		m_btnCancel.addActionListener(this);

		m_rbOpenExistingWS =
			new ILRadioButton(ResourceManager.getString("lblWSBOpenExisting"));
		m_rbOpenExistingWS.setActionCommand(ACTION_OPEN);
		m_rbOpenExistingWS.addActionListener(this);

		m_rbCreateNewWS =
			new ILRadioButton(ResourceManager.getString("lblWSBCreateNew"));
		m_rbCreateNewWS.setActionCommand(ACTION_CREATE);
		m_rbCreateNewWS.addActionListener(this);

		// Grouping makes the two radio buttons mutually exclusive, so isNewWS and getWSName need
		// to test only the open button.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_rbOpenExistingWS);
		bg.add(m_rbCreateNewWS);

		m_tfNewWSName = new ILTextField();
		m_tfNewWSName.getDocument().addDocumentListener(new DocumentChangedListener());
		m_tfNewWSName.setText("");

		m_taWSDesc = new ILTextArea("");
		m_taWSDesc.setLineWrap(true);
		m_taWSDesc.setRows(5);
		m_taWSDesc.setPreferredSize(new Dimension(200, 100));

		// One lookup helper is shared by every selection change the item listener handles.
		LDBInfo info = new LDBInfo();

		String[] allWSNames = Application.getWSNames();

		if(null != allWSNames) {
			m_cbWSName = new ILComboBox(allWSNames);
			// The selection is cleared before the listener is added, and index 0 is selected after
			// it. The listener therefore receives a SELECTED event for the first workspace and
			// fills the description box at once.
			m_cbWSName.setSelectedItem(null);

			m_cbWSName.addItemListener(new OnWSNameChanged(info));
			m_cbWSName.setSelectedIndex(0);
		}
		else {
			// With no workspace list the combo stays empty and create mode is forced, whatever the
			// caller asked for.
			m_cbWSName = new ILComboBox();

			bForceCreate = true;
		}
			
		if(bForceCreate) {

			m_rbCreateNewWS.setSelected(true);

			onCreate();
		}
		else {

			m_rbOpenExistingWS.setSelected(true);

			onOpen();
		}

		// A forced create disables the open option, so the user cannot switch back.
		m_rbOpenExistingWS.setEnabled(!bForceCreate);

		m_cbWSName.setMaximumRowCount(4);

	}

	public void showDefault()
	{

		// The open button is enabled exactly when the dialog started in open mode, so focus lands
		// on the control of the starting mode.
		if(m_rbOpenExistingWS.isEnabled()) {

			setFocusTo(m_cbWSName);
		}
		else {

			setFocusTo(m_tfNewWSName);
		}

		super.showDefault();
	}

	protected void layoutControls()
	{
		GridBagConstraints gbc = new GridBagConstraints();

		ILPanel pMiddle = layoutWSName();
		ILPanel pButtons = layoutButtons();

		Container contentPanel = getContentPane();

		contentPanel.setLayout(new GridBagLayout());

		// The middle panel takes all spare width and height. The button row below keeps its
		// preferred size and, with no fill and the default anchor, stays centred.
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		contentPanel.add(pMiddle, gbc);

		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		contentPanel.add(pButtons, gbc);
	}

	protected ILPanel layoutWSName()
	{
		GridBagConstraints gbc = new GridBagConstraints();

		ILPanel p = new ILPanel(new GridBagLayout());

		gbc.insets = new Insets(4, 4, 4, 4);


		// Row 0 holds the open button and the description label. Row 1 holds the combo in column 0
		// and the description pane, which spans rows 1 to 4. The explicit gridy values below then
		// put the create button in row 2 and the name field in row 3 of column 0, beside that
		// pane.
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		p.add(m_rbOpenExistingWS, gbc);

		JLabel lblDesc = new JLabel(ResourceManager.getString("lblDesc"));

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		p.add(lblDesc, gbc);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.gridwidth = 1;

		p.add(m_cbWSName, gbc);

		gbc.weightx = 4.0;
		gbc.weighty = 4.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 4;

		p.add(new JScrollPane(m_taWSDesc), gbc);

		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		gbc.gridy = 2;

		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;

		p.add(m_rbCreateNewWS, gbc);

		gbc.gridy++;

		gbc.fill = GridBagConstraints.HORIZONTAL;

		p.add(m_tfNewWSName, gbc);

		return p;
	}

	protected ILPanel layoutButtons()
	{
		// One row of two equal cells with a 4-pixel gap, so OK and Cancel get the same width.
		ILPanel pOK_Cancel = new ILPanel(new GridLayout(1, 2, 4, 0));

		pOK_Cancel.add(m_btnOK);
		pOK_Cancel.add(m_btnCancel);

		return pOK_Cancel;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals(ACTION_OK))
			onOK();
		else if (e.getActionCommand().equals(ACTION_CANCEL))
			onCancel();
		else if (e.getActionCommand().equals(ACTION_OPEN))
			onOpen();
		else if (e.getActionCommand().equals(ACTION_CREATE))
			onCreate();
	}

	public boolean isNewWS()
	{
		// True in create mode; because of the button group, an unselected open button means create
		// is selected.
		return !m_rbOpenExistingWS.isSelected();
	}




	protected void onOK()
	{
		// Result code 1 marks acceptance; Cancel and closing the window both end with 2.
		endDialog(1);
	}

	protected void onCancel()
	{
		endDialog(2);
	}

	protected void onOpen()
	{
		m_cbWSName.setEnabled(true);
		// After onCreate has cleared the selection, this reselects the first workspace. That fires
		// the item listener and restores the description onCreate erased.
		if(m_cbWSName.getSelectedIndex()<0 && 0<m_cbWSName.getItemCount())
			m_cbWSName.setSelectedIndex(0);
		// In open mode the description area only displays looked-up text, and OK is enabled
		// regardless of the name field.
		m_taWSDesc.setEnabled(false);
		m_tfNewWSName.setEnabled(false);
		m_btnOK.setEnabled(true);
	}

	protected void onCreate()
	{
		// Clearing drops any description loaded in open mode, so getWSDesc returns only what the
		// user types.
		m_taWSDesc.setText("");
		m_taWSDesc.setEnabled(true);
		m_tfNewWSName.setEnabled(true);
		m_tfNewWSName.selectAll();

		m_tfNewWSName.requestFocus();

		// The selection is cleared so that a later onOpen sees index -1 and selects the first item
		// again. The combo is left non-editable and disabled.
		m_cbWSName.setEditable(true);
		m_cbWSName.setSelectedItem(null);
		m_cbWSName.setEditable(false);
		m_cbWSName.setEnabled(false);

		// OK is re-evaluated here because the document listener runs only on edits. Switching back
		// to create with an earlier name such as "Proj" re-enables OK at once, while "" or "  "
		// leaves it disabled.
		String strNewName = m_tfNewWSName.getText();
		m_btnOK.setEnabled((strNewName != null) && (strNewName.trim().length() != 0));
	}

	class OnWSNameChanged
		implements ItemListener
	{
		LDBInfo m_info;

		OnWSNameChanged(LDBInfo info)
		{
			m_info = info;
		}

		public void itemStateChanged(ItemEvent e)
		{
			// Only SELECTED events are handled, so the DESELECTED event for the previous item does
			// not trigger a second lookup.
			if(e.getStateChange() == ItemEvent.SELECTED) {

				String strDescription;

				try {

					String strSelWSName = (String)e.getItem();
					strDescription = m_info.getWSDescription(strSelWSName);
				}
				catch(Exception ex) {

					// Any lookup failure is shown in place of the description, and getWSDesc then
					// returns that message.
					strDescription = ex.getMessage();
				}

				m_taWSDesc.setText(strDescription);
			}
		}

	}

	public void windowClosing(WindowEvent e)
	{
		onCancel();
	}

	public String getWSName()
	{
		// Open mode returns the combo selection, which is null if nothing is selected. Create mode
		// returns the field text untrimmed, keeping surrounding spaces.
		return m_rbOpenExistingWS.isSelected() ? (String)m_cbWSName.getSelectedItem() : m_tfNewWSName.getText();
	}

	public String getWSDesc()
	{
		return m_taWSDesc.getText();
	}

	public URL getHlpUrl()
		throws MalformedURLException
	{
		return ResourceManager.getHlpUrl("hlpWSNew");
	}

}
