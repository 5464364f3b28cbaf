/*
 * Collects a subscribe form and a baseline form side by side, each with a name, a description and
 * a folder picker, plus a delete-package check box, a table of objects, and OK and Cancel buttons.
 * All editable state lives in models the caller passes in: documents, a button model, tree models
 * and selection models. The dialog only binds views to them, and the caller reads the results back
 * from those models. initControls must run before layoutControls, because the layout methods add
 * the fields it creates.
 */
package com.lorlevik.intralink.distribution.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class DistSubscribeDialog
  extends ILBaseDialog
{

  /**
   * Selects which form layoutForm builds; any other value makes layoutForm throw
   * IllegalArgumentException.
   */
  protected static final int SUBSCRIBE_FORM = 0;
  protected static final int BASELINE_FORM  = 1;


  protected ILButton             m_btnOK;
  protected ILButton             m_btnCancel;

  protected ILTextField          m_tfSubFormName;
  protected ILTextArea           m_taSubFormDesc;
  ILEmbeddedTreeComboBox        m_tcbSubFormFolder;


  protected ILTextField          m_tfBaselineName;
  protected ILTextArea           m_taBaselineDesc;
  ILEmbeddedTreeComboBox        m_tcbBaselineFolder;


  /**
   * Holds an ILCheckBox whose checked state is the caller's ButtonModel.
   */
  protected AbstractButton            m_chkbDeletePackage;


  protected ILComboBox           m_cbTableDisplay;
  protected ExcelTablePanel      m_tblCheckin;


  public DistSubscribeDialog
    (JFrame                 frame,
     ILActionComponentModel cm,
     ILBrowserTableModel    dataTable,
     ButtonModel            bmDeletePackage,
     Document             dSubFormName,
     Document             dSubFormDesc,
     ILTreeModel        mSubFormFolderTree,
     TreeSelectionModel     selmSubFormTree,
     Document             dSubFormFolder,
     Document             dBaselineName,
     Document             dBaselineDesc,
     ILTreeModel        mBaselineFolderTree,
     TreeSelectionModel     selmBaselineTree,
     Document             dBaselineFolder)
  {
    // The title comes from a fixed resource key, unlike the other dialogs, which take it as a
    // parameter.
    super(frame, ResourceManager.getString("lblDistSubscribeDialogWindowTitle"));

    initControls(
      cm,
      dataTable,
      bmDeletePackage,
      dSubFormName,
      dSubFormDesc,
      mSubFormFolderTree,
      selmSubFormTree,
      dSubFormFolder,
      dBaselineName,
      dBaselineDesc,
      mBaselineFolderTree,
      selmBaselineTree,
      dBaselineFolder);

    layoutControls();
  }




  protected void initControls
    (ILActionComponentModel cm,
     ILBrowserTableModel data,
     ButtonModel bmDeletePackage,
     Document             dSubFormName,
     Document             dSubFormDesc,
     ILTreeModel        mSubFormFolderTree,
     TreeSelectionModel     selmSubFormTree,
     Document             dSubFormFolder,
     Document             dBaselineName,
     Document             dBaselineDesc,
     ILTreeModel        mBaselineFolderTree,
     TreeSelectionModel     selmBaselineTree,
     Document             dBaselineFolder)
  {
    setComponentModel(cm);

    // OK
    m_btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
    // The action command is set before the button is registered with the component model.
    m_btnOK.setActionCommand("ok");
    getComponentModel().addComponent(m_btnOK);
    // The default button, so Enter triggers OK.
    getRootPane().setDefaultButton(m_btnOK);

    // Cancel
    m_btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
    m_btnCancel.setActionCommand("cancel");
    getComponentModel().addComponent(m_btnCancel);

    m_tfSubFormName = new ILTextField("");
    // Replacing the document discards the empty initial text and shares the content with the
    // caller's document, so typing here updates the caller's model directly.
    m_tfSubFormName.setDocument(dSubFormName);
    m_taSubFormDesc = new ILTextArea("");
    m_taSubFormDesc.setDocument(dSubFormDesc);
    // Long descriptions wrap instead of scrolling horizontally.
    m_taSubFormDesc.setLineWrap(true);

    m_tfBaselineName = new ILTextField("");
    m_tfBaselineName.setDocument(dBaselineName);
    m_taBaselineDesc = new ILTextArea("");
    m_taBaselineDesc.setDocument(dBaselineDesc);
    m_taBaselineDesc.setLineWrap(true);

    // keep the tree selection across the creation of the combo box
    TreePath tp = selmSubFormTree.getSelectionPath();
    m_tcbSubFormFolder = new ILEmbeddedTreeComboBox(mSubFormFolderTree, selmSubFormTree, 5, dSubFormFolder);
    // Clearing first makes restoring the saved path an actual change of selection, so listeners on
    // the selection model are notified of it.
    selmSubFormTree.clearSelection();
    selmSubFormTree.setSelectionPath(tp);

    tp = selmBaselineTree.getSelectionPath();
    m_tcbBaselineFolder = new ILEmbeddedTreeComboBox(mBaselineFolderTree, selmBaselineTree, 5, dBaselineFolder);
    selmBaselineTree.clearSelection();
    selmBaselineTree.setSelectionPath(tp);

    m_chkbDeletePackage = new ILCheckBox(ResourceManager.getString("lblDSBDeletePackage"));
    // The checked state lives in bmDeletePackage, which the caller reads.
    m_chkbDeletePackage.setModel(bmDeletePackage);

    m_cbTableDisplay = new ILComboBox();

    ILBrowserTable table = new ILBrowserTable(data);
    // Only the wrapping panel is kept; the table itself stays local.
    m_tblCheckin = table.createExcelTablePanel();
  }




  protected void layoutControls() {
    Container c = getContentPane();
    c.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    // subscribed/baseline forms
    gbc.insets = new Insets(4, 4, 4, 4);
    // The forms and the table share extra height about 0.9 to 1. For example, 190 extra pixels
    // give 0.9/1.9 × 190 = 90 to the forms and 100 to the table.
    gbc.weighty = 0.9;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    c.add(layoutForms(), gbc);

    // check-in objects
    gbc.weighty = 1f;
    c.add(layoutTable(), gbc);

    // buttons
    gbc.weighty = 0f;
    // NONE with the default centre anchor keeps the button row at its natural size, centred.
    gbc.fill = GridBagConstraints.NONE;
    c.add(layoutButtons(), gbc);
  }

  protected ILPanel layoutForms() {
    // One row of two cells gives both forms equal width, with a 2-pixel gap.
    GridLayout lm = new GridLayout(1, 2);
    lm.setHgap(2);
    ILPanel p = new ILPanel(lm);
    p.setMinimumSize(new Dimension(0, 0)); // allow the panel to shrink
    p.add(layoutForm(SUBSCRIBE_FORM));
    p.add(layoutForm(BASELINE_FORM));
    return p;
  }


  protected ILPanel layoutForm(int iForm) {
    // Rejects any value other than the two form constants before building anything.
    if (SUBSCRIBE_FORM != iForm && BASELINE_FORM != iForm) throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedObjectValue"));

    ILPanel p = new ILPanel(new GridBagLayout());
    JLabel lbl = null;
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = new Insets(4, 4, 4, 4);

    // The border title names which form this is.
    p.setBorder(new TitledBorder(ResourceManager.getString(SUBSCRIBE_FORM == iForm ? "lblDSSubForm" : "lblDSBaseline")));

    // Name
    lbl = new JLabel(ResourceManager.getString("lblName"));
    // A single column in which each label and each input gets its own row by incrementing gridy:
    // name label 0, name 1, description label 2, description 3, folder label 4, folder 5.
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weighty = 0f;
    gbc.weightx = 0f;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = 1;
    p.add(lbl, gbc);
    // Name: input
    gbc.gridy++;
    gbc.weightx = 1f;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    p.add(SUBSCRIBE_FORM == iForm ? m_tfSubFormName : m_tfBaselineName, gbc);

    // Desc
    lbl = new JLabel(ResourceManager.getString("lblDesc"));
    gbc.gridy++;
    gbc.weightx = 0f;
    gbc.fill = GridBagConstraints.NONE;
    p.add(lbl, gbc);
    // Desc: input
    gbc.gridy++;
    // Only the description row has vertical weight, so it takes all extra height in the form. The
    // constraints object is reused, so weighty is reset to 0 for the folder rows below.
    gbc.weighty = 2f;
    gbc.weightx = 1f;
    gbc.fill = GridBagConstraints.BOTH;
    Component c = SUBSCRIBE_FORM == iForm ? m_taSubFormDesc : m_taBaselineDesc;
    // scrolled, preferred height is twice the default height of the text area
    ILScrollPane sp = new ILScrollPane(c);
    // For example, a text area preferring 100 by 16 pixels gets a scroll pane preferring 100 by
    // 32.
    sp.setPreferredSize(new Dimension((int)c.getPreferredSize().getWidth(), 2*((int)c.getPreferredSize().getHeight())));
    p.add(sp, gbc);

    // Folder
    lbl = new JLabel(ResourceManager.getString("lblFolder"));
    gbc.gridy++;
    gbc.weighty = 0f;
    gbc.fill = GridBagConstraints.NONE;
    p.add(lbl, gbc);
    // Folder:input
    gbc.gridy++;
    // weightx is still 1 from the description row, so the folder picker stretches across the form.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    p.add(SUBSCRIBE_FORM == iForm ? m_tcbSubFormFolder : m_tcbBaselineFolder, gbc);

    return p;
  }



  /**
   * Puts the delete-package check box at its natural size in row 0. The table fills row 1 and
   * takes all extra space.
   */
  protected ILPanel layoutTable() {
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();
    ILPanel p = new ILPanel();
    p.setMinimumSize(new Dimension(0, 0)); // allow the panel to shrink
    p.setLayout(gbl);

    gbc.insets = new Insets(4, 4, 4, 4);
    // row 0
    gbc.weighty = 0;
    gbc.weightx = 0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(m_chkbDeletePackage, gbc);
    p.add(m_chkbDeletePackage);

    // row 1
    gbc.weighty = 1f;
    gbc.weightx = 1f;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    p.add(m_tblCheckin, gbc);

    return p;
  }




  protected ILPanel layoutButtons() {
    // One row with as many columns as needed gives OK and Cancel equal widths, in that order, 4
    // pixels apart.
    GridLayout gl = new GridLayout(1, 0);

    ILPanel p = new ILPanel();
    gl.setHgap(4);
    p.setLayout(gl);

    p.add(m_btnOK);
    p.add(m_btnCancel);

    return p;
  }

}
