/*
 * Runs a four-step Swing wizard over database-backed ownership rules. The steps are folder rules
 * for two domains, rules for single objects, a verification view of resolved and conflicting
 * objects, and a completion message, each one card in a single CardLayout. Back and Next call
 * setAppState, which builds the State subclass for the target step. That object commits the
 * previous step on Next, loads its own data and sets the buttons; only when it succeeds does
 * DB.commit run, the static FORM_INDEX change and the card move. initData replays the steps up to
 * the one recorded in the database, and failures go through onException, which rolls back and
 * shows a message.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.mrc.CLBase;
import com.lorlevik.intralink.mrc.DB;
import com.lorlevik.intralink.mrc.DomainInfo;
import com.lorlevik.intralink.mrc.GetCommonObjList;
import com.lorlevik.intralink.mrc.MRCException;
import com.lorlevik.intralink.mrc.MarkObject;
import com.lorlevik.intralink.util.color.ILColorScheme;
import com.lorlevik.intralink.util.color.ILMetalColorScheme;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class MRCDialog extends JFrame
{
    /**
     * Domain names for the two folder tabs, index 0 for the first tab and 1 for the second.
     * FolderRuleState.loadData fills it, and while it is null the tab-shown handlers do nothing.
     */
    private String[] folPaneTitle = null;  //Get the Domain Names

    /**
     * Prefix put on the title of whichever folder tab is currently shown.
     */
    private static String csps = "Commonspace: " ;

    /**
     * Folder table whose tab was shown last; the two tab-shown handlers write it.
     */
    private static JTable activeFolTable;
    /**
     * Class objects for String and Long, resolved through classForName the first time a renderer
     * is registered and reused for the later tables.
     */
    static Class stringClass;
    static Class longClass;

    //MR Field Variables
    private boolean ORsuccess = false;

    /**
     * Folder depth currently applied to FolderDataModel, with -1 meaning all levels. It starts at
     * 1 to match the combo box default "1" (index 2). levelBoxActionPerformed compares against it
     * to skip repeat reloads and to put the box back after bad input.
     */
    private int lastLevel = 1;


    /**
     * The setSize after the pack in initComponents overrides the packed size, so
     * setColumnWidthsForTables first sees a width of 500. No data is loaded here; main calls
     * initData before showing the frame.
     */
    public MRCDialog()
    {
        initComponents ();
        setSize( 500, 400 );
        setLocation(200,150);

     }


    /**
     * Must run before any component is created, which is why main calls it first. The flag handed
     * to the Metal scheme is true only on Windows.
     */
    static void setColorScheme ()
    {
        String pLook = "Metal";

        boolean accKeysEnabled = false;
        if ( OperatingSystem.isWindows() ) accKeysEnabled = true;

        ILColorScheme ilcs = new ILMetalColorScheme (accKeysEnabled);
        ilcs.setAsDefault ();
    }

    /**
     * Stretches the columns so each table fills the frame width less 60 pixels, keeping the
     * columns' proportions; tables already that wide or wider are skipped. With null the five
     * tables are used, otherwise only the ones given. Example: a frame width of 500 gives 440, and
     * a table with columns 100 and 200 wide (total 300) gets preferred widths 440*100/300 = 146
     * and 440*200/300 = 293. Columns at width 0 scale to 0 and stay hidden.
     */
    void setColumnWidthsForTables ( JTable [] tabs )
    {
        JTable [] tables ={ fruleTable1,fruleTable2 ,objruleTable, resolvedTable , conflictTable } ;
        if ( tabs != null ) tables = tabs ;


        int width = getWidth () - 60;


        for ( int i = 0; i < tables.length; i++ )
        {
            Enumeration cols = tables [ i ].getColumnModel ().getColumns ();
            int oldWidth = tables [ i ].getColumnModel ().getTotalColumnWidth ();
            //if all three Columns consume less than the available space
            if ( oldWidth >= width ) continue ;

            while ( cols.hasMoreElements () )
            {
                TableColumn col = ( TableColumn ) cols.nextElement ();
                int colWidth = col.getPreferredWidth ();
                // The current width, not the preferred one, is the basis of the scaling. Integer
                // division truncates, so the new total can fall a few pixels short of the target.
                colWidth = col.getWidth ();
                col.setPreferredWidth ( ( width * colWidth ) / oldWidth );
            }



            if ( tables [ i ].isShowing () )
            {
                tables [ i ].revalidate () ;
                tables [ i ].getTableHeader ().revalidate () ;
                tables [ i ].validate () ;
            }

        }

    }



    /**
     * Maps the start state stored in the database to a wizard step: 1 gives the folder-rule step,
     * 2 or 3 the object-rule step, and 4 or 5 the verify step. Any other value prints an error and
     * returns -1, which initData treats as fatal.
     */
    static int determineState (int appState)
    {
        if ( 1 == appState )
        {
            return State.FOLDERRULE;
        }
        else if ( 2 == appState ||
                  3 == appState )
        {
            return State.OBJECTRULE;
        }
        else if ( 4 == appState ||
                  5 == appState )
        {
            return State.VERIFY;
        }
        else
        {
            CLBase.printErrorMessage ( "Invalid state in database !") ;
            return -1 ;
        }
    }



    /**
     * Resumes the wizard at the stored step by replaying every step from the first up to it with a
     * CURRENT transition. Each step's data is loaded and its buttons set, and the card is advanced
     * between steps. Example: a start state of 4 maps to VERIFY (3). The loop then loads steps 1,
     * 2 and 3 and calls next twice, leaving the verify card visible with FORM_INDEX at 3.
     */
    public void initData ()
    {
        int lastState = determineState ( CLBase.getStartState () ) ;

        // A -1 from determineState reports the problem and ends the process before any step is
        // loaded.
        if ( lastState == -1 )
        {
            onException ( new MRCException ( "Mark Replica client cannot be started from slave Pro/INTRALINK" ) ) ;
            exitApp () ;
        }

        for ( int i = 1; i <= lastState; i++ )
        {
            // FORM_INDEX is set directly, so a CURRENT transition (0) targets step i itself and
            // commits nothing. A true result means the load failed and was already reported, and
            // the process ends.
            FORM_INDEX = i;
            if ( setAppState ( State.CURRENT ) ) exitApp ();

            // The card is advanced only between steps, so after the last pass the visible card
            // matches FORM_INDEX.
            if ( FORM_INDEX < lastState )
            {
                ( ( CardLayout ) cardPanel.getLayout () ).next ( cardPanel );
            }
        }

    }



    /**
     * Shows the message, then ends the process with status 0; control never returns to the caller.
     */
    void exitApp ()
    {
        setMessage ("Exiting  application due to fatal error") ;
        System.exit ( 0 );

    }


    /**
     * Builds the four cards and the button bar, wires each listener to a handler method below, and
     * packs the frame. Table models come from static getModel calls, and tab titles are set later
     * from loaded data.
     */
    private void initComponents ()
    {
        cardPanel = new JPanel ();
        frulePanel = new JPanel ();
        fruleLabel = new JLabel ();
        frulePane = new JTabbedPane ();
        jScroll1 = new JScrollPane ();
        fruleTable1 = new JTable ();
        jScroll2 = new JScrollPane ();
        fruleTable2 = new JTable ();
        levPanel = new JPanel ();
        levLabel = new JLabel ();
        levelBox = new JComboBox<>();
        jPanel1 = new JPanel ();
        folImport = new JButton ();
        folExport = new JButton ();
        objrulePanel = new JPanel ();
        oruleLabel = new JLabel ();
        objScrollPane = new JScrollPane ();
        objruleTable = new JTable ();
        onlyConflicts = new JCheckBox ();
        jPanel2 = new JPanel ();
        objImport = new JButton ();
        objExport = new JButton ();
        objApply = new JButton ();
        verifyPanel = new JPanel ();
        verifyLabel = new JLabel ();
        verTabbedPane = new JTabbedPane ();
        jScrollPane1 = new JScrollPane ();
        resolvedTable = new JTable ();
        jScrollPane2 = new JScrollPane ();
        conflictTable = new JTable ();
        verExport = new JButton ();
        msgPanel = new JPanel ();
        mrLabel = new JLabel ();
        jScrollPane3 = new JScrollPane ();
        msgTextPane = new JTextPane ();
        buttonPanel = new JPanel ();
        statusLabel = new JLabel ();
        cancelButton = new JButton ();
        backButton = new JButton ();
        nextButton = new JButton ();
        getContentPane ().setLayout( new GridBagLayout () );
        setTitle( "Pro/INTRALINK - Mark Replica" );
        // Closing the window does nothing by itself. The listener below sends both the closing and
        // the closed event to closeDialog, which asks for confirmation and exits the process.
        setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );  // NOI18N
        addComponentListener( new ComponentAdapter()
        {
            public void componentResized ( ComponentEvent evt )
            {
                formComponentResized ( evt );
            }

        } );

        addWindowListener( new WindowAdapter()
        {
            public void windowClosing ( WindowEvent evt )
            {
                closeDialog ( evt );
            }

            public void windowClosed ( WindowEvent evt )
            {
                closeDialog ( evt );
            }
        } );

        cardPanel.setLayout( new CardLayout( 2, 2 ) );

        frulePanel.setLayout( new GridBagLayout () );
        frulePanel.setBorder( new SoftBevelBorder( BevelBorder.LOWERED ) );
        fruleLabel.setText( "Define initial object ownership based on folder in" );
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets( 0, 25, 0, 0 );
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.2;
        frulePanel.add( fruleLabel, gridBagConstraints1 );

        frulePane.setBorder( new EtchedBorder () );
        frulePane.setOpaque( true );
        jScroll1.addComponentListener( new ComponentAdapter()
        {
            public void componentShown ( ComponentEvent evt )
            {
                jScroll1ComponentShown ( evt );
            }

        } );

        // Each folder table gets the model for one domain: 1 for the first tab and 2 for the
        // second.
        fruleTable1.setModel( FolderDataModel.getModel( 1 ) );
        fruleTable1.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        fruleTable1.setRowSelectionAllowed( false );
        // Column 0 is hidden by pinning its minimum, maximum and preferred widths to 0, so it
        // stays hidden when setColumnWidthsForTables scales the other columns. It still counts in
        // getColumnCount, so its name goes into the header array on folder import.
        TableColumn col = fruleTable1.getColumnModel().getColumn( 0 );
        col.setMaxWidth( 0 );
        col.setMinWidth( 0 );
        col.setWidth( 0 );
        col.setPreferredWidth( 0 );
        fruleTable1.addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange ( PropertyChangeEvent evt )
            {
                fruleTable1PropertyChange ( evt );
            }

        } );

        jScroll1.setViewportView( fruleTable1 );

        frulePane.addTab( "jScrollPane3", jScroll1 );

        jScroll2.addComponentListener( new ComponentAdapter()
        {
            public void componentShown ( ComponentEvent evt )
            {
                jScroll2ComponentShown ( evt );
            }

        } );

        fruleTable2.setModel( FolderDataModel.getModel( 2 ) );
        fruleTable2.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        fruleTable2.setRowSelectionAllowed( false );
        col = fruleTable2.getColumnModel().getColumn( 0 );
        col.setMaxWidth( 0 );
        col.setMinWidth( 0 );
        col.setWidth( 0 );
        col.setPreferredWidth( 0 );
        fruleTable2.addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange ( PropertyChangeEvent evt )
            {
                fruleTable1PropertyChange ( evt );
            }

        } );

        jScroll2.setViewportView( fruleTable2 );

        frulePane.addTab( "jScrollPane5", jScroll2 );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.weightx = 5.0;
        gridBagConstraints1.weighty = 2.0;
        frulePanel.add( frulePane, gridBagConstraints1 );

        levLabel.setText( "Folder depth" );
        levLabel.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
        levPanel.add( levLabel );

        // "All" is turned into -1 in levelBoxActionPerformed. Because the box is editable, any
        // typed value goes through Integer.parseInt there.
        levelBox.setModel( new DefaultComboBoxModel<>( new String[]
        {
                "All", "0", "1", "2", "3", "4", "5", "6", "7", "8"
        } ) );
        levelBox.setToolTipText( "Set Folder depth" );
        // Index 2 selects "1", the same depth as the initial lastLevel, so the box and the model
        // agree before the user chooses anything.
        levelBox.setSelectedIndex( 2 );
        levelBox.setEditable( true );
        levelBox.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                levelBoxActionPerformed ( evt );
            }

        } );

        levPanel.add( levelBox );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets( 0, 5, 0, 0 );
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        frulePanel.add( levPanel, gridBagConstraints1 );

        folImport.setText( "Import" );
        folImport.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                folImportActionPerformed ( evt );
            }

        } );

        jPanel1.add( folImport );

        folExport.setText( "Export" );
        folExport.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                folExportActionPerformed ( evt );
            }

        } );

        jPanel1.add( folExport );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets( 0, 0, 0, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        frulePanel.add( jPanel1, gridBagConstraints1 );

        // Cards are reached only through CardLayout.next and previous, which follow this add
        // order: folder rules, object rules, verify, then message. That order must match State
        // indices 1 to 4, since a successful transition and the card move always go together.
        cardPanel.add( frulePanel, "jPanel3" );

        objrulePanel.setLayout( new GridBagLayout () );
        objrulePanel.setBorder( new SoftBevelBorder( BevelBorder.LOWERED ) );
        oruleLabel.setText( "Define Ownership for specific object" );
        oruleLabel.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets( 0, 25, 0, 0 );
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.weighty = 0.1;
        objrulePanel.add( oruleLabel, gridBagConstraints1 );

        objScrollPane.setBackground( java.awt.Color.white );
        objruleTable.setModel( ObjectDataModel.getModel() );
        objruleTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        // Columns whose model reports String as their class are drawn by the conflict-colouring
        // renderer. Column 3 is edited through a combo of "none", "both" and the owner domain
        // names.
        DomainNameCellRenderer domRend = new DomainNameCellRenderer( this );
        objruleTable.setDefaultRenderer( stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass, domRend );
        objruleTable.getColumnModel().getColumn( 3 ).setCellEditor( new DefaultCellEditor( new DomainCellEditor(this) ) );
        objruleTable.addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange ( PropertyChangeEvent evt )
            {
                objruleTablePropertyChange ( evt );
            }

        } );

        objScrollPane.setViewportView( objruleTable );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.weightx = 5.0;
        gridBagConstraints1.weighty = 1.0;
        objrulePanel.add( objScrollPane, gridBagConstraints1 );

        onlyConflicts.setText( "Show Conflicting Objects Only" );
        onlyConflicts.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                onlyConflictsActionPerformed ( evt );
            }

        } );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new Insets( 0, 5, 0, 0 );
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.2;
        objrulePanel.add( onlyConflicts, gridBagConstraints1 );

        objImport.setText( "Import" );
        objImport.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                objImportActionPerformed ( evt );
            }

        } );

        jPanel2.add( objImport );

        objExport.setText( "Export" );
        objExport.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                objExportActionPerformed ( evt );
            }

        } );

        jPanel2.add( objExport );

        objApply.setText( "Apply" );
        objApply.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                objApplyActionPerformed ( evt );
            }

        } );

        jPanel2.add( objApply );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets( 0, 0, 0, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        objrulePanel.add( jPanel2, gridBagConstraints1 );

        cardPanel.add( objrulePanel, "jPanel3" );

        verifyPanel.setLayout( new GridBagLayout () );
        verifyPanel.setBorder( new SoftBevelBorder( BevelBorder.LOWERED ) );
        verifyLabel.setText( "Results of Object Comparison" );
        verifyLabel.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets( 0, 25, 0, 0 );
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.weighty = 0.1;
        verifyPanel.add( verifyLabel, gridBagConstraints1 );

        verTabbedPane.setBorder( new EtchedBorder () );
        verTabbedPane.setOpaque( true );
        jScrollPane1.addComponentListener( new ComponentAdapter()
        {
            public void componentShown ( ComponentEvent evt )
            {
                resolvedPaneShown ( evt );
            }

        } );

        resolvedTable.setToolTipText( "" );
        resolvedTable.setModel( ResolvedDataModel.getModel() );
        resolvedTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        domRend = new DomainNameCellRenderer( this );
        resolvedTable.setDefaultRenderer( stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass, domRend );
        // The resolved and conflict tables register the renderer for both String and Long columns,
        // each table with its own renderer instance.
        resolvedTable.setDefaultRenderer( longClass == null ? ( longClass = classForName( "java.lang.Long" ) ) : longClass, domRend );
        jScrollPane1.setViewportView( resolvedTable );

        // The titles of both verify tabs are set by VerifyState.loadData.
        verTabbedPane.addTab( "jScrollPane3", jScrollPane1 );

        jScrollPane2.addComponentListener( new ComponentAdapter()
        {
            public void componentShown ( ComponentEvent evt )
            {
                conflictPaneShown ( evt );
            }

        } );

        conflictTable.setToolTipText( "" );
        conflictTable.setModel( VerDataModel.getModel() );
        conflictTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        domRend = new DomainNameCellRenderer( this );
        conflictTable.setDefaultRenderer( stringClass == null ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass, domRend );
        conflictTable.setDefaultRenderer( longClass == null ? ( longClass = classForName( "java.lang.Long" ) ) : longClass, domRend );
        jScrollPane2.setViewportView( conflictTable );

        verTabbedPane.addTab( "jScrollPane3", jScrollPane2 );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 2.0;
        verifyPanel.add( verTabbedPane, gridBagConstraints1 );

        verExport.setText( "Export" );
        verExport.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                verExportActionPerformed ( evt );
            }

        } );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets( 0, 5, 0, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 0.5;
        verifyPanel.add( verExport, gridBagConstraints1 );

        cardPanel.add( verifyPanel, "jPanel3" );

        msgPanel.setLayout( new GridBagLayout () );
        msgPanel.setBackground( java.awt.Color.white );
        mrLabel.setText( "Mark Replica Complete" );
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 0, 25, 0, 0 );
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.weighty = 0.1;
        msgPanel.add( mrLabel, gridBagConstraints1 );

        msgTextPane.setBackground( java.awt.Color.lightGray );
        jScrollPane3.setViewportView( msgTextPane );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        msgPanel.add( jScrollPane3, gridBagConstraints1 );

        cardPanel.add( msgPanel, "jPanel3" );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.gridheight = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 10, 10, 10, 10 );
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add( cardPanel, gridBagConstraints1 );

        buttonPanel.setLayout( new GridBagLayout () );
        // setActiveTable keeps this label showing the row count of the table on screen, or hides
        // it.
        statusLabel.setVerticalAlignment( javax.swing.SwingConstants.TOP );
        statusLabel.setText( "Rows: 1000" );
        statusLabel.setHorizontalAlignment( javax.swing.SwingConstants.RIGHT );
        statusLabel.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
        statusLabel.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        buttonPanel.add( statusLabel, gridBagConstraints1 );

        cancelButton.setToolTipText( "" );
        // The Exit button goes through the same confirmation as closing the window.
        cancelButton.setText( "Exit" );
        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                cancelButtonActionPerformed ( evt );
            }

        } );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        buttonPanel.add( cancelButton, gridBagConstraints1 );

        backButton.setToolTipText( "Go Back" );
        backButton.setText( "<< Back" );
        backButton.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                backButtonActionPerformed ( evt );
            }

        } );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        buttonPanel.add( backButton, gridBagConstraints1 );

        nextButton.setToolTipText( "Go Forward" );
        nextButton.setText( " Next >>" );
        nextButton.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                nextButtonActionPerformed ( evt );
            }

        } );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets( 5, 5, 5, 5 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        buttonPanel.add( nextButton, gridBagConstraints1 );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 5;
        gridBagConstraints1.ipadx = 5;
        gridBagConstraints1.ipady = 5;
        gridBagConstraints1.insets = new Insets( 0, 0, 0, 10 );
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 2.0;
        gridBagConstraints1.weighty = 0.1;
        getContentPane().add( buttonPanel, gridBagConstraints1 );

        pack();
    }

    /**
     * Commits only when applyChanges reported success. A false result throws, so onException rolls
     * back and reports it. The user then sees the failure message from
     * applyORButtonActionPerformed followed by "Operation failed".
     */
    private void objApplyActionPerformed ( ActionEvent evt )
    {
        try
        {
            applyORButtonActionPerformed ( evt );
            if ( !ORsuccess ) throw new MRCException( "Operation failed" );
            DB.commit ();
        }
        catch ( Exception e )
        {
            onException ( e );
        }

    }

    /**
     * The tab-shown handlers of the verify tables only refresh the row count for the newly visible
     * table.
     */
    final void conflictPaneShown ( ComponentEvent evt )
    {
        setActiveTable ();
    }


    final void resolvedPaneShown ( ComponentEvent evt )
    {
         setActiveTable ();
    }


    /**
     * Every resize of the frame rescales all five tables.
     */
    final void formComponentResized ( ComponentEvent evt )
    {
        setColumnWidthsForTables ( null );

    }


    /**
     * Exports both verify tables through one ModelExpImp to a file the user chooses. Only
     * IOException is caught and passed to onException.
     */
    private void verExportActionPerformed ( ActionEvent evt )
    {
        int indx = verTabbedPane.getSelectedIndex () ;
        JTable tabs [] = {  resolvedTable ,conflictTable } ;
        TableModel fm [] = { tabs [0].getModel () , tabs [1].getModel () };
        ModelExpImp mei = new ModelExpImp ( fm , true);
        mei.chooseFile (this);
        try
        {
        mei.exportFile ( true );
        }
        catch ( IOException e ) { onException (e) ; }
    }


    /**
     * Same export flow with the object-rule model alone.
     */
    private void objExportActionPerformed ( ActionEvent evt )
    {
        JTable tab = objruleTable ;
        TableModel fm [] = { tab.getModel () };
        ModelExpImp mei = new ModelExpImp ( fm , true);
        mei.chooseFile (this);
        try
        {
        mei.exportFile ( false );
        }
        catch ( IOException e ) { onException (e) ; }
    }


    /**
     * Lets the user pick a rule file and hands it, with the object table's column headers, to
     * GetCommonObjList.parseAndApplyObjectRules. It then reloads the model and redraws the table
     * and the row count. The wait cursor is used only for real events. Any exception is only shown
     * through setMessage; DB.rollback is not called on this path.
     */
    private void objImportActionPerformed ( ActionEvent evt )
    {
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        try
        {
            ModelExpImp mei = new ModelExpImp ( null , false );
            mei.chooseFile (this);
            String fileName = mei.getFileName();
            int cols = objruleTable.getColumnCount();
            String columnNames[] =  new String [ cols ] ;
            // Headers are read by view index, so a column dragged to a new place changes its
            // position in this array.
            for ( int i = 0; i < cols; i++ )
                columnNames [ i ] = objruleTable.getColumnName ( i );
            GetCommonObjList.parseAndApplyObjectRules( fileName, columnNames ) ;
            ObjectDataModel.getModel ().reload ();
            objruleTable.tableChanged ( new TableModelEvent( ObjectDataModel.getModel () ) ) ;
            setActiveTable ();
        }
        catch ( Exception e )
        {
            setMessage ( e.toString () ) ;
        }
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }





    /**
     * Exports both folder tables, one model per domain, to a file the user chooses.
     */
    private void folExportActionPerformed ( ActionEvent evt )
    {
        int indx = frulePane.getSelectedIndex () ;
        JTable tabs [] = { fruleTable1, fruleTable2 } ;
        TableModel fm [] = { tabs [0].getModel () , tabs [1].getModel () };
        ModelExpImp mei = new ModelExpImp ( fm , true);
        mei.chooseFile (this);
        try
        {
            mei.exportFile ( false );
        }
        catch ( IOException e ) { onException ( e ); }
      }


    /**
     * When the second folder tab is shown, the "Commonspace: " prefix moves to its title and the
     * first tab shows the bare domain name. The row count is refreshed and this table is recorded
     * in activeFolTable. Nothing happens until FolderRuleState.loadData has filled folPaneTitle.
     */
    final void jScroll2ComponentShown ( ComponentEvent evt )
    {
       if ( folPaneTitle != null )
       {
       frulePane.setTitleAt ( 1 , csps + folPaneTitle [ 1 ] ) ;
       frulePane.setTitleAt ( 0 , folPaneTitle [ 0 ] ) ;
       setActiveTable () ;
       activeFolTable = fruleTable2 ;
       }
    }

    /**
     * Mirror of the second-tab handler. FolderRuleState.loadData also calls it directly with null
     * to title the tabs as if the first tab were showing.
     */
    final void jScroll1ComponentShown ( ComponentEvent evt )
    {
       if ( folPaneTitle != null )
       {
       frulePane.setTitleAt ( 0 , csps + folPaneTitle [ 0 ] ) ;
       frulePane.setTitleAt ( 1 , folPaneTitle [ 1 ] ) ;
       setActiveTable () ;
       activeFolTable = fruleTable1 ;
       }
    }


    private void onlyConflicts1ActionPerformed( ActionEvent evt )
    {

    }


    /**
     * Switches the object model between all objects and conflicting objects only, then reloads it.
     * The tableChanged call sits after the catch, so the table is redrawn from the model even when
     * the reload fails.
     */
    private void onlyConflictsActionPerformed( ActionEvent evt )
    {
        try
        {
            ObjectDataModel.getModel ().setOnlyConflicts ( onlyConflicts.isSelected () );
            ObjectDataModel.getModel ().reload ();
            setActiveTable ();
        }
        catch ( MRCException e ) { onException ( e ); }
        objruleTable.tableChanged ( new TableModelEvent( ObjectDataModel.getModel () ) ) ;
    }


    private void objruleTablePropertyChange( PropertyChangeEvent evt )
    {

    }


    private void fruleTable1PropertyChange( PropertyChangeEvent evt )
    {

    }


    /**
     * Writes the object model's pending changes and records the outcome in ORsuccess, which both
     * callers read right after the call. ObjectRuleState.commit passes null, in which case the
     * cursor is left to setAppState. The finally block reloads the model and redraws the table
     * even if applyChanges throws. ORsuccess then keeps its earlier value, but the exception
     * reaches the caller before that value is read.
     */
    private void applyORButtonActionPerformed( ActionEvent evt ) throws MRCException
    {
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        try
        {
            if ( ObjectDataModel.getModel ().applyChanges ()  ) ORsuccess = true ;
            else { setMessage ( "Object Rule setting failed, see console for details" ) ;  ORsuccess = false ; }
        }
        finally
        {
               ObjectDataModel.getModel ().reload ();
               objruleTable.tableChanged (  new TableModelEvent( ObjectDataModel.getModel () ) ) ;
               if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

        }
    }


    /**
     * Folder counterpart of the object import, using fruleTable1's headers for both domains. After
     * the rules are applied, FolderDataModel.setLevel(lastLevel) reloads the folder models at the
     * current depth before both tables are redrawn. Errors are only shown, with no rollback.
     */
    private void folImportActionPerformed( ActionEvent evt )
    {
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        try
        {
            ModelExpImp mei = new ModelExpImp ( null , false );
            mei.chooseFile (this);
            String fileName = mei.getFileName();
            CLBase.printMessage ( "Importing from file " + fileName  );
            int cols = fruleTable1.getColumnCount();
            String columnNames[] =  new String [ cols ] ;
            for ( int i = 0; i < cols; i++ )
                columnNames [ i ] = fruleTable1.getColumnName ( i );
            GetCommonObjList.parseAndApplyFolderRules( fileName, columnNames );
            FolderDataModel.setLevel ( lastLevel ) ;
            fruleTable1.tableChanged ( new TableModelEvent ( FolderDataModel.getModel ( 1 ) ) ) ;
            fruleTable2.tableChanged ( new TableModelEvent ( FolderDataModel.getModel ( 2 ) ) ) ;
            CLBase.printMessage (  "Finished import" );
        }
        catch ( Exception e )
        {
            setMessage ( e.toString () );

        }
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }


    /**
     * Applies a new folder depth from the combo box. For a user event, pending folder edits are
     * saved first with FolderDataModel.applyChanges; then the depth is parsed, the models are
     * reloaded at that depth and both tables are redrawn. Switching to "All" calls
     * setAllSelected(true) and collapses column 2 in both tables, and switching away from "All"
     * reverses this. With a null event, as from FolderRuleState.commit, the cursor change and
     * applyChanges are both skipped.
     */
    private void levelBoxActionPerformed( ActionEvent evt )
    {
        if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        String lev = ( String ) levelBox.getSelectedItem ();
        int i = 1 ;
        if ( evt != null ) FolderDataModel.applyChanges () ;
        try
        {
            // -1 stands for all levels
            if ( lev.equals ( "All" ) ) i = -1 ;
            else i = Integer.parseInt ( lev ) ;
            // Nothing to refresh, and the finally block still resets the cursor. The catch below
            // also ends up here: its setSelectedItem fires this listener again with the old
            // level.
            if ( lastLevel == i ) return ;
            // Captured before lastLevel is overwritten, because the else-if branch needs to know
            // whether the previous depth was "All".
            boolean isAllLev = lastLevel == -1 ;
            lastLevel = i ;
            FolderDataModel.setLevel ( i ) ;
            fruleTable1.tableChanged (  new TableModelEvent( FolderDataModel.getModel ( 1 ) ) ) ;
            fruleTable2.tableChanged (  new TableModelEvent( FolderDataModel.getModel ( 2 ) ) ) ;
            if ( lev.equals ( "All" ) )
            {
                FolderDataModel.setAllSelected ( true );
                // Column 2 is collapsed by width alone. setColumnWidthsForTables scales from the
                // current width, so a column at 0 stays at 0 there.
                TableColumn tc = fruleTable1.getColumnModel ().getColumn ( 2 );
                tc.setMinWidth ( 0 ) ;
                tc.setWidth ( 0 ) ;
                tc.setPreferredWidth ( 0 ) ;
                tc = fruleTable2.getColumnModel ().getColumn ( 2 );

                tc.setMinWidth ( 0 ) ;
                tc.setWidth ( 0 ) ;
                tc.setPreferredWidth ( 0 ) ;
                setColumnWidthsForTables ( new JTable[] { fruleTable1, fruleTable2 } );


            }
            else if ( isAllLev )
            {
                FolderDataModel.setAllSelected ( false );
                TableColumn tc = fruleTable1.getColumnModel ().getColumn ( 2 );
                // A collapsed column gets a width of 100 back, and its preferred width is set to
                // 100 either way before the tables are rescaled.
                if ( tc.getWidth () == 0) tc.setWidth ( 100 );
                tc.setPreferredWidth ( 100 ) ;
                tc = fruleTable2.getColumnModel ().getColumn ( 2 );
                if ( tc.getWidth () == 0) tc.setWidth ( 100 );
                tc.setPreferredWidth ( 100 ) ;
                setColumnWidthsForTables ( new JTable[] { fruleTable1, fruleTable2 } );

            }
            // The row count changes with the depth, so the status label is refreshed.
            setActiveTable () ;
        }
        // the previous level is put back as the selected item, "All" standing for -1
        catch ( NumberFormatException ex ) {setMessage ( "Input must be an integer" ) ;levelBox.setSelectedItem ( lastLevel == -1 ? "All" : String.valueOf ( lastLevel ) ) ; return;}
        catch ( MRCException e ) {onException ( e ) ;return;}
        finally
        {
             if ( evt != null ) setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        }

    }


    private void cancelButtonActionPerformed( ActionEvent evt )
    {
        closeDialog ( null );

    }


    /**
     * The card moves back only when the state change succeeded, keeping the visible card in step
     * with FORM_INDEX. A Back transition neither reloads nor commits; it only resets the buttons
     * for the earlier step.
     */
    private void backButtonActionPerformed( ActionEvent evt )
    {
        if ( setAppState ( State.BACK ) ) return ;
        ( ( CardLayout ) cardPanel.getLayout () ).previous ( cardPanel ) ;
        setActiveTable ();

    }

    /**
     * Example: from the object-rule step (FORM_INDEX 2), Next builds VerifyState. It commits the
     * object rules through ObjectRuleState.commit, loads the comparison data and labels the button
     * Finish. Then DB.commit runs, FORM_INDEX becomes 3 and the card moves to verify. A failure
     * anywhere leaves the index and the card unchanged.
     */
    private void nextButtonActionPerformed( ActionEvent evt )
    {
        if ( setAppState ( State.NEXT ) ) return ;
        ( ( CardLayout ) cardPanel.getLayout () ).next ( cardPanel ) ;
        setActiveTable ();

     }


    /**
     * Asks through the shared MsgConfirm. Cancel returns with the window still open; any other
     * answer ends the process with status 0. The window listener passes its event and the Exit
     * button passes null; the argument is not read.
     */
    final void closeDialog( WindowEvent evt )
    {

        MsgConfirm confirmBlock = getConfirm() ;
        confirmBlock.setMessage ( "Do you want to Exit?" );
        confirmBlock.show();
        if ( confirmBlock.getReturnStatus() == MsgConfirm.RET_CANCEL)
        {
           return ;
        }
        System.exit(0);
    }


    /**
     * Startup order matters: the colour scheme comes before any component exists, and data is
     * loaded while a progress dialog is up. Widths are fitted before display, when no table is
     * showing yet, so no revalidation runs. setActiveTable comes last because it finds the visible
     * table through isShowing, which stays false until the frame is displayed.
     */
    public static void main( String args[] )
    {
        setColorScheme ();
        MRCDialog mrc = new MRCDialog ();
        InitDialog  id = new InitDialog ( mrc, false );
        id.show();
        id.setMessage ("Initializing GUI");
        id.setMessage ("Loading data from database" ) ;
        mrc.initData () ;
        id.setMessage ("Showing GUI");
        id.setVisible ( false ) ;
        id.dispose () ;
        mrc.setColumnWidthsForTables ( null ) ;
        mrc.show() ;

        mrc.setActiveTable () ;


    }




    /**
     * Creates the confirmation dialog once and reuses it. The field is static, so every instance
     * shares the dialog owned by the first frame that asked for it.
     */
    private MsgConfirm getConfirm ()
    {
        if ( confirm == null ) confirm = new MsgConfirm ( this , true );
        return confirm ;
    }


    /**
     * Central failure path: DB.rollback runs first, then the stack trace is printed and the
     * exception's message shown. Every failed transition arrives here through State.setAppState.
     */
    void onException ( Exception e )
    {
        DB.rollback () ;
        CLBase.printStackTrace ( e );
        setMessage ( e.getMessage () ) ;
    }


    /**
     * Shows text in one MsgDialog, built on first use with this frame as owner and reused for
     * every later message.
     */
    private void setMessage ( String text )
   {
        if ( message == null ) message = new MsgDialog  ( this , true );
        message.setMessage ( text );
        message.show () ;
    }



   /**
    * Only the table in the visible card and the selected tab reports isShowing, so the first match
    * in this order is the one on screen. With no table showing, as on the message card, the label
    * is hidden.
    */
   void setActiveTable ()
   {
      JTable [] tabs = {  fruleTable1 , fruleTable2 ,objruleTable, resolvedTable , conflictTable } ;
      int i  ;
      for ( i = 0; i < tabs.length; i++ ) if ( tabs [ i ].isShowing () ) break ;
      if ( i == tabs.length )
      {
           statusLabel.setVisible ( false );
           return ;
      }
      int rows = tabs [ i ].getRowCount () ;
      statusLabel.setVisible ( true );
      statusLabel.setText ( "Rows: " + rows ) ;
   }


   /**
    * Moves the wizard by transition (BACK -1, CURRENT 0, NEXT 1) from FORM_INDEX. The target State
    * does the commit, load and control work. A true return means that work failed and was already
    * reported, and FORM_INDEX is then left alone. The wait cursor is reset in finally whatever
    * happens.
    */
   boolean setAppState ( int transition )
   {
      CLBase.printMessage ("Setting state with CurrentState = " + FORM_INDEX
      + " and transition = " + transition ) ;
      try
      {
         setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
         int newState  = FORM_INDEX + transition  ;
         // Wraps past the last step. Example: Start on the final card gives 4 + 1 = 5, which
         // becomes 1 and restarts at the folder step, matching CardLayout.next wrapping from the
         // message card to the first card.
         if ( newState > State.MARKREPLICA ) newState = State.FOLDERRULE ;
                // The bare State serves only as a factory; getAppState returns the subclass for
                // the target index.
                State state = new State ().getAppState ( newState );
                if ( state.setAppState ( transition ) ) return true ;
                // Only a successful Next calls DB.commit, after the previous step's commit and the
                // new step's load; Back and CURRENT never do.
                if ( transition == State.NEXT ) DB.commit () ;
                FORM_INDEX = newState ;
         return false ;
      }
         finally { setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) ); }

   }


   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy field initialisers need
    * no checked handling.
    */
   static Class classForName ( String s )
   {
      try
      {
         return Class.forName ( s );
      }
      catch ( ClassNotFoundException e1 )
      {
         throw new NoClassDefFoundError( e1.getMessage () );
      }

   }


  /**
   * Dialogs created on first use by getConfirm and setMessage and shared by every instance.
   */
  private static MsgConfirm  confirm = null ;
  private static MsgDialog  message = null ;

     /**
      * Current wizard step, 1 to 4, matching the State indices. It is written only by initData and
      * by setAppState after a successful transition.
      */
     private static int FORM_INDEX = 1 ;

    private JPanel cardPanel;
    private JPanel frulePanel;
    private JLabel fruleLabel;
    private JTabbedPane frulePane;
    private JScrollPane jScroll1;
    private JTable fruleTable1;
    private JScrollPane jScroll2;
    private JTable fruleTable2;
    private JPanel levPanel;
    private JLabel levLabel;
    /**
     * Editable, so getSelectedItem can be any text the user typed.
     */
    private JComboBox levelBox;
    private JPanel jPanel1;
    private JButton folImport;
    private JButton folExport;
    private JPanel objrulePanel;
    private JLabel oruleLabel;
    private JScrollPane objScrollPane;
    private JTable objruleTable;
    private JCheckBox onlyConflicts;
    private JPanel jPanel2;
    private JButton objImport;
    private JButton objExport;
    private JButton objApply;
    private JPanel verifyPanel;
    private JLabel verifyLabel;
    private JTabbedPane verTabbedPane;
    private JScrollPane jScrollPane1;
    private JTable resolvedTable;
    private JScrollPane jScrollPane2;
    private JTable conflictTable;
    private JButton verExport;
    private JPanel msgPanel;
    private JLabel mrLabel;
    private JScrollPane jScrollPane3;
    private JTextPane msgTextPane;
    private JPanel buttonPanel;
    private JLabel statusLabel;
    private JButton cancelButton;
    private JButton backButton;
    private JButton nextButton;

    // End of variables declaration

      class State
    {

         /**
          * Transition values added to a step index in setAppState. NEXT shares the value 1 with
          * FOLDERRULE, but the two are used in different roles.
          */
         static final int BACK           = -1 ;
         static final int CURRENT        =  0 ;
         static final int NEXT           =  1 ;
         /**
          * Step indices, in the same order as the cards in cardPanel.
          */
         static final int FOLDERRULE     =  1 ;
         static final int OBJECTRULE     =  2 ;
         static final int VERIFY         =  3 ;
         static final int MARKREPLICA    =  4 ;
         static final int MSGDISPLAY     =  5 ;

      /**
       * The base returns CURRENT (0). Each subclass returns its own step, which getPrevIndex uses
       * to find the step whose commit to run.
       */
      int getIndx ()
      {
             return CURRENT ;
      }

        /**
         * Builds the step object for an index. Any index outside 1 to 4 prints a message and ends
         * the process with status 1, so the return after the exit is never reached.
         */
        State getAppState ( int indx )
        {
           switch ( indx )
           {
                 case FOLDERRULE : return new FolderRuleState ();
                 case OBJECTRULE : return new ObjectRuleState ();
                         case VERIFY : return new VerifyState ();
                         case MARKREPLICA : return new MarkReplicaState ();


                 default:
                    CLBase.printMessage ( "Something is wrong !!!" );
                    System.exit ( 1 );
                    return null ;
           }

        }


        /**
         * Does the work of a transition into this step. NEXT commits the previous step, then loads
         * data. CURRENT only loads. All three set the controls, BACK included since CURRENT - 1
         * equals BACK. Any exception goes to onException and is reported as true, so the caller
         * leaves FORM_INDEX and the card unchanged.
         */
        boolean setAppState ( int action )
        {
            try
            {
             if ( action == NEXT ) commitPrevious ();
             if ( action >= CURRENT ) loadData ();
             if ( action >= CURRENT -1  ) setControls ();
             return false ;
            }
            catch ( Exception e )
            {
                onException ( e ) ;
                return true;
            }
        }

        /**
         * Step before this one, wrapping from the first step to MARKREPLICA. Example: VerifyState
         * (3) gives 2, so Next into verify commits the object rules. FolderRuleState (1) gives 4,
         * whose commit is the empty base method, so restarting commits nothing.
         */
        int getPrevIndex ()
        {
            int indx = getIndx ();
            if ( indx > FOLDERRULE ) return indx- 1 ;
            else return MARKREPLICA ;
        }

        void commitPrevious () throws Exception
        {
            //In case of exception commits are rolledback
            //in the onException method
                getAppState ( getPrevIndex () ).commit () ;
        }


        /**
         * The base hooks are empty; each step overrides only what it needs.
         */
        void commit () throws MRCException {}

        void loadData () throws MRCException {}

        void setControls () throws MRCException {}

    }


   /**
    * Editor for column 3 of the object table. The choices are "none", "both", then the owner
    * domain names in the order DomainInfo returns them. It is not editable, so only listed values
    * can be picked.
    */
   static class DomainCellEditor extends JComboBox
   {
       private final MRCDialog owner ;
       public DomainCellEditor( MRCDialog owner )
       {
           this.owner = owner ;
             addItem ( "none" ) ;
             addItem ( "both" ) ;
           String [ ] s = DomainInfo.getOwnerDomainNames() ;
           for ( int i = 0; i < s.length ; i++ )   addItem ( s [ i ] ) ;
           setEditable ( false );
       }


   }


   /**
    * Colours cells by the kind of model behind the table: conflicting object rows and every
    * conflict-table row in red, with the model's conflict message as tooltip.
    */
   static class DomainNameCellRenderer extends DefaultTableCellRenderer
   {
      private final MRCDialog owner ;

      DomainNameCellRenderer ( MRCDialog owner )
      {
          this.owner = owner ;
      }

      public Component getTableCellRendererComponent ( JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column )
      {
         // Both colours start as null on each call. DefaultTableCellRenderer falls back to the
         // table's own colours for a null value, so red set for one row does not carry over to the
         // next cell this reused component draws.
         Color cc = null ;
         Color fc = null;
         if ( table.getModel () instanceof ObjectDataModel )
         {
            // Object rows always get their conflict message as tooltip, but red text only when
            // hasConflict is true. The row index is passed to the model unchanged.
            setToolTipText ( ObjectDataModel.getModel ().getConfMessage ( row ) ) ;
            if ( ObjectDataModel.getModel ().hasConflict ( row ))
               fc=Color.red  ;
         }
         else if ( table.getModel () instanceof VerDataModel )
         {
             // Every row of the conflict table is drawn red.
             fc = Color.red ;
             setToolTipText ( VerDataModel.getModel ().getConfMessage ( row ) ) ;
         }
         setForeground( fc ) ;
         setBackground ( cc ) ;

         // The superclass applies the selection colours and the cell value; this same component is
         // then returned for painting.
         super.getTableCellRendererComponent (table ,value ,isSelected , hasFocus, row, column) ;
         return this ;
      }


    }


     /**
      * Final step on the message card: read-only success text, Back disabled, and Next relabelled
      * Start, which setAppState wraps to the folder step. It keeps the empty base commit and
      * loadData.
      */
     class MarkReplicaState extends State
    {
        int getIndx () { return MARKREPLICA ; }

        void setControls () throws MRCException
        {
           msgTextPane.setEditable ( false );
           msgTextPane.setText  ( "Mark Replica changes applied successfully" );
           backButton.setEnabled ( false );
           nextButton.setEnabled ( true );
           nextButton.setText ( "Start" );
           nextButton.setToolTipText ( "Restart Mark Replica" );
        }

     }

     class VerifyState extends State
    {
        int getIndx () { return VERIFY ; }

        /**
         * Runs when Next leaves verify, during the transition into MARKREPLICA. The user must
         * confirm. Cancelling throws, which setAppState turns into a rollback, a message and no
         * move. Once confirmed, MarkObject.apply runs, and DB.commit follows in the outer
         * setAppState.
         */
        void commit () throws MRCException
        {
           MsgConfirm c = getConfirm () ; c.setMessage (
           "Are you sure you want to apply Mark Replica changes?" );c.show ();
           if ( c.getReturnStatus () == MsgConfirm.RET_CANCEL )
           throw new MRCException ( "Mark Replica operation cancelled !" );
           MarkObject.apply ();
        }

        /**
         * The conflict model is reloaded, then getData is called on both verify models before the
         * tabs are titled and both tables redrawn.
         */
        void loadData () throws MRCException
        {
           VerDataModel.getModel ().reload () ;
           VerDataModel.getModel ().getData () ;
           ResolvedDataModel.getModel ().getData () ;
           verTabbedPane.setTitleAt ( 0 , "Verified Objects") ;
           verTabbedPane.setTitleAt ( 1 , "Conflicting Objects") ;
           resolvedTable.tableChanged (  new TableModelEvent( ResolvedDataModel.getModel () ) ) ;
           conflictTable.tableChanged (  new TableModelEvent( VerDataModel.getModel () ) ) ;

        }

        void setControls () throws MRCException
        {
           nextButton.setToolTipText ("Apply Mark Replica changes" ) ;
           nextButton.setText ( "Finish") ;
        }

     }



      class ObjectRuleState extends State
    {
        int getIndx () { return OBJECTRULE ; }

        /**
         * Reuses the Apply path with a null event, so setAppState owns the cursor. A false
         * ORsuccess throws, which stops the move into verify.
         */
        void commit () throws MRCException
        {
            applyORButtonActionPerformed ( null ) ;
            if ( !ORsuccess ) throw new MRCException( "Operation failed" );
        }

        void loadData () throws MRCException
        {
            ObjectDataModel.getModel ().reload () ;
           objruleTable.tableChanged ( new TableModelEvent ( ObjectDataModel.getModel () ) ) ;
        }

        void setControls () throws MRCException
        {
           // Back is turned on again here because the folder step disables it.
           backButton.setEnabled ( true );
           nextButton.setEnabled ( true );
           nextButton.setText ( "Next >>" );
           nextButton.setToolTipText ( "Process Object Comparison" );
        }

             }


      class FolderRuleState extends State
    {
        int getIndx () { return FOLDERRULE ; }

        /**
         * Saves the folder edits. When applyChanges returns true, the depth handler runs with a
         * null event. FolderDataModel.initObjectRules then runs before ObjectRuleState.loadData
         * reloads the object model in the same transition.
         */
        void commit () throws MRCException
        {
                if ( FolderDataModel.applyChanges ()  )
                    { levelBoxActionPerformed ( null )  ; }
           FolderDataModel.initObjectRules () ;

        }


        /**
         * Reloads both folder models at the current depth, reads each model's domain name for the
         * tab titles, and applies them as if the first tab were showing.
         */
        void loadData () throws MRCException
        {
            FolderDataModel.setLevel ( lastLevel ) ;
           fruleTable1.tableChanged (  new TableModelEvent( FolderDataModel.getModel ( 1 ) ) ) ;
            fruleTable2.tableChanged (  new TableModelEvent( FolderDataModel.getModel ( 2 ) ) ) ;
            folPaneTitle = new String [ 2 ];
            folPaneTitle [ 0 ] = FolderDataModel.getModel ( 1 ).getDomainName () ;
            folPaneTitle [ 1 ] = FolderDataModel.getModel ( 2 ).getDomainName () ;
            jScroll1ComponentShown ( null ) ;
        }

        void setControls () throws MRCException
        {
           // Back is disabled on the first step, so no transition to index 0 is started from here;
           // getAppState has no case for that index.
           backButton.setEnabled ( false );
           nextButton.setText ( "Next >>" );
           nextButton.setToolTipText ( "Set Object ownership" );
        }

             }




}
