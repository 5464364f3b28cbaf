package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.sortheader.TableConfigChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener;
import com.lorlevik.intralink.ila.TableConfig;

import javax.swing.event.EventListenerList;

/**
 * The custom ILBrowserTable which sets up the most basic set of features
 * and functionality. This class adds the following refinements:
 *
 *	1.	An Excel Table Panel is created.
 *	2.	Default renderers are initialized.
 *	3.	Sort order change listeners are added.
 *
 */
public class ILBaseBrowserViewer extends ILBrowserTable implements ILViewer {

    /**
     * Stores listeners of TableConfigChange events.
     */
    protected javax.swing.event.EventListenerList m_ellTableConfigChangeListenerList;

    /**
     * Delegates with alignment 0.
     */
    public ILBaseBrowserViewer(ILBrowserTableModel cmTableModel) {
        this(cmTableModel, 0);
    }

    public ILBaseBrowserViewer(ILBrowserTableModel cmTableModel, int iAlignment) {
        super(cmTableModel, null, null, iAlignment);

        // Create an Excel Table Panel.
        this.createExcelTablePanel();

        // Initialize default renderers.
        this.initDefaultRenderers(false);
        // Must exist before setTableConfig runs, because fireTableConfigChangeEvent reads this
        // list without a null check.
        m_ellTableConfigChangeListenerList = new EventListenerList();

        // Add a listener for column order changes.
        addColumnOrderChangeListener();

        // Add a listener for column width changes.
        addColumnWidthChangeListener();
    }

    /**
     * Sets up the Table Header for sorting functionality.
     */
    protected void setTableHeaderSortInfo() {
        // Add a listener for sort order changes.
        addSortOrderChangeListener();

        // Invoke super( ) now.
        super.setTableHeaderSortInfo();
    }

    /**
     * Sets the PopupMenu to be used.
     * @param pmMenu The ILPopupMenu that is used as a PopupMenu.
     */
    public void setPopupMenu(ILPopupMenu pmMenu) {
        // Pass the menu to the TableModel.
        getBrowserTableModel().setPopupMenu(pmMenu);
    }

    /**
     * Returns the PopupMenu to be used.
     * @return The ILPopupMenu that is used as a PopupMenu.
     */
    public ILPopupMenu getPopupMenu() {
        return getBrowserTableModel().getPopupMenu();
    }

    /**
     * Copies selected table data to the clipboard.
     */
    public void copyToClipboard() {
        int[] iSelectedRows = getSelectedRows();
        getBrowserTableModel().copyToClipboard(iSelectedRows);
    }

    /**
     * Returns the table configurations used by this Viewer.
     * Never returns null.
     */
    public String[] getTableConfigs(boolean bWriter) {
        // The browser's TableConfig may return null; that becomes an empty array so callers can
        // iterate without checking.
        String tableConfigs[] = getBrowser().getTableConfig().getTableConfigs(bWriter);
        if (tableConfigs == null) {
            tableConfigs = new String[0];
        }
        return tableConfigs;
    }

    /**
     * Sets the TableConfig to be used in this table.
     * If TableConfigChange listeners are registered, the change
     * is forwarded to them instead.
     *
     * @param tConfig The TableConfig that is to be used to configure the table.
     */
    public void setTableConfig(TableConfig tConfig) {
        // Any registered listener takes over the change; the table itself is then left
        // unconfigured. super.setTableConfig runs only when nobody is registered.
        if (!fireTableConfigChangeEvent(tConfig)) {
            super.setTableConfig(tConfig);
        }
    }

    /**
     * Adds a listener for TableConfigChangeEvents.
     */
    public void addTableConfigChangeListener(TableConfigChangeListener c) {
        // EventListenerList keeps flat (class, listener) pairs, so the loop starts at the last
        // pair and steps back by two.
        Object[] listeners = m_ellTableConfigChangeListenerList.getListenerList();
        // Look at the current listeners and only add if
        // the listener is not already registered.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener Class object is looked up once and cached in
            // TableConfigChangeListenerClass; pairs registered under other types are skipped.
            if (listeners[i] == (TableConfigChangeListenerClass != null ? TableConfigChangeListenerClass
                    : (TableConfigChangeListenerClass =
                    classForName("com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener")))) {
                // Duplicates are judged by equals, not identity; an equal listener added again is
                // ignored.
                if (listeners[i + 1].equals(c)) {
                    return;
                }
            }
        }

        // EventListenerList ignores a null listener, so passing null adds nothing.
        m_ellTableConfigChangeListenerList.add(
                TableConfigChangeListenerClass != null ? TableConfigChangeListenerClass
                        : (TableConfigChangeListenerClass = classForName(
                        "com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener")),
                c);
    }

    /**
     * Removes a listener for TableConfigChangeEvents.
     */
    public void removeTableConfigChangeListener(TableConfigChangeListener c) {
        // Removing a listener that is not registered leaves the list unchanged.
        m_ellTableConfigChangeListenerList.remove(
                TableConfigChangeListenerClass != null ? TableConfigChangeListenerClass
                        : (TableConfigChangeListenerClass =
                        classForName("com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener")),
                c);
    }

    /**
     * Forwards the TableConfigEvent
     *
     * @param tConfig the TableConfig object to use in this event
     * @return true, if there were listeners to receive the event, false otherwise
     */
    protected boolean fireTableConfigChangeEvent(TableConfig tConfig) {
        // Guaranteed to return a non-null array
        Object[] listeners = m_ellTableConfigChangeListenerList.getListenerList();

        // Listeners are notified in reverse order of registration, the most recently added first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (TableConfigChangeListenerClass != null ? TableConfigChangeListenerClass
                    : (TableConfigChangeListenerClass =
                    classForName("com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener")))) {
                // Each listener gets its own event object, with this table as the source.
                TableConfigChangeEvent tcce = new TableConfigChangeEvent(this, tConfig);
                ((TableConfigChangeListener) listeners[i + 1]).tableConfigChanged(tcce);
            }
        }
        // True whenever any pair is stored, even if no listener of this type was called.
        return listeners.length > 0;
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     **/
    static Class classForName(String classname) {
        try {
            // A missing class becomes an Error, so callers need not declare a checked exception.
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until first used; filled in lazily by the listener methods above.
     */
    static Class TableConfigChangeListenerClass;
}
