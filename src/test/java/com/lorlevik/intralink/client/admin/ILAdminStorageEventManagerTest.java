/*
 * Creates Cluster 2 holding Default Vault, then moves Second Vault into it from the table of
 * vaults not in the cluster. It reopens the Storage page and checks that the cluster now lists
 * both vaults.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ILAdminStorageEventManagerTest {

    /**
     * First-column values of each row, as strings, in row order.
     */
    private static List<String> names(TableModel m) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < m.getRowCount(); i++)
            l.add(m.getValueAt(i, 0).toString());
        return l;
    }

    @Test
    void aVaultAddedToANewClusterMovesToItsTableAndIsThereOnReopening() throws Exception {
        ILAdminStorageEventManager em = (ILAdminStorageEventManager) AdminPages.open("Storage");
        em.execCreateCluster("Cluster 2", "Default Vault");     // the new cluster dialog passes the vault it starts with
        List<JTable> tables = AdminPages.find(em.getAdminPanel(), JTable.class);
        // The first table lists the vaults in the selected cluster, the second those outside it.
        JTable in = tables.get(0), notIn = tables.get(1);
        assertEquals(List.of("Default Vault"), names(in.getModel()));
        assertEquals(List.of("Second Vault"), names(notIn.getModel()));
        notIn.getSelectionModel().setSelectionInterval(0, 0);
        em.execAddFileVault();
        assertEquals(0, notIn.getRowCount());
        // Reopening the page and selecting Cluster 2 reads the cluster back rather than trusting
        // the tables just edited; the manager active after the selection is the one checked.
        em = (ILAdminStorageEventManager) AdminPages.open("Storage");
        em.selectFileSpace("Cluster 2");
        em = (ILAdminStorageEventManager) ILAdminEventManager.getInstance(true).getActiveLocalEventManager();
        assertEquals(List.of("Default Vault", "Second Vault"), names(AdminPages.table(em, 0)));
    }
}
