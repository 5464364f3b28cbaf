package com.lorlevik.intralink.component.graph;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A class with responsibility of rendering edges for graphical framework model
 */
public class DefaultGraphEdgeRenderer {

	public static final int DEFAULT_ARROW_HEAD_LENGTH = 10;
	public static final int DEFAULT_ARROW_HEAD_ANGLE = 20;
	public static final double DEFAULT_ARROW_HEAD_INSET = 0.8;
	public static final int DEFAULT_ARROW_GAP = 10;

	protected boolean m_bArrowHeadVisible = true;
	protected int m_iArrowHeadLength = DEFAULT_ARROW_HEAD_LENGTH;
	protected int m_iArrowHeadAngle = DEFAULT_ARROW_HEAD_ANGLE;
	protected double m_dArrowHeadInset = DEFAULT_ARROW_HEAD_INSET;

	// Cell renderer
	DefaultGraphCellRenderer m_cellRenderer = null;

	/**
	 * Constructor sets the cell renderer
	 */
	public DefaultGraphEdgeRenderer() {
		// The cell renderer draws the criticality shape at the edge's bend or label point.
		m_cellRenderer = new DefaultGraphCellRenderer( true );
	}

	private float m_line_width;
	private BasicStroke m_stroke2;
	private BasicStroke m_stroke1;

	private Rectangle m_rect = new Rectangle();
	private Rectangle m_rect1 = new Rectangle();
	private Rectangle m_rect2 = new Rectangle();
	private Point m_point = new Point();

