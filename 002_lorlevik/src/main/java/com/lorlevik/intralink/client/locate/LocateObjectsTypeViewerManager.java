/*
 * Builds the four viewer event managers of the locate window and, for each one, a matching filter
 * panel manager and filter-edit table manager. These are kept in three Vectors filled in the same
 * order as the m_viewerNames array, so the current viewer name maps through getIndexFromViewerName
 * to one index into every list. Saving a filter copies the rows of the current edit table into a
 * Filter through ILFilterTranslator, then saves it either locally or as a system filter, and only
 * administrators may save system filters. Most methods act on whichever viewer is current and go
 * through m_emParent for messages, events and busy state.
 */
package com.lorlevik.intralink.client.locate;

import com.lorlevik.intralink.client.cs.viewer.CSFolderBaselinesViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSLatestVersionsViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPFormsViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSSubmFormsViewerLocalEventManager;
import com.lorlevik.intralink.client.event.LocateEventManager;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterTableModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILFilterTranslator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Administration function of a window which is using
 * ILObjectsTypeViewerManager such as select one viewer among several
 * viewers etc...
 *
 */
public class LocateObjectsTypeViewerManager extends ILObjectTypeViewerManager {

    public final static int DS_NO = 1001;

    public final static int DS_NOALL = 1002;

    public final static int DS_YESALL = 1003;

    // = = = = = = = = = = = = = = = = = = = = = =
    // = M E M B E R S
    // = = = = = = = = = = = = = = = = = = = = = =

    protected LocateEventManager m_emParent = null;

    /**
     * Viewer managers in creation order; the element at index i pairs with element i of
     * m_ListFilterPanelEventManagers, element i of m_ListFilterEditEventManagers and
     * m_viewerNames[i].
     */
    protected Vector m_emLocateLocalViewerEventManagers = new Vector();
    protected Vector m_ListFilterPanelEventManagers = new Vector();
    protected Vector m_ListFilterEditEventManagers = new Vector();

    /**
     * Read once in the constructor. It is handed to every filter panel manager and decides in
     * saveFilter whether a system (not stored) save is allowed.
     */
    protected boolean m_bIsAdministrator = false;

    public LocateObjectsTypeViewerManager(LocateEventManager parent)
            throws ILAppException, ILTableModelException {

        // initialize the members
        m_emParent = parent;
        // One action component model is shared by every filter-edit manager built in the loop
        // below.
        ILActionComponentModel actionComponentModel = parent
                .getActionComponentModel();

        m_bIsAdministrator = Application.isAdministrator();

        // Create Viewer
        m_emLocateLocalViewerEventManagers
                .addElement(new CSLatestVersionsViewerLocalEventManager(parent));
        m_emLocateLocalViewerEventManagers
                .addElement(new CSFolderBaselinesViewerLocalEventManager(
                        parent));
         m_emLocateLocalViewerEventManagers
                 .addElement(new CSSubmFormsViewerLocalEventManager(parent));

         m_emLocateLocalViewerEventManagers
        .addElement(new CSRTPFormsViewerLocalEventManager(parent));

        // Sized after all four viewers are added, so it holds four names; if the loop below fails
        // part way, the remaining entries stay null.
        m_viewerNames = new String[m_emLocateLocalViewerEventManagers.size()];
        try {
            int i = 0;
            for (Enumeration enm = m_emLocateLocalViewerEventManagers
                    .elements(); enm.hasMoreElements(); i++) {
                // Create Viewer
                ILBrowserViewerLocalEventManager locateLocalViewerEventManager = (ILBrowserViewerLocalEventManager) enm
                        .nextElement();
                // Each viewer's own filter panel is hidden, and a
                // LocateListFilterPanelEventManager is created for it just below.
                locateLocalViewerEventManager.setInVisibleFilterPanel();

                // Create associated filter panels
                m_ListFilterPanelEventManagers
                        .addElement(new LocateListFilterPanelEventManager(
                                parent, m_bIsAdministrator,
                                locateLocalViewerEventManager.getFilterType(),
                                this));

                // Create corresponding EditTableModel
                ILTableConfigurationFilterObjectsEventManager filterObjectsEventManager = new ILTableConfigurationFilterObjectsEventManager(
                        actionComponentModel, new ILMutableTableConfiguration(
                                locateLocalViewerEventManager.getTableConfig(),
                                locateLocalViewerEventManager.getFilterType()),
                        parent);
                // Added in the same loop pass as the panel manager and the name, which keeps the
                // index shared by all the lists.
                m_ListFilterEditEventManagers
                        .addElement(filterObjectsEventManager);
                // Registers the edit table model with the parent as a table listener, once per
                // viewer.
                m_emParent
                        .addTableListener(filterObjectsEventManager
                                .getTableModel());

                // initialize the main view manager
                m_viewerNames[i] = locateLocalViewerEventManager.getName();
            }
        } catch (Exception exc) {
            // Errors are shown to the user and posted to the audit trail but not rethrown, so the
            // object still exists with only the viewers set up before the failure.
            m_emParent.showErrorMessage(exc);
            ILAuditTrail.postGlobalError(exc.getMessage());
        }

    }

