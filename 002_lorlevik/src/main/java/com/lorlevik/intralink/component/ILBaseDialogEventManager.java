/*
 * Runs the OK/Cancel flow of a dialog that is driven by an event manager. notifyEndOfScript
 * creates and shows the dialog the first time it gets a JFrame parent, and the nested actions send
 * button presses to onOk and onCancel. Those wrap execOK and execCancel in a busy state and show
 * errors in the UI, while ok and cancel turn failures into ILScriptException for script callers.
 * Each exec step fires an ILEvent, then calls closeDialog with 1 after OK and 2 after cancel.
 * Command lookup and the table configuration actions are handed to the current viewer local event
 * manager, which this class returns as null.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILBasicBrowserDisplayDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILMethod;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILUIException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * The base event manager class for OK/Cancel dialog screens.
 */
public abstract class ILBaseDialogEventManager extends ILEventManager
{
  /**
   * When true, execCancel fires an "ok" event instead of "cancel"; execOK resets it to false.
   */
  protected boolean m_bOK_pending = false;
  /**
   * Passed by execCancel as the third ILEvent argument, where execOK always passes true; it is
   * false unless set.
   */
  protected boolean m_bBroadcastCancel;

  public ILBaseDialogEventManager (String inIdentifier)
    {
    super (inIdentifier);
    }

  protected ILBaseDialogEventManager (String inIdentifier, String source, String name)
    {
    super (inIdentifier, source, name);
    }

  /**
   * If no dialog is associated with this event manager yet, creates it
   * on the given parent frame and shows it.
   */
  public  Window notifyEndOfScript (Window parent)
	throws Exception
    {
    // see if dialog has been created already
    if (getWindow() == null)
      {
      // Only a JFrame parent leads to creation; for any other Window, or null, getWindow stays
      // null and null is returned.
      if (parent instanceof JFrame)
        {
        createDialog ((JFrame) parent);
        // Once a window exists, later calls skip this branch and just return the dialog.
        showWindow();
        }
      }
    return getDialog();
    }

  public  abstract ILBaseDialog createDialog (JFrame parent) throws ILAppException;
  public  ILBaseDialog getDialog()
    {
    // The cast expects an ILBaseDialog, the type createDialog returns; any other Window would
    // throw ClassCastException.
    return (ILBaseDialog) getWindow();
    }

  /*
   * Closing the window cancels the dialog.
   */
  public  void closeWindow()
    {
    // Closing goes through onCancel, so it fires the same event and shows errors the same way as
    // pressing Cancel.
    onCancel();
    }

  /*
   * By default there is no current viewer local event manager.
   */
  public  ILViewerLocalEventManager getCurrentViewerLocalEventManager()
    {
    // Subclasses override this; with null, getMethod uses only the inherited lookup.
    return null;
    }

  /**
   * Looks the command up in the current viewer local event manager first;
   * if it is not found there, falls back to this event manager.
   */
  protected  ILMethod getMethod (String inCommand, Class [] inParams)
	throws NoSuchMethodException
    {
    ILMethod method = null;
    try
      {
      // Class.getMethod finds only public methods, so a non-public handler on the viewer is not
      // found and lookup falls back.
      ILViewerLocalEventManager invoker = getCurrentViewerLocalEventManager();
      if (invoker != null)
        method = new ILMethod (invoker, invoker.getClass().getMethod (inCommand, inParams));
      }
    catch (NoSuchMethodException inException)
      { method = null; }

    // The fallback can itself throw NoSuchMethodException, which then reaches the caller.
    if (method == null)
      method = super.getMethod (inCommand, inParams);

    return method;
    }

///////////////////////////////////////////////////
// Action model set up
///////////////////////////////////////////////////

  protected  void addActions()
    {
    // The actions are registered as "cancel" and "ok"; disableOk and setBroadcastMessage address
    // the "ok" name.
    m_ActionComponentModel.addAction (new icActionCancel (this));
    m_ActionComponentModel.addAction (new icActionOK (this));
    }

  /**
   * addActions does not call this, so a subclass that wants the table configuration actions must
   * call it itself.
   */
  protected  final void addTableConfigActionActions()
    {
    m_ActionComponentModel.addAction (new icTableConfigAction (this));
    m_ActionComponentModel.addAction (new icUseTableConfig (this));
    }

  protected  void disableOk()
    {
    m_ActionComponentModel.setEnabled ("ok", false);
    }

  protected  void setBroadcastMessage()
    {
    // Re-enables the "ok" action that disableOk turned off; m_bBroadcastCancel is left unchanged.
    m_ActionComponentModel.setEnabled ("ok", true);
    }

  public  void cancel()
    throws ILScriptException
    {
    // For script callers, only the message is kept and the original exception type and stack are
    // lost.
    try
      { execCancel(); }
    catch(Exception ex)
      { throw new ILScriptException(ex.getMessage()); }
    }

  public  void onCancel()
    {
    try
      {
      // The busy state starts here and the finally block ends it, even when the catch shows an
      // error and returns.
      beginBusyState();
      execCancel();
      }
    catch(Exception ex)
      {
      showErrorMessage (ex);
      return;
      }
    finally
      {
      endBusyState();
      }
    }

  public  void ok()
    throws ILScriptException
    {
    try
      { execOK(); }
    catch(Exception ex)
      { throw new ILScriptException(ex.getMessage()); }
    }

