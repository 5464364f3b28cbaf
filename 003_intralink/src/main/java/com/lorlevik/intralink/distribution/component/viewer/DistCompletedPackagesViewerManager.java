/*
 * Viewer manager for one completed package. Its only viewer is "CompletedPackage", which the base
 * factory maps to the completed package info event manager, and it reports the type name
 * COMPLETEDPACKAGE.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;

public class DistCompletedPackagesViewerManager extends DistBaseObjectViewerManager 
{

/**
 * Constructor.
 */
    public DistCompletedPackagesViewerManager(ILActionComponentModel actCompModel,
                          ILAppObject appObject,
                          ILEventManager emMaster)
    {
        super(actCompModel, appObject, new String[]{"CompletedPackage"}, emMaster);
    }

    /**
     * Gets the typename of the target object.
     * @return the typename.
     */
    public String getTypeName()
    {
      return "COMPLETEDPACKAGE";
    }

}
