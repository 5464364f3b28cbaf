/*
 * Checks two Users admin page actions. One changes a new user's password through the password
 * dialog and proves it by logging in with the new password. The other moves a new user into and
 * out of a group with the page's two group lists. The second reuses the list-copy helper from the
 * group test.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.ila.Application;

import java.util.List;

import javax.swing.JList;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

class ILUserEventManagerTest {

    @Test
    void setPasswordLetsTheUserLogInWithIt() throws Exception {
        ILUserEventManager em = (ILUserEventManager) AdminPages.open("Users");
        em.execAddUser("jane", "pw1", false, "jane@example.com");
        // Set up before onChangePassword, the call that shows the dialog: it types the new
        // password into the dialog's first password field and clicks the default button.
        AdminPages.answer(d -> {
            AdminPages.find(d, JPasswordField.class).get(0).setText("pw2");
            d.getRootPane().getDefaultButton().doClick();
        });
        em.onChangePassword();
        // The admin session is closed first so that the connection check shows the new password
        // logs the user in.
        Application.disconnectFromDB();
        Application.connectToDB("jane", "pw2");
        assertTrue(Application.isConnected());
        Application.disconnectFromDB();
    }

    @Test
    void addedToAndRemovedFromAGroupOnTheUsersPage() throws Exception {
        ((ILGroupEventManager) AdminPages.open("Groups")).execAddGroup("checkers");
        ILUserEventManager em = (ILUserEventManager) AdminPages.open("Users");
        em.execAddUser("joe", "pw", false, "");
        List<JList> lists = AdminPages.find(em.getAdminPanel(), JList.class);
        // The page's first list holds the groups the user belongs to, and the second holds the
        // groups it does not.
        JList<?> memberOf = lists.get(0), notMemberOf = lists.get(1);
        // The group is found by name because other groups may come before it in the list.
        notMemberOf.setSelectedIndex(ILGroupEventManagerTest.items(notMemberOf).indexOf("checkers"));
        em.onAddUserToGroup();
        assertEquals(List.of("checkers"), ILGroupEventManagerTest.items(memberOf));
        memberOf.setSelectedIndex(0);
        em.onRmvUserFromGroup();
        assertTrue(ILGroupEventManagerTest.items(memberOf).isEmpty());
    }
}
