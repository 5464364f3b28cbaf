package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.component.table.ILSortColumnDefinition;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.event.ILTableConfigEvent;

import java.util.Hashtable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;

/** ILTableConfigurationSortColumnsEventManager is a class that disposes actions and events that come from the 
 * ILPanel that helps the user modify a table configuration's sort order.
 * @see ILTableConfigurationSortColumnsPanel
 */
public class ILTableConfigurationSortColumnsEventManager extends ILLocalEventManager {
	protected com.lorlevik.intralink.component.actionmodel.ILActionComponentModel m_acm; //!< Used when we need to disable/enable a bunch of actions.
	protected java.util.Hashtable<String,ILColumnDefinition> m_allColumnNameHash; //!< This is the list of all columns
	protected ILMutableTableConfiguration m_mutableTableConfiguration; //!< This is the mutable table configuration that we are manipulating in this table.
	protected boolean m_bFilterModified = false; //!< Keeps track whether or not we modified this configuration
	protected DefaultListSelectionModel m_lsmSortSource; //!< This is the selection model for the source list of all columns.
	protected TableConfigListModel m_lstModelSortSource; //!< This is the list of all columns
	protected icDefaultListSelectionModel m_lsmSorttarget; //!< This is the selection model for the target list of all selected columns.
	protected ILTableConfigurationSortTableModel m_tblModelSortTarget; //!< This is the list of all selected columns.
	
