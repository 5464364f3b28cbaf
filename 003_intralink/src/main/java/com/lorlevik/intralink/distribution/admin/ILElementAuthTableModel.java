package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.ilda.AdmReplicationAuthBrowser;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.util.Vector;

/**
 * Browser-backed table of the user and group authorizations on an element, plus the roles offered
 * when editing.
 */
public class ILElementAuthTableModel extends ILBrowserTableModel {

    protected boolean m_bEditable = false;
    private Vector m_roles = new Vector();

    public ILElementAuthTableModel(boolean bEditable, ILAppObject obj)
        throws ILTableModelException, ILAppException {
        super(new AdmReplicationAuthBrowser(obj), "USERELEMENTAUTH");
        m_bEditable = bEditable;
        // Roles are read from the browser's second shown column, so this refreshes the browser
        // first.
        refreshRolesList();
    }

    /**
     * Switches the model to another element and reloads its roles.
     */
    public void updateelement(ILAppObject obj)
        throws ILTableModelException, ILAppException {
        setBrowser(new AdmReplicationAuthBrowser(obj));
        refreshRolesList();
    }
    
    /**
     * Returns true if the specified cell is editable, otherwise false.
     *
     * @param rowIndex The row of the cell in the table model.
     * @param colIndex The column of the cell in the table model.
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // When the table is editable, each cell's TblCellValue decides further. A null cell is
        // never editable.
        boolean isEditable = m_bEditable;
        if (m_bEditable) {
            TblCellValue cellVal =
                (TblCellValue) getValueAt(rowIndex, colIndex);
            isEditable = (null != cellVal) ? cellVal.isCellEditable() : false;
        }
        return isEditable;
    }

    /**
     * Sets whether the table is editable.
     * @return void
     */
    public void setEditable(boolean editable) {
        m_bEditable = editable;
    }

    /**
     * Sets the value for an editable column; only the role column is
     * written back to the browser.
     * @return void
     */
    public void setValueAt(Object objValue, int row, int column) {
        try {
            ILBrowserColumnDefinition colDefn =
                (ILBrowserColumnDefinition) getColumnDefinition(column);
            ColumnDesc colDesc = colDefn.getColumnDescriptor();
            // Only the element role column writes to the browser; every other column only refreshes.
            switch (colDesc.getID()) {
            case AdmReplicationAuthBrowser.tColumnIdElementRole:
                if (!m_browserObject.isXOpen()) {
                    m_browserObject.xOpen();
                }
                ((AdmReplicationAuthBrowser) m_browserObject).
                        setElementRole((String) objValue);
                m_browserObject.xCommit();
                break;
            default:
                break;
            }

            refresh();
        } catch (Exception ex) {
            // Errors are reported, not rethrown, so the caller never sees the failure.
            ILAuditTrail.postGlobalError("Exception:" + ex.getMessage());
            return;
        } finally {
            // Any transaction still open, for example after a failed update, is aborted.
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

    /**
     * Add a ElementAuth in database with the specified Auth and role.
     * @param auth  The user or group to authorize
     * @param role The role to assign
     * @return void.
     */
    public void addElementAuth(String auth, String role) throws ILAppException {
        try {
            // An open transaction is reused rather than opening a second one.
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            AdmReplicationAuthBrowser admElementAuthbBrowser =
                (AdmReplicationAuthBrowser) m_browserObject;
            admElementAuthbBrowser.createNewElementAuth(auth, role);

            // The finally block aborts only when the commit did not complete, for example when
            // createNewElementAuth threw.
            m_browserObject.xCommit();
        } finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

    public void removeSelectedElementAuth() throws ILAppException {
        try {
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            // Deletes the browser's current selection. The data is reloaded only after the commit
            // succeeds.
            m_browserObject.delete();
            m_browserObject.xCommit();
            refreshData(false);
        } finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

    /**
    * Returns a list of users and groups that are not element authorized
    */
    public Vector getAvailableUsersAndGroups()
        throws ILTableModelException {
        Object[] users = null;
        try {
            ColumnDesc[] columns =
                m_browserObject.getTableConfig().getShowCols();
            Vector auths = new Vector();
            // Candidates come from the first shown column's enumeration. Entries already listed in
            // the browser are then removed, leaving only the unauthorized ones.
            users = columns[0].enumRestriction();
            if (users != null) {
                for (int i = 0; i < users.length; ++i) {
                    auths.addElement(users[i].toString());
                }
            }
            ILBrowserListModel listmodel = new ILBrowserListModel(m_browserObject);
            int count = listmodel.getSize();
            for (int i = 0; i < count; i++) {
                auths.removeElement(listmodel.getElementAt(i));
            }
            return (Vector) auths.clone();
        } catch (Exception ex) {
            throw new ILTableModelException(ex.getMessage());
        }
    }

    /**
    * Refreshes the browser and collects all the available roles.
    */
    public void refreshRolesList() throws ILTableModelException {
        Object[] roles = null;
        // The list is cleared before the refresh, so a failure leaves it empty.
        m_roles.removeAllElements();
        try {
            refresh();
            ColumnDesc[] columns =
                m_browserObject.getTableConfig().getShowCols();
            roles = columns[1].enumRestriction();
            if (roles != null) {
                for (int i = 0; i < roles.length; ++i) {
                    m_roles.addElement(roles[i].toString());
                }
            }
        } catch (Exception ex) {
            throw new ILTableModelException(ex.getMessage());
        }
    }

    /**
     * Returns the Vectors of roles.
     */
    public Vector getRoles() {
        // Returns the live list, which refreshRolesList refills in place.
        return m_roles;
    }
}
