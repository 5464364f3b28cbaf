/*
 * Adds the user auditor on the Users page, then grants it authorization through the add dialog of
 * the AdminAuthorization page and revokes it again, checking the table model after each step.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class ILAdminAuthEventManagerTest {

    @Test
    void grantThenRevoke() throws Exception {
        ((ILUserEventManager) AdminPages.open("Users")).execAddUser("auditor", "pw", false, "");
        ILAdminAuthEventManager em = (ILAdminAuthEventManager) AdminPages.open("AdminAuthorization");
        // Set up before onAddAuth so it answers that call's dialog: the first combo picks auditor,
        // the first check box is ticked and lblOK confirms.
        AdminPages.answer(d -> {
            AdminPages.find(d, JComboBox.class).get(0).setSelectedItem("auditor");
            AdminPages.find(d, JCheckBox.class).get(0).setSelected(true);
            AdminPages.press(d, "lblOK");
        });
        em.onAddAuth();
        int row = em.m_tbm.getObjectIndex("auditor");
        assertEquals("auditor", em.m_tbm.getValueAt(row, 0).toString());
        assertEquals("true", em.m_tbm.getValueAt(row, 1).toString());
        // Once granted, auditor must no longer be listed among those still to authorize.
        assertFalse(em.m_tbm.getUsersAndGroupsToAuthorize().contains("auditor"));

        em.execRemoveAuth();
        // -1 means auditor has no row after the revoke.
        assertEquals(-1, em.m_tbm.getObjectIndex("auditor"));
    }
}
