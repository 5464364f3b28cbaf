/*
 * Manages a workspace browsing window, where the selection in a tree of workspaces and their
 * contents decides which set of viewers is shown. The tree selection listener passes each new path
 * to selectNode. If the node type is the same as the last one, the current viewer manager is just
 * pointed at the new key; otherwise initializeViewers builds or reuses a viewer manager for the
 * type. A single list selection listener is moved between the viewers' table selection models so
 * that table selection changes update the actions. Notifications from other managers (object
 * creation, import, check-in, checkout, workspace deletion and creation) trigger refreshes or a
 * reselection of the tree root before they are passed to the superclass.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.dialog.rename.WSDuplicateObjectsManager;
import com.lorlevik.intralink.client.ws.WSFrame;
import com.lorlevik.intralink.client.ws.viewer.WSObjectsTypeViewerManager;
import com.lorlevik.intralink.client.ws.viewer.WSPITypeViewerManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ila.TreeObject;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Event manager for the workspace frame; the tree model and the tree selection model it creates
 * are shared with the WSFrame built in createFrame.
 */
public class WSEventManager extends WSBaseFrameEventManager
{

    protected WSTreeModel m_tmWSTreeModel;
    protected ILBaseTreeSelectionModel m_tsmWSTreeSelectionModel;
    /**
     * When true, selectNode does not post the "selectTree" script event; it is set only while the
     * root is reselected after a workspace deletion, and reset in a finally block.
     */
    protected boolean m_bIgnoreScriptSelectNode;
    /**
     * One listener instance that execSetCurrentViewerName and initializeViewers remove from the
     * old viewer's table selection model and add to the new one, so it stays registered once.
     */
    protected ListSelectionListener m_listSelectionListener;
    int m_treeObjectType = -1;
    /**
     * Node type whose viewer set is current; selectNode compares each new node's type with it to
     * choose between changing the source and building a new viewer set.
     */
    int m_treeNodeType = 0;

    public WSEventManager(String wsName, String wstype) throws ILAppException, ILTableModelException
    {
        // A wstype of "FTObject" gives base type "WorkspaceInfo", expansion node type 60 and a
        // title built from the workspace name; any other wstype gives "Workspace", node type 57
        // and the resource title.
        super(("FTObject".equals(wstype)) ? "WorkspaceInfo" : "Workspace", wsName, wstype);

        int nNodeTypeToExpand;
        if ("FTObject".equals(wstype))
        {
            nNodeTypeToExpand = 60;

            setFrameTitle(60, wsName);
        } else
        {
            nNodeTypeToExpand = 57;
            setEMTitle(ResourceManager.getString("lblWSBFrameTitle"));
        }

        m_tmWSTreeModel = new WSTreeModel(wsName, nNodeTypeToExpand);
        m_tsmWSTreeSelectionModel = new ILBaseTreeSelectionModel(m_tmWSTreeModel);

        //
        //******************[ attach to events from panels ]*****************************************
        //
        m_tsmWSTreeSelectionModel.addTreeSelectionListener(new icWSTreeSelectionListener());
        // The listener must exist before the initial selection below, because that selection runs
        // selectNode and initializeViewers registers this listener.
        m_listSelectionListener = new icViewerListSelectionListener();

        // select the initial node of the tree
        initSelectionPath(wsName, nNodeTypeToExpand == 57 ? 58 : 60);
    }

    /**
     * Returns the viewer manager for the current type name, as held by the base class.
     */
    public ILObjectTypeViewerManager getViewerManager()
    {
        return getCurrentViewerManager();
    }

    /**
     * Selects the node of the given type whose key is strSource and returns true; with a null or
     * empty source, or no match, it selects the root and returns false. Either way the new path
     * reaches icWSTreeSelectionListener and so selectNode.
     */
    protected boolean initSelectionPath(String strSource, int nNodeType)
    {
        TreePath optimalPath = null;
        if ((strSource != null) && (strSource.length() > 0))
        {
            optimalPath = m_tmWSTreeModel.findNode(nNodeType, strSource);
        }//if
        if (null != optimalPath)
        {
            m_tsmWSTreeSelectionModel.setSelectionPath(optimalPath);
            return true;
        } else
        {
            m_tsmWSTreeSelectionModel.setSelectionPath(new TreePath(m_tmWSTreeModel.getRoot()));
            return false;
        }

    }

