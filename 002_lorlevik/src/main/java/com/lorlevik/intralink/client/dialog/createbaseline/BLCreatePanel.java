package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class BLCreatePanel extends ILPanel {

	/**
	 * Action command fired by the folder combo box to synchronize baseline names
	 * and release levels.
	 */
	public static final String SYNC_BLNAMES_RLEVELS_ACTION = "ASynchronizeBLNameRLevels";

	/**
	 * Action command used to set the release level in the baseline panel.
	 */
	public static final String SET_RELEASE_LEVEL = "setReleaseLevel";
	
	/**
	 * Action command used to set the top pivot in the baseline panel.
	 */
	public static final String ACTION_BL_SET_TOP_PIV = "setTopPIV";

	/**
	 * Creates a new BLCreatePanel.
	 * 
	 * @param comp              The ILActionComponentModel object.
	 * @param createBLModel     The BLCreateModelContainer object.
	 * @param bMultipleBaseline Whether the "If Exists" options are shown.
	 * @throws ILAppException   If the panel controls cannot be created.
	 */
	public BLCreatePanel(ILActionComponentModel comp, BLCreateModelContainer createBLModel, boolean bMultipleBaseline)
			throws ILAppException {
		super(new GridBagLayout());
		initControls(comp, createBLModel, bMultipleBaseline);
	}

	/*
	 * Factory method for creating the form panel used in the base line dialog.
	 */
	private static ILPanel createBLFormPanel(ILActionComponentModel comp, BLCreateModelContainer createBLModel,
			boolean bMultipleBaseline) throws ILAppException {
		GridBagConstraints gbc = new GridBagConstraints();
		// Four pixels on every side gives 8 pixels between neighbouring cells.
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.fill = GridBagConstraints.HORIZONTAL;

		ILPanel pnlBLForm = new ILPanel(new GridBagLayout());
		createBLModel.getCreateBLFlag();

		// Create baseline Name Text Field.
		JLabel baseLineNameLb = new JLabel(ResourceManager.getString("lblName"));
		// RELATIVE places the label next to last in its row and REMAINDER on the field ends the
		// row, giving one label/field pair per row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		pnlBLForm.add(baseLineNameLb, gbc);

		ILComboBox cboBaseLineName = new ILComboBox(createBLModel.getBaselineNameMdl());
		cboBaseLineName.setEditable(true);
		// The baseline name document replaces the default document of the
		// combo box's editor component.
		ILPlainDocument baseLinePlainDoc = createBLModel.getBaselineNameDocument();
		// Now get the editor component for the Combo Box for setting the Document
		// to be used for baseLineNameTF.
		JTextField baseLineNameTF = (JTextField) cboBaseLineName.getEditor().getEditorComponent();
		// Text typed into the editable name combo box goes into the model's baseline name document
		// rather than the editor's own. The cast assumes the editor component is a JTextField.
		baseLineNameTF.setDocument(baseLinePlainDoc);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;
		pnlBLForm.add(cboBaseLineName, gbc);
		cboBaseLineName.setEditable(true);

		// Create Folder ILComboBox.
		JLabel folderLb = new JLabel(ResourceManager.getString("lblFolder"));
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		pnlBLForm.add(folderLb, gbc);
		ILBaseTreeSelectionModel selectionMdl = createBLModel.getBaselineFolderMdl();
		Document folderDoc = createBLModel.getBLFolderDocument();
		icFolderComboBox cboFolder = new icFolderComboBox(selectionMdl, folderDoc);
		// Selection changes reach comp under this command, which keeps the baseline names and
		// release levels in step with the chosen folder.
		cboFolder.setActionCommand(SYNC_BLNAMES_RLEVELS_ACTION);
		cboFolder.addActionListener(comp);
		// The folder combo box watches the name field: each time the name field loses focus,
		// focusLost looks up the typed name and updates the folder selection.
		baseLineNameTF.addFocusListener(cboFolder);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weightx = 1;
		pnlBLForm.add(cboFolder, gbc);

		// Create Description TextArea.
		JLabel desLabel = new JLabel(ResourceManager.getString("lblDesc"));
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.weightx = 0;
		pnlBLForm.add(desLabel, gbc);

		ILTextArea desDocTA = new ILTextArea(3, 10);
		// Pins the minimum size to the 3-row preferred size so the description area does not
		// collapse when the dialog shrinks.
		desDocTA.setMinimumSize(desDocTA.getPreferredSize());
		desDocTA.setDocument(createBLModel.getBaselineDescMdl());
		desDocTA.setLineWrap(true);
		ILScrollPane jsp = new ILScrollPane(desDocTA);
		// The scroll pane gets the same minimum size, otherwise the layout could still shrink it
		// below the text area.
		jsp.setMinimumSize(desDocTA.getMinimumSize());
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		pnlBLForm.add(jsp, gbc);

		return pnlBLForm;
	}

	/*
	 * Factory method used to create the panel for specifying the conditions to be
	 * applied when a baseline with the same name already exists.
	 */
	private static ILPanel createIfExistsPanel(BLCreateModelContainer createBLModel) throws ILAppException {
		// Grid is one column wide and not limited in height.
		JPanel blScopePanel = new JPanel(new GridLayout(0, 1, 5, 5));
		{
			ILRadioButton rb;

			rb = new ILRadioButton(ResourceManager.getString("lblOverride"));
			rb.setToolTipText(ResourceManager.getString("lblOverride"));
			rb.setModel(createBLModel.getOverwriteBLFlag());
			blScopePanel.add(rb);

			rb = new ILRadioButton(ResourceManager.getString("lblMerge"));
			rb.setToolTipText(ResourceManager.getString("lblMerge"));
			rb.setModel(createBLModel.getMergeBLFlag());
			blScopePanel.add(rb);

			ButtonGroup bg = new ButtonGroup();
			// The indexes depend on the add order above: 0 is the override button and 1 is the
			// merge button. Grouping them makes the two choices mutually exclusive.
			bg.add((ILRadioButton) blScopePanel.getComponent(0));
			bg.add((ILRadioButton) blScopePanel.getComponent(1));

			((ILRadioButton) blScopePanel.getComponent(1)).setSelected(true);
		}

		ILPanel blScopePnlHolder = new ILPanel(new FlowLayout(FlowLayout.LEFT));
		blScopePnlHolder.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblIfExists")));
		blScopePnlHolder.add(blScopePanel);
		return blScopePnlHolder;

	}

	/*
	 * Factory method for creating the panel for attributes of the baseline being
	 * created. This consists of the release level, mode, type and scope.
	 */
	private static ILPanel createReleaseLevelPanel(ILActionComponentModel comp, BLCreateModelContainer createBLModel)
			throws ILAppException {
		ILPanel attrPnl = new ILPanel(new GridBagLayout());
		attrPnl.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAttributes")));
		GridBagConstraints gbc = new GridBagConstraints();
		// Only the left and top insets are set, so neighbouring cells are 5 pixels apart instead
		// of 10.
		gbc.insets.left = 5;
		gbc.insets.top = 5;
		gbc.insets.right = 0;
		gbc.insets.bottom = 0;

		/* Adding Lable for Release Level Combo Box. */
		JLabel releaseLevelLb = new JLabel(ResourceManager.getString("lblWSBLReleaseLevel"));
		gbc.anchor = GridBagConstraints.NORTHEAST;
		attrPnl.add(releaseLevelLb, gbc);

		/* Adding Release Level Combo Box. */
		ILComboBox releaseLevelCombBox = new ILComboBox(createBLModel.getBaselineReleaseLevelModel());
		releaseLevelCombBox.setEditable(true);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		attrPnl.add(releaseLevelCombBox, gbc);

		/* Adding Checkbox for Protected Mode. */
		ILCheckBox protectedCB = new ILCheckBox(ResourceManager.getString("blMode0"));
		protectedCB.setModel(createBLModel.getProtectedFlag());
		protectedCB.setToolTipText(ResourceManager.getString("lblWSBLMode"));

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		attrPnl.add(protectedCB, gbc);

		/* Adding Label for Baseline Type Combo Box. */
		JLabel baseLineTypeLb = new JLabel(ResourceManager.getString("lblWSBLType"));
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.gridwidth = 1;
		attrPnl.add(baseLineTypeLb, gbc);

		/* Adding Combo Box for Baseline Type. */
		ILComboBox baseLineTypeCombBox = new ILComboBox(createBLModel.getBaselineTypeModel());
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		attrPnl.add(baseLineTypeCombBox, gbc);

		/* Adding Checkbox for Scope. */
		ILCheckBox scopeCB = new ILCheckBox(ResourceManager.getString("blScope0"));
		scopeCB.setModel(createBLModel.getPublicFlag());
		scopeCB.setToolTipText(ResourceManager.getString("lblWSBLScope"));

		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		// The last row takes all spare vertical space, which keeps the rows above it packed at the
		// top.
		gbc.weighty = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		attrPnl.add(scopeCB, gbc);

		return attrPnl;
	}

	/*
	 * Factory method for creating the option panel used in the baseline dialog.
	 */
	private static ILPanel createBLOptionPanel(ILActionComponentModel comp, BLCreateModelContainer createBLModel,
			boolean bMultipleBaseline) throws ILAppException {
		/* Create the Attribute Panel - release level, mode, type and scope. */
		ILPanel attrPnl = createReleaseLevelPanel(comp, createBLModel);
		
		/* Check to see if we should show the "If Exists" panel. */
		if (bMultipleBaseline) {
			// decorate the attributes panel with the "If Exists" panel
			ILPanel combinedPnl = new ILPanel(new BorderLayout());
			combinedPnl.add(attrPnl, BorderLayout.CENTER);
			// The "If Exists" options sit to the right of the attribute controls, and only for
			// multiple baselines.
			combinedPnl.add(createIfExistsPanel(createBLModel), BorderLayout.EAST);
			attrPnl = combinedPnl;
		}
		return attrPnl;
	}

	/*
	 * Construct the Panel
	 */
	protected void initControls(ILActionComponentModel comp, BLCreateModelContainer createBLModel,
			boolean bMultipleBaseline) throws ILAppException {
		/* Setting up the border for the Panel. */
		this.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblCBLBaseLineInfo")));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);

		ILPanel pnlBLForm = null;
		pnlBLForm = createBLFormPanel(comp, createBLModel, bMultipleBaseline);

		ILPanel attrPnl = null;
		attrPnl = createBLOptionPanel(comp, createBLModel, bMultipleBaseline);
		
		// BL Tabbed pane
		ILTabbedPane tabbedPane = new ILTabbedPane(JTabbedPane.TOP);
		// BL creation tab
		tabbedPane.add(ResourceManager.getString("lblWSTabBaseLine"), pnlBLForm);
		
		// Release Level Options tab
		tabbedPane.add(ResourceManager.getString("lblWSTabOptions"), attrPnl);
		
		// The combo boxes were built on the model's own models, so filling those models here
		// changes what the controls already on the tabs show.
		createBLModel.populateBLTypeComboBox();

		createBLModel.setBLReleaseLevel();

		createBLModel.populateBLNameComboBox();

		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// The tabbed pane is the only child and fills the panel in both directions.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		this.add(tabbedPane, gbc);
	}

	/**
	 * Walks up the parent chain and reports through the first ILBaseDialog or ILBaseFrame found.
	 * If neither is an ancestor, for example before the panel is added to a window, the error goes
	 * to the global audit trail.
	 */
	protected void showErrorMessage(Exception ex) {
		Component parent = this;
		do {
			parent = parent.getParent();
			if (parent instanceof ILBaseDialog) {
				((ILBaseDialog) parent).showErrorMessage(ex);
				return;
			} else if (parent instanceof ILBaseFrame) {
				((ILBaseFrame) parent).showErrorMessage(ex);
				return;
			}
		} while (parent != null);

		// Reached only when the ancestor walk ends at null without finding a dialog or frame.
		ILAuditTrail.postGlobalError(ex);
	}

	/**
	 * Implements an ILEmbeddedTreeComboBox that, when the baseline name in the
	 * watched text field belongs to an existing baseline, selects that baseline's
	 * folder and disables the combo box.
	 */
	static class icFolderComboBox extends ILEmbeddedTreeComboBox implements FocusListener {
		private boolean m_bSuppressFeedback = false;

		/**
		 * Creates a new icFolderComboBox instance.
		 * 
		 * @param selectMdl  The selection model specified by the creator.
		 * @param linkField  The Document used for storing the value selected in the
		 *                   tree.
		 */
		icFolderComboBox(ILBaseTreeSelectionModel selectMdl, Document linkField) {
			super(selectMdl.getTreeModel(), selectMdl, 5, linkField);
		}

		/**
		 * Clears the m_bSuppressFeedback flag.
		 */
		public void focusGained(FocusEvent e) {
			m_bSuppressFeedback = false;
		}

		/**
		 * Examines the contents of the text field for use in enabling and disabling
		 * the folder combo box.
		 */
		public void focusLost(FocusEvent e) {
			// Guards against re-entry: the lookup and the setValue/setEnabled calls below may move
			// focus and fire focus events again, and those events must not start a second lookup
			// while this one runs.
			if (m_bSuppressFeedback) {
				return;
			}

			m_bSuppressFeedback = true;

			// The text is trimmed, so a name typed with leading or trailing spaces is looked up
			// without them.
			String name = ((JTextField) e.getSource()).getText().trim();
			try {
				CSBaselineObjectInfo boi = CSBaselineObjectInfo.createByKey(name);
				if (boi != null) {
					// baseline found for name provided - disable combo box
					String folder = boi.getFolder();
					// Only sets the value when the folder differs, so an already matching
					// selection is not reset.
					if (!folder.equals(getValue())) {
						setValue(folder);
					}

					// A name that matches an existing baseline fixes the folder to that baseline's
					// folder, so the user cannot pick another one.
					setEnabled(false);
				} else {
					setEnabled(true);
				}
			} catch (ILAppException ex) {
				// baseline lookup failed - keep the combo box enabled
				setEnabled(true);
			}

			m_bSuppressFeedback = false;
		}
	}
}
