/*
 * Drives a generic report window built around one CSGenericReportViewerManager, with extra
 * handling for the where-used report. The constructor registers the viewer manager and makes the
 * report its current viewer. It also listens to table selection so that actions are updated, and
 * adds an Update action only when the window type is WhereUsedReport. Update starts disabled and
 * is enabled when the where-used configuration list changes. When run, it re-applies the viewer's
 * criteria flag, refreshes the count and disables itself again. setCriteriaFlag offers the same
 * path to scripts.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.event.CSBaseFrameEventManager;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CSGenericReportEventManager extends CSBaseFrameEventManager {
    protected CSGenericReportViewerManager m_reportViewerManager = null;



    public CSGenericReportEventManager(String windowType, String titleKey,
                                       String reportName, String title,
                                       CSBrowser browser) throws ILAppException,
                                                                 ILTableModelException
    {
        super(windowType, titleKey, null);
        try
        {
            setEMTitle(title);
            m_reportViewerManager = new CSGenericReportViewerManager(reportName,
                    browser, this);
            // Registration, current type and current viewer name come first, since the listener
            // below is attached to whichever local event manager is then current.
            addViewerManager(m_reportViewerManager);
            setCurrentTypeName(m_reportViewerManager.getTypeName());
            m_reportViewerManager.setCurrentViewerName(reportName);

            ((ILBrowserViewerLocalEventManager)m_reportViewerManager.getCurrentViewerLocalEventManager()).getTableSelectionModel()
                .addListSelectionListener(new icViewerListSelectionListener());

            addActions();
        }
        catch( ILAppException appEx )
        {
            // On either checked failure removeManager runs and the exception is rethrown
            // unchanged.
            removeManager();
            throw appEx;
        }
        catch( ILTableModelException modelEx )
        {
            removeManager();
            throw modelEx;
        }

    }



    public ILBaseFrame createFrame()
    {

        ILViewerLocalEventManager vlem = getCurrentViewerLocalEventManager();
        ILBaseBrowserViewer viewer = (ILBaseBrowserViewer)vlem.getViewer();
        String report = m_reportViewerManager.getCurrentViewerName();
        ButtonModel updateModel = null;
        ILBaseComboBoxModel configModel = null;
        // Only the where-used report supplies update and config models, and there the local event
        // manager must be the where-used type for the casts; other reports pass null for both.
        if( "lblCSWhereUsedReportDescription".equals(report) )
        {
            updateModel = ((CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager)vlem).getUpdateModel();
            configModel = ((CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager)vlem).getConfigModel();
            // Any change to the configuration list enables Update through icActionUpdateListener.
            configModel.addListDataListener(new icActionUpdateListener());
        }

        CSGenericReportFrame frame = new CSGenericReportFrame(viewer,
                getEMTitle(), getActionComponentModel(), report, updateModel,
                configModel);
        attach(frame);
        // Actions are updated once the frame is attached.
        updateActions();
        return frame;
    }



    private void addActions()
    {
        // Only the WhereUsedReport window type receives the Update action.
        if( "WhereUsedReport".equals(getWindowType()) )
        {
            getActionComponentModel().addAction(
                new icUpdateWhereUsed(this));
        }
    }



    private void changeActionState(boolean state)
    {
        // Toggles the action named Update, the name icUpdateWhereUsed registers under.
        getActionComponentModel().setEnabled("Update",
                state);
    }



    public void setCriteriaFlag(int flags) throws ILScriptException,
                                                  ILScriptUserAbortException
    {
        try
        {
            // Script entry point: any failure, including table-model errors, reaches the script as
            // an ILScriptException with the original message.
            execUpdateWhereUsed(flags);
        }
        catch( Exception ex )
        {
            throw new ILScriptException(ex.getMessage());
        }
    }



    void execUpdateWhereUsed(int flags) throws ILAppException,
                                               ILTableModelException
    {
        // A negative flag is ignored; zero or more posts a setCriteriaFlag event carrying the
        // flag, applies it to the where-used local event manager, refreshes the count and disables
        // Update until the configuration changes again.
        if( flags >= 0 )
        {
            Object objects[] = { new Integer(flags) };
            ILEvent setCriteriaFlagEvent = new ILEvent("setCriteriaFlag",
                objects, this);
            eventPerformed(setCriteriaFlagEvent);
            ((CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager)getCurrentViewerLocalEventManager()).setCriteriaFlag(flags);
            updateViewerCount();
            changeActionState(false);
        }
    }



    void onUpdateWhereUsed()
    {
        try
        {
            beginBusyState();
            // Re-applies the flag the where-used viewer already holds; errors are shown to the
            // user, and the busy state ends in finally.
            int criteriaFlag = ((CSGenericReportViewerManager.icWhereUsedViewerLocalEventManager)getCurrentViewerLocalEventManager()).getCriteriaFlag();
            execUpdateWhereUsed(criteriaFlag);
        }
        catch( Exception ex )
        {
            showErrorMessage(ex);
        }
        finally
        {
            endBusyState();
        }
    }

    protected static class icUpdateWhereUsed extends ILActionTrigger
    {
        private final CSGenericReportEventManager owner;



        public icUpdateWhereUsed(CSGenericReportEventManager eventmanager)
        {
            super("Update");
            owner = eventmanager;

            // Starts disabled, so Update is only available after the configuration list has
            // changed.
            setEnabled(false);
            putValue("ShortDescription", ResourceManager.getString("lblUpdate"));
            putValue("LongDescription",
                    ResourceManager.getString("lblUpdateDescription"));
        }



        public void actionPerformed(ActionEvent e)
        {
            owner.onUpdateWhereUsed();
        }



        protected String getUniqueManagerKey()
        {
            // The window type serves as the manager key.
            return owner.getWindowType();
        }
    }


    private class icViewerListSelectionListener
        implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Waits for the final event of a selection gesture before updating actions.
            if (!e.getValueIsAdjusting())
            {
                updateActions();
            }
        }
    }



    class icActionUpdateListener
        implements ListDataListener
    {
        /**
         * Only contentsChanged reacts; added or removed intervals are ignored.
         */
        public void intervalAdded(ListDataEvent e)
        {
        }



        public void intervalRemoved(ListDataEvent e)
        {
        }



        public void contentsChanged(ListDataEvent e)
        {
            changeActionState(true);
        }
    }
}
