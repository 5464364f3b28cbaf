/*
 * Viewer manager for a single registered object, offering only the "RegisteredObject" viewer under
 * the type name "REGISTEREDOBJECT".
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppObject;

public class DistRegistredObjectViewerManager extends DistBaseObjectViewerManager {

    public DistRegistredObjectViewerManager(ILActionComponentModel actionComponentModel,
                                      ILAppObject in, ILEventManager emParent){
        super(actionComponentModel, in, 
              new String[] {"RegisteredObject"}, emParent);
    }

    public String getTypeName(){
        return "REGISTEREDOBJECT";
    }
}
