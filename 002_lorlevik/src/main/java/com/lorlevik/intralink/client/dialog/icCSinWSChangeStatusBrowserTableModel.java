/*
 * Backs the "PIV" browser table used for changing status, with a selection model that admits only
 * rows whose object is an existing (not new) workspace PI. Every way of setting the selection goes
 * through setOrAddSelection, which filters rows by looking up each object inside a browser
 * transaction that it opens itself when none is open. Before writing a report, the model switches
 * its table configuration to the CS status layout.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.io.IOException;

class icCSinWSChangeStatusBrowserTableModel extends ILBrowserTableModel
{
    public icCSinWSChangeStatusBrowserTableModel(Browser browser) throws ILTableModelException, ILAppException {
        super("PIV", browser);
    }

    protected ILBrowserListSelectionModel createBrowserListSelectionModel()
    {
        return new icChangeStatusILBrowserListSelectionModel(this);
    }

    /**
     * Replaces the base selection model so that new objects and objects of other kinds cannot be
     * selected. The three public selection setters route through one filtering method, tagged with
     * the e* constants.
     */
    static class icChangeStatusILBrowserListSelectionModel extends ILBrowserListSelectionModel
    {
        static final int eSetLeadSelectionIndex = 0;
        static final int eAddSelectionInterval = 1;
        static final int eSetSelectionInterval = 2;

        public icChangeStatusILBrowserListSelectionModel(ILBrowserTableModel tableModel)
        {
            super(tableModel);
            removeIndexInterval(0, 1);
        }

        /**
         * Swaps a reversed range first (7..3 becomes 3..7). If every index is already selected,
         * the call goes straight to the base class without any object lookups. Otherwise
         * unselected indices are checked one at a time and unselectable ones are skipped. In set
         * mode the first accepted index replaces the selection and the mode switches to add, so
         * the rest accumulate: setting 2..5 with row 3 new gives {2, 4, 5}. If no index is
         * accepted, the existing selection is left unchanged.
         */
        private void setOrAddSelection(int from, int to, int what)
        {
            boolean xOpen = false;
            Browser browser = ((ILBrowserTableModel)getTableModel()).getBrowser();
            try
            {
                int itmp;
                if(from > to)
                {
                    itmp = to;
                    to = from;
                    from = itmp;
                }

                boolean allAreAlreadySelected = true;
                for(int i = from; i <= to; i++)
                {
                    if(!isSelectedIndex(i))
                    {
                        allAreAlreadySelected = false;
                        break;
                    }
                }
                if(allAreAlreadySelected)
                {
                    switch(what)
                    {
                        case eSetLeadSelectionIndex:
                            super.setLeadSelectionIndex(from);
                            return;
                        case eAddSelectionInterval:
                            super.addSelectionInterval(from, to);
                            return;
                        case eSetSelectionInterval:
                            super.setSelectionInterval(from, to);
                            return;
                        default:
                            return;
                    }
                }
    
                // The method commits or aborts only a transaction it opened itself, so it can be
                // called inside a caller's transaction without ending it.
                if(!browser.isXOpen())
                {
                    xOpen = true;
                    browser.xOpen();
                }
                for(int i = from; i <= to; i++)
                {
                    if(!isSelectedIndex(i))
                    {
                        if(!isSelectableIndex(browser, i))
                            continue;
                    }
                    switch(what)
                    {
                        case eSetLeadSelectionIndex:
                            super.setLeadSelectionIndex(i);
                            continue;
                        case eAddSelectionInterval:
                            super.addSelectionInterval(i, i);
                            continue;
                        case eSetSelectionInterval:
                            super.setSelectionInterval(i, i);
                            what = eAddSelectionInterval;
                            continue;
                    }
                }

                // In lead mode each accepted index becomes the lead in turn, so the last one wins.
                // Then the whole selection is swept and every unselectable row is dropped. Script
                // recording is frozen so this cleanup is not recorded, and the i >= 0 test ends
                // the loop at once when the selection is empty and the minimum is -1.
                if(what == eSetLeadSelectionIndex)
                {
                    ILScriptManager sm = ILScriptManager.getScriptManager();
                    try
                    {
                        if(sm != null)
                            sm.freezeRecording();
                        for(int i = getMinSelectionIndex(); i >= 0 && i <= getMaxSelectionIndex(); i++)
                        {
                            if(!isSelectableIndex(browser, i))
                                removeSelectionInterval(i, i);
                        }
                    }
                    finally
                    {
                        if(sm != null)
                            sm.unfreezeRecording();
                    }
                }

                if(xOpen)
                {
                    browser.xCommit();
                    xOpen = false;
                }
            }
            catch(ILAppException e)
            {
                // Lookup failures are posted to the global audit trail instead of being thrown to
                // the Swing caller.
                ILAuditTrail.postGlobalError(e);
            }
            finally
            {
                if(xOpen && browser.isXOpen())
                    browser.xAbort();
            }
        }

        /**
         * Out-of-range indices and rows with no object are rejected. Only a WSPIObjectInfo that is
         * not new passes.
         */
        private boolean isSelectableIndex(Browser browser, int index) throws ILAppException
        {
            if(index < 0 || index >= getTableModel().getRowCount())
                return false;

            ObjectInfo oi = null;
            ILAppObject ao = null;
            if((ao = browser.getObjectByIndex(index)) != null)
                oi = ObjectInfo.createObjectInfo(ao);

            if(oi instanceof WSPIObjectInfo)
                if(!((WSPIObjectInfo)oi).isNew())
                    return true;

            return false;
        }

        public void setLeadSelectionIndex(int index)
        {
            setOrAddSelection(index, index, eSetLeadSelectionIndex);
        }

        public void addSelectionInterval(int from, int to)
        {
            setOrAddSelection(from, to, eAddSelectionInterval);
        }

        public void setSelectionInterval(int from, int to)
        {
            setOrAddSelection(from, to, eSetSelectionInterval);
        }
    }

    /**
     * Switches to the CS status table configuration before writing. If that fails, the report is
     * written with whatever configuration is current, and the switched configuration stays in
     * place afterwards.
     */
    public void writeObjectToReportAdapter(String table_name, ILReportAdapter pRecord) throws ILAppException, IOException
    {
        try
        {
            setTableConfig(WSPIBrowser.getCSStatusTableConfig());
        }
        catch(ILTableModelException e) { }
        super.writeObjectToReportAdapter(table_name, pRecord);
    }
}
