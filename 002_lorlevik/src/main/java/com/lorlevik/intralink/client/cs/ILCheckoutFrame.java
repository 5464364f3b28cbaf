package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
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
import java.awt.Image;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Frame window for checking out objects.
 */
public final class ILCheckoutFrame extends CSBaseFrame {
  /**
   * Model for the tab icon for the FTTable.
   */
  private icImageIcon m_icon = new icImageIcon();

  /**
   * Field displays number of Objects to Checkout.
   */
  protected JLabel m_lblNumObjects;

  /**
   * table toolbar.
   */
  protected ILViewToolBar m_tbTableDisplay;

  /**
   * Tabbed Pane for FT (Process) objects and FT (LOV) tab.
   */
  protected ILTabbedPane m_FTtabPane;

  /**
   * Constructor
   */
  public ILCheckoutFrame(ILActionComponentModel actionModel,
      ComboBoxModel checkoutToModel, ComboBoxModel checkoutAsModel,
      ILBaseBrowserViewer viewer, ILBaseBrowserViewer lovViewer,
      ButtonModel startEditorModel,
      ILTableSelectionModel tableSelectionModel,
      ILDependencyCriteriaLocalManager dependencyCriteriaManager,
      String configName,
      JToggleButton.ToggleButtonModel baselineModel,
      PlainDocument baselineDocument,
      ILBaseTreeSelectionModel folderSelectionModel,
      Document folderDocument) {

    // Check Out Dialog Title.
    super(configName, actionModel);

    // Set the window icon.
    setIconKey("riCheckout");

    // Set the viewer of the frame.
    setViewer(viewer);

    // Put the actual controls together.
    initControls(viewer, lovViewer, actionModel, checkoutToModel,
        checkoutAsModel, startEditorModel, tableSelectionModel,
        dependencyCriteriaManager, baselineModel, baselineDocument,
        folderSelectionModel, folderDocument);
  } // end Constructor

  /**
   * m_icon is the same object that the LOV tab page carries as its icon. Changing its image and
   * then refreshing the pane updates the tab without replacing the icon. This needs the tab pane
   * to exist, so call it only after construction.
   */
  public void setLOVConflictIcon(boolean conflict) {
    m_icon.setConflict(conflict);
    m_FTtabPane.refreshIcons();
  } // end setLOVConflictIcon

  /**
   * Set the Current Viewer to display.
   * 
   * @param tabCommand command of the ILTabPane to select.
   * @return true if a tab was found and selected, false otherwise
   */
  public boolean setCurrentViewer(String tabCommand) {
    int iTab = m_FTtabPane.getIndexForTabCommand(tabCommand);

    // If a tab was found for this action command, select that tab.
    if (iTab == 0 || iTab == 1) {
      // Disabled while the tab is selected programmatically.
      m_FTtabPane.setEnabled(false);
      // The pane is disabled before the selection changes and enabled again afterwards, so the
      // change happens while the pane reports itself disabled.
      m_FTtabPane.setSelectedIndex(iTab);

      // After programatic change, enable the tabbedPane around tabs.
      m_FTtabPane.setEnabled(true);
      return true;
    }
    return false;
  } // end setCurrentViewer

  /**
   * Creates and places the Action Components for check out.
   * 
   */
  protected void initControls(ILBaseBrowserViewer viewer,
      ILBaseBrowserViewer lovViewer, ILActionComponentModel actionModel,
      ComboBoxModel checkoutToModel, ComboBoxModel checkoutAsModel,
      ButtonModel startEditorModel,
      ILTableSelectionModel tableSelectionModel,
      ILDependencyCriteriaLocalManager dependencyCriteriaManager,
      JToggleButton.ToggleButtonModel baselineModel,
      PlainDocument baselineDocument,
      ILBaseTreeSelectionModel folderSelectionModel,
      Document folderDocument) {

    ILPanel panel;
    ILPanel contentPanel = (ILPanel) getContentPane();
    contentPanel.setLayout(new BorderLayout());

    // Tree Depend panel. Goes in West side of dialog.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;

    panel = new ILPanel(new GridBagLayout());
    // The criteria panel is added with weighty 0, so it keeps its preferred height and the options
    // pane below it takes the extra height.
    panel.add(dependencyCriteriaManager.createPanel(), gbc);

    // make option panel grow to fill left side
    gbc.weighty = 1.0;
    panel.add(createOptionsTabbedPanel(checkoutToModel, checkoutAsModel,
        startEditorModel, baselineModel, baselineDocument, folderDocument,
        folderSelectionModel), gbc);

    // Order matters below. createTable builds m_FTtabPane, so it must come before the tab pane is
    // selected and enabled; otherwise m_FTtabPane is still null.
    contentPanel.add(panel, BorderLayout.WEST);

    // Process object and LOV tables panel.
    contentPanel.add(createTable(viewer, lovViewer, actionModel),
        BorderLayout.CENTER);

    // Buttons panel
    contentPanel.add(createButtonsPanel(actionModel), BorderLayout.SOUTH);

    // Select the first tab of the FTTabbedPane.
    m_FTtabPane.setSelectedIndex(0);

    // After programatic change, enable the tabbedPane around tabs.
    m_FTtabPane.setEnabled(true);

    // Set the OK button as the default.
    PropertyChangeListener[] propList = actionModel.getAction("ok")
        .getPropertyChangeListeners();
    // The cast relies on the first property change listener of the "ok" action being the OK
    // button. That button is registered in createButtonsPanel, which has to run before this line.
    getRootPane().setDefaultButton((JButton) propList[0]);
  } // end initControls

