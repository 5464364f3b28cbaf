/*
 * Builds a Swing check-in dialog with two top-level tabs. The check-in tab holds a baseline
 * checkbox, a tabbed pair of object tables with display-configuration toolbars, and a tabbed
 * check-in form with its options; the baseline tab holds a member table, member buttons and a
 * baseline creation panel. Each input widget is bound to a Document, ButtonModel or tree selection
 * model taken from the model containers, so entered values live in those containers rather than in
 * the dialog. Buttons are registered with the action component model under command names. The
 * constructor builds everything through initControls, which fills the tab pane and toolbar fields
 * that selectFTTab and setTableConfig later read.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreateModelContainer;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreatePanel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Dialog whose panes are all built once during construction; the tab pane and toolbar fields are
 * null until initControls has run.
 */
public final class WSCheckInDialog extends ILBaseDialog  {
    //tab pane for PI/checkin panel
    protected ILTabbedPane m_Main_tabPane;
    //tab pan for object panel
    protected ILTabbedPane m_FTtabPane;
    //tab pane for checkin form panel
    protected ILTabbedPane m_tabPane;
    /**
     * Display-configuration toolbar for the workspace object viewer, the one whose object type
     * name is "PI".
     */
    protected ILViewToolBar m_tbTableDisplay;
    /**
     * Display-configuration toolbar for the viewer whose object type name is "FTObjects".
     */
    protected ILViewToolBar m_tbLILTableDisplay;
    /**
     * Key passed with this class to enableTabPositioning for the check-in form/options tab pane.
     */
    protected static final String OPTIONS_PANE = "OptionsPane";

    public WSCheckInDialog(JFrame parent,
                           ILActionComponentModel cm,
                           String title,
                           WSCheckInModelContainer checkinModelContainer,
                           BLCreateModelContainer baselineContainer,
                           ILBaseBrowserViewer wsBrowserViewer,
                           ILBaseBrowserViewer ftBrowserViewer,
                           ILBrowserTable blBrowserTable,
                           boolean showFtInForeground)
                    throws ILAppException {


        super(parent, title);
        setComponentModel(cm);

        // Everything the dialog shows is created here, so the panes and toolbars exist as soon as
        // the constructor returns.
        initControls(cm,
                     blBrowserTable,
                     wsBrowserViewer,
                     ftBrowserViewer,
                     baselineContainer,
                     checkinModelContainer, 
                     showFtInForeground);
    }                

    /**
     * Select a tab.
     *
     * @param tabCmd The name of the tab to be selected.
     */
    public void selectFTTab(String tabCmd) {
        // The main pane is disabled around the index change and re-enabled afterwards, the same
        // pattern used when the panes are built.
        m_Main_tabPane.setEnabled(false);
        int index = 0;
        // "BASELINE" is the page command given to main tab 1 in createMainTabbedPane, so it
        // selects the baseline tab and leaves the object tabs untouched.
        if ("BASELINE".equals(tabCmd)) {
            index = 1;

            m_Main_tabPane.setSelectedIndex(index);

        } else {
            // Any other command selects the check-in tab and is then looked up among the object
            // tab commands, which are "PI" for page 0 and "FTObjects" for page 1.
            index = 0;

            m_Main_tabPane.setSelectedIndex(index);

            int tabIndex = m_FTtabPane.getIndexForTabCommand(tabCmd);

            index = tabIndex;

            // The object pane gets the same disable, select, enable sequence as the main pane.
            m_FTtabPane.setEnabled(false);
            m_FTtabPane.setSelectedIndex(index);
            m_FTtabPane.setEnabled(true);
        }

        m_Main_tabPane.setEnabled(true);

    }

