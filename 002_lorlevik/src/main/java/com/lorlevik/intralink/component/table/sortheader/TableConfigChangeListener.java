package com.lorlevik.intralink.component.table.sortheader;

import java.util.EventListener;

/**
 * Receives TableConfigChangeEvents. The new config is on the event.
 */
public interface TableConfigChangeListener
    extends EventListener
{
    /**
     * Signals that the table config has been changed.
     */
    void tableConfigChanged( TableConfigChangeEvent p_event);
}
