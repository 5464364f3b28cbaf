/*
 * Tests that an info window built for a workspace object opens a viewer dialog whose wireframe
 * button and page selector act on the viewer, and that printing the window to HTML writes a 240 by
 * 240 JPEG that the report links to. Both tests build the object through infoOf, which turns on
 * the viewer panel in the local preferences and adds a workspace with one child object before
 * constructing the manager. Each test disposes its frame in a finally block, so a failed assertion
 * leaves no window open.
 */
package com.lorlevik.intralink.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILPVCViewerPanel;
import com.lorlevik.intralink.dialog.ILObjectImageDialog;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.pvc.PVCPanel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import standin.Host;

class WSInfoFrameEventManagerTest {

    /** the info window of a new workspace object, as the workspace's Object Info opens it */
    static WSInfoFrameEventManager infoOf(String name) throws Exception {
        // The local store (false) gets the viewer panel enabled before the manager exists, so the
        // frame it later creates is built with that setting.
        new CSWSPrefs(false).setPVCPanelEnable(Boolean.TRUE);
        // The workspace gets a "ws-" prefix so its name differs from the object, which is then
        // added with the workspace's id as its parent.
        Host.Obj ws = Host.add("WSObjectInfo", Host.typeNamed("WS"), "ws-" + name, "ws-" + name, Host.ldb.id);
        Host.add("WSPIObjectInfo", Host.typeNamed("WSPI"), name, name, ws.id);
        return new WSInfoFrameEventManager(name, "WSObject");
    }

    static ILBaseFrame openInfoFrame(String name) throws Exception {
        ILBaseFrame frame = infoOf(name).createFrame();
        frame.setVisible(true);
        return frame;
    }

    @Test
    void openPVCOpensTheViewerWhoseStyleButtonsAndPagesReachIt() throws Exception {
        ILBaseFrame frame = openInfoFrame("shaft.prt");
        ILObjectImageDialog d = Fixture.shown(Fixture.button(frame, "openPVC")::doClick, ILObjectImageDialog.class);
        try {
            // The render style stays negative until the viewer exists, so the loop below waits at
            // most 50 times 100 ms, about five seconds.
            PVCPanel viewer = Fixture.find(d, PVCPanel.class).get(0);
            // the viewer is created in the panel's window once it is shown
            for (int i = 0; i < 50 && viewer.getRenderStyle() < 0; i++)
                Thread.sleep(100);
            // If the wait ran out, the style is still negative and this assertion fails rather
            // than hanging.
            Fixture.edt(Fixture.button(d, "PVC_RENDERSTYLE_WIREFRAME")::doClick);
            assertEquals(PVCPanel.PVC_RENDERSTYLE_WIREFRAME, viewer.getRenderStyle());
            ILPVCViewerPanel.GotoComboBox pages = Fixture.find(d, ILPVCViewerPanel.GotoComboBox.class).get(0);
            // The object has one page, so the selector holds a single entry, and page 1 is
            // selected.
            assertEquals(1, pages.getItemCount());
            assertEquals(1, pages.getSelectedItem());
            Fixture.edt(Fixture.button(d, "close")::doClick);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void printingTheObjectToAnHtmlReportWritesItsImage() throws Exception {
        WSInfoFrameEventManager em = infoOf("cam.prt");
        ILBaseFrame frame = em.createFrame();
        frame.setVisible(true);
        try {
            ByteArrayOutputStream html = new ByteArrayOutputStream();
            em.printContent(ILEventManager.HTML_ENUM_OUT_HTML, html);
            // Case-insensitive, with the quote around src optional; for <IMG src="img/cam.jpg">
            // group 1 is img/cam.jpg.
            Matcher img = Pattern.compile("(?i)<img[^>]*src=\"?([^\" >]+\\.jpg)").matcher(html.toString());
            assertTrue(img.find(), html.toString());
            // The src is relative, so it is resolved against the report adapter directory.
            File file = new File(ILScriptPath.getReportAdapterPath(), img.group(1));
            BufferedImage image = ImageIO.read(file);
            // Deleted before the size checks, so the file is removed even when they fail.
            file.delete();
            assertEquals(240, image.getWidth());
            assertEquals(240, image.getHeight());
        } finally {
            frame.dispose();
        }
    }
}
