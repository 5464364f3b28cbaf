/*
 * Chooses which object browsers a container type offers and builds their event managers on demand.
 * The type given to the constructor fixes the viewer names, their display labels and the default
 * viewer. getViewerLocalEventManager creates the workspace, FT or local database browser manager
 * the first time it is asked for one. setSource remembers the last source, so both a change of
 * source and the lazy creation of a manager can decide whether a refresh is needed.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

public class WSObjectsTypeViewerManager extends ILObjectTypeViewerManager {

	private WSBrowserViewerLocalEventManager m_emWSBrowserViewer;
	private WSLILBrowserViewerLocalEventManager m_emLILBrowserViewer;
	private WSLDBBrowserViewerLocalEventManager m_emLDBBrowserViewer;
	private ILEventManager m_emMaster;

	private final static String[] s_viewerNames = new String[] {"WSObjects", "FTObjects"};
	private final static String[] s_viewerNames1 = new String[] {"WSObjects"};
	private final static String[] s_viewerNames2 = new String[] {"FTObjects"};
	private final static String[] s_viewerUINames = new String[] {ResourceManager.getString("WSObjects"),
																   ResourceManager.getString("FTObjects")};
	/**
	 * These one-element label arrays reuse entries of s_viewerUINames, which works only because
	 * that array is declared, and so initialized, before them.
	 */
	private final static String[] s_viewerUINames1 = new String[] {s_viewerUINames[0]};
	private final static String[] s_viewerUINames2 = new String[] {s_viewerUINames[1]};

	private final static String[] s_viewerNames3 = new String[] {"LDBObjects"};
	private final static String[] s_viewerUINames3 = new String[] {ResourceManager.getString("LDBObjects")};

	private String m_type;
	private String[] m_viewerUINames;
	/**
	 * Last source passed to setSource; it is compared with later sources and with the source given
	 * when a manager is first created.
	 */
	private Object m_obSource;

	public WSObjectsTypeViewerManager(ILEventManager emMaster) throws ILAppException, ILTableModelException {
		this("FTWS", emMaster);
	}

	public WSObjectsTypeViewerManager(String type, ILEventManager emMaster)
		  throws ILAppException, ILTableModelException {
		m_type = type;
		m_emMaster = emMaster;

		// FTWS offers both WSObjects and FTObjects, FTWSPIVCONT only WSObjects, FTLILCONT only
		// FTObjects and FTLOCALDB only LDBObjects; a type that matches none of these leaves the
		// names and the default viewer as they were.
		if (type == "FTWS") {
			m_viewerNames = s_viewerNames;
			m_viewerUINames = s_viewerUINames;
			m_viewerName = "WSObjects";
		}
		else if (type == "FTWSPIVCONT") {
			m_viewerNames = s_viewerNames1;
			m_viewerUINames = s_viewerUINames1;
			m_viewerName = "WSObjects";
		}
		else if (type == "FTLILCONT") {
			m_viewerNames = s_viewerNames2;
			m_viewerUINames = s_viewerUINames2;
			m_viewerName = "FTObjects";
		}
		else if (type == "FTLOCALDB") {
			m_viewerNames = s_viewerNames3;
			m_viewerUINames = s_viewerUINames3;
			m_viewerName = "LDBObjects";
		}
	}

	public boolean setSource(Object obSource) throws ILAppException, ILTableModelException {
		boolean bSourceAccepted;
		ILViewerLocalEventManager em = getCurrentViewerLocalEventManager();

		// Force a refresh when the source is null or has changed
		if ((obSource == null) || !obSource.equals(m_obSource)) {
			// The refresh is requested before m_obSource is overwritten, because the check needs
			// the previous source. For example, "a" after "a" requests no refresh, while "b" after
			// "a", or any null, does.
			em.setRefresh();
		}
		m_obSource = obSource;
		bSourceAccepted = em.setSource(obSource);

		// If source is rejected then refresh dirty
		if (!bSourceAccepted) {
			// A rejected source still updates m_obSource; refreshDirty is then called on the
			// current manager.
			em.refreshDirty();
		}
		return bSourceAccepted;
	}

	public String[] getApplicableViewersUIName() {

		return m_viewerUINames;
	}

	public String getTypeName() {
		return m_type;
	}

	public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName, Object source) {
		ILViewerLocalEventManager em = null;

		try {
			if ("WSObjects".equals(viewerName)) {
				// A manager is created only on the first request with a String source and is
				// reused afterwards, whatever source later calls pass. If that first source equals
				// the last one given to setSource, clrRefresh clears its refresh request.
				if (m_emWSBrowserViewer == null && source instanceof String) {
					m_emWSBrowserViewer = new WSBrowserViewerLocalEventManager((String) source, m_emMaster);

					// refresh only if different source object is passed
					if (source.equals(m_obSource)) {
						m_emWSBrowserViewer.clrRefresh();
					}
				}
				em = m_emWSBrowserViewer;
			}
			else if ("FTObjects".equals(viewerName)) {
				if (m_emLILBrowserViewer == null && source instanceof String) {
					m_emLILBrowserViewer = new WSLILBrowserViewerLocalEventManager((String) source, m_emMaster);

					// refresh only if different source object is passed
					if (source.equals(m_obSource)) {
						m_emLILBrowserViewer.clrRefresh();
					}
				}
				em = m_emLILBrowserViewer;
			}
			else if ("LDBObjects".equals(viewerName)) {
				// The local database manager takes no source of its own, so any non-null source is
				// enough to create it.
				if (m_emLDBBrowserViewer == null && source != null) {
					m_emLDBBrowserViewer = new WSLDBBrowserViewerLocalEventManager(m_emMaster);

					// refresh only if different source object is passed
					if (source.equals(m_obSource)) {
						m_emLDBBrowserViewer.clrRefresh();
					}
				}
				em = m_emLDBBrowserViewer;
			}
		}
		catch (Exception e) {
		    // Any exception during creation is posted and null is returned; an unknown viewer name
		    // also yields null.
		    ILAuditTrail.postGlobalError(e.getMessage() + "\n" + e.toString());
		}

		return em;
	}

}
