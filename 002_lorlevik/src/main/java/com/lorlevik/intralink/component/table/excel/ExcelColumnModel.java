/*
 * Extends DefaultTableColumnModel so that the displayed column list is the stored vector with a
 * block hidden in the middle: the first m_anchor stored columns stay fixed on the left, the next
 * m_scroll are skipped, and the rest follow. getColumn, getColumnCount and the enumeration from
 * getColumns work in these displayed indices, while getVectorColumn, getModelColumn,
 * getColumnIndex and changeColumnPlace address the full stored vector. Scrolling only changes
 * m_scroll and the width cache. Changing the anchor or moving a column across it reorders the
 * vector so the hidden block stays right after the anchored columns.
 * calculateScrollableColumnCount sets the cap on the scroll from the available width.
 */
package com.lorlevik.intralink.component.table.excel;

import java.awt.FontMetrics;
import java.util.Enumeration;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/// <exclude/>
//
//
//   DefaultTableColumnModel extension with anchored column
//
//
public class ExcelColumnModel extends DefaultTableColumnModel

{
	//=========================================
	//
	// constants 
	//
	//=========================================
	
    public static final int				ANCHOR_CHANGED = -1;
	
	//=========================================
	//
	// local variables 
	//
	//=========================================
	
    private icEnumeration				m_enumeration;
    /**
     * Number of leading stored columns kept fixed; displayed indices below it map one to one onto
     * the vector.
     */
    private int							m_anchor = 0;
    /**
     * Number of stored columns hidden right after the anchored ones; a displayed index i at or
     * past the anchor reads vector slot i + m_scroll.
     */
    private int							m_scroll = 0;
    
    // # of scrollable columns per screen 
    private int							m_iTotalScrollableColumnCount = 0;

    //=========================================
    //
    // constructors
    //
    //=========================================

	public ExcelColumnModel ()
	{
		super ();
	}

	public int getMaxScrollableColumnCount ()
	{
		return m_iTotalScrollableColumnCount;
	}
	
	/**
	 * Clamps first to the stored column count and then to at least 1, so with no columns the cap
	 * still becomes 1; setScrolledColumnCount keeps the scroll below this cap.
	 */
	public void setMaxScrollableColumnCount (int iTotalScrollableColumnCount)
	{
		if (iTotalScrollableColumnCount > super.getColumnCount ())
		{
			iTotalScrollableColumnCount = super.getColumnCount ();
		}
		if (iTotalScrollableColumnCount <= 0)
		{
			iTotalScrollableColumnCount = 1;
		}
		m_iTotalScrollableColumnCount = iTotalScrollableColumnCount;
	}
	
	/**
	 * Subtracts the anchored columns' widths from the given width, then walks back from the last
	 * column subtracting widths until the space is used up, which leaves cur_end on the first
	 * column that did not fit. Example with ten 100-pixel columns, anchor 1 and width 500: column
	 * 0 leaves 400, columns 9 to 6 use the rest, and cur_end stops at 5 and becomes 8 after the
	 * +3; 8 is above the scroll 0 and not above 10 - 1, so the cap is 8.
	 */
	protected void calculateScrollableColumnCount (int iTotalWidth)
	{
		int  iColumnCount = super.getColumnCount ();

		int cur_end = iColumnCount - 1;
		int cur_begin = 0;

		for (; cur_begin < m_anchor && iTotalWidth > 0; cur_begin++)
		{
			TableColumn tc = super.getColumn (cur_begin);
			iTotalWidth -= tc.getWidth ();
		}

		for (; cur_end > 0 && iTotalWidth > 0; cur_end--)
		{
			TableColumn tc = super.getColumn (cur_end);
			iTotalWidth -= tc.getWidth ();
		}
		
		cur_end += 3;
		
		// The cap stays above the current scroll so the present position remains reachable, and it
		// never exceeds the number of non-anchored columns.
		if (cur_end <= m_scroll)
		{
			cur_end = m_scroll + 1;
		}
		else if (cur_end > iColumnCount - m_anchor)
		{
			cur_end = iColumnCount - m_anchor;
		}
		
		setMaxScrollableColumnCount (cur_end);
	}

