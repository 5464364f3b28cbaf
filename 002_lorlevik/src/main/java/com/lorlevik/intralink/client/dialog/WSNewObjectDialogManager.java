/*
 * Drives the new-object dialog and also serves scripted object creation. It owns the models that
 * WSNewObjectDialog binds to: it fills the type list from the database's type definitions, picks
 * the default check-in folder (or the root folder), and enables OK and Apply only while a name is
 * entered and a type is selected. Each creation runs in its own browser transaction and fires a
 * "createObject" event. All objects created in one session share one undo/redo frame, whose
 * description collects their names and is finalized when the dialog is closed with OK or Cancel.
 * Apply creates an object and keeps the dialog open; OK creates any pending object and then
 * closes.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.DBInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class WSNewObjectDialogManager extends ILBaseDialogEventManager 
{
  /**
   * The parent table supplies the browser used for every transaction, and it is refreshed before a
   * new object is opened in an editor.
   */
  protected ILBrowserTableModel m_ParentBrowserTableModel;
  protected LDBInfo m_ldbInfo;

  /**
   * Stays null until the first object of the session is created. After that it holds the frame
   * label followed by ";name" for each object, for example "label;a;b".
   */
  protected StringBuffer m_sbUndoRedoFrameName;
  protected ILListModel m_lstModel;
  protected DefaultListSelectionModel m_lstSelectionModel;
  protected PlainDocument m_tfmDefFolder, m_tfmObjectName;
  protected ILBaseTreeSelectionModel m_cbmTreeSelectionModel;
  protected ButtonModel m_cbmLaunchEditor;
  /**
   * Set true after the first successful commit and never set back to false. It keeps a later
   * failed creation from discarding the frame that earlier objects already belong to.
   */
  private boolean m_isObjectAdded;

  /**
   * Models and actions are set up before the listener is attached, so filling the type list and
   * choosing the default folder cannot fire the enable check. OK and Apply start disabled.
   */
  public WSNewObjectDialogManager(ILBrowserTableModel parent_model) {
    super("NewObject");

    m_ldbInfo = new LDBInfo();
    m_sbUndoRedoFrameName = null;
    m_lstModel = new ILListModel();
    m_lstSelectionModel = new DefaultListSelectionModel();
    m_tfmDefFolder = new PlainDocument();
    m_tfmObjectName = new PlainDocument();
    m_ParentBrowserTableModel = parent_model;
    addActions();
    populateListModel();
    initTreeModel();
    enableActions(false);
    m_cbmLaunchEditor = new JToggleButton.ToggleButtonModel();

    // A single listener watches both the name document and the type selection, so both kinds of
    // change apply the same enable rule.
    icOnValueChangedDocumentListener doc_listener = new icOnValueChangedDocumentListener();
    m_lstSelectionModel.addListSelectionListener(doc_listener);
    m_tfmObjectName.addDocumentListener(doc_listener);
    m_isObjectAdded = false;
  }

  /**
   * The parent model's browser must be a WSPIBrowser; any other type fails this cast.
   */
  protected WSPIBrowser getBrowser()
  {
    return (WSPIBrowser)m_ParentBrowserTableModel.getBrowser();
  }

  /**
   * Selects the folder stored as the default check-in folder when its key is non-empty, and the
   * root folder otherwise. Application errors are swallowed, which leaves the default folder
   * unselected.
   */
  protected void initTreeModel()
  {
    try 
    {
      m_cbmTreeSelectionModel = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
      String objid = Submit.getDefCheckinFolder();
      if(objid != null && objid.length() > 0)
      {
        CSFolderObjectInfo info = new CSFolderObjectInfo(CSFolderObjectInfo.getObjectByKey(objid));
        m_cbmTreeSelectionModel.setSelection(GenericTreeNode.eFolder, info.getFullPath());
      }
      else
        m_cbmTreeSelectionModel.setSelection(GenericTreeNode.eFolder, CSFolderObjectInfo.getRootFolderName());
    } 
    catch (ILAppException e) 
    {
      return;
    } 
  }

  /**
   * Builds the dialog over this manager's shared models and attaches it; the returned window is
   * the dialog just attached.
   */
  public ILBaseDialog createDialog(JFrame frame) 
  {
    attach(new WSNewObjectDialog(frame, getActionComponentModel(), m_lstModel, m_lstSelectionModel
                               , m_tfmObjectName, m_cbmLaunchEditor, m_cbmTreeSelectionModel, m_tfmDefFolder));
    return (ILBaseDialog) getWindow();
  }

  /**
   * Registers the Apply action alongside the base actions, so the "apply" button triggers onApply.
   */
  protected void addActions() 
  {
    super.addActions();
    getActionComponentModel().addAction(new icApplyAction(this));
  }

  /**
   * Each type definition row is read as [key, description]. An empty description is replaced with
   * a single space; because toString treats a blank description as missing, that entry is still
   * shown by its key, so a row ("Part", "") is listed as "Part".
   */
  protected void populateListModel() 
  {
    WSPIBrowser browser = getBrowser();
    try 
    {
      // The transaction is opened only to read the type definitions, so the finally block aborts
      // it rather than committing. On an application error the list keeps only the entries added
      // before the failure.
      beginBusyState();
      browser.xOpen();
      DBInfo dbInfo = new DBInfo();
      String[][] arInfo = dbInfo.getPITypeDefs();
      for (int i = 0; i < arInfo.length; i++) 
      {
        if (arInfo[i][1].length() == 0) 
        {
          arInfo[i][1] = new String(" ");
        }
        icListBoxElement pLBE = new icListBoxElement(arInfo[i][0], arInfo[i][1]);
        m_lstModel.addElement(pLBE);
      }
    } 
    catch (ILAppException e) 
    {
      return;
    } 
    finally 
    {
      if (browser.isXOpen()) 
      {
        browser.xAbort();
        endBusyState();
      }
    }
  }

  /**
   * OK and Apply are always switched together; Cancel is never disabled here.
   */
  protected void enableActions(boolean enable) 
  {
    ILActionComponentModel comp_model = getActionComponentModel();
    comp_model.setEnabled("ok", enable);
    comp_model.setEnabled("apply", enable);
  }

  /**
   * Copies a scripted request into the dialog's models so the visible form matches what is about
   * to be created. The type is found by key alone, because element equality ignores the
   * description. The folder document is emptied before the new path is inserted, whereas the name
   * is inserted at position 0 in front of any existing text.
   */
  protected void initNewObjectModels(String objectName, String typeName, String folderPath)
  {
    try 
    {
      m_tfmObjectName.insertString(0, objectName, null);
      int idx = m_lstModel.indexOf(new icListBoxElement(typeName, null));
      m_lstSelectionModel.setSelectionInterval(idx, idx);
      m_cbmTreeSelectionModel.setSelection(GenericTreeNode.eFolder, folderPath);
      m_tfmDefFolder.remove(0, m_tfmDefFolder.getLength());
      m_tfmDefFolder.insertString(0, folderPath, null);
    } 
    catch (BadLocationException e) 
    {
      return;
    } 
  }

  /**
   * If the pending creation fails, onNewObject has already shown the error and the dialog stays
   * open. An empty name creates nothing, and OK then just closes the dialog.
   */
  public void onOk()
  {
    if (onNewObject()) 
    {
      try {
        execOK();
      } catch (Exception e) {
        showErrorMessage(e);
      }
    }
  }

  /**
   * Runs only if at least one creation started a frame in this session, and passes on the
   * accumulated description.
   */
  private void finalizeUndoRedoFrame() throws ILAppException
  {
    if (null != m_sbUndoRedoFrameName)
    {
      WSPIBrowser pBrowser = getBrowser();
      ILUndoRedoFrame.finalizeUndoRedoFrameDescription(m_ldbInfo, pBrowser, m_sbUndoRedoFrameName.toString());
    }
  }

  /**
   * The frame must be finalized before the "ok" event is fired and the dialog closes, so listeners
   * see the completed frame.
   */
  protected void execOK() throws ILAppException, ILTableModelException
  {
    finalizeUndoRedoFrame();
    m_bOK_pending = false;
    eventPerformed(new ILEvent("ok", this, false));
    closeDialog(1);
  }

  /**
   * Cancel also finalizes the frame, because objects created with Apply are already committed.
   */
  protected void execCancel() throws ILAppException, ILTableModelException
  {
    finalizeUndoRedoFrame();
    super.execCancel();
  }

  /**
   * Entry point for scripts. The object is created whether or not a UI is shown, and the name
   * document is cleared afterwards either way. Any failure is rethrown as an ILScriptException
   * that carries only the original message.
   */
  public void createObject(String objectName, String typeName, String folderPath) throws ILScriptException {
    try {
      if(inGraphicMode())
      {
        initNewObjectModels(objectName, typeName, folderPath);
      }
      execNewObject(objectName, typeName, folderPath);
      m_tfmObjectName.remove(0, m_tfmObjectName.getLength());
    } 
    catch (Exception e) 
    {
      throw new ILScriptException(e.getMessage());
    }
  }

  /**
   * Unlike OK, Apply leaves the dialog open and returns focus to the name field for the next
   * object.
   */
  protected void onApply() 
  {
    onNewObject();
    ((WSNewObjectDialog)getWindow()).setFocusToObjectName();
  }

  /**
   * The selected type and the folder path are read before the name is checked, so a failure
   * reading them is reported even when the name is empty. An empty name creates nothing and still
   * returns true.
   */
  protected boolean onNewObject() 
  {
    try 
    {
      int idx = m_lstSelectionModel.getMinSelectionIndex();
      icListBoxElement pLBE = (icListBoxElement) m_lstModel.elementAt(idx);
      String folderName = m_tfmDefFolder.getText(0, m_tfmDefFolder.getLength());
      String objectName = m_tfmObjectName.getText(0, m_tfmObjectName.getLength());
      if (objectName != null && !objectName.equals("")) 
      {
        String id = execNewObject(objectName, pLBE.toKey(), folderName);
        // Clearing the name fires the shared listener, which disables OK and Apply until another
        // name is typed.
        m_tfmObjectName.remove(0, m_tfmObjectName.getLength());
        if (m_cbmLaunchEditor.isSelected())
          startObjectEditor(id, false);
      } 
      return true;
    } 
    catch (Exception e) 
    {
      showErrorMessage(e);
      return false;
    } 
  }

  /**
   * Refreshes the parent table so the new row exists, selects it by its key, and then opens the
   * editor on the browser's selection. Errors are shown rather than thrown, because the object is
   * already committed by then.
   */
  private void startObjectEditor(String id, boolean readonly)
  {
    if (null != id)
    {
      ILTableSelectionModel lm = (ILTableSelectionModel) m_ParentBrowserTableModel.getSelectionModel();
      try
      {
        m_ParentBrowserTableModel.refresh();
        lm.addSelectionInterval(0, id, id);
        getBrowser().startObjEditor(readonly);
      }
      catch(Exception e)
      {
        showErrorMessage(e);
      }
    }
  }

  /**
   * Returns the key of the created object. The first call in a session creates the undo/redo frame
   * inside the same transaction as the object itself. The "createObject" event carries [name,
   * type, folder] and is fired only after the commit.
   */
  private String execNewObject(String objname, String typename, String folderPath) throws ILAppException 
  {
    String id = null;
    WSPIBrowser browser = getBrowser();
    try 
    {
      browser.xOpen();

      if (null == m_sbUndoRedoFrameName)
      {
        m_sbUndoRedoFrameName = new StringBuffer(ResourceManager.getString("lblFrameCreateNewObject"));
        ILUndoRedoFrame.createUndoRedoFrame(m_ldbInfo, browser, null, false);
      }

      WSPIObjectInfo newobject = new WSPIObjectInfo(browser.createWSPI(objname, typename, folderPath));
      id = newobject.getKeyName();
      String name = newobject.getName();
      m_sbUndoRedoFrameName.append(';').append(name);

      browser.xCommit();
      m_isObjectAdded = true;
      String[] str = new String[3];
      str[0] = name;
      str[1] = typename;
      str[2] = folderPath;
      eventPerformed(new ILEvent("createObject", str, this, true));
    } 
    finally 
    {
      // The transaction is still open only if the commit was not reached. In that case it is
      // aborted, and if nothing has been added yet the frame name is dropped, so the next attempt
      // starts a fresh frame.
      if (browser.isXOpen()) 
      {
        browser.xAbort();
        if(!m_isObjectAdded)
          m_sbUndoRedoFrameName = null;
      }
    }
    return id;
  }

  /**
   * A type list entry. The key is what creation uses; the description is only for display.
   */
  private class icListBoxElement 
  {

    String m_strKey;
    String m_strDescr;

    public icListBoxElement(String key, String descr) 
    {
      m_strKey = key;
      m_strDescr = descr;
    }

    /**
     * Two entries are equal when their keys are equal, so a probe entry built with a null
     * description still finds a listed type. Passing any other kind of object fails the cast.
     */
    public boolean equals(Object anotherElement) 
    {
      return m_strKey.equals(((icListBoxElement) anotherElement).m_strKey);
    }

    /**
     * Falls back to the key when the description is null or blank, so the single space stored for
     * an empty description displays as the key.
     */
    public String toString() 
    {
      String tmp;

      if (null == m_strDescr || m_strDescr.trim().length() <= 0)
        tmp = m_strKey;
      else
        tmp = m_strDescr;
      return tmp;
    }

    public String toKey() 
    {
      return m_strKey;
    }
  }

  /**
   * Binds the "apply" action name to the owner's onApply.
   */
  protected static class icApplyAction extends ILAction 
  {
    private final WSNewObjectDialogManager owner;

    protected icApplyAction(WSNewObjectDialogManager owner) 
    {
      super("apply");
      this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) 
    {
      owner.onApply();
    }
  }

  /**
   * OK and Apply are enabled only when the name has at least one character and a type is selected.
   * For example, typing "bolt" with a type selected enables them, and deleting the last character
   * disables them again.
   */
  protected class icOnValueChangedDocumentListener implements DocumentListener, ListSelectionListener 
  {
    public void insertUpdate(DocumentEvent e) 
    {
      changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) 
    {
      changedUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) 
    {
      boolean sel = (m_tfmObjectName.getLength() > 0) && !m_lstSelectionModel.isSelectionEmpty();
      enableActions(sel);
    }

    public void valueChanged(ListSelectionEvent e) 
    {
      boolean sel = !m_lstSelectionModel.isSelectionEmpty() && (m_tfmObjectName.getLength() > 0);
      enableActions(sel);
    }

  }
}
