/*
 * Runs a table-configuration dialog with tabs for displayed columns, sort order, object filters
 * and saved profiles. Each tab's data lives in its own sub-manager, and all four sub-managers
 * share one action model and one mutable working configuration. Button actions in the shared model
 * call back into the on* handlers, which read the current selection from a sub-manager, apply the
 * change through an exec* method and then recheck which buttons are enabled. Script methods make
 * the same edits with a trailing flag of true, select the matching tab when a dialog exists, and
 * rethrow failures as ILScriptException. The constructor must run addActions before
 * initLocalEventManagers. After that, createDialog builds the window, and execOk produces the
 * resulting TableConfig, closes the dialog and notifies the optional listener.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationDisplayColumnsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationDisplayColumnsPanel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsPanel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterTableModel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationProfileSelectionEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationProfileSelectionPanel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationSortColumnsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationSortColumnsPanel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Operator;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Registered with the base event manager under the name "TableConfig". The visibility flags below
 * are read only when createDialog builds the tabs, so their setters must be called before
 * createDialog to take effect.
 */
public class ILTableConfigurationEventManager extends ILEventManager  {

    //table config produced by execOk
    protected TableConfig m_tableconfig;
    /**
     * Shared by the dialog and all four sub-managers. Actions are looked up and enabled by string
     * id, for example "ATabConfigOK", so the ids used in addActions must match those passed to
     * setEnabled and getAction.
     */
    protected ILActionComponentModel m_acm;

    //management of displayed columns
    protected ILTableConfigurationDisplayColumnsEventManager  m_emLocalDisplay;

    //management of saved table configurations
    protected ILTableConfigurationProfileSelectionEventManager  m_emLocalProfiles;

    //management of sorted columns
    protected ILTableConfigurationSortColumnsEventManager  m_emLocalSort;

    //management of filters
    protected ILTableConfigurationFilterObjectsEventManager  m_emLocalFilter;

    //indicates whether the filter panel should be visible
    private boolean m_bExposeFilterPanel;

    //indicates whether only the column display panel should be visible
    private boolean m_bOnlyVisiblePanel = false;

    /**
     * When set, createDialog passes a null profile panel to the dialog instead of building the
     * saved-configuration selector.
     */
    private boolean m_bInVisibleSaveTableConfig = false;

    //indicates whether the sort columns panel should be visible
    private boolean m_bInvisibleSortPanel = false;

    //when set, execOk always passes true as the second argument of createTableConfig
    private boolean m_bScriptAll = false;

    //indicates whether the display columns panel should be visible
    private boolean m_bInvisibleAttribPanel = false;

    /**
     * Optional listener, possibly null, that receives an ActionEvent with command "ok" after
     * execOk has closed the dialog.
     */
    protected ActionListener m_OKlistener;

    /**
     * Direction codes for onRearrangeDisplay and onRearrangeSort. Those methods test only for
     * DOWN, so any other value takes the upward branch.
     */
    public static final int UP = 1;
    public static final int DOWN = 0;


    /**
     * OK button action. It also listens to the filter table model, to which initLocalEventManagers
     * attaches it. enableSaveOkAction can later turn it on or off depending on whether any column
     * is displayed.
     */
    static class TabConfigOKAction extends ILAction implements TableModelListener {

        private final ILTableConfigurationEventManager manager;

        public TabConfigOKAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            // Disabled until either a filter-model change or a column edit enables it.
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onOk();
        }

