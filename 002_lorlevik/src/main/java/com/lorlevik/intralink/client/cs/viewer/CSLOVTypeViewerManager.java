package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.LOVObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Instantiates Report Viewers for LOVs.
 *
 */
public class CSLOVTypeViewerManager extends ILObjectTypeViewerManager
{
    /**
     * Viewers handled by the Manager - this is a list of commands.
     */
    private static final String [] s_viewers =
        { "ObjectLOVPIV", "FTObject"};

    /**
     * Viewers UI names handled by the Manager.
     */
    private static final String [] s_userNames =
        {
            ResourceManager.getString( s_viewers[0] ),
            ResourceManager.getString( s_viewers[1] )
        };

    /**
     * Created lazily on the first request for the first viewer and reused afterwards. It stays
     * null until a creation succeeds.
     */
    protected CSPIVBrowserViewerLocalEventManager m_emLOVPIVViewer;
    protected CSFTVInfoViewerLocalEventManager m_emInfoViewer;

    private ILEventManager m_emMaster;

    public CSLOVTypeViewerManager(ILEventManager em)
      throws ILAppException, ILTableModelException {

        super();

        m_emMaster = em;
        m_viewerNames = s_viewers;
        // The second entry, the info viewer, is the default viewer.
        m_viewerName  = m_viewerNames[1];
        // The info viewer is built eagerly. The PIV viewer is built later, from whatever object
        // info is available when it is first requested.
        m_emInfoViewer = new CSFTVInfoViewerLocalEventManager();
    }

    /**
     * Returns a list of all viewers handled by this Manager. The list will
     * contain strings representing UI names for the viewers.
     *
     * @return String [] list of all viewers handled by this Manager.
     */
    public String[] getApplicableViewersUIName() {
        // The UI names are resolved once, at class initialization, in the same order as s_viewers.
        return s_userNames;
    }

    /**
     * Implementation of method from ILObjectTypeViewerManager.
     *
     * @return String CS Object Type for this Viewer Manager.
     */
    public String getTypeName() {
        return "LOV_NODE";
    }

    /**
     * Instantiates a Report Viewer for a single Object.
     *
     * @param viewerName String present viewer name.
     * @param info Object passed to viewer constructor.
     * @return ILViewerLocalEventManager Viewer's Management Part.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName,
                                                                Object info) {
        if ( viewerName == s_viewers[0] ) {
            if (m_emLOVPIVViewer == null) 
              {
                LOVObjectInfo infoHandle = null;

                // Prefer the object already loaded into the info viewer. Wrap info only when none
                // is loaded and info is an ILAppObject; otherwise nothing is created and null is
                // returned.
                infoHandle = (LOVObjectInfo) m_emInfoViewer.getObjectInfo();

                try
                  {
                    if (infoHandle != null)
                      {
                        m_emLOVPIVViewer = new CSPIVBrowserViewerLocalEventManager(s_viewers[0],
                            infoHandle.getPIVBrowser(), m_emMaster); 
                      }
                    else if (info instanceof ILAppObject)
                    {
                      infoHandle = new LOVObjectInfo((ILAppObject)info);
                      m_emLOVPIVViewer = new CSPIVBrowserViewerLocalEventManager(s_viewers[0],
                          infoHandle.getPIVBrowser(), m_emMaster);
                    }
                    
                  }
                catch (Exception xe)
                  {
    		        // A failed creation is reported and leaves the field null, so this call
    		        // returns null and the next call tries again.
    		        m_emMaster.showErrorMessage(xe);
                  }
              }
            return m_emLOVPIVViewer;
        }
        else
        {
          if (viewerName == s_viewers[1])
          {
            return m_emInfoViewer;
          }
        }
        // Any other viewer name yields null.
        return null;
    }
}