    /**
     * Marks the current viewer for a full refresh and rebuilds the whole tree (null path). If
     * something is selected, a "refresh" event is posted; with no selection the base refresh runs
     * instead.
     */
    protected void execRefresh() throws ILAppException, ILTableModelException
    {

        TreePath treePath = m_tsmWSTreeSelectionModel.getSelectionPath();

        ILViewerLocalEventManager nlevelm = getCurrentViewerLocalEventManager();
        if (nlevelm != null) nlevelm.setRefresh();
        m_tmWSTreeModel.fireTreeStructureChanged(null);
        if (treePath != null)
        {
            String verb = "refresh";
            eventPerformed(new ILEvent(verb, this));
        } else
        {
            super.execRefresh();
        }

    }

    /**
     * In workspace mode (expansion type 57) the base class handles this. Otherwise the current
     * viewer is flagged for refresh (true) or as dirty (false), the tree is rebuilt, and the base
     * is called only when no path is selected.
     */
    public void refreshCurrentViewerLocalEventManager(boolean needsRefresh)
    {
        if (57 == m_tmWSTreeModel.getExpansionType())
        {
            super.refreshCurrentViewerLocalEventManager(needsRefresh);
        } else
        {
            TreePath treePath = m_tsmWSTreeSelectionModel.getSelectionPath();

            ILViewerLocalEventManager nlevelm = getCurrentViewerLocalEventManager();
            if (nlevelm != null)
            {
                if (needsRefresh) nlevelm.setRefresh();
                else nlevelm.setDirty();
            }

            m_tmWSTreeModel.fireTreeStructureChanged(null);
            if (treePath == null) super.refreshCurrentViewerLocalEventManager(needsRefresh);

        }
    }

    //******************[ viewer management ]***********************************************
    //
    // add standard actions
    public void addStandardActions()
    {
        // Base actions are added first, then the delete, new-workspace and open-PVC actions, each
        // holding a reference back to this manager.
        super.addStandardActions();
        //
        // add local actions
        //
        ILActionComponentModel actions = getActionComponentModel();
        actions.addAction(new icDeleteWorkspaceAction(this));
        actions.addAction(new icNewWorkspaceAction(this));
        actions.addAction(new icOpenPVCViewer(this));
    }

    /**
     * Builds the frame around the shared tree and selection models and attaches it. The selection
     * is then replayed quietly to sync the frame's viewer controls, title and folder caption,
     * without a script event or a source change.
     */
    public ILBaseFrame createFrame()
    {
        WSFrame frame = new WSFrame(getEMTitle(),
                getActionComponentModel(),
                m_tmWSTreeModel,
                m_tsmWSTreeSelectionModel);

        attach(frame);

        // update GUI, but only with events disabled
        try
        {
            TreePath tpath = m_tsmWSTreeSelectionModel.getSelectionPath();
            selectNode(tpath, true);
            frame.updateViewerControls(getCurrentViewerManager());
            frame.setTitle(getEMTitle());
            frame.updateFolderCaption(tpath);
        } finally
        {
            // Runs even if the GUI sync throws, so the action enabled states still match the new
            // frame.
            updateActions();
        }

        return frame;
    }

