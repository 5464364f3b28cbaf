/*
 * Tests of the workspace window's jobs, each run as its WSEventManager runs it. open makes a fresh
 * workspace whose objects are added to the host's records directly; rows refreshes the viewer and
 * reads its names; select and press drive the table and the window's actions on the event thread.
 * The dialog each action opens is reached through last, the most recently registered event
 * manager, so a test must fetch it right after the action that opened it. Results are checked both
 * in the window and in the host's records, through object and versions. Static state is shared by
 * every test in the class: the logged-in client and a counter that gives each workspace its name.
 */
package com.lorlevik.intralink.client.event;

import static com.lorlevik.intralink.Fixture.edt;
import static com.lorlevik.intralink.Fixture.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.Fixture.Job;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.cs.ILCheckoutEventManager;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILExportToWSManager;
import com.lorlevik.intralink.client.dialog.ILProeTrailDialogEventManager;
import com.lorlevik.intralink.client.dialog.WSChangeStatusManager;
import com.lorlevik.intralink.client.dialog.WSModifyAttributesManager;
import com.lorlevik.intralink.client.dialog.WSModifyRelationshipEventManager;
import com.lorlevik.intralink.client.dialog.WSNewObjectDialogManager;
import com.lorlevik.intralink.client.dialog.rename.WSDuplicateObjectsManager;
import com.lorlevik.intralink.client.dialog.rename.WSRenameManager;
import com.lorlevik.intralink.client.ws.report.WSDependencyGraphEventManager;
import com.lorlevik.intralink.client.ws.report.WSDependencyGraphViewerLocalEventManager;
import com.lorlevik.intralink.client.ws.report.WSDependencyReportEventManager;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.dialog.ILObjectImageDialog;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSPIVSubmFormBrowser;
import com.lorlevik.intralink.ila.CSSubmFormObjectInfo;
import com.lorlevik.intralink.ila.FrameLogIterator;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The jobs of the workspace window, each as its event manager runs it, through the stand-in host. */
class WSEventManagerTest {

    /**
     * Host type ids for workspaces, workspace objects and Commonspace versions, looked up once and
     * used to add and find records.
     */
    static final int WS = Host.typeNamed("WS"), WSPI = Host.typeNamed("WSPI"), PIV = Host.typeNamed("PIV");
    /**
     * The client's main window, which creates, opens and deletes workspaces and owns the
     * launchProe action.
     */
    static Intralink main;
    /**
     * Counts the open calls made in this class, so each test gets a new workspace name.
     */
    static int count;

    /**
     * Runs once before any test, so all tests share one login and one client.
     */
    @BeforeAll
    static void login() throws Exception {
        Fixture.login();
        main = Fixture.client();
    }

    static <T> T last(Class<T> type) {
        // The newest event manager is the window the last action opened; the check fails at once
        // if that window is of another type.
        return assertInstanceOf(type, ILEventManager.getAt(ILEventManager.getCount() - 1));
    }

    /** a new workspace holding objects of these names (in the root folder), open in its window */
    static WSEventManager open(String... objects) throws Exception {
        // The counter is incremented first, so the first workspace is named ws1.
        String ws = "ws" + ++count;
        main.createWorkspace(ws, "");
        for (String name : objects)
            Host.add("WSPIObjectInfo", WSPI, name, name, Host.find(WS, ws).id).set("folder", Host.root.key).set("new", true);
        main.openWindowWorkspace(ws, null);
        // The window just opened is the newest event manager.
        return last(WSEventManager.class);
    }

