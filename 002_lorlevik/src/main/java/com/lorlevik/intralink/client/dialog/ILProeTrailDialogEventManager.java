/*
 * Drives the trail-run dialog by owning the models its controls share and registering the three
 * actions its buttons are bound to by command name. Those models are a workspace list with a
 * leading placeholder entry, a run-mode document preset to "0", a trail-file document, and a
 * graphics flag set by the checkbox. getDialog creates and attaches the dialog on first use.
 * Execute validates the file and run mode, runs the trail through LDBInfo, fires an
 * "executeProETrail" event and closes the dialog. executeProETrail performs the same run without
 * the dialog and reports failures as ILScriptException.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILFileChooser;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.text.BadLocationException;

public class ILProeTrailDialogEventManager extends ILEventManager
{
  /**
   * Static, so the last folder picked in the file chooser is shared by every instance and carries
   * over between dialogs. It starts at the JVM's working directory.
   */
  protected static String m_strCurrentDir = System.getProperty("user.dir");

  /**
   * Model for the Workspace List combo box.
   */
  protected ComboBoxModel m_cmbWSNames = null;
  /**
   * Model for the RunMode Plain Document
   **/
  protected ILPlainDocument m_docRunMode;
  /**
   * Flag denoting if graphics are on or off.
   **/
  protected boolean m_bGraphics = false;
  /**
   * Model for the Trail File Name Plain Document
   **/
  protected ILPlainDocument m_docTrailFileName;
  /**
   * Holds the actions that this event manager handles
   **/
  protected ILActionComponentModel m_actionModel = new ILActionComponentModel();

  public ILProeTrailDialogEventManager()
  {
    super("RunProeTrail");

    m_cmbWSNames = new icWorkspaceListComboBoxModel(this);

    m_docRunMode = new ILPlainDocument();

    try
    {
      // Seeds the run mode with 0, so Execute works without the user typing a mode; the dialog's
      // field shares this document and shows that value.
      m_docRunMode.remove(0, m_docRunMode.getLength());
      m_docRunMode.insertString(0, "0", null);
    }
    catch (BadLocationException e)
    {
      // we will never get this exception because we know the document is
      // of the correct size
    }
    m_docTrailFileName = new ILPlainDocument();
    // Actions are added before getDialog hands the action model to the dialog, which registers its
    // buttons under the same command names.
    addActions();

  }

  /**
   * Defines all actions that are recognized by this MBEL.
   */
  private void addActions()
  {
    m_actionModel.addAction(new icLaunchFileChooserAction(this));
    m_actionModel.addAction(new icExecuteAction(this));
    m_actionModel.addAction(new icCancelAction(this));
  }

  /**
   * Returns a reference to the dialog window.
   **/
  public ILProETrailDialog getDialog(ILBaseFrame owner)
  {
    // The dialog is built only once; later calls return the same window and ignore owner.
    if (getWindow() == null)
    {
      attach(new ILProETrailDialog(m_actionModel,
                                   owner,
                                   m_cmbWSNames,
                                   m_docRunMode,
                                   new icGraphicsCheckBoxListener(),
                                   m_docTrailFileName));
    }
    return ((ILProETrailDialog) getWindow());
  }

  protected void execRunProETrail(String wsName, int runMode, boolean bGraphics, String strFileToProcess)
    throws ILAppException
  {
    // If the run throws, the exception propagates before the event is fired, so listeners hear
    // only of runs that returned normally.
    LDBInfo.runProETrail(strFileToProcess, runMode, bGraphics, wsName);
    // Arguments are boxed in the order workspace, run mode, graphics flag, file. The workspace is
    // null when the placeholder was chosen.
    Object arguments[] =
      {
        wsName, new Integer(runMode), new Boolean(bGraphics), strFileToProcess
      };
    eventPerformed(new ILEvent("executeProETrail", arguments, this, true));
  }

  public void execCancel()
  {
    // The dialog is closed with code 2 before listeners are notified.
    closeDialog(2);
    eventPerformed(new ILEvent("cancel", this));
  }

  public void onExecute()
  {
    String strFileToProcess = null;

    try
    {
      strFileToProcess = m_docTrailFileName.getText(0, m_docTrailFileName.getLength());
    }
    catch (BadLocationException ble)
    {
      // we will never get this exception because we know the document is
      // of the correct size
    }

    if ((strFileToProcess != null) && (strFileToProcess.length() > 0))
    {
      // make sure that file exists
      File f = new File(strFileToProcess);
      // A missing file shows an error and returns without closing, so the user can correct the
      // path.
      if (!f.exists())
      {
        showErrorMessage(ResourceManager.getString("lblFileDoesNotExist"));
        return;
      }

      boolean bGraphics = m_bGraphics;
      String strRunMode = null;

      try
      {
        strRunMode = m_docRunMode.getText(0, m_docRunMode.getLength());
      }
      catch (BadLocationException ble)
      {
        // we will never get this exception because we know the document is
        // of the correct size
      }

      Integer runMode = null;
      try
      {
        // Parsing is strict: "2" gives 2, while "two", " 2" or an empty field throws
        // NumberFormatException and keeps the dialog open with an error.
        runMode = new Integer(strRunMode);
      }
      catch (NumberFormatException nfe)
      {
        showErrorMessage(ResourceManager.getString("lblRunModeMustBeInteger"));
        return;
      }

      // no selection means no workspaces exist
      Object selectedWS = m_cmbWSNames.getSelectedItem();
      String wsSelection = (selectedWS != null) ? selectedWS.toString() : null;
      // Index 0 is the placeholder, so choosing it maps to a null workspace. The null test comes
      // first, so getElementAt is not reached when the model holds no names.
      String workspace = (wsSelection == null || wsSelection.equals(m_cmbWSNames.getElementAt(0)))
                         ? null
                         : wsSelection;

      try
      {
        execRunProETrail(workspace, runMode.intValue(), bGraphics, strFileToProcess);
      }
      catch (Exception e)
      {
        // A failed run is reported but does not stop the close below.
        showErrorMessage(e.getMessage());
      }
      // This runs after both success and failure, closing the dialog and firing a "cancel" event.
      // A successful execute therefore notifies listeners twice: executeProETrail, then cancel.
      onCancel();
    }
    else
    {
      showErrorMessage(ResourceManager.getString("lblTrailFileNameMustBeSpecified"));
    }
  }

  public void executeProETrail(String strWSName, int runMode, boolean bGraphics, String strFileToProcess)
    throws com.lorlevik.intralink.script.ILScriptException

  {
    try
    {
      // Unlike onExecute, this path neither checks that the file exists nor closes the dialog. Any
      // failure reaches the caller as ILScriptException carrying the original message.
      execRunProETrail(strWSName, runMode, bGraphics, strFileToProcess);
    }
    catch (Exception e)
    {
      throw new com.lorlevik.intralink.script.ILScriptException(e.getMessage());
    }
  }

  public void cancel()
  {
    // cancel and onCancel both lead to execCancel: one for direct callers, the other for the
    // cancel action.
    execCancel();
  }

  public void onCancel()
  {
    execCancel();
  }

  protected void onLaunchFileChooser()
  {
    ILFileChooser fileChooser = new ILFileChooser(new File(m_strCurrentDir));
    fileChooser.setDialogTitle(ResourceManager.getString("lblSelectTrailFile"));
    int selection = fileChooser.showDialog((ILProETrailDialog) getWindow(), ResourceManager.getString("lblOK"));
    // Any result other than approval, including dismissing the chooser, leaves the trail file
    // unchanged.
    if (selection != JFileChooser.APPROVE_OPTION)
    {
      return;
    }

    // save current directory
    ILProeTrailDialogEventManager.m_strCurrentDir = fileChooser.getCurrentDirectory().getAbsolutePath();
    // get the name of the selected file
    File newFile = fileChooser.getSelectedFile();
    // make sure the file exists
    if ((newFile != null) && (newFile.exists()))
    {
      // Replacing the shared document's content updates the dialog's trail-file field directly.
      // The folder above is remembered even when the chosen file does not exist.
      try
      {
        String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        m_docTrailFileName.remove(0, m_docTrailFileName.getLength());
        m_docTrailFileName.insertString(0, fileName, null);
      }
      catch (BadLocationException ble)
      {
        // we will never get this exception
      }
    }
  }

  /**
   * Acts as a data model for the workspace list combo box.
   **/
  private static class icWorkspaceListComboBoxModel
    extends AbstractListModel
    implements ComboBoxModel
  {

    /**
     * The selected entry is stored apart from the list, since ComboBoxModel leaves selection
     * storage to the model.
     */
    String m_selectedWSName;
    String m_wsNames[];
    private final ILProeTrailDialogEventManager eventManager;

    public icWorkspaceListComboBoxModel(ILProeTrailDialogEventManager eventManager) {
      this.eventManager = eventManager;
      m_selectedWSName = null;
      m_wsNames = null;
      String wsNames[] = Application.getWSNames();
      if (wsNames != null)
      {
        // One extra slot is added: workspaces {"a","b"} become {placeholder, "a", "b"}, size 3,
        // with the placeholder selected. Without a list from Application both fields stay null and
        // getSize reports 0, so the dialog shows a no-workspace label instead of the combo.
        m_wsNames = new String[wsNames.length + 1];
        m_wsNames[0] = ResourceManager.getString("mnMFWorkspaceNone");
        for (int i = 0; i < wsNames.length; ++i)
        {
          m_wsNames[i + 1] = wsNames[i];
        }
        m_selectedWSName = m_wsNames[0];
      }
    }

    public Object getSelectedItem()
    {
      return m_selectedWSName;
    }

    public void setSelectedItem(Object o)
    {
      // Non-String values, null included, are ignored, so once set the selection is never cleared.
      // The -1 indices tell listeners that the selection changed rather than an element.
      if (o instanceof String)
      {
        m_selectedWSName = (String) o;
        fireContentsChanged(this, -1, -1);
      }
    }

    public int getSize()
    {
      return (m_wsNames != null)
	  ? m_wsNames.length 
	  : 0;
    }

    public Object getElementAt(int index)
    {
      String wsName = null;
      // Indices outside the list yield null instead of an exception.
      if ((index >= 0) && (index < m_wsNames.length))
      {
        wsName = m_wsNames[index];
      }
      return wsName;
    }
  }
  /**
   * As an inner class it writes the enclosing manager's flag, which onExecute reads at run time
   * instead of querying the checkbox.
   */
  private class icGraphicsCheckBoxListener
    implements ItemListener
  {

    public void itemStateChanged(ItemEvent e)
    {
      JCheckBox cb = (JCheckBox) e.getItemSelectable();
      ILProeTrailDialogEventManager.this.m_bGraphics = cb.isSelected();
    }
  }

  private static class icLaunchFileChooserAction
    extends ILAction
  {
    private final ILProeTrailDialogEventManager eventManager;

    public icLaunchFileChooserAction(ILProeTrailDialogEventManager eventManager) {
      // The dialog registers its file-chooser button under this same command name, which is how
      // the button reaches this action.
      super(ILProETrailDialog.LAUNCH_FILE_CHOOSER_ACTION);
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
      eventManager.onLaunchFileChooser();
    }

  }

  private static class icExecuteAction
    extends ILAction
  {
    
    private final ILProeTrailDialogEventManager eventManager;

    public icExecuteAction(ILProeTrailDialogEventManager eventManager) {
      // Matches the command name of the dialog's execute button.
      super(ILProETrailDialog.EXECUTE_ACTION);
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
      eventManager.onExecute();
    }

  }

  private static class icCancelAction
    extends ILAction
  {

    private final ILProeTrailDialogEventManager eventManager;

    public icCancelAction(ILProeTrailDialogEventManager eventManager) {
      // "cancel" is also the command the dialog sends from its onCancel when its window closes, so
      // closing the window runs this action too.
      super("cancel");
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
      eventManager.onCancel();
    }

  }

}
