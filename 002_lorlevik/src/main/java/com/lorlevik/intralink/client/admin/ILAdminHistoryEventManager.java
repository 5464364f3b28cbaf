/*
 * Connects the history panel to a table model backed by an AdmHistoryEventBrowser. The constructor
 * builds the model, restricts selection to one row, and enables the delete action only while a row
 * is selected. It also registers the parent event manager for selection events and then registers
 * one action per panel command. Button clicks arrive at onNewHistoryAdmin and onDelete, which show
 * errors in a dialog. Script callers use addHistoryTrack and removeHistoryTrack, which wrap any
 * exception in ILScriptException. Both paths go through execAddHistoryTrack and
 * execRemoveHistoryTrack: these first fire an ILAdminEvent, then change the model inside a browser
 * transaction.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.AdmHistoryEventBrowser;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Date;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILAdminHistoryEventManager extends ILLocalAdminEventManager
{
    protected icHistoryBrowserTableModel m_model;

    public ILAdminHistoryEventManager(ILAdminEventManager parentEventMgr, GenericTreeNode node) throws ILAppException, ILTableModelException
    {
        super("History", parentEventMgr, node);
        m_model = new icHistoryBrowserTableModel(this);
        // The cast assumes the model's selection model is an ILBrowserListSelectionModel;
        // getTableSelectionModel later casts the same object to ILTableSelectionModel.
        ILBrowserListSelectionModel selectionModel = (ILBrowserListSelectionModel)m_model.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionModel.addListSelectionListener(new icHistoryTableModelSelectionListener());
        selectionModel.addILEventListener(parentEventMgr);
        addActions();
    }

    protected void addActions()
    {
        // The actions use the same command strings as the buttons in ILAdminHistory. The delete
        // action starts disabled until the selection listener enables it.
        m_acm.addAction(new icDeleteHistoryAdminAction(this, ILAdminHistory.DELETE_HISTORY_ACTION));
        m_acm.addAction(new icNewHistoryAdminAction(this, ILAdminHistory.ADD_HISTORY_ACTION));
    }

    protected ILAdminPanel createAdminPanel()
    {
        // The panel shares m_acm and m_model, so its buttons reach the actions registered here and
        // its table shows the model this manager changes.
        ILAdminPanel retVal = new ILAdminHistory(m_acm, m_model);
        retVal.setName(getName());
        return retVal;
    }

    /**
     * ID is ignored; every caller gets the one selection model of m_model.
     */
    public ILTableSelectionModel getTableSelectionModel(final String ID)
    {
        return (ILTableSelectionModel)m_model.getSelectionModel();
    }

    protected void execAddHistoryTrack(Object args[]) throws ILAppException, ILTableModelException
    {
        // Any argument array that is null or not exactly five long is silently ignored. Wrong
        // element types throw ClassCastException before any event is fired.
        if(null != args && 5 == args.length)
        {
            int histLevel = ((Integer)args[3]).intValue();
            boolean isEnabled = ((Boolean)args[4]).booleanValue();
            // The event fires before the model change, so listeners see the request even when the
            // change then throws.
            eventPerformed(new ILAdminEvent("addHistoryTrack", args, this));
            m_model.addHistoryTrack((String)args[0], (Date)args[1], (Date)args[2], histLevel, isEnabled);
        }
    }

    protected void execRemoveHistoryTrack() throws ILAppException, ILTableModelException
    {
        eventPerformed(new ILAdminEvent("removeHistoryTrack", this));
        m_model.removeHistoryTrack();
    }

    public void addHistoryTrack(final String trackName, final Date startDate,
                                final Date endDate, final int histLevel, final boolean isEnabled) throws ILScriptException
    {
        Object args[] = new Object[5];
        args[0] = trackName;
        args[1] = startDate;
        args[2] = endDate;
        // Boxed to match the positional array layout that execAddHistoryTrack unpacks.
        args[3] = new Integer(histLevel);
        args[4] = new Boolean(isEnabled);

        try
        {
            execAddHistoryTrack(args);
        }
        catch(Exception e)
        {
            // The text joins the message and toString. For example, an exception with a null
            // message produces text starting with "null" followed by a newline.
            throw new ILScriptException(e, e.getMessage() + "\n" + e.toString());
        }
    }

    public void removeHistoryTrack() throws ILScriptException
    {
        try
        {
            execRemoveHistoryTrack();
        }
        catch(Exception e)
        {
            throw new ILScriptException(e, e.getMessage() + "\n" + e.toString());
        }
    }

    protected void onNewHistoryAdmin()
    {
        // If the panel has not been created yet, nothing happens and no busy state is entered.
        if(null != m_comPanel)
        {
            beginBusyState();
            Object[] args = ((ILAdminHistory)m_comPanel).getNewHistoryParams();
            // A null here means the dialog did not end with status 1.
            if(null != args && 5 == args.length)
            {
                try
                {
                    execAddHistoryTrack(args);
                }
                catch(Exception e)
                {
                    showErrorMessage(e);
                }
            }

            endBusyState();
        }
    }

    protected void onDelete()
    {
        // Unlike onNewHistoryAdmin, this does not touch m_comPanel, so it runs even before the
        // panel exists. Exceptions are caught, so endBusyState is reached after the error is
        // shown.
        beginBusyState();

        try
        {
            execRemoveHistoryTrack();
        }
        catch(Exception e)
        {
            showErrorMessage(e);
        }

        endBusyState();
    }

    protected void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException
    {
        // Uses the same resource key as the panel's title.
        m_model.writeObjectToReportAdapter("lblAHHistory", adapter);
    }

    static class icNewHistoryAdminAction extends ILAction
    {
        private final ILAdminHistoryEventManager manager;

        public icNewHistoryAdminAction(ILAdminHistoryEventManager manager, final String commandString)
        {
            super(commandString);
            this.manager = manager;
        }

        public void actionPerformed(ActionEvent e)
        {
            manager.onNewHistoryAdmin();
        }
    }

    static class icDeleteHistoryAdminAction extends ILAction
    {
        private final ILAdminHistoryEventManager manager;

        public icDeleteHistoryAdminAction(ILAdminHistoryEventManager manager, final String commandString)
        {
            super(commandString);
            this.manager = manager;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            manager.onDelete();
        }
    }

    static class icHistoryBrowserTableModel extends ILBrowserTableModel
    {
        private final ILAdminHistoryEventManager manager;

        icHistoryBrowserTableModel(ILAdminHistoryEventManager manager) throws ILAppException, ILTableModelException
        {
            super(new AdmHistoryEventBrowser(), "HISTORYADMIN");
            this.manager = manager;
        }

        /**
         * Column indexes outside 0 to getModelColumnCount()-1 are never editable; inside that
         * range the browser decides per cell. For example, column -1 gives false without asking
         * the browser.
         */
        public boolean isCellEditable(int row, int column)
        {
            return ((-1 < column) && (column < getModelColumnCount())) ? 
                getBrowser().isCellModifiable(row, column) : false;
        }

        void addHistoryTrack(final String trackName, final Date startDate,
                             final Date endDate, final int histLevel, final boolean isEnabled) throws ILAppException, ILTableModelException
        {
            AdmHistoryEventBrowser browser = (AdmHistoryEventBrowser)getBrowser();
            try
            {
                // Open, create, commit, then refresh. If createNewHistoryAdmin or xCommit throws,
                // the transaction is still open, the finally block aborts it, and the exception
                // reaches the caller.
                browser.xOpen();

                browser.createNewHistoryAdmin(trackName, startDate, endDate, histLevel, isEnabled);
                browser.xCommit();

                refresh();
            }
            finally
            {
                if(browser.isXOpen())
                {
                    browser.xAbort();
                }
            }
        }

        void removeHistoryTrack() throws ILAppException, ILTableModelException
        {
            AdmHistoryEventBrowser browser = (AdmHistoryEventBrowser)getBrowser();
            try
            {
                browser.xOpen();

                // Follows the same open, change, commit, refresh pattern as addHistoryTrack, with
                // abort in finally if the transaction is still open.
                browser.delete();
                browser.xCommit();

                refresh();
            }
            finally
            {
                if(browser.isXOpen())
                {
                    browser.xAbort();
                }
            }
        }

        /**
         * Each cell edit runs in its own transaction. An ILAppException is shown as an error,
         * and the finally block then aborts.
         */
        public void setValueAt(Object o, int row, int column)
        {            
            try
            {            
                m_browserObject.xOpen();                       
                super.setValueAt(o, row, column);
                m_browserObject.xCommit();
            }
            catch(ILAppException e)
            {
                // The error is reported through the manager instead of propagating out of
                // setValueAt.
                manager.showErrorMessage(e);
            }
                   
            finally
            {
                if(m_browserObject.isXOpen())
                {
                    m_browserObject.xAbort();
                }
            }            
        }
    }

    /**
     * Declared non-static so it can reach m_acm. For example, selecting a row enables "delHistory"
     * and clearing the selection disables it again.
     */
    class icHistoryTableModelSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Safe to cast because this listener is only added to m_model's selection model in the
            // constructor.
            ListSelectionModel model = (ListSelectionModel)e.getSource();
            boolean isEnable = !model.isSelectionEmpty();

            m_acm.setEnabled(com.lorlevik.intralink.client.admin.ILAdminHistory.DELETE_HISTORY_ACTION, isEnable);
        }
    }

}
