/*
 * Runs a two-table viewer. The primary "PIV" table is backed by a CSPIVRTPBrowser wrapped around
 * the module browser, and an "ACTION" table is backed by the RTPActionBrowser that the primary
 * browser supplies. The constructor builds the action table, two toggle models, the user combo
 * model and the approve, reject, transfer, override, abort and user-object actions. Each action
 * calls a private exec method, which runs the browser operation, passes an ILEvent to
 * eventPerformed, reloads the action table and recomputes which buttons are enabled. A final
 * selection change in the action table re-evaluates the transfer action, may re-point the user
 * filter and refreshes the primary browser. The public RTP methods expose the same operations to
 * scripts and turn ILAppException into ILScriptException.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.dialog.ILGetCommentDialog;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSPIVRTPBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.RTPActionBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Event manager for the "RTPObjects" panel. Because getApplicableType returns "PIV" in this class,
 * browser and selection lookups without an explicit type land on the primary table.
 */
public class CSRTPObjectsViewerLocalEventManager extends ILBrowserViewerLocalEventManager {



    /**
     * Action names registered in acm. enableButtons switches actions on and off by these strings,
     * so each must match the name its action class passes to the ILAction constructor.
     */
    public static final String ACTION_RTP_USER_OBJECT  = "ActionRTPUserObject";
    public static final String ACTION_RTP_APPROVE      = "ActionRTPApprove";
    public static final String ACTION_RTP_REJECT       = "ActionRTPReject";
    public static final String ACTION_RTP_TRANSFER     = "ActionRTPTransfer";
    public static final String ACTION_RTP_TRANSFER_ALL = "ActionRTPTransferAll";
    public static final String ACTION_RTP_OVERRIDE     = "ActionRTPOverride";
    public static final String ACTION_RTP_ABORT        = "ActionRTPAbort";


    /** Action model holding the RTP action buttons
    */
    protected ILActionComponentModel acm = null;

    /**
     * Held apart from acm because the selection listener enables it per selected action, from the
     * user's transfer authority. It is assigned in addActions, so it stays null until createModels
     * has run.
     */
    private ILAction transferAction = null;

    /** Browser to get list of RTP actions associated w/ Viewer's primary browser
    */
    private RTPActionBrowser m_ActionBrowser = null;

    /** Table model to hold list of RTP actions associated w/ Viewer's primary browser
    */
    private ILBrowserTableModel m_ActionTableModel = null;


    /** Toggle button model to select show user objects
    */
    private JToggleButton.ToggleButtonModel m_UserObjectButtonModel = null;

    /** Toggle button model to indicate RTP transfer All
    */
    private JToggleButton.ToggleButtonModel m_TransferAllFlagModel = null;

    /** Combo box model for list of transfer user
    */
    private ILBaseComboBoxModel m_userModel = null;

    /** Browser for users to transfer RTP to
    */
    private AdmUserBrowser m_userBrowser = null;



    /**
     * Both overloads hand the error to the master frame event manager rather than showing it here.
     */
    protected final void showErrorMessage(Exception e) {
       getMaster().showErrorMessage(e);
    }

    protected final void showErrorMessage(String s) {
       getMaster().showErrorMessage(s);
    }


    /**
     * This method creates a CSRTPObjectViewer
     * @return com.lorlevik.intralink.client.component.ILViewer
     */
    protected ILViewer createBrowserViewer() {
        // Passes this manager to the viewer so the viewer's events come back here.
        return new CSRTPObjectViewer(this);
    }


    /**
     * This method creates a ViewerLocalEventManager
     * @param moduleBrowser com.lorlevik.intralink.ila.ILAppObject
     * @param master com.lorlevik.intralink.component.ILBaseFrameEventManager
     * @exception com.lorlevik.intralink.ila.ILAppException
     */
    public CSRTPObjectsViewerLocalEventManager(ILAppObject moduleBrowser, ILBaseFrameEventManager master)
            throws ILAppException, ILTableModelException {

        // The primary table wraps the module browser in a CSPIVRTPBrowser under type "PIV".
        // getPIVRTPBrowser casts the table's browser back to CSPIVRTPBrowser, so the cast only
        // holds while this stays a CSPIVRTPBrowser.
        super("RTPObjects",
              new ILBrowserTableModel(new CSPIVRTPBrowser(moduleBrowser), "PIV"),
              master);

        // Has to follow super: createModels reads the action browser from the primary table's
        // browser, which exists only after the base constructor has built it.
        createModels();

        // Looked up after createModels because m_ActionTableModel is created there; calling it
        // earlier would dereference null.
        m_voterCol = m_ActionTableModel.getColumnIndex("Voter");

    }


    /**
     * This method returns the viewer's panel
     * @return javax.swing.JComponent
     */
    public JComponent getPanel() {

        // Built lazily once and cached in m_comPanel, so every later call returns the same
        // component.
        if (m_comPanel == null){
            m_comPanel = getViewer().getPanel();
        }

        return m_comPanel;
    }


