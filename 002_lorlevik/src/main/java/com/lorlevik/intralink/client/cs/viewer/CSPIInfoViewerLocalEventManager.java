package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSPIObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * PI info.
 * 
 */
public class CSPIInfoViewerLocalEventManager
    extends CSInfoViewerLocalEventManager {

    /**
     * ObjectInfo: Type name (descriptive).
     */
    protected Document m_typeDesc = new ILPlainDocument();

    /**
     * ObjectInfo: Common name.
     */
    protected Document m_commName = new ILPlainDocument();
    
    protected boolean execSetSource(Object o) throws ILAppException,
       ILTableModelException {

        // Loads the info first, then clears bit 0 of the state and keeps the other bits; for
        // example, 5 becomes 4.
        setObjectInfo(new CSPIObjectInfo((ILAppObject) o));
        // clear the lowest state flag
        m_eventManagerState &= ~1;
        return true;
    }

    /**
     *
     * Overrides superclass method, to initialize PI specific system attrs.
     */
    protected void initializeSystemAttributes(ObjectInfo info)
        throws ILAppException {

        try {

            // A null info passes the cast and is skipped by the null check. Info of any other type
            // throws ClassCastException, which is not caught here.
            CSPIObjectInfo ci = (CSPIObjectInfo) info;

            if (null != ci) {

                //Initialize PI type description
                m_typeDesc.remove(0, m_typeDesc.getLength());
                // Removing and then inserting at 0 replaces the whole text. The viewer's read-only
                // fields share these documents and update with them.
                m_typeDesc.insertString(0, ci.getTypeDescription(), null);

                //Initialize PI common name
                m_commName.remove(0, m_commName.getLength());
                m_commName.insertString(0, ci.getCommonName(), null);

            }
        } catch (BadLocationException e) {
            // The exception is only posted as a message. If it comes from the type description,
            // the common name keeps its old text.
            ILAuditTrail.postGlobalMessage(e.getMessage());
        }
    }

    /**
     * Gets the Object Type "document" (wrapped string) 
     */
    public Document getTypeNameDocument() {
        return m_typeDesc;
    }

    /**
     * Gets the Common Name "document" (wrapped string) 
     */
    public Document getCommNameDocument() {
        return m_commName;
    }

    /**
     * Interface ILViewerLocalEventManager. Gets viewer associated
     * with this local event manager.
     *
     * @return ILViewer Returns a viewer associated with this
     *         local event manager.
     */

    public ILViewer getViewer() {

        try {

            // The viewer is created once and reused afterwards.
            if (null == m_infoViewer) {
                m_infoViewer = new CSPIInfoViewer(this);
            }

        } catch (Exception e) {
            // A failure is only posted. m_infoViewer stays null, null is returned, and the next
            // call tries again.
            ILAuditTrail.postGlobalError("Error creating the " +
                                         this.getName() +
                                         " viewer.");

        }
        return m_infoViewer;
    }

    /**
     * Interface ILViewerLocalEventManager method.
     */
    public void copyToClipboard() 
    {
      super.copyToClipboard();
       
    }

    public CSPIInfoViewerLocalEventManager() {
        super();
    }
}
