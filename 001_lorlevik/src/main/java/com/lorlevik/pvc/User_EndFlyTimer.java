/*
 * Relays the viewer's end-fly-timer callback to the owning PVCPanel when one is set.
 */
package com.lorlevik.pvc;

import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_EndFlyTimer_cb_u;

/**
 * Internal class.
 */
public class User_EndFlyTimer extends Viewer_EndFlyTimer_cb_u {

    PVCPanel m_owner;

    public User_EndFlyTimer(PVCPanel parent) {
	m_owner = parent;
    }
    public void EndFlyTimer(Viewer v) {
	if (m_owner != null)
	    try {
		m_owner.EndFlyTimer();
	    } catch (Exception x) {
		// Exceptions are printed, not rethrown, so none reach the viewer.
		System.out.println("EndFlyTimer: exception " + x);
	    }
    }
}
