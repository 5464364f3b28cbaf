/*
 * Defines an event type for status changes, with string constants naming each kind of change
 * (lock, unlock, share, transfer, clear). The three-argument constructor passes notify as false.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

public class ChangeStatusEvent extends ILEvent
{
  /**
   * ChangeStatusEvent group.
   */
  public static final String SET_STATUS_LOCK = "setStatusLock";
  public static final String SET_STATUS_ITM = "setStatusITM";
  public static final String CLEAR_STATUS = "clearStatus";
  public static final String SET_STATUS_UNLOCK = "setStatusUnlock";
  public static final String SET_STATUS_CLEAR_ITMS =
      "setStatusClearITMs";
  public static final String SHARE_LOCK = "shareLock";
  public static final String UNSHARE_LOCK = "unshareLock";
  public static final String TRANSFER_LOCK = "transferLock";

  public ChangeStatusEvent(String type, Object[] parameters,
                           Object source, boolean notify)
  {
    super(type, parameters, source, notify);
  }

  /**
   * Same as the four-argument constructor with notify set to false.
   */
  public ChangeStatusEvent(String type, Object[] parameters,
                           Object source)
  {
    this(type, parameters, source, false);
  }
}
