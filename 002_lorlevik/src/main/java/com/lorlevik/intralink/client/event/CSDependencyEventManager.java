/*
 * Base for dependency-style frame managers. On first need, it lazily creates a dependency criteria
 * manager from the current viewer's browser, adding the Update action and a selection listener
 * with it. init must run before that, since creation reads the viewer manager it stores.
 * dependencyUpdated takes the criteria from that manager, hands them to the subclass's
 * setDependencyCriteria and raises an updateDependents event. The GUI Update action and the script
 * entry updateDependents both lead to dependencyUpdated.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class CSDependencyEventManager extends CSBaseFrameEventManager
{
  /**
   * Graph type codes; the constructor stores one of them in m_graphType.
   */
  public static final int DEPENDENCY = 1;

  public static final int BOM = 2;

  public static final int BOMINDENT = 3;

  public static final int INSTANCEINDENT = 4;

  public static final int MODELSTRUCT = 5;

  protected ILObjectTypeViewerManager m_objectTypeViewerManager;

  protected int m_graphType;

  /**
   * Null until createDependencyCriteriaLocalManager first succeeds.
   */
  protected CSDependencyCriteriaLocalManager m_depCritLocManager;

  public CSDependencyEventManager(String frameResourceName, String frameTitle,
      String frameHelp, int graphType)
  {
    super(frameResourceName, frameTitle, frameHelp);
    m_graphType = graphType;
  }

  protected void createDependencyCriteriaLocalManager() throws ILAppException
  {
    // The null guard runs the setup once, so the Update action and the listener are added only a
    // single time.
    if (m_depCritLocManager == null)
    {
      // Needs init to have set m_objectTypeViewerManager; the current viewer's browser must be a
      // CSDependencyBrowser.
      ILViewerLocalEventManager vme = m_objectTypeViewerManager
          .getCurrentViewerLocalEventManager();
      m_depCritLocManager = new CSDependencyCriteriaLocalManager(this,
          (CSDependencyBrowser) vme.getBrowser(), getActionComponentModel());
      getActionComponentModel().addAction(new icActionUpdate(this));
      vme.getTableSelectionModel().addListSelectionListener(
          new icViewerListSelectionListener());
    }
  }

  public void dependencyUpdated() throws ILAppException
  {
    createDependencyCriteriaLocalManager();
    CSDependencyCriteria criteria = (CSDependencyCriteria) m_depCritLocManager
        .getDependencyCriteria();
    // With no criteria, the subclass is not called and no event is raised.
    if (criteria != null)
    {
      setDependencyCriteria(criteria);
      // The event carries the criteria as script arguments, so others can replay the update
      // through updateDependents.
      Object[] args = CSDependencyCriteriaLocalManager
          .getScriptArguments(criteria);
      eventPerformed(new ILEvent("updateDependents", args, this));
    }
  }

  /**
   * Script entry point. A user abort passes through; any other failure is rethrown as an
   * ILScriptException carrying only the message.
   */
  public void updateDependents(String selectedObject, String strBrowserClassId,
      Integer iUnlimitedLevel) throws ILScriptException,
      ILScriptUserAbortException
  {
    try
    {
      createDependencyCriteriaLocalManager();
      m_depCritLocManager.updateDependents(selectedObject, strBrowserClassId,
          iUnlimitedLevel);
      // Runs after the manager takes the script's values, so the subclass and the event see the
      // new criteria.
      dependencyUpdated();
    }
    catch (ILScriptUserAbortException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new ILScriptException(e.getMessage());
    }
  }

  // =============================================
  // this section has the ILUIAction implementations

  protected void onUpdate()
  {
    beginBusyState();
    try
    {
      createDependencyCriteriaLocalManager();
      dependencyUpdated();
    }
    catch (Exception e)
    {
      // Failures are shown to the user, and the finally block still ends the busy state.
      showErrorMessage(e);
    }
    finally
    {
      endBusyState();
    }
  }

  /**
   * Hands the frame to the criteria manager when addUIActions has created it. Always returns null.
   */
  public ILBaseFrame createFrame()
  {
    // Runs before the frame is handed over.
    updateActions();
    // Hand the frame to the dependency criteria manager
    if (m_depCritLocManager != null)
    {
      m_depCritLocManager.setFrame(getFrame());
    }
    return null;
  }

  public void updateActions()
  {
    ILActionComponentModel actionModel = getActionComponentModel();

    // Keep the state of the Update action across the base class update.
    ILAction updateAction = actionModel.getAction("Update");
    // A missing Update action counts as disabled.
    boolean updateActionEnabled = (updateAction != null ? updateAction
        .isEnabled() : false);

    // The base update may change Update's state, so the state saved above is restored after it.
    super.updateActions();

    // Restore the update action enable/disable state along with the advanced
    // action.
    actionModel.setEnabled("Update", updateActionEnabled);
    // Advanced is always enabled after any update.
    actionModel.setEnabled("Advanced", true);
  }

  protected void addUIActions()
  {
    try
    {
      createDependencyCriteriaLocalManager();
    }
    catch (ILAppException ae)
    {
      // On failure the manager stays null and creation is tried again on the next call that needs
      // it.
      ILAuditTrail.postGlobalError(ae.getMessage());
    }
  }

  // ==========================================
  // abstract methods

  protected abstract void setDependencyCriteria(
      CSDependencyCriteria dependencyCriteria) throws ILAppException;

  // ============================================
  // internal methods

  protected ILBaseBrowserViewer getViewer()
  {
    // Casts the current viewer, so it must be an ILBaseBrowserViewer.
    return (ILBaseBrowserViewer) m_objectTypeViewerManager
        .getCurrentViewerLocalEventManager().getViewer();
  }

  protected void init(ILObjectTypeViewerManager ov, String strViewerName)
  {
    m_objectTypeViewerManager = ov;
    this.addViewerManager(m_objectTypeViewerManager);
    setCurrentTypeName(m_objectTypeViewerManager.getTypeName());
    // Selects the named viewer after registering the manager and its type name.
    m_objectTypeViewerManager.setCurrentViewerName(strViewerName);
  }

  // ===========================================
  // class specific listeners and internal classes
  // ===========================================

  class icViewerListSelectionListener implements ListSelectionListener
  {

    public icViewerListSelectionListener()
    {
    }

    public void valueChanged(ListSelectionEvent evt)
    {
      // Each table selection change reruns updateActions, which keeps Update's enabled state.
      updateActions();
    }
  }

  static class icActionUpdate extends ILAction
  {

    private final CSDependencyEventManager owner;

    icActionUpdate(CSDependencyEventManager owner)
    {
      super("Update");
      this.owner = owner;
      // Tooltip texts come from the resource keys lblUpdate and lblUpdateDescription.
      putValue("ShortDescription", ResourceManager.getString("lblUpdate"));
      putValue("LongDescription", ResourceManager
          .getString("lblUpdateDescription"));
      // Disabled until enabled elsewhere.
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
      owner.onUpdate();
    }
  }
}
