package com.lorlevik.intralink.client.cs.promotion;

import com.lorlevik.intralink.client.dialog.ILObjectDialogManager;
import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.client.dialog.ILPromoteDemoteDialog;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreateModelContainer;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTable;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.BaselinePIVBrowser;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSPIVRTPPreBaselineBrowser;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TblCellValue;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

//================================================================
// ILPromoteDemoteManager: The PromoteDemote window manager class.  
//================================================================

public final class ILPromoteDemoteManager extends ILObjectDialogManager
{
	//  Constants. 
	//============  
	
	// The window type strings.
							
	static final String szPROMOTE			= "promote";
	static final String szDEMOTE			= "demote";
  
	// Models & listeners.
	//====================
  
	protected BLCreateModelContainer				m_BLModelContainer;
	/**
	 * Kept in a field so execSetAttribute can detach and re-attach this exact listener.
	 */
	protected icTableModelListener			m_tmlChangeListener;
	protected ILBrowserViewerLocalEventManager		m_emBrowserViewerLocalEventManager;
	protected ILBrowserViewerLocalEventManager		m_emBLBrowserViewerLocalEventManager;
	
	/**
	 * The PIV viewer is current until a switch.
	 */
	private String	m_viewerName = "PIV";

	//================================================================
	// ILPromoteDemoteManager(): The Manager Constructor.
	// Parameters:
	//	browser		a promote or demote browser. 
	//	isPromote	the creation mode: true = promote;
	//				false = demote.
	// The Manager Constructor constructs a manager object 
	// that relies on a promote/demote browser.
	//================================================================

	public ILPromoteDemoteManager(CSPromoteBrowser browser, boolean isPromote)
		throws ILTableModelException, ILAppException
	{
		super(browser, (isPromote ? szPROMOTE : szDEMOTE));
	}

	//================================================================
	// initModels(): models intialization method.
	//================================================================
	protected void initModels(Browser browser)
					throws ILAppException, ILTableModelException
	{
		super.initModels(browser);
		initBaselineModels(browser);
		// m_BLModelContainer exists only after initBaselineModels, so the listener is registered
		// after it.
		m_BLModelContainer.getBLMemberSelectionModel().addILEventListener(this);
	}

	//================================================================
	// initBaselineModels(): the baseline-related models intialization method.
	//================================================================
	protected void initBaselineModels(Browser browser)
					throws ILAppException, ILTableModelException
	{
		// Requires a CSPromoteBrowser; createBaselineBrowser casts to it and any other browser
		// throws ClassCastException.
		m_BLModelContainer = new BLCreateModelContainer(createBaselineBrowser(browser), getActionComponentModel());
		
		// "BASELINE" must match the viewer name used by m_viewerName.
		m_emBLBrowserViewerLocalEventManager = new ILBrowserViewerLocalEventManager("BASELINE", 
																										m_BLModelContainer.getBLMemberBrwTableModel(), 
																										this);
	}

	//================================================================
	// createBaselineBrowser(): Baseline Browser creation method
	//================================================================
	protected CSPIVRTPPreBaselineBrowser createBaselineBrowser(Browser browser)
					throws ILAppException
	{
		return ((CSPromoteBrowser)browser).getCSPIVRTPPreBaselineBrowser();
	}
	
	//================================================================
	// getTableSelectionModel(): This method returns the selection model
	// of the current viewer.
	//================================================================

	protected ILTableSelectionModel getTableSelectionModel(String viewerName)
	{
		ILTableSelectionModel tableSelector = null;
		
		// m_viewerName only ever holds "PIV" or "BASELINE", because execSetCurrentViewerName
		// rejects other names before storing. The null result is reachable only if that rule
		// changes.
		if("PIV".equals(m_viewerName) )
		{
			tableSelector = (ILTableSelectionModel)m_TableModel.getTableSelectionModel();
		}
		else if("BASELINE".equals(m_viewerName) )
		{
			tableSelector = m_BLModelContainer.getBLMemberSelectionModel();
		}
		return tableSelector;
	}
	
	//================================================================
	// getTableModels(): This method gets the table models managed by this manager
	//================================================================

	protected ILGenTableModel[] getTableModels()
	{

			// Index 0 is the PIV table and index 1 is the baseline members table.
			ILGenTableModel[] arrayTableModel = new ILGenTableModel[2]; 
			arrayTableModel[0] = m_TableModel;
			arrayTableModel[1] = m_BLModelContainer.getBLMemberBrwTableModel();
			return arrayTableModel ;
	}

