/*
 * Lays out a report toolbar whose sections are chosen by bit flags: zoom and gap sliders, a
 * criteria combo with optional show-all box, a configuration combo with Advanced button, an Update
 * button, and BOM expand/collapse buttons. The constructor hands the flags and optional models to
 * buildToolBar, which adds each section in that fixed order using one shared GridBagConstraints
 * and ends with a filler label. Helpers return without adding anything when a model or action is
 * missing, so the optional arguments decide which controls appear. Sliders are registered with the
 * component model by name so its actions can reach them.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILSlider;
import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.ILToolbarComboBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * This is a toolbar used for Reports, built from ZOOM_BAR, CRITERIA_BAR, CONFIG_BAR
 * and/or EXPAND_BAR as needed.
 */
public class CSReportToolBar extends ILToolBar
{
    public static final String CSREPORTTOOLBAR = "CSReportToolBar";
    /**
     * Single-bit flags, combined with | to pick several sections at once.
     */
    public static final int ZOOM_BAR = 0x01;
    public static final int CRITERIA_BAR = 0x02;
    public static final int CONFIG_BAR = 0x04;
    public static final int EXPAND_BAR = 0x08;
    
    /**
     * Ready-made combinations, e.g. CONFIG_AND_ZOOM is 0x01 | 0x04 = 0x05.
     */
    public static final int CRITERIA_AND_CONFIG_AND_ZOOM = ZOOM_BAR | CRITERIA_BAR | CONFIG_BAR;
    public static final int CONFIG_AND_ZOOM = ZOOM_BAR | CONFIG_BAR;
    public static final int CRITERIA_AND_CONFIG = CRITERIA_BAR | CONFIG_BAR;
    public static final int EXPAND_AND_CONFIG = EXPAND_BAR | CONFIG_BAR;

    /**
     * @param cm an ILActionComponentModel
     * @param b a combination of ZOOM_BAR, CRITERIA_BAR, CONFIG_BAR and EXPAND_BAR
     * @param cmx an optional ILBaseComboBoxModel containing criteria types when CRITERIA_BAR is used
     * @param bm an optional ButtonModel for the "Update" button
     * @param cmy an optional ILBaseComboBoxModel containing configs when CONFIG_BAR is used
     * @param bmx an optional ButtonModel for the "Advanced" button
     * @param bmy an optional ButtonModel for the "Show all" check box
     */
    public CSReportToolBar ( ILActionComponentModel cm, int b,
                             ILBaseComboBoxModel cmx, ButtonModel bm,
                             ILBaseComboBoxModel cmy, ButtonModel bmx, ButtonModel bmy )
    {
        super( cm );
        buildToolBar( cm, b, cmx, bm, cmy, bmx, bmy );
    }
  
