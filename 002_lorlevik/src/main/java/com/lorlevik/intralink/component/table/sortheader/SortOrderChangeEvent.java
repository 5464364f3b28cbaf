/*
 * Event whose source is an ILTableHeader, signalling a sort order change. Listeners read the new
 * sort settings through getSortColumnInfo.
 */
package com.lorlevik.intralink.component.table.sortheader;

import com.lorlevik.intralink.component.table.ILTableHeader;

import java.util.EventObject;

public class SortOrderChangeEvent
    extends EventObject
{
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////////
    public SortOrderChangeEvent(ILTableHeader p_component) {
        super(p_component);
    }

    public SortColumnInfo[] getSortColumnInfo() {
        // Asks the header through createSortColumnInfo on each call instead of storing a copy in
        // the event. The cast relies on the source being the header passed to the constructor.
        return  ((ILTableHeader) source).createSortColumnInfo();
    }// getSortColumnInfo -------------------------------------------------/
}