	/** Create a ILTableConfigurationSortColumnsEventManager that should handle most of the events of the
	 * ILTableConfigurationSortColumnsPanel class.
	 * @param ptc This is the mutable table configuration that we will be modifying
	 * @param etcl This is the table configuration dialog that spawned this object.
	 * @param acm This is the ILActionComponentModel that should help us enable and disable actions.
	 * @see ILMutableTableConfiguration
	 * @see ILTableConfigurationSortColumnsPanel
	 */
	public ILTableConfigurationSortColumnsEventManager(ILMutableTableConfiguration ptc, ILTableConfigurationEventManager etcl, 
		ILActionComponentModel acm) {
		super("Column Sort", etcl);
		m_mutableTableConfiguration = ptc;
		m_acm = acm;
		// initHashtable reads m_acm to disable actions, so m_acm must be assigned first. It also
		// sets both cached models, which initModels then fetches again.
		initHashtable();
		initModels();
	}
	/** Initialize the models of the GUI
	 */
	protected void initModels() {
		// initialize the models for the GUI components.
		// =====- Source Specific Models -=====
		m_lsmSortSource = new DefaultListSelectionModel();
		m_lstModelSortSource = m_mutableTableConfiguration.getUnsortedColumns();
		m_lsmSortSource.addListSelectionListener(new icSortSourceListSelectionListener());
		// =====- Target specific models -=======
		m_tblModelSortTarget = m_mutableTableConfiguration.getSortedColumns();
		m_tblModelSortTarget.addTableModelListener(new icSortTargetTableModelListener());
		m_lsmSorttarget = new icDefaultListSelectionModel(this);
		// The target selection is one contiguous range, which getSelectedTarget and the min/max
		// shift in moveSortableColumn rely on.
		m_lsmSorttarget.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		m_lsmSorttarget.addListSelectionListener(new icSortTargetListSelectionListener());
	}
	/** Create the ILTableConfigurationPanel that manipulates the sort order for a table configuration.
	 * @return The TableConfigurationPanel that this Manager is managing.
	 * @see ILTableConfigurationSortColumnsPanel
	 */
	public ILTableConfigurationSortColumnsPanel createPanel() {
		return new ILTableConfigurationSortColumnsPanel(m_mutableTableConfiguration, m_acm, m_lstModelSortSource, m_lsmSortSource, m_tblModelSortTarget, m_lsmSorttarget);
	}
	/** The hashtable of columns is really a cache. This method populates that cache.
	 */
	protected void initHashtable() {
		ILMutableTableConfiguration ms = m_mutableTableConfiguration;
		int num = ms.getAllColumns().getSize();
		m_tblModelSortTarget = ms.getSortedColumns();
		m_lstModelSortSource = ms.getUnsortedColumns();
		// =====- Make sure all the actions that should not be active are disabled.
		m_acm.setEnabled("ATabConfigAddSort", false);
		m_acm.setEnabled("ATabConfigRemSort", false);		
		m_acm.setEnabled("ATabConfigUpSort", false);
		m_acm.setEnabled("ATabConfigDownSort", false);		
		// =====- Initialize this lookup table if there is anything in it.
		m_allColumnNameHash = null;
		if (num > 0) {
			ILColumnDefinition cd;
			// Each loop counts num down from size-1 to 0. The body sets cd and the update clause
			// then stores it by column name. A name found in both lists keeps the unsorted-list
			// entry, because that list is stored last.
			m_allColumnNameHash = new java.util.Hashtable<String,ILColumnDefinition>(num);
			// =====- First, populate the sortable column names.
			for (num = m_tblModelSortTarget.getNumElements(); num-- > 0;m_allColumnNameHash.put(cd.getColumnName(), cd))
				cd = (ILColumnDefinition)(m_tblModelSortTarget.getElementAt(num));
			// =====- Next, populate the unsortable column names.
			for (num = m_lstModelSortSource.getSize(); num-- > 0;m_allColumnNameHash.put(cd.getColumnName(), cd))
				cd = (ILColumnDefinition)(m_lstModelSortSource.elementAt(num));
		}
		// A freshly loaded configuration starts unmodified.
		clrModified();
	}
	/** This sets the table configuration that we are modifying to a new one.
	 * @param iltc This should be the ILMutableTableConfiguration that we are to modify.
	 * @see ILMutableTableConfiguration
	 */
	public void setMutableTableConfiguration(ILMutableTableConfiguration iltc) {
		m_mutableTableConfiguration = iltc;
		initHashtable();	
	}
	/** This method should return the list of User-Selected Sortable Columns.
	 * @return A table model filled with all the columns that have been set to sortable.
	 */
	public ILTableConfigurationSortTableModel getSortedColumns() {
		return m_mutableTableConfiguration.getSortedColumns();
	}
	/** This will return the selected columns in the Source list.
	 * @return This should return an array of the names of every column selected in the source list.
	 */
	public String [] getSelectedSource() {
		int min, max;
		// =====- Handle the common case in which nothing is selected.
		if ((min = m_lsmSortSource.getMinSelectionIndex()) < 0)
			return (null);
		// =====- Get the number of selected items.
		String []	rstr = new String[(max = m_lsmSortSource.getMaxSelectionIndex()) - min + 1];
		// =====- Iterate through the selected items, return the names of their columns in this array.
		//	In addition, keep a count of all the good ones in i
		int i = 0, j;
		// Indices past the end of the list are skipped and stay null, so they are dropped below.
		for (j = 0; j < rstr.length && j+min < m_lstModelSortSource.getSize(); j++) 
			if (m_lsmSortSource.isSelectedIndex(j+min)) {
				// i counts only indices that are really selected and inside the list. Selection
				// {2,4} fills [n2,null,n4] and yields [n2,n4].
				rstr[j] = m_lstModelSortSource.getElementAt(j+min).toString(); i++;
			} else
				rstr[j] = null;
		// =====- Create a new array minus the bogus entries.
		String 	[] rstr2 = new String[i];
		for (i = 0, j = 0; i < rstr.length; i++)
			if (rstr[i]!=null)
				rstr2[j++] = rstr[i];
		// =====- Return the results.
		return (rstr2);
	}
	/** This will return the selected columns in the Selected list.
	 * @return This should return an array of the names of every column selected in the selected list.
	 */
	public String [] getSelectedTarget() {
		// Target selection is a single interval, so no gaps are filtered. Entries beyond the table
		// size stay null.
		int min, max;
		// =====- Handle the common case in which nothing is selected.
		if ((min = m_lsmSorttarget.getMinSelectionIndex()) < 0)
			return (null);
		// =====- Get the number of selected items.
		String []	rstr = new String[(max = m_lsmSorttarget.getMaxSelectionIndex()) - min + 1];
		// =====- Iterate through the selected items, return the names of their columns in this array.
		for (int j = 0; j < rstr.length && j+min < m_tblModelSortTarget.getNumElements(); j++) 
			rstr[j] = m_tblModelSortTarget.getElementAt(j+min).toString();
		// =====- Return the results.
		return (rstr);		
	}
	/** Get the name of the column above the one you have selected.
	 * @return This should return the name of the column just above the one the user has selected currently, null if there isn't one.
	 */
	public String getAboveSelected() {
		int min;
		// =====- You can't move up if you haven't got anything selected or if the thing to move up is at the top of the list
		if ((min = m_lsmSorttarget.getMinSelectionIndex())<=0)
			return(null);
		// =====- Get a string from the columns above the selected column.
		return (m_mutableTableConfiguration.getSortedColumns().getElementAt(min-1).toString());
	}
	/**
	 * Set by every edit and by the target table listener; cleared by initHashtable when a
	 * configuration is loaded.
	 */
	public void setModified() {
		m_bFilterModified = true;
	}
	public boolean getModified() {
		return (m_bFilterModified);
	}
	public void clrModified() {
		m_bFilterModified = false;
	}
	/** Get the name of the column below the one you have selected.
	 * @return This should return the name of the column just below the one the user has selected currently, null if there isn't one.
	 */
	public String getBelowSelected() {
		int max;
		// Returns null for no selection or when the selection already ends at the last row.
		if ((max = m_lsmSorttarget.getMaxSelectionIndex())<0||max>=m_tblModelSortTarget.getNumElements()-1)
			return(null);
		return (m_mutableTableConfiguration.getSortedColumns().getElementAt(max+1).toString());
	}
	/** This method should allow us to make a column sortable.
	 * @param cn This is the name of the column to make sortable.
	 * @param bEvent This is a flag that automatically creates a script event for this action, if true.
	 */
	public void addSortableColumn(String cn, boolean bEvent) {
		Hashtable<String,ILColumnDefinition> mcnh = m_allColumnNameHash;
		ILSortColumnDefinition cd = (ILSortColumnDefinition)(mcnh.get(cn));
		// Names not in the name table are ignored, with no change and no event.
		if (null == cd) return;
		// =====- First, keep track of how the source list looks.
		int 	minss = m_lsmSortSource.getMinSelectionIndex(), maxss = m_lsmSortSource.getMaxSelectionIndex(), i, size;
		// =====- Modify to the table configuration.
		i = m_mutableTableConfiguration.setSortable(cd, true);
		// =====- Modify the new source list to look just like the old one.
		if ((size = m_lstModelSortSource.getSize()) > 0) {
			// The source list just lost an entry, so the old selection is clamped to the new last
			// row. With 5 rows and 4..4 selected, 4 rows remain and 3..3 is selected.
			if (minss > size-1) minss = size-1;
			if (maxss > size-1) maxss = size-1;
			m_lsmSortSource.setSelectionInterval(minss, maxss);
		} else {
			// An empty source list leaves nothing to add.
			m_lsmSortSource.clearSelection();
			m_acm.setEnabled("ATabConfigAddSort", false);
		}
		// =====- Keep track of the index of "cn" in the target list and select solitary that element.
		if (i >= 0) {
			// Selecting the new target row fires the target listener, which resets Remove, Up and
			// Down.
			m_lsmSorttarget.setSelectionInterval(i,i);
		}
		// =====- Mark that we have modified this thing.
		setModified();
		// =====- Send out an optional script event.
		if (bEvent)
			this.eventPerformed(new ILTableConfigEvent("addSortableColumn", cn, this));
	}
	/** Used to remove a sortable column from a mutable table configuration.
	 * @param cn This is the name of the column to remove as a sortable column. A null value means remove them all.
	 * @param bEvent This is a flag that automatically creates a script event for this action, if true.
	 */
	public void removeSortableColumn(String cn, boolean bEvent) {
		// index stays 0 on the remove-all path and for unknown names, so both end by selecting
		// source row 0.
		int index = 0;
		if (cn == null) {
			m_mutableTableConfiguration.removeAllSortableColumns();
			setModified();
			m_acm.setEnabled("ATabConfigRemSort", false);
			if (bEvent)
				this.eventPerformed(new ILTableConfigEvent("removeAllSortableColumns", (Object[])null, this));
		} else {
			ILSortColumnDefinition scd = (ILSortColumnDefinition)m_allColumnNameHash.get(cn);
			if (null != scd) {
				// =====- Store the index of first selected target list entry.
				int min = m_lsmSorttarget.getMinSelectionIndex();
				// =====- Tell the table configuration to remove sortable column.
				index = m_mutableTableConfiguration.setSortable(scd, false);
				// =====- If the selection now lies past the end of the target list, move it to the last entry.
				if (min > m_tblModelSortTarget.getNumElements()-1) {
					// A selection past the shrunken list moves to the last row; an empty list
					// gives -1 and disables Remove.
					min = m_tblModelSortTarget.getNumElements()-1;
					if (min < 0)
						m_acm.setEnabled("ATabConfigRemSort", false);
				}
				// =====- Create a single selection interval based on the specified index.
				m_lsmSorttarget.setSelectionInterval(min, min);
				// =====- Mark that we have modified this thing.
				setModified();
				// =====- Send out an optional script event.
				if (bEvent)
					this.eventPerformed(new ILTableConfigEvent("removeSortableColumn", cn, this));
			}
		}		
		// =====- Adjust the source list to related to appropriate element.
		if (index>=0)
			m_lsmSortSource.setSelectionInterval(index, index);
	}
	/** This will move a sortable column in the table relative to its sorted-column peers.
	 * @param container This is the name of the column to move in the sorted list.
	 * @param beforethis This is the name of the column before which we should move this one in the sorted list. 
	 * @param bEvent This is a flag that automatically creates a script event for this action, if true.
	 */
	public void moveSortableColumn(String container, String beforethis, boolean bEvent) {
		ILMutableTableConfiguration	ptc = m_mutableTableConfiguration;
		Hashtable<String, ILColumnDefinition> h = m_allColumnNameHash;
		// =====- These are the columns given to us with which to work.
		ILColumnDefinition	ccont = h.get(container), cbt; 
		// i < ito means a neighbour moved down past the selected block, so the selection shifts up
		// by one; otherwise it shifts down by one. With rows A,B,C and B selected (1..1), Up moves
		// A before C: i=0, ito=2, and the selection becomes 0..0, still on B.
		int i, ito, minsi, maxsi;
		if (null == ccont)// you have to have the column to start with
			return;
		// A null or unknown beforethis both leave cbt null, which moves the column to the end of
		// the list (ito is the row count).
		if (beforethis != null) cbt = h.get(beforethis); else cbt = null;
		// =====- Keep track of the original beforemove location
		i = m_mutableTableConfiguration.getSortedColumns().getRowOf(ccont); 
		// =====- Keep track of the after move location, which either is the origin location of "beforethis" or the end of the list
		if (cbt != null)
			ito = m_mutableTableConfiguration.getSortedColumns().getRowOf(cbt);
		else
			ito = m_mutableTableConfiguration.getSortedColumns().getNumElements();
		// =====- Keep a record of our selected indices, to preserve the former selection in the sorted column.
		minsi = m_lsmSorttarget.getMinSelectionIndex(); maxsi = m_lsmSorttarget.getMaxSelectionIndex();
		// =====- Actually move the column in the mutable table configuration.
		ptc.moveSortedColumn(ccont, cbt);
		// =====- Now, select the old indices, but don't forget to move them over, if necessary.
		if (i<ito)
			m_lsmSorttarget.setSelectionInterval(minsi-1, maxsi-1);
		else
			m_lsmSorttarget.setSelectionInterval(minsi+1, maxsi+1);
		// =====- Update the state of the saved table configuration.
		setModified();
		// =====- If the event flag has been set, send out an optional event.
		if (bEvent)
			this.eventPerformed(new ILTableConfigEvent("moveSortableColumn", container, beforethis, this));
	}
	/** This dumps all the script for this part of the MutableTableConfiguration.
	 */
	public void scriptAllElements() {
		// ======- First, make sure we start from a known state.
		this.eventPerformed(new ILTableConfigEvent("removeAllSortableColumns", (Object[])null, this));
		// ======- Next, we need to get a list of all available columns, starting with the sorted ones.
		ILTableConfigurationSortTableModel sortedColumns = m_mutableTableConfiguration.getSortedColumns();
		String strcol; ILSortColumnDefinition cd;
		Object [] oargs;
		
		// Emits events in sorted-row order, each add followed by that column's direction, after a
		// remove-all, so replay starts from an empty sort list.
		for (int i = 0; i < sortedColumns.getNumElements(); i++) {
			strcol = (cd = (ILSortColumnDefinition)(sortedColumns.getElementAt(i))).getColumnName();
			this.eventPerformed(new ILTableConfigEvent("addSortableColumn", strcol, this));
			// Sort order 2 is descending, anything else is scripted as ascending.
			oargs = new Object[]{strcol, (cd.getSortOrder() == 2 ? Boolean.FALSE : Boolean.TRUE)};
			this.eventPerformed(new ILTableConfigEvent("sortAscended", oargs, this));
		}
	}
	/** Ascend or descend a certain column.
	 * @param which This should be the column to ascend or descend.
	 * @param bascending This is a flag which, if true, should make this column ascending.
	 * @param bEvent This is a flag that automatically creates a script event for this action, if true.
	 */
	public void sortAscended(String which, boolean bascending, boolean bEvent) {
		ILSortColumnDefinition cd;
		int irow;
		if ((cd = (ILSortColumnDefinition)(m_allColumnNameHash.get(which))) == null) return;
		// Sort order 1 is ascending, 2 is descending.
		cd.setSortOrder((bascending ? 1 : 2));
		// Column 1 of the target table shows the direction. A column not currently sorted (row -1)
		// only has its definition's order changed.
		if ((irow = m_tblModelSortTarget.getRowOf(cd)) >= 0)
			m_tblModelSortTarget.setValueAt(bascending ? ILTableConfigurationSortTableModel.strAscending : 
				ILTableConfigurationSortTableModel.strDescending, irow, 1);
		// Set the flag in case we need to somehow save the settings
		setModified();
		// Create an optional Event
		if (bEvent) {
			Object [] oargs = new Object[]{which, bascending ? Boolean.TRUE : Boolean.FALSE};
			this.eventPerformed(new ILTableConfigEvent("sortAscended", oargs, this));
		}
	}
	class icSortSourceListSelectionListener implements javax.swing.event.ListSelectionListener {
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			// Only respond to these events when you have completed the change.
			if (! e.getValueIsAdjusting()) {
				if (((javax.swing.ListSelectionModel)(e.getSource()) == m_lsmSortSource)) {
					// Add is enabled exactly when anything in the source list is selected.
					boolean benabled = !m_lsmSortSource.isSelectionEmpty();
					m_acm.setEnabled("ATabConfigAddSort", benabled);
				}
			}
		}
	}
	// Event for when a target is selected from the sort list.
	class icSortTargetListSelectionListener implements javax.swing.event.ListSelectionListener {
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			// Only respond to these events when you have completed the change.
			if (! e.getValueIsAdjusting()) {
				if ((javax.swing.ListSelectionModel)(e.getSource()) == m_lsmSorttarget) {
					boolean benabled = m_lsmSorttarget.getMinSelectionIndex()!=-1;
					m_acm.setEnabled("ATabConfigRemSort", benabled);
					// Up and Down follow the same bounds that make getAboveSelected and
					// getBelowSelected return null.
					m_acm.setEnabled("ATabConfigUpSort", benabled&&(m_lsmSorttarget.getMinSelectionIndex()>0));
					m_acm.setEnabled("ATabConfigDownSort", benabled&&(m_lsmSorttarget.getMaxSelectionIndex()<m_tblModelSortTarget.getNumElements()-1));
				}
			}
		}
	}
	class icSortTargetTableModelListener implements javax.swing.event.TableModelListener {
		public void tableChanged(javax.swing.event.TableModelEvent e) {
			if (e.getSource() == m_tblModelSortTarget) {
				if ((((e.getType() ==  TableModelEvent.UPDATE) && (e.getColumn() == 1)) || (e.getType() == TableModelEvent.ALL_COLUMNS))) {
					// Update the action states for the Traffic Cops.
					m_acm.setEnabled("ATabConfigOK", true);
					m_acm.setEnabled("ATabConfigSaveAs", true);
					// Set the modification flag, since we do not want to keep checking all the settings.
					setModified();
				}
			}
		}
	}
	/** This class makes it so when you select a totally selected list
	  * that is the same tuple you selected before, then the list
	  * keeps all of its elements selected instead of deselecting them
	  * all.
	  */
	static class icDefaultListSelectionModel extends DefaultListSelectionModel {
		private final ILTableConfigurationSortColumnsEventManager manager;
		icDefaultListSelectionModel(ILTableConfigurationSortColumnsEventManager manager){
			this.manager = manager;
		}
		public void addSelectionInterval(int index0, int index1) {
			super.addSelectionInterval(index0, index1);
			// Ends any adjusting state right after adding, so the action listeners, which skip
			// adjusting events, update at once.
			setValueIsAdjusting(false);
		}
		public void removeSelectionInterval(int index0, int index1) {
			int saveIndex0 = getMinSelectionIndex();
			int saveIndex1 = getMaxSelectionIndex();
			super.removeSelectionInterval(saveIndex0, saveIndex1);
			if (index0 != index1 || saveIndex0 != saveIndex1) {
				this.addSelectionInterval(index0, index1);
			}
		}
	}
}
