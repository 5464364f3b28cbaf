package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.ws.WSEvent;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBaseTreeStateModel;
import com.lorlevik.intralink.component.ILListModelException;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILAttributeTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Web Services implementation of the dialog manager to modify relationships. The user may
 * modify relationships by adding dependencies to the root of a complex object.
 * 
 * @see com.lorlevik.intralink.client.ws.WSTreeModel
 */

public final class WSModifyRelationshipEventManager extends ILBaseDialogEventManager
{
    /**
     * These models are built once in the constructor and handed to the dialog by createDialog.
     * Scripted calls and dialog actions both work on them.
     */
    protected icListModel                        m_listMdl;
    protected WSModifyRelationshipListSelectionModel  m_listSelMdl;
    protected DefaultComboBoxModel               m_cBoxMdl;
    protected WSModifyRelationshipTreeModel           m_treeMdl;
    protected WSModifyRelationshipTreeSelectionModel  m_treeSelMdl;
    protected ILBaseTreeStateModel                   m_treeSttMdl;
    protected ILAttributeTableModel              m_attTblMdl;
    /**
     * This listener must not be null. execOK calls it without a check, after the transaction has
     * already been committed.
     */
    protected ActionListener                     m_parentEMListener;


    /**
     * Constructor. Creates a modify relationship event manager to manage changes to relationships 
     * to the complex object.
     * 
     * The user may modify relationships by adding dependencies to the root of a complex object. 
     * 
     * @param name             the default root node name
     * @param browser          the current <code>{@link com.lorlevik.intralink.ila.Browser}</code>
     * @param index            the index of the selected object in the current list model
     * @param parentEMListener the listener notified with a "Refresh" action when the changes are committed
     */
    public WSModifyRelationshipEventManager(String name, Browser browser, int index,ActionListener parentEMListener) throws ILAppException, ILListModelException, ILTableModelException
    {
        super("ModifyRelationship");
        // Building the list model loads the objects the browser shows. It then opens a transaction
        // if none is open. Every later change in this manager runs inside that transaction until
        // execOK commits it or execCancel rolls it back.
        m_listMdl  = new icListModel(this, browser);
        m_listSelMdl  = new WSModifyRelationshipListSelectionModel();
        m_cBoxMdl     = new DefaultComboBoxModel(TreeObject.GetRelationshipNameList());
        
            // Use the current Object in the ListModel at the given index to create the TreeModel root.
            //
        m_treeMdl     = new WSModifyRelationshipTreeModel(name, (ILAppObject) m_listMdl.elementAt(index));
        // The selection starts on the root path, so Add Dependency has a parent before the user
        // clicks the tree. When the root has no object, nothing is selected.
        m_treeSelMdl  = new WSModifyRelationshipTreeSelectionModel(m_treeMdl);
        m_treeSttMdl  = new ILBaseTreeStateModel(m_treeMdl.getRootPath(), false);
        m_attTblMdl   = new ILAttributeTableModel(ILAttributeTableModel.FORMAT_SHORT);
        // The actions must be created after m_listSelMdl and m_treeSelMdl exist, because each
        // action's constructor registers itself as a listener on one of them.
        addActions();
        // These two listeners turn tree selections and table edits into ILEvents and keep the
        // attribute table showing the selected node.
        m_treeSelMdl.addTreeSelectionListener(new icTreeSelectionListener());
        m_attTblMdl.addTableModelListener(new icTableModelListener());
        
        m_parentEMListener = parentEMListener;
        
            // Set the title bar string for this manager
            //  
        setEMTitle(ResourceManager.getString("lblWSBModifyRelationships"));
    }

