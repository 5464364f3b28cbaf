/*
 * Drives the Commonspace window the way its menu items and dialogs do, on objects checked in from
 * the test workspace. CSWindow opens the window, checks objects in, selects rows by name, and runs
 * or answers calls on the event thread. Fixture finds components, presses buttons and returns the
 * window each action opened. All tests share one database. Names are unique per test, and
 * preferences changed by a test are set back before its end, some in finally blocks. Checks read
 * the window's browsers and models, or load objects by key, version 0 as name/0.
 */
package com.lorlevik.intralink.client.event;

import static com.lorlevik.intralink.Fixture.names;
import static com.lorlevik.intralink.Fixture.opened;
import static com.lorlevik.intralink.Fixture.press;
import static com.lorlevik.intralink.Fixture.select;
import static com.lorlevik.intralink.client.event.CSWindow.answer;
import static com.lorlevik.intralink.client.event.CSWindow.checkIn;
import static com.lorlevik.intralink.client.event.CSWindow.click;
import static com.lorlevik.intralink.client.event.CSWindow.names;
import static com.lorlevik.intralink.client.event.CSWindow.run;
import static com.lorlevik.intralink.client.event.CSWindow.select;
import static com.lorlevik.intralink.client.event.CSWindow.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.cs.ILCheckoutEventManager;
import com.lorlevik.intralink.client.cs.briefcase.CSBriefCaseEventManager;
import com.lorlevik.intralink.client.cs.report.CSGenericReportEventManager;
import com.lorlevik.intralink.client.cs.report.CSGenericReportViewerManager;
import com.lorlevik.intralink.client.cs.promotion.ILPromoteDemoteManager;
import com.lorlevik.intralink.client.cs.viewer.CSPIVInfoViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPObjectsViewerLocalEventManager;
import com.lorlevik.intralink.client.dialog.CSDefineSimpRepEventManager;
import com.lorlevik.intralink.client.dialog.CSDeleteDialog;
import com.lorlevik.intralink.client.dialog.CSDiffDialog;
import com.lorlevik.intralink.client.dialog.CSModifyAttributesManager;
import com.lorlevik.intralink.client.dialog.ChangeStatusManager;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.createbaseline.CSCreateBaseLineEventManager;
import com.lorlevik.intralink.client.dialog.createbaseline.CSModifyBaselineContentManager;
import com.lorlevik.intralink.client.dialog.move.ILMoveManager;
import com.lorlevik.intralink.client.dialog.rename.CSRenameManager;
import com.lorlevik.intralink.client.script.ILIntralinkScript;
import com.lorlevik.intralink.component.ILPolymorphicEditor;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILReportAdapterFileChooser;
import com.lorlevik.intralink.dialog.ILTableConfigurationDialog;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSBranchInfo;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIVAuthorizationBrowser;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.CSPIVSubmFormBrowser;
import com.lorlevik.intralink.ila.CSPIVWhereUsedBrowser;
import com.lorlevik.intralink.ila.CSSubmFormObjectInfo;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.ila.WSPIWSBrowser;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.ValueSource;

/** The jobs of the Commonspace window, each as its menu item runs it, on objects checked in from a workspace. */
class CSEventManagerTest {

