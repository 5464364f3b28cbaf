/*
 * A conflict dialog whose button area holds a single OK button that dismisses the dialog through
 * the "cancel" command.
 */
package com.lorlevik.intralink.distribution.dialog;

import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ConflictBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DistShowConflictDialog
  extends ILConflictDialog
{
  // Constructor(s)

  public DistShowConflictDialog
    (JFrame frame,
     ConflictBrowser conflictBrowser,
     String title)
     throws ILTableModelException, ILAppException
  {
    super(frame, conflictBrowser, 0);

    // Only a non-null title replaces the title set by the base class.
    if (title != null)
      setTitle(title);
  }


  protected JPanel createButtonsPanel() {
    ILButton btnOK = null;
    ILPanel buttons = new ILPanel(new GridLayout(1, 0, 5, 5));
    btnOK = new ILButton(ResourceManager.getString("btnGPOK")); //$NON-NLS-1$
    // The button is labelled OK but sends "cancel" to this dialog's own action handler, so
    // pressing it is handled like a cancel.
    btnOK.setActionCommand("cancel");
    btnOK.addActionListener(this);
    buttons.add(btnOK);
    // The default button, so Enter triggers it.
    getRootPane().setDefaultButton(btnOK);
    return buttons;
  }

}
