/*
 * Drives the Locate window: it builds the frame, registers five filter actions in the action
 * component model, and sends button clicks and scripting calls through private exec methods. Those
 * methods all work on the current viewer, filter panel, filter-objects manager and filter table
 * model, each fetched from one shared viewer-manager collection. Four of the actions listen to the
 * filter condition table and enable themselves only while it has rows. UI handlers show errors in
 * a message box and wrap their work in beginBusyState/endBusyState, while scripting methods
 * rethrow any failure as ILScriptException. Most exec steps also fire a named ILEvent through
 * eventPerformed.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.admin.ILAttributesEventManager;
import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.locate.LocateFrame;
import com.lorlevik.intralink.client.locate.LocateListFilterPanelEventManager;
import com.lorlevik.intralink.client.locate.LocateObjectsTypeViewerManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterTableModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * This is the event manager for the Locate main frame. Responds to events generated from the UI
 * or system (host).
 *
 */
public final class LocateEventManager extends CSBaseFrameEventManager
{

    // Additional local actions
    public static final String ACTION_APPLY_FILTER_TO_TABLE = "action apply filter to table";
    /**
     * These strings hold the same text as the literals each action passes to its ILAction
     * constructor.
     */
    public static final String ACTION_CLEAR_FILTER_CONDITIONS = "action clear filter conditions";
    public static final String ACTION_DELETE_EXISTING_FILTER = "action delete existing filter";
    public static final String ACTION_SAVE_NEW_FILTER = "action save new filter";
    public static final String ACTION_SAVE_EXISTING_FILTER = "action save existing filter";
    /**
     * select() compares the filter type, ignoring case, against the literals "System" and "Local",
     * which match these two constants.
     */
    public static final String SYSTEM = "System";
    public static final String LOCAL = "Local";

    /**
     * Created in the constructor after the actions exist; nearly every method reads the current
     * viewer, filter panel, filter objects or filter table model through it, and
     * getCurrentViewerManager returns it.
     */
    LocateObjectsTypeViewerManager m_LocateManagerCollection;
    /**
     * Assigned in addActions during construction; updateActions needs it to switch off the
     * bookmark action.
     */
    ILActionComponentModel m_acm;

    // ACTIONS
    protected icApplyFilterToTableAction m_actionApplyFilterToTable;
    /**
     * Each action keeps a reference back to this manager. All except the delete action also become
     * table-model listeners in addTableListener.
     */
    protected icSaveNewFilterAction m_actionSaveNewFilter;
    protected icClearFilterConditionsAction m_actionClearFilterConditions;
    protected icSaveExistingFilterAction m_actionSaveExistingFilter;
    protected icDeleteExistingFilterAction m_actionDeleteExistingFilter;


    /**
     * Creates the Locate event manager.
     * 
     */
    public LocateEventManager(String s, String s1) throws ILAppException, ILTableModelException
    {
        // The first argument is fixed to "Locate"; the two caller strings pass straight to the
        // base class.
        super("Locate", s, s1);
        // The actions must exist before addActions registers them and before enableButtons reads
        // their enabled state.
        m_actionApplyFilterToTable = new icApplyFilterToTableAction(this);
        m_actionSaveNewFilter = new icSaveNewFilterAction(this);
        m_actionClearFilterConditions = new icClearFilterConditionsAction(this);
        m_actionSaveExistingFilter = new icSaveExistingFilterAction(this);
        m_actionDeleteExistingFilter = new icDeleteExistingFilterAction(this);
        addActions();
        // Built only after the actions, because setCurrentViewerName (the override here) reads
        // this field on the next lines.
        m_LocateManagerCollection = new LocateObjectsTypeViewerManager(this);
        addViewerManager(m_LocateManagerCollection);
        setCurrentTypeName(m_LocateManagerCollection.getTypeName());
        // Picks the first applicable viewer; an empty array would throw
        // ArrayIndexOutOfBoundsException here. The previous name is null at first, so s.equals(s1)
        // is false and the full viewer switch runs; the frame steps are skipped while
        // getLocateFrame returns null.
        setCurrentViewerName(m_LocateManagerCollection.getApplicableViewers()[0]);
    }

    /**
     * Passes null for both strings to the main constructor.
     */
    public LocateEventManager() throws ILAppException, ILTableModelException
    {
        this(null, null);
    }

