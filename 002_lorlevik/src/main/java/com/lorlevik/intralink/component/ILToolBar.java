/*
 * A non-floating toolbar that spaces its items with fixed-size gap panels and etched separators,
 * and records action components in a model keyed by their action command. addActionComponent adds
 * a component disabled and registers it in the model from getComponentModel, which creates an
 * empty model on first use when none was set. The gap and separator sizes are read at the moment
 * each gap or separator is added, so changing them affects only later additions. printObject
 * delegates to each child that can print itself, and a hidden toolbar reports a zero preferred
 * size so it takes no space in the layout.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

public class ILToolBar extends JToolBar implements PrintableObjectInterface
{
	
    /**
     * Printing is on by default for toolbars.
     */
    protected boolean m_bIsPrintable = true;
    protected ILActionComponentModel m_model;
    /**
     * Defaults: separators are 9 by 20 pixels and gaps 7 by 20 pixels.
     */
    protected Dimension m_dimSeparator = new Dimension( 9, 20 );
    protected Dimension m_dimGap = new Dimension( 7, 20 );


	public ILToolBar()
	{
		super();
        buildUI();
	}


	public ILToolBar( ILActionComponentModel model )
	{
		super();
        setComponentModel( model );
        buildUI();
	}


    protected void buildUI()
    {
        setFloatable( false );
        // Two pixels of padding on the top, left and bottom, none on the right.
        setBorder(BorderFactory.createEmptyBorder( 2, 2, 2, 0 ));
    }


    public void setSeparatorSize( Dimension dimSeparator )
    {
        m_dimSeparator = dimSeparator;
    }


    public Dimension getSeparatorSize()
    {
        return m_dimSeparator;
    }


    public void setGapSize( Dimension dimSeparator )
    {
        m_dimGap = dimSeparator;
    }


    public Dimension getGapSize()
    {
        return m_dimGap;
    }


	public void setComponentModel( ILActionComponentModel model )
	{
		m_model = model;
	}


	public ILActionComponentModel getComponentModel()
	{
		if ( null == m_model )
		{
			m_model = new ILActionComponentModel();
		}

		return m_model;
	}


    public void addGap()
    {
        // Preferred, minimum and maximum sizes are all set to the gap size so the layout can
        // neither stretch nor shrink the gap.
        ILPanel pnl = new ILPanel();
        Dimension dim = getGapSize();
        pnl.setPreferredSize( dim );
        pnl.setMinimumSize( dim );
        pnl.setMaximumSize( dim );
        add( pnl );
    }


    public void addSeparator()
    {
        // The separator reads its size from the second constructor argument, here this toolbar.
        ILPanel jSep1 = new icToolbarSeparator( this, this );
        add( jSep1 );
    }


	protected void addActionComponent( Container container, ILActionComponent action )
	{
		// The component starts disabled and stays so until something enables it.
		container.add( (Component)action );
        action.setEnabled(false);

		// Components without an action command are added to the container but not registered in
		// the model.
		if ( null != action.getActionCommand() )
		{
			getComponentModel().addComponent( action.getActionCommand(), action );
		}
	}

	static Dimension s_zero_dimension = new Dimension( 0, 0 );

	public Dimension getPreferredSize()
	{
		// Returning a zero size when hidden lets the layout collapse the toolbar entirely.
		if ( isVisible() )
		{
			return super.getPreferredSize();
		}
		else
		{
			return s_zero_dimension;
		}
	}

    public void setPrintEnabled( boolean bEnable )
    {
        m_bIsPrintable = bEnable;
    }


    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }


    public void printObject( PrintWriter pw )
    {
        int nNumberOfObjects = 0;
        Component[] comps = null;

        // Nothing at all is written while printing is disabled.
        if ( false == m_bIsPrintable )
        {
            return;
        }

        comps = getComponents();
        pw.println(" ");
        pw.println(" ILToolBar[START]");
        // With no component array the method returns after the START line, without an END line or
        // flush.
        if ( null == comps )
        {
            return;
        }

        for ( int i=0; i<comps.length; ++i )
        {
            // Only children that implement PrintableObjectInterface are printed; gaps and
            // separators are skipped unless they implement it.
            if ( comps[i] instanceof PrintableObjectInterface )
            {
                ++nNumberOfObjects;
                ((PrintableObjectInterface) comps[i] ).printObject( pw );
            }
        }

        pw.println(" ILToolBar[END]");
        pw.flush();
    }

    /**
     * Fixed-size panel that paints a vertical etched line; its size is taken from the toolbar when
     * it is built.
     */
    protected static class icToolbarSeparator extends ILPanel
    {
        protected ILToolBar m_tbParent = null;

        public icToolbarSeparator( ILToolBar tbParent1, ILToolBar tbParent2 )
        {
            m_tbParent = tbParent2;
            Dimension dim = m_tbParent.getSeparatorSize();
            setPreferredSize( dim );
            setMinimumSize( dim );
            setMaximumSize( dim );
        }

        /**
        * Draws a vertical etched line in the middle of the separator.
        */
        public void paintComponent( Graphics g )
        {
            Dimension dim = this.getSize();
            // The gray line sits at half the width and the white line one pixel to its right; with
            // a width of 9 they fall at x = 4 and x = 5.
            int nPos1 = dim.width / 2;
            int nPos2 = nPos1;
            ++nPos2;
            if ( nPos1 < 0 )
            {
                return;
            }

            g.setColor( Color.gray );
            g.drawLine( nPos1, 0, nPos1, dim.height );

            g.setColor( Color.white );
            g.drawLine( nPos2, 0, nPos2, dim.height );
        }
    }
}
