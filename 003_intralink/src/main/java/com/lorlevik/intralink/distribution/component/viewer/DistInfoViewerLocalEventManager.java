/*
 * Abstract base for the distribution info-viewer event managers. Subclasses store their lazily
 * built viewer in m_viewer and usually replace execSetSource with a type-specific ObjectInfo. It
 * derives the type name from the current object info and writes that info to report adapters.
 * Refresh rebuilds the info from its type and key. It hands out one selection model, which always
 * reports the same selection state.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.io.IOException;

abstract class DistInfoViewerLocalEventManager extends ILViewerLocalEventManager{
    /**
     * Filled by each subclass's getViewer on its first call and reused afterwards.
     */
    protected ILViewer m_viewer;
    /**
     * Created on the first getTableSelectionModel call and then returned on every later call.
     */
    private ILBrowserListSelectionModel m_selModel;
   
    public DistInfoViewerLocalEventManager(String name){
        super(name);
    }

    // ILViewerLocalEventManager methods implementation

    public String getApplicableType(){
        // The object info's type is used as an index into ILTYPENAMES, so it must be in range.
        return ILStringConstants.ILTYPENAMES[ getObjectInfo().getType() ];
    }

    protected void writeCommonToReportAdapter(ILReportAdapter ra)
                throws ILAppException, IOException{
        ObjectInfo objInfo = getObjectInfo();
        // Nothing is written when there is no object info yet.
        if (null != objInfo)
            objInfo.writeObjectToReportAdapter(null, ra);
    }

    // abstract methods

    protected void execRefresh(boolean refreshContent){
        // Only a content refresh does anything. It replaces the stored info with a new one looked
        // up by type and key name. Any exception, including a NullPointerException when there is
        // no current info, is posted as a global message and leaves the old info in place.
        if (refreshContent)
            try {
                ObjectInfo objInfo= getObjectInfo();
                setObjectInfo(ObjectInfo.createByKey(objInfo.getType(),
                                                     objInfo.getKeyName()));
            }
            catch (Exception exc) {
                ILAuditTrail.postGlobalMessage("Error while refreshing object viewer: " + exc.getMessage());
            }
    }

    /**
     * Generic source handling that picks the ObjectInfo kind through createObjectInfo; subclasses
     * override this with a fixed type. Only the lowest state bit is cleared.
     */
    protected boolean execSetSource(Object in) throws ILAppException, ILTableModelException{
        setObjectInfo(ObjectInfo.createObjectInfo( (ILAppObject)in ));
        m_eventManagerState &= ~1;
        return(true);
    }

    public String [] getSingleSelectionActions(){
        return null;
    }
    
    public String [] getMultipleSelectionActions(){
        return null;
    }
    public String[] getAlwaysEnabledActions(){
        return new String[] {"DERefresh"};
    }

    public ILTableSelectionModel getTableSelectionModel(){
        // Built lazily, and only once for each manager.
        if (null == m_selModel)
            m_selModel = new icILBrowserListSelectionModel(this);
        return m_selModel;
    }

    /**
     * Selection model handed out for info viewers. It is constructed with a null argument to the
     * base, keeps a reference to its manager, and reports a fixed selection state.
     */
    static class icILBrowserListSelectionModel extends ILBrowserListSelectionModel {
        private final DistInfoViewerLocalEventManager m_owner;

        icILBrowserListSelectionModel(DistInfoViewerLocalEventManager thisobj) {
            super(null);
            m_owner = thisobj;
        }

        public int getSelectionState() {
            // Always reports 1, whatever is actually selected.
            return 1;
        }
    }

}
