/*
 * Table model for the publish dialog: each row holds an object key taken from the Browser and an
 * editable published name. populate fills the rows from the browser's shown objects and sets each
 * default name to the key's text before its first '/'. Multiplicate inserts suffixed copies after
 * a row, and a factor of 0 or less removes the row. getPublishData turns the rows into {key, name}
 * pairs for the publish call. Only the published-name column can be edited, and both user edits
 * and programmatic renames pass through setValueAt.
 */
package com.lorlevik.intralink.client.dialog.windchill;

import com.lorlevik.intralink.component.table.ILColumnDefinition;
import com.lorlevik.intralink.component.table.selectable.ILSelectableTableModel;
import com.lorlevik.intralink.component.table.selectable.ILTableSelectionCriteria;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;

public class ILPublishTableModel extends ILSelectableTableModel
{
    protected static final int COLDEF_OLDNAME = 0;
    protected static final int COLDEF_NEWNAME = 1;

    protected Browser m_browser;

    public ILPublishTableModel(Browser p_browser) throws ILAppException
    {
        super("Windchill");
        m_browser = p_browser;
        populate();
    }

    /**
     * A column other than the two COLDEF values, or a row with no element, yields null.
     */
    public Object getValueAt(int p_nRow, int p_nColumn)
    {
        String strResult = null;
        icPublishData iltePublishData = (icPublishData) getElementAt(p_nRow);
        if (null != iltePublishData)
            switch (p_nColumn)
            {
                case ILPublishTableModel.COLDEF_OLDNAME:
                    strResult = iltePublishData.getKey();
                    break;
                case ILPublishTableModel.COLDEF_NEWNAME:
                    strResult = iltePublishData.getNewName();
                    break;
                default:
                    break;
            }
        return strResult;
    }

    public void setValueAt(Object p_objData, int p_nIndex, int p_nColumn)
    {
        if (ILPublishTableModel.COLDEF_NEWNAME == p_nColumn)
        {
            icPublishData iltePublishData = (icPublishData) getElementAt(p_nIndex);
            if (null != iltePublishData)
            {
                // A null value is stored as "", so a published name is never null after an edit.
                String strData = p_objData == null ? "" : p_objData.toString();
                iltePublishData.setNewName(strData);
                fireTableCellUpdated(p_nIndex, p_nColumn);
            }
        }
    }

    /**
     * Clears the rows first, so calling it again rebuilds the list instead of adding duplicates.
     * With a null browser the table stays empty.
     */
    public void populate() throws ILAppException
    {
        removeAllElements();

        if (null != m_browser)
        {
            boolean isXOpened = false;
            try
            {
                if (!m_browser.isXOpen()) // open the browser only if it is not open yet
                {
                    // Recorded before xOpen, so the finally block can undo an open made here. It
                    // never closes a browser that the caller had already opened.
                    isXOpened = true;
                    m_browser.xOpen();
                    m_browser.refresh();
                }
                int nMax = m_browser.shownObjCount();
                for (int nIndex = 0; nIndex < nMax; nIndex++)
                    addElement(new icPublishData(m_browser.getKeyByIndex(nIndex)));
                fireTableDataChanged();
            }
            finally
            {
                if (isXOpened)
                    if (m_browser.isXOpen())
                        m_browser.xAbort();


            }

        }

    }

    /**
     * Returns one {key, published name} pair per row, in table order. A row with no element leaves
     * both entries null.
     */
    public String[][] getPublishData()
    {
        int ndTotal = getNumElements();
        String[][] daPublishData = new String[ndTotal][2];
        icPublishData iltePublishData = null;
        for (int nIndex = 0; nIndex < ndTotal; nIndex++)
        {
            iltePublishData = (icPublishData) getElementAt(nIndex);
            if (null != iltePublishData)
            {
                daPublishData[nIndex][0] = iltePublishData.getKey();
                daPublishData[nIndex][1] = iltePublishData.getNewName();
            }
        }

        return daPublishData;
    }