	//================================================================
	// dependencyUpdated(): This method applies the new dependency criteria to the 
	//  table models managed by this manager.
	//================================================================
	public void dependencyUpdated()
		throws ILAppException, ILTableModelException
	{
		super.dependencyUpdated();
		// The baseline members table gets null criteria, not the criteria the base class applies.
		m_BLModelContainer.getBLMemberBrwTableModel().setDependencyCriteria(null);
	}


	//================================================================
	// getObjectDialogTableModel(): table model initialization method.
	//================================================================
	protected ILObjectDialogTableModel getObjectDialogTableModel(Browser browser)
		throws ILAppException, ILTableModelException
	{
		// Built only once. Later calls return the same model, listener and event manager.
		if (m_TableModel == null)
		{
			m_TableModel = new CSPromotionBrowserTableModel((CSPromoteBrowser)browser, m_strWindowType.equals(szPROMOTE));
			m_tmlChangeListener = new icTableModelListener();
			m_TableModel.addTableModelListener(m_tmlChangeListener);
			// "PIV" must match the viewer name used by m_viewerName and setCurrentViewer.
			m_emBrowserViewerLocalEventManager = new ILBrowserViewerLocalEventManager("PIV", (CSPromotionBrowserTableModel)m_TableModel, this)
			{
				public int getFilterType()
				{
					return Filter.FILTER_PIV;
				}
			};
		}
		return m_TableModel;
	}

	//================================================================
	// onApply(): "Apply" action method.
	// This is the callback method of the "Apply" action in OnInformer mode. 
	//  When life cycle attribute choices are available, the method applies 
	//  the selected attribute with the entered value to the Promotion 
	//  Browser table model.
	//================================================================
	protected void onApply()
	{
		try
		{
			beginBusyState();

			CSPromotionBrowserTableModel oModel = getCSPromotionBrowserTableModel();

			ComboBoxModel oComboBoxModel = oModel.getRTPLCASComboModel();
			// With no life cycle attribute choices, Apply does nothing.
			if (oComboBoxModel.getSize() > 0)
			{
				execSetAttribute((String)oComboBoxModel.getSelectedItem(), oModel.getRTPFormLCASText());
			}

		}
		catch (IllegalArgumentException x)
		{
			// Bad values get the invalid-value message; every other failure gets the generic error
			// message.
			showInvalidValueMessage(x);
		}
		catch (Exception x)
		{
			showErrorMessage(x);
		}
		finally
		{
			endBusyState();
		}

	}

	//================================================================
	// onSetTopPIV(): onSetTopPIV action method.
	// This is the callback method of the "setTopPIV" and "clearTopPIV"  
	//  actions in OnInformer mode, 
	//  which is called in response to the "setTopPIV" or "clearTopPIV" action which is an action 
	//  device corresponding to the "setTopPIV" or "clearTopPIV" from popup menu in the Baseline Members viewer in OnInformer.
	//  The method sets or clears the top PIV of the baseline.
	//================================================================
	protected void onSetTopPIV(String actionCommand)
	{
		try
		{
			beginBusyState();

			execSetTopPIV(actionCommand);

		}
		catch (Exception x)
		{
			showErrorMessage(x);
		}
		finally
		{
			endBusyState();
		}

	}

	//================================================================
	// onBLSetMembTypeStatus(): Set Members Status action method.
	// This is the callback method of the "setOptionalMembers" and "clearOptionalMembers" 
	// actions in OnInformer mode, which is called in response to the "setOptionalMembers"
	// and "clearOptionalMembers" actions which are action devices corresponding to the "clear default status"
	// and "set default status" pushbuttons in OnInformer. The method is called in typical 
	// response to the push action developed around the callback.
	// Parameters:
	// actionCommand	either "setOptionalMembers" or "clearOptionalMembers".
	//================================================================

	protected void onBLSetMembTypeStatus(String actionCommand)
	{
		try
		{
			beginBusyState();

			int typeStatus;
			// Only the two registered action names are accepted. Any other name is reported as an
			// error and changes nothing.
			if (actionCommand == "clearOptionalMembers")
				typeStatus = BaselinePIVBrowser.BLPIVTYPE_COMPULSORY;
			else if (actionCommand == "setOptionalMembers")
				typeStatus = BaselinePIVBrowser.BLPIVTYPE_OPTIONAL;
			else
				throw new IllegalArgumentException(ResourceManager.getString("errIllegalActionName"));

			execBLSetMembTypeStatus(typeStatus, actionCommand);
		}
		catch (Exception x)
		{
			showErrorMessage(x);
		}
		finally
		{
			endBusyState();
		}
	}

