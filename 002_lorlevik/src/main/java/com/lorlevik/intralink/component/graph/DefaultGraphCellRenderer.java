/*
 * Draws graph nodes as labelled rectangles or, in circle mode, filled circles, and measures them
 * for layout and hit tests. Each node's label and unzoomed size are computed once into a NodeData
 * cached per node object, with the label read from the browser's table row when a browser is set.
 * setRefresh clears that cache, and setBrowser and setOutAttrib both call it. Font metrics, the
 * scaled font and scaled paddings are buffered per zoom factor and rebuilt when a caller passes a
 * different one. setTheSameSize gives every node on a level the same width and, on the first
 * layout after setRefresh(true), moves positions so levels and siblings do not overlap.
 */
package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class draws the graph node.
 *
 */
public class DefaultGraphCellRenderer
{
  /**
   * Creates a renderer; nodes are drawn as circles when tree_type is true.
   *
   */
  public DefaultGraphCellRenderer(boolean tree_type)
  {
    // Keyed by node object; holds each node's NodeData with label and unzoomed size, filled lazily
    // by createNodeData.
    m_bufferedNodeHash = new Hashtable();
    m_bCircle = tree_type;
  }
  
  public void setBrowser(Browser browser)
  {
  	m_browser = browser;
    // A new browser changes labels, so cached sizes are dropped and the next setTheSameSize may
    // move positions again.
    setRefresh(true);
  }
  
	public Browser getBrowser()
	{
		return m_browser;
	}
	
	public void setRefresh(boolean b)
	{
		// Dropping the cache and m_bIsSet makes setTheSameSize rebuild sizes; b decides whether
		// that rebuild also corrects positions.
		m_bufferedNodeHash.clear();
		m_bIsSet = false;
		m_bCorrectPosition = b;
	}
	
	public void setOutAttrib(boolean b)
	{
		m_OutAttrib = b;
		// Label layout depends on this flag, so sizes are rebuilt, but positions are left where
		// they are.
		setRefresh(false);
	}
	
	public boolean getOutAttrib()
	{
		return m_OutAttrib; 
	}

  public void refreshBufferedData(Graphics g, double zoomFactor)
  {
    if (g == null){
      return;
    }

    m_bufferedZoomFactor = zoomFactor;

    Font originalFont = g.getFont();
    // The scaled size is truncated: size 12 at zoom 0.75 gives a 9 point font.
    int fontSize = (int) (originalFont.getSize() * zoomFactor);
    m_bufferedZoomFont = new Font(originalFont.getName(),
                                  originalFont.getStyle(),
                                  fontSize);

    // Metrics are taken while the original font is still set, so they measure the unzoomed font;
    // NodeData sizes stay in unzoomed units and nodeBounds scales them later.
    m_bufferedFM = g.getFontMetrics();

    g.setFont(m_bufferedZoomFont);
    // Paddings cover both sides: x padding 5 at zoom 1.5 gives 15.
    m_bufferedZoomXPadding = (int)(m_iXPadding * 2 * zoomFactor);
    m_bufferedZoomYPadding = (int) (m_iYPadding * 2 * zoomFactor);
    m_bufferedZoomAscent = (int) (m_bufferedFM.getAscent() * zoomFactor);
    g.setFont(originalFont);
  }

  public void setSelectedColor(Color col)
  {
  	m_selectedNodeFillColor = col;
  }

  public void setFillColor(Color col)
  {
  	m_nodeFillColor = col;
  }

  /**
   * Walks trees, already sorted by ascending y, and pushes each following node down to at least
   * the previous node's y plus its height plus 17; y 10 and height 30 put the next node at y 57 or
   * lower. The Point objects in positions are changed in place, and the walk stops at the first
   * node lacking a position or NodeData.
   */
  private void correct_next_y(Vector trees, Hashtable positions)
  {
    NodeData nd;
    int yp = 0;
    Point pos;
    int i;
  	for(i = 0; i < trees.size() - 1; i++){
     	pos = (Point)positions.get(trees.elementAt(i));
      if(pos == null)
        break;

      nd = (NodeData)m_bufferedNodeHash.get(trees.elementAt(i));
      if(nd == null)
        break;
      
      yp = pos.y + nd.m_h + 17;
      pos = (Point)positions.get(trees.elementAt(i+1));
      if(pos == null)
        continue;

      if(pos.y < yp)
        pos.y = yp;
    }
  }