    // Add some 'access to' functions

    public boolean isAdministrator() {
        return m_bIsAdministrator;
    }

    /**
     * Initialize The filter List
     */
    public void initLists() throws ILAppException {
        // Walks the panel managers in creation order and asks each to initialise its list; the
        // first ILAppException stops the walk and reaches the caller.
        for (Enumeration enm = m_ListFilterPanelEventManagers.elements(); enm
                .hasMoreElements();) {

            LocateListFilterPanelEventManager listFilterPanelEventManager = (LocateListFilterPanelEventManager) enm
                    .nextElement();

            listFilterPanelEventManager.initList();
        }
    }

    public void initList(LocateListFilterPanelEventManager listFilterPanelEventManager) {

        // Delegates to the parent event manager, which fills the given panel's list.
        m_emParent.initList(listFilterPanelEventManager);

    }

    public void addConditionsToFilter(Filter filter) throws ILAppException {
        ILTableConfigurationFilterObjectsEventManager filterObjectsEventManager = this
                .getCurrentFilterObjectsEventManager();
        // Null means no viewer is current, and the filter is then left unchanged.
        if (filterObjectsEventManager == null)
            return;
        // The editor is removed before the model is read, so the translator reads the table model
        // with no cell editor active.
        filterObjectsEventManager.removeEditor();
        ILFilterTranslator.populateFilterFromTableModel(
                filterObjectsEventManager.getTableModel(), filter);
    }

    public Filter onSaveFilter(Filter filter, boolean filterSaveAs) {
        return m_emParent.onSaveFilter(filter, filterSaveAs);
    }

    public LocateFrame getLocateFrame() {
        return m_emParent.getLocateFrame();
    }

    public Vector getLocateLocalViewerEventManagers() {
        return m_emLocateLocalViewerEventManagers;
    }

    public Vector getListFilterPanelEventManagers() {
        return m_ListFilterPanelEventManagers;
    }

    public Vector getListFilterEditEventManagers() {
        return m_ListFilterEditEventManagers;
    }

    /**
     * Returns null when no viewer is current; callers such as addConditionsToFilter and
     * setCurrentFilter test for this.
     */
    public ILTableConfigurationFilterObjectsEventManager getCurrentFilterObjectsEventManager() {
        if (m_viewerName == null)
            return null;
        return getFilterObjectsEventManager(m_viewerName);
    }

    public ILTableConfigurationFilterObjectsEventManager getFilterObjectsEventManager(
            String filterTypeName) {
        // An unknown name gives index -1, and Vector.elementAt(-1) then throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return (ILTableConfigurationFilterObjectsEventManager) m_ListFilterEditEventManagers
                .elementAt(getIndexFromViewerName(filterTypeName));
    }

    public LocateListFilterPanelEventManager getCurrentFilterPanelEventManager() {
        if (m_viewerName == null)
            return null;
        return getFilterPanelEventManager(m_viewerName);
    }

