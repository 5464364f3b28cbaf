package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.objecttypes.ObjectTypesTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Event manager for the object types administration. It manages the events and holds a table model with the object types
 * definitions that are used for the object types table view.
 */
public class ILObjectTypesEventManager extends ILLocalAdminEventManager
{
  //
  // Private member Data
  //
  
  /** contains the table model for the object types definition table */
  protected ObjectTypesTableModel m_mdlObjectTypes       = null;
  
  //
  // Implementation
  //
  
  /**
   * Constructor
   */
  public ILObjectTypesEventManager( ILEventManager eventManagerParent, GenericTreeNode genTreeNode ) throws ILAppException, ILTableModelException
  {
    super( "ObjectTypes", eventManagerParent, genTreeNode );
    
    //
    // create the table model and change the selection mode to SINGLE_SELECTION
    //
    m_mdlObjectTypes = new ObjectTypesTableModel();
    // Selection is cleared and limited to one row, because the delete command acts on the single
    // selected row.
    ILBrowserListSelectionModel lsm = ( ILBrowserListSelectionModel ) m_mdlObjectTypes.getSelectionModel();
    lsm.clearSelection();
    lsm.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    // The parent event manager is registered so that it is told about selection changes in this
    // table.
    lsm.addILEventListener( eventManagerParent );
    
    
    //
    // Add the actions and set their enable status
    //
    
    addActions();
  }
  
  //
  // Implementation of ILAdminEventManager interface
  //
  
  /**
   * Return the table selection model for the specified name.
   */
  public ILTableSelectionModel getTableSelectionModel( String strName )
  {
    ILTableSelectionModel tableSelectionModel = null;
    
    // Only the name PITYPEDEF maps to a selection model; any other name returns null.
    if ( "PITYPEDEF".equals( strName ) )
      tableSelectionModel = (ILTableSelectionModel) m_mdlObjectTypes.getSelectionModel();

    return( tableSelectionModel );
  }
  
  /**
   * Add all action listener to the specified ILActionCollectionModel
   */
  protected void addActions()
  {
    // object types actions
    m_acm.addAction( new icAddObjectTypeAction( this, ILObjectTypesPanel.NEW_OBJECT_TYPE_ACTION ) );
      
    m_acm.addAction( new icDeleteObjectTypeAction( this, ILObjectTypesPanel.DELETE_OBJECT_TYPE_ACTION ) );
    // The delete action starts disabled in its constructor; this selection listener is registered
    // so its enabled state can follow the table selection.
    m_mdlObjectTypes.getSelectionModel().addListSelectionListener( new ILSelectionBasedActionEnabler( m_acm, ILObjectTypesPanel.DELETE_OBJECT_TYPE_ACTION ) );
  }
  
  /**
   * Create the admin panel for the object types administration.
   */
  protected ILAdminPanel createAdminPanel()
  {
    ILObjectTypesPanel panel = new ILObjectTypesPanel( m_mdlObjectTypes, m_acm, new icObjectTypesCellEditorListener() );
    panel.setName( getName() );
    
    return( panel );
  }

  //
  // Helper Methods
  //
  
  /**
   * Select the object type specified by the objectTypeName in the main table
   */
  private void selectObjectType( String objectTypeName )
  {
    // Returns -1 for an unknown name, and then the selection is left unchanged.
    int iRow = m_mdlObjectTypes.getObjectIndex( objectTypeName );

    //
    // select the row
    //
    if ( iRow != -1 )
    {
      m_mdlObjectTypes.getSelectionModel().setSelectionInterval( iRow, iRow );
    }    
  }

  /**
   * Ask the user to confirm the deletion.
   */
  private boolean getDeleteConfirmation()
  {
    // option type 0 = yes/no, result 0 = yes
    int iOption = ILMessageBox.showDialog( GUIUtil.getFrame( (ILObjectTypesPanel) m_comPanel ), ResourceManager.getString( "lblAODDeleteObjectTypeDefAreYouSure" ), ResourceManager.getString( "lblAODDeleteObjectTypeDef" ), 0 );

    // Only result 0 counts as yes; closing the box or any other answer skips the delete.
    return( iOption == 0 );
  }

