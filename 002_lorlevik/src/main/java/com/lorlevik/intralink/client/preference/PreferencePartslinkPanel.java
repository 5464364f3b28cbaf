/*
 * Builds a preference page where the user picks which attributes are rendered, by moving names
 * between an "available" list and a "selected" list, and edits two text fields for search and
 * publish. The selected-list model and both text documents come from a PreferenceModelProducer.
 * When one is missing, a placeholder shows an error text in its place. refillAvailableModel
 * rebuilds the available list as all known attribute names minus the selected ones, after each
 * add, remove and refresh. The nested panels read the owner's models and store the list selection
 * models that the two actions use, so the models must exist before the UI is built.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class PreferencePartslinkPanel extends PreferenceBasePanel {
	public static final String ACTION_ADD_ATTRIBUTE = "AddAttribute";
	public static final String ACTION_REMOVE_ATTRIBUTE = "RemoveAttribute";

	// names of the models requested from the model producer
	public static final String SEARCH_MODEL_NAME = "PartslinkSearch";
	public static final String PUBLISH_MODEL_NAME = "PartslinkPublish";
	public static final String ATTRIBUTES_MODEL_NAME = "PartslinkAttributes";

	// all preferences are dependend on this label
	private PreferenceEnabledLabel m_lblAttributes = null;

	// model of all attributes that could be used
	private ILListModel m_mdlAvailableAttributes = null;

	// model of all attributes to be rendered
	private ILListModel m_mdlAttributes = null;

	// selection models of the available and the attribute list
	private ListSelectionModel m_mdlSelAvailable = null;
	/**
	 * Both selection models stay null until icAvailablePanel and icAttributesPanel build their
	 * lists, and both actions dereference them. The actions therefore work only after buildUI has
	 * run.
	 */
	private ListSelectionModel m_mdlSelAttributes = null;

	/**
	* This panel contains all configuration parameters for the 
	* Partslink configuration frame.
	*/
	public PreferencePartslinkPanel(
		ILActionComponentModel model,
		PreferenceModelProducer modelProducer,
		PreferenceEnabledLabelManager manager) {
		super(model);
		// This must run before buildUI, because the nested panels wrap m_mdlAttributes and
		// m_mdlAvailableAttributes in lists when they are constructed.
		createModels(modelProducer);

		// The registered actions carry the names ACTION_ADD_ATTRIBUTE and ACTION_REMOVE_ATTRIBUTE,
		// the same strings icAddRemovePanel sets as its buttons' action commands.
		addActions();
		buildUI(modelProducer, manager);
	}

	/**
	 * Add all the predefined action to the model
	 */
	private void addActions() {
		ILActionComponentModel model = getComponentModel();
		model.addAction(new icAddAttributeAction(this));
		model.addAction(new icRemoveAttributeAction(this));
	}

	/**
	 * Create panel and add all subcomponents.
	 */
	private void buildUI(
		PreferenceModelProducer modelProducer,
		PreferenceEnabledLabelManager manager) {
		ILActionComponentModel model = getComponentModel();
		ILPanel pnlThis = getContentPane();
		// A one-cell grid lets the enable label, which holds all other controls, fill the whole
		// content pane.
		pnlThis.setLayout(new GridLayout(1, 1));
		pnlThis.setBorder(BorderFactory.createEmptyBorder(20, 5, 5, 5));
		m_lblAttributes =
			new PreferenceEnabledLabel(model, ResourceManager.getString("lblPrefPartslinkEnable"));
		m_lblAttributes.setGbcFill(GridBagConstraints.BOTH);
		Border line = BorderFactory.createTitledBorder(ResourceManager.getString("lblPrefPartslinkOptions"));
		m_lblAttributes.setBorder(line);
		manager.add(m_lblAttributes);
		// m_lblAttributes must already be assigned here, because icURLPanel calls
		// connectCallbackComponent on it while this panel is being constructed.
		icContentsPanel pnlContent = new icContentsPanel(this, model, modelProducer);
		// pnlContent is an icGroupPanel, so a setEnabled call on it is passed to each of its child
		// panels.
		m_lblAttributes.setEnableNotifyComponent(pnlContent);
		pnlThis.add(m_lblAttributes);
	}

	/**
	 * create models that are used for setting preference parameters
	 */
	private void createModels(PreferenceModelProducer modelProducer) {
		m_mdlAvailableAttributes = new ILListModel();

		// A non-null model of any type other than ILListModel makes the cast below throw a
		// ClassCastException.
		Object obj = modelProducer.getModel(ATTRIBUTES_MODEL_NAME);
		if (obj != null)
			m_mdlAttributes = (ILListModel) obj;
		else {
			// no model delivered: the list holds the error instead
			m_mdlAttributes = new ILListModel();
			// The Class object as first element is the marker that icContentsPanel tests with
			// instanceof Class, to leave out the add/remove buttons.
			m_mdlAttributes.addElement(IllegalArgumentException.class);
			m_mdlAttributes.addElement(ResourceManager.getString("errUnknownPreferenceType"));
		}
		// The refill reads m_mdlAttributes, so it must run after that model is set.
		refillAvailableModel();
	}

	/**
	 * {@inheritdoc}
	 */
	public void refresh() {
		refillAvailableModel();
	}

	/**
	 * {@inheritdoc}
	 */
	public String getName() {
		return getPanelName();
	}

	/**
	 * returns A string holding the locale version panel title.
	 */
	public static String getPanelName() {
		return ResourceManager.getString("lblPrefPartslink");
	}

	/**
	 * {@inheritdoc}
	 */
	public URL getHlpUrl() throws MalformedURLException {
		return ResourceManager.getHlpUrl("hlpPrefPartsLink");
	}

	/**
	 * {@inheritdoc}
	 */
	public String getType() {
		return "ALL";
	}

	/**
	 * Refresh list of available attributes, depending on the current state 
	 * of the render attributes model.
	 * Try to retrieve a list of all available attribute names
	 * from the CSPIVObjectInfo class.
	 *
	 * If this command fails it puts the exception class and its message
	 * into the model instead of the list.
	 */
	protected void refillAvailableModel() {
		// The list is emptied first, so each call rebuilds it from scratch instead of appending to
		// the old contents.
		m_mdlAvailableAttributes.removeAllElements();
		try {
			String[] names = CSPIVObjectInfo.getAllAvailableAttrNamesList();
			// A null array leaves the list empty. The isEmpty test avoids the contains lookup.
			// Example: names {A, B, C} and selected {B} give available {A, C}.
			for (int i = 0; names != null && i < names.length; i++)
				if (m_mdlAttributes.isEmpty() || (!m_mdlAttributes.contains(names[i])))
					m_mdlAvailableAttributes.addElement(names[i]);
		} catch (ILAppException e) {
			// This is the same error marker as in createModels: the exception class first, then
			// its message.
			m_mdlAvailableAttributes.addElement(e.getClass());
			m_mdlAvailableAttributes.addElement(e.getMessage());
		}
	}

	// --------------------------------------------------------------------
	// action classes
	// --------------------------------------------------------------------
	protected static class icRemoveAttributeAction extends ILAction {

		private final PreferencePartslinkPanel owner;

		protected icRemoveAttributeAction(PreferencePartslinkPanel owner) {
			super(ACTION_REMOVE_ATTRIBUTE);
			this.owner = owner;
		}

		/**
		 * {@inheritdoc}
		 */
		public void actionPerformed(ActionEvent ev) {
			// With nothing selected the action does nothing and the Apply button keeps its state.
			if (!owner.m_mdlSelAttributes.isSelectionEmpty()) {
				// remove from the end so the lower indices stay valid.
				int mis = owner.m_mdlSelAttributes.getMinSelectionIndex();
				int mas = owner.m_mdlSelAttributes.getMaxSelectionIndex();
				// isSelectedIndex skips unselected rows inside the min..max range. Example: rows 1
				// and 3 of five are selected, so row 3 is removed, then row 1, and three rows
				// remain.
				for (int i = mas; i >= mis; i--) {
					if (owner.m_mdlSelAttributes.isSelectedIndex(i))
						owner.m_mdlAttributes.removeElementAt(i);
				}
				// Refilling returns the removed names to the available list.
				owner.refillAvailableModel();
				int si = owner.m_mdlAttributes.getSize();
				// The new single selection stays at the lowest removed index, clamped to the last
				// remaining row. Example: removing rows 3 and 4 of five leaves size 3, so mis
				// becomes 2. If the list becomes empty, mis becomes -1.
				if (si <= mis)
					mis = si - 1;
				owner.m_mdlSelAttributes.setSelectionInterval(mis, mis);

				// activate Apply button.
				owner.getComponentModel().setEnabled("PreferenceFrameApply", true);
			}
		}
	}

	// --------------------------------------------------------------------
	// action classes
	// --------------------------------------------------------------------
	protected static class icAddAttributeAction extends ILAction {

		private final PreferencePartslinkPanel owner;

		protected icAddAttributeAction(PreferencePartslinkPanel owner) {
			super(ACTION_ADD_ATTRIBUTE);
			this.owner = owner;
		}

		/**
		 * {@inheritdoc}
		 */
		public void actionPerformed(ActionEvent ev) {
			if (!owner.m_mdlSelAvailable.isSelectionEmpty()) {
				// add the selected elements in list order.
				int mas = owner.m_mdlSelAvailable.getMaxSelectionIndex();
				int mis = owner.m_mdlSelAvailable.getMinSelectionIndex();
				// Ascending order appends the chosen names to the end of the selected list in
				// their displayed order. The refill must come after this loop, because it changes
				// the indices that elementAt reads.
				for (int i = mis; i <= mas; i++) {
					if (owner.m_mdlSelAvailable.isSelectedIndex(i))
						owner.m_mdlAttributes.addElement(owner.m_mdlAvailableAttributes.elementAt(i));
				}
				owner.refillAvailableModel();
				// The selection moves to the highest selected index, clamped to the shortened
				// list. Example: four available rows with rows 2 and 3 added leaves two rows, so
				// mas goes from 3 to 1.
				int si = owner.m_mdlAvailableAttributes.getSize();
				if (si <= mas)
					mas = si - 1;
				owner.m_mdlSelAvailable.setSelectionInterval(mas, mas);

				// activate Apply button.
				owner.getComponentModel().setEnabled("PreferenceFrameApply", true);
			}
		}
	}

	// --------------------------------------------------------------------
	// parts sublcasses
	// --------------------------------------------------------------------
	/**
	 * Panel for all textfields (URls)
	 */
	protected static class icURLPanel extends icGroupPanel {

		private final PreferencePartslinkPanel owner;

		public icURLPanel(
			PreferencePartslinkPanel owner,
			ILActionComponentModel model,
			PreferenceModelProducer modelProducer) {
			super(model);
			this.owner = owner;
			// get model objects from producer.
			Object obj = modelProducer.getModel(SEARCH_MODEL_NAME);
			Document searchDoc;
			// Anything that is not a Document, null included, falls back to a new PlainDocument
			// holding the error text, shown in the field instead of a preference value.
			if ((obj != null) && (obj instanceof Document))
				searchDoc = (Document) obj;
			else {
				searchDoc = new PlainDocument();
				try {
					// Offset 0 is valid in an empty document, so the catch is not expected to run.
					searchDoc.insertString(0, ResourceManager.getString("errUnknownPreferenceType"), null);
				} catch (BadLocationException x) {
					// just leave empty
				}
			}
			obj = modelProducer.getModel(PUBLISH_MODEL_NAME);
			Document publishDoc;
			if ((obj != null) && (obj instanceof Document))
				publishDoc = (Document) obj;
			else {
				publishDoc = new PlainDocument();
				try {
					publishDoc.insertString(0, ResourceManager.getString("errUnknownPreferenceType"), null);
				} catch (BadLocationException x) {
					// just leave empty
				}
			}
			buildUI(searchDoc, publishDoc);
		}

		private void buildUI(Document searchDoc, Document publishDoc) {
			setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 1.0;
			ILLabel lbTextField = new ILLabel(ResourceManager.getString("lblPartslinkSearch"));
			ILTextField tfSearch = new ILTextField(searchDoc, null, 0);
			// Both text fields are connected to the same enable label as the attribute lists.
			owner.m_lblAttributes.connectCallbackComponent(tfSearch);
			add(lbTextField, gbc);
			// The bottom inset is set to 5 for each field and back to 0 for each label, so the gap
			// falls after a field and not between a label and its field.
			gbc.insets.bottom = 5;
			add(tfSearch, gbc);
			lbTextField = new ILLabel(ResourceManager.getString("lblPartslinkPublish"));
			ILTextField tfPublish = new ILTextField(publishDoc, null, 0);
			owner.m_lblAttributes.connectCallbackComponent(tfPublish);
			gbc.insets.bottom = 0;
			add(lbTextField, gbc);
			// Only the last row gets vertical weight, so extra height collects below the publish
			// field and the rows stay at the top.
			gbc.weighty = 1.0;
			gbc.insets.bottom = 5;
			add(tfPublish, gbc);
		}
	}

	/**
	 * Panel for AddRemove Buttons.
	 */
	protected static class icAddRemovePanel extends icGroupPanel {

		public icAddRemovePanel(ILActionComponentModel model) {
			super(model);
			buildUI();
		}

		private void buildUI() {
			setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets.top = 10;
			gbc.insets.bottom = 10;
			gbc.insets.left = 10;
			gbc.insets.right = 10;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			ILButton btnAdd = new ILButton(ResourceManager.getString("lblAUPMoveRight"));
			// These commands match the names under which addActions registered the two actions.
			btnAdd.setActionCommand(ACTION_ADD_ATTRIBUTE);
			getComponentModel().addComponent(btnAdd);
			add(btnAdd, gbc);
			ILButton btnRemove = new ILButton(ResourceManager.getString("lblAUPMoveLeft"));
			btnRemove.setActionCommand(ACTION_REMOVE_ATTRIBUTE);
			getComponentModel().addComponent(btnRemove);
			add(btnRemove, gbc);
		}
	}

	/**
	 * Panel for for attributes.
	 */
	protected static class icAttributesPanel extends icGroupPanel {

		private final PreferencePartslinkPanel owner;

		protected icAttributesPanel(PreferencePartslinkPanel owner, ILActionComponentModel model) {
			super(model);
			this.owner = owner;
			buildUI();
		}

		private void buildUI() {
			ILList lsAttributes = new ILList(owner.m_mdlAttributes);
			lsAttributes.setToolTipText(ResourceManager.getString("lblPrefAttributesToolTip"));
			// The owner's selection model is overwritten here; icRemoveAttributeAction reads it.
			owner.m_mdlSelAttributes = lsAttributes.getSelectionModel();
			// Multiple-interval selection allows gaps, which is why both actions test each index
			// with isSelectedIndex.
			owner.m_mdlSelAttributes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			add(new ILLabel(ResourceManager.getString("lblPrefAttributes")), gbc);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			add(new ILScrollPane(lsAttributes), gbc);
		}

		public void setEnabled(boolean flag) {
			super.setEnabled(flag);
			// Disabling clears every selected attribute and returns them to the available list.
			// Enabling again does not restore them. The size check skips the work when the list is
			// already empty.
			if (!flag && (owner.m_mdlAttributes.getSize() > 0)) {
				owner.m_mdlAttributes.removeAllElements();
				owner.refillAvailableModel();
			}
		}
	}

	/**
	 * Panel AvailableAttributes
	 */
	protected static class icAvailablePanel extends icGroupPanel {

		private final PreferencePartslinkPanel owner;

		protected icAvailablePanel(PreferencePartslinkPanel owner, ILActionComponentModel model) {
			super(model);
			this.owner = owner;
			buildUI();
		}

		private void buildUI() {
			ILList lsAvailable = new ILList(owner.m_mdlAvailableAttributes);
			owner.m_mdlSelAvailable = lsAvailable.getSelectionModel();
			owner.m_mdlSelAvailable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			add(new ILLabel(ResourceManager.getString("lblPrefAvailableAttributes")), gbc);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			add(new ILScrollPane(lsAvailable), gbc);
		}
	}

	/**
	 * Panel for all listboxes, including the Add and Remove Button.
	 */
	protected static class icContentsPanel extends icGroupPanel {

		private final PreferencePartslinkPanel owner;

		protected icContentsPanel(
			PreferencePartslinkPanel owner,
			ILActionComponentModel model,
			PreferenceModelProducer modelProducer) {
			super(model);
			this.owner = owner;
			buildUI(modelProducer);
		}

		private void buildUI(PreferenceModelProducer modelProducer) {
			setLayout(new GridBagLayout());
			ILActionComponentModel model = getComponentModel();
			GridBagConstraints gbc = new GridBagConstraints();
			ILPanel pnlAvailable = new icAvailablePanel(owner, model);
			ILPanel pnlAttributes = new icAttributesPanel(owner, model);
			ILPanel pnlAreaUrls = new icURLPanel(owner, model, modelProducer);

			// give both list panels the same preferred size
			Dimension dimShouldBe = pnlAvailable.getPreferredSize();
			Dimension dimFor2nd = pnlAttributes.getPreferredSize();
			if (dimShouldBe.height < dimFor2nd.height)
				dimShouldBe.height = dimFor2nd.height;
			if (dimShouldBe.width < dimFor2nd.width)
				dimShouldBe.width = dimFor2nd.width;
			pnlAvailable.setPreferredSize(dimShouldBe);
			pnlAttributes.setPreferredSize(dimShouldBe);
			gbc.insets.top = 5;
			gbc.insets.bottom = 5;
			gbc.insets.left = 5;
			gbc.insets.right = 5;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weightx = 1.0;
			gbc.weighty = 0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// The URL panel spans the first row alone, with no vertical weight, so the lists take
			// the extra height.
			add(pnlAreaUrls, gbc);

			gbc.weighty = 1.0;
			gbc.gridwidth = 1;
			gbc.fill = GridBagConstraints.BOTH;
			add(pnlAvailable, gbc);

			// the add/remove buttons are only needed if neither list
			// holds an error instead of attribute names
			if ((owner.m_mdlAvailableAttributes.isEmpty()
				|| (!(owner.m_mdlAvailableAttributes.firstElement() instanceof Class)))
				&& ((owner.m_mdlAttributes.isEmpty() || (!(owner.m_mdlAttributes.firstElement() instanceof Class))))) {

				ILPanel pnlAddRemove = new icAddRemovePanel(model);
				gbc.weightx = 0;
				// RELATIVE makes the buttons the next-to-last cell of the row, and the attributes
				// panel with REMAINDER ends it.
				gbc.gridwidth = GridBagConstraints.RELATIVE;
				gbc.fill = GridBagConstraints.VERTICAL;
				add(pnlAddRemove, gbc);
			}
			gbc.weightx = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.BOTH;
			add(pnlAttributes, gbc);
		}

	}

	/**
	 * Panel that passes its enabled state on to all its components.
	 */
	protected static class icGroupPanel extends ILPanel {

		protected icGroupPanel(ILActionComponentModel model) {
			super(model);
		}

		public void setEnabled(boolean flag) {
			// The children are enabled or disabled from last to first, before the panel itself.
			int len = getComponentCount();
			while (len-- > 0)
				getComponent(len).setEnabled(flag);
			super.setEnabled(flag);
		}

	}

}