	/**
	 * Draws requested edge in requested Graphics object according to requested
	 * positions of nodes connected by this edge Draws "criticality" shape if
	 * requested Uses previously set width for "active" and "inactive" strokes
	 * 
	 * @param{Graphics} object where to draw
	 * @param{DefaultDependencyEdge} Edge we're going to draw
	 * @param{Point} Position of "1st" point
	 * @param{Point} Position of "2nd" point
	 * @param{double} Draw scale
	 * @param{boolean} "Active" for mouse over
	 * @param{boolean} Show "criticality" shape
	 * @param{Vector} used to calculate angles for curved lines
	 * @param{Hashtable} List of critical nodes
	 * @param{int} Unique for the diagram edge index (used to check if the
	 *        direction of the curved line should be changed)
	 * @param{boolean} Use saved coords from DefaultDependencyEdge
	 * @param{Rectangle} bounds of the Graph Diagram
	 * @param{Vector} list of all edges in the diagram
	 */
	public void drawGraphEdge( Graphics g, DefaultDependencyEdge edge, Point position1, Point position2, double draw_scale, boolean highlight, boolean draw_criticality, Vector edges, Hashtable critical, int index, boolean use_stored,
									Rectangle bounds, Vector vcted_edges) {

		BasicStroke stroke = (BasicStroke) ((Graphics2D) g).getStroke();

		float line_width = stroke.getLineWidth();
		// A zero width means the cached strokes are not built yet. They are built once from the
		// first Graphics seen, and later calls keep that base width even if the incoming stroke
		// differs.
		if ( m_line_width == 0.0 ) {
			m_line_width = line_width;
			m_stroke2 = new BasicStroke( m_line_width * 2.0F );
			m_stroke1 = new BasicStroke( m_line_width );
		}

		// Highlighted edges use twice the base width. The stroke is replaced only when the current
		// width differs from the wanted one.
		if ( highlight ) {
			if ( (line_width != m_line_width * 2.0F) && (m_stroke2 != null) )
				((Graphics2D) g).setStroke( m_stroke2 );
		}
		else if ( (line_width != m_line_width) && (m_stroke1 != null) )
			((Graphics2D) g).setStroke( m_stroke1 );

		g.setColor( edge.getColor() );

		int x1, x2, xb, y1, y2, yb;
		double d_orig_dist = 24;
		int i_orig_x1;
		int i_orig_y1;

		if ( use_stored ) {
			x1 = edge.getx1(); // stored coordinates
			x2 = edge.getx2();
			xb = edge.getxc();
			y1 = edge.gety1();
			y2 = edge.gety2();
			yb = edge.getyc();
		}
		else {
			// Endpoints are scaled to screen pixels, while xb and yb below stay in unscaled model
			// units.
			x1 = (int) (position1.x * draw_scale);
			y1 = (int) (position1.y * draw_scale);

			x2 = (int) (position2.x * draw_scale);
			y2 = (int) (position2.y * draw_scale);

			d_orig_dist = Math.sqrt( (double) (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) );

			// Edges shorter than 80 scaled pixels put the label point at the midpoint. Longer ones
			// put it two thirds of the way toward position2; for example 0 and 90 give 60.
			if ( d_orig_dist < 80 ) {
				xb = (position1.x + position2.x) / 2;
				yb = (position1.y + position2.y) / 2;
			}
			else {
				xb = (position1.x + 2 * position2.x) / 3;
				yb = (position1.y + 2 * position2.y) / 3;
			}

		}

		i_orig_x1 = x1;
		i_orig_y1 = y1;

		// Without an edge list there is no overlap check, so the edge is always drawn straight.
		if ( edges == null ) {
			g.drawLine( x1, y1, x2, y2 );
			use_stored = false;
		}
		else if ( use_stored == false ) {

			/*
			 * 1. Check if there's any edge that could hide actual edge 2.
			 * Scroll in the counter-clockwise or clockwise direction for some
			 * angle and check if there's no more same angle edges or no edges
			 * near scrolled position
			 * 
			 * Store the results (coordinates)
			 */

			int i_cnt_equal_edges = 0;
			// Endpoints of other edges within this many pixels on each axis count as touching: 10
			// at scale 1, 20 at scale 2.
			int test_range = (int) (10 * draw_scale);
			double edge_angle;

			// Vertical edges get 90 degrees to avoid dividing by zero. The absolute value makes
			// slopes of opposite sign compare equal.
			if ( x2 == x1 )
				edge_angle = Math.PI / 2; // 90 degrees
			else
				edge_angle = Math.abs( Math.atan( (double) (y2 - y1) / (double) (x2 - x1) ) );

			// check all edges
			Enumeration enumer_edges = edges.elements();
			double d_real_angle;

			while ( enumer_edges.hasMoreElements() ) {
				// Entries are not real rectangles: x,y hold one endpoint and width,height the
				// other, as added below.
				Rectangle rect = (Rectangle) enumer_edges.nextElement();

				if ( rect.width == rect.x )
					d_real_angle = Math.PI / 2; // 90 degrees
				else
					d_real_angle = Math.abs( Math.atan( (double) (rect.height - rect.y) / (double) (rect.width - rect.x) ) );

				// An edge within 0.02 radians of this slope that also has an endpoint near one of
				// ours counts as hiding this one.
				if ( Math.abs( d_real_angle - edge_angle ) <= .02 ) {
					if ( (Math.abs( rect.x - x1 ) <= test_range && Math.abs( rect.y - y1 ) <= test_range)
							|| (Math.abs( rect.x - x2 ) <= test_range && Math.abs( rect.y - y2 ) <= test_range)
							|| (Math.abs( rect.width - x2 ) <= test_range && Math.abs( rect.height - y2 ) <= test_range)
							|| (Math.abs( rect.width - x1 ) <= test_range && Math.abs( rect.height - y1 ) <= test_range) )
						i_cnt_equal_edges++;
				}
			}
			// This edge is added after the scan, so it never counts against itself; later edges
			// drawn with the same list will see it.
			edges.addElement( new Rectangle( x1, y1, x2, y2 ) );

			// Nothing hides the edge
			if ( i_cnt_equal_edges == 0 ) {
				if ( highlight == false )
					g.drawLine( x1, y1, x2, y2 );
				else {
					m_rect.setBounds( (int) (xb * draw_scale), (int) (yb * draw_scale), 12, 12 );
				}
			}
			else { // something hides, calculate new position

				// scurve coefficient depends on number of equal edges
				double edge_number = i_cnt_equal_edges;

				// build curve
				double coef = -Math.PI / 16;

				// A count of 1 is treated as 2. Multiples of 16 are bumped by one so the angle is
				// never a whole multiple of pi.
				if ( edge_number % 16 == 0 || edge_number == 1 )
					edge_number++;

				if ( edge_number <= 64 && edge_number > 32 ) // reduce growth
					coef -= .18479956785822313;
				else if ( edge_number <= 96 && edge_number > 64 )
					coef -= .13659098493868665;

				// The bend lies half the edge length from the midpoint, turned by angle. Example:
				// length 100 with two hiding edges gives angle -pi/8, so the bend is about 19
				// pixels left of and 46 below the midpoint.
				double angle = coef * edge_number;
				double radius = d_orig_dist / 2;

				// Edges with index 7 or more bend the opposite way.
				if ( index >= 7 ) // 16/2-1
					angle = -angle;

				xb = (int) (radius * Math.sin( angle ) + (x1 + x2) / 2);
				yb = (int) (radius * Math.cos( angle ) + (y1 + y2) / 2);

				// This keeps the bend at least test_range from the left side. The right side is
				// clamped after the criticality shift, so the shift cannot push the bend past
				// bounds.width.
				if ( xb < test_range )
					xb = test_range;

				if ( draw_criticality && edge.getDependencyCount() != null ) {
					// If the circle would overlap the circle of another edge,
					// shift it by 32 pixels in both directions.
					m_rect1.setBounds( xb - 12, yb - 12, 24, 24 );

					// finding of intersection
					for ( int idx = 0; idx < vcted_edges.size(); idx++ ) {

						DefaultDependencyEdge edge_itm = (DefaultDependencyEdge) vcted_edges.elementAt( idx );

						// Only the first overlapping edge matters. One shift of 32 pixels is
						// applied, and the new position is not rechecked.
						if ( edge_itm != edge && edge_itm.getDependencyCount() != null && edge_itm.isIntersected( m_rect1 ) ) {
							xb = xb + 32;
							yb = yb + 32;
							break;
						}
					}
				}

				if ( xb + 15 >= bounds.width )
					xb = bounds.width - 16;

				if ( highlight == false ) {
					g.drawLine( x1, y1, xb, yb );
					g.drawLine( xb, yb, x2, y2 );
				}

				// From here the bend is the start of the last segment, so the arrowhead and the
				// drawn rectangles follow the second segment.
				x1 = xb;
				y1 = yb;

				if ( highlight ) {
					m_rect.setBounds( xb, yb, 12, 12 );
				}
				else {
					// This converts back to unscaled units, matching the straight path where xb
					// and yb were never scaled. draw_scale is passed to drawGraphCell separately.
					xb = (int) (xb / draw_scale);
					yb = (int) (yb / draw_scale);
				}

			}
		}
		else if ( edge.oneLine() ) // from store
			g.drawLine( x1, y1, x2, y2 );
		else {
			// puts "from store"
			g.drawLine( x1, y1, xb, yb );
			g.drawLine( xb, yb, x2, y2 );
			x1 = xb;
			y1 = yb;

			xb = (int) (xb / draw_scale);
			yb = (int) (yb / draw_scale);
		}

		/*
		 * Draw critical "hexagon", if edge was calculated twice (in the view and
		 * in the symbol)
		 */
		if ( (use_stored || highlight == false) && draw_criticality && edge.getDependencyCount() != null ) {

			m_cellRenderer.setFillColor( edge.getColor() );
			m_cellRenderer.setLabelColor( edge.getColorDigit() );
			m_point.setLocation( xb, yb );

			m_rect.setBounds( m_cellRenderer.drawGraphCell( g, edge, highlight, m_point, draw_scale ) );

		}
		/*
		 * 3 points needed to give exact rectangles desribes the edge. Otherwise
		 * we get a bad rectangle which covers the hexagon from time to time
		 */
		m_rect1.setBounds( i_orig_x1, i_orig_y1, x1, y1 );
		// As with the edge list, these rectangles carry two endpoints in x,y and width,height
		// rather than a position and size.
		m_rect2.setBounds( x2, y2, x1, y1 );
		edge.setDrawnRectangle( m_rect, m_rect1, m_rect2 );

		// Draw an arrow
		if ( m_bArrowHeadVisible && (use_stored || !highlight) ) {

			// Arrow length scales with the drawing: 10 at scale 1.5 gives 15 pixels.
			int arrowsize = (int) (m_iArrowHeadLength * draw_scale);

			g.setColor( edge.getColor() );

			fillArrowhead( g, edge, x1, y1, x2, y2, arrowsize, m_iArrowHeadAngle, m_dArrowHeadInset );
		}

		((Graphics2D) g).setStroke( stroke );
	}

