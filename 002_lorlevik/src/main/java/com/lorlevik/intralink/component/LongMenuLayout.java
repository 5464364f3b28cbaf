/*
 * Lays out a container's components as equal cells filled column by column, sized to fit within
 * half the screen. When the items outnumber the cells, it adds two arrow buttons to the container
 * itself, named with ACTION_LESS and ACTION_MORE. The buttons take the top-left and bottom-right
 * cells, and the container shows a window of items starting at a "from" index that the buttons
 * scroll. preferredLayoutSize computes the rows and columns and layoutContainer reads them back,
 * so sizing must happen before layout. That state and "from" live as client properties on the
 * parent, which must be a JComponent, so one instance can serve several containers.
 */
package com.lorlevik.intralink.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;

public class LongMenuLayout implements LayoutManager, ActionListener
{
    public static final String ENSURE_VISIBLE = "ensure_visible";

    static final String ACTION_MORE = "more";
    static final String ACTION_LESS = "less";

    static final String ROWS_PROPERTY = "rows.layout";
    static final String COLS_PROPERTY = "cols.layout";
    static final String FROM_PROPERTY = "from.layout";


    private static void setIntProperty(Container parent, String name, int value)
    {
        ((JComponent)parent).putClientProperty(name, new Integer(value));
    }

    /**
     * Returns -1 when the property is missing or is not an Integer.
     */
    private static int getIntProperty(Container parent, String name)
    {
        Object p_data = ((JComponent)parent).getClientProperty(name);
        int value = -1;
        if (p_data instanceof Integer)
            value = ((Integer) p_data).intValue();
        return value;
    }

    private static void setRows(Container parent, int rows)
    {
        setIntProperty(parent, ROWS_PROPERTY, rows);
    }

    private static int getRows(Container parent)
    {
        return getIntProperty(parent, ROWS_PROPERTY);
    }

    private static void setCols(Container parent, int cols)
    {
        setIntProperty(parent, COLS_PROPERTY, cols);
    }

    private static int getCols(Container parent)
    {
        return getIntProperty(parent, COLS_PROPERTY);
    }

    public static void setFrom(Container parent, int from)
    {
        setIntProperty(parent, FROM_PROPERTY, from);
    }

    /**
     * An unset from is treated as 0.
     */
    private static int getFrom(Container parent)
    {
        int from = getIntProperty(parent, FROM_PROPERTY);
        return from < 0 ? 0 : from;
    }

    /**
     * Names are compared by reference, so only components whose name is the very same String
     * instance as a button constant count; the buttons made by addButtons qualify.
     */
    private static boolean hasButtons(Container parent)
    {
        boolean has_buttons = false;
        Component [] comps = parent.getComponents();
        for (int i = comps.length; i-- > 0;)
        {
            Object name = comps[i].getName();
            if (name == ACTION_MORE || name == ACTION_LESS)
            {
                has_buttons = true;
                break;
            }
        }
        return has_buttons;
    }

    /**
     * Both buttons are appended after the components present at that point, so those items keep
     * their indices.
     */
    private static void addButtons(Container parent, ActionListener actionListener)
    {
        BasicArrowButton btnLess = new BasicArrowButton(javax.swing.SwingConstants.NORTH);
        btnLess.setName(ACTION_LESS);
        btnLess.addActionListener(actionListener);
        parent.add(btnLess);

        BasicArrowButton btnMore = new BasicArrowButton(javax.swing.SwingConstants.SOUTH);
        btnMore.setName(ACTION_MORE);
        btnMore.addActionListener(actionListener);
        parent.add(btnMore);
    }

    /**
     * Counts only items, subtracting the two buttons when they are present.
     */
    private static int getComponentCount(Container parent)
    {
        int count = parent.getComponentCount();
        if (hasButtons(parent))
            count -= 2;
        return count;
    }

    private static void updateFrom(Container parent, int from)
    {
        setFrom(parent, from);
        parent.invalidate();
        parent.validate();
    }

    /**
     * A page advances by rows*cols - 2 items, because two cells hold the buttons; for example, 5
     * rows by 2 columns scroll 8 items. Only the backward move is clamped at 0 here;
     * layoutContainer pulls an overshooting forward value back so the last page is full.
     */
    private static void scrollLayout(Container parent, boolean next)
    {
        int from = getFrom(parent);
        int rows = getRows(parent);
        int cols = getCols(parent);
        int page = rows * cols - 2;
        if (next)
            from += page;
        else
        {
            from -= page;
            if (from < 0)
                from = 0;
        }
        updateFrom(parent, from);
    }



    /** Scrolls so that the specified component is visible.
     *  @param name Name of the layout constraint. If it is not equal to LongMenuLayout.ENSURE_VISIBLE
     *              the method does nothing.
     *  @param component Any component within the same container, even not this
     *         LongMenuLayout instance is registered with.
     */

