/*
 * Builds the bottom strip of the preference frame: a row with system-wide and local radio buttons
 * above a row of OK, Apply and Cancel buttons. The radio buttons run on button models supplied by
 * the caller, so their selection state lives outside this class. Every control is registered with
 * the shared action component model under its action command. No listeners are attached here.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that displays a radio button selection
 */
public class PreferenceStateButtonPanel extends ILPanel
{
  public PreferenceStateButtonPanel( ILActionComponentModel compMod,
           DefaultButtonModel buttonModelSystemWide,
           DefaultButtonModel buttonModelLocal)
  {
    super(compMod);
    buildUI(compMod, buttonModelSystemWide, buttonModelLocal);
  }

  private void buildUI(ILActionComponentModel compMod,
                       DefaultButtonModel buttonModelSystemWide,
                       DefaultButtonModel buttonModelLocal)
  {
    setLayout(new BorderLayout());
    // The preference-type row sits at the top and the buttons at the bottom; the center is left
    // empty.
    add(new icPreferenceTypePanel(compMod, buttonModelSystemWide, buttonModelLocal), BorderLayout.NORTH);
    add(new icPreferenceButtonPanel(compMod), BorderLayout.SOUTH);
  }

  /**
   * which type of preference is the current instance
   */
  static class icPreferenceTypePanel extends ILPanel
  {
    /** Construct a PreferenceTypePanel */
    icPreferenceTypePanel(ILActionComponentModel compMod,
                                 DefaultButtonModel buttonModelSystemWide,
                                 DefaultButtonModel buttonModelLocal)
    {
      // Lays out left-aligned with a FlowLayout; compMod is not passed to the superclass here but
      // is used for registration below.
      super(new FlowLayout(FlowLayout.LEFT));
      //
      // Create the user level selection radio buttons:
      //
      ILRadioButton rbSystemWide = new ILRadioButton(
     ResourceManager.getString("lblPrefSystemWide"),
     (buttonModelSystemWide.isSelected()) ? true : false);
      // Replacing the model makes the caller's model decide the shown selection, so the initial
      // flag passed above has no lasting effect.
      rbSystemWide.setModel(buttonModelSystemWide);
      rbSystemWide.setToolTipText(ResourceManager.getString(
     "lblPrefSystemWideToolTip"));

      ILRadioButton rbLocal = new ILRadioButton(
     ResourceManager.getString("lblPrefLocal"),
     (buttonModelLocal.isSelected()) ? true : false);
      rbLocal.setModel(buttonModelLocal);
      rbLocal.setToolTipText(ResourceManager.getString("lblPrefLocalToolTip"));

      //
      // Build the selection panel:
      //

      JLabel   lbl = new JLabel(
         ResourceManager.getString("lblPrefWhichPreference"));

      // Both radios share one command, so the action model receives "PreferenceState" whichever
      // level is chosen.
      rbLocal.setActionCommand("PreferenceState");
      rbSystemWide.setActionCommand("PreferenceState");

      compMod.addComponent("PreferenceState", rbLocal);
      compMod.addComponent("PreferenceState", rbSystemWide);

      // One row with as many columns as buttons, and 10-pixel gaps between them.
      JPanel pnlU = new JPanel(new GridLayout(1, 0, 10, 10));
      pnlU.add(rbSystemWide);
      pnlU.add(rbLocal);

      add(lbl);
      add(pnlU);
    }
  }

  /** lower part of the frame, is OK Apply Cancel (OAC) buttons */
  static class icPreferenceButtonPanel extends ILPanel
  {
    /** Construct a PreferenceButtonPanel */
    icPreferenceButtonPanel(ILActionComponentModel compMod)
    {
      super(new FlowLayout(FlowLayout.CENTER));

      //
      // Create the buttons:
      //
      ILButton      btnOK     = new ILButton(ResourceManager.getString("lblOK"));
      ILButton     btnCancel = new ILButton(ResourceManager.getString("lblCancel"));
      ILButton     btnApply  = new ILButton(ResourceManager.getString("lblApply"));

      btnOK.setActionCommand("PreferenceFrameOK");
      btnApply.setActionCommand("PreferenceFrameApply");
      // Cancel is wired to the frame's close command rather than a separate cancel command.
      btnCancel.setActionCommand("PreferenceFrameClose");

      compMod.addComponent("PreferenceFrameOK", btnOK);
      compMod.addComponent("PreferenceFrameApply", btnApply);
      compMod.addComponent("PreferenceFrameClose", btnCancel);

      //
      // Build the panel and add it to this panel:
      //
      JPanel pnl = new JPanel(new GridLayout(1, 0, 5, 5));
      // Buttons appear left to right as OK, Apply, Cancel, each the same width because of the
      // grid.
      pnl.add(btnOK);
      pnl.add(btnApply);
      pnl.add(btnCancel);

      add(pnl);
    }
  }
} // END public class PreferenceStateButtonPanel
