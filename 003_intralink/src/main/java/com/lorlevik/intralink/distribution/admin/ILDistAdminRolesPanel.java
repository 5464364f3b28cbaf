/*
 * Roles panel for distribution, visible only inside its package. It keeps the layout of its
 * superclass and supplies as its permissions panel one RoleActionsPanel, titled from a resource
 * key.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.ILAdminRoles;
import com.lorlevik.intralink.client.admin.role.ILAdminRolesDataModel;
import com.lorlevik.intralink.client.admin.role.RoleActionsPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.text.PlainDocument;

class ILDistAdminRolesPanel extends ILAdminRoles
{
  public ILDistAdminRolesPanel( ILActionComponentModel acm, 
                            PlainDocument roleName,
                            ILAdminRolesDataModel[] models )
  {
    super( acm, roleName, models );
  }
  
    protected Component createPermissionsPanel( ILAdminRolesDataModel[] roleModels )
      {     
        Component distActionPanel = null;
              
        // Reads only roleModels[0], so an empty array throws ArrayIndexOutOfBoundsException and
        // any further models are ignored.
        distActionPanel = new RoleActionsPanel( ResourceManager.getString( "lblRepARoleActions" ), 
                                              getComponentModel(), roleModels[0] );    

        
        return distActionPanel;
      }  
    
}//eo class
