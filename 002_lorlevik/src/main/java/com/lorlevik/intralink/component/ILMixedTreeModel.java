package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Tree model interface extension to derive a model that supports multiple root nodes
 */
public class ILMixedTreeModel implements ILTreeModel
{
    /**
     * The key name for the root tree model
     */
    protected String m_strRootKey;

    /**
     * A Hashtable associating keys with tree models
     */
    protected Hashtable m_htModels = new Hashtable();

    /**
     * tree model listener
     */
    protected icTreeModelListener m_tml = new icTreeModelListener();

    /**
     * Vector objects associating listeners with tree models
     */
    protected Vector m_modelListenerList = new Vector();

    /**
     * Constructs a tree model consisting of the given model plus a
     * root node.
     *
     * @param gtmRootModel The first TreeModel node
     */
    public ILMixedTreeModel(ILGenTreeModel gtmRootModel)
    {
        // The first model added this way defines the root key, and getRoot and getRootModel depend
        // on it.
        this.addRootModel(gtmRootModel);
    }

    /**
     * Constructs an empty model. Once a TreeModel has been constructed
     * using this constructor it must be replaced before being manipulated.
     */
    protected ILMixedTreeModel()
    {
    }

    /**
     * Adds the given model to the mixed tree model hierarcy as root model
     *
     * @param aModel model to be added
     */
    protected void addRootModel(ILGenTreeModel aModel)
    {
        // A later call replaces the root key. The earlier model stays in the table and keeps its
        // listener.
        this.m_strRootKey = this.addModel(aModel).getKeyName();
    }

    /**
     * Registers the given model under the key name of its root and
     * listens to its changes. This method doesn't attach the root
     * to a node of the hierarchy.
     *
     * @param aModel model to be added
     * @return GenericTreeNode The root of the added model
     */
    protected GenericTreeNode addModel(ILTreeModel aModel)
    {
        // The model's root must be a GenericTreeNode. Its key name is the lookup key for every
        // node of that model.
        GenericTreeNode gtnRoot = (GenericTreeNode)aModel.getRoot();
        String strKey = gtnRoot.getKeyName();

        // Hashtable rejects a null key, so a root with no key name throws. A second model with an
        // equal key replaces the first in the table, while the first keeps m_tml as listener.
        this.m_htModels.put(strKey, aModel);
        // Events from the sub-model reach m_tml, which rewrites their paths from the global root.
        aModel.addTreeModelListener(this.m_tml);
        return gtnRoot;
    }

    /**
     * Adds a new model rooted at the given position
     *
     * @param aRoot position relative to existing models.
     * @param aModel The model being added to mixed tree model
     */
    public void addModel(ILGenTreeNode aRoot, ILTreeModel aModel)
    {
        GenericTreeNode gtnModelRoot = this.addModel(aModel);
        // The model is registered before it is attached. If aRoot does not belong to the root
        // model, addNode does nothing, and the model stays registered but unreachable from the
        // root.
        this.getRootModel().addNode(aRoot, gtnModelRoot);
    }

    /**
     * Translates a tree path into the multimodel. That is, it converts
     * a path of a sub model into a complete absolute path.
     *
     * @param fragment
     * @return TreePath
     */
    public TreePath globalTreePath(TreePath fragment)
    {
        // The first component of the fragment is the root of a sub-model. That root must be
        // reachable from the root model, or there is no path to join.
        GenericTreeNode ilgtnNode = (GenericTreeNode)fragment.
            getPathComponent(0);
        ILGenTreeModel ilmRoot = this.getRootModel();
        TreePath tpAbsolute;
        if (ilmRoot.getRoot() != ilgtnNode) {
            // For example, if the sub-model root M is at [R, A, M] and the fragment is [M, X], the
            // global path is [R, A, M, X].
            tpAbsolute = concatenatePaths(ilmRoot.getPathForNode(ilgtnNode),
                                          fragment);
        } else {
            tpAbsolute = fragment;
        }

        return tpAbsolute;
    }

