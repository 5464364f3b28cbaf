package com.lorlevik.intralink.client.admin.group;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.AdmUserGroupBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Table model class for Intralink group/members table.
 * <p>
 */
public class ILGroupTableModel extends ILBrowserTableModel {

    /**
     * Column 0 holds the group name in the group browser and the user name in the user browsers.
     * Both lookups and getUserNames depend on this.
     */
    private static final int USERNAME_COLUMNID = 0;

    /**
     * Creates a new group table model.
     *
     */
    public ILGroupTableModel() throws ILTableModelException, ILAppException {
        super(new AdmUserGroupBrowser(), "USERGROUP");
    }


    /**
     * Overrides super to determine if cell is editable.
     *
     * @param rowIndex The row index of the cell to be edited.
     * @param columnIndex The column index of the cell to be edited.
     *
     * @return true if the cell is editable, false otherwise.
     */
    @Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {

        ILBrowserColumnDefinition colDef =
            (ILBrowserColumnDefinition)
            getColumnDefinition(columnIndex);

        // A column with no definition counts as read-only.
        return ((null == colDef)
                || (colDef.isReadOnly())
                ? false
                : true);
    }


    /**
     * Saves the value of a changed cell in the table.
     *
     * @param value The value object.
     * @param rowIndex The row index for the cell.
     * @param colIndex The column index for the cell.
     */
    @Override
	public void setValueAt(final Object value, final int rowIndex, final int colIndex) {

        // Errors are posted to the audit trail and not rethrown, so callers never see a failed
        // edit. The finally block aborts any transaction still open, including one that was open
        // before this call.
        try {

            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }

            super.setValueAt(value, rowIndex, colIndex);
            m_browserObject.xCommit();

            refreshData(false);

        } catch (Exception e) {

            ILAuditTrail.postGlobalError("Exception:" + e.getMessage());
        } finally {

            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }


    /**
     * Gets the name of the group in the given row.
     *
     * @param row row of the group to look up
     *
     * @return group name, or null if there is none
     */
    public String getGroupName(final int row) throws ILAppException, ILTableModelException {

        Object value = null;
        String groupName = null;

        // A row of -1 returns null without opening a transaction. A null cell also returns null.
        if (-1 == row) {
            return groupName;
        }

        // Unlike setValueAt, failures here are passed on to the caller after the open transaction
        // is aborted.
        try {

            if (!m_browserObject.isXOpen()) {

                m_browserObject.xOpen();
            }

            value = m_browserObject.getCellValue(row, ILGroupTableModel.USERNAME_COLUMNID);

            m_browserObject.xCommit();

            if (null != value) {
                groupName = value.toString();
            }
        }

        finally {

            if (m_browserObject.isXOpen()) {

                m_browserObject.xAbort();
            }
        }

        return groupName;
    }

    /**
     * Adds a new group to the Intralink system.
     *
     * @param groupName name of group to add
     */
    public void addGroup(final String groupName) throws ILAppException, ILTableModelException {

        try {

            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }

            // The browser is refreshed inside the transaction before the group is created, and the
            // table is reloaded only after the commit.
            m_browserObject.refresh();
            ((AdmUserGroupBrowser) m_browserObject).createNewUserGroup(groupName);
            m_browserObject.xCommit();

            refreshData(false);

        } finally {

            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }


    /**
     * Removes a selected group to the Intralink system.
     *
     * @param groupName name of group to remove
     */
    public void removeGroup(final String groupName) throws ILAppException, ILTableModelException {

        // The group is found by exact name in column 0 and made the only selected row, because
        // deleteGroup deletes whatever is currently selected.
        int row = getRowForKey(m_browserObject, groupName, USERNAME_COLUMNID);

        if (-1 == row) {
            throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
        }

        int[] set = new int[1];

        set[0] = row;

        // Selecting the group row here makes it the group that addUserToSelectedGroup adds the
        // user to.
        m_browserObject.setSelection(set);

        deleteGroup();
    }


    /**
     * Adds a user to a group.
     *
     * @param userName user name to add as a member
     */
    public void addMember(final String groupName, final String userName) throws ILAppException, ILTableModelException {

        // do a lookup since we don't know if this is called from a table, a list or whatever
        int row = getRowForKey(m_browserObject, groupName, USERNAME_COLUMNID);

        if (-1 == row) {
            throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
        }

        int[] set = new int[1];

        set[0] = row;

        m_browserObject.setSelection(set);

        addUserToSelectedGroup(((AdmUserGroupBrowser) m_browserObject).getAvailableUsersBrowser(), userName);
    }


    /**
     * Removes a user from a group.
     *
     * @param userName user name to remove as a member
     */
    public void removeMember(final String groupName, final String userName) throws ILAppException, ILTableModelException {

        // do a lookup since we don't know if this is called from a table, a tree or whatever
        int row = getRowForKey(m_browserObject, groupName, USERNAME_COLUMNID);

        if (-1 == row) {
            throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
        }

        int[] set = new int[1];

        set[0] = row;

        // Selecting the group row here makes it the group that removeUserFromSelectedGroup takes
        // the user out of.
        m_browserObject.setSelection(set);

        removeUserFromSelectedGroup(((AdmUserGroupBrowser) m_browserObject).getGroupUsersBrowser(), userName);
    }