    private void buildToolBar( ILActionComponentModel cm, int b,
                               ILBaseComboBoxModel cmx, ButtonModel bm,
                               ILBaseComboBoxModel cmy, ButtonModel bmx, ButtonModel bmy )
    {
        setName( CSREPORTTOOLBAR );

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        this.setLayout( gbl );
        // Every component is added with this one constraints object, changed in place between
        // adds; GridBagLayout clones constraints when they are applied, so a change only affects
        // components added afterwards.
        gbc.insets = new Insets( 0,1,0,1 );
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        int updatePos = 0;
        if ( ( b & ZOOM_BAR ) == ZOOM_BAR )
        {
            //create ILSlider labels
            Font font = getFont();
            // Tick labels use two thirds of the toolbar font, with integer division, e.g. 12 gives
            // 8 and 13 gives 26/3 = 8.
            Font font2 = new Font(font.getName(), Font.PLAIN, 2*font.getSize()/3);
            
            // Keys 5 to 25 match the slider range and major tick spacing, labelled as the value
            // divided by 10, so 10 is 1:1; all three sliders share this one table.
            Hashtable<Integer,JComponent> labelTable = new Hashtable<Integer,JComponent>();
            JLabel one2two = new JLabel("1:2");
            one2two.setFont(font2);
            labelTable.put( new Integer( 5 ), one2two );
            JLabel one2one = new JLabel("1:1");
            one2one.setFont(font2);
            labelTable.put( new Integer( 10 ), one2one );
            JLabel three2two = new JLabel("3:2");
            three2two.setFont(font2);
            labelTable.put( new Integer( 15 ), three2two );
            JLabel two2one = new JLabel("2:1");
            two2one.setFont(font2);
            labelTable.put( new Integer( 20 ), two2one );
            JLabel five2two = new JLabel("5:2");
            five2two.setFont(font2);
            labelTable.put( new Integer( 25 ), five2two );

            // create sliders

            // zoom slider
            createSlider(font, 
                         "lblZoom",
                         "lblZoom", 
                         gbc, 
                         "WSFrameDependencyGraphZoom", 
                         cm, 
                         labelTable);

            // left/right slider
            createSlider(font, 
                         "lblXGap", 
                         "lblChangeXGap", 
                         gbc, 
                         "WSFrameDependencyGraphXGap", 
                         cm, 
                         labelTable);

            // up/down slider
            createSlider( font, 
                          "lblYGap", 
            	          "lblChangeYGap", 
            	          gbc, 
                          "WSFrameDependencyGraphYGap", cm, labelTable );
            updatePos++;
        }

        // cmx must be non-null whenever CRITERIA_BAR is set, since its name is read before
        // createComboBox checks the model.
        if ( ( b & CRITERIA_BAR ) == CRITERIA_BAR )
        {
            createComboBox( gbc, cmx, cmx.getName() );
            updatePos++;
            // The show-all check box appears only when its model is supplied.
            if ( null != bmy )
            {
                ILCheckBox showAll = new ILCheckBox( ResourceManager.getString( "lblShowAll" ) );
                showAll.setModel( bmy );
                add( showAll, gbc );
                updatePos++;
            }
        }
        // The Advanced button starts enabled but is skipped entirely when bmx is null.
        if ( ( b & CONFIG_BAR ) == CONFIG_BAR )
        {
            createComboBox( gbc, cmy, cmy.getName() );
            updatePos++ ;
            createButton( cm, "Advanced", "riUndefinedAttrib", true, gbc, gbl, bmx );
        }
        // Added when either criteria or config is present: CONFIG_BAR gives 0x04 & 0x06 = 4, so it
        // appears, while ZOOM_BAR alone gives 0; it starts disabled and is skipped when bm is
        // null.
        if ( ( b & CRITERIA_AND_CONFIG ) != 0 )
        {
            createButton( cm, "Update", "riUpdate", false, gbc, gbl, bm );
            updatePos++ ;
        }

        // When other sections precede it, the expand button gets 28 extra pixels on its left to
        // separate the groups; the inset is restored before the collapse button so that button
        // sits next to it.
        if ( ( b & EXPAND_BAR ) == EXPAND_BAR )
        {
            if ( b != EXPAND_BAR )
            {
                gbc.insets.left += 28;
            }
            createButton( cm, "ACTION_BOM_EXPAND", "riExpandBom", gbc, gbl );
            if ( b != EXPAND_BAR )
            {
                gbc.insets.left -= 28;
            }
            createButton( cm, "ACTION_BOM_COLLAPSE", "riCollapseBom", gbc, gbl );
            updatePos++ ;
        }

        //add a dummy label to gobble up so remaining space
        gbc.weightx = 5.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add( new JLabel(), gbc );
    }

    /**
     * With a null model nothing is added, not even the label; the label text is looked up by the
     * model's name key.
     */
    void createComboBox( GridBagConstraints gbc, ComboBoxModel cm, String cmn )
    {
        if ( cm == null )
        {
            return;
        }

        add( new JLabel( ResourceManager.getString( cmn ) ), gbc );
        
        ILToolbarComboBox cmb = new ILToolbarComboBox();
        cmb.setModel( cm );
        add( cmb, gbc );
    }
    
