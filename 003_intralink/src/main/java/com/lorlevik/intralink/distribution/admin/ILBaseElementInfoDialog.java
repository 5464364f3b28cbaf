/*
 * Shows a dialog that collects an element name and a description in two text fields above an
 * OK/Cancel row. It ends through endDialog with DS_OK or DS_CANCEL. The constructor calls buildUI
 * first, because the fields and buttons stay null until it runs; only then does it disable OK and
 * attach an ILEnablerBasedOnTextComponent that takes the name field and the OK button. Callers
 * read getElementName and getDescription once the dialog has ended. Subclasses can override
 * buildUI, onOk and onCancel.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ilda.CSElementObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ILBaseElementInfoDialog extends ILBaseDialog implements ActionListener
{
  protected ILTextField m_tfElementPathName;
  protected ILTextField m_tfElementDesc;
  protected ILButton m_btnOK;
  protected ILButton m_btnCancel;
  
   public ILBaseElementInfoDialog( JFrame parent, 
                                   CSElementObjectInfo rootCluster,
                                   ILActionComponentModel acm,
                                   ILElementAttribTableModel attribTableModel)
  {
    // The window title comes from the same resource key as the titled border of the info panel.
    super( parent, ResourceManager.getString( "lblARepNewBoxTitle" ));
    buildUI( attribTableModel, rootCluster );
    // OK starts disabled; the enabler built on the next line links it to the name field.
    m_btnOK.setEnabled( false );
    new ILEnablerBasedOnTextComponent( m_tfElementPathName, m_btnOK );
  }
  
  /**
   * Both getters read the live field text, so they return whatever was typed, whether the dialog
   * ended with OK or Cancel; nothing here trims or validates it.
   */
  public String getElementName() { return m_tfElementPathName.getText(); }
  public String getDescription() { return m_tfElementDesc.getText(); }
  
  /**
   * Stacks two rows in one column, since a REMAINDER gridwidth ends each row after one component.
   * The controls row fills in both directions and takes all spare height (weighty 1). The button
   * row has weighty 0 and no fill, so it stays at its preferred size, centred by the default
   * anchor.
   */
  protected void buildUI( ILElementAttribTableModel attribTableModel, 
                          CSElementObjectInfo rootCluster )
  {
    Container dialogPane = getContentPane();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    dialogPane.setLayout( layout );
    constraints.insets = new Insets( 4, 4, 4, 4 );
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1;
    constraints.weighty = 1;
    ILPanel controlsPanel = createControlsPanel( rootCluster, attribTableModel );
    // setConstraints copies the constraints, so reusing the same object afterwards for the button
    // row does not change this row.
    layout.setConstraints( controlsPanel, constraints );
    dialogPane.add( controlsPanel );
    
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1;
    constraints.weighty = 0;  
    ILPanel buttonsPanel = createButtonPanel();
    layout.setConstraints( buttonsPanel, constraints );
    dialogPane.add( buttonsPanel );

  }//eo buildUI
  
  /**
   * Wraps the element info panel in a panel of its own; weighty 0 keeps that inner panel at its
   * preferred height inside the wrapper.
   */
  private ILPanel createControlsPanel( CSElementObjectInfo rootCluster, 
                                       ILElementAttribTableModel attribTableModel )
  {
    ILPanel controlsPanel = new ILPanel();
    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints gbConstraints = new GridBagConstraints();

    controlsPanel.setLayout( gbLayout );
    gbConstraints.fill = GridBagConstraints.BOTH;
    gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    ILPanel elementInfoPanel = createElementInfoPanel( rootCluster );
    gbLayout.setConstraints( elementInfoPanel, gbConstraints );
    controlsPanel.add( elementInfoPanel );
        
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 1.0;
    
    return controlsPanel;
  }
  
  private ILPanel createButtonPanel()
  {
    ILPanel buttonPanel = new ILPanel();
    // A 1x2 GridLayout gives both buttons the same width, with a 4-pixel gap between them.
    GridLayout gridLayout = new GridLayout( 1, 2 );
    buttonPanel.setLayout( gridLayout );
    gridLayout.setHgap( 4 );
    m_btnOK =new ILButton(ResourceManager.getString("btnGPOK"));
    m_btnOK.setActionCommand("Ok");
    // The dialog handles both buttons itself, and actionPerformed tells them apart by the command
    // strings set here.
    m_btnOK.addActionListener( this );
    buttonPanel.add( m_btnOK );
    // Pressing Enter activates OK through the root pane, but only while OK is enabled.
    getRootPane().setDefaultButton( m_btnOK );
    m_btnCancel = new ILButton(ResourceManager.getString("btnGPCancel"));
    m_btnCancel.setActionCommand("Cancel");
    m_btnCancel.addActionListener( this );
    buttonPanel.add( m_btnCancel );
    return buttonPanel;
  }
  
  @Override
  public void actionPerformed( ActionEvent evt )
  {
    // The comparisons are case-sensitive, and any command other than "Ok" or "Cancel" is ignored.
    if (evt.getActionCommand().equals( "Ok" )) onOk();
    else if (evt.getActionCommand().equals( "Cancel" )) onCancel();
  }
  
  /**
   * The DS_OK or DS_CANCEL result tells the caller which button closed the dialog. Subclasses can
   * override these methods to act before ending.
   */
  protected void onOk() { endDialog( DS_OK ); }
  protected void onCancel() { endDialog( DS_CANCEL ); }
 
  /**
   * Lays out two rows, each with a label and then a field. Labels use gridwidth 1, no fill, a west
   * anchor and weightx 0; fields use REMAINDER, horizontal fill and weightx 1. Labels therefore
   * keep their width while fields take the spare width. Setting weighty 1 on every cell splits
   * extra height evenly between the two rows.
   */
  ILPanel createElementInfoPanel( CSElementObjectInfo ci )
  {
    ILPanel coreClusterPanel = new ILPanel();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    coreClusterPanel.setLayout( layout );
    
    constraints.insets = new Insets( 2, 2, 2, 2 );
    coreClusterPanel.setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblARepNewBoxTitle" )));
    
    JLabel label = new JLabel( ResourceManager.getString( "lblARepBoxName" ));
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;   
    constraints.weightx = 0;
    constraints.weighty = 1;
    layout.setConstraints( label, constraints );
    coreClusterPanel.add( label );   
    
    // The name field is created and stored here, and both the constructor and getElementName
    // depend on it, so buildUI must run before either of them.
    m_tfElementPathName = new ILTextField();

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.weighty = 1;
    layout.setConstraints( m_tfElementPathName, constraints );
    coreClusterPanel.add( m_tfElementPathName );
    
    JLabel descLabel = new JLabel( ResourceManager.getString( "lblAFDescription" ));
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;   
    constraints.weightx = 0;
    constraints.weighty = 1;
    layout.setConstraints( descLabel, constraints );
    coreClusterPanel.add( descLabel );
    
    // The description field is stored the same way as the name field and is read by
    // getDescription.
    m_tfElementDesc = new ILTextField();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.weighty = 1;
    layout.setConstraints( m_tfElementDesc, constraints );
    coreClusterPanel.add( m_tfElementDesc );
    
    return coreClusterPanel;
  }//eo createElementInfoPanel
  
}//eo
