package com.lorlevik.intralink.distribution.event;

import com.lorlevik.intralink.client.cs.CSTreeModel;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.distribution.Distribution;
import com.lorlevik.intralink.distribution.dialog.DistSubscribeDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.DistFormInfoConflictBrowser;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;
import com.lorlevik.intralink.ilda.DistSubmit;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.IOException;

import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 *  This class is an implementation of
 *  <code>ILEventManager</code> to provide ILBaseDialogEventAdapter 
 *	support for submitting a replication/subscription in the inbox.
 */
public final class DistSubscribeEventManager extends ILBaseDialogEventManager
{
	/****************************************************************
	 * Data Members.
	 ****************************************************************/

	/**
	 *  Contains the actual interface to distribution.
	 */
	protected DistSubmit m_submitObject;

	/**
	 *  Contains information about the package being executed.
	 */
	protected DistInboxPackageObjectInfo m_packInfo;

	/**
	 *  Contains all the contents to be shown in the dialog.
	 */
	protected ILBrowserTableModel m_tableModel;

	/**
	 *  Contains a model whose selected state indicates whether or not 
	 *  the package should be deleted after subscription completes.
	 */
	protected ButtonModel m_delPckFlagModel;

	/**
	 *  Contains a document of the subscribe form name/description.
	 */
	protected Document m_sfNameModel, m_sfDescModel;

	/**
	 *  Contains a model of the folders in the CS tree.
	 */
	protected ILTreeModel m_sfTreeModel;

	/**
	 *  A selection model associated with the CS folder tree.
	 */
	protected ILBaseTreeSelectionModel m_sfTreeSelModel;

	/**
	 *  Contains the folder name string for the subscribe form.
	 */
	protected Document m_sfFolderName;

	/**
	 *  Contains a document of the baseline name/description.
	 */
	protected Document m_blNameModel, m_blDescModel;

	/**
	 *  Contains a model of the folders in the CS tree; shares the
	 *  subscribe form's tree model.
	 */
	protected ILTreeModel m_blTreeModel;

	/**
	 *  A selection model associated with the CS folder tree.
	 */
	protected ILBaseTreeSelectionModel m_blTreeSelModel;

	/**
	 *  Contains the folder name string for the baseline.
	 */
	protected Document m_blFolderName;

	/****************************************************************
	 * Constructors.
	 ****************************************************************/

	/**
	 *  Constructs an object for the passed in
	 *	distribution inbox package information object.
	 *
	 *  @param p_submitObject the object
	 *		responsible for submitting the subscription.
	 *  @param p_packInfo the inbox package object to be executed
	 *		@see ILAppException
	 */
	public DistSubscribeEventManager( DistSubmit p_submitObject, DistInboxPackageObjectInfo p_packInfo)
		throws ILAppException, ILTableModelException
	{
		super( "Subscribe");

		m_submitObject = p_submitObject;
		m_packInfo = p_packInfo;
		this.setEMTitle( ResourceManager.getString("lblDistSubscribeDialogWindowTitle"));
		
		// Models are built here, before any dialog exists, so createDialog can hand the same
		// instances to the view and this manager later reads what the user typed.
		initModels();
		addActions();
	}

	/****************************************************************
	 * Methods.
	 ****************************************************************/

	/**
	 *  Adds actions to the dialog and enables them.
	 */
	protected void addActions()
	{
		super.addActions();

		// OK is enabled from the start; execOK handles a blank form name by sending nulls, not by
		// refusing to run.
		getActionComponentModel().setEnabled( "ok", true);
	}

