package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog to get a list of strings from the user, one text field per label.
 * Call ILGetStringsDialog.getStrings to use it.
 *
 * @see #getStrings
 */
public final class ILGetStringsDialog
        extends ILBaseDialog
        implements ActionListener
{
    /**
     *  Constant for the OK action
     */
    protected static final String ACTION_OK = "Action_OK";

    /**
     *  Constant for the Cancel action
     */
    protected static final String ACTION_CANCEL = "Action_Cancel";

    /**
     *  OK button
     */
    private ILButton m_btnOK;
    /**
     *  Cancel button
     */
    private ILButton m_btnCancel;
    /**
     *  List of labels
     */
    JLabel [] m_lblLabels = null;
    /**
     *  Text fields
     */
    ILTextField m_tfStrs[] = null;
    /**
     *  Parent frame
     */
    private JFrame m_frmParent;

    /**
     * Constructor.
     *
     * @param frame Parent
     * @param strTitle Title
     * @param strLabels List of labels
     */
    private ILGetStringsDialog( JFrame frame, String strTitle, String strLabels[] )
    {
        super( frame, strTitle );
        m_frmParent = frame;
        // With null or no labels, both arrays stay null. No fields are shown, OK is never enabled,
        // and getStrings returns null.
        if((strLabels != null) && (strLabels.length > 0))
        {
            // Labels and fields are parallel arrays: field i belongs to label i.
            m_lblLabels = new JLabel[strLabels.length];
            m_tfStrs = new ILTextField[strLabels.length];
            for (int i=0;i<strLabels.length;i++)
            {
                m_lblLabels[i] = new JLabel( strLabels[i] );
                m_tfStrs[i] = new ILTextField();
                m_tfStrs[i].setColumns(25);
            }
            // Focus starts in the first field, the only one that decides whether OK is enabled.
            setFocusTo (m_tfStrs[0]);
        }
        initControls();
        layoutControls();
    }

    /**
     * Creates the buttons
     */
    protected void initControls()
    {
        // OK Button
        m_btnOK = new ILButton( ResourceManager.getString( "btnGPOK" ) );
        m_btnOK.setActionCommand( ACTION_OK );
        m_btnOK.addActionListener( this );
        getRootPane().setDefaultButton( m_btnOK );

        // Cancel Button
        m_btnCancel = new ILButton( ResourceManager.getString("btnGPCancel") );
        m_btnCancel.setActionCommand( ACTION_CANCEL );
        m_btnCancel.addActionListener( this );

        // CaretListener for text field
        if( null != m_tfStrs )
            m_tfStrs[0].addCaretListener(new OnValueChangedCaretListener());

        // set default button states
        m_btnOK.setEnabled( false );
    }

    /**
     * Lays out the text fields and buttons
     */
    protected void layoutControls()
    {
        GridBagConstraints  gbc = new GridBagConstraints();
        GridBagLayout       gbl = new GridBagLayout();
        ILPanel             pnTextFields = layoutTextFields();
        ILPanel             pnButtons = layoutButtons();
        Container           container = getContentPane();
        container.setLayout( gbl );

        // Text Fields
        gbc.insets = new Insets( 4, 4, 4, 4 );
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints( pnTextFields, gbc );
        container.add(pnTextFields);

        // Buttons
        gbc.weighty = 1.0;
        // The button row also has weighty 1.0, so extra height is shared with the field panel.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints( pnButtons, gbc );
        container.add(pnButtons);
    }

    /**
     * Lays out the text fields panel
     * @return The panel that contains the text fields
     */
    protected ILPanel layoutTextFields()
    {
        GridBagConstraints  gbc = new GridBagConstraints();
        GridBagLayout       gbl = new GridBagLayout();
        ILPanel             pnTextFields = new ILPanel();
        pnTextFields.setLayout( gbl );

        gbc.insets = new Insets( 4, 4, 4, 4 );

        if( null != m_tfStrs )
        {
            // Each label takes one cell and its field takes the rest of the row, so every label
            // and field pair forms one row.
            for( int i = 0; i < m_lblLabels.length;i++)
            {
                // lable
                gbc.weighty = 0.0;
                // Labels get no extra width; fields with weightx 1.0 absorb it.
                gbc.weightx = 0.0;
                gbc.fill = GridBagConstraints.NONE;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.gridwidth = 1;
                gbl.setConstraints( m_lblLabels[i], gbc );
                pnTextFields.add (m_lblLabels[i] );

                //text fields
                gbc.weighty = 0.0;
                gbc.weightx = 1.0;
                // Fields stretch only horizontally, and weighty 0 keeps every row at its preferred
                // height.
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbl.setConstraints( m_tfStrs[i], gbc );
                pnTextFields.add (m_tfStrs[i]);
            }
        }
        return pnTextFields;
    }

    /**
     * Lays out the buttons panel
     * @return The panel that contains the buttons
     */
    protected ILPanel layoutButtons()
    {
        GridLayout  gbl = new GridLayout(1,2);
        ILPanel     pnButtons = new ILPanel();

        gbl.setHgap( 4 );
        pnButtons.setLayout( gbl );

        pnButtons.add( m_btnOK );
        pnButtons.add( m_btnCancel );

        return pnButtons;
    }

    /**
     *  Validate Input
     * @return Returns true if the user entered a name.
     */
    protected boolean validateInput()
    {
        // Only the first field is required. The others may stay empty, and text of only spaces
        // passes.
        if( ( m_tfStrs[0].getText() == null ) ||
            ( m_tfStrs[0].getText().compareTo("") == 0 )
          )
        {
            ILMessageBox.showMessage
                 ( this,  ResourceManager.getString("errNewReleaseProcedureName" ),
                   ResourceManager.getString ("errNewReleaseProcedureNameTitle" ), JOptionPane.ERROR_MESSAGE );
            return false;
        }

        return true;
    }

    /**
     * Process action events.
     * @param ev The Action Event.
     */
    public void actionPerformed( ActionEvent ev)
    {
        String strActionCommand = ev.getActionCommand();

        if( strActionCommand.equals( ACTION_OK ))
        {
            if( ! validateInput() )
            {
                return;
            }
            // Status 1 means OK, and getStrings reads the fields only for that status.
            endDialog( 1 );
        }
        else if( strActionCommand.equals(ACTION_CANCEL) )
        {
            // Any status other than 1 makes getStrings return null.
            endDialog( JOptionPane.CANCEL_OPTION );
        }
    }

    /** Pops up the dialog and waits for user to enter a strings.
     *
     * @param frame Parent
     * @param strTitle Title
     * @param strLabels List of labels
     * @return Entered strings, or null if the dialog was cancelled
     */
    public static String [] getStrings( JFrame frame, String strTitle, String strLabels[] )
    {
        ILGetStringsDialog dlg = new  ILGetStringsDialog( frame, strTitle, strLabels );
        String retStrs[] = null;
        // The status and fields are read after showDefault returns.
        dlg.showDefault();

        // if one the OK button was pressed
        // get the string and return it of the return the null
        if( dlg.getStatus() == 1 && null != dlg.m_tfStrs)
        {
            // One entry per label, in label order, untrimmed. For example, labels {"A", "B"} with
            // B left blank give {text of A, ""}.
            retStrs = new String[dlg.m_tfStrs.length];
            for (int i=0;i<dlg.m_tfStrs.length;i++)
            {
                retStrs[i] = dlg.m_tfStrs[i].getText();
            }
        }
        // null when cancelled, closed, or created without labels.
        return retStrs;
    }

    /** Called when "X" button is pressed so
     * we can close the dialog.
     *
     * @param wie The WindowEvent.
     */
    public void windowClosing( WindowEvent wie )
    {
        // Closing the window counts as Cancel, so getStrings returns null.
        endDialog( JOptionPane.CANCEL_OPTION );
    }

    /**
     * Detect enabling of OK button status based on the first text field
     */
    class OnValueChangedCaretListener
            implements CaretListener
    {
        /**
         * Updates the button states
         */
        public void caretUpdate( CaretEvent ce )
        {
            boolean inputValid = false;

            // Only the first field is watched. This listener is attached only when fields exist.
            if( null != m_tfStrs[0] )
            {
                if( ( m_tfStrs[0].getText().length() > 0 ) )
                    inputValid = true;

                if( m_btnOK != null )
                    m_btnOK.setEnabled( inputValid );
            }
        }
    }
}
