package com.lorlevik.intralink.component;

import java.awt.Dimension;

/**
 * Button with a fixed 33 x 28 size that is never a default button.
 */
public class ILToolbarButton extends ILButton {

    public final static int TOOLBAR_BUTTON_WIDTH  = 33;
    public final static int TOOLBAR_BUTTON_HEIGHT = 28;
    /**
     * Public, mutable and shared. Changing it affects buttons built afterwards and the size of
     * ILToolbarComboBox.
     */
    public      static Dimension dimFORCED_SIZE = new Dimension( TOOLBAR_BUTTON_WIDTH, TOOLBAR_BUTTON_HEIGHT );

    /**
     * default constructor
     */
    public ILToolbarButton()
    {
        super();
        setPreferredSize( ILToolbarButton.dimFORCED_SIZE );
        setMinimumSize( ILToolbarButton.dimFORCED_SIZE );
        setMaximumSize( ILToolbarButton.dimFORCED_SIZE );
    }


    /**
     * Toolbar buttons cannot be default buttons, therefore this method always returns
     * false.
     * @return boolean always false: button is never a default button
     */
    public boolean isDefaultButton()
    {
        return false;
    }


    /**
     * Left-aligned horizontally and centred vertically in the toolbar.
     */
    public float getAlignmentX()
    {
        return 0.0f;
    }

    
    public float getAlignmentY()
    {
        return 0.50f;
    }
}
