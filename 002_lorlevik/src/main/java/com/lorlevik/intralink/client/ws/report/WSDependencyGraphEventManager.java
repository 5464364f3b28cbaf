package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.event.WSDependencyEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILSlider;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

/**
 * The event manager for the Dependency Graph
 */
public class WSDependencyGraphEventManager extends WSDependencyEventManager
{
    /*==========================================================================
     * Local constants
     * ========================================================================*/
    public static final String ACTION_DEPENDENCY_GRAPH_ZOOM             	= "WSFrameDependencyGraphZoom";
    public static final String ACTION_DEPENDENCY_GRAPH_XGAP             	= "WSFrameDependencyGraphXGap";
    public static final String ACTION_DEPENDENCY_GRAPH_YGAP             	= "WSFrameDependencyGraphYGap";
    public static final String ACTION_Show_Dependents					= "mnShowDependents";
    public static final String ACTION_Show_System_Attributes			= "mnShowSystemAttributes";
    public static final String ACTION_Show_Quantities					= "mnShowQuantities";
    public static final String ACTION_Expand							= "mnExpandGraph";
    public static final String ACTION_ExpandAll							= "mnExpandGraphAll";
    public static final String ACTION_Collaps							= "mnCollaps";

    /**
	 *  Construct the event manager for the dependency graph
	 *  
	 *  @param wsName the name of the WS.
	 *  @param graphType the type of graph to build (1 for the dependency graph, otherwise the BOM graph)
	 */
    public WSDependencyGraphEventManager(String wsName, String objectType, int graphType, WSDependencyBrowser browser, String dependencyEMTitle) throws ILAppException, ILTableModelException
    {
    	// graphType 1 selects the dependency graph names and description; any other value is
    	// treated as a BOM graph.
    	super((graphType == 1) ? "DependencyGraph" : "BOMGraph", objectType, null, graphType, dependencyEMTitle);
		try
		{
	        // The null check must follow super(...), as Java requires. Throwing inside this try
	        // still routes the failure through removeManager.
	        if (browser == null)
	            throw new ILAppException(ResourceManager.getString("errCreatingDependencyBrowser"));
		        
			String appDescription = (graphType == 1) ? "lblWSDependencyGraphDescription" : "lblWSBOMGraphDescription";	    
	        m_wsName = wsName;
	        init(new WSDependencyGraphViewerManager(wsName, objectType, graphType, browser, this), appDescription);
			// Runs after init, so the viewer manager already exists when the counts are checked.
			checkCountDependency(graphType, browser);
		}
		catch (ILAppException appEx)
		{
			// For either checked exception, removeManager runs before the rethrow. Unchecked
			// exceptions are not caught here.
			removeManager();
			throw appEx;
		}
		catch (ILTableModelException tmEx)
		{
			removeManager();
			throw tmEx;
		}
    }
    
    public ILBaseFrame createFrame()
	{
        // Assumes the current viewer local event manager is the graph manager created in the
        // constructor; any other type fails this cast.
        WSDependencyGraphViewerLocalEventManager viewerMgr = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
        // The graph actions are registered before the frame is built from the same
        // ActionComponentModel, so its menus and toolbars can find them.
        addUIActions();
		WSDependencyGraphViewer viewer = (WSDependencyGraphViewer)viewerMgr.getViewer();
        WSDependencyGraphFrame frm = new WSDependencyGraphFrame(
										m_wsName,
										viewer,
										m_graphType, 
										getActionComponentModel(),
										m_depCritLocManager.getDependencyComboBoxModel(),
                                		m_depCritLocManager.getDependencyButtonModel(),
                                		m_depCritLocManager.getShowAllLevelButtonModel(),
										viewerMgr.getDependencyTypes(),
										getEMTitle());
        attach(frm);
        frm.setTableConfig(viewer.getTableConfig());
		
		// The superclass step runs after attach and the table config are set; the graph frame is
		// returned, not anything from super.
		super.createFrame();

		return frm;

    } // End of createFrame()
  
