package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedFilterComboBox;
import com.lorlevik.intralink.component.ILOperatorsComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;

/**
 * PurgeAdvancedCriteriaPanel is utilized to display a list of advanced <i>part iteration version </i> attribute / value
 * criteria.
 */
public final class PurgeAdvancedCriteriaPanel extends PurgeAbstractBasePanel implements ItemListener,
        ILCellInitializer {

    /**
     * These strings also name the actions ILVersionCriteriaManager registers and enables; keep
     * them identical.
     */
    protected static final String ADD_ACTION = "action_add";

    protected static final String REMOVE_ACTION = "action_remove";

    /**
     * Built during field initialization, so the attribute list is filled before the constructor
     * body runs.
     */
    icVersionAttributesComboBox m_cbAttributes = new icVersionAttributesComboBox(this);

    ILOperatorsComboBox m_cbOperators = new ILOperatorsComboBox();

    ILEmbeddedFilterComboBox m_tfValue;

    protected Dictionary m_CellEditDictionary = new Hashtable();

    public PurgeAdvancedCriteriaPanel(Window wnd, ILActionComponentModel comModel,
            PurgeConditionTableModel tbmAdvanced, ListSelectionModel tsm, Document docValue) {
        super(wnd, comModel);
        buildUI(tbmAdvanced, tsm, docValue);
    }

    /**
     * Builds a new condition from the current selections and the raw value text. The text is
     * parsed only in updatePurgeCriteria.
     */
    public PurgeConditionData getConditionData() {
        ColumnDesc attribute = (ColumnDesc) m_cbAttributes.getSelectedItem();
        Operator operator = (Operator) m_cbOperators.getSelectedItem();
        String value = m_tfValue.getText();

        return new PurgeConditionData(attribute, operator, value);
    }

    public void clearConditionData() {
        // Both combo boxes need at least one item, since selecting index 0 of an empty combo box
        // throws.
        m_cbAttributes.setSelectedIndex(0);
        m_cbOperators.setSelectedIndex(0);
        m_tfValue.clearILControl();
    }

    protected void buildUI(PurgeConditionTableModel tbmAdvanced, ListSelectionModel tsm,
            Document docValue) {
        // Stored under the key "Window" for use by the table's cell editors.
        tbmAdvanced.putSupportingValue("Window", getParentWindow());

        // The value field shares the manager's document and uses this panel as its cell
        // initializer.
        m_tfValue = new ILEmbeddedFilterComboBox(docValue, null, 1, this);
        m_cbOperators.setName("AdvancedOperators");

        // Clearing the selection first makes selecting index 0 after the listeners are attached
        // fire a SELECTED event, which fills the operator list for the first attribute.
        m_cbAttributes.setSelectedItem(null);
        m_cbAttributes.addItemListener(this);
        m_cbOperators.addItemListener(this);
        m_cbAttributes.setSelectedIndex(0);

        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        JLabel lblPIV = new JLabel(ResourceManager.getString("lblPurgePIV"));
        add(lblPIV, c);

        c.gridwidth = 1;
        add(m_cbAttributes, c);

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        add(m_cbOperators, c);

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(m_tfValue, c);

        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        add(createButtonsPanel(), c);

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;

        PurgeConditionTable tbView = new PurgeConditionTable(tbmAdvanced, tbmAdvanced, tsm);

        // Passes the label plus attributes combo width, and the operator combo width plus 20. For
        // example, 60 + 140 = 200 and 90 + 20 = 110.
        tbView.resizeColumns(lblPIV.getPreferredSize().width + m_cbAttributes.getPreferredSize().width, m_cbOperators
                .getPreferredSize().width + 20);
        add(tbView.getPanel(), c);
    }

    protected ILPanel createButtonsPanel() {
        ILActionComponentModel comModel = getComponentModel();
        ILPanel pnlButtons = new ILPanel(new GridLayout(1, 2));

        ILButton btnAdd = new ILButton.NotDefault(ResourceManager.getString("lblPurgeAdd"));
        btnAdd.setActionCommand(ADD_ACTION);
        pnlButtons.add(btnAdd);
        // Registered with the component model so the action state set by name governs these
        // buttons.
        comModel.addComponent(btnAdd);

        ILButton btnRemove = new ILButton.NotDefault(ResourceManager.getString("lblPurgeRemove"));
        btnRemove.setActionCommand(REMOVE_ACTION);
        pnlButtons.add(btnRemove);
        comModel.addComponent(btnRemove);

        return pnlButtons;
    }

    /**
     * This is called when the combo boxes change selection
     */
    public void itemStateChanged(ItemEvent e) {
        // Deselection events are ignored; only the newly selected item is acted on.
        if (ItemEvent.SELECTED == e.getStateChange()) {
            Object srcObject = e.getSource();

            if (srcObject == m_cbAttributes) {
                // A new attribute gets its own operator list, and the old value is cleared because
                // it may not suit the new attribute.
                if (e.getItem() instanceof ColumnDesc) {
                    m_cbOperators.refreshOperators((ColumnDesc) e.getItem());
                }
                m_tfValue.clearILControl();
            } else if (srcObject == m_cbOperators) {
                Operator oper = (Operator) e.getItem();

                // Unary operators take no value, so the field is emptied and disabled.
                if (oper != null && oper.isUnary()) {
                    m_tfValue.clearILControl();
                    m_tfValue.setEnabled(false);
                } else {
                    m_tfValue.setEnabled(true);
                }
            }
        }
    }

    /**
     * The actual interface method which returns the type to display in an element of the row specified by the cell
     * reference.
     * 
     * @param clrf
     *            A reference to the cell whose type is needed.
     */
    public int getCellType(ILCellReference clrf) {
        // Uses the currently selected attribute, not the referenced cell. Gives 0 when nothing is
        // selected.
        int type = 0;

        ColumnDesc colDesc = asColumn(m_cbAttributes.getSelectedItem());

        if (colDesc != null) {
            type = colDesc.getValueType();
        }
        return type;

    }

    /**
     * The actual interface method which returns the restrictions type of a element in the row specified by the cell
     * reference
     * 
     * @param clrf
     *            A reference to the cell whose restriction type is needed.
     */
    public int getCellRestrictionsType(ILCellReference clrf) {
        int nRestrictions = 0;

        ColumnDesc colDesc = asColumn(m_cbAttributes.getSelectedItem());

        if (colDesc != null) {
            nRestrictions = colDesc.getColumnType();
        }
        return nRestrictions;

    }

    /**
     * The actual interface method which returns the initial value of the cell specified by the cell reference.
     * 
     * @param clrf
     *            A reference to the cell whose initial value is needed.
     */
    public Object getCellInitialValue(ILCellReference clrf) {
        // No initial value is ever supplied.
        return null;
    }

    /**
     * The actual interface method which returns the optional Value array to display in an element of the row specified
     * by the cell reference.
     * 
     * @param clrf
     *            A reference to the cell whose optional value array is needed.
     */
    public Object[] getCellOptionList(ILCellReference clrf) {
        Object[] aobjOptions = null;
        try {
            ColumnDesc colDesc = asColumn(m_cbAttributes.getSelectedItem());

            if (colDesc == null) {
                return null;
            }

            // Types 6 and 2 give the enumeration list, and type 3 gives a two-element [min, max]
            // array. Any other type yields null.
            switch (colDesc.getColumnType()) {
            case ColumnType.tEditableEnum:
            case ColumnType.tEnum:
                aobjOptions = colDesc.enumRestriction();
                break;

            case ColumnType.tRange:
                aobjOptions = new Object[2];
                aobjOptions[0] = colDesc.rangeRestrictionMin();
                aobjOptions[1] = colDesc.rangeRestrictionMax();
                break;

            }
        } catch (ILAppException e) {
            // A failure is logged and reported as no option list.
            ILAuditTrail.postGlobalError("Error getting the cell options list: " + e.getClass() + " "
                    + e.getMessage());

            aobjOptions = null;
        }

        return aobjOptions;
    }

    /*
     * Put a supporting value to be used by objects within the draw hierarchy.
     * 
     * @param inKey the key to recall the supporting value with
     * 
     * @param inValue the supporting value to assign
     */
    public void putSupportingValue(String inKey, Object inValue) {
        // Hashtable rejects a null key or value with NullPointerException.
        m_CellEditDictionary.put(inKey, inValue);
    }

    /*
     * Get a supporting value used by the draw hierarchy.
     * 
     * @param inKey the key to recall the supporting value with
     * 
     */
    public Object getSupportingValue(String inKey) {
        return m_CellEditDictionary.get(inKey);
    }

    /**
     * Combo box listing the <i>part iteration version </i> attributes available for purge criteria.
     */
    public static class icVersionAttributesComboBox extends ILComboBox {
        private final PurgeAdvancedCriteriaPanel panel;

        public icVersionAttributesComboBox(PurgeAdvancedCriteriaPanel pnl) {
            super();
            panel = pnl;
            // The box is editable only while being filled and ends non-editable.
            setEditable(true);
            populateAttributes();
            setEditable(false);
        }

        public void populateAttributes() {
            removeAllItems();

            try {
                ColumnDesc cd[] = PurgeCriteria.getAllPIVCols();
                for (int i = 0; i < cd.length; ++i) {
                    addItem(cd[i]);
                }
            } catch (ILAppException e) {
                // On failure the list holds the error label and the message as plain strings
                // instead of column descriptions.
                addItem(ResourceManager.getString("lblError"));
                addItem(e.getMessage());
            }
        }
    }
}
