/*
 * Extends the Swing table header with click-driven multi-column sorting, auto-fit column widths,
 * and three listener lists for sort order, column order and column width changes. An inner mouse
 * listener records the press point and resize state. On release it ends a resize, re-posts a
 * release for drags outside the columns, reports a column move, auto-fits widths or updates the
 * sort keys. Sort keys live in a Hashtable from column name to order plus 1-based position, which
 * createSortColumnInfo turns into an ordered array. columnMoved only sets a flag, so the order
 * event for a drag waits for the mouse release.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.table.excel.ExcelTable;
import com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeListener;
import com.lorlevik.intralink.component.table.sortheader.ColumnWidthChangeListener;
import com.lorlevik.intralink.component.table.sortheader.ILTableHeaderRenderer;
import com.lorlevik.intralink.component.table.sortheader.SortColumnInfo;
import com.lorlevik.intralink.component.table.sortheader.SortOrderChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.SortOrderChangeListener;
import com.lorlevik.intralink.event.ILEvent;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header with multi-column sorting and column order / width change
 * events.
 */
@SuppressWarnings("serial")
public class ILTableHeader extends JTableHeader {

	/**
	 * Turns presses and releases on the header into indent, resize, move and sort handling; the
	 * click, enter and exit callbacks do nothing.
	 */
	class TableHeaderMouseListener implements MouseListener {
		@Override
		public void mouseClicked(MouseEvent mouseevent) {
		}

		@Override
		public void mouseEntered(MouseEvent mouseevent) {
		}

		@Override
		public void mouseExited(MouseEvent mouseevent) {
		}

		/**
		 * When the table is an ILTable, its drawing is suspended from the press until
		 * mouseReleased has processed the release and turned it back on.
		 */
		@Override
		public void mousePressed(MouseEvent mouseevent) {
			JTable table = getTable();
			if (table instanceof ILTable) {
				((ILTable) table).setDrawTable(false);
			}
			execMousePressed(mouseevent);
		}

		@Override
		public void mouseReleased(MouseEvent mouseevent) {
			execMouseReleased(mouseevent);
			JTable table = getTable();
			if (table instanceof ILTable) {
				((ILTable) table).setDrawTable(true);
			}
		}

