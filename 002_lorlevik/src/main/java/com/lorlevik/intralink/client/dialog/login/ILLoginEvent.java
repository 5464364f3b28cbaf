/*
 * Carries one login parameter as a two-slot argument array; for SET_LOGIN_PARAMETER, getUsername
 * returns slot 0 (the parameter name) and getPassword returns slot 1 (its new value).
 */
package com.lorlevik.intralink.client.dialog.login;

import com.lorlevik.intralink.event.ILEvent;

public class ILLoginEvent extends ILEvent
{
  // Arguments: 0=parameter name (String), 1=new value (String)
  public static final String  SET_LOGIN_PARAMETER = "setLoginParameter";

  public ILLoginEvent(String event, String sParamName, String sParamValue, Object source)
  {
    super(event, new String[]{sParamName, sParamValue}, source);
  }

  public String getUsername()
  { return (String)m_strParams[0]; }

  public String getPassword()
  { return (String)m_strParams[1]; }
}