    /**
     * Shows the viewers for the last node of treePath; a null path, as when the selection is
     * cleared, does nothing. In quiet mode no script event is recorded, the viewer source and
     * actions are left alone and the frame title is unchanged. Example: selecting two workspaces
     * (type 58) one after another builds the viewer manager once, then only calls setSource with
     * the second key.
     */
    protected void selectNode(TreePath treePath, boolean quietMode)
    {
        if (treePath != null)
        {
            int treeNodeType = 0;
            try
            {
                // Paired with endBusyState in the finally block, so the busy state ends even when
                // an exception is caught.
                beginBusyState();

                //
                //********************[ initialize viewer ]*****************************************
                //
                // determine viewer to display
                TreeNode node = (TreeNode) treePath.getLastPathComponent();
                treeNodeType = node.getType();
                String keyName = node.getKeyName();
                node.getName();
                setObjectKey(keyName);

                if (!quietMode)
                {
                    ILScriptManager scriptManager = ILScriptManager.getScriptManager();
                    // The selection is recorded as a script step only when it is not suppressed, a
                    // script manager exists and recording is not frozen.
                    if (
                        (!m_bIgnoreScriptSelectNode)
                        && (scriptManager != null)
                        && (!scriptManager.isRecordingFrozen())
                    )
                    {
                        String nodeName = Intralink.getNodeType(treeNodeType);

                        Object[] objs = { nodeName, keyName };
                        ILEvent event = new ILEvent("selectTree", objs, this);
                        eventPerformed(event);
                    }
                }

                WSFrame frame = (WSFrame) getFrame();

                // Same node type as before: the existing viewer set is kept and, outside quiet
                // mode, only its source is switched to the new key.
                if (m_treeNodeType == treeNodeType)
                {
                    ILAuditTrail.postGlobalMessage(
                        "New source for viewers: " + keyName +
                        " Type:"                   + ILStringConstants.ILNODENAMES[treeNodeType]);

                    ILObjectTypeViewerManager viewerManager = getCurrentViewerManager();
                    if (!quietMode)
                    {
                        viewerManager.setSource(keyName);
                        updateActions();
                    }
                    if (frame != null)
                    {
                        updateWSName(frame, viewerManager.getCurrentViewerLocalEventManager(keyName));
                        frame.refreshTabIcon();
                    }
                } // if needs a new set of viewers
                else
                {
                    ILAuditTrail.postGlobalMessage(
                        "New viewer set for tree node: "  + treeNodeType +
                        " Type:"                          + ILStringConstants.ILNODENAMES[treeNodeType]);
                    // m_treeNodeType is updated only after initializeViewers returns, so if it
                    // throws, the next selection of this type tries again.
                    initializeViewers(treeNodeType, keyName);
                    m_treeNodeType = treeNodeType;
                }

                if (!quietMode)
                {
                    setFrameTitle(treeNodeType, keyName);
                }

                if (frame != null)
                {
                    frame.updateFolderCaption(treePath);
                }
            } catch (Throwable t)
            {
                // treeNodeType is still 0 if the failure came before getType. A Blank viewer
                // manager carrying the error message is registered for the type name only if none
                // exists yet, so that the type still has something to show.
                ILAuditTrail.postGlobalError(t);

                String typeName = Intralink.getNodeType(treeNodeType);
                if (!isTypeNameDefined(typeName))
                {
                    addViewerManager(
                        new ILObjectTypeViewerManager.Blank(
                            typeName,
                            t.getMessage()
                        )
                    );
                }

            } finally
            {
                endBusyState();
            }
        }
    } //selectNode()

    /**
     * Runs execSetCurrentViewerName inside a busy state that ends even if it throws.
     */
    public void setCurrentViewerName(final String name)
    {
        try
        {
            beginBusyState();
            execSetCurrentViewerName(name);
        } finally
        {
            endBusyState();
        }

    }

    /**
     * Sets the frame's workspace name from the viewer's browser when that browser is a WSBrowser,
     * and to null otherwise. viewerEventManager must not be null.
     */
    protected void updateWSName(WSFrame frame, ILViewerLocalEventManager viewerEventManager)
    {
        String wsName = null;
        Browser browser = viewerEventManager.getBrowser();
        WSBrowser wsBrowser = null;
        if(browser instanceof WSBrowser)
            wsBrowser = (WSBrowser) browser;
        if(wsBrowser != null)
            wsName = wsBrowser.getWSName();
        frame.setWSName(wsName);
    }