    protected void initControls(ILActionComponentModel cm,
                                ILBrowserTable blBrowserTable,
                                ILBaseBrowserViewer wsBrowserViewer,
                                ILBaseBrowserViewer ftBrowserViewer,
                                BLCreateModelContainer baselineContainer,
                                WSCheckInModelContainer checkinContainer,
                                boolean showFtInForeground) 
        throws ILAppException {
    
        // Both toolbars must exist before createMainTabbedPane runs, because createFTTabbedPane
        // reads these fields to place them beside their tables.
        m_tbTableDisplay = new ILViewToolBar(cm);
        m_tbLILTableDisplay = new ILViewToolBar(cm);

        // Each toolbar is filled from its own viewer: the workspace toolbar from wsBrowserViewer,
        // the other from ftBrowserViewer.
        setTableConfig(m_tbTableDisplay, wsBrowserViewer);
        setTableConfig(m_tbLILTableDisplay, ftBrowserViewer);

        // Row selection is switched off on both viewers before their panels are put into the
        // dialog.
        wsBrowserViewer.setRowSelectionAllowed(false);
        ftBrowserViewer.setRowSelectionAllowed(false);
        ILTabbedPane tabPane = createMainTabbedPane(cm,
                                                   showFtInForeground,
                                                   blBrowserTable,
                                                   wsBrowserViewer,
                                                   ftBrowserViewer,
                                                   baselineContainer,
                                                   checkinContainer);
        Container contentPane = getContentPane();
    
        // Tabs fill the centre of the content pane, and the OK/Cancel row sits below them.
        contentPane.add(tabPane, BorderLayout.CENTER);
        contentPane.add(createButtons(cm), BorderLayout.SOUTH);
    }
  
    protected JComponent createBaselineFlag(BLCreateModelContainer baselineContainer) {
        // The checkbox takes the container's baseline flag model, so ticking it changes the same
        // ButtonModel that createMainTabbedPane listens to.
        JCheckBox blFlag = new JCheckBox(ResourceManager.getString("lblWSCreateBaseline"));
        ButtonModel model = baselineContainer.getCreateBLFlag();
    
        blFlag.setModel(model);
        return blFlag;
    }

    protected ILTabbedPane createMainTabbedPane(ILActionComponentModel cm,
                                                boolean showFtInForeground,
                                                ILBrowserTable blBrowserTable,
                                                ILBaseBrowserViewer wsBrowserViewer,
                                                ILBaseBrowserViewer ftBrowserViewer,
                                                BLCreateModelContainer baselineContainer,
                                                WSCheckInModelContainer checkInContainer) 
                                         throws ILAppException {
        // Built disabled and re-enabled once both pages and their commands are set.
        m_Main_tabPane = new ILTabbedPane(JTabbedPane.TOP);
        m_Main_tabPane.setEnabled(false);
        // The "baseFrameViewMode" action is attached to this pane, and to the object pane in
        // createFTTabbedPane.
        m_Main_tabPane.addActionListener(cm.getAction("baseFrameViewMode"));
    
        // Page 0 is the check-in page; the order of these two adds fixes the indexes used by
        // setPageActionCommand and setEnabledAt below.
        m_Main_tabPane.add(ResourceManager.getString("lblWSTabCheckIn"),
                           createCheckInPanel(cm,
                                              showFtInForeground,
                                              wsBrowserViewer,
                                              ftBrowserViewer,
                                              baselineContainer,
                                              checkInContainer));
    
        m_Main_tabPane.add(ResourceManager.getString("lblWSTabBaseLine"),
                           createBaseLinePanel(cm,
                                               blBrowserTable,
                                               baselineContainer));
        
        // "BASELINE" on page 1 is the command selectFTTab tests for.
        m_Main_tabPane.setPageActionCommand(0, "baseFrameViewMode");
        m_Main_tabPane.setPageActionCommand(1, "BASELINE");  
    
        m_Main_tabPane.setEnabled(true);
    
        ButtonModel baselineFlag = baselineContainer.getCreateBLFlag();
    
        // The baseline tab starts enabled only if the create-baseline flag is already selected.
        boolean enableBaseline = baselineFlag.isSelected();
    
        m_Main_tabPane.setEnabledAt(1, enableBaseline);
    
        // Keeps the baseline tab's enabled state in step with the flag: when the checkbox from
        // createBaselineFlag is ticked the listener gets SELECTED and enables tab 1, and when it
        // is cleared tab 1 is disabled.
        baselineFlag.addItemListener(new ItemListener() {
                public void itemStateChanged(final ItemEvent e) {
                    boolean enableBaseline = (e.getStateChange() ==
                                              ItemEvent.SELECTED);
    
                    m_Main_tabPane.setEnabledAt(1, enableBaseline);
                }
            });
    
        return m_Main_tabPane;
    }

