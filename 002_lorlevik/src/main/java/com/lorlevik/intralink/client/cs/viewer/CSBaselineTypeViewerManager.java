/*
 * Supplies the two viewers for a baseline object: its object list and its info panel. Both event
 * managers are built in the constructor and reused for every lookup. Internal names map to
 * managers in getViewerLocalEventManager, and the info view is the default.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class CSBaselineTypeViewerManager extends ILObjectTypeViewerManager {
    protected CSBaselineObjectsViewerLocalEventManager m_emBaselineObjectsViewer = null;
    /**
     * Labels are listed in the same order as m_viewerNames: index 0 is "BaselineObjects" and index
     * 1 is "ObjectInfo" (shown as mnBaselineInfo).
     */
    private static final String[] s_userNames = {
        ResourceManager.getString("BaselineObjects"),
        ResourceManager.getString("mnBaselineInfo")
    };
    protected CSBaselineInfoViewerLocalEventManager m_emBaselineInfoViewer = null;
    
    public CSBaselineTypeViewerManager(ILAppObject obj, ILEventManager mgr) throws ILAppException, ILTableModelException {
        m_emBaselineObjectsViewer = new CSBaselineObjectsViewerLocalEventManager(obj, mgr); 
        // The info manager gets no object here; its content comes from whatever source is later
        // passed to its execSetSource.
        m_emBaselineInfoViewer = new CSBaselineInfoViewerLocalEventManager(); 
        
    	m_viewerNames = new String [] {"BaselineObjects", "ObjectInfo"};
        // Index 1 selects "ObjectInfo", so the info panel opens first rather than the object list.
        m_viewerName = m_viewerNames[1];        // default
    }
    
    public String[] getApplicableViewersUIName() {
        return s_userNames;
    }
    
    public String getTypeName() {
        return "BASELINE";
    }
    
    /**
     * A null or unknown name returns null; the object argument is not used.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(java.lang.String name, Object obj) { 
        if ("BaselineObjects".equals(name))
            return m_emBaselineObjectsViewer;
        else if ("ObjectInfo".equals(name))
            return m_emBaselineInfoViewer;
        return null;
    }
}
