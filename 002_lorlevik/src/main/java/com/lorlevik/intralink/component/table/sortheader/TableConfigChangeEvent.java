/*
 * Event that carries a TableConfig together with an arbitrary source object, for listeners told of
 * a table configuration change.
 */
package com.lorlevik.intralink.component.table.sortheader;

import com.lorlevik.intralink.ila.TableConfig;

import java.util.EventObject;

public class TableConfigChangeEvent
    extends EventObject
{
    /**
     * Holds the reference passed to the constructor. Nothing here rejects null, so listeners may
     * receive a null config.
     */
    protected TableConfig   m_tableConfig;

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////////
    public TableConfigChangeEvent(Object p_source, TableConfig p_tableConfig) {
        super(p_source);
        m_tableConfig = p_tableConfig;
    }// TableConfigChangeEvent() ctor --------------------------------------/

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Public Methods
    //
    ///////////////////////////////////////////////////////////////////////////
    public TableConfig getTableConfig() {
        // Returns the same reference that was stored, not a copy, so changes a listener makes to
        // it affect the sender's object.
        return m_tableConfig;
    }// getTableConfig() ----------------------------------------------------/
}
