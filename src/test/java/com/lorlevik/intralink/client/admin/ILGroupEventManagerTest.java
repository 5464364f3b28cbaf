/*
 * Tests group membership on the Groups admin page by moving a new user between the page's two
 * lists with the add-member and delete-member handlers. It also offers a helper that copies a
 * list's contents, which the users test uses too.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class ILGroupEventManagerTest {

    /**
     * Copies the list model into a fixed-size list in model order, so results can be compared with
     * List.of; an empty model gives an empty list.
     */
    static List<Object> items(JList<?> list) {
        ListModel<?> m = list.getModel();
        Object[] a = new Object[m.getSize()];
        for (int i = 0; i < a.length; i++)
            a[i] = m.getElementAt(i);
        return Arrays.asList(a);
    }

    @Test
    void membersMoveBetweenTheTwoLists() throws Exception {
        ((ILUserEventManager) AdminPages.open("Users")).execAddUser("gmember", "pw", false, "");
        ILGroupEventManager em = (ILGroupEventManager) AdminPages.open("Groups");
        em.execAddGroup("designers");
        // The test relies on find returning the members list first and the non-members list
        // second.
        List<JList> lists = AdminPages.find(em.getAdminPanel(), JList.class);
        JList<?> members = lists.get(0), others = lists.get(1);
        // The index is looked up by name because other users are also listed among the
        // non-members.
        others.setSelectedIndex(items(others).indexOf("gmember"));
        em.onAddMember();
        assertEquals(List.of("gmember"), items(members));
        members.setSelectedIndex(0);
        em.onDeleteMember();
        assertEquals(List.of(), items(members));
        // After removal the user must be back among the non-members and not just missing from the
        // members list.
        assertEquals(true, items(others).contains("gmember"));
    }
}
