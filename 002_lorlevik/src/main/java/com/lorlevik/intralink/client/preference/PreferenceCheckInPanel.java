package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Creates and maintain the Check In GUI Panel for the ICS Preferenced Dialog.
 * Developer specific, as it access the FOLDER TreeModel and BaseTreeSelectionModel directly.
 */
public class PreferenceCheckInPanel extends PreferenceBasePanel
{
	private PreferenceConfigSelectionPanel m_pnlConfigs;
	private icDefaultFolderPanel m_pnlDefaultFolder;
	private icCheckinOptionsPanel m_pnlCheckinOptions;

	private PreferenceModelProducer m_modelProducer = null;
	private PreferenceEnabledLabelManager m_elManager = null;

	/**
	 * Creates the GUI components.
	 * 
	 * @param parentModel   ILActionComponentModel used for the Model access.
	 */
	public PreferenceCheckInPanel( ILActionComponentModel parentModel, PreferenceModelProducer modelProducer, PreferenceEnabledLabelManager elManager )
	{
		// The nested panels read m_modelProducer, m_elManager and the component model through the
		// owner while they are built, so all three must be set before buildUI() runs.
		super(parentModel);

		m_modelProducer = modelProducer;
		m_elManager = elManager;

		setComponentModel(parentModel);
		buildUI();

		// Runs only after every widget exists, so the refresh sees the fully built panel.
		refreshRequested();
	}

	/**
	 * Builds the GUI.
	 */
	private void buildUI() {
		ILPanel pnlCenter = getContentPane();
		pnlCenter.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// A 20-pixel top inset and 5 pixels on the other sides.
		pnlCenter.setBorder(new EmptyBorder(20,5,5,5));
		m_pnlDefaultFolder = createFolderPanel();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridy = 0;
		constraints.weightx = 1;
		// Extra vertical space is split 40/60 between the folder block and the options block
		// (weights 0.4 and 0.6).
		constraints.weighty = 0.4;
		pnlCenter.add(m_pnlDefaultFolder, constraints);
		m_pnlCheckinOptions = createOptionsPanel();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 0.6;
		pnlCenter.add(m_pnlCheckinOptions, constraints);
	}

	/**
	 * This function creates the icDefaultFolderPanel object.
	 * 
	 * @return  The icDefaultFolderPanel object created
	 */
	private icDefaultFolderPanel createFolderPanel() {
		// m_pnlDefaultFolder is assigned only after this constructor returns, so it is still null
		// while the folder panel builds itself.
		icDefaultFolderPanel reThis = new icDefaultFolderPanel(this);
		Border bdrRound = new EtchedBorder( EtchedBorder.LOWERED);
		String strTileHeading = ResourceManager.getString("lblPrefCheckinDefaultConfigAndFolders");
		reThis.setBorder(new TitledBorder(bdrRound, strTileHeading));
		return reThis;
	}

	/**
	 * This function creates the icCheckinOptionsPanel object.
	 *
	 * @return The icCheckinOptionsPanel object created
	 */
	private icCheckinOptionsPanel createOptionsPanel() {
		icCheckinOptionsPanel reThis = new icCheckinOptionsPanel(this);
		Border bdrRound = new EtchedBorder( EtchedBorder.LOWERED);
		String strTileHeading = ResourceManager.getString("lblPrefCheckinOptions");
		reThis.setBorder(new TitledBorder(bdrRound, strTileHeading));
		return reThis;
	}

	/**
	 * Nothing to update here; empty implementation.
	 */
	public void refresh() {
	}

	/**
	 * Overrides getName().
	 *
	 * @return the name of the panel to display in the tree.
	 */
	public String getName() {
		return getPanelName();
	}

	/**
	 * Returns the name of the panel.
	 *
	 * @return the name of the panel.
	 */
	public static String getPanelName() {
		return ResourceManager.getString("lblPrefCheckIn");
	}

	/**
	 * Fixed type key for this panel. It is not localized, unlike getName().
	 */
	public String getType() {
		return "CHECKIN";
	}

	/**
	 * Override method. Returns the help page url.
	 */
	public URL getHlpUrl() throws MalformedURLException  {
		return ResourceManager.getHlpUrl("hlpPrefCheckin");
	}

