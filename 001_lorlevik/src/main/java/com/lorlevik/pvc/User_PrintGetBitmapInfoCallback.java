/*
 * Passes the viewer's print bitmap-info request, with its three integer arguments unchanged, to
 * the owning PVCPanel.
 */
package com.lorlevik.pvc;

import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_PrintGetBitmapInfoCallback_cb_u;

// not intended for application programmer's use
public class User_PrintGetBitmapInfoCallback extends Viewer_PrintGetBitmapInfoCallback_cb_u {

    PVCPanel m_owner;

    public User_PrintGetBitmapInfoCallback(PVCPanel parent) {
	m_owner = parent;
    }
    public boolean PrintGetBitmapInfoCallback(Viewer v, int p1, int p2, int p3) {
	boolean ok = false;
	if (m_owner != null) {
	    m_owner.printGetBitmapInfoCallback(p1, p2, p3);
	    ok = true;
	}
	// False only when no owner is set; true once the panel's handler returns.
	return ok;
    }
}
