/*
 * Tests of distribution check-out started from the Commonspace window's object menu. checkout
 * checks each object in, then checkoutAgain sets the send preference, selects the objects, presses
 * the menu action and fills in the package name and the first domain in the check-out window it
 * opens. Each test then presses ok and checks the outgoing package, the host's records or the
 * conflict dialog. All steps go through the one Commonspace window that CSWindow keeps, and the
 * CSWSPrefs create-only flag decides whether ok also sends the package.
 */
package com.lorlevik.intralink.client.event;

import static com.lorlevik.intralink.Fixture.find;
import static com.lorlevik.intralink.Fixture.opened;
import static com.lorlevik.intralink.Fixture.press;
import static com.lorlevik.intralink.client.event.CSWindow.checkIn;
import static com.lorlevik.intralink.client.event.CSWindow.run;
import static com.lorlevik.intralink.client.event.CSWindow.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.distribution.Dist;
import com.lorlevik.intralink.distribution.event.DistCheckoutManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ilda.AttrDefBrowser;
import com.lorlevik.intralink.ilda.DistCheckOutBrowser;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DomainBrowser;
import com.lorlevik.intralink.ilda.RegisteredObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Distribution check-out from the Commonspace window's object menu: the package it makes of the selected versions. */
class DistCheckoutTest {

    /** the table of the window that shows a browser of the class */
    private static JTable table(Container window, Class<? extends Browser> k) {
        // Scans every table in the window and returns the first whose model is a browser table
        // model over a browser of class k; tables with any other model are skipped.
        for (JTable t : find(window, JTable.class))
            if (t.getModel() instanceof ILBrowserTableModel && k.isInstance(((ILBrowserTableModel) t.getModel()).getBrowser()))
                return t;
        // Failing the lookup here stops the test at the missing table instead of letting a null
        // reach a later Swing call.
        throw new AssertionError("no table of " + k.getSimpleName());
    }

    /**
     * checks the objects in, opens the check-out of their versions, names the package and chooses the first domain;
     * send is the preference to send a package once made
     */
    private static DistCheckoutManager checkout(boolean send, String pkg, String... objects) throws Exception {
        // CSWindow keeps one event manager for the whole run, so only the first call builds the
        // window; later calls log in again, select the root folder and show the LatestVersions
        // viewer.
        CSWindow.open();
        // Each object is checked in on its own, so none of them is made to use another;
        // CSWindow.checkIn links the first name to the rest.
        for (String o : objects)
            checkIn(o);
        // Shared with checkoutAgain, so a test can start a second check-out of versions that are
        // already checked in.
        return checkoutAgain(send, pkg, objects);
    }

    /** opens the check-out of the objects' versions as they are, as checkout does once they are checked in */
    private static DistCheckoutManager checkoutAgain(boolean send, String pkg, String... objects) throws Exception {
        // Written before the window opens, because the check-out reads it when ok is pressed;
        // create-only is the inverse of send, so send=false only makes the package.
        new CSWSPrefs(true).setDistPackageCreateOnly(!send);
        // Opening again reselects the root folder and the LatestVersions viewer, so select finds
        // the rows by name even after an earlier test changed the view.
        CSEventManager cs = CSWindow.open();
        select(objects);
        // Runs on the event thread through CSWindow.run, which also waits for the events the
        // action posts, so the check-out window exists when opened looks for it.
        run(() -> press(cs, "CSBaseFrameDistCheckout"));
        DistCheckoutManager co = opened(DistCheckoutManager.class);
        run(() -> {
            // The first text field the window holds takes the package name.
            find((Container) co.getWindow(), JTextField.class).get(0).setText(pkg);
            // Row 0 of the domain table is the first domain; the first test expects its name, Site
            // B, on the package.
            table((Container) co.getWindow(), DomainBrowser.class).setRowSelectionInterval(0, 0);
        });
        return co;
    }

