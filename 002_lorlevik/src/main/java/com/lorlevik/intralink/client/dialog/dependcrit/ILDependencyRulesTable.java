package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.renderer.ILDefaultTableCellRenderer;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Column order and widths are fixed. Spare width is spread over all columns.
 */
public class ILDependencyRulesTable
		extends ILTable
{
	public ILDependencyRulesTable(ILGenTableModel rulesTableModel)
	{
		super(rulesTableModel);

		JTableHeader tableHeader = getTableHeader();
		if (tableHeader != null)
		{
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
		}

		//resize all columns proportionally
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	/**
	 * Init default cell's renderers
	 */
	protected void initDefaultRenderers()
	{
		// Created only once; a renderer already present is kept.
		if (m_cellRenderer == null)
		{
			//creating default cell renderer
			m_cellRenderer = new ILDefaultTableCellRenderer(false)
			{

				/**
				 * Returns the string that will be displayed as the tooltip on
				 * the component, null for no tooltip. This method is public as
				 * a side-effect of extending JComponent; it's not intended to
				 * be called directly.
				 *
				 * @return the string to display as the tooltip
				 */
				public String getToolTipText()
				{
					return getToolTipForCell(getText());
				}
			};
			// Non-null tooltip text turns on tooltips for the renderer. The override above
			// supplies the actual text from the cell's displayed value.
			m_cellRenderer.setToolTipText("");
		}
		super.initDefaultRenderers();
	}

}
