package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.sortheader.TableConfigChangeEvent;
import com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Event manager for a viewer displaying a browser table model.
 */
public class ILBrowserViewerLocalEventManager extends ILViewerLocalEventManager
{
    /**
     * Protected member variables
     */
    protected ILBrowserTableModel m_browserTableModel;

    /**
     * Private member variables
     */
    private ILViewer m_browserViewer;

    /**
     * Hide the filter panel of the table configuration manager.
     */
    private boolean m_bExposeFilterPanel = false;

    /**
     * Show only the visible panel of the table configuration manager.
     */
    private boolean m_bIsGraph = false;

    /**
     * No check box Save table configuration.
     */
    private boolean m_bInVisibleSaveTableConfig = false;

    /**
     * Sort buttons are invisible.
     */
    private boolean m_bInvisibleSortPanel = false;

    /**
     * Suppress script recording for events sent by a table config.
     */
    private boolean m_bSuppressScript = false;

    /**
     ********************************************************************
     * Constructor; the default status is removed.
     * @param nm Object's name in script
     * @param tableModel Table model displayed by the viewer managed by this event manager
     * @param master Event manager of the object (e.g. application).
     */
    public ILBrowserViewerLocalEventManager(String nm, ILBrowserTableModel tableModel,
                                            ILEventManager master)
    {
        super(nm, master);
        m_browserTableModel = tableModel;
        // Remove default status.
        m_eventManagerState &= ~1;

    }

    /**
     ********************************************************************
     * Constructor default modifiable
     * @param nm Object's name in script.
     * @param master Event manager of the object (e.g. application).
     */
    protected ILBrowserViewerLocalEventManager(String nm, ILEventManager master)
    {
        // Leaves m_browserTableModel null and keeps the default status bit. A subclass must supply
        // the model before getBrowser, getViewer or refresh are used.
        super(nm, master);
    }

    /**
     ********************************************************************
     * Create a new ILBaseBrowserViewer.
     * @return A new ILBaseBrowserViewer.
     */
    protected ILViewer createBrowserViewer()
    {
        return new ILBaseBrowserViewer(m_browserTableModel);
    }

    /**
     ********************************************************************
     * Get the type of the object in the browser table (for popup menu configuration).
     * @return The object type.
     */
    public String getApplicableType()
    {
        return m_browserTableModel.getObjectTypeName();
    }
    /**
     ********************************************************************
     * Get the viewer associated with this event manager. Creates it if not existing
     * @return The browser viewer under control of this manager.
     */
    public final ILViewer getViewer()
    {
        // The viewer is created once and cached. The config-change listener is attached only at
        // that first creation and only when a master exists, and it needs createBrowserViewer to
        // return an ILBaseBrowserViewer.
        if (m_browserViewer == null)
        {
            m_browserViewer = createBrowserViewer();
            if (getMaster() != null)
            {
                ((ILBaseBrowserViewer)m_browserViewer).addTableConfigChangeListener(new icTableConfigChangeListener());
            }
        }
        return m_browserViewer;
    }

    /**
     ********************************************************************
     * Attach a browser to the viewer.
     * @param browser Browser displayed by the viewer.
     */
    public void setBrowser(Browser browser)
    {
        // Errors are logged but not rethrown, so the caller is not told that the browser was not
        // attached.
        try
        {
            m_browserTableModel.setBrowser(browser);
        }
        catch (Exception e)
        {
            ILAuditTrail.postGlobalError(
                    "Setting the browser failed in ILBaseBrowserViewerLocalEventManager " + e.getMessage());
        }
    }

    /**
     ********************************************************************
     * Set the search filter to the browser.
     * @param filter Search filter to associate
     * @exception ILAppException.
     */
    public void setSearchFilter(Filter filter)
        throws ILAppException
    {
        ((CSBrowser)getBrowser()).setSearchFilter(filter);
        // Force refresh
        execRefresh(true);
        // Remove default status.
        m_eventManagerState &= ~1;
    }

    /**
     ********************************************************************
     * Get the browser associated with the viewer.
     * @return The browser.
     */
    @Override
    public Browser getBrowser()
    {
        return m_browserTableModel.getBrowser();
    }