	//=========================================
	//
	// public
	//
	//=========================================

    public int getAnchorColumn ()
	{
		return m_anchor;
	}

	/**
	 * getColumnCount is scroll adjusted, so the clamp leaves at least two displayed columns past
	 * the anchor. The selection is cleared because displayed indices shift.
	 */
	public void setAnchorColumn (int anchor)
	{
		if (m_anchor != anchor)
		{
			int  iColumnCount = getColumnCount () - 1;
		
			if (anchor >= iColumnCount)
			{
				anchor = iColumnCount - 1;
			}
			if (anchor < 0)
			{
				anchor = 0;
			}
			
			selectionModel.clearSelection ();
		
			if (m_scroll > 0)
			{
				int n = m_anchor;
		
				// A growing anchor pulls each column shown just after the hidden block into the
				// anchored area. Example with anchor 1 to 2 and scroll 3: vector slot 4 moves to
				// slot 1, and the hidden slots 1 to 3 shift to 2 to 4.
				while (n < anchor)
				{
					changeColumnPlace (n + m_scroll, n);
					n++;
				}

				// A shrinking anchor pushes each released column, from the highest down, to just
				// behind the hidden block, where it becomes a scrollable column.
				for (int nn = m_anchor - 1; nn >= anchor; nn--)
				{
					changeColumnPlace (nn, nn + m_scroll);
				}
			}

			m_anchor = anchor;
			
			// ANCHOR_CHANGED (-1) in the from-index slot marks an anchor change rather than a real
			// move; the to-index carries the current scroll.
			fireColumnMoved(new TableColumnModelEvent(this, ANCHOR_CHANGED, m_scroll));
		}
	}

    public int getScrolledColumnCount ()
	{
		return m_scroll;
	}

	/**
	 * Caps the scroll at one below the maximum and then floors it at 0, so with a maximum of 0 it
	 * ends at 0. Only the width cache is refreshed here; no event is fired.
	 */
	public void setScrolledColumnCount (int scroll)
	{
		if (scroll >= m_iTotalScrollableColumnCount)
		{
			scroll = m_iTotalScrollableColumnCount - 1;
		}
		int _scroll = m_scroll;
		m_scroll = scroll;
		if (m_scroll < 0)
		{
			m_scroll = 0;
		}
		
	    if (_scroll != m_scroll)
	    {
		    recalcWidthCache ();
	    }
	}

	/**
	 * Hands out one shared enumerator over the displayed columns, reset to index 0 on each call,
	 * so a second call also restarts any enumeration still in use.
	 */
	public Enumeration getColumns()
	{
		if (m_enumeration == null)
		{
		    m_enumeration = new icEnumeration();
		}
		else
		{
		    m_enumeration.m_index = 0;
		}
		return m_enumeration;
	}

	/**
	 * Appends to the stored vector without firing columnAdded; the model still listens for the
	 * column's property changes.
	 */
	public void addColumnSilently(TableColumn aColumn)
	{
		tableColumns.addElement(aColumn);
		aColumn.addPropertyChangeListener(this);
	}

