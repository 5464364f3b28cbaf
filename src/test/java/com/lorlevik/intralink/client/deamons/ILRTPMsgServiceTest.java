/*
 * Tests the RTP message frame in two ways. First its own main, run on a daemon thread, must show
 * the frame with a count of five. Then the service, started by initService after a login, must
 * find a real pending promotion request. The service's frame must show the same count as the
 * application reports. Close hides it and keeps the service listening on the message timer. The ok
 * button opens one new report window. The finally block stops the service, turns the preference
 * off and disconnects.
 */
package com.lorlevik.intralink.client.deamons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The RTP message frame: its own main, and the service the client starts after login. */
class ILRTPMsgServiceTest {

    /** clicks the frame's button of this command */
    private static void press(Container c, String command) throws Exception {
        Fixture.edt(Fixture.button(c, command)::doClick);
    }

    @Test
    void mainShowsTheFrameWithItsCount() throws Exception {
        // main runs on its own daemon thread so the test goes on while it runs, and that thread
        // cannot keep the JVM alive.
        Thread t = new Thread(() -> ILRTPMsgServiceFrame.main(new String[0]));
        t.setDaemon(true);
        t.start();
        ILRTPMsgServiceFrame f = Fixture.showing(ILRTPMsgServiceFrame.class);
        try {
            assertEquals("RTP messager", f.getTitle());
            // The frame started by main shows 5 in its first label.
            assertEquals("5", Fixture.find(f.getContentPane(), JLabel.class).get(0).getText());
            assertEquals(ResourceManager.getString("btnRTPMsgApprove"), Fixture.button(f.getContentPane(), "ok").getText());
        } finally {
            f.dispose();
        }
    }

    @Test
    void theServicePopsUpWithThePendingRTPsAndApproveOpensTheReport() throws Exception {
        Fixture.login();
        CSWSPrefs prefs = new CSWSPrefs(false);
        // The service preference is turned on before the request is made and before the service
        // starts.
        prefs.setEnabledRTPMessageService(Boolean.TRUE);
        Host.Obj piv = Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "rtpmsg1", "rtpmsg1", Host.root.id);
        // Creating a promotion request for a new PIV gives the current user at least one pending
        // request, which the next check requires.
        new CSPromoteBrowser(new ILAppObject[] { Host.app(piv) }, new CSDependencyCriteria(), true).createRTP(false);
        int pending = Application.getPendingRTPsForCurrentUser();
        assertTrue(pending > 0);

        ILRTPMsgServiceEventManager em = new ILRTPMsgServiceEventManager();
        try {
            em.initService();
            ILRTPMsgServiceFrame f = Fixture.showing(ILRTPMsgServiceFrame.class);   // on the service's next poll
            // The frame's first label must show the count that the application reports for the
            // current user.
            assertEquals(String.valueOf(pending), Fixture.find(f.getContentPane(), JLabel.class).get(0).getText());

            press(f, ILRTPMsgServiceEventManager.CLOSE_ACTION);
            assertFalse(f.isVisible());
            // Close hides the frame, but the event manager must stay among the timer's action
            // listeners so that polling goes on.
            assertTrue(Arrays.asList(ILMsgTimerService.getInstance().getActionListeners()).contains(em),
                "Close keeps the service polling");

            // The count of event managers is taken before ok, so exactly one new manager, the
            // report window, can be found at the end of the list.
            int managers = ILEventManager.getCount();
            press(f, "ok");
            assertFalse(f.isVisible());
            ILBaseFrame report = ((ILBaseFrameEventManager) ILEventManager.getAt(ILEventManager.getCount() - 1)).getFrame();
            assertEquals(managers + 1, ILEventManager.getCount());
            // The report's title is the lblPendingRTP format filled with the logged-in user's
            // name.
            assertEquals(ResourceManager.getFormatString("lblPendingRTP", "admin"), report.getTitle());
            report.dispose();
        } finally {
            // The service is stopped first, then the preference is turned off and the session
            // ended, so later tests start without a polling service.
            em.stopService();
            prefs.setEnabledRTPMessageService(Boolean.FALSE);
            Application.disconnectFromDB();
        }
    }
}
