/*
 * Builds a toolbar with a table-config button and a combo box of table configuration names. The
 * combo's action listener is the "baseFrameUseTableConfig" action from the component model.
 * setTableConfigNames and selectTableConfig remove that listener before changing the list or
 * selection, so their changes do not fire it, and add it back once the combo has been filled or
 * searched. A list data listener keeps the combo enabled only while it has items and, on changes
 * not tied to a position, sets its action command to the selected item.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.ILToolbarComboBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ILViewToolBar extends ILToolBar implements ILTableConfigManager
{
    public static final String ILVIEWBAR = "ILViewBar"; //$NON-NLS-1$

    /**
     * Stays null when the component model has no such action; every attach and detach checks for
     * that.
     */
    protected ILAction m_al = null;
    protected ILToolbarComboBox m_comboTableConfig = null;
    /**
     * clearTableConfig tests this with ==, so only this exact instance leads to
     * setSelectedItem(null); any other empty string is selected as a value.
     */
    private static final String emptyConfig = ""; //$NON-NLS-1$

    private class icTableConfigListDataListener implements ListDataListener {
        /**
         * Events from a model the combo no longer uses are ignored.
         */
        private void enableTableConfigComboBox(ComboBoxModel cbm) {
            if (cbm == m_comboTableConfig.getModel()) {
                m_comboTableConfig.setEnabled(cbm.getSize() > 0);
            }
        }

        public void intervalAdded(ListDataEvent e) {
            enableTableConfigComboBox((ComboBoxModel) e.getSource());
        }

        public void intervalRemoved(ListDataEvent e) {
            enableTableConfigComboBox((ComboBoxModel) e.getSource());
        }

        public void contentsChanged(ListDataEvent e) {
            ComboBoxModel cbm = (ComboBoxModel) e.getSource();
            enableTableConfigComboBox(cbm);

            // change the actionCommand if we just added/removed/edited
            // a read/write table config in the combobox
            // so that the correct one gets loaded/used if the user selects from
            // combobox
            if (e.getIndex0() < 0) {
                // A negative index0 marks a change not tied to a position, such as a selection
                // change; the selected item, cast to String, becomes the combo's action command.
                m_comboTableConfig.setActionCommand((String) cbm.getSelectedItem());
            }
        }
    }

    public ILViewToolBar(ILActionComponentModel compModel)
    {
        super(compModel);
        this.buildToolBar();
    }

    protected void addToolbarButton()
    {
        ILToolbarButton tbb = new ILToolbarButton();
        tbb.setActionCommand("baseFrameTableConfig"); //$NON-NLS-1$
        this.addActionComponent(this, tbb);
    }

    private void buildToolBar() {
        this.setName(ILVIEWBAR);

        // Construct Table Config Button
        this.addToolbarButton();

        m_comboTableConfig = new ILToolbarComboBox();
        ComboBoxModel cbmTableConfig = m_comboTableConfig.getModel();
        // Set by hand because the listener only reacts to later changes.
        m_comboTableConfig.setEnabled(cbmTableConfig.getSize() > 0);
        cbmTableConfig.addListDataListener(new icTableConfigListDataListener());
        this.add(m_comboTableConfig);

        m_al = this.getComponentModel().getAction("baseFrameUseTableConfig"); //$NON-NLS-1$
        if (null != m_al) {
            m_comboTableConfig.addActionListener(m_al);
        }
    }

    /**
     * Makes the combo editable for a moment so the editor shows configName and setSelectedItem can
     * take a value not in the list, then turns editing off again.
     */
    private void clearTableConfig(String configName) {
        // unselect any previous table config and leave blank
        // setSelectedIndex(-1) if we're not editable,
        // setSelectedItem(null) if we're editable,
        // otherwise the combo boxes behavior is weird.
        ComboBoxEditor cbe = m_comboTableConfig.getEditor();
        m_comboTableConfig.setEditable(true);
        cbe.setItem(configName);
        m_comboTableConfig.setSelectedItem(configName == emptyConfig ? null : configName);
        m_comboTableConfig.setEditable(false);
    }

    /**
     * Replaces all items and selects selectedConfig if it matches a name exactly, otherwise shows
     * a blank: names {"A","B"} with "B" select index 1, while "C" clears to blank. When both
     * arguments are null the combo stays empty. When only the names are null, the editor shows
     * selectedConfig. In both of these cases the action listener is not added back.
     */
    public void setTableConfigNames(String configNames[], String selectedConfig) {
        int idxSelectedConfig = -1;

        if (null != m_al)
            m_comboTableConfig.removeActionListener(m_al);

        m_comboTableConfig.removeAllItems();

        if (configNames == null && selectedConfig == null)
            return;

        // remember the currently selected item
        if (selectedConfig == null)
            selectedConfig = emptyConfig;

        if (configNames == null) {
            clearTableConfig(selectedConfig);
        } else {
            // fill the combobox
            for (int i = 0; i < configNames.length; ++i) {
                m_comboTableConfig.addItem(configNames[i]);
                // With duplicate names, the last match wins.
                if (0 == selectedConfig.compareTo(configNames[i]))
                    idxSelectedConfig = i;
            }

            // select the current config, if it exists
            if (idxSelectedConfig == -1) {
                clearTableConfig(emptyConfig);
            } else {
                m_comboTableConfig.setSelectedIndex(idxSelectedConfig);
            }

            if (null != m_al) {
                m_comboTableConfig.addActionListener(m_al);
            }
        }
    }

    /**
     * Finds configName by equals and changes the index only when it differs from the current one;
     * when no item matches, the combo is cleared to blank.
     */
    public void selectTableConfig(String configName) {
        if (null != m_al) {
            m_comboTableConfig.removeActionListener(m_al);
        }
        // scan model for name
        boolean selected = false;
        ComboBoxModel cbm = m_comboTableConfig.getModel();
        for (int i = 0; i < cbm.getSize(); i++) {
            if (configName.equals(cbm.getElementAt(i))) {
                if (i != m_comboTableConfig.getSelectedIndex()) {
                    m_comboTableConfig.setSelectedIndex(i);
                }
                selected = true;
                break;
            }
        }
        if (!selected) {
            clearTableConfig(emptyConfig);
        }
        if (null != m_al) {
            m_comboTableConfig.addActionListener(m_al);
        }
    }
}