	/**
	 * Construct the Default Folder Panel.
	 */
	static class icDefaultFolderPanel
		extends ILPanel
	{
		PreferenceConfigSelectionPanel m_Config;
		ILEmbeddedTreeComboBox m_DefComboBox;
		ILEmbeddedTreeComboBox m_BaselineComboBox;
		ILEmbeddedTreeComboBox m_SubmissionFormComboBox;
		PreferenceEnabledLabel m_lblEnabledPIV;
		PreferenceEnabledLabel m_lblEnabledBaseline;
		PreferenceEnabledLabel m_lblEnabledSubmForm;

		private PreferenceCheckInPanel owner = null;

		icDefaultFolderPanel( PreferenceCheckInPanel parent )
		{
			super(parent.getComponentModel());

			owner = parent;
			// initialize members
			m_Config = null;
			m_DefComboBox = null;
			m_BaselineComboBox = null;
			m_SubmissionFormComboBox = null;
			m_lblEnabledPIV = null;
			m_lblEnabledBaseline = null;
			m_lblEnabledSubmForm = null;

			buildUI();
		}

		private void buildUI()
		{
			String strTip = "";
			icDefaultFolderPanel pnlDefaultFolder = owner.m_pnlDefaultFolder;

			setAlignmentX(LEFT_ALIGNMENT);

			setLayout(new BorderLayout());
			ILPanel pnlDefFolder = new ILPanel();
			pnlDefFolder.setLayout(new GridBagLayout());
			pnlDefFolder.setBorder(new EmptyBorder(5,5,5,5));
			m_Config = new PreferenceConfigSelectionPanel(getComponentModel(), owner.m_modelProducer, owner.m_elManager, "CheckIn");
			m_Config.setToolTipText(ResourceManager.getString("lblPrefCheckinTableConfigToolTip"));

			String key = "DefCheckIn";
			// A missing model, or one that is not a Document, aborts building the whole preference
			// panel with IllegalArgumentException. The same rule applies to the next two keys.
			Object oModel = owner.m_modelProducer.getModel(key);
			if ((oModel == null) || !(oModel instanceof Document))
			{
				throw new IllegalArgumentException();
			}
			Document oDoc = (Document)oModel;
			// The key is used both to fetch the model and as the combo box's action command, which
			// decides its enabled state.
			m_DefComboBox = createStandardComboBox(oDoc, "lblPrefCheckinDefaultFolderTip", key);

			key = "BaseLineCheckIn";
			oModel = owner.m_modelProducer.getModel(key);
			if ((oModel == null) || !(oModel instanceof Document))
			{
				throw new IllegalArgumentException();
			}
			oDoc = (Document)oModel;
			m_BaselineComboBox = createStandardComboBox(oDoc, "lblPrefCheckinBaselineFolderTip", key);

			key = "SubmissionCheckIn";
			oModel = owner.m_modelProducer.getModel(key);
			if ((oModel == null) || !(oModel instanceof Document))
			{
				throw new IllegalArgumentException();
			}
			oDoc = (Document)oModel;
			m_SubmissionFormComboBox = createStandardComboBox(oDoc, "lblPrefCheckinSubmFormFolderTip", key);

			m_lblEnabledPIV = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinPIVFolder"), m_DefComboBox);

			// Each label is registered with the shared enabled-label manager, in the same order as
			// the combo boxes.
			owner.m_elManager.add(m_lblEnabledPIV);

			m_lblEnabledBaseline = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinBaselineFolder"), m_BaselineComboBox);

			owner.m_elManager.add(m_lblEnabledBaseline);

			m_lblEnabledSubmForm = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinSubmFormFolder"), m_SubmissionFormComboBox);

			owner.m_elManager.add(m_lblEnabledSubmForm);


			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1;

			// Every row gets a 5-pixel gap below it. Rows 0 to 3 stack the config selector and the
			// three labelled combo boxes.
			gridBagConstraints.insets = new Insets(0,0,5,0);
			gridBagConstraints.gridy = 0;
			pnlDefFolder.add(m_Config, gridBagConstraints);

			gridBagConstraints.gridy = 1;
			pnlDefFolder.add(m_lblEnabledPIV, gridBagConstraints);

			gridBagConstraints.gridy = 2;
			pnlDefFolder.add(m_lblEnabledBaseline, gridBagConstraints);

			gridBagConstraints.gridy = 3;
			pnlDefFolder.add(m_lblEnabledSubmForm, gridBagConstraints);

			// Placed NORTH so the rows keep their preferred height and stay at the top when the
			// panel grows.
			add(pnlDefFolder, BorderLayout.NORTH);
		}

		/** Construct a single standard pull down tree for this panel.
		 *
		 * Passes no selection model and no Document.
		 */
		private ILEmbeddedTreeComboBox createStandardComboBox(ILTreeModel oModel, String strTip, String strActionCommand)
		{
			return createStandardComboBox(oModel, null, null, strTip, strActionCommand);
		}

		/** Construct a single standard pull down tree for this panel. 
		 *
		 * It constructs a separate ILTreeSelectionModel for each call.
		 *
		 * @param oDoc A Document object that will be backing the editable part of the combo box.
		 */
		private ILEmbeddedTreeComboBox createStandardComboBox(Document oDoc, String strTip, String strActionCommand)
		{
			// A fresh selection model and folder model are created on every call, so the three
			// combo boxes never share a selection.
			ILBaseTreeSelectionModel oBaseTreeSelectionModel = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
			return createStandardComboBox(oBaseTreeSelectionModel.getTreeModel(), oBaseTreeSelectionModel, oDoc, strTip, strActionCommand);
		}

		/** Construct a single standard pull down tree for this panel. 
		 *
		 * @param oModel the model used to render the tree in the pulldown window
		 * @param oSelectionModel managing the selection in the tree
		 * @param oDoc the document used as backing for the editable part of the
		 *             combo box. May be {@code null}.
		 */
		private ILEmbeddedTreeComboBox createStandardComboBox(ILTreeModel oModel, TreeSelectionModel oSelectionModel, Document oDoc, String strTip, String strActionCommand)
		{
			String strBackup = null;
			// The text is backed up only when the Document is non-empty. With an empty Document
			// nothing is restored, so whatever the combo box constructor leaves in it is kept.
			if ((oDoc != null) && (oDoc.getLength() > 0))
			{
				try {
					strBackup = oDoc.getText(0, oDoc.getLength());
				} catch (BadLocationException oBle)
				{
					// Ignored, it's just a backup.
				} catch (NullPointerException oNpe)
				{
					// If saving the state fails, just move on...
				}
			}
			// The current selection is captured before construction, so the combo box constructor
			// cannot change the selection it was handed.
			TreePath oState = oSelectionModel.getSelectionPath();

			// The selection and the Document content are saved before and restored
			// after the combo box is constructed.
			ILEmbeddedTreeComboBox oeTree = new ILEmbeddedTreeComboBox (oModel, oSelectionModel, 5, oDoc);

			// The selection is cleared and then the saved path is set again, so listeners see the
			// saved selection re-applied after construction.
			oSelectionModel.clearSelection();

			// Restore the selection.
			oSelectionModel.setSelectionPath(oState);

			// Restore the Document content.
			if ((oDoc != null) && (strBackup != null))
			{
				try {
					// The whole content is replaced: a remove of the full length followed by an
					// insert at 0. Document listeners therefore get one remove event and one
					// insert event.
					oDoc.remove(0, oDoc.getLength());
					oDoc.insertString(0, strBackup, null);
				} catch (BadLocationException oBle)
				{
					// Ignored, it's just a restore.
				}
			}

			oeTree.setToolTipText(ResourceManager.getString(strTip));
			oeTree.setActionCommand(strActionCommand);
			ILActionComponentModel oACM = getComponentModel();
			// to avoid exceptions if the combo box has been designed without having an ILActionComponentModel.
			if(null != oACM) {
				// The initial enabled state comes from the action registered under the same
				// command string as the combo box.
				oeTree.setEnabled(oACM.getAction(strActionCommand).isEnabled());
			}

			oeTree.setAlignmentX(ILEmbeddedTreeComboBox.LEFT_ALIGNMENT);
			oeTree.setPullDownVisible(false);
			oeTree.setAllowedTextLines(10);

			return oeTree;
		}
		// Done with createStandardComboBox()

	}
	// Done with icDefaultFolderPanel