    public LocateListFilterPanelEventManager getFilterPanelEventManager(
            String filterTypeName) {
        return (LocateListFilterPanelEventManager) m_ListFilterPanelEventManagers
                .elementAt(getIndexFromViewerName(filterTypeName));
    }

    public boolean setCurrentFilter(Filter filter, boolean clearBrowserModel,
            boolean filterIsStored) {
        // Need to set filter in editor table
        try {

            // Busy state starts first; the finally block ends it on every path, including the
            // early return false just below and any exception.
            m_emParent.beginBusyState();

            // Retrieve correct table editor
            ILTableConfigurationFilterObjectsEventManager filterObjectsEventManager = getCurrentFilterObjectsEventManager();
            if (filterObjectsEventManager == null)
                return false;

            // clear the browser model if requested
            if (clearBrowserModel == true)
                clearBrowserTableModel();

            // apply the given filter on the browser model
            filterObjectsEventManager.getTableModel().setFilter(filter);

            // to clear the old text click when an existing filter is selected
            filterObjectsEventManager.clearTextField();
            filterObjectsEventManager.endisUnary(null,
                    false /* enable editing of table */, true);

            // added to remove the Filter Name and clear filter results
            // when the correspoding filter is deleted.

            if (filter == null)
                this.getCurrentFilterPanelEventManager().clearFilter();

            // enable action Clear... if filter is correctly set
            String[] arg = new String[2];
            // For a filter named "A" with filterIsStored true, the event argument is {"A",
            // "Local"}; with filterIsStored false it is {"A", "System"}; with a null filter it is
            // {null, null}.
            arg[0] = (filter == null ? null : filter.name());
            arg[1] = (filter == null ? null : (filterIsStored ? "Local"
                    : "System"));
            // The "select" event goes to the parent, which uses the name and kind to enable or
            // disable actions.
            m_emParent.eventPerformed(new ILEvent("select", arg, m_emParent));

            // Update the table content count
            m_emParent.updateViewerCount();

        } catch (Exception exc) {
            // Any failure while applying the filter is shown and reported as false; the busy state
            // is still ended in finally.
            m_emParent.showErrorMessage(exc);
            return false;
        } finally {

            m_emParent.endBusyState();
        }
        return true;
    }

    public String getCurrentFilterName() {
        // No null check here, so calling this with no current viewer throws NullPointerException;
        // the same holds for the three getters below.
        return this.getCurrentFilterPanelEventManager().getFilterName();
    }

    public ILTableConfigurationFilterTableModel getCurrentFilterTableModel() {
        return this.getCurrentFilterObjectsEventManager().getTableModel();
    }

    public int getCurrentFilterType() {
        return this.getCurrentViewerLocalEventManager().getFilterType();
    }

    public Filter getCurrentFilter() {
        return this.getCurrentFilterPanelEventManager().getFocusedFilter();
    }

    public final String getTypeName() {
        // Fixed type name for this manager; it does not depend on the current viewer.
        return "Locate";
    }

    /**
     * Returns the saved filter, or null when the filter is null or Filter.save reports failure.
     */
    public Filter saveFilter(Filter filter, boolean filterIsStored)
            throws ILAppException {

        // check if we have something to do ?
        if (filter == null)
            return null;

        // add the current conditions
        this.addConditionsToFilter(filter);

        // check if it has to be stored on the server
        // or locally on the client
        if (filterIsStored == false) {
            // filterIsStored false means a system filter, and saving one without administrator
            // rights throws instead of returning null.
            if (m_bIsAdministrator == false)
                throw new ILAppException(ResourceManager
                        .getString("errTCOPErrorNotAdministrator"));
            else if (filter.save(filterIsStored))
                return filter;
        } else if (filter.save(filterIsStored))
            return filter;
        // Reached only when Filter.save returned false.
        return null;
    }

