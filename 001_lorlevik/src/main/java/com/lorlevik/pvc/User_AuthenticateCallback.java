package com.lorlevik.pvc;

import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ModelDef.Model;
import com.lorlevik.pvc.ModelDef.Model_AuthenticateCallback_cb_u;

/**
 * The User_AuthenticateCallback class forwards authentication requests
 * to the owning PVCPanel.
 */
public class User_AuthenticateCallback extends Model_AuthenticateCallback_cb_u {

    PVCPanel m_owner;

    public User_AuthenticateCallback(PVCPanel parent) {
	m_owner = parent;
    }

    public boolean AuthenticateCallback(Model m, String url, String username, int retry) {
	PVCAuthenticateEvent event = new PVCAuthenticateEvent(url, username, retry);
	try {
	    m_owner.authenticateCallback(event);
	    // A jxthrowable from either call is swallowed and false is returned. Otherwise the return
	    // is r_ok_pressed, which is false unless the handler set it.
	    m.SetAuthenticateInfo(event.r_ok_pressed, event.m_username, event.r_password);
	}
	catch (jxthrowable x) { return false; }
	return event.r_ok_pressed;
    }
}
