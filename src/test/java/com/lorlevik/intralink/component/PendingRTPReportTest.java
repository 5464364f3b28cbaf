/*
 * Tests the pending RTP report: promotion requests are made with CSPromoteBrowser for PIVs added
 * under the Host root, the main client opens the report, and the rows of its browser table model
 * are read. The report's manager is taken to be the last registered event manager. One test checks
 * that each row belongs to the logged-in user. The other names two requests, aborts one and checks
 * that only the kept request is listed.
 */
package com.lorlevik.intralink.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.client.cs.report.CSGenericReportEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVRTPBrowser;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.ILAppObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import standin.Host;

class PendingRTPReportTest {

    /** the rows of the pending RTP report the main window opens */
    private static TableModel report() throws Exception {
        Fixture.client().execPendingRTPReport();
        // The report is taken to be the event manager registered last, since opening it adds a new
        // manager.
        CSGenericReportEventManager em = (CSGenericReportEventManager) ILEventManager.getAt(ILEventManager.getCount() - 1);
        return ((ILBrowserViewerLocalEventManager) em.getCurrentViewerLocalEventManager()).getBrowserTableModel();
    }

    @Test
    void listsTheRequestsOfTheCurrentUser() throws Exception {
        Fixture.login();
        Host.Obj piv = Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "rtp9", "rtp9", Host.root.id);
        // createRTP is called without createRTPInfo here, so the request carries no chosen name.
        new CSPromoteBrowser(new ILAppObject[] { Host.app(piv) }, new CSDependencyCriteria(), true).createRTP(false);
        TableModel rows = report();
        assertTrue(rows.getRowCount() > 0);
        for (int i = 0; i < rows.getRowCount(); i++)
            assertEquals("admin", rows.getValueAt(i, 2).toString());
    }

    /** a promotion request of a new version, by its name */
    private static void request(String name) throws Exception {
        Host.Obj piv = Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), name + ".prt", name + ".prt", Host.root.id);
        CSPromoteBrowser promote = new CSPromoteBrowser(new ILAppObject[] { Host.app(piv) }, new CSDependencyCriteria(), true);
        // The name given here is what column 0 of the report shows and the key CSPIVRTPBrowser
        // finds the request by.
        promote.createRTPInfo(name, "", "Root Folder");
        promote.createRTP(false);
    }

    @Test
    void leavesOutAnAbortedRequest() throws Exception {
        Fixture.login();
        request("kept rtp");
        request("aborted rtp");
        // Aborting the request with a reason must remove it from the pending list even though it
        // was created.
        new CSPIVRTPBrowser("aborted rtp").abortRTP("stop");
        TableModel rows = report();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getRowCount(); i++)
            names.add(rows.getValueAt(i, 0).toString());
        assertTrue(names.contains("kept rtp") && !names.contains("aborted rtp"), names.toString());
    }
}
