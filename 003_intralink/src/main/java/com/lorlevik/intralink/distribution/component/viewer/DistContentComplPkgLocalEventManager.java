package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ilda.TreeNodeContentsBrowser;

import javax.swing.ListSelectionModel;

/**
 * Contents viewer for a completed package node. It lists the node through TreeNodeContentsBrowser
 * and allows one selected row at a time.
 */
public class DistContentComplPkgLocalEventManager extends ILBrowserViewerLocalEventManager
{
    /*
    * Constructor.
    */
    public DistContentComplPkgLocalEventManager( String name,
                        ILAppObject obj,
                        ILEventManager emMaster )
                        throws ILAppException, ILTableModelException
    {
        super(name,
                new ILBrowserTableModel(
                new TreeNodeContentsBrowser(obj)),
                emMaster);

        // m_browserTableModel is set by the superclass constructor, so the selection mode can only
        // be set after super.
        m_browserTableModel.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        setInVisibleSaveTableConfig();
    }

    /**
    * Returns array of the actions that are always enabled.
    * @return String array of the always enables actions.
    */
    public String[] getAlwaysEnabledActions()
    {
        // Only view, refresh and table configuration are offered. Both selection methods return
        // null, so no action depends on the selection.
        final String[] enabledActions =
            {"baseFrameViewToolBar", "DERefresh", "baseFrameTableConfig"};

        return enabledActions;
    }

    /**
    * Returns array of actions that are enabled when single object is selected
    * in viewer.
    * @return array of actions to be enabled as listed by their action name.
    */
    public String[] getSingleSelectionActions()
    {
        // no actions for this viewer
        return null;
    }

    /**
    * Returns array of actions that are enabled when several objects are selected.
    * @return array of actions to be enabled as listed by their action name.
    */
    public String[] getMultipleSelectionActions()
    {
        return null;
    }

    /**
    * Returns filter attribute for the objects in tree node contents
    * viewer.
    * @return filter value
    */
    public int getFilterType()
    {
        // Returns the same filter value as the input queue and completed packages viewers.
        return -1;
    }
}
