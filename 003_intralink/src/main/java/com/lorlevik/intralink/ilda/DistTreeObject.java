/*
 * Native-backed tree whose nodes are fetched by type. createDistTree builds the native tree and
 * then its root node, storing the root in the inherited m_root. getChildren wraps each child
 * handle as a TreeNode linked to its parent. Native calls run under DBSynch.synch.
 */
package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.TreeObject;

public class DistTreeObject extends TreeObject {
	protected DistTreeObject(long handle) {
		super(handle);
	}

	public static DistTreeObject createDistTree( int type) throws com.lorlevik.intralink.ila.ILAppException {
		DistTreeObject ptxTree;
		synchronized (DBSynch.synch) {
			// Only the native creation holds the lock here; createRootNode takes it again on its
			// own.
			ptxTree = new DistTreeObject(ccall_createDistTree());
		}
		// The root must exist before children are requested, so the root is created before the
		// tree is returned.
		ptxTree.createRootNode(type);
		return ptxTree;
	}

	public com.lorlevik.intralink.ila.TreeRootNode rootNode(int type) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			return new com.lorlevik.intralink.ila.TreeRootNode(ccall_rootNode(Handle, type), this);
		}
	}

	public void createRootNode(int type) throws com.lorlevik.intralink.ila.ILAppException {
		synchronized (DBSynch.synch) {
			// Stores the root in inherited state; a later call with another type replaces it.
			m_root = rootNode(type);
		}
	}

	public com.lorlevik.intralink.ila.TreeNode[] getChildren(com.lorlevik.intralink.ila.TreeNode parent, int type) throws com.lorlevik.intralink.ila.ILAppException {
		com.lorlevik.intralink.ila.TreeNode[] result;
		synchronized (DBSynch.synch) {
			// result stays null when native code returns no array, so callers must tell null apart
			// from an empty array.
			result = null;
			long[] bs = ccall_getChildren(Handle, getHandle(parent), type);
			if (bs != null) {
				result = new com.lorlevik.intralink.ila.TreeNode[bs.length];
				for (int ix = 0; ix<bs.length; ++ix) {
					// Each child keeps a reference to the parent passed in; for example 3 handles
					// produce 3 nodes sharing that parent.
					result[ix] = new com.lorlevik.intralink.ila.TreeNode(bs[ix], parent);
				}
			}
		}
		return result;
	}

	// Wrappers for static member functions of DistTreeObject
	protected static native long ccall_createDistTree();

	// Wrappers for member functions of DistTreeObject
	protected static native long ccall_rootNode(long _this, int type) throws com.lorlevik.intralink.ila.ILAppException;
	protected static native long[] ccall_getChildren(long _this, long parentHandle, int type) throws com.lorlevik.intralink.ila.ILAppException;
}
