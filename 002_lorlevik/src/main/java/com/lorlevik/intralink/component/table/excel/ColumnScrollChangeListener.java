package com.lorlevik.intralink.component.table.excel;

import java.util.EventListener;

/// <exclude/>
//
//
//   Listener notified on column scroll related parameters changes 
//
//
public interface ColumnScrollChangeListener extends EventListener
{
	/**
	 * Receives the table's new maximum scrollable column count and scrolled column count.
	 */
	public void columnScrollParamsChanged (ColumnScrollChangeEvent event);
}