	/**
	 *  Initializes the models needed for the dialog.
	 *
	 * @see ILAppException
	 * @see ILTableModelException
	 */
	protected void initModels() throws ILAppException, ILTableModelException
	{
		m_tableModel = new ILBrowserTableModel( m_packInfo.getContentsBrowser());

		// The delete flag starts from the user preference; setDeletePackageWhenSubscribe can still
		// change it before OK.
		m_delPckFlagModel = new JToggleButton.ToggleButtonModel();
		boolean bDeleteAfterSubscribe = Distribution.deleteAfterSubscribePref();
		m_delPckFlagModel.setSelected( bDeleteAfterSubscribe);

		m_sfNameModel = new PlainDocument();
		m_sfDescModel = new PlainDocument();
		m_sfTreeModel = new CSTreeModel();
		m_sfTreeSelModel = new ILBaseTreeSelectionModel( m_sfTreeModel);
		// execOK submits the folder text from this document, while the report writes the text of
		// m_sfTreeSelModel, so the two are kept separately.
		m_sfFolderName = new PlainDocument(); // no way to track with m_sfTreeSelModel

		m_blNameModel = new PlainDocument();
		m_blDescModel = new PlainDocument();
		// the baseline shares the subscribe form's folder tree
		m_blTreeModel = m_sfTreeModel;
		// A separate selection model over the shared tree lets the baseline select a different
		// folder from the subscribe form.
		m_blTreeSelModel = new ILBaseTreeSelectionModel( m_blTreeModel);
		m_blFolderName = new PlainDocument(); // no way to track with m_blTreeSelModel

		// Must run after both selection models exist, since it sets or clears their selection.
		initFolders();

	}

	/**
	 *  Initializes the forms folders.
	 *
	 * @see ILAppException
	 */
	protected void initFolders() throws ILAppException
	{
		// A null or empty default folder leaves the name blank and the selection cleared;
		// otherwise the name gets the default name.
		String strPath = Distribution.getSFDefaultFolder( null);
		if ( (null != strPath) && (0 != strPath.length()) )
		{
			// start with the default name
			try
			{
				// Remove then insert replaces the whole text; offset 0 with the current length is
				// always in range, so the exception is not expected.
				m_sfNameModel.remove( 0, m_sfNameModel.getLength());
				m_sfNameModel.insertString( 0, ObjectInfo.getDefaultName(), null);
			}
			catch ( BadLocationException cant)
			{
				// ignored
			}
			m_sfTreeSelModel.setSelection( GenericTreeNode.eFolder, strPath);
		}
		else
		{
			m_sfTreeSelModel.clearSelection();
		}

		strPath = Distribution.getBLDefaultFolder( null);
		if ( (null != strPath) && (0 != strPath.length()) )
		{
			// start with the default name
			try
			{
				m_blNameModel.remove( 0, m_blNameModel.getLength());
				m_blNameModel.insertString( 0, ObjectInfo.getDefaultName(), null);
			}
			catch ( BadLocationException cant)
			{
				// ignored
			}
			m_blTreeSelModel.setSelection( GenericTreeNode.eFolder, strPath);
		}
		else
		{
			m_blTreeSelModel.clearSelection();
		}
	}

	/**
	 *  Creates the DistSubscribeDialog dialog
	 *
	 * @param parent the parent frame
	 * @see ILBaseDialog
	 */
	public ILBaseDialog createDialog( JFrame parent)
	{
		this.attach( new DistSubscribeDialog( parent,
											  getActionComponentModel(),
											  m_tableModel,
											  m_delPckFlagModel,
											  m_sfNameModel,
											  m_sfDescModel,
											  m_sfTreeModel,
											  m_sfTreeSelModel,
											  m_sfFolderName,
											  m_blNameModel,
											  m_blDescModel,
											  m_blTreeModel,
											  m_blTreeSelModel,
											  m_blFolderName));
		return getDialog();
	}

	/**
	 *  Sets the name, description and folder for the subscribe form.
	 *
	 * @param name the new name
	 */
	public void setSubscribeForm( String name, String description, String folder)
	{
		// One try covers all three documents, so if a step throws, the later documents keep their
		// old text.
		try
		{
			m_sfNameModel.remove( 0, m_sfNameModel.getLength());
			m_sfNameModel.insertString( 0, name, null);
			m_sfDescModel.remove( 0, m_sfDescModel.getLength());
			m_sfDescModel.insertString( 0, description, null);
			m_sfFolderName.remove( 0, m_sfFolderName.getLength());
			m_sfFolderName.insertString( 0, folder, null);
		}
		catch ( BadLocationException cant)
		{
			// do nothing
		}
	}

