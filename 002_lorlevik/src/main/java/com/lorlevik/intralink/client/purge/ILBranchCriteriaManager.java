/*
 * Keeps the branch-condition part of a purge criteria editor: a table of PurgeConditionData rows,
 * its selection model and a value document, all handed to the panel built by createCriteriaPanel.
 * setSource fills the table from a PurgeCriteria, and the add and remove actions edit rows through
 * onAdd and onRemove. Each table change sets m_bModified and calls criteriaModified.
 * updatePurgeCriteria writes the rows back into the criteria and reports whether the table
 * changed.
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
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.PlainDocument;

public class ILBranchCriteriaManager extends ILLocalPurgeEventManager implements TableModelListener
{

    public ILBranchCriteriaManager(String name, ILEventManager master)
    {
        super(name, master);
        addActions();
        createModels();
    }

    protected void addActions()
    {
        m_acm.addAction(new icAddAction(this));
        m_acm.addAction(new icRemoveAction(this));
    }

    /**
     * The table, selection and document models are passed to the panel in createCriteriaPanel, so
     * the panel and this manager work on the same state.
     */
    protected void createModels()
    {
        m_tbm = new PurgeConditionTableModel();
        m_tbm.addTableModelListener(this);
        m_tsm = new DefaultListSelectionModel();
        m_tsm.addListSelectionListener(new icTableListSelectionListener());
        m_docValue = new PlainDocument();
        m_bModified = false;
        ILEnablingDocListener enabler = new ILEnablingDocListener();
        enabler.attach(m_docValue);
    }

    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
        throws ILAppException, IOException
    {
        if(m_tbm != null)
        {
            adapter.writeHtmlLine();
            m_tbm.writeObjectToReportAdapter("lblPurgeBranchTabName", adapter);
        }
    }

    protected PurgeAbstractBasePanel createCriteriaPanel()
    {
        PurgeBranchCriteriaPanel panel = new PurgeBranchCriteriaPanel(getMaster().getWindow(), m_acm, m_docValue, m_tbm, m_tsm);
        panel.setName(ResourceManager.getString("lblPurgeBranchTabName"));
        return panel;
    }

    /**
     * Returns true when source is null or not loaded from file, and only then fills the table. The
     * listener is detached while the table is cleared and filled, so loading neither marks the
     * table modified nor calls criteriaModified. The flag is reset afterwards.
     */
    public boolean setSource(PurgeCriteria source)
    {
        boolean allDisabled = true;
        m_tbm.removeTableModelListener(this);
        m_tbm.removeAllElements();
        if((m_comPanel instanceof PurgeBranchCriteriaPanel))
            ((PurgeBranchCriteriaPanel)m_comPanel).clearConditionData();
        if(source != null)
        {
            allDisabled = !source.fromFile();
            if(allDisabled)
            {
                int count = source.getBranchCount();
                for(int i = 0; i < count; i++)
                {
                    Condition condition = source.getBranchCondition(i);
                    if(condition == null)
                        continue;
                    String value = formatValues(condition.getValue());

                    try
                    {
                        // A condition that raises ILAppException here is left out of the table
                        // but kept in the criteria by updatePurgeCriteria.
                        m_tbm.addElement(new PurgeConditionData(condition.getOperand(), new ILOperatorData(condition.getOperator()), value));
                    }
                    catch(ILAppException e) { }
                }

            }
        }
        m_tbm.addTableModelListener(this);
        m_bModified = false;
        return allDisabled;
    }

    /**
     * Acts only on criteria not loaded from file. It drops every branch criterion that setSource
     * could show in the table and re-adds one per non-null row, parsing the row's text value by
     * the column's value type. Returns whether the table changed since the last setSource.
     */
    public boolean updatePurgeCriteria(PurgeCriteria source)
        throws ILAppException, NumberFormatException
    {
        if(!source.fromFile())
        {
            // Counts down so that removing index i never shifts the lower indices still to be
            // visited.
            for(int i = source.getBranchCount(); i-- > 0;)
            {
                try
                {
                    // A condition whose operand throws ILAppException is skipped and kept; every
                    // other branch condition is removed.
                    source.getBranchCondition(i).getOperand();
                }
                catch(ILAppException e) { continue; }
                source.removeBranchCriteria(i);
            }
            int numRows = m_tbm.getNumElements();
            for(int i = 0; i < numRows; i++)
            {
                PurgeConditionData rowData = (PurgeConditionData)m_tbm.getElementAt(i);
                if(rowData == null)
                    continue;
                ColumnDesc cd = rowData.getColumnDesc();
                Operator operator = rowData.getOperator();
                // If parsing throws, the rows already added stay, and the criteria removed above
                // are not restored.
                Object value[] = getObjects(cd.getValueType(), rowData.getValue().toString());
                source.addBranchCriteria(cd.getName(), operator, value);
            }

        }
        return m_bModified;
    }

    protected void onAdd()
    {
        if((m_comPanel instanceof PurgeBranchCriteriaPanel))
        {
            // A null from the panel adds nothing. Adding a row fires tableChanged, which marks the
            // criteria modified.
            PurgeConditionData data = ((PurgeBranchCriteriaPanel)m_comPanel).getConditionData();
            if(data != null)
                m_tbm.addElement(data);
        }
    }

    protected void onRemove()
    {
        int minSel = m_tsm.getMinSelectionIndex();
        if(minSel >= 0)
        {
            // Removes from the highest selected index down so that earlier removals don't shift
            // rows still to be removed. With rows 1 and 3 selected, row 3 goes first, then row 1.
            // Going upward would remove row 1 and then whichever row had moved into slot 3.
            for(int maxSel = m_tsm.getMaxSelectionIndex(); maxSel >= minSel; maxSel--)
                if(m_tsm.isSelectedIndex(maxSel))
                    m_tbm.removeElementAt(maxSel);

        }
    }

    public void tableChanged(TableModelEvent e)
    {
        // Each add, remove or edit marks the criteria modified; setSource detaches this listener
        // while it loads.
        m_bModified = true;
        criteriaModified();
    }

    protected PurgeConditionTableModel m_tbm;
    protected ListSelectionModel m_tsm;
    protected PlainDocument m_docValue;
    protected boolean m_bModified;

    static class icAddAction extends ILAction
    {

        public void actionPerformed(ActionEvent e)
        {
            manager.onAdd();
        }

        private final ILBranchCriteriaManager manager;

        icAddAction(ILBranchCriteriaManager manager)
        {
            super("action_add");
            this.manager = manager;
        }
    }


    static class icRemoveAction extends ILAction
    {

        public void actionPerformed(ActionEvent e)
        {
            manager.onRemove();
        }

        private final ILBranchCriteriaManager manager;

        icRemoveAction(ILBranchCriteriaManager manager)
        {
            super("action_remove");
            this.manager = manager;
            // Starts disabled until the selection listener sees a selected row.
            setEnabled(false);
        }
    }


    class icTableListSelectionListener
        implements ListSelectionListener
    {

        public void valueChanged(ListSelectionEvent e)
        {
            // Waits for the selection to settle, then enables remove only while at least one row
            // is selected; a minimum index of -1 means none.
            if(!e.getValueIsAdjusting())
            {
                boolean enable = ((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0;
                m_acm.setEnabled("action_remove", enable);
            }
        }

        icTableListSelectionListener()
        {
        }
    }

}