    /**
     ********************************************************************
     * Get the selection model of the containing table model.
     * @return Selection model of the table model (list selection model or table).
     */
    public ILTableSelectionModel getTableSelectionModel()
    {
        ILTableSelectionModel selectionModel = null;
        if (m_browserTableModel != null)
        {
            selectionModel = (ILTableSelectionModel)m_browserTableModel.getSelectionModel();
        }
        return selectionModel;
    }

    /**
     ********************************************************************
     * Get the actual instance of the table model rather than a generic type.
     * @return The browser table model under control of this event manager.
     */
    public ILBrowserTableModel getBrowserTableModel()
    {
        return m_browserTableModel;
    }

    /**
     ********************************************************************
     * Called to perform a refresh, overriden in sub-classes.
     * @param bForce
     */
    @Override
    protected void execRefresh(boolean bForce)
    {
        // Recording is frozen for the whole refresh and unfrozen in finally, so a failed refresh
        // cannot leave recording frozen. Table model errors are only logged, while browser errors
        // are also rethrown as IllegalStateException.
        ILScriptManager scriptManager = ILScriptManager.getScriptManager();
        try
        {
            if (scriptManager != null)
            {
                scriptManager.freezeRecording();
            }
            if (bForce)
            {
                getBrowserTableModel().refresh();
            }
            else
            {
                getBrowserTableModel().refreshIfNeeded();
            }
        }
        catch (ILTableModelException tme)
        {
            ILAuditTrail.postGlobalError("Refresh failed in ILBrowserViewerLocalEventManager " + tme);
        }
        catch (ILAppException e)
        {
            ILAuditTrail.postGlobalError("Refresh failed in ILBrowserViewerLocalEventManager " + e);
            throw new IllegalStateException(ResourceManager.getString("errBrowserRefresh") + '\n'
                                            + e.getMessage());
        }
        finally
        {
            if (scriptManager != null)
            {
                scriptManager.unfreezeRecording();
            }
        }
    }

    /**
     ********************************************************************
     * Generate event needed by script:  @ref  "setTableConfiguration".
     * @param name Table configuration name.
     */
    void fireSetTableConfigEvent(String name)
    {
        String [] args = {name};
        // A null or blank name, for example "  ", sends the event with null arguments instead of a
        // one-element array.
        if ((name == null) || (name.trim().length() == 0))
        {
            args = null;
        }
        eventPerformed(new ILEvent("setTableConfiguration", args, this));
    }

    /**
     ********************************************************************
     * Set the name and recreate table with this configuration
     * @param strTconf name of table config.
     */
    protected void setTableConfig(String strTconf)
    {
        // The event fires only after the model has accepted the config. A lookup failure leaves
        // tConf null and ends in IllegalArgumentException. A failure inside the model after the
        // lookup is only logged, and the dirty flag is still cleared.
        TableConfig tConf = null;
        try
        {
            tConf = getBrowser().getTableConfig().getTableConfigByName(strTconf, null);
            if (tConf != null)
            {
                m_browserTableModel.setTableConfig(tConf);
                fireSetTableConfigEvent(strTconf);
            }
        }
        catch (Exception e)
        {
            ILAuditTrail.postGlobalError("Setting the table config " + strTconf +
                                         " : " + getName() + '\n' + e.getMessage() + '\n' + e.toString());
        }
        if (tConf == null)
        {
            throw new IllegalArgumentException(ResourceManager.getString("errTCONoTableConfig"));
        }
        clrTableConfigDirty();
    }

    /**
     ********************************************************************
     * Set the table config and recreate table with this configuration (used when tabconfig got modified)
     * @param tConf table configuration.
     */
    protected void setTableConfig(TableConfig tConf)
    {
        // Errors are only logged, and the dirty flag is cleared even when the model rejected the
        // config.
        try
        {
            m_browserTableModel.setTableConfig(tConf);
            fireSetTableConfigEvent(null);
        }
        catch (Exception e)
        {
            ILAuditTrail.postGlobalError("Setting the table config for " + getName() +
                                         '\n' + e.getMessage() + '\n' + e.toString());
        }
        clrTableConfigDirty();
    }

