package com.lorlevik.intralink.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILPVCViewerPanel;
import com.lorlevik.intralink.dialog.ILObjectImageDialog;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.pvc.PVCPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.Host;

class WSInfoFrameEventManagerTest {

    /** the first component under c that matches, or null */
    static Component find(Component c, Predicate<Component> p) {
        if (p.test(c))
            return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, p);
                if (f != null)
                    return f;
            }
        return null;
    }

    static AbstractButton button(Component c, String command) {
        return (AbstractButton) find(c, k -> k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand()));
    }

    /** the info window of a new workspace object, as the workspace's Object Info opens it */
    static WSInfoFrameEventManager infoOf(String name) throws Exception {
        new CSWSPrefs(false).setPVCPanelEnable(Boolean.TRUE);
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
    void theInfoPaneShowsThePreviewWithItsPageSelector() throws Exception {
        ILBaseFrame frame = openInfoFrame("gear.prt");
        try {
            ILPVCViewerPanel preview = (ILPVCViewerPanel) find(frame, k -> k instanceof ILPVCViewerPanel);
            assertNotNull(preview);
            assertNotNull(find(preview, k -> k instanceof PVCPanel));
            assertEquals(1, preview.getViewerPageCount());
            assertNotNull(button(preview, "openPVC"));
        } finally {
            frame.dispose();
        }
    }

    @Test
    void openPVCOpensTheViewerWhoseStyleButtonsAndPagesReachIt() throws Exception {
        ILBaseFrame frame = openInfoFrame("shaft.prt");
        SwingUtilities.invokeLater(button(frame, "openPVC")::doClick);
        ILObjectImageDialog dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof ILObjectImageDialog && w.isShowing())
                    dialog = (ILObjectImageDialog) w;
            Thread.sleep(100);
        }
        assertNotNull(dialog);
        ILObjectImageDialog d = dialog;
        try {
            PVCPanel viewer = (PVCPanel) find(d, k -> k instanceof PVCPanel);
            // the viewer is created in the panel's window once it is shown
            for (int i = 0; i < 50 && viewer.getRenderStyle() < 0; i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(button(d, "PVC_RENDERSTYLE_WIREFRAME")::doClick);
            assertEquals(PVCPanel.PVC_RENDERSTYLE_WIREFRAME, viewer.getRenderStyle());
            ILPVCViewerPanel.GotoComboBox pages = (ILPVCViewerPanel.GotoComboBox) find(d, k -> k instanceof ILPVCViewerPanel.GotoComboBox);
            assertEquals(1, pages.getItemCount());
            assertEquals(1, pages.getSelectedItem());
            SwingUtilities.invokeAndWait(button(d, "close")::doClick);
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
            Matcher img = Pattern.compile("(?i)<img[^>]*src=\"?([^\" >]+\\.jpg)").matcher(html.toString());
            assertTrue(img.find(), html.toString());
            File file = new File(ILScriptPath.getReportAdapterPath(), img.group(1));
            BufferedImage image = ImageIO.read(file);
            file.delete();
            assertEquals(240, image.getWidth());
            assertEquals(240, image.getHeight());
        } finally {
            frame.dispose();
        }
    }
}
