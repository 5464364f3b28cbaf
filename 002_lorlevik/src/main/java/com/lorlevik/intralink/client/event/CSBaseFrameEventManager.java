/*
 * Registers the CS frame's action triggers at construction and routes each one to an onX handler,
 * which wraps an execX method in a busy state and shows any error to the user. The openWindowX
 * methods are script entry points that call the same execX methods and rethrow failures as
 * ILScriptException. Most execX methods get the current viewer's local event manager and post an
 * "openWindow" event naming the window. They then derive a report, dialog or graph browser from
 * the viewer's browser and open a frame or dialog, usually only in graphic mode. eventNotification
 * refreshes the current viewer after selected child-manager events, and getMethod falls back to
 * the current viewer manager for script method lookup.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.ILCheckoutEventManager;
import com.lorlevik.intralink.client.cs.briefcase.CSBriefCaseEventManager;
import com.lorlevik.intralink.client.cs.promotion.ILPromoteDemoteManager;
import com.lorlevik.intralink.client.cs.report.CSDependencyGraphEventManager;
import com.lorlevik.intralink.client.cs.report.CSDependencyReportEventManager;
import com.lorlevik.intralink.client.cs.report.CSGenericReportEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSBrowserViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPObjectsViewerLocalEventManager;
import com.lorlevik.intralink.client.dialog.CSChangeStatusManager;
import com.lorlevik.intralink.client.dialog.CSDefineSimpRepEventManager;
import com.lorlevik.intralink.client.dialog.CSDeleteDialog;
import com.lorlevik.intralink.client.dialog.CSDiffDialog;
import com.lorlevik.intralink.client.dialog.CSModifyAttributesManager;
import com.lorlevik.intralink.client.dialog.ChangeStatusManager;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.createbaseline.CSCreateBaseLineEventManager;
import com.lorlevik.intralink.client.dialog.createbaseline.CSModifyBaselineContentManager;
import com.lorlevik.intralink.client.dialog.move.ILMoveManager;
import com.lorlevik.intralink.client.dialog.rename.CSRenameManager;
import com.lorlevik.intralink.client.dialog.windchill.ILPublishManager;
import com.lorlevik.intralink.client.purge.ILPurgeEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.renderer.ILDefaultTableCellRenderer;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILMethod;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBaselineBrowser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSConflictBrowser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSHistoryEventBrowser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.CSPIVDeleteBrowser;
import com.lorlevik.intralink.ila.CSPIVDependencyBrowser;
import com.lorlevik.intralink.ila.CSPIVPreBaselineBrowser;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPPIVBrowser;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Abstract base for CS frame event managers. The window type a subclass passes up also becomes the
 * key each registered trigger returns from getUniqueManagerKey.
 */
public abstract class CSBaseFrameEventManager extends ILBaseFrameEventManager
{
    // for CS Reports
    public static final String CS_DEPENDENCY_REPORT = "lblCSDependencyReportDescription";

    /**
     * These constants are resource keys, not display text. Each one is handed as the description
     * argument to a report manager; for example, execBOMReport chooses between CS_BOM_REPORT and
     * CS_BOMINDENT_REPORT by its flag.
     */
    public static final String CS_BOM_REPORT = "lblCSBOMReportDescription";

    public static final String CS_BOMINDENT_REPORT = "lblCSBOMIndentedReportDescription";

    public static final String CS_BASELINE_REPORT = "lblCSBaselineReportDescription";

    public static final String CS_MODELSTRUCT_REPORT = "lblCSModelStructRepDescription";

    public static final String CS_EXTSIMP_REPORT = "lblCSExtSimpRepDescription";

    public static final String CS_WHEREUSED_REPORT = "lblCSWhereUsedReportDescription";

    public static final String CS_INSTANCE_REPORT = "lblCSInstanceReportDescription";

    public static final String CS_INSTANCE_INDENT_REPORT = "lblCSInstanceIndentedReportDescription";

    public static final String CS_RTP_REPORT = "lblCSRTPReportDescription";

    public static final String CS_AUTHOR_REPORT = "lblCSAuthorizationReportDescription";

    /**
     * The same key string is also used directly by icObjectHistoryReportAction as its long
     * description, so the two values are not linked through this constant.
     */
    public static final String CS_HISTORY_REPORT = "lblObjectHistoryReport";

    public static final String CS_DEPENDENCY_GRAPH = "lblCSDependencyGraphDescription";

    public static final String CS_BOM_GRAPH = "lblCSBOMGraphDescription";

    /** Creates new CSBaseFrameEventManager */
    public CSBaseFrameEventManager(String windowType)
    {
        // Title and container name default to null. The chained constructor still runs addActions,
        // so both constructors register the same triggers.
        this(windowType, null, null);
    }

    public CSBaseFrameEventManager(String windowType, String title,
                                   String containerName)
    {
        // The superclass constructor must run first because addActions reads the action component
        // model it provides. Each instance registers its triggers exactly once, here.
        super(windowType, title, containerName);
        addActions();
    }

    /**
     * Adds actions defined in this class to action component model.
     */
    private void addActions()
    {
        // Every trigger added below keeps this manager as its owner and forwards actionPerformed
        // to one of its onX or open methods.
        ILActionComponentModel model = getActionComponentModel();

        model.addAction(new icCheckoutAction(this));
        model.addAction(new icDistCheckoutAction(this));
        model.addAction(new icPromoteAction(this));
        model.addAction(new icDemoteAction(this));
        model.addAction(new icRefreshAction(this));
        model.addAction(new icMoveAction(this));
        model.addAction(new icDiffAction(this));
        model.addAction(new icRenameAction(this));
        model.addAction(new icPublishAction(this));
        model.addAction(new icChangeStatusAction(this));
        model.addAction(new icBOMAction(this));
        model.addAction(new icBOMIndentAction(this));
        model.addAction(new icWhereUsedAction(this));
        model.addAction(new icRTPAction(this));
        model.addAction(new icRelationshipsAction(this));
        model.addAction(new icInstanceAction(this));
        model.addAction(new icInstanceIndentAction(this));
        model.addAction(new icModelStructRepAction(this));
        model.addAction(new icExtSimpRepAction(this));
        // In lite mode the dependency graph and BOM graph triggers are left out of the model.
        // Every other trigger is registered in all modes.
        if (!Application.isLiteMode())
        {
            model.addAction(new icDependencyGraphAction(this));
        }
        if (!Application.isLiteMode())
        {
            model.addAction(new icBOMGraphAction(this));
        }
        model.addAction(new icBaselineAction(this));
        model.addAction(new icAuthorizationAction(this));
        model.addAction(new icObjectHistoryReportAction(this));
        model.addAction(new icCreateBaselineAction(this));
        model.addAction(new icModifyBaselineAction(this));
        model.addAction(new icModifyBaselineContentAction(this));

        model.addAction(new icCreateBranchAction(this));
        model.addAction(new icModifyBranchAttributesAction(this));

        // One trigger class is registered twice under two action names. It builds its resource
        // keys from the name, and actionPerformed compares the event's command with
        // "CSBSimpRepCreate" to choose create or modify.
        model.addAction(new icSimpRepDefineAction(this, "CSBSimpRepCreate"));
        model.addAction(new icSimpRepDefineAction(this, "CSBSimpRepModify"));

        model.addAction(new icPartslinkPublishAction(this));

        model.addAction(new icAddToBriefCaseAction(this));
        model.addAction(new icShowBriefCaseAction(this));
    }

    private String getSelectedPIVObjectName()
    {
        // Every path assigns viewData, so the method returns either the key name or the error
        // label and never null from this assignment.
        String viewData = null;
        try
        {
            ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
            // Only the single selected row is used. The object is read through getILAppObject,
            // which wraps the read in its own transaction.
            int row = manager.getSelectedRow();
            ILAppObject obj = getILAppObject(row, manager.getBrowser());
            ObjectInfo info = ObjectInfo.createObjectInfo(obj);

            viewData = info.getKeyName();
        }
        catch (Exception exc)
        {
            // Any failure, including a null viewer manager, becomes the localized error label
            // instead of an exception. Report titles that append this name therefore never abort
            // because of it.
            viewData = ResourceManager.getString("lblErrObjectInfo");
        }
        return viewData;
    }

    /**
     * Posts the "removeObjects" event for scripting.
     * @param <objectDelete true to permanently delete objects
     * false to remove objects from table>
     */
    private void scriptRemoveObjects(boolean objectDelete)
    {

        // The delete mode is boxed into a one-element array so script listeners receive it with
        // the removeObjects event.
        Object[] paramValues =
        { (new Boolean(objectDelete)) };

        // The event is raised through eventPerformed with this manager as source and the trailing
        // true passed as is.
        eventPerformed(new ILEvent("removeObjects", paramValues, this, true));
    }

    /**
     * Executes deletion of objects in currently selected viewer.
     * @param <objectDelete true to permanently delete objects
     * false to remove objects from table>
     */
    protected void deleteObjects(boolean objectDelete) throws ILAppException
    {

        // A null viewer manager is only logged to the audit trail; the method returns without
        // showing anything or throwing.
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }

        boolean doDelete = false;
        // The delete browser decides the path. A non-null browser goes through the delete dialog
        // and conflict handling, while null falls back to a plain yes/no box acting on the
        // viewer's own browser. The cast throws ClassCastException for a browser that is not a
        // CSBrowser.
        CSBrowser browser = (CSBrowser) manager.getDeleteBrowser(objectDelete);
        if (browser != null)
        {
            CSDeleteDialog dialog = new CSDeleteDialog(getFrame(), browser,
                    objectDelete);
            dialog.showDefault();
            // A dialog status of 1 is the confirmation. Any other status leaves doDelete false, so
            // nothing is deleted, posted or refreshed.
            doDelete = (1 == dialog.getStatus());

            if (doDelete)
            {
                // Deletion happens before the script event, so listeners only see removeObjects
                // after browser.delete() returned without throwing.
                browser.delete();
                scriptRemoveObjects(objectDelete);

                // Only a PIV delete browser can report conflicts, and they are shown after the
                // deletion has already happened.
                if (browser instanceof CSPIVDeleteBrowser)
                {
                    CSConflictBrowser cBrowser = null;
                    CSPIVDeleteBrowser _browser = (CSPIVDeleteBrowser) browser;
                    if (_browser.hasConflicts())
                    {
                        cBrowser = _browser
                                .getConflictBrowser();
                        try
                        {
                            ILConflictDialog cDialog = new ILConflictDialog(
                                    getFrame(), cBrowser, getOverrideFlags());
                            cDialog.showDefault();
                        }
                        catch (ILTableModelException tmexc)
                        {
                            // A table-model failure while building the conflict dialog is rethrown
                            // as ILAppException carrying only its message, and the refresh below
                            // is skipped.
                            throw new ILAppException(tmexc.getMessage());
                        }
                    }
                }
            }
        }
        else
        {
            String title = ResourceManager.getString("lblWSBDeleteItemsTitle");
            String msg = ResourceManager.getString("lblWSBDeleteItemsMsg");
            // This is the fallback confirmation. Only YES_OPTION deletes; NO or closing the box
            // leaves doDelete false.
            int response = ILMessageBox.showDialog(getFrame(), msg, title,
                    ILMessageBox.YES_NO_OPTION, ILMessageBox.WARNING_MESSAGE);
            doDelete = (ILMessageBox.YES_OPTION == response);

            if (doDelete)
            {
                // This path deletes through the viewer's main browser, not through a dedicated
                // delete browser.
                manager.getBrowser().delete();
                scriptRemoveObjects(objectDelete);
            }
        }
        if (doDelete)
        {
            // Both paths share this refresh, and it runs only after a confirmed deletion, so
            // cancelling leaves the view as it was.
            refreshCurrentViewerLocalEventManager();
        }
    }

    protected void execDeleteSelected() throws ILAppException
    {
        // Passes false, the remove-from-table mode. execDeleteAll below passes true, the
        // permanent-delete mode, to the same method.
        deleteObjects(false);
    }

    protected void execDeleteAll() throws ILAppException
    {
        deleteObjects(true);
    }

    protected void execModify() throws ILAppException, ILTableModelException
    {
        final ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }

        // A null modify browser marks a viewer without Modify support. The method logs and returns
        // before any script event is posted.
        Browser browser = manager.getModifyBrowser();
        if (browser == null)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: Modify action is not supported by this viewer.");
            return;
        }

        // The dialog fires this listener when it reports back. It refreshes whichever viewer is
        // current at that moment, which may differ from the one that opened the dialog.
        ActionListener listener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Refresh the current viewer when the dialog reports back
                refreshCurrentViewerLocalEventManager();
            }
        };
        // The openWindow event carries the window name in the first slot and empty strings in the
        // others. Most exec methods here post this same three-element shape with their own name.
        String[] paramValues =
        { "Modify", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));
        // Selected names are read after the event is posted, so script listeners run before the
        // dialog manager is built.
        String[] objNames = manager.getSelectedObjects();
        CSModifyAttributesManager attrDlg;

        // The runtime type of the browser chooses the overload. Both constructors receive the same
        // listener and selected names.
        if (browser instanceof DependencyBrowser)
        {
            attrDlg = new CSModifyAttributesManager((DependencyBrowser) browser,
                    listener, objNames);
        }
        else
        {
            attrDlg = new CSModifyAttributesManager(browser, listener, objNames);
        }

        // Outside graphic mode the manager is still constructed, but no dialog is created or
        // shown.
        if (inGraphicMode())
        {
            ILBaseBrowserViewer viewer = (ILBaseBrowserViewer) manager
                    .getViewer();

            attrDlg.createDialog(getFrame());
            attrDlg.showWindow();
        }
    }

    protected void execObjectInfo() throws ILAppException
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }
        // The applicable type and selection come from the viewer manager. Only the first selected
        // name is opened, and an empty selection does nothing and shows no error.
        String objType = manager.getApplicableType();
        String[] objNames = manager.getSelectedObjects();

        if (objNames.length > 0)
        {
            execOpenCS(objType, objNames[0]);
        }
    }

    /**
     * Shared builder for generic report frames. type names the report manager and keeps the
     * authorization title unsuffixed; title, desc, icon and errorKey are resource keys for the
     * frame title, description, frame icon and the null-browser error.
     */
    protected void openCSGenericReportFrame(String type,
                                            CSBrowser browser,
                                            String title,
                                            String desc,
                                            ILAppObject appObj,
                                            String icon,
                                            String errorKey) throws ILAppException
    {
        if (null != browser)
        {
            String frameTitle = ResourceManager.getString(title);

            String objKeyName = null;

            // With no appObj the title is the resolved key alone, and the key name handed to the
            // manager stays null.
            if (appObj != null)
            {
                ObjectInfo info;
                try
                {
                    info = ObjectInfo.createObjectInfo(appObj);

                    // Append object name to title
                    if (null != info)
                    {
                        objKeyName = info.getKeyName();

                        // The authorization report keeps its resource title. Every other report
                        // gets the object's key name appended, for example "<title> <keyName>".
                        if (!"AuthorizationReport".equals(type))
                        {
                            frameTitle = frameTitle + " " + objKeyName;
                        }

                    }
                }
                catch (Exception exc)
                {
                    // If ObjectInfo fails, the whole title becomes the error label and objKeyName
                    // stays null, but the report still opens.
                    frameTitle = ResourceManager.getString("lblErrObjectInfo");
                }
            }

            CSGenericReportEventManager srem = null;

            try
            {
                // Create new report event manager with browser
                srem = new CSGenericReportEventManager(type, objKeyName, desc,
                        frameTitle, browser);

                // Without a frame the report manager is created but never shown. It is also not
                // removed, because removal happens only in the catch below.
                if (null != getFrame())
                {
                    // The icon key is set on the frame returned by createFrame before showWindow
                    // runs.
                    srem.createFrame().setIconKey(icon);

                    // Show the report
                    srem.showWindow();
                }
            }
            catch (Exception exc)
            {
                // srem is non-null only if its constructor returned. A failure in createFrame or
                // showWindow therefore removes the half-built manager from the manager list before
                // the error is rethrown with its message only.
                if (null != srem)
                {
                    // Failed to create - remove from event managers list
                    srem.removeManager();
                }
                throw new ILAppException(exc.getMessage());
            }
        }
        else
        {
            // A null report browser throws the caller's errorKey message; for example, the flat
            // instance report passes errNoInstances.
            throw new ILAppException(ResourceManager.getString(errorKey));
        }
    }

    /**
     * Script entry point; verb and description are not used. openCheckoutDialog shows its own
     * checked errors, so only unchecked failures escaping it are wrapped here.
     */
    public void openWindowCheckOut(final String verb, final String description)
            throws ILScriptException
    {

        try
        {
            openCheckoutDialog();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    /**
     * doDistCheckout catches every exception inside its own try. This wrapper only sees failures
     * raised before that block, such as from the viewer lookup or the distribution check.
     */
    public void openWindowDistributionCheckout(final String verb,
                                               final String description)
            throws ILScriptException
    {
        try
        {
            doDistCheckout();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    /**
     * Promote passes true; openWindowDemote below passes false to the same method.
     * openPromoteDemote shows errors from its try itself, so this catch sees only failures from
     * the steps before it.
     */
    public void openWindowPromote(final String verb, final String description)
            throws ILScriptException
    {
        try
        {
            openPromoteDemote(true);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowDemote(final String verb, final String description)
            throws ILScriptException
    {
        try
        {
            openPromoteDemote(false);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    /**
     * execMove's checked exceptions (ILAppException, ILTableModelException and
     * BadLocationException) all become ILScriptException here, as in the other exec-based wrappers
     * below.
     */
    public void openWindowMoveObject(final String verb, final String description)
            throws ILScriptException
    {
        try
        {
            execMove();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowRenameObjects(final String verb,
                                        final String description)
            throws ILScriptException
    {
        try
        {
            execRename();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowChangeStatus(final String verb,
                                       final String description)
            throws ILScriptException
    {
        try
        {
            execChangeStatus();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowModify(final String verb, final String description)
            throws ILScriptException
    {
        try
        {
            // Runs execModify directly, without the busy state that the frame's own handler would
            // add.
            execModify();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowCreateBranch(final String verb,
                                       final String description)
            throws ILScriptException
    {
        try
        {
            // The branch dialog this opens later reports "ok", and eventNotification answers that
            // with a refresh.
            execCreateBranch();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowModifyBranchAttributes(final String verb,
                                                 final String description)
            throws ILScriptException
    {
        try
        {
            execModifyBranchAttributes();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowCreateBaseline(final String verb,
                                         final String description)
            throws ILScriptException
    {

        try
        {
            execCreateBaseline();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowModifyBaselineContent(final String verb,
                                                final String description)
            throws ILScriptException
    {

        try
        {
            execModifyBaselineContent();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowDependencyGraph(final String verb,
                                          final String description)
            throws ILScriptException
    {

        try
        {
            execDependencyGraph();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowDependencyReport(final String verb,
                                           final String description)
            throws ILScriptException
    {

        try
        {
            execDependencyReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowModelStructReport(final String verb,
                                            final String description)
            throws ILScriptException
    {

        try
        {
            execModelStructReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowExtSimpReport(final String verb,
                                        final String description)
            throws ILScriptException
    {

        try
        {
            execExtSimpReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowBOMGraph(final String verb, final String description)
            throws ILScriptException
    {

        try
        {
            execBOMGraph();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    /**
     * The flat and indented BOM reports share execBOMReport; this wrapper passes false and the
     * next one passes true.
     */
    public void openWindowBOMReport(final String verb, final String description)
            throws ILScriptException
    {

        try
        {
            execBOMReport(false);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowBOMIndentReport(final String verb,
                                          final String description)
            throws ILScriptException
    {

        try
        {
            execBOMReport(true);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    /**
     * Same pairing as the BOM wrappers: false opens the flat instance report and true the
     * structured one.
     */
    public void openWindowInstanceReport(final String verb,
                                         final String description)
            throws ILScriptException
    {

        try
        {
            execInstanceReport(false);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowInstanceIndentReport(final String verb,
                                               final String description)
            throws ILScriptException
    {

        try
        {
            execInstanceReport(true);
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowWhereUsedReport(final String verb,
                                          final String description)
            throws ILScriptException
    {

        try
        {
            execWhereUsedReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowRTPReport(final String verb, final String description)
            throws ILScriptException
    {

        try
        {
            execRTPReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowBaselineReport(final String verb,
                                         final String description)
            throws ILScriptException
    {

        try
        {
            execBaselineReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowAuthorizationReport(final String verb,
                                              final String description)
            throws ILScriptException
    {

        try
        {
            execAuthorizationReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowRevisionHistoryReport(final String verb,
                                                final String description)
            throws ILScriptException
    {

        try
        {
            // The revision history report accepts any viewer browser type, because
            // execRevisionHistoryReport does not cast it to CSPIVBrowser.
            execRevisionHistoryReport();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowBriefcase(final String verb, final String description)throws ILScriptException
    {
        try
        {
            // execShowBriefCase first reuses an existing briefcase manager among the executors
            // before creating a new one.
            execShowBriefCase();
        }
        catch (Exception exc)
        {
            throw new ILScriptException(exc);
        }
    }

    public void openWindowDefineSimpRep(final String verb,
                                        final String description)throws ILScriptException
    {
        try
        {
            // The verb "Create" selects create; any other verb, including "Modify", selects
            // modify. A null verb throws NullPointerException inside this try and is wrapped.
            execSimpRepDefine(verb.equals("Create"));
        }
        catch (Exception exc)
        {
            // Unlike the other wrappers, this one passes only the exception's message, not the
            // exception itself, to ILScriptException.
            throw new ILScriptException(exc.getMessage());
        }
    }

    /**
     * Start the checkout dialog with currently selected items in viewer
     */
    public void openCheckoutDialog()
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }
        // A frame means an interactive session. Only then is the user asked for a workspace and is
        // the checkout window shown.
        boolean hasIL = (null != getFrame());
        // Busy state starts before any lookup, and the finally ends it on every path below,
        // including when no workspace is chosen.
        beginBusyState();
        try
        {
            // getWSNames may throw ILAppException, which the outer catch shows.
            String[] workspaceNames = Application.getWSNames();

            // With no known workspace and a frame present, the user is asked for one. A null
            // answer leaves the list empty, and the method ends without opening anything.
            if (hasIL && (null == workspaceNames || 0 == workspaceNames.length))
            {
                String wsName = askWorkspaceName(true, false);
                if (wsName != null)
                {
                    workspaceNames = new String[1];
                    workspaceNames[0] = wsName;
                }
            }
            // Without a frame and with no workspace names, checkout is skipped silently after the
            // busy state.
            if (workspaceNames != null && 0 < workspaceNames.length)
            {

                String[] paramValues =
                { "CheckOut", "", "" };
                // The script event is posted only once at least one workspace name is known.
                eventPerformed(new ILEvent("openWindow", paramValues, this));

                try
                {
                    // The checkout browser must be a CSDependencyBrowser or the cast throws. A
                    // null result is only logged to the audit trail.
                    CSDependencyBrowser browser = (CSDependencyBrowser) manager
                            .getCheckoutBrowser();
                    if (null != browser)
                    {
                        // The folder flag is true only for the viewer manager named FolderLO and
                        // is handed to the checkout manager.
                        boolean isFolderViewer = manager.getName().equals(
                                "FolderLO") ? true : false;
                        // The checkout manager gets the browser, the workspace list, the localized
                        // title, false and the folder flag. It is built even without a frame but
                        // displayed only with one.
                        ILCheckoutEventManager moveMgr = new ILCheckoutEventManager(
                                browser, workspaceNames, ResourceManager
                                        .getString("lblCheckoutWindowTitle"),
                                false, isFolderViewer);
                        if (hasIL)
                        {
                            moveMgr.createFrame();
                            moveMgr.showWindow();
                        }
                    }
                    else
                    {
                        ILAuditTrail
                                .postGlobalError("CSDependencyBrowser: browser is null.");
                    }
                }
                catch (ILAppException aexc)
                {
                    // Errors from building the checkout manager are shown, not thrown, so
                    // openWindowCheckOut does not receive them.
                    showErrorMessage(aexc);
                }
                catch (ILTableModelException texc)
                {
                    showErrorMessage(texc);
                }
            }
        }
        catch (ILAppException e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Start the Dist-Checkout dialog with currently selected items in viewer
     */
    public void doDistCheckout()
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }

        // The distribution manager is reached only by reflection. Its class name is the package
        // prefix plus METHOD_NAME, so this class has no static dependency on it.
        final String METHOD_NAME = "DistCheckoutManager";
        final String CONSTRUCTOR_CLASS_NAME = "com.lorlevik.intralink.distribution.event."
                + METHOD_NAME;
        // getConstructor needs a public constructor taking exactly one CSPIVBrowser. If none
        // exists it throws NoSuchMethodException, and the catch below shows it.
        final Class[] CONSTRUCTOR_PARAMETER_TYPES =
        { CSPIVBrowser.class };
        final String FRAME_METHOD = "createFrame";
        final String SHOW_METHOD = "showWindow";

        // When distribution is disabled the method ends after the viewer check, with no busy state
        // and no script event.
        if (Application.isDistEnabled())
        {
            beginBusyState();
            try
            {

                String[] paramValues =
                { "DistributionCheckout", "", "" };
                eventPerformed(new ILEvent("openWindow", paramValues, this));

                // Use the viewer's browser
                CSBrowser browser = (CSBrowser) manager.getBrowser();
                // A non-PIV viewer browser is replaced by the viewer's checkout browser. That
                // browser is opened, refreshed and committed so its contents are loaded before the
                // manager receives it; a null checkout browser fails at xOpen and is shown by the
                // catch.
                if (!(browser instanceof CSPIVBrowser))
                {
                    // Not a PIV browser - use the dependency browser instead

                    browser = (CSDependencyBrowser) manager
                            .getCheckoutBrowser();

                    browser.xOpen();
                    browser.refresh();
                    browser.xCommit();
                }

                // Get DISTManager class
                Class distManager = Class.forName(CONSTRUCTOR_CLASS_NAME);

                // Get DISTManager constructor that takes a CSPIVBrowser parameter
                Constructor constr = distManager
                        .getConstructor(CONSTRUCTOR_PARAMETER_TYPES);

                // The one-element argument array matches the single-parameter constructor looked
                // up above.
                Object[] constructorParameters =
                { browser };

                // Create new DISTManager object using constructor
                Object mgrObj = constr.newInstance(constructorParameters);

                // createFrame and showWindow are both found by name and invoked with no arguments.
                // Passing null as the parameter-type or argument array means a no-argument method.
                if (inGraphicMode())
                {
                    // Call createFrame and showWindow on the manager
                    Method frameMethod = distManager
                            .getMethod(FRAME_METHOD, null);
                    // Failures inside the invoked method arrive as InvocationTargetException, and
                    // lookup or access failures as their own reflective exceptions; all of them
                    // reach the catch.
                    frameMethod.invoke(mgrObj, null);

                    Method createWindowMethod = distManager
                            .getMethod(SHOW_METHOD, null);
                    createWindowMethod.invoke(mgrObj, null);
                }

            }
            catch (Exception exc)
            {
                // Every failure, from class loading through the reflective calls, is shown to the
                // user rather than rethrown.
                showErrorMessage(exc);
            }
            finally
            {
                endBusyState();
            }
        }

    }

    /**
     * Start the PromoteDemote dialog with currently selected items in viewer
     */
    public void openPromoteDemote(boolean isLifeCycle)
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }
        // Busy state starts before the script event, and every return after this point passes
        // through the finally that ends it.
        beginBusyState();

        // Send eventPerformed for script
        String[] paramValues =
        { (isLifeCycle ? "Promote" : "Demote"), "", "" };
        // The event is posted before the browser is checked, so a script sees Promote or Demote
        // opened even when the viewer does not support it.
        eventPerformed(new ILEvent("openWindow", paramValues, this));
        try
        {
            // The browser must be a CSDependencyBrowser here and a CSPromoteBrowser below. Either
            // failed cast throws ClassCastException, which the catch shows.
            CSDependencyBrowser browser = (CSDependencyBrowser) manager
                    .getPromoteBrowser(isLifeCycle);
            if (browser == null)
            {
                ILAuditTrail
                        .postGlobalError("CSBaseFrameEventManager: PromoteDemote action not supported by this viewer");
                // Returning inside the try still runs the finally, so the busy state is released.
                return;
            }
            // isLifeCycle true means promote and false demote, matching the verb posted above.
            ILPromoteDemoteManager moveMgr = new ILPromoteDemoteManager(
                    (CSPromoteBrowser) browser, isLifeCycle);
            if (inGraphicMode())
            {
                moveMgr.createDialog(getFrame());
                moveMgr.showWindow();
            }
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    protected void execRefresh()
    {
        // The refresh event reaches script listeners before the viewer itself is refreshed.
        eventPerformed(new ILEvent("refresh", this));
        // This refresh passes true, while the dialog callbacks and eventNotification use the
        // no-argument form.
        refreshCurrentViewerLocalEventManager(true);
    }

    public void refresh() throws ILScriptException
    {
        // Script-callable refresh. Unlike onRefresh it does not enter a busy state.
        execRefresh();
    }

    protected void eventNotification(ILEvent ila)
    {
        // The tests below form one else-if chain, so each event triggers at most one local
        // reaction. super.eventNotification then runs for every event.
        String verb = ila.getVerb();

        // An "ok" refreshes only for the five sources listed. An "ok" from any other source, such
        // as a purge manager, does nothing here, because the later branches are skipped once this
        // one matches.
        if (verb.equals("ok"))
        {
            if (ila.getSource() instanceof WSCheckInEventManager)
            {
                // Each refresh after a dialog's "ok" is recorded as a global audit message naming
                // the dialog.
                ILAuditTrail.postGlobalMessage("Refresh on CheckIn-OK notification");
                refreshCurrentViewerLocalEventManager();
            }
            else
            if (ila.getSource() instanceof CSRenameManager)
            {
                ILAuditTrail.postGlobalMessage("Refresh on Rename-OK notification");
                refreshCurrentViewerLocalEventManager();
            }
            else
            if (ila.getSource() instanceof CSCreateBranchDialogEventManager)
            {
                ILAuditTrail.postGlobalMessage("Refresh after Create-New-Branch-OK notification");
                refreshCurrentViewerLocalEventManager();
            }
            else
            if (ila.getSource() instanceof CSCreateBaseLineEventManager)
            {
                ILAuditTrail.postGlobalMessage("Refresh after Create-New-Baseline-OK notification");
                refreshCurrentViewerLocalEventManager();
            }
            else
            if (ila.getSource() instanceof ILPromoteDemoteManager)
            {
                // Promote and demote confirmations refresh without an audit message.
                refreshCurrentViewerLocalEventManager();
            }
        }
        else
        if (verb.equals("moveObjects") || verb.equals("removeObjects"))
        {
            // Move and remove events refresh regardless of their source.
            refreshCurrentViewerLocalEventManager();
        }
        else
        if (ila.getSource() instanceof CSRTPObjectsViewerLocalEventManager
                && (verb.equals("RTPApprove") || verb.equals("RTPReject")
                        || verb.equals("RTPOverride") || verb.equals("RTPAbort")))
        {
            // The four RTP verbs refresh only when sent by the RTP objects viewer manager. The
            // same verbs from elsewhere fall through to the next tests.
            refreshCurrentViewerLocalEventManager();
        }
        else
        if (verb.equals("checkout"))
        {
            // A checkout only marks the frame dirty; it does not refresh the viewer.
            setDirty();
        }
        else
        if (ila.getSource() instanceof ILPurgeEventManager)
        {
            // Any other verb from a purge manager refreshes. Verbs already matched above never
            // reach this test.
            refreshCurrentViewerLocalEventManager();
        }

        // Runs after the local handling for every event, so the superclass sees each one.
        super.eventNotification(ila);

    } // eventNotifications()

    public void onRefresh()
    {
        // execRefresh declares no checked exceptions, so only the busy state is guarded. A runtime
        // failure still ends the busy state and then propagates.
        beginBusyState();
        try
        {
            execRefresh();
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Executes scripted move from currently selected viewer's move button.
     */
    protected void execMove() throws ILAppException, ILTableModelException,
            javax.swing.text.BadLocationException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execMove() - Viewer event manager is null");
            return;
        }
        // Send event for script
        String[] paramValues =
        { "MoveObject", "", "" };
        // The script event is posted before the move browser is chosen.
        eventPerformed(new ILEvent("openWindow", paramValues, this));
        ILBaseFrame frame = getFrame();

        // The move browser chooses the constructor. A CSDependencyBrowser is passed alone, and any
        // other value, null included, is passed with the viewer's table selection model.
        Browser browser = manager.getMoveBrowser();
        ILMoveManager dialog;
        if (browser instanceof CSDependencyBrowser)
        {
            dialog = new ILMoveManager((CSDependencyBrowser) browser);
        }
        else
        {
            dialog = new ILMoveManager(browser, manager
                    .getTableSelectionModel());
        }
        // A non-null frame is the test here, where most other exec methods use inGraphicMode.
        if (frame != null)
        {
            dialog.createDialog(frame);
            dialog.showWindow();
        }
    }

    public void onMove()
    {
        // Errors from execMove are shown rather than rethrown, and the busy state ends in every
        // case.
        beginBusyState();
        try
        {
            execMove();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }

    } // onMove()

    /**
     * Executes diff from selected Baseline in currently active Baseline View
     * using selector.
     */
    protected void execDiff() throws ILAppException, ILTableModelException,
            javax.swing.text.BadLocationException
    {
        // The cast requires a CSBrowserViewerLocalEventManager. A null manager passes the cast and
        // is caught below, while another type throws ClassCastException, which onDiff shows.
        CSBrowserViewerLocalEventManager manager = (CSBrowserViewerLocalEventManager) getCurrentViewerLocalEventManager();

        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execDiff() - Viewer event manager is null");
            return;
        }
        // Just diff first 2 baseline objects selected
        // Create array of objectNames for SourceBrowser diff method
        String[] objectNames = new String[2];

        // The viewer browser must be a CSBaselineBrowser because it supplies the four diff
        // browsers.
        CSBaselineBrowser browser = (CSBaselineBrowser) manager.getBrowser();
        ILBrowserTableModel browserTableModel = manager.getBrowserTableModel();

        ILBrowserListSelectionModel selectionModel = (ILBrowserListSelectionModel) browserTableModel
                .getSelectionModel();
        int rowCount = browserTableModel.getRowCount();
        // errorIndex counts filled slots in objectNames, not errors, and stops growing at 2.
        int errorIndex = 0;

        // Iterate over list of selected objects rows
        for (int rowi = 0; rowi < rowCount; rowi++)
        {
            // Rows are scanned in order and only the first two selected keys are kept. With rows
            // 1, 4 and 7 selected, objectNames holds the keys of rows 1 and 4; with one selected
            // row the second slot stays null.
            if (errorIndex < objectNames.length && selectionModel.isSelectedIndex(rowi))
            {
                // Current row is selected.
                objectNames[errorIndex++] = browserTableModel.getKeyByIndex(rowi);

            }
        }

        // Execute diff with first 2 objects
        Browser diffTargetAndSource[] = browser.getDiffBrowsers(); // 2 source
        // & 2 target
        // browsers
        ILBrowserTableModel oldsource = new ILBrowserTableModel(
                diffTargetAndSource[0]);
        // The four browsers from getDiffBrowsers are wrapped in table models in array order: 0 old
        // source, 1 new source, 2 old target, 3 new target. An array shorter than four throws
        // ArrayIndexOutOfBoundsException, which onDiff shows.
        ILBrowserTableModel newsource = new ILBrowserTableModel(
                diffTargetAndSource[1]);
        ILBrowserTableModel oldtarget = new ILBrowserTableModel(
                diffTargetAndSource[2]);
        ILBrowserTableModel newtarget = new ILBrowserTableModel(
                diffTargetAndSource[3]);
        // The dialog takes the target pair first and the source pair second, the reverse of the
        // array order, plus the two selected names.
        CSDiffDialog diffdialog = new CSDiffDialog(getFrame(), oldtarget,
                newtarget, oldsource, newsource, objectNames);
        // The dialog is shown centered on every call, with no graphic-mode or frame check.
        diffdialog.show(ILBaseDialog.SHOW_CENTERED);
    }

    public void onDiff()
    {
        beginBusyState();
        try
        {
            execDiff();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }

    } // onDiff()

    protected void execRename() throws ILAppException, ILTableModelException,
            javax.swing.text.BadLocationException
    {

        // Declared as the common dialog manager type so either CSRenameManager constructor can be
        // assigned.
        ILObjectDialogManager dialog;
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execRename() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "RenameObjects", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        Browser browser = manager.getRenameBrowser();

        // A DependencyBrowser gets the pattern pair "*.*" and "*_.*". Any other browser gets "*"
        // and "*_" plus a null fourth argument, through a different constructor.
        if (browser instanceof DependencyBrowser)
        {
            dialog = new CSRenameManager((DependencyBrowser) browser, "*.*",
                    "*_.*");
        }
        else
        {
            dialog = new CSRenameManager(browser, "*", "*_", null);
        }

        if (inGraphicMode())
        {
            dialog.createDialog(getFrame());
            dialog.showWindow();
        }
    }

    protected void execPublish() throws ILAppException, ILTableModelException
    {

        ILPublishManager dialog;
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execPublish() - Viewer event manager is null");
            return;
        }

        // Publishing reuses the viewer's modify browser. Without one the method does nothing, and
        // unlike most exec methods it posts no openWindow event.
        Browser browser = manager.getModifyBrowser();

        if (null != browser)
        {
            dialog = new ILPublishManager(browser);

            if (inGraphicMode())
            {
                dialog.createDialog(getFrame());
                dialog.showWindow();
            }
        }
    }

    public void onRename()
    {
        // Same busy-state and error-display pattern as onMove: failures are shown and the busy
        // state always ends.
        beginBusyState();
        try
        {
            execRename();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }

    } // onRename()

    public void onPublish()
    {
        beginBusyState();
        try
        {
            execPublish();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }

    } // onPublish()

    /**
     * Executes scripted changeStatus from currently selected viewer's
     * changeStatus button.
     */
    protected void execChangeStatus() throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execChangeStatus() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "ChangeStatus", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        // The viewer browser must be a CSPIVBrowser. The dialog works on the status browser
        // derived from it, not on the viewer browser itself.
        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();
        CSPIVBrowser statusBrows = browser.statusBrowser();

        // Refreshes the current viewer when the status dialog reports back, the same callback
        // execModify uses.
        ActionListener listener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Refresh the current viewer when the dialog reports back
                refreshCurrentViewerLocalEventManager();
            }
        };

        // Declared as the general ChangeStatusManager so only its dialog methods are used here.
        ChangeStatusManager dialog = new CSChangeStatusManager(statusBrows,
                listener);
        if (inGraphicMode())
        {
            dialog.createDialog(getFrame());
            dialog.showWindow();
        }

    } // execChangeStatus()

    public void onChangeStatus()
    {
        beginBusyState();
        try
        {
            execChangeStatus();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }

    } // onChangeStatus()

    /**
     * Opens the BOM report, indented or flat, for the selected object.
     */
    protected void execBOMReport(boolean createIndentedBOM) throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execBOMReport() - Viewer event manager is null");
            return;
        }
        // Boolean.valueOf is unboxed straight back to the flag, so true posts BOMIndentReport and
        // false posts BOMReport.
        String[] paramValues =
        { Boolean.valueOf(createIndentedBOM) ? "BOMIndentReport" : "BOMReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();
        int selectedRow = manager.getSelectedRow();

        // getILAppObject reads the selected row in its own transaction and turns any failure into
        // ILAppException. An unreadable row therefore stops the report before its browser is
        // built.
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build and return the CSBOM Browser
        CSDependencyBrowser bomBrowser = (Boolean.valueOf(createIndentedBOM)) ? (CSDependencyBrowser) browser
                .getIndentedBOMReport() : (CSDependencyBrowser) browser
                .getBOMReport();

        // The flag chooses the description constant the same way it chose the verb and the browser
        // above.
        String desc = Boolean.valueOf(createIndentedBOM) ? CS_BOMINDENT_REPORT
                : CS_BOM_REPORT;

        // Both variants use the "lblCSBOMReportFor" title key. The object name is looked up again
        // by getSelectedPIVObjectName, which yields the error label instead of failing.
        CSDependencyReportEventManager srem = new CSDependencyReportEventManager(
                bomBrowser, "lblCSBOMReportFor", getSelectedPIVObjectName(),
                desc);

        if (inGraphicMode())
        {
            srem.createFrame();
            srem.showWindow();
        }
    }

    protected void execWhereUsedReport() throws ILAppException,
            ILAppException
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execWhereUsedReport() - Viewer event manager is null");
            return;
        }

        String[] paramValues =
        { "WhereUsedReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();

        // The row object is needed here because openCSGenericReportFrame appends its key name to
        // the report title.
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build the Where Used browser
        CSBrowser whereUsed = browser.whereusedReport();

        // If whereusedReport returns null, the generic builder throws the "errCreatingWhereUsed"
        // message instead of opening a frame.
        openCSGenericReportFrame("WhereUsedReport", whereUsed,
                "lblCSWhereUsedReportFor", CS_WHEREUSED_REPORT,
                obj, "riCSWhereUsed", "errCreatingWhereUsed");

    }

    protected void execRTPReport() throws ILAppException, ILAppException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execRTPReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "RTPReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();

        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build and return the RTP browser
        RTPPIVBrowser rtpbrowser = new RTPPIVBrowser(obj);

        // The RTP browser is created with new from the selected object, so it is never null and
        // the "errCreatingRTP" branch is not reached from this call.
        openCSGenericReportFrame("RTPReport", rtpbrowser,
                "lblCSRTPReportFor", CS_RTP_REPORT, obj,
                "riCSRTP", "errCreatingRTP");

    }

    protected void execDependencyReport() throws ILAppException,
            ILTableModelException
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execDependencyReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "DependencyReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        // Unlike the BOM report, no row object is read first. dependencyReport derives the browser
        // from the viewer's browser, and the cast requires a CSDependencyBrowser.
        CSDependencyBrowser depBrowser = (CSDependencyBrowser) browser
                .dependencyReport();

        // The object name for the title comes from getSelectedPIVObjectName, so a failed lookup
        // shows the error label rather than aborting.
        CSDependencyReportEventManager srem = new CSDependencyReportEventManager(
                depBrowser, "lblCSRelationshipReportFor",
                getSelectedPIVObjectName(), CS_DEPENDENCY_REPORT);

        if (inGraphicMode())
        {
            srem.createFrame();
            srem.showWindow();
        }
    }

    protected void execInstanceReport(boolean createIndentedInstance) throws ILAppException,
            ILTableModelException
    {
        // Get the table selection

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execInstanceReport() - Viewer event manager is null");
            return;
        }
        // Like execBOMReport, the unboxed flag chooses the posted verb: InstanceIndentReport or
        // InstanceReport.
        String[] paramValues =
        { Boolean.valueOf(createIndentedInstance) ? "InstanceIndentReport" : "InstanceReport",
          "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();

        // Reading the row object first makes an unreadable selection fail with ILAppException
        // before either report is built.
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // get the appropriate browser - indented or not - and create report
        // dialog

        if (Boolean.valueOf(createIndentedInstance))
        {
            // The indented variant goes to a dependency report manager with no null check on the
            // structured browser.
            CSDependencyReportEventManager srem = new CSDependencyReportEventManager(
                    (CSDependencyBrowser) browser.instanceReportStructured(),
                    "lblCSInstanceReportFor", getSelectedPIVObjectName(),
                    CS_INSTANCE_INDENT_REPORT);

            if (inGraphicMode())
            {
                srem.createFrame();
                srem.showWindow();
            }
        }
        else
        {
            // Build and return the Instance browser

            CSBrowser browser2 = browser.instanceReport();

            // The flat variant goes through the generic builder, which throws the "errNoInstances"
            // message when instanceReport returns null.
            String title = "InstanceReport";
            String desc = CS_INSTANCE_REPORT;

            openCSGenericReportFrame(title, browser2, "lblCSInstanceReportFor",
                    desc, obj, "riCSInstance", "errNoInstances");

        }
    }

    protected void execDependencyGraph() throws ILAppException,
            ILTableModelException
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execDependencyGraph() - Viewer event manager is null");
            return;
        }

        String[] paramValues =
        { "DependencyGraph", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        // Get selection information from table
        int[] selection = manager.getTableSelectionModel()
                .buildSelectionList();

        // execDependencyGraph passes 1 and execBOMGraph passes 2 to the same manager class with
        // the same browser and selection list; the number is the only argument that differs.
        CSDependencyGraphEventManager depEM = new CSDependencyGraphEventManager(
                1, browser,
                selection);

        // Set the title
        String title = ResourceManager.getString("lblCSRelationshipGraphFor")
                + " " + getSelectedPIVObjectName();
        // The title is the resolved key, a space and the selected object's key name, or the error
        // label when that lookup fails.
        depEM.setEMTitle(title);

        // Create the frame and show the window
        if (inGraphicMode())
        {
            depEM.createFrame();
            depEM.showWindow();
        }
    }

    protected void execBOMGraph() throws ILAppException, ILTableModelException
    {

        // Get the table selection

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execBOMGraph() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "BOMGraph", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        // Get selection information from table
        int[] selection = manager.getTableSelectionModel()
                .buildSelectionList();

        // Create ILEvent Manager for BOM
        CSDependencyGraphEventManager depEM = new CSDependencyGraphEventManager(
                2, browser, selection);

        // Set the title
        String baseTitle = ResourceManager.getString("lblCSBOMGraphFor");
        // Same title scheme as the dependency graph, with its own resource key.
        String viewData = getSelectedPIVObjectName();

        depEM.setEMTitle(baseTitle + " " + viewData);

        // Create the frame and show the window
        if (inGraphicMode())
        {
            depEM.createFrame();
            depEM.showWindow();
        }
    }

    protected void execBaselineReport() throws ILAppException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execBaselineReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "BaselineReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build and return the Baseline browser

        CSBrowser browser2 = browser.baselineReport();

        // Here the type string is the report type passed to the builder, not a resource key; the
        // builder resolves the third argument as the title.
        String title = "BaselineReport";
        String desc = CS_BASELINE_REPORT;

        // A null baselineReport result throws the "errCreatingBaselineBrowser" message.
        openCSGenericReportFrame(title, browser2, "lblCSBaselineReportFor",
                desc, obj, "riCSBaselineReport", "errCreatingBaselineBrowser");

    }

    protected void execModelStructReport() throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execModelStructReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "ModelStructReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();
        int selectedRow = manager.getSelectedRow();
        // The row object is read only to validate the selection; the title name comes from
        // getSelectedPIVObjectName below.
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Get the appropriate browser and create report dialog

        CSDependencyReportEventManager srem = new CSDependencyReportEventManager(
                (CSDependencyBrowser) browser.getModelStructureReport(),
                "lblCSModelStructReportFor", getSelectedPIVObjectName(),
                CS_MODELSTRUCT_REPORT);

        // Set frame visible
        if (inGraphicMode())
        {
            // The frame is created and shown only in graphic mode, as with the other dependency
            // report managers.
            srem.createFrame();
            srem.showWindow();
        }
    }

    protected void execExtSimpReport() throws ILAppException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execExtSimpReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "ExtSimpReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();
        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Create the browser and frame manager and show frame

        CSBrowser browser2 = browser.getSimplifiedRepresentationReport();

        String title = "ExtSimpReport";
        String desc = CS_EXTSIMP_REPORT;

        // A null simplified-representation browser throws the "errCreatingExtSimpReport" message;
        // the frame icon key is "riCSBrowse".
        openCSGenericReportFrame(title, browser2, "lblCSExtSimpReportFor",
                desc, obj, "riCSBrowse", "errCreatingExtSimpReport");

    }

    protected void execAuthorizationReport() throws ILAppException,
            ILAppException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execAuthorizationReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "AuthorizationReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        int selectedRow = manager.getSelectedRow();

        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build and return the Authorization browser

        CSBrowser browser2 = browser.authorizationReport();

        String title = "lblCSAuthorizationReport";
        String desc = CS_AUTHOR_REPORT;
        // The report type "AuthorizationReport" makes the builder keep the resolved title key
        // without appending the object's key name.
        openCSGenericReportFrame("AuthorizationReport", browser2, title, desc, obj,
                "riCSAuthorizationReport", "errCreatingAuthorizationBrowser");

    }

    protected void execRevisionHistoryReport() throws ILAppException,
            ILAppException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execRevisionHistoryReport() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "RevisionHistoryReport", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        // The viewer browser is used as a plain Browser with no cast, so any browser that can
        // return the selected object works.
        Browser browser = manager.getBrowser();

        int selectedRow = manager.getSelectedRow();

        ILAppObject obj = getILAppObject(selectedRow, browser);

        // Build and return the Revision History browser

        CSBrowser browser2 = new CSHistoryEventBrowser(obj);

        String title = "lblCSObjectHistoryReportFor";

        String desc = CS_HISTORY_REPORT;

        // The history browser is created from the object with new, so the "errNoObjectHistory"
        // branch is not reached from here.
        openCSGenericReportFrame("RevisionHistoryReport", browser2, title,
                desc, obj, "riCSObjectHistoryReport", "errNoObjectHistory");

    }

    protected void execCreateBranch() throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execCreateBranch() - Viewer event manager is null");
            return;
        }
        // Send eventPerformed for script
        String[] paramValues =
        { "CreateBranch", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();
        String objType = manager.getApplicableType();

        // When the branch dialog later sends "ok" to this manager, eventNotification refreshes the
        // current viewer.
        CSCreateBranchDialogEventManager dialog = new CSCreateBranchDialogEventManager(
                browser);

        if (inGraphicMode())
        {
            dialog.createDialog(getFrame());
            dialog.showWindow();
        }
    }

    protected void execModifyBranchAttributes() throws ILAppException,
            ILTableModelException
    {
        final ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: No viewer is set currently.");
            return;
        }

        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();
        // Branch attributes are edited on the derived status browser. A null status browser is
        // logged and the method returns before any script event.
        CSPIVBrowser statusBrowser = browser.statusBrowser();

        if (statusBrowser == null)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager: Modify action is not supported by this viewer.");
            return;
        }

        // Refreshes the current viewer when the attributes dialog reports back.
        ActionListener listener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Refresh the current viewer when the dialog reports back
                refreshCurrentViewerLocalEventManager();
            }
        };
        // Send eventPerformed for script
        String[] paramValues =
        { "ModifyBranchAttributes", "", "" };
        // The event is posted only after the status browser check passed, so scripts never see
        // ModifyBranchAttributes for an unsupported viewer.
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        String[] objNames = manager.getSelectedObjects();
        CSModifyAttributesManager attrDlg;

        // The overload is chosen by the status browser's runtime type, as in execModify.
        if (statusBrowser instanceof DependencyBrowser)
        {
            attrDlg = new CSModifyAttributesManager(
                    (DependencyBrowser) statusBrowser, listener, objNames);
        }
        else
        {
            attrDlg = new CSModifyAttributesManager(statusBrowser, listener,
                    objNames);
        }
        if (inGraphicMode())
        {
            ILBaseBrowserViewer viewer = (ILBaseBrowserViewer) manager
                    .getViewer();

            attrDlg.createDialog(getFrame());
            attrDlg.showWindow();
        }
    }

    protected void execCreateBaseline() throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("CSBaseFrameEventManager::execCreateBaseline() - Viewer event manager is null");
            return;
        }
        String[] paramValues =
        { "CreateBaseline", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        Browser browser = manager.getBrowser();
        // The viewer browser must be a CSPIVBrowser, and its pre-baseline browser must be a
        // CSPIVPreBaselineBrowser for the cast below.
        Browser tempBrowser = ((CSPIVBrowser) browser)
                .getCSPIVPreBaselineBrowser();

        ILObjectDialogManager dialog = new CSCreateBaseLineEventManager(
                (CSPIVPreBaselineBrowser) tempBrowser);

        if (inGraphicMode())
        {
            dialog.createDialog(getFrame());
            dialog.showWindow();
        }
    }

    protected void execModifyBaselineContent() throws ILAppException,
            ILTableModelException
    {

        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        if (null == manager)
        {
            ILAuditTrail
                    .postGlobalError("Null viewer event manager");
            return;
        }

        String[] paramValues =
        { "ModifyBaselineContent", "", "" };
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        // The event is posted before this check, so an empty selection still reaches scripts
        // before the ILAppException is thrown.
        int[] list = manager.getTableSelectionModel().buildSelectionList();

        if (0 >= list.length)
        {
            throw new ILAppException(ResourceManager.getString("errEmptySelection"));
        }

        Browser objBaselineBrowser = manager.getBrowser();

        // A transaction is opened only if none is open, and only that one is aborted afterwards,
        // so a transaction already held on this browser is left alone.
        boolean ownOpen = !objBaselineBrowser.isXOpen();

        if(ownOpen){
            objBaselineBrowser.xOpen();
        }

        ILAppObject obj;
        try
        {
            // Only the first selected row is used; with selection {3, 5} the object at index 3
            // goes to the dialog.
            obj = objBaselineBrowser.getObjectByIndex(list[0]);
        }
        finally
        {
            // The read transaction is aborted rather than committed, because nothing is changed;
            // the finally runs even if getObjectByIndex throws.
            if(ownOpen && objBaselineBrowser.isXOpen()){
                objBaselineBrowser.xAbort();
            }
        }
        // The dialog is built from the single object read above, not from the browser.
        CSModifyBaselineContentManager dialog = new CSModifyBaselineContentManager(
                obj);

        if (inGraphicMode())
        {
            dialog.createDialog(getFrame());
            dialog.showWindow();
        }

    }

    /**
     * Action handlers that run the matching exec method in a busy state.
     */

    public void onBOMReport(final boolean createIndentedBOM)
    {
        try
        {
            // These handlers call beginBusyState inside the try, so the finally ends the busy
            // state even if beginning it throws.
            beginBusyState();
            execBOMReport(createIndentedBOM);
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onWhereUsedReport(){
        try
        {
            beginBusyState();
            execWhereUsedReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onRTPReport(){
        try
        {
            beginBusyState();
            execRTPReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onDependencyReport(){
        try
        {
            beginBusyState();
            execDependencyReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onModelStructReport(){
        try
        {
            beginBusyState();
            execModelStructReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onExtSimpReport(){
        try
        {
            beginBusyState();
            execExtSimpReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onInstanceReport(final boolean createIndentedInstance){
        try
        {
            beginBusyState();
            // The flag chooses the structured instance report (true) or the flat one (false).
            execInstanceReport(createIndentedInstance);
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onDependencyGraph(){
        try
        {
            beginBusyState();
            execDependencyGraph();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onBOMGraph(){
        try
        {
            beginBusyState();
            execBOMGraph();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onBaselineReport(){
        try
        {
            beginBusyState();
            execBaselineReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onAuthorizationReport(){
        try
        {
            beginBusyState();
            execAuthorizationReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onRevisionHistoryReport(){
        try
        {
            beginBusyState();
            execRevisionHistoryReport();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onCreateBranch(){
        try
        {
            beginBusyState();
            execCreateBranch();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Protected, unlike most handlers here, and reached through icModifyBranchAttributesAction.
     */
    protected void onModifyBranchAttributes(){
        try
        {
            beginBusyState();
            execModifyBranchAttributes();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    public void onCreateBaseline(){
        try
        {
            beginBusyState();
            execCreateBaseline();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    protected void onModifyBaselineContent(){
        try
        {
            beginBusyState();
            // An empty selection in execModifyBaselineContent surfaces here as an error message,
            // not an exception.
            execModifyBaselineContent();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    /** Returns the ILAppObject for the row being performed the operation */
    private ILAppObject getILAppObject(int selectedRow, Browser browser)
            throws ILAppException
    {
        // Stays null only if getObjectByIndex itself returns null; every failure leaves through
        // the exception path.
        ILAppObject ilAppObject = null;

        try
        {
            // Each read runs in its own open/commit pair, so callers need no transaction of their
            // own.
            browser.xOpen();
            ilAppObject = browser.getObjectByIndex(selectedRow);
            browser.xCommit();
        }
        catch (Exception e)
        {
            // The abort happens only if the transaction is still open, then any failure is
            // rethrown as ILAppException carrying only its message.
            if (browser.isXOpen())
            {
                browser.xAbort();
            }
            throw new ILAppException(e.getMessage());
        }

        return ilAppObject;
    }

    /**
     * Executes scripted Add to Briefcase from currently selected viewer's Add
     * To Briefcase button.
     */
    public void addtoBriefcase() throws ILScriptException
    {
        try
        {
            // Script entry point. Only ILAppException is wrapped; unchecked exceptions from
            // execAddToBriefCase pass through unchanged.
            execAddToBriefCase();
        }
        catch (ILAppException exc)
        {
            throw new ILScriptException(exc.getMessage());
        }
    }

    /**
     * Opens the simplified representation dialog for creating or modifying
     * a representation of the current viewer's browser.
     */
    protected void execSimpRepDefine(boolean create) throws ILAppException,
            ILTableModelException
    {
        ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        // The viewer browser must be a CSPIVBrowser; its indented BOM report, cast to
        // CSPIVDependencyBrowser, is what the simplified representation is defined on.
        CSPIVBrowser extBro = (CSPIVBrowser) manager.getBrowser();

        // The manager is built before the script event is posted, so a failure here means no
        // DefineSimpRep event is sent.
        CSDefineSimpRepEventManager defSimpRepEventManager
                = new CSDefineSimpRepEventManager(
                (CSPIVDependencyBrowser) extBro.getIndentedBOMReport(),
                create);

        // Send eventPerformed for script
        String[] paramValues = {"DefineSimpRep", create ? "Create" : "Modify", ""};
        // Unlike the other openWindow events, the second slot carries "Create" or "Modify",
        // matching the verb openWindowDefineSimpRep tests.
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        if (inGraphicMode())
        {
            // The dialog is created with a null parent rather than the frame, and showDefault runs
            // on the dialog createDialog returns.
            defSimpRepEventManager
                    .createDialog(null)
                    .showDefault();
        }
    }

    protected void execPartslinkPublish() throws ILAppException, IOException
    {
        // A missing publish URL preference is reported as MalformedURLException with a localized
        // message.
        String baseURL = CSWSPrefs.getPublishURLForPartsLink();
        if (null == baseURL)
        {
            throw new MalformedURLException(ResourceManager.getString("errNoCSPartlinkPublish"));
        }
        // The help browser path becomes the command that runs; without one the method throws
        // FileNotFoundException before touching the viewer.
        String command = Application.getHelpBrowserPath();
        if (null == command)
        {
            throw new FileNotFoundException(ResourceManager.getString("errNotInstalledHlp"));
        }
        final ILViewerLocalEventManager manager = getCurrentViewerLocalEventManager();
        CSPIVBrowser browser = (CSPIVBrowser) manager.getBrowser();

        // An empty selection throws ILAppException; otherwise only the first selected row supplies
        // the parameters.
        final int[] selectedRows = manager.getTableSelectionModel().buildSelectionList();

        if (0 >= selectedRows.length)
        {
            throw new ILAppException(ResourceManager.getString("errEmptySelection"));
        }

        Object parameters[][] = null;
        try
        {
            browser.xOpen();
            // Each returned row is read as a name in column 0 and a value in column 1.
            parameters = browser.getPartslinkPublishParameters(selectedRows[0]);
        }
        finally
        {
            // The browser is committed in the finally, even if reading the parameters threw.
            browser.xCommit();
        }
        final StringBuffer fullURL = new StringBuffer(command);
        // The command line is the browser path, one space, then the base URL; each pair is
        // appended straight after the base URL with no separator added here.
        fullURL.append(' ').append(baseURL);
        for (int i = 0; i < parameters.length; i++)
        {
            Object value = parameters[i][1];
            // The value is rendered with the same text conversion the table cell renderer uses
            // before it is URL-encoded.
            String strVal = ILDefaultTableCellRenderer.getValueAsText(value);
            // Names and values are URL-encoded as UTF-8, so with pairs (a, "x y") and (b, "z") the
            // line ends "a=x+y&b=z&" before trimming.
            fullURL.append(URLEncoder.encode(parameters[i][0].toString(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(strVal, "UTF-8")).append('&');
        }
        // Drops the trailing '&' left by the loop, so the example above ends "a=x+y&b=z".
        fullURL.setLength(fullURL.length() - 1);
        Runtime runtime = Runtime.getRuntime();
        // Runtime.exec(String) splits the line on whitespace; the encoded pairs contain none,
        // because URLEncoder turns spaces into '+'.
        runtime.exec(fullURL.toString());
    }

    protected void execAddToBriefCase() throws ILAppException
    {
        ILViewerLocalEventManager mgr = getCurrentViewerLocalEventManager();
        CSPIVBrowser browser = (CSPIVBrowser) mgr.getBrowser();

        // One slot per selected row; an empty selection adds an empty array.
        final int[] selectedRows = mgr.getTableSelectionModel().buildSelectionList();
        final ILAppObject[] addedObjects = new ILAppObject[selectedRows.length];
        try
        {
            browser.xOpen();
            // All selected objects are read inside one transaction on the viewer browser, which is
            // committed before the briefcase is touched.
            for (int i = 0; selectedRows != null && i < selectedRows.length; i++)
            {
                addedObjects[i] = browser.getObjectByIndex(selectedRows[i]);
            }
            browser.xCommit();
            // Add the objects to the clipboard browser in its own transaction
            Application.getPIVClipboardBrowser().xOpen();
            // The objects are added to the shared clipboard browser in its own transaction,
            // separate from the viewer browser.
            Application.getPIVClipboardBrowser().addObjects(addedObjects);
            // The script event is posted only after both commits succeeded.
            Application.getPIVClipboardBrowser().xCommit();

             // Send eventPerformed for script
            eventPerformed(new ILEvent("addtoBriefcase",this,true));
        }
        finally
        {
            // After a successful run both transactions are already closed, so these aborts act
            // only when a step failed and left one open.
            if (Application.getPIVClipboardBrowser().isXOpen())
            {
                Application.getPIVClipboardBrowser().xAbort();
            }
            if (browser.isXOpen())
            {
                browser.xAbort();
            }
        }
    }

    protected void onSimpRepDefine(boolean create)
    {
        try
        {
            // Same busy-state pattern as the report handlers; the flag goes straight to
            // execSimpRepDefine.
            beginBusyState();
            execSimpRepDefine(create);
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    protected void onPartslinkPublish()
    {
        try
        {
            beginBusyState();
            // Configuration, selection and I/O failures from the publish step are all shown as
            // error messages.
            execPartslinkPublish();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }

    protected void onAddToBriefCase()
    {
        try
        {
            beginBusyState();
            execAddToBriefCase();
        }
        catch (ILAppException exc)
        {
            // Only ILAppException is shown. Unchecked exceptions propagate after the finally ends
            // the busy state.
            showErrorMessage(exc);
        }
        finally
        {
            endBusyState();
        }
    }

    protected void execShowBriefCase() throws ILAppException,
            ILTableModelException
    {
        // Send eventPerformed for script
        String[] paramValues =
        { "Briefcase", "", "" };
        // The event is posted before any lookup, whether an existing briefcase is reused or a new
        // one is made.
        eventPerformed(new ILEvent("openWindow", paramValues, this));

        CSBriefCaseEventManager dlg = null;
        // The first CSBriefCaseEventManager found among the executors is reused, so repeated
        // requests do not create a second briefcase manager.
        for ( Enumeration e = getExecutors().elements(); e.hasMoreElements(); )
        {
            Object obj = e.nextElement();
            if ( obj instanceof CSBriefCaseEventManager )
            {
                dlg = (CSBriefCaseEventManager) obj;
                break;
            }
        }

        // A new manager is created only when none exists, bound to the shared clipboard browser
        // under the window type "BriefcaseViewer".
        if ( dlg == null )
        {
            dlg = new CSBriefCaseEventManager("BriefcaseViewer", Application
                    .getPIVClipboardBrowser());
        }
        // createFrame and showWindow are called on a reused manager too.
        if (inGraphicMode())
        {
            dlg.createFrame();
            dlg.showWindow();
        }
    }

    protected void onShowBriefCase()
    {
        try
        {
            beginBusyState();
            execShowBriefCase();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        finally
        {
            endBusyState();
        }
    }


    /**
     * Looks the method up here first and falls back to the current viewer's
     * event manager when it is not found.
     */
    protected ILMethod getMethod(String methodName, Class[] paramTypes)
            throws NoSuchMethodException
    {
        try
        {
            // Methods of this manager and its superclasses take precedence over those of the
            // viewer manager.
            return super.getMethod(methodName, paramTypes);
        }
        catch (NoSuchMethodException nse)
        {
            // The fallback uses whichever viewer is current at lookup time, so the same name can
            // resolve to different viewer managers.
            ILViewerLocalEventManager mgr = getCurrentViewerLocalEventManager();

            if (null != mgr)
            {
                // Class.getMethod finds only public methods. If the viewer manager lacks the
                // method too, its NoSuchMethodException propagates instead of the original one.
                return new ILMethod(mgr, mgr.getClass().getMethod(methodName,
                        paramTypes));
            }

            // With no current viewer manager the original NoSuchMethodException is rethrown.
            throw nse;

        } // try for super else check for current viewer

    } // getMethod()


// ---------------- Action onClick Implementation

    protected static class icShowBriefCaseAction extends ILActionTrigger
    {
        /**
         * Each trigger below keeps its owning manager so actionPerformed can call back into it.
         */
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icShowBriefCaseAction */
        public icShowBriefCaseAction(CSBaseFrameEventManager e)
        {
            // The action name passed to the superclass identifies the trigger in the action
            // component model.
            super("CSBaseFrameShowBriefCase");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSShowBriefCase"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSShowBriefCaseDescription"));

        }

        public void actionPerformed(ActionEvent e)
        {
            // The briefcase handler shows errors itself, so this trigger only forwards the click.
            owner.onShowBriefCase();
        }
        /**
         * Every trigger in this class keys itself by its owner's window type.
         */
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }


    protected static class icAddToBriefCaseAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icAddToBriefCaseAction */
        public icAddToBriefCaseAction(CSBaseFrameEventManager e)
        {
            // Created enabled, with an icon from the resources, unlike several triggers below that
            // start disabled.
            super("CSBaseFrameAddToBriefCase");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSAddToBriefCase"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSAddToBriefCaseDescription"));

            // Get the image from resources
            ImageIcon icon = ResourceManager.getImageIcon("riBriefcase");
            // The icon is stored under Action.SMALL_ICON, the standard Swing key for small toolbar
            // and menu icons.
            putValue(Action.SMALL_ICON, icon);
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onAddToBriefCase();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icPartslinkPublishAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icPartslinkPublishAction */
        public icPartslinkPublishAction(CSBaseFrameEventManager e)
        {
            // Starts enabled; the handler it calls checks the publish URL and help browser path
            // before doing anything.
            super("CSBaseFramePartslinkPublish");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSPartlinkPublish"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSPartlinkPublishDescr"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Goes through onPartslinkPublish so configuration errors are shown rather than
            // thrown.
            owner.onPartslinkPublish();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icSimpRepDefineAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icSimpRepDefineAction */
        public icSimpRepDefineAction(CSBaseFrameEventManager e, String actionName)
        {
            // The given name becomes the action name, and the descriptions are looked up from it.
            super(actionName);
            this.owner = e;
            setEnabled(true);
            // For the name "CSBSimpRepCreate" the keys become "mnCSBSimpRepCreateShort" and
            // "mnCSBSimpRepCreateLong".
            String propShort = "mn" + actionName + "Short";
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString(propShort));
            String propLong = "mn" + actionName + "Long";
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString(propLong));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Create is chosen only when the event's action command is "CSBSimpRepCreate"; any
            // other command selects modify.
            owner.onSimpRepDefine(e.getActionCommand().equals("CSBSimpRepCreate"));
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    private static class icModifyBranchAttributesAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icModifyBranchAttributesAction */
        public icModifyBranchAttributesAction(CSBaseFrameEventManager e)
        {
            // No setEnabled call here, so the trigger keeps the superclass's initial enabled
            // state.
            super("CSBaseFrameModifyBranchAttributes");
            this.owner = e;
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblModifyBranchAttr"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblModifyBranchAttrDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riModify"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Reaches the protected onModifyBranchAttributes handler of the owner.
            owner.onModifyBranchAttributes();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icCreateBranchAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icCreateBranchAction */
        public icCreateBranchAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameCreateBranch");
            this.owner = e;
            // Starts disabled; enabling it is left to code outside this constructor.
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCreatebranch_short"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCreatebranch_long"));
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onCreateBranch();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icModifyBaselineContentAction extends
            ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icModifyBaselineContentAction */
        public icModifyBaselineContentAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameModifyBaselineContent");
            this.owner = e;
            // Starts disabled like the create-baseline and create-branch triggers.
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblModifyBaselineContent_short"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblModifyBaselineContent_long"));
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onModifyBaselineContent();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    private static class icModifyBaselineAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icModifyBaselineAction */
        public icModifyBaselineAction(CSBaseFrameEventManager e)
        {
            // The action name puts the frame name last, unlike the other CSBaseFrame triggers.
            super("ModifyBaselineCSBaseFrame");
            this.owner = e;
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblModify"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblModifyDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riModify"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Calls the owner's general onModify handler, not a baseline-specific method of this
            // class.
            owner.onModify();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icCreateBaselineAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        /** Creates a new instance of icCreateBaselineAction */
        public icCreateBaselineAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameCreateBaseline");
            this.owner = e;
            // Starts disabled; once enabled, it opens the create-baseline dialog through
            // onCreateBaseline.
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCreatebaseline_short"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCreatebaseline_long"));
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onCreateBaseline();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }
    protected static class icObjectHistoryReportAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icObjectHistoryReportAction */
        public icObjectHistoryReportAction(CSBaseFrameEventManager e)
        {
            // The action names of the report triggers start with CSFrame, while most other
            // triggers here use CSBaseFrame.
            super("CSFrameReportObjectHistory");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblObjectHistoryReport_short"));
            // The long description uses the same key as the CS_HISTORY_REPORT constant, written
            // out directly.
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblObjectHistoryReport"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSObjectHistoryReport"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Opens the revision history report for the selected row through the busy-state
            // handler.
            owner.onRevisionHistoryReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icAuthorizationAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icAuthorizationAction */
        public icAuthorizationAction(CSBaseFrameEventManager e)
        {
            super("CSFrameReportAuthorization");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSAuthorizationReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSAuthorizationReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSAuthorizationReport"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // The authorization report keeps its title without the object's key name, as
            // openCSGenericReportFrame arranges.
            owner.onAuthorizationReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icBaselineAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icBaselineAction */
        public icBaselineAction(CSBaseFrameEventManager e)
        {
            super("CSFrameReportBaselines");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSBaselineReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSBaselineReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSBaselineReport"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Runs the baseline report for the selected object through the busy-state handler.
            owner.onBaselineReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icBOMGraphAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icBOMGraphAction */
        public icBOMGraphAction(CSBaseFrameEventManager e)
        {
            // Registered only outside lite mode, like the dependency graph trigger below.
            super("CSBaseFrameBOMGraph");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSBOMGraph"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSBOMGraphDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Opens the BOM graph, built with type code 2 on the viewer's browser and selection.
            owner.onBOMGraph();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icDependencyGraphAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icDependencyGraphAction */
        public icDependencyGraphAction(CSBaseFrameEventManager e)
        {
            // Registered only outside lite mode.
            super("CSBaseFrameDependencyGraph");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSDependencyGraph"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSDependencyGraphDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Opens the dependency graph, built with type code 1.
            owner.onDependencyGraph();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icInstanceAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icInstanceAction */
        public icInstanceAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportInstance");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSInstanceReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSInstanceReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSInstance"));

        }

        public void actionPerformed(ActionEvent e)
        {
            // false selects the flat instance report in the generic frame.
            owner.onInstanceReport(false);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icInstanceIndentAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icInstanceIndentAction */
        public icInstanceIndentAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportInstanceIndent");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSInstanceIndentedReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSInstanceIndentedReportDescription"));

        }

        public void actionPerformed(ActionEvent e)
        {
            // true selects the structured instance report in a dependency report manager.
            owner.onInstanceReport(true);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icExtSimpRepAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icExtSimpRepAction */
        public icExtSimpRepAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportExtSimpRep");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSExtSimpRep"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSExtSimpRepDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Runs the simplified representation report, whose frame uses the "riCSBrowse" icon
            // key.
            owner.onExtSimpReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icModelStructRepAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icModelStructRepAction */
        public icModelStructRepAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportModelStruct");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSModelStructRep"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSModelStructRepDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Runs the model structure report through a dependency report manager.
            owner.onModelStructReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icRelationshipsAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icRelationshipsAction */
        public icRelationshipsAction(CSBaseFrameEventManager e)
        {
            // The relationships trigger opens the dependency report, titled with the
            // "lblCSRelationshipReportFor" key.
            super("CSBaseFrameReportRelationships");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSRelationshipReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSRelationshipReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSRelationships"));

        }

        public void actionPerformed(ActionEvent e)
        {
            // Calls onDependencyReport, so the action and report names differ.
            owner.onDependencyReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icRTPAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icRTPAction */
        public icRTPAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportRTP");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSRTPReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSRTPReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSRTP"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Runs the RTP report for the selected object.
            owner.onRTPReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icWhereUsedAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icWhereUsedAction */
        public icWhereUsedAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportWhereUsed");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSWhereUsedReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSWhereUsedReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSWhereUsed"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Runs the where-used report for the selected object.
            owner.onWhereUsedReport();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icBOMIndentAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icBOMIndentAction */
        public icBOMIndentAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportBOMIndent");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSBOMIndentedReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager
                            .getString("lblCSBOMIndentedReportDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // true selects the indented BOM report.
            owner.onBOMReport(true);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icBOMAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Creates a new instance of icBOMAction */
        public icBOMAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameReportBOM");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getString("lblCSBOMReport"));
            putValue(Action.LONG_DESCRIPTION,
                    ResourceManager.getString("lblCSBOMReportDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCSBOMReport"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // false selects the flat BOM report; both variants share one title key.
            owner.onBOMReport(false);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icChangeStatusAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icChangeStatusAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameChangeStatus");
            this.owner = e;
            // Starts disabled; once enabled, it opens the change status dialog for the viewer's
            // status browser.
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblChangeStatus"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblChangeStatusDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onChangeStatus();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icRenameAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icRenameAction(CSBaseFrameEventManager e)
        {
            // The action name uses the ILBaseFrame prefix, unlike the other triggers declared
            // here.
            super("ILBaseFrameRename");
            this.owner = e;
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblRename"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblRenameDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // The rename patterns depend on whether the viewer's rename browser is a
            // DependencyBrowser.
            owner.onRename();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }


    protected static class icPublishAction extends ILActionTrigger
    {

        private final CSBaseFrameEventManager owner;
        public icPublishAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameWCPublish");

            this.owner = e;
            setEnabled(false);
            // The literal passed here is used as a resource key as it stands, for both
            // descriptions.
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("Publish in WindChill"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("Publish in WindChill"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Publishing runs on the viewer's modify browser and does nothing when the viewer has
            // none.
            owner.onPublish();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }


    protected static class icDiffAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icDiffAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameDiff");
            this.owner = e;
            // Starts enabled; the diff still needs a baseline viewer, otherwise onDiff shows the
            // cast error.
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblDiff"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblDiffDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            owner.onDiff();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    protected static class icMoveAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icMoveAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameMove");
            this.owner = e;
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblMove"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblMoveDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Shows move errors in a message box and releases the busy state.
            owner.onMove();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    /**
     * Action to connect to <CODE>onRefresh</CODE>() method
     */
    protected static class icRefreshAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icRefreshAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameRefresh");
            this.owner = e;
            setEnabled(true);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblRefresh"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblRefreshDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riRefresh"));
        }
        public void actionPerformed(ActionEvent e)
        {
            // onRefresh wraps execRefresh in a busy state.
            owner.onRefresh();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    /**
     * Action to connect to <CODE>demote</CODE>() method
     */
    protected static class icDemoteAction extends ILActionTrigger
    {

        private final CSBaseFrameEventManager owner;
        public icDemoteAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameDemote");
            this.owner = e;
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblDemote"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblDemoteDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Calls openPromoteDemote directly with false; that method manages its own busy state
            // and errors.
            owner.openPromoteDemote(false);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    /*
     * Action to connect to <CODE>promote</CODE>() method.
     */
    protected static class icPromoteAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;
        public icPromoteAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFramePromote");
            this.owner = e;
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblPromote"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblPromoteDescription"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // Calls openPromoteDemote directly with true, the promote direction.
            owner.openPromoteDemote(true);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    /**
     * Action to connect to <CODE>doDistCheckout</CODE>() method
     */
    static class icDistCheckoutAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Constructor */
        public icDistCheckoutAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameDistCheckout");
            this.owner = e;
            // Calls the superclass setter directly, so the distribution check in the override
            // below is not applied to this initial disabled state.
            super.setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblDistCheckout"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblDistCheckoutDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riPackagespace"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // doDistCheckout does nothing when distribution is disabled, even if the trigger was
            // enabled.
            owner.doDistCheckout();
        }

        public void setEnabled(boolean newValue)
        {
            // A request to enable is kept only after a successful login with distribution enabled;
            // after login with distribution off, setEnabled(true) stores false.
            if (newValue) // only enable after login when distribution is enabled
            {
                newValue = ILBaseFrameEventManager.getLoginSuccessful()
                        && Application.isDistEnabled();
            }
            // A request to disable always passes through unchanged.
            super.setEnabled(newValue);
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }

    /**
     * Action to connect to <CODE>openCheckoutDialog</CODE>() method
     */
    private static class icCheckoutAction extends ILActionTrigger
    {
        private final CSBaseFrameEventManager owner;

        /** Constructor */
        public icCheckoutAction(CSBaseFrameEventManager e)
        {
            super("CSBaseFrameCheckout");
            this.owner = e;
            // Starts disabled, and it is the only trigger besides the two branch/baseline modify
            // triggers declared private.
            setEnabled(false);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblCheckout"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager
                    .getString("lblCheckoutDescription"));
            putValue(Action.SMALL_ICON, ResourceManager
                    .getImageIcon("riCheckout"));
        }

        public void actionPerformed(ActionEvent e)
        {
            // openCheckoutDialog handles its own busy state, workspace prompt and error display.
            owner.openCheckoutDialog();
        }
        protected String getUniqueManagerKey()
        {  return owner.getWindowType(); }
    }
}
