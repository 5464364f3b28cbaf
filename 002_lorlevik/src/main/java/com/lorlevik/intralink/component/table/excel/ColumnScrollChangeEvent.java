/*
 * Carries the column scroll state of an ExcelTable to ColumnScrollChangeListener objects: the cap
 * on how many columns may be scrolled out, and how many currently are. Both values are copied in
 * at construction and are only read after that.
 */
package com.lorlevik.intralink.component.table.excel;

import java.util.EventObject;

/// <exclude/>
//
//
//   Event indicating some scroll related table parameter has changed 
//
//
public class ColumnScrollChangeEvent extends EventObject
{
	//=========================================
	//
	// variables 
	//
	//=========================================
	
	protected int m_iMaxScrollableColumnCount;
	protected int m_iScrolledColumnCount;

    //=========================================
    //
    // constructor
    //
    //=========================================

	public ColumnScrollChangeEvent (ExcelTable source, int maxScrollableColumnCount, int scrolledColumnCount)
	{
		// The source is the ExcelTable whose scroll values changed; EventObject rejects a null
		// source with IllegalArgumentException.
		super (source);
		m_iMaxScrollableColumnCount = maxScrollableColumnCount;
		m_iScrolledColumnCount = scrolledColumnCount;
	}

	//=========================================
	//
	// dumb accessors methods
	//
	//=========================================

	public int getMaxScrollableColumnCount ()
	{
		return m_iMaxScrollableColumnCount;
	}
	
	public int getScrolledColumnCount ()
	{
		return m_iScrolledColumnCount;
	}

}