	//================================================================
	// onSynchronizeBLNamesRLevels(): Synchronize Baseline Names and Release Levels action method.
	// This is the callback method of the "Synchronize Baseline Names and Release Levels"  
	// action in OnInformer mode, which is called in response to the 
	// "Synchronize Baseline Names and Release Levels"  action which is an action 
	// device corresponding to the "Synchronize Baseline Names and Release Levels" pushbutton in 
	// OnInformer. The method is called in typical response to the push action
	// developed around the callback.
	//================================================================

	protected void onSynchronizeBLNamesRLevels()
	{
		beginBusyState();
		try
		{
			execSynchronizeBLNamesRLevels();
		}
		catch (ILAppException x)
		{
			showErrorMessage(x);
		}
		finally
		{
			endBusyState();
		}
	}

	//================================================================
	// enableApply(): Enables the Apply action based on whether or not there are
	// rows in the table.
	//================================================================
	protected boolean enableApply()
	{
		((CSPromotionBrowserTableModel)m_TableModel).updatePIVCount();
		// updatePIVCount runs first, so getEnable reflects the current rows.
		if (((CSPromotionBrowserTableModel)m_TableModel).getEnable())
			return super.enableApply();
		else
			return false;
	}

	//================================================================
	// createDialog(): Dialog constructor.
	// This method overrides the base class method in order to create a 
	// varied-content dialog, practically replacing the base class dialog with 
	// a differently-constructed one. This method also ensures that the dialog being 
	// constructed is bound to a non empty table.
	//================================================================
	public ILBaseDialog createDialog(JFrame frame)
		throws ILAppException
	{
		// The dialog requires at least one object in the table.
		if (m_TableModel.getRowCount() <= 0)
		{
			// No dialog is built for an empty table. The error text depends on whether this is a
			// promote or a demote window.
			throw new ILAppException(ResourceManager.getString(((m_strWindowType.equals(szPROMOTE)) ? "errRTPNoObjectP" : "errRTPNoObjectD")));
		}

		ILPromoteDemoteDialog dialog = null;

		try
		{
			dialog = new ILPromoteDemoteDialog(frame, (CSPromotionBrowserTableModel)m_TableModel, getActionComponentModel(), ResourceManager.getString("lblRTPFormWindowTitle"), 
											this.m_depCritLocManager.createPanel(), m_BLModelContainer, 
											(ILTable)m_emBrowserViewerLocalEventManager.getViewer(), (ILTable)m_emBLBrowserViewerLocalEventManager.getViewer());
											
			attach(dialog);

			// Apply is enabled only after the dialog is attached, from the current PIV count of
			// the model.
			getActionComponentModel().setEnabled("bulk_apply", enableApply());

		}
		catch (Exception x)
		{
			// On any construction failure the manager is removed, which aborts the model
			// transaction, and null is returned.
			removeManager(); 
			showErrorMessage(x);
		}

		return dialog;
	}

	//================================================================
	// getCSPromotionBrowserTableModel(): This method returns the Promote Table model of the Promote/Demote Manager. 
	// This object is the driving force behind the Promote/Demote Manager, as it stores actual data.
	//================================================================
	public CSPromotionBrowserTableModel getCSPromotionBrowserTableModel()
	{
		return (CSPromotionBrowserTableModel)m_TableModel;
	}

	//================================================================
	// addActions(): action registration method.
	//================================================================
	protected void addActions()
	{
		super.addActions();
		// The base actions are registered before the baseline ones.
		super.addTableConfigActionActions();
		addBaselineActions();
	}

	//================================================================
	// addBaselineActions(): baseline-related actions registration method.
	//================================================================

	protected void addBaselineActions()
	{
		ILActionComponentModel acm = getActionComponentModel();
		acm.addAction(new icBLMembTypeStatus(this, "clearOptionalMembers"));
		acm.addAction(new icBLMembTypeStatus(this, "setOptionalMembers"));
		acm.addAction(new icBLMembSetTop(this, "setTopPIV"));
		acm.addAction(new icBLMembSetTop(this, "clearTopPIV"));
		acm.addAction(new icSynchronizeBLNamesRLevels(this, "ASynchronizeBLNameRLevels"));
		acm.addAction(new icViewModeAction(this));
		// Baseline actions are enabled and disabled by this listener as the members selection
		// changes.
		m_BLModelContainer.getBLMemberSelectionModel().addListSelectionListener(new icBLTableSelectionListener());
	}

