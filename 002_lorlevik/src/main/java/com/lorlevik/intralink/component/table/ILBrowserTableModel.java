/*
 * Adapts a Browser, which holds a list of shown objects and a table configuration, to a Swing
 * table model with an Excel-style column model. Column setup, refresh and error handling all run
 * through populateColumns. It rebuilds the columns from the browser's TableConfig and refreshes
 * the browser. On an ILAppException it switches the model into an error mode, where the message
 * lines are shown as rows instead of browser data. Most browser reads and writes run in a
 * transaction that is opened only if none is open, committed on success and aborted in a finally
 * block otherwise; selection, key lookups and HTML report writing build on the row indexes the
 * browser exposes.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.ColumnType;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILIcon;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.ListSelectionModel;

/**
 * TableModel for a Browser.
 */
public class ILBrowserTableModel extends ILTableModel {

    /**
     * The browser whose rows and columns this model shows; data, key, selection and origin queries
     * are delegated to it.
     */
    protected Browser m_browserObject;
    /**
     * Assigned by the constructors only after setBrowser has run, so it is still null during the
     * first column population; clearSelection checks for null for that reason.
     */
    protected ILBrowserListSelectionModel m_lsmBrowser;

    /**
     * When false, the next populateColumns call rebuilds columns without refreshing the browser
     * and then sets this back to true, so exactly one refresh is skipped.
     */
    private boolean m_bRefreshBrowser = true;
    /**
     * Non-null puts the model in error mode: one cell value per message line, shown in column 0.
     * getRowCount, getValueAt and the key lookups then ignore the browser. A full refresh clears
     * it; refreshIfNeeded leaves it in place.
     */
    private TblCellValue[] m_errTblCellValues;

    /**
     * Image tag pattern passed to the report adapter together with a one-element params array
     * holding the icon file name.
     */
    private static final String IMG_TAG = "<IMG SRC=\"{0}\" ALIGN=\"CENTER\"";

    /**
     * ILBrowserTableModel constructor.
     * @param  browserObject   The ILA Browser Object this object encapsulates.
     * @exception ILAppException When an ILA exception is encountered.
     */
    public ILBrowserTableModel(Browser browserObject)
            throws ILTableModelException, ILAppException {
        // Delegates with the type name "NONE", so the full constructor runs, including the initial
        // browser refresh.
        this(browserObject, "NONE");
    }

    /**
     * ILBrowserTableModel constructor.
     * @param  browserObject   The ILA Browser Object this object encapsulates.
     * @exception ILAppException When an ILA exception is encountered.
     */
    public ILBrowserTableModel(Browser browserObject, String strTypeName)
            throws ILTableModelException, ILAppException {
        super(strTypeName);
        // Columns are populated here, before the selection model exists; the browser is refreshed
        // because m_bRefreshBrowser is still true.
        setBrowser(browserObject);
        m_lsmBrowser = createBrowserListSelectionModel();
    }

    /**
     * ILBrowserTableModel constructor that skips the initial browser refresh.
     * @param  browserObject   The ILA Browser Object this object encapsulates.
     * @exception ILAppException When an ILA exception is encountered.
     */
    public ILBrowserTableModel(String instanceName, Browser browserObject)
            throws ILTableModelException, ILAppException {
        super(instanceName);
        // Must be set before setBrowser so the populateColumns call inside it builds columns
        // without refreshing the browser; populateColumns then resets the flag.
        m_bRefreshBrowser = false;
        setBrowser(browserObject);
        m_lsmBrowser = createBrowserListSelectionModel();
    }

    /**
     * Check to see if the Browser this model is encapsulating is modified
     */
    public boolean isBrowserModified() {
        return getBrowser().isModified();
    }

    /**
     * Create a Selection Model to be used by this Table Model
     */
    protected ILBrowserListSelectionModel createBrowserListSelectionModel() {
        // Protected so a subclass can supply its own selection model; the constructors call it
        // after the columns have been populated.
        return new ILBrowserListSelectionModel(this);
    }

    /**
     * Set the Browser Object and populate the columns for this object.
     */
    public void setBrowser
            (Browser browserObject)
            throws ILTableModelException, ILAppException {
        m_browserObject = browserObject;
        // A full rebuild rather than refresh-if-needed, so any previous error mode is cleared as
        // well.
        populateColumns(false);
    }

    /**
     * Get the Browser for this Table Model.
     */
    public Browser getBrowser() {
        return m_browserObject;
    }

