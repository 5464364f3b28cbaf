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

/**
 * Description:  Intralink ILA Purge Item Criteria Manager Class
 */

public class ILPICriteriaManager
        extends ILLocalPurgeEventManager
        implements TableModelListener {

    protected PurgeConditionTableModel m_tbm;
    protected ListSelectionModel m_tsm;
    protected PlainDocument m_docValue;
    protected boolean m_bModified;

    /**
     * Creates a new purge item criteria manager.
     * <p>
     * @param name the event manager's name
     * @param master this event manager's master
     */
    public ILPICriteriaManager(String name, ILEventManager master) {
        // The base constructor has already created m_acm, so actions can be added to it here.
        super(name, master);
        addActions();
        // Models must exist before the panel is created, because createCriteriaPanel passes them
        // to the panel.
        createModels();
    }

    /**
     * Adds the appropriate action objects to this event manager.
     */
    protected void addActions() {
        m_acm.addAction(new icAddAction(this));
        m_acm.addAction(new icRemoveAction(this));
    }

    /**
     * Creates the used data model.
     */
    protected void createModels() {
        m_tbm = new PurgeConditionTableModel();
        m_tbm.addTableModelListener(this);
        m_tsm = new DefaultListSelectionModel();
        // Enables the remove action only while at least one row is selected.
        m_tsm.addListSelectionListener(new icTableListSelectionListener());
        m_docValue = new PlainDocument();
        m_bModified = false;
        new ILEnablingDocListener().attach(m_docValue);
    }

    /**
     * Writes the contents of this local purge event
     * manager to the specified report adapter.
     * <p>
     * @param writer the report adapter to which data should be written
     * @exception ILAppException general application exception
     * @exception IOException throws I/O exception
     * @see com.lorlevik.intralink.ila.ILReportAdapter
     */
    protected void writeCommonToReportAdapter(ILReportAdapter writer)
            throws ILAppException, IOException {
        if (m_tbm != null) {
            writer.writeHtmlLine();
            m_tbm.writeObjectToReportAdapter("lblPurgeObjectTabName", writer);
        }
    }

    /**
     * Creates and returns the criteria panel for this event manager.
     * <p>
     * @return the criteria panel
     */
    protected PurgeAbstractBasePanel createCriteriaPanel() {
        PurgeAbstractBasePanel panel;
        panel = new PurgePICriteriaPanel(getMaster().getWindow(),
                m_acm, m_docValue, m_tbm, m_tsm);
        // Uses the same resource key as the report heading written in writeCommonToReportAdapter.
        panel.setName(ResourceManager.getString("lblPurgeObjectTabName"));
        return panel;
    }

    /**
     * Populates this event manager from the specified source.
     * <p>
     * @param source the purge criteria from which to populate
     * @return true if the source was set and false otherwise
     */
    public boolean setSource(PurgeCriteria source) {
        boolean valid = true;
        // The listener is detached while the table is rebuilt, so clearing and refilling neither
        // sets m_bModified nor notifies the master; it is reattached and the flag reset
        // afterwards.
        m_tbm.removeTableModelListener(this);
        m_tbm.removeAllElements();
        // The panel's input fields are cleared only once the panel has been created.
        if (m_comPanel instanceof PurgePICriteriaPanel) {
            ((PurgePICriteriaPanel) m_comPanel).clearConditionData();
        }
        if (source != null) {
        	// Criteria loaded from a file leave the table empty and return false; a null source
        	// leaves it empty and returns true.
        	valid = !source.fromFile();
            if (valid) {
                int count = source.getPICount();
                for (int i = 0; i < count; i++) {
                    Condition condition = source.getPICondition(i);
                    if (condition != null) {
                        String value = formatValues(condition.getValue());
                        try {
                            PurgeConditionData data = new PurgeConditionData(
                                    condition.getOperand(),
                                    new ILOperatorData(condition.getOperator()),
                                    value);
                            m_tbm.addElement(data);
                        } catch (ILAppException e) {
                            // conditions that cannot be converted are skipped
                        }
                    }
                }
            }
        }
        m_tbm.addTableModelListener(this);
        m_bModified = false;
        return valid;
    }

    /**
     * Updates the specified purge criteria with the current criteria
     * specified by this local event manager.
     * <p>
     * @param criteria the purge criteria that is to be modified
     * @return true if the criteria was modified and false otherwise
     * @exception ILAppException general application exception
     * @exception NumberFormatException invalid format for numeric
     *            value encountered
     */
    public boolean updatePurgeCriteria(PurgeCriteria criteria)
            throws ILAppException, NumberFormatException {
    	// Returns the flag read before any change and never resets it, so repeated calls keep
    	// returning true until setSource runs.
    	boolean modified = m_bModified;
    	if (!criteria.fromFile()) {
	    	// remove existing conditions; those that could not be loaded into the table are kept
	        for (int i = criteria.getPICount(); i-- > 0;) {
	            Condition existing = criteria.getPICondition(i);
	            if (existing != null && !isConvertible(existing)) {
	                continue;
	            }
	            criteria.removePICriteria(i);
	        }
	
	        // add the new conditions
	        int count = m_tbm.getNumElements();
	        for (int i = 0; i < count; i++) {
	            PurgeConditionData cdata =
	                    (PurgeConditionData) m_tbm.getElementAt(i);
	            if (cdata != null) {
	                ColumnDesc cd = cdata.getColumnDesc();
	                Operator oper = cdata.getOperator();
	                // A value that cannot be parsed throws NumberFormatException here, after the
	                // old conditions were removed, leaving only the rows already added.
	                Object[] values = getObjects(cd.getValueType(),
	                        cdata.getValue().toString());
	                criteria.addPICriteria(cd.getName(), oper, values);
	            }
	        }
    	}
    	return modified;
    }

    /**
     * Returns whether the specified condition can be shown in the condition table.
     */
    private boolean isConvertible(Condition condition) {
        try {
            new PurgeConditionData(condition.getOperand(),
                    new ILOperatorData(condition.getOperator()), formatValues(condition.getValue()));
            return true;
        } catch (ILAppException e) {
            return false;
        }
    }

    /**
     * Performs the add condition action
     */
    protected void onAdd() {
        if (m_comPanel instanceof PurgePICriteriaPanel) {
            PurgeConditionData cd;
            cd = ((PurgePICriteriaPanel) m_comPanel).getConditionData();
            if (cd != null) {
                // Adding fires tableChanged, which marks the criteria modified and notifies the
                // master.
                m_tbm.addElement(cd);
            }
        }
    }

    /**
     * Performs the remove selected object action
     */
    protected void onRemove() {
        int xMin = m_tsm.getMinSelectionIndex();
        if (xMin >= 0) {
            int xMax = m_tsm.getMaxSelectionIndex();
            // Walks from the highest selected index down so that removing a row does not shift
            // rows still to be removed; with rows 1 and 3 selected, 3 goes first, then 1.
            for (int i = xMax; i >= xMin; --i) {
                // The selection may have gaps, so each index between min and max is checked.
                if (m_tsm.isSelectedIndex(i)) {
                    m_tbm.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Called whenever the condition table model changes.
     */
    public void tableChanged(TableModelEvent e) {
        m_bModified = true;
        criteriaModified();
    }

	/**
	 * Performs the add condition action.
	 */
	static class icAddAction extends ILAction {
		private final ILPICriteriaManager owner;

		icAddAction(ILPICriteriaManager owner) {
			super("action_add");
			this.owner = owner;
		}

		/**
		 * Invoked when an action occurs.
		 * 
		 * @param e
		 *            the action event
		 */
		public void actionPerformed(ActionEvent e) {
			owner.onAdd();
		}
	}

	/**
	 * Performs the remove selected object action.
	 */
	static class icRemoveAction extends ILAction {
		private final ILPICriteriaManager owner;

		/**
		 * Creates a new remove selected object action.
		 */
		icRemoveAction(ILPICriteriaManager owner) {
			super("action_remove");
			this.owner = owner;
			// Starts disabled; the selection listener enables it under the key "action_remove".
			setEnabled(false);
		}

		/**
		 * Invoked when an action occurs.
		 * 
		 * @param e
		 *            the action event
		 */
		public void actionPerformed(ActionEvent e) {
			owner.onRemove();
		}
	}

    class icTableListSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Intermediate events of a selection still in progress are ignored.
            if (!e.getValueIsAdjusting()) {
                ListSelectionModel lsm;
                lsm = (ListSelectionModel) e.getSource();
                // The minimum index is -1 when nothing is selected.
                boolean enabled = lsm.getMinSelectionIndex() >= 0;
                m_acm.setEnabled("action_remove", enabled);
            }
        }
    }
}
