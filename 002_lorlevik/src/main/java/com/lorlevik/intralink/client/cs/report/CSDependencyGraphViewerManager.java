package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Object type manager holding exactly one viewer, the graph viewer built in the constructor.
 */
public class CSDependencyGraphViewerManager extends ILObjectTypeViewerManager
{

    protected CSDependencyGraphViewerLocalEventManager m_emViewerLocal;

    protected String m_reportName;



    public CSDependencyGraphViewerManager(int reportType,
            CSPIVBrowser browser, String selectedObj, ILEventManager em)
                                                                        throws ILAppException,
                                                                                ILTableModelException
    {
        // Checked before any event manager is created, so a null selection creates nothing.
        if( selectedObj == null )
        {
            throw new ILAppException(ResourceManager.getString("errEmptySelection"));
        }

        // create the EventManager for the Viewer
        m_emViewerLocal = new CSDependencyGraphViewerLocalEventManager(reportType,
                browser, selectedObj, em);

        // type 1 is the dependency graph, type 2 the BOM graph
        if( reportType == 1 )
        {
            m_reportName = "lblCSDependencyGraphDescription";
        }
        else
        {
            // Any other report type leaves m_reportName null, and the viewer name list then holds
            // null.
            if( reportType == 2 )
                m_reportName = "lblCSBOMGraphDescription";
        }
        // we'll only have one viewer for this type of manager
        m_viewerNames = new String[] { m_reportName };
        m_viewerName = m_reportName;
    }



    // implementation of the services for the EventManager
    public String getTypeName()
    {
        return "PIV";
    }



    // we have only one Viewer per Type
    public ILViewerLocalEventManager getViewerLocalEventManager(String viewer,
            Object key)
    {
        // Both arguments are ignored; every lookup returns the same event manager.
        return m_emViewerLocal;
    }
}
