/*
 * Viewer manager for the list of registered objects. It offers the "TreeNodeContents" viewer and a
 * single localized name looked up from resources.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

public class DistRegistredObjectListViewerManager extends DistBaseObjectViewerManager {

    static private String[] s_uiNames = null;

    public DistRegistredObjectListViewerManager(ILActionComponentModel actionComponentModel,
                                      ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, 
              new String[] {"TreeNodeContents"}, emParent);
    }

    public String getTypeName(){
        return "REGISTEREDOBJECTLIST";
    }

    public String[] getApplicableViewersUIName(){
        // Built on the first call and cached in a static field, so every instance returns the same
        // one-element array.
        if (s_uiNames == null)
            s_uiNames = new String[] { ResourceManager.getString("DistObjects")};
        return s_uiNames;
    }
}
