/*
 * Viewer manager for "RTPCONTAINER" objects with one viewer, "RTPForm". Its event manager is built
 * once in the constructor with the given master event manager.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class CSRTPContainerTypeViewerManager extends ILObjectTypeViewerManager
{
    protected CSRTPFormsViewerLocalEventManager m_emRTPFormsViewer;
    private static final String s_userNames[] = 
    {
        ResourceManager.getString("RTPForm")
    };

    public CSRTPContainerTypeViewerManager(ILAppObject ilappobject, ILEventManager ilemobject) throws ILAppException ,ILTableModelException
    {
        m_viewerNames = (new String[]
        {
            "RTPForm"
        });
        // This is the only name, so it is also the initial viewer.
        m_viewerName = m_viewerNames[0];
        m_emRTPFormsViewer = new CSRTPFormsViewerLocalEventManager(ilappobject, ilemobject);
    }

    public String[] getApplicableViewersUIName()
	{
        return s_userNames;
	}

    public String getTypeName()
    {
        return "RTPCONTAINER";
    }

    /**
     * Returns the shared forms manager for "RTPForm" and null for any other name.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String s, Object obj)
    {
        if("RTPForm".equals(s))
            return m_emRTPFormsViewer;
        else
            return null;
    }
}
