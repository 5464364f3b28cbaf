/*
 * Adds the table-configuration verbs to ILEvent: setting, saving, deleting and modifying a
 * configuration, and changes to visible columns, sortable columns and filters. The constructors
 * that take an Object[] pass it on unchanged. The ones taking one or two Strings allocate an array
 * of that length and fill it after super returns, so getParams gives [strParam] or [strParam,
 * strParam2]. Constructors without a broadcast argument leave it false through ILEvent.
 */
package com.lorlevik.intralink.event;

public class ILTableConfigEvent extends ILEvent {

    // constant definitions

    public static final String SET_TABLE_CONFIG = "setTableConfiguration";
    public static final String SAVE_TABLE_CONFIG = "saveTableConfiguration";
    public static final String DELETE_TABLE_CONFIG = "deleteTableConfiguration";
    public static final String MODIFIED_TABLE_CONFIG = "modifiedTableConfiguration";
    
    public static final String ADD_VISIBLE_COLUMN = "addVisibleColumn";
    public static final String SET_VISIBLE_COLUMN_SIZE = "setVisibleColumnSize";
    public static final String REMOVE_VISIBLE_COLUMN = "removeVisibleColumn";
    public static final String REMOVE_ALL_VISIBLE_COLUMNS = "removeAllVisibleColumns";
    public static final String MOVE_VISIBLE_COLUMN = "moveVisibleColumn";

    public static final String ADD_SORTABLE_COLUMN = "addSortableColumn";
    public static final String REMOVE_SORTABLE_COLUMN = "removeSortableColumn";
    public static final String REMOVE_ALL_SORTABLE_COLUMNS = "removeAllSortableColumns";
    public static final String MOVE_SORTABLE_COLUMN = "moveSortableColumn";
    public static final String SORT_ASCENDED = "sortAscended";

    public static final String ADD_FILTER = "addFilter";
    public static final String REMOVE_FILTER = "removeFilter";


    // constructors
    public ILTableConfigEvent(String strVerb, Object[] strParams, Object obj, boolean bBroadcast) {
        super(strVerb, strParams, obj, bBroadcast);
    }

    public ILTableConfigEvent(String strVerb, Object[] strParams, Object obj) {
        super(strVerb, strParams, obj);
    }

    public ILTableConfigEvent(String strVerb, String strParam, Object obj, boolean bBroadcast) {
        // super must run first, so a one-element array is passed in and filled afterwards; for
        // example ("removeSortableColumn", "Name", src) gives the parameters ["Name"].
        super(strVerb, new Object[1], obj, bBroadcast);
        m_strParams[0] = strParam;
    }

    public ILTableConfigEvent(String strVerb, String strParam, Object obj) {
        super(strVerb, new Object[1], obj);
        m_strParams[0] = strParam;
    }

    /**
     * The two-string form takes no broadcast argument, so broadcast is false.
     */
    public ILTableConfigEvent(String strVerb, String strParam, String strParam2, Object obj) {
        super(strVerb, new Object[2], obj);
        m_strParams[0] = strParam;
        m_strParams[1] = strParam2;
    }

}
