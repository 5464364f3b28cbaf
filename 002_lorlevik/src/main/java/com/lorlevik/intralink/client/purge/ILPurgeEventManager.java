/*
 * Coordinates the purge window: a list of saved purge criteria under a single-selection model,
 * five per-page criteria managers, three browser table models and an override-flags model. Picking
 * a list entry pushes that criteria to every page through setCurrentCriteria. Editing a page calls
 * criteriaModified, which builds a working copy and re-enables actions. Toolbar actions call the
 * on* handlers, which run in busy state and show errors in a box. The public methods are the
 * script entry points and wrap failures in ILScriptException. Many steps post an ILEvent through
 * eventPerformed, named after a method such as selectPurgeCriteria or purge.
 */
package com.lorlevik.intralink.client.purge;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILSaveAsConfigDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILMethod;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.NameUsedInterface;
import com.lorlevik.intralink.ila.PurgeBrowser;
import com.lorlevik.intralink.ila.PurgeConfObjsBrowser;
import com.lorlevik.intralink.ila.PurgeConflictBrowser;
import com.lorlevik.intralink.ila.PurgeCriteria;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the main event manager to handle the Purge utility actions
 */
public class ILPurgeEventManager extends ILEventManager implements NameUsedInterface
{
    /**
     * Names given to the five panel managers in createPanelManagers.
     */
    public static final String VERSION_PAGE="Versions";
    public static final String BRANCH_PAGE="Branches";
    public static final String OBJECT_PAGE="Objects";
    public static final String FOLDER_PAGE="Folders";
    /**
     * criteriaModified tests mgr.getName() against this constant with ==, so the text page is
     * recognised by reference identity with the String passed in createPanelManagers.
     */
    public static final String SCRIPT_PAGE="TextScript";	// text

    /**
     * Title prefix; the selection listener appends the selected criteria name, or nothing when the
     * selection is empty.
     */
    protected static final String PURGE_TITLE =
	ResourceManager.getString("lblPurgeDialogTitle") + ": ";
    /**
     * Saved criteria shown in the frame's list; its indices are the ones held by m_lsm.
     */
    protected PurgeListModel m_ltmPurge;
    /**
     * Single selection over m_ltmPurge; its icListSelectionListener makes the selected entry the
     * current criteria.
     */
    protected ListSelectionModel m_lsm;
    protected icPurgeObjectsTableModel m_tbmObjects;
    protected icPurgeConflictsTableModel m_tbmConflicts;
    protected icPurgeConflictObjectsTableModel m_tbmConfObjs;
    /**
     * Conflict override flags, stored as the model's selected index and applied whenever the
     * conflicts browser gets a non-null criteria.
     */
    protected icOverrideConflictsModel m_ssmConflictFlags;

