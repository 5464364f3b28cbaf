package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.objecttypes.ILNewObjectTypeDialog;
import com.lorlevik.intralink.client.admin.objecttypes.ObjectTypesTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.event.CellEditorListener;

/**
 * Main Panel of object types administration.
 */
public class ILObjectTypesPanel extends ILAdminPanel
{
  //
  // Constants
  //

  /** command to add a new object type */
  public static final String NEW_OBJECT_TYPE_ACTION    = "newObjectTypeAction";

  /** command to delete an object type */
  public static final String DELETE_OBJECT_TYPE_ACTION = "deleteObjectTypeAction";

  //
  // Implementation
  //

  /**
   * Constructor
   */
  public ILObjectTypesPanel( ObjectTypesTableModel mdlObjectTypes, ILActionComponentModel acm, CellEditorListener celListener )
  {
    // The component model is passed up first because createButtonPanel, called from buildUI, reads
    // it through getComponentModel().
    super( acm );

    // build the UI
    buildUI( mdlObjectTypes, celListener );
  }

  /**
   * Build the user interface using the GridBagLayout manager.
   */
  private void buildUI( ObjectTypesTableModel mdlObjectTypes, CellEditorListener celListener )
  {
    // setup the border of the panel
    setBorder( BorderFactory.createTitledBorder( ResourceManager.getString( "lblAdminObjectTypes" ) ) );

    setLayout( new GridBagLayout() );

    // create the table from the table model and the cell editor listener
    ILBrowserTable table = new ILBrowserTable( mdlObjectTypes, celListener );
    // Renderers are installed before the Excel panel is created from the table.
    table.initDefaultRenderers( true );
    
    // add a specific key listener 
    table.addKeyListener( new icObjectTypesDelKeyListener( this ) );
    
    // add a column change listener to the table 
    table.addColumnChangeListener();

    //
    // TableView
    //
    ExcelTablePanel scrollPane = table.createExcelTablePanel();
    // A small minimum size lets the table shrink when the panel is smaller than its preferred
    // size.
    scrollPane.setMinimumSize( new Dimension( 20, 20 ) );
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx    = 1.0;
    gbc.weighty    = 1.0;
    gbc.fill       = GridBagConstraints.BOTH;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.insets     = new Insets( 5, 5, 5, 5 );
    add( scrollPane, gbc );

    // panel with the buttons
    gbc.fill      = GridBagConstraints.NONE;
    // The button column gets no weight, so the table takes all spare space; the north anchor keeps
    // the buttons at the top.
    gbc.anchor    = GridBagConstraints.NORTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx  = 0.0;
    gbc.weighty  = 0.0;
    gbc.insets    = new Insets( 2, 0, 2, 0 );
    add( createButtonPanel(), gbc );
  }

  //
  // Helper methods

  /**
   * Create a panel containing the new and delete buttons.
   */
  private ILPanel createButtonPanel()
  {
    // create the panel
    ILPanel panel = new ILPanel( new GridBagLayout() );
    ILActionComponentModel acm = getComponentModel();

    //
    // New
    //
    ILButton button         = new ILButton( ResourceManager.getString( "btnGPNew" ) );
    button.setActionCommand( NEW_OBJECT_TYPE_ACTION );
    // The component model links the button to the action registered under the same command string
    // in the event manager.
    acm.addComponent( button );

    GridBagConstraints gbc  = new GridBagConstraints();
    gbc.insets              = new Insets( 5, 5, 5, 5 );
    gbc.fill                = GridBagConstraints.HORIZONTAL;
    // Both buttons fill their cell horizontally, so they get the same width.
    gbc.weightx             = 1;
    panel.add( button, gbc );

    //
    // Delete
    //
    button  = new ILButton( ResourceManager.getString( "btnGPDelete" ) );
    button.setActionCommand( DELETE_OBJECT_TYPE_ACTION );
    acm.addComponent( button );

    // Row 1 puts Delete below New in the same column.
    gbc.gridy = 1;
    panel.add( button, gbc );

    return panel;
  }

  /**
   * Delivers the paramaters define over the new object type dialog window. The return object is a string array and consists of the following informaiton.
   * 
   * String[0] = new object type name String[1] = new object type discriminator String[2] = new description String[3] = new editor String[4] = new viewer
   */
  public String[] getNewObjectTypeParams()
  {
    String[] strsParam = null;

    // create the dialog
    JFrame frame = (JFrame) GUIUtil.getFrame( this );
    ILNewObjectTypeDialog dialog = new ILNewObjectTypeDialog( frame );
    dialog.showDefault();

    // return the entered data if the dialog was confirmed (status 1 = OK)
    if ( 1 == dialog.getStatus() )
    {
      // The order here must match the parameter order of execAddObjectType: name, discriminator,
      // description, editor, viewer.
      strsParam    = new String[5];
      strsParam[0] = dialog.getName();
      strsParam[1] = dialog.getDiscriminator();
      strsParam[2] = dialog.getDescription();
      strsParam[3] = dialog.getEditor();
      strsParam[4] = dialog.getViewer();
    }

    return strsParam;
  }

  /**
   * An inner Class for the Object Types Panel to listen on the Delete Key
   */
  static class icObjectTypesDelKeyListener extends KeyAdapter
  {
    private final ILObjectTypesPanel panel;

    icObjectTypesDelKeyListener( ILObjectTypesPanel _panel )
    {
      panel = _panel;
    }

    public void keyPressed( KeyEvent e )
    {
      if ( KeyEvent.VK_DELETE == e.getKeyCode() )
      {
        // The Delete key sends the same command as the Delete button through the component model.
        panel.getComponentModel().actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, DELETE_OBJECT_TYPE_ACTION ) );
      }
    }
  }

}