    /**
     * A null or empty name gives a temporary filter with the panel's default name; otherwise a new
     * filter of the current viewer's filter type is created.
     */
    public Filter createAndSaveFilter(String filterName, boolean filterIsStored)
            throws ILAppException {

        // A blank name gives a temporary filter, otherwise a named one
        Filter filter = (filterName == null || filterName.length() <= 0 ? this
                .createTmpFilter()
                : ILFilterTranslator.createFilterByType(filterName, this
                        .getCurrentFilterType()));

        // We use the current filter type. If we change it later using saveAs
        // then we create a completely new filter
        if (this.saveFilter(filter, filterIsStored) != null) {

            // Runs only after a successful save: the modified flag is cleared, the list is rebuilt
            // so it holds the new filter, and focus is moved to it.
            LocateListFilterPanelEventManager listFilterPaneEventManager = this
                    .getCurrentFilterPanelEventManager();

            // Reset modified bit
            listFilterPaneEventManager.clrModified();

            // We must reset the list in order to create the new filter
            this.initList(listFilterPaneEventManager);

            // Put The focus on the new filter
            if (!listFilterPaneEventManager.setFocusedFilter(filter.name(),
                    filterIsStored))

                return null;

        }

        // Also returned when the save failed, so a non-null result does not prove the filter was
        // saved; null comes only from a failed focus change.
        return filter;
    }

    public Filter saveCurrentFilter() throws ILAppException {

        LocateListFilterPanelEventManager listFilterPaneEventManager = this
                .getCurrentFilterPanelEventManager();

        // Get the current Name
        Filter filter = listFilterPaneEventManager.getFocusedFilter();

        // Check if a filter has been created or not
        if (filter == null) {
            // createTmpFilter already copies the current table conditions, so only an existing
            // focused filter needs addConditionsToFilter.
            filter = createTmpFilter();
        } else {
            this.addConditionsToFilter(filter);
        }
        // Save the filter locally or in the DB
        if (this.saveFilter(filter, listFilterPaneEventManager
                .getFocusedFilterType()) != null)

            // Reset modified bit
            listFilterPaneEventManager.clrModified();

        // Returned whether or not the save succeeded; the modified flag is cleared only on
        // success.
        return filter;
    }

    public Filter createTmpFilter() throws ILAppException {
        // Uses the panel's default name and the current viewer's filter type, then fills the
        // filter from the current edit table.
        Filter filter = ILFilterTranslator.createFilterByType(
                LocateListFilterPanelEventManager.getDefaultName(),
                this.getCurrentFilterType());
        addConditionsToFilter(filter);
        return filter;
    }

    public ILViewerLocalEventManager getViewerLocalEventManager(String name,
            Object attached) {

        // We retrieve the previous LocalViewerDataManager
        for (Enumeration enm = m_emLocateLocalViewerEventManagers.elements(); enm
                .hasMoreElements();) {

            ILViewerLocalEventManager localViewerEventManager = (ILViewerLocalEventManager) enm
                    .nextElement();
            // Linear search over the viewers in creation order; the first one whose name matches
            // is returned, and a null name throws NullPointerException.
            if (name.equals(localViewerEventManager.getName()))
                return localViewerEventManager;
        }
        return null;
    }

    private int getIndexFromViewerName(String viewerName) {
        // Returns the position in m_viewerNames, which is also the position in the panel and edit
        // lists, or -1 when no name matches.
        for (int i = 0; i < m_viewerNames.length; i++)
            if (viewerName.equals(m_viewerNames[i]))
                return i;
        return -1;
    }

    public void clearBrowserTableModel() throws ILAppException {
        // Retrieve the Browser Table Model
        ILTableConfigurationFilterObjectsEventManager filterObjectsEventManager = getCurrentFilterObjectsEventManager();
        // Empties the current edit manager, then gives the current viewer a fresh temporary search
        // filter built from the current conditions; with no current viewer this throws
        // NullPointerException.
        filterObjectsEventManager.removeAllElements();

        // Reset the filter
        ((ILBrowserViewerLocalEventManager) this
                .getCurrentViewerLocalEventManager())
                .setSearchFilter(this.createTmpFilter());
    }
}
