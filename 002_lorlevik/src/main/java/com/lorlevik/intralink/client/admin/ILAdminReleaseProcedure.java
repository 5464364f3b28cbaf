/*
 * Builds the release-procedure admin screen, a Swing panel made of nested GridBagLayout,
 * GridLayout and BorderLayout panels. The panel keeps no data of its own: the name and description
 * fields, the approval-level table, the user/group tree and the notification and distribution
 * lists all use documents, table, tree, list and selection models taken from the
 * ILReleaseProcedureDataModel, so any change to those models shows up directly. Each button is
 * registered with the action component model under one of the string keys declared below, and code
 * that handles a button finds it by that key. The constructor passes the action model to the
 * superclass before buildUI runs, so the builders call getComponentModel() only after the
 * superclass is set up.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.releaseprocedure.ILReleaseProcedureDataModel;
import com.lorlevik.intralink.client.admin.releaseprocedure.ILUserGroupListCellRenderer;
import com.lorlevik.intralink.client.admin.releaseprocedure.ILUserGroupTreeCellRenderer;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;

/**
 * Administrator UI for Release Procedure
 * 
 */
public class ILAdminReleaseProcedure extends ILAdminPanel {
	/**
	 * Keys that the builders below pass to addComponent with each button; handlers look a button
	 * up by the same exact string, so changing a value here breaks that link.
	 */
	public static final String NEW_RELEASE_PROCEDURE = "newReleaseProcedure";
	public static final String REMOVE_RELEASE_PROCEDURE = "removeReleaseProcedure";
	public static final String ADD_NOTIFICATION_USER = "addToNotificationList";
	public static final String ADD_DISTRIBUTION_USER = "addToDistributionList";
	public static final String REMOVE_NOTIFICATION_USER = "removeFromNotificationList";
	public static final String REMOVE_DISTRIBUTION_USER = "removeFromDistributionList";
	public static final String INSERT_AFTER = "insertAfter";
    public static final String DELETE_ASTASKNODE = "delteASTaskNode";
    public static final String MOVEUP_ASTASKNODE = "moveUpASTaskNode";
    public static final String MOVEDOWN_ASTASKNODE = "moveDownASTaskNode";
    public static final String MODIFY_ASTASKNODE = "modifyASTaskNode";

    /**
	 * Constructor
	 * 
	 * @param actionModel ILActionComponentModel
	 * @param model ILReleaseProcedureDataModel
	 */
	public ILAdminReleaseProcedure(ILActionComponentModel actionModel,
			ILReleaseProcedureDataModel model) {
		super(actionModel);
		buildUI(model);
	}

