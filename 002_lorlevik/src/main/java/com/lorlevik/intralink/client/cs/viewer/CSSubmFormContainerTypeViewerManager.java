package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

/** The CSSubmFormContainerTypeViewerManager class manages viewers for the 
 *	submission form container type.
 */
public class CSSubmFormContainerTypeViewerManager extends ILObjectTypeViewerManager
{	
    /**
     * This class manages the following :
     *
     * 1) Folder Submission Forms viewer
     */

    protected CSSubmFormsViewerLocalEventManager m_emSubmFormsViewer = null;


    /**
     * There is one display name, matching the single entry of m_viewerNames at the same index.
     */
    private static final String s_userNames[] = {
    	    ResourceManager.getString( "FolderSubmissionForms" )
    };

    /**	
     * Constructor for CSSubmFormContainerTypeViewerManager
     * @param app The Application Object used for creating the event managers.
     * @param eventmanager The ILEventManager passed to the submission forms event manager.
     */ 			
    public CSSubmFormContainerTypeViewerManager( ILAppObject app, ILEventManager eventmanager )
	throws ILAppException, ILTableModelException 
    {
    	   // The names are set before the event manager is created. If that constructor throws,
    	   // the exception propagates to the caller.
    	   m_viewerNames = new String[] {"FolderSubmissionForms"};
    	   m_viewerName = m_viewerNames[ 0 ];
    	   m_emSubmFormsViewer = new CSSubmFormsViewerLocalEventManager(app, eventmanager);    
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
        return "SUBMCONTAINER";
    }

    /**
     *	Returns the local event manager for the named viewer
     * @param viewerName the name of the viewer
     * @param viewer unused
     * @return the event manager, or null for an unknown name
     */  
    public ILViewerLocalEventManager getViewerLocalEventManager( String viewerName , Object viewer)
    {
        // The only name recognised is the single entry in m_viewerNames. Any other name yields
        // null.
        if ( "FolderSubmissionForms".equals(viewerName) )
        {
            return m_emSubmFormsViewer;
        }

        return null;
    }

}
