/*
 * Builds the Application Behavior preference page as a vertical stack of three rows, each row a
 * grid of titled group panels. Every group binds its widgets directly to models that it fetches by
 * string key from the model producer, so the producer and label manager must be set on the outer
 * panel before any group is built. Each group registers its PreferenceEnabledLabel objects with
 * the shared manager and links each label to its input widget as a callback component. The
 * update-status group adds a minute-count text field whose document and Never, On-demand and
 * On-time buttons keep each other in step through document events and a document property keyed by
 * the icUpdateMode class. A missing or wrongly typed model aborts construction with
 * IllegalArgumentException.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionEnabledTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This panel presents the Application Behavior preferences to the user.
 * The Application Behavior data is presented on this panel a group at a time. 
 * Each such group is represented by a nested panel which is a static inner 
 * class.
 *
 * Each panel obtains a model from the PreferenceModelProducer, provides an 
 * appropriate user interface component to display the model, and adds
 * it's PreferenceEnabledLabel to the PreferenceEnabledLabelManager (so that
 * they can all be kept in sync with each other)
 *
 * @see         PreferenceModelProducer
 * @see         PreferenceEnabledLabel
 * @see         PreferenceEnabledLabelManager
 *
 */
public class PreferenceApplicationBehaviorPanel 
    extends PreferenceBasePanel  {

  /**
   * Source of every model bound on this page; each nested panel looks up its models here by key
   * during its own constructor.
   */
  private PreferenceModelProducer m_modelProducer = null;
  /**
   * Shared registry that every nested panel adds its labels to while it is being built.
   */
  private PreferenceEnabledLabelManager m_elManager = null;

  // Cached class object of icUpdateMode, used as a document property key
  static Class icUpdateModeClass;

  /**
   * Constructs an instance that presents the application behavior data
   * described by the specified component model, producer, and preference manager.
   */
  public PreferenceApplicationBehaviorPanel(ILActionComponentModel componentModel,
                         PreferenceModelProducer         modelProducer,
                         PreferenceEnabledLabelManager   elManager) {
    super(componentModel);
    // Both fields are assigned before buildUI because each nested panel constructor reads
    // owner.m_modelProducer and owner.m_elManager; building first would find them null.
    m_modelProducer   = modelProducer;
    m_elManager       = elManager;
    buildUI();
    // refresh only schedules a repaint, so the labels draw their current enabled state once the
    // page appears.
    refresh();
  }

  //--- BUILD USER INTERFACE -------------------------------------------------

  /**
   * Invoked by the constructor to build the user interface.
   */
  private void buildUI() {

    ILPanel containerPanel = getContentPane();
    // Every child is added with gridwidth REMAINDER, so each ends its row and the three row panels
    // stack top to bottom in a single column.
    containerPanel.setLayout(new GridBagLayout());
    containerPanel.setBorder(new EmptyBorder(20,5,5,5)); // top/left/bottom/right

    // One constraints object is reused for every add; GridBagLayout keeps its own copy on add, so
    // later changes affect only children added afterwards.
    GridBagConstraints defaultGBConstraints = new GridBagConstraints();
    defaultGBConstraints.insets  = new Insets(5,5,5,5); // top/left/bottom/right
    defaultGBConstraints.fill    = GridBagConstraints.HORIZONTAL;
    defaultGBConstraints.anchor  = GridBagConstraints.NORTH;
    defaultGBConstraints.weightx = 1.0;
    defaultGBConstraints.weighty = 0.0;
    defaultGBConstraints.gridwidth = GridBagConstraints.REMAINDER;
    
    //
    // Representative panels in smaller groups
    //

    // Top of the panel
    ILPanel panel1 = createUpperPanel();
    containerPanel.add(panel1, defaultGBConstraints);

    // Middle 
    ILPanel panel2 = createMiddlePanel();
    containerPanel.add(panel2, defaultGBConstraints);

    // Bottom 
    defaultGBConstraints.fill = GridBagConstraints.BOTH;
    // Only the bottom row gets vertical weight and fills both ways, so it takes all spare height
    // while the upper two rows keep their preferred heights.
    defaultGBConstraints.weighty = 1.0;
    ILPanel panel3 = createBottomPanel();
    containerPanel.add(panel3, defaultGBConstraints);

  } // buildUI()


  /**
   * Invoked by buildUI to build the top 2 panels.
   * (Frame Options and RTP Msg Service Options)
   */
  private ILPanel createUpperPanel () {
    // One row of two equal columns: frame options on the left, message service options on the
    // right.
    ILPanel panelTop = new ILPanel(new GridLayout(1,2));
    ILPanel panel1 = new icFrameOptions(this, getComponentModel());
    panelTop.add(panel1);
    ILPanel panel2 = new icRTPMsgServiceOptions(this, getComponentModel());
    panelTop.add(panel2);
    return panelTop;
  } // createUpperPanel()


  /**
   * Invoked by buildUI to build the middle panels.
   * (Authorization Options and Update Status)
   */
  private ILPanel createMiddlePanel () {
    // Authorization options and update status split the row width evenly.
    ILPanel panelMiddle = new ILPanel(new GridLayout(1,2));
    ILPanel panel1 = new icAuthorizationOptionsPanel (this, getComponentModel());
    panelMiddle.add(panel1);
    ILPanel panel2 = new icUpdateStatusPanel (this, getComponentModel());
    panelMiddle.add(panel2);
    return panelMiddle;
  } // createMiddlePanel()


  /**
   * Invoked by buildUI to build the lowest row of panels.
   * (Misc Options, Window Bounds, and Ghost Options)
   */
  private ILPanel createBottomPanel () {
    // With the row count fixed at 1, GridLayout derives the column count from the number of
    // children, so the three panels added below sit in three equal columns despite the 2 given
    // here.
    ILPanel panelBottom = new ILPanel(new GridLayout(1,2)); 
    ILPanel panel1 = new icMiscOptionsPanel(this, getComponentModel());
    panelBottom.add(panel1);
    ILPanel panel2 = new icWindowBoundsPanel (this, getComponentModel());
    panelBottom.add(panel2);
    ILPanel panel3 = new icGhostOptionsPanel (this, getComponentModel());
    panelBottom.add(panel3);
    return panelBottom;
  } // createBottomPanel()
  
  
  /**
   * Invoked by the base class to refresh the contents of the panel.
   */
  public void refresh() {
    // Nothing is reloaded here; the widgets share their models with the producer, so a zero-delay
    // repaint is enough to redraw the labels' enabled state.
    repaint(0L); // update enabled labels...
  } //refresh()


  //--- PreferenceBasePanel IMPLEMENTATION -----------------------------------

  public String getName() {
    // Returns the localized page title, the same string getPanelName gives callers that have no
    // instance.
    return getPanelName();
  } //getName()


  public URL getHlpUrl() throws MalformedURLException {
    // The help page is looked up by key through ResourceManager; the declared
    // MalformedURLException is passed through to the caller.
    return ResourceManager.getHlpUrl("hlpPrefApp");
  } //getHlpUrl()


  public static String getPanelName() {
    return ResourceManager.getString("lblPrefApplicationBehavior");
  } //getPanelName()


  public String getType() {
    // Fixed type tag for this page; unlike the name it is not localized.
    return "APPLICATION";
  } //getType()

  
  //--- STATIC INNER CLASSES -------------------------------------------------

  /**
   * The Frame Options panel 
   */
  protected static class icFrameOptions 
      extends ILPanel {

    /**
     * Outer page whose producer and label manager this panel uses while it builds.
     */
    PreferenceApplicationBehaviorPanel owner = null;

    /**
     * Bound to the FrameStackSize document; stays null until createFrameDefaultsPanel creates it.
     */
    private ILActionEnabledTextField     m_tfFrameStackSize = null;
    private PreferenceEnabledLabel       m_lblFrameStackSize = null;
    private PreferenceEnabledLabel       m_lblFramesEnabled = null;
    
    /**
     * Holds the Yes and No buttons for the FramesEnabled setting.
     */
    ILRadioGroup                   m_rgFramesEnabled = null;
    ILRadioButton                  m_rbFramesEnabledYes = null;
    ILRadioButton                  m_rbFramesEnabledNo = null;
    
    
    /**
     * Constructs an instance that presents Frame Options data.
     */
    protected icFrameOptions(
          PreferenceApplicationBehaviorPanel parent,
          ILActionComponentModel             componentModel) {
      super(componentModel);
      owner             = parent;
      // Only the two labels exist after this constructor's assignments; the field, group and
      // buttons are created by createFrameDefaultsPanel, reached from buildUI at the end of the
      // constructor.
      m_tfFrameStackSize  = null;
      m_lblFrameStackSize = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefAppBehaviorFrameStackSize"));
      m_lblFramesEnabled = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefAppBehaviorFramesEnabled"));
      m_rgFramesEnabled     = null;
      m_rbFramesEnabledYes  = null;
      m_rbFramesEnabledNo   = null;
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String frameOptionsLabel = 
          ResourceManager.getString("lblPrefAppBehaviorFrameOptions");
      // Etched, titled frame in the same style as every other group on this page.
      setBorder(new TitledBorder(etchedBorder, frameOptionsLabel));
      buildUI();
    } //icFrameOptions()


    /**
     *  Constructs the layout and all the gui elements of the Frames Options panel.
     */
    private void buildUI() {
      // Both labels join the owner's manager so their enabled state is kept in step with the rest
      // of the page.
      owner.m_elManager.add(m_lblFrameStackSize); 
      owner.m_elManager.add(m_lblFramesEnabled); 
      setLayout(new GridBagLayout());
      // panel contained inside the main panel will take the entire space
      GridBagConstraints gbConstraints = new GridBagConstraints();

      ILPanel panel1 = new ILPanel();
      panel1.setLayout(new GridBagLayout());
      panel1.setBorder(new EmptyBorder(5,5,5,5)); // top/left/bottom/right

      gbConstraints.weighty       = 0.0;
      gbConstraints.fill          = GridBagConstraints.BOTH;
      gbConstraints.anchor        = GridBagConstraints.NORTHWEST;
      gbConstraints.insets        = new Insets(0,5,0,5); // top/left/bottom/right

      // The fill BOTH set above is replaced by HORIZONTAL before the add, so the inner panel
      // stretches only in width; as panel1 has this single child, its weightx of 8 just gives it
      // all spare width.
      gbConstraints.gridx         = 0;
      gbConstraints.gridy         = 0;
      gbConstraints.weightx       = 8.0;
      gbConstraints.fill          = GridBagConstraints.HORIZONTAL;

      ILPanel panelCreated = createFrameDefaultsPanel();
      panel1.add (panelCreated, gbConstraints);

      // The same constraints now place panel1 in this panel with fill BOTH and weighty 1, so it
      // takes the whole area of the group.
      gbConstraints.gridx         = 0;
      gbConstraints.gridy         = 0;
      gbConstraints.weighty       = 1.0;
      gbConstraints.fill          = GridBagConstraints.BOTH;
      gbConstraints.insets        = new Insets(0,0,0,0); // top/left/bottom/right
      this.add(panel1, gbConstraints);
      return;
    } //buildUI()


    /**
     *  Constructs the Frame Defaults panel which forms the heart of the icFrameOptions
     *   panel.
     */
    public ILPanel createFrameDefaultsPanel() {
      // A 4-pixel bottom gap separates the stack size label from the row above it.
      m_lblFrameStackSize.setBorder(
          new EmptyBorder(0,0,4,0)); // top/left/bottom/right
      m_tfFrameStackSize = new ILActionEnabledTextField();
      String keyFrameStackSize = "FrameStackSize";
      // Lookup by key; a null or non-Document result aborts the whole page construction with
      // IllegalArgumentException.
      Object objectFrameStackSize = owner.m_modelProducer.getModel(keyFrameStackSize);
      if (objectFrameStackSize == null ||
          !(objectFrameStackSize instanceof Document)) {
        throw new IllegalArgumentException();
      }
      Document docFrameStackSize = (Document)objectFrameStackSize;
      // The field edits the producer's document itself, so typed text goes straight into the
      // preference model with nothing to write back.
      m_tfFrameStackSize.setDocument(docFrameStackSize);
      m_tfFrameStackSize.setToolTipText(
          ResourceManager.getString("lblPrefAppBehaviorFrameStackSizeToolTip"));
      // The action command is the same key used for the model lookup.
      m_tfFrameStackSize.setActionCommand(keyFrameStackSize);
      m_tfFrameStackSize.setColumns(9);
      // Nine columns set the width; the preferred height is raised by 4 pixels and reused as the
      // maximum so the field never grows beyond it, e.g. a preferred 100 by 20 becomes 100 by 24
      // for both.
      Dimension fieldSize = m_tfFrameStackSize.getPreferredSize();
      fieldSize.height += 4;
      m_tfFrameStackSize.setPreferredSize(fieldSize);
      m_tfFrameStackSize.setMaximumSize(fieldSize);
      // Only the label is placed in the layout below; the field is tied to it here as its callback
      // component.
      m_lblFrameStackSize.setCallbackComponent(m_tfFrameStackSize);
      PreferenceEnabledLabel lblTmpFrameStackSize = m_lblFrameStackSize;

      //
      // "Frames Enabled" 
      //
      m_rgFramesEnabled = new ILRadioGroup(null, true);
      // X alignment 0 keeps the group left-aligned.
      m_rgFramesEnabled.setAlignmentX(0.0f);
      String keyFramesEnabledYes = "FramesEnabledYes";
      m_rbFramesEnabledYes = new ILRadioButton(
          ResourceManager.getString("lblPrefAppBehaviorFramesEnabledYes"));
      // The VALUE client property tags each button with the value it represents, TRUE here and
      // FALSE on the No button.
      m_rbFramesEnabledYes.putClientProperty("VALUE", "TRUE");
      // Each button gets its own ButtonModel from the producer; a null or non-ButtonModel result
      // raises IllegalArgumentException.
      Object objectFramesEnabledYes = owner.m_modelProducer.getModel(keyFramesEnabledYes);
      if (objectFramesEnabledYes == null ||
          !(objectFramesEnabledYes instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnModelYes = (ButtonModel)objectFramesEnabledYes;
      // With the shared model set, the producer's model rather than this button holds the selected
      // state.
      m_rbFramesEnabledYes.setModel(btnModelYes);
      m_rbFramesEnabledYes.setActionCommand(keyFramesEnabledYes);
      m_rgFramesEnabled.addRadioButton(m_rbFramesEnabledYes);
      String modelActionCommand = keyFramesEnabledYes;
      String keyFramesEnabledNo = "FramesEnabledNo";
      // Create and add the "NO" button
      m_rbFramesEnabledNo = new ILRadioButton(
          ResourceManager.getString("lblPrefAppBehaviorFramesEnabledNo")); 
      m_rbFramesEnabledNo.putClientProperty("VALUE", "FALSE");
      Object objectFramesEnabledNo = owner.m_modelProducer.getModel(keyFramesEnabledNo);
      if (objectFramesEnabledNo == null ||
          !(objectFramesEnabledNo instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnModelNo = (ButtonModel)objectFramesEnabledNo;
      m_rbFramesEnabledNo.setModel(btnModelNo);
      m_rbFramesEnabledNo.setActionCommand(modelActionCommand);
      m_rgFramesEnabled.addRadioButton(m_rbFramesEnabledNo);
      // The whole radio group, not a single button, is the label's callback component.
      m_lblFramesEnabled.setCallbackComponent(m_rgFramesEnabled);
      ILRadioGroup rgTmp = m_rgFramesEnabled;
      // The tooltip sits on the group, so both buttons share one hint.
      rgTmp.setToolTipText(
          ResourceManager.getString("lblPrefAppBehaviorFramesEnabledToolTip"));
      PreferenceEnabledLabel lblTmpFramesEnabled  = m_lblFramesEnabled;

      //
      // And finally, finish constructing the first set inside a panel
      //
      ILPanel panel2 = new ILPanel();
      // Two-row grid: the Frames Enabled label at row 0 stretched across, the stack size label at
      // row 1.
      panel2.setLayout(new GridBagLayout());
      GridBagConstraints gbC2 = new GridBagConstraints();
      gbC2.gridx       = 0;
      gbC2.gridy       = 0;
      gbC2.weightx     = 1.0;
      gbC2.weighty     = 1.0;
      gbC2.gridwidth   = 1;
      gbC2.fill        = GridBagConstraints.HORIZONTAL;
      gbC2.anchor      = GridBagConstraints.NORTHWEST;
      gbC2.insets      = new Insets(0,0,0,0); // top/left/bottom/right
      panel2.add(lblTmpFramesEnabled, gbC2);

      gbC2.gridx   = 0;
      gbC2.gridy   = 1;
      gbC2.gridwidth  = 1;
      gbC2.weighty  = 1.0;
      // Fill NONE keeps the stack size label at its preferred width, unlike the horizontally
      // stretched label above it; the other settings carry over.
      gbC2.fill    = GridBagConstraints.NONE; 
      panel2.add(lblTmpFrameStackSize, gbC2);

      // return panel2
      return panel2;
    } //createFrameDefaultsPanel()

  } //class icFrameOptions

  
  /**
   * The RTP Msg Service Options panel.
   */
  protected static class icRTPMsgServiceOptions 
      extends ILPanel {

    /**
     * Outer page supplying the model producer and label manager.
     */
    private PreferenceApplicationBehaviorPanel    owner = null;

    private PreferenceEnabledLabel      m_lblRTPMsgServiceEnabled = null;
    private ILRadioGroup                m_rgRTPMsgServiceEnabled = null;
    private ILRadioButton               m_rbRTPMsgServiceEnabledYes = null;
    private ILRadioButton               m_rbRTPMsgServiceEnabledNo = null;

    /**
     * Bound to the RTPMessageServiceTimeOut document; created in createRTPMsgServicePanel.
     */
    private ILActionEnabledTextField    m_tfRTPMsgServiceTimeOut = null;
    private PreferenceEnabledLabel      m_lblRTPMsgServiceTimeOut = null;


    /**
     * Constructs an instance that presents RTP Msg Service Options data.
     */
    protected icRTPMsgServiceOptions(
        PreferenceApplicationBehaviorPanel parent,
        ILActionComponentModel             componentModel) {
      super(componentModel);
      owner                 = parent;
      // These variables are for RTP Msg Service Enabled: yes/no
      m_lblRTPMsgServiceEnabled  = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefRTPMsgServiceEnabled"));
      // The radio widgets and the timeout field stay null until buildUI, at the end of this
      // constructor, calls createRTPMsgServicePanel.
      m_rgRTPMsgServiceEnabled = null;
      m_rbRTPMsgServiceEnabledYes   = null;
      m_rbRTPMsgServiceEnabledNo    = null;
      // These variables are for RTP Msg Service Timeout value: integer value
      m_tfRTPMsgServiceTimeOut      = null;
      m_lblRTPMsgServiceTimeOut     = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefRTPMsgServiceTimeOut"));
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String panelLabel = ResourceManager.getString("lblPrefRTPMsgServiceOptions");
      setBorder(new TitledBorder(etchedBorder, panelLabel));
      buildUI();
    } // icRTPMsgServiceOptions


    /**
     * Constructs the layout and all the gui elements of the RTP Msg Service Options panel.
     */
    private void buildUI() {
      // Both labels join the shared manager before their widgets exist.
      owner.m_elManager.add(m_lblRTPMsgServiceEnabled); 
      owner.m_elManager.add(m_lblRTPMsgServiceTimeOut); 
      setLayout(new GridBagLayout());
      GridBagConstraints gbConstraints = new GridBagConstraints();

      // panel contained inside the main panel will take the entire space
      gbConstraints.weighty       = 0.0;
      // With a single child, fill BOTH and weightx 8 give the service panel all spare width;
      // weighty stays 0, so extra height is not handed to this cell.
      gbConstraints.fill          = GridBagConstraints.BOTH;
      gbConstraints.anchor        = GridBagConstraints.NORTHWEST;
      gbConstraints.insets        = new Insets(0,5,0,5); // top/left/bottom/right
      gbConstraints.gridx         = 0;
      gbConstraints.gridy         = 0;
      gbConstraints.weightx       = 8.0;

      ILPanel panelCreated = createRTPMsgServicePanel();
      add(panelCreated, gbConstraints);
    } // buildUI


    /**
     * Constructs the "RTP Msg Service" panel which forms the rest of the icRTPMsgServiceOptions
     * panel.
     */
    public ILPanel createRTPMsgServicePanel() {

      //
      // RTP Msg Service timeout value: (integer value)
      //
      m_tfRTPMsgServiceTimeOut = new ILActionEnabledTextField();
      String keyRTPMsgServiceTimeOut = "RTPMessageServiceTimeOut";
      // Lookup by key as in the frame panel; a null or non-Document model throws
      // IllegalArgumentException.
      Object objectRTPMsgServiceTimeOut = owner.m_modelProducer.getModel(keyRTPMsgServiceTimeOut);
      if (objectRTPMsgServiceTimeOut == null ||
          !(objectRTPMsgServiceTimeOut instanceof Document)) {
        throw new IllegalArgumentException();
      }
      Document docRTPMsgServiceTimeOut = (Document)objectRTPMsgServiceTimeOut;
      m_tfRTPMsgServiceTimeOut.setDocument(docRTPMsgServiceTimeOut);
      m_tfRTPMsgServiceTimeOut.setToolTipText(
          ResourceManager.getString("lblPrefRTPMsgServiceTimeOutToolTip"));
      m_tfRTPMsgServiceTimeOut.setActionCommand(keyRTPMsgServiceTimeOut);
      // Same sizing as the stack size field: 9 columns, preferred height plus 4 pixels, capped at
      // that size.
      m_tfRTPMsgServiceTimeOut.setColumns(9);
      Dimension fieldSize = m_tfRTPMsgServiceTimeOut.getPreferredSize();
      fieldSize.height += 4;
      m_tfRTPMsgServiceTimeOut.setPreferredSize(fieldSize);
      m_tfRTPMsgServiceTimeOut.setMaximumSize(fieldSize);
      // The timeout field is tied to its label as callback component rather than added to the
      // layout directly.
      m_lblRTPMsgServiceTimeOut.setCallbackComponent(m_tfRTPMsgServiceTimeOut);
      PreferenceEnabledLabel lblRTPMsgServiceTimeOut = m_lblRTPMsgServiceTimeOut;

      //
      // RTP Msg Service Enabled: yes/no 
      //
      m_rgRTPMsgServiceEnabled = new ILRadioGroup(null, true);
      m_rgRTPMsgServiceEnabled.setAlignmentX(0.0f);
      // Yes and No use the generic lblYes and lblNo captions here.
      String keyRTPMsgServiceEnabledYes = "RTPMessageServiceYes";
      String yesStr = ResourceManager.getString("lblYes");
      m_rbRTPMsgServiceEnabledYes = new ILRadioButton(yesStr);
      // VALUE TRUE or FALSE marks which setting each button stands for.
      m_rbRTPMsgServiceEnabledYes.putClientProperty("VALUE", "TRUE");
      // A null or non-ButtonModel result for either key aborts construction.
      Object objectRTPMsgServiceEnabledYes = owner.m_modelProducer.getModel(keyRTPMsgServiceEnabledYes);
      if (objectRTPMsgServiceEnabledYes == null ||
          !(objectRTPMsgServiceEnabledYes instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnRTPMsgServiceEnabledYes = (ButtonModel)objectRTPMsgServiceEnabledYes;
      m_rbRTPMsgServiceEnabledYes.setModel(btnRTPMsgServiceEnabledYes);
      m_rbRTPMsgServiceEnabledYes.setActionCommand(keyRTPMsgServiceEnabledYes);
      m_rgRTPMsgServiceEnabled.addRadioButton(m_rbRTPMsgServiceEnabledYes);
      String keyRTPMsgServiceEnabledNo = "RTPMessageServiceNo";
      String noStr = ResourceManager.getString("lblNo");
      m_rbRTPMsgServiceEnabledNo = new ILRadioButton(noStr); 
      m_rbRTPMsgServiceEnabledNo.putClientProperty("VALUE", "FALSE");
      Object objectRTPMsgServiceEnabledNo = owner.m_modelProducer.getModel(keyRTPMsgServiceEnabledNo);
      if (objectRTPMsgServiceEnabledNo == null ||
          !(objectRTPMsgServiceEnabledNo instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnRTPMsgServiceEnabledNo = (ButtonModel)objectRTPMsgServiceEnabledNo;
      m_rbRTPMsgServiceEnabledNo.setModel(btnRTPMsgServiceEnabledNo);
      m_rbRTPMsgServiceEnabledNo.setActionCommand(keyRTPMsgServiceEnabledYes);
      m_rgRTPMsgServiceEnabled.addRadioButton(m_rbRTPMsgServiceEnabledNo);
      // The label is linked to the whole group.
      m_lblRTPMsgServiceEnabled.setCallbackComponent(m_rgRTPMsgServiceEnabled);
      m_rgRTPMsgServiceEnabled.setToolTipText(
          ResourceManager.getString("lblPrefRTPMsgServiceEnabledToolTip"));

      PreferenceEnabledLabel lblRTPMsgServiceEnabled  = m_lblRTPMsgServiceEnabled;

      //
      // And finally, finish constructing the first set inside a panel
      //
      ILPanel panelRTPMsgService = new ILPanel();
      // Two rows, both labels at preferred size with fill NONE: the enabled setting at row 0, the
      // timeout at row 1.
      panelRTPMsgService.setLayout(new GridBagLayout());
      GridBagConstraints gbC2 = new GridBagConstraints();

      gbC2.gridx       = 0;
      gbC2.gridy       = 0;
      gbC2.weightx     = 1.0;
      gbC2.weighty     = 1.0;
      gbC2.gridwidth   = 1;
      gbC2.fill        = GridBagConstraints.NONE;
      gbC2.anchor      = GridBagConstraints.NORTHWEST;
      gbC2.insets      = new Insets(0,0,0,0); // top/left/bottom/right
      panelRTPMsgService.add(lblRTPMsgServiceEnabled, gbC2);

      // Only the position changes; fill, anchor, insets and weights carry over from the row above.
      gbC2.gridx   = 0;
      gbC2.gridy   = 1;
      gbC2.gridwidth  = 1;
      gbC2.weighty  = 1.0;
      panelRTPMsgService.add(lblRTPMsgServiceTimeOut, gbC2);

      // return panel
      return panelRTPMsgService;

    } // createRTPMsgServicePanel


  } // class icRTPMsgServiceOptions


  /**
   * The Authorization Options Panel 
   */
  protected static class icAuthorizationOptionsPanel 
      extends ILPanel {

    /**
     * Outer page supplying the producer and label manager.
     */
    PreferenceApplicationBehaviorPanel owner = null;

    PreferenceEnabledLabel m_lblAuthorizationStatus = null;
    PreferenceEnabledLabel m_lblLockedByOther = null;
    PreferenceEnabledLabel m_lblIntentToModifyByOther  = null;

    /**
     * Built in buildUI from ComboBoxModels supplied by the producer.
     */
    ILComboBox m_cmbAuthorizationStatus = null;
    ILComboBox m_cmbLockedByOther = null;
    ILComboBox m_cmbIntentToModifyByOther = null;


    /**
     * Constructs an instance that presents Authorization Options data.
     */
    protected icAuthorizationOptionsPanel(
        PreferenceApplicationBehaviorPanel parent,
        ILActionComponentModel             componentModel) {
      // The GridBag layout is set through the superclass constructor; buildUI adds the three
      // labels to it.
      super(new GridBagLayout(), componentModel);

      owner                 = parent;

      m_lblAuthorizationStatus    = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefCheckoutAuthorizationStatus"));
      m_lblLockedByOther          = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefCheckoutLockedByOther"));
      m_lblIntentToModifyByOther  = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefCheckoutIntentToModifyByOther"));

      m_cmbAuthorizationStatus    = null;
      m_cmbLockedByOther          = null;
      m_cmbIntentToModifyByOther  = null;
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String authorizationLabel = ResourceManager.getString("lblPrefAppModify");
      setBorder(new TitledBorder(etchedBorder, authorizationLabel));
      buildUI();
    } // icAuthorizationOptionsPanel()


    /**
     * Builds the UI for the Authorization Options panel
     */
    private void buildUI() {
      ILComboBox      tmpComboBox;
      // May be null; the combo boxes' enabled state is copied from the component model's actions
      // only when it is not.
      ILActionComponentModel componentModel = getComponentModel();

      GridBagConstraints gbConstraints = new GridBagConstraints();

      // All three labels join the shared manager before their combo boxes are built.
      owner.m_elManager.add(m_lblAuthorizationStatus); 
      owner.m_elManager.add(m_lblLockedByOther); 
      owner.m_elManager.add(m_lblIntentToModifyByOther);

      // Construct the Authorization Status ComboBox
      String keyAuthorizationStatus = "AuthorizationStatus";
      // Each key must map to a ComboBoxModel; anything else aborts with IllegalArgumentException.
      Object objectAuthorizationStatus = owner.m_modelProducer.getModel(keyAuthorizationStatus);
      if (objectAuthorizationStatus == null ||
          !(objectAuthorizationStatus instanceof ComboBoxModel)) {
        throw new IllegalArgumentException();
      }
      ComboBoxModel cbmAuthorizationStatus = (ComboBoxModel)objectAuthorizationStatus;
      // PreferenceComboBox wraps the producer's model directly, so a choice made here lands in
      // that model.
      m_cmbAuthorizationStatus = new PreferenceComboBox(cbmAuthorizationStatus);
      m_cmbAuthorizationStatus.setActionCommand(keyAuthorizationStatus);
      // The tooltip repeats the label text of the same key.
      m_cmbAuthorizationStatus.setToolTipText(
          ResourceManager.getString("lblPrefCheckoutAuthorizationStatus"));
      tmpComboBox = m_cmbAuthorizationStatus;
      if (componentModel != null)
      {
        // The initial enabled state comes from the action registered under the same key, so the
        // component model must hold an action for it.
        tmpComboBox.setEnabled (componentModel.getAction (keyAuthorizationStatus).isEnabled());
      }

      // Construct the Locked By Other ComboBox
      String keyLockedByOther = "LockedByOther";
      Object objectLockedByOther = owner.m_modelProducer.getModel(keyLockedByOther);
      if (objectLockedByOther == null || 
          !(objectLockedByOther instanceof ComboBoxModel)) {
        throw new IllegalArgumentException();
      }
      ComboBoxModel cbmLockedByOther = (ComboBoxModel)objectLockedByOther;
      m_cmbLockedByOther = new PreferenceComboBox(cbmLockedByOther);
      m_cmbLockedByOther.setActionCommand(keyLockedByOther);
      m_cmbLockedByOther.setToolTipText(
          ResourceManager.getString("lblPrefCheckoutLockedByOther"));
      tmpComboBox = m_cmbLockedByOther;
      if (componentModel != null)
      {
        tmpComboBox.setEnabled (componentModel.getAction (keyLockedByOther).isEnabled());
      }

      // Construct the Intent To Modify by Other ComboBox
      String keyIntentToModifyByOther = "IntentToModifyByOther";
      Object objectIntentToModifyByOther = owner.m_modelProducer.getModel(keyIntentToModifyByOther);
      if (objectIntentToModifyByOther == null || 
          !(objectIntentToModifyByOther instanceof ComboBoxModel)) {
        throw new IllegalArgumentException();
      }
      ComboBoxModel cbmIntentToModifyByOther = (ComboBoxModel)objectIntentToModifyByOther;
      m_cmbIntentToModifyByOther = new PreferenceComboBox(cbmIntentToModifyByOther);
      m_cmbIntentToModifyByOther.setActionCommand(keyIntentToModifyByOther);
      m_cmbIntentToModifyByOther.setToolTipText(
          ResourceManager.getString("lblPrefCheckoutIntentToModifyByOther"));
      tmpComboBox = m_cmbIntentToModifyByOther;
      if (componentModel != null)
      {
        tmpComboBox.setEnabled (componentModel.getAction (keyIntentToModifyByOther).isEnabled());
      }

      // Set the callback components, so that the label will be enabled/disabled
      //   when the component is enabled/disabled
      m_lblAuthorizationStatus.setCallbackComponent (m_cmbAuthorizationStatus);
      // Each label gets its own combo box as callback component.
      m_lblLockedByOther.setCallbackComponent (m_cmbLockedByOther);
      m_lblIntentToModifyByOther.setCallbackComponent (m_cmbIntentToModifyByOther);


      //
      // Customize the layout of the "Authorization Status" panel
      // 
      gbConstraints.fill    = GridBagConstraints.HORIZONTAL;
      gbConstraints.weighty = 1.0;
      gbConstraints.weightx = 1.0;
      gbConstraints.insets  = new Insets(1,0,1,5); // top/left/bottom/right
      gbConstraints.anchor  = GridBagConstraints.NORTHWEST;

      // Labels stack in one column at rows 0, 1 and 2; each has weighty 1, so spare height is
      // split evenly between the rows.
      gbConstraints.gridx   = 0;
      gbConstraints.gridy   = 0;
      add(m_lblAuthorizationStatus, gbConstraints);
      // gridy advances by one per label, giving rows 0, 1 and 2.
      gbConstraints.gridy++;
      add(m_lblLockedByOther, gbConstraints);
      gbConstraints.gridy++;
      add(m_lblIntentToModifyByOther, gbConstraints);

    } // private void buildUI()


  } // class icAuthorizationOptionsPanel

  /**
   * The Misc Options panel.
   */
  protected static class icMiscOptionsPanel 
      extends ILPanel {

    /**
     * Outer page supplying the producer and label manager.
     */
    private PreferenceApplicationBehaviorPanel    owner = null;

    private PreferenceEnabledLabel      m_lblPVCPanelEnabled = null;
    private ILRadioGroup                m_rgPVCPanelEnabled = null;
    private ILRadioButton               m_rbPVCPanelEnabledYes = null;
    private ILRadioButton               m_rbPVCPanelEnabledNo  = null;


    /**
     *  Constructs an instance that presents Miscellaneous Options data.
     */
    protected icMiscOptionsPanel(
        PreferenceApplicationBehaviorPanel parent, 
        ILActionComponentModel             componentModel) {
      // GridBag layout through the superclass constructor; buildUI places only the label.
      super(new GridBagLayout(), componentModel);
      owner         = parent;

      // These variables are for "PVC Panel Enabled: yes/no"
      m_lblPVCPanelEnabled      = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefAppBehaviorPVCPanelEnabled"));
      // The radio group and buttons are created in buildUI.
      m_rgPVCPanelEnabled       = null;
      m_rbPVCPanelEnabledYes    = null;
      m_rbPVCPanelEnabledNo     = null;
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String miscLabel = ResourceManager.getString("lblMiscOptions");
      setBorder(new TitledBorder(etchedBorder, miscLabel));
      buildUI();
    } // icMiscOptionsPanel()


    /**
     *  Constructs the layout and all the gui elements of the Misc Options panel.
     */
    private void buildUI() {
      String modelActionCommand;

      GridBagConstraints gbC2 = new GridBagConstraints();

      // The one label of this group joins the shared manager.
      owner.m_elManager.add(m_lblPVCPanelEnabled); 
      // Construct the PVC panel enabled yes/no button group:
      // 
      m_rgPVCPanelEnabled = new ILRadioGroup(null, true);
      m_rgPVCPanelEnabled.setAlignmentX(0.0f);
      // Model keys for this group; each must map to a ButtonModel in the producer.
      String keyPVCPanelEnabledYes = "PVCPanelEnableYes";
      m_rbPVCPanelEnabledYes = new ILRadioButton(
          ResourceManager.getString("lblYes"));
      m_rbPVCPanelEnabledYes.putClientProperty("VALUE", "TRUE");
      // A null or non-ButtonModel result aborts construction.
      Object objectPVCPanelEnabledYes = owner.m_modelProducer.getModel(keyPVCPanelEnabledYes);
      if (objectPVCPanelEnabledYes == null ||
          !(objectPVCPanelEnabledYes instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnPVCPanelEnabledYes = (ButtonModel)objectPVCPanelEnabledYes;
      // The selected state lives in the producer's model.
      m_rbPVCPanelEnabledYes.setModel(btnPVCPanelEnabledYes);
      m_rbPVCPanelEnabledYes.setActionCommand(keyPVCPanelEnabledYes);
      m_rgPVCPanelEnabled.addRadioButton(m_rbPVCPanelEnabledYes);
      modelActionCommand = keyPVCPanelEnabledYes;
      String keyPVCPanelEnabledNo = "PVCPanelEnableNo";
      m_rbPVCPanelEnabledNo = new ILRadioButton(
          ResourceManager.getString("lblNo"));
      m_rbPVCPanelEnabledNo.putClientProperty("VALUE", "FALSE");
      Object objectPVCPanelEnabledNo = owner.m_modelProducer.getModel(keyPVCPanelEnabledNo);
      if (objectPVCPanelEnabledNo == null ||
          !(objectPVCPanelEnabledNo instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnPVCPanelEnabledNo = (ButtonModel)objectPVCPanelEnabledNo;
      m_rbPVCPanelEnabledNo.setModel(btnPVCPanelEnabledNo);
      m_rbPVCPanelEnabledNo.setActionCommand(modelActionCommand);
      m_rgPVCPanelEnabled.addRadioButton(m_rbPVCPanelEnabledNo);
      // The label is linked to the whole radio group.
      m_lblPVCPanelEnabled.setCallbackComponent(m_rgPVCPanelEnabled);
      // One tooltip string is set on each button rather than on the group.
      String tipString =
          ResourceManager.getString("lblPrefAppBehaviorPVCPanelEnabledToolTip"); 
      ILRadioButton rbTmpYes = m_rbPVCPanelEnabledYes;
      rbTmpYes.setToolTipText(tipString);
      ILRadioButton rbTmpNo = m_rbPVCPanelEnabledNo;
      rbTmpNo.setToolTipText(tipString);

      //
      // Customize the layout of the "Miscellaneous Options" panel
      gbC2.fill    = GridBagConstraints.HORIZONTAL;
      gbC2.weighty = 1.0;
      gbC2.weightx = 1.0;
      gbC2.insets  = new Insets(1,0,1,5);
      gbC2.anchor  = GridBagConstraints.NORTHWEST;

      gbC2.gridx   = 0;
      gbC2.gridy   = 0;
      // fill goes from HORIZONTAL to NONE just before the add, so the label keeps its preferred
      // width in the top-left cell.
      gbC2.fill    = GridBagConstraints.NONE;
      add (m_lblPVCPanelEnabled, gbC2);


    } // private void buildUI()


  } // class icMiscOptionsPanel


  /**
   * The icWindowBoundsPanel.
   */
  protected static class icWindowBoundsPanel 
      extends ILPanel {

    /**
     * Outer page supplying the producer and label manager.
     */
    private PreferenceApplicationBehaviorPanel    owner = null;

    private PreferenceEnabledLabel      m_lblSavePosPanelEnabled = null;
    private ILRadioGroup                m_rgSavePosPanelEnabled  = null;
    private ILRadioButton               m_rbSavePosPanelEnabledYes = null;
    private ILRadioButton               m_rbSavePosPanelEnabledNo  = null;


    /**
     *  Constructs an instance that presents Window Bounds data.
     */
    protected icWindowBoundsPanel(
                            PreferenceApplicationBehaviorPanel    parent,
        ILActionComponentModel   componentModel) {
      // GridBag layout through the superclass constructor; buildUI places only the label.
      super(new GridBagLayout(), componentModel);
      owner         = parent;
      m_lblSavePosPanelEnabled  = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefUsrOptSavePosPanelEnabled"));
      m_rgSavePosPanelEnabled   = null;
      m_rbSavePosPanelEnabledYes   = null;
      m_rbSavePosPanelEnabledNo    = null;
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String windowLabel = ResourceManager.getString("lblPrefWindowOptions");
      setBorder(new TitledBorder(etchedBorder, windowLabel));
      buildUI();
    } //icWindowBoundsPanel()


    /**
     *  Constructs the layout and all the gui elements of the Window Bounds panel.
     */
    private void buildUI() {
      String modelActionCommand;

      String toolTipText;
      GridBagConstraints gbC2 = new GridBagConstraints();

      // This group registers its label through the four-argument add overload with true, false,
      // false, unlike the single-argument calls of the other groups.
      owner.m_elManager.add(m_lblSavePosPanelEnabled, true, false, false); 
      // Construct the save panel enabled yes/no button group:
      //
      m_rgSavePosPanelEnabled = new ILRadioGroup(null, true);
      m_rgSavePosPanelEnabled.setAlignmentX(0.0f);
      String keySavePosPanelEnabledYes = "SavePosPanelEnableYes";
      m_rbSavePosPanelEnabledYes = new ILRadioButton(
          ResourceManager.getString("lblYes"));
      m_rbSavePosPanelEnabledYes.putClientProperty("VALUE", "TRUE");
      // A null or non-ButtonModel result for this key aborts construction.
      Object objectSavePosPanelEnabledYes = owner.m_modelProducer.getModel(keySavePosPanelEnabledYes);
      if (objectSavePosPanelEnabledYes == null ||
          !(objectSavePosPanelEnabledYes instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnSavePosPanelEnabledYes = (ButtonModel)objectSavePosPanelEnabledYes;
      m_rbSavePosPanelEnabledYes.setModel(btnSavePosPanelEnabledYes);
      // The button's enabled state is copied from the shared model right after the model is set,
      // so a model the producer has disabled shows a disabled button.
      m_rbSavePosPanelEnabledYes.setEnabled(btnSavePosPanelEnabledYes.isEnabled());
      m_rbSavePosPanelEnabledYes.setActionCommand(keySavePosPanelEnabledYes);
      m_rgSavePosPanelEnabled.addRadioButton(m_rbSavePosPanelEnabledYes);
      modelActionCommand = keySavePosPanelEnabledYes;
      // Create and add the "NO" button
      String keySavePosPanelEnabledNo = "SavePosPanelEnableNo";
      m_rbSavePosPanelEnabledNo = new ILRadioButton(
          ResourceManager.getString("lblNo")); 
      m_rbSavePosPanelEnabledNo.putClientProperty("VALUE", "FALSE");
      Object objectSavePosPanelEnabledNo = owner.m_modelProducer.getModel(keySavePosPanelEnabledNo);
      if (objectSavePosPanelEnabledNo == null ||
          !(objectSavePosPanelEnabledNo instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnSavePosPanelEnabledNo = (ButtonModel)objectSavePosPanelEnabledNo;
      m_rbSavePosPanelEnabledNo.setModel(btnSavePosPanelEnabledNo);
      // Same enabled-state copy as the Yes button.
      m_rbSavePosPanelEnabledNo.setEnabled(btnSavePosPanelEnabledNo.isEnabled());
      m_rbSavePosPanelEnabledNo.setActionCommand(modelActionCommand);
      m_rgSavePosPanelEnabled.addRadioButton(m_rbSavePosPanelEnabledNo);
      // The label is linked to the whole group.
      m_lblSavePosPanelEnabled.setCallbackComponent(m_rgSavePosPanelEnabled);
      // One tooltip string goes on both buttons.
      toolTipText =
          ResourceManager.getString("lblPrefUsrOptSavePosPanelEnabledToolTip");
      ILRadioButton rbTmpYes = m_rbSavePosPanelEnabledYes;
      rbTmpYes.setToolTipText(toolTipText);
      ILRadioButton rbTmpNo = m_rbSavePosPanelEnabledNo;
      rbTmpNo.setToolTipText(toolTipText);

      //
      // Customize the layout of the "Window Options" panel
      gbC2.fill    = GridBagConstraints.HORIZONTAL;
      gbC2.weighty = 1.0;
      gbC2.weightx = 1.0;
      gbC2.insets  = new Insets(1,0,1,5);
      gbC2.anchor  = GridBagConstraints.NORTHWEST;

      gbC2.gridx   = 0;
      gbC2.gridy   = 0;
      // Fill NONE keeps the label at preferred width in the top-left cell.
      gbC2.fill    = GridBagConstraints.NONE;
      add (m_lblSavePosPanelEnabled, gbC2);


    } // private void buildUI()


  } // class icWindowBoundsPanel


  /**
   * The Ghost Options panel.
   */
  protected static class icGhostOptionsPanel extends ILPanel {

    /**
     * Outer page supplying the producer and label manager.
     */
    private PreferenceApplicationBehaviorPanel    owner = null;

    private PreferenceEnabledLabel      m_lblGhostAutoResolutionEnable = null;
    private ILRadioGroup                m_rgGhostAutoResolutionEnable  = null;
    private ILRadioButton               m_rbGhostAutoResolutionYes = null;
    private ILRadioButton               m_rbGhostAutoResolutionNo  = null;


    /**
     *  Constructs an instance that presents Ghost Options data.
     */
    protected icGhostOptionsPanel(
                            PreferenceApplicationBehaviorPanel    parent,
                            ILActionComponentModel             componentModel) {
      // GridBag layout through the superclass constructor; buildUI places only the label.
      super(new GridBagLayout(), componentModel);
      owner         = parent;
      m_lblGhostAutoResolutionEnable  = new PreferenceEnabledLabel(
          getComponentModel(),
          ResourceManager.getString("lblPrefGhostAutoResolutionEnable"));
      m_rgGhostAutoResolutionEnable   = null;
      m_rbGhostAutoResolutionYes   = null;
      m_rbGhostAutoResolutionNo    = null;
      Border etchedBorder =
          new EtchedBorder(EtchedBorder.LOWERED);
      String ghostLabel = ResourceManager.getString("lblPrefGhost");
      setBorder(new TitledBorder(etchedBorder, ghostLabel));
      buildUI();
    } // icGhostOptionsPanel()


    /**
     *  Constructs the layout and all the gui elements of the Ghost Options panel.
     */
    private void buildUI() {
      String modelActionCommand;

      GridBagConstraints gbC2;

      gbC2 = new GridBagConstraints();

      // The group's one label joins the shared manager.
      owner.m_elManager.add(m_lblGhostAutoResolutionEnable); 
      // Construct the GhostAutoResolutionEnable yes/no button group:
      // 
      m_rgGhostAutoResolutionEnable = new ILRadioGroup(null, true);
      m_rgGhostAutoResolutionEnable.setAlignmentX(0.0f);
      // Each key must map to a ButtonModel in the producer.
      String keyGhostAutoResolutionYes = "GhostAutoResolutionYes";
      m_rbGhostAutoResolutionYes = new ILRadioButton(
          ResourceManager.getString("lblYes"));
      m_rbGhostAutoResolutionYes.putClientProperty("VALUE", "TRUE");
      // A null or non-ButtonModel result aborts construction.
      Object objectGhostAutoResolutionYes = owner.m_modelProducer.getModel(keyGhostAutoResolutionYes);
      if (objectGhostAutoResolutionYes == null ||
          !(objectGhostAutoResolutionYes instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnGhostAutoResolutionYes = (ButtonModel)objectGhostAutoResolutionYes;
      // The selected state lives in the producer's model.
      m_rbGhostAutoResolutionYes.setModel(btnGhostAutoResolutionYes);
      m_rbGhostAutoResolutionYes.setActionCommand(keyGhostAutoResolutionYes);
      m_rgGhostAutoResolutionEnable.addRadioButton(m_rbGhostAutoResolutionYes);
      modelActionCommand = keyGhostAutoResolutionYes;
      String keyGhostAutoResolutionNo = "GhostAutoResolutionNo";
      m_rbGhostAutoResolutionNo = new ILRadioButton(
          ResourceManager.getString("lblNo"));
      m_rbGhostAutoResolutionNo.putClientProperty("VALUE", "FALSE");
      Object objectGhostAutoResolutionNo = owner.m_modelProducer.getModel(keyGhostAutoResolutionNo);
      if (objectGhostAutoResolutionNo == null ||
          !(objectGhostAutoResolutionNo instanceof ButtonModel)) {
        throw new IllegalArgumentException();
      }
      ButtonModel btnGhostAutoResolutionNo = (ButtonModel)objectGhostAutoResolutionNo;
      m_rbGhostAutoResolutionNo.setModel(btnGhostAutoResolutionNo);
      m_rbGhostAutoResolutionNo.setActionCommand(modelActionCommand);
      m_rgGhostAutoResolutionEnable.addRadioButton(m_rbGhostAutoResolutionNo);
      // The label is linked to the whole group.
      m_lblGhostAutoResolutionEnable.setCallbackComponent(
          m_rgGhostAutoResolutionEnable);
      // Unlike the misc and window groups, the tooltip here goes on the label itself.
      m_lblGhostAutoResolutionEnable.setToolTipText(
          ResourceManager.getString("lblPrefGhostAutoResolutionEnableToolTip"));

      //
      // Customize the layout of the entire panel
      gbC2.fill    = GridBagConstraints.HORIZONTAL;
      gbC2.weighty = 1.0;
      gbC2.weightx = 1.0;
      gbC2.insets  = new Insets(1,0,1,5);
      gbC2.anchor  = GridBagConstraints.NORTHWEST;

      gbC2.gridx   = 0;
      gbC2.gridy   = 0;
      // Fill NONE keeps the label at preferred width in the top-left cell.
      gbC2.fill    = GridBagConstraints.NONE;
      add (m_lblGhostAutoResolutionEnable, gbC2);


    } // private void buildUI()


  } // class icGhostOptionsPanel

  
  /**
   * The Update Status Panel
   */
  protected static class icUpdateStatusPanel 
      extends ILPanel {

    /**
     * Outer page supplying the producer and label manager.
     */
    private PreferenceApplicationBehaviorPanel  owner = null;


    protected icUpdateStatusPanel(
        PreferenceApplicationBehaviorPanel  parent, 
        ILActionComponentModel              componentModel) {
      // One row with columns derived from the child count; buildUI adds only the enable label,
      // which then fills the panel.
      super (new GridLayout(1,0), componentModel);
      owner = parent;
      Border etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String updateStatusLabel = ResourceManager.getString("lblPrefUpdateStatus");
      setBorder(new TitledBorder(etchedBorder, updateStatusLabel));
      // The component model is handed straight on; buildUI uses it without a null check.
      buildUI (componentModel);
    } //icUpdateStatusPanel()


    /**
     * Uses the enable label as a container for the three mode buttons, the minute field and the
     * trailing label, all tied to the ObjectStatusUpdate document.
     */
    private void buildUI(ILActionComponentModel componentModel) {

      GridBagConstraints  glbc = new GridBagConstraints();

      String              key;
      Object              connector;
      PreferenceEnabledLabel     enableLabel;


      // One key names both the producer's model and the component model's action.
      key = "ObjectStatusUpdate";
      enableLabel = new PreferenceEnabledLabel(getComponentModel(),
                                          ResourceManager.getString("lblPrefUpdateStatusEnable"));
      // The label joins the shared manager before any widget is placed inside it.
      owner.m_elManager.add (enableLabel);

      connector = owner.m_modelProducer.getModel (key);
      // The model must be a PlainDocument holding the minute count as text; anything else reaches
      // the else branch and throws IllegalArgumentException.
      if (connector != null  &&  connector instanceof PlainDocument)
      {
        // Create and layout radio buttons and enabled/disabled text field

        ILRadioButton button;
        ILLabel       label;
        PlainDocument document = (PlainDocument)connector;

        glbc.fill       = GridBagConstraints.HORIZONTAL;
        glbc.weighty    = 0.0;
        glbc.weightx    = 1.0;
        glbc.anchor     = GridBagConstraints.NORTHWEST;
        glbc.gridwidth  = GridBagConstraints.REMAINDER;

        // The Never and On-demand rows and the On-time button are indented 24 pixels; the indent
        // is dropped for the field so it sits right beside the On-time button.
        glbc.insets.left = 24;

        // Three-column minute field on the shared document; it also listens to that document to
        // keep the buttons in step.
        icUpdateStatusTextField field = new icUpdateStatusTextField(document, 3);

        // componentModel must be non-null and hold an action under this key; the label listens to
        // that action's property changes and takes the field as its callback component.
        componentModel.getAction(key).addPropertyChangeListener(enableLabel);
        enableLabel.connectCallbackComponent(field);

        button = new ILRadioButton (ResourceManager.getString("lblPrefUpdateStatusNever"));
        // The action command is the icUpdateMode constant itself; the field compares commands by
        // reference, so these exact objects must be used.
        button.setActionCommand (PreferenceApplicationBehaviorPanel.icUpdateMode.NEVER);
        // addButton puts the button in the field's ButtonGroup and makes the field its listener,
        // so a click rewrites the document.
        field.addButton (button);
        // With gridwidth REMAINDER each of the first two buttons takes a whole row.
        enableLabel.add(button, glbc);

        button = new ILRadioButton (ResourceManager.getString("lblPrefUpdateStatusOnDemand"));
        button.setActionCommand (PreferenceApplicationBehaviorPanel.icUpdateMode.ON_DEMAND);
        field.addButton (button);
        enableLabel.add(button, glbc);

        //
        // Setup the complicated layout for On Time ...
        //

        String onTime = ResourceManager.getString("lblPrefUpdateStatusOnTime");
        // %w marks where the field goes: text before it becomes the On-time caption and text after
        // it the trailing label. For "Every %w min", split is 6, the button reads "Every " and the
        // label " min". A caption without %w gives split -1 and substring throws.
        int split = onTime.indexOf("%w");

        // The On-time row has three cells: the button with width 1, the field as RELATIVE (next to
        // last) and the label as REMAINDER closing the row; only this row has weighty 1, so it
        // takes the spare height.
        glbc.gridwidth = 1;
        glbc.weighty   = 1.0;
        glbc.weightx   = 0.0;

        button = new ILRadioButton (onTime.substring(0,split));
        button.setActionCommand (PreferenceApplicationBehaviorPanel.icUpdateMode.ON_TIME);
        field.addButton (button);
        enableLabel.add(button, glbc);

        glbc.insets.left = 0;
        glbc.gridwidth = GridBagConstraints.RELATIVE;
        enableLabel.add(field, glbc);

        glbc.gridwidth = GridBagConstraints.REMAINDER;
        // The trailing label alone gets weightx 1, so spare width in this row goes to it.
        glbc.weightx = 1.0;

        label = new ILLabel (onTime.substring(split+2));
        // The trailing label is given the On-time button's preferred size.
        label.setPreferredSize (button.getPreferredSize());
        enableLabel.add(label, glbc);

        // Set callback for the enable state of the last label
        enableLabel.connectEnableNotifyComponent(label);

      }
      else
      {
        // Invalid property key
        throw new IllegalArgumentException();
      }


      // The label, now holding all the mode widgets, becomes the panel's only child.
      add(enableLabel);
    } //buildUI()

  } // class icUpdateStatusPanel

  
  /**
   * A Text Field Used To Provide On Demand / On Time / Never Configuration
   * For ObjectUpdateStatus
   */
  protected static class icUpdateStatusTextField
           extends ILTextField
        implements DocumentListener, 
                           ActionListener {

    /**
     * Groups the Never, On-demand and On-time buttons so at most one is selected.
     */
    private ButtonGroup     m_bg = new ButtonGroup();
    /**
     * A model that belongs to no button; selecting it in the group deselects every real button,
     * which is how the selection is cleared.
     */
    private ButtonModel     m_unselected = (new JToggleButton.ToggleButtonModel());

    /**
     * Shares the document with the producer and listens to it, so every edit, typed or set by a
     * button click, runs updateButtons.
     */
    icUpdateStatusTextField(Document doc, int columns) {
      super (doc, null, columns);
      // Disabled text is drawn in the background colour, so the number is not visible while the
      // field is disabled.
      setDisabledTextColor (getBackground());
      doc.addDocumentListener (this);
    } //icUpdateStatusTextField()

    void        addButton (JToggleButton btn) {
      m_bg.add (btn);
      btn.addActionListener (this);
    } //addButton()


    /**
     * Disabling first clears the selection through m_unselected, so no mode looks chosen while the
     * buttons are grey.
     */
    protected void    enableButtons (boolean enable) {

      Enumeration components = m_bg.getElements();

      if (enable == false)
        m_bg.setSelected (m_unselected, true);

      while (components.hasMoreElements())
      {
        // Every member came in through addButton as a JToggleButton, so the cast holds.
        AbstractButton  button = (AbstractButton) components.nextElement();
        button.setEnabled (enable);
      }
    } //enableButtons()


    /**
     * Selects the button whose action command is mode unless the current selection already has it;
     * the check is by reference, so mode must be one of the icUpdateMode constants. If no button
     * matches, the selection is cleared.
     */
    protected void     selectButton (String mode) {

      ButtonModel   sel = m_bg.getSelection();

      // A button's action command is stored in its model by AbstractButton.setActionCommand, so
      // the selected model carries the same string object; m_unselected carries none and always
      // falls through to the search.
      if (sel == null  ||  sel.getActionCommand() != mode)
      {
        Enumeration components = m_bg.getElements();

        while (components.hasMoreElements())
        {
          AbstractButton  button = (AbstractButton) components.nextElement();
          if (button.getActionCommand() == mode)
          {
            button.setSelected (true);
            // Focus moves to the chosen Never or On-demand button, while for On-time it stays
            // where it is so the minutes can be typed.
            if (mode != PreferenceApplicationBehaviorPanel.icUpdateMode.ON_TIME)
              button.requestFocus();
            return;
          }
        }
        // No matching button: clear the selection
        m_bg.setSelected (m_unselected, true);
      }
    } //selectButton()


    /**
     * Brings the buttons and the field's enabled state in line with the document. A mode property
     * means the change came from a button click, so only the field's own state is set; without it
     * the text is read as a minute count.
     */
    private void     updateButtons (Document doc, boolean immediate) {
      // The icUpdateMode Class object is looked up once by name and cached in the static field; it
      // is the document property key, the same one actionPerformed writes.
      final Class propertyKey = 
          PreferenceApplicationBehaviorPanel.icUpdateModeClass == null?
          (PreferenceApplicationBehaviorPanel.icUpdateModeClass = 
          PreferenceApplicationBehaviorPanel.classForName(
              "com.lorlevik.intralink.client.preference.PreferenceApplicationBehaviorPanel$icUpdateMode")):PreferenceApplicationBehaviorPanel.icUpdateModeClass;
      String  mode = (String) doc.getProperty (propertyKey);


      if (mode != null)
      {
        // super.setEnabled changes only the text field, bypassing this class's override that would
        // also reset the buttons; the field is editable only for On-time.
        super.setEnabled (mode == PreferenceApplicationBehaviorPanel.icUpdateMode.ON_TIME);
      }
      else
      {
        try {
          // Empty text is skipped and leaves buttons and field unchanged.
          String  string = doc.getText (0, doc.getLength());

          if (string.length() > 0)
          {
            int minutes;
            // Non-numeric text makes parseInt throw; the catch below swallows it, leaving buttons
            // and field as they were.
            minutes = Integer.parseInt (string);
            // immediate is true when called through setEnabled(true): the sign picks the mode,
            // e.g. -1 gives Never, 0 On-demand and 15 On-time, and only On-time leaves the field
            // enabled.
            if (immediate)
            {

              if (minutes < 0)
              {
                // Never
                selectButton (PreferenceApplicationBehaviorPanel.icUpdateMode.NEVER);
                super.setEnabled (false);
              }
              else
              if (minutes == 0)
              {
                // On demand
                selectButton (PreferenceApplicationBehaviorPanel.icUpdateMode.ON_DEMAND);
                super.setEnabled (false);
              }
              else
              {
                // On Time
                selectButton (PreferenceApplicationBehaviorPanel.icUpdateMode.ON_TIME);
                super.setEnabled (true);
              }

            }// immediate
            else
            {
              // For edits the count is only checked: a value of 0 or less typed while the field
              // has focus is rejected, e.g. typing 0 posts a clear event and beeps instead of
              // switching mode.
              if (minutes <= 0  &&  hasFocus())
              {
                // Queue clearing of the document (we may be in mid-update)
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                // The clear is queued because this runs inside a document listener and a
                // PlainDocument rejects changes from within its own notification; the event queue
                // runs icClearDoc.dispatch later.
                toolkit.getSystemEventQueue().postEvent(new icClearDoc(doc));
                toolkit.beep();
              }
            }
          }
        }
        catch (Exception e)
        {
        }
      }

    } //updateButtons


    /**
     * Runs the check against the field's current document.
     */
    void     updateButtons (boolean immediate) {
      updateButtons (getDocument(), immediate);
    } //updateButtons


    private void     updateButtons (DocumentEvent event) {
      Document   doc = event.getDocument();
      // Events from any other document are ignored; document events always take the non-immediate
      // path.
      if (doc == getDocument())
        updateButtons (doc, false);
    } //updateButtons


    /**
     * Enabling also reselects the button matching the stored minutes and sets the field's state
     * from it; disabling clears the selection and greys out the buttons and the field.
     */
    public void     setEnabled (boolean enabled) {
      enableButtons (enabled);

      if (enabled)
        updateButtons (true);
      else
        super.setEnabled (false);
    } // setEnabled


    /**
     * Turns a button click into a document value: Never writes -1, On-demand 0 and On-time a
     * default of 5 minutes; any other command returns without change.
     */
    public void     actionPerformed (ActionEvent event) {
      String  mode = null;
      String  command = event.getActionCommand();
      Document  doc;

      // Commands are compared by reference to the icUpdateMode constants set on the buttons.
      if (command == PreferenceApplicationBehaviorPanel.icUpdateMode.NEVER)
        mode = "-1";
      else
      if (command == PreferenceApplicationBehaviorPanel.icUpdateMode.ON_DEMAND)
        mode = "0";
      else
      if (command == PreferenceApplicationBehaviorPanel.icUpdateMode.ON_TIME)
        mode = "5";
      else
        return;


      doc = getDocument();
      final Class propertyKey = 
          PreferenceApplicationBehaviorPanel.icUpdateModeClass == null?
          (PreferenceApplicationBehaviorPanel.icUpdateModeClass = 
          PreferenceApplicationBehaviorPanel.classForName(
              "com.lorlevik.intralink.client.preference.PreferenceApplicationBehaviorPanel$icUpdateMode")):PreferenceApplicationBehaviorPanel.icUpdateModeClass;
      // The mode property is set only for the length of setText, so the document events it fires
      // take the mode branch of updateButtons instead of re-parsing and reselecting; clearing it
      // afterwards returns later typing to the parsing path.
      doc.putProperty (propertyKey, command);
      setText (mode);
      doc.putProperty (propertyKey, null);

    } //actionPerformed()


    public void     insertUpdate (DocumentEvent  event) {
      updateButtons (event);
    } //insertUpdate()


    public void     removeUpdate (DocumentEvent  event) {
      updateButtons (event);
    } //removeUpdate()


    public void     changedUpdate (DocumentEvent  event) {
      updateButtons (event);
    } //changedUpdate()
  } // class icUpdateStatusTextField


  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can sit
   * inside an expression without a try block.
   */
  static Class classForName(String className) {
    try {
      return (Class.forName(className));
    } catch (ClassNotFoundException e) {
      throw (new NoClassDefFoundError(e.getMessage()));
    }
  } // classForName



  // An AWTEvent that is also an ActiveEvent, used to queue clearing of a
  // document on the event queue.
  protected static class icClearDoc extends AWTEvent implements ActiveEvent {
    icClearDoc(Document doc) {
      // The document becomes the event source, which dispatch reads back.
      super(doc, 2000);
    }
    /**
     * Runs once the queued event comes up on the event dispatch thread, after the listener that
     * posted it has returned; it empties the whole document and ignores a BadLocationException.
     */
    public void dispatch() {
      Document  doc = (Document) getSource();
      try {
        doc.remove (0, doc.getLength());
      } catch (BadLocationException e) {
      } // try/catch
    } // dispatch()
  } // class icClearDoc


  /**
   * The constants serve both as radio button action commands and as the document property value;
   * the code compares them by reference, so these exact objects must be passed around.
   */
  protected interface icUpdateMode {
    // A collection of strings used by the "update status" mode radio buttons
    static final String NEVER           = "never";
    static final String ON_DEMAND       = "on_demand";
    static final String ON_TIME         = "on_time";
  } // icUpdateMode interface

} // class PreferenceApplicationBehaviorPanel
