/*
 * Exercises the Release Procedures page: adding a procedure, adding and removing a user on its
 * notification list, and building its approval levels either through exec methods or through the
 * insert dialog and its user tree. Results are read from the page's first list and first table;
 * column 1 of that table holds the user and column 2 the level's text.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorlevik.intralink.util.ResourceManager;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class ILAdminReleaseProcEventManagerTest {

    @Test
    void notificationListAndApprovalLevels() throws Exception {
        ILAdminReleaseProcEventManager em = (ILAdminReleaseProcEventManager) AdminPages.open("ReleaseProcedures");
        em.execAddReleaseProcedure("ECO", "engineering change");
        JList<?> notified = AdminPages.find(em.getAdminPanel(), JList.class).get(0);
        // Removal is given the same admin, 37 and 1 as the add, so the entry that was added is the
        // one removed.
        em.execAddUserGroupToNotificationDistributionList("admin", 37, 1);
        assertEquals("admin", notified.getModel().getElementAt(0).toString());
        em.execRemoveUserGroupFromNotificationDistributionList("admin", 37, 1);
        assertEquals(0, notified.getModel().getSize());

        TableModel levels = AdminPages.table(em, 0);
        // Design review is added at 0 and sign off after it. Moving index 1 up puts sign off at
        // row 0, and removing row 0 leaves only design review.
        em.execNewASTaskNodeWithUser(0, 1, "design review", "admin");
        em.execNewASTaskNodeWithUser(1, 3, "sign off", "admin");
        assertEquals(2, levels.getRowCount());
        em.execMoveUpASTaskNode(1);
        assertEquals("sign off", levels.getValueAt(0, 2));
        em.execRemoveASTaskNode(0);
        // List.of rejects null elements, so this also fails if the cell is null.
        assertEquals(List.of("design review"), List.of(levels.getValueAt(0, 2)));
    }

    @Test
    void approvalLevelDefinedInTheDialogFromTheUserTree() throws Exception {
        ILAdminReleaseProcEventManager em = (ILAdminReleaseProcEventManager) AdminPages.open("ReleaseProcedures");
        em.execAddReleaseProcedure("ECR", "");
        // In the dialog, the tree row whose node reads admin is selected, the button labelled with
        // the lblAUPMoveRight text moves it across, the first text field gets the level's text,
        // and Action_OK confirms.
        AdminPages.answer(d -> {
            JTree users = AdminPages.find(d, JTree.class).get(0);
            for (int row = 0; row < users.getRowCount(); row++)
                if ("admin".equals(users.getPathForRow(row).getLastPathComponent().toString()))
                    users.setSelectionRow(row);
            for (AbstractButton b : AdminPages.find(d, AbstractButton.class))
                if (ResourceManager.getString("lblAUPMoveRight").equals(b.getText()))
                    b.doClick();
            AdminPages.find(d, JTextField.class).get(0).setText("check");
            AdminPages.press(d, "Action_OK");
        });
        // The dialog answered above shows during this call.
        em.onInsertASTaskNodeAfter();
        TableModel levels = AdminPages.table(em, 0);
        assertEquals("admin", levels.getValueAt(0, 1));
        assertEquals("check", levels.getValueAt(0, 2));
    }
}
