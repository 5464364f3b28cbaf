package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.user.ILUserTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptException;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Admin event manager for the "Users" node. It keeps the users table, the member and non-member
 * group lists for the selected user, and the user and group actions. It also listens to its own
 * table model so that cell edits are reported as setAttribute events.
 */
public class ILUserEventManager
	extends ILLocalAdminEventManager
	implements TableModelListener
{
	private ILUserTableModel m_utbl = new ILUserTableModel();

	private ILListModel m_MemberListModel;
	private ILListModel m_NonMembersListModel;

	private ListSelectionModel m_MemberListSelectionModel;
	private ListSelectionModel m_NonMemberListSelectionModel;

	// constructors & initialization
	public ILUserEventManager(
		ILAdminEventManager master,
		GenericTreeNode tnSource)
		throws ILAppException,
		ILTableModelException
	{
		super("Users", master, tnSource);

		// Add event listeners to the users table selection model
		ILBrowserListSelectionModel ltsm =
			(ILBrowserListSelectionModel) m_utbl.getSelectionModel();
		// Only one user can be selected at a time. The group lists, getSelectedUserRow and the
		// action enabling all assume there is at most one selected row.
		ltsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ltsm.addILEventListener(getMaster());
		ltsm.addListSelectionListener(new icUserTableSelectionListener());

		// init Users table
		setSource(tnSource);

		// init Group lists
		m_MemberListModel = new ILListModel();
		m_NonMembersListModel = new ILListModel();
		m_MemberListSelectionModel = new DefaultListSelectionModel();
		m_NonMemberListSelectionModel = new DefaultListSelectionModel();

		addActions();

		// This listener is registered last, after setSource has run the first refresh. Table
		// events from that initial load therefore never produce setAttribute events.
		m_utbl.addTableModelListener(this);
	}

	/**
	* Registers the user actions; the group actions are enabled by the
	* selection in the matching group list.
	*/
	protected void addActions()
	{
		m_acm.addAction(new icNewUser(this, "newUser"));
		m_acm.addAction(new icDeleteUser(this, "deleteUser"));
		m_acm.addAction(new icChangePassword(this, "setPassword"));
		ILAction act = new icAddToGroup(this, "addToGroup");
		m_acm.addAction(act);
		// addToGroup is enabled only while a group in the non-member list is selected, and
		// rmvFromGroup only while a group in the member list is selected.
		m_NonMemberListSelectionModel.addListSelectionListener(
			new ILSelectionBasedActionEnabler(m_acm, "addToGroup"));

		act = new icRmvFromGroup(this, "rmvFromGroup");
		m_acm.addAction(act);
		m_MemberListSelectionModel.addListSelectionListener(
			new ILSelectionBasedActionEnabler(m_acm, "rmvFromGroup"));
	}

	/*
	 * Creates the admin panel for users with empty group lists.
	 */
	protected ILAdminPanel createAdminPanel()
	{
		ILAdminPanel ap =
			new ILUserPanel(
				m_utbl,
				m_acm,
				m_MemberListModel,
				m_NonMembersListModel,
				m_MemberListSelectionModel,
				m_NonMemberListSelectionModel);

		// The panel starts with both group lists empty until a user row is selected.
		ap.setName(getName());
		emptyMembersList();
		emptyNonMembersList();

		return ap;
	}

	/**
	* Returns the users table selection model for "USER", otherwise null.
	*/
	public ILTableSelectionModel getTableSelectionModel(String sID)
	{
		ILTableSelectionModel selModel = null;

		// Only the "USER" id is known; any other id, including null, yields null.
		if ("USER".equals(sID))
		{
			selModel = (ILTableSelectionModel) m_utbl.getSelectionModel();
		}

		return selModel;

	} // -- end, getTableSelectionModel -- //

	// execute methods
	/**
	 * Add a User and fire event.
	 */
	protected void execAddUser(
		String sName,
		String sFullName,
		boolean bActive,
		String sDescription)
		throws ILAppException,
		ILTableModelException
	{
		m_utbl.addUser(sName, sFullName, bActive, sDescription);
		// The order is name, full name, active flag, description. onAddUser reads getNewUserParams
		// in the same order.
		Object[] oaParams =
			{
				sName,
				sFullName,
				(bActive ? Boolean.TRUE : Boolean.FALSE),
				sDescription };
		// The event is fired only after the model accepted the user. If addUser throws, neither
		// the event nor the selection happens.
		eventPerformed(new ILAdminEvent("addUser", oaParams, this));

		// Select new user in table.
		int iRow = m_utbl.getObjectIndex(sName);
		ListSelectionModel ltsm = m_utbl.getSelectionModel();
		ltsm.setSelectionInterval(iRow, iRow);
	}

	/**
	 * Removes a user and fires event.
	 */
	protected void execRemoveUser()
		throws ILAppException,
		ILTableModelException
	{
		m_utbl.deleteUser();
		// Clearing the selection makes the selection listener disable deleteUser and setPassword
		// and empty the group lists.
		m_utbl.getSelectionModel().clearSelection();
		eventPerformed(new ILAdminEvent("removeUser", this));
	}

	/**
	 * Changes a password and fires event.
	 */
	protected void execChangePassword(
		String sName,
		String sPassword,
		String sConfirmPassword)
		throws ILAppException,
		ILTableModelException
	{
		m_utbl.changePassword(sName, sPassword, sConfirmPassword);
		Object[] oaParams = { sName, sPassword, sConfirmPassword };
		eventPerformed(new ILAdminEvent("changePassword", oaParams, this));
	}

	/**
	 * Add a User to a Group and fire an event.
	 */
	protected void execAddUserToGroup(String sUser, String sGroup)
		throws ILAppException,
		ILTableModelException
	{
		m_utbl.setGroup(sUser, sGroup);
		Object[] oaParams = { sUser, sGroup };
		eventPerformed(new ILAdminEvent("setGroup", oaParams, this));
	}

	/**
	 * Remove a User from a Group and fire an event.
	 */
	protected void execRmvUserFromGroup(String sUser, String sGroup)
		throws ILAppException,
		ILTableModelException
	{
		m_utbl.unsetGroup(sUser, sGroup);
		Object[] oaParams = { sUser, sGroup };
		eventPerformed(new ILAdminEvent("unsetGroup", oaParams, this));
	}

	// event handlers
	protected void onAddUser()
	{
		if (m_comPanel != null)
		{
			ILUserPanel ptab = (ILUserPanel) m_comPanel;
			Object[] oaParams = ptab.getNewUserParams();
			// A null result leaves the table and the events unchanged.
			if (oaParams != null) {
				beginBusyState();
				try {
					String sName = (String) oaParams[0];
					String sFullName = (String) oaParams[1];
					Boolean boActive = (Boolean) oaParams[2];
					String sDescription = (String) oaParams[3];
					execAddUser(sName, sFullName, boActive, sDescription);
				} catch (Exception ex) {
					showErrorMessage(ex);
				}

				endBusyState();
			}
		}
	}

	protected void onRemoveUser()
	{
		beginBusyState();
		try {
			ILUserPanel utab = (ILUserPanel) m_comPanel;
			if (utab.getDeleteConfirmation())
				execRemoveUser();
		} catch (Exception ex) {
			showErrorMessage(ex);
		}
		endBusyState();
	}

	protected void onChangePassword()
	{
		if (m_comPanel != null)
		{
			int iSelRow = getSelectedUserRow();
			// The row must be selected and still within the table before it is looked up.
			if (0 <= iSelRow) {
				if (iSelRow < m_utbl.getRowCount()) {
					try {
						beginBusyState();
						String sUser = m_utbl.getSelectedUser(iSelRow);
						ILUserPanel utab = (ILUserPanel) m_comPanel;
						Object[] oaParams = utab.getChangePwdParams(sUser);
						// A null result means no password is changed and no event is fired.
						if (oaParams != null)
						{
							String sPassword = (String) oaParams[0];
							String sConfirm = (String) oaParams[1];
							execChangePassword(sUser, sPassword, sConfirm);
						}
					} catch (Exception ex) {
						showErrorMessage(ex);
					} finally {
						endBusyState();
					}
				}
			}
		}
	}

	/**
	* Add a User to a Group when the Add To Group action is performed.
	*/
	protected void onAddUserToGroup()
	{
		int iSelRow = getSelectedUserRow();
		if (0 <= iSelRow)
		{
			if (iSelRow < m_utbl.getRowCount())
			{
				beginBusyState();
				try
				{
					String sUser = m_utbl.getSelectedUser(iSelRow);
					// execAddUserToGroup changes only the table, not the list models, so the
					// indices stay valid for the whole loop. If one call throws, the groups
					// already added stay added and the lists are not rebuilt.
					for (int i = 0; i < m_NonMembersListModel.getSize(); i++)
					{
						if (m_NonMemberListSelectionModel.isSelectedIndex(i)) {
							execAddUserToGroup(
								sUser,
								(String) m_NonMembersListModel.getElementAt(i));
						}
					}
					// Rebuilding the lists also clears their selection, which lets the
					// selection-based enabler disable addToGroup again.
					initMembersList();
					initNonMembersList();

				}
				catch (Exception ex)
				{ showErrorMessage(ex); }
				finally
				{ endBusyState(); }
			}
		}
	}

	/**
	* Remove a User from a Group when the Remove From Group action
	* is performed.
	*/
	protected void onRmvUserFromGroup()
	{

		int iSelRow = getSelectedUserRow();
		if (0 <= iSelRow)
		{
			if (iSelRow < m_utbl.getRowCount())
			{
				beginBusyState();
				try
				{
					String sUser = m_utbl.getSelectedUser(iSelRow);
					for (int i = 0; i < m_MemberListModel.getSize(); i++)
					{
						if (m_MemberListSelectionModel.isSelectedIndex(i))
							execRmvUserFromGroup(
								sUser,
								(String) m_MemberListModel.getElementAt(i));
					}

					// refresh the list and clear the selection
					initMembersList();
					initNonMembersList();

				}
				catch (Exception ex)
				{ showErrorMessage(ex); }
				finally
				{ endBusyState(); }
			}

		}

	}


	public void tableChanged(TableModelEvent e)
	{
		int iCol = e.getColumn();
		// Only single-column updates from the users table are reported. Events with ALL_COLUMNS,
		// such as a full refresh, are ignored. For example, an update of row 2, column 3 reports
		// that column's name and the new cell value.
		if ((e.getSource() == m_utbl)
			&& (e.getType() == TableModelEvent.UPDATE)
			&& (iCol != TableModelEvent.ALL_COLUMNS)) {

			int iRow = e.getFirstRow();
			TblCellValue tcv = (TblCellValue) m_utbl.getValueAt(iRow, e.getColumn());
			// The order is name first, then value, which matches setAttribute(sAttrName, oValue),
			// so the event can be replayed through that script hook.
			Object[] oaParams = {m_utbl.getColumnName(e.getColumn()), tcv.getValue()};
			eventPerformed(new ILEvent("setAttribute", oaParams, this));

		}
	}



	// script hooks
	/**
	 * Changes an attribute value.
	 */
	public void setAttribute(String sAttrName, Object oValue)
		throws ILScriptException
	{
		try {
			// The edit goes to the currently selected user row. It is dropped without error when
			// that cell is not editable.
			int iCol = m_utbl.getColumnIndex(sAttrName);
			int iSelRow = getSelectedUserRow();
			if (m_utbl.isCellEditable(iSelRow, iCol))
				m_utbl.setValueAt(oValue, iSelRow, iCol);
		} catch (Exception ex) {
			// Only the message is kept; the original exception type and its cause are not passed
			// on.
			throw new ILScriptException(ex.getMessage());
		}
	}

	/**
	 * Add a User and fire event.
	 */
	public void addUser(
		String sName,
		String sFullName,
		boolean bActive,
		String sDescription)
		throws ILScriptException
	{
		try {
			execAddUser(sName, sFullName, bActive, sDescription);
		} catch (Exception ex) {
			throw new ILScriptException(ex.getMessage());
		}
	}

	/**
	 * Removes a user and fires event.
	 */
	public void removeUser() throws ILScriptException
	{
		try {
			execRemoveUser();
		} catch (Exception ex) {
			throw new ILScriptException(ex.getMessage());
		}
	}

	/**
	 * Changes a password and fires event.
	 */
	public void changePassword(
		String sName,
		String sPassword,
		String sConfirmPassword)
		throws ILScriptException
	{
		try {
			execChangePassword(sName, sPassword, sConfirmPassword);
		} catch (Exception ex) {
			throw new ILScriptException(ex.getMessage());
		}
	}

	/**
	 * Sets a user to a group.
	 * @param sUser Name of user to add to group.
	 * @param sGroup Name of group to add user to.
	 */
	public void setGroup(String sUser, String sGroup)
		throws ILScriptException
	{
		// Script calls rebuild the lists here because execAddUserToGroup does not touch them.
		try {
			execAddUserToGroup(sUser, sGroup);

			initMembersList();
			initNonMembersList();
		} catch (Exception ex) {
			throw new ILScriptException(ex.getMessage());
		}
	}

	/**
	 * Removes a user from a group.
	 * @param sUser Name of user to remove from group.
	 * @param sGroup Name of group to remove user from.
	 */
	public void unsetGroup(String sUser, String sGroup)
		throws ILScriptException
	{
		try {
			// As with setGroup, the lists are rebuilt here because the exec method leaves them
			// alone.
			execRmvUserFromGroup(sUser, sGroup);

			initMembersList();
			initNonMembersList();
		} catch (Exception ex) {
			throw new ILScriptException(ex.getMessage());
		}
	}

	// helpers
	/**
	* Returns the index of the selected row in the table of users.
	*
	* @return the index of the row that is selected. Returns
	* -1 if nothing is selected
	*/
	private int getSelectedUserRow()
	{
		// Returns the first selected index, or -1 when nothing is selected.
		int iSelRow = -1;
		ListSelectionModel selModel = m_utbl.getSelectionModel();
		for (int i = 0; i < m_utbl.getRowCount(); i++)
		{
			if (selModel.isSelectedIndex(i))
			{
				iSelRow = i;
				break;
			}
		}

		return iSelRow;

	}

	/**
	* Empties m_MemberListModel
	*/
	private void emptyMembersList()
	{
		m_MemberListModel.removeAllElements();
	}

	/**
	* Empties m_NonMembersListModel
	*/
	private void emptyNonMembersList()
	{
		m_NonMembersListModel.removeAllElements();
	}

	private void initMembersList() throws ILAppException
	{
		// The selection is cleared before the elements are removed, so no stale index survives the
		// rebuild. A null group array leaves the list empty.
		m_MemberListSelectionModel.clearSelection();
		m_MemberListModel.removeAllElements();

		String[] sGroups;
		//---------------------------------------------------------------------
		// Get the Groups that the User currently belongs to
		//---------------------------------------------------------------------
		sGroups = m_utbl.getGroupsBelongingTo();

		//---------------------------------------------------------------------
		// Check to make sure there are no issues with fetching the Groups
		//---------------------------------------------------------------------
		if (sGroups != null) {

			//-----------------------------------------------------------------
			// Cycle through each Group and add it to the Groups to which the
			// User currently belongs
			//-----------------------------------------------------------------
			for (int i = 0; i < sGroups.length; i++)
			{
				m_MemberListModel.addElement(sGroups[i]);
			}
		}
	}


	/**
	 * Initialize the NonMemberList with the groups the selected user is
	 * not a member of.
	 */
	private void initNonMembersList()
		throws ILAppException
	{

		String[] sGroups;
		// Same order as initMembersList: the selection is cleared first, then the list is refilled
		// from the table's current user.
		m_NonMemberListSelectionModel.clearSelection();
		m_NonMembersListModel.removeAllElements();

		//---------------------------------------------------------------------
		// Get the Groups that the User currently does not belong to
		//---------------------------------------------------------------------
		sGroups = m_utbl.getGroupsNotBelongingTo();

		//---------------------------------------------------------------------
		// Check to make sure there are no issues with fetching the Groups
		//---------------------------------------------------------------------
		if (sGroups != null) {

			//-----------------------------------------------------------------
			// Cycle through the retrieved Groups and add them to the
			// NonMember list
			//-----------------------------------------------------------------
			for (int i = 0; i < sGroups.length; i++) {
				m_NonMembersListModel.addElement(sGroups[i]);
			}
		}
	}

	// -- Set the Source -- //
	public void setSource(GenericTreeNode tnSource)
	{
		m_tnSource = tnSource;

		try
		{
			m_utbl.refresh();

		} // -- end, try -- //
		catch (Exception ex)
		{ showErrorMessage(ex); }

	}

	// -- Table Selection Listener -- //
	private class icUserTableSelectionListener
		implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			ListSelectionModel selectionModel =
				m_utbl.getSelectionModel();


			boolean isAdjusting;
			// Intermediate events during a drag are ignored, so the group lists are rebuilt once,
			// when the selection settles.
			isAdjusting = selectionModel.getValueIsAdjusting();

			if (isAdjusting)
				return;

			int row = -1;
			// Only the changed range is scanned. A row counts as selected only if a selected index
			// lies within that range.
			int first = e.getFirstIndex();
			int last = e.getLastIndex();

			for (int i = first; i <= last; i++)
			{
				if (selectionModel.isSelectedIndex(i))
				{
					row = i;
					break;
				}
			}

			boolean selected = (-1 != row);
			// Only the user actions are switched here. The group actions follow the selection in
			// the group lists.
			m_acm.setEnabled("deleteUser", selected);
			m_acm.setEnabled("setPassword", selected);

			if (!selected)
			{
				//clear out existing list selection
				emptyMembersList();
				emptyNonMembersList();
				return;
			}

			try
			{
				initMembersList();
				initNonMembersList();
			}
			catch (ILAppException ex)
			{
				showErrorMessage(ex);
				return;
			}

		}

	} // -- end, icUserTableSelectionListener -- //

	static class icNewUser extends ILAction
	{
		private final ILUserEventManager m_manager;

		public icNewUser(ILUserEventManager man, String sEventType)
		{
			super(sEventType);
			m_manager = man;
		}

		/**
		 * New user is the only user action that is never disabled.
		 */
		public void actionPerformed(ActionEvent ae) { m_manager.onAddUser(); }
	}

	static class icDeleteUser extends ILAction
	{
		private final ILUserEventManager m_manager;

		public icDeleteUser(ILUserEventManager man, String sEventType)
		{
			super(sEventType);
			m_manager = man;
			// Disabled until the table selection listener sees a selected user.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae) { m_manager.onRemoveUser(); }
	}

	static class icChangePassword extends ILAction
	{
		private final ILUserEventManager m_manager;

		public icChangePassword(ILUserEventManager man, String sEventType)
		{
			super(sEventType);
			m_manager = man;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae)
		{
			// A call made while the action is disabled is ignored.
			if (isEnabled())
				m_manager.onChangePassword();
		}
	}

	static class icAddToGroup extends ILAction
	{
		private final ILUserEventManager m_manager;

		public icAddToGroup(ILUserEventManager man, String sEventType)
		{
			super(sEventType);
			m_manager = man;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae) { m_manager.onAddUserToGroup(); }
	}

	static class icRmvFromGroup extends ILAction
	{
		private final ILUserEventManager m_manager;

		public icRmvFromGroup(ILUserEventManager man, String sEventType)
		{
			super(sEventType);
			m_manager = man;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae) { m_manager.onRmvUserFromGroup(); }
	}

	// Report generation
	protected void writeCommonToReportAdapter(ILReportAdapter ilr)
		throws ILAppException, IOException
	{
		// The whole users table is written first. The selected user's group memberships follow
		// only when a row is selected.
		m_utbl.writeObjectToReportAdapter("lblAUPUsers", ilr);

		int iSelRow = getSelectedUserRow();
		if ((iSelRow >= 0) && (iSelRow < m_utbl.getRowCount())) {
			ilr.writeHtmlLine();
			ilr.writeHtmlTag(m_utbl.getSelectedUser(iSelRow), ILReportAdapter.HTML_ENUM_H2, null);
			ilr.writeStringArrayToHtml("lblAUPMemberOf", m_utbl.getGroupsBelongingTo());
			ilr.writeHtmlLine();
			ilr.writeStringArrayToHtml("lblAUPNotMemberOf", m_utbl.getGroupsNotBelongingTo());
			ilr.writeHtmlLine();
		}
	}
}