    /**
     * Creates the Modify Relationship dialog.
     *
     * @param  parent the parent component of the dialog
     *
     * @return a new <code>{@link com.lorlevik.intralink.client.dialog.WSModifyRelationshipDialog}</code>
     *
     * @throws ILAppException failed to create the WSModifyRelationshipDialog
     * 
     */
    public ILBaseDialog createDialog(JFrame parent) throws ILAppException
    {
        WSModifyRelationshipDialog dialog = new WSModifyRelationshipDialog(parent, getActionComponentModel(),
                                                                     m_listMdl, m_listSelMdl, m_cBoxMdl, 
                                                                     m_treeMdl, m_treeSelMdl, m_treeSttMdl,
                                                                     m_attTblMdl);
        attach(dialog);

        return dialog;
    }

    /**
     * Adds the Modify Relationship dialog specific
     * actions <code>icActionSetDependencyRoot</code>,
     * <code>icActionAddDependency</code> and
     * <code>icActionRemoveDependency</code>
     * to the <CODE> {@link ILActionComponentModel} </CODE> of this manager.
     *
     */
    public void addActions()
    {
        // Base actions are added first. The three below start disabled and are enabled only by
        // their own selection listeners.
        super.addActions();
        ILActionComponentModel actionComponentModel = getActionComponentModel();

        actionComponentModel.addAction(new icActionSetDependencyRoot(this, false));
        actionComponentModel.addAction(new icActionAddDependency(this, false));
        actionComponentModel.addAction(new icActionRemoveDependency(this, false));
    }

    //////////////////////////////////////////////////////////////
    //                Scriptable Methods                        //
    //////////////////////////////////////////////////////////////

    /**
     * Adds <code>childKey</code> to the current selected dependency. The relationship
     * connecting the child to the parent is named <code>relationshipName</code>.
     * 
     * @param    childKey          the <code> {@link com.lorlevik.intralink.ila.ObjectInfo} </code> key of the child
     * @param    relationshipName  the name of the relationship connecting the parent with the child
     * @throws   ILScriptException failed to add the dependency
     */
    public void addDependency(String childKey, String relationshipName) throws ILScriptException
    {
        try
        {
            TreePath treePath   = m_treeSelMdl.getSelectionPath();
            WSPIObjectInfo.createByKey(childKey);
            ILAppObject objMdl = WSPIObjectInfo.getObjectByKey( childKey);
                
            // Only objects the browser showed when this manager was created can become children.
            // The key appears in the error so a script can tell which one failed.
            if (m_listMdl.indexOf(objMdl) == -1)
            {
                throw new ILScriptException(ResourceManager.getString("errChildKeyDoesNotExist") + "-" + childKey);
            }
            execAddDependency(treePath, objMdl, relationshipName);
        }
        catch(Exception e)
        {
            // Every failure, including the not-found error above, is rewrapped, so a script sees
            // only the message text and not the original exception type.
            throw new ILScriptException(e.getMessage());
            
        }
    }

