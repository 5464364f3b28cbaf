/*
 * Runs the move dialog: a table of ILMoveData rows, a bulk panel for picking a folder, and the
 * step that performs the moves. The panel's apply button goes through onApply, getFolderText and
 * execApply, and icMoveGroupProcessor sets that folder on every selected row. execApplyChanges
 * then visits the modified rows inside one DBInfo transaction, moving each object and sending
 * deselect, select and move events. Scripts reach execApply through moveObjects and moveObject.
 * The folder tree selection model and both text documents are created in
 * getObjectDialogTableModel, then shared by the panel, the tree listener and the apply path.
 */
package com.lorlevik.intralink.client.dialog.move;

import com.lorlevik.intralink.client.dialog.ILObjectDialog;
import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILEmbeddedTreeComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.ILVectorTableSelectionProcessor;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSObjectInfo;
import com.lorlevik.intralink.ila.DBInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.TreePath;

public class ILMoveManager extends ILObjectDialogManager
{
	///////////////////////////////////////////////////////////////////////////
	// data
	///////////////////////////////////////////////////////////////////////////
	ILBaseTreeSelectionModel	m_FolderTreeSelectionModel;
	/**
	 * Text of the folder combo box in the bulk panel; getFolderText reads it to pick the target
	 * folder.
	 */
	ILPlainDocument				m_FolderDocModel;
	/**
	 * Backs the read-only description field in the bulk panel; only setFolderDescription(String)
	 * rewrites it.
	 */
	ILPlainDocument				m_folder_info;
	
	/**
	 * True only while execApplyChanges runs, letting its own select events pass the filter in
	 * eventPerformed.
	 */
	boolean						m_bScriptSelect = false;

	private static final String TYPE_OF_WINDOW = "MoveObject";

	///////////////////////////////////////////////////////////////////////////
	// class functions
	///////////////////////////////////////////////////////////////////////////

	public ILMoveManager( CSDependencyBrowser parent )
			throws ILAppException, ILTableModelException
	{
		super( parent, TYPE_OF_WINDOW );
	}
	public	ILMoveManager( Browser parent , ILTableSelectionModel tableSelectionModel )
			throws ILAppException, ILTableModelException
	{
		super( parent, TYPE_OF_WINDOW, tableSelectionModel );
	}

	public ILBaseDialog createDialog(JFrame parent)
			throws ILAppException
	{
		// An empty table is refused before any dialog is built.
		if( m_TableModel.getRowCount() <= 0 )
			throw new ILAppException( 
					ResourceManager.getString( "errNoObjectsToMove" )  );

		icCSMoveDialog dialog = new icCSMoveDialog( this ,
													parent, 
													"lblMoveDialog", 
													getActionComponentModel(),
													m_TableModel, 
													( m_depCritLocManager == null ? null : 
																			m_depCritLocManager.createPanel() ) 
												);
		attach( dialog );

		// The table gets its own folder tree model under the "TreeModel" key, separate from the
		// one behind the bulk panel.
		dialog.getTable().putSupportingValue( "TreeModel" , new ILBookmarkFolderModel(null) );

		// add a panel
		dialog.addPanels( new Object[]{ new icGroupOperationPanel(this, getActionComponentModel()) } );
		return dialog;
	}

	protected ILObjectDialogTableModel getObjectDialogTableModel( Browser browser )
			throws ILAppException
	{
		// The panel's folder tree starts with the root folder selected.
		m_FolderTreeSelectionModel = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
		m_FolderTreeSelectionModel.setSelection( GenericTreeNode.eFolder,
												 CSFolderObjectInfo.getRootFolderName() );

		m_FolderDocModel = new ILPlainDocument();
		
		m_folder_info = new ILPlainDocument();
		// The listener keeps m_folder_info in step with the tree selection.
		m_FolderTreeSelectionModel.addTreeSelectionListener( new icTreeSelectionListener() );
		
		// With no table selection model the table gets null, and populate then loads every object
		// the browser shows.
		return new ILMoveTableModel( browser , m_tableSelectionModel != null
										? m_tableSelectionModel.buildSelectionList()
											: null
										);
	}

	public void eventPerformed(ILEvent event)
	{
		// events whose verb contains "select" pass only while execApplyChanges sends them
		String verb = event.getVerb();
		// Example: verb "selectAll" is dropped unless m_bScriptSelect is set, while "moveObjects"
		// always passes because it lacks "select".
		if( m_bScriptSelect || verb.indexOf("select") < 0 ) {
			super.eventPerformed(event);
		}
	}