	/**
	 * Construct the Options Panel.
	 */
	static class icCheckinOptionsPanel extends ILPanel
	{
		PreferenceEnabledLabel m_lblWorkspaceCleanup;
		ILRadioGroup m_rgWorkspaceCleanup;
		ILRadioButton m_rbUpdate;
		ILRadioButton m_rbRemove;
		//
		PreferenceEnabledLabel m_lblPromoteDemote;
		ILRadioGroup m_rgPromoteDemote;
		//
		PreferenceEnabledLabel m_lblRetainStatus;
		ILRadioGroup m_rgRetainStatus;
		ILRadioButton m_rbRetain;
		ILRadioButton m_rbDelete;
		//
		PreferenceEnabledLabel m_lblLifeCycleAttributes;
		ILRadioGroup m_rgLifeCycleAttributes;
		ILRadioButton m_rbLifeCycleAttributesYes;
		ILRadioButton m_rbLifeCycleAttributesNo;
		//
		PreferenceEnabledLabel m_lblPreventStatus;
		ILCheckBox m_cbPreventStatusUnverified;
		ILCheckBox m_cbPreventStatusFailed;
		ILCheckBox m_cbPreventStatusUnset;

		private PreferenceCheckInPanel owner = null;

		protected icCheckinOptionsPanel(PreferenceCheckInPanel parent)
		{
			super(parent.getComponentModel());

			owner = parent;

			// initialize members
			m_lblWorkspaceCleanup = null;
			m_rgWorkspaceCleanup = null;
			m_rbUpdate = null;
			m_rbRemove = null;
			//
			m_lblPromoteDemote = null;
			m_rgPromoteDemote = null;
			//
			m_lblRetainStatus = null;
			m_rgRetainStatus = null;
			m_rbRetain = null;
			m_rbDelete = null;
			//
			m_lblLifeCycleAttributes = null;
			m_rgLifeCycleAttributes = null;
			m_rbLifeCycleAttributesYes = null;
			m_rbLifeCycleAttributesNo = null;
			//
			m_lblPreventStatus = null;
			m_cbPreventStatusUnverified = null;
			m_cbPreventStatusFailed = null;
			m_cbPreventStatusUnset = null;

			buildUI();
		}

