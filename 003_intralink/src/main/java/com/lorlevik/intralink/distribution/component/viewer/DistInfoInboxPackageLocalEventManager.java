/*
 * Info-viewer event manager for an inbox package. It wraps the source in a
 * DistInboxPackageObjectInfo, lazily builds an InboxPackageInfoViewer over it, and always enables
 * refresh, subscribe, reject and conflict actions.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;

public class DistInfoInboxPackageLocalEventManager extends DistInfoViewerLocalEventManager {

    public DistInfoInboxPackageLocalEventManager(){
        super("InboxPackage");
    }

    // abstract methods

    public ILViewer getViewer() {
        // The viewer is built once, from the object info present at the first call, and then
        // cached in m_viewer.
        if (null == m_viewer) {
            InboxPackageInfoViewer viewer = new InboxPackageInfoViewer(getObjectInfo());
            m_viewer = viewer;
        }
        return m_viewer;
    }

    protected boolean execSetSource(Object in) throws ILAppException, ILTableModelException{
        setObjectInfo(new DistInboxPackageObjectInfo((ILAppObject)in));
        // Clears the lowest state bit only; the other bits are preserved.
        m_eventManagerState &= ~1;
        return(true);
    }

    public String[] getAlwaysEnabledActions(){
        // This list replaces the base list, which holds refresh only.
        String[] rv ={"DERefresh", "DESubscribe", "DEReject",
                      "DEShowConflicts", "DECheckConflicts"
        };
        return rv;
    }

}
