/*
 * Runs a browser made of a tree and a set of viewers. The constructor turns an optional object key
 * and view key into a starting source, then builds a search tree model and its selection model and
 * selects a first path. Each tree selection goes through selectNode, which may record a script
 * event. It then either points the current viewer local event manager at the new object, when the
 * node type is unchanged, or builds and switches to a viewer manager for the new type.
 * m_treeNodeType holds the type last shown, and m_listSelectionListener is moved from one table
 * selection model to the next so that table selections refresh actions.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.cs.CSFrame;
import com.lorlevik.intralink.client.cs.CSSearchTreeModel;
import com.lorlevik.intralink.client.cs.viewer.CSBaselineContainerTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSBaselineTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSBranchTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSFolderTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSLOContainerTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSLOTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSLOVTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSPIContainerTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSPITypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSPIVTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPContainerTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSSubmFormContainerTypeViewerManager;
import com.lorlevik.intralink.client.cs.viewer.CSSubmFormTypeViewerManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSBranchInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.LOVObjectInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The <code>CSEventManager</code> is the event manager of the
 * Commonspace browser.
 * <p>

 */
public class CSEventManager extends CSBaseFrameEventManager
{
  protected CSSearchTreeModel m_tmCSTreeModel;
  protected ILBaseTreeSelectionModel m_tsmCSTreeSelectionModel;
  /**
   * A single listener instance, so it can be removed from the old viewer's table selection model
   * before it is added to the new one, and is not registered twice.
   */
  protected ListSelectionListener m_listSelectionListener;
  /**
   * Set to -1 when a starting object was resolved and to 1 when no keys were given. The
   * constructor passes it to the tree model and createFrame passes it to the frame.
   */
  int m_treeObjectType = -1;
  /**
   * Node type of the viewers now shown. It starts at 0, so a first selection whose node type is 0
   * takes the reuse branch of selectNode instead of initializeViewers.
   */
  int m_treeNodeType = 0;

  /**
   * Constructs a <code>CSEventManager</code>, searches for an object defined
   * by the given keyName and viewName.
   * @param objectKey the value for the KeyName parameter.
   * @param viewKey the value for the ViewName parameter.
   * @exception ILAppException thrown if the specified object cannot be loaded.
   */
  public CSEventManager(String objectKey, String viewKey) throws
      ILAppException
  {
    super("Commonspace", objectKey, viewKey);
    try
    {
      setEMTitle(ResourceManager.getString("lblCSBrowser"));
      ILAppObject source = null;
      // Both keys are needed to pick a source; if either is null the tree is built with a null
      // source and object type 1.
      if (null != objectKey && null != viewKey)
      {
        int objectType = Intralink.getObjectType(objectKey);
        String objectName = viewKey;
       // Version keys are mapped to their parent. A PIV view key is parsed and the tree is sourced
       // from the PI with the same name; an LOV maps to its LO in the same way.
       if(objectType == ObjectInfo.tPIV)
        {
          CSPIVObjectInfo picInfo =
              CSPIVObjectInfo.createByKey(viewKey);
          objectType = ObjectInfo.tPI;
          objectName = picInfo.getName();
        }
        else if(objectType == ObjectInfo.tLOV)
        {
          LOVObjectInfo lovInfo =
              LOVObjectInfo.createByKey(viewKey) ;
          objectType = ObjectInfo.tLO ;
          objectName = lovInfo.getName() ;
        }
        else if(objectType == ObjectInfo.tBranch)
        {
          // A branch keeps its type but gets a name derived from its PI, e.g. PI name "abc" gives
          // "abc/main".
          CSBranchInfo branchInfo = CSBranchInfo.createByKey(viewKey) ;
          objectName = branchInfo.getPIName() + "/main";
        }
        else if (objectType==ObjectInfo.tRTPForm ||
                 objectType==ObjectInfo.tRTP)
        {
          objectName = RTPObjectInfo.createByKey(viewKey) .getName() ;
        }
        // Lookup uses the possibly remapped type together with the derived name.
        source = ObjectInfo.getObjectByKey(objectType, objectName);
        m_treeObjectType = -1;
      }
      else
      {
        m_treeObjectType = 1;
      }
      m_tmCSTreeModel = new CSSearchTreeModel(source,
          m_treeObjectType);
      m_tsmCSTreeSelectionModel = new ILBaseTreeSelectionModel(m_tmCSTreeModel);
      // The listener is registered before initSelectionPath runs at 125, so the initial selection
      // can reach selectNode through it.
      m_tsmCSTreeSelectionModel.addTreeSelectionListener(new icCSTreeSelectionListener());
      m_listSelectionListener = new icViewerListSelectionListener();
      addActions();
      initSelectionPath();
    }
    catch (ILAppException e)
    {
      /*
       * We need to remove manager in the case of error.
       */
      removeManager();
      // The same exception goes back to the caller after the manager has been unregistered.
      throw e;
    }
  }

