/*
 * Extends JTable with column scrolling kept in its ExcelColumnModel: the anchor column, scrolled
 * column count and maximum scrollable count are all read and written through casts of the column
 * model. setScrolledColumnCount may raise the maximum and then notifies
 * ColumnScrollChangeListeners, such as ExcelTablePanel, which resize the scroll bar and split
 * pane. sizeColumnsToFit sets a reentrance flag that listeners read through getReenter to ignore
 * events fired during the resize.
 */
package com.lorlevik.intralink.component.table.excel;

import com.lorlevik.intralink.component.table.ILGenTableModel;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;

/**
 * define prefered scroll behavior (scrollable) 
*
 */

public class ExcelTable extends JTable 
{
    protected boolean m_bVerticalScrollingInRealTime = false;
    protected boolean m_bHorizontalScrollingInRealTime = false;
    protected boolean m_bUpdateTableInRealTime = false;
    
    protected EventListenerList m_ellColumnScrollChangeListenerList;

    public ExcelTable(ILGenTableModel dm) 
    {
        // A null selection model lets JTable create its default one; dm.getTableColumnModel() must
        // return an ExcelColumnModel, or the casts below fail.
        super(dm, dm.getTableColumnModel(), null);
        init();
    }
    
    void init() 
    {
        JTableHeader header = getTableHeader();

        if (header != null) 
        {
            header.setUpdateTableInRealTime(false);
        }
         
        m_ellColumnScrollChangeListenerList = new EventListenerList();

        setIntercellSpacing(new Dimension(1, 1));
    }
    
    public void addColumnScrollChangeListener(ColumnScrollChangeListener l) 
    {
        // The listener type is loaded by name once and cached in columnScrollChangeListenerClass;
        // fireColumnScrollChangeEvent compares by identity against that same cached object, so the
        // keys match.
        m_ellColumnScrollChangeListenerList.add(columnScrollChangeListenerClass == null ? columnScrollChangeListenerClass = loadClass("com.lorlevik.intralink.component.table.excel.ColumnScrollChangeListener") : columnScrollChangeListenerClass, l);
    }


    public void removeColumnScrollChangeListener(ColumnScrollChangeListener l) 
    {
        m_ellColumnScrollChangeListenerList.remove(columnScrollChangeListenerClass == null ? columnScrollChangeListenerClass = loadClass("com.lorlevik.intralink.component.table.excel.ColumnScrollChangeListener") : columnScrollChangeListenerClass, l);
    }


    protected void fireColumnScrollChangeEvent() 
    {
        Object list[] = m_ellColumnScrollChangeListenerList.getListenerList();
        ColumnScrollChangeEvent change = null;

        // The list holds class/listener pairs, so stepping back by 2 visits each listener in
        // reverse order of registration; the event is built only when a matching listener exists
        // and is shared by all of them.
        for (int i = list.length - 2; i >= 0; i -= 2) 
        {
            if (list[i] == (columnScrollChangeListenerClass == null ? columnScrollChangeListenerClass = loadClass("com.lorlevik.intralink.component.table.excel.ColumnScrollChangeListener") : columnScrollChangeListenerClass)) 
            {
                if (change == null) 
                {
                    change = new ColumnScrollChangeEvent(this, getMaxScrollableColumnCount(), getScrolledColumnCount());
                }

                ((ColumnScrollChangeListener) list[i + 1]).columnScrollParamsChanged(change);
            }
        }
        
        change = null;
    }


    public void setVerticalScrollingInRealTime(boolean realTime) 
    {
    }

    public boolean getVerticalScrollingInRealTime() 
    {
        return m_bVerticalScrollingInRealTime;
    }

    public void setHorizontalScrollingInRealTime( boolean realTime ) 
    {
    }
    
    public boolean getHorizontalScrollingInRealTime() 
    {
        return m_bHorizontalScrollingInRealTime;
    }

    public void setUpdateTableInRealTime( boolean realTime ) 
    {
    }

    public boolean getUpdateTableInRealTime() 
    {
        return m_bUpdateTableInRealTime;
    }

    public void setTableHeader(JTableHeader tableHeader) 
    {
        super.setTableHeader(tableHeader);
        tableHeader.setUpdateTableInRealTime(m_bUpdateTableInRealTime);
    }

