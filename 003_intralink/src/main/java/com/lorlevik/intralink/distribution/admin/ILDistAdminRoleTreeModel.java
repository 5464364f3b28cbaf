/*
 * Tree model for distribution admin roles. A static initializer calls
 * DistApplication.initDistribution once when the class is initialised, before any instance hands a
 * DistAdminRoleBrowser to the superclass.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.role.ILAdminRolesTreeModel;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ilda.DistAdminRoleBrowser;
import com.lorlevik.intralink.ilda.DistApplication;

public class ILDistAdminRoleTreeModel extends ILAdminRolesTreeModel
{
   static
    {
	  DistApplication.initDistribution();
    }

   public ILDistAdminRoleTreeModel( String proxyUser )
   throws ILAppException
   {
     super( new DistAdminRoleBrowser(), proxyUser );
   } //eo ctor
   
   protected ILGenTreeNode createRootNode( String proxyUser )
   {
     // "DistRoles" is the same key that ILDistAdminRolesEventManager registers under and looks up.
     return createRootNode( ILGenTreeNode.eAdminOption, "DistRoles", proxyUser );
   }

} //eo class