  //
  // Execution of business logic
  //

  /**
   * Insert a new object type defintion.
   */
  protected void execAddObjectType( String strName, String strDiscriminator, String strDescription, String strEditor, String strViewer ) throws ILAppException
  {
    // The model is changed first; if it throws, no addObjectType event is fired.
    m_mdlObjectTypes.addObjectType( strName, strDiscriminator, strDescription, strEditor, strViewer );
    
    Object[] objArr = { strName, strDiscriminator, strDescription, strEditor, strViewer };
    ILAdminEvent event = new ILAdminEvent( "addObjectType", objArr, this );
    eventPerformed( event );
  }

  /**
   * Delete the currently selected object type definition.
   */
  protected void execDeleteObjectType() throws ILAppException
  {
    // The event carries no name, so it is fired while the row to delete is still selected, before
    // the model removes it.
    ILAdminEvent event = new ILAdminEvent( "deleteObjectType", this );
    eventPerformed( event );
    
    m_mdlObjectTypes.deleteObjectType();
  }
  
  /**
   * Set the object type definition specified by the strObjectTypeName, strColumnName and strValue in the m_mdlObjectTypes
   */
  public void execSetObjectTypeDefinitions( String strObjectTypeName, String strColumnName, String strValue ) throws ILAppException, ILTableModelException
  {
    // If the model rejects the value, the exception propagates and no event is fired.
    m_mdlObjectTypes.setObjectTypeDefinitions( strObjectTypeName, strColumnName, strValue );
    
    Object[] objArr = { strObjectTypeName, strColumnName, strValue };
    ILAdminEvent event = new ILAdminEvent( "setObjectTypeDefinitions", objArr, this );
    eventPerformed( event );
  }

  /**
   * Insert a new object type defintion.
   */
  protected void onAddObjectType()
  {
    String[] strsParam = ((ILObjectTypesPanel) m_comPanel).getNewObjectTypeParams();
    // A null array means the dialog was cancelled; anything but five values is ignored.
    if ( strsParam != null && strsParam.length == 5 )
    {
      beginBusyState();
      try
      {
        this.execAddObjectType( strsParam[0], strsParam[1], strsParam[2], strsParam[3], strsParam[4]);
        // Selects the new row by name so it is selected after the add.
        selectObjectType( strsParam[0] );
      }
      catch ( Exception ex )
      {
        showErrorMessage( ex );
      }
      endBusyState();
    }
  }

  /**
   * Delete the currently selected object type definition after confirmation.
   */
  protected void onDeleteObjectType()
  {
    beginBusyState();
    try
    {
      if( getDeleteConfirmation() )
      {
        this.execDeleteObjectType();
      }
    }
    catch ( Exception ex )
    {
      showErrorMessage( ex );
    }
    endBusyState();
  }

  /**
   * Fire the event to set the object type definition specified by the iRow, iColumn and strValue
   */
  protected void onSetObjectTypeDefinitions( int iRow, int iColumn, String strValue )
  {
    beginBusyState();
    
    try
    {
      // Row and column indexes from the cell editor are turned into the object type name and
      // column name that the event carries.
      String strObjectTypeName = m_mdlObjectTypes.getObjectTypeName( iRow );
      String strColumnName     = m_mdlObjectTypes.getColumnName( iColumn );
      
      Object[] objArr = { strObjectTypeName, strColumnName, strValue };
      ILAdminEvent event = new ILAdminEvent( "setObjectTypeDefinitions", objArr, this );
      eventPerformed( event );
    }
    catch ( Exception ex )
    {
      showErrorMessage( ex );
    }
    finally
    {
      endBusyState();
    }
  }

