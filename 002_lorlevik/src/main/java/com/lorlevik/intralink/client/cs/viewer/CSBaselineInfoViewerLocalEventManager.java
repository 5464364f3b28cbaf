/*
 * Holds the text of a baseline's detail fields in eight plain documents, which
 * CSBaselineInfoViewer binds to its read-only text fields. execSetSource wraps the chosen
 * application object in a CSBaselineObjectInfo and hands it to setObjectInfo.
 * initializeSystemAttributes then rewrites each document from that info. getViewer creates the
 * viewer on first request and reuses it after that, so the viewer and this manager share the same
 * document instances.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.text.BadLocationException;

public class CSBaselineInfoViewerLocalEventManager extends CSInfoViewerLocalEventManager {
    /**
     * These documents are created once and reused for every source object; their contents are
     * replaced in place, never swapped, so the text fields that display them stay bound.
     */
    protected ILPlainDocument m_docFolder = new ILPlainDocument();
    protected ILPlainDocument m_docScope = new ILPlainDocument();
    protected ILPlainDocument m_docScopeDesc = new ILPlainDocument();
    protected ILPlainDocument m_docMode = new ILPlainDocument();
    protected ILPlainDocument m_docType = new ILPlainDocument();
    protected ILPlainDocument m_docStatus = new ILPlainDocument();
    protected ILPlainDocument m_docRL = new ILPlainDocument();
    protected ILPlainDocument m_docTopPIV = new ILPlainDocument();
    

    /**
     * The source must be an ILAppObject, or the cast throws ClassCastException; the method returns
     * true whenever no exception is thrown.
     */
    protected boolean execSetSource(Object source) throws ILAppException, ILTableModelException {
        ILAppObject appObj = (ILAppObject) source;
        setObjectInfo(new CSBaselineObjectInfo(appObj));

        // Clears only the lowest bit of the shared state flags and keeps the others; for example,
        // a state of 3 becomes 2.
        m_eventManagerState &= ~1;
        return true;    
    }    

    public ILPlainDocument getFolderDocument() { return m_docFolder; }
    public ILPlainDocument getBLModeMdl() { return m_docMode; }
    public ILPlainDocument getBLTypeMdl() { return m_docType; }
    public ILPlainDocument getBLStatusMdl() { return m_docStatus; }
    public ILPlainDocument getBLScopeMdl() { return m_docScope; }
    public ILPlainDocument getBLScopeDescMdl() { return m_docScopeDesc; }
    public ILPlainDocument getBLreleaseLevelMdl() { return m_docRL; }
    public ILPlainDocument getBLTopPIVMdl() { return m_docTopPIV; }

    /**
     * Creates the viewer lazily and only once. If construction throws, the error is posted to the
     * global audit trail, m_infoViewer is left unassigned, and the call returns its current value,
     * which is null on the first attempt.
     */
    public ILViewer getViewer() {
        try {
            if (m_infoViewer == null) {
                m_infoViewer = new CSBaselineInfoViewer(this);
            }
        } catch (Exception e) {
            ILAuditTrail.postGlobalError("Error creating the " + getName() + " viewer.");
        }
        return m_infoViewer;
    }
    
    /**
     * The info must be a CSBaselineObjectInfo. Each attribute sits in its own try block, so a
     * failing getter only blanks that one document and the remaining attributes are still filled.
     */
    protected void initializeSystemAttributes(ObjectInfo info) {
        CSBaselineObjectInfo objInfo = (CSBaselineObjectInfo) info;
        
        try {
            // Removing the whole current length before inserting at 0 replaces the text rather
            // than appending to what the previous object left.
            m_docFolder.remove(0, m_docFolder.getLength());
            m_docFolder.insertString(0, objInfo.getFolder(), null);
        } catch (Exception exc) {
            // On failure the message is logged and the document is emptied, so the field shows
            // nothing instead of a stale value from the prior object; a BadLocationException from
            // that clearing is ignored.
            ILAuditTrail.postGlobalMessage("Error getting the full path from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
                m_docFolder.remove(0, m_docFolder.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docMode.remove(0, m_docMode.getLength());
            m_docMode.insertString(0, objInfo.getMode(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the mode from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docMode.remove(0, m_docMode.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docScope.remove(0, m_docScope.getLength());
            m_docScope.insertString(0, objInfo.getScope(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the scope from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docScope.remove(0, m_docScope.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docType.remove(0, m_docType.getLength());
            m_docType.insertString(0, objInfo.getBLType(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the type from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docType.remove(0, m_docType.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docStatus.remove(0, m_docStatus.getLength());
            m_docStatus.insertString(0, objInfo.getStatus(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the type from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docStatus.remove(0, m_docStatus.getLength());
            } catch (BadLocationException exc1) {};
        } 
        
        try {
            m_docScopeDesc.remove(0, m_docScopeDesc.getLength());
            m_docScopeDesc.insertString(0, objInfo.getScopeDesc(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the type from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docScopeDesc.remove(0, m_docScopeDesc.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docRL.remove(0, m_docRL.getLength());
            m_docRL.insertString(0, objInfo.getRelLevel(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the release level from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docRL.remove(0, m_docRL.getLength());
            } catch (BadLocationException exc1) {};
        } 
        try {
            m_docTopPIV.remove(0, m_docTopPIV.getLength());
            m_docTopPIV.insertString(0, objInfo.getTopPIV(), null);
        } catch (Exception exc) {
            ILAuditTrail.postGlobalMessage("Error getting the top piv from object info\n" +exc.getMessage() + "\n"+exc.toString());      	
            try {
            	m_docTopPIV.remove(0, m_docTopPIV.getLength());
            } catch (BadLocationException exc1) {};
        } 
    }
}
