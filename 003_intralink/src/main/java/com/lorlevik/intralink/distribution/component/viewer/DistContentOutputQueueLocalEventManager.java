/*
 * Sets up a table-based event manager for browsing what a tree node contains, with a table model
 * that wraps a TreeNodeContentsBrowser over the given object. It also fixes which action names are
 * enabled always, with exactly one row selected, or with several rows selected. The table is
 * labelled with the type name found through Application.getType(in).
 */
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

public class DistContentOutputQueueLocalEventManager extends ILBrowserViewerLocalEventManager {

    public DistContentOutputQueueLocalEventManager(String name, ILAppObject in, ILEventManager emParent)
                                            throws ILAppException, ILTableModelException {
        // The label index comes from Application.getType(in), so that value must be a valid index
        // into ILTYPENAMES; otherwise the array lookup throws ArrayIndexOutOfBoundsException
        // before the base constructor runs.
        super(name, 
              new ILBrowserTableModel(new TreeNodeContentsBrowser(in), 
                                      ILStringConstants.ILTYPENAMES[Application.getType(in)]), 
              emParent);
        setInVisibleSaveTableConfig();
    }

    public String[] getAlwaysEnabledActions(){
        return new String[] {"baseFrameViewToolBar", "DERefresh", "baseFrameTableConfig"};
    }

    /**
     * Transfer is offered only for a single selection, while rename and delete below apply to
     * multiple selections.
     */
    public String[] getSingleSelectionActions(){
        return new String[] {"DETransfer"};
    }
    public String[] getMultipleSelectionActions(){
        return new String[] {"DERename", "DEDelete"};
    }

    public int getFilterType(){
        return -1;
    }
}
