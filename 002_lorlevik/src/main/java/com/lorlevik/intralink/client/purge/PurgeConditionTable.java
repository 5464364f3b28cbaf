/*
 * Shows a condition table model in a scrolling table whose header can be neither resized nor
 * reordered, with its selection held in a caller-supplied selection model. resizeColumns fixes the
 * widths of the first two columns. When an operator width is given, it also installs an icon
 * renderer for the operator column and editors for the operator and value columns, all driven by
 * the table model acting as an ILCellInitializer.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILEmbeddedFilterComboBoxEditor;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.component.table.renderer.ILIconCellRenderer;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PurgeConditionTable extends ILTable {

    /**
     * Creates new table with the given table model and controls its
     * selection by the given selection model. No cell initializer is passed.
     */
    public PurgeConditionTable(final ILTableModel conditionTableModel,
            final ListSelectionModel conditionTableSelectionModel) {
        // Delegates with a null cell initializer.
        this(conditionTableModel, null, conditionTableSelectionModel);
    }

    public PurgeConditionTable(final ILTableModel conditionTableModel,
            final ILCellInitializer cellInit,
            final ListSelectionModel conditionTableSelectionModel) {

        super(conditionTableModel, cellInit);

        createScrollPanel();

        // Using the caller's selection model lets the owning dialog see which condition row is
        // selected.
        setSelectionModel(conditionTableSelectionModel);
        setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
        tableHeader.setResizingAllowed(false);
        tableHeader.setReorderingAllowed(false);

    }

    /**
     * Sets the column widths.
     */
    public void resizeColumns(int firstColumnWidth, int secondColumnWidth) {

        TableColumnModel columnModel = getColumnModel();
        TableColumn firstColumn;
        TableColumn secondColumn;

        // A width of 0 means leave that column as it is.
        if (0 != firstColumnWidth) {
            firstColumn = columnModel.getColumn(0);
            firstColumn.setPreferredWidth(firstColumnWidth);
            firstColumn.setWidth(firstColumnWidth);
            firstColumn.setMinWidth(firstColumnWidth);
            // Making minimum, maximum and preferred width equal pins the column, so under
            // AUTO_RESIZE_LAST_COLUMN only the value column absorbs size changes.
            firstColumn.setMaxWidth(firstColumnWidth);
        }

        if (0 != secondColumnWidth) {

            secondColumn = columnModel.getColumn(1);
            secondColumn.setPreferredWidth(secondColumnWidth);
            secondColumn.setWidth(secondColumnWidth);
            secondColumn.setMinWidth(secondColumnWidth);
            secondColumn.setMaxWidth(secondColumnWidth);

            // Set operator renderer and editors
            setColumnRenderer(1, new ILIconCellRenderer());
            // getModel() must implement ILCellInitializer here or the cast throws; callers passing
            // 0 as the second width never reach this cast.
            secondColumn.setCellEditor(new ILPolymorphicCellEditor((ILCellInitializer) getModel()));
            columnModel.getColumn(2).setCellEditor(new ILEmbeddedFilterComboBoxEditor((ILCellInitializer) getModel()));
        }

    }

}
