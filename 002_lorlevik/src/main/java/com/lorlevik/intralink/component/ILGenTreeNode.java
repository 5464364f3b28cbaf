/*
 * Declares a tree-node contract with child access by index and a block of integer codes for node
 * kinds.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;

public interface ILGenTreeNode extends GenericTreeNode
{

	/**
	 * Base for the kind codes below; each adds a fixed offset, so eAdminRoot is 5000 and
	 * eBookmarkFolder is 5008.
	 */
	int eUIIcons = 5000;
	// Admin navigation tree
	int eAdminRoot          = eUIIcons + 0;
	int eAdminCategory      = eUIIcons + 1;
	int eAdminOption        = eUIIcons + 2;
	int eAdminStorage       = eUIIcons + 3;
	int eAdminRole          = eUIIcons + 4;
	int eAdminRelProc       = eUIIcons + 5;
	int eBookmark           = eUIIcons + 6;
	int eBookmarkFolderRoot = eUIIcons + 7;
	int eBookmarkFolder     = eUIIcons + 8;

	boolean    isLeaf();
	int        getChildCount();
	Object     getChild(int iIndex);

} // iLGenTreeNode