    /**
     * Sets and applies the given table config to the corresponding browser
     * @param tableConfig TableConfig to apply to the corresponding browser
     * @exception ILAppException When an ILA exception is encountered.
     */
    public void setTableConfig(TableConfig tableConfig)
            throws ILTableModelException, ILAppException {
        getBrowser().setTableConfig(tableConfig);
        // Passes true, so while the model is in error mode the columns are not rebuilt for the new
        // config.
        populateColumns(true);
    }

    /**
     * Get the Table Config associated with this model.
     */
    public TableConfig getTableConfig() {
        return getBrowser().getTableConfig();
    }

    /**
     * Get the Row Count for this Table Model.  If there was an error condition,
     * the count comes from the length of the array containing the error
     * messages.
     * @see javax.swing.table.TableModel
     */

    public int getRowCount() {
        int iRetVal = 0;
        // Error mode takes priority over the browser; for example, a message with three lines
        // gives three rows.
        if (m_errTblCellValues != null) {
            iRetVal = m_errTblCellValues.length;
        } else if (m_browserObject != null) {
            try {
                // On failure the error is posted to the audit trail and the count stays 0, so the
                // table shows an empty body instead of throwing.
                iRetVal = m_browserObject.shownObjCount();
            } catch (ILAppException ilaE) {
                ILAuditTrail.postGlobalError
                        (m_browserObject.getClass().getName() + ".getRowCount(): " +
                                ilaE.getMessage());
            }
        }
        return iRetVal;
    }

    /**
     * Get the Value at the given row and column of this Table Model.
     * @see javax.swing.table.TableModel
     */
    public Object getValueAt(int row, int column) {
        TblCellValue retValue = null;
        if (m_errTblCellValues != null) {
            // Only column 0 carries the error line; other columns return null so their cells stay
            // blank.
            if (column == 0) {
                retValue = m_errTblCellValues[row];
            } else {
                retValue = null;
            }
        } else {
            try {
                // On failure the error is posted and null is returned for the cell.
                retValue = getBrowser().getCellValue(row, column);
            } catch (ILAppException ilaE) {
                ILAuditTrail.postGlobalError
                        (m_browserObject.getClass().getName() + ".getValueAt(" +
                                row + "," + column + "): " +
                                ilaE.getMessage());
            }
        }
        return retValue;
    }

