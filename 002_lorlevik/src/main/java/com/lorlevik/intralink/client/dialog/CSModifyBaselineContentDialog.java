package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.createbaseline.CSModifyBaselineContentModelContainer;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;

/**
 * CSModifyBaselineContentDialog displays a baseline object with a table of its
 * members and tables of available objects for choosing new members.
 */

public class CSModifyBaselineContentDialog
		extends ILBaseDialog
{
	/** The dialog title. */
	public final static String DIALOG_NAME = ResourceManager.getString(
			"lblCSModifyBaselineContentDialogTitle");

	/** The action constants: */
	public final static String ACTION_OK				= "Action_OK";
	public final static String ACTION_CANCEL			= "Action_Cancel";
	public final static String ACTION_ADD_BL_MEMBER	= "Action_AddBLMember";
	public final static String ACTION_REMOVE_BL_MEMBER	= "Action_RemoveBLMember";
	public final static String ACTION_SET_TOP_PIV		= "Action_SetTopPIV";
	public final static String ACTION_RESET_TOP_PIV	= "Action_ResetTopPIV";
	public final static String ACTION_SET_OPTIONAL		= "Action_SetOptional";
    public final static String ACTION_SET_COMPULSORY    = "Action_SetCompulsory";

	/** The model container */
	protected CSModifyBaselineContentModelContainer m_modelContainer;

	/**
	 * Constructor.
	 * @param parentFrame   The parent frame
	 * @param actionModel   The action component model
	 * @param modelContainer   The model container
	 */
	public CSModifyBaselineContentDialog(
			final JFrame parentFrame,
			final ILActionComponentModel actionModel,
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		// The action model is set before layoutControls because the panel builders register their
		// buttons through getComponentModel().
		super(parentFrame, DIALOG_NAME);
		m_modelContainer = modelContainer;
		setComponentModel(actionModel);
		layoutControls(modelContainer);
	}

	/**
	 * Layout the controls on the dialog
	 * @param modelContainer   The model container
	 */
	protected void layoutControls(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout(5,5));
		contentPane.add(createAllTablePanel(modelContainer),
				BorderLayout.CENTER);
		contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Creates a panel containing all three tables and buttons
	 * @param modelContainer   The model container
	 * @return The panel
	 */
	protected JComponent createAllTablePanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		GridBagLayout gbl = new GridBagLayout();
		JComponent allTablesPanel = new ILPanel(gbl);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5,5,5,5);

		constraints.weighty = 1.;
		constraints.weightx = 0.25;
		constraints.fill = GridBagConstraints.BOTH;
		// REMAINDER ends the row after each child, so the member panel, the Add button row and the
		// available-objects panel stack vertically in that order.
		constraints.gridwidth = GridBagConstraints.REMAINDER;

		JComponent membPanel = createMembTablePanel(modelContainer);

		allTablesPanel.add(membPanel, constraints);

		// The button row gets no weight, so extra height goes only to the two table panels; NONE
		// with NORTH keeps the Add button at its natural size.
		constraints.weighty = 0.;
		constraints.weightx = 0.;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTH;

		JComponent buttonsPanel = new ILPanel();
		// The Add button gets its action command before it is registered, unlike the member
		// buttons, which are registered under an explicit key.
		ILButton addButton = new ILButton(ResourceManager.getString("lblAdd"));
		addButton.setActionCommand(ACTION_ADD_BL_MEMBER);
		getComponentModel().addComponent(addButton);
		buttonsPanel.add(addButton);

		allTablesPanel.add(buttonsPanel, constraints);

		constraints.weighty = 1.;
		constraints.weightx = 1.;
		// Adding a component copies the constraints, so clearing the top inset here affects only
		// the available-objects panel.
		constraints.insets.top = 0;
		constraints.fill = GridBagConstraints.BOTH;

		JComponent objectsPanel = createAvailableObjectsTablePanel(
				modelContainer);

		allTablesPanel.add(objectsPanel, constraints);

		// Adjust the preferred size of the table
		Dimension prefSize = allTablesPanel.getPreferredSize();
		// The padding is applied after all three children are added so it builds on their combined
		// preferred size, e.g. 500x400 becomes 700x500.
		prefSize.height += 100;
		prefSize.width += 200;

		allTablesPanel.setPreferredSize(prefSize);

		return allTablesPanel;
	}

	/**
	 * Create the panel with the baseline members information.
	 * @param modelContainer   The model container
	 * @return The panel
	 */
	protected JComponent createMembTablePanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		JPanel membPanel = new JPanel(new GridBagLayout());
		membPanel.setBorder(BorderFactory.createTitledBorder(
				ResourceManager.getString("lblBaselineMembers")));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5,5,5,5);

		ILBrowserTable membersTable = new ILBrowserTable(
				modelContainer.getMembTableModel());
		membersTable.addColumnChangeListener();

		constraints.weighty = 1.;
		constraints.weightx = 1.;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;

		membPanel.add(membersTable.createExcelTablePanel(), constraints);

		// Only anchor changes; weights, fill and gridwidth carry over from the table, so the
		// button row is placed below it.
		constraints.anchor = GridBagConstraints.EAST;
		JPanel buttonsPanel = createMembersButtonPanel(modelContainer);
		membPanel.add(buttonsPanel, constraints);

		return membPanel;
	}

	/**
	 * Create the panel containing buttons related to baseline members
	 * @param modelContainer   The model container
	 * @return The buttons panel
	 */
	private JPanel createMembersButtonPanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				5,5));

		// Create the buttons. They are aligned from left to right in the array.
		final String[] BUTTON_LABEL_KEYS = new String[]
		{
				"lblWSBLSetTop",
				"lblWSBLResetTop",
				"lblWSBLSetOptional",
				"lblWSBLclearOptional",
				"lblRemove"
		};

		// This array runs parallel to BUTTON_LABEL_KEYS: entry i labels button i and supplies its
		// action key. The loop is bounded by the label array, so both arrays must keep the same
		// length and order.
		final String[] BUTTON_ACTION_KEYS = new String[]
		{
				ACTION_SET_TOP_PIV,
				ACTION_RESET_TOP_PIV,
				ACTION_SET_OPTIONAL,
				ACTION_SET_COMPULSORY,
				ACTION_REMOVE_BL_MEMBER
		};

		ILActionComponentModel actionModel = getComponentModel();
		for (int i=0; i < BUTTON_LABEL_KEYS.length; ++i)
		{
			ILButton button = new ILButton(
					ResourceManager.getString(BUTTON_LABEL_KEYS[i]));
			// Buttons are registered under the keys from BUTTON_ACTION_KEYS; none of them has
			// setActionCommand called here.
			actionModel.addComponent(BUTTON_ACTION_KEYS[i], button);
			buttonsPanel.add(button);
		}

		return buttonsPanel;
	}

	/**
	 * Create the panel containing available objects (folder, briefcases, etc)
	 * @param modelContainer   The model container
	 * @return The table panel
	 */
	protected JComponent createAvailableObjectsTablePanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		// A null container is rejected with IllegalArgumentException before any panel is built.
		if (null == modelContainer)
			throw new IllegalArgumentException(
					ResourceManager.getString("errNullObjectArgument"));

		JPanel objectsPanel = new JPanel(new GridBagLayout());
		objectsPanel.setBorder(BorderFactory.createTitledBorder(
				ResourceManager.getString("lblAvailableObjects")));

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5,5,5,5);

		JComponent folderPanel = createFolderTablePanel(modelContainer);
		JComponent bfcasePanel = createBfcaseTablePanel(modelContainer);
		// The tab selection lives in the container's selection model, so the selected tab is kept
		// outside this dialog.
		JComponent tabbedPane = createTabbedPane(folderPanel, bfcasePanel,
			modelContainer.getTabbedPaneSelectionModel());

		constraints.weightx = 1.;
		constraints.weighty = 1.;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;

		objectsPanel.add(tabbedPane, constraints);

		return objectsPanel;
	}

	/**
	 * Create the panel containing folder table
	 * @param modelContainer   The model container
	 * @return The panel
	 */
	protected JComponent createFolderTablePanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		if (null == modelContainer)
			throw new IllegalArgumentException(
					ResourceManager.getString("errNullObjectArgument"));

		JPanel panel =  new JPanel(new GridBagLayout());
		JComponent componentTable = createBorderedTablePanel(
				modelContainer.getFolderTableModel());

		// Add the table.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5,5,5,5);
		constraints.weightx = 1.;
		constraints.weighty = 1.;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(componentTable, constraints);

		// Create and add the folder selector panel.
		JComponent selectorPanel = new JPanel(new BorderLayout(5,5));
		selectorPanel.add(new JLabel(ResourceManager.getString("lblFolder")),
				BorderLayout.WEST);

		ILEmbeddedTreeComboBox embeddedTreeComp = new
				ILEmbeddedTreeComboBox(
						modelContainer.getFolderTreeModel(),
						modelContainer.getFolderTreeSelectionModel(),
						5);

		selectorPanel.add(embeddedTreeComp, BorderLayout.CENTER);
		// The folder selector row takes no extra height and stretches only horizontally, so the
		// table above absorbs all vertical growth.
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(selectorPanel, constraints);

		return panel;
	}

	/**
	 * Creates a panel containing briefcase table
	 * @param modelContainer   The model container
	 * @return The table panel
	 */
	protected JComponent createBfcaseTablePanel(
			final CSModifyBaselineContentModelContainer modelContainer)
	{
		if (null == modelContainer)
			throw new IllegalArgumentException(
					ResourceManager.getString("errNullObjectArgument"));

		JPanel panel = new JPanel(new GridBagLayout());
		JComponent componentTable = createBorderedTablePanel(
				modelContainer.getBfcaseTableModel());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5,5,5,5);
		constraints.weightx = 1.;
		constraints.weighty = 1.;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		panel.add(componentTable, constraints);
		return panel;
	}

	/**
	 * Creates OK and Cancel buttons panel
	 * @return The panel
	 */
	protected ILPanel createButtonPanel()
	{
		ILPanel buttonPanel = new ILPanel();

	   	// Create the windows buttons
	   	ILButton okButton = new ILButton(ResourceManager.getString("lblOK"));
		ILButton canButton = new ILButton(
				ResourceManager.getString("lblCancel"));

		okButton.setActionCommand(ACTION_OK);
		canButton.setActionCommand(ACTION_CANCEL);
		// Enter triggers OK because it is the root pane's default button.
		getRootPane().setDefaultButton(okButton);

	   	// Add them to the dialog button panel
	   	ILPanel grid = new ILPanel(new GridLayout(1, 0, 10,10));
		grid.add(okButton);
		grid.add(canButton);
		buttonPanel.add(grid);

		// Register them with the ActionComponent model
		getComponentModel().addComponent(okButton);
		getComponentModel().addComponent(canButton);

		return buttonPanel;
	} // END createButtonPanel()

	/**
	 * Creates the tabbed pane
	 * @param folderPanel   Folder tab panel
	 * @param bfcasePanel   Briefcase tab panel
	 * @param selectionModel   Selection model
	 * @return The tabbed pane.
	 */
	JComponent createTabbedPane(
			JComponent folderPanel,
			JComponent bfcasePanel,
			SingleSelectionModel selectionModel)
	{
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.addTab(
				ResourceManager.getString("lblFolder"),
				folderPanel);
		tabbedPane.addTab(
				ResourceManager.getString("lblBriefcase"),
				bfcasePanel);
		// The shared model is installed after both tabs exist; index 0 is the folder tab and 1 the
		// briefcase tab.
		tabbedPane.setModel(selectionModel);
		return tabbedPane;
	}

	/**
	 * Create a tables as part of layout. Only the table is added to the
	 * JPanel.
	 * @param tableModel   The table Model
	 * @return   The panel that contains the table
	 */
	protected JComponent createBorderedTablePanel(
			final ILBrowserTableModel tableModel)
	{
		// A null model is rejected with IllegalArgumentException instead of being passed on to
		// ILBrowserTable.
		if (null == tableModel)
			throw new IllegalArgumentException(
					ResourceManager.getString("errNullObjectArgument"));

		JPanel panel = new JPanel(new BorderLayout(5,5));
		ILBrowserTable table = new ILBrowserTable(tableModel);
		table.addColumnChangeListener();
		JComponent tablePanel = table.createExcelTablePanel();
		panel.add(tablePanel, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Get help URL
	 * @return URL to the help topic
	 * @throws MalformedURLException
	 */
	public URL getHlpUrl()
		throws MalformedURLException
	{
		// The help topic is looked up by key through ResourceManager; a MalformedURLException is
		// passed to the caller.
		return ResourceManager.getHlpUrl("hlpCSModifyBaselineContent");
	}
} // END CSModifyBaselineContentDialog
