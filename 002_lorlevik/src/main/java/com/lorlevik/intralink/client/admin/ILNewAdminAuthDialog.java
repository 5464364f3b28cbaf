package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.auth.ILAdminAuthTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog for the administration of authorizations. It is used to assign new authorizations to users and/or user groups.
 * It provides a combo box for selecting the user or group and three check boxes to mark the authorizations to assign.
 */
class ILNewAdminAuthDialog extends ILBaseDialog implements ActionListener
{
  //
  // Private member Data
  //

  private ILComboBox m_cbUserOrGroup;
  private ILCheckBox m_checkSysMgmt;
  private ILCheckBox m_checkUserMgmt;
  private ILCheckBox m_checkPurgeRight;

  /**
   * The action command strings double as the resource keys for the button captions, so the label
   * text and the command match.
   */
  private static final String OK     = "lblOK";
  private static final String CANCEL = "lblCancel";

  //
  // Implementation
  //

  /**
   * Constructor
   */
  public ILNewAdminAuthDialog( JFrame frame, ILAdminAuthTableModel mdlAdminAuth )
  {
    // Creates the dialog with its title; buildUI fills it right after, so every field below is set
    // once the constructor returns.
    super( frame, ResourceManager.getString( "lblAANewAdminAuth" ) );

    // build the ui
    buildUI( mdlAdminAuth );
  }

  /**
   * Return the selected user or group, or null if the dialog was not confirmed with OK.
   */
  public String getName()
  {
    // dialog status 1 = OK
    return ( ( m_iDialogStatus == 1 ) ? m_cbUserOrGroup.getSelectedItem().toString() : null );
  }

  /**
   * Return true if the system management authorization is selected, else false.
   */
  public boolean hasSysMgmt()
  {
    return( m_checkSysMgmt.isSelected() );
  }

  /**
   * Return true if the user management authorization is selected, else false.
   */
  public boolean hasUserMgmt()
  {
    return( m_checkUserMgmt.isSelected() );
  }

  /**
   * Return true if the purge right authorization is selected, else false.
   */
  public boolean hasPurgeRight()
  {
    return( m_checkPurgeRight.isSelected() );
  }

  //
  // Implementation of the ActionListener interface
  //

  /**
   * Process the actions of the OK and CANCEL buttons.
   */
  public void actionPerformed( ActionEvent event )
  {
    String strAction = event.getActionCommand();
    if ( strAction.equals( OK ) )
    {
      onOk();
    }
    else if ( strAction.equals( CANCEL ) )
    {
      onCancel();
    }
  }

  /**
   * This method is called if the window is closing. Call onCancel() to ensure that the correct DialogStatus will be set.
   */
  public void windowClosing( WindowEvent e )
  {
    onCancel();
  }

  /**
   * The OK button is pressed.
   */
  protected void onOk()
  {
    // Status 1 is the value getName() checks for.
    this.endDialog( DS_OK );
  }

  /**
   * The CANCEL button is pressed.
   */
  protected void onCancel()
  {
    // Status 2 is any status other than OK, so getName() returns null after cancel or window
    // close.
    this.endDialog( DS_CANCEL );
  }

  /**
   * Build the user interface using the GridBagLayout manager.
   */
  private void buildUI( ILAdminAuthTableModel mdlAdminAuth )
  {
    Container content = getContentPane();
    content.setLayout( new GridBagLayout() );

    //
    // Init the constraints
    //
    GridBagConstraints gbc = new GridBagConstraints();

    // label for the users and groups combo box
    JLabel lblUserGroup = new JLabel( ResourceManager.getString( "lblAAUserOrGroup" ) );
    // Column 0 holds the label and gets no extra width; the combo box in column 1 takes it
    // instead.
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.anchor  = GridBagConstraints.NORTHWEST;
    gbc.insets  = new Insets( 10, 10, 5, 5 );
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    content.add( lblUserGroup, gbc );

    boolean fEnableOK = false;
    Vector vecUsersAndGroups;

    try
    {
      // create a new combo box model with all users and groups currently stored in the administration database
      vecUsersAndGroups = mdlAdminAuth.getUsersAndGroupsToAuthorize();
      // OK stays disabled when there is nobody left to authorize, so an empty list can never be
      // confirmed.
      fEnableOK = vecUsersAndGroups.size() > 0;
    }
    catch ( Exception ex )
    {
      // On failure the combo box shows an error caption and the exception message as its two
      // items. OK stays disabled, so neither text can be returned as a name.
      vecUsersAndGroups = new Vector();
      vecUsersAndGroups.addElement( ResourceManager.getString( "lblError" ) );
      vecUsersAndGroups.addElement( ex.getMessage() );
      fEnableOK = false;
    }

    m_cbUserOrGroup = new ILComboBox( vecUsersAndGroups );
    if ( m_cbUserOrGroup.getItemCount() > 0 )
      m_cbUserOrGroup.setSelectedIndex( 0 );

    // Widens the combo box by a fixed 150 pixels, e.g. a preferred width of 120 becomes 270.
    Dimension dim = m_cbUserOrGroup.getPreferredSize();
    if ( dim != null )
    {
      dim.width += 150;
      m_cbUserOrGroup.setPreferredSize( dim );
    }

    //
    // combo box with the users and groups
    //
    gbc.weightx = 1.0;
    gbc.insets  = new Insets( 10, 5, 5, 10 );
    // REMAINDER ends the row, so each component added with these constraints sits on its own row.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    content.add( m_cbUserOrGroup, gbc );

    m_checkSysMgmt = new ILCheckBox( ResourceManager.getString( "lblAASystemManagement" ) );
    // gridx 1 lines the check boxes up under the combo box rather than under the label.
    gbc.gridx = 1;
    content.add( m_checkSysMgmt, gbc );

    m_checkUserMgmt = new ILCheckBox( ResourceManager.getString( "lblAAUserManagement" ) );
    content.add( m_checkUserMgmt, gbc );

    m_checkPurgeRight = new ILCheckBox( ResourceManager.getString( "lblAAPurgeRight" ) );
    content.add( m_checkPurgeRight, gbc );

    //
    // panel with the buttons
    //
    ILPanel panelButtons = new ILPanel( new GridLayout( 1, 2, 2, 2 ) );

    ILButton buttonOk = new ILButton( ResourceManager.getString( OK ) );
    panelButtons.add( buttonOk );
    buttonOk.setActionCommand( OK );
    buttonOk.setEnabled( fEnableOK );
    buttonOk.addActionListener( this );

    ILButton buttonCancel = new ILButton( ResourceManager.getString( CANCEL ) );
    panelButtons.add( buttonCancel );
    buttonCancel.setActionCommand( CANCEL );
    buttonCancel.addActionListener( this );

    //
    // layout the button panel within a low sized panel (the button groups should not change their size)
    //
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridx      = 0;
    // fill NONE keeps the buttons at their preferred size. weighty 1 gives this last row all spare
    // height, and the north anchor keeps the buttons at its top.
    gbc.fill      = GridBagConstraints.NONE;
    gbc.insets    = new Insets( 5, 10, 10, 10 );
    // Spans both columns so the buttons are centred under the label and the combo box together.
    gbc.gridwidth = 2;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.anchor     = GridBagConstraints.NORTH;
    content.add( panelButtons, gbc );
  }
}
