package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;

/**
 * Dialog for running a trail file. Its buttons and controls are bound to models owned by the event
 * manager, which holds all state and handles the actions.
 */
public final class ILProETrailDialog extends ILBaseDialog
{

  /**
   * This is the action command string to be associated with the Execute
   * action.
   */
  public static final String EXECUTE_ACTION = "executeTrail";

  /**
   * This is the action command string to be associated with the Launch File
   * Chooser action.
   */
  public static final String LAUNCH_FILE_CHOOSER_ACTION = "launchFileChooser";

  /**
   * This text field holds the name of the file to be processed.
   */
  protected ILTextField m_tfTrailFile = null;

  /**
   * This control holds the name of the workspace.
   */
  protected ILComboBox m_cmbWSNameList = null;

  /**
   * Parameterized constructor for a ILProETrailDialog.
   *
   * @param  actionModel  model for actions performed by this dialog
   * @param  parent  parent window of this dialog
   * @param  wsNameModel  model for the workspace list
   * @param  runModeDoc  model for the Run Mode text field
   * @param  graphicsListener  listener for the Graphics checkbox
   * @param  trailFileDoc  model for the trail file name text field
   */
  public ILProETrailDialog(ILActionComponentModel actionModel,
                           JFrame parent,
                           ComboBoxModel wsNameModel,
                           ILPlainDocument runModeDoc,
                           ItemListener graphicsListener,
                           ILPlainDocument trailFileDoc)
  {
    super(parent, ResourceManager.getString("lblRunProeTrailTitle"));
    // The model must be set before buildUI, which reads it back to register the buttons.
    setComponentModel(actionModel);
    buildUI(wsNameModel, runModeDoc, graphicsListener, trailFileDoc);

  }

  /**
   * Builds the UI for this dialog.
   *
   * @param  wsNameModel  model for the workspace list
   * @param  runModeDoc  model for the Run Mode text field
   * @param  graphicsListener  listener for the Graphics checkbox
   * @param  trailFileDoc  model for the trail file name text field
   */
  protected void buildUI(ComboBoxModel wsNameModel,
      ILPlainDocument runModeDoc,
      ItemListener graphicsListener,
      ILPlainDocument trailFileDoc)
  {
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout(10, 10));
    ILActionComponentModel actionModel = getComponentModel();
    ILPanel panel = new ILPanel(new GridBagLayout());
    panel.setBorder(new EmptyBorder(25, 25, 25, 25));
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.insets = new Insets(5, 5, 5, 5);
    panel.add(new JLabel(ResourceManager.getString("lblWSName")), constraints);
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1;
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    m_cmbWSNameList = new ILComboBox(wsNameModel);

    // An empty model means no workspace list, so a label replaces the combo. The combo is still
    // created and stored in the field.
    if (wsNameModel.getSize() != 0)
    {
      panel.add(m_cmbWSNameList, constraints);
    }
    else
    {
      panel.add(new JLabel(ResourceManager.getString("lblNoWSFound")), constraints);
    }
    constraints.weightx = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // This empty label ends the row with REMAINDER, so the next label starts again in column 0 of
    // the three-column grid.
    panel.add(new JLabel(), constraints);
    constraints.gridwidth = 1;
    panel.add(new JLabel(ResourceManager.getString("lblRunMode")), constraints);

    try
    {
      // The field shares runModeDoc, so typed text goes straight into the caller's document. Its
      // initial text is read from that document.
      ILTextField runModeText = new ILTextField(runModeDoc, runModeDoc.getText(0, runModeDoc.getLength()), 4);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      panel.add(runModeText, constraints);
    }
    catch (BadLocationException be)
    {
      // we will never get this exception
      runModeDoc.setDocumentText(be.getMessage());
    }
    ILCheckBox graphicsCheckBox = new ILCheckBox(ResourceManager.getString("lblUseGraphics"));
    // The checkbox state is not kept here. Only the supplied listener sees it.
    graphicsCheckBox.addItemListener(graphicsListener);
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(graphicsCheckBox, constraints);
    constraints.gridwidth = 1;
    panel.add(new JLabel(ResourceManager.getString("lblPathToTrailFile")), constraints);

    try
    {
      ILTextField trailFileText = new ILTextField(trailFileDoc, trailFileDoc.getText(0, trailFileDoc.getLength()), 25);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      panel.add(trailFileText, constraints);
    }
    catch (BadLocationException be)
    {
      // we will never get this exception
    }
    ILButton btnLaunchFileChooser = new ILButton(ResourceManager.getString("lblBtnFileChooser"));
    // The action keys must match the names of the actions registered in the model, or the buttons
    // do nothing.
    actionModel.addComponent(LAUNCH_FILE_CHOOSER_ACTION, btnLaunchFileChooser);
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(btnLaunchFileChooser, constraints);
    ILPanel btnPanel = new ILPanel(new FlowLayout());
    ILButton btnExecute = new ILButton(ResourceManager.getString("lblExecute"));
    actionModel.addComponent(EXECUTE_ACTION, btnExecute);
    btnPanel.add(btnExecute);
    ILButton btnCancel = new ILButton(ResourceManager.getString("lblCancel"));
    // "cancel" is also the command that onCancel sends, so the button and a window close take the
    // same path.
    actionModel.addComponent("cancel", btnCancel);
    btnPanel.add(btnCancel);
    // In WEST, the form keeps its preferred width instead of stretching with the dialog.
    contentPane.add(BorderLayout.WEST, panel);
    contentPane.add(BorderLayout.SOUTH, btnPanel);

  }

  /**
   * Shows the dialog the way it was meant to be shown.
   */
  public void showDefault()
  {
    // Size the dialog to its contents before showing it.
    pack();
    super.showDefault();
  }

  public void onCancel()
  {
    // Routing through the action model keeps one cancel handler for the button and the window
    // close.
    ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cancel");
    getComponentModel().actionPerformed(actionEvent);
  }

  public void windowClosing(WindowEvent e)
  {
    onCancel();
  }

  public URL getHlpUrl()
    throws MalformedURLException
  {
    return ResourceManager.getHlpUrl("hlpCSRunTrail");
  }

}
