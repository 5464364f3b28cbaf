package com.lorlevik.intralink.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.ila.Filter;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.Host;

class LocateEventManagerTest {

    private static int rows(LocateEventManager em) {
        return ((ILBrowserViewerLocalEventManager) em.getCurrentViewerLocalEventManager()).getBrowserTableModel().getRowCount();
    }

    @Test
    void searchEditSaveSelectDelete() throws Exception {
        Fixture.login();
        for (String name : new String[] { "locate-a", "locate-b", "locate-a" })
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), name, name, Host.root.id);
        LocateEventManager em = new LocateEventManager();
        int all = rows(em);

        em.addFilter("Name", "=", "locate-a");
        em.applyFilter();
        assertEquals(2, rows(em));
        em.removeFilter("Name", "=", "locate-a");
        em.addFilter("Name", "=", "locate-b");
        em.applyFilter();
        assertEquals(1, rows(em));
        em.clearFilter();
        assertEquals(all, rows(em));

        em.addFilter("Name", "=", "locate-a");
        em.saveFilter("locate9", true);
        assertTrue(Arrays.asList(Filter.getFiltersNames(Filter.FILTER_PIV, true)).contains("locate9"));
        em.select(null, null);
        assertEquals(all, rows(em));
        em.select("locate9", "Local");
        em.applyFilter();
        assertEquals(2, rows(em));
        em.deleteFilter();
        assertFalse(Arrays.asList(Filter.getFiltersNames(Filter.FILTER_PIV, true)).contains("locate9"));
    }
}
