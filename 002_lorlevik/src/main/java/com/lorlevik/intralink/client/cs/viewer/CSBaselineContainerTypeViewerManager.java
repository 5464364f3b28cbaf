/*
 * Supplies the viewer set for a baseline-container object, which has a single folder-baselines
 * view. The constructor records "FolderBaselines" as both the only and the default viewer name and
 * builds that viewer's event manager right away, so lookups return the same instance each time.
 * getViewerLocalEventManager matches on the internal name, while getApplicableViewersUIName
 * returns the localized label for display.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class CSBaselineContainerTypeViewerManager extends ILObjectTypeViewerManager {
    protected CSFolderBaselinesViewerLocalEventManager m_emBaselinesViewer = null;
    /**
     * Resolved once when the class loads; its single entry is the display label for
     * m_viewerNames[0].
     */
    private static final String[] s_userNames = {
        ResourceManager.getString("FolderBaselines")
    };
    
    public CSBaselineContainerTypeViewerManager(ILAppObject obj, ILEventManager mgr) throws ILAppException, ILTableModelException {
    	m_viewerNames = new String [] {"FolderBaselines"};
        m_viewerName = m_viewerNames[0]; 
        m_emBaselinesViewer = new CSFolderBaselinesViewerLocalEventManager(obj, mgr); 
    }
    
    public String[] getApplicableViewersUIName() {
        return s_userNames;
    }
    
    public String getTypeName() {
        return "BASELINECONTAINER";
    }
    
    public ILViewerLocalEventManager getViewerLocalEventManager(java.lang.String name, Object obj) { 
        // Comparing from the literal side means a null name falls through to null instead of
        // throwing; the object argument is ignored.
        if ("FolderBaselines".equals(name))
            return m_emBaselinesViewer;
        return null;
    }
}