		/**
		 * <code>execMouseReleased</code>
		 * 
		 * @param mouseevent
		 */
		void execMouseReleased(MouseEvent mouseevent) {
			// Clears the pressed-column indent first, whichever branch runs next.
			setIndent(mouseevent, true);
			if (m_bTableColumnResizing) {
				// The release re-posted below carries a zero timestamp and MOUSE_FAKE_MODIFIER, so
				// it ends the resize state without firing a second width event.
				if (mouseevent.getWhen() != 0L && mouseevent.getModifiers() != MOUSE_FAKE_MODIFIER)
					fireColumnWidthChangeEvent();
				m_bTableColumnResizing = false;
				return;
			}
			Point point = mouseevent.getPoint();
			// The release lands left of the header or past the last column. Any pending order
			// change is fired, then a release is re-posted at the press
			// point. That lets the drag finish inside the columns, and the event comes back
			// through the branch above.
			if (point.x < 0 || point.x > getActualTotalColumnWidth(point.x)) {
				m_bTableColumnResizing = true;
				if (m_bColumnMoved) {
					m_bColumnMoved = false;
					fireColumnOrderChangeEvent();
				}
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new MouseEvent(ILTableHeader.this, MouseEvent.MOUSE_RELEASED, 0L, MOUSE_FAKE_MODIFIER, m_pClickPoint.x, m_pClickPoint.y, 1, true));
				return;
			}
			// A drag that reordered columns is reported here instead of being treated as a sort
			// click.
			if (m_bColumnMoved) {
				m_bColumnMoved = false;
				fireColumnOrderChangeEvent();
				return;
			}
			// From here on only a click counts: a release more than 2 pixels from the press on
			// either axis is a drag and is ignored, e.g. press (10,5) and release (13,5) differ by
			// 3 in x.
			if (Math.abs(m_pClickPoint.x - point.x) > 2 || Math.abs(m_pClickPoint.y - point.y) > 2)
				return;
			// Meta or popup-trigger clicks auto-fit instead of sorting: Shift fits the clicked
			// column and every column to its right, Control uses the fixed 140 width.
			if (mouseevent.isMetaDown() || mouseevent.isPopupTrigger()) {
				resizeColumns(columnAtPoint(point), mouseevent.isShiftDown(), mouseevent.isControlDown());
				fireColumnWidthChangeEvent();
				return;
			}
			if (mouseevent.isAltDown())
				return;
			if (!m_bColumnSortingEnabled)
				return;
			// columnAtPoint gives -1 off the columns, which ends handling.
			int i = columnAtPoint(point);
			if (i < 0)
				return;
			String columnName = getTable().getColumnName(i);
			// Shift-click keeps the other keys: an existing key flips between ascending and
			// descending in place, and a new one is appended ascending at the next position.
			if (mouseevent.isShiftDown()) {
				SortInfo sortInfo1;
				if ((sortInfo1 = (SortInfo) m_sortInfoHash.get(columnName)) != null) {
					if (sortInfo1.m_sortOrder == ASCEND_SORT)
						sortInfo1.m_sortOrder = DESCEND_SORT;
					else
						sortInfo1.m_sortOrder = ASCEND_SORT;
				} else {
					sortInfo1 = new SortInfo(ASCEND_SORT, ++m_iCurSortColNo);
					m_sortInfoHash.put(columnName, sortInfo1);
				}
			} else {
				// A plain click makes this column the only key at position 1, flipped if it was
				// already a key, otherwise ascending. The entry is read before reset clears the
				// table, so its old order survives; e.g. keys A(1, ascending) and B(2,
				// descending), click B, leaves only B(1, ascending).
				SortInfo sortInfo1;
				if ((sortInfo1 = (SortInfo) m_sortInfoHash.get(columnName)) == null) {
					sortInfo1 = new SortInfo(ASCEND_SORT, 0);
				} else {
					if (sortInfo1.m_sortOrder == ASCEND_SORT)
						sortInfo1.m_sortOrder = DESCEND_SORT;
					else
						sortInfo1.m_sortOrder = ASCEND_SORT;
				}
				sortInfo1.m_sortColNo = 1;
				reset();
				m_sortInfoHash.put(columnName, sortInfo1);
				m_iCurSortColNo = 1;
			}
			// Widens a narrow column so the header text plus 40 pixels fits; e.g. 60-pixel text on
			// a 90-pixel column sets preferred and minimum width to 100. The Graphics from
			// getGraphics is disposed after use.
			Graphics graphics = getGraphics();
			FontMetrics fontmetrics;
			if (graphics != null && (fontmetrics = graphics.getFontMetrics()) != null) {
				TableColumn tableColumn = getColumnModel().getColumn(i);
				int j = fontmetrics.stringWidth(columnName) + 40;
				if (tableColumn.getWidth() < j) {
					tableColumn.setPreferredWidth(j);
					tableColumn.setMinWidth(j);
					resizeAndRepaint();
				}
			}
			if (graphics != null)
				graphics.dispose();
			// Listeners hear the new keys before the header repaints synchronously.
			fireSortOrderChangeEvent();
			refresh();
		}

		/**
		 * <code>execMousePressed</code>
		 * 
		 * @param mouseevent
		 */
		void execMousePressed(MouseEvent mouseevent) {
			// Marks the pressed column as indented in its renderer.
			setIndent(mouseevent, false);
			getTable().requestFocus();
			// The press point is the reference for the click tolerance and for the re-posted
			// release.
			m_pClickPoint = mouseevent.getPoint();
			// A resizing column means the press is a border drag, so the release ends a resize
			// rather than sorting.
			if (getResizingColumn() != null)
				m_bTableColumnResizing = true;
		}