    protected ILTabbedPane createCheckinTabbedPane(WSCheckInModelContainer checkinContainer) 
    {
        // create the tabbed pane
        m_tabPane = new ILTabbedPane(JTabbedPane.TOP);
        // First tab is the name/description/folder form, second the after-check-in options; each
        // is added with a label and a command string.
        m_tabPane.addTab(ResourceManager.getString("lblWSTabCheckInForm"), 
                         "WSTabCheckInForm",
                         createTabbedCheckInForm(checkinContainer));
        m_tabPane.addTab(ResourceManager.getString("lblWSTabOptions"),
                         "WSTabOptions",
                         createTabbedCheckInOptions(checkinContainer));
        // Tab positioning is keyed by the runtime class and OPTIONS_PANE.
        m_tabPane.enableTabPositioning(getClass(), OPTIONS_PANE);
        return m_tabPane;
    }

    protected ILTabbedPane createFTTabbedPane(ILActionComponentModel cm,
                                              boolean showFTInForeground,
                                              ILBaseBrowserViewer wsBrowserViewer,
                                              ILBaseBrowserViewer ftBrowserViewer) 
    {

        // Built disabled and re-enabled after the start page is chosen, like the main pane.
        m_FTtabPane = new ILTabbedPane(JTabbedPane.TOP);
        m_FTtabPane.setEnabled(false); 
        m_FTtabPane.addActionListener(cm.getAction("baseFrameViewMode"));
        // Page 0 shows the workspace viewer with m_tbTableDisplay and page 1 the other viewer with
        // m_tbLILTableDisplay, so both toolbar fields must already be set.
        m_FTtabPane.add(ResourceManager.getString("WSObjects"),
                     createCheckinTablePanel(wsBrowserViewer,m_tbTableDisplay));
        m_FTtabPane.add(ResourceManager.getString("FTObjects"),
                     createCheckinTablePanel(ftBrowserViewer,m_tbLILTableDisplay));
        // These commands match the object type names tested in setTableConfig(ILBaseBrowserViewer)
        // and are the values selectFTTab looks up.
        m_FTtabPane.setPageActionCommand(0, "PI");
        m_FTtabPane.setPageActionCommand(1, "FTObjects");
        
        // true opens on page 1 (the FTObjects table), false on page 0 (the workspace table).
        final int ftIndex = showFTInForeground ? 1 : 0;
    
        m_FTtabPane.setSelectedIndex(ftIndex);
        m_FTtabPane.setEnabled(true);
        return m_FTtabPane;
    }

    protected ILPanel createCheckInPanel(ILActionComponentModel cm,
                                         boolean showFtInForeground,
                                         ILBaseBrowserViewer wsBrowserViewer,
                                         ILBaseBrowserViewer ftBrowserViewer,
                                         BLCreateModelContainer baselineContainer,
                                         WSCheckInModelContainer checkinModelContainer) 
    {
        // Layout: baseline checkbox on top, object tables in the centre taking the extra space,
        // form and options tabs at the bottom.
        ILPanel pane = new ILPanel(new BorderLayout());
    
        Component baselineFlagComponent = createBaselineFlag(baselineContainer);
    
        pane.add(baselineFlagComponent, BorderLayout.NORTH);
        // Building this pane also assigns m_FTtabPane.
        Component tableComponent = createFTTabbedPane(cm,
                                                      showFtInForeground, 
                                                      wsBrowserViewer,
                                                      ftBrowserViewer);

        pane.add(tableComponent, BorderLayout.CENTER);

        // Building this pane also assigns m_tabPane.
        pane.add(createCheckinTabbedPane(checkinModelContainer), BorderLayout.SOUTH);
        return pane;
    }

