package com.lorlevik.intralink.ila;

/**
 *
 * A SortColumnDesc contains a column description and a sort order.
 *
 */

public class SortColumnDesc extends CxxWrapObject {

    /**
     * SONone (-1) lies outside the two orders the constructor's doc lists, ascending (0) and
     * descending (1).
     */
    public static final int SONone = -1;
    public static final int SOAscending = 0;
    public static final int SODescending = 1;

    /**
     *
     * Creates a new sort column description.
     * The two params are:
     * @param column - a ColumnDesc for a column of the browser
     * @param sortOrder - an integer to specify whether
     * the order is ascending or descending:<br>
     * SortColumnDesc.SOAscending - ascending<br>
     * SortColumnDesc.SODescending - descending
     */

    public SortColumnDesc(ColumnDesc column, int sortOrder) {
        // column must not be null, because its Handle is read directly. sortOrder is passed to
        // native unchecked.
        super(ccall_SortColumnDesc(column.Handle, sortOrder), true);
    }

    /**
     *
     * Retrieve the column description
     * @return column description
     */
    public ColumnDesc column() {
        // Each call wraps the returned handle in a new ColumnDesc.
        return new ColumnDesc(ccall_Column(Handle));
    }

    /**
     *
     * Retrieve the sort order
     * @return sort order
     */
    public int sortOrder() {
        return ccall_sortOrder(Handle);
    }

    @Override
    protected void finalize() {
        // Frees the native object only when the destruct flag is set. Both constructors here pass
        // true.
        if (destruct)
            synchronized (DBSynch.synch) {
                ccall_finalize(Handle);
            }
    }

    SortColumnDesc(long handler) {
        super(handler, true);
    }

    /**
     * The output order matches the input order. An empty array gives an empty array, and a null
     * array throws NullPointerException.
     */
    static long[] getHArray(SortColumnDesc[] sorts) {
        long[] handlers = new long[sorts.length];
        for (int i = 0; i < sorts.length; i++)
            handlers[i] = sorts[i].Handle;
        return handlers;
    }

    /**
     * One wrapper per handle, in the same order, each created with the same flag (true) as the
     * public constructor.
     */
    static SortColumnDesc[] getArray(long[] handlers) {
        SortColumnDesc[] columns = new SortColumnDesc[handlers.length];
        for (int i = 0; i < handlers.length; i++)
            columns[i] = new SortColumnDesc(handlers[i]);
        return columns;
    }

    /**
     *
     * Creates a new sort column description.
     * The two params are:
     * @param handlerCol handle of a ColumnDesc for a column of the browser
     * @param iOrder - an integer to specify whether
     * the order is ascending or descending:<br>
     * SortColumnDesc.SOAscending - ascending<br>
     * SortColumnDesc.SODescending - descending
     */

    static native long ccall_SortColumnDesc(long handlerCol, int iOrder);


    /**
     *
     * Retrieve the column description
     * @return column description
     */

    static native long ccall_Column(long handler);


    /**
     *
     * Retrieve the sort order
     * @return sort order
     */

    static native int ccall_sortOrder(long handler);

    static native void ccall_finalize(long handler);
}
