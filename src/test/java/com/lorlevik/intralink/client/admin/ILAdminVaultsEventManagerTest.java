/*
 * Edits the description cell (row 0, column 1) of the first table on the Vaults admin page through
 * its table model, then checks that the model reads back the new text instead of keeping or
 * reformatting the old value.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ILAdminVaultsEventManagerTest {

    @Test
    void anEditedDescriptionIsShown() throws Exception {
        ILLocalAdminEventManager em = AdminPages.open("Vaults");
        TableModel vaults = AdminPages.find(em.getAdminPanel(), JTable.class).get(0).getModel();
        vaults.setValueAt("main store", 0, 1);
        assertEquals("main store", vaults.getValueAt(0, 1).toString());
    }
}
