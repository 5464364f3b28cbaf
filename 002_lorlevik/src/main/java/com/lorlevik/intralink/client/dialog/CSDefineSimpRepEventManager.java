/*
 * Drives a four-page wizard that creates or modifies a SimpRep object shown in a dependency
 * browser table, then optionally checks in the resulting workspace. The constructor builds the
 * shared models: the browser table model, the attribute and configuration combo models, and a
 * folder tree attached to two documents. It then registers the Start, Define, Create and CheckIn
 * page managers, which read and write those outer fields. Start emits createObject and
 * createWorkspace events, Define adds the table actions, Create builds the Submit on a worker
 * thread, and execOK uses that Submit for check-in. The scripting methods write the same documents
 * and toggles, so a replayed script lands in the same state as the user's clicks.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.cs.CSPIVBrowserTableModel;
import com.lorlevik.intralink.client.cs.CSTreeModel;
import com.lorlevik.intralink.client.dialog.dependcrit.ILAdvancedCriteriaEventManager;
import com.lorlevik.intralink.client.dialog.modattrib.ILAttributeListComboBoxModel;
import com.lorlevik.intralink.client.event.ILMainEvent;
import com.lorlevik.intralink.client.event.WSCheckInEvent;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.ILWizardDialogEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.dialog.ILWizardLocalEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationProfileSelectionEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILTableConfigEvent;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVDependencyBrowser;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Owns every document, toggle and model that the page managers share; the inner page classes reach
 * them through the outer instance.
 */
public class CSDefineSimpRepEventManager extends ILWizardDialogEventManager
{
	//=======================================================================
	//	CONSTRUCTORS
	//=======================================================================

	/**
	 * Creates the wizard for the given dependency browser.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException 
	 */

	public CSDefineSimpRepEventManager(CSPIVDependencyBrowser cspivdependencybrowser,
		boolean create) throws ILAppException, ILTableModelException
	{
		// The create flag only chooses the title resource here; further below it also decides
		// whether name and folder are prefilled from the browser.
		super(DEFINE_SIMPREP, ResourceManager.getString(create ? "lblSimpRepCreate" : "lblSimpRepModify"));

		// Instance field initializers have already run once super() returns, so m_tmlChanges and
		// the PlainDocument fields are non-null from this line on.
		m_tbmSimpReps = new CSPIVBrowserTableModel(cspivdependencybrowser);
		m_tbmSimpReps.addTableModelListener(m_tmlChanges);

		((ILBrowserListSelectionModel)(m_tbmSimpReps.getSelectionModel())).addILEventListener(this);

		// The attribute combo is built over the table model; icApply later enables itself only
		// when this list has entries.
		m_cmbAttrList = new ILAttributeListComboBoxModel(m_tbmSimpReps);

		// The combo starts with all configuration names and preselects the configuration of the
		// browser's current criteria, so an immediate Update would leave the criteria unchanged.
		m_cmbConfig = new ILBaseComboBoxModel(getConfigurationList());
		CSDependencyCriteria csDependencyCriteria = (CSDependencyCriteria)(cspivdependencybrowser.getDependencyCriteria());
		m_cmbConfig.setSelectedItem(csDependencyCriteria.getConfigurationName());
		m_cmbConfig.setName("lblMembersOptions");

		// One tree model backs both folder documents, but each document gets its own selection
		// model, so picking the SimpRep folder never moves the form folder selection.
		CSTreeModel treeFolder = new CSTreeModel();
		TreeSelectionModel treeSelModelFolder = new ILBaseTreeSelectionModel(treeFolder);
		// Document properties are keyed by Class objects that are loaded once and cached in the
		// static fields; icCheckIn.itemStateChanged reads the form folder's models back with the
		// same keys.
		m_docFolder.putProperty((treeModelClass != null ? treeModelClass :
				(treeModelClass = loadClass("com.lorlevik.intralink.component.ILTreeModel"))), treeFolder);
		m_docFolder.putProperty((treeSelectionModelClass != null ? treeSelectionModelClass :
				(treeSelectionModelClass = loadClass("javax.swing.tree.TreeSelectionModel"))), treeSelModelFolder);

		m_docCFFolder.putProperty((treeModelClass != null ? treeModelClass :
				(treeModelClass = loadClass("com.lorlevik.intralink.component.ILTreeModel"))), treeFolder);
		m_docCFFolder.putProperty((treeSelectionModelClass != null ? treeSelectionModelClass :
				(treeSelectionModelClass = loadClass("javax.swing.tree.TreeSelectionModel"))),
				new ILBaseTreeSelectionModel(treeFolder));

		// In modify mode the name and folder are taken from the browser's origin object, or from
		// its object at index 0 when there is no origin.
		if (! create)
		{
			ILAppObject oOrigin = cspivdependencybrowser.getOrigin();

			if (oOrigin == null)
				oOrigin = cspivdependencybrowser.getObjectByIndex(0);

			CSPIVObjectInfo csPIVObjInfo = new CSPIVObjectInfo(oOrigin);
			setText(m_docSimpRepName, csPIVObjInfo.getName());
			// findNode may return null when the folder is not in the tree; the folder selection is
			// then left empty rather than failing.
			TreePath treePath = treeFolder.findNode(GenericTreeNode.eFolder, csPIVObjInfo.getFolderPath());
			if (treePath != null) treeSelModelFolder.setSelectionPath(treePath);
		}

		// icStart's constructor tests whether m_docSimpRepName is empty, so it must run after the
		// modify-mode prefill above, or modify mode would be treated as create. icDefine needs
		// m_tbmSimpReps and m_cmbConfig, which are already built at this point.
		addLocalManager(new icStart(START, "lblSRDStartShort", "lblSRDStartLong"));
		addLocalManager(new icDefine(DEFINE, "lblSRDDefineShort", "lblSRDDefineLong"));
		addLocalManager(new icCreate(CREATE, "lblSRDCreateShort", "lblSRDCreateLong"));
		addLocalManager(new icCheckIn(CHECKIN, "lblSRDCheckInShort", "lblSRDCheckInLong"));
	}

