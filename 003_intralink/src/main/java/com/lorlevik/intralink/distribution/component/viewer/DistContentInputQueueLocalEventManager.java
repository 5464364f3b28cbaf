package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ilda.TreeNodeContentsBrowser;

/**
 * Local event manager for input queue node contents viewer
 */
public class DistContentInputQueueLocalEventManager extends ILBrowserViewerLocalEventManager
{
    /** Constructs ILBrowserViewerLocalEventManager */
    public DistContentInputQueueLocalEventManager(String name,
        ILAppObject obj,
        ILEventManager emMaster)
        throws ILAppException, ILTableModelException
    {
        // The type code from Application.getType indexes ILTYPENAMES, so it must be within that
        // array.
        super(name,
          new ILBrowserTableModel(
            new TreeNodeContentsBrowser(obj),
            ILStringConstants.ILTYPENAMES[Application.getType(obj)]),
          emMaster);

        // The selection mode is not restricted here, because both single and multiple selections
        // have actions.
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
            "baseFrameTableConfig"};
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
        // Conflict checks and subscription work on one selected entry only.
        String[] sa = {
            "DECheckConflicts",
            "DESubscribe",

            "DEShowConflicts"
        };
        return sa;
    }

    /**
     * Actions to be enabled when multiple objects are selected in the viewer
     * Returns array of actions that are enabled when several objects are selected.
     * @return array of actions to be enabled as listed by their action name.
     */
    public String[] getMultipleSelectionActions()
    {
        // Reject and delete are offered when several entries are selected.
        String[] sa = {
            "DEReject",
            "DEDelete"
        };
        return sa;
    }

    /**
     * Returns filter attribute for the objects in Contents
     * folder for the selected input queue.
     * @return filter value
     */
    public int getFilterType() {

        return -1;
    }
}
