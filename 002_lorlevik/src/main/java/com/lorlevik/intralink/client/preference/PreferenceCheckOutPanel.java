/*
 * Builds the checkout preferences page as a two-by-two grid: table configuration and configuration
 * spec in the left column, authorization options and workspace defaults in the right. Each nested
 * panel asks the PreferenceModelProducer for models by string key and binds its widgets to them,
 * so the widgets show and edit whatever those shared models hold. Labels are registered with the
 * PreferenceEnabledLabelManager, and each widget is attached to its label as a callback component
 * rather than added to a grid. A missing or wrongly typed model makes a nested panel throw
 * IllegalArgumentException, which aborts the whole page's construction.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionEnabledTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

/** <b>Summary:</b> This class creates a panel for checkout preferences.
 **/
public final class PreferenceCheckOutPanel extends PreferenceBasePanel {

  /**
   * The same component model, producer and label manager go to every nested panel. refresh is
   * called only after buildUI has created all of them.
   */
  public PreferenceCheckOutPanel(ILActionComponentModel componentModel,
                                 PreferenceModelProducer modelProducer,
                                 PreferenceEnabledLabelManager enabledLabelMgr) {
    super(componentModel);
    buildUI(componentModel, modelProducer, enabledLabelMgr);
    refresh();
  }

