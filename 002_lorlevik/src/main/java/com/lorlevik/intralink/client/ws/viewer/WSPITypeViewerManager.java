/*
 * Sets up the event managers for one workspace object, chosen by viewer type. For "WSObject" only
 * an information manager is built. For "FTObject" a WSFT information manager is paired with a
 * browser over a WSFTBrowser that holds just the source, and that browser is offered as the
 * ObjectLOVPIV viewer. getViewerLocalEventManager picks between the two managers by viewer name,
 * and setSource marks the current manager dirty before passing the source on.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSFTBrowser;
import com.lorlevik.intralink.util.ResourceManager;

public class WSPITypeViewerManager extends ILObjectTypeViewerManager {

	private WSBrowserViewerLocalEventManager m_emWSBrowserViewer;
	protected ILBaseInfoViewerLocalEventManager m_emWSInfoViewer;

	private final static String[] s_viewerNames1 = new String[] {"WSObject"};
	private final static String[] s_viewerNames2 = new String[] {"FTObject", "ObjectLOVPIV"};
	private final static String[] s_viewerUINames1 = new String[] {ResourceManager.getString("WSObject")};
	private final static String[] s_viewerUINames2 = new String[] {ResourceManager.getString("FTObject"), ResourceManager.getString("ObjectLOVPIV")};

	private String m_type;

	public WSPITypeViewerManager(String type,
								  String viewerType,
								  ILActionComponentModel acm,
								  ILEventManager emMaster)
		  throws ILAppException, ILTableModelException {
		this(type, viewerType, acm, null, emMaster);
	}

	/**
	 * Shortcut for a single workspace object: type "WSPI", viewer "WSObject" and no master event
	 * manager.
	 */
	public WSPITypeViewerManager(ILActionComponentModel acm, String source)
		  throws ILAppException, ILTableModelException {
		this("WSPI", "WSObject", acm, source, null);
	}

	public WSPITypeViewerManager(String type,
								  String viewerType,
								  ILActionComponentModel acm,
								  String source,
								  ILEventManager emMaster)
		  throws ILAppException, ILTableModelException {
		if (viewerType == "WSObject") {
			m_emWSInfoViewer = new WSInfoViewerLocalEventManager(acm,
				source);
			m_viewerNames = s_viewerNames1;
		}
		else if (viewerType == "FTObject") {
			m_emWSInfoViewer = new WSFTInfoViewerLocalEventManager(source);
			m_emWSBrowserViewer = new WSBrowserViewerLocalEventManager(new WSFTBrowser(new String[] {source}), emMaster);
			m_viewerNames = s_viewerNames2;
		}
		else {
		   // Any other viewer type returns here and sets no managers, viewer names, default viewer
		   // or type.
		   return;
		}
		m_viewerName = viewerType;
		m_type = type;
	}

	public String[] getApplicableViewersUIName() {
		// Picks labels by the identity of the names array: the WSObject array gets its single
		// label, and any other array gets the FTObject and ObjectLOVPIV pair.
		return m_viewerNames == s_viewerNames1 ? s_viewerUINames1 : s_viewerUINames2;
	}

	public String getTypeName() {

		return m_type;
	}

	public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName,
		  Object source) {
		// The source argument is not used. Any name other than "ObjectLOVPIV" gets the information
		// manager, and in WSObject mode the browser manager is null.
		return "ObjectLOVPIV".equals(viewerName) ? (ILViewerLocalEventManager) m_emWSBrowserViewer : (
			  ILViewerLocalEventManager) m_emWSInfoViewer;
	}

	public boolean setSource(Object obSource) throws ILAppException, ILTableModelException {
		ILViewerLocalEventManager em = getCurrentViewerLocalEventManager();
		// The manager is marked dirty on every call, whether or not the source changed, unlike
		// WSObjectsTypeViewerManager, which requests a refresh only for a null or changed source.
		em.setDirty();
		return em.setSource(obSource);
	}

}
