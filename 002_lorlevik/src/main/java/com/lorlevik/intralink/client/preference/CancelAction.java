package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;

import java.awt.event.ActionEvent;

/**
  <b>Summary:</b>
  Class to handle all events from Cancel button in the Folder Chooser.
  <p>
  @see ILAction
  @see PreferenceConfigurationsPanel.icFolderChooser
  */
class CancelAction extends ILAction {

  private final PreferenceConfigurationsPanel.icFolderChooser owner;

/**              ************************************************************************
   <b>Summary:</b>
   Constructor that configures the action.
   @param pFolderChooser The parent dialog
   @param pActionName The name of this action.
   **************************************************************************
   */
  CancelAction(PreferenceConfigurationsPanel.icFolderChooser pFolderChooser, String pActionName) {
    super(pActionName);
    owner = pFolderChooser;
  }

/**              ************************************************************************
   <b>Summary:</b>
   When an action is performed on this action it will terminate
   the chooser window with a STATUS of CANCEL (2).
   @param pEvent The event which activated the action command.
   **************************************************************************
   */
  public void actionPerformed(ActionEvent pEvent) {
    // Status 2 differs from the approval value 1, so PathBrowseListener leaves the path field
    // unchanged after a cancel.
    owner.endDialog(ILBaseDialog.DS_CANCEL);
  }

}
