/*
 * Viewer manager for the completed packages folder node. It offers only the "TreeNodeContents"
 * viewer, so the base factory picks the contents manager from the node's object type, and it
 * reports the type name COMPLETEDPACKAGELIST.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;

public class DistCompletedFolderViewerManager extends DistBaseObjectViewerManager 
{

  /**
   * Constructor.
   */
    public DistCompletedFolderViewerManager(ILActionComponentModel actCompModel,
                                      ILAppObject appObject,
                                      ILEventManager emMaster)
    {
        super(actCompModel, appObject, new String[]{"TreeNodeContents"}, emMaster);
    }
    
    /**
     * Gets the typename of the target object.
     * @return the typename.
     */
    public String getTypeName()
    {
      return "COMPLETEDPACKAGELIST";
    }
}