    /**
     * Appends gnuSubNode to the end of tp, returning the resulting path
     *
     * @param tp TreePath
     * @param gnuSubNode GenericTreeNode
     * @return TreePath
     */
    public static TreePath appendPath(TreePath tp, GenericTreeNode gnuSubNode)
    {
        int nSize = tp.getPathCount();
        // For example, [R, A] plus X gives [R, A, X]. tp itself is not changed.
        Object[] ooRawPath = new Object[nSize + 1];
        for (int nSource = 0; nSource < nSize; nSource++) {
            ooRawPath[nSource] = tp.getPathComponent(nSource);
        }
        ooRawPath[nSize] = gnuSubNode;

        return new TreePath(ooRawPath);
    }

    /**
     * Joins pathFragment onto the end of tp, returning the resulting path, or null if the
     * last component of tp is not the first component of pathFragment.
     *
     * @param tp TreePath
     * @param pathFragment TreePath
     * @return TreePath
     */
    public static TreePath concatenatePaths(TreePath tp, TreePath pathFragment)
    {
        TreePath tpResult = null;
        // The join is checked by identity, not equals. The shared node appears once, so [R, A, M]
        // and [M, X, Y] give a path of 3 + 3 - 1 = 5 components: [R, A, M, X, Y].
        if (tp.getLastPathComponent() == pathFragment.getPathComponent(0)) {
            int nSourceSize = tp.getPathCount();
            int nFragmentSize = pathFragment.getPathCount();
            // A one-element fragment adds nothing, and a one-element tp is already the start of
            // the fragment, so no copy is made.
            if (nFragmentSize <= 1) {
                tpResult = tp;
            } else if (nSourceSize <= 1) {
                tpResult = pathFragment;
            } else {
                Object[] ooRawPath = new Object[nSourceSize + nFragmentSize -
                    1];
                int nSource = 0;
                for (int nSrcCtr = 0; nSrcCtr < nSourceSize; nSrcCtr++) {
                    ooRawPath[nSource] = tp.getPathComponent(nSrcCtr);
                    nSource++;
                }
                for (int nFragIdx = 1; nFragIdx < nFragmentSize; nFragIdx++) {
                    ooRawPath[nSource] = pathFragment.getPathComponent(nFragIdx);
                    nSource++;
                }
                tpResult = new TreePath(ooRawPath);
            }
        }

        return tpResult;
    }

    /**
     * Gets the model of a given tree node. It is the
     * the model containing a tree node.
     *
     * @param gtnNode node to be searched.
     * @return ILTreeModel Model containing the node
     */
    public ILTreeModel getModel(GenericTreeNode gtnNode)
    {
        // The node's root key selects the model. A node whose root is not registered yields null,
        // which makes getChild, getChildCount, isLeaf and getIndexOfChild throw.
        GenericTreeNode gtnRoot = (GenericTreeNode)gtnNode.getRoot();
        String strKey = gtnRoot.getKeyName();
        return (ILTreeModel)this.m_htModels.get(strKey);
    }

    /**
     * Gets the model at the given key.
     *
     * @param strKeyName key of the search
     * @return ILTreeModel Model containing the key
     */
    public ILTreeModel getModel(String strKeyName)
    {
        return (ILTreeModel)this.m_htModels.get(strKeyName);
    }

    /**
     * Gets the root model, the model registered under the root key.
     *
     * @return ILTreeModel The model for the root node
     */
    public ILGenTreeModel getRootModel()
    {
        // The result is null until a root model is added, which happens with the protected
        // constructor.
        return (ILGenTreeModel)this.m_htModels.get(this.m_strRootKey);
    }

    /**
     * Returns the root of the tree, which is the root of the root model.
     *
     * @return Object The root of the tree
     */
    public Object getRoot()
    {
        return this.getRootModel().getRoot();
    }

    /**
     * Returns the child of parent at index index in the parent's
     * child array.  parent must be a node previously obtained from
     * this data source. This should not return null if index
     * is a valid index for parent (that is index >= 0 &&
     * index < getChildCount(parent)).
     *
     * @param parent object from the parent node
     * @param index the index point of the object (indexed) array
     * @return Object
     */
    public Object getChild(Object parent, int index)
    {
        return this.getModel((GenericTreeNode)parent).getChild(parent, index);
    }

    /**
     * Returns the number of children of parent.
     *
     * @param parent parent object of the child
     * @return int number of the children count
     */
    public int getChildCount(Object parent)
    {
        return this.getModel((GenericTreeNode)parent).getChildCount(parent);
    }

