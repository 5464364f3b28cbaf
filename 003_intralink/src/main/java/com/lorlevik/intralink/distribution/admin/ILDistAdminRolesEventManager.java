/*
 * Event manager for distribution admin roles, registered under the "DistRoles" name. It supplies
 * one role data model built from DistAdmRoleObjectInfo.getDistActions and one item listener that
 * names enableDistributionAction with index 0, and it builds an ILDistAdminRolesPanel. Index 0
 * ties together the listener, the single slot in the model array and the selectObjectAction call,
 * so adding models means keeping those indices aligned.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.ILAdminEventManager;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.client.admin.ILAdminRolesEventManager;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModel;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModelException;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesTreeModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.DistAdmRoleObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;

import java.awt.event.ItemListener;

public class ILDistAdminRolesEventManager extends ILAdminRolesEventManager 
{              
  public ILDistAdminRolesEventManager( ILAdminEventManager master, 
                                       GenericTreeNode root)
  throws ILAdminRolesDataModelException, ILAppException
  {
    super( "DistRoles", master, root );
  }
   
  protected ILAdminRolesDataModel[] createRoleDataModels()
  throws ILAppException
  {
    ILAdminRolesDataModel dmDistActions;
    
      dmDistActions = new ILAdminRolesDataModel( DistAdmRoleObjectInfo.getDistActions());
  
    // There is only one model, and it sits at index 0.
    return new ILAdminRolesDataModel[] {dmDistActions};
  }//createRoleDataModels
  
  protected ItemListener[] createItemListeners()
  throws ILAppException
  {
    ILAdminRolesEventManager.icObjectRoleItemListener icItemListener;
      
      icItemListener = new ILAdminRolesEventManager.icObjectRoleItemListener( "enableDistributionAction",  
                                                      0);
    return new ItemListener[] {icItemListener};
  }//eo createItemListeners

  protected ILAdminRolesTreeModel getRoleTreeModel( ILAdminEventManager master )
  {
    // The cast throws ClassCastException if the master holds some other type under "DistRoles"; a
    // null result passes through the cast.
    return (ILAdminRolesTreeModel)master.getTreeModel( "DistRoles" );
  }//eo getRoleTreeModel
  
  public ILAdminPanel createAdminPanel()
  {                                       
    ILAdminPanel panel = null;
    
    // Returns null when no roles tree model exists, so callers must handle a null panel.
    if (m_tmAdminRoles != null)
    {
      ILAdminEventManager aem = (ILAdminEventManager)getMaster();      
      
      panel = new ILDistAdminRolesPanel( m_acm, m_docRoleName, m_mdlObjects );
      panel.setName( this.getName() );
    }
      
    return panel;    
  }//eo createAdminPanel 
  
  public void enableDistributionAction( String objectName, boolean sel )
  throws ILScriptException
  {
    // Applies the change first and then updates the selection at index 0. An exception from either
    // step is rethrown as an ILScriptException whose message is the original message and its
    // toString on two lines; a null message becomes the text "null".
    try
      {
        execEnableObjectAction( objectName, sel, "enableDistributionAction" );                                      
        selectObjectAction( 0, objectName, sel );                                 
      }
    catch (Exception e)
      {
      throw new ILScriptException( e.getMessage() + "\n" + e.toString());
      }
  }//eo enableDistributionAction  
                                        
}//eo class
