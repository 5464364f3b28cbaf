package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.user.ILNewUserDialog;
import com.lorlevik.intralink.client.admin.user.ILSetPasswordDialog;
import com.lorlevik.intralink.client.admin.user.ILUserTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

////////////////////////////////////////////////////////////////////////////////
//
//
// ILUserPanel is Intralink admin component panel for managing users.
//
//
////////////////////////////////////////////////////////////////////////////////
public class ILUserPanel extends ILAdminPanel {

    ////////////////////////////////////////////////////////////////////////////
    //
    // Static members
    //
    ////////////////////////////////////////////////////////////////////////////
    private static double yRatioUSRTBL = 0.6;
    private static double xRatioLIST = 0.5;
    private static double yRatioLIST = 0.4;


    ////////////////////////////////////////////////////////////////////////////
    //
    // Public commands
    //
    ////////////////////////////////////////////////////////////////////////////
    public static final String NEW_USER = "newUser";
    /**
     * DELETE_USER is fired both by the Delete button and by the Delete key in the user table, so
     * its handler must cope with either event source.
     */
    public static final String DELETE_USER = "deleteUser";
    public static final String SET_PASSWORD = "setPassword";
    public static final String ADD_USER_TO_GROUP = "addToGroup";
    public static final String RMV_USER_FROM_GROUP = "rmvFromGroup";

    ////////////////////////////////////////////////////////////////////////////
    //
    // Members
    //
    ////////////////////////////////////////////////////////////////////////////


    private ILAdminBrowserTable m_tblUsers;