    /**
     * This method gets the selection model for the given type
     * @return com.lorlevik.intralink.component.table.ILTableSelectionModel
     */
     public ILTableSelectionModel getTableSelectionModel(String type) {

        ILTableSelectionModel tableSelectionModel = null;
        // A null type or "PIV" picks the primary table, and any other string, such as "ACTION",
        // picks the action table. The result is null when the chosen table model has not been
        // built yet.
        if (type == null || type.equals("PIV")) {
            if (this.getBrowserTableModel() != null){
                tableSelectionModel = (ILTableSelectionModel) this.getBrowserTableModel().getSelectionModel();
            }
        }
        else {
            if (m_ActionTableModel != null) {
                tableSelectionModel = (ILTableSelectionModel) m_ActionTableModel.getSelectionModel();
            }
        }
        return tableSelectionModel;
    }


    /**
     * Returns the selection model for the applicable type.
     */
    public ILTableSelectionModel getTableSelectionModel() {
        return getTableSelectionModel(getApplicableType());
    }


   /**
    * This method returns the source browser
    * @return A com.lorlevik.intralink.ila.Browser value
    */
    public Browser getBrowser() {

        Browser sourceBrowser = null;
        // In this class getApplicableType returns "PIV", so this branch is the one taken. The
        // action-table branch only comes into play if getApplicableType is overridden.
        if (this.getApplicableType().equals("PIV")) {
            if (this.getBrowserTableModel() != null)
                sourceBrowser = this.getBrowserTableModel().getBrowser();
        } else {
            // getApplicableType() == ACTION
            if (m_ActionTableModel != null) {
                sourceBrowser = m_ActionTableModel.getBrowser();
            }
        }
        return sourceBrowser;
    }


   /**
    * This method returns the modify source browser
    * @return A com.lorlevik.intralink.ila.Browser value
    * @exception com.lorlevik.intralink.ila.ILAppException
    */
    public Browser getModifyBrowser() throws ILAppException {
        // A transaction is opened on the source browser just long enough to take a modify clone.
        // The finally block aborts it whether the clone succeeds or throws, so the source browser
        // is not left with an open transaction.
        Browser sourceBrowser = null;
        Browser modifyBrowser = null;
        try{
            sourceBrowser = getBrowser();
            sourceBrowser.xOpen();
            modifyBrowser = sourceBrowser.getModifyClone();
        }
        finally {
            if (sourceBrowser.isXOpen())
                sourceBrowser.xAbort();
        }
        return modifyBrowser;
    }



    /**
     * This method returns the event source type.
     * @return A String value
     */
    public String getApplicableType() {
        // Fixed to "PIV". getBrowser, getSelectedObjects and the no-argument
        // getTableSelectionModel therefore all work on the primary table.
        return "PIV";
    }


    /**
     * This method returns the selected objects
     * @return A String[]
     */
    public String[] getSelectedObjects() {

        // The selection model is cast to ILBrowserListSelectionModel. When no model exists an
        // empty array is returned instead of null, so callers can iterate without a check.
        ILBrowserListSelectionModel sm =
            (ILBrowserListSelectionModel) this.getTableSelectionModel(getApplicableType());
        if (sm == null)   return new String[0];
        else return sm.getSelectedObjects();
    }



    /**
     * Get the actions that are enabled when a single object
     * is selected in the browser table.
     *
     * @return A list of action names.
     */
    public String[] getSingleSelectionActions() {

        // Reports and graphs that describe a single object; the framework enables these only when
        // one row is selected.
        return new String[] { "baseFrameInfo",
                              "CSFrameReportBaselines",
                              "CSBaseFrameReportBOM",
                              "CSBaseFrameBOMGraph",
                              "CSBaseFrameReportBOMIndent",
                              "CSBaseFrameReportRelationships",
                              "CSBaseFrameDependencyGraph",
                              "CSBaseFrameReportInstance",
                              "CSBaseFrameReportInstanceIndent",
                              "CSBaseFrameReportExtSimpRep",
                              "CSBaseFrameReportModelStruct",
                              "CSBaseFrameReportWhereUsed",
                              "CSBaseFrameReportRTP",
                              "CSFrameReportObjectHistory" };
    }



    /**
     * Get the actions that are always enabled.
     *
     * @return A list of action names.
     */
    public String[] getAlwaysEnabledActions() {

        // Refresh, table layout, selection, bookmark, briefcase and print commands that need no
        // selection.
        return new String[] { "CSBaseFrameRefresh",
                              "CSFrameViewFullTree",
                              "baseFrameTableConfig",
                              "baseFrameUseTableConfig",
                              "baseFrameCopyClipboard",
                              "baseFrameSelectAll",
                              "baseFrameDeselectAll",
                              "baseFrameInvertSelection",
                              "CSBaseFrameBookmark",
                              "CSBaseFrameBookmarkAdd",
                              "CSBaseFrameBookmarkAddEdit",
                              "CSBaseFrameShowBriefCase",
                              "printContent"};
    }



    /**
     * Get the actions that are enabled whenever at least one object
     * is selected.
     *
     * @return A list of action names.
     */
    public String[] getMultipleSelectionActions() {

        // Commands that act on every selected object and need at least one selected row.
        return new String[] { "CSBaseFrameCheckout",
                              "CSBaseFrameMove",
                              "ILBaseFrameRename",
                              "CSBaseFrameCreateBranch",
                              "CSBaseFrameChangeStatus",
                              "CSBaseFrameCreateBaseline",
                              "CSBaseFrameAddToBriefCase",
                              "CSFrameReportAuthorization",
                              "CSBaseFrameDistCheckout" };
    }