  /**
   * When webPage is true (as from createFrame), selection is not recorded or marked dirty, a
   * reused viewer is not given the new source, and the title is left alone. A null path does
   * nothing.
   */
  protected void selectNode(TreePath path, boolean webPage)
  {
    if (path != null)
    {
      int nodeType = 0;
      try
      {
        beginBusyState();
        TreeNode treeNode = (TreeNode)path.getLastPathComponent();
        nodeType = treeNode.getType();
        ILAppObject obj = treeNode.getObject();
        String keyName = treeNode.getKeyName();
        treeNode.getName();

        setObjectKey(keyName);

        // Type-0 nodes are never recorded.
        if (!webPage && nodeType != 0)
        {
          ILScriptManager manager = ILScriptManager.getScriptManager();
          try
          {
            if (manager != null && !manager.isRecordingFrozen())
            {
              ObjectInfo info = ObjectInfo.createObjectInfo(obj);
              if (info != null)
              {
                String type = Intralink.getObjectType(obj.getType());
                keyName = info.getKeyName();
                Object[] param =
                {type, keyName};
                // The event name and its two parameters (type name, key name) match the
                // selectTree(typeName, keyName) method of this class.
                eventPerformed(new ILEvent("selectTree", param,
                    this));
              }
            }
          }
          catch (ILAppException e)
          {
            ILAuditTrail.postGlobalError("Error get an Object Info for a node <" +
                treeNode.getName() + "> : " + e.getMessage() + "\n" + e.toString());
            // When the failing node is the root, nodeType is forced to 0, so initializeViewers
            // picks the blank viewer manager for it.
            if (treeNode == (TreeNode)m_tmCSTreeModel.getRoot())
            {
              ILAuditTrail.postGlobalError("Root is invalid");
              nodeType = 0;
            }
          }
          setDirty();
        }

        // Same node type as before: the viewers stay, and only the source changes. Otherwise,
        // viewers for the new type are set up.
        if (m_treeNodeType == nodeType)
        {
          ILViewerLocalEventManager currentVLEM = getCurrentViewerLocalEventManager();
          ILAuditTrail.postGlobalMessage("New source for current viewer: " +
              obj.toString());
          if (!webPage)
          {
            currentVLEM.setSource(obj);
            currentVLEM.refreshDirty();
            updateViewerCount();
          }
        }
        else
        {
          ILAuditTrail.postGlobalMessage("New viewer set for tree node type: " +
              nodeType);
          initializeViewers(nodeType, obj);
          // Stored only after initializeViewers returns, so if it throws the old type is kept and
          // the next selection of this type tries again.
          m_treeNodeType = nodeType;
        }

        if (!webPage)
        {
          setFrameTitle(obj);
        }

        CSFrame frame = (CSFrame)getFrame();
        if (frame != null)
        {
          frame.updateFolderCaption(path);
        }
      }
      catch (Throwable t)
      {
        // If no viewer manager is registered for the node type yet, a blank one that carries the
        // error message is added, so the type still has something to show.
        ILAuditTrail.postGlobalError(t);
        String nodeTypeName = Intralink.getNodeType(nodeType);
        if (!isTypeNameDefined(nodeTypeName))
        {
          ILObjectTypeViewerManager manager =
              new ILObjectTypeViewerManager.Blank(nodeTypeName,
                                                  t.getMessage());
          addViewerManager(manager);
        }
      }
      finally
      {
        endBusyState();
      }
    }
  }

  private void addActions()
  {
    getActionComponentModel().addAction(new icOpenPVCViewer(this));
  }

