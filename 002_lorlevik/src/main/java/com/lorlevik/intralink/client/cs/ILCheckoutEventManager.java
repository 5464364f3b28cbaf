package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.dialog.ILCheckoutEvent;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILSimpleRepDialogManager;
import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.dialog.dependcrit.CSLOVConflictDialogManager;
import com.lorlevik.intralink.client.event.CSBaseFrameEventManager;
import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILListModelException;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSConflictBrowser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSLOBrowser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Implements the event handlers for the object checkout frame, also accepts
 * various calls directly from the script engine. onRemove, onUpdate,
 * onLOVConflicts, onSimpRep, onOk, onCancel, removeObjects, and so on.
 * 
 */
public final class ILCheckoutEventManager extends CSBaseFrameEventManager
{
    /**
     * Remove action
     */
    public final static String REMOVE_ACTION = "ARemove";
    /**
     * Select All action
     */
    public final static String SELECT_ALL_ACTION = "ASelectAll";
    /**
     * UnSelect All Action
     */
    public final static String UNSELECT_ALL_ACTION = "AUnSelectAll";

    /**
     * StartEditor Action
     */
    public static final String CHECKBOX_STARTEDITOR = "ASelStartEditor";

    /**
     * This array is shared by all instances. Index 0 holds the local-copy label and index 1 the
     * link label. The first initModels fills it from resources and later instances reuse it, so
     * every method combo holds the same String instances that isCheckoutLocalCopy compares
     * against.
     */
    public static final String[] m_arrState =
    { null, null };

    /**
     * Action manager name for this checkout display: Checkout
     */
    public static final String CHECKOUT = "Checkout";

    /**
     * Display the LOV conflict window action name
     */
    public static final String LOV_SELECT = "LOVSelectVersion";

    /**
     * Simplified Representation configuration action name
     */
    public static final String SIMP_REP_ACTION = "SimpRep";

    protected ILActionComponentModel m_acm;

    /**
     * ComboBox for the checked-out object's workspace
     */
    protected ComboBoxModel m_mcbWorkspace;

    /**
     * ComboBox model for the checkout methods
     */
    protected ComboBoxModel m_mcbMethod;

    /**
     * CheckBox for "Start Editor Application" model
     */
    protected ButtonModel m_checkBoxModel;
    /**
     * Create baseline model
     */
    protected JToggleButton.ToggleButtonModel m_checkBoxBLCreateFlagMdl;
    /**
     * model for basline name
     */
    protected PlainDocument m_tfBLNameMdl;
    /**
     * model for folder
     */
    protected ILBaseTreeSelectionModel m_tsmFolderMdl;
    /**
     * document for baseline folder
     */
    protected Document m_blFolderDocument;

    /**
     * Contains the dependency criteria parameters for the checkout task and
     * updates the corresponding models.
     */
    protected CSDependencyCriteriaLocalManager m_depCritLocManager;

    /**
     * Viewer for the object LOV list.
     */
    protected icFTViewerLocalEventManager m_FTViewerLocalEventManager;

    /**
     * Viewer for the objects to check out.
     */
    protected icILViewerLocalEventManager m_ViewerLocalEventManager;

    /**
     * Stores the name of the viewer currently in use
     */
    protected String m_viewerName = null;

    /**
     * Constructs a checkout event manager with the given title.
     * 
     * @param browser
     *            The checkout type browser.
     * @param workspaces
     *            An array of workspaces to be used as a target of checkout.
     * @param title
     *            The title of the checkout frame.
     * @param selectFirst
     *            set initial value
     * @param loViewer
     *            <code>true</code> to start with the LO viewer
     * @throws ILAppException
     *             if accessing application fails
     */
    public ILCheckoutEventManager(CSDependencyBrowser browser, String[] workspaces,
            String title, boolean selectFirst, boolean loViewer) throws ILAppException,
            ILTableModelException
    {
        super(CHECKOUT);
        setEMTitle(title);
        m_acm = getActionComponentModel();
        // Actions are registered before initModels, because the selection listeners and the
        // dependency criteria manager enable them by name through m_acm.
        addActions();

        initModels(browser, workspaces, selectFirst, loViewer);
    }

