/*
 * Provides the "BaselineObjects" viewer as a PIV browser manager whose data comes from a
 * CSPIVBaselineBrowser built over the given application object, with "PIV" passed as the browser's
 * third setting.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVBaselineBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class CSBaselineObjectsViewerLocalEventManager extends CSPIVBrowserViewerLocalEventManager {
	
    public CSBaselineObjectsViewerLocalEventManager(ILAppObject app, ILEventManager mgr) throws ILAppException, ILTableModelException {
        super("BaselineObjects", new CSPIVBaselineBrowser(app), "PIV", mgr);
    }
}
