/*
 * Builds the branch criteria editor: a row with a label, an attribute combo, an operator combo, a
 * value entry box and Add/Remove buttons, above a table of conditions. Picking an attribute
 * refreshes the operator list and clears the value. getConditionData packs the three current
 * choices into a PurgeConditionData, and clearConditionData resets them. The panel is also the
 * cell initializer for the value box, answering its type, restriction and option queries from the
 * attribute currently selected. The condition table is given the passed table model both as its
 * data and as its cell initializer.
 */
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
 * Panel for entering criteria for branch objects.
 */
public final class PurgeBranchCriteriaPanel extends PurgeAbstractBasePanel implements ItemListener, ILCellInitializer {

    /**
     * Action command strings that tell the Add and Remove buttons apart once they are registered
     * with the component model.
     */
    public static final String ADD_ACTION = "action_add";
    public static final String REMOVE_ACTION = "action_remove";

    /**
     * Created at field initialisation, before the constructor body runs, so the attribute list is
     * already filled when buildUI selects its first entry.
     */
    protected icBranchAttributesComboBox m_cbAttributes = new icBranchAttributesComboBox(this);
    protected ILOperatorsComboBox m_cbOperators = new ILOperatorsComboBox();
    /**
     * Assigned in buildUI; it must exist before the attribute listener is attached, because the
     * first selection event clears it.
     */
    ILEmbeddedFilterComboBox m_tfValue;
    /**
     * Backs putSupportingValue and getSupportingValue; a Hashtable throws NullPointerException for
     * a null name or value.
     */
    protected Dictionary m_CellEditDictionary = new Hashtable();

    /** Constructs new panel. */
    public PurgeBranchCriteriaPanel(
            Window window,
            ILActionComponentModel actionComponentModel,
            Document valuesTextDocument,
            PurgeConditionTableModel conditionTableModel,
            ListSelectionModel conditionTableSelectionModel) {
        super(window, actionComponentModel);
        buildUI(conditionTableModel, conditionTableSelectionModel, valuesTextDocument);
    }

    public PurgeConditionData getConditionData() {
        // The casts assume the combos hold ColumnDesc and Operator items; the value is passed on
        // as the raw entered text.
        ColumnDesc condCol = (ColumnDesc) m_cbAttributes.getSelectedItem();
        Operator condOp = (Operator) m_cbOperators.getSelectedItem();
        String condValue = m_tfValue.getText();
        return new PurgeConditionData(condCol, condOp, condValue);
    }

    public void clearConditionData() {
        // If this changes the attribute, itemStateChanged refreshes the operators and clears the
        // value; the next two steps still reset both for the case where the first attribute was
        // already selected and no event fires.
        m_cbAttributes.setSelectedIndex(0);
        m_cbOperators.setSelectedIndex(0);
        m_tfValue.clearILControl();
    }

    protected void buildUI(
            PurgeConditionTableModel conditionTableModel,
            ListSelectionModel conditionTableSelectionModel,
            Document valuesTextDocument) {

        // setup table model
        conditionTableModel.putSupportingValue("Window", getParentWindow());

        // cb for values
        m_tfValue = new ILEmbeddedFilterComboBox(valuesTextDocument,
                null, 1, this);

        m_cbOperators.setName("BranchOperators");

        // Clearing the selection first means setSelectedIndex(0) is a real change, so the listener
        // receives a SELECTED event and loads the operators for the first attribute.
        m_cbAttributes.setSelectedItem(null);
        m_cbAttributes.addItemListener(this);
        m_cbAttributes.setSelectedIndex(0);

        // layout components
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.insets = new Insets(4, 4, 4, 4);

        // Labels
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel lbl = new JLabel(ResourceManager.getString("lblPurgeBranch"));
        add(lbl, gbc);

        // Label, attribute, operator and value boxes each take one cell of the first grid row; the
        // value box alone gets horizontal weight, so it takes any extra width.
        gbc.gridwidth = 1;
        add(m_cbAttributes, gbc);

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        add(m_cbOperators, gbc);

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(m_tfValue, gbc);

        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        // REMAINDER closes the first row after the buttons, and because gridwidth is not reset,
        // the table below also spans the whole second row and takes all spare space.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(createButtonsPanel(), gbc);

        // table of conditions
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        PurgeConditionTable conditions = new PurgeConditionTable(conditionTableModel,
                conditionTableModel, conditionTableSelectionModel);
        // The attribute column is as wide as the label plus the attribute combo, and the operator
        // column as wide as the operator combo plus 20, so the table columns line up under the
        // entry row.
        conditions.resizeColumns(lbl.getPreferredSize().width + m_cbAttributes.getPreferredSize().width,
        		m_cbOperators.getPreferredSize().width + 20);
        add(conditions.getPanel(), gbc);
    }

