/*
 * Runs a distribution explorer window that pairs a folder tree with one viewer manager per tree
 * node type. Tree selection changes go through selectNode, which either gives the current viewer a
 * new source when the node type is unchanged or builds and activates the viewer for the new type.
 * Selection changes inside a viewer's table only refresh action state. A refresh reloads the tree
 * structure, broadcasts a refresh event and reselects the remembered path with script recording
 * frozen. The script-facing methods selectTree, setCurrentViewer and refresh report failures as
 * ILScriptException.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.distribution.component.DistExplorerFrame;
import com.lorlevik.intralink.distribution.component.viewer.DistBaseObjectViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistCompletedFolderViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistCompletedPackagesViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistRegistredObjectListViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistRegistredObjectViewerManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.DistApplication;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class DistBaseExplorerEventManager extends ILBaseFrameEventManager {
    protected ILBaseTreeModel m_treeModel;

    /**
     * Node type whose viewer is current; selectNode compares each new selection's type against it
     * to choose between reusing the viewer and calling initializeViewers.
     */
    protected int m_treeNodeType = 0;

    /**
     * Owned by this manager; its listener feeds every selection change into selectNode, so setting
     * a path here is how both scripts and refreshes change the displayed folder.
     */
    protected TreeSelectionModel m_treeSelModel = new DefaultTreeSelectionModel();

    /**
     * One shared listener instance, so execSetCurrentViewerName can detach it from the old
     * viewer's table and attach it to the new one; it only updates action state.
     */
    protected ListSelectionListener m_listSelectionListener = new icViewerSelectionListener();

    static {
        // Runs once when the class loads, before any explorer manager is constructed.
        DistApplication.initDistribution();
    }

    /**
     * The tree model must be supplied before construction finishes, because the constructor reads
     * its root at once.
     */
    public DistBaseExplorerEventManager(String entryType, ILBaseTreeModel treeModel) {
        super(entryType, null, null);
        m_treeModel = treeModel;
        // The listener is registered before the preselection below, so setting that path already
        // runs selectNode with isForFrameCreation false.
        m_treeSelModel.addTreeSelectionListener(new icTreeSelectionListener());
        Object root = m_treeModel.getRoot();
        // A null root or a root without children leaves nothing selected; createFrame then passes
        // a null path, which selectNode ignores.
        if ((root != null) && (m_treeModel.getChildCount(root) >= 1)) {
            TreeNode nde = (TreeNode) m_treeModel.getChild(root, 0);
            m_treeSelModel.setSelectionPath(m_treeModel.getPathForNode(nde));
        }
    }

    /**
     * Reapplies the constructor's selection to the new frame with isForFrameCreation true, so
     * nothing is recorded or marked dirty. Errors are shown, actions are updated in every case,
     * and the window is returned even when it is null.
     */
    public ILBaseFrame createFrame() {
        try {
            TreePath selection = m_treeSelModel.getSelectionPath();
            DistExplorerFrame frame = getDistExplorerFrame();
            if (frame != null) {
                selectNode(selection, true);
                frame.updateViewerControls(getCurrentViewerManager());
                m_treeModel.addBusyStateListener(frame);
                frame.updateFolderCaption(selection);
            }
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            updateActions();
        }

        return getDistExplorerFrame();
    }

    /**
     * A null path does nothing. Busy state is always ended in finally, and failures are only
     * logged, so the tree keeps its new selection even if the viewer did not follow.
     */
    protected void selectNode(TreePath selection, boolean isForFrameCreation) {
        if (null != selection) {
            try {
                beginBusyState();
                TreeNode nde = (TreeNode) selection.getLastPathComponent();
                int nodeType = nde.getType();

                // a new inbox package node is shown with the inbox package viewer and marked as read
                if (nodeType == TreeNode.eDistInPackageNew) {
                    // The remapped type is also used for the recorded type name and the
                    // m_treeNodeType comparison. Moving between new and read inbox package nodes
                    // therefore reuses one viewer.
                    nodeType = TreeNode.eDistInPackage;
                    DistInboxPackageObjectInfo packageInfo = new DistInboxPackageObjectInfo(nde.getObject());
                    packageInfo.setReadStatus(true);
                }

                ILAppObject appObject = nde.getObject();
                nde.getKeyName();
                nde.getName();
                // Only selections not made for frame creation are recorded, as a selectTree call
                // with the type name and key name that selectTree can later replay through
                // findNode; restoreSelectedPath freezes recording so refresh reselections are not
                // recorded.
                if (!isForFrameCreation) {
                    ILScriptManager manager = ILScriptManager.getScriptManager();
                    if ((manager != null) && (manager.isRecordingFrozen() == false)) {
                        String typeName = ILStringConstants.ILNODENAMES[nodeType];
                        Object[] args = new Object[] { typeName, nde.getKeyName() };
                        eventPerformed(new ILEvent("selectTree", args, this));
                    }
                    setDirty();
                }
                // Same type as before: the viewer already shown gets the node's object as source.
                // For example, clicking one registered object after another keeps one viewer and
                // only swaps its source.
                if (m_treeNodeType == nodeType) {
                    // update display
                    ILViewerLocalEventManager vm = getCurrentViewerLocalEventManager();
                    ILAuditTrail.postGlobalMessage("New source for current viewer: " + appObject.toString());
                    vm.setSource(appObject);
                    if (!isForFrameCreation) {
                        vm.refreshDirty();
                    }
                } else {
                    // m_treeNodeType is assigned only after initializeViewers succeeds, so if
                    // building the viewer throws, the old type is kept and the next selection of
                    // that type tries again.
                    ILAuditTrail.postGlobalMessage("New viewer set for tree node type: " + nodeType);
                    initializeViewers(nodeType, appObject);
                    m_treeNodeType = nodeType;
                }
                DistExplorerFrame frame = (DistExplorerFrame) getFrame();
                if (frame != null) {
                    frame.updateFolderCaption(selection);
                }
                updateActions();
            } catch (Exception e) {
                // The error is posted to the audit trail rather than shown to the user.
                ILAuditTrail.postGlobalError(getClass().getName() + ".valueChanged(TreeSelectionEvent)" + e.getMessage());
            } finally {
                endBusyState();
            }
        }
    }

    protected void addActions() {
        // The refresh action holds this manager and calls onRefresh when triggered.
        getActionComponentModel().addAction(new icRefreshAction(this));
    }

    /**
     * Returns null for a type with no viewer manager, or when building the manager throws.
     */
    protected ILObjectTypeViewerManager createViewerManager(int entryType, ILAppObject entryValue) {
        ILObjectTypeViewerManager m = null;
        try {
            // Each manager shares this frame's action component model and receives this manager as
            // its owner.
            switch (entryType) {
            case TreeNode.eRegisteredObjectList:
                m = new DistRegistredObjectListViewerManager(getActionComponentModel(), entryValue, this);
                break;
            case TreeNode.eCompletedPackageList:
                m = new DistCompletedFolderViewerManager(getActionComponentModel(), entryValue, this);
                break;
            case TreeNode.eRegisteredObject:
                m = new DistRegistredObjectViewerManager(getActionComponentModel(), entryValue, this);
                break;
            case TreeNode.eCompletedPackage:
                m = new DistCompletedPackagesViewerManager(getActionComponentModel(), entryValue, this);
                break;
            default:
                break;
            }
            if (m != null) {
                ILAuditTrail.postGlobalMessage(getClass().getName() + ".addViewerManager(): " + m.getTypeName());
            }
        } catch (Exception e) {
            ILAuditTrail.postGlobalError(getClass().getName() + ".addViewerManager(int, ILAppObject)" + e.getMessage());
            m = null;
        }
        return m;
    }

    public DistExplorerFrame getDistExplorerFrame() {
        // The window must be a DistExplorerFrame; any other window type makes this cast throw
        // ClassCastException.
        return (DistExplorerFrame) getWindow();
    }

    protected void writeCommonToReportAdapter(ILReportAdapter reportAdapter) throws ILAppException, IOException {
        String value = null;
        TreePath selection = m_treeSelModel.getSelectionPath();
        // With no selection the report covers the root node instead.
        TreeNode selNode = selection != null ? (TreeNode) selection.getLastPathComponent() : (TreeNode) m_treeModel.getRoot();
        m_treeModel.setNodeForHtml(selNode);
        // The tree model's data is written before the superclass adds its common report content.
        m_treeModel.writeObjectToReportAdapter(value, reportAdapter);
        super.writeCommonToReportAdapter(reportAdapter);
    }

    /**
     * A viewer manager is built only the first time a type name is seen; later selections of that
     * type reuse the registered one. nodeType must index ILNODENAMES and be one of the types
     * createViewerManager handles, otherwise a call here throws and selectNode logs it.
     */
    protected void initializeViewers(int nodeType, ILAppObject appObject) throws ILAppException, ILTableModelException {
        if (!isTypeNameDefined(ILStringConstants.ILNODENAMES[nodeType])) {
            DistBaseObjectViewerManager vm = (DistBaseObjectViewerManager) createViewerManager(nodeType, appObject);
            ILViewerLocalEventManager vem = vm.getCurrentViewerLocalEventManager();
            ILTableListSelectionModel lsm = (ILTableListSelectionModel) vem.getTableSelectionModel();
            // The new viewer's table selection reports to the shared listener for action updates
            // and to this manager as an IL event listener.
            lsm.addListSelectionListener(m_listSelectionListener);
            lsm.addILEventListener(this);
            addViewerManager(vm);
        }
        setCurrentTypeName(ILStringConstants.ILNODENAMES[nodeType]);
        ((DistBaseObjectViewerManager) getCurrentViewerManager()).setSource(appObject);
        DistExplorerFrame frame = getDistExplorerFrame();
        if (null != frame) {
            frame.updateViewerControls(getCurrentViewerManager());
        }
    }

    public void setCurrentViewer(String tabName) throws ILScriptException {
        // Kept as a separate entry point that simply delegates to setCurrentViewerName.
        setCurrentViewerName(tabName);
    }

    /**
     * Sets the current viewer by name.
     * 
     * @param viewerName
     *            The new CurrentViewerName value
     */
    public void setCurrentViewerName(String viewerName) throws ILScriptException {
        beginBusyState();
        try {
            // Any failure, including the IllegalArgumentException for an unknown viewer name,
            // reaches the script as ILScriptException carrying both message and exception text.
            execSetCurrentViewerName(viewerName);
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage() + "\n" + e.toString());
        } finally {
            endBusyState();
        }
    }

    protected void refreshDirty() {
    }

    public void execSetCurrentViewerName(String viewerName) throws ILAppException, ILTableModelException {
        // The name is checked before the listener is detached, so an unknown name leaves the
        // current viewer fully wired.
        if (isViewerDefined(getCurrentTypeName(), viewerName) == false) {
            throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist"));
        }

        ILViewerLocalEventManager vem = getCurrentViewerLocalEventManager();
        if (null != vem) {
            // Detaching from the old viewer's table keeps the shared listener attached to the
            // visible viewer only.
            vem.getTableSelectionModel().removeListSelectionListener(m_listSelectionListener);
        }
        super.setCurrentViewerName(viewerName);
        Object[] args = new Object[] { viewerName };
        // Notifies listeners of the switch, which also lets a script recorder capture it.
        eventPerformed(new ILEvent("setCurrentViewer", args, this));
        TreeNode node = null;
        TreePath selection = m_treeSelModel.getSelectionPath();
        if (selection != null) {
            node = (TreeNode) selection.getLastPathComponent();
        }
        // Falls back to the root node when nothing is selected, so the new viewer always gets a
        // source.
        if (node == null) {
            node = (TreeNode) m_treeModel.getRoot();
        }
        ILAppObject value = node.getObject();
        // get ViewerLocalEventManager
        vem = getCurrentViewerLocalEventManager();
        if (null != vem) {
            ILTableSelectionModel lsm = vem.getTableSelectionModel();
            lsm.addListSelectionListener(m_listSelectionListener);
            // Source or refresh failures are shown but do not stop the frame from switching to the
            // new viewer.
            try {
                vem.setSource(value);
                vem.refreshDirty();
            } catch (Exception e) {
                showErrorMessage(e);
            }
            DistExplorerFrame frame = getDistExplorerFrame();
            if (frame != null) {
                frame.setCurrentViewer(viewerName, vem.getViewer());
            }
            updateActions();
        }
    }

    protected void eventNotification(ILEvent evt) {
        String verb = evt.getVerb();
        // Only events whose source is another event manager, with verb ok or createPackage,
        // trigger a refresh; every event is still passed on to the superclass afterwards.
        if (evt.getSource() instanceof ILEventManager) {
            if (verb.equals("ok") || verb.equals("createPackage")) {
                ILAuditTrail.postGlobalMessage("Refresh on OK notification");
                try {
                    execRefresh();
                } catch (Exception e) {
                    // Refresh failures here are only logged, so the notification chain continues.
                    ILAuditTrail.postGlobalMessage("Refresh on FAULT:" + e.getMessage());
                }
            }
        }
        super.eventNotification(evt);
    }

    protected ILTableSelectionModel getTableSelectionModel(String typeName) {
        // Requires a current viewer; with none this call throws a NullPointerException.
        ILViewerLocalEventManager vem = getCurrentViewerLocalEventManager();
        return vem.getTableSelectionModel(typeName);
    }

    public void selectTree(String typeName, String keyName) throws ILScriptException {
        // The type name is mapped back to a node type, then the node is found by type and key;
        // setting the path runs selectNode like a user click.
        TreePath path = m_treeModel.findNode(Intralink.getNodeType(typeName), keyName);
        if (null != path) {
            m_treeSelModel.setSelectionPath(path);
        } else {
            throw new ILScriptException(ResourceManager.getString("errFolderNotFound"));
        }
    }

    protected ILAppObject[] getViewerSelectionList(ILViewerLocalEventManager vem) throws ILAppException {
        ILAppObject selList[] = null;
        // Browser viewers map selected row indices to objects: with rows 2 and 5 selected the
        // result has two elements. With no rows selected the result is null; any other viewer
        // yields its single source object.
        if (vem instanceof ILBrowserViewerLocalEventManager) {
            ILBrowserViewerLocalEventManager bvm = (ILBrowserViewerLocalEventManager) vem;
            Browser browser = bvm.getBrowserTableModel().getBrowser();
            int[] ind = ((ILTableSelectionModel) vem.getBrowserTableModel().getSelectionModel()).buildSelectionList();
            if ((null != ind) && (0 < ind.length)) {
                selList = new ILAppObject[ind.length];
                for (int i = 0; i < ind.length; i++) {
                    selList[i] = browser.getObjectByIndex(ind[i]);
                }
            }
        } else {
            selList = new ILAppObject[] { (ILAppObject) vem.getSource() };
        }
        return selList;
    }

    /**
     * Interactive path: errors are shown in the frame, while refresh() rethrows them for scripts.
     */
    protected void onRefresh() {
        ILAuditTrail.postGlobalMessage("refreshing tree...");
        try {
            execRefresh();
        } catch (Exception e) {
            showErrorMessage(e);
        }
    }

    public void refresh() throws ILScriptException {
        try {
            execRefresh();
        } catch (Exception e) {
            throw new ILScriptException(e.getMessage());
        }
    }

    public void refreshCurrentViewerLocalEventManager(boolean isRefreshAll) {
        ILViewerLocalEventManager vm = getCurrentViewerLocalEventManager();
        if (vm != null) {
            // The manager is marked dirty first; isRefreshAll forces a full reload via setRefresh
            // before refreshDirty runs.
            setDirty();
            if (isRefreshAll) {
                vm.setRefresh();
            }
            vm.refreshDirty();
            updateViewerCount();
        }
    }

    /**
     * Recording is frozen around the reselection so a refresh does not add a selectTree step to a
     * running script; finally unfreezes it even if findNode throws.
     */
    protected void restoreSelectedPath(TreePath selectedPath) {
        ILScriptManager manager = ILScriptManager.getScriptManager();
        try {
            if (manager != null) {
                manager.freezeRecording();
            }
            m_treeSelModel.setSelectionPath(m_treeModel.findNode(selectedPath));
        } finally {
            if (manager != null) {
                manager.unfreezeRecording();
            }
        }
    }

    protected void execRefresh() throws ILAppException {
        // Order matters: the selection is remembered before the structure change, and clearing it
        // fires the tree listener with a null lead path, which selectNode ignores.
        beginBusyState();
        try {
            // remember selected paths for later restoration
            TreePath selectedPath = m_treeSelModel.getSelectionPath();
            // recreate tree
            m_treeModel.fireTreeStructureChanged(null);
            m_treeSelModel.clearSelection();
            // refresh viewers
            eventPerformed(new ILEvent("refresh", this));
            // restore selection
            if (selectedPath != null) {
                // Marking the viewer for full refresh means the reselection that follows reloads
                // data instead of just reusing cached rows.
                ILViewerLocalEventManager vm = getCurrentViewerLocalEventManager();
                if (vm != null) {
                    vm.setRefresh();
                }
                restoreSelectedPath(selectedPath);
            } else {
                // With nothing to reselect, the current viewer is refreshed directly, since no
                // selection event will reach selectNode.
                refreshCurrentViewerLocalEventManager(true);
            }
        } finally {
            endBusyState();
        }
    }

    class icViewerSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Table row changes only enable or disable actions; they never change the tree
            // selection.
            updateActions();
        }
    }

    class icTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            // Passes false so user clicks are recorded for scripts and mark the manager dirty.
            selectNode(e.getNewLeadSelectionPath(), false);
        }
    } // end of class icTreeSelectionListener

    /**
     * Static, so it keeps an explicit reference to its manager and routes the action to onRefresh.
     */
    static class icRefreshAction extends ILAction {
        private final DistBaseExplorerEventManager eventManager;

        public icRefreshAction(DistBaseExplorerEventManager eventManager) {
            super("DERefresh");
            this.eventManager = eventManager;
            this.putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("mnRefreshShortDescription"));
            this.putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("mnRefreshLongDescription"));
            this.putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("riRefresh"));

        }

        public void actionPerformed(ActionEvent e) {
            eventManager.onRefresh();
        }
    }
}
