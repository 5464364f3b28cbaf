package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

/** ILTableConfigurationSortColumnsPanel is a panel that lets the user edit the sort order
 * whereby objects in the IntraLink Table are sorted.
 */
public class ILTableConfigurationSortColumnsPanel extends ILPanel {
	protected boolean m_bUpdateTarget = false, m_bUpdateSource = false;
	protected ILList			m_lstSortSource; //!< This has pointers to all the columns in the source.
	/** Create an ILPanel to control the sort order for a table configuration.
	 * @param atc This should be a ILMutableTableConfiguration object that this panel is working on.
	 * @param acm This is an ILActionComponentModel used for disabling and enabling actions
	 * @param tableConfigListModel The list model of the source, or unsorted columns.
	 * @param listSelectionModel	The selection model of the source, or unsorted columns.
	 * @param selModelSortTarget The table model of the target, or sorted columns.
	 * @param lsmSorttarget	The selection model of the target, or sorted columns.
	 * @see ILMutableTableConfiguration
	 * @see ILActionComponentModel
	 */
	public ILTableConfigurationSortColumnsPanel(ILMutableTableConfiguration atc, ILActionComponentModel acm, TableConfigListModel tableConfigListModel, DefaultListSelectionModel listSelectionModel, ILTableConfigurationSortTableModel selModelSortTarget, ListSelectionModel lsmSorttarget) {
		super(acm);
		// =====- Source
		m_lstSortSource = new ILList(tableConfigListModel);
		m_lstSortSource.setCellRenderer(new TableConfigCellRenderer());
		// Installing the manager's selection model is what ties clicks in this list to the Add
		// action and getSelectedSource.
		m_lstSortSource.setSelectionModel(listSelectionModel);
		// =====- Lay out the whole affair.
		layoutControls(selModelSortTarget, lsmSorttarget, acm);
	}
	/** Internal method for laying out all the controls.
	 * @param selModelSortTarget This is the target list's table model.
	 * @param lsmSorttarget This is the target list's selection model.
	 * @param acm This is the action model the buttons are registered with.
	 */
	protected void layoutControls(ILTableConfigurationSortTableModel selModelSortTarget, ListSelectionModel lsmSorttarget, ILActionComponentModel acm) {
		GridBagConstraints gbc = new GridBagConstraints();
		// Creating the layout
		//
		// row 0: source label, target label
		// row 1: source list, >> / << buttons, target table
		// row 2: up / down buttons below the target table
		//
		this.setLayout(new GridBagLayout());
		icILTable 	ilts = new ILTableConfigurationSortColumnsPanel.icILTable(this, selModelSortTarget);
		// Reuses the source list's renderer for column 0 so both sides draw columns alike. The
		// cast requires that renderer to be a TableCellRenderer as well.
		ilts.getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer)(m_lstSortSource.getCellRenderer()));
		// The manager's single-interval selection model, whose listener drives Remove, Up and
		// Down.
		ilts.setSelectionModel(lsmSorttarget);
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.weighty = 0.0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(new JLabel(ResourceManager.getString("lblTCSCAvailableAttributes")), gbc);
		gbc.insets = new Insets(4, 60, 4, 4);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		this.add(new JLabel(ResourceManager.getString("lblTCSCSortOrder")), gbc);
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 1;
		JScrollPane jsp = new ILScrollPane(m_lstSortSource);
		this.add(jsp, gbc);
		Dimension d;
		(d = jsp.getPreferredSize()).width = 145;
		jsp.setPreferredSize(d);
		jsp.setMinimumSize(d);
		ILPanel pnlButtons = new ILPanel(new GridLayout(2, 1, 10, 10));
		// Creating buttons
		ILButton.NotDefault headBtn = new ILButton.NotDefault(">>");
		// Buttons are registered under the action names the event manager enables and disables, so
		// these names must match.
		acm.addComponent("ATabConfigAddSort", headBtn);
		ILButton.NotDefault removeBtn = new ILButton.NotDefault("<<");
		acm.addComponent("ATabConfigRemSort", removeBtn);
		pnlButtons.add(headBtn);
		pnlButtons.add(removeBtn);
		gbc.weighty = 0.0;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		this.add(pnlButtons, gbc);
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		jsp = ilts.createScrollPanel();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		this.add(jsp, gbc);
		jsp.setPreferredSize(d);
		ILPanel pnlButtons1 = new ILPanel(new GridLayout(1, 0, 10, 10));
		ILButton.NotDefault upBtn = new ILButton.NotDefault(ResourceManager.getString("btnGPUp"));   
		acm.addComponent("ATabConfigUpSort", upBtn);
		ILButton.NotDefault downBtn = new ILButton.NotDefault(ResourceManager.getString("btnGPDown"));   
		acm.addComponent("ATabConfigDownSort", downBtn);
		pnlButtons1.add(upBtn);
		pnlButtons1.add(downBtn); 
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		// Column 2 places Up and Down under the target table. Column 0 holds the source list and
		// column 1 holds the >> / << buttons.
		gbc.gridx = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = 1;
		this.add(pnlButtons1, gbc);
	}
	private static class icILTable extends ILTable {
		private final ILTableConfigurationSortColumnsPanel panel;
		icILTable(ILTableConfigurationSortColumnsPanel panel, ILTableConfigurationSortTableModel selModelSortTarget){
			super(selModelSortTarget, selModelSortTarget);
			this.panel = panel;
			// Columns keep their own widths instead of being stretched to the viewport.
			this.setAutoResizeMode(ILTable.AUTO_RESIZE_OFF);
		}
		public void valueChanged(ListSelectionEvent lse) {
			super.valueChanged(lse);
			// Scrolls only once the selection settles. It shows the first changed row when that
			// row is at or after the anchor, otherwise the last changed row.
			if (! lse.getValueIsAdjusting()) {
				if (! this.getSelectionModel().isSelectionEmpty()) {
					int ai = this.getSelectionModel().getAnchorSelectionIndex();
					this.ensureIndexIsVisible((lse.getFirstIndex() >= ai) ? lse.getFirstIndex() : lse.getLastIndex());
				}
			}
		}
	}   
}
