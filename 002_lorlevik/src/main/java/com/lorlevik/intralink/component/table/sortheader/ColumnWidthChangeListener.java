package com.lorlevik.intralink.component.table.sortheader;

import com.lorlevik.intralink.event.ILEvent;

import java.util.EventListener;

/**
 * Width changes arrive as a generic ILEvent, not a dedicated event type.
 */
public interface ColumnWidthChangeListener 
    extends EventListener
{
    /**
     * Signals that the width of a column has changed.
     */
    public abstract void columnWidthChanged(ILEvent p_event);

}
