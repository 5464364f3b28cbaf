/*
 * Extends the tree model with lookups that find an object's node and return its TreePath. When the
 * root node has type 1, both public finders first get the object's folder path string from its
 * ObjectInfo. They then walk down that path through type-1 children whose names match, using
 * searchFolderTree, and finally scan only that folder's non-type-1 descendants with
 * searchExceptFolderTree. Without a folder path they search the whole tree. Children are always
 * fetched through bufferNodeChildren, and a failed lookup calls refreshIfError.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.CSSubmFormObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.util.Vector;

import javax.swing.tree.TreePath;

//  Search-specific methods for tree model based upon init model
public class CSSearchTreeModel extends CSTreeModel
{
   /**
    * The implicit super() runs CSTreeModel(), which roots the tree at the application's root
    * folder.
    */
   public CSSearchTreeModel()
   {
   }

   public CSSearchTreeModel(ILAppObject root)
   {
      // The search type defaults to 1, the same default CSTreeModel(ILAppObject) uses.
      this(root, 1);
   }

   /**
    * searchType is handed to ILBaseTreeModel; a null root still means the application's root
    * folder.
    */
   public CSSearchTreeModel(ILAppObject root, int searchType)
   {
      super(root, searchType);
   }

   public CSSearchTreeModel(int objType, ILAppObject obj, int direction)
   {
      super(objType, obj, direction);
   }

   public CSSearchTreeModel(int objType, ILAppObject obj, int direction, CSDependencyCriteria criteria)
   {
      super(objType, obj, direction, criteria);
   }

   public CSSearchTreeModel(int searchType)
   {
      super(searchType);
   }
   
    // Find an object in the current tree and return its TreePath,
   // searching from the object's own folder if possible.
   //
    public TreePath findObjectByType(int objType, String strDbKey)
    {
        // root starts as the model root. It is replaced by the folder node once that folder is
        // found, so the closing refreshIfError call gets the narrowest node reached.
        Object                  root = getRoot();
        TreePath                path = null;
        ILAppObject             appObj;
        ObjectInfo              objInfo;
        String                  strPath = null;

        // An empty model returns null at once, without any refresh.
        if(root == null) {
            return path;
        }

        // Only a root node of type 1 enables the folder-narrowed search; any other root uses the
        // inherited lookup.
        if (((TreeNode) root).getType() != 1) {
             path = super.findObjectByType(objType, strDbKey);
        }
        else if (objType == 4)
        {
            // Type 4 is handed to findNode as type 1, so strDbKey is read as a slash-separated
            // path and walked with searchFolderTree.
            path = findNode(1, strDbKey);
        }
        else
        {
            // A null result for an unknown key leaves path null, which leads to the refresh at the
            // end.
            appObj = ObjectInfo.getObjectByKey(objType, strDbKey);

            if (appObj != null)
            {
                // Default search begins from the folder which object owns.
                objInfo = ObjectInfo.createObjectInfo(appObj);

                // Only these five types supply a folder path. Any other type leaves strPath null
                // and the whole tree is searched. A getter that throws is posted and also leaves
                // strPath null.
                switch (objType)
                {
                    case 6:
                        if (objInfo != null) {
                           try {
                              strPath = ((CSPIObjectInfo) objInfo).getFolderPath();
                           } catch(ILAppException e) {
                              ILAuditTrail.postGlobalError(e);
                           }
                        }
                        break;

                    case 5:
                        if (objInfo != null) {
                           try {
                              strPath = ((CSPIVObjectInfo) objInfo).getFolderPath();
                           } catch(ILAppException e) {
                              ILAuditTrail.postGlobalError(e);
                           }
                        }
                        break;

                    case 20:
                        if (objInfo != null) {
                           try {
                              strPath = ((CSSubmFormObjectInfo) objInfo).getFolder();
                           } catch(ILAppException e) {
                              ILAuditTrail.postGlobalError(e);
                           }
                        }
                        break;
                        
                    case 13:
                        if (objInfo != null) {
                           try {
                              strPath = ((CSBaselineObjectInfo) objInfo).getFolder();
                           } catch(ILAppException e) {
                              ILAuditTrail.postGlobalError(e);
                           }
                        }
                        break;
                        
                    case 54:
                        if (objInfo != null) {
                           try {
                              strPath = ((RTPObjectInfo) objInfo).getFolder();
                           } catch(ILAppException e) {
                              ILAuditTrail.postGlobalError(e);
                           }
                        }
                        break;
                }

                if (strPath != null)
                {
                    // search for the folder within the tree.
                    //
                    root = searchFolderTree(strPath, (TreeNode) root, strPath.indexOf('/')+1);

                    if(root != null)   // folder found?
                    {
                        // Only the folder and its non-type-1 descendants are examined; objects in
                        // deeper subfolders are not reached from here.
                        path = searchExceptFolderTree(appObj, (TreeNode) root);
                    }
                    else
                    {
                        // When the path does not resolve, path stays null and root goes back to
                        // the model root, so the refresh below covers the whole tree.
                        root = getRoot();
                    }
                }
                else
                {
                    path = searchTree(appObj, (TreeNode) root);  // search the whole tree.
                }
            }
        }
        
        // refreshIfError receives the folder node when the folder was found but the object was
        // not; otherwise it receives the model root.
        if(path == null)
           refreshIfError((TreeNode) root);
        
        return path;
    }

    //*-------------------------------------------------------------------------------------------------
    //* findNode()
    //*
    //*  - This method currently only handles folders, parts, part instances, submission forms,
    //*    baselines & RTPs (the others may not return properly)
    //*
    //*  returns: a TreePath to the Node specified or 'null' if not found
   //*--------------------------------------------------------------------------------------------------
    public TreePath findNode(int objType, String strDbKey)
    {
       // This works like findObjectByType, but it matches nodes by type code and key name through
       // the (int, String) overloads rather than by object equality.
       Object                  root = getRoot();
       TreePath path= null;
       String         strPath = null;
       CSPIObjectInfo         objInfo;
       CSPIVObjectInfo pviObjInfo;
       CSSubmFormObjectInfo   sfObjInfo;
       CSBaselineObjectInfo   blObjInfo;
       RTPObjectInfo      rtpObjInfo;
       
       if(root == null) {
          return null;
       }

       // Under a root that is not type 1, the whole tree is searched by type and key.
       if (((TreeNode) root).getType() != 1)
       {
          path = searchTree(objType, strDbKey, (TreeNode) root);
       }
       else if(1 == objType) {
          // For type 1 the key itself is the path: "/a/b" descends from the root through child "a"
          // and then child "b".
          TreeNode foldr = searchFolderTree(strDbKey, (TreeNode) root, strDbKey.indexOf('/')+1);
          if(foldr != null) {
             path = getPathForNode(foldr);
          }
       }
       else   // searching for a non-folder object
       {
          // The type codes used here differ from those passed to createByKey: 2 becomes 6, 3
          // becomes 5, 5 becomes 20, 6 becomes 13, and 44 becomes 54. The tree search afterwards
          // still uses the caller's objType.
          switch (objType) {
             case 2:
                objInfo = (CSPIObjectInfo) ObjectInfo.createByKey(6, strDbKey);
                if (objInfo != null) {
                   try {
                      strPath = objInfo.getFolderPath();
                   } catch(ILAppException e) {
                      ILAuditTrail.postGlobalError(e);
                   }
                }
             break;
             
             case 3:
                pviObjInfo = (CSPIVObjectInfo) ObjectInfo.createByKey(5, strDbKey);
                if (pviObjInfo != null) {
                   try {
                      strPath = pviObjInfo.getFolderPath();
                   } catch(ILAppException e) {
                      ILAuditTrail.postGlobalError(e);
                   }
                }
             break;
             
             case 5:
                sfObjInfo = (CSSubmFormObjectInfo) ObjectInfo.createByKey(20, strDbKey);
                if (sfObjInfo != null) {
                   try {
                      strPath = sfObjInfo.getFolder();
                   } catch(ILAppException e) {
                      ILAuditTrail.postGlobalError(e);
                   }
                 }
             break;
             
             case 6:
                blObjInfo = (CSBaselineObjectInfo) ObjectInfo.createByKey(13, strDbKey);
                if (blObjInfo != null) {
                   try {
                      strPath = blObjInfo.getFolder();
                   } catch(ILAppException e) {
                      ILAuditTrail.postGlobalError(e);
                   }
                 }
             break;
             
             case 44:
                 rtpObjInfo = (RTPObjectInfo) ObjectInfo.createByKey(54, strDbKey);
                 if (rtpObjInfo != null) {
                    try {
                       strPath = rtpObjInfo.getFolder();
                    } catch(ILAppException e) {
                       ILAuditTrail.postGlobalError(e);
                    }
                  } 
                  break;

             // Any other type leaves strPath null, which leads to a whole-tree search.
             default:
          }

          if (strPath != null) {
             // search for the folder within the tree.
             root = searchFolderTree(strPath, (TreeNode) root,strPath.indexOf('/')+1);
             if(root != null) {     // folder found?
                path = searchExceptFolderTree(objType, strDbKey, (TreeNode) root);
             }
             else {
                root = getRoot();
             }
          }
          else {
             path = searchTree(objType, strDbKey, (TreeNode) root);  // search the whole tree.
          }
       }

       // As in findObjectByType, the refresh gets the located folder or the model root.
       if(path == null)
          refreshIfError((TreeNode) root);
       
       return path;
    }

    //*-----------------------------------------------------------------
    //* searchFolderTree( String path, node to search, search index)
    //*------------------------------------------------------------------
    protected TreeNode searchFolderTree(String path, TreeNode curNode, int index)
    {
        // Returns curNode when index lies outside the path, or when curNode is a type-1 node whose
        // key name equals the whole path. Otherwise it takes the next path token and recurses into
        // the first type-1 child with that name. It returns null when no child matches.
        TreeNode        retvalue = null;

        if (index <= 0    || index >= path.length() || 
            (   curNode.getType() ==    1              &&
                curNode.getKeyName().equals(path) ) ) {
            retvalue = curNode;
        }
        else {
            int     i;
            // indexOf gives -1 when no later '/' exists, which is below index, so the token runs
            // to the end of the path. Trace for "/a/b" from index 3: endIdx -1 becomes 4, the
            // token is "b", and the recursive call with index 5 returns that child.
            int     endIdx = path.indexOf('/', index); // search to the end of the string.
            if (endIdx < index)
                endIdx = path.length();

            // Get the token to search for.
            String rep = path.substring(index, endIdx);

            Vector v;
            // If bufferNodeChildren returns null, the walk ends with null.
            if((v = bufferNodeChildren(curNode, true)) != null)
            {
                for (i = 0; i < v.size(); i++ )
                {
                    // An exception on one child is posted and the loop moves on to the next child.
                    try {
                        TreeNode next = (TreeNode) v.elementAt(i);
                        if ((next.getType() == 1) &&
                             next.getName().equals(rep)) {
                            // The first child with a matching name wins; later siblings with the
                            // same name are never tried.
                            return searchFolderTree( path, next, endIdx + 1);
                        }
                    }
                    catch (ILAppException e) {
                        ILAuditTrail.postGlobalError(e);
                    }
                }
            }
        }

        return retvalue;
    }

    //*-----------------------------------------------------------------------------------------
    //*   Looks for a node of <objType> with objKeyName, descending only
    //*   into non-folder children.
    //*-----------------------------------------------------------------------------------------
    protected TreePath searchExceptFolderTree(int objType, String objKeyName, TreeNode curNode)
    {
        // The search is depth-first and pre-order: the node itself is tested before its children,
        // so the starting folder also matches if its type and key agree.
        TreePath retvalue = null;
        if (curNode.getType() == objType && curNode.getKeyName().equals(objKeyName) ) {
            retvalue = getPathForNode(curNode);
        } else {
            Vector      v;
            if((v = bufferNodeChildren(curNode, true)) != null) {
                for (int i = 0; i < v.size(); i++ )
                {
                    TreeNode next = (TreeNode) v.elementAt(i);
                    // Type-1 children are skipped, which keeps the search inside the starting
                    // folder's own contents.
                    if (next.getType() != 1) {
                        retvalue = searchExceptFolderTree(objType, objKeyName, next);
                        if (retvalue != null) {
                            return retvalue;
                         }
                    }
                }
            }
        }

        return retvalue;
    }

    //*-----------------------------------------------------------------------------------------
    //*   Looks for the node holding appObj, descending only into non-folder children.
    //*-----------------------------------------------------------------------------------------
    protected TreePath searchExceptFolderTree(ILAppObject appObj, TreeNode curNode)
    {
       // This is the same walk as the type-and-key overload, but a node matches when appObj.equals
       // its stored object, so the result depends on ILAppObject's equals.
       TreePath retvalue = null;
       if (appObj.equals(curNode.getObject())) {
          retvalue = getPathForNode(curNode);
       } else {
          Vector      v;
          if((v = bufferNodeChildren(curNode, true)) != null){
             for (int i = 0; i < v.size() && retvalue == null; i++) {
                TreeNode next = (TreeNode) v.elementAt(i);
                if (next.getType() != 1) {
                   retvalue = searchExceptFolderTree(appObj, next);
                   if (retvalue != null) {
                      return retvalue;
                   }
                }
             }
          }
       }

       return retvalue;
    }

}
