package com.lorlevik.intralink.ila;

import java.io.IOException;

/**
 * Class to browse lists of objects.
 */
public abstract class Browser extends CxxWrapObject {
	protected ILAppObject m_objOrigin;      // The origin of the Browser (if there is one, otherwise this is null).
	/**
	 * Set by removeSelectedObjects. The next refresh or refreshIfNeeded only clears it instead of
	 * calling native code, so exactly one refresh is skipped.
	 */
	private boolean bBlockRefresh = false;  // Flag set to block one call of refresh routines.
	
	/**
	 * Both separators are the platform line separator, so toString puts every field and every row
	 * on its own line.
	 */
	public static final String fieldSeparator = System.getProperty( "line.separator" );
    public static final String rowSeparator = System.getProperty( "line.separator" );

	/**
	 * Returns clone of Browser which can be modified. A browser can only be modified if it has a
	 * modify clone (only the clone can be modified). Not all browse types have a modify clone.
	 */
	public Browser getModifyClone() throws ILAppException {
		// The base version hands back this same browser. Subclasses that have a native modify
		// clone override it to return a new wrapper.
		return this;
	}

	/**
	 * Returns clone of Browser which can be modified and used for move objects operations. A browser
	 * can only be modified if it has a modify clone (only the clone can be modified). Not all browse
	 * types have a modify clone.
	 */
	public Browser getMoveBrowser() throws ILAppException {
		// By default, move operations use whatever getModifyClone returns.
		return getModifyClone();
	}

	/**
	 * Returns clone of Browser which can be modified and used for rename objects operations. A browser
	 * can only be modified if it has a modify clone (only the clone can be modified). Not all browse
	 * types have a modify clone.
	 */
	public Browser getRenameBrowser() throws ILAppException {
		// By default, rename operations use whatever getModifyClone returns.
		return getModifyClone();
	}

	//
	// Methods for setting and getting the table configuration of a Browser
	//
	public TableConfig getTableConfig() { return new TableConfig( ccall_getTableConfig( Handle ) ); }

	/**
	 * Sets the object at which this browser stems from.
	 */
	public void setOrigin( ILAppObject p_aOrigin ) throws ILAppException {
		// This only stores the reference on the Java side. Subclasses that also have to tell
		// native code override setOrigin.
		m_objOrigin = p_aOrigin;
	}

	/**
	 * Returns the object at which this browser stems from.
	 */
	public ILAppObject getOrigin() throws ILAppException  {
		return m_objOrigin;
	}

	/**
	 * Sets the table configuration of the Browser.
	 */
	public void setTableConfig( TableConfig config ) throws ILAppException {
		ccall_setTableConfig( Handle, config.Handle );
	}

	/**
	 * Sets the table configuration of the Browser by its name.
	 */
	public void setTableConfig( String p_strConfigName, Boolean p_bUserRelated) throws ILAppException {
		// The named configuration is looked up through the current table configuration and then
		// applied through the handle overload.
		setTableConfig(getTableConfig().getTableConfigByName( p_strConfigName, p_bUserRelated ));
    }

	/**
	 * Sets the default table configuration of this browser type.
	 */
	public void setDefaultTableConfig() throws ILAppException {
		// Calls that read or change browser contents are serialized on the shared DBSynch.synch
		// lock.
		synchronized ( DBSynch.synch ) { ccall_setDefaultTableConfig( Handle ); }
	}

	/**
	 * Returns an ColumnDesc array of columns which can be selected.
	 */
	public ColumnDesc[] getUniqColumns( ) { return ColumnDesc.getArray( ccall_getUniqColumns( Handle ) ); }

	/**
	 * Refreshes the contents of the Browser, unless one refresh has been blocked.
	 */
	public void refresh() throws ILAppException {
		// This consumes the block set by removeSelectedObjects. The first refresh after a removal
		// is skipped and clears the flag, and the next one runs normally.
		if ( bBlockRefresh ) {
			bBlockRefresh = false;
		} else {
			synchronized ( DBSynch.synch ) { ccall_refresh( Handle ); }
		}
	}

