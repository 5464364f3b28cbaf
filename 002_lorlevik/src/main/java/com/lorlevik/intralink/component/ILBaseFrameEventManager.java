package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.admin.ILAdminEventManager;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.report.CSGenericReportEventManager;
import com.lorlevik.intralink.client.dialog.ILAboutDialog;
import com.lorlevik.intralink.client.dialog.ILCustomLaunchDialog;
import com.lorlevik.intralink.client.dialog.ILOpenWSDialog;
import com.lorlevik.intralink.client.dialog.ILProeTrailDialogEventManager;
import com.lorlevik.intralink.client.dialog.login.ILLoginManager;
import com.lorlevik.intralink.client.event.CSEventManager;
import com.lorlevik.intralink.client.event.ILMainEvent;
import com.lorlevik.intralink.client.event.LocateEventManager;
import com.lorlevik.intralink.client.event.WSEventManager;
import com.lorlevik.intralink.client.preference.PreferenceEventManager;
import com.lorlevik.intralink.client.purge.ILPurgeEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILObjectImageDialog;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationProfileSelectionEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILMethod;
import com.lorlevik.intralink.event.ILTableConfigEvent;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSWSPrefs;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.RTPCurrUserBrowser;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILHlpContextInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Base implementation of a frame event manager.
 * <P>
 * This frame is meant to handle many different type of browsers which can be data
 * records, thumbnails, multi-column dialog etc... That means we need to handle as
 * well the external way (IMI) to ask for a change of current viewer that for the local
 * ways triggered by the user himself.
 * <P>
 * WARNING: in order to deal with scripting, the setCurrentViewer, when modified, should
 * be forwarded using the eventPerformed() method.
 */
public abstract class ILBaseFrameEventManager extends ILEventManager{
    /**
     * True once a login has succeeded.
     */
    protected static boolean m_bLogon= false;
    /**
     * Resource key that also serves as the pending RTP action's long description; it is passed to
     * the report manager in execPendingRTPReport.
     */
    public static final String CS_PENDINGRTP_REPORT = "lblPendingRTPReportDescription";

    /**
     * Static, so it reflects the last login result set through any frame.
     */
    public static boolean getLoginSuccessful() {
        return m_bLogon;
    }

    /**
     * Default list on actions which are always enabled for this type of frame.
     * Other action in this enumeration can be based on the selection state
     * of the associated browser.
     */
    private final static String [] APP_ENABLED_ACTIONS = {
            "openAdmin", "openCS", "openLocate", "login", "openPrefs", "openWS", "openPurge", "reportPendingRTP", "baseFrameCloseBrowser", "baseFrameViewApplicationBar",
     "baseFrameViewReportBar", "baseFrameViewStatusBar", "baseFrameViewToolBar", "baseFrameExit",
     "baseFrameProHelp", "baseFrameAbout", "printContent", "runProeTrail", "launchPartslinkSearch",
     "launchProe",  "launchCustom", "launchEditor", "newWS", "deleteWS", "openPACK", "openRegistry"
    };

        /**
     * List of viewer managers, one per type name.
     */
    private Hashtable m_tblViewerManagerListByType;

    /**
     * Name of the current type. It is used usually to get the two other current
     * element, the current viewer manager and then the local event manager.
     */
    private String m_strCurrentTypeName;

    /**
     * Constructor which creates all the actions but doesn't do any creation of
     * a graphical object.
     */
    protected ILBaseFrameEventManager(String windowType) {
      // The bundle and local names are passed on as null.
      this(windowType, null, null);
    }

    protected ILBaseFrameEventManager(String windowType, String bundleName, String localName) {
        super(windowType, bundleName, localName);

        // addActions uses only the action model, which must already be set by the superclass
        // constructor. The viewer table is created afterwards because addActions does not touch
        // it.
        addActions();

        m_tblViewerManagerListByType = new Hashtable();
    }

    /**
     * Add all the available action to the manager.
     */
    private void addActions() {
        // Add actions on file menu.
        m_ActionComponentModel.addAction(new icExitAction(this));
        m_ActionComponentModel.addAction(new icCloseBrowserAction(this));

        // Add actions on edit menu.
        m_ActionComponentModel.addAction(new icModifyAction(this));
        m_ActionComponentModel.addAction(new icDeleteAllAction(this));
        m_ActionComponentModel.addAction(new icDeleteSelectedAction(this));
        m_ActionComponentModel.addAction(new icInfoAction(this));
        m_ActionComponentModel.addAction(new icTableConfigAction(this));
        m_ActionComponentModel.addAction(new icUseTableConfigAction(this));

        // Add actions for the selection menu.
        m_ActionComponentModel.addAction(new icDeselectAllAction(this));
        m_ActionComponentModel.addAction(new icSelectAllAction(this));
        m_ActionComponentModel.addAction(new icInvertSelectionAction(this));

        // Add actions for the view mode.
        m_ActionComponentModel.addAction(new icViewModeAction(this));

        // Add actions for the launch menu.
        m_ActionComponentModel.addAction(new icLoginAction(this));
        m_ActionComponentModel.addAction(new icOpenCSAction(this));
        m_ActionComponentModel.addAction(new icOpenWSAction(this));
        m_ActionComponentModel.addAction(new icNewWSAction(this));
        m_ActionComponentModel.addAction(new icDeleteWSAction(this));
        m_ActionComponentModel.addAction(new icOpenAdminAction(this));
        m_ActionComponentModel.addAction(new icOpenLocateAction(this));
        m_ActionComponentModel.addAction(new icOpenPrefsAction(this));
        m_ActionComponentModel.addAction(new icLaunchPartslinkSearchAction(this));
        m_ActionComponentModel.addAction(new icOpenPurgeAction(this));
        m_ActionComponentModel.addAction(new icPendingRTPAction(this));
        m_ActionComponentModel.addAction(new icRunProETrailAction(this));

        // Add actions for the help menu.
        m_ActionComponentModel.addAction(new icHelpAction(this));
        m_ActionComponentModel.addAction(new icAboutAction(this));
        m_ActionComponentModel.addAction(new icLaunchProeAction(this));
        m_ActionComponentModel.addAction(new icLaunchCustomAction( this));
        m_ActionComponentModel.addAction(new icLaunchEditorAction( this));

        // Add actions for the distribution launch menu
        m_ActionComponentModel.addAction(new icOpenPackageAction(this));
        m_ActionComponentModel.addAction(new icOpenRegistryAction(this));
    }

    /**
     * Register Ctrl-O action on the root pane.
     */
    protected void registerCtrlOListener(JRootPane p) {
        // The field is checked before the super call. As a result the Ctrl-O action is added to
        // the action model only on the first registration, and later root panes reuse the action
        // already added.
        boolean firstTime = (m_actCtrlHtmlObjects == null);

        super.registerCtrlOListener(p);

        if (firstTime) {
            m_ActionComponentModel.addAction(m_actCtrlHtmlObjects);
        }
    }

    /**
     * Returns the new - empty - frame created by this event manager. This
     * is an abstract method because a user will have to create his own
     * instance. The documentation for the method <code>notifyEndOfScript()</code> give
     * you more information on how and when this should be called.
     *
     * @return ILBaseFrame The created base frame.
     *
     * @see ILEventManager#notifyEndOfScript(Window w)
     */
    public abstract ILBaseFrame createFrame();

    /**
     * The event manager must have an internal reference to the frame in order to
     * be able to get the applicable viewers.
     */
    public Window notifyEndOfScript(Window w) {
        ILBaseFrame frame = getFrame();

        // The frame is created and shown only on the first call. Later calls return the existing
        // frame without showing it again.
        if (frame == null) {
            frame = createFrame();

            showWindow();
        }

        return frame;
    }

    /**
     * Returns the frame align with this event manager or null if the m_wndObj
     * is not yet instantiated.<BR>
     *
     * @return ILBaseFrame The window linked to this event manager.
     */
    public ILBaseFrame getFrame() {
        // Also null when a window exists but is not an ILBaseFrame.
        return (m_wndObj instanceof ILBaseFrame)
                ? (ILBaseFrame) m_wndObj
                : null;
    }

    /**
     * Update the list of current viewer.
     */
    public void updateViewerCount() {
        ILBaseFrame frame = getFrame();

        // Without a frame there is no count to update, so this is a no-op.
        if (frame != null) {
            frame.updateViewerCount();
        }
    }

    /**
     * Add a viewer manager - implied, one per type name - registered under
     * its type name.<BR>
     *
     * @param mgr The viewer manager to be added.
     */
    protected void addViewerManager(ILObjectTypeViewerManager mgr) {
        // The type name is the table key and must be non-null and unique. A second manager for the
        // same name is refused with IllegalArgumentException, and the first one stays registered.
        String name = mgr.getTypeName();

        if (!isTypeNameDefined(name)) {
            m_tblViewerManagerListByType.put(name, mgr);
        } else {
            throw new IllegalArgumentException(ResourceManager.getString("errTypeNameExists"));
        }
    }

