/*
 * Relays the viewer's start-fly-timer request, with its duration, to the owning PVCPanel when one
 * is set.
 */
package com.lorlevik.pvc;

import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.Viewer_StartFlyTimer_cb_u;

/**
 * Internal class.
 */
public class User_StartFlyTimer extends Viewer_StartFlyTimer_cb_u {

    PVCPanel m_owner;

    public User_StartFlyTimer(PVCPanel parent) {
	m_owner = parent;
    }
    public void StartFlyTimer(Viewer v, int duration) {
	if (m_owner != null) {
	    try {
		m_owner.StartFlyTimer(duration);
	    } catch (Exception x) {
		// Exceptions are printed and swallowed, so the viewer never sees them.
		System.out.println("startFlyTimer: exception " + x);
	    }
	}
    }
}