    ////////////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    ////////////////////////////////////////////////////////////////////////////
    public ILUserPanel(
            ILUserTableModel usersTableModel,
            ILActionComponentModel componentModel,
            ILListModel lstUserGroups,
            ILListModel lstNonMemberGroups,
            ListSelectionModel    modelUserGrps,
            ListSelectionModel    modelNonMembGrps ) {

        // The component model has to be in place before buildUI runs, because the button factories
        // fetch it through getComponentModel().
        super(componentModel);

        // The caller supplies the list and selection models, so it can read and change group
        // selections without going through this panel.
        ILList memberList = new ILList(lstUserGroups);
        memberList.setSelectionModel( modelUserGrps );
        ILList nonMemberList = new ILList(lstNonMemberGroups);
        nonMemberList.setSelectionModel( modelNonMembGrps );

        // Both lists need their selection models set before they are placed in the layout.
        buildUI( usersTableModel, memberList, nonMemberList );

    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Build the dialog UI
    //
    ////////////////////////////////////////////////////////////////////////////
    private void buildUI(
            ILUserTableModel usersTableModel,
            ILList memberList,
            ILList nonMemberList) {


        GridBagConstraints consts = new GridBagConstraints();

        setLayout( new GridBagLayout() );


        // panel with users
        consts.weightx = 1.0;
        // The users area gets 0.6 and the groups area gets 0.4 of the extra vertical space.
        consts.weighty = yRatioUSRTBL;
        consts.fill = GridBagConstraints.BOTH;
        // REMAINDER ends the row after each add. Because consts is reused for the second panel,
        // the two panels stack vertically.
        consts.gridwidth = GridBagConstraints.REMAINDER;
        consts.insets = new Insets(10, 10, 10, 10);

        add(createUsersPanel(usersTableModel), consts );


        // panel with groups (member groups and non-member groups)
        consts.weighty = yRatioLIST;
        // Only weighty and the top inset change for the groups panel. Fill, weightx and gridwidth
        // carry over from the users panel.
        consts.insets = new Insets(5, 10, 10, 10);

        add( createGroupsPanel(memberList, nonMemberList), consts );

    }



    ////////////////////////////////////////////////////////////////////////////
    //
    // UI code for utility methods
    //
    //
    //
    ////////////////////////////////////////////////////////////////////////////



    /**
    * Create the panel with Users area.
    * The Users area consists of the table with users and buttons beside it
    * @return Created ILPanel with Users area
    */
    private ILPanel createUsersPanel(ILUserTableModel usersTableModel) {

        // Prepare the UI wrapper panel
        ILPanel mainPanel = new ILPanel(new GridBagLayout());
        mainPanel.setBorder(
            new TitledBorder(ResourceManager.getString("lblAUPUsers"))
        );

        // Prepare the table panel
        ILPanel tableMainPanel = createUserTablePanel(usersTableModel);


        GridBagConstraints consts = new GridBagConstraints();

        // Add the user table panel
        consts.weightx = 1;
        consts.weighty = 1;
        consts.fill = GridBagConstraints.BOTH;
        consts.insets = new Insets(2, 5, 5, 0);
        // The table cell takes all extra space. The buttons cell added next keeps its preferred
        // size.
        mainPanel.add(tableMainPanel, consts);


              // Prepare the user buttons panel
        ILPanel rightButtonsPanel = createUserButtonsPanel();

        consts.weightx = 0;
        consts.weighty = 0;
        // The buttons stay at the top of their cell instead of centring beside a tall table.
        consts.anchor = GridBagConstraints.NORTH;
        consts.fill = GridBagConstraints.NONE;
        consts.gridwidth = GridBagConstraints.REMAINDER;
        consts.insets = new Insets(0, 2, 0, 2);
        mainPanel.add( rightButtonsPanel, consts );

        return mainPanel;

    }

    /**
    * Prepare the panel with users in table
    */
    private ILPanel createUserTablePanel( ILUserTableModel usersTableModel ) {

        // This is the only place m_tblUsers is assigned, so the field is null until buildUI has
        // run.
        m_tblUsers = new ILAdminBrowserTable(usersTableModel);
        // Lets the Delete key trigger the same DELETE_USER command as the Delete button.
        m_tblUsers.addKeyListener( new icDelKeyListener(this) );
        m_tblUsers.addColumnChangeListener();

        ExcelTablePanel tabPanel = m_tblUsers.createExcelTablePanel();

        // A small minimum size lets GridBagLayout shrink the table when the window is smaller than
        // the table's preferred size.
        tabPanel.setMinimumSize( new Dimension(20, 20) );
        return tabPanel;

    }

    /**
    * Create the panel with users buttons
    */
    private ILPanel createUserButtonsPanel() {

        GridBagLayout layout = new GridBagLayout();
        ILPanel buttonsPanel = new ILPanel(layout);
        GridBagConstraints consts = new GridBagConstraints();
        // gridx stays 0 and gridy is raised for each button, so the buttons form a single column.
        // HORIZONTAL fill gives them all the column's width.
        consts.gridx = 0;
        consts.gridy = 0;
        consts.weighty = 1;
        consts.insets = new Insets(5, 5, 5, 5);
        consts.fill = GridBagConstraints.HORIZONTAL;

        ILActionComponentModel componentModel = getComponentModel();

        // Create new user
        ILButton anButton = new ILButton(
            ResourceManager.getString("lblAUPNew")
        );

        anButton.setActionCommand( NEW_USER );
        // Registering the button with the component model is how its action command reaches the
        // handler. The Delete key path also depends on this model.
        componentModel.addComponent( anButton );
        buttonsPanel.add(anButton, consts);

        // Delete the selected user
        anButton = new ILButton( ResourceManager.getString("lblAUPDelete") );
        anButton.setActionCommand( DELETE_USER );
        componentModel.addComponent( anButton );
        consts.gridy = 1;
        buttonsPanel.add(anButton, consts);

        // Set the password on selected user
        anButton = new ILButton(
            ResourceManager.getString("lblAUPSetPassword")
        );
        anButton.setActionCommand(SET_PASSWORD);
        componentModel.addComponent(anButton);
        consts.gridy = 2;
        buttonsPanel.add(anButton, consts);

        return buttonsPanel;

    }

    /**
    * Create the panel with Groups
    */
    private ILPanel createGroupsPanel(
            ILList memberList,
            ILList nonMemberList ) {


        // Prepare the UI wrapper panel
        ILPanel mainPanel = new ILPanel(new GridBagLayout());
        mainPanel.setBorder(new TitledBorder(
            ResourceManager.getString("lblAUPGroups")));

        // Prepare the panel with users groups

        ILPanel tableMainPanel = createMemberGroupsPanel( memberList );

        GridBagConstraints consts = new GridBagConstraints();

        // Add the users groups panel
        consts.weightx = 1;
        consts.weighty = 1;
        consts.fill = GridBagConstraints.BOTH;
        consts.insets = new Insets(2, 5, 5, 5);
        mainPanel.add(tableMainPanel, consts);

        // Prepare the group buttons panel
        ILPanel rightButtonsPanel = createGroupButtonsPanel();

        consts.weightx = 0;
        consts.weighty = 1;
        // The move buttons sit in their own narrow middle column, with weightx 0, between the two
        // lists.
        consts.fill = GridBagConstraints.VERTICAL;
        consts.insets = new Insets(2, 0, 5, 0);
        mainPanel.add( rightButtonsPanel, consts );


        // Prepare the panel with groups the user is not member of
        tableMainPanel = createNotMemberGroupsPanel( nonMemberList );

        // Add the non users groups panel
        consts.weightx = 1;
        consts.weighty = 1;
        consts.fill = GridBagConstraints.BOTH;
        consts.insets = new Insets(2, 5, 5, 5);
        // Member list, buttons and non-member list share one row, and REMAINDER closes that row.
        consts.gridwidth = GridBagConstraints.REMAINDER;
        mainPanel.add(tableMainPanel, consts);


        return mainPanel;

    }

    /**
    * Prepare the UI panel for member groups
    */
    private ILPanel createMemberGroupsPanel( ILList memberList ) {

        ILPanel  mainPanel =  new ILPanel(new BorderLayout());

        // "North" and "Center" are the BorderLayout constraint strings. The label sits above the
        // scrolling list.
        mainPanel.add( new JLabel(ResourceManager.getString("lblAUPMemberOf")), "North");
        mainPanel.add( new ILScrollPane(memberList), "Center");

        return mainPanel;

    }


    /**
    * Prepare the UI panel for not member groups
    */
    private ILPanel createNotMemberGroupsPanel( ILList nonMemberList ) {

        ILPanel  mainPanel =  new ILPanel(new BorderLayout());

        mainPanel.add( new JLabel(ResourceManager.getString("lblAUPNotMemberOf")), "North");
        mainPanel.add( new ILScrollPane(nonMemberList), "Center");

        return mainPanel;

    }


    /**
    * Create the panel with groups buttons
    */
    private ILPanel createGroupButtonsPanel() {

        ILPanel      buttonsPanel = new ILPanel(new GridBagLayout());
        GridBagConstraints consts = new GridBagConstraints();
        consts.gridy = 0;
        consts.gridx = 0;
        consts.weighty = 1;

        ILActionComponentModel componentModel = getComponentModel();

        // Create move right button
        ILButton anButton = new ILButton(
            ResourceManager.getString("lblAUPMoveRight")
        );

        // The member list is on the left and the non-member list on the right, so moving a group
        // right removes the user from it.
        anButton.setActionCommand(RMV_USER_FROM_GROUP);
        buttonsPanel.add( anButton, consts );
        componentModel.addComponent( anButton );


        // Create move left button
        anButton = new ILButton(
            ResourceManager.getString("lblAUPMoveLeft")
        );

        consts.gridy = 1;
        // Moving a group left, into the member list, adds the user to that group.
        anButton.setActionCommand(ADD_USER_TO_GROUP);
        componentModel.addComponent( anButton );
        buttonsPanel.add( anButton, consts );

        return buttonsPanel;

    }




    ///////////////////////////////////////////////////////////////////////
    //
    // Dialogs
    //
    ///////////////////////////////////////////////////////////////////////

    /**
    * Open the dialog to create new user.
    * @return The array with parameters for new user.<br>
    * values[0] = user name<br>
    * values[1] = password for new user<br>
    * values[2] = boolean value given whether the account will be created as adm
    * values[3] = default users email address
    */
    public Object[] getNewUserParams() {

        // result array
        Object[] result = null;

        // Set the parameters of new user
        ILNewUserDialog dlg = new ILNewUserDialog(getParentFrame());

        // Show modal
        dlg.show( 1 );


        // If ok pressed..
        if( 1 == dlg.getStatus() ) {

            // Prepare parameters for user creation
            result = new Object[4];
            // Callers read the values by position, so the index order here is part of the
            // contract. The result is null when OK was not pressed.
            result[0] = dlg.getName();
            result[1] = dlg.getPassword();
            // The array holds objects, so the flag is stored as a Boolean.
            result[2] = dlg.isAdminChecked() ? Boolean.TRUE : Boolean.FALSE;
            result[3] = dlg.getEMailAddress();
        }

        return result;
    }


    /**
    * Open the dialog to input the new password for user
    * @param userName The name of user
    * @return The array with new password if OK was pressed or the null object
    * otherwise
    */
    public Object[] getChangePwdParams(String userName) {

        Object[] values = null;
        String   curUser = getCurrentUser();
        // getCurrentUser() must not return null here. A null userName just gives false. The flag
        // tells the dialog whether users are changing their own password.
        boolean  curUserChangingPwd = curUser.equals(userName);

        // Set the password to user
        ILSetPasswordDialog passwdDialog = new ILSetPasswordDialog(
            getParentFrame(), userName, curUserChangingPwd
        );

        // Show modal
        passwdDialog.show( 1 );

        // If ok pressed..
        if( 1 == passwdDialog.getStatus()){
            // Index 0 holds the old password and index 1 the new one.
            values = new Object[2];
            values[0] = passwdDialog.getOldPassword();
            values[1] = passwdDialog.getNewPassword();
        }

        return values;

    }

    /**
    * Confirmation if would like to delete the user
    */
    public boolean getDeleteConfirmation() {

        boolean result = false;
        int ret = ILMessageBox.showDialog(
            GUIUtil.getFrame(this),
            ResourceManager.getString("lblAUPDeleteUserAreYouSure"),
            ResourceManager.getString("lblAUPDeleteUser"),
            0
        );

        // Only a return of 0 counts as confirmation. Every other value leaves the result false.
        if( 0 == ret ) {
            result = true;
        }

        return result;

    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Utility classes
    //
    ////////////////////////////////////////////////////////////////////////////

     /**
    * Class for handling of the DEL key pressed in the user table
    */
    static class icDelKeyListener extends KeyAdapter {

        private final ILUserPanel userPanel;

        // Constructor
        icDelKeyListener(ILUserPanel panel) {
            userPanel   = panel;
        }

        public void keyPressed(KeyEvent kev){

            // All keys except Delete are ignored.
            if( KeyEvent.VK_DELETE == kev.getKeyCode() ) {

                // The event source is this listener, not a button.
                ActionEvent actEv = new ActionEvent(
                    this, ActionEvent.ACTION_PERFORMED, DELETE_USER
                );

                ILActionComponentModel componentModel =
                    userPanel.getComponentModel();

                // The event goes to the same component model that receives the Delete button's
                // command.
                componentModel.actionPerformed( actEv );
            }

        }
    }


}
