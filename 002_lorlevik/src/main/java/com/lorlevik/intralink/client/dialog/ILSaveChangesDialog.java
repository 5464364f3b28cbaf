package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.LabelArea;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 *  This dialog asks whether pending changes should be saved,
 *  abandoned, or the operation cancelled.
 **/
public class ILSaveChangesDialog extends ILBaseDialog implements ActionListener
{
  /**
   * Command string for the save action
   **/
  public static final String strSaveAction = "save";
  /**
   *  Command String for the abandon action
   **/
  public static final String strAbandonAction = "abandon";
  /**
   *  Command string for the cancel action
   **/
  public static final String strCancelAction = "cancel";

  /**
   * return code if the save action is selected
   **/
  public static final int DS_SAVE = 1;
  /**
   * return code if the abandon action is selected
   **/
  public static final int DS_ABANDON = 1001;
  /**
   *  Create an ILSaveChangesDialog
   **/
  public ILSaveChangesDialog (JFrame p_frame)
  {
    // Controls are laid out after super, so the root pane and content pane already exist.
    super(p_frame, ResourceManager.getString("lblSaveChangedDialogTitle"));
    layoutControls();
  }


  /**
   *  Create an ILSaveChangesDialog given a JDialog as a parent
   **/
  public ILSaveChangesDialog (JDialog p_dialog)
  {
    super(p_dialog, ResourceManager.getString("lblSaveChangedDialogTitle"));
    layoutControls();
  }

  /**
   *  ActionListener interface implementation,
   *  Intercepts actions and calls appropriate methods
   */
  public void actionPerformed (ActionEvent p_action)
  {
    // Only the three known commands do anything; any other command is ignored.
    if (p_action.getActionCommand().equals(strSaveAction))
      onSave();
    else if (p_action.getActionCommand().equals(strAbandonAction))
      onAbandon();
    else if (p_action.getActionCommand().equals(strCancelAction))
      onCancel();
  }


  /**
   *  Called when the Save action is invoked
   **/
  public void onSave()
  {
    endDialog(DS_SAVE);
  }

  /**
   * Called when the abandon action is invoked
   **/
  public void onAbandon()
  {
    endDialog(DS_ABANDON);
  }


  /**
   * Called when the cancel action is invoked.
   **/
  public void onCancel()
  {
    endDialog(DS_CANCEL);
  }

  /**
   * Closing the window is treated as cancel.
   **/
  public void windowClosing (WindowEvent p_we)
  {
    onCancel();
  }


  /**
   *  Inits control panel with buttons on it
   **/
  protected ILPanel initControls()
  {
    ILButton l_Button = null;

    // One row with as many columns as buttons, all the same width and 10 pixels apart.
    ILPanel l_ControlPanel = new ILPanel(new GridLayout(1, 0, 10, 10));

    l_Button = new ILButton(ResourceManager.getString("lblSCDSaveChanges"));
    l_Button.setActionCommand(strSaveAction);
    l_Button.addActionListener(this);
    // Enter triggers Save.
    getRootPane().setDefaultButton(l_Button);
    l_ControlPanel.add(l_Button);


    l_Button = new ILButton(ResourceManager.getString("lblSCDAbandonChanges"));
    l_Button.setActionCommand(strAbandonAction);
    l_Button.addActionListener(this);
    l_ControlPanel.add(l_Button);

    l_Button = new ILButton(ResourceManager.getString("lblSCDCancel"));
    l_Button.setActionCommand(strCancelAction);
    l_Button.addActionListener(this);
    l_ControlPanel.add(l_Button);

    return l_ControlPanel;
  }


  /**
   *  Sets up the various components on the dialog
   **/
  protected void layoutControls()
  {
    // The message fills the width. The button row below keeps its natural size and is centred.
    GridBagConstraints l_Constraints = new GridBagConstraints();

    Container l_container = getContentPane();
    Container l_Content;

    l_container.setLayout(new GridBagLayout());
    l_Constraints.insets = new Insets(10, 10, 10, 10);
    l_Constraints.anchor = GridBagConstraints.CENTER;
    l_Constraints.gridwidth = GridBagConstraints.REMAINDER;
    l_Constraints.fill = GridBagConstraints.BOTH;
    l_Constraints.weightx = 1.0;

    l_Content = new LabelArea(ResourceManager.getString("lblSCDMessage"));

    l_Constraints.weightx = 1.0;
    l_container.add(l_Content, l_Constraints);

    l_Constraints.weightx = 0;
    l_Constraints.weightx = 0;
    // no weight for buttons
    l_Constraints.fill = GridBagConstraints.NONE;
    l_container.add(initControls(), l_Constraints);

    // The preferred size is taken from the content before the dialog is shown. Since resizing is
    // then turned off, this is the dialog's final size.
    getRootPane().setPreferredSize(l_container.getPreferredSize());

    setResizable(false);
  }
} // ILSaveChangesDialog
