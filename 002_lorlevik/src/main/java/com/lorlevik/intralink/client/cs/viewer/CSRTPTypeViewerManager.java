package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

/** The CSRTPTypeViewerManager class manages viewers for the 
 *	RTP type.
 */
public class CSRTPTypeViewerManager extends ILObjectTypeViewerManager
{	
    /**
     * This class manages the following :
     *
     * 1) RTP Browser     viewer
     * 2) Attribute Viewer viewer
     */

    protected CSRTPObjectsViewerLocalEventManager m_emRTPObjectsViewer	= null;
    protected CSRTPInfoViewerLocalEventManager m_emRTPInfoViewer = null;

    /**
     * Display names are resolved once, when the class loads. Their order must match m_viewerNames:
     * index 0 is the RTP objects viewer and index 1 is the info viewer.
     */
    private static final String s_userNames[] = {
    	    ResourceManager.getString( "RTPObjects" ),

    		ResourceManager.getString( "mnRTPInfo" )

    };

    /**	
     * Constructor for CSRTPTypeViewerManager
     * @param app The Application Object used for creating the event managers.
     * @param eventmanager The frame event manager passed to the RTP objects event manager.
     */ 			
    public CSRTPTypeViewerManager( ILAppObject app, ILBaseFrameEventManager eventmanager )
	throws ILAppException, ILTableModelException 
    {
           // If the objects event manager constructor throws, the exception propagates and nothing
           // after it is set.
           m_emRTPObjectsViewer = new CSRTPObjectsViewerLocalEventManager(app, eventmanager);	
           m_emRTPInfoViewer = new CSRTPInfoViewerLocalEventManager();
	   m_viewerNames = new String[] {"RTPObjects","ObjectInfo"};
	   // The info viewer, index 1, is the initially selected viewer.
	   m_viewerName = m_viewerNames[ 1 ];
    }

    /**
     *	Gets a string to display in the tab of each View
     *	@return a String for the User Interface Name of each View 
     */ 		    
    public String[] getApplicableViewersUIName()
    {
	return s_userNames;
    }

    /**
     *	getTypeName() returns the name of this type
     * @return the type name
     */ 
    public String getTypeName()
    {
        return "RTP";
    }

    /**
     *	Returns the local event manager for the named viewer
     * @param viewerName the name of the viewer
     * @param viewer unused
     * @return the event manager, or null for an unknown name
     */  
    public ILViewerLocalEventManager getViewerLocalEventManager( String viewerName , Object viewer)
    {
        // The names tested are the entries of m_viewerNames. Any other name yields null.
        if ( "RTPObjects".equals(viewerName) )
        {
            return m_emRTPObjectsViewer;
        }
        else if ( "ObjectInfo".equals(viewerName) )
        {
            return m_emRTPInfoViewer;
        }
        return null;

    }

}