    /**
     ********************************************************************
     * Get the table configuration associated with this viewer/table.
     * @return The table configuration.
     */
    public TableConfig getTableConfig()
    {
        return getBrowser().getTableConfig();
    }

    /**
     ********************************************************************
     * Get the table configurations associated with the viewer/table; note all could be returned.
     * @return The table configurations.
     */
    public String[] getTableConfigs(boolean all)
    {
        String strResult[] = getBrowser().getTableConfig().getTableConfigs(all);
        // A null list from the browser becomes an empty array, so callers never get null here.
        if (strResult == null)
        {
            strResult = new String[0];
        }
        return strResult;
    }

    /**
     ********************************************************************
     * Returns the advanced key of one or more objects that are selected
     * in the browser table.
     *
     * @return  An string array of the adv keys of all objects selected
     * in the table.
     *
     */
    @Override
    public String[] getSelectedObjects()
    {
        // Check selection model
        ILBrowserListSelectionModel model = (ILBrowserListSelectionModel)m_browserTableModel.getSelectionModel();
        if (model == null)
        {
            return new String[0];
        }

        // Calculate selection.
        int[] selection = model.buildSelectionList();
        // A null or empty selection gives an empty array before any transaction is opened.
        if ((selection != null) && (selection.length != 0))
        {
            String[] sResult = new String[selection.length];

            // Get keys
            Browser browser = getBrowser();
            // bKeepXOpen records whether the caller already had a transaction open. Only a
            // transaction opened here is committed or aborted, so the caller's own transaction is
            // left alone.
            boolean bKeepXOpen = browser.isXOpen();
            try
            {
                if (!bKeepXOpen)
                {
                    browser.xOpen();
                }
                for (int i = 0; i < selection.length; i++)
                {
                    sResult[i] = browser.getKeyByIndex(selection[i]);
                }
                if (!bKeepXOpen)
                {
                    browser.xCommit();
                    // After a successful commit, this flag makes the finally block skip the abort.
                    bKeepXOpen = true;
                }
            }
            catch (ILAppException ile)
            {
                // If any key cannot be fetched, no partial selection is returned. For
                // selection {3, 7}, a failure on row 7 gives an empty array.
                ILAuditTrail.postGlobalError(ile);
                return new String[0];
            }
            finally
            {
                if (!bKeepXOpen && browser.isXOpen())
                {
                    browser.xAbort();
                }
            }
            return sResult;
        }
        else
        {
            // Empty selection
            return new String[0];
        }
    }

    /**
     ********************************************************************
     * Get the selected row if exactly one row is selected.
     * @return Index of the first selected row or -1 if none selected.
     */
    public int getSelectedRow()
    {
        int iRow = -1;

        // Check selection model
        ILBrowserListSelectionModel model = (ILBrowserListSelectionModel)m_browserTableModel.getSelectionModel();
        if (model != null)
        {
            iRow = model.getSelectedRow();
        }
        return iRow;
    }

    /**
     ********************************************************************
     * Get the select browser for deletion.
     * @param bDeleteCompleteInstance Not used here.
     */
    @Override
    public Browser getDeleteBrowser(boolean bDeleteCompleteInstance)
        throws ILAppException
    {
        // Always returns null, so callers must handle null.
        return null;
    }

    /**
     ********************************************************************
     * Get the modifiable clone of the browser.
     * @return The modifiable clone of the browser.
     */
    @Override
    public Browser getModifyBrowser()
        throws ILAppException
    {
        Browser browser = null;
        browser = getBrowser();
        // Opens a transaction only if none is open and never commits it. A transaction opened here
        // is aborted once the clone has been taken, and a caller's open transaction is left as it
        // was.
        boolean bKeepXOpen = browser.isXOpen();
        try
        {
            if (!bKeepXOpen)
            {
                browser.xOpen();
            }
            return browser.getModifyClone();
        }
        finally
        {
            if (!bKeepXOpen && browser.isXOpen())
            {
                browser.xAbort();
            }
        }
    }

