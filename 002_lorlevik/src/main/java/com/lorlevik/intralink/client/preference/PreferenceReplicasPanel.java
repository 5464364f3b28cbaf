package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.DBInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Replicas preference panel: the file spaces to read replicas from, in the order of preference,
 * chosen from the file spaces of the database.
 */
public class PreferenceReplicasPanel extends PreferenceBasePanel implements ListDataListener {
	public static final String ACTION_ADD_FILESPACE = "AddFileSpace";
	public static final String ACTION_REMOVE_FILESPACE = "RemoveFileSpace";

	// name of the model requested from the model producer
	public static final String FILESPACES_MODEL_NAME = "FileSpaces";

	// all file spaces that could be chosen and are not chosen yet
	private ILListModel m_mdlAvailable = new ILListModel();

	// the chosen file spaces, the model of the preference
	private ILListModel m_mdlFileSpaces = null;

	private ListSelectionModel m_mdlSelAvailable = null;
	private ListSelectionModel m_mdlSelFileSpaces = null;

	public PreferenceReplicasPanel(
		ILActionComponentModel model,
		PreferenceModelProducer modelProducer,
		PreferenceEnabledLabelManager manager) {
		super(model);
		Object obj = modelProducer.getModel(FILESPACES_MODEL_NAME);
		if (!(obj instanceof ILListModel))
			throw new IllegalArgumentException();
		m_mdlFileSpaces = (ILListModel) obj;
		// the available list follows every change of the chosen list, refresh included
		m_mdlFileSpaces.addListDataListener(this);
		refillAvailableModel();

		model.addAction(new icMoveAction(this, ACTION_ADD_FILESPACE));
		model.addAction(new icMoveAction(this, ACTION_REMOVE_FILESPACE));
		buildUI(manager);
	}

	private void buildUI(PreferenceEnabledLabelManager manager) {
		ILActionComponentModel model = getComponentModel();
		ILPanel pnlThis = getContentPane();
		pnlThis.setLayout(new GridLayout(1, 1));
		pnlThis.setBorder(BorderFactory.createEmptyBorder(20, 5, 5, 5));

		PreferenceEnabledLabel lblFileSpaces =
			new PreferenceEnabledLabel(model, ResourceManager.getString("lblPrefReplicasEnable"));
		lblFileSpaces.setGbcFill(GridBagConstraints.BOTH);
		lblFileSpaces.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblPrefReplicas")));
		manager.add(lblFileSpaces);

		ILList lsAvailable = new ILList(m_mdlAvailable);
		m_mdlSelAvailable = lsAvailable.getSelectionModel();
		ILList lsFileSpaces = new ILList(m_mdlFileSpaces);
		lsFileSpaces.setToolTipText(ResourceManager.getString("lblPrefReplicasToolTip"));
		m_mdlSelFileSpaces = lsFileSpaces.getSelectionModel();

		ILButton btnAdd = new ILButton(ResourceManager.getString("lblAUPMoveRight"));
		btnAdd.setActionCommand(ACTION_ADD_FILESPACE);
		model.addComponent(btnAdd);
		ILButton btnRemove = new ILButton(ResourceManager.getString("lblAUPMoveLeft"));
		btnRemove.setActionCommand(ACTION_REMOVE_FILESPACE);
		model.addComponent(btnRemove);

		ILPanel pnlContent = new ILPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets.top = 5;
		gbc.insets.left = 5;
		gbc.insets.right = 5;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		pnlContent.add(new ILLabel(ResourceManager.getString("lblPrefAvailableFileSpaces")), gbc);
		gbc.gridx = 2;
		pnlContent.add(new ILLabel(ResourceManager.getString("lblPrefFileSpaces")), gbc);

		// second row: available list, the buttons, the chosen list
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		pnlContent.add(new ILScrollPane(lsAvailable), gbc);
		gbc.gridx = 2;
		pnlContent.add(new ILScrollPane(lsFileSpaces), gbc);
		ILPanel pnlButtons = new ILPanel(new GridLayout(0, 1, 10, 10));
		pnlButtons.add(btnAdd);
		pnlButtons.add(btnRemove);
		gbc.gridx = 1;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		pnlContent.add(pnlButtons, gbc);

		// the chosen list decides whether the preference holds a value
		lblFileSpaces.setEnableNotifyComponent(pnlContent);
		lblFileSpaces.connectEnableNotifyComponent(lsAvailable);
		lblFileSpaces.connectEnableNotifyComponent(btnAdd);
		lblFileSpaces.connectEnableNotifyComponent(btnRemove);
		lblFileSpaces.connectCallbackComponent(lsFileSpaces);
		pnlThis.add(lblFileSpaces);
	}

	/**
	 * Lists the file spaces of the database that are not chosen. If they can't be read, the list
	 * holds the exception class and its message instead.
	 */
	protected void refillAvailableModel() {
		m_mdlAvailable.removeAllElements();
		try {
			String[] names = new DBInfo().getFileSpaces();
			for (int i = 0; names != null && i < names.length; i++)
				if (!m_mdlFileSpaces.contains(names[i]))
					m_mdlAvailable.addElement(names[i]);
		} catch (ILAppException e) {
			m_mdlAvailable.addElement(e.getClass());
			m_mdlAvailable.addElement(e.getMessage());
		}
	}

	public void refresh() {
		refillAvailableModel();
	}

	public String getName() {
		return getPanelName();
	}

	public static String getPanelName() {
		return ResourceManager.getString("lblPrefReplicas");
	}

	public URL getHlpUrl() throws MalformedURLException {
		return ResourceManager.getHlpUrl("hlpPrefReplicas");
	}

	public String getType() {
		return "REPLICAS";
	}

	public void contentsChanged(ListDataEvent e) {
		refillAvailableModel();
	}

	public void intervalAdded(ListDataEvent e) {
		refillAvailableModel();
	}

	public void intervalRemoved(ListDataEvent e) {
		refillAvailableModel();
	}

	/**
	 * Moves the selected file spaces from one list to the other: Add appends them to the chosen
	 * list, Remove takes them out of it.
	 */
	protected static class icMoveAction extends ILAction {

		private final PreferenceReplicasPanel owner;

		protected icMoveAction(PreferenceReplicasPanel owner, String name) {
			super(name);
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent ev) {
			boolean bAdd = getName().equals(ACTION_ADD_FILESPACE);
			ListSelectionModel sel = bAdd ? owner.m_mdlSelAvailable : owner.m_mdlSelFileSpaces;
			ILListModel from = bAdd ? owner.m_mdlAvailable : owner.m_mdlFileSpaces;
			if (sel.isSelectionEmpty() || from.firstElement() instanceof Class)
				return;
			Object[] items = new Object[from.getSize()];
			for (int i = sel.getMaxSelectionIndex(); i >= sel.getMinSelectionIndex(); i--)
				if (sel.isSelectedIndex(i))
					items[i] = from.elementAt(i);
			sel.clearSelection();
			for (int i = 0; i < items.length; i++)
				if (items[i] != null) {
					if (bAdd)
						owner.m_mdlFileSpaces.addElement(items[i]);
					else
						owner.m_mdlFileSpaces.removeElement(items[i]);
				}
			// activate OK and Apply button.
			owner.getComponentModel().setEnabled(PreferenceFrame.ACTION_OK, true);
			owner.getComponentModel().setEnabled(PreferenceFrame.ACTION_APPLY, true);
		}
	}
}
