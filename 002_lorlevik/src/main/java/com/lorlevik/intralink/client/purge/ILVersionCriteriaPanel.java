/*
 * Shows the version criteria in two tabs, predefined and advanced, built over models passed in
 * from the manager. It listens to the version criteria model and, on each change, re-reads the
 * criteria type and decides which tab is enabled and selected. The advanced tab is enabled only
 * for type tPCTNone; condition editing calls are forwarded to the advanced panel.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.PurgeVersionCriteria;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

public class ILVersionCriteriaPanel extends PurgeAbstractBasePanel implements ChangeListener {

    protected JTabbedPane m_pnlTab;

    protected PurgePredefinedCriteriaPanel m_pnlPredefined;

    protected PurgeAdvancedCriteriaPanel m_pnlAdvanced;

    /**
     * Starts at -1 and is set from the model when the constructor calls updateCriteriaType.
     */
    private int m_nVersionCriteriaType;

    private TableModel m_tbmAdvanced;

    public ILVersionCriteriaPanel(Window wnd, ILActionComponentModel comModel,
            PurgeVersionCriteriaModel vcm, PurgeConditionTableModel tbm, ListSelectionModel tsm, Document docValue) {
        super(wnd, comModel);
        initControls(vcm, tbm, tsm, docValue);
        // The tabs are synced once here because the change listener is added only afterwards.
        updateCriteriaType(vcm.getCriteriaType());

        vcm.addChangeListener(this);
    }

    public PurgeConditionData getConditionData() {
        return m_pnlAdvanced.getConditionData();
    }

    public void clearConditionData() {
        m_pnlAdvanced.clearConditionData();
    }

    protected void initControls(PurgeVersionCriteriaModel vcm, PurgeConditionTableModel tbm,
            ListSelectionModel tsm, Document docValue) {
        ILActionComponentModel comModel = getComponentModel();

        m_pnlTab = new ILTabbedPane(SwingConstants.BOTTOM);

        // The table model is kept only so enableSubPanels can check whether any condition rows
        // exist.
        m_tbmAdvanced = tbm;
        m_nVersionCriteriaType = -1;

        m_pnlPredefined = new PurgePredefinedCriteriaPanel(getParentWindow(), comModel, vcm);
        String strTab = ResourceManager.getString("lblPurgePredefined");
        m_pnlPredefined.setName(strTab);
        m_pnlTab.addTab(strTab, m_pnlPredefined);

        m_pnlAdvanced = new PurgeAdvancedCriteriaPanel(getParentWindow(), comModel, tbm, tsm, docValue);
        strTab = ResourceManager.getString("lblPurgeAdvanced");
        m_pnlAdvanced.setName(strTab);
        m_pnlTab.addTab(strTab, m_pnlAdvanced);

        setLayout(new GridLayout(1, 1));
        add(m_pnlTab);
    }

    protected void enableSubPanels() {
        boolean bEnable = (m_nVersionCriteriaType == PurgeVersionCriteria.tPCTNone);
        int idxAdvanced = m_pnlTab.indexOfComponent(m_pnlAdvanced);
        // Tabs are left alone only when the type is tPCTNone and the advanced tab is already
        // enabled and selected, so a user's choice there is kept. Otherwise the predefined tab is
        // selected if advanced is disabled or the table is empty; for example, type tPCTNone with
        // predefined showing and two rows selects advanced.
        if ((!bEnable) || (idxAdvanced != m_pnlTab.getSelectedIndex()) || (!m_pnlTab.isEnabledAt(idxAdvanced))) {
            m_pnlTab.setEnabledAt(idxAdvanced, bEnable);

            if (!bEnable || m_tbmAdvanced.getRowCount() <= 0) {
                int idxPredef = m_pnlTab.indexOfComponent(m_pnlPredefined);
                m_pnlTab.setSelectedIndex(idxPredef);
            } else {
                m_pnlTab.setSelectedIndex(idxAdvanced);
            }
        }
    }

    protected void updateCriteriaType(int nCriteriaType) {
        m_nVersionCriteriaType = nCriteriaType;
        enableSubPanels();
    }

    public void stateChanged(ChangeEvent evChange) {
        // The cast holds because this listener is registered only on the version criteria model,
        // in the constructor.
        PurgeVersionCriteriaModel vcm = (PurgeVersionCriteriaModel) evChange.getSource();
        updateCriteriaType(vcm.getCriteriaType());
    }
}
