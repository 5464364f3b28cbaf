package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILDirectoryChooser;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Export To Dialog. Allows users to export an object and its dependents
 * to disk.
 */
public class 
ILExportToDiskDialog extends ILDirectoryChooser
{

  public
  ILExportToDiskDialog(JFrame parent, 
                       ILActionComponentModel model, 
                       ComboBoxModel          depModel, 
                       PropertyChangeListener changeListener)
  {                       
    // The parent builds the directory chooser and its model wiring. Only the dependency controls
    // are added here.
    super(parent, 
          ResourceManager.getString("dlgTitleExportToDisk"),
          model, 
          changeListener);

    Container   c = getContentPane();

    // This works only because getControlsPosition() returns null, so the parent does not also
    // place the controls.
    c.add(createControls(depModel), BorderLayout.SOUTH);
  }                 


  protected JPanel
  createControls(ComboBoxModel depModel)                                  
  {
    JPanel      pnl1;
    JPanel      pnl2;
    String      label;

    pnl1  = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
    pnl1.setBorder(BorderFactory.createEtchedBorder());
    label = ResourceManager.getString("lblWSBDependencyType")+":";
    pnl1.add(new JLabel(label));
    pnl1.add(new ILComboBox(depModel));

 
    pnl2  = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
    pnl2.add(pnl1);
    // The parent's buttons share the bottom row with the dependency selector, to its right.
    pnl2.add(createButtonsPanel());
    
    return pnl2;
  }


  /**
   * Prevent the controls from being positioned in the default location
   * as we are adding customized controls that will go in the bottom of
   * the dialog
   *
   * @return null because the controls shall be inserted by <code>createControls()</code>
   */
  protected String
  getControlsPosition()
  {
    // A null position stops the parent from laying out its controls, so createControls() places
    // them instead.
    return null;
  }


  /**
   * Returns the location of the help file to associate with this dialog
   */
  public URL
  getHlpUrl()
    throws MalformedURLException
  {
    return ResourceManager.getHlpUrl("hlpWSExportDisk");
  }


}
