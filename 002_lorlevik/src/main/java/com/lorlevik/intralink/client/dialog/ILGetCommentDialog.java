package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextArea;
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
import javax.swing.JScrollPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog to get the comment from the user.
 *
 */
public final class ILGetCommentDialog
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
     *  Prompt label
     */
    JLabel m_lblLabel = null;
    /**
     *  Comment text area
     */
    ILTextArea m_taComment = null;
    /**
     *  Parent frame
     */
    private JFrame m_frmParent;

    /**
     * Constructor.
     *
     * @param frame Parent
     * @param strTitle Title
     * @param strLabel Prompt string
     */
    private ILGetCommentDialog( JFrame frame, String strTitle, String strLabel )
    {
        super( frame, strTitle );
        m_frmParent = frame;
        // A null or empty prompt creates no label, and layoutTextFields then leaves out the label
        // row.
        if( ( strLabel != null ) && ( strLabel.length() > 0 ) )
        {
            m_lblLabel = new JLabel( strLabel );
        }

        m_taComment = new ILTextArea();
        // 35 columns by 6 rows sets the preferred size of the text area.
        m_taComment.setColumns(35);
        m_taComment.setRows(6);

        setFocusTo (m_taComment );

        // initControls must run first, because it creates the buttons that layoutButtons adds to
        // the panel.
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
        m_taComment.addCaretListener( new OnValueChangedCaretListener() );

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
        // The button row also has weighty 1.0, so extra height is shared between the text panel
        // and the buttons.
        gbc.weightx = 1.0;
        // NONE keeps the buttons at their preferred size, centred in their row.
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

            // lable
            gbc.weighty = 0.0;
            // REMAINDER puts the label on its own row, and WEST aligns it to the left.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            if( m_lblLabel != null )
            {
                gbl.setConstraints( m_lblLabel, gbc );
                pnTextFields.add (m_lblLabel );
            }

            //text fields
            gbc.weighty = 1.0;
            gbc.weightx = 1.0;
            // The scroll pane keeps REMAINDER from above and takes all spare space in both
            // directions.
            gbc.fill = GridBagConstraints.BOTH;
            JScrollPane jsp = new JScrollPane( m_taComment );
            gbl.setConstraints( jsp, gbc );
            pnTextFields.add (jsp );

        return pnTextFields;
    }

    /**
     * Lays out the buttons panel
     * @return The panel that contains the buttons
     */
    protected ILPanel layoutButtons()
    {
        // One row of two equal cells with a 4 pixel gap, OK on the left and Cancel on the right.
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
     * @return Returns true if the user entered a comment.
     */
    protected boolean validateInput()
    {
        // Only an empty comment is rejected. Text made only of spaces or newlines is accepted as
        // is.
        if( ( m_taComment.getText() == null ) ||
            ( m_taComment.getText().compareTo("") == 0 )
          )
        {
            ILMessageBox.showMessage
                 ( this,  ResourceManager.getString("errGetComment" ),
                   ResourceManager.getString( "errApplicationErrorTitle" ), JOptionPane.ERROR_MESSAGE );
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
            // Status 1 means OK, and getComment returns the text only for that status.
            endDialog( 1 );
        }
        else if( strActionCommand.equals(ACTION_CANCEL) )
        {
            // Any status other than 1 makes getComment return null.
            endDialog( JOptionPane.CANCEL_OPTION );
        }
    }

    /** Pops up the dialog and waits for user to enter a comment.
     *
     * @param frame Parent
     * @param strTitle Title
     * @param strLabel Prompt string
     * @return Newly entered comment
     */
    public static String getComment( JFrame frame, String strTitle, String strLabel )
    {
        ILGetCommentDialog dlg = new  ILGetCommentDialog( frame, strTitle, strLabel );
        // The status and text are read after showDefault returns.
        dlg.showDefault();

        // if one the OK button was pressed
        // get the string and return it of the return the null
        if( dlg.getStatus() == 1 )
            return dlg.m_taComment.getText();

        // null means Cancel was pressed or the window was closed.
        return null;
    }

    /** Pops up the dialog and waits for user to enter a comment.
     *
     * @param frame Parent
     * @return Newly entered comment
     */
    public static String getComment( JFrame frame )
    {
        return getComment( frame,
                           ResourceManager.getString ("lblCommenTitle" ),
                           ResourceManager.getString ("lblCommentPrompt" )
                         );
    }

    /** Called when "X" button is pressed so
     * we can close the dialog.
     *
     * @param wie The WindowEvent.
     */
    public void windowClosing( WindowEvent wie )
    {
        // Closing the window counts as Cancel, so getComment returns null.
        endDialog( JOptionPane.CANCEL_OPTION );
    }

    /**
     * Detect enabling of OK button status based on the entered text
     */
    class OnValueChangedCaretListener
            implements CaretListener
    {
        /**
         * Updates the button states
         */
        public void caretUpdate( CaretEvent ce )
        {
            // OK is enabled exactly while the comment has at least one character, whitespace
            // included.
            boolean inputValid = false;

            if( m_taComment != null )
            {
                if( ( m_taComment.getText().length() > 0 ) )
                    inputValid = true;

                if( m_btnOK != null )
                    m_btnOK.setEnabled( inputValid );
            }
        }
    }
}
