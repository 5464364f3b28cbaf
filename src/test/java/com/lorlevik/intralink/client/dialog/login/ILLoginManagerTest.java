/*
 * Runs the login dialog's More and then Insert actions on the event thread. The test polls the
 * dialog's named text fields until the inserted schema's values appear. Those values are checked,
 * along with removal of a directory placed beside the application directory. The test then sends
 * ok through the component model and checks that the client is logged in as the inserted user with
 * its workspace action enabled.
 */
package com.lorlevik.intralink.client.dialog.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.dialog.ILLoginDialog;
import com.lorlevik.intralink.ila.Application;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ILLoginManagerTest {

    @Test
    void moreThenInsertFillsATemporarySchemaAndRemovesTheLocalDatabaseThenOkLogsInToIt() throws Exception {
        // A directory beside the application directory, created here, that the insert is expected
        // to delete.
        File sibling = new File(new File(Application.appDir()).getParentFile(), "ldb-to-remove");
        assertTrue(sibling.mkdirs() || sibling.isDirectory());
        Intralink client = Fixture.client();
        ILLoginManager mgr = new ILLoginManager("admin", null, client);
        ILLoginDialog dlg = mgr.createLoginDialog(null);
        Map<String, String> m = new HashMap<>();
        // Both actions are posted together, so the event thread runs More before Insert.
        SwingUtilities.invokeLater(() -> {
            dlg.getComponentModel().actionPerformed(new ActionEvent(dlg, 0, ILLoginDialog.MORE_ACTION));
            dlg.getComponentModel().actionPerformed(new ActionEvent(dlg, 0, ILLoginDialog.INSERT_ACTION));
        });
        try {
            // Up to 100 rounds of 50 ms, each reading every text field's name and text on the
            // event thread, until il_user shows the inserted value.
            for (int i = 0; i < 100 && !"INTRALINK".equals(m.get("il_user")); i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> {
                    for (JTextField f : Fixture.find(dlg.getContentPane(), JTextField.class))
                        m.put(f.getName(), f.getText());
                });
            }
        } finally {
            // Windows owned by the dialog are closed before the dialog itself.
            for (Window w : dlg.getOwnedWindows())
                w.dispose();
            dlg.dispose();
        }
        assertEquals("INTRALINK", m.get("il_user"));
        assertEquals("INTRALINK", m.get("il_passwd"));
        // The schema user is a temporary one whose name starts with ILTMP, and its password must
        // not be empty.
        assertTrue(m.get("pdm_user").startsWith("ILTMP"), m.toString());
        assertFalse(m.get("pdm_passwd").isEmpty());
        assertEquals("localhost", m.get("pdm_oracle_server"));
        assertFalse(sibling.exists());
        // Only the sibling directory is removed; the application directory must remain.
        assertTrue(new File(Application.appDir()).isDirectory());
        // ok still goes through the dialog's component model after the dialog is disposed and logs
        // in with the filled fields.
        Fixture.edt(() -> dlg.getComponentModel().actionPerformed(new ActionEvent(dlg, 0, "ok")));
        assertEquals("INTRALINK", Application.getCurrentUser());
        assertTrue(client.getActionComponentModel().getAction("openWS").isEnabled());
    }
}