  /**
   * Lays nodes out once per refresh or zoom change, then returns the extent of all placed nodes in
   * the shared m_tmp_point, which getArrowPoint also overwrites. Positions are moved by changing
   * the Point values stored in rootnodes.
   */
  public Point setTheSameSize(Hashtable rootnodes, Graphics g, double zoomFactor)
  {
    int i, j, ii, h, w;
    NodeData nd;
    Point pos;
    Enumeration en;

  	if(!m_bIsSet || m_bufferedZoomFactor != zoomFactor)
    {
      Vector levels = new Vector(), trees = null;
      Point treePos;
      Integer level;

      refreshBufferedData(g, zoomFactor);
      m_bIsSet = true;
    	
    	Integer maxX = null;
    	HashableGraphNode nod;
    	// Makes sure every root node has NodeData and collects the distinct levels in ascending
    	// order, inserting each new level after all smaller ones.
    	for(en = rootnodes.keys(); en.hasMoreElements();)
    	{
    		nod = (HashableGraphNode)en.nextElement();
        if(m_bufferedNodeHash.get(nod) == null)
    			createNodeData(nod);
    		level = new Integer(nod.getLevel());
    		if(!levels.contains(level))
    		{
          for(i = 0, j = 0; i < levels.size(); i++)
    			{
            if(((Integer)levels.elementAt(i)).intValue() < level.intValue())
    					j = i + 1;
    			}
    			levels.insertElementAt(level, j);
    		}    				  
    	}
      
      trees = new Vector(32, 16);
    	
    	for(i = 0; i < levels.size(); i++){
      	nd = null;
        // The widest node on the level sets the width of all its nodes, never less than 17; widths
        // 40 and 70 make every node on the level 70 wide.
        h = 17;
        level = (Integer)levels.elementAt(i);
       	for(en = m_bufferedNodeHash.keys(); en.hasMoreElements();){
      		nod = (HashableGraphNode)en.nextElement();
        	if((nod.getLevel() == level.intValue())&&
        	   ((nd = (NodeData)m_bufferedNodeHash.get(nod))!=null)&&(h < nd.m_w))
        		h = nd.m_w;
      	}
        // Iterates the whole cache, not just rootnodes. maxX is not reset between levels, so it
        // holds the largest x seen so far.
        for(en = m_bufferedNodeHash.keys(); en.hasMoreElements();){
      		nod = (HashableGraphNode)en.nextElement();
        	if(nod.getLevel() == level.intValue()){
          	if((nd = (NodeData)m_bufferedNodeHash.get(nod))==null)
        			continue;
          	if(nd.m_w < h)
        			nd.m_w = h;
        	 	pos = (Point)rootnodes.get(nod);
        	 	if((pos != null)&&((maxX == null)||(maxX.intValue() < pos.x)))
        			maxX = new Integer(pos.x);
        	}
        }

        if(m_bCorrectPosition)
        {
//       	correct next level
        	if((maxX != null)&&((i > 0)||m_OutAttrib))
        		if(i + 1 < levels.size())
          	{
  					ii = ((Integer)levels.elementAt(i+1)).intValue();
  					// Next-level nodes left of this level's right edge plus a gap of 17 are moved
  					// right; width 70 and maxX 100 move them to x 187, which becomes the new maxX.
  					h += 17 + maxX.intValue();
          	 	for(en = m_bufferedNodeHash.keys(); en.hasMoreElements();){
          			nod = (HashableGraphNode)en.nextElement();
  					 	pos = (Point)rootnodes.get(nod);
  					 	if(pos == null)
  						  continue;
          		  if((nod.getLevel() != ii)||(pos.x >= h))
      				  continue;
  					 	pos.x = h;
  					}
  					maxX = new Integer(h);
  				}      					

//       	correct own level
  				if(i>0)
          {
            for(en = m_bufferedNodeHash.keys(); en.hasMoreElements();)
          	{
          		nod = (HashableGraphNode)en.nextElement();
          		
          	 	if(nod.getLevel() != level.intValue())
          			continue;
          	 	pos = (Point)rootnodes.get(nod);
          	 	if(pos == null)
          			continue;
              // h is reused as an insertion index so trees stays sorted by ascending y; the level
              // width is no longer needed here.
              for(j = 0, h = 0; j < trees.size(); j++)
          		{
          			treePos = (Point)rootnodes.get(trees.elementAt(j));
          			if((treePos != null)&&(treePos.y < pos.y))
          				h = j + 1;
          		}
          		trees.insertElementAt(nod, h);
          	}
          	if(trees.size()>0){
          		correct_next_y(trees, rootnodes);
          		// Emptied so the next level starts its own ordering.
          		trees.removeAllElements();
          	}
          }
        }
      }
    }
    // Correction happens only once; later calls only recompute the extent until setRefresh(true)
    // or setBrowser asks again.
    m_bCorrectPosition = false;
   	// The extent starts at 100 by 100 and grows to the farthest right and bottom edges of nodes
   	// having both a position and NodeData, in unzoomed units.
   	h = w = 100;
   	for(en = m_bufferedNodeHash.keys(); en.hasMoreElements();)
   	{
   		Object key = en.nextElement();
    	pos = (Point)rootnodes.get(key);
      if(pos == null)
    		continue;
      nd = (NodeData)m_bufferedNodeHash.get(key);
      if(nd == null)
    		continue;
      if(pos.x + nd.m_w > w)
      	w = pos.x + nd.m_w;
      if(pos.y + nd.m_h > h)
    		h = pos.y + nd.m_h;
    }
    m_tmp_point.setLocation(w, h);
    return m_tmp_point;
  }

