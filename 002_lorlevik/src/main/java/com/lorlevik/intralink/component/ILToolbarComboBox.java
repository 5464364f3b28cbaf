/*
 * A combo box with a fixed size for toolbars: preferred, minimum and maximum size all return one
 * stored dimension, and the alignment getters place it left and vertically centered. The default
 * is four toolbar-button heights wide and four pixels shorter than a button, so 28 × 4 = 112 by
 * 24.
 */
package com.lorlevik.intralink.component;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;

public class ILToolbarComboBox extends ILComboBox
{
    protected Dimension m_dim;

    public ILToolbarComboBox()
    {
        super();
        calculatePreferredSize();
    }


    public ILToolbarComboBox( ComboBoxModel model )
    {
        super( model );
        calculatePreferredSize();
    }

    public ILToolbarComboBox( Dimension dim )
    {
        // The given dimension is stored as is, so later changes to that object change all three
        // reported sizes.
        m_dim = dim;
        super.setSize( m_dim );
    }

    
    protected void calculatePreferredSize()
    {
        m_dim = new Dimension( ILToolbarButton.dimFORCED_SIZE.height * 4, ILToolbarButton.dimFORCED_SIZE.height - 4 );
        super.setSize( m_dim );
    }
    

    public Dimension getPreferredSize()
    {
        return m_dim;
    }


    public Dimension getMinimumSize()
    {
        return m_dim;
    }


    public Dimension getMaximumSize()
    {
        return m_dim;
    }


    public float getAlignmentX()
    {
        return 0.0f;
    }

    
    public float getAlignmentY()
    {
        return 0.50f;
    }
}
