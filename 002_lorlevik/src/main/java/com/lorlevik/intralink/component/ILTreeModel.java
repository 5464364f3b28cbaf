/*
 * Tree model that can find a node's path by id type and id, and can announce a structure change
 * below a path; ILTree treats a null path from findNode as not found.
 */
package com.lorlevik.intralink.component;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public interface ILTreeModel extends TreeModel
{
    public TreePath findNode( int nIDType, String strID );
    public void fireTreeStructureChanged( TreePath path );
}