  /**
   * Draws one node at position scaled by zoomFactor and returns its zoomed bounds less one pixel
   * in width and height.
   */
  public Rectangle drawGraphCell(Graphics g,
                                 Object cell,
                                 boolean bSelected,
                                 Point position,
                                 double zoomFactor)
  {
    NodeData nd;

    // The buffered zoom factor starts at 0, so the first call with a real zoom builds the font and
    // metrics that createNodeData needs.
    if(m_bufferedZoomFactor != zoomFactor){
      refreshBufferedData(g, zoomFactor);
    }
    nd = (NodeData)m_bufferedNodeHash.get(cell);
    if(nd == null)
  		nd = createNodeData(cell);
    
    Rectangle bounds = nodeBounds(nd, position, zoomFactor);
    int width = bounds.width, height = bounds.height, x = bounds.x, y = bounds.y;

    Font originalFont = g.getFont();
    g.setFont(m_bufferedZoomFont);

    Rectangle rect = new Rectangle(x,y,width-1, height-1);
    
    // Width of the red selection edge: 2 pixels at zoom 1.
    int axeSize = (int)(2*zoomFactor);
    
    int zoomXPadding = m_bufferedZoomXPadding;
    if(m_bCircle)
    {
      if(bSelected)
      {
    	Color c = Color.red;
    	g.setColor(c);
        // The red disc is larger by axeSize on every side and is then covered by the fill, leaving
        // a ring.
        g.fillArc(x-axeSize, y-axeSize, width+axeSize*2, height+axeSize*2, 0, 360);
        g.setColor(m_nodeFillColor);
        g.fillArc(x, y, width, height, 0, 360);
      }
      else
      {
        g.setColor(m_nodeFillColor);
        g.fillArc(x, y, width, height, 0, 360);
      }
    }
    else
    {
      if(bSelected)
      {
    	Color c = Color.red;
    	g.setColor(c);
        // The red block starts axeSize up and left, and the selected fill is axeSize smaller, so
        // red shows as a frame axeSize wide around the fill.
        g.fillRect(x-axeSize, y-axeSize, width+axeSize, height+axeSize);
        g.setColor(m_selectedNodeFillColor);
        g.fillRect(x, y, width-axeSize, height-axeSize);
      }
      else
      {
        g.setColor(m_nodeFillColor);
        g.fillRect(x, y, width, height);
        g.setColor(m_borderColor);
        g.drawRect(x, y, width, height);
      }

      // The cast needs a HashableGraphNode here. A nonzero state adds an orange disc of diameter
      // SIZE_CREST times zoom, centred horizontally with its top d/4 above the bottom edge, marked
      // + for positive and - for negative; contains tests the same square.
      int state = ((HashableGraphNode)cell).getState();
      if(state != 0)
      {
    	g.setColor(Color.orange);
        int d = (int)(SIZE_CREST * zoomFactor);
        int x0 = x + (width - d) / 2,
            y0 = y + height - d/4;
        g.fillArc(x0, y0, d, d, 0, 360);
        g.setColor(Color.blue);
        String str;
        if(state > 0)
          str="+";
        else {
          str="-";
          x0 += d/5;
          y0 -= d/6;
        }
        g.drawString(str, x0+zoomXPadding/4, y0+d-m_bufferedZoomYPadding/4);
      }
    }  	  
    g.setColor(m_labelColor);
  	// The label starts one padding times zoom in from the left, and its baseline sits one zoomed
  	// ascent plus that padding below the top.
  	nd.drawString(g, x+zoomXPadding/2, y+m_bufferedZoomAscent+m_bufferedZoomYPadding/2, zoomFactor);
  	g.setFont(originalFont);    

    return rect;
  }

