package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.util.ResourceManager;

// This inherits ILObjectTypeViewerManager
// CSBranchTypeViewerManager manages the applicable viewers for the BRANCH
// type. 
//

public class CSBranchTypeViewerManager
extends ILObjectTypeViewerManager
{
    ///////////////constructor///////////////////
	public CSBranchTypeViewerManager()
	{
		super();

        // Intializing the Viewers
        m_emInfoViewer  = new CSBranchInfoViewerLocalEventManager(); 

        // The default viewer is the first and only entry.
        m_viewerNames = new String[] { "ObjectInfo" };
        m_viewerName  = m_viewerNames[0];
  	}

    ///////////// public inherited Overriden Methods ////////////////////
    
    /**
     * getApplicableViewersUIName
     * @return           array of constant strings
     */

    public String[] getApplicableViewersUIName() 
    {
        // Resolved once when the class loads, so the label follows the resources available at that
        // time.
        return s_userNames;
    }
    

    /**
     * getViewerLocalEventManager
     * @param      viewerName, source
     * @return           ILViewerLocalEventManager
     * @exception        none
     */

    public ILViewerLocalEventManager getViewerLocalEventManager( 
                                                String viewerName,
                                                Object source)
    {      
        // Any other viewer name yields null. The source plays no part in choosing or setting up
        // the manager.
        ILViewerLocalEventManager localManager = null;
	
        // Only the object info viewer is available for branches.
        if("ObjectInfo".equals(viewerName))
        {
            localManager = m_emInfoViewer;
        }
        
        return localManager;
    }

    
    // name of the handled object type
    public String  getTypeName()
    {
        return "BRANCH";
    }    
    
    //////////////////////////////////////////////////////////////
    ///////////////////// members ////////////////////////////////
    
    // locale specific local resources
    private static final String [] s_userNames = {ResourceManager.getString("mnBranchInfo")};
    
    // ObjectInfoViewer
    protected CSInfoViewerLocalEventManager m_emInfoViewer = null;   

}
