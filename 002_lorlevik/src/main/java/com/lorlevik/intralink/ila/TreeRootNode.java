/*
 * Root tree node that remembers its TreeObject. Its getRoot returns the node itself unless
 * prependRoot has given it a parent root; in that case the parent root answers.
 */
package com.lorlevik.intralink.ila;

public class TreeRootNode extends TreeNode
{

    protected TreeObject m_tree;
public TreeRootNode(long l, TreeObject treeobject)
{
super(l,null);
m_tree = treeobject;
}

protected TreeRootNode(TreeRootNode treerootnode)
{
super(treerootnode.Handle, null);
m_tree = treerootnode.m_tree;
}

public TreeObject getTreeObject()
{
return m_tree;
}
public Object getRoot()
{
return m_tnParent != null ? m_tnParent.getRoot() : this;
}


public void setParent(TreeRootNode treerootnode)
{
m_tnParent = treerootnode;
}

}
