/*
 * Coordinates a dependency or BOM browser frame with a lazily built dependency-criteria manager,
 * an "Update" action and a selection listener. init must run first to store the viewer manager
 * that getViewer and getTableSelectionModel read. createDependencyCriteriaLocalManager then builds
 * the criteria manager once from the current browser's criteria, registers the Update action and
 * hooks selection changes to updateActions. onUpdate and updateDependents both end in
 * dependencyUpdated, which pushes the criteria into the subclass through setDependencyCriteria and
 * fires an "updateDependents" event with script arguments derived from those criteria.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * WSDependencyEventManager
 *
 * Abstract class; subclasses implement setDependencyCriteria for their browser.
 * 
 */
public abstract class WSDependencyEventManager extends WSBaseFrameEventManager
{

	
	/**
	 * checkCountDependency picks its message key by comparing against DEPENDENCY, so any other
	 * graph type, including the default 0, gets the BOM message.
	 */
	public static final int DEPENDENCY = 1;
	public static final int BOM = 2;

	/**
	 * Set only by init; getViewer, getTableSelectionModel and getViewerManager dereference or
	 * return it, so calls made before init meet null.
	 */
	protected ILObjectTypeViewerManager m_objectTypeViewerManager = null;	
	    
    protected int m_graphType = 0; // DEPENDENCY or BOM
    protected String m_wsName = null;
    
    /**
     * Stays null until createDependencyCriteriaLocalManager runs; that method's null check makes
     * this a build-once guard, which also keeps the Update action and the selection listener from
     * being registered twice.
     */
    protected ILDependencyCriteriaLocalManager m_depCritLocManager = null;

  /**
   * Static, so it keeps the owning manager in a field; it starts disabled, and updateActions
   * carries its enabled state across base refreshes.
   */
  static class icActionUpdate extends ILAction
  {
    private final WSDependencyEventManager manager;




    icActionUpdate(WSDependencyEventManager eventManager)
    {
      super("Update");

      manager = eventManager;

      putValue("ShortDescription", ResourceManager.getString("lblUpdate"));
      putValue("LongDescription", ResourceManager.getString("lblUpdateDescription"));
      setEnabled(false);
    }




    public void actionPerformed(ActionEvent event)
    {
      manager.onUpdate();
    }
  }