	/*
	 * execute Apply only for modified data in TableModel
	 */
	protected boolean execApplyChanges() throws ILAppException
	{
		// Visits every row, but only rows whose modify flag is set are moved and announced.
		ILMoveTableModel tableModel = (ILMoveTableModel)m_TableModel;

		int numOfElementsToMove = tableModel.getNumElements();
		
		// Set before any event is sent so that the deselectAll and select events below pass
		// eventPerformed.
		m_bScriptSelect = true;
		ILEvent moveObjects = null;
		DBInfo	dbinfo = null;
		try
		{
			
			// One transaction covers all moves: it is committed once after the loop, and if
			// anything throws, dbinfo is still non-null and the finally block aborts it.
			dbinfo = new DBInfo();
			dbinfo.xStart();
			for( int i=0; i < numOfElementsToMove; i++ )
			{
				ILMoveData data = (ILMoveData)tableModel.getElementAt(i);
				if( data != null && data.isModified() ) {
					String folder = data.getFolder().toString();
					// perform send moveObject
					if( moveObjects != null ) {
						eventPerformed( moveObjects ); // flush events.
						moveObjects = null;
					}
					// Clears the selection, then selects only this row's key under the table's
					// type name, so the held move event refers to this object.
					eventPerformed( new ILEvent( "deselectAll"  ,
								 new Object[] {tableModel.getObjectTypeName()} ,
								 this , false ) );
					eventPerformed( new ILEvent( "select" ,
							 new Object[] {tableModel.getObjectTypeName(),data.getKey()} ,
							 this , false ) );
					
					// Held instead of sent: it is sent before the next modified row is selected,
					// or in the finally block for the last one.
					moveObjects = new ILEvent( "moveObjects" ,
						  	 new Object[] { folder } ,
						  	 this			, false  );

					
					///
					// Implementation of MoveGroup
					///
					ObjectInfo info = data.getObjectInfo();
					// If no folder matches the path, this row's database move is skipped but its
					// events are still sent.
					ILAppObject folderObj = ObjectInfo.getObjectByKey( ObjectInfo.tFolder, folder );
					if( null != folderObj && info != null )
					{
						// Any info that is not a CSObjectInfo throws, which aborts the whole
						// transaction in the finally block.
						if( info instanceof CSObjectInfo ) {
							((CSObjectInfo)info).move( folderObj );
						}
						else {
							throw new ILAppException( 
									ResourceManager.getString( "errUnexpectedObjectType" )  );
						}
					}
				}
			}
			dbinfo.xCommit();
			// Clearing the reference marks the commit as done so the finally block does not abort
			// it.
			dbinfo = null;
		}
		finally
		{
			// Reset even on failure, so later select events from elsewhere are filtered again.
			m_bScriptSelect = false;
			if( dbinfo != null ) {
				dbinfo.xAbort();
			}
			// Only the last held move event is sent with broadcast set, and it is sent even when
			// the transaction was aborted.
			if( moveObjects != null ) {
				moveObjects.setBroadcast(true);
				eventPerformed( moveObjects );
			}
		}
		
		// Failures leave through exceptions, so a normal return is always true.
		return true;
	}
	/**
	 * Requires at least one selected row. Each selected row gets the folder through the processor,
	 * and the broadcast message is set afterwards.
	 */
	private void execApply( String folder ) throws ILAppException
	{
		ILSelectableTableListSelectionModel selectedModel = (ILSelectableTableListSelectionModel)
																			m_TableModel.getTableSelectionModel();

		if( selectedModel.isSelectionEmpty() )
			throw new ILAppException( ResourceManager.getString( "errNoObjectsToMove" )  );

		icMoveGroupProcessor processor = new icMoveGroupProcessor( this, selectedModel , folder );
		processor.process();
		
		setBroadcastMessage();
	}

