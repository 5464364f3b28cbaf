/*
 * A dialog listing domains in a browser table so the user can pick which ones to publish to, with
 * OK and Cancel buttons registered in the component model as "ok" and "cancel". The caller
 * supplies both the table model and the selection model, so it can read the chosen rows from its
 * own selection model. OK starts disabled, and a selection listener enables it only while at least
 * one row is selected.
 */
package com.lorlevik.intralink.distribution.dialog;

import com.lorlevik.intralink.component.ButtonPanel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DistPublishDialog
  extends ILBaseDialog
{
  protected ILBrowserTableModel     m_tableModel;
  protected ILBrowserListSelectionModel   m_selectModel;

  public DistPublishDialog
    (JFrame frame, ILActionComponentModel cm, ILBrowserTableModel table, ILBrowserListSelectionModel selectModel, String title)
  {
    super(frame, title);
    setComponentModel(cm);
    m_tableModel = table;
    m_selectModel = selectModel;
    // initControls reads m_tableModel and m_selectModel, so they must be assigned before this
    // call.
    initControls();
  }


  protected void initControls() {
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    Container panel = getContentPane();
    ButtonPanel buttonPanel = ButtonPanel.createHorizontalButtonPanel(0, true);

    // OK button
    ILButton btnOK = new ILButton(ResourceManager.getString("btnGPOK"));
    getComponentModel().addComponent("ok", btnOK);
    buttonPanel.addButton(btnOK);

    // Cancel button
    ILButton btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
    getComponentModel().addComponent("cancel", btnCancel);
    buttonPanel.addButton(btnCancel);

    //table panel
    ILBrowserTable table = new ILBrowserTable(m_tableModel);
    // The table uses the caller's selection model, so the rows the user picks are visible to the
    // caller through that model.
    table.setSelectionModel(m_selectModel);

    m_selectModel.addListSelectionListener(new icTableListSelectionListener());

    // OK starts disabled even if the selection model already holds rows; it only becomes enabled
    // after the next completed selection change.
    getComponentModel().setEnabled("ok", false);

    panel.setLayout(gbl);


    gbc.insets = new Insets(4, 4, 4, 4);
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.WEST;
    panel.add(new JLabel(ResourceManager.getString("lblPDDomainsToPublish")), gbc);
    // Only the wrapping panel returned here is added to the dialog, not the bare table.
    ExcelTablePanel tablePanel = table.createExcelTablePanel();

    gbc.insets = new Insets(4, 4, 4, 4);
    // The table row takes all extra width and height; the label above and the buttons below keep
    // their natural height.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(tablePanel, gbc);
    table.insureInitialColumnSize();

    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(buttonPanel, gbc);
  }




  /**
   * A non-static inner class, so it can reach getComponentModel and m_selectModel of the enclosing
   * dialog.
   */
  class icTableListSelectionListener
    implements ListSelectionListener
  {
    public icTableListSelectionListener() {
    }

    public void valueChanged(ListSelectionEvent e) {
      // Skips intermediate events, for example during a drag, so OK is updated once the selection
      // settles.
      if (e.getValueIsAdjusting())
        return;

      getComponentModel().setEnabled("ok",
        !m_selectModel.isSelectionEmpty());
    }
  }

}