    /**
     * Checkout goes through the CSPIVRTPBrowser's own checkout browser rather than the table's
     * browser.
     */
    public Browser getCheckoutBrowser() throws ILAppException {
        return getPIVRTPBrowser().checkoutBrowser();
    }


    /**
     * Does nothing unless both table models exist. Selections in both tables are cleared first, so
     * row indexes held from before the reload cannot point at different rows afterwards. When
     * forceRefresh is true both tables reload unconditionally; otherwise each model decides
     * through refreshIfNeeded.
     */
    protected void execRefresh(boolean forceRefresh){

        //if the browser table model is null just return
        if (this.getBrowserTableModel() == null){
            return;
        }

        if ( m_ActionTableModel == null ) {
            return;
        }

        try{

            //first clear the selections
            this.getBrowserTableModel().getSelectionModel().clearSelection();
            m_ActionTableModel.getSelectionModel().clearSelection();

            if (forceRefresh ) {
                this.getBrowserTableModel().refresh();
                m_ActionTableModel.refresh();
            }
            else {
                this.getBrowserTableModel().refreshIfNeeded();
                m_ActionTableModel.refreshIfNeeded();
            }
        }
        catch (ILTableModelException tmex){
            // A table model failure is only logged. An application failure is logged and then
            // rethrown unchecked as IllegalStateException, with the localized refresh error put in
            // front of the cause's message.
            ILAuditTrail.postGlobalError("Refresh failed in CSRTPObjectsViewerLocalEventManage " + tmex);
        }
        catch (ILAppException ex){
            ILAuditTrail.postGlobalError("Refresh failed in CSRTPObjectsViewerLocalEventManage " + ex);
            throw new IllegalStateException( ResourceManager.getString("errBrowserRefresh") + "\n" + ex.getMessage());
        }
    }

    protected boolean execSetSource(Object source)
        throws ILAppException, ILTableModelException {

        // After the base class has switched the primary source, the action browser is fetched
        // again from the new CSPIVRTPBrowser and bound to the existing action table model. This
        // keeps the action table tied to the current source objects; the base result is returned
        // unchanged.
        boolean result = super.execSetSource(source);

        m_ActionBrowser = getPIVRTPBrowser().getActionBrowser();
        m_ActionTableModel.setBrowser(m_ActionBrowser);

       return result;
    }


    /** Get the Action model
    */
    public ILActionComponentModel getComponentModel() {
       return acm;
    }

    /** Get the CSRTP Browser
    */
    public CSPIVRTPBrowser getPIVRTPBrowser() {
       // Throws ClassCastException if the primary table was ever given a browser of another type.
       return (CSPIVRTPBrowser) getBrowserTableModel().getBrowser();
   }


    /** Get the table model for the action table
    */
    public ILBrowserTableModel getActionTableModel() {
        return m_ActionTableModel;
    }


    /** Get the array of table models on this panel
    */
    protected ILGenTableModel[] getTableModels() {

        // Action table first, primary table second.
        ILGenTableModel[] models = {getActionTableModel(), getBrowserTableModel()};

        return models;
    }


    /** Get the Transfer All Flag toggle button model
    */
    public JToggleButton.ToggleButtonModel getTransferAllFlagModel(){
       return m_TransferAllFlagModel;
    }


    /** Get the Select User Objects toggle button model
    */
    public JToggleButton.ToggleButtonModel getUserObjectButtonModel(){
       return m_UserObjectButtonModel;
    }

    /** Get the User combo model
    */
    public ILBaseComboBoxModel getUserModel(){
       return m_userModel;
    }

    /** Updates the transfer action and the user filter when the action selection changes
    */
    protected class icActionSelectionListener implements ListSelectionListener {


        /**
         * This method is overriden selection changed method
         * @param e javax.swing.event.ListSelectionEvent
         */
        public void valueChanged(ListSelectionEvent e) {

            // Intermediate events fired while the selection is still being dragged are skipped, so
            // the work below runs once per final selection.
            if (e.getValueIsAdjusting()) return;

            // Transfer stays disabled when no action row is selected or an authority check throws.
            // It is enabled only when the action browser allows modification and the current user
            // has transfer authority for the selected action.
            boolean transferEnable = false;
            ILAppObject action = getCurAction();
            if ( action != null ) {
                try {
                    transferEnable = m_ActionBrowser.allowModify()
                                     && getPIVRTPBrowser().currUserHasTransAuth( action );
                }
                catch ( ILAppException ex ) {
                    showErrorMessage( ex );
                    transferEnable = false;
                }
            }

            transferAction.setEnabled( transferEnable );

            // While the user-object checkbox is checked, the filter follows the newly selected
            // action. setUserFilter's false result is ignored here, unlike in
            // icRTPUserObjectAction.
            if ( m_UserObjectButtonModel.isSelected() ) {
                setUserFilter();
            }

            try{
               // The primary browser is refreshed after every final selection change, whether or
               // not the filter moved.
               getPIVRTPBrowser().refresh();
            }catch (ILAppException ex){

               showErrorMessage(ex);
            }
        }
    }




