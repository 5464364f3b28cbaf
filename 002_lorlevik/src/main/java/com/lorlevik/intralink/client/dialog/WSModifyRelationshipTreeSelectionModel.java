package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;

import javax.swing.tree.TreePath;

/**
 * TreeSelectionModel implementation for the modify relationship tree.
 * 
 * @see WSModifyRelationshipTreeModel
 *
 */

public final class WSModifyRelationshipTreeSelectionModel extends ILBaseTreeSelectionModel
{
    /**
     * Construct a new <code>TreeSelectionModel</code> for the given
     * <code>WSModifyRelationshipTreeModel</code>. The selection model is initialized to point at <code>path</code>,
     * or at the root path if <code>path</code> is null.
     * 
     * @param treeModel the tree model this tree selection model is for
     * @param path the initial position to be selected
     */
    public WSModifyRelationshipTreeSelectionModel(WSModifyRelationshipTreeModel treeModel, TreePath path)
    {
        super(treeModel);

        // A null path falls back to the root path. That is itself null when the root has no
        // object, and then nothing is selected.
        if (null != path)
            setSelectionPath(path);
        else 
            setSelectionPath(treeModel.getRootPath());
    }


    /**
     * Construct a new <code>TreeSelectionModel</code> for the given <code>WSModifyRelationshipTreeModel</code>
     * with the root selected.
     * 
     * @param treeModel the tree model this tree selection model is for
     * 
     * @see #WSModifyRelationshipTreeSelectionModel (WSModifyRelationshipTreeModel, TreePath)
     */
    public WSModifyRelationshipTreeSelectionModel(WSModifyRelationshipTreeModel treeModel)
    {
        this(treeModel, null);
    }


    /**
     * Select <code>path</code> and update the selection, unless it is already selected.
     * 
     * @param path the path to select
     * @see javax.swing.tree.TreeSelectionModel
     * @see javax.swing.tree.TreePath
     */
    public void setSelectionPath(TreePath path)
    {
        // Reselecting the current path is skipped, so listeners are not notified again and the
        // attribute table is not flushed and reloaded.
        if (isPathSelected(path))
            return;
        else
            super.setSelectionPath(path);
    } // end setSelectionPath ( TreePath )


    /**
     * Selects the nodes identified by each <code>TreePath</code>, one at a time. 
     * 
     * @param paths the array of paths to select
     * @see javax.swing.tree.TreeSelectionModel
     * @see javax.swing.tree.TreePath
     */
    public void setSelectionPaths(TreePath[] paths)
    {
        // for every path in the array
        for (int i=0; i<paths.length; i++)
        {
            // Each path replaces the selection in turn, so the last path ends up selected alone.
            // The prior selection is kept only when every path was already selected.
            if (isPathSelected(paths[i]))
                continue;
            else 
                super.setSelectionPaths( new TreePath[] { paths[i] } );
        }
    } // end setSelectionPaths ( TreePath[] )

	
    /**
     * Selects the node at <code>oiKey</code>. 
     * 
     * @param oiKey   the key of the node to select, as accepted by
     *                <code>WSModifyRelationshipTreeModel.findNode(String)</code>
     * @see javax.swing.tree.TreeSelectionModel
     * @see WSModifyRelationshipTreeModel#findNode(String)
     */
	public void setSelection(String oiKey)
	{		
		// use an overloaded form of setSelectionPath( TreePath )
        this.setSelectionPath(((WSModifyRelationshipTreeModel) getTreeModel()).findNode(oiKey));
	}


} // end WSModifyRelationshipTreeSelectionModel
