package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;

import javax.swing.tree.TreePath;

/**
 * This interface describes a certain kind of tree model specialized for our
 * application's needs: It must contain node classes that are derived from
 * ILGenTreeNode.
 *
 * @see com.lorlevik.intralink.component.ILGenTreeNode
 */

public interface ILGenTreeModel extends ILTreeModel
{
    public TreePath getPathForNode(GenericTreeNode obj);


    /**
     * The new node must be an ILGenTreeNode, while the parent need only be a GenericTreeNode.
     */
    public void addNode(ILGenTreeNode newNode, GenericTreeNode parent);
}
