/*
 * Owns the three plain documents and the list model that CSFolderInfoViewer binds its controls to,
 * and fills them from a CSFolderObjectInfo. execSetSource wraps the source object in a
 * CSFolderObjectInfo and passes it to setObjectInfo. initializeSystemAttributes rewrites each of
 * the four models from such an info. Each value is refreshed in its own try block, so a failure on
 * one leaves the others filled, empties that one and posts a message. getViewer builds the folder
 * viewer on first use and then reuses it.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.text.BadLocationException;

/**
 * Local Event Manager for folder info viewer.
 */
public class CSFolderInfoViewerLocalEventManager extends
		CSInfoViewerLocalEventManager {
	protected ILPlainDocument m_docFullPath = new ILPlainDocument();

	protected ILPlainDocument m_docFileSpace = new ILPlainDocument();

	protected ILPlainDocument m_docReleaseScheme = new ILPlainDocument();

	protected ILListModel m_lstReleaseLevels = new ILListModel();

	/**
	 * Constructor for CSFolderInfoViewerLocalEventManager.
	 */
	public CSFolderInfoViewerLocalEventManager() {
		super();
	}

	protected boolean execSetSource(Object source) throws ILAppException,
			ILTableModelException {
		// The source has to be an ILAppObject; anything else throws a ClassCastException before
		// any state changes.
		setObjectInfo(new CSFolderObjectInfo((ILAppObject) source));
		// Clears only the lowest bit of the state and keeps the rest, for example 3 becomes 2.
		m_eventManagerState &= ~1;
		return true;
	}

	public ILViewer getViewer() {
		try {
			// The viewer is created once and cached. If construction throws, an error is posted
			// and the field stays null, so null is returned and the next call tries again.
			if (m_infoViewer == null) {
				m_infoViewer = new CSFolderInfoViewer(this);
			}
		} catch (Exception e) {
			ILAuditTrail.postGlobalError("Error creating the " + getName()
					+ " viewer.");
		}
		return m_infoViewer;
	}

	public ILPlainDocument getFullPathDocument() {
		return m_docFullPath;
	}

	public ILPlainDocument getFileSpaceDocument() {
		return m_docFileSpace;
	}

	public ILPlainDocument getReleaseSchemeDocument() {
		return m_docReleaseScheme;
	}

	public ILListModel getReleaseLevelsListModel() {
		return m_lstReleaseLevels;
	}

	protected void initializeSystemAttributes(ObjectInfo objInfo) {
		CSFolderObjectInfo info = (CSFolderObjectInfo) objInfo;
		try {
			// The old text is removed before the insert, so a previous folder's path never stays
			// behind; the catch empties the document again in case the insert failed part way.
			m_docFullPath.remove(0, m_docFullPath.getLength());
			m_docFullPath.insertString(0, info.getFullPath(), null);
		} catch (Exception ex) {
			ILAuditTrail
					.postGlobalMessage("Error getting the full path from object info\n"
							+ ex.getMessage() + "\n" + ex.toString());
			try {
				m_docFullPath.remove(0, m_docFullPath.getLength());
			} catch (BadLocationException ignore) {
			}
		}
		try {
			m_docFileSpace.remove(0, m_docFileSpace.getLength());
			m_docFileSpace.insertString(0, info.getFilespace(), null);
		} catch (Exception ex) {
			ILAuditTrail
					.postGlobalMessage("Error getting the file space name from object info\n"
							+ ex.getMessage() + "\n" + ex.toString());
			try {
				m_docFileSpace.remove(0, m_docFileSpace.getLength());
			} catch (BadLocationException ignore) {
			}
		}
		try {
			m_docReleaseScheme.remove(0, m_docReleaseScheme.getLength());
			m_docReleaseScheme.insertString(0, info.getReleaseScheme(), null);
		} catch (Exception ex) {
			ILAuditTrail
					.postGlobalMessage("Error getting the release scheme from object info\n"
							+ ex.getMessage() + "\n" + ex.toString());
			try {
				m_docReleaseScheme.remove(0, m_docReleaseScheme.getLength());
			} catch (BadLocationException ignore) {
			}
		}
		try {
			m_lstReleaseLevels.removeAllElements();
			String[] levels = info.getReleaseLevel();
			// Adds one list row per level, in array order; a null array throws here, and the catch
			// leaves the list empty.
			for (int hv = 0; hv < levels.length; hv++) {
				m_lstReleaseLevels.addElement(levels[hv]);
			}
		} catch (Exception ex) {
			ILAuditTrail
					.postGlobalMessage("Error getting the release levels from object info\n"
							+ ex.getMessage() + "\n" + ex.toString());
			m_lstReleaseLevels.removeAllElements();
		}
	}
}
