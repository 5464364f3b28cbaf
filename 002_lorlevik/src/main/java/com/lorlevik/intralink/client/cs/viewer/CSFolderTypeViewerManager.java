/*
 * Maps the folder viewer names to their viewer local event managers for FOLDER nodes.
 * s_folderViewers holds the internal names and s_userNames holds the display names in the same
 * order, for example index 1 is FolderBaselines in both. The latest versions manager is built in
 * the constructor. Every other manager is built on its first request and then cached, using the
 * master event manager saved at construction. Creation errors are posted to the global audit trail
 * and give null.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * A viewer manager for CS Folder selection
 */
public class CSFolderTypeViewerManager extends ILObjectTypeViewerManager {
	protected CSLatestVersionsViewerLocalEventManager m_emLatestVersionsViewer;
	protected CSFolderBaselinesViewerLocalEventManager m_emFolderBaselinesViewer;
	protected CSSubmFormsViewerLocalEventManager m_emSubmFormsViewer;
	protected CSFolderInfoViewerLocalEventManager m_emFolderInfoViewer;
	protected CSLOVViewerLocalEventManager m_emLOVViewer;
	protected CSRTPFormsViewerLocalEventManager m_emRTPFormsViewer;

	/**
	 * Entries line up by position with s_folderViewers, so the two arrays must change together.
	 */
	private static final String[] s_userNames = {
			ResourceManager.getString("LatestVersions"),
			ResourceManager.getString("FolderBaselines"),
			ResourceManager.getString("FolderSubmissionForms"),
			ResourceManager.getString("FolderLO"),
			ResourceManager.getString("mnFolderInfo"),
			ResourceManager.getString("RTPForm") };

	private static final String[] s_folderViewers = {
			"LatestVersions", "FolderBaselines",
			"FolderSubmissionForms", "FolderLO",
			"ObjectInfo", "RTPForm" };

	private ILEventManager m_emMaster;

	/**
	 * Constructor for CSFolderTypeViewerManager.
	 */
	public CSFolderTypeViewerManager(ILAppObject folder, ILEventManager em)
			throws ILAppException, ILTableModelException {
		super();
		m_viewerNames = s_folderViewers;
		// The first entry, LatestVersions, is the default, and it is the only manager built right
		// away.
		m_viewerName = m_viewerNames[0];

		// note, cache the master em for later use
		m_emMaster = em;

		// construct the first default viewer
		m_emLatestVersionsViewer = new CSLatestVersionsViewerLocalEventManager(
				em, folder);

	}

	public String[] getApplicableViewersUIName() {
		return s_userNames;
	}

	public String getTypeName() {
		return "FOLDER";
	}

	public ILViewerLocalEventManager getViewerLocalEventManager(
			String viewerName, Object node) {
		try {
			if ("LatestVersions".equals(viewerName)) {
				return m_emLatestVersionsViewer;

			} else if ("FolderBaselines".equals(viewerName)) {
				// lazily create it
				if (m_emFolderBaselinesViewer == null) {
					// A node that is not an ILAppObject, including null, creates nothing, and null
					// is returned. A later call with a suitable node still creates the manager,
					// because the field stays null.
					if (node instanceof ILAppObject) {
						ILAppObject folder = (ILAppObject) node;
						// The constructor used here ignores its folder argument and builds its own
						// CSBLFolderBrowser, so the node only controls whether the manager gets
						// created.
						m_emFolderBaselinesViewer = new CSFolderBaselinesViewerLocalEventManager(
								folder, m_emMaster);
					}
				}
				return m_emFolderBaselinesViewer;

			} else if ("FolderSubmissionForms".equals(viewerName)) {
				// lazily create it
				if (m_emSubmFormsViewer == null) {
					if (node instanceof ILAppObject) {
						ILAppObject folder = (ILAppObject) node;
						m_emSubmFormsViewer = new CSSubmFormsViewerLocalEventManager(
								folder, m_emMaster);
					}
				}
				return m_emSubmFormsViewer;
			} else if ("FolderLO".equals(viewerName)) {
				// lazily create it
				if (m_emLOVViewer == null) {
					if (node instanceof ILAppObject) {
						ILAppObject lo = (ILAppObject) node;
						m_emLOVViewer = new CSLOVViewerLocalEventManager(
								m_emMaster, lo);
					}
				}
				return m_emLOVViewer;
			} else if ("ObjectInfo".equals(viewerName)) {
				// lazily create it
				if (m_emFolderInfoViewer == null) {
					// created only once a node is given
					if (node != null) {
						m_emFolderInfoViewer = new CSFolderInfoViewerLocalEventManager();
					}
				}
				return m_emFolderInfoViewer;
			} else if ("RTPForm".equals(viewerName)) {
				// lazily create it
				if (m_emRTPFormsViewer == null) {
					if (node instanceof ILAppObject) {
						ILAppObject folder = (ILAppObject) node;
						m_emRTPFormsViewer = new CSRTPFormsViewerLocalEventManager(
								folder, m_emMaster);
					}
				}
				return m_emRTPFormsViewer;
			}
		} catch (ILAppException ex) {
			ILAuditTrail.postGlobalError(ex);
		} catch (ILTableModelException ex) {
			ILAuditTrail.postGlobalError(ex);
		}
		// Both unknown viewer names and failed creations end here with null; a failed creation
		// leaves its field null, so the next request retries it.
		return null;
	}

}
