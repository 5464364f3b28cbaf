/*
 * Event whose source is an ILTableHeader, signalling that a column was reordered. It carries no
 * other data.
 */
package com.lorlevik.intralink.component.table.sortheader;

import com.lorlevik.intralink.component.table.ILTableHeader;

import java.util.EventObject;

public class ColumnOrderChangeEvent
    extends EventObject
{
    public ColumnOrderChangeEvent(ILTableHeader p_component) 
    { 
        super(p_component); 
    }
}
