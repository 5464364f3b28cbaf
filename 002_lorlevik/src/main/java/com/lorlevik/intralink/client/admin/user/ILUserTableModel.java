package com.lorlevik.intralink.client.admin.user;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.AdmUserGroupBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Table of users backed by an AdmUserBrowser. Each change below follows one pattern: open a
 * transaction if none is open, do the work, commit, then in finally abort any transaction still
 * open. The same applies to the group browsers.
 */
public class ILUserTableModel extends ILBrowserTableModel {
  /**
   * Column 0 holds the user name, and every lookup by name reads this column.
   */
  private static final int USERNAME_COLUMNID = 0;

  /**
   *  Creates the table model on a user browser
   */
  
  public ILUserTableModel() throws ILTableModelException, ILAppException 
  {
    super( new AdmUserBrowser(), "USER");
  }

  /**
   *  A cell is editable if the browser allows modifying it and its column is
   *  not read-only
   *
   * @param  row     the row index
   * @param  column  the column index
   * @return         true if the cell can be edited
   */
  public boolean isCellEditable( int row, int column )
  {
    // An index outside the model's columns is never editable.
    if ( column < getModelColumnCount() && column >= 0 )
    {
      // A cell is editable only if the browser allows it and the column has a definition that is
      // not read-only.
      if( !m_browserObject.isCellModifiable( row, column ) )
      {
        return false;
      }
        
      ILBrowserColumnDefinition bcd =
          (ILBrowserColumnDefinition) getColumnDefinition( column );
      return ( ( null != bcd ) && !bcd.isReadOnly() );
    }
    return false;
  }


  /**
   *  Sets the value of a cell and commits it in a browser transaction
   *
   * @param  newValue  the new value
   * @param  row       the row index
   * @param  col       the column index
   */
  public void setValueAt( Object newValue, int row, int col )
  {
    try
    {
      // Uses a transaction that is already open rather than opening a second one.
      if ( !m_browserObject.isXOpen() )
      {
        m_browserObject.xOpen();
      }

      super.setValueAt( newValue, row, col );
      m_browserObject.xCommit();
      refreshData( false );
    }
    catch ( Exception ex )
    {
      // setValueAt cannot declare checked exceptions, so any failure is rethrown unchecked. Only
      // the message is kept, not the cause.
      throw new IllegalArgumentException( ex.getMessage() );
    }
    finally
    {
      // Rolls back any transaction still open when the block exits, including one that failed
      // before or during commit.
      if ( m_browserObject.isXOpen() )
      {
        m_browserObject.xAbort();
      }
    }

  }


  /**
   *  Returns the name of the user in the given row
   *
   * @param index the row index, or -1 for none
   * @return the user name, or null if there is none
   */
  public String getSelectedUser(int index) throws ILAppException
  {
    String user = null;
    TblCellValue cellValue = null;

    // An index of -1 means no row. It returns null without touching the browser.
    if( -1 != index)
    {
      try
      {
        // get the selected user
        if ( !m_browserObject.isXOpen() )
        {
          m_browserObject.xOpen();
        }

        cellValue = m_browserObject.getCellValue( index, USERNAME_COLUMNID ); 
        // The transaction is committed even though it only reads.
        m_browserObject.xCommit();

        if( null != cellValue )
        {
          user = cellValue.toString();
        }

      }
      finally
      {
        if ( m_browserObject.isXOpen() )
        {
          m_browserObject.xAbort();
        }
      }
    }
    return user;
  }

  public void addUser(
      String userName,
      String password,
      boolean bGiveAdministratorRights,
      String EMailAddress) 
  throws ILTableModelException, ILAppException
  {

    try
    {
      if ( !m_browserObject.isXOpen() )
      {
        m_browserObject.xOpen();
      }
      // Reloads the browser inside the transaction before creating the user.
      m_browserObject.refresh();

      ( (AdmUserBrowser) m_browserObject ).createNewUser(
          userName,
          password,
          bGiveAdministratorRights,
          EMailAddress );
      m_browserObject.xCommit();
      refreshData( false );
    }
    finally
    {
      if ( m_browserObject.isXOpen() )
      {
        m_browserObject.xAbort();
      }
    }
  }

