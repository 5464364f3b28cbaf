/*
 * Defines the ILEvent subclass for the create-branch dialog, with constants naming the event and
 * its actions; shorter constructors fill in a null argument array and an offline flag of false
 * before handing on to ILEvent.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

public class CSCreateBranchDialogEvent
  extends ILEvent
{
  public static final String CREATE_BRANCH = "createBranch";
  public static final String CREATE_BRANCH_ACTION = "createBranchAction";
  public static final String ENABLE_DISABLE_BR_DESC_SCOPE_ACTION = "enableDisableBrDescScope";
  public static final String SYNC_SCOPE_USERLIST_ACTION = "syncScopeWithUserList";
  public static final String ENABLE_DISABLE_USER_LIST_ACTION = "enableDisableUserList";

  public CSCreateBranchDialogEvent(String evName, String[] args, Object source, boolean offline)
  {
    super(evName, args, source, offline);
  }

  public CSCreateBranchDialogEvent(String evName, String[] args, Object source)
  {
    this(evName, args, source, false);
  }

  public CSCreateBranchDialogEvent(String evName, Object source)
  {
    this(evName, null, source, false);
  }

  /**
   * Takes Object[] rather than String[] so that mixed arguments, such as the users array, can ride
   * on the event; execCreateBranch raises CREATE_BRANCH through this form.
   */
  public CSCreateBranchDialogEvent(String evName, Object[] args, Object source)
  {
    super(evName, args, source, false);
  }
}
