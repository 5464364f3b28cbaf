/*
 * Viewer manager for LO_NODE objects that offers two viewers, ObjectLOV and CSFTObject, whose
 * internal and display names line up by position in s_viewers and s_userNames. The CSFT info
 * manager is built in the constructor and is the default. The LOV manager is built on its first
 * request, preferably from the object looked up by the key name in the info manager's current
 * object info, and otherwise from the ILAppObject node given.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LOObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

public class CSLOTypeViewerManager extends ILObjectTypeViewerManager {
	protected CSLOVViewerLocalEventManager m_emLOVViewer;
	protected CSFTInfoViewerLocalEventManager m_emInfoViewer;

	private static final String[] s_viewers = { "ObjectLOV",
			"CSFTObject" };

	private static final String[] s_userNames = {
			ResourceManager.getString("ObjectLOV"),
			ResourceManager.getString("CSFTObject") };

	private ILEventManager m_emMaster;

	/**
	 * Constructor for CSLOTypeViewerManager.
	 */
	public CSLOTypeViewerManager(ILEventManager em) throws ILAppException,
			ILTableModelException {
		super();
		m_viewerNames = s_viewers;

		// note, cache the master em for later use
		m_emMaster = em;

		// the info viewer is the default viewer
		m_viewerName = m_viewerNames[1];
		m_emInfoViewer = new CSFTInfoViewerLocalEventManager();

	}

	public String[] getApplicableViewersUIName() {
		return s_userNames;
	}

	public String getTypeName() {
		return "LO_NODE";
	}

	public ILViewerLocalEventManager getViewerLocalEventManager(
			String viewerName, Object node) {
		if ("ObjectLOV".equals(viewerName)) {
			// lazily create it
			if (m_emLOVViewer == null) {
				try {
					// The cast throws if the info manager holds some other kind of object info.
					// That exception, like a failed key lookup, is caught below and shown through
					// the master event manager.
					LOObjectInfo loi = (LOObjectInfo) m_emInfoViewer
							.getObjectInfo();
					if (loi != null) {
						m_emLOVViewer = new CSLOVViewerLocalEventManager(
								LOObjectInfo.getObjectByKey(loi
										.getKeyName()), m_emMaster);
					} else if (node instanceof ILAppObject) {
						m_emLOVViewer = new CSLOVViewerLocalEventManager(
								(ILAppObject) node, m_emMaster);
					}
				} catch (Exception ex) {
					m_emMaster.showErrorMessage(ex);
				}
			}
			return m_emLOVViewer;
		} else if ("CSFTObject".equals(viewerName)) {
			return m_emInfoViewer;
		}
		return null;
	}
}
