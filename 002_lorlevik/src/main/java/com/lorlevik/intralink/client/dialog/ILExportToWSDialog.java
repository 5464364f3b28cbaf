/*
 * Builds a dialog where the user sets dependency criteria and options and then confirms exporting
 * the listed objects to a workspace. The constructor sets the component model first, because
 * createButtonPanel registers the Export and Cancel buttons with it. initComponents then builds
 * the left, main and button panels into three fields, and layoutControls places whatever those
 * fields hold. Subclasses can override any of these builders, and a null left or main panel is
 * simply left out of the layout.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Export To Workspace Dialog. Allows users to export an object and its dependents
 * to their workspace.
 */

public class 
ILExportToWSDialog extends ILBaseDialog
{

  public ILExportToWSDialog(JFrame parent, 
                            ILActionComponentModel        cm, 
                            ILDependencyCriteriaLocalManager depMgr,
                            ComboBoxModel          depModel, 
                            ButtonModel            startEditor,
                            ILBaseBrowserViewer    bbViewer)
  {
    super(parent, ResourceManager.getString("dlgTitleExportToWS"));

    // Must come before initComponents, since createButtonPanel calls getComponentModel() to
    // register the buttons.
    setComponentModel(cm);
    initComponents(depMgr, depModel, startEditor, bbViewer);
    // The layout reads the three panel fields, so it has to follow initComponents.
    layoutControls();
  }


  /**
   * Override to customize the export to workspace dialog
   */
  protected void
  initComponents(ILDependencyCriteriaLocalManager depMgr, 
                 ComboBoxModel                    depModel,
                 ButtonModel                      startEditor,
                 ILBaseBrowserViewer              bbViewer)
  {
     m_pnlLeft = createLeftPanel(depMgr, depModel, startEditor);
     m_pnlMain = createMainPanel(bbViewer);
     m_btnPanel = createButtonPanel();
  }
  


  /**
   * Override to customize the export to workspace dialog
   */
  protected JComponent
  createMainPanel(ILBaseBrowserViewer bbViewer)
  {
    JPanel              pnl  = new JPanel(new BorderLayout());
    String              title;

    title = ResourceManager.getString("lblObjects");
    pnl.setBorder(BorderFactory.createTitledBorder(title));
    
    // Row selection is switched off on the passed-in viewer before its panel is placed in the
    // center, where it takes all the space inside the titled border.
    bbViewer.setRowSelectionAllowed(false);
    pnl.add(bbViewer.getPanel(), BorderLayout.CENTER);

    return pnl;
  }

  /**
   * Override to customize the export to workspace dialog
   */
  protected JComponent
  createLeftPanel(ILDependencyCriteriaLocalManager depMgr, 
                  ComboBoxModel                    depModel,
                  ButtonModel                      startEditor)                                             
  {
    JPanel                    pnl;
    JComponent                pnl2;
    GridBagConstraints        gc;
    JComboBox                 cmb;
    JCheckBox                 chk;

    pnl     = new JPanel(new GridBagLayout());

    gc      = new GridBagConstraints();
    // The same constraints object is reused for the criteria panel, the option controls and the
    // options box, so the values set here carry forward.
    gc.insets = new Insets(5, 5, 5, 5);
    gc.gridx  = 0;
    gc.gridy  = 0;
    gc.weighty = 1.0;
    gc.fill    = GridBagConstraints.BOTH;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    // With weighty 1 and BOTH fill, the criteria panel takes all the extra height of the left
    // column.
    pnl.add(depMgr.createPanel(), gc);
    
    pnl2 = new JPanel(new GridBagLayout());
    pnl2.setBorder(BorderFactory.createTitledBorder(ResourceManager
                                                      .getString("lblWSOptions")));

    cmb  = new JComboBox(depModel);  
    // The combo box is not editable, so only the model's entries can be chosen.
    cmb.setEditable(false);
    gc.weighty = 0.0;  
    pnl2.add(cmb, gc);

    chk  = new JCheckBox(ResourceManager.getString("lblStartEditor"));
    // The check box shares the caller's ButtonModel, so its state can be read from that model
    // without going through the box.
    chk.setModel(startEditor);
    gc.gridy  = 1;
    pnl2.add(chk, gc);
    
    // Added with gridy 1 and weighty 0 carried over from the check box, so the options box sits
    // below the criteria panel and keeps its preferred height.
    pnl.add(pnl2, gc);
    
    return pnl;
  }
  

  /**
   * Override to customize the export to workspace dialog
   */
  protected ILPanel 
  createButtonPanel()
  {
    ILPanel   pnlBottom  = new ILPanel();
    ILButton  btnOK      = new ILButton(ResourceManager.getString("lblExport"));
    ILButton  btnCancel  = new ILButton(ResourceManager.getString("lblCancel"));
    
    btnOK.setActionCommand("ok");
    btnCancel.setActionCommand("cancel");
    
    // Pressing Enter in the dialog activates Export.
    getRootPane().setDefaultButton(btnOK);

    ILPanel   pnl = new ILPanel(new GridLayout(1,0,10,10));
    pnl.add(btnOK);
    pnl.add(btnCancel);
    pnlBottom.add(pnl);    

    // The buttons carry the action commands ok and cancel and are handed to the component model
    // rather than getting listeners here.
    getComponentModel().addComponent(btnOK);
    getComponentModel().addComponent(btnCancel);
    
    return pnlBottom; 
  }


  /**
   * Override to customize the export to workspace dialog
   */
  protected void
  layoutControls()
  {
    GridBagConstraints      gc = new GridBagConstraints();
    GridBagLayout           gbl = new GridBagLayout();
    Container               contentPane;

    contentPane = getContentPane();
    contentPane.setLayout(gbl);
    
    gc.insets = new Insets(4, 4, 4, 4);
    // The left column gets no extra width but fills its full height; the main panel then takes all
    // remaining width and ends the row.
    gc.weightx = 0.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.VERTICAL;
    gc.gridwidth = 1;
    // A null left or main panel is skipped, so an override of initComponents may leave one out;
    // the button panel is always added.
    if(null != m_pnlLeft)
      contentPane.add(m_pnlLeft, gc);
      
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.gridwidth = GridBagConstraints.REMAINDER;      
    if(null!=m_pnlMain)
      contentPane.add(m_pnlMain, gc);
      
    // The buttons go on their own row below, centered at their preferred size and not stretched.
    gc.weighty = 0.0;      
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.NONE;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(m_btnPanel, gc);
    contentPane.add(m_btnPanel);
  }


  /**
   * Returns the location of the help file to associate with this dialog
   */
  public URL
  getHlpUrl()
    throws MalformedURLException
  {
    return ResourceManager.getHlpUrl("hlpWSExport");
  }


  /** Component to add to the left of the main panel */
  protected Component            m_pnlLeft       = null;
  /** Component to add to the main area of the dialog */
  protected Component            m_pnlMain       = null;
  /** Panel containing the dialog box buttons */
  protected Component            m_btnPanel      = null;
}
