package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.DistPackageObjectInfo;

/**
 * Local event manager for incoming package node contents viewer
 */
public class DistContentInPackageLocalEventManager extends ILBrowserViewerLocalEventManager
{
    /** Constructs ILBrowserViewerLocalEventManager */
    public DistContentInPackageLocalEventManager(String name,
                                                ILAppObject obj,
                                                ILEventManager emMaster)
        throws ILAppException, ILTableModelException
    {
        // ObjectInfo for obj must be a DistPackageObjectInfo, or ClassCastException leaves the
        // constructor. The type code also indexes ILTYPENAMES and must be within that array.
        super(name,
              new ILBrowserTableModel(
                  ((DistPackageObjectInfo)ObjectInfo.createObjectInfo(obj)).getContentsBrowser(),
                  ILStringConstants.ILTYPENAMES[Application.getType(obj)]),
              emMaster);

        // Unlike the outgoing package viewer, the selection mode is not restricted here. DEModify
        // is offered for multiple selections.
        setInVisibleSaveTableConfig();
    }

    /**
     * Returns array of the actions that are always enabled.
     * @return String array of the always enables actions.
     */
    public String[] getAlwaysEnabledActions() {

        final String[] enabledActions = {
            "baseFrameViewToolBar",
            "DERefresh",
            "baseFrameTableConfig"
        };
        return enabledActions;
    }

    /**
     * Actions to be enabled when a single object is selected in the viewer
     * Returns array of actions that are enabled when single object is selected
     * in viewer.
     * @return array of actions to be enabled as listed by their action name.
     */
    public String[] getSingleSelectionActions()
    {
        return null;
    }

    /**
     * Actions to be enabled when multiple objects are selected in the viewer
     * Returns array of actions that are enabled when several objects are selected.
     * @return array of actions to be enabled as listed by their action name.
     */
    public String[] getMultipleSelectionActions()
    {
        // DEModify is listed only for multiple selection, and single selection returns null.
        String[] sa = {
            "DEModify"
        };
        return sa;
    }

    /**
     * Returns filter attribute for the objects in incoming package
     * node contents viewer.
     * @return filter value
     */
    public int getFilterType() {

        // Uses the same filter value as the outgoing package contents viewer.
        return Filter.FILTER_DIST_PKGPIV;
    }
}