    protected ILPanel createButtonsPanel() {
        ILActionComponentModel componentModel = getComponentModel();
        // Two equal cells in a single row, Add then Remove.
        ILPanel buttonsPanel = new ILPanel(new GridLayout(1, 2));

        ILButton button = new ILButton(ResourceManager.getString("lblPurgeAdd"));
        button.setActionCommand(ADD_ACTION);
        buttonsPanel.add(button);
        componentModel.addComponent(button);

        button = new ILButton(ResourceManager.getString("lblPurgeRemove"));
        button.setActionCommand(REMOVE_ACTION);
        buttonsPanel.add(button);
        componentModel.addComponent(button);

        return buttonsPanel;
    }

    public void itemStateChanged(ItemEvent event) {
        // Combo boxes also send DESELECTED for the old item; only the newly selected item is
        // handled. The value is cleared even when the item is not a ColumnDesc, such as an error
        // string.
        if (ItemEvent.SELECTED == event.getStateChange()) {
            Object item = event.getItem();
            if (item instanceof ColumnDesc) {
                m_cbOperators.refreshOperators((ColumnDesc) item);
            }
            m_tfValue.clearILControl();
        }
    }

    /**
     * The cell reference is ignored: the type always follows the attribute now selected in the
     * entry row, and is 0 when no column can be taken from the selection.
     */
    public int getCellType(ILCellReference ref) {

        int ret = 0;

        ColumnDesc cd = asColumn(m_cbAttributes.getSelectedItem());
        if (null != cd) {
            ret = cd.getValueType();
        }

        return ret;

    }

    /**
     * Like getCellType, this reads the selected attribute instead of the reference, and returns
     * its restriction kind or 0.
     */
    public int getCellRestrictionsType(ILCellReference ref) {

        int ret = 0;

        ColumnDesc cd = asColumn(m_cbAttributes.getSelectedItem());
        if (null != cd){
            ret = cd.getColumnType();
        }

        return ret;
    }

    public Object getCellInitialValue(ILCellReference ref) {

        // The value entry box starts empty; no initial value is offered.
        return null;

    }

    public Object[] getCellOptionList(ILCellReference ref) {

        Object[] opts = null;
        try {
            ColumnDesc cd = asColumn(m_cbAttributes.getSelectedItem());
            if (null == cd) {
                return null;
            }

            // 6 and 2 are enumerated lists, 3 is a range
            int colType = cd.getColumnType();
            if (6 == colType
                || 2 == colType) {
                // For a range column the result is a two-element array, minimum then maximum; any
                // other column type leaves the result null.
                opts = cd.enumRestriction();
            } else if (3 == colType) {
                opts = new Object[2];
                opts[0] = cd.rangeRestrictionMin();
                opts[1] = cd.rangeRestrictionMax();
            }
        } catch (ILAppException e) {
            // A failure to read restrictions is logged and reported as no options, so the entry
            // box falls back to free input rather than failing.
            ILAuditTrail.postGlobalError(
                    "Error getting the cell options list: "
                    + e.getClass() + ' ' + e.getMessage());
            opts = null;
        }
        return opts;
    }

    public void putSupportingValue(String name, Object value) {
        m_CellEditDictionary.put(name, value);
    }

    public Object getSupportingValue(String name) {
        return m_CellEditDictionary.get(name);
    }

    /** Attributes combo-box for branches collection. */
    public static class icBranchAttributesComboBox extends ILComboBox {

        private final PurgeBranchCriteriaPanel owner;

        /**
         * Items are added while the box is editable, and it is then left non-editable, so users
         * can only choose from the listed attributes.
         */
        public icBranchAttributesComboBox(PurgeBranchCriteriaPanel panel) {
            owner = panel;
            setEditable(true);
            populateAttributes();
            setEditable(false);
        }

        /**
         * Replaces the contents with every branch column. If loading fails, the box instead holds
         * two strings, a localised error label and the message, which are not ColumnDesc items.
         */
        public void populateAttributes() {
            removeAllItems();
            try {
                ColumnDesc[] cols = PurgeCriteria.getAllBranchCols();
                for (int i = 0; i < cols.length; i++) {
                    addItem(cols[i]);
                }
            } catch (ILAppException e) {
                addItem(ResourceManager.getString("lblError"));
                addItem(e.getMessage());
            }
        }
    }
}
