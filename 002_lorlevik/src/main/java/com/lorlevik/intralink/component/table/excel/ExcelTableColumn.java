/*
 * Column whose size is counted in characters: getPreferredWidth turns a positive size into pixels
 * as size times the width of 'w', else 140, and getPreferredSize turns the pixel preferred width
 * back into characters, rounding up.
 */
package com.lorlevik.intralink.component.table.excel;

import java.awt.FontMetrics;

import javax.swing.table.TableColumn;

/**
 * define prefered column width in excelTable (scrollable) 
*
 */

public class ExcelTableColumn extends TableColumn 
{
    public static final int SIZE_UNSET = -1;
    public static final int WIDTH_DEFAULT = 140;
    private int m_size = SIZE_UNSET;

    public ExcelTableColumn(Object header, int size) 
    {
        super(size);
        setHeaderValue(header);
    }

    public int getSize() 
    {
        return m_size;
    }

    public void setSize(int size) 
    {
        m_size = size;
    }

    public int getPreferredWidth(FontMetrics fm) 
    {
        return m_size > 0 ? m_size * fm.charWidth('w') : WIDTH_DEFAULT;
    }

    public int getPreferredSize(FontMetrics fm) 
    {
        int width = fm.charWidth('w');
        // With a preferred width of 140 and a 'w' 8 pixels wide, this gives (140 + 7) / 8 = 18.
        return (getPreferredWidth() + width - 1) / width;
    }
}
