/*
 * Tests the Packagespace window's jobs. Packages are placed in the queues with Dist.incoming and
 * Dist.outgoing, the window is built on the event thread and moved to a tree node by type and key,
 * and each job is started with press and its action name. Dialogs are answered through Fixture,
 * and the results are checked through the package ObjectInfo classes. Host settings supply the
 * queue keys, the status texts and the packages already waiting in the incoming queue.
 */
package com.lorlevik.intralink.distribution.event;

import static com.lorlevik.intralink.Fixture.edt;
import static com.lorlevik.intralink.Fixture.names;
import static com.lorlevik.intralink.Fixture.opened;
import static com.lorlevik.intralink.Fixture.press;
import static com.lorlevik.intralink.Fixture.select;
import static com.lorlevik.intralink.distribution.Dist.incoming;
import static com.lorlevik.intralink.distribution.Dist.message;
import static com.lorlevik.intralink.distribution.Dist.outgoing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.dialog.rename.ILRenameData;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.distribution.dialog.DistPublishDialog;
import com.lorlevik.intralink.distribution.dialog.DistShowConflictDialog;
import com.lorlevik.intralink.distribution.dialog.DistSubscribeDialog;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSFolderBrowser;
import com.lorlevik.intralink.ila.CSSFFolderBrowser;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The jobs of the Packagespace window, each as its menu item runs it, on packages of the stand-in's queues. */
class DistPackagespaceEventManagerTest {

    /**
     * The tree node types of the incoming and outgoing queues.
     */
    private static final String IN = "DISTINPUTQUEUE", OUT = "DISTOUTPUTQUEUE";

    /** the window as the main window's Packagespace button opens it, on the node of the type and key */
    private static DistPackagespaceEventManager open(String type, String key) throws Exception {
        Fixture.login();
        // A one-element array lets the event-thread lambda return the manager it built.
        DistPackagespaceEventManager[] em = new DistPackagespaceEventManager[1];
        edt(() -> {
            em[0] = new DistPackagespaceEventManager();
            em[0].createFrame();
            em[0].showWindow();
            em[0].selectTree(type, key);
        });
        return em[0];
    }

    private static DistPackagespaceEventManager openQueue(boolean in) throws Exception {
        // The queue keys are read from the Host settings dist.inbox and dist.outbox.
        return open(in ? IN : OUT, Host.setting(in ? "dist.inbox" : "dist.outbox"));
    }

    private static ILViewerLocalEventManager viewer(DistPackagespaceEventManager em) {
        return em.getCurrentViewerLocalEventManager();
    }

    @Test
    void browsingANewPackageShowsItsObjectsAndMarksItRead() throws Exception {
        incoming("browse-pkg", "browse.prt");
        DistPackagespaceEventManager em = openQueue(true);
        assertTrue(names(viewer(em)).contains("browse-pkg"));
        // A package that has not been read yet has the node type DISTINPACKAGENEW. Selecting it
        // switches to the InboxPackage viewer, and TreeNodeContents then lists the package's
        // objects.
        edt(() -> em.selectTree("DISTINPACKAGENEW", "browse-pkg"));
        assertEquals("InboxPackage", viewer(em).getName());
        edt(() -> em.setCurrentViewerName("TreeNodeContents"));
        assertEquals(List.of("browse.prt"), names(viewer(em)));
        // Browsing alone is enough to clear the unread mark.
        assertFalse(new DistInboxPackageObjectInfo(DistInboxPackageObjectInfo.getObjectByKey("browse-pkg")).isUnread());
    }

    @Test
    void theIncomingQueueStartsWithThePackagesTheOtherDomainsSent() throws Exception {
        DistPackagespaceEventManager em = openQueue(true);
        // Each comma-separated entry of dist.incoming starts with a package name, ending at the
        // first ':'.
        for (String p : Host.setting("dist.incoming").split(","))
            assertTrue(names(viewer(em)).contains(p.split(":")[0]), p);
    }

    @Test
    void aSentPackageShowsItsSizeAndStatusNew() throws Exception {
        // Takes the text of dist.incoming up to its first ':', which is the first package's name.
        String pkg = Host.setting("dist.incoming").split(":")[0];
        DistPackagespaceEventManager em = open("DISTINPACKAGENEW", pkg);
        List<String> fields = new ArrayList<>();
        for (JTextField f : Fixture.find((Container) em.getWindow(), JTextField.class))
            fields.add(f.getText());
        // The expected size is the number of comma-separated entries in dist.incoming.<package>,
        // for example three entries give "3".
        String size = "" + Host.setting("dist.incoming." + pkg).split(",").length;
        assertTrue(fields.containsAll(List.of(pkg, size, Host.setting("dist.status.new"))), fields.toString());
    }