    /**
     * Initializes models.
     * 
     * @param browser
     *            The checkout browser for this checkout operation.
     * @param workspaces
     *            Target workspaces
     */
    protected void initModels(CSDependencyBrowser browser, String[] workspaces,
            boolean selectFirst, boolean loViewer) throws ILAppException, ILTableModelException
    {
        // Both viewer managers must exist before getTableSelectionModel and
        // execSetCurrentViewerName below, which read them. The table listener added below copies
        // the browser's dependency criteria into m_depCritLocManager after each table change;
        // errors there are logged, not thrown.
        m_ViewerLocalEventManager = new icILViewerLocalEventManager(browser, this);
        ILBrowserTableModel tableModel = m_ViewerLocalEventManager
                .getBrowserTableModel();

        // when table model change, update the dep crit local manager
        tableModel.addTableModelListener(new icTableListener());

        m_FTViewerLocalEventManager = new icFTViewerLocalEventManager(browser.getLOBrowser(), this);

        // No frame exists yet, so this only fires the event and stores the name. createFrame
        // applies the name to the frame later.
        execSetCurrentViewerName(loViewer ? "LO" : "PIV");

        ILTableListSelectionModel piv_slm = (ILTableListSelectionModel) getTableSelectionModel("PIV");

        // A PIV selection enables Remove, and an LO selection enables the LOV conflict action.
        // Each stays enabled only while something is selected.
        piv_slm.addListSelectionListener(new icCheckoutSelectionModelListener(REMOVE_ACTION));
        piv_slm.addILEventListener(this);

        ILTableListSelectionModel lo_slm = (ILTableListSelectionModel) getTableSelectionModel("LO");

        lo_slm.addListSelectionListener(new icCheckoutSelectionModelListener(LOV_SELECT));
        lo_slm.addILEventListener(this);

        // Initialize combo box with the workspace names
        // from which the user may check out the objects.
        m_mcbWorkspace = new ILBaseComboBoxModel(workspaces);

        // Initialize combo box with the checkout methods.
        if (m_arrState[0] == null)
        {
            // The null check means the labels are read only once. Replacing them later would break
            // the identity match for combo models already built.
            m_arrState[0] = ResourceManager.getString("lblCheckoutLocalCopy");
            m_arrState[1] = ResourceManager.getString("lblCheckoutLink");
        }
        m_mcbMethod = new ILBaseComboBoxModel(m_arrState);

        // Initialize checkbox with the information of whether or
        // not the object is to be viewed in the application.
        m_checkBoxModel = new JToggleButton.ToggleButtonModel();

        // Populate the dep crit's models, etc.
        m_depCritLocManager = new CSDependencyCriteriaLocalManager(this, browser, m_acm);

        // initialize the 'create baseline' flag and items
        m_checkBoxBLCreateFlagMdl = new JToggleButton.ToggleButtonModel();
        // Only the check box is disabled in lite mode. setBaselineName and setBaselineFolder still
        // set the flag on the model directly.
        m_checkBoxBLCreateFlagMdl.setEnabled(!Application.isLiteMode());

        m_tfBLNameMdl = new PlainDocument();

        // start with the default baseline name
        setDocumentText(m_tfBLNameMdl, ObjectInfo.getDefaultName());

        m_tsmFolderMdl = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
        m_tsmFolderMdl.setSelection(GenericTreeNode.eFolder, CSFolderObjectInfo.getRootFolderName());
        m_blFolderDocument = new PlainDocument();
        // The folder text starts as the root folder name. getBaselineFolder falls back to the tree
        // selection only when this text is blank.
        setDocumentText(m_blFolderDocument, CSFolderObjectInfo.getRootFolderName());

        // load defaults
        setPreference(selectFirst);
    }

    /**
     * Returns null for any name other than "PIV" or "LO".
     */
    protected ILTableSelectionModel getTableSelectionModel(String viewer)
    {
        if ("PIV".equals(viewer))
        {
            return m_ViewerLocalEventManager.getTableSelectionModel();
        }
        else if ("LO".equals(viewer))
        {
            return m_FTViewerLocalEventManager.getTableSelectionModel();
        }
        else
        {
            return null;
        }
    }

    protected ILGenTableModel[] getTableModels()
    {
        return new ILGenTableModel[]
        { m_ViewerLocalEventManager.getBrowserTableModel(),
                m_FTViewerLocalEventManager.getBrowserTableModel() };
    }

    /**
     * Loads the stored checkout preferences into the models.
     * 
     * @param selectFirst
     *            <code>true</code> selects the first workspace instead of the
     *            stored one
     * @throws ILAppException
     */
    protected void setPreference(boolean selectFirst) throws ILAppException
    {
        if (selectFirst == false)
        {
            // A missing or blank stored workspace leaves the combo selection as it is.
            String ws = CSPIVBrowser.getCheckoutWS();
            if (null != ws && !ws.trim().equals(""))
                m_mcbWorkspace.setSelectedItem(ws);
        }
        else
        {
            // An empty workspace list leaves the selection unchanged.
            if (m_mcbWorkspace.getSize() > 0)
                m_mcbWorkspace.setSelectedItem(m_mcbWorkspace.getElementAt(0));
        }

        boolean linkCheck = CSPIVBrowser.getCheckoutLink();
        // A stored link flag of true selects the link label at index 1; false selects the
        // local-copy label at index 0. Both are the shared instances.
        String m_State = m_arrState[linkCheck ? 1 : 0];
        m_mcbMethod.setSelectedItem(m_State);

        boolean bl = CSPIVBrowser.getCheckoutStartAppl();
        m_checkBoxModel.setSelected(bl);
    }

    /**
     * Creates the main user frame for the checkout operation of this type. It
     * also enables all appropriate action items.
     * 
     * @return The newly created frame.
     */
    public ILBaseFrame createFrame()
    {
        ILCheckoutFrame mainFrame;
        ILBrowserListSelectionModel pivSM = (ILBrowserListSelectionModel) getTableSelectionModel("PIV");
        mainFrame = new ILCheckoutFrame(m_acm, m_mcbWorkspace, m_mcbMethod,
                (ILBaseBrowserViewer) m_ViewerLocalEventManager.getViewer(),
                (ILBaseBrowserViewer) m_FTViewerLocalEventManager.getViewer(), m_checkBoxModel,
                pivSM,
                m_depCritLocManager, getEMTitle(), m_checkBoxBLCreateFlagMdl, m_tfBLNameMdl,
                m_tsmFolderMdl, m_blFolderDocument);

        // The frame is attached before updateActions so that enableButtons and setLOVConflictIcon
        // can find it.
        attach(mainFrame);
        updateActions();

        // This applies the viewer chosen in initModels, which could not reach the frame at that
        // time.
        mainFrame.setCurrentViewer(m_viewerName);
        setLOVConflictIcon();

        return mainFrame;
    }

    /**
     * Checks the dependency browser for LOV conflicts and sets the LOV conflict
     * icon correctly.
     */
    private void setLOVConflictIcon()
    {
        // The frame is null until createFrame attaches it, so calls made during construction are
        // skipped.
        ILCheckoutFrame mainFrame = (ILCheckoutFrame) getFrame();

        if (mainFrame != null)
        {
            CSDependencyBrowser browser = (CSDependencyBrowser) m_ViewerLocalEventManager
                    .getBrowser();
            mainFrame.setLOVConflictIcon(browser.hasLOVConflict());
        }
    }