  /**
   * Maps a tree node type number to a viewer manager and registers it. Any number not listed gets
   * a folder viewer manager.
   */
  private void addViewerManager(int nodeType, ILAppObject source)
  {
    try
    {
      ILObjectTypeViewerManager manager = null;

      switch (nodeType)
      {
        case 0:
        {
          manager = new ILObjectTypeViewerManager.Blank();
          break;
        }
        case 3:
        {
          manager = new CSPIVTypeViewerManager(this);
          break;
        }
        case 2:
        {
          manager = new CSPITypeViewerManager(source);
          break;
        }
        case 8:
        {
          manager = new CSBaselineContainerTypeViewerManager(source, this);
          break;
        }
        case 6:
        {
          // In lite mode, baseline nodes get a blank manager whose message is built from resource
          // strings, not a baseline viewer.
          if (Application.isLiteMode())
          {
            manager = new ILObjectTypeViewerManager.Blank(
                "BASELINE",
                ResourceManager.getString("mnBaselineInfo") + " - " +
                                                  ResourceManager.getString(
                "lblIntralinkMode") +
                ResourceManager.getString("lblNo"));
          }
          else
          {
            manager = new CSBaselineTypeViewerManager(source, this);
          }
          break;
        }
        case 4:
        {
          manager = new CSBranchTypeViewerManager();
          break;
        }
        case 7:
        {
          manager = new CSSubmFormContainerTypeViewerManager(source, this);
          break;
        }
        case 45:
        {
          manager = new CSRTPContainerTypeViewerManager(source, this);
          break;
        }
        case 44:
        {
          manager = new CSRTPTypeViewerManager(source, this);
          break;
        }
        case 9:
        {
          manager = new CSPIContainerTypeViewerManager(source, this);
          break;
        }
        case 5:
        {
          manager = new CSSubmFormTypeViewerManager(this);
          break;
        }
        case 39:
        {
          manager = new CSLOContainerTypeViewerManager(source, this);
          break;
        }
        case 40:
        {
          manager = new CSLOTypeViewerManager(this);
          break;
        }
        case 41:
        {
          manager = new CSLOVTypeViewerManager(this);
          break;
        }
        default:
        {
          manager = new CSFolderTypeViewerManager(source, this);
        }
      }
      addViewerManager(manager);
    }
    catch (Exception e)
    {
      // On any construction failure a blank manager with this "Fatal Error : " message is
      // registered under the type's name, so later isTypeNameDefined checks see the type as
      // defined.
      String errorMessage = "Fatal Error : " + e.getMessage();
      ILAuditTrail.postGlobalError(errorMessage + "\n" + e.toString());
      String name = Intralink.getNodeType(nodeType);
      addViewerManager(new ILObjectTypeViewerManager.Blank(name, errorMessage));
    }
  }

  /**
   * A viewer manager is created only the first time a type name is seen, and later selections of
   * that type reuse it. After switching the current type, the list selection listener is moved to
   * the new viewer's table model.
   */
  private void initializeViewers(int nodeType, ILAppObject source) throws
      ILAppException, ILTableModelException
  {
    String newTypeName = Intralink.getNodeType(nodeType);
    if (!isTypeNameDefined(newTypeName))
    {
      addViewerManager(nodeType, source);
    }

    setCurrentTypeName(newTypeName);
    ILObjectTypeViewerManager manager = getCurrentViewerManager();

    ILViewerLocalEventManager vlem =
        manager.getCurrentViewerLocalEventManager(source);
    ILTableSelectionModel tm = vlem.getTableSelectionModel();

    if (null != tm)
    {
      if (null != m_listSelectionListener)
      {
        // Removing before adding keeps the listener from being registered twice when the same
        // model is reached again.
        tm.removeListSelectionListener(m_listSelectionListener);
      }
      tm.addListSelectionListener(m_listSelectionListener);
      if (tm instanceof ILTableListSelectionModel)
      {
        ((ILTableListSelectionModel)tm).addILEventListener(this);
      }
    }
    CSFrame frame = (CSFrame)getFrame();
    if (frame != null)
    {
      frame.updateViewerControls(manager);
    }
  }

