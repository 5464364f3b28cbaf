/*
 * Viewer manager for an incoming folder, offering only the "TreeNodeContents" viewer and reporting
 * the type name "DISTINPUTQUEUE".
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;

public class DistIncomingFolderViewerManager extends DistBaseObjectViewerManager{
    public DistIncomingFolderViewerManager(ILActionComponentModel actionComponentModel,
                                           ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, new String[] {"TreeNodeContents"}, emParent);
    }

    public String getTypeName(){
        return "DISTINPUTQUEUE";
    }
}
