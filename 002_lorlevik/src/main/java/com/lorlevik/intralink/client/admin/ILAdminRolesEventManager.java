/*
 * Controls the roles administration page. It holds the roles tree model fetched from the master
 * manager, two action data models (object actions at index 0, folder actions at index 1), an item
 * listener for each, and a read-only document with the selected role's name. setSource loads a
 * role: it resets the models, copies the role's enabled actions into the checkbox models and
 * writes the name. User toggles travel from the item listeners to the tree model, and the checkbox
 * is reverted if that fails. A shared counter, m_nReenter, makes the listeners ignore changes this
 * class makes itself. The public script methods run the same exec methods and wrap failures in
 * ILScriptException.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModel;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModelException;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesTreeModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.ila.AdmRoleObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.ButtonModel;
import javax.swing.text.BadLocationException;
import javax.swing.tree.TreePath;

public class ILAdminRolesEventManager extends ILLocalAdminEventManager
{
    protected ILAdminRolesTreeModel m_tmAdminRoles = null;
    /**
     * Index 0 holds object actions and index 1 folder actions. ILAdminRoles, the item listeners
     * and the script methods all rely on this order.
     */
    protected ILAdminRolesDataModel[] m_mdlObjects = null;
    /**
     * Parallel to m_mdlObjects: listener i is attached to model i.
     */
    protected ItemListener[] m_itlObjects = null;
    protected ILPlainDocument m_docRoleName = null;
    /**
     * Greater than zero while this class is changing checkbox models itself.
     * icObjectRoleItemListener ignores events until it is back to zero.
     */
    private transient int m_nReenter = 0;

    public ILAdminRolesEventManager(ILAdminEventManager emMaster, GenericTreeNode tnSource)
        throws ILAdminRolesDataModelException, ILAppException
    {
        // "Roles" is also the key getRoleTreeModel uses to fetch the tree model from the master.
        this("Roles", emMaster, tnSource);
    }

    protected ILAdminRolesEventManager(String strName, ILAdminEventManager emMaster,
                                       GenericTreeNode tnSource)
        throws ILAdminRolesDataModelException, ILAppException
    {
        super(strName, emMaster, null);

        // create the models and the listeners
        m_tmAdminRoles = getRoleTreeModel(emMaster);
        m_mdlObjects = createRoleDataModels();
        m_itlObjects = createItemListeners();

        // create the role name document
        m_docRoleName = new ILPlainDocument();
        m_docRoleName.setReadOnlyProperty(true);

        // add the actions and set source before adding the item listeners
        addActions();
        setSource(tnSource);

        // add item listeners to the data models
        for (int i = m_mdlObjects.length; 0 < i--; ) {
            m_mdlObjects[i].addItemListener(m_itlObjects[i]);
        }
    }

    protected ILAdminRolesDataModel[] createRoleDataModels()
        throws ILAppException
    {
        ILAdminRolesDataModel mdlObjects =
            new ILAdminRolesDataModel(AdmRoleObjectInfo.getObjectActions());
        ILAdminRolesDataModel mdlFolders =
            new ILAdminRolesDataModel(AdmRoleObjectInfo.getFolderActions());

        return new ILAdminRolesDataModel[]{mdlObjects, mdlFolders};
    }

    protected ItemListener[] createItemListeners()
        throws ILAppException
    {
        // Each listener carries the event name it reports and the data model index it reverts on
        // failure.
        icObjectRoleItemListener itlObjects =
            new icObjectRoleItemListener("enableObjectAction", 0);
        icObjectRoleItemListener itlFolders =
            new icObjectRoleItemListener("enableFolderAction", 1);

        return new ItemListener[]{itlObjects, itlFolders};
    }

    protected ILAdminRolesTreeModel getRoleTreeModel(ILAdminEventManager emAdmin)
    {
        return (ILAdminRolesTreeModel) emAdmin.getTreeModel("Roles");
    }

    protected void addActions()
    {
        m_acm.addAction(new icNewRoleAction(this, ILAdminRoles.NEW_ROLE_ACTION));
        m_acm.addAction(new icRemoveRoleAction(this, ILAdminRoles.REMOVE_ROLE_ACTION));
    }

    /**
     * Returns null when the master had no roles tree model. The panel gets this manager's action
     * model, document and data models, so later updates reach it without further wiring.
     */
    public ILAdminPanel createAdminPanel()
    {
        ILAdminRoles apAdminRolesPanel = null;
        if (null != m_tmAdminRoles) {
            ILAdminEventManager emMaster = (ILAdminEventManager) getMaster();
            apAdminRolesPanel = new ILAdminRoles(m_acm, m_docRoleName, m_mdlObjects);
            apAdminRolesPanel.setName(getName());
        }
        return apAdminRolesPanel;
    }

    /**
     * Ignores null and the node already shown. New is enabled for any node, Remove only when the
     * node carries an object. m_tnSource is assigned before resetRolesDataModels because that
     * method reads it. On any exception the source is cleared, the models are reset to the
     * unselected state, and the exception text replaces the role name in both the field and the
     * "selectRole" event.
     */
    public void setSource(GenericTreeNode tnSource)
    {
        if ((null != tnSource) && (m_tnSource != tnSource)) {
            ILAppObject objSource = tnSource.getObject();
            m_acm.setEnabled(ILAdminRoles.NEW_ROLE_ACTION, true);
            m_acm.setEnabled(ILAdminRoles.REMOVE_ROLE_ACTION, null != objSource);
            String strRoleName = tnSource.getKeyName();
            try {
                m_tnSource = tnSource;
                resetRolesDataModels();
                if (null != objSource) {
                    m_tmAdminRoles.setBrowserSelection(objSource);
                    updateRolesDataModels();
                }
            } catch (Exception e) {
                m_tnSource = null;
                // Falls back to toString() when the exception has no message.
                strRoleName = (null != (strRoleName = e.getMessage()))
                    ? strRoleName : e.toString();
                resetRolesDataModels();
            }
            setRoleName(strRoleName);
            eventPerformed(new ILAdminEvent("selectRole", strRoleName, this));
        }
    }

    /**
     * Models start selected-capable only when the current source carries an object. The counter
     * keeps the resulting item events from being treated as user toggles, and finally keeps it
     * balanced if initialization throws.
     */
    protected void resetRolesDataModels()
    {
        ++m_nReenter;
        try {
            boolean fSelected = (null != m_tnSource) && (null != m_tnSource.getObject());
            for (int i = m_mdlObjects.length; 0 < i--; ) {
                m_mdlObjects[i].initializeDataModel(fSelected);
            }
        } finally {
            --m_nReenter;
        }
    }

    /**
     * isActionEnabled takes only the action code, so this depends on setBrowserSelection having
     * been called first, as setSource does.
     */
    protected void updateRolesDataModels()
        throws ILAppException
    {
        for (int i = m_mdlObjects.length; 0 < i--; ) {
            for (Enumeration enAction = m_mdlObjects[i].getActionCodes();
                 enAction.hasMoreElements(); ) {
                updateObjectAction(i, (String) enAction.nextElement());
            }
        }
    }

    protected void updateObjectAction(int nObjects, String strAction)
        throws ILAppException
    {
        boolean fAvailable = m_tmAdminRoles.isActionEnabled(strAction);
        selectObjectAction(nObjects, strAction, fAvailable);
    }

    /**
     * The model is touched only when its state differs, so no event is raised for a no-op.
     * Example: the model is unselected and fSelected is true; setSelected runs with m_nReenter at
     * 1, and the listener returns without calling onEnableObjectAction.
     */
    protected void selectObjectAction(int nObjects, String strAction, boolean fSelected)
    {
        ButtonModel mdlAction = m_mdlObjects[nObjects].getActionModel(strAction);
        if (mdlAction.isSelected() != fSelected) {
            ++m_nReenter;
            try {
                mdlAction.setSelected(fSelected);
            } finally {
                --m_nReenter;
            }
        }
    }

    /**
     * Clears the whole document and then inserts the name. A null name leaves the field empty.
     */
    protected void setRoleName(String strRoleName)
    {
        try {
            m_docRoleName.remove(0, m_docRoleName.getLength());
            if (null != strRoleName) {
                m_docRoleName.insertString(0, strRoleName, null);
            }
        } catch (BadLocationException e) {
            // ignore
        }
    }

    /**
     * True only when the dialog returns choice 0.
     */
    protected boolean getDeleteConfirmation()
    {
        ILAdminEventManager emAdmin = (ILAdminEventManager) getMaster();
        int chx = ILMessageBox.showDialog(emAdmin.getAdminFrame(),
                                          ResourceManager.getString("lblAGPDeleteRoleAreYouSure"),
                                          ResourceManager.getString("lblAGPDeleteRole"),
                                          0);
        return (0 == chx);
    }

    /**
     * A null name, as from a cancelled dialog, does nothing. The "addRole" event is sent before
     * the tree model changes. The new role is selected through the master's global tree path only
     * when addRole returns a path.
     */
    protected void execAddRole(String strRoleName)
        throws ILAppException
    {
        if (null != strRoleName) {
            eventPerformed(new ILAdminEvent("addRole", strRoleName, this));
            TreePath tpRole = m_tmAdminRoles.addRole(strRoleName);
            if (null != tpRole) {
                ILAdminEventManager emAdmin = (ILAdminEventManager) getMaster();
                TreePath tpGlobal = emAdmin.getGlobalTreePath(tpRole);
                emAdmin.selectTreePath(tpGlobal);
            }
        }
    }

    /**
     * Removes the role by the current source's key name, then selects whatever path the roles tree
     * model returns for index 0, if any.
     */
    protected void execRemoveRole()
        throws ILAppException
    {
        if (null != m_tnSource) {
            eventPerformed(new ILAdminEvent("removeRole", this));
            String strOldRole = m_tnSource.getKeyName();
            m_tmAdminRoles.removeRole(strOldRole);
            TreePath tpRole = m_tmAdminRoles.getPath(0);
            if (null != tpRole) {
                ILAdminEventManager emAdmin = (ILAdminEventManager) getMaster();
                TreePath tpGlobal = emAdmin.getGlobalTreePath(tpRole);
                emAdmin.selectTreePath(tpGlobal);
            }
        }
    }

    /**
     * The tree model is updated first, so the event, whose payload is {action code, Boolean}, is
     * sent only when that update succeeds.
     */
    protected void execEnableObjectAction(String strAction, boolean fEnable, String strEvent)
        throws ILAppException
    {
        m_tmAdminRoles.setActionForSelectedRole(strAction, fEnable);
        Object[] objState = new Object[]{strAction, new Boolean(fEnable)};
        eventPerformed(new ILAdminEvent(strEvent, objState, this));
    }

    /**
     * Errors are shown to the user rather than thrown. The busy state is ended in finally even
     * when the dialog or the add fails.
     */
    protected void onNewRole()
    {
        beginBusyState();
        try {
            ILAdminRoles apAdminRolesPanel = (ILAdminRoles) getAdminPanel();
            String strRoleName = apAdminRolesPanel.getNewRoleName();
            execAddRole(strRoleName);
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    protected void onRemoveRole()
    {
        beginBusyState();
        try {
            if (getDeleteConfirmation()) {
                execRemoveRole();
            }
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * On failure the checkbox is set back to !fEnable through selectObjectAction, which raises the
     * counter so the rollback does not trigger another update. Example: the user checks a box
     * (fEnable true) and the tree model throws, so the box is unchecked again and the error is
     * shown.
     */
    protected void onEnableObjectAction(String strAction, boolean fEnable, String strEvent,
                                        int nPanel)
    {
        beginBusyState();
        try {
            execEnableObjectAction(strAction, fEnable, strEvent);
        } catch (Exception e) {
            selectObjectAction(nPanel, strAction, !fEnable);
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * The script error text joins getMessage() and toString() with a newline. A message-less
     * exception gives the text "null" on the first line.
     */
    public void addRole(String strRoleName)
        throws ILScriptException
    {
        try {
            execAddRole(strRoleName);
        } catch (Exception e) {
            // error text
            String strError = e.getMessage();
            throw new ILScriptException(strError + "\n" + e.toString());
        }
    }

    public void removeRole()
        throws ILScriptException
    {
        try {
            execRemoveRole();
        } catch (Exception e) {
            // error text
            String strError = e.getMessage();
           throw new ILScriptException(strError + "\n" + e.toString());
        }
    }

    /**
     * Fails both when no role node matches and when the master has no global path for it. The
     * not-found exception is thrown outside the try so it is not wrapped a second time.
     */
    public void selectRole(String strRoleName)
        throws ILScriptException
    {
        boolean fSelected = false;
        try {
            TreePath tpRole = m_tmAdminRoles.findNode(ILGenTreeNode.eAdminRole, strRoleName);
            if (null != tpRole) {
                ILAdminEventManager emAdmin = (ILAdminEventManager) getMaster();
                TreePath tpGlobal = emAdmin.getGlobalTreePath(tpRole);
                if (null != tpGlobal) {
                    emAdmin.selectTreePath(tpGlobal);
                    fSelected = true;
                }
            }
        } catch (Exception e) {
            // error text
            String strError = e.getMessage();
            throw new ILScriptException(strError + "\n" + e.toString());
        }
        if (!fSelected) {
            // error text
            String strError = ResourceManager.getString("lblErrorRetreivingRoleDefinition") +
                              ": " + strRoleName;
            throw new ILScriptException(strError);
        }
    }

    /**
     * Updates the tree model, then syncs the object-actions checkbox (index 0). selectObjectAction
     * suppresses the listener, so the change is not applied twice.
     */
    public void enableObjectAction(String strAction, boolean fEnable)
        throws ILScriptException
    {
        try {
            execEnableObjectAction(strAction, fEnable, "enableObjectAction");
            selectObjectAction(0, strAction, fEnable);
        } catch (Exception e) {
            // error text
            String strError = e.getMessage();
            throw new ILScriptException(strError + "\n" + e.toString());
        }
    }

    /**
     * Same as enableObjectAction but reports "enableFolderAction" and syncs the folder-actions
     * model at index 1.
     */
    public void enableFolderAction(String strAction, boolean fEnable)
        throws ILScriptException
    {
        try {
            execEnableObjectAction(strAction, fEnable, "enableFolderAction");
            selectObjectAction(1, strAction, fEnable);
        } catch (Exception e) {
            // error text
            String strError = e.getMessage();
            throw new ILScriptException(strError + "\n" + e.toString());
        }
    }

    private static class icNewRoleAction extends ILAction {
        private final ILAdminRolesEventManager m_root;

        public icNewRoleAction(ILAdminRolesEventManager emRoles, String strAction) {
            super(strAction);
            m_root = emRoles;
        }

        public void actionPerformed(ActionEvent e) {
            m_root.onNewRole();
        }
    }

    private static class icRemoveRoleAction extends ILAction {
        private final ILAdminRolesEventManager m_root;

        public icRemoveRoleAction(ILAdminRolesEventManager emRoles, String strAction) {
            super(strAction);
            m_root = emRoles;
            // Starts disabled. setSource enables it only for a node that carries an object.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            m_root.onRemoveRole();
        }
    }

    protected class icObjectRoleItemListener implements ItemListener {
        protected String m_strEventName;
        protected int m_nIndex;

        public icObjectRoleItemListener(String strEventName, int nIndex) {
            m_strEventName = strEventName;
            m_nIndex = nIndex;
        }

        /**
         * The button model's action command is the action code, and its new selected state is the
         * enable flag. The counter is raised while handling so that changes made during handling,
         * such as a rollback, are not handled again.
         */
        public void itemStateChanged(ItemEvent e) {
            ButtonModel mdlButton = (ButtonModel) e.getSource();
            if (0 == m_nReenter) {
                try {
                    ++m_nReenter;
                    onEnableObjectAction(mdlButton.getActionCommand(), mdlButton.isSelected(),
                                         m_strEventName, m_nIndex);
                } finally {
                    --m_nReenter;
                }
            }
        }
    }

    /**
     * Writes nothing when no role is selected. Otherwise writes the role's key name followed by
     * the role object's own report output.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter rpAdapter)
        throws ILAppException, IOException
    {
        if (null != m_tnSource) {
            rpAdapter.writeTextToHtml("lblARRoles", m_tnSource.getKeyName());
            ILAppObject objSource = m_tnSource.getObject();
            new AdmRoleObjectInfo(objSource).writeObjectToReportAdapter(null, rpAdapter);
        }
    }
}