	/**
	 * Read errors leave folder_path null and fall through to clearing the selection. The returned
	 * path comes from the tree selection, not straight from the typed text.
	 */
	String getFolderText() throws ILAppException
	{		
		String	folder_path = null;

		try {
			folder_path = m_FolderDocModel.getText( 0, m_FolderDocModel.getLength() );
		}
		catch( BadLocationException ble ) {}
		catch( NullPointerException npe ) {}

		if( null != folder_path && 0 != folder_path.length() )
		{
			// Non-empty text drives the tree selection, so the combo text and the tree stay in
			// step before the path is read back.
			m_FolderTreeSelectionModel.setSelection( GenericTreeNode.eFolder, folder_path );
		}
		else
		{
			m_FolderTreeSelectionModel.clearSelection();
		}
		return getFolderTreeSelectionModelText();
	}
	String getFolderTreeSelectionModelText() throws ILAppException
	{
		String folder_path;
		// When the selection yields no text, the root folder is used and an error is shown, so
		// callers still receive a path.
		if(( folder_path = m_FolderTreeSelectionModel.getTreeSelectionModelText()) == null ) {
			folder_path = CSFolderObjectInfo.getRootFolderName();
			getDialog().showErrorMessage( ResourceManager.getString( "errFolderNotFound" ) );
		}
		return folder_path;
	}
	/**
	 * Errors are shown to the user instead of thrown, and the finally block ends the busy state on
	 * both paths.
	 */
	protected void onApply()
	{
		try
		{
			beginBusyState();

			String folder_string = getFolderText();
			execApply( folder_string );
		} 
		catch( Exception e ) {
			showErrorMessage( e ); 
		} 
		finally { 
			endBusyState(); 
		}
	}
	protected boolean enableApply()
	{
		((ILMoveTableModel)m_TableModel).updatePIVCount(); 

		return super.enableApply();
	}
	/**
	 * Script form of the panel's apply: it moves the current table selection, and any exception is
	 * rethrown as ILScriptException carrying the folder path.
	 */
	public void
		moveObjects( String folder_path ) throws ILScriptException
	{
		try {
			execApply( folder_path );
		} catch( Exception e ) {
			throw new ILScriptException( e , folder_path );
		}
	}
	/**
	 * Entry point for scripts: selects the one object of the key and moves it as moveObjects does.
	 */
	public void
		moveObject( String instance, String folder_path ) throws ILScriptException
	{
		// The type name identifies the table to deselectAll and select, leaving only the given
		// instance selected before the move.
		String table = ((ILMoveTableModel)m_TableModel).getObjectTypeName();
		deselectAll( table );
		select( table, instance );
		moveObjects( folder_path );
	}
    /**
     * Maps a folder path to its description. A null path returns null, a path with no matching
     * folder is returned unchanged, and a lookup error returns the error message.
     */
    protected String getFolderDescription(String folder_path)
    {
        if( folder_path != null) {
            try
            {
                ILAppObject fold = CSFolderObjectInfo.getObjectByKey( folder_path );
                if ( null != fold )
                {
                    CSFolderObjectInfo folder = new CSFolderObjectInfo( fold );
                    folder_path = folder.getDescription();
                }
            }
            catch ( ILAppException e )
            {
                folder_path = e.getMessage();
            }
        }
        
        return folder_path;
    }
        
    /**
     * Replaces the whole document text; null leaves it empty. A BadLocationException is ignored,
     * leaving the text as it was.
     */
    protected void setFolderDescription( String folder_path )
    {
        try
        {
            m_folder_info.remove( 0, m_folder_info.getLength() );
            if( folder_path != null ) {
                m_folder_info.insertString( 0 , folder_path , null );
            }
        }
        catch( BadLocationException ble )
        {
        }
    }
    
	///////////////////////////////////////////////////////////////////////////
	// group operation processor
	///////////////////////////////////////////////////////////////////////////
	static class icMoveGroupProcessor extends ILVectorTableSelectionProcessor
	{
		/**
		 * The one folder path set on every selected row.
		 */
		protected				String		m_strNewFolder;
        private final ILMoveManager manager;

		icMoveGroupProcessor( ILMoveManager manager,
                              ILSelectableTableListSelectionModel selectionModel , 
							  String		newFolder ) 
		{
			super( ( ILSelectableTableModel)selectionModel.getTableModel() , selectionModel );
            this.manager = manager;
			m_strNewFolder = newFolder;
		}
		
