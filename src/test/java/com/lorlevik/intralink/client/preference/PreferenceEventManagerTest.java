/*
 * Tests that PreferenceEventManager edits reach the stores CSWSPrefs reads: apply and ok save,
 * cancel drops pending edits, "UNSET" empties a list, and setLocal(false) sends later edits to the
 * system store, CSWSPrefs(true), apart from the local one, CSWSPrefs(false). The first test also
 * drives the preference window on the event thread.
 */
package com.lorlevik.intralink.client.preference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class PreferenceEventManagerTest {

    @Test
    void editApplyReadThroughTheWindow() throws Exception {
        // Strings are loaded before the preference frame is created.
        ResourceManager.loadStringResource("com.lorlevik.intralink.client.res.LocalStrings", Locale.getDefault());
        // The frame and all edits on it run on the event dispatch thread.
        Fixture.edt(() -> {
            PreferenceEventManager pm = PreferenceEventManager.getInstance(true);
            pm.createPreferenceFrame();
            pm.setPreference("PVCPanelEnableYes", "FALSE");
            // The list form of UPDATE; the test expects Required as the relationship type and
            // drawings included.
            pm.setPreference("UPDATE", new Object[] {"UNSET", "Required", "TRUE", "FALSE", "FALSE"});
            pm.apply();
            // Cancel after apply leaves the applied values, as the checks below show.
            pm.cancel();
        });
        CSWSPrefs local = new CSWSPrefs(false);
        assertEquals(Boolean.FALSE, local.getPVCPanelEnable());
        CSDependencyCriteria crit = local.getUpdateCriteria();
        assertEquals(DependencyCriteria.eRequired, crit.getRelationshipType());
        assertTrue(crit.includeDrawings());
    }

    @Test
    void cancelKeepsTheStoredValue() throws Exception {
        PreferenceEventManager pm = PreferenceEventManager.getInstance(true);
        pm.setPreference("FrameStackSize", 7);
        pm.ok();
        pm = PreferenceEventManager.getInstance(true);
        // The 9 is never saved: cancel drops it, so the store keeps the 7 written by ok.
        pm.setPreference("FrameStackSize", 9);
        pm.cancel();
        assertEquals(Integer.valueOf(7), new CSWSPrefs(false).getFramesStackSize());
    }

    @Test
    void unsetEmptiesAListPreference() throws Exception {
        PreferenceEventManager pm = PreferenceEventManager.getInstance(true);
        pm.setPreference("PartslinkAttributes", new Object[] {"Name", "CreatedBy"});
        pm.apply();
        // Applied with two names, then "UNSET": the stored list ends empty with length 0, not
        // null.
        pm.setPreference("PartslinkAttributes", "UNSET");
        pm.ok();
        assertEquals(0, new CSWSPrefs(false).getAttributesToPublishInPartsLink().length);
    }

    @Test
    void systemAndLocalAreSeparateStores() throws Exception {
        PreferenceEventManager pm = PreferenceEventManager.getInstance(true);
        pm.setPreference("GhostAutoResolutionYes", "TRUE");
        pm.apply();
        // Later edits go to the system store, so the ghost flag is only local and the timeout of 5
        // only system.
        pm.setLocal(false);
        pm.setPreference("RTPMessageServiceTimeOut", 5);
        pm.ok();
        assertEquals(Boolean.TRUE, new CSWSPrefs(false).getResolveGhostObjects());
        assertNull(new CSWSPrefs(true).getResolveGhostObjects());
        assertEquals(Integer.valueOf(5), new CSWSPrefs(true).getRTPMessageServiceTimeOut());
        assertNull(new CSWSPrefs(false).getRTPMessageServiceTimeOut());
    }
}