		/**
		 * Creates a new instance of ILTableHeader.TableHeaderMouseListener
		 */
		TableHeaderMouseListener() {
		}
	}

	/**
	 * One sort key: its 1-based position among the keys and its ASCEND_SORT or DESCEND_SORT order.
	 */
	private static class SortInfo {

		int m_sortColNo;

		int m_sortOrder;

		SortInfo(int sortOrder, int sortColNo) {
			m_sortOrder = sortOrder;
			m_sortColNo = sortColNo;
		}
	}

	/**
	 * Sort order codes used by SortInfo; getSortOrder returns -1, not NO_SORT, for a column that
	 * is not a key.
	 */
	public static final int NO_SORT = 0;

	public static final int ASCEND_SORT = 1;

	public static final int DESCEND_SORT = 2;

	/**
	 * Matches the 2-pixel click tolerance applied in execMouseReleased.
	 */
	protected static final int MOUSE_DRAG_TOLERANCE = 2;

	/**
	 * Modifiers value that marks the synthetic release posted by execMouseReleased.
	 */
	protected static final int MOUSE_FAKE_MODIFIER = 47;

	protected Point m_pClickPoint = new Point(0, 0);

	/**
	 * Highest sort position handed out; shift-clicks and addSortColumn take the next one, and
	 * reset returns it to 0.
	 */
	protected int m_iCurSortColNo = 0;

	/**
	 * Maps column names to SortInfo; the methods here keep positions running 1..size, which
	 * createSortColumnInfo relies on.
	 */
	protected Hashtable m_sortInfoHash;

	/**
	 * True from a border press or an out-of-range release until the following release clears it.
	 */
	protected boolean m_bTableColumnResizing = false;

	/**
	 * Set by columnMoved during a drag so that one order event fires on release.
	 */
	protected boolean m_bColumnMoved = false;

	/**
	 * Gates click sorting, the extra sort-indicator width in resizeColumns and the raised filler
	 * border in paint.
	 */
	protected boolean m_bColumnSortingEnabled = false;

	protected EventListenerList m_ellSortOrderChangeListenerList;

	protected EventListenerList m_ellColumnOrderChangeListenerList;

	protected EventListenerList m_ellColumnWidthChangeListenerList;

	/**
	 * Created on the first updateUI call and reinstalled on every later call.
	 */
	protected BasicTableHeaderUI m_headerUI;

	/**
	 * Creates a new instance of ILTableHeader
	 * 
	 * @param columnModel
	 *            TableColumnModel
	 */
	public ILTableHeader(TableColumnModel columnModel) {
		super(columnModel);
		// Creates the sort table and listener lists and registers the mouse listener; these must
		// exist before any listener or sort call.
		init();
	}

	/**
	 * Adds Sort Column info into hashtable
	 * 
	 * @param columnId
	 *            String
	 * @param sortOrder
	 *            int
	 */
	public void addSortColumn(String columnId, int sortOrder) {
		// Appends the column as the next sort key, or updates the order of an existing entry.
		SortInfo existing = (SortInfo) m_sortInfoHash.get(columnId);
		if (existing != null)
			existing.m_sortOrder = sortOrder;
		else
			m_sortInfoHash.put(columnId, new SortInfo(sortOrder, ++m_iCurSortColNo));
	}

	/**
	 * Adds ColumnOrderChange listener
	 * 
	 * @param listeners
	 *            ColumnOrderChangeListener
	 */
	public void addColumnOrderChangeListener(ColumnOrderChangeListener listeners) {
		// EventListenerList is keyed by listener class; each class object is looked up by name
		// once and cached in a static field.
		m_ellColumnOrderChangeListenerList.add(
				columnOrderChangeListenerClass == null ? (columnOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeListener"))
						: columnOrderChangeListenerClass, listeners);
	}

	/**
	 * Removes ColumnOrderChange listener
	 * 
	 * @param listeners
	 *            ColumnOrderChangeListener
	 */
	public void removeColumnOrderChangeListener(ColumnOrderChangeListener listeners) {
		m_ellColumnOrderChangeListenerList.remove(
				columnOrderChangeListenerClass == null ? (columnOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeListener"))
						: columnOrderChangeListenerClass, listeners);
	}

	/**
	 * Adds ColumnWidthChange listener
	 * 
	 * @param listeners
	 *            ColumnWidthChangeListener
	 */
	public void addColumnWidthChangeListener(ColumnWidthChangeListener listeners) {
		m_ellColumnWidthChangeListenerList.add(
				columnWidthChangeListenerClass == null ? (columnWidthChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnWidthChangeListener"))
						: columnWidthChangeListenerClass, listeners);
	}

	/**
	 * Removes a listener from the ColumnWidthChange listener list
	 * 
	 * @param listeners
	 *            ColumnOrderChangeListener
	 */
	public void removeColumnWidthChangeListener(ColumnOrderChangeListener listeners) {
		m_ellColumnWidthChangeListenerList.remove(
				columnWidthChangeListenerClass == null ? (columnWidthChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnWidthChangeListener"))
						: columnWidthChangeListenerClass, listeners);
	}

	/**
	 * Adds SortOrderChange listener
	 * 
	 * @param listeners
	 *            SortOrderChangeListener
	 */
	public void addSortOrderChangeListener(SortOrderChangeListener listeners) {
		// The first sort listener turns sorting on and clears any keys; later additions leave the
		// keys alone, and removal never turns sorting off.
		if (!m_bColumnSortingEnabled) {
			reset();
			m_bColumnSortingEnabled = true;
		}
		m_ellSortOrderChangeListenerList.add(sortOrderChangeListenerClass == null ? (sortOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.SortOrderChangeListener"))
				: sortOrderChangeListenerClass, listeners);
	}

	/**
	 * Removes SortOrderChange listener
	 * 
	 * @param listeners
	 *            SortOrderChangeListener
	 */
	public void removeSortOrderChangeListener(SortOrderChangeListener listeners) {
		m_ellSortOrderChangeListenerList.remove(sortOrderChangeListenerClass == null ? (sortOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.SortOrderChangeListener"))
				: sortOrderChangeListenerClass, listeners);
	}

	/**
	 * Creates a new SortColumnInfo[]
	 * 
	 * @return com.lorlevik.intralink.component.table.sortheader.SortColumnInfo[]
	 */
	public SortColumnInfo[] createSortColumnInfo() {
		// Each key lands at index position minus 1, so the array is in sort priority order; e.g. A
		// at 2 and B at 1 give [B, A]. Positions must run 1..size without gaps.
		SortColumnInfo sortColumnInfo[] = new SortColumnInfo[m_sortInfoHash.size()];
		Enumeration enumeration = m_sortInfoHash.keys();
		while (enumeration.hasMoreElements()) {
			String columnName = (String) enumeration.nextElement();
			SortInfo sortInfo = (SortInfo) m_sortInfoHash.get(columnName);
			sortColumnInfo[sortInfo.m_sortColNo - 1] = new SortColumnInfo(columnName, sortInfo.m_sortOrder);
		}

		return sortColumnInfo;
	}

	/**
	 * Returns if ColumnSorting is enable
	 * 
	 * @return boolean
	 */
	public boolean getColumnSortingEnabled() {
		return m_bColumnSortingEnabled;
	}

	/**
	 * Returns SortColumn No
	 * 
	 * @param columnId
	 *            String
	 * @return int
	 */
	public int getSortColNo(String columnId) {
		// Returns -1 for a null or non-key column, otherwise the 1-based position.
		if (columnId == null)
			return -1;
		SortInfo sortInfo;
		if ((sortInfo = (SortInfo) m_sortInfoHash.get(columnId)) == null)
			return -1;
		else
			return sortInfo.m_sortColNo;
	}

	/**
	 * Returns sort order of column
	 * 
	 * @param columnId
	 *            String
	 * @return int
	 */
	public int getSortOrder(String columnId) {
		if (columnId == null)
			return -1;
		SortInfo sortInfo;
		if ((sortInfo = (SortInfo) m_sortInfoHash.get(columnId)) == null)
			return -1;
		else
			return sortInfo.m_sortOrder;
	}

	/**
	 * Initialize class attributes
	 */
	void init() {
		m_sortInfoHash = new Hashtable();
		m_ellSortOrderChangeListenerList = new EventListenerList();
		m_ellColumnOrderChangeListenerList = new EventListenerList();
		m_ellColumnWidthChangeListenerList = new EventListenerList();
		addMouseListener(new TableHeaderMouseListener());
	}

	/**
	 * Clear the sort Order hashtable
	 */
	public void reset() {
		// Drops all keys and restarts positions at 0, so the next key gets 1.
		m_sortInfoHash.clear();
		m_iCurSortColNo = 0;
	}

	/**
	 * Resizes all columns to fit their contents
	 */
	public void resizeColumns() {
		// Measured fit for every column from index 0.
		resizeColumns(0, true, false);
	}

	/**
	 * Set if the columns sorting is enable
	 * 
	 * @param sort
	 *            boolean
	 */
	public void setColumnSortingEnabled(boolean sort) {
		// Disabling also clears the keys; enabling keeps whatever is set.
		m_bColumnSortingEnabled = sort;
		if (!m_bColumnSortingEnabled)
			reset();
	}

	/**
	 * Stops cell editing before the dragged distance is applied.
	 */
	public void setDraggedDistance(int i) {
		// The header's table must be an ILTable; editing stops before the drag offset changes.
		ILTable ilt = (ILTable) table;
		ilt.stopCellEditing();
		super.setDraggedDistance(i);
	}

	/**
	 * Installs a BasicTableHeaderUI as the header's UI
	 */
	public void updateUI() {
		// Installs the basic header UI whatever the look and feel, reusing one instance.
		if (m_headerUI == null) {
			m_headerUI = new BasicTableHeaderUI();
		}
		setUI(m_headerUI);
	}

	/**
	 * Hooks that bracket each resizeColumns pass; empty here.
	 */
	protected void xOpen() {
	}

	protected void xCommit() {
	}

	/**
	 * Resizes columns to fit their header and the visible cell contents.
	 * 
	 * @param column
	 *            the start column number
	 * @param allFlag
	 *            if true resize all columns after (and to the right) the start,
	 *            if false resize just the start
	 * @param shortFlag
	 *            if true use a fixed width of 140 instead of measuring
	 */
	private void resizeColumns(int column, boolean allFlag, boolean shortFlag) {
		// A column of -1, as columnAtPoint gives off the columns, does nothing.
		if (column < 0)
			return;
		try {
			xOpen();

			// At most 50 rows are measured per column.
			int numRowsToProcess = 50;
			TableColumnModel columns = getColumnModel();
			final JTable table = getTable();
			FontMetrics headerFontMetrics = null;
			FontMetrics tableFontMetrics = null;
			// Only font metrics are needed, so each Graphics is disposed as soon as they are read;
			// without a Graphics, widths fall back to 9 pixels per character.
			Graphics headerGraphics = getGraphics();
			if (headerGraphics != null) {
				headerFontMetrics = headerGraphics.getFontMetrics();
				headerGraphics.dispose();
			}
			Graphics tableGraphics = table.getGraphics();
			if (tableGraphics != null) {
				tableFontMetrics = tableGraphics.getFontMetrics();
				tableGraphics.dispose();
			}
			Rectangle visibleRect = table.getVisibleRect();
			// Rows under points 2 pixels inside the top and bottom visible edges bound the scan,
			// with endRow exclusive; e.g. visible rows 100 to 130 give startRow 100 and endRow
			// 131.
			int startRow = table.rowAtPoint(new Point(visibleRect.x, visibleRect.y + 2));
			if (startRow < 0)
				startRow = 0;

			int endRow = table.rowAtPoint(new Point(visibleRect.x, (visibleRect.y + visibleRect.height) - 2)) + 1;
			// A small end, including 0 when the bottom edge lies below the last row and rowAtPoint
			// gives -1, widens the scan to the row count, still capped at 50 rows.
			if (endRow <= 23)
				endRow = table.getRowCount();

			// do-while so the start column is always handled; with allFlag the loop continues
			// through the last column.
			do {
				TableColumn tableColumn = columns.getColumn(column);
				// Null or non-resizable columns keep their width.
				if (tableColumn != null && tableColumn.getResizable()) {
					int newWidth = 200;

					if (shortFlag) {
						newWidth = 140;
					} else {
						// Header width is text plus 8 pixels, or 47 with no header value, plus 32
						// when the column is a sort key.
						Object header = tableColumn.getHeaderValue();
						int headerWidth = 47;
						if (header != null) {
							if (headerFontMetrics != null)
								headerWidth = headerFontMetrics.stringWidth(header.toString()) + 8;
							else
								headerWidth = header.toString().length() * 9;
							if (m_bColumnSortingEnabled && m_sortInfoHash.get(header.toString()) != null)
								headerWidth += 32;
						}
						int maxWidth = 0;
						int cellCounter = 0;
						// Cell width is text plus 30 pixels; null cells are skipped.
						for (int row = startRow; row < endRow && cellCounter < numRowsToProcess; row++, cellCounter++) {
							Object cellObject = table.getValueAt(row, column);
							if (cellObject != null) {
								int cellWidth;
								if (tableFontMetrics != null)
									cellWidth = tableFontMetrics.stringWidth(cellObject.toString()) + 30;
								else
									cellWidth = cellObject.toString().length() * 9;
								if (cellWidth > maxWidth)
									maxWidth = cellWidth;
							}
						}

						// The wider of header and widest cell wins; e.g. header 38 and cells 150
						// give 150, and no measured cells give the header width.
						if (maxWidth == 0)
							newWidth = headerWidth;
						else if (maxWidth < headerWidth)
							newWidth = headerWidth;
						else
							newWidth = maxWidth;
					}
					// Only changed widths are set; a single-column pass repaints at once, an
					// all-column pass repaints once at the end.
					if (tableColumn.getWidth() != newWidth) {
						tableColumn.setPreferredWidth(newWidth);
						tableColumn.setWidth(newWidth);
						if (!allFlag)
							resizeAndRepaint();
					}
				}
			} while (allFlag && ++column < columns.getColumnCount());
			if (allFlag)
				resizeAndRepaint();
		} finally {
			// xCommit runs even when measuring throws.
			xCommit();
		}
	}

	/**
	 * Sets table header to started indent mode at cursor position
	 */

	protected void setIndent(MouseEvent theMouseEvent, boolean allFlag) {
		// On press (allFlag false) the column under the mouse becomes the renderer's indent
		// column; on release (true) the indent is cleared. Columns with other renderers are
		// untouched.
		int column = columnAtPoint(theMouseEvent.getPoint());
		if (column > -1) {
			TableColumn tc = getColumnModel().getColumn(column);
			TableCellRenderer header = tc.getHeaderRenderer();
			if (header instanceof ILTableHeaderRenderer) {
				ILTableHeaderRenderer headerRenderer = (ILTableHeaderRenderer) header;
				if (true == allFlag)
					headerRenderer.setIndentColumn(null);
				else
					headerRenderer.setIndentColumn(tc.getIdentifier());
				repaint(0L);
			}
		}
	}

	/**
	 * After normal painting, fills the strip right of the last column up to the visible edge with
	 * a border, a raised bevel when sorting is enabled; e.g. 800 visible pixels and 600 of columns
	 * paint a 200-pixel strip at x 600.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		Rectangle bounds = getVisibleRect();

		Border headerBorder = null;
		if (m_bColumnSortingEnabled) {
			headerBorder = BorderUIResource.getRaisedBevelBorderUIResource();
		} else {
			headerBorder = UIManager.getBorder("TableHeader.cellBorder");
		}
		int borderX = getActualTotalColumnWidth(bounds.width);
		if (headerBorder != null && borderX < bounds.x + bounds.width) {
			headerBorder.paintBorder(this, g, borderX, 0, bounds.x + bounds.width - borderX, bounds.height);
		}
	}

	/**
	 * Returns the total column width as computed by the owning ExcelTable
	 * 
	 * @return int
	 */
	protected int getActualTotalColumnWidth(int bsBasicVisibleBounds) {
		// Requires the header's table to be an ExcelTable, which computes the width from the value
		// passed in.
		return ((ExcelTable) getTable()).getActualTotalColumnWidth(bsBasicVisibleBounds);
	}

	/**
	 * Updates the Header
	 */
	public void refresh() {
		// Paints synchronously instead of queuing a repaint.
		paintImmediately(getVisibleRect());
	}

	/**
	 * Fires the SortOrderChange event
	 */
	protected void fireSortOrderChangeEvent() {
		Object listeners[] = m_ellSortOrderChangeListenerList.getListenerList();
		SortOrderChangeEvent sortOrderChangeEvent = null;
		// The listener array alternates class and listener, so it is walked in pairs from the end,
		// notifying the last added first; one event object is created lazily and shared.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (sortOrderChangeListenerClass == null ? (sortOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.SortOrderChangeListener"))
					: sortOrderChangeListenerClass)) {
				if (sortOrderChangeEvent == null)
					sortOrderChangeEvent = new SortOrderChangeEvent(this);
				((SortOrderChangeListener) listeners[i + 1]).sortOrderChanged(sortOrderChangeEvent);
			}
		}

		Object obj = null;
	}

	/**
	 * Fires the ColumnOrderChange event
	 */
	protected void fireColumnOrderChangeEvent() {
		Object listeners[] = m_ellColumnOrderChangeListenerList.getListenerList();
		ColumnOrderChangeEvent columnOrderChangeEvent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (columnOrderChangeListenerClass == null ? (columnOrderChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeListener"))
					: columnOrderChangeListenerClass)) {
				if (columnOrderChangeEvent == null)
					columnOrderChangeEvent = new ColumnOrderChangeEvent(this);
				((ColumnOrderChangeListener) listeners[i + 1]).columnOrderChanged(columnOrderChangeEvent);
			}
		}

		Object obj = null;
	}

	/**
	 * Fires the ColumnWidthChange event
	 */
	protected void fireColumnWidthChangeEvent() {
		Object listeners[] = m_ellColumnWidthChangeListenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (columnWidthChangeListenerClass == null ? (columnWidthChangeListenerClass = class$("com.lorlevik.intralink.component.table.sortheader.ColumnWidthChangeListener"))
					: columnWidthChangeListenerClass)) {
				// Unlike the other two fire methods, this one makes a new ILEvent named
				// ColumnWidth for each listener.
				ILEvent columnWidthChangeEvent = new ILEvent("ColumnWidth", this);
				((ColumnWidthChangeListener) listeners[i + 1]).columnWidthChanged(columnWidthChangeEvent);
			}
		}

	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		// Moves with equal indices change nothing. A from index of -1 fires the order event at
		// once when the to index is above 0, and otherwise returns without passing the event on.
		// Other moves set the flag once, deferring the event to the mouse release.
		if (!m_bColumnMoved && e.getFromIndex() != e.getToIndex()) {
			if (e.getFromIndex() == -1) {
				if (e.getToIndex() <= 0)
					return;
				fireColumnOrderChangeEvent();
			} else {
				m_bColumnMoved = true;
			}
		}
		// The superclass handling repaints the header for the move.
		super.columnMoved(e);
	}

	/**
	 * Loads a listener class by name, turning a missing class into NoClassDefFoundError.
	 */
	static Class class$(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Cached listener classes, filled on first use by class$.
	 */
	static Class sortOrderChangeListenerClass;

	static Class columnOrderChangeListenerClass;

	static Class columnWidthChangeListenerClass;
}
