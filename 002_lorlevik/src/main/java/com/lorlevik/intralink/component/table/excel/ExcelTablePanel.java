/*
 * Lays out the table's ExcelScrollPane in the center and an ExcelSplitPane holding the horizontal
 * ExcelScrollBar along the bottom, and keeps that bar in step with the columns. Column margin
 * changes and real column moves recalculate the scrollable column count from the viewport width,
 * then refresh the scroll bar and show or hide the split pane; column scroll events from the table
 * do the last two steps. Both paths share the m_bRecycle guard and skip work while the table is
 * inside sizeColumnsToFit.
 */
package com.lorlevik.intralink.component.table.excel;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintWriter;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * updates the split pane and scroll bar when table columns change (scrollable) 
*
 */

public class ExcelTablePanel extends ILPanel implements ColumnScrollChangeListener, PrintableObjectInterface 
{
    protected ExcelTable m_table;
    protected ExcelScrollPane m_scrollPane;
    protected ExcelScrollBar m_horizontalScrollBar;
    protected ExcelSplitPane m_splitPane;

    boolean m_bIsPrintable = true;    
    
    /**
     * Set while either handler runs, so changes those handlers cause do not start a nested pass.
     */
    boolean m_bRecycle = false;

    public ExcelTablePanel(ExcelTable table) 
    {
        super(new BorderLayout());
        m_table = table;
        init();
    }

    public ExcelScrollPane getScrollPane() 
    {
        return m_scrollPane;
    }

    public ExcelTable getTable() 
    {
        return m_table;
    }
    
    public ExcelSplitPane getSplitPane() 
    {
        return m_splitPane;
    }

    public void setSplitPaneVisible() 
    {
        m_splitPane.setVisible(true);
    }

    void init() 
    {
        TableColumnModel cm = m_table.getColumnModel();

        m_horizontalScrollBar = new ExcelScrollBar(Adjustable.HORIZONTAL, m_table);

        // Zero preferred and minimum sizes let the divider go fully left, to match column 0's edge
        // at x = 0.
        JPanel dummy = new ILPanel();
        Dimension dim = new Dimension(0, 0);
        dummy.setPreferredSize(dim);
        dummy.setMinimumSize(dim);

        m_splitPane = new ExcelSplitPane(JSplitPane.HORIZONTAL_SPLIT, dummy, m_horizontalScrollBar, m_table);
        m_scrollPane = new ExcelScrollPane(m_table, m_splitPane);

        // The handlers use m_scrollPane and m_splitPane, so both are created before the listeners
        // are registered.
        cm.addColumnModelListener(new ExcelTableColumnModelListener());
        m_table.addColumnScrollChangeListener(this);

        add(m_scrollPane, BorderLayout.CENTER);
        add(m_splitPane, BorderLayout.SOUTH);
    }

    void hide_or_showSplitPane() 
    {
        boolean currVisible = m_splitPane.isVisible();
        int viewWidth = m_scrollPane.getViewport().getWidth();
        // The bar is shown when the viewport has been laid out (nonzero width) and either columns
        // are scrolled or the columns are wider than the view: a view of 600 with columns of 900
        // shows it, and a view width of 0 always hides it.
        boolean hide = viewWidth > 0
                && (m_table.getScrolledColumnCount() != 0 || m_table.getActualTotalColumnWidth(viewWidth) > viewWidth);

        // Acting only on a change avoids repeated revalidation; revalidate is deferred to the
        // event queue, so it runs after the current event finishes.
        if (hide != currVisible) 
        {
            m_splitPane.setVisible(hide);
            SwingUtilities.invokeLater(new Runnable() 
            {
                public void run() 
                {
                    ExcelTablePanel.this.revalidate();
                }
            });
        }
    }

    public void columnScrollParamsChanged(ColumnScrollChangeEvent ev) 
    {
        if (!m_bRecycle && !m_table.getReenter()) 
        {
            m_bRecycle = true;
            try 
            {
                // Visibility is set first because updateScrollBarParams does nothing while the
                // split pane is hidden.
                hide_or_showSplitPane();

                m_splitPane.updateScrollBarParams();
            } 
            finally 
            {
                m_bRecycle = false;
            }
        }
    }

    class ExcelTableColumnModelListener implements TableColumnModelListener 
    {
        public ExcelTableColumnModelListener() 
        {
        }

        public void columnAdded(TableColumnModelEvent e) 
        {
        }

        public void columnMarginChanged(ChangeEvent e) 
        {
            if (!m_bRecycle && !m_table.getReenter()) 
            {
                m_bRecycle = true;
                try 
                {
                    // Recomputes the scrollable count for the current viewport width before the
                    // scroll bar reads it.
                    m_table.calculateScrollableColumnCount(m_scrollPane.getViewport().getWidth());
                    m_splitPane.updateScrollBarParams();
                    hide_or_showSplitPane();
                } 
                finally 
                {
                    m_bRecycle = false;
                }
            }
        }

        public void columnMoved(TableColumnModelEvent e) 
        {
            // Events where the column stays at the same index are ignored; a real move reuses the
            // margin handling.
            if (e.getFromIndex() != e.getToIndex()) 
            {
                columnMarginChanged(null);
            }
        }

        public void columnRemoved(TableColumnModelEvent e) 
        {
        }

        public void columnSelectionChanged(ListSelectionEvent e) 
        {
        }
    }
    
    /**
     * Controls printing of the object
     * @param bPrint - determines if the object will be printed
     */   
    public void setPrintEnabled(boolean bPrint)
    {
        m_bIsPrintable = bPrint;        
    }    
    
    /**
     * Gets the printing status of the object
     * @return status
     */
    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }

    /** 
     * Dumps data about top-level swing component.
     */
    public void printObject(PrintWriter writer)
    {
        // Disabled printing writes nothing; otherwise a line holding one space comes before the
        // dumps of the printable children.
        if( false == m_bIsPrintable )
            return;
        
        Component components[] = getComponents();
        
        writer.println( " " );   // insert line for better visibility of beginning of table dump
        
        if( null == components )
            return;
        
        for(int i = 0; i < components.length; i++)
        {   
            if( components[i] instanceof PrintableObjectInterface )
            {
                ((PrintableObjectInterface) components[i]).printObject(writer);    
            }   
        }   
    }  
    
}
