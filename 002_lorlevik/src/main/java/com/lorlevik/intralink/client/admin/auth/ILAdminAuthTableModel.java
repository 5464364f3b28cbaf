package com.lorlevik.intralink.client.admin.auth;

import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmAuthBrowser;
import com.lorlevik.intralink.ila.ILAppException;

import java.util.Vector;

/**
 * Table model of the administration authorizations: one row per authorized user or group, its
 * name in column 0, then its system management, user management and purge rights.
 */
public class ILAdminAuthTableModel extends ILBrowserTableModel
{
    public ILAdminAuthTableModel() throws ILTableModelException, ILAppException
    {
        super(new AdmAuthBrowser(), "USERPDMAUTH");
    }

    /**
     * Authorizes a user or group with the given rights in one transaction, then reloads the rows.
     */
    public void addAuth(String name, boolean sysMgmt, boolean userMgmt, boolean purgeRight)
        throws ILAppException, ILTableModelException
    {
        try {
            if (!m_browserObject.isXOpen()) {
                m_browserObject.xOpen();
            }
            ((AdmAuthBrowser)m_browserObject).createNewSystemAuth(name, sysMgmt, userMgmt, purgeRight);
            m_browserObject.xCommit();

            refreshData(false);
        } finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

    /**
     * Deletes the authorizations of the selected rows.
     */
    public void deleteSelectedAuth() throws ILAppException, ILTableModelException
    {
        try {
            m_browserObject.delete();

            refreshData(false);
        } finally {
            if (m_browserObject.isXOpen()) {
                m_browserObject.xAbort();
            }
        }
    }

    /**
     * The users and groups that hold no authorization yet.
     */
    public Vector getUsersAndGroupsToAuthorize() throws ILAppException
    {
        Vector result = new Vector();
        String[] names = ((AdmAuthBrowser)m_browserObject).getAvailableUsersAndGroups();
        for (int i = 0; i < names.length; i++) {
            result.addElement(names[i]);
        }
        return result;
    }
}
