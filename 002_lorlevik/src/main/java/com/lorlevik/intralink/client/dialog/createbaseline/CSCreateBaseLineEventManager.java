/*
 * Runs the create-baseline dialog. It builds the member table and the BL model container, then
 * registers actions whose buttons call the on* handlers. Those handlers wrap exec* methods that
 * change members through m_BLModels; the optional-member, create and remove methods then broadcast
 * an ILEvent. setOptionalMembers and clearOptionalMembers reuse the same exec* code but turn
 * failures into ILScriptException, while setBaselineInfo writes straight into the container.
 * parsingOk re-evaluates the OK action on name edits, broadcasts and dependency updates, and
 * enableDisableApply gates the member buttons on the row selection.
 */
package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIVPreBaselineBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Manager for Create Baseline dialog.
 */
public class CSCreateBaseLineEventManager
  extends ILObjectDialogManager
{

  /**
   * Holds the dialog's form and member models. It is assigned in getObjectDialogTableModel, and
   * the constructor dereferences it right after super returns, so it must be set by then. Field
   * initializers run after super, so adding one, even = null, would overwrite any value set during
   * super.
   */
  protected BLCreateModelContainer m_BLModels;

  /** Local Event Manager for Browser */
  protected ILBrowserViewerLocalEventManager m_emBLBrowserViewerLocalEventManager;


  /**
   * Creates a new instance.
   * @exception com.lorlevik.intralink.ila.ILAppException
   */
  public CSCreateBaseLineEventManager(CSDependencyBrowser browser)
    throws ILAppException, ILTableModelException
  {
    super(browser,"CreateBaseline");

    final ILActionComponentModel actionModel = getActionComponentModel();
    // The action names registered here are the keys that addRemoveButton and enableDisableApply use to
    // bind and enable buttons.
    actionModel.addAction(new icSetOptionalPIV(this));
    actionModel.addAction(new icClearOptionalPIV(this));
    actionModel.addAction(new icSetTopPIV(this));
    actionModel.addAction(new icClearTopPIV(this));
    actionModel.addAction((new icSynchronizeBLNamesRLevels(this)));
    // Every edit of the baseline name field re-runs parsingOk, so OK follows the name as it is
    // typed.
    m_BLModels.getBaselineNameDocument().addDocumentListener(new icOnValueChangedDocumentListener());
    // Fills the release level once at start. execSynchronizeBLNamesRLevels does it again later
    // only when getTopPIVStatus is false.
    m_BLModels.setBLReleaseLevel();
  }

  protected boolean execApplyChanges()
    throws ILAppException, ILTableModelException
  {
    // The base step runs first. The baseline is then created from the current form values, with
    // the scope text read from the resource key blScopeDescCommonspace.
    super.execApplyChanges();
    final String strBLFolderKey = m_BLModels.getBaselineFolder();
    String scope = ResourceManager.getString("blScopeDescCommonspace");
    execCreateBaseline(m_BLModels.getBaselineName(), m_BLModels.getBaselineDesc(),
        strBLFolderKey, m_BLModels.getProtectedFlag().isSelected(),
        (String) m_BLModels.getBaselineTypeModel().getSelectedItem(),
        m_BLModels.getTopPIVNameInBaseline(), m_BLModels.getBaselineReleaseLevelKey(),
        m_BLModels.getPublicFlag().isSelected(), scope);
    // Success is reported unconditionally; failures leave as thrown exceptions rather than as
    // false.
    return true;
  }


  protected boolean checkUpdated()
    throws ILAppException
  {
    return true;
  }


  protected void setBroadcastMessage()
  {
    super.setBroadcastMessage();
    // Re-checks OK after the base broadcast step so its state matches the current name and row
    // count.
    parsingOk();
  }


  protected void dependencyUpdated()
    throws ILAppException, ILTableModelException
  {
    super.dependencyUpdated();
    // A dependency update can change how many objects are shown, which is part of the OK rule, so
    // OK is re-checked.
    parsingOk();
  }


  protected void parsingOk()
  {
    String blName = m_BLModels.getBaselineName();
    boolean toBeEnabled = false;
    try
    {
      // OK needs a non-empty name and at least one shown object; for example, name "B1" with 0
      // shown rows stays disabled. If the count query throws, the flag stays false and the error
      // is dropped.
      toBeEnabled = blName != null && !blName.equals("")
          && m_TableModel.getBrowser().shownObjCount() > 0;
    }
    catch (ILAppException ex)
    {
    }
    getActionComponentModel().setEnabled("ok", toBeEnabled);
  }


  public ILBaseDialog createDialog(JFrame owner)
    throws ILAppException
  {
    ILActionComponentModel actionModel = getActionComponentModel();
    // The dependency-criteria panel is optional: with no m_depCritLocManager, null is passed. The
    // cast needs the viewer of the manager built in getObjectDialogTableModel to be an ILTable.
    ILObjectDialog dialog = new icCSCreateBaselineDialog(this, owner,
        "lblCBCreateBaseLineWindowTitle", actionModel,
        m_TableModel, (m_depCritLocManager == null) ? null : m_depCritLocManager.createPanel(),
        (ILTable)m_emBLBrowserViewerLocalEventManager.getViewer());

    // The dialog is attached before its panels are added. BLCreatePanel shares actionModel and
    // m_BLModels with this manager, so its controls work on the same actions and data.
    attach(dialog);

    dialog.addPanels(new Object [] {
        new BLCreatePanel(actionModel, m_BLModels, false)});
    return dialog;
  }


  public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
  {
    // Returns the baseline viewer manager created with the table model; it is null until
    // getObjectDialogTableModel has run.
    return m_emBLBrowserViewerLocalEventManager;
  }


  protected ILObjectDialogTableModel getObjectDialogTableModel(Browser browser)
    throws ILAppException, ILTableModelException
  {
    // Builds the models once; later calls return the same table model whatever browser they pass.
    if (m_TableModel == null)
    {
      m_BLModels = new BLCreateModelContainer(browser, getActionComponentModel());
      // The table model comes from the container, so the container and this manager share one
      // table model instance.
      m_TableModel = m_BLModels.getBLMemberBrwTableModel();
      // The cast needs the container's member model to be a CSCreateBaseLineTableModel;
      // execCreateBaseline and enableApply cast to the same type.
      m_emBLBrowserViewerLocalEventManager = new ILBrowserViewerLocalEventManager("BASELINE",
          (CSCreateBaseLineTableModel) m_TableModel, this);
    }

    return m_TableModel;
  }


  protected ILTableSelectionModel getTableSelectionModel(String ViewDefKey)
  {
    // Ignores the view key and returns the table model's own selection model.
    return (ILTableSelectionModel) m_TableModel.getTableSelectionModel();
  }


  protected void onApply()
  {
  }


  /**
   * Any exception, including runtime ones, is shown to the user instead of propagating out of the
   * action.
   */
  protected void onSetTopPIV()
  {
    try
    {
      execSetTopPIV();
    }
    catch (Exception ex)
    {
      showErrorMessage(ex);
    }
  }


  protected void onClearTopPIV()
  {
    try
    {
      execClearTopPIV();
    }
    catch (Exception ex)
    {
      showErrorMessage(ex);
    }
  }


  /**
   * Only the two checked exceptions are caught and shown here; the script path in
   * setOptionalMembers rethrows them instead.
   */
  protected void onSetOptionalPIV()
  {
    try
    {
      execSetOptionalPIV();
    }
    catch (ILAppException ex)
    {
      showErrorMessage(ex);
    }
    catch (ILTableModelException ex)
    {
      showErrorMessage(ex);
    }
  }


  protected void onClearOptionalPIV()
  {
    // The dialog stays busy while optional members are cleared, and the busy state ends after any
    // checked error has been shown.
    beginBusyState();
    try
    {
      execClearOptionalPIV();
    }
    catch (ILAppException ex)
    {
      showErrorMessage(ex);
    }
    catch (ILTableModelException ex)
    {
      showErrorMessage(ex);
    }
    endBusyState();
  }


  public void setBaselineInfo(String baselineName, String strDesc, String strFolderKey,
      String strBLType, String topPIVName, String strBLRLevelKey, boolean isProtected,
      boolean isPublic)
      throws ILScriptException
  {
    try
    {
      // The container takes the folder key before the description, which is not this method's
      // parameter order.
      m_BLModels.setBLInfo(baselineName, strFolderKey, strDesc, strBLType, topPIVName, strBLRLevelKey,
          isProtected, isPublic);
    }
    catch (ILAppException ex)
    {
      // Only the message survives the conversion; the original exception and its stack trace are
      // not attached.
      throw new ILScriptException(ex.getMessage());
    }
  }


  public void setOptionalMembers()
    throws ILScriptException
  {
    try
    {
      // Does the same work as the Set Optional button, but errors go to the script caller as
      // ILScriptException.
      execSetOptionalPIV();
    }
    catch (ILAppException ex)
    {
      throw new ILScriptException(ex.getMessage());
    }
    catch (ILTableModelException ex)
    {
      throw new ILScriptException(ex.getMessage());
    }
  }


  public void clearOptionalMembers()
    throws ILScriptException
  {
    try
    {
      execClearOptionalPIV();
    }
    catch (ILAppException ex)
    {
      throw new ILScriptException(ex.getMessage());
    }
    catch (ILTableModelException ex)
    {
      throw new ILScriptException(ex.getMessage());
    }
  }


  /**
   * Selects every member row, resolves the folder key to a full path, and creates the baseline
   * through the pre-baseline browser. It then broadcasts setBaselineInfo with the user-facing
   * values. The browser cast needs the table model's browser to be a CSPIVPreBaselineBrowser.
   */
  protected void execCreateBaseline(String strBLbName, String strBLDesc, String strFolderKey,
      boolean isProtected, String strBaselineType, String strTopPIVName, String blReleaseLevelText,
      boolean isPublic, String strScope)
      throws ILAppException, ILTableModelException
  {
    ((CSCreateBaseLineTableModel) m_TableModel).selectAll();
    CSPIVPreBaselineBrowser preBaselineBrowser = (CSPIVPreBaselineBrowser) m_TableModel.getBrowser();
    String topPIVName = strTopPIVName;
    // A non-empty top PIV name is cut at its first '/', so "asm/7" becomes "asm". Such a name is
    // expected to contain '/'.
    if (topPIVName != null && !topPIVName.equals(""))
    {
      topPIVName = topPIVName.substring(0, topPIVName.indexOf('/'));
    }
    // The browser gets the folder's full path, not the key, and the same path goes into the event.
    CSFolderObjectInfo folderInfo = CSFolderObjectInfo.createByKey(strFolderKey);
    String folderFullpath = folderInfo.getFullPath();
    preBaselineBrowser.createBaseline(strBLbName, strBLDesc, folderFullpath, isProtected,
        strBaselineType, topPIVName, blReleaseLevelText, isPublic, strScope);
    String blReleaseLevel = null;
    // The event gets only the text after the last '/', so "root/Design" gives "Design". Text
    // without '/' stays whole, because lastIndexOf returns -1 and the substring starts at 0. The
    // browser above still received the full text.
    if (blReleaseLevelText != null && !blReleaseLevelText.equals(""))
    {
      blReleaseLevel = blReleaseLevelText.substring(blReleaseLevelText.lastIndexOf('/') + 1);
    }
    else
    {
      blReleaseLevel = blReleaseLevelText;
    }
    // Unlike the browser call, the event carries the untrimmed top PIV name and the trimmed
    // release level, with the two flags boxed as Boolean.
    Object[] eventArgs = {strBLbName, strBLDesc, folderFullpath,
        strTopPIVName, blReleaseLevel, strBaselineType,
        new Boolean(isProtected), new Boolean(isPublic)};

    eventPerformed(new ILEvent("setBaselineInfo", eventArgs, this));
  }


  protected void execSetOptionalPIV()
    throws ILAppException, ILTableModelException
  {
    // Passes status 1 to the container, then broadcasts; execClearOptionalPIV does the same with
    // 0.
    m_BLModels.setOptionalMembers(1);
    eventPerformed(new ILEvent("setOptionalMembers", this));
  }


  protected void execClearOptionalPIV()
    throws ILAppException, ILTableModelException
  {
    m_BLModels.setOptionalMembers(0);
    eventPerformed(new ILEvent("clearOptionalMembers", this));
  }


  protected void execSetTopPIV()
    throws ILAppException, ILTableModelException
  {
    // Unlike the optional-member methods, setting or clearing the top PIV broadcasts no event.
    m_BLModels.setTopPIVNameInBaseline();
  }


  protected void execClearTopPIV()
    throws ILAppException, ILTableModelException
  {
    m_BLModels.clearTopPIVNameInBaseline();
  }


  /**
   * Updates the row-count document each time Apply enablement is asked for, then returns the base
   * result unchanged.
   */
  protected boolean enableApply()
  {
    ((CSCreateBaseLineTableModel)m_TableModel).updateDocumentForRows();
    return super.enableApply();
  }


  protected void enableDisableApply()
  {
    super.enableDisableApply();
    ILActionComponentModel actionModel = getActionComponentModel();
    ListSelectionModel selectionModel = m_TableModel.getTableSelectionModel();
    // The optional-member buttons need any selection, and Set Top needs exactly one row. Because
    // the selection is non-empty, min equal to max means one row: rows 3..3 enable it, rows 3 and
    // 6 do not.
    boolean toBeEnabled = !selectionModel.isSelectionEmpty();
    actionModel.setEnabled("setOptionalMembers", toBeEnabled);
    actionModel.setEnabled("clearOptionalMembers", toBeEnabled);
    if (toBeEnabled)
    {
      toBeEnabled = selectionModel.getMinSelectionIndex() == selectionModel.getMaxSelectionIndex();
    }

    // With an empty selection toBeEnabled is still false here, so Set Top is disabled as well.
    actionModel.setEnabled("setTopPIV", toBeEnabled);
  }


  protected void execRemove(boolean blReleaseEnabled)
    throws ILAppException
  {
    // Removal goes through the container, and the broadcast always carries Boolean.FALSE as its
    // single argument.
    m_BLModels.removeFromBaseline();

    Object[] eventArgs = {Boolean.FALSE};
    eventPerformed(new ILEvent("removeObjects", eventArgs, this));
  }


  protected void execSynchronizeBLNamesRLevels()
    throws ILAppException
  {
    // The release level is reset only while getTopPIVStatus is false, but the name list is
    // repopulated in every case.
    if (!m_BLModels.getTopPIVStatus())
    {
      m_BLModels.setBLReleaseLevel();
    }
    m_BLModels.populateBLNameComboBox();
  }


  protected void onSynchronizeBLNamesRLevels()
  {
    // A checked failure during the sync is shown, and the busy state is still ended.
    beginBusyState();
    try
    {
      execSynchronizeBLNamesRLevels();
    }
    catch (ILAppException ex)
    {
      showErrorMessage(ex);
    }
    endBusyState();
  }


  /**
   * Routes every kind of document change (insert, remove or attribute) to parsingOk.
   */
  class icOnValueChangedDocumentListener
    implements DocumentListener
  {

    icOnValueChangedDocumentListener()
    {
    }


    public void insertUpdate(DocumentEvent documentevent)
    {
      changedUpdate(documentevent);
    }


    public void removeUpdate(DocumentEvent documentevent)
    {
      changedUpdate(documentevent);
    }


    public void changedUpdate(DocumentEvent documentevent)
    {
      parsingOk();
    }

  }

  /**
   * Dialog subclass that lays out the member buttons and supplies the help page key.
   */
  static class icCSCreateBaselineDialog
    extends ILObjectDialog
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icCSCreateBaselineDialog(CSCreateBaseLineEventManager cscreatebaselineeventmanager, JFrame jframe,
        String s, ILActionComponentModel ilactioncomponentmodel,
        ILObjectDialogTableModel ilobjectdialogtablemodel, Component component, ILTable iltable)
      throws ILAppException
    {
      super(jframe, s, ilactioncomponentmodel, ilobjectdialogtablemodel, component, iltable);
      eventManager = cscreatebaselineeventmanager;
    }


    protected void addRemoveButton(ILPanel panel)
    {
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
      ILActionComponentModel actionModel = getComponentModel();
      String strSetOptional = "lblWSBLSetOptional";
      String strClearOptional = "lblWSBLclearOptional";
      String strRemove = "lblRemove";
      String strSetTop = "lblWSBLSetTop";
      String strResetTop = "lblWSBLResetTop";

      // Parallel to astrButtonActions: index i pairs a resource label with its action key. Both
      // arrays must keep the same length and order.
      String astrButtonLabels[] = {strSetOptional, strClearOptional,
          strRemove, strSetTop, strResetTop};
      String astrButtonActions[] = {"setOptionalMembers", "clearOptionalMembers",
          "removeObjects", "setTopPIV", "clearTopPIV"};
      for (int i = 0; i < astrButtonLabels.length; i++)
      {
        ILButton button = new ILButton(ResourceManager.getString(astrButtonLabels[i]));
        // Binding each button to its action key lets enableDisableApply enable or disable it by
        // that key.
        actionModel.addComponent(astrButtonActions[i], button);
        buttonPanel.add(button);
      }
      // REMAINDER in both directions makes the button row take the rest of the grid, anchored west
      // and filling both ways.
      GridBagConstraints gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.anchor = GridBagConstraints.WEST;
      gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridbagconstraints.gridheight = GridBagConstraints.REMAINDER;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.weighty = 1.0D;
      gridbagconstraints.weightx = 300D;
      panel.add(buttonPanel, gridbagconstraints);
    }

    public URL getHlpUrl()
      throws MalformedURLException
    {
      return ResourceManager.getHlpUrl("hlpCSCreateBaseline");
    }

  }

  /**
   * Button action for setOptionalMembers. It starts enabled, and enableDisableApply later ties it
   * to a non-empty selection.
   */
  static class icSetOptionalPIV
    extends ILAction
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icSetOptionalPIV(CSCreateBaseLineEventManager cscreatebaselineeventmanager)
    {
      super("setOptionalMembers");
      eventManager = cscreatebaselineeventmanager;
      setEnabled(true);
    }


    public void actionPerformed(ActionEvent actionevent)
    {
      eventManager.onSetOptionalPIV();
    }

  }

  /**
   * Same pattern for clearOptionalMembers; clicks go to onClearOptionalPIV, which marks the dialog
   * busy.
   */
  static class icClearOptionalPIV
    extends ILAction
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icClearOptionalPIV(CSCreateBaseLineEventManager cscreatebaselineeventmanager)
    {
      super("clearOptionalMembers");
      eventManager = cscreatebaselineeventmanager;
      setEnabled(true);
    }


    public void actionPerformed(ActionEvent actionevent)
    {
      eventManager.onClearOptionalPIV();
    }

  }

  static class icSetTopPIV
    extends ILAction
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icSetTopPIV(CSCreateBaseLineEventManager cscreatebaselineeventmanager)
    {
      super("setTopPIV");
      eventManager = cscreatebaselineeventmanager;
      // Starts disabled; enableDisableApply enables it once exactly one row is selected.
      setEnabled(false);
    }


    public void actionPerformed(ActionEvent actionevent)
    {
      eventManager.onSetTopPIV();
    }

  }

  /**
   * Clear Top starts enabled, and enableDisableApply never changes it, unlike Set Top.
   */
  static class icClearTopPIV
    extends ILAction
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icClearTopPIV(CSCreateBaseLineEventManager cscreatebaselineeventmanager)
    {
      super("clearTopPIV");
      eventManager = cscreatebaselineeventmanager;
      setEnabled(true);
    }


    public void actionPerformed(ActionEvent actionevent)
    {
      eventManager.onClearTopPIV();
    }

  }

  /**
   * Starts disabled under the key ASynchronizeBLNameRLevels; when triggered, it runs
   * onSynchronizeBLNamesRLevels.
   */
  static class icSynchronizeBLNamesRLevels
    extends ILAction
  {

    private final CSCreateBaseLineEventManager eventManager;


    public icSynchronizeBLNamesRLevels(CSCreateBaseLineEventManager cscreatebaselineeventmanager)
    {
      super("ASynchronizeBLNameRLevels");
      eventManager = cscreatebaselineeventmanager;
      setEnabled(false);
    }


    public void actionPerformed(ActionEvent actionevent)
    {
      eventManager.onSynchronizeBLNamesRLevels();
    }

  }

}