  /**
   * Creates the Tabbed Pane for FT
   */
  protected ILTabbedPane createFTTabbedPane(ILBaseBrowserViewer viewer,
      ILBaseBrowserViewer lovViewer, ILActionComponentModel actionModel) {
    m_FTtabPane = new ILTabbedPane(SwingConstants.TOP);

    // Disabled until initControls enables it.
    m_FTtabPane.setEnabled(false);

    m_FTtabPane.addActionListener(actionModel
        .getAction("baseFrameViewMode"));

    // Process object table
    m_FTtabPane.add(ResourceManager.getString("CSObjects"),
        createObjectTable(viewer, actionModel));
    // The command strings "PIV" and "LO" are what setCurrentViewer looks up. Indexes 0 and 1
    // depend on the order in which the pages are added.
    m_FTtabPane.setPageActionCommand(0, "PIV");

    // FT Config Item LOV table.
    m_FTtabPane.add(ResourceManager.getString("ObjectLOV"),
        createFTTable(lovViewer, actionModel, m_icon));
    m_FTtabPane.setPageActionCommand(1, "LO");

    return m_FTtabPane;
  } // end createFTTabbedPane

  /**
   * Creates a panel with a metatable for the Process Objects, view toolbar,
   * and the Simp Rep and Remove buttons.
   */
  protected ILPanel createObjectTable(ILBaseBrowserViewer viewer,
      ILActionComponentModel actionModel) {
    GridBagConstraints gbc = new GridBagConstraints();
    JLabel label;
    ILPanel panel = new ILPanel();

    // A zero minimum size lets the layout shrink this tab page below the minimums of its children.
    panel.setMinimumSize(new Dimension(0, 0));

    GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout(gridbag);

    gbc.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right

    // Label for table configuration
    label = new JLabel(ResourceManager.getString("lblDisplayConfiguration"),
        SwingConstants.RIGHT);
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    panel.add(label, gbc);
    gbc.weightx = 0;

    // Get the table configurtion names, from Viewer, used to init cmb box
    TableConfig tc = viewer.getTableConfig();
    String[] configNames = tc.getTableConfigs();
    String currentTable = tc.getName();

    m_tbTableDisplay = new ILViewToolBar(actionModel);
    m_tbTableDisplay.setTableConfigNames(configNames, currentTable);

    panel.add(m_tbTableDisplay, gbc);

    // Fill line to Right of combo box
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // The filler takes all extra width because the label and toolbar on this row have weightx 0.
    // This keeps the toolbar at its preferred width on the left.
    gbc.weightx = 100.0;
    label = new JLabel("");
    panel.add(label, gbc);

    // Make the meta table grow to occupy the rest of the dialog space.
    gbc.weighty = 1.0;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    // Only this row has weighty 1, so the table absorbs all extra height.
    panel.add(viewer.getPanel(), gbc);

    // Label for number of Objects.
    gbc.anchor = GridBagConstraints.WEST;
    // Resets the row settings so the count label and the buttons share one row below the table.
    gbc.gridwidth = 1;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets.top = 4;

    m_lblNumObjects = new JLabel();
    panel.add(m_lblNumObjects, gbc);

    // Panel for Remove and Simp Button(s).
    ILPanel removeAndSimp = new ILPanel();

    // Button for the simplified rep dependency configuration.
    ILButton simp = new ILButton(ResourceManager
        .getString("lblBtnSimpRepDepConfig"));
    simp.setActionCommand("SimpRep");
    actionModel.addComponent(simp);
    removeAndSimp.add(simp);

    // Button to remove an object from table.
    ILButton rb = new ILButton(ResourceManager.getString("lblRemove"));

    rb.setActionCommand("ARemove");
    actionModel.addComponent(rb);

    removeAndSimp.add(rb);

    // REMAINDER ends the row, and EAST pushes the button group to the right edge.
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(removeAndSimp, gbc);

    return panel;
  } // end createObjectTable