	//================================================================
	// setBaselineInfo(): This method logs the Baseline creation info to
	// the Promotion Browser Table Model for processing.
	//================================================================

	public void setBaselineInfo(
					String sBLName,
					String sBLDesc,
					String sBLFolderTreePath,
					String sBLTypeName,
					String sReleaseLevel,
					String sTopPIVName,
					boolean bProtectedFlag,
					boolean bPublicFlag)
					throws ILScriptException
	{
		try
		{
			m_BLModelContainer.setBLInfo(sBLName, sBLFolderTreePath, sBLDesc, sBLTypeName, 
									sReleaseLevel, sTopPIVName, bProtectedFlag, bPublicFlag); 
		}
		catch (ILAppException x)
		{
			throw new ILScriptException(x.getMessage());
		}
	}

	//================================================================
	// setOverwriteBL(): Sets/Resets the checkbox checked flag of the 
	// Overwrite Baseline checkbox.
	//================================================================
	public void setOverwriteBL(boolean value)
					throws ILScriptException, ILScriptUserAbortException
	{
		m_BLModelContainer.setOverwriteBL(value); 
	}

	//================================================================
	// setOptionalMembers(): set OPTIONAL status of all rows.
	//================================================================
	public void setOptionalMembers()
					throws ILScriptException
	{
		try
		{
			execBLSetMembTypeStatus(BaselinePIVBrowser.BLPIVTYPE_OPTIONAL, "setOptionalMembers");
		}
		catch (Exception x)
		{
			// Script callers see every failure as an ILScriptException.
			throw new ILScriptException(x);
		}
	}

	//================================================================
	// clearOptionalMembers(): clear OPTIONAL status of all rows.
	//================================================================
	public void clearOptionalMembers()
					throws ILScriptException
	{
		try
		{
			execBLSetMembTypeStatus(BaselinePIVBrowser.BLPIVTYPE_COMPULSORY, "clearOptionalMembers");
		}
		catch (Exception x)
		{
			throw new ILScriptException(x);
		}
	}

	//================================================================
	// execRemove(): Remove method.
	//================================================================
	protected void execRemove(boolean bSecondChance)
					throws ILAppException
	{

		if("PIV".equals(m_viewerName) )
		{
			super.execRemove(bSecondChance);	
		}
		else if("BASELINE".equals(m_viewerName))
		{
			// Baseline removal logs its own removeObjects event, with FALSE as the single
			// argument. The PIV path leaves that to the base class.
			m_BLModelContainer.removeFromBaseline();
			
			Object[] value = {Boolean.FALSE};
			eventPerformed(new ILEvent("removeObjects", value, this));
		}
	
	}

	//================================================================
	// execSetCurrentViewerName(): This method sets the current viewer.
	//================================================================

	 private void execSetCurrentViewerName(final String viewerName) 
	 {
		// Validation comes before anything else, so an unknown name neither logs an event nor
		// changes the current viewer.
		if( !"PIV".equals(viewerName) 
			&& !"BASELINE".equals(viewerName) )
		{
			throw new IllegalArgumentException(ResourceManager.getString("errViewerNameDoesNotExist") + ": " + viewerName);
		}

		// The switch is logged before the field changes.
		Object[] value = { viewerName };
		eventPerformed(new ILEvent("setCurrentViewer", value, this)); 	

		// Assigned before getTableSelectionModel is called, because that method reads this field
		// rather than its argument.
		m_viewerName = viewerName;
		ILTableSelectionModel tableSelectionModel = getTableSelectionModel(m_viewerName);
		boolean bEnableAction = ( !tableSelectionModel.isSelectionEmpty() );
		
		// Remove is enabled only when the newly current viewer has a selection.
		getActionComponentModel().setEnabled("removeObjects", bEnableAction);	
		
		ILPromoteDemoteDialog dialog = (ILPromoteDemoteDialog)getDialog();
		// The dialog is null if the viewer is switched before createDialog has attached one.
		if (dialog != null) {
			dialog.selectTab(m_viewerName);
		}
	}	

