/*
 * Shows a dialog that asks for the name under which a dependency configuration is saved, and
 * whether it is saved to local or system preferences. Both constructors set the title and then
 * call buildUI, which lays out a name field, two radio buttons and OK/Cancel buttons.
 * actionPerformed sends the button commands to onOK or onCancel, and these end the dialog with
 * code 1 or 2. Once the dialog has ended, callers read getNewName and isLocalPrefsSelected; a
 * cancel clears the field, so getNewName then returns null.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILTextField;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class CSDependencyConfigSaveDialog extends ILBaseDialog implements ActionListener
{
   /**
    * Holds the proposed name; onCancel empties it, which makes getNewName return null after a
    * cancel.
    */
   protected ILTextField     m_tfConfigName= null;
   /**
    * Groups the local and system radio buttons so at most one is selected; isLocalPrefsSelected
    * reads the action command of the selected button's model.
    */
   protected ButtonGroup     m_radioButtonGroup= null;
   /**
    * These strings are the radio buttons' action commands, and isLocalPrefsSelected compares the
    * selection against LOCAL.
    */
   protected static final String   LOCAL   = "local";
   protected static final String   SYSTEM = "system";

   /**
    * The flag is passed on to buildUI, where it only decides whether the system radio button is
    * enabled.
    */
   public CSDependencyConfigSaveDialog(JFrame parent, String name,
                                       boolean isSystemPrefsAvailable)
   {
      super(parent, ResourceManager.getString("lblDepConfigSaveAsTitle"));

      buildUI(name, isSystemPrefsAvailable);
   }

   public CSDependencyConfigSaveDialog(JDialog parent, String name,
                                       boolean isSystemPrefsAvailable)
   {
      super(parent, ResourceManager.getString("lblDepConfigSaveAsTitle"));

      buildUI(name, isSystemPrefsAvailable);
   }

   /**
    * configName must not be null, because its length sets the end of the text selection.
    */
   protected void buildUI(String configName, boolean isLocalPrefsAvailable)
   {
      ILButton okBtn     = new ILButton(ResourceManager.getString("btnGPOK"));

      okBtn.setActionCommand("ok");
      okBtn.addActionListener(this);
      // Making OK the default button lets Enter in the name field confirm the dialog.
      getRootPane().setDefaultButton(okBtn);

      ILButton cancelBtn = new ILButton(ResourceManager.getString("btnGPCancel"));

      cancelBtn.setActionCommand("cancel");
      cancelBtn.addActionListener(this);

      // One row with zero columns puts all four cells side by side; the two empty panels at the
      // ends push OK and Cancel toward the middle.
      ILPanel buttonPanel = new ILPanel(new GridLayout(1, 0, 4, 2));

      buttonPanel.add(new ILPanel());
      buttonPanel.add(okBtn);
      buttonPanel.add(cancelBtn);
      buttonPanel.add(new ILPanel());

      // controls for the new Dependency config name part:
      m_tfConfigName = new ILTextField(configName);
      // The whole name is selected, for example 0 to 5 for "conf1", so typing replaces it at once.
      m_tfConfigName.setSelectionStart(0);
      m_tfConfigName.setSelectionEnd(configName.length());
      ILPanel configNamePanel= new ILPanel(new GridLayout(0, 1));
      configNamePanel.add(new JLabel(ResourceManager.getString("lblDepConfigNewConfigName")));
      configNamePanel.add(m_tfConfigName);

      // controls for the Local / Global preferences part:
      ILRadioButton localPrefs  = new ILRadioButton(ResourceManager.getString("lblDepConfigLocal"));
      localPrefs.setActionCommand(LOCAL);
      // Local starts selected, so the group has a selection before the user clicks anything.
      localPrefs.setSelected(true);
      ILRadioButton systemPrefs = new ILRadioButton(ResourceManager.getString("lblDepConfigSystem"));
      systemPrefs.setActionCommand(SYSTEM);
      // When the flag is false, local stays the only choice.
      systemPrefs.setEnabled(isLocalPrefsAvailable);
      m_radioButtonGroup= new ButtonGroup();
      m_radioButtonGroup.add(localPrefs);
      m_radioButtonGroup.add(systemPrefs);
      ILPanel prefsPanel  = new ILPanel(new GridLayout(0, 1));
      prefsPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblDepConfigPrefSelection")));
      prefsPanel.add(localPrefs);
      prefsPanel.add(systemPrefs);

      // adding all together:
      Container contentPane = getContentPane();
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gbc= new GridBagConstraints();
      gbc.insets.top= gbc.insets.bottom= 4;
      gbc.insets.left= gbc.insets.right= 4;
      gbc.anchor= GridBagConstraints.NORTHWEST;
      gbc.weightx= 1.;
      // REMAINDER gives each added panel a row of its own, so the name, preference and button
      // panels stack vertically.
      gbc.gridwidth= GridBagConstraints.REMAINDER;
      gbc.fill= GridBagConstraints.HORIZONTAL;
      contentPane.add(configNamePanel, gbc);
      contentPane.add(prefsPanel, gbc);
      gbc.anchor= GridBagConstraints.SOUTHWEST;
      // Only the button row gets vertical weight, so extra height goes to that row and the buttons
      // sit at its bottom edge.
      gbc.weighty= 1.;
      contentPane.add(buttonPanel, gbc);
      setFocusTo(m_tfConfigName);
   }

   public void actionPerformed(ActionEvent e )
   {
      // These strings match the action commands set on the two buttons in buildUI.
      if (e.getActionCommand() == "ok")
      {
         onOK();
      }
      else if (e.getActionCommand() == "cancel")
      {
         onCancel();
      }
   }

   public void onOK()
   {
      // Code 1 marks a confirmed dialog; onCancel ends with code 2.
      endDialog(1);
   }

   public void onCancel()
   {
      // Clearing the text makes getNewName report null for a cancelled dialog.
      m_tfConfigName.setText("");
      endDialog(2);
   }

   public String getNewName()
   {
      String sName= m_tfConfigName.getText();

      // An empty name, including the one left by a cancel, is returned as null.
      return (sName.length() > 0) ? sName : null;
   }

   public boolean isLocalPrefsSelected()
   {
      // True when the selected button carries the LOCAL command string set in buildUI.
      return m_radioButtonGroup.getSelection().getActionCommand() == LOCAL;
   }

   /**
    * Closing the window goes down the same path as the Cancel button.
    */
   public void windowClosing(WindowEvent e)
   {
      onCancel();
   }

}