  /**
   * When source is null or has no object info, title stays null and the existing title is kept.
   */
  private void setFrameTitle(ILAppObject source)
  {
    String title = null;
    try
    {
      ObjectInfo oi = null;
      if (source != null)
      {
        // ----------------------------------------------
        //
        // If ObjectInfo exists, use name from it.
        //
        // ----------------------------------------------
        oi = ObjectInfo.createObjectInfo(source);
      }

      if (null != oi)
      {
        // Specialized names for some object types.
        if (13 == oi.getType())
        {
          title = ResourceManager.getString("lblCSBaselineReportFor");
        }
        else
        {
          String viewerName = getCurrentViewerName();
          // These viewers forward the viewer name:
          if ("ObjectInfo".equals(viewerName)
              || "ObjectBaselines".equals(viewerName)
              || "RTPObjects".equals(viewerName)
              || "CSFTObject".equals(viewerName)
              || "FTObject".equals(viewerName))
          {
            title = getCurrentViewerUIName();
          }
          if (title != null)
          {
            // For a viewer UI name "Details" and key "K1", the steps give "Details: " and then
            // "Details:  K1". Viewers not listed get the plain browser label with no key.
            title += ": ";
          }
        }

        // If no title and none of the special cases
        // were identified use the default.
        if (title == null)
        {
          title = ResourceManager.getString("lblCSBrowser");
        }
        else
        {
          // Append the key name of the object.
          title += " " + oi.getKeyName();
        }
      }
    }
    catch (ILAppException e)
    {
      /*
       * Show a title even if ObjectInfo fails.
       * Display the error so it is clear the title is bogus.
       */
      title = ResourceManager.getString("lblErrObjectInfo");
    }

    if (title != null)
    {
      setEMTitle(title);
    }
  }

  /**
   * Overridden with an empty body, so this call does nothing for this manager.
   */
  protected void refreshDirty()
  {
  }

  /**
   * Sets the current viewer  with a specified name.
   * @param name the viewer name.
   */
  public void setCurrentViewerName(String name)
  {
    // endBusyState runs in finally, so the busy state ends even when the name is rejected with
    // IllegalArgumentException.
    try
    {
      beginBusyState();
      execSetCurrentViewerName(name);
    }
    finally
    {
      endBusyState();
    }
  }

  /**
   * The core of function execution for
   * a <code>setCurrentViewerName</code> event.
   * Parameter 1 &mdash;
   * a <code>java.lang.String</code> that is
   *  the name for the viewer.
   */
  public void execSetCurrentViewerName(String name)
  {
    // Rejects a name that is not defined for the current type before any listener is moved.
    if (!isViewerDefined(getCurrentTypeName(), name))
    {
      throw new IllegalArgumentException(ResourceManager.getString(
          "errViewerNameDoesNotExist"));
    }
    // The listener is taken off the old viewer's table model before the superclass switches
    // viewers.
    ILViewerLocalEventManager vlem = getCurrentViewerLocalEventManager();
    if (null != vlem && null != m_listSelectionListener)
    {
      ILTableSelectionModel selectionModel =
          vlem.getTableSelectionModel();
      if (selectionModel != null)
      {
        selectionModel.removeListSelectionListener(m_listSelectionListener);
      }
    }

    super.setCurrentViewerName(name);

    TreeNode treeNode = null;
    TreePath path = m_tsmCSTreeSelectionModel.getSelectionPath();
    if (path != null)
    {
      treeNode = (TreeNode)path.getLastPathComponent();
    }
    // With no selection, the root node's object is used as the source.
    if (treeNode == null)
    {
      treeNode = (TreeNode)this.m_tmCSTreeModel.getRoot();
    }

    ILAppObject source = treeNode.getObject();
    vlem = getCurrentViewerLocalEventManager();
    // A null manager after the switch means the viewer has no local event manager yet. One is
    // obtained from the viewer manager with the source, and actions are updated afterwards.
    boolean needToUpdateUI = (vlem == null);

    if (needToUpdateUI)
    {
      vlem = getCurrentViewerManager().getCurrentViewerLocalEventManager(
          source);
    }

    if (null != vlem)
    {
      if (null != m_listSelectionListener)
      {
        ILTableSelectionModel selectionModel =
            vlem.getTableSelectionModel();
        if (selectionModel != null)
        {
          selectionModel.addListSelectionListener(m_listSelectionListener);
        }
      }

      try
      {
        vlem.setSource(source);
        vlem.refreshDirty();

        if (needToUpdateUI)
        {
          updateActions();
        }
      }
      catch (Exception e)
      {
        // Errors from setting the source are shown to the user, and the title and frame update
        // still run.
        showErrorMessage(e);
      }

      setFrameTitle(source);

      CSFrame frame = (CSFrame)getFrame();
      if (frame != null)
      {
        frame.setCurrentViewer(name, vlem.getViewer());
      }
    }
  }

