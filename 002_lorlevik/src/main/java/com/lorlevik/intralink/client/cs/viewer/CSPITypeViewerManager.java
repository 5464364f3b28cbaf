package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Implements extraction of Report viewers for PIs.
 *
 */
public class CSPITypeViewerManager extends ILObjectTypeViewerManager {

    /**
     * The UI name for the single viewer, at the same index as ObjectInfo in m_viewerNames.
     */
    private static final String[] s_userNames = {
        ResourceManager.getString("mnPIInfo"),
    };

    /**
     * Viewer event manager for displaying info for a single object.
     */
    protected CSInfoViewerLocalEventManager m_emInfoViewer = null;
    

    public CSPITypeViewerManager(ILAppObject obj)
       throws ILAppException, ILTableModelException {

        super();
        m_viewerNames = new String[] { "ObjectInfo" };
        m_viewerName  = m_viewerNames[0];
        // Built eagerly with no source object set, and the same manager is reused for every
        // request.
        m_emInfoViewer = new CSPIInfoViewerLocalEventManager();
    }

    /**
     * Returns the UI names of the viewers handled by this Manager.
     */
    public String[] getApplicableViewersUIName() {
        return s_userNames;
    }

    /**
     * Implementation of method from ILObjectTypeViewerManager.
     */
    public String getTypeName() {
        return "PI";
    }

    /**
     * Instantiates a Viewer for a single Object.
     *
     * @param info Passed to viewer constructor.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName,
                                                              Object info) {
        if ( "ObjectInfo".equals(viewerName) ) {
            // The same info manager is returned on every call.
            return m_emInfoViewer;
        }
        // Any other viewer name yields null.
        return null;
    }
}
