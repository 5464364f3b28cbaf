/*
 * Shows a legend in the dependency graph's status bar. insertComponent takes a Vector of Integer
 * level numbers and adds one icLegend label per level, in order, using the edge colour and group
 * name for that level. Each label paints a filled circle in that colour, followed by the name in
 * black.
 */
package com.lorlevik.intralink.component.graph;

import com.lorlevik.intralink.component.ILStatusBar;
import com.lorlevik.intralink.ila.PIVDependencyObjectInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * status bar for dependency graph
 */
public class DependencyStatusLineLegend extends ILStatusBar {

	public DependencyStatusLineLegend( JFrame jf, Vector strE ) {
		super( jf, strE );
	}

	/**
	 * Left empty, so this status bar adds no count panel and no progress panel.
	 */
	protected void addCountPanel() {}

	protected void addProgressPanel() {}

	protected void insertComponent( Object item ) {
		if ( item == null )
			return;

		// The item must be a Vector of Integer levels; any other type throws ClassCastException.
		Vector levelV = (Vector) item;
		if ( levelV.size() > 0 ) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;

			for ( int ii = 0; ii < levelV.size(); ++ii ) {
				int levelI = ( (Integer) levelV.elementAt( ii ) ).intValue();
				icLegend legendIL = new icLegend( this, DefaultDependencyEdge.getColorFromNumber( levelI ), PIVDependencyObjectInfo.getDepGroupString( levelI ) );
				add( legendIL, gbc );
			}
		}
	}

	static class icLegend extends JLabel {
		private final DependencyStatusLineLegend owner;
		Color m_color;
		String m_text;

		public icLegend( DependencyStatusLineLegend owner, Color c, String text ) {
			super();
			this.owner = owner;

			this.m_text = text;
			this.m_color = c;

			CompoundBorder cb = new CompoundBorder( new EmptyBorder( 1, 1, 1, 1 ), new BevelBorder( BevelBorder.LOWERED ) );
			setBorder( cb );
			FontMetrics fontMetrics = getFontMetrics( getFont() );
			int len = fontMetrics.stringWidth( m_text );
			// Minimum width is twice the text width plus 7; for example, a text width of 40 pixels
			// gives a minimum size of 87 by 7.
			setMinimumSize( new Dimension( len * 2 + 7, 7 ) );
		}

		public void paintComponent( Graphics g ) {
			super.paintComponent( g );

			g.setColor( m_color );
			int dia = 14;
			// Draws a circle of diameter 14 at x 7, y 4; the text starts at x 28 with its baseline
			// at y 16, to the right of the circle.
			g.fillArc( dia / 2, 4, dia, dia, 0, 360 );

			g.setColor( Color.black );
			g.drawString( m_text, dia * 2, dia + 2 );
		}
	}
}
