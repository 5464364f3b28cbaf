package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.group.ILGroupTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Local admin manager for groups. It owns the group table model and the member and non-member list
 * and selection models, hands them to the ILGroupPanel it creates, and turns panel actions and
 * script calls into model changes plus ILAdminEvent broadcasts.
 */
public class ILGroupEventManager extends ILLocalAdminEventManager {

  private ILGroupTableModel m_mdlGroups = new ILGroupTableModel();

  private ListSelectionModel m_MembersListSelectionModel;
  private ListSelectionModel m_NonMembersListSelectionModel;
  private ILListModel m_MembersListModel;
  private ILListModel m_NonMembersListModel;

  /**
   * Constructor for new group management
   * @param evmManager The manager to notify of changes to groups
   * @param tnSource The admin location
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception ILTableModelException Thrown if underlying table has a problem
   */
  public ILGroupEventManager(ILAdminEventManager evmManager,
      GenericTreeNode tnSource) throws ILAppException,
      ILTableModelException
  {
    super("Groups", evmManager, tnSource);

    //set up table selection model and listener
    ListSelectionModel smTable = m_mdlGroups.getSelectionModel();
    // The cast assumes the group table's selection model is an ILBrowserListSelectionModel; any
    // other type throws ClassCastException and the constructor fails.
    ILBrowserListSelectionModel browseSelectionModel = (ILBrowserListSelectionModel)smTable;
    // With single selection at most one group is selected, which is why the selection code below
    // can take the first selected index as the group.
    browseSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The parent manager listens on the selection model directly, so it hears group selection
    // changes without going through this class.
    browseSelectionModel.addILEventListener(evmManager);

    smTable.addListSelectionListener(new icGroupTableModelSelectionListener());

    //set up selection models for lists
    m_MembersListSelectionModel = new DefaultListSelectionModel();
    m_NonMembersListSelectionModel = new DefaultListSelectionModel();
    m_MembersListModel = new ILListModel();
    m_NonMembersListModel = new ILListModel();

    // Must run after the list selection models are created, since addActions registers listeners
    // on them.
    addActions();
  }

  /**
   * Get the table selection model for a table type
   * @param type A String table type ID. For Groups it's "USERGROUP"
   * @return ILTableSelectionModel or null if the table selection model does
   * not exist.
   */
  public ILTableSelectionModel getTableSelectionModel(String type) {
    // Stays null for any type other than the group table's.
    ILTableSelectionModel selectionModel = null;

    if("USERGROUP".equals(type)) {
      selectionModel = (ILTableSelectionModel)m_mdlGroups.getSelectionModel();
    }

    return (selectionModel);
  }

  /**
   * Create a new adminPanel for this component
   * @return An object that represents the workspace
   */
  protected ILAdminPanel createAdminPanel() {
    // The panel is given the same list and selection models this manager edits, so changes made
    // here appear in the panel's lists.
    ILAdminPanel adminPanel = new ILGroupPanel(m_mdlGroups, m_acm,
        m_MembersListModel, m_NonMembersListModel, m_MembersListSelectionModel,
        m_NonMembersListSelectionModel);
    adminPanel.setName(getName());

    // A new panel starts with both lists empty; they are filled only once a group is selected.
    emptyMemberList();
    emptyNonMemberList();

    return (adminPanel);
  }

