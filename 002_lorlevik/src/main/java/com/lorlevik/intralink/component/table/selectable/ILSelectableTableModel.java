/*
 * Abstract table model base that identifies rows by string keys. getKeyAt takes the key from a row
 * element that implements ILTableSelectionCriteria, or from its toString. findKeyIndex scans the
 * rows for a key, and getTypeAt reports the criteria type or -1. The model also holds an optional
 * popup menu for callers to get and set.
 */
package com.lorlevik.intralink.component.table.selectable;

import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.table.ILAbstractVectorTableModel;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * Base for table models whose rows are selected by key.
 */
public abstract class ILSelectableTableModel 
    extends ILAbstractVectorTableModel
{
	protected ILPopupMenu m_popupMenu = null;

    /**
     *  Constructor
     */
    public ILSelectableTableModel() {
        // The default constructor passes the filter key "NONE" to the superclass.
        this("NONE");
    }

    public ILSelectableTableModel(String p_filterResultsKey) {
        super(p_filterResultsKey);
    }

	public ILPopupMenu getPopupMenu() {
		return m_popupMenu;
	}

	public void setPopupMenu(ILPopupMenu p_popupMenu) {
		m_popupMenu = p_popupMenu;
	}

    /**
     * Returns a two-element array of the row indices of the two keys, start first. findKeyIndex
     * throws if either key is absent.
     */
    public int[] getIndexSelectionRange(int p_start_type, String p_start,
        String p_end_type)
    {
        int[] value = new int[2];
        int start = findKeyIndex(p_start);
        int end = findKeyIndex(p_end_type);
        value[0] = start;
        value[1] = end;
        return value;
    }

    /**
     * Linear scan that returns the first matching row. When no row matches, it throws
     * IllegalArgumentException with the localized "errEmptySelection" text.
     */
    public int findKeyIndex(String p_strKey) {
        int keyIndex = -1;
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            String key = getKeyAt(i);
            if (key.equals(p_strKey)) {
                return i;
            }
        }
        throw new IllegalArgumentException(ResourceManager
                .getString("errEmptySelection"));
    }

    /**
     * A null element gives a null key.
     */
    public String getKeyAt(int p_nIndex) {
        Object cc = null;
        String crit = null;
        cc = getElementAt(p_nIndex);
        if (cc instanceof ILTableSelectionCriteria) {
            crit = ((ILTableSelectionCriteria) cc).getKey();
        } else if (cc != null) {
            crit = cc.toString();
        }
        return crit;
    }

    public int getTypeAt(int p_nIndex) {
        Object cc = null;
        // Elements that are not selection criteria report type -1.
        int type = -1;
        cc = getElementAt(p_nIndex);
        if (cc instanceof ILTableSelectionCriteria) {
            type = ((ILTableSelectionCriteria) cc).getType();
        }
        return type;
    }

    public String[] getTypeAndKeyByIndex(int p_nIndex) {
        return getTypeAndKeyAt(p_nIndex);
    }

    public String[] getTypeAndKeyAt(int p_nIndex) {
        String[] value = new String[2];
        // The type becomes a decimal string, so a plain element row gives {"-1", key}.
        value[0] = new Integer(getTypeAt(p_nIndex)).toString();
        value[1] = getKeyAt(p_nIndex);
        return value;
    }

}