    protected static ILPanel createTabbedCheckInForm(WSCheckInModelContainer checkinContainer) {
    
        // One GridBagConstraints object is reused for every component, so each field changed for
        // one component must be set back before the next one that should not inherit it.
        ILPanel pane = new ILPanel(new GridBagLayout());
    
        GridBagConstraints c = new GridBagConstraints();
    
        c.insets = new Insets(5, 5, 5, 5);
    
        // Row 0, placed in relative order: name label, stretching name field, description label,
        // then the description area.
        JLabel nameLabel = new JLabel(ResourceManager.getString("lblName"));
        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth = 1;
        pane.add(nameLabel, c);
    
        ILTextField nameTextField = new ILTextField(20);
    
        // The text field edits the container's name Document directly.
        nameTextField.setDocument(checkinContainer.getSFNameMdl());
    
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        pane.add(nameTextField, c);
    
        JLabel descLabel = new JLabel(ResourceManager.getString("lblDesc"));
        // Weight and fill are reset so the description label does not stretch like the name field
        // before it.
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        pane.add(descLabel, c);
    
        ILTextArea labelArea = new ILTextArea(3, 40);
    
        labelArea.setDocument(checkinContainer.getSFDescMdl());
        labelArea.setLineWrap(true);
    
        ILScrollPane labelPane = new ILScrollPane(labelArea);
    
        // GridBagLayout falls back to minimum sizes when preferred sizes do not fit, so a 1×1
        // minimum lets the scroll pane shrink.
        labelPane.setMinimumSize(new Dimension(1, 1));
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        // The description spans the rest of row 0 and two rows down, so the folder row below sits
        // under the name field, beside the description.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 2;
    
        pane.add(labelPane, c);
    
        JLabel lblFolder = new JLabel(ResourceManager.getString("lblFolder"));
    
        // Explicit cell (0, 1) places the folder label under the name label; the width, height,
        // weight and fill left over from the description are all reset here.
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;
    
        pane.add(lblFolder, c);
    
        ILBaseTreeSelectionModel folderModel = checkinContainer.getSFFolderMdl();
    
        // The combo box is built over the container's tree model, its selection model and folder
        // document.
        ILEmbeddedTreeComboBox treeCombo = new ILEmbeddedTreeComboBox(folderModel.getTreeModel(),
                                                                      folderModel, 5, checkinContainer.getSFFolderDocument());
    
        // Re-applies the model's current selection path now that the combo box has been built over
        // that model.
        folderModel.setSelectionPath(folderModel.getSelectionPath());
    
        // gridy is still 1 from the label, so only gridx moves the combo box into cell (1, 1)
        // under the name field.
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
    
        pane.add(treeCombo, c);
    
        return pane;
    }

    protected static ILPanel createTabbedCheckInOptions(WSCheckInModelContainer checkinModelContainer) {
        // Zero rows and two columns: the grid adds rows as needed and fills them left to right.
        ILPanel pane = new ILPanel(new GridLayout(0, 2, 5, 5));

        pane.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAfterCheckIn")));

        ILCheckBox removeFlag = new ILCheckBox(ResourceManager.getString("lblWSBRemove"));
   
        // Each checkbox is bound to its container flag model, so toggling it updates the container
        // directly.
        removeFlag.setModel(checkinModelContainer.getRemoveWSFlag());
    
        pane.add(removeFlag);
    
        ILCheckBox lifecycleFlag = new ILCheckBox(ResourceManager.getString("lblWSBCopyLifeCycleAttr"));
    
        lifecycleFlag.setModel(checkinModelContainer.getCopyLifeCycleAttrFlag());
    
        pane.add(lifecycleFlag);
    
        ILCheckBox statusFlag = new ILCheckBox(ResourceManager.getString("lblWSBRetainStatus"));
    
        statusFlag.setModel(checkinModelContainer.getRetainStatusFlag());
    
        pane.add(statusFlag);
    
        // The three release-level radio buttons share this group, so selecting one clears the
        // others.
        ButtonGroup versionGroup = new ButtonGroup();
    
        ILRadioButton maintainCurrentLevel = new ILRadioButton(ResourceManager.getString("lblWSBMaintainCurrentReleaseLevel"));
    
        // The container's model is set before the button joins the group, because ButtonGroup.add
        // links the group to the button's current model.
        maintainCurrentLevel.setModel(checkinModelContainer.getMaintainCurrentReleaseLevelFlag());
        versionGroup.add(maintainCurrentLevel);
        // Insert positions interleave the radios with the checkboxes: after remove, lifecycle and
        // status are added, maintain goes in at 1, promote at 3 and demote at 5, giving the order
        // remove, maintain, lifecycle, promote, status, demote, so the left column holds the
        // checkboxes and the right column the radios.
        pane.add(maintainCurrentLevel, 1);
    
        ILRadioButton promoteFlag = new ILRadioButton(ResourceManager.getString("lblWSBPromoteConfig"));
    
        promoteFlag.setModel(checkinModelContainer.getPromoteFlag());
    
        versionGroup.add(promoteFlag);
    
        pane.add(promoteFlag, 3);
    
        ILRadioButton demoteFlag = new ILRadioButton(ResourceManager.getString("lblWSBDemoteConfig"));
    
        demoteFlag.setModel(checkinModelContainer.getDemoteFlag());
    
        versionGroup.add(demoteFlag);
    
        pane.add(demoteFlag, 5);
    
        return pane;
    }