		private void buildUI()
		{
			// Options are laid out in a grid. Column 0 holds workspace cleanup and promote/demote,
			// column 1 holds retain status and life cycle, and column 2 holds the prevent-status
			// check boxes spanning rows 0 and 1.
			setLayout(new BorderLayout());



			icDefaultFolderPanel pnlDefaultFolder = owner.m_pnlDefaultFolder;
			setAlignmentX(LEFT_ALIGNMENT);
			ILPanel pnlOptions = new ILPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			pnlOptions.setLayout(new GridBagLayout());

			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 0.2;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;

			pnlOptions.add(buildWorkspaceCleanup(), gridBagConstraints);
			gridBagConstraints.gridy = 1;
			pnlOptions.add(buildPromoteObjects(), gridBagConstraints);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			pnlOptions.add(buildRetainStatus(), gridBagConstraints);
			gridBagConstraints.gridy = 1;
			pnlOptions.add(buildLifeCyclePanel(), gridBagConstraints);

			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridheight = 2;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 2;
			// Prevent status spans two rows and has a larger vertical weight than the radio blocks
			// (2 against 0.2).
			pnlOptions.add(buildPreventStatus(), gridBagConstraints);
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weighty = 0.4;
			// An empty filler in column 2 below the prevent-status block takes part of the
			// leftover height. gridheight is still 2 here.
			pnlOptions.add(new ILPanel(), gridBagConstraints);

			add(pnlOptions, BorderLayout.CENTER);
		}

