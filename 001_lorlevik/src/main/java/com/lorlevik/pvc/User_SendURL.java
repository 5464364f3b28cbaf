package com.lorlevik.pvc;

import com.lorlevik.pvc.ModelDef.Model;
import com.lorlevik.pvc.ModelDef.Model_SendURL_cb_u;

/**
 * The User_SendURL class forwards URL requests to the owning PVCPanel.
 */
public class User_SendURL extends Model_SendURL_cb_u {

	PVCPanel m_owner;

	public User_SendURL(PVCPanel parent) {
		m_owner = parent;
	}

	public boolean SendURL(Model m, String url, String post, int reload) {
		// False is returned without an owner; otherwise the owner's result is returned. Exceptions
		// from sendURL are not caught.
		boolean status = false;
		if (m_owner != null) {
			status = m_owner.sendURL(url, post, reload);
		}
		return status;
	}
}