	/**
	 *  Sets the name, description and folder for the baseline
	 *
	 * @param name the new name
	 */
	public void setBaselineForm( String name, String description, String folder)
	{
		try
		{
			m_blNameModel.remove( 0, m_blNameModel.getLength());
			m_blNameModel.insertString( 0, name, null);
			m_blDescModel.remove( 0, m_blDescModel.getLength());
			m_blDescModel.insertString( 0, description, null);
			m_blFolderName.remove( 0, m_blFolderName.getLength());
			m_blFolderName.insertString( 0, folder, null);
		}
		catch ( BadLocationException cant)
		{
			// do nothing
		}
	}

	/**
	 *  Executes the "OK" button operation. Checks for conflicts and
	 *  show form to override if any.
	 *
	 * @see ILAppException
	 * @see ILTableModelException
	 */
	protected void execOK() throws ILAppException, ILTableModelException
	{
		// Every exit below, including the cancel return and a thrown exception, reaches the
		// finally block that ends the busy state.
		this.beginBusyState();
		try
		{
			String[] strParams = new String [3];
			// A blank name after trimming sends all three subscribe values as null to setSFInfo,
			// so any description or folder typed is dropped.
			strParams[0] = m_sfNameModel.getText( 0, m_sfNameModel.getLength()).trim();
			if ( (null != strParams[0]) && (0 < strParams[0].length()) )
			{
				strParams[1] = m_sfDescModel.getText( 0, m_sfDescModel.getLength()).trim();
				strParams[2] = m_sfFolderName.getText( 0, m_sfFolderName.getLength()).trim();
				eventPerformed( new ILEvent( "setSubscribeForm", strParams, this));
			}
			else
			{
				strParams[2] = strParams[1] = strParams[0] = null;
			}

			String[] strPBLForm = new String [3];
			// Same rule for the baseline: a blank name nulls its name, description and folder.
			strPBLForm[0] = m_blNameModel.getText( 0, m_blNameModel.getLength()).trim();
			if ( (null != strPBLForm[0]) && (0 < strPBLForm[0].length()) )
			{
				strPBLForm[1] = m_blDescModel.getText( 0, m_blDescModel.getLength()).trim();
				strPBLForm[2] = m_blFolderName.getText( 0, m_blFolderName.getLength()).trim();
				eventPerformed( new ILEvent( "setBaselineForm", strPBLForm, this));
			}
			else
			{
				strPBLForm[2] = strPBLForm[1] = strPBLForm[0] = null;
			}

			// if no baseline folder is given, fall back to the default baseline folder
			// under the tree root
			if ( (null == strPBLForm[2]) || (0 == strPBLForm[2].length()) )
			{
				// The baseline folder is never submitted empty: with a blank baseline name, name
				// and description stay null but this slot gets the default folder.
				strPBLForm[2] = Distribution.getBLDefaultFolder( ((TreeNode)m_blTreeModel.getRoot()).getName()).trim();
			}

			Boolean[] delParam = { new Boolean( m_delPckFlagModel.isSelected()) };
			eventPerformed( new ILEvent( "setDeletePackageWhenSubscribe", delParam, this));
			// All form values and the delete flag are set before this call, so the conflict
			// browser it returns reflects this submission.
			DistFormInfoConflictBrowser conflictBrowser = m_submitObject.setSFInfo( strParams[0], strParams[1], null, strParams[2],
																					strPBLForm[0], strPBLForm[1], strPBLForm[2]);

			conflictBrowser.refresh();

			// With no shown conflicts the dialog is skipped and the check-in goes ahead directly.
			if ( 0 < conflictBrowser.shownObjCount() )
			{
				// only show the conflict dialog when there are conflicts
				ILBaseDialog conflictDialog = new ILConflictDialog( this.getDialog(), conflictBrowser, this.getOverrideFlags());
				conflictDialog.showDefault();

				if ( ILConflictDialog.DS_OVERRIDE != conflictDialog.getStatus() )
				{
					// Cancelling undoes the pending setSFInfo; returning here skips checkIn, the
					// package delete and super.execOK, so the dialog is not released.
					m_submitObject.cancelCheckIn();
					return; // jumps to finally block
				}
			}

			// if we made it here the user is ready to actually perform the subscription
			m_submitObject.checkIn();
			if ( m_delPckFlagModel.isSelected() )
			{
				m_packInfo.delete(); // delete the package
			}

			// pass on to the other ok work needed.
			super.execOK(); // release dialog
		}
		catch ( Exception rex)
		{
			// Any exception, including one from the delete or super.execOK after a successful
			// checkIn, is logged, followed by cancelCheckIn, and rethrown as ILAppException with
			// only the message kept.
			ILAuditTrail.postGlobalError( rex.getMessage());
			m_submitObject.cancelCheckIn();
			throw new ILAppException( rex.getMessage());
		}
		finally
		{
			this.endBusyState();
		}
	}