	//================================================================
	// setCurrentViewer(): sets the current viewer; selecting the baseline
	// viewer turns on baseline creation.
	//================================================================
	public void setCurrentViewer(final String viewerName)
	{
		execSetCurrentViewerName(viewerName);
		if("BASELINE".equals(viewerName) )
		{
			// Switching to the baseline viewer through this method also turns baseline creation
			// on. The action path through setCurrentViewerName does not.
			if( !m_BLModelContainer.isCreateBaseline() )
			{
				m_BLModelContainer.getCreateBLFlag().setSelected(true);
			}
		}
		
	}

	//================================================================
	// setCurrentViewerName()
	//================================================================
	protected void setCurrentViewerName(final String viewerName)
	{
		try
		{
			beginBusyState();
			execSetCurrentViewerName(viewerName);
		}
		finally
		{
			endBusyState();
		}
	}

	//================================================================
	// getCurrentViewerLocalEventManager(): returns the local event manager
	// of the current viewer.
	//================================================================
	
	public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
	{
		ILViewerLocalEventManager localEventManager = null;
		
		if("PIV".equals(m_viewerName) )
		{
			localEventManager = m_emBrowserViewerLocalEventManager;
		}
		else if("BASELINE".equals(m_viewerName))
		{
			localEventManager = m_emBLBrowserViewerLocalEventManager;
		}
		return localEventManager;
	}

	//================================================================
	// setAttribute(): OnInformer script-callable interface.
	// This is the script-callable interface method used by external scripts for 
	// "auxillary data <-> object" matching by manipulating the auxillary data 
	// displayed in the panel. The method sets the value directly in the 
	// table model.
	// Parameters:
	// nRow			the attribute row. Attribute rows start with 0.
	// nCol			the attribute column. See CSPromotionBrowserTableModel.java for 
	//				colum types.
	// value		the object that stores the new attribute value.
	//================================================================
	public void setAttribute(int nRow, int nCol, Object value)
					throws ILScriptException
	{
		try
		{
			// nRow and nCol are zero-based model indexes.
			m_TableModel.setValueAt(value, nRow, nCol);
		}
		catch (Exception x)
		{
			throw new ILScriptException(x.getMessage());
		}
	}

	//================================================================
	// setAttribute(): public OnInformer script-callable interface.
	// This is the script-callable interface method used by external scripts for 
	// "auxillary data <-> object" matching by manipulating the auxillary data 
	// displayed in the panel. The method invokes a private method that 
	// performs a "silent" processing of an OnInformer predefined attribute.
	// Parameters:
	// sAttrName	the attribute name.
	// value		the object that stores the new attribute value.
	//================================================================
	public void setAttribute(String sAttrName, Object value)
					throws ILScriptException
	{
		try
		{
			execSetAttribute(sAttrName, value);
		}
		catch (Exception x)
		{
			throw new ILScriptException(x.getMessage());
		}
	}

	//================================================================
	// execSetAttribute(): private change attribute
	// This is the real method that performs a "silent" processing of an OnInformer predefined attribute.
	// Parameters:
	// sAttrName		the attribute name.
	// value		the object that stores the new attribute value.
	//================================================================
	private void execSetAttribute(String sAttrName, Object value)
					throws ILAppException
	{
		CSPromotionBrowserTableModel model = getCSPromotionBrowserTableModel();

		// The change listener is detached so the per-cell updates made by applyLCAChanges are not
		// each logged as a row/column setAttribute event. The whole change is logged once below as
		// a single name/value setAttribute event.
		model.removeTableModelListener(m_tmlChangeListener);

		try
		{
			model.applyLCAChanges(sAttrName, value);
			Object[] attrValue = {sAttrName, value};
			eventPerformed(new ILEvent("setAttribute", attrValue, this));
		}
		finally
		{
			// Runs in finally so the table is refreshed even when applyLCAChanges or the event
			// logging throws. The listener is still detached here; it ignores this all-columns
			// update in any case.
			model.fireTableDataChanged();

			// The listener is re-attached only after the refresh. Later single-cell edits are logged
			// again from this point.
			model.addTableModelListener(m_tmlChangeListener);
		}
	}

	//================================================================
	// execSynchronizeBLNamesRLevels
	// This is the real method that performs a synchronization of baseline names and release levels.
	//================================================================

	protected void execSynchronizeBLNamesRLevels()
					throws ILAppException
	{
		// With a top PIV status set, the release level is left as is and only the name list is
		// rebuilt.
		if(!m_BLModelContainer.getTopPIVStatus()) 
		{
			m_BLModelContainer.setBLReleaseLevel();
		}
		m_BLModelContainer.populateBLNameComboBox();
	}

