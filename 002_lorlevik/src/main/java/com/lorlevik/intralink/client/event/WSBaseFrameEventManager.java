/*
 * Gives a workspace browser window its actions and keeps their enabled states current, for both
 * the content of one workspace and the list of workspaces. Each action trigger calls either an on*
 * handler, which brackets the work in a busy state and shows errors in a dialog, or an exec*
 * method directly; public script methods call the same exec* methods and wrap failures in
 * ILScriptException. The exec* methods work on the browser from the current viewer's table model
 * and on the shared m_ldbInfo, which holds frame history and workspace names. Browser work usually
 * opens a transaction, commits, and aborts in finally if it is still open. doRefresh then rebuilds
 * the viewer and recomputes the undo/redo action states.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.cs.ILCheckoutEventManager;
import com.lorlevik.intralink.client.dialog.ChangeStatusManager;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILExportToWSManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.WSChangeStatusManager;
import com.lorlevik.intralink.client.dialog.WSModifyAttributesManager;
import com.lorlevik.intralink.client.dialog.WSModifyRelationshipEventManager;
import com.lorlevik.intralink.client.dialog.WSNewObjectDialogManager;
import com.lorlevik.intralink.client.dialog.rename.WSDuplicateObjectsManager;
import com.lorlevik.intralink.client.dialog.rename.WSRenameManager;
import com.lorlevik.intralink.client.preference.PreferenceEventManager;
import com.lorlevik.intralink.client.ws.WSBaseFrame;
import com.lorlevik.intralink.client.ws.WSFrameEventsTableModel;
import com.lorlevik.intralink.client.ws.WSFramesTable;
import com.lorlevik.intralink.client.ws.report.WSDependencyGraphEventManager;
import com.lorlevik.intralink.client.ws.report.WSDependencyReportEventManager;
import com.lorlevik.intralink.client.ws.report.WSGenericReportEventManager;
import com.lorlevik.intralink.client.ws.report.WSGenericReportFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.ila.WSLILBrowser;
import com.lorlevik.intralink.ila.WSLILSubmitFormBrowser;
import com.lorlevik.intralink.ila.WSObjBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.ila.WSSubmitFormBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Subclasses supply getViewerManager; everything else here is built on the current viewer, its
 * table model and the browser that model exposes.
 */
public abstract class WSBaseFrameEventManager extends ILBaseFrameEventManager
{
    /**
     * Of these description keys, WS_INSTANCE_REPORT, WS_WHEREUSED_REPORT and WS_EXTSIMP_REPORT are
     * passed to openWSGenericReportFrame as the description, where getSelectedObjectNameTitle
     * looks them up to form the report window title.
     */
    public static final String WS_DEPENDENCY_REPORT = "lblWSDependencyReportDescription";
    public static final String WS_BOM_REPORT = "lblWSBOMReportDescription";
    public static final String WS_WHEREUSED_REPORT = "lblWSWhereUsedReportDescription";
    public static final String WS_INSTANCE_REPORT = "lblWSInstanceReportDescription";
    public static final String WS_DEPENDENCY_GRAPH = "lblWSDependencyGraphDescription";
    public static final String WS_BOM_GRAPH = "lblWSBOMGraphDescription";
    public static final String WS_EXTSIMP_REPORT = "lblWSExtSimpRepDescription";

    /**
     * Created once in the constructor and shared by every method: frame numbers and counts for
     * undo/redo, the list of workspace names, synchronisation with CS, and the transaction that
     * onUncaughtException aborts.
     */
    protected LDBInfo m_ldbInfo;

    /**
     * The LDBInfo is created before addStandardActions runs, so any handler the registered actions
     * trigger later finds m_ldbInfo non-null.
     */
    public WSBaseFrameEventManager(String windowType, String msgKey, String title){
        super(windowType, msgKey, title);

        m_ldbInfo = new LDBInfo();
        addStandardActions();
    }

    /**
     * Passes null for both the message key and the title.
     */
    public WSBaseFrameEventManager(String windowType){
        this(windowType, null, null);
    }

    public LDBInfo getLDBInfo() {
        return m_ldbInfo;
    }

    /**
     * After the superclass has handled the failure, any transaction still open on m_ldbInfo is
     * aborted, so an operation that broke part-way does not leave it open for the next one.
     */
    protected void onUncaughtException() {
        super.onUncaughtException();
        if (m_ldbInfo.xIsOpen()) {
            m_ldbInfo.xAbort();
        }
    }

    public abstract ILObjectTypeViewerManager getViewerManager();

    /**
     * Registers every trigger under its string key, such as "WSFrameUndo"; updateUndoRedoActions,
     * testIntegration and updateActions later enable or disable actions through these same keys.
     * The constructor calls this method, so an override in a subclass runs before that subclass's
     * own fields are initialised.
     */
    public void addStandardActions()
    {
        ILActionComponentModel model = getActionComponentModel();

        model.addAction(new NewAction(this));
        model.addAction(new ImportAction(this));
        model.addAction(new StopAction(this));
        model.addAction(new FinishAction(this));
        model.addAction(new StartAction(this));
        model.addAction(new ExportWorkspaceAction(this));
        model.addAction(new ExportDiskAction(this));
        model.addAction(new UpdateAction(this));
        model.addAction(new UndoAction(this));
        model.addAction(new RedoAction(this));
        model.addAction(new PurgeUndoAction(this));
        model.addAction(new FrameManagerAction(this));
        model.addAction(new FramesReportAction(this));
        model.addAction(new RetrieveInstancesAction(this));
        model.addAction(new icRenameAction(this));
        model.addAction(new ChangeStatusAction(this));
        model.addAction(new RefreshAction(this));
        model.addAction(new SynchronizeAction(this));
        model.addAction(new OpenAction(this));
        model.addAction(new ViewAction(this));
        model.addAction(new CheckinAction(this));
        model.addAction(new ModifyRelationshipsAction(this));
        model.addAction(new SaveAsAction(this));
        model.addAction(new DependencyReportAction(this));
        // In lite mode the model holds no "WSFrameDependencyGraph" or "WSFrameBOMGraph" action,
        // but execDependencyGraph and execBOMGraph can still be reached through
        // openWindowDependencyGraph and openWindowBOMGraph.
        if (!Application.isLiteMode()) {
            model.addAction(new DependencyGraphAction(this));
        }
        if (!Application.isLiteMode()) {
            model.addAction(new BOMGraphAction(this));
        }
        model.addAction(new BOMReportAction(this));
        model.addAction(new InstanceReportAction(this));
        model.addAction(new WhereUsedReportAction(this));
        model.addAction(new icExtSimpReportAction(this));
        model.addAction(new icUpdateGhostAction(this));
        model.addAction(new ILEventManager.icUncaughtExceptionAction(this));
    }

    /**
     * Matches on the verb alone and ignores source and parameters. For example, an event with verb
     * "undo" from any manager returns true, while "openWindow" returns false and eventNotification
     * goes on to needUpdateForCurrentWS.
     */
    protected boolean needUpdateWS(ILEvent event) {
        // returns true, if the event can cause browser change
        String verb = event.getVerb();
        return verb.equals("startIntegrate") ||
               verb.equals("finishIntegrate") ||
               verb.equals("cancelIntegrate") ||
               verb.equals("undo") ||
               verb.equals("redo") ||
               verb.equals("purgeRedo") ||
               verb.equals("purgeUndo") ||
               verb.equals("executeProETrail") ||
               verb.equals("moveToFrame") ||
               verb.equals("refresh") ||
               verb.equals("removeObjects") ||
               verb.equals("ok");
    }

