package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The tree is flat: the root's children are m_list, and every other node is a leaf.
 */
public abstract class ILAbstractBrowserTreeModel implements ILTreeModel
{
	//--------------------------------------------------------------------------
	// protected data members
	//--------------------------------------------------------------------------
	protected ILGenTreeNode m_root;
	protected ILGenTreeNode[] m_list = new ILGenTreeNode[0]; 
	protected Browser       m_browser;
	
	protected Vector m_treeModelListeners = new Vector ();
	 
	//--------------------------------------------------------------------------
	// protected constructor
	//--------------------------------------------------------------------------
	protected ILAbstractBrowserTreeModel (Browser browser,
												  String  keyName)
	{
		m_browser = browser;
		// This is an abstract call made from the constructor, so a subclass override runs before
		// the subclass's own field initialisers. With a null browser nothing is loaded and m_list
		// stays empty.
		m_root = createRootNode (keyName);
		
		if ( m_browser != null )
		{
			updateContents ();
		}
	}
	
	//--------------------------------------------------------------------------
	// public methods
	//--------------------------------------------------------------------------
	public Browser getBrowser()
	{
		return m_browser;
	}
	//--------------------------------------------------------------------------
	// protected/private methods
	//--------------------------------------------------------------------------
	/**
	 * Creates a root node to be set as the root of the tree.
	 * It is specific to the object the browser refers to so this method
	 * has to be specialized.
	 * 
	 */
	protected abstract ILGenTreeNode createRootNode (String keyName);

	/**
	 * Creates a root node to be set as the root of the tree.
	 * It's main purpose is to create the declared class
	 * in order to allow extending icRootNode class with other classes than
	 * icBasicNode like e.g. icNode.
	 * 
	 */
	protected ILGenTreeNode createRootNode (int    index,
												String keyName,
												String title)
	{
		return new icRootNode (index, keyName, title);
	}
	
    /**
     * Creates a node of the tree.
     * It is specific to the object the browser refers to so this method
     * has to be specialized.
     * 
     */
	protected abstract ILGenTreeNode createNode (int index) throws ILAppException;
    
