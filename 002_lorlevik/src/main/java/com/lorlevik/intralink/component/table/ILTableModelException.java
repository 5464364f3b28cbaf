/*
 * Checked exception with an optional message, adding nothing beyond Exception.
 */
package com.lorlevik.intralink.component.table;

public class ILTableModelException extends java.lang.Exception
{
  public ILTableModelException()
  {}
    
  public ILTableModelException(String strException)
  {
      super(strException);
  }
}