    /**
     * Set the dirty bit on every local event constructed for all type of
     * every existing viewer.
     */
    public void setDirty() {
        Enumeration e = m_tblViewerManagerListByType.elements();
        ILObjectTypeViewerManager mgr;
        String [] appview;
        ILViewerLocalEventManager mgrLocal;

        // Every applicable viewer of every registered type is marked dirty, not only the visible
        // one. Each is refreshed when setCurrentViewerName makes it current.
        while (e.hasMoreElements()) {
            mgr = (ILObjectTypeViewerManager) e.nextElement();
            appview = mgr.getApplicableViewers();

            if (appview != null) {
                for (int j=0; j<appview.length; j++) {
                    mgrLocal = mgr.getViewerLocalEventManager(appview [j]);

                    if (mgrLocal != null) {
                        mgrLocal.setDirty();
                    }
                }
            } else {
                // A type whose viewer manager lists no applicable viewers falls back to the
                // current viewer's local manager, which can belong to another type. With several
                // such types, that manager is marked once per type.
                mgrLocal = getCurrentViewerLocalEventManager();

                if (mgrLocal != null) {
                    mgrLocal.setDirty();
                }
            }
        }
    }

    /**
     * Reload the table structure but do not reload the connection object.
     */
    public final void refreshCurrentViewerLocalEventManager() {
        refreshCurrentViewerLocalEventManager(false);
    }

    /**
     * Nothing happens when no local manager is current; the viewer count is not updated either.
     */
    public void refreshCurrentViewerLocalEventManager(boolean wouldRefresh) {
        ILViewerLocalEventManager mgr = getCurrentViewerLocalEventManager();

        if (mgr != null) {
            // All viewers are marked dirty, but only the current one is refreshed here. The others
            // keep the dirty flag until they become current.
            setDirty();

            // A refresh is requested only when asked for. The no-argument overload passes false,
            // which per its comment reloads the table structure without reloading the connection
            // object.
            if (wouldRefresh) {
                mgr.setRefresh();
            }

            mgr.refreshDirty();
            updateViewerCount();
        }
    }

    /**
     * Returns the current type name.
     */
    public String getCurrentTypeName() {
        return m_strCurrentTypeName;
    }

    /**
     * Returns the viewer manager for the current type or full qualifed ILA class name.
     * If there is none, null is returned instead.
     */
    public ILObjectTypeViewerManager getViewerManager(String typeorname) {
        // We are not considering null as a type name.
        if (typeorname == null) {
            return null;
        }

        if (!isTypeNameDefined(typeorname)) {
            return null;
        }

        return (ILObjectTypeViewerManager) m_tblViewerManagerListByType.get(typeorname);
    }

    /**
     * Returns the viewer manager for the current type name.
     * If there is none, null is returned instead.
     */
    public ILObjectTypeViewerManager getCurrentViewerManager() {
        return getViewerManager(m_strCurrentTypeName);
    }

    /**
     * Returns the name of the current viewer.
     *
     * @see #getCurrentViewerLocalEventManager
     */
    public String getCurrentViewerName() {
        ILObjectTypeViewerManager mgr = getCurrentViewerManager();

        // "NONE" is returned when no type is current. getTableSelectionModel treats this same
        // value as a placeholder for the current type.
        return (mgr != null)
            ? mgr.getCurrentViewerName()
            : "NONE";
    }

    /**
     * Returns the current ui name for the drop down. It is associate to the key
     * cached in the ui couterpart.
     */
    public String getCurrentViewerUIName() {
        ILObjectTypeViewerManager mgr = getCurrentViewerManager();

        // Unlike getCurrentViewerName, this returns null rather than "NONE" when no manager is
        // current.
        return (mgr != null)
            ? mgr.getUIName4Viewer(mgr.getCurrentViewerName())
            : null;
    }

    /**
     * Returns the local event manager for the argument type and view key.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager(String typeName, String view) {
        // Returns null for an unknown type. A null type name throws NullPointerException from the
        // table lookup instead.
        if (!isTypeNameDefined(typeName)) {
            return null;
        }

        return getViewerManager(typeName).getViewerLocalEventManager(view);
    }

    /**
     * Returns the local event manager for the selected type and view.
     * If there is none, null is returned instead.
     */
    public ILViewerLocalEventManager getCurrentViewerLocalEventManager() {
        ILObjectTypeViewerManager mgr = getCurrentViewerManager();

        return (mgr != null)
            ? mgr.getCurrentViewerLocalEventManager()
            : null;
    }

    /**
     * Define the current type for the argument type name.
     */
    public void setCurrentTypeName(String name) {
        // Only names registered through addViewerManager are accepted. The current viewer of the
        // new type is whichever one its viewer manager already holds.
        if (!isTypeNameDefined(name)) {
            throw new IllegalArgumentException(ResourceManager.getString("errTypeNameDoesNotExist"));
        }

        m_strCurrentTypeName = name;
    }

    /**
     * The dirty local manager will be refreshed.
     */
    protected void refreshDirty() {
        ILViewerLocalEventManager mgr = getCurrentViewerLocalEventManager();

        if (mgr != null) {
            mgr.refreshDirty();
        }
    }

    /**
     * Define the current viewer view.
     * For the drop down, he can either listen to the selection state of the drop down
     * or react on a submit event triggered by the user.
     */
    public void setCurrentViewerName(String viewName) {
        // The viewer must belong to the current type, so setCurrentTypeName has to be called
        // first. With no current type, the lookup passes null to Hashtable.containsKey, which
        // throws NullPointerException instead of the IllegalArgumentException below.
        if (!isViewerDefined(getCurrentTypeName(), viewName)) {
            throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist"));
        }

        setViewKey(viewName);

        ILObjectTypeViewerManager mgr = getCurrentViewerManager();

        if (mgr != null) {
            mgr.setCurrentViewerName(viewName);

            // Only the newly current viewer is refreshed. Other viewers marked dirty keep their
            // flag until they become current through this method.
            refreshDirty();
        }

        updateActions();

        // The event is fired last, after the viewer, the view key and the actions are updated, so
        // listeners see the new viewer already in place. The class comment requires this
        // forwarding for scripting whenever the method changes.
        Object [] args = new Object[] {viewName};
        eventPerformed(new ILEvent("setCurrentViewer", args, this));
    }

    /**
     * Disable all the actions. This is to make sure that we
     * enable only the one that we want enabled and allow
     * well known mecanism to take place.<BR>
     */
    protected void disableAllActions() {
        Enumeration e = getActionComponentModel().actions();

        if (e == null) {
            // There are no actions.
            return;
        }

        ILAction action;
        while (e.hasMoreElements()) {
            action = (ILAction) e.nextElement();

            if (action != null) {
                action.setEnabled(false);
            }
        }
    }

    /**
     * Returns true if the type name is defined in this frame.
     */
    public boolean isTypeNameDefined(String typeName) {
        // Hashtable rejects null keys, so a null type name throws NullPointerException here
        // instead of returning false. getViewerManager tests for null before calling this.
        return m_tblViewerManagerListByType.containsKey(typeName);
    }

    /**
     * Returns true if the view is defined in this frame for the defined type.
     */
    public boolean isViewerDefined(String typeName, String view) {
        if (!isTypeNameDefined(typeName)) {
            return false;
        }

        return getViewerManager(typeName).isViewerNameApplicable(view);
    }

    /**
     * Returns the actions that should always be enabled for this type
     * of frame.
     */
    protected String [] getApplicationEnabledActions() {
        // The shared array itself is returned, not a copy, so callers must not modify it.
        // Subclasses may override this method to change the list.
        return APP_ENABLED_ACTIONS;
    }

    /**
     * Returns the table configuration of the argument local manager.
     */
    protected TableConfig getLocalManagerTableConfig(ILViewerLocalEventManager localmgr) {
        // Browser local managers keep their own table config. Any other local manager must carry
        // an ILBaseBrowserViewer, or the cast throws ClassCastException.
        return (localmgr instanceof ILBrowserViewerLocalEventManager)
            ? ((ILBrowserViewerLocalEventManager) localmgr).getTableConfig()
            : ((ILBaseBrowserViewer) localmgr.getViewer()).getTableConfig();
    }

    /**
     * Peform the initial configuration checking the call on the local
     * manager. Then it caches the information at the main UI level.
     */
    public void setTableConfiguration(ILEvent ile) {
        super.setTableConfiguration(ile);

        // The event source must be an ILBrowserViewerLocalEventManager, since its config is read
        // through that cast whenever a frame exists.
        ILBaseFrame frame = getFrame();

        if (frame != null) {
            /*
             * Here, we don't want primitive object reference but really the object
             * so that we can detect a lost of configuration and act properly...
             */
            frame.setTableConfig(((ILBrowserViewerLocalEventManager)ile.getSource()).getTableConfig());
        }

        // Let's refresh the UI to show the right selection type...
        updateActions();
    }

