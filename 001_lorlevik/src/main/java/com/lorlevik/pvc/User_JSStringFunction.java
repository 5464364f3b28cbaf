package com.lorlevik.pvc;

import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_JSStringFunction_cb_u;

// not intended for application programmer's use
public class User_JSStringFunction extends Viewer_JSStringFunction_cb_u {

    PVCPanel m_owner;

    public User_JSStringFunction(PVCPanel parent) {
	m_owner = parent;
    }

    public boolean JSStringFunction(Viewer v, String name, String args) {
	// True is returned on success. If either call throws jxthrowable, false is returned and
	// the viewer may receive no value.
	String r = new String("");
	try	{
	    r = m_owner.JSStringFunc(name, args);
	    v.setJSStringValue(r);
	}
	catch (jxthrowable x) { return false; }
	return true;
    }
}
