/*
 * Tests the purge window's manager against folders built directly in Host. Each helper folder
 * holds versions 0 to 2 of "a" and version 0 of "b", which is four versions in all. Each test uses
 * open, which logs in, takes the manager from getInstance, clears its filter and then writes
 * criteria text into the last panel manager, so the criteria always start from an empty filter.
 * The tests then purge and count what remains with left. The last test builds the purge frame on
 * the event thread and reads its labels.
 */
package com.lorlevik.intralink.client.purge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.ila.PurgeConflictBrowser;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.Host;

class ILPurgeEventManagerTest {

    /** a folder with versions 0-2 of "a" and version 0 of "b"; returns the folder's path */
    private static String folder(String name) {
        // The folder's key is the root key, a slash and the name, and that key is the path the
        // tests later find it by.
        Host.Obj f = Host.add("CSFolderObjectInfo", Host.typeNamed("Folder"), Host.root.key + "/" + name, name, Host.root.id);
        for (int v : new int[] { 0, 1, 2 })
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "a/" + v, "a", f.id).set("version", v);
        Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "b/0", "b", f.id).set("version", 0);
        return f.key;
    }

    private static int left(String path) {
        // Counts the PIV objects whose parent is the folder at that path, so after a purge it
        // gives the number of versions still there.
        return Host.list(Host.find(Host.typeNamed("Folder"), path).id, Host.typeNamed("PIV")).size();
    }

    private static ILPurgeEventManager open(String criteria) throws Exception {
        Fixture.login();
        ILPurgeEventManager em = ILPurgeEventManager.getInstance();
        // The manager comes from getInstance, so the filter is cleared before new criteria are set
        // on it.
        em.clearFilter();
        ((ILTextCriteriaManager) em.m_vPanelEm.lastElement()).setPurgeCriteria(criteria);
        return em;
    }

    @Test
    void defineVerifyPurge() throws Exception {
        String path = folder("purge9");
        ILPurgeEventManager em = open("folder\t" + path + "\n");
        em.savePurgeCriteria("purge9", true);
        em.selectPurgeCriteria("purge9", true);
        em.applyFilter();
        // Of the folder's four versions, two are listed as objects to purge and two as conflicts
        // that block purging; purging then removes two and leaves two.
        assertEquals(2, em.m_tbmObjects.getRowCount());
        assertEquals(2, em.m_tbmConflicts.getRowCount());
        em.purge();
        assertEquals(2, left(path));
    }

    @Test
    void overriddenLastVersionsArePurgedToo() throws Exception {
        String path = folder("purge9o");
        ILPurgeEventManager em = open("folder\t" + path + "\n");
        // With the last-version conflict overridden, all four versions are purged. The flag goes
        // back to 0 afterwards so that later purges on this manager are not overridden.
        em.setOverrideFlags(PurgeConflictBrowser.pPILastVersion);
        em.purge();
        em.setOverrideFlags(0);
        assertEquals(0, left(path));
    }

    @Test
    void updateAndRemoveSavedCriteria() throws Exception {
        ILPurgeEventManager em = open("folder\tx\n");
        em.savePurgeCriteria("purge9-a", true);
        em.savePurgeCriteria("purge9-b", true);
        em.selectPurgeCriteria("purge9-a", true);
        ((ILTextCriteriaManager) em.m_vPanelEm.lastElement()).setPurgeCriteria("folder\ty\n");
        // Saving under a name that already exists replaces its text, which the next assertion
        // reads back from PurgeCriteria.
        em.savePurgeCriteria("purge9-a", true);
        assertEquals("folder\ty\n", PurgeCriteria.getByName("purge9-a").getConfigText());
        em.selectPurgeCriteria("purge9-a", true);
        // removePurgeCriteria takes no name, so it removes whichever criteria were selected last,
        // here "purge9-a".
        em.removePurgeCriteria();
        assertFalse(Arrays.asList(PurgeCriteria.getPurgeList(true)).contains("purge9-a"));
        assertTrue(Arrays.asList(PurgeCriteria.getPurgeList(true)).contains("purge9-b"));
    }

    @Test
    void versionChoicesAreLabelledAroundTheirValue() throws Exception {
        // The labels are read from these string resources, so the resources must be loaded before
        // the frame is built.
        ResourceManager.loadStringResource("com.lorlevik.intralink.client.res.LocalStrings", Locale.getDefault());
        ILPurgeEventManager em = open("");
        List<String> labels = new ArrayList<>();
        // The frame is built and read on the event thread, and the list is filled there before the
        // assertions read it.
        Fixture.edt(() -> {
            for (JLabel l : Fixture.find(em.createPurgeFrame().getContentPane(), JLabel.class))
                labels.add(l.getText());
        });
        // The spaces belong to the label text, which sits on each side of the value field.
        assertTrue(labels.contains("Purge All Except Last "), labels.toString());
        assertTrue(labels.contains(" On Revisions"), labels.toString());
    }
}
