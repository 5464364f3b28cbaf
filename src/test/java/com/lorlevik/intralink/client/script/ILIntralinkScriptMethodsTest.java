/*
 * Checks how the script interface reaches the window managers. The first test installs an engine
 * whose single executor records each call's method name, parameter types and arguments, and fills
 * the arrays that carry results back. The other tests log in, open the windows on the event
 * thread, run scripts through play with the executors of the open event managers, and then check
 * the data and widgets the scripts changed. Windows opened by one played script stay open for the
 * next one, which is why later scripts begin with cancel.
 */
package com.lorlevik.intralink.client.script;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.cs.ILCheckoutEventManager;
import com.lorlevik.intralink.client.dialog.ILBookmarkDialog;
import com.lorlevik.intralink.client.dialog.ILWizardDialog;
import com.lorlevik.intralink.client.event.CSEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.AdmAuthBrowser;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.AttrDefObjectInfo;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSPIWSBrowser;
import com.lorlevik.intralink.script.ILScriptEngine;
import com.lorlevik.intralink.script.ILScriptExecutor;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Cursor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ILIntralinkScriptMethodsTest {

    @Test
    void scriptCallsReachTheManagersMethodOfTheirNameAndSignature() {
        List<String> calls = new ArrayList<>();
        // Records each call as the name, the simple type names in brackets and then the arguments,
        // for example "setAttribute(String,Object)[Weight, 2.5]".
        ILScriptExecutor manager = (name, types, args) -> {
            StringBuilder sb = new StringBuilder(name).append('(');
            for (Class<?> t : types)
                sb.append(sb.charAt(sb.length() - 1) == '(' ? "" : ",").append(t.getSimpleName());
            calls.add(sb.append(')').append(Arrays.toString(args)).toString());
            // Results come back through arrays among the arguments: index 0 of the Object[] at
            // args[3] for getTableCellValue, and of the String[][] at args[1] for
            // getSelectedObjects. The executor itself returns null.
            if (name.equals("getTableCellValue"))
                ((Object[]) args[3])[0] = "cell";
            if (name.equals("getSelectedObjects"))
                ((String[][]) args[1])[0] = new String[] { "a.prt" };
            return null;
        };
        ILIntralinkScriptMethods il = (ILIntralinkScriptMethods) new ILIntralinkScript().getScriptInterface();
        il.setScriptEngine(new ILScriptEngine(new Vector<>(List.of(manager))));
        try {
            il.openWindow("Commonspace", "u", "p");
            il.setAttribute("Weight", 2.5);
            il.updateDependents("All", "Latest", 1);
            assertEquals("cell", il.getTableCellValue("tbl", 1, 2));
            assertArrayEquals(new String[] { "a.prt" }, il.getSelectedObjects("tbl"));
        } finally {
            // Clearing the engine in finally means it does not stay set when an assertion inside
            // the try fails.
            il.setScriptEngine(null);
        }
        // The window name becomes part of the method name, so openWindow("Commonspace", "u", "p")
        // arrives as openWindowCommonspace with only the user and the password.
        assertEquals("openWindowCommonspace(String,String)[u, p]", calls.get(0));
        assertEquals("setAttribute(String,Object)[Weight, 2.5]", calls.get(1));
        // The int 1 arrives as an Integer parameter here, whereas getTableCellValue declares int,
        // as the next record shows.
        assertEquals("updateDependents(String,String,Integer)[All, Latest, 1]", calls.get(2));
        // Only the start of the record is compared, because an array argument's toString is not
        // fixed text.
        assertTrue(calls.get(3).startsWith("getTableCellValue(String,int,int,Object[])"), calls.get(3));
        assertTrue(calls.get(4).startsWith("getSelectedObjects(String,String[][])"), calls.get(4));
    }

    /** the steps of a script */
    interface Steps {
        void run(ILIntralinkScriptInterface IL) throws Exception;
    }

    /** plays the steps as a script of the script dialog, to the open windows, and checks that none failed */
    private static void play(Steps steps) {
        // The executors come from ILEventManager.getExecutors, so script calls reach the managers
        // of the windows open at that moment.
        ILScriptManager sm = ILScriptManager.createScriptManager(new ILIntralinkScript(), ILEventManager.getExecutors(), new URL[0], "");
        StringWriter err = new StringWriter();
        // Every step error goes to err, and the empty-string check below means no step reported a
        // failure.
        sm.getPlayer().setErrorWriter(new PrintWriter(err));
        sm.getPlayer().executeScript(new ILIntralinkScript() {
            public void run() throws Exception {
                // The anonymous script hands its own interface to the steps, so they run inside
                // the player like a recorded script.
                steps.run((ILIntralinkScriptInterface) getScriptInterface());
            }
        });
        assertEquals("", err.toString());
    }

    @Test
    void aPlayedScriptDoesWhatTheWindowsActionsDo() throws Exception {
        Fixture.login();
        // Builds the data the scripts act on: a workspace "scripted" with old.prt checked in, and
        // a folder "To" under the root.
        new LDBInfo().createWS("scripted", "", null);
        WSPIWSBrowser ws = new WSPIWSBrowser("scripted");
        new Submit("scripted", new ILAppObject[] { ws.createWSPI("old.prt", "", "") }).checkIn(false, false, false);
        new CSFolderObjectInfo(Application.rootFolder()).createFolder("To", null, null, null);
        // A commonspace window must be open before play, because it is the target of the first
        // script's tree and viewer calls.
        Fixture.edt(() -> {
            CSEventManager cs = new CSEventManager(null, null);
            cs.createFrame();
            cs.showWindow();
        });
        play(IL -> {
            IL.selectTree("FOLDER", "Root Folder");
            IL.setCurrentViewer("LatestVersions");
            IL.addBookmark();
        });
        // addBookmark opens a dialog whose first text field holds the folder selected in the tree.
        ILBookmarkDialog bookmark = Fixture.showing(ILBookmarkDialog.class);
        assertEquals("Root Folder", Fixture.find(bookmark, JTextField.class).get(0).getText());
        Fixture.edt(bookmark::dispose);

        play(IL -> {
            IL.selectAll("PIV");
            IL.openWindow("CheckOut", "", "");
            IL.setCheckoutAsLink();
            // Both options are set in turn and the last one wins, so the checkout window ends up
            // in local-copy mode.
            IL.setCheckoutAsLocalCopy();
        });
        assertTrue(Fixture.opened(ILCheckoutEventManager.class).isCheckoutLocalCopy());
        play(IL -> {
            // cancel closes the checkout window left open by the previous script before the wizard
            // opens.
            IL.cancel();
            IL.openWindow("DefineSimpRep", "Create", "");
            IL.selectPage(1);
        });
        String steps = Fixture.find(Fixture.showing(ILWizardDialog.class), JTextComponent.class).get(0).getText();
        assertTrue(steps.contains(ResourceManager.getString("lblSRDDefineLong")), steps);

        play(IL -> {
            IL.cancel();
            IL.openWindow("RenameObjects", "", "");
            IL.selectAll("");
            // The new name comes first and the old name second, and the moved key "new.prt/0"
            // below shows the rename carried over the version number.
            IL.renameObject("new.prt", "old.prt");
            IL.ok();
            IL.selectAll("PIV");
            IL.openWindow("MoveObject", "", "");
            IL.moveObject("new.prt/0", "Root Folder/To");
            IL.ok();
            IL.openWindow("Admin", "", "");
            IL.selectPage("Attributes");
            IL.selectAttributeClass("PI");
            IL.setValueType(1);
            IL.setRestrictionType(3);
            // The later lower-range call replaces the 1 to 10 range, so the attribute ends with
            // minimum 2 and no maximum, as the assertion on min and max checks.
            IL.setRangeRestriction(1, 10);
            IL.setLowerRangeRestriction(2);
            IL.createAttribute("Weight", false, false, false);
            IL.selectPage("AdminAuthorization");
            // After admin is added to the authorizations, it no longer appears among the available
            // users and groups.
            IL.addAuth("admin", false, true);
            IL.setShowFullTree(true);
        });
        assertEquals("Root Folder/To", new CSPIVObjectInfo(CSPIVObjectInfo.getObjectByKey("new.prt/0")).getFolderPath());
        AttrDefObjectInfo weight = AttrDefObjectInfo.createByKey("Weight");
        assertEquals(1, weight.getValueType());
        assertEquals(Arrays.asList(2, null), Arrays.asList(weight.rangeRestrictionMin(), weight.rangeRestrictionMax()));
        assertFalse(List.of(new AdmAuthBrowser().getAvailableUsersAndGroups()).contains("admin"));
        assertTrue(Fixture.opened(CSEventManager.class).getActionComponentModel().getAction("CSFrameViewFullTree").isSelected());
    }

    @Test
    void openingThePackageOrRegistryWindowWithDistributionDisabledLeavesTheWindowNotBusy() throws Exception {
        Fixture.login();
        // A one-element array lets the event-thread lambda hand the manager back to the test.
        CSEventManager[] cs = new CSEventManager[1];
        Fixture.edt(() -> {
            cs[0] = new CSEventManager(null, null);
            cs[0].createFrame();
            cs[0].showWindow();
        });
        // Distribution is switched off only for these calls, and finally turns it back on so that
        // later tests see it enabled.
        Fixture.hostSetting("dist.enabled", "false");
        try {
            play(IL -> {
                IL.openWindow("Packagespace", "", "");
                IL.openWindow("Registry", "", "");
            });
        } finally {
            Fixture.hostSetting("dist.enabled", "true");
        }
        // An empty task on the event thread waits until the events already queued have run, so any
        // cursor change has happened before it is read.
        Fixture.edt(() -> { });
        assertEquals(Cursor.DEFAULT_CURSOR, cs[0].getFrame().getCursor().getType());
    }
}
