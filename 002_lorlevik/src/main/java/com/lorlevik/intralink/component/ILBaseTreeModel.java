package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * This is the base tree model.
 * This extends and implements Intralink interface of
 * <code>javax.swing.tree.TreeModel</code> class.
 *
 * @see javax.swing.tree.TreeModel
 * @see ILTreeModel
 */
public class ILBaseTreeModel implements ILTreeModel,
		ILReportAdapterInterface {
	protected TreeObject m_tree;
	protected int m_expansionType;
	/**
	 * Cache from a parent node to the Vector of its children. Any structure change clears it, and
	 * a refresh lookup bypasses and replaces the entry.
	 */
	protected Hashtable m_treeNodeMapping;
	protected EventListenerList m_listenerList;

	/**
	 * Node written by writeObjectToReportAdapter. While it is null, the resource key passed to
	 * that method is written instead.
	 */
	protected TreeNode m_tree_node_selected = null;

	protected ILBaseTreeModel() {
		this(1);
	}

	protected ILBaseTreeModel(int expansionType) {
		m_expansionType = expansionType;
		m_treeNodeMapping = new Hashtable();
		m_tree = null;
		m_listenerList = new EventListenerList();
	}

	public TreeObject getTreeObject() {
		return m_tree;
	}

	/**
	 * Events fire only on a real change. Firing clears the child cache, so every node reloads its
	 * children with the new expansion type.
	 */
	public void setExpansionType(int expansionType) {
		if (m_expansionType != expansionType) {
			m_expansionType = expansionType;
			fireTreeStructureChanged(null);
		}
	}

	/**
	 * Per-node hook for subclasses. The base model uses one expansion type for every node.
	 */
	protected int getExpansionType(TreeNode node) {
		return m_expansionType;
	}

	public int getExpansionType() {
		return m_expansionType;
	}

	/**
	 * Returns the cached children of parent, or loads them from m_tree when refresh is true or
	 * nothing is cached. Returns null when the load throws ILAppException. In that case the error
	 * is posted and a deferred reload is queued instead of being fired here.
	 */
	protected final Vector bufferNodeChildren(Object parent, boolean refresh) {
		Vector children = refresh ? null : (Vector) m_treeNodeMapping
				.get(parent);
		if (children == null) {
			try {
				fireBusyStateStarted();

				// Dropping the entry first means a failed reload leaves nothing cached, so the
				// next lookup tries again.
				if (refresh)
					m_treeNodeMapping.remove(parent);
				TreeNode[] nodes = m_tree.getChildren((TreeNode) parent,
						getExpansionType((TreeNode) parent));
				// A null child array counts as no children. It is cached as an empty Vector, so it
				// is not fetched again.
				int sz = nodes != null ? nodes.length : 0;
				children = new Vector(sz);
				for (int i = 0; i < sz; i++)
					children.add(nodes[i]);
				m_treeNodeMapping.put(parent, children);
			} catch (ILAppException err) {
				// If an exception is caught
				// (1) add it to error queue
				ILAuditTrail.postGlobalError(err);
				// (2) reload parent of the node
				refreshIfError(((TreeNode) parent).getParent() != null ? ((TreeNode) parent)
						.getParent()
						: (TreeNode) parent);
			} finally {
				// Runs even when the load fails, so each beginBusyState is matched by an
				// endBusyState.
				fireBusyStateEnded();
			}
		}
		return children;
	}

	/**
	 * Returns the root of the tree.
	 */

	public Object getRoot() {
		return m_tree.getRoot();
	}

	/**
	 * Returns the child of <code>parent</code> at index <code>index</code>
	 * in the parent's child array. <code>parent</code> must be a node
	 * previously obtained from this data source. This should not return null if
	 * <code>index</code> is a valid index for <code>parent</code> (that is
	 * <code>index >= 0 && index < getChildCount(parent)</code>).
	 *
	 * @param parent
	 *            a node in the tree, obtained from this data source
	 * @return the child of <code>parent</code> at index <code>index</code>
	 */

	public Object getChild(Object parent, int index) {
		Object child = null;
		Vector children = null;
		// Children are null only when loading failed. An index outside 0..size-1 makes elementAt
		// throw.
		if ((children = bufferNodeChildren(parent, false)) != null) {
			child = children.elementAt(index);
		}
		return child;
	}

	/**
	 * Returns the number of children of <code>parent</code>. Returns 0 if the
	 * node is a leaf or if it has no children. <code>parent</code> must be a
	 * node previously obtained from this data source.
	 *
	 * @param parent
	 *            a node in the tree, obtained from this data source
	 * @return the number of children of the node <code>parent</code>
	 */

	public int getChildCount(Object parent) {
		int count = 0;
		Vector children = null;
		// A failed load reports 0 children rather than an error.
		if ((children = bufferNodeChildren(parent, false)) != null) {
			count = children.size();
		}
		return count;
	}

	/**
	 * Returns true if <code>node</code> is a leaf. It is possible for this
	 * method to return false even if <code>node</code> has no children. A
	 * directory in a filesystem, for example, may contain no files; the node
	 * representing the directory is not a leaf, but it also has no children.
	 *
	 * @param node
	 *            a node in the tree, obtained from this data source
	 * @return true if <code>node</code> is a leaf
	 */

	public boolean isLeaf(Object node) {
		// No node is ever a leaf, so every node shows an expand handle. Emptiness is found only
		// when its children are loaded.
		return false;
	}

	/**
	 * Messaged when the user has altered the value for the item identified by
	 * <code>path</code> to <code>newValue</code>. If <code>newValue</code>
	 * signifies a truly new value the model should post a
	 * <code>treeNodesChanged</code> event.
	 *
	 * @param path
	 *            path to the node that the user has altered
	 * @param newValue
	 *            the new value from the TreeCellEditor
	 */

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/**
	 * Returns the index of child in parent.
	 * 
	 * @param parent
	 *            the node <code>child</code> is to be found under
	 * @return the index of the node in the parent's child array, or -1 if
	 *         either <code>child</code> or <code>parent</code> are null
	 */

	public int getIndexOfChild(Object parent, Object child) {
		int index = -1;
		Vector children = null;
		if ((children = bufferNodeChildren(parent, false)) != null)
		{
			// Returns -1 when loading failed or when no child equals the given one (matched with
			// equals).
			index = children.indexOf(child);
		}
		return index;
	}

	/**
	 * Adds a listener for the TreeModelEvent posted after the tree changes.
	 * 
	 * @see #removeTreeModelListener
	 * @param l
	 *            the listener to add
	 */
	public void addTreeModelListener(TreeModelListener l) {
		// The listener class is resolved once into a static field. Add, remove and fire all use
		// that same Class object as the key.
		m_listenerList.add(treeModelListenerClass == null ? (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener"))
				: treeModelListenerClass, l);
	}

	/**
	 * Removes a listener previously added with <B>addTreeModelListener()</B>.
	 * 
	 * @see #addTreeModelListener
	 * @param l
	 *            the listener to remove
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		m_listenerList.remove(treeModelListenerClass == null ? (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener"))
				: treeModelListenerClass, l);
	}

	/**
	 * This sends a <code>TreeModelEvent</code> to each listener in the array.
	 * The tree whose node was changed will be used as the source, and the tree
	 * model as the source of the change.
	 *
	 * @see javax.swing.event.EventListenerList
	 * @param treePath
	 *            the path to the node
	 */
	public void fireTreeStructureChanged(TreePath treePath) {
		// The cache is cleared even when no listener is registered, so later queries refetch
		// everything from m_tree.
		m_treeNodeMapping.clear();

		if (null != m_listenerList
				&& 0 != m_listenerList
						.getListenerCount(treeModelListenerClass == null ? (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener"))
								: treeModelListenerClass)) {
			// A null path reports the whole tree as changed, starting at the root.
			if (treePath == null)
				treePath = new TreePath(getRoot());

			// Guaranteed to return a non-null array.
			Object[] listeners = m_listenerList.getListenerList();

			TreeModelEvent e = new TreeModelEvent(this, treePath);
			// The listener list holds class/listener pairs, hence the step of two. Entries are
			// matched by Class identity.
			for (int i = 0; i < listeners.length; i += 2) {
				if (listeners[i] == (treeModelListenerClass == null ? (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener"))
						: treeModelListenerClass)) {
					((TreeModelListener) listeners[i + 1])
							.treeStructureChanged(e);
				}
			}
		}
	}

	/**
	 * Find an object by its type and key.
	 *
	 * @param type
	 *            The integer value of the type of the search object.
	 * @param key
	 *            The user key of the search object.
	 *
	 * @return TreePath pointing to node if found.
	 */
	public TreePath findObjectByType(int type, String key) {
		TreePath searchPath = null;
		// Returns null when no object matches type and key. Otherwise the whole tree is searched
		// from the root.
		ILAppObject object = ObjectInfo.getObjectByKey(type, key);
		if (object != null)
			searchPath = searchTree(object, (TreeNode) m_tree.getRoot());
		return searchPath;
	}

	/**
	 * Find a tree node by its type and key.
	 *
	 * @param type
	 *            The integer value of the type of the search object.
	 * @param key
	 *            The user key of the search object.
	 *
	 * @return TreePath pointing to node if found.
	 */
	public TreePath findNode(int type, String key) {
		return searchTree(type, key, (TreeNode) m_tree.getRoot());
	}

	/**
	 * Returns the TreePath to the provided TreeNode.
	 *
	 * @param node
	 *            the node to search for
	 *
	 * @return TreePath pointing to node
	 */
	public TreePath getPathForNode(TreeNode node) {
		// Builds the path from the root down. For example, root→A→B gives [root, A, B].
		TreeNode parent = node.getParent();
		if (parent != null)
			return (getPathForNode(parent)).pathByAddingChild(node);
		else
			return new TreePath(node);
	}

	/**
	 * Depth-first search where the first match wins. Every visited node's children are reloaded
	 * from m_tree (refresh true), replacing its cache entry.
	 */
	public TreePath searchTree(ILAppObject object, TreeNode tree_node) {
		TreePath ret = null;
		if (object.equals(tree_node.getObject())) {
			ret = getPathForNode(tree_node);
		} else {
			Vector children = bufferNodeChildren(tree_node, true);
			for (int i = 0; children != null && i < children.size() && ret == null; i++) {
				ret = searchTree(object, (TreeNode) children.elementAt(i));
			}
		}
		return ret;
	}

	/**
	 * The reload is posted to the event queue, so it runs later on the event dispatch thread, not
	 * inside the children lookup that failed.
	 */
	protected void refreshIfError(TreeNode node) {
		EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
		if (eq != null)
			eq.postEvent(new icActiveEventRefreshTree(this, node));
	}

	/**
	 * EventQueue calls dispatch() on an ActiveEvent when the event reaches the front of the queue.
	 */
	private static class icActiveEventRefreshTree extends AWTEvent implements
			ActiveEvent {
		TreePath m_path;

		/**
		 * It creates an active event that refreshes the parent of the node.
		 *
		 *
		 * @param model
		 *            The tree model to refresh.
		 * @param node
		 *            The node whose parent is to be reloaded.
		 */
		icActiveEventRefreshTree(ILBaseTreeModel model, TreeNode node) {
			super(model, 4000);
			m_path = null;
			// The reload covers this node's parent. refreshIfError is given the failing node's
			// parent. So a failure under P whose parent is G reloads G. A failure at the root, or
			// directly below it, gives a null path, and nothing is fired.
			TreeNode parent = node.getParent();
			if (parent != null)
				m_path = model.getPathForNode(parent);
		}

		/**
		 * It dispatch the event now.
		 *
		 */
		public void dispatch() {
			if (m_path != null) {
				((ILBaseTreeModel) getSource()).fireTreeStructureChanged(m_path);
			}
		}
	}

	/**
	 * Matches on both node type and key name. getKeyName() must not be null for any visited node.
	 * Children are reloaded from m_tree as in the object search.
	 */
	protected TreePath searchTree(int type, String key, TreeNode tree_node) {
		TreePath ret = null;
		if (tree_node.getType() == type && tree_node.getKeyName().equals(key)) {
			ret = getPathForNode(tree_node);
		} else {
			Vector children = bufferNodeChildren(tree_node, true);
			for (int i = 0; children != null && i < children.size() && ret == null; i++) {
				ret = searchTree(type, key, (TreeNode) children.elementAt(i));
			}
		}
		return ret;
	}

	/**
	 * Add an <code>ILBusyListener</code> in order to listen to "begin busy
	 * state" and "end busy state".
	 *
	 * @param l
	 *            The ILBusyListener.
	 */
	public void addBusyStateListener(ILBusyListener l) {

		m_listenerList.add(busyListenerClass == null ? (busyListenerClass = classForName("com.lorlevik.intralink.component.ILBusyListener"))
				: busyListenerClass, l);
	}

	/**
	 * Remove an <code>ILBusyListener</code>.
	 *
	 * @see addBusyStateListener()
	 * @param l
	 *            The ILBusyListener.
	 */
	public void removeBusyStateListener(ILBusyListener l) {
		m_listenerList.remove(busyListenerClass == null ? (busyListenerClass = classForName("com.lorlevik.intralink.component.ILBusyListener"))
				: busyListenerClass, l);
	}

	/**
	 * This sends a "starting busy state" event to each listener in the array.
	 *
	 * @see javax.swing.event.EventListenerList
	 */
	protected void fireBusyStateStarted() {
		// Guaranteed to return a non-null array.
		Object[] listeners = m_listenerList.getListenerList();

		// Process the listeners last to first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (busyListenerClass == null ? (busyListenerClass = classForName("com.lorlevik.intralink.component.ILBusyListener"))
					: busyListenerClass)) {
				((ILBusyListener) listeners[i + 1]).beginBusyState();
			}
		}
	}

	/**
	 * Find the tree node to the given path. If the path does not exist in the
	 * cache, the closest path to it is returned.
	 *
	 * @param path
	 *            path to the node it searchs for.
	 *
	 * @return TreePath pointing to node.
	 */
	public TreePath findNode(TreePath path) {
		// Returns the longest leading part of path that still exists in the model. A null path, a
		// path with a null last component, a one-element path, or a path not starting at the
		// current root all yield just the root.
		TreeNode root = (TreeNode) this.getRoot();
		TreePath ret_path = new TreePath(root);
		if (path == null || path.getLastPathComponent() == null
				|| path.getParentPath() == null
				|| !root.equals(path.getPathComponent(0))) {
			return ret_path;
		}

		Object[] objects = path.getPath();
		// Example: for [root, A, B, C] where A and B are found but C is not under B, indx is 3 and
		// the result is [root, A, B]. When every element is found, the original path object is
		// returned.
		int indx = findNodeAmongChildren(objects, 1, root);
		if (indx == objects.length) {
			ret_path = path;
		} else {
			for (int i = 1; i < indx; i++) {
				ret_path = ret_path.pathByAddingChild(objects[i]);
			}
		}
		return ret_path;
	}

	// This function will return the index of first node which can't be found
	// among the children.
	// If all the nodes under tree are found, it will return the length of the
	// objects array.

	/*************************************************************************
	 * <DT><Dd>
	 * 
	 * <STRONG>Function</STRONG> : findNodeAmongChildren
	 * 
	 * <STRONG>Description</STRONG> : This method is used to find node among
	 * children.
	 * 
	 * <STRONG>Arguments</STRONG>:objects -An Object[] argument. indx -An int
	 * argument. parent -An TreeNode argument.
	 * 
	 * <STRONG>Returns</STRONG>: indx -this return value is int type.
	 *************************************************************************/
	protected int findNodeAmongChildren(Object[] objects, int indx,
			TreeNode parent) {
		// Matches objects[indx] among parent's freshly reloaded children using equals, then
		// descends into the match. Returns objects.length on a full match, otherwise the index of
		// the first element that was not found.
		if (parent != null) {
			Vector children = bufferNodeChildren(parent, true);

			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					if (children.elementAt(i).equals(objects[indx])) {
						indx++;
						if (indx >= objects.length)
							return objects.length;
						else
							return findNodeAmongChildren(objects, indx,
									(TreeNode) children.elementAt(i));
					}
				}
			}
		}

		return indx;
	}

	/**
	 * This sends an "end busy state" event to each listener in the array.
	 *
	 * @see javax.swing.event.EventListenerList
	 */
	protected void fireBusyStateEnded() {
		// Guaranteed to return a non-null array.
		Object[] listeners = m_listenerList.getListenerList();

		// Process the listeners last to first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (busyListenerClass == null ? (busyListenerClass = classForName("com.lorlevik.intralink.component.ILBusyListener"))
					: busyListenerClass)) {
				((ILBusyListener) listeners[i + 1]).endBusyState();
			}
		}
	}

	/**
	 * Find the type and key of the current selected TreeNode.
	 *
	 * @param path
	 *            The TreePath to find the selection from.
	 *
	 * @exception IllegalArgumentException
	 *                if the path is null or empty.
	 * @return String array of type and key values.
	 *
	 */
	public static String[] getTypeAndKeyFromPath(TreePath path) {
		// The result stays null when the last component is not a GenericTreeNode.
		if (null == path || 0 == path.getPathCount()) {
			throw new IllegalArgumentException(ResourceManager
					.getString("errNullObjectArgument"));
		}

		// default is null
		String[] typeandkey = null;

		// get the last comp in the path
		Object last = path.getLastPathComponent();

		if (last instanceof GenericTreeNode) {
			GenericTreeNode node = (GenericTreeNode) last;
			typeandkey = new String[2];
			typeandkey[0] = Intralink.getNodeType(node.getType());
			typeandkey[1] = node.getKeyName();
		}

		return typeandkey;
	}

	public void setNodeForHtml(TreeNode node) {
		m_tree_node_selected = node;
	}

	public TreeNode getNodeForHtml() {
		return m_tree_node_selected;
	}

	public void writeObjectToReportAdapter(String select_target_key,
			ILReportAdapter adapter) throws ILAppException, IOException {
		// With no selected node and no key, nothing is written.
		if (m_tree_node_selected == null) {
			if (select_target_key != null)
				adapter
						.writeHtmlResourceTag(select_target_key,
								ILReportAdapter.HTML_ENUM_TEXT, null);
		} else
			adapter.writeHtmlTag(m_tree_node_selected.getKeyName(),
					ILReportAdapter.HTML_ENUM_TEXT, null);
	}

	/**
	 * Writes one tag per path element from the root down, each indented two non-breaking spaces
	 * more than the one before. For example, root, A, B gives "root", "&nbsp;&nbsp;A",
	 * "&nbsp;&nbsp;&nbsp;&nbsp;B". The first null element stops the output.
	 */
	private void writeNodeToReportAdapter(ILReportAdapter adapter, int seq,
			TreeNode node) throws ILAppException, IOException {
		if (node == null)
			return;
		TreePath path = getPathForNode(node);
		if (path == null)
			return;
		Object nds[] = path.getPath();
		String pref = "";
		for (int i = 0; i < nds.length; i++) {
			Object nd = nds[i];
			if (nd == null)
				break;
			adapter.writeHtmlTag(pref + nd.toString(), seq, null);
			pref = pref + "&nbsp;&nbsp;";
		}
	}

	/**
	 * Returns the Class object associated with the class or interface with the
	 * given string name, wrapping a <code>ClassNotFoundException</code> in a
	 * <code>NoClassDefFoundError</code>.
	 * 
	 * @return the <code>Class</code> object for the specified class.
	 * @param className
	 *            the fully qualified name of the desired class.
	 */
	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an Error, so callers need no try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException err) {
			throw new NoClassDefFoundError(err.getMessage());
		}
	}

	/**
	 * Shared by all instances and filled in on first use.
	 */
	static Class treeModelListenerClass;
	static Class busyListenerClass;
}
