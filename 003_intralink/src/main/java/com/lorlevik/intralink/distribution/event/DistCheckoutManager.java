/*
 * Runs the Distribution checkout window: objects sit in a viewer table backed by a
 * DistCheckOutBrowser, and the user names a package, picks target domains and attributes to
 * exclude, then creates the package. Swing document and selection listeners call enableButtons,
 * which enables "ok" only when there is a package name, a selected domain and at least one viewer
 * row. OK goes through execCreatePackage. That method computes conflicts, asks ILConflictDialog,
 * and only on DS_OVERRIDE creates the package and fires a createPackage event. The frame built in
 * createFrame edits the same documents, table models and selection models held in the fields. The
 * script methods reuse the exec methods and wrap every failure in ILScriptException.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.CSBrowserTableModel;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.CSBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.distribution.Distribution;
import com.lorlevik.intralink.distribution.component.DistCheckoutFrame;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ilda.AttrDefBrowser;
import com.lorlevik.intralink.ilda.DistApplication;
import com.lorlevik.intralink.ilda.DistCheckOutBrowser;
import com.lorlevik.intralink.ilda.DistCheckOutConflictBrowser;
import com.lorlevik.intralink.ilda.DomainBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The central event-manager for the Distribution Checkout
 */
public final class DistCheckoutManager extends CSBaseFrameEventManager {

    static {
        // Runs once when the class is loaded, so the Distribution setup is done before any manager
        // is constructed.
        DistApplication.initDistribution();
    } // static

    /**
     * The action classes are static, so each keeps an explicit manager reference and only forwards
     * actionPerformed to one manager method; the key must match the strings later passed to
     * m_acm.setEnabled.
     */
    static class icActionOK extends ILAction {

        private final DistCheckoutManager manager;

        icActionOK(DistCheckoutManager manager, String key) {
            super(key);
            this.manager = manager;
        }

        public void actionPerformed(final ActionEvent event) {
            manager.onOK();
        }

    }  ////  END CLASS    icActionOK


    /**
     * Bound to the key given in addActions ("cancel"); it only forwards to onCancel, which closes
     * the window.
     */
    static class icActionCancel extends ILAction {

        private final DistCheckoutManager manager;

        icActionCancel(DistCheckoutManager manager, String key) {
            super(key);
            this.manager = manager;
        }

        public void actionPerformed(final ActionEvent event) {
            manager.onCancel();
        }

    }  ////  END CLASS    icActionCancel


    /**
     * Registered as "Action_Remove", the key the viewer selection listener enables and disables.
     */
    static class icActionRemove extends ILAction {

        private final DistCheckoutManager manager;

        icActionRemove(DistCheckoutManager manager, String key) {
            super(key);
            this.manager = manager;
        }

        public void actionPerformed(final ActionEvent event) {
            manager.onRemove();
        }

    } // END CLASS icActionRemove


    /**
     * Listens to the viewer table's selection. After the final event of a gesture, it enables
     * Remove only while a row is selected and refreshes the count label and viewer count.
     */
    class icDistCheckoutSelectionModelListener implements ListSelectionListener {

        public void valueChanged(final ListSelectionEvent event) {

            if (!event.getValueIsAdjusting()) {
                // getMinSelectionIndex is -1 for an empty selection, so any selected row makes
                // this true.
                boolean selection = ((ILBrowserListSelectionModel) getTableSelectionModel(null)).getMinSelectionIndex() > -1;
                m_acm.setEnabled("Action_Remove", selection);
                updateNumObjects();
                updateViewerCount();
            }
        } // valueChanged

    } //// END CLASS   icDistCheckoutSelectionModelListener

    /**
     * Action for updating the content of the Table.
     */
    static class icActionUpdate extends ILAction {

        private final DistCheckoutManager manager;

        icActionUpdate(DistCheckoutManager manager) {
            // The action key is fixed to "Update", unlike the other actions, which take their key
            // from the caller.
            super("Update"); //$NON-NLS-1$
            this.manager = manager;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblUpdate")); //$NON-NLS-1$)
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblUpdateDescription")); //$NON-NLS-1$)
            // Starts disabled; it is not enabled anywhere in this class.
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent event) {
            // Disables itself before running the update, so repeated clicks cannot start a second
            // refresh. It stays disabled until something enables it again.
            setEnabled(false);
            manager.onUpdate();
        }
    } // END STATIC CLASS ICACTIONUPDATE

