package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.dialog.ILBaseDialog;

import java.awt.event.ActionEvent;

/**
  <b>Summary:</b>
    Class to handle all events from Ok button in the Folder Chooser.
    <p>
 	@see ILAction
 	@see PreferenceConfigurationsPanel.icFolderChooser
*/
class OkAction extends ILAction {

 private final PreferenceConfigurationsPanel.icFolderChooser owner;
/** 	************************************************************************
	<b>Summary:</b>
		Constructor that configures the action.
	@param pFolderChooser The parent dialog
	@param pActionName The name of this action.
	**************************************************************************
	*/
 OkAction(PreferenceConfigurationsPanel.icFolderChooser pFolderChooser, String pActionName) {
   super ( pActionName );
   owner = pFolderChooser;
 }

/** 	************************************************************************
	<b>Summary:</b>
	When an action is performed on this action it will terminate
	the chooser window with a STATUS of OK (1).
	@param pEvent The event which activated the action command.
	**************************************************************************
	*/
 public void actionPerformed( ActionEvent pEvent ) {
   // DS_OK is the status PathBrowseListener treats as approval. Changing it would stop the
   // chosen folder from being copied into the path field.
   owner.endDialog(ILBaseDialog.DS_OK);
 }
}
