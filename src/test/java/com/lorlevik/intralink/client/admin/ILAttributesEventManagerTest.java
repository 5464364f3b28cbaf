/*
 * Drives the Attributes admin page the way its controls would. Every setter is called before the
 * create, modify or delete call that uses it, since those calls act on what the page holds at that
 * moment. The first test walks one definition through creation with enumerated values, a change of
 * description and deletion. Each check reads the stored definition or the page's tree model. The
 * second test grants an authorization, changes its access level and revokes it. The third answers
 * the new-authorization dialog to check what Apply leaves selected.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.ila.AttrDefObjectInfo;

import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

class ILAttributesEventManagerTest {

    @Test
    void aListAttributeIsCreatedModifiedAndDeleted() throws Exception {
        ILAttributesEventManager em = (ILAttributesEventManager) AdminPages.open("Attributes");
        em.selectAttributeClass("Folder");
        em.setAttributeDescription("surface finish");
        // The restriction type and its values must be on the page before createAttribute, which
        // stores them with the description already set.
        em.setRestrictionType(2);
        em.addEnumRestriction("matte");
        em.addEnumRestriction("gloss");
        em.createAttribute("Finish", false, false, false);
        // The definition is read by key, apart from the page, so the assertion sees what was
        // stored, with the values in the order they were added.
        AttrDefObjectInfo finish = AttrDefObjectInfo.createByKey("Finish");
        assertArrayEquals(new Object[] {"matte", "gloss"}, finish.enumRestriction());

        // modifyAttribute works on the selected definition, and it takes the description set after
        // that selection.
        em.selectAttributeDefinition("Finish");
        em.setAttributeDescription("finish of the part");
        em.modifyAttribute();
        assertEquals("finish of the part", finish.getDescription());

        // deleteAttribute removes the definition still selected from the modify step; the Folder
        // class node must survive that removal.
        em.deleteAttribute();
        assertNull(em.m_tmAttributeDef.findNode(14, "Finish"));
        assertNotNull(em.m_tmAttributeDef.findNode(13, "Folder"));
    }

    @Test
    void authorizationsOfADefinitionAndTheirAccessLevel() throws Exception {
        ILAttributesEventManager em = (ILAttributesEventManager) AdminPages.open("Attributes");
        em.selectAttributeClass("PI");
        em.createAttribute("Weight", false, false, false);
        em.selectAttributeDefinition("Weight");
        // A new definition offers these two access levels, and admin is among the names that can
        // still be given an authorization.
        assertEquals(List.of("Read", "Modify"), em.m_mdlAttrAuth.getAccessLevels());
        assertTrue(em.m_mdlAttrAuth.getUsersAndGroupsToAuthorize().contains("admin"));

        // Once admin is authorized, the name leaves the list of users and groups that can still be
        // authorized.
        em.execAddAttrAuth("admin", "Read");
        assertEquals("admin", em.m_mdlAttrAuth.getUserOrGroupName(0));
        assertFalse(em.m_mdlAttrAuth.getUsersAndGroupsToAuthorize().contains("admin"));
        // Setting the authority and removing both act on the selected row, so row 0 is selected
        // again before each call.
        em.m_mdlAttrAuth.getSelectionModel().setSelectionInterval(0, 0);
        em.execSetAttributeAuthority("admin", "Modify");
        // Column 2 of the authorization model shows the access level.
        assertEquals("Modify", em.m_mdlAttrAuth.getValueAt(0, 2).toString());
        em.m_mdlAttrAuth.getSelectionModel().setSelectionInterval(0, 0);
        em.execRemoveAttrAuth();
        assertEquals(0, em.m_mdlAttrAuth.getRowCount());
    }

    @Test
    void applyingPickedEntriesOfTheNewAuthorizationDialogLeavesTheRestUnpicked() throws Exception {
        // Three extra users make sure the dialog's list has at least three entries, so indices 0
        // and 2 exist.
        for (String user : new String[] {"pick1", "pick2", "pick3"})
            ((ILUserEventManager) AdminPages.open("Users")).execAddUser(user, "pw", false, "");
        ILAttributesEventManager em = (ILAttributesEventManager) AdminPages.open("Attributes");
        em.selectAttributeClass("PI");
        em.createAttribute("Mass", false, false, false);
        em.selectAttributeDefinition("Mass");
        // A one-slot array lets the lambda hand back the indices it read after Apply.
        int[][] picked = new int[1][];
        // The answer is set up before onAddAdminAttrAuth, the call that shows the dialog; it picks
        // the first and third entries, presses Apply, and reads the list's selection before Cancel
        // closes it.
        AdminPages.answer(d -> {
            JList<?> list = AdminPages.find(d, JList.class).get(0);
            list.setSelectedIndices(new int[] {0, 2});
            AdminPages.press(d, "Apply");
            picked[0] = list.getSelectedIndices();
            AdminPages.press(d, "Cancel");
        });
        em.onAddAdminAttrAuth();
        // After Apply the list must have no entry selected.
        assertArrayEquals(new int[0], picked[0]);
    }
}
