/*
 * Builds the registry explorer: a tree rooted at the registry node and a DistRegistryFrame bound
 * to the shared action and tree models. The object-info, delete and modify operations are
 * overridden with empty bodies, so these commands do nothing in this window.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.distribution.component.DistRegistryFrame;
import com.lorlevik.intralink.distribution.component.DistTreeModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

public class DistRegistryEventManager extends DistBaseExplorerEventManager  
{
  public DistRegistryEventManager()
  {
    super ( "Registry", new DistTreeModel( GenericTreeNode.eRegistry, null, -1) );
    // Unlike the packagespace manager, actions are added before the title is set.
    addActions();
    setEMTitle( ResourceManager.getString("lblRegistryWindowTitle") );
  }

  public ILBaseFrame createFrame()
  {      
    attach( new DistRegistryFrame( getEMTitle(), 
                                   getActionComponentModel(),
                                   m_treeModel,
                                   m_treeSelModel )                                 );
    
    return super.createFrame(); 
  }; 

  protected void execObjectInfo() throws ILAppException
  {
  };

  protected void execDeleteSelected() throws ILAppException
  {
  };

  protected void execDeleteAll() throws ILAppException
  {
  };

  protected void execModify() throws ILAppException
  {
  };
};