	/** The components involved in WS cleanup:
	 *    <li> A label of type PreferenceEnabledLabel
	 *
	 *    <li> Two radio buttons denoting the update policy when
	 *         removing objects from the local buffer associated with Intralink.
	 *         These reside within a button group of type ILRadioGroup
	 */
		private ILPanel buildWorkspaceCleanup()
		{
			String strTip = "";
			String strTitle = "";
			Object oModel = null;

			// Label: WorkspaceCleanup
			m_lblWorkspaceCleanup = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinWorkspaceCleanup"));

			owner.m_elManager.add(m_lblWorkspaceCleanup);

			// Radiogroup:
			//  Remove
			//  Update
			m_rgWorkspaceCleanup = new ILRadioGroup(null, true);
			m_rgWorkspaceCleanup.setAlignmentX(m_rgWorkspaceCleanup.LEFT_ALIGNMENT);
			strTip = "CleanupRemove";
			m_rbRemove = new ILRadioButton(ResourceManager.getString("lblPrefCheckinWorkspaceRemove"));
			m_rbRemove.setToolTipText(ResourceManager.getString("lblPrefCheckinWorkspaceRemoveToolTip"));
			// VALUE marks which boolean this button stands for: "TRUE" for remove, "FALSE" for
			// update.
			m_rbRemove.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strTip);
			// Both buttons require a ButtonModel from the producer. Otherwise construction fails
			// with IllegalArgumentException.
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbRemove.setModel((ButtonModel)oModel);
			m_rbRemove.setActionCommand(strTip);
			m_rgWorkspaceCleanup.addRadioButton(m_rbRemove);
			// Both buttons of the group share the first button's action command
			String strActionCommand = strTip;

			strTip = "CleanupUpdate";
			m_rbUpdate = new ILRadioButton(ResourceManager.getString("lblPrefCheckinWorkspaceUpdate"));
			m_rbUpdate.setToolTipText(ResourceManager.getString("lblPrefCheckinWorkspaceUpdateToolTip"));
			m_rbUpdate.putClientProperty("VALUE", "FALSE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbUpdate.setModel((ButtonModel)oModel);
			m_rbUpdate.setActionCommand(strActionCommand);
			m_rgWorkspaceCleanup.addRadioButton(m_rbUpdate);

			// The label, not the radio group, is returned and placed in the grid. The group is
			// attached to the label as its callback component.
			m_lblWorkspaceCleanup.setCallbackComponent(m_rgWorkspaceCleanup);

			return m_lblWorkspaceCleanup;
		}

	/** The components involved in Promotions:
	 *    <li> A label of type PreferenceEnabledLabel
	 *
	 *    <li> A tri state radio button to deal with how the object should be
	 *         promoted/demoted when it is checked back in.
	 *         The buttons reside within a button group of type ILRadioGroup
	 */
		private ILPanel buildPromoteObjects()
		{
			// Label: Promote Objects
			m_lblPromoteDemote = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinPromoteDemote"));

			owner.m_elManager.add(m_lblPromoteDemote);

			// Radiogroup: Promote Objects
			String strActionCommand = "CheckinPromoteDemote";

			String strScreenData[] = {
				ResourceManager.getString("lblPrefCheckinPromoteMaintain"),
				ResourceManager.getString("lblPrefCheckinPromote"),
				ResourceManager.getString("lblPrefCheckinDemote")
			};
			String strTip[] = {
				ResourceManager.getString("lblPrefCheckinPromoteMaintainToolTip"),
				ResourceManager.getString("lblPrefCheckinPromoteToolTip"),
				ResourceManager.getString("lblPrefCheckinDemoteToolTip")
			};

			m_rgPromoteDemote = new ILRadioGroup(null, true);
			// One radio button is made per model, in the producer's order. Index i selects label i
			// and tooltip i, and VALUE is i as a string, so "0" maintains, "1" promotes and "2"
			// demotes.
			Vector vUModels = owner.m_modelProducer.getModels(strActionCommand);
			// A null vector aborts construction. An empty vector yields a label with no buttons.
			if (vUModels != null)
			{
				ILRadioButton uButton;

				for (int i=0; i<vUModels.size(); i++)
				{
					Object oModel = vUModels.get(i);
					if ((oModel == null) || !(oModel instanceof ButtonModel))
					{
						throw new IllegalArgumentException();
					}
					ButtonModel uModel = (ButtonModel)oModel;

					// Models beyond the three known captions get a blank caption and no tooltip.
					uButton = new ILRadioButton( i < strScreenData.length ? strScreenData[i] : "");
					if(i < strTip.length)
					{
						uButton.setToolTipText(strTip[i]);
					}
					uButton.putClientProperty("VALUE", Integer.toString(i));
					uButton.setModel(uModel);
					// Every button in this group uses the same command, "CheckinPromoteDemote".
					uButton.setActionCommand(strActionCommand);

					m_rgPromoteDemote.addRadioButton(uButton);
				}
				m_lblPromoteDemote.setCallbackComponent(m_rgPromoteDemote);

				return m_lblPromoteDemote;
			} else
			{
				throw new IllegalArgumentException();
			}
		}

