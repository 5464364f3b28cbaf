package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.cs.CSSearchTreeModel;
import com.lorlevik.intralink.client.cs.CSTreeModel;

/*****************************************************************************
 * <DT><Dd>
 * 
 * <STRONG>Class</STRONG> : ILBookmarkFolderModel
 * 
 * <STRONG>Description</STRONG> :This defines the mixed tree models.
 * <STRONG>Attributes</STRONG> : Contains a reference of a
 * <code>CSTreeModel</code> for the folder data.
 * 
 * Contains a reference of an <code>ILBookmarkModel</code> for the bookmark data.
 * 
 ******************************************************************************/
public class ILBookmarkFolderModel extends ILMixedTreeModel {

	/**
	 * This constant indicates the model for the Bookmark Folder Model.
	 * 
	 */
	protected static final String BOOKMARKFOLDERMODEL = "BookmarkFolderModel";

	/**
	 * Contains a reference of a <code>CSTreeModel</code>. (for the folder
	 * data)
	 * 
	 * 
	 */
	protected CSTreeModel m_folders;

	/**
	 * Contains a reference of an <code>ILBookmarkModel</code>. (for the
	 * bookmark data)
	 * 
	 * 
	 */
	protected ILBookmarkModel m_bookmarks;

	/*************************************************************************
	 * <DT><Dd>
	 * 
	 * <STRONG>Function</STRONG> : ILBookmarkFolderModel
	 * 
	 * <STRONG>Description</STRONG> : Constructor with no username.
	 * 
	 * <STRONG>Arguments</STRONG>:none.
	 * 
	 * <STRONG>Returns</STRONG>: none.
	 * 
	 ************************************************************************/
	public ILBookmarkFolderModel() {
		// A null user name is passed on unchanged to ILBookmarkModel.
		this(null);
	}

	/*************************************************************************
	 * <DT><Dd>
	 *
	 * <STRONG>Function</STRONG> : ILBookmarkFolderModel
	 *
	 * <STRONG>Description</STRONG> : This creates the sub models and links them
	 * together.
	 *
	 * <STRONG>Arguments</STRONG>: username -the user name,a String argument.
	 *
	 * <STRONG>Returns</STRONG>: none.
	 *
	 ************************************************************************/
	public ILBookmarkFolderModel(String username) {
		// One root model joins both sub models, with folders attached before bookmarks.
		icBookmarkFolderModel root = new icBookmarkFolderModel();
		m_folders = new CSSearchTreeModel();
		m_bookmarks = new ILBookmarkModel(username);

		// The root model is registered before the sub models are attached to it.
		addRootModel(root);
		addModel(root, m_folders);
		addModel(root, m_bookmarks);
	}

	/*************************************************************************
	 * <DT><Dd>
	 * 
	 * <STRONG>Function</STRONG> : getFolderModel
	 * 
	 * <STRONG>Description</STRONG> : This gets the folder.
	 * 
	 * <STRONG>Arguments</STRONG>:void none.
	 * 
	 * <STRONG>Returns</STRONG>: CSTreeModel -this return value is CSTreeModel
	 * type
	 * 
	 ************************************************************************/
	public CSTreeModel getFolderModel() {
		return m_folders;
	}

	/*************************************************************************
	 * <DT><Dd>
	 * 
	 * <STRONG>Function</STRONG> : getBookmarkModel
	 * 
	 * <STRONG>Description</STRONG> : This gets the bookmark.
	 * 
	 * <STRONG>Arguments</STRONG>:void none.
	 * 
	 * <STRONG>Returns</STRONG>: ILBookmarkModel -this return value is
	 * ILBookmarkModel type
	 * 
	 ************************************************************************/
	public ILBookmarkModel getBookmarkModel() {
		return m_bookmarks;
	}

	/**
	 * Root model of the combined tree. It has no data of its own and only joins the folder and
	 * bookmark models.
	 */
	private static class icBookmarkFolderModel extends ILMixRootModel {

		/**
		 * defines the model for the Folder and Bookmark data to appear in the
		 * Favorites tree.
		 */
		icBookmarkFolderModel() {
			super(5007, BOOKMARKFOLDERMODEL,
					"Must be hidden");
		}

		/**
		 * determines if a tree node is a leaf.
		 *
		 * @param node
		 *            The tree node to test.
		 *
		 * @return false because the root node is never a leaf.
		 *
		 * @see com.lorlevik.intralink.ila.TreeNode#isLeaf()
		 */
		public boolean isLeaf(Object node) {
			// Always reporting a non-leaf makes the tree ask this root for its children, which
			// come from the attached sub models.
			return false;
		}
	};
}
