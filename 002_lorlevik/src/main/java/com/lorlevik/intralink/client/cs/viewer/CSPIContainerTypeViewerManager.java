package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Instantiates Report Viewers for Search Containers
 */
public class CSPIContainerTypeViewerManager extends ILObjectTypeViewerManager {

    /**
     * Holds a single UI name, at the same index as the one internal viewer name.
     */
    private static final String[] s_userNames = {
        ResourceManager.getString("LatestVersions"),
    };

    protected CSLatestVersionsViewerLocalEventManager m_emLatestVersionsViewer = null;
    
    public CSPIContainerTypeViewerManager(ILAppObject obj, ILEventManager em)
      throws ILAppException, ILTableModelException {

      super();
      m_viewerNames = new String[] { "LatestVersions" };
      m_viewerName  = m_viewerNames[0];
      // Built eagerly, so a failure here surfaces from this constructor as ILAppException or
      // ILTableModelException.
      m_emLatestVersionsViewer = new CSLatestVersionsViewerLocalEventManager(em, obj);
    }

    /**
     * Returns the UI names of the viewers handled by this Manager.
     */
    public String[] getApplicableViewersUIName() { return s_userNames; }

    /**
     * Implementation of method from ILObjectTypeViewerManager.
     */
    public String getTypeName() {
        return "PICONTAINER";
    }

    /**
     * Instantiates a Viewer for a single Object.
     *
     * @param info Passed to viewer constructor.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName,
                                                              Object info) {
        if ( "LatestVersions".equals(viewerName) ) {
            // The same instance is returned on every call.
            return m_emLatestVersionsViewer;
        }
        // Any other viewer name yields null.
        return null;
    }
}