	public void setArrowHeadVisible( boolean visible ) {
		m_bArrowHeadVisible = visible;
	}

	public boolean getArrowHeadVisible() {
		return m_bArrowHeadVisible;
	}

	/**
	 * Non-positive values reset to the default instead of being rejected. The angle and inset
	 * setters do the same.
	 */
	public void setArrowHeadLength( int length ) {
		if ( length > 0 ) {
			m_iArrowHeadLength = length;
		}
		else {
			m_iArrowHeadLength = DEFAULT_ARROW_HEAD_LENGTH;
		}
	}

	public int setArrowHeadLength() {
		return m_iArrowHeadLength;
	}

	public void setArrowHeadAngle( int angle ) {
		if ( angle > 0 ) {
			m_iArrowHeadAngle = angle;
		}
		else {
			m_iArrowHeadAngle = DEFAULT_ARROW_HEAD_ANGLE;
		}
	}

	public int setArrowHeadAngle() {
		return m_iArrowHeadAngle;
	}

	public void setArrowHeadInset( double inset ) {
		if ( inset > 0.0 ) {
			m_dArrowHeadInset = inset;
		}
		else {
			m_dArrowHeadInset = DEFAULT_ARROW_HEAD_INSET;
		}
	}

	public double setArrowHeadInset() {
		return m_dArrowHeadInset;
	}

