/*
 * Keeps one local event manager per viewer name for the object being viewed, creating each on
 * first request and retargeting all of them when the object changes. The constructor stores the
 * viewer names and makes the first one current. getViewerLocalEventManager searches the cache by
 * name and, on a miss, calls createLocalEventManager, which picks a class from the viewer name
 * and, for tree node contents, from the object's type. setSource replaces the stored object, then
 * pushes it to every cached manager and refreshes each one. Subclasses supply the viewer names and
 * the type name.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Distribution base object viewer manager, extended from ILObjectTypeViewerManager
 */
public abstract class DistBaseObjectViewerManager extends ILObjectTypeViewerManager
{
  /** action component model */
  private ILActionComponentModel m_actCompModel;

  /** pointer to corresponding ILAppObject */
  private ILAppObject m_appObject;

  /** vector holding local event managers */
  private Vector m_LocalEventManagerVector = new Vector();

  /** global event manager */
  private ILEventManager m_emMaster;

  /**
   * Constructor.
   */
  public DistBaseObjectViewerManager(ILActionComponentModel actCompModel,
                                 ILAppObject appObject,
                                 String[] viewerNames,
                                 ILEventManager emMaster)
  {
    m_actCompModel = actCompModel;
    m_appObject = appObject;
    m_viewerNames = viewerNames;
    m_emMaster = emMaster;

    // viewerNames must hold at least one name: an empty array fails here with
    // ArrayIndexOutOfBoundsException.
    setCurrentViewerName(m_viewerNames[0]);
  }

  /**
   * Returns all viewers aplicable for this type of object.
   * @return the names of the viewers.
   */
  public String[] getApplicableViewersUIName()
  {
    // Each internal viewer name is turned into its display string through ResourceManager, so the
    // result has the same length and order as getApplicableViewers.
    String[] vn = getApplicableViewers();
    String[] vnUIName = new String[vn.length];
    for(int i=0; i<vn.length; i++)
    {
      vnUIName[i] = ResourceManager.getString(vn[i]);
    }
    return vnUIName;
  }

  /**
     * Gets the view event manager corresponding to the viewer
     * identified by its name and the object.
     * @return ILViewerLocalEventManager corresponding viewer event manager.
     */
  public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName,
                                                              Object source)
  {
    ILViewerLocalEventManager viewerLocalEventManager = null;
    Enumeration myVector = m_LocalEventManagerVector.elements();
    while(myVector.hasMoreElements())
    {
      ILViewerLocalEventManager e =
        (ILViewerLocalEventManager)myVector.nextElement();
      // Only the name is compared, and creation happens only after a miss, so the cache holds at
      // most one manager per viewer name.
      if (e.getName().equals(viewerName))
      {
        viewerLocalEventManager = e;
        break;
      }
    }

    if (viewerLocalEventManager == null)
    {
      try
      {
        // The manager is built for the stored object, which setSource keeps current. A null result
        // from an unknown name or type is not cached, so a later call tries to create it again.
        viewerLocalEventManager = createLocalEventManager(viewerName, m_appObject);
        if (viewerLocalEventManager != null)
        {
          m_LocalEventManagerVector.addElement(viewerLocalEventManager);
        }
      }
      catch (Exception exception)
      {
        // A creation failure, including the IllegalArgumentException for a null object, is logged
        // and reported to the caller as null rather than thrown.
        ILAuditTrail.postGlobalError(exception.toString());
        viewerLocalEventManager = null;
      }
    }
    return viewerLocalEventManager;
  }

  /**
   * Set new source object, and refresh all local event managers.
   */
  public void setSource(ILAppObject obj)
    throws ILAppException, ILTableModelException
  {
    // The object is stored first so that managers created later by getViewerLocalEventManager are
    // built for the new object.
    m_appObject = obj;

    // update source for all the local event managers
    Enumeration myVector = m_LocalEventManagerVector.elements();
    while(myVector.hasMoreElements())
    {
      ILViewerLocalEventManager e =
        (ILViewerLocalEventManager)myVector.nextElement();
      // If setSource or refreshDirty throws for one manager, the loop stops, and the managers
      // after it keep the old object.
      e.setSource(m_appObject);
      e.refreshDirty();
    }
  }

  /**
   * Creates the view event manager specified by object type and viewer name.
   */
  private ILViewerLocalEventManager createLocalEventManager(String name, ILAppObject obj)
    throws ILAppException, ILTableModelException
  {
    if( obj == null )
    {
      throw new IllegalArgumentException(ResourceManager.getString("errNullObjectArgument"));
    }

    // The contents viewer depends on the node's type. For example, an object of type
    // tDistInputQueue gets the input queue contents manager. The completed packages and registered
    // objects managers do not receive the object.
    if ( "TreeNodeContents".equals(name) )
    {
      // choose the contents viewer by the tree node's object type
      switch ( Application.getType(obj) )
      {
        case ObjectInfo.tDistInputQueue :
          return new DistContentInputQueueLocalEventManager(name, obj, m_emMaster);
        case ObjectInfo.tDistOutputQueue :
          return new DistContentOutputQueueLocalEventManager(name, obj, m_emMaster);
        case ObjectInfo.tCompletedPackages :
          return new DistContentCompletedPackagesLocalEventManager(name, m_emMaster);
        case ObjectInfo.tComplPkg :
          return new DistContentComplPkgLocalEventManager(name, obj, m_emMaster);
        case ObjectInfo.tDistOutPackage :
          return new DistContentOutPackageLocalEventManager(name, obj, m_emMaster);
        case ObjectInfo.tDistInPackage :
          return new DistContentInPackageLocalEventManager(name, obj, m_emMaster);
        case ObjectInfo.tRegisteredObjects :
          return new DistContentRegisteredObjectsLocalEventManager(name, m_emMaster);
        default:
          ILAuditTrail.postGlobalError(ResourceManager.getString("errUnexpectedTreeNodeType"));
          return null;
      }
    }
    else if ( "OutboxPackage".equals(name) )
    {
      // The package and registered-object info managers are created with no arguments, so they get
      // neither the viewer name nor the event manager.
      return new DistInfoOutboxPackageLocalEventManager();
    }
    else if ( "InboxPackage".equals(name) )
    {
      return new DistInfoInboxPackageLocalEventManager();
    }
    else if ( "CompletedPackage".equals(name) )
    {
      return new DistInfoCompletedPackageLocalEventManager();
    }
    else if ( "RegisteredObject".equals(name) )
    {
      return new DistInfoRegisteredObjectLocalEventManager();
    }
    else
    {
      // An unknown viewer name is logged with the same message as an unexpected node type and
      // gives null.
      ILAuditTrail.postGlobalError(ResourceManager.getString("errUnexpectedTreeNodeType"));
      return null;
    }
  }
}
