package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ConflictBrowser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

/**
 * Handles functionality of ILExportToWSManager and another associated objects.
 */
public class ILExportToWSManager
    extends ILObjectDialogManager
{
    /**
     * Instance name.
     */
    public static final String EM_NAME = "ILExportToWSManager";

    /** Model of a combobox of WS names */
    protected ILBaseComboBoxModel m_comboBoxModel;

    /** Model of a check box */
    protected JToggleButton.ToggleButtonModel m_checkBoxModel;

    /** Event manager for displaying of the object list */
    protected ILBrowserViewerLocalEventManager m_emObjects;

    /**
     * Constructor for the ILExportToWSManager object
     *
     * @param browser Initial browser
     * @exception ILAppException Exception
     * @exception ILTableModelException Exception
     */
    public ILExportToWSManager( WSBrowser browser )
        throws ILAppException, ILTableModelException
    {
        // The browser must also be a DependencyBrowser. The other methods cast it to
        // WSDependencyBrowser, so any other WSBrowser fails with a ClassCastException here or
        // later.
        super( (DependencyBrowser)browser, EM_NAME );
    }

    /**
     * Builds a new event manager for the dependency criteria panel
     *
     * @param browser Browser
     * @return new ILDependencyCriteriaLocalManager object
     * @exception ILAppException Indicates error has occurred
     */
    protected ILDependencyCriteriaLocalManager getDependencyCriteriaLocalManager( Browser browser )
        throws ILAppException
    {
        // The criteria panel is built from the criteria held by the browser, read through a cast
        // to WSDependencyBrowser.
        return new ILDependencyCriteriaLocalManager( this, ( (WSDependencyBrowser)browser ).getDependencyCriteria(), getActionComponentModel() );
    }

    /**
     * Returns the table model of the dialog.
     *
     * @param browser Browser
     * @return the table model
     * @exception ILAppException Indicates error has occurred
     * @exception ILTableModelException Indicates error has occurred
     */
    protected ILObjectDialogTableModel getObjectDialogTableModel( Browser browser )
        throws ILAppException, ILTableModelException
    {
        // Ignores the argument and returns the model built by initTableModel. The field stays null
        // until that method has run.
        return m_TableModel;
    }

    /**
     *  Applies changes
     */

    protected void onApply()
    {
        // Do nothing.
    }

    /**
     * Disable OK button
     */

    protected void disableOk()
    {
        // Do nothing.
    }

    /**
     * Registers the commands
     */
    protected void addActions()
    {
        super.addActions();
        // The broadcast message is set only after the base actions are registered. It is set again
        // after each dependency update.
        setBroadcastMessage();
    }

    /**
     * Recalculates the information based on the new dependency
     *
     * @exception ILAppException Indicates error has occurred
     * @exception ILTableModelException Indicates error has occurred
     */
    protected void dependencyUpdated()
        throws ILAppException, ILTableModelException
    {
        super.dependencyUpdated();
        setBroadcastMessage();
    }

    /**
     * Initiates the main table model.
     *
     * @param browser Browser
     * @exception ILAppException Indicates error has occurred
     * @exception ILTableModelException Indicates error has occurred
     */
    protected void initTableModel( Browser browser )
            throws ILAppException, ILTableModelException
    {
        // Table model of list of objects
        m_TableModel = new icILBrowserTableModel( this, (WSDependencyBrowser)browser );

        // Self created event manager for objects
        m_emObjects = new ILBrowserViewerLocalEventManager( "PI", (icILBrowserTableModel)m_TableModel, this );
        m_emObjects.setSuppressScriptTableConfig();

        // The target list holds every workspace name except the one this browser already shows, so
        // the source workspace cannot be picked as the target.
        String wsNames[] = Application.getWSNames();

        m_comboBoxModel = new ILBaseComboBoxModel( wsNames );

        String currentWSName = ((WSBrowser)browser).getWSName();

        m_comboBoxModel.removeObject( currentWSName );

        // With no other workspace left, the combo box has no selection, and execOK then reports
        // errWSNameNotSet.
        if ( 0 < m_comboBoxModel.getSize() )
        {
            m_comboBoxModel.setSelectedItemAt( 0 );
        }

        m_checkBoxModel = new JToggleButton.ToggleButtonModel();
        // Starts cleared. Its state is passed to the export as isSetToIterated.
        m_checkBoxModel.setSelected( false );
    }

    /**
     * Creates dialog
     *
     * @param frame Owner
     * @return new dialog object
     */
    public ILBaseDialog createDialog( JFrame frame )
    {
        // Uses the models set up in initTableModel, so that method must have run before the dialog
        // is created.
        attach( new ILExportToWSDialog( frame, getActionComponentModel(), m_depCritLocManager,
                                        m_comboBoxModel, m_checkBoxModel,
                                        (ILBaseBrowserViewer)m_emObjects.getViewer()
                                      )
              );

        return getDialog();
    }

    /**
     * Processes "OK" button.
     */
    protected void execOK()
    {
        try
        {
            // Paired with endBusyState in the finally block, so the busy state ends on every exit,
            // including the early return and any exception.
            beginBusyState();

            Object objWSName = m_comboBoxModel.getSelectedItem();

            // A missing selection, or a name that is blank after trimming such as "  ", is
            // rejected before any conflict check.
            if (    null == objWSName ||
                    null == objWSName.toString() ||
                    0 >= objWSName.toString().trim().length()
               )
            {
                 String message = ResourceManager.getString( "errWSNameNotSet" );

                 throw new ILAppException( message );
            }

            String wsName = objWSName.toString().trim();

            // If the frame loss is not allowed, nothing is exported and the dialog stays open.
            if ( !ILUndoRedoFrame.isFrameLossAllowed( wsName, getWindow() ) )
                return;

           boolean overrideConflict;

           overrideConflict = toOverrideConflict( wsName );

           // The export runs only when the conflict check approves it. Otherwise the method ends
           // without a message and the dialog stays open.
           if( overrideConflict )
            {
                execExport( wsName, overrideConflict, m_checkBoxModel.isSelected() );
            }
        }
        catch ( Exception e )
        {
            // Every exception, runtime ones included, is shown in a message and leaves the dialog
            // open.
            showErrorMessage( e );
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Executes exporting to worspace
     */
    protected void execExport( String wsName,
                               boolean overrideConflict,
                               boolean isSetToIterated )
        throws ILAppException
    {
        // Every shown row is selected first, so the checkout covers the whole list and not only
        // the rows the user picked.
        selectAllBrowserObjects();

        ((WSDependencyBrowser)m_TableModel.getBrowser()).
                                        checkOut( wsName, true, overrideConflict,
                                                  isSetToIterated
                                                );
        // Create an event for the RM that we are done exporting
        Object[] args = new Object[] { wsName,
                                       new Boolean( overrideConflict ),
                                       new Boolean( isSetToIterated )
                                     };
        // Listeners get the workspace name and both flags, in this order, and only after checkOut
        // returned without an exception.
        ILEvent theEvent = new ILEvent( "exportToWS", args, this, true );
        eventPerformed( theEvent );

        // Not reached when checkOut throws, so a failed export fires no event and leaves the
        // dialog open.
        closeDialog( 1 );
    }

     /**
      * Handles the export to workspace from a script.  Set the dependency
      * criteria before calling this function.
      *
      * @param wsName Workspace name
      * @param overrideConflict Override flag
      * @param isSetToIterated Flag to make objects in the Workspace iterated
      * @exception ILScriptException Indicates error has occurred
      */
    public void exportToWS( String wsName, boolean overrideConflict,
                            boolean isSetToIterated )
        throws ILScriptException
    {
        try
        {
            // Unlike execOK, this path does no name check, no frame loss check and no conflict
            // dialog.
            execExport( wsName, overrideConflict, isSetToIterated );
        }
        catch (  Exception e )
        {
            // Only the message is kept; the original exception type and stack trace are dropped.
            throw new ILScriptException( e.getMessage() );
        }
    }

    /**
     * Determines whether to override conflict
     *
     * @param wsName WS name
     * @return true to override conflict, false otherwise
     * @exception ILAppException Indicates error has occurred
     * @exception ILTableModelException Indicates error has occurred
     */
    protected boolean toOverrideConflict( String wsName )
                                        throws ILAppException, ILTableModelException
    {
        // Guards direct callers as well. execOK has already trimmed and checked the name.
        if ( null == wsName || 0 >= wsName.trim().length() )
           throw new IllegalArgumentException( ResourceManager.getString("errWSNameNotSet") );

        wsName = wsName.trim();

        // Selects the same full set that execExport checks out, so the conflict check and the
        // export cover the same objects.
        selectAllBrowserObjects();

        ConflictBrowser conflictBrowser = ((WSDependencyBrowser)m_TableModel.getBrowser()).checkoutConflict( wsName, true );

        // Only a result of exactly 1000 lets the export go ahead. Any other result cancels it.
        return  (1000 == ILConflictDialog.checkForConflicts( getDialog(), conflictBrowser, getOverrideFlags() ));
    }

    /**
     * Selects all rows in the browser.
     *
     * @exception ILAppException Indicates error has occurred
     */

    protected void selectAllBrowserObjects()
        throws ILAppException
    {
        WSDependencyBrowser browser = ((WSDependencyBrowser)m_TableModel.getBrowser());

        // Builds the indices 0 to n-1. For example, 3 shown objects give {0, 1, 2}, and 0 give an
        // empty selection.
        int nShownObjCount = browser.shownObjCount();

        int[] selected = new int[nShownObjCount];

        for (int i = 0 ; i < nShownObjCount ; i++ )
            selected[i] = i;

        browser.setSelection( selected );
    }

    /**
     * Special dummy table model
     *
     */
    static class icILBrowserTableModel
        extends ILBrowserTableModel
        implements ILObjectDialogTableModel
    {
        /**
         * Table model that only lists the objects to export. Its database, transaction and removal
         * methods do nothing, and it never reports a modification.
         */
        private final ILExportToWSManager manager;

        /**
         * Constructor for the ic table model.
         *
         * @param browser Initial browser
         * @exception ILTableModelException Exception
         * @exception ILAppException Exception
         */
        icILBrowserTableModel( ILExportToWSManager manager, WSDependencyBrowser browser )
            throws ILTableModelException, ILAppException
        {
            super( browser );

            this.manager = manager;

        }

        /**
         * Provides reference to the selection model for the table view
         * @return reference to the selection model for the table
         */

        public ListSelectionModel getTableSelectionModel()
        {
            return getSelectionModel();
        }

        /**
         * Sets the dependency criteria in the browser to the given dependency
         * criteria and then refreshes the model so that it will reflect the
         * new values.
         *
         * @param depCriteria Dependency criteria
         * @exception ILAppException Indicates error has occurred
         */
        public void setDependencyCriteria( DependencyCriteria depCriteria )
            throws ILAppException
        {
            ((WSDependencyBrowser)getBrowser()).setDependencyCriteria( depCriteria );

            try
            {
                // Refreshes after the criteria change so the list shows the objects they now
                // select. A failure comes back as ILAppException carrying only the message.
                refresh();
            }
            catch ( ILTableModelException tme )
            {
                throw new ILAppException(tme.getMessage());
            }
        }

        /**
         * Applies changes to the database
         */
        public void applyChangesToDatabase()
            throws ILAppException
        {
            // Do nothing for this instance
        }

        /**
         * Aborts any outstanding checkin/out transactions.
         *
         * @exception ILAppException Indicates error has occurred
         */
        public void abortTransaction()
            throws ILAppException
        {
            // Do nothing for this instance
        }

        /**
         * Returns the document for editing rows
         *
         * @return the document for editing rows
         */
        public ILPlainDocument getDocumentForRows()
        {
            // There are no editable rows, so callers get null here.
            return null;
        }

        /**
        * Removes all selected objects from the table.
        *
        * @exception ILAppException Indicates error has occurred
        */
        public void removeSelectedObjects( boolean refresh )
            throws ILAppException
        {
            // Do nothing for this instance
            return;
        }

        /**
         * Return TRUE if model has been modified by user
         *
         * @return TRUE if model has been modified by user
         */
        public boolean isModelModified()
            throws ILAppException
        {
            return false;
        }
    }
}
