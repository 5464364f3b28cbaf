/*
 * Adds a history tracking period named q1 on the History page and checks that it heads the page's
 * first table. It then selects that row, removes it and expects an empty table.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ILAdminHistoryEventManagerTest {

    @Test
    void aTrackingPeriodIsListedUntilDeleted() throws Exception {
        ILAdminHistoryEventManager em = (ILAdminHistoryEventManager) AdminPages.open("History");
        // The array holds the new row's values with the name first; only the name is read back.
        em.execAddHistoryTrack(new Object[] {"q1", new Date(), new Date(), 1, Boolean.TRUE});
        JTable table = AdminPages.find(em.getAdminPanel(), JTable.class).get(0);
        assertEquals("q1", table.getModel().getValueAt(0, 0).toString());
        table.getSelectionModel().setSelectionInterval(0, 0);
        em.execRemoveHistoryTrack();
        assertEquals(0, table.getModel().getRowCount());
    }
}