    protected static ILPanel createCheckinTablePanel(ILBaseBrowserViewer wsBrowserViewer,
                                                     ILViewToolBar tbTableDisplay) 
    {

        ILPanel pane = new ILPanel(new GridBagLayout());
    
        // A zero minimum size lets the enclosing tab pane shrink this panel freely.
        pane.setMinimumSize(new Dimension(0, 0));
        GridBagConstraints c = new GridBagConstraints();
        JLabel objectLabel;
    
        c.insets = new Insets(4, 4, 4, 4);
    
        // The heading takes a whole row of its own.
        objectLabel = new JLabel(ResourceManager.getString("lblObjectToCheckIn"));
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
    
        pane.add(objectLabel, c);
    
        // The count is read once when the panel is built; with 3 rows the label reads "3 "
        // followed by the resource text for lblObject(s).
        int objectCount = wsBrowserViewer.getRowCount();
    
        objectLabel = new JLabel(new StringBuffer().append(String.valueOf(objectCount)).append(" ")
                                     .append(ResourceManager.getString("lblObject(s)")).toString());
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
    
        pane.add(objectLabel, c);
   
        // This label is the only component in the row with horizontal weight, so it takes the
        // spare width and, right-aligned, pushes the toolbar to the right edge.
        objectLabel = new JLabel(ResourceManager.getString("lblDisplayConfiguration"), SwingConstants.RIGHT);
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 1.0;
    
        pane.add(objectLabel, c);
    
        // The toolbar ends the row, and gridwidth stays REMAINDER for the viewer panel below.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
    
        pane.add(tbTableDisplay, c);
    
        // The viewer panel fills all the remaining space.
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
    
        pane.add(wsBrowserViewer.getPanel(), c);
    
        return pane;
    }

    private static ILPanel createBaselineMembersPanel(ILActionComponentModel cm,
                                                      ILBrowserTable table) {
        ILPanel blMembersPanel = new ILPanel(new GridBagLayout());
    
        blMembersPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblWSBaselineMembers")));
    
        GridBagConstraints c = new GridBagConstraints();
    
        c.insets = new Insets(5, 5, 5, 5);
        // The table row has weighty 20 and the buttons row weighty 1, so about 20/21 of any extra
        // height goes to the table.
        c.weighty = 20;
        c.weightx = 20;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
    
        blMembersPanel.add(table.getPanel(), c);
    
        c.anchor = GridBagConstraints.EAST;
        c.weighty = 1;
    
        blMembersPanel.add(createBaselineMembersButtonsPanel(cm), c);
        
        return (blMembersPanel);
    }