		/**
		 * setFolder raises the row's modify flag, which execApplyChanges later reads; the update
		 * event makes the table redraw that row.
		 */
		public void processItem( Object item )
		{
			((ILMoveData)item).setFolder( m_strNewFolder );
			m_vtm.fireTableDataUpdated( item );
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// panel that sets the folder of the selected items
	///////////////////////////////////////////////////////////////////////////
	static class icGroupOperationPanel extends ILPanel
	{
		private						ILBookmarkFolderModel	m_tree_model;
        private final ILMoveManager manager;

		icGroupOperationPanel( ILMoveManager manager,
                               ILActionComponentModel actionModel )
		{
            this.manager = manager;
			m_tree_model = new ILBookmarkFolderModel( null );
			layoutControls( actionModel );
		}

		/**
		 * Lays out two rows: the labels first, then the folder combo, the description field and
		 * the apply button. The button is registered under "bulk_apply" so the action model drives
		 * it.
		 */
		protected void layoutControls( ILActionComponentModel actionModel )
		{
			ILButton applyButton  = new ILButton( ResourceManager.getString("btnGPApply") );
			actionModel.addComponent( "bulk_apply", applyButton );

			GridBagConstraints gc = new GridBagConstraints();
			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);

			gc.insets = new Insets( 4 , 4 , 4 , 4 );

			gc.weighty	= 0; // nothing vertical

			gc.weightx	= 1;
			gc.gridwidth        = 1;
			gc.fill		    = GridBagConstraints.NONE;
			gc.anchor		= GridBagConstraints.SOUTHWEST; 
			add( new JLabel( ResourceManager.getString("lblMDSetFolderTo")) , gc );

			gc.weightx	= 1;
			gc.gridwidth        = GridBagConstraints.REMAINDER;
			// REMAINDER ends the first row after the description label.
			add( new JLabel( ResourceManager.getString("lblDesc")), gc );

			gc.weightx	= 1;
			gc.gridwidth        = 1;
			gc.fill		    = GridBagConstraints.HORIZONTAL;
			// Shares the manager's tree selection model and folder document, so what the user
			// picks or types is what getFolderText reads.
			ILEmbeddedTreeComboBox folderCombo =
				new ILEmbeddedTreeComboBox(
												manager.m_FolderTreeSelectionModel.getTreeModel(),
												manager.m_FolderTreeSelectionModel,
												5,
												manager.m_FolderDocModel

										);
			add( folderCombo, gc );

			// Fills the description for the combo's starting text, because the tree listener only
			// reacts to later changes.
			manager.setFolderDescription( manager.getFolderDescription( folderCombo.getText() ) );

			gc.weightx	= 1;
			
			ILTextField folderInfo = new ILTextField( manager.m_folder_info , null , 0 );
			add( folderInfo , gc );
			// Display only: its text comes from m_folder_info through setFolderDescription.
			folderInfo.setEditable( false );

			// The button ends the second row and keeps its natural size.
			gc.gridwidth	= GridBagConstraints.REMAINDER;
			gc.weightx		= 0;
			gc.fill			= GridBagConstraints.NONE;
			add( applyButton, gc );

			setBorder( BorderFactory.createTitledBorder(
							   ResourceManager.getString("lblMDForSelectedItems") ) );
		}
	}

	class icTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * A change with no new lead path leaves the description null, which clears the field. Any
		 * exception puts its message in the field.
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			String folder_description = null;
			try {

				TreePath tpath = e.getNewLeadSelectionPath();

				if( tpath != null )
				{
					GenericTreeNode gtree =(GenericTreeNode)tpath.getLastPathComponent();
					folder_description = getFolderDescription( gtree.getKeyName() );
				}
			}
			catch( Exception ex ) {
				folder_description = ex.getMessage();
			}
			setFolderDescription( folder_description );
		}
	}
	///////////////////////////////////////////////////////////////////////////
	// dialog
	///////////////////////////////////////////////////////////////////////////
	static class icCSMoveDialog extends ILObjectDialog
	{
        private final ILMoveManager manager;

		public icCSMoveDialog( ILMoveManager manager,
                               JFrame frame,
                               String arg1,
                               ILActionComponentModel actionModel,
                               ILObjectDialogTableModel table,
                               Component debugPanel)
			throws ILAppException
		{
			super( frame , arg1 , actionModel , table, debugPanel );
            this.manager = manager;
		}

		public URL getHlpUrl( ) throws MalformedURLException
		{
			// Help page resource key for this dialog.
			return ResourceManager.getHlpUrl("hlpCSMove");
		}
	}

}