    /**
	 *   Select the object with the specified tableRowIndex 
	 *
	 *   @param objectType the object type of the table
	 *   @param tableRowIndex the row index to add to the selection
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void select(String objectType, int tableRowIndex) throws ILScriptException
	{
		// Every selection method updates the superclass table first and then applies the same
		// change to the graph viewer, so the table and the graph stay in step.
		super.select(objectType, tableRowIndex);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).select(tableRowIndex);
	} // End of select()


	/**
	 *   Select the object with the specified tableRowId 
	 *
	 *   @param objectType the object type of the table
	 *   @param tableRowId the row id to add to the selection
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void select(String objectType, String tableRowId) throws ILScriptException
	{
		super.select(objectType, tableRowId);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).select(tableRowId);
	} // End of select()


	/**
	 *   Deselect the object with the specified tableRowIndex 
	 *
	 *   @param objectType the object type of the table
	 *   @param tableRowIndex the row index to remove from the selection
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void deselect(String objectType, int tableRowIndex) throws ILScriptException
	{
		super.deselect(objectType, tableRowIndex);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).deselect(tableRowIndex);
	} // End of deselect()


	/**
	 *   Deselect the object with the specified tableRowId 
	 *
	 *   @param objectType the object type of the table
	 *   @param tableRowId the row id to remove from the selection
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void deselect(String objectType, String tableRowId) throws ILScriptException
	{
		super.deselect(objectType, tableRowId);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).deselect(tableRowId);
	} // End of deselect()


	/**
	 *   Select all the objects in the table 
	 *
	 *   @param objectType the object type of the table
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void selectAll(String objectType) throws ILScriptException
	{
		super.selectAll(objectType);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).selectAll();
	} // End of selectAll()


	/**
	 *   Deselect all the objects in the table 
	 *
	 *   @param objectType the object type of the table
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void deselectAll(String objectType) throws ILScriptException
	{
		super.deselectAll(objectType);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).deselectAll();
	} // End of deselectAll()

 
	/**
	 *   Invert the selection of the objects in the table 
	 *
	 *   @param objectType the object type of the table
	 *   
	 *   @exception ILScriptException if there are any problems occur
	 */
	public void selectInvert(String objectType) throws ILScriptException
	{
		super.selectInvert(objectType);
        ((WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager()).invertSelection();
	} // End of selectInvert()
	
    
	/**
	 *   Adds the Actions for the Dependency Graph.
	 */
    protected void addUIActions()
    {
        ILActionComponentModel acm = getActionComponentModel();
		// The three slider commands share one action class and are told apart by command in
		// onDependencyGraphZoomGap. Dependents and quantities start checked, system attributes
		// unchecked.
		acm.addAction(new icDependencyGraphZoomAction(this, ACTION_DEPENDENCY_GRAPH_ZOOM));
		acm.addAction(new icDependencyGraphZoomAction(this, ACTION_DEPENDENCY_GRAPH_XGAP));
		acm.addAction(new icDependencyGraphZoomAction(this, ACTION_DEPENDENCY_GRAPH_YGAP));
		acm.addAction(new icShowAction(this, ACTION_Show_Dependents, true));
		acm.addAction(new icShowAction(this, ACTION_Show_System_Attributes, false));
		acm.addAction(new icShowAction(this, ACTION_Show_Quantities, true));
		acm.addAction(new icExpandAction(this, ACTION_Expand));
		acm.addAction(new icExpandAction(this, ACTION_ExpandAll));
		acm.addAction(new icExpandAction(this, ACTION_Collaps));
        // The superclass actions are added after the graph actions.
        super.addUIActions();
    }


    /**
	 *   This method is invoked from icDependencyGraphZoomAction.actionPerformed().
	 *   This method gets the WSDependencyGraphViewerLocalEventManager and sets
     *   the X gap, Y gap or zoom factor depending on the command.
	 *
	 *   @param iValue the slider value, 0 is treated as 1
	 *   @param command the action command
	 */
    void onDependencyGraphZoomGap(int iValue, String command)
    {
	    try
	    {
			// If the current viewer manager is not a graph manager, the ClassCastException is
			// swallowed and the slider change is dropped.
			WSDependencyGraphViewerLocalEventManager lem = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
			// A value of 0 becomes 1, so no gap or zoom is ever set to 0: 0 gives 1, 5 stays 5.
			// Negative values pass through unchanged.
			if (iValue == 0)
				iValue = 1;
			// Every command other than the X and Y gap commands sets the zoom factor.
			if (command.equals(ACTION_DEPENDENCY_GRAPH_XGAP))
				lem.setXGap(iValue);
			else if (command.equals(ACTION_DEPENDENCY_GRAPH_YGAP))
				lem.setYGap(iValue);
			else
				lem.setZoomFactor(iValue);
		}
    	catch(ClassCastException e) {}
    } // End of onDependencyGraphZoomGap()


	/**
	 *   Disposes the current WSDependencyGraphViewerLocalEventManager
	 *   and then closes the window.
	 */
    public void closeWindow()
    {
		// Either manager may be absent. The local manager is disposed before super.closeWindow
		// runs.
		if (m_objectTypeViewerManager != null)
		{
			WSDependencyGraphViewerLocalEventManager lem = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
			if (lem != null)
				lem.dispose();
		}
        super.closeWindow();
    } // End of closeWindow()
	

    void onExpandAction(String command)
    {
		WSDependencyGraphViewerLocalEventManager lem = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
		// Every command other than Expand and ExpandAll collapses the selection.
		if (command.equals(ACTION_Expand))
			lem.expandSelected();
		else if (command.equals(ACTION_ExpandAll))
			lem.expandSelectedAll();
		else 
			lem.collapsSelected();
             
    }


    void onShowAction(boolean isChecked, String command)
    {
		WSDependencyGraphViewerLocalEventManager lem = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
		// Every command other than dependents and system attributes sets the quantities flag.
		if (command.equals(ACTION_Show_Dependents))
			lem.setShowDependents(isChecked);
		else if (command.equals(ACTION_Show_System_Attributes))
			lem.setShowSystemAttributes(isChecked);
		else 
			lem.setShowQuantities(isChecked);
             
    }

	protected void setDependencyCriteria(DependencyCriteria depCrit) throws ILAppException, ILTableModelException
	{
		WSDependencyGraphViewerLocalEventManager viewerMgr = (WSDependencyGraphViewerLocalEventManager)m_objectTypeViewerManager.getCurrentViewerLocalEventManager();
		viewerMgr.setDependencyCriteria(depCrit);
	}


	/**
	 * Slider action: actionPerformed casts the event source to ILSlider, so other sources throw
	 * ClassCastException.
	 */
	static class icDependencyGraphZoomAction extends ILAction
	{
	    private final WSDependencyGraphEventManager eventManager;
	
	    public icDependencyGraphZoomAction(WSDependencyGraphEventManager eventManager, String actionCommand)
	    {
			super(actionCommand);
			this.eventManager = eventManager;
			// Always enabled; one tooltip text serves the zoom, X gap and Y gap commands alike.
			setEnabled(true);
			putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSDependencyGraphZoom"));
			putValue(LONG_DESCRIPTION, ResourceManager.getString("lblWSDependencyGraphZoomDescription"));
	    }
	
	    /**
		 *  Passes the slider value and the action command on to the event manager.
		 *
		 *  @param evt ActionEvent
		*/
	    public void actionPerformed(ActionEvent evt)
	    {
			ILSlider source = (ILSlider)evt.getSource();
	    	eventManager.onDependencyGraphZoomGap(source.getValue(), evt.getActionCommand());
	    }
	}
	
	
	/**
	 * Check box action; the boolean sets the initial selected state.
	 */
	static class icShowAction extends ILAction
	{
	    private final WSDependencyGraphEventManager eventManager;
	
	    public icShowAction(WSDependencyGraphEventManager eventManager, String actionCommand, boolean defaultValue)
	    {
			super(actionCommand);
			this.eventManager = eventManager;
			setSelected(defaultValue);		
	    }
	
	    /**
		 *  Takes over the selected state of the check box menu item and
		 *  passes it on to the event manager.
		 *
		 *  @param evt ActionEvent
		*/
	    public void actionPerformed(ActionEvent evt)
	    {
			ILCheckBoxMenuItem source = (ILCheckBoxMenuItem)evt.getSource();
			boolean isChecked = source.isSelected();
			// The listener is removed while the action takes the item's state, so the change fired
			// by setSelected does not reach the item that caused it. It is added back before the
			// event manager is called.
			removePropertyChangeListener(source);
			setSelected(isChecked);
			addPropertyChangeListener(source);
	    	eventManager.onShowAction(isChecked, evt.getActionCommand());
	    }
	}
	
	
	/**
	 * Forwards only the command; the source component is not read.
	 */
	static class icExpandAction extends ILAction
	{
	    private final WSDependencyGraphEventManager eventManager;
	
	    public icExpandAction(WSDependencyGraphEventManager eventManager, String actionCommand)
	    {
			super(actionCommand);
			this.eventManager = eventManager;
	    }
	
	    /**
		 *  Passes the action command on to the event manager.
		 *
		 *  @param evt ActionEvent
		*/
	    public void actionPerformed(ActionEvent evt)
	    {
	    	eventManager.onExpandAction(evt.getActionCommand());
	    }
	} // EOC icExpandAction
} // EOC WSDependencyGraphEventManager