	//================================================================
	// removeManager(): actual manager removal method.
	//================================================================
	public void removeManager()
	{
		// Release the transaction object in the Promotion Browser Table Model.
		if (m_TableModel != null)
			getCSPromotionBrowserTableModel().abortTransaction();
		// The model transaction is aborted before the base class removal runs.
		super.removeManager();
	}

	//================================================================
	// setRTPFormInfo(): This method logs the RTP creation info to
	// the Promotion Browser Table Model for processing.
	//================================================================

	public void setRTPFormInfo(String sFormName,
					String sFormDesc,
					String sPath,
					boolean bForcePromote,
					boolean bLockPromote)
		throws ILScriptException
	{
		try
		{
			getCSPromotionBrowserTableModel().setRTPInfo(sFormName, sFormDesc, sPath, bForcePromote, bLockPromote);
		}
		catch (Exception x)
		{
			throw new ILScriptException(x.getMessage());
		}
	}

	//================================================================
	// execApplyChanges(): created to create the RTP upon the Apply
	// action invocation. 
	//================================================================

	protected boolean execApplyChanges()
		throws ILAppException, ILTableModelException
	{
		CSPromotionBrowserTableModel oModel =
			getCSPromotionBrowserTableModel();

		boolean bCreated = false;
		
		// With baseline creation off, the baseline fields are neither read nor logged.
		if(m_BLModelContainer.isCreateBaseline())
		{
			bCreated = execCreateRTPInfo(oModel.getRTPFormNameText(),
					oModel.getRTPFormDescText(),
					oModel.getFolderTreeSelectionModelText(),
					oModel.isForcePromote(),
					oModel.isLockPromote(),
					inGraphicMode(),
					m_BLModelContainer.getOverwriteBLFlag().isSelected(),
					m_BLModelContainer.getBaselineName(),
					m_BLModelContainer.getBaselineDesc(),
					m_BLModelContainer.getBaselineFolder(),
					m_BLModelContainer.getProtectedFlag().isSelected(),
					(String)m_BLModelContainer.getBaselineTypeModel().getSelectedItem(),
					m_BLModelContainer.getTopPIVNameInBaseline(),
					m_BLModelContainer.getBaselineReleaseLevelKey(),
					m_BLModelContainer.getPublicFlag().isSelected());
		}
		else
		{
			bCreated = execCreateRTPInfo(oModel.getRTPFormNameText(),
					oModel.getRTPFormDescText(),
					oModel.getFolderTreeSelectionModelText(),
					oModel.isForcePromote(),
					oModel.isLockPromote(),
					inGraphicMode());
		}

		// The promotion runs only when the model reports the form as created. A false result
		// leaves the objects untouched and is returned to the caller.
		if (bCreated)
		{
			oModel.doPromote(inGraphicMode());
		}
		return bCreated;
	}

	//================================================================
	// execCreateRTPInfo(): real RTP info creation method.
	//================================================================
	
	private boolean execCreateRTPInfo(
					String FormName,
					String Desc,
					String sFolderTreePath,
					boolean bForcePromote,
					boolean bLockPromote,
					boolean inGraphics)
					throws ILAppException, ILTableModelException
	{
		Object[] value = {
				FormName,
				Desc,
				sFolderTreePath,
				new Boolean(bForcePromote),
				new Boolean(bLockPromote)};

		// Logged before createRTPInfo runs, so the event is recorded whether or not the model
		// creates the form.
		eventPerformed(new ILEvent("setRTPFormInfo", value, this));
		return getCSPromotionBrowserTableModel().createRTPInfo(FormName, Desc, sFolderTreePath,
						bForcePromote, bLockPromote, (JDialog)this.getWindow(), getOverrideFlags());
	}

	//================================================================
	// execCreateRTPInfo(): real RTP info creation method.
	//================================================================
	
