/*
 * Forwards a viewer selection's entity name and type to the owning PVCPanel.
 */
package com.lorlevik.pvc;

import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_SelectionCallback_cb_u;

/**
 * Internal class.
 */
public class User_SelectionCallback extends Viewer_SelectionCallback_cb_u {

    PVCPanel m_owner;

    public User_SelectionCallback(PVCPanel parent) {
	m_owner = parent;
    }
    public boolean SelectionCallback(Viewer v, String name, String type) {
	boolean rc = false;
	if (m_owner != null) {
	    try {
		m_owner.selectionCallback(name, type);
		rc = true;
	    } catch (Exception x) {
		System.out.println("SelectionCallback: exception " + x);
	    }
	}
	// False when no owner is set or the handler threw; the exception is printed, not rethrown.
	return rc;
    }
}