    /**
     * Creates a node of the tree.
     * It's main purpose is to create the declared class
     * in order to allow extending icNode class with other classes.
     * 
     */
	protected ILGenTreeNode createNode (int          index,
												  String    keyName,
												  ILAppObject ilaObject)
	{
		return new icNode (index, keyName, ilaObject);
	}

	
	/**
	 * Updates the contents of the tree. Notifies the listeners.
	 * 
	 * 
	 */
	protected void updateContents ()
	{
		// A transaction is opened only if none is open, and only one opened here is committed or
		// aborted. A caller that opened it remains responsible for closing it.
		boolean bOpenedHere = ! m_browser.isXOpen ();

		try
		{
			if ( bOpenedHere )
			{
				m_browser.xOpen ();
			}
			
			m_browser.refresh ();
	        int iSize = m_browser.shownObjCount();
	    	// The list is rebuilt from scratch on every update; node i matches the browser's i-th
	    	// shown object.
	    	m_list = new icNode[iSize];
	        
	        for ( int i = 0 ; i < iSize ; ++ i)
	        {
	        	m_list[i] = createNode (i);
	        }
	        
	        if ( bOpenedHere )
	        {
	        	m_browser.xCommit ();
	        }
			// Listeners are notified only on success. On failure no event is fired.
			fireTreeStructureChanged (new TreePath (m_root));
		}
		catch (ILAppException e)
		{
			// The tree then shows one child whose key name is the error message and whose object
			// is null.
			m_list = new icNode[1];
			
			m_list[0] = createNode (0, e.getMessage (), (ILAppObject)null);
			
		}
		finally
		{
			if ( bOpenedHere && m_browser.isXOpen () )
			{
				m_browser.xAbort ();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lorlevik.intralink.component.ILTreeModel#getNode(int, java.lang.String)
	 */
	public ILGenTreeNode getNode (int index, String keyName)
	{
		ILGenTreeNode node = null;
		
		// The search runs from the end, so if several nodes match both type and key name, the one
		// with the highest index is returned.
		for ( int i = m_list.length ; i>0 ;  )
		{
			i--;
			node = m_list[i];
			if ( index == node.getType ()
				  && keyName.equals ( node.getKeyName () ) )
			{
				return node;
			}
		}
		
		return null;
	}
	
	/**
	 * Method to be specialized in order to make the browser select
	 * the current object in the table.
	 * 
	 */
	public void setBrowserSelection (ILAppObject currentObj)
		throws ILAppException
	{
		// This is captured before the try block so the finally block knows whether this call owns
		// the transaction. A caller that opened it remains responsible for committing it.
		boolean bOpenedHere = !m_browser.isXOpen ();

		try
		{
			ILAppObject[] selectionList = {currentObj}; 
			
			// If the browser is not open, just open it,
			// select the current object in its table and commit
			if ( bOpenedHere )
			{
				m_browser.xOpen ();
			}
			
			m_browser.setSelection (selectionList);
			
			if ( bOpenedHere )
			{
				m_browser.xCommit ();
			}
		}
		finally
		{
			// In any case, abort if we need to .
			// (since the browser is our transaction,
			// then it has to close it if we opened it here.
			// If the browser was already open, it means the code
			// calling here had open it before and does a commit by itself).
			if ( bOpenedHere && m_browser.isXOpen () )
			{
				m_browser.xAbort ();
			}
		}
	}

	//--------------------------------------------------------------------------
	// ILTreeModel methods
	//--------------------------------------------------------------------------
	
	public void valueForPathChanged (TreePath path, Object newValue)
	{
		// Nothing needed
	}  
  
	public boolean isLeaf (Object node)
	{
		// Any object other than the root is reported as a leaf, even one that is not in this
		// model.
		return ( node != m_root );
	}
 
	public Object getRoot ()
	{
		return m_root;
	}
 
	public int getIndexOfChild (Object parent, Object child)
	{
		int index = -1; 	
		
		if ( parent == m_root )
		{
			int i = m_list.length;
			
			do
			{
				// The loop stops at -1 when the child is not found, or at once for an empty list;
				// -1 is the TreeModel value for "not a child".
				--i;
			}
			while ( i >= 0 && child != m_list[i] );
		
			index = i;
		}
		return index;
	}
 
	public int getChildCount (Object parent)
	{
		int count = 0;	
		
		if ( parent == m_root )
		{
			count = m_list.length;
		}
		
		return count;
	}
 
	public Object getChild (Object parent, int index)
	{
		Object child = null;
		
		if ( parent == m_root )
		{
			// An index outside m_list throws ArrayIndexOutOfBoundsException.
			child = (Object)(m_list[index]);
		}
		return child;
	}
 
	public void fireTreeStructureChanged (TreePath path)
	{
		TreeModelEvent event = new TreeModelEvent (this, path);
		
		// Listeners are called in reverse order of registration.
		for ( int i = m_treeModelListeners.size() ; i > 0 ; )
		{
			TreeModelListener tml = (TreeModelListener)m_treeModelListeners.elementAt (--i);
			
			tml.treeStructureChanged (event); 
		}
	}
	
	public TreePath findObject (int index, String keyName)
	{
		TreePath        path = null;
		ILAppObject         ilaObject = ObjectInfo.getObjectByKey (
											index, keyName);
		
		if ( ilaObject != null )
		{
			GenericTreeNode node;
			
			for ( int i = m_list.length ; i > 0 ; )
			{
				node = m_list[--i];
				// Nodes are matched by equals() on their object, so the error node with a null
				// object never matches. The resulting path always has two levels: root, then node.
				if ( ilaObject.equals (node.getObject ()) )
				{
					// found it
					Object[] tmp = {m_root, node};
					
					path = new TreePath (tmp);
					break;
				}
			}
		}
		
		return path;
	}
	
	public TreePath findNode (int index, String keyName)
	{
		TreePath path = null;
		ILGenTreeNode node = getNode ( index, keyName);
		
		if ( node != null )
		{
			Object[] tmp = {m_root, node};
			
			path = new TreePath (tmp);
		}
		
		return path;
	}
	 
	public void addTreeModelListener (TreeModelListener listener)
	{
		m_treeModelListeners.addElement (listener);
	}
 
	public void removeTreeModelListener (TreeModelListener listener)
	{
		m_treeModelListeners.removeElement (listener);
	}
 
	protected void fireTreeModelEvent (TreeModelEvent event)
	{
		// Whatever event it is given is always delivered as treeStructureChanged.
		for ( int i = m_treeModelListeners.size() ; i > 0 ; )
		{
			TreeModelListener tml = (TreeModelListener)m_treeModelListeners.elementAt (--i);
			
			tml.treeStructureChanged (event); 
		}
	}
	
	
	//--------------------------------------------------------------------------
	// protected classes
	//--------------------------------------------------------------------------
	protected class icBasicNode implements ILGenTreeNode
	{
		protected int    m_nType;
		protected String m_strKeyName;
	
		protected icBasicNode (int nType, String strKeyName)
		{
			m_nType = nType;
			m_strKeyName = strKeyName;
		}
		
		public int getType()
		{
		    return m_nType;
		}
		
		/**
		 * The icon id is the node type.
		 */
		public int getIcon()
		{
			return m_nType;
		}
		
		public String getKeyName()
		{
			return m_strKeyName;
		}
		
		public Object getRoot ()
		{
			return m_root;
		}
		
		public ILAppObject getObject()
		{
			return null;
		}
		public boolean isLeaf ()
		{
			return ILAbstractBrowserTreeModel.this.isLeaf(this);
		}
	
		public int getChildCount ()
		{
			return ILAbstractBrowserTreeModel.this.getChildCount(this);
		}
	   
		public Object getChild (int index)
		{
			return ILAbstractBrowserTreeModel.this.getChild (this, index);
		}
		
		//......................................................
		// overriding toString methods
		//......................................................
		public String toString ()
		{
			return m_strKeyName;
		}
	}
	
	//--------------------------------------------------------------------------
	/** Root node of the tree.
	*/
	protected class icRootNode extends icBasicNode
	{
		String m_strTitle;
		
		protected icRootNode
		  (int    nIndex, String strKeyName, String strTitle)
		{
			super (nIndex, strKeyName);
			m_strTitle = strTitle;
		}
		
		//......................................................
		// overriding toString methods
		//......................................................
		/** overriding the toString method
		 *  @return String
		 */
		public String toString ()
		{
			return m_strTitle;
		}
	}
	
	/**
	  * Tree node.
	  *
	  */
	protected class icNode extends icBasicNode
	{
		protected ILAppObject m_ilaObject;
		
		protected icNode (int  nIndex, String strKeyName,
							 ILAppObject ilaObject)
	    {
			super (nIndex, strKeyName);
			m_ilaObject = ilaObject;
	    }
	    
	    public ILAppObject getObject()
	    {
	    	return m_ilaObject;
	    }
	}
	
}