  /**
   * Gets the current <code>CSFrame</code>
   * and provides access to its attributes and state.
   * @return the <code>CSFrame</code>.
   */
  public CSFrame getCSFrame()
  {
    return (CSFrame)getFrame();
  }

  public ILBaseFrame createFrame()
  {
    // The frame shares this manager's tree model and selection model, so selection in the frame
    // drives selectNode.
    CSFrame frame = new CSFrame(getEMTitle(),
                                getActionComponentModel(), m_treeObjectType,
                                m_tmCSTreeModel, m_tsmCSTreeSelectionModel);
    attach(frame);
    try
    {
      TreePath path = m_tsmCSTreeSelectionModel.getSelectionPath();
      // webPage is true here, so viewers are set up without recording, without marking dirty, and
      // without setting the title. The title is set from getEMTitle just after.
      selectNode(path, true);
      frame.updateViewerControls(this.getCurrentViewerManager());
      frame.setTitle(getEMTitle());
      frame.updateFolderCaption(path);
    }
    finally
    {
      // Runs in finally, so actions are updated even if the frame setup above throws.
      updateActions();
    }
    return frame;
  }

  /**
   * Selects the node that matches the view key for PIV or LOV object keys; for other keys, or when
   * no node matches, the root is selected.
   */
  public void initSelectionPath()
  {
    int objectType = -1;
    String keyName = getObjectKey();
    if (null != keyName)
    {
      objectType = Intralink.getObjectType(keyName);
    }
    String viewName = getViewKey();
    TreePath path = null;
    if (objectType == ObjectInfo.tPIV)
    {
      path = m_tmCSTreeModel.findNode(GenericTreeNode.ePIV, viewName);
    }
    else if (objectType == ObjectInfo.tLOV)
    {
      path = m_tmCSTreeModel.findNode(GenericTreeNode.eLOV, viewName);
    }
    if (null == path)
    {
      path = new TreePath(this.m_tmCSTreeModel.getRoot());
    }
    // Setting the path goes through the registered tree selection listener into selectNode.
    this.m_tsmCSTreeSelectionModel.setSelectionPath(path);
  }

  protected void execRefresh()
  {
    TreePath selection = m_tsmCSTreeSelectionModel.getSelectionPath();
    ILViewerLocalEventManager vlem = getCurrentViewerLocalEventManager();
    if (vlem != null)
    {
      // The viewer is marked for a full refresh before the tree structure change is fired.
      vlem.setRefresh();
    }
    m_tmCSTreeModel.fireTreeStructureChanged(null);
    if (selection != null)
    {
      // With a selection, a "refresh" event is posted; with none, the superclass refresh runs.
      this.eventPerformed(new ILEvent("refresh", this));
    }
    else
    {
      super.execRefresh();
    }
  }

  public void refreshCurrentViewerLocalEventManager(boolean deep)
  {
    // Expansion type 1 is the folder tree (see setShowFullTree). For other types, a deep refresh
    // calls setRefresh and a shallow one calls setDirty. The tree is then rebuilt, and the method
    // returns early if something is selected.
    if (1 !=
        m_tmCSTreeModel.getExpansionType())
    {
      TreePath selection = m_tsmCSTreeSelectionModel.getSelectionPath();
      ILViewerLocalEventManager vlem = getCurrentViewerLocalEventManager();
      if (vlem != null)
      {
        if (deep)
        {
          vlem.setRefresh();
        }
        else
        {
          vlem.setDirty();
        }
      }
      m_tmCSTreeModel.fireTreeStructureChanged(null);
      if (selection != null)
      {
        return;
      }
    }
    super.refreshCurrentViewerLocalEventManager(deep);
  }

  protected void onOpenPVCViewer(Integer viewerType)
  {
    ILViewerLocalEventManager vlem = getCurrentViewerLocalEventManager();
    // Does nothing when the current viewer has no object info.
    ObjectInfo oi = vlem.getObjectInfo();
    if (oi != null)
    {
      openObjectViewer(oi, viewerType);
    }
  }