  /**
   * Creates a panel with a table and buttons for LOV objects.
   */

  protected static ILPanel createFTTable(ILBaseBrowserViewer viewer,
      ILActionComponentModel actionModel, ImageIcon icon) {
    GridBagConstraints gbc = new GridBagConstraints();

    // Panel for LOV table and buttons.
    ILPanel FTPanel = new icIconILPanel(icon);
    // Zero minimum size, as for the object table page, so the LOV page can shrink as well.
    FTPanel.setMinimumSize(new Dimension(0, 0));

    // Viewer panel for the LOV table.
    gbc.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    FTPanel.add(viewer.getPanel(), gbc);

    // Button bar -- Get LOV

    gbc.weightx = 0;
    gbc.weighty = 0;

    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    ILButton gLOVButton = new ILButton(ResourceManager
        .getString("lblSelectLOV"));
    gLOVButton.setActionCommand("LOVSelectVersion");
    actionModel.addComponent(gLOVButton);
    FTPanel.add(gLOVButton, gbc);

    return FTPanel;
  } // end createFTTable

  /**
   * Creates the Options panel.
   */
  protected static ILTabbedPane createOptionsTabbedPanel(
      ComboBoxModel checkoutToModel,
      ComboBoxModel checkoutAsModel,
      ButtonModel startEditorModel,
      JToggleButton.ToggleButtonModel baselineModel,
      PlainDocument baselineNameDocument,
      Document folderDocument,
      ILBaseTreeSelectionModel folderModel) {
    ILPanel oWkspPan;
    ILPanel oBslPan;

    ILTabbedPane oTPane = new ILTabbedPane(SwingConstants.TOP);

    // Scrolling tabs keep both option tabs on one row when the pane is narrow.
    oTPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    oTPane.setBorder(BorderFactory.createTitledBorder(ResourceManager
        .getString("lblCheckoutOptions")));

    // Add the workspace tab.
    oWkspPan = createCheckoutOptions(checkoutToModel, checkoutAsModel,
        startEditorModel);
    oTPane.add(ResourceManager.getString("lblWorkspace"), oWkspPan);

    oBslPan = createBaselineOptions(baselineModel, baselineNameDocument,
        folderDocument, folderModel);
    oTPane.add(ResourceManager.getString("lblBaseline"), oBslPan);

    return oTPane;
  }

  /**
   * Creates the Check Out options panel.
   * 
   */
  protected static ILPanel createCheckoutOptions(ComboBoxModel checkoutToModel,
      ComboBoxModel checkoutAsModel,
      ButtonModel startEditorModel) {
    GridBagConstraints gbc = new GridBagConstraints();
    ILComboBox combo;
    ILPanel panel = new ILPanel(new GridBagLayout());

    ILCheckBox toggle;
    JLabel label;

    gbc.insets = new Insets(4, 4, 4, 4); // top,left,bottom,right

    // Label for Combo Box
    gbc.anchor = GridBagConstraints.NORTHWEST;

    // Create and add combo box for choosing where to check out to.
    label = new JLabel(ResourceManager.getString("lblCheckoutTo"));
    panel.add(label, gbc);
    combo = new ILComboBox(checkoutToModel);
    combo.setEditable(false); // Not an editable combo.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panel.add(combo, gbc);

    // Create and add combo box for choosing the type/form of checkout of file.
    gbc.weightx = 0;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.NONE;
    label = new JLabel(ResourceManager.getString("lblCheckoutAs"));
    panel.add(label, gbc);

    combo = new ILComboBox(checkoutAsModel);
    combo.setEditable(false); // Not an editable combo.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    panel.add(combo, gbc);

    // The Start Editor toggle button.
    toggle = new ILCheckBox(ResourceManager.getString("ckbCheckoutStartEditor"));
    toggle.setModel(startEditorModel);
    toggle.setHorizontalTextPosition(SwingConstants.LEFT);
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    // weighty 1 on the last row pushes the rows above to the top. NORTHEAST places the check box
    // at the top right of the space that is left.
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.NONE;
    panel.add(toggle, gbc);

    return panel;
  } // end createCheckoutOptions

