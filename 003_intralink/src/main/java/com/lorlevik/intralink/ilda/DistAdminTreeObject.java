package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.ila.TreeRootNode;

/**
 * This class brings up a tree of the administration objects for the rootnode.
 */
 
public class DistAdminTreeObject extends TreeObject
{	
	static protected native long ccall_createDistTree();
	static protected native long ccall_rootNode( long handle, int objectType) throws ILAppException;
	static protected native long[] ccall_getChildren( long handle, long parentHandle, int objectType)  throws ILAppException;

	/**
	 * Constructs the distribution tree object
	 *
	 */
	protected DistAdminTreeObject( long handle)
	{
		super( handle);
	}
	
	public static DistAdminTreeObject createDistAdminTree() throws ILAppException
	{
		DistAdminTreeObject treeObj;
		synchronized( DBSynch.synch)
		{
			// Only the native creation is under the lock here; createRootNode takes DBSynch.synch
			// again itself.
			treeObj = new DistAdminTreeObject( ccall_createDistTree());
		}
		// root node object type
		treeObj.createRootNode(TreeNode.eDistribution);
		return treeObj;
	}
	
	/**
	 * Returns a root node of the given object type.
	 */
	public TreeRootNode rootNode( int objectType) throws ILAppException
	{
	synchronized( DBSynch.synch)
		{
			return new TreeRootNode( ccall_rootNode( Handle, objectType), this);
		}
	}
	
	/**
	 * Creates the root node of the given object type.
	 */
	public void createRootNode( int objectType) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			// rootNode also locks DBSynch.synch; re-entry by the same thread is allowed.
			m_root = rootNode( objectType);
		}
	}
	
	/**
	 * queries the underlying C++ object for the children of an already built node
	 *
	 * @param p_parent the TreeNode whose children this method will ask for
	 * @return TreeNode[]
	 */
	public TreeNode[] getChildren( TreeNode p_parent, int objectType) throws ILAppException
	{
		synchronized( DBSynch.synch)
		{
			TreeNode[] children = null;
			long []childs = ccall_getChildren( Handle, getHandle( p_parent), objectType);
			
			// A null result from the native side is returned as null, not as an empty array, so
			// callers must check for it.
			if ( null != childs)
			{			

					children = new TreeNode[childs.length];			
					
					for ( int i = 0; i < childs.length; i++)
					{
						// Each child keeps p_parent as its parent node.
						children[i] = new TreeNode( childs[i], p_parent);
					}				
			}

			return children;
		}
	}


}
