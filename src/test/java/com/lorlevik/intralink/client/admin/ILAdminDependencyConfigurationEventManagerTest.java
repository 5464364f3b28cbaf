/*
 * Imports a two-line file as the configuration std, exports it to another file and expects the
 * same lines back. It then deletes the configuration and checks that std is no longer in the list.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ILAdminDependencyConfigurationEventManagerTest {

    @Test
    void importExportAndDelete(@TempDir File dir) throws Exception {
        ILAdminDependencyConfigurationEventManager em =
            (ILAdminDependencyConfigurationEventManager) AdminPages.open("DependencyConfigurations");
        File in = new File(dir, "std.cfg"), out = new File(dir, "out.cfg");
        Files.write(in.toPath(), List.of("rule one", "rule two"));
        em.execImport("std", false, in);
        em.execExport("std", out);
        assertEquals(List.of("rule one", "rule two"), Files.readAllLines(out.toPath()));

        em.execDelConfig();
        // The list is refreshed so the check reads the configurations as they are after the
        // delete.
        em.m_listMdl.refresh();
        assertFalse(em.m_listMdl.containsName("std"));
    }
}
