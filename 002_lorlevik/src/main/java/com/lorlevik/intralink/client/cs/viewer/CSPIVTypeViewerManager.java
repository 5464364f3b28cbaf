/*
 * Maps the three viewer names for "PIV" objects to their local event managers. The info manager is
 * built in the constructor. The LOV and baselines managers are created on first request from the
 * info manager's current object, or from the passed object when none is set, and are then reused.
 * Unknown names and failures return null, and failures are shown through the master event manager.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class CSPIVTypeViewerManager extends ILObjectTypeViewerManager
{
    protected CSLOVViewerLocalEventManager m_emFTObjectViewer;
    protected CSPIVBaselinesViewerLocalEventManager m_emBaselinesViewer;
    protected CSPIVInfoViewerLocalEventManager m_emInfoViewer;
    private static final String s_PIVViewers[] = 
    {
        "ObjectLOV", "ObjectBaselines", "ObjectInfo"
    };
    /**
     * Display names, in the same order as s_PIVViewers.
     */
    private static final String s_userNames[] = 
    {
        ResourceManager.getString("ObjectLOV"), ResourceManager.getString("ObjectBaselines"), ResourceManager.getString("mnPIVInfo")
    };
    private ILEventManager m_emMaster;
    
    public CSPIVTypeViewerManager(ILEventManager lpem) throws ILAppException, ILTableModelException
    {
        m_viewerNames = s_PIVViewers;
        // Index 2 makes "ObjectInfo" the initial viewer.
        m_viewerName = m_viewerNames[2];
        m_emMaster = lpem;
        m_emInfoViewer = new CSPIVInfoViewerLocalEventManager(lpem.getActionComponentModel());
    }
    
    public String[] getApplicableViewersUIName()
	{
        return s_userNames;
	}
    
    public String getTypeName()
    {
        return "PIV";
    }

    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName, Object obj)
    {
        try
        {
            if("ObjectLOV".equals(viewerName))
            {
                if(m_emFTObjectViewer == null)
                {
                    CSPIVObjectInfo cspivinfo = (CSPIVObjectInfo)m_emInfoViewer.getObjectInfo();
                    // If the info manager has no object and obj is not an ILAppObject, the field
                    // stays null. Null is returned, and a later call tries again.
                    if(cspivinfo != null)
                        m_emFTObjectViewer = new CSLOVViewerLocalEventManager(cspivinfo.lovBrowser(), m_emMaster);
                    else
                    if(obj instanceof ILAppObject)
                    {
                        cspivinfo = new CSPIVObjectInfo((ILAppObject)obj);
                        m_emFTObjectViewer = new CSLOVViewerLocalEventManager(cspivinfo.lovBrowser(), m_emMaster);
                    }   
                }
                return m_emFTObjectViewer;
            }
            if("ObjectInfo".equals(viewerName))
                return m_emInfoViewer;
            if(!"ObjectBaselines".equals(viewerName))
                return null;
            if(m_emBaselinesViewer == null)
            {
                CSPIVObjectInfo cspivinfo = (CSPIVObjectInfo)m_emInfoViewer.getObjectInfo();
                if(cspivinfo != null)
                    m_emBaselinesViewer = new CSPIVBaselinesViewerLocalEventManager(CSPIVObjectInfo.getObjectByKey(cspivinfo.getKeyName()), m_emMaster);
                else
                if(obj instanceof ILAppObject)
                    m_emBaselinesViewer = new CSPIVBaselinesViewerLocalEventManager((ILAppObject)obj, m_emMaster);
            }
            return m_emBaselinesViewer;
        }
        catch(Exception exception)
        {
            // Any exception, including a failed cast of the object info, is reported, and null is
            // returned.
            m_emMaster.showErrorMessage(exception);
        }
        return null;
    }
}