    /**
     * Creates the frame of this event manager.
     * 
     * @return the frame for this event manager.
     */
    public ILBaseFrame createFrame()
    {
        LocateFrame locatefr = new LocateFrame(getEMTitle(), getActionComponentModel());
        attach(locatefr);
        // addTabsLists returns a count; a value below 1 is treated as a failure to build every
        // panel.
        int i = locatefr.addTabsLists(m_LocateManagerCollection, new icViewerListSelectionListener(), new icFilterListSelectionListener());
        if(i < 1)
        {
            // Actions are refreshed before the error dialog opens, and the frame is still returned
            // so the user can close it.
            updateActions();
            ILMessageBox.showMessage(locatefr, new StringBuffer().append(ResourceManager.getString("errNotAllPanelsWereCreated")).append("\n").append(ResourceManager.getString("lblPleaseCloseTheWindow")).append("!").toString(), ResourceManager.getString("lblError"), ILMessageBox.ERROR_MESSAGE);
        }
        return locatefr;
    }

    /**
     * Update the state of the action component model.
     */
    public void updateActions()
    {
        // The bookmark action is disabled last, so it stays off whatever the base update and
        // enableButtons set before it.
        super.updateActions();
        enableButtons();
        m_acm.setEnabled("CSBaseFrameBookmarkAdd", false);
    }

    public LocateFrame getLocateFrame()
    {
        // A null window gives null, which updateViewerCount and setCurrentViewerName check for. A
        // window of another type throws ClassCastException.
        return (LocateFrame)getWindow();
    }

    /**
     * Updates the viewer count shown in the frame.
     */
    public void updateViewerCount()
    {
        LocateFrame locatefr = getLocateFrame();
        if(locatefr != null)
            locatefr.updateViewerCount();
    }

