/*
 * A modify-attributes dialog that resolves its title through the resource bundle and points its
 * help to a distribution-specific help page.
 */
package com.lorlevik.intralink.distribution.dialog;

import com.lorlevik.intralink.client.dialog.CSModifyAttributesDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class DistModifyAttributesDialog
  extends CSModifyAttributesDialog
{
  public DistModifyAttributesDialog(JFrame frame, String title, ILActionComponentModel cmpModel, ILObjectDialogTableModel tblModel, Component cmpLeadingControl) throws ILAppException
  {
    // The title argument is a resource key that is looked up here, so callers pass a key rather
    // than display text.
    super(frame, ResourceManager.getString(title), cmpModel, tblModel, cmpLeadingControl);
  }

  public URL getHlpUrl() throws MalformedURLException
  {
    // Resolved from a resource key; a badly formed help location surfaces as
    // MalformedURLException.
    return ResourceManager.getHlpUrl("hlpDistModifyAttributes");
  }
}
