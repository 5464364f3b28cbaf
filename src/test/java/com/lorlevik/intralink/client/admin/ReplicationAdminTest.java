/*
 * Tests the distribution admin pages reached through AdminPages: element authorizations on the
 * Boxes page, a scripted double attribute on a box, and role actions on the DistRoles page. Two
 * helpers are shared. One creates roles, which fixes their order; the other reads a check box by
 * its label from the admin frame. Checks read the Swing models of the admin frame, or the element
 * record that Host holds.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.distribution.admin.ILAdminReplicationEventManager;
import com.lorlevik.intralink.distribution.admin.ILDistAdminRolesEventManager;
import com.lorlevik.intralink.distribution.admin.ILElementAuthTableModel;

import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.Position;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The Replication category that distribution adds to the Administration window: box authorizations and roles. */
class ReplicationAdminTest {

    /**
     * Opens the DistRoles page and adds the roles in the order given, returning the page so
     * callers can go on selecting or removing roles.
     */
    private static ILDistAdminRolesEventManager roles(String... names) throws Exception {
        ILDistAdminRolesEventManager em = (ILDistAdminRolesEventManager) AdminPages.open("DistRoles");
        for (String n : names)
            em.addRole(n);
        return em;
    }

    /**
     * Scans every check box in the admin frame and returns the state of the first one labelled
     * with the action; an unknown label fails the test instead of reading as unchecked.
     */
    private static boolean checked(String action) {
        for (JCheckBox b : AdminPages.find(ILAdminEventManager.getInstance(false).getAdminFrame(), JCheckBox.class))
            if (b.getText().equals(action))
                return b.isSelected();
        throw new AssertionError("no " + action);
    }

    @Test
    void authorizeAUserOnTheBoxesChangeItsRoleThenRevoke() throws Exception {
        // The new authorization is expected to take Sender, the first of the two roles created
        // here.
        roles("Sender", "Receiver");
        ILAdminReplicationEventManager em = (ILAdminReplicationEventManager) AdminPages.open("Boxes");
        // Set up before onNewElementAuth: it selects admin in the dialog's first list, matched by
        // the entry's text, and presses Ok.
        AdminPages.answer(d -> {
            JList<?> users = AdminPages.find(d, JList.class).get(0);
            for (int i = 0; i < users.getModel().getSize(); i++)
                if ("admin".equals(users.getModel().getElementAt(i).toString()))
                    users.setSelectedIndex(i);
            AdminPages.press(d, "Ok");
        });
        em.onNewElementAuth();
        // The frame can hold several tables, so the one whose model is the element-authorization
        // model is picked.
        JTable table = AdminPages.find(ILAdminEventManager.getInstance(false).getAdminFrame(), JTable.class).stream()
            .filter(t -> t.getModel() instanceof ILElementAuthTableModel).findFirst().get();
        ILElementAuthTableModel auths = (ILElementAuthTableModel) table.getModel();
        // getObjectIndex maps a user name to its row; once the row is deleted it gives -1, which
        // the last check uses.
        int row = auths.getObjectIndex("admin");
        assertEquals("Sender", auths.getValueAt(row, 1).toString());

        // Column 1 holds the role, and an edit through the model must change the row's role right
        // away.
        auths.setValueAt("Receiver", row, 1);
        assertEquals("Receiver", auths.getValueAt(row, 1).toString());

        // onDeleteElementAuth removes the selected row, so the row is selected first.
        table.setRowSelectionInterval(row, row);
        em.onDeleteElementAuth();
        assertEquals(-1, auths.getObjectIndex("admin"));
    }

    @Test
    void aScriptSetsADoubleAttributeOfABoxAtFullPrecision() throws Exception {
        ILAdminReplicationEventManager em = (ILAdminReplicationEventManager) AdminPages.open("Boxes");
        // The box to change is named by a Host setting rather than created here.
        String box = Host.setting("dist.root.element");
        em.setElementAttribute(box, "Weight", 0.1);
        // The value is read from Host's stored attributes of the element, so 0.1 must arrive as an
        // equal double, with no rounding through text.
        assertEquals(0.1, ((Map<?, ?>) Host.find(Host.typeNamed("Element"), box).get("attrs")).get("Weight"));
    }

    @Test
    void aRoleAllowsTheDistributionActionsEnabledForIt() throws Exception {
        ILDistAdminRolesEventManager em = roles("Publisher", "Viewer");
        // The action is expected to be enabled for Viewer, the role added last, and not for
        // Publisher.
        em.enableDistributionAction("Transfer", true);
        em.selectRole("Publisher");
        assertFalse(checked("Transfer"));
        em.selectRole("Viewer");
        assertTrue(checked("Transfer"));
        // Only the action that was enabled is checked; Reject stays unchecked for Viewer.
        assertFalse(checked("Reject"));

        JTree tree = AdminPages.find(ILAdminEventManager.getInstance(false).getAdminFrame(), JTree.class).get(0);
        // getNextMatch searches the visible tree rows from row 0 for a prefix of the text and
        // gives null when no row matches.
        assertNotNull(tree.getNextMatch("Viewer", 0, Position.Bias.Forward));
        // removeRole removes the currently selected role, which is Viewer from the select call
        // above.
        em.removeRole();
        assertNull(tree.getNextMatch("Viewer", 0, Position.Bias.Forward));
    }
}
