package com.lorlevik.intralink.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <b> NON-PUBLIC </b><p>
 * Drag square used for dragging objects in or between list, tables, and trees</p>
 *
 */

public class ILDragSquare extends JPanel
{
    public ILDragSquare(JFrame frame, int nDim)
    {
        super();

        // create the desired dimension
        Dimension dim = new Dimension(nDim, nDim);

        // set the size of the box
        setPreferredSize(dim);
        // Preferred, current, minimum and maximum sizes are all the same, so layouts keep the
        // square at nDim by nDim.
        setSize(dim);
        setMinimumSize(dim);
        setMaximumSize(dim);
    }

    // paint the drag box
    public void paintComponent(Graphics g)
    {
        // get the size of the component
        Dimension dim = getSize();

        // draw the diagonal grip lines in the bottom right corner
        g.setColor(Color.gray);
        // (x0, y0) is the bottom-right pixel. Line k runs from (x0-k, y0) to (x0, y0-k), a
        // diagonal of k+1 pixels. Colours alternate in gray and white pairs to form grip grooves.
        // All 13 lines fit only when nDim is at least 13: with nDim 16, x0 = 15 and line 12 runs
        // from (3, 15) to (15, 3).
        int x0 = dim.width - 1;
        int y0 = dim.height - 1;
        g.drawLine(x0, y0, x0, y0);      // 0
        g.drawLine(x0-1, y0, x0, y0-1);    // 1
        g.drawLine(x0-2, y0, x0, y0-2);    // 2
        g.setColor(Color.white);
        g.drawLine(x0-3, y0, x0, y0-3);    // 3
        g.drawLine(x0-4, y0, x0, y0-4);    // 4
        g.setColor(Color.gray);
        g.drawLine(x0-5, y0, x0, y0-5);    // 5
        g.drawLine(x0-6, y0, x0, y0-6);    // 6
        g.setColor(Color.white);
        g.drawLine(x0-7, y0, x0, y0-7);    // 7
        g.drawLine(x0-8, y0, x0, y0-8);    // 8
        g.setColor(Color.gray);
        g.drawLine(x0-9, y0, x0, y0-9);    // 9
        g.drawLine(x0-10, y0, x0, y0-10);  // 10
        g.setColor(Color.white);
        g.drawLine(x0-11, y0, x0, y0-11);  // 11
        g.drawLine(x0-12, y0, x0, y0-12);  // 12
    }
}
