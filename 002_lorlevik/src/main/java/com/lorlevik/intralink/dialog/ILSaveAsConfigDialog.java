package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.ila.NameUsedInterface;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
  Dialog to get the name for the new configuration in SaveAs operation, 
  and to get the storage location.
*/

public class ILSaveAsConfigDialog extends ILBaseDialog
	implements ActionListener
{
	protected ILButton m_btnOK;
	protected ILTextField m_tfConfigName;
	protected String m_strNewConfigName = null;
	protected ILRadioButton m_rbLocalPrefs;

	/**
     * Configuration manager, contains stored configuration names.
     */ 
	protected NameUsedInterface m_config;


	/**
	 * Create a new Save As dialog asking user to spelify a new name
     * or the configuration.
	 * @param parent parent frame.
     * @param oldName old name of the config that was chosen
	 * @param systemPreference displays option to chose system preferences
	 * @param title resource id of the dialog title
	 * @param label resource id of the name label
     * @param config NameUsedInterface implementing object (called for dialog parameter)
	 */
	public ILSaveAsConfigDialog(JFrame parent, String oldName, boolean systemPreference,
   							  String title, String label, NameUsedInterface config)
	{
		super(parent, ResourceManager.getString(title));
		m_config = config;

		// layout the controls.
		layoutControls(oldName, systemPreference, label);
	}

	/**
	 * Create a new Save As dialog asking user to spelify a new name
     * or the configuration.
	 * @param parent parent dialog.
     * @param oldName old name of the config that was chosen
	 * @param systemPreference displays option to chose system preferences
	 * @param title resource id of the dialog title
	 * @param label resource id of the name label
     * @param config NameUsedInterface implementing object (called for dialog parameter)
	 */
	public ILSaveAsConfigDialog(JDialog parent,String oldName, boolean systemPreference,
   						    	String title, String label, NameUsedInterface config)
	{
		super(parent, ResourceManager.getString(title));
		m_config = config;

		// layout the controls.
		layoutControls(oldName, systemPreference, label);
	}

    /**
     Layout dialog controls
     */
	protected void layoutControls(String oldName, boolean systemPreference, 
								  String label)
	{
		/* initialize the components created */
		m_tfConfigName = new ILTextField(oldName);
		// The listener uses m_btnOK, which layoutButtons creates later. This works because the
		// initial text is set in the ILTextField constructor, so no document event fires before
		// the user edits.
		m_tfConfigName.getDocument().addDocumentListener(new onValueChangedDocumentListener());
		m_tfConfigName.setSelectionStart(0);
		// oldName must not be null. Preselecting the whole name lets typing replace it.
		m_tfConfigName.setSelectionEnd(oldName.length());
		setFocusTo(m_tfConfigName);

		GridBagConstraints gc = new GridBagConstraints();
		GridBagLayout gb = new GridBagLayout();

		// layout the buttons panel
		ILPanel buttonPanel = layoutButtons();

		//Create panel for typing in the name
		ILPanel savePanel = layoutSavePanel(label);

		//storage selection panel
		ILPanel prefsPanel = layoutPrefsPanel(systemPreference);

		// lay out the panels in the content pane
		Container cp = getContentPane();
		cp.setLayout(gb);

		//add savePanel at the top
		gc.insets = new Insets(4,4,4,4);
		// The same constraints object is reused, so each field is set again for every panel.
		gc.weighty = 0;
		gc.weightx = 10;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.HORIZONTAL;
		cp.add(savePanel, gc);

		//add prefsPanel under savePanel
		gc.insets = new Insets(4,4,4,4);
		gc.weighty = 0;
		gc.weightx = 10;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.HORIZONTAL;
		cp.add(prefsPanel, gc);

		//add the buttons on the bottom
		gc.weighty = 0;
		// With fill NONE the button panel keeps its preferred size and sits centered.
		gc.weightx = 1;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.NONE;
		cp.add(buttonPanel, gc);

	}

	protected ILPanel layoutSavePanel(String label)
	{
		ILPanel panel = new ILPanel();
		panel.setLayout(new GridLayout(2,1));
		//message label
        panel.add(new JLabel(ResourceManager.getString(label)));
		//text field for the new name
		panel.add(m_tfConfigName);

		return panel;
	}

	protected ILPanel layoutPrefsPanel(boolean systemPreference)
	{
		GridLayout g = new GridLayout(2, 1);
		ILPanel sp = new ILPanel();
		sp.setLayout(g);

		m_rbLocalPrefs = new ILRadioButton(ResourceManager.getString("lblTCSDLocalPrefs")); //$NON-NLS-1$
		m_rbLocalPrefs.setActionCommand("local"); //$NON-NLS-1$
		m_rbLocalPrefs.addActionListener(this);
		ILRadioButton rbSystemPrefs = new ILRadioButton(ResourceManager.getString("lblTCSDSystemPrefs")); //$NON-NLS-1$
		rbSystemPrefs.setActionCommand("system"); //$NON-NLS-1$
		rbSystemPrefs.addActionListener(this);
		// The system option stays visible but cannot be chosen.
		if(!systemPreference)
		{
			rbSystemPrefs.setEnabled(false);
		}
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_rbLocalPrefs);
		bg.add(rbSystemPrefs);
		// Local storage is preselected, so isLocalPrefsSelected is true unless the user picks
		// system.
		m_rbLocalPrefs.setSelected(true);

		// add radio buttons to panel
		sp.add(m_rbLocalPrefs);
		sp.add(rbSystemPrefs);
		// An empty title gives a framed border with no caption.
		sp.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$

		return sp;
	}

    /**
     Layout the buttons panel.
     @return the panel containing the buttons
     */
	protected ILPanel layoutButtons()
	{
		/* layout the buttons */
		GridLayout gridLayout = new GridLayout(1, 2);
		ILPanel buttonPanel = new ILPanel();
		gridLayout.setHgap(4);
		buttonPanel.setLayout(gridLayout);

		/* initialize the components created */
		m_btnOK = new ILButton(ResourceManager.getString("btnGPOK")); //$NON-NLS-1$
		m_btnOK.setActionCommand("ok"); //$NON-NLS-1$
		m_btnOK.addActionListener(this);
		// OK starts disabled even when oldName is non-empty. It is enabled only after an edit
		// leaves non-empty text.
		m_btnOK.setEnabled(false);
        getRootPane().setDefaultButton(m_btnOK);

		ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel")); //$NON-NLS-1$
		btnCancel.setActionCommand("cancel"); //$NON-NLS-1$
		btnCancel.addActionListener(this);

		// Add the buttons to the button panel
		buttonPanel.add(m_btnOK);
		buttonPanel.add(btnCancel);
		return buttonPanel;
	}


    /**
     Listener for buttons. Processes the OK, Cancel buttons.
     @param e ActionEvent
     */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("ok")) //$NON-NLS-1$
		{
			onOK();
		}
		else if (e.getActionCommand().equals("cancel")) //$NON-NLS-1$
		{
			onCancel();
		}
	}

	/**
     Handle ok button.
	 */
	public void onOK()
	{
		int val = 0;

		// Stored before the check, so getNewName returns the typed text even while the dialog
		// stays open.
		m_strNewConfigName = m_tfConfigName.getText();
		try
		{
			// Existence is checked against the storage selected by the radio buttons.
			if(m_config.isNameUsed(m_strNewConfigName, isLocalPrefsSelected()))
			{
				int ret = ILMessageBox.askYesNoQuestion(this,
                     m_strNewConfigName + "\n\n" +  //$NON-NLS-1$
					 ResourceManager.getString("lblNameAlreadyExists") + //$NON-NLS-1$
					 "\n" + ResourceManager.getString("lblOverride") + "?"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// Answering No keeps the dialog open so another name can be entered.
				if(JOptionPane.YES_OPTION == ret)
				{
					val = 1;
				}
			}
			else
			{
				val = 1;
			}
		}
		catch(Exception e)
		{
			// val stays 0, so the dialog remains open after the error is shown.
			showErrorMessage(e);
		}
		if(0 != val)
		{
			endDialog(DS_OK);
		}
	}

	/**
     Handle cancel button.
	 */
	public void onCancel()
	{
		// null tells callers of getNewName that the dialog was cancelled.
		m_strNewConfigName = null;
		endDialog(DS_CANCEL);
	}


	/**
     Returns the new name
	 * @return name that user typed in.
	 */
	public String getNewName()
	{
		return m_strNewConfigName;
	}


    /**
     Returns true when local prefs was selected.
     @return true if local prefs was selected, false if system prefs selected
     */
	public boolean isLocalPrefsSelected()
	{
		return m_rbLocalPrefs.isSelected();
	}


	/**
     WindowAdapters windowClosing method implementation.
     Closing the window is the same as selecting Cancel.
	 * @param e window event
     */
	public void windowClosing(WindowEvent e)
	{
		// getNewName then returns null, as with Cancel.
		onCancel();
	}

    /**
     Get the component's help URL
     @return the help pages help url
     */
    public URL getHlpUrl() throws MalformedURLException
    {
        return ResourceManager.getHlpUrl(
            "hlpSaveAsConfig"); //$NON-NLS-1$
    }

	/**
	 * Implement the listener for Save As name.
	 */
	public class onValueChangedDocumentListener implements DocumentListener
	{
		/**
		 * All three document events end here. Empty text disables OK, and any other text enables
		 * it.
		 */
		public void changedUpdate (DocumentEvent ev)
		{
			boolean enable = false;
			if(m_tfConfigName.getText().length() > 0)
			{
				enable = true;
			}
			m_btnOK.setEnabled(enable);
		}

		public void insertUpdate (DocumentEvent ev)
		{
			changedUpdate(ev);
		}

		public void removeUpdate (DocumentEvent ev)
		{
			changedUpdate(ev);
		}
	}
}
