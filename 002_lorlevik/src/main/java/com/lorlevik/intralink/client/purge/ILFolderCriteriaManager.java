/*
 * Keeps the folder part of a purge criteria editor: a table of rows, each a folder path with an
 * include-subfolders flag, plus its selection model, both handed to the panel from
 * createCriteriaPanel. setSource loads folders from a PurgeCriteria with the table listener
 * detached. The add and remove actions edit rows, and in-table edits go through
 * icFolderCriteriaTableModel.setValueAt. Every table change sets m_bModified and calls
 * criteriaModified, and updatePurgeCriteria replaces all folder criteria with the table rows when
 * the criteria were not loaded from file.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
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

public class ILFolderCriteriaManager extends ILLocalPurgeEventManager
	implements TableModelListener
{

	public ILFolderCriteriaManager(String name, ILEventManager master)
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

	protected void createModels()
	{
		m_tbm = new icFolderCriteriaTableModel(this);
		m_tbm.addTableModelListener(this);
		m_tsm = new DefaultListSelectionModel();
		m_tsm.addListSelectionListener(new icTableListSelectionListener());
		m_bModified = false;
	}

	protected void writeCommonToReportAdapter(ILReportAdapter adapter)
		throws ILAppException, IOException
	{
		if(m_tbm != null)
		{
			adapter.writeHtmlLine();
			m_tbm.writeObjectToReportAdapter("lblPurgeFolderTabName", adapter);
		}
	}

	protected PurgeAbstractBasePanel createCriteriaPanel()
	{
		PurgeFolderCriteriaPanel panel = new PurgeFolderCriteriaPanel(getMaster().getWindow(), m_acm, m_tbm, m_tsm);
		panel.setName(ResourceManager.getString("lblPurgeFolderTabName"));
		return panel;
	}

	/**
	 * Returns true when source is null or not from file, and only then fills the table, one row
	 * per folder. Loading runs with this listener removed and then resets m_bModified, so it does
	 * not count as a change.
	 */
	public boolean setSource(PurgeCriteria source)
	{
		boolean allDisabled = true;
		m_tbm.removeTableModelListener(this);
		m_tbm.removeAllElements();
		if((m_comPanel instanceof PurgeFolderCriteriaPanel))
			((PurgeFolderCriteriaPanel)m_comPanel).clearFolderSelection();
		if(source != null)
		{
			allDisabled = !source.fromFile();
			if(allDisabled)
			{
				int count = source.getFoldersCount();
				for(int i = 0; i < count; i++)
				{
					String name = source.getFolderPath(i);
					boolean subfolders = source.getFolderIncludeSubfolders(i);
					m_tbm.addElement(new icFolderCriteriaData(name, subfolders));
				}

			}
		}
		m_tbm.addTableModelListener(this);
		m_bModified = false;
		return allDisabled;
	}

	public boolean updatePurgeCriteria(PurgeCriteria source)
		throws ILAppException, NumberFormatException
	{
		if(!source.fromFile())
		{
			// Counts down and removes every folder criterion; the rows are then added back in
			// table order.
			for(int i = source.getFoldersCount(); i-- > 0; source.removeFolderCriteria(i));
			int numRows = m_tbm.getNumElements();
			for(int i = 0; i < numRows; i++)
			{
				icFolderCriteriaData rowData = (icFolderCriteriaData)m_tbm.getElementAt(i);
				if(rowData == null)
					continue;
				String name = rowData.getFolder();
				boolean subfolders = rowData.getIncludeSubfolders();
				// Paths are trimmed by icFolderCriteriaData, so a blank path is held as an empty
				// string and passed here as null.
				source.addFolderCriteria(name.length() != 0 ? name : null, subfolders);
			}

		}
		return m_bModified;
	}

	/**
	 * Adds the panel's selected folder with subfolders turned off, and a null selection adds
	 * nothing. The flag can be switched in the table afterwards, since every cell is editable.
	 */
	protected void onAdd()
	{
		if((m_comPanel instanceof PurgeFolderCriteriaPanel))
		{
			PurgeFolderCriteriaPanel panel = (PurgeFolderCriteriaPanel)m_comPanel;
			String name = panel.getSelectedFolder();
			if(name != null)
				m_tbm.addElement(new icFolderCriteriaData(name, false));
		}
	}

	protected void onRemove()
	{
		int minSel = m_tsm.getMinSelectionIndex();
		if(minSel >= 0)
		{
			// Descends from the highest selected index so that removals don't shift rows still to
			// be removed.
			for(int maxSel = m_tsm.getMaxSelectionIndex(); maxSel >= minSel; maxSel--)
				if(m_tsm.isSelectedIndex(maxSel))
					m_tbm.removeElementAt(maxSel);

		}
	}

	/**
	 * The listener is attached only outside setSource, so only user adds, removes and cell edits
	 * mark the criteria modified.
	 */
	public void tableChanged(TableModelEvent e)
	{
		m_bModified = true;
		criteriaModified();
	}

	protected icFolderCriteriaTableModel m_tbm;
	protected ListSelectionModel m_tsm;
	protected boolean m_bModified;
	/**
	 * Column 0 is the path and column 1 is the subfolder flag. getValueAt and setValueAt use these
	 * indices as case labels.
	 */
	protected static final int COLDEF_PATH = 0;
	protected static final int COLDEF_INCLUDE_SUBFOLDERS = 1;

	static class icAddAction extends ILAction
	{

		public void actionPerformed(ActionEvent e)
		{
			manager.onAdd();
		}

		private final ILFolderCriteriaManager manager;

		icAddAction(ILFolderCriteriaManager manager)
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

		private final ILFolderCriteriaManager manager;

		icRemoveAction(ILFolderCriteriaManager manager)
		{
			super("action_remove");
			this.manager = manager;
			// Stays disabled until a row is selected.
			setEnabled(false);
		}
	}


	class icTableListSelectionListener
		implements ListSelectionListener
	{

		public void valueChanged(ListSelectionEvent e)
		{
			if(!e.getValueIsAdjusting())
			{
				// Ignores adjusting events, and enables remove only while the minimum selected
				// index is 0 or more.
				boolean enable = ((ListSelectionModel)e.getSource()).getMinSelectionIndex() >= 0;
				m_acm.setEnabled("action_remove", enable);
			}
		}

		icTableListSelectionListener()
		{
		}
	}


	/**
	 * Table model over icFolderCriteriaData rows, with cells resolved by COLDEF_PATH and
	 * COLDEF_INCLUDE_SUBFOLDERS.
	 */
	protected static class icFolderCriteriaTableModel extends ILAbstractVectorTableModel
	{

		public boolean isCellEditable(int row, int column)
		{
			return true;
		}

		public void setValueAt(Object value, int row, int column)
		{
			// Null values and missing rows are ignored. A cell update fires only for the two known
			// columns; it reaches tableChanged and marks the criteria modified.
			if(value == null)
				return;
			icFolderCriteriaData data = (icFolderCriteriaData)getElementAt(row);
			if(data == null)
				return;
			switch(column)
			{
			case COLDEF_PATH:
				data.setFolder(value.toString());
				fireTableCellUpdated(row, column);
				break;

			case COLDEF_INCLUDE_SUBFOLDERS:
				// The subfolder column must receive a Boolean, as the cast requires; getValueAt
				// supplies Boolean.TRUE or Boolean.FALSE for it.
				data.setIncludeSubfolders(((Boolean)value).booleanValue());
				fireTableCellUpdated(row, column);
				break;
			}
		}

		/**
		 * Returns null for a missing row or for any column other than the two defined.
		 */
		public Object getValueAt(int row, int column)
		{
			Object value = null;
			icFolderCriteriaData data = (icFolderCriteriaData)getElementAt(row);
			if(data == null)
				return null;
			switch(column)
			{
			case COLDEF_PATH:
				value = data.getFolder();
				break;

			case COLDEF_INCLUDE_SUBFOLDERS:
				value = data.getIncludeSubfolders() ? Boolean.TRUE : Boolean.FALSE;
				break;
			}
			return value;
		}

		protected void initializeColumns()
		{
			// Registers the two columns in the index order used by getValueAt and setValueAt, with
			// labels taken from the resource bundle.
			addColumn(new ILColumnDefinition(ResourceManager.getString("lblPurgePath"), 4, 3, COLDEF_PATH));
			addColumn(new ILColumnDefinition(ResourceManager.getString("lblPurgeIncludeSubfolders"), 1, 6, COLDEF_INCLUDE_SUBFOLDERS));
		}

		private final ILFolderCriteriaManager manager;


		public icFolderCriteriaTableModel(ILFolderCriteriaManager manager)
		{
			super();
			this.manager = manager;
		}
	}


	protected class icFolderCriteriaData
	{

		/**
		 * Goes through the setters, so the folder is trimmed and must not be null; onAdd checks
		 * for null before it constructs a row.
		 */
		icFolderCriteriaData(String folder, boolean includeSubfolders)
		{
			super();
			setFolder(folder);
			setIncludeSubfolders(includeSubfolders);
		}

		String getFolder()
		{
			return m_strPath;
		}

		void setFolder(String folder)
		{
			// Trimming stores " docs " as "docs" and a blank entry as an empty string, which
			// updatePurgeCriteria then sends as null.
			m_strPath = folder.trim();
		}

		boolean getIncludeSubfolders()
		{
			return m_bIncludeSubfolders;
		}

		void setIncludeSubfolders(boolean bIncludeSubfolders)
		{
			m_bIncludeSubfolders = bIncludeSubfolders;
		}

		private String m_strPath;
		private boolean m_bIncludeSubfolders;
	}

}