	/**
	 * Takes displayed indices and converts any index at or past the anchor to a vector index by
	 * adding m_scroll. When columns are scrolled out and a column crosses the anchor, a partner
	 * column is first moved the other way, so the number of anchored columns stays the same.
	 */
	public void moveColumn(int oldIndex, int newIndex)
	{
		if (oldIndex != newIndex)
		{
			int iColumnCount = getColumnCount () - 1;
			
			int new_oldIndex = oldIndex;

			// if fixed columns allow column move
			if (m_scroll > 0)
			{
				if (oldIndex >= m_anchor)
				{
					new_oldIndex += m_scroll;
					// The first scrollable column is dragged into the anchored area, so the
					// anchored column at the target is first moved to just before it, and after
					// the move it shows as the first scrollable column. Example with anchor 2,
					// scroll 3 and stored A0 A1 H2 H3 H4 S5: moving displayed 2 to 0 gives S5 A1
					// H2 H3 H4 A0.
					if (oldIndex == m_anchor)
					{
						if (newIndex < m_anchor)
						{
							changeColumnPlace (newIndex, new_oldIndex - 1);
						}
					}
				}
				else if (newIndex == m_anchor)
				{
					// An anchored column is dragged to the first scrollable slot, so that slot's
					// column is first pulled in just after it and takes its place among the
					// anchored columns.
					changeColumnPlace (m_anchor + m_scroll, new_oldIndex + 1);
				}
			}
			
			TableColumn movedColumn = tableColumns.elementAt (new_oldIndex);
			
			boolean selected_column;
			
			// The selection model is indexed by displayed position, so the selection follows
			// oldIndex and newIndex rather than vector slots.
			if (selectionModel.isSelectedIndex (oldIndex))
			{
				selectionModel.removeSelectionInterval (oldIndex, oldIndex);
				selected_column = true;
			}
			else
			{
				selected_column = false;
			}

			// Begin: "fix" to allow column move to end
			int new_newIndex = newIndex;
			if (newIndex >= m_anchor)
			{
				new_newIndex += m_scroll;
			}
			// End: "fix" to allow column move to end
			
			tableColumns.removeElementAt (new_oldIndex);
			tableColumns.insertElementAt (movedColumn, new_newIndex);
			
			if (selected_column)
			{
				selectionModel.addSelectionInterval (newIndex, newIndex);
			}
		}
		
		// Fired even when the old and new index match.
		fireColumnMoved (new TableColumnModelEvent (this, oldIndex, newIndex));
	}

	/**
	 * Moves one stored column between vector slots and carries its selection state along; nothing
	 * is fired, so the caller fires the event.
	 */
	protected void changeColumnPlace (int oldIndex, int newIndex)
	{
		TableColumn movedColumn = tableColumns.elementAt (oldIndex);
		boolean selected_column;
					
		if (selectionModel.isSelectedIndex (oldIndex))
		{
			selectionModel.removeSelectionInterval (oldIndex, oldIndex);
			selected_column = true;
		}
		else
		{
			selected_column = false;
		}
		tableColumns.removeElementAt (oldIndex);
		tableColumns.insertElementAt (movedColumn, newIndex);
		
		if (selected_column)
		{
			selectionModel.addSelectionInterval (newIndex, newIndex);
		}
	}

	 /**
	  * getColumnIndex returns a vector position, so the identifier is resolved against every
	  * stored column, scrolled-out ones included.
	  */
	 public TableColumn getColumn(String aString)
	{
		return getVectorColumn (getColumnIndex (aString));
	}

	/**
	 * Searches every stored column, hidden ones included, and returns null when no column has that
	 * model index.
	 */
	public TableColumn getModelColumn (int aModelIndex)
	{
		for (int column = 0; column < tableColumns.size (); column++)
		{
			TableColumn aColumn = tableColumns.elementAt (column);
			if (aColumn.getModelIndex () == aModelIndex)
			{
				return aColumn;
			}
		}
		
		return null;
	}

	 /**
	  * Matches against the header value, not the identifier; a null name throws
	  * NullPointerException.
	  */
	 public TableColumn getModelColumn(String aString)
	{
		for (int column = 0; column < tableColumns.size (); column++)
		{
			TableColumn aColumn = tableColumns.elementAt (column);
			if (aString.equals (aColumn.getHeaderValue ()))
			{
				return aColumn;
			}
		}

		return null;
	}

	 public TableColumn getVectorColumn (int aColumnIndex)
	{
		return tableColumns.elementAt (aColumnIndex);
	}

	/**
	 * Counts every stored column, unlike getColumnCount, which leaves out the scrolled ones.
	 */
	public int getModelColumnCount ()
	{
		return super.getColumnCount ();
	}

