/*
 * Table model of ILMoveData rows with three columns: name, target folder and folder description,
 * of which only the folder is editable. populate loads rows from the browser, either the given
 * indexes or every shown object. It opens and closes a browser transaction when none is open.
 * Editing a folder cell calls setFolder on the row and refreshes both the folder and description
 * cells. The manager uses isModelModified and each row's flag to decide what to move.
 */
package com.lorlevik.intralink.client.dialog.move;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableListSelectionModel;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ResourceManager;

import java.util.Vector;

import javax.swing.ListSelectionModel;

public class ILMoveTableModel extends ILSelectableTableModel
	implements ILObjectDialogTableModel
{
	///////////////////////////////////////////////////////////////////////////
	// data
	///////////////////////////////////////////////////////////////////////////
	protected static final int COLDEF_NAME			= 0;
	/**
	 * These ids pick the field in getValueAt and setValueAt, and initializeColumns passes them to
	 * each column definition.
	 */
	protected static final int COLDEF_FOLDER			= 1;
	protected static final int COLDEF_DESCRIPTION			= 2;

	/**
	 * Built on this model; removeSelectedObjects uses it, and getTableSelectionModel returns it,
	 * which the manager casts back to this type.
	 */
	protected ILSelectableTableListSelectionModel	m_selectionModel;
	protected Browser	 		m_browser;

	protected ILPlainDocument	m_docRTPPIVsCount = null;

	///////////////////////////////////////////////////////////////////////////
	// class functions
	///////////////////////////////////////////////////////////////////////////
	public ILMoveTableModel( Browser browser , int[] objectsToTakeIndexes ) throws ILAppException
	{
		super();
		
		m_browser = browser;

		// The document and selection model are created before populate, which fires a data-change
		// event.
		m_docRTPPIVsCount = new ILPlainDocument();
		m_selectionModel = new ILSelectableTableListSelectionModel( this );
		
		populate( objectsToTakeIndexes );
		updatePIVCount();
	}

	///////////////////////////////////////////////////////////////////////////
	// Interface ILObjectDialogTableModel implementation
	///////////////////////////////////////////////////////////////////////////
	public boolean isModelModified()
	{
		ILMoveData data;
		// Stops at the first modified row; an empty table reports false.
		for( int i=0; i < getNumElements(); i++ )
		{
			data = (ILMoveData)getElementAt(i);
			if( data != null && data.isModified() )
				return true;
		}

		return false;
	}

	public boolean isBrowserModified()
	{
		return m_browser.isModified();
	}
	public DependencyCriteria getDependencyCriteria()
	{
		// Requires the browser to be a DependencyBrowser; setDependencyCriteria casts the same
		// way.
		return ((DependencyBrowser)m_browser).getDependencyCriteria();
	}
	
	
	void updatePIVCount()
	{
		// Refreshes the count shown through the document returned by getDocumentForRows.
		ILObjectDialogTableModel.Util.updateObjectCount( this );
	}
	
	///////////////////////////////////////////////////////////////////////////
	// own implementation
	///////////////////////////////////////////////////////////////////////////
	public Object getValueAt(int row, int col) 
	{
		// An unknown column or a missing row gives null.
		TblCellValue value = null;
		ILMoveData data = (ILMoveData)getElementAt(row);

		if( data != null )
		{
			switch( col )
			{
			case COLDEF_NAME:
				value = data.getName();
				break;

			case COLDEF_FOLDER:
				value = data.getFolder();
				break;
				
			case COLDEF_DESCRIPTION:
				value = data.getFolderDescription();
				break;

			default:
				break;
			}
		}
		
		return value;
	}
	public void setValueAt( Object value, int row, int col ) 
	{
		ILMoveData data = (ILMoveData)getElementAt(row);
		if( data != null )
		{
			switch( col )
			{
			case COLDEF_FOLDER:
				// A null edit becomes an empty path, and the row is still marked modified.
				data.setFolder( null != value ? value.toString() : "" );
			    fireTableCellUpdated(row, col);
			    // setFolder also recomputes the description, so that column is refreshed too.
			    fireTableCellUpdated(row, COLDEF_DESCRIPTION );
				break;

			default:
				break;
			}
		}
	}

	private void addBrowserElement(int browserIndex) throws ILAppException
	{
		ILAppObject appObj = m_browser.getObjectByIndex(browserIndex);
		// The name cell is taken from browser column 0. ILMoveData throws for unsupported types,
		// which stops the load.
		addElement( new ILMoveData( appObj, 
									m_browser.getCellValue(browserIndex, 0)
								  ));
	}

	private void populate(int[] objectsToTakeIndexes) throws ILAppException
	{
		int			i, objcount = 0;
		boolean		bOpened	= false;

		removeAllElements();

		if (m_browser != null)
		{
			try {
				// bOpened is true only when this method opened the transaction, and only then does
				// it commit or abort it.
				bOpened = !m_browser.isXOpen();
				if (bOpened)
				{
					m_browser.xOpen();
					bOpened = true;
					// Once opened, null indexes or an empty browser view cause a refresh and a
					// load of every shown object. Example: indexes {2,5} with nothing shown gives
					// a refresh, then all rows.
					if(objectsToTakeIndexes == null || m_browser.shownObjCount() <= 0 ) {
						objectsToTakeIndexes = null;
						m_browser.refresh();
					}
				}
				objcount = m_browser.shownObjCount();
				// add only the requested objects
				if( objectsToTakeIndexes != null )
				{
					int objId;
					for( i=0; i < objectsToTakeIndexes.length; i++ )
					{
						objId = objectsToTakeIndexes[i];
						// Out-of-range indexes are skipped. Example: with 3 shown objects, -1 and
						// 3 are ignored while 0 to 2 are added.
						if( 0 <= objId && objId < objcount )
							addBrowserElement(objId);
					}
				}
				else
				{
					for (i = 0; i < objcount; i++)
						addBrowserElement(i);
				}

				if (bOpened)
					m_browser.xCommit();

				fireTableDataChanged();
			}
			catch (ILAppException appX)
			{
				// Rows added before the failure stay in the table after the rethrow.
				if (bOpened)
					m_browser.xAbort();
	
				throw appX;
			}
		}
	}

	public Browser
		getBrowser() {
			return m_browser;
	}
	
	public ListSelectionModel
		getTableSelectionModel() {
			return m_selectionModel;
		}
	/**
	 * Reloads every shown object under the new criteria, dropping any earlier index list.
	 */
	public void setDependencyCriteria( DependencyCriteria criteria ) throws ILAppException
	{
		((DependencyBrowser)m_browser).setDependencyCriteria( criteria );
		populate( null );
		updatePIVCount();
	}

	/**
	 * No database work happens here; the moves are written in ILMoveManager.execApplyChanges.
	 */
	public void applyChangesToDatabase() throws ILAppException
	{
	}
	public void abortTransaction()
	{
	}

	public ILPlainDocument
		getDocumentForRows() { return m_docRTPPIVsCount; }

	/**
	 * forAll empties the table. Otherwise the unselected rows are rebuilt in their old order, and
	 * the selection is cleared afterwards because the row indexes have shifted.
	 */
	public void removeSelectedObjects( boolean forAll ) throws ILAppException
	{
		int numOfElements = getNumElements(); 
		if( numOfElements > 0 )
		{
			if( forAll )
			{
				removeAllElements();
			}
			else
			if( !m_selectionModel.isSelectionEmpty() )
			{
				// Capacity is set to the current row count, the most rows that can be kept.
				Vector v = new Vector( numOfElements );
				
				// Keep unselected elements
				for( int i=0; i < getNumElements(); i++ )
				{
					if( !m_selectionModel.isSelectedIndex(i) ) {
						v.addElement( getElementAt(i) );
					}
				}
				removeAllElements();
				// and restore them
				for( int i=0; i < v.size(); i++ )
					addElement( v.elementAt( i ));					
			}

			m_selectionModel.clearSelection();
		}
	}


   /**
    * Implements ILTableModel.isCellEditable( row , column )
    * @return true if cell in column "Folder" is editable; false otherwise
    */
    public boolean
        isCellEditable( int row , int col) {
            // Only the folder column accepts edits, matching setValueAt.
            return col == COLDEF_FOLDER && row >= 0;
        }
		
	protected void initializeColumns()
	{
		// Each column is tied to its COLDEF constant so getValueAt can resolve the column.
		addColumn( new ILColumnDefinition( ResourceManager.getString( "lblMDName" ) ,
											0,
											0,
											COLDEF_NAME ) );
										
		addColumn( new ILColumnDefinition( ResourceManager.getString( "lblMDFolder" ) ,
											4,
											3,
											COLDEF_FOLDER ) );
								
		addColumn( new ILColumnDefinition( ResourceManager.getString( "lblSFDescription" ) ,
											0,
											0,
											COLDEF_DESCRIPTION ) );										

	}
}