    /**
     * When we have an ILEvent for a given table configuration, then this ILEvent should
     * lead to a refresh of the table content and should be forwared to the local
     * event manager. We know which one because it is cached in the source.
     */
    protected void eventNotification(ILEvent evt) {
        // Only save and delete verbs of table config events are handled here. Every event, handled
        // or not, is passed on to the superclass at the end.
        if (evt instanceof ILTableConfigEvent) {
            String cmd = evt.getVerb();
            // When a window is set it must be an ILBaseFrame, and the event source must be the
            // profile selection event manager. Otherwise the casts throw ClassCastException.
            ILBaseFrame wnd = (ILBaseFrame) getWindow();

            if (wnd != null) {
                ILTableConfigurationProfileSelectionEventManager eventManager = (ILTableConfigurationProfileSelectionEventManager) evt.getSource();

                ILAuditTrail.postGlobalMessage("TableConfiguration notification: " + cmd);

                if ((cmd.equals("saveTableConfiguration")) || (cmd.equals("deleteTableConfiguration"))) {
                    ILViewerLocalEventManager localmgr = getCurrentViewerLocalEventManager();

                    /*
                     * If the current viewer manager support this local event manager, then we
                     * need to check if we need to change the current table config.
                     */
                    if ((localmgr instanceof ILBrowserViewerLocalEventManager) && (eventManager.getFilterType() == localmgr.getFilterType())) {
                        // The first parameter is compared with the name of the config in use, so
                        // save and delete events must carry the profile name first.
                        Object [] params = evt.getParams();
                        TableConfig tblConfig = getLocalManagerTableConfig(localmgr);

                        if (tblConfig != null) {
                            if (tblConfig.getName().equals(params [0])) {
                                /*
                                 * The current configuration is the one that changed, so
                                 * only the list of configuration names is refreshed.
                                 */
                                wnd.setTableConfigNames(tblConfig.getTableConfigs(), "");
                            } else {
                                // A profile other than the one in use was saved or deleted, so the
                                // window is set back to the config still in use.
                                wnd.setTableConfig(tblConfig);
                            }
                        }
                    }
                }
            }
        }

        // Reached for every event, including ones not handled above.
        super.eventNotification(evt);
    }

    /**
     * Returns a valid selectionmodel in cases of success.
     * If the passed in 'type' is null or a placeholder ("NONE", "?", "??")
     * then the current type is used instead.
     */
    protected ILTableSelectionModel getTableSelectionModel(String type) {
        // For example, with current type "Part", passing null, "NONE", "?" or "??" looks up
        // "Part", while "Doc" looks up "Doc". An unregistered name returns null. So does a
        // placeholder when no type is current, since getViewerManager accepts null.
        String typename = (type != null && !"NONE".equals(type) && !type.equals("?") && !type.equals("??"))
        ? type
                : m_strCurrentTypeName;

        ILObjectTypeViewerManager vm = getViewerManager(typename);
        if (vm == null) return null;

        ILViewerLocalEventManager lem = vm.getCurrentViewerLocalEventManager();
        if (lem == null) return null;

        return lem.getTableSelectionModel(typename);
    }

    /**
     * Returns the table models of the current viewer local event manager only.
     */
    protected ILGenTableModel [] getTableModels() {
        ILViewerLocalEventManager localmgr = getCurrentViewerLocalEventManager();

        // Requires a current viewer local manager. Unlike the other getters here, it does not
        // return null when there is none.
        return localmgr.getTableModels();
    }

    /**
     * Make sure to disable everything and to enable what
     * is required for all the included action component.
     */
    public void updateActions() {
        /*
         * To keep it simple, let's disable everything but to enable some action again
         * such as the ones for the launching part of the menu. We call disableAllActions
         * and then update the launch menu.
         */
        disableAllActions();

        // Order matters here. Everything is first disabled, then the application-wide actions are
        // enabled, then the local manager's always-enabled actions, then the selection-dependent
        // ones. An action named in no list therefore ends up disabled.
        updateActions(getApplicationEnabledActions(), true);

        ILViewerLocalEventManager localmgr = getCurrentViewerLocalEventManager();

        // Returning here also skips updateViewerCount, so the count is not refreshed when no
        // viewer is current.
        if (localmgr == null) {
            /*
             * This can happen when the current type name or view is invalid.
             */
            return;
        }

        /*
         * Always enabled actions of the local manager are enabled even when
         * nothing is selected.
         */
        updateActions(localmgr.getAlwaysEnabledActions(), true);

        ILTableSelectionModel tblSelectionModel = localmgr.getTableSelectionModel();

        /*
         * Without a selection model, the selection based actions stay disabled.
         */
        String [] singleActions = localmgr.getSingleSelectionActions();
        String [] multiActions = localmgr.getMultipleSelectionActions();
        boolean bSingle = false;
        boolean bMulti = false;

        if (tblSelectionModel != null) {
            if (tblSelectionModel instanceof ILTableListSelectionModel) {
              ((ILTableListSelectionModel) tblSelectionModel).addILEventListener(this);
            }

            // State 1 enables single and multiple selection actions, state 2 only the multiple ones.
            switch (tblSelectionModel.getSelectionState()) {
                // Any selection state other than 1 or 2 leaves both flags false, so every
                // selection-based action stays disabled.
                case 1:
                    bMulti = true;
                    bSingle = true;
                    break;

                case 2:
                    bMulti = true;
                    break;

            }
        }

        // Update the actions available either for a single selection or multiple selection.
        updateActions(multiActions, bMulti);
        // Multiple-selection actions are set before single-selection ones, so a name found in both
        // lists takes the single-selection value. For example, in state 2 such an action ends
        // disabled, and in state 1 it ends enabled.
        updateActions(singleActions, bSingle);
        updateViewerCount();
    }

    /**
     * Set the enable action on the array of action that are come
     * always enabled or disabled for a given state.
     */
    public void updateActions(String [] actions, boolean enabled) {
        // A null list is a no-op. Each name is handed to the action component model as it stands.
        if (actions != null) {
            ILActionComponentModel mgr = getActionComponentModel();

            for (int i=0; i<actions.length; i++) {
                mgr.setEnabled(actions [i], enabled);
            }
        }
    }

    /**
     * Execute the modification.
     */
    protected abstract void execModify()throws ILAppException, ILTableModelException;

    /**
     * Execute the deletion of all the entries.
     */
    protected abstract void execDeleteAll()throws ILAppException, ILTableModelException;

    /**
     * Execute the deletion of the selected entries.
     */
    protected abstract void execDeleteSelected()throws ILAppException, ILTableModelException;

    /**
     * Execute the additional information of the selection.
     */
    protected abstract void execObjectInfo()throws ILAppException, ILTableModelException;