    /**
     * Switches the current type's viewer to name and throws IllegalArgumentException if the
     * current type does not define that viewer. The source is the selected node's key, or the
     * root's key when nothing is selected.
     */
    public void execSetCurrentViewerName(final String name)
    {

        if (!isViewerDefined(getCurrentTypeName(), name))
        {
            throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist"));
        }//if

        //
        // stop listening to old viewer
        //
        ILViewerLocalEventManager nlevelm = getCurrentViewerLocalEventManager();
        // The shared listener is detached from the outgoing viewer first, so that hidden viewers
        // no longer drive updateActions.
        if ((null != nlevelm) && (null != m_listSelectionListener))
        {
            ILTableSelectionModel selectionModel = nlevelm.getTableSelectionModel();
            if (selectionModel != null)selectionModel.removeListSelectionListener(m_listSelectionListener);
        }

        TreeNode currentNode = null;
        TreePath selPath = m_tsmWSTreeSelectionModel.getSelectionPath();
        if (selPath != null) currentNode = (TreeNode) selPath.getLastPathComponent();
        if (currentNode == null) currentNode = (TreeNode) m_tmWSTreeModel.getRoot();

        String source = currentNode.getKeyName();
        //
        // listen to events from new viewer
        //
        ILObjectTypeViewerManager viewerManager;
        viewerManager = getCurrentViewerManager();

        ILViewerLocalEventManager levelm = viewerManager.getViewerLocalEventManager(name, source);
        viewerManager.setCurrentViewerName(name);

        if (null != levelm)
        {
            if (null != m_listSelectionListener)
            {
                ILTableSelectionModel selectionModel = levelm.getTableSelectionModel();
                if (selectionModel != null)selectionModel.addListSelectionListener(m_listSelectionListener);
            }
            try
            {

                // Marking the viewer dirty before setSource makes it reload for the source; any
                // failure here is shown to the user, but the title and frame viewer are still
                // updated below.
                levelm.setDirty();
                viewerManager.setSource(source);

                super.setCurrentViewerName(name);

            } catch (Exception e)
            {
                showErrorMessage(e);
            }

            WSFrame frame = (WSFrame) getFrame();
            setFrameTitle(currentNode.getType(), source);
            if (frame != null)
            {
                updateWSName(frame, levelm);
                frame.setCurrentViewer(name, levelm.getViewer());
            }

        } else //if not delegated viewer manager
        {
            // With no local event manager for the name, the base class is told "NONE".
            super.setCurrentViewerName("NONE");
        }

    } // setCurrentViewerName()

    /**
     * Makes the node type's viewer manager current, creating it on first use, and wires the
     * listener to the table selection model of its viewer for keyName. The local event manager
     * returned for keyName is dereferenced without a null check; a failure here reaches the catch
     * block in selectNode.
     */
    private void initializeViewers(int treeNodeType, String keyName) throws ILAppException, ILTableModelException
    {
        final String typeName = Intralink.getNodeType(treeNodeType);
        if (!isTypeNameDefined(typeName))
        {
            addViewerManager(treeNodeType, keyName);
        }

        setCurrentTypeName(typeName);

        ILObjectTypeViewerManager currentViewerManager = getCurrentViewerManager();

        ILViewerLocalEventManager nlevelm = currentViewerManager.getCurrentViewerLocalEventManager(keyName);
        ILTableSelectionModel selectionModel = nlevelm.getTableSelectionModel();

        if (null != selectionModel)
        {
            //
            // remove previous listener if any
            //
            if (null != m_listSelectionListener)
            {
                // Removing before adding keeps the listener from being registered twice when the
                // same model is reused.
                selectionModel.removeListSelectionListener(m_listSelectionListener);
            }
            //
            // listen to selection changes
            //
            selectionModel.addListSelectionListener(m_listSelectionListener);

            if (selectionModel instanceof ILTableListSelectionModel)
            {
                ((ILTableListSelectionModel) selectionModel).addILEventListener(this);
            }

        } //listen to selection changes

        WSFrame frame = (WSFrame) getFrame();
        if (frame != null)
        {
            // make sure that the viewer control is present
            frame.updateViewerControls(currentViewerManager);
        }

    }