    public boolean isCellEditable(int p_nRow, int p_nColumn)
    {
        return COLDEF_NEWNAME == p_nColumn;
    }

    /**
     * When p_nMD is 0 or less, the row is removed. When it is 1, nothing changes. When it is
     * larger, p_nMD-1 copies are inserted right after the row, each with the same key. For
     * example, factor 3 on row 4 named "a.prt" adds row 5 "a_1.prt" and row 6 "a_2.prt", and the
     * original keeps its name.
     */
    public void multiplicateObjectAt(int p_nIndex, int p_nMD)
    {
        if (p_nMD <= 0)
        {
            removeElementAt(p_nIndex);
        }
        else if (1 < p_nMD)
        {
            icPublishData iltePublishData = (icPublishData) getElementAt(p_nIndex);
            if (null != iltePublishData)
                for (int nIndex = 1; nIndex < p_nMD; nIndex++)
                    insertElementAt(new icPublishData(iltePublishData, nIndex), p_nIndex + nIndex);
        }

    }

    public String getNewNameAt(int p_nIndex)
    {
        return (String) getValueAt(p_nIndex, ILPublishTableModel.COLDEF_NEWNAME);
    }

    public void setNewNameAt(int p_nIndex, String p_strNewName)
    {
        setValueAt(p_strNewName, p_nIndex, ILPublishTableModel.COLDEF_NEWNAME);
    }

    /**
     * The column indices must match COLDEF_OLDNAME and COLDEF_NEWNAME, because getValueAt and
     * setValueAt switch on them.
     */
    protected void initializeColumns()
    {
        addColumn(new ILColumnDefinition("Object Name", ILPublishTableModel.COLDEF_OLDNAME, 0, 0));
        addColumn(new ILColumnDefinition("Published Name", ILPublishTableModel.COLDEF_NEWNAME, 3, 1));
    }

    static class icPublishData implements ILTableSelectionCriteria
    {

        // Inserts "_<variant>" before the last '.' of the name, or appends it if there is none
        protected static String addSuffix(String p_strInput, int p_nVariant)
        {
            StringBuffer sbString = new StringBuffer(p_strInput);
            int nInsertPos = p_strInput.lastIndexOf('.');
            if (nInsertPos < 0)
                nInsertPos = sbString.length();
            // Both inserts use the same position, so the digit goes in first and '_' then lands in
            // front of it. For example, "bracket.prt" with variant 2 gives "bracket2.prt" and then
            // "bracket_2.prt". A name without a '.', such as "part", becomes "part_2".
            sbString.insert(nInsertPos, String.valueOf(p_nVariant)).insert(nInsertPos, '_');
            return sbString.toString();
        }

        protected String m_strKeyName;
        protected String m_strNewName;

        icPublishData(String p_strKeyName, String p_strNewName)
        {
            m_strKeyName = p_strKeyName;
            m_strNewName = p_strNewName;
        }

        /**
         * The default published name is the key up to its first '/', so "bracket.prt/A.1" starts
         * as "bracket.prt". The key must contain a '/', or substring(0, -1) throws.
         */
        icPublishData(String p_item)
        {
            this(p_item, p_item.substring(0, p_item.indexOf('/')));
        }

        /**
         * A copy keeps the source's key and takes a suffixed version of its current published
         * name, not of the key.
         */
        icPublishData(icPublishData p_item, int p_nVariant)
        {
            this(p_item.m_strKeyName, addSuffix(p_item.m_strNewName, p_nVariant));

        }
        public String getNewName()
        {
            return m_strNewName;
        }

        public void setNewName(String p_strNewName)
        {
            m_strNewName = p_strNewName;
        }

        public String getKey()
        {
            return m_strKeyName;
        }

        public int getType()
        {
            return 0;
        }
    }
}
