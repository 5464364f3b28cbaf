/*
 * Shows the events of a WSFrameEventsTableModel as a read-only table with no row selection and no
 * popup. The type column is drawn as an icon with a tooltip chosen by the first digit of the type
 * value. Every other column shows text, with a tooltip taken from the table's getToolTipForCell
 * for that cell's text.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WSFramesTable extends ILTable {


    private static class icWSRenderer extends DefaultTableCellRenderer {
        private final WSFramesTable table;

        public icWSRenderer(WSFramesTable table) {
            this.table= table;
            // A non-null tooltip registers the renderer with Swing's tooltip manager, so
            // getToolTipText below is asked for each cell.
            setToolTipText("");
        }

        public String getToolTipText() {
            return table.getToolTipForCell(getText());
        }
    }


    private static class icWSTypeRenderer extends DefaultTableCellRenderer {
        public icWSTypeRenderer() {
            setHorizontalAlignment(CENTER);
        }

        protected void setValue(Object value) {
            // The text is cleared so only the icon appears.
            super.setValue(null);
            String tip;
            ImageIcon icon;
            // The value must be non-empty; its first character picks the case, for example "3"
            // gives 3 and the undo icon. Any other digit or character shows no icon and the
            // tooltip "?".
            switch(value.toString().charAt(0)-'0')
            {
                case 1:       
                    tip = ResourceManager.getString("lblCurrent");
                    icon = ResourceManager.getImageIcon("riGreenBall"); 
                    break;
                case 2:
                    tip = ResourceManager.getString("lblWSBRedo");
                    icon = ResourceManager.getImageIcon("riRedo");
                    break;
                case 3:
                    tip   = ResourceManager.getString("lblWSBUndo");
                    icon  = ResourceManager.getImageIcon("riUndo");
                    break;
                default:
                    tip   = "?";
                    icon  = null;
                    break;
            }
            setIcon (icon);
            setToolTipText (tip);
        }
    }


    public WSFramesTable(WSFrameEventsTableModel m) {
        super(m);

        TableColumnModel cm= getColumnModel();
        // The model needs at least three columns, the type column plus two header columns, for
        // these lookups to succeed.
        TableColumn col= cm.getColumn(0);
        col.setMaxWidth(40);
        col.setResizable (false);
        col.setCellRenderer (new icWSTypeRenderer());

        col= cm.getColumn(1);
        col.setMaxWidth(140);
        col.setPreferredWidth(120);

        col= cm.getColumn(2);
        col.setMaxWidth(300);
        col.setPreferredWidth(140);

        icWSRenderer toolTipRenderer= new icWSRenderer(this);
        // From column 1 on, all columns share one tooltip renderer.
        for(int i= 1;i < cm.getColumnCount();i++) {
            col= cm.getColumn(i);
            col.setCellRenderer(toolTipRenderer);
        }

        setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
        getTableHeader().setReorderingAllowed(false);
        setRowSelectionAllowed(false);
        defaultRowNumber= 17;
    }

    /**
     * Left empty, so no default renderers are installed; every column uses a renderer set in the
     * constructor.
     */
    protected void initDefaultRenderers() {
    }

    protected Dimension getDefaultRowNumberSize() {
        Dimension prefDim= super.getDefaultRowNumberSize();
        // Keeps the height from ILTable but fixes the preferred width at 800.
        prefDim.width= 800;
        return prefDim;
    }

    /**
     * Left empty, so this table never shows a popup.
     */
    protected void showPopup(int x, int y) {
    }

}