  /*
   * Create actions used by this app. Set the enabled state based on the
   * startup state.
   */
  protected void addActions() {
    // New Group
    ILAction action = new icNewGroupAction(this,
        ILGroupPanel.NEW_GROUP_ACTION);
    m_acm.addAction(action);

    // Delete Group
    action = new icDeleteGroupAction(this, ILGroupPanel.DELETE_GROUP_ACTION);
    m_acm.addAction(action);
    // Starts disabled because no group is selected yet; onGroupSelectionChanged enables and
    // disables it afterwards.
    action.setEnabled(false);

    // Add Member
    action = new icAddMemberAction(this, ILGroupPanel.ADD_MEMBER_ACTION);
    // The action starts disabled in its own constructor; the enabler below then follows the
    // non-member selection.
    m_acm.addAction(action);

    // Auto enabled/disabled based on Non Member selection
    m_NonMembersListSelectionModel.addListSelectionListener(
        new ILSelectionBasedActionEnabler(m_acm,
        ILGroupPanel.ADD_MEMBER_ACTION));

    // Delete Member
    action = new icDeleteMemberAction(this, ILGroupPanel.DELETE_MEMBER_ACTION);
    // Starts disabled like Add Member; the enabler below follows the member selection.
    m_acm.addAction(action);

    // Auto enabled/disabled based on Member selection
    m_MembersListSelectionModel.addListSelectionListener(
        new ILSelectionBasedActionEnabler(m_acm,
        ILGroupPanel.DELETE_MEMBER_ACTION));
  }

  //
  // ILScriptUtil methods
  //
  /**
   * Add a new group
   *
   * @param group The name of the group to add
   * @exception ILScriptException Thrown if error occurs
   */
  public void addGroup(String group) throws ILScriptException {
    // Both checked exceptions are rethrown as ILScriptException carrying only the message, so the
    // original type and stack trace are dropped.
    try {
      execAddGroup(group);
    }
    catch(ILAppException appException) {
      throw new ILScriptException(appException.getMessage());
    }
    catch(ILTableModelException tableException) {
      throw new ILScriptException(tableException.getMessage());
    }
  }

  /**
   * Remove a group
   *
   * @exception ILScriptException Thrown if error occurs
   */
  public void removeGroup() throws ILScriptException {
    // Acts on whichever group is currently selected in the table; any exception becomes an
    // ILScriptException with the same message.
    try {
      execDeleteGroup();
    }
    catch(Exception e) {
      throw new ILScriptException(e.getMessage());
    }
  }

  /**
   * Add a member to a group
   *
   * @param group The group name
   * @param user The user name
   * @exception ILScriptException Thrown if error occurs
   */
  public void addMember(String group, String user) throws ILScriptException {
    try {
      // Group and user go straight to the model; the table selection and the displayed member
      // lists are not touched.
      execAddMember(group, user);
    }
    catch(Exception e) {
      throw new ILScriptException(e.getMessage());
    }
  }

  /**
   * Remove a member from a group
   *
   * @param group The group name
   * @param user The user name
   * @exception ILScriptException Thrown if error occurs
   */
  public void removeMember(String group, String user) throws ILScriptException {
    try {
      execDeleteMember(group, user);
    }
    catch(Exception e) {
      throw new ILScriptException(e.getMessage());
    }
  }

  //
  // Action execution methods
  //
  /**
   * Add Action execution method
   * @param newGroupName The name of the group to add
   * @exception ILTableModelException Thrown if error occurs in underlying
   * model
   * @exception ILAppException Thrown if Windchill throws an exception
   */
  protected void execAddGroup(String newGroupName) throws
      ILTableModelException, ILAppException {
    // Add the group
    m_mdlGroups.addGroup(newGroupName);

    // Broadcast the corresponding ILAdminEvent
    eventPerformed(new ILAdminEvent("addGroup", newGroupName, this));

    //select the new group
    int selected = m_mdlGroups.getObjectIndex(newGroupName);
    // When the new group is not found (-1) the selection is left as it was. Selecting it fires the
    // table selection listener, which refills the member lists.
    if(selected != -1) {
      m_mdlGroups.getSelectionModel().setSelectionInterval(selected,selected);
    }
  }

  /**
   * Delete Action execution method
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception ILTableModelException Thrown if underlying table has a problem
   */
  protected void execDeleteGroup() throws ILAppException, ILTableModelException
  {
    // Broadcast the corresponding ILAdminEvent
    eventPerformed(new ILAdminEvent("removeGroup", this));

    // Delete the group
    m_mdlGroups.deleteGroup();

    //clear the selected group
    m_mdlGroups.getSelectionModel().clearSelection();

  }