    /**
     * This class is a Global Action class to manage RTP_USER_OBJECT action.
     * It is called when the checkbox is selected or deselected in the RTP panel.
     * It sets or clears the user filter of the RTP browser.
     */
    protected static class icRTPUserObjectAction extends ILAction {

        /**
         * Static nested actions reach the manager's private models and methods through this
         * reference instead of through an enclosing instance.
         */
        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPUserObjectAction( CSRTPObjectsViewerLocalEventManager theManager ) {
            super(ACTION_RTP_USER_OBJECT);
            manager = theManager;
            this.putValue("ShortDescription", ResourceManager.getString("lblSelUserObjects"));
        }

        /**
         * Overriding the actionPerformed method in <code> ILAction</code>
         * @param e java.awt.event.ActionEvent
         */
        public void actionPerformed(ActionEvent e){
            try {
                // beginBusyState is always paired with endBusyState in the finally block,
                // including when refresh or the filter fails.
                manager.beginBusyState();
                if ( manager.m_UserObjectButtonModel.isSelected() ) {
                    // setUserFilter fails when no action row is selected. The checkbox is then
                    // unchecked again so its state keeps matching the browser's filter, and the
                    // user sees errNoAction.
                    if ( !manager.setUserFilter() ) {
                        manager.m_UserObjectButtonModel.setSelected(false);
                        manager.showErrorMessage(ResourceManager.getString("errNoAction"));
                    }
                }else {
                    try{
                        //checkbox de-selected: clear the user filter
                        manager.getPIVRTPBrowser().setUser(null);
                    }catch(ILAppException ex){
                        manager.showErrorMessage(ex);
                    }
                }

                try{
                    // The browser is refreshed in both branches so the table reflects the filter
                    // just set or cleared.
                    manager.getPIVRTPBrowser().refresh();
                }catch (ILAppException ex){
                    manager.showErrorMessage(ex);
                }
            } finally {
                manager.endBusyState();
            }
        }
    }  //icRTPUserObjectAction

    /**
     * Approves the selected action with a comment entered in a dialog opened with a null parent.
     */
    protected static class icRTPApproveAction extends ILAction {

        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPApproveAction( CSRTPObjectsViewerLocalEventManager theManager ) {

            super(ACTION_RTP_APPROVE);

            manager = theManager;

            this.putValue("ShortDescription", ResourceManager.getString("lblApprove"));

        }

        public void actionPerformed( ActionEvent theEvent )
        {
            try {
                manager.beginBusyState();

                ILAppObject action = manager.getCurAction();
                // Raised as ILAppException so the same catch block shows this error and any error
                // from the approval itself.
                if ( action == null ) {
                     throw new ILAppException(ResourceManager.getString("errNoAction"));
                }

               // execRTPApprove skips all work on a null comment, so a null result from the dialog
               // cancels the approval without an error.
               String comment = ILGetCommentDialog.getComment(null);

               manager.execRTPApprove( action, comment );

            } catch (ILAppException e) {
                manager.showErrorMessage( e );

            }
            finally {

                manager.endBusyState();
            }
        }
    }  //icRTPApproveAction

    /**
     * Rejects the selected action, following the same steps as icRTPApproveAction.
     */
    protected static class icRTPRejectAction extends ILAction {

        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPRejectAction(CSRTPObjectsViewerLocalEventManager theManager) {
            super(ACTION_RTP_REJECT);
            manager = theManager;
            this.putValue("ShortDescription", ResourceManager.getString("lblReject"));
        }

        public void actionPerformed(ActionEvent e)
        {
            try {
                manager.beginBusyState();

                ILAppObject action = manager.getCurAction();
                if ( action == null ) {
                    throw new ILAppException(ResourceManager.getString("errNoAction"));
                }

                // A null comment makes execRTPReject a no-op, as with approve.
                String comment = ILGetCommentDialog.getComment(null);

                manager.execRTPReject( action, comment );
            }
            catch (ILAppException ex) {
                manager.showErrorMessage(ex);
            }
            finally {
               manager.endBusyState();
            }
        }
    }

    /**
     * Transfers the selected action to the voter chosen in the user combo.
     */
    protected static class icRTPTransferAction extends ILAction {

        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPTransferAction(CSRTPObjectsViewerLocalEventManager theManager) {
            super(ACTION_RTP_TRANSFER);
            manager = theManager;
            this.putValue("ShortDescription", ResourceManager.getString("lblTransfer"));
        }


        public void actionPerformed(ActionEvent e){

           try {
              manager.beginBusyState();

              ILAppObject action = manager.getCurAction();
              if ( action == null ) {
                   throw new ILAppException(ResourceManager.getString("errNoAction"));
              }

              // Each of these raises errNoNewVoter before anything is changed: an empty combo
              // model, no selection, or a null selected item. The chosen name is then resolved to
              // a user object inside execRTPTransfer.
              String user = (String)manager.m_userModel.getSelectedItem();
              if (manager.m_userModel.isEmpty() || manager.m_userModel.isSelectionEmpty() || user == null){
                 throw new ILAppException(ResourceManager.getString("errNoNewVoter"));
              }
              manager.execRTPTransfer( action, user );
           }
           catch (ILAppException ex){
              manager.showErrorMessage(ex);
           }
           finally {
             manager.endBusyState();
           }
       } //end of actionPerformed
    }  //icRTPTransferAction