  /**
   *  remove the specified user
   *
   * @param  userName  the user name
   */
  public void removeUser(String userName)
  throws ILAppException, ILTableModelException
  {
    // An unknown name raises ILTableModelException. The single matching row then becomes the
    // browser selection, because deleteUser acts on the selection.
    int row = getRowForKey( m_browserObject, userName, USERNAME_COLUMNID );
    if ( -1 == row )
    {
      throw new ILTableModelException( ResourceManager
        .getString( "errKeyNotFoundInBrowser" ) );
    }

    int[] selectedRows = new int[1];

    selectedRows[0] = row;
    m_browserObject.setSelection( selectedRows );
    deleteUser();
  }

  
  /**
   *  change the password of the specified user
   *
   * @param userName the user name
   * @param oldPassword the old password
   * @param newPassword the new password
   */
  public void changePassword(String userName, String oldPassword,
      String newPassword)
  throws ILAppException, ILTableModelException
  {
    int row = getRowForKey( m_browserObject, userName, USERNAME_COLUMNID );
    if ( -1 == row )
    {
      throw new ILTableModelException( ResourceManager
        .getString( "errKeyNotFoundInBrowser" ) );
    }

    int[] selectedRows = new int[1];

    selectedRows[0] = row;
    m_browserObject.setSelection( selectedRows );
    // Calls the overload that acts on the selected user, so the selection has to be set first.
    changePassword( oldPassword, newPassword );
  }

  /**
   *  set the group for the specified user
   *
   * @param  userName   the user name
   * @param  groupName  the group name
   */
  public void setGroup( String userName, String groupName )
      throws ILTableModelException, ILAppException
  {
    int row = getRowForKey( m_browserObject, userName, USERNAME_COLUMNID );
    if ( -1 == row )
    {
      throw new ILTableModelException( ResourceManager
          .getString( "errKeyNotFoundInBrowser" ) );
    }

    int[] selectedRows = new int[1];

    selectedRows[0] = row;
    m_browserObject.setSelection( selectedRows );
    // The user is selected in the user browser, and the group is then looked up by name among the
    // groups the user can join.
    giveSelectedUserMembership(
        ( (AdmUserBrowser) m_browserObject ).getAvailableGroupsBrowser(),
        groupName );
  }


  /**
   *  unset the group for the specified user
   *
   * @param  userName   the user name
   * @param  groupName  the group name
   */
  public void unsetGroup( String userName, String groupName )
      throws ILTableModelException, ILAppException
  {
    int row = getRowForKey( m_browserObject, userName, USERNAME_COLUMNID );
    if ( -1 == row )
    {
      throw new ILTableModelException( ResourceManager
          .getString( "errKeyNotFoundInBrowser" ) );
    }

    int[] selectedRows = new int[1];

    selectedRows[0] = row;
    m_browserObject.setSelection( selectedRows );
    removeMembershipOfSelectedUser(
        ( (AdmUserBrowser) m_browserObject ).getUserGroupsBrowser(),
        groupName );
  }

  /**
   *  delete the selected user
   */
  public void deleteUser()
  throws ILTableModelException, ILAppException
  {
    try
    {
      // No transaction is opened here. delete runs in whatever transaction is current, and one
      // left open afterwards is rolled back.
      m_browserObject.delete();
      refresh();
    }
    finally
    {
      if ( m_browserObject.isXOpen() )
      {
        m_browserObject.xAbort();
      }
    }
  }


  /**
   *  change the password of the selected user
   *
   * @param  oldPassword  the old password
   * @param  newPassword  the new password
   */
  public void changePassword( String oldPassword, String newPassword )
      throws ILTableModelException, ILAppException
  {
    try
    {
      if ( !m_browserObject.isXOpen() )
      {
        m_browserObject.xOpen();
      }

      ( (AdmUserBrowser) m_browserObject ).changePassword(
          oldPassword, newPassword );
      m_browserObject.xCommit();
      refresh();
    }
    finally
    {
      if ( m_browserObject.isXOpen() )
      {
        m_browserObject.xAbort();
      }
    }
  }


  /**
   *  Return an array of strings with the name of the groups that the user
   *  belongs to
   *
   * @return  the group names
   */
  public String[] getGroupsBelongingTo() throws ILAppException
  {
    return getGroups( ( (AdmUserBrowser) m_browserObject )
        .getUserGroupsBrowser() );
  }

  /**
   *  Return an array of strings with the name of the groups that the user does
   *  not belong to
   *
   * @return  the group names
   */
  public String[] getGroupsNotBelongingTo() throws ILAppException
  {
    return getGroups( ( (AdmUserBrowser) m_browserObject )
        .getAvailableGroupsBrowser() );
  }