  /**
   * Non-static inner class, so every selection change calls the enclosing manager's updateActions.
   */
  class icViewerListSelectionListener
    implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
      updateActions();
    }
  }





  public WSDependencyEventManager(String frameName, String typeName, String viewerName, int graph_type, String promptTitle)
  {
    super(frameName, typeName, viewerName);

    m_graphType = graph_type;

    setEMTitle(promptTitle);
  }




  /**
   * A failure to build the criteria manager is posted to the global audit trail instead of being
   * thrown, so setup continues without the Update action.
   */
  protected void addUIActions()
  {
    try
    {
      createDependencyCriteriaLocalManager();
    }
    catch (ILAppException ile)
    {
      ILAuditTrail.postGlobalError(ile.getMessage());
    }
  }




  /**
   * Fails when the browser shows at most one object: a count of 0 or 1 throws with the message for
   * the given type, while a count of 2 passes.
   */
  protected void checkCountDependency(int type, WSDependencyBrowser browser)
      throws ILAppException
  {
    if (browser.shownObjCount() <= 1)
    {
      String str = ResourceManager.getString(type == DEPENDENCY
          ? "errNoDependencies" : "errNoBOMDepends");

      throw new ILAppException(str);
    }
  }






  protected void createDependencyCriteriaLocalManager()
    throws ILAppException
  {

      if (m_depCritLocManager == null)
      {
          // The cast expects the current viewer's browser to be a WSDependencyBrowser; any other
          // browser type raises ClassCastException here.
          WSDependencyBrowser wsDependencyBrowser = (WSDependencyBrowser)getViewer().getBrowser();

          DependencyCriteria dependencyCriteria = wsDependencyBrowser.getDependencyCriteria();

          m_depCritLocManager = new ILDependencyCriteriaLocalManager(this, dependencyCriteria, getActionComponentModel());

          getActionComponentModel().addAction(new icActionUpdate(this));
          // The viewer name is ignored; the selection model always comes from the current viewer's
          // local event manager.
          ILTableSelectionModel tableSelectionModel = getTableSelectionModel(null);
          tableSelectionModel.addListSelectionListener(new icViewerListSelectionListener());
      }
  }






  public ILObjectTypeViewerManager getViewerManager() {
    return m_objectTypeViewerManager;
  }




  public String getWSName()
  {
    return m_wsName;
  }




  public void updateActions()
  {
    ILActionComponentModel actionComponentModel = getActionComponentModel();

    // Remember the Update enabled flag before super.updateActions() and put it back afterwards, so
    // the base refresh never changes it. If the "Update" action is not registered yet (it is added by
    // createDependencyCriteriaLocalManager()), only the base refresh runs.
    if (actionComponentModel.getAction("Update") == null)
    {
      super.updateActions();
      return;
    }
    boolean updateEnable = actionComponentModel.getAction("Update").isEnabled();

    super.updateActions();

    actionComponentModel.setEnabled("Update", updateEnable);
  }




  protected abstract void setDependencyCriteria(DependencyCriteria dependencyCriteria)
          throws ILAppException, ILTableModelException;





  public void updateDependents(String scriptName, String typeName,
                               Integer intervalExt)
      throws ILScriptException, ILScriptUserAbortException
  {
    try
    {
      createDependencyCriteriaLocalManager();

      m_depCritLocManager.updateDependents(scriptName, typeName, intervalExt);

      dependencyUpdated();
    }
    catch (ILScriptUserAbortException ex)
    {
      // User aborts are rethrown as they are, so the generic catch below does not turn them into
      // ILScriptException.
      throw ex;
    }
    catch (Exception ex)
    {
      // Every other failure, checked or not, is rethrown as ILScriptException carrying only the message.
      throw new ILScriptException(ex.getMessage());
    }
  }







  /**
   * Only refreshes action state and the viewer count, then returns null, so no frame object is
   * produced here.
   */
  public ILBaseFrame createFrame()
  {
    updateActions();
    updateViewerCount();
    return null;
  }

	public void dependencyUpdated()
			throws ILAppException, ILTableModelException
    {
        createDependencyCriteriaLocalManager();
        
        DependencyCriteria dependencyCriteria = m_depCritLocManager.getDependencyCriteria();
        
        // With null criteria nothing is applied to the subclass and no event is fired.
        if (dependencyCriteria != null)
        {
        	setDependencyCriteria(dependencyCriteria);
        	Object args[] = ILDependencyCriteriaLocalManager.getScriptArguments(dependencyCriteria);

        	// The event is named after updateDependents and carries arguments built from the
        	// criteria that were just applied.
        	eventPerformed(new ILEvent("updateDependents", args, this));
        }
    }





  protected ILTableSelectionModel getTableSelectionModel(String viewername)
  {
    return m_objectTypeViewerManager.getCurrentViewerLocalEventManager().getTableSelectionModel();
  }




    protected ILBaseBrowserViewer getViewer() {
      return (ILBaseBrowserViewer)m_objectTypeViewerManager.getCurrentViewerLocalEventManager().getViewer();
    }




  /**
   * The viewer manager is stored first because the following calls and later accessors read it;
   * the viewer name is set last.
   */
  protected void init(ILObjectTypeViewerManager objectTypeViewerManager, String viewerName) {
    m_objectTypeViewerManager = objectTypeViewerManager;

    addViewerManager(m_objectTypeViewerManager);

    setCurrentTypeName(m_objectTypeViewerManager.getTypeName());

    m_objectTypeViewerManager.setCurrentViewerName(viewerName);
  }

  /**
   * endBusyState sits in finally so a failure never leaves the frame stuck busy; any exception,
   * checked or unchecked, is shown to the user instead of propagating.
   */
  protected void onUpdate()
  {
    beginBusyState();
    try
    {
      createDependencyCriteriaLocalManager();
      dependencyUpdated();
    }
    catch (Exception ilape)
    {
      showErrorMessage(ilape);
    }
    finally
    {
      endBusyState();
    }

  }
}