  //
  // Implementation of Scripting
  //

  /**
   * Insert a new object type defintion.
   */
  public void  addObjectType( String strName, String strDiscriminator, String strDescription, String strEditor, String strViewer ) throws ILScriptException
  {
    try
    {
      execAddObjectType( strName, strDiscriminator, strDescription, strEditor, strViewer );
    }
    catch( Exception ex )
    {
      // Any failure is rethrown as an ILScriptException that carries only the original message.
      throw new ILScriptException( ex.getMessage() );
    }
  }

  /**
   * Set the object type definition specified by the strObjectTypeName, strColumnName and strValue in the m_mdlObjectTypes
   */
  public void setObjectTypeDefinitions( String strObjectTypeName, String strColumnName, String strValue ) throws ILScriptException
  {
    try
    {
      this.execSetObjectTypeDefinitions( strObjectTypeName, strColumnName, strValue );
    }
    catch( Exception ex )
    {
      throw new ILScriptException( ex.getMessage() );
    }
  }

  /**
   * Delete the currently selected object type definition.
   */
  public void deleteObjectType() throws ILScriptException
  {
    try
    {
      this.execDeleteObjectType();
    }
    catch( Exception ex )
    {
      throw new ILScriptException( ex.getMessage() );
    }
  }

  //
  // Private Implementation (Inner Class)
  //

  /**
   * Private Menu Action Classes of ObjectTypes
   */
  private static class icAddObjectTypeAction extends ILAction
  {
    /**
     * Static action classes keep an explicit reference to the manager they call.
     */
    private final ILObjectTypesEventManager eventManager;

    public icAddObjectTypeAction( ILObjectTypesEventManager _eventManager, String strActionCommand )
    {
      super( strActionCommand );
      eventManager = _eventManager;
    }

    public void actionPerformed( ActionEvent event )
    {
      eventManager.onAddObjectType();
    }
  }

  private static class icDeleteObjectTypeAction extends ILAction
  {
    private final ILObjectTypesEventManager eventManager;

    public icDeleteObjectTypeAction( ILObjectTypesEventManager _eventManager, String strActionCommand )
    {
      super( strActionCommand );
      eventManager = _eventManager;
      // Disabled until a row is selected; see the selection listener added in addActions.
      setEnabled( false );
    }

    public void actionPerformed( ActionEvent event )
    {
      eventManager.onDeleteObjectType();
    }
  }

  /**
   * CellEditorListener implementation for the ObjectTypes TableView.
   */
  private class icObjectTypesCellEditorListener implements CellEditorListener
  {
    /**
     * Called when editing is canceled.
     */
    public void editingCanceled(ChangeEvent e)
    {
      // Do nothing.
    }

    /**
     * Called when editing is stopped; passes the edited value on.
     */
    public void editingStopped(ChangeEvent e)
    {
      //
      // Get row, column and value
      //
      ILPolymorphicCellEditor cellEditor  = (ILPolymorphicCellEditor) e.getSource();
      ILTableCellReference    cellRef     = (ILTableCellReference) cellEditor.getCellReference();
      int      iRow                       = cellRef.getRow();
      int      iColumn                    = cellRef.getColumn();
      // The edited value is cast to String, so the editor must deliver a String.
      String   strValue                   = (String) cellEditor.getCellEditorValue();
      
      //
      // set the object type definition attribute of a specified object type
      //
      ILObjectTypesEventManager.this.onSetObjectTypeDefinitions( iRow, iColumn, strValue );
    }
  }

  /**
   * Writes the content of the Main Table to the specified ILReportAdapter
   * 
   * @param ra the ILReportAdapter to write the content to
   */
  protected void writeCommonToReportAdapter( ILReportAdapter ra ) throws ILAppException, IOException
  {
    // Uses the same resource key as the panel's border title as the report caption.
    m_mdlObjectTypes.writeObjectToReportAdapter( "lblAdminObjectTypes", ra );
  }
}
