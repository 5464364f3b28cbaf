package com.lorlevik.intralink.client.admin.role;

import com.lorlevik.intralink.component.ILAbstractBrowserTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.ila.AdmRoleBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;

import javax.swing.tree.TreePath;

/**
 * GUI-specific implementation of browser tree model.
 *
 * @see com.lorlevik.intralink.component.ILAbstractBrowserTreeModel
 */
public class ILAdminRolesTreeModel extends ILAbstractBrowserTreeModel
{
    /**
     * Create instance of browser tree model on given role browser.
     *
     * @param browserObj AdmRoleBrowser instance to initialize tree model
     * @param treeName tree name
     */
    protected ILAdminRolesTreeModel(AdmRoleBrowser browserObj, String treeName)
        throws ILAppException
    {
        super(browserObj, treeName);
    }

    /**
     * Create instance of browser tree model.
     *
     * @param treeName tree name
     */
    public ILAdminRolesTreeModel(String treeName)
        throws ILAppException
    {
        // Each tree model owns its own new role browser.
        this(new AdmRoleBrowser(), treeName);
    }

    /**
     * Return role browser instance.
     *
     * @return instance of AdmRoleBrowser
     */
    public AdmRoleBrowser getRoleBrowser() {

        // Both constructors only ever pass an AdmRoleBrowser to the superclass, and this cast
        // relies on that.
        return (AdmRoleBrowser)m_browser;
    }

    /**
     * Create root tree node for roles.
     *
     * @param treeName root node name
     * @return an instance of ILGenTreeNode corresponding to root
     */
    protected ILGenTreeNode createRootNode(String treeName) {

        return createRootNode(ILGenTreeNode.eAdminOption, "Roles", treeName);
    }

    /**
     * Create tree node for role attached to the tree.
     *
     * @param index role index
     * @return an instance of ILGenTreeNode corresponding to given role index
     */
    protected ILGenTreeNode createNode(int index)
        throws ILAppException
    {
        ILAppObject obj = m_browser.getObjectByIndex(index);

        return createNode(ILGenTreeNode.eAdminRole, ((AdmRoleBrowser)m_browser).getRoleName(index), obj);
    }

    /**
     * Add role with specified name.
     *
     * @param name role name
     * @return tree path of the new role node
     */
    public TreePath addRole(String name)
        throws ILAppException
    {
        TreePath result = null;

        // The commit precedes updateContents so the rebuilt tree contains the new role.
        try {
            if (!m_browser.isXOpen()) {
                m_browser.xOpen();
            }
            ((AdmRoleBrowser)m_browser).createNewRole(name);
            m_browser.xCommit();

            updateContents();

            // 5004 matches the role node type used by createNode, so the lookup finds the node
            // just built.
            result = findNode(ILGenTreeNode.eAdminRole, name);
        } finally {
            // A transaction left open by a failed create or commit is aborted. The exception still
            // propagates.
            if (m_browser.isXOpen()) {
                m_browser.xAbort();
            }
        }

        return result;
    }

    /**
     * Remove role with given name.
     *
     * @param name role to remove
     */
    public void removeRole(String name)
        throws ILAppException
    {
        // 51: role object class
        setBrowserSelection(ObjectInfo.getObjectByKey(51, name));

        // Deletes whatever is selected in the browser, so the selection set above must succeed
        // first.
        removeSelectedRole();
    }

    /**
     * Remove given role selected in browser.
     */
    public void removeSelectedRole()
        throws ILAppException
    {
        // No transaction is opened here, unlike the add and action methods.
        m_browser.delete();

        updateContents();
    }

    public TreePath getPath(int i)
        throws ILAppException
    {
        TreePath aPath = null;

        // Clamps the index to 0..length-1. With 3 roles, i=5 gives the last role and i=-1 the
        // first. An empty list yields null. Paths are always root plus one role.
        if (0 < m_list.length) {
            if (i >= m_list.length) {
                i = m_list.length-1;
            }
            else if (i < 0 ) {
                i = 0;
            }

            Object aPathElem[] = new Object[2];
            aPathElem[0] = m_root;
            aPathElem[1] = m_list[i];
            aPath = new TreePath(aPathElem);
        }

        return(aPath);
    }

    /**
     * Enable or disable given role action for selected in browser role.
     *
     * @param action role action to set
     * @param enable true to enable, false to disable
     */
    public void setActionForSelectedRole(String action, boolean enable)
        throws ILAppException
    {
        // Writes run in their own transaction, which is aborted if setAction, resetAction or the
        // commit fails.
        try {
            if (!m_browser.isXOpen()) {
                m_browser.xOpen();
            }
            if (enable) {
                ((AdmRoleBrowser)m_browser).setAction(action);
            } else {
                ((AdmRoleBrowser)m_browser).resetAction(action);
            }
            m_browser.xCommit();
        } finally {
            if (m_browser.isXOpen()) {
                m_browser.xAbort();
            }
        }
    }

    /**
     * Check if given action enabled for currently selected role in browser.
     *
     * @param action action to check
     */
    public boolean isActionEnabled(String action)
        throws ILAppException
    {
        boolean result = false;

        // Even this read runs inside a transaction and commits. The false default is only returned
        // when hasAction says so, since exceptions propagate.
        try {
            if (!m_browser.isXOpen()) {
                m_browser.xOpen();
            }
            result = ((AdmRoleBrowser)m_browser).hasAction(action);
            m_browser.xCommit();
        } finally {
            if (m_browser.isXOpen()) {
                m_browser.xAbort();
            }
        }

        return result;
    }
}