	private boolean execCreateRTPInfo(
					String FormName,
					String Desc,
					String sFolderTreePath,
					boolean bForcePromote,
					boolean bLockPromote,
					boolean inGraphics,
					boolean overwriteBL,						
					String sBLName,
					String sBLDesc,
					String sBLFolderTreePath,
					boolean bProtectedFlag,
					String sBLTypeName,
					String sTopPIVName,
					String sReleaseLevelKey,
					boolean bPublicFlag)
					throws ILAppException, ILTableModelException
	{
		Object[] value = {
			FormName,
			Desc,
			sFolderTreePath,
			new Boolean(bForcePromote),
			new Boolean(bLockPromote)};

		// Events go in this order: form info, baseline info, overwrite flag. The event names are
		// the names of this class's script methods. All three are logged before the model call, so
		// they are logged even when creation returns false.
		eventPerformed(new ILEvent("setRTPFormInfo", value, this));
		
		// The logged release level is the part after the last '/'.
		value = new Object[]{
				sBLName, sBLDesc, sBLFolderTreePath, sTopPIVName, 
								((sReleaseLevelKey == null || sReleaseLevelKey.equals("")) 
												? sReleaseLevelKey :((sReleaseLevelKey.substring(sReleaseLevelKey.lastIndexOf('/')+1)))),
								sBLTypeName, 
								new Boolean(bProtectedFlag),
								new Boolean(bPublicFlag) 
								};

		// The release level logged here keeps only the text after the last '/'. For example,
		// "A/B/C" becomes "C". A key with no '/' is logged whole, because lastIndexOf returns -1
		// and substring(0) is the full string. Null or "" are logged unchanged. The top PIV name
		// is logged as given, untrimmed.
		eventPerformed(new ILEvent("setBaselineInfo", value, this));

		value = new Object[]{new Boolean(overwriteBL)};

		// The model, unlike the logged events, receives the top PIV name cut at its first '/'. For
		// example, "part/X" is passed as "part". When a top PIV name is given, the release level
		// key is passed as "".
		eventPerformed(new ILEvent("setOverwriteBL", value, this));

		// With a top PIV, only its name up to the first '/' is passed and the release level is left empty.
		return getCSPromotionBrowserTableModel().createRTPInfo(
						FormName, 
						Desc, 
						sFolderTreePath,
						bForcePromote, 
						bLockPromote, 
						(JDialog)this.getWindow(), 
						overwriteBL,						
						sBLName,
						sBLDesc,
						sBLFolderTreePath,
						bProtectedFlag,
						sBLTypeName,
						((sTopPIVName == null || sTopPIVName.equals(""))?
										sTopPIVName :sTopPIVName.substring(0,sTopPIVName.indexOf('/'))),
						((sTopPIVName == null || sTopPIVName.equals(""))?
										sReleaseLevelKey :""),
						bPublicFlag,
						getOverrideFlags());
	}

	//================================================================
	// execBLSetMembTypeStatus(): Sets optional status of all PIV in baseline.
	// This is the real method that sets/resets the optional status upon 
	// the appropriate action invocation.
	// Parameters:
	// nMembTypeStatus	the member type status code: 0 clears,
	// 1 sets the optional status.
	// actionCommand	the appropriate action.
	//================================================================

	protected void execBLSetMembTypeStatus(int nMembTypeStatus, String actionCommand)
					throws ILAppException, ILTableModelException
	{
		m_BLModelContainer.getBLMemberBrwTableModel().setMemberTypeStatus(nMembTypeStatus);
		eventPerformed(new ILEvent(actionCommand, this));
	}

	//================================================================
	// execSetTopPIV(): Sets top PIV for baseline.
	// This is the real method that sets the top PIV in baseline upon 
	// the appropriate action invocation.
	// Parameters:
	// actionCommand	the appropriate action.
	//================================================================
	protected void execSetTopPIV(String actionCommand)
		throws ILAppException
	{
		// Any command other than "setTopPIV" clears the top PIV.
		if (actionCommand == "setTopPIV")
		{
			m_BLModelContainer.setTopPIVNameInBaseline();
		}
		else
		{
			m_BLModelContainer.clearTopPIVNameInBaseline();
		}
	}

	//================================================================
	// setTableConfiguration()
	//================================================================
	public void setTableConfiguration(ILEvent ilEvent)
	{
		super.setTableConfiguration(ilEvent);

		ILPromoteDemoteDialog dialog = (ILPromoteDemoteDialog)getDialog();
		if (dialog != null) {
			// The event source must be an ILBrowserViewerLocalEventManager.
			dialog.setTableConfig(
							((ILBrowserViewerLocalEventManager)ilEvent.getSource()).getTableConfig());
		}
	}

	//================================================================
	// icBLMembSetTop: bulk members set/clear top PIV action class.
	//================================================================
	static class icBLMembSetTop extends ILAction
	{
		private final ILPromoteDemoteManager manager;
		