  /**
   * Creates the Baseline options panel.
   * 
   */
  protected static ILPanel createBaselineOptions(
      JToggleButton.ToggleButtonModel baselineModel,
      Document baselineDocument,
      Document folderDocument,
      ILBaseTreeSelectionModel folderSelectionModel) {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagConstraints gbc_field = new GridBagConstraints();

    ILEmbeddedTreeComboBox etcb;
    ILPanel panel = new ILPanel(new GridBagLayout());
    ILTreeModel folderModel;

    ILCheckBox toggle;
    JLabel label;
    ILTextField field;

    Insets label_insets = new Insets(2, 4, 2, 4);
    Insets field_insets = new Insets(2, 4, 2, 4);

    // Create and add toggle button to create baseline.
    gbc.insets = label_insets;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.NONE;

    gbc_field.insets = field_insets;
    gbc_field.anchor = GridBagConstraints.NORTHWEST;
    // Every field row has weighty 1, so extra height is split evenly. With three rows, each gets
    // one third.
    gbc_field.weighty = 1;
    gbc_field.weightx = 1;
    gbc_field.gridwidth = GridBagConstraints.REMAINDER;
    gbc_field.fill = GridBagConstraints.HORIZONTAL;

    toggle = new ILCheckBox(ResourceManager.getString("lblCreateBaseline"));
    toggle.setModel(baselineModel);
    toggle.setHorizontalTextPosition(SwingConstants.LEFT);
    // The listener enables or disables every non-label sibling in this panel. Any component added
    // to this panel later follows the check box too.
    toggle.addChangeListener(new icBLCreateChkboxListener());
    // Added with the field constraints, so the check box spans the whole first row.
    panel.add(toggle, gbc_field);

    // Create and add text field for the name of the baseline, initialize
    // the document for the text field.
    label = new JLabel(ResourceManager.getString("lblName"));
    panel.add(label, gbc);

    field = new ILTextField(12);
    field.setDocument(baselineDocument);
    // The listener only reacts to later changes, so the initial enabled state has to be copied
    // from the model here.
    field.setEnabled(baselineModel.isSelected());
    panel.add(field, gbc_field);

    // Create and add folder option for baseline.
    label = new JLabel(ResourceManager.getString("lblFolder"));
    panel.add(label, gbc);

    folderModel = folderSelectionModel.getTreeModel();
    etcb = new ILEmbeddedTreeComboBox(folderModel, folderSelectionModel, 10,
        folderDocument);
    // Same as the name field: starts enabled only when the create-baseline option is already
    // selected.
    etcb.setEnabled(baselineModel.isSelected());
    panel.add(etcb, gbc_field);

    return panel;
  } // end createBaselineOptions

  /**
   * Creates the table panel, is composed of tabs for each of the FT Process
   * Object and the FT LOV.
   */
  protected ILPanel createTable(ILBaseBrowserViewer viewer,
      ILBaseBrowserViewer lovViewer, ILActionComponentModel actionModel) {

    GridBagConstraints gbc = new GridBagConstraints();
    ILPanel panel = new ILPanel(new GridBagLayout());
    ILTabbedPane FTTabPane = null;

    // Set the title.
    panel.setBorder(BorderFactory.createTitledBorder(ResourceManager
        .getString("lblCheckoutObjects")));

    // Add the FT Tab Pane.
    gbc.insets.left = 4;
    gbc.insets.right = 4;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    FTTabPane = createFTTabbedPane(viewer, lovViewer, actionModel);
    panel.add(FTTabPane, gbc);

    return panel;
  } // end createTable

  private static ILPanel createButtonsPanel(
      ILActionComponentModel actionModel) {

    ILPanel buttonPanel = new ILPanel(new FlowLayout(FlowLayout.CENTER));
    // One row and two columns give the OK and Cancel buttons equal width with a 5-pixel gap. The
    // outer FlowLayout keeps the pair centred at its preferred size.
    ILPanel innerPanel = new ILPanel(new GridLayout(1, 2, 5, 5));

    ILButton okButton = new ILButton(ResourceManager
        .getString("lblMnemonicOK"));
    okButton.setActionCommand("ok");

    ILButton cancelButton = new ILButton(ResourceManager
        .getString("lblMnemonicCancel"));
    cancelButton.setActionCommand("cancel");

    // The commands "ok" and "cancel" are set before registration; initControls later looks up the
    // "ok" action to find the default button.
    actionModel.addComponent(okButton);
    actionModel.addComponent(cancelButton);

    innerPanel.add(okButton);
    innerPanel.add(cancelButton);
    buttonPanel.add(innerPanel);

    return buttonPanel;
  } // end createButtonsPanel

