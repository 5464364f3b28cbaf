package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ILAdminStorageEventManagerTest {

    @Test
    void aVaultAddedToANewClusterMovesToItsTable() throws Exception {
        ILAdminStorageEventManager em = (ILAdminStorageEventManager) AdminPages.open("Storage");
        em.execCreateCluster("Cluster 2", "second");
        List<JTable> tables = AdminPages.find(em.getAdminPanel(), JTable.class);
        JTable in = tables.get(0), notIn = tables.get(1);
        assertEquals(0, in.getRowCount());
        notIn.getSelectionModel().setSelectionInterval(0, 0);
        em.execAddFileVault();
        assertEquals(1, in.getRowCount());
        assertEquals("Default Vault", in.getValueAt(0, 0).toString());
        assertEquals(0, notIn.getRowCount());
    }
}