  public void setCurrentViewer(String name)
  {
    // Unlike setCurrentViewerName, this calls the exec method directly, without entering the busy
    // state.
    execSetCurrentViewerName(name);
  }

  public void removeObjects(boolean isIRP) throws ILScriptException
  {
    try
    {
      deleteObjects(isIRP);
    }
    catch (ILAppException e)
    {
      // Wraps the application exception so script callers see only ILScriptException.
      throw new ILScriptException(e);
    }
  }

  public void selectTree(String typeName, String keyName) throws
      ILScriptException
  {
    TreePath node = null;
    try
    {
      // Clearing first means that selecting the path that is already selected is still a change
      // the listener sees.
      m_tsmCSTreeSelectionModel.clearSelection();
      int objectType = Intralink.getObjectType(typeName);
      if (objectType != ObjectInfo.tFolder)
      {
        // For non-folder types the tree is set to full expansion (-1), which is the same value
        // setShowFullTree uses for the full tree.
        m_tmCSTreeModel.setExpansionType( -1);
      }
      node = m_tmCSTreeModel.findObjectByType(objectType, keyName);
      m_tsmCSTreeSelectionModel.setSelectionPath(node);
    }
    catch (Exception e)
    {
      throw new ILScriptException(e);
    }
    // A key that matches no node is reported only after the selection has been set to null.
    if (node == null)
    {
      throw new ILScriptException(ResourceManager.getString(
          "errInvalidName"));
    }
  }

  /**
   * Opens the bookmark dialog on the selected node, as the Add Bookmark button does.
   */
  public void addBookmark()
  {
    getActionComponentModel().actionPerformed(new ActionEvent(this,
        ActionEvent.ACTION_PERFORMED, CSFrame.ACTION_BOOKMARK_ADD));
  }

  /**
   * Shows the full tree (true) or the folder tree (false), as View > Full Tree does.
   */
  public void setShowFullTree(boolean fullTree)
  {
    // -1 shows the full tree and 1 shows the folder tree.
    getCSFrame().setTreeExpansionType(fullTree ? -1 : 1);
  }

  protected ILTableSelectionModel getTableSelectionModel(String typeName)
  {
    return getCurrentViewerLocalEventManager().getTableSelectionModel(typeName);
  }

  protected void writeCommonToReportAdapter(ILReportAdapter reportAdapter) throws
      ILAppException, IOException
  {
    // Writes the selected node, or the root when nothing is selected, before the superclass's
    // common report data.
    TreeNode treeNode = null;
    TreePath selection = m_tsmCSTreeSelectionModel.getSelectionPath();
    if (selection != null)
    {
      treeNode = (TreeNode)selection.getLastPathComponent();
    }
    if (treeNode == null)
    {
      treeNode = (TreeNode)this.m_tmCSTreeModel.getRoot();
    }
    m_tmCSTreeModel.setNodeForHtml(treeNode);
    m_tmCSTreeModel.writeObjectToReportAdapter(null, reportAdapter);
    super.writeCommonToReportAdapter(reportAdapter);
  }

  private class icCSTreeSelectionListener implements TreeSelectionListener
  {
    /**
     * This method is used to process a selection event upon tree component.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
      // Only the new lead path is used; a cleared selection gives null, which selectNode ignores.
      selectNode(e.getNewLeadSelectionPath(), false);
    }
  }

  private class icViewerListSelectionListener implements ListSelectionListener
  {
    /**
     * This method is used to process a selection event upon table component.
     */
    public void valueChanged(ListSelectionEvent e)
    {
      // Waits until the adjustment ends, so actions are updated once per selection gesture, not at
      // every step of a drag.
      if (!e.getValueIsAdjusting())
      {
        updateActions();
      }
    }
  }

  static class icOpenPVCViewer extends ILAction
  {
    private final CSEventManager eventManager;

    icOpenPVCViewer(CSEventManager eventManager)
    {
      super("openPVC");
      this.eventManager = eventManager;
    }

    public void actionPerformed(ActionEvent ae)
    {
      // The viewer type is read from the action value stored under the Pageable class name as key,
      // and it may be null.
      Integer viewerType =
          (Integer)getValue(java.awt.print.Pageable.class.getName());
      eventManager.onOpenPVCViewer(viewerType);
    }
  }
}
