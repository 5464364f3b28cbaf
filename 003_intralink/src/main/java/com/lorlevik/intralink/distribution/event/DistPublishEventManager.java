/*
 * Runs the publish dialog for one outbox package. The constructor wraps the package's target
 * domain browser in a table model and a selection model, registers itself as a listener on that
 * selection, adds its actions and starts with OK disabled. createDialog binds a DistPublishDialog
 * to those models, and execOK transfers the package to the domains in that browser before the base
 * OK handling runs.
 */
package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.distribution.dialog.DistPublishDialog;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ilda.DistOutboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistPkgTargetDomainBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.IOException;

import javax.swing.JFrame;

public final class DistPublishEventManager extends ILBaseDialogEventManager
{
  /**
   * The package being published; execOK calls transfer on it.
   */
  protected DistOutboxPackageObjectInfo   m_packageObjectInfo;
  protected ILBrowserTableModel           m_tableModel;
  protected ILBrowserListSelectionModel   m_selectionModel;
  /**
   * Target domain browser taken from the package; the table model and execOK both use this same
   * instance.
   */
  protected DistPkgTargetDomainBrowser    m_browser;


  public DistPublishEventManager
  (
    DistOutboxPackageObjectInfo   packageObjectInfo_in
  )
    throws ILAppException, ILTableModelException
  {
    super( "Publish" );
    setEMTitle( ResourceManager.getString( "lblPublishDialogWindowTitle" ) );
    m_packageObjectInfo = packageObjectInfo_in;
    m_browser           = m_packageObjectInfo.getTargetDomainBrowser();
    m_tableModel        = new ILBrowserTableModel( m_browser );
    m_selectionModel    = new ILBrowserListSelectionModel( m_tableModel );
    // The manager receives selection events from the domain table.
    m_selectionModel.addILEventListener( this );
    //
    // Add actions
    //
    addActions();

    // OK starts disabled when the manager is built, before any dialog exists.
    disableOk();
  }

  public ILBaseDialog createDialog
  (
    JFrame    mainFrame_in
  )
    throws ILAppException
  {
    attach( new DistPublishDialog( mainFrame_in,
                                     getActionComponentModel(),
                                     m_tableModel,
                                     m_selectionModel,
                                     getEMTitle() )
          );

    // Returns the window that was just attached, cast to ILBaseDialog.
    return ( ILBaseDialog )getWindow();
  }


//------------------------------------------------------------
//                                 G E T   T A B L E   S E L E C T I O N   M O D E L
//------------------------------------------------------------
  protected ILTableSelectionModel getTableSelectionModel( String tableID_in )
  {
    // Every table ID maps to the one domain selection model.
    return m_selectionModel;
  }


//------------------------------------------------------------
//                                                      o n   O K
//------------------------------------------------------------
  protected void execOK()
    throws ILAppException, ILTableModelException
  {
    // The transfer runs first, and if it throws, super.execOK() is skipped.
    m_packageObjectInfo.transfer( m_browser );
    super.execOK();
  }


//------------------------------------------------------------
//                                                          C O M M O N
//------------------------------------------------------------
  protected void writeCommonToReportAdapter( ILReportAdapter reportAdapter_in )
    throws ILAppException, IOException
  {
    // Writes the domain table under the lblPDDomainsToPublish label, preceded by an HTML line,
    // only when a table model exists.
    if ( null != m_tableModel )
    {
      reportAdapter_in.writeHtmlLine();
      m_tableModel.writeObjectToReportAdapter( "lblPDDomainsToPublish", reportAdapter_in );
    }
  }
};
