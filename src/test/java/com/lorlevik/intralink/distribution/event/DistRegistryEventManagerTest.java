/*
 * Drives a registry event manager's window end to end: after login, one object is sent out in
 * package reg-pkg and transferred, then the test builds and shows the window, checks the names the
 * current viewer lists, selects the first tree entry and reads the window's text fields. Switching
 * the tree to the completed-package list repeats the same checks for the package itself.
 * showFirstOf and fields read the manager's tree model and window, so they are only called after
 * createFrame and showWindow.
 */
package com.lorlevik.intralink.distribution.event;

import static com.lorlevik.intralink.Fixture.edt;
import static com.lorlevik.intralink.Fixture.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.distribution.Dist;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The Registry window as the main window's Registry button opens it, after a package was sent to a domain. */
class DistRegistryEventManagerTest {

    /** shows the first entry of the registry's list at the index */
    private static void showFirstOf(DistRegistryEventManager em, int list) throws Exception {
        edt(() -> {
            // Goes from the root to the list at the given index and takes that list's first child;
            // the test uses list 0 for the sent objects and list 1 after switching to the
            // completed packages.
            TreeNode node = (TreeNode) em.m_treeModel.getChild(em.m_treeModel.getChild(em.m_treeModel.getRoot(), list), 0);
            em.m_treeSelModel.setSelectionPath(em.m_treeModel.getPathForNode(node));
        });
    }

    private static List<String> fields(DistRegistryEventManager em) {
        List<String> l = new ArrayList<>();
        for (JTextField f : Fixture.find((Container) em.getWindow(), JTextField.class))
            l.add(f.getText());
        return l;
    }

    @Test
    void listsTheObjectsAndPackagesSentToOtherDomains() throws Exception {
        Fixture.login();
        Dist.outgoing("reg-pkg", "reg.prt");
        DistOutboxPackageObjectInfo.createByKey("reg-pkg").transfer();
        // A one-element array lets the lambda store the manager, since a lambda may only capture
        // effectively final locals.
        DistRegistryEventManager[] em = new DistRegistryEventManager[1];
        edt(() -> {
            em[0] = new DistRegistryEventManager();
            em[0].createFrame();
            em[0].showWindow();
        });
        assertEquals(List.of("reg.prt"), names(em[0].getCurrentViewerLocalEventManager()));
        showFirstOf(em[0], 0);
        // containsAll rather than equality, because the window holds other text fields too; the
        // message prints every field text when the check does not hold.
        assertTrue(fields(em[0]).containsAll(List.of("reg.prt", "Site B")), fields(em[0]).toString());
        edt(() -> em[0].selectTree("COMPLETEDPACKAGELIST", Host.setting("dist.completed")));
        assertEquals(List.of("reg-pkg"), names(em[0].getCurrentViewerLocalEventManager()));
        showFirstOf(em[0], 1);
        assertTrue(fields(em[0]).containsAll(List.of("reg-pkg", "Site B")), fields(em[0]).toString());
    }
}
