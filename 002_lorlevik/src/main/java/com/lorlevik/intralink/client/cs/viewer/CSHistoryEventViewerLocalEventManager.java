/*
 * Viewer event manager that lists the history events of one object, using a CSHistoryEventBrowser
 * with the type name HISTORYEVENT and the filter kind FILTER_HISTORY.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSHistoryEventBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class CSHistoryEventViewerLocalEventManager extends
		CSBrowserViewerLocalEventManager {
	public CSHistoryEventViewerLocalEventManager(ILAppObject object,
			ILEventManager em) throws ILAppException, ILTableModelException {
		// Uses a fixed title string and builds the browser over the given object; the second
		// constructor lets a caller supply its own title and browser.
		this("lblObjectHistoryReport",
				new CSHistoryEventBrowser(object), em);
	}

	public CSHistoryEventViewerLocalEventManager(String title,
			CSHistoryEventBrowser browser, ILEventManager em)
			throws ILAppException, ILTableModelException {
		super(title, browser, "HISTORYEVENT", em);
	}

	public int getFilterType() {
		return Filter.FILTER_HISTORY;
	}

}
