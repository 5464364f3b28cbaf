/*
 * Viewer manager for an outgoing package, offering the "OutboxPackage" and "TreeNodeContents"
 * viewer keys. It supplies localized viewer names from ResourceManager.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class DistOutPackageViewerManager extends DistBaseObjectViewerManager {
    static private String s_uiNames[] = null;

    public DistOutPackageViewerManager(ILActionComponentModel actionComponentModel,
                                      ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, 
              new String[] {"OutboxPackage", "TreeNodeContents"}, emParent);
    }

    public String getTypeName(){
        return "DISTOUTPACKAGE";
    }
 
    public String[] getApplicableViewersUIName(){
        // The names are looked up once and stored in a static field that all instances share.
        // Later calls return that same array, even if the resources change.
        if (s_uiNames == null)
            s_uiNames = new String[] {ResourceManager.getString("OutboxPackage"),
                                      ResourceManager.getString("DistObjects")};
        return s_uiNames;
    }
}
