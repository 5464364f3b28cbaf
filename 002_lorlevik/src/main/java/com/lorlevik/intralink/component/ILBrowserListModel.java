package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * ILBrowserListModel
 * <p>
 * This class extends <code>AbstractListModel</code>.  It is used as an
 * interface between a JList and a Browser.  List items
 * may be obtained directly through this class.
 */
public class ILBrowserListModel extends AbstractListModel {
    protected Browser m_browser;
	protected int m_nColumn;

/*
 *  MEMBER VARIABLE DECLARATIONS
 */
	protected Vector	m_items;

    /**
     * The list loads immediately through refresh(), so the browser must be non-null and browser
     * errors propagate out of construction.
     */
    public ILBrowserListModel(Browser browser, int column)
        throws com.lorlevik.intralink.ila.ILAppException
    {
        m_browser = browser;
        m_nColumn = column;

        m_items = new Vector();
        refresh();
    }

	public ILBrowserListModel(Browser browser)
		throws com.lorlevik.intralink.ila.ILAppException
	{
		this(browser, 0);
	}

    public void setColumn(int column ) {
        m_nColumn = column;
    }

    public int getColumn() {
        return m_nColumn;
    }

	/**
	 * Opens a transaction if none is open, then commits it, even one the caller already held. If
	 * refresh or loading throws, any transaction still open is aborted.
	 */
	public void refresh() throws com.lorlevik.intralink.ila.ILAppException
	{
		try
		{
			if ( ! m_browser.isXOpen() )
			{
				m_browser.xOpen();
			}
			m_browser.refresh();
			m_browser.xCommit();
			updateContents();
		}
		finally
		{
			if ( m_browser.isXOpen() )
			{
				m_browser.xAbort();
			}
		}
	}

	/**
	 * Set the browser object to be viewed by this list
	 * and refresh the contents to reflect the new browser
	 *
	 * @param   pBrowser		The browser to be viewed by this list
	 */
	public void setBrowser(Browser pBrowser)
	  throws com.lorlevik.intralink.ila.ILAppException
	{
		m_browser = pBrowser;
		refresh();
	}


	/**
	 * Reload the list items from the browser and notify
	 * listeners that the contents have changed.
	 */
	public void updateContents()
        throws com.lorlevik.intralink.ila.ILAppException
	{
		// remove old contents
		m_items.removeAllElements();
		try
		{
			if ( ! m_browser.isXOpen() )
			{
				m_browser.xOpen();
			}
			// update new contents
			int nShown = m_browser.shownObjCount();
			// Rows whose cell value is null are skipped, so list index i need not match browser
			// row i, and the list can be shorter than nShown.
			for (int i = 0; i < nShown; i++)
			{
			    // Extract value from the tablecell
			    TblCellValue tblValue = m_browser.getCellValue(i, m_nColumn);
                if (null != tblValue) {
                    m_items.addElement(tblValue.toString());
                }
            }
			m_browser.xCommit();
        // notify of the change
        fireContentsChanged(this, 0, nShown - 1);
        }
        finally {
            if (m_browser.isXOpen()) {
                m_browser.xAbort();
            }
        }
    }

    /**
     * When a value occurs more than once, the last index wins: for items [a, b, a], getIndex("a")
     * returns 2. With a non-empty list, a null sValue throws.
     */
    public int getIndex(String sValue) {
        int index = m_items.size();
        // Search backwards; returns -1 if not found
        while ((index-- > 0) && (!sValue.equals((String) m_items.elementAt(index))))
            ;
        return index;
    }

	/**
	 * Get the element at a particular row in the
	 * lists contents.
	 *
	 * @return  The returned object depends on the contents of the
	 * browser.
	 */
	public Object getElementAt(int nIndex)
	{

		return m_items.elementAt(nIndex);
	}


	public int getSize()
	{
		return m_items.size();
	}

	/**
	 * Provide a means of acquiring the object represented
	 * by this model.
	 */
	public Browser getBrowser()
	{
		return m_browser;
	}
}