    /**
     * Add Checkout specific actions.
     */
    protected void addActions()
    {
        m_acm.addAction(new icCheckoutOkAction(this, "ok"));
        m_acm.addAction(new icCheckoutCancelAction(this, "cancel"));
        m_acm.addAction(new icCheckoutRemoveAction(this, REMOVE_ACTION));
        m_acm.addAction(new icCheckoutLOVConflictAction(this));
        m_acm.addAction(new icActionUpdate(this));
        m_acm.addAction(new icActionSimpleRep(this));
    }

    /**
     * Updates all dependents of the arguments and then recomputes dependents.
     * 
     * @param name
     *            The variable name
     * @param value
     *            The new value
     * @param index
     *            The row that will be updated.
     * @throws ILScriptException
     *             If a script exception occurs.
     * @throws ILScriptUserAbortException
     *             If the user aborts.
     */
    public void updateDependents(String name, String value, Integer index)
            throws ILScriptException, ILScriptUserAbortException
    {
        try
        {
            m_depCritLocManager.updateDependents(name, value, index);

            // Update the table model with this new dependency criteria
            dependencyUpdated();
        }
        catch (Exception x)
        {
            // Every exception from the update or the refresh, a user abort included, is rethrown
            // wrapped in ILScriptException.
            throw new ILScriptException(x);
        }
    }