  /**
   *  Return an array of strings with the names of the groups contained in the
   *  Group Browser passed as parameter
   *
   * @param  groupBrowser  the group browser
   * @return               the group names
   */
  protected String[] getGroups( AdmUserGroupBrowser groupBrowser )
      throws ILAppException
  {
       int rowCount = 0 ;
       String[] groups = null;
       TblCellValue value = null;
       try
    {
      if ( !groupBrowser.isXOpen() )
      {
        groupBrowser.xOpen();
      }
      // Reloads before counting, so the count and the cells read come from the same load.
      groupBrowser.refresh();

      rowCount = groupBrowser.shownObjCount();

      // One entry per shown row, taken from column 0. A browser with no rows gives an empty array.
      groups = new String[rowCount];

      for ( int i = 0; i < rowCount; i++ )
      {
        groups[i] = ( groupBrowser.getCellValue( i, 0 ) ).toString();

      }
      groupBrowser.xCommit();
      
    }
    finally
    {
      if ( groupBrowser.isXOpen() )
      {
        groupBrowser.xAbort();
      }
    }

    return groups;
  }


  /**
   *  to give membership to the selected user in the specified group
   *
   * @param  groupBrowser  to get the membership
   * @param  groupName     the group name
   */
  protected void giveSelectedUserMembership(
      AdmUserGroupBrowser groupBrowser,
      String groupName )
  throws ILTableModelException, ILAppException
  {
    try
    {
      if ( !groupBrowser.isXOpen() )
      {
        groupBrowser.xOpen();
      }

      // Reloads before the name lookup so the row index matches the browser's current contents.
      groupBrowser.refresh();

      int row = getRowForKey( groupBrowser, groupName, 0 );
      if ( -1 == row )
      {
        throw new ILTableModelException( ResourceManager
            .getString( "errKeyNotFoundInBrowser" ) );
      }

      int[] selectedRows = new int[1];

      selectedRows[0] = row;
      groupBrowser.setSelection( selectedRows );
      // Adds the user selected in the user browser to the group selected here.
      groupBrowser.addUser();
      groupBrowser.xCommit();
      // Reloads after commit so the group list shows the new membership.
      groupBrowser.refresh();
    }
    finally
    {
      if ( groupBrowser.isXOpen() )
      {
        groupBrowser.xAbort();
      }
    }
  }


  /**
   *  Removes membership of the selected user to that group
   *
   * @param  groupName  The name of the group to take membership away
   */
  protected void removeUserFromGroup( String groupName )
  throws ILAppException, ILTableModelException
  {
    removeMembershipOfSelectedUser( ( (AdmUserBrowser) m_browserObject )
      .getUserGroupsBrowser(), groupName );
  }

  /**
   *  remove the membership of the selected user
   *
   * @param  userGroupsBrowser  the group browser
   * @param  groupName          the group name
   */
  protected void removeMembershipOfSelectedUser(
      AdmUserGroupBrowser userGroupsBrowser,
      String groupName )
  throws ILTableModelException, ILAppException
  {
    try
    {
      if ( !userGroupsBrowser.isXOpen() )
      {
        userGroupsBrowser.xOpen();
      }
      userGroupsBrowser.refresh();

      // Only groups the user already belongs to are searched. An unknown or non-member group
      // raises ILTableModelException.
      int row = getRowForKey( userGroupsBrowser, groupName, 0 );
      if ( -1 == row )
      {
        throw new ILTableModelException( ResourceManager
          .getString( "errKeyNotFoundInBrowser" ) );
      }

      int[] selectedRows = new int[1];

      selectedRows[0] = row;
      userGroupsBrowser.setSelection( selectedRows );
      userGroupsBrowser.removeUser();
      userGroupsBrowser.xCommit();
      userGroupsBrowser.refresh();
    }
    finally
    {
      if (userGroupsBrowser.isXOpen())
      {
        userGroupsBrowser.xAbort();
      }
    }
  }


  /**
   *  Search the userBrowser and return the row index for the specified user If
   *  user is not contained in the browser return -1
   *
   * @param  userName  the user name
   * @return           the row index, or -1
   */
  public int getObjectIndex( String userName ) throws ILAppException
  {
    // Scans the table model's rows instead of querying the browser. Names must match exactly, case
    // included.
    int total = getRowCount();

    for ( int i = 0; i < total; i++ )
    {
      if ( getValueAt( i, 0 ).toString().equals( userName ) )
        return i;
    }
    return -1;
  }
}
