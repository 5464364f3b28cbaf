/*
 * Holds one row per script command in three columns: break point, status and command text. Each
 * cell is an icCellValue object that supplies its own icon, text and alignment, and the shared
 * renderer draws cells from those. The watch panel moves row status through the PENDING to ABORTED
 * codes, while the custom selection model turns each row selection into a break point toggle.
 * m_iRows tracks the last row index and is checked before a row is read or changed.
 */
package com.lorlevik.intralink.scriptcomponent;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;

import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ILScriptWatchTableModel extends DefaultTableModel implements TableModel {
    /**
     * Status codes stored in icStatus and passed in by the watch panel; icStatus.getIcon maps each
     * code to an icon.
     */
    protected static final int PENDING = 0;
    protected static final int NEXT = 1;
    protected static final int EXECUTING = 2;
    protected static final int COMPLETED = 3;
    protected static final int ABORTED = 4;
    TableCellRenderer m_Renderer = new icWatchRenderer(this);
    /**
     * Index of the last row, -1 when empty; addRow and resetModel keep it in step with the data.
     */
    int m_iRows = -1;
    DefaultListSelectionModel m_lsmTable = new icDefaultListSelectionModel(this);

    public ILScriptWatchTableModel() {
        // Zero rows and three columns; single selection means each click picks one row.
        super(0, 3);
        m_lsmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public ListSelectionModel getSelectionModel() {
        return m_lsmTable;
    }

    public void resetModel() {
        // Clears the rows, the selection and the row index together, then notifies the table.
        getDataVector().removeAllElements();
        m_lsmTable.clearSelection();
        m_iRows = -1;
        fireTableDataChanged();
    }

    public TableCellRenderer getCellRenderer() {
        return m_Renderer;
    }

    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return ResourceManager.getString("scrptBreakPoint");

        case 1:
            return ResourceManager.getString("scrptStatus");

        case 2:
            return ResourceManager.getString("scrptCommands");
        }
        return "";
    }

    public void addRow(String command) {
        // Each row gets fresh cell objects, starting with no break point and PENDING status.
        m_iRows++;
        super.addRow(new Object[] {
            new icBreakPoint(), new icStatus(), new icCommand(command)
        });
    }

    public void setRowStatus(int row, int status) {
        // Rows beyond the last are ignored, so calls for a row not yet loaded do nothing.
        if (row > m_iRows)
            return;
        ((icStatus)getValueAt(row, 1)).setStatus(status);
        // Cell objects are changed in place, so the table is told explicitly which cell to
        // repaint.
        fireTableCellUpdated(row, 1);
    }

    public void setRowBreakPoint(int row, boolean breakPoint) {
        if (row > m_iRows)
            return;
        ((icBreakPoint)getValueAt(row, 0)).setBreakPoint(breakPoint);
        fireTableCellUpdated(row, 0);
    }

    public boolean isRowBreakPoint(int row) {
        // A row past the end reports no break point.
        if (row > m_iRows)
            return false;
        return ((icBreakPoint)getValueAt(row, 0)).isBreakPoint();
    }

    public boolean isCellEditable(int row, int column) {
        // No cell is editable; break points change only through selection.
        return false;
    }

    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    abstract class icCellValue {

        protected Icon getIcon() {
            return null;
        }

        protected String getText() {
            return "";
        }

        protected int getAlignment() {
            // The default alignment 0 is SwingConstants.CENTER; icCommand returns 2, which is
            // LEFT.
            return 0;
        }
    }


    class icCommand extends icCellValue {

        protected String m_strCmd;

        icCommand(String command) {
            super();
            m_strCmd = command;
        }

        protected String getText() {
            return m_strCmd;
        }

        protected int getAlignment() {
            return 2;
        }
    }


    class icBreakPoint extends icCellValue {

        protected boolean m_bIsSet;

        public void setBreakPoint(boolean set) {
            m_bIsSet = set;
        }

        public boolean isBreakPoint() {
            return m_bIsSet;
        }

        protected Icon getIcon() {
            // Only a set break point shows an icon; otherwise the cell is blank.
            return m_bIsSet ? ResourceManager.getImageIcon("riBlueBall") : null;
        }

        icBreakPoint() {
            super();
            m_bIsSet = false;
        }
    }


    class icStatus extends icCellValue {

        protected int m_iStatus;

        public void setStatus(int status) {
            m_iStatus = status;
        }

        public int getStatus() {
            return m_iStatus;
        }

        protected Icon getIcon() {
            switch (m_iStatus) {
            case 0:
                return ResourceManager.getImageIcon("riUnChecked");

            case 1:
                return ResourceManager.getImageIcon("riOperatorEQ");

            case 2:
                return ResourceManager.getImageIcon("riOperatorLVER");

            case 3:
                return ResourceManager.getImageIcon("riChecked");

            case 4:
                return ResourceManager.getImageIcon("riDefault");
            }
            // Unknown status codes show no icon.
            return null;
        }

        icStatus() {
            super();
            m_iStatus = 0;
        }
    }

    // Selecting a row toggles its break point.
    static class icDefaultListSelectionModel extends DefaultListSelectionModel {

        private final ILScriptWatchTableModel model;

        /**
         * Every selection flips that row's break point, including reselecting the same row; a lead
         * of -1 means no row and is ignored.
         */
        public void setSelectionInterval(int anchor, int lead) {
            int row = lead;
            if (row == -1)
                return;
            model.setRowBreakPoint(row, !model.isRowBreakPoint(row));
            // Only the lead row is selected, whatever anchor was given.
            super.setSelectionInterval(row, row);
        }

        icDefaultListSelectionModel(ILScriptWatchTableModel owner) {
            model = owner;
        }
    }


    static class icWatchRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

        private final ILScriptWatchTableModel model;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Every cell must be an icCellValue; its icon and alignment are applied, and false is
            // passed for selected and focus, so rows are never highlighted.
            setIcon(((icCellValue)value).getIcon());
            setHorizontalAlignment(((icCellValue)value).getAlignment());
            return super.getTableCellRendererComponent(table, ((icCellValue)value).getText(), false, false, row, column);
        }

        icWatchRenderer(ILScriptWatchTableModel owner) {
            model = owner;
        }
    }

}
