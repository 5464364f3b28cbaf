package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.client.cs.CSSearchTreeModel;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

import javax.swing.tree.TreePath;

/**
* The model for a tree browser to select a folder
*/
public class ILFolderTreeModel extends CSSearchTreeModel 
{
	
    /**
    * Create a new folder.  If successful, the tree will change.
    * 
    * @param theParentFolder the parent of the new folder
    * @param theNewFolderName the name of the new folder	
    * @param theNewFolderTitle the title of the new folder
    * @param theType the folder type
    * @param theLocation the folder location
    * 
    * @return the new folder's tree path
    * 
    */
    public TreePath createFolder (String theParentFolder, String theNewFolderName, 
    							  String theNewFolderTitle, String theType, String theLocation) throws ILAppException
    {
        // Returns null when the parent key does not resolve. The tree is refreshed from the root
        // before searching so the new node can be found.
        TreePath retVal = null;
        CSFolderObjectInfo srcFolderObj = CSFolderObjectInfo.createByKey(theParentFolder);
        if (srcFolderObj != null)
        {
            ILAppObject appObj = srcFolderObj.createFolder(theNewFolderName, 
             											   theNewFolderTitle, theType, theLocation);
            fireTreeStructureChanged(null);
            retVal = searchFolderTree(appObj);
        }
        return retVal;
    }

	/**
	 * Search the tree model for the given object.
	 */ 
    private TreePath searchFolderTree(ILAppObject theAppObj) throws ILAppException
    {
    	String objKeyName = (new CSFolderObjectInfo(theAppObj)).getKeyName();
        return findNode(GenericTreeNode.eFolder, objKeyName);
    }

	/**
	 * Moves an existing, selected folder.
	 * 
	 */    
    public TreePath moveFolder(String theSrcFolderName, String theDestFolderName) throws ILAppException
    {
        TreePath retVal = null;
        // Moving a folder onto itself does nothing and returns null.
        if (!theSrcFolderName.equals(theDestFolderName))
        {
          // For example, moving "/a/b" into "/c" looks up "/c/b", since the substring from the
          // last slash is "/b".
          int srcIndex = theSrcFolderName.lastIndexOf('/');

          // Paths are found before the move, because the source node is gone from that place
          // afterward.
          TreePath oldPath = findNode(GenericTreeNode.eFolder, theSrcFolderName);
          TreePath newPath = findNode(GenericTreeNode.eFolder, theDestFolderName);
          TreePath commonPath = getCommonPath(oldPath, newPath); 

          CSFolderObjectInfo srcFolderObj = new CSFolderObjectInfo(CSFolderObjectInfo.getObjectByKey(theSrcFolderName));
          srcFolderObj.moveFolder(CSFolderObjectInfo.getObjectByKey(theDestFolderName));
          // Only the subtree under the shared ancestor is reported changed.
          fireTreeStructureChanged(commonPath);

          retVal = findNode(GenericTreeNode.eFolder, theDestFolderName + theSrcFolderName.substring(srcIndex));
        }

        return retVal;
    }
  
    /** Helper function: Return the common path from two other paths
    */
    public TreePath getCommonPath( TreePath thePath1, TreePath thePath2)
    {
        // If either path has no parent, that path is returned. Otherwise the result is the prefix
        // before the first differing node, compared by identity. For example, [root,a,b] and
        // [root,a,c] give [root,a].
        TreePath commonPath = thePath1;
        if (commonPath.getParentPath() != null)
        {
            if (thePath2.getParentPath() != null) 
            {
				int prtDepth = Math.min(thePath1.getPathCount(), thePath2.getPathCount());
				commonPath = (thePath1.getPathCount() <= thePath2.getPathCount()) ? thePath1 : thePath2;
				for(int i = 0; i < prtDepth; i++) 
				{
					if(thePath1.getPathComponent(i) != thePath2.getPathComponent(i)) 
					{
						Object[] pathNodes = new Object[i];
						for(int j = i; --j >= 0;)
							pathNodes[j] = thePath1.getPathComponent(j);
						commonPath = new TreePath(pathNodes);
						break;
					}
				}
            }
            else
            {
                commonPath = thePath2;
            }
        }
        return commonPath;
    }


    /**
     * Delete the selected folder.
     */
    public TreePath deleteFolder(String theFolderName) throws ILAppException
    {
        CSFolderObjectInfo folderToDel = CSFolderObjectInfo.createByKey(theFolderName);
        // The parent is resolved before deleting, since the folder cannot be queried afterward.
        // Its path is returned for selection.
        ILAppObject parentFolder = CSFolderObjectInfo.getObjectByKey(folderToDel.getParent().getKeyName());
        folderToDel.deleteFolder();
        fireTreeStructureChanged(null);
        return searchFolderTree(parentFolder);
    }
}