	/**
	 *  Cancels the check-in handed to this dialog, then closes it. A failure while cancelling is
	 *  only logged, so the dialog always closes.
	 */
	protected void execCancel() throws ILAppException, ILTableModelException
	{
		try
		{
			m_submitObject.cancelCheckIn();
		}
		catch ( ILAppException e)
		{
			ILAuditTrail.postGlobalError( e.getMessage());
		}
		super.execCancel();
	}

	/**
	 *  Set the delete package checkbox for the dialog
	 *
	 * @param param true if delete package checkbox is selected 
	 * @exception ILScriptException
	 * @exception ILScriptUserAbortException
	 * @see ILScriptException
	 * @see ILScriptUserAbortException
	 */
	public void setDeletePackageWhenSubscribe( boolean param) throws ILScriptException, ILScriptUserAbortException
	{
		// This sets the same model execOK reads, so it decides whether the package is deleted
		// after check-in.
		m_delPckFlagModel.setSelected( param);
	}

	/****************************************************************
	 * Protected helper methods.
	 ****************************************************************/

	/**
	 *  Writes the form information passed in to the html report adapter passed in.
	 *
	 * @param title the title of the specific form
	 * @param adapter the report adapter
	 * @param name the forms name
	 * @param desc the forms description
	 * @param folder the forms folder
	 * @exception IOException
	 * @see IOException
	 */
	protected static void writeFormInfo( String title, ILReportAdapter adapter,
										 Document name, Document desc, ILBaseTreeSelectionModel folder)
			throws IOException
	{
		adapter.writeHtmlTag( title, ILReportAdapter.HTML_ENUM_HTML);

		adapter.writePlainDocumentToHtml( "lblName", name);

		adapter.writePlainDocumentToHtml( "lblDesc", desc);

		// The folder row comes from the tree selection text, not from the folder name document
		// used by execOK.
		adapter.writeTextToHtml( "lblFolder", folder.getTreeSelectionModelText());
	}

	/****************************************************************
	 * overridden methods from ILBaseDialogEventManager
	 ****************************************************************/

	/**
	 * Returns the table models shown in the dialog.
	 */
	protected ILGenTableModel[] getTableModels()
	{
		return ( new ILGenTableModel[] {m_tableModel});
	}

	/**
	 * Adds the information in the dialog to the html report adapter.
	 * @param adapter the report adapter
	 *
	 * @see IOException
	 * @see ILAppException
	 */
	protected void writeCommonToReportAdapter( ILReportAdapter adapter) throws IOException, ILAppException
	{
		writeFormInfo( ResourceManager.getString("lblDSSubForm"), adapter,
					   m_sfNameModel, m_sfDescModel, m_sfTreeSelModel);

		writeFormInfo( ResourceManager.getString("lblDSBaseline"), adapter,
					   m_blNameModel, m_blDescModel, m_blTreeSelModel);

		// Writes " [+]" when the package will be deleted and " [-]" otherwise.
		adapter.writeRowToHtml( "lblPackageDeleteTitle",
								( true == m_delPckFlagModel.isSelected()) ? (" [+]") : (" [-]"));

		// The base class output follows the two forms and the delete flag.
		super.writeCommonToReportAdapter( adapter);
	}
}
