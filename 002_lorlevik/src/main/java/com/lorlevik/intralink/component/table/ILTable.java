/*
 * Runs a Swing table on ExcelTable in which one shared polymorphic cell editor and one shared
 * default renderer are attached to every model column, with the table serving as its own cell
 * initializer unless another is given. While a cell is edited, the editor component lives in
 * panels on the root pane's modal layer, so outside clicks or focus commit the edit and a resize
 * cancels it. editingStopped writes the value to the model, reports rejected values and restores
 * the row selection. Painting and layout requests are dropped while m_draw_table is false. Popup
 * menus come from the model or a group-selection fallback and are kept on screen.
 */
package com.lorlevik.intralink.component.table;

import com.lorlevik.intralink.component.ILGroupSelectionPopupMenu;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.component.table.excel.ExcelColumnModel;
import com.lorlevik.intralink.component.table.excel.ExcelScrollPane;
import com.lorlevik.intralink.component.table.excel.ExcelTable;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.component.table.renderer.ILDefaultTableCellRenderer;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable registers itself as the listener of the editor it starts, so editingStopped and
 * editingCanceled below receive the shared editor's events.
 */
public class ILTable extends ExcelTable implements CellEditorListener,
		PrintableObjectInterface, ILCellInitializer,
        javax.swing.event.PopupMenuListener {
    /**
     * Answers the shared editor's questions about values and types; setCellEditorInitializer falls
     * back to this table when none is given.
     */
    protected ILCellInitializer m_cellEditorInitializer = null;
    /**
     * The single editor attached to every model column; a new one is built on each
     * setCellEditorInitializer call.
     */
    protected TableCellEditor m_cellEditor;
    /**
     * Created once by initDefaultRenderers and reused for every column, including after header-row
     * model events.
     */
    protected ILDefaultTableCellRenderer m_cellRenderer = null;
    protected boolean m_bIsPrintable = true;
    /**
     * Wrapper built by createScrollPanel or createExcelTablePanel; until then getPanel returns the
     * table itself and setDefaultRowNumber only stores the count.
     */
    protected JComponent m_panel;
    /**
     * Saved selection mode, with -1 meaning none saved; processMouseEvent fills and restores it
     * around meta presses, and showPopup passes it to the fallback menu.
     */
    private int m_iSelectionMode = -1;

    /**
     * Backing store for putSupportingValue and getSupportingValue, keyed by string.
     */
    protected Dictionary m_CellEditDictionary;
    protected static final int DEFAULT_DEFAULT_ROWNUMBER = 5;
    /**
     * Row count that caps the wrapper's preferred height in getDefaultRowNumberSize.
     */
    protected int defaultRowNumber = DEFAULT_DEFAULT_ROWNUMBER;
    /**
     * While false, paintImmediately, revalidate and the repaint override drop their requests;
     * setDrawTable redraws when it turns back on.
     */
    protected boolean m_draw_table = true;
    /**
     * False just after a MOUSE_PRESSED, which makes valueChanged skip non-adjusting selection
     * events until another mouse event is processed.
     */
    boolean m_redraw_if_mouse_isnt_pressed = true;
    /**
     * Fallback popup, built on first need in showPopup and reused afterwards.
     */
    private ILGroupSelectionPopupMenu m_selPopupMenu;

    public ILTable(ILGenTableModel model) {
        this(model, null, null);
    }

    public ILTable(ILGenTableModel model, ILCellInitializer editInit) {
        this(model, editInit, null);
    }

    public ILTable(ILGenTableModel model, CellEditorListener editListener) {
        this(model, null, editListener);
    }

    /**
     * Order matters: super(model) builds the column model through createDefaultColumnModel, so the
     * ExcelColumnModel casts below hold; widths are set from the font before editors are attached
     * and row height adjusted.
     */
    public ILTable(ILGenTableModel model, ILCellInitializer editInit, CellEditorListener editListener) {
        super(model);
        // JTable's constructor runs initializeLocalVars before this line, so the mouse and key
        // listeners already exist here.
        m_CellEditDictionary = new Hashtable();

        FontMetrics fm = getFontMetrics(getFont());
        ((ExcelColumnModel) this.columnModel).updateColumnWidths(fm);
        setCellEditorInitializer(editInit, editListener);
        adjustRowHeight();

        // The inherited F2 binding is dropped so F2 is handled by icStartEditKeyListener, which
        // also moves focus into the editor.
        unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        initDefaultRenderers();
    }

    public JComponent getPanel() {
        return m_panel == null ? this : m_panel;
    }

    /**
     * Builds the scroll pane only once; later calls return the same one. Its minimum height is two
     * rows, and setDefaultRowNumber runs again because m_panel now exists.
     */
    public JScrollPane createScrollPanel() {
        if (false == (m_panel instanceof JScrollPane)) {
            int rowheight = 2 * getRowHeight();
            m_panel = new ExcelScrollPane(this);
            m_panel.setMinimumSize(new Dimension(0, rowheight));
            setDefaultRowNumber(defaultRowNumber);
        }
        return (JScrollPane) m_panel;
    }

    /**
     * Columns are not stretched to the width; a panel of another kind held in m_panel is replaced.
     */
    public ExcelTablePanel createExcelTablePanel() {
        if (false == (m_panel instanceof ExcelTablePanel)) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            m_panel = super.createExcelTablePanel();
            setDefaultRowNumber(defaultRowNumber);
        }
        return (ExcelTablePanel) m_panel;
    }

    /**
     * Redraws only on a false-to-true switch, since the overrides below kept nothing while off.
     * The parent must then be a JViewport, because of the cast.
     */
    public void setDrawTable(boolean draw) {

        boolean oldV = m_draw_table;
        m_draw_table = draw;

        if (oldV == false && m_draw_table == true) {
            // Called after m_draw_table is set true, so this override lets the request through.
            revalidate();
            JViewport vp = (JViewport) getParent();
            vp.repaint(vp.getVisibleRect());
        }
    }

    public void paintImmediately(int x, int y, int w, int h) {
        if (m_draw_table) {
            super.paintImmediately(x, y, w, h);
        }
    }

    public void revalidate() {
        if (m_draw_table) {
            super.revalidate();
        }
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        if (m_draw_table) {
            super.repaint(tm, x, y, width, height);
        }
    }

    /**
     * Calls on an empty table are ignored instead of reaching JTable, which rejects indices
     * outside the row range; only a single-row selection is scrolled into view.
     */
    public void setRowSelectionInterval(int index0, int index1) {
        if (getRowCount() > 0) {
            super.setRowSelectionInterval(index0, index1);
            if (index0 == index1) {
                ensureIndexIsVisible(index0);
            }
        }
    }

    /**
     * Adjusts the row height so there is enough room for the font.
     */
    protected void adjustRowHeight() {

        // Compare the font size in pixels to the row height.
        // Need to call setRowHeight to update the height.
        FontMetrics fm = getFontMetrics(getFont());
        int rowHeight = getRowHeight();
        // Example: font height 15 needs 19 pixels; a row height of 16 is raised to 19, while 22 is
        // left alone, so rows are never made shorter.
        int rowHReq = fm.getHeight() + 4;

        if (rowHeight < rowHReq) {
            setRowHeight(rowHReq);
        }
    }

    /**
     * Header columns can be dragged to new positions; insureInitialColumnSize and tableChanged
     * cast to ILTableHeader, so a replacement header must be one.
     */
    protected JTableHeader createDefaultTableHeader() {
        JTableHeader tableHeader = new ILTableHeader(columnModel);
        tableHeader.setReorderingAllowed(true);
        ((ILTableHeader)tableHeader).setUpdateTableInRealTime(false);
        return tableHeader;
    }

    /**
     * Every ExcelColumnModel cast in this class depends on this factory.
     */
    protected TableColumnModel createDefaultColumnModel() {
        return new ExcelColumnModel();
    }

    public ILCellInitializer getCellEditorInitializer() {
        return m_cellEditorInitializer;
    }

    /**
     * A null initializer makes the table its own; the listener is attached only to the newly built
     * editor, which replaces the editor on every model column.
     */
    public void setCellEditorInitializer(ILCellInitializer editInit, CellEditorListener editListener) {
        m_cellEditorInitializer = (editInit != null) ? editInit : this;
        initTableCellEditors(m_cellEditorInitializer, editListener);
    }

    protected void addMouseKeyListeners() {
        addMouseListener(new TableCellMouseListener(this));
        addKeyListener(new icStartEditKeyListener(this));
    }

    /**
     * JTable's constructor calls this, so the listeners are added before this class's own field
     * initializers run.
     */
    protected void initializeLocalVars() {
        super.initializeLocalVars();

        addMouseKeyListeners();
    }

    /**
     * A HEADER_ROW event marks a structure change: header state, widths, renderers and editors are
     * rebuilt. Any event fires the column scroll change once a header exists.
     */
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (tableHeader != null) {
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                int column = e.getColumn();
                ((ILTableHeader) tableHeader).reset();
                FontMetrics fm = getFontMetrics(getFont());
                ((ExcelColumnModel) columnModel).updateColumnWidth(column, fm);
                initDefaultRenderers();
                int i;
                // Example: column -1 with four model columns gives i = 0 and column = 3, so
                // columns 3, 2, 1 and 0 get the editor again.
                if (column >= 0) {
                    i = column; /* column -1 used to set to width all of columns */
                } else {
                    i = 0;
                    column = ((ExcelColumnModel) columnModel).getModelColumnCount() - 1;
                }
                while (column >= i) {
                    updateColumn(column--);
                }
                // Without a parent the scrollable column count is computed for a width of 0.
                calculateScrollableColumnCount((getParent() != null) ? getParent().getWidth() : 0);
                tableHeader.repaint();
            }
            fireColumnScrollChangeEvent();
        }
    }

    protected void updateColumn(int column) {
        attachCellEditor(column, m_cellEditor);
    }

    /**
     * Holds the editor component at the table's position; asking this panel for focus commits the
     * edit first.
     */
    static class icEditingGlassPanel extends JPanel {
        public icEditingGlassPanel(ILTable table) {
            super(null, false);
            this.table = table;
            setOpaque(false);
            setVisible(true);
        }

        public void requestFocus() {
            table.stopCellEditing();
            super.requestFocus();
        }

        private final ILTable table;
    }

    /**
     * Transparent layer over the whole layered pane that catches input outside the editor. Masks
     * 16 and 4 are AWT's mouse and focus event masks, so both reach the handlers below without
     * listeners.
     */
    static class icCoveringGlassPanel extends JPanel implements ComponentListener {
        public icCoveringGlassPanel(ILTable table) {
            super(null, false);
            this.table = table;
            setOpaque(false);
            setVisible(true);
            enableEvents(16L);
            enableEvents(4L);
        }

        /**
         * Being a focusable cycle root lets the layer take focus, and processFocusEvent turns that
         * focus into a committed edit.
         */
        public boolean isFocusCycleRoot() {
            return true;
        }

        public boolean isFocusTraversable() {
            return true;
        }

        protected void processFocusEvent(FocusEvent e) {
            // super is not called, so focus listeners never see
            // these events.
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                table.stopCellEditing();
            }
        }

        protected void processMouseEvent(MouseEvent e) {
            int id = e.getID();
            // No mouse event reaches super.
            if (id == MouseEvent.MOUSE_CLICKED || id == MouseEvent.MOUSE_PRESSED) {
                table.stopCellEditing();
                e.consume();
            }
        }

        /**
         * The layer matches its parent's size when attached and tracks later resizes; there must
         * be a parent when it is attached.
         */
        public void addNotify() {
            Component parent = getParent();
            setSize(parent.getSize());
            parent.addComponentListener(this);
            super.addNotify();
        }

        public void removeNotify() {
            getParent().removeComponentListener(this);
            super.removeNotify();
        }

        /**
         * The editing panel's position is computed once in add, so a resize of the parent cancels
         * the edit instead of leaving the editor misplaced.
         */
        public void componentResized(ComponentEvent e) {
            if (e.getComponent() == getParent()) {
                table.cancelCellEditing();
            }
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }

        public void componentHidden(ComponentEvent e) {
        }

        private final ILTable table;
    }

    /**
     * JTable.editCellAt sizes the editor to the cell rectangle and then adds it here. The editor
     * is moved to an editing panel placed at the table's origin on the modal layer, so cell
     * coordinates still land over the cell.
     */
    public Component add(Component comp) {
        if (comp == getEditorComponent()) {
            JLayeredPane layeredPane = getRootPane().getLayeredPane();
            JPanel glasspane = new icCoveringGlassPanel(this);
            JPanel panel = new icEditingGlassPanel(this);
            layeredPane.add(glasspane, JLayeredPane.MODAL_LAYER);
            Component cmp = this;
            Point point = new Point(getLocation());
            // The table must lie under the root pane's layered pane, or this climb reaches a null
            // parent. Example: table (0,-30), viewport (1,25), scroll pane (5,5), content and
            // layered pane (0,0) give (6,0).
            do {
                cmp = cmp.getParent();
                Point p = cmp.getLocation();
                point.translate(p.x, p.y);
            } while (cmp != layeredPane);
            panel.add(comp);
            panel.setBounds(point.x, point.y,
                    ((JComponent) getParent()).getWidth(), getHeight());
            glasspane.add(panel);
            return comp;
        } else {
            return super.add(comp);
        }
    }

    /**
     * JTable.removeEditor removes the editor here; the chain from add is undone editor, editing
     * panel, then covering layer from the layered pane.
     */
    public void remove(Component comp) {
        if (comp == getEditorComponent()) {
            Container c = comp.getParent();
            if (c != null && c != this) {
                c.remove(comp);
                Container parent = c.getParent();
                if (parent != null && parent != this) {
                    parent.remove(c);
                    Container cont = parent.getParent();
                    if (cont != null) {
                        cont.remove(parent);
                    }
                }
            }
        } else {
            super.remove(comp);
        }
    }

    /**
     * A column index with no model column is skipped.
     */
    protected void attachCellEditor(int column, TableCellEditor cellEditor) {
        TableColumn colM = ((ExcelColumnModel) columnModel).getModelColumn(column);
        if (colM != null) {
            colM.setCellEditor(cellEditor);
        }
    }

    protected void initTableCellEditors(ILCellInitializer init, CellEditorListener editListener) {
        m_cellEditor = new ILPolymorphicCellEditor(init);
        if (editListener != null) {
            m_cellEditor.addCellEditorListener(editListener);
        }
        int colCount = ((ExcelColumnModel) columnModel).getModelColumnCount();

        // Counts down from the last model column to 0, covering each column once.
        for (int i = colCount; --i >= 0;) {
            attachCellEditor(i, m_cellEditor);
        }
    }

    /**
     * Stops the table cell editor.
     */
    public boolean stopCellEditing() {
        // Uses JTable's active-editor field, so it reports true when nothing is being edited and
        // otherwise returns the editor's verdict.
        TableCellEditor e = cellEditor;
        boolean isStop = true;
        if (null != e) {
            isStop = e.stopCellEditing();
        }
        return isStop;
    }

    /**
     * Cancels the table cell editor.
     */
    public void cancelCellEditing() {
        TableCellEditor e = cellEditor;
        if (null != e) {
            e.cancelCellEditing();
        }
    }

    /**
     * Initializes the default renderers.
     */
    protected void initDefaultRenderers() {
        // Runs from the constructor and again on each header-row event, so renderers are reset to
        // the shared one after structure changes.
        if (m_cellRenderer == null) {
            m_cellRenderer = new ILDefaultTableCellRenderer(false);
        }
        
        int colCount = ((ExcelColumnModel) columnModel).getModelColumnCount();

        for (int i = 0; i < colCount; i++) {
            setColumnRenderer(i, m_cellRenderer);
        }
    }

    /**
     * Long text becomes a wrapped HTML tooltip. Example: 60 characters with no Graphics are
     * estimated at 540 pixels, over 500; a visible width of 300 halves to 150, raised to the 200
     * minimum.
     */
    public String getToolTipForCell(String displayString) {
        if (displayString != null) {
            int length = displayString.length();
            if (length > 40) {
                Graphics g = getGraphics();
                if (g != null) {
                    length = SwingUtilities.computeStringWidth(g.getFontMetrics(), displayString);
                    g.dispose();
                } else {
                    length = length * 9;
                }
                Rectangle visRect = getVisibleRect();
                if (length > 500 || length > visRect.width) {
                    int size = visRect.width / 2;
                    if (size > 500) {
                        size = 500;
                    } else if (size < 200) {
                        size = 200;
                    }
                    displayString = "<html><table width='" + size + "'><tr><td>"
                            + displayString + "</td></tr></table></html>";
                }
            } else if (displayString.length() == 0 || displayString.trim().length() == 0) {
                displayString = null;
            }
        }
        return displayString;
    }

    /**
     * Only changes the show state of the shared renderer; it creates nothing and does nothing
     * before the renderer exists.
     */
    public void initDefaultRenderers(boolean showState) {
        if (m_cellRenderer != null) {
            m_cellRenderer.setShowState(showState);
        }
    }

    /**
     * Sets the table column renderer.
     * 
     * @param index The column index of the renderer
     * @param cellRender The renderer for specific column.
     */
    public void setColumnRenderer(int index, TableCellRenderer cellRender) {
        ((ExcelColumnModel) columnModel).getModelColumn(index).setCellRenderer(cellRender);
    }

    /**
     * Invoked when editing is canceled. The editor object is discarded and the
     * cell is rendered once again.
     */
    public void editingCanceled(ChangeEvent e) {
        // Focus goes back to the table because the editor it held has just been removed.
        removeEditor();
        requestFocus();
    }

    /**
     * Invoked when editing is finished. The changes are saved and the editor
     * object is discarded.
     */
    public void editingStopped(ChangeEvent e) {
        // Events arriving when no cell is being edited are ignored.
        if (editingRow < 0 || editingColumn < 0) {
            return;
        }

        CellEditor editor = (CellEditor) e.getSource();
        if (editor != null) {
            Object value = editor.getCellEditorValue();
            // The selected row is saved before the write and reapplied if the write moved the
            // selection.
            int selrowindex = getSelectedRow();
            try {
                setValueAt(value, editingRow, editingColumn);
            } catch (IllegalArgumentException exc) {
                String errMsg = exc.getMessage();
                ILMessageBox.showMessage(this, errMsg,
                        ResourceManager.getString("lblError"),
                        0);
            }

            if (selrowindex != getSelectedRow()) {
                getSelectionModel().setSelectionInterval(selrowindex, selrowindex);
            }
            removeEditor();
            requestFocus();
        }
    }

    public void removeEditor() {
        if (getCellEditor() != null) {
            // An editor larger than its cell paints outside it, so the area it covered, from the
            // cell origin at the editor's size, is repainted 5 ms later; super then triggers
            // remove.
            Rectangle cellRect = getCellRect(editingRow, editingColumn, false);
            Component component = getEditorComponent();
            if (component != null) {
                Dimension size = component.getSize();
                if (cellRect.width < size.width || cellRect.height < size.height) {
                    repaint(5L, cellRect.x, cellRect.y, size.width, size.height);
                }
            }
            super.removeEditor();
        }
    }

    /**
     * The popup trigger is checked on both press and release because platforms differ in which of
     * the two reports it.
     */
    static class TableCellMouseListener extends MouseAdapter {
        private final ILTable table;

        TableCellMouseListener(ILTable table) {
            this.table = table;
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                doPopup(e);
            }
        }

        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                doPopup(e);
            }
        }

        protected void doPopup(MouseEvent e) {
            table.showPopup(e.getX(), e.getY());
            e.consume();
        }
    }

    static class icStartEditKeyListener extends KeyAdapter {
        private final ILTable table;

        private icStartEditKeyListener(ILTable table) {
            this.table = table;
        }

        public void keyPressed(KeyEvent e) {
            int mask;
            int keyCode;
            int selrow;
            int selcol;

            mask = e.getModifiers();
            keyCode = e.getKeyCode();
            // F2 with no modifiers edits the selected cell and moves focus into the editor; the
            // key is consumed only if editing started.
            if (keyCode == KeyEvent.VK_F2 && mask == 0) {
                selrow = table.getSelectedRow();
                if (selrow >= 0) {
                    selcol = table.getSelectedColumn();
                    if (selcol >= 0) {
                        if (table.editCellAt(selrow, selcol, e)) {
                            Component editor = table.getEditorComponent();
                            editor.requestFocus();
                            e.consume();
                        }
                    }
                }
            } else if (keyCode == KeyEvent.VK_F10 && mask == KeyEvent.SHIFT_MASK) {

                selrow = table.getSelectedRow();
                if (selrow < 0) {
                    selrow = 0;
                }
                selcol = table.getSelectedColumn();
                if (selcol < 0) {
                    selcol = 0;
                }
                Rectangle cellRect = table.getCellRect(selrow, selcol, true);
                table.showPopup(cellRect.x, cellRect.y + cellRect.height);
                e.consume();
            }
        }
    }

    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        // Adjusting events always pass, while non-adjusting ones are held back just after a mouse
        // press.
        if (m_redraw_if_mouse_isnt_pressed
                || e.getValueIsAdjusting()) {
            super.valueChanged(e);
        }
    }

    public void setPrintEnabled(boolean bState) {
        m_bIsPrintable = bState;
    }

    public boolean isPrintEnabled() {
        return m_bIsPrintable;
    }

    /**
     * Writes a text dump of view columns and rows. A null cell prints nothing and no separator, so
     * "a", "b", null prints "a , b , " and "a", null, "c" prints "a , c".
     */
    public void printObject(PrintWriter pw) {
        if (false == isPrintEnabled()) {
            return;
        }

        pw.println("ILTable: [START]");

        int colCount = getColumnCount();
        int rowCount = getRowCount();

        pw.println("   " + ResourceManager.getString("lblColumnCount") + ": " + colCount);
        TableModel tm = getModel();

        // The table configuration name is written only for ILBrowserTableModel models.
        if (tm instanceof ILBrowserTableModel) {
            TableConfig tc = ((ILBrowserTableModel) tm).getTableConfig();
            pw.println("   " + ResourceManager.getString("lblTableConfig") + ": " + tc.getName());
        }

        for (int i = 0; i < colCount; i++) {
            pw.println("   " + ResourceManager.getString("lblColumn") + ": " + getColumnName(i));
        }

        pw.println("   " + ResourceManager.getString("lblRowInfo") + "[START]");
        pw.println("   " + ResourceManager.getString("lblRowCount") + ": " + rowCount);

        for (int r = 0; r < rowCount; r++) {
            pw.print("   " + ResourceManager.getString("lblRow") + "[" + r + "] : ");

            for (int c = 0; c < colCount; c++) {
                Object val = getValueAt(r, c);
                if (val != null) {
                    pw.print(val.toString());
                    if (c < colCount - 1) {
                        pw.print(" , ");
                    }
                }
            }

            pw.println(" ");
        }

        pw.println("   " + ResourceManager.getString("lblRowInfo") + "[END]");
        pw.println("ILTable: [END]");
        pw.flush();
    }

    /**
     * The reference's row and column go straight to the model with no view-to-model conversion;
     * references of other kinds give null.
     */
    public Object getCellInitialValue(ILCellReference objRef) {
        Object value = null;

        if (objRef instanceof ILTableCellReference) {
            int col = ((ILTableCellReference) objRef).getColumn();
            int row = ((ILTableCellReference) objRef).getRow();
            value = ((ILGenTableModel) dataModel).getValueAt(row, col);
        }

        return value;
    }

    /**
     * The table supplies no option lists.
     */
    public Object[] getCellOptionList(ILCellReference objRef) {
        return null;
    }

    public int getCellType(ILCellReference objRef) {
        int iType = 0;

        // The reference is cast without a check, so only ILTableCellReference instances are
        // accepted; a missing column definition gives type 0.
        ILColumnDefinition cd = ((ILGenTableModel) dataModel).getColumnDefinition(((ILTableCellReference) objRef).getColumn());

        if (cd != null) {
            iType = cd.getColumnDataType();
        }

        return iType;
    }

    public int getCellRestrictionsType(ILCellReference objRef) {
        int iType = 0;

        // Same lookup as getCellType, but returns the definition's column type as the restriction
        // type, 0 when undefined.
        ILColumnDefinition cd = ((ILGenTableModel) dataModel).getColumnDefinition(((ILTableCellReference) objRef).getColumn());

        if (cd != null) {
            iType = cd.getColumnType();
        }

        return iType;
    }

    public void putSupportingValue(String key, Object value) {
        // Hashtable refuses null keys and values with a NullPointerException.
        m_CellEditDictionary.put(key, value);
    }

    public Object getSupportingValue(String key) {
        return m_CellEditDictionary.get(key);
    }

    /**
     * Relies on the header being an ILTableHeader, as createDefaultTableHeader makes.
     */
    public void insureInitialColumnSize() {
        ((ILTableHeader) getTableHeader()).resizeColumns();
    }

    public void setDefaultRowNumber(int number) {
        int oldValue = defaultRowNumber;
        defaultRowNumber = number;
        // Without a wrapper only the count is stored; the create methods apply it once the wrapper
        // exists.
        if (m_panel != null) {
            m_panel.setPreferredSize(getDefaultRowNumberSize());
        }
    }

    public int getDefaultRowNumber() {
        return defaultRowNumber;
    }

    protected Dimension getDefaultRowNumberSize() {
        // Example: row height 20, margin 1 and 5 rows give 105; a preferred height of 300 is cut
        // to 105, a lower height is kept, and width is never changed.
        int nHeight = (getRowHeight() + getRowMargin()) * defaultRowNumber;
        Dimension size = super.getPreferredSize();
        if (m_panel != null) {
            size = m_panel.getPreferredSize();
        }
        if (size.height > nHeight) {
            size.height = nHeight;
        }
        return size;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    /**
     * showPopup adds this listener on each showing, so it is removed on each close; focus returns
     * to the table only if the popup held it.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JPopupMenu popup = (JPopupMenu) e.getSource();
        popup.removePopupMenuListener(this);
        if (popup.hasFocus()) {
            requestFocus();
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    protected void showPopup(int x, int y) {

        // The model's popup is preferred; the group-selection menu is used only when the model
        // offers none and a selection mode is known.
        JPopupMenu popup = ((ILGenTableModel) getModel()).getPopupMenu();

        if (m_iSelectionMode == -1) {
            m_iSelectionMode = getSelectionModel().getSelectionMode();
        }

        if (null == popup && m_iSelectionMode != -1) {
            try {
                if (m_selPopupMenu == null) {
                    m_selPopupMenu = new ILGroupSelectionPopupMenu(this);
                }
                m_selPopupMenu.setSelectionMode(m_iSelectionMode);
                m_selPopupMenu.updateState();
                popup = m_selPopupMenu;
            } catch (Exception ex) {
                popup = null;
            }
        }

        //still no popup, no need to show popup
        if (null != popup) {
            Dimension d = popup.getPreferredSize();
            if (d != null) {
                Dimension dims = getToolkit().getScreenSize();
                Point loc = getLocationOnScreen();

                // The popup is moved to stay 35 pixels from the right screen edge. Example: screen
                // 1280, popup 200, table at x 900, click x 250 gives 1385, so x becomes 145; it
                // never goes below 35.
                if ((x + d.width + loc.x + 35) >= dims.width) {
                    x = dims.width - d.width - loc.x - 35;
                    if (x < 35) {
                        x = 35;
                    }
                }

                // Same rule vertically with a 30-pixel margin and a floor of 30.
                if ((y + d.height + loc.y + 30) >= dims.height) {
                    y = dims.height - d.height - loc.y - 30;
                    if (y < 30) {
                        y = 30;
                    }
                }
            }
            popup.addPopupMenuListener(this);
            popup.show(this, x, y);
            popup.requestFocus();
        }
    }

    protected void processMouseEvent(java.awt.event.MouseEvent e) {
        int id = e.getID();

        // With the meta flag set, as for a right button, the mode is saved on press and -1 is
        // tried; if the selection model rejects it, the saved mode is cleared, release restores
        // nothing and showPopup reads the mode again.
        if (e.isMetaDown()) {
            ListSelectionModel sm = getSelectionModel();
            if (id == MouseEvent.MOUSE_PRESSED) {
                m_iSelectionMode = sm.getSelectionMode();
                try {
                    sm.setSelectionMode(-1);
                } catch (IllegalArgumentException iae) {
                    m_iSelectionMode = -1;
                }
            } else {
                if (m_iSelectionMode != -1) {
                    sm.setSelectionMode(m_iSelectionMode);
                }
            }
        }

        super.processMouseEvent(e);

        // Set after dispatch, so each event is judged by the flag left by the previous mouse
        // event.
        m_redraw_if_mouse_isnt_pressed = (id != MouseEvent.MOUSE_PRESSED);
    }
}