    @Test
    void okMakesAnOutgoingPackageOfTheObjectsLeftLessTheExcludedAttributes() throws Exception {
        // An attribute definition named Material gives the attribute table of the check-out window
        // a row 0 to select.
        Host.add("AttrDefObjectInfo", Host.typeNamed("AttrDef"), "Material", "Material", 0);
        DistCheckoutManager co = checkout(false, "dco-pkg", "dco1.prt", "dco2.prt");
        // Set after the check-out window has opened, so the value is on the version when ok copies
        // it; its absence from the packaged version then shows the exclusion.
        Host.find(Host.typeNamed("PIV"), "dco1.prt/0").set("material", "steel");
        Container window = (Container) co.getWindow();
        run(() -> {
            // Selecting the attribute row is what leaves it out of the package, as the last
            // assertion checks.
            table(window, AttrDefBrowser.class).setRowSelectionInterval(0, 0);
            JTable objects = table(window, DistCheckOutBrowser.class);
            // Row 1 is the second object, dco2.prt; removing it leaves dco1.prt alone, and the
            // count is checked inside the same event-thread job, right after the removal.
            objects.setRowSelectionInterval(1, 1);
            press(co, "Action_Remove");
            assertEquals(1, objects.getRowCount());
        });
        // Dist.message returns the message the ok press shows; it must equal the completion text
        // formatted with the package name.
        assertEquals(ResourceManager.getFormatString("lblDistCheckoutCompleteInfo", "dco-pkg"),
            Dist.message(() -> press(co, "ok")));
        DistOutboxPackageObjectInfo pkg = DistOutboxPackageObjectInfo.createByKey("dco-pkg");
        // The package's first attribute value is named for the chosen domain and, since send is
        // false, its status is the host's new status.
        assertEquals("Site B", pkg.attrValues()[0].name());
        assertEquals(Host.setting("dist.status.new"), pkg.attrValues()[0].attrValue());
        assertEquals(1, pkg.getContentsBrowser().shownObjCount());
        assertEquals("dco1.prt", pkg.getContentsBrowser().getCellValue(0, 0).getValue());
        // The packaged copy of dco1.prt/0 is a record of the DistPkgPIV type, and it carries no
        // material value.
        assertNull(Host.find(Host.typeNamed("DistPkgPIV"), "dco1.prt/0").get("material"));
    }

    @Test
    void withCreateAndSendTheCheckOutAlsoTransfersThePackage() throws Exception {
        DistCheckoutManager co = checkout(true, "dcs-pkg", "dcs.prt");
        // With send on, ok shows the check-out-and-published text instead, and the package's
        // status is the host's sent status.
        assertEquals(ResourceManager.getFormatString("lblDistCheckoutAndPublishedCompleteInfo", "dcs-pkg"),
            Dist.message(() -> press(co, "ok")));
        assertEquals(Host.setting("dist.status.sent"),
            DistOutboxPackageObjectInfo.createByKey("dcs-pkg").attrValues()[0].attrValue());
        // The key joins the version key and the domain with "@"; a non-empty revision shows the
        // version was registered at that domain.
        assertFalse(RegisteredObjectInfo.createByKey("dcs.prt/0@Site B").getRevision().isEmpty());
    }

    @Test
    void aVersionAnOutgoingPackageHoldsIsAConflict() throws Exception {
        DistCheckoutManager first = checkout(false, "dcc1-pkg", "dcc.prt");
        // Only the package matters here, so the message is discarded.
        Dist.message(() -> press(first, "ok"));
        // checkoutAgain skips the check-in, so the selection is the very version the first package
        // holds.
        DistCheckoutManager again = checkoutAgain(false, "dcc2-pkg", "dcc.prt");
        // The conflict dialog is modal and blocks the ok press, so showing starts the press and
        // returns the dialog once it is on screen.
        Window conflicts = CSWindow.showing(() -> press(again, "ok"), ILConflictDialog.class);
        assertEquals(1, find(conflicts, JTable.class).get(0).getRowCount());
        // Cancelling closes the modal dialog, so no later test finds it still open.
        CSWindow.click(conflicts, "cancel");
    }
}