	/**
	 * Refreshes the contents of the Browser if needed, unless one refresh has been blocked.
	 */
	public void refreshIfNeeded() throws ILAppException {
		// This shares the flag with refresh, so whichever of the two is called first after a
		// removal is the one skipped.
		if ( bBlockRefresh ) {
			bBlockRefresh = false;
		} else {
			synchronized ( DBSynch.synch ) { ccall_refreshIfNeeded( Handle ); }
		}
	}

	/**
	 * Return the column description for the specified column name (returns the description also for unshown columns).
	 */
	public ColumnDesc getColumnByName( String p_szName ) { return new ColumnDesc( ccall_getColumnByName( Handle, p_szName ) ); }

	/**
	 * Return the column description for the specified column name among the shown columns.
	 */
	public ColumnDesc getShownColumnByName( String p_szName ) { return new ColumnDesc( ccall_getShownColumnByName( Handle, p_szName ) ); }

	/**
	 * Return the column description for the specified column id (returns the description also for unshown columns).
	 */
	public ColumnDesc getColumnByID( int p_nColumnID ) { return new ColumnDesc( ccall_getColumnByID( Handle, p_nColumnID ) ); }

	/**
	 * Return the column description for the specified column id among the shown columns.
	 */
	public ColumnDesc getShownColumnByID( int p_nColumnID ) { return new ColumnDesc( ccall_getShownColumnByID( Handle, p_nColumnID ) ); }

