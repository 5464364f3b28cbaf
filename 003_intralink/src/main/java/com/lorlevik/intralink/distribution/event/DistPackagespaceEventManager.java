/*
 * Drives the distribution packagespace explorer. It builds a tree rooted at the distribution node,
 * registers eight actions that each forward to an on* handler, and picks a viewer manager for each
 * selected node type. Each on* handler runs the matching exec* method and shows any exception as
 * an error message, while the public deletePackage, rejectPackage and openWindow* entry points run
 * the same exec* methods but rethrow failures as ILScriptException. The exec* methods bracket
 * their work with beginBusyState and endBusyState and act on the current viewer's selection; those
 * that open a dialog fire an "openWindow" ILEvent first. Subscribing is the one multi-step flow:
 * checkConflict starts a check-in on the selected inbox package and keeps it in m_submitObject,
 * which is left open only when no blocking conflict remains, is handed to the subscribe dialog,
 * and is cancelled on failure.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.distribution.Distribution;
import com.lorlevik.intralink.distribution.component.DistPackagespaceFrame;
import com.lorlevik.intralink.distribution.component.DistTreeModel;
import com.lorlevik.intralink.distribution.component.viewer.DistInPackageViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistIncomingFolderViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistOutPackageViewerManager;
import com.lorlevik.intralink.distribution.component.viewer.DistOutgoingFolderViewerManager;
import com.lorlevik.intralink.distribution.dialog.DistShowConflictDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistPackageConflictBrowser;
import com.lorlevik.intralink.ilda.DistPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistSubmit;
import com.lorlevik.intralink.ilda.DistSubmitConflictBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class DistPackagespaceEventManager extends DistBaseExplorerEventManager  
{
  /**
   * Check-in started by checkConflict on the selected inbox package. It is reset to null at the
   * start of each check and stays open only when checkConflict(false) finds no blocking conflict.
   * It is then passed to DistSubscribeEventManager, and cancelCheckInAfterFailure cancels it when
   * a subscribe fails.
   */
  protected DistSubmit m_submitObject;

//--------------------------------------------------------------
  public DistPackagespaceEventManager()
  {
    // The explorer is named "Packagespace" and its tree model is rooted at TreeNode.eDistribution.
    super ( "Packagespace", 
            new DistTreeModel( TreeNode.eDistribution,
                               null,
                               -1 ) );
    
    // The title is set before addActions runs, and createFrame later reads it through getEMTitle.
    setEMTitle( ResourceManager.getString( "lblDistApplicationTitle" ) );
  //
  // Add actions
  //
    addActions();
  }