  /**
   * Returns the unzoomed node size in the shared m_tmp_dimension, so a caller must copy it before
   * the next call.
   */
  public Dimension getNodeDimension(Graphics g, Object node)
  {
    // Measuring a new node needs metrics; if nothing was drawn yet they are built at zoom 1.
    if(m_bufferedFM == null){
      refreshBufferedData(g, 1.0);
    }
    NodeData nd = (NodeData)m_bufferedNodeHash.get(node);
    if(nd == null)
    {
      nd = createNodeData(node);
    }      
    
    m_tmp_dimension.setSize(nd.m_w, nd.m_h);
    return m_tmp_dimension;
  }

  public Point getArrowPoint(Graphics g, Object node)
  {
    Dimension dim = getNodeDimension(g, node);
    // An offset from the node's origin, not an absolute point: the horizontal centre, 3 below the
    // bottom edge.
    m_tmp_point.setLocation(dim.width / 2, 3+dim.height);
    return m_tmp_point;
  }

  /**
   * Returns twelve anchor points on the unzoomed rectangle at p: quarter widths along the top and
   * bottom, the corners, and the middles of the left and right sides. Width 80 and height 20 at
   * the origin give x values 0, 20, 40, 60, 80 and y values 0, 10, 20. Integer division can leave
   * the right-hand points short of p.x plus the width.
   */
  public Point[] getBoundaryPoints(Graphics g,
                                 HashableGraphNode node,
                                 Point p)
  {
    if(m_bufferedFM == null){
      refreshBufferedData(g, 1.0);
    }
    NodeData nd = (NodeData)m_bufferedNodeHash.get(node);
    if(nd == null)
    {
      nd = createNodeData(node);
    }

    int  nodeWidth = nd.m_w, nodeHeight = nd.m_h, width = nodeWidth / 4,
         x0 = p.x, y0 = p.y;
    Point ap[] = new Point[12];
    x0 += width;
    int x1 = x0 + width,
        x2 = x1 + width,
        x3 = x2 + width,
        y1 = y0 + nodeHeight / 2,
        y2 = y0 + nodeHeight;
    ap[0] = new Point(x1, y0);
    ap[1] = new Point(x0, y0);
    ap[2] = new Point(x0 - width, y0);
    ap[3] = new Point(x0 - width, y1);
    ap[4] = new Point(x2, y2);
    ap[5] = new Point(x3, y2);
    ap[6] = new Point(x1, y2);
    ap[7] = new Point(x0 - width, y2);
    ap[8] = new Point(x0, y2);
    ap[9] = new Point(x3, y1);
    ap[10] = new Point(x3, y0);
    ap[11] = new Point(x2, y0);
    return ap;
  }

  /**
   * The node's bounds at the zoom factor, as drawGraphCell draws it and contains tests it. In
   * circle mode the node is placed up and left of its position and widened. Width 50 and height
   * 20 give x minus 40, y minus 18, and a width of 60.
   */
  private Rectangle nodeBounds(NodeData nd, Point position, double zoomFactor)
  {
    int width = (int)(nd.m_w * zoomFactor+0.5);
    int height = (int)(nd.m_h * zoomFactor+0.5);
    int x = (int)(position.x * zoomFactor);
    int y = (int)(position.y * zoomFactor);
    if(m_bCircle)
    {
      if(height > width)
        width = height;
      y -= (int)(0.9 * height);
      x -= (int)(0.8*width);
      if(width > height)
        width += (int)(0.2*width);
    }
    return new Rectangle(x, y, width, height);
  }

