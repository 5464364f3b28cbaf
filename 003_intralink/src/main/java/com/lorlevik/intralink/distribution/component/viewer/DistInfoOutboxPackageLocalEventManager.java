/*
 * Info-viewer event manager for an outbox package. It wraps the source in a
 * DistOutboxPackageObjectInfo and lazily builds an OutboxPackageInfoViewer. Its always-enabled
 * actions depend on whether the package is local.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;

public class DistInfoOutboxPackageLocalEventManager extends DistInfoViewerLocalEventManager {

    public DistInfoOutboxPackageLocalEventManager(){
        super("OutboxPackage");
    }

    // abstract methods

    public ILViewer getViewer() {
        if (null == m_viewer) {
            OutboxPackageInfoViewer viewer = new OutboxPackageInfoViewer(getObjectInfo());
            m_viewer = viewer;
        }
        return m_viewer;
    }

    protected boolean execSetSource(Object in) throws ILAppException, ILTableModelException{
        setObjectInfo(new DistOutboxPackageObjectInfo((ILAppObject)in));
        // Clears the lowest state bit; all other bits are unchanged.
        m_eventManagerState &= ~1;
        return(true);
    }

    public String[] getAlwaysEnabledActions(){
        String[] packageActions = null;
        // Relies on execSetSource having stored a DistOutboxPackageObjectInfo, since any other
        // ObjectInfo makes the cast throw ClassCastException. A package that is not local gets
        // null, not an empty array.
        if(((DistOutboxPackageObjectInfo)getObjectInfo()).isLocal())
            packageActions = new String[] {"DERefresh", "DETransfer"};
        return packageActions;
    }

}
