/*
 * Renders JTable cells as an opaque label. setValue turns the cell value, which may be wrapped in
 * a TblCellValue, into an icon and text. adjustForegroundAndBackground then picks the font, border
 * and colors, and paintComponent draws a dashed line after an indented icon. When a cell has no
 * focus, no selection, no icon and no text, a shared empty component is returned instead of this
 * label. The borders and dashed stroke are static and shared by every instance. Colors the caller
 * sets are remembered as the unselected colors, while the per-cell color changes go through the
 * superclass so they do not overwrite them.
 */
package com.lorlevik.intralink.component.table.renderer;

import com.lorlevik.intralink.ila.DateTime;
import com.lorlevik.intralink.ila.ILIcon;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILBooleanFormat;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class ILDefaultTableCellRenderer extends JLabel implements TableCellRenderer, Serializable {
    // shared empty component returned for cells that have nothing to show
    private static Component s_stubRenderer = new icNothingComponent();

    /**
     * Both borders are created by the first constructor call only, because of the null checks, and
     * later instances reuse them.
     */
    protected static Border doFocusBorder;
    protected static Border noFocusBorder;
    /**
     * Dash pattern of 2 pixels drawn and 1 pixel skipped, applied in paintComponent.
     */
    protected static BasicStroke bsDashed;
    /**
     * When true, cells that cannot be edited get the inactive caption colors instead of the normal
     * ones.
     */
    protected boolean m_bShowState = false;

    /**
     * Colors passed to setForeground and setBackground. A null value makes
     * adjustForegroundAndBackground fall back to the table's own colors.
     */
    private Color unselectedForeground;
    private Color unselectedBackground;
    private Color noneditableBackground = SystemColor.inactiveCaption;
    private Color noneditableForeground = SystemColor.inactiveCaptionText;

    public ILDefaultTableCellRenderer() {
        this(true);
    }

    public ILDefaultTableCellRenderer(boolean p_bShowState) {
        super();
        if( doFocusBorder == null) {
            doFocusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
        }
        if( noFocusBorder == null ) {
            noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        }
        if( bsDashed == null ) {
            bsDashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] {2.0f, 1.0f}, 0.0f);
        }

        m_bShowState = p_bShowState;
        // The label must be opaque so that the chosen background is actually painted behind the
        // cell.
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    // ************************************************************************
    // Overrides of JLabel methods.
    // ************************************************************************
    public void addPropertyChangeListener(PropertyChangeListener p_listener) { }
    /**
     * Both registration overloads do nothing, so no listener is ever added to this renderer.
     */
    public void addPropertyChangeListener(String p_strPropertyName, PropertyChangeListener p_listener) { }
    /**
     * Besides setting the color, this saves it as the unselected color. Per-cell painting calls
     * super.setForeground directly so the saved value survives.
     */
    public void setForeground(Color p_color) {
            super.setForeground(p_color);
            unselectedForeground = p_color;
    }
    public void setBackground(Color p_color) {
        super.setBackground(p_color);
        unselectedBackground = p_color;
    }
    /**
     * Clearing both saved colors to null after a look-and-feel change makes unselected cells use
     * the table's colors again.
     */
    public void updateUI() {
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }
    // ************************************************************************

    public void setShowState(boolean p_bShowState) {
        m_bShowState = p_bShowState;

    }

    /**
     * Passing selected-or-focused as the focus flag means a selected empty cell still renders as
     * this label, with selection colors, rather than as the stub.
     */
    public Component getTableCellRendererComponent(JTable p_table, Object p_value, boolean p_bSelected, boolean p_bFocused, int p_nRow, int p_nColumn) {
        if ( ! setValue(p_value, p_bSelected || p_bFocused)) {
            return s_stubRenderer;
        }
        adjustForegroundAndBackground(p_table, p_value, p_bSelected, p_bFocused, p_nRow, p_nColumn);
        return this;
    }

    protected void adjustForegroundAndBackground(JTable p_table, Object p_value, boolean p_bSelected, boolean p_bFocused, int p_nRow, int p_nColumn) {
        setFont(p_table.getFont());
        setBorder(p_bFocused ? doFocusBorder : noFocusBorder);
        Color foreground;
        Color background;
        // The whole disjunction sits inside the parentheses, so m_bShowState gates both tests.
        // Non-editable colors apply when the TblCellValue reports itself non-editable, or when the
        // table reports the cell non-editable.
        if (m_bShowState
                && (p_value instanceof TblCellValue
                        && !((TblCellValue) p_value).isCellEditable()
            || !p_table.isCellEditable(p_nRow, p_nColumn))) {
            // set non-editable colors
            foreground = noneditableForeground;
            // A selected non-editable cell keeps the non-editable foreground but takes the table's
            // selection background.
            background = p_bSelected ? p_table.getSelectionBackground()
                    : noneditableBackground;
        } else {
            // Selection colors win, then the saved unselected colors, then the table's colors.
            foreground = p_bSelected ? p_table.getSelectionForeground()
                   : unselectedForeground != null ? unselectedForeground
                           : p_table.getForeground();
            background = p_bSelected ? p_table.getSelectionBackground()
                   : unselectedBackground != null ? unselectedBackground
                           : p_table.getBackground();
        }

        // The colors go through super so the saved unselected colors are not replaced.
        super.setForeground(foreground);
        super.setBackground(background);
    }

    /**
     * Returns false when there is nothing to show. For example, a null value that is not focused
     * gives false, and so does an empty string without an icon.
     */
    protected boolean setValue(Object p_objValue, boolean p_focus) {
        Icon icon = null;

        if (p_objValue instanceof TblCellValue) {
            int iconId = -1;
            if( ((TblCellValue)p_objValue).hasIcon() ){
                ILIcon ilicon = ((TblCellValue)p_objValue).getIcon();
                iconId = ilicon.getIconId();
                // Icon ids 53 to 55 inclusive put the text before the icon and keep the id. Every
                // other id is reset to -1 and puts the text after the icon.
                if( 53 <= iconId &&
                    iconId <= 55){
                    setHorizontalTextPosition(LEADING);
                } else {
                    iconId = -1;
                    setHorizontalTextPosition(TRAILING);
                }
                // The resource name is "riExt" followed by the icon's string form. If the lookup
                // yields null, the wrapped value may still supply an icon below.
                icon = ResourceManager.getImageIcon("riExt" + ilicon.toString());
            }

            p_objValue = ((TblCellValue)p_objValue).getValue();
            // A wrapped value that is itself an Icon is shown as the icon, with no text.
            if (icon == null && p_objValue instanceof Icon) {
                icon = (Icon)p_objValue;
                p_objValue = null;
            } else if (iconId != -1){
                // icon lego
                if(p_objValue instanceof Integer){
                    // An Integer becomes an indent of 16 pixels per step, so 3 gives a gap of 48.
                    // The text becomes a single space, which paintComponent looks for.
                    setIconTextGap(((Integer)p_objValue).intValue()*16);
                    p_objValue = " ";
                } else {
                    setIconTextGap(4);
                  }
            } else {
                // The gap is reset to 4 because the same label is reused for the next cell and
                // would otherwise keep an indent gap.
                setIconTextGap(4);
            }
        }

        if (p_focus || icon != null || p_objValue != null) {
            String strText = getValueAsText( p_objValue);

            // Checking the text again drops values whose formatted text is empty.
            if (p_focus || icon != null || strText.length() != 0) {
                setIcon(icon);
                setText(strText);

                return true;
            }
        }
        return false;
    }

    /**
     * Formats by runtime type. Dates, DateTime, Double and Boolean use the project formatters,
     * other objects use toString, and null gives an empty string.
     */
    public static String getValueAsText(Object p_objValue) {
        String strText = "";
        if( p_objValue instanceof Date) {
            strText = ILDateFormat.makeStringFromDate( (Date) p_objValue);
        } else if( p_objValue instanceof DateTime) {
            strText = ILDateFormat.makeStringFromDate( (DateTime) p_objValue);
        } else if( p_objValue instanceof Double) {
            strText = ILFloatFormat.makeStringFromFloat( ((Double) p_objValue).doubleValue());
        } else if( p_objValue instanceof Boolean) {
            strText = ILBooleanFormat.makeStringFromBoolean( (Boolean) p_objValue);
        } else if( null != p_objValue) {
            strText = p_objValue.toString();
        }

        return strText;
    }

    protected Color getNonEditableForeground() {
        return noneditableForeground;
    }
    protected Color getNonEditableBackground() {
        return noneditableBackground;
    }
    protected Color getUnselectedForeground() {
        return unselectedForeground;
    }
    protected Color getUnselectedBackground() {
        return unselectedBackground;
    }

    public void paintComponent(Graphics p_grfx) {
        super.paintComponent(p_grfx);
        Graphics2D grfx2d = (Graphics2D) p_grfx;
        // The dashed stroke is set on the graphics before the line is drawn.
        grfx2d.setStroke(bsDashed);

        // dashed line after an indented lego icon
        Icon icon = getIcon();
        // This matches the state setValue builds for an indented icon: a non-null icon, text
        // before the icon, and the text " ".
        if((icon != null) &&
           (getHorizontalTextPosition() == LEADING) &&
           (getText().equals(" "))){

            Dimension size = getSize();
            int x = size.width;
            int y = size.height;
            // The line starts past the gap, the icon, the left inset and one space width. For
            // example, with gap 32, icon 16, inset 1 and a space 4 wide, it starts at x 53 and
            // runs to the right edge at half the height.
            int deltaX = getIconTextGap() + icon.getIconWidth() + 
                        getInsets().left + 
                        p_grfx.getFontMetrics().charWidth(' ');
            int deltaY = y/2;

            p_grfx.setColor(getForeground());
            p_grfx.drawLine(deltaX, deltaY, x-1, deltaY);
        }
    }

    /**
     * The stub paints nothing, so an empty cell shows only what the table paints beneath it.
     */
    private static class icNothingComponent extends JComponent {
        public void paint(Graphics p_grfx) { }
    }

}
