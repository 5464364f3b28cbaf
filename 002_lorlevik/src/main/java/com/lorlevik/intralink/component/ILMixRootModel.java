package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Tree model class to derive a model for the root model in the hierachy
 * that supports multiple root nodes as children
 */
public abstract class ILMixRootModel
    extends ILMixedTreeNode
    implements com.lorlevik.intralink.component.ILGenTreeModel
{
    /**
     * m_listeners list of listeners for the tree
     */
    protected Vector m_listeners = new Vector();

    /**
     * Constructor
     *
     * @param nNodeType  node type value
     * @param strKeyName unique key name for this model
     * @param strNodeTag node tag
     */
    protected ILMixRootModel(int nNodeType, String strKeyName, String strNodeTag)
    {
        // This model is also its own root node, so the tree's root object is the model instance.
        super(nNodeType, strKeyName, strNodeTag);
    }

    /**
     * Add a listener for the TreeModelEvent posted after
     * the tree changes
     *
     * @param lTreeModelListener The listener to add
     */
    public void addTreeModelListener(TreeModelListener lTreeModelListener)
    {
        m_listeners.addElement(lTreeModelListener);
    }

    /**
     * Removes a listener previously added with addTreeModelListener
     *
     * @see #addTreeModelListener(TreeModelListener)
     * @param lTreeModelListener The listener to remove
     */
    public void removeTreeModelListener(TreeModelListener lTreeModelListener)
    {
        m_listeners.removeElement(lTreeModelListener);
    }

    /**
     * Returns the child of parent at index index in the parent's
     * child array.  parent must be a node previously obtained from
     * this data source. This should not return null if index
     * is a valid index for parent (that is index >= 0 &&
     * index < getChildCount(parent))
     *
     * @param parent parent object
     * @param nIndex index
     * @return the object return the value from index
     */
    public Object getChild(Object parent, int nIndex)
    {
        // The parent must be an ILMixedTreeNode, or a ClassCastException is thrown. The same
        // applies to getChildCount, getIndexOfChild and isLeaf.
        return ((ILMixedTreeNode)parent).getChild(nIndex);
    }

    /**
     * Returns the number of children of parent.
     *
     * @param parent java.lang.Object
     * @return int
     */
    public int getChildCount(Object parent)
    {
        return ((ILMixedTreeNode)parent).getChildCount();
    }

    /**
     * Returns the index of child in parent.
     *
     * @param parent parent object
     * @param child child object
     * @return The index number of a child
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        return ((ILMixedTreeNode)parent).indexOf(child);
    }

    /**
     * Returns the root of the tree, which is this model.
     *
     * @return The root object for this tree
     *
     */
    public Object getRoot()
    {
        return this;
    }

    /**
     * Returns true if node is a leaf.  It is possible for this method
     * to return false even if node has no children.  A directory in a
     * filesystem, for example, may contain no files; the node
     * representing the directory is not a leaf, but it also has no
     * children.
     *
     * @return True if the node is a leaf. False otherwise
     *
     * @param node {@link Object}
     */
    public boolean isLeaf(Object node)
    {
        return ((ILMixedTreeNode)node).isLeaf();
    }

    /**
     * Messaged when the user has altered the value for the item
     * identified by path to newValue. This model ignores it.
     *
     * @param path path identification
     * @param newValue the new vlaue
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    /**
     * Find the tree path for a given GenericTreeNode. This method actually
     * finds the tree path for a given generic tree node. Refer to the "See Also"
     * details for more information about this tree node structure.
     *
     * @param gtnSearchNode searchNode
     * @return TreePath the path found, or null
     * @see ILTreeModel
     */
    public TreePath findNode(GenericTreeNode gtnSearchNode)
    {
        TreePath tpPath = null;
        if (gtnSearchNode == this) {
            tpPath = new TreePath(this);
        } else {
            // Slot 0 of the found array is overwritten with this model, so every returned path
            // starts at this root. A null result means the node is not in this tree.
            Object[] searchArray = findNode(gtnSearchNode, 1);
            if (searchArray != null) {
                searchArray[0] = this;
                tpPath =
                    new TreePath(searchArray);
            }
        }
        return tpPath;
    }

    /**
     * Find tree path for a defined node. This method finds the tree path specified by the
     * node type and key name.
     *
     * @param nNodeType
     * @param strKeyName
     * @return TreePath the path found, or null
     * @see ILModelConstants
     */
    public TreePath findNode(int nNodeType, String strKeyName)
    {
        TreePath tpPath = null;
        // strKeyName must not be null, because equals is called on it. The root matches only when
        // both type and key match.
        if (nNodeType == this.m_nType && strKeyName.equals(this.m_strKeyName)) {
            tpPath = new TreePath(this);
        } else {
            Object[] searchArray = findNode(nNodeType, strKeyName, 1);
            if (searchArray != null) {
                searchArray[0] = this;
                tpPath = new TreePath(searchArray);
            }
        }
        return tpPath;
    }

    /**
     * fire a structure change event
     *
     * @param tpPath treepath
     */
    public void fireTreeStructureChanged(TreePath tpPath)
    {
        // No event object is created when there are no listeners. Otherwise one shared event goes
        // to the listeners, last added first.
        int nIndex = this.m_listeners.size();
        if (nIndex > 0) {
            TreeModelEvent tmeEvent = new TreeModelEvent(this, tpPath);
            while (--nIndex >= 0) {
                ((TreeModelListener)this.m_listeners.
                    elementAt(nIndex)).treeStructureChanged(tmeEvent);
            }
        }
    }

    /**
     * Get the node's tree path.
     *
     * This method retrieves the tree path for this node. This returns a tree
     * path from the root node to the node being searched.
     *
     * @param nodeSearched GenericTreeNode
     * @return TreePath
     */
    public TreePath getPathForNode(GenericTreeNode nodeSearched)
    {
        TreePath tpPath = null;
        // Mixed nodes build their own path. Any other node needs a search from this root, which
        // may return null.
        if (nodeSearched instanceof ILMixedTreeNode) {
            tpPath = ((ILMixedTreeNode)nodeSearched).getPathForNode();
        } else {
            tpPath = findNode(nodeSearched);
        }
        return tpPath;
    }

    /**
     * Add a node to a tree path.
     *
     * This method adds the node under the given level node if that node
     * belongs to this root.
     *
     * @param gtnLevelNode GenericTreeNode
     * @param nodeToAdd GenericTreeNode
     */
    public void addNode(ILGenTreeNode gtnLevelNode, GenericTreeNode nodeToAdd)
    {
        // A level node under a different root is ignored, and no event is fired.
        if (gtnLevelNode.getRoot() == this) {
            ((ILMixedTreeNode)gtnLevelNode).addNode(nodeToAdd);
            this.fireTreeStructureChanged(
                this.getPathForNode(gtnLevelNode));
        }
    }
}