    /**
     * Allows actual subclass to implement without having
     * to make checks.
     */
    protected void onModify() {
        // beginBusyState is paired with endBusyState in finally, so the busy state ends even when
        // the exec method throws. Errors are shown to the user and never propagated. The handlers
        // below follow the same pattern.
        beginBusyState();

        try {
            execModify();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Allows actual subclass to implement without having
     * to make checks.
     */
    protected void onDeleteAll() {
        beginBusyState();

        try {
            execDeleteAll();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Allows actual subclass to implement without having
     * to make checks.
     */
    protected void onDeleteSelected() {
        beginBusyState();

        try {
            execDeleteSelected();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Allows actual subclass to implement without having
     * to make checks.
     */
    protected void onObjectInfo() {
        beginBusyState();

        try {
            execObjectInfo();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

  /**
   * Select all the items in the current table model.
   */
  protected void onSelectAll() {
      beginBusyState();

      try {
          /*
           * When we pass null in argument, then we request all the table models
           * as well as the type name to separate them from the other type.
           */
          selectAll(null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  /**
   * Deselect all the items in the current table model.
   */
  protected void onDeselectAll() {
      beginBusyState();

      try {
          /*
           * When we pass null in argument, then we request all the table models
           * as well as the type name to separate them from the other type.
           */
          deselectAll(null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  /**
   * Invert the selection in the current table model.
   */
  protected void onInvertSelection() {
      beginBusyState();

      try {
          /*
           * When we pass null in argument, then we request all the table models
           * as well as the type name to separate them from the other type.
           */
          selectInvert(null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  /**
   * Overwritten to look first if the method is implemented in the
   * current viewer local manager. In that cases, encapulate that method
   * in an ILMethod and use the encapsulator as the return value. If the
   * method does not exist in the local manager, then the base
   * implementation is used.
   */
  protected ILMethod getMethod(String name, Class [] clazz)throws NoSuchMethodException {
      ILMethod result = null;

      // Look first for overloaded method in the local manager.
      try {
          // Class.getMethod finds only public methods, inherited ones included. A public method of
          // the current local manager with the same name and parameter types therefore hides the
          // base one, and the ILMethod binds the local manager as its receiver.
          ILViewerLocalEventManager viewerMgr = getCurrentViewerLocalEventManager();

          if (viewerMgr != null) {
              result = new ILMethod(viewerMgr, viewerMgr.getClass().getMethod(name, clazz));
          }
      } catch(NoSuchMethodException nsme) {
          result = null;
      }

      // Exceptions from the base lookup propagate, so a name found in neither place ends in
      // NoSuchMethodException.
      if (result == null) {
          // Not found, use the base implementation.
          result = super.getMethod(name, clazz);
      }

      return result;
  }

    /**
     * Caching of the table config logic at the local manager level
     * with UI update...
     */
    protected void onUseTableConfig(String actmdname) {
        beginBusyState();

        try {
            // The current local manager must be a browser local manager. A wrong type, or no
            // current viewer at all, shows up as an error dialog through the catch below.
            ILBrowserViewerLocalEventManager mgr = (ILBrowserViewerLocalEventManager) getCurrentViewerLocalEventManager();

            mgr.setTableConfig(actmdname);
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Close the browser frame.
     */
    protected void onCloseBrowser() {
        ILBaseFrame frame = getFrame();

        if (frame != null) {
            // Dispatching WINDOW_CLOSING runs the frame's own window listeners, just as when the
            // user closes the window. Component.dispatchEvent delivers the event synchronously on
            // the calling thread.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Ask for confirmation, then exit through Intralink.exit().
     */
    protected void onExit() {
        boolean bInteractive = true;
        ILScriptManager scriptManager = ILScriptManager.getScriptManager();

        // A script may run non-interactively. Interactive mode is forced on so the exit question
        // is really put to the user.
        if (scriptManager != null) {
            bInteractive = scriptManager.isInteractive();

            if (bInteractive == false) {
                scriptManager.setInteractive(true);
            }
        }

        // 0 is taken as the confirming answer. On confirmation the application exits; interactive
        // mode is restored only when the user declines.
        if (0 == ILMessageBox.askYesNoQuestion(getFrame(), ResourceManager.getString("lblExitWarning"))) {
            Intralink.getInstance().exit();
        } else {
            // bInteractive can only be false when a script manager exists, so scriptManager is
            // non-null here.
            if (bInteractive == false) {
                scriptManager.setInteractive(false);
            }
        }
    }

    /**
     * Overwritten to use the local manager that represent
     * the current viewer.
     */
    protected void onTableConfig() {
        beginBusyState();

        try {
            ((ILBrowserViewerLocalEventManager) getCurrentViewerLocalEventManager()).execTableConfig();
        } catch (Exception e) {
            showErrorMessage(e);
        } finally {
            endBusyState();
        }
    }

    /**
     * Overwritten to return the title.
     */
    protected String getTitleForReportAdapter() {
        return getEMTitle();
    }

    /**
     * Doing very common operation to report adapter...
     */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter)throws ILAppException, IOException {
        ILObjectTypeViewerManager mgr = getCurrentViewerManager();

        // With a current type, the report gets the viewer name heading and the local manager's
        // content. If that type has no current local manager, nothing is written at all. The base
        // content is written only when no type is current.
        if (mgr != null) {
            ILViewerLocalEventManager localmgr = mgr.getCurrentViewerLocalEventManager();

            if (localmgr != null) {
                adapter.writeHtmlLine();
                adapter.writeHtmlResourceTag(mgr.getCurrentViewerName(), ILReportAdapter.HTML_ENUM_H2, null);
                adapter.writeHtmlLine();
                localmgr.writeObjectToReportAdapter(null, adapter);
            }
        } else {
            super.writeCommonToReportAdapter(adapter);
        }
    }

    /**
     * Requests a confirmation from the user for deleting the working
     * space.
     *
     * @param name name of deleting workspace.
     * @return true if the user wants to delete the workspace.
     */
    private boolean getDeleteWSConfirmation(String name) {
        return 0 == ILMessageBox.showDialog(getFrame(), ResourceManager.getString("lblWSBDeleteWorkspaceMsg") + " " + name, ResourceManager.getString("lblWSBDeleteWorkspace"), 0);
    }

    /**
     * Asks the user for a workspace name and creates the workspace when a
     * new one is requested.
     */
    protected String askWorkspaceName(boolean newWorkSpace, boolean startScript)throws ILAppException {
        String wsName = null;
        ILOpenWSDialog dlg = new ILOpenWSDialog(getFrame(), newWorkSpace);

        dlg.showDefault();

        boolean exitLoop;
        // Status 1 means the dialog was accepted. Any other status returns null.
        if (dlg.getStatus() == 1) {
            exitLoop = false;
            wsName = dlg.getWSName();

            // A workspace is created only when the caller asks for a new one or the user picks a
            // new one in the dialog. Otherwise the chosen existing name is returned without
            // creation.
            if (newWorkSpace || dlg.isNewWS()) {
                // After a failed creation, the error is shown and the dialog reopened for another
                // name. The loop ends on success, or when the dialog is left with a status other
                // than 1; in that case the name last read from the dialog is still returned.
                do {
                    try {
                        execCreateNewWorkspace(wsName, dlg.getWSDesc(), startScript);
                        exitLoop = true;
                    } catch(ILAppException ilae) {
                        showErrorMessage(ilae);
                        dlg.showDefault();
                        wsName = dlg.getWSName();
                    }
                } while (!exitLoop && dlg.getStatus() == 1);
            }
        } else {
            if (!dlg.isModal()) {
                dlg.endDialog(2);
            }
        }

        return wsName;
    }

  /**
   * Called after either a normal or a script based login to
   * set the UI options based on the results of the login.
   *
   * @param b The state of the login operation.
   */
  public void setLoginSuccessful(boolean b) {
    // The flag is static, so one login result is shared by every frame. The package and registry
    // actions read it when asked to enable.
    m_bLogon = b;

    m_ActionComponentModel.setEnabled("openCS", b);
    m_ActionComponentModel.setEnabled("openWS", b);
    m_ActionComponentModel.setEnabled("openAdmin", b);
    m_ActionComponentModel.setEnabled("openLocate", b);
    m_ActionComponentModel.setEnabled("openPrefs", b);
    m_ActionComponentModel.setEnabled("openPurge", b);
    m_ActionComponentModel.setEnabled("reportPendingRTP", b);
    // openPACK and openRegistry also require distribution to be enabled, checked in their
    // setEnabled overrides, and openPurge requires purge authority. Passing true here can
    // therefore still leave them disabled.
    m_ActionComponentModel.setEnabled("openPACK", b);
    m_ActionComponentModel.setEnabled("openRegistry", b);

    // The distribution state is reset only after a successful login.
    if (b == true){
        resetDistApplication();
    }
  }

  /**
   * Opens the object viewer using the object name as the title.
   */
  protected void openObjectViewer(ObjectInfo info, Integer viewpos) {
      String title;

      // If reading the name fails, the title falls back to the generic info label instead of
      // aborting the open.
      try {
          title = info.getName();
      } catch(ILAppException exc) {
          title = ResourceManager.getString("lblInfo");
      }

      openObjectViewer(title, info, viewpos);
  }

  /**
   * Opens the object image dialog for the argument object.
   */
  protected void openObjectViewer(String title, ObjectInfo info, Integer viewpos) {
      new ILObjectImageDialog(getFrame(), title, info, viewpos).showDefault();
  }

  /**
   * Create the login manager event manager with the registration of the objects.
   */
  protected void execOpenLogin(String defUser, String defPasswd)throws ILAppException {
      Intralink app = Intralink.getInstance();

      // Close every window and log out before the new login.
      app.closeAllWindows();

      // The logout happens before the login dialog, so the previous session is already gone even
      // if this login is cancelled or fails.
      app.execLogout();

      ILLoginManager dlg = new ILLoginManager(defUser, defPasswd, app);

      // Outside graphic mode no dialog is created. The event below still carries whatever user
      // name and password the login manager reports.
      if (app.inGraphicMode()) {
          dlg.createLoginDialog((ILBaseFrame) app.getWindow());
          dlg.showWindow();
      }

      // openWindow events carry the window kind followed by two strings; here these are the user
      // name and the password.
      String [] args = new String[] {"Login", dlg.getUserName(), dlg.getUserPassword()};
      eventPerformed(new ILEvent("openWindow", args, this));
  }

  /**
   * Create the CommonSpaceWindow associated with this frame.
   */
  public void execOpenCS(String defUser, String defPassword)throws ILAppException {
      String user = defUser;
      String passwd = defPassword;

      // The event is fired before the commonspace manager is created, with the user and password
      // exactly as passed in. onOpenCS passes null for both.
      String [] args = new String[] {"Commonspace", user, passwd};
      eventPerformed(new ILEvent("openWindow", args, this));

      CSEventManager csMgr = new CSEventManager(user, passwd);

      // The manager is created even outside graphic mode; only its frame and window are skipped.
      if (inGraphicMode()) {
          csMgr.createFrame();
          csMgr.showWindow();
      }
  }

  /**
   * open the Package window
   */
  public void execOpenPackage()
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException  {
      if(Application.isDistEnabled()){
          beginBusyState();

          // Failures in here, reflection errors included, are shown in an error dialog and not
          // thrown, whatever the throws clause declares.
          try {

              String [] args = new String[] {"Packagespace", "", ""};
              eventPerformed(new ILEvent("openWindow", args, this));

              // The class is loaded by name through reflection, so this class compiles and loads
              // without the distribution classes. They are needed only when distribution is
              // enabled.
              Class packageEventManager = Class.forName("com.lorlevik.intralink.distribution.event.DistPackagespaceEventManager");
              Object packageEventManagerObject = packageEventManager.newInstance();

              if (inGraphicMode()) {
                  // A null argument array invokes the no-argument createFrame and showWindow.
                  packageEventManager.getMethod("createFrame", null).invoke(packageEventManagerObject, null);
                  packageEventManager.getMethod("showWindow", null).invoke(packageEventManagerObject, null);

              }

          } catch (Exception e) {
              showErrorMessage(e);
          } finally {
              endBusyState();
          }
      }

  }

  /**
   * Resets the distribution application when distribution is enabled.
   */
  protected void resetDistApplication(){

      if (Application.isDistEnabled()) {
          try{
              Class distApplication = Class.forName("com.lorlevik.intralink.ilda.DistApplication");
              Method resetDistribution = distApplication.getMethod("resetDistribution", null);
              // resetDistribution is static, hence the null receiver. Exceptions go only to the
              // audit trail, so a failed reset does not reach the login that triggered it.
              resetDistribution.invoke(null, null);
          }catch(Exception e){
              ILAuditTrail.postGlobalError(e);
          }
      }
  }

  /**
   * Creates a workspace, opening a transaction when none is open yet,
   * and notifies the listeners.
   */
  protected void execCreateNewWorkspace(String wsname, String wsdesc, boolean startScript)throws ILAppException {
      LDBInfo wsInfo = new LDBInfo();
      // A transaction is opened, and later committed, only if none is open yet. Otherwise the
      // creation runs inside the caller's transaction, and the caller commits or aborts it.
      boolean bStartXact = (wsInfo.xIsOpen() == false);

      try {
          if (bStartXact == true) {
              wsInfo.xOpen();
          }

          /*
           * call to LDBInfo to create a new com.lorlevik.intralink.ila.Workspace and make
           * it accessible to the user
           */
          wsInfo.createWS(wsname, wsdesc, null);

          if (bStartXact == true) {
              wsInfo.xCommit();
          }

          String [] args = new String[] {wsname, wsdesc};
          // The workspace event is fired only after createWS and, for an owned transaction, after
          // the commit.
          eventPerformed(new ILMainEvent("createWorkspace", args, this, true));
      } finally {
          // Aborts only a transaction this method opened and that is still open, as when createWS
          // or xCommit threw. That exception still propagates after the abort.
          if ((bStartXact == true) && (wsInfo.xIsOpen() == true)) {
              wsInfo.xAbort();
          }
      }
  }

  /**
   * Opens the workspace window.
   *
   *@param wsName  workspace name
   *@param wsDesc  workspace description
   */
  public void execOpenWS(String wsName, String wsDesc)throws ILAppException, ILTableModelException {
      String [] args = new String[] {"Workspace", wsName, wsDesc};
      eventPerformed(new ILEvent("openWindow", args, this));

      WSEventManager wsMgr = new WSEventManager(wsName, wsDesc);

      if (inGraphicMode()) {
          wsMgr.createFrame();
          wsMgr.showWindow();
      }
  }

  /**
   * Create the frame loading the admin panel.
   */
  protected void execOpenAdmin() {
      String [] args = new String[] {"Admin", "", ""};
      eventPerformed(new ILEvent("openWindow", args, this));

      ILAdminEventManager mgrAdmin = ILAdminEventManager.getInstance(true);

      if (inGraphicMode()) {
          mgrAdmin.createAdminFrame();
          mgrAdmin.showWindow();
      }
  }

  /**
   * Create the locate window.
   */
  protected void execOpenLocate()throws ILAppException, ILTableModelException {
      String [] args = new String[] {"Locate", "", ""};
      eventPerformed(new ILEvent("openWindow", args, this));

      LocateEventManager mgrLocate = new LocateEventManager();

      if (inGraphicMode()) {
          mgrLocate.createFrame();
          mgrLocate.showWindow();
      }
  }

  /**
   * Run ProE Trail script file in various modes
   */
  protected void execOpenRunProETrail() {
          String [] args = new String[] {"RunProeTrail", "", ""};
          eventPerformed(new ILEvent("openWindow", args, this));

          ILProeTrailDialogEventManager mgrProeTrail = new ILProeTrailDialogEventManager();

          if (inGraphicMode()) {
              mgrProeTrail.getDialog(getFrame());
              mgrProeTrail.showWindow();
          }
      }

  /**
   * Create the purge window.
   */
  protected void execOpenPurge()throws ILAppException, ILTableModelException {
      String [] args = new String[] {"Purge", "", ""};
      eventPerformed(new ILEvent("openWindow", args, this));

      ILPurgeEventManager mgrPurge =ILPurgeEventManager.getInstance();

      if (inGraphicMode()) {
          mgrPurge.createPurgeFrame();
          mgrPurge.showWindow();
      }
  }

  /**
   * Create the preference window for the user local environment, using
   * the singleton preference event manager.
   */
  protected void execOpenPrefs()throws ILAppException {
      String [] args = new String[] {"Preferences", "", ""};
      eventPerformed(new ILEvent("openWindow", args, this));

      PreferenceEventManager prefMgr = PreferenceEventManager.getInstance(true);

      if (inGraphicMode()) {
          prefMgr.createPreferenceFrame();
          prefMgr.showWindow();
      }
  }

  /**
   * open Partslink Search
   */
  protected void execPartsLinkSearch() throws ILAppException, IOException {

         String browserPath = Application.getHelpBrowserPath();
         // Both missing settings fail with an IOException subtype carrying a resource message,
         // which onPartsLinkSearch shows as an error.
         if (browserPath == null){
           throw new FileNotFoundException(ResourceManager.getString("errNotInstalledHlp"));
         }

         String partsLinkSearchURL = CSWSPrefs.getSearchURLForPartsLink();
         if (partsLinkSearchURL == null) {
           throw new MalformedURLException(ResourceManager.getString("errNoPartsLinkSearch"));
          }

        StringBuffer command = new StringBuffer(browserPath).append(' ').append(partsLinkSearchURL);
        // Runtime.exec(String) splits the command at whitespace. The browser path and the URL must
        // each be free of spaces to stay single arguments.
        Runtime.getRuntime().exec(command.toString() );
  }

  /**
   * Create the frame for the generic report for the pending RTP for the current user.
   */
  protected void execPendingRTPReport()throws ILAppException {
      String [] args = new String[] {"PendingRTPReport", "", ""};
      eventPerformed(new ILEvent("openWindow", args, this));

      CSGenericReportEventManager csPendingRTPReportMgr = null;

      try {
          String strUser = ILAdminPanel.getCurrentUser();

          csPendingRTPReportMgr = new CSGenericReportEventManager("PendingRTPReport", strUser, CS_PENDINGRTP_REPORT, ResourceManager.getFormatString("lblPendingRTP", strUser), new RTPCurrUserBrowser());

          // The report frame is created only when this manager has a frame, rather than by
          // checking graphic mode as the other openers do.
          if (getFrame() != null) {
              csPendingRTPReportMgr.createFrame().setIconKey("riRTP2APPROVE");
              csPendingRTPReportMgr.showWindow();
          }
      } catch (Exception e) {
          // A manager created before the failure is removed, so no half-built report manager stays
          // registered. The exception is rethrown as an ILAppException keeping only its message.
          if (csPendingRTPReportMgr != null) {
              csPendingRTPReportMgr.removeManager();
          }

          throw new ILAppException(e.getMessage());
      }
  }

  /**
   * Open the registry panel.
   */
  public void execOpenRegistry()
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException  {
      if(Application.isDistEnabled()){
          beginBusyState();

          try {

              String [] args = new String[] {"Registry", "", ""};
              eventPerformed(new ILEvent("openWindow", args, this));


              Class registryEventManager = Class.forName("com.lorlevik.intralink.distribution.event.DistRegistryEventManager");
              Object registryEventManagerObject = registryEventManager.newInstance();


              if (inGraphicMode()) {
                  registryEventManager.getMethod("createFrame", null).invoke(registryEventManagerObject, null);
                  registryEventManager.getMethod("showWindow", null).invoke(registryEventManagerObject, null);

              }

          } catch (Exception e) {
              showErrorMessage(e);
          } finally {
              endBusyState();
          }
      }
  }


  /**
   * Calls ILDA to delete the workspace and notify all the listeners
   * so that they can update the internal data cache.
   *
   * @param wsName name of workspace to delete.
   */
  public void execDeleteWorkSpace(String wsName)throws ILAppException {
      Application.deleteWorkspace(wsName);
      // Listeners are notified only after the delete succeeds; a failing delete throws before the
      // event is sent.
      String [] args = new String[] {wsName};
      eventPerformed(new ILMainEvent("deleteWorkspace", args, this, true));
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame.
   */
  public void createWorkspace(String wsName, String wsDesc)throws ILScriptException {
      ILAuditTrail.postGlobalMessage(toString() + ": createWS " + wsName + ", " + wsDesc);

      try {
          // Scripted creation always passes false for startScript. The ILAppException message
          // reaches the script, but its type does not.
          execCreateNewWorkspace(wsName, wsDesc, false);
      } catch(ILAppException exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame.
   */
  public void deleteWorkspace(String wsName)throws ILScriptException {
      ILAuditTrail.postGlobalMessage(toString() + ": deleteWS " + wsName);

      try {
          execDeleteWorkSpace(wsName);
      } catch(ILAppException exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowCommonspace(String defUser, String defPassword)throws ILScriptException {
      try {
          // Any exception, checked or not, reaches the script as an ILScriptException carrying
          // only the message. The openWindow methods below do the same.
          execOpenCS(defUser, defPassword);
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowWorkspace(String defWorkspace, String defDescription)throws ILScriptException {
      try {
          execOpenWS(defWorkspace, defDescription);
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowLogin(String defUser, String defPassword)throws ILScriptException {
      try {
          execOpenLogin(defUser, defPassword);
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowAdmin(String namespace, String defaultView)throws ILScriptException {
      try {
          execOpenAdmin();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowLocate(String typename, String view)throws ILScriptException {
      try {
          execOpenLocate();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowPreferences(String scope, String component)throws ILScriptException {
      try {
          execOpenPrefs();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowRegistry(String scope, String component)throws ILScriptException {
      try {
          execOpenRegistry();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowPurge(String typename, String view)throws ILScriptException {
      try {
          execOpenPurge();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

    /**
     * Called from the script logic just to forward the call to the
     * local method for the base frame so that everything can go through
     * the common model validation and event notification logic.
     */
    public void openWindowRunProeTrail(String defaultDocs, String defaultView)throws ILScriptException {
        try {
                execOpenRunProETrail();
        } catch(Exception exc) {
                throw new ILScriptException(exc.getMessage());
        }
    }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowPackagespace(String scope, String component)throws ILScriptException {
      try {
          execOpenPackage();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  /**
   * Called from the script logic just to forward the call to the
   * local method for the base frame so that everything can go through
   * the common model validation and event notification logic.
   */
  public void openWindowPendingRTPReport(String scope, String component)throws ILScriptException {
      try {
          execPendingRTPReport();
      } catch(Exception exc) {
          throw new ILScriptException(exc.getMessage());
      }
  }

  protected void onOpenWorkSpace(String evtWS) {
      try {
          beginBusyState();

          String strProductCode = evtWS;
          String [] prodcodes;

          /*
           * Special case where no workspace name is passed.
           */
          if ((strProductCode == null) || (strProductCode.length() <= 0)) {
              // With no name given, the workspace list is read only to check whether any workspace
              // exists. If some do, the null or empty name is still passed on to execOpenWS.
              prodcodes = Application.getWSNames();

              // Passing false, false forces no creation; a workspace is created only if the user
              // asks for a new one in the dialog.
              if ((prodcodes == null) || (prodcodes.length == 0)) {
                  /*
                   * There are no workspaces at all in that user database currently so,
                   * we ask to create a new one.
                   */
                  strProductCode = askWorkspaceName(false, false);

                  /*
                   * The user cancelled the creation.
                   */
                  if (strProductCode == null) {
                      // This return still runs the finally block, so the busy state ends.
                      return;
                  }
              }
          }

          execOpenWS(strProductCode, null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onNewWorkSpace() {
      try {
          beginBusyState();

          // The workspace is created inside askWorkspaceName. Null means the dialog was not
          // accepted, so nothing is opened.
          String prodCode = askWorkspaceName(true, false);

          if (prodCode != null) {
              execOpenWS(prodCode, null);
          }
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onDeleteWorkSpace(String name) {
      try {
          beginBusyState();

          // Nothing is deleted unless the user answers with 0, the confirming choice.
          if (getDeleteWSConfirmation(name)) {
              execDeleteWorkSpace(name);
          }
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onLogin() {
      // Ask for confirmation before logging in again.
      if (m_bLogon && (0 != ILMessageBox.askYesNoQuestion(getFrame(), ResourceManager.getFormatString("lblReloginWarning", Application.getCurrentUser())))) {
          // Only an answer of 0 lets a logged-in user log in again; anything else leaves the
          // current session untouched.
          return;
      }

      try {
          beginBusyState();

          // The password is always null here, so the login starts with the default user name only.
          execOpenLogin(Application.getDefaultUserName(), null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenCS() {
      try {
          beginBusyState();

          execOpenCS(null, null);
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenPackage() {
      try {
          beginBusyState();

          execOpenPackage();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenAdmin() {
      try {
          beginBusyState();

          execOpenAdmin();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenLocate() {
      try {
          beginBusyState();

          execOpenLocate();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenPurge() {
      try {
          beginBusyState();

          execOpenPurge();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onOpenPrefs() {
      try {
          beginBusyState();

          execOpenPrefs();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onPartsLinkSearch() {
      try {
          beginBusyState();

          execPartsLinkSearch();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onPendingRTPReport() {
      try {
          beginBusyState();

          execPendingRTPReport();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  /**
   * Open the registry panel.
   */
  protected void onOpenRegistry() {
      try {
          beginBusyState();

          execOpenRegistry();
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  /**
   * Open the Run ProE Trail Dialog
   */
  protected void onRunProETrail() {
        // Unlike the other handlers, this one sets no busy state and shows no error dialog;
        // exceptions reach the caller.
        execOpenRunProETrail();
  }

  protected void onLaunchProe(String name, String launchOptions) {
      try {
          beginBusyState();

          // An empty name is treated like null, so both reach the ProE calls as null. The wait
          // dialog then skips the launch broadcast.
          if(name != null && name.length() <= 0)
          {
              name = null;
          }

          /*
           * Launch ProE only when it is not already active for this workspace,
           * otherwise warn the user.
           */
          if (!Application.isProEActive(name)) {
              // Let's launch the thing!
              Application.launchProE(name, launchOptions);

              // The wait dialog is modal, so this handler, and its busy state, lasts until the
              // dialog closes.
              new icWaitForProeDialog(getFrame(), name).show();
          } else {
              ILMessageBox.showMessage(getFrame(), ResourceManager.getString("msgProELaunched"), ResourceManager.getString("lblWarning"), 1);
          }
      } catch (Exception e) {
          showErrorMessage(e);
      } finally {
          endBusyState();
      }
  }

  protected void onLaunchEditor() {
      ILCustomLaunchDialog dlg = new ILCustomLaunchDialog(getFrame(), ResourceManager.getString("lblEditCustomLaunch"));
      dlg.showDefault();
  }

  /**
   * Broadcasts the ProE launch event.
   */
  private static void broadcastProELaunchEvent(Object eventSource) {
      /*
     * Use the null event to make sure that we warn all the window as
     * well as everything else in the same VM that may be using ProE
     * for any reason.
     */
      broadcastEvent(new ILEvent("launchProe", eventSource), null);
  }

  // =====================================================================================
  // Generic button and action command definition
  // =====================================================================================

    /**
     * Create a new workspace and open it.
     */
    private static class icNewWSAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icNewWSAction(ILBaseFrameEventManager owner) {
            super("newWS");

            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchWorkSpace"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchWorkSpace"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riWorkspace"));
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onNewWorkSpace();
        }
    }

    /**
     * Open the Workspace selection panel.
     */
    private static class icOpenWSAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenWSAction(ILBaseFrameEventManager owner) {
            super("openWS");

            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchWorkSpace"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchWorkSpace"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riWorkspace"));
            setEnabled(false);
        }

        /**
         * The source must be a Component whose name is the workspace to open. A null or empty name
         * lets onOpenWorkSpace decide what to do.
         */
        public void actionPerformed(ActionEvent evt) {
            // The name of the source component is the workspace name.
            String prodcode = ((Component) evt.getSource()).getName();

            owner.onOpenWorkSpace(prodcode);
        }
    }

    private static class icDeleteWSAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icDeleteWSAction(ILBaseFrameEventManager owner) {
            super("deleteWS");

            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblDelete"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblDeleteWorkspace"));
        }

        public void actionPerformed(ActionEvent evt) {
            // The source component's name is the workspace to delete. The source must be a
            // Component, or the cast throws ClassCastException.
            String name = ((Component) evt.getSource()).getName();

            owner.onDeleteWorkSpace(name);
        }
    }

    /**
     * Open the login window
     */
    private static class icLoginAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icLoginAction(ILBaseFrameEventManager owner) {
            super("login");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchLogin"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchLogin"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riLogin"));
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onLogin();
        }
    }

    /**
     * Open the CommonSpace panel
     */
    private static class icOpenCSAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenCSAction(ILBaseFrameEventManager owner) {
            super("openCS");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchCommonSpace"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchCommonSpace"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riCommonspace"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenCS();
        }
    }



    /**
     * Open Package Space panel
     */
    private static class icOpenPackageAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenPackageAction(ILBaseFrameEventManager owner) {
            super("openPACK");
            this.owner=owner;
            // Calls the superclass directly, so the initial disabled state is set without going
            // through the override below.
            super.setEnabled(false);
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchPackageSpace"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchPackageSpace"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riPackagespace"));

        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenPackage();
        }

        /**
         * Disabling always passes through. Enabling takes effect only after a successful login and
         * with distribution enabled, whoever asks. For example, setEnabled(true) before any login
         * leaves the action disabled.
         */
        public void setEnabled(boolean isEnabled){
            if(isEnabled == true)
                isEnabled = ILBaseFrameEventManager.getLoginSuccessful() && Application.isDistEnabled();
            super.setEnabled(isEnabled);
        }
    }

    /**
     * Open Registry panel
     */
    private static class icOpenRegistryAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenRegistryAction(ILBaseFrameEventManager owner) {
            super("openRegistry");
            this.owner=owner;
            super.setEnabled(false);
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchRegistry"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchRegistry"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riRegistry"));

        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenRegistry();
        }

        /**
         * Same rule as the package action: enabling needs a successful login and distribution
         * enabled, while disabling always passes.
         */
        public void setEnabled(boolean isEnabled){
            if(isEnabled == true)
                isEnabled = ILBaseFrameEventManager.getLoginSuccessful() && Application.isDistEnabled();
            super.setEnabled(isEnabled);
        }
    }


    /**
     * Open the ADmin panel
     */
    private static class icOpenAdminAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenAdminAction(ILBaseFrameEventManager owner) {
            super("openAdmin");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchAdmin"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchAdmin"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riAdmin"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenAdmin();
        }
    }

    /**
     * Open the Locate panel
     */
    private static class icOpenLocateAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenLocateAction(ILBaseFrameEventManager owner) {
            super("openLocate");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchLocate"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchLocate"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riLocate"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenLocate();
        }
    }

    /**
     * Open the Preferences panel
     */
    private static class icOpenPrefsAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        icOpenPrefsAction(ILBaseFrameEventManager owner) {
            super("openPrefs");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchPreference"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchPreference"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riPreference"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenPrefs();
        }
    }

    /**
     * Opens the partSLink Search panel
     */
    private static class icLaunchPartslinkSearchAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icLaunchPartslinkSearchAction(ILBaseFrameEventManager owner) {
            super("launchPartslinkSearch");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchPartsLinkSearch"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchPartsLinkSearch"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riPartsLinkSearch"));
        }

        public void actionPerformed(ActionEvent evt) {
            Component c = (Component) evt.getSource();

            owner.onPartsLinkSearch();
        }
    }

    /**
     * Open the Purge panel
     */
    private static class icOpenPurgeAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icOpenPurgeAction(ILBaseFrameEventManager owner) {
            super("openPurge");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchPurge"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchPurge"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riPurge"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onOpenPurge();
        }

        /**
         * Enabling is granted only when the current user has purge authority; disabling always
         * passes. The constructor's setEnabled(false) goes through this override unchanged.
         */
        public void setEnabled(boolean isEnabled){
            if(isEnabled == true)
                isEnabled = AdmUserObjectInfo.currUserHasPurgeAuth();
            super.setEnabled(isEnabled);
        }

    }

    /**
     * Run Proe Trail Dialog
     */
    private static class icRunProETrailAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icRunProETrailAction(ILBaseFrameEventManager owner) {
            super("runProeTrail");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblRunProETrail"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblRunProETrailDesc"));
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onRunProETrail();
        }
    }

  /**
   * Display the help for the base frame.
   */
  private static class icHelpAction extends ILAction {
    private final ILBaseFrameEventManager owner;

      public icHelpAction(ILBaseFrameEventManager owner) {
          super("baseFrameProHelp");
          this.owner=owner;
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblHelp"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblHelpDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riHelp"));
      }

      public void actionPerformed(ActionEvent evt) {
         // A source that provides its own help context comes first; otherwise the frame's help is
         // shown. Nothing happens when neither provides one.
         if (evt.getSource() instanceof ILHlpContextInterface){
           ((ILHlpContextInterface)evt.getSource()).showHlp();
         } else if (owner.getFrame()instanceof ILHlpContextInterface){
           owner.getFrame().showHlp();
         }
      }
  }

    /**
     * Display the about panel
     */
    static class icAboutAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icAboutAction(ILBaseFrameEventManager owner) {
            super("baseFrameAbout");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblAbout"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblActLongDescAbout"));
        }

        public void actionPerformed(ActionEvent evt) {
            ILAboutDialog dlg = new ILAboutDialog(owner.getFrame());
            dlg.show(3);
        }
    }

    /**
     * Launch the thrid proe.
     */
    private static class icLaunchProeAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icLaunchProeAction(ILBaseFrameEventManager owner) {
            super("launchProe");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchProe"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchProe"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riProE"));
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent evt) {
            // The source component's name is the workspace to launch for, and no custom options
            // are passed.
            String name = ((Component) evt.getSource()).getName();

            owner.onLaunchProe(name, null);
        }
    }

    /**
     * Launch the thrid proe with custom launch option editing the
     * workspace one.
     */
    private static class icLaunchCustomAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icLaunchCustomAction(ILBaseFrameEventManager owner) {
            super("launchCustom");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchProe"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchProe"));
        }

        public void actionPerformed(ActionEvent evt) {
            JComponent comp = (JComponent) evt.getSource();
            String name = comp.getName();
            // The launch options are read from the accessible description of the source's
            // accessible parent. Both must be JComponents, or the casts throw ClassCastException.
            JComponent parent = (JComponent) comp.getAccessibleContext().getAccessibleParent();
            String opt = parent.getAccessibleContext().getAccessibleDescription();

            owner.onLaunchProe(name, opt);
        }
    }

    /**
     * Edit the custom launch option.
     */
    private static class icLaunchEditorAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icLaunchEditorAction(ILBaseFrameEventManager owner) {
            super("launchEditor");
            this.owner=owner;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblLaunchEditor"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblLaunchEditor"));
        }

        public void actionPerformed(ActionEvent evt) {
            owner.onLaunchEditor();
        }
    }

  /**
   * Pending RTP report action.
   */
  protected static class icPendingRTPAction extends ILAction {
    private final ILBaseFrameEventManager owner;

      public icPendingRTPAction(ILBaseFrameEventManager owner) {
          super("reportPendingRTP");
          this.owner=owner;
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblPendingRTPReport"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblPendingRTPReportDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riRTP2APPROVE"));
          setEnabled(false);
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onPendingRTPReport();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Modal dialog shown while waiting for ProE to become active.
   */
  protected static class icWaitForProeDialog extends JDialog implements Runnable, ActionListener {
      private String m_strWSName;

      icWaitForProeDialog(Frame frame, String wsname) {
          super(frame, ResourceManager.getString("mnMFProE"), true);

          // Every close path (ESC, the button or close()) disposes the dialog. That makes
          // isVisible() false and ends the polling loop in run().
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          setLocationRelativeTo(frame);

          m_strWSName = wsname;

          buildUI();
      }

      /**
       * Check the size of the dialog.
       */
      public void addNotify() {
          // The preferred size is read before the native peer exists, and the insets are only
          // known after super.addNotify(). The dialog is then sized to the content plus the frame
          // decorations. For example, a 300 x 100 root pane with insets of 30 at the top and 4 on
          // the other sides gives a 308 x 134 dialog.
          Dimension d = getRootPane().getPreferredSize();

          super.addNotify();

          Insets insets = getInsets();

          			d.width += insets.right + insets.left;
          d.height += insets.top + insets.bottom;
          setSize(d);
      }

      /**
       * Create the UI...
       */
      private void buildUI() {
          JRootPane rootPane = getRootPane();
          JComponent cp = (JComponent) rootPane.getContentPane();

          cp.setBorder(BorderFactory.createEmptyBorder(10,10,10,5));
          cp.setLayout(new BorderLayout(5, 10));

          /*
           * Close the dialog when the user press the ESCAPE key.
           */
          rootPane.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

          /*
           * Build the panel with the right options.
           */
          JPanel buttonPanel = new JPanel();
          JButton btnOK = new JButton(ResourceManager.getString("lblClose"));
          btnOK.addActionListener(this);
          buttonPanel.add(btnOK);

          cp.add(buttonPanel, BorderLayout.SOUTH);

          // Now add this guy as the default button.
          rootPane.setDefaultButton(btnOK);

          /*
           * The message
           */
          JTextArea textArea = new JTextArea(ResourceManager.getString("msgWaitForProE"));
          textArea.setEditable(false);
          textArea.setBackground(cp.getBackground());
          textArea.setFont(cp.getFont());

          cp.add(textArea, BorderLayout.CENTER);

          // We get the icon from the LAF.
          cp.add(new JLabel(UIManager.getIcon("OptionPane.warningIcon")), BorderLayout.WEST);
      }

      /**
       * Start the polling thread and show the dialog.
       */
      public void show() {
          // The dialog is modal, so super.show() blocks until it closes. The polling thread has to
          // be started before that call, or it would only start once the dialog is gone.
          new Thread(this, "Waiting for ProE+" + m_strWSName).start();

          super.show();
      }

      /**
       * Close the dialog.
       */
      private void close() {
          // Posts WINDOW_CLOSING to the system event queue instead of disposing here.
          // EventQueue.postEvent may be called from any thread, so the polling thread can close
          // the dialog too. DISPOSE_ON_CLOSE then releases it on the event dispatch thread.
          Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      }

      /**
       * Just keep looking for Proe, then broadcast the launch event after
       * a short delay.
       */
      public void run() {
          // Polls once a second while the dialog is open and ProE is not yet active for the
          // workspace. The loop has two exits: ProE became active, or the user closed the dialog.
          // The branch below tells them apart through isVisible().
          try {
              do {
                  Thread.sleep(1000);
              } while (isVisible() && (Application.isProEActive(m_strWSName) == false));

              int nSleepTime;

              // Still visible means ProE was found active, so the dialog closes itself after two
              // seconds and the broadcast follows with no further delay. Not visible means the
              // user closed it first, so the broadcast waits three seconds instead.
              if (isVisible()) {
                  // We wait for 2 seconds...
                  nSleepTime = 0;
                  Thread.sleep(2000);

                  close();
              } else {
                  // Wait for at least 3 seconds.
                  nSleepTime = 3000;
              }

              final icWaitForProeDialog dlg = this;

              // The launch event is broadcast only for a named workspace. With a null name the
              // dialog just waits and closes.
              if (m_strWSName != null) {
                  // This sleep runs on the polling thread. The broadcast itself is handed to the
                  // event dispatch thread below, so listeners that receive it touch Swing only
                  // from that thread.
                  Thread.sleep(nSleepTime);

                  // Send it to the queue right now!!!
                  SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                          ILBaseFrameEventManager.broadcastProELaunchEvent(dlg);
                      }
                  });
              }
          } catch (Exception e) {
              // Any failure, including an interrupted sleep or an exception from isProEActive,
              // replaces the dialog message with the exception text. The scan runs from the last
              // child backwards and stops at the first text area, which is the message area built
              // in buildUI.
              Container cp = getContentPane();

              Component comp;
              int idx = cp.getComponentCount();

              while (--idx >= 0) {
                  comp = cp.getComponent(idx);

                  if (comp instanceof JTextArea) {
                      ((JTextArea) comp).setText(e.getMessage());
                      pack();
                      break;
                  }
              }
          }
      }

      /**
       * Just close for now.
       */
      public void actionPerformed(ActionEvent e) {
          close();
      }
  }

  /**
   * Modify action listener.
   */
  private static class icModifyAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icModifyAction(ILBaseFrameEventManager owner) {
          super("baseFrameModify");
          this.owner=owner;

          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblModify"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblModifyDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riModify"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onModify();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Delete all the elements.
   */
  private static class icDeleteAllAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icDeleteAllAction(ILBaseFrameEventManager owner) {
          super("baseFrameDeleteAll");
          this.owner=owner;
          setEnabled(false);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblDeleteAll"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblDeleteAllDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riDelete"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onDeleteAll();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Delete the selected elements.
   */
  private static class icDeleteSelectedAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icDeleteSelectedAction(ILBaseFrameEventManager owner) {
          super("baseFrameSelected");
          this.owner=owner;
          setEnabled(false);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblDelete"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblDeleteDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riDelete"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onDeleteSelected();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * To close the browser frame
   */
    private static class icCloseBrowserAction extends ILActionTrigger {
        private final ILBaseFrameEventManager owner;

        public icCloseBrowserAction(ILBaseFrameEventManager owner) {
          super("baseFrameCloseBrowser");
          this.owner=owner;

          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblCloseBrowser"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblCloseBrowserDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onCloseBrowser();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
    }

  /**
   * Info action listener, which will be enabled only if the selection state
   * is equal to 1.
   */
  private static class icInfoAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icInfoAction(ILBaseFrameEventManager owner) {
          super("baseFrameInfo");
          this.owner=owner;

          setEnabled(false);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblInfo"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblInfoDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riInfo"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onObjectInfo();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Select All action for the current local viewer manager.
   */
  private static class icSelectAllAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icSelectAllAction(ILBaseFrameEventManager owner) {
          super("baseFrameSelectAll");
          this.owner=owner;

          setEnabled(true);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblSelectAll"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblSelectAllDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onSelectAll();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Deselect All action for the current local viewer manager.
   */
  private static class icDeselectAllAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icDeselectAllAction(ILBaseFrameEventManager owner) {
          super("baseFrameDeselectAll");
          this.owner=owner;

          setEnabled(true);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblDeselectAll"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblDeselectAllDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onDeselectAll();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Invert Selection action for the current local viewer manager.
   */
  private static class icInvertSelectionAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icInvertSelectionAction(ILBaseFrameEventManager owner) {
          super("baseFrameInvertSelection");
          this.owner=owner;

          setEnabled(true);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblInvertSelection"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblInvertSelectionDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onInvertSelection();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Exit the application.
   */
    private static class icExitAction extends ILAction {
        private final ILBaseFrameEventManager owner;

        public icExitAction(ILBaseFrameEventManager owner) {
          super("baseFrameExit");

          this.owner=owner;
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblExit"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblExit"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riExit"));
          setEnabled(true);
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onExit();
      }
    }

  /**
   * Action listener to be bind for the table configuration manager
   * display.
   */
  private static class icTableConfigAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icTableConfigAction(ILBaseFrameEventManager owner) {
          super("baseFrameTableConfig");
          this.owner=owner;

          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblConfiguration"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblConfigurationDescription"));
          putValue(SMALL_ICON, ResourceManager.getImageIcon("riTableConfig"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onTableConfig();
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }

  /**
   * Use the table configuration argument in the command to cache the
   * new configuration for the current viewer...
   */
  private static class icUseTableConfigAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      public icUseTableConfigAction(ILBaseFrameEventManager owner) {
          super("baseFrameUseTableConfig");
          this.owner=owner;

          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblUseTableConfig"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblUseTableConfigDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          owner.onUseTableConfig(evt.getActionCommand());
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }


  /**
   * Action listener on View mode state change.
   */
  private static class icViewModeAction extends ILActionTrigger {
    private final ILBaseFrameEventManager owner;

      private boolean m_bBusy;

      public icViewModeAction(ILBaseFrameEventManager owner) {
          super("baseFrameViewMode");

          this.owner=owner;
          m_bBusy = false;

          setEnabled(true);
          putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblViewMode"));
          putValue(LONG_DESCRIPTION, ResourceManager.getString("lblViewModeDescription"));
      }

      public void actionPerformed(ActionEvent evt) {
          // This will avoid the UI to send multiple action at a time.
          if (m_bBusy) {
              return;
          }

          // The action command holds the name of the selected viewer.
          String actmd = evt.getActionCommand();

          // A null action command leaves the current viewer unchanged.
          if (actmd != null) {
              try {
                  // The flag stays raised for the whole call, so any view mode action fired again
                  // while setCurrentViewerName updates the UI is dropped. finally clears it even
                  // when the name is rejected with IllegalArgumentException, which then
                  // propagates.
                  m_bBusy = true;
                  owner.setCurrentViewerName(actmd);
              } finally {
                  m_bBusy = false;
              }
          }
      }

      protected String getUniqueManagerKey() {
          return owner.getWindowType();
      }
  }
}
