package com.lorlevik.intralink.component.table.sortheader;

import java.util.EventListener;

/**
 * Receives SortOrderChangeEvents. Read the new order through getSortColumnInfo.
 */
public interface SortOrderChangeListener 
    extends EventListener
{
    /**
     * Signals that the sort order has been changed.  The listeners should 
     * respond by notifying the model.
     */
    void sortOrderChanged( SortOrderChangeEvent p_event);
}