  /* Fires an "ok" event if an OK is pending, otherwise a "cancel" event,
     and closes the dialog.
     */
  protected  void execCancel()
	throws ILAppException, ILTableModelException
    {
    // For example, with m_bOK_pending true, closing the window reports "ok" rather than "cancel".
    String sEventName = (m_bOK_pending) ? "ok" : "cancel";

    eventPerformed (new ILEvent (sEventName, this, m_bBroadcastCancel));
    // The event fires first; if eventPerformed throws, the dialog is not closed and the exception
    // goes to the caller.
    closeDialog (2);
    }

  /* Fires the "ok" event and closes the dialog.
     */
  protected  void execOK()
	throws ILAppException, ILTableModelException
    {
    // Clearing the flag before firing makes a later cancel report "cancel" again.
    m_bOK_pending = false;

    eventPerformed (new ILEvent ("ok", this, true));
    closeDialog(1);
    }

  public  void onOk()
    {
    try
      {
      beginBusyState();
      execOK();
      }
    catch(ILUIException.ConflictBrowserException inException)
      {
      // Conflicts open in a browser dialog instead of a plain error message; the busy state still
      // ends in finally.
      showConflicts(inException.getConflictBrowser());
      return;
      }
    catch(Exception ex)
      {
      showErrorMessage (ex);
      return;
      }
    finally
      {
      endBusyState();
      }
    }

  /**
   * Both nested button actions are enabled when created and send their events back to the owning
   * manager.
   */
  static class icActionOK extends ILAction
    {
    private final   ILBaseDialogEventManager        owner;

    icActionOK (ILBaseDialogEventManager parent)
      {
      super ("ok");
      owner = parent;
      setEnabled (true);
      }

    public void actionPerformed (ActionEvent inEvent)
      { owner.onOk(); }
    }

  static class icActionCancel extends ILAction
    {
    private final   ILBaseDialogEventManager        owner;

    icActionCancel (ILBaseDialogEventManager parent)
      {
      super ("cancel");
      owner = parent;
      setEnabled (true);
      }

    public void actionPerformed (ActionEvent inEvent)
      { owner.onCancel(); }
    }

///////////////////////////////////////////////////////////
// ILAction class definitions
///////////////////////////////////////////////////////////

  private static class icTableConfigAction extends ILAction
    {
    private final ILBaseDialogEventManager owner;
    public icTableConfigAction (ILBaseDialogEventManager parent)
      {
      // The label, description and icon come from ResourceManager keys.
      super ("baseFrameTableConfig");
      owner = parent;
      putValue (Action.SHORT_DESCRIPTION, ResourceManager.getString ("lblConfiguration"));
      putValue (Action.LONG_DESCRIPTION, ResourceManager.getString ("lblConfigurationDescription"));
      putValue (Action.SMALL_ICON, ResourceManager.getImageIcon ("riTableConfig"));
      }
    public void actionPerformed (ActionEvent inEvent)
      { owner.onTableConfig(); }
    }

  private static class icUseTableConfig extends ILAction
    {
    private final ILBaseDialogEventManager owner;
    public icUseTableConfig (ILBaseDialogEventManager parent)
      {
      super ("baseFrameUseTableConfig");
      owner = parent;
      putValue (Action.SHORT_DESCRIPTION, ResourceManager.getString ("lblUseTableConfig"));
      putValue (Action.LONG_DESCRIPTION, ResourceManager.getString ("lblUseTableConfigDescription"));
      }
    /**
     * The action command is used as the name of the table configuration to apply.
     */
    public void actionPerformed (ActionEvent inEvent)
      { owner.onUseTableConfig(inEvent.getActionCommand()); }
    }

  ///////////////////////////////////////////////////
  // WINDOW MESSAGE DISPATCHERS
  ///////////////////////////////////////////////////

  protected  void showConflicts (Browser inConflictBrowser)
    {
    // A null browser is ignored, so no dialog appears.
    if (inConflictBrowser != null)
     new ILBasicBrowserDisplayDialog (getDialog(), inConflictBrowser, ResourceManager.getString ("lblConflicts"), 1).showDefault();
    }

  ///////////////////////////////////////////////////
  // TABLE CONFIGURATION
  ///////////////////////////////////////////////////

  protected  void onTableConfig()
    {
    // The cast expects an ILBrowserViewerLocalEventManager; a ClassCastException, or an NPE from a
    // null viewer, is shown like any other error.
    beginBusyState();
    try
      { ((ILBrowserViewerLocalEventManager) getCurrentViewerLocalEventManager()).execTableConfig(); }
    catch(Exception ex)
      {
      showErrorMessage (ex);
      return;
      }
    finally
      { endBusyState(); }
    }

  /**
   * This method passes the table configuration name to the current
   * viewer local event manager, which sets the table configuration.
   */
  protected  void onUseTableConfig (String inTableConfigName)
    {
    beginBusyState();
    try
      {
      // Same cast rule as onTableConfig; any failure is shown to the user and not rethrown.
      ILBrowserViewerLocalEventManager iBrowser = (ILBrowserViewerLocalEventManager) getCurrentViewerLocalEventManager();
      iBrowser.setTableConfig(inTableConfigName);
      }
    catch(Exception ex)
      {
      showErrorMessage (ex);
      return;
      }
    finally
      { endBusyState(); }
    }
  }
