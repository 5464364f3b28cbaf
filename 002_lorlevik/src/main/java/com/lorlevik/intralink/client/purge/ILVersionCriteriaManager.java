/*
 * Holds the version purge criteria behind a panel: a table of attribute conditions, its row
 * selection, a version criteria model and a value document, plus add and remove actions that edit
 * the table. setSource loads a PurgeCriteria into these models with the modification listener
 * detached, so loading is not counted as an edit. updatePurgeCriteria writes the models back into
 * a PurgeCriteria. Any change event from the table or the version model after loading sets
 * m_bModified and calls criteriaModified.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILEnablingDocListener;
import com.lorlevik.intralink.component.ILOperatorData;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Condition;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.ila.PurgeVersionCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.PlainDocument;

public class ILVersionCriteriaManager extends ILLocalPurgeEventManager {
    protected PurgeConditionTableModel m_tbm;

    protected ListSelectionModel m_tsm;

    protected PurgeVersionCriteriaModel m_pvcm;

    protected PlainDocument m_docValue;

    private icModificationsListener m_ml;

    protected boolean m_bModified;

    /**
     * The constructor registers these before the models exist, which works because the actions
     * reach the manager only when they fire.
     */
    protected void addActions() {
        m_acm.addAction(new icAddAction(this));
        m_acm.addAction(new icRemoveAction(this));
    }

    /**
     * One icModificationsListener instance serves both the table and the version model, so
     * setSource can detach and reattach exactly this listener.
     */
    protected void createModels() {
        m_ml = new ILVersionCriteriaManager.icModificationsListener();

        m_tbm = new PurgeConditionTableModel();
        m_tbm.addTableModelListener(m_ml);

        m_tsm = new DefaultListSelectionModel();
        m_tsm.addListSelectionListener(new ILVersionCriteriaManager.icTableListSelectionListener());

        m_pvcm = new PurgeVersionCriteriaModel();
        m_pvcm.addChangeListener(m_ml);

        m_docValue = new PlainDocument();
        m_bModified = false;

        ILEnablingDocListener l = new ILEnablingDocListener();
        l.attach(m_docValue);
    }

    public ILVersionCriteriaManager(String strName, ILEventManager mngrMaster) {
        super(strName, mngrMaster);
        addActions();
        createModels();
    }

    protected void writeCommonToReportAdapter(ILReportAdapter iLReportAdapter)
            throws ILAppException, IOException {
        if (m_tbm != null) {
            iLReportAdapter.writeHtmlLine();
            m_tbm.writeObjectToReportAdapter("lblPurgeVersionTabName", iLReportAdapter);
        }
    }

    /**
     * Returns false when the criteria came from a file, and then leaves the condition table empty.
     */
    public boolean setSource(PurgeCriteria purgeCriteria) {
        boolean bResult = true;
        PurgeVersionCriteria vc = null;

        // The "modified" action is disabled and the listener removed while the table is cleared
        // and refilled, so these edits do not set m_bModified; both are restored and the flag
        // reset at the end.
        m_acm.setEnabled("modified", false);

        m_pvcm.removeChangeListener(m_ml);
        m_tbm.removeTableModelListener(m_ml);
        m_tbm.removeAllElements();

        if (m_comPanel instanceof ILVersionCriteriaPanel) {
            ((ILVersionCriteriaPanel) m_comPanel).clearConditionData();
        }

        if (purgeCriteria != null) {
            bResult = !purgeCriteria.fromFile();
            vc = purgeCriteria.getPurgeVersionCriteria();

            // Conditions are loaded only for the tPCTNone type, the same type for which the panel
            // enables its advanced tab.
            if (bResult && vc.m_Type == PurgeVersionCriteria.tPCTNone) {
                int k = purgeCriteria.getPIVCount();
                for (int j = 0; j < k; ++j) {
                    Condition ca = purgeCriteria.getPIVCondition(j);

                    if (ca != null) {
                        String strValue = "";

                        // A unary operator takes no value, so its row keeps the empty string.
                        if (!ca.isUnary()) {
                            strValue = formatValues(ca.getValue());
                        }

                        // A condition the table rejects is left out of it, and loading continues
                        // with the next one; updatePurgeCriteria keeps it in the criteria.
                        try {
                            m_tbm.addElement(new PurgeConditionData(ca.getOperand(), new ILOperatorData(ca
                                    .getOperatorType()), strValue));
                        } catch (ILAppException e) {
                        }
                    }
                }
            }
        }

        // With no criteria given, a default PurgeVersionCriteria(0) is installed so the model
        // always has one.
        if (vc == null) {
            vc = new PurgeVersionCriteria(0);
        }

        // This runs before the listener is reattached, so it does not mark the criteria modified,
        // but the panel's own listener on this model still updates its tabs.
        m_pvcm.setVersionCriteria(vc);

        m_pvcm.addChangeListener(m_ml);
        m_tbm.addTableModelListener(m_ml);
        m_acm.setEnabled("modified", true);
        m_bModified = false;

        return bResult;
    }

    /**
     * For criteria not read from a file, installs the version model and, for type tPCTNone,
     * replaces the PIV conditions with the table rows. Returns m_bModified whether or not the
     * criteria were updated.
     */
    public boolean updatePurgeCriteria(PurgeCriteria purgeCriteria)
            throws ILAppException, NumberFormatException {
        if (!purgeCriteria.fromFile()) {
            purgeCriteria.setPurgeVersionCriteria(m_pvcm);
            if (m_pvcm.m_Type == PurgeVersionCriteria.tPCTNone) {
                int k = 0;
                // Existing PIV criteria that setSource could show are removed from the last
                // index down, so each removal leaves the lower indices valid.
                for (k = purgeCriteria.getPIVCount(); k-- > 0;) {
                    try {
                        // Only this probe decides removal: a condition whose getOperand throws is
                        // skipped and so kept.
                        purgeCriteria.getPIVCondition(k).getOperand();
                    } catch (ILAppException e) {
                        continue;
                    }
                    purgeCriteria.removePIVCriteria(k);
                }

                k = m_tbm.getNumElements();
                for (int j = 0; j < k; ++j) {
                    PurgeConditionData pca = (PurgeConditionData) m_tbm.getElementAt(j);
                    if (pca != null) {
                        ColumnDesc aca = pca.getColumnDesc();
                        Operator oa = pca.getOperator();
                        // getObjects turns the row's value text into objects of the attribute's
                        // value type before the condition is added.
                        Object[] ob = getObjects(aca.getValueType(), pca.getValue().toString());
                        purgeCriteria.addPIVCriteria(aca.getName(), oa, ob);
                    }
                }
            }
        }
        return m_bModified;
    }

    /**
     * Fires on the "action_add" command, the same string the advanced panel's Add button uses.
     */
    static class icAddAction extends ILAction {
        private final ILVersionCriteriaManager manager;

        icAddAction(ILVersionCriteriaManager mngr) {
            super("action_add");
            manager = mngr;
        }

        public void actionPerformed(ActionEvent evt) {
            manager.onAdd();
        }
    }

    /**
     * Appends a row built from the panel's current attribute, operator and value; the table
     * listener then marks the criteria modified.
     */
    protected void onAdd() {
        if (m_comPanel instanceof ILVersionCriteriaPanel) {
            ILVersionCriteriaPanel pnlVC = (ILVersionCriteriaPanel) m_comPanel;
            PurgeConditionData oElement = pnlVC.getConditionData();
            if (oElement != null) {
                m_tbm.addElement(oElement);
            }
        }
    }

    static class icRemoveAction extends ILAction {
        private final ILVersionCriteriaManager manager;

        icRemoveAction(ILVersionCriteriaManager mngr) {
            super("action_remove");
            manager = mngr;

            // Stays disabled until the selection listener sees a selected row.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            manager.onRemove();
        }
    }

    /**
     * Removes every selected row, walking from the last selected index down to the first.
     */
    protected void onRemove() {
        int i = m_tsm.getMinSelectionIndex();
        if (i >= 0) {
            int l = m_tsm.getMaxSelectionIndex();

            // Going downward matters because each removal shifts later rows up: with rows 1 and 3
            // selected, 3 goes first, then 1; going upward, after removing 1 the old row 3 would
            // sit at index 2.
            for (; l >= i; --l) {
                if (m_tsm.isSelectedIndex(l)) {
                    m_tbm.removeElementAt(l);
                }
            }
        }
    }

    /**
     * The panel gets the same models, so edits made in it land directly in this manager's table
     * and version model.
     */
    protected PurgeAbstractBasePanel createCriteriaPanel() {
        Window wndParent = getMaster().getWindow();
        ILVersionCriteriaPanel pnlCriteria = new ILVersionCriteriaPanel(wndParent, m_acm, m_pvcm, m_tbm, m_tsm,
                m_docValue);
        pnlCriteria.setName(ResourceManager.getString("lblPurgeVersionTabName"));
        return pnlCriteria;
    }

    class icModificationsListener implements ChangeListener, TableModelListener {
        protected void anyChange() {
            m_bModified = true;
            criteriaModified();
        }

        /**
         * This fires when a Version criteria is changed
         */
        public void stateChanged(ChangeEvent evChange) {
            anyChange();
        }

        /**
         * This fires when a PIV is added/removed
         */
        public void tableChanged(TableModelEvent evTable) {
            anyChange();
        }
    }

    class icTableListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Events fired while the selection is still changing are ignored; a minimum index of
            // -1 means nothing is selected, which disables remove.
            if (!e.getValueIsAdjusting()) {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                boolean bSet = lsm.getMinSelectionIndex() >= 0;
                m_acm.setEnabled("action_remove", bSet);
            }
        }
    }

}