    private static JPanel createBaselineMembersButtonsPanel(ILActionComponentModel model ) {

        JPanel blMembersButtonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // The two arrays are parallel: index i pairs a label key with the command the button is
        // registered under, so an entry added to one needs a matching entry at the same index in
        // the other.
        String[] btnLabelKeys = {"lblWSBLSetOptional", "lblWSBLclearOptional", "lblRestore", "lblRemove", "lblWSBLSetTop", "lblWSBLResetTop"};

        final String[] actionCommands = {"setOptionalMembers", "clearOptionalMembers", "addPIVToMembers", "rmvFromMembers", "setTopPIV", "clearTopPIV"};
    
        for (int i = 0; i < btnLabelKeys.length; ++i) {
                  
            ILButton jbtn = new ILButton(ResourceManager.getString(btnLabelKeys[i]));

            // The button is only linked to its behaviour through this registration with the action
            // model; no action command is set on it here.
            model.addComponent(actionCommands[i], jbtn); 
       
            blMembersButtonsPanel.add(jbtn);
        }
    
        return (blMembersButtonsPanel);
    }

    protected static ILPanel createBaseLinePanel(final ILActionComponentModel cm,
                                                 final ILBrowserTable blBrowserTable,
                                                 final BLCreateModelContainer createContainer)
        throws ILAppException {

        ILPanel blMembersPanel = createBaselineMembersPanel(cm, blBrowserTable);       
        // Baseline creation fields from createContainer sit below the members panel, which takes
        // the centre space.
        BLCreatePanel blCreatePanel = new BLCreatePanel(cm, createContainer, true);
        
        ILPanel pane = new ILPanel(new BorderLayout());

        pane.add(blMembersPanel, BorderLayout.CENTER);            
        pane.add(blCreatePanel, BorderLayout.SOUTH);
           
        return pane;
    }

    protected static ILPanel createButtons(ILActionComponentModel cm) {
        // A single row with any number of equal-width columns makes OK and Cancel the same size.
        ILPanel pane = new ILPanel(new GridLayout(1, 0, 10, 10));
    
        ILButton button = new ILButton(ResourceManager.getString("btnGPOK"));
    
        // The button's action command and its registration key are both "ok"; Cancel below follows
        // the same pattern with "cancel".
        button.setActionCommand("ok");
    
        cm.addComponent("ok", button);
        pane.add(button);
    
        button = new ILButton(ResourceManager.getString("btnGPCancel"));
        button.setActionCommand("cancel");
    
        cm.addComponent("cancel", button);
        pane.add(button);
    
        // The FlowLayout wrapper centres the button row at its preferred width instead of
        // stretching it across the bottom of the dialog.
        ILPanel pane2 = new ILPanel(new FlowLayout(FlowLayout.CENTER));
    
        pane2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pane2.add(pane);
    
        return pane2;
    }

    /**
     * No checks are made here; it returns true for every input.
     */
    protected boolean validateInput() {
        return true;
    }
  
    /**
     * Fills the toolbar with every configuration the viewer's TableConfig lists and marks that
     * config's own name as the current one.
     */
    static protected void setTableConfig(ILViewToolBar tbTableDisplay, ILBaseBrowserViewer viewer) {
        TableConfig tableConfig = viewer.getTableConfig();
    
        tbTableDisplay.setTableConfigNames(tableConfig.getTableConfigs(), tableConfig.getName());
    }

    /**
     * Routes a viewer to its toolbar by object type name: "FTObjects" to m_tbLILTableDisplay, "PI"
     * to m_tbTableDisplay; any other name leaves both toolbars unchanged.
     */
    public void setTableConfig(ILBaseBrowserViewer viewer) {
        String mode = viewer.getBrowserTableModel().getObjectTypeName();
    
        if ("FTObjects".equals(mode)) {
            setTableConfig(m_tbLILTableDisplay, viewer);
        } else if ("PI".equals(mode)) {
            setTableConfig(m_tbTableDisplay, viewer);
        }
    }

    public URL getHlpUrl() throws MalformedURLException {
        // Help for this dialog is resolved from the "hlpCheckIn" key.
        return ResourceManager.getHlpUrl("hlpCheckIn");
    }

}
