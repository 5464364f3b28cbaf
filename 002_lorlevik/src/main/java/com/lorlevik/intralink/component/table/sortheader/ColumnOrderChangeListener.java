package com.lorlevik.intralink.component.table.sortheader;

import java.util.EventListener;

/**
 * Receives ColumnOrderChangeEvents. The event source is the reordered header.
 */
public interface ColumnOrderChangeListener 
    extends EventListener
{
    /**
     * Signals that a column has been reordered.  The listeners should 
     * respond by notifying the model.
     */
    void columnOrderChanged( ColumnOrderChangeEvent p_event);
}
