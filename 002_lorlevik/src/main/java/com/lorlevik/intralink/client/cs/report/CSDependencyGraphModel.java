/*
 * Adapts a CSDependencyBrowser to the graph component's model. getRoot turns the browser's first
 * root object into a node. getDependencies turns a node's dependent objects into edges, merging
 * repeats of the same child within one dependency group. Browser access is wrapped in
 * xOpen/xCommit, and the transaction is aborted in finally if it is still open. ILAppException is
 * turned into an error node instead of being thrown. Every dependency group met so far is
 * collected in m_depVector and exposed through getDependencyTypes.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.component.graph.DefaultDependencyEdge;
import com.lorlevik.intralink.component.graph.DependencyGraphModel;
import com.lorlevik.intralink.component.graph.HashableGraphNode;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.PIVDependencyObjectInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class CSDependencyGraphModel implements DependencyGraphModel
{
	protected CSDependencyBrowser m_browser;
	/**
	 * Grows across all getDependencies calls and is never cleared here; each group number is added
	 * only once.
	 */
	protected Vector m_depVector;

	public CSDependencyGraphModel(CSDependencyBrowser		browser)
	{
		m_depVector = new Vector();
		m_browser = browser;
	}

	public Browser getBrowser()
	{
		return m_browser;
	}
	
	public Vector getDependencyTypes()
	{
		// Returns the field itself, so callers see groups added by later getDependencies calls.
		return m_depVector;
	}
	
	public void setDependencyCriteria(DependencyCriteria      dependencyCriteria)
	{
		// The criteria must be a CSDependencyCriteria, or the cast throws ClassCastException.
		m_browser.setDependencyCriteria((CSDependencyCriteria)dependencyCriteria);
	}
	
	/**
	 * Returns a root object in the dependency tree.
	 * @return the object represented by the root of the dependency tree
	 */
	public HashableGraphNode getRoot()
	{
		HashableGraphNode root = null;
		try
		{
			m_browser.xOpen();
			ILAppObject[] rootObjects = m_browser.getRootObjects();
			// Only the first root object becomes the node; any further roots are ignored.
			if (rootObjects != null && rootObjects.length > 0)
				root = new HashableGraphNode(rootObjects[0], true);
			m_browser.xCommit();
		}
		catch(ILAppException e)
		{
			// If the node was already made, for example when xCommit fails, the error is attached
			// to it; otherwise an error node carrying the message is returned instead.
			if (root == null)
				root = new HashableGraphNode(e.getMessage());
			else
				root.setError(e.getMessage());
		}
		finally
		{
			// Still open here only when getRootObjects or xCommit threw, so the transaction is
			// rolled back.
			if (m_browser.isXOpen())
				m_browser.xAbort();
		}
		return root;
	}

	/**
	 * Returns an array of DependencyEdge objects.
	 * These are the downward most dependencies of the Object represented by node.
	 * @param node the node
	 * @return the DependencyEdge instances
	 */
	public DefaultDependencyEdge[] getDependencies(HashableGraphNode node)
	{
		DefaultDependencyEdge[] edges = null;
		// The method opens, commits or aborts only a transaction it started itself; when the
		// caller already has one open, that transaction is left untouched.
		boolean bCommit = !m_browser.isXOpen();
		try
		{
			// A null or invalid node gives null, not an empty array.
			if (node != null && node.isValid())
			{
				if (bCommit)
					m_browser.xOpen();
				ILAppObject[] objects = m_browser.getObjectDependencies(node.getObject());
				if (objects != null && objects.length > 0)
				{
					// .. include Dependency-infos in a hashtable and count (for examples)
					// .. the number of child objects
					int depGroup = 0;
					Hashtable hash = new Hashtable();
					for (int i = 0; i < objects.length; i++)
					{
						PIVDependencyObjectInfo info = new PIVDependencyObjectInfo(objects[i]);
						depGroup = info.getDepGroup();
						Integer ii = new Integer(depGroup);
						if (!m_depVector.contains(ii))
							m_depVector.addElement(ii);
						
						HashableGraphNode child = new HashableGraphNode(info.getChild(), true);
						// Example: group 3 and child key "A" give key "3:A". A second row for the
						// same child in group 3 only raises that edge's weight, while the same
						// child in group 4 gets a separate edge.
						String key = String.valueOf(depGroup) + ':' + child.getKey();
						DefaultDependencyEdge dep = (DefaultDependencyEdge)hash.get(key);
						if (dep != null)
							dep.incWeight();
						else
							hash.put(key , new DefaultDependencyEdge(node, child, depGroup, info.getProEQuantity(), info));
					}
					if (bCommit)
						m_browser.xCommit();
					// .. now walk through the hashtable to get the edges
					int nSize = hash.size();
					if (nSize > 0)
					{
						edges = new DefaultDependencyEdge[nSize];
						// The array is filled from the end, e.g. with size 3 the slots are 2, 1,
						// 0, in Hashtable iteration order rather than browser order.
						for (Iterator it = hash.values().iterator(); it.hasNext();)
							edges[--nSize] =  (DefaultDependencyEdge)it.next();
					}
				}
				else
				{
					// When there are no dependencies the result stays null after the commit.
					if (bCommit)
						m_browser.xCommit();
				}
			}
		}
		catch (ILAppException e)
		{
			// On failure the result is a single edge from the node to an error node carrying the
			// message.
			edges = new DefaultDependencyEdge[] { new DefaultDependencyEdge(node, new HashableGraphNode(e.getMessage())) };
		}
		finally
		{
			if (bCommit && m_browser.isXOpen())
				m_browser.xAbort();
		}
		return edges;
	}
}
