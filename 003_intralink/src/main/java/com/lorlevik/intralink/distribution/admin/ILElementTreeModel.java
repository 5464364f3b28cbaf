package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeRootNode;
import com.lorlevik.intralink.ilda.CSElementObjectInfo;
import com.lorlevik.intralink.ilda.DistAdminTreeObject;
import com.lorlevik.intralink.ilda.DistApplication;

import javax.swing.tree.TreePath;

/**
 * Tree model for the distribution admin element hierarchy.
 */
public class ILElementTreeModel extends ILBaseTreeModel {
    
    static {
        // Distribution setup runs once, when the class loads and before any tree is built.
        DistApplication.initDistribution();
    }
    
    /**
     * Constructs the tree model object for Distribution model.
     * Passing the name of the root node string as parameter.
     */
    public ILElementTreeModel(String rootName) throws ILAppException {
        m_tree = DistAdminTreeObject.createDistAdminTree();

        // Wraps the built root so it shows the given name and gets its children from this model.
        m_tree.setRoot(new icRootNode(this, m_tree.getRoot(), rootName));
    }
    
    /**
     * Returns the new element's path, or null when the parent key resolves to no element. The
     * change event goes to the new element's parent path so listeners reload that subtree.
     */
    public TreePath createElement(String parentKey,
        String boxname, String description) throws ILAppException {
        // first get the element object for the given key.
        TreePath path;
        path = null;
        CSElementObjectInfo elementobj;
        elementobj = CSElementObjectInfo.createByKey(parentKey);
        if (elementobj != null) {
            // then invoke the Create element method on to it.
            ILAppObject element;
            element = elementobj.createElement(boxname, description);
            // then search in the model for the created element.
            path = searchTree(element, m_tree.getRoot());
            // finally send treestructure changed event to all listeners
            // like viewpanel.
            fireTreeStructureChanged(path.getParentPath());
        }
        return path;
    }
    
    public boolean isLeaf(Object obj) {
        if (obj != null) {
            int type = ((TreeNode) obj).getType();
            if (type == TreeNode.eDistInputQueue || 
                type == TreeNode.eDistOutputQueue) {
                return true;
            }
        }
        return false;
    }
    
    public TreePath moveElement(String srckey, String trgkey) 
        throws ILAppException {
        TreePath moved = null;
        // Moving an element onto itself does nothing and returns null.
        if (!srckey.equals(trgkey)) {
            ILAppObject srcobj;
            srcobj = CSElementObjectInfo.getObjectByKey(srckey);
            ILAppObject trgobj;
            trgobj = CSElementObjectInfo.getObjectByKey(trgkey);
            TreePath srcpath;
            srcpath = searchTree(srcobj, m_tree.getRoot());
            TreePath trgpath;
            trgpath = searchTree(trgobj, m_tree.getRoot());
            TreePath commonparent;
            // The common path is computed before the move, while both elements still sit at their
            // old places.
            commonparent = getCommonPath(srcpath, trgpath);
            
            CSElementObjectInfo element;
            element = new CSElementObjectInfo(srcobj);
            // first move the element from source to target.
            element.moveElement(trgobj);
            // then call fire tree structure event on this path.
            fireTreeStructureChanged(commonparent);
            int indexof;
            indexof = srckey.lastIndexOf('/');
            // form a target key by appending actual element name in source
            // to the target element.
            String newkey;
            // The source's last segment is appended to the target key. For example, srckey "a/b/x"
            // and trgkey "c/y" give "c/y/x".
            newkey = trgkey + srckey.substring(indexof);
            // The search starts at the common parent to find the moved element under its new key.
            moved = searchTree(TreeNode.eElement, 
                newkey, (TreeNode) commonparent.getLastPathComponent());
    
        }
        // return the path of the source element.
        return moved;
    }
    
    /**
     * Returns the longest prefix the two paths share, comparing components by identity. If one
     * path is a prefix of the other, the shorter one is returned whole. For example, [root,a,b]
     * and [root,a,c] give [root,a].
     */
    public TreePath getCommonPath(TreePath p, TreePath q) {
        int pcount;
        pcount = p.getPathCount();
        int qcount;
        qcount = q.getPathCount();
        int minlen;
        minlen = Math.min(pcount, qcount);
        TreePath common;
        common = (pcount <= qcount) ? p : q;
        for (int index = 0; index < minlen; ++index) {
            if (p.getPathComponent(index) != q.getPathComponent(index)) {
                Object[] newpath = new Object[index];
                // Copies components index-1 down to 0.
                for (int i = index; i-- > 0; ) {
                    newpath[i] = p.getPathComponent(i); 
                }
                common = new TreePath(newpath);
                break;
            }
        }
        return common;
    }
    
    public TreePath deleteElement(String key) throws ILAppException {
        CSElementObjectInfo element;
        element = CSElementObjectInfo.createByKey(key);
        // retreive the element object for parent.
        ILAppObject elementobj;
        elementobj = CSElementObjectInfo.getObjectByKey(
            element.getParent().getKeyName());
        // search for the parent path to refresh.    
        TreePath parentpath;
        // The parent path is found before deletion, because it is the subtree to reload
        // afterwards.
        parentpath = searchTree(elementobj, m_tree.getRoot());
        element.deleteElement();
        fireTreeStructureChanged(parentpath);
        return parentpath;
    }
    
    /**
     * Root node that delegates child queries to the model.
     */
    static class icRootNode extends TreeRootNode 
        implements ILGenTreeNode {
        private final ILElementTreeModel elementTreeModel;
        
        icRootNode(ILElementTreeModel model, 
            TreeRootNode node, String name) {
            super(node);
            elementTreeModel = model;
            
            setType(ILGenTreeNode.eAdminOption);
            setKeyName("Boxes");
            setName(name);
        }

        public boolean isLeaf() {
            return false;
        }
        
        public int getChildCount() {
            return elementTreeModel.getChildCount(this);
        }

        public Object getChild(int i) {
            return elementTreeModel.getChild(this, i);
        }
    }

}