	/**
	 * Creates the wizard for the object with the given key.
	 *
	 * @exception com.lorlevik.intralink.ila.ILAppException 
	 */

	public CSDefineSimpRepEventManager(String strObjectKey, boolean create)
		throws ILAppException, ILTableModelException
	{
		// Wraps the single object found by key in a new browser, then delegates to the main
		// constructor.
		this(new CSPIVDependencyBrowser(new ILAppObject[]{CSPIVObjectInfo.getObjectByKey(strObjectKey)},
			new CSDependencyCriteria(0, true, true, true, null)), create);
	}

	//=======================================================================
	//	EVENT MESSAGING
	//=======================================================================

	/**
	 * Notify other components about "setTableConfiguration" action.
	 */

	protected void fireSetTableConfigEvent(String cfgName)
	{
		// A null or blank name, such as "  " (trimmed length 0), sends the event with null
		// arguments instead of a one-element array.
		String[] astrArgs = null;
		if ((cfgName != null) && (cfgName.trim().length() != 0))
			(astrArgs = new String[1])[0] = cfgName;
		eventPerformed(new ILEvent("setTableConfiguration", astrArgs, this));
	}

	/**
	 * Create configuration manager.
	 */

	protected ILTableConfigurationEventManager
		createTableConfigManager(TableConfig tableconfig) throws ILAppException
	{
		// Runs when the table configuration dialog applies a profile. The event source is that
		// manager, and errors are shown rather than thrown because actionPerformed cannot throw
		// checked exceptions.
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				ILTableConfigurationEventManager manager = 
					(ILTableConfigurationEventManager)(event.getSource());
				try
				{
					useTableConfig(manager.getCurrentTableConfig());
				}
				catch (Exception exception)
				{
					showErrorMessage(exception);
				}
			}
		};

		ILTableConfigurationEventManager manager = new ILTableConfigurationEventManager(
			tableconfig, true, 5, listener);
		// The configuration dialog opened from this wizard shows no sort panel.
		manager.setInVisibleSortPanel();
		return manager;
	}

	/**
	 * Notify other components about "expandTree/collapseTree" action.
	 */

	protected void fireExpandEvent(boolean expand)
	{
		// "*" is passed as the node name and null as the children argument, which is the same pair
		// the expandTree and collapseTree script methods accept.
		eventPerformed(new ILEvent(expand ? "expandTree" : "collapseTree", new String[]{"*", null}, this));
	}

	//=======================================================================
	//	MODEL OPERATIONS
	//=======================================================================

	/**
	 * Applies the table config to the table and the define panel.
	 */

	protected void useTableConfig(TableConfig tableconfig) throws ILAppException, ILTableModelException
	{
		// The table model switches first, then the Define page is told the config name so its
		// selector matches; the Define page ignores this while its panel is not yet built.
		m_tbmSimpReps.setTableConfig(tableconfig);
		((icDefine)getLocalManager(DEFINE)).useTableConfig(tableconfig.getName());
	}

	/**
	 * Refreshes the table config list of the define panel.
	 */

	protected void updateTableConfigList(String cfgName, int objType)
	{
		// Acts only when the saved or deleted config filters the same object type as the table's
		// current config.
		TableConfig tableconfig = m_tbmSimpReps.getTableConfig();

		if (tableconfig.getFilter().getFilteredObjectType() == objType)
		{
			// If the changed config is the one now in use, null is passed as the selection. For
			// example, with current config "A", an event for "A" passes null and an event for "B"
			// keeps "A" selected.
			String selCfg = tableconfig.getName();
			if (cfgName.equals(selCfg))
				selCfg = null;
			((icDefine)getLocalManager(DEFINE)).updateTableConfigList(
				tableconfig.getTableConfigs(), selCfg);
		}
	}

	//=======================================================================
	//	SCRIPTING LISTENER
	//=======================================================================

	/**
	 * Listen for "createObject" action.
	 */

	public void createObject(String strName, String strType, String strPath) throws ILScriptException
	{
		// strType is not used; the path string is written as folder text.
		setText(m_docSimpRepName, strName);
		setText(m_docFolder, strPath);
	}

	/**
	 * Listen for "createWorkspace" action.
	 */

	public void createWorkspace(String strName, String strDesc) throws ILScriptException
	{
		setText(m_docWSName, strName);
		setText(m_docWSDescription, strDesc);
	}

	/**
	 * Listen for "setSubmissionFormFlags" action.
	 */

	public void setSubmissionFormFlags(boolean wschange, boolean cisdchecked, boolean uhchecked, 
		boolean cslchecked, boolean sicchecked) throws ILScriptException
	{
		// A replayed submission-form call always turns check-in on. Only wschange is kept, because
		// execOK always sends FALSE for the other four flags.
		m_bmCheckIn.setSelected(true);
		m_bmRemoveWS.setSelected(wschange);
	}

	/**
	 * Listen for "setSubmissionFormInfo" action.
	 */

	public void setSubmissionFormInfo(String strName, String strDesc, String strForm) throws ILScriptException
	{
		// The trimmed name decides whether a form is created. A null or blank name deselects the
		// toggle, which makes icCheckIn clear the form fields if the toggle was selected before.
		strName = strName != null ? strName.trim() : null;
		boolean create = (strName != null) && (strName.length() > 0);
		m_bmChreateCF.setSelected(create);

		if (create)
		{
			// The trimmed name is stored, while the description and folder are stored exactly as
			// given.
			setText(m_docCFName, strName);
			setText(m_docCFDescription, strDesc);
			setText(m_docCFFolder, strForm);
		}
	}

	/**
	 * Listen for "expandTree" action.
	 */

	public void expandTree(String strNodeName, String strChildren) throws ILScriptException
	{
		try
		{
			// The node and children arguments are not used; the expansion applies to the rows
			// currently selected in the table.
			execExpand(true);
		}
		catch (Exception exception)
		{
			throw new ILScriptException(exception);
		}
	}

	/**
	 * Listen for "collapseTree" action.
	 */

	public void collapseTree(String strNodeName, String strChildren) throws ILScriptException
	{
		try
		{
			// Like expandTree, this collapses the currently selected rows and ignores both
			// arguments.
			execExpand(false);
		}
		catch (Exception exception)
		{
			throw new ILScriptException(exception);
		}
	}

	/**
	 * Listen for "updateDependents" action.
	 */

	public void updateDependents(String strNodeName, String strConfig, Integer iPosition)
		throws ILScriptException
	{
		try
		{
			// The combo selection is set first because execUpdate reads the configuration from the
			// combo, not from the argument.
			m_cmbConfig.setSelectedItem(strConfig);
			execUpdate();
		}
		catch (Exception exception)
		{
			throw new ILScriptException(exception);
		}
	}

	/**
	 * Listen for "setTableConfiguration" action.
	 */

	public void setTableConfiguration(String sTableConfigName) throws ILScriptException
	{
		try
		{
			// Script calls report failures as ILScriptException, whereas the UI handlers show them
			// in a dialog.
			execUseTableConfig(sTableConfigName);
		}
		catch (Exception exception)
		{
			throw new ILScriptException(exception);
		}
	}

	/**
	 * Listen for "openWindowTableConfig" action.
	 */

	public void openWindowTableConfig(String strWinName, String strType) throws ILScriptException
	{
		try
		{
			// The window name and type are not used; the table configuration dialog always opens
			// for this table's config.
			execTableConfig();
		}
		catch (Exception exception)
		{
			throw new ILScriptException(exception);
		}
	}

	//=======================================================================
	//	OPERATIONS
	//=======================================================================

	protected void execExpand(boolean expand) throws ILAppException, ILTableModelException
	{
		// The rows are changed before the event is fired, so listeners see the table already
		// expanded or collapsed.
		m_tbmSimpReps.expandSelectedRows(expand);
		fireExpandEvent(expand);
	}

	/**
	 * Applies the selected configuration to the browser and refreshes the table.
	 */

	protected void execUpdate() throws ILAppException, ILTableModelException
	{
		// The criteria object is changed in place and then set back on the browser, so the browser
		// picks up the new configuration before the table refresh re-reads it.
		CSDependencyBrowser browser = (CSDependencyBrowser)(m_tbmSimpReps.getBrowser());
		CSDependencyCriteria dependency = (CSDependencyCriteria)(browser.getDependencyCriteria());
		String strConfig = m_cmbConfig.getSelectedItem().toString();
		dependency.setConfigByName(strConfig);
		browser.setDependencyCriteria(dependency);

		m_tbmSimpReps.refresh();
		// The event arguments {"*", config, 0} match the parameters of updateDependents, so a
		// recorded session replays through that method.
		eventPerformed(new ILEvent("updateDependents", new Object[]{"*", strConfig, new Integer(0)}, this));
		// Update stays disabled until the config combo next reports a whole-list change, as
		// handled in icUpdate.contentsChanged.
		getActionComponentModel().setEnabled("Update", false);
	}

	/**
	 * Opens the advanced criteria dialog.
	 */

	protected void execAdvanced() throws ILAppException
	{
		// The openWindow event is sent before the check for graphic mode, so it is emitted even
		// when no dialog will be shown.
		eventPerformed(new ILEvent("openWindow",
			new String[]{"ModifyRelationship", "", ""}, this));

		// After the criteria dialog changes things, the config list is reloaded and the previous
		// selection is restored by name, since the new contents may contain different entries.
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					String strSelectedConfig = (String)(m_cmbConfig.getSelectedItem());
					m_cmbConfig.setNewContents(getConfigurationList(), -1);
					m_cmbConfig.setSelectedItem(strSelectedConfig);
				}
				catch (ILAppException exception)
				{
					showErrorMessage(exception);
				}
			}
		};
		ILAdvancedCriteriaEventManager manager =
			new ILAdvancedCriteriaEventManager(
				(CSDependencyBrowser)(m_tbmSimpReps.getBrowser()), listener);

		// Without graphic mode the manager is built but no dialog is created or shown.
		if (inGraphicMode())
		{
			manager.createDialog(getDialog());
			manager.showWindow();
		}
	}

	/**
	 * Opens the table configuration dialog.
	 */

	protected void execTableConfig() throws ILAppException
	{
		// Sends openWindow before building the dialog, like execAdvanced.
		eventPerformed(new ILEvent("openWindow", new String[]{"TableConfig", "", ""}, this));

		ILTableConfigurationEventManager manager
			= createTableConfigManager(m_tbmSimpReps.getTableConfig());

		if (inGraphicMode())
		{
			// The dialog is created on top of this wizard's dialog and set to its default view
			// before it is shown.
			manager.createDialog(getDialog()).showDefault();
			manager.showWindow();
		}
	}

	/**
	 * Use the table config with name sTableConfigName.
	 *
	 * @param sTableConfigName java.lang.String
	 * @exception com.lorlevik.intralink.ila.ILAppException 
	 */

	protected void execUseTableConfig(String sTableConfigName) throws ILAppException, ILTableModelException
	{
		// The name is looked up among the table's known configs and applied through
		// useTableConfig. The ILTableConfigEvent then tells listeners which name was chosen.
		useTableConfig(m_tbmSimpReps.getTableConfig().getTableConfigByName(sTableConfigName, null));
		eventPerformed(new ILTableConfigEvent("setTableConfiguration", sTableConfigName, this));
	}

	//=======================================================================
	//	ACTION HANDLERS
	//=======================================================================

	protected void onTableConfig()
	{
		// The finally block ends the busy state even when opening the dialog throws.
		beginBusyState();
		try { execTableConfig(); }
		catch (Exception exception) { showErrorMessage(exception); }
		finally { endBusyState(); }
	}

	/**
	 * Enters and leaves the busy state without changing any model.
	 */
	protected void onApply()
	{
		beginBusyState();
		endBusyState();
	}

	protected void onExpand(boolean expand)
	{
		beginBusyState();
		try { execExpand(expand); }
		catch (Exception exception) { showErrorMessage(exception); }
		finally { endBusyState(); }
	}

	protected void onUpdate()
	{
		beginBusyState();
		try { execUpdate(); }
		catch (Exception exception) { showErrorMessage(exception); }
		finally { endBusyState(); }
	}

	protected void onAdvanced()
	{
		beginBusyState();
		try { execAdvanced(); }
		catch (Exception exception) { showErrorMessage(exception); }
		finally { endBusyState(); }
	}

	/**
	 * Unlike the other handlers, this one does not enter the busy state; it is called directly
	 * from icUseTableConfig with the action command.
	 */
	protected void onUseTableConfig(String sTableConfig)
	{
		try { execUseTableConfig(sTableConfig); }
		catch (Exception exception) { showErrorMessage(exception); }
	}

	//=======================================================================
	//	HELPERS
	//=======================================================================

	/**
	 * Returns the BOM configurations followed by the version configurations.
	 */

	public static String[] getConfigurationList() throws ILAppException
	{
		// BOM configurations come first, then version configurations. For example, with 2 BOM and
		// 3 version names, the result has length 5 and the version names sit at indices 2 to 4.
		String[] aBomConfigs = CSDependencyCriteria.getConfigurationList(true);
		String[] aVerConfigs = CSDependencyCriteria.getConfigurationList(false);

		String[] aConfigs = new String[aBomConfigs.length + aVerConfigs.length];
		System.arraycopy(aBomConfigs, 0, aConfigs, 0, aBomConfigs.length);
		System.arraycopy(aVerConfigs, 0, aConfigs, aBomConfigs.length, aVerConfigs.length);
		return aConfigs;
	}

	//=======================================================================
	//	BACKEND
	//=======================================================================

	/**
	 * Checks in the workspace if requested.
	 */

	protected void execOK() throws ILTableModelException, ILAppException
	{
		// Without check-in selected, the workspace is left as is and only super.execOK runs.
		if (m_bmCheckIn.isSelected())
		{
			// The five flags follow the parameter order of setSubmissionFormFlags. Only the first
			// one, remove workspace, comes from the UI; the rest are always FALSE.
			Boolean[] aValues = new Boolean[] {(m_bmRemoveWS.isSelected() ? Boolean.TRUE
				: Boolean.FALSE), Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};
			eventPerformed(new WSCheckInEvent("setSubmissionFormFlags", aValues, this));

			// The form info is set on the Submit from the name, description and folder texts, then
			// broadcast in the same order setSubmissionFormInfo expects.
			if (m_bmChreateCF.isSelected())
			{
				String[] strForm = new String[] {getText(m_docCFName), getText(m_docCFDescription),
					getText(m_docCFFolder)};
				m_submit.setSFInfo(strForm[0], strForm[1], "", strForm[2], "", "", "");
				eventPerformed(new WSCheckInEvent("setSubmissionFormInfo", strForm, this));
			}

			// This relies on m_submit having been built by the Create page, which runs before the
			// CheckIn page.
			m_submit.checkIn(aValues[0].booleanValue(), aValues[1].booleanValue(), aValues[2].booleanValue());
		}
		// Runs after check-in, so an exception from checkIn propagates before the base OK handling
		// runs.
		super.execOK();
	}

	/**
	 * This method ends the dialog.
	 */

	public void onOk()
	{
		// The status test keeps the "ok" event and closeDialog(1) from repeating when the dialog
		// already has status 1; with no dialog, only super.onOk runs.
		super.onOk();

		ILBaseDialog dialog = getDialog();
		if ((dialog != null) && (dialog.getStatus() != 1))
		{
			eventPerformed(new ILEvent("ok", this, true));
			closeDialog(1);
		}
	}

	protected ILTableSelectionModel getTableSelectionModel(String sWindowName)
	{
		// The window name is ignored; there is only one table, so its selection model is always
		// returned.
		return (ILTableSelectionModel)(m_tbmSimpReps.getSelectionModel());
	}

	protected void eventNotification(ILEvent ilevent)
	{
		// Only in graphic mode do save and delete events from a configuration profile manager
		// refresh the Define page list; every event is still passed to super.
		if (inGraphicMode())
		{
			if (ilevent instanceof ILTableConfigEvent)
                 {
				String verb = ilevent.getVerb();
				if (verb.equals("saveTableConfiguration") ||
					(verb.equals("deleteTableConfiguration")))
				{
					// For these two verbs the event source is assumed to be the profile selection
					// manager, whose current config names the changed entry.
					ILTableConfigurationProfileSelectionEventManager manager =
                           (ILTableConfigurationProfileSelectionEventManager)(ilevent.getSource());
					TableConfig tableConfig = manager.getCurrentTableConfig();
					updateTableConfigList(tableConfig.getName(), tableConfig.getFilter().getFilteredObjectType());
				}
			}
		}

		super.eventNotification(ilevent);
	}

	//=======================================================================
	//	LOCAL DATA
	//=======================================================================

	protected static final String START = "Start";
	/**
	 * Page names double as lookup keys; DEFINE is used with getLocalManager and the result is cast
	 * to icDefine.
	 */
	protected static final String DEFINE = "Define";
	protected static final String CREATE = "Create";
	public static final String DEFINE_SIMPREP = "DefineSimpRep";
	protected static final String CHECKIN = "CheckIn";

	/**
	 * Start page documents; the workspace name also feeds the Submit constructor on the Create
	 * page.
	 */
	private PlainDocument m_docSimpRepName = new PlainDocument();
	private PlainDocument m_docFolder = new PlainDocument();
	private PlainDocument m_docWSName = new PlainDocument();
	private PlainDocument m_docWSDescription = new PlainDocument();

	/**
	 * Central table model; the attribute combo, the selection-driven actions and the Define panel
	 * all read from it.
	 */
	private CSPIVBrowserTableModel m_tbmSimpReps;
	private ComboBoxModel m_cmbAttrList;
	private ILBaseComboBoxModel m_cmbConfig;

	/**
	 * Holds progress and error text written by the Create page worker thread.
	 */
	private PlainDocument m_docMessages = new PlainDocument();
	/**
	 * Stays null until the Create page worker succeeds; once set, returning to that page skips
	 * rebuilding it.
	 */
	private Submit m_submit = null;

	/**
	 * Check-in toggle and remove-workspace toggle, read by execOK.
	 */
	private ButtonModel m_bmCheckIn = new JToggleButton.ToggleButtonModel();
	private ButtonModel m_bmRemoveWS = new JToggleButton.ToggleButtonModel();

	/**
	 * Form creation toggle; icCheckIn listens to it and clears the form fields when it is
	 * deselected.
	 */
	private ButtonModel m_bmChreateCF = new JToggleButton.ToggleButtonModel();
	private PlainDocument m_docCFName = new PlainDocument();
	private PlainDocument m_docCFDescription = new PlainDocument();
	/**
	 * Besides its text, this document carries the folder tree and its own selection model as
	 * properties.
	 */
	private PlainDocument m_docCFFolder = new PlainDocument();

	/**
	 * Forwards single-cell edits and row expansion changes in the table as wizard events.
	 */
	private TableModelListener m_tmlChanges = new icTableChangeListener();

	//=======================================================================
	//	TABLE MODEL LISTENER
	//=======================================================================

	class icTableChangeListener implements TableModelListener
	{
		//===================================================================
		//	tableChanged
		//===================================================================

		public void tableChanged(TableModelEvent event)
		{
			// A column of -1 means the whole row or table is affected, so only per-column UPDATE
			// events count as attribute edits.
			int nColumn = event.getColumn();
			int nEventType = event.getType();
			if ((nColumn != -1) && (nEventType == TableModelEvent.UPDATE))
			{
				int nFirstRow = event.getFirstRow();
				int nLastRow = event.getLastRow();
				// Only single-row edits are forwarded. For example, an edit at row 3, column 2
				// sends {3, 2, value}, with a TblCellValue unwrapped to its plain value.
				if (nFirstRow == nLastRow)
				{
					Object value = ((TableModel)(event.getSource())).getValueAt(nFirstRow, nColumn);
					if (value instanceof TblCellValue)
						value = ((TblCellValue)(value)).getValue();
					Object[] args = new Object[] {new Integer(nFirstRow),
						new Integer(nColumn), value};
					eventPerformed(new ILEvent("setAttribute", args, this));
				}
			}

			// row insert/delete events without an end row report expand/collapse

			else if ((nColumn == -1) && ((event.getFirstRow() >= 0) && (event.getLastRow() == -1)))
			{
				// DELETE maps to collapse and INSERT to expand; other event types are ignored.
				if (nEventType == TableModelEvent.DELETE)
					fireExpandEvent(false);

				else if (nEventType == TableModelEvent.INSERT)
					fireExpandEvent(true);
			}
		}
	}

	//=======================================================================
	//	LOCAL MANAGERS
	//=======================================================================

	/**
	 * Start Local Event manager.
	 */

	class icStart extends ILWizardLocalEventManager implements DocumentListener
	{
		/**
		 * True when the name document is empty at construction, which happens only in create mode.
		 * In modify mode, name and folder edits are not watched and no createObject event is sent.
		 */
		private boolean m_bCreate;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		public icStart(String strName, String strTitleKey, String strLabelKey)
		{
			super(strName, strTitleKey, strLabelKey, CSDefineSimpRepEventManager.this);

			m_bCreate = (m_docSimpRepName.getLength() == 0);
			if (m_bCreate)
			{
				// Listeners are added only for the documents the user must fill in; the workspace
				// name is required in both modes.
				m_docSimpRepName.addDocumentListener(this);
				m_docFolder.addDocumentListener(this);
			}
			m_docWSName.addDocumentListener(this);
		}

		//===================================================================
		//	ILWizardLocalEventManager INTERFACE
		//===================================================================

		public JComponent getPanel()
		{
			// The panel is built once and reused; every page keeps its own instance.
			if (m_comPanel == null)
				m_comPanel = new CSDefineSimpRepDialog.icStart(m_docSimpRepName, m_docFolder,
					m_docWSName, m_docWSDescription);
			return m_comPanel;
		}

		public void activate()
		{
			// Actions are enabled before super.activate so the page shows with the right buttons
			// for the text already present.
			enableActions();
			super.activate();
		}

		public void deactivate(boolean bForward)
		{
			// Events are sent only when moving forward, so going back leaves no createObject or
			// createWorkspace record.
			if (bForward)
			{
				if (m_bCreate)
				{
					String[] astrSpecs = new String[] {getText(m_docSimpRepName), "",
						getText(m_docFolder)};
					eventPerformed(new ILEvent("createObject", astrSpecs, this));
				}
				String[] astrDescr = new String[] {getText(m_docWSName), getText(m_docWSDescription)};
				eventPerformed(new ILMainEvent("createWorkspace", astrDescr, this));
			}
			super.deactivate(bForward);
		}

		//===================================================================
		//	HELPERS
		//===================================================================

		/**
		 * Enables actions.
		 */

		private void enableActions()
		{
			// Document edits may arrive while another page is active; they are ignored then so
			// they cannot override that page's buttons. The second flag is true only when name,
			// folder and workspace name are all non-empty.
			if (CSDefineSimpRepEventManager.this.getActiveLocalManager() == this)
				enableActions(false, (m_docSimpRepName.getLength() > 0) && (m_docFolder.getLength() > 0)
					&& (m_docWSName.getLength() > 0), true, false);
		}

		//===================================================================
		//	DocumentListener INTERFACE
		//===================================================================

		public void insertUpdate(DocumentEvent event)
		{
			// Every document change rechecks the three required fields.
			enableActions();
		}

		public void removeUpdate(DocumentEvent event)
		{
			enableActions();
		}

		public void changedUpdate(DocumentEvent event)
		{
			enableActions();
		}
	}

	/**
	 * Define Local Event manager.
	 */

	class icDefine extends ILWizardLocalEventManager
	{
		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		public icDefine(String strName, String strTitleKey, String strLabelKey)
		{
			// The table actions are added to the shared action model here. Apply, Expand and
			// Collapse follow the table selection, while Update follows the config combo.
			super(strName, strTitleKey, strLabelKey, CSDefineSimpRepEventManager.this);
			
            ILActionComponentModel actionmodel = CSDefineSimpRepEventManager.this.getActionComponentModel();
            ListSelectionModel selModel = m_tbmSimpReps.getSelectionModel();
            
            actionmodel.addAction(new icTableConfig(CSDefineSimpRepEventManager.this));
            actionmodel.addAction(new icUseTableConfig(CSDefineSimpRepEventManager.this));
            actionmodel.addAction(new icApply(CSDefineSimpRepEventManager.this, selModel));
            actionmodel.addAction(new icExpand(CSDefineSimpRepEventManager.this, selModel));
            actionmodel.addAction(new icCollapse(CSDefineSimpRepEventManager.this, selModel));
            actionmodel.addAction(new icUpdate(CSDefineSimpRepEventManager.this, m_cmbConfig));
            actionmodel.addAction(new icAdvanced(CSDefineSimpRepEventManager.this));
		}

		//===================================================================
		//	ILWizardLocalEventManager INTERFACE
		//===================================================================

		public JComponent getPanel()
		{
			// The panel receives the shared action model, so its buttons reflect the enabled state
			// set by the actions above.
			if (m_comPanel == null)
				m_comPanel = new CSDefineSimpRepDialog.icDefine(CSDefineSimpRepEventManager.this.getActionComponentModel(),
					m_tbmSimpReps, m_cmbAttrList, m_cmbConfig);
			return m_comPanel;
		}

		public void activate()
		{
			// The Define page enables all of its first three action flags on entry, whatever the
			// table contents.
			enableActions(true, true, true, false);
			super.activate();
		}

		public void deactivate(boolean bForward)
		{
			super.deactivate(bForward);
		}

		protected void useTableConfig(String sTableName)
		{
			// Before the panel exists there is nothing to update; the panel is built later with
			// the current models.
			if (m_comPanel != null)
				((CSDefineSimpRepDialog.icDefine)m_comPanel).useTableConfig(sTableName);
		}

		protected void updateTableConfigList(String[] aTblCfgs, String sSelectCfg)
		{
			// Same guard as useTableConfig: a list refresh before the panel is built is dropped.
			if (m_comPanel != null)
				((CSDefineSimpRepDialog.icDefine)m_comPanel).updateTableConfigList(aTblCfgs, sSelectCfg);
		}
	}

	/**
	 * Each action holds the outer manager explicitly because it is a static nested class.
	 */
	static class icTableConfig extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icTableConfig(CSDefineSimpRepEventManager defineSimpRepManager)
		{
			super("baseFrameTableConfig");

			manager = defineSimpRepManager;

			// Tooltip, description and icon text come from resource keys.
			putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblConfiguration"));
			putValue(LONG_DESCRIPTION, ResourceManager.getString("lblConfigurationDescription"));
			putValue(SMALL_ICON, ResourceManager.getImageIcon("riTableConfig"));
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onTableConfig();
		}
	}

	/**
	 * Applies a table config chosen by name from the Define page.
	 */
	static class icUseTableConfig extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icUseTableConfig(CSDefineSimpRepEventManager defineSimpRepManager)
		{
			super("baseFrameUseTableConfig");

			manager = defineSimpRepManager;

			putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblUseTableConfig"));
			putValue(LONG_DESCRIPTION, ResourceManager.getString("lblUseTableConfigDescription"));
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			// The action command carries the config name to apply.
			manager.onUseTableConfig(event.getActionCommand());
		}
	}

	/**
	 * Bulk apply action tied to the table selection.
	 */
	static class icApply extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icApply(CSDefineSimpRepEventManager defineSimpRepManager, ListSelectionModel selModel)
		{
			super("bulk_apply");

			manager = defineSimpRepManager;
			// The action's enabled state is driven by the table's selection model through
			// valueChanged.
			setSelectionEnabled(selModel);
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onApply();
		}

		//===================================================================
		//	ListSelectionListener INTERFACE
		//===================================================================

		public void valueChanged(ListSelectionEvent event)
		{
			// Enabled only when at least one attribute is listed and at least one row is selected.
			setEnabled((manager.m_cmbAttrList.getSize() > 0) 
				&& (!((ListSelectionModel)(event.getSource())).isSelectionEmpty()));
		}
	}

	/**
	 * Expands the selected rows; it is tied to the table selection like Apply.
	 */
	static class icExpand extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icExpand(CSDefineSimpRepEventManager defineSimpRepManager, ListSelectionModel selModel)
		{
			super("ACTION_BOM_EXPAND");
			manager = defineSimpRepManager;
			setSelectionEnabled(selModel);
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onExpand(true);
		}
	}

	/**
	 * Collapses the selected rows through the same path as icExpand, with false.
	 */
	static class icCollapse extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icCollapse(CSDefineSimpRepEventManager defineSimpRepManager, ListSelectionModel selModel)
		{
			super("ACTION_BOM_COLLAPSE");

			manager = defineSimpRepManager;
			setSelectionEnabled(selModel);
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onExpand(false);
		}
	}

	/**
	 * Listens to the config combo so a new selection re-enables Update after execUpdate disabled
	 * it.
	 */
	static class icUpdate extends ILAction implements ListDataListener
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icUpdate(CSDefineSimpRepEventManager defineSimpRepManager, ComboBoxModel cmb)
		{
			super("Update");

			manager = defineSimpRepManager;
			// The listener stays registered on the combo for as long as the combo lives.
			cmb.addListDataListener(this);
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onUpdate();
		}

		//===================================================================
		//	ListDataListener INTERFACE
		//===================================================================

		public void contentsChanged(ListDataEvent event)
		{
			// Only a whole-list change, with both indices negative, re-enables the action; Swing
			// combo models report selection changes that way, while item inserts and removals
			// leave it unchanged.
			if ((event.getIndex0() < 0) && (event.getIndex1() < 0))
				setEnabled(true);
		}

		/**
		 * Sent after the indices in the index0,index1 interval have been inserted in the data model.
		 */

		public void intervalAdded(ListDataEvent event)
		{
		}

		/**
		 * Sent after the indices in the index0,index1 interval have been removed from the data model.
		 */

		public void intervalRemoved(ListDataEvent event)
		{
		}
	}

	/**
	 * Opens the advanced criteria dialog through onAdvanced.
	 */
	static class icAdvanced extends ILAction
	{
		private final CSDefineSimpRepEventManager manager;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		icAdvanced(CSDefineSimpRepEventManager defineSimpRepManager)
		{
			super("Advanced");
			manager = defineSimpRepManager;
		}

		//===================================================================
		//	ActionListener INTERFACE
		//===================================================================

		public void actionPerformed(ActionEvent event)
		{
			manager.onAdvanced();
		}
	}

	/**
	 * Check-In Local Event manager.
	 */

	class icCheckIn extends ILWizardLocalEventManager implements ItemListener
	{
		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		public icCheckIn(String strName, String strTitleKey, String strLabelKey)
		{
			super(strName, strTitleKey, strLabelKey, CSDefineSimpRepEventManager.this);
			// The listener is registered once at construction, so the fields are cleared even if
			// the toggle changes while another page is active.
			m_bmChreateCF.addItemListener(this);
		}

		//===================================================================
		//	ILWizardLocalEventManager INTERFACE
		//===================================================================

		public JComponent getPanel()
		{
			if (m_comPanel == null)
				m_comPanel = new CSDefineSimpRepDialog.icCheckIn(m_bmCheckIn, m_bmRemoveWS,
					m_bmChreateCF, m_docCFName, m_docCFFolder, m_docCFDescription);
			return m_comPanel;
		}

		public void activate()
		{			
			// Entering this page sets the last two action flags and clears the first two.
			enableActions(false, false, true, true);	
			
			super.activate();
		}

		public void deactivate(boolean bForward)
		{
			super.deactivate(bForward);
		}

		//===================================================================
		//	ItemListener INTERFACE
		//===================================================================

		/**
		 * Clears the check-in form fields when form creation is deselected.
		 */

		public void itemStateChanged(ItemEvent event)
		{
			// When the toggle is deselected, name and description are emptied, and the tree root
			// is added to the form folder's selection through the document's stored models.
			if (event.getStateChange() == ItemEvent.DESELECTED)
			{
				removeAll(m_docCFName);
				removeAll(m_docCFDescription);
				((TreeSelectionModel)(m_docCFFolder.getProperty((treeSelectionModelClass != null ? treeSelectionModelClass :
					(treeSelectionModelClass = loadClass("javax.swing.tree.TreeSelectionModel")))))).
						addSelectionPath(new TreePath(
							((ILTreeModel)(m_docCFFolder.getProperty((treeModelClass != null ? treeModelClass :
								(treeModelClass = loadClass("com.lorlevik.intralink.component.ILTreeModel"))))))
									.getRoot()));			
			}
		}
	}

	/**
	 * Create Local Event manager.
	 */

	class icCreate extends ILWizardLocalEventManager
	{
		/**
		 * Set while a submit is being built, so activating the page again during that time throws
		 * instead of starting a second worker.
		 */
		private boolean m_bBusy = false;

		//===================================================================
		//	CONSTRUCTOR(S)
		//===================================================================

		public icCreate(String strName, String strTitleKey, String strLabelKey)
		{
			super(strName, strTitleKey, strLabelKey, CSDefineSimpRepEventManager.this);
		}

		//===================================================================
		//	ILWizardLocalEventManager INTERFACE
		//===================================================================

		public JComponent getPanel()
		{
			if (m_comPanel == null)
				m_comPanel = new CSDefineSimpRepDialog.icCreate(m_docMessages);
			return m_comPanel;
		}

		/**
		 * Starts creating the submit in a background thread unless it already exists.
		 */

		public void activate()
		{
			if (m_bBusy)
				throw new IllegalStateException(getClass().getName() + ": create submit is in process");

			// The Submit is built only once. On later visits the actions are restored to the
			// post-success state.
			if (m_submit == null)
			{
				beginBusyState();
				// All actions are disabled until the worker finishes, so the user cannot leave the
				// page mid-build.
				enableActions(false, false, false, false);
				removeAll(m_docMessages);

				// Start handshake: this thread holds the worker's monitor while calling start, and
				// wait releases it. The worker's notify in createSubmit needs that monitor, so it
				// cannot fire before the wait begins. activate therefore returns once the worker
				// is running, not when it is done.
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						createSubmit();
					}
				}, "Create Submit");

				synchronized(thread)
				{
					thread.start();
					// An interrupt only ends the wait early; the worker keeps running.
					try { thread.wait(); }
					catch (InterruptedException exception) {}
				}
			}
			else enableActions(false, true, true, true);
		}

		/**
		 * Synchronized with createSubmit on this page, so leaving the page blocks until the worker
		 * finishes, and then fails if the next or back action is still disabled.
		 */
		public synchronized void deactivate(boolean bForward)
		{
			String strAction = bForward ? "next" : "back";
			if (! CSDefineSimpRepEventManager.this.getActionComponentModel().getAction(strAction).isEnabled())
				throw new IllegalStateException(getClass().getName()
					+ ": disabled action = " + strAction);
			super.deactivate(bForward);
		}

		/**
		 * Runs on the worker thread and holds this page's lock for the whole build, which is what
		 * makes deactivate wait.
		 */
		protected synchronized void createSubmit()
		{
			Thread thread = Thread.currentThread();
			// Wakes activate's wait right away, before the slow work starts.
			synchronized(thread) { thread.notify(); }

			try
			{
				appendText(m_docMessages, ResourceManager.getString("lblSRDCreateWait"));
				// The one-second pause comes after the wait message and before the Submit is
				// built.
				Thread.sleep(1000L);

				// The workspace name typed on the Start page names the Submit; it is assigned only
				// if construction succeeds.
				m_submit = new Submit(getText(m_docWSName));
				appendText(m_docMessages, ResourceManager.getString("lblSRDCreateSuccess"));

				enableActions(false, true, true, true);
			}
			catch (Throwable throwable)
			{
				appendText(m_docMessages, ResourceManager.getString("lblSRDCreateError"));
				appendText(m_docMessages, throwable.getMessage());
				// On failure the first flag is turned on and the second off, the reverse of
				// success, and the error message is appended to the messages.
				enableActions(true, false, true, false);
			}
			finally
			{
				// Runs whether the build succeeded or failed, which clears m_bBusy so the page can
				// be activated again.
				endBusyState();
			}
		}

		/**
		 * The flag is raised before the base busy state starts and cleared only after it ends, so
		 * activate sees the busy flag for the whole period.
		 */
		protected synchronized void beginBusyState()
		{
			m_bBusy = true;
			super.beginBusyState();
		}

		protected synchronized void endBusyState()
		{
			super.endBusyState();
			m_bBusy = false;
		}
	}

	/**
	 * Lazily cached Class keys used as document property names for the folder tree models.
	 */
	static Class treeModelClass;
	static Class treeSelectionModelClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, so the callers in the constructor and the
	 * item listener need no checked exception.
	 */
	static Class loadClass(String strClassName)
	{
		try { return Class.forName(strClassName); }
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
}