    /**
     * Node types 57, 58, 61 and 62 get object-type viewer managers with different type strings; 59
     * and 60 get PI viewer managers, and only 60 is given the node name. Any other type gets a
     * Blank manager.
     */
    private void addViewerManager(int nodeType, String name)
    {
        try
        {
             ILObjectTypeViewerManager viewerManager0 = null;
             switch (nodeType)
             {
                case 57:
                    viewerManager0 = new WSObjectsTypeViewerManager("FTLOCALDB", this);
                    break;

                case 58:
                    viewerManager0 = new WSObjectsTypeViewerManager(this);
                    break;

                case 61:
                    viewerManager0 = new WSObjectsTypeViewerManager("FTWSPIVCONT", this);
                    break;

                case 62:
                    viewerManager0 = new WSObjectsTypeViewerManager("FTLILCONT", this);
                    break;

                case 59:
                    viewerManager0 = new WSPITypeViewerManager("FTWSPIV", "WSObject", getActionComponentModel(), this);
                    break;

                case 60:
                    viewerManager0 = new WSPITypeViewerManager("FTLIL", "FTObject", getActionComponentModel(), name, this);
                    break;

                default:
                    viewerManager0 = new ILObjectTypeViewerManager.Blank();
                    break;
            }

            addViewerManager(viewerManager0);

        } catch (Throwable all)
        {
            // When construction throws, a Blank manager labelled with the type name and a "Fatal
            // Error" message is registered in place of the failed one.
            final String msg = "Fatal Error : " + all.getMessage();
            ILAuditTrail.postGlobalError(msg + '\n' + all.toString());
            addViewerManager(
                new ILObjectTypeViewerManager.Blank(Intralink.getNodeType(nodeType), msg)
            );
        }

    }

    /**
     * Overrides the base hook with an empty body, so dirty-refresh requests do nothing here.
     */
    protected void refreshDirty()
    {
    }

    //
    //***********************[ events ]******************************************************
    //
    protected void eventNotification(ILEvent event)
    {
        String verb = event.getVerb();
        Object source = event.getSource();

        // createObject from any source, ok or cancel from the import chooser, and ok from the
        // duplicate-objects or check-in managers refresh the window and return without reaching
        // the superclass.
        if (
            verb.equals("createObject")
            || (
                (verb.equals("ok") || verb.equals("cancel"))
                && (source instanceof ILImportChooserEventManager)
            )
            || (
                (verb.equals("ok"))
                && (
                    (source instanceof WSDuplicateObjectsManager)
                    || (source instanceof WSCheckInEventManager)
                )
            )
        )
        {
            try
            {
                doRefresh(false);
            } catch (Exception e)
            {
                ILAuditTrail.postGlobalError(
                    "Refresh failed in WSEventManager" + e + '\n' + e.toString() + '\n' + verb);
            }
            return;

        } else if (verb.equals("checkout"))
        {
            ILAuditTrail.postGlobalMessage("WSRefresh on CheckOut-OK notification");
            try
            {
                doRefresh(false);
            } catch (Exception e)
            {
                ILAuditTrail.postGlobalError(
                    "Refresh failed in WSEventManager" + e + '\n' + e.toString());
            }//catch
        } else if (verb.equals("deleteWorkspace"))
        {
            // The selection is cleared before the tree is rebuilt, so that no selection points at
            // the deleted workspace.
            m_tsmWSTreeSelectionModel.clearSelection();

            m_tmWSTreeModel.fireTreeStructureChanged(null);
            Object root = m_tmWSTreeModel.getRoot();
            int sons = m_tmWSTreeModel.getChildCount(root);

            // With no workspace left under the root, the window is disposed and the manager
            // removed, and the method returns before the superclass sees the event.
            if (sons <= 0)
            { //
                //close the window if no object exists
                //
                ILAuditTrail.postGlobalMessage("Close the WS window due to the deletion - no WS to show");
                if (m_wndObj != null)
                {
                    m_wndObj.dispose();
                }
                removeManager();
                return;
            } else
            {
                //select the root
                try
                {
                    // The flag keeps the root reselection from being recorded as a script step;
                    // the finally block resets it even if the selection throws.
                    m_bIgnoreScriptSelectNode = true;

                    ILViewerLocalEventManager nlevelm = getCurrentViewerLocalEventManager();
                    if (nlevelm != null)
                    {

                        nlevelm.setRefresh();
                    }
                    m_tsmWSTreeSelectionModel.setSelectionPath(new TreePath(root));
                } finally
                {
                    m_bIgnoreScriptSelectNode = false;
                }
            }
        }

        else if (verb.equals("createWorkspace"))
        {
            // A new workspace forces a full refresh of the current viewer, then the event
            // continues to the superclass.
            refreshCurrentViewerLocalEventManager(true);

        } else if (verb.equals("launchProe"))
        {
            // node types are refreshed when Pro/E launches
            ILBaseFrame frame = getFrame();
            // Node types are reset and the frame repainted only when a frame exists; either way
            // the event does not go on to the superclass.
            if (frame != null)
            {
                m_tmWSTreeModel.refreshNodeTypes();
                frame.repaint();
            }
            return;
        }

        //
        // process superclass' events now
        //
        super.eventNotification(event);

    }

