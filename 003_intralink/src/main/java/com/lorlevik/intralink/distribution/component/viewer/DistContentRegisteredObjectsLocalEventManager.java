/*
 * Sets up a table-based event manager that lists registry objects through a RegistryObjectBrowser
 * and allows only one row to be selected. Refresh, toolbar and table-config actions are always
 * enabled, and no actions depend on the selection.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.RegistryObjectBrowser;

import javax.swing.ListSelectionModel;

public class DistContentRegisteredObjectsLocalEventManager extends ILBrowserViewerLocalEventManager {

    public DistContentRegisteredObjectsLocalEventManager(String name, ILEventManager evm)
                                            throws ILAppException, ILTableModelException {
        super(name, 
              new ILBrowserTableModel("NONE", new RegistryObjectBrowser()), 
              evm);
        // The selection mode is set after super so that m_browserTableModel, which the base
        // constructor populates, already exists; only one row can be selected at a time.
        m_browserTableModel.getSelectionModel()
                         .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setInVisibleSaveTableConfig();
    }

    public String[] getAlwaysEnabledActions(){
        return new String[] {"baseFrameViewToolBar", "DERefresh", "baseFrameTableConfig"};
    }

    public int getFilterType(){
        return -1;
    }

    /**
     * Returns null rather than an empty array, so callers get null for both selection-dependent
     * action lists.
     */
    public String[] getSingleSelectionActions(){
        return null;
    }
    public String [] getMultipleSelectionActions(){
        return null;
    }
}