    public void addLayoutComponent(String name, Component component)
    {
        // The constraint must be the ENSURE_VISIBLE constant or an interned equal string, since
        // the comparison is by reference.
        if (name == LongMenuLayout.ENSURE_VISIBLE)
        {
            Container parent = component.getParent();
            if (parent != null)
            {
                int count = parent.getComponentCount();
                int from = getFrom(parent);
                for (int i = count; i-- > 0;)
                {
                    if (parent.getComponent(i) == component)
                    {
                        // A component sitting just before the visible window is brought in by
                        // scrolling back a whole page. Otherwise the window restarts at the
                        // component itself.
                        if (i == from - 1)
                            scrollLayout(parent, false);
                        else
                            updateFrom(parent, i);
                        break;
                    }
                }
            }
        }
    }

    public void removeLayoutComponent(Component component)
    {
    }

    /**
     * Each cell takes the largest preferred width and height among the non-button components. The
     * grid is capped at half the screen in each direction, with two rows held back, and has at
     * least one column. If everything fits, columns shrink to ceil(count/rows) and then empty rows
     * are dropped. For example, 23 items with a 10 by 4 cap give 3 columns, and rows then fall
     * from 10 to 8, where 24 cells leave only one empty. The result is stored for layoutContainer.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        int width = 0;
        int height = 0;

        int count = parent.getComponentCount();
        for (int i = count; i-- > 0;)
        {
            Component component = parent.getComponent(i);
            Object name = component.getName();
            if (name != ACTION_MORE && name != ACTION_LESS)
            {
                Dimension d = component.getPreferredSize();
                if (width < d.width)
                    width = d.width;
                if (height < d.height)
                    height = d.height;
            }
            else
                --count;
        }

        Insets insets = parent.getInsets();

        Toolkit toolkit = parent.getToolkit(); 
        Dimension screen = toolkit.getScreenSize();

        int cols = screen.width / 2 / width;
        int rows = screen.height / 2 / height - 2;
        if (cols < 1)
            cols = 1;
        if (count <= rows * cols)
        {
            cols = (count + rows - 1) / rows;
            // drop rows that would stay completely empty
            while (rows * cols - count >= cols)
                --rows;
        }

        setRows(parent, rows);
        setCols(parent, cols);

        Dimension d = new Dimension();
        d.height = insets.top + height * rows + insets.bottom;
        d.width = insets.left + width * cols + insets.right;
        return d;
    }

    /**
     * Same as the preferred size, which also refreshes the stored rows and columns.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    /**
     * Cell size comes from dividing the container's inner area by the stored rows and columns, not
     * from preferred sizes.
     */
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();

        int count = parent.getComponentCount();

        int rows = getRows(parent);
        int cols = getCols(parent);

        int from = getFrom(parent);
        int to;

        int page = rows * cols;
        // number of components without the scroll buttons
        int items = count;
        boolean has_buttons = false;
        if (hasButtons(parent))
        {
            items -= 2;
            // Buttons already present stay in the container but are hidden once all items fit
            // again.
            has_buttons = items > page;
        }
        else
        {
            if (items > page)
            {
                has_buttons = true;
                addButtons(parent, this);
                count += 2;
            }
        }

        if (has_buttons)
        {
            // Two cells go to the buttons. A window that would run past the last item slides back
            // to end there; for example, with 20 items and 10 cells, page1 is 8 and a from of 16
            // becomes 12, showing items 12 to 19.
            int page1 = page - 2;
            to = from + page1;
            if (to > items)
            {
                to = items;
                from = to - page1;
            }
        }
        else
        {
            // Without buttons every item is shown, and from is reset.
            from = 0;
            to = items;
        }

        setFrom(parent, from);

        Dimension d = new Dimension();
        d.height = (parent.getHeight() - (insets.top + insets.bottom)) / rows;
        d.width = (parent.getWidth() - (insets.left + insets.right)) / cols;

        int x = insets.left;
        // With buttons, the first column starts one cell down to leave the top-left cell for the
        // less button. Later columns start at the top, and the bottom-right cell stays free for
        // the more button.
        int y = has_buttons ? insets.top + d.height : insets.top;
        int h = insets.top + d.height * rows;

        for (int i = 0; i < count; ++i)
        {
            final boolean visible;
            Component component = parent.getComponent(i);
            Object name = component.getName();

            if (name == ACTION_MORE)
            {
                ((AbstractButton) component).setPreferredSize(d);
                component.setBounds(insets.left + d.width * (cols - 1),
                                    h - d.height, d.width, d.height);
                visible = has_buttons;
                // Enabled only while items remain past the window.
                component.setEnabled(to < items);
            }
            else
            {
                if (name == ACTION_LESS)
                {
                    ((AbstractButton) component).setPreferredSize(d);
                    component.setBounds(insets.left, insets.top, d.width, d.height);
                    visible = has_buttons;
                    component.setEnabled(from > 0);
                }
                else
                {
                    // The window test uses the container index, which matches the item index as
                    // long as the buttons sit after the items.
                    visible = from <= i && i < to;
                    
                    if (visible)
                    {
                        component.setBounds(x, y, d.width, d.height);
                        y += d.height;
                        if (y >= h)
                        {
                            y = insets.top;
                            x += d.width;
                        }
                    }
                }
            }
            component.setVisible(visible);
        }        
    }

    /**
     * Any source other than the more button scrolls back.
     */
    public void actionPerformed(ActionEvent e)
    {
        Component component = (Component) e.getSource();
        scrollLayout(component.getParent(), (component.getName() == ACTION_MORE));        
    }

    
}



//end