	/** The components involved in Status retention:
	 *    <li> A label of type PreferenceEnabledLabel
	 *
	 *    <li> Two radio buttons denoting how to deal with the status of the
	 *         previous version that exists in the local buffer associated with Intralink.
	 *         These reside within a button group of type ILRadioGroup
	 */
		private ILPanel buildRetainStatus()
		{
			String strTip = "";
			String strTitle = "";
			Object oModel = null;

			// Label: Status Retention
			m_lblRetainStatus = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinRetainStatus"));

			owner.m_elManager.add(m_lblRetainStatus);

			// Radiogroup:
			//  Retain
			//  Delete
			m_rgRetainStatus = new ILRadioGroup(null, true);
			m_rgRetainStatus.setAlignmentX(m_rgWorkspaceCleanup.LEFT_ALIGNMENT);
			strTip = "RetainRetain";
			// The retain button reuses the section label's text key "lblPrefCheckinRetainStatus".
			m_rbRetain = new ILRadioButton(ResourceManager.getString("lblPrefCheckinRetainStatus"));
			m_rbRetain.setToolTipText(ResourceManager.getString("lblPrefCheckinRetainStatusToolTip"));
			// "TRUE" marks retain and "FALSE" marks delete.
			m_rbRetain.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbRetain.setModel((ButtonModel)oModel);
			m_rbRetain.setActionCommand(strTip);
			m_rgRetainStatus.addRadioButton(m_rbRetain);
			// Both buttons of the group share the first button's action command
			String strActionCommand = strTip;

			strTip = "RetainDelete";
			m_rbDelete = new ILRadioButton(ResourceManager.getString("lblPrefCheckinDeleteStatus"));
			m_rbDelete.setToolTipText(ResourceManager.getString("lblPrefCheckinDeleteStatusToolTip"));
			m_rbDelete.putClientProperty("VALUE", "FALSE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbDelete.setModel((ButtonModel)oModel);
			m_rbDelete.setActionCommand(strActionCommand);
			m_rgRetainStatus.addRadioButton(m_rbDelete);

			m_lblRetainStatus.setCallbackComponent(m_rgRetainStatus);

			return m_lblRetainStatus;
		}

		/** The components involved in Life Cycle attributes:
		 *    <li> A label of type PreferenceEnabledLabel
		 *
		 *    <li> Yes/No radio buttons within a button group of type ILRadioGroup
		 */
		private ILPanel buildLifeCyclePanel()
		{
			Object oModel = null;

			// Label: Life Cycle Attributes
			m_lblLifeCycleAttributes = new PreferenceEnabledLabel(getComponentModel(),
				ResourceManager.getString("lblPrefCheckinCopyLifeCycleAttributes"));

			owner.m_elManager.add(m_lblLifeCycleAttributes);

			// Radiogroup:
			//  Yes
			//  No
			m_rgLifeCycleAttributes = new ILRadioGroup(null, true);
			m_rgLifeCycleAttributes.setAlignmentX(m_rgWorkspaceCleanup.LEFT_ALIGNMENT);
			String strTip = "";
			String strActionCommand = "LifeCycleAttributesYes";
			m_rbLifeCycleAttributesYes = new ILRadioButton(ResourceManager.getString("lblYes"));
			m_rbLifeCycleAttributesYes.setToolTipText(ResourceManager.getString("lblPrefCheckinObjectAttributesToolTip"));
			// Both buttons share one tooltip key. VALUE is "TRUE" for yes and "FALSE" for no.
			m_rbLifeCycleAttributesYes.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strActionCommand);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbLifeCycleAttributesYes.setModel((ButtonModel)oModel);
			m_rbLifeCycleAttributesYes.setActionCommand(strActionCommand);
			m_rgLifeCycleAttributes.addRadioButton(m_rbLifeCycleAttributesYes);
			// Both buttons of the group share the first button's action command
			String strGroupCommand = strActionCommand;

			strActionCommand = "LifeCycleAttributesNo";
			m_rbLifeCycleAttributesNo = new ILRadioButton(ResourceManager.getString("lblNo"));
			m_rbLifeCycleAttributesNo.setToolTipText(ResourceManager.getString("lblPrefCheckinObjectAttributesToolTip"));
			m_rbLifeCycleAttributesNo.putClientProperty("VALUE", "FALSE");
			oModel = owner.m_modelProducer.getModel(strActionCommand);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_rbLifeCycleAttributesNo.setModel((ButtonModel)oModel);
			m_rbLifeCycleAttributesNo.setActionCommand(strGroupCommand);
			m_rgLifeCycleAttributes.addRadioButton(m_rbLifeCycleAttributesNo);

			m_lblLifeCycleAttributes.setCallbackComponent(m_rgLifeCycleAttributes);

			return m_lblLifeCycleAttributes;
		}

