/*
 * Viewer manager for the "WSPI" type that holds one WSDependencyGraphViewerLocalEventManager and
 * returns it for every request, whatever type or object is asked for.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSDependencyBrowser;

public class WSDependencyGraphViewerManager extends ILObjectTypeViewerManager {
	protected WSDependencyGraphViewerLocalEventManager m_emViewerManager = null;
	protected String m_reportName = null;

	public WSDependencyGraphViewerManager(String key, String ws, int graphType,
									   WSDependencyBrowser delegate, 
									   ILEventManager wsEventManager) 
									throws ILAppException, ILTableModelException {		
			m_emViewerManager = new WSDependencyGraphViewerLocalEventManager(key, ws, graphType,
									delegate, wsEventManager);
 
	    // graphType 1 gives the dependency key and 2 the BOM key; any other value leaves the name
	    // null, and the viewer name list then holds a single null.
	    if (graphType == 1)	
			m_reportName = "lblWSDependencyGraphDescription";
		else if(graphType == 2)
			m_reportName = "lblWSBOMGraphDescription";	
		  
		m_viewerNames = new String[] {m_reportName}; 
	    m_viewerName = m_reportName; 
 	}

	public String getTypeName() { 
		return("WSPI");
	}

	/**
	 * Both arguments are ignored.
	 */
	public ILViewerLocalEventManager getViewerLocalEventManager(String type, Object obj) { 
		return(m_emViewerManager); 
	}
}
