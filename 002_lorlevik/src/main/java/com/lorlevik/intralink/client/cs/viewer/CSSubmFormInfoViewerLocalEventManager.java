/*
 * Shows one submission form as a single panel: its system attributes plus a read-only folder name
 * on top, and the browser table of its contents below. The outer manager owns both the table
 * viewer and an inner info manager, and hands each new source to the info manager before the base
 * class. The composite panel is built lazily and cached. The table viewer's getPanel returns that
 * composite panel, while getExcelPanel gives the bare table for the lower section. Report output
 * writes the object's info before the common table content.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVSubmFormBrowser;
import com.lorlevik.intralink.ila.CSSubmFormObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class CSSubmFormInfoViewerLocalEventManager 
extends CSPIVBrowserViewerLocalEventManager {

	/**
	 * Built with this manager as owner; it supplies the folder name document and reaches the table
	 * through the owner's viewer.
	 */
	icCSInfoViewerLocalEventManager m_localInfoManager = new icCSInfoViewerLocalEventManager(this);

	public CSSubmFormInfoViewerLocalEventManager(String strVName, ILEventManager evm) throws ILAppException, ILTableModelException {
		super(strVName, new CSPIVSubmFormBrowser(), evm);
	}

	protected ILViewer createBrowserViewer() {
		// The returned viewer's getPanel hands back this manager's composite panel, so callers of
		// the viewer get the full info view.
		return new icILBaseBrowserViewer(m_browserTableModel,this);
	}
	public JComponent getPanel() { 
		// Created on the first call and cached in m_comPanel, so each later call returns the same
		// panel.
		if(m_comPanel == null) 
			m_comPanel = new icILNewBaseInfoViewer(this, m_localInfoManager);
		return m_comPanel; 
	}

    protected boolean execSetSource(Object src) throws ILAppException, ILTableModelException {
        // The info manager gets the source first, so the folder name follows the same object as
        // the table reload in the base class.
        m_localInfoManager.setSource(src);
        return super.execSetSource(src);
    }

	static class icILNewBaseInfoViewer extends ILNewBaseInfoViewer implements ILViewer {
	    icILNewBaseInfoViewer(CSSubmFormInfoViewerLocalEventManager manager, ILBaseInfoViewerLocalEventManager локальный) {
	        super(локальный);
			owner = manager;
			m_tfNameFolder = null;
	    }

		// ILViewer
	    public ILBaseBrowserViewer getTable() { return (ILBaseBrowserViewer)m_Table; }

		protected void createUserAttrControls(ILBaseInfoViewerLocalEventManager l) {
			// No separate user attribute controls are made; that section is the owner's table
			// viewer, and the cast needs l to be the inner info manager.
			m_Table = ((icCSInfoViewerLocalEventManager)l).getBrowserTableViewer();
		}
	    protected void createSysAttrControls(ILBaseInfoViewerLocalEventManager l) {
			super.createSysAttrControls(l);
	        // Bound to the folder name document, which exists only after the info manager's
	        // createDataModels has run.
	        m_tfNameFolder = new ILTextField(((icCSInfoViewerLocalEventManager)l).getFolderNameDoc(), null, 0);
	    }
		protected Component layoutSystemAttr() {
	        // The folder row is appended below the base system attributes; the cast assumes the
	        // base layout returns an ILPanel.
	        ILPanel panel = (ILPanel)super.layoutSystemAttr();
	        GridBagConstraints c_lbl = new GridBagConstraints();
	        GridBagConstraints c_fld = new GridBagConstraints();
	        c_lbl.insets = new Insets(4, 8, 4, 4);
	        c_lbl.weightx = 0.0D;
	        c_lbl.weighty = 0.0D;
	        c_lbl.fill = GridBagConstraints.NONE;
			c_fld.insets = new Insets(4, 4, 4, 8);
	        c_fld.weightx = 1.0D;
	        c_fld.weighty = 0.0D;
	        c_fld.fill = GridBagConstraints.HORIZONTAL;
	        // REMAINDER closes the row, so label and field sit on one line; only the field has
	        // weight and stretches with the width.
	        c_fld.gridwidth = GridBagConstraints.REMAINDER;

	        JLabel lbl = new JLabel(ResourceManager.getString("lblFolderName"));
	        lbl.setPreferredSize(new Dimension(100, 20));
	        lbl.setHorizontalAlignment(JLabel.RIGHT);
	        panel.add(lbl, c_lbl);
	        panel.add(m_tfNameFolder, c_fld);

			// The folder name is shown for reading only.
			m_tfNameFolder.setEditable(false);
			return panel;
		}
	    /**
	     * Uses getExcelPanel, because the table viewer's getPanel returns this composite panel and
	     * not the table itself.
	     */
	    protected Component layoutUserAttr() { return ((icILBaseBrowserViewer)m_Table).getExcelPanel(); }
		public void copyToClipboard() {
			((ILBaseBrowserViewer)m_Table).copyToClipboard();
		}
		
		public void setPopupMenu(ILPopupMenu popupMenu) {
			((ILBaseBrowserViewer)m_Table).setPopupMenu(popupMenu);
		}
		
		public ILPopupMenu getPopupMenu(){
			return ((ILBaseBrowserViewer)m_Table).getPopupMenu();
		}
	    ILTextField m_tfNameFolder;
		private final CSSubmFormInfoViewerLocalEventManager owner;
	}


	protected void writeCommonToReportAdapter(ILReportAdapter radapter) throws ILAppException, IOException {
		// The object info goes first with a null first argument, then the common content of the
		// base class.
		m_localInfoManager.writeObjectToReportAdapter(null, radapter);
		super.writeCommonToReportAdapter(radapter);
	}

	static class icCSInfoViewerLocalEventManager extends CSInfoViewerLocalEventManager {
		icCSInfoViewerLocalEventManager(CSSubmFormInfoViewerLocalEventManager m) {
			owner = m;
		}
        protected void createDataModels() {
            super.createDataModels();
			// Called after the base models so the folder document is added next to them.
			m_docNameFrame = new ILPlainDocument();
        }
		ILPlainDocument getFolderNameDoc() {
			return m_docNameFrame;
		}
		ILBaseBrowserViewer getBrowserTableViewer() {
			// The owner's viewer is the icILBaseBrowserViewer made in createBrowserViewer, which
			// is why the cast holds.
			return (ILBaseBrowserViewer)owner.getViewer();
		}
		/**
		 * objinf must be a CSSubmFormObjectInfo, or the cast fails. If reading the folder fails,
		 * the error is posted to the audit trail, its message is put in the folder field, and the
		 * exception is rethrown.
		 */
		protected void initializeCommonAttributes(ObjectInfo objinf) throws ILAppException {
			super.initializeCommonAttributes(objinf);
			try {
				m_docNameFrame.setDocumentText(((CSSubmFormObjectInfo)objinf).getFolder());
			} 
			catch(ILAppException e) {
        		ILAuditTrail.postGlobalMessage(new StringBuffer("Error getting the name from object info ").append(e.getMessage()).append("\n").append(e.toString()).toString());
	            m_docNameFrame.setDocumentText(e.getMessage());
	            throw e;
			}
		}
		ILPlainDocument m_docNameFrame;
		private final CSSubmFormInfoViewerLocalEventManager owner;
	}

    static class icILBaseBrowserViewer extends ILBaseBrowserViewer {

		CSSubmFormInfoViewerLocalEventManager m_manager;

		icILBaseBrowserViewer(ILBrowserTableModel session, CSSubmFormInfoViewerLocalEventManager manager) {
			super(session);
			m_manager = manager;
		}

		/**
		 * Delegates to the manager, so this viewer shows the whole info panel and not only its
		 * table.
		 */
		public JComponent getPanel() { 
			return m_manager.getPanel(); 
		}
		
		public Component getExcelPanel() {
	        // The base panel is the plain table, used as the lower part of the info panel.
	        return super.getPanel();
		}

    }
	
}
