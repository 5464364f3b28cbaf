/*
 * Collects the settings of a new folder below parentFolder as a form of four labelled rows with an
 * OK and Cancel pair beneath it. The constructor fills the two combo boxes from administration
 * browsers and preselects the parent's file space and release scheme, then lays out the form and
 * the buttons. The caller reads the four values through the getters once the dialog has ended.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.component.ILBrowserListModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.AdmFileSpaceBrowser;
import com.lorlevik.intralink.ila.AdmRelSchemeBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILEnablerBasedOnTextComponent;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Asks for a new folder's name, description, master file cluster and release scheme. The cluster
 * and scheme start on the parent folder's. endDialog receives 1 for OK and 2 for Cancel.
 */
public class ILBaseFolderInfoDialog extends ILBaseDialog implements ActionListener
{
  protected ILTextField m_tfFolderName;
  protected ILTextField m_tfFolderDesc;
  protected ILComboBox m_cbMasterCluster;
  protected ILComboBox m_cbReleaseScheme;
  protected ILButton m_btnOK;

  public ILBaseFolderInfoDialog( JFrame parent,
                                 CSFolderObjectInfo parentFolder,
                                 ILActionComponentModel acm,
                                 ILFolderAttribTableModel attribTableModel ) throws ILAppException
  {
    super( parent, ResourceManager.getString( "lblAFNewFolder" ));
    m_tfFolderName = new ILTextField();
    m_tfFolderDesc = new ILTextField();
    // Preselects the parent folder's file space, so a new folder starts in the same cluster unless
    // the user picks another.
    m_cbMasterCluster = createCombo( new AdmFileSpaceBrowser(), parentFolder.getFilespace() );
    m_cbReleaseScheme = createCombo( new AdmRelSchemeBrowser(), parentFolder.getReleaseScheme() );

    Container dialogPane = getContentPane();
    dialogPane.setLayout( new GridBagLayout() );
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets( 4, 4, 4, 4 );
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1;
    constraints.weighty = 1;
    // The form takes all spare width and height (weights 1, fill BOTH), and REMAINDER ends its
    // row, so the button panel added next goes on the row below.
    dialogPane.add( createFolderInfoPanel(), constraints );
    // GridBagLayout copies the constraints on each add, so the same object can be changed for the
    // buttons. Fill NONE and weighty 0 keep the button row at its preferred size, centred under
    // the form.
    constraints.fill = GridBagConstraints.NONE;
    constraints.weighty = 0;
    // createButtonPanel is what creates m_btnOK, so this call has to come before the lines below
    // use the button; in the other order they would throw NullPointerException.
    dialogPane.add( createButtonPanel(), constraints );

    // OK starts disabled and is enabled while the name field holds text.
    m_btnOK.setEnabled( false );
    new ILEnablerBasedOnTextComponent( m_tfFolderName, m_btnOK );
  }

  public String getFolderName() { return m_tfFolderName.getText(); }
  public String getDescription() { return m_tfFolderDesc.getText(); }
  /**
   * The cast expects the list model's entries to be Strings; with no selection the result is null.
   */
  public String getMasterCluster() { return (String) m_cbMasterCluster.getSelectedItem(); }
  public String getReleaseScheme() { return (String) m_cbReleaseScheme.getSelectedItem(); }

  /**
   * A combo box of the names in column 0 of the browser, with the given name selected.
   */
  private ILComboBox createCombo( Browser browser, String sSelected ) throws ILAppException
  {
    // Reads the browser's rows through a list model and copies them into the Vector that
    // ILComboBox takes here, keeping the browser's row order.
    ILBrowserListModel names = new ILBrowserListModel( browser );
    Vector items = new Vector();
    for (int i = 0; i < names.getSize(); i++)
      items.addElement( names.getElementAt( i ));
    ILComboBox combo = new ILComboBox( items );
    combo.setSelectedItem( sSelected );
    return combo;
  }

  private ILPanel createFolderInfoPanel()
  {
    ILPanel panel = new ILPanel( new GridBagLayout() );
    panel.setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblAFNewFolder" )));
    addRow( panel, "lblAFRDFolder", m_tfFolderName );
    addRow( panel, "lblAFDescription", m_tfFolderDesc );
    addRow( panel, "lblAFFileCluster", m_cbMasterCluster );
    addRow( panel, "lblAFReleaseScheme", m_cbReleaseScheme );
    return panel;
  }

  /**
   * A label in one cell, anchored WEST, and the field stretching over the rest of the row.
   */
  private void addRow( ILPanel panel, String sLabelKey, JComponent field )
  {
    // Each call starts from fresh constraints with RELATIVE positions. The previous field ended
    // its row with REMAINDER, so this label starts a new line. Only the field has weightx, so the
    // label column stays as wide as the widest label.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets( 2, 2, 2, 2 );
    constraints.anchor = GridBagConstraints.WEST;
    panel.add( new JLabel( ResourceManager.getString( sLabelKey )), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1;
    panel.add( field, constraints );
  }

  private ILPanel createButtonPanel()
  {
    // One row of two equal cells with a 4-pixel gap, so OK and Cancel get the same width.
    ILPanel buttonPanel = new ILPanel( new GridLayout( 1, 2, 4, 0 ));
    m_btnOK = new ILButton( ResourceManager.getString( "btnGPOK" ));
    m_btnOK.setActionCommand( "Ok" );
    m_btnOK.addActionListener( this );
    buttonPanel.add( m_btnOK );
    // Pressing Enter in the dialog triggers OK through the root pane.
    getRootPane().setDefaultButton( m_btnOK );
    ILButton btnCancel = new ILButton( ResourceManager.getString( "btnGPCancel" ));
    btnCancel.setActionCommand( "Cancel" );
    btnCancel.addActionListener( this );
    buttonPanel.add( btnCancel );
    return buttonPanel;
  }

  /**
   * Both buttons share this listener and are told apart by their action commands. Any other
   * command is ignored and leaves the dialog open.
   */
  public void actionPerformed( ActionEvent evt )
  {
    if (evt.getActionCommand().equals( "Ok" )) endDialog( DS_OK );
    else if (evt.getActionCommand().equals( "Cancel" )) endDialog( DS_CANCEL );
  }
}
