/*
 * Tests of the locate window's search over Commonspace versions: name filters and saved filters,
 * the table config picked in preferences, the operators each column type offers, and how date and
 * integer values compare. Each test logs in and adds versions through the host before it builds a
 * LocateEventManager, and reads results through rows, the row count of the current viewer's table
 * model. operators drives the filter panel of a built frame and reads its operator list, and the
 * frame is disposed before filtering goes on through the event manager alone.
 */
package com.lorlevik.intralink.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.DateTime;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.ValueType;
import com.lorlevik.intralink.util.gui.ILDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import standin.Host;

class LocateEventManagerTest {

    /**
     * The viewer's local event manager is cast to the browser-viewer type, because only that type
     * exposes the table model.
     */
    private static int rows(LocateEventManager em) {
        return ((ILBrowserViewerLocalEventManager) em.getCurrentViewerLocalEventManager()).getBrowserTableModel().getRowCount();
    }

    @Test
    void searchEditSaveSelectDelete() throws Exception {
        Fixture.login();
        // locate-a is added twice, so a filter on that name must yield 2 rows, which proves it
        // matches every row with the name and not just the first.
        for (String name : new String[] { "locate-a", "locate-b", "locate-a" })
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), name, name, Host.root.id);
        LocateEventManager em = new LocateEventManager();
        // The count before any filter also holds versions other tests added, so later checks
        // compare to it rather than to a fixed number.
        int all = rows(em);

        em.addFilter("Name", "=", "locate-a");
        em.applyFilter();
        // addFilter alone changes nothing; the 2 rows appear only after applyFilter.
        assertEquals(2, rows(em));
        // Removing the exact name, operator and value triple first means the next search has only
        // the locate-b condition in force, and it yields 1 row.
        em.removeFilter("Name", "=", "locate-a");
        em.addFilter("Name", "=", "locate-b");
        em.applyFilter();
        assertEquals(1, rows(em));
        em.clearFilter();
        // clearFilter restores every row without a call to applyFilter.
        assertEquals(all, rows(em));

        em.addFilter("Name", "=", "locate-a");
        em.saveFilter("locate9", true);
        // The saved filter must appear among the PIV filter names read back with the same flag.
        assertTrue(Arrays.asList(Filter.getFiltersNames(Filter.FILTER_PIV, true)).contains("locate9"));
        // Selecting no saved filter shows every row again.
        em.select(null, null);
        assertEquals(all, rows(em));
        em.select("locate9", "Local");
        // Picking the saved filter and applying it brings back its locate-a condition, hence 2
        // rows.
        em.applyFilter();
        assertEquals(2, rows(em));
        // deleteFilter removes the saved filter that is currently selected, so it drops out of the
        // list of names.
        em.deleteFilter();
        assertFalse(Arrays.asList(Filter.getFiltersNames(Filter.FILTER_PIV, true)).contains("locate9"));
    }

    @Test
    void locateOpensWithTheTableConfigSetInPreferences() throws Exception {
        Fixture.login();
        // Built before the preference is set, so this config is the default one, which holds the
        // Description column.
        TableConfig all = new LocateEventManager().getCurrentViewerLocalEventManager().getBrowser().getTableConfig();
        ColumnDesc[] narrow = Arrays.stream(all.getShowCols()).filter(col -> !col.getName().equals("Description"))
            .toArray(ColumnDesc[]::new);
        // The Narrow config keeps every other shown column, filter and column set, and sorts by
        // nothing.
        new TableConfig("Narrow", all.getAllCols(), narrow, new SortColumnDesc[0], all.getFilter()).createInPrefs(true);
        CSWindow.prefer("TableConfigurationCS_LOCATE", "Narrow");
        // A second manager is built after the preference is set, so it opens with Narrow.
        ILBrowserTableModel shown = ((ILBrowserViewerLocalEventManager) new LocateEventManager().getCurrentViewerLocalEventManager())
            .getBrowserTableModel();
        // The preference goes back to UNSET before the assertion, so a failure can't leave Narrow
        // in force for other tests.
        CSWindow.prefer("TableConfigurationCS_LOCATE", "UNSET");
        // Dropping Description from the default shown columns leaves these three, in order.
        assertEquals(List.of("Name", "CreatedBy", "CreatedOn"),
            IntStream.range(0, shown.getColumnCount()).mapToObj(shown::getColumnName).toList());
    }

    /** the operators the (first) filter panel offers once the column is chosen */
    private static List<String> operators(ILBaseFrame frame, String column) throws Exception {
        // Returns an empty list when no combo box offers the column.
        List<String> l = new ArrayList<>();
        // The first combo box whose items include the column is taken as the column chooser.
        List<JComboBox> combos = Fixture.find(frame, JComboBox.class);
        for (int i = 0; i < combos.size(); i++)
            for (int k = 0; k < combos.get(i).getItemCount(); k++)
                if (column.equals(String.valueOf(combos.get(i).getItemAt(k)))) {
                    // Copied to effectively final locals so the lambda can use the loop indexes.
                    int at = i, item = k;
                    // The choice is made on the event thread, where the panel refills its operator
                    // list.
                    Fixture.edt(() -> combos.get(at).setSelectedIndex(item));
                    // The operator list is taken to be the combo box that find returns right after
                    // the column chooser.
                    for (int o = 0; o < combos.get(i + 1).getItemCount(); o++)
                        l.add(String.valueOf(combos.get(i + 1).getItemAt(o)));
                    return l;
                }
        return l;
    }

    @Test
    void aDateColumnOffersTheOrderingOperatorsAndComparesToTheMinute() throws Exception {
        Fixture.login();
        // Two versions created some years apart, both at the same time of day down to the second,
        // so a range can fall between them.
        for (int year : new int[] { 2001, 2003 })
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "locate" + year, "locate" + year, Host.root.id)
                .set("createdon", new DateTime(new GregorianCalendar(year, 0, 1, 10, 31, 45).getTimeInMillis()));
        LocateEventManager em = new LocateEventManager();
        ILBaseFrame frame = em.createFrame();
        try {
            // A date column offers all six comparisons, while the text column Name offers only =
            // and !=.
            assertEquals(List.of("=", "!=", "<", ">", "<=", ">="), operators(frame, "CreatedOn"));
            assertEquals(List.of("=", "!="), operators(frame, "Name"));
        } finally {
            // Disposed in finally, so a failed check leaves no frame open; filtering goes on
            // through the event manager without it.
            frame.dispose();
        }
        // The two conditions on CreatedOn together form a range: the lower bound falls between the
        // two versions and the upper bound after both, so only the later one is left.
        em.addFilter("CreatedOn", ">", ILDateFormat.makeStringFromDate(new GregorianCalendar(2002, 0, 1).getTime()));
        em.addFilter("CreatedOn", "<", ILDateFormat.makeStringFromDate(new GregorianCalendar(2004, 0, 1).getTime()));
        em.applyFilter();
        assertEquals(1, rows(em));
        assertEquals("locate2003", ((ILBrowserViewerLocalEventManager) em.getCurrentViewerLocalEventManager())
            .getBrowserTableModel().getValueAt(0, 0).toString());
        em.clearFilter();   // the time a row shows, to the minute
        // The date string again comes from ILDateFormat, the format the filter reads, and it must
        // match the later version alone.
        em.addFilter("CreatedOn", "=", ILDateFormat.makeStringFromDate(new GregorianCalendar(2003, 0, 1, 10, 31, 45).getTime()));
        em.applyFilter();
        assertEquals(1, rows(em));
    }

    @Test
    void anIntegerAttributeOffersTheOrderingOperatorsAndComparesAsANumber() throws Exception {
        Fixture.login();
        // The attribute is created through the Administration window first, so the Mass column
        // exists when the versions get values.
        CSWindow.versionAttribute("Mass", ValueType.VTInteger);
        for (Object mass : new Object[] { 3, "12" })   // as a cell edit stores it: a number, or text
            Host.add("CSPIVObjectInfo", Host.typeNamed("PIV"), "mass" + mass, "mass" + mass, Host.root.id).set("Mass", mass);
        LocateEventManager em = new LocateEventManager();
        ILBaseFrame frame = em.createFrame();
        try {
            assertEquals(List.of("=", "!=", "<", ">", "<=", ">="), operators(frame, "Mass"));
        } finally {
            frame.dispose();
        }
        // Compared as text, "12" sorts below "5", and so does "3", so no row would match; compared
        // as numbers only 12 exceeds 5, and mass12 is the one row left.
        em.addFilter("Mass", ">", "5");
        em.applyFilter();
        assertEquals(1, rows(em));
        assertEquals("mass12", ((ILBrowserViewerLocalEventManager) em.getCurrentViewerLocalEventManager())
            .getBrowserTableModel().getValueAt(0, 0).toString());
    }
}
