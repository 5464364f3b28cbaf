package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class ILAdminRolesEventManagerTest {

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
        assertFalse(box(em, "Modify").isSelected());
        em.selectRole("reviewer");
        assertTrue(box(em, "Modify").isSelected());
    }
}
