/*
 * Viewer manager for an incoming package, offering the "InboxPackage" and "TreeNodeContents"
 * viewer keys to the base class. It supplies localized viewer names taken from ResourceManager.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class DistInPackageViewerManager extends DistBaseObjectViewerManager {
    static private String[] s_uiNames = null;

    public DistInPackageViewerManager(ILActionComponentModel actionComponentModel,
                                      ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, 
              new String[] {"InboxPackage", "TreeNodeContents"}, emParent);
    }

    public String getTypeName(){
        return "DISTINPACKAGE";
    }

    public String[] getApplicableViewersUIName(){
        // The localized names are built once and cached in a static field that all instances
        // share, so later changes to the resources are not reflected after the first call.
        if (s_uiNames == null)
            s_uiNames = new String[] {ResourceManager.getString("InboxPackage"),
                                      ResourceManager.getString("DistObjects") };
        return s_uiNames;
    }
}