    /**
     * Adds nothing when no button model is given or the component model has no action under that
     * name; otherwise the button shares bm and the action's enabled state is set to enable.
     */
    void createButton( ILActionComponentModel cm, String action, String icon,
                       boolean enable, GridBagConstraints gbc, GridBagLayout gbl, ButtonModel bm )
    {
        if ( null == bm )
        {
            return;
        }
        ILAction ia = cm.getAction( action );
        if ( null == ia )
        {
            return;
        }
        
        ILButton button = new ILToolbarButton();
        // The icon is stored under the action's "SmallIcon" key, so any component bound to that
        // action sees it.
        ia.putValue( "SmallIcon", ResourceManager.getImageIcon( icon ) );
        button.setModel( bm );
        cm.setEnabled( action, enable );
        // The button is added through addActionComponent without constraints, so they are
        // registered on the layout here first.
        gbl.setConstraints( button, gbc );
        button.setActionCommand( action );
        addActionComponent( this, button );
    }

    /**
     * Variant with no button model and no change to the enabled state; used for the BOM expand and
     * collapse actions.
     */
    void createButton( ILActionComponentModel cm, String action, String icon, GridBagConstraints gbc, GridBagLayout gbl )
    {
        ILAction ia = cm.getAction( action );
        if ( null == ia )
        {
            return;
        }
        
        ILButton button = new ILToolbarButton();
        ia.putValue( "SmallIcon", ResourceManager.getImageIcon( icon ) );
        gbl.setConstraints( button, gbc );
        button.setActionCommand( action );
        addActionComponent( this, button );
    }    
    
    /**
     * Adds a word-wrapped caption followed by a 5 to 25 slider registered with cm under name,
     * leaving gbc's fill as HORIZONTAL again on return.
     */
    void createSlider( Font font, String label, String tt, GridBagConstraints gbc,
                       String name, ILActionComponentModel cm, Hashtable labelTable )
    {
        String zoomString = ResourceManager.getString( label );
        // Columns are at least 20, or up to the first space if that is farther in; e.g. a
        // 30-character text with its first space at 4 gets 20 columns and 1 + 30/20 = 2 rows,
        // while a 12-character text gets 1 row of 12 columns.
        int maxCharPerLine = zoomString.indexOf( ' ' ); // limit the size of the label
        if ( maxCharPerLine < 20 )
        {
            maxCharPerLine = 20;  // a reasonable minimum
        }
        int numLines = 1 + zoomString.length() / maxCharPerLine;
        int needChars = zoomString.length();
        if ( needChars < maxCharPerLine )
        {
            maxCharPerLine = needChars;
        }

        JTextArea label1 = new JTextArea( zoomString, numLines, maxCharPerLine );
        label1.setPreferredSize( new Dimension( 0, 0 ) );
        label1.setLineWrap( true );
        label1.setWrapStyleWord( true );
        label1.setEnabled( false );
        label1.setBorder( BorderFactory.createEmptyBorder() );
        label1.setFont( font );
        // Caption and slider are added without stretching; the fill is reset at the end so later
        // components still fill horizontally.
        gbc.fill = GridBagConstraints.NONE;
        add( label1, gbc );

        // default slider
        ILSlider slider = new ILSlider( SwingConstants.HORIZONTAL, 5, 25, 10 );
        slider.setSnapToTicks( true );
        slider.setPaintTicks( true );
        slider.setMajorTickSpacing( 5 );
        slider.setMinorTickSpacing( 1 );
        label1.setBackground( slider.getBackground() );

        // render the disabled text with the default label foreground
        label1.setDisabledTextColor( new JLabel().getForeground() );

        // Fixed 100x40 size for size, minimum and preferred, so the layout does not shrink the
        // slider and its labels.
        Dimension dim = new Dimension( 100, 40 );
        slider.setSize( dim );
        slider.setMinimumSize( dim );
        slider.setPreferredSize( dim );
        slider.setPaintLabels( true );

        // Registering under name lets the matching action in cm find this slider.
        cm.addComponent( name, slider );
        add( slider, gbc );
        slider.setToolTipText( ResourceManager.getString( tt ) );
        slider.setLabelTable( labelTable );
        slider.setPaintLabels( true );
        gbc.fill = GridBagConstraints.HORIZONTAL;
    }
}
