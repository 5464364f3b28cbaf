package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.RegistryPackageBrowser;

import javax.swing.ListSelectionModel;

/**
 * Lists completed packages from RegistryPackageBrowser. The list does not depend on a source
 * object, so the constructor takes none.
 */
public class DistContentCompletedPackagesLocalEventManager extends ILBrowserViewerLocalEventManager
{
    /*
    * Constructor.
    */
    public DistContentCompletedPackagesLocalEventManager(
            String name,
            ILEventManager emMaster)
            throws ILAppException, ILTableModelException
    {
        // The "NONE" argument comes before the browser here, while the other contents managers
        // pass the browser first.
        super(name,
                new ILBrowserTableModel(
                "NONE",
                new RegistryPackageBrowser()),
                emMaster);

        // Must follow super, which sets m_browserTableModel. Only one row can be selected.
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
        // No action is tied to the selection, so both selection methods return null.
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
        return -1;
    }
}
