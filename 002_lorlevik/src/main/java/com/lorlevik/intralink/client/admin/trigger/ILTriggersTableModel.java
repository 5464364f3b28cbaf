package com.lorlevik.intralink.client.admin.trigger;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.AdmTriggerBrowser;
import com.lorlevik.intralink.ila.AdmTriggerInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

public class ILTriggersTableModel extends ILBrowserTableModel
{
    public ILTriggersTableModel() throws ILTableModelException, ILAppException
    {
        super(new AdmTriggerBrowser());
    }

    /**
     * Creates a new trigger with the given attributes through
     * AdmTriggerBrowser.createNewTrigger and refreshes the model.
     */
    public void addTrigger(String name, String descr, String eventType, String timing, boolean required, String dllName, String fnName) throws ILAppException, ILTableModelException
    {
        try
        {
            // The model is refreshed only after a successful commit; on any failure the open
            // transaction is aborted and the exception is thrown to the caller.
            m_browserObject.xOpen();
            ((AdmTriggerBrowser)m_browserObject).createNewTrigger(name, eventType, timing, dllName, required, fnName, descr);
            m_browserObject.xCommit();
            this.refresh();
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }

    public void deleteSelectedTrigger() throws ILAppException, ILTableModelException
    {
        try
        {
            // No transaction is opened here; the finally block aborts one only if delete left it
            // open.
            m_browserObject.delete();
            this.refresh();
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }

    public String getTriggerName(int rowIdx)
    {
        String retVal = null;
        try
        {
            // The transaction is opened only to read the row, and it is always aborted, never
            // committed.
            if (!m_browserObject.isXOpen())
                m_browserObject.xOpen();
            AdmTriggerInfo tInfo = new AdmTriggerInfo(m_browserObject.getObjectByIndex(rowIdx));
            retVal = tInfo.getName();
        }
        catch (ILAppException e)
        {
            // On failure the exception message is returned in place of the name, so callers always
            // get a string to display.
            retVal = e.getMessage();
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
        return retVal;
    }

    /**
     * Check whether the browser allows the cell to be modified.
     * This method overrides the inherited method.
     */
    public boolean isCellEditable(int row, int column)
    {
        // The column bounds are checked first, so out-of-range columns return false without asking
        // the browser.
        return (column >= 0 && column < getModelColumnCount() && m_browserObject.isCellModifiable(row, column));
    }

    public Object[] getEventOptions()
    {
        return ((AdmTriggerBrowser)m_browserObject).getEventOptions();
    }

    public Object[] getTimingOptions()
    {
        return ((AdmTriggerBrowser)m_browserObject).getTimingOptions();
    }

    public static boolean isPostOption(String s)
    {
        return AdmTriggerBrowser.isPostEnumStr(s);
    }

    /** Overrides setValueAt method from ILBrowserTableModel.
     * Sets the value inside a transaction; application errors are reported to the user.
     */
    public void setValueAt(Object editValue, int rowIndex, int columnIndex)
    {
        try
        {
            m_browserObject.xOpen();
            super.setValueAt(editValue, rowIndex, columnIndex);
            m_browserObject.xCommit();
        }
        catch (ILAppException appEx)
        {
            // An ILAppException drops the edit and its message is shown to the user; the finally
            // block still aborts the transaction. Other exceptions propagate.
            ILMessageBox.showMessage(null, appEx.getMessage(), ResourceManager.getString("lblError"), 0);
            return;
        }
        finally
        {
            if (m_browserObject.isXOpen())
                m_browserObject.xAbort();
        }
    }
}
