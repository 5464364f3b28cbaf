/*
 * Base info viewer event manager for CS objects, named "ObjectInfo" unless a name is given. It
 * offers a fixed set of always-enabled actions, adds no system attributes and shows the generic
 * ILNewBaseInfoViewer. CSFolderInfoViewerLocalEventManager overrides both
 * initializeSystemAttributes and getViewer to show folder data.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

public class CSInfoViewerLocalEventManager extends
		ILBaseInfoViewerLocalEventManager {

	public CSInfoViewerLocalEventManager() {
		this("ObjectInfo");
	}

	public CSInfoViewerLocalEventManager(String name) {
		super(name);
	}

	public String[] getAlwaysEnabledActions() {

		return new String[] { "CSBaseFrameRefresh",
				"CSBaseFrameBookmark", "CSBaseFrameBookmarkAdd",
				"CSBaseFrameBookmarkAddEdit",
				"CSFrameViewFullTree",
				"printContent" };
	}

	/**
	 * Left empty because this generic manager has no type-specific attributes; subclasses fill
	 * their own models here.
	 */
	protected void initializeSystemAttributes(ObjectInfo objInfo)
			throws ILAppException {

	}

	public ILViewer getViewer() {
		try {
			// The viewer is built once and cached. On failure a message is posted and null is
			// returned until a later call succeeds.
			if (m_infoViewer == null) {
				m_infoViewer = new ILNewBaseInfoViewer(this);
			}
		} catch (Exception e) {
			ILAuditTrail
					.postGlobalMessage("Error creating viewer panel\n"
							+ e.getMessage() + "\n" + e.toString());
		}
		return m_infoViewer;
	}

}
