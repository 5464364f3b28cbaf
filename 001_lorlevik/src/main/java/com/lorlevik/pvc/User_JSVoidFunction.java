/*
 * Forwards a JavaScript void call's name and arguments to the owning PVCPanel.
 */
package com.lorlevik.pvc;

import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_JSVoidFunction_cb_u;

// not intended for application programmer's use
public class User_JSVoidFunction extends Viewer_JSVoidFunction_cb_u {

    PVCPanel m_owner;

    public User_JSVoidFunction(PVCPanel parent) {
	m_owner = parent;
    }

    public boolean JSVoidFunction(Viewer v, String name, String args) {
	m_owner.JSVoidFunc(name, args);
	// True is returned whenever JSVoidFunc returns normally.
	return true;
    }
}
