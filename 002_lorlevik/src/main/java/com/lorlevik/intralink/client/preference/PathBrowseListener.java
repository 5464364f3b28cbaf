package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/****************************************************************
   <b>Summary:</b>
   Listens and trap action events for browse user path button
   and calls browse path dialog box using folder chooser to select
   preferred user path.
 @see PreferenceConfigurationsPanel.icDataPathPanel
 @see ActionListener
 **/
class PathBrowseListener implements ActionListener {

  private final PreferenceConfigurationsPanel.icDataPathPanel owner;

  /**              ***********************************************************************
   *               <b>Summary:</b>
   *               Constructor to create a browse listener.
   *               @param pDataPathPanel    Main panel
   **************************************************************************/
  PathBrowseListener(PreferenceConfigurationsPanel.icDataPathPanel pDataPathPanel) {
    owner = pDataPathPanel;
  }

  /**              ************************************************************************
   *               <b>Summary:</b>
   *               Sets up the browse path dialog using folder chooser and gets a
   *                new user path.
   **************************************************************************/
  public void actionPerformed(ActionEvent pEvent) {
    // A blank or whitespace-only path makes the chooser start at the user init root path instead.
    // getText must not return null here.
    String lPath = owner.m_txtUserPath.getText();
    if (lPath.trim().length() == 0) {
      lPath = ILScriptPath.getUserInitRootPath();
    }
    PreferenceConfigurationsPanel.icFolderChooser lFileChooser =
      new PreferenceConfigurationsPanel.icFolderChooser((JFrame)SwingUtilities.getWindowAncestor(owner), lPath);
    lFileChooser.showDefault();
    if (lFileChooser.getStatus() == ILBaseDialog.DS_OK) {
      // DS_OK is set by OkAction. A null folder with that status empties the text field. Any
      // other status, such as Cancel's DS_CANCEL, leaves the text field as it was.
      File lFile = lFileChooser.getSelectedFolder();
      owner.m_txtUserPath.setText(lFile != null ? lFile.getAbsolutePath() : "");
    }
  }
}