  /**
   * Hit test in zoomed coordinates: 1 inside the state marker square, -1 inside the node bounds, 0
   * otherwise. The marker is tested first, so it wins where the two overlap.
   */
  public int contains(Graphics g,
                     HashableGraphNode node,
                     Point position,
                     double zoomFactor,
                     Point pt)
  {
    if(m_bufferedZoomFactor != zoomFactor){
      refreshBufferedData(g, zoomFactor);
    }
    NodeData nd = (NodeData)m_bufferedNodeHash.get(node);
    if(nd == null)
    {
      nd = createNodeData(node);
    }
    Rectangle rect = nodeBounds(nd, position, zoomFactor);
    int width = rect.width, height = rect.height, x = rect.x, y = rect.y;

    int state = node.getState();
    
    if(state != 0)
    {
      int d = (int)(SIZE_CREST * zoomFactor),
          x0 = x + (width-d)/2, y0 = y + height - d/4;
      Rectangle r0 = new Rectangle(x0, y0, d, d);
      if(r0.contains(pt.x, pt.y))
        return 1;
    }
    
    if(rect.contains(pt.x, pt.y))
      return -1;
      
    return 0;
  }

  /**
   * A negative value falls back to 5. Cached NodeData keeps its old padding until setRefresh
   * clears the cache. The buffered zoom padding is recomputed at once, and stays 0 until the first
   * refresh because the buffered zoom factor starts at 0.
   */
  public void setXPadding(int xpad)
  {
    if(xpad >= 0){
      m_iXPadding = xpad;
    }
    else{
      m_iXPadding = 5;
    }

    m_bufferedZoomXPadding = (int)(m_iXPadding * 2 * m_bufferedZoomFactor);
  }

  public int getXPadding()
  {
    return m_iXPadding;
  }

  public void setYPadding(int ypad)
  {
    // A negative value falls back to 2; cached sizes keep the old padding until the cache is
    // cleared.
    if(ypad >= 0){
      m_iYPadding = ypad;
    }
    else{
      m_iYPadding = 2;
    }

    m_bufferedZoomYPadding = (int)(m_iYPadding * 2 * m_bufferedZoomFactor);
  }

  public int getYPadding()
  {
    return m_iYPadding;
  }

  public void setBorderColor(Color color)
  {
    // Null restores the default colour, as in the other colour setters.
    if(color != null){
      m_borderColor = color;
    }
    else{
      m_borderColor = DEFAULT_BORDER_COLOR;
    }
  }

  public Color getBorderColor()
  {
    return m_borderColor;
  }

  public void setNodeFillColor(Color color)
  {
    if(color != null){
      m_nodeFillColor = color;
    }
    else{
      m_nodeFillColor = DEFAULT_NODE_FILL_COLOR;
    }
  }
  
  public Color getNodeFillColor()
  {
    return m_nodeFillColor;
  }

  public void setLabelColor(Color color)
  {
    if(color != null){
      m_labelColor = color;
    }
    else{
      m_labelColor = DEFAULT_LABEL_COLOR;
    }
  }

  public Color getLabelColor()
  {
    return m_labelColor;
  }

  /**
   * Measures node with the current metrics and caches the result; m_bufferedFM must already be
   * set. The node is cast to HashableGraphNode only when a browser is set, because NodeData reads
   * table data only then.
   */
  NodeData createNodeData(Object node)
  {
    NodeData nd = new NodeData(node.toString(), (m_browser != null ? (HashableGraphNode)node : null));
    m_bufferedNodeHash.put(node, nd);
    return nd;
  }

  /**
   * Draws the lines of v at p in a white rounded box with a border in color, unzoomed, using the
   * buffered metrics. The box is as wide as the widest line plus both paddings and as tall as one
   * line height per element plus both paddings; three lines with ascent 12 and padding 2 give a
   * height of 40.
   */
  public void drawStringVector(Graphics g, Vector v, Point p, Color color)
  {
    String str;
    int width = 0,
        x = p.x, y = p.y,
         width0, ascent, height;
    for(Enumeration en = v.elements(); en.hasMoreElements();)
    {
       str = en.nextElement().toString();
       width0 = m_bufferedFM.stringWidth(str.toString());
       if(width < width0)
    	 width = width0;
    }
    height = m_bufferedFM.getMaxAscent();
    if(height <= 0)
      height = m_bufferedFM.getHeight();
    g.setColor(Color.white);
    width0 = width + m_iXPadding * 2;
    ascent = m_bufferedFM.getAscent();
    height *= v.size();
    height += m_iYPadding * 2;
    g.fillRoundRect(x, y, width0, height, 5, 5);
    g.setColor(color);
    g.drawRoundRect(x, y, width0, height, 5, 5);
    x += m_iXPadding;
    y += m_iYPadding;
    g.setColor(Color.black);
    for(Enumeration en = v.elements(); en.hasMoreElements();)
    {
      y += ascent;
      str = en.nextElement().toString();
      g.drawString(str, x, y);
    }
  }
  