    /**
     ********************************************************************
     * Get the browser to rename.
     * @return The browser to rename.
     */
    @Override
    public Browser getRenameBrowser()
        throws ILAppException
    {
        Browser browser = null;
        browser = getBrowser();
        // Same transaction handling as getModifyBrowser.
        boolean bKeepXOpen = browser.isXOpen();
        try
        {
            if (!bKeepXOpen)
            {
                browser.xOpen();
            }
            return browser.getRenameBrowser();
        }
        finally
        {
            if (!bKeepXOpen && browser.isXOpen())
            {
                browser.xAbort();
            }
        }
    }

    /**
     ********************************************************************
     * Get the browser to send to the move dialog.
     * @return The browser to move.
     */
    @Override
    public Browser getMoveBrowser()
        throws ILAppException
    {
        Browser browser = null;
        browser = getBrowser();
        // Same transaction handling as getModifyBrowser.
        boolean bKeepXOpen = browser.isXOpen();
        try
        {
            if (!bKeepXOpen)
            {
                browser.xOpen();
            }
            return browser.getMoveBrowser();
        }
        finally
        {
            if (!bKeepXOpen && browser.isXOpen())
            {
                browser.xAbort();
            }
        }
    }

    /**
     ********************************************************************
     * Get the browser node actions which are always enabled.
     * @return The list of actions which are enabled without selection.
     */
    public String[] getAlwaysEnabledActions()
    {
        return null;
    }

    /**
     ********************************************************************
     * Get the list of actions which are enabled when a minimum one object is selected in the viewer/table.
     * @return Not defined by default.
     */
    @Override
    public String[] getSingleSelectionActions()
    {
        return null;
    }


    /** ********************************************************************
     * Get the list of actions which are enabled when several objects are selected.
     * @return Not defined by default.
     */
    @Override
    public String[] getMultipleSelectionActions()
    {
        return null;
    }

    /**
     ********************************************************************
     * Push the source object into the managed browser table model.
     * @param source Object to set as source for the table.
     * @exception ILAppException
     */
    @Override
    protected boolean execSetSource(Object source)
        throws ILAppException, ILTableModelException
    {
        return m_browserTableModel.setSource(source);
    }

    /**
     ********************************************************************
     * Get the source object under control of the managed browser table model.
     * @return Source object used by the managed browser table model.
     * @exception ILAppException
     */
    @Override
    public Object getSource()
        throws ILAppException
    {
        return m_browserTableModel.getSource();
    }

    /**
     ********************************************************************
     * Set specific table configuration.
     * @param nameTC Name of the table configuration.
     * @exception ILScriptException.
     */
    public void setTableConfiguration(String nameTC)
        throws ILScriptException
    {
        // Every failure, including IllegalArgumentException for an unknown name, reaches the
        // script as ILScriptException.
        try
        {
            setTableConfig(nameTC);
        }
        catch (Exception e)
        {
            throw new ILScriptException(e.getMessage() + '\n' + e.toString());
        }
    }

    /**
     ********************************************************************
     * Called when a window is necessary
     * This is the specific implementation for table configuration.
     */
    public void execTableConfig()
        throws ILAppException
    {
        ILTableConfigurationEventManager bTCEvMan;
        ILEventManager master = getMaster();
        if (master != null)
        {
            bTCEvMan = createTableConfigManager();
            if (bTCEvMan != null)
            {
                // Nothing is shown when there is no master or when the master window is neither a
                // JFrame nor a JDialog.
                Window window = master.getWindow();
                if (window instanceof JFrame)
                {
                    bTCEvMan.createDialog((JFrame)window);
                }
                else if (window instanceof JDialog)
                {
                    bTCEvMan.createDialog((JDialog)window);
                }
                else
                {
                    return;
                }
                bTCEvMan.showWindow();
            }
        }
    }

