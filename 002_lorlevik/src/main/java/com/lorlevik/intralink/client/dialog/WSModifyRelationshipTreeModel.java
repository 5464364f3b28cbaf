package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.ws.WSTreeModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.tree.TreePath;

/**
 * WSTreeModel implementation for the ModifyRelationshipDialog
 * 
 * @see com.lorlevik.intralink.client.ws.WSTreeModel
 */
public final class WSModifyRelationshipTreeModel extends WSTreeModel
{
	public WSModifyRelationshipTreeModel(String newRoot, ILAppObject obj) throws ILAppException
	{
		super(newRoot, 12, obj);	
		
        //	expansion type used when loading the children of a node
	    setExpansionType (TreeObject.tWSPI);
	}
	
    
	/** 
    * Returns <code>{@link javax.swing.tree.TreePath}</code> of the root component of the complex 
    * object.
    * 
    * @return <code>TreePath</code> for the root node or null if the root object is null
    */ 
    public TreePath getRootPath()
    {
        // The root node itself always exists, but its object may be null. Callers then select
        // nothing.
        if (null == ((TreeNode)getRoot()).getObject())
        {
            return null;
        }	        
        else return new TreePath (getRoot());
    }

    
	/** 
	* Finds the tree path component with the given key.
	* @param key  the <code> {@link com.lorlevik.intralink.ila.ObjectInfo} </code> key to the object,
	*             or a parent/child key as returned by getKey
	* @return     the tree path of the requested node. Will return null if not found
	*/   
    public TreePath findNode(String key)
    {
		if ( null == key )
		{
		    throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
		}
		
		// initialize the treepath object to null
		TreePath treePath = null;
		
		try
		{
			// depending on the format of the key, use the appropriate method
			// to find the node
			if (-1 == key.indexOf("/"))
			{
			    // A key without '/' is an ObjectInfo key and is found by the base model. A key
			    // with '/' is a Parent/Child key as built by getKey and is matched by walking the
			    // tree. Errors during the search give null.
			    return super.findNode(12, key);
			}
			else
			{
				// The walk is depth first and loads children as it goes; the first match wins.
				treePath = searchTree(key, (TreeNode) getRoot());
			}
		}
		catch (Exception e)
		{
		} // end try/catch
		return treePath;
    }

    /**
     * Returns the key of the node in the format Parent/Child, or just the node's
     * name if it has no parent in the path.
     * 
     * @param    treePath  the <code> {@link javax.swing.tree.TreePath} </code> to the node
     * @return the parent/child descriptor of the node or null if it could not be built
     * @throws   IllegalArgumentException if the path is null or empty
     */
    public String getKey(TreePath treePath)
    {
		if ( null == treePath || 0 == treePath.getPathCount())
		{
		    throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
		}
		
		// initialize the key to return to null
		String key = null;
		TreeNode childNode;
		TreeNode parentNode; //parent node might not exist
		int pathCount;

        try
        {
			childNode = (TreeNode)treePath.getLastPathComponent();
			// Example: the root alone gives "A"; child B under A gives "A/B". Only the immediate
			// parent is included, so equal pairs in different branches share one key.
			key = childNode.getName();
			
			// get the parent of the last object in the tree path
			pathCount = treePath.getPathCount();
			if (1 < pathCount)
			{
				parentNode = (TreeNode) treePath.getPathComponent(pathCount-2);
				key = parentNode.getName() + "/" + key;
			}
		}
		catch (Exception e)
		{
            key = null;
		}
		return key;
   	} // end getKey(TreePath)

    /** 
     * Returns the key of the node in the form: Parent/Child, or just the node's
     * name if it has no parent.
     * 
     * @param node the <code> TreeNode </code> to build the key for
     * @return       the key of the node or null if it could not be built
     * @throws       IllegalArgumentException if the node or its object is null
     */
    public String getKey(TreeNode node)
    {
        if ( null == node || null == node.getObject() )
        {
            throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
        }
        
        // initialize the key to return to null
        String key = null;
        TreeNode parentNode = null;
        
        try
        {
            // This must build the same form as getKey(TreePath), because searchTree compares it
            // with keys built from paths.
            key = node.getName();
            parentNode = node.getParent();
            if (null != parentNode)
            {
                key = parentNode.getName() + "/" + key;
            }            
        }
        catch (Exception e)
        {
            key = null;
        }
        return key;
    } // end getKey(TreeNode)

    
	public void addRelationship ( TreePath path, ILAppObject child, String relationship ) 
			throws ILAppException
	{
		// A null path or child is ignored. The whole structure is reported changed, not just the
		// parent.
		if (null != path && null != child)
		{
			TreeNode parent = (TreeNode)path.getLastPathComponent();
            getTreeObject().AddRelationshipByName(parent, child, relationship);
			fireTreeStructureChanged(null);
		}
	}

	public void removeRelationship ( TreePath path) throws ILAppException
	{
		if (null == path)
		 throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
		// The root cannot be removed: its parent path is null.
		TreePath parentPath = path.getParentPath();
        getTreeObject().RemoveRelationshipToChild((TreeNode)parentPath.getLastPathComponent(),(TreeNode)path.getLastPathComponent()); 
		fireTreeStructureChanged(parentPath);
	}

	/**
	 * Resets the root node to <CODE>newRootObj</CODE>.
	 * 
	 * @param  newRootObj the object to create the root node from.
	 * @throws ILAppException
	 */
	public void newRoot ( ILAppObject newRootObj) throws ILAppException 
	{
	    if (null == newRootObj)
	        throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
	    // Replaces the whole tree object under the same name; nodes and paths from the old tree do
	    // not belong to it.
	    super.m_tree =  TreeObject.createWSTree ( getWSName(), 12, newRootObj);
		fireTreeStructureChanged(null);
	}

	/*
	* Obtains the pair of names passed in the <CODE>String</CODE> <=> key.
	* Assumes that the <CODE>String</CODE> <=> key is in the format returned
	* by getKey(TreePath)
	*
	* @param  key   <CODE>String</CODE> containing the delimiter <CODE>'/'</CODE>
	* @return       the array with the pair of names obtained from the <CODE>String</CODE>
	*/
	public String[] getNamePairFromKey(String key)
	{
		if (null == key)
		    throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));

		String[] names	  = null;
	 	// obtain the index of the '/' separating the parent name from the child name
		int      index	= ( key.indexOf( "/" ) );

		// load the data if proper key was passed
		if (0 <= index && index < key.length()-1 ) 
		{
		    names = new String[2];
			// the child name is always filled
			names[0] = key.substring( index+1 );
			// the parent name is only filled if present
		    if ( 0 < index )
				 names[1] = key.substring( 0, index );
		}
		return names;
	} // end getNamePairFromKey( String )


	public TreePath getPathFromKey(String key)
	{
		return null;
	}

    public TreePath searchTree(String key, TreeNode node) throws ILAppException
    {
        TreePath treePath = null;
          
        // getKey throws for a node without an object, which ends the search.
        if (getKey(node).equals(key))
        {
                treePath = getPathForNode(node);
            return treePath;
        }
        TreeNode[] children = m_tree.getChildren(node, this.m_expansionType);
        for (int i=0; i<children.length; i++)
        {
            treePath = searchTree(key, children[i]);
            
            if (null != treePath)
                return treePath; 
        }
        return treePath; 
    }
    
} // end WSModifyRelationshipTreeModel
