/*
 * Tests the filter-objects editor of the table configuration dialog on the PIV search table
 * configuration. Each editor gets its own mutable copy of that configuration but shares one master
 * manager. Filters are added through the panel's Add button or by column name, operator and value,
 * and the editor's table model is then checked.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.ila.CSPIVSearchBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.gui.ILFilterTranslator;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ILTableConfigurationFilterObjectsEventManagerTest {

    private final TableConfig tc = new CSPIVSearchBrowser().getTableConfig();
    private final ILTableConfigurationEventManager master = new ILTableConfigurationEventManager(tc, true, ILFilterTranslator.FILTER_PIV, null);

    /**
     * The field initializers can throw checked exceptions, so the class needs a constructor that
     * declares them.
     */
    ILTableConfigurationFilterObjectsEventManagerTest() throws Exception {
    }

    private ILTableConfigurationFilterObjectsEventManager editor(ILActionComponentModel acm) {
        // Each editor wraps its own ILMutableTableConfiguration, so filter rows added in one
        // editor stay out of the other.
        return new ILTableConfigurationFilterObjectsEventManager(acm, new ILMutableTableConfiguration(tc, ILFilterTranslator.FILTER_PIV), master);
    }

    @Test
    void editorsSharingOneActionModelAddToTheirOwnTable() {
        ILActionComponentModel acm = new ILActionComponentModel();
        // Both editors share one action model, and the test checks that a click on the first
        // panel's button is routed only to the first editor.
        ILTableConfigurationFilterObjectsEventManager first = editor(acm), second = editor(acm);
        ILTableConfigurationFilterObjectsPanel panel = first.createPanel(new JPanel());
        second.createPanel(new JPanel());
        // The button adds the condition built from the current value, so a value must be set
        // before the click.
        panel.getCurrentValueComponent().setValue("a");
        Fixture.button(panel, "ATabConfigAddFilter").doClick();
        assertEquals(1, first.getTableModel().getRowCount());
        assertEquals(0, second.getTableModel().getRowCount());
    }

    @Test
    void conditionsByNameAddAndRemove() throws Exception {
        ILTableConfigurationFilterObjectsEventManager em = editor(new ILActionComponentModel());
        em.addFilter("Name", "=", "a");
        em.addFilter("Name", "=", "b");
        // The condition is removed by matching column, operator and value; the remaining row shows
        // "b" in column 2.
        em.removeFilter("Name", "=", "a");
        assertEquals(1, em.getTableModel().getRowCount());
        assertEquals("b", em.getTableModel().getValueAt(0, 2));
        // A column name unknown to the table configuration is rejected with ILAppException.
        assertThrows(ILAppException.class, () -> em.addFilter("NoSuchColumn", "=", "a"));
    }
}
