package com.lorlevik.intralink.component;

import com.lorlevik.intralink.event.ILEventListenerList;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * This is a Intralink implementation of <code>DefaultTreeExpansionModel.</code>
 * It uses a vector to store tree expansion states.
 * It is not synchronized This model will be used only for the trivial expansion
 * of the tree when it is initially built. Its functionality is limited by this
 * purpose.
 */
public class ILBaseTreeStateModel implements ILTreeStateModel {

	/**
	 * A <code>Vector</code> containing all the <code>TreePath</code>s
	 * that were flagged as expanded.
	 */
	protected Vector m_treeExpState;
	/**
	 * Holds TreeExpansionListener entries keyed by their Class object.
	 */
	protected EventListenerList m_listenerList;


	/**
	 * While this is true, expanding and collapsing still update the stored paths but notify no
	 * listeners.
	 */
	private boolean m_adjFlag;

	/**
	 * Create a ILBaseTreeStateModel with a path and an adjusting flag.
	 *
	 * @param path
	 *            The TreePath to be added into the model.
	 * @param isAdjusting
	 *            The initial value of adjusting flag of the model.
	 */
	public ILBaseTreeStateModel(TreePath path, boolean isAdjusting) {
		m_treeExpState = new Vector();
		m_listenerList = new ILEventListenerList();
		// Set before the initial expandNode. Since no listener can be registered yet, the
		// constructor's path never reaches anyone either way.
		setAdjusting(isAdjusting);

		if (null != path)
			expandNode(path);
	}

	/**
	 * Create a ILBaseTreeStateModel with an adjusting flag.
	 *
	 * @param isAdjusting
	 *            The initial value of adjusting flag of the model.
	 */
	public ILBaseTreeStateModel(boolean isAdjusting) {
		this(null, isAdjusting);
	}
	
	/**
	 * Creates the tree expansion model. Same as ILBaseTreeStateModel
	 * (false).
	 */
	public ILBaseTreeStateModel() {
		this(null, false);
	}	


	/**
	 * Sets the value of the adjusting flag of the model.
	 *
	 * @param newValue
	 *            set/reset adjusting flag in the model.
	 *
	 * @return void.
	 */
	public void setAdjusting(boolean newValue) {
		m_adjFlag = newValue;
	}

	/**
	 * Returns the value of the adjusting flag in the model.
	 *
	 * @return boolean
	 */
	public boolean getAdjusting() {
		return m_adjFlag;
	}

	/**
	 * Add a TreePath object into the expansion model.
	 *
	 * @param path
	 *            The TreePath object to be added into the model.
	 *
	 * @return void.
	 */
	public void expandNode(TreePath path) {
		// A null or empty path is rejected before the stored state changes.
		if (null == path || 0 == path.getPathCount()) {
			throw new IllegalArgumentException(ResourceManager
					.getString("errNullObjectArgument"));
		}

		// A duplicate path is not stored twice, but the expanded event still fires when not
		// adjusting.
		addPath(path);
		if (!m_adjFlag)
			fireTreeExpanded(path);
	}

	/**
	 * Remove a TreePath object and its descendants from the expansion model.
	 *
	 * @param path
	 *            The TreePath object to be removed from the model.
	 *
	 * @return void.
	 */
	public void collapseNode(TreePath path) {
		if (null == path || 0 == path.getPathCount()) {
			throw new IllegalArgumentException(ResourceManager
					.getString("errNullObjectArgument"));
		}

		// Removes the path and every stored descendant. The collapsed event fires even when
		// nothing was stored.
		removePath(path);
		if (!m_adjFlag)
			fireTreeCollapsed(path);
	}

	/**
	 * Add a TreeExpansionListener.
	 *
	 * @param listener
	 *            The TreeExpansionListener to be added into the model.
	 *
	 */
	public void addTreeExpansionListener(TreeExpansionListener listener) {
		m_listenerList.add(treeExpansionListenerClass == null ? (treeExpansionListenerClass = classForName("javax.swing.event.TreeExpansionListener"))
				: treeExpansionListenerClass, listener);
	}

	/**
	 * Remove a TreeExpansion listener from the model.
	 *
	 * @param listener
	 *            The TreeExpansionListener to be removed from the model.
	 *
	 */
	public void removeTreeExpansionListener(TreeExpansionListener listener) {
		m_listenerList.remove(treeExpansionListenerClass == null ? (treeExpansionListenerClass = classForName("javax.swing.event.TreeExpansionListener"))
				: treeExpansionListenerClass, listener);
	}

	/**
	 * Returns an <code>Enumeration</code> of all expanded
	 * <code>TreePath</code>s in the model.
	 * 
	 * @return an Enumeration of expanded <code>TreePath</code>s
	 */
	public Enumeration getEnumeration() {
		return m_treeExpState.elements();
	}

	/**
	 * Removes all paths from this tree model that are expanded.
	 * 
	 * @see #getEnumeration
	 */
	public void removeAllElements() {
		// Listeners are not told about this removal.
		m_treeExpState.removeAllElements();
	}

	/**
	 * Notifies all listeners that a path in the tree has been expanded.
	 *
	 * @param path
	 *            the path to the node that was expanded
	 *
	 * @see javax.swing.event.EventListenerList
	 */

	protected void fireTreeExpanded(TreePath path) {
		Object[] listeners = null;

		listeners = m_listenerList.getListenerList();

		TreeExpansionEvent e = new TreeExpansionEvent(this, path);
		// Process the listeners last to first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (treeExpansionListenerClass == null ? (treeExpansionListenerClass = classForName("javax.swing.event.TreeExpansionListener"))
					: treeExpansionListenerClass)) {
				((TreeExpansionListener) listeners[i + 1]).treeExpanded(e);
			}
		}
	}

	/**
	 * Notifies all listeners that a path in the tree has been collapsed.
	 *
	 * @param path
	 *            the path to the node that was collapsed
	 *
	 * @see javax.swing.event.EventListenerList
	 */

	protected void fireTreeCollapsed(TreePath path) {
		Object[] listeners = m_listenerList.getListenerList();

		TreeExpansionEvent e = new TreeExpansionEvent(this, path);
		// Process the listeners last to first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (treeExpansionListenerClass == null ? (treeExpansionListenerClass = classForName("javax.swing.event.TreeExpansionListener"))
					: treeExpansionListenerClass)) {
				((TreeExpansionListener) listeners[i + 1]).treeCollapsed(e);
			}
		}
	}

	/**
	 * Add a path into the model.
	 *
	 * @param path
	 *            the TreePath to be flagged as expanded
	 *
	 * @return none.
	 */
	protected void addPath(TreePath path) {
		// contains compares with TreePath.equals, so paths with equal components count as the same
		// entry.
		if ((null != path) && !m_treeExpState.contains(path)) {
			m_treeExpState.addElement(path);
		}
	}

	/**
	 * Remove a path and its descendants from the model.
	 *
	 * @param path
	 *            the TreePath to be removed from the model
	 *
	 * @return none.
	 */
	public void removePath(TreePath path) {
		if (null != path) {
			// Walking backwards keeps removeElementAt from shifting entries not yet visited.
			for (int i = m_treeExpState.size() - 1; i >= 0; i--) {
				TreePath sub_path = (TreePath) m_treeExpState.elementAt(i);
				// With path [r, A], stored paths [r, A] and [r, A, B] are removed, while [r, C]
				// stays.
				if (path.equals(sub_path) || path.isDescendant(sub_path))
					m_treeExpState.removeElementAt(i);
			}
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

	static Class treeExpansionListenerClass;
}
