package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ILAdminRolesEventManagerTest {

    @Test
    void aCheckedActionStaysWithItsRole() throws Exception {
        ILAdminRolesEventManager em = (ILAdminRolesEventManager) AdminPages.open("Roles");
        em.execAddRole("reviewer");
        em.m_mdlObjects[0].getActionModel("Modify").setSelected(true);
        em.execAddRole("reader");
        assertFalse(em.m_mdlObjects[0].isActionEnabled("Modify"));
        em.selectRole("reviewer");
        assertTrue(em.m_mdlObjects[0].isActionEnabled("Modify"));
    }
}
