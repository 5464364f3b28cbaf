/*
 * Shows the form for creating a workspace object: a name field, a list of object types, a
 * destination folder picker and a "launch editor" check box, with OK, Cancel and Apply buttons
 * underneath. The dialog holds none of this state itself; every control is bound to a model passed
 * in by WSNewObjectDialogManager, which reads and resets those models. The constructor builds the
 * controls with initControls, then arranges them with layoutControls, and then sets the initial
 * focus. The buttons are registered under the keys "ok", "cancel" and "apply", and the manager
 * uses those keys to enable and disable them.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.DBInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.text.PlainDocument;

/**
 * Every control reads from and writes to a model owned by the caller, so clearing the name or
 * changing the selection in the manager shows up here at once.
 */
public final class WSNewObjectDialog extends ILBaseDialog {
  protected ILButton m_btnOK, m_btnCancel, m_btnApply;
  protected ILTextField m_tfObjectName;
  protected ILList m_lstObjectType;
  protected ILEmbeddedTreeComboBox m_tcbFolder;
  protected ILCheckBox m_chkbLaunchEditor;
  
  /**
   * The name field and type list are created before initControls because initControls only
   * attaches models to them, while it builds the other controls itself; layoutControls must run
   * last because it adds components that initControls creates.
   */
  public WSNewObjectDialog(JFrame frame, ILActionComponentModel comp_model
                         , ILListModel list_model, DefaultListSelectionModel selection_model
                         , PlainDocument document_model, ButtonModel button_model
                         , ILBaseTreeSelectionModel tree_selection_model, PlainDocument folder_model) {
    super(frame, ResourceManager.getString("lblWSBNewObjectWindowTitle"));
                           
    m_tfObjectName = new ILTextField();
    m_lstObjectType = new ILList();

    setComponentModel(comp_model);
    initControls(comp_model, new DBInfo(), list_model, selection_model, document_model, button_model
               , tree_selection_model, folder_model);
    layoutControls();
    setFocusTo(m_tfObjectName);
  }

  /**
   * Called by the manager after Apply, so the user can type the next name straight away.
   */
  public void setFocusToObjectName()
  {
    m_tfObjectName.requestFocus();
  }

  /**
   * Binds each control to its shared model and registers the buttons with the action model;
   * setting OK as the root pane's default button lets Enter act as OK.
   */
  protected void initControls(ILActionComponentModel comp_model, DBInfo dbinfo, ILListModel list_model
                            , DefaultListSelectionModel selection_model, PlainDocument document_model
                            , ButtonModel button_model, ILBaseTreeSelectionModel tree_selection_model
                            , PlainDocument folder_model) {
    m_btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
    comp_model.addComponent("ok", m_btnOK);
    getRootPane().setDefaultButton(m_btnOK);
    m_btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
    comp_model.addComponent("cancel", m_btnCancel);
    m_btnApply = new ILButton(ResourceManager.getString("btnGPApply"));
    comp_model.addComponent("apply", m_btnApply);

    // The selection model is shared with the manager, so selecting index 0 here also notifies the
    // manager's listener. That listener enables OK and Apply only once a name has been typed as
    // well.
    m_lstObjectType.setModel(list_model);
    m_lstObjectType.setSelectionModel(selection_model);
    m_lstObjectType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_lstObjectType.setSelectedIndex(0);

    // The manager reads the object name from this document and clears it after each creation; that
    // clearing empties this field.
    m_tfObjectName.setDocument(document_model);

    // The folder document is the one the manager reads the destination path from when it creates
    // an object.
    m_tcbFolder = new ILEmbeddedTreeComboBox(tree_selection_model.getTreeModel(), tree_selection_model, 5, folder_model);

    m_chkbLaunchEditor = new ILCheckBox(ResourceManager.getString("lblWSBLaunchEditor"));
    // The manager checks this shared model after each creation to decide whether to open the new
    // object in an editor.
    m_chkbLaunchEditor.setModel(button_model);
  }

  /**
   * Uses one column. The object panel gets all extra space in both directions, and the button row
   * keeps its preferred size, centred under it because the anchor is left at its default.
   */
  protected void layoutControls() {
    GridBagConstraints gbc = new GridBagConstraints();
    ILPanel pnlObject = layoutObject();
    ILPanel pnlButtons = layoutButtons();

    Container contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());

    gbc.insets = new Insets(4, 4, 4, 4);
    gbc.weighty = 1;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    contentPane.add(pnlObject, gbc);

    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    contentPane.add(pnlButtons, gbc);
  }

  /**
   * Puts each component on its own row (gridwidth REMAINDER). Labels stay at their natural size
   * and sit on the left. The name field and folder picker stretch across the width, and only the
   * type list's scroll pane has weighty 1, so it takes all extra height when the dialog grows.
   */
  protected ILPanel layoutObject() {
    GridBagConstraints gbc = new GridBagConstraints();
    ILPanel pnlObject = new ILPanel(new GridBagLayout());

    gbc.insets = new Insets(4, 4, 4, 4);

    JLabel lblID = new JLabel(ResourceManager.getString("lblWSBNewObjectName"));
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(lblID, gbc);

    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(m_tfObjectName, gbc);

    JLabel lblObjectType = new JLabel(ResourceManager.getString("lblWSBNewObjectType"));
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(lblObjectType, gbc);

    // Wrapping the list in a scroll pane keeps long type lists usable. The anchor set for the
    // label above is still in effect here, but fill BOTH makes it irrelevant.
    ILScrollPane scrpaneObjectType = new ILScrollPane(m_lstObjectType);
    gbc.weighty = 1;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(scrpaneObjectType, gbc);

    JLabel lblDestination = new JLabel(ResourceManager.getString("lblFolder"));
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(lblDestination, gbc);

    gbc.weighty = 0;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(m_tcbFolder, gbc);

    // launch editor
    gbc.weighty = 0;
    // weightx is 1 but fill is NONE, so the check box keeps its natural width and stays anchored
    // to the left.
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pnlObject.add(m_chkbLaunchEditor, gbc);

    return pnlObject;
  }

  protected ILPanel layoutButtons() {
    // One row, with as many columns as there are buttons. GridLayout gives all three buttons the
    // same width and puts 10-pixel gaps between them.
    ILPanel pnlPerformButtons = new ILPanel(new GridLayout(1, 0, 10, 10));
    pnlPerformButtons.add(m_btnOK);
    pnlPerformButtons.add(m_btnCancel);
    pnlPerformButtons.add(m_btnApply);

    return pnlPerformButtons;
  }

  /**
   * Resolves the help page for this dialog through the resource manager; a malformed help URL
   * propagates to the caller.
   */
  public URL getHlpUrl() throws MalformedURLException 
  {
    return ResourceManager.getHlpUrl("hlpWSObjNew");
  }
}
