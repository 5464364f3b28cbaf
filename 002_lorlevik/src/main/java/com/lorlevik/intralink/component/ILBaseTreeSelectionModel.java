package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * This is a Intralink implementation of <code>DefaultTreeSelectionModel</code>
 * - the implementation is not complete it's only for get
 * and set of the selected tree node
 * 
 */
public class ILBaseTreeSelectionModel extends DefaultTreeSelectionModel
		implements TreeModelListener {

	/**
	 * dispatch() of the restore event casts this to ILBaseTreeModel.
	 */
	protected ILTreeModel m_treeModel;

	public ILBaseTreeSelectionModel(ILTreeModel treemodel) {
		super();
		m_treeModel = treemodel;
		// Listener registration happens here and in setTreeModel, and only for an ILBaseTreeModel,
		// with the model currently in use.
		if (m_treeModel instanceof ILBaseTreeModel)
			treemodel.addTreeModelListener(this);
		// Single selection is assumed throughout. Index 0 of the selection rows and the single
		// selection path stand for the whole selection.
		setSelectionMode(SINGLE_TREE_SELECTION);
	}

	/**
	 * Get the tree model this control is using.
	 * 
	 * @return ILTreeModel.
	 * 
	 * @see setTreeModel
	 */
	public ILTreeModel getTreeModel() {
		return m_treeModel;
	}

	/**
	 * Sets the tree model which corresponds to the file system being represented
	 * by this control. This tree model must be a models which extends
	 * <code>ILBaseTreeModel</code> class.
	 * 
	 * @see ILBaseTreeModel
	 *
	 * @param treemodel
	 *            The ILTreeModel associated with the current tree.
	 *
	 */
	public void setTreeModel(ILTreeModel treemodel) {
		if (null == treemodel) {
			throw new IllegalArgumentException(ResourceManager
					.getString("errNullObjectArgument"));
		}

		if (m_treeModel instanceof ILBaseTreeModel)
			m_treeModel.removeTreeModelListener(this);
		m_treeModel = treemodel;
		if (m_treeModel instanceof ILBaseTreeModel)
			treemodel.addTreeModelListener(this);
	}

	/***********************************************************************
	 * This function will tell if root is selected.
	 ******************************************************************/
	public boolean isRootSelected() {
		if (isSelectionEmpty())
			return false;
		
		// A selection path with one component is the root itself.
		return (1 == getSelectionPath().getPathCount());
	}

	/** This function will set selection. */
	public void setSelection(int type, String key) {
		this.setSelectionPath(m_treeModel.findNode(type,
				key));
	}

	/** This function will get selected row. */
	public int getSelectedRow() {
		// Requires a selection and a row mapper. Otherwise getSelectionRows returns null and
		// indexing it fails.
		return this.getSelectionRows()[0];
	}

	/***********************************************************************
	 * This function will get selected tree node parent.
	 ******************************************************************/
	public GenericTreeNode getParentNodeOfSelectedTreeNode() {
		if (isSelectionEmpty()) {
			return null;
		}

		if (isRootSelected())
			return null;

		int path_count = getSelectionPath().getPathCount();

		// The root check guarantees at least two components. For example, [root, A, B] has count
		// 3, and index 1 gives A.
		return (GenericTreeNode) getSelectionPath().getPathComponent(
				path_count - 2);

	}

	/***********************************************************************
	 * This function will get selected tree node.
	 * 
	 * <DT><Dd>
	 * 
	 * <STRONG>Function</STRONG> : getSelectedTreeNode
	 * 
	 * <STRONG>Description</STRONG> : To get the selected tree node.
	 * 
	 * <STRONG>Arguments</STRONG>:void -None.
	 * 
	 * <STRONG>Returns</STRONG>: GenericTreeNode -this return value is
	 * GenericTreeNode type.
	 ******************************************************************/
	public GenericTreeNode getSelectedTreeNode() {
		// Requires a non-empty selection whose last component is a GenericTreeNode.
		return (GenericTreeNode) (getSelectionPath()
				.getLastPathComponent());
	}
	
	/**
	 * Gets the tree node's text of the tree selection model.
	 * @return String - returns the tree node's text if selection model has a 
	 * tree node otherwise null.
	 */
	public String getTreeSelectionModelText()
	{
		
				// Get the text of the tree selection model.
		TreePath treePath = this.getSelectionPath();
		if (treePath == null) return null;
		
		GenericTreeNode curNode = (GenericTreeNode)treePath.getLastPathComponent();
		if (curNode == null) return null;
		
		return curNode.getKeyName();
	}

	/**
	 * This function will response tree nodes change events.
	 *
	 * @param evt -The event info.
	 */
	public void treeNodesChanged(TreeModelEvent evt) {
	}

	/**
	 * This function will response tree nodes inserted events.
	 *
	 * @param evt -The event info.
	 */
	public void treeNodesInserted(TreeModelEvent evt) {
	}

	/**
	 * This function will response tree nodes removed events.
	 *
	 * @param evt -The event info.
	 */
	public void treeNodesRemoved(TreeModelEvent evt) {
	}

	/**
	 * This function will response tree structure changed events.
	 *
	 * @param evt -The event info.
	 */
	public void treeStructureChanged(TreeModelEvent evt) {
		// Restoring is posted to the queue, so it runs after every listener has handled this
		// structure change.
		if (evt != null) {
			TreePath old_path = getSelectionPath();
			if (old_path != null) {
				EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
				eq.postEvent(new icActiveEventRestoreSelectTree(this, old_path));
			}
		}
	}

	private static class icActiveEventRestoreSelectTree extends AWTEvent
			implements ActiveEvent {
		TreePath m_path;

		/**
		 * It creates an active event that restores the selection.
		 *
		 *
		 * @param model
		 *            The selection model to restore.
		 * @param path
		 *            The TreePath that was selected.
		 */
		icActiveEventRestoreSelectTree(ILBaseTreeSelectionModel model,
				TreePath path) {
			super(model, 4008);
			m_path = path;
		}

		/**
		 * It dispatch the event now.
		 *
		 */
		public void dispatch() {
			// Recording is frozen so that the programmatic clear and reselect are not recorded as
			// user actions. The finally block unfreezes it even if findNode throws.
			ILScriptManager scriptMgr = ILScriptManager.getScriptManager();
			try {
				if (scriptMgr != null)
					scriptMgr.freezeRecording();

				((ILBaseTreeSelectionModel) getSource()).clearSelection();
				((ILBaseTreeSelectionModel) getSource())
						.setSelectionPath(((ILBaseTreeModel) ((ILBaseTreeSelectionModel) getSource()).m_treeModel)
								.findNode(m_path));

			} finally {
				if (scriptMgr != null)
					scriptMgr.unfreezeRecording();
			}
		}
	}

}