    /**
     * Sets the value at the given row and column of this Table Model.
     */
    public void setValueAt(Object value, int row, int column) {
        try {
            Browser browser = getBrowser();
            // Cells are written only inside an already open transaction. This method never opens
            // one, so without one the value is dropped and only a message is posted.
            if (browser.isXOpen()) {
                browser.setCellValue(row, column, value);
            } else {
                ILAuditTrail.postGlobalMessage("Error in setting the value in " +
                        " the browser");
            }
            // Fired even when the value was not written, so the view re-reads the cell and shows
            // the unchanged browser value.
            fireTableCellUpdated(row, column);
        } catch (Exception e) {
            ILAuditTrail.postGlobalError
                    (m_browserObject.getClass().getName() + ".setValueAt(" +
                            value + "," +
                            row + "," +
                            column + "): " +
                            e.getMessage());
            // Any failure, including a checked ILAppException, reaches the caller as an unchecked
            // IllegalArgumentException after being logged with the value and position.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Refreshes the browser if the cells needs refreshing.
     */
    public void refreshIfNeeded()
            throws ILTableModelException, ILAppException {
        // Passes true: the browser refreshes only if needed, and nothing is rebuilt while the
        // model is in error mode.
        populateColumns(true);
    }

    /**
     * Refresh the browser.
     */
    public void refresh()
            throws ILTableModelException, ILAppException {
        // Passes false: always rebuilds the columns, clears error mode and does a full browser
        // refresh.
        populateColumns(false);
    }

    /**
     * Refreshes browser data without rebuilding columns. The data-changed event and selection
     * reset run in the finally block, so listeners are told even when the refresh throws. Script
     * recording is frozen around them so these UI events are not recorded, and the inner finally
     * unfreezes it even if a listener throws.
     */
    protected final void refreshData(boolean isRefreshIfNeeded) throws ILAppException {
        try {
            refreshBrowser(isRefreshIfNeeded);
        } finally {
            ILScriptManager recorder = ILScriptManager.getScriptManager();
            try {
                if (recorder != null) {
                    recorder.freezeRecording();
                }
                fireTableDataChanged();
                clearSelection();
            } finally {
                if (recorder != null)
                    recorder.unfreezeRecording();
            }
        }
    }

    /**
     * Here bLocalXActive means "opened by this method and not yet committed", the opposite sense
     * from the other transaction helpers in this class. Example: no transaction is open and
     * refresh throws; xOpen ran, the flag stays true, and the finally block aborts. If a
     * transaction was already open, neither commit nor abort happens.
     */
    protected void refreshBrowser(boolean isRefreshIfNeeded) throws ILAppException {
        boolean bLocalXActive = false;
        Browser browser = getBrowser();
        try {
            if (!browser.isXOpen()) {
                browser.xOpen();
                bLocalXActive = true;
            }
            if (isRefreshIfNeeded) {
                browser.refreshIfNeeded();
            } else {
                browser.refresh();
            }
            if (bLocalXActive) {
                browser.xCommit();
                bLocalXActive = false;
            }
        } finally {
            if (bLocalXActive) {
                browser.xAbort();
            }
        }
    }

    /**
     * Switches the model into error mode by splitting the message, or toString when there is none,
     * at newlines. Example: "Bad origin\nRetry" gives two rows. An empty message gives a
     * zero-length array, which still counts as error mode but has no rows.
     */
    protected void populateErrorRecord(Throwable e) {
        StringTokenizer lines = new StringTokenizer
                (e.getMessage() != null ? e.getMessage() : e.toString(), "\n");
        int iSize = lines.countTokens();
        m_errTblCellValues = new TblCellValue[iSize];
        for (int i = 0; i < iSize; i++) {
            // Each line goes into a cell value with the out-of-date icon attached.
            m_errTblCellValues[i] = new TblCellValue
                    (0, lines.nextToken(),
                            ILIcon.ICON_WS_OUT_OF_DATE, false);
        }
    }

    /**
     * Uses the same recording freeze as refreshData, but fires a structure change, which makes the
     * view rebuild its columns.
     */
    protected void notifyTableStructureChanged() {
        ILScriptManager recorder = ILScriptManager.getScriptManager();
        try {
            if (recorder != null) {
                recorder.freezeRecording();
            }
            fireTableStructureChanged();
            clearSelection();
        } finally {
            if (recorder != null)
                recorder.unfreezeRecording();
        }
    }

    /**
     * With isRefreshIfNeeded true and the model in error mode it returns at once. Otherwise it
     * clears error mode, recreates every column from the TableConfig and refreshes the browser. It
     * fires a structure change in the finally block on every path past that early return.
     */
    private void populateColumns(boolean isRefreshIfNeeded)
            throws ILTableModelException, ILAppException {
        if (isRefreshIfNeeded && m_errTblCellValues != null) {
            return;
        }
        m_errTblCellValues = null;
        ExcelColumnModel tcm = getTableColumnModel();
        // Scroll and anchor settings are saved before the columns are removed and re-applied to
        // the new columns after the browser refresh.
        int iPreviousMaxScrollableCount = tcm.getMaxScrollableColumnCount();
        int iPreviousScrolledColumnCount = tcm.getScrolledColumnCount();
        int iPreviousAnchorColumn = tcm.getAnchorColumn();

        tcm.removeAllColumn();
        try {
            TableConfig tableConfig = getTableConfig();
            ColumnDesc[] columns = tableConfig.getShowCols();
            int[] sizes = tableConfig.getShowColSizes();
            ILBrowserColumnDefinition def;
            if (columns != null) {
                for (int i = 0; i < columns.length; i++) {
                    try {
                        // Position i becomes the model index, and a missing size array gives width
                        // -1. Sizes are read at the same position, so a size array is expected to
                        // be at least as long as the column array.
                        def = new ILBrowserColumnDefinition(
                                columns[i], i,
                                (sizes != null ? sizes[i] : -1));
                        tcm.addColumnSilently(def);
                    } catch (IllegalArgumentException e) {
                        ILAuditTrail.postGlobalMessage
                                (new StringBuffer()
                                        .append("ILBrowserColumnDefinition: ")
                                        .append(i).append(" ")
                                        .append(m_browserObject.getClass().getName()).toString());
                        throw e;
                    }
                }
                sizes = null;
                columns = null;
            }
            def = null;

            // When the refresh is skipped, restoring the scroll state is skipped too, and the flag
            // is re-armed for the next call.
            if (m_bRefreshBrowser) {
                refreshBrowser(isRefreshIfNeeded);
                tcm.setMaxScrollableColumnCount(iPreviousMaxScrollableCount);
                tcm.setAnchorColumn(iPreviousAnchorColumn);
                tcm.setScrolledColumnCount(iPreviousScrolledColumnCount);
            } else {
                m_bRefreshBrowser = true;
            }

        } catch (ILAppException ilae) {
            // Browser failures do not propagate: the message becomes the table contents, and any
            // columns already added stay in the column model.
            populateErrorRecord(ilae);
        } finally {
            notifyTableStructureChanged();
        }
    }

    /**
     * Clears only when something is selected, so an already empty selection gets no extra event. A
     * null model is tolerated because the constructors populate columns before the selection model
     * is set.
     */
    protected void clearSelection() {
        ListSelectionModel lsm = getSelectionModel();
        if (lsm != null && !lsm.isSelectionEmpty()) {
            lsm.clearSelection();
        }
    }

    /**
     * Set the selection for the given rows.
     */
    public void setSelection(int[] indices)
            throws ILTableModelException, ILAppException {
        // The browser selection is changed only when there is real data: no error mode, at least
        // one row and at least one column. Otherwise only the local selection is cleared.
        if (m_errTblCellValues == null &&
                getRowCount() > 0 &&
                getTableColumnModel().getColumnCount() > 0) {

            Browser browser = getBrowser();
            // Here bLocalXActive starts as "already open". After a local commit it is set true, so
            // the finally block aborts only when xOpen ran but the commit was not reached.
            boolean bLocalXActive = browser.isXOpen();
            try {
                if (!bLocalXActive) {
                    browser.xOpen();
                }
                browser.setSelection(indices);
                if (!bLocalXActive) {
                    browser.xCommit();
                    bLocalXActive = true;
                }
            } finally {
                if (!bLocalXActive) {
                    browser.xAbort();
                }
            }
        } else {
            clearSelection();
        }
    }

    /**
     * Get the Type and Key for the object at the given index.
     */
    public String[] getTypeAndKeyByIndex(int index)
            throws ILAppException {
        // Returns null in error mode. Otherwise the pair is this model's type name and the browser
        // key for the row, e.g. {"NONE", key} for a model built with the one-argument constructor.
        String[] csTypeKey = null;
        if (m_errTblCellValues == null) {
            Browser browser = getBrowser();
            boolean bLocalXActive = browser.isXOpen();
            try {
                if (!bLocalXActive) {
                    browser.xOpen();
                }
                csTypeKey = new String[]{
                        m_strTypeName,
                        browser.getKeyByIndex(index)};
                if (!bLocalXActive) {
                    browser.xCommit();
                    bLocalXActive = true;
                }
            } finally {
                if (!bLocalXActive) {
                    browser.xAbort();
                }
            }
        }
        return csTypeKey;
    }

    /**
     * Get the keys of all shown objects of this model's browser.
     */
    public String[] getBrowserKeys()
            throws ILAppException {
        return getBrowserKeys(getBrowser());
    }

    /**
     * Get the keys of all shown objects of the given browser.
     */
    public static String[] getBrowserKeys(Browser browser)
            throws ILAppException {
        // Static so keys can be read from any browser. The count is read before any transaction is
        // opened; zero rows give an empty array and start no transaction.
        boolean bLocalXActive = false;

        String[] csKeys = null;
        try {
            int iSize = browser.shownObjCount();
            csKeys = new String[iSize];
            if (iSize > 0) {
                if (!browser.isXOpen()) {
                    browser.xOpen();
                    bLocalXActive = true;
                }
                for (int i = 0; i < iSize; i++) {
                    csKeys[i] = browser.getKeyByIndex(i);
                }
            }
        } finally {
            // Commits only a transaction this method opened, and commits it even when a key lookup
            // throws; there is no abort path here.
            if (bLocalXActive && browser.isXOpen()) {
                browser.xCommit();
            }
        }
        return csKeys;
    }

    /**
     * Get the Key for each of the the selected objects.
     */
    public String[] getSelectedBrowserKeys()
            throws ILAppException {
        ListSelectionModel selModel = getSelectionModel();
        Browser browser = getBrowser();
        int iRowCount = browser.shownObjCount();
        // An empty selection or an empty browser gives an empty array, never null; the row count
        // is read outside any transaction.
        if (selModel.isSelectionEmpty() || iRowCount <= 0) {
            return new String[0];
        }

        boolean bLocalXActive = false;
        String[] csKeys = null;
        try {
            int iStartRow = selModel.getMinSelectionIndex();
            int iStopRow = selModel.getMaxSelectionIndex();
            // Counts the selected rows from start to stop inclusive. Example: selection {2,4,5}
            // gives start 2 and stop 5; rows 2, 4 and 5 are counted, so the size is 3.
            int iSize = 0;
            // Selected indexes past the last row are clamped to it. Example: 5 rows and selection
            // {3,8} make the stop row 4, so rows 3 and 4 are checked and index 8 is dropped.
            if (iStopRow >= iRowCount) {
                iStopRow = iRowCount - 1;
            }
            if (iStartRow >= iRowCount) {
                iStartRow = iRowCount - 1;
            }
            if (iStartRow > iStopRow) {
                int iTemp = iStartRow;
                iStartRow = iStopRow;
                iStopRow = iTemp;
            }
            for (int row = iStartRow; row <= iStopRow; row++) {
                if (selModel.isSelectedIndex(row)) {
                    ++iSize;
                }
            }

            // The array is sized by the first pass, so the second pass fills it exactly, in
            // ascending row order, under a transaction opened only if none is open.
            csKeys = new String[iSize];


            if (!browser.isXOpen()) {
                browser.xOpen();
                bLocalXActive = true;
            }
            int key = 0;
            for (int row = iStartRow; row <= iStopRow; row++) {
                if (selModel.isSelectedIndex(row)) {
                    csKeys[key++] = browser.getKeyByIndex(row);
                }
            }
        } finally {
            if (bLocalXActive && browser.isXOpen()) {
                browser.xCommit();
            }
        }
        return csKeys;
    }

    /**
     * Get the Key for the object at the given index.
     */
    public String getKeyByIndex(int index)
            throws ILAppException {
        String strKey = null;
        // Returns null in error mode; otherwise it follows the same open-if-needed, commit,
        // abort-on-failure pattern as setSelection.
        if (m_errTblCellValues == null) {
            Browser browser = getBrowser();
            boolean bLocalXActive = browser.isXOpen();
            try {
                if (!bLocalXActive) {
                    browser.xOpen();
                }
                strKey = browser.getKeyByIndex(index);
                if (!bLocalXActive) {
                    browser.xCommit();
                    bLocalXActive = true;
                }
            } finally {
                if (!bLocalXActive) {
                    browser.xAbort();
                }
            }
        }
        return strKey;
    }

    /**
     * Get the Type Of Data for this Table Model.
     */
    public int getTypeOfData()
            throws ILAppException {
        // Derives the data type from the first shown object only; returns -1 when the browser is
        // null.
        ObjectInfo info = null;
        ILAppObject obj = null;
        int objectType = -1;
        Browser browser = getBrowser();
        if (browser != null) {
            boolean bLocalXActive = browser.isXOpen();
            try {
                if (!bLocalXActive) {
                    browser.xOpen();
                }
                obj = browser.getObjectByIndex(0);

                // These early returns still run the finally block, which aborts a transaction
                // opened here because the commit was not reached.
                if (obj == null) {
                    return -1;
                }

                info = ObjectInfo.createObjectInfo(obj);

                if (info == null) {
                    return -1;
                }

                objectType = info.getType();
                if (!bLocalXActive) {
                    browser.xCommit();
                    bLocalXActive = true;
                }
            } finally {
                if (!bLocalXActive) {
                    browser.xAbort();
                }
                browser = null;
                info = null;
                obj = null;
            }
        }
        return objectType;
    }

    /**
     * Select all rows for this Table Model.
     */
    public void selectAll()
            throws ILTableModelException, ILAppException {
        // In error mode this counts error lines, but setSelection then just clears the selection.
        // Example: 3 rows give indices {0,1,2}.
        int iSize = getRowCount();
        int[] indices = new int[iSize];
        for (int i = 0; i < iSize; i++) {
            indices[i] = i;
        }
        setSelection(indices);
    }

    /**
     * Scans rows in order for the first one whose cell in the given column has a toString equal to
     * strKey. Returns -1 when no row matches or when column is not below the number of shown
     * columns. The row count is read before the transaction is opened.
     */
    public static int getRowForKey(Browser browser, String strKey, int column)
            throws ILAppException {
        boolean bLocalXActive = false;
        int retIndex = -1, iRows;
        bLocalXActive = browser.isXOpen();
        iRows = browser.shownObjCount();
        try {
            if (!bLocalXActive) {
                browser.xOpen();
            }
            if (column < browser.getTableConfig().getShowCols().length) {
                for (int i = 0; i < iRows; i++) {
                    if (browser.getCellValue(i, column).toString().equals(strKey)) {
                        retIndex = i;
                        break;
                    }
                }
            }
            if (!bLocalXActive) {
                browser.xCommit();
                bLocalXActive = true;
            }
        } finally {
            if (!bLocalXActive) {
                browser.xAbort();
            }
        }
        return retIndex;
    }

    /**
     * Get the ILA Index for the object with the given key.
     */
    public int getObjectIndex(String objectKey)
            throws ILAppException {
        // Gives -1 in error mode or without a browser; otherwise the browser's own index for the
        // key.
        int retIndex = -1;
        if (m_errTblCellValues == null) {
            Browser browser = getBrowser();
            if (browser != null) {
                boolean bLocalXActive = browser.isXOpen();
                try {
                    if (!bLocalXActive) {
                        browser.xOpen();
                    }
                    retIndex = browser.getObjectIndex(objectKey);
                    if (!bLocalXActive) {
                        browser.xCommit();
                        bLocalXActive = true;
                    }
                } finally {
                    if (!bLocalXActive) {
                        browser.xAbort();
                    }
                }
            }
        }
        return retIndex;
    }

    /**
     * Get the Selection Model for this Table Model.
     */
    public ListSelectionModel getSelectionModel() {
        // Returns the browser selection model, which is null until the constructor assigns it.
        return m_lsmBrowser;
    }

    /**
     * print column description on to the Audit Trail
     */
    private void dumpColumnDesc(ColumnDesc cd) throws ILAppException {
        // Writes each field of the column description as a separate audit-trail message.
        ILAuditTrail.postGlobalMessage("--- column description ---");
        ILAuditTrail.postGlobalMessage("Name:" + cd.getName());
        ILAuditTrail.postGlobalMessage("Column Type:" + cd.getColumnType());
        ILAuditTrail.postGlobalMessage("Value Type:" + cd.getValueType());
        ILAuditTrail.postGlobalMessage("Read Only:" + cd.isReadOnly());
        ILAuditTrail.postGlobalMessage("Searchable:" + cd.isSearchable());
    }

    /**
     * Get the ILA object.
     */
    public ILAppObject getObjectAt(int index)
            throws ILAppException {
        // Unlike the key lookups, this never opens a transaction. It returns null unless the
        // caller already has one open, and also returns null in error mode.
        ILAppObject obj = null;
        if (m_errTblCellValues == null) {
            Browser browser = getBrowser();
            if (browser != null && browser.isXOpen()) {
                obj = browser.getObjectByIndex(index);
            }
        }
        return obj;
    }

    /**
     * Write this table model contents to the report adapter.
     * @param strResourceName  - Name of the resource to use in writing
     * the table
     */
    public void writeObjectToReportAdapter(String strResourceName,
                                           ILReportAdapter reportAdapter)
            throws ILAppException, IOException {
        Object value = null;
        String cellAttributes;
        String indent;
        String indent1;
        String space;
        String iconFileName;
        String iconText;
        // Starts true, so in non-server mode no transaction is opened, committed or aborted; only
        // the server path, selected by the il.server system property, manages one.
        boolean bLocalXActive = true;
        int systemStyles = 0;
        boolean bFirstRow = true;
        boolean bServer = (System.getProperty("il.server") != null);
        int index = -1;
        int size = -1;
        int spaceCount;

        if (strResourceName != null) {
            reportAdapter.writeHtmlResourceTag(strResourceName,
                    ILReportAdapter.HTML_ENUM_TEXT,
                    null);
        }

        // Insert the opening table tag
        reportAdapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_TABLE,
                "cellspacing=\"1\"");

        // The scrolled column count is forced to 0 while the report is written, and the finally
        // block restores it even if writing fails.
        ExcelColumnModel tcm = getTableColumnModel();
        int iPreviousScrolledColumnCount = tcm.getScrolledColumnCount();
        tcm.setScrolledColumnCount(0);

        try {
            if (bServer) {
                bLocalXActive = m_browserObject.isXOpen();
                if (!bLocalXActive) {
                    m_browserObject.xOpen();
                }
            }
            indent = reportAdapter.getSpecialCode("&nbsp;&nbsp;");
            indent1 = reportAdapter.getSpecialCode("&nbsp;");
            space = reportAdapter.getSpecialCode("&nbsp;");
            // The first pass, with index -1 and bFirstRow true, writes the header row of column
            // names; each later pass writes data row index. With zero data rows only the header
            // row is written.
            do {
                // Insert a new row
                reportAdapter.writeHtmlTag(ILReportAdapter.HTML_ENUM_ROW, null);
                for (int iColumnIndex = 0;
                     iColumnIndex < getColumnCount(); iColumnIndex++) {
                    systemStyles = ILReportAdapter.HTML_ENUM_HR_CELL;
                    ILColumnDefinition columnDef = (ILColumnDefinition)
                            tcm.getColumn(iColumnIndex);
                    int iModelIndex = columnDef.getModelIndex();
                    value = columnDef.getColumnName();
                    cellAttributes = null;
                    // Columns with an empty name are skipped in every row, so header and data
                    // cells stay aligned.
                    if (value != null && ((String) value).length() > 0) {
                        String tbl = null;
                        // the first row is the header and keeps the column name
                        if (!bFirstRow) {
                            TblCellValue sourceValue = (TblCellValue)
                                    getValueAt(index, iModelIndex);
                            if (sourceValue != null) {
                                systemStyles = ILReportAdapter.HTML_ENUM_CEIL;
                                value = sourceValue.getValue();
                                // Server mode only: an icon tag pointing at the icon request is
                                // written just before the cell.
                                if (bServer && sourceValue.hasIcon()) {
                                    String resURI = "riExt" +
                                            sourceValue.getIcon().toString();
                                    tbl = reportAdapter.getTagString
                                            (0,
                                                    "<IMG",
                                                    null,
                                                    "</IMG>",
                                                    new Object[]{
                                                            "GetIcon.class?iconKey=" + resURI});
                                }

                                // In server mode the first column becomes a hyperlink function
                                // carrying the row index, column name, cell value, and the
                                // object's type and key.
                                if (bServer && iColumnIndex == 0) {
                                    String[] csTypeKey = getTypeAndKeyByIndex(index);
                                    Object[] funcParams = new Object[]{
                                            new Integer(index),
                                            columnDef.getColumnName(),
                                            value,
                                            csTypeKey[0],
                                            csTypeKey[1]
                                    };
                                    // create hyperlink to the object for the first column
                                    value = reportAdapter.getTagString(
                                            0,
                                            "<hrefFunctionStart", value, null, funcParams)
                                            + reportAdapter.getTagString
                                            (ILReportAdapter.HTML_ENUM_END,
                                                    null, null, "<hrefFunctionEnd", null);
                                } else if (columnDef.getColumnType()
                                        == ColumnType.tDisplayLevel) {
                                    // column is tree
                                    if (value instanceof Integer)
                                        spaceCount = ((Integer) value).intValue();
                                    else
                                        spaceCount = 0;

                                    // Tree column: the cell value is the row's depth, and any
                                    // non-Integer value counts as depth 0.
                                    iconText = "";
                                    iconFileName = iconText;
                                    if (sourceValue.hasIcon()) {
                                        iconText = reportAdapter.
                                                getIconTextRepresentation
                                                        (sourceValue.getIcon().getIconId());
                                        iconFileName = reportAdapter.
                                                getIconFileName
                                                        (sourceValue.getIcon().toString());
                                    }
                                    StringBuffer buffer = new StringBuffer(16);
                                    // The maximum depth is computed once, at the first data row,
                                    // and reused. Row 0's depth is the starting value and rows 1
                                    // onward are scanned; their values in this column are cast to
                                    // Integer.
                                    if (size < 0) {
                                        size = spaceCount;
                                        for (int row = 1;
                                             row < getRowCount(); ++row) {
                                            Object obj =
                                                    ((TblCellValue) getValueAt(row, iModelIndex)).getValue();
                                            if (obj != null) {
                                                int iSpaceCount =
                                                        ((Integer) obj).intValue();
                                                if (iSpaceCount > size) {
                                                    size = iSpaceCount;
                                                }
                                            }
                                        }
                                    }

                                    // After the icon comes one space plus one per level below the
                                    // maximum; before it come two spaces per level. Example:
                                    // maximum 3 and depth 1 give one double-space indent before
                                    // the icon and three spaces after it.
                                    buffer.append(indent1);

                                    for (int row = 0; row < size - spaceCount; ++row) {
                                        buffer.append(indent1);
                                    }

                                    StringBuffer buffer1 = new StringBuffer(16);
                                    for (int row = 0; row < spaceCount; ++row) {
                                        buffer1.append(indent);
                                    }
                                    // The width grows with the maximum depth; for example, maximum
                                    // 3 gives width='100'.
                                    cellAttributes = "NOWRAP width='" +
                                            Integer.toString((size + 7) * 10) + '\'';
                                    Object params[] = {iconFileName};

                                    value = reportAdapter.getTagString(0, "<tt",
                                            buffer1.toString(), null, null)
                                            + reportAdapter.getTagString
                                            (ILReportAdapter.HTML_ENUM_IMG, IMG_TAG,
                                                    iconText, "</IMG>", params)
                                            + reportAdapter.getTagString(0, "<s",
                                            buffer.toString(), null, null) + reportAdapter.getTagString
                                            (ILReportAdapter.HTML_ENUM_END,
                                                    null, null, "</s></tt>", null);
                                } else if (!bServer && sourceValue.hasIcon()) {
                                    // include the cell's icon
                                    Object[] params = new Object[1];
                                    // Non-server mode: the icon image is prefixed to the value
                                    // only when the adapter returns a file name for the icon.
                                    iconFileName = reportAdapter.getIconFileName
                                            (sourceValue.getIcon().toString());
                                    params[0] = iconFileName;
                                    if (params[0] != null) {
                                        value =
                                                reportAdapter.getTagString
                                                        (ILReportAdapter.HTML_ENUM_IMG,
                                                        IMG_TAG, space, "</IMG>", params)
                                                        + reportAdapter.getStringValue(value);
                                    }
                                }
                            } else {
                                // A null cell writes an empty cell; systemStyles keeps the header
                                // style set at the top of the column loop.
                                value = "";
                            }
                        }

                        if (tbl != null) {
                            reportAdapter.writeHtmlTag(tbl,
                                    0);
                        }
                        reportAdapter.writeHtmlTag(value, systemStyles,
                                cellAttributes);
                    }
                }
                bFirstRow = false;
                // End this row of the table
                reportAdapter.writeHtmlTag(
                        ILReportAdapter.HTML_ENUM_ROW | ILReportAdapter.HTML_ENUM_END, null);
                index++;
            } while (index < getRowCount());
            // Commits only when the server path opened the transaction; setting the flag keeps the
            // finally block from aborting.
            if (!bLocalXActive) {
                m_browserObject.xCommit();
                bLocalXActive = true;
            }
        } finally {
            if (!bLocalXActive) {
                m_browserObject.xAbort();
            }
            tcm.setScrolledColumnCount(iPreviousScrolledColumnCount);
        }

        // end the table
        reportAdapter.writeHtmlTag(
                ILReportAdapter.HTML_ENUM_TABLE | ILReportAdapter.HTML_ENUM_END, null);
    }

    /**
     * Sets the source for this Browser table model. In addition to setting
     * the origin for the browser, it also deselects rows, and triggers
     * a structure event on the table model.
     * @param obj origin
     * @return boolean whether the source was set.
     */
    public final boolean setSource(Object obj) {
        // The one-argument form always does a full refresh when the origin changes.
        return setSource(obj, false);
    }

    /**
     * Sets the source for this Browser table model. In addition to setting
     * the origin for the browser, it also deselects rows, and triggers
     * a structure event on the table model.
     * @param obj origin
     * @param isRefreshIfNeeded if true, refresh browser if needed
     * @return boolean if the source was set (could be not set because the
     * origin is already set on this browser, or because of an error).
     */
    public boolean setSource(Object obj, boolean isRefreshIfNeeded) {
        boolean ret = false;
        try {
            Browser browser = getBrowser();
            ILAppObject oldObj = browser.getOrigin();
            // When the new origin equals the current one nothing happens and false is returned.
            // The cast means an argument that is not an ILAppObject throws, and that is caught
            // below.
            if (oldObj == null || !oldObj.equals((ILAppObject) obj)) {
                browser.setOrigin((ILAppObject) obj);
                if (isRefreshIfNeeded) {
                    refreshIfNeeded();
                } else {
                    refresh();
                }
                ret = true;
            }
        } catch (Throwable e) {
            // Any failure, including a failed cast, switches the model to error mode and returns
            // false, with no structure change fired from here.
            populateErrorRecord(e);
        }
        return ret;
    }

    /**
     * Returns the browser's current origin, as set by setSource.
     */
    public Object getSource() throws ILAppException {
        return getBrowser().getOrigin();
    }
}
