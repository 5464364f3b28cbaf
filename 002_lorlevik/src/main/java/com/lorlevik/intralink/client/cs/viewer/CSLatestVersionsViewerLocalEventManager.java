/*
 * Creates PIV report viewers named "LatestVersions" or "Locate", each backed by a newly created
 * browser, and reports the PIV filter type for all of them.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSFolderBrowser;
import com.lorlevik.intralink.ila.CSPIVSearchBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Report viewer showing latest versions for a PI.
 *
 */
public class CSLatestVersionsViewerLocalEventManager extends CSPIVBrowserViewerLocalEventManager {

	public CSLatestVersionsViewerLocalEventManager(ILAppObject obj, ILEventManager em)
	  throws ILAppException, ILTableModelException {

		// Passes the browser before the type string, which reaches the superclass constructor
		// ordered (name, browser, type, em).
		super("LatestVersions", new CSFolderBrowser(), "PIV", em);
	}

	public CSLatestVersionsViewerLocalEventManager(ILEventManager em, ILAppObject obj)
	  throws ILAppException, ILTableModelException {

		// Takes the (em, obj) argument order, which CSPIContainerTypeViewerManager uses, and
		// reaches the (name, type, browser, em) superclass constructor.
		super("LatestVersions", "PIV", new CSFolderBrowser(), em);
	}

    /**
     * Viewer entry for locating latest versions.
     */
	public CSLatestVersionsViewerLocalEventManager(ILEventManager em)
	    throws ILAppException, ILTableModelException 
    {

        // Uses a CSPIVSearchBrowser and the "Locate" viewer name instead of a folder browser.
        super("Locate", "PIV", new CSPIVSearchBrowser(), em);
	}
	
    /**
     * Reports applicable filter type for this viewer.
     */
    public int getFilterType() {
        return Filter.FILTER_PIV; 
    }

}