    /**
     * Performs the refresh operation and updates the viewer count.
     */
    public void onRefresh()
    {
        // endBusyState sits in finally, so the busy state is cleared even when the refresh fails;
        // errors go to a dialog rather than the caller.
        beginBusyState();
        try
        {
            execRefreshAll();
            updateViewerCount();
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Saves the set of filter conditions.
     * 
     * @param filter
     *            the object that describes the filter.
     * @param flag
     *            passed on to the viewer manager when saving.
     * 
     * @return the saved filter, or null on error
     */
    public Filter onSaveFilter(Filter filter, boolean flag)
    {
        // ILAppException is reported and turned into a null result after finally runs; any other
        // exception passes to the caller once the busy state has ended.
        beginBusyState();
        Filter filter1;
        try
        {
            filter1 = m_LocateManagerCollection.saveFilter(filter, flag);
        }
        catch(ILAppException ilappexception)
        {
            showErrorMessage(ilappexception);
            return null;
        }
        finally
        {
            endBusyState();
        }
        return filter1;
    }

    public void initList(LocateListFilterPanelEventManager locatelistfilterpaneleventmanager1)
    {
        // Same busy/report wrapper as onRefresh, applied to one given filter panel's list.
        beginBusyState();
        try
        {
            locatelistfilterpaneleventmanager1.initList();
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Set the current viewer name. Same as showViewer but doesn't show viewer.
     */
    public void setCurrentViewerName(String s)
    {
        // The old name is read before it is overwritten so the comparison below can detect a real
        // change. A null s throws NullPointerException at equals.
        String s1 = m_LocateManagerCollection.getCurrentViewerName();
        m_LocateManagerCollection.setCurrentViewerName(s);
        // Example: if "A" is current and "A" is set again, only the title is refreshed; switching
        // to "B" also updates the base class, the frame, the buttons and the focus.
        if(!s.equals(s1))
        {
            super.setCurrentViewerName(s);
            LocateFrame locatefr1 = getLocateFrame();
            if(locatefr1 != null)
                locatefr1.setCurrentViewer(s, getCurrentViewerLocalEventManager().getViewer());
            enableButtons();
            if(locatefr1 != null)
                setFocusToEditField();
        }
        // Runs on every call, changed or not, so the window title always follows the current
        // filter panel.
        m_LocateManagerCollection.getCurrentFilterPanelEventManager().setLocateTitle();
    }

    public void addTableListener(ILTableConfigurationFilterTableModel iltableconfigurationfiltertablemodel)
    {
        getActionComponentModel();
        // Only four actions are registered; the delete action is not a TableModelListener, so row
        // changes never toggle it.
        iltableconfigurationfiltertablemodel.addTableModelListener(m_actionApplyFilterToTable);
        iltableconfigurationfiltertablemodel.addTableModelListener(m_actionClearFilterConditions);
        iltableconfigurationfiltertablemodel.addTableModelListener(m_actionSaveNewFilter);
        iltableconfigurationfiltertablemodel.addTableModelListener(m_actionSaveExistingFilter);
    }

    protected void showWindowAsynch()
    {
        super.showWindowAsynch();
        // Focus is requested only after the base class has shown the window.
        setFocusToEditField();
    }

    /**
     * The body is empty, so calls from setCurrentViewerName and showWindowAsynch have no effect in
     * this class.
     */
    public void setFocusToEditField()
    {
    }

    public ILObjectTypeViewerManager getCurrentViewerManager()
    {
        return m_LocateManagerCollection;
    }

    protected void eventNotification(ILEvent ilevent)
    {
        String s = ilevent.getVerb();
        Object obj = ilevent.getSource();
        // Reacts only to attribute create, delete or modify events coming from an
        // ILAttributesEventManager.
        if(obj instanceof ILAttributesEventManager && (s.equals("createAttribute") || s.equals("deleteAttribute") || s.equals("modifyAttribute")))
        {
            Vector vector = m_LocateManagerCollection.getListFilterEditEventManagers();
            Vector vector1 = m_LocateManagerCollection.getLocateLocalViewerEventManagers();
            // The two vectors are paired by index: filter editor i reloads the table configuration
            // of local viewer i, so the second vector must be at least as long as the first. A
            // failure at one index is shown, and the loop goes on to the next.
            for(int i = 0; i < vector.size(); i++)
                try
                {
                    ((ILTableConfigurationFilterObjectsEventManager)vector.elementAt(i)).loadnewtableconfig(((ILBrowserViewerLocalEventManager)vector1.elementAt(i)).getTableConfig());
                }
                catch(ILAppException ilappexception)
                {
                    showErrorMessage(ilappexception);
                }
        }
        // The base class receives every event, whether or not it was handled above.
        super.eventNotification(ilevent);
    }

    protected ILTableSelectionModel getTableSelectionModel(String s)
    {
        // The name argument is ignored; the selection always comes from the current viewer.
        return m_LocateManagerCollection.getCurrentViewerLocalEventManager().getTableSelectionModel();
    }

    /** Writes the table containing common results to the HTML report file. */
    protected void writeCommonToReportAdapter(ILReportAdapter ilreportadapter) throws ILAppException, IOException
    {
        // The filter conditions table is written first, then a separator line, then the base
        // class's common report content.
        ILTableConfigurationFilterTableModel iltableconfigurationfiltertablemodel = m_LocateManagerCollection.getCurrentFilterTableModel();
        iltableconfigurationfiltertablemodel.writeObjectToReportAdapter(null, ilreportadapter);
        ilreportadapter.writeHtmlLine();
        super.writeCommonToReportAdapter(ilreportadapter);
    }

    /*****************************************************************************************
     **************** S C R I P T I N G F U N C T I O N A L I T Y ****************************
     *****************************************************************************************/

    /**
     * Scripting interface for adding a filter condition; the values are joined into one string.
     */
    public void addFilter(String s, String s1, Object aobj[]) throws ILScriptException
    {
        // The values are joined into one string by
        // ILTableConfigurationEventManager.getStringFromArray, then handled like the string
        // overload.
        addFilter(s, s1, ILTableConfigurationEventManager.getStringFromArray(aobj));
    }

    public void addFilter(String s, String s1, String s2) throws ILScriptException
    {
        try
        {
            // Any exception, checked or runtime, is wrapped so script callers see one exception
            // type.
            execAddFilter(s, s1, s2);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface for removing a filter condition.
     */
    public void removeFilter(String s, String s1, String s2) throws ILScriptException
    {
        try
        {
            execRemoveFilter(s, s1, s2);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface for refreshing the browser viewers.
     */
    public void refresh() throws ILScriptException
    {
        try
        {
            // Unlike onRefresh, this has no busy state and no viewer-count update, and it passes
            // failures to the script.
            execRefreshAll();
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    public void setTableConfiguration(ILEvent ilevent)
    {
        // If the collection has a filter-objects manager, a new mutable configuration is built
        // from the event source's table configuration and the current filter type. The source must
        // be an ILBrowserViewerLocalEventManager, or the cast fails.
        ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
        if(iltableconfigurationfilterobjectseventmanager != null)
            iltableconfigurationfilterobjectseventmanager.changeMutableTableConfiguration(new ILMutableTableConfiguration(((ILBrowserViewerLocalEventManager)ilevent.getSource()).getTableConfig(), m_LocateManagerCollection.getCurrentFilterType()));
        super.setTableConfiguration(ilevent);
    }

    /**
     * Scripting interface for applying the current filter
     * 
     */
    public void applyFilter() throws ILScriptException
    {
        try
        {
            execApplyFilter();
        }
        catch(Exception exception)
        {
            // Unlike the other wrappers, this one attaches the view description text to the
            // exception.
            throw new ILScriptException(exception, ResourceManager.getString("lblLCTViewDescription"));
        }
    }

    /**
     * Scripting interface to clear current filter conditions
     * 
     */
    public void clearFilter() throws ILScriptException
    {
        try
        {
            execClearFilterConditions();
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * A null name saves the current filter; a non-null name creates a new filter, and the flag
     * chooses local (true) or system scope.
     */
    public void saveFilter(String s, boolean flag) throws ILScriptException
    {
        try
        {
            execSaveFilter(s, flag);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface to delete the current filter
     * 
     */
    public void deleteFilter() throws ILScriptException
    {
        try
        {
            execDeleteFilter();
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface for setting name of filter with focus
     * 
     */
    public void setFilterName(String s) throws ILScriptException
    {
        try
        {
            execSetFilterName(s);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface to setting current viewer, required for object remove procedure
     * 
     * @param s
     *            name of the viewer
     */
    public void setCurrentViewer(String s) throws ILScriptException
    {
        try
        {
            // Goes through the override of setCurrentViewerName, so a null name fails with
            // NullPointerException, which is then wrapped.
            setCurrentViewerName(s);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    /**
     * Scripting interface to remove object in current viewer <br>
     * Current viewer required to be set, as expected when remove object executed.
     */
    public void removeObjects(boolean flag) throws ILScriptException
    {
        try
        {
            // Works on whichever viewer is current, so scripts must call setCurrentViewer first.
            deleteObjects(flag);
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    public void setDirty()
    {
        // The do/while with break behaves like a while over hasMoreElements: it visits each local
        // viewer event manager once.
        Enumeration enumeration = m_LocateManagerCollection.getLocateLocalViewerEventManagers().elements();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            ILBrowserViewerLocalEventManager ilbrowserviewerlocaleventmanager = (ILBrowserViewerLocalEventManager)enumeration.nextElement();
            // Marks dirty every viewer whose browser table model reports a row count of zero or
            // more.
            if(ilbrowserviewerlocaleventmanager.getBrowserTableModel().getRowCount() >= 0)
                ilbrowserviewerlocaleventmanager.setDirty();
        } while(true);
    }

    /*
     * Builds the window title from the filter.
     */
    public void setLocateTitle(String s, String s1, boolean flag, boolean flag1)
    {
        // Example: s null, s1 "F1", flag true gives the lblLCTLocate text, a space, "F1", then "("
        // + lblLocal text + ")" with no space before the bracket. A null s1 leaves out both the
        // name and the scope.
        String s2 = ResourceManager.getString("lblLCTLocate");
        if(s != null)
            s2 = new StringBuffer().append(s2).append(" ").append(ResourceManager.getString(s)).toString();
        if(s1 != null)
        {
            s2 = new StringBuffer().append(s2).append(" ").append(s1).toString();
            s2 = new StringBuffer().append(s2).append(flag ? new StringBuffer().append("(").append(ResourceManager.getString("lblLocal")).append(")").toString() : new StringBuffer().append("(").append(ResourceManager.getString("lblSystem")).append(")").toString()).toString();
        }
        setEMTitle(s2);
    }

    /*****************************************************************************************
     **************** A C T I O N M E T H O D S **********************************************
     *****************************************************************************************/

    protected void execRefreshAll() throws ILAppException
    {
        // The order matters: the viewer is marked for refresh and reloaded before its table
        // configuration is copied into the filter editor. The filter list is rebuilt next, and the
        // "refresh" event fires last, after the data is current. The cast assumes the current
        // local event manager is an ILBrowserViewerLocalEventManager.
        ILBrowserViewerLocalEventManager ilbrowserviewerlocaleventmanager = (ILBrowserViewerLocalEventManager)m_LocateManagerCollection.getCurrentViewerLocalEventManager();
        ilbrowserviewerlocaleventmanager.setRefresh();
        ilbrowserviewerlocaleventmanager.refreshLocalEM();
        ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
        iltableconfigurationfilterobjectseventmanager.loadnewtableconfig(ilbrowserviewerlocaleventmanager.getTableConfig());
        m_LocateManagerCollection.getCurrentFilterPanelEventManager().initList();
        ILEvent ilevent = new ILEvent("refresh", this);
        eventPerformed(ilevent);
    }

    private void execRemoveFilter(String s, String s1, String s2)
    {
        ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
        // Unlike most exec methods, removing (or adding) a condition fires no event.
        iltableconfigurationfilterobjectseventmanager.removeFilter(s, s1, s2);
        LocateListFilterPanelEventManager locatelistfilterpaneleventmanager = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
        // Marking the panel modified makes the next execApplyFilter build a temporary filter
        // instead of reusing the focused saved one.
        locatelistfilterpaneleventmanager.setModified();
    }

    private void execAddFilter(String s, String s1, String s2) throws ILAppException
    {
        ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
        iltableconfigurationfilterobjectseventmanager.addFilter(s, s1, s2);
        LocateListFilterPanelEventManager locatelistfilterpaneleventmanager = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
        locatelistfilterpaneleventmanager.setModified();
    }

    private void execClearFilterConditions() throws ILAppException
    {
        try
        {
            // beginBusyState is inside the try, so endBusyState runs even if it or any later step
            // throws.
            beginBusyState();
            // The browser table model is cleared first; setModified then ensures a later apply
            // uses a temporary filter.
            m_LocateManagerCollection.clearBrowserTableModel();
            LocateListFilterPanelEventManager locatelistfilterpaneleventmanager = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
            locatelistfilterpaneleventmanager.setModified();
            ILEvent ilevent = new ILEvent("clearFilter", this);
            eventPerformed(ilevent);
        }
        finally
        {
            endBusyState();
        }
    }

    public void select(String filtername, String filterType) throws ILScriptException
    {
        try
        {
            // Example: name "F" with type "Other", or with a null type, goes to the base select;
            // type "local" or "SYSTEM" (any case), or a null name, is handled here.
            if(filtername != null && !"System".equalsIgnoreCase(filterType) && !"Local".equalsIgnoreCase(filterType))
                super.select(filtername, filterType);
            else
            {
                LocateListFilterPanelEventManager locatelistfilterpanelEM = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
                // Any type other than "System" counts as local, "Local" included.
                boolean isLocal = (!"System".equalsIgnoreCase(filterType));
                // A tested, non-default filter is saved under its current name before the
                // selection moves away from it.
                if(locatelistfilterpanelEM.getTested() && !locatelistfilterpanelEM.isItDefaultFilter())
                    execSaveFilter(null, false);
                // A null name clears the current filter; otherwise a name that setFocusedFilter
                // cannot focus raises errEmptySelection.
                if(filtername == null)
                    m_LocateManagerCollection.setCurrentFilter(null, true, false);
                else if(!locatelistfilterpanelEM.setFocusedFilter(filtername, isLocal))
                    throw new ILScriptException(ResourceManager.getString("errEmptySelection"));
            }
        }
        catch(ILScriptException scriptexception)
        {
            // Script exceptions are rethrown unchanged so they are not wrapped twice by the
            // general catch.
            throw scriptexception;
        }
        catch(Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }

    private void execSetFilterName(String s)
    {
        // Called on the class rather than on a panel instance, so no particular filter panel is
        // addressed. The name then travels as the one-element argument of the "setFilterName"
        // event.
        LocateListFilterPanelEventManager.setFilterName(s);
        String as[] = {
            s
        };
        ILEvent ilevent = new ILEvent("setFilterName", as, this);
        eventPerformed(ilevent);
    }

    private void execDeleteFilter() throws ILAppException
    {
        // The "deleteFilter" event fires before the current filter is removed from the panel.
        ILEvent ilevent = new ILEvent("deleteFilter", this);
        eventPerformed(ilevent);
        LocateListFilterPanelEventManager locatelistfilterpanelEM = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
        locatelistfilterpanelEM.deleteCurrentFilter();
    }

    private void execSaveFilter(String st, boolean islocal) throws ILAppException
    {
        // With no conditions in the filter table the method returns at once: nothing is saved and
        // no event fires.
        int i = m_LocateManagerCollection.getCurrentFilterTableModel().getNumElements();
        if(i <= 0)
            return;
        LocateListFilterPanelEventManager locatelistfilterpanelEM = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
        // Conditions are scripted here only if no apply has marked the panel tested;
        // execApplyFilter scripts them itself.
        if(!locatelistfilterpanelEM.getTested())
        {
            ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
            iltableconfigurationfilterobjectseventmanager.scriptAllElements();
        }
        // The event arguments are the name (null when saving the current filter) and the scope as
        // a Boolean.
        Object aobj[] = {
            st, islocal ? Boolean.TRUE : Boolean.FALSE
        };
        ILEvent ilevent = new ILEvent("saveFilter", aobj, this);
        eventPerformed(ilevent);
        // A named save creates a new filter; a null name overwrites the current one. A null result
        // from either call is not reported to the caller.
        if(st != null)
        {
            if(m_LocateManagerCollection.createAndSaveFilter(st, islocal) == null)
                return;
        }
        else
        {
            if(m_LocateManagerCollection.saveCurrentFilter() == null)
                return;
        }
    }

    /**
     * Applies the focused or a temporary filter to the current viewer
     * 
     */
    private void execApplyFilter() throws ILAppException
    {
        try
        {
            beginBusyState();
            LocateListFilterPanelEventManager locatelistfilterpanelEM = m_LocateManagerCollection.getCurrentFilterPanelEventManager();
            Filter filter;
            // The filter is chosen like this: modified conditions always give a temporary filter;
            // otherwise the focused saved filter is used, and a temporary one only when nothing is
            // focused.
            if(locatelistfilterpanelEM.getModified())
            {
                filter = m_LocateManagerCollection.createTmpFilter();
            }
            else
            {
                filter = locatelistfilterpanelEM.getFocusedFilter();
                if(filter == null)
                    filter = m_LocateManagerCollection.createTmpFilter();
            }
            ILBrowserViewerLocalEventManager ilbrowserviewerlocaleventmanager = (ILBrowserViewerLocalEventManager)getCurrentViewerLocalEventManager();
            ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
            // All conditions are scripted before the filter is handed to the viewer.
            iltableconfigurationfilterobjectseventmanager.scriptAllElements();
            ilbrowserviewerlocaleventmanager.setSearchFilter(filter);
            // Marking the panel tested lets execSaveFilter skip scripting and makes select() save
            // this filter before switching.
            locatelistfilterpanelEM.setTested();
            ILEvent ilevent = new ILEvent("applyFilter", this);
            eventPerformed(ilevent);
        }
        finally
        {
            endBusyState();
        }
    }

    /*****************************************************************************************
     **************** P R I V A T E M E T H O D S ********************************************
     *****************************************************************************************/

    /**
     * method to clear filter conditions
     * 
     */
    private void onClearFilterConditions()
    {
        try
        {
            // Any active cell editor is removed first, before the conditions are cleared.
            ILBaseBrowserViewer ilbasebrowserviewer = (ILBaseBrowserViewer)getCurrentViewerLocalEventManager().getViewer();
            if(ilbasebrowserviewer.isEditing())
                ilbasebrowserviewer.removeEditor();
            execClearFilterConditions();
            m_LocateManagerCollection.getCurrentFilterPanelEventManager().clearFilter();
            // Both save actions are switched off directly after clearing. Later row changes in the
            // condition table can re-enable them through their listeners.
            m_actionSaveExistingFilter.setEnabled(false);
            m_actionSaveNewFilter.setEnabled(false);
            ILTableConfigurationFilterObjectsEventManager iltableconfigurationfilterobjectseventmanager = m_LocateManagerCollection.getCurrentFilterObjectsEventManager();
            iltableconfigurationfilterobjectseventmanager.clearTextField();
            // The text field is cleared and the panel repainted so the emptied conditions show at
            // once.
            iltableconfigurationfilterobjectseventmanager.getPanel().repaint();
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
    }

    /**
     * Applies the filter to the current viewer and updates the viewer count.
     */
    public void onApplay()
    {
        try
        {
            // Any active cell editor is removed before the filter is applied.
            ILBaseBrowserViewer ilbasebrowserviewer = (ILBaseBrowserViewer)getCurrentViewerLocalEventManager().getViewer();
            if(ilbasebrowserviewer.isEditing())
                ilbasebrowserviewer.removeEditor();
            execApplyFilter();
            updateViewerCount();
            // Runs only if the apply succeeded; failures skip straight to the error dialog. The
            // apply action then disables itself in actionPerformed.
            m_LocateManagerCollection.getCurrentFilterPanelEventManager().enableUpdateDelete();
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
    }

    /**
     * Asks the user for a filter name and saves the conditions as a new filter.
     */
    private void onSaveNewFilter()
    {
        beginBusyState();
        try
        {
            // The dialog receives the administrator flag and a temporary filter built from the
            // current conditions. It returns an array of the name and a Boolean for local scope.
            Object aobj[] = getLocateFrame().getFilterNameFromUser(m_LocateManagerCollection.isAdministrator(), m_LocateManagerCollection.createTmpFilter());
            String s = (String)aobj[0];
            // A null name means the user cancelled, so nothing is saved; the Boolean is read only
            // when a name exists.
            if(s != null)
                execSaveFilter(s, ((Boolean)aobj[1]).booleanValue());
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Unlike the public onSaveFilter(Filter, boolean), this saves the current filter through
     * execSaveFilter with a null name.
     */
    private void onSaveFilter()
    {
        beginBusyState();
        try
        {
            execSaveFilter(null, false);
        }
        catch(Exception exception)
        {
            showErrorMessage(exception);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Deletes the current filter after the user confirms.
     */
    private void onDeleteFilter()
    {
        String s = m_LocateManagerCollection.getCurrentFilterPanelEventManager().getFilterName();
        // The prompt reads the confirm label, ": ", the current filter name and "?".
        String s1 = new StringBuffer().append(ResourceManager.getString("lblLCConfirmDelete")).append(": ").append(s).append("?").toString();
        // Only a YES answer deletes; the busy state covers the deletion and not the dialog.
        if(ILMessageBox.showDialog(getLocateFrame(), s1, ResourceManager.getString("lblLCConfirmDeleteHint"), ILMessageBox.YES_NO_OPTION, ILMessageBox.WARNING_MESSAGE) == ILMessageBox.YES_OPTION)
        {
            beginBusyState();
            try
            {
                execDeleteFilter();
            }
            catch(Exception exception)
            {
                showErrorMessage(exception);
            }
            finally
            {
                endBusyState();
            }
        }
    }

    /**
     * Updates the actions when the viewer list selection changes
     * 
     */
    private class icViewerListSelectionListener implements ListSelectionListener
    {

        public void valueChanged(ListSelectionEvent listselectionevent)
        {
            // A change in the viewer list refreshes every action, the base ones included.
            updateActions();
        }

        private icViewerListSelectionListener()
        {
        }

    }

    private class icFilterListSelectionListener implements ListSelectionListener
    {

        public void valueChanged(ListSelectionEvent listselectionevent)
        {
            // A change in the filter list only re-evaluates the filter buttons.
            enableButtons();
        }

        private icFilterListSelectionListener()
        {
        }

    }

    /*****************************************************************************************
     **************** "A C T I O N" C L A S S E S ********************************************
     *****************************************************************************************/

    /**
     * implementation of the action for applying a filter to the table
     * 
     */
    static class icApplyFilterToTableAction extends ILAction implements TableModelListener
    {

        /**
         * Although this class is static, it reaches the manager's private methods through this
         * reference, which Java permits for nested classes.
         */
        private final LocateEventManager eventManager;

        protected icApplyFilterToTableAction(LocateEventManager locatepEM)
        {
            super("action apply filter to table");
            eventManager = locatepEM;
            putValue("ShortDescription", ResourceManager.getString("lblLCTViewTip"));
            putValue("LongDescription", ResourceManager.getString("lblLCTViewDescription"));
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            eventManager.onApplay();
            // After an apply the action stays disabled until the next table change re-enables it.
            setEnabled(false);
        }

        public void tableChanged(TableModelEvent tablemodelevent)
        {
            TableModel tablemodel = (TableModel)tablemodelevent.getSource();
            // The action is enabled exactly when the changed table has at least one row.
            setEnabled(eventManager.applayEnableDisable(tablemodel));
        }

    }

    /**
     * implementation of the action for clearing the filter conditions
     * 
     */
    static class icClearFilterConditionsAction extends ILAction implements TableModelListener
    {

        private final LocateEventManager eventManager;

        protected icClearFilterConditionsAction(LocateEventManager locatepEM)
        {
            super("action clear filter conditions");
            eventManager = locatepEM;
            putValue("ShortDescription", ResourceManager.getString("lblLCTResetTip"));
            putValue("LongDescription", ResourceManager.getString("lblLCTResetDescription"));
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            eventManager.onClearFilterConditions();
        }

        public void tableChanged(TableModelEvent tablemodelevent)
        {
            TableModel tablemodel = (TableModel)tablemodelevent.getSource();
            // Same rule as the apply action: enabled while the condition table has rows.
            setEnabled(eventManager.applayEnableDisable(tablemodel));
        }

    }

    /**
     * implementation of the action for saving a new filter
     * 
     */
    static class icSaveNewFilterAction extends ILAction implements TableModelListener
    {

        private final LocateEventManager eventManager;

        protected icSaveNewFilterAction(LocateEventManager locatepEM)
        {
            super("action save new filter");
            eventManager = locatepEM;
            putValue("ShortDescription", ResourceManager.getString("lblLCTCreateTip"));
            putValue("LongDescription", ResourceManager.getString("lblLCTCreateDescription"));
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            eventManager.onSaveNewFilter();
        }

        public void tableChanged(TableModelEvent tablemodelevent)
        {
            TableModel tablemodel = (TableModel)tablemodelevent.getSource();
            // Enabled while the condition table has rows, whatever the current filter's scope.
            setEnabled(eventManager.applayEnableDisable(tablemodel));
        }

    }

    /**
     * implementation of the action for saving the existing filter
     * 
     */
    static class icSaveExistingFilterAction extends ILAction implements TableModelListener
    {

        private final LocateEventManager eventManager;

        protected icSaveExistingFilterAction(LocateEventManager locatepEM)
        {
            super("action save existing filter");
            eventManager = locatepEM;
            putValue("ShortDescription", ResourceManager.getString("lblLCTModifyTip"));
            putValue("LongDescription", ResourceManager.getString("lblLCTModifyDescription"));
            // Starts disabled; only table changes on a non-default filter can enable it.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            eventManager.onSaveFilter();
            setEnabled(false);
        }

        public void tableChanged(TableModelEvent tablemodelevent)
        {
            // A table change on the default filter does nothing here, not even a setModified call.
            LocateListFilterPanelEventManager locatelistfilterpanelEM = eventManager.m_LocateManagerCollection.getCurrentFilterPanelEventManager();
            if(!locatelistfilterpanelEM.isItDefaultFilter())
            {
                // Only local filters, or administrators, may re-enable saving over the existing
                // filter.
                if(locatelistfilterpanelEM.isLocal() || locatelistfilterpanelEM.isAdmin())
                {
                    TableModel tablemodel = (TableModel)tablemodelevent.getSource();
                    setEnabled(eventManager.applayEnableDisable(tablemodel));
                }
                // The panel is marked modified even when the user lacks save rights, so the next
                // apply still uses a temporary filter.
                locatelistfilterpanelEM.setModified();
            }
        }

    }

    /**
     * implementation of the action for deleting the existing filter
     * 
     */
    static class icDeleteExistingFilterAction extends ILAction
    {

        private final LocateEventManager eventManager;

        protected icDeleteExistingFilterAction(LocateEventManager locatepEM)
        {
            super("action delete existing filter");
            eventManager = locatepEM;
            putValue("ShortDescription", ResourceManager.getString("lblLCTDeleteTip"));
            putValue("LongDescription", ResourceManager.getString("lblLCTDeleteDescription"));
            // Starts disabled, and this class has no table listener to change that.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            eventManager.onDeleteFilter();
        }

    }

    /**
     * Called from the constructor, after the actions exist; it also caches the action model in
     * m_acm for updateActions.
     */
    private void addActions() throws ILAppException, ILTableModelException
    {
        m_acm = getActionComponentModel();
        m_acm.addAction(m_actionApplyFilterToTable);
        m_acm.addAction(m_actionClearFilterConditions);
        m_acm.addAction(m_actionDeleteExistingFilter);
        m_acm.addAction(m_actionSaveNewFilter);
        m_acm.addAction(m_actionSaveExistingFilter);
    }

    /**
     * Returns true for any non-zero row count: 0 gives false, and 3 gives true.
     */
    private boolean applayEnableDisable(TableModel tablemodel)
    {
        if(0 == tablemodel.getRowCount())
            return false;
        else
            return true;
    }

    /**
     * Initializes the filter lists.
     */
    private void initLists()
    {
        beginBusyState();
        try
        {
            // ILAppException is reported in a dialog; the busy state ends either way.
            m_LocateManagerCollection.initLists();
        }
        catch(ILAppException ilappexception)
        {
            showErrorMessage(ilappexception);
        }
        finally
        {
            endBusyState();
        }
    }

    private void enableButtons()
    {
        // Nothing changes until a current viewer name is set.
        if(m_LocateManagerCollection.getCurrentViewerName() == null)
            return;
        boolean flag = applayEnableDisable(m_LocateManagerCollection.getCurrentFilterTableModel());
        // Example: the apply action is enabled and the table has 3 rows, so flag equals the state
        // and the method returns. After the table is emptied, flag is false, so apply and clear
        // are disabled and the panel updates its update/delete buttons. The clear action and
        // enableUpdateDelete are only touched when the apply action's state flips.
        if(m_actionApplyFilterToTable.isEnabled() == flag)
            return;
        m_actionApplyFilterToTable.setEnabled(flag);
        m_actionClearFilterConditions.setEnabled(flag);
        m_LocateManagerCollection.getCurrentFilterPanelEventManager().enableUpdateDelete();
    }
}
