/*
 * Shows the object-info pane of a new PIV in its own frame and checks the preview area. With the
 * preview preference on, the pane holds a PVC viewer panel with a page selector. With the
 * preference turned off through the Preferences manager, the preview slot stays in its default
 * state. Both tests dispose their frame, and the second one turns the preference back on.
 */
package com.lorlevik.intralink.client.cs.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.client.preference.PreferenceEventManager;
import com.lorlevik.intralink.component.ILPVCViewerPanel;
import com.lorlevik.intralink.component.ILViewerPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.pvc.PVCPanel;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import standin.Host;

class CSPIVInfoViewerTest {

    /**
     * Builds the info event manager and puts its viewer in a new frame. It sets the source to a
     * new PIV under the root folder, then packs and shows the frame so the preview is built in a
     * visible window. It returns the viewer.
     */
    static CSPIVInfoViewer showInfoOf(String name) throws Exception {
        CSPIVInfoViewerLocalEventManager em = new CSPIVInfoViewerLocalEventManager(new ILActionComponentModel());
        JFrame frame = new JFrame();
        frame.add((Component) em.getViewer());
        em.setSource(Host.app(Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "Root Folder/" + name, name, Host.root.id)));
        frame.pack();
        frame.setVisible(true);
        return (CSPIVInfoViewer) em.getViewer();
    }

    @Test
    void theObjectInfoPaneShowsThePreviewWithItsPageSelector() throws Exception {
        // The preference is set before the pane is built, since the pane is created after this
        // call.
        new CSWSPrefs(false).setPVCPanelEnable(Boolean.TRUE);
        CSPIVInfoViewer pane = showInfoOf("box.prt");
        try {
            ILViewerPanel preview = pane.m_imgPicture;
            assertTrue(preview instanceof ILPVCViewerPanel);
            assertEquals(2, preview.getComponentCount());   // the viewer and the page selector with its open button
            assertEquals(1, preview.getViewerPageCount());
            // Component 0 of the preview is the PVC viewer itself.
            PVCPanel viewer = (PVCPanel) preview.getComponent(0);
            // the viewer is created in the panel's window once it is shown, and takes the shaded style
            for (int i = 0; i < 50 && viewer.getRenderStyle() < 0; i++)
                Thread.sleep(100);
            assertEquals(PVCPanel.PVC_RENDERSTYLE_SHADE, viewer.getRenderStyle());
        } finally {
            ((Window) pane.getTopLevelAncestor()).dispose();
        }
    }

    @Test
    void thePreferenceTurnsThePreviewOff() throws Exception {
        // The preference goes through the Preferences manager and is committed with ok, as the
        // Preferences window would do.
        PreferenceEventManager pm = PreferenceEventManager.getInstance(true);
        pm.setPreference("PVCPanelEnableYes", "FALSE");
        pm.ok();
        CSPIVInfoViewer pane = showInfoOf("lid.prt");
        try {
            // With the preview off, the preview slot is expected to be in its default state.
            assertTrue(pane.m_imgPicture.IsDefault());
        } finally {
            // The preference is turned back on so that later tests find the preview enabled.
            new CSWSPrefs(false).setPVCPanelEnable(Boolean.TRUE);
            ((Window) pane.getTopLevelAncestor()).dispose();
        }
    }
}