    /**
     ********************************************************************
     * Called when a window is necessary
     * This is the specific implementation for table configuration.
     * @param strButtonName Not used.
     * @param strParameter Parameter (not used).
     * @exception ILScriptException.
     */
    public void openWindowTableConfig(String strButtonName, String strParameter)
        throws ILScriptException
    {
        try
        {
            execTableConfig();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e.getMessage());
        }
    }

    /**
     ********************************************************************
     * Create a table configuration manager for the given configuration;
     * applying its result sets the table configuration of this manager.
     * @return Table configuration manager.
     */
    protected ILTableConfigurationEventManager createTableConfigManager(TableConfig tConf, boolean bScript)
        throws ILAppException
    {
        // Every call fires an "openWindow" event with three arguments before the manager is built.
        Object [] param = new Object [3];
        param[0] = "TableConfig";
        param[1] = "";
        param[2] = "";
        eventPerformed(new ILEvent("openWindow", param, this));
        // OK applies the manager's current config through setTableConfig(TableConfig). The event
        // source must be the configuration manager.
        ActionListener ok = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ILTableConfigurationEventManager manager = (ILTableConfigurationEventManager)e.getSource();
                setTableConfig(manager.getCurrentTableConfig());
            }
        };
        int filterType = getFilterType();
        // A negative filter type turns the filter option off for the manager.
        ILTableConfigurationEventManager tConfEvtMan = new ILTableConfigurationEventManager(tConf, (filterType >= 0), filterType, ok);
        if (bScript)
        {
            tConfEvtMan.setScriptAll();
        }
        return tConfEvtMan;
    }

    /**
     ********************************************************************
     * Create the corresponding table configuration manager.
     * @return The created table configuration manager.
     */
    protected ILTableConfigurationEventManager createTableConfigManager()
        throws ILAppException
    {
        ILTableConfigurationEventManager bTCEvMan = createTableConfigManager(getTableConfig(), false);
        // This flag is set by setInVisibleFilterPanel and hides the filter panel.
        if (m_bExposeFilterPanel)
        {
            bTCEvMan.setInVisibleFilterPanel();
        }
        if (m_bIsGraph)
        {
            bTCEvMan.setOnlyVisiblePanel();  // Only few information
        }
        if (m_bInVisibleSaveTableConfig)
        {
            bTCEvMan.setInVisibleSaveTableConfig();
        }
        if (m_bInvisibleSortPanel)
        {
            bTCEvMan.setInVisibleSortPanel();
        }
        return bTCEvMan;
    }

    /****************************************************************
     * Hide the filter panel of the table configuration manager.
     ****************************************************************/
    public void setInVisibleFilterPanel()
    {
        m_bExposeFilterPanel = true;
    }

    /****************************************************************
     * Only the visible panel of the table configuration manager is displayed.
     ****************************************************************/
    public void setOnlyVisiblePanel()
    {
        m_bIsGraph = true;
    }

    /****************************************************************
     * No button/check to permit the saving of a table configuration.
     ****************************************************************/
    public void setInVisibleSaveTableConfig()
    {
        m_bInVisibleSaveTableConfig = true;
    }

    /****************************************************************
     * Hide the sort panel of the table configuration manager.
     ****************************************************************/
    public void setInVisibleSortPanel()
    {
        m_bInvisibleSortPanel = true;
    }

    /****************************************************************
     * Apply table configuration changes directly instead of through a
     * scripted table configuration manager.
     ****************************************************************/
    public void setSuppressScriptTableConfig()
    {
        m_bSuppressScript = true;
    }

    class icTableConfigChangeListener implements TableConfigChangeListener
    {
        @Override
        public void tableConfigChanged(TableConfigChangeEvent event)
        {
            // With suppression on, the changed config is applied directly. Otherwise it goes
            // through a scripted manager confirmed with onOk. If building that manager fails, the
            // config is applied directly so the change still takes effect.
            if (m_bSuppressScript)
            {
                setTableConfig(event.getTableConfig());
            }
            else
            {
                try
                {
                    ILTableConfigurationEventManager pEv = createTableConfigManager(event.getTableConfig(), true);
                    pEv.onOk();
                }
                catch (ILAppException api)
                {
                    ILAuditTrail.postGlobalError(api);
                    setTableConfig(event.getTableConfig());
                }
            }
        }
    }
}


//  End definition of class ILBrowserViewerLocalEventManager