	/**
	 * Returns the ILAppObject determined by a number (position of the object in the Broser).
	 * @param index - number of the requested ILAppObject
	 */
	public ILAppObject getObjectByIndex( int index ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getObjectByIndex( Handle, index ); }
	}

	/**
	 * Returns the key of the ILAppObject determined by a number (position of the object in the Broser).
	 * @param index - number of the requested ILAppObject
	 */
	public String getKeyByIndex( int index ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getKeyByIndex( Handle, index ); }
	}

	/**
	 * Returns the number of currently shown objects
	 */
	public int shownObjCount() throws ILAppException {
		// Called without the DBSynch lock, unlike the cell accessors.
		return ccall_shownObjCount( Handle );
	}

	/**
	 * Returns true if  the objectList is empty.
	 */
	public boolean isEmpty() throws ILAppException {
		// A negative count is also treated as empty.
		return shownObjCount() <= 0;
	}

	/**
	 * Returns the value of the cell identified by the object number and column number.
	 * @param p_nIndex - object number
	 * @param p_nColumn - column number
	 */
	public TblCellValue getCellValue( int p_nIndex, int p_nColumn ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getCellValue( Handle, p_nIndex, p_nColumn ); }
	}

	/**
	 * Set the value of the cell identified by the object number and column number.
	 * @param p_nIndex - object number
	 * @param p_nColumn - column number
	 * @param p_pValue -  Object of the value adapter
	 */
	public void setCellValue( int p_nIndex, int p_nColumn, Object p_pValue ) throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_setCellValue( Handle, p_nIndex, p_nColumn, p_pValue ); }
	}

	/**
	 * Returns the default value for a newly created row (and the specified column).
	 * @param p_nIndex - object number
	 * @param p_nColumn - column number
	 */
	public TblCellValue getCellDefaultValue( int p_nIndex, int p_nColumn ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getCellDefaultValue( Handle, p_nIndex, p_nColumn ); }
	}

	/**
	 * Returns true if the indexed cell is modifiable.
	 * @param p_nIndex - row number
	 * @param p_nColumn - column number
	 */
	public boolean isCellModifiable( int p_nIndex, int p_nColumn ) {
		synchronized ( DBSynch.synch ) { return ccall_isCellModifiable( Handle, p_nIndex, p_nColumn ); }
	}

	/**
	 * Returns an Object array of valid values for a cell.
	 * @param p_nIndex - row number
	 * @param p_nColumn - column number
	 */
	public Object[] enumRestriction( int p_nIndex, int p_nColumn ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_enumRestriction( Handle, p_nIndex, p_nColumn ); }
	}

	/**
	 * Returns an Object array of valid values for a cell based on multiple selected objects.
	 * @param p_nColumn - column number
	 */
	public Object[] enumRestrictionForSelectedObjects( int p_nColumn ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_enumRestrictionForSelectedObjects( Handle, p_nColumn ); }
	}

	/**
	 * Sets a selection of objects in the Broser
	 * @param p_arObjects - sorted array of ILAppObjects
	 */
	public void setSelection( ILAppObject[] p_arObjects ) throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_setSelection( Handle, p_arObjects ); }
	}

	/**
	 * Sets a selection of objects in the Broser
	 * @param p_arIndeces - sorted array of indeces of the objects
	 */
	public void setSelection( int[] p_arIndeces ) throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_setSelection( Handle, p_arIndeces ); }
	}

	/**
	 * Returns the index of an Object in the browser by its key.
	 * @param p_szKey - The key of the object whose index is asked for.
	 * @return The index of the object identified by p_szKey or -1 if the object does not exist in the browser.
	 */
	public int getObjectIndex( String p_szKey ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getObjectIndex( Handle, p_szKey ); }
	}

	/**
	 * Returns the index of an Object in the browser.
	 * @param obj - The object whose index is asked for.
	 * @return The index of the object identified by obj or -1 if the object does not exist in the browser.
	 */
	public int getObjectIndex( ILAppObject obj ) throws ILAppException {
		synchronized ( DBSynch.synch ) { return ccall_getObjectIndex( Handle, obj ); }
	}

	/**
	 * Returns an array with indices between two objects.
	 * @param p_szStartKey - Key of the start object.
	 * @param p_szEndKey -Key of the end object.
	 */
	public int[] getIndices( String p_szStartKey, String p_szEndKey ) throws ILAppException {
		// Each key resolves to -1 when its object is not in the browser.
		int nStartIndex = getObjectIndex( p_szStartKey );
		int nEndIndex = getObjectIndex( p_szEndKey );
		
		// Stays null when either key is missing, so callers get null rather than an empty array.
		int[] arIndices = null;

		if( ( nStartIndex != -1 ) && ( nEndIndex != -1 ) ) {
			// If the start index is higher than the end index change them.
			if( nStartIndex > nEndIndex ) {
				int nTmp = nStartIndex;
				nStartIndex = nEndIndex;
				nEndIndex = nTmp;
			}
	
			// The range is inclusive, so start 3 and end 7 give size 5 and the result {3, 4, 5, 6,
			// 7}. The same key twice gives a single element.
			int nSize = nEndIndex - nStartIndex + 1; // Compute the numbers to be returned.
			arIndices = new int[nSize];
			for( int i = 0; i < nSize; i++ )  // Fill the indices array.
				arIndices[i] = nStartIndex + i;
		}
		return arIndices;
	}

	/**
	 * Returns an array with indices between two objects.
	 * @param p_szKeys - Keys of the object boundary.
	 */
	public int[] getIndices( String[] p_szKeys ) throws ILAppException { return getIndices( p_szKeys[0], p_szKeys[1] ); }

	/**
	 * Deletes the objects of the Broser.
	 */
	public void delete() throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_delete( Handle ); }
	}

	/**
	 * Removes the objects selected with the setSelection method from the Broser
	 */
	public void removeSelectedObjects() throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_removeSelectedObjects( Handle ); }
		// The flag is set only when the native removal returned without an exception. It makes the
		// caller's next refresh a no-op.
		bBlockRefresh = true;
	}

	/**
	 * Open an extended transaction on the Browser.
	 */
	public void xOpen() throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_xOpen( Handle ); }
	}

	/**
	 * Commit an extended transaction on the Browser.
	 */
	public void xCommit() throws ILAppException {
		synchronized ( DBSynch.synch ) { ccall_xCommit( Handle ); }
	}

	/**
	 * Abort an extended transaction on the Browser.
	 */
	public void xAbort() {
		// Declares no ILAppException, so it can be called from a finally block.
		synchronized ( DBSynch.synch ) { ccall_xAbort( Handle ); }
	}

	/**
	 * Returns true if an extended transaction is currently active.
	 */
	public boolean isXOpen() { return ccall_isXOpen( Handle ); }

	/**
	 * Has the Browser been modified ?
	 */
	public boolean isModified() { return ccall_isModified( Handle ); }

	/**
	 * Write this object to a ILReportAdapter.
	 * @param p_szHead - Optional description of this object.
	 * @throws ILAppException in case of an Intralink internal error.
	 */
	public void writeObjectToReportAdapter( String p_szHead, ILReportAdapter p_objILReportAdapter ) throws ILAppException, IOException {
		// The heading is written only when one is given.
		if ( p_szHead != null ) p_objILReportAdapter.writeHtmlResourceTag( p_szHead, ILReportAdapter.HTML_ENUM_TEXT, null );
		// The original transaction state is remembered so that only a transaction opened here gets
		// closed. A transaction the caller already had stays open.
		boolean bWasOpenExtTransaction = isXOpen();
		try {
			if ( !bWasOpenExtTransaction ) xOpen();
			writeCommonToReportAdapter( p_objILReportAdapter );
		} finally {
			// The transaction opened for the report is aborted, never committed, even when writing
			// throws.
			if ( !bWasOpenExtTransaction ) xAbort();
		}
	}
			
	/** Write this object to a ILReportAdapter. */
	protected void writeCommonToReportAdapter( ILReportAdapter p_objILReportAdapter ) throws ILAppException, IOException {
		//
		// Start table.
		//
		final TableConfig objTableConfig = getTableConfig();
		// A null configuration writes nothing at all, not even the table start and end tags.
		if ( objTableConfig != null ) {
			p_objILReportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE, "border=\"1\" cellspacing=\"1\"" );
			//
			// Write the header row, then each item.
			//
			final int nCount = shownObjCount();
			// True only on the first pass, which writes the header row instead of cell values.
			boolean bIsFirstLoop = true;
			// With no objects, or no shown columns, only the table start and end tags are written.
			// No header row is written.
			if ( nCount > 0 ) {
				final ColumnDesc[] arColumnDesc = objTableConfig.getShowCols();
				if ( ( arColumnDesc != null ) && ( arColumnDesc.length > 0 ) ) {
					// iItem starts at -1 so the first pass is the header. With nCount 2 there are
					// three passes: the header, then row 0, then row 1.
					for ( int iItem = -1;  iItem < nCount;  iItem++ ) {
						p_objILReportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_ROW, null );
						for ( int i = 0;  i < arColumnDesc.length;  i++ ) {
							if ( bIsFirstLoop ) {
								p_objILReportAdapter.writeHtmlTag( arColumnDesc[i].getName(), 2048, null );
							} else {
								// i is the position among the shown columns, the same order as
								// getShowCols.
								p_objILReportAdapter.writeHtmlTag( getCellValue( iItem, i ).getValue(), 128, null );
							}
						}
						bIsFirstLoop = false;
						p_objILReportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null );
					}
				}
			}
			//
			// End table.
			//
			p_objILReportAdapter.writeHtmlTag( ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null );
		}
	}

	/**
	 * Gives back a String produced out of the title line, field identifier
	 * and the values of all fields of all objects.
	 * The result is able to be copied into clipboard.
	 */
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		try{
			// The output is the configuration name, then the column names, then one block per
			// object holding its field values.
			TableConfig objTableConfig = this.getTableConfig();

			strBuffer.append( objTableConfig.getName() );
			strBuffer.append( rowSeparator );

			ColumnDesc[] arrColumnDesc = objTableConfig.getShowCols();
			final int nColumnsCount = arrColumnDesc.length;
			for( int iColumn = 0; iColumn < nColumnsCount; iColumn++ ) {
				// The separator goes before every field except the first, so no separator leads or
				// trails.
				if ( iColumn != 0 )
					strBuffer.append( fieldSeparator );
				strBuffer.append( arrColumnDesc[iColumn].getName() );
			}
			strBuffer.append( rowSeparator );

			int nShownObjCount = this.shownObjCount();
			for( int i = 0; i < nShownObjCount; ++i ) {
				// The row separator goes between objects only, not after the last one.
				if ( i != 0 )
					strBuffer.append( rowSeparator );
				for( int j = 0; j < nColumnsCount; ++j ) {
					if ( j != 0 )
						strBuffer.append( fieldSeparator );
					final TblCellValue objTblCellValue = this.getCellValue( i, j );
					final ILIcon objICON_NONE = ILIcon.ICON_NONE; 
					final ILIcon objILIcon = objTblCellValue.getIcon();
					// Only cells whose icon differs from ICON_NONE get the icon prefix in front of
					// the value.
					if ( !objILIcon.equals( objICON_NONE ) ) {
						strBuffer.append( "[#Icon ID : " ).append( objILIcon.toString() ).append( "] " );
					}
					strBuffer.append( objTblCellValue.toString() );
				}
			}
		}
		catch( Exception e ) {
			// if any exception detected, we do not raise it.
			// instead, we append all the related information to the String.
			strBuffer.append( rowSeparator ).append( this.getClass().getName().toString() );
			strBuffer.append( rowSeparator ).append( e.getClass().getName().toString() );
			strBuffer.append( rowSeparator ).append( e.getMessage() );
		}
		// This closing line is appended both on success and after an exception, so the text always
		// ends the same way.
		strBuffer.append( rowSeparator ).append( "\tx\tx\tx" ).append( rowSeparator );
		return strBuffer.toString();
	}

	/**
	 * The native object is released only when destruct is set, and it is released under the shared
	 * lock.
	 */
	protected void finalize() { if ( destruct ) { synchronized ( DBSynch.synch ) { ccall_finalize( Handle ); } } }
	protected Browser( long handle ) { super( handle, true ); }

	static native long ccall_getTableConfig( long Handle );
	static native void ccall_create( long Handle, long[] TableRet, Object[] strParam ) throws ILAppException;
	static native void ccall_setTableConfig( long Handle, long PAVTCH );
	static native void ccall_setDefaultTableConfig( long Handle ) throws ILAppException;
	static native long[] ccall_getUniqColumns( long Handle );
	/**
	 * Protected so that subclasses can wrap the returned handle in their own modify-browser type.
	 */
	protected static native long ccall_getModifyClone( long Handle ) throws ILAppException;
	static native ILAppObject ccall_getObjectByIndex( long Handle, int p_nIndex ) throws ILAppException;
	static native String ccall_getKeyByIndex( long Handle, int p_nIndex ) throws ILAppException;
	static native int ccall_shownObjCount( long Handle );
	static native void ccall_refresh( long Handle ) throws ILAppException;
	static native void ccall_refreshIfNeeded( long Handle ) throws ILAppException;
	static native long ccall_getColumnByName( long Handle, String p_szName );
	static native long ccall_getShownColumnByName( long Handle, String p_szName );
	static native long ccall_getColumnByID( long Handle, int p_nColumnID );
	static native long ccall_getShownColumnByID( long Handle, int p_nColumnID );
	static native TblCellValue ccall_getCellValue( long Handle, int p_nIndex, int p_nColumn ) throws ILAppException;
	static native void ccall_setCellValue( long Handle, int p_nIndex, int p_nColumn, Object p_pValue ) throws ILAppException;
	static native TblCellValue ccall_getCellDefaultValue( long Handle, int p_nIndex, int p_nColumn ) throws ILAppException;
	static native boolean ccall_isCellModifiable( long Handle, int p_nIndex, int p_nColumn );
	static native java.lang.Object[] ccall_enumRestriction( long Handle, int p_nIndex, int p_nColumn ) throws ILAppException;
	static native java.lang.Object[] ccall_enumRestrictionForSelectedObjects( long Handle, int p_nColumn ) throws ILAppException;
	static native void ccall_setSelection( long Handle, ILAppObject[] p_arObjects ) throws ILAppException;
	static native void ccall_setSelection( long Handle, int[] p_arIndeces ) throws ILAppException;
	static native int ccall_getObjectIndex( long Handle, ILAppObject p_pObject ) throws ILAppException;
	static native int ccall_getObjectIndex( long Handle, String p_szKey );
	static native void ccall_delete( long Handle ) throws ILAppException;
	static native void ccall_removeSelectedObjects( long Handle ) throws ILAppException;
	static native void ccall_xOpen( long Handle ) throws ILAppException;
	static native void ccall_xCommit( long Handle ) throws ILAppException;
	static native void ccall_xAbort( long Handle );
	static native boolean ccall_isXOpen( long Handle );
	static native boolean ccall_isModified( long Handle );
	static native void ccall_finalize( long Handle );
}
