/*
 * Builds the role administration panel from objects the caller supplies, which in the roles event
 * manager are its shared action model, role-name document and two data models. The top row holds a
 * read-only field showing the role-name document and New/Delete buttons, registered with the
 * action component model under the role action keys. Below it, a tabbed area shows one scrollable
 * RoleActionsPanel per data model. Because the document and models are shared rather than copied,
 * the event manager updates the panel by changing them, and button clicks reach its actions
 * through the keys. getNewRoleName asks the user for a name through a modal dialog.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModel;
import com.lorlevik.intralink.client.admin.role.ILNewRoleDialog;
import com.lorlevik.intralink.client.admin.role.RoleActionsPanel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.text.PlainDocument;

public class ILAdminRoles extends ILAdminPanel
{
    /**
     * Keys that link the buttons to actions: the buttons are registered under these keys here, and
     * ILAdminRolesEventManager adds its actions and enables or disables them under the same keys.
     */
    public static final String NEW_ROLE_ACTION = "newRole";
    public static final String REMOVE_ROLE_ACTION = "removeRole";
    private static final String ENABLE_OBJECT_ACTION = "enableObjectAction";
    private static final String ENABLE_FOLDER_ACTION = "enableFolderAction";

    public ILAdminRoles(ILActionComponentModel acmActions, PlainDocument docRoleName,
                        ILAdminRolesDataModel[] mdlObjects)
    {
        super(acmActions);
        buildUI(docRoleName, mdlObjects);
    }

    protected void buildUI(PlainDocument docRoleName, ILAdminRolesDataModel[] mdlObjects)
    {
        setLayout(new BorderLayout(5, 5));
        add(createRoleButtonsPanel(docRoleName), BorderLayout.NORTH);
        add(createPermissionsPanel(mdlObjects), BorderLayout.CENTER);
    }

    /**
     * One GridBagConstraints object is reused for all three children, so each property set for one
     * child carries over to the next unless it is reset.
     */
    protected ILPanel createRoleButtonsPanel(PlainDocument docRole)
    {
        ILActionComponentModel acmActions = getComponentModel();

        ILPanel panRole = new ILPanel(new GridBagLayout());
        panRole.setBorder(BorderFactory.createEtchedBorder());

        // label
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 10, 10);
        panRole.add(new JLabel(ResourceManager.getString("lblARRoles")), gbc);

        // role name text field
        ILTextField txtRoleName = new ILTextField();
        // The field only displays the shared document and is not editable. The role name changes
        // only when the event manager rewrites the document.
        txtRoleName.setDocument(docRole);
        txtRoleName.setEditable(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        panRole.add(txtRoleName, gbc);

        // buttons panel
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        ILPanel panButtons = new ILPanel(new GridLayout(1, 2, 5, 0));

        ILButton btnNew = new ILButton(ResourceManager.getString("btnGPNew"));
        acmActions.addComponent(NEW_ROLE_ACTION, btnNew);
        panButtons.add(btnNew);

        ILButton btnDelete = new ILButton(ResourceManager.getString("btnGPDelete"));
        acmActions.addComponent(REMOVE_ROLE_ACTION, btnDelete);
        panButtons.add(btnDelete);

        panRole.add(panButtons, gbc);

        return panRole;
    }

    /**
     * mdlObjects must have at least two entries: index 0 fills the object-actions tab and index 1
     * the folder-actions tab. A shorter array throws ArrayIndexOutOfBoundsException. Both scroll
     * panes share one empty-border instance, and both action panels share the same action model.
     */
    protected Component createPermissionsPanel(ILAdminRolesDataModel[] mdlObjects)
    {
        ILActionComponentModel acmActions = getComponentModel();

        ILTabbedPane tabPermissions = new ILTabbedPane(1);

        Border empBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);

        // object actions
        JScrollPane pscObject = new ILScrollPane(new RoleActionsPanel(acmActions, mdlObjects[0]));
        pscObject.setBorder(empBorder);
        tabPermissions.addTab(ResourceManager.getString("lblARObjectActions"), "TabRoleObject", pscObject);

        // folder actions
        JScrollPane pscFolder = new ILScrollPane(new RoleActionsPanel(acmActions, mdlObjects[1]));
        pscFolder.setBorder(empBorder);
        tabPermissions.addTab(ResourceManager.getString("lblARFolderActions"), "TabRoleFolder", pscFolder);

        return tabPermissions;
    }

    /**
     * Returns the entered name only when the dialog reports status 1, otherwise null. The event
     * manager's execAddRole does nothing for null, so a cancelled dialog adds no role.
     */
    public String getNewRoleName()
    {
        ILNewRoleDialog dlgNewRole = new ILNewRoleDialog(getParentFrame());
        dlgNewRole.show(1);
        return (1 == dlgNewRole.getStatus())
            ? dlgNewRole.getName() : null;
    }

}