	/** The components involved in the Prevent Status panel:
	 *    <li> A label of type PreferenceEnabledLabel
	 *
	 *    <li> Check boxes for the unverified, failed and unset states
	 */
		private ILPanel buildPreventStatus()
		{
			String strTip = "";
			String strTitle = ResourceManager.getString("lblPrefPreventStatus");
			Object oModel = null;

			// Label: Prevent Status
			m_lblPreventStatus = new PreferenceEnabledLabel(getComponentModel(), strTitle);

			// Unlike the other labels, this one is registered with three explicit flags.
			owner.m_elManager.add(m_lblPreventStatus, false, true, false);

			// CheckBox: Unverified
			strTip = "CheckinUnverifiedInst";
			m_cbPreventStatusUnverified = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusUnverified"));
			m_cbPreventStatusUnverified.setToolTipText(ResourceManager.getString("lblPrefPreventStatusUnverifiedToolTip"));
			// All three check boxes carry VALUE "TRUE". Each box is an independent setting with
			// its own action command, unlike the radio pairs.
			m_cbPreventStatusUnverified.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_cbPreventStatusUnverified.setModel((ButtonModel)oModel);
			// The box's enabled flag is taken from the model once, so a model that arrives
			// disabled shows a disabled check box.
			m_cbPreventStatusUnverified.setEnabled(((ButtonModel)oModel).isEnabled());
			m_cbPreventStatusUnverified.setActionCommand(strTip);
			// Each of the three check boxes is handed to the same label in turn as its callback
			// component.
			m_lblPreventStatus.setCallbackComponent(m_cbPreventStatusUnverified);

			// CheckBox: Failed
			strTip = "CheckinFailedInst";
			m_cbPreventStatusFailed = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusFailed"));
			m_cbPreventStatusFailed.setToolTipText(ResourceManager.getString("lblPrefPreventStatusFailedToolTip"));
			m_cbPreventStatusFailed.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_cbPreventStatusFailed.setModel((ButtonModel)oModel);
			m_cbPreventStatusFailed.setEnabled(((ButtonModel)oModel).isEnabled());
			m_cbPreventStatusFailed.setActionCommand(strTip);
			m_lblPreventStatus.setCallbackComponent(m_cbPreventStatusFailed);

			// CheckBox: Unset
			strTip = "CheckinUnsetInst";
			m_cbPreventStatusUnset = new ILCheckBox(ResourceManager.getString("lblPrefPreventStatusUnset"));
			m_cbPreventStatusUnset.setToolTipText(ResourceManager.getString("lblPrefPreventStatusUnsetToolTip"));
			m_cbPreventStatusUnset.putClientProperty("VALUE", "TRUE");
			oModel = owner.m_modelProducer.getModel(strTip);
			if ((oModel == null) || !(oModel instanceof  ButtonModel))
			{
				throw new IllegalArgumentException();
			}
			m_cbPreventStatusUnset.setModel((ButtonModel)oModel);
			m_cbPreventStatusUnset.setEnabled(((ButtonModel)oModel).isEnabled());
			m_cbPreventStatusUnset.setActionCommand(strTip);
			m_lblPreventStatus.setCallbackComponent(m_cbPreventStatusUnset);


			return m_lblPreventStatus;
		}
	}
	// Done with icCheckinOptionsPanel
}
