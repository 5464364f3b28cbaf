/*
 * Cell editor whose editing component is an ILEmbeddedFilterComboBox that shows its popup
 * automatically.
 */
package com.lorlevik.intralink.component.table.celledit;

import com.lorlevik.intralink.component.ILEmbeddedFilterComboBox;

public class ILEmbeddedFilterComboBoxEditor extends ILPolymorphicCellEditor {

	public ILEmbeddedFilterComboBoxEditor( ILCellInitializer cellInitializer )
	{
		super( cellInitializer );
	}

	public int getCellRestrictionsType()
	{
		return 0;
	}

	/**
	 * Each call replaces the component; the editor's key listener moves from the old one to the
	 * new one, and the new control's data model is handed to the cell information when there is
	 * one.
	 */
	protected void setEditor( int iSubType, int loadType )
	{
		if( m_component != null )
		{
			m_component.removeKeyListener( this );
		}
		m_component = new ILEmbeddedFilterComboBox( m_cellInitializer,
													m_cellInformation );

		if( m_cellInformation != null )
		{
			m_cellInformation.setData( ( (ILEditorControlInterface)m_component ).getDataModel() );
		}
		m_component.addKeyListener( this );
		( (ILEmbeddedFilterComboBox)m_component ).setAutoShow( true );
	}

}
