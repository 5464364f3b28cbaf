package com.lorlevik.intralink.component.table.sortheader;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.table.ILTableHeader;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * This is the renderer class for the ILTableHeader.
 *
 */
public class ILTableHeaderRenderer extends ILPanel
      implements TableCellRenderer
{
    static public final String TABLEHEADER_CELLBORDER = "TableHeader.cellBorder";

    protected ILTableHeader     m_browserHeader;
    protected icLabel           m_lblColumnName;
    protected icLabel           m_lblSortInfo;
    public Object m_objIndentColumn;

    /**
     * One panel is reused for every header cell. It holds the name label then the sort label,
     * centered with a 5-pixel gap.
     */
    public ILTableHeaderRenderer(ILTableHeader browserHeader)
    {
        super();
        m_browserHeader = browserHeader;
        this.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
        m_lblColumnName = new icLabel();
        this.add(m_lblColumnName);
        m_lblSortInfo = new icLabel();
        m_lblSortInfo.setIcon(ResourceManager.getImageIcon("riAscendSort"));
        m_lblSortInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.add(m_lblSortInfo);
        setBorder(BorderUIResource.getRaisedBevelBorderUIResource());
    }

    /**
     * Sets up the appropriate renderer for the cell that is
     * being passed in. If necessary, the String is cut off at the
     * end, and three periods are appended showing the user
     * that text has been cut off.
     *
     * @param table the <code>JTable</code>
     * @param value the value to assign to the cell at
     *			<code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return this renderer component
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
        String              strLabelValue = value==null ? "" : value.toString();
        Font                lblFont       = m_lblColumnName.getFont();
        FontMetrics         fmLabelFont   = m_lblColumnName.getFontMetrics(lblFont);
        // The full name width is measured before the sort number's width is taken off the
        // available room.
        int                 stringWidth   = SwingUtilities.computeStringWidth(fmLabelFont, strLabelValue);

        Rectangle clip = m_browserHeader.getHeaderRect(column);

        int sortColNo;
        // getSortColNo below 0 means the column is not sorted. Any other sort order keeps the
        // icon from the previous cell.
        if (m_browserHeader.getColumnSortingEnabled() && value != null &&
            (sortColNo=m_browserHeader.getSortColNo(value.toString())) > -1) {
          switch (m_browserHeader.getSortOrder(value.toString())) {
            case ILTableHeader.ASCEND_SORT:
              m_lblSortInfo.setIcon(ResourceManager.getImageIcon("riAscendSort"));
              break;
            case ILTableHeader.DESCEND_SORT:
              m_lblSortInfo.setIcon(ResourceManager.getImageIcon("riDescendSort"));
              break;
          }
          m_lblSortInfo.setText(""+sortColNo);
          m_lblSortInfo.setVisible(true);
          // The sort number's text width comes off the width left for the name.
          clip.width -= SwingUtilities.computeStringWidth(fmLabelFont, m_lblSortInfo.getText());
        }
        else {
          m_lblSortInfo.setVisible(false);
        }


        // Characters are added after the width of "..." until the total passes the clip, and the
        // overflowing character is dropped. With clip 50, "..." 9 and 8-pixel characters, the
        // sixth character reaches 57, so five characters plus "..." remain.
        if( stringWidth > clip.width) {
            String strTmpValueString = "...";
            int tempStringWidth =
                SwingUtilities.computeStringWidth(
                    fmLabelFont, strTmpValueString);

            int i;
            // Measure character by character.
            for( i = 0; i < strLabelValue.length(); i++) {
                int nCharWidth = fmLabelFont.charWidth(strLabelValue.charAt(i));
                tempStringWidth += nCharWidth;
                if( tempStringWidth > clip.width) {
                    break;
                }
            }

            strTmpValueString = strLabelValue.substring(0,i) +
                                strTmpValueString;
            strLabelValue = strTmpValueString;
        }

        m_lblColumnName.setText(strLabelValue);

        // Set the border depending on whether the column is the active
        // column within the detail view or not.

        if (!m_browserHeader.getColumnSortingEnabled()) {
          setBorder(UIManager.getBorder(TABLEHEADER_CELLBORDER));
          return this;
        }

        // The indent column draws lowered. An index at or past the column count also draws lowered
        // and hides the sort label. Other columns draw raised.
        if (m_objIndentColumn != null && column >= 0) {
            if( column >= table.getColumnModel().getColumnCount()) {
                setBorder(BorderUIResource.getLoweredBevelBorderUIResource());
                m_lblSortInfo.setVisible(false);
            }
            else if (m_objIndentColumn.equals(table.getColumnModel().getColumn(column).getIdentifier())) {
                setBorder(BorderUIResource.getLoweredBevelBorderUIResource());
            }
            else {
                setBorder(BorderUIResource.getRaisedBevelBorderUIResource());
            }
        }
        else {
            setBorder(BorderUIResource.getRaisedBevelBorderUIResource());
        }


        return this;
    }

    /**
     * Indent column.
     *
     * @param p_objColumnName a name of the column that is indent.
     */
    public void setIndentColumn(Object p_objColumnName) {
        m_objIndentColumn = p_objColumnName;
    }


    /**
     * Label that ignores property change listener registration.
     */
    private static class icLabel extends JLabel {
        icLabel() {
            super();
        }
        public void addPropertyChangeListener(PropertyChangeListener p_listener) {}
        public void addPropertyChangeListener(String p_strPropertyName,
                                                PropertyChangeListener p_listener) {}
    }
}