  private void buildUI(ILActionComponentModel pCmpModel,
                       PreferenceModelProducer pModelProducer,
                       PreferenceEnabledLabelManager pEnabledLabelMgr) {
    ILPanel lContentPane = getContentPane();
    GridBagConstraints gbc;
    lContentPane.setLayout(new GridBagLayout());
    lContentPane.setBorder(new EmptyBorder(20, 5, 5, 5));
    gbc = new GridBagConstraints();
    // All four panels are created before any is laid out, so a failed model lookup leaves this
    // method before anything is added. The "CheckOut" suffix makes the table configuration key
    // "TableConfigurationCheckOut".
    icTableConfig lTableConfigPanel = new icTableConfig(this, pCmpModel, pModelProducer, pEnabledLabelMgr);
    PreferenceBaseConfigPanel lConfigPanel =
      new PreferenceBaseConfigPanel(pCmpModel, getType(), "CheckOut", pModelProducer,
                                    pEnabledLabelMgr);
    lConfigPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.
                                                            getString("lblPrefConfigSpec")));
    icAuthorizationOptionsPanel lOptionsPanel =
      new icAuthorizationOptionsPanel(this, pCmpModel, pModelProducer, pEnabledLabelMgr);
    icWorkspaceDefaults lWorkspaceDefaultsPanel =
      new icWorkspaceDefaults(this, pCmpModel, pModelProducer,
                              pEnabledLabelMgr);
    // Layout the items!
    gbc.fill = GridBagConstraints.BOTH;
    // One constraints object is reused for all four adds; GridBagLayout copies the constraints at
    // each add, so changing gridx and gridy afterwards affects only the next component. With
    // weights of 1.0 in both directions, spare width and height are split evenly between the two
    // columns and the two rows.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    lContentPane.add(lTableConfigPanel, gbc);
    gbc.gridx = 0;
    gbc.gridy = 1;
    lConfigPanel.setVisibleCheckDependents(false);
    lConfigPanel.setVisibleDisplayDirectDependentsOnly(false);
    lContentPane.add(lConfigPanel, gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    lContentPane.add(lOptionsPanel, gbc);
    gbc.gridx = 1;
    gbc.gridy = 1;
    lContentPane.add(lWorkspaceDefaultsPanel, gbc);

  }

  public void refresh() {

  }

  /**
   * Overrides Component.getName so the panel reports its localized title; the title comes from the
   * static getPanelName, which callers can use without an instance.
   */
  public String getName() {
    return getPanelName();
  }

  public URL getHlpUrl() throws MalformedURLException {
    return ResourceManager.getHlpUrl("hlpPrefCheckout");
  }

  public static String getPanelName() {
    return ResourceManager.getString("lblPrefCheckOut");
  }

  /**
   * The same type code is passed to the configuration spec panel in buildUI, so changing it
   * changes what that panel is built with.
   */
  public String getType() {
    return "CHECKOUT";
  }

  /**
   * Table configuration selector for this page. The superclass looks up
   * "TableConfigurationCheckOut" and throws IllegalArgumentException when no combo box model is
   * found there and the suffix is not the one icAvailableBrowsers gives for a blank name.
   */
  protected static class icTableConfig extends PreferenceConfigSelectionPanel {
    private final PreferenceCheckOutPanel owner;

    protected icTableConfig(PreferenceCheckOutPanel pPreferenceCheckOutPanel,
                            ILActionComponentModel pCmpModel,
                            PreferenceModelProducer pModelProducer,
                            PreferenceEnabledLabelManager pEnabledLabelMgr) {
      super(pCmpModel, pModelProducer, pEnabledLabelMgr, "CheckOut");
      owner = pPreferenceCheckOutPanel;
      setBorder(BorderFactory.
                createTitledBorder(ResourceManager.
                                   getString("lblPrefCheckoutTableConfig")));
      // Dispatches to the superclass's overridden setToolTipText, so the tip lands on the combo
      // box rather than on this panel.
      setToolTipText(ResourceManager.
                     getString("lblPrefCheckoutTableConfig"));

      // The label is the only component the superclass adds to its grid. getConstraints returns a
      // copy, so the changed weighty must be written back with setConstraints; a weight of 1.0
      // lets the label's row take the panel's spare height.
      GridBagLayout lMgr = (GridBagLayout)getLayout();
      GridBagConstraints lCons = lMgr.getConstraints(m_Label);
      lCons.weighty = 1.0;
      lMgr.setConstraints(m_Label, lCons);
    }


  }

  /**
   * Contains all the elements for the workspace defaults panel.
   * This is basically the widgets on the right side of the panel.
   * @see  com.lorlevik.intralink.component.ILPanel
   */
  protected static class icWorkspaceDefaults extends ILPanel {

    private final PreferenceCheckOutPanel owner;

    /**
     * Kept as fields because createWorkspacePanel later attaches the text field and radio groups
     * to these labels and places the labels in its grid.
     */
    private PreferenceEnabledLabel m_lblDefaultWorkspace;
    private PreferenceEnabledLabel m_lblStartEditor;
    private PreferenceEnabledLabel m_lblLinkOrCopy;

    protected icWorkspaceDefaults(PreferenceCheckOutPanel pPreferenceCheckOutPanel,
                                  ILActionComponentModel pCmpModel,
                                  PreferenceModelProducer pModelProducer,
                                  PreferenceEnabledLabelManager pEnabledLabelMgr) {
      super(pCmpModel);
      owner = pPreferenceCheckOutPanel;
      m_lblDefaultWorkspace =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutDefaultWorkspace"));
      m_lblStartEditor =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutStartEditor"));
      m_lblLinkOrCopy =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutLinkOrCopy"));

      pEnabledLabelMgr.add(m_lblDefaultWorkspace);
      pEnabledLabelMgr.add(m_lblStartEditor);
      pEnabledLabelMgr.add(m_lblLinkOrCopy);

      EtchedBorder lBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String lTitle = ResourceManager.
        getString("lblPrefCheckoutWorkspaceDefaults");
      setBorder(new TitledBorder(lBorder, lTitle));
      buildUI(pModelProducer);
    }

    /**
     * Wraps the workspace panel in an inner panel with a 5-pixel empty border, then places the
     * inner panel so it fills this one.
     */
    private void buildUI(PreferenceModelProducer pModelProducer) {
      setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();

      ILPanel lWsDefPanel = new ILPanel();
      lWsDefPanel.setLayout(new GridBagLayout());
      lWsDefPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.insets = new java.awt.Insets(0, 5, 0, 5);
      gbc.gridx = 0;
      gbc.gridy = 0;
      // fill is set twice and the later HORIZONTAL wins, so the workspace panel stretches only in
      // width. With a single column, any weightx above zero, here 8, gives that column all the
      // spare width.
      gbc.weightx = 8;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      lWsDefPanel.add(createWorkspacePanel(pModelProducer), gbc);

      // GridBagLayout copied the earlier values at add, so these changes affect only the inner
      // panel's cell. weightx stays 8 from above, and fill BOTH with zero insets lets the inner
      // panel take all spare room.
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(0, 0, 0, 0);
      add(lWsDefPanel, gbc);
    }

    /**
     * Creates the Workspace Panel which is the "Workspace Default"
     * panel in the Checkout Preferences. <br>
     * Creates the default workspace localpath text box,
     * the default workspace radio buttons, the link or copy
     * radio buttons and also creates the atomic components
     * for this panel.
     * <ol>
     *   <li> Add the default workspace lable with the Text Box.
     *   <li> Add "Start Editor" label with "Yes or No" Radio Buttons.
     *   <li> Add "Link or Copy" label with "Link or Copy" Radio Buttons.
     * </ol>
     * @return the workspace defaults panel
     * @throws IllegalArgumentException if a required model is missing
     */
    public ILPanel createWorkspacePanel(PreferenceModelProducer pModelProducer) {
      // Widgets start null and are created only inside the nested checks, which run in a fixed
      // order: DefaultWorkspace must be a Document, then StartEditorYes, StartEditorNo, Link and
      // Copy must each be a ButtonModel. The first lookup that fails throws
      // IllegalArgumentException with no message, and the widgets built so far are discarded.
      ILActionEnabledTextField workspaceText = null;
      ILRadioButton linkRadioBtn = null;
      ILRadioButton copyRadioBtn = null;
      ILRadioGroup linkOrCopyRadioGrp = null;
      ILRadioButton startEditorYesRadioBtn = null;
      ILRadioButton startEditorNoRadioBtn = null;
      ILRadioGroup startEditorRadioGroup = null;

      m_lblDefaultWorkspace.setBorder(new EmptyBorder(0, 0, 4, 0));
      workspaceText = new ILActionEnabledTextField();
      // The one key serves as action command, model key and enabling action key, so all three must
      // use the same string.
      final String kDefaultWorkspace = "DefaultWorkspace";
      workspaceText.setToolTipText(ResourceManager.getString("lblPrefCheckoutDefaultWorkspaceToolTip"));
      workspaceText.setActionCommand(kDefaultWorkspace);
      Object lObjModel = pModelProducer.getModel(kDefaultWorkspace);
      // instanceof is false for null, so the type test alone also rejects a missing model.
      if (lObjModel != null && lObjModel instanceof Document) {
        // The field edits the producer's Document directly, so typing changes the stored
        // preference model.
        workspaceText.setDocument((Document)lObjModel);
        ILActionComponentModel lModel = getComponentModel();
        // Without a component model the field keeps its default enabled state; with one, getAction
        // must return an action for this key.
        if (lModel != null) {
          workspaceText.setEnabled(lModel.getAction(kDefaultWorkspace).isEnabled());
        }
        m_lblDefaultWorkspace.setCallbackComponent(workspaceText);
        // The height is measured now and pinned 4 pixels taller, e.g. a preferred height of 20
        // becomes 24; the width is pinned at its current value as well.
        Dimension lPrefSz = workspaceText.getPreferredSize();
        lPrefSz.height += 4;
        workspaceText.setPreferredSize(lPrefSz);

        startEditorRadioGroup = new ILRadioGroup(null, true);
        startEditorRadioGroup.setAlignmentX(0);
        final String kGroup = "";
        final String kStartEditorYesGroup = "StartEditorYes";
        startEditorYesRadioBtn = new ILRadioButton(ResourceManager.getString("lblYes"));
        // Yes carries VALUE "TRUE" and No carries "FALSE" as client properties, readable by any
        // code holding the buttons.
        startEditorYesRadioBtn.putClientProperty("VALUE", "TRUE");
        lObjModel = pModelProducer.getModel(kStartEditorYesGroup);
        if (lObjModel != null && lObjModel instanceof ButtonModel) {
          // Adopting the producer's ButtonModel makes the button's selected state the stored
          // preference; a button joins the group only after its model is found.
          startEditorYesRadioBtn.setModel((ButtonModel)lObjModel);
          startEditorYesRadioBtn.setActionCommand(kStartEditorYesGroup);
          startEditorRadioGroup.addRadioButton(startEditorYesRadioBtn);
          final String kStartEditorNoGroup = "StartEditorNo";
          startEditorNoRadioBtn = new ILRadioButton(ResourceManager.getString("lblNo"));
          startEditorNoRadioBtn.putClientProperty("VALUE", "FALSE");
          lObjModel = pModelProducer.getModel(kStartEditorNoGroup);
          if (lObjModel != null && lObjModel instanceof ButtonModel) {
            startEditorNoRadioBtn.setModel((ButtonModel)lObjModel);
            startEditorNoRadioBtn.setActionCommand(kStartEditorYesGroup);
            startEditorRadioGroup.addRadioButton(startEditorNoRadioBtn);
            m_lblStartEditor.setCallbackComponent(startEditorRadioGroup);

            startEditorRadioGroup.setToolTipText(ResourceManager.getString("lblPrefCheckoutStartEditorToolTip"));

            // Link and Copy follow the same pattern as the editor pair: Link gets VALUE "TRUE",
            // Copy "FALSE", and each needs a ButtonModel under its own key.
            linkOrCopyRadioGrp = new ILRadioGroup(null, true);
            linkOrCopyRadioGrp.setAlignmentX(0);
            final String kLink = "Link";
            linkRadioBtn = new ILRadioButton(ResourceManager.getString("lblPrefCheckoutLink"));
            linkRadioBtn.setToolTipText(ResourceManager.getString("lblPrefCheckoutLinkToolTip"));
            linkRadioBtn.setActionCommand(kLink);
            linkRadioBtn.putClientProperty("VALUE", "TRUE");
            lObjModel = pModelProducer.getModel(kLink);
            if (lObjModel != null && lObjModel instanceof ButtonModel) {
              linkRadioBtn.setModel((ButtonModel)lObjModel);
              linkOrCopyRadioGrp.addRadioButton(linkRadioBtn);
              final String kCopy = "Copy";
              copyRadioBtn = new ILRadioButton(ResourceManager.getString("lblPrefCheckoutCopy"));
              copyRadioBtn.setToolTipText(ResourceManager.getString("lblPrefCheckoutCopyToolTip"));
              copyRadioBtn.setActionCommand(kLink);
              copyRadioBtn.putClientProperty("VALUE", "FALSE");
              lObjModel = pModelProducer.getModel(kCopy);
              if (lObjModel != null && lObjModel instanceof ButtonModel) {
                copyRadioBtn.setModel((ButtonModel)lObjModel);
                linkOrCopyRadioGrp.addRadioButton(copyRadioBtn);
                m_lblLinkOrCopy.setCallbackComponent(linkOrCopyRadioGrp);

                // lays out the labels that carry the components
                ILPanel lStartEditorPanel;
                // Only the three labels are placed; each carries its widget as callback component.
                // Row 0 holds the workspace label across all columns (REMAINDER); row 1 holds the
                // editor label in column 0, stopping before the last column (RELATIVE), and the
                // link-or-copy label in column 1, with weighty 1.0 splitting spare height between
                // the rows.
                lStartEditorPanel = new ILPanel();
                lStartEditorPanel.setLayout(new GridBagLayout());

                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.anchor = GridBagConstraints.NORTHWEST;
                gbc.gridwidth = gbc.REMAINDER;
                gbc.insets = new java.awt.Insets(0, 5, 0, 5);
                lStartEditorPanel.add(m_lblDefaultWorkspace, gbc);
                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.gridwidth = GridBagConstraints.RELATIVE;
                gbc.weighty = 1.0;
                gbc.insets = new java.awt.Insets(0, 5, 0, 5);
                lStartEditorPanel.add(m_lblStartEditor, gbc);
                gbc.gridx = 1;
                gbc.gridy = 1;
                lStartEditorPanel.add(m_lblLinkOrCopy, gbc);
                return lStartEditorPanel;
              } else {
                // Each else matches one lookup, innermost first: Copy here, then Link,
                // StartEditorNo, StartEditorYes and DefaultWorkspace.
                throw new IllegalArgumentException();
              }
            } else {
              throw new IllegalArgumentException();
            }
          } else {
            throw new IllegalArgumentException();
          }
        } else {
          throw new IllegalArgumentException();
        }
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Holds two combo boxes for check-in with and without authorization and a yes/no group for
   * proceeding without a lock, each bound to a producer model and attached to a label.
   */
  protected static class icAuthorizationOptionsPanel extends ILPanel {

    private final PreferenceCheckOutPanel owner;

    PreferenceEnabledLabel m_lblWithAuth;
    PreferenceEnabledLabel m_lblWithoutAuth;
    PreferenceEnabledLabel m_lblProceedWithoutLock;

    protected icAuthorizationOptionsPanel(PreferenceCheckOutPanel pPreferenceCheckOutPanel,
                                          ILActionComponentModel pCmpModel,
                                          PreferenceModelProducer pModelProducer,
                                          PreferenceEnabledLabelManager pEnabledLabelMgr) {
      super(pCmpModel);
      owner = pPreferenceCheckOutPanel;
      m_lblWithAuth =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutWithAuth"));
      m_lblWithoutAuth =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutWithoutAuth"));

      m_lblProceedWithoutLock =
        new PreferenceEnabledLabel(getComponentModel(),
                                   ResourceManager.
                                   getString("lblPrefCheckoutProceedWithoutLock"));

      pEnabledLabelMgr.add(m_lblWithAuth);
      pEnabledLabelMgr.add(m_lblWithoutAuth);
      pEnabledLabelMgr.add(m_lblProceedWithoutLock);

      EtchedBorder lBorder = new EtchedBorder(EtchedBorder.LOWERED);
      String lTitle = ResourceManager.
        getString("lblPrefCheckoutAuthorizations");
      setBorder(new TitledBorder(lBorder, lTitle));
      buildUI(pModelProducer);
    }

    /**
     * Lookups run in a fixed nested order: WithCheckinAuthorization and
     * WithoutCheckinAuthorization must be ComboBoxModels, ProceedWithoutLockYes and
     * ProceedWithoutLockNo ButtonModels. The first that is missing or of another type throws
     * IllegalArgumentException, and labels get callback components only after all four are found.
     */
    private void buildUI(PreferenceModelProducer pModelProducer) {
      PreferenceComboBox cmbOption = null;
      PreferenceComboBox cmbWithoutOption = null;
      ILRadioButton radioBtnYes = null;
      ILRadioButton radioBtnNo = null;
      ILRadioGroup optionRdoGrp = null;

      ILActionComponentModel lModel = getComponentModel();

      setLayout(new GridBagLayout());
      final String kWithCheckinAuthorization = "WithCheckinAuthorization";
      Object lObjModel = pModelProducer.getModel(kWithCheckinAuthorization);
      if (lObjModel != null && lObjModel instanceof ComboBoxModel) {
        ComboBoxModel combo = (ComboBoxModel)lObjModel;
        // This constructor leaves the default index at 0, so when setEnabled(true) runs below on a
        // model with items but no selection, the first item gets selected.
        cmbOption = new PreferenceComboBox(combo);
        cmbOption.setActionCommand(kWithCheckinAuthorization);
        cmbOption.setToolTipText(ResourceManager.
                                 getString("lblPrefCheckoutWithAuthToolTip"));
        if (lModel != null) {
          cmbOption.setEnabled(lModel.getAction(kWithCheckinAuthorization).
                               isEnabled());
        }

        final String kWithoutCheckinAuthorization =
          "WithoutCheckinAuthorization";
        lObjModel = pModelProducer.getModel(kWithoutCheckinAuthorization);
        if (lObjModel != null && lObjModel instanceof ComboBoxModel) {
          combo = (ComboBoxModel)lObjModel;
          cmbWithoutOption = new PreferenceComboBox(combo);
          cmbWithoutOption.setActionCommand(kWithoutCheckinAuthorization);
          cmbWithoutOption.setToolTipText(ResourceManager.
                                   getString("lblPrefCheckoutWithoutAuthToolTip"));
          if (lModel != null) {
            cmbWithoutOption.setEnabled(lModel.getAction(kWithoutCheckinAuthorization).
                                 isEnabled());
          }
          optionRdoGrp = new ILRadioGroup(null, true);
          optionRdoGrp.setAlignmentX(0);
          final String kGroup = "";
          final String kProceedWithoutLockYes = "ProceedWithoutLockYes";
          radioBtnYes = new ILRadioButton(ResourceManager.getString("lblYes"));
          radioBtnYes.putClientProperty("VALUE", "TRUE");
          lObjModel = pModelProducer.getModel(kProceedWithoutLockYes);
          if (lObjModel != null && lObjModel instanceof ButtonModel) {
            radioBtnYes.setModel((ButtonModel)lObjModel);
            radioBtnYes.setActionCommand(kProceedWithoutLockYes);
            optionRdoGrp.addRadioButton(radioBtnYes);
            final String kProceedWithoutLockNo = "ProceedWithoutLockNo";
            radioBtnNo = new ILRadioButton(ResourceManager.getString("lblNo"));
            radioBtnNo.putClientProperty("VALUE", "FALSE");
            lObjModel = pModelProducer.getModel(kProceedWithoutLockNo);
            if (lObjModel != null && lObjModel instanceof ButtonModel) {
              radioBtnNo.setModel((ButtonModel)lObjModel);
              radioBtnNo.setActionCommand(kProceedWithoutLockYes);
              optionRdoGrp.addRadioButton(radioBtnNo);

              optionRdoGrp.setToolTipText(ResourceManager.getString("lblPrefCheckoutProceedWithoutLock"));

              m_lblWithAuth.setCallbackComponent(cmbOption);
              m_lblWithoutAuth.setCallbackComponent(cmbWithoutOption);
              m_lblProceedWithoutLock.setCallbackComponent(optionRdoGrp);

              // Labels go in rows 0 to 2 of column 1; column 0 holds nothing, and GridBagLayout
              // gives an empty column no width. Each row has weighty 1.0, so spare height is split
              // three ways.
              GridBagConstraints gbc = new GridBagConstraints();
              gbc.fill = GridBagConstraints.HORIZONTAL;
              gbc.weighty = 1.0;
              gbc.weightx = 1.0;
              gbc.insets = new java.awt.Insets(1, 0, 1, 5);
              gbc.anchor = GridBagConstraints.NORTHWEST;
              gbc.gridx = 1;
              gbc.gridy = 0;
              add(m_lblWithAuth, gbc);
              gbc.gridy = 1;
              add(m_lblWithoutAuth, gbc);
              gbc.gridy = 2;
              add(m_lblProceedWithoutLock, gbc);
            } else {
              throw new IllegalArgumentException();
            }
          } else {
            throw new IllegalArgumentException();
          }
        } else {
          throw new IllegalArgumentException();
        }
      } else {
        throw new IllegalArgumentException();
      }
    }

    /**
     * Stacks two components in one column: the first is anchored to the bottom of row 0 and the
     * second to the top of row 1, so when both rows get extra height they sit together near the
     * middle. Both stretch to the panel's width.
     */
    public ILPanel createPackagePanel(Component component1,
                                      Component component2) {
      ILPanel lPanel = new ILPanel();
      lPanel.setLayout(new GridBagLayout());
      lPanel.setBorder(new EmptyBorder(1, 1, 1, 1));

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = gbc.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.insets = new java.awt.Insets(1, 5, 1, 5);
      gbc.gridx = 0;
      gbc.anchor = gbc.SOUTHWEST;
      gbc.gridy = 0;
      lPanel.add(component1, gbc);
      gbc.gridy = 1;
      gbc.anchor = gbc.NORTHWEST;
      lPanel.add(component2, gbc);
      return lPanel;
    }
  }
}
