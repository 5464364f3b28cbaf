/*
 * Extends a browser column definition with a sort order, held as one of the three int constants
 * below and changeable after construction through the setter.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ILAppException;

import java.io.Serializable;

public class ILSortColumnDefinition extends ILBrowserColumnDefinition  implements Serializable{

    public final static int NO_SORT=0;
    public final static int ASC_SORT=1;
    public final static int DESC_SORT=2;

    int m_sortOrder;

    public ILSortColumnDefinition(ColumnDesc cDesc, int sortOrder, int defaultIndex)  throws ILAppException{
        super(cDesc,defaultIndex);
        m_sortOrder=sortOrder;
    }

    /**
     * Copies the column data through the superclass copy constructor, then copies the sort order,
     * so the copy starts with the same direction as the source.
     */
    public ILSortColumnDefinition (ILSortColumnDefinition sCD) throws ILAppException{
        super (sCD);
        m_sortOrder=sCD.m_sortOrder;
    }

    public void setSortOrder(int sortOrder){
        m_sortOrder=sortOrder;
    }

    public int getSortOrder(){
        return m_sortOrder;
    }

}