  /**
   * Add Member Action execution method
   * @param groupName The name of the group to which the user is being added
   * @param userName The name of the user being added to the group
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception ILTableModelException Thrown if underlying table has a problem
   */
  protected void execAddMember(String groupName, String userName) throws
      ILAppException, ILTableModelException {
    // Add the member
    m_mdlGroups.addMember(groupName, userName);

    // Broadcast the corresponding ILAdminEvent
    Object args[] = new Object[2];
    // Event arguments are ordered group first, then user; removeMember uses the same order.
    args[0] = groupName;
    args[1] = userName;
    eventPerformed(new ILAdminEvent("addMember", args, this));
  }

  /**
   * Delete Member Action execution method
   * @param groupName The name of the group from which the user is being removed
   * @param userName The name of the user being removed from the group
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception ILTableModelException Thrown if underlying table has a problem
   */
  protected void execDeleteMember(String groupName, String userName) throws
      ILAppException, ILTableModelException {
    // Delete the member
    m_mdlGroups.removeMember(groupName, userName);

    // Broadcast the corresponding ILAdminEvent
    Object args[] = new Object[2];
    args[0] = groupName;
    args[1] = userName;
    eventPerformed(new ILAdminEvent("removeMember", args, this));
  }

  //
  // Action handling methods
  //
  /**
   * Handle a New Group action event
   */
  protected void onAddGroup() {
    String newGroupName = ((ILGroupPanel)getAdminPanel()).getNewGroupName();

    // Null means the dialog was not confirmed; returning here, before the busy state begins,
    // leaves nothing to end.
    if ( newGroupName == null ) {
      return;
    }

    // Exceptions are caught below so that endBusyState still runs after a failed add.
    beginBusyState();

    try {
      execAddGroup(newGroupName);
    }
    catch(Exception e) {
      showErrorMessage(e);
    }

    endBusyState();
  }

  /**
   * Handle a Delete Group action event
   */
  protected void onDeleteGroup() {
    beginBusyState();

    try {
      // Declining the confirmation leaves the group and the selection unchanged.
      if(getDeleteConfirmation())
      {
        execDeleteGroup();
      }
    }
    catch(Exception e) {
      showErrorMessage(e);
    }

    endBusyState();
  }

  private boolean getDeleteConfirmation() {
    ILGroupPanel panel = (ILGroupPanel)getAdminPanel();

    // Only a dialog result of 0 counts as confirmation; every other result is treated as
    // declining.
    return(ILMessageBox.showDialog(GUIUtil.getFrame(panel),
        ResourceManager.getString("lblAGPDeleteGroupAreYouSure"),
        ResourceManager.getString("lblAGPDeleteGroup"),
        0) == 0);
  }

  /**
   * Handle an Add Member action event
   */
  protected void onAddMember() {
    beginBusyState();

    try {

      //get the group on which the action is performed
      int groupIndex = getSelectedGroupIndex();

      // An index of -1 means no group is selected and nothing is added.
      if(groupIndex < 0 || groupIndex >= m_mdlGroups.getRowCount()) {
        return;
      }

      String groupName = m_mdlGroups.getGroupName(groupIndex);

      //get the user(s) to be added to that group
      for(int i = 0; i < m_NonMembersListModel.getSize(); i++) {
        if(m_NonMembersListSelectionModel.isSelectedIndex(i)) {

          String user = (String)m_NonMembersListModel.getElementAt(i);

          execAddMember(groupName, user);
        }
      }

      // Rebuilds both lists from the model, which also clears both list selections.
      initMemberList();
      initNonMemberList();

    }
    catch(Exception e) {
      showErrorMessage(e);
    }
    finally {
      endBusyState();
    }
  }