  /**
   * Set the number of objects to check out.
   * 
   * @param numObjects String containing number of objects.
   */
  public void setNumObjects(String numObjects) {
    // Valid only after createObjectTable has created the label, which happens during construction.
    m_lblNumObjects.setText(numObjects);
  } // end setNumObjects

  public void setTableConfig(TableConfig tc) {
    String[] configNames;
    String currentTable;
    int selectedIndex = m_FTtabPane.getSelectedIndex();

    // Only the object tab (index 0) owns m_tbTableDisplay. While the LOV tab is selected, the
    // configuration is ignored.
    if (selectedIndex == 0) {
      configNames = tc.getTableConfigs();
      currentTable = tc.getName();
      m_tbTableDisplay.setTableConfigNames(configNames, currentTable);
    }
  } // end setTableConfig

  public void setTableConfigNames(String[] configNames, String currentTable) {
    int selectedIndex = m_FTtabPane.getSelectedIndex();

    // Same rule as setTableConfig: names are applied only while the object tab is selected.
    if (selectedIndex == 0) {
      m_tbTableDisplay.setTableConfigNames(configNames, currentTable);
    }
  } // end setTableConfigNames

  /**
   * @return URL for the help HTML page.
   */

  public URL getHlpUrl() throws MalformedURLException {
    return ResourceManager.getHlpUrl("hlpCheckOut");
  } // getHlpUrl

  /**
   * ChangeListener for a check box. If it is unchecked, disables all other
   * non-label components inside the same parent; otherwise enables them.
   */
  static class icBLCreateChkboxListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {

      JCheckBox baselineCheckBox = (JCheckBox) e.getSource();

      boolean enableComponent = baselineCheckBox.isSelected();

      Component component;
      Container parent = baselineCheckBox.getParent();

      int count = parent.getComponentCount();
      // Counts down from count - 1 to 0. An empty parent skips the loop. Labels and the check box
      // itself keep their state, so the user can always re-check the box.
      for (int i = count; i-- > 0;) {
        component = parent.getComponent(i);

        // Compares identity, so only this exact check box is skipped. Any other check box in the
        // same panel is switched too.
        if ((component != baselineCheckBox) && !(component instanceof JLabel)) {
          component.setEnabled(enableComponent);

        } // end if not baselineCheckBox

      } // end for

    } // end statechange
  } // end icBLCreateChkboxListener

  /****************************************************************************
   * Private inner class. Class imageIcon models an icon that changes if a life
   * cycle merge conflict exists or not.
   ***************************************************************************/
  private static class icImageIcon extends ImageIcon {
    private static ImageIcon s_LovConflict = null;

    private Image m_image = null;

    /**
     * Returns null while there is no conflict, so the tab shows no icon. The image is also null
     * until setConflict(true) is first called.
     */
    public Image getImage() {
      return m_image;

    } // end getImage

    public void setConflict(boolean set) {
      if (set) {
        // The conflict image is loaded once, on first use, and shared by all instances through the
        // static field.
        if (s_LovConflict == null) {
          s_LovConflict = ResourceManager.getImageIcon("riLibConflict");
          setDescription(ResourceManager.getString("lblMergeOKToolTip"));

        } // end if not loaded

        m_image = s_LovConflict.getImage();

      } // end if set

      else {
        // Clearing the image hides the icon. The loaded conflict image stays cached for the next
        // conflict.
        m_image = null;
      } // end if not set.
    } // end setConflict

  } // end inner class

  /**
   * Panel that carries the tab icon as client properties.
   */
  private static class icIconILPanel extends ILPanel {
    icIconILPanel(ImageIcon icon) {
      super(new GridBagLayout());

      // A null icon leaves both client properties unset. The same icon is used whether or not the
      // tab is selected.
      if (icon != null) {
        putClientProperty("Selected.Icon", icon);
        putClientProperty("UnSelected.Icon", icon);
      }

    } // end constructor icIconILPanel
  } // end inner class icIconILPanel

} // end ILCheckoutFrame