    /**
     * Has two branches. When the first parameter is a String, the result is true only for verb
     * "exportToWS" naming the workspace shown here: params {"ws1"} while ws1 is open gives true,
     * {"ws2"} gives false. Otherwise an "apply" from PreferenceEventManager recomputes the
     * undo/redo and integration action states on the spot without a refresh, and the method still
     * returns false.
     */
    protected boolean needUpdateForCurrentWS(ILEvent event) throws ILAppException
    {
        boolean bRet = false;
        // returns true, if the event can cause browser change
        String verb = event.getVerb();
        Object params[] = event.getParams();
        if ( (params != null) && (params.length > 0 ) && (params[0] instanceof String))
        {
            // getWSBrowser is null while the workspace list is shown, so no name can match and the
            // result stays false.
            WSBrowser wsb = getWSBrowser();
            if (wsb != null) {
                bRet = ((wsb.getWSName()).equals((String)event.getParams()[0]) && (verb.equals("exportToWS")));
            }
        } else {
            if (verb.equals("apply")){
                if (event.getSource() instanceof PreferenceEventManager) {
                    try {
                        beginBusyState();
                        updateUndoRedoActions();
                        testIntegration();
                    }
                    finally {
                        endBusyState();
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Types 59 and 60 prefix the title with the current viewer's UI name and " -"; every other
     * type uses the lblWSBFrameTitle text. The window name follows after a space, giving for
     * example "<viewer name> - ws1".
     */
    protected void setFrameTitle( int type, String winName ){
        String title = null;

        switch ( type ) {
        case 59:
        case 60:
            title = getCurrentViewerUIName() + " -";
            break;
        default:
            title = ResourceManager.getString("lblWSBFrameTitle");
            break;
        }

        if (title != null)
            setEMTitle(title + ' ' + winName);
    }

    /**
     * Checks in order and stops at the first true: the source is a WSCheckInEventManager, the verb
     * is in needUpdateWS, or the event concerns this workspace. An ILAppException in the last
     * check counts as no refresh. Refresh failures are only logged, and the superclass handling
     * runs in every case.
     */
    protected void eventNotification(ILEvent ev)
    {
        boolean needRefresh = ev.getSource() instanceof WSCheckInEventManager;
        if (!needRefresh) {
            needRefresh = needUpdateWS(ev);
            if(!needRefresh) {
                try {
                    needRefresh = needUpdateForCurrentWS(ev);
                } catch (ILAppException ile ){
                    needRefresh = false;
                }
            }
        }

        if (needRefresh) {
            try {
                // The busy state is ended in finally, so a refresh that fails still leaves the
                // window usable.
                beginBusyState();
                doRefresh(false);

                testIntegration();
            }
            catch (ILTableModelException ilmodex) {
                ILAuditTrail.postGlobalError("Refresh failed in ILBaseBrowserViewer" + ilmodex);
            } catch (ILAppException ile) {
                ILAuditTrail.postGlobalError("Refresh failed in ILBaseBrowserViewer" + ile);
            }
            finally {
                endBusyState();
            }
        }

        super.eventNotification(ev);
    }

    /**
     * Casts the window without checking, so a manager attached to a window of another type throws
     * ClassCastException here.
     */
    public WSBaseFrame getWSFrame() {
        return (WSBaseFrame)getWindow();
    }

    /**
     * The openWindow* methods below are script entry points. Each ignores owName and params, runs
     * the matching exec* method, and wraps any exception, runtime ones included, in
     * ILScriptException, so scripts only ever see that one type.
     */
    public void openWindowCheckIn(String owName, String params) throws ILScriptException {
        try {
            execCheckin();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowCheckOut(String owName, String params) throws ILScriptException {
        try {
            execCheckOut();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowModify(String owName, String params) throws ILScriptException {
        try {
            execModify();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowModifyRelationship(String owName, String params) throws ILScriptException {
        try {
            execModifyRelationships();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowDuplicateObjects(String owName, String params) throws ILScriptException {
        try {
            execDuplicateObjects();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowDependencyGraph(String owName, String params) throws ILScriptException {
        try {
            execDependencyGraph();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowDependencyReport(String owName, String params) throws ILScriptException {
        try {
            execDependencyReport();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowBOMGraph(String owName, String params) throws ILScriptException {
        try {
            execBOMGraph();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowBOMReport(String owName, String params) throws ILScriptException {
        try {
            execBOMReport();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowInstanceReport(String owName, String params) throws ILScriptException {
        try {
            execInstanceReport();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowWhereUsedReport(String owName, String params) throws ILScriptException {
        try {
            execWhereUsedReport();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowExtSimpReport(String owName, String params) throws ILScriptException {
        try {
            execExtSimpReport();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowChangeStatus(String owName, String params) throws ILScriptException {
        try {
            execChangeStatus();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowRenameObjects(String owName, String params) throws ILScriptException {
        try {
            execRename();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowCreateObject(String owName, String params) throws ILScriptException {
        try {
            execCreateObject();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * askWorkspaceName is inherited. Like the other on* handlers, this one shows a failure in a
     * dialog rather than throwing it, and ends the busy state in finally.
     */
    public void onNewWorkspace(){
        try {
            beginBusyState();
            askWorkspaceName(true, true); // create new workspace
        }
        catch (Exception e){
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * NewAction calls this one when a workspace's content is shown, and onNewWorkspace when the
     * workspace list is shown.
     */
    public void onCreateObject() {
        try {
            beginBusyState();
            execCreateObject();
        }
        catch (Exception e){
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Export to another workspace is not gated by isFrameLossAllowed, unlike import and create.
     */
    public void openWindowExport_to_Workspace(String owName, String params) throws ILScriptException {
        try {
            execExportToWorkspace();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowExport_to_Disk(String owName, String params) throws ILScriptException {
        try {
            execExport_to_Disk();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowImportToWS(String owName, String params) throws ILScriptException {
        try {
            execImportToWS();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    public void openWindowWorkspaceInfo(String owName, String params) throws ILScriptException {
        try {
            execObjectInfo();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * Runs the same sync as the Synchronize action, but failures reach the script as
     * ILScriptException.
     */
    public void synchronizeWithCS() throws ILScriptException {
        try {
            execSynchronizeWithCS();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * Whatever the argument, execDeleteSelected refreshes the viewer in its own finally block.
     */
    public void removeObjects(boolean refresh) throws ILScriptException {
        try {
            execDeleteSelected();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * Goes through execRefresh, which passes true to doRefresh, so script recording is not frozen
     * on this path. execInstanceReport also calls this method after retrieving instances, so a
     * failure there reaches it as ILScriptException.
     */
    public void refresh() throws ILScriptException {
        try {
            execRefresh();
        }
        catch (Exception e){
            throw new ILScriptException(e);
        }
    }

    /**
     * The selection model always comes from the current viewer's table model, whatever tableId
     * says. The result is null when there is no viewer or model, and the cast assumes that model
     * hands out an ILTableSelectionModel.
     */
    protected ILTableSelectionModel getTableSelectionModel(String tableId) {
        ILTableSelectionModel res = null;
        ILBrowserTableModel tablemodel = getBrowserTableModel();
        if (tablemodel != null) {
            res = (ILTableSelectionModel) tablemodel.getSelectionModel();
        }
        return res;
    }

    /**
     * Null when no viewer is current; getBrowser, getTableSelectionModel and getCurrentWSName all
     * pass that null on.
     */
    protected ILBrowserTableModel getBrowserTableModel() {
        ILBrowserTableModel btm = null;
        ILViewerLocalEventManager viewer = getCurrentViewerLocalEventManager();
        if (viewer != null) {
            btm = viewer.getBrowserTableModel();
        }
        return btm;
    }

    /**
     * Inside a workspace, returns the WSBrowser's name. On the workspace list (WSObjBrowser),
     * returns the key of the lead-selected row: with three workspaces listed and the second one
     * selected, the lead index is 1 and getKeyByIndex(1) gives its key. Returns null for any other
     * browser or an empty selection.
     */
    private String getCurrentWSName() throws ILAppException {
        String wsName   = null;
        ILBrowserTableModel model = getBrowserTableModel();

        if (model != null){
            Browser b = model.getBrowser();

            if (b instanceof WSBrowser)
                wsName = ((WSBrowser) b).getWSName();
            else if (b instanceof WSObjBrowser) {
                ListSelectionModel lsm = model.getSelectionModel();

                if (!lsm.isSelectionEmpty()) {
                    // A transaction is opened only when none is open yet. The finally block aborts
                    // only the one opened here, because the lookup only reads; a transaction the
                    // caller already had stays open.
                    boolean opened = !b.isXOpen();
                    int row    = lsm.getLeadSelectionIndex();

                    try {
                        if (opened)
                            b.xOpen();
                        wsName = b.getKeyByIndex(row);
                    }
                    finally {
                        if (opened) {
                            if (b.isXOpen())
                                b.xAbort();
                        }
                    }
                }
            }
        }
        return wsName;
    }

    /**
     * Null when there is no current table model; callers test the type with instanceof, which is
     * false for null.
     */
    public Browser getBrowser() {
        ILBrowserTableModel model = getBrowserTableModel();

        return (model != null ? model.getBrowser() : null);
    }

    /**
     * Null for every browser that is not a WSBrowser, including the workspace list. Exec methods
     * that call methods on the result without a null check require a workspace's content to be
     * current.
     */
    private WSBrowser getWSBrowser() {
        WSBrowser res = null;
        Browser b = getBrowser();

        if (b instanceof WSBrowser )
            res = (WSBrowser)b;

        return res;
    }

    /**
     * After the superclass and the undo/redo and integration updates, export to workspace stays
     * enabled only when more than one workspace exists: with one workspace, length 1 > 1 is false
     * and the action is switched off. This step never switches it back on.
     */
    public void updateActions(){
        super.updateActions();
        updateUndoRedoActions();
        testIntegration();

        try {
            ILActionComponentModel actionModel = getActionComponentModel();
            if (actionModel.getAction("WSFrameObjExportWorkspace").isEnabled()){
                actionModel.setEnabled("WSFrameObjExportWorkspace", (getLDBInfo().getWSNames()).length > 1);
            }
        } catch (ILAppException pex) {
            ILAuditTrail.postGlobalError("Error executing the getting number of workspaces" + pex);
        }
    }

    /**
     * Delegates to ILUndoRedoFrame, with the window as the dialog parent. Every caller in this
     * class returns or skips its work when the result is false.
     */
    public boolean isFrameLossAllowed(String wsName) throws ILAppException {
        return ILUndoRedoFrame.isFrameLossAllowed(wsName, getWindow());
    }

    /**
     * Example: with 5 frames and current frame 2, redo (2 < 4) and undo (2 > 0) are on; at frame
     * 0, undo and purge are off; at frame 4, redo is off. Purge always follows undo. With no
     * WSBrowser, or while the workspace is under integration, all five actions are off. If an
     * ILAppException is thrown before the setEnabled calls, they keep their previous states.
     */
    public void updateUndoRedoActions() {
        try {
            boolean isEnableEdit    = false;
            boolean isEnableRedo    = false;
            boolean isEnableUndo    = false;
            boolean isEnableReports = false;
            WSBrowser wsb = getWSBrowser();

            ILActionComponentModel actionModel = getActionComponentModel();

            if (wsb != null) {
                isEnableEdit = !wsb.isWSUnderIntegration();
                if (isEnableEdit) {
                    String wsName = wsb.getWSName();
                    int curFrameNum = getLDBInfo().getCurrentFrameNumber(wsName);

                    isEnableRedo = curFrameNum < (getLDBInfo().getTotalFrameCount(wsName) - 1);
                    isEnableUndo = curFrameNum > 0;
                    isEnableReports = getLDBInfo().isFramesEnabled();
                }
            }

            actionModel.setEnabled("WSFrameUndo", isEnableUndo);
            actionModel.setEnabled("WSFrameRedo", isEnableRedo);
            actionModel.setEnabled("WSFramePurge", isEnableUndo);
            actionModel.setEnabled("WSFrameManager", isEnableEdit);
            actionModel.setEnabled("WSFramesReport", isEnableReports);

        } catch (ILAppException pex) {
            ILAuditTrail.postGlobalError("Error executing the getting the frame descriptions " + pex);
        }
    }

    /**
     * Uses the workspace selected in the list; the name is null when nothing is selected.
     */
    protected void onDeleteWorkspace(){
        try {
            onDeleteWorkSpace(getCurrentWSName());
        }
        catch(ILAppException e) {
            showErrorMessage(e);
        }
    }

    /**
     * With the workspace list shown, workspace deletion runs without the item confirmation below.
     * With a workspace's content shown, the superclass deletion runs only after a Yes.
     */
    protected void onDeleteSelected(){
        if (getWSBrowser() == null) {
            onDeleteWorkspace(); // delete selected workspaces
            return;
        }
        int result = ILMessageBox.showDialog(getWSFrame(),
                    ResourceManager.getString("lblWSBDeleteItemsMsg"),
                    ResourceManager.getString("lblWSBDeleteItemsTitle"),
                    JOptionPane.YES_NO_OPTION);
        if(result == JOptionPane.YES_OPTION) {
            super.onDeleteSelected();
        }
    }

    /**
     * The openWindow event is posted before the dialog opens. The OK listener refreshes the viewer
     * once the dialog confirms. The cast needs a WSPIBrowser: any other browser type throws
     * ClassCastException before a dialog exists. Outside graphic mode the manager is built but
     * never shown.
     */
    public void execChangeStatus() throws ILAppException, ILTableModelException {
        final Browser b = getBrowser();
        eventPerformed(new ILEvent("openWindow", new String[] {"ChangeStatus", "", ""} , this));

        ActionListener ok_listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    doRefresh(false);
                } catch ( Exception ex){
                    ILAuditTrail.postGlobalError(ex.getMessage());
                }
            }
        };

        // run the change status attribute dialog! only if we're in graphic mode
        ChangeStatusManager m = new WSChangeStatusManager(((WSPIBrowser)b).statusBrowser(), ok_listener);
        if(inGraphicMode()) {
            m.createDialog(getFrame());
            m.showWindow();
        }
    }

    protected void execCreateObject() throws ILAppException {
        // The gate uses the current workspace name; if it answers false, no event is posted and no
        // dialog opens.
        if (isFrameLossAllowed(getCurrentWSName())) {
            eventPerformed(new ILEvent("openWindow", new String[] {"CreateObject", "", ""} , this));

            WSNewObjectDialogManager om = new WSNewObjectDialogManager(getBrowserTableModel());
            if(inGraphicMode()) {
                om.createDialog(getWSFrame());
                om.showWindow();
            }
        }
    }

    public void onCheckOut() {
        try {
            beginBusyState();
            execCheckOut();
        }
        catch( Exception e ) {
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Only a WSPIBrowser goes on; a null or other browser returns silently. When the update
     * dependency browser shows at least one object, a checkout frame opens for this single
     * workspace. Otherwise an information message appears, but only if a window exists, so script
     * runs end silently.
     */
    public void execCheckOut() throws ILAppException, ILTableModelException {
        WSBrowser b = getWSBrowser();
        if (!(b instanceof WSPIBrowser)){ // only WS_PRIVATE can execute it
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"CheckOut", "", ""} , this));

        CSDependencyBrowser depb = (CSDependencyBrowser)((WSPIBrowser)b).createUpdateDepBrowser();

        if (getShownObjCount(depb) > 0) {
            String[] wsNames = { b.getWSName() };
            ILCheckoutEventManager chm = new ILCheckoutEventManager(depb,
                                            wsNames,
                                            ResourceManager.getString("lblCheckoutWindowUpdateTitle"),
                                            true, false);

            if(inGraphicMode()) {
                chm.createFrame();
                chm.showWindow();
            }
        } else {
            Window window = getWindow();
            if(window != null) {
                ILMessageBox.showMessage(  window,
                                        ResourceManager.getString("lblNoObjectsToUpdate"),
                                        ResourceManager.getString("lblWSBUpdateDescription"),
                                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Opens a transaction, refreshes, reads the count and commits. The finally block aborts only
     * when something failed before the commit. A null browser gives 0, which execCheckOut treats
     * as nothing to update and execInstanceReport as too few instances.
     */
    private static int getShownObjCount(Browser browser) throws ILAppException {
        int res = 0;

        if(browser != null) {
            try {
                browser.xOpen();
                browser.refresh();
                res = browser.shownObjCount();
                browser.xCommit();
            } finally {
                if(browser.isXOpen())
                    browser.xAbort();
            }
        }
        return res;
    }

    /**
     * The browser handed to the import chooser is null while the workspace list is shown; the
     * frame-loss gate still uses the name returned by getCurrentWSName.
     */
    protected void execImportToWS() throws ILAppException, ILTableModelException {
        WSBrowser Browser = null;
        Browser = getWSBrowser();

        if (isFrameLossAllowed(getCurrentWSName())) {

            eventPerformed(new ILEvent("openWindow", new String[] {"ImportToWS", "", ""} , this));
            ILImportChooserEventManager importEM = null;
            importEM = new ILImportChooserEventManager(Browser);

            if(inGraphicMode()) {
                importEM.createDialog(getWSFrame());
                importEM.showWindow();
            }
        }
    }

    protected void onImportToWS(){
        // The busy state starts before the try, so endBusyState in finally is always paired with
        // it.
        beginBusyState();
        try{
            execImportToWS();
        }
        catch(Exception e) {
            showErrorMessage(e);
        }finally
        {
            endBusyState();
        }
    }

    /**
     * Returns null for a null message, null items or an empty array; isExportToDiskOK only calls
     * it with non-empty rows.
     */
    private ILPanel getExportConflictPanel(String message, Object[] items) {
        ILPanel retval = null;
        if (null != message && null != items && 0 < items.length) {
            retval = new ILPanel( new BorderLayout(5, 5) );
            ILList ilist = new ILList(items);
            retval.add(new JLabel(message), "North");
            retval.add(new ILScrollPane(ilist), "Center");
        }
        return retval;
    }

    /**
     * Row 0 of the conflict array goes under the lblConflictNoFileAssociated message, and all
     * later rows are merged under lblConflictGenericNotSelected. For example {{"a"}, {"g1","g2"},
     * null, {"g3"}} gives one list with a and one with g1, g2, g3. A null array means no dialog
     * and true. A non-null array whose rows are all empty still shows the dialog, with no lists.
     * Any answer but Yes, or an ILAppException, gives false.
     */
    protected boolean isExportToDiskOK() {
        boolean continueOp = false;

        WSBrowser Browser = getWSBrowser();
        continueOp = true;

        try {
            String [][]conflictItems = Browser.getExportToDiskConflicts();
            if (null != conflictItems) {
                ILPanel listPanel = new ILPanel(new GridLayout(0, 1, 10, 10));
                if (null != conflictItems[0] && 0 < conflictItems[0].length) {
                    String message = ResourceManager.getString("lblConflictNoFileAssociated");
                    listPanel.add(getExportConflictPanel(message, conflictItems[0]));
                }

                Vector allGen = new Vector();
                // Starts at row 1 because row 0 already has its own panel; null and empty rows are
                // skipped.
                for (int ii = 1; ii < conflictItems.length; ii++) {
                    if (null != conflictItems[ii] && 0 < conflictItems[ii].length) {
                        for (int jj = 0; jj < conflictItems[ii].length; jj++) {
                            allGen.addElement(conflictItems[ii][jj]);
                        }
                    }
                }
                if (allGen.size() > 0) {
                    String message = ResourceManager.getString("lblConflictGenericNotSelected");
                    listPanel.add(getExportConflictPanel(message, allGen.toArray()));
                }

                ILPanel contentPanel = new ILPanel( new BorderLayout(10, 10) );
                contentPanel.add(listPanel,"Center");
                contentPanel.add(new JLabel(ResourceManager.getString("lblContinue")),"South");

                String dlgTitle = ResourceManager.getString("lblConflictDialogWindowTitle");
                int result = ILMessageBox.showDialog(getWSFrame(),
                                                     contentPanel,
                                                     dlgTitle,
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE);
                if (result != JOptionPane.YES_OPTION) {
                    continueOp = false;
                }
            }
        } catch(ILAppException e) {
            showErrorMessage(e);
            continueOp = false;
        }
        return continueOp;
    }

    /**
     * The conflict check runs first; a No or an error ends the method before any event is posted
     * or chooser is built.
     */
    public void execExport_to_Disk() throws ILAppException {
         if (isExportToDiskOK()) {
            WSBrowser Browser = null;
            Browser = getWSBrowser();

            eventPerformed(new ILEvent("openWindow", new String[] {"Export to Disk", "", ""} , this));

            ILExportToDiskChooserEventManager exportEM = null;
            exportEM = new ILExportToDiskChooserEventManager(Browser);

            if(inGraphicMode()) {
                exportEM.createDialog(getWSFrame());
                exportEM.showWindow();
            }
        }
    }

    /**
     * The result of exportToWS() feeds the dialog manager directly, so the workspace's content
     * must be shown; there is no frame-loss gate here.
     */
    protected void execExportToWorkspace() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();

        eventPerformed(new ILEvent("openWindow",  new String[] {"Export to Workspace", "", ""} , this));

        ILExportToWSManager exportToWSManager = new ILExportToWSManager(Browser.exportToWS());

        // run the export to workspace dialog
        if(inGraphicMode()) {
            exportToWSManager.createDialog(getFrame());
            exportToWSManager.showWindow();
        }
    }

    /**
     * Start is on exactly when the workspace is not under integration, and finish and cancel
     * exactly when it is, so the three never allow both states together. For example, during
     * integration start is off and finish and cancel are on. For any browser that is not a
     * WSPIBrowser, all three are off.
     */
    public void testIntegration(){
        try {
            ILActionComponentModel actionModel = getActionComponentModel();
            Browser b = getBrowser();

            if (b instanceof WSPIBrowser) {
                boolean integrateStarted = ((WSPIBrowser)b).isWSUnderIntegration();

                actionModel.setEnabled("WSFrameObjIntegrateStart", !integrateStarted);
                actionModel.setEnabled("WSFrameObjIntegrateFinish", integrateStarted);
                actionModel.setEnabled("WSFrameObjIntegrateCancel", integrateStarted);
            } else {
                actionModel.setEnabled("WSFrameObjIntegrateStart", false);
                actionModel.setEnabled("WSFrameObjIntegrateFinish", false);
                actionModel.setEnabled("WSFrameObjIntegrateCancel", false);
            }

        }
        catch(ILAppException ile) {
        }
    }

    /**
     * Needs a resolved workspace name and frame-loss permission. A non-zero result from
     * execStartIntegrate shows a warning: values below 25 use lblWSBIntegrateWarning, 25 and above
     * use the .J03 key. For example 3 picks the first and 30 the second; 0 shows nothing.
     */
    protected  void onStartIntegrate(){
        try {
            String wsName = getCurrentWSName();
            if ((wsName != null) && isFrameLossAllowed(wsName)) {
                int restrictRes = execStartIntegrate();
                if(restrictRes != 0) {
                    String msg = null;
                    if (restrictRes < 25) {
                        msg = "lblWSBIntegrateWarning";
                    } else {
                        msg = "lblWSBIntegrateWarning.J03";
                    }
                    ILMessageBox.showMessage(getWSFrame(),
                                                ResourceManager.getString(msg),
                                                ResourceManager.getString("lblWarning"),
                                                JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        catch (Exception e){
            showErrorMessage(e);
        }
    }

    /**
     * The script path discards the value execStartIntegrate returns, so scripts never get the
     * warning that onStartIntegrate shows.
     */
    public void startIntegrate() throws ILScriptException {
        try {
            execStartIntegrate();
        } catch ( Exception e ){
            throw new ILScriptException(e, ResourceManager.getString("errStartIntegrateFailed"));
        }
    }

   /**
    * Returns the value reported by startIntegration(), or 0 when the browser is not a WSPIBrowser.
    */
    protected int execStartIntegrate() throws ILAppException, ILTableModelException {
        int returnVal = 0;
        // The refresh in finally also runs when startIntegration throws, so the view is rebuilt
        // either way. If doRefresh throws too, its exception replaces the original one, as Java
        // finally blocks do.
        try {
            Browser b = getBrowser();
            if (b instanceof WSPIBrowser) {
                WSPIBrowser wsb = (WSPIBrowser)b;
                returnVal = wsb.startIntegration();
                testIntegration();
                // The action states are updated before the event is posted. "startIntegrate" is
                // one of the verbs for which needUpdateWS asks for a refresh.
                eventPerformed(new ILEvent("startIntegrate", this, true));
            }
        }
        finally {
            doRefresh(false);
        }
        return returnVal;
    }

    /**
     * Unlike most on* handlers, this one opens no busy state; execFinishIntegrate relies on
     * doRefresh for that.
     */
    protected void onFinishIntegrate(){
        try {
            execFinishIntegrate();
        }
        catch(Exception e){
            showErrorMessage(e);
        }
    }

    public void finishIntegrate() throws ILScriptException {
        try {
            execFinishIntegrate();
        } catch ( Exception e ){
            throw new ILScriptException(e, ResourceManager.getString("errFinishIntegrateFailed"));
        }
    }

    protected void execFinishIntegrate() throws ILAppException, ILTableModelException {
        // Same shape as execStartIntegrate: non-WSPIBrowser browsers do nothing but the refresh,
        // and the refresh runs even on failure.
        try {
            Browser b = getBrowser();
            if (b instanceof WSPIBrowser) {
                ((WSPIBrowser)b).finishIntegration();
                testIntegration();
                eventPerformed(new ILEvent("finishIntegrate", this, true));
            }
        }
        finally {
            doRefresh(false);
        }
    }

    /**
     * The message keyed msgWSUpdateProESession appears only after the cancel returned without an
     * exception.
     */
    protected void onCancelIntegrate(){
        try {
            execCancelIntegrate();
            ILMessageBox.showMessage(getFrame(),
                    ResourceManager.getString ("msgWSUpdateProESession"),
                    ResourceManager.getString ("lblWarning"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception e){
            showErrorMessage(e);
        }
    }

    public void cancelIntegrate() throws ILScriptException {
        try {
            execCancelIntegrate();
        }
        catch ( Exception e ){
            throw new ILScriptException(e, ResourceManager.getString("errCancelIntegrateFailed"));
        }
    }

    protected void execCancelIntegrate() throws ILAppException, ILTableModelException {
        // Same shape as execFinishIntegrate; the "cancelIntegrate" event is among the verbs
        // needUpdateWS answers true for.
        try {
            Browser b = getBrowser();
            if (b instanceof WSPIBrowser) {
                ((WSPIBrowser)b).cancelIntegration();
                testIntegration();
                eventPerformed(new ILEvent("cancelIntegrate", this, true));
            }

        }
        finally {
            doRefresh(false);
        }

    }

    /**
     * Only ILAppException is shown as a dialog; a runtime exception passes up after endBusyState
     * has run.
     */
    protected void onFramesReport(){
        try {
            beginBusyState();
            execFramesReport();
        }
        catch( ILAppException e ) {
            showErrorMessage(e);
        }
        finally {

            endBusyState();
        }
    }

    /**
     * Builds a non-modal dialog listing the frames of the current workspace. JDialog construction
     * calls createRootPane, so the Escape listener is registered before the close button asks the
     * root pane for it; both Escape and the button therefore hide and dispose the dialog. wsName
     * can be null when getCurrentWSName finds no workspace.
     */
    protected void execFramesReport() throws ILAppException
    {
        String wsName = getCurrentWSName();
        JDialog frame = new JDialog(getWSFrame(), ResourceManager.getString("lblFrames")) {
            protected JRootPane createRootPane() {
                JRootPane rootPane = super.createRootPane();
                // Escape closes the dialog; the close button reuses this action
                rootPane.registerKeyboardAction(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
                return rootPane;
            }
        };

        frame.setModal(false);

        JRootPane pane = frame.getRootPane();
        Container panel = pane.getContentPane();

        BorderLayout borderL;

        borderL = new BorderLayout(5, 5);
        panel.setLayout(borderL);

        WSFrameEventsTableModel tableModel = new WSFrameEventsTableModel(wsName);

        WSFramesTable table = new WSFramesTable(tableModel);
        // create the table panel
        panel.add(table.createScrollPanel(), BorderLayout.CENTER);

        // The variable now holds the button row; the table stays reachable through
        // pane.getContentPane().
        panel = new ILPanel();

        JButton closeButton = new ILButton(ResourceManager.getString("btnGPClose"));

        closeButton.addActionListener(frame.getRootPane().getActionForKeyStroke(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)));
        panel.add(closeButton);

        pane.getContentPane().add(panel, BorderLayout.SOUTH);

        // Making Close the default button means Enter closes the dialog as well.
        pane.setDefaultButton(closeButton);

        frame.pack();
        // show() is the older equivalent of setVisible(true) on a Swing dialog.
        frame.show();
    }

    public void undo() throws ILScriptException {
        try {
            // Scripts get every failure of execUndo as ILScriptException, including a missing
            // WSBrowser.
            execUndo();
        }
        catch(Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * Steps in order: open the transaction, move back one frame, refresh, commit, then post
     * "undo". The event is posted only after a successful commit; any earlier failure leaves the
     * transaction open, and finally aborts it.
     */
    protected void execUndo() throws ILAppException, ILTableModelException {

        WSBrowser Browser = getWSBrowser();
        try {
            Browser.xOpen();
            getLDBInfo().undoFrame(Browser.getWSName());
            doRefresh(false);
            Browser.xCommit();
            eventPerformed(new ILEvent("undo", this, true));
        } finally {
            if (Browser.isXOpen())
                Browser.xAbort();
        }
    }

    protected void onUndo() {
        try {
            beginBusyState();
            execUndo();
        }
        catch( Exception e) {
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    public void redo() throws ILScriptException {
        try {
            execRedo();
        }
        catch( Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * Mirror of execUndo, moving forward one frame and posting "redo" only after the commit.
     */
    protected void execRedo() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();
        try {
            Browser.xOpen();
            getLDBInfo().redoFrame(Browser.getWSName());
            doRefresh(false);
            Browser.xCommit();
            eventPerformed(new ILEvent("redo", this, true));
        } finally {
            if (Browser.isXOpen())
                Browser.xAbort();
        }
    }

    protected void onRedo() {
        try {
            beginBusyState();
            execRedo();
        }
        catch( Exception e) {
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Script-only path: no action in this class triggers execPurgeRedo.
     */
    public void purgeRedo() throws ILScriptException {
        try {
            execPurgeRedo();
        }
        catch( Exception e) {
            throw new ILScriptException(e);
        }
    }


    public void purgeUndo() throws ILScriptException {

        try {
            execPurgeUndo();
        }
        catch( Exception e) {
            throw new ILScriptException(e);
        }
    }

    /**
     * No doRefresh here; after the commit and event, only the undo/redo action states are
     * recomputed.
     */
    protected void execPurgeRedo() throws ILAppException {

        WSBrowser Browser = getWSBrowser();

        try {
            Browser.xOpen();

            getLDBInfo().purgeRedoFrame(Browser.getWSName());
            Browser.xCommit();

            eventPerformed(new ILEvent("purgeRedo", this, true));
            updateUndoRedoActions();
        }
        finally {
            if (Browser.isXOpen())
                Browser.xAbort();
        }
    }

    /**
     * The current frame number is read inside the same transaction as the purge, so the purge uses
     * the position current at that moment; at frame 3 the call is purgeUndoFrame(ws, 3).
     */
    protected void execPurgeUndo() throws ILAppException {
        WSBrowser Browser = getWSBrowser();
        try {
            Browser.xOpen();

            String wsName = Browser.getWSName();
            LDBInfo ldb = getLDBInfo();
            int curFrameNum = ldb.getCurrentFrameNumber(wsName);

            ldb.purgeUndoFrame(wsName, curFrameNum);
            Browser.xCommit();

            eventPerformed(new ILEvent("purgeUndo", this, true));
            updateUndoRedoActions();
        }
        finally {
            if (Browser.isXOpen())
                Browser.xAbort();
        }
    }

    /**
     * Asks first; the busy state covers only the purge, and a No returns without touching the
     * workspace. Only ILAppException is shown; other exceptions propagate.
     */
    protected void onPurgeUndo() {
        try {
            int result = ILMessageBox.showDialog(getWSFrame(),
                                                           ResourceManager.getString("lblWSBPurgeUndoMsg"),
                                                           ResourceManager.getString("lblWSBPurgeUndoTitle"),
                                                           JOptionPane.YES_NO_OPTION);
            if(result == JOptionPane.YES_OPTION) {
                beginBusyState();
                try {
                    execPurgeUndo();
                }
                finally {
                    endBusyState();
                }
            }
        }
        catch (ILAppException e) {
            showErrorMessage(e);
        }
    }

    /**
     * Both checked exceptions are wrapped with the errBrowserRefresh message; runtime exceptions
     * reach the script unwrapped.
     */
    public void moveToFrame(int fNum) throws ILScriptException {
        try {
            execMoveToFrame(fNum);
        }
        catch (ILAppException e) {
            throw new ILScriptException(e, ResourceManager.getString("errBrowserRefresh"));
        }
        catch (ILTableModelException e) {
            throw new ILScriptException(e, ResourceManager.getString("errBrowserRefresh"));
        }
    }

    /**
     * The Integer is unboxed for execMoveToFrame, so null raises a NullPointerException that
     * neither catch block handles.
     */
    protected void onMoveToFrame(Integer fNum) {
        try {
            beginBusyState();
            execMoveToFrame(fNum);
        }
        catch (ILAppException ae) {
            showErrorMessage(ae);
        }
        catch (ILTableModelException tme) {
            showErrorMessage(tme);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Same transaction order as execUndo, but jumps straight to frameNumber; the event carries
     * that number as its single Integer parameter.
     */
    public void execMoveToFrame(int frameNumber) throws ILAppException, ILTableModelException {
        WSBrowser objBrowser = null;

        objBrowser = getWSBrowser();
        try {
            objBrowser.xOpen();
            getLDBInfo().gotoFrame(objBrowser.getWSName(), frameNumber);
            doRefresh(false);
            objBrowser.xCommit();
            Object param[] = new Object[1];
            param[0] = new Integer(frameNumber);

            eventPerformed(new ILEvent("moveToFrame", param, this, true));
        }
        finally {
            if (objBrowser.isXOpen()) {
                objBrowser.xAbort();
            }
        }
    }

    /**
     * Works on m_ldbInfo directly, with no browser transaction; the refresh runs before the event
     * is posted.
     */
    public void execSynchronizeWithCS() throws ILAppException, ILTableModelException {
        String wsName = getCurrentWSName();
        if (isFrameLossAllowed(wsName)) {
            m_ldbInfo.syncWithCS(wsName);
            doRefresh(false);

            eventPerformed(new ILEvent("synchronizeWithCS", this));
        }
    }

    /**
     * For UI calls (false) the script manager's recording is frozen for the whole refresh and
     * unfrozen in finally; script calls (true) leave recording as it is. Order: post "refresh",
     * rebuild the viewer, recompute undo/redo states, then update the frame's viewer count in
     * graphic mode.
     */
    protected void doRefresh(boolean execFromScript) throws ILTableModelException, ILAppException
    {
        ILScriptManager scMan = execFromScript ? null : ILScriptManager.getScriptManager();
        beginBusyState();
        if (scMan != null) scMan.freezeRecording();
        try {
            eventPerformed(new ILEvent("refresh", this));
            refreshCurrentViewerLocalEventManager(true);
            updateUndoRedoActions();
            if(inGraphicMode())
                getWSFrame().updateViewerCount();
        }finally {
            endBusyState();
            if (scMan != null) scMan.unfreezeRecording();
        }
    }

    protected void execRefresh() throws ILTableModelException, ILAppException
    {
        doRefresh(true); // refresh from script
    }

    /**
     * The event is posted before the count is read, so it is posted even when nothing is
     * retrieved. With 12 unfetched instances the prompt reads "12 <lblObjects>.\n<lblContinue>",
     * and any answer but Yes returns without retrieving. With none, the graphic path warns and the
     * script path throws.
     */
    private void execRetrieveInstances(boolean inGraphicMode) throws ILAppException, ILTableModelException{
        WSBrowser wsBrowser = getWSBrowser();

        eventPerformed(new ILEvent("retrieveInstances", this, true));

        int num = wsBrowser.getUnfetchedInstNum();

        if(num > 0)
        {
            if(inGraphicMode)
            {
                String msg = Integer.toString(num)+" " +
                                ResourceManager.getString("lblObjects")+".\n"+
                                ResourceManager.getString("lblContinue");

                int result = ILMessageBox.showDialog(getWSFrame()
                                    ,msg
                                    ,ResourceManager.getString("lblRetrieve")
                                    ,JOptionPane.YES_NO_OPTION);

                if(result != JOptionPane.YES_OPTION)
                    return;
            }

            wsBrowser.retrieveInstances();

            // execRefresh passes true to doRefresh, so recording is not frozen on this path
            // either.
            execRefresh();
        }else
        {
            if(inGraphicMode)
                ILMessageBox.showMessage(getWSFrame()
                    ,ResourceManager.getString("lblNoObjectsToRetrieve")
                    ,ResourceManager.getString("lblWarning")
                    ,JOptionPane.WARNING_MESSAGE);
            else
                throw new ILAppException(ResourceManager.getString("lblNoObjectsToRetrieve"));
        }
    }

    /**
     * Passes false, so no dialog appears: instances are retrieved without asking, or an
     * ILAppException is thrown when there are none.
     */
    public void retrieveInstances() throws ILScriptException{
        try {
            execRetrieveInstances(false);
        } catch (Exception e) {
            throw new ILScriptException(e);
        }
    }// retrieveInstances()

    void onRetrieveInstances() {
        try {
            // The gate is checked before any retrieval; a false answer returns silently.
            if (!isFrameLossAllowed(getCurrentWSName())) return;
            execRetrieveInstances(true);
        }
        catch(Exception e)
        {
            showErrorMessage(e);
        }
    }// onRetrieveInstances()

    public void startEditor(boolean readOnly) throws ILScriptException {
        try {
            execStartObjectEditor(readOnly);
        } catch (Exception e){
            throw new ILScriptException(e);
        }
    }

    /**
     * The editor gets the inverse of readOnly: OpenAction passes true, so startObjEditor(false);
     * ViewAction passes false, so startObjEditor(true). The event carries the original readOnly as
     * a Boolean. Browsers that are not a WSPIBrowser do nothing.
     */
    protected void execStartObjectEditor(boolean readOnly) throws ILAppException {
        Browser b = getBrowser();
        if (b instanceof WSPIBrowser){
            WSPIBrowser browser = (WSPIBrowser)b;
            browser.startObjEditor(!readOnly);
            eventPerformed(new ILEvent("startEditor", new Object[]{ new Boolean(readOnly)}, this));
        }
    }

    protected void onStartObjectEditor(boolean readOnly){
        try {
            beginBusyState();
            execStartObjectEditor(readOnly);
        }
        catch (ILAppException e){
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Only the first selected row is used. Its key is read in a short transaction; a WSPIBrowser
     * opens a WSInfoFrameEventManager with "WSObject", any other WSBrowser a WSEventManager with
     * "FTObject". With no WSBrowser, no selection model or an empty selection, the method returns
     * without doing anything.
     */
    public void execObjectInfo() throws ILAppException, ILTableModelException{
        WSBaseFrameEventManager manager = null;
        String keyName = null;

        WSBrowser Browser = null;
        Browser = getWSBrowser();

        if(Browser == null) return;
        ILTableSelectionModel tableSelModel = getTableSelectionModel(null);

        if (tableSelModel != null)
        {
            int [] selectedItems;

            selectedItems = tableSelModel.buildSelectionList();
            if (selectedItems != null && 0 < selectedItems.length) {
                beginBusyState();
                try
                {
                    Browser.xOpen();
                    keyName = Browser.getKeyByIndex(selectedItems[0]);
                    Browser.xCommit();

                    if(Browser instanceof WSPIBrowser)
                    {
                        manager = new WSInfoFrameEventManager(keyName, "WSObject");
                    } else
                    {
                        manager = new WSEventManager(keyName, "FTObject");
                    }

                    if(inGraphicMode())
                    {
                        manager.createFrame().setVisible(true);
                    }

                    eventPerformed(new ILEvent("openWindow", new String[] {"WorkspaceInfo", "", ""} , this));
                }
                finally
                {
                    // The busy state ends first; the abort only matters when getKeyByIndex or the
                    // commit threw, leaving the transaction open.
                    endBusyState();

                    if (Browser.isXOpen()) {
                        Browser.xAbort();
                    }
                }
            }
        }
    }

    /**
     * Builds one list line per ghost key, so the list always has as many rows as keys. A non-empty
     * file path is appended right after the name: name "bolt" with path "d/bolt.prt" gives "bolt"
     * + the lblFile text + ": d/bolt.prt". A failed lookup puts the exception message in that row.
     */
    private JScrollPane getListOfObjects(String[] ghostNames) {
        String[] obNames = new String[ghostNames.length];
        for (int ii = 0; ii < ghostNames.length; ++ii) {
            try{
                WSPIObjectInfo ghostInfo = WSPIObjectInfo.createByKey(ghostNames[ii]);
                String objName = ghostInfo.getName();
                String objFile = ghostInfo.getFilePath();
                if (null != objFile && objFile.length() > 0) {
                    objName += ResourceManager.getString("lblFile") + ": " + objFile;
                }
                obNames[ii] = objName;
            } catch ( ILAppException ex ) {
                obNames[ii] = ex.getMessage();
            }
        }
        return new JScrollPane(new JList(obNames));
    }

    /**
     * With no component no dialog is shown and 0 is returned, which equals JOptionPane.YES_OPTION,
     * so updateGhostObjects proceeds as if Update were chosen. mayContinue selects three buttons
     * (Update, Do not update, Cancel) or two (Update, Cancel).
     */
    private int getUpdateGhostsConfirmation(String[] ghostNames, Component component, boolean mayContinue) {
        int retval = 0;
        if (null != component) {
            String[] options = { ResourceManager.getString("lblUpdate"),
                                 ResourceManager.getString("lblCancel")};
            String[] option2 = new String[3];
            option2[0] = ResourceManager.getString("lblUpdate");
            option2[1] = ResourceManager.getString("lblDoNotUpdate");
            option2[2] = ResourceManager.getString("lblCancel");
            retval = ILMessageBox.showOptionDialog(
                    component,
                    new Object[] {
                        ResourceManager.getString("lblGhostObjectsFound") + ": ",
                        getListOfObjects(ghostNames),
                        ResourceManager.getString("lblUpdateGhostObjects")},
                    ResourceManager.getString("lblUpdate"),
                    mayContinue ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    ResourceManager.getImageIcon("riUpdate"),
                    mayContinue ? option2 : options, null
            );
        }
        return retval;
    }

    /**
     * Null or empty input gives true. With no component the missing items are written to the audit
     * trail as one comma-joined line, and the result is true. With a component the result is true
     * only for OK: for check-in the dialog is OK/Cancel, otherwise a single-button message;
     * closing the dialog gives false.
     */
    private boolean confirmMissingData(String[] missingItems, boolean forCheckIn, Component component) {
        boolean retval = true;
        if (null != missingItems && missingItems.length > 0) {
            if (null == component) {
                ILAuditTrail.postGlobalMessage("Ghost Objects Found");
                ILAuditTrail.postGlobalMessage("No Coresponding Objects in CS:");
                StringBuffer message = new StringBuffer(missingItems[0]);
                for (int ii = 1; ii < missingItems.length; ++ii) {
                    message.append(',').append(missingItems[ii]);
                }
                ILAuditTrail.postGlobalMessage(message.toString());
            }
            else {
                retval = ILMessageBox.showOptionDialog( component,
                    new Object[] {
                        ResourceManager.getString("lblNoCorespObjectsInCS"),
                        new JScrollPane(new JList(missingItems)),
                        forCheckIn ? ResourceManager.getString("lblProceedWithCheckIn") : null},
                    ResourceManager.getString("lblMessage"),
                    forCheckIn ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    ResourceManager.getImageIcon("riCheckin"),
                    null,
                    null)
                    == JOptionPane.OK_OPTION;
            }
        }
        return retval;
    }

    /**
     * Ghosts are taken from the current selection. With none, the result is true when continueOp
     * allows going on, and otherwise an ILAppException with lblNoObjectsToUpdate. With ghosts, the
     * chosen option index decides: 0 updates them and checks what is missing in CS; NO_OPTION (1)
     * returns continueOp; anything else gives false. The refresh runs whenever ghosts existed.
     */
    private boolean updateGhostObjects(WSPIBrowser browser, boolean continueOp) throws ILAppException, ILTableModelException {
        boolean retval = true;
        String[] ghosts = browser.getGhostsWithDependsFromSelection();
        if (null != ghosts && ghosts.length > 0) {
            try{
                switch (getUpdateGhostsConfirmation(ghosts, getWSFrame(), continueOp)) {
                    case JOptionPane.YES_OPTION:
                        retval = confirmMissingData(browser.updateGhostObjects(ghosts), continueOp, getWSFrame());
                        break;
                    // In the two-button dialog Cancel also returns index 1, but continueOp is
                    // false there, so the result is still false.
                    case JOptionPane.NO_OPTION:
                        retval = continueOp;
                        break;
                    default:
                        retval = false;
                        break;
                }
            } finally {
                doRefresh(false);
            }
        } else if (!continueOp) {
            throw new ILAppException(ResourceManager.getString("lblNoObjectsToUpdate"));
        }
        return retval;
    }

    /**
     * Because of short-circuit evaluation, the WSPIBrowser cast and the ghost step happen only
     * when skip_ghosts is false. The result is null when the ghost step says stop; only
     * startCheckin runs inside the transaction.
     */
    private Submit getSubmitObject(WSBrowser browser, boolean skip_ghosts) throws ILAppException, ILTableModelException {
        Submit submit = null;
        try {
            if (skip_ghosts || updateGhostObjects((WSPIBrowser)browser, true)) {
                browser.xOpen();
                submit = browser.startCheckin();
                browser.xCommit();
            }
        } finally {
            if (browser.isXOpen()) {
                browser.xAbort();
            }
        }
        return submit;
    }

    public void updateGhostObjects() throws ILScriptException{
        try {
            execUpdateGhostObjects();
        } catch (Exception e){
            throw new ILScriptException(e);
        }
    }

    /**
     * Passes false for continueOp, so an empty ghost list becomes an error, and the event is
     * posted only when the update went ahead.
     */
    protected void execUpdateGhostObjects() throws ILAppException, ILTableModelException {
        WSBrowser browser = getWSBrowser();
        if (isFrameLossAllowed(browser.getWSName())) {
            if (updateGhostObjects((WSPIBrowser)browser, false)) {
                eventPerformed(new ILEvent("updateGhostObjects", this));
            }
        }
    }

    protected void onUpdateGhostObject() {
        try {
            beginBusyState();
            execUpdateGhostObjects();
        }
        catch (Exception e) {
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * cancelNecessary stays true on every path except DS_OVERRIDE. A declined conflict check or
     * any exception after the Submit exists cancels the check-in and refreshes in finally. A
     * WSLILBrowser skips the ghost check, and the same flag is passed on to WSCheckInEventManager.
     */
    private void execCheckin() throws ILAppException, ILTableModelException{
        Submit submit = null;
        boolean cancelNecessary = true;

        WSBrowser wsBrowser = getWSBrowser();

        if (!isFrameLossAllowed(wsBrowser.getWSName())) {
            return;
        }

        getCurrentViewerLocalEventManager();

        try {
            beginBusyState();
            boolean skipGhostCheck = wsBrowser instanceof WSLILBrowser;
            submit = getSubmitObject(wsBrowser, skipGhostCheck);
            if (null != submit) {
                WSSubmitFormBrowser subBrowser = submit.getSubmForm();
                WSLILSubmitFormBrowser depsBrowser = submit.getFTBrowser();
                try {
                    // Only DS_OVERRIDE goes on; any other result falls through, and the finally
                    // block cancels the Submit.
                    if (ILConflictDialog.DS_OVERRIDE
                            == ILConflictDialog.checkForConflicts(getWindow(),
                                        submit.getConflictBrowser(false), getOverrideFlags()))
                    {
                        // From here the check-in manager owns the Submit, and the finally block no
                        // longer cancels it.
                        cancelNecessary = false;
                        eventPerformed(new ILEvent("openWindow",
                                                   new String[] {"CheckIn","",""} ,
                                                   this));

                        WSCheckInEventManager checkinEM
                            = new WSCheckInEventManager(subBrowser,
                                                        submit,
                                                        depsBrowser,
                                                        skipGhostCheck);

                        if(inGraphicMode()) {
                            checkinEM.createDialog(getWSFrame());
                            checkinEM.showWindow();
                        }
                    }
                } catch (ILTableModelException ex) {
                    // Turns the table-model failure into an ILAppException with the same message,
                    // so the method's callers see one exception type from this block.
                    throw new ILAppException(ex.getMessage());
                }
            }
        } finally {
            if (null != submit && cancelNecessary) {
                submit.cancelCheckIn();
                // The refresh shows the workspace again after the check-in was cancelled.
                doRefresh(false);
            }
            endBusyState();
        }
    }

    /**
     * Works with any browser type from getBrowser. When getModifyClone returns null, nothing
     * happens beyond the busy state. The undo/redo frame is created before the dialog and outside
     * graphic mode too, so script runs also record a frame.
     */
    protected void execModify() throws ILAppException, ILTableModelException {
        Browser b = getBrowser();
        String wsName = getCurrentWSName();

        if (!isFrameLossAllowed(wsName))
            return;

        beginBusyState();
        try {
            // getModifyClone() may return null
            Browser browser = b.getModifyClone();

            if(browser != null) {
                eventPerformed(new ILEvent("openWindow", new String[] {"Modify", "", ""} , this));

                ILViewerLocalEventManager viewer = getCurrentViewerLocalEventManager();
                String[] selectedObjects = viewer.getSelectedObjects();

                // The ternary selects the overload by static type: a DependencyBrowser clone goes
                // to the typed constructor, any other browser to the general one.
                WSModifyAttributesManager attrManager = (browser instanceof DependencyBrowser)
                        ? new WSModifyAttributesManager((DependencyBrowser)browser, null, selectedObjects)
                        : new WSModifyAttributesManager(browser, null, selectedObjects);

                ILUndoRedoFrame.createUndoRedoFrame(wsName, ResourceManager.getString("lblFrameModifyObjects"), true);

                // run the properties dialog only in graphic mode
                if(inGraphicMode()) {
                    attrManager.createDialog(getFrame());
                    attrManager.showWindow();
                }
            }
        } finally {
            endBusyState();
        }
    }

    /**
     * Returns silently when there is no WSBrowser, the gate says no, there is no selection model,
     * or the selection is empty. Only the first selected row goes to the dialog. The undo/redo
     * frame is created before the dialog opens, and the OK listener refreshes the viewer.
     */
    public void execModifyRelationships() throws ILAppException, ILTableModelException
    {
        int [] selectedItems;

        WSBrowser b = getWSBrowser();

        if (b == null || !isFrameLossAllowed(b.getWSName())) {
            return;
        }

        ILTableSelectionModel tableSelModel = getTableSelectionModel(null);

        if (b == null || tableSelModel == null)
        {
            return;
        }

        if (tableSelModel.isSelectionEmpty())
        {
            return;
        }

        beginBusyState();

        try {
            selectedItems = tableSelModel.buildSelectionList();

            eventPerformed(new ILEvent("openWindow", new String[] {"ModifyRelationship", "", ""} , this));

            ActionListener ok_listener = new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    try{
                        doRefresh(false);
                    }catch( Exception ex){
                        ILAuditTrail.postGlobalError(ex.getMessage());
                    }
                }
            };

            String sWsName = b.getWSName();
            WSModifyRelationshipEventManager  objM = new WSModifyRelationshipEventManager(sWsName,
                                                                                          b,
                                                                                          selectedItems[0],
                                                                                          ok_listener);

            ILUndoRedoFrame.createUndoRedoFrame(sWsName,
                                                ResourceManager.getString("lblFrameModifyRelationships"),
                                                true);

            if(inGraphicMode()) {
                objM.createDialog(getFrame());
                objM.showWindow();
            }
        }finally
        {
            endBusyState();
        }
    }

    /**
     * Only a WSPIBrowser that passes the gate goes on; its modify clone must be a
     * WSDependencyBrowser for the cast to succeed.
     */
    public void execDuplicateObjects() throws ILAppException, ILTableModelException {
        WSBrowser b = getWSBrowser();
        if (((b instanceof WSPIBrowser)) && isFrameLossAllowed(b.getWSName())) {       // if the WS is truly WS_PRIVATE
            beginBusyState();
            eventPerformed(new ILEvent("openWindow",  new String[] {"DuplicateObjects", "", ""} , this));
            try {
                Browser browser = b.getModifyClone();

                WSDuplicateObjectsManager dupManager = new WSDuplicateObjectsManager((WSDependencyBrowser) browser);

                // run the properties dialog only in graphic mode
                if(inGraphicMode()) {
                    dupManager.createDialog(getWSFrame());
                    dupManager.showWindow();
                }
            }
            finally {
                endBusyState();
            }
        }
    }

    /**
     * A null dependency browser throws errCreateDependencyBrowser, whereas execDependencyReport
     * only logs the same situation. The graph manager receives 1 here and 2 in execBOMGraph.
     */
    public void execDependencyGraph() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();

        if (!(Browser instanceof WSPIBrowser)) { // if the WS is truly WS_PRIVATE
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"DependencyGraph", "", ""} , this));

        String wsName = Browser.getWSName();

        // Create a dependency browser
        WSDependencyBrowser depBrowser = (WSDependencyBrowser) ((WSPIBrowser)Browser).createDependencyGraphBrowser();

        if(depBrowser != null) {
            // With no selection the object name is null, and the title is only the resource text
            // for the base key.
            String[] titleString = getSelectedObjectName(getBrowserTableModel());
            String objName = getSelectedObjectNameTitle("lblWSDependencyGraph", titleString);
            WSDependencyGraphEventManager dependencyRep = new WSDependencyGraphEventManager(
                wsName,
                titleString[0], // objectName
                1,
                depBrowser,
                objName);

            if(inGraphicMode()) {
                dependencyRep.createFrame();
                dependencyRep.showWindow();
            }
        } else {
            String errMsg = ResourceManager.getString("errCreateDependencyBrowser");
            throw new ILAppException(errMsg);
        }
    }

    /**
     * Same entry checks as the graph, but a null dependency browser only writes to the audit
     * trail: no exception and no window.
     */
    public void execDependencyReport() throws ILAppException, ILTableModelException
    {
        WSBrowser Browser = getWSBrowser();

        if(!(Browser instanceof WSPIBrowser))
        {
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"DependencyReport", "", ""} , this));

        // Create a dependency browser
        WSDependencyBrowser depBrowser = (WSDependencyBrowser)((WSPIBrowser)Browser).createDependencyBrowser();

        if(depBrowser != null) {
            String[] titleString = getSelectedObjectName(getBrowserTableModel());
            String objName = getSelectedObjectNameTitle("lblWSDependencyReport", titleString);
            WSDependencyReportEventManager dependencyRep = new WSDependencyReportEventManager(
                        Browser.getWSName(),
                        titleString[0], // objectName
                        depBrowser,
                        1,
                        objName);

            if(inGraphicMode()) {
                dependencyRep.createFrame();
                dependencyRep.showWindow();
            }
        } else {
            ILAuditTrail.postGlobalError("Error creating the dependency browser");
        }
    }

    /**
     * Uses getBOMReport, the same source as execBOMReport, but shows it in the graph manager with
     * 2.
     */
    public void execBOMGraph() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();

        if (!(Browser instanceof WSPIBrowser) ) { // if the WS is truly WS_PRIVATE
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"BOMGraph", "", ""} , this));

        String wsName = Browser.getWSName();

        // Create a BOM browser
        WSDependencyBrowser bomBrowser = (WSDependencyBrowser) ((WSPIBrowser)Browser).getBOMReport();

        if(bomBrowser != null) {
            String[] titleString = getSelectedObjectName(getBrowserTableModel());
            String objName = getSelectedObjectNameTitle("lblWSBOMGraph", titleString);

            WSDependencyGraphEventManager BOMRep = new WSDependencyGraphEventManager(wsName,
                                                       titleString[0], // objectName
                                                       2,
                                                       bomBrowser,
                                                       objName);

            if(inGraphicMode()) {
                BOMRep.createFrame();
                BOMRep.showWindow();
            }
        } else {
            ILAuditTrail.postGlobalError("Error creating the BOM browser");
        }
    }

    /**
     * Expects a two-element array. Example: {"bolt.prt", "<unverified text>"} gives "<title>
     * <lblFor> bolt.prt (<unverified text>)". When element 0 is null, element 1 is ignored and
     * only the title text remains.
     */
    private String getSelectedObjectNameTitle(String base, String[] objectName) throws ILAppException {
        String objName = base;
        objName = ResourceManager.getString(objName);
        if(objectName[0] != null) {
            objName = objName + " " + ResourceManager.getString("lblFor") + " " + objectName[0];
            if(objectName[1] != null) {
                objName = objName + " " + "(" + objectName[1] + ")";
            }
        }
        return objName;
    }

    /**
     * The casts require the model's browser to be a WSBrowser and its selection model an
     * ILBrowserListSelectionModel. Returns {key of the first selected object, unverified label or
     * null}, or {null, null} with no selection. An ILAppException aborts the open transaction and
     * is rethrown.
     */
    private String[] getSelectedObjectName(ILBrowserTableModel model) throws ILAppException {
        WSBrowser Browser = (WSBrowser)model.getBrowser();
        ILBrowserListSelectionModel tableSelModel = (ILBrowserListSelectionModel)model.getSelectionModel();
        int[] selectedItems;

        String[] retValue = new String[] { null, null };

        try
        {
            selectedItems = tableSelModel.buildSelectionList();
            Browser.xOpen();

            if(selectedItems != null && selectedItems.length > 0)
            {
                ObjectInfo objInfo = ObjectInfo.createObjectInfo(Browser.getObjectByIndex(selectedItems[0]));
                if(objInfo != null) {
                    retValue[0] = objInfo.getKeyName();
                    if ((objInfo instanceof WSPIObjectInfo) && !((WSPIObjectInfo) objInfo).isVerified()) {
                        retValue[1] = ResourceManager.getString("lblWSFTReportUnverified");
                    }
                }
            }
            Browser.xCommit();

            return retValue;

        }catch(ILAppException e)
        {
            if(Browser.isXOpen())
                Browser.xAbort();

            throw e;
        }
    }

    /**
     * A null report browser throws an ILAppException built from the errNotObjSelected key.
     * Otherwise the title comes from getSelectedObjectNameTitle, and in graphic mode the icon is
     * set on the created frame, which must be a WSGenericReportFrame.
     */
    private void openWSGenericReportFrame(String name,
            ILBrowserTableModel model,
            WSPIBrowser browser,
            String description,
            String iconKey,
            String dialog_type,
            String errNotObjSelected) throws ILAppException, ILTableModelException
    {
        WSGenericReportEventManager report = null;

        if(browser != null) {
            String[] titleString = getSelectedObjectName(model);
            String objName = getSelectedObjectNameTitle(description, titleString);

            report = new WSGenericReportEventManager(name,
                    titleString[0], // objectName,
                    browser.getWSName(),
                    description,
                    browser,
                    objName,
                    dialog_type);

            if(inGraphicMode()) {
                ((WSGenericReportFrame)report.createFrame()).setIconKey(iconKey);
                report.showWindow();
            }
        } else {
            throw new ILAppException(ResourceManager.getString(errNotObjSelected));
        }

    }

    /**
     * Same shape as execDependencyReport, but the data comes from getBOMReport and the report
     * manager receives 2; a null BOM browser is only logged.
     */
    public void execBOMReport() throws ILAppException, ILTableModelException
    {
        WSBrowser Browser = getWSBrowser();

        if(!(Browser instanceof WSPIBrowser))
        {
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"BOMReport", "", ""} , this));

        WSDependencyBrowser bomBrowser = (WSDependencyBrowser) ((WSPIBrowser)Browser).getBOMReport();

        if(bomBrowser != null)
        {
            String[] titleString = getSelectedObjectName(getBrowserTableModel());
            String objName = getSelectedObjectNameTitle("lblWSBOMReport", titleString);
            WSDependencyReportEventManager BOMRep = new WSDependencyReportEventManager(
                    Browser.getWSName(),
                    titleString[0], // objectName
                    bomBrowser,
                    2,
                    objName);

            if(inGraphicMode())
            {
                BOMRep.createFrame();
                BOMRep.showWindow();
            }
        } else {
            ILAuditTrail.postGlobalError("Error creating the dependency browser");
        }
    }

    /**
     * When the instance report shows at most one object, unfetched instances are checked. With 0,
     * errNoInstances is thrown. With, say, 7 in graphic mode, the user is asked: Closed or Cancel
     * returns with no report, Yes retrieves and refreshes, No keeps the current data. In script
     * mode instances are retrieved without asking. The report browser is then fetched again rather
     * than reusing instanceBrowser.
     */
    public void execInstanceReport() throws ILAppException, ILTableModelException{
        WSBrowser Browser = getWSBrowser();

        if(!(Browser instanceof WSPIBrowser)) {
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"InstanceReport", "", ""} , this));

        WSPIBrowser instanceBrowser = ((WSPIBrowser)Browser).getInstanceReport();
        int shobjectCount = 0;
        if (instanceBrowser != null) {
           shobjectCount = getShownObjCount(instanceBrowser);
        }
        if (shobjectCount <= 1) {
            int notFetchedObjsCount = Browser.getUnfetchedInstNum();
            if (notFetchedObjsCount <= 0){
                throw new ILAppException(ResourceManager.getString("errNoInstances"));
            }
            else {
                if (inGraphicMode()){
                    String []retToChooseFrom = new String[2];
                    retToChooseFrom[0] = ResourceManager.getFormatString("lblWSUnfetchedInstNum",
                                                            new Integer(notFetchedObjsCount));
                    retToChooseFrom[1] = ResourceManager.getString("lblWSUnfetchedInstQuery");
                    int ret = ILMessageBox.showOptionDialog(  getWSFrame(),
                                                retToChooseFrom,
                                                ResourceManager.getString("lblMessage"),
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE,
                                                ResourceManager.getImageIcon ("riCheckout"),
                                                null,
                                                null);
                    switch (ret ){
                    case JOptionPane.CLOSED_OPTION :
                    case JOptionPane.CANCEL_OPTION :
                        return ;
                    case JOptionPane.YES_OPTION:
                        Browser.retrieveInstances();
                        refresh();
                        break;
                    }
                }
                else {
                    Browser.retrieveInstances();
                    refresh();
                }
            }
        }

        openWSGenericReportFrame( "InstanceReport",
                                  getBrowserTableModel(),
                                  ((WSPIBrowser)Browser).getInstanceReport(),
                                  WS_INSTANCE_REPORT, "riWSInstance",
                                  "errNoInstances", "errNoInstances");
    }

    /**
     * The where-used browser is created inline; when it is null, openWSGenericReportFrame throws
     * with errCreatingWhereUsedBrowser.
     */
    public void execWhereUsedReport() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();

        if(!(Browser instanceof WSPIBrowser)) {
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"WhereUsedReport", "", ""} , this));
        openWSGenericReportFrame(
            "WhereUsedReport",
            getBrowserTableModel(),
            ((WSPIBrowser)Browser).whereusedReport(),
            WS_WHEREUSED_REPORT,
            "riWSWhereUsed",
            "errNoWhereUsed",
            "errCreatingWhereUsedBrowser");
    }

    /**
     * Same shape as the where-used report; a null report browser throws with
     * errCreatingExtSimpReport.
     */
    public void execExtSimpReport() throws ILAppException, ILTableModelException {
        // Check for the Browser type. It should be WS processtype
        WSBrowser Browser = getWSBrowser();

        if(!(Browser instanceof WSPIBrowser)) {
            return;
        }

        eventPerformed(new ILEvent("openWindow", new String[] {"ExtSimpReport", "", ""} , this));
        openWSGenericReportFrame("ExtSimpReport",
            getBrowserTableModel(),
            ((WSPIBrowser)Browser).getSimplifiedRepresentationReport(),
            WS_EXTSIMP_REPORT,
            "riWorkspace",
            "errNoSimpReps",
            "errCreatingExtSimpReport");
    }

    /**
     * Only a WSPIBrowser that passes the gate goes on. The modify clone is cast to
     * DependencyBrowser, and the two patterns "*.*" and "*_.*" are handed to the rename manager as
     * they are.
     */
    protected void execRename() throws ILAppException, ILTableModelException {
        WSBrowser wsBrowser = getWSBrowser();
        if ( (wsBrowser instanceof WSPIBrowser) &&
            isFrameLossAllowed(wsBrowser.getWSName()) )
        {
            eventPerformed(new ILEvent("openWindow", new String[] { "RenameObjects",
                "", "" }, this));
            Browser browser = wsBrowser.getModifyClone();
            ILObjectDialogManager propMan = new WSRenameManager(
                (DependencyBrowser) browser,
                "*.*",
                "*_.*");

            if (inGraphicMode()) {
                propMan.createDialog(getFrame());
                propMan.showWindow();
            }
        }
    }

    public void onRename() {
        // Busy state and error display for the rename action; execRename itself opens no busy
        // state.
        beginBusyState();
        try {
            execRename();
        }
        catch (Exception e) {
            showErrorMessage(e);
        }
        finally {
            endBusyState();
        }
    }

    /**
     * Every trigger below follows this pattern: it keeps its manager, registers under a string key
     * that the enable/disable code looks up, offers a protected constructor for another key, and
     * returns the window type from getUniqueManagerKey. Triggers that call exec* directly add busy
     * state and error display; the rest call on* handlers that do so.
     */
    static class ChangeStatusAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ChangeStatusAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjChangeStatus");
        }

        protected ChangeStatusAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            // Enabled from the start; no method in this class changes its state afterwards.
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblChangeStatus"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblChangeStatusDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execChangeStatus();
            } catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    static class NewAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public NewAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameNew");
        }

        protected NewAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBNewObject"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBNewObjectDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riNewDoc"));
        }

        /**
         * The browser type decides: with a workspace's content shown it creates an object, on the
         * workspace list it creates a new workspace.
         */
        public void actionPerformed(ActionEvent ev){
            if (manager.getWSBrowser() != null) {
                manager.onCreateObject();
            }
            else {
                manager.onNewWorkspace();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * The "Update" action runs checkout, which only goes on for a WSPIBrowser.
     */
    static class UpdateAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public UpdateAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjUpdate");
        }

        protected UpdateAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBUpdate"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBUpdateDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riUpdate"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onCheckOut();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    static class ImportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ImportAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameImport");
        }

        protected ImportAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBImport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBImportDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riImport"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onImportToWS();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Exceptions from the conflict check and the chooser are shown in a dialog; the busy state
     * ends in finally.
     */
    static class ExportDiskAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ExportDiskAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjExportDisk");
        }

        protected ExportDiskAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBExport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBExportDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execExport_to_Disk();
            } catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * updateActions can later switch this action off when at most one workspace exists.
     */
    static class ExportWorkspaceAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ExportWorkspaceAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjExportWorkspace");
        }

        protected ExportWorkspaceAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBExportWorkspace"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBExportWorkspaceDescription"));
        }


        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execExportToWorkspace();
            } catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * testIntegration switches this off while an integration is running; FinishAction and
     * StopAction are enabled exactly then.
     */
    static class StartAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public StartAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjIntegrateStart");
        }

        protected StartAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBIntegrationStart"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBIntegrationStart"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onStartIntegrate();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    static class FinishAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public FinishAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjIntegrateFinish");
        }

        protected FinishAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBIntegrationFinish"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBIntegrationFinish"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onFinishIntegrate();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }



    /**
     * Under the key WSFrameObjIntegrateCancel: runs onCancelIntegrate, which cancels the
     * integration and then shows the information message.
     */
    static class StopAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public StopAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjIntegrateCancel");
        }

        protected StopAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBIntegrationStop"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBIntegrationStop"));
        }


        public void actionPerformed(ActionEvent ev){
            manager.onCancelIntegrate();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Disabled at start; updateUndoRedoActions turns it on once there is an earlier frame.
     */
    static class UndoAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public UndoAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameUndo");
        }

        protected UndoAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBUndo"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBUndoDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riUndoBtn"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onUndo();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Disabled at construction; updateUndoRedoActions enables it once the current frame is below
     * the last one.
     */
    static class RedoAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public RedoAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameRedo");
        }

        protected RedoAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBRedo"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBRedoDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riRedoBtn"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onRedo();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Built on ILAction, so it defines no getUniqueManagerKey here; enabled at construction, then
     * follows the undo state through updateUndoRedoActions.
     */
    static class PurgeUndoAction extends com.lorlevik.intralink.component.actionmodel.ILAction {
        private final WSBaseFrameEventManager manager;

        public PurgeUndoAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFramePurge");
        }

        protected PurgeUndoAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            this.setEnabled(true);
            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBPurgeUndo"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBPurgeUndoDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onPurgeUndo();
       }
    }

    /**
     * Goes through execRefresh, so a toolbar refresh takes the script path of doRefresh and does
     * not freeze recording.
     */
    static class RefreshAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public RefreshAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameRefresh");
        }

        protected RefreshAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblRefresh"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblRefreshDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riRefresh"));
        }

        public void actionPerformed(ActionEvent ev){
            try {
                manager.beginBusyState();
                manager.execRefresh();
            }
            catch( Exception e) {
                manager.showErrorMessage(e);
            }
            finally {

                manager.endBusyState();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * execSynchronizeWithCS does nothing when the frame-loss gate says no.
     */
    static class SynchronizeAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public SynchronizeAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameSynchronize");
        }

        protected SynchronizeAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblSynchronize"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblSynchronizeDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riSynchronize"));
        }

        public void actionPerformed(ActionEvent ev){
            try {
                manager.beginBusyState();
                manager.execSynchronizeWithCS();
            }
            catch( Exception e) {
                manager.showErrorMessage(e);
            }
            finally {

                manager.endBusyState();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * The source must be an AbstractButton. Null from getSelectedObjects means no move; otherwise
     * element 0 must be an Integer frame number, or the cast throws.
     */
    static class FrameManagerAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public FrameManagerAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameManager");
        }

        protected FrameManagerAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBRedo"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBRedoDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            AbstractButton src = (AbstractButton)ev.getSource();
            Object sel[] = src.getSelectedObjects();
            if (sel != null)
                manager.onMoveToFrame((Integer)sel[0]);
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * updateUndoRedoActions enables this only when frames are enabled in m_ldbInfo and the
     * workspace is not under integration.
     */
    static class FramesReportAction extends ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public FramesReportAction(WSBaseFrameEventManager mg){
            super( "WSFramesReport" );
            manager = mg;
            this.setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBFramesReport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBFramesReportDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onFramesReport();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * onRetrieveInstances shows every failure, including a missing WSBrowser, as an error dialog.
     */
    static class RetrieveInstancesAction extends ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public RetrieveInstancesAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjRetrieveInstances");
        }

        protected RetrieveInstancesAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblActShortDescRetrieveInstances"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblActLongDescRetrieveInstances"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onRetrieveInstances();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }// class RetrieveInstancesAction extends ILActionTrigger

    /**
     * Registered under the key "ILBaseFrameRename" and disabled at construction.
     */
    protected static class icRenameAction extends ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public icRenameAction(WSBaseFrameEventManager mg) {
            super("ILBaseFrameRename");
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblRename"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblRenameDescription"));
        }

        public void actionPerformed(ActionEvent ev) {
            manager.onRename();
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }// class icRenameAction extends ILActionTrigger

    /**
     * On the workspace list it opens the selected workspace; a failed name lookup is logged and
     * onOpenWorkSpace receives null. Inside a workspace it calls onStartObjectEditor(true), so the
     * editor gets false.
     */
    static class OpenAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public OpenAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameOpen");
        }

        protected OpenAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBOpen"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBOpenDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riOpen"));
        }

        public void actionPerformed(ActionEvent ev){
            if (manager.getBrowser() instanceof WSObjBrowser){
                String wsName = null;
                try {
                    wsName = manager.getCurrentWSName();
                } catch (Throwable t){
                    ILAuditTrail.postGlobalError( t );
                }
                manager.onOpenWorkSpace(wsName);
            } else {
                manager.onStartObjectEditor(true);
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Passes false, so execStartObjectEditor calls startObjEditor(true).
     */
    static class ViewAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ViewAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameView");
        }

        protected ViewAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("mnCSBView"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblActLongDescView"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riOpen"));
        }

        public void actionPerformed(ActionEvent ev){
            manager.onStartObjectEditor(false);
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * No busy state here, because execCheckin starts and ends its own; failures are shown in a
     * dialog.
     */
    static class CheckinAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public CheckinAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameCheckin");
        }

        protected CheckinAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBCheckin"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBCheckinDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riCheckin"));
        }

        public void actionPerformed(ActionEvent ev){
            try {
                manager.execCheckin();
            } catch (Exception e){
                manager.showErrorMessage(e);
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * execModifyRelationships opens its own busy state, so the trigger only shows errors.
     */
    static class ModifyRelationshipsAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public ModifyRelationshipsAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjModifyRelationships");
        }

        protected ModifyRelationshipsAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBModifyRelationships"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBModifyRelationshipsDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try {
                manager.execModifyRelationships();
            } catch (Exception e){
                manager.showErrorMessage (e);
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Runs execDuplicateObjects, which brackets its work in a busy state and only goes on for a
     * WSPIBrowser.
     */
    static class SaveAsAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public SaveAsAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameObjSaveAs");
        }

        protected SaveAsAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(true);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblSaveAs"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblSaveAsDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riCopy"));
        }


        public void actionPerformed(ActionEvent ev){
            try {
                manager.execDuplicateObjects();
            } catch (Exception e){
                manager.showErrorMessage (e);
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Registered only outside lite mode; disabled at construction.
     */
    static class DependencyGraphAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public DependencyGraphAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameDependencyGraph");
        }

        protected DependencyGraphAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSDependencyGraph"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSDependencyGraphDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execDependencyGraph();
            } catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Registered under "WSBaseFrameReportRelationships" and disabled at construction; a null
     * dependency browser only logs and opens no window.
     */
    static class DependencyReportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public DependencyReportAction(WSBaseFrameEventManager mg) {
            this(mg, "WSBaseFrameReportRelationships");
        }

        protected DependencyReportAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSDependencyReport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSDependencyReportDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riWSRelationships"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execDependencyReport();
            }catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Registered only outside lite mode; disabled at construction, like the other report and graph
     * triggers.
     */
    static class BOMGraphAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public BOMGraphAction(WSBaseFrameEventManager mg) {
            this(mg, "WSFrameBOMGraph");
        }

        protected BOMGraphAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBOMGraph"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBOMGraphDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execBOMGraph();
            } catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Disabled at construction; runs execBOMReport inside the manager's busy state.
     */
    static class BOMReportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger
    {private final WSBaseFrameEventManager manager;

        public BOMReportAction(WSBaseFrameEventManager mg) {
            this(mg, "WSBaseFrameReportBOM");
        }

        protected BOMReportAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSBOMReport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSBOMReportDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riWSBOMReport"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execBOMReport();
            }catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * execInstanceReport may ask to retrieve missing instances before opening the report.
     */
    static class InstanceReportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public InstanceReportAction(WSBaseFrameEventManager mg) {
            this(mg, "WSBaseFrameReportInstance");
        }

        protected InstanceReportAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSInstanceReport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSInstanceReportDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riWSInstance"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execInstanceReport();
            }catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Disabled at construction; failures, including a null where-used browser, are shown in a
     * dialog.
     */
    static class WhereUsedReportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public WhereUsedReportAction(WSBaseFrameEventManager mg) {
            this(mg, "WSBaseFrameReportWhereUsed");
        }

        protected WhereUsedReportAction(WSBaseFrameEventManager mg, String key) {
            super(key);
            manager = mg;
            setEnabled(false);

            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSWhereUsedReport"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSWhereUsedReportDescription"));

            this.putValue(SMALL_ICON, ResourceManager.getImageIcon("riWSWhereUsed"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execWhereUsedReport();
            }catch (Exception e){
                manager.showErrorMessage (e);
            } finally {
                manager.endBusyState ();
            }
        }

        protected String getUniqueManagerKey() {
            return manager.getWindowType();
        }
    }

    /**
     * Registered under "WSFrameExtSimpRep"; a null report browser ends in an
     * errCreatingExtSimpReport dialog.
     */
    static class icExtSimpReportAction extends com.lorlevik.intralink.component.actionmodel.ILActionTrigger {
        private final WSBaseFrameEventManager manager;

        public icExtSimpReportAction(WSBaseFrameEventManager mg) {
            super("WSFrameExtSimpRep");
            manager = mg;
            setEnabled(false);
            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblWSExtSimpRep"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblWSExtSimpRepDescription"));
        }

        public void actionPerformed(ActionEvent ev){
            try{
                manager.beginBusyState();
                manager.execExtSimpReport();
            }
            catch (Exception e){
                manager.showErrorMessage(e);
            }
            finally{
                manager.endBusyState();
            }
        }// actionPerformed

        protected String getUniqueManagerKey(){
            return manager.getWindowType();
        }
    }// class icExtSimpReportAction extends ILActionTrigger

    /**
     * Deleting everything is handled the same way as deleting the selection.
     */
    protected void execDeleteAll() throws ILAppException, ILTableModelException {
        execDeleteSelected();
        return;
    }

    /**
     * When the gate says no, a level-9 audit message is posted and the method returns without a
     * refresh. Otherwise the undo/redo frame is created inside the transaction before the delete,
     * and "removeObjects" with true is posted after the commit. The finally block aborts a
     * transaction that is still open and always refreshes.
     */
    protected void execDeleteSelected() throws ILAppException, ILTableModelException {
        WSBrowser Browser = getWSBrowser();
        if (!isFrameLossAllowed(Browser.getWSName())) {
            ILAuditTrail.postGlobalMessage(9, "Frame Loss is not Allowed");
            return;
        }

        try {
            Browser.xOpen();
            ILUndoRedoFrame.createUndoRedoFrame(Browser.getWSName(),
                                                ResourceManager.getString("lblFrameDeleteObjects"),
                                                true);
            Browser.delete();
            Browser.xCommit();
            Object[] params = new Object[] { new Boolean(true) };
            eventPerformed( new ILEvent("removeObjects", params, this, true) );
        }
        finally {
            if (Browser.isXOpen()) {
                Browser.xAbort();
            }
            doRefresh(false);
        }

    }

    /**
     * Enabled at construction and never disabled in this class; runs onUpdateGhostObject, which
     * passes false for continueOp, so an empty ghost list shows an error.
     */
    static class icUpdateGhostAction extends ILActionTrigger
    {
        private final WSBaseFrameEventManager manager;

        protected icUpdateGhostAction(WSBaseFrameEventManager mg){
            super("WSUpdateGhost");
            manager = mg;
            this.setEnabled(true); // always enabled
            this.putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblActShortDescUpdateGhost"));
            this.putValue(LONG_DESCRIPTION,   ResourceManager.getString("lblActLongDescUpdateGhost"));
        }

        public void actionPerformed(ActionEvent ev)
        {
            manager.onUpdateGhostObject();
        }

        protected String getUniqueManagerKey(){
            return manager.getWindowType();
        }
    }
}
