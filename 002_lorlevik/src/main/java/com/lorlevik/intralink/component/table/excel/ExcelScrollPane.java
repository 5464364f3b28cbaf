/*
 * Wraps an ExcelTable in a custom viewport that shows a row-range popup while the vertical bar is
 * dragged and paints grid lines into the empty area right of the columns. During a drag,
 * setViewPosition only updates the popup text, and the view moves on the first call after the bar
 * stops adjusting. Column scroll changes repaint the strip right of the last column at once;
 * vertical moves repaint it through a 300 ms one-shot timer. With a split pane the horizontal bar
 * is never shown and the view is pinned at x 0, while width changes recompute the table's
 * scrollable column count and fire a column scroll change.
 */
package com.lorlevik.intralink.component.table.excel;

import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILScrollPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.Timer;

/// <exclude/>
//
//
//   Scroll pane for ExcelTable showing the visible row range while scrolling
//
//
public class ExcelScrollPane extends ILScrollPane
	implements ColumnScrollChangeListener
{
	//=========================================
	//
	// local variables 
	//
	//=========================================

	protected ExcelTable		m_table;
	protected ExcelViewport		m_viewport;
	protected JScrollBar		m_verticalScrollBar;
	
	// ui ---------------------------------
	// row number popup
	protected JPopupMenu		m_popupRowDisplay;
	protected JMenuItem			m_miRowNumber;
	// popup position
	protected int				m_popupX;
	protected int				m_popupY;
	// split pane!
	protected ExcelSplitPane	m_splitPane;

	// area right of the columns that is repainted after scrolling
	private transient Rectangle	m_rect;
	private transient Timer		m_repaintTimer;
	/**
	 * Last vertical bar value recorded by postReDrawEvent; paint uses it to offset the grid lines
	 * in the empty area.
	 */
	private transient int		m_scroll_v;

    //=========================================
    //
    // constructor
    //
    //=========================================

	public ExcelScrollPane (ExcelTable table, ExcelSplitPane splitPane)
	{
		// With a split pane no horizontal bar is shown, since setViewPosition pins x at 0 in that
		// case.
		super (ILScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, ILScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		m_popupRowDisplay = new JPopupMenu ();
		m_miRowNumber = new ILMenuItem ("0");
		 
		m_splitPane = splitPane;

		init (table);
	}

	public ExcelScrollPane (ExcelTable table)
	{
		super (ILScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, ILScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		m_popupRowDisplay = new JPopupMenu ();
		m_miRowNumber = new ILMenuItem("0");
		 
		init (table);
	}

	/**
	 * Both constructors end here: the vertical bar's listeners drive the row popup, and the table
	 * registration routes column scroll changes to columnScrollParamsChanged.
	 */
	protected void init (ExcelTable table)
	{
		m_table = table;
		m_viewport = new ExcelViewport (this, table);
		m_verticalScrollBar = getVerticalScrollBar ();
		
		m_miRowNumber.setFont (new Font ("Courier", Font.PLAIN, 12));

		m_popupRowDisplay.add (m_miRowNumber);
		m_verticalScrollBar.addMouseListener (new ScrollBarMouseListener(this));
		m_verticalScrollBar.addMouseMotionListener (new ScrollBarMouseMotionListener(this));
	
		setViewport (m_viewport);

		m_table.addColumnScrollChangeListener (this);
	}

	//=========================================
	//
	// private methods
	//
	//=========================================

	private Timer createRepaintTimer()
	{
		Timer timer;
		ActionListener actionListener = 
			new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
			   	if (m_rect != null)
			   	{
					m_viewport.repaint (m_rect);
			   	}
				m_repaintTimer.stop ();
			}
		};
		// One-shot 300 ms timer that repaints the strip held in m_rect; postReDrawEvent creates it
		// on first need and reuses it.
		timer = new Timer (300, actionListener);
		timer.setRepeats (false);
		
		return timer;
	}

	// public interface

	public void columnScrollParamsChanged(ColumnScrollChangeEvent event)
	{
		// When the columns end short of the viewport width, the strip from their right edge is
		// repainted at once; otherwise m_rect is cleared, so a pending timer repaints nothing.
		m_rect = m_viewport.getVisibleRect ();
		int total_column_width = m_table.getActualTotalColumnWidth (m_rect.width);
		if (total_column_width < m_rect.width)
		{
			m_rect.x = total_column_width;
			m_viewport.repaint(m_rect);
		}
		else
		{
			m_rect = null;
		}
	}

	private void postReDrawEvent ()
	{

		int value = m_verticalScrollBar.getValue ();
		// Acts only when the vertical value differs from the last recorded one, and records the
		// new value only when there is an empty strip to repaint; the repaint itself waits for the
		// timer.
		if (value != m_scroll_v)
		{
			m_rect = m_viewport.getVisibleRect ();
			int total_column_width = m_table.getActualTotalColumnWidth (m_rect.width);
			if (total_column_width < m_rect.width)
			{
				m_rect.x = total_column_width;
				if (m_repaintTimer == null)
				{
					m_repaintTimer = createRepaintTimer();
				}
				m_scroll_v = value;
				m_repaintTimer.start ();
			}
			else
			{
				m_rect = null;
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
		ScrollBarMouseListener(ExcelScrollPane scrollPane)
		{
			super ();
            this.scrollPane = scrollPane;
		}

		public void mousePressed(MouseEvent e)
		{
			// The row popup opens 100 pixels left of the press point on the vertical bar.
			scrollPane.m_popupX = e.getX () - 100;
			scrollPane.m_popupY = e.getY ();
		}

		//
		// mouseReleased of ScrollBar
		//
		public void mouseReleased(MouseEvent e)
		{
			scrollPane.m_popupRowDisplay.setVisible (false);
		}
        
		private final ExcelScrollPane scrollPane;
	}

	static class ScrollBarMouseMotionListener extends MouseMotionAdapter
	{
		ScrollBarMouseMotionListener (ExcelScrollPane scrollPane)
		{
			super ();
            this.scrollPane = scrollPane;
		}

		//
		// mouseDragged of ScrollBar
		//
		public void mouseDragged(MouseEvent e)
		{
			// The popup is shown once per drag, at the point stored on press.
			if (!scrollPane.m_popupRowDisplay.isVisible ())
			{
				scrollPane.m_popupRowDisplay.show (scrollPane.m_verticalScrollBar, scrollPane.m_popupX,	scrollPane.m_popupY);
			}
		}
        
		private final ExcelScrollPane scrollPane;
	}
    
	static class ExcelViewport extends JViewport
	{
		public ExcelViewport (ExcelScrollPane scrollPane, ExcelTable table)
		{
			super ();
            this.scrollPane = scrollPane;
            setView (table);
            
			// use the table background as own background color
			setBackground (table.getBackground ());
		}

		//
		// setBounds for ExcelViewport
		//
		public void setBounds (int x, int y, int width, int height)
		{
			// Only a width change with a split pane present recounts the scrollable columns for
			// the new width and then notifies column scroll listeners, this pane included.
			if (width - getWidth () != 0 && scrollPane.m_splitPane != null)
			{
				super.setBounds (x, y, width, height);
		
				// recalculate number of scrollable columns to fit screen
				scrollPane.m_table.calculateScrollableColumnCount (width);
		
				// inform others that column scroll changed
				scrollPane.m_table.fireColumnScrollChangeEvent ();
			}
			else
			{
				super.setBounds (x, y, width, height);
			}
		}


		//
		// paint for ExcelViewport
		//
		public void paint (Graphics g)
		{
			Rectangle rectView = getVisibleRect ();

			Color cur_color = g.getColor ();
			g.setColor (scrollPane.m_table.getBackground ());
			// Filling the visible area with the table background first means space the table does
			// not cover shows that color.
			g.fillRect (rectView.x, rectView.y, rectView.width, rectView.height);

			super.paint (g);
	
			// draw horizontal lines in empty area
			g.setColor (scrollPane.m_table.getGridColor ());
	
			// if viewport and table are of different widths
			int draw_width_min = scrollPane.m_table.getActualTotalColumnWidth (rectView.width);
			int draw_width_max = rectView.width;

			// Grid lines are drawn only across the strip between the right edge of the columns and
			// the right edge of the viewport.
			if (draw_width_min < draw_width_max)
			{
				// draw horizontal lines
				Rectangle rectRow1 = scrollPane.m_table.getCellRect (0, 0, true);
				// Lines follow the height of row 0. The first line sits one row height minus the
				// row margin down, shifted up by the part of a row scrolled past. Example with
				// height 16, margin 1 and m_scroll_v 40: 16 - 1 - 8 = 7, then 23, 39 and on, for
				// at most the visible rows plus one, capped at the row count.
				if (rectRow1.height > 0)
				{
					// vertical offset (if empty row is visible)
					int offset = rectRow1.height - scrollPane.m_table.getRowMargin () - (scrollPane.m_scroll_v % rectRow1.height);
		
					// number of rows of the table visible on screen 
					int number_of_rows = getExtentSize ().height / rectRow1.height + 1;
					if (number_of_rows > scrollPane.m_table.getRowCount ())
					{
						number_of_rows = scrollPane.m_table.getRowCount ();
					}
					int n = 0;
					while (n < number_of_rows && offset < rectView.height)
					{
						g.drawLine (draw_width_min, offset, draw_width_max, offset);
						offset += rectRow1.height;
						n++;
					}
				}
			}
	  	
			if (scrollPane.m_splitPane != null && scrollPane.m_splitPane.isVisible ())
			{
				int divider_location = scrollPane.m_splitPane.getDividerLocation ();
				// A vertical line marks the split pane divider when it lies more than 4 pixels
				// from the left.
				if (divider_location > 4)
				{
					g.drawLine (divider_location, 0, divider_location, rectView.height);
				}
			}

			g.setColor (cur_color);
		}

		/**
		 * Left-pads with spaces to the given length, and a longer string comes back unchanged.
		 * Example: "7" with length 4 gives three spaces followed by 7.
		 */
		String prefixSpaces (String s, int desirableLen)
		{
			StringBuffer sb = new StringBuffer ();
			int delta = 0;
			
			if (desirableLen > s.length ())
			{
				delta = desirableLen - s.length ();
			}
			
			for (int n = 0; n < delta; n++)
			{
				sb.append (' ');
			}
			sb.append (s);

			return sb.toString ();
		}

		/**
		 * Right-pads the same way, so the row range keeps a fixed width in the Courier popup item.
		 */
		String suffixSpaces (String s, int desirableLen)
		{
			StringBuffer sb = new StringBuffer ();
			int delta = 0;
			if (desirableLen > s.length ())
			{
				delta = desirableLen - s.length ();
			}
			sb.append (s);
			for (int n = 0; n < delta; n++)
			{
				sb.append (' ');
			}

			return sb.toString ();
		}		
		//
		// setViewPosition for ExcelViewport
		//
		public void setViewPosition (Point p)
		{
			if (scrollPane.m_splitPane != null)
			{
				// always set horizontal position as 0 - horizontal scroll handled by table class
				p.x = 0;
			}
			
			// While the vertical bar is dragged the view does not move; only the 1-based first and
			// last visible row numbers are shown, or 0 and 0 when row height is 0. Example with
			// row height 16, y 160 and a 320-pixel extent: 160 / 16 + 1 = 11 and 11 + 20 = 31,
			// capped at the row count.
			if (scrollPane.m_verticalScrollBar.getValueIsAdjusting ())
			{
				Rectangle rectRow1 = scrollPane.m_table.getCellRect (0, 0, true);
	
				int row_index_min = 0;
				int row_index_max = 0;
				
				if (rectRow1.height > 0)
				{
					row_index_min = p.y / rectRow1.height + 1;
					row_index_max = row_index_min + getExtentSize ().height / rectRow1.height;
			
					if (row_index_max > scrollPane.m_table.getRowCount ())
					{
						row_index_max = scrollPane.m_table.getRowCount ();
					}
				}
		
				String sRowText = prefixSpaces (Integer.toString(row_index_min), 4)
					+ "-" + suffixSpaces (Integer.toString(row_index_max), 4);
				scrollPane.m_miRowNumber.setText (sRowText);
			}
			else
			{
				// post re-draw event with last vertical scroll position
				scrollPane.postReDrawEvent ();

				// super view position
				super.setViewPosition(p);
			}
		}
        
		private final ExcelScrollPane scrollPane;
	}
}
