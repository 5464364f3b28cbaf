package com.lorlevik.intralink.client.cs.briefcase;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * A viewer manager for the Pro/INTRALINK briefcase (clipboard).
 * 
 */
public class CSBriefCaseViewerManager extends ILObjectTypeViewerManager
{
    protected ILViewerLocalEventManager m_viewerLocalEM = null;

	/**
	 * Constructor for CSBriefCaseViewerManager
	 * 
	 * @param em
	 *            ILEventManager that will send events to the frame
	 * @throws ILAppException
	 * @throws ILTableModelException
	 */
	public CSBriefCaseViewerManager(String viewerName, CSBrowser browser, ILEventManager em)
        throws ILAppException, ILTableModelException
    {
        // Throws ClassCastException unless the browser is a CSPIVBrowser. The event manager later
        // casts the same browser to CSPIVClipboardBrowser.
        m_viewerLocalEM = new CSBriefCaseBrowserViewerLocalEventManager(viewerName,(CSPIVBrowser)browser,em);
        // This manager handles exactly one viewer, the one named at construction.
        m_viewerNames = new String[] { viewerName };
        m_viewerName = viewerName;
    }

    /**
     * Get the intralinkClientSide type name for the ReportViewerManager object
     * 
     * @return String containing the intralinkClientSide type name
     */
    public String getTypeName()
    {
        // The constant type name the briefcase event manager uses as its current type.
        return "PIV";      
    }

    /**
     * Return the view local event manager used for the view viewerName.
     * 
     * @param viewerName
     *            String containing the name of the viewer
     * @return ILViewerLocalEventManager
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName, Object iObject)
    {
        // Both arguments are ignored. Every request returns the single manager built in the
        // constructor.
        return m_viewerLocalEM;
    }
}
