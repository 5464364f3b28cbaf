/*
 * Connects an object table model to a dialog's Apply, Remove and Update actions. Construction asks
 * the subclass for the table model through getObjectDialogTableModel and registers this manager as
 * its listener. The first constructor also creates a dependency criteria manager, and an Update
 * action when one is returned; both constructors then add the Apply and Remove actions. Updating
 * runs onUpdate, then checkUpdated, which saves or discards pending edits, then dependencyUpdated,
 * which pushes the criteria into the table model and fires an "updateDependents" event carrying
 * the save/discard flag. Script callers reach the same path through updateDependents,
 * removeObjects and openWindowModifyRelationship, which wrap any failure in ILScriptException.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JRootPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 *	Abstract base class for dialogs using a table model with dependency criteria and actions
 */
public abstract
class ILObjectDialogManager extends ILBaseDialogEventManager
												implements TableModelListener
{
	//////////////////////////////////////////////////////////////////////////////////////////
	// Constant definitions
	//////////////////////////////////////////////////////////////////////////////////////////
	public static final String ACTION_APPLY = "bulk_apply";

	//////////////////////////////////////////////////////////////////////////////////////////
	// Data members
	//////////////////////////////////////////////////////////////////////////////////////////
	protected ILDependencyCriteriaLocalManager m_depCritLocManager;
	/**
	 * Set once by initTableModel from the subclass factory; the actions and exec methods
	 * dereference it, so it must exist before addActions runs.
	 */
	protected ILObjectDialogTableModel         m_TableModel;
	/**
	 * Assigned only by the second constructor; getTableSelectionModel below does not read it.
	 */
	protected ILTableSelectionModel            m_tableSelectionModel = null;
	/**
	 * Becomes true once changes have been committed, so a later cancel still fires a refresh event
	 * although the transaction is aborted.
	 */
	protected   boolean broadcastRefreshAfterCancel = false;

	/**
	 * 0, 0x100 after a save or 0x200 after a discard; set by checkUpdated and consumed, then reset
	 * to 0, by dependencyUpdated.
	 */
	private int m_saveAbortCommandOnUpdate = 0;

	public ILObjectDialogManager(DependencyBrowser browser, String helpFile)
		throws ILAppException, ILTableModelException
	{
		super(helpFile);

		try
		{
			// initModels must run before addActions, because icActionApply registers on the table
			// model's selection model; the default criteria manager also needs the browser to be a
			// CSDependencyBrowser.
			initModels( (Browser)browser );

			addActions();
		}
		catch (ILAppException | ILTableModelException | RuntimeException e)
		{
			// On any checked or runtime failure the manager is removed before the same exception
			// is rethrown.
			removeManager();
			throw e;
		}
	}

	/**
	 *	    Creates a dialog manager that only sets up the table model and uses the given
	 *	    selection model; no dependency criteria manager is created.
	 */
	public ILObjectDialogManager(Browser browser, String helpFile, ILTableSelectionModel selectionModel)
		throws ILAppException, ILTableModelException
	{
		super(helpFile);

		m_tableSelectionModel = selectionModel;
		
		try
		{
			// Only the table model is built here, so m_depCritLocManager stays null and no Update
			// action is added.
			initTableModel(browser);

			addActions();
		}
		catch (ILAppException e)
		{
			// Only the two checked exceptions lead to removeManager in this constructor.
			removeManager();
			throw e;
		}
		catch (ILTableModelException tme)
		{
			removeManager();
			throw tme;
		}
	}

	/**
	 * Called once per construction, from initTableModel.
	 */
	abstract protected ILObjectDialogTableModel getObjectDialogTableModel( Browser browser )
		throws ILAppException, ILTableModelException;
		
	/**
	 * Run by the Apply action's actionPerformed.
	 */
	abstract protected void onApply();

	/**
	 *	Utility method that displays an "Invalid Value" error.
	 */
	protected void showInvalidValueMessage(IllegalArgumentException iae)
	{
        showErrorMessage(ResourceManager.getString("errMADInvalidValue")+": "+iae.getMessage());
 	}
    
    /**
     *    Derived dialog managers should override if they supply a select operation
     */    
    protected ILTableSelectionModel getTableSelectionModel(String tableName)
    {
        // The tableName argument is ignored; null comes back when the model's selection model is
        // not an ILTableSelectionModel.
        ListSelectionModel model  = m_TableModel.getTableSelectionModel();

        if (model != null && model instanceof ILTableSelectionModel)
            return (ILTableSelectionModel)model;
        else
            return null;
    }

	/////////////////////////////////////////////////////////////////////////////////////////
	// Event handling from the underlying table model
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *	TableModelListener method.  Handle changes in the cells of the table model
	 *
	 *	@param evt TableModelEvent object
	 */
	public void tableChanged(TableModelEvent evt)
	{
		// Only edits to a single column count as user changes; events covering all columns, and
		// inserts or deletes, do not trigger the broadcast message.
		if (evt.getType() == TableModelEvent.UPDATE &&
			evt.getColumn() != TableModelEvent.ALL_COLUMNS)
		{
			// The model has been modified by a user data edit.
			setBroadcastMessage();
		}
	}


	/////////////////////////////////////////////////////////////////////////////////////////
	// Utilities
	/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *	Creates the local manager for the dependency criteria of this dialog.
	 */
	protected ILDependencyCriteriaLocalManager getDependencyCriteriaLocalManager( Browser browser )
		throws ILAppException
	{
		// Subclasses may return null, which leaves out the Update action and makes
		// updateDependents do nothing.
		return new CSDependencyCriteriaLocalManager(this, (CSDependencyBrowser) browser, getActionComponentModel() );
	}

	/**
	 * Commits changes made in the user interface.
	 *
	 * @return true if no errors occurred in commit
	 */
	protected boolean execApplyChanges()
		throws ILAppException, ILTableModelException
	{
		// Exceptions from the database write propagate; this version always returns true, so
		// execOK proceeds whenever no exception is thrown.
		m_TableModel.applyChangesToDatabase();

		broadcastRefreshAfterCancel = true;

		return true;
	}

	protected void execAbortChanges(boolean discard)
		throws ILAppException
	{
		// The discard flag is not used here.
		m_TableModel.abortTransaction();
	}

	protected void initModels(Browser browser)
		throws ILAppException, ILTableModelException
	{
		initTableModel(browser);

		m_depCritLocManager = getDependencyCriteriaLocalManager( browser );

		// The Update action exists only when a criteria manager was created.
		if(m_depCritLocManager != null)
		{
			getActionComponentModel().addAction( new icActionUpdate(this) );
		}
	}

	protected void initTableModel(Browser browser)
		throws ILAppException, ILTableModelException
	{
		m_TableModel = getObjectDialogTableModel( browser );

		// Registration lets tableChanged see cell edits.
		m_TableModel.addTableModelListener(this);

		// Register for IL events from the selection model
		ListSelectionModel selectionModel = m_TableModel.getTableSelectionModel();

		// instanceof is also false for a null selection model, so registration is skipped then.
		if (selectionModel instanceof ILTableListSelectionModel)
			((ILTableListSelectionModel)selectionModel).addILEventListener(this);
	}

	protected void addActions()
	{
		super.addActions();

		ILActionComponentModel compModel = getActionComponentModel();

		compModel.addAction ( new icActionApply(this) );
		compModel.addAction ( new icRemoveAction(this) );

		// OK starts disabled.
		disableOk();
	}

	protected void registerCtrlOListener (JRootPane rootPane)
	{
		// Tested before the super call, so the action is added to the component model only on a
		// call where the field was null beforehand.
		boolean doAddAction = (m_actCtrlHtmlObjects == null);

		super.registerCtrlOListener (rootPane);

		if (doAddAction)
			getActionComponentModel().addAction(m_actCtrlHtmlObjects);
	}

	protected void execCancel()
		throws ILAppException, ILTableModelException
	{
		// The transaction is aborted before the base cancel runs.
		execAbortChanges(false);
		super.execCancel();

		if(broadcastRefreshAfterCancel)
		{
			ILScriptManager manager = ILScriptManager.getScriptManager();

			try
			{
				// The finally block unfreezes recording even if eventPerformed throws.
				if(manager != null)
					manager.freezeRecording();

				ILEvent evt = new ILEvent("refresh", this, true);

				eventPerformed(evt);
			}
			finally
			{
				if(manager != null)
					manager.unfreezeRecording();
			}
		}
	}

	protected void execOK()
		throws ILAppException, ILTableModelException
	{
		// Flag set before applying, so it is already set whichever way execApplyChanges ends.
		m_bOK_pending = true;

		if (execApplyChanges() )
			super.execOK();
	}

	public void removeObjects(boolean addToSelectedList)
		throws ILScriptException
	{
		try
		{
			execRemove(addToSelectedList);
		}
		catch(Exception e)
		{
			throw new ILScriptException(e);
		}
	}

	//remove selected objects from the table
	protected void execRemove(boolean addToSelectedList)
		throws ILAppException
	{
		Object[] scriptArgs = new Object[1];

		scriptArgs[0] = new Boolean(addToSelectedList);

		// The event carries the boolean and is fired before the rows are removed.
		ILEvent evt = new ILEvent("removeObjects", scriptArgs, this);

		eventPerformed(evt);

		m_TableModel.removeSelectedObjects(addToSelectedList);

		if ((m_TableModel instanceof TableModel) &&
			(m_TableModel.getRowCount()<=0))
		{
		   disableOk();
		}

		ILActionComponentModel model = getActionComponentModel();

		// With the selected rows gone, Apply and Remove stay disabled until the selection changes
		// again.
		model.setEnabled(ACTION_APPLY, false);
		model.setEnabled("removeObjects", false);

		// Rewrites the row counter document as "<lblRows>: selected/total".
		ILObjectDialogTableModel.Util.updateObjectCount(m_TableModel);
	}

	protected void onRemove()
	{
		beginBusyState();

		try
		{
			execRemove(false);
		}
		catch(Exception e)
		{
			showErrorMessage(e);
		}
		finally
		{
			endBusyState();
		}
	}


	/**
	 * Example: after checkUpdated saved, the event's script arguments carry 0x100; the reset means
	 * a later call not preceded by checkUpdated sends 0.
	 */
	protected void dependencyUpdated()
		throws ILAppException, ILTableModelException
	{
		DependencyCriteria depCrit = m_depCritLocManager.getDependencyCriteria();

		m_TableModel.setDependencyCriteria(depCrit);

		Object[] scriptArgs =
			ILDependencyCriteriaLocalManager.getScriptArguments(depCrit, m_saveAbortCommandOnUpdate);

		ILEvent evt = new ILEvent("updateDependents", scriptArgs, this);

		eventPerformed(evt);

		/* Reset state for next checkUpdated call */
		m_saveAbortCommandOnUpdate = 0;
	}

	public void updateDependents(String summaryText, String detailsText, Integer saveAbort)
		throws ILScriptException, ILScriptUserAbortException
	{
		// With no criteria manager the call does nothing.
		if(m_depCritLocManager != null)
		{
			try
			{
				// Pending edits are saved or discarded before the criteria change, matching the
				// order used by checkUpdated.
				processSaveAbortCommand(saveAbort);

				m_depCritLocManager.updateDependents(summaryText, detailsText, saveAbort);

				dependencyUpdated();
			}
			catch(Exception e)
			{
				throw new ILScriptException(e);
			}
		}
	}

	private void processSaveAbortCommand(Integer saveAbort)
		throws ILAppException, ILTableModelException
	{
		// A null flag is treated as 0. Example: 0x300 has both bits set, and the save branch wins.
		int comm = (saveAbort != null) ? saveAbort.intValue() : 0;

		if (comm != 0)
		{
			// 0x100 requests saving, 0x200 requests discarding changes
			if (0 != (comm & 0x100))
			{
				execApplyChanges();
			}
			else if (0 != (comm & 0x200))
			{
				execAbortChanges(true);
			}
		}
	}

	protected void onUpdate()
	{
		beginBusyState();

		try
		{
			// On cancel it returns early, but the finally block still refreshes Apply and ends the
			// busy state.
			if (!checkUpdated())
				return;

			dependencyUpdated();
		}
		catch(Exception e)
		{
			showErrorMessage(e);
		}
		finally
		{
			enableDisableApply ();

			endBusyState();
		}
	}

	protected void enableDisableApply ()
	{
		// Remove follows the same enable rule as Apply.
		boolean enable = enableApply ();
		ILActionComponentModel model = getActionComponentModel ();

		model.setEnabled(ACTION_APPLY, enable);
		model.setEnabled("removeObjects", enable);
	}

	protected boolean checkUpdated()
		throws ILAppException, ILTableModelException
	{
		// DS_ABANDON is the starting status when the model is unmodified, and it reaches that case, so
		// even an unchanged model has its transaction aborted and records discard (0x200).
		int nSaveStatus = ILSaveChangesDialog.DS_ABANDON;

		if (m_TableModel.isModelModified())
		{
			if ( inGraphicMode() )
			{
				ILSaveChangesDialog scDialog = new ILSaveChangesDialog(getDialog());

				// Blocks until the user chooses; the status then picks the case below.
				scDialog.show(3);

				nSaveStatus = scDialog.getStatus();
			}
			else
			{
				// Non-interactive - apply changes for convenience.
				nSaveStatus = ILSaveChangesDialog.DS_SAVE;
			}
		}

		boolean bResult;

		switch (nSaveStatus)
		{
			// Unknown statuses are logged, then handled like DS_CANCEL: the update is cancelled and
			// false is returned.
			default:
				/* Unexpected but interpret as cancel. */
				ILAuditTrail.postGlobalError("Unexpected dialog status.");
				/* NOTE: FALL THROUGH */
			case ILSaveChangesDialog.DS_CANCEL:
				// Update was disabled by its own action, so it is re-enabled here; otherwise the
				// user could not retry.
				bResult = false;

				/* Re-enable Update action */
				getActionComponentModel().setEnabled("Update", true);
				setBroadcastMessage();
				break;

			case ILSaveChangesDialog.DS_ABANDON:
				// The abort also runs for an unmodified model, because DS_ABANDON is the starting
				// status.
				execAbortChanges(true);
				m_saveAbortCommandOnUpdate = 0x200;
				// After saving or discarding nothing is pending, so OK is disabled.
				disableOk();

				bResult = true;
				break;

			case ILSaveChangesDialog.DS_SAVE:
				execApplyChanges();
				m_saveAbortCommandOnUpdate = 0x100;
				disableOk();

				bResult = true;
				break;
		}

		return bResult;
	}



	public void openWindowModifyRelationship (String dialogName, String propertyName)
		throws ILScriptException
	{
		// The dialogName and propertyName arguments are not used; a manager that is not a
		// CSDependencyCriteriaLocalManager, or a null one, fails and is rethrown as
		// ILScriptException.
		try
		{
			((CSDependencyCriteriaLocalManager) m_depCritLocManager)
				.execAdvanced ( inGraphicMode() );
		}
		catch (Exception e)
		{
			throw new ILScriptException (e);
		}
	}


	/////////////////////////////////////////////////////////////////////////////////////
	// Protected utility methods
	/////////////////////////////////////////////////////////////////////////////////////
	protected boolean enableApply()
	{
		// True when at least one row is selected.
		return !m_TableModel.getTableSelectionModel().isSelectionEmpty();
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// Inner class definitions
	//////////////////////////////////////////////////////////////////////////////////////////
	static
	class icActionApply extends ILAction
			implements ListSelectionListener
	{
		private final ILObjectDialogManager   owner;

		icActionApply( ILObjectDialogManager owner )
		{
			super( ACTION_APPLY );

			this.owner = owner;

			this.putValue( SHORT_DESCRIPTION, ResourceManager.getString( "lblApplyChanges" ) );

			setEnabled(false);

			// Construction therefore requires m_TableModel and its selection model to be non-null.
			ListSelectionModel selectionModel = owner.m_TableModel.getTableSelectionModel();

			selectionModel.addListSelectionListener(this);
		}

		public void actionPerformed( ActionEvent e )
		{
			owner.onApply();
		}

		public void valueChanged( ListSelectionEvent evt )
		{
			// Only react once the selection has stopped adjusting.
			if (!evt.getValueIsAdjusting())
				owner.enableDisableApply ();
		}
	}

	static
	class icRemoveAction extends ILAction
	{
		private final ILObjectDialogManager owner;

		icRemoveAction( ILObjectDialogManager owner )
		{
			super("removeObjects");
			this.owner = owner;
			putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblRemove"));

			// Enabled later through enableDisableApply, together with Apply.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e)
		{
			owner.onRemove();
		}
	}

	static
	class icActionUpdate extends ILAction
	{
		private final ILObjectDialogManager owner;

		icActionUpdate( ILObjectDialogManager owner )
		{
			super("Update");

			this.owner = owner;

			putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblUpdate"));
			putValue(LONG_DESCRIPTION, ResourceManager.getString("lblUpdateDescription") );

			setEnabled(false);
		}

		public void actionPerformed( ActionEvent e)
		{
	        // Disabled before running the update; the DS_CANCEL case of checkUpdated turns it back
	        // on.
	        setEnabled(false);

			owner.onUpdate();
		}
	}

	protected String getTitleForReportAdapter() {
	    return getEMTitle();
	}
	
	protected ILGenTableModel[] getTableModels() {
	    // The report adapter sees this dialog's single table model.
	    return new ILGenTableModel[] { m_TableModel };
	}
	
}
