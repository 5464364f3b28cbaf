/*
 * Works the Folders page through its event manager: creating folders from the dialog and directly,
 * moving and deleting, role authorizations, replicated clusters, attribute values and promote
 * procedures per release level. Each test picks a folder through folder(). Results are read back
 * from the page's table and list models or from CSFolderObjectInfo looked up by full path.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ILAdminFoldersEventManagerTest {

    static final String ROOT = "Root Folder";

    /**
     * Returns the manager that is active after the tree selection, not the one open() gave, so
     * callers act on the page showing that folder.
     */
    static ILAdminFoldersEventManager folder(String path) throws Exception {
        ILAdminFoldersEventManager em = (ILAdminFoldersEventManager) AdminPages.open("Folders");
        em.selectTree("FOLDER", path);
        return (ILAdminFoldersEventManager) ILAdminEventManager.getInstance(false).getActiveLocalEventManager();
    }

    @Test
    void newFolderFromTheDialogThenMoveAndDelete() throws Exception {
        ILAdminFoldersEventManager em = folder(ROOT);
        // The new-folder dialog's first two text fields take the name and the description; Ok
        // confirms.
        AdminPages.answer(d -> {
            AdminPages.find(d, JTextField.class).get(0).setText("Parts");
            AdminPages.find(d, JTextField.class).get(1).setText("all parts");
            AdminPages.press(d, "Ok");
        });
        em.onNewFolder();
        // A folder's key is its parent path and its name joined by "/".
        CSFolderObjectInfo parts = CSFolderObjectInfo.createByKey(ROOT + "/Parts");
        assertEquals("all parts", parts.getDescription());
        // Neither filespace nor release scheme was entered, yet the folder has Default Cluster and
        // the same release scheme as Root Folder.
        assertEquals("Default Cluster", parts.getFilespace());
        assertEquals(CSFolderObjectInfo.createByKey(ROOT).getReleaseScheme(), parts.getReleaseScheme());

        // on the event thread, as a played script's steps and menu items run
        Fixture.edt(() -> em.createFolder(ROOT, "Old", "", "Default Cluster", null));
        // The move and the delete go through the manager for Parts, with full paths as arguments.
        ILAdminFoldersEventManager sub = folder(ROOT + "/Parts");
        Fixture.edt(() -> sub.moveFolder(ROOT + "/Parts", ROOT + "/Old"));
        // Parts keeps its name under its new parent: Root Folder/Parts becomes Root
        // Folder/Old/Parts.
        assertEquals(ROOT + "/Old/Parts", CSFolderObjectInfo.createByKey(ROOT + "/Old/Parts").getFullPath());
        Fixture.edt(() -> sub.deleteFolder(ROOT + "/Old"));
        // Deleting Old removes Parts with it, so the lookup throws ILAppException.
        assertThrows(ILAppException.class, () -> CSFolderObjectInfo.createByKey(ROOT + "/Old/Parts"));
    }

    @Test
    void authorizationAddedRoleChangedAndDeleted() throws Exception {
        ILAdminFoldersEventManager em = folder(ROOT);
        em.execAddFolderAuthorization("admin", "reviewer");
        // The Role column is found by its header name.
        int role = em.m_tbmAuth.getColumnIndex("Role");
        assertEquals("reviewer", em.m_tbmAuth.getValueAt(0, role).toString());
        em.setFolderRole("owner");
        // The model is refreshed before the new role is read back.
        em.m_tbmAuth.refresh();
        assertEquals("owner", em.m_tbmAuth.getValueAt(0, role).toString());
        // The delete acts on the selected row, so row 0 is selected first; afterwards the table
        // must be empty.
        em.m_tbmAuth.getSelectionModel().setSelectionInterval(0, 0);
        em.execDeleteFolderAuthorization();
        assertEquals(0, em.m_tbmAuth.getRowCount());
    }

    @Test
    void replicatedClusterAddedReplicatedAndRemoved() throws Exception {
        ILAdminFoldersEventManager em = folder(ROOT);
        // Default Cluster is the only available cluster, so moving it leaves the available list
        // empty.
        em.m_lsmAvailableClusters.setSelectionInterval(0, 0);
        em.onAddReplicatedCluster();
        assertEquals("Default Cluster", em.m_lstReplicatedClusters.getElementAt(0));
        assertEquals(0, em.m_lstAvailableClusters.getSize());
        em.m_lsmReplicatedClusters.setSelectionInterval(0, 0);
        em.replicateFolder(false);
        // Removing it puts Default Cluster back among the available clusters.
        em.execRemoveReplicatedCluster(new String[] {"Default Cluster"});
        assertEquals(0, em.m_lstReplicatedClusters.getSize());
        assertEquals("Default Cluster", em.m_lstAvailableClusters.getElementAt(0));
    }

    @Test
    void attributeValueEditedInTheTableStaysWithTheFolder() throws Exception {
        ILAttributesEventManager am = (ILAttributesEventManager) AdminPages.open("Attributes");
        am.selectAttributeClass("Folder");
        // A Folder attribute named Color is created first, so the folder's attribute table has a
        // Color row.
        am.createAttribute("Color", false, false, false);
        ILAdminFoldersEventManager em = folder(ROOT);
        int row = 0;
        // Scans for the Color row by name; if that row were missing, the scan would run past the
        // end of the table.
        while (!"Color".equals(em.m_tbmAttrib.getValueAt(row, 0)))
            row++;
        em.m_tbmAttrib.setValueAt("red", row, 1);
        // Setting the same source again makes the check read what the folder kept, not just the
        // edited cell.
        em.setSource(em.getSource());
        assertEquals("red", em.m_tbmAttrib.getValueAt(row, 1));
    }

    @Test
    void promoteProcedurePerLevelOfTheFolderScheme() throws Exception {
        ILAdminReleaseLevelsEventManager rm = (ILAdminReleaseLevelsEventManager) AdminPages.open("ReleaseLevels");
        // The scheme Basic gets one level, Draft; a folder created with Basic then lists Draft
        // first in its promote/demote table.
        rm.execAddRelScheme("Basic", "");
        rm.selectRelScheme("Basic");
        rm.execAddRelLevel("Draft", "");
        ILAdminFoldersEventManager em = folder(ROOT);
        em.createFolder(ROOT, "Released", "", "Default Cluster", "Basic");
        // em now points to the manager for the new folder's page.
        em = folder(ROOT + "/Released");
        assertEquals("Draft", em.m_tbmPromoteDemote.getValueAt(0, 0).toString());
        em.m_tbmPromoteDemote.setValueAt("Quick review", 0, 1);
        em.setSource(em.getSource());
        assertEquals("Quick review", em.m_tbmPromoteDemote.getValueAt(0, 1).toString());
    }
}