        //enable the OK action whenever the filter table model changes
        public void tableChanged(TableModelEvent e) {
            // Enables the action for every kind of model event, including row removals; a later
            // call to enableSaveOkAction may disable it again.
            super.setEnabled(true);
        }
     }


    /**
     * Cancel action. It is enabled from the start and routes to onCancel, which closes the dialog
     * with status 2.
     */
    static class TabConfigCancelAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigCancelAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onCancel();
        }
    }


    /**
     * Save action. It starts disabled, enableSaveOkAction turns it on only while the profile name
     * is non-empty, and it is disabled again after each successful save or save-as.
     */
    static class TabConfigSaveAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigSaveAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
         }

         public void actionPerformed(ActionEvent e) {
            manager.onSave();
         }
    }


    /**
     * Save-as action, enabled from the start. It opens the naming dialog through onSaveAs.
     */
    static class TabConfigSaveAsAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigSaveAsAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(true);
         }

        public void actionPerformed(ActionEvent e) {
            manager.onSaveAs();
        }

    }


    /**
     * Delete action. It starts disabled and calls onDelete, which asks for confirmation before
     * deleting the current profile.
     */
    static class TabConfigDeleteAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigDeleteAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onDelete();
        }
    }


    /**
     * Moves the columns selected in the undisplayed list into the displayed list through
     * onAddDisplay.
     */
    static class TabConfigAddDisplayAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigAddDisplayAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onAddDisplay();
        }
    }

    /**
     * Removes the selected displayed columns through onRemoveDisplay.
     */
    static class TabConfigRemoveDisplayAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigRemoveDisplayAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onRemoveDisplay();
        }
    }




    /**
     * Moves the displayed selection up by passing UP to onRearrangeDisplay.
     */
    static class TabConfigUpDisplayAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigUpDisplayAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
         }

        public void actionPerformed(ActionEvent e) {
           manager.onRearrangeDisplay(ILTableConfigurationEventManager.UP);
        }
    }


    /**
     * Moves the displayed selection down by passing DOWN to onRearrangeDisplay.
     */
    static class TabConfigDownDisplayAction extends ILAction {
        private final ILTableConfigurationEventManager manager;

        public TabConfigDownDisplayAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
         }

        public void actionPerformed(ActionEvent e) {
           manager.onRearrangeDisplay(ILTableConfigurationEventManager.DOWN);
        }
    }


    /**
     * Adds the selected source columns to the sort order through onAddSort.
     */
    static class TabConfigAddSortAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigAddSortAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onAddSort();
        }
    }

    /**
     * Removes the selected sort columns through onRemoveSort.
     */
    static class TabConfigRemoveSortAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigRemoveSortAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            manager.onRemoveSort();
        }
    }



    /**
     * Moves the selected sort column up by passing UP to onRearrangeSort.
     */
    static class TabConfigUpSortAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigUpSortAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
         }

        public void actionPerformed(ActionEvent e) {
           manager.onRearrangeSort(ILTableConfigurationEventManager.UP);
        }
    }


    /**
     * Moves the selected sort column down by passing DOWN to onRearrangeSort.
     */
    static class TabConfigDownSortAction extends ILAction {

        private final ILTableConfigurationEventManager manager;

        public TabConfigDownSortAction(ILTableConfigurationEventManager manager,
                            String id) {
            super(id);
            this.manager = manager;
            super.setEnabled(false);
         }

        public void actionPerformed(ActionEvent e) {
           manager.onRearrangeSort(ILTableConfigurationEventManager.DOWN);
        }
    }




    /**
     * Builds the action set and the sub-managers for the given starting configuration. If either
     * step throws ILAppException, removeManager runs before the exception is rethrown to the
     * caller, so a failed constructor leaves no registered manager behind. A null listener is
     * allowed.
     */
    public ILTableConfigurationEventManager(TableConfig tableconfig,
                                            boolean bExposeFilterPanel,
                                            int typeOfFilter,
                                            ActionListener l)
                                                       throws ILAppException {
        // Registers this manager under the name "TableConfig".
        super("TableConfig");

        // shared action component model
        m_acm = new ILActionComponentModel();
        // Stored for createPanels, which adds the filter tab only while this flag is true. When it
        // is false, typeOfFilter is replaced by -1 below.
        m_bExposeFilterPanel = bExposeFilterPanel;


        m_OKlistener=l;

       //if not displaying the filter panel, clear the filter type
       if (!m_bExposeFilterPanel)
         typeOfFilter=-1;


       // addActions must come first, because initLocalEventManagers fetches "ATabConfigOK" by id
       // and casts it to TableModelListener.
       try {
           addActions();
           initLocalEventManagers(tableconfig,typeOfFilter);
       }
       catch (ILAppException appe) {
             // Runs before the exception is rethrown, whichever of the two steps failed.
             removeManager();
             throw appe;
         }
    }



    /**
     * Returns the three working models in a fixed order: index 0 holds the displayed columns,
     * index 1 the sorted columns, and index 2 the filter rows.
     */
    protected ILGenTableModel[] getTableModels(){

        ILGenTableModel[] atmTableModels
                                 = new ILGenTableModel[3];
        atmTableModels[0]=m_emLocalDisplay.getDisplayColumns();
        atmTableModels[1]=m_emLocalSort.getSortedColumns();
        atmTableModels[2]=m_emLocalFilter.getTableModel();
        return atmTableModels;
    }



    /**
     * Builds the profile panel first, unless it is hidden, because the dialog constructor takes it
     * as an argument. The dialog is then attached before its tabs are created, and createPanels
     * passes it on to the filter sub-manager.
     */
    public ILTableConfigurationDialog createDialog(JFrame frame) {
        ILTableConfigurationProfileSelectionPanel
                    profilePanel =  m_bInVisibleSaveTableConfig ? null : m_emLocalProfiles.createPanel(frame);
        ILTableConfigurationDialog dlgResult =
                  new ILTableConfigurationDialog( frame,
                                            m_acm,profilePanel);

        attach(dlgResult);
        createPanels(dlgResult);
        return dlgResult;
    }



    /**
     * Same as the JFrame variant, but the dialog and profile panel are owned by a parent JDialog.
     */
    public ILTableConfigurationDialog createDialog(JDialog jd) {

        ILTableConfigurationProfileSelectionPanel
                    profilePanel =  m_bInVisibleSaveTableConfig ? null : m_emLocalProfiles.createPanel(jd);


        ILTableConfigurationDialog dlgResult =
                  new ILTableConfigurationDialog( jd,
                                            m_acm,profilePanel);

        attach(dlgResult);
        createPanels(dlgResult);
        return dlgResult;
    }


    /**
     * Tabs are added in the order display, sort, filter, and each is skipped according to its
     * flag. With all three shown they sit at indices 0, 1 and 2. Hiding one shifts every tab after
     * it down by one: with the sort tab hidden, for example, the filter tab sits at index 1.
     */
    private void createPanels(ILTableConfigurationDialog dlgResult){
        if (!m_bInvisibleAttribPanel) {
              ILTableConfigurationDisplayColumnsPanel
                   displayPanel=m_emLocalDisplay.createPanel();
              displayPanel.setName(ResourceManager
                                  .getString("lblTCTabColumnDisplay"));
              dlgResult.addTab(displayPanel);
        }

        // When only the column display panel is requested, neither the sort tab nor the filter tab
        // is added, whatever the other flags say.
        if (!m_bOnlyVisiblePanel) {
              if (!m_bInvisibleSortPanel) {
                  ILTableConfigurationSortColumnsPanel
                     sortPanel=m_emLocalSort.createPanel();
                  sortPanel.setName(ResourceManager
                                    .getString("lblTCSCSortOrder"));
                  dlgResult.addTab(sortPanel);
            }

            // The filter panel is built with the dialog as its argument, unlike the display and
            // sort panels.
            if (m_bExposeFilterPanel)  {
               ILTableConfigurationFilterObjectsPanel
                            filterPanel=
                            m_emLocalFilter.createPanel(dlgResult);
               filterPanel.setName(ResourceManager
                                    .getString("lblTCTabFilterObjects"));
               dlgResult.addTab(filterPanel);
            }
        }
    }




    /**
     * Closing the window counts as a cancel: the dialog closes with status 2 and a "cancel" event
     * is fired.
     */
    public void closeWindow() {
        onCancel();
    }


    /**
     * All four sub-managers share one ILMutableTableConfiguration built from typeOfFilter, which
     * is -1 when the filter panel is hidden. The profile manager is created last because it takes
     * the other three managers, together with the incoming TableConfig, so that loading, zeroing
     * and saving profiles can reach every tab's state.
     */
    protected void initLocalEventManagers(TableConfig tableconfig,int typeOfFilter)
                                   throws ILAppException   {
        ILMutableTableConfiguration tableconfigInput=
                                new ILMutableTableConfiguration(typeOfFilter);

       m_emLocalFilter=new ILTableConfigurationFilterObjectsEventManager(
                                                   m_acm,tableconfigInput,this);
       m_emLocalDisplay=new ILTableConfigurationDisplayColumnsEventManager(
                                                   tableconfigInput,this,m_acm);
       m_emLocalSort=new ILTableConfigurationSortColumnsEventManager(
                                                   tableconfigInput,this,m_acm);
       m_emLocalProfiles =
        new ILTableConfigurationProfileSelectionEventManager(
                                                   tableconfigInput,
                                                   tableconfig,
                                                   this,
                                                   m_emLocalFilter,
                                                   m_emLocalDisplay,
                                                   m_emLocalSort,
                                                   m_acm);

      //register the filter table model with the OK button
      m_emLocalFilter.getTableModel()
         .addTableModelListener((TableModelListener)m_acm.getAction("ATabConfigOK"));
    }




    /**
     * Casts the base-class window to the dialog type. Script methods check the result for null
     * before switching tabs, so they can also run when no dialog has been built.
     */
    public ILTableConfigurationDialog getDialog() {
        return (ILTableConfigurationDialog) getWindow();
    }



     /**
      * Registers all thirteen button actions under the ids used elsewhere with setEnabled and
      * getAction. Each action keeps a reference to this manager and forwards its click to the
      * matching on* handler.
      */
     protected void addActions() {

        m_acm.addAction(new TabConfigOKAction(this, "ATabConfigOK"));
        m_acm.addAction(new TabConfigCancelAction(this, "ATabConfigCancel"));

        m_acm.addAction(new TabConfigAddDisplayAction(this,"ATabConfigAddDisp"));
        m_acm.addAction(new TabConfigRemoveDisplayAction(this,
                                                    "ATabConfigRemDisp"));
        m_acm.addAction(new TabConfigUpDisplayAction(this,
                                                    "ATabConfigUpDisp"));
        m_acm.addAction(new TabConfigDownDisplayAction(this,
                                                    "ATabConfigDownDisp"));

        m_acm.addAction(new TabConfigAddSortAction(this,"ATabConfigAddSort"));
        m_acm.addAction(new TabConfigRemoveSortAction(this,
                                                    "ATabConfigRemSort"));
        m_acm.addAction(new TabConfigUpSortAction(this,
                                                    "ATabConfigUpSort"));
        m_acm.addAction(new TabConfigDownSortAction(this,
                                                    "ATabConfigDownSort"));

        m_acm.addAction(new TabConfigSaveAction(this, "ATabConfigSave"));
        m_acm.addAction(new TabConfigSaveAsAction(this, "ATabConfigSaveAs"));
        m_acm.addAction(new TabConfigDeleteAction(this,"ATabConfigDel"));

    }


    /**
     * Returns the configuration from the last successful execOk. It is null before any OK, after
     * execDelete, or when createTableConfig returned null.
     */
    public TableConfig getCurrentTableConfig() {

        return m_tableconfig;
    }


    public ILTableConfigurationFilterTableModel  getFilterTableModel() {
        return m_emLocalFilter.getTableModel();
    }

    /**
     * Clears the flag that createPanels reads and asks the profile manager to zero the local
     * filter. To drop the tab, it must be called before createDialog.
     */
    public void setInVisibleFilterPanel() {

        m_bExposeFilterPanel=false;

        m_emLocalProfiles.zeroLocalFilter();
    }

    /**
     * Forwards the filter type to the profile manager. It does not change the m_bExposeFilterPanel
     * flag.
     */
    public void setTypeOfFilter(int typeOfFilter) {
        m_emLocalProfiles.setTypeOfFilter(typeOfFilter);
    }

    /**
     * Besides limiting createPanels to at most the display tab, asks the profile manager to zero
     * both the local sort and the local filter.
     */
    public void setOnlyVisiblePanel() {
        m_bOnlyVisiblePanel=true;
        m_emLocalProfiles.zeroLocalSort();
        m_emLocalProfiles.zeroLocalFilter();
    }

    /**
     * Read only by createDialog, where it replaces the profile panel with null.
     */
    public void setInVisibleSaveTableConfig() {
        m_bInVisibleSaveTableConfig=true;
    }


    /**
     * Read only by createPanels, where it skips the sort tab.
     */
    public void setInVisibleSortPanel() {
        m_bInvisibleSortPanel=true;
    }

    /**
     * Makes execOk pass true as createTableConfig's second argument even when no tab was modified.
     */
    public void setScriptAll() {
        m_bScriptAll=true;
    }

    /**
     * Read only by createPanels, where it skips the display-columns tab.
     */
    public void setInVisibleAttribPanel() {
        m_bInvisibleAttribPanel=true;
    }



    /**
     * Wraps execOk in a busy state that ends in the finally block. An ILAppException is shown to
     * the user as a message rather than propagated, so the dialog stays open when creating the
     * configuration fails.
     */
    public void onOk() {
      beginBusyState();
      try {
        execOk();
      }
      catch (ILAppException appe){
         showErrorMessage(appe);
      }
      finally {
        endBusyState();
      }
    }

    /**
     * Delegates to execCancel, which closes the dialog with status 2 and then fires the "cancel"
     * event.
     */
    public void onCancel() {
       execCancel();
    }


    /**
     * Plain Save is possible only when the profile manager reports a non-empty name; an empty
     * string returns false.
     */
    public boolean isSaveApplicable() {

      String sName=m_emLocalProfiles.getProfileName();
      return sName.length()>0;
    }

  /**
   * For example, removing the last displayed column makes getNumElements 0, so OK and Save-as are
   * disabled, and Save as well if a name exists. Adding one column back enables them again. Save
   * is changed only while a profile name exists, so with an empty name it keeps its previous
   * state.
   */
  protected void enableSaveOkAction() {

      boolean bEnable
        =m_emLocalDisplay.getDisplayColumns().getNumElements()>0;
      if (isSaveApplicable())
        m_acm.setEnabled("ATabConfigSave",bEnable);
      m_acm.setEnabled("ATabConfigOK",bEnable);
      m_acm.setEnabled("ATabConfigSaveAs",bEnable);
  }



    /**
     * A null selection does nothing and leaves the button states unchanged. Otherwise each column
     * is added separately, and the buttons are rechecked once after the loop.
     */
    public void onAddDisplay() {

          String[] asaColumns=m_emLocalDisplay.getSelectedUndisplayed();
          if (asaColumns!=null) {
              for (int i=0;i<asaColumns.length;i++)
                  execAddDisplay(asaColumns[i]);
              enableSaveOkAction();
          }
    }




    /**
     * A null selection does nothing. Otherwise columns are removed one at a time, and the buttons
     * are rechecked once afterwards.
     */
    public void onRemoveDisplay() {

        //allow multiple remove of displayed columns
        String[] asaColumns=m_emLocalDisplay.getSelectedDisplayed();
        if (asaColumns!=null) {
            for (int i=0;i<asaColumns.length;i++)
               execRemDisplay(asaColumns[i]);
            enableSaveOkAction();
        }

    }


    /**
     * For DOWN, the item below the selection and the first selected displayed column are passed as
     * (sBelow, selection[0]), and nothing moves unless both exist. For UP, the item above and
     * sBelow are passed, and only the item above is required. In both cases the buttons are
     * rechecked only when a move was made.
     */
    public void onRearrangeDisplay(int iButton) {

         //get the currently "below" selected item
         String sBelow=m_emLocalDisplay.getBelowSelected();

         //execute the rearrangement
         if (iButton==DOWN) {
           //in this case get the first source
           String[] asaSource=m_emLocalDisplay.getSelectedDisplayed();
           if (asaSource!=null && sBelow!=null) {
               execDisplayDown(sBelow,asaSource[0]);
               enableSaveOkAction();
           }
         }
         else {
            //in this case get the one above
            String sAbove=m_emLocalDisplay.getAboveSelected();
            if (sAbove!=null) {
               execDisplayUp(sAbove,sBelow);
               enableSaveOkAction();
            }
         }
    }




    /**
     * Each selected source column is added to the sort order in array order. A null selection does
     * nothing.
     */
    public void onAddSort() {

          //allow multiple add of sortable columns
          String[] asaColumns=m_emLocalSort.getSelectedSource();
          if (asaColumns!=null) {
             for (String sColumn:asaColumns)
              execAddSort(sColumn);
             enableSaveOkAction();
          }
    }



    /**
     * Each selected target column is removed from the sort order. A null selection leaves the
     * buttons unchanged.
     */
    public void onRemoveSort() {

        String[] asaColumns=m_emLocalSort.getSelectedTarget();
        if (asaColumns!=null) {
             for (int i=0;i<asaColumns.length;i++)
               execRemoveSort(asaColumns[i]);
             enableSaveOkAction();
       }
    }


    /**
     * Works like onRearrangeDisplay, but both directions go through execRearrangeSort. For DOWN
     * the arguments are (sBelow, selection[0]); for UP they are (sAbove, sBelow).
     */
    public void onRearrangeSort(int iButton) {

         //get the element that's "below"
         String sBelow=m_emLocalSort.getBelowSelected();
         if (iButton==DOWN) {
            //in this case we're moving one of the target items down
            String[] asaTarget=m_emLocalSort.getSelectedTarget();
            if (asaTarget!=null && sBelow!=null) {
               execRearrangeSort(sBelow,asaTarget[0]);
               enableSaveOkAction();
            }
         }
         else {
              //we're moving something up
              String sAbove=m_emLocalSort.getAboveSelected();
              if (sAbove!=null) {
                 execRearrangeSort(sAbove,sBelow);
                 enableSaveOkAction();
              }
         }


    }


    /**
     * The current profile supplies the name shown in the naming dialog, and the administrator flag
     * from AdmUserObjectInfo is passed to that dialog. Saving happens only when the dialog ends
     * with DS_OK, using the chosen name and local-preferences choice. Save is then disabled,
     * because the modified flags have just been cleared.
     */
    public void onSaveAs() {

      beginBusyState();
      try {

         TableConfig tcSaveAsConfig = m_emLocalProfiles.getCurrentTableConfig();

         //check to see if admin
         AdmUserObjectInfo userObject = new AdmUserObjectInfo();
         boolean adminUserObject = userObject.isAdministrator();

         ILSaveAsConfigDialog sacDialog =
             new ILSaveAsConfigDialog( getDialog(),
                                           tcSaveAsConfig.getName(),
                                            adminUserObject,
                                         "lblTCSDConfigSaveAs",
                                         "lblTCSDPrefSelection",
                                          tcSaveAsConfig);
         sacDialog.showDefault();

         // A null new name saves nothing.
         if (sacDialog.getStatus() == ILBaseDialog.DS_OK)  {
            String sNewName = sacDialog.getNewName();
            boolean bLocal = sacDialog.isLocalPrefsSelected();

            if (sNewName!=null) {
                execSaveTableConfiguration(sNewName,bLocal);
                m_acm.setEnabled("ATabConfigSave",false);
            }
         }
      }
      catch (ILAppException ase){
          showErrorMessage(ase);
      }
      finally {
          endBusyState();
      }
    }




    /**
     * Passes a null name, which execSaveTableConfiguration routes to the no-argument save of the
     * current profile. On that branch the true flag is not used.
     */
    public void onSave() {

        beginBusyState();
        try {
            execSaveTableConfiguration(null,true);
            m_acm.setEnabled("ATabConfigSave",false);
        }
        catch (ILAppException app) {
            showErrorMessage(app);
        }
        finally {
              endBusyState();
        }
    }

    /**
     * Builds the confirmation text from a resource string plus the current profile name, and
     * deletes only when the user answers YES. Failures during the delete are shown as a message.
     * The busy state covers both the prompt and the delete.
     */
    public void onDelete() {

        beginBusyState();
        String sCurrentTableConfig = m_emLocalProfiles.getCurrentTableConfigName();

        String sTempBuffer = new String(ResourceManager.getString("lblTCFOPConfirmDelete")  + " " +
                                        sCurrentTableConfig);

        int iResult = ILMessageBox.showDialog(getWindow(),
                                                sTempBuffer,
                                                ResourceManager.getString("lblTCFOPTitleDelete"),
                                             ILMessageBox.YES_NO_OPTION, ILMessageBox.WARNING_MESSAGE);

        boolean bConfirm = (iResult == ILMessageBox.YES_OPTION);

        if (bConfirm) {
             try {
                 execDelete(sCurrentTableConfig);
             }
             catch (ILAppException app) {
                showErrorMessage(app);
             }
        }
        endBusyState();
    }




    /************************
     *     EXECUTE methods *
     ***********************/
    public void execOk() throws ILAppException {

       //determine whether the ok has originated as a result of *any* modification
       boolean bCreateLocalTableConfig=m_emLocalFilter.getModified()
                                      || m_emLocalDisplay.getModified()
                                      || m_emLocalSort.getModified();
       // Any edit in any tab drops the profile name, so createTableConfig gets null and true. For
       // example, if only the sort order changed, sName is null and the second argument is true.
       // With no edits and m_bScriptAll false, it gets the loaded profile name and false.
       String sName=bCreateLocalTableConfig?null:
                                           m_emLocalProfiles.getProfileName();
       m_tableconfig=m_emLocalProfiles.createTableConfig(sName,
                                             m_bScriptAll||bCreateLocalTableConfig);
       // A null configuration is treated as a cancel: the dialog closes with status 2 and a
       // "cancel" event fires instead of "ok".
       if (m_tableconfig==null)
          execCancel();
       else  {
           // m_tableconfig is already set at this point, so handlers of the "ok" event and the
           // listener can read it through getCurrentTableConfig. The order is event first, then
           // closeDialog(1), then the listener.
           eventPerformed(new ILEvent("ok",this));
           closeDialog(1);
           if (m_OKlistener!=null)
              m_OKlistener.actionPerformed(new ActionEvent(this,1,"ok"));
       }
    }


    /**
     * Closes the dialog with status 2 before firing "cancel". m_tableconfig is left as it was.
     */
    public void execCancel() {

        closeDialog(2);
        eventPerformed(new ILEvent("cancel",this));

    }


    /**
     * Passes false as the trailing flag, whereas the script methods call the same sub-manager
     * methods with true.
     */
    public void execAddDisplay(String sColumn) {

       m_emLocalDisplay.addVisibleColumn(sColumn,false);
    }


    public void execRemDisplay(String sColumn) {

       m_emLocalDisplay.removeVisibleColumn(sColumn,
                                            false);
    }


    /**
     * Both execDisplayUp and execDisplayDown call moveVisibleColumn with (moved, target); the
     * direction comes only from which neighbour the caller passes.
     */
    public void execDisplayUp(String sMoved,String sTarget) {

        m_emLocalDisplay.moveVisibleColumn(sMoved,sTarget,false);
    }

    /**
     * Identical call to execDisplayUp; onRearrangeDisplay chooses the argument order.
     */
    public void execDisplayDown(String sMoved,String sTarget) {

        m_emLocalDisplay.moveVisibleColumn(sMoved,sTarget,false);
    }


    /**
     * Adds one column to the sort order with the non-script flag false.
     */
    public void execAddSort(String sColumn) {

        m_emLocalSort.addSortableColumn(sColumn,false);
    }


    /**
     * Removes one column from the sort order with the non-script flag false.
     */
    public void execRemoveSort(String sColumn) {

          m_emLocalSort.removeSortableColumn(sColumn,false);
    }


    /**
     * Used for both directions; onRearrangeSort chooses which neighbour is passed as sMoved and
     * which as sTarget.
     */
    public void execRearrangeSort(String sMoved, String sTarget) {

         m_emLocalSort.moveSortableColumn(sMoved, sTarget,false);
    }





    /**
     * Any ILAppException from the filter manager propagates unchanged to the caller.
     */
    public void execAddFilter( ILBrowserColumnDefinition lbcdDefinition,
                                     Operator  opOperator,
                                     String          sValue)
                                             throws ILAppException {

         m_emLocalFilter.addFilter(lbcdDefinition,opOperator,sValue);
    }


    /**
     * Removes a filter row by its index in the filter table model.
     */
    public void execRemoveFilter(int iFilter) {

         m_emLocalFilter.removeFilter(iFilter);
    }


    /**
     * Resets the three modified flags that execOk reads. After this, an OK with no further edits
     * passes the profile name instead of null.
     */
    private void clrModified() {

         m_emLocalFilter.clrModified();
         m_emLocalDisplay.clrModified();
         m_emLocalSort.clrModified();
    }

    /**
     * After the profile is deleted, the stored result is cleared and the modified flags are reset.
     * If the delete throws, neither of these happens.
     */
    private void execDelete(String sCurrentTableConfig) throws ILAppException {

         m_emLocalProfiles.deleteTableConfiguration(sCurrentTableConfig);
         m_tableconfig=null;
         clrModified();
    }


    /*******************************************
    * Script methods                           *
    ****************************************** */
    public void ok()
                throws ILScriptException {

        // Any exception, including runtime ones, is rethrown as ILScriptException carrying only
        // the message; the original cause is not chained.
        try {
             execOk();
        }

        catch (Exception ex){
              throw (new ILScriptException(ex.getMessage()));
        }

    }

    /**
     * Same as execCancel; nothing here throws the declared ILScriptException.
     */
    public void cancel() throws ILScriptException {
          execCancel();
    }


    /**
     * Loads a saved profile by name through the profile manager, which updates the shared working
     * configuration.
     */
    private void execSetTableConfiguration(String tableName) throws ILAppException {

         m_emLocalProfiles.setTableConfiguration(tableName);
    }


    private void execSetTableConfiguration(TableConfig tc) throws ILAppException {

         m_emLocalProfiles.setTableConfiguration(tc);
    }

    /**
     * Script entry point for loading a profile by name. ILAppException is converted to
     * ILScriptException using its message.
     */
    public void setTableConfiguration(String tableName) throws ILScriptException {

        try {
             execSetTableConfiguration(tableName);
        }
        catch (ILAppException appe){
              throw new ILScriptException(appe.getMessage());
        }
    }




    /**
     * A null name saves the current profile under its existing name. A non-null name saves it
     * under tableName with bPrefsOnly and false as the third argument. The modified flags are
     * cleared only if the save did not throw.
     */
    private void execSaveTableConfiguration(String tableName, boolean bPrefsOnly)
                                                   throws ILAppException  {

         if (tableName==null)
             m_emLocalProfiles.saveTableConfiguration();
         else  m_emLocalProfiles.saveTableConfiguration(
                                          tableName,bPrefsOnly,false);
         //reset modification flag for all components
         clrModified();
    }



    /**
     * Script wrapper for the save. A null tableName re-saves the current profile and ignores
     * bPrefsOnly.
     */
    public void saveTableConfiguration(String tableName, boolean bPrefsOnly)
                                                      throws ILScriptException {

        try {
            execSaveTableConfiguration(tableName, bPrefsOnly);
        }
        catch (ILAppException appe) {
             throw (new ILScriptException(appe.getMessage()));
        }
    }



    /**
     * Catches any Exception from execDelete, not only ILAppException, and rethrows it as a script
     * exception.
     */
    public void deleteTableConfiguration(String tableName)
                                    throws ILScriptException {

          try {
          execDelete(tableName);
          }
          catch (Exception ex){
             throw (new ILScriptException(ex.getMessage()));
          }
    }


    /**
     * Selects the display tab (index 0) before the edit when a dialog exists, then adds the column
     * with the script flag true.
     */
    public void addVisibleColumn(String sColumn)
                                    throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(0);
       try {
            m_emLocalDisplay.addVisibleColumn(sColumn,true);
       }
       catch (Exception ex) {
            throw (new ILScriptException(ex.getMessage()));
       }
    }


    /**
     * Selects tab 0, then sets the column size through the display manager with the script flag
     * true.
     */
    public void setVisibleColumnSize(String sColumn,
                                       Integer iSize)
                                    throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(0);
       try {
          m_emLocalDisplay.setVisibleColumnSize(sColumn,
                                                  iSize,
                                                    true);
       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }
     }



    /**
     * A null column is ignored without error, though tab 0 is still selected.
     */
    public void removeVisibleColumn(String sColumn) throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(0);
       try {
           if (sColumn!=null)
              m_emLocalDisplay.removeVisibleColumn(sColumn,true);
       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }
    }


    /**
     * Passing null as the column removes every displayed column. Tab 1 is selected first, and tab
     * 0 is selected again only if the removal succeeds.
     */
    public void removeAllVisibleColumns() throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(1);
       try {
           m_emLocalDisplay.removeVisibleColumn(null,true);
            if (dialog != null)
               dialog.setActiveTabIndex(0);

       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }
    }



    /**
     * Selects tab 0 and moves sColumn relative to sTarget with the script flag true.
     */
    public void moveVisibleColumn(String sColumn, String sTarget)
                                   throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(0);
       try {
            m_emLocalDisplay.moveVisibleColumn(sColumn, sTarget,true);
       }
       catch (Exception ex){
           throw (new ILScriptException(ex.getMessage()));
       }
    }


    /**
     * Selects the sort tab (index 1) before adding the column with the script flag true.
     */
    public void addSortableColumn(String sColumn) throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(1);
       try {
           m_emLocalSort.addSortableColumn(sColumn,true);
       }
       catch (Exception ex){
           throw (new ILScriptException(ex.getMessage()));
       }

    }


    /**
     * A null column is ignored without error, though tab 1 is still selected.
     */
    public void removeSortableColumn(String sColumn) throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(1);
       try {
            if (sColumn!=null)
                m_emLocalSort.removeSortableColumn(sColumn,true);
       }
       catch (Exception ex){
            throw (new ILScriptException(ex.getMessage()));
       }

    }


    /**
     * Passing null removes every sort column. Tab 0 is selected first, and tab 1 is selected only
     * after the removal succeeds.
     */
    public void removeAllSortableColumns() throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(0);
       try {
           m_emLocalSort.removeSortableColumn(null,true);
           if (dialog != null)
             dialog.setActiveTabIndex(1);
       }
       catch (Exception ex){
            throw (new ILScriptException(ex.getMessage()));
       }

    }


    /**
     * Selects tab 1 and moves sColumn relative to sTarget in the sort order.
     */
    public void moveSortableColumn(String sColumn, String sTarget)
                                    throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(1);
       try {
         m_emLocalSort.moveSortableColumn(sColumn,sTarget,true);
       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }

    }



    /**
     * Selects tab 1 and sets the sort direction of one column with the script flag true.
     */
    public void sortAscended(String sColumn, boolean bAscended)
                                     throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(1);
       try {
         m_emLocalSort.sortAscended(sColumn,bAscended,true);
       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }

    }



    /**
     * Selects the filter tab (index 2) and removes every row from the filter model.
     */
    public void clearFilter() throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(2);
       try {
          m_emLocalFilter.removeAllElements();
       }
       catch (Exception ex){
          throw (new ILScriptException(ex.getMessage()));
       }

    }


    /**
     * Joins the values into one string before delegating. For example, {"a", 3} becomes "a;3", and
     * a null array becomes "".
     */
    public void addFilter(String  sAttribute,
                          String  sRelation,
                          Object[] oasValue) throws ILScriptException {

        addFilter(sAttribute,sRelation,getStringFromArray(oasValue));

    }


    /**
     * Only ILAppException is converted to a script exception; other exceptions from the filter
     * manager propagate unchanged.
     */
    public void addFilter(String  sAttribute,
                          String  sRelation,
                          String  sValue) throws ILScriptException {

       ILTableConfigurationDialog dialog = getDialog();
       if (dialog != null)
           dialog.setActiveTabIndex(2);
       try {
           m_emLocalFilter.addFilter(sAttribute,sRelation,sValue);
       }
       catch (ILAppException appe) {
            throw (new ILScriptException(appe.getMessage()));
       }

    }



    /**
     * Null gives "". Date, Double/Float and Boolean go through the formatting helpers, and
     * Integer/Long through toString, so Long 42 becomes "42". Any other type, such as Short, falls
     * through to its own toString.
     */
    public static String getValueFromType(Object objValue) {

         String sValue="";

          if (objValue==null)
             sValue="";
          else if (objValue instanceof Date)
                      sValue=ILDateFormat.makeStringFromDate((Date)objValue);
          else if (objValue instanceof Double || objValue instanceof Float)
                sValue=ILFloatFormat.makeStringFromFloat(((Number)objValue).doubleValue());
          else if (objValue instanceof Integer || objValue instanceof Long)
                sValue=((Number)objValue).toString();
          else if (objValue instanceof Boolean)
                sValue=ILBooleanFormat.makeStringFromBoolean((Boolean)objValue);
          else
                sValue=objValue.toString();

          return sValue;
    }


    /**
     * Puts a semicolon before every element except the first, so {null, "x"} becomes ";x". A null
     * or empty array returns "". The capacity of 256 is only an initial size; the buffer grows as
     * needed.
     */
    public static String getStringFromArray(Object oasArray[]) {

          StringBuffer sbValue=new StringBuffer(256);

          if (oasArray!=null)
             for (int i=0;i<oasArray.length;i++) {
                 if (i!=0) sbValue.append(";");
                 sbValue.append(getValueFromType(oasArray[i]));
             }
          return sbValue.toString();
    }







    /**
     * Selects the filter tab and removes the filter row matching the attribute, relation and
     * value. Any exception is rethrown as ILScriptException.
     */
    public void removeFilter(String  sAttribute,
                             String  sRelation,
                             String  sValue) throws ILScriptException {

      ILTableConfigurationDialog dialog = getDialog();
      if (dialog != null)
          dialog.setActiveTabIndex(2);
      try {
          m_emLocalFilter.removeFilter(sAttribute,sRelation,sValue);
      }
      catch (Exception ex) {
            throw (new ILScriptException(ex.getMessage()));
      }

    }


}