    //from helper methods
    public void execDeleteWorkSpace(String workspaceKey) throws ILAppException
    {
        // Delegates the deletion to the Intralink singleton.
        Intralink.getInstance().execDeleteWorkSpace(workspaceKey);
    }

    //from helper methods
    public void showWorkspace(String path) throws ILScriptException
    {
        // Selects the workspace node (type 58) whose key is path, then shows its "WSObjects"
        // viewer. On an unknown name, initSelectionPath has already selected the root before the
        // exception is thrown.
        if (!initSelectionPath(path, 58))
        {
            throw new ILScriptException(ResourceManager.getString("errInvalidName") + ":" + path);
        }
        execSetCurrentViewerName("WSObjects");
    }//showWorkspace()

    //from helper methods

    protected void execCreateNewWorkspace(String wkSpace, String containerName, boolean bShowInTree)
        throws ILAppException
    {
        // After the base creates the workspace the tree is always rebuilt. When the workspace is
        // to be shown, the selection is cleared first and the new workspace is then selected by
        // key as a type 58 node.
        super.execCreateNewWorkspace(wkSpace, containerName, bShowInTree);
        if (bShowInTree)
        {
            m_tsmWSTreeSelectionModel.clearSelection();
        }
        m_tmWSTreeModel.fireTreeStructureChanged(null);
        if (bShowInTree) initSelectionPath(wkSpace, 58);
    }

    //from helper methods
    public void setCurrentViewer(String name)
    {
        execSetCurrentViewerName(name);
    }

    /**
     * Selects the node named by a script. The type name is mapped to a node type; for any type
     * other than 57, setExpansionType(-1) is called before findNode searches. Exceptions are
     * rethrown as ILScriptException, and a missing node raises one naming type/name.
     */
    public void selectTree(String type, String name)
        throws ILScriptException
    {
        TreePath optimalPath = null;
        try
        {
            m_tsmWSTreeSelectionModel.clearSelection();
            int nodeType = Intralink.getNodeType(type);

            // WSTree
            if (nodeType != 57)
            // for other node types the folder expansion is stopped
            // before continuing the search
            {
                m_tmWSTreeModel.setExpansionType(-1);
            }//if
            optimalPath = m_tmWSTreeModel.findNode(nodeType, name);
            // The selection was cleared above, so when findNode returns null nothing stays
            // selected before the exception below.
            m_tsmWSTreeSelectionModel.setSelectionPath(optimalPath);
        } catch (Exception e)
        {
            throw new ILScriptException(e.getMessage() + '\n' + e.toString());
        }

        if (optimalPath == null)
        {
            throw new ILScriptException(
                ResourceManager.getString("errInvalidName") + ":" + type + '/' + name);
        }

    }