  /**
   * Handle a Delete Member action event
   */
  protected void onDeleteMember() {
    beginBusyState();

    try {

      //get the group on which the action is performed
      int groupIndex = getSelectedGroupIndex();

      if(groupIndex < 0 || groupIndex >= m_mdlGroups.getRowCount()) {
        return;
      }

      String groupName = m_mdlGroups.getGroupName(groupIndex);

      //get the user(s) to be removed from that group
      for(int i = 0; i < m_MembersListModel.getSize(); i++) {
        if(m_MembersListSelectionModel.isSelectedIndex(i)) {

          String user = (String)m_MembersListModel.getElementAt(i);

          execDeleteMember(groupName, user);
        }
      }

      initMemberList();
      initNonMemberList();

    }
    catch(Exception e) {
      showErrorMessage(e);
    }
    finally {
      endBusyState();
    }
  }

  /**
   * Get the index of the selected group
   *
   * @return The index, -1 if no group selected
   */
  private int getSelectedGroupIndex() {
    int result = -1;
    ListSelectionModel selectionModel = m_mdlGroups.getSelectionModel();
    // While the selection is still adjusting, -1 is returned just as if no group were selected.
    boolean isAdjusting = selectionModel.getValueIsAdjusting();
    if(isAdjusting)
      return result;

    for(int i = 0; i < m_mdlGroups.getRowCount(); i++) {
      // Returns the lowest selected index; under single selection that is the only one.
      if(selectionModel.isSelectedIndex(i)) {
        result = i;
        break;
      }
    }
    return result;
  }

  /*
   * Empty list of members
   */
  private void emptyMemberList() {
    m_MembersListModel.removeAllElements();
  }

  /*
   * Empty list of non-members
   */
  private void emptyNonMemberList() {
    m_NonMembersListModel.removeAllElements();
  }

  /*
   * Initialize content of members list
   */
  private void initMemberList() {
    try {
      m_MembersListSelectionModel.clearSelection();
      emptyMemberList();
      String[] members = m_mdlGroups.getMembers();
      // A null member array leaves the list empty rather than failing.
      if(members == null) {
        return;
      }
      for(int i = 0; i < members.length; i++) {
        m_MembersListModel.addElement(members[i]);
      }
    }
    catch(Exception e) {
      showErrorMessage(e);
    }
  }

  /*
   * Initialize content of non-members list
   */
  private void initNonMemberList() {
    try {
      m_NonMembersListSelectionModel.clearSelection();
      emptyNonMemberList();
      String[] nonMembers = m_mdlGroups.getNonMembers();
      // A null array leaves the non-member list empty.
      if(nonMembers == null) {
        return;
      }
      for(int i = 0; i < nonMembers.length; i++) {
        m_NonMembersListModel.addElement(nonMembers[i]);
      }
    }
    catch(Exception e) {
      showErrorMessage(e);
    }
  }

  /*
   * Group selection change
   */
  private void onGroupSelectionChanged(int begIndex, int endIndex) {
    int newIndex = -1;
    ListSelectionModel selectionModel = m_mdlGroups.getSelectionModel();

    //look for the lowest index selected when processing a range of changes
    for(int i = begIndex; i <= endIndex; i++) {
      // The event range can cover rows that were deselected; the first row in it still selected is
      // the new group, or -1 when none is.
      if(selectionModel.isSelectedIndex(i)) {
        newIndex = i;
        break;
      }
    }

    // This flag decides both whether Delete Group is enabled and whether the lists are refilled or
    // emptied.
    boolean selectionMade = (-1 != newIndex);

    // Enable/Disable the group delete action
    m_acm.setEnabled(ILGroupPanel.DELETE_GROUP_ACTION, selectionMade);

    if(!selectionMade) {
      // if nothing is selected, clear the member and nonmember lists
      emptyMemberList();
      emptyNonMemberList();
    }
    else {
      try
      {
        initMemberList();
        initNonMemberList();
      }
      catch(Exception e)
      {
        showErrorMessage(e);
      }
    }
  }

