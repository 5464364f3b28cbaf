/*
 * Imports three revision names from a file, one per line, and checks that the second line became
 * row 1 of the page's table. It then exports them to a file that must hold the same lines in the
 * same order.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ILAdminRevisionsEventManagerTest {

    @Test
    void exportGivesBackWhatWasImported(@TempDir File dir) throws Exception {
        ILAdminRevisionsEventManager em = (ILAdminRevisionsEventManager) AdminPages.open("Revisions");
        File in = new File(dir, "in.txt"), out = new File(dir, "out.txt");
        Files.write(in.toPath(), List.of("A", "B", "C"));
        // Import and export take file paths as strings.
        em.execImportRevisions(in.getPath());
        assertEquals("B", AdminPages.table(em, 0).getValueAt(1, 0).toString());
        em.execExportRevisions(out.getPath());
        assertEquals(List.of("A", "B", "C"), Files.readAllLines(out.toPath()));
    }
}