    /**
     * Assumes a current viewer local event manager exists; the tab title chooses the table
     * selection model.
     */
    protected ILTableSelectionModel getTableSelectionModel(final String inputTabTitle)
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        return manager.getTableSelectionModel(inputTabTitle);
    }

    /**
     * Opens an object viewer of the given type for the current viewer's object; nothing happens
     * when that viewer has no object info.
     */
    protected void onOpenPVCViewer(Integer viewerType)
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        ObjectInfo  objInfo = manager.getObjectInfo();
        if (objInfo != null)
        {
            openObjectViewer(objInfo, viewerType);
        }
    }

    /**
     * Writes the selected node, or the root when the path's last component is null, into the
     * report, followed by the base class content. With no selection, null is passed to
     * setNodeForHtml.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter reportAdapter)
        throws ILAppException, IOException
    {
        TreeNode curDir = null;

        TreePath selPath = m_tsmWSTreeSelectionModel.getSelectionPath();
        if (selPath != null)
        {
            curDir = (TreeNode) selPath.getLastPathComponent();
            if (curDir == null) curDir = (TreeNode) m_tmWSTreeModel.getRoot();
        }

        m_tmWSTreeModel.setNodeForHtml(curDir);
        m_tmWSTreeModel.writeObjectToReportAdapter(null, reportAdapter);

        // base class stuff
        super.writeCommonToReportAdapter(reportAdapter);
    }

    /**
     * Tree model whose nodes come from TreeObject.createWSTree for the workspace name and
     * expansion node type.
     */
    static class WSTreeModel extends ILBaseTreeModel
    {
        public WSTreeModel(String wsName, int nNodeTypeToExpand) throws ILAppException
        {
            super(-1);
            m_tree = TreeObject.createWSTree(wsName, nNodeTypeToExpand);
        }

        // overridden
        public boolean isLeaf(Object entity)
        {
            if (entity instanceof TreeNode)
            {
                int nodeType = ((TreeNode) entity).getType();
                if (
                    (nodeType == 59)
                    || (nodeType == 60)
                )
                {
                    return true;
                }
            }

            return false;
        }

        /**
         * Walks every node list in m_treeNodeMapping and sets the type of each node of type 58 or
         * 63 to -1; eventNotification calls it for "launchProe".
         */
        public void refreshNodeTypes()
        {
            for (Enumeration enum0 = m_treeNodeMapping.elements(); enum0.hasMoreElements();)
            {
                Vector v = (Vector) enum0.nextElement();
                for (int i = 0; i < v.size(); i++)
                {
                    TreeNode node = (TreeNode) v.elementAt(i);
                    int nodeType = node.getType();
                    if ((nodeType == 58) || (nodeType == 63))
                    {
                        node.setType(-1);
                    } // if
                } // inner cycle
            } // outer cycle
        }
    } // WSTreeModel

    /**
     * Updates the actions only once a table selection change has settled, not on each intermediate
     * adjusting event.
     */
    private class icViewerListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            if (!e.getValueIsAdjusting())
            {
                updateActions();
            }
        }
    }

    private class icWSTreeSelectionListener implements TreeSelectionListener
    {

        public void valueChanged(TreeSelectionEvent e)
        {
            // The new lead path is null when the selection is cleared; selectNode ignores null.
            TreePath treePath = e.getNewLeadSelectionPath();
            selectNode(treePath, false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    private static class icNewWorkspaceAction extends ILActionTrigger
    {
        public icNewWorkspaceAction(WSEventManager manager)
        {
            this(manager, "WSFrameWSNew");
        }

        protected icNewWorkspaceAction(WSEventManager manager, String name)
        {
            super(name);
            m_manager = manager;

            // add tooltips
            setEnabled(true);
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBNewWorkspace"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblWSBNewWorkspaceDescription"));

        }

        public void actionPerformed(ActionEvent e)
        {
            m_manager.onNewWorkspace();
        }

        protected String getUniqueManagerKey()
        {
            // The action is keyed to its manager's window type.
            return m_manager.getWindowType();
        }

        private WSEventManager m_manager;
    }

    ///////////////////////////////////////////////////////////////////////////
    private static class icDeleteWorkspaceAction extends ILActionTrigger
    {
        public icDeleteWorkspaceAction(WSEventManager manager)
        {
            this(manager, "WSFrameWSDelete");
        }

        protected icDeleteWorkspaceAction(WSEventManager manager, String name)
        {
            super(name);
            m_manager = manager;

            // add tooltips
            setEnabled(true);
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblDelete"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblDeleteWorkspace"));

        }

        public void actionPerformed(ActionEvent e)
        {
            m_manager.onDeleteWorkspace();
        }

        protected String getUniqueManagerKey()
        {
            return m_manager.getWindowType();
        }

        private WSEventManager m_manager;
    }

    /**
     * The action to open up PVC viewer
     */
    static class icOpenPVCViewer extends ILAction
    {
        icOpenPVCViewer(WSEventManager manager)
        {
            super("openPVC");
            m_manager = manager;
        }

        public void actionPerformed(ActionEvent e)
        {
            Integer inputUID = null;
            inputUID = (Integer) getValue(((pageableClass == null) ? (pageableClass = loadClass("java.awt.print.Pageable")) : pageableClass).getName());
            m_manager.onOpenPVCViewer(inputUID);
        }

        private WSEventManager m_manager;
    }

    /**
     * Cache for the Pageable class, filled by the first actionPerformed that needs it.
     */
    static Class pageableClass;

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
     * need no checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
