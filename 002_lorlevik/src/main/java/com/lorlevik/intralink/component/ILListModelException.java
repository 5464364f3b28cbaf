package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ILException;

/**
 *  This Exception is thrown when problems occur for <code>ILListModel</code>.
 *
 */
public class ILListModelException extends ILException {
  /**
   *  Creates a new exception for list-model with the specified Message
   *
   * @param strMessage The new string
   */
  public ILListModelException(String strMessage) {
    // Carries only the message; no cause is attached.
    super(strMessage);
  }
} // ILListModelException