    // =================
    // Element Methods
    // =================
    /**
     * Adds a user to the current group selection.
     *
     * @param browser browser containing users to add
     * @param userName user name of member to add
     */
    protected void addUserToSelectedGroup(
        final AdmUserBrowser browser,
        final String userName)
        throws ILAppException, ILTableModelException {

        try {

            if (!browser.isXOpen()) {
                browser.xOpen();
            }

            // The browser is refreshed before the lookup so the row index matches its current
            // contents. If the user is not found, the exception passes through the finally block,
            // which aborts.
            browser.refresh();

            int row = getRowForKey(browser, userName, USERNAME_COLUMNID);

            if (-1 == row) {
                throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
            }

            int[] set = new int[1];

            set[0] = row;

            browser.setSelection(set);

            browser.addToGroup();

            browser.xCommit();
            browser.refresh();
        } finally {

            if (browser.isXOpen()) {
                browser.xAbort();
            }
        }
    }


    /**
     * Removes a user from the current group selection.
     *
     * @param browser browser containing users to remove
     * @param userName user name of member to remove
     */
    protected void removeUserFromSelectedGroup(
        final AdmUserBrowser browser,
        final String userName)
        throws ILAppException, ILTableModelException {

        try {

            if (!browser.isXOpen()) {
                browser.xOpen();
            }

            // The browser is refreshed before the lookup so the row index matches its current
            // contents. If the user is not found, the exception passes through the finally block,
            // which aborts.
            browser.refresh();

            int row = getRowForKey(browser, userName, USERNAME_COLUMNID);

            if (-1 == row) {
                throw new ILTableModelException(ResourceManager.getString("errKeyNotFoundInBrowser"));
            }

            int[] set = new int[1];

            set[0] = row;

            browser.setSelection(set);

            browser.removeFromGroup();

            browser.xCommit();
            browser.refresh();
        } finally {

            if (browser.isXOpen()) {
                browser.xAbort();
            }
        }
    }


    // =======================
    // Group Table Operations
    // =======================
    public void deleteGroup() throws ILAppException, ILTableModelException {

        // This does not open a transaction itself. The caller must set the selection first, and
        // any transaction left open afterwards is aborted, even after a successful delete.
        try {
            m_browserObject.delete();

            refreshData(false);
        } finally {

            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }


    // ===================
    // Member Operations
    // ===================
    /**
     * Gets a list of the current members of the selected group.
     *
     * @return Array of member user names.
     */
    public String[] getMembers() throws ILTableModelException, ILAppException {
        return getUserNames(((AdmUserGroupBrowser) m_browserObject).getGroupUsersBrowser());
    }


    /**
     * Gets a list of the names of the Intralink users who are
     * NOT a member of the selected group.
     *
     * @return Array of Strings of user names of non-members of the selected group.
     */
    public String[] getNonMembers() throws ILTableModelException, ILAppException {
        return getUserNames(((AdmUserGroupBrowser) m_browserObject).getAvailableUsersBrowser());
    }


    // =================
    // Element Methods
    // =================
    /**
     * Gets a list of the user names from the specified browser.
     *
     * @param browser the browser object
     *
     * @return an array of user name strings
     */
    protected String[] getUserNames(final AdmUserBrowser browser) throws ILTableModelException, ILAppException {

        Object value = null;
        String[] users = null;

        try {

            if (!browser.isXOpen()) {
                browser.xOpen();
            }

            browser.refresh();

            // The array length matches the rows currently shown: an empty browser gives an empty
            // array, not null. Every shown row must have a non-null name.
            int n = browser.shownObjCount();

            users = new String[n];

            for (int i = 0; i < n; i++) {
                users[i] = browser.getCellValue(i, USERNAME_COLUMNID)
                                  .toString();
            }

            browser.xCommit();
        } finally {

            if (browser.isXOpen()) {
                browser.xAbort();
            }
        }

        return users;
    }


    /**
     * Gets the index for the object in the table.
     *
     * @param key name to look for
     *
     * @return index of object in table, -1 if not found
     */
    public int getObjectIndex(final String key) throws ILAppException {

        // This is a linear, case-sensitive scan of the model rows that returns the first match.
        // Every row needs a non-null value in column 0.
        int n = getRowCount();

        for (int i = 0; i < n; i++) {

            if (getValueAt(i, USERNAME_COLUMNID)
                       .toString()
                       .equals(key)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Adds a user to the current group selection.
     *
     * @param userName user name of member to add
     */
    protected void addUserToGroup(final String userName) throws ILAppException, ILTableModelException {

        addUserToSelectedGroup(((AdmUserGroupBrowser) m_browserObject).getAvailableUsersBrowser(), userName);
    }


    /**
     * Removes a user from the current group selection.
     *
     * @param userName user name of member to remove
     */
    protected void removeUserFromGroup(final String userName) throws ILAppException, ILTableModelException {

        removeUserFromSelectedGroup(((AdmUserGroupBrowser) m_browserObject).getGroupUsersBrowser(), userName);
    }
}
