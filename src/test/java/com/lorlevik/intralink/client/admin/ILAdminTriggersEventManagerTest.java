/*
 * Adds one trigger on the Triggers admin page through execAddTrigger, then reads the first table
 * on that page to check the new row's first two columns.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ILAdminTriggersEventManagerTest {

    @Test
    void aNewTriggerShowsItsDescription() throws Exception {
        ILAdminTriggersEventManager em = (ILAdminTriggersEventManager) AdminPages.open("Triggers");
        // The first two of the seven values are what columns 0 and 1 of the first row must show;
        // the other five are passed as given and not checked.
        em.execAddTrigger(new Object[] {"audit", "logs check-ins", null, null, Boolean.FALSE, "audit.so", "onCheckin"});
        TableModel triggers = AdminPages.find(em.getAdminPanel(), JTable.class).get(0).getModel();
        assertEquals("audit", triggers.getValueAt(0, 0).toString());
        assertEquals("logs check-ins", triggers.getValueAt(0, 1).toString());
    }
}
