/*
 * Drives a horizontal split pane under the table, an empty left side plus the ExcelScrollBar,
 * whose divider marks the left edge of the table's anchor column. updateScrollBarParams copies the
 * table's scrolled and maximum scrollable column counts into the scroll bar and snaps the divider
 * to that edge. Dragging the divider reaches setLastDividerLocation, which turns the new pixel
 * position into an anchor column or snaps the divider back.
 */
package com.lorlevik.intralink.component.table.excel;

import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;
import com.sun.java.swing.plaf.motif.MotifSplitPaneUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.table.TableColumnModel;

/**
 * calculate the width and position of split line of splitpane (scrollable) 
*
 */

class ExcelSplitPane extends JSplitPane implements PrintableObjectInterface 
{
    protected static final int ADJUSTMENT_OFFSET = 4;

    protected ExcelTable m_table;
    protected ExcelScrollBar m_scrollBar;

    /**
     * Guard for setLastDividerLocation: the divider moves it makes itself call back into it, and
     * those calls are ignored.
     */
    protected boolean m_bComponentsResized = false;
    protected boolean m_bIsPrintable = true;

    public ExcelSplitPane(int nOrientation, Component left, ExcelScrollBar scrollBar, ExcelTable table) 
    {
        super(nOrientation, left, scrollBar);
        m_scrollBar = scrollBar;
        m_table = table;
        setDividerSize(6);
        // Hidden at first; updateScrollBarParams does nothing until the pane is shown.
        setVisible(false);
    }

    static Color highlightColor = UIManager.getColor("controlText"); 

    public void setUI(SplitPaneUI ui) 
    {
        // Only the first UI installed, and only a Motif one, is replaced by a Basic UI whose
        // divider has a 2-pixel line border in highlightColor.
        if (ui instanceof MotifSplitPaneUI && (SplitPaneUI) this.ui == null) 
        {
            ui = new BasicSplitPaneUI() 
            {
                public BasicSplitPaneDivider createDefaultDivider() 
                {
                    BasicSplitPaneDivider divider = super.createDefaultDivider();
                    divider.setBorder(BorderFactory.createLineBorder(highlightColor, 2));
                    return divider;
                }
            };
        }

        super.setUI(ui);
    }

  
    protected void updateScrollBarParams() 
    {
        if (isVisible()) 
        {
            // Value is the scrolled column count, with extent 1 and range 0 to the maximum, so the
            // bar value can reach at most the maximum minus 1.
            m_scrollBar.setValues(m_table.getScrolledColumnCount(), 1, 0, m_table.getMaxScrollableColumnCount());
            setDividerAtColumn(m_table.getAnchorColumn());
        }
    }

        
    public void setDividerAtColumn(int nColumn) 
    {
        int nColumnCount = m_table.getColumnCount();

        // Clamps to 0..count-1; with no columns the index becomes -1 and then 0.
        if (nColumn > (nColumnCount - 1)) 
        {
            nColumn = nColumnCount - 1;
        }

        if (nColumn < 0) 
        {
            nColumn = 0;
        }

        // The left edge of the column including spacing; with widths 100 and 100, column 1 gives x
        // = 100.
        Rectangle r = m_table.getCellRect(0, nColumn, true);
        int nNewDividerLocation = r.x;

        if (nNewDividerLocation != getDividerLocation()) 
        {
            super.setDividerLocation(nNewDividerLocation);
        }
    }


    public void setLastDividerLocation(int nPos) 
    {
        // JSplitPane.setDividerLocation stores the new location and then passes the old one here,
        // so nCurrPos is where the divider now is and nPos is where it was.
        int nCurrPos = getDividerLocation();
        super.setLastDividerLocation(nPos);

        if (!m_bComponentsResized && nPos != nCurrPos) 
        {
            try 
            {
                m_bComponentsResized = true;
                TableColumnModel cm = m_table.getColumnModel();
                // Starting at minus ADJUSTMENT_OFFSET picks the first column that ends more than 4
                // pixels past the divider: widths 100,100,100 with the divider at 150 give 96 and
                // then 196, so column 1; a divider past every column leaves column 0.
                int nWidth = -ADJUSTMENT_OFFSET;
                int nColumn = 0;

                for (int i = 0; i < m_table.getColumnCount(); i++) 
                {
                    nWidth += cm.getColumn(i).getWidth();

                    if (nWidth > nCurrPos) 
                    {
                        nColumn = i;
                        break;
                    }
                }

                // A new anchor refreshes the scroll bar, which also snaps the divider, and
                // repaints the table and header; an unchanged anchor just pulls the divider back
                // to that column's edge.
                if (m_table.getAnchorColumn() != nColumn) 
                {
                    m_table.setAnchorColumn(nColumn);
                    updateScrollBarParams();
                    JViewport vp = (JViewport) m_table.getParent();
                    if (vp != null) 
                    {
                        vp.repaint(vp.getVisibleRect());
                    }
                    m_table.getTableHeader().resizeAndRepaint();
                } 
                else 
                {
                    setDividerAtColumn(nColumn);
                }
            } 
            finally 
            {
                m_bComponentsResized = false;
            }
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
    
    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }

    /** 
     * Dumps data about top-level swing component.
     */
    public void printObject(PrintWriter writer)
    {
        int tabCount = 0;
        // Disabled printing stops here; otherwise each child component that is itself printable
        // dumps itself, in child order.
        if( false == m_bIsPrintable )
            return;
        
        Component components[] = getComponents();
        
        if( null == components )
            return;
        
        for(int i = 0; i < components.length; i++)
        {   
            if( components[i] instanceof PrintableObjectInterface )
            {
                tabCount++;
                ((PrintableObjectInterface) components[i]).printObject(writer);    
            }   
        }   
    }    
    
    public void printWindow()
    {
        printObject( ILScriptManager.getDumpFile() );            
    }  
    
}