  //
  // GenericTreeNode
  //
  /**
   * Set related object and refresh the group table.
   *
   * @param src The new source for this component
   */
  public void setSource(GenericTreeNode src) {
    // Errors from the refresh are shown, not thrown, so the new source stays set even when the
    // refresh fails.
    m_tnSource = src;

    try {
      m_mdlGroups.refresh();
    } catch(Exception e) {
      showErrorMessage(e);
    }
  }

  // Inner Classes
  //
  // Actions
  //
  private static class icNewGroupAction extends ILAction {
    /**
     * The action classes are static, so each holds its manager explicitly.
     */
    private final ILGroupEventManager eventManager;

    public icNewGroupAction(ILGroupEventManager eventManager, String actionCmd) {
      super(actionCmd);
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent e) {
      eventManager.onAddGroup();
    }
  }

  private static class icDeleteGroupAction extends ILAction {
    private final ILGroupEventManager eventManager;

    public icDeleteGroupAction(ILGroupEventManager eventManager,
        String actionCmd) {
      super(actionCmd);
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent e) {
      eventManager.onDeleteGroup();
    }
  }

  private static class icAddMemberAction extends ILAction {
    private final ILGroupEventManager eventManager;

    public icAddMemberAction(ILGroupEventManager eventManager, String actionCmd) {
      super(actionCmd);
      this.eventManager = eventManager;
      // Starts disabled; the selection enabler registered in addActions turns it on.
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      eventManager.onAddMember();
    }
  }

  private static class icDeleteMemberAction extends ILAction {
    private final ILGroupEventManager eventManager;

    public icDeleteMemberAction(ILGroupEventManager eventManager,
        String actionCmd) {
      super(actionCmd);
      this.eventManager = eventManager;
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      eventManager.onDeleteMember();
    }
  }

  /*
   * Listeners
   */
  private class icGroupTableModelSelectionListener implements
      ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      // Events sent while the selection is still changing are ignored; only the final change
      // updates the lists and actions.
      if(e.getValueIsAdjusting()) {
        return;
      }
      onGroupSelectionChanged(e.getFirstIndex(), e.getLastIndex());
    }
  }

  //
  // ILLocalAdminEventManager methods
  //
  /**
   * Writes the member information to <code>ILReportAdapter</code>
   * in HTML format
   * @param writer The report adapter to write to
   * @exception ILAppException Thrown if Windchill throws an exception
   * @exception IOException Thrown if an I/O error occurs
   */
  protected void writeCommonToReportAdapter(ILReportAdapter writer) throws
      ILAppException, IOException {
    // Groups
    m_mdlGroups.writeObjectToReportAdapter("lblAGPGroups", writer);

    // Members/NonMembers
    int groupIndex = getSelectedGroupIndex();
    // Group name, members and non-members are written only while a group is selected; otherwise
    // the report holds just the group table.
    if(groupIndex >= 0 && groupIndex < m_mdlGroups.getRowCount()) {
      try {
        // Group name
        writer.writeHtmlLine();
        writer.writeHtmlTag(m_mdlGroups.getGroupName(groupIndex),
            ILReportAdapter.HTML_ENUM_H2, null);

        // Members
        writer.writeStringArrayToHtml("lblAGPMembers",
            m_mdlGroups.getMembers());
        // Breathing space...
        writer.writeHtmlLine();

        // NonMembers
        writer.writeStringArrayToHtml("lblAGPNonMembers",
            m_mdlGroups.getNonMembers());
        // Breathing space...
        writer.writeHtmlLine();
      }
      catch(ILTableModelException tmException) {
        // Table model failures are reported as ILAppException carrying only the message.
        throw new ILAppException(tmException.getMessage());
      }
    }
  }
}
