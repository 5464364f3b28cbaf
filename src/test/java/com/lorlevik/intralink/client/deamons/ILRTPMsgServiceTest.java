package com.lorlevik.intralink.client.deamons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The RTP message frame: its own main, and the service the client starts after login. */
class ILRTPMsgServiceTest {

    private static <T> List<T> find(Container c, Class<T> k) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x))
                l.add(k.cast(x));
            if (x instanceof Container)
                l.addAll(find((Container) x, k));
        }
        return l;
    }

    private static void press(Container c, String command) throws Exception {
        for (AbstractButton b : find(c, AbstractButton.class))
            if (command.equals(b.getActionCommand()))
                SwingUtilities.invokeAndWait(b::doClick);
    }

    private static ILRTPMsgServiceFrame showing() throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Frame f : Frame.getFrames())
                if (f instanceof ILRTPMsgServiceFrame && f.isShowing())
                    return (ILRTPMsgServiceFrame) f;
        return null;
    }

    @Test
    void mainShowsTheFrameWithItsCount() throws Exception {
        Thread t = new Thread(() -> ILRTPMsgServiceFrame.main(new String[0]));
        t.setDaemon(true);
        t.start();
        ILRTPMsgServiceFrame f = showing();
        assertNotNull(f);
        try {
            assertEquals("RTP messager", f.getTitle());
            assertEquals("5", find(f.getContentPane(), JLabel.class).get(0).getText());
            assertEquals(ResourceManager.getString("btnRTPMsgApprove"),
                ((AbstractButton) find(f.getContentPane(), AbstractButton.class).stream()
                    .filter(b -> "ok".equals(((AbstractButton) b).getActionCommand())).findFirst().get()).getText());
        } finally {
            f.dispose();
        }
    }

    @Test
    void theServicePopsUpWithThePendingRTPsAndApproveOpensTheReport() throws Exception {
        Application.connectToDB("admin", "admin");
        CSWSPrefs prefs = new CSWSPrefs(false);
        prefs.setEnabledRTPMessageService(Boolean.TRUE);
        Host.Obj piv = Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "rtpmsg1", "rtpmsg1", Host.root.id);
        new CSPromoteBrowser(new ILAppObject[] { Host.app(piv) }, new CSDependencyCriteria(), true).createRTP(false);
        int pending = Application.getPendingRTPsForCurrentUser();
        assertTrue(pending > 0);

        ILRTPMsgServiceEventManager em = new ILRTPMsgServiceEventManager();
        try {
            em.initService();
            ILRTPMsgServiceFrame f = showing();
            assertNotNull(f, "the service shows its frame on the next poll");
            assertEquals(String.valueOf(pending), find(f.getContentPane(), JLabel.class).get(0).getText());

            press(f, ILRTPMsgServiceEventManager.CLOSE_ACTION);
            assertFalse(f.isVisible());
            assertTrue(Arrays.asList(ILMsgTimerService.getInstance().getActionListeners()).contains(em),
                "Close keeps the service polling");

            int managers = ILEventManager.getCount();
            press(f, "ok");
            assertFalse(f.isVisible());
            ILBaseFrame report = ((ILBaseFrameEventManager) ILEventManager.getAt(ILEventManager.getCount() - 1)).getFrame();
            assertEquals(managers + 1, ILEventManager.getCount());
            assertEquals(ResourceManager.getFormatString("lblPendingRTP", "admin"), report.getTitle());
            report.dispose();
        } finally {
            em.stopService();
            prefs.setEnabledRTPMessageService(Boolean.FALSE);
            Application.disconnectFromDB();
        }
    }
}