    @Test
    void refreshListsPackagesThatArrivedSince() throws Exception {
        DistPackagespaceEventManager em = openQueue(true);
        incoming("late-pkg");
        // The package was added after the window opened, so it appears only after the refresh.
        edt(em::execRefresh);
        assertTrue(names(viewer(em)).contains("late-pkg"));
    }

    @Test
    void checkConflictsOfACleanPackageSaysThereAreNone() throws Exception {
        incoming("check-pkg", "check.prt");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "check-pkg");
        // message starts the job, closes the box it shows with the first option and returns the
        // box's text.
        assertEquals(ResourceManager.getString("lblDistNoConflictsMsg"), message(() -> press(em, "DECheckConflicts")));
    }

    @Test
    void showConflictsOfACleanPackageSaysThereAreNone() throws Exception {
        incoming("show-pkg", "show.prt");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "show-pkg");
        assertEquals(ResourceManager.getString("lblDistNoConflictsMsg"), message(() -> press(em, "DEShowConflicts")));
    }

    @Test
    void checkAndShowConflictsListAnIncomingObjectThatExistsHere() throws Exception {
        // outgoing leaves a commonspace version of cf.prt, so of the two incoming objects only
        // cf.prt conflicts and the table has one row.
        outgoing("cf-out", "cf.prt");   // a version of cf.prt here
        incoming("cf-pkg", "cf.prt", "cfnew.prt");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "cf-pkg");
        for (String action : new String[] { "DECheckConflicts", "DEShowConflicts" }) {
            Window dialog = Fixture.shown(() -> press(em, action), DistShowConflictDialog.class);
            JTable conflicts = Fixture.find(dialog, JTable.class).get(0);
            assertEquals(1, conflicts.getRowCount(), action);
            assertEquals("cf.prt", conflicts.getValueAt(0, 0).toString(), action);
            // Cancelling closes the dialog before the loop presses the next action.
            edt(Fixture.button(dialog, "cancel")::doClick);
        }
    }

    @Test
    void subscribeMakesTheSubmissionFormAndTheBaselineItNames() throws Exception {
        incoming("sf-pkg", "sf.prt", "sf.drw");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "sf-pkg");
        Window dialog = Fixture.shown(() -> press(em, "DESubscribe"), DistSubscribeDialog.class);
        edt(() -> {
            Fixture.find(dialog, JTextField.class).get(0).setText("sf-form");
            // Names the baseline "sf-bl" with the root folder key, before OK submits the form.
            opened(DistSubscribeEventManager.class).setBaselineForm("sf-bl", "subscribed", Host.root.key);
            Fixture.button(dialog, "ok").doClick();
        });
        assertTrue(new CSSFFolderBrowser(Application.rootFolder()).getObjectIndex("sf-form") >= 0);
        // The baseline holds version 0 of each package object, in the package's order.
        assertEquals(List.of("sf.prt/0", "sf.drw/0"), Fixture.baseline("sf-bl"));
    }

    @Test
    void subscribeChecksTheObjectsInToTheCommonspace() throws Exception {
        incoming("sub-pkg", "sub.prt");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "sub-pkg");
        // answer opens the dialog and accepts it with OK and its default settings.
        Fixture.answer(() -> press(em, "DESubscribe"), DistSubscribeDialog.class, "ok");
        CSFolderBrowser root = new CSFolderBrowser(Application.rootFolder());
        assertTrue(root.getObjectIndex("sub.prt/0") >= 0);
        assertEquals(Host.setting("dist.status.subscribed"),
            new DistInboxPackageObjectInfo(DistInboxPackageObjectInfo.getObjectByKey("sub-pkg")).getStatus());
    }

    @Test
    void subscribeCanDeleteThePackageAfterwards() throws Exception {
        incoming("subdel-pkg", "subdel.prt");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "subdel-pkg");
        Window dialog = Fixture.shown(() -> press(em, "DESubscribe"), DistSubscribeDialog.class);
        edt(() -> {
            // The test relies on the first check box being the option that deletes the package
            // after subscribing.
            Fixture.find(dialog, JCheckBox.class).get(0).doClick();
            Fixture.button(dialog, "ok").doClick();
        });
        // The queue view is refreshed before the check, so the deletion shows in the list.
        edt(em::execRefresh);
        assertFalse(names(viewer(em)).contains("subdel-pkg"));
    }

    @Test
    void modifySetsAnAttributeOfThePackagesObjects() throws Exception {
        incoming("mod-pkg", "mod.prt");
        DistPackagespaceEventManager em = open("DISTINPACKAGENEW", "mod-pkg");
        edt(() -> em.setCurrentViewerName("TreeNodeContents"));
        select(viewer(em), "mod.prt");
        edt(() -> press(em, "DEModify"));
        DistModifyAttributesEventManager dialog = opened(DistModifyAttributesEventManager.class);
        edt(() -> {
            // Sets row 0, column 1 of the attribute table, the same cell the assertion reads back
            // from the browser.
            dialog.setAttribute(0, 1, "changed");
            press(dialog, "ok");
        });
        edt(() -> em.selectTree("DISTINPACKAGE", "mod-pkg"));   // now read: the refresh after OK lost the new node
        assertEquals("changed", viewer(em).getBrowser().getCellValue(0, 1).getValue());
    }

    @Test
    void rejectMarksThePackageRejected() throws Exception {
        incoming("rej-pkg");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "rej-pkg");
        // Reject shows a message box, which message closes with its first option.
        message(() -> press(em, "DEReject"));
        assertEquals(Host.setting("dist.status.rejected"),
            new DistInboxPackageObjectInfo(DistInboxPackageObjectInfo.getObjectByKey("rej-pkg")).getStatus());
    }

    @Test
    void deleteRemovesThePackage() throws Exception {
        incoming("del-pkg");
        DistPackagespaceEventManager em = openQueue(true);
        select(viewer(em), "del-pkg");
        // Delete also shows a message box that must be closed before the list is checked.
        message(() -> press(em, "DEDelete"));
        assertFalse(names(viewer(em)).contains("del-pkg"));
    }

    @Test
    void transferSendsThePackageToTheChosenDomain() throws Exception {
        outgoing("pub-pkg", "pub.prt");
        DistPackagespaceEventManager em = openQueue(false);
        select(viewer(em), "pub-pkg");
        Window dialog = Fixture.shown(() -> press(em, "DETransfer"), DistPublishDialog.class);
        edt(() -> {
            // The first row of the domain table is chosen; the first attribute value of the
            // package then names that domain, "Site B".
            Fixture.find(dialog, JTable.class).get(0).setRowSelectionInterval(0, 0);
            Fixture.button(dialog, "ok").doClick();
        });
        DistOutboxPackageObjectInfo pkg = DistOutboxPackageObjectInfo.createByKey("pub-pkg");
        assertEquals("Site B", pkg.attrValues()[0].name());
        assertEquals(Host.setting("dist.status.sent"), pkg.attrValues()[0].attrValue());
        // After the transfer the package no longer counts as new.
        assertFalse(pkg.isNew());
    }

    @Test
    void renameGivesANewPackageAnotherName() throws Exception {
        outgoing("ren-pkg", "ren.prt");
        DistPackagespaceEventManager em = openQueue(false);
        select(viewer(em), "ren-pkg");
        edt(() -> press(em, "DERename"));
        DistRenameEventManager rename = opened(DistRenameEventManager.class);
        edt(() -> {
            // The row must be selected before renameObjects, which maps the old package name to
            // the new one.
            rename.getRenameTableModel().getTableSelectionModel().setSelectionInterval(0, 0);
            rename.renameObjects("ren-pkg", "renamed-pkg");
            press(rename, "ok");
        });
        edt(em::execRefresh);
        assertTrue(names(viewer(em)).contains("renamed-pkg"));
        assertFalse(names(viewer(em)).contains("ren-pkg"));
    }

    @Test
    void aSentPackageCannotBeRenamed() throws Exception {
        outgoing("sent-pkg", "sent.prt");
        // The package is transferred directly through its object info, so no dialog is involved.
        DistOutboxPackageObjectInfo.createByKey("sent-pkg").transfer();
        DistPackagespaceEventManager em = openQueue(false);
        select(viewer(em), "sent-pkg");
        edt(() -> press(em, "DERename"));
        DistRenameEventManager rename = opened(DistRenameEventManager.class);
        // A package that has been sent shows up in the rename table as a read-only row.
        assertTrue(((ILRenameData) rename.getRenameTableModel().getElementAt(0)).isReadOnly());
    }

    @Test
    void printWritesThePackageToTheReport() throws Exception {
        outgoing("print-pkg", "print.prt");
        DistPackagespaceEventManager em = open("DISTOUTPACKAGE", "print-pkg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first argument is 0, and the report is written to the stream and searched for the
        // package name.
        em.printContent(0, out);
        assertTrue(out.toString().contains("print-pkg"), out.toString());
    }
}