    /**
     * Acts on the whole process through the CSPIVRTPBrowser, so unlike approve, reject and
     * transfer it needs no selected action row.
     */
    protected static class icRTPOverrideAction extends ILAction {

        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPOverrideAction(CSRTPObjectsViewerLocalEventManager theManager) {
            super(ACTION_RTP_OVERRIDE);
            manager = theManager;
            this.putValue("ShortDescription", ResourceManager.getString("lblOverride") );
        }

        public void actionPerformed(ActionEvent e) {

            try {
                manager.beginBusyState();
                // A null comment leaves the process untouched, because execRTPOverride checks it
                // first.
                String comment = ILGetCommentDialog.getComment(null);
                manager.execRTPOverride( comment );
            }
            catch (ILAppException ex) {
                manager.showErrorMessage(ex);
            }
            finally {
               manager.endBusyState();
            }
        }
    }

    /**
     * Aborts the whole process; like override, it needs no selected action row.
     */
    protected static class icRTPAbortAction extends ILAction {

        private final CSRTPObjectsViewerLocalEventManager manager;

        protected icRTPAbortAction(CSRTPObjectsViewerLocalEventManager theManager) {
           super(ACTION_RTP_ABORT);
           manager = theManager;
           this.putValue("ShortDescription", ResourceManager.getString("lblAbortButton") );
        }


        public void actionPerformed(ActionEvent e) {
            try {
                manager.beginBusyState();
                // A null comment leaves the process untouched, because execRTPAbort checks it
                // first.
                String comment = ILGetCommentDialog.getComment(null);
                manager.execRTPAbort( comment );
            }
            catch (ILAppException ex) {
                manager.showErrorMessage(ex);
            }
            finally {
               manager.endBusyState();
            }
        }

    }



     /**
      * Column index of "Voter" in the action table. It is 0 until the constructor looks it up.
      */
     int m_voterCol = 0;

     /**
      * The order of steps matters. acm must exist before addActions registers into it, and
      * m_ActionBrowser must be set before the action table model is built and before addActions
      * calls allowModify. m_userBrowser must be refreshed before fillUserModel reads its keys.
      */
     private void createModels() throws ILAppException, ILTableModelException {


        //the component model class for the action table model
        acm = new ILActionComponentModel();

        //Set up the Action table
        m_ActionBrowser = getPIVRTPBrowser().getActionBrowser();
        m_ActionTableModel = new ILBrowserTableModel(m_ActionBrowser, "ACTION" );
        // With single selection, index 0 of the selection list in getCurAction is the only
        // selected row.
        m_ActionTableModel.getSelectionModel().setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION );
        // Registered on the same selection model that is forwarded to the master below, so this
        // listener and the master both see action selection changes.
        m_ActionTableModel.getSelectionModel().addListSelectionListener(new icActionSelectionListener());

        // Forward action table selection events to the master
        //
        ListSelectionModel selectionModel = m_ActionTableModel.getSelectionModel();
        // Only an ILTableListSelectionModel can carry ILEvent listeners; with any other model,
        // selection changes are not forwarded.
        if ( selectionModel instanceof ILTableListSelectionModel  ) {
            ((ILTableListSelectionModel)selectionModel).addILEventListener( getMaster());
        }

        //toggle button model for selecting User objects
        m_UserObjectButtonModel = new JToggleButton.ToggleButtonModel();
        m_UserObjectButtonModel.setEnabled(true);
        m_UserObjectButtonModel.setSelected(false);

        //toggle model to indicate transfer all
        m_TransferAllFlagModel = new JToggleButton.ToggleButtonModel();
        m_TransferAllFlagModel.setEnabled(true);
        m_TransferAllFlagModel.setSelected(false);

        //Create browser model for user combobox
        m_userBrowser = new AdmUserBrowser();
        try {
            // A failed user lookup is shown but does not stop construction; the combo may then be
            // filled from whatever the browser holds.
            m_userBrowser.refresh();
        }
        catch ( ILAppException e) {
            showErrorMessage( e );
        }
        m_userModel = new ILBaseComboBoxModel();
        fillUserModel();

