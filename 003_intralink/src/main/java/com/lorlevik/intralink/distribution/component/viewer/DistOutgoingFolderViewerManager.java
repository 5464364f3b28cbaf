/*
 * Viewer manager for an outgoing folder, offering only the "TreeNodeContents" viewer and reporting
 * the type name "DISTOUTPUTQUEUE".
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;

public class DistOutgoingFolderViewerManager extends DistBaseObjectViewerManager {
    public DistOutgoingFolderViewerManager(ILActionComponentModel actionComponentModel,
                                           ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, new String[] {"TreeNodeContents"}, emParent);
    }

    public String getTypeName(){
        return "DISTOUTPUTQUEUE";
    }
}