  /**
   * Collects column:value lines for the node's table row in shown-column order, skipping null
   * cells. Returns an empty vector when there is no browser, table config, valid node,
   * shown-columns array or matching row.
   */
  public Vector getInfoText(HashableGraphNode node)
  {
    int i;
    Vector info = new Vector();
  	TblCellValue objVal;
  	ColumnDesc[] columns;
  	boolean bCloseIL = false;
  	
    if(m_browser == null)
    	return info;
    TableConfig tableConfig = m_browser.getTableConfig();
    if(tableConfig == null)
      return info;
  	
    if(!node.isValid())
      return info;

    columns = tableConfig.getShowCols();
    if(columns == null)
    	return info;

	try
	{
      // A transaction is opened only if none is open. This method commits or aborts only the
      // transaction it opened, so a caller's open transaction is left alone.
      if(!m_browser.isXOpen())
      {
        m_browser.xOpen();
        bCloseIL = true;
      }
      
      if ((i = (node.getObject() != null ? m_browser.getObjectIndex(node.getObject()) 
                                         : m_browser.getObjectIndex(node.getKey()))) >= 0)
      {
        for(int j=0; j<columns.length; ++j)
        {
          objVal = m_browser.getCellValue(i,j);
          if(objVal == null)
            continue;
          info.addElement(columns[j].getName()+":"+objVal.toString());
        }
      }

      if(bCloseIL){
        m_browser.xCommit();
        bCloseIL = false;
      }

	}
	catch(Exception ex)
	{
        // On failure the lines gathered so far are still returned.
        if(bCloseIL){
      		m_browser.xAbort();
		}
    }
    return info;
  }

  public static final int DEFAULT_X_PADDING = 5;
  public static final int DEFAULT_Y_PADDING = 2;

  public static final Color DEFAULT_BORDER_COLOR = Color.black;
  public static final Color DEFAULT_NODE_FILL_COLOR = new Color(250,220,100);
  public static final Color DEFAULT_SELECTED_NODE_FILL_COLOR = Color.pink;
  public static final Color DEFAULT_LABEL_COLOR = Color.black;

  public static final double SIZE_CREST = 12;
  
  protected int m_iXPadding = DEFAULT_X_PADDING;
  protected int m_iYPadding = DEFAULT_Y_PADDING;
  protected Color m_borderColor = DEFAULT_BORDER_COLOR;
  protected Color m_selectedNodeFillColor = DEFAULT_SELECTED_NODE_FILL_COLOR;
  protected Color m_nodeFillColor = DEFAULT_NODE_FILL_COLOR;
  protected Color m_labelColor = DEFAULT_LABEL_COLOR;
  protected Hashtable m_bufferedNodeHash;
  protected double m_bufferedZoomFactor = 0;
  protected Font m_bufferedZoomFont;
  protected FontMetrics m_bufferedFM;
  protected int m_bufferedZoomXPadding;
  protected int m_bufferedZoomYPadding;
  protected int m_bufferedZoomAscent;
  /**
   * Chooses circles over rectangles; in NodeData it also limits the label to one line and turns
   * off attribute lines.
   */
  boolean m_bCircle = false;

  private Browser m_browser = null;  
  /**
   * True once setTheSameSize has laid out the current cache at m_bufferedZoomFactor.
   */
  private boolean m_bIsSet = false;
  private boolean m_OutAttrib = false;
  /**
   * Set by setRefresh and used by the next layout in setTheSameSize.
   */
  private boolean m_bCorrectPosition = false;
  /**
   * Shared result objects; each call that returns one overwrites it.
   */
  private Point m_tmp_point = new Point();
  private Dimension m_tmp_dimension = new Dimension();
  
  /**
   * Label and unzoomed size of one node. It reads the outer renderer's browser, flags, metrics and
   * paddings when it is built, so later changes to them need a cache clear.
   */
  class NodeData
  {
    public int m_w;
    public int m_h;
    public int m_h_oneline;
    public String m_strName = "";
    public Vector m_colName = new Vector();
    public Vector m_atrValue = new Vector();
    
