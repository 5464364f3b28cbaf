/*
 * Supplies the viewers for the SUBMFORM object type. It has a single viewer named "ObjectInfo",
 * and that viewer's manager is created once in the constructor. Every request for that name gets
 * the same manager.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

public class CSSubmFormTypeViewerManager extends ILObjectTypeViewerManager {
	
	public CSSubmFormTypeViewerManager(ILEventManager evm) throws ILAppException, ILTableModelException {
		m_viewerNames = new String[1];
		m_viewerNames[0] = "ObjectInfo";
		m_viewerName = m_viewerNames[0];
		
		// A failure here throws from the constructor, so no type manager is left without its
		// viewer.
		m_emInfoViewer = new CSSubmFormInfoViewerLocalEventManager("ObjectInfo", evm);
	}

	public String[] getApplicableViewersUIName() {
		return s_userNames;
	}
 
	public String getTypeName() {
		return "SUBMFORM";
	}
	
	public ILViewerLocalEventManager getViewerLocalEventManager(String vn, Object srcObj) {
		// Any other viewer name, null included, gives null.
		if("ObjectInfo".equals(vn)) {
			return m_emInfoViewer;
		}
		return null;
	}

	protected CSSubmFormInfoViewerLocalEventManager m_emInfoViewer = null;
	
	/**
	 * The UI name is read from the resources once, when the class loads.
	 */
	private static final String s_userNames[] = { ResourceManager.getString("mnSubmFormInfo") };

}
