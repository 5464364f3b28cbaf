/*
 * Adds an object type on the ObjectTypes admin page and checks its row in the page's first table.
 * It then changes that type's column-1 definition through execSetObjectTypeDefinitions and checks
 * that the table shows the new text.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ILObjectTypesEventManagerTest {

    @Test
    void aNewTypeIsListedAndItsDefinitionEdited() throws Exception {
        ILObjectTypesEventManager em = (ILObjectTypesEventManager) AdminPages.open("ObjectTypes");
        em.execAddObjectType("Drawing", "drw", "sheets", "", "");
        TableModel types = AdminPages.find(em.getAdminPanel(), JTable.class).get(0).getModel();
        assertEquals("Drawing", types.getValueAt(0, 0).toString());
        assertEquals("sheets", types.getValueAt(0, 1).toString());
        // The column is named by the table's own header for column 1, so the test holds whatever
        // text that header carries.
        em.execSetObjectTypeDefinitions("Drawing", types.getColumnName(1), "2D sheets");
        assertEquals("2D sheets", types.getValueAt(0, 1).toString());
    }
}