    public NodeData(String nodeString, HashableGraphNode node)
    {
      int i=1;
      int row, col;
      TableConfig tableConfig;
      TblCellValue objVal1;
      ColumnDesc[] columns;
      boolean bCloseIL = false;
      String str;

//      GetNameValue
      if(m_browser != null)
      {
        tableConfig = m_browser.getTableConfig();
        if(tableConfig != null && node.isValid())
        {
          columns = tableConfig.getShowCols();
          if(columns != null)
          {
	  	  try
		  {
            if(!m_browser.isXOpen())
            {
              m_browser.xOpen();
              bCloseIL = true;
            }

            if((row = (node.getObject() != null ? m_browser.getObjectIndex(node.getObject()) 
                                                : m_browser.getObjectIndex(node.getKey()))) >= 0)
            {
              for(col=0; col<columns.length; ++col)
              {
                objVal1 = m_browser.getCellValue(row,col);
                if(objVal1 == null)
                  continue;
                
                str = objVal1.toString();
                if(m_OutAttrib)
                {
                  m_colName.addElement(columns[col].getName());
                  m_atrValue.addElement(str);
                }
                // Values are joined with a single backslash before every column but the first, and
                // none before an empty last value; values A, B and empty give A\B. A null cell
                // adds neither a value nor a separator.
                if((col!=0)&&((col!=columns.length-1)||(str.length()!=0)))
                   m_strName = m_strName.concat("\\");
                m_strName = m_strName.concat(str);
              }
            }
            if(bCloseIL){
              m_browser.xCommit();
              bCloseIL = false;
            }

            // The number of label lines is the number of attributes, and at least 1. Circle mode
            // draws only one line.
            i = m_atrValue.size();
            if(i<=0 || m_bCircle) 
              i = 1;

		  }
		  catch(Exception ex)
		  {
            if(bCloseIL){
        	  m_browser.xAbort();
			}
            // On failure i stays 1, and any name joined so far is kept.
            ILAuditTrail.postGlobalError("NodeData:"+ex.getMessage());
          }
          }
        }
      }

    int  w0, width = 0, j;
    // With no table label, the node's own string is used on one line.
    if(m_strName.length() <= 0)
      m_strName = nodeString.replace('\n',' ');
    // In attribute mode the width is that of the widest name: value line; otherwise, or if that
    // gives 0, the name's width.
    if(m_OutAttrib&&!m_bCircle)
    {
      StringBuffer buf;
      for(j = 0; j < m_atrValue.size(); j++)
      {
        buf = new StringBuffer((String)m_colName.elementAt(j));
        buf.append(": ");
        buf.append((String)m_atrValue.elementAt(j));
        w0 = m_bufferedFM.stringWidth(buf.toString());
        if(width < w0)
          width = w0;
      }
    }
    if(width==0)
		width = m_bufferedFM.stringWidth(m_strName);
    this.m_w = width + m_iXPadding * 2;
    this.m_h_oneline = m_bufferedFM.getMaxAscent();
    if(m_h_oneline <= 0)
      m_h_oneline = m_bufferedFM.getHeight();
    // One line height per label line plus both paddings: ascent 11, three attributes and padding 2
    // give 37.
    this.m_h = m_h_oneline * i + m_iYPadding * 2;
  }

  /**
   * Draws in the zoomed font that drawGraphCell has already set, starting 2 above the given
   * baseline and stepping each attribute line down by the zoomed ascent.
   */
  public void drawString(Graphics g, int x, int y, double zoomFactor)
  {
  	int i;
  	
  	y -= 2;
  	if(m_OutAttrib&&!m_bCircle)
  	{
  	  if(m_atrValue.size()>0)
  	  {
  	  	StringBuffer buf;
  	  	for(i = 0; i < m_atrValue.size(); i++)
  	  	{
    	  	buf = new StringBuffer((String)m_colName.elementAt(i));
    	  	buf.append(": ");
    	  	buf.append((String)m_atrValue.elementAt(i));
  	      g.drawString(buf.toString(), x, y);
  	      y += m_bufferedZoomAscent;
  	  	}
  	  }
  	  else
  	  	g.drawString(m_strName, x, y);
  	}
  	else
  		g.drawString(m_strName, x, y);
  }
  
  public String toString()
  {
    return m_strName;
  }
};
}
