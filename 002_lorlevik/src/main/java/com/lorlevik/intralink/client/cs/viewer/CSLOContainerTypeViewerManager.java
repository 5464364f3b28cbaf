/*
 * Viewer manager for LOCONTAINER nodes that offers a single viewer, "FolderLO". Its manager is
 * built in the constructor from the given object and event manager, so construction errors
 * propagate to the caller. The node argument of getViewerLocalEventManager is ignored, and any
 * other viewer name returns null.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class CSLOContainerTypeViewerManager extends ILObjectTypeViewerManager {
	protected CSLOViewerLocalEventManager m_emLOViewer;

	private static final String[] s_userNames = { ResourceManager.getString("FolderLO") };

	/**
	 * Constructor for CSLOContainerTypeViewerManager.
	 */
	public CSLOContainerTypeViewerManager(ILAppObject object, ILEventManager em)
			throws ILAppException, ILTableModelException {
		m_viewerNames = new String[] { "FolderLO" };
		m_viewerName = m_viewerNames[0];
		m_emLOViewer = new CSLOViewerLocalEventManager(object, em);
	}

	public String[] getApplicableViewersUIName() {
		return s_userNames;
	}

	public String getTypeName() {
		return "LOCONTAINER";
	}

	public ILViewerLocalEventManager getViewerLocalEventManager(
			String viewerName, Object node) {
		if ("FolderLO".equals(viewerName)) {
			return m_emLOViewer;
		}
		return null;
	}
}