	/**
	 * Maps a displayed index to a stored column and clamps indices past the end to the last stored
	 * column instead of throwing. Example with anchor 1 and scroll 3: index 0 reads slot 0 and
	 * index 1 reads slot 4.
	 */
	public TableColumn getColumn(int columnIndex)
	{
		if (columnIndex >= 0 && columnIndex < m_anchor)
		{
			return super.getColumn (columnIndex);
		}
		else
		{
			int end_index = columnIndex + m_scroll;
			if (end_index < 0)
			{
				end_index = 0;
			}
			else
			{
				if (end_index >= super.getColumnCount ())
				{
					end_index = super.getColumnCount () - 1;
				}
			}
			return super.getColumn (end_index);
		}
	}

	public int getColumnCount()
	{
		return super.getColumnCount () - m_scroll;
	}

	/**
	 * Resets the scroll, anchor and cap along with the vector and fires no event; a
	 * totalColumnWidth of -1 makes DefaultTableColumnModel recompute the total on the next
	 * request.
	 */
	public void removeAllColumn ()
	{
		m_scroll = 0;
		m_anchor = 0;
		
		// reset scrollable column count
		m_iTotalScrollableColumnCount = 0;
		
		tableColumns.removeAllElements ();
		totalColumnWidth = -1;
	}

	public void updateColumnWidths (FontMetrics fm)
	{
		updateColumnWidth (-1, fm);
	}

    //
    // a non-negative index names a displayed (scroll adjusted) column, a negative one updates all columns
    //
    public void updateColumnWidth (int i, FontMetrics fm)
	{
		if (i >= 0)
		{
			TableColumn aColumn = getColumn (i);
		
			if (aColumn instanceof ExcelTableColumn)
			{
				updateColumnWidth ((ExcelTableColumn) aColumn, fm);
			}
		}
		else 
		{
			for (int ii = 0; ii < tableColumns.size (); ii++)
			{
				TableColumn aColumn = tableColumns.elementAt (ii);
			
				if (aColumn instanceof ExcelTableColumn)
				{
					updateColumnWidth ((ExcelTableColumn) aColumn, fm);
				}
			}
		}
		
		// Runs once after all widths are set, because the individual updates happen while this
		// model is detached as a listener.
		recalcWidthCache ();
    }

    //
    // update column width
    //
    protected void updateColumnWidth (ExcelTableColumn aColumn, FontMetrics fm)
	{
		// The listener is removed around the two width setters, so their property changes do not
		// reach this model one at a time.
		int column_preferred_width = aColumn.getPreferredWidth (fm);

		// set column width
		aColumn.removePropertyChangeListener (this);
		aColumn.setWidth (column_preferred_width);
		aColumn.setPreferredWidth (column_preferred_width);
		aColumn.addPropertyChangeListener (this);
    }

    protected void fireColumnMarginChanged()
	{
		super.fireColumnMarginChanged ();
	}

	/**
	 * Returns the position in the full stored vector, not a displayed index.
	 */
	public int getColumnIndex(Object identifier)
	{
		if (identifier == null)
		{
		    throw new IllegalArgumentException ("Identifier is null");
		}
		
		int returnValue = 0;

		for (int i = 0; i < tableColumns.size (); i++)
		{
			TableColumn aColumn = tableColumns.elementAt (i);
			if (identifier.equals (aColumn.getIdentifier ()))
			{
				return returnValue;
			}
			returnValue++;
		}

		throw new IllegalArgumentException ("Identifier not found");
    }

	//=========================================
	//
	// Enumerator class
	//
	//=========================================

	class icEnumeration implements Enumeration
	{
		int m_index = 0;

		public icEnumeration ()
		{
			super ();
		}
		
		public boolean hasMoreElements()
		{
			// Uses the outer scroll-adjusted count and getColumn, so only displayed columns are
			// enumerated, and recalcWidthCache, which goes through getColumns, sums only these.
			return m_index < ExcelColumnModel.this.getColumnCount ();
		}
		
		public Object nextElement()
		{
			return ExcelColumnModel.this.getColumn (m_index++);
		}
	}
}