		icBLMembSetTop(ILPromoteDemoteManager manager, String sName)
		{
			super(sName);
			this.manager = manager;

			// Only clearTopPIV starts enabled. setTopPIV stays disabled until the baseline
			// selection listener sees a single selected row.
			setEnabled(sName == "clearTopPIV");
		}

		public void actionPerformed(ActionEvent ae)
		{
			manager.onSetTopPIV(ae.getActionCommand());
		}
	}

	//================================================================
	// icBLTableSelectionListener: Baseline members selection listener.
	//================================================================
	class icBLTableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			ILActionComponentModel acm = getActionComponentModel();
			ListSelectionModel lsmTable = (ListSelectionModel)e.getSource();
			boolean bEnableAction = (!lsmTable.isSelectionEmpty());

			// These three follow the baseline members selection, not the selection of the current
			// viewer.
			acm.setEnabled("clearOptionalMembers", bEnableAction);
			acm.setEnabled("setOptionalMembers", bEnableAction);
			acm.setEnabled("removeObjects", bEnableAction);

			// setTopPIV needs exactly one selected row. For example, rows 2..2 enable it, while
			// rows 2..4 (min 2, max 4) disable it. An empty selection already disabled it above.
			if (bEnableAction == true)
				bEnableAction = (lsmTable
					.getMinSelectionIndex() == lsmTable
					.getMaxSelectionIndex());
		
			acm.setEnabled("setTopPIV", bEnableAction);
		}
	}


	//================================================================
	// icBLMembTypeStatus: Baseline member type OPTIONAL state set/clear action class.
	//================================================================
	static class icBLMembTypeStatus extends ILAction
	{
		private final ILPromoteDemoteManager manager;
		
		icBLMembTypeStatus(ILPromoteDemoteManager manager, String sName)
		{
			super(sName);

			this.manager = manager;
			// Starts disabled until a baseline member is selected.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae)
		{
			manager.onBLSetMembTypeStatus(getName());
		}
	}

	//================================================================
	// icSynchronizeBLNamesRLevels: Synchronize BL names and levels action class.
	//================================================================
	static class icSynchronizeBLNamesRLevels extends ILAction
	{
		private final ILPromoteDemoteManager	manager;
		
		public icSynchronizeBLNamesRLevels(ILPromoteDemoteManager manager, String sName)
		{
			super(sName);

			this.manager = manager;
			// Starts disabled.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent ae)
		{
			manager.onSynchronizeBLNamesRLevels();
		}
	}

	//================================================================
	// icTableModelListener: Table model change listener.
	//================================================================
	private class icTableModelListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			// Only single-cell updates are logged. Whole-table refreshes (ALL_COLUMNS) and
			// multi-row updates produce no event.
			if (e.getType() == TableModelEvent.UPDATE)
			{
				int nCol = e.getColumn();

				if (nCol != TableModelEvent.ALL_COLUMNS)
				{
					int nRow = e.getFirstRow();
					if (nRow == e.getLastRow())
					{
						TableModel model = (TableModel)e.getSource();
						// Cells of this model are expected to be TblCellValue; the unwrapped value
						// is what gets logged.
						Object value =
							((TblCellValue)model
								.getValueAt(nRow, nCol))
								.getValue();
						// Logged with the same (row, column, value) shape as setAttribute(int,
						// int, Object). For example, an edit of row 3, column 5 logs {3, 5,
						// value}.
						Object[] attrValue = {new Integer(nRow),
											new Integer(nCol),
											value };
						eventPerformed(new ILEvent("setAttribute", attrValue, this));
					}
				}
			}
		}
	}

	//================================================================
	// icViewModeAction: switches the current viewer by action command.
	//================================================================
	private static class icViewModeAction extends ILAction
	{
		private final ILPromoteDemoteManager manager;
		private boolean m_bBusy;

		public icViewModeAction(ILPromoteDemoteManager manager)
		{
			super("baseFrameViewMode");
			this.manager = manager;
			m_bBusy = false;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			// A view-mode action that arrives while a switch is still running is dropped instead
			// of nesting.
			if (m_bBusy)
				return;
			String name = e.getActionCommand();
			// An action without a command is ignored.
			if (name != null)
			{
				try
				{
					// The flag is cleared in finally, so an invalid viewer name that throws does
					// not leave the action stuck as busy.
					m_bBusy = true;
					manager.setCurrentViewerName(name);
				}
				finally
				{
					m_bBusy = false;
				}
			}
		}
	}

}
