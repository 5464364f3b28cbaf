/*
 * Builds the Swing screen for group administration: a groups table with New and Delete buttons
 * stacked above a users area, where a members list and a non-members list sit on either side of
 * two move buttons. The panel holds no group data itself; it shows the table model, list models
 * and list selection models handed to its constructor. Every button and the delete key reach their
 * handlers through the shared action component model, using the four action name constants that
 * the event manager also uses when it registers its actions.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.group.ILGroupTableModel;
import com.lorlevik.intralink.client.admin.group.ILNewGroupDialog;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ILGroupPanel extends ILAdminPanel {

  /**
   * Layout weights: GridBagLayout splits extra height between the groups section (0.6) and the
   * users section (0.4), and splits extra width equally (0.5 each) between the two lists.
   */
  private static double yRatioUSRTBL = 0.6;
  private static double xRatioLIST = 0.5;
  private static double yRatioLIST = 0.4;

  //
  // Actions
  //
  public static final String NEW_GROUP_ACTION = "newGroup";
  /**
   * Each constant is both the command set on a button here and the name under which the event
   * manager registers the matching action, so changing a value changes both sides at once.
   */
  public static final String DELETE_GROUP_ACTION = "deleteGroup";
  public static final String ADD_MEMBER_ACTION = "addMember";
  public static final String DELETE_MEMBER_ACTION = "deleteMember";
  
  /**
   * Assigned in createGroupTablePanel while buildUI runs; the key listener is attached to it
   * there.
   */
  private ILAdminBrowserTable m_tblGroups;

  /**
   * Constructor
   * @param groupTableModel Model for the Group table
   * @param actionModel Model to hold user actions
   * @param membersListModel Model for members
   * @param nonMembersListModel Model for non-members
   * @param membersListSelectionModel Selection model for members
   * @param nonMembersListSelectionModel Selection model for non-members
   */
  public ILGroupPanel(ILGroupTableModel groupTableModel,
      ILActionComponentModel actionModel,
      ILListModel membersListModel,
      ILListModel nonMembersListModel,
      ListSelectionModel membersListSelectionModel,
      ListSelectionModel nonMembersListSelectionModel) {

    super(actionModel);

    ILList membersList = new ILList(membersListModel);
    // These selection models are the same objects the event manager listens to, so selecting names
    // in either list enables or disables the add and delete member actions.
    membersList.setSelectionModel(membersListSelectionModel);

    ILList nonMembersList = new ILList(nonMembersListModel);
    nonMembersList.setSelectionModel(nonMembersListSelectionModel);

    buildUI(groupTableModel, membersList, nonMembersList);

  }

  private void buildUI(ILGroupTableModel model, ILList membersList,
      ILList nonMembersList) {
    // Set layout to GridBagLayout
    setLayout(new GridBagLayout());
    // A single constraints object is reused for both sections; gridwidth REMAINDER ends the row
    // after each add, so the sections stack vertically.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.weightx = 1.0D;
    constraints.weighty = yRatioUSRTBL;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(10, 10, 10, 10);
    
    add(createGroupsPanel(model), constraints);
    
    ILPanel panel = createUsersPanel(membersList, nonMembersList);
    // Only weighty and insets change for the users section. Example: with 100 spare pixels of
    // height, the groups section gets 60 and the users section gets 40.
    constraints.weighty = yRatioLIST;
    constraints.insets = new Insets(5, 10, 10, 10);
    add(panel, constraints);
  }

  private ILPanel createGroupsPanel(ILGroupTableModel model) {
    ILPanel groupPanel = new ILPanel(new GridBagLayout());
    groupPanel.setBorder(new TitledBorder(ResourceManager.getString("lblAGPGroups")));
    
    GridBagConstraints constraints = new GridBagConstraints();
    
    ILPanel tablePanel = createGroupTablePanel(model);
    // The table takes all spare space in the groups box because the button panel added next has
    // zero weights.
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(5, 10, 5, 10);
    groupPanel.add(tablePanel, constraints);

    ILPanel buttonPanel = createGroupButtonsPanel();
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.fill = GridBagConstraints.NONE;
    // REMAINDER closes the row, so the buttons sit to the right of the table instead of below it.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(0, 2, 0, 2);
    groupPanel.add(buttonPanel, constraints);

    return(groupPanel);
  }

  private ILPanel createGroupTablePanel(ILGroupTableModel model) {
    m_tblGroups = new ILAdminBrowserTable(model);
    // With column selection off, clicking a cell selects its whole row; the event manager limits
    // the table to a single selected row.
    m_tblGroups.getColumnModel().setColumnSelectionAllowed(false);
    m_tblGroups.getColumnModel().getColumnSelectionAllowed();
    // add the delete key listener
    m_tblGroups.addKeyListener(new icDelKeyListener(this));
    m_tblGroups.addColumnChangeListener();
    ExcelTablePanel tablePanel = m_tblGroups.createExcelTablePanel();
    // A small minimum size lets the table shrink when the window is smaller than its preferred
    // size.
    tablePanel.setMinimumSize(new Dimension(20, 20));
    return(tablePanel);

  }
  
  private ILPanel createUsersPanel(ILList membersList, ILList nonMembersList) {
    ILPanel usersPanel = new ILPanel(new GridBagLayout());
    usersPanel.setBorder(
        new TitledBorder(ResourceManager.getString("lblAGPUsers")));

    GridBagConstraints constraints = new GridBagConstraints();

    // Members List
    // Members panel is initially positioned in the upper left of the area
    ILPanel panel = createMembersPanel(membersList);
    // The members list, the move buttons and the non-members list are added left to right in one
    // row. Their weightx values of 0.5, 0 and 0.5 split spare width evenly between the two lists
    // while the buttons keep their natural width.
    constraints.weightx = xRatioLIST;
    constraints.weighty = 1.0D;
    // With gridheight REMAINDER and no gridy set, all three parts sit in the same row.
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(2, 5, 5, 5);
    usersPanel.add(panel, constraints);

    // User Add/Delete buttons
    // User buttons are initially positioned between Members and Non Members
    panel = createUserButtonsPanel();
    constraints.weightx = 0;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.insets = new Insets(2, 0, 5, 0);
    usersPanel.add(panel, constraints);

    // Non-Members List
    // Non Members panel is initially positioned in the upper right of the area
    panel = createNonMembersPanel(nonMembersList);
    constraints.weightx = xRatioLIST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(2, 5, 5, 5);
    // Only the last component closes the row; setting this any earlier would push the remaining
    // parts onto a new row.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    usersPanel.add(panel, constraints);

    return(usersPanel);
  }

  private ILPanel createMembersPanel(ILList list) {
    ILPanel panel = new ILPanel(new BorderLayout());
    panel.add(new JLabel(ResourceManager.getString("lblAGPMembers")),
        BorderLayout.NORTH);
    panel.add(new ILScrollPane(list), BorderLayout.CENTER);

    return(panel);
  }

  private ILPanel createNonMembersPanel(ILList list) {
    ILPanel panel = new ILPanel(new BorderLayout());
    panel.add(new JLabel(ResourceManager.getString("lblAGPNonMembers")),
        BorderLayout.NORTH);
    panel.add(new ILScrollPane(list), BorderLayout.CENTER);

    return(panel);
  }

  private ILPanel createUserButtonsPanel() {
    ILPanel panel = new ILPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    // gridx stays at 0 and gridy advances, so the buttons stack in one column; weighty 1.0 spreads
    // them apart vertically.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weighty = 1.0D;
    
    // Move Right (delete member)
    ILButton button = new ILButton(ResourceManager.getString("lblAUPMoveRight"));
    panel.add(button, constraints);
    ILActionComponentModel actionModel = getComponentModel();
    // Move Right carries the delete-member command: a name moves from the members list on the left
    // to the non-members list on the right. This depends on the left-to-right order set in
    // createUsersPanel.
    button.setActionCommand(DELETE_MEMBER_ACTION);
    actionModel.addComponent(button);

    // Move Left (add member)
    button = new ILButton(ResourceManager.getString("lblAUPMoveLeft"));
    constraints.gridy = 1;
    panel.add(button, constraints);
    // Move Left is the reverse: it adds the selected non-members to the group.
    button.setActionCommand(ADD_MEMBER_ACTION);
    actionModel.addComponent(button);

    return(panel);
  }

  private ILPanel createGroupButtonsPanel() {
    ILPanel panel = new ILPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weighty = 1.0D;
    // HORIZONTAL fill stretches both group buttons to the width of the wider one.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(5, 5, 5, 5);

    ILActionComponentModel actionModel = getComponentModel();

    // New Group Button
    ILButton button = new ILButton(ResourceManager.getString("btnGPNew"));
    button.setActionCommand(NEW_GROUP_ACTION);
    actionModel.addComponent(button);

    panel.add(button, constraints);

    // Delete Group Button
    button = new ILButton(ResourceManager.getString("btnGPDelete"));
    button.setActionCommand(DELETE_GROUP_ACTION);
    actionModel.addComponent(button);

    constraints.gridy = 1;
    panel.add(button, constraints);

    return(panel);
  }

  /**
   * Get the name of the NewGroup
   * @return New Group Name, or null if the dialog was not confirmed
   */
  public String getNewGroupName() {
    // The result stays null unless the dialog reports status 1; onAddGroup treats null as a cancel
    // and returns without changing anything.
    String newGroupName = null;

    // Show new group dialog
    JFrame frame = (JFrame) GUIUtil.getFrame(this);
    ILNewGroupDialog dialog = new ILNewGroupDialog(frame);
    dialog.show(1);

    // Check Status
    if(1 == dialog.getStatus()) {
      newGroupName = dialog.getName();
    }
    
    return(newGroupName);
  }
  /**
   * Handles the delete key on the group table by triggering the
   * delete group action.
   */
  static class icDelKeyListener extends KeyAdapter
  {
    private final ILGroupPanel groupPanel;
    icDelKeyListener(ILGroupPanel groupPanel)
    {
      this.groupPanel = groupPanel;
    }
    public void keyPressed(KeyEvent e)
    {
      // Pressing Delete dispatches DELETE_GROUP_ACTION through the component model, so it follows
      // the same path as the Delete button, including the confirmation dialog in onDeleteGroup.
      if (KeyEvent.VK_DELETE == e.getKeyCode())
      {
        //delete the group
        groupPanel.getComponentModel().actionPerformed(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DELETE_GROUP_ACTION));
      }
    }
  }
}