	/**
	 * The info panel fills the top area with weight 1 in both directions, so it takes all extra
	 * space. The buttons row sits under it at its natural size.
	 */
	void buildUI(ILReleaseProcedureDataModel model) {
		setLayout(new GridBagLayout());

		// This one constraints object is reused for both children, so fields not reset later, such
		// as gridwidth REMAINDER and weightx 1, carry over to the buttons row.
		GridBagConstraints gbc = new GridBagConstraints();

		ILPanel rpPanel = createReleaseProcedureInfoPanel(model);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(rpPanel, gbc);

		// One row with as many columns as buttons and 10-pixel gaps, so both buttons get the same
		// width.
		ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0, 10, 10));		
		ILButton releaseProcedureButton1 = new ILButton(ResourceManager
				.getString("lblNew"));	
		ILActionComponentModel componentModel = getComponentModel();
		componentModel.addComponent(NEW_RELEASE_PROCEDURE,
				releaseProcedureButton1);
		buttonsPanel.add(releaseProcedureButton1);

		ILButton releaseProcedureButton2 = new ILButton(ResourceManager
				.getString("lblDelete"));
		componentModel.addComponent(REMOVE_RELEASE_PROCEDURE,
				releaseProcedureButton2);
		buttonsPanel.add(releaseProcedureButton2);
		
		// fill NONE with weighty 0 keeps the buttons at their preferred size and leaves all
		// vertical growth to the info panel.
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 0.0;
		add(buttonsPanel, gbc);
	}

	/**
	 * Rows are built as label and field pairs: the label uses gridwidth RELATIVE and the field
	 * uses REMAINDER, which ends the row. The two sub-panels then each take a full row. The
	 * constraints are changed step by step, so reordering these lines changes which settings each
	 * component gets.
	 */
	ILPanel createReleaseProcedureInfoPanel(ILReleaseProcedureDataModel model) {
		GridBagConstraints gbc = new GridBagConstraints();
		ILPanel panel = new ILPanel(new GridBagLayout());
		// A 20x20 minimum lets the enclosing GridBagLayout shrink this panel well below its
		// preferred size, instead of dropping to the minimum all at once.
		panel.setMinimumSize(new Dimension(20, 20));
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager
				.getString("lblReleaseProcedureInfo")));
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.insets = new Insets(5, 5, 2, 2);
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		JLabel label1 = new JLabel(ResourceManager.getString("lblName"));
		panel.add(label1, gbc);
		gbc.weightx = 1;
		ILTextField nameField = new ILTextField();
		// The field uses the model's own document, so text the model puts there appears without
		// copying. The field is read-only, so the user cannot edit it.
		nameField.setDocument(model.getNameDoc());
		nameField.setEditable(false);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		panel.add(nameField, gbc);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		JLabel label2 = new JLabel(ResourceManager.getString("lblDescription"));
		panel.add(label2, gbc);

		ILTextField descField = new ILTextField();
		descField.setDocument(model.getDescriptionDoc());
		descField.setEditable(false);
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(descField, gbc);

		// Only the approval-level panel gets weighty 1, so it takes the extra height. The
		// notification panel added after weighty is set back to 0 keeps its natural height.
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		panel.add(createApprovalSchemeLevelPanel(model), gbc);
		gbc.weighty = 0;

		panel.add(createNotifyDistributeListPanel(model), gbc);

		return panel;
	}

	/**
	 * The table shares the model's table model and selection model, so a row picked here is the
	 * selection the model's users see. Five buttons sit in one equal-width row under the table.
	 */
	ILPanel createApprovalSchemeLevelPanel(ILReleaseProcedureDataModel model) {

		ILPanel panel = new ILPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager
				.getString("lblReleaseProcedureVoterAssignment")));

		// The table is put in a scroll pane and gets weight 1 both ways, so it fills whatever
		// space the titled panel has.
		ILTable releaseProcedureVATable = new ILTable(model
				.getApprovalSchemeLevelTableModel());

		releaseProcedureVATable.setSelectionModel(model
				.getApprovalSchemeLevelListSelectionModel());

		ILScrollPane scrollPane = new ILScrollPane(releaseProcedureVATable);
		scrollPane.setMinimumSize(new Dimension(20, 20));

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		panel.add(scrollPane, gbc);

		

		ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 0, 10, 10));

		// These insets affect only the buttons row, because the scroll pane was added before they
		// were set.
		gbc.insets = new Insets(5, 5, 2, 2);
		ILButton releaseProcedureVButton1 = new ILButton(ResourceManager
				.getString("lblAdd"));
		ILActionComponentModel componentModel = getComponentModel();
		componentModel.addComponent(INSERT_AFTER, releaseProcedureVButton1);
		buttonsPanel.add(releaseProcedureVButton1);

		ILButton releaseProcedureVButton2 = new ILButton(ResourceManager
				.getString("lblRemove"));
		componentModel.addComponent(DELETE_ASTASKNODE, releaseProcedureVButton2);
		buttonsPanel.add(releaseProcedureVButton2);

		ILButton releaseProcedureVButton3 = new ILButton(ResourceManager
				.getString("lblReleaseProcedureMoveUp"));		
		componentModel.addComponent(MOVEUP_ASTASKNODE, releaseProcedureVButton3);
		buttonsPanel.add(releaseProcedureVButton3);

		ILButton releaseProcedureVButton4 = new ILButton(ResourceManager
				.getString("lblReleaseProcedureMoveDn"));		
		componentModel.addComponent(MOVEDOWN_ASTASKNODE, releaseProcedureVButton4);
		buttonsPanel.add(releaseProcedureVButton4);

		ILButton releaseProcedureVButton5 = new ILButton(ResourceManager
				.getString("lblModify"));		
		componentModel.addComponent(MODIFY_ASTASKNODE, releaseProcedureVButton5);
		buttonsPanel.add(releaseProcedureVButton5);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 0.0;
		panel.add(buttonsPanel, gbc);		

		return panel;
	}

	/**
	 * Puts the user/group tree on the left and the two list panels on the right. weightx 2 and 3
	 * split extra width 2:3; for example, 500 spare pixels give 200 to the tree and 300 to the
	 * lists.
	 */
	ILPanel createNotifyDistributeListPanel(ILReleaseProcedureDataModel model) {
		ILPanel panel = new ILPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		panel.setBorder(BorderFactory.createTitledBorder(ResourceManager
				.getString("lblReleaseProcedureNotification/DistributionList")));
		
		ILPanel jtPanel = new ILPanel(new BorderLayout());
		JTree tree = new JTree(model.getUserGroupTreeModel());
		// With the root hidden, its children form the first visible level of the tree. Selection
		// is taken from the model, so the add-to-list actions can read it there.
		tree.setRootVisible(false);
		tree.setSelectionModel(model.getUserGroupTreeSelectionModel());	    
		tree.setCellRenderer(new ILUserGroupTreeCellRenderer());	    
		ILScrollPane scrollPane = new ILScrollPane(tree);		
		JLabel lbl = new JLabel(ResourceManager.getString("lblReleaseProcedureUserGroup"),SwingConstants.CENTER);		
		scrollPane.setColumnHeaderView(lbl);
		// The 200x150 minimum stops GridBagLayout from squeezing the tree below a usable size.
		scrollPane.setMinimumSize(new Dimension(200, 150));
		jtPanel.add(scrollPane);		
			
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 2;
		gbc.weighty = 1;		
		gbc.gridwidth = GridBagConstraints.RELATIVE;			

		panel.add(jtPanel,gbc);		

		// Two rows and one column give the notification and distribution panels equal halves of
		// the right side's height.
		ILPanel bPanel = new ILPanel(new GridLayout(2, 1));

		bPanel.add(createNotifyPanel(model));

		bPanel.add(createDistributePanel(model));

		gbc.weightx = 3;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(bPanel,gbc);
		   
		return panel;
	}

	/**
	 * The move buttons go on the WEST edge and the list fills the centre, because BorderLayout
	 * places a child added without a constraint in CENTER.
	 */
	ILPanel createDistributePanel(ILReleaseProcedureDataModel model) {
		ILPanel panel = new ILPanel(new BorderLayout());

		ILPanel distributionListPanel = createDistributionListPanel(model);
		panel.add(createDistributionButtonsPanel(), BorderLayout.WEST);

		panel.add(distributionListPanel);
		return panel;
	}

	/**
	 * Same layout as the distribution panel: buttons on the WEST edge, the notification list in
	 * the centre.
	 */
	ILPanel createNotifyPanel(ILReleaseProcedureDataModel model) {
		ILPanel panel = new ILPanel(new BorderLayout());		

		ILPanel notificationListPanel = createNotificationListPanel(model);
		panel.add(createNotificationButtonsPanel(), BorderLayout.WEST);
		panel.add(notificationListPanel);

		return panel;
	}

	/**
	 * Each button uses gridwidth REMAINDER, so each one ends its row and the two stack vertically.
	 * The button labelled lblAUPMoveRight is registered as ADD_NOTIFICATION_USER, and the one
	 * labelled lblAUPMoveLeft as REMOVE_NOTIFICATION_USER.
	 */
	Component createNotificationButtonsPanel() {
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(4, 4, 4, 4);

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		ILPanel panel = new ILPanel(new GridBagLayout());
		ILButton releaseProcedureNButton2 = new ILButton(ResourceManager
				.getString("lblAUPMoveRight"));
		ILActionComponentModel componentModel = getComponentModel();
		componentModel.addComponent(ADD_NOTIFICATION_USER,
				releaseProcedureNButton2);
		panel.add(releaseProcedureNButton2, gbc);

		ILButton releaseProcedureNButton1 = new ILButton(ResourceManager
				.getString("lblAUPMoveLeft"));
		componentModel.addComponent(REMOVE_NOTIFICATION_USER,
				releaseProcedureNButton1);
		panel.add(releaseProcedureNButton1, gbc);
		return panel;
	}

	/**
	 * Built the same way as the notification buttons and with the same labels. Only the registered
	 * keys differ, so handlers tell the two pairs apart by key, not by text.
	 */
	Component createDistributionButtonsPanel() {
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(4, 4, 4, 4);

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		ILPanel panel = new ILPanel(new GridBagLayout());
		ILButton releaseProcedureDButton2 = new ILButton(ResourceManager
				.getString("lblAUPMoveRight"));
		ILActionComponentModel componentModel = getComponentModel();
		componentModel.addComponent(ADD_DISTRIBUTION_USER,
				releaseProcedureDButton2);
		panel.add(releaseProcedureDButton2, gbc);

		ILButton releaseProcedureDButton1 = new ILButton(ResourceManager
				.getString("lblAUPMoveLeft"));
		componentModel.addComponent(REMOVE_DISTRIBUTION_USER,
				releaseProcedureDButton1);
		panel.add(releaseProcedureDButton1, gbc);
		return panel;
	}

	/**
	 * The list shows the model's notification list model and shares its selection model, so
	 * removal actions can read the chosen entries from the model.
	 */
	ILPanel createNotificationListPanel(ILReleaseProcedureDataModel model) {
		ILPanel panel = new ILPanel(new BorderLayout());
		ILList notificationList;
		notificationList = new ILList(model.getNotificationListModel());
		notificationList.setSelectionModel(model
				.getNotificationSelectionModel());
		notificationList.setCellRenderer(new ILUserGroupListCellRenderer());
		ILScrollPane scrollPane = new ILScrollPane(notificationList);

		// The header label is placed in the scroll pane's column header, so it stays in view while
		// the list scrolls.
		JLabel jl = new JLabel(ResourceManager.getString("lblReleaseProcedureNotificationList"),SwingConstants.CENTER);		
		scrollPane.setColumnHeaderView(jl);		
		scrollPane.setMinimumSize(new Dimension(150, 80));		
		panel.add(scrollPane);				
		return panel;
	}

	/**
	 * Mirrors the notification list but is bound to the distribution list model and its own
	 * selection model.
	 */
	ILPanel createDistributionListPanel(ILReleaseProcedureDataModel model) {
		ILPanel panel = new ILPanel(new BorderLayout());
		ILList distributedList;
		distributedList = new ILList(model.getDistributionListModel());
		distributedList.setSelectionModel(model.getDistributionSelectionModel());
		distributedList.setCellRenderer(new ILUserGroupListCellRenderer());
		ILScrollPane scrollPane = new ILScrollPane(distributedList);
		JLabel jl = new JLabel(ResourceManager.getString("lblReleaseProcedureDistributionList"),SwingConstants.CENTER);		
		scrollPane.setColumnHeaderView(jl);		
		scrollPane.setMinimumSize(new Dimension(150, 80));		
		panel.add(scrollPane);
		return panel;
	}
}
