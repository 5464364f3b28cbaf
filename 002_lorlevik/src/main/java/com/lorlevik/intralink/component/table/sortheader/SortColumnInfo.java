package com.lorlevik.intralink.component.table.sortheader;

/**
 * Sort settings of one column.
 */
public class SortColumnInfo 
{
    ///////////////////////////////////////////////////////////////////////////
    //
    //  Public Data Members
    //
    ///////////////////////////////////////////////////////////////////////////
    public String   m_strColumnName;            // The name of the column.
    public int      m_sortOrder;                // The order in which this column should be sorted.

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////////


    /**
     * Constructor
     *
     * @param   p_strColumnName  The column name.
     * @param   p_sortOrder      The sort order of the column.
     */
    public   SortColumnInfo(String p_strColumnName, int p_sortOrder) {
        // Values are stored as given; neither is checked.
        m_strColumnName = p_strColumnName;
        m_sortOrder     = p_sortOrder;
    }
}