    /**
     * Handles the update button or default action. Updates the dependents of
     * the DependencyCriteria.
     */
    protected void onUpdate()
    {
        beginBusyState();
        try
        {
            // Update the table model with this new dependency criteria
            dependencyUpdated();

            // Check for lov conflicts now and set the icon correctly.
            setLOVConflictIcon();
        }
        catch (Exception x)
        {
            showErrorMessage(x);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Checkouts the objects listed in the browser table.
     * 
     * @return <code>true</code> the objects were checked out; otherwise, return
     *         <code>false</code>.
     */
    private boolean doCheckout() throws ILAppException, ILTableModelException
    {
        // If there are no rows in the table, then we do nothing and exit.
        ILBrowserTableModel tm = m_ViewerLocalEventManager.getBrowserTableModel();
        // The array is sized to the row count so that every row can be selected below; with three
        // rows the loop fills {0, 1, 2}. An empty table returns false before the frame-loss prompt
        // or the conflict check. A refused frame loss also returns before any row is selected.
        int[] selections = new int[tm.getRowCount()];

        if (selections.length < 1)
        {
            return false;
        }

        // User may loose data. Check for this!
        if (!ILUndoRedoFrame.isFrameLossAllowed(getWorkspace(), getWindow()))
        {
            return false;
        }

        CSDependencyBrowser dcBrowser = (CSDependencyBrowser) tm.getBrowser();

        for (int i = 0; i < selections.length; i++)
        {
            selections[i] = i;
        }

        // All rows are selected before the conflict check and the checkout run, whatever the user
        // had selected.
        tm.setSelection(selections);

        // This call may show the conflict dialog. Any result other than 1000 ends the method with
        // false, and nothing is checked out.
        int nconflict = checkForConflicts();

        // Only the override result lets the checkout proceed.
        boolean override = 1000 == nconflict;
        if (!override)
        {
            return false;
        }
        boolean copy = isCheckoutLocalCopy();
        boolean startAppl = isStartEditorSet();
        // override is always true here, because every other conflict result has already returned.
        dcBrowser.checkOut(getWorkspace(), copy, override, startAppl);

        // create baseline
        if (isCreateBaselineSet())
        {
            // The baseline is created only after checkOut returns, so an exception from the
            // checkout skips it. The two replay events are fired only when baseline creation is
            // on.
            String blName = getBaselineName();
            String folderName = getBaselineFolder();
            // set flag to override and add
            dcBrowser.createBaseline(true, blName, "",
                    folderName, "", "", "", "",
                    "", ResourceManager.getString("blScopeDescCheckout"));

            // record the baseline settings so a script can replay them
            eventPerformed(new ILCheckoutEvent("setBaselineName", blName, this));
            eventPerformed(new ILCheckoutEvent("setBaselineFolder", folderName, this));
        }

        // events for customization
        eventPerformed(new ILCheckoutEvent("startEditor", new Boolean(isStartEditorSet()), this));
        // These events fire only after the checkout, and any baseline, has completed. Their values
        // are read back from the models at this point.
        eventPerformed(new ILCheckoutEvent("setCheckoutMethod", new Boolean(isCheckoutLocalCopy()),
                this));
        eventPerformed(new ILCheckoutEvent("setTargetWorkspace", getWorkspace(), this));
        eventPerformed(new ILEvent("checkout", this, true));

        // Tell the user how it all went.
        if (inGraphicMode())
        {
            // The count is the number of table rows selected above; for example, 12 rows report
            // 12.
            String msg = ResourceManager.getFormatString("lblObjectsCheckedOutIntoWS", new Integer(
                    selections.length), getWorkspace());

            ILMessageBox.showMessage(getWindow(), msg, ResourceManager
                    .getString("lblCheckoutComplete"), JOptionPane.PLAIN_MESSAGE);
        }

        return true;
    }

    //
    // Event handlers
    //

    /**
     * Handles the cancel button press. Closes the current window
     * (non-recursively).
     */
    protected void onCancel()
    {
        beginBusyState();
        try
        {
            execCancel();
        }
        catch (Exception x)
        {
            showErrorMessage(x);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Handles the display of the LOV conflict window.
     */
    protected void onLOVConflicts()
    {
        beginBusyState();
        try
        {
            execLOVConflicts();
        }
        catch (Exception x)
        {
            showErrorMessage(x);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Handles the ok button press. Checks out the objects and closes the
     * current window.
     */
    protected void onOk()
    {
        beginBusyState();
        try
        {
            execOk();
        }
        catch (Exception x)
        {
            showErrorMessage(x);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Handles the remove button press.
     */
    protected void onRemove()
    {
        beginBusyState();
        try
        {
            execRemove(false);
        }
        catch (Exception x)
        {
            showErrorMessage(x);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Handles the Simplified Representation action
     */
    protected void onSimpRep()
    {
        try
        {
            execSimpRep();
        }
        catch (Exception e)
        {
            // Unlike the other handlers, this one sets no busy state. Errors are shown with no
            // parent window.
            ILMessageBox.showMessage(null, e.getMessage(), ResourceManager.getString("lblError"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /*
     * Shows the LOV conflict dialog for the selected object. @throws ILAppException
     */
    protected void execLOVConflicts() throws ILAppException, ILTableModelException
    {
        int row = m_FTViewerLocalEventManager.getSelectedRow();
        // Without an LO selection nothing happens. The LO table allows only single selection, so
        // row is the one selected entry.
        if (row < 0)
        {
            return;
        }

        // fire an event indicating we're going inter window.
        String args[] =
        { LOV_SELECT, "", "" };
        // The openWindow event fires before the dialog is built. It also fires in non-graphic
        // mode, where the dialog manager is created but never shown.
        eventPerformed(new ILEvent("openWindow", args, this, true));
        ActionListener evtList = new icActionListener();
        CSDependencyBrowser db = (CSDependencyBrowser) m_ViewerLocalEventManager.getBrowser();
        CSLOBrowser lob = (CSLOBrowser) m_FTViewerLocalEventManager.getBrowser();
        String key = lob.getKeyByIndex(row);
        CSLOVConflictDialogManager dm = new CSLOVConflictDialogManager(db, evtList, key, lob, db
                .hasLOVConflict());
        if (inGraphicMode())
        {
            dm.createDialog(getFrame());
            dm.showWindow();
        }
    }

    /*
     * Executes the Checkout. @throws ILAppException
     */
    protected void execOk() throws ILAppException, ILTableModelException, ILListModelException
    {
        // The window stays open when doCheckout returns false: for an empty table, a refused frame
        // loss, or a conflict result other than 1000.
        if (doCheckout())
        {
            closeWindow();
        }
    }

    /*
     * Closes the current window. @throws ILAppException
     */
    protected void execCancel() throws ILAppException, ILTableModelException, ILListModelException
    {
        closeWindow();
    }

    /**
     * Executes the removal of selected objects.
     * 
     * @param selectAll
     *            <code>true</code> selects all objects; otherwise returns
     *            <code>false</code> does not select any objects.
     */
    protected void execRemove(boolean selectAll) throws ILAppException, ILTableModelException,
            ILListModelException
    {
        CSDependencyBrowser dbrowser = (CSDependencyBrowser) m_ViewerLocalEventManager.getBrowser();
        try
        {
            // The removal runs inside a browser transaction. If anything throws before xCommit,
            // the finally block finds the transaction still open and aborts it. The refresh, the
            // event and the button update run after the commit, so a failure there is not rolled
            // back.
            dbrowser.xOpen();

            // With selectAll, the whole PIV table is selected first; otherwise only the current
            // PIV selection is removed.
            if (selectAll)
            {
                ILTableSelectionModel sm = getTableSelectionModel("PIV");
                sm.selectAll();
            }
            dbrowser.removeSelectedObjects();
            dbrowser.xCommit();

            m_ViewerLocalEventManager.getBrowserTableModel().refresh();

            // events for customization
            eventPerformed(new ILCheckoutEvent("removeObjects", new Boolean(selectAll), this));

            enableButtons();
        }
        finally
        {
            // This is true only when xCommit was not reached or did not close the transaction.
            if (dbrowser.isXOpen())
            {
                dbrowser.xAbort();
            }
        }
    }

    //
    // Script Interface methods
    //
    /**
     * Opens the Simplified Representation window.
     * 
     * @throws ILAppException
     */
    public void execSimpRep() throws ILAppException
    {
        String args[] =
        { "ExternalSimplifiedRep", "", "" };
        eventPerformed(new ILEvent("openWindow", args, this, true));
        ActionListener evtList = new icActionListener();

        CSDependencyBrowser b = (CSDependencyBrowser) m_ViewerLocalEventManager.getBrowser();

        ILSimpleRepDialogManager dm = new ILSimpleRepDialogManager(b, evtList);
        if (inGraphicMode())
            dm.createDialog(getFrame()).showDefault();

    }

    /**
     * Selects all and removes selected objects.
     * 
     * @param selectAll
     *            <code>true</code> selects all objects; otherwise returns
     *            <code>false</code> does not select any objects.
     * @throws ILScriptException
     *             If a script exception occurs.
     */
    public void removeObjects(boolean selectAll) throws ILScriptException
    {
        try
        {
            execRemove(selectAll);
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * Executes the checkout task.
     * 
     * @throws ILScriptException
     *             If a script exception occurs.
     */
    public void checkout() throws ILScriptException
    {
        try
        {
            // Scripts get an error for an empty list, whereas doCheckout alone would return
            // quietly. This ILScriptException is caught below and wrapped again. A false result
            // from doCheckout is not reported to the script.
            if (m_ViewerLocalEventManager.getBrowserTableModel().getRowCount() <= 0)
            {
                throw new ILScriptException(ResourceManager.getString("errCheckoutObjListIsEmpty"));
            }

            doCheckout();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * Cancels the checkout task.
     * 
     * @throws ILScriptException
     *             If a script exception occurs.
     */
    public void cancel() throws ILScriptException
    {
        try
        {
            execCancel();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * Handles the Simplified Representation configuration.
     * 
     * @throws ILScriptException
     *             If a script exception occurs.
     */
    public void openWindowExternalSimplifiedRep(String param1, String param2)
            throws ILScriptException
    {
        try
        {
            execSimpRep();
        }
        catch (Exception e)
        {
            // Only the exception's message and toString text are passed on, joined into one
            // string.
            throw new ILScriptException(e.getMessage() + "\n" + e.toString());
        }
    }

    //
    // Public methods that return data from one of the data
    // object models.
    //

    /**
     * Returns the selected workspace name for the working copy.
     * 
     * @return The selected workspace name.
     */
    public String getWorkspace()
    {
        return (m_mcbWorkspace != null) ? (String) m_mcbWorkspace.getSelectedItem() : null;

    }

    /**
     * Returns boolean based on method of check out
     * 
     * @return <code>true</code> is returned if check out as local copy;
     *         otherwise, <code>false</code> is returned.
     */
    public boolean isCheckoutLocalCopy()
    {
        // The test uses reference identity, not equals, so it is true only when the combo holds
        // the very String instance stored in m_arrState[0]. An equal but separate string reads as
        // link. Every setter in this class passes the array elements themselves.
        return m_mcbMethod != null && (m_mcbMethod.getSelectedItem() == m_arrState[0]);
    }

    /**
     * Returns whether the start editor flag is <code>true</code> or
     * <code>false</code>.
     * 
     * @return TRUE if the editor application is to be started.
     */
    public boolean isStartEditorSet()
    {
        return m_checkBoxModel.isSelected();
    }

    /**
     * Returns whether or not the create baseline flag is set.
     * 
     * @return <code>true</code> if create baseline flag is set; otherwise,
     *         return <code>false</code>.
     */
    public boolean isCreateBaselineSet()
    {
        return m_checkBoxBLCreateFlagMdl.isSelected();
    }

    /**
     * Utility to set doc text
     * 
     * @param doc
     *            document
     * @param text
     *            text
     */
    private static void setDocumentText(Document doc, String text)
    {
        try
        {
            doc.remove(0, doc.getLength());
            doc.insertString(0, text, null);
        }
        catch (BadLocationException ble)
        {
            ILAuditTrail.postGlobalError(ble.toString());
        }
    }

    /**
     * Gets the document name text.
     * 
     * @param doc
     *            the document
     * @return name text
     */
    private static String getDocumentText(Document doc)
    {
        String name = null;
        try
        {
            // The text is trimmed. The method returns null only after a BadLocationException,
            // which is logged rather than thrown.
            name = doc.getText(0, doc.getLength()).trim();
        }
        catch (BadLocationException ble)
        {
            ILAuditTrail.postGlobalError(ble.toString());
        }
        return name;
    }

    /**
     * Sets the create baseline senario and name
     * 
     * @param bldocName
     *            the name of baseline
     */
    public void setBaselineName(String bldocName)
    {
        // Either setter also turns on baseline creation, so a script that sets a baseline name or
        // folder gets a baseline at checkout.
        m_checkBoxBLCreateFlagMdl.setSelected(true);
        setDocumentText(m_tfBLNameMdl, bldocName);
    }

    /**
     * Sets the create baseline senario and folder name
     * 
     * @param folderName
     *            folder name
     */
    public void setBaselineFolder(String folderName)
    {
        m_checkBoxBLCreateFlagMdl.setSelected(true);
        setDocumentText(m_blFolderDocument, folderName);
    }

    /**
     * Gets the baseline name document
     * 
     * @return baseline name
     */
    private String getBaselineName()
    {
        String blname = getDocumentText(m_tfBLNameMdl);
        // blname is null only when the text could not be read; an empty string is used instead.
        if (null == blname)
            blname = "";
        return blname;
    }

    /**
     * Gets the baseline folder document
     * 
     * @return the baseline folder, or the selected tree folder if none is
     *         entered
     */
    private String getBaselineFolder()
    {
        // The text is trimmed, so whitespace-only input counts as blank and falls back to the tree
        // selection text.
        String folder = getDocumentText(m_blFolderDocument);
        if (null == folder || folder.length() == 0)
        {
            folder = m_tsmFolderMdl.getTreeSelectionModelText();
        }
        return folder;
    }

    /**
     * Sees if there are any conflicts to display to the user for this checkout.
     * This method may display the conflict dialog as necessary.
     * 
     * @return The result of the conflict dialog check.
     * @throws ILAppException
     *             if the operation cannot be completed.
     */
    protected int checkForConflicts() throws ILAppException, ILTableModelException
    {
        CSConflictBrowser cb = ((CSDependencyBrowser) m_ViewerLocalEventManager.getBrowser())
                .checkoutConflict(getWorkspace(), isCheckoutLocalCopy());

        int val = ILConflictDialog.checkForConflicts(getWindow(), cb, getOverrideFlags());

        return val;
    }

    private void execSetCurrentViewerName(String viewerName)
    {
        // Only "PIV" and "LO" are accepted. Any other name throws before any event is fired or any
        // state changes.
        if (!isTypeNameDefined(viewerName))
        {
            throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist")
                    + ": " + viewerName);
        }
        // event.. so script can override current viewer
        Object args[] =
        { viewerName };
        // The event fires before the name and view key change.
        eventPerformed(new ILEvent("setCurrentViewer", args, this));

        // update internally
        m_viewerName = viewerName;
        setViewKey(m_viewerName);

        // The frame is null while the constructor runs, so at that point only the name and view
        // key are set.
        ILCheckoutFrame frame = (ILCheckoutFrame) getWindow();
        if (frame != null)
        {
            frame.setCurrentViewer(m_viewerName);
            frame.setViewer(getCurrentViewerLocalEventManager().getViewer());
            frame.updateViewerCount();
        }
    }

    /**
     * Sets the current view type for the frame
     * 
     * @param viewName
     *            The name of the view that should become active.
     */
    public void setCurrentViewer(String viewName)
    {
        execSetCurrentViewerName(viewName);
    }

    /**
     * Sets the current view type for the frame
     * 
     * @param viewName
     *            The name of the view that should become active.
     */
    public void setCurrentViewerName(String viewName)
    {
        try
        {
            beginBusyState();
            execSetCurrentViewerName(viewName);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Returns the <code>ILViewerLocalEventManager</code> for the object with
     * the specified type.
     * 
     * @return <code>ILViewerLocalEventManager</code> for the active type browser
     *         or <code>null</code> if an browser of the specified type cannot
     *         be found.
     */
    public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
    {
        if ("PIV".equals(m_viewerName))
        {
            return m_ViewerLocalEventManager;
        }
        else if ("LO".equals(m_viewerName))
        {
            return m_FTViewerLocalEventManager;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the <code>ILObjectTypeViewerManager</code> for the object with
     * the specified type.
     * 
     * @return The viewer manager for the specified type or <code>null</code>.
     */
    public ILObjectTypeViewerManager getCurrentViewerManager()
    {
        return null;
    }

    /**
     * Returns <code>true</code> if the specified <code>ILViewerLocalEventManager</code>
     * for the object with the specified type exists; otherwise,
     * returns <code>false</code> if does not exist.
     * 
     * @param typeName The viewer name. 
     * @return <code>true</code> if the type is defined.
     */
    public boolean isTypeNameDefined(String typeName)
    {
        if ("PIV".equals(typeName) || "LO".equals(typeName))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the <code>ILObjectTypeViewerManager</code> managed this
     * <b>ILViewerLocalEventManager</b> by the key.
     * 
     * @param key The viewer.
     * @return <code>null</code>
     */
    public ILObjectTypeViewerManager getViewerManager(String key)
    {
        return null;
    }

    /**
     * Sets the checkout as link
     */
    public void setCheckoutAsLink()
    {
        if (null != m_mcbMethod)
            m_mcbMethod.setSelectedItem(m_arrState[1]);
    }

    /**
     * Sets the checkout as local copy
     */
    public void setCheckoutAsLocalCopy()
    {
        if (null != m_mcbMethod)
            m_mcbMethod.setSelectedItem(m_arrState[0]);
    }

    /**
     * Sets the target workspace name.
     * 
     * @param workspace
     *            name The workspace to set
     */
    public void setTargetWorkspace(String workspace)
    {
        m_mcbWorkspace.setSelectedItem(workspace);
    }

    /**
     * Sets the checkout method.
     * 
     * @param flag
     *            <code>true</code> sets the checkout method to local copy;
     *            otherwise, <code>false</code> sets the checkout method to
     *            link.
     */
    public void setCheckoutMethod(boolean flag)
    {
        // true selects the local-copy label at index 0 and false the link label at index 1, both
        // the shared instances.
        if (flag)
            m_mcbMethod.setSelectedItem(m_arrState[0]);
        else
            m_mcbMethod.setSelectedItem(m_arrState[1]);
    }

    /*
     * Applies the current dependency criteria to the browser and refreshes
     * the viewers. @throws ILAppException
     */
    protected void dependencyUpdated() throws ILAppException, ILTableModelException
    {
        CSDependencyBrowser browser = (CSDependencyBrowser) m_ViewerLocalEventManager.getBrowser();

        // Setup browser expansion object
        CSDependencyCriteria dbc = (CSDependencyCriteria) m_depCritLocManager
                .getDependencyCriteria();

        //
        // fire an event indicating we're going inter window.
        //
        Object args[] = CSDependencyCriteriaLocalManager.getScriptArguments(dbc);
        // Scripts see the criteria before the browser receives them.
        eventPerformed(new ILEvent("updateDependents", args, this));

        browser.setDependencyCriteria(dbc);
        ActionListener evtList = new icActionListener();
        // The refresh runs directly with a null event. It updates both viewers, the LOV icon, the
        // buttons and the viewer count.
        evtList.actionPerformed(null);
    }

    /**
     * Sets "start editor application flag" to <code>true</code> or
     * <code>false</code> according to newFlagValue.
     * 
     * @param newFlagValue
     *            <code>true</code> to <code>false</code> according to
     *            newFlagValue.
     * @throws ILScriptException
     *             If a script exception occurs.
     * @throws ILScriptUserAbortException
     *             If the user aborts.
     */
    public void startEditor(boolean newFlagValue) throws ILScriptException,
            ILScriptUserAbortException
    {
        try
        {
            m_checkBoxModel.setSelected(newFlagValue);
        }
        catch (Exception x)
        {
            throw new ILScriptException(x);
        }
    }

    private void enableButtons()
    {
        m_acm.setEnabled("cancel", true);
        // OK is enabled only with at least one row and no LOV conflict. Cancel and Advanced are
        // always enabled here.
        boolean ton = (m_ViewerLocalEventManager.getBrowserTableModel().getRowCount() > 0);

        if (ton)
        {
            CSDependencyBrowser dmBrowser = (CSDependencyBrowser) m_ViewerLocalEventManager
                    .getBrowser();
            ton = !dmBrowser.hasLOVConflict();
        }
        m_acm.setEnabled("ok", ton);
        m_acm.setEnabled("Advanced", true);

        setLOVConflictIcon();

        // enable the simplified representation button
        try
        {
            CSDependencyBrowser dmBrowser = (CSDependencyBrowser) m_ViewerLocalEventManager
                    .getBrowser();
            m_acm.setEnabled(SIMP_REP_ACTION, dmBrowser.hasExtSimpRep());
        }
        catch (ILAppException x)
        {
            // Only the message is carried into the ILException; the original exception is not
            // passed along.
            throw new ILException(x.getMessage());
        }
    }

    public void updateActions()
    {

        // The Update enabled state is saved here and restored at the end, so neither
        // super.updateActions nor enableButtons can change it.
        boolean enableUpdate = m_acm.getAction("Update").isEnabled();

        super.updateActions();

        enableButtons();

        m_acm.setEnabled("Update", enableUpdate);

    }

    //
    // Reportable extension
    //
    /**
     * Overrides BaseFrameEventManager.writeCommonToAdapter. Changes the title
     * for the HTML page.
     * 
     * @param adapter
     *            The report manager used for writing the report
     * @throws ILAppException
     *             If an application exception occurs.
     * @throws IOException
     *             If an IO exception occurs.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException,
            IOException
    {
        adapter.writeHtmlLine();
        // The checkout heading is written before the base class writes the common content.
        adapter.writeHtmlResourceTag("lblCheckoutObjects", 1024, null);
        adapter.writeHtmlLine();
        super.writeCommonToReportAdapter(adapter);
    }

    /**
     * Action command for the advanced button
     */
    public void openWindowModifyRelationship(String name, String value) throws ILScriptException
    {
        try
        {
            m_depCritLocManager.execAdvanced(inGraphicMode());
        }
        catch (Exception x)
        {
            throw new ILScriptException(x);
        }

    }

    /**
     * Call to display the LOV conflict dialog
     */
    public void openWindowLOVSelectVersion(String name, String value) throws ILScriptException
    {
        try
        {
            execLOVConflicts();
        }
        catch (Exception x)
        {
            throw new ILScriptException(x);
        }
    }

    /** Inner Class for LOV Conflict Action */
    static class icCheckoutLOVConflictAction extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * constructor to create the action
         */
        icCheckoutLOVConflictAction(ILCheckoutEventManager em)
        {
            super(LOV_SELECT);
            owner = em;

            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblLOVConflicts"));
            // The action starts disabled. The LO selection listener enables it while a row is
            // selected.
            setEnabled(false);
        }

        /**
         * actionPerformed - Method of ActionListener
         * 
         * @param e
         *            The event.
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onLOVConflicts();
        }

    }

    /**
     * Inner Class for Ok Action
     */
    static class icCheckoutOkAction extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * constructor
         */
        icCheckoutOkAction(ILCheckoutEventManager em, String actionName)
        {
            super(actionName);
            owner = em;
            // The action starts enabled. enableButtons later ties it to the row count and to LOV
            // conflicts.
            setEnabled(true);
        }

        /**
         * actionPerformed - call Object on CheckOutFrame
         * 
         * @param e
         *            The event.
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onOk();
        }
    }

    /** Inner Class for Cancel Action */
    private static class icCheckoutCancelAction extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * constructor to create the action
         */
        icCheckoutCancelAction(ILCheckoutEventManager em, String actionName)
        {
            super(actionName);
            owner = em;
            setEnabled(true);
        }

        /**
         * actionPerformed - call Object on CheckOutFrame
         * 
         * @param e
         *            The event.
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onCancel();
        }

    }

    /**
     * Inner Class for the remove action
     */
    static class icCheckoutRemoveAction extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * constructor to construct remove action
         */
        icCheckoutRemoveAction(ILCheckoutEventManager em, String actionName)
        {
            super(actionName);
            owner = em;

            // The action starts disabled. The PIV selection listener enables it while a row is
            // selected.
            setEnabled(false);
            putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("riEliminate"));
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblCheckoutRemoveTooltip"));
        }

        /**
         * actionPerformed - call onRemove on CheckOutEventManager
         * 
         * @param e
         *            The event
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onRemove();
        }
    }

    //
    // Inner classes.
    //

    /**
     * Listener for selection model changes.
     */
    private class icCheckoutSelectionModelListener implements ListSelectionListener
    {
        private String m_strCommand;;

        public icCheckoutSelectionModelListener(String command)
        {
            m_strCommand = command;
        }

        public void valueChanged(ListSelectionEvent e)
        {
            // Ignore extra messages.
            if (e.getValueIsAdjusting())
                return;

            // The source is the PIV or LO selection model this listener was registered on.
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            m_acm.setEnabled(m_strCommand, !lsm.isSelectionEmpty());
            updateViewerCount();
        }
    }

    /**
     * Implements the viewer for the checkout EM
     */
    private static class icILViewerLocalEventManager extends ILBrowserViewerLocalEventManager
    {
        /**
         * Constructs an <code>icILViewerLocalEventManager</code> using the
         * check out browser and the parent event manager.
         * 
         * @param browser
         *            The browser to bind this viewer with.
         * @param parentEM
         *            The event manager that called this method to create the
         *            viewer.
         * @throws ILAppException
         *             if the this method cannot be completed
         * @throws ILTableModelException
         *             if the this method cannot be completed
         */
        icILViewerLocalEventManager(CSDependencyBrowser browser, ILCheckoutEventManager parentEM)
                throws ILAppException, ILTableModelException
        {
            // EM name is the CSObjectTypeViewerManager for the latest version
            // folder.
            super("LatestVersions", new CSBrowserTableModel(browser, "PIV"),
                    parentEM);
        }

        /**
         * Returns the type used for filter recursion lookups.
         * 
         * @return The filter type.
         */
        public int getFilterType()
        {
            return Filter.FILTER_PIV;
        }

        /**
         * Returns a list of the always enabled primary actions.
         * 
         * @return The list of always enabled types.
         */
        public String[] getAlwaysEnabledActions()
        {
            String[] list =
            { "CSBaseFrameRefresh", "baseFrameTableConfig", "baseFrameUseTableConfig",
                    "baseFrameCopyClipboard", "baseFrameSelectAll", "baseFrameDeselectAll",
                    "baseFrameInvertSelection", "CSBaseFrameBookmark", "CSBaseFrameBookmarkAdd",
                    "CSBaseFrameBookmarkAddEdit", "printContent" };
            return list;
        }

        /**
         * Returns a list of the selection type actions.
         * 
         * @return The list of enabled single selection types.
         */
        public String[] getSingleSelectionActions()
        {
            String[] list =
            { "baseFrameInfo", "CSFrameReportBaselines", "CSBaseFrameReportBOM",
                    "CSBaseFrameBOMGraph", "CSBaseFrameReportBOMIndent",
                    "CSBaseFrameReportRelationships", "CSBaseFrameDependencyGraph",
                    "CSBaseFrameReportInstance", "CSBaseFrameReportInstanceIndent",
                    "CSBaseFrameReportExtSimpRep", "CSBaseFrameReportModelStruct",
                    "CSBaseFrameReportWhereUsed", "CSBaseFrameReportRTP",
                    "CSFrameReportObjectHistory" };
            return list;
        }

        /**
         * Returns a list of the multiple selection types.
         * 
         * @return The list of enabled multiple selection types.
         */
        public String[] getMultipleSelectionActions()
        {
            String[] list =
            { "CSFrameReportAuthorization", "CSBaseFrameCheckout", "CSBaseFramePromote",
                    "CSBaseFrameDemote", "CSBaseFrameDistCheckout", "baseFrameModify",
                    "baseFrameDeleteAll", "baseFrameSelected", "CSBaseFrameMove",
                    "ILBaseFrameRename", "CSBaseFrameCreateBranch", "CSBaseFrameChangeStatus" };
            return list;
        }

    }

    /**
     * Implements the viewer for embedded page
     */
    private static class icFTViewerLocalEventManager extends ILBrowserViewerLocalEventManager
    {
        /**
         * Constructs an <code>icFTViewerLocalEventManager</code> using the
         * LO browser and the parent event manager.
         * 
         * @param browser
         *            The LO browser.
         * @param parentEM
         *            The parent event manager.
         * @throws ILAppException
         *             if the this method cannot be completed
         * @throws ILTableModelException
         *             if the this method cannot be completed
         */
        icFTViewerLocalEventManager(CSLOBrowser browser, ILCheckoutEventManager parentEM)
                throws ILAppException, ILTableModelException
        {
            super("ObjectLOV", new CSBrowserTableModel(browser, "LO"), parentEM);
            // Single selection ensures that execLOVConflicts works on exactly one LO row.
            m_browserTableModel.getSelectionModel().setSelectionMode(
                    ListSelectionModel.SINGLE_SELECTION);
        }

        /**
         * Returns the type used for filter recursion lookups.
         * 
         * @return The filter type.
         */
        public int getFilterType()
        {
            return Filter.FILTER_LIL;
        }

        /**
         * Returns a list of the always enabled primary actions.
         * 
         * @return The list of always enabled types.
         */
        public String[] getAlwaysEnabledActions()
        {
            String[] list =
            { "CSBaseFrameRefresh", "baseFrameCopyClipboard", "baseFrameSelectAll",
                    "baseFrameDeselectAll", "baseFrameInvertSelection", "printContent",
                    "baseFrameTableConfig" };
            return list;
        }

        /**
         * Returns a list of the selection type actions.
         * 
         * @return The list of enabled single selection types.
         */
        public String[] getSingleSelectionActions()
        {
            String[] list =
            { "baseFrameInfo" };
            return list;
        }

        /**
         * Returns a list of the multiple selection types.
         * 
         * @return Empty list
         */
        public String[] getMultipleSelectionActions()
        {
            return new String[]
            {};
        }

    }

    /**
     * Action to call the update the dependents
     */
    static class icActionUpdate extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * icActionUpdate is the class to transport the action to edit the
         * criteria
         * 
         * @param em
         *            The local event manager
         */
        icActionUpdate(ILCheckoutEventManager em)
        {
            super("Update");
            owner = em;
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblUpdate"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblUpdateDescription"));
            setEnabled(false);
        }

        /**
         * Performs the dependency criteria criteria.
         * 
         * @param e
         *            The event
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onUpdate();
            // somehow if the user press the default button(enter)
            // we may still execute the code...
            // so disable action . . .
            this.setEnabled(false);
        }
    }

    /**
     * icActionSimpleRep is the class to transport the action to edit simple
     * representation
     */
    static class icActionSimpleRep extends ILAction
    {
        private final ILCheckoutEventManager owner;

        /**
         * icActionSimpleRep is the class to transport the action to edit simple
         * representation
         * 
         * @param em
         *            The event manager
         */
        icActionSimpleRep(ILCheckoutEventManager em)
        {

            super(SIMP_REP_ACTION);
            owner = em;
            putValue(Action.SHORT_DESCRIPTION, ResourceManager
                    .getString("lblBtnSimpRepDepConfigTip"));
            putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("riExt76"));
        }

        /**
         * Performs the Simplified Representation action
         * 
         * @param e
         *            The event
         */
        public void actionPerformed(ActionEvent e)
        {
            owner.onSimpRep();
        }
    }

    /**
     * This class listens for actions and refreshes the viewers and buttons
     * whenever one occurs.
     */
    private class icActionListener implements ActionListener
    {
        /**
         * Refreshes both viewers, the LOV conflict icon, the buttons and the
         * viewer count.
         * 
         * @param e
         *            The event
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // This listener is handed to the dialogs and also called directly by
                // dependencyUpdated. Errors are logged, not thrown, so the caller continues.
                m_ViewerLocalEventManager.refreshLocalEM();
                m_FTViewerLocalEventManager.refreshLocalEM();

                // May now have LOV conflicts now and set the icon correctly.
                setLOVConflictIcon();

                enableButtons();

                // update the viewer count in status bar
                updateViewerCount();
            }
            catch (Exception x)
            {
                ILAuditTrail.postGlobalError(x);
            }
        }
    }

    /**
     * listener to update dep crit loc manager (to support model)
     */
    private class icTableListener implements TableModelListener
    {
        public void tableChanged(TableModelEvent e)
        {
            try
            {
                CSDependencyCriteria dbc = (CSDependencyCriteria) ((CSDependencyBrowser) m_ViewerLocalEventManager
                        .getBrowser()).getDependencyCriteria();

                // This copies the browser's current criteria into the local manager, so its models
                // show what the table was built from.
                m_depCritLocManager.setDependencyCriteria(dbc);
            }
            catch (Exception x)
            {
                ILAuditTrail.postGlobalError(x);
            }
        }
    }
}