    /**
     * Returns true if node is a leaf.  It is possible for this method
     * to return false even if node has no children.  A directory in a
     * filesystem, for example, may contain no files; the node
     * representing the directory is not a leaf, but it also has no
     * children.
     *
     * @param node the tree node to be queried
     * @return boolean True if the node is a leaf (not mean it has no children)
     */
    public boolean isLeaf(Object node)
    {
        return this.getModel((GenericTreeNode)node).isLeaf(node);
    }

    /**
     * Messaged when the user has altered the value for the item
     * identified by path to newValue. This model ignores it.
     *
     * @param path path to be altered
     * @param newValue new value to be altered
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    /**
     * Returns the index of child in parent.
     *
     * @param parent parent node to be queried
     * @param child child node to be queried under a parent node
     * @return int the index value of the queried.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        return this.getModel((GenericTreeNode)parent).getIndexOfChild(parent,
            child);
    }

    /**
     * Add a listener for the TreeModelEvent posted after
     * the tree changes
     *
     * @param l listener to be added
     */
    public void addTreeModelListener(TreeModelListener l)
    {
        this.m_modelListenerList.addElement(l);
    }

    /**
     * Removes a listener previously added with addTreeModelListener
     *
     * @see #addTreeModelListener
     *
     * @param l listener to be remove
     */
    public void removeTreeModelListener(TreeModelListener l)
    {
        this.m_modelListenerList.removeElement(l);
    }

    /**
     * Notifies the listeners that the structure below the given path changed;
     * a null path stands for the root.
     *
     * @param tp the treepath to be altered
     */
    public void fireTreeStructureChanged(TreePath tp)
    {
        if (tp == null) {
            // A null path stands for the whole tree from the global root.
            tp = new TreePath(this.getRoot());
        }
        TreeModelEvent e = new TreeModelEvent(this, tp);
        int i = this.m_modelListenerList.size();
        // Listeners are notified last added first.
        while (--i >= 0) {
            ( (TreeModelListener)this.m_modelListenerList.elementAt(i)).
                treeStructureChanged(e);
        }
    }

    /**
     * Find a node in one of the tree models
     *
     * @param nNodeType Node type either valid node type element or model
     * @param strKeyName - Key name
     * @return Global path of the node, or
     *   NULL if no model contains the node.
     */
    public TreePath findNode(int nNodeType, String strKeyName)
    {
        TreePath tp = null;
        // Hashtable enumeration order is unspecified. If several sub-models hold a matching node,
        // which one is found is not defined. The search stops at the first hit.
        Enumeration enumeration = m_htModels.elements();

        //For every submodel
        for (; enumeration.hasMoreElements() && tp == null; ) {
            ILTreeModel m = (ILTreeModel)enumeration.nextElement();

            tp = m.findNode(nNodeType, strKeyName);
        }

        if (tp != null) {
            tp = this.globalTreePath(tp);
        }

        return tp;
    }

    /**
     * This class manages posting tree change notifications.
     */
    class icTreeModelListener implements TreeModelListener
    {
        /**
         * Fire treeStructureChanged if any nodes change.
         *
         * @param e event
         */
        public void treeNodesChanged(TreeModelEvent e)
        {
            // Every sub-model change is passed on as a structure change on the global path, with
            // this model as source, so listeners reload that subtree instead of patching single
            // nodes.
            TreePath tp = globalTreePath(e.getTreePath());
            fireTreeStructureChanged(tp);
        }

        /**
         * Fired when a node is inserted. This calls TreeStructureChage on the
         * path of the postchange event
         *
         * @param e event to be altered
         */
        public void treeNodesInserted(TreeModelEvent e)
        {
            TreePath tp = globalTreePath(e.getTreePath());
            fireTreeStructureChanged(tp);
        }

        /**
         * Fired when a node is deleted. This calls TreeStructureChage on the
         * path of the postchange event
         */
        public void treeNodesRemoved(TreeModelEvent e)
        {
            TreePath tp = globalTreePath(e.getTreePath());
            fireTreeStructureChanged(tp);
        }

        /*
                  This method may be called when a hierarchy is completely changed or
                  for some severe change.
         */
        public void treeStructureChanged(TreeModelEvent e)
        {
            TreePath tp = globalTreePath(e.getTreePath());
            fireTreeStructureChanged(tp);
        }

    }
}