        addActions();

    }


    /**
     * Opens a transaction on the user browser only when none is open, and records that in xOpened,
     * so it aborts only a transaction it opened itself. For example, if a transaction is already
     * open, xOpened stays 0 and the abort below is skipped.
     */
    private void fillUserModel() {

        int xOpened = 0;

        if ( !m_userBrowser.isXOpen() ) {
           try {
                m_userBrowser.xOpen();
              xOpened = 1;
           }
           catch( Exception e ){
                showErrorMessage(e);
           }
        }

       try {
            int shownObjCount = m_userBrowser.shownObjCount();

            // Keys are added in shown-index order. A failure part-way keeps the names already
            // added and shows the error.
            for ( int i=0; i<shownObjCount; i++ ) {
                String objName = m_userBrowser.getKeyByIndex( i );
                m_userModel.addObject( objName );
            }
       }
       catch ( ILAppException ex ) {
           showErrorMessage(ex);
       }

       if ( m_userBrowser.isXOpen() && xOpened != 0 ) {
           m_userBrowser.xAbort();
       }

       // Clears the selection so no voter is preselected. The transfer action then refuses to run
       // until a user is picked.
       m_userModel.setSelectionEmpty();
    }


    private void addActions() {

        boolean enabled = false;

        // Add a User Object action
        acm.addAction( new icRTPUserObjectAction(this) );


        ILAction approveAction;
        acm.addAction( (approveAction = new icRTPApproveAction(this)) );
        // Approve, reject and transfer start enabled only when the action browser allows
        // modification. For transfer this is only a starting value; the selection listener later
        // narrows it per selected action.
        enabled = m_ActionBrowser.allowModify();
        approveAction.setEnabled( enabled );

        ILAction rejectAction = null;
        acm.addAction( (rejectAction = new icRTPRejectAction(this)) );
        rejectAction.setEnabled( enabled );

        // generate action to transfer RTP task action
        ILAction transferAction;
        acm.addAction( transferAction = new icRTPTransferAction(this) );
        this.transferAction = transferAction;
        transferAction.setEnabled( enabled );

        // Override and abort also need currUserHasOverrideAbortAuth, and a failed check disables
        // them rather than leaving them on.
        try {
            enabled = m_ActionBrowser.allowModify()
                      && getPIVRTPBrowser().currUserHasOverrideAbortAuth();
        }
        catch (ILAppException ex) {
            showErrorMessage( ex );
            enabled = false;
        }

        // generate action to override RTP process
        ILAction aOverInfo;
        acm.addAction(aOverInfo = new icRTPOverrideAction(this));
        aOverInfo.setEnabled( enabled );

        // generate actions to abort RTP process
        ILAction aInfo;
        acm.addAction(aInfo = new icRTPAbortAction(this));
        aInfo.setEnabled( enabled );

    }


    /**
     * Called after each completed operation. Approve, reject and transfer follow the flag
     * directly, and transfer is narrowed again by icActionSelectionListener on the next selection
     * change. Override and abort additionally require currUserHasOverrideAbortAuth, and an
     * exception during that check turns both off.
     */
    private void enableButtons(boolean enabled) {

        acm.setEnabled( ACTION_RTP_APPROVE, enabled );
        acm.setEnabled( ACTION_RTP_REJECT, enabled );
        transferAction.setEnabled( enabled );

        try {
            enabled = enabled && getPIVRTPBrowser().currUserHasOverrideAbortAuth();
        }
        catch (ILAppException ex) {
            showErrorMessage( ex );
            enabled = false;
        }

        acm.setEnabled( ACTION_RTP_OVERRIDE, enabled );
        acm.setEnabled( ACTION_RTP_ABORT, enabled );
    }


        private String getCurVoter() {

            String voter = null;
            int iSelectedIndex, iSelectedCount = 0;
            int[] iSelectedOrder = null;

            //Get the object currently selected in the table
            ILBrowserListSelectionModel lsm = ( ILBrowserListSelectionModel ) m_ActionTableModel.getSelectionModel();

            // Get selected row based on what appears in the JTable
            iSelectedOrder = lsm.buildSelectionList();
            iSelectedCount = iSelectedOrder.length;

            if ( iSelectedCount > 0 ) {
                iSelectedIndex = iSelectedOrder[0];
                voter =  m_ActionTableModel.getValueAt(iSelectedIndex, m_voterCol).toString();
            }

            return voter;

        }



            /**
             * Maps the first selected row of the action table to its object in m_ActionBrowser. A
             * transaction is opened only when none is open, and only that one is aborted
             * afterwards. The result is null when nothing is selected or the lookup throws; in the
             * latter case the error is shown first.
             */
            private ILAppObject getCurAction() {

                int xOpened = 0;

                if ( !m_ActionBrowser.isXOpen() ) {
                   try {
                      m_ActionBrowser.xOpen();
                      xOpened = 1;
                   }
                   catch( Exception e ){
                      showErrorMessage(e);
                   }
                }

                ILAppObject aAction = null;
                int iSelectedIndex, iSelectedCount = 0;
                int[] iSelectedOrder = null;

                //Get the object currently selected in the table
                ILBrowserListSelectionModel lsm = ( ILBrowserListSelectionModel ) m_ActionTableModel.getSelectionModel();

                // Get selected row based on what appears in the JTable
                iSelectedOrder = lsm.buildSelectionList();
                iSelectedCount = iSelectedOrder.length;

                if ( iSelectedCount > 0 ) {
                    iSelectedIndex = iSelectedOrder[0];
                    try {
                        // The table row index is used directly as the browser index, which relies
                        // on the table showing the browser's objects in the same order.
                        aAction = m_ActionBrowser.getObjectByIndex( iSelectedIndex );
                    }
                    catch ( ILAppException ex ) {
                        aAction = null;
                        showErrorMessage( ex );
                    }
                }
                else {
                   aAction = null;
                }

                // xOpened is 1 only when this call opened the transaction, so a transaction a
                // caller already had open is not aborted here.
                if ( m_ActionBrowser.isXOpen() && xOpened != 0 ) {
                    m_ActionBrowser.xAbort();
                }

                return aAction;
           }


           /**
            * Any ILAppException from the authority check is not caught here; it propagates through
            * execRTPTransfer to the caller.
            */
           boolean checkNewVoter( final ILAppObject newVoter ) throws ILAppException {

               boolean goodUser = true;

               // The user is asked only when the new voter lacks checkout authority. Any answer
               // other than NO_OPTION keeps the voter.
               if ( !getPIVRTPBrowser().userHasCheckoutAuth( newVoter ) ) {

                   int iMbState = ILMessageBox.askYesNoQuestion( null, ResourceManager.getString("errNoCheckoutAuthority") );
                   if ( iMbState == JOptionPane.NO_OPTION ) {
                       goodUser = false;
                   }
               }

               return goodUser;

           }

           /**
            * Filters the primary browser by the selected action. The result is false when no
            * action is selected or setUser throws, and icRTPUserObjectAction uses that to uncheck
            * its box.
            */
           protected boolean setUserFilter() {

                boolean status = false;
                ILAppObject curAction = getCurAction();
                if ( curAction != null ) {

                    try{
                        getPIVRTPBrowser().setUser( curAction );
                        status = true;
                    }catch(ILAppException ex){
                        showErrorMessage(ex);
                    }
                }

                return status;
           }


           /**
            * A null comment skips everything without an error. On success the approval is
            * announced as an "RTPApprove" ILEvent carrying the comment, the action table reloads
            * and the buttons are recomputed from allowModify. Any exception, checked or unchecked,
            * is rewrapped as an ILAppException that keeps only the message.
            */
           private void execRTPApprove( final ILAppObject action, String comment ) throws ILAppException  {

              if ( comment != null ) {
                  try {
                    getPIVRTPBrowser().approveRTP( action, comment );

                    Object[] args = { comment };
                    ILEvent event = new ILEvent("RTPApprove", args, this, true);
                    this.eventPerformed(event);

                    m_ActionTableModel.refresh();
                    enableButtons( m_ActionBrowser.allowModify() );
                  }
                  catch (Exception ex) {
                    throw new ILAppException(ex.getMessage());
                  }
              }


          }

          /**
           * Same sequence as execRTPApprove, calling rejectRTP and announcing an "RTPReject"
           * event.
           */
          private void execRTPReject( final ILAppObject action, String comment ) throws ILAppException  {

              if ( comment != null ) {
                  try {
                    getPIVRTPBrowser().rejectRTP( action, comment );

                    Object[] args = { comment };
                    ILEvent event = new ILEvent("RTPReject", args, this, true);
                    this.eventPerformed(event);

                    m_ActionTableModel.refresh();
                    enableButtons( m_ActionBrowser.allowModify() );
                  }
                  catch (Exception ex) {
                    throw new ILAppException(ex.getMessage());
                  }
              }

          }

          /**
           * Same sequence as execRTPApprove, but override takes no action object and works on the
           * whole process, announced as "RTPOverride".
           */
          private void execRTPOverride( String comment ) throws ILAppException  {

              if ( comment != null ) {
                  try {
                    getPIVRTPBrowser().override( comment );

                    Object[] args = { comment };
                    ILEvent event = new ILEvent("RTPOverride", args, this, true);
                    this.eventPerformed(event);

                    m_ActionTableModel.refresh();
                    enableButtons( m_ActionBrowser.allowModify() );
                  }
                  catch (Exception ex) {
                    throw new ILAppException(ex.getMessage());
                  }
              }

          }

          /**
           * Same sequence as execRTPOverride, calling abortRTP and announcing an "RTPAbort" event.
           */
          private void execRTPAbort( String comment ) throws ILAppException  {

              if ( comment != null ) {
                  try {
                    getPIVRTPBrowser().abortRTP( comment );

                    Object[] args = { comment };
                    ILEvent event = new ILEvent("RTPAbort", args, this, true);
                    this.eventPerformed(event);

                    m_ActionTableModel.refresh();
                    enableButtons( m_ActionBrowser.allowModify() );
                  }
                  catch (Exception ex) {
                    throw new ILAppException(ex.getMessage());
                  }
              }

          }

              // execRTPTransfer -- called by icRTPTransferAction and the RTPTransfer script command
              private void execRTPTransfer( final ILAppObject action, final String newVoter ) throws ILAppException  {

                  // Set to true only when this method opened the user browser transaction itself.
                  // Such a transaction is committed after a completed transfer, or aborted in
                  // finally if the method leaves before that.
                  boolean leaveUserBrowserOpen = false;
                  try {


                      if ( !m_userBrowser.isXOpen() ) {
                         try {
                             m_userBrowser.xOpen();
                            leaveUserBrowserOpen = true;
                         }
                         catch( Exception e ){
                            leaveUserBrowserOpen = false;
                            // The open failure is rethrown as ILAppException, so the caller
                            // reports it like any other transfer error.
                            throw new ILAppException(e.getMessage());
                         }
                      }

                      // The voter name is resolved to its user object by index. A negative index
                      // or a null object both mean the name is not a known user.
                      int voterIndex = m_userBrowser.getObjectIndex( newVoter );

                      ILAppObject voterObj = null;

                      if ( voterIndex < 0 || (voterObj = m_userBrowser.getObjectByIndex( voterIndex )) == null ) {
                            throw new ILAppException(ResourceManager.getString("errNoNewVoter"));
                      }

                      // If the user declines a voter without checkout authority, nothing is
                      // transferred and no event is posted. The action table is still refreshed
                      // below.
                      if ( checkNewVoter( voterObj ) ) {

                        // The flag is read at transfer time. A script can therefore set it through
                        // RTPSetTransferAll before calling RTPTransfer.
                        boolean transferAll = m_TransferAllFlagModel.isSelected();

                        // The transfer-all choice is posted as an "RTPSetTransferAll" event with a
                        // Boolean argument before the transfer runs, and the "RTPTransfer" event
                        // follows after it.
                        Object[] args = { transferAll? Boolean.TRUE : Boolean.FALSE };
                        ILEvent event = new ILEvent("RTPSetTransferAll", args, this, true);
                        this.eventPerformed(event);

                        if ( transferAll ) {
                            getPIVRTPBrowser().transferAll(action, voterObj);
                        }
                        else {
                            getPIVRTPBrowser().transfer(action, voterObj);
                        }

                        // Only a transaction this method opened is committed. The flag is cleared
                        // so the finally block does not also abort it.
                        if ( m_userBrowser.isXOpen() && leaveUserBrowserOpen ) {
                            m_userBrowser.xCommit();
                            leaveUserBrowserOpen = false;
                        }

                        Object[] args2 = { newVoter };
                        event = new ILEvent("RTPTransfer", args2, this, true);

                        this.eventPerformed(event);

                      }
                  }
                  finally {
                      // Reached after a commit with nothing left to do, or after a failure or a
                      // declined voter, in which case an owned transaction that was not committed
                      // is aborted.
                      if ( m_userBrowser.isXOpen() && leaveUserBrowserOpen ) {
                          m_userBrowser.xAbort();
                          leaveUserBrowserOpen = false;
                      }
                  }

                  // Runs after the user browser transaction is closed, and also when the voter was
                  // declined. It is skipped when an exception leaves the try block above.
                  try {
                    m_ActionTableModel.refresh();
                    enableButtons( m_ActionBrowser.allowModify() );
                  }
                  catch (Exception ex) {
                    throw new ILAppException(ex.getMessage());
                  }

              }  //execRTPTransfer


       //this section is for scripting purposes

       public void RTPApprove( String comment ) throws ILScriptException, ILScriptUserAbortException  {

          // Script entry point. The comment comes from the caller instead of a dialog, so a null
          // comment makes the call a no-op. Every failure is returned as ILScriptException.
          try {
            beginBusyState();

            ILAppObject action = getCurAction();
            if ( action == null )
                 throw new ILScriptException(ResourceManager.getString("errNoAction"));

            execRTPApprove( action, comment );
          }
          catch (ILAppException ex) {
            throw new ILScriptException(ex);
          }
          finally {
              endBusyState();
          }
       }


       /**
        * Script form of reject: uses the currently selected action and returns failures as
        * ILScriptException.
        */
       public void RTPReject( String comment ) throws ILScriptException  {

           try {
              beginBusyState();

              ILAppObject action = getCurAction();
              if ( action == null )
                  throw new ILScriptException(ResourceManager.getString("errNoAction"));

             execRTPReject( action, comment );
           }
           catch (ILAppException ex) {
             throw new ILScriptException(ex);
           }
           finally {
               endBusyState();
           }

       }

       /**
        * Script form of override: needs no selected action and passes the comment straight to
        * execRTPOverride.
        */
       public void RTPOverride( final String comment ) throws ILScriptException  {

           try {
              beginBusyState();

              execRTPOverride( comment );
           }
           catch (ILAppException ex) {
             throw new ILScriptException(ex);
           }
           finally {
               endBusyState();
           }

       }

       /**
        * Script form of abort: needs no selected action and passes the comment straight to
        * execRTPAbort.
        */
       public void RTPAbort( final String comment ) throws ILScriptException  {

           try {
              beginBusyState();

              execRTPAbort( comment );
           }
           catch (ILAppException ex) {
             throw new ILScriptException(ex);
           }
           finally {
               endBusyState();
           }

       }


       /**
        * Script form of transfer: it reads the voter from its argument instead of the combo, but
        * runs the same validation.
        */
       public void RTPTransfer( String newVoter ) throws ILScriptException, ILScriptUserAbortException  {

           try {

              beginBusyState();

              ILAppObject action = getCurAction();
              if ( action == null )
                  throw new ILScriptException(ResourceManager.getString("errNoAction"));

              // The combo selection is set to the given name before the checks, so the same
              // emptiness tests as in icRTPTransferAction apply.
              m_userModel.setSelectedItem(newVoter);
              if (m_userModel.isEmpty() || m_userModel.isSelectionEmpty() || newVoter == null){
                    throw new ILScriptException(ResourceManager.getString("errNoNewVoter"));
              }

              execRTPTransfer( action, newVoter );
           }
           catch (ILAppException ex){
              throw new ILScriptException(ex);
           }
              finally {
              endBusyState();
           }
       }

       /**
        * Only sets the checkbox model, with no busy state and no browser call. execRTPTransfer
        * reads the model at the next transfer.
        */
       public void RTPSetTransferAll( boolean transferAll ) throws ILScriptException, ILScriptUserAbortException  {

           m_TransferAllFlagModel.setSelected(transferAll);
      }

}  //end of class CSRTPObjectsViewerLocalEventManager
