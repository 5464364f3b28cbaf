/*
 * A single-selection tree that keeps its expanded paths in step with a separate ILTreeStateModel
 * and re-applies them after the tree model changes structure. Expansions and collapses made in the
 * tree are recorded in the state model under its adjusting flag, while expansion events coming
 * from the state model are applied back to the tree. The tree model listener is wrapped so that a
 * structure change posts an event on the AWT queue that later calls updateTreeState, and a removal
 * drops the event's path from the state model. It also finds nodes by id type and id through
 * ILTreeModel, treats Control-clicks as plain clicks, picks icons by node type and prints its
 * selection.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* Generic JTree used within the client.
*/
public class ILTree extends JTree
	implements PrintableObjectInterface, TreeExpansionListener
{

	/**
	 * The one-argument constructor never sets this, so it stays null there and every state-model
	 * step below is skipped by its null checks.
	 */
	protected ILTreeStateModel m_treeStateMdl;
    protected boolean m_bIsPrintable = true;

    public ILTree( ILTreeModel mdlModel )
    {
        super( mdlModel );

        TreeSelectionModel mdlSelection = getSelectionModel();
		mdlSelection.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

        if ( !mdlSelection.isSelectionEmpty() )
        {
            expandPath( mdlSelection.getSelectionPath() );
        }

        // allows to define icons for cell icons
        //
        setCellRenderer( new ILTreeCellRenderer() );
    }

    public ILTree( ILTreeModel mdlModel, TreeSelectionModel mdlSelection, ILTreeStateModel mdlTreeState )
    {
        super( mdlModel );
        // Goes through the override below, so a selection that is already present gets expanded.
        setSelectionModel( mdlSelection );
        // A null state model is replaced by a new ILBaseTreeStateModel.
        setStateModel( mdlTreeState );

        // allows to define icons for cell icons
        //
        setCellRenderer( new ILTreeCellRenderer() );

        if ( (null != mdlSelection) && !mdlSelection.isSelectionEmpty() )
        {
            expandPath( mdlSelection.getSelectionPath() );
        }

        if ( null != mdlSelection )
        {
            // Single selection is set only when a selection model was given.
            mdlSelection.setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
        }
    }

    
    public void setStateModel( ILTreeStateModel mdl )
    {
        // Detaches from the previous state model so it no longer notifies this tree.
        if ( null != m_treeStateMdl )
        {
            m_treeStateMdl.removeTreeExpansionListener( this );
        }

        if ( null == mdl )
        {
            m_treeStateMdl = new ILBaseTreeStateModel();
        }
        else
        {
            m_treeStateMdl = mdl;
        }

        m_treeStateMdl.addTreeExpansionListener( this );
        // Removing before adding leaves this tree registered on its own expansion events exactly
        // once, however often the state model is replaced.
        removeTreeExpansionListener( this );
        addTreeExpansionListener( this );
    }


    public void setSelectionModel( TreeSelectionModel mdlSelection )
    {
        super.setSelectionModel( mdlSelection );
        if ( null != mdlSelection && !mdlSelection.isSelectionEmpty() )
        {
            expandPath( mdlSelection.getSelectionPath() );
        }
    }

    /**
     * Replays every stored path with both listener links removed, so the expandPath calls are not
     * recorded back into the state model and the state model does not notify the tree again; both
     * links are restored after the loop.
     */
    protected void updateTreeState()
    {
        if ( null == m_treeStateMdl )
        {
            return;
        }
        
        ILTreeModel model = (ILTreeModel)getModel();
        Enumeration enumNext = m_treeStateMdl.getEnumeration();
        m_treeStateMdl.removeTreeExpansionListener( this );
        removeTreeExpansionListener( this );
        while ( enumNext.hasMoreElements() )
        {
            TreePath path = (TreePath) enumNext.nextElement();
            // With an ILBaseTreeModel each stored path is looked up again and replaced by the path
            // the model returns for it when the two differ, so the tree expands the model's
            // current path.
            if ( model instanceof ILBaseTreeModel )
            {
                TreePath path2 = ((ILBaseTreeModel) model).findNode( path );
                if ( !path.equals( path2 ) )
                {
                    path = path2;
                }
            }

            expandPath( path );
        }
        enumNext = null;
        m_treeStateMdl.addTreeExpansionListener( this );
        addTreeExpansionListener( this );
    }

    
    /**
     * Strips the control modifier from mouse events, so that a control-click
     * is handled like a plain click.
     */
    protected void processMouseEvent( MouseEvent event )
    {
        // A Control-click is rebuilt with the Control bit cleared and the same source, id, time,
        // position, click count and popup flag, so the tree handles it like a plain click.
        if ( event.isControlDown() )
        {
            Point pt = event.getPoint();
            int nModifiers = event.getModifiers() & (~InputEvent.CTRL_MASK);
            
			event = new MouseEvent( (Component)event.getSource(), event.getID(), event.getWhen(), 
                                    nModifiers, pt.x, pt.y, event.getClickCount(), event.isPopupTrigger() );
        }

        super.processMouseEvent( event );
	}

    protected TreeModelListener createTreeModelListener()
    {
        // The tree's own listener is wrapped, so its handling still runs after the extra steps
        // below.
        return new icTreeModelHandler( super.createTreeModelListener() );
    }

    
    /**
     * Passes every model event to the wrapped listener, adding state handling for structure
     * changes and removals.
     */
    protected class icTreeModelHandler implements TreeModelListener
    {
        TreeModelListener m_super = null;


        icTreeModelHandler( TreeModelListener listener )
        {
            m_super = listener;
        }


        public void treeNodesChanged( TreeModelEvent evt )
        {
                m_super.treeNodesChanged( evt );
        }


        public void treeNodesInserted( TreeModelEvent evt )
        {
                m_super.treeNodesInserted( evt );
        }


        public void treeStructureChanged( TreeModelEvent evt )
        {
            // events without a tree path are ignored
            //
            if ( null == evt )
            {
                return;
            }
            
            // A structure change without a tree path is dropped entirely and not passed to the
            // wrapped listener.
            if ( null == evt.getTreePath() )
            {
                return;
            }

            // The state is re-applied through a posted event instead of directly, so
            // updateTreeState runs after this handler returns, once the wrapped listener below has
            // processed the change.
            EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

            icActiveEventUpdateTreeState event = new icActiveEventUpdateTreeState( ILTree.this );
            eventQueue.postEvent( event );


            m_super.treeStructureChanged( evt );
        }


        public void treeNodesRemoved( TreeModelEvent evt )
        {
            // The state model must be an ILBaseTreeStateModel here, because of the cast; the
            // event's tree path is removed from it before the tree handles the removal.
            if ( null != evt )
            {
                if ( null != m_treeStateMdl )
                {
                    ((ILBaseTreeStateModel) m_treeStateMdl).removePath( evt.getTreePath() );
                }
            }
            m_super.treeNodesRemoved( evt );
        }
    }

    /**
     * Event that the AWT event queue runs through dispatch, calling updateTreeState on the tree it
     * was built with.
     */
    private static class icActiveEventUpdateTreeState extends AWTEvent implements ActiveEvent
    {
        private final ILTree tree;

        icActiveEventUpdateTreeState( ILTree tree )
        {
            super( tree, 4010 );
            this.tree = tree;
        }

        public void dispatch() {
            tree.updateTreeState();
        }
    }

    /**
     * Selects the node with a specified id and scrolls it into view
     * @param nIDType int : the type of the id
     * @param strID String which identifies the object of the node
     *
     */
    public void setSelectedNode( int nIDType, String strID )
    {
        // The model must be an ILTreeModel; when findNode returns null the selection and scroll
        // position are left unchanged.
        TreePath path = ((ILTreeModel) getModel()).findNode( nIDType, strID );
        if ( null != path )
        {
			setSelectionPath( path );
            scrollPathToVisible( path );
        }
    }

    
    /**
     * Expands one node in a tree
     * @param nIDType int : a type of an id which identifies an object associated with the node being expanded
     * @param strID String : an id of an object
     */
    public void expandNode( int nIDType, String strID )
    {
        TreePath path = ((ILTreeModel) getModel()).findNode( nIDType, strID );
        if ( null != path )
        {
			expandPath( path );
        }
    }

    /**
     * Behaves the same as expandNode.
     */
    public void expandObject( int nIDType, String strID )
    {
        TreePath path = ((ILTreeModel) getModel()).findNode( nIDType, strID );
        if ( null != path )
        {
			expandPath( path );
        }
    }


    public void collapseNode( int nIDType, String strID )
    {
        TreePath path = ((ILTreeModel) getModel()).findNode( nIDType, strID );
        if ( null != path )
        {
			collapsePath( path );
        }
    }

    
    /**
     * Behaves the same as collapseNode.
     */
    public void collapseObject( int nIDType, String strID )
    {
        TreePath path = ((ILTreeModel) getModel()).findNode( nIDType, strID );
        if ( null != path )
        {
            collapsePath( path );
        }
    }


    public void treeExpanded( TreeExpansionEvent evt )
    {
        TreePath path = null;
        if ( null != evt && (null != ( path = evt.getPath() )) )
        {
            // Events sent by the state model are applied to the tree; events from the tree itself
            // are recorded in the state model.
            if ( evt.getSource() instanceof ILTreeStateModel )
            {
                expandPath( path );
            }
            else
            {
                if ( null != m_treeStateMdl )
                {
                    // The adjusting flag is set only if it was not already set and cleared again
                    // afterwards, so an outer caller that set it keeps it set.
                    boolean bAdjusting = m_treeStateMdl.getAdjusting();

                    if ( !bAdjusting )
                    {
                        m_treeStateMdl.setAdjusting(true);
                    }

                    m_treeStateMdl.expandNode( path );

                    if ( !bAdjusting )
                    {
                        m_treeStateMdl.setAdjusting(false);
                    }
                }
            }
        }
        else
        {
            // empty tree expansion event: re-apply the stored tree state
            //
            updateTreeState();
        }
    }


    public void treeCollapsed( TreeExpansionEvent evt )
    {
        TreePath path = null;
        // Mirrors treeExpanded: state-model events collapse the tree path, tree events are
        // recorded under the adjusting flag, and an event without a path re-applies the whole
        // stored state.
        if ( null != evt && (null != ( path = evt.getPath() )) )
        {
            if ( evt.getSource() instanceof ILTreeStateModel )
            {
                collapsePath( path );
            }
            else
            {
                if ( null != m_treeStateMdl )
                {
                    boolean bAdjusting = m_treeStateMdl.getAdjusting();

                    if ( !bAdjusting )
                    {
                        m_treeStateMdl.setAdjusting(true);
                    }

                    m_treeStateMdl.collapseNode( path );

                    if ( !bAdjusting )
                    {
                        m_treeStateMdl.setAdjusting(false);
                    }
                }
            }
        }
        else
        {
            // empty tree expansion event: re-apply the stored tree state
            //
            updateTreeState();
        }
    }

    
    public void setPrintEnabled( boolean bEnable )
    {
        m_bIsPrintable = bEnable;
    }


    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }

    public void printObject( PrintWriter pw )
    {
        if ( false == isPrintEnabled() )
        {
            return;
        }

        pw.println(" ");
        pw.println("ILTree [START]");

    	// getSelectionPaths returns null when nothing is selected, which selects the "no selected
    	// nodes" branch below.
    	TreePath[] paths = getSelectionPaths();
        int numSelected = 0;
        // The row count counts only visible rows, so nodes under collapsed parents are not
        // included.
        int numRows = this.getRowCount();
		numSelected = this.getSelectionCount();
        pw.println(new StringBuffer().append("   ").append(ResourceManager.getString("lblVisibleNodes")).append(": ").append(numRows).toString() );
        pw.println(new StringBuffer().append("   ").append(ResourceManager.getString("lblSelectedNodes")).append(": ").append(numSelected).toString() );

        if ( null == paths )
        {
            pw.println(new StringBuffer().append("   ").append(ResourceManager.getString("lblNoSelectedNodes")).toString() );
        }
        else
        {
            pw.println(new StringBuffer().append("   ").append(ResourceManager.getString("lblSelectedNodes")).append("[START]").toString() );

            for ( int i=0; i<paths.length; ++i )
            {
				TreePath namePath = paths[i];
				Object dataObject = namePath.getLastPathComponent();

				// Nodes that can print themselves do so; any other node is printed as a label
				// followed by its toString().
				if(dataObject instanceof PrintableObjectInterface)
				{
					( (PrintableObjectInterface)dataObject ).printObject( pw );
				}
				else
				{
                    pw.println(new StringBuffer().append("      ").append(ResourceManager.getString("lblNode")).append(": ").append(dataObject.toString()).toString() );
				}
            }
            pw.println(new StringBuffer().append("    ").append(ResourceManager.getString("lblSelectedNodes")).append("[END]").toString());
        }

        // The END line is written with print, not println, and the writer is not flushed.
        pw.print("ILTree [END]");
        pw.print( " " );
    }

	/**
	* utility class which is used to set a label and a properly selected icon for each Node
	*/
	static class ILTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer
	{
		/**
		 * Both colors are read from UIManager once, when the class is first loaded.
		 */
		protected static Color m_BackGroundInactiveFocus = UIManager.getColor("InternalFrame.inactiveTitleBackground");
		protected static Color m_BackGroundActiveFocus = UIManager.getColor("Tree.selectionBackground");

		public ILTreeCellRenderer()
		{
        }

		/**
		 * Configures the renderer based on the passed in components.
		 * @return one DefaultTreeCellRenderer component
		 */
		public Component getTreeCellRendererComponent ( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus )
		{
			DefaultTreeCellRenderer renderer =
					(DefaultTreeCellRenderer) super.getTreeCellRendererComponent ( tree, value, sel, expanded, leaf, row, hasFocus );

            String strIconTag = "";

            int nType = 0;
            if ( value instanceof GenericTreeNode )
            {
                nType = ( (GenericTreeNode) value).getIcon();
            }

            // A selected cell without focus gets the inactive background; every other case uses
            // the tree's normal selection background.
            if ( sel && !hasFocus )
            {
                renderer.setBackgroundSelectionColor( m_BackGroundInactiveFocus );
            }
            else
            {
                renderer.setBackgroundSelectionColor( m_BackGroundActiveFocus );
            }

            // The icon key depends on selection, not expansion, plus the node's icon type, which
            // is 0 for nodes that are not GenericTreeNode: a selected node of type 3 gives
            // "riOpened3" and an unselected other node gives "riClosed0".
            strIconTag = sel ? "riOpened" : "riClosed";

            strIconTag = new StringBuffer().append(strIconTag).append(Integer.toString( nType )).toString();

            Icon icon = ResourceManager.getImageIcon( strIconTag );
            renderer.setIcon( icon );

			return renderer;
		}
	}

    /**
     * Tree that uses a default state model and sends Ctrl+A to a listener given by the caller.
     */
    public static class SingleSelection extends ILTree
    {
        ActionListener m_listener;

        public SingleSelection( ILTreeModel mdlModel, TreeSelectionModel mdlSelection, ActionListener listener )
        {
            super( mdlModel, mdlSelection, (ILTreeStateModel) null );
            m_listener = listener;
        }

        public ActionListener getActionForKeyStroke(KeyStroke stroke)
        {
            ActionListener listener = null;
            // Control must be the only modifier, so Ctrl+Shift+A falls through to the normal
            // binding.
            if ( (stroke.getKeyCode() == KeyEvent.VK_A) && ((stroke.getModifiers() & ~InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_MASK) )
            {
                // Ctrl+A goes to the supplied listener instead of the tree's own binding; every
                // other keystroke is resolved as usual.
                listener = m_listener;
            }
            else
            {
                listener = super.getActionForKeyStroke(stroke);
            }

            return listener;
        }
    }
}
