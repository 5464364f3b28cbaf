/*
 * Checks the Roles page and the roles tree model. An action checked for one role stays with that
 * role after another role is added and the first is selected again. Removing a role leaves the
 * role browser's already open transaction open. A tree built with no browser has no children under
 * its root.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesTreeModel;
import com.lorlevik.intralink.ila.AdmRoleBrowser;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class ILAdminRolesEventManagerTest {

    /**
     * Finds the page's check box whose text is exactly the action name; get() throws if there is
     * none.
     */
    private static JCheckBox box(ILAdminRolesEventManager em, String action) {
        return AdminPages.find(em.getAdminPanel(), JCheckBox.class).stream()
            .filter(b -> b.getText().equals(action)).findFirst().get();
    }

    @Test
    void aCheckedActionStaysWithItsRole() throws Exception {
        ILAdminRolesEventManager em = (ILAdminRolesEventManager) AdminPages.open("Roles");
        em.execAddRole("reviewer");
        box(em, "Modify").doClick();
        em.execAddRole("reader");
        // The newly added reader is now the role shown, and its Modify box starts unchecked.
        assertFalse(box(em, "Modify").isSelected());
        em.selectRole("reviewer");
        assertTrue(box(em, "Modify").isSelected());
    }

    @Test
    void removingARoleInTheCallersTransactionLeavesItOpen() throws Exception {
        Fixture.login();
        ILAdminRolesTreeModel roles = new ILAdminRolesTreeModel("Roles");
        roles.addRole("reviewer");
        AdmRoleBrowser b = roles.getRoleBrowser();
        // Opens the transaction before removeRole so the test can see it is still open afterwards;
        // xAbort then ends it.
        b.xOpen();
        roles.removeRole("reviewer");
        assertTrue(b.isXOpen());
        b.xAbort();
    }

    @Test
    void aRolesTreeWithoutBrowserHasNoRoles() throws Exception {
        // An anonymous subclass built with a null first argument; its root must have no children.
        ILAdminRolesTreeModel roles = new ILAdminRolesTreeModel(null, "Roles") {};
        assertEquals(0, roles.getChildCount(roles.getRoot()));
    }
}
