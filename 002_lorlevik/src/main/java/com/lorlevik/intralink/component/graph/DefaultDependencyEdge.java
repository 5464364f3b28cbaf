/*
 * Models a weighted, colored edge between two HashableGraphNode objects for drawing a dependency
 * graph, and answers hit tests against its drawn position. A constructor records the dependency
 * code, count and label strings, and incWeight raises the weight shown by toString. A renderer
 * must call setDrawnRectangle before the coordinate getters, oneLine or the point hit test are
 * used. The rectangles it stores are reused on later calls, and the cached line lengths are reset
 * each time.
 */
package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.PIVDependencyObjectInfo;
import com.lorlevik.intralink.ila.WSDependencyObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class DefaultDependencyEdge
{

    HashableGraphNode m_parent;
    HashableGraphNode m_child;
    int m_depend;
    Integer m_count;
    /**
     * Unlike the other two rectangles, this one holds a real area and is used for text hit tests.
     */
    Rectangle m_rLine; //drawing rectangle
    Rectangle m_r1Line; //drawing line 1
    Rectangle m_r2Line; //drawing line 2
    /**
     * Cached length of the first line, or -1 when it must be computed again on the next point hit
     * test.
     */
    double m_leng1;
    double m_leng2;
    Vector m_attrib;
    int m_weight;

    /**
     * Gets weight 0, so toString returns an empty string. The dependency code -1 falls through to
     * the default color in both color mappings.
     */
    public DefaultDependencyEdge(HashableGraphNode parent, HashableGraphNode child)
    {
        m_attrib = new Vector();
        m_parent = parent;
        m_child = child;
        m_depend = -1;
        m_weight = 0;
        addString(ResourceManager.getString("lblAUPAppError"));
    }

    public DefaultDependencyEdge(HashableGraphNode parent, HashableGraphNode child, int depend, Integer cnt, ObjectInfo objinf)
    {
        m_attrib = new Vector();
        m_parent = parent;
        m_child = child;
        m_depend = depend;
        m_count = cnt;
        m_weight = 1;
        try
        {
            int depType = -1;
            String depClass = null;
            // The two checks are independent, so if objinf matched both types, the PIV values
            // would win. If neither type matches, depType stays -1 and no label is added.
            if(objinf instanceof WSDependencyObjectInfo)
            {
                depType = ((WSDependencyObjectInfo)objinf).getDepType();
                depClass = ((WSDependencyObjectInfo)objinf).getDepClass();
            }
            if(objinf instanceof PIVDependencyObjectInfo)
            {
                depType = ((PIVDependencyObjectInfo)objinf).getDepType();
                depClass = ((PIVDependencyObjectInfo)objinf).getDepClass();
            }
            if(depType != -1)
                addString(PIVDependencyObjectInfo.getDepTypeString(depType, depClass));
        }
        catch(Exception e)
        {
            // addString drops a null or empty message, so a failure may leave no label at all.
            addString(e.getMessage());
        }
    }

    public void incWeight()
    {
        m_weight++;
    }

    public int getWeight()
    {
        return m_weight;
    }

    private void addString(String s)
    {
        // Null and empty strings are skipped, so getInfoText only returns non-empty labels.
        if(s != null && s.length() > 0)
            m_attrib.addElement(s);
    }

    public Vector getInfoText(boolean graphics)
    {
        // Returns the edge's own vector, not a copy, or null when it holds no labels. The graphics
        // flag is ignored.
        return m_attrib.size() > 0 ? m_attrib : null;
    }

    public HashableGraphNode getParent()
    {
        return m_parent;
    }

    public HashableGraphNode getChild()
    {
        return m_child;
    }

    public void setChild(HashableGraphNode v)
    {
        m_child = null;
        m_child = v;
    }

    public Color getColor()
    {
        return getColorFromNumber(m_depend);
    }

    public Color getColorDigit()
    {
        return getColorDigit(m_depend);
    }

    public static String relationName(int i)
    {
        try
        {
            return DependencyCriteria.relationName(i);
        }
        catch(Exception e)
        {
            // Falls back to a question mark followed by the raw code, for example "?7".
            return (new StringBuffer()).append("?").append(i).toString();
        }
    }

    public static Color getColorDigit(int c1)
    {
        // Codes 1 to 3 map to black, and all others map to white.
        switch(c1)
        {
        case 0:
            return Color.white;

        case 1:
            return Color.black;

        case 2:
            return Color.black;

        case 3:
            return Color.black;

        case 4:
            return Color.white;
        }
        return Color.white;
    }

    public static Color getColorFromNumber(int c1)
    {
        switch(c1)
        {
        case 0:
            return Color.blue;

        case 1:
            return Color.cyan;

        case 2:
            return Color.pink;

        case 3:
            return Color.green;

        case 4:
            return Color.gray;
        }
        return Color.darkGray;
    }

    public int getDependencyType()
    {
        return m_depend;
    }

    public Integer getDependencyCount()
    {
        return m_count;
    }

    //just remember the values
    public void setDrawnRectangle(Rectangle r, Rectangle r1, Rectangle r2)
    {
        // The rectangles are created only once and then overwritten with setBounds, so the edge
        // never holds the caller's instances.
        if(m_rLine == null)
            m_rLine = new Rectangle();
        m_rLine.setBounds(r);
        if(m_r1Line == null)
            m_r1Line = new Rectangle();
        m_r1Line.setBounds(r1);
        if(m_r2Line == null)
            m_r2Line = new Rectangle();
        m_r2Line.setBounds(r2);
        // The line geometry may have changed, so the cached lengths are reset to -1 and
        // isIntersected recomputes them.
        m_leng1 = -1.0D; //force to compute
        m_leng2 = -1.0D; //force to compute

    }

    public String toString()
    {
        // The weight starts at 0 or 1 and only grows through incWeight, so an empty string appears
        // only for the one-argument constructor's edges that were never incremented.
        if(m_weight <= 0)
            return "";
        return Integer.toString(m_weight);
    }

    //for drawing
    public int getx1()
    {
        return m_r1Line.x;
    }

    //for drawing
    public int gety1()
    {
        return m_r1Line.y;
    }

    //for drawing
    public int getx2()
    {
        return m_r2Line.x;
    }

    //for drawing
    public int gety2()
    {
        return m_r2Line.y;
    }

    //for drawing
    public int getxc()
    {
        return m_rLine.x;
    }

    //for drawing
    public int getyc()
    {
        return m_rLine.y;
    }

    public boolean oneLine()
    {
        // An empty second rectangle means the edge is drawn as one segment.
        return m_r2Line.isEmpty();
    }

    public boolean isIntersected(Point p, boolean bWithText)
    {
        // The text area is tested only when asked. The two segments are always tested, and their
        // lengths are computed lazily.
        if(bWithText && m_rLine != null && m_rLine.contains(p))
            return true;
        if(m_leng1 < 0.0D)
            m_leng1 = lineLength(m_r1Line.x, m_r1Line.y, m_r1Line.width, m_r1Line.height);
        if(isNearOfLine(m_r1Line, p, m_leng1))
            return true;
        if(m_leng2 < 0.0D)
            m_leng2 = lineLength(m_r2Line.x, m_r2Line.y, m_r2Line.width, m_r2Line.height);
        if(isNearOfLine(m_r2Line, p, m_leng2))
            return true;
        return false;
    }

    public boolean isIntersected(Rectangle r)
    {
        if(m_rLine != null && !m_rLine.isEmpty() && m_rLine.intersects(r))
            return true;
        return false;
    }

    //the line runs from (x, y) to (width, height); the point is near it when
    //the distances to both ends add up to about the line length
    private boolean isNearOfLine(Rectangle r, Point p, double l)
    {
        if(r == null)
            return false;
        if(l == 0.0D)
            return false;
        double l1 = lineLength(r.x, r.y, p.x, p.y);
        double l2 = lineLength(p.x, p.y, r.width, r.height);
        // For the line (0,0) to (3,4), the length is 5. The point (3,0) gives 5-3-4 = -2, which is
        // outside the tolerance, so it is not near. The endpoint (3,4) gives 0, so it is near.
        if(Math.abs((l - l1) - l2) < 0.070000000000000007D)
            return true;
        else
            return false;
    }

    private double lineLength(int x, int y, int w, int h)
    {
        // Despite the names, w and h are the coordinates of the second point.
        int l1 = x - w;
        int l2 = y - h;
        return Math.sqrt(l1 * l1 + l2 * l2);
    }
}