	/**
	 * Fills a four-point arrowhead with its tip at (x2,y2). The parameter m_dArrowHeadInset
	 * shadows the field of the same name.
	 */
	private void fillArrowhead( Graphics g, DefaultDependencyEdge edge, int x1, int y1, int x2, int y2, int length, int angle, double m_dArrowHeadInset ) {
		// Actual arrow head length is always 'length', but make it a double
		// for trig ops later.
		double actLen = (double) length;
		double theta = (Math.PI * angle) / 180.0; // angle arrows make with
		// line in radians.
		double x = (double) x2 - (double) x1; // length of line in x axis.
		double y = (double) y2 - (double) y1; // length of line in y axis.
		double l = Math.sqrt( x * x + y * y ); // length of line.

		if ( l != 0 ) { // if line length is 0, no point to draw.

			// Calculate points along the line's own axis: p0 is top barb, p1
			// is bottom barb, pi is the inset point on the line.
			double xbase = l - actLen * Math.cos( theta );
			// Points are built in a frame where the line runs along +x from (x1,y1). With length
			// 10 and 20 degrees, the barbs sit about 9.4 back from the tip and 3.4 to either side,
			// and inset 0.8 puts the notch 7.5 back.
			double ybase = actLen * Math.sin( theta );
			double xi = l - (l - xbase) * m_dArrowHeadInset;
			double yi = 0;
			double x0 = xbase;
			double y0 = ybase;
			double x1_ = xbase;
			double y1_ = -ybase;

			// Rotate the points to the direction of the line.
			double sin = y / l;
			double cos = x / l;

			int xFill[] = new int[4];
			int yFill[] = new int[4];

			xFill[0] = x2;
			yFill[0] = y2;
			// Adding 0.5 before the int cast rounds positive offsets to the nearest pixel;
			// negative offsets still truncate toward zero.
			xFill[1] = ((int) (x0 * cos - y0 * sin + 0.5)) + x1;
			yFill[1] = ((int) (x0 * sin + y0 * cos + 0.5)) + y1;
			xFill[2] = ((int) (xi * cos - yi * sin + 0.5)) + x1;
			yFill[2] = ((int) (xi * sin + yi * cos + 0.5)) + y1;
			xFill[3] = ((int) (x1_ * cos - y1_ * sin + 0.5)) + x1;
			yFill[3] = ((int) (x1_ * sin + y1_ * cos + 0.5)) + y1;

			g.fillPolygon( xFill, yFill, 4 );

		}
	}
}
