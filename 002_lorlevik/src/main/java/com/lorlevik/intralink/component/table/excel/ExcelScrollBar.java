/*
 * Scroll bar whose value is the table's scrolled column count, with a popup that names the first
 * and last columns the dragged value would show. mousePressed marks the bar as adjusting and
 * stores a popup point, the first drag shows the popup, and mouseReleased hides it and applies the
 * final value to the table. While the bar is adjusting, setValue only refreshes the popup text,
 * and it applies the value at once only when the value is below the current scroll count; without
 * adjustment each new value goes straight to the table.
 */
package com.lorlevik.intralink.component.table.excel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.table.TableColumn;

/// <exclude/>
//
//
//   Class definition: ExcelScrollBar 
//
//
class ExcelScrollBar extends JScrollBar
{
	
	//=========================================
	//
	// variables 
	//
	//=========================================
	
	// access variables
	protected ExcelTable			m_table;
	
	// ui ---------------------------------
	// column display popup
	protected JPopupMenu			m_popupColumnDisplay;
	protected JMenuItem				m_miColumnName;
	// popup position
	protected int					m_popupX;
	protected int					m_popupY;

	/**
	 * Set by the first setValue during a press and cleared on release; while it is clear, setValue
	 * runs even for an unchanged value.
	 */
	boolean m_bSecond = false;
	
    //=========================================
    //
    // constructor
    //
    //=========================================

	public ExcelScrollBar (int orientation, ExcelTable table)
	{
		super (orientation);

		m_popupColumnDisplay = new JPopupMenu ();
		m_miColumnName = new JMenuItem ();
		
		m_table = table;
		m_popupColumnDisplay.add (m_miColumnName);
		addMouseListener (new ScrollBarMouseListener(this));
		addMouseMotionListener (new ScrollBarMouseMotionListener (this));
	}
	
	//=========================================
	//
	// overriden methods
	//
	//=========================================

	//
    //  Returns the amount to increment or decrement when the user clicks the arrow at the end of the slider. 
    //
    public int getUnitIncrement(int orientation)
    {
        // One column per arrow click and two per block increment, in either orientation.
        return 1;
    }

    //
    //  Returns the amount to increment or decrement when the user presses PgUp or PgDn. 
    //
    public int getBlockIncrement(int orientation)
    {
        return 2;
    }

	public void setValue (int iValue)
	{
		// Runs on a changed value, or on the first call of a press even if the value is unchanged,
		// so that the popup text gets built.
		if (getValue () != iValue || !m_bSecond)
		{
			super.setValue (iValue);
			if (getValueIsAdjusting ())
			{
				m_bSecond = true;
				
				ExcelColumnModel columnModel = (ExcelColumnModel) m_table.getColumnModel ();
	
				int column_count = columnModel.getColumnCount();
				String sColumnName = "";
	
				if (column_count > 0)
				{
					
					int max_width = m_table.getParent ().getWidth ();
				
					int anchor = columnModel.getAnchorColumn ();
					
					// Values below the current scroll are applied at once; otherwise
					// start_col_index below would fall before the anchor.
					if (iValue < columnModel.getScrolledColumnCount ())
					{
						m_table.setScrolledColumnCount (iValue, false);
					}
				
					// Displayed index of the column that would come first after the anchor at this
					// value. Example with anchor 1, scroll 2 and value 4: 4 - (2 - 1) = 3, which
					// reads vector slot 5, that is anchor + value.
					int start_col_index = iValue - (columnModel.getScrolledColumnCount () - anchor);
				
					sColumnName = columnModel.getColumn (start_col_index).getHeaderValue ().toString ();

					int col_index = 0;

					// skip anchored columns
					while (col_index < anchor && max_width > 0)
					{
						TableColumn tc = columnModel.getColumn (col_index);
						max_width -= tc.getWidth ();
						col_index ++;
					}
				
					TableColumn end_column = null;
					// Walks right from that column until the viewport width is used up, so
					// end_column is the last column at least partly visible; getColumn clamps past
					// the end to the last column.
					while (max_width > 0)
					{
						end_column = columnModel.getColumn (start_col_index++);
						max_width -= end_column.getWidth ();
					}
				
					// When the anchored columns already fill the width, no end column is found and
					// only the first name is shown.
					if (end_column != null)
					{
						sColumnName = sColumnName + " : " + end_column.getHeaderValue ().toString ();
					}
				}
	
				m_miColumnName.setText (sColumnName);
				m_popupColumnDisplay.pack ();
			}
			else
			{
				// Outside a press the new value reaches the table immediately.
				m_table.setScrolledColumnCount (iValue, true);
			}
		}
	}

	//=========================================
	//
	// private classes
	//
	//=========================================

	static class ScrollBarMouseListener extends MouseAdapter
	{
		ScrollBarMouseListener (ExcelScrollBar scrollBar)
		{
			super ();
            this.scrollBar = scrollBar;
		}

		public void mousePressed (MouseEvent e)
		{
			scrollBar.m_popupX = e.getX ();
			scrollBar.m_popupY = e.getY ();
			// The popup opens 45 pixels above the press point.
			scrollBar.m_popupY -= 45;
	
			scrollBar.setValueIsAdjusting (true);
		}

		//
		// mouseReleased of ScrollBar
		//
		public void mouseReleased (MouseEvent e)
		{
			scrollBar.setValueIsAdjusting (false);
			scrollBar.m_popupColumnDisplay.setVisible(false);
	
			// Applies the final value with true, then clears m_bSecond so the next press builds
			// its popup text again.
			scrollBar.m_table.setScrolledColumnCount (scrollBar.getValue (), true);
			
			scrollBar.m_bSecond = false;
		}
        
		private final ExcelScrollBar scrollBar;
	}

	static class ScrollBarMouseMotionListener extends MouseMotionAdapter
	{
		ScrollBarMouseMotionListener (ExcelScrollBar scrollBar)
		{
			super ();
            this.scrollBar = scrollBar;
		}

		//
		// mouseDragged of ScrollBar
		//
		public void mouseDragged (MouseEvent e)
		{
			// The popup is shown once per drag, at the point stored on press.
			if (!scrollBar.m_popupColumnDisplay.isVisible ())
			{
				scrollBar.m_popupColumnDisplay.show (scrollBar, scrollBar.m_popupX, scrollBar.m_popupY);
			}
		}
        
		private final ExcelScrollBar scrollBar;
	}
}