    protected ILActionComponentModel m_acm;
    /**
     * Panel managers in page order Folders, Objects, Branches, Versions, TextScript; a manager's
     * index is also its panel index for frame.enablePanel, and the text page is last.
     */
    protected Vector m_vPanelEm;
    /**
     * Working criteria the pages edit; after an edit it may be an unnamed copy not in the list,
     * and it is null when nothing is selected.
     */
    protected PurgeCriteria m_criteria;
    /**
     * Result of the last page update; when true, setPurgeCriteria is posted with the config text
     * before saving or filling the browsers, and setCurrentCriteria resets it.
     */
    protected boolean m_bModified;
    protected ILBrowserViewerLocalEventManager m_emObjects;
    protected ILBrowserViewerLocalEventManager m_emConflicts;
    protected ILBrowserViewerLocalEventManager m_emConfObjs;
    /**
     * Static Constructor
     */
    public static ILPurgeEventManager getInstance() throws ILAppException, ILTableModelException
    {
	// Scans the shared manager list from its end and reuses the last purge manager found,
	// activating it; the loop leaves nCount at -1 only when no break happened, including on an
	// empty list.
	ILEventManager emInstance = null;
	int nCount = m_emList.size();
	while (--nCount >= 0) {
	    emInstance = (ILEventManager) m_emList.elementAt(nCount);
	    if (emInstance instanceof ILPurgeEventManager) {
		emInstance.activateEventManager();
		break;
	    }
	}
	// If no purge event manager yet created - create new one.
	if (nCount < 0)
	    emInstance = new ILPurgeEventManager("Purge", null,  null);
	return (ILPurgeEventManager) emInstance;
    }
    /** 
     * Constructor
     */
    private ILPurgeEventManager(String name, String title, String helpBase) 
    throws ILAppException, ILTableModelException {
	super(name, title, helpBase);
	// Builds the seven actions, all but close disabled, before any model can change their state.
	createComponentModel();
	m_criteria      = null;
	m_ltmPurge      = new PurgeListModel();
	m_lsm           = new icPurgeSelectionModel(this);
	// Single selection makes getMinSelectionIndex the one selected entry everywhere it is used.
	m_lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	m_lsm.addListSelectionListener(new icListSelectionListener());
	m_tbmObjects   = new icPurgeObjectsTableModel(this);
	m_emObjects = new ILBrowserViewerLocalEventManager
	    ("PIV", m_tbmObjects, this);
	m_emObjects.setSuppressScriptTableConfig();
	m_tbmConflicts = new icPurgeConflictsTableModel(this);
	m_emConflicts = new ILBrowserViewerLocalEventManager
	    ("NONE", m_tbmConflicts, this);
	m_emConflicts.setSuppressScriptTableConfig();
	m_tbmConfObjs  = new icPurgeConflictObjectsTableModel(this);
	m_emConfObjs = new ILBrowserViewerLocalEventManager
	    ("PIV", m_tbmConfObjs, this);
	m_emConfObjs.setSuppressScriptTableConfig();
	// Override flags start at 0.
	m_ssmConflictFlags = new icOverrideConflictsModel();
	// Panel managers are built last, after every table model and local event manager exists.
	createPanelManagers();
	setEMTitle(PURGE_TITLE);
    }
    /** 
     * Creates the window
     */
    public ILPurgeFrame createPurgeFrame() {
	// Reuses the attached window if any; otherwise builds and attaches a frame and adds the
	// criteria panels in m_vPanelEm order, so panel i in the frame matches manager i for
	// enablePanel.
	ILPurgeFrame frame = (ILPurgeFrame)getWindow();
	if (frame == null) {
	    boolean bAdmin = Application.isAdministrator();
	    frame = new ILPurgeFrame(getEMTitle(), m_acm, m_ltmPurge, m_lsm, 
		m_tbmObjects, m_tbmConflicts, m_tbmConfObjs, 
		m_ssmConflictFlags, bAdmin,
		(ILBaseBrowserViewer)m_emObjects.getViewer(), 
		(ILBaseBrowserViewer)m_emConflicts.getViewer(), 
		(ILBaseBrowserViewer)m_emConfObjs.getViewer());
	    attach(frame);
	    int nCount = m_vPanelEm.size();
	    for (int nI=0; nI < nCount; nI++) {
		ILLocalPurgeEventManager em = (ILLocalPurgeEventManager)
		    m_vPanelEm.elementAt(nI);
		frame.addCriteriaPanel(em.getCriteriaPanel());
	    }
	} else {
	    // An existing frame is restored from iconified state and raised rather than rebuilt.
	    if (frame.getState() == frame.ICONIFIED)
		frame.setState(frame.NORMAL);
	    frame.toFront();
	}
	return frame;
    }
    /**
     * Creates the component model
     */
    protected void createComponentModel() {
	// Command strings here are the keys later passed to m_acm.setEnabled; "update" is the
	// icSaveAction that re-saves the selected entry.
	m_acm = new ILActionComponentModel();
	m_acm.addAction(new icPurgeAction(this, "purge"));
	m_acm.addAction(new icCreateAction(this, "create"));
	m_acm.addAction(new icSaveAction(this, "update"));
	m_acm.addAction(new icRemoveAction(this, "remove"));
	m_acm.addAction(new icClearAction(this, "clear"));
	m_acm.addAction(new icVerifyAction(this, "verify"));
	m_acm.addAction(new icCloseAction(this, "close"));
    }
    /**
     * Registers the control-O listener
     */
    protected void registerCtrlOListener(JRootPane rp) {
	// The null test runs before the superclass call, so the Ctrl-O action is added to m_acm only
	// on the call where it was still null beforehand, never twice.
	boolean bNeedInit = m_actCtrlHtmlObjects == null;
	super.registerCtrlOListener(rp);
	if (bNeedInit)
	    m_acm.addAction(m_actCtrlHtmlObjects);
    }
    /**
     * Returns the TableSelectionModel (Does not apply in this case)
     */
    protected ILTableSelectionModel getTableSelectionModel(String command) {
	// No table selection model applies here, for any command.
	return null;
    }
    /**
     * Returns the method, looking in the panel managers first
     */
    protected ILMethod getMethod(String methodName, Class[] ptypes) 
    throws NoSuchMethodException {
	// Searches the panel managers from last (text page) to first; the first whose class has a
	// public method with this name and parameter types wins and is bound to that manager, else the
	// superclass lookup is used.
	int nCount = m_vPanelEm.size();
	while (--nCount >= 0) {
	    try {
		ILLocalPurgeEventManager em = (ILLocalPurgeEventManager)
		    m_vPanelEm.elementAt(nCount);
		Class eclass = em.getClass();
		Method method = eclass.getMethod(methodName, ptypes);
		return new ILMethod(em, method);
	    } catch (NoSuchMethodException e) {
		// check in next panel
	    }
	}
	return super.getMethod(methodName, ptypes);
    }
    /**
     * Registers the modifications to the criteria
     */
    public void criteriaModified(ILLocalPurgeEventManager mgr) {
	// Makes a fresh target for the page update: none yet gives a blank criteria, an unnamed one is
	// duplicated, and a named one is reloaded by name and given an empty name, so edits become an
	// unnamed working criteria.
	try {
	    PurgeCriteria newCriteria;
	    if (m_criteria == null) {
		newCriteria = new PurgeCriteria();
	    } else {
		String name = m_criteria.getName();
		if (name == null || name.length() <= 0) { // New
		    newCriteria = new PurgeCriteria(m_criteria); // Duplicate
		} else {
		    newCriteria=PurgeCriteria.getByName(name);	//Get fresh one
		    newCriteria.setName("");
		}
	    }
	    // m_criteria is replaced only if the update returns; on an exception the old working
	    // criteria stays and the refresh below still runs.
	    m_bModified = mgr.updatePurgeCriteria(newCriteria);
	    m_criteria = newCriteria;
	} catch (IllegalArgumentException e) {
	    showErrorMessage(ResourceManager.getString("errInvalidData")
		+ ": " + e.getMessage());
	} catch (Exception e) {
	    showErrorMessage(e);
	}
	// Index of the last manager, the text page: 4 for five managers.
	int nCount = m_vPanelEm.size() - 1;
	// Scripting equivalent of file folder tab.
	// We enable Text page, regardless of condition of other tabs
	if (SCRIPT_PAGE == mgr.getName()) { // Contains criteria for text page.
	    ILPurgeFrame frame = (ILPurgeFrame)getWindow();
	    while (--nCount >= 0) {
		ILLocalPurgeEventManager em = (ILLocalPurgeEventManager)
		    m_vPanelEm.elementAt(nCount);
		boolean enable = em.setSource(m_criteria);
		if (frame != null)
		    frame.enablePanel(nCount, enable);
	    }
	} else { // Only the text page is refreshed
	    ILLocalPurgeEventManager lastMgr = (ILLocalPurgeEventManager)
		m_vPanelEm.elementAt(nCount);
	    lastMgr.setSource(m_criteria);
	}
	// Actions depend on non-empty config text; update also needs a selected list entry, and verify
	// is only ever switched on here, never off. Example: empty config text disables update, clear,
	// purge and create and leaves verify as it was.
	String sConfText = (m_criteria != null) ? 
	    m_criteria.getConfigText() : null;
	boolean bEnable = sConfText != null && sConfText.length() > 0;
	// enable update only if there is a selection.
	boolean bSelected = 
	    !m_lsm.isSelectionEmpty();
	m_acm.setEnabled("update", bEnable && bSelected);
	m_acm.setEnabled("clear", bEnable);
	m_acm.setEnabled("purge", bEnable);
	if (bEnable)
	    m_acm.setEnabled("verify", bEnable);
	m_acm.setEnabled("create", bEnable);
    }
    /**
     * Creates the panel managers
     */
    protected void createPanelManagers() {
	// Insertion order fixes the panel indices 0 to 4 and keeps the text page last, which
	// criteriaModified and getMethod rely on.
	m_vPanelEm = new Vector();

	ILLocalPurgeEventManager prm;
	prm = new ILFolderCriteriaManager(FOLDER_PAGE, this);
	m_vPanelEm.addElement(prm);
	prm = new ILPICriteriaManager(OBJECT_PAGE, this);
	m_vPanelEm.addElement(prm);
	prm = new ILBranchCriteriaManager(BRANCH_PAGE, this);
	m_vPanelEm.addElement(prm);
	prm = new ILVersionCriteriaManager(VERSION_PAGE, this);
	m_vPanelEm.addElement(prm);
	prm = new ILTextCriteriaManager(SCRIPT_PAGE, this);
	m_vPanelEm.addElement(prm);
    }
    /**
     * Returns the selected purge criteria
     */
    protected PurgeCriteria getSelectedPurgeCriteria() {
	PurgeCriteria tso = null;
	// getMinSelectionIndex returns -1 on an empty selection, which yields null.
	int nSelected = m_lsm.getMinSelectionIndex();
	if (nSelected >= 0)
	    tso = (PurgeCriteria) m_ltmPurge.elementAt(nSelected);
	return (tso);
    }
    /**
     * Returns the current criteria
     */
    protected PurgeCriteria getCurrentCriteria() {
	return m_criteria;
    }
    /**
     * Activates the current criteria
     */
    protected void setCurrentCriteria(PurgeCriteria criteria) {
	// Each page's setSource returns whether its panel stays enabled, applied to the frame when one
	// exists; with null, every page gets null.
	m_criteria = criteria;
	ILPurgeFrame frame = (ILPurgeFrame)getWindow();
	int nLen = m_vPanelEm.size();
	while (--nLen >= 0) {
	    ILLocalPurgeEventManager em = (ILLocalPurgeEventManager)
		m_vPanelEm.elementAt(nLen);
	    boolean enable = em.setSource(m_criteria);
	    if (frame != null)
		frame.enablePanel(nLen, enable);
	}
	// Update waits for the next edit, since a freshly selected criteria has no changes.
	m_acm.setEnabled("update", false);

	boolean bEnable = m_criteria != null;
	// && short-circuits, so isLocal is never called on null; remove needs a local criteria or an
	// administrator.
	m_acm.setEnabled("remove", bEnable && (m_criteria.isLocal() || 
	    Application.isAdministrator()));
	m_acm.setEnabled("clear", bEnable);
	m_acm.setEnabled("purge", bEnable);
	m_acm.setEnabled("verify", bEnable);
	m_acm.setEnabled("create", bEnable);
	m_bModified = false;
    }
    /**
     * Returns the purge name
     */
    protected String getPurgeName() {
	PurgeCriteria purgeCriteria = getSelectedPurgeCriteria();
	// "?" when nothing is selected.
	return purgeCriteria != null ? purgeCriteria.getName() : "?";
    }
    /**
     * Removes the current selected criteria from the purge list
     */
    protected void removeSelectedCriteria() throws ILAppException {
	// The event is posted before the list changes; then the entry before the removed one is
	// selected. Example: removing index 2 of 5 selects 1; removing index 0 of 3 selects 0;
	// removing the only entry leaves size 0, so 0 < 0 fails and the criteria is cleared.
	ILEvent ev = new ILEvent("removePurgeCriteria", this);
	eventPerformed(ev);
	int nSel = m_lsm.getMinSelectionIndex();
	m_ltmPurge.removePurgeCriteria(nSel);
	if (0 < nSel) {
	    nSel--;
	}
	if (nSel < m_ltmPurge.getSize()) {
	    // Setting the selection fires the listener, which makes that entry current.
	    m_lsm.setSelectionInterval(nSel, nSel);
	} else {
	    setCurrentCriteria(null);
	}
    }
    /**
     * Adds a new criteria to the purge list
     */
    protected void addNewCriteria(String sName, boolean bLocal) 
    throws ILAppException {
	// Does nothing without a working criteria. A modified criteria's config text is posted first,
	// then a copy under the new name and locality is appended, made current and posted as
	// savePurgeCriteria.
	PurgeCriteria newCriteria;
	if (m_criteria != null) {
	    if (m_bModified) { 
		Object[] args = new Object[] { m_criteria.getConfigText() };
		ILEvent ev = new ILEvent("setPurgeCriteria", args, this);
		eventPerformed(ev);
	    }
	    newCriteria = new PurgeCriteria(m_criteria);
	    newCriteria.setName(sName);
	    newCriteria.setLocal(bLocal);
	    m_ltmPurge.addPurgeCriteria(newCriteria);
	    m_criteria = newCriteria;
	    Object[] args = new Object[] { sName, new Boolean(bLocal) };
	    ILEvent ev = new ILEvent("savePurgeCriteria", args, this);
	    eventPerformed(ev);
	}
    }
    /**
     * Executes the purge of the objects specified in the criteria
     */
    protected void execPurge() throws ILAppException, ILTableModelException {
	// Precondition: m_criteria is non-null; both callers check it before calling.
	m_criteria.purge(true);
	ILEvent ev = new ILEvent("purge", this, true);
	eventPerformed(ev);
    }
    /**
     * Clears the browser's data
     */
    protected void clearBrowserPanelsData() 
    throws ILAppException, ILTableModelException {
	// A null criteria empties all three browser tables.
	m_tbmConflicts.setCriteria(null);
	m_tbmObjects.setCriteria(null);
	m_tbmConfObjs.setCriteria(null);
    }
    /**
     * Populates the conflict browsers
     */
    protected void populateConflictBrowsers() 
    throws ILAppException, ILTableModelException {
	// The conflicts browser is set first; its setCriteria also applies the current override flags
	// before the object lists reload.
	if (m_bModified) {
	    Object[] args = new Object[] { m_criteria.getConfigText() };
	    ILEvent ev = new ILEvent("setPurgeCriteria", args, this);
	    eventPerformed(ev);
	}
	m_tbmConflicts.setCriteria(m_criteria); 
	m_tbmObjects.setCriteria(m_criteria);
	m_tbmConfObjs.setCriteria(m_criteria);
    }
    /**
     * Executes the verification of the objects specified in the criteria
     */
    protected void execVerify() 
    throws ILAppException, ILTableModelException {
	// Fills the browsers from the current criteria, then posts the step as applyFilter.
	populateConflictBrowsers();
	ILEvent ev = new ILEvent("applyFilter", this);
	eventPerformed(ev);
    }
    /**
     * Sets the flags
     */
    public void setOverrideFlags(int flags) throws ILScriptException {
	// No effect when the flags are unchanged; otherwise listeners are told and a setOverrideFlags
	// event is posted.
	m_ssmConflictFlags.setSelectedIndex(flags);
    }
    /**
     * Selects the purged criteria
     */
    public void selectPurgeCriteria(String name, boolean isLocal) 
    throws ILScriptException {
	// A null or empty name clears the selection; an unknown name throws with the localized
	// not-found text. Either way the selection listener updates the current criteria.
	if (name != null && name.length() > 0) {
	    int nI = m_ltmPurge.getPurgeCriteriaIndex(name, isLocal);
	    if (nI < 0) {
		throw new ILScriptException(
		    ResourceManager.getString("errPurgeNotFound") + ": " + 
			name);
	    }
	    m_lsm.setSelectionInterval(nI, nI); // for valueChanged to work.
	} else {
	    m_lsm.clearSelection(); // for valueChanged to work.
	}
    }
    /**
     * Saves the purged criteria
     */
    public void savePurgeCriteria(String name, boolean isLocal) 
    throws ILScriptException {
	// Unlike the toolbar path, the new entry is added and made current but not selected in the
	// list.
	try {
	    addNewCriteria(name, isLocal);
	} catch (Exception e) {
	    throw new ILScriptException(e);
	}
    }
    /**
     * Removes the purged criteria
     */
    public void removePurgeCriteria() 
    throws ILScriptException {
	try {
	    removeSelectedCriteria();
	} catch (Exception e) {
	    throw new ILScriptException(e);
	}
    }
    /**
     * Executes/Applies the purge based on the current criteria
     */
    public void purge() throws ILScriptException {
	// Script path: no confirmation; the browsers are emptied afterwards whether or not a criteria
	// exists.
	try {
	    if (m_criteria != null) {
		populateConflictBrowsers();
		execPurge();
	    }
	    clearBrowserPanelsData();
	} catch (Exception e) {
	    throw new ILScriptException(e);
	}
    }
    /**
     * Executes/Applies the purge based on the current criteria
     */
    protected void onPurge() {
	// The browsers are filled before the dialog so the conflicts are visible when confirming;
	// result 0 purges, any other result calls purge(false), the call removeManager uses to cancel
	// the preview, and the browsers are then emptied.
	beginBusyState();
	try {
	    if (m_criteria != null) {
		populateConflictBrowsers();
		int nResult = 
		    ILMessageBox.showDialog(
			getWindow(), 
			ResourceManager.getString("lblPurgeConfirmPurge"),
			ResourceManager.getString("lblPurge"), 0);
		if (nResult == 0)
		    execPurge();
		else
		    m_criteria.purge(false);
	    }
	    clearBrowserPanelsData();
	} catch (Exception e) {
	    showErrorMessage(e);
	} finally {
	    endBusyState();
	}
    }
    /**
     * Records the purge criteria
     */
    private void onSave(String sName, boolean bLocal) {
	// The new entry's index is looked up by name and locality and selected, so the listener makes
	// the saved list entry current and resets m_bModified.
	beginBusyState();
	try {
	    addNewCriteria(sName, bLocal);
	    int nI = m_ltmPurge.getPurgeCriteriaIndex(sName, bLocal);
	    m_lsm.setSelectionInterval(nI, nI);
	} catch (ILAppException e) {
	    showErrorMessage(e);
	} finally {
	    endBusyState();
	}
    }
    /**
     * Event procedure to handle the creation of the criteria
     */
    protected void onCreate() {
	// The dialog gets this manager as its NameUsedInterface and the administrator flag; only an OK
	// status saves.
	ILSaveAsConfigDialog dgSaveAs = 
	    new ILSaveAsConfigDialog((JFrame)getWindow(), "...?", 
		Application.isAdministrator(),
		ResourceManager.getString("lblPurgeCreateDialog"),
		ResourceManager.getString("lblPurgeNewName"),
		this);
	dgSaveAs.showDefault();
	if (dgSaveAs.getStatus() == ILBaseDialog.DS_OK)
	    onSave(dgSaveAs.getNewName(), dgSaveAs.isLocalPrefsSelected());
    }
    /**
     * Event procedure to handle the saving of the criteria
     */
    protected void onSave() {
	// Re-saves under the selected entry's own name and locality; beeps when nothing is selected.
	PurgeCriteria rc = getSelectedPurgeCriteria();
	if (rc != null) {
	    onSave(rc.getName(), rc.isLocal());
	} else {
	    Toolkit.getDefaultToolkit().beep();
	}
    }
    /**
     * Event procedure to handle the removal of the criteria
     */
    protected void onRemove() {
	// Result 0 from the confirmation box is the only one that removes.
	int nResult = 
	    ILMessageBox.showDialog(
		getWindow(), 
		ResourceManager.getString("lblPurgeConfirmRemove"),
		ResourceManager.getString("lblPurge"), 0);
	if (nResult == 0) {
	    beginBusyState();
	    try {
		removeSelectedCriteria();
		clearBrowserPanelsData();
	    } catch (Exception e) {
		showErrorMessage(e);
	    } finally {
		endBusyState();
	    }
	}
    }
    /**
     * Executes the filter based on the current criteria
     */
    public void applyFilter() throws ILScriptException {
	// Script counterpart of onVerify: fills the browsers, then purge(false); with no criteria the
	// browsers are emptied.
	try {
	    if (m_criteria != null) {
		execVerify();
		// This "toggles" conflict preview.
		m_criteria.purge(false);
	    } else {
		clearBrowserPanelsData();
	    }
	} catch (Exception e) {
	    throw new ILScriptException(e);
	}
    }
    /**
     * Clears the filter
     */
    public void clearFilter() throws ILScriptException {
	try {
	    execClear();
	} catch (Exception e) {
	    throw new ILScriptException(e);
	}
    }
    /**
     * Executes the clear filter based on the current criteria
     */
    protected void execClear() throws ILAppException, ILTableModelException {
	// With no selection the criteria is cleared directly; otherwise clearing the selection fires
	// the listener, which finds no selected index and sets the criteria to null.
	ILEvent ev = new ILEvent("clearFilter", this);
	eventPerformed(ev);
	if (m_lsm.isSelectionEmpty())
	    setCurrentCriteria(null);
	else
	    m_lsm.clearSelection();
	clearBrowserPanelsData();
    }
    /**
     * Handles the event procedure for clearing the filter
     */
    protected void onClear() {
	beginBusyState();
	try {
	    execClear();
	} catch (Exception e) {
	    showErrorMessage(e);
	} finally {
	    endBusyState();
	}
    }
    /**
     * Handles the event procedure for verifying the criteria
     */
    protected void onVerify() {
	// Same steps as applyFilter, with busy state and errors shown instead of thrown.
	beginBusyState();
	try {
	    if (m_criteria != null) {
		execVerify();
		// This "toggles" conflict preview.
		m_criteria.purge(false);
	    } else
		clearBrowserPanelsData();
	} catch (Exception e) {
	    showErrorMessage(e);
	} finally {
	    endBusyState();
	}
    }
    /**
     * Determines whether or not to create a purge frame and show it
     */
    public Window notifyEndOfScript(Window win) {
	// Returns the existing window, or builds and shows the purge frame when there is none.
	Window wnd = getWindow();
	if (wnd == null) {
	    wnd = createPurgeFrame();
	    showWindow();
	}
	return wnd;
    }
    /**
     * Close and disposes this event manager
     */
    public void removeManager() {
	// After the superclass teardown, any preview on the working criteria is cancelled; a failure
	// is posted to the audit trail and not rethrown.
	super.removeManager();
	if (m_criteria != null) {
	    try {
		m_criteria.purge(false); // Cancel Preview
	    } catch (ILAppException e) {
		ILAuditTrail.postGlobalError("Purge cancellation failed on close: " + e.getMessage());
	    }
	}
    }
    /**
     * NameUsedInterface implementation 
     */
    public boolean isNameUsed(String sName, boolean bLocal) {
	// Only the name is passed on; bLocal does not affect the result.
	return PurgeCriteria.isNameUsed(sName);
    }
    /**
     * ILReportAdapter interface implementation
     */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
	throws ILAppException, IOException {
	// Writes each page's criteria in page order, then each browser table behind a separator line.
	int nCount = m_vPanelEm.size();
	for (int nI=0; nI < nCount; nI++) {
	    ILLocalPurgeEventManager mngr = (ILLocalPurgeEventManager)
		m_vPanelEm.elementAt(nI);
	    mngr.writeObjectToReportAdapter(null, adapter);
	}
	if (m_tbmConflicts != null) {
	    adapter.writeHtmlLine();
	    m_tbmConflicts.writeObjectToReportAdapter(
		"lblPurgeConflicts", adapter);
	}
	if (m_tbmObjects != null) {
	    adapter.writeHtmlLine();
	    m_tbmObjects.writeObjectToReportAdapter(
		"lblPurgeObjectsList", adapter);
	}
	if (m_tbmConfObjs != null) {
	    adapter.writeHtmlLine();
	    m_tbmConfObjs.writeObjectToReportAdapter(
		"lblPurgeConflictObjectsList", adapter);
	}
    }
    /**
     * Returns the report title
     */
    protected String getTitleForReportAdapter() {
	// "NONE" when nothing is selected.
	PurgeCriteria criteria = getSelectedPurgeCriteria();
	String sText = PURGE_TITLE + (( criteria != null) ? 
	    criteria.getName() : "NONE");
	return sText;
    }
    //////////////////////Internal Inner Classes////////////////////////////////
    ///////////////////// Purge Action Events ///////////////////////////////// 
    // Purge Action
    static class icPurgeAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icPurgeAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; criteriaModified and setCurrentCriteria switch it on once a criteria
	    // exists.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgePurgeShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onPurge();
	}
    }
    // Create Action
    static class icCreateAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icCreateAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; enabled with the other actions once a criteria exists.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgeCreateShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onCreate();
	}
    }
    // Update Action
    static class icSaveAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icSaveAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; enabled only by criteriaModified with non-empty config text and a
	    // selected entry.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgeSaveShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onSave();
	}
    }
    // Remove Action
    static class icRemoveAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icRemoveAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; setCurrentCriteria enables it for local criteria or administrators.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgeRemoveShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onRemove();
	}
    }
    // Clear Action
    static class icClearAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icClearAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; enabled once a criteria exists.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgeClearShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onClear();
	}
    }
    // Verify Action - Update Verification
    static class icVerifyAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icVerifyAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    this.purgeManager = purgeManager;
	    // Starts disabled; criteriaModified enables it but never disables it.
	    setEnabled(false);
	    String sText = ResourceManager.getString("lblPurgeVerifyShortDesc");
	    putValue(SHORT_DESCRIPTION, sText);
	    putValue(LONG_DESCRIPTION, sText);
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.onVerify();
	}
    }
    // Close Action
    static class icCloseAction extends ILAction {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icCloseAction(final ILPurgeEventManager purgeManager, String command) {
	    super(command);
	    // Never disabled by this class, so the window can always be closed.
	    this.purgeManager = purgeManager;
	}
	public void actionPerformed(ActionEvent e) {
	    purgeManager.closeWindow();
	}
    }
    ///////////// End of Purge Action Events ////////////////////////////////////
    class icListSelectionListener implements ListSelectionListener
    {
	/**
	 * Event procedure to handle the selection
	 */
	public void valueChanged(final ListSelectionEvent ev) {
	    // Adjusting events are skipped, so each change is handled once. The scan walks down from
	    // the last index of the changed range to the first selected one. Example: moving from 3 to
	    // 1 gives range 1 to 3; 3 and 2 are unselected, 1 is taken.
	    if (!ev.getValueIsAdjusting()) {
		int firstIndex = ev.getFirstIndex();
		int lastIndex = ev.getLastIndex();
		ListSelectionModel lsm = (ListSelectionModel)ev.getSource();
		// We need index of last selected item for multi-selection.
		PurgeCriteria selection = null;
		String sName = null;
		Boolean bLocal = Boolean.FALSE;
		// Busy state starts before the scan and is ended in the finally block, even if making the
		// criteria current throws.
		beginBusyState();
		while (lastIndex >= firstIndex && !lsm.isSelectedIndex(lastIndex))
		    lastIndex--;
		if (lastIndex >= firstIndex) {
		    selection = (PurgeCriteria) m_ltmPurge.elementAt(lastIndex);
		    if (selection != null) {
			sName = selection.getName();
			bLocal = new Boolean(selection.isLocal());
		    }
		}
		// An empty selection shows the bare title prefix and posts an empty name, which
		// selectPurgeCriteria treats as clear.
		if (sName == null)
		    sName = "";
		setEMTitle(PURGE_TITLE + sName);
		try {
		    setCurrentCriteria(selection);
		    Object[] args = new Object[] { sName, bLocal };
		    ILEvent ev1 = new ILEvent("selectPurgeCriteria", args, 
			ILPurgeEventManager.this);
		    eventPerformed(ev1);
		} catch (Exception e) {
		    showErrorMessage(e);
		} finally {
		    endBusyState();
		}
	    }
	}
    }
    static class icPurgeConflictsTableModel 
	extends ILBrowserTableModel {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icPurgeConflictsTableModel(final ILPurgeEventManager purgeManager) 
	throws ILTableModelException, ILAppException {
	    // Backed by a PurgeConflictBrowser; setCriteria and overrideConflicts cast getBrowser() to
	    // it.
	    super(new PurgeConflictBrowser());
	    this.purgeManager = purgeManager;
	}
	/**
	 * Sets the criteria
	 */
	public void setCriteria(PurgeCriteria criteria) 
	throws ILAppException, ILTableModelException {
	    // The first refresh loads the conflicts; with a criteria the current override flags are
	    // applied and the table refreshed again to show their effect.
	    PurgeConflictBrowser conflictBrowser = 
		(PurgeConflictBrowser)getBrowser();
	    conflictBrowser.setPurgeCriteria(criteria);
	    refreshData(true);
	    if (criteria != null) { // Auto-apply override flags
		int nFlags = purgeManager.m_ssmConflictFlags.getSelectedIndex();
		PurgeConflictBrowser browser = 
		    (PurgeConflictBrowser)getBrowser();
		browser.overrideConflicts(nFlags);
		refreshData(true);
	    }
	}
	/**
	 * Returns whether or not there are conflicts
	 */
	public boolean hasConflicts() {
	    // Any row counts as a conflict.
	    return getRowCount() > 0;
	}
	/**
	 * Overrides conflicts
	 */
	public void overrideConflicts(int flags) throws ILAppException {
	    PurgeConflictBrowser browser = 
		(PurgeConflictBrowser)getBrowser();
	    browser.overrideConflicts(flags);
	}
    }
    static class icPurgeObjectsTableModel 
	extends ILBrowserTableModel {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icPurgeObjectsTableModel(final ILPurgeEventManager purgeManager)
	throws ILTableModelException, ILAppException {
	    // Backed by a PurgeBrowser that lists the objects the criteria selects.
	    super(new PurgeBrowser());
	    this.purgeManager = purgeManager;
	}
	/**
	 * Sets the criteria
	 */
	public void setCriteria(PurgeCriteria criteria) 
	throws ILAppException, ILTableModelException {
	    // Hands the criteria, or null to empty it, to the browser and reloads the rows.
	    PurgeBrowser browser = (PurgeBrowser)getBrowser();
	    browser.setPurgeCriteria(criteria);
	    refreshData(true);
	}
    }
    static class icPurgeConflictObjectsTableModel 
	extends ILBrowserTableModel {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icPurgeConflictObjectsTableModel(final ILPurgeEventManager purgeManager)
	throws ILTableModelException, ILAppException {
	    // Backed by a PurgeConfObjsBrowser.
	    super(new PurgeConfObjsBrowser());
	    this.purgeManager = purgeManager;
	}
	/**
	 * Sets the criteria
	 */
	public void setCriteria(PurgeCriteria criteria) 
	throws ILAppException, ILTableModelException {
	    // Hands the criteria, or null to empty it, to the browser and reloads the rows.
	    PurgeBrowser browser = (PurgeBrowser)getBrowser();
	    browser.setPurgeCriteria(criteria);
	    refreshData(true);
	}
	/**
	 * Returns whether or not there are conflicts
	 */
	public boolean hasConflicts() {
	    return getRowCount() > 0;
	}
    }
    class icOverrideConflictsModel implements SingleSelectionModel {
	/**
	 * Flags are stored as the selected index, and isSelected is always true.
	 */
	protected int           m_flags;
	protected Vector        m_vList;
	protected ChangeEvent   m_event;

	public icOverrideConflictsModel() {
	    m_flags = 0;
	    m_vList = new Vector();
	    m_event = new ChangeEvent(this);
	}
	public void addChangeListener(ChangeListener listener) {
	    m_vList.addElement(listener);
	}
	public void removeChangeListener(ChangeListener listener) {
	    m_vList.removeElement(listener);
	}
	public boolean isSelected() {
	    return true;
	}
	public void clearSelection() {
	    // Clearing means flags 0, which notifies only if the flags were not already 0.
	    setSelectedIndex(0);
	}
	public int getSelectedIndex() {
	    return m_flags;
	}
	public void setSelectedIndex(int flags) {
	    // Listeners are told before the setOverrideFlags event is posted, and only on a real
	    // change.
	    if (m_flags != flags) {
		m_flags = flags;
		fireChangeEvent();
		Object[] args = new Object[] { new Integer(m_flags) };
		ILEvent ev1 = new ILEvent("setOverrideFlags", args,
		    ILPurgeEventManager.this);
		eventPerformed(ev1);
	    }
	}
	protected void fireChangeEvent() {
	    // Listeners are called from last added to first.
	    int nCount = m_vList.size();
	    while (--nCount >= 0) {
		ChangeListener listener = (ChangeListener)
		    m_vList.elementAt(nCount);
		listener.stateChanged(m_event);
	    }
	}
    }

    static class icPurgeSelectionModel extends DefaultListSelectionModel {
	// The private instance of the event mgr
	private final ILPurgeEventManager purgeManager;
	/**
	 * Constructor
	 */
	icPurgeSelectionModel(final ILPurgeEventManager purgeManager) {
	    super();
	    this.purgeManager = purgeManager;
	}
	/**
	 * Removal of selection interval event procedure
	 */
	public void removeSelectionInterval(int index0, int index1) {
	    // Forcing valueIsAdjusting off after each change makes the model deliver a final event,
	    // which is the only kind the selection listener handles.
	    super.removeSelectionInterval(index0, index1);
	    if (getValueIsAdjusting()) {
		setValueIsAdjusting(false);
	    }
	}
	/**
	 * Addition of selection interval event procedure
	 */
	public void addSelectionInterval(int index0, int index1) {
	    // Same as removal: adjusting is switched off so the listener handles each added interval
	    // at once.
	    super.addSelectionInterval(index0, index1);
	    if (getValueIsAdjusting()) {
		setValueIsAdjusting(false);
	    }
	}
    }
}
