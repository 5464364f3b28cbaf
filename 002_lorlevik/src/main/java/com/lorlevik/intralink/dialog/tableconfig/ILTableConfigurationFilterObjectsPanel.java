/*
 * Builds the filter page of the table configuration dialog: an attribute combo, an operator combo,
 * a value editor and Add/Remove buttons on top, and a condition table of filters below. All models
 * come from the caller, and the buttons only carry action commands and are registered with the
 * component model. As an ILCellInitializer, the panel answers type, restriction and option-list
 * queries from whichever attribute is selected in the attribute combo, never from the cell
 * reference passed in. A small dictionary holds supporting values; the constructor seeds it with
 * the add-filter action under the ENTER key.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.client.purge.PurgeConditionTable;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedFilterComboBox;
import com.lorlevik.intralink.component.ILOperatorsComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.PlainDocument;

public class ILTableConfigurationFilterObjectsPanel extends ILPanel implements ILCellInitializer {
    protected ILComboBox m_cbAttributes;
    protected ILOperatorsComboBox m_cbOperators;
    protected ILEmbeddedFilterComboBox m_tfValue;
    protected PurgeConditionTable m_table;
    /**
     * Hashtable refuses null keys and values, so putSupportingValue throws NullPointerException
     * for either one.
     */
    protected Dictionary m_CellEditDictionary = new Hashtable();

    public ILTableConfigurationFilterObjectsPanel(ILActionComponentModel componentsModel, ILTableConfigurationFilterTableModel displayFilterModel, ComboBoxModel cbFilterAttributesModel, ComboBoxModel cbOperatorsModel, PlainDocument valueDoc, ListSelectionModel listSelectionModel) {
        super(componentsModel);
        // Stored before layoutControls runs, so the value is present before the value editor,
        // which receives this panel, is created.
        putSupportingValue("Action_ENTER", componentsModel.getAction("ATabConfigAddFilter"));
        layoutControls(cbFilterAttributesModel, cbOperatorsModel, displayFilterModel, valueDoc, listSelectionModel, componentsModel);
    }

    protected void layoutControls(ComboBoxModel cbFilterAttributesModel, ComboBoxModel cbOperatorsModel, ILTableConfigurationFilterTableModel displayFilterModel, PlainDocument valueDoc, ListSelectionModel listSelectionModel, ILActionComponentModel componentsModel) { // Create layout components
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel attributesLabel = new JLabel(ResourceManager.getString("lblTCFOPAttributes"));
        JLabel operatorsLabel = new JLabel(ResourceManager.getString("lblTCFOPOperator"));
        JLabel valueLabel = new JLabel(ResourceManager.getString("lblTCFOPValue"));

        m_cbAttributes = new ILComboBox(cbFilterAttributesModel);

        m_cbOperators = new ILOperatorsComboBox(cbOperatorsModel);
        m_cbOperators.setName("OperatorsList");
        m_tfValue = new ILEmbeddedFilterComboBox(valueDoc, null, 1, this);

        ILPanel p = new ILPanel(new GridLayout(1, 2));
        ILButton. NotDefault btnAdd = new ILButton.NotDefault(ResourceManager.getString("lblPurgeAdd"));
        btnAdd.setToolTipText(ResourceManager.getString("lblTCFOPAdd"));
        // The command matches the action stored under Action_ENTER, so ENTER and this button name
        // the same action.
        btnAdd.setActionCommand("ATabConfigAddFilter");
        componentsModel.addComponent(btnAdd);
        p.add(btnAdd);
        ILButton. NotDefault btnRemove = new ILButton.NotDefault(ResourceManager.getString("lblPurgeRemove"));
        btnRemove.setToolTipText(ResourceManager.getString("lblTCFOPRemove"));
        btnRemove.setActionCommand("ATabConfigRemFilt");
        componentsModel.addComponent(btnRemove);
        p.add(btnRemove);

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(5, 5, 5, 5));

        // Top ----------------
        ILPanel top = new ILPanel();
        top.setLayout(new GridBagLayout());

        // Uses two grid rows, labels above and controls below; only the value column takes extra
        // width, so the combos stay at their natural size.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.insets = new Insets(4, 4, 4, 4);
        top.add(attributesLabel, gbc);
        top.add(operatorsLabel, gbc);
        // REMAINDER ends the label row, and gridwidth is reset to 1 right after so the controls
        // row starts in column 0.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        top.add(valueLabel, gbc);
        gbc.gridwidth = 1;

        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        top.add(m_cbAttributes, gbc);
        top.add(m_cbOperators, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        top.add(m_tfValue, gbc);
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The button pair ends the controls row as a fourth cell, with no label above it.
        top.add(p, gbc);

        // Condition table, first columns aligned with the combo boxes above
        m_table = new PurgeConditionTable(displayFilterModel, displayFilterModel, listSelectionModel);
        // The margin comes from the insets still held in gbc, 4 left plus 4 right = 8. A combo
        // preferring 120 pixels therefore gives a 128-pixel column, and changing the insets above
        // changes these widths too.
        int iColsMargin = gbc.insets.left + gbc.insets.right;
        int iCol1Width = m_cbAttributes.getPreferredSize().width + iColsMargin;
        int iCol2Width = m_cbOperators.getPreferredSize().width + iColsMargin;
        m_table.resizeColumns(iCol1Width, iCol2Width);

        // The top part keeps its preferred height, and the condition table's panel fills the rest.
        add(BorderLayout.NORTH, top);
        add(BorderLayout.CENTER, m_table.getPanel());
    }

    // ================================================
    // ILCellInitializer INTERFACE
    // ================================================

    public ILEmbeddedFilterComboBox getCurrentValueComponent() {
        return m_tfValue;
    }

    /**
     * Stops editing only while a cell editor is active, so calling it with no edit in progress
     * does nothing.
     */
    public void removeEditor() {
        if (m_table.isEditing()) {
            m_table.stopCellEditing();
        }
    }

    /**
     * Ignores cellRef: the result is the selected attribute's column data type, or 0 when no
     * attribute is selected.
     */
    public int getCellType(ILCellReference cellRef) {
        int iColumnDataType = 0;
        ILBrowserColumnDefinition objColumn = (ILBrowserColumnDefinition) m_cbAttributes.getSelectedItem();
        if (objColumn != null) {
            iColumnDataType = objColumn.getColumnDataType();
        }
        return iColumnDataType;
    }

    /**
     * Follows the same pattern as getCellType but returns the column type, again 0 when nothing is
     * selected.
     */
    public int getCellRestrictionsType(ILCellReference cellRef) {
        int iColumnType = 0;
        ILBrowserColumnDefinition objColumn = (ILBrowserColumnDefinition) m_cbAttributes.getSelectedItem();
        if (objColumn != null) {
            iColumnType = objColumn.getColumnType();
        }
        return iColumnType;
    }

    public Object getCellInitialValue(ILCellReference cellRef) {
        return null;
    }

    /**
     * Enumerated attributes give their allowed values and ranged ones a two-element array of
     * minimum then maximum. Any other attribute, or no selection, gives null.
     */
    public Object[] getCellOptionList(ILCellReference cellRef) {
        Object[] oaValues = null;
        try {
            ILBrowserColumnDefinition objColumn = (ILBrowserColumnDefinition) m_cbAttributes.getSelectedItem();
            if (objColumn == null) {
                return null;
            }
            if (objColumn.isEnumeration() == true) {
                oaValues = objColumn.getColumnDescriptor().enumRestriction();
            }
            else if (objColumn.isRanged() == true) {
                oaValues = new Object[] {
                        objColumn.getMinRange(), objColumn.getMaxRange() };
            }
        }
        catch (Exception objException) {
            // Any failure is posted to the global audit trail with its class and message, and null
            // is returned, the same result as for an attribute without choices.
            ILAuditTrail.postGlobalError(new StringBuffer().append("Error getting the cell options list: ").append(objException.getClass()).append(' ').append(objException.getMessage()).toString());
            oaValues = null;
        }
        return oaValues;
    }

    // ================================================
    // CELL EDIT DICTIONARY METHODS
    // ================================================

    public void putSupportingValue(String sKey, Object objValue) {
        m_CellEditDictionary.put(sKey, objValue);
    }

    /**
     * Returns null for a key that was never stored.
     */
    public Object getSupportingValue(String sKey) {
        return m_CellEditDictionary.get(sKey);
    }

}
