/*
 * Adapts a WSDependencyBrowser to the DependencyGraphModel interface. It turns the browser's first
 * root object into the graph root and each node's dependencies into weighted edges. getRoot and
 * getDependencies open a browser transaction only when none is open. They commit on success and,
 * in finally, abort a transaction they opened that is still open, so a caller's own transaction is
 * left alone. Browser errors are not thrown; they become error nodes or error edges. m_depVector
 * collects every dependency group seen across getDependencies calls and is returned by reference.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.component.graph.DefaultDependencyEdge;
import com.lorlevik.intralink.component.graph.DependencyGraphModel;
import com.lorlevik.intralink.component.graph.HashableGraphNode;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.ila.WSDependencyObjectInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class WSDependencyGraphModel implements DependencyGraphModel {
	protected WSDependencyBrowser m_browser;
	/**
	 * Dependency groups seen so far, as Integer, kept in first-seen order with no duplicates;
	 * nothing here clears it, so it grows over successive calls.
	 */
	protected Vector m_depVector = new Vector();

	public WSDependencyGraphModel(WSDependencyBrowser browser) {
		m_browser = browser;
	}	

	public Browser getBrowser() {
		return m_browser;
	}	

	public Vector getDependencyTypes() {
		return m_depVector;
	}
	
	/**
	  * Define criteria for choosing dependencies of the graph.
	  * @param dc the dependency criteria passed to the browser.
	  */
	public void setDependencyCriteria(DependencyCriteria dc) {
		m_browser.setDependencyCriteria(dc);
	}

	public HashableGraphNode getRoot() {	
		// True only when no transaction is open now; only then does this method open, commit and
		// possibly abort one.
		boolean ownTransaction = !m_browser.isXOpen();
		HashableGraphNode root = null;
		try {
			if (ownTransaction)
				m_browser.xOpen();
			ILAppObject[] roots = m_browser.getRootObjects();
			if ((roots != null) && (roots.length > 0)) {
				// Only the first root object is used; with a null or empty array the root stays
				// null and null is returned.
				root = new HashableGraphNode(roots[0], false);
			}
			if (ownTransaction)
				m_browser.xCommit();
		}
		catch(ILAppException e) {
			// If the failure came before a root was built, an error node stands in for it;
			// otherwise the message is attached to the root already built.
			if (root == null)
				root = new HashableGraphNode(e.getMessage());
			else
				root.setError(e.getMessage());
		} 
		finally {
			// Aborts only a transaction this method opened that is still open, for example when an
			// exception skipped xCommit.
			if (ownTransaction && m_browser.isXOpen())
				m_browser.xAbort();				
		}
		return(root);
	}


	public DefaultDependencyEdge[] getDependencies(HashableGraphNode parent) {
		boolean ownTransaction = !m_browser.isXOpen();
		DefaultDependencyEdge[] edges = null;
		try {
			if ((parent != null) && (parent.isValid())) {
				if (ownTransaction)
					m_browser.xOpen();
				// A negative index means the browser does not know the parent's key; then nothing
				// is collected and null is returned.
				int myIndex = m_browser.getObjectIndex(parent.getKey());
				if (myIndex >= 0) {
					ILAppObject[] children = m_browser.getObjectDependencies(m_browser.getObjectByIndex(myIndex));
					if ((children != null) && (children.length > 0)) {
						Hashtable childTbl = new Hashtable();
						for(int i=0; i < children.length; i++) {
							WSDependencyObjectInfo depInfo = new WSDependencyObjectInfo(children[i]);
							// Dependencies for which IsChildInWS is false are skipped entirely and
							// add neither a group nor an edge.
							if (depInfo.IsChildInWS()) {
								// Keep track of all the dependencies.
								int depGroup = depInfo.getDepGroup();
								Integer typeObj = new Integer(depGroup);
								if (!m_depVector.contains(typeObj))
									m_depVector.addElement(typeObj);
								// we count unique Edges.
								HashableGraphNode childNode = new HashableGraphNode(depInfo.getChild(), false);
								// Edge key is "group:childKey", so group 3 to child "a.prt" gives
								// "3:a.prt"; a second dependency with the same key raises that
								// edge's weight instead of adding another edge.
								String edgeHash = new StringBuffer().append(String.valueOf(depGroup)).
										append(':').append(childNode.getKey()).toString();
								DefaultDependencyEdge edge = (DefaultDependencyEdge)(childTbl.get(edgeHash));
								if (edge != null)
									edge.incWeight();
								else {
									edge = new DefaultDependencyEdge(parent, childNode, 
											depGroup, depInfo.getProEQuantity(), depInfo);
									childTbl.put(edgeHash, edge);
								}
							}
						}
						// The commit comes before the array is built, which reads only the local
						// table.
						if (ownTransaction)
							m_browser.xCommit();
						int ecnt = childTbl.size();
						if (ecnt > 0) {
							edges = new DefaultDependencyEdge[ecnt];
							Iterator edgeIter = childTbl.values().iterator();
							while(edgeIter.hasNext()) {
								// Fills from the last slot backward, so the result is the
								// Hashtable's own, unspecified, iteration order reversed.
								edges[--ecnt] = (DefaultDependencyEdge)(edgeIter.next());
							}
						}
					}
					else {
						if (ownTransaction)
							m_browser.xCommit();
					}
				}
				else {
					if (ownTransaction)
						m_browser.xCommit();				
				}
			}
		}
		catch(ILAppException e) {
			// Any browser failure discards edges already collected and returns one edge from the
			// parent to an error node carrying the message.
			edges = new DefaultDependencyEdge[1];
			edges[0] = new DefaultDependencyEdge(parent,
						new HashableGraphNode(e.getMessage()));
		} 
		finally {
			if (ownTransaction && m_browser.isXOpen())
				m_browser.xAbort();				
		}
		// Null for a null, invalid or unknown parent, or when no dependency passed the workspace
		// filter.
		return(edges);
	}
}
