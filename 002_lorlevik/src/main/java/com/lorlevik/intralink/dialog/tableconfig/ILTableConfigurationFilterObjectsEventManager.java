package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILEnablingDocListener;
import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.component.table.ILTableException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.event.ILTableConfigEvent;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * ILTableConfigurationFilterObjectsEventManager handles the actions and events of the
 * ILTableConfigurationFilterObjectsPanel: an attribute/operator/value editor row whose Add puts a
 * condition into the filter table, and Remove takes the selected conditions out.
 * @see ILTableConfigurationFilterObjectsPanel
 */
public class ILTableConfigurationFilterObjectsEventManager extends ILLocalEventManager {
    protected ILActionComponentModel m_acm;
    protected ILMutableTableConfiguration m_mutableTableConfiguration;
    protected ILTableConfigurationFilterTableModel m_tblModelFilter = new ILTableConfigurationFilterTableModel();
    protected DefaultListSelectionModel m_lsmFilter = new DefaultListSelectionModel();
    protected DefaultComboBoxModel m_cbmAttributes = new icAttributesModel();
    protected DefaultComboBoxModel m_cbmOperators = new icOperatorsModel();
    protected PlainDocument m_docValue = new PlainDocument();
    protected boolean m_bFilterModified = false;

    /**
     * @param acm holds the "ATabConfigAddFilter" and "ATabConfigRemFilt" actions added here
     * @param mtc the configuration whose searchable columns are offered as attributes
     * @param master the event manager the events go to
     */
    public ILTableConfigurationFilterObjectsEventManager(ILActionComponentModel acm, ILMutableTableConfiguration mtc,
            ILEventManager master) {
        super("FilterObjects", master);
        m_acm = acm;
        m_acm.addAction(new icFilterAction(this, "ATabConfigAddFilter"));
        m_acm.addAction(new icFilterAction(this, "ATabConfigRemFilt"));
        m_acm.setEnabled("ATabConfigRemFilt", false);
        m_tblModelFilter.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                setModified();
            }
        });
        // a value typed enables Add
        new ILEnablingDocListener() {
            public void updateStates(Document doc) {
                m_acm.setEnabled("ATabConfigAddFilter", doc.getLength() > 0);
            }
        }.attach(m_docValue);
        m_lsmFilter.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    m_acm.setEnabled("ATabConfigRemFilt", !m_lsmFilter.isSelectionEmpty());
            }
        });
        changeMutableTableConfiguration(mtc);
    }

    /**
     * @param parent the window the value editors report to
     */
    public ILTableConfigurationFilterObjectsPanel createPanel(Object parent) {
        m_tblModelFilter.putSupportingValue("Window", parent);
        ILTableConfigurationFilterObjectsPanel panel = new ILTableConfigurationFilterObjectsPanel(m_acm, m_tblModelFilter,
                m_cbmAttributes, m_cbmOperators, m_docValue, m_lsmFilter);
        panel.putClientProperty(ILTableConfigurationFilterObjectsEventManager.class, this);
        m_comPanel = panel;
        return panel;
    }

    public ILTableConfigurationFilterTableModel getTableModel() {
        return m_tblModelFilter;
    }

    public ListSelectionModel getListSelectionModel() {
        return m_lsmFilter;
    }

    /**
     * Takes the attributes and filter type of mtc, keeping the conditions.
     */
    public void changeMutableTableConfiguration(ILMutableTableConfiguration mtc) {
        m_mutableTableConfiguration = mtc;
        m_tblModelFilter.setType(mtc.getFilterType());
        m_cbmAttributes.removeAllElements();
        TableConfigListModel columns = mtc.getAllColumns();
        for (int i = 0; i < columns.getSize(); i++) {
            ILBrowserColumnDefinition cd = (ILBrowserColumnDefinition) columns.getElementAt(i);
            if (cd.isSearchable())
                m_cbmAttributes.addElement(cd);
        }
    }

    /**
     * Takes mtc and shows its filter's conditions, as loaded and unmodified.
     */
    public void setMutableTableConfiguration(ILMutableTableConfiguration mtc) throws ILAppException {
        changeMutableTableConfiguration(mtc);
        m_tblModelFilter.setFilter(mtc.getFilter());
        clrModified();
    }

    /**
     * Loads tc into the current configuration, keeping the conditions.
     */
    public void loadnewtableconfig(TableConfig tc) throws ILAppException {
        m_mutableTableConfiguration.loadnewtableconfig(tc);
        changeMutableTableConfiguration(m_mutableTableConfiguration);
    }

    /**
     * Set by every change of the filter table, cleared when a configuration is loaded.
     */
    public void setModified() {
        m_bFilterModified = true;
    }

    public boolean getModified() {
        return m_bFilterModified;
    }

    public void clrModified() {
        m_bFilterModified = false;
    }

    /**
     * Adds one condition; a condition the filter does not take throws.
     */
    public void addFilter(ILBrowserColumnDefinition attribute, Operator operator, String sValue) throws ILAppException {
        ILTableConfigurationFilterData data = new ILTableConfigurationFilterData(attribute, operator, sValue);
        if (!m_tblModelFilter.checkFilter(data))
            throw new ILAppException(ResourceManager.getString("lblLCTFilterAddConditionException"));
        m_tblModelFilter.addElement(data);
    }

    /**
     * Script form: the attribute by column name, the operator by its name.
     */
    public void addFilter(String sAttribute, String sRelation, String sValue) throws ILAppException {
        ILBrowserColumnDefinition attribute = null;
        for (int i = 0; i < m_cbmAttributes.getSize(); i++)
            if (m_cbmAttributes.getElementAt(i).toString().equals(sAttribute))
                attribute = (ILBrowserColumnDefinition) m_cbmAttributes.getElementAt(i);
        if (attribute == null)
            throw new ILAppException(ResourceManager.getString("lblLCTFilterAddConditionException") + "\n " + sAttribute);
        addFilter(attribute, new Operator(sRelation), sValue);
        eventPerformed(new ILTableConfigEvent("addFilter", new Object[] { sAttribute, sRelation, sValue }, this));
    }

    public void removeFilter(int iFilter) {
        removeEditor();
        m_tblModelFilter.removeElementAt(iFilter);
    }

    /**
     * Removes the first condition with this attribute name, operator and value; none matching
     * changes nothing.
     */
    public void removeFilter(String sAttribute, String sRelation, String sValue) {
        for (int i = 0; i < m_tblModelFilter.getNumElements(); i++) {
            ILTableConfigurationFilterData data = (ILTableConfigurationFilterData) m_tblModelFilter.getElementAt(i);
            if (data.getAttribute().getColumnName().equals(sAttribute) && data.getOperator().equals(new Operator(sRelation))
                    && data.getValue().equals(sValue)) {
                removeFilter(i);
                eventPerformed(new ILTableConfigEvent("removeFilter", new Object[] { sAttribute, sRelation, sValue }, this));
                return;
            }
        }
    }

    public void removeAllElements() {
        removeEditor();
        m_tblModelFilter.removeAllElements();
    }

    /**
     * Replays the conditions as events: a clear, then one add per condition in table order.
     */
    public void scriptAllElements() {
        eventPerformed(new ILTableConfigEvent("clearFilter", (Object[]) null, this));
        for (int i = 0; i < m_tblModelFilter.getNumElements(); i++) {
            ILTableConfigurationFilterData data = (ILTableConfigurationFilterData) m_tblModelFilter.getElementAt(i);
            eventPerformed(new ILTableConfigEvent("addFilter", new Object[] { data.getAttribute().getColumnName(),
                    data.getOperator().toString(), data.getValue() }, this));
        }
    }

    public void clearTextField() {
        try {
            m_docValue.remove(0, m_docValue.getLength());
        } catch (BadLocationException e) {
        }
    }

    /**
     * The value field is enabled unless bDisable is set or the operator (null: the selected one)
     * is unary, which also clears it. bEnableAdd enables the add action.
     */
    public void endisUnary(Operator operator, boolean bDisable, boolean bEnableAdd) {
        if (operator == null)
            operator = (Operator) m_cbmOperators.getSelectedItem();
        boolean bUnary = operator != null && operator.isUnary();
        if (bUnary)
            clearTextField();
        if (m_comPanel != null)
            ((ILTableConfigurationFilterObjectsPanel) m_comPanel).getCurrentValueComponent().setEnabled(!bDisable && !bUnary);
        m_acm.setEnabled("ATabConfigAddFilter", bEnableAdd);
    }

    /**
     * Ends an edit in progress in the condition table.
     */
    public void removeEditor() {
        if (m_comPanel != null)
            ((ILTableConfigurationFilterObjectsPanel) m_comPanel).removeEditor();
    }

    protected void onAddFilter() {
        try {
            addFilter((ILBrowserColumnDefinition) m_cbmAttributes.getSelectedItem(), (Operator) m_cbmOperators.getSelectedItem(),
                    m_docValue.getText(0, m_docValue.getLength()));
            clearTextField();
        } catch (Exception ex) {
            getMaster().showErrorMessage(ex);
        }
    }

    /**
     * Removes every selected condition, from the last down.
     */
    protected void onRemoveFilter() {
        for (int i = m_lsmFilter.getMaxSelectionIndex(); i >= 0 && i >= m_lsmFilter.getMinSelectionIndex(); i--)
            if (m_lsmFilter.isSelectedIndex(i))
                removeFilter(i);
    }

    /**
     * Add and Remove. Locate's editors (one per viewer) share one action model, where the last
     * action added serves every editor's buttons, so the manager is taken from the panel the
     * event comes from.
     */
    static class icFilterAction extends ILAction {
        private final ILTableConfigurationFilterObjectsEventManager manager;

        icFilterAction(ILTableConfigurationFilterObjectsEventManager manager, String id) {
            super(id);
            this.manager = manager;
        }

        public void actionPerformed(ActionEvent e) {
            ILTableConfigurationFilterObjectsEventManager target = manager;
            if (e.getSource() instanceof Component) {
                JComponent panel = (JComponent) SwingUtilities.getAncestorOfClass(ILTableConfigurationFilterObjectsPanel.class,
                        (Component) e.getSource());
                if (panel != null)
                    target = (ILTableConfigurationFilterObjectsEventManager) panel
                            .getClientProperty(ILTableConfigurationFilterObjectsEventManager.class);
            }
            if (getName().equals("ATabConfigAddFilter"))
                target.onAddFilter();
            else
                target.onRemoveFilter();
        }
    }

    /**
     * Selecting an attribute lists its operators.
     */
    class icAttributesModel extends DefaultComboBoxModel {
        public void setSelectedItem(Object item) {
            super.setSelectedItem(item);
            m_cbmOperators.removeAllElements();
            try {
                Object[] operators = item == null ? new Object[0] : ((ILBrowserColumnDefinition) item).getOperators();
                for (int i = 0; i < operators.length; i++)
                    m_cbmOperators.addElement(new ILOperatorData((Operator) operators[i]));
            } catch (ILTableException e) {
            }
        }
    }

    /**
     * Selecting a unary operator clears and disables the value field.
     */
    class icOperatorsModel extends DefaultComboBoxModel {
        public void setSelectedItem(Object item) {
            super.setSelectedItem(item);
            endisUnary((Operator) item, false, true);
        }
    }
}
