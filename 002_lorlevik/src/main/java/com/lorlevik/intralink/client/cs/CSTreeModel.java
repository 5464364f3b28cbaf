package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.util.ILAuditTrail;

/**
 * This class constructs a tree model that can be used
 * with the "ILTree" class.
 *
 */
public class CSTreeModel extends ILBaseTreeModel
{
   //**************
   //* Methods    *
   //**************

   /**
    * Create the tree rooted at the application's root folder.
    */
   public CSTreeModel()
   {
        // Chains to this(null, 1): the application's root folder with search type 1.
        this(null);
   }

   /**
    * Create the tree rooted at the given model object.
    * @param root - The root to populate
    */
   public CSTreeModel(ILAppObject root)
   {
      this(root, 1);
   }

   /**
    * Create the tree rooted at the given model object.
    * @param root - The root to populate (the root folder if null)
    * @param searchType - The type of search to be performed
    */
   public CSTreeModel(ILAppObject root, int searchType)
   {
      super(searchType);
      try 
      {                     
         // A null root means the application's root folder.
         if (root == null)
         {
            root = Application.rootFolder();
         }
            m_tree = TreeObject.createCSTree(root);
      } 
      catch (ILAppException e) 
      {
          // Constructors never throw. On ILAppException the error is posted and m_tree is not
          // assigned here, keeping whatever value the superclass gave it.
          ILAuditTrail.postGlobalError("Error: CSTreeModel Constructor - " + e.getMessage());
      }
   }

   /**
    * Create the tree for the given object type and object.
    * @param objType
    * @param obj
    * @param direction
    */
   public CSTreeModel(int objType, ILAppObject obj, int direction)
   {
      // The direction goes to the same superclass constructor parameter that searchType fills in
      // the other constructors.
      super(direction);
      try
      {
        m_tree = TreeObject.createCSTree(objType, obj);
      } catch (ILAppException e)
      {
        ILAuditTrail.postGlobalError
                 ("App Exception " + e);
      }
   }

   /**
    * Create the tree for the given object type and object,
    * using the given dependency criteria.
    * @param objType
    * @param obj
    * @param direction
    * @param criteria
    */

   public CSTreeModel(int objType, ILAppObject obj, int direction, CSDependencyCriteria criteria)
   {
      super(direction);
      try
      {
             m_tree = TreeObject.createCSTree(objType, obj, criteria);
      } catch (ILAppException e)
      {
        ILAuditTrail.postGlobalError
                 ("App Exception " + e);
      }
   }


    /**
     * To create tree model based upon "search" type level 0
     * @param searchType
     */
   public CSTreeModel(int searchType)
   {
      // With no explicit super call, the superclass no-argument constructor runs, and searchType
      // goes only to createCSTree.
      try {
         m_tree = TreeObject.createCSTree(searchType);
      } catch (ILAppException e) {
         ILAuditTrail.postGlobalError("App Exception " + e);
      }
   }

}