    /**
     * Removes the selected node of the <code> {@link ILBaseTreeSelectionModel} </code> from its parent.
     * @throws ILScriptException failed to remove the dependency
     */
    public void removeDependency() throws ILScriptException
    {
        try
        {
           // With no tree selection the path is null and execRemoveDependency fails on it. That
           // failure reaches the script as an ILScriptException.
           execRemoveDependency(m_treeSelMdl.getSelectionPath());
        }
        catch(Exception e)
        {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     * Sets the root node of the tree to the object with <code>key</code>.
     * 
     * @param    key               the <code> {@link com.lorlevik.intralink.ila.ObjectInfo} </code> key of the object
     * @throws   ILScriptException failed to set the dependency root
     */
    public void setDependencyRoot(String key) throws ILScriptException
    {
        try
        {
            // Unlike addDependency, the key is not checked against the list. Any object the key
            // resolves to can become the root.
            ILAppObject oMdl = WSPIObjectInfo.getObjectByKey(key);

            execSetDependencyRoot(oMdl);
        }
        catch(Exception e)
        {
            throw new ILScriptException(e.getMessage());
        }
    }
    
    //////////////////////////////////////////////////////
	//              selectTree                          //
	/////////////////////////////////////////////////////
	
	/** 
	 * Selects the tree node with the given key. The node is only selected when the
	 * given tree name maps to the complex object node type.
	 *
	 * @param treeName  the name of the tree to select in
	 * @param key       the key of the node to select
	 * @throws          ILScriptException failed to selectTree 
	 */ 
	public void selectTree (String treeName, String key) throws ILScriptException
	{
	    try 
 	    {
	        int treeID = Intralink.getNodeType(treeName); 
            // The node is looked up before the type test, so a null key fails even when treeName
            // does not match. A key that is not found leaves the selection unchanged, because
            // execSelectTree ignores a null path.
            TreePath treePath = m_treeMdl.findNode(key);
             
            if (12 == treeID)
        	{     
        	    execSelectTree(treePath);
        	}
	    }
		catch (Exception ex)
		{		
			throw new ILScriptException(ex.getMessage());
		}
	} // end selectTree(String,String) 

    //////////////////////////////////////////////////////
    //              setAttribute                        //
    //////////////////////////////////////////////////////

    /**
     * Sets the <code>value</code> into the attribute specified by <code>param</code>. 
     *
     * @param param       the attribute name
     * @param value       representation of the new value of the attribute specified by <code>param</code>
     * 
     * @throws ILScriptException failed to set the attribute
     */
    public void setAttribute(String param, Object value) throws ILScriptException   
    {
        try
        {
            // Wrapped so that scripts receive only ILScriptException, whatever the attribute table
            // throws.
            execSetAttribute(param, value);
        }
        catch (Exception ee)
        {
            throw new ILScriptException(ee.getMessage());
        }
    } // end setAttribute(String,Object)

    //////////////////////////////////////////////////////////////
    //                    User Methods                          //
    //////////////////////////////////////////////////////////////
    
    /**
     * Adds the objects selected in the list to the current selected dependency. The relationship
     * connecting each child to the parent is the one selected in the combo box.
     */
    protected void onAddDependency()
    {
        try
        {
            TreePath path = m_treeSelMdl.getSelectionPath(); 

            // Without a tree selection nothing is added. The action is also kept disabled in that
            // case.
            if (null != path)
            {
                int[] selRows = m_listSelMdl.getSelectedRows();

                // Every selected row becomes a child of the same parent, using the relationship
                // chosen in the combo box. A failure stops the loop and leaves earlier rows added.
                for (int i=0; i<selRows.length; ++i)
                {
                        execAddDependency(path, (ILAppObject) m_listMdl.elementAt(selRows[i]),
                                                 (String) m_cBoxMdl.getSelectedItem());
                }
            }
        }
        catch(Exception e)
        {
            showErrorMessage (e);
        }
    }

	/**
	 * Removes the selected node of the <code> {@link ILBaseTreeSelectionModel} </code> from its parent.
	 * On failure the selection is restored.
	 */
	protected void onRemoveDependency()
	{
		TreePath nTreePath = null;
		
		try
		{
			// nTreePath is set back to null after a successful removal, so the catch restores the
			// selection only when removal failed. execRemoveDependency clears the selection first,
			// so without the restore a failed removal would leave nothing selected.
			nTreePath = m_treeSelMdl.getSelectionPath();  
			if (null != nTreePath)
			{
                nTreePath.getParentPath(); 

                execRemoveDependency(nTreePath);
				nTreePath = null;  
			}    
		}
		catch (Exception e)
		{
	        showErrorMessage (e);
			if (null != nTreePath)
				 m_treeSelMdl.setSelectionPath(nTreePath); 
		}
	} // end onRemoveDependency()

   /**
	* Sets the root of the tree to the selected object's node.
	*/
    protected void onSetDependencyRoot()
    {
        try
        {
      	    // An empty list selection gives index -1, and elementAt then throws; the error is
      	    // shown. The action is disabled in that case, so only a direct call reaches it.
      	    ILAppObject mdl = (ILAppObject) m_listMdl.elementAt(m_listSelMdl.getMinSelectionIndex()); 
    	    execSetDependencyRoot(mdl);
      	    // The root is reselected even when it did not change; setSelectionPath skips a path
      	    // that is already selected.
      	    m_treeSelMdl.setSelectionPath(m_treeMdl.getRootPath());
        }
        catch(Exception e)
        {
           showErrorMessage (e);
        }
    }

    //////////////////////////////////////////////////////////////
    //                  Execution Methods                       //
    //////////////////////////////////////////////////////////////
    
	/**
	 * Rolls back the transaction on the objects in the list model and closes the dialog. 
	 * 
	 * @throws ILAppException failed to abort the transaction
	 * 
	 */
	protected void execCancel() throws ILAppException
	{
        // If the rollback throws, no cancel event is raised and the dialog stays open.
        m_listMdl.rollbackTransaction();	
        eventPerformed(new ILEvent("cancel",null,this)); 
        // A manager with no dialog is removed instead of closed. closeDialog gets 2 here and 1 in
        // execOK.
        if (null != this.getDialog())
            closeDialog(2);    
        else removeManager();
	} // end execCancel() . . .

	/**
	 * Applies attribute changes, commits the transaction and closes the dialog.
	 * 
	 * @throws ILAppException failed to commit the transaction
	 * @throws ILTableModelException failed to apply attribute changes
	 * 
	 */
	protected void execOK() throws ILTableModelException, ILAppException
	{
	   // Pending table edits are applied before the commit so that they are part of it. The parent
	   // is told to refresh only after the commit succeeds.
	   m_attTblMdl.applyAttributeChanges();	
	   m_listMdl.commitTransaction();
       eventPerformed(new ILEvent("ok",null,this)); 
       m_parentEMListener.actionPerformed(new ActionEvent(this,0,"Refresh") );
       if (null != this.getDialog())
            closeDialog(1);    
       else removeManager();
	} // end execOK() . . .
    
    /**
     * Adds <code>child</code> to the node at <code>path</code>. The relationship
     * connecting the child to the parent is named <code>relationship</code>.
     * 
     * @param    path          the tree path of the parent node
     * @param    child         the object to add as a child
     * @param    relationship  the name of the relationship connecting the parent with the child 
     * @throws   ILAppException failed to add the dependency
     */
    protected void execAddDependency(TreePath path, ILAppObject child, String relationship) throws ILAppException
    {
        // The busy state is ended in finally on every exit, including exceptions.
        beginBusyState();
        
        try
        {
                ObjectInfo oi = ObjectInfo.createObjectInfo(child);
                
                // When no ObjectInfo can be made for the child, nothing is added and no event is
                // raised.
                if (null != oi)  
                {
                    String[] args = new String[]{oi.getKeyName(), relationship };
                    WSEvent wsEvt = WSEvent.createWSEvent("addDependency", args, this);
                    // The event is raised before the tree changes, so it has already gone out if
                    // addRelationship then fails.
                    eventPerformed(wsEvt);
                    m_treeMdl.addRelationship(path, child, relationship);
                    // Reselecting the parent is a no-op when it is already selected. Expanding it
                    // lets the new child be shown.
                    execSelectTree(path); 
                    m_treeSttMdl.expandNode(path);
                }
        }
        finally 
        {
            endBusyState();
        }
    }

    /**
     * Removes the node at <code>path</code> from its parent and selects the parent.
     * 
     * @param    path          the tree path of the node to remove
     * @throws   ILAppException failed to remove the dependency
     */
    protected void execRemoveDependency(TreePath path) throws ILAppException
    {
        beginBusyState();

        try
        {
        	    // The parent path is taken before removal because it is selected afterwards.
        	    TreePath parent = path.getParentPath();
            	
            	// Clearing the selection fires icTreeSelectionListener, which applies and empties
            	// the attribute table while the node is still in the tree.
            	m_treeSelMdl.clearSelection(); 
    	    	m_treeMdl.removeRelationship(path);
             	WSEvent wsEvt = WSEvent.createWSEvent("removeDependency", null, this);
             	eventPerformed( wsEvt);
             	m_treeSttMdl.collapseNode(path); 
             	// When the removed node hung from the root, the root is selected, and the
             	// attribute table stays empty.
             	execSelectTree(parent);
        }
        finally 
        {
            endBusyState();
        }
    }

    /**
     * Sets the root node of the tree to <code>mdl</code>, unless it already is the root.
     *
     * @param    mdl               the object to use as the new root
     * @throws   ILAppException failed to set the dependency root
     * @throws   ILTableModelException failed to apply attribute changes
     */
    protected void execSetDependencyRoot(ILAppObject mdl) throws ILAppException, ILTableModelException
    {
        beginBusyState();

        try
        {
            // Choosing the current root again does nothing: no table flush, no rebuild and no
            // event. Otherwise pending edits are applied before the table is cleared and the tree
            // replaced, so they are not lost.
            if (! mdl.equals(((TreeNode)m_treeMdl.getRoot()).getObject()) )
            {
				m_attTblMdl.applyAttributeChanges();
                m_attTblMdl.removeAll();
                m_treeMdl.newRoot(mdl);
                // Here the event follows the change, so a failed newRoot raises no event.
                WSEvent wsEvt = WSEvent.createWSEvent("setDependencyRoot", ObjectInfo.createObjectInfo(mdl).getKeyName(),this);
                eventPerformed(wsEvt);
            }
        }
        finally 
        {
            endBusyState();
        }
    }
	
	/**
	 * If a path to select exists will select the path in the TreeSelectionModel
	 */
	protected void execSelectTree (TreePath treePath)
	{
		// A null or empty path is ignored, so callers can pass findNode results straight in.
		if ( null != treePath && 0 != treePath.getPathCount()) 	
		{
				m_treeSelMdl.setSelectionPath(treePath);
		}
	}
    
    /**
     * Sets the <code>value</code> into the attribute specified by <code>param</code>. 
     *
     * @param param       the attribute key
     * @param value       representation of the new value of the attribute specified by <code>param</code>
     * 
     * @see #setAttribute( String, Object )
     */
    protected void execSetAttribute(String param, Object value)   
    {
        beginBusyState();  
        try
        {        	      
        	// If setValueByName throws, no event is raised; the busy state is still ended.
        	m_attTblMdl.setValueByName(param,value);
            Object[] args = new Object[]{param, value};
            eventPerformed(new ILEvent("setAttribute", args, this));  
        }
        finally
        {
            endBusyState();
        }
    } // end execSetAttribute(String,Object)

     
    //////////////////////////////////////////////////////////////
    //                 IReportable Methods                      //
    //////////////////////////////////////////////////////////////
    
    /**
     * Writes the attributes of the lead selected tree node to the report adapter.
     * @param  ra <CODE>ILReportAdapter</CODE> to write the attributes to
     * 
     * @exception IOException          failed to write this to <CODE> ReportAdapter </CODE>
     * @exception ILAppException      
     */
    protected void writeCommonToReportAdapter(ILReportAdapter ra) throws IOException, ILAppException
    {
		// A lead selection is required; with none, getLeadSelectionPath returns null and this
		// throws. The node's toString names the object in the report.
		m_attTblMdl.writeObjectToReportAdapter(m_treeSelMdl.getLeadSelectionPath().getLastPathComponent().toString(), ra);
    }
    
    //////////////////////////////////////////////////////////////
	//                  Utility Methods                         //
	/////////////////////////////////////////////////////////////
	/**
	* Refreshes the <CODE>ILAttributeTableModel</CODE> to the current <CODE>ILTreeSelectionModel's</CODE>
	* <CODE>Object</CODE> attributes. First applies all modifications
	* to the prior <CODE>Object</CODE>
	*
	* @param  selModel the current tree selection model from which to update
	* 		  the table model
	*/
	protected void updateAttributeTableModel(ILBaseTreeSelectionModel selModel)
	{
		if (null != selModel)
		{
		    // Edits to the previously shown object are applied before the table is emptied;
		    // otherwise switching nodes would discard them.
		    m_attTblMdl.applyAttributeChanges();
        	m_attTblMdl.removeAll();
            // The root is never shown in the table: it stays empty when nothing or the root is
            // selected.
            if (!selModel.isSelectionEmpty() &&  !selModel.isRootSelected() )
            {
                ILBaseTreeModel tModel = (ILBaseTreeModel)selModel.getTreeModel();
                m_attTblMdl.populateFromTreeSelection( tModel.getTreeObject(), 
                                              selModel.getParentNodeOfSelectedTreeNode(),
                                              selModel.getSelectedTreeNode() ); 
            }
        }
	} // end updateAttributeTableModel(ILBaseTreeSelectionModel)

    //////////////////////////////////////////////////////////////
    //                  Inner Classes                           //
    //////////////////////////////////////////////////////////////
    
   /**
    * Implementation of <CODE>ILAction</CODE> created to add a dependency
    * to the current tree selection.
    */
    static class icActionAddDependency extends ILAction implements ListSelectionListener
    {
        private final WSModifyRelationshipEventManager eventManager;

		/**
		* icActionAddDependency constructor. 
		*/
		public icActionAddDependency(WSModifyRelationshipEventManager eventManager, boolean enabledStatus)
		{
			super("AddDependency");
			this.eventManager = eventManager;
			putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblWSBMRAddDependency"));
			putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblWSBMRAddDependencyDescription"));
			eventManager.m_listSelMdl.addListSelectionListener(this);
			setEnabled(enabledStatus);
		}

		/**
		* Adds the current selection in the list as a dependency to
		* the current tree selection.
		*
		* @param  e   <CODE>ActionEvent</CODE> the event that occurred
		*/
		public void actionPerformed(ActionEvent e)
		{
			eventManager.onAddDependency();
		}

		/**
		* Enables this <Code>Action</Code> if the <Code>ListSelectionModel</Code>
		* has a non-empty selection and a tree node is selected.
		*
		* @param  e   <CODE>ListSeletionEvent</CODE> to find the non-empty selection in
		*/
		public void valueChanged(ListSelectionEvent e) 
		{ 
			// isEnabled holds whether the list selection is empty. The action needs both a list
			// selection and a tree selection, but the tree is checked only when the list selection
			// changes.
			boolean isEnabled = ((ListSelectionModel) e.getSource()).isSelectionEmpty( );
			TreePath treePath = eventManager.m_treeSelMdl.getSelectionPath();

			setEnabled((!isEnabled) && (treePath != null));
		}
	} // end icActionAddDependency()

   /**
    * Implementation of <CODE>ILAction</CODE> created to remove the current selection in
	* the tree as a dependency from that selection's parent node
    */
	static class icActionRemoveDependency extends ILAction implements TreeSelectionListener
	{ 
        private final WSModifyRelationshipEventManager eventManager;
		/**
		* icActionRemoveDependency constructor. 
		*/
		public icActionRemoveDependency(WSModifyRelationshipEventManager eventManager, boolean enabledStatus)
		{
			super("RemoveDependency");
			this.eventManager = eventManager;
			putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblWSBMRRemoveDependency"));
			putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblWSBMRRemoveDependencyDescription"));
			eventManager.m_treeSelMdl.addTreeSelectionListener(this);
			setEnabled(enabledStatus);
		}

		/**
		* Removes the current selection's dependency from the tree.
		*
		* @param  e   <CODE>ActionEvent</CODE> the event that occurred
		*/
		public void actionPerformed( ActionEvent e ) 
		{ 
			eventManager.onRemoveDependency();
		}

		/**
		* Enables this <CODE>Action</CODE> if the <CODE>TreeSelectionModel</CODE>
		* has a non-empty selection that is not the root.
		*
		* @param  e   <CODE>TreeSeletionEvent</CODE> to find the non-empty selection in
		*/
		public void valueChanged(TreeSelectionEvent e) 
		{ 
			WSModifyRelationshipTreeSelectionModel tsModel = (WSModifyRelationshipTreeSelectionModel)e.getSource();
			// The action is disabled on the root, which has no parent path to remove it from.
			boolean isSelEmpty = (tsModel.isSelectionEmpty( ) || tsModel.isRootSelected( ));
			TreePath treePath = eventManager.m_treeSelMdl.getSelectionPath();
			setEnabled( (!isSelEmpty) && (treePath != null) );
		}
		
	} // end icActionRemoveDependency()

    /**
	* Implementation of <CODE>ILAction</CODE> created to set the dependency root to the current
	* selection in the list.
    */
	static class icActionSetDependencyRoot extends ILAction implements ListSelectionListener
	{
        private final WSModifyRelationshipEventManager eventManager;
		/**
		* icActionSetDependencyRoot constructor. 
		*/
		public icActionSetDependencyRoot(WSModifyRelationshipEventManager eventManager, boolean enabledStatus)
		{
			super("SetDependencyRoot");
			this.eventManager = eventManager;
			putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblWSBMRSetAsRoot"));
			putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblWSBMRNewRootDescription"));
			eventManager.m_listSelMdl.addListSelectionListener(this);
			setEnabled(enabledStatus);
		}

		/**
		* Sets the dependency root to the current
		* selection in the list.
		*
		* @param  e   <CODE>ActionEvent</CODE> the event that occurred
		*/
		public void actionPerformed( ActionEvent e )
		{
			eventManager.onSetDependencyRoot();
		}

		/**
		* Enables this <CODE>Action</CODE> if the <CODE>ListSelectionModel</CODE>
		* has a non-empty selection.
		*
		* @param  e   <CODE>ListSeletionEvent</CODE> to find the non-empty selection in
		*/
		public void valueChanged(ListSelectionEvent e) 
		{ 
            // This depends only on the list selection, never on the tree.
            setEnabled(!((ListSelectionModel)e.getSource()).isSelectionEmpty( ));
		}
	} // end icActionSetDependencyRoot()

	/**
	* Implementation of <CODE>TreeSelectionListener</CODE> created to track changes in
    * the tree and on those changes update the <CODE>ILAttributeTableModel</CODE>
    * with the current selection.
    */
	class icTreeSelectionListener implements TreeSelectionListener
	{

	   /**
	   * Refreshes the <CODE>ILAttributeTableModel</CODE> on tree selection events.
	   * 
	   * @param  e   <CODE>TreeSeletionEvent</CODE> to determine when the tree selection has changed
	   */
		public void valueChanged(TreeSelectionEvent e) 
		{
			beginBusyState();

			try
			{			
				// Only events from this manager's own selection model are handled.
				if (e.getSource( ) == m_treeSelMdl) 
				{
					// A selectTree event is raised only when something becomes selected. Clearing
					// the selection refreshes the table but records nothing. The key is in
					// Parent/Child form from getKey, which findNode also accepts.
					if (null != e.getNewLeadSelectionPath())
					{
				        Object[] args = new Object[]{ Intralink.getNodeType(12),
				                                      m_treeMdl.getKey( e.getPath())                                	                                            
							     				};      		          
						eventPerformed(new ILEvent("selectTree",args,this)); 
					}
					updateAttributeTableModel(m_treeSelMdl);
				}
		
		
			} // end try
			finally
			{
				endBusyState();
			}
		} // end valueChanged

	} // end icTreeSelectionListener

	/**
	* Implementation of <CODE>TableModelListener</CODE> created to notify the <CODE>ILEventManager</CODE>
	* of attribute changes.
	*/
	class icTableModelListener implements TableModelListener
	{
	   /**
	   * Notifies the <CODE>ILEventManager</CODE> when an editable attribute is updated.
	   * 
	   * @param e   <CODE>TableModelEvent</CODE> to detect the update in.
	   */
		public void tableChanged(TableModelEvent e) 
		{
			beginBusyState();
			try
			{	
				// A last row of Integer.MAX_VALUE is TableModelEvent's mark for all rows changed
				// or a structure change, as after removeAll; those events are skipped.
				if  ((e.getSource( ) == m_attTblMdl) && (e.getLastRow() != Integer.MAX_VALUE))
				{
				   	int    col    = e.getColumn();
					// Only edits to column 1, the value column, are recorded. The attribute name
					// is read from column 0 of the first changed row.
					if (col == 1)
					{
						int    row    = e.getFirstRow(); 
						String attName = (String)m_attTblMdl.getValueAt( row, 0 ); 
						Object attValue = m_attTblMdl.getValueAt( row, 1 ); 
						Object[] args = new Object[] {attName, attValue};
						eventPerformed(new ILEvent("setAttribute", args, this));
					}
				}
							
			} // end try
			finally
			{
				endBusyState();
			}
		} // end tableChanged

	} // end icTableModelListener




	/**
	* Implementation of the list model that is necessary for the creation of the modify relationship dialog.
	*/
    static class icListModel extends DefaultListModel
    {
		protected         Browser m_browser;
        private final WSModifyRelationshipEventManager eventManager;

		/**
		* icListModel constructor
		* 
		* @param  browser <CODE>Browser</CODE> that is the current container
		* @throws ILAppException
		*/
        icListModel(WSModifyRelationshipEventManager eventManager, Browser browser) throws ILAppException
        {
        	this.eventManager = eventManager;
            // init leaves no transaction open: it commits, and its finally aborts any still open.
            // The transaction for the dialog's edits is opened only afterwards.
            init(browser);
            // open a transaction for subsequent changes
            if (!browser.isXOpen())
            {
                openTransaction();
            }
        }

		/**
		* Adds all <CODE>ILAppObjects</CODE> to the list that are in the container.
		*
		* @param browser <CODE>Browser</CODE> that is the current container
		* @throws ILAppException
		*/
        protected void init(Browser browser) throws ILAppException
        {
			try
			{
				if (null == browser)
					throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
				m_browser = browser;
				// Clearing first lets init be called again without duplicate entries.
				this.removeAllElements();
		
				// open to retrieve the container information
				if (!browser.isXOpen()) browser.xOpen(); 
		
				// Only shown objects are loaded, in the browser's index order, so list indices
				// match that order at load time.
				int size = browser.shownObjCount();
		
				for (int i=0; i<size; i++) 
				{
					addElement(browser.getObjectByIndex(i));
				}
		
				// This commit ends the read. If anything above threw, the finally aborts instead.
				browser.xCommit();
			}
			finally
			{
		
				if ( m_browser.isXOpen() )
				{
                    m_browser.xAbort(); 
				}
			}
		
        } // end init(Browser)


		/**
		* Opens a transaction against the browser if none is open.
		*
		* @throws ILAppException
		*/
		public synchronized void openTransaction() throws ILAppException
		{
			// Opening is skipped when a transaction is already open, so repeated calls are
			// harmless.
			if (!isXOpen())
			{
				m_browser.xOpen();
			}
		} // end openTransaction()


        /**
         * Commits the open transaction against the browser.
         *
         * @throws ILAppException
         */
        public synchronized void commitTransaction() throws ILAppException
        {
            // With no open transaction this does nothing, so an OK after the transaction already
            // ended does not fail here.
            if (isXOpen())
            {
                m_browser.xCommit();
            }
        } // end commitTransaction()

        /**
         * Rolls back the open transaction against the browser.
         *
         * @throws ILAppException
         */
        public synchronized void rollbackTransaction() throws ILAppException
        {
            // With no open transaction this does nothing, so a Cancel after the transaction
            // already ended does not fail here.
            if (isXOpen())
            {
                m_browser.xAbort();
            }
        } // end rollbackTransaction()

		/**
		 * Determines whether the browser has an open transaction.
		 *
		 * @throws ILAppException
		 */
        public boolean isXOpen() throws ILAppException
		{
			return m_browser.isXOpen();
		}

    } // end icListModel

} // end WSModifyRelationshipEventManager