    @Test
    void browsingAFolderShowsItsVersionsInEveryViewer() throws Exception {
        CSEventManager em = CSWindow.open();
        // A Browse folder is made under the root and the new version is moved into it, so the
        // folder lists one object.
        new CSFolderObjectInfo(Application.rootFolder()).createFolder("Browse", null, null, null);
        checkIn("browse.prt");
        new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("browse.prt/0"))
            .move(CSFolderObjectInfo.getObjectByKey("Root Folder/Browse"));
        // Selecting the folder's node in the tree model makes the viewer list that folder's
        // contents.
        run(() -> em.m_tsmCSTreeSelectionModel.setSelectionPath(em.m_tmCSTreeModel.findObjectByType(4, "Root Folder/Browse")));
        assertEquals(List.of("browse.prt"), names());
        // Each viewer that applies is switched to in turn, and the current local manager must then
        // carry that viewer's name.
        for (String viewer : em.getCurrentViewerManager().getApplicableViewers()) {
            run(() -> em.setCurrentViewerName(viewer));
            assertEquals(viewer, em.getCurrentViewerLocalEventManager().getName());
        }
    }

    @Test
    void refreshShowsNewVersions() throws Exception {
        CSWindow.open();
        checkIn("refresh.prt");
        // The listing read right after the check-in must include the new object.
        assertTrue(names().contains("refresh.prt"));
    }

    @Test
    void aSelectionExtendedUpwardsWhileRecordingIsRecordedWithAllItsRows() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("up1.prt", "up2.prt", "up3.prt");
        List<String> all = names();
        JTable table = (JTable) em.getCurrentViewerLocalEventManager().getViewer();
        // A script manager with no URLs and an empty string is registered with the event managers
        // so that selections made afterwards are recorded.
        ILScriptManager sm = ILScriptManager.createScriptManager(new ILIntralinkScript(), ILEventManager.getExecutors(), new URL[0], "");
        ILEventManager.setScriptManager(sm);
        // The record name has no extension; recording writes the script to that name plus .java,
        // which is read below.
        Path rec = Files.createTempDirectory("rec").resolve("Up");
        sm.setRecordFileName(rec.toString());
        sm.startRecording();
        try {
            // a click on up3.prt, then a shift-click on up1.prt above it
            run(() -> {
                table.changeSelection(all.indexOf("up3.prt"), 0, false, false);
                // With extend true, JTable extends the selection from the anchor row (up3.prt) to
                // the clicked row (up1.prt), covering all three rows.
                table.changeSelection(all.indexOf("up1.prt"), 0, false, true);
            });
        } finally {
            // Recording is stopped even if the selection fails, so later tests do not keep
            // recording.
            sm.stopRecording();
        }
        String src = Files.readString(Path.of(rec + ".java"));
        // The range is recorded with up1.prt first and up3.prt last, though the click started at
        // up3.prt.
        assertTrue(src.contains("IL.selectRange( \"PIV\", \"up1.prt/0\", \"up3.prt/0\" );"), src);
    }

    @Test
    void infoOpensAWindowOnTheObjectWithItsTypeAndLevel() throws Exception {
        CSEventManager em = CSWindow.open();
        // The workspace object is created as a Part before check-in, so the info pane shows that
        // type.
        new WSPIWSBrowser(CSWindow.WS).createWSPI("info.prt", "Part", "");
        checkIn("info.prt");
        select("info.prt");
        run(em::execObjectInfo);
        CSEventManager info = opened(CSEventManager.class);
        assertEquals("info.prt/0", info.getObjectKey());
        CSPIVInfoViewerLocalEventManager pane = (CSPIVInfoViewerLocalEventManager) info.getCurrentViewerLocalEventManager();
        assertEquals("Part", pane.getObjectTypeModel().getText(0, pane.getObjectTypeModel().getLength()));
        // A new check-in starts at the Design level.
        assertEquals("Design", pane.getRelLevelModel().getText(0, pane.getRelLevelModel().getLength()));
    }

    @Test
    void folderInfoListsTheLevelsOfItsReleaseScheme() throws Exception {
        CSEventManager em = CSWindow.open();
        run(() -> em.setCurrentViewerName("ObjectInfo"));
        // Only the showing list is taken, because hidden viewers also hold lists.
        JList<?> levels = Fixture.find(em.getFrame(), JList.class).stream().filter(JList::isShowing).findFirst().get();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < levels.getModel().getSize(); i++)
            shown.add(levels.getModel().getElementAt(i));
        // The window is set back to LatestVersions before the check, so later tests find the usual
        // viewer.
        run(() -> em.setCurrentViewerName("LatestVersions"));
        assertEquals(List.of("Design", "Prototype", "Production"), shown);
    }

    @Test
    void modifySetsTheAttributesTheTableShows() throws Exception {
        CSEventManager em = CSWindow.open();
        // Material is added as a shown column, so column 1 of the listing holds its value.
        CSWindow.showVersionAttribute("Material", ValueType.VTString);
        checkIn("modify.prt");
        select("modify.prt");
        run(em::execModify);
        CSModifyAttributesManager dialog = opened(CSModifyAttributesManager.class);
        // Row 0 is the selected version, and column 1 is the attribute's value.
        dialog.setAttribute(0, 1, "changed");
        run(() -> press(dialog, "ok"));
        select("modify.prt");
        // The cell is read at the row where modify.prt is now listed, in column 1.
        assertEquals("changed", em.getCurrentViewerLocalEventManager().getBrowser().getCellValue(names().indexOf("modify.prt"), 1).getValue());
    }

    @Test
    void modifyStartsAnAttributeAtTheDefaultValueOfItsDefinition() throws Exception {
        CSEventManager em = CSWindow.open();
        // Weight is defined for versions with a default of 7 and shown in the listing.
        CSWindow.versionAttribute("Weight", ValueType.VTInteger, 7);
        CSWindow.showAttribute("Weight");
        checkIn("light.prt");
        select("light.prt");
        run(em::execModify);
        CSModifyAttributesManager dialog = opened(CSModifyAttributesManager.class);
        // The editor's value is read before Cancel closes the dialog; the check comes afterwards
        // so the dialog is closed even on failure.
        Object to = Fixture.find(dialog.getWindow(), ILPolymorphicEditor.class).get(0).getValue();
        run(() -> press(dialog, "cancel"));
        assertEquals(7, to);
    }

    @Test
    void modifyListsTheVersionWithWhatItUses() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("uses.asm", "used.prt");
        select("uses.asm");
        run(em::execModify);
        CSModifyAttributesManager dialog = opened(CSModifyAttributesManager.class);
        JTable table = Fixture.find(dialog.getWindow(), JTable.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++)
            rows.add(String.valueOf(table.getValueAt(i, 0)));
        run(() -> press(dialog, "cancel"));
        // The dialog lists the selected assembly first, then the part it uses.
        assertEquals(List.of("uses.asm", "used.prt"), rows);
    }

    @Test
    void deleteRemovesTheVersionAfterConfirming() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("delete.prt");
        select("delete.prt");
        // answer runs the delete and presses lblOK on the confirmation dialog.
        answer(em::execDeleteSelected, CSDeleteDialog.class, "lblOK");
        assertFalse(names().contains("delete.prt"));
    }

    @Test
    void deleteKeepsAVersionAnotherUsesAndShowsWhatHoldsIt() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("free.prt");
        checkIn("holder.asm", "held.prt");
        // Two versions are deleted together: one that nothing uses and one that an assembly uses.
        select("free.prt", "held.prt");
        CSDeleteDialog confirm = showing(em::execDeleteSelected, CSDeleteDialog.class);
        // Confirming with a held version in the selection brings up the conflict dialog.
        ILConflictDialog conflicts = showing(Fixture.button(confirm, "lblOK")::doClick, ILConflictDialog.class);
        List<JTable> tables = Fixture.find(conflicts, JTable.class);
        // Selecting the held version's row fills the second table with what holds it.
        run(() -> tables.get(0).setRowSelectionInterval(0, 0));
        List<String> held = new ArrayList<>();
        for (Object cell : List.of(tables.get(0).getValueAt(0, 0), tables.get(1).getValueAt(0, 0), tables.get(1).getValueAt(0, 1)))
            held.add(cell.toString());
        click(conflicts, "cancel");
        // The first table shows held.prt, and the second shows the relation and the holder's key.
        assertEquals(List.of("held.prt", "Used by", "holder.asm/0"), held);
        // Only free.prt was deleted; held.prt stays listed.
        assertTrue(names().contains("held.prt") && !names().contains("free.prt"), names().toString());
    }

    @Test
    void checkoutCopiesTheVersionAndWhatItUsesToTheWorkspace() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("checkout.asm", "checkout.prt");
        select("checkout.asm");
        run(em::openCheckoutDialog);
        ILCheckoutEventManager checkout = opened(ILCheckoutEventManager.class);
        // ok is pressed in the checkout window and its confirmation dialog is answered with lblOK.
        answer(() -> press(checkout, "ok"), ILBaseDialog.class, "lblOK");
        List<String> ws = copies(CSWindow.WS);
        assertTrue(ws.containsAll(List.of("checkout.asm", "checkout.prt")), ws.toString());
    }

    /** the objects of a workspace that hold their files (not ghosts) */
    private static List<String> copies(String workspace) throws Exception {
        // A second WSPIObjectInfo is created for the name, so each object is wrapped once for the
        // ghost check and once more when listed.
        List<String> ws = new ArrayList<>();
        WSPIWSBrowser b = new WSPIWSBrowser(workspace);
        for (int i = 0; i < b.shownObjCount(); i++)
            if (!new WSPIObjectInfo(b.getObjectByIndex(i)).isGhost())
                ws.add(new WSPIObjectInfo(b.getObjectByIndex(i)).getName());
        return ws;
    }

    @Test
    void checkoutWithTheDependencyOptionNoneListsAndChecksOutTheObjectAlone() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("assy.asm", "bolt.prt", "plate.prt");
        // A new workspace keeps this checkout apart from what other tests put in the shared one.
        new LDBInfo().createWS("assyws", "", null);
        select("assy.asm");
        run(em::openCheckoutDialog);
        ILCheckoutEventManager checkout = opened(ILCheckoutEventManager.class);
        List<JComboBox<?>> option = new ArrayList<>();
        // The dependency option combo box is found on the event thread, where the None choice is
        // read.
        run(() -> option.add(Fixture.dependencyOption(checkout, "None")));
        assertEquals("None", String.valueOf(option.get(0).getSelectedItem()));
        // With None, the checkout window lists only the selected assembly and not the parts it
        // uses.
        assertEquals(List.of("assy.asm"), names(checkout.getCurrentViewerLocalEventManager()));
        run(() -> checkout.setTargetWorkspace("assyws"));
        answer(() -> press(checkout, "ok"), ILBaseDialog.class, "lblOK");
        // copies skips ghosts, so only the assembly must hold a file in the new workspace.
        assertEquals(List.of("assy.asm"), copies("assyws"));
    }

    /** sets Preferences > Check Out > Member Relationships */
    private static void checkoutPreference(String option) throws Exception {
        // Only the second of the five values changes; the others are passed as given.
        CSWindow.prefer("CheckOut", new Object[] {"UNSET", option, "FALSE", "FALSE", "FALSE"});
    }

    @Test
    void theCheckOutPreferenceGivesTheCheckoutWindowItsDependencyOption() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("pref.asm", "pref.prt");
        checkoutPreference("None");
        try {
            select("pref.asm");
            run(em::openCheckoutDialog);
            ILCheckoutEventManager checkout = opened(ILCheckoutEventManager.class);
            // The window takes its dependency option from the preference, so one of its combo
            // boxes shows None.
            assertTrue(Fixture.find(checkout.getWindow(), JComboBox.class).stream().anyMatch(c -> "None".equals(String.valueOf(c.getSelectedItem()))));
            assertEquals(List.of("pref.asm"), names(checkout.getCurrentViewerLocalEventManager()));
        } finally {
            // The option is set back to All even if a check fails.
            checkoutPreference("All");
        }
    }

    @Test
    void checkoutOpensWithTheLinkAndEditorSetInPreferences() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("link.prt");
        select("link.prt");
        // Link and StartEditorYes are set to TRUE in the preferences before the checkout window
        // opens.
        CSWindow.prefer("Link", "TRUE", "StartEditorYes", "TRUE");
        run(em::openCheckoutDialog);
        ILCheckoutEventManager checkout = opened(ILCheckoutEventManager.class);
        // Both flags are read before the window is cancelled and the preferences are set back to
        // UNSET.
        List<Boolean> shown = List.of(checkout.isCheckoutLocalCopy(), checkout.isStartEditorSet());
        run(checkout::cancel);
        CSWindow.prefer("Link", "UNSET", "StartEditorYes", "UNSET");
        // With Link set, the window opens with the local copy flag off and the start-editor flag
        // on.
        assertEquals(List.of(false, true), shown);
    }

    @Test
    void moveTakesTheObjectToAnotherFolder() throws Exception {
        CSEventManager em = CSWindow.open();
        new CSFolderObjectInfo(Application.rootFolder()).createFolder("MoveTo", null, null, null);
        checkIn("move.prt");
        select("move.prt");
        run(em::execMove);
        ILMoveManager move = opened(ILMoveManager.class);
        run(() -> {
            // All rows are selected, moved to the target folder, and then confirmed with ok.
            move.selectAll("");
            move.moveObjects("Root Folder/MoveTo");
            press(move, "ok");
        });
        assertFalse(names().contains("move.prt"));
        // The version's stored folder path must now be the target folder.
        assertEquals("Root Folder/MoveTo", new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("move.prt/0")).getFolderPath());
    }

    @Test
    void renameGivesTheObjectANewName() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("rename.prt");
        select("rename.prt");
        run(em::execRename);
        CSRenameManager rename = opened(CSRenameManager.class);
        run(() -> {
            rename.selectAll("");
            // The rename maps the old name to the new one for the selected rows before ok.
            rename.renameObjects("rename.prt", "renamed.prt");
            press(rename, "ok");
        });
        assertTrue(names().contains("renamed.prt"));
        assertFalse(names().contains("rename.prt"));
    }

    @Test
    void changeStatusLocksTheVersion() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("lock.prt");
        select("lock.prt");
        run(em::execChangeStatus);
        ChangeStatusManager status = opened(ChangeStatusManager.class);
        // The status dialog opens with a combo box showing All.
        assertTrue(Fixture.find(status.getDialog(), JComboBox.class).stream().anyMatch(c -> "All".equals(String.valueOf(c.getSelectedItem()))));
        run(() -> {
            press(status, "SetLock");
            press(status, "ok");
        });
        // The lock is set by admin, the logged-in user.
        assertEquals("admin", new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("lock.prt/0")).getUserWhoSetLock());
    }

    @Test
    void shareLockSharesItWithEachUserOfAListWrittenWithSpaces() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("share.prt");
        // The two users must exist before the lock can be shared with them.
        new AdmUserBrowser().createNewUser("sharer1", "pw", false, "");
        new AdmUserBrowser().createNewUser("sharer2", "pw", false, "");
        select("share.prt");
        run(em::execChangeStatus);
        ChangeStatusManager status = opened(ChangeStatusManager.class);
        run(() -> status.shareLock("sharer1, sharer2"));
        // The comma-and-space list is split into the two names, in the order given.
        assertEquals(List.of("sharer1", "sharer2"), List.of(new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("share.prt/0")).getSharedLockUsers()));
    }

    /**
     * requests the promotion of a checked-in object to Released from the Promote dialog, with the baseline if named,
     * overriding it or adding to it if it exists
     */
    private static void promote(String name, boolean override, String... baseline) throws Exception {
        CSEventManager em = CSWindow.open();
        select(name);
        run(() -> em.openPromoteDemote(true));
        ILPromoteDemoteManager promote = opened(ILPromoteDemoteManager.class);
        run(() -> {
            // The request form is named rtp followed by the object's name; requestPromotion
            // selects it by that name later.
            promote.setRTPFormInfo("rtp " + name, "", "Root Folder", false, false);
            // The PromoteTo column of row 0, the selected object, is set by looking up the
            // column's index by name.
            promote.setAttribute(0, promote.getCSPromotionBrowserTableModel().getColumnIndex("PromoteTo"), "Released");
            for (String bl : baseline) {
                // Each named baseline is set on the dialog with its overwrite flag; when no
                // baseline is named, none is set.
                promote.setBaselineInfo(bl, "promoted", "Root Folder", "", "", "", false, true);
                promote.setOverwriteBL(override);
            }
            press(promote, "ok");
        });
    }

    /** promotes a new object and opens the request's objects viewer, its approval action selected */
    private static CSRTPObjectsViewerLocalEventManager requestPromotion(String name, String... baseline) throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn(name);
        promote(name, false, baseline);
        run(() -> em.setCurrentViewerName("RTPForm"));
        // The request made by promote is found by its form name in the RTPForm viewer.
        select("rtp " + name);
        run(em::execObjectInfo);
        CSEventManager rtp = opened(CSEventManager.class);
        run(() -> rtp.setCurrentViewerName("RTPObjects"));
        CSRTPObjectsViewerLocalEventManager objects = (CSRTPObjectsViewerLocalEventManager) rtp.getCurrentViewerLocalEventManager();
        // Row 0 of the ACTION table is selected so that the approve, reject and other actions act
        // on that row.
        objects.getTableSelectionModel("ACTION").addSelectionInterval(0, 0);
        return objects;
    }

    private static String level(String name) throws Exception {
        // The level is read from version 0 of the object.
        return new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey(name + "/0")).getRelLevel();
    }

    @Test
    void promoteRequestsTheTargetLevelWithoutChangingItAndMakesItsBaseline() throws Exception {
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("promote.prt", "promote-bl");
        assertEquals("Pending", rtp.getPIVRTPBrowser().getStatus());
        assertEquals(List.of("promote.prt"), names(rtp));
        // A request alone leaves the version at Design until it is decided.
        assertEquals("Design", level("promote.prt"));
        assertEquals(List.of("promote.prt/0"), Fixture.baseline("promote-bl"));
        checkIn("merge.prt");
        // Without override, a second promotion with the same baseline adds its version to the
        // baseline.
        promote("merge.prt", false, "promote-bl");
        assertEquals(List.of("promote.prt/0", "merge.prt/0"), Fixture.baseline("promote-bl"));
        checkIn("overwrite.prt");
        // With override, the baseline is replaced by the new version alone.
        promote("overwrite.prt", true, "promote-bl");
        assertEquals(List.of("overwrite.prt/0"), Fixture.baseline("promote-bl"));
    }

    @Test
    void approvingTheRequestPromotesTheVersion() throws Exception {
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("approve.prt");
        run(() -> rtp.RTPApprove("fine"));
        assertEquals("Approved", rtp.getPIVRTPBrowser().getStatus());
        // Approval moves the version to the requested Released level.
        assertEquals("Released", level("approve.prt"));
    }

    @Test
    void rejectingTheRequestKeepsTheLevel() throws Exception {
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("reject.prt");
        run(() -> rtp.RTPReject("no"));
        assertEquals("Rejected", rtp.getPIVRTPBrowser().getStatus());
        // After rejection the version is still at Design.
        assertEquals("Design", level("reject.prt"));
    }

    @Test
    void overridingTheRequestPromotesTheVersion() throws Exception {
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("override.prt");
        run(() -> rtp.RTPOverride("now"));
        assertEquals("Overridden", rtp.getPIVRTPBrowser().getStatus());
        // Column 1 of the action row also shows the Overridden result.
        assertEquals("Overridden", rtp.getPIVRTPBrowser().getActionBrowser().getCellValue(0, 1).getValue());
        assertEquals("Released", level("override.prt"));
    }

    @Test
    void abortingTheRequestEndsIt() throws Exception {
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("abort.prt");
        run(() -> rtp.RTPAbort("stop"));
        assertEquals("Aborted", rtp.getPIVRTPBrowser().getStatus());
        assertEquals("Aborted", rtp.getPIVRTPBrowser().getActionBrowser().getCellValue(0, 1).getValue());
        // Aborting ends the request and leaves the level as it was.
        assertEquals("Design", level("abort.prt"));
    }

    @Test
    void transferAsksBeforeGivingTheApprovalToAUserWhoMayNotCheckOut() throws Exception {
        new AdmUserBrowser().createNewUser("voter", "pw", false, "");
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("transfer.prt");
        // voter has no role that allows checkout, so the transfer asks first; the question is
        // answered with lblYes.
        answer(() -> rtp.RTPTransfer("voter"), ILBaseDialog.class, "lblYes");
        // Column 0 of the action row now names the user who holds the approval.
        assertEquals("voter", rtp.getPIVRTPBrowser().getActionBrowser().getCellValue(0, 0).getValue());
    }

    @Test
    void transferToAUserWhoseRoleAllowsCheckOutAsksNothing() throws Exception {
        // checker is given a role that allows Check Out, so no question is shown and the call runs
        // without an answer.
        CSWindow.allow("checker", "Check Out");
        CSRTPObjectsViewerLocalEventManager rtp = requestPromotion("checker.prt");
        run(() -> rtp.RTPTransfer("checker"));
        assertEquals("checker", rtp.getPIVRTPBrowser().getActionBrowser().getCellValue(0, 0).getValue());
    }

    /** a baseline of the object and what it uses, made with the Create Baseline dialog */
    private static void createBaseline(String baseline, String object) throws Exception {
        CSEventManager em = CSWindow.open();
        select(object);
        run(em::execCreateBaseline);
        CSCreateBaseLineEventManager create = opened(CSCreateBaseLineEventManager.class);
        run(() -> {
            // The baseline is placed in Root Folder with the Release argument.
            create.setBaselineInfo(baseline, "", "Root Folder", "", "", "Release", false, true);
            press(create, "ok");
        });
    }

    @Test
    void createBaselineListsItInTheFolderWithItsMembers() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("bl.asm", "bl.prt");
        createBaseline("bl", "bl.asm");
        run(() -> em.setCurrentViewerName("FolderBaselines"));
        select("bl");
        run(em::execObjectInfo);
        CSEventManager baseline = opened(CSEventManager.class);
        run(() -> baseline.setCurrentViewerName("BaselineObjects"));
        // The baseline lists the assembly and the part it uses.
        assertEquals(List.of("bl.asm", "bl.prt"), names(baseline.getCurrentViewerLocalEventManager()));
    }

    @Test
    void modifyBaselineContentRemovesAMember() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("blm.asm", "blm.prt");
        createBaseline("blm", "blm.asm");
        run(() -> em.setCurrentViewerName("FolderBaselines"));
        select("blm");
        run(em::execModifyBaselineContent);
        CSModifyBaselineContentManager modify = opened(CSModifyBaselineContentManager.class);
        run(() -> {
            // Row 1, the second member, is selected and removed before ok.
            modify.select("", 1);
            modify.removeObjects(false);
            modify.ok();
        });
        // One member is left in the stored baseline.
        assertEquals(1, new CSBaselineObjectInfo(CSBaselineObjectInfo.getObjectByKey("blm")).getPIVs().length);
    }

    @Test
    void baselineDiffShowsChangedAndDroppedMembers() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("diff.prt");
        createBaseline("diff0", "diff.prt");
        // A second check-in gives diff.prt a new version, so the two baselines hold different
        // versions.
        checkIn("diff.prt");
        createBaseline("diff1", "diff.prt");
        run(() -> em.setCurrentViewerName("FolderBaselines"));
        select("diff0", "diff1");
        CSDiffDialog diff = showing(em::execDiff, CSDiffDialog.class);
        List<Integer> rows = new ArrayList<>();
        for (JTable t : Fixture.find(diff, JTable.class))
            rows.add(t.getRowCount());
        click(diff, "btnGPClose");
        // Four tables are read in order, with 0, 0, 1 and 1 rows.
        assertEquals(List.of(0, 0, 1, 1), rows);
    }

    @Test
    void createBranchAddsABranchToTheObject() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("branch.prt");
        select("branch.prt");
        run(em::execCreateBranch);
        CSCreateBranchDialogEventManager branch = opened(CSCreateBranchDialogEventManager.class);
        // The branch named dev is created and then found by the key object/branch.
        run(() -> branch.createBranch("dev", "work", "Public", null));
        assertEquals("branch.prt", new CSBranchInfo(CSBranchInfo.getObjectByKey("branch.prt/dev")).getPIName());
    }

    /**
     * Each case gives the report's name, the object to select, the menu job that opens the report,
     * and the row count it must show.
     */
    static Stream<Arguments> reports() {
        return Stream.of(
            Arguments.of("BOM", "rep.asm", (Report) em -> em.execBOMReport(false), 2),
            Arguments.of("where used", "rep.prt", (Report) CSBaseFrameEventManager::execWhereUsedReport, 2),
            Arguments.of("RTP", "rep.asm", (Report) CSBaseFrameEventManager::execRTPReport, 1),
            Arguments.of("relationships", "rep.asm", (Report) CSBaseFrameEventManager::execDependencyReport, 2),
            Arguments.of("relationship graph", "rep.asm", (Report) CSBaseFrameEventManager::execDependencyGraph, 2),
            Arguments.of("BOM graph", "rep.asm", (Report) CSBaseFrameEventManager::execBOMGraph, 2),
            Arguments.of("baselines", "rep.asm", (Report) CSBaseFrameEventManager::execBaselineReport, 1),
            Arguments.of("model structure", "rep.asm", (Report) CSBaseFrameEventManager::execModelStructReport, 2),
            Arguments.of("authorization", "rep.asm", (Report) CSBaseFrameEventManager::execAuthorizationReport, 1),
            Arguments.of("history", "rep.asm", (Report) CSBaseFrameEventManager::execRevisionHistoryReport, 3));
    }

    /**
     * Lets a lambda or method reference that throws checked exceptions stand for a report job.
     */
    interface Report {
        void open(CSEventManager em) throws Exception;
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("reports")
    void reportListsWhatTheObjectInvolves(String report, String object, Report job, int rows) throws Exception {
        CSEventManager em = CSWindow.open();
        // Only the first case creates the assembly, its baseline and its request; later cases find
        // rep.asm listed and reuse them.
        if (!names().contains("rep.asm")) {
            checkIn("rep.asm", "rep.prt");
            createBaseline("rep", "rep.asm");
            promote("rep.asm", false);
        }
        select(object);
        run(() -> job.open(em));
        CSBaseFrameEventManager window = opened(CSBaseFrameEventManager.class);
        // The report window must show exactly the expected number of objects.
        assertEquals(rows, window.getCurrentViewerLocalEventManager().getBrowser().shownObjCount());
    }

    @Test
    void whereUsedReportOffersTheGlobalConfigurationsAndStartsAtThePreferredOne() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("wu.asm", "wu.prt");
        // Two configurations are saved, one global and one not; only the global one is expected
        // among the where-used choices.
        new CSDependencyCriteria().saveConfiguration("Released", true);
        new CSDependencyCriteria().saveConfiguration("Mine", false);
        CSWSPrefs prefs = new CSWSPrefs(false);
        // The preferred configuration is given as Released's index in the list of choices.
        prefs.setCSWhereUsedConfig(List.of(CSWSPrefs.getCSWhereUsedConfigList()).indexOf("Released"));
        select("wu.prt");
        try {
            run(em::execWhereUsedReport);
        } finally {   // the Preferences window lists the configurations there were when it first opened
            prefs.setCSWhereUsedConfig(null);
        }
        CSGenericReportEventManager report = opened(CSGenericReportEventManager.class);
        CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager viewer =
            (CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager) report.getCurrentViewerLocalEventManager();
        // The report window starts at the preferred configuration.
        assertEquals("Released", viewer.getConfigModel().getSelectedItem());
        assertEquals(List.of("Latest", "Released"), List.of(CSPIVWhereUsedBrowser.getWhereUsedCriteriaTypes()));
        // Criteria flag 0 is passed to the browser unchanged.
        run(() -> report.setCriteriaFlag(0));
        assertEquals(0, ((CSPIVWhereUsedBrowser) viewer.getBrowser()).getCriteriaFlag());
        // The report lists the selected part first, then the assembly that uses it.
        assertEquals(List.of("wu.prt", "wu.asm"), names(viewer));
    }

    @Test
    void instanceAndSimplifiedRepresentationReportsFindNone() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("inst.prt");
        select("inst.prt");
        for (Report job : List.<Report>of(e -> e.execInstanceReport(false), e -> e.execInstanceReport(true),
            CSBaseFrameEventManager::execExtSimpReport))
            assertThrows(ILAppException.class, () -> run(() -> job.open(em)));
    }

    @Test
    void authorizationReportListsWhatTheUsersRolesAllow() throws Exception {
        // reader gets a role that allows only Read.
        CSWindow.allow("reader", "Read");
        CSEventManager em = CSWindow.open();
        checkIn("rights.prt");
        select("rights.prt");
        run(em::execAuthorizationReport);
        Browser report = opened(CSBaseFrameEventManager.class).getCurrentViewerLocalEventManager().getBrowser();
        // admin's row lists all six rights in this order.
        assertEquals(List.of("admin", "Read, Modify, Check In, Check Out, Delete, Promote"), row(report));
        AdmUserBrowser users = new AdmUserBrowser();
        ((CSPIVAuthorizationBrowser) report).setUser(users.getObjectByIndex(users.getObjectIndex("reader")));
        assertEquals(List.of("reader", "Read"), row(report));
    }

    /** the user and the rights of the first row of an authorization report */
    private static List<Object> row(Browser report) throws Exception {
        // Column 1 holds the user and column 2 the rights.
        return List.of(report.getCellValue(0, 1).getValue(), report.getCellValue(0, 2).getValue());
    }

    @ParameterizedTest(name = "{0}")
    @ValueSource(ints = { ILEventManager.HTML_ENUM_OUT_TXT, ILEventManager.HTML_ENUM_OUT_HTML, ILEventManager.HTML_ENUM_OUT_XML })
    void printWindowWritesTheListedVersions(int format) throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("print.prt");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each of the three formats writes to the same kind of stream, and each output must name
        // the checked-in version.
        run(() -> em.printContent(format, out));
        assertTrue(out.toString().contains("print.prt"), out.toString());
    }

    @Test
    void printToFileCanChooseXml() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("choose.prt");
        ILReportAdapterFileChooser chooser = showing(em::onPrintWindowToReportAdapter, ILReportAdapterFileChooser.class);
        // The XML choice makes the chosen file name end in .xml.
        click(chooser, ResourceManager.getString("lblGenereteXML"));
        String file = chooser.getSelectedFile();
        click(chooser, "ok");
        // The chosen file name is relative to the report adapter root path.
        String xml = Files.readString(Path.of(ILEventManager.getReportAdapterRootPath() + file));
        assertTrue(file.endsWith(".xml") && xml.contains("choose.prt"), file + "\n" + xml);
    }

    /** adds the object to the briefcase and shows the briefcase */
    private static CSBriefCaseEventManager briefcase(String name) throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn(name);
        select(name);
        // Adding to the briefcase happens before it is shown, so the new version is already
        // listed.
        run(em::execAddToBriefCase);
        run(em::execShowBriefCase);
        return opened(CSBriefCaseEventManager.class);
    }

    @Test
    void addToBriefcaseShowsTheVersionInTheBriefcase() throws Exception {
        CSBriefCaseEventManager briefcase = briefcase("case.prt");
        assertTrue(names(briefcase.getCurrentViewerLocalEventManager()).contains("case.prt"));
    }

    @Test
    void cleanSelectedTakesOnlyThatVersionOut() throws Exception {
        // A second version is added first, so the clean must leave it in place.
        briefcase("keep.prt");
        CSBriefCaseEventManager briefcase = briefcase("clean.prt");
        select(briefcase.getCurrentViewerLocalEventManager(), "clean.prt");
        run(() -> press(briefcase, "CSFrameBriefcaseCleanSelected"));
        List<String> left = names(briefcase.getCurrentViewerLocalEventManager());
        assertTrue(left.contains("keep.prt") && !left.contains("clean.prt"), left.toString());
        // Cleaning takes the version out of the briefcase only, and it stays in the commonspace.
        assertTrue(names().contains("clean.prt"));
    }

    @Test
    void cleanAllEmptiesTheBriefcase() throws Exception {
        CSBriefCaseEventManager briefcase = briefcase("all.prt");
        run(() -> press(briefcase, "CSFrameBriefcaseCleanAll"));
        assertEquals(List.of(), names(briefcase.getCurrentViewerLocalEventManager()));
    }

    @Test
    void pasteAddsTheVersionsNamedOnTheClipboard() throws Exception {
        CSBriefCaseEventManager briefcase = briefcase("case.prt");
        checkIn("paste.prt");
        // The clipboard holds the name, a tab, version 0 and a line break.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("paste.prt\t0\n"), null);
        run(() -> press(briefcase, "baseFramePasteClipboard"));
        assertTrue(names(briefcase.getCurrentViewerLocalEventManager()).contains("paste.prt"));
    }

    @Test
    void partslinkPublishNeedsThePublishAddress() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("publish.prt");
        select("publish.prt");
        CSWSPrefs prefs = new CSWSPrefs(false);
        // With no publish address set, publishing fails with the errNoCSPartlinkPublish key as its
        // message.
        prefs.setPartsLinkPublishURL(null);
        Exception none = assertThrows(MalformedURLException.class, () -> run(em::execPartslinkPublish));
        assertEquals("errNoCSPartlinkPublish", none.getMessage());
    }

    @Test
    void partslinkPublishGivesTheBrowserThePublishAddressWithTheVersion() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("publish me.prt");
        select("publish me.prt");
        // CSWindow.browser gives a new path, and CSWindow.got later reads from it what the browser
        // was given.
        Path got = CSWindow.browser();
        new CSWSPrefs(false).setPartsLinkPublishURL("http://localhost/publish?");
        run(em::execPartslinkPublish);
        // The name goes after the address as Name, with its space written as a plus.
        assertEquals(List.of("http://localhost/publish?Name=publish+me.prt"), CSWindow.got(got));

        CSWindow.versionAttribute("Grade", ValueType.VTString);
        List<String> offered = List.of(CSPIVObjectInfo.getAllAvailableAttrNamesList());
        // A newly defined version attribute is offered alongside the built-in ones.
        assertTrue(offered.containsAll(List.of("CreatedBy", "RelLevel", "UserWhoSetLock", "Grade")), offered.toString());
        CSWindow.prefer("PartslinkAttributes", new Object[] { "Name", "CreatedBy" });
        Path chosen = CSWindow.browser();
        run(em::execPartslinkPublish);
        // With the attribute preference set, each chosen attribute is added in order, so
        // CreatedBy=admin follows Name.
        assertEquals(List.of("http://localhost/publish?Name=publish+me.prt&CreatedBy=admin"), CSWindow.got(chosen));
    }

    @Test
    void partslinkSearchGivesTheBrowserTheSearchAddress() throws Exception {
        CSEventManager em = CSWindow.open();
        Path got = CSWindow.browser();
        new CSWSPrefs(false).setPartsLinkSearchURL("http://localhost/search?part=all");
        ActionEvent menuItem = new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, "launchPartslinkSearch");
        // The search is started through the action model with the command a menu item sends.
        run(() -> em.getActionComponentModel().actionPerformed(menuItem));
        assertEquals(List.of("http://localhost/search?part=all"), CSWindow.got(got));
    }

    @Test
    void simplifiedRepresentationWizardChecksInItsWorkspaceWithTheForm() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("simp.asm", "simp.prt");
        select("simp.asm");
        // showing returns once a dialog is up, and the wizard is then fetched as the window that
        // opened.
        showing(() -> em.execSimpRepDefine(true), ILBaseDialog.class);
        CSDefineSimpRepEventManager wizard = opened(CSDefineSimpRepEventManager.class);
        ILAction next = wizard.getActionComponentModel().getAction("next");
        run(() -> {
            wizard.createObject("simp rep", "", "Root Folder");
            wizard.createWorkspace(CSWindow.WS, "the simplified rep workspace");
            // Two Next presses lead to the Create page, whose Next stays off until the submission
            // is built.
            press(wizard, "next");
            press(wizard, "next");
        });
        for (int i = 0; i < 100 && !next.isEnabled(); i++)   // the Create page builds the submission
            Thread.sleep(100);
        run(() -> {
            press(wizard, "next");
            // On the last page all five form flags are cleared and the form is named before ok.
            wizard.setSubmissionFormFlags(false, false, false, false, false);
            wizard.setSubmissionFormInfo("simp form", "", "Root Folder");
            press(wizard, "ok");
        });
        CSPIVSubmFormBrowser form = new CSPIVSubmFormBrowser();
        form.setOrigin(CSSubmFormObjectInfo.getObjectByKey("simp form"));
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < form.shownObjCount(); i++)
            listed.add(form.getCellValue(i, 0).getValue().toString());
        // The stored form lists the assembly and the part it uses.
        assertTrue(listed.containsAll(List.of("simp.asm", "simp.prt")), listed.toString());
    }

    @Test
    void viewModeShowsTheChosenViewer() throws Exception {
        CSEventManager em = CSWindow.open();
        ILAction viewMode = em.getActionComponentModel().getAction("baseFrameViewMode");
        // The view-mode command names the viewer to switch to.
        run(() -> viewMode.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, "FolderBaselines")));
        assertEquals("FolderBaselines", em.getCurrentViewerName());
    }

    @Test
    void tableConfigChoiceShowsItsColumns() throws Exception {
        CSEventManager em = CSWindow.open();
        run(() -> em.setCurrentViewerName("FolderBaselines"));
        TableConfig current = em.getCurrentViewerLocalEventManager().getBrowser().getTableConfig();
        // The new table configuration keeps every column, shows only the first, has no sort and
        // keeps the current filter.
        new TableConfig("Names", current.getAllCols(), new ColumnDesc[] { current.getShowCols()[0] }, new SortColumnDesc[0],
            current.getFilter()).createInPrefs(true);
        ILAction use = em.getActionComponentModel().getAction("baseFrameUseTableConfig");
        run(() -> use.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, "Names")));
        assertEquals(1, em.getCurrentViewerLocalEventManager().getBrowserTableModel().getColumnCount());
        // Switching back to Default restores its column count.
        run(() -> use.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, "Default")));
        assertEquals(current.getShowCols().length, em.getCurrentViewerLocalEventManager().getBrowserTableModel().getColumnCount());
    }

    @Test
    void tableConfigOffersTheAttributesDefinedForVersions() throws Exception {
        CSEventManager em = CSWindow.open();
        CSWindow.versionAttribute("Material", ValueType.VTString);
        // Pressing the table configuration button opens the configuration dialog, which is
        // returned once it shows.
        ILTableConfigurationDialog dialog = showing(() -> press(em, "baseFrameTableConfig"), ILTableConfigurationDialog.class);
        List<String> offered = new ArrayList<>();
        for (JList<?> l : Fixture.find(dialog, JList.class))
            for (int i = 0; i < l.getModel().getSize(); i++)
                offered.add(String.valueOf(l.getModel().getElementAt(i)));
        click(dialog, ILTableConfigurationDialog.ACTION_CANCEL);
        // Every list in the dialog is read, so the attribute may appear in any of them.
        assertTrue(offered.contains("Material"), offered.toString());
    }

    @Test
    void tableConfigFilterShowsOnlyTheVersionsItSelects() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("kept.prt");
        TableConfig current = em.getCurrentViewerLocalEventManager().getBrowser().getTableConfig();
        Filter kept = current.getFilter().copy();
        // The filter is copied, so only the new configuration's filter gains the condition that
        // the first shown column equals kept.prt.
        kept.addCondition(current.getShowCols()[0], new Operator("="), new Object[] { "kept.prt" });
        new TableConfig("Kept", current.getAllCols(), current.getShowCols(), new SortColumnDesc[0], kept).createInPrefs(true);
        ILAction use = em.getActionComponentModel().getAction("baseFrameUseTableConfig");
        run(() -> use.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, "Kept")));
        List<String> shown = names();
        // The listing is read first, then Default is restored before the check.
        run(() -> use.actionPerformed(new ActionEvent(em, ActionEvent.ACTION_PERFORMED, "Default")));
        assertEquals(List.of("kept.prt"), shown);
    }

    @Test
    void clickingAColumnHeaderSortsTheVersionsByIt() throws Exception {
        CSEventManager em = CSWindow.open();
        CSWindow.showVersionAttribute("Quantity", ValueType.VTInteger);
        checkIn("sort-plate", "sort-bolt", "sort-washer");
        Browser browser = em.getCurrentViewerLocalEventManager().getBrowser();   // as a cell edit stores it: text or a number
        browser.setCellValue(names().indexOf("sort-plate"), 1, "12");
        // plate gets the text 12, bolt the number 3, and washer nothing.
        browser.setCellValue(names().indexOf("sort-bolt"), 1, 3);
        List<List<String>> orders = new ArrayList<>();
        // Name is clicked twice, first ascending and then reversed, then Quantity: washer (empty)
        // comes first, then bolt (3), then plate (12), so the text 12 sorts as a number after 3.
        for (String column : new String[] { "Name", "Name", "Quantity" }) {
            CSWindow.clickHeader(column);
            orders.add(names().stream().filter(n -> n.startsWith("sort-")).toList());
        }
        // The Default configuration is restored before the check.
        CSWindow.useTableConfig("Default");
        assertEquals(List.of(List.of("sort-bolt", "sort-plate", "sort-washer"), List.of("sort-washer", "sort-plate", "sort-bolt"),
            List.of("sort-washer", "sort-bolt", "sort-plate")), orders);
    }

    @Test
    void fullTreeShowsEachObjectOnceWithItsVersionsUnderItsBranch() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("tree.prt");
        ILAction fullTree = em.getActionComponentModel().getAction("CSFrameViewFullTree");
        // The same checked menu item event is sent twice, turning Full Tree on and then off again.
        ActionEvent toggle = new ActionEvent(new JCheckBoxMenuItem("Full Tree"), ActionEvent.ACTION_PERFORMED, "CSFrameViewFullTree");
        run(() -> fullTree.actionPerformed(toggle));
        Object root = em.m_tmCSTreeModel.getRoot();
        List<String> children = new ArrayList<>();
        for (int i = 0; i < em.m_tmCSTreeModel.getChildCount(root); i++)
            children.add(em.m_tmCSTreeModel.getChild(root, i).toString());
        run(() -> fullTree.actionPerformed(toggle));
        // The object's name must appear once among the root's children, since versions sit under
        // its branch.
        assertEquals(1, children.stream().filter("tree.prt"::equals).count(), children.toString());
    }

    @Test
    void modifyBranchAttributesReachesWhatTheVersionUses() throws Exception {
        CSEventManager em = CSWindow.open();
        checkIn("attr.asm", "attr.prt");
        select("attr.asm");
        run(em::execModifyBranchAttributes);
        CSModifyAttributesManager dialog = opened(CSModifyAttributesManager.class);
        run(() -> {
            // Row 1 is the part the assembly uses; column 1 sets its description.
            dialog.setAttribute(1, 1, "used");
            press(dialog, "ok");
        });
        // The description is stored on the used part's version 0.
        assertEquals("used", new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("attr.prt/0")).getDescription());
    }
}