    public ExcelTablePanel createExcelTablePanel() 
    {
        return new ExcelTablePanel(this);
    }

    public void setScrolledColumnCount(int nColumnCount, boolean bRepaint) 
    {
        ExcelColumnModel cm = (ExcelColumnModel) getColumnModel();
        int nOldMaxColumnCount = cm.getMaxScrollableColumnCount();
        boolean bFireEvent = false;

        // The width check runs only when the request reaches the current maximum or is negative,
        // and it needs the table to have a parent.
        if (nColumnCount >= nOldMaxColumnCount || nColumnCount < 0) 
        {
            int nParentWidth = getParent().getWidth();
            int nActualWidth = getActualTotalColumnWidth(nParentWidth);

            // Columns wider than the parent and a positive request grow the maximum by one:
            // maximum 3, request 3, total 900 and parent 600 give maximum 4. A negative request
            // with columns that fit only fires the event; a request of 0 does neither.
            if (nActualWidth > nParentWidth && nColumnCount > 0) 
            {
                cm.setMaxScrollableColumnCount(nOldMaxColumnCount + 1);
                bFireEvent = true;
            }
            else if (nActualWidth <= nParentWidth && nColumnCount < 0)
            {
                bFireEvent = true;
            }
        }

        // The count is stored before listeners run, so the event they receive carries the new
        // value.
        cm.setScrolledColumnCount(nColumnCount);
        if (bFireEvent)
        {
            fireColumnScrollChangeEvent();
        }
        
        if (bRepaint) 
        {
            resizeAndRepaint();
            tableHeader.resizeAndRepaint();
        }
    }

    public void setAnchorColumn(int anchorColumn) 
    {
        ((ExcelColumnModel) getColumnModel()).setAnchorColumn(anchorColumn);
    }

    public int getAnchorColumn() 
    {
        return ((ExcelColumnModel) getColumnModel()).getAnchorColumn();
    }

    public int getScrolledColumnCount() 
    {
        return ((ExcelColumnModel) getColumnModel()).getScrolledColumnCount();
    }

    public int getMaxScrollableColumnCount() 
    {
        return ((ExcelColumnModel) getColumnModel()).getMaxScrollableColumnCount();
    }

    public void setMaxScrollableColumnCount(int maxScrollableColumnCount) 
    {
        ((ExcelColumnModel) getColumnModel()).setMaxScrollableColumnCount(maxScrollableColumnCount);
    }

    protected void calculateScrollableColumnCount(int parentWidth) 
    {
        ((ExcelColumnModel) getColumnModel()).calculateScrollableColumnCount(parentWidth);
    }

    public int getActualTotalColumnWidth(int parentWidth) 
    {
        return ((ExcelColumnModel) getColumnModel()).getTotalColumnWidth();
    }

    public boolean getReenter() 
    {
        return m_reenter;
    }

    /**
     * True only while super.sizeColumnsToFit runs; ExcelTablePanel reads it to ignore column
     * events caused by the resize.
     */
    private transient boolean m_reenter;

    public void sizeColumnsToFit(int autoResizeMode) 
    {
        // Skipped when already inside this method, and for -1 (JTable's value for no resizing
        // column) while any columns are scrolled; the flag is cleared in finally, so an exception
        // cannot leave it set.
        if (!m_reenter && (autoResizeMode != -1 || getScrolledColumnCount() == 0)) 
        {
            try 
            {
                m_reenter = true;
                super.sizeColumnsToFit(autoResizeMode);
            } 
            finally 
            {
                m_reenter = false;
            }
        }
    }

    public void ensureIndexIsVisible(int index) 
    {
        // Indices outside the rows, or a table with no columns, are ignored; otherwise the row's
        // first cell is scrolled into view.
        if (index >= 0 && index < getRowCount() && getColumnCount() > 0) 
        {
            scrollRectToVisible(getCellRect(index, 0, false));
        }
    }
    
    static Class columnScrollChangeListenerClass;

        
    static Class loadClass(String className) 
    {
        try 
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException exception) 
        { 
            // Rethrown as an unchecked error, so the lazy lookups in the listener methods need no
            // checked-exception handling.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