    /** the names the current viewer lists, after a refresh */
    static List<String> rows(WSEventManager em) throws Exception {
        // Refreshing first makes the viewer pick up records that tests changed directly in the
        // host.
        edt(em::refresh);
        ILBrowserTableModel m = em.getBrowserTableModel();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < m.getRowCount(); i++)
            names.add(m.getValueAt(i, 0).toString());
        return names;
    }

    static void select(WSEventManager em, String... names) throws Exception {
        // Called for its refresh, so the row indexes below match what the workspace holds now.
        rows(em);
        edt(() -> {
            ILBrowserTableModel m = em.getBrowserTableModel();
            ListSelectionModel s = m.getSelectionModel();
            // The old selection is cleared first; names matching no row select nothing.
            s.clearSelection();
            for (int i = 0; i < m.getRowCount(); i++)
                if (Arrays.asList(names).contains(m.getValueAt(i, 0).toString()))
                    s.addSelectionInterval(i, i);
        });
    }

    /** presses a button of a window's manager */
    static void press(ILEventManager m, String command) throws Exception {
        // Fires the window's action for the command on the event thread, with a new button as the
        // event's source.
        edt(() -> m.getActionComponentModel().getAction(command).actionPerformed(new ActionEvent(new JButton(), 0, command)));
    }

    /**
     * Returns the first of the workspace's object records with the name, or null if none has it.
     */
    static Host.Obj object(WSEventManager em, String name) throws Exception {
        for (Host.Obj w : Host.list(Host.find(WS, wsName(em)).id, WSPI))
            if (w.name().equals(name))
                return w;
        return null;
    }

    static String wsName(WSEventManager em) throws Exception {
        // Only works while the window's browser is a workspace browser, which is where the
        // workspace name comes from.
        return ((WSBrowser) em.getBrowser()).getWSName();
    }

    /** the versions of a name in the root folder */
    static List<Integer> versions(String name) {
        // Gathers the version number of each root-folder version with the name, in the order the
        // host lists them.
        List<Integer> l = new ArrayList<>();
        for (Host.Obj v : Host.list(Host.root.id, PIV))
            if (v.name().equals(name))
                l.add((Integer) v.get("version"));
        return l;
    }

    // ------------------------------------------------------------------ workspaces and browsing

    @Test
    void newOpenAndDeleteAWorkspace() throws Exception {
        main.createWorkspace("ws-new", "a workspace");
        // The new workspace shows up among the application's workspace names, and is gone after
        // the delete.
        assertTrue(Arrays.asList(Application.getWSNames()).contains("ws-new"));
        main.openWindowWorkspace("ws-new", null);
        assertEquals("ws-new", wsName(last(WSEventManager.class)));
        main.deleteWorkspace("ws-new");
        assertFalse(Arrays.asList(Application.getWSNames()).contains("ws-new"));
    }

    @Test
    void theTreeListsTheWorkspacesAndEachViewerItsObjects() throws Exception {
        WSEventManager em = open("browse.prt");
        String ws = wsName(em);
        assertEquals(List.of("browse.prt"), rows(em));
        // The FTObjects viewer lists nothing until a tree node is chosen.
        edt(() -> em.setCurrentViewer("FTObjects"));
        assertEquals(List.of(), rows(em));
        edt(() -> em.selectTree("FTLOCALDB", Host.ldb.key));
        // Selecting the local database node lists the workspaces, this one among them.
        assertTrue(rows(em).contains(ws));
        edt(() -> em.showWorkspace(ws));
        assertEquals(List.of("browse.prt"), rows(em));
    }

    @Test
    void refreshAndSynchronizeShowWhatTheWorkspaceHolds() throws Exception {
        WSEventManager em = open();
        // Added without the new mark, as an object already in the workspace that newerVersion can
        // outdate.
        Host.add("WSPIObjectInfo", WSPI, "sync.prt", "sync.prt", Host.find(WS, wsName(em)).id).set("folder", Host.root.key);
        newerVersion("sync.prt");
        // The newer version is released to Production and locked by another user before the window
        // synchronizes.
        Host.find(PIV, "sync.prt/9").set("rellevel", "Production").set("userwhosetlock", "other");
        edt(em::execSynchronizeWithCS);
        assertEquals(List.of("sync.prt"), rows(em));
        ILBrowserTableModel m = em.getBrowserTableModel();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < m.getColumnCount(); i++)
            shown.add(m.getColumnName(i) + "=" + m.getValueAt(0, i));
        // The row's columns take the newest version's release level and lock, and mark the object
        // out of date.
        assertTrue(shown.containsAll(List.of("RelLevel=Production", "UserWhoSetLock=other", "OutOfDate=true")), shown.toString());
    }

    // ------------------------------------------------------------------ objects into the workspace

    static File folder(String... files) throws Exception {
        // Each file's content is its own name, so a copy can be checked by reading it.
        File dir = Files.createTempDirectory("import").toFile();
        for (String f : files)
            Files.writeString(new File(dir, f).toPath(), f);
        return dir;
    }

    @Test
    void importFilesFromDiskTakesTheLatestVersionOfEach() throws Exception {
        WSEventManager em = open();
        // Two numbered files of imp.prt stand for two versions of one object, next to imp.drw.
        File dir = folder("imp.prt.1", "imp.prt.2", "imp.drw");
        edt(em::execImportToWS);
        ILImportChooserEventManager im = last(ILImportChooserEventManager.class);
        im.setSelectedFolder(dir);
        // The first two rows are selected, yet the workspace gets one object per name, imp.prt
        // from its highest-numbered file.
        im.m_tbmImport.getSelectionModel().setSelectionInterval(0, 1);
        edt(im::execOK);
        assertEquals(List.of("imp.prt", "imp.drw"), rows(em));
        assertEquals(new File(dir, "imp.prt.2").getPath(), object(em, "imp.prt").get("filepath"));
    }

    @Test
    void importOfAFileGoneFromDiskIsRefused() throws Exception {
        WSEventManager em = open();
        File dir = folder("gone.prt");
        edt(em::execImportToWS);
        ILImportChooserEventManager im = last(ILImportChooserEventManager.class);
        im.setSelectedFolder(dir);
        im.m_tbmImport.getSelectionModel().setSelectionInterval(0, 0);
        // The file is deleted after the listing was read but before OK.
        new File(dir, "gone.prt").delete();
        // The import's IllegalStateException comes back through edt, and the workspace stays
        // empty.
        assertThrows(IllegalStateException.class, () -> edt(im::execOK));
        assertEquals(List.of(), rows(em));
    }

    @Test
    void newObjectIsCreatedInItsFolderAsAnUndoableStep() throws Exception {
        WSEventManager em = open();
        edt(em::execCreateObject);
        WSNewObjectDialogManager nm = last(WSNewObjectDialogManager.class);
        // Name, type and folder key of the new object.
        nm.createObject("new.prt", "prt", Host.root.key);
        assertEquals(List.of("new.prt"), rows(em));
        assertEquals(Host.root.key, object(em, "new.prt").get("folder"));
        // Two frames: the creation is recorded as a step of its own, which can be undone.
        assertEquals(2, new LDBInfo().getTotalFrameCount(wsName(em)));
    }

    // ------------------------------------------------------------------ frames

    @Test
    void undoRedoAndGoToFrameBringBackWhatTheWorkspaceHeld() throws Exception {
        WSEventManager em = open("frame.prt");
        select(em, "frame.prt");
        // Each step of delete, undo and redo changes what the workspace holds, and moving to frame
        // 0 goes back before the delete.
        edt(em::execDeleteSelected);
        assertEquals(List.of(), rows(em));
        edt(em::execUndo);
        assertEquals(List.of("frame.prt"), rows(em));
        edt(em::execRedo);
        assertEquals(List.of(), rows(em));
        edt(() -> em.execMoveToFrame(0));
        assertEquals(List.of("frame.prt"), rows(em));
    }

    @Test
    void purgeFramesAndTheFramesReport() throws Exception {
        WSEventManager em = open("purge.prt", "purge.drw");
        String ws = wsName(em);
        // One delete per object, so purge.prt goes first and then purge.drw.
        for (String name : new String[] { "purge.prt", "purge.drw" }) {
            select(em, name);
            edt(em::execDeleteSelected);
        }
        // Undo brings back purge.drw, which leaves the drw delete to redo.
        edt(em::execUndo);
        edt(em::execFramesReport);
        // Waits until the report, a JDialog, is on screen.
        JDialog report = showing(JDialog.class);
        try {
            JTable table = Fixture.find(report, JTable.class).get(0);
            assertEquals(2, table.getRowCount());
            // Column 0 holds the frame's state code as text: the current frame first, then the
            // frame to redo.
            assertEquals(String.valueOf(FrameLogIterator.CURRENT), table.getValueAt(0, 0));
            assertEquals(String.valueOf(FrameLogIterator.REDO), table.getValueAt(1, 0));
        } finally {
            // Disposed in finally, so a failed check doesn't leave the report open.
            report.dispose();
        }
        // Purging redo drops the purge.drw delete, which leaves 2 frames; purging undo leaves 1
        // frame, whose state still lacks purge.prt.
        edt(em::execPurgeRedo);
        assertEquals(2, new LDBInfo().getTotalFrameCount(ws));
        edt(em::execPurgeUndo);
        assertEquals(1, new LDBInfo().getTotalFrameCount(ws));
        assertEquals(List.of("purge.drw"), rows(em));
    }

    // ------------------------------------------------------------------ check in, update, ghosts

    static void checkIn(WSEventManager em, String... names) throws Exception {
        select(em, names);
        press(em, "WSFrameCheckin");
        // The check-in dialog the action opened is the newest event manager.
        WSCheckInEventManager ci = last(WSCheckInEventManager.class);
        // Its ok runs the check-in with the dialog's defaults.
        press(ci, "ok");
    }

    @Test
    void checkInMakesCommonspaceVersionsAndKeepsTheObjects() throws Exception {
        WSEventManager em = open("ci.prt", "ci.drw");
        checkIn(em, "ci.prt");
        // The first check-in makes version 0 and the second makes version 1; ci.drw, never checked
        // in, gets no version.
        assertEquals(List.of(0), versions("ci.prt"));
        assertEquals(List.of(), versions("ci.drw"));
        checkIn(em, "ci.prt");
        assertEquals(List.of(0, 1), versions("ci.prt"));
        // Checking in keeps both objects in the workspace.
        assertEquals(List.of("ci.prt", "ci.drw"), rows(em));
    }

    @Test
    void checkInOpensWithTheDefaultsSetInPreferences() throws Exception {
        WSEventManager em = open("pref.prt");
        // Pairs of name and value: the root folder as the check-in folder, removal on, and choice
        // 1 of the promote setting.
        CSWindow.prefer("SubmissionCheckIn", Host.root.key, "CleanupRemove", "TRUE", "CheckinPromoteDemote", 1);
        select(em, "pref.prt");
        press(em, "WSFrameCheckin");
        WSCheckInEventManager ci = last(WSCheckInEventManager.class);
        // Building the dialog without an owner gives controls to read its defaults from.
        ILBaseDialog dialog = ci.createDialog(null);
        List<Object> shown = List.of(Fixture.find(dialog, ILEmbeddedTreeComboBox.class).get(0).getText(),
            Fixture.button(dialog, ResourceManager.getString("lblWSBRemove")).isSelected(),
            Fixture.button(dialog, ResourceManager.getString("lblWSBPromoteConfig")).isSelected());
        // Cancelled, and the preferences set back to UNSET before the assertion, so other tests
        // open with the usual defaults.
        press(ci, "cancel");
        CSWindow.prefer("SubmissionCheckIn", "UNSET", "CleanupRemove", "UNSET", "CheckinPromoteDemote", "UNSET");
        // The folder field shows the root key, and both check boxes start selected.
        assertEquals(List.of(Host.root.key, true, true), shown);
    }

    @Test
    void checkInWithASubmissionFormAndABaselineListsItsVersionsInBoth() throws Exception {
        WSEventManager em = open("form.prt", "form.drw");
        select(em, "form.prt", "form.drw");
        press(em, "WSFrameCheckin");
        WSCheckInEventManager ci = last(WSCheckInEventManager.class);
        edt(() -> {
            // The submission form, the baseline and its folder are set on the event thread before
            // ok.
            ci.setSubmissionFormInfo("form", "", Host.root.key);
            ci.setBaselineName("form-bl");
            ci.setBaselineDescription("checked in");
            ci.setBaselineFolder(Host.root.key);
        });
        press(ci, "ok");
        CSPIVSubmFormBrowser versions = new CSPIVSubmFormBrowser();
        versions.setOrigin(CSSubmFormObjectInfo.getObjectByKey("form"));
        // The form lists both versions, and the baseline holds version 0 of each.
        assertEquals(2, versions.shownObjCount());
        assertEquals(List.of("form.prt/0", "form.drw/0"), Fixture.baseline("form-bl"));
        // Without override the new version is added to the baseline: 3 entries.
        checkIn(em, "form-bl", false, "form.prt");
        assertEquals(List.of("form.prt/0", "form.drw/0", "form.prt/1"), Fixture.baseline("form-bl"));
        // With override the baseline is replaced by the new version alone.
        checkIn(em, "form-bl", true, "form.drw");
        assertEquals(List.of("form.drw/1"), Fixture.baseline("form-bl"));
    }

    /** checks the objects in with the baseline, overriding it or adding to it if it exists */
    static void checkIn(WSEventManager em, String baseline, boolean override, String... names) throws Exception {
        // Same steps as the simpler checkIn, with the baseline filled in on the event thread
        // before ok.
        select(em, names);
        press(em, "WSFrameCheckin");
        WSCheckInEventManager ci = last(WSCheckInEventManager.class);
        edt(() -> {
            ci.setBaselineName(baseline);
            ci.setBaselineFolder(Host.root.key);
            ci.setOverwriteBL(override);
        });
        press(ci, "ok");
    }

    /** someone else's check-in of the name after the workspace's */
    static void newerVersion(String name) {
        // Version 9 under the key name/9, whose description marks it as the version that update
        // steps must fetch.
        Host.add("CSPIVObjectInfo", PIV, name + "/9", name, Host.root.id).set("version", 9).set("folder", Host.root.key)
            .set("description", "from elsewhere");
    }

    @Test
    void checkInOfAnOutdatedObjectShowsTheConflictToCancelOrOverride() throws Exception {
        WSEventManager em = open("conf.prt");
        checkIn(em, "conf.prt");
        newerVersion("conf.prt");
        // First cancel, which checks nothing in, then override, which goes on to the check-in
        // dialog.
        for (String button : new String[] { "cancel", "override" }) {
            select(em, "conf.prt");
            // Sent with invokeLater, because the modal conflict dialog would block a call that
            // waits.
            SwingUtilities.invokeLater(() -> em.getActionComponentModel().getAction("WSFrameCheckin")
                .actionPerformed(new ActionEvent(new JButton(), 0, "WSFrameCheckin")));
            // Waits until the conflict dialog shows; its first row names the outdated object.
            ILConflictDialog dialog = showing(ILConflictDialog.class);
            JTable table = Fixture.find(dialog, JTable.class).get(0);
            assertEquals("conf.prt", table.getValueAt(0, 0).toString());
            edt(Fixture.button(dialog, button)::doClick);
            edt(() -> { });   // the check-in goes on after the dialog
            if (button.equals("override"))
                press(last(WSCheckInEventManager.class), "ok");
        }
        // Cancel added nothing, and override checked in after version 9, so the versions are 0, 9
        // and 10.
        assertEquals(List.of(0, 9, 10), versions("conf.prt"));
    }

    @Test
    void updateBringsTheNewerCommonspaceVersion() throws Exception {
        WSEventManager em = open("upd.prt");
        checkIn(em, "upd.prt");
        newerVersion("upd.prt");
        select(em, "upd.prt");
        // Checking out the outdated object and pressing ok brings version 9 into the workspace.
        edt(em::execCheckOut);
        press(last(ILCheckoutEventManager.class), "ok");
        // Called for its refresh, before the host record is read.
        rows(em);
        assertEquals("from elsewhere", object(em, "upd.prt").get("description"));
    }

    @Test
    void aCheckOutLeavingOutWhatTheObjectUsesKeepsGhostsThatUpdateGhostFetches() throws Exception {
        CSEventManager cs = CSWindow.open();
        // ghost.asm is checked in using ghost.prt, so checking it out would bring both.
        CSWindow.checkIn("ghost.asm", "ghost.prt");
        WSEventManager em = open();
        CSWindow.select("ghost.asm");
        // The check-out dialog opens from the Commonspace window with ghost.asm selected.
        CSWindow.run(cs::openCheckoutDialog);
        ILCheckoutEventManager checkout = Fixture.opened(ILCheckoutEventManager.class);
        CSWindow.run(() -> {
            // The target is the empty workspace, and ghost.prt is removed from the list before ok.
            checkout.setTargetWorkspace(wsName(em));
            Fixture.select(checkout.getCurrentViewerLocalEventManager(), "ghost.prt");
            checkout.removeObjects(false);
        });
        // ok asks for a confirmation in a modal dialog, answered with its OK button.
        CSWindow.answer(() -> Fixture.press(checkout, "ok"), ILBaseDialog.class, "lblOK");
        assertEquals(List.of("ghost.asm", "ghost.prt"), rows(em));
        // The left-out object still arrives, marked as a ghost.
        assertEquals(true, object(em, "ghost.prt").get("ghost"));
        newerVersion("ghost.prt");
        select(em, "ghost.asm");
        // Updating ghosts of the selected assembly fetches version 9 of ghost.prt and clears the
        // mark.
        edt(em::execUpdateGhostObjects);
        assertEquals(false, object(em, "ghost.prt").get("ghost"));
        assertEquals("from elsewhere", object(em, "ghost.prt").get("description"));
        // A second update, with no ghosts left, throws.
        assertThrows(ILAppException.class, () -> edt(em::execUpdateGhostObjects));
    }

    // ------------------------------------------------------------------ export

    @Test
    void exportToDiskCopiesTheFiles() throws Exception {
        WSEventManager em = open();
        // The object's file path points to a file whose content is its own name.
        Host.add("WSPIObjectInfo", WSPI, "exp.prt", "exp.prt", Host.find(WS, wsName(em)).id)
            .set("filepath", new File(folder("exp.prt.3"), "exp.prt.3").getPath());
        File to = Files.createTempDirectory("export").toFile();
        select(em, "exp.prt");
        edt(em::execExport_to_Disk);
        ILExportToDiskChooserEventManager xm = last(ILExportToDiskChooserEventManager.class);
        xm.setSelectedFolder(to);
        edt(xm::execOK);
        // The copy keeps the file name and the content.
        assertEquals("exp.prt.3", Files.readString(new File(to, "exp.prt.3").toPath()));
    }

    @Test
    void exportToAnotherWorkspaceCopiesTheObjectWithWhatItUses() throws Exception {
        // Opened first, so the window of em is the newest one when the export starts.
        WSEventManager other = open();
        WSEventManager em = open("asm.asm", "part.prt", "alone.prt");
        // asm.asm uses part.prt; alone.prt is used by nothing, so the export leaves it out.
        object(em, "asm.asm").list("deps").add(object(em, "part.prt").id);
        select(em, "asm.asm");
        edt(em::execExportToWorkspace);
        ILExportToWSManager xm = last(ILExportToWSManager.class);
        xm.exportToWS(wsName(other), true, false);
        // The other workspace gets the object and what it uses, and nothing else.
        assertEquals(List.of("asm.asm", "part.prt"), rows(other));
    }

    // ------------------------------------------------------------------ object dialogs

    @Test
    void modifySetsAnAttribute() throws Exception {
        WSEventManager em = open("mod.prt");
        select(em, "mod.prt");
        edt(em::execModify);
        WSModifyAttributesManager mm = last(WSModifyAttributesManager.class);
        // The attribute dialog opens with a combo box set to All.
        assertTrue(Fixture.find(mm.createDialog(null), JComboBox.class).stream().anyMatch(c -> "All".equals(String.valueOf(c.getSelectedItem()))));
        mm.setAttribute("Description", "modified");
        press(mm, "ok");
        // ok writes the new description to the object's host record.
        assertEquals("modified", object(em, "mod.prt").get("description"));
    }

    @Test
    void infoOpensTheObjectsWindow() throws Exception {
        WSEventManager em = open("info.prt");
        select(em, "info.prt");
        edt(em::execObjectInfo);
        // The Info window shows the selected object.
        assertEquals("info.prt", last(WSInfoFrameEventManager.class).getCurrentViewerLocalEventManager().getObjectInfo().getName());
    }

    /** the text above the image in the viewer dialog the job opens */
    static String imageInfo(Job open) throws Exception {
        // Fixture.shown runs the job and returns the image dialog once it shows.
        ILObjectImageDialog d = Fixture.shown(open, ILObjectImageDialog.class);
        try {
            return Fixture.find(d, JTextArea.class).get(0).getText();
        } finally {
            // The dialog is disposed on the event thread, even when reading the text fails.
            edt(d::dispose);
        }
    }

    /** the text above the image in the viewer of the object's Info window */
    static String imageInfo(WSEventManager em, String name) throws Exception {
        select(em, name);
        edt(em::execObjectInfo);
        WSInfoFrameEventManager info = last(WSInfoFrameEventManager.class);
        // The Info window's viewer action opens the image dialog.
        return imageInfo(() -> info.onOpenObjectInfo(null));
    }

    @Test
    void theViewerWarnsOfAnOutdatedImageUntilCheckInAndOnceTheObjectIsModified() throws Exception {
        // The warning is shown as a line of its own, with a trailing newline.
        String warning = ResourceManager.getString("lblUpdateImageWarning") + "\n";
        WSEventManager em = open("img.prt");
        // Before check-in the object has no Commonspace version, so the warning shows; after
        // check-in the text is empty.
        assertEquals(warning, imageInfo(em, "img.prt"));
        checkIn(em, "img.prt");
        assertEquals("", imageInfo(em, "img.prt"));
        CSEventManager cs = CSWindow.open();
        CSWindow.select("img.prt");
        CSWindow.run(cs::execObjectInfo);
        // The version's Info window, opened from the Commonspace window.
        CSEventManager version = Fixture.opened(CSEventManager.class);
        try {
            assertEquals("", imageInfo(() -> version.onOpenPVCViewer(null)));
            // a copy of the version in another workspace, modified there
            Host.Obj other = Host.add("WSObjectInfo", WS, "ws-img", "ws-img", Host.ldb.id);
            // Points at the same Commonspace version as the first workspace's object, and is
            // marked modified.
            Host.add("WSPIObjectInfo", WSPI, "img.prt", "img.prt", other.id).set("cspiv", object(em, "img.prt").get("cspiv"))
                .set("modified", true);
            // A modified copy in any workspace makes the version's viewer warn again.
            assertEquals(warning, imageInfo(() -> version.onOpenPVCViewer(null)));
        } finally {
            // Disposed in finally, so the Info window does not outlive the test.
            edt(version.getFrame()::dispose);
        }
    }

    @Test
    void changeStatusSetsTheWorkspaceStatusAndLocksTheCommonspaceVersion() throws Exception {
        WSEventManager em = open("stat.prt");
        checkIn(em, "stat.prt");
        select(em, "stat.prt");
        edt(em::execChangeStatus);
        WSChangeStatusManager sm = last(WSChangeStatusManager.class);
        // The tables are found once; the checks read the same tables after each change.
        List<JTable> tables = Fixture.find(sm.createDialog(null), JTable.class);
        edt(sm::setStatusReadOnly);
        // The first table's row shows the read-only status in column 1.
        assertEquals("true", tables.get(0).getValueAt(0, 1).toString());
        edt(() -> sm.setCurrentViewer("Commonspace"));
        press(sm, "SetLock");
        assertEquals("admin", tables.get(1).getValueAt(0, 1).toString());
        // The lock appears in the Commonspace table and on the version record the object's cspiv
        // refers to.
        assertEquals("admin", Host.get((Long) object(em, "stat.prt").get("cspiv")).get("userwhosetlock"));
    }

    @Test
    void modifyRelationshipsAddsWhatTheRelationshipReportShows() throws Exception {
        WSEventManager em = open("top.asm", "sub.prt", "member.prt");
        select(em, "top.asm");
        edt(em::execModifyRelationships);
        WSModifyRelationshipEventManager rm = last(WSModifyRelationshipEventManager.class);
        edt(() -> {   // the dialog is built and used on the event thread, as the client does
            ILBaseDialog dialog = rm.createDialog(new JFrame());
            // The relationship type list offers Required.
            assertTrue(((DefaultComboBoxModel<?>) Fixture.find(dialog, JComboBox.class).get(0).getModel()).getIndexOf("Required") >= 0);
            rm.addDependency("member.prt", "Membership");
            rm.addDependency("sub.prt", "Required");
            // The node for sub.prt under top.asm is selected, so the attribute table shows that
            // relationship.
            rm.selectTree(Intralink.getNodeType(12), "top.asm/sub.prt");
            JTable attributes = Fixture.find(dialog, JTable.class).get(0);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < attributes.getRowCount(); i++)
                shown.add(attributes.getValueAt(i, 0) + "=" + attributes.getValueAt(i, 1));
            // The relationship added as Required has Required true and ProE false.
            assertTrue(shown.containsAll(List.of("Required=true", "ProE=false")), shown.toString());
        });
        press(rm, "ok");
        select(em, "top.asm");
        edt(em::execDependencyReport);
        WSDependencyReportEventManager report = last(WSDependencyReportEventManager.class);
        // The report lists 3 rows: top.asm and the two objects it now uses.
        assertEquals(3, ((ILBrowserViewerLocalEventManager) report.getCurrentViewerLocalEventManager()).getBrowserTableModel().getRowCount());
        edt(() -> {   // what the relationships of that type use, in the report's window
            report.createFrame();
            // With the Required option, the report keeps only what the Required relationship uses.
            Fixture.dependencyOption(report, "Required");
        });
        assertEquals(List.of("top.asm", "sub.prt"), Fixture.names(report.getCurrentViewerLocalEventManager()));
    }

    @Test
    void saveAsCopiesTheObjectUnderANewName() throws Exception {
        WSEventManager em = open("orig.prt");
        select(em, "orig.prt");
        edt(em::execDuplicateObjects);
        WSDuplicateObjectsManager dm = last(WSDuplicateObjectsManager.class);
        // Maps the selected object's name to the copy's name.
        dm.setNewName("orig.prt", "copy.prt");
        press(dm, "ok");
        // The original stays, and the copy is added.
        assertEquals(List.of("orig.prt", "copy.prt"), rows(em));
    }

    @Test
    void renameRenamesTheSelectedObjects() throws Exception {
        WSEventManager em = open("old.prt", "keep.prt");
        select(em, "old.prt");
        edt(em::execRename);
        WSRenameManager rm = last(WSRenameManager.class);
        // Only the selected object is offered for rename.
        assertEquals(1, rm.getRenameTableModel().getRowCount());
        rm.getRenameTableModel().getTableSelectionModel().setSelectionInterval(0, 0);
        // The pattern old* to new* turns old.prt into new.prt; keep.prt was never selected.
        rm.renameObjects("old*", "new*");
        press(rm, "ok");
        assertEquals(List.of("new.prt", "keep.prt"), rows(em));
    }

    // ------------------------------------------------------------------ reports, instances, integration, Pro/E

    @Test
    void reportsListTheObjectWithWhatItUsesOrWhatUsesIt() throws Exception {
        WSEventManager em = open("r.asm", "r.prt");
        object(em, "r.asm").list("deps").add(object(em, "r.prt").id);
        for (String report : new String[] { "BOMReport", "WhereUsedReport" }) {
            // The BOM report starts from the assembly, and where-used from the part.
            select(em, report.equals("BOMReport") ? "r.asm" : "r.prt");
            // The casts give the conditional a single type, Job, so its result can be run.
            edt(() -> (report.equals("BOMReport") ? (Job) em::execBOMReport : (Job) em::execWhereUsedReport).run());
            WSBaseFrameEventManager rm = last(WSBaseFrameEventManager.class);
            // Each report lists 2 rows: the selected object and the one it uses or that uses it.
            assertEquals(2, ((ILBrowserViewerLocalEventManager) rm.getCurrentViewerLocalEventManager()).getBrowserTableModel().getRowCount());
        }
        select(em, "r.asm");
        for (Job graph : new Job[] { em::execDependencyGraph, em::execBOMGraph }) {
            edt(graph);
            // Both graphs report the same dependency types.
            assertEquals(List.of(1), ((WSDependencyGraphViewerLocalEventManager) last(WSDependencyGraphEventManager.class)
                .getCurrentViewerLocalEventManager()).getDependencyTypes());
        }
        // The newest window is the BOM graph, opened last.
        assertEquals("BOMGraph", ILEventManager.getAt(ILEventManager.getCount() - 1).getWindowType());
        select(em, "r.prt");
        // With r.prt selected, these three reports each throw ILAppException.
        assertThrows(ILAppException.class, () -> edt(em::execDependencyReport));
        assertThrows(ILAppException.class, () -> edt(em::execInstanceReport));
        assertThrows(ILAppException.class, () -> edt(em::execExtSimpReport));
    }

    @Test
    void aReportIsVerifiedWhenAllTheObjectUsesIsInTheWorkspace() throws Exception {
        WSEventManager em = open("v.asm", "v.prt");
        object(em, "v.asm").list("deps").add(object(em, "v.prt").id);
        String unverified = ResourceManager.getString("lblWSFTReportUnverified");
        // First pass, everything is present; then v.prt becomes a ghost, and the second report's
        // title holds the unverified mark.
        for (boolean verified : new boolean[] { true, false }) {
            select(em, "v.asm");
            edt(em::execBOMReport);
            assertEquals(verified, !last(WSBaseFrameEventManager.class).getEMTitle().contains(unverified));
            object(em, "v.prt").set("ghost", true);
        }
    }

    @Test
    void retrieveInstancesWithNoneLeftToFetchSaysSo() throws Exception {
        WSEventManager em = open("inst.prt");
        select(em, "inst.prt");
        // Called directly; with no instances left to fetch it throws ILScriptException.
        assertThrows(ILScriptException.class, em::retrieveInstances);
    }

    @Test
    void integrateStartFinishAndCancel() throws Exception {
        WSEventManager em = open("int.prt");
        edt(em::execStartIntegrate);
        // While integrating, finish is on and undo is off.
        assertTrue(em.getActionComponentModel().getAction("WSFrameObjIntegrateFinish").isEnabled());
        assertFalse(em.getActionComponentModel().getAction("WSFrameUndo").isEnabled());
        edt(em::execFinishIntegrate);
        // Finishing turns start back on; cancelling turns cancel off.
        assertTrue(em.getActionComponentModel().getAction("WSFrameObjIntegrateStart").isEnabled());
        edt(em::execStartIntegrate);
        edt(em::execCancelIntegrate);
        assertFalse(em.getActionComponentModel().getAction("WSFrameObjIntegrateCancel").isEnabled());
    }

    @Test
    void proELaunchWaitsUntilTheSessionRunsForTheWorkspace() throws Exception {
        WSEventManager em = open("pro.prt");
        String ws = wsName(em);
        assertFalse(Application.isProEActive(ws));
        JButton source = new JButton();
        // The button's name tells the launch action which workspace the session is for.
        source.setName(ws);
        // Sent with invokeLater, because the modal wait dialog would block a call that waits.
        SwingUtilities.invokeLater(() -> main.getActionComponentModel().getAction("launchProe")
            .actionPerformed(new ActionEvent(source, 0, "launchProe")));
        // The wait dialog is found by its class's simple name.
        Window wait = showing(w -> w.getClass().getSimpleName().equals("icWaitForProeDialog"));
        // Polls for up to 10 s until the dialog closes.
        for (int i = 0; i < 100 && wait.isShowing(); i++)
            Thread.sleep(100);
        assertFalse(wait.isShowing());
        assertTrue(Application.isProEActive(ws));
        select(em, "pro.prt");
        // With the session active, starting the editor on a selected object goes through.
        edt(() -> em.execStartObjectEditor(true));
    }

    @Test
    void aTrailRunsProEForItsWorkspace() throws Exception {
        String ws = wsName(open());
        // The trail file, in a temporary folder, is run for the workspace, which makes its session
        // active.
        new ILProeTrailDialogEventManager().executeProETrail(ws, 0, false, new File(folder("run.txt"), "run.txt").getPath());
        assertTrue(Application.isProEActive(ws));
    }
}