    /**
     * Attached only to the package-name document (see the constructor), so every insert, remove or
     * attribute change in the name re-checks whether OK may be enabled.
     */
    class icDocumentListener implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            enableButtons();
        }

        public void removeUpdate(DocumentEvent e) {
            enableButtons();
        }

        public void changedUpdate(DocumentEvent e) {
            enableButtons();
        }

    } // END CLASS icDocumentListener

    /**
     * Attached to the target-domain selection, so choosing or clearing a domain re-checks the OK
     * rule once the adjustment has finished.
     */
    class icListSelectionListener implements ListSelectionListener {

        public void valueChanged(final ListSelectionEvent event) {
            // only handle last event, se JavaDoc for ListSelectionEvent

            if (!event.getValueIsAdjusting()) {
                enableButtons();
            }
        }
    } // END CLASS icListSelectionListener


    ///////////////////////////////////////////////////////////////////////////
    //////////////
    //////////////      MEMBER
    //////////////
    ///////////////////////////////////////////////////////////////////////////

    ILActionComponentModel m_acm = getActionComponentModel();

    /**
     * Holds the package name. It must be non-empty for OK to enable, and execCreatePackage reads
     * it in full as the package name.
     */
    PlainDocument m_dPkgName;
    /**
     * Holds the package description. It has no listener, so it does not affect whether OK is
     * enabled.
     */
    PlainDocument m_dPkgDesc;

    /**
     * Domains offered as targets. The browser itself is passed to distCheckOutCreatePackage, and
     * its table model supplies the keys sent in events.
     */
    DomainBrowser m_bTrgtDomains;
    /**
     * Attribute definitions offered for exclusion; the conflict check in execCheckForConflicts is
     * run against this browser.
     */
    AttrDefBrowser m_bExclAttrs;

    ILBrowserTableModel m_tmTrgtDomains;
    ILBrowserTableModel m_tmExclAttrs;

    /**
     * The viewer of objects to check out. Its browser is cast to both DistCheckOutBrowser and
     * CSDependencyBrowser elsewhere, so the object created in the constructor must be both.
     */
    CSBrowserTableModel m_tmTblViewer;

    /**
     * Selection over the target domains. An empty selection keeps OK disabled.
     */
    ILBrowserListSelectionModel m_smTrgtDomains;
    /**
     * Selection over the attributes to exclude. It is set to multiple intervals in the
     * constructor.
     */
    ILBrowserListSelectionModel m_smExclAttrs;

    CSDependencyCriteriaLocalManager m_depCritLocManager;


    ///////////////////////////////////////////////////////////////////////////
    //////////////
    //////////////      METHODEN
    //////////////
    ///////////////////////////////////////////////////////////////////////////


    /**
     * The constructor.
     */
    public DistCheckoutManager(CSPIVBrowser pivBrowser)
            throws ILAppException, ILTableModelException {

        // Registers the manager under the "DistCheckout" name before any field setup in the body
        // runs.
        super("DistCheckout"); //$NON-NLS-1$)

        super.setEMTitle(ResourceManager.getString("lblDistCheckoutWindowTitle")); //$NON-NLS-1$)

        // The same checkout browser feeds both the viewer table model and the dependency criteria
        // manager, so criteria changes and removals act on the rows shown.
        final DistCheckOutBrowser dcob = new DistCheckOutBrowser(pivBrowser);
        m_tmTblViewer = new CSBrowserTableModel(dcob, "PIV"); //$NON-NLS-1$)

        // m_dPkgName:
        m_dPkgName = new PlainDocument();
        // Only the name document gets a listener, because only the name is part of the OK
        // condition.
        m_dPkgName.addDocumentListener(new icDocumentListener());

        // m_dPkgDesc:
        m_dPkgDesc = new PlainDocument();

        // Browser:
        m_bTrgtDomains = new DomainBrowser(DomainBrowser.NO_LOCAL);
        m_bExclAttrs = new AttrDefBrowser(0);

        // TableModels:
        m_tmTrgtDomains = new ILBrowserTableModel(m_bTrgtDomains, "DOMAIN"); //$NON-NLS-1$)
        m_tmExclAttrs = new ILBrowserTableModel(m_bExclAttrs, "ATTRDEF"); //$NON-NLS-1$)

        // SelectionModels:
        m_smTrgtDomains = new ILBrowserListSelectionModel(m_tmTrgtDomains);
        // Domain selection changes re-run the OK rule. The selection mode is not changed here.
        m_smTrgtDomains.addListSelectionListener(new icListSelectionListener());

        // The exclusion list needs multiple intervals so that several non-adjacent attributes can
        // be excluded at once.
        m_smExclAttrs = new ILBrowserListSelectionModel(m_tmExclAttrs);
        // multiple interval selection
        m_smExclAttrs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // getTableSelectionModel ignores its argument and returns the viewer's selection model, so
        // these listeners watch the viewer rows.
        ILTableListSelectionModel tableSelection = (ILTableListSelectionModel) getTableSelectionModel(null);
        tableSelection.addListSelectionListener(new icDistCheckoutSelectionModelListener());
        // The manager itself also receives ILEvents from the viewer selection model.
        tableSelection.addILEventListener(this);

        // Dependency Criteria Manager:
        m_depCritLocManager = new CSDependencyCriteriaLocalManager(this, dcob, m_acm);

        // Actions are registered last. m_acm is already set by the field initializer, which runs
        // before the constructor body.
        addActions();

    } //// END CONSTRUCTOR  DistCheckoutManager()


    /**
     * Registers the four actions. "ok" is disabled straight away, so the window opens with OK off
     * until enableButtons finds a name, a domain and a row.
     */
    protected void addActions() {
        m_acm.addAction(new icActionOK(this, "ok"));
        m_acm.setEnabled("ok", false);
        m_acm.addAction(new icActionCancel(this, "cancel"));
        m_acm.addAction(new icActionRemove(this, "Action_Remove"));
        m_acm.addAction(new icActionUpdate(this));
    } //// END METHODE   addActions()


    public void updateActions() {
        // The base update runs first, and enableButtons runs after it, so the OK rule is applied
        // last.
        super.updateActions();
        enableButtons();
    } //// END METHODE   updateActions()


    /**
     * Sets OK from three conditions that must all hold. For example, name "PKG1", one selected
     * domain and zero viewer rows gives false, so OK stays disabled.
     */
    protected void enableButtons() {

        // Pruefen ob PackageID gefuellt ist, mindestens eine Domain gewaehlt
        // wurde und mindestens ein Objekt im Viewer liegt:
        if (m_dPkgName.getLength() > 0 && !m_smTrgtDomains.isSelectionEmpty()
                && m_tmTblViewer.getRowCount() > 0) {
            m_acm.setEnabled("ok", true);
        } else {
            m_acm.setEnabled("ok", false);
        } //// END IF

    } //// END METHODE   enableButtons()


    public ILBaseFrame createFrame() {

        // Wraps the viewer table model in a browser viewer for display in the frame.
        ILBaseBrowserViewer tmpViewer = new ILBaseBrowserViewer(m_tmTblViewer);

        // The frame receives the very documents, table models and selection models held in the
        // fields, so user edits in the frame reach the fields that enableButtons and
        // execCreatePackage read.
        ILBaseFrame myFrame = new DistCheckoutFrame(
                getEMTitle(), m_acm, tmpViewer,
                m_dPkgName, m_dPkgDesc,
                m_tmTrgtDomains, m_tmExclAttrs,
                m_smTrgtDomains, m_smExclAttrs,
                m_depCritLocManager);

        // Attaches the frame first, because updateNumObjects writes its label to the frame it gets
        // from getWindow().
        attach(myFrame);

        updateNumObjects();
        updateViewerCount();

        return myFrame;

    } //// END METHODE   createFrame()


    /**
     * Disposes the attached frame if one exists; with no window it does nothing.
     */
    void closeFrame() {
        ILBaseFrame myFrame = (ILBaseFrame) getWindow();
        if (myFrame != null) {
            myFrame.dispose();
        } //// END IF
    } //// END METHODE   closeFrame()


    /**
     * Lists the three table models this manager owns: target domains, excluded attributes and the
     * viewer.
     */
    protected ILGenTableModel[] getTableModels() {
        return new ILGenTableModel[]{
            m_tmTrgtDomains,
            m_tmExclAttrs,
            m_tmTblViewer
        };
    } //// END METHODE   getTableModels()


    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
            throws IOException, ILAppException {

        // Puts the package name and description at the top of the report, before the base class
        // writes its common content.
        adapter.writePlainDocumentToHtml("lblName", m_dPkgName); //$NON-NLS-1$)
        adapter.writePlainDocumentToHtml("lblDescription", m_dPkgDesc); //$NON-NLS-1$)

        super.writeCommonToReportAdapter(adapter);

    } //// END METHODE   writeCommonToReportAdapter()


    /**
     * The tableName argument is ignored: every caller gets the viewer's selection model. Callers
     * cast it to ILBrowserListSelectionModel or ILTableListSelectionModel.
     */
    protected ILTableSelectionModel getTableSelectionModel(final String tableName) {
        return
                (ILTableSelectionModel) m_tmTblViewer.getSelectionModel();
    } //// END METHODE   getTableSelectionModel()


    /**
     * Pushes the current dependency criteria into the viewer's browser and refreshes it, then
     * fires updateDependents with the script arguments derived from those criteria. Counts and the
     * OK state are re-evaluated last, because the refresh can change the row count.
     */
    public void dependencyUpdated()
            throws ILAppException, ILTableModelException {

        CSDependencyBrowser depBrowser =
                (CSDependencyBrowser) m_tmTblViewer.getBrowser();

        CSDependencyCriteria dc =
                (CSDependencyCriteria) m_depCritLocManager.getDependencyCriteria();

        depBrowser.setDependencyCriteria(dc);
        // The refresh must follow setDependencyCriteria, or the viewer would still show rows for
        // the old criteria.
        m_tmTblViewer.refresh();

        Object[] args = CSDependencyCriteriaLocalManager.getScriptArguments(dc);

        eventPerformed(new ILEvent("updateDependents", args, this)); //$NON-NLS-1$)

        updateNumObjects();
        updateViewerCount();

        enableButtons();

    } //// END METHODE   dependencyUpdated()


    /*########## ACTION - METHODEN ##########*/

    protected void onUpdate() {
        // The busy state ends in finally, so a failed dependency update still leaves the UI
        // usable. The error is shown to the user instead of being thrown.
        beginBusyState();

        try {
            dependencyUpdated();
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        } //// END TRY
    } //// END METHODE   onUpdate()


    /**
     * With this method the Object User can modify the Relationship in between the Nodes in the
     * Viewer. It will open the Modify Dependency Criteria Window for edit.
     *
     * @param nodeLeft  left Node
     * @param nodeRight right Node
     * @throws com.lorlevik.intralink.script.ILScriptException
     */
    public void openWindowModifyRelationship(final String nodeLeft, final String nodeRight)
            throws ILScriptException {
        // Delegates straight to the dependency criteria manager, which opens the modify window for
        // the two given nodes.
        m_depCritLocManager.openWindowModifyRelationship(nodeLeft, nodeRight);
    }

    public void updateDependents(final String rel, final String direction, final Integer effectivity)
            throws ILScriptException, ILScriptUserAbortException {

        // Applies the new relation, direction and effectivity first, then refreshes the viewer
        // from them. Any exception, checked or not, reaches script callers as an
        // ILScriptException.
        try {
            m_depCritLocManager.updateDependents(rel, direction, effectivity);
            dependencyUpdated();

        } catch (Exception e) {
            throw new ILScriptException(e);
        }

    } //// END METHODE   updateDependents()


    /**
     * Only in graphic mode, builds the label from the count and a singular or plural resource. For
     * example, 3 selected rows gives "3 " plus lblDistCheckoutObjectsSelected. With nothing
     * selected and 1 row, it gives "1 " plus lblDistCheckoutObject.
     */
    protected void updateNumObjects() {

        if (inGraphicMode()) {
            String num = ""; //$NON-NLS-1$)

            String objectName = ResourceManager.getString("lblDistCheckoutObject"); //$NON-NLS-1$)
            String sObjectName = ResourceManager.getString("lblDistCheckoutObjects"); //$NON-NLS-1$)

            String objectNameSelected =
                    ResourceManager.getString("lblDistCheckoutObjectSelected"); //$NON-NLS-1$)
            String sObjectNameSelected =
                    ResourceManager.getString("lblDistCheckoutObjectsSelected"); //$NON-NLS-1$)

            // buildSelectionList returns the selected row indices, so its length is the number of
            // selected objects.
            int[] selection = ((ILBrowserListSelectionModel) getTableSelectionModel(null)).buildSelectionList();

            if (selection.length > 0) {
                // --- X Object(s) Selected <<<
                int numSelected = selection.length;
                num = num + numSelected + " "; //$NON-NLS-1$)
                num = num + ((numSelected == 1) ? objectNameSelected : sObjectNameSelected);
            } else {
                // --- X Object(s) >>>
                int numObjects = m_tmTblViewer.getRowCount();
                num = num + numObjects + " "; //$NON-NLS-1$)
                num = num + ((numObjects == 1) ? objectName : sObjectName);
            } //// END IF

            // The attached window is expected to be the DistCheckoutFrame built in createFrame.
            DistCheckoutFrame myFrame = (DistCheckoutFrame) getWindow();
            myFrame.setNumObjects(num);

        } //// END IF

    } //// END METHODE   updateNumObjects()


    /**
     * Removes rows from the checkout browser inside one transaction. With allObjects true, every
     * row is selected first; otherwise only the current selection is removed.
     */
    public void execRemove(final boolean allObjects)
            throws ILTableModelException, ILAppException {

        DistCheckOutBrowser distBrowser =
                (DistCheckOutBrowser) m_tmTblViewer.getBrowser();

        try {
            distBrowser.xOpen();

            if (allObjects) {
                getTableSelectionModel(null).selectAll();
            } //// END IF

            // Removes whatever the viewer selection holds at this point, which is why select-all
            // must come first.
            distBrowser.removeSelectedObjects();

            distBrowser.xCommit();

            // The event carries the allObjects flag, so a listener can tell a full clear from
            // removing only the selection.
            Object[] args = new Object[]{new Boolean(allObjects)};
            eventPerformed(new ILEvent("removeObjects", args, this)); //$NON-NLS-1$)

            // Refreshes only after the commit, so the table shows the committed state.
            m_tmTblViewer.refresh();


        } finally {
            // Reached with the transaction still open only if a step before xCommit threw. That
            // partial work is aborted, and the exception still propagates.
            if (distBrowser.isXOpen()) {
                distBrowser.xAbort();
            } //// END IF
        } //// END TRY

        // Runs only on success, because an exception skips it. Removing rows can leave the viewer
        // empty and so disable OK.
        enableButtons();

    } //// END METHODE   execRemove()


    /**
     * Returns true only after the package was created and the event fired. It returns false when
     * the conflict dialog gives anything but DS_OVERRIDE. Exceptions propagate, and the busy state
     * is ended in every case.
     */
    protected boolean execCreatePackage()
            throws ILAppException, BadLocationException {

        beginBusyState();

        try {

            // Read from the preference on every call and passed through as the sendDefault
            // argument of distCheckOutCreatePackage.
            boolean sendDefault = Distribution.createAndSendPackagePref();

            // The conflicts are computed first, so the dialog can show them before anything is
            // created.
            DistCheckOutConflictBrowser conflictsBrowser = execCheckForConflicts();

            int result =
                    ILConflictDialog.checkForConflicts(getWindow(), conflictsBrowser, getOverrideFlags());

            // Only DS_OVERRIDE creates the package; any other result returns false and creates
            // nothing.
            boolean overrideConflicts = ILConflictDialog.DS_OVERRIDE == result;

            if (overrideConflicts) {

                // Reading from 0 to getLength() yields the whole document text.
                String pkgName =
                        m_dPkgName.getText(0, m_dPkgName.getLength());

                String description =
                        m_dPkgDesc.getText(0, m_dPkgDesc.getLength());

                // Uses the conflict browser whose refresh transaction was already committed in
                // execCheckForConflicts.
                conflictsBrowser.distCheckOutCreatePackage(
                        pkgName, description,
                        m_bTrgtDomains, overrideConflicts,
                        sendDefault);


                // Turns the selected row indices into domain keys. For example, selected rows 0
                // and 2 give the keys at indices 0 and 2, in that order.
                int[] domain_selection = m_smTrgtDomains.buildSelectionList();

                Object[] target_domains = new Object[domain_selection.length];
                for (int i = 0; i < domain_selection.length; i++) {
                    target_domains[i] = m_tmTrgtDomains.getKeyByIndex(domain_selection[i]);
                } //// END FOR

                // The excluded attributes are collected the same way, so the event lists keys
                // rather than row numbers.
                int[] attrdef_selection = m_smExclAttrs.buildSelectionList();

                Object[] excl_attributes = new Object[attrdef_selection.length];
                for (int i = 0; i < attrdef_selection.length; i++) {
                    excl_attributes[i] = m_tmExclAttrs.getKeyByIndex(attrdef_selection[i]);
                } //// END FOR


                // Event arguments in order: name, description, domain keys, excluded attribute
                // keys.
                Object[] args = new Object[]{pkgName, description, target_domains, excl_attributes};

                eventPerformed(new ILEvent(DistEvent.CREATE_PACKAGE, args, this, true));

            } else {
                return false;
            } //// END IF

        } finally {
            // Runs for the true return, the false return and exceptions alike.
            endBusyState();
        } //// END TRY

        return true;

    } //// END METHODE   execCreatePackage()


    /**
     * Creates the package with the given conflict browser and flags, without showing the conflict
     * dialog. The event it fires has only three arguments: name, description and domain keys, with
     * no excluded attributes.
     */
    protected void execDistCheckout(DistCheckOutConflictBrowser distConflictBrowser,
                                    boolean overrideConflicts, boolean sendDefault)
            throws ILAppException, Exception {

        // The description is read twice below, once for package creation and once for the event.
        String pkgName = m_dPkgName.getText(0, m_dPkgName.getLength());

        distConflictBrowser.distCheckOutCreatePackage(
                pkgName,
                m_dPkgDesc.getText(0, m_dPkgDesc.getLength()),
                m_bTrgtDomains,
                overrideConflicts,
                sendDefault);

        // Event feuern:

        // Target Domain Selection;
        int[] tmpDomainSel = m_smTrgtDomains.buildSelectionList();

        Object[] tDomainSel = new Object[tmpDomainSel.length];
        for (int i = 0; i < tmpDomainSel.length; i++) {
            tDomainSel[i] = m_tmTrgtDomains.getKeyByIndex(tmpDomainSel[i]);
        } //// END FOR

        Object[] args = new Object[]{pkgName,
                m_dPkgDesc.getText(0, m_dPkgDesc.getLength()),
                tDomainSel
        };

        eventPerformed(new ILEvent(DistEvent.CREATE_PACKAGE, args, this, true));

    } //// END METHODE   execDistCheckout()


    /**
     * Only closes the window; no package is created here.
     */
    protected void execOK() throws ILAppException {
        closeWindow();
    } //// END METHODE   execOK()


    protected void execCancel() {
        closeWindow();
    } //// END METHODE   execCancel()


    /**
     * Removes only the selected rows; removeObjects(true) is the path that clears everything.
     */
    public void onRemove() {
        beginBusyState();

        try {
            execRemove(false);
        } catch (Exception ex) {
            showErrorMessage(ex);
        } finally {
            endBusyState();
        } //// END TRY
    } //// END METHODE   onRemove()


    /**
     * Asks the viewer's browser for conflicts given the excluded attributes, then loads them
     * inside a transaction. If the refresh or commit fails, the finally block aborts it and the
     * exception propagates.
     */
    protected DistCheckOutConflictBrowser execCheckForConflicts()
            throws ILAppException {

        DistCheckOutConflictBrowser returnBrowser = null;
        DistCheckOutBrowser main_dcb = (DistCheckOutBrowser) m_tmTblViewer.getBrowser();

        try {
            returnBrowser =
                    main_dcb.distCheckOutConflicts(m_bExclAttrs, false);
            returnBrowser.xOpen();
            returnBrowser.refresh();
            returnBrowser.xCommit();

        } finally {
            // The null check covers a failure in distCheckOutConflicts itself, before any browser
            // exists.
            if (returnBrowser != null && returnBrowser.isXOpen()) {
                returnBrowser.xAbort();
            }
        } //// END TRY

        return returnBrowser;

    } //// END METHODE   execCheckForConflicts()


    /**
     * Closes the window only when a package was actually created. A declined conflict dialog
     * leaves the window open, and other exceptions show an error and also keep it open.
     */
    protected void onOK() {
        try {

            if (execCreatePackage()) {

                try {
                    // The preference is read again here, to pick the message that says whether the
                    // package was also sent.
                    boolean sendDefault = Distribution.createAndSendPackagePref();
                    String pkgName = m_dPkgName.getText(0, m_dPkgName.getLength());

                    String strMsg = (!sendDefault)
                            ? ResourceManager.getFormatString("lblDistCheckoutCompleteInfo", pkgName) //$NON-NLS-1$)
                            : ResourceManager.getFormatString("lblDistCheckoutAndPublishedCompleteInfo", pkgName); //$NON-NLS-1$)

                    ILMessageBox.showMessage(getWindow(),
                            strMsg,
                            ResourceManager.getString("lblDistCheckoutComplete"), //$NON-NLS-1$)
                            -1);

                } catch (BadLocationException ble) {
                    // ignorieren
                } //// ENDE TRY

                closeWindow();
            } //// END IF

        } catch (Exception ex) {
            showErrorMessage(ex);
        } //// END TRY

    } //// END METHODE   onOK()


    protected void onCancel() {
        execCancel();
    } //// END METHODE   onCancel()


    /*########## SCRIPT - METHODEN ##########*/

    public void removeObjects(final boolean allObjects) throws ILScriptException {
        // Script entry point: true clears all rows, false removes only the selected ones. Every
        // failure is wrapped in ILScriptException.
        try {
            execRemove(allObjects);
        } catch (Exception ex) {
            throw new ILScriptException(ex);
        } //// END TRY
    } //// END METHODE   removeObjects()


    /*
      * @param targetDomains     Object[] of target domain keys (String)
      * @param excludeAttributes Object[] of excluded attribute keys (String)
    */
    public void createPackage(String pkgName, String pkgDescr,
                              Object targetDomains, Object excludeAttributes)
            throws ILScriptException {
        // Script entry point. It replaces the name and description, adds the given domain and
        // attribute keys to the selections, then runs execCreatePackage, whose false result is
        // ignored and does not close the window.
        try {

            // Removing and inserting fires the name document listener, so the OK state is
            // re-evaluated along the way.
            m_dPkgName.remove(0, m_dPkgName.getLength());
            m_dPkgName.insertString(0, pkgName, null);
            m_dPkgDesc.remove(0, m_dPkgDesc.getLength());
            m_dPkgDesc.insertString(0, pkgDescr, null);

            // A value that is not an Object[] leaves the domain selection unchanged. Each element
            // must be a String, or the cast fails and is wrapped.
            if (null != targetDomains && targetDomains instanceof Object[]) {

                int iMax = ((Object[]) targetDomains).length;
                int index;

                for (int i = 0; i < iMax; i++) {
                    index = m_tmTrgtDomains.getObjectIndex(
                            (String) ((Object[]) targetDomains)[i]);
                    // addSelectionInterval adds to the existing selection, so domains selected
                    // before the call stay selected.
                    m_smTrgtDomains.addSelectionInterval(index, index);
                } //// END FOR

            } //// END IF


            // The excluded attributes are handled like the domains; a value that is not an
            // Object[] is skipped.
            if (null != excludeAttributes && excludeAttributes instanceof Object[]) {

                int iMax = ((Object[]) excludeAttributes).length;
                int index;

                for (int i = 0; i < iMax; i++) {
                    index = m_tmExclAttrs.getObjectIndex(
                            (String) ((Object[]) excludeAttributes)[i]);
                    m_smExclAttrs.addSelectionInterval(index, index);
                } //// END FOR

            } //// END IF


            // The script path still shows the conflict dialog, and its boolean result is not
            // checked.
            execCreatePackage();

        } catch (Exception ex) {
            throw new ILScriptException(ex);
        } //// END TRY

    } //// END METHODE   createPackage()


} //// END CLASS    DistCheckoutManager
