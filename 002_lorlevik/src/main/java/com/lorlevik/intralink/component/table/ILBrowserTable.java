/*
 * Keeps a Swing table over an ILBrowserTableModel in step with the browser's TableConfig, in both
 * directions. Construction shares the model's selection model, turns off auto-resize and puts one
 * shared header renderer on every model column. The add*Listener methods attach inner listeners to
 * the ILTableHeader; when the user sorts, reorders or resizes, these build a new TableConfig from
 * the header state and pass it to setTableConfig, which updates the model and redraws the sort
 * indicators from the config. Sort clicks made while SHIFT is held are only recorded, through two
 * boolean fields shared by the key, focus and header listeners, and are applied once SHIFT is
 * released or the table loses focus.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.ColumnOrderChangeListener;
import com.lorlevik.intralink.component.table.sortheader.ColumnWidthChangeListener;
import com.lorlevik.intralink.component.table.sortheader.ILTableHeaderRenderer;
import com.lorlevik.intralink.component.table.sortheader.SortColumnInfo;
import com.lorlevik.intralink.component.table.sortheader.SortOrderChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.SortOrderChangeListener;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventListenerList;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.SortColumnDesc;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class ILBrowserTable extends ILTable {
    protected ILTableHeaderRenderer m_headerRenderer;

    /**
     * True from a SHIFT press until its release or until focus is lost; while it is set, header
     * sort changes are recorded but not yet turned into a TableConfig.
     */
    protected boolean m_bSortOrderBeingUpdated;

    protected boolean m_bColumnSortOrderChanged; // This flag is true if, when
                                                 // SHIFT key is pressed, the
                                                 // user changed the selections
                                                 // in a column sorting. This is
                                                 // used to keep track of
                                                 // whether we should call
                                                 // setTableConfig when SHIFT
                                                 // is released

    protected boolean m_bDefaultRenderers;

    /**
     * Bit set of the ENUM_* flags. The caller passes ENUM_NO_SORT and ENUM_NO_ORDER to turn
     * features off, and the *_ADDED bits are set here so each listener group is attached only
     * once; the values 1, 2, 4 and 8 are distinct bits, so they combine with OR.
     */
    protected int m_state;

    protected static final int ENUM_SORT_ADDED = 1; // the listeners to column
                                                    // sorting have been added

    protected static final int ENUM_ORDER_ADDED = 2; // the listeners to column
                                                     // ordering have been
                                                     // added

    public static final int ENUM_NO_SORT = 4;

    public static final int ENUM_NO_ORDER = 8;

    public ILBrowserTable(ILBrowserTableModel gtm) {
        this(gtm, null, null, 0);
    }

    public ILBrowserTable(ILBrowserTableModel gtm, ILCellInitializer cellInit) {
        this(gtm, cellInit, null, 0);
    }

    public ILBrowserTable(ILBrowserTableModel gtm, CellEditorListener cellEdit) {
        this(gtm, null, cellEdit, 0);
    }

    public ILBrowserTable(ILBrowserTableModel gtm, ILCellInitializer cellInit,
            CellEditorListener cellEdit) {
        this(gtm, cellInit, cellEdit, 0);
    }

    /**
     * Lets subclasses pass a starting state, for example ENUM_NO_ORDER | ENUM_NO_SORT (12) for a
     * header that can neither reorder nor sort; the public constructors all pass 0.
     */
    protected ILBrowserTable(ILBrowserTableModel gtm,
            ILCellInitializer cellInit, CellEditorListener cellEdit, int state) {
        super(gtm, cellInit, cellEdit);
        init(gtm, state);
    }

    private void init(ILBrowserTableModel gtm, int state) {
        m_state = state;
        // The table uses the model's selection model, so the model's selection state follows the
        // table's selection.
        setSelectionModel(gtm.getSelectionModel());
        // Columns keep their own widths instead of being squeezed to fit the viewport, which the
        // width values written into TableConfig depend on.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // added for column sort
        initTableHeaderRenderer((ILTableHeader) tableHeader);

        // Does nothing unless the starting state already contains ENUM_SORT_ADDED, because
        // addSortOrderChangeListener has not run yet.
        setTableHeaderSortInfo();
    }

    /**
     * With state 0 the check passes, bit 2 is set and a listener is attached; a second call sees
     * bit 2 and does nothing, and ENUM_NO_ORDER blocks attaching at all.
     */
    public void addColumnOrderChangeListener() {
        // only add the listener if the flags aren't set
        if ((m_state & (ENUM_NO_ORDER | ENUM_ORDER_ADDED)) == 0) {
            // set the flag that this column ordering change listener has been
            // added to the table
            m_state |= ENUM_ORDER_ADDED;

            ((ILTableHeader) tableHeader)
                    .addColumnOrderChangeListener(new HeaderColumnOrderChangeListener());
        }
    }

    /**
     * No state bit guards this method, so each call attaches another width listener and each width
     * change then rebuilds the config once per attached listener.
     */
    public void addColumnWidthChangeListener() {
        ((ILTableHeader) tableHeader)
                .addColumnWidthChangeListener(new HeaderColumnWidthChangeListener());
    }

    /**
     * The focus and key listeners track the SHIFT key, and the header listener reacts to sort
     * clicks; all three share the two sort flags.
     */
    public void addSortOrderChangeListener() {
        // only add the listeners if the flags aren't set
        if ((m_state & (ENUM_NO_SORT | ENUM_SORT_ADDED)) == 0) {
            // set the flag that the column sorting listeners have been
            // added to the table
            m_state |= ENUM_SORT_ADDED;

            // Create a focus listener for the table
            addFocusListener(new TableFocusListener());

            // Now add a key listener to the table
            addKeyListener(new TableKeyListener());

            // Now add a sort order change listener for the table header
            ((ILTableHeader) tableHeader)
                    .addSortOrderChangeListener(new HeaderSortOrderChangeListener());
        }
    }

    /**
     * Attaches all three listener groups; the order and sort groups still honour the ENUM_NO_* and
     * *_ADDED bits.
     */
    public void addColumnChangeListener() {
        addColumnOrderChangeListener();
        addSortOrderChangeListener();
        addColumnWidthChangeListener();
    }

    public void initDefaultRenderers(boolean bColor) {
        // Remembered so that tableChanged can rebuild the renderers with the same colour choice.
        m_bDefaultRenderers = bColor;
        super.initDefaultRenderers(bColor);
    }

    public void assignEventListenerList(ILEventListenerList ilListeners) {
        ((ILBrowserListSelectionModel) getSelectionModel())
                .assignILEventListenerList(ilListeners);
    }

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        // need to reinitialize the default renderers because they contain
        // state about the columns in the table and they may have changed.
        initDefaultRenderers(m_bDefaultRenderers);
        // The sort indicators are refreshed only when the table has a header.
        if (tableHeader != null)
            setTableHeaderSortInfo();
    }

    /**
     * The model takes the new config first, then the header sort indicators are re-read through
     * getTableConfig. Any exception is posted to the audit trail rather than thrown to the
     * listener that triggered the change.
     */
    public void setTableConfig(TableConfig tc) {
        try {
            getBrowserTableModel().setTableConfig(tc);
            setTableHeaderSortInfo();
        } catch (Exception e) {
            ILAuditTrail.postGlobalError(e);
        }
    }

    public ILBrowserTableModel getBrowserTableModel() {
        return (ILBrowserTableModel) getModel();
    }

    public Browser getBrowser() {
        return getBrowserTableModel().getBrowser();
    }

    public void setTableConfig(String strTableConfigName)
            throws ILAppException {
        // Looks the name up in the browser's current config and then applies the result through
        // the overload above.
        TableConfig tc = getBrowser().getTableConfig()
                .getTableConfigByName(strTableConfigName, null);
        setTableConfig(tc);
    }

    /**
     * ENUM_NO_ORDER alone turns off column dragging; ENUM_NO_ORDER together with ENUM_NO_SORT also
     * turns off column selection; ENUM_NO_SORT alone changes nothing here. The renderer is created
     * once and reused on every later call.
     */
    protected void initTableHeaderRenderer(ILTableHeader ilTableHeader) {
        if ((m_state & ENUM_NO_ORDER) == ENUM_NO_ORDER) {
            if ((m_state & ENUM_NO_SORT) == ENUM_NO_SORT) {
                // Disalbe column selection
                columnModel.setColumnSelectionAllowed(false);

            }
            // Disable reordering
            ilTableHeader.setReorderingAllowed(false);

        }
        if (m_headerRenderer == null) {
            m_headerRenderer = new ILTableHeaderRenderer(ilTableHeader);
        }

        // Counts down through model column indexes, from getModelColumnCount() - 1 to 0, giving
        // each one the shared header renderer.
        for (int i = ((ExcelColumnModel) columnModel).getModelColumnCount(); i > 0; i--) {
            setTableHeaderRenderer(i - 1);
        }

    }

    /**
     * Updates the column tip, the renderer, and the editor associated with the
     * given column in the column model. The header object associated with the
     * column is not touched.
     * 
     * @param column
     *            -
     *            The column number.
     */
    protected void updateColumn(int column) {
        // The header renderer is set again after the superclass update, so the column keeps the
        // sort-aware renderer.
        super.updateColumn(column);
        setTableHeaderRenderer(column);
    }

    protected void setTableHeaderRenderer(int column) {
        TableColumn tc = ((ExcelColumnModel) columnModel)
                .getModelColumn(column);
        // No column exists for this index, so there is nothing to set.
        if (tc != null) {
            tc.setHeaderRenderer(m_headerRenderer);
        }
    }

    /**
     * Returns the choices for a cell editor. For an enumeration column these are the restrictions
     * of the row's object; for a ranged column they are a two-element array {min, max}. Any other
     * column, or a reference that is not a table cell, gets null.
     */
    public Object[] getCellOptionList(ILCellReference cellRef) {
        Object[] options = null;
        if (cellRef instanceof ILTableCellReference) {
            int column = ((ILTableCellReference) cellRef).getColumn();
            int row = ((ILTableCellReference) cellRef).getRow();
            ILBrowserColumnDefinition bcd = (ILBrowserColumnDefinition) ((ILGenTableModel) dataModel)
                    .getColumnDefinition(column);
            if (bcd.isEnumeration()) {
                try {
                    Browser browser = getBrowser();
                    if (browser != null) {
                        // If the browser is not already open, xOpen is called just for this
                        // lookup, and the finally block calls xAbort so the browser is left as it
                        // was even when getObjectByIndex throws.
                        boolean bNeedXClose = !browser.isXOpen();
                        if (bNeedXClose)
                            browser.xOpen();
                        ILAppObject obj;
                        try {
                            obj = browser.getObjectByIndex(row);
                        } finally {
                            if (bNeedXClose)
                                browser.xAbort();
                        }
                        options = bcd.getRestrictions(obj);
                    }
                } catch (Exception e) {
                    // The error is shown to the user and options stays null, so the editor gets no
                    // list.
                    ILMessageBox.showMessage(null, e.getMessage(), ResourceManager.getString("lblError"), 0);
                }
            } else if (bcd.isRanged()) {
                ColumnDesc cd = bcd.getColumnDescriptor();
                if (cd != null) {
                    options = new Object[2];
                    // If either bound throws, the exception is dropped and that slot stays null;
                    // for example, a readable min with a failing max gives {min, null}.
                    try {
                        options[0] = cd.rangeRestrictionMin();
                        options[1] = cd.rangeRestrictionMax();
                    } catch (ILAppException e) {
                    }
                }
            }

        }
        return options;
    }

    public TableConfig getTableConfig() {
        return getBrowser().getTableConfig();
    }

    /**
     * Acts only after the sort listeners have been attached. It clears the header's sort state,
     * then adds each configured sort column in config order, mapping SOAscending to ASCEND_SORT
     * and any other order to DESCEND_SORT.
     */
    protected void setTableHeaderSortInfo() {
        if ((m_state & ENUM_SORT_ADDED) != 0) {
            TableConfig tc = getTableConfig();
            if (tc != null) {
                tc.getShowCols();
                SortColumnDesc[] scds = tc.getSortCols();
                ((ILTableHeader) tableHeader).reset();
                for (int i = 0; i < scds.length; i++) {
                    SortColumnDesc scd = scds[i];
                    ColumnDesc cd = scd.column();
                    int sortColumnOrder = scd.sortOrder() == SortColumnDesc.SOAscending ? ILTableHeader.ASCEND_SORT : ILTableHeader.DESCEND_SORT;
                    ((ILTableHeader) tableHeader).addSortColumn(cd.getName(),
                            sortColumnOrder);
                }
                Object obj = null;
            } else {
                // Reached when the browser has no config; the header keeps its previous sort
                // state.
                ILAuditTrail
                        .postGlobalError("Error: no valid table config or table header to set sort info");
            }
        }
    }

    /**
     * Marks a pending change first. Without SHIFT held, the change is applied at once and the mark
     * is cleared; with SHIFT held, the mark stays set for TableKeyListener or TableFocusListener
     * to apply later.
     */
    class HeaderSortOrderChangeListener implements SortOrderChangeListener {
        public void sortOrderChanged(SortOrderChangeEvent e) {
            m_bColumnSortOrderChanged = true;
            if (!m_bSortOrderBeingUpdated) {
                // While SHIFT is held, the new sort order is only translated
                // to table config once the SHIFT key is released
                TableConfig tc = createTableConfigFromSortInfo();
                m_bColumnSortOrderChanged = false;
                setTableConfig(tc);
            }
        }
    }

    /**
     * Rebuilds the shown columns and their widths from the header's current column order.
     */
    class HeaderColumnOrderChangeListener implements ColumnOrderChangeListener {
        public void columnOrderChanged(ColumnOrderChangeEvent event) {
            TableConfig tc = createTableConfigFromColumnOrderInfo();
            setTableConfig(tc);
        }
    }

    class HeaderColumnWidthChangeListener implements ColumnWidthChangeListener {
        public void columnWidthChanged(ILEvent e) {
            // Uses the same builder as reordering, so the widths written come from each column
            // definition's preferred size, not from the width the user dragged to.
            TableConfig tc = createTableConfigFromColumnOrderInfo();
            setTableConfig(tc);
        }
    }

    /**
     * Walks the column vector in display order and maps each header value to a ColumnDesc by name,
     * dropping headers with no match. The array is then trimmed; for example, 5 model columns with
     * 4 matches gives a length-4 array.
     */
    private ColumnDesc[] createColumnOrderInfo(Hashtable columnDescMap) {
        ExcelColumnModel columnModel = (ExcelColumnModel) getColumnModel();
        int modelColumnCount = columnModel.getModelColumnCount();
        ColumnDesc cds[] = new ColumnDesc[modelColumnCount];
        int index = 0;
        for (int i = 0; i < modelColumnCount; i++) {
            TableColumn tc = columnModel.getVectorColumn(i);
            Object headerValue = tc.getHeaderValue();
            ColumnDesc cd = (ColumnDesc) columnDescMap.get(headerValue);
            if (cd != null) {
                cds[index++] = cd;
            }
        }
        if (index < modelColumnCount) {
            ColumnDesc tmpcds[] = new ColumnDesc[index];
            System.arraycopy(cds, 0, tmpcds, 0, index);
            cds = tmpcds;
        }
        return cds;
    }

    /**
     * Keyed by column name; if two descriptors share a name, the later one wins.
     */
    private Hashtable createHashTable(ColumnDesc cds[]) {
        Hashtable columnDescMap = new Hashtable(cds.length);
        for (int i = 0; i < cds.length; i++) {
            ColumnDesc cd = cds[i];
            columnDescMap.put(cd.getName(), cd);
        }
        return columnDescMap;
    }

    /**
     * Copies every column list, the shown columns, the filter and the widths from the current
     * config, and replaces only the sort columns with the header's current sort state. Sort
     * entries whose name is not among all columns are dropped, and the result is trimmed to the
     * entries that matched.
     */
    private TableConfig createTableConfigFromSortInfo() {
        TableConfig tc = getTableConfig();
        if (tc != null) {
            ColumnDesc allcds[] = tc.getAllCols();
            Hashtable columnDescMap = createHashTable(allcds);
            Filter filter = tc.getFilter();
            SortColumnInfo sortInfo[] = ((ILTableHeader) tableHeader)
                    .createSortColumnInfo();
            int length = sortInfo.length;
            SortColumnDesc scds[] = new SortColumnDesc[length];
            int index = 0;
            for (int i = 0; i < length; i++) {
                SortColumnInfo sci = sortInfo[i];
                ColumnDesc cd = (ColumnDesc) columnDescMap
                        .get(sci.m_strColumnName);
                if (cd != null) {
                    SortColumnDesc scd = new SortColumnDesc(cd,
                            sci.m_sortOrder == ILTableHeader.ASCEND_SORT ? SortColumnDesc.SOAscending
                                    : SortColumnDesc.SODescending);
                    scds[index++] = scd;
                }
            }
            if (index < length) {
                SortColumnDesc tmpscds[] = new SortColumnDesc[index];
                System.arraycopy(scds, 0, tmpscds, 0, index);
                scds = tmpscds;
            }
            // The new config is built with an empty name.
            return new TableConfig("", allcds, tc.getShowCols(), scds, filter,
                    tc.getShowColSizes());
        }
        ILAuditTrail
                .postGlobalError("Error: Creating a table config in ILBaseBrowserViewer");
        return null;
    }

    /**
     * Copies all columns, the sort columns and the filter, and takes the shown columns from the
     * header's display order. Each width is the column definition's preferred size measured with
     * the table's font, or -1 when the model has no definition for that name.
     */
    TableConfig createTableConfigFromColumnOrderInfo() {
        TableConfig tc = getTableConfig();
        if (tc != null) {
            ColumnDesc allcds[] = tc.getAllCols();
            Filter filter = tc.getFilter();
            ColumnDesc displayedcds[] = createColumnOrderInfo(createHashTable(allcds));
            int columnsize[] = new int[displayedcds.length];
            int i;
            FontMetrics headerMetrics;
            headerMetrics = getFontMetrics(getFont());
            for (i = 0; i < displayedcds.length; i++) {
                String colName = displayedcds[i].getName();
                ILColumnDefinition colDef = getBrowserTableModel()
                        .getColumnDefinition(colName);
                if (colDef != null)
                    columnsize[i] = colDef.getPreferredSize(headerMetrics);
                else
                    columnsize[i] = -1;
            }
            return new TableConfig("", allcds, displayedcds, tc.getSortCols(),
                    filter, columnsize);
        }
        ILAuditTrail
                .postGlobalError("Error: Creating a table config in ILBaseBrowserViewer");
        return null;
    }

    // Focus listener on the table
    class TableFocusListener implements FocusListener {
        public void focusGained(FocusEvent e) {
        }

        /**
         * Losing focus also ends a SHIFT session, because the SHIFT release may then go to another
         * component and never reach this table's key listener; any recorded sort change is applied
         * here instead.
         */
        public void focusLost(FocusEvent e) {
            if (m_bSortOrderBeingUpdated) {
                m_bSortOrderBeingUpdated = false;
                if (m_bColumnSortOrderChanged) {
                    m_bColumnSortOrderChanged = false;
                    setTableConfig(createTableConfigFromSortInfo());
                }
            }
        }
    }

    // Key listener added to the table to look for the SHIFT key event
    class TableKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
            // Only SHIFT starts deferral; other keys leave the flags unchanged.
            if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
                // SHIFT is now being pressed. Tell the table the sort order is
                // now being updated
                m_bSortOrderBeingUpdated = true;
            }
        }

        public void keyReleased(KeyEvent e) {
            // Look for the release of the SHIFT key
            if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
                // SHIFT is now being released. Tell the table the sort order is
                // done being updated
                m_bSortOrderBeingUpdated = false;
                // A config is built and applied only if the header sort changed while SHIFT was
                // held, so a SHIFT press with no sort click does nothing.
                if (m_bColumnSortOrderChanged) {
                    m_bColumnSortOrderChanged = false;
                    setTableConfig(createTableConfigFromSortInfo());
                }
            }
        }
    }
}