//--------------------------------------------------------------------------
    static class icSubscribeAction extends ILAction
    {
        /**
         * Back-reference used only to forward actionPerformed to the manager's handler; the action
         * keeps no other state.
         */
        private final DistPackagespaceEventManager eventManager;
        
        public icSubscribeAction(DistPackagespaceEventManager eventManager_in)
        {
          // The ID passed to ILAction identifies this action in the shared action component model,
          // and the description and icon come from resource keys.
          super("DESubscribe");
          eventManager = eventManager_in;
          putValue( AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnSubscribeShortDescription") );
          putValue( AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnSubscribeLongDescription") );
          putValue( AbstractAction.SMALL_ICON, ResourceManager.getImageIcon("riSubscribe") );
        }

        public void actionPerformed(ActionEvent event_in)
        {
          // Delegates to onSubscribe, which catches any Exception, so a failed subscribe does not
          // propagate out of the action.
          eventManager.onSubscribe();
        }
    }



//--------------------------------------------------------------------------
  static class icCheckConflictsAction extends ILAction
  {
      private final DistPackagespaceEventManager eventManager;
      
      public icCheckConflictsAction(DistPackagespaceEventManager eventManager_in)
      {
        // Registered without a SMALL_ICON, as are the show-conflicts and reject actions.
        super("DECheckConflicts");
        eventManager = eventManager_in;
        putValue(AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnCheckConflictsShortDescription"));
        putValue(AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnCheckConflictsLongDescription"));
      }

      public void actionPerformed(ActionEvent event_in)
      {
        // Runs checkConflict in display mode, which reports the result and cancels the check-in
        // before returning.
        eventManager.onCheckConflicts();
      }
  }



//--------------------------------------------------------------------------
    static class icRenameAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icRenameAction(DistPackagespaceEventManager eventManager_in)
        {
          super("DERename");
          eventManager = eventManager_in;
          putValue( AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnRenameShortDescription") );
          putValue( AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnRenameLongDescription") );
          // Shares the riModify icon with the modify action.
          putValue( AbstractAction.SMALL_ICON, ResourceManager.getImageIcon("riModify") );
        }

        public void actionPerformed(ActionEvent event_in)
        {
          // Goes through onRename to execRename, which opens the rename dialog for the current
          // viewer's objects.
          eventManager.onRename();
        }
    }

//--------------------------------------------------------------------------
    static class icModifyAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icModifyAction(DistPackagespaceEventManager eventManager_in)
        {
          super("DEModify");
          eventManager = eventManager_in;
          putValue( AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnModifyShortDescription") );
          putValue( AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnModifyLongDescription") );
          putValue( AbstractAction.SMALL_ICON, ResourceManager.getImageIcon("riModify") );
        }

        public void actionPerformed(ActionEvent event_in)
        {
          // Goes through onModify to execModify, which opens the attribute dialog for the current
          // package.
          eventManager.onModify();
        }
    }


//--------------------------------------------------------------------------
    static class icShowConflictsAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icShowConflictsAction(DistPackagespaceEventManager eventManager_in)
        {
          // Unlike DECheckConflicts, this checks the package's conflicts through
          // DistPackageConflictBrowser without starting a check-in.
          super("DEShowConflicts");
          eventManager = eventManager_in;
          putValue(AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnShowConflictsShortDescription"));
          putValue(AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnShowConflictsLongDescription"));
        }

        public void actionPerformed(ActionEvent event_in)
        {
          eventManager.onShowConflicts();
        }
    }


//--------------------------------------------------------------------------
    static class icPublishAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icPublishAction(DistPackagespaceEventManager eventManager_in)
        {
          // The action ID is "DETransfer" while the handler is onPublish; the transfer itself
          // happens when OK is pressed in the publish dialog.
          super("DETransfer");
          eventManager = eventManager_in;
          putValue(AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnTransferShortDescription"));
          putValue(AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnTransferLongDescription"));
          putValue( AbstractAction.SMALL_ICON, ResourceManager.getImageIcon("riPublish") );
        }

        public void actionPerformed(ActionEvent event_in)
        {
          eventManager.onPublish();
        }
    }


//--------------------------------------------------------------------------
    static class icDeleteAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icDeleteAction(DistPackagespaceEventManager eventManager_in)
        {
          super("DEDelete");
          eventManager = eventManager_in;
          putValue(AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnDeleteShortDescription"));
          putValue(AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnDeleteLongDescription"));
          putValue( AbstractAction.SMALL_ICON, ResourceManager.getImageIcon("riDelete") );
        }

        public void actionPerformed(ActionEvent event_in)
        {
          // onDelete asks for confirmation before any package is deleted.
          eventManager.onDelete();
        }
    }


//--------------------------------------------------------------------------
    static class icRejectAction extends ILAction
    {
        private final DistPackagespaceEventManager eventManager;
        
        public icRejectAction(DistPackagespaceEventManager eventManager_in)
        {
          super("DEReject");
          eventManager = eventManager_in;
          putValue(AbstractAction.SHORT_DESCRIPTION, ResourceManager.getString("mnRejectShortDescription"));
          putValue(AbstractAction.LONG_DESCRIPTION, ResourceManager.getString("mnRejectLongDescription"));
        }

        public void actionPerformed(ActionEvent event_in)
        {
          // onReject asks for confirmation before any package is rejected.
          eventManager.onReject();
        }
    }

//--------------------------------------------------------------
  public ILBaseFrame createFrame()
  {
    // The frame is built from the same action component model that the constructor filled, plus
    // the tree and tree selection models. It is attached before super.createFrame() runs, and that
    // call's result is returned.
    attach( new DistPackagespaceFrame( getEMTitle(), 
                                       getActionComponentModel(),
                                       m_treeModel,
                                       m_treeSelModel )
    );
    
    return super.createFrame(); 
  }

//--------------------------------------------------------------------------
  protected void addActions()
  {
    // Registers the packagespace actions into the shared model and then lets the base class add
    // its own. Each action is built with this manager, so its handler runs here.
    ILActionComponentModel actionModel = getActionComponentModel();
    actionModel.addAction( new icRenameAction( this ) );
    actionModel.addAction( new icModifyAction( this ) );    
    actionModel.addAction( new icSubscribeAction( this ) );
    actionModel.addAction( new icShowConflictsAction( this ) );
    actionModel.addAction( new icPublishAction(this));
    actionModel.addAction( new icDeleteAction(this));          
    actionModel.addAction( new icRejectAction(this));   
    actionModel.addAction( new icCheckConflictsAction(this));          
    super.addActions();
  }



//--------------------------------------------------------------
  protected ILObjectTypeViewerManager createViewerManager( int type_in,
                                                           ILAppObject object_in )
  {
    // Stays null for a failed build, so callers get null rather than an exception.
    ILObjectTypeViewerManager returnManager = null;

    try
    {
      // Each of the four distribution node types gets its own viewer manager, which shares this
      // manager's action model and takes this as its event manager; every other type goes to the
      // base class.
      switch( type_in )
      {
        case TreeNode.eDistInputQueue:
          returnManager = new DistIncomingFolderViewerManager( getActionComponentModel(), 
                                                               object_in,
                                                               this );
          break;

        case TreeNode.eDistOutputQueue:
          returnManager = new DistOutgoingFolderViewerManager( getActionComponentModel(), 
                                                               object_in,
                                                               this );
          break;

        case TreeNode.eDistInPackage:
          returnManager = new DistInPackageViewerManager( getActionComponentModel(),
                                                          object_in, 
                                                          this );
          break;

        case TreeNode.eDistOutPackage:
          returnManager = new DistOutPackageViewerManager( getActionComponentModel(),
                                                           object_in, 
                                                           this );
          break;

        default:
          returnManager = super.createViewerManager(
                                   type_in,
                                   object_in
                                   );
      }

      // A null result is not logged; only a manager that was created is recorded, with its type
      // name.
      if ( null != returnManager )
      {
        ILAuditTrail.postGlobalMessage( getClass().getName() + ".addViewerManager(): " + 
                                        returnManager.getTypeName() );
      }
    }
    catch( Exception e )
    {
      // Any exception while building the manager is logged to the audit trail with its message,
      // and null is returned in place of a manager.
      ILAuditTrail.postGlobalError( getClass().getName() + 
                                   ".addViewerManager(int, ILAppObject)" +
                                    e.getMessage()
                                  );
      returnManager = null;
    }
    return returnManager;
  }


// ------------------------------------------------------------------------------------------------------

  protected boolean checkConflict( boolean displayResult_in ) throws ILTableModelException, ILAppException
  {
    // Returns true when conflicts remain unresolved. With displayResult_in true it only reports,
    // through a dialog or a no-conflict message, and the check-in is always cancelled. With false
    // it is the subscribe pre-check, and when it returns false the check-in is kept open in
    // m_submitObject.
    boolean conflictFound = false;
    boolean keepCheckIn = false;
    // Cleared first so that, if startCheckIn throws, no check-in from an earlier call is left for
    // cancelCheckInAfterFailure to cancel.
    m_submitObject = null;
    // get the current package
    ILAppObject obj = getViewerSelectionList ( getCurrentViewerLocalEventManager() )[0];
    // Only the first selected viewer object is checked, and it must be an inbox package for this
    // cast to succeed.
    DistInboxPackageObjectInfo currentPackageObjectInfo = (DistInboxPackageObjectInfo)ObjectInfo.createObjectInfo(obj);

    // startCheckIn runs outside the try, so if it fails there is no check-in for the finally block
    // to cancel. It receives the subscribe link preference from Distribution.
    m_submitObject = currentPackageObjectInfo.startCheckIn(Distribution.subscribeWithLinkPref());
    try {
      DistSubmitConflictBrowser conflictBrowser = m_submitObject.getConflictBrowser();
      // The browser is refreshed before counting, so shownObjCount reflects this check-in.
      conflictBrowser.refresh();
      ILBaseDialog dlg = null;
      if (conflictBrowser.shownObjCount()>0)
      {
        // Display mode shows DistShowConflictDialog with the check-conflicts title, while
        // subscribe mode shows ILConflictDialog with the override flags.
        if (displayResult_in==true)
          dlg = new DistShowConflictDialog ( getFrame(), conflictBrowser, ResourceManager.getString("lblDistCheckConflictsTitle"));
        else
          dlg = new ILConflictDialog ( getFrame(), conflictBrowser, getOverrideFlags() );
        dlg.showDefault();
        // Any closing status other than DS_OVERRIDE counts as a conflict. Example: in subscribe
        // mode with 3 conflicts shown, the user overrides, so conflictFound stays false,
        // keepCheckIn becomes true, and execSubscribe goes on with this check-in.
        if (ILConflictDialog.DS_OVERRIDE!=dlg.getStatus())
          conflictFound = true;
      }
      else 
      {
        if (displayResult_in==true)
        {
          ILMessageBox.showMessage( getDistExplorerFrame(), 
                                    ResourceManager.getString( "lblDistNoConflictsMsg" ),
                                    ResourceManager.getString( "lblDistConflictsTitle" ),
                                    JOptionPane.INFORMATION_MESSAGE );
        }
      }
      // True only in subscribe mode with no blocking conflict. If anything above throws, it stays
      // false and the finally block cancels the check-in.
      keepCheckIn = !displayResult_in && !conflictFound;
    }
    finally {
      // cancel check in unless it is kept open for subscribing
      if (!keepCheckIn)
        m_submitObject.cancelCheckIn();
    }

    return conflictFound;
  }


// ------------------------------------------------------------------------------------------------------

  protected void showConflict () throws ILTableModelException, ILAppException
  {
    // Uses the first selected viewer object directly and starts no check-in, so nothing has to be
    // cancelled afterwards.
    ILAppObject obj = getViewerSelectionList ( getCurrentViewerLocalEventManager() )[0];
    DistPackageConflictBrowser browser = new DistPackageConflictBrowser (obj);
    browser.refresh();
    // A dialog opens only when at least one conflict is shown; otherwise the same no-conflicts
    // message as in checkConflict appears.
    if ( 0 < browser.shownObjCount() )
    {
      ILBaseDialog dialog = new DistShowConflictDialog ( getFrame(),
							browser,
							ResourceManager.getString( "lblDistConflictsTitle" ) );
      dialog.showDefault();
    }
    else
    {
      ILMessageBox.showMessage( getDistExplorerFrame(), 
								ResourceManager.getString( "lblDistNoConflictsMsg" ),
								ResourceManager.getString( "lblDistConflictsTitle" ),
								JOptionPane.INFORMATION_MESSAGE );
    }
  }

//------------------------------------------------------------
  protected void execObjectInfo()
    throws ILAppException, ILTableModelException
  {
  }


//------------------------------------------------------------
  protected void execDeleteSelected()
    throws ILAppException, ILTableModelException
  {
  }


//------------------------------------------------------------
  protected void execDeleteAll()
    throws ILAppException, ILTableModelException
  {
  }

//------------------------------------------------------------
  protected void execRename()
    throws ILTableModelException, ILAppException
  {
    // Busy state ends in the finally block, including on the early return below.
    beginBusyState();

    try
    {
      //
      // Get the current viewer
      //
      ILViewerLocalEventManager viewerEventMgr = getCurrentViewerLocalEventManager();

      // Without a current viewer the error is logged and the method returns without firing the
      // event or opening a dialog.
      if ( null == viewerEventMgr )
      {
        ILAuditTrail.postGlobalError("DistExplorerEventManager::execRename() - Viewer event manager is null");
        return;
      }

      String[] param = new String[] { "RenameObjects", "", "" };
      // The "openWindow" event has "RenameObjects" as its first parameter and is fired through
      // eventPerformed before the dialog is built.
      ILEvent event = new ILEvent ( "openWindow", param, this );

      eventPerformed( event );

      //
      // Show form
      //
      Browser browser = viewerEventMgr.getModifyBrowser();
      // The rename manager works on the viewer's modify browser with old pattern "*", new pattern
      // "*_" and no table selection model.
      ILObjectDialogManager dialogEventManager = new DistRenameEventManager ( browser, "*", "*_", null );

      // Outside graphic mode the manager is still created, but no dialog is shown.
      if ( inGraphicMode() )
      {
        dialogEventManager.createDialog( this.getFrame() );
        dialogEventManager.showWindow();
      }
    }
    finally
    {
      endBusyState();
    }
  }

//------------------------------------------------------------
  protected void execModify()
    throws ILTableModelException, ILAppException
  {
    beginBusyState();

    try
    {
      ILAppObject object = null;
      
      //
      // Get the current viewer
      //
      ILViewerLocalEventManager viewerEventMgr = getCurrentViewerLocalEventManager();

      //
      // The Viewer context
      //
      ILBrowserTableModel browserTableModel = viewerEventMgr.getBrowserTableModel();

      DistInboxPackageObjectInfo packageObjectInfo = null;

      Object item = null;
      Object itemArray[] = null;

      //                                  V I E W E R
      // Get the package object: from the tree selection when the viewer
      // has a table, otherwise from the viewer's source
      //
      if ( null != browserTableModel )
      {
        // When the viewer has a table model, the package is the object of the last node in the
        // current tree selection path.
        TreeNode node = ( TreeNode ) m_treeSelModel.getSelectionPath().getLastPathComponent();
        object = node.getObject();
      }
      else
      {
        // Otherwise the viewer's source itself is taken as the package object.
        object = ( ILAppObject ) viewerEventMgr.getSource();
      }

      // The object must be an inbox package for this cast to succeed.
      packageObjectInfo = ( DistInboxPackageObjectInfo ) ObjectInfo.createObjectInfo( object );

      //
      // Create an Openwindow event and fire it
      //
      String[] param = new String[] { "Modify", "", "" };
      ILEvent event = new ILEvent( "openWindow", param, this );

      eventPerformed( event );

      // Refreshes the current viewer each time the modify dialog fires this listener, so changed
      // attributes show up.
      ActionListener listener = new ActionListener()
      {
        public void actionPerformed( ActionEvent event )
        {
          refreshCurrentViewerLocalEventManager();
        }
      };

      String[] objectArray = viewerEventMgr.getSelectedObjects();

      // The dialog edits a modify clone of the package's contents browser, not the browser itself,
      // together with the viewer's selected objects.
      ILObjectDialogManager dialogEventManager = new DistModifyAttributesEventManager( packageObjectInfo.getContentsBrowser().getModifyClone(), listener, objectArray );

      if ( inGraphicMode() )
      {
        dialogEventManager.createDialog( this.getDistExplorerFrame() );
        dialogEventManager.showWindow();
      }
    }
    finally
    {
      endBusyState();
    }
  }


//------------------------------------------------------------
//                                                  S U B S C R I B E
//------------------------------------------------------------
  protected void execSubscribe( )
    throws ILTableModelException, ILAppException
  {
    beginBusyState();

    // checkConflict(false) starts a check-in on the first selected package and leaves it open in
    // m_submitObject only when it returns false. When it returns true, the check-in has already
    // been cancelled and nothing more happens here.
    try
    {
      // launch check conflict

      if (checkConflict( false )==false)
      {

        // Get the current viewer
        //
        ILViewerLocalEventManager viewerEventMgr = getCurrentViewerLocalEventManager();

        //
        //                                G E T   T H E   C U R R E N T   P A C K A G E
        //
        // Take the first selected object
        //
        ILAppObject object = getViewerSelectionList( viewerEventMgr )[0];

        // The same first selected object that checkConflict checked is read again to build the
        // inbox package info.
        DistInboxPackageObjectInfo packageObjectInfo = (DistInboxPackageObjectInfo) ObjectInfo.createObjectInfo( object );

        // The open check-in is handed to the subscribe dialog manager; if anything below throws,
        // onSubscribe or openWindowSubscribe cancels it.
        DistSubscribeEventManager dialogEventManager = new DistSubscribeEventManager( m_submitObject, packageObjectInfo );

        //
        // Create an Openwindow event and fire it
        //
        String[] param = new String[] { "Subscribe", "", "" };
        ILEvent event = new ILEvent( "openWindow", param, this );

        eventPerformed( event );

        // Outside graphic mode no dialog is shown, and the check-in stays open in m_submitObject.
        if ( inGraphicMode() )
        {
          dialogEventManager.createDialog( getDistExplorerFrame() );
          dialogEventManager.showWindow();
        }
      }
    }
    finally
    {
      endBusyState();
    }
  }


// ----------------------------------------------
  protected void execCheckConflicts()
    throws ILTableModelException, ILAppException
  {
    beginBusyState();

    try
    {
      // Display mode shows the result and cancels the check-in inside checkConflict; the returned
      // flag is ignored.
      checkConflict(true);
    }
    finally
    {
      endBusyState();
    }
  }

// ----------------------------------------------
  protected void execShowConflicts()
    throws ILTableModelException, ILAppException
  {
    beginBusyState();
    try
    {
      showConflict();
    }
    finally
    {
      endBusyState();
    }
  }


//------------------------------------------------------------
//                                                     P U B L I S H
//------------------------------------------------------------
  protected void execPublish()
    throws ILTableModelException, ILAppException
  {
    beginBusyState();

    try
    {
      //
      // Get the current viewer
      //
      ILViewerLocalEventManager viewerEventMgr = getCurrentViewerLocalEventManager();

      //
      //                                G E T   T H E   C U R R E N T   P A C K A G E
      //
      // Get the collection of selected objects
      //
      ILAppObject[] selectedObjects = getViewerSelectionList( viewerEventMgr );

      // A null selection becomes an ILAppException with the lblNoItemSelected message, which
      // onPublish shows and openWindowPublish rethrows.
      if ( null == selectedObjects )
      {
        throw new ILAppException( ResourceManager.getString( "lblNoItemSelected" ) );
      }
      else
      {
        // Only the first selected object is published, and it must be an outbox package.
        DistOutboxPackageObjectInfo packageObjectInfo = (DistOutboxPackageObjectInfo) ObjectInfo.createObjectInfo( selectedObjects[0] );

        //
        // Create an Openwindow event and fire it
        //
        String[] param = new String[] { "Publish", "", "" };
        ILEvent event = new ILEvent( "openWindow", param, this );

        eventPerformed( event );

        // The dialog manager builds its target domain table from this package, and the transfer
        // runs on the dialog's OK.
        ILBaseDialogEventManager dialogEventManager = new DistPublishEventManager( packageObjectInfo );

        if ( inGraphicMode() )
        {
          dialogEventManager.createDialog( getDistExplorerFrame() );
          dialogEventManager.showWindow();
        }
      }
    }
    finally
    {
      endBusyState();
    }

  }


//------------------------------------------------------------
//                                              D E L E T E   P A C K A G E
//------------------------------------------------------------
  protected void execDeletePackage()
    throws ILAppException, ILTableModelException
  {
      beginBusyState();

      try
      {
        ILAppObject[] selectedObjects = getViewerSelectionList( getCurrentViewerLocalEventManager() );

        // A null selection list skips the loop, but the deletePackage event still fires and the
        // view is still refreshed.
        for ( int i = 0; ( null != selectedObjects ) && ( i < selectedObjects.length ); i++ )
        {
          // Each selected object is deleted in turn; an exception stops the loop and leaves the
          // later objects untouched.
          DistPackageObjectInfo packageObjectInfo = (DistPackageObjectInfo) ObjectInfo.createObjectInfo( selectedObjects[i] );
          packageObjectInfo.delete();
        }

        // Fired once after all deletions, with no parameters.
        ILEvent event = new ILEvent( "deletePackage", null, this );

        eventPerformed( event );

      }
      finally
      {
        // The refresh runs in finally, so the view shows any packages deleted before a failure.
        execRefresh();
        endBusyState();
      }
  }


//------------------------------------------------------------
//                                              R E J E C T   P A C K A G E
//------------------------------------------------------------
  protected void execRejectPackage()
    throws ILAppException, ILTableModelException
  {
      beginBusyState();

      try
      {
        ILAppObject[] selectedObjects = getViewerSelectionList( getCurrentViewerLocalEventManager() );

        // The same null-guarded loop as in execDeletePackage, except that each object must be an
        // inbox package and is rejected.
        for ( int i = 0; ( null != selectedObjects ) && ( i < selectedObjects.length ); i++ )
        {
          DistInboxPackageObjectInfo packageObjectInfo = (DistInboxPackageObjectInfo) ObjectInfo.createObjectInfo( selectedObjects[i] );
          packageObjectInfo.reject();
        }

        // Fired once after the loop, even when the selection was null.
        ILEvent event = new ILEvent( "rejectPackage", null, this );

        eventPerformed( event );

      }
      finally
      {
        endBusyState();
      }
  }

  /**
   * Action handler: any exception from execPublish, including an empty selection, is shown as an
   * error message instead of propagating.
   */
  protected void onPublish()
  {
    try
    {
      execPublish();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }

  }

  protected void onDelete()
  {
      try
      {
        // Only a result of 0, the value of JOptionPane.YES_OPTION, runs the deletion; any other
        // answer does nothing.
        if (ILMessageBox.showDialog(  getDistExplorerFrame(),
                                      ResourceManager.getString("lblPackageDelete"),
                                      ResourceManager.getString("lblPackageDeleteTitle"),
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE ) == 0 )
        {
          execDeletePackage();
        }
      }
      catch (Exception e)
      {
        showErrorMessage(e);
      }
  }

  protected void onShowConflicts()
  {
    try
    {
      execShowConflicts();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }

  public void onReject()
  {
      try
      {
        // Only a result of 0, the Yes answer, runs the rejection.
        if (ILMessageBox.showDialog(  getDistExplorerFrame(),
                                      ResourceManager.getString("lblPackageReject"),
                                      ResourceManager.getString("lblPackageRejectTitle"),
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE ) == 0 )
        {
          execRejectPackage();
        }
      }
      catch (Exception e)
      {
        showErrorMessage(e);
      }
  }

  protected void onRename()
  {
    try
    {
      execRename();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }

  protected void onModify()
  {
    try
    {
      execModify();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }

  protected void onSubscribe()
  {
    try
    {
      execSubscribe();
    }
    catch (Exception e)
    {
      // The check-in is cancelled before any error is shown, so a failed subscribe does not leave
      // it open. A failure while cancelling is shown first, and then the original error is logged
      // and shown.
      Exception cancelError = cancelCheckInAfterFailure();
      if (cancelError != null)
        showErrorMessage(cancelError);
      ILAuditTrail.postGlobalError(e.getMessage());
      showErrorMessage(e);
    }
  }

  protected void onCheckConflicts()
  {
    try
    {
      execCheckConflicts();
    }
    catch (Exception e)
    {
      showErrorMessage(e);
    }
  }

  /**
   * Script entry point: runs the same deletion as onDelete but without the confirmation prompt,
   * and rethrows any failure as ILScriptException carrying only the message.
   */
  public void deletePackage() throws ILScriptException
  {
    try
    {
      execDeletePackage();
    }
    catch (Exception e)
    {
      throw new ILScriptException (e.getMessage());
    }
  }

  /**
   * Script counterpart of onReject, also without confirmation, with failures rethrown as
   * ILScriptException.
   */
  public void rejectPackage() throws ILScriptException
  {
    try
    {
      execRejectPackage();
    }
    catch (Exception e)
    {
      throw new ILScriptException (e.getMessage());
    }
  }

  /**
   * Script entry point for the publish window; it acts on the current viewer selection just as
   * execPublish does.
   */
  public void openWindowPublish( String eventType_in, 
                                String objectID_in) throws ILScriptException
  {
    try
    {
      
      execPublish();
    }
    catch (Exception e)
    {
      throw new ILScriptException (e.getMessage());
    }
  }


  
  /**
   * Runs the full subscribe flow, including the conflict check, on the current viewer selection.
   * Like onSubscribe, it cancels the check-in on failure; a failure while cancelling is logged.
   */
  public void openWindowSubscribe( String eventType_in, 
                                 String objectID_in) throws ILScriptException
  {
    try
    {
      execSubscribe();
    }
    catch (Exception e)
    {
      cancelCheckInAfterFailure();
      throw new ILScriptException (e.getMessage());
    }
  }

  /**
   * Cancels the check-in of the submit object, if one was created, after a failed subscribe.
   * A failure while cancelling is logged and returned; null when there was none.
   */
  private Exception cancelCheckInAfterFailure()
  {
    try
    {
      // m_submitObject is null when no check has run or when startCheckIn failed, and then there
      // is nothing to cancel.
      if (m_submitObject!=null)
         m_submitObject.cancelCheckIn();
    }
    catch (Exception ignore)
    {
      ILAuditTrail.postGlobalError(ignore.getMessage());
      return ignore;
    }
    return null;
  }

  /**
   * Script entry point for the modify window on the current viewer's package.
   */
  public void openWindowModify( String eventType_in, 
                                 String objectID_in) throws ILScriptException
  {
    try
    {
      execModify();
    }
    catch (Exception e)
    {
      throw new ILScriptException (e.getMessage());
    }
  }

  /**
   * Script entry point for the show-conflicts view on the first selected object.
   */
  public void openWindowShow_Conflicts( String eventType_in, 
                                        String objectID_in) throws ILScriptException
  {
    try
    {
      execShowConflicts();
    }
    catch (Exception e)
    {
      throw new ILScriptException (e.getMessage());
    }
  }

}
